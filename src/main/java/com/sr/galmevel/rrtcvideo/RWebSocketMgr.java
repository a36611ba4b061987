package com.sr.galmevel.rrtcvideo;

import org.fenratia.huijian.hd.basemodule.modules.srrtcvideo.callback.RWebSocketCallBack;

/**
 * The websocket to the platform: connect, disconnect, and how meeting invites are answered.
 */
public interface RWebSocketMgr {

    void setCallback(RWebSocketCallBack callback);

    void connectWs(String url, String token);

    void disConnectWs();

    void setInviteToMeetingToAutoAnswer(boolean isAuto);

    void setInviteToMeetingToNotDisturb(boolean isNotDisturb);
}
