/*
 * Lazily created process-wide singleton that opens and closes a websocket through a
 * GalmeVelWsConnect and reacts to the meeting invitations pushed over it. connectWs registers a
 * callback, and each invite is first filtered by the plugin's show-invite flag and then dispatched
 * by the stored answer type. Do-not-disturb only logs the invite. Manual answer brings the app
 * forward and opens PushInviteDialogActivity. Auto answer opens that dialog when a video call is
 * already running, and otherwise joins the conference at once. connectWSForThird stores
 * credentials passed in from outside before connecting, and disConnectWs clears the singleton so
 * that the next getInstance builds a fresh instance.
 */
package org.sr.galmevel.util;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.sr.hj.rtc.api.contant.SREnginePlatFormType;
import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import org.sr.galmevel.R;
import org.sr.galmevel.activity.PushInviteDialogActivity;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.galmevel.MeetingInfo;
import org.fenratia.huijian.hd.basemodule.entry.srwebsocket.WsParm;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.util.ServerSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.util.LoginSpUtil;
import org.fenratia.huijian.hd.basemodule.plug.VideoPlugManage;
import org.fenratia.huijian.hd.basemodule.util.MeetUtil;
import org.fenratia.huijian.hd.basemodule.util.PassSdkUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.SRBusinessUtils;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.huijian.hd.basemodule.util.SystemUtils;
import org.fenratia.huijian.hd.basemodule.util.notifi.PaasNotificationUtils;
import org.fenratia.pub.PreferenceUtil;
import org.fenratia.pub.PubLogUtil;

/**
 * 单例，负责ws连接及处理收到的入会邀请
 */
public class WsConnect {
    private static final String TAG = "WsConnect";
    /**
     * Can be replaced through setLog; every invite-handling step below logs through this field.
     */
    private SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);
    /**
     * volatile is needed by the double-checked locking in getInstance, so that other threads never
     * see a partly constructed instance.
     */
    private static volatile WsConnect mInstance = null;
    private GalmeVelWsConnect mGalmeVelWsConnect = null;

    public void setLog(SRLog log) {
        this.log = log;
    }

    private WsConnect() {
        mGalmeVelWsConnect = new GalmeVelWsConnect();
    }

    // 双重检测锁实现的单例模式
    public static WsConnect getInstance() {
        // The outer check avoids taking the lock once an instance exists; the inner check stops
        // two threads that both passed the outer check from each creating one.
        if (mInstance == null) {
            synchronized (WsConnect.class) {
                if (mInstance == null) {
                    mInstance = new WsConnect();
                }
            }
        }
        return mInstance;
    }

    /**
     * 获取业务层处理ws请求
     *
     * @return 返回业务层
     */
    private GalmeVelWsConnect getGalmeVelWsConnect() {
        // The constructor already sets this field, so recreating it here only guards against a
        // null field.
        if (mGalmeVelWsConnect == null) {
            mGalmeVelWsConnect = new GalmeVelWsConnect();
        }
        return mGalmeVelWsConnect;
    }


    /**
     * 连接ws
     */
    public void connectWs() {
        // The callback is handed to GalmeVelWsConnect, and every invite it reports flows into
        // inviteToMeeting.
        getGalmeVelWsConnect().connectWs(new GalmeVelWsConnect.PushInvite() {

            @Override
            public void onInviteToConf(String confId, MeetingInfo conferenceInfo) {
                //收到入会邀请
                inviteToMeeting(confId, conferenceInfo);
            }
        });
    }

    /**
     * 第三方主动传入数据连接ws
     *
     * @param context
     * @param wsParm  第三方主动传入的ws连接参数
     */
    public void connectWSForThird(Context context, WsParm wsParm) {
        // A null wsParm is only logged, but an empty or null domain, suid or token throws
        // NullPointerException before anything is saved, so partial credentials are never stored.
        if (wsParm == null) {
            Log.e("", "connectWSForThird()::wsParm is null !!!,so return.");
            return;
        }
        Log.e("", "connectWSForThird()::wsParm :" + wsParm.toString());
        String doMain = wsParm.getDoMain();
        String suid = wsParm.getSuid();
        String token = wsParm.getToken();
        wsParm.getCompanyId();
        if (StringUtil.isEmptyOrNull(doMain)) {
            throw new NullPointerException("domain is not null !!!");
        }
        if (StringUtil.isEmptyOrNull(suid)) {
            throw new NullPointerException("suid is not null !!!");
        }
        if (StringUtil.isEmptyOrNull(token)) {
            throw new NullPointerException("token is not null !!!");
        }
        //保存第三方传入的登录信息
        LoginSpUtil.getInstance().setLoginSuid(suid);
        LoginSpUtil.getInstance().setLoginToken(token);
        // The suid, token and domain are written to preferences before connectWs is called.
        ServerSpUtil.getInstance().setSharePreferDoMain(doMain);

        connectWs();
    }


    /**
     * 断开ws
     */
    public void disConnectWs() {
        getGalmeVelWsConnect().disConnectWs();
        // Dropping the singleton means a later getInstance creates a new WsConnect with a new
        // GalmeVelWsConnect, while callers that kept a reference still point at this disconnected
        // one.
        mInstance = null;
    }

    /**
     * 收到入会邀请,设置开启或者关闭自动应答
     *
     * @param isAutoAnswer 自动应答
     */
    public void setInviteToMeetingToAutoAnswer(boolean isAutoAnswer) {
        getGalmeVelWsConnect().setInviteToMeetingToAutoAnswer(isAutoAnswer);
    }

    /**
     * 收到入会邀请,设置开启或者关闭免打扰
     */
    public void setInviteToMeetingToNotDisturb(boolean isNotDisturb) {
        getGalmeVelWsConnect().setInviteToMeetingToNotDisturb(isNotDisturb);
    }


    //--------------------------------被邀请入会--------------------------------
    private void inviteToMeeting(String confId, MeetingInfo conferenceInfo) {
        // The plugin flag is checked before anything else; when it is off, the invite is written
        // to the log file and dropped, whatever the answer type.
        if (!VideoPlugManage.getManager().isShowInviteToMeetingUI()) {
            PubLogUtil.writeToFile(TAG, "inviteToMeeting():....." +
                    "isShowInviteToMeetingUI = false,不显示邀请界面");
            return;
        }
        if (conferenceInfo == null) {
            return;
        }
        if (conferenceInfo != null) {
            showInviteDialog(confId, conferenceInfo);
        }
    }

    private void showInviteDialog(String confId, MeetingInfo info) {
        if (info == null) {
            return;
        }
        try {
            // 应答方式：0 自动应答，1 手动应答，2 免打扰
            int anserType = PreferenceUtil.readIntValue(EnContext.get(), "answer_type", 1);
            switch (anserType) {
                case 2:
                    log.E(TAG + "::" + "showInviteDialog::收到邀请入会.............设置了免打扰......");
                    break;
                case 1:
                    log.E(TAG + "::" + "showInviteDialog::收到邀请入会.......设置了手动应答.....");
                    // When isOpenInvite is false, the invite is only logged; the log text says an
                    // invite has already been received.
                    if (BaseConfiguration.isOpenInvite) {
                        requestBackFront();
                        startActivity(confId, info);
                    } else {
                        PubLogUtil.writeToFile(TAG, "PushInviteDialogActivity...." +
                                "setupWebSocket.........当前已经收到一个邀请了");
                    }
                    break;
                case 0:
                    log.E(TAG + "::" + "showInviteDialog::收到邀请入会.......设置了自动应答.....");
                    // The app is brought forward before the code checks whether a call is running,
                    // so this happens on both auto-answer paths.
                    requestBackFront();
                    if (MeetUtil.isVideoConnecting()) {
                        log.E(TAG + "::" + "showInviteDialog::收到邀请入会(当前正在会议中)....设置了自动应答.....");
                        startActivity(confId, info);
                    } else {
                        String uid = LoginSpUtil.getInstance().getLoginSuid();
                        // The room ID comes from the invite subject; if the inviter's domain is
                        // non-empty and differs from the user's company ID, it is suffixed, e.g.
                        // room "123" from domain "b" while the user's is "a" becomes "123@b".
                        String roomId = SRBusinessUtils.getRegroupConfId(info.getSubject(), "");
                        String nickName = LoginSpUtil.getInstance().getLoginNikeName();
                        String myDomain = LoginSpUtil.getInstance().getLoginCompanyID();
                        String inviteDomain = info.getDomainName();
                        if (!StringUtil.isEmptyOrNull(inviteDomain) && !inviteDomain.equals(myDomain)) {
                            roomId = roomId + "@" + inviteDomain;
                        }
                        log.E(TAG + "::" + "showInviteDialog::收到邀请入会(当前不在会议中)....设置了自动应答....uid:"
                                + uid + "  confid:" + roomId + " nickname:" + nickName);
                        PaasVideoUtil.getInstance().joinUrlConf(EnContext.get(), PassSdkUtil.getInstance().getServerUrl(), BaseConfiguration.appId, BaseConfiguration.secretKey,
                                ServerSpUtil.getInstance().getSharePreferDoMain(),
                                BaseConfiguration.Resource.CONNECT_JOIN_URL, uid, nickName, roomId, info.getConfPwd(), 14);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 程序在后台时，将会进入前台
     */
    private boolean requestBackFront() {
        // Returns false only on a non-mobile platform; otherwise it returns true whether or not an
        // activity was actually started, and the callers here ignore the result.
        boolean isVideoConnecting = MeetUtil.isVideoConnecting();
        boolean flag = PlatFormTypeUtil.isMobile(SREnginePlatFormType.SR_PLATFORM_TYPE_ANDROID.getValue());
        if (!flag) {
            Log.e("", "requestBackFront():: is not mobile client !!!");
            return false;
        }
        log.E("PushInviteDialogActivity....requestBackFront.........." +
                "isCheckBack:" + BaseConfiguration.isCheckBack);
        // A false isCheckBack is treated as the app being in the background; when it is true,
        // nothing is launched.
        if (!BaseConfiguration.isCheckBack) {
            log.E("PushInviteDialogActivity....requestBackFront........." +
                    "后台收到了邀请......isVideoConnecting:" + isVideoConnecting);
            Intent mHomeIntent = null;
            // During a call, the video activity is brought back by class name. Otherwise the main
            // activity named in R.string.app_main_activity is used: an empty value throws with
            // setup instructions, and an unknown class leaves the intent null, so nothing starts.
            if (isVideoConnecting) {
                String videoClassName = "org.sr.galmevel.activity.GalmeVelVideoActivity";
                mHomeIntent = new Intent();
                mHomeIntent.setClassName(EnContext.get().getPackageName(), videoClassName);
            } else {
                String aimActivity = EnContext.get().getResources().getString(R.string.app_main_activity);
                if (StringUtil.isEmptyOrNull(aimActivity)) {
                    throw new NullPointerException("Please add config.xml under the app values folder, " +
                            "and add <!-- the mainActivity entered after your app is successfully logged in, " +
                            "the absolute path, for example: -->\n" +
                            " <string name=\"app_main_activity\">org.fenratia.huijian.hd.videodemo.MainActivity</string> ");
                }
                log.E("PushInviteDialogActivity....requestBackFront........." +
                        "后台收到了邀请......mainActivity:" + aimActivity);
                try {
                    mHomeIntent = new Intent(EnContext.get(), Class.forName(aimActivity));
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
            if (mHomeIntent != null) {
                mHomeIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                mHomeIntent.setAction(Intent.ACTION_MAIN);
                // NEW_TASK is required because the activity is started from the application
                // context, and the MAIN/LAUNCHER pairing with RESET_TASK_IF_NEEDED brings the
                // app's existing task to the front.
                mHomeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                EnContext.get().startActivity(mHomeIntent);
                return true;
            }
        }
        return true;
    }

    private void startActivity(String confId, MeetingInfo conferenceInfo) {
        if (conferenceInfo == null) {
            return;
        }
        log.E("PushInviteDialogActivity........startActivity..start......" +
                "conferenceInfo confId:" + conferenceInfo.getConfId());
        String confName = conferenceInfo.getConfName();
        String nikeName = conferenceInfo.getNickname();
        // subject is the inviter's nickname plus the invite text, and it stands in for the meeting
        // name in the dialog content whenever confName is empty.
        String subject = nikeName + EnContext.get().getResources()
                .getString(R.string.galmevel_hj_invite_meeting);

        String content = nikeName + EnContext.get().getString(R.string.galmevel_hj_invite_you_join)
                + (StringUtil.isEmptyOrNull(confName) ? subject : confName);
        // PushInviteDialogActivity receives the invite only through these string extras.
        Intent intent = new Intent(EnContext.get(), PushInviteDialogActivity.class);
        intent.putExtra("confId", conferenceInfo.getConfId());
        intent.putExtra("confSubject", conferenceInfo.getSubject());
        intent.putExtra("confName", conferenceInfo.getConfName());
        intent.putExtra("inviteContent", content);
        intent.putExtra("password", conferenceInfo.getConfPwd());
        intent.putExtra("nikename", conferenceInfo.getNickname());
        intent.putExtra("domainName", conferenceInfo.getDomainName());
        // NEW_TASK is needed here as well, since EnContext supplies a non-Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        EnContext.get().startActivity(intent);

        int sdkCode = SystemUtils.getCompileSdkVersion();
        // On Android 10 and later, when both the device and the compile SDK are at least Q and the
        // app counts as being in the background, the same intent is also posted as a full-screen
        // notification, because Android 10 limits activity starts from the background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && sdkCode >= Build.VERSION_CODES.Q && !BaseConfiguration.isCheckBack) {
            log.E("PushInviteDialogActivity....收到邀请入会....start...startActivity.....Android10系统");
            int icon = ResourceUtil.getNotificationIcon();
            // The notification ID is a random number from 0 to 999, so two invites can share an
            // ID, and the later notification then replaces the earlier one.
            int mNotId = (int) (Math.random() * 1000);
            PaasNotificationUtils notificationUtils = new PaasNotificationUtils(EnContext.get());
            notificationUtils.sendNotificationFullScreen(intent, content, EnContext.get().getResources().getString(R.string.galmevel_invite_enter_meeting), icon, 3, mNotId);

        }
        log.E("PushInviteDialogActivity....收到邀请入会....end...startActivity.....");
    }

}
