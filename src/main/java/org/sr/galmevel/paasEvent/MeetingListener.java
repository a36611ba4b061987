package org.sr.galmevel.paasEvent;

import com.sr.hj.rtc.api.model.room.TermInfo;

import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;

/**
 * What an embedding app hears about the running meeting.
 */
public interface MeetingListener {
    void onUserJoinOrLeave(boolean isJoin, RUserInfo userInfo);

    /**
     * category is a PaasSdkConfigure.RoomStateCode value or an error code.
     */
    void onMeetingState(String roomId, int category, String description);

    void onNewTermJoinCallBack(String conferenceId, TermInfo termInfo);

    void onTermLeaveCallBack(String conferenceId, TermInfo termInfo);

    void onCameraRotation(int orientation, int cameraIndex);
}
