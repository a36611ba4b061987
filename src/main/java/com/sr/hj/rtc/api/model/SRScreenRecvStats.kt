/*
 * Reuses every SRVideoRecvStats field, and the init block replaces the parent's mediaType with
 * Share when an instance is built.
 */
package com.sr.hj.rtc.api.model

import com.sr.hj.rtc.api.contant.SRMediaType

/**
 * 屏幕共享接收统计，与视频接收统计同样的字段
 */
class SRScreenRecvStats : SRVideoRecvStats() {
    init {
        mediaType = SRMediaType.Share
    }
}
