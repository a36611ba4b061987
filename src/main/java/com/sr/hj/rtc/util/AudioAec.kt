/*
 * Maps the app's echo-cancellation setting to the RTC engine's type: Off and Software map
 * directly, and null or any other value becomes the engine default.
 */
package com.sr.hj.rtc.util

import com.sr.hj.rtc.api.contant.SRAudioAecType
import com.sr.hj.rtc.api.contant.SRRTCAudioAecType

object AudioAec {

    @JvmStatic
    fun toRTCAudioAecType(type: SRAudioAecType?): SRRTCAudioAecType {
        return when (type) {
            SRAudioAecType.Off -> SRRTCAudioAecType.kAudioAecOff
            SRAudioAecType.Software -> SRRTCAudioAecType.kAudioAecSoftware
            else -> SRRTCAudioAecType.kAudioAecDefault
        }
    }
}
