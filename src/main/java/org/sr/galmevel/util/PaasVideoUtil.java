/*
 * Sets up the video module (router, shared OkHttp client, RTC engine, skins) and turns many start
 * and join entry points into an Intent for the meeting screen. Public methods fill missing app id,
 * secret key, domain, uid and nickname from stored preferences or static configuration. They
 * record the conference number with the meeting-history services, normalise it through
 * StringUtil.getConfId, and pass it with password, nickname, suid and company id as extras. The
 * extras also carry either a join_type code with a channel id, or an SRConfProperty with camera
 * and mic flags. initialize creates the RTC engine that destroy clears; destroy also drops the
 * lazily built singleton.
 */
package org.sr.galmevel.util;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.fenratia.drouter.core.ZRouter;
import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;
import com.fenratia.galmevel.common.http.okhttp.OkHttpUtils;
import com.fenratia.galmevel.common.http.okhttp.log.LoggerInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.sr.present.business.SRVideoPresenter;
import org.sr.present.rtc.SRRtcEngine;
import org.sr.skin.SkinManager;
import org.sr.galmevel.R;
import org.sr.galmevel.activity.GalmeVelVideoActivity;
import org.sr.galmevel.entry.SRConfBean;
import org.sr.galmevel.entry.SRConfProperty;
import org.fenratia.huijian.hd.basemodule.callback.RouterCallBack;
import org.fenratia.huijian.hd.basemodule.callback.RouterError;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.serverconfigure.RestfulVersioSuccess;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.UrlConfInfo;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.ISRServerConfigureBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.util.ConfigFromServerUtil;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.util.ServerSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.util.LoginSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srmeethistorybusiness.service.ISRJoinMeetHistoryBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srmeethistorybusiness.service.ISRMeetHistoryBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srvideo.configure.SRVideoBaseConfigure;
import org.fenratia.huijian.hd.basemodule.plug.VideoPlugManage;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.ModuleUtil;
import org.fenratia.huijian.hd.basemodule.util.PassSdkUtil;
import org.fenratia.huijian.hd.basemodule.util.SRBusinessUtils;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.huijian.hd.basemodule.util.Utils;
import org.fenratia.pub.PubLogUtil;

/**
 * Singleton entry point that starts GalmeVelVideoActivity for every kind of meeting start or join.
 * Each launch uses EnContext.get() with FLAG_ACTIVITY_NEW_TASK, so it works without an Activity
 * context. The intent extra keys used here must match the ones the activity reads.
 */
public class PaasVideoUtil {
    /**
     * Fully qualified class name, used both for the SRLog instance and as the tag of every
     * PubLogUtil file entry.
     */
    public static final String TAG = PaasVideoUtil.class.getName();
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed object;
     * destroy sets it back to null.
     */
    private static volatile PaasVideoUtil mInstance = null;
    /**
     * Static, so the logger outlives destroy and is shared by every instance the singleton ever
     * creates.
     */
    private static SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);
    /**
     * Read only by startMeet(); while true, quick start applies the stored mic and camera
     * defaults, otherwise both start on. A fresh instance after destroy starts with true again.
     */
    private boolean isEnable = true;


    /**
     * Private so instances come only from getInstance.
     */
    private PaasVideoUtil() {

    }


    /**
     * The unlocked check skips synchronisation once the instance exists; the second check under
     * the class lock stops two racing threads from each creating one.
     */
    public static PaasVideoUtil getInstance() {
        if (null == mInstance) {
            synchronized (PaasVideoUtil.class) {
                if (null == mInstance) {
                    mInstance = new PaasVideoUtil();
                }
            }
        }
        return mInstance;
    }

    /**
     * Runs the setup steps in sequence with the given Application; the RTC engine is created only
     * here, so after destroy this must run again before a meeting can use the engine.
     */
    public void initialize(Application application) {
        // 初始化
        log.E("初始化PaasVideo");
        ZRouter.init(application);
        initOkHttpSSL();
        // utils
        Utils.init(application);
        SRRtcEngine.getIns().createEngine();
        SkinManager.init(application);
        // Platform type 2 is handed to the plug-in manager as is.
        VideoPlugManage.getManager().setPlatformType(2);
    }

    /**
     * Clears the engine first, then forgets the singleton; the next getInstance returns a new
     * object, but nothing here re-creates the engine.
     */
    public void destroy() {
        SRRtcEngine.getIns().clear();
        mInstance = null;
    }

    /**
     * Builds a client with 10-second connect and read timeouts and a LoggerInterceptor tagged with
     * the literal "TAG", then installs it as OkHttpUtils' shared client; each call replaces the
     * previous client.
     */
    public void initOkHttpSSL() {
        OkHttpClient okHttpClient =
                new OkHttpClient.Builder().connectTimeout(10000L, TimeUnit.MILLISECONDS).readTimeout(10000L, TimeUnit.MILLISECONDS).addInterceptor(new LoggerInterceptor("TAG")).build();
        OkHttpUtils.initClient(okHttpClient);

    }

    /**
     * A null info object does nothing. Type 17 takes the single-login path, which needs a
     * conference id; every other type first checks the link's domain against the stored one and
     * then joins with the link's own type.
     */
    public void joinUrlConf(UrlConfInfo urlCofInfo) {
        log.E("链接入会joinUrlConf:  " + GsonUtil.gsonString(urlCofInfo));
        if (urlCofInfo != null) {
            int th_type = urlCofInfo.getType();
            // In this branch only a non-empty conference id proceeds; app id, secret key and
            // domain fall back to defaults, but uid and nickname are used exactly as the link
            // gives them.
            if (th_type == 17 || th_type == 17) {   // 单登入会
                String confId = urlCofInfo.getConfId();
                if (!TextUtils.isEmpty(confId)) {
                    String appId = urlCofInfo.getAppId();
                    String secretKye = urlCofInfo.getSecretKeyTh();
                    String doMain = urlCofInfo.getDoMain();
                    String nickName = urlCofInfo.getNickName();
                    String pwd = urlCofInfo.getPwd();
                    String uid = urlCofInfo.getUid();
                    String serverUrl = PassSdkUtil.getInstance().getServerUrl();
                    appId = getAppId(appId, BaseConfiguration.appId);
                    secretKye = getSecretKey(secretKye, BaseConfiguration.secretKey);
                    doMain = getDomian(doMain, ServerSpUtil.getInstance().getSharePreferDoMain());
                    // th_type is 17 inside this branch, so the first test matches and the join
                    // type sent on is 11; for example a link of type 17 launches the meeting
                    // screen with join_type 11.
                    int type;
                    if (th_type == 17) {
                        type = 11;
                    } else if (th_type == 17) {
                        type = 10;
                    } else {
                        type = th_type;
                    }
                    log.E("PaasVideoUtil...单点登录，入会....appid:" + appId + "    domain:" + doMain + "     uid:" + uid + "    nikename:" + nickName + "  meeting_number :" + confId + "  pwd:" + pwd + "  th_type:" + type + "    passUrl:" + serverUrl);
                    // Hands off to the eleven-argument joinUrlConf, which in turn calls the
                    // private joinMeet with an empty channel id.
                    joinUrlConf(EnContext.get(), serverUrl, appId, secretKye, doMain, BaseConfiguration.Resource.CONNECT_JOIN_URL, uid, nickName, confId, pwd, type);
                }
            } else {
                // A link carrying a domain that differs from the stored preferred domain is
                // refused: a toast appears after 500 ms and no meeting starts. A link with an
                // empty domain skips this check and later takes the stored domain.
                if (!StringUtil.isEmptyOrNull(urlCofInfo.getDoMain()) && !urlCofInfo.getDoMain().equals(ServerSpUtil.getInstance().getSharePreferDoMain())) {
                    log.E("PaasVideoUtil...服务器信息不一致,入会失败  urlCofInfo.getDoMain: " + urlCofInfo.getDoMain() + "   localDoMain: " + ServerSpUtil.getInstance().getSharePreferDoMain());
                    // Handler() binds to the calling thread's Looper, so this path must be entered
                    // on a thread that has one, such as the main thread.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                          ToastCommom.getInstance().showCenterText(EnContext.get(),EnContext.get().getString(R.string.galmevel_domain_diff_str));
                        }
                    },500);

                    return;
                }
                String appId = urlCofInfo.getAppId();
                String secretKye = urlCofInfo.getSecretKeyTh();
                String doMain = urlCofInfo.getDoMain();
                String nickName = urlCofInfo.getNickName();
                String pwd = urlCofInfo.getPwd();
                String uid = urlCofInfo.getUid();
                String serverUrl = PassSdkUtil.getInstance().getServerUrl();
                String confId = urlCofInfo.getConfId();
                // Unlike the type-17 path, uid and nickname here also fall back to the logged-in
                // user's stored values, and th_type is passed on unchanged.
                appId = getAppId(appId, BaseConfiguration.appId);
                secretKye = getSecretKey(secretKye, BaseConfiguration.secretKey);
                doMain = getDomian(doMain, ServerSpUtil.getInstance().getSharePreferDoMain());
                uid = getUid(uid, LoginSpUtil.getInstance().getLoginSuid());
                nickName = getNikeName(nickName, LoginSpUtil.getInstance().getLoginNikeName());
                log.E("PaasVideoUtil...链接入会....appid:" + appId + "    domain:" + doMain + "     uid:" + uid + "    nikename:" + nickName + "  meeting_number :" + confId + "  pwd:" + pwd + "  th_type:" + th_type + "    passUrl:" + serverUrl);
                joinUrlConf(EnContext.get(), serverUrl, appId, secretKye, doMain, BaseConfiguration.Resource.CONNECT_JOIN_URL, uid, nickName, confId, pwd, th_type);
            }
        }

    }

    /**
     * Returns the default when the value is null or empty per StringUtil.isEmptyOrNull; for
     * example getAppId("", "x") gives "x" and getAppId("a", "x") gives "a". The four helpers below
     * apply the same rule.
     */
    private String getAppId(String appId, String defaKey) {
        if (StringUtil.isEmptyOrNull(appId)) {
            return defaKey;
        }
        return appId;
    }

    /**
     * Same fallback rule, applied to the secret key.
     */
    private String getSecretKey(String kye, String defaKey) {
        if (StringUtil.isEmptyOrNull(kye)) {
            return defaKey;
        }
        return kye;
    }


    /**
     * Same fallback rule, applied to the domain; callers pass the stored preferred domain as the
     * default.
     */
    private String getDomian(String value, String defaKey) {
        if (StringUtil.isEmptyOrNull(value)) {
            return defaKey;
        }
        return value;
    }

    /**
     * Same fallback rule; callers pass the logged-in suid as the default.
     */
    private String getUid(String value, String defaKey) {
        if (StringUtil.isEmptyOrNull(value)) {
            return defaKey;
        }
        return value;
    }

    /**
     * Same fallback rule; callers pass the logged-in nickname as the default.
     */
    private String getNikeName(String value, String defaKey) {
        if (StringUtil.isEmptyOrNull(value)) {
            return defaKey;
        }
        return value;
    }

    /**
     * 快速开会
     */
    public void startMeet() {
        // With the flag off, quick start goes through startMeet("", ""), which opens both camera
        // and mic.
        if (!isEnable) {
            startMeet("", "");
            return;
        }

        //是否开启默认静音
        String defaultMic = SRCommonUtil.getStartMeetingMicAutoEnable();
        //是否开启默认关闭视频
        String defaultCamara = SRCommonUtil.getStartMeetingCamaraAutoEnable();
        // The stored settings say whether the device starts muted or with video off, so each
        // parsed value is inverted below: if StringToBoolean yields true for the mic setting,
        // false is passed for the mic.
        boolean isMicOn = StringUtil.StringToBoolean(defaultMic);
        boolean isCameraOn = StringUtil.StringToBoolean(defaultCamara);
        // Arguments are camera first, then mic; the empty conference id makes the history helpers
        // fall back to the stored exclusive conference number.
        joinMeet("", "", !isCameraOn, !isMicOn);
    }

    /**
     * 开会
     *
     * @param confId   会议号
     * @param confPwd  会议密码
     */
    public void startMeet(String confId, String confPwd) {
        // Same launch as joinMeet(confId, confPwd): camera and mic both on.
        joinMeet(confId, confPwd, true, true);
    }

    /**
     * 入会
     *
     * @param confId   会议号
     * @param confPwd  会议密码
     */
    public void joinMeet(String confId, String confPwd) {
        // Both camera and mic start on; use the four-argument overload to choose otherwise.
        joinMeet(confId, confPwd, true, true);
    }

    /**
     * 创建会议/入会
     *
     * @param confId   会议号
     * @param confPwd  会议密码
     * @param isCamera 是否打开摄像头
     * @param isMic    是否打开麦克风
     */
    public void joinMeet(String confId, String confPwd, boolean isCamera, boolean isMic) {
        //通过会议号信息获取公司ID
        String companyIDByConfInfo = SRCommonUtil.getJoinMeetCompanyId(confId);
        // The suid and, below, the nickname come from the stored login, not from the caller.
        String mUID = LoginSpUtil.getInstance().getLoginSuid();
        //设置会议历史记录
        updateMeetHistory(EnContext.get(), confId);
        // History is recorded with the raw id as passed in, while the Intent carries the
        // normalised form from StringUtil.getConfId.
        updateMeetHistoryJoin(EnContext.get(), confId);
        //会议号
        String action_confId = StringUtil.getConfId(confId);

        PubLogUtil.writeToFile("", "joinMeet......companyId:" + companyIDByConfInfo + "  meetId:" + action_confId + "  isCameraOn:  " + isCamera + "  isMicOn: " + isMic);
        // No join_type or channel_id extra is set on this path; camera and mic travel inside
        // SRConfProperty instead.
        Intent i = new Intent(EnContext.get(), GalmeVelVideoActivity.class);
        i.putExtra("confid", action_confId);
        SRConfProperty property = getSRConfProperty(isCamera, isMic);
        i.putExtra("SRConfProperty", property);
        i.putExtra("conf_pwd", confPwd);
        i.putExtra("nickName", LoginSpUtil.getInstance().getLoginNikeName());
        i.putExtra("companyID", companyIDByConfInfo);
        i.putExtra("suid", mUID);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        EnContext.get().startActivity(i);
    }

    /**
     * 创建会议/入会
     *
     * @param confId   会议号
     * @param confPwd  会议密码
     * @param nickName 用户名
     * @param isCamera 是否打开摄像头
     * @param isMic    是否打开麦克风
     */
    public void joinMeet(String confId, String confPwd, String nickName, boolean isCamera, boolean isMic,boolean isAudioClose) {
        //通过会议号信息获取公司ID
        String companyIDByConfInfo = SRCommonUtil.getJoinMeetCompanyId(confId);
        // Same sequence as the four-argument joinMeet, except that the nickname comes from the
        // caller and an extra audioClose boolean is added.
        String mUID = LoginSpUtil.getInstance().getLoginSuid();
        //设置会议历史记录
        updateMeetHistory(EnContext.get(), confId);
        updateMeetHistoryJoin(EnContext.get(), confId);
        //会议号
        String action_confId = StringUtil.getConfId(confId);

        PubLogUtil.writeToFile("", "joinMeet......companyId:" + companyIDByConfInfo + "  meetId:" + action_confId + "  isCameraOn:  " + isCamera + "  isMicOn: " + isMic+"  isAudioClose:"+isAudioClose);
        Intent i = new Intent(EnContext.get(), GalmeVelVideoActivity.class);
        i.putExtra("confid", action_confId);
        SRConfProperty property = getSRConfProperty(isCamera, isMic);
        i.putExtra("SRConfProperty", property);
        i.putExtra("conf_pwd", confPwd);
        i.putExtra("nickName", nickName);
        i.putExtra("companyID", companyIDByConfInfo);
        i.putExtra("suid", mUID);
        // audioClose is a separate extra and is not part of SRConfProperty, so the activity must
        // read it under this exact key.
        i.putExtra("audioClose", isAudioClose);

        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        EnContext.get().startActivity(i);

    }

    /**
     * Builds a new SRConfProperty for each launch, carrying only the camera and mic flags.
     */
    private static SRConfProperty getSRConfProperty(boolean isCamera, boolean isMic) {
        SRConfProperty property = new SRConfProperty();
        property.setCameraOn(isCamera);
        property.setMicOn(isMic);
        return property;
    }

    /**
     * 开启音频会议
     *
     * @param my_context
     * @param appid
     * @param nikename
     * @param meeting_number
     */
    public void startAudioMeeting(Context my_context, String host, String appid, String companyid, String doMain,
                                  String action, String uid, String nikename, String meeting_number, String pwd) {
		// Launches through the private joinMeet with join type 4 and an empty channel id; the
		// company id extra comes from SRBusinessUtils inside that method.
		SRCommonUtil.getJoinMeetCompanyId(meeting_number);
		PubLogUtil.writeToFile(TAG, "PaasVideoUtil。。joinMeet...startAudioMeeting.开始音频会议。。。doMain:" + doMain + " SRVideoBaseConfigure.meetingState:" + SRVideoBaseConfigure.meetingState);
		joinMeet(my_context, nikename, StringUtil.getConfId(meeting_number),
				pwd, 4, "", uid);
	}

    /**
     * 加入会议
     *
     * @param mConfBean 加入会议信息
     * @param context   上下文对象
     */
    public void joinMeeting(Context context, final SRConfBean mConfBean) {
        // A null bean is ignored without logging.
        if (mConfBean == null) return;
        String action_confId = mConfBean.getConfid();
        String pDmain = mConfBean.getDoMain();
        PubLogUtil.writeToFile(TAG, "PaasVideoUtil...joinMeeting..加入视频会议11..confid：" + action_confId + "   doMain:" + pDmain + " SRVideoBaseConfigure.meetingState:" + SRVideoBaseConfigure.meetingState);
        joinMeet(context, mConfBean);

    }

    /**
     * 入会
     *
     * @param context
     * @param mConfBean
     */
    private void joinMeet(Context context, final SRConfBean mConfBean) {
        // Writes the normalised conference id back into the caller's bean, so the bean is changed
        // after the call. getProperty() is dereferenced without a check, so the bean must carry a
        // property.
        if (context == null || mConfBean == null) return;
        String action_confId = mConfBean.getConfid();
        //设置会议历史记录
        updateMeetHistory(context, action_confId);
        updateMeetHistoryJoin(context, action_confId);
        //会议号
        String mConfId = StringUtil.getConfId(action_confId);
        mConfBean.setConfid(mConfId);
        PubLogUtil.writeToFile(TAG, "PaasVideoUtil.....joinMeet......context:" + context + "  SRConfBean:" + GsonUtil.gsonString(mConfBean));
        // The four-argument joinMeet records history again, this time with the already normalised
        // id, and then starts the activity.
        joinMeet(mConfBean.getConfid(), mConfBean.getPwd(), mConfBean.getProperty().isCameraOn(), mConfBean.getProperty().isMicOn());
    }


    /**
     * 视频入会
     *
     * @param my_context      上下文信息
     * @param doMain          域名
     * @param uid             用户id
     * @param nickname        用户名称
     * @param meeting_number  会议号信息
     * @param pwd             会议密码
     */
    public void joinMeeting(Context my_context, String host, String appid, String secretkey, String doMain,
                            String action, String uid, String nickname, String meeting_number, String pwd, String member_id) {
        // member_id becomes the channel_id extra and the join type is 2.
        String cid = SRCommonUtil.getJoinMeetCompanyId(meeting_number);
        PubLogUtil.writeToFile(TAG, "PaasVideoUtil...joinMeeting..加入视频会议00..confid：" + meeting_number + "  companyId:" + cid + "   doMain:" + doMain + " SRVideoBaseConfigure.meetingState:" + SRVideoBaseConfigure.meetingState);
        joinMeet(my_context, nickname, StringUtil.getConfId(meeting_number),
                pwd, 2, member_id, uid);
    }

    /**
     * 链接地址 入会
     */
    public void joinMeetingUrlConf(Context my_context, String host, String appid, String secretkey, String doMain,
                                   String action, String uid, String nikename, String meeting_number, String pwd) {
        // Always joins with join type 13 through the eleven-argument joinUrlConf.
        joinUrlConf(my_context, host, appid, secretkey, doMain, action, uid, nikename, meeting_number, pwd, 13);
    }


    /**
     * 通知会议信息 入会
     *
     * @param my_context
     * @param host
     * @param appid
     * @param secretkey
     * @param doMain
     * @param action
     * @param uid
     * @param nickname
     * @param meeting_number
     * @param pwd
     * @param member_id
     */
    public void joinMeetingNoticeConf(Context my_context, String host, String appid, String secretkey, String doMain,
                                      String action, String uid, String nickname, String meeting_number, String pwd, String member_id) {
        // Also uses join type 13, but passes member_id as the channel id.
        String cid = SRCommonUtil.getJoinMeetCompanyId(meeting_number);
        PubLogUtil.writeToFile(TAG, "PaasVideoUtil...joinMeetingNoticeConf..会议通知加入会议...confid：" + meeting_number + "  companyId:" + cid + "   doMain:" + doMain + " SRVideoBaseConfigure.meetingState:" + SRVideoBaseConfigure.meetingState);
        joinMeet(my_context, nickname, StringUtil.getConfId(meeting_number),
                pwd, 13, member_id, uid);
    }


    /**
     * 链接地址 入会
     *
     * @param my_context
     * @param host
     * @param appid
     * @param secretkey
     * @param doMain
     * @param action
     * @param uid
     * @param nikename
     * @param meeting_number
     * @param pwd
     * @param joinType
     */
    public void joinUrlConf(Context my_context, String host, String appid, String secretkey, String doMain,
                            String action, String uid, String nikename, String meeting_number, String pwd, int joinType) {
        // The conference number is passed on unnormalised; the private joinMeet normalises it and
        // looks up the company id again for the extra.
        String cid = SRBusinessUtils.getConfCompanyID(meeting_number);
        PubLogUtil.writeToFile(TAG, "PaasVideoUtil..joinUrlConf...链接视频会议.confid:" + meeting_number + " th_type: " + joinType + "  doMain:" + doMain +
                "  uid:" + uid + " nickName:" + nikename + " companyId:" + cid + "  appId:" + appid + " SRVideoBaseConfigure.meetingState:" + SRVideoBaseConfigure.meetingState);
        joinMeet(my_context, nikename, meeting_number, pwd, joinType, "", uid);
    }

    /**
     * 链接地址 入会
     *
     * @param my_context
     * @param host
     * @param appid
     * @param secretkey
     * @param doMain
     * @param action
     * @param uid
     * @param nikename
     * @param meeting_number
     * @param pwd
     * @param joinType
     */
    public void joinUrlConfByInvite(Context my_context, String host, String appid, String secretkey, String doMain,
                                    String action, String uid, String nikename, String meeting_number, String pwd, int joinType) {
        // The company id computed here is passed straight into the Intent, so the companyID extra
        // is set even when the lookup returns empty, unlike the private joinMeet.
        String cid = SRBusinessUtils.getConfCompanyID(meeting_number);
        PubLogUtil.writeToFile(TAG, "PaasVideoUtil..joinUrlConf...链接视频会议.confid:" + meeting_number + " th_type: " + joinType + "  doMain:" + doMain +
                "  uid:" + uid + " nickName:" + nikename + " companyId:" + cid + "  appId:" + appid + " SRVideoBaseConfigure.meetingState:" + SRVideoBaseConfigure.meetingState);
        joinMeetByInvite(my_context, nikename, meeting_number, pwd, joinType, "", cid, uid);
    }

    /**
     * Type 14 only changes the log text; history is recorded the same way in both branches.
     * Returns without launching when the context is null.
     */
    private void joinMeetByInvite(Context context, String nickName, String confid, String pwd, int type, String channel_id, String companyId, String suid) {
        if (context == null) return;
        Intent i = null;
        if (type == 14) {
            log.E("joinMeet::MeetHistory::邀请入会不加@后缀......confid:" + confid);
            updateMeetHistory(context, confid);
            updateMeetHistoryJoin(context, confid);
        } else {
            log.E("joinMeet......meetId:" + confid);
            updateMeetHistory(context, confid);
            updateMeetHistoryJoin(context, confid);
        }

        //会议号
        String action_confId = StringUtil.getConfId(confid);
        PubLogUtil.writeToFile(TAG, "PaasVideoUtil....joinMeet...........context:" + context + "  nickName:" + nickName + "  confid:" + action_confId + "  pwd:" + pwd + "  type:" + type);
        i = new Intent(EnContext.get(), GalmeVelVideoActivity.class);
        // Restricts the Intent to the caller's package, while construction and start use
        // EnContext.
        i.setPackage(context.getPackageName());
        i.putExtra("nickName", nickName);
        i.putExtra("join_type", type);
        i.putExtra("confid", action_confId);
        i.putExtra("conf_pwd", pwd);
        i.putExtra("channel_id", channel_id);
        i.putExtra("companyID", companyId);
        i.putExtra("suid", suid);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        EnContext.get().startActivity(i);
    }

    /**
     * Shared launcher for the typed entry points. The company id is looked up from the raw number
     * and the companyID extra is added only when non-empty, so the activity sees the extra missing
     * rather than empty.
     */
    private void joinMeet(Context context, String nickName, String confid, String pwd, int type, String channel_id, String suid) {
        if (context == null) return;
        Intent i = null;
        String companyId = SRBusinessUtils.getConfCompanyID(confid);
        if (type == 14) {
            log.E("joinMeet::MeetHistory::邀请入会不加@后缀......confid:" + confid);
            updateMeetHistory(context, confid);
            updateMeetHistoryJoin(context, confid);
        } else {
            log.E("joinMeet......meetId:" + confid);
            updateMeetHistory(context, confid);
            updateMeetHistoryJoin(context, confid);
        }

        //会议号
        String action_confId = StringUtil.getConfId(confid);
        PubLogUtil.writeToFile(TAG, "PaasVideoUtil....joinMeet...........context:" + context + "  nickName:" + nickName + "  confid:" + action_confId + "  pwd:" + pwd + "  type:" + type);
        i = new Intent(EnContext.get(), GalmeVelVideoActivity.class);
        // The package comes from the caller's context, so a null context is rejected above before
        // this line.
        i.setPackage(context.getPackageName());
        i.putExtra("nickName", nickName);
        i.putExtra("join_type", type);
        i.putExtra("confid", action_confId);
        i.putExtra("conf_pwd", pwd);
        i.putExtra("channel_id", channel_id);
        i.putExtra("suid", suid);
        if (!StringUtil.isEmptyOrNull(companyId)) {
            i.putExtra("companyID", companyId);
        }
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        EnContext.get().startActivity(i);
    }

    /**
     * 开会，并指定摄像头、麦克风的初始状态
     */
    private void startMeetBox(Context my_context, String nickName, String beginMeetNum, String pwd, int openMeeting, String token, String suid, boolean isCameraOn, boolean isMicOn) {
        if (my_context == null) return;
        Intent i = null;
        String companyId = SRBusinessUtils.getConfCompanyID(beginMeetNum);
        if (openMeeting == 14) {
            log.E("joinMeet::MeetHistory::邀请入会不加@后缀......confid:" + beginMeetNum);
            updateMeetHistory(my_context, beginMeetNum);
            updateMeetHistoryJoin(my_context, beginMeetNum);
        } else {
            log.E("joinMeet......meetId:" + beginMeetNum);
            updateMeetHistory(my_context, beginMeetNum);
            updateMeetHistoryJoin(my_context, beginMeetNum);
        }

        //会议号
        String action_confId = StringUtil.getConfId(beginMeetNum);
        PubLogUtil.writeToFile(TAG, "PaasVideoUtil....joinMeet...........context:" + my_context + "  nickName:" + nickName + "  confid:" + action_confId + "  pwd:" + pwd + "  type:" + openMeeting);
        i = new Intent(EnContext.get(), GalmeVelVideoActivity.class);
        i.setPackage(my_context.getPackageName());
        i.putExtra("nickName", nickName);
        i.putExtra("join_type", openMeeting);
        i.putExtra("confid", action_confId);

        i.putExtra("conf_pwd", pwd);
        i.putExtra("channel_id", token);
        SRConfProperty property = getSRConfProperty(isCameraOn, isMicOn);
        i.putExtra("SRConfProperty", property);

        i.putExtra("suid", suid);
        if (!StringUtil.isEmptyOrNull(companyId)) {
            i.putExtra("companyID", companyId);
        }
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        EnContext.get().startActivity(i);
    }


    /**
     * 增加会议历史记录
     *
     * @param context
     * @param confId  会议号
     */
    private void updateMeetHistoryJoin(Context context, String confId) {
        // An empty id is replaced by the logged-in user's exclusive conference number; when no
        // join-history service is available, nothing is recorded.
        if (context == null) return;
        if (TextUtils.isEmpty(confId)) {
            confId = LoginSpUtil.getInstance().getExclusiveConf();
        }
        ISRJoinMeetHistoryBusinessService joinMeetHistoryService = ModuleUtil.getInstance().getSrJoinMeetHistoryBusinessService(context);
        if (joinMeetHistoryService != null) {
            joinMeetHistoryService.setJoinInputConfid(confId);
        }
    }

    /**
     * 增加会议历史记录
     *
     * @param context
     * @param confId  会议号
     */
    private void updateMeetHistory(Context context, String confId) {
        // Logs before the null-context check, so a null context still leaves a log line. Empty ids
        // fall back to the exclusive conference number, as in updateMeetHistoryJoin.
        log.E("MeetHistory::updateMeetHistory...confId：" + confId);
        if (context == null) return;
        if (TextUtils.isEmpty(confId)) {
            confId = LoginSpUtil.getInstance().getExclusiveConf();
        }
        ISRMeetHistoryBusinessService meetHistoryService = ModuleUtil.getInstance().getSrMeetHistoryBusinessService(context);
        if (meetHistoryService != null) {
            log.E("MeetHistory::updateMeetHistory：：setJoinConfid...confId：" + confId);
            meetHistoryService.setJoinConfid(confId);
        }
    }



    /**
     * 启动会议
     *
     * @param context     上下文对象
     * @param appId       SDK APPId
     * @param secretKye   SDK秘钥
     * @param domain      用户域名
     * @param uid         用户id
     * @param token       用户token
     * @param nikeName    用户昵称
     * @param meeting_number     会议号
     * @param pwd         会议密码
     * @param isVideoMeet true  视频会议    false  音频会议
     */
    public void startMeeting(final Context context, final String appId, final String secretKye, final String domain, final String uid, String token, final String nikeName, final String meeting_number, final String pwd, final boolean isVideoMeet) {
        // The token and domain are saved before the request, so they stay stored even if no
        // meeting starts. The version request carries the company id derived from the meeting
        // number.
        LoginSpUtil.getInstance().setLoginToken(token);
        ServerSpUtil.getInstance().setSharePreferLastDoMain(domain);
        ISRServerConfigureBusinessService serverConfigureBusinessService = ModuleUtil.getInstance().getSRServerConfigureBusinessService(context);
        if (serverConfigureBusinessService != null) {
            serverConfigureBusinessService.loadRestfulVersion(domain, secretKye, token, SRBusinessUtils.getConfCompanyID(meeting_number), "/api/version/get", new RouterCallBack() {
                @Override
                public void onRouterCallBackResult(Context context, int what, Object... obj) {
                    // Only the first callback value is used, cast to RestfulVersioSuccess, and its
                    // domain replaces the domain argument; an empty result launches nothing. The
                    // callback's own context parameter is the one the launch uses.
                    if (obj.length > 0) {
                        RestfulVersioSuccess version = (RestfulVersioSuccess) obj[0];
                        String doMain = version.getDoMain();
                        version.getCompanyId();
                        // A video meeting goes through startMeeting (join type 3); an audio
                        // meeting goes through startAudioMeeting (join type 4).
                        if (isVideoMeet) {
                            startMeeting(context,PassSdkUtil.getInstance().getServerUrl(), appId, secretKye, doMain, BaseConfiguration.Resource.CONNECT_JOIN_URL, uid, nikeName, meeting_number, pwd);
                        } else {
                            startAudioMeeting(context,PassSdkUtil.getInstance().getServerUrl(), appId, secretKye, doMain, BaseConfiguration.Resource.CONNECT_JOIN_URL, uid, nikeName, meeting_number, pwd);
                        }
                    }
                }

                @Override
                public void onRouterCallBackError(RouterError error) {

                }
            });
        }
    }


    /**
     * 开启会议
     *
     * @param my_context
     * @param host
     * @param appid
     * @param companyid
     * @param doMain
     * @param action
     * @param uid
     * @param nikename
     * @param meeting_number
     */
    public void startMeeting(Context my_context, String host, String appid, String companyid, String doMain,
                             String action, String uid, String nikename, String meeting_number, String pwd) {
        // Launches through the private joinMeet with join type 3 and an empty channel id.
        String cid = SRCommonUtil.getJoinMeetCompanyId(meeting_number);
        PubLogUtil.writeToFile(TAG, "ThirdApi。。joinMeet...startMeeting.开始会议。。。doMain:" + doMain + " Configure.meetingState:" + SRVideoBaseConfigure.meetingState + "  companyID:" + cid);
        joinMeet(my_context, nikename, StringUtil.getConfId(meeting_number), pwd, 3, "", uid);
    }


    public void startMeetingBox(Context my_context, String host, String appid, String companyid, String doMain,
                             String action, String uid, String nikename, String meeting_number, String pwd) {
        String cid = SRCommonUtil.getJoinMeetCompanyId(meeting_number);
        boolean isMic;
        boolean isCameraOn;
        // Without a stored exclusive conference number the server-configured start settings apply;
        // with one, the exclusive-conference settings apply.
        if (StringUtil.isEmptyOrNull(LoginSpUtil.getInstance().getExclusiveConf())) {
            //是否开启默认静音
            String defaultMic1 = ConfigFromServerUtil.getStartMeetingSettingMicAutoEnable();
            //是否开启默认关闭视频
            String defaultCamara = ConfigFromServerUtil.getStartMeetingSettingCamaraAutoEnable();
            isMic = StringUtil.StringToBoolean(defaultMic1);
            isCameraOn = StringUtil.StringToBoolean(defaultCamara);

            log.E("startMeetingBox" + "  开始会议默认配置:       micAutoEnable: " + defaultMic1 + "   camaraAutoEnable: " + defaultCamara);
        } else {
            //是否开启默认静音
            String defaultMic1 = SRCommonUtil.getStartExclusiveMicAutoEnable();
            //是否开启默认关闭视频
            String defaultCamara = SRCommonUtil.getStartExclusiveCamaraAutoEnable();
            isMic = StringUtil.StringToBoolean(defaultMic1);
            isCameraOn = StringUtil.StringToBoolean(defaultCamara);

            log.E("startMeetingBox" + "  专属会议号默认配置:       micAutoEnable: " + defaultMic1 + "   camaraAutoEnable: " + defaultCamara);
        }
        PubLogUtil.writeToFile(TAG, "ThirdApi。。joinMeet...startMeeting.开始会议。。。doMain:" + doMain + " Configure.meetingState:" + SRVideoBaseConfigure.meetingState + "  companyID:" + cid);
        // The parsed settings are inverted as in startMeet; for example if the camera setting
        // parses to true, the camera starts off. The join type is 3 and the token is empty.
        startMeetBox(my_context, nikename, StringUtil.getConfId(meeting_number), pwd, 3, "", uid, !isCameraOn, !isMic);
    }


    /**
     * 设置探测信息
     *
     * @param probeHost       服务器地址
     * @param probePort       服务器端口
     * @param hasProbeServer  是否配有探测服务器
     * @param probeServerPort 探测服务器端口
     */
    public void setProbeInfo(String probeHost, String probePort, boolean hasProbeServer, String probeServerPort) {
        // A null or empty port becomes 0; otherwise Long.parseLong converts it, so "8080" gives
        // 8080 and non-numeric text throws NumberFormatException.
        Long port = StringUtil.isEmptyOrNull(probeServerPort) ? 0L : Long.parseLong(probeServerPort);
        SRVideoPresenter.getInstance().setProbeInfo(probeHost, probePort, hasProbeServer, port);
    }

}
