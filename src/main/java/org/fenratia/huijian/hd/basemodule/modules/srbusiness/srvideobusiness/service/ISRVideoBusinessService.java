/*
 * Declares the video service that holds meeting state. It sets and removes a render listener,
 * answers SDK-init and meeting-status queries, and keeps an int extender status with its setter.
 * Exit can also shut the SDK down. It sends a list of stream selections and keeps flags for the
 * meeting activity and a finished UI.
 */
package org.fenratia.huijian.hd.basemodule.modules.srbusiness.srvideobusiness.service;

import java.util.List;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectOptionsExtender;
import org.fenratia.huijian.hd.basemodule.modules.base.BaseProviderService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srvideobusiness.listener.ISRVideoRenderListener;

public interface ISRVideoBusinessService extends BaseProviderService {
    void setSdkCallBackListener(ISRVideoRenderListener listener);

    void removeSdkCallBackListener();

    boolean isInitSdk();


    boolean getMeetingStatus();

    int getExtenderMeetingStatus();

    void setExtenderMeetingStatus(int stap);

    void exitClearDataConference(boolean shutSdk);

    void sendSdkSelect(List<RSelectOptionsExtender> selets);

    void setMeetingActivity(boolean isMeetingActivity);

    boolean getMeetingActivity();

    void setFinishedUI(boolean isFinish);
}
