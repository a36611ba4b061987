/*
 * Describes one audio or video stream and its on/off state.
 */
package com.sr.hj.rtc.api.model

import com.sr.hj.rtc.api.contant.SRVideoProfileType

/**
 * 音视频流描述信息
 */
class StreamInfo{
    var streamId:Int = 0
    /**
     * Defaults to HD1080P until a caller picks another profile.
     */
    var profile:SRVideoProfileType = SRVideoProfileType.HD1080P
    var deviceId:String = ""
    var cameraId:String = ""

    /**
     * 流状态
     */
    var started = true//是否开启流
    /**
     * All three state flags start true, so a fresh instance reads as started, muted and needing a
     * restart.
     */
    var muted = true //是否静音
    var restartFlag = true //是否需要重新开流
}
