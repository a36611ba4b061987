/*
 * A preset with its id, its alias and the video source it is tied to.
 */
package com.sr.hj.rtc.api.model.room

class SRPresetInfo {
    var presetid = 0

    /// 别名
    var presetname = ""

    /// 视频源ID
    var relatedvsrcid = 0
}
