/*
 * Keeps the in-memory conference state for the video module in one lazily created shared instance:
 * whether the device is in a meeting, a numeric meeting stage, camera mirroring, whether the
 * meeting screen is active and whether the UI has finished. Plain setters and getters read and
 * write these fields, and clearConfersnce puts every one of them back to its default. The service
 * in this document is what updates them as conference messages arrive.
 */
package org.fenratia.huijian.business.srvideo.video.dao.impl;

import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.List;

import org.fenratia.huijian.business.srvideo.video.dao.ISRVideoDao;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectOptionsExtender;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srvideobusiness.listener.ISRVideoRenderListener;

/**
 * des 音视频持久层
 */

public class SRVideoDaoimpl implements ISRVideoDao {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private static volatile SRVideoDaoimpl instance = null;
    SRLog log = new SRLog(SRVideoDaoimpl.class.getName(), BaseAppConfigure.LOG_LEVE);
    private boolean isUboxMeeting = false;
    /**
     * Despite the name this is a stage code: the service sets 2 on a wait message, 1 on a
     * successful enter, 3 on a state change and 0 on leave or exit.
     */
    private int isExtenderMeeting = 0;
    private boolean isInwaitgroup = false;//排队呼叫标记
    private boolean cameraMirror=false;
    private boolean isMeetingActivity=false;
    private boolean isFinishUI=false;

    public static SRVideoDaoimpl getInstance() {
        if (instance == null) {
            // The second null check inside the lock stops two threads that both saw null from
            // creating two instances.
            synchronized (SRVideoDaoimpl.class) {
                if (instance == null) {
                    instance = new SRVideoDaoimpl();
                }
            }
        }
        return instance;
    }

    @Override
    public void setUboxIsMeeting(boolean isMeeting) {
        isUboxMeeting = isMeeting;
    }

    @Override
    public boolean getUboxIsMeeting() {
        return isUboxMeeting;
    }

    @Override
    public int getExtenderMeeting() {
        return isExtenderMeeting;
    }

    @Override
    public void setExtenderMeeting(int stap) {
        isExtenderMeeting = stap;
    }

    @Override
    public void setMeetingActivity(boolean isma) {
        isMeetingActivity=isma;
    }
    @Override
    public boolean getMeetingActivity() {
        return isMeetingActivity;
    }
    @Override
    public void setCameraMirror(boolean camera) {
        cameraMirror=camera;
    }

    @Override
    public boolean getCameraMirror() {
        return cameraMirror;
    }

    @Override
    public void clearConfersnce() {
        isUboxMeeting = false;
        isExtenderMeeting = 0;
        cameraMirror=false;
        isInwaitgroup = false;
        isMeetingActivity=false;
        isFinishUI=false;
    }

    @Override
    public boolean isInitSdk() {
        return false;
    }

    @Override
    public void setSdkCallBackListener(ISRVideoRenderListener listener) {
    }

    @Override
    public void removeSdkCallBackListener() {
    }

    @Override
    public void sendSdkSelect(List<RSelectOptionsExtender> selets) {
    }
    @Override
    public void setFinishedUI(boolean isFinished) {
        isFinishUI=isFinished;
    }

    @Override
    public boolean getFinishedUI() {
        return isFinishUI;
    }
}
