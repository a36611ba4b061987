/*
 * Collects a company's configuration: the three pre-meeting sections, the start and in-meeting
 * settings, the contact privacy settings, several single flags and an invitation template string.
 * Every field is public and has a getter and setter, with no other logic. The class is
 * Serializable, so the objects held in its fields take part whenever an instance is serialized.
 */
package org.fenratia.huijian.hd.basemodule.entry.srlogin;

import java.io.Serializable;

public class CompanyConfigInfo implements Serializable {

    /**
     * beforeMeetingSettings : {"createMeeting":{"maxTerm":{"value":"8","enable":true},"useEdgeServer":{"value":"1","enable":true},"rooms":{"value":"4","enable":true},"micAutoEnable":{"value":"0","enable":true},"maxAudientNum":{"value":"10","enable":true},"thirdConfId":{"value":"1","enable":true},"autoRec":{"value":"1","enable":true},"confRate":{"value":"8","enable":true},"watermarkEnable":{"value":"0","enable":true},"confPwd":{"value":"0","enable":true},"startType":{"value":"0","enable":true},"permanentEnable":{"value":"0","enable":true},"videoSize":{"value":"0","enable":true},"camaraAutoEnable":{"value":"0","enable":true},"participates":{"value":"4","enable":true},"sendMsg":{"value":"0","enable":true},"confType":{"value":"0","enable":true},"encyptAlg":{"value":"1","enable":true},"confAsr":{"value":"0","enable":true}},"joinMeeting":{"micAutoEnable":{"value":"0","enable":true},"camaraAutoEnable":{"value":"0","enable":true}},"startMeeting":{"micAutoEnable":{"value":"0","enable":true},"camaraAutoEnable":{"value":"0","enable":true}}}
     * startExclusiveSettings : {"forbidToModifyMenus":{"value":"0","content":"系统管理员","enable":true},"enableLogAll":{"value":"1","content":"","enable":true},"switchLanguage":{"value":"1","content":"内部用户","enable":true},"enableOutgoing":{"value":"1","content":"内部用户","enable":true},"hideDynamicLogo":{"value":"0","content":"系统管理员","enable":true},"observeOnly":{"value":"0","content":"内部用户","enable":true},"enableIncoming":{"value":"1","content":"内部用户","enable":true},"receiveRatePriority":{"value":"0","content":"系统管理员","enable":true}}
     */
    public BeforeMeetingSetting beforeMeetingSettings;
    /**
     * In the sample, each startExclusiveSettings entry carries a content string beside value and
     * enable, unlike the pre-meeting options.
     */
    public StartExclusiveSetting startExclusiveSettings;
    public InMeetingSetting inMeetingSettings;
    public ContactsSetting contactsSettings;// 通讯录个人信息隐藏设置
    /**
     * This flag is an int, while the display flags below are Strings, so it is checked against a
     * number and they are checked against text such as "1".
     */
    public int sysConfigConferenceDetailHideEnable;// 系统是否配置会议详情中安全设置不可编辑
    /**
     * "1".equals(isShowWatermark) gives false for a null field instead of throwing, and it also
     * treats values such as "true" or " 1" as not set.
     */
    public String isShowWatermark;// 本地配置-是否显示水印
    /**
     * The template is kept as one String; nothing here formats or checks it.
     */
    public String sysConfigConferenceInviteTemplate;// 系统管理员设置-会议邀请函模板
    public String isShowTranscription;//是否显示听写 0不显示  1显示
    public String isShowSubtitle;//是否显示滚动字幕 0不显示 1显示

    public int getSysConfigConferenceDetailHideEnable() {
        return sysConfigConferenceDetailHideEnable;
    }

    public void setSysConfigConferenceDetailHideEnable(int sysConfigConferenceDetailHideEnable) {
        this.sysConfigConferenceDetailHideEnable = sysConfigConferenceDetailHideEnable;
    }

    public String getSysConfigConferenceInviteTemplate() {
        return sysConfigConferenceInviteTemplate;
    }

    public void setSysConfigConferenceInviteTemplate(String sysConfigConferenceInviteTemplate) {
        this.sysConfigConferenceInviteTemplate = sysConfigConferenceInviteTemplate;
    }

    /**
     * These accessors drop the is prefix, so bean tools see a property named showWatermark while
     * the field is isShowWatermark; showTranscription and showSubtitle work the same way.
     */
    public String getShowWatermark() {
        return isShowWatermark;
    }

    public void setShowWatermark(String showWatermark) {
        this.isShowWatermark = showWatermark;
    }

    public BeforeMeetingSetting getBeforeMeetingSettings() {
        return beforeMeetingSettings;
    }

    public void setBeforeMeetingSettings(BeforeMeetingSetting beforeMeetingSettings) {
        this.beforeMeetingSettings = beforeMeetingSettings;
    }

    public InMeetingSetting getInMeetingSettings() {
        return inMeetingSettings;
    }

    public void setInMeetingSettings(InMeetingSetting inMeetingSettings) {
        this.inMeetingSettings = inMeetingSettings;
    }

    public StartExclusiveSetting getStartExclusiveSettings() {
        return startExclusiveSettings;
    }

    public void setStartExclusiveSettings(StartExclusiveSetting startExclusiveSettings) {
        this.startExclusiveSettings = startExclusiveSettings;
    }

    public String getShowTranscription() {
        return isShowTranscription;
    }

    public void setShowTranscription(String showTranscription) {
        isShowTranscription = showTranscription;
    }

    public ContactsSetting getContactsSettings() {
        return contactsSettings;
    }

    public void setContactsSettings(ContactsSetting contactsSettings) {
        this.contactsSettings = contactsSettings;
    }

    public String getShowSubtitle() {
        return isShowSubtitle;
    }

    public void setShowSubtitle(String showSubtitle) {
        this.isShowSubtitle = showSubtitle;
    }
}
