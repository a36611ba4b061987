/*
 * Holds sponsortype and an optional replacement LiveSetting, which is null until assigned.
 */
package com.sr.hj.rtc.api.model.room

/**
修改直播配置信息

 */
class SRConferenceCtrlChangeLiveSetting {
    var sponsortype = 0
    var new_setting: LiveSetting? = null
}
