/*
 * Describes one video frame: type holds the integer value of an SRVideoType (I420Yuv by default),
 * plus size, rotation and mirroring.
 */
package com.sr.hj.rtc.api.model

import com.sr.hj.rtc.api.contant.SRVideoType

/**
 * 视频帧格式：类型（SRVideoType 的值）、宽高、旋转与镜像
 */
class SRVideoFormat {
    var type: Int = SRVideoType.I420Yuv.value
    var width: Int = 0
    var height: Int = 0
    var rotation: Int = 0
    var mirror: Boolean = false
}
