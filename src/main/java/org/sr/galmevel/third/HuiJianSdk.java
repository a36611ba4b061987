/*
 * Implements the IHuiJianSdk entry points as a lazily created singleton that forwards each call to
 * shared helpers. init configures the video plugin, PaasVideoUtil, the native rmmservice layer,
 * the language and the activity lifecycle tracker inherited from HuiJianSdkUtil. Start and join
 * calls first store credentials and user identity through saveData, then hand the meeting request
 * to PaasVideoUtil. Meeting queries read state from SRVideoPresenter only after SRUtil reports a
 * connected meeting, and answer through listener callbacks. Invitation handling and language
 * switching are passed on to WsConnect, WsUtil and MultiLanguageUtil.
 */
package org.sr.galmevel.third;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.sr.galmevel.rrtcvideo.util.WsUtil;
import com.sr.galmevel.rtcvideo.business.util.SRUtil;
import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.List;

import org.sr.present.business.SRVideoPresenter;
import org.sr.galmevel.entry.Participant;
import org.sr.galmevel.paasEvent.OnGetMeetingInfoListener;
import org.sr.galmevel.paasEvent.OnGetParticipantInfoListener;
import org.sr.galmevel.util.PaasVideoUtil;
import org.sr.galmevel.util.WsConnect;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.galmevel.MeetingInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.entry.srwebsocket.WsParm;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.util.ServerSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.util.LoginSpUtil;
import org.fenratia.huijian.hd.basemodule.plug.VideoPlugManage;
import org.fenratia.huijian.hd.basemodule.util.PassSdkUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.huijian.hd.basemodule.util.language.LanguageEntry;
import org.fenratia.huijian.hd.basemodule.util.language.MultiLanguageUtil;

import rmmservice.IMServiceNative;
import rmmservice.rmmservice_2;

public class HuiJianSdk extends HuiJianSdkUtil implements IHuiJianSdk {

    public static final String TAG = HuiJianSdk.class.getSimpleName();
    public static  int count =0;

    private static SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);
    /**
     * Volatile so the double-checked locking in getInstance never publishes a partly built
     * instance to another thread.
     */
    private static volatile HuiJianSdk meetingManage = null;

    /**
     * The first null check skips locking once the instance exists; the second, inside the lock,
     * stops two threads that both saw null from creating two instances.
     */
    public static HuiJianSdk getInstance() {
        if (meetingManage == null) {
            synchronized (HuiJianSdk.class) {
                if (meetingManage == null) {
                    meetingManage = new HuiJianSdk();
                }
            }
        }
        return meetingManage;
    }

    public HuiJianSdk() {

    }

    /**
     * Order matters: PaasVideoUtil is initialized and the join URL path set before the native
     * layer is configured. Each call registers another lifecycle callback that also changes the
     * shared started-activity count, so this should run once per process.
     */
    @Override
    public void init(Application application) {
        VideoPlugManage.getManager().setHardCode(false);
        PaasVideoUtil.getInstance().initialize(application);

        BaseConfiguration.Resource.CONNECT_JOIN_URL = "/portal/static/pages/srhuijianpro.html?id=";



        VideoPlugManage.getManager().setCameraCaptureSize(1280,720);

        // 初始化服务器地址
        IMServiceNative.RMM_Init("");
        // Reads the domain and proxy company ID already held in preferences at this moment;
        // saveData, called later by startMeeting or joinMeeting, writes that domain preference
        // again.
        rmmservice_2.RMM_InitApiUrl(ServerSpUtil.getInstance().getSharePreferDoMain(), ServerSpUtil.getInstance().getProxyCompanyID());


        // 多语言
        rmmservice_2.RMM_InitLanguage(MultiLanguageUtil.getInstance().getLanguageString(application.getApplicationContext()));

        initActivityLifecycle(application);
        MultiLanguageUtil.getInstance().saveSystemCurrentLanguage(application);
        MultiLanguageUtil.getInstance().setConfiguration(application);
    }

    @Override
    public void startMeeting(Context context, String appId, String appSecret, String appDomainUrl, String userID, String merchanUserId, String displayUserName, String subjectCustomInfo, String confPwd, boolean isController) {
        // Credentials must be stored before startMeet runs, because the meeting request is sent
        // only after saveData returns; isController is not forwarded.
        saveData(context, appId, appSecret, appDomainUrl, userID, merchanUserId, displayUserName);
        PaasVideoUtil.getInstance().startMeet(subjectCustomInfo, confPwd);
    }

    @Override
    public void joinMeeting(Context context, String appId, String secret, String appDomainUrl, String userID, String merchanUserId, String displayUserName, String confId, String confPwd) {
        saveData(context, appId, secret, appDomainUrl, userID, merchanUserId, displayUserName);
        PaasVideoUtil.getInstance().joinMeet(confId, confPwd);
    }

    @Override
    public void joinMeeting(Context context, String appId, String secret, String appDomainUrl, String userID, String merchanUserId, String displayUserName, String confId, String confPwd, boolean isOpenCamera, boolean isOpenMic) {
        saveData(context, appId, secret, appDomainUrl, userID, merchanUserId, displayUserName);
        // The camera flag is passed as given, but the microphone flag is passed negated, so
        // isOpenMic true arrives as false.
        PaasVideoUtil.getInstance().joinMeet(confId, confPwd,isOpenCamera,!isOpenMic);
    }

    @Override
    public void joinMeetingByInvite(String parentUid, MeetingInfo conferenceInfo, String newSreAppAuth, String newMerchantId) {
        // A null invitation returns at once without any callback or error.
        if (conferenceInfo == null) {
            return;
        }
        try {
            Log.e("", "........startActivity..start......confId:" + conferenceInfo.getConfId());
            //登录的SRID
            String srid = LoginSpUtil.getInstance().getLoginSuid();
            //登录的昵称
            String fullName = LoginSpUtil.getInstance().getLoginNikeName();
            String displayName = "";

            // The display name is the subject, with "@" and the domain name appended when that
            // name is non-empty, e.g. subject "Weekly" and domain "d1" give "Weekly@d1".
            String subject = conferenceInfo.getSubject();
            String nickname = conferenceInfo.getDomainName();
            if (!StringUtil.isEmptyOrNull(nickname)) {
                subject += "@" + nickname;
            }
            displayName = subject;
            // The SRID and nickname come from the login preferences, which saveData fills. The
            // parentUid argument is not used here.
            PaasVideoUtil.getInstance().joinUrlConfByInvite(EnContext.get(), PassSdkUtil.getInstance().getServerUrl(), newSreAppAuth, newMerchantId, ServerSpUtil.getInstance().getSharePreferDoMain(), BaseConfiguration.Resource.CONNECT_JOIN_URL, srid, fullName, displayName, conferenceInfo.getConfPwd(), 14);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endMeeting() {
        // Leaving is requested by posting the "sdk_api_leave_meet" event with true; whatever
        // subscribes to it does the actual leave.
        EventBusHander.getInstance().handMessageEvent("sdk_api_leave_meet",true);
    }

    @Override
    public void endMeeting(Context context) {
        endMeeting();
    }

    /**
     * Returns true whenever a meeting is connecting, even if requestBackFront then does nothing
     * because the app is already in front.
     */
    @Override
    public boolean onBackMeeting() {
        if (SRUtil.isMeetConnecting()) {
            log.E("ScreenCaptureService.....回到前台....");
            requestBackFront();
            return true;
        }
        return false;
    }

    @Override
    public  boolean onBackMeeting(Context context) {
      return   onBackMeeting();
    }

    /**
     * Three outcomes: onFailed with code 1001 when no meeting is connecting, onSuccess(null) when
     * the presenter has no room info, and otherwise onSuccess with a MeetingInfo built from it. A
     * null listener is allowed and simply gets nothing.
     */
    @Override
    public void getMeetingInfo(OnGetMeetingInfoListener listener) {
        if (!SRUtil.isMeetConnecting()) {
            if (listener != null) {
                listener.onFailed(1001,"未入会,无法获取会议信息");
            }
            return;
        }
        RRoomInfo rInfo = SRVideoPresenter.getInstance().getRoomInfo();

        if (rInfo == null) {
            if (listener != null) {
                listener.onSuccess(null);
            }
            return;
        }
        //转换confInfo
        MeetingInfo info = new MeetingInfo();
        // Only the room ID, start and end times, terminal name and room name are copied; other
        // MeetingInfo fields stay at their defaults.
        info.setConfId(rInfo.getRoomId());
        info.setStartTime(rInfo.getStartTime());
        info.setEndTime(rInfo.getEndTime());
        info.setNickname(rInfo.getTermName());
        info.setSubject(rInfo.getRoomName());
        if (listener != null) {
            listener.onSuccess(info);
        }
    }

    @Override
    public void getMeetingInfo(Context context, OnGetMeetingInfoListener listener){
        getMeetingInfo(listener);
    }

    /**
     * An empty or null user list and a list where every entry is null both end in onSuccess(null),
     * not onFailed; onFailed with 1001 is kept for the not-in-meeting case.
     */
    @Override
    public void getParticipantInfoList(OnGetParticipantInfoListener listener) {
        if (!SRUtil.isMeetConnecting()) {
            if (listener != null) {
                listener.onFailed(1001,"未入会,无法获取参会人");
            }
            return;
        }

        List<RUserInfo> allUser = SRVideoPresenter.getInstance().getUserList(RConstants.eRUserListType.UserList_All);
        if (allUser != null && allUser.size() > 0) {
            List<Participant> huodeList = getJoinParticipantList(allUser);
            if (huodeList != null && huodeList.size() > 0) {
                if (listener != null) {
                    listener.onSuccess(huodeList);
                }
            } else {
                if (listener != null) {
                    listener.onSuccess(null);
                }
            }
        } else {
            if (listener != null) {
                listener.onSuccess(null);
            }
        }
    }

    @Override
    public void getParticipantInfoList(Context context, OnGetParticipantInfoListener listener) {
        getParticipantInfoList(listener);
    }

    @Override
    public void setTerminalName(Context context, String currentUserId) {

    }

    @Override
    public List<Participant> getJoinParticipantList(List<RUserInfo> participantList) {
        if (participantList != null && participantList.size() > 0) {
            int itemSize = participantList.size();
            List<Participant> data = null;
            data = new ArrayList<>();
            for (int i = 0; i < itemSize; i++) {
                RUserInfo item = participantList.get(i);
                if (item == null) {
                    continue;
                }
                Participant entry = new Participant();
                entry.setUid(item.getUserId());
                entry.setNikeName(item.getUserName());
                data.add(entry);
            }
            return data;
        }
        return null;
    }

    @Override
    public void connectWS(Context context, WsParm wsInviteParam) {
        WsConnect.getInstance().connectWSForThird(context, wsInviteParam);
    }

    @Override
    public void disConnectWS() {
        WsUtil.getInstance().disConnectWs();
    }


    @Override
    public void setInviteToMeetingToAutoAnswer(boolean isautoanswer) {
        WsConnect.getInstance().setInviteToMeetingToAutoAnswer(isautoanswer);
    }

    @Override
    public void setInviteToMeetingToNotDisturb(boolean isNotDisturb) {
        WsConnect.getInstance().setInviteToMeetingToNotDisturb(isNotDisturb);
    }

    @Override
    public void startOrStopSharing(Context context, boolean isShare) {

    }

    @Override
    public void waterMark(Context context, String text) {

    }

    @Override
    public String getLongConfId(Context context) {
        return getLongConfId();
    }

    /**
     * Returns an empty string, never null, when the presenter holds no meeting info.
     */
    @Override
    public String  getLongConfId() {
        MeetingInfo rInfo = SRVideoPresenter.getInstance().getMeetingInfo();
        if(rInfo == null){
            return "";
        }
        return rInfo.getConfId();
    }

    public void saveSystemCurrentLanguage(Context context) {
        MultiLanguageUtil.getInstance().saveSystemCurrentLanguage(context);
    }

    public void setLanguageConfiguration(Application context) {
        MultiLanguageUtil.getInstance().setConfiguration(context);
    }

    /**
     * English maps to name "English", en-US, type 2; anything else maps to "简体中文", zh-CN, type 1.
     * The entry is then passed to MultiLanguageUtil.updateLanguage with the given context.
     */
    @Override
    public void setIsEnglish(Context context,boolean isEn){
        LanguageEntry entry = new LanguageEntry();
        if(isEn){
            entry.setName("English");
            entry.setLang("en");
            entry.setCountry("US");
            entry.setType(2);
        }else{
            entry.setName("简体中文");
            entry.setLang("zh");
            entry.setCountry("CN");
            entry.setType(1);
        }
        MultiLanguageUtil.getInstance().updateLanguage(context,entry);
    }

    public boolean isEnglish(Context context){
        return MultiLanguageUtil.getInstance().isEnglish(context);
    }

    /**
     * A fixed string, not read from the build.
     */
    @Override
    public String getVersion() {
        return "5.3.3.240201";
    }
}
