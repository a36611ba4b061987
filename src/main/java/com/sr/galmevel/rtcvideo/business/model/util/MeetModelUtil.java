/*
 * Translates between the RTC engine's integer codes and the app's enums, builds the
 * conference-control request objects the app sends, and keeps a few meeting values in shared
 * preferences. Each request builder caches one static instance, refills it on every call and
 * returns that same object, so a later call changes what an earlier caller is still holding. The
 * lock-video, unlock-video and delete-participant requests and getUserSrcid also share one
 * source-id list, and the four record and live requests share one media-info object. The
 * code-to-enum converters compare the input against each constant's value in turn and return a
 * fixed default when nothing matches. destroy() drops every cached object and list, so the next
 * call to any builder allocates a fresh one.
 */
package com.sr.galmevel.rtcvideo.business.model.util;

import android.text.TextUtils;

import com.sr.hj.rtc.api.contant.AudioDevice;
import com.sr.hj.rtc.api.contant.SREngineApmNsMode;
import com.sr.hj.rtc.api.contant.SREngineTermType;
import com.sr.hj.rtc.api.contant.SREngineUserType;
import com.sr.hj.rtc.api.contant.SRProductType;
import com.sr.hj.rtc.api.contant.SRVideoProfileType;
import com.sr.hj.rtc.api.contant.SRVideoRotation;
import com.sr.hj.rtc.api.contant.SRVideoStreamType;
import com.sr.hj.rtc.api.contant.SRVideoType;
import com.sr.hj.rtc.api.contant.SR_CFG_SELECT_VIDEO_STREAM;
import com.sr.hj.rtc.api.contant.SRoomType;
import com.sr.hj.rtc.api.contant.STDEngineTermType;
import com.sr.hj.rtc.api.model.SRChannelConfiguration;
import com.sr.hj.rtc.api.model.room.GroupMeetingRoomInfo;
import com.sr.hj.rtc.api.model.room.LiveSetting;
import com.sr.hj.rtc.api.model.room.RspJoinCasContent;
import com.sr.hj.rtc.api.model.room.SRConferenceAbnormal;
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlDelParticipants;
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlForceMute;
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlLockConf;
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlLockVideo;
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlMasterTransfer;
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlMuteAudioAllTerm;
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlPermissionHandUp;
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlPutAllHandDown;
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlReqConfStatus;
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlStartMeetingLive;
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlStartMeetingRecord;
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlStopMeetingLive;
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlStopMeetingRecord;
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlTermSelfExitGroupMeetingRoom;
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlUnLockVideo;
import com.sr.hj.rtc.api.model.room.SRMediaPInfo;
import com.sr.hj.rtc.api.model.room.SRMediaPScreenInfo;
import com.sr.hj.rtc.api.model.room.SubtitleInfo;
import com.sr.hj.rtc.api.model.room.TermGroupInfo;
import com.sr.hj.rtc.api.model.room.TermInfo;
import com.sr.galmevel.rtcvideo.business.contant.Configure;
import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.galmevel.MeetingInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RTerSubtitleBean;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RChannelConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.util.ServerSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.util.LoginSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srmeethistorybusiness.util.HistorySpUtil;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.huijian.hd.basemodule.util.ToolsUtil;
import org.fenratia.pub.PubLogUtil;
import org.fenratia.pub.SharedPreferencesUtil;

/**
 * All members are static and none are synchronized, so every caller in the process shares the
 * cached request objects declared below.
 */
public class MeetModelUtil {

    /**
     * Logger built with the app-wide level from BaseAppConfigure; in this class only the two
     * exclusive-conference methods write to it.
     */
    static SRLog log = new SRLog(MeetModelUtil.class.getName(), BaseAppConfigure.LOG_LEVE);

    /**
     * One reusable list that getSrcidList clears and refills with a single id, so every request
     * built from it shows only the id from the most recent call.
     */
    private static ArrayList<Integer> srcidList;
    /**
     * Cached request objects, one per builder method below; each is created on first use,
     * overwritten field by field on every call, and set back to null by destroy().
     */
    private static SRConferenceCtrlStartMeetingRecord ctrlStartMeetingRecord;
    /**
     * Shared by all four record and live builders through getSRMediaPInfoList, so the start and
     * stop requests for recording and live can all point at this same object.
     */
    private static SRMediaPInfo mediaPInfo;
    private static SRConferenceCtrlStopMeetingRecord ctrlStopMeetingRecord;
    private static SRConferenceCtrlStartMeetingLive ctrlStartMeetingLive;
    private static SRConferenceCtrlStopMeetingLive ctrlStopMeetingLive;
    private static SRConferenceCtrlLockVideo ctrlLockVideo;
    private static SRConferenceCtrlUnLockVideo ctrlUnLockVideo;
    private static SRConferenceCtrlDelParticipants ctrlDelParticipants;
    private static SRConferenceCtrlMuteAudioAllTerm ctrlMuteAudioAllTerm;
    private static SRConferenceCtrlForceMute ctrlForceMute;
    private static SRConferenceCtrlMasterTransfer ctrlMasterTransfer;
    private static SRConferenceCtrlPermissionHandUp ctrlPermissionHandUp;
    private static SRConferenceCtrlPutAllHandDown ctrlPutAllHandDown;
    private static SRConferenceCtrlLockConf ctrlLockConf;
    private static SRChannelConfiguration channelConfiguration;
    /**
     * These three objects are used only by getSRConferenceCtrlTermSelfExitGroupMeetingRoom and are
     * chained: info holds groupInfo, which holds roomInfo.
     */
    private static GroupMeetingRoomInfo roomInfo;
    private static SRConferenceCtrlTermSelfExitGroupMeetingRoom info;
    private static TermGroupInfo groupInfo;
    private static SRConferenceCtrlReqConfStatus ctrlReqConfStatus;
    private static SRConferenceAbnormal conferenceAbnormal;
    /**
     * Cleared on its own by clearRTerSubtitleBean as well as by destroy(), so subtitle state can
     * be reset without dropping the control requests.
     */
    private static RTerSubtitleBean rTerSubtitleBean;

    /**
     * Stores the meeting's exclusive conference number for the logged-in user, but only when the
     * chairman field equals the login suid and the conference category is 1. If the meeting has
     * not been joined yet, the third-party conf id is stored as it is, even when empty. After
     * joining, it is stored only under single sign-on, and the subject is used when that id is
     * empty. A joined meeting without single sign-on changes nothing. Example: category 1,
     * chairman equal to the suid, joined, single sign-on, empty third id and subject "8001" stores
     * "8001".
     */
    public static void updateExclusiveConf(MeetingInfo meetingInfo){
        if(meetingInfo == null){
            return;
        }
        String suid = LoginSpUtil.getInstance().getLoginSuid();
        // The whole chairman string is compared with the suid, so the check passes only when that
        // field holds exactly this one suid.
        if(StringUtil.isSameString(meetingInfo.getChairmans(), suid) && meetingInfo.getConfCategory() == 1){
            String exclusiveConfId = meetingInfo.getThirdConfId();
            if(!meetingInfo.isJoinMeet()){
                updateExclusiveConfId(exclusiveConfId);
            }else{
                if(ToolsUtil.isSignLogin()){
                    // Under single sign-on the subject stands in for a missing third-party id, so
                    // something non-empty is stored whenever the subject has a value.
                    if (StringUtil.isEmptyOrNull(exclusiveConfId)) {
                        log.E("单点登录需要更新专属会议号...getM_subject："  + meetingInfo.getSubject());
                        exclusiveConfId = meetingInfo.getSubject();
                        updateExclusiveConfId(exclusiveConfId);
                    }else{
                        log.E("单点登录需要更新专属会议号...getExclusiveConfId："  + exclusiveConfId);
                        updateExclusiveConfId(exclusiveConfId);
                    }
                }
            }
        }
    }

    /**
     * Seeds both the join-conference and typed-conference history for this suid with the new
     * number, but only when no exclusive number was stored before; a change from one stored number
     * to another leaves the history alone. The stored exclusive number is overwritten in both
     * cases. The old value must be read before the final setExclusiveConf call, because reading it
     * afterwards would hide the first-time case.
     */
    private static void updateExclusiveConfId(String exclusiveConfId){
        String loginExclusiveConfId = LoginSpUtil.getInstance().getExclusiveConf();
        log.E("MeetHistory....updateExclusiveConfId....loginExclusiveConfId:"  + loginExclusiveConfId);
        if(TextUtils.isEmpty(loginExclusiveConfId)){
            String suid = LoginSpUtil.getInstance().getLoginSuid();
            log.E("MeetHistory.......当前登录信息中专属会议号为空...." + "loginExclusiveConfId:" + loginExclusiveConfId + "  exclusiveConfId:" + exclusiveConfId + " suid:" + suid);
            HistorySpUtil.getInstance().setJoinConfid(exclusiveConfId, suid);
            HistorySpUtil.getInstance().setJoinInputConfid(exclusiveConfId, suid);
        }
        LoginSpUtil.getInstance().setExclusiveConf(exclusiveConfId);
    }


    /**
     * Sorts an engine terminal type into the app's coarse terminal categories. The
     * standard-protocol category argument is consulted only when the engine type is
     * SR_TERM_TYPE_UNKNOW. Engine types that appear in none of the lists below, such as the VWS
     * types, the WIN8 mobile, PC and TV types, and the macOS, Ubuntu, CentOS and Kylin WebRTC
     * types, end at Term_Unknown.
     */
    public static RConstants.eRTermType getUserTermType(int rtcTerType, int rtcTerTypeCat){
        if(rtcTerType == SREngineTermType.SR_TERM_TYPE_UNKNOW.getValue()){
            // The AUTO, SIP and H.323 terminal, MCU and PSTN codes, plus AUTO VX, count as
            // standard terminals; any other category with an unknown engine type falls through to
            // Term_Monitor or Term_Unknown.
            if (rtcTerTypeCat == STDEngineTermType.STD_TERM_TYPE_AUTO_TER.getValue() ||
                    rtcTerTypeCat == STDEngineTermType.STD_TERM_TYPE_AUTO_MCU.getValue() ||
                    rtcTerTypeCat == STDEngineTermType.STD_TERM_TYPE_AUTO_PSTN.getValue() ||
                    rtcTerTypeCat == STDEngineTermType.STD_TERM_TYPE_AUTO_VX.getValue() ||
                    rtcTerTypeCat == STDEngineTermType.STD_TERM_TYPE_SIP_TER.getValue() ||
                    rtcTerTypeCat == STDEngineTermType.STD_TERM_TYPE_SIP_MCU.getValue() ||
                    rtcTerTypeCat == STDEngineTermType.STD_TERM_TYPE_SIP_PSTN.getValue() ||
                    rtcTerTypeCat == STDEngineTermType.STD_TERM_TYPE_H323_TER.getValue() ||
                    rtcTerTypeCat == STDEngineTermType.STD_TERM_TYPE_H323_MCU.getValue() ||
                    rtcTerTypeCat == STDEngineTermType.STD_TERM_TYPE_H323_PSTN.getValue()){
                return RConstants.eRTermType.Term_Standard;
            }else if (rtcTerTypeCat == STDEngineTermType.STD_TERM_TYPE_AUTO_MONITOR_LIVE.getValue() ||
                    rtcTerTypeCat == STDEngineTermType.STD_TERM_TYPE_AUTO_MONITOR_REC.getValue() ||
                    rtcTerTypeCat == STDEngineTermType.STD_TERM_TYPE_GB28181_MONITOR_LIVE.getValue() ||
                    rtcTerTypeCat == STDEngineTermType.STD_TERM_TYPE_GB28181_MONITOR_REC.getValue()){
                return RConstants.eRTermType.Term_Monitor;
            }
            return RConstants.eRTermType.Term_Unknown;
        }else if(rtcTerType == SREngineTermType.SR_TERM_TYPE_ANDROID_ARM_TV.getValue() ||//3288
                rtcTerType == SREngineTermType.SR_TERM_TYPE_UNKNOW_TV.getValue() ||
                rtcTerType == SREngineTermType.SR_TERM_TYPE_WIN10_X86_TV.getValue() ||
                rtcTerType == SREngineTermType.SR_TERM_TYPE_WIN7_X86_TV.getValue() ||
                rtcTerType == SREngineTermType.SR_TERM_TYPE_WINDOWSXP_X86_TV.getValue() ||
                rtcTerType == SREngineTermType.SR_TERM_TYPE_UBUNTU_X86_TV.getValue() ||
                rtcTerType == SREngineTermType.SR_TERM_TYPE_UBUNTU_X86_TV_LOW.getValue() ||
                rtcTerType == SREngineTermType.SR_TERM_TYPE_CENTOS_X86_TV.getValue() ||
                rtcTerType == SREngineTermType.SR_TERM_TYPE_KYLIN_ARM_TV.getValue()){
            return RConstants.eRTermType.Term_3288;
        }else if(rtcTerType == SREngineTermType.SR_TERM_TYPE_UNKNOW_PC.getValue() ||//PC
                rtcTerType == SREngineTermType.SR_TERM_TYPE_WIN10_X86_PC.getValue() ||
                rtcTerType == SREngineTermType.SR_TERM_TYPE_WIN7_X86_PC.getValue() ||
                rtcTerType == SREngineTermType.SR_TERM_TYPE_WINDOWSXP_X86_PC.getValue() ||
                rtcTerType == SREngineTermType.SR_TERM_TYPE_UBUNTU_X86_PC.getValue() ||
                rtcTerType == SREngineTermType.SR_TERM_TYPE_CENTOS_X86_PC.getValue() ||
                rtcTerType == SREngineTermType.SR_TERM_TYPE_KYLIN_ARM_PC.getValue() ||
                rtcTerType == SREngineTermType.SR_TERM_TYPE_ANDROID_ARM_PC.getValue()){
            return RConstants.eRTermType.Term_PC;
        }else if(rtcTerType == SREngineTermType.SR_TERM_TYPE_UNKNOW_MOBILE.getValue() ||//手机
                rtcTerType == SREngineTermType.SR_TERM_TYPE_WIN7_X86_MOBILE.getValue() ||
                rtcTerType == SREngineTermType.SR_TERM_TYPE_WINDOWSXP_X86_MOBILE.getValue() ||
                rtcTerType == SREngineTermType.SR_TERM_TYPE_UBUNTU_X86_MOBILE.getValue() ||
                rtcTerType == SREngineTermType.SR_TERM_TYPE_CENTOS_X86_MOBILE.getValue() ||
                rtcTerType == SREngineTermType.SR_TERM_TYPE_KYLIN_ARM_MOBILE.getValue() ||
                rtcTerType == SREngineTermType.SR_TERM_TYPE_IOS_ARM_MOBILE.getValue() ||
                rtcTerType == SREngineTermType.SR_TERM_TYPE_ANDROID_ARM_MOBILE.getValue() ||
                rtcTerType == SREngineTermType.SR_TERM_TYPE_WIN10_X86_MOBILE.getValue()){
            return RConstants.eRTermType.Term_Mobile;
        }
        else if(rtcTerType == SREngineTermType.SR_TERM_TYPE_UNKNOW_WEBRTC_SFU.getValue() ||//Webrtc
                rtcTerType == SREngineTermType.SR_TERM_TYPE_WIN10_X86_WEBRTC_SFU.getValue() ||
                rtcTerType == SREngineTermType.SR_TERM_TYPE_WIN8_X86_WEBRTC_SFU.getValue() ||
                rtcTerType == SREngineTermType.SR_TERM_TYPE_WINDOWSXP_X86_WEBRTC_SFU.getValue() ||
                rtcTerType == SREngineTermType.SR_TERM_TYPE_IOS_ARM_WEBRTC_SFU.getValue() ||
                rtcTerType == SREngineTermType.SR_TERM_TYPE_ANDROID_WEBRTC_SFU.getValue()){
                return RConstants.eRTermType.Term_Webrtc;
        }else if(rtcTerType == SREngineTermType.SR_TERM_TYPE_MACOS_X86_PC.getValue() ||//Mac
                rtcTerType == SREngineTermType.SR_TERM_TYPE_MACOS_ARM_PC.getValue()){
            return RConstants.eRTermType.Term_Mac;
        }
        return RConstants.eRTermType.Term_Unknown;
    }

    /**
     * Compares the code with each eRUserType value in order and returns the first match. Any
     * unmatched code becomes User_Temp, so a caller cannot tell an unknown code from a real
     * temporary user.
     */
    public static RConstants.eRUserType getUserType(int fromTermType){
        if(fromTermType == RConstants.eRUserType.User_Temp.getValue()){
            return RConstants.eRUserType.User_Temp;
        }else if(fromTermType == RConstants.eRUserType.User_Official.getValue()){
            return RConstants.eRUserType.User_Official;
        }else if(fromTermType == RConstants.eRUserType.User_UBox.getValue()){
            return RConstants.eRUserType.User_UBox;
        }else if(fromTermType == RConstants.eRUserType.User_Standard.getValue()){
            return RConstants.eRUserType.User_Standard;
        }else if(fromTermType == RConstants.eRUserType.User_Monitor.getValue()){
            return RConstants.eRUserType.User_Monitor;
        }else if(fromTermType == RConstants.eRUserType.User_domain.getValue()){
            return RConstants.eRUserType.User_domain;
        }else if(fromTermType == RConstants.eRUserType.User_3288.getValue()){
            return RConstants.eRUserType.User_3288;
        }else if(fromTermType == RConstants.eRUserType.User_MonitorRecord.getValue()){
            return RConstants.eRUserType.User_MonitorRecord;
        }else if(fromTermType == RConstants.eRUserType.User_Webrtc.getValue()){
            return RConstants.eRUserType.User_Webrtc;
        }
        return RConstants.eRUserType.User_Temp;
    }

    /**
     * Same lookup pattern as getUserType. Unmatched codes become Dev_Term, which getCallOption
     * treats like any other non-MCU device, so it returns an empty option for them.
     */
    public static RConstants.eRDevType getDevType(int deviceType){
        if (deviceType == RConstants.eRDevType.Dev_Term.getValue()){
            return RConstants.eRDevType.Dev_Term;
        }else if (deviceType == RConstants.eRDevType.Dev_MCU.getValue()){
            return RConstants.eRDevType.Dev_MCU;
        }else if (deviceType == RConstants.eRDevType.Dev_Monitor.getValue()){
            return RConstants.eRDevType.Dev_Monitor;
        }else if (deviceType == RConstants.eRDevType.Dev_PSTN.getValue()){
            return RConstants.eRDevType.Dev_PSTN;
        }
        return RConstants.eRDevType.Dev_Term;
    }

    /**
     * True only for an exact match with Configure.Special.SPECIALTYPE; every other specialtype
     * value, including 0, gives false.
     */
    public static boolean isProScreen(int specialtype){
       if (specialtype == Configure.Special.SPECIALTYPE){
           return true;
       }
       return false;
    }

    public static String getExitReason(String reason){
        if (StringUtil.isEmptyOrNull(reason)){
            return reason;
        }
        if(reason.contains("@Exit Cas Room")){
            String[] str = reason.split("@");
            return str[0];
        }
        return reason;
    }

    /**
     * Only two engine terminal types are ever reported for this app: the Android ARM TV code on
     * box hardware and the Android ARM mobile code everywhere else.
     */
    public static int  getTermType(){
        if (PlatFormTypeUtil.isBox()){
            return SREngineTermType.SR_TERM_TYPE_ANDROID_ARM_TV.getValue();
        }
        return SREngineTermType.SR_TERM_TYPE_ANDROID_ARM_MOBILE.getValue();
    }

    /**
     * The platform checks run in a fixed order and the first one that is true wins, so a device
     * for which is3288 is true is reported as 3A even if a later check would also pass. Anything
     * that matches none of the checks is reported as mobile.
     */
    public static int getProducttype(){
        if (PlatFormTypeUtil.is3288()){
            return SRProductType.SR_PRODUCT_3A.getValue();
        }
        if (PlatFormTypeUtil.is3c()){
            return SRProductType.SR_PRODUCT_3C.getValue();
        }if (PlatFormTypeUtil.is4C()){
            return SRProductType.SR_PRODUCT_4C.getValue();
        }if (PlatFormTypeUtil.is4cPro()){
            return SRProductType.SR_PRODUCT_4C_PRO.getValue();
        }if (PlatFormTypeUtil.is4E15()){
            return SRProductType.SR_PRODUCT_4E15.getValue();
        }if (PlatFormTypeUtil.is5C()){
            return SRProductType.SR_PRODUCT_5C.getValue();
        }
        return SRProductType.SR_PRODUCT_MOBILE.getValue();
    }

    /**
     * Keeps only the part before the first '@'. Example: "123456@domain@x" gives "123456". Null,
     * empty, or '@'-free ids come back unchanged.
     */
    public static String getConfId(String confId) {
        try {
            if (!TextUtils.isEmpty(confId) && confId.contains("@")) {
                int index = confId.indexOf("@");
                confId = confId.substring(0, index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return confId;
    }

    /**
     * Reusable output list for getDeviceList; callers that keep the returned reference see it
     * cleared and refilled on the next call and emptied by destroy().
     */
    private static List<Integer> deviceList = null;

    /**
     * Encodes each playout type as its enum ordinal, so the numbers depend on the declaration
     * order of eRPlayoutType; getRPlayoutType decodes the same ordinals. Null or empty input
     * yields an empty list, never null, and every call returns the same list object.
     */
    public static List<Integer> getDeviceList(List<RConstants.eRPlayoutType> rPlayoutList) {
        if (deviceList == null) {
            deviceList = new ArrayList<>();
        } else {
            deviceList.clear();
        }
        if (null != rPlayoutList && rPlayoutList.size() > 0) {
            for (RConstants.eRPlayoutType rPlayoutType : rPlayoutList) {
                deviceList.add(rPlayoutType.ordinal());
            }
            return deviceList;
        }
        return deviceList;
    }

    /**
     * Builds a fresh MemberInfo only for a terminal that is present and offline, copying its suid,
     * name, term id and department, and converting its user type, special type and device type
     * with this class's converters. For an online or null terminal, the given memberInfo is
     * returned untouched, and it may itself be null.
     */
    public static MemberInfo addNotOnlineMember(MemberInfo memberInfo, TermInfo termInfo) {
        if (null != termInfo && !termInfo.getIsonline()) {
            memberInfo = new MemberInfo();
            memberInfo.setOnLine(false);
            memberInfo.setUserId(termInfo.getSuid());
            memberInfo.setUserName(termInfo.getTername());
            memberInfo.setTermid(termInfo.getTermid());
            // The user type passes through its numeric value, so an engine user type with no
            // matching eRUserType becomes User_Temp here.
            memberInfo.setUsertype(MeetModelUtil.getUserType(termInfo.getUsertype().getValue()));
            memberInfo.setProScreen(MeetModelUtil.isProScreen(termInfo.getSpecialtype()));
            memberInfo.setDeviceType(MeetModelUtil.getDevType(termInfo.getDevicetype()));
            memberInfo.setDeptName(termInfo.getDepartmentname());
        }
        return memberInfo;
    }

    /**
     * Builds a dial string only for MCU devices, in the form subject, then '#' and password, then
     * a trailing '@'. Example: subject "8001" and password "123" give "8001#123@"; a password
     * alone gives "#123@"; neither, or a null meetingInfo, gives "@". All other device types get
     * "".
     */
    public static String getCallOption(RConstants.eRDevType devType, MeetingInfo meetingInfo) {
        String option = "";
        if (devType == RConstants.eRDevType.Dev_MCU) {
            String subject = meetingInfo == null ? "" : meetingInfo.getSubject();
            String password = meetingInfo == null ? "" : meetingInfo.getConfPwd();
            if (!StringUtil.isEmptyOrNull(subject)) {
                option += subject;
            }
            if (!StringUtil.isEmptyOrNull(password)) {
                option += "#" + password;
            }
            // The '@' is appended even when both parts are empty, so an MCU option is never an
            // empty string.
            option = option + "@";
        }
        return option;
    }

    /**
     * true maps to Dev_Open and false to Dev_Close.
     */
    public static RConstants.eRDevSate getVideoDeviceState(boolean videoDeviceState) {
        return videoDeviceState ? RConstants.eRDevSate.Dev_Open : RConstants.eRDevSate.Dev_Close;
    }

    /**
     * This mapping is inverted compared with getVideoDeviceState: true gives Dev_Close and false
     * gives Dev_Open.
     */
    public static RConstants.eRDevSate getAudioDeviceState(boolean audioDeviceState) {
        return audioDeviceState ? RConstants.eRDevSate.Dev_Close : RConstants.eRDevSate.Dev_Open;
    }

    /**
     * Falls back to the nickname saved at login when no member is given.
     */
    public static String getUserName(MemberInfo memberInfo) {
        if (null != memberInfo) {
            return memberInfo.getUserName();
        }
        return LoginSpUtil.getInstance().getLoginNikeName();
    }

    /**
     * Precedence is member, then room, then the login suid saved in LoginSpUtil. The suid is
     * parsed with Integer.parseInt, which throws NumberFormatException for non-numeric text; an
     * empty or null suid returns 0.
     */
    public static int getUserId(MemberInfo memberInfo, GroupMeetingRoomInfo roomInfo) {
        if (null != memberInfo) {
            return memberInfo.getUserId();
        }
        if (null != roomInfo) {
            return roomInfo.getM_userId();
        }
        String suid = "";
        if (StringUtil.isEmptyOrNull(suid)) {
            suid = LoginSpUtil.getInstance().getLoginSuid();
        }
        if (!StringUtil.isEmptyOrNull(suid)) {
            return Integer.parseInt(suid);
        }
        return 0;
    }

    /**
     * The meeting's conference name takes precedence over the room's name; with neither present
     * the result is "", never null from this method.
     */
    public static String getRoomName(MeetingInfo meetingInfo, GroupMeetingRoomInfo roomInfo) {
        if (null != meetingInfo) {
            return meetingInfo.getConfName();
        }
        if (null != roomInfo) {
            return roomInfo.getM_roomName();
        }
        return "";
    }

    /**
     * Returns the meeting's algorithm number as text when a meeting is given. Otherwise a room's
     * boolean flag becomes "1" or "0", and "0" is returned when both are absent.
     */
    public static String getEncryptAlg(MeetingInfo meetingInfo, GroupMeetingRoomInfo roomInfo) {
        if (null != meetingInfo) {
            return String.valueOf(meetingInfo.getEncryptAlg());
        }
        if (null != roomInfo) {
            return (roomInfo.getM_bEncryptAlg() ? "1" : "0");
        }
        return "0";
    }

    /**
     * Fills the cached start-recording request with the configured sponsor type, the record-media
     * flag and a zero stermid, then attaches the media-process info for the given channel and
     * screens.
     */
    public static SRConferenceCtrlStartMeetingRecord getCtrlStartMeetingRecord(int channelId, List<SRMediaPScreenInfo> screens) {
        if (ctrlStartMeetingRecord == null) {
            ctrlStartMeetingRecord = new SRConferenceCtrlStartMeetingRecord();
        }
        ctrlStartMeetingRecord.setSponsortype(Configure.sponsorType);
        ctrlStartMeetingRecord.set_record_mp(true);
        ctrlStartMeetingRecord.setStermid(0);
        // This is null when screens is null or empty, so a request built without screens carries
        // no media info.
        ctrlStartMeetingRecord.setMp_info(getSRMediaPInfoList(channelId, screens));
        return ctrlStartMeetingRecord;
    }

    /**
     * Returns the shared media-info object set to the channel and screens, or null when no screens
     * are given; in that case the cached object keeps the previous values. The screens list must
     * be an ArrayList at runtime, since the cast throws ClassCastException for other List types.
     * The list is stored by reference.
     */
    private static SRMediaPInfo getSRMediaPInfoList(int channelId, List<SRMediaPScreenInfo> screens) {
        if (null != screens && screens.size() > 0) {
            if (mediaPInfo == null) {
                mediaPInfo = new SRMediaPInfo();
            }
            mediaPInfo.setChannelid(channelId);
            mediaPInfo.setScreens((ArrayList<SRMediaPScreenInfo>) screens);
            return mediaPInfo;
        }
        return null;
    }

    /**
     * Same fields as getCtrlStartMeetingRecord but on the stop request. Both requests end up
     * pointing at the one shared media-info object when screens are given.
     */
    public static SRConferenceCtrlStopMeetingRecord getCtrlStopMeetingRecord(int channelId, List<SRMediaPScreenInfo> screens) {
        if (ctrlStopMeetingRecord == null) {
            ctrlStopMeetingRecord = new SRConferenceCtrlStopMeetingRecord();
        }
        ctrlStopMeetingRecord.setSponsortype(Configure.sponsorType);
        ctrlStopMeetingRecord.set_record_mp(true);
        ctrlStopMeetingRecord.setStermid(0);
        ctrlStopMeetingRecord.setMp_info(getSRMediaPInfoList(channelId, screens));
        return ctrlStopMeetingRecord;
    }

    /**
     * Fills the cached start-live request: the same sponsor, flag, stermid and media info as
     * recording, plus the live settings, the two address prefixes and a live server type fixed at
     * 0. The prefixes and settings are stored exactly as passed, including null.
     */
    public static SRConferenceCtrlStartMeetingLive getCtrlStartMeetingLive(LiveSetting liveSetting, int channelId, List<SRMediaPScreenInfo> screens, String pulladdrprefix, String playaddrprefix) {
        if (ctrlStartMeetingLive == null) {
            ctrlStartMeetingLive = new SRConferenceCtrlStartMeetingLive();
        }
        ctrlStartMeetingLive.setSponsortype(Configure.sponsorType);
        ctrlStartMeetingLive.set_live_mp(true);
        ctrlStartMeetingLive.setStermid(0);
        ctrlStartMeetingLive.setMp_info(getSRMediaPInfoList(channelId, screens));
        ctrlStartMeetingLive.setLivesetinfo(liveSetting);
        ctrlStartMeetingLive.setPlayaddrprefix(playaddrprefix);
        ctrlStartMeetingLive.setPulladdrprefix(pulladdrprefix);
        ctrlStartMeetingLive.setLivesvrtype(0);
        return ctrlStartMeetingLive;

    }

    /**
     * Mirror of the start-live request without settings or prefixes; it also reuses the shared
     * media-info object.
     */
    public static SRConferenceCtrlStopMeetingLive getCtrlStopMeetingLive(int channelId, List<SRMediaPScreenInfo> screens) {
        if (ctrlStopMeetingLive == null) {
            ctrlStopMeetingLive = new SRConferenceCtrlStopMeetingLive();
        }
        ctrlStopMeetingLive.setSponsortype(Configure.sponsorType);
        ctrlStopMeetingLive.setStermid(0);
        ctrlStopMeetingLive.set_live_mp(true);
        ctrlStopMeetingLive.setMp_info(getSRMediaPInfoList(channelId, screens));
        return ctrlStopMeetingLive;
    }

    /**
     * Builds the lock request for one terminal. The srcids field refers to the shared single-id
     * list, so a later unlock, delete or getUserSrcid call changes the ids this request carries.
     */
    public static SRConferenceCtrlLockVideo getSRConferenceCtrlLockVideo(int stremId, int srcid) {
        if (ctrlLockVideo == null) {
            ctrlLockVideo = new SRConferenceCtrlLockVideo();
        }
        ctrlLockVideo.setSponsortype(Configure.sponsorType);
        ctrlLockVideo.setLock_stermid(stremId);
        ctrlLockVideo.setSrcids(getSrcidList(srcid));
        return ctrlLockVideo;
    }

    /**
     * Same shape as the lock request, and it shares the same srcid list, so a lock and an unlock
     * request built one after the other both end up holding the last srcid.
     */
    public static SRConferenceCtrlUnLockVideo getSRConferenceCtrlUnLockVideo(int stremId, int srcid) {
        if (ctrlUnLockVideo == null) {
            ctrlUnLockVideo = new SRConferenceCtrlUnLockVideo();
        }
        ctrlUnLockVideo.setSponsortype(Configure.sponsorType);
        ctrlUnLockVideo.setUnlock_stermid(stremId);
        ctrlUnLockVideo.setSrcids(getSrcidList(srcid));
        return ctrlUnLockVideo;
    }

    /**
     * Clears and refills the one static list, so after any call it holds exactly the given id; all
     * earlier holders of the list see the change.
     */
    private static ArrayList<Integer> getSrcidList(int srcid) {
        if (srcidList == null) {
            srcidList = new ArrayList<>();
        } else {
            srcidList.clear();
        }
        srcidList.add(srcid);
        return srcidList;
    }

    /**
     * Removes one participant, sent as a one-element list from getSrcidList; joincasconf is fixed
     * at 0.
     */
    public static SRConferenceCtrlDelParticipants getSRConferenceCtrlDelParticipants(int srcid) {
        if (ctrlDelParticipants == null) {
            ctrlDelParticipants = new SRConferenceCtrlDelParticipants();
        }
        ctrlDelParticipants.setSponsortype(Configure.sponsorType);
        ctrlDelParticipants.setJoincasconf(0);
        ctrlDelParticipants.setParticipants(getSrcidList(srcid));
        return ctrlDelParticipants;
    }

    /**
     * The same cached request serves both mute-all and unmute-all; only the ismute flag differs
     * between calls.
     */
    public static SRConferenceCtrlMuteAudioAllTerm getSRConferenceCtrlMuteAudioAllTerm(boolean isMute) {
        if (ctrlMuteAudioAllTerm == null) {
            ctrlMuteAudioAllTerm = new SRConferenceCtrlMuteAudioAllTerm();
        }
        ctrlMuteAudioAllTerm.setSponsortype(Configure.sponsorType);
        ctrlMuteAudioAllTerm.setIsmute(isMute);
        return ctrlMuteAudioAllTerm;
    }


    /**
     * Sets only the sponsor type and the force-mute flag on the cached request; no terminal id is
     * set here.
     */
    public static SRConferenceCtrlForceMute getSRConferenceCtrlForceMute(boolean isForceMute) {
        if (ctrlForceMute == null) {
            ctrlForceMute = new SRConferenceCtrlForceMute();
        }
        ctrlForceMute.setSponsortype(Configure.sponsorType);
        ctrlForceMute.setIsforcemute(isForceMute);
        return ctrlForceMute;
    }

    /**
     * Returns the shared srcid list itself, not a copy, so its single element is replaced by the
     * next lock, unlock or delete build.
     */
    public static List<Integer> getUserSrcid(int srcid) {
        return getSrcidList(srcid);
    }

    /**
     * Only the new master's stermid and the sponsor type are set.
     */
    public static SRConferenceCtrlMasterTransfer getSRConferenceCtrlMasterTransfer(int stremId) {
        if (ctrlMasterTransfer == null) {
            ctrlMasterTransfer = new SRConferenceCtrlMasterTransfer();
        }
        ctrlMasterTransfer.setNew_stermid(stremId);
        ctrlMasterTransfer.setSponsortype(Configure.sponsorType);
        return ctrlMasterTransfer;
    }

    /**
     * One cached object serves both granting and revoking hand-up permission for the given
     * terminal, depending on isHandUp.
     */
    public static SRConferenceCtrlPermissionHandUp getSRConferenceCtrlPermissionHandUp(int stremId, boolean isHandUp) {
        if (ctrlPermissionHandUp == null) {
            ctrlPermissionHandUp = new SRConferenceCtrlPermissionHandUp();
        }
        ctrlPermissionHandUp.setSponsortype(Configure.sponsorType);
        ctrlPermissionHandUp.setPermissionstermid(stremId);
        ctrlPermissionHandUp.setIspermission(isHandUp);
        return ctrlPermissionHandUp;
    }

    /**
     * Carries only the sponsor type; the same object is returned on every call.
     */
    public static SRConferenceCtrlPutAllHandDown getSRConferenceCtrlPutAllHandDown() {
        if (ctrlPutAllHandDown == null) {
            ctrlPutAllHandDown = new SRConferenceCtrlPutAllHandDown();
        }
        ctrlPutAllHandDown.setSponsortype(Configure.sponsorType);
        return ctrlPutAllHandDown;
    }

    /**
     * Turns a numeric stream selection into its SR_CFG_SELECT_VIDEO_STREAM constant, including the
     * desktop open and close codes. An unmatched number gives SR_CFG_VIDEO_CLOSE, which is the
     * same result as the explicit close code.
     */
    public static SR_CFG_SELECT_VIDEO_STREAM getVideoType(int videoSize) {
        if (videoSize == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_CLOSE.getValue()) {
            return SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_CLOSE;
        } else if (videoSize == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_90P.getValue()) {
            return SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_90P;
        } else if (videoSize == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_144P.getValue()) {
            return SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_144P;
        } else if (videoSize == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_180P.getValue()) {
            return SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_180P;
        } else if (videoSize == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_216P.getValue()) {
            return SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_216P;
        } else if (videoSize == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_240P.getValue()) {
            return SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_240P;
        } else if (videoSize == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_270P.getValue()) {
            return SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_270P;
        } else if (videoSize == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_360P.getValue()) {
            return SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_360P;
        } else if (videoSize == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_480P.getValue()) {
            return SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_480P;
        } else if (videoSize == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_540P.getValue()) {
            return SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_540P;
        } else if (videoSize == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_720P.getValue()) {
            return SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_720P;
        } else if (videoSize == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_1080P.getValue()) {
            return SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_1080P;
        } else if (videoSize == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_1080HP.getValue()) {
            return SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_1080HP;
        } else if (videoSize == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_2160P.getValue()) {
            return SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_2160P;
        } else if (videoSize == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_4320P.getValue()) {
            return SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_4320P;
        } else if (videoSize == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_DESKTOP_OPEN.getValue()) {
            return SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_DESKTOP_OPEN;
        } else if (videoSize == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_DESKTOP_CLOSE.getValue()) {
            return SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_DESKTOP_CLOSE;
        }
        return SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_CLOSE;
    }

    /**
     * The same cached request locks or unlocks the conference according to the flag.
     */
    public static SRConferenceCtrlLockConf getSRConferenceCtrlLockConf(boolean lock) {
        if (ctrlLockConf == null) {
            ctrlLockConf = new SRConferenceCtrlLockConf();
        }
        ctrlLockConf.setSponsortype(Configure.sponsorType);
        ctrlLockConf.setIslock(lock);
        return ctrlLockConf;
    }


    /**
     * Copies the user name, subscribe-all-audio flag, room password and company id into the cached
     * engine configuration. Returns null for null input and leaves the cache untouched in that
     * case.
     */
    public static SRChannelConfiguration getSRChannelConfiguration(RChannelConfiguration configuration) {
        if (configuration == null) {
            return null;
        }
        if (channelConfiguration == null) {
            channelConfiguration = new SRChannelConfiguration();
        }
        channelConfiguration.setUserName(configuration.getUserName());
        channelConfiguration.setSubscribeAudioAll(configuration.isSubscribeAudioAll());
        channelConfiguration.setChannelPwd(configuration.getRoomPwd());
        channelConfiguration.setCompanyid(configuration.getCompanyid());
        // The RTC server is not taken from the given configuration; it always comes from the
        // domain saved by ServerSpUtil.
        channelConfiguration.setRtcServer(ServerSpUtil.getInstance().getSharePreferDoMain());
        return channelConfiguration;
    }

    /**
     * Builds the request for this terminal leaving the waiting group room, with a fixed group-room
     * id, type and name and the fixed reason "Exit Wait Area". It needs a meeting whose conf id
     * and suid are numeric: a null meeting supplies "", and both the parseLong and parseInt calls
     * then throw NumberFormatException.
     */
    public static SRConferenceCtrlTermSelfExitGroupMeetingRoom getSRConferenceCtrlTermSelfExitGroupMeetingRoom(MeetingInfo meetingInfo, String userDomain, String confDomain) {
        if (roomInfo == null) {
            roomInfo = new GroupMeetingRoomInfo();
        }
        String confId = meetingInfo == null ? "" : meetingInfo.getConfId();
        String userId = meetingInfo == null ? "" : meetingInfo.getSuid();
        String nikeName = meetingInfo == null ? "" : meetingInfo.getNickname();
        roomInfo.setM_confid_(Long.parseLong(confId));
        roomInfo.setM_conf_domain_(confDomain);
        roomInfo.setM_gmrid_(1);
        roomInfo.setM_gmrtype_(1);
        roomInfo.setM_gmrname_("等候区");
        if (groupInfo == null) {
            groupInfo = new TermGroupInfo();
        }
        groupInfo.setM_usersuid_(Integer.parseInt(userId));
        groupInfo.setM_tername_(nikeName);
        groupInfo.setM_userDomain_(userDomain);
        // groupInfo is linked to the shared roomInfo, and info is linked to groupInfo, so all
        // three cached objects change together on the next call.
        groupInfo.setM_userGroup_(roomInfo);
        if (info == null) {
            info = new SRConferenceCtrlTermSelfExitGroupMeetingRoom();
        }
        info.setExitreason("Exit Wait Area");
        info.setExitTerm(groupInfo);
        return info;
    }

    /**
     * Carries only the sponsor type.
     */
    public static SRConferenceCtrlReqConfStatus getSRConferenceCtrlReqConfStatus() {
        if(ctrlReqConfStatus == null){
            ctrlReqConfStatus = new SRConferenceCtrlReqConfStatus();
        }
        ctrlReqConfStatus.setSponsortype(Configure.sponsorType);
        return ctrlReqConfStatus;
    }

    /**
     * Stores the reason on the cached object as given, including null.
     */
    public static SRConferenceAbnormal getSRConferenceAbnormal(String reason){
        if (conferenceAbnormal == null){
            conferenceAbnormal = new SRConferenceAbnormal();
        }
        conferenceAbnormal.setBrief_reason(reason);
        return conferenceAbnormal;
    }

    /**
     * Pairs the subtitle text with its info in one cached bean; clearRTerSubtitleBean makes the
     * next call start a new bean.
     */
    public static RTerSubtitleBean getRTerSubtitleBean(String subtitlemsg, SubtitleInfo msginfo){
        if (rTerSubtitleBean == null){
            rTerSubtitleBean = new RTerSubtitleBean();
        }
        rTerSubtitleBean.setSubtitle(subtitlemsg);
        rTerSubtitleBean.setSubtitleInfo(msginfo);
        return rTerSubtitleBean;
    }

    /**
     * Returns false only when the new text is non-empty and equals the previous text. Example:
     * "hi" then "hi" gives false, "hi" then "ho" gives true, and "" always gives true.
     */
    public static boolean isUpdateSubtitlemsg(String subtitlemsg, String fSubtitlemsg){
        if (StringUtil.isEmptyOrNull(subtitlemsg)){
            return true;
        }
        if (subtitlemsg.equals(fSubtitlemsg)){
            return false;
        }
        return true;
    }

    /**
     * Compares the two infos by their Gson JSON text, so two separate objects with equal
     * serialized fields count as unchanged. An empty serialization of the new info counts as
     * changed.
     */
    public static boolean isUpdateSubtitleInfo(SubtitleInfo subtitlemsg, SubtitleInfo fSubtitlemsg){
        String subtitleMsg = GsonUtil.gsonString(subtitlemsg);
        String fsubtitleMsg = GsonUtil.gsonString(fSubtitlemsg);
        if (StringUtil.isEmptyOrNull(subtitleMsg)){
            return true;
        }
        if (subtitleMsg.equals(fsubtitleMsg)){
            return false;
        }
        return true;
    }

    /**
     * Drops only the reference, so a bean a caller already holds keeps its values while the next
     * getRTerSubtitleBean call creates a new one.
     */
    public static void clearRTerSubtitleBean(){
        rTerSubtitleBean = null;
    }


    /**
     * Prefers the destination subject, then the source subject, and returns "" when both are null
     * or empty.
     */
    public static String getSubject(String sourceSubject, String destSubject){
        if (!StringUtil.isEmptyOrNull(destSubject)){
            return destSubject;
        }
        if (!StringUtil.isEmptyOrNull(sourceSubject)){
            return sourceSubject;
        }
        return "";
    }

    /**
     * Unmatched pixel-format codes default to I420Yuv, so an unknown value cannot be told apart
     * from a real I420 request.
     */
    public static SRVideoType getSRVideoType(int videoType){
        if (videoType == SRVideoType.I420Yuv.getValue()){
            return SRVideoType.I420Yuv;
        }else if (videoType == SRVideoType.NV12.getValue()){
            return SRVideoType.NV12;
        }else if (videoType == SRVideoType.NV21.getValue()){
            return SRVideoType.NV21;
        }else if (videoType == SRVideoType.YV12.getValue()){
            return SRVideoType.YV12;
        }else if (videoType == SRVideoType.RGB.getValue()){
            return SRVideoType.RGB;
        }else if (videoType == SRVideoType.ARGB.getValue()){
            return SRVideoType.ARGB;
        }else if (videoType == SRVideoType.H264.getValue()){
            return SRVideoType.H264;
        }else if (videoType == SRVideoType.H265.getValue()){
            return SRVideoType.H265;
        }else if (videoType == SRVideoType.I420OBJ.getValue()){
            return SRVideoType.I420OBJ;
        }else if (videoType == SRVideoType.YUY2.getValue()){
            return SRVideoType.YUY2;
        }
        return SRVideoType.I420Yuv;
    }

    /**
     * Accepts only exact degree values 0, 90, 180 and 270; any other angle, such as -90 or 360,
     * becomes Rotation_0.
     */
    public static SRVideoRotation getSRVideoRotation(int videoRotation){
        if (videoRotation == 0){
            return SRVideoRotation.Rotation_0;
        }else if (videoRotation == 90){
            return SRVideoRotation.Rotation_90;
        }else if (videoRotation == 180){
            return SRVideoRotation.Rotation_180;
        }else if (videoRotation == 270){
            return SRVideoRotation.Rotation_270;
        }
        return SRVideoRotation.Rotation_0;
    }

    /**
     * Matches on the AudioDevice values, not on ordinals, unlike getRPlayoutType below. Unknown
     * codes give Earpiece.
     */
    public static AudioDevice getAudioDevice(int audioDevice){
        if (audioDevice == AudioDevice.Earpiece.getValue()){
            return AudioDevice.Earpiece;
        }else if (audioDevice == AudioDevice.Speakerphone.getValue()){
            return AudioDevice.Speakerphone;
        }else if (audioDevice == AudioDevice.WiredHeadset.getValue()){
            return AudioDevice.WiredHeadset;
        }else if (audioDevice == AudioDevice.Bluetooth.getValue()){
            return AudioDevice.Bluetooth;
        }
        return AudioDevice.Earpiece;
    }

    /**
     * Decodes the ordinals written by getDeviceList. A number that matches none of the four
     * devices gives None rather than a device.
     */
    public static RConstants.eRPlayoutType getRPlayoutType(int rPlayoutType){
        if (rPlayoutType == RConstants.eRPlayoutType.Earpiece.ordinal()){
            return RConstants.eRPlayoutType.Earpiece;
        }else if (rPlayoutType == RConstants.eRPlayoutType.Speakerphone.ordinal()){
            return RConstants.eRPlayoutType.Speakerphone;
        }else if (rPlayoutType == RConstants.eRPlayoutType.WiredHeadset.ordinal()){
            return RConstants.eRPlayoutType.WiredHeadset;
        }else if (rPlayoutType == RConstants.eRPlayoutType.Bluetooth.ordinal()){
            return RConstants.eRPlayoutType.Bluetooth;
        }
        return RConstants.eRPlayoutType.None;
    }

    /**
     * Codes 3 and below, including negatives, and codes above 6 all give DISCONNECTING; only 4, 5
     * and 6 give the other three states.
     */
    public static RConstants.eRBluetoothState getBluetoothState(int state){
        if (state <= 3){//DISCONNECTING
            return RConstants.eRBluetoothState.DISCONNECTING;
        }else if (state == 4){//CONNECTING
            return RConstants.eRBluetoothState.CONNECTING;
        }else if (state == 5){//CONNECTED
            return RConstants.eRBluetoothState.CONNECTED;
        }else if (state == 6){//CONNECTABOVE
            return RConstants.eRBluetoothState.CONNECTABOVE;
        }
        return RConstants.eRBluetoothState.DISCONNECTING;
    }

    /**
     * Unmatched noise-suppression codes give SR_APM_NS_DISABLE, the same result as the explicit
     * disable code.
     */
    public static SREngineApmNsMode getSREngineApmNsMode(int value){
        if (value == SREngineApmNsMode.SR_APM_NS_DISABLE.getValue()){
            return SREngineApmNsMode.SR_APM_NS_DISABLE;
        }else if (value == SREngineApmNsMode.SR_APM_NS_ENABLE.getValue()){
            return SREngineApmNsMode.SR_APM_NS_ENABLE;
        }else if (value == SREngineApmNsMode.SR_APM_NS_HIGH.getValue()){
            return SREngineApmNsMode.SR_APM_NS_HIGH;
        }else if (value == SREngineApmNsMode.SR_APM_NS_AI.getValue()){
            return SREngineApmNsMode.SR_APM_NS_AI;
        }
        return SREngineApmNsMode.SR_APM_NS_DISABLE;
    }

    /**
     * Saves the joined room's token, id, password, camera and mute flags, nickname, user id and
     * company id into the "sharedPreferences" file. The configuration must be non-null, since its
     * getters are called without a check.
     */
    public static void setRChannelConfiguration(String token, String roomId, RChannelConfiguration configuration){
        SharedPreferencesUtil.setParam(EnContext.get(),  "sharedPreferences", "local_token", token );
        SharedPreferencesUtil.setParam(EnContext.get(),  "sharedPreferences", "local_roomid", roomId );
        SharedPreferencesUtil.setParam(EnContext.get(),  "sharedPreferences", "local_roompwd", configuration.getRoomPwd() );
        SharedPreferencesUtil.setParam(EnContext.get(),  "sharedPreferences", "local_camera", configuration.isCameraOn() );
        SharedPreferencesUtil.setParam(EnContext.get(),  "sharedPreferences", "local_mic", configuration.isMute() );
        SharedPreferencesUtil.setParam(EnContext.get(),  "sharedPreferences", "local_nikename", configuration.getUserName() );
        SharedPreferencesUtil.setParam(EnContext.get(),  "sharedPreferences", "local_userid", configuration.getUserId() );
        SharedPreferencesUtil.setParam(EnContext.get(),  "sharedPreferences", "local_companyid", configuration.getCompanyid() );

        PubLogUtil.writeToFile("", "joinMeeting....入会成功保存状态...." + GsonUtil.gsonString(configuration));
        // Reads the camera flag back from preferences and logs it beside the configuration's
        // value, so the log shows whether the save took effect.
        boolean isOpenCamera = (boolean) SharedPreferencesUtil.getParam(EnContext.get(),  "sharedPreferences", "local_camera", false);
        PubLogUtil.writeToFile("", "joinMeeting....入会成功保存状态....camersOn:" + isOpenCamera  + "  isCameraOn:" +configuration.isCameraOn());
    }

    /**
     * Writes the conf id as the room id only when no room id is saved yet, so a room id saved by
     * setRChannelConfiguration is kept.
     */
    public static void updateRoomConfId(String confId){
        String roomId = (String)SharedPreferencesUtil.getParam(EnContext.get(), "sharedPreferences", "local_roomid", "");
        if (StringUtil.isEmptyOrNull(roomId)){
            SharedPreferencesUtil.setParam(EnContext.get(),  "sharedPreferences", "local_roomid", confId );
        }
    }

    /**
     * Normalises the room type in place through getSRoomType, so an unrecognised type becomes
     * RoomType_General. The same object is returned, and null is passed through.
     */
    public static GroupMeetingRoomInfo getGroupMeetingRoomInfo(GroupMeetingRoomInfo info){
        if (info != null){
            info.setM_roomType(getSRoomType(info.getM_roomType().getValue()));
        }
        return info;
    }

    /**
     * Only the seminar code gives RoomMode_Seminar; every other value gives RoomType_General.
     */
    public static SRoomType getSRoomType(int type){
        if (type == SRoomType.RoomType_General.getValue()){
            return SRoomType.RoomType_General;
        }else if (type == SRoomType.RoomMode_Seminar.getValue()){
            return SRoomType.RoomMode_Seminar;
        }
        return SRoomType.RoomType_General;
    }

    /**
     * Replaces the content's dual-video config with the result of
     * ShareBusinessUtil.getSRConfigureDualVideo applied to it, and returns the same content
     * object; null is returned as is.
     */
    public static RspJoinCasContent getRspJoinCasContent(RspJoinCasContent content){
        if (content != null){
            content.setDual_video_config(ShareBusinessUtil.getSRConfigureDualVideo(content.getDual_video_config()));
        }
        return content;
    }

    /**
     * Unmatched standard-protocol codes give STD_TERM_TYPE_AUTO_TER, which getUserTermType counts
     * as a standard terminal.
     */
    public static STDEngineTermType getSTDEngineTermType(int value){
        if (value == STDEngineTermType.STD_TERM_TYPE_AUTO_TER.getValue()){
            return STDEngineTermType.STD_TERM_TYPE_AUTO_TER;
        }else if (value == STDEngineTermType.STD_TERM_TYPE_AUTO_MCU.getValue()){
            return STDEngineTermType.STD_TERM_TYPE_AUTO_MCU;
        }else if (value == STDEngineTermType.STD_TERM_TYPE_AUTO_MONITOR_LIVE.getValue()){
            return STDEngineTermType.STD_TERM_TYPE_AUTO_MONITOR_LIVE;
        }else if (value == STDEngineTermType.STD_TERM_TYPE_AUTO_MONITOR_REC.getValue()){
            return STDEngineTermType.STD_TERM_TYPE_AUTO_MONITOR_REC;
        }else if (value == STDEngineTermType.STD_TERM_TYPE_AUTO_PSTN.getValue()){
            return STDEngineTermType.STD_TERM_TYPE_AUTO_PSTN;
        }else if (value == STDEngineTermType.STD_TERM_TYPE_AUTO_VX.getValue()){
            return STDEngineTermType.STD_TERM_TYPE_AUTO_VX;
        }else if (value == STDEngineTermType.STD_TERM_TYPE_SIP_TER.getValue()){
            return STDEngineTermType.STD_TERM_TYPE_SIP_TER;
        }
        else if (value == STDEngineTermType.STD_TERM_TYPE_SIP_MCU.getValue()){
            return STDEngineTermType.STD_TERM_TYPE_SIP_MCU;
        }else if (value == STDEngineTermType.STD_TERM_TYPE_SIP_PSTN.getValue()){
            return STDEngineTermType.STD_TERM_TYPE_SIP_PSTN;
        }else if (value == STDEngineTermType.STD_TERM_TYPE_H323_TER.getValue()){
            return STDEngineTermType.STD_TERM_TYPE_H323_TER;
        }else if (value == STDEngineTermType.STD_TERM_TYPE_H323_MCU.getValue()){
            return STDEngineTermType.STD_TERM_TYPE_H323_MCU;
        }else if (value == STDEngineTermType.STD_TERM_TYPE_H323_PSTN.getValue()){
            return STDEngineTermType.STD_TERM_TYPE_H323_PSTN;
        }else if (value == STDEngineTermType.STD_TERM_TYPE_GB28181_MONITOR_LIVE.getValue()){
            return STDEngineTermType.STD_TERM_TYPE_GB28181_MONITOR_LIVE;
        }else if (value == STDEngineTermType.STD_TERM_TYPE_GB28181_MONITOR_REC.getValue()){
            return STDEngineTermType.STD_TERM_TYPE_GB28181_MONITOR_REC;
        }
        return STDEngineTermType.STD_TERM_TYPE_AUTO_TER;
    }

    /**
     * Unlike getUserTermType, this converter recognises every listed engine type, including the
     * VWS and macOS WebRTC codes. Unmatched values give SR_TERM_TYPE_UNKNOW.
     */
    public static SREngineTermType getSREngineTermType(int value){
            if (value == SREngineTermType.SR_TERM_TYPE_UNKNOW.getValue()){
                return SREngineTermType.SR_TERM_TYPE_UNKNOW;
            }else if (value == SREngineTermType.SR_TERM_TYPE_UNKNOW_MOBILE.getValue()){
                return SREngineTermType.SR_TERM_TYPE_UNKNOW_MOBILE;
            }else if (value == SREngineTermType.SR_TERM_TYPE_UNKNOW_PC.getValue()){
                return SREngineTermType.SR_TERM_TYPE_UNKNOW_PC;
            }else if (value == SREngineTermType.SR_TERM_TYPE_UNKNOW_TV.getValue()){
                return SREngineTermType.SR_TERM_TYPE_UNKNOW_TV;
            }else if (value == SREngineTermType.SR_TERM_TYPE_UNKNOW_VWS.getValue()){
                return SREngineTermType.SR_TERM_TYPE_UNKNOW_VWS;
            }
            else if (value == SREngineTermType.SR_TERM_TYPE_UNKNOW_WEBRTC_SFU.getValue()){
                return SREngineTermType.SR_TERM_TYPE_UNKNOW_WEBRTC_SFU;
            }else if (value == SREngineTermType.SR_TERM_TYPE_WIN10_X86_MOBILE.getValue()){
                return SREngineTermType.SR_TERM_TYPE_WIN10_X86_MOBILE;
            }else if (value == SREngineTermType.SR_TERM_TYPE_WIN10_X86_PC.getValue()){
                return SREngineTermType.SR_TERM_TYPE_WIN10_X86_PC;
            }else if (value == SREngineTermType.SR_TERM_TYPE_WIN10_X86_TV.getValue()){
                return SREngineTermType.SR_TERM_TYPE_WIN10_X86_TV;
            }else if (value == SREngineTermType.SR_TERM_TYPE_WIN10_X86_VWS.getValue()){
                return SREngineTermType.SR_TERM_TYPE_WIN10_X86_VWS;
            }else if (value == SREngineTermType.SR_TERM_TYPE_WIN10_X86_WEBRTC_SFU.getValue()){
                return SREngineTermType.SR_TERM_TYPE_WIN10_X86_WEBRTC_SFU;
            }
            else if (value == SREngineTermType.SR_TERM_TYPE_WIN8_X86_MOBILE.getValue()){
                return SREngineTermType.SR_TERM_TYPE_WIN8_X86_MOBILE;
            }else if (value == SREngineTermType.SR_TERM_TYPE_WIN8_X86_PC.getValue()){
                return SREngineTermType.SR_TERM_TYPE_WIN8_X86_PC;
            }else if (value == SREngineTermType.SR_TERM_TYPE_WIN8_X86_TV.getValue()){
                return SREngineTermType.SR_TERM_TYPE_WIN8_X86_TV;
            }else if (value == SREngineTermType.SR_TERM_TYPE_WIN8_X86_VWS.getValue()){
                return SREngineTermType.SR_TERM_TYPE_WIN8_X86_VWS;
            }else if (value == SREngineTermType.SR_TERM_TYPE_WIN8_X86_WEBRTC_SFU.getValue()){
                return SREngineTermType.SR_TERM_TYPE_WIN8_X86_WEBRTC_SFU;
            }
            else if (value == SREngineTermType.SR_TERM_TYPE_WIN7_X86_MOBILE.getValue()){
                return SREngineTermType.SR_TERM_TYPE_WIN7_X86_MOBILE;
            }else if (value == SREngineTermType.SR_TERM_TYPE_WIN7_X86_PC.getValue()){
                return SREngineTermType.SR_TERM_TYPE_WIN7_X86_PC;
            }else if (value == SREngineTermType.SR_TERM_TYPE_WIN7_X86_TV.getValue()){
                return SREngineTermType.SR_TERM_TYPE_WIN7_X86_TV;
            }else if (value == SREngineTermType.SR_TERM_TYPE_WIN7_X86_VWS.getValue()){
                return SREngineTermType.SR_TERM_TYPE_WIN7_X86_VWS;
            }else if (value == SREngineTermType.SR_TERM_TYPE_WIN7_X86_WEBRTC_SFU.getValue()){
                return SREngineTermType.SR_TERM_TYPE_WIN7_X86_WEBRTC_SFU;
            }
            else if (value == SREngineTermType.SR_TERM_TYPE_WINDOWSXP_X86_MOBILE.getValue()){
                return SREngineTermType.SR_TERM_TYPE_WINDOWSXP_X86_MOBILE;
            }else if (value == SREngineTermType.SR_TERM_TYPE_WINDOWSXP_X86_PC.getValue()){
                return SREngineTermType.SR_TERM_TYPE_WINDOWSXP_X86_PC;
            }else if (value == SREngineTermType.SR_TERM_TYPE_WINDOWSXP_X86_TV.getValue()){
                return SREngineTermType.SR_TERM_TYPE_WINDOWSXP_X86_TV;
            }else if (value == SREngineTermType.SR_TERM_TYPE_WINDOWSXP_X86_VWS.getValue()){
                return SREngineTermType.SR_TERM_TYPE_WINDOWSXP_X86_VWS;
            }else if (value == SREngineTermType.SR_TERM_TYPE_WINDOWSXP_X86_WEBRTC_SFU.getValue()){
                return SREngineTermType.SR_TERM_TYPE_WINDOWSXP_X86_WEBRTC_SFU;
            }
            else if (value == SREngineTermType.SR_TERM_TYPE_UBUNTU_X86_MOBILE.getValue()){
                return SREngineTermType.SR_TERM_TYPE_UBUNTU_X86_MOBILE;
            }else if (value == SREngineTermType.SR_TERM_TYPE_UBUNTU_X86_PC.getValue()){
                return SREngineTermType.SR_TERM_TYPE_UBUNTU_X86_PC;
            }else if (value == SREngineTermType.SR_TERM_TYPE_UBUNTU_X86_TV.getValue()){
                return SREngineTermType.SR_TERM_TYPE_UBUNTU_X86_TV;
            }else if (value == SREngineTermType.SR_TERM_TYPE_UBUNTU_X86_TV_LOW.getValue()){
                return SREngineTermType.SR_TERM_TYPE_UBUNTU_X86_TV_LOW;
            }else if (value == SREngineTermType.SR_TERM_TYPE_UBUNTU_X86_VWS.getValue()){
                return SREngineTermType.SR_TERM_TYPE_UBUNTU_X86_VWS;
            }else if (value == SREngineTermType.SR_TERM_TYPE_UBUNTU_X86_WEBRTC_SFU.getValue()){
                return SREngineTermType.SR_TERM_TYPE_UBUNTU_X86_WEBRTC_SFU;
            }
            else if (value == SREngineTermType.SR_TERM_TYPE_CENTOS_X86_MOBILE.getValue()){
                return SREngineTermType.SR_TERM_TYPE_CENTOS_X86_MOBILE;
            }else if (value == SREngineTermType.SR_TERM_TYPE_CENTOS_X86_PC.getValue()){
                return SREngineTermType.SR_TERM_TYPE_CENTOS_X86_PC;
            }else if (value == SREngineTermType.SR_TERM_TYPE_CENTOS_X86_TV.getValue()){
                return SREngineTermType.SR_TERM_TYPE_CENTOS_X86_TV;
            }else if (value == SREngineTermType.SR_TERM_TYPE_CENTOS_X86_VWS.getValue()){
                return SREngineTermType.SR_TERM_TYPE_CENTOS_X86_VWS;
            }else if (value == SREngineTermType.SR_TERM_TYPE_CENTOS_X86_WEBRTC_SFU.getValue()){
                return SREngineTermType.SR_TERM_TYPE_CENTOS_X86_WEBRTC_SFU;
            }
            else if (value == SREngineTermType.SR_TERM_TYPE_KYLIN_ARM_MOBILE.getValue()){
                return SREngineTermType.SR_TERM_TYPE_KYLIN_ARM_MOBILE;
            }else if (value == SREngineTermType.SR_TERM_TYPE_KYLIN_ARM_PC.getValue()){
                return SREngineTermType.SR_TERM_TYPE_KYLIN_ARM_PC;
            }else if (value == SREngineTermType.SR_TERM_TYPE_KYLIN_ARM_TV.getValue()){
                return SREngineTermType.SR_TERM_TYPE_KYLIN_ARM_TV;
            }else if (value == SREngineTermType.SR_TERM_TYPE_KYLIN_ARM_VWS.getValue()){
                return SREngineTermType.SR_TERM_TYPE_KYLIN_ARM_VWS;
            }else if (value == SREngineTermType.SR_TERM_TYPE_KYLIN_ARM_WEBRTC_SFU.getValue()){
                return SREngineTermType.SR_TERM_TYPE_KYLIN_ARM_WEBRTC_SFU;
            }
            else if (value == SREngineTermType.SR_TERM_TYPE_MACOS_X86_PC.getValue()){
                return SREngineTermType.SR_TERM_TYPE_MACOS_X86_PC;
            }else if (value == SREngineTermType.SR_TERM_TYPE_MACOS_ARM_PC.getValue()){
                return SREngineTermType.SR_TERM_TYPE_MACOS_ARM_PC;
            }
            else if (value == SREngineTermType.SR_TERM_TYPE_IOS_ARM_MOBILE.getValue()){
                return SREngineTermType.SR_TERM_TYPE_IOS_ARM_MOBILE;
            }else if (value == SREngineTermType.SR_TERM_TYPE_IOS_ARM_WEBRTC_SFU.getValue()){
                return SREngineTermType.SR_TERM_TYPE_IOS_ARM_WEBRTC_SFU;
            }
            else if (value == SREngineTermType.SR_TERM_TYPE_MACOS_X86_WEBRTC_SFU.getValue()){
                return SREngineTermType.SR_TERM_TYPE_MACOS_X86_WEBRTC_SFU;
            }else if (value == SREngineTermType.SR_TERM_TYPE_MACOS_ARM_WEBRTC_SFU.getValue()){
                return SREngineTermType.SR_TERM_TYPE_MACOS_ARM_WEBRTC_SFU;
            }
            else if (value == SREngineTermType.SR_TERM_TYPE_ANDROID_ARM_MOBILE.getValue()){
                return SREngineTermType.SR_TERM_TYPE_ANDROID_ARM_MOBILE;
            }else if (value == SREngineTermType.SR_TERM_TYPE_ANDROID_ARM_PC.getValue()){
                return SREngineTermType.SR_TERM_TYPE_ANDROID_ARM_PC;
            }else if (value == SREngineTermType.SR_TERM_TYPE_ANDROID_ARM_TV.getValue()){
                return SREngineTermType.SR_TERM_TYPE_ANDROID_ARM_TV;
            }else if (value == SREngineTermType.SR_TERM_TYPE_ANDROID_WEBRTC_SFU.getValue()){
                return SREngineTermType.SR_TERM_TYPE_ANDROID_WEBRTC_SFU;
            }
            return SREngineTermType.SR_TERM_TYPE_UNKNOW;
    }


    /**
     * The engine-side counterpart of getUserType; unmatched values likewise give the
     * temporary-user constant.
     */
    public static SREngineUserType getSREngineUserType(int value){
        if(value == SREngineUserType.SR_FROMTERM_FENRATIA_USER_TEMP.getValue()){
            return SREngineUserType.SR_FROMTERM_FENRATIA_USER_TEMP;
        }else if(value == SREngineUserType.SR_FROMTERM_FENRATIA_USER_OFFICIAL.getValue()){
            return SREngineUserType.SR_FROMTERM_FENRATIA_USER_OFFICIAL;
        }else if(value == SREngineUserType.SR_FROMTERM_FENRATIA_USER_UBOX.getValue()){
            return SREngineUserType.SR_FROMTERM_FENRATIA_USER_UBOX;
        }else if(value == SREngineUserType.SR_FROMTERM_FENRATIA_USER_STANDARD.getValue()){
            return SREngineUserType.SR_FROMTERM_FENRATIA_USER_STANDARD;
        }else if(value == SREngineUserType.SR_FROMTERM_FENRATIA_USER_MONITOR.getValue()){
            return SREngineUserType.SR_FROMTERM_FENRATIA_USER_MONITOR;
        }else if(value == SREngineUserType.SR_FROMTERM_FENRATIA_USER_NOTTHISDOMAIN.getValue()){
            return SREngineUserType.SR_FROMTERM_FENRATIA_USER_NOTTHISDOMAIN;
        }else if(value == SREngineUserType.SR_FROMTERM_FENRATIA_USER_3288.getValue()){
            return SREngineUserType.SR_FROMTERM_FENRATIA_USER_3288;
        }else if(value == SREngineUserType.SR_FROMTERM_FENRATIA_USER_MONITOR_RECORD.getValue()){
            return SREngineUserType.SR_FROMTERM_FENRATIA_USER_MONITOR_RECORD;
        }else if(value == SREngineUserType.SR_FROMTERM_FENRATIA_USER_WEBCHAT_WEBRTC.getValue()){
            return SREngineUserType.SR_FROMTERM_FENRATIA_USER_WEBCHAT_WEBRTC;
        }
        return SREngineUserType.SR_FROMTERM_FENRATIA_USER_TEMP;
    }

    /**
     * Maps a stream-size code to an encoder profile. 90P and 180P go to Lowest and Low, and 360P
     * goes to Standard. Codes not listed, such as the close and desktop codes, also give Standard.
     */
    public static SRVideoProfileType getSRVideoProfileType(int videoSize) {
        if (videoSize == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_90P.getValue()) {
            return SRVideoProfileType.Lowest;
        } else if (videoSize == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_144P.getValue()) {
            return SRVideoProfileType.HD144P;
        } else if (videoSize == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_180P.getValue()) {
            return SRVideoProfileType.Low;
        } else if (videoSize == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_216P.getValue()) {
            return SRVideoProfileType.HD216P;
        } else if (videoSize == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_240P.getValue()) {
            return SRVideoProfileType.HD240P;
        } else if (videoSize == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_270P.getValue()) {
            return SRVideoProfileType.HD270P;
        } else if (videoSize == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_360P.getValue()) {
            return SRVideoProfileType.Standard;
        } else if (videoSize == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_480P.getValue()) {
            return SRVideoProfileType.HD480P;
        } else if (videoSize == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_540P.getValue()) {
            return SRVideoProfileType.HD540P;
        } else if (videoSize == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_720P.getValue()) {
            return SRVideoProfileType.HD720P;
        } else if (videoSize == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_1080P.getValue()) {
            return SRVideoProfileType.HD1080P;
        } else if (videoSize == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_1080HP.getValue()) {
            return SRVideoProfileType.HD1080HP;
        } else if (videoSize == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_2160P.getValue()) {
            return SRVideoProfileType.HD2160P;
        } else if (videoSize == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_4320P.getValue()) {
            return SRVideoProfileType.HD4320P;
        }
        return SRVideoProfileType.Standard;
    }

    /**
     * 0 selects the YUV stream; every other value, including negatives, selects the original
     * stream.
     */
    public static SRVideoStreamType getSRVideoStreamType(int videoStreamType){
        if (videoStreamType == 0){
            return SRVideoStreamType.VideoStaream_Yuv;
        }
        return SRVideoStreamType.VideoStaream_Original;
    }


    /**
     * Resets every cached request, list and bean. The next call to any builder then allocates a
     * fresh object instead of mutating one that an old caller may still hold.
     */
    public static void destroy(){
        // The list is cleared before it is dropped, so any request or caller still holding it sees
        // it empty afterwards.
        if (srcidList != null){
            srcidList.clear();
        }
        srcidList = null;
        ctrlStartMeetingRecord = null;
        mediaPInfo = null;
        ctrlStopMeetingRecord = null;
        ctrlStartMeetingLive = null;
        ctrlStopMeetingLive = null;
        ctrlLockVideo = null;
        ctrlUnLockVideo = null;
        ctrlDelParticipants = null;
        ctrlMuteAudioAllTerm = null;
        ctrlForceMute = null;
        ctrlMasterTransfer = null;
        ctrlPermissionHandUp = null;
        ctrlPutAllHandDown = null;
        ctrlLockConf = null;
        channelConfiguration = null;
        roomInfo = null;
        info = null;
        groupInfo = null;
        ctrlReqConfStatus = null;
        rTerSubtitleBean = null;
        conferenceAbnormal = null;
        // Cleared before it is dropped for the same reason, so a caller still holding a
        // getDeviceList result sees an empty list.
        if (deviceList != null){
            deviceList.clear();
        }
        deviceList = null;
    }
}
