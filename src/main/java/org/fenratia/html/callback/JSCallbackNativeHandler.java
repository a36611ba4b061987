/*
 * Answers named requests from a web page's JavaScript bridge: the handler name picks one branch,
 * the page's JSON arrives in data, and replies go back through the CallBackFunction. Query
 * branches read stored preferences, login and server settings or the live room state and answer
 * with JSON from ToJson. Setter branches write preferences or login storage. Action branches open
 * live or meeting screens through LivingHelper, PaasVideoUtil or MeetingBusinessUtil. Several
 * branches send no reply at all, and four branches overwrite the static uid and nikeName fields
 * with the stored login values before using them.
 */
package org.fenratia.html.callback;

import android.content.Context;
import android.text.TextUtils;

import com.hjhrq1991.library.CallBackFunction;
import com.sr.hj.rtc.R;
import com.fenratia.common.LivingHelper;
import com.fenratia.galmevel.base.util.log.SRLog;
import com.fenratia.galmevel.base.util.receiver.NetStateReceiver;

import org.sr.present.business.SRVideoPresenter;
import org.sr.galmevel.entry.SRConfBean;
import org.sr.galmevel.entry.SRConfProperty;
import org.sr.galmevel.util.PaasVideoUtil;
import org.fenratia.html.entry.ServerAddr;
import org.fenratia.html.entry.ServerInfo;
import org.fenratia.html.interaction.ToJson;
import org.fenratia.huijian.common.utils.MeetingBusinessUtil;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.galmevel.LivingInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomDetailInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.util.ServerSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.util.LoginSpUtil;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.JsonUtil;
import org.fenratia.huijian.hd.basemodule.util.NetUtil;
import org.fenratia.huijian.hd.basemodule.util.PassSdkUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.pub.PreferenceUtil;
import org.fenratia.pub.PubLogUtil;

/**
 * Has no instance state; every request goes through the static registerHandler, so the two static
 * fields below are shared by all callers.
 */
public class JSCallbackNativeHandler {
    private final static String TAG = JSCallbackNativeHandler.class.getName();
    private static final SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);

    /**
     * Login suid and nickname cached from LoginSpUtil. They are rewritten by m_startAudioMeeting,
     * getServerInfo and startMeeting, and joinMeeting rewrites only uid. Each value is the one
     * read by the last such request, never one sent by the page.
     */
    private static String uid = "";
    private static String nikeName = "";


    /**
     * A null context returns before any branch runs, so the page gets no callback. handlerName
     * must not be null, because a switch on a null String throws NullPointerException. Cases that
     * write settings or open screens reply nothing. Most query cases reply once, but
     * m_getMeetChairName can stay silent.
     */
    public static void registerHandler(Context context, String handlerName, String data, CallBackFunction callBackFunction) {
        if (context == null) {
            return;
        }
        switch (handlerName) {
            case "m_getMicSet":
                // Reads the value stored under the same key by the m_onSetMic branch, and falls
                // back to 0 if the page never set it.
                int muteState = PreferenceUtil.readIntValue(context, "m_onSetMic", 0);
                log.E("获取麦克风状态...muteState:" + muteState);
                callBackFunction.onCallBack(ToJson.getInstance().NativeJsBaseJson(muteState, "m_getMicSet"));
                break;
            case "m_getCameraSet":
                // Pairs with the m_onSetCamera branch in the same way, with the same default of 0.
                int cameraState = PreferenceUtil.readIntValue(context, "m_onSetCamera", 0);
                log.E("获取相机Camera状态...cameraState:" + cameraState);
                callBackFunction.onCallBack(ToJson.getInstance().NativeJsBaseJson(cameraState, "m_getCameraSet"));
                break;
            case "m_haveRecord_op":
                // Sends the current BaseConfiguration.isRecord flag as is, with no context or
                // stored data involved.
                callBackFunction.onCallBack(ToJson.getInstance().ToJsonData("m_haveRecord_op", BaseConfiguration.isRecord));
                break;
            case "m_selectConfLiveList":
                log.E("选看直播...data:" + data);
                // Every live-stream field is read from the nested "data" object of the request
                // JSON, not from the top level.
                String streamAddr = JsonUtil.getJsonData(data, "data", "streamAddr");
                int isPublic = JsonUtil.getJsonIntData(data, "data", "isPublic");
                String livePwd = JsonUtil.getJsonData(data, "data", "livePwd");
                String startTime = JsonUtil.getJsonData(data, "data", "startTime");
                String chairman = JsonUtil.getJsonData(data, "data", "chairman");
                String confId = JsonUtil.getJsonData(data, "data", "confId");
                String watchRelatedAddr = JsonUtil.getJsonData(data, "data", "watchRelatedAddr");
                String subject = JsonUtil.getJsonData(data, "data", "subject");
                String liveId = JsonUtil.getJsonData(data, "data", "liveId");
                String synopsis = JsonUtil.getJsonData(data, "data", "synopsis");
                String watchAddr = JsonUtil.getJsonData(data, "data", "watchAddr");
                int serviceType = JsonUtil.getJsonIntData(data, "data", "serviceType");
                LivingInfo livingInfo = new LivingInfo();
                livingInfo.setStreamAddr(streamAddr);
                livingInfo.setIsPublic(isPublic);
                livingInfo.setLivePwd(livePwd);
                livingInfo.setStartTime(startTime);
                livingInfo.setChairman(chairman);
                // confId and liveId must be decimal numbers. Long.parseLong throws
                // NumberFormatException for anything else, including an empty string, and this
                // branch has no catch, so the play screen is then never opened.
                livingInfo.setConfId(Long.parseLong(confId));
                livingInfo.setWatchRelatedAddr(watchRelatedAddr);
                livingInfo.setSubject(subject);
                livingInfo.setLiveId(Long.parseLong(liveId));
                livingInfo.setSynopsis(synopsis);
                livingInfo.setWatchAddr(watchAddr);
                livingInfo.setServiceType(serviceType);
                // Only the built LivingInfo carries request data; the other three arguments are
                // fixed as an empty string, 0 and null.
                LivingHelper.getInstance().enterLivingPlayActivity(context, livingInfo, "", 0, null);
                break;
            case "m_netWork":
                boolean netWok = false;
                log.E("获取当前的网络状态netWork........isNetworkAvailable=" + NetStateReceiver.isNetworkAvailable() + "   isNetworkAvailable:" + NetUtil.isConnectNet(context));
                // Reports connected if either the receiver's cached state or a direct check on the
                // context says so. Both checks are called again here after being logged.
                if (NetStateReceiver.isNetworkAvailable() || NetUtil.isConnectNet(context)) {
                    netWok = true;
                }
                PubLogUtil.writeToFile(TAG, "HomeActivity.......netWork=" + netWok);
                callBackFunction.onCallBack(ToJson.getInstance().ToJsonBaseOP("m_netWork", netWok));
                break;
            case "m_ServerAddrSetting":
                String localDomain = ServerSpUtil.getInstance().getLocalDomain();
                String proxyDomain = ServerSpUtil.getInstance().getProxyDomain();
                String proxyCompanyID = ServerSpUtil.getInstance().getProxyCompanyID();
                ServerAddr serverAddr = new ServerAddr();
                // Reads the local domain, proxy domain and proxy company ID from server storage,
                // serializes them with Gson, and wraps the resulting string with a true flag.
                serverAddr.setServerAddr(localDomain, proxyDomain, proxyCompanyID);
                String serverAdd = GsonUtil.gsonString(serverAddr);
                log.E("获取当前的服务器地址与代理服务器地址.....json:" + serverAdd);
                callBackFunction.onCallBack(ToJson.getInstance().ToJsonObjectAddOP("m_ServerAddrSetting", serverAdd, true));
                break;
            case "m_checkVersion":
                // Only reads and logs the update flag; this branch never calls the callback.
                boolean versionUpdate = BaseConfiguration.VERSION_UPDATE;
                log.E("js..检查是否有版本更新 : " + versionUpdate + "  about:true");
                break;
            case "m_getMeetChairName":
                String masterName = "";
                // The chair name comes from the room detail's chair suid, which is looked up as a
                // user in SRVideoPresenter. If there is no room, no such user, or an empty name,
                // masterName stays empty and no reply is sent.
                RRoomDetailInfo roomDetailInfo = SRVideoPresenter.getInstance().getRoomDetailInfo();
                if (roomDetailInfo != null) {
                    int chairMan = roomDetailInfo.getChairSuid();
                    RUserInfo rUserInfo = SRVideoPresenter.getInstance().getUserInfo(chairMan);
                    if (rUserInfo != null) {
                        masterName = rUserInfo.getUserName();
                    }
                }
                if (!StringUtil.isEmptyOrNull(masterName)) {
                    log.E("getMeetChairName.....masterName=" + masterName);
                    callBackFunction.onCallBack(ToJson.getInstance().ToJsonBaseData("m_getMeetChairName", masterName, true));
                }
                break;
            case "m_getCurrentVersion":
                boolean versionupdate = BaseConfiguration.VERSION_UPDATE;
                // When version updating is off, the page gets an empty version string flagged
                // false, not the stored version number.
                if (versionupdate) {
                    String versionNum = BaseConfiguration.Resource.versionNum;
                    log.E("版本号....." + versionNum);
                    callBackFunction.onCallBack(ToJson.getInstance().ToJsonBaseData("m_getCurrentVersion", versionNum, true));
                } else {
                    callBackFunction.onCallBack(ToJson.getInstance().ToJsonBaseData("m_getCurrentVersion", "", false));
                }
                break;
            case "m_getAppName":
                String appName = BaseConfiguration.Resource.appName;
                log.E("获取app的名称....." + appName);
                callBackFunction.onCallBack(ToJson.getInstance().ToJsonBaseData("m_getAppName", appName, true));
                break;
            case "m_updateUser":
                // Unlike the live and join branches, these keys are read from the top level of the
                // JSON. All five values go to login storage together, and the reply is always
                // true.
                String newToken = JsonUtil.getJsonValue(data, "token");
                String newPhone = JsonUtil.getJsonValue(data, "phone");
                String newSuid = JsonUtil.getJsonValue(data, "suid");
                String newNickname = JsonUtil.getJsonValue(data, "nickname");
                String newEmail = JsonUtil.getJsonValue(data, "email");
                log.E("更新用户信息..updateUserInfo..." +
                        "  newPhone:" + newPhone +
                        "  newSuid:" + newSuid +
                        "  newNickname:" + newNickname +
                        "  newEmail:" + newEmail);
                LoginSpUtil.getInstance().updateUserInfo(newToken, newPhone, newSuid, newNickname, newEmail);
                callBackFunction.onCallBack(ToJson.getInstance().ToJsonBaseOP("m_updateUser", true));
                break;
            case "m_updateExclusiveConfId":
                String exclusiveConfId = JsonUtil.getJsonValue(data, "exclusiveConfId");
                boolean anewUpdate = JsonUtil.getJsonBooleanValue(data, "isUpdate");
                log.E("updateExclusiveConfId....." + "exclusiveConfId=" + exclusiveConfId + "   isUpdate:" + anewUpdate);
                // isUpdate true stores the given ID and sends no reply. isUpdate false ignores the
                // given ID and returns the stored one instead.
                if (anewUpdate) {
                    LoginSpUtil.getInstance().setExclusiveConf(exclusiveConfId);
                } else {
                    String newExclusiveConfId = LoginSpUtil.getInstance().getExclusiveConf();
                    callBackFunction.onCallBack(ToJson.getInstance().ToJsonBaseData("m_updateExclusiveConfId", newExclusiveConfId, true));
                }
                break;
            case "m_startAudioMeeting":
                log.E("开始音频会议....");
                // The cached fields are refreshed from login storage first so the meeting starts
                // with the current login. Both trailing arguments are empty strings.
                uid = LoginSpUtil.getInstance().getLoginSuid();
                nikeName = LoginSpUtil.getInstance().getLoginNikeName();
                PaasVideoUtil.getInstance().startAudioMeeting(context, PassSdkUtil.getInstance().getServerUrl(), BaseConfiguration.appId,
                        BaseConfiguration.secretKey, ServerSpUtil.getInstance().getSharePreferDoMain(), BaseConfiguration.Resource.CONNECT_JOIN_URL, uid, nikeName, "", "");
                break;
            case "enter_living_list":
                LivingHelper.getInstance().enterLivingListActivity(context, BaseConfiguration.appId,
                        LoginSpUtil.getInstance().getLoginToken(), 0, context.getResources().getString(R.string.appName));
                break;
            case "getServerInfo":
                // Every value is read from login and server storage or BaseConfiguration, except
                // language, which is fixed at 0. The object is serialized with Gson and returned
                // with a true flag.
                ServerInfo serverInfo = new ServerInfo();
                String token = LoginSpUtil.getInstance().getLoginToken();
                uid = LoginSpUtil.getInstance().getLoginSuid();
                String doMain = ServerSpUtil.getInstance().getSharePreferDoMain();
                nikeName = LoginSpUtil.getInstance().getLoginNikeName();
                String phone = LoginSpUtil.getInstance().getPhone();
                String email = LoginSpUtil.getInstance().getEmail();
                String password = LoginSpUtil.getInstance().getLoginPassword();
                String RestfulVersion = ServerSpUtil.getInstance().getRestfulVersion();
                String CompanyID = LoginSpUtil.getInstance().getLoginCompanyID();
                String account = LoginSpUtil.getInstance().getAccount();
                String loginAccount = LoginSpUtil.getInstance().getLoginAccount();
                int language = 0;
                int loginType = LoginSpUtil.getInstance().getLoginType();
                serverInfo.setServerInfo(BaseConfiguration.appId, BaseConfiguration.secretKey, token, uid, doMain, nikeName,
                        phone, email, password, RestfulVersion, CompanyID, account, loginAccount, language, loginType);
                String info = GsonUtil.gsonString(serverInfo);
                log.E("获取服务器地址....");
                callBackFunction.onCallBack(ToJson.getInstance().ToJsonObjectAddOP("getServerInfo", info, true));
                break;
            case "m_onSetMic":
                // Saves the page's mic value for later m_getMicSet reads. It sends no reply.
                int micState = JsonUtil.getJsonIntValue(data, "mic");
                log.E("加入会议......麦克风...micState:" + micState);
                PreferenceUtil.saveIntValue(context, "m_onSetMic", micState);
                break;
            case "m_onSetCamera":
                // Saves the camera value for later m_getCameraSet reads, again without a reply.
                int newCameraState = JsonUtil.getJsonIntValue(data, "camera");
                log.E("加入会议......相机Camera...state:" + newCameraState);
                PreferenceUtil.saveIntValue(context, "m_onSetCamera", newCameraState);
                break;
            case "startMeeting":
                log.E("开始会议....");
                uid = LoginSpUtil.getInstance().getLoginSuid();
                nikeName = LoginSpUtil.getInstance().getLoginNikeName();
                // The cached fields are refreshed, but this call receives no arguments from this
                // method.
                MeetingBusinessUtil.getInstance().startMeeting();
                break;
            case "joinMeeting":
                // Only NumberFormatException is caught. It is printed and the branch ends with no
                // reply; any other exception leaves the method.
                try {
                    uid = LoginSpUtil.getInstance().getLoginSuid();
                    // The request's "account" value is used as the conference ID.
                    String confid = JsonUtil.getJsonData(data, "data", "account");
                    String nikename = JsonUtil.getJsonData(data, "data", "nickName");
                    String pwd = JsonUtil.getJsonData(data, "data", "passWord");
                    // An empty or missing nickName falls back to the stored login nickname.
                    if (TextUtils.isEmpty(nikename)) {
                        nikename = LoginSpUtil.getInstance().getLoginNikeName();
                    }
                    // Both flags stay 0 unless their key is present in the "data" object. Which
                    // key is present, not its value, decides the join path below.
                    int cameraAuto = 0;
                    boolean isHasCammera = JsonUtil.hasJsonKey(data, "data", "camera");
                    if (isHasCammera) {
                        cameraAuto = JsonUtil.getJsonIntData(data, "data", "camera");
                    }
                    //0不自动开启Mic，1自动开启Mic
                    int mic = 0;
                    boolean isHasMic = JsonUtil.hasJsonKey(data, "data", "mic");
                    if (isHasMic) {
                        mic = JsonUtil.getJsonIntData(data, "data", "mic");
                    }
                    log.E("加入会议....uid:" + uid + "  confid:" + confid + " nickname:" + nikename + "   cameraAuto:" + cameraAuto + "   mic:" + mic);
                    // If either key is sent, the join is built as an SRConfBean with join type 2
                    // and explicit device settings. With neither key, the positional joinMeeting
                    // overload is used, taking the same server, app and user values plus a
                    // trailing empty string.
                    if (isHasCammera || isHasMic) {
                        SRConfBean bean = new SRConfBean();
                        bean.setPass_url_root(PassSdkUtil.getInstance().getServerUrl());
                        bean.setAppId(BaseConfiguration.appId);
                        bean.setSecretKey(BaseConfiguration.secretKey);
                        bean.setDoMain(ServerSpUtil.getInstance().getSharePreferDoMain());
                        bean.setInvite_url(BaseConfiguration.Resource.CONNECT_JOIN_URL);
                        bean.setUid(uid);
                        bean.setNickName(nikename);
                        bean.setConfid(confid);
                        bean.setPwd(pwd);
                        bean.setJoinType(2);
                        SRConfProperty srConfProperty = new SRConfProperty();
                        // The camera value is negated after IntToBoolean, while the mic value
                        // below is not, so the same number gives opposite settings for camera and
                        // mic.
                        srConfProperty.setCameraOn(!StringUtil.IntToBoolean(cameraAuto));
                        boolean micStatus = StringUtil.IntToBoolean(mic);
                        srConfProperty.setMicOn(micStatus);
                        // Speaker is set to 0 only when mic is exactly 1. Any other value, such as
                        // the default 0 when the key is absent, sets it to 1.
                        if (mic == 1) {
                            srConfProperty.setSpeakerOn(0);
                        } else {
                            srConfProperty.setSpeakerOn(1);
                        }
                        bean.setProperty(srConfProperty);
                        log.E("加入会议........SRConfBean......");
                        PaasVideoUtil.getInstance().joinMeeting(context, bean);
                    } else {
                        log.E("加入会议..............走之前的流程...........");
                        PaasVideoUtil.getInstance().joinMeeting(context, PassSdkUtil.getInstance().getServerUrl(), BaseConfiguration.appId,
                                BaseConfiguration.secretKey, ServerSpUtil.getInstance().getSharePreferDoMain(), BaseConfiguration.Resource.CONNECT_JOIN_URL, uid, nikename, confid, pwd, "");
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                break;
            // Unknown handler names do nothing and get no callback.
            default:
                break;
        }

    }
}
