package com.sr.hj.rtc.api.model.room

import com.sr.hj.rtc.api.contant.SR_CONFERENCE_LAYOUT_MODE

/**
 * 分屏模板信息
 * @property templateid Long             模板Id
 * @property templatename String         模板名称
 * @property layoutmode SR_CONFERENCE_LAYOUT_MODE 会议模板
 * @property panes ArrayList<SRPaneInfo>?  分屏信息
 * @constructor
 */
class SRTemplateLayout {
    /**
     * 模板Id
     */
    var templateid: Long = 0
    /**
     * 模板名称
     */
    var templatename: String = ""
    /**
     * 会议模板
     */
    var layoutmode: SR_CONFERENCE_LAYOUT_MODE = SR_CONFERENCE_LAYOUT_MODE.SR_CONFERENCE_LAYOUT_AUDO

    /**
     * 分屏信息
     */
    var panes: ArrayList<SRPaneInfo>? = null
}
