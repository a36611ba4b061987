/*
 * Has two callbacks: one receives an invitation's text together with its MeetingInfo, and the
 * other must return a NotificationBean rather than being given one.
 */
package org.fenratia.huijian.hd.basemodule.modules.srrtcvideo.callback;

import org.fenratia.huijian.hd.basemodule.entry.galmevel.MeetingInfo;
import org.fenratia.huijian.hd.basemodule.util.notifi.NotificationBean;

public interface RWebSocketCallBack {

    void onInviteToMeeting(String content,MeetingInfo meetingInfo);

    NotificationBean onMeetingNotification();
}
