/*
 * Holds a single in-meeting option, recordTip, as a SettingBean that stays null until set.
 */
package org.fenratia.huijian.hd.basemodule.entry.srlogin;

/**
 * 会中设置
 */

public class InMeetingSetting {

    public SettingBean recordTip;// 会议录制提示

    public SettingBean getRecordTip() {
        return recordTip;
    }

    public void setRecordTip(SettingBean recordTip) {
        this.recordTip = recordTip;
    }
}
