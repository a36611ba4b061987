/*
 * Declares flags and hooks for a video session: booleans for in-meeting, activity, camera mirror
 * and finished UI, an int extender state, a query for SDK initialisation, one settable and
 * removable ISRVideoRenderListener, and a call that passes a list of stream selections on.
 */
package org.fenratia.huijian.business.srvideo.video.dao;

import java.util.List;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectOptionsExtender;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srvideobusiness.listener.ISRVideoRenderListener;

public interface ISRVideoDao {
    void setUboxIsMeeting(boolean isMeeting);

    boolean getUboxIsMeeting();

    int getExtenderMeeting();

    void setExtenderMeeting(int stap);

    void setMeetingActivity(boolean isma);

    boolean getMeetingActivity();

    void setCameraMirror(boolean camera);

    boolean getCameraMirror();

    void clearConfersnce();

    boolean isInitSdk();

    void setSdkCallBackListener(ISRVideoRenderListener listener);

    void removeSdkCallBackListener();

    void sendSdkSelect(List<RSelectOptionsExtender> selets);

    void setFinishedUI(boolean isFinished);

    boolean getFinishedUI();
}
