/*
 * Routes messages pushed over a websocket by their push-type string, handling only meeting invites
 * and the login reply. An invite's JSON is parsed into a CommonResponse and its data into a
 * MeetingInfo. It then passes through the invite gate, do-not-disturb, video-connecting and
 * auto-answer checks before the app may be brought forward and PushInviteDialogActivity opened. A
 * login reply with code 200 starts a websocket heartbeat and reports success to the listener; any
 * other reply reports failure. The single shared instance keeps the last parsed envelope and
 * meeting in fields that each call overwrites.
 */
package org.fenratia.huijian.hd.websocket.ui.util;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.sr.hj.rtc.api.contant.SREnginePlatFormType;
import com.fenratia.galmevel.base.util.log.SRLog;
import com.fenratia.galmevel.common.http.okhttp.utils.NetworkUtil;

import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.initialize.heartheat.PushServerHeartBeat;
import org.fenratia.huijian.hd.basemodule.entry.galmevel.MeetingInfo;
import org.fenratia.huijian.hd.basemodule.entry.srwebsocket.CommonResponse;
import org.fenratia.huijian.hd.basemodule.entry.srwebsocket.PushResponse;
import org.fenratia.huijian.hd.basemodule.entry.srwebsocket.WsParm;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.ISRServerConfigureBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.util.ServerSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.util.LoginSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srmeetingbusiness.util.HttpMeetingResponseFactory;
import org.fenratia.huijian.hd.basemodule.modules.srwebsocket.service.ISRWebSocketService;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.JsonUtil;
import org.fenratia.huijian.hd.basemodule.util.MeetUtil;
import org.fenratia.huijian.hd.basemodule.util.PassSdkUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.SRBusinessUtils;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.huijian.hd.websocket.ui.PushInviteDialogActivity;
import org.fenratia.huijian.hd.websocket.ui.R;

public class WsPushMsgUtil {
    private static final SRLog log = new SRLog(
            WsPushMsgUtil.class.getName(), 0);

    /**
     * Created lazily by getInstance and then shared by every caller.
     */
    private static WsPushMsgUtil instance = null;
    /**
     * A Handler built without a Looper binds to the Looper of the thread that first calls
     * getInstance; on a thread without a Looper the constructor throws.
     */
    private Handler mHandler = new Handler();
    ISRServerConfigureBusinessService serverConfigureBusinessService;
    /**
     * Holds only the most recently parsed push; each invite or login message replaces it, so its
     * value is not tied to any one call.
     */
    CommonResponse pushEntry = null;
    MeetingInfo conferenceInfo = null;
    PushResponse pushResponse = null;
    /**
     * The response code that counts as a successful login; any other code takes the failure
     * branch.
     */
    int ERROR_200 = 200;

    private WsPushMsgUtil() {

    }

    /**
     * Synchronized so that two threads calling at once cannot each create an instance.
     */
    public static synchronized WsPushMsgUtil getInstance() {
        if (instance == null) {
            instance = new WsPushMsgUtil();
        }
        return instance;
    }

    private void printLog(String msg) {
        log.E(msg);

    }

    public void pushMessage(final Context context, String pushType,
                            String resPonseContent, String url, final ISRWebSocketService srWebSocketService,
                            final WsListener listener, final WsParm wsParm) {
        // The content is normalised to a JSON string before parsing; an empty result is only
        // logged, and processing still continues into the switch below.
        String resPonseContent_todo = JsonUtil
                .stringToJsonStr(resPonseContent);
        if (StringUtil.isEmptyOrNull(resPonseContent_todo)) {
            printLog("WS登录失败 resPonseContent is null !!! ");
        }
        // Only the invite and "Login" types are handled; every other value, including the
        // remaining PushType constants, does nothing, and a null pushType makes the string switch
        // throw NullPointerException.
        switch (pushType) {
            case PushType.InviteToMeetingPush:
                printLog("InviteToMeetingPush:" + resPonseContent_todo);
                pushEntry = GsonUtil.gsonToBean(
                        resPonseContent_todo, CommonResponse.class);
                if (pushEntry != null) {
                    // The meeting details come from the envelope's data field, while the
                    // conference id and content passed on below come from the envelope itself.
                    conferenceInfo = HttpMeetingResponseFactory.getMeetingInfo(pushEntry.getData());

                    if (conferenceInfo != null) {
                        inviteToMeeting(context, pushEntry.getConfid(), pushEntry.getContent(), conferenceInfo, listener, wsParm);
                    } else {
                        printLog("InviteToMeetingPush:  conferenceInfo is null !!!");
                    }
                } else {
                    printLog("InviteToMeetingPush:  pushEntry is null !!!");
                }

                break;
            // Matched by literal text, since PushType defines no constant for the login reply.
            case "Login":
                pushEntry = GsonUtil.gsonToBean(
                        resPonseContent_todo, CommonResponse.class);
                log.E("CONNECT_WEBSOCKET---WS连接情况 ");
                // Success needs both a parsed envelope and code 200; a null parse result counts as
                // a failure.
                if (pushEntry != null && pushEntry.getCode() == ERROR_200) {
                    printLog("WS login success ");
                    if (srWebSocketService != null && wsParm != null) {
                        // The heartbeat body carries the user id from wsParm, client type
                        // "android", the device IP and op "terstate". It is serialized to JSON and
                        // handed to the service together with 5000.
                        PushServerHeartBeat pushServerHeartBeat = new PushServerHeartBeat();
                        pushServerHeartBeat.setUserid(wsParm.getSuid());
                        pushServerHeartBeat.setClienttype("android");
                        pushServerHeartBeat.setTerip(NetworkUtil
                                .getInstance(context).getIpAddress());
                        pushServerHeartBeat.setOp("terstate");

                        srWebSocketService
                                .startWsHeart(GsonUtil
                                                .gsonString(pushServerHeartBeat),
                                        5000);
                    }
                    // The listener is notified even when the heartbeat was skipped because the
                    // service or wsParm was null.
                    if (listener != null) {
                        listener.onWsConnectSucceed();
                    }
                } else {
                    printLog("WS login fail " + (listener == null));

                    if (listener != null) {
                        // 10001 is the code reported for every failed or unparseable login reply.
                        listener.onWsConnectFail(10001);
                    }

                }

                break;
        }


    }

    /**
     * Gates run in a fixed order: null meeting, then the WsConfigure.isOpenInvite flag, then
     * do-not-disturb. The login token is stored before the do-not-disturb check, so it is saved
     * even when the invite is then dropped.
     */
    private void inviteToMeeting(Context context, String confId, String content, MeetingInfo conferenceInfo, WsListener listener, WsParm wsParm) {
        if(conferenceInfo == null){
            Log.e("","inviteToMeeting():: conferenceInfo is null !!!!，so return.");
            return;
        }
        boolean isOpenInvite = WsConfigure.isOpenInvite;
        Log.e("","inviteToMeeting():: isOpenInvite." + isOpenInvite);
        if (!isOpenInvite) {
            Log.e("","inviteToMeeting():: 当前已经收到一个邀请了，so return.");
            return;
        }
        boolean isNotDisturb = WebSocketUtil.getInstance().isNotDisturb();
        boolean isAutoAnswer = WebSocketUtil.getInstance().isAutoAnswer();
        // With no wsParm an empty token is stored, replacing any earlier one.
        String token = wsParm == null ? "" : wsParm.getToken();
        log.E("setLoginToken....1111111.....token:" + token);
        LoginSpUtil.getInstance().setLoginToken(token);
        printLog("inviteToMeeting()::isAutoAnswer:" + isAutoAnswer + " isNotDisturb: " + isNotDisturb);
        if (isNotDisturb) {
            Log.e("","inviteToMeeting():: isNotDisturb ，so return.");
            return;
        }
        boolean isVideoConnecting = MeetUtil.isVideoConnecting();
        printLog("inviteToMeeting()::isAutoAnswer:" + isAutoAnswer + " isNotDisturb: " + isNotDisturb + "  isVideoConnecting:" + isVideoConnecting);
        // While a video call is connecting the dialog is shown regardless of auto-answer; the
        // auto-answer flag is only forwarded to the dialog.
        if (isVideoConnecting) {
            showInviteDialog(context, confId, content, conferenceInfo, isAutoAnswer);
        } else {
            // The auto-answer branch builds the join id without opening a dialog. For example, if
            // getRegroupConfId returns "R" and the domain is "D", confId becomes "R@D"; with an
            // empty domain the pushed confId is kept. The gathered values are only logged here.
            if (isAutoAnswer) {
                if (conferenceInfo != null) {
                    String host = PassSdkUtil.getInstance().getServerUrl();
                    String companyID = BaseConfiguration.appId;
                    String serviceType = BaseConfiguration.secretKey;
                    String subUrl = ServerSpUtil.getInstance().getSharePreferDoMain();
                    String conferenceJoin = BaseConfiguration.Resource.CONNECT_JOIN_URL;
                    String uid = LoginSpUtil.getInstance().getLoginSuid();
                    String nickName = LoginSpUtil.getInstance().getLoginNikeName();
                    String domainName = conferenceInfo.getDomainName();
                    String regroupConfId = SRBusinessUtils.getRegroupConfId(conferenceInfo.getSubject(), "");
                    if (!StringUtil.isEmptyOrNull(domainName)) {
                        confId = regroupConfId + "@" + domainName;
                    }
                    log.E("加入会议....uid:" + uid + "  confId:" + confId + " nickName:" + nickName + " confPwd:" + conferenceInfo.getConfPwd() + " companyID:   domainName:" + domainName);
                }
            } else {
                // isNotDisturb is always false at this point because the method already returned
                // when it was true, so every non-auto-answer invite reaches the dialog.
                if (!isNotDisturb) {
                    showInviteDialog(context, confId, content, conferenceInfo, isAutoAnswer);
                }
            }
        }
    }

    /**
     * Callers pass only a non-null conferenceInfo, because inviteToMeeting returns early on null;
     * the first log line relies on that.
     */
    private void showInviteDialog(Context context, String confId, String content, MeetingInfo conferenceInfo, boolean isAutoAnswer) {
        log.E("showInviteDialog.setupWebSocket..confId: " + confId + " getConfName: " + conferenceInfo.getConfName() + " : " + conferenceInfo.getNickname());
        // When requestBackFront returns false, which happens only on a non-mobile platform, no
        // dialog is shown.
        if (!requestBackFront(context, MeetUtil.isVideoConnecting())) {
            log.E("showInviteDialog.setupWebSocket..:not show  inviteActivity，so return.");
            return;
        }
        if (conferenceInfo != null) {
            log.E("showInviteDialog.setupWebSocket..confId: " + confId + " getConfName: " + conferenceInfo.getConfName() + " : " + conferenceInfo.getNickname() + " getSubject: " + conferenceInfo.getSubject());
            String confName = conferenceInfo.getConfName();

            String inviteContent = conferenceInfo.getNickname() + context.getResources().getString(R.string.hj_invite_meeting);
            // When confName is empty, the quoted part becomes the inviter's nickname plus the
            // invite text. For example, confName "Weekly" gives the hj_invite_you_join text
            // followed by “Weekly”...
            inviteContent = context.getString(R.string.hj_invite_you_join) + "“" + (StringUtil.isEmptyOrNull(confName) ? inviteContent : confName) + "”...";
            Intent intent = new Intent(context, PushInviteDialogActivity.class);
            intent.putExtra("confId", conferenceInfo.getConfId());
            intent.putExtra("confSubject", conferenceInfo.getSubject());
            intent.putExtra("nickName", conferenceInfo.getNickname());
            intent.putExtra("confName", conferenceInfo.getConfName());
            intent.putExtra("inviteContent", inviteContent);
            intent.putExtra("password", conferenceInfo.getConfPwd());
            intent.putExtra("domainName", conferenceInfo.getDomainName());
            intent.putExtra("isAutoAnswer", isAutoAnswer);
            // NEW_TASK is needed because the context may not be an Activity, and Android rejects
            // starting an activity from a non-Activity context without it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Returns false only when the platform check fails; every other path returns true, including
     * when no activity could be launched.
     */
    private boolean requestBackFront(Context context, boolean isVideoConnecting) {
        boolean isBackFront = true;
        if (!PlatFormTypeUtil.isMobile(SREnginePlatFormType.SR_PLATFORM_TYPE_ANDROID.getValue())) {
            Log.e("","requestBackFront():: is not mobile client !!!");
            return false;
        }
        log.E("PushInviteDialogActivity....requestBackFront..........isCheckBack:" + BaseConfiguration.isCheckBack);
        // The app is brought forward only when BaseConfiguration.isCheckBack is false. If a video
        // call is connecting, the video activity is relaunched by class name; otherwise the main
        // activity named in the app_main_activity resource is used.
        if (!BaseConfiguration.isCheckBack) {
            log.E("PushInviteDialogActivity....requestBackFront.........后台收到了邀请......isVideoConnecting:" + isVideoConnecting);
            Intent intent = null;
            if (isVideoConnecting) {
                intent = new Intent();
                intent.setClassName(context.getPackageName(),
                        "com.fenratia.galmevel.video.ui.activity.SRVideoActivity");
            } else {
                String mainActivity = context.getResources().getString(R.string.app_main_activity);
                // A missing or empty app_main_activity resource is a setup error and stops
                // processing with an exception that explains how to add it.
                if (StringUtil.isEmptyOrNull(mainActivity)) {
                    throw new NullPointerException("Please add config.xml under the app values folder, and add " +
                            "<!-- the mainActivity entered after your app is successfully logged in, the absolute path, for example: -->\n " +
                            "<string name=\"app_main_activity\">org.fenratia.huijian.hd.videodemo.MainActivity</string> ");
                }
                log.E("PushInviteDialogActivity....requestBackFront.........后台收到了邀请......mainActivity:" + mainActivity);
                try {
                    // If the class cannot be found, the intent stays null, so nothing is launched
                    // but the method still returns true and the dialog still opens.
                    intent = new Intent(context, Class.forName(mainActivity));
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }

            if (intent == null) {
                isBackFront = true;
            } else {
                // MAIN with LAUNCHER and RESET_TASK_IF_NEEDED makes the launch behave like tapping
                // the launcher icon, bringing the app's existing task to the front.
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setAction(Intent.ACTION_MAIN);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                context.startActivity(intent);
                isBackFront = true;

            }

        }
        return isBackFront;
    }

    /**
     * 消息类型
     *
     */
    public static class PushType {
        /**
         * Values compared with the pushType argument of pushMessage; of these, only this one is
         * handled there.
         */
        public static final String InviteToMeetingPush = "InviteToMeeting";
        public static final String RemovedInMeetingPush = "RemovedInMeeting";
        public static final String ReservationMeetingPush = "ReservationMeeting";
        public static final String LiveStatusChangePush = "LiveStatusChange";
        public static final String LiveSettingChangePush = "LiveSettingChange";
        public static final String EndMeetingPush = "EndMeeting";
        public static final String DeleteMeetingPush = "DeleteMeeting";
        public static final String UpdateMeetingPush = "UpdateMeeting";
        public static final String StartMeetingPush = "StartMeeting";
        public static final String switchServerPush = "switchServer";//切换服务器推送



    }
}
