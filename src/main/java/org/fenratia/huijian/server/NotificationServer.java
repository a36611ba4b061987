/*
 * Started service that acts on an intent carrying a meeting notification. It drops the command
 * unless the stored login state is 2. It then brings the app's task to the foreground. When the
 * intent's "notId" extra is 2 and a serialized MeetingInfo is attached, it joins that meeting
 * through PaasVideoUtil, using the stored user id and nickname. The service keeps no state of its
 * own besides its logger.
 */
package org.fenratia.huijian.server;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

import com.sr.galmevel.rtcvideo.business.util.SRUtil;
import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.log.SRLog;

import org.sr.galmevel.activity.GalmeVelVideoActivity;
import org.sr.galmevel.util.PaasVideoUtil;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.galmevel.MeetingInfo;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.util.ServerSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.util.LoginSpUtil;
import org.fenratia.huijian.hd.basemodule.util.PassSdkUtil;
import org.fenratia.huijian.mobile.activity.MainActivity;
import org.fenratia.huijian.pad.activity.PadMainActivity;

public class NotificationServer extends Service {

    SRLog log = new SRLog(NotificationServer.class.getName(), BaseAppConfigure.LOG_LEVE);

    @Override
    public void onCreate() {
        super.onCreate();
        log.E("NotificationServer.........onCreate()...");
    }


    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can only start this service, never bind to it.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {//启动时调用
        doCommand(intent);
        // The base Service implementation returns a sticky mode, so the system may restart the
        // service after it is killed and hand it a null intent, which doCommand rejects.
        return super.onStartCommand(intent, flags, startId);
    }


    private void doCommand(Intent intent) {
        if (intent == null) {
            log.E("NotificationServer.........doCommand():: intent is null");
            return;
        }
        // Any state other than 2 stops here, before the app is raised or a meeting is joined; the
        // log text treats that case as logged out.
        int loginState = LoginSpUtil.getInstance().getLoginState();
        log.E("NotificationServer.........doCommand()...loginState:" + loginState);
        if (loginState != 2) {
            log.E("NotificationServer.........doCommand()....已经退出登录了.....");
            return;
        }

        // This runs before the extras are read, so the app comes to the front even when the intent
        // has no meeting info or a type other than 2.
        requestBackFront();
        int type = intent.getIntExtra("notId", 0);
        Object objMeetingInfo = intent.getSerializableExtra("meetingInfo");
        if (objMeetingInfo == null) {
            return;
        }
        MeetingInfo meetInfo = (MeetingInfo) objMeetingInfo;
        log.E("NotificationServer.........doCommand()...MeetingInfo subject=" + meetInfo.getSubject()
                + " thirdConfId=" + meetInfo.getThirdConfId());
        String nickName = LoginSpUtil.getInstance().getLoginNikeName();
        String suid = LoginSpUtil.getInstance().getLoginSuid();
        // Only type 2 joins, and a missing "notId" reads as 0. The nickname and suid come from the
        // stored login; the subject, password and third-party conference id come from the
        // notification's meeting info.
        if (type == 2) {
            //参加会议
            PaasVideoUtil.getInstance().joinMeetingNoticeConf(NotificationServer.this, PassSdkUtil.getInstance().getServerUrl(), BaseConfiguration.appId, BaseConfiguration.secretKey,
                    ServerSpUtil.getInstance().getSharePreferDoMain(), BaseConfiguration.Resource.CONNECT_JOIN_URL ,suid, nickName, meetInfo.getSubject(), meetInfo.getConfPwd(),
                    meetInfo.getThirdConfId());
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }


    /**
     * Skipped entirely when isCheckBack is set. A connecting meeting reopens GalmeVelVideoActivity;
     * otherwise the main screen is chosen by device type.
     */
    private void requestBackFront() {
        if (!BaseConfiguration.isCheckBack) {
            try {
                Intent intent = new Intent();
                if (SRUtil.isMeetConnecting()) {
                    ComponentName comp = new ComponentName(this.getPackageName(), GalmeVelVideoActivity.class.getName());
                    intent.setComponent(comp);
                } else {//判断是否是平板
                    if (CommonUtils.isPad(this)) {
                        ComponentName comp = new ComponentName(this.getPackageName(), PadMainActivity.class.getName());
                        intent.setComponent(comp);
                    } else {
                        ComponentName comp = new ComponentName(this.getPackageName(), MainActivity.class.getName());
                        intent.setComponent(comp);
                    }
                }

                // A service has no activity task of its own, so NEW_TASK is needed. Together with
                // the launcher category and RESET_TASK_IF_NEEDED, the start behaves like tapping
                // the app icon and brings an existing task forward.
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                this.startActivity(intent);
                log.E("NotificationServer.................后台收到了邀请......返回到前台");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
