/*
 * Holds a room's live-stream settings, state and playback URL.
 */
package com.sr.hj.rtc.api.model.room

class LiveInfo {
    /*直播配置信息*/
    var livesetinfo: LiveSetting? = null

    /*直播状态*/
    var livestate = 0

    /*直播播放Url*/
    var liveplayurl: String? = ""
}
