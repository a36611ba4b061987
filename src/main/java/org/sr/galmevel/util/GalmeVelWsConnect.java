/*
 * Wraps the RTC engine's long-lived websocket connection. connectWs opens it with a callback that
 * passes meeting invitations to the caller's PushInvite and builds the notification the engine
 * asks for. The other methods pass the auto-answer and do-not-disturb flags to the same engine
 * singleton, or close the connection. No connection state is kept here.
 */
package org.sr.galmevel.util;

import android.text.TextUtils;

import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import org.sr.present.rtc.SRRtcEngine;
import org.sr.galmevel.R;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.galmevel.MeetingInfo;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.util.ServerSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srrtcvideo.callback.RWebSocketCallBack;
import org.fenratia.huijian.hd.basemodule.util.notifi.NotificationBean;

/**
 * 长连接ws
 */
public class GalmeVelWsConnect {

    private static final String TAG = GalmeVelWsConnect.class.getSimpleName();
    private SRLog log = new SRLog(GalmeVelWsConnect.TAG, BaseAppConfigure.LOG_LEVE);


    public GalmeVelWsConnect() {
    }


    public void connectWs(final GalmeVelWsConnect.PushInvite pushInvite){
        // With no server domain stored, no connection is attempted and the listener is never
        // called.
        if(TextUtils.isEmpty(ServerSpUtil.getInstance().getSharePreferDoMain()))
            return;
        SRRtcEngine.getIns().connect(new RWebSocketCallBack() {
            @Override
            public void onInviteToMeeting(String meetno, MeetingInfo meetingBasicInfo) {
                // pushInvite must be non-null by the time an invitation arrives.
                pushInvite.onInviteToConf(meetno, meetingBasicInfo);
            }

            @Override
            public NotificationBean onMeetingNotification() {
                String packageName;
                // The notification targets a different main activity class depending on whether
                // the device is a pad.
                if (CommonUtils.isPad()) {
                    packageName = "org.fenratia.huijian.pad.activity.PadMainActivity";
                } else {
                    packageName = "org.fenratia.huijian.mobile.activity.MainActivity";
                }
                // The message is the click-back string followed by the app name, which is resolved
                // through the ResourceUtil fallback chain.
                String msg = EnContext.get().getResources()
                        .getString(R.string.galmevel_click_back_app) + ResourceUtil.getNotificationAppName();
                return new NotificationBean(packageName,
                        ResourceUtil.getNotificationIcon(),
                        ResourceUtil.getNotificationLargeIcon(),
                        msg,
                        "");
            }
        });
    }


    public void setInviteToMeetingToAutoAnswer(boolean autoAnswer){
        SRRtcEngine.getIns().setInviteToMeetingToAutoAnswer(autoAnswer);
    }


    public void setInviteToMeetingToNotDisturb(boolean isNotDisturb){
        SRRtcEngine.getIns().setInviteToMeetingToNotDisturb(isNotDisturb);
    }


    public void disConnectWs(){
        SRRtcEngine.getIns().disConnect();
    }


    /**
     * Implemented by the caller of connectWs to receive invitations with their meeting number and
     * details.
     */
    public interface PushInvite{
        void onInviteToConf(String meetno, MeetingInfo meetingBasicInfo);
    }

}
