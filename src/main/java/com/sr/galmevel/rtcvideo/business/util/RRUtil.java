/*
 * Converts meeting members and audience entries into the app's R user and audience objects. Each
 * list method reuses one static list that is cleared on each call, so a list returned earlier
 * changes with the next call. A null or empty input returns null rather than an empty list.
 */
package com.sr.galmevel.rtcvideo.business.util;

import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.AudienceBean;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RAudientInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

public class RRUtil {
    static SRLog log = new SRLog("RRUtil", BaseAppConfigure.LOG_LEVE);

    /**
     * 会议成员
     */
    private static List<RUserInfo> rtcUserInfoList;

    /**
     * Iterates a copy of the input, so changes to the caller's list during the loop do not disturb
     * it. A null member adds a null entry, because getUserInfo returns null for it.
     */
    public static List<RUserInfo> getTermList(List<MemberInfo> memberlist) {
        if (memberlist != null && memberlist.size() > 0) {
            CopyOnWriteArrayList<MemberInfo> tmpMemberInfo = new CopyOnWriteArrayList<MemberInfo>(memberlist);
            if (rtcUserInfoList == null) {
                rtcUserInfoList = Collections.synchronizedList(new ArrayList<RUserInfo>());
            } else {
                rtcUserInfoList.clear();
            }
            for (MemberInfo info : tmpMemberInfo) {
                rtcUserInfoList.add(getUserInfo("getTermList()", info));
            }

            return rtcUserInfoList;
        }
        return null;
    }

    /**
     * 举手的与会人列表
     */
    private static List<RUserInfo> handUpList;

    /**
     * Iterates the caller's list directly and skips null members and members without a raised
     * hand. If nobody's hand is raised, the result is an empty list, not null.
     */
    public static List<RUserInfo> getTermHandUpList(List<MemberInfo> memberList) {
        if (memberList != null && memberList.size() > 0) {
            if (handUpList == null) {
                handUpList = new ArrayList<RUserInfo>();
            } else {
                handUpList.clear();
            }
            for (MemberInfo info : memberList) {
                if (info!=null&&info.isHandup()) {
                    handUpList.add(getUserInfo("getTermHandUpList", info));
                }
            }

            return handUpList;
        }
        return null;
    }

    /**
     * Returns a new object on every call, unlike the cached converters in this class.
     */
    public static RUserInfo getUserInfo(String tag, MemberInfo memberInfo) {
        if (memberInfo == null) {
            return null;
        }
        RUserInfo userInfo = new RUserInfo();
        userInfo.setUserId(memberInfo.getUserId());
        userInfo.setUserName(memberInfo.getUserName());
        userInfo.setOnLine(memberInfo.isOnLine());
        userInfo.setHandup(memberInfo.isHandup());
        userInfo.setTermType(memberInfo.getTermType());
        userInfo.setUserType(memberInfo.getUsertype());
        userInfo.setProScreen(memberInfo.isProScreen());
        userInfo.setVideoState(memberInfo.getVideoState());
        userInfo.setAudioState(memberInfo.getAudioState());
        userInfo.setDeviceType(memberInfo.getDeviceType());
        userInfo.setDeptName(memberInfo.getDeptName());
        userInfo.setListVideoInfo(memberInfo.getListVideoInfo());//设备信息
        return userInfo;

    }

    private static RAudientInfo audientInfo;

    /**
     * Reuses one cached object, so the next call overwrites the returned instance. A user id that
     * is not numeric makes Integer.parseInt throw NumberFormatException.
     */
    public static RAudientInfo getAudientInfo(AudienceBean audienceBean) {
        if (audienceBean == null) {
            return null;
        }
        if (audientInfo == null) {
            audientInfo = new RAudientInfo();
        }
        audientInfo.setUserId(Integer.parseInt(audienceBean.getUserId()));
        audientInfo.setUserName(audienceBean.getTerName());
        audientInfo.setHandup(StringUtil.StringToBoolean(audienceBean.getIsHandup()));
        return audientInfo;
    }


    private static List<RAudientInfo> audientInfoList;

    /**
     * When isHandUp is true, only entries whose hand-up string reads as true are kept; null
     * entries are always skipped. Each kept entry is a new object. If a user id fails to parse,
     * the exception stops the loop and leaves the shared list partly filled.
     */
    public static List<RAudientInfo> getAudientList(List<AudienceBean> audientlist, boolean isHandUp) {
        if (audientlist != null && audientlist.size() > 0) {
            if (audientInfoList == null) {
                audientInfoList = new ArrayList<RAudientInfo>();
            } else {
                audientInfoList.clear();
            }
            if (isHandUp) {
                for (AudienceBean bean : audientlist) {
                    RAudientInfo audientInfo = new RAudientInfo();
                    if (bean != null) {
                        if (StringUtil.StringToBoolean(bean.getIsHandup())) {
                            audientInfo.setUserId(Integer.parseInt(bean.getUserId()));
                            audientInfo.setUserName(bean.getTerName());
                            audientInfo.setHandup(StringUtil.StringToBoolean(bean.getIsHandup()));
                            audientInfoList.add(audientInfo);
                        }
                    }
                }
            } else {
                for (AudienceBean bean : audientlist) {
                    RAudientInfo audientInfo = new RAudientInfo();
                    if (bean != null) {
                        audientInfo.setUserId(Integer.parseInt(bean.getUserId()));
                        audientInfo.setUserName(bean.getTerName());
                        audientInfo.setHandup(StringUtil.StringToBoolean(bean.getIsHandup()));
                        audientInfoList.add(audientInfo);
                    }
                }
            }
            return audientInfoList;
        }
        return null;
    }

}
