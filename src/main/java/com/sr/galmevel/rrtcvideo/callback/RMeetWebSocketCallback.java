/*
 * Receivers of websocket pushes about a meeting's audience and presidium: list refreshes, single
 * audience updates keyed by userId, guest promotion, presidium applications and their answers, and
 * a same-terminal room entry carrying a token and a room id.
 */
package com.sr.galmevel.rrtcvideo.callback;

import org.fenratia.huijian.hd.basemodule.entry.srmeeting.AudienceBean;

/**
 * Websocket pushes about the meeting's audience and presidium.
 */
public interface RMeetWebSocketCallback {

    void getAudienceList();

    void updateAudienceList(String userId, AudienceBean audienceBean);

    void onUpgradeGuestIndication(boolean bToPresident, String sessionid);

    void onAcceptOrRefuseToPresidium(boolean accept);

    void onSameTerminalEnterCASRoom(String token, String roomID);

    void onApplyForPresidium(boolean isApply, String userId);

    void onAskForPresidiumStatus(boolean status);
}
