/*
 * Holds screen-share send figures: codec type, which starts as UNKNOWN, and size, frame rate and
 * bitrate, which start at zero.
 */
package com.sr.hj.rtc.api.model

import com.sr.hj.rtc.api.contant.SRVideoCodecType

/**
 * 屏幕共享发送统计
 */
class SRScreenSendStats {
    var codecType: SRVideoCodecType = SRVideoCodecType.UNKNOWN
    var width: Int = 0
    var height: Int = 0
    var framerate: Int = 0
    var sendBitrate: Long = 0
}
