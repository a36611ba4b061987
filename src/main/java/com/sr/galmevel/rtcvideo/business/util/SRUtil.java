/*
 * Static helpers for the video-meeting client: timestamp formatting, null-safe clone copies of
 * meeting, member, user, result and room objects, device-model checks, clipboard copy and
 * HarmonyOS detection through reflection. The central method, getUserAppendinfo, builds the
 * channel extension info sent when joining a meeting. It picks box or mobile values through
 * PlatFormTypeUtil, serialises device details to JSON and then Base64, and sets language, product
 * type, terminal type, user type and a cross-meeting flag. On box devices that flag comes from
 * isCrossMeeting; on other devices it comes from a company-ID comparison. The only shared state is
 * the logger and the term-type constant.
 */
package com.sr.galmevel.rtcvideo.business.util;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.sr.hj.rtc.api.contant.SREngineTermType;
import com.sr.hj.rtc.api.contant.SREngineUserType;
import com.sr.hj.rtc.api.model.SRChannelExtendInfo;
import com.sr.galmevel.rtcvideo.business.entry.UserAppendinfo;
import com.sr.galmevel.rtcvideo.business.model.util.MeetModelUtil;
import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.galmevel.MeetingInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RResult;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.util.LoginSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srvideo.configure.SRVideoBaseConfigure;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.huijian.hd.basemodule.util.SystemUtils;
import org.fenratia.huijian.hd.basemodule.util.language.MultiLanguageUtil;
import org.fenratia.pub.SharedPreferencesUtil;

public class SRUtil {
    /**
     * Logger used by every static method here; its level comes from BaseAppConfigure.LOG_LEVE.
     */
    private static SRLog log = new SRLog(SRUtil.class.getName(), BaseAppConfigure.LOG_LEVE);

    /**
     * Literal used on non-box devices both as the reported term type and as the prefix of the
     * reported system version.
     */
    private static String TermType = "Android";

    /**
     * Despite the name, returns year-month-day plus 24-hour time to the second, not just hour and
     * minute. A new SimpleDateFormat is built on each call, so no formatter instance is shared
     * between threads.
     */
    public static String getHourMinute() {
        Date date = new Date(); // 这里是获取时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(date);
    }

    /**
     * Copies through MeetingInfo.clone(), not JSON, so how deep the copy goes depends on that
     * clone(). Null input gives null, and a CloneNotSupportedException is printed and also yields
     * null, so callers must handle null in both cases.
     */
    public static MeetingInfo deepCopyByJson(MeetingInfo object) {
        if (object == null)
            return null;
        try {
            return (MeetingInfo) object.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean isMeetConnecting() {
        boolean isMeeting = false;
        // Only state value 1 counts as connecting; every other value gives false.
        if (SRVideoBaseConfigure.meetingState == 1) {
            isMeeting = true;
        }
        return isMeeting;
    }

    public static boolean isRedMi10x(){
        boolean isRedMi10x = false;
        // True only when all three hold: API level 28 (Pie) or newer, a Redmi platform, and an
        // exact match on the model string. If any check fails, the method returns false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (PlatFormTypeUtil.isRedmi()){
                String systemModel = SystemUtils.getSystemModel();
                if (systemModel.equals("M2004J7AC")){
                    isRedMi10x = true;
                }
            }
        }
        return isRedMi10x;
    }

    public static void copyClipBoard(String msg) {
        // Uses the application context from EnContext; if the clipboard service is missing, the
        // copy is skipped without throwing.
        ClipboardManager clip = (ClipboardManager) EnContext.get().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clip != null) {
            clip.setText(msg);
        }
    }

    /**
     * Same contract as the MeetingInfo overload: null in gives null, and a clone failure also
     * gives null.
     */
    public static MemberInfo deepCopyByJson(MemberInfo mException) {
        if (mException == null)
            return null;
        try {
            return (MemberInfo) mException.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same null-in and null-on-failure contract, for RUserInfo.
     */
    public static RUserInfo deepCopyByJson(RUserInfo object) {
        if (object == null)
            return null;
        try {
            return (RUserInfo) object.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same null-in and null-on-failure contract, for RResult.
     */
    public static RResult deepCopyByJson(RResult mException) {
        if (mException == null)
            return null;
        try {
            return (RResult) mException.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same null-in and null-on-failure contract, for RRoomInfo.
     */
    public static RRoomInfo deepCopyByJson(RRoomInfo mException) {
        if (mException == null)
            return null;
        try {
            return (RRoomInfo) mException.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static SRChannelExtendInfo getUserAppendinfo(String companyId) {
        UserAppendinfo mUserAppendinfo = new UserAppendinfo();
        // Box devices report the client name as both term type and model, brand plus system
        // version as the system name, and the client system version. Other devices report Android,
        // brand plus model, the manufacturer, and Android plus the system version.
        if (PlatFormTypeUtil.isBox()){
            mUserAppendinfo.setTermType(PlatFormTypeUtil.getClientName());
            mUserAppendinfo.setModel(PlatFormTypeUtil.getClientName());
            String systemName;
            systemName = SystemUtils.getDeviceBrand() + " " + SystemUtils.getSystemVersion();
            mUserAppendinfo.setSysName(systemName);
            mUserAppendinfo.setSysVersion(PlatFormTypeUtil.getClientSystemVersion());
        }else {
            mUserAppendinfo.setTermType(TermType);
            mUserAppendinfo.setModel(SystemUtils.getDeviceBrand() + " " + SystemUtils.getSystemModel());
            String systemName = Build.MANUFACTURER;
            mUserAppendinfo.setSysName(systemName);
            mUserAppendinfo.setSysVersion(TermType + " " + SystemUtils.getSystemVersion());
        }

        log.E(".......用户上报信息：" + GsonUtil.gsonString(mUserAppendinfo));
        log.E(".......用户上报信息：5.3.3.240201");
        // The JSON bytes are Base64-encoded with the DEFAULT flag, which inserts line breaks into
        // long output. This encoded text is what is stored in user_appendinfo.
        String userAppendinfo = android.util.Base64.encodeToString(GsonUtil.gsonString(mUserAppendinfo).getBytes(), android.util.Base64.DEFAULT);
        log.E(".......用户上报信息Base64后：" + userAppendinfo);
        log.E(".......用户上报信息是否是鸿蒙系统："+SRUtil.isHarmonyOs());
        log.E(".......用户上报信息是否是鸿蒙系统版本号："+SRUtil.getHarmonyVersion());
        SRChannelExtendInfo mSRChannelExtendInfo = new SRChannelExtendInfo();
        mSRChannelExtendInfo.setUser_appendinfo(userAppendinfo);
        // Same hard-coded version literal as the log line above; the two must be changed together.
        mSRChannelExtendInfo.setUser_version("5.3.3.240201");
        // 设置入会的语言环境,判断是否为英文环境
        mSRChannelExtendInfo.setBEnableEn(MultiLanguageUtil.getInstance().getLanguageStringForGoParams().equals("en"));
        // 设置入会的产品形态
        mSRChannelExtendInfo.setProducttype(MeetModelUtil.getProducttype());
        // 入会用户类型和入会终端类型
        if (PlatFormTypeUtil.isBox()){
            // Box devices decide cross-meeting from the stored origin room id, which defaults to
            // an empty string; isCrossMeeting treats that as not cross.
            String roomId = (String) SharedPreferencesUtil.getParam(EnContext.get(), "sharedPreferences", "origin_room_id", "");
            mSRChannelExtendInfo.setBEnableCross(isCrossMeeting(roomId));
            mSRChannelExtendInfo.setTermtype(SREngineTermType.SR_TERM_TYPE_ANDROID_ARM_TV);
            mSRChannelExtendInfo.setUsertype(SREngineUserType.SR_FROMTERM_FENRATIA_USER_3288);
            log.E(".......是否级联入会isCrossMeeting:" + isCrossMeeting(roomId) + "...roomId：" + roomId);
        }else {
            String loginCompanyId = LoginSpUtil.getInstance().getLoginCompanyID();
            log.E(".......是否级联入会companyId:" + companyId + "...loginCompanyId：" + loginCompanyId);
            // On non-box devices the join counts as cross when the caller's company differs from
            // the logged-in company. Because equals is used, a null companyId also counts as
            // cross. The companyId parameter is used only on this path.
            mSRChannelExtendInfo.setBEnableCross(!loginCompanyId.equals(companyId));
            mSRChannelExtendInfo.setTermtype(SREngineTermType.SR_TERM_TYPE_ANDROID_ARM_MOBILE);
            mSRChannelExtendInfo.setUsertype(SREngineUserType.SR_FROMTERM_FENRATIA_USER_OFFICIAL);
        }
        return mSRChannelExtendInfo;
    }


    /**
     * 判断当前设备是否使用鸿蒙OS
     *
     * @return true表示是，false表示不是
     */
    public static boolean isHarmonyOs() {
        try {
            // Looks up a Huawei-only class by reflection. If the class is absent or any reflective
            // call fails, catching Throwable returns false instead of crashing.
            Class<?> buildExClass = Class.forName("com.huawei.system.BuildEx");
            Object osBrand = buildExClass.getMethod("getOsBrand").invoke(buildExClass);
            return "Harmony".equalsIgnoreCase(osBrand.toString());
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * 获取调用鸿蒙接口的版本号
     */
    public static String getHarmonyVersion() {
        return getProp("hw_sc.build.platform.version", "");
    }

    /**
     * Reads an Android system property through SystemProperties.get by reflection. A null or empty
     * value, or any failure (which is printed), falls back to defaultValue, so getHarmonyVersion
     * yields an empty string where the property is unset.
     */
    private static String getProp(String property, String defaultValue) {
        try {
            Class<?> spClz = Class.forName("android.os.SystemProperties");
            Method method = spClz.getDeclaredMethod("get", String.class);
            String value = (String) method.invoke(spClz, property);
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    /**
     * 获取鸿蒙显示的版本号
     */
    public static String getHarmonyDisplayVersion(){
        // Returns Build.DISPLAY unchanged on any device, whether or not it runs HarmonyOS.
        return Build.DISPLAY;
    }

    /**
     * A display id containing '@' marks a cross meeting: "123@abc" gives true, "123" gives false,
     * and null or empty gives false.
     */
    public static boolean isCrossMeeting(String confDisplayid) {
        if (StringUtil.isEmptyOrNull(confDisplayid)) {
            return false;
        }
        return confDisplayid.contains("@");
    }

}
