/*
 * Subtitle display settings, with colors held as strings and position and font size held as
 * integers.
 */
package com.sr.hj.rtc.api.model.room

/**
 * 字幕显示设置
 */
class SubtitleInfo {
    var msgpos: Int = 0
    var msgcolor: String = ""
    var msgbgcolor: String = ""
    var msgfontsize: Int = 0
    var enablemsgroll: Boolean = false
}
