/*
 * Holds dual-video sharing settings. The two comparison methods first require the argument to be
 * this instance or exactly this runtime class, then compare only one flag and ignore every other
 * field.
 */
package com.sr.hj.rtc.api.model.room

import com.sr.hj.rtc.api.contant.SREngineShareActorType

class SRConfigureDualVideo {
    var avtype = 0

    /// 是否随主视频发送
    var sharedaudio = 0
    var allow_share_actor =
        SREngineShareActorType.SR_SHARE_ACTOR_TYPE_ALLOW_ALLIN
    var isAllowMark = false
    var isPauseSendDualVideo = false
    var isWaterMark = false
    var shareLimitTimes = 0
    /**
     * Returns true for the same instance. An object of any other runtime class returns false
     * before the cast, so the cast below cannot fail.
     */
    fun isEqualsPauseSendDualVideo(obj: Any): Boolean {
        if (this === obj) return true
        if (javaClass != obj.javaClass) return false
        val that = obj as SRConfigureDualVideo
        return !(isPauseSendDualVideo != that.isPauseSendDualVideo)
    }

    fun isEqualsAllowMark(obj: Any): Boolean {
        if (this === obj) return true
        if (javaClass != obj.javaClass) return false
        val that = obj as SRConfigureDualVideo
        return !(isAllowMark != that.isAllowMark)
    }
}
