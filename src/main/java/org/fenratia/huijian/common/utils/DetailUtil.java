/*
 * Turns MeetingInfo fields and participant lists into display strings for a meeting detail screen,
 * reading labels from string resources through EnContext. getMeetProperty and getMeetNotice refill
 * list fields held by the singleton and return those same lists. Each call therefore clears the
 * previous result, and a caller keeping an older reference sees it change. The other helpers join
 * participant names, fill repeat-rule labels with a weekday or day of month, and format a duration
 * in hours and minutes. Two overloads swap a camera flag between 0 and 1.
 */
package org.fenratia.huijian.common.utils;

import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.List;

import org.fenratia.gbz.R;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.ParticipantBean;
import org.fenratia.huijian.hd.basemodule.entry.galmevel.MeetingInfo;
import org.fenratia.huijian.hd.basemodule.util.DateUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

/**
 * 会议详情
 */
public class DetailUtil {

    SRLog log = new SRLog("会议详情....DetailUtil..:" + DetailUtil.class.getName());
    public volatile static DetailUtil instance;
    /**
     * Returned directly to callers and cleared again on the next getMeetProperty call.
     */
    private List<String> meetPropertyList = new ArrayList<>();  // 会议属性
    private List<String> meetNoticeList = new ArrayList<String>();   // 提醒

    public DetailUtil() {

    }

    public static DetailUtil getInstance() {
        if (instance == null) {
            synchronized (DetailUtil.class) {
                if (instance == null) {
                    instance = new DetailUtil();
                }
            }
        }
        return instance;
    }

    // 会议属性
    public List<String> getMeetProperty(MeetingInfo meetingInfo) {
        // A null meeting yields null, not an empty list, so callers must check before iterating.
        if (meetingInfo == null) {
            return null;
        }
        if (meetPropertyList == null) {
            meetPropertyList = new ArrayList<>();
        } else {
            meetPropertyList.clear();
        }
        // Labels are added in a fixed order: mute on join, auto recording, encryption, host-only
        // start, camera off, video size. For example, mic 1, encryption 2 and video size 11 give
        // the mute, SM4 and 1080 labels in that order.
        if (meetingInfo.getMicAutoEnable() == 1) {
            meetPropertyList.add(EnContext.get().getResources().getString(R.string.app_join_meeting_mute));
        }
        if (meetingInfo.getAutoRec() == 1) {
            meetPropertyList.add(EnContext.get().getResources().getString(R.string.app_automatic_recording));
        }
        // Encryption values other than 1 and 2 add no label.
        if (meetingInfo.getEncryptAlg() != 0) {
            if (meetingInfo.getEncryptAlg() == 1) {
                meetPropertyList.add(EnContext.get().getResources().getString(R.string.app_aes128_encryption));
            } else if (meetingInfo.getEncryptAlg() == 2) {
                meetPropertyList.add(EnContext.get().getResources().getString(R.string.app_sm4_encryption));
            }
        }
        if (meetingInfo.getStartType() == 3) {
            meetPropertyList.add(EnContext.get().getResources().getString(R.string.app_only_host_open_meeting));
        }
        if (meetingInfo.getCamaraAutoEnable() == 0) {
            meetPropertyList.add(EnContext.get().getResources().getString(R.string.app_join_meeting_close_video));
        }
        // Video size values other than 10 and 11 add no label.
        if (meetingInfo.getVideoSize() == 10) {
            meetPropertyList.add(EnContext.get().getResources().getString(R.string.m_video_size_720));
        } else if (meetingInfo.getVideoSize() == 11) {
            meetPropertyList.add(EnContext.get().getResources().getString(R.string.m_video_size_1080));
        }
        return meetPropertyList;
    }

    // 获得会议提醒信息
    public List<String> getMeetNotice(MeetingInfo meetingInfo) {
        if (meetingInfo == null) {
            return null;
        }
        if (meetNoticeList == null) {
            meetNoticeList = new ArrayList<>();
        } else {
            meetNoticeList.clear();
        }
        // msgType is matched by substring, so "13" and "1,3" both give the system and OA labels.
        // The labels always come in the order 1, 2, 3, whatever their order in the string.
        if (!StringUtil.isEmptyOrNull(meetingInfo.getMsgType())) {
            if (meetingInfo.getMsgType().contains("1")) { //1 系统  2 邮箱 3  OA
                meetNoticeList.add(EnContext.get().getResources().getString(R.string.app_message_notice));
            }
            if (meetingInfo.getMsgType().contains("2")) {  //2 邮箱
                meetNoticeList.add(EnContext.get().getResources().getString(R.string.app_email_notice));
            }
            if (meetingInfo.getMsgType().contains("3")) {  //3 OA
                meetNoticeList.add(EnContext.get().getResources().getString(R.string.app_oa_notice));
            }
        }
        return meetNoticeList;
    }

    // 获得与会终端列表
    public StringBuffer getTerminalList(List<ParticipantBean> list) {
        // Null or empty input returns null rather than an empty buffer.
        if (list == null || list.size() <= 0) {
            return null;
        }
        int lengh = list.size();
        StringBuffer stringBuffer = new StringBuffer();
        // Names of non-null participants are joined with "、" in list order, whatever their status;
        // for [A, null, B] the result is "A、B". A separator is written only when the buffer
        // already holds a name.
        for (int i = 0; i < lengh; i++) {
            ParticipantBean participantBean = list.get(i);

            if (participantBean != null) {
                if (participantBean.getStatus() == 1) { //  与会者在线状态：1：在线,2：注册但是未上线,3：未注册
                    if (stringBuffer.length() > 0) {
                        stringBuffer.append("、"); 
                    }
                    stringBuffer.append(participantBean.getNickname());//在线
                } else {
                    if (stringBuffer.length() > 0) {
                        stringBuffer.append("、");
                    }
                    stringBuffer.append(participantBean.getNickname());//不在线
                }
            }

        }
        return stringBuffer;
    }

    //每周一、每两周的周四等重复会议
    public String[] getMeetRepeatData(String[] stringsData, String date) {
        // The array is changed in place and also returned. Entries containing the weekly label get
        // the weekday of date through String.format, and entries containing the monthly label get
        // its day. An empty date fills in "".
        if (stringsData != null && stringsData.length > 0) {
            int leng = stringsData.length;
            for (int i = 0; i < leng; i++) {
                if (stringsData[i].contains(EnContext.get().getResources().getString(R.string.app_weekly))) {
                    stringsData[i] = String.format(stringsData[i], StringUtil.isEmptyOrNull(date) ? "" : DateUtil.getDayOfWeekByDate(date));
                }
                if (stringsData[i].contains(EnContext.get().getString(R.string.app_monthly))) {
                    stringsData[i] = String.format(stringsData[i], StringUtil.isEmptyOrNull(date) ? "" : DateUtil.getDay(date));
                }
            }
        }
        return stringsData;
    }

    /**
     * 设置会议时长
     *
     * @param registerType 时长为0时显示的小时数
     * @param startTime
     * @param endTime
     */
    public String getMeetDuration(int registerType, String startTime, String endTime) {
        // Both timestamps are normalised by getDateToFormat before the duration string is computed
        // from them.
        startTime = DateUtil.getDateToFormat(startTime);
        endTime = DateUtil.getDateToFormat(endTime);
        String duration = DateUtil.getTimeLonger(startTime, endTime);
        log.E("getMeetDuration...设置时长....startTime:" + startTime + "  endTime:" + endTime + "  longer:" + duration);
        int hour = DateUtil.getTimeLonger(duration, true);
        int minute = DateUtil.getTimeLonger(duration, false);
        log.E("getMeetDuration：：getTimeLonger...时长....hour:" + hour + "  minute:" + minute + "  longer:" + duration);
        boolean meetMin = (hour == 0) & (minute == 0);
        // A zero-length meeting shows registerType as the hour count. For registerType 1 the text
        // is "1", the hour label, "0" and the minute label.
        if (meetMin) {
            return registerType + EnContext.get().getResources().getString(R.string.app_hour) + minute + EnContext.get().getResources().getString(R.string.app_minute);
        }
        // For any other duration both parts are shown even when one is zero. For 2 hours 30
        // minutes the text is "2", the hour label, "30" and the minute label.
        return hour + EnContext.get().getResources().getString(R.string.app_hour) + minute + EnContext.get().getResources().getString(R.string.app_minute);
    }

    /**
     *  获得时长
     * @param registerType
     * @param longer
     * @return
     */
    private String getTimeLonger(int registerType, String longer) {
        // Takes an already computed duration string and leaves out a zero part. 0 h 45 m gives
        // "45" plus m_minute, and 2 h 0 m gives "2" plus the hour label. A zero duration falls
        // back to registerType hours.
        int hour = DateUtil.getTimeLonger(longer, true);
        int minute = DateUtil.getTimeLonger(longer, false);
        log.E("getMeetDuration：：getTimeLonger...时长....hour:" + hour + "  minute:" + minute + "  longer:" + longer);
        boolean meetMin = (hour == 0) & (minute == 0);
        if (meetMin) {
            return registerType + EnContext.get().getResources().getString(R.string.app_hour);
        }
        if (hour == 0) {
            return minute + EnContext.get().getResources().getString(R.string.m_minute);
        }
        if (minute == 0) {
            return hour + EnContext.get().getResources().getString(R.string.app_hour);
        }
        return hour + EnContext.get().getResources().getString(R.string.app_hour) + minute + EnContext.get().getResources().getString(R.string.m_minute);
    }

    // 打开或关闭摄像头  0默认关闭,1默认打开
    public static String getCamaraAutoEnable(String camaraAutoEnable) {
        // "1" becomes "0" and "0" becomes "1"; any other string is returned unchanged. A null
        // argument throws NullPointerException because equals is called on it.
        if (camaraAutoEnable.equals("1")) {
            return "0";
        } else if (camaraAutoEnable.equals("0")) {
            return "1";
        }
        return camaraAutoEnable;
    }

    // 打开或关闭摄像头  0默认关闭,1默认打开
    public static int getCamaraAutoEnable(int camaraAutoEnable) {
        // Same swap for ints; any other value, such as 2, is returned as it is.
        if (camaraAutoEnable == 1) {
            return 0;
        } else if (camaraAutoEnable == 0) {
            return 1;
        }
        return camaraAutoEnable;
    }
}
