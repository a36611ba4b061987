/*
 * Builds the invitation text that users copy for a meeting. getMeetInviteTemplate reads a template
 * configured on the server and fills its brace placeholders. The values come from a MeetingInfo,
 * the stored login company id and a formatted start time. getDefaultInviteTemplate instead builds
 * text from the invite URLs held by SRVideoPresenter, labelling each address with a string
 * resource. Both methods are static and share only the logger. Both write their final text to the
 * file log through PubLogUtil.
 */
package org.fenratia.huijian.common.utils;

import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.sr.present.business.SRVideoPresenter;
import org.fenratia.gbz.R;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.galmevel.MeetingInfo;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.util.ConfigFromServerUtil;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.util.LoginSpUtil;
import org.fenratia.huijian.hd.basemodule.util.DateUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.pub.PubLogUtil;

/**
 *  会议邀请模板
 */
public class CopyTemplateUtil {

    static SRLog log = new SRLog(CopyTemplateUtil.class.getName(), BaseAppConfigure.LOG_LEVE);

    // 获取后台配置的邀请模板
    public static String getMeetInviteTemplate(MeetingInfo meetingInfo) {
        // The template is fetched again on every call, so a changed server setting applies to the
        // next invitation.
        String mInviteTemplate = ConfigFromServerUtil.getInstance().getSysConfigConferenceInviteTemplate();   // 邀请模板
        log.E("getMeetInviteTemplate....mInviteTemplate:" + mInviteTemplate);
        // An empty template is checked before a null meeting. Either case yields "" rather than
        // null, so callers can use the result directly.
        if (StringUtil.isEmptyOrNull(mInviteTemplate)) {
            log.E("getMeetInviteTemplate::  mInviteTemplate is null !!!");
            return "";
        }
        if (meetingInfo == null) {
            log.E("getMeetInviteTemplate::  meetingInfo is null !!!");
            return "";
        }
        String startTime = "";
        String endTime = "";
        // A meeting without a start time uses its creation time as the start. The end time comes
        // from getEndTime in both branches.
        if (StringUtil.isEmptyOrNull(meetingInfo.getStartTime())) {
            startTime = DateUtil.getDateToFormat(meetingInfo.getCreateTime());
            endTime = DateUtil.getDateToFormat(meetingInfo.getEndTime());
        } else {
            startTime = DateUtil.getDateToFormat(meetingInfo.getStartTime());
            endTime = DateUtil.getDateToFormat(meetingInfo.getEndTime());
        }
        String duration = DateUtil.getTimeLonger(startTime, endTime);
        log.E("getMeetInviteTemplate::...设置时长....startTime:" + startTime + "  endTime:" + endTime + "  longer:" + duration);

        // Each placeholder is replaced in all of its occurrences, and placeholders absent from the
        // template are left alone. For example, "Host {chairman}, ID {thirdConfId}" gets the
        // chairman name and the conference id, while a template without {confPwd} never reads the
        // password.
        if (mInviteTemplate.contains("{invitePerson}")) {  //邀请人
            mInviteTemplate = mInviteTemplate.replace("{invitePerson}", meetingInfo.getNickname());
        }
        if (mInviteTemplate.contains("{chairman}")) {  //主持人
            mInviteTemplate = mInviteTemplate.replace("{chairman}", meetingInfo.getChairmanName());
        }
        if (mInviteTemplate.contains("{thirdConfId}")) { //会议id
            mInviteTemplate = mInviteTemplate.replace("{thirdConfId}", meetingInfo.getThirdConfId());
        }
        if (mInviteTemplate.contains("{subject}")) { //主题
            mInviteTemplate = mInviteTemplate.replace("{subject}", meetingInfo.getConfName());
        }
        if (mInviteTemplate.contains("{startTime}")) { //开始时间
            // The value inserted here is the already formatted start time, passed through
            // getDateToFormatM, not the raw MeetingInfo field.
            mInviteTemplate = mInviteTemplate.replace("{startTime}", DateUtil.getDateToFormatM(startTime));
        }
        if (mInviteTemplate.contains("{confPwd}")) { // 密码
            mInviteTemplate = mInviteTemplate.replace("{confPwd}", meetingInfo.getConfPwd());
        }
        if (mInviteTemplate.contains("{inviteCode}")) {  //入会密码
            mInviteTemplate = mInviteTemplate.replace("{inviteCode}", meetingInfo.getInviteCode());
        }
        if (mInviteTemplate.contains("{companyID}")) {  //公司id
            // Unlike the other values, the company id comes from the stored login data rather than
            // from the meeting.
            mInviteTemplate = mInviteTemplate.replace("{companyID}", LoginSpUtil.getInstance().getLoginCompanyID());
        }
        PubLogUtil.writeToFile("CopyTemplateUtil", "链接地址.....mInviteTemplate:" + mInviteTemplate);
        return mInviteTemplate;
    }

    /**
     * Scans every map in the presenter's list and reads only the keys invite_Url and
     * proxy_invite_Url, so a key found in a later map overwrites an earlier one. Any exception is
     * printed and the method returns "".
     */
    public static String getDefaultInviteTemplate() {
        try {
            List<Map<String, String>> inviteUrls = SRVideoPresenter.getInstance().getMeetInviteUrl();
            String invite_Url = "";
            String proxy_invite_Url = "";
            if (inviteUrls != null) {
                for (Map<String, String> map : inviteUrls) {
                    Iterator entries = map.entrySet().iterator();
                    while (entries.hasNext()) {
                        Map.Entry entry = (Map.Entry) entries.next();
                        if ("invite_Url".equals(entry.getKey())) {
                            invite_Url = (String) entry.getValue();
                        } else if ("proxy_invite_Url".equals(entry.getKey())) {
                            proxy_invite_Url = (String) entry.getValue();
                        }
                    }
                }
            }
            // A non-empty private URL gets the click-link line, a newline and the private-address
            // label in front of it.
            if (!StringUtil.isEmptyOrNull(invite_Url)) {
                invite_Url = EnContext.get().getResources().getString(R.string.app_click_link)
                + "\n"
                + EnContext.get().getResources().getString(R.string.sr_private_address) + invite_Url;
            }

            // The proxy address goes on its own line. When no private URL was found, the result
            // starts with a newline followed by the proxy label and URL.
            if (!StringUtil.isEmptyOrNull(proxy_invite_Url)) {
                invite_Url = invite_Url + "\n"
                        + EnContext.get().getResources().getString(R.string.sr_proxy_address) + proxy_invite_Url;
            }
            PubLogUtil.writeToFile("CopyTemplateUtil", "链接地址.....invite_Url:" + invite_Url);
            return invite_Url;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
