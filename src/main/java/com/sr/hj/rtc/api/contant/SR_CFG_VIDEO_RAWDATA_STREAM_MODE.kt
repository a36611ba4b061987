/*
 * Selects whether raw video comes in YUV form (0) or stream form (1). fromInt maps those ints back
 * to the constants and throws on any other value.
 */
package com.sr.hj.rtc.api.contant

import kotlin.jvm.JvmStatic

enum class SR_CFG_VIDEO_RAWDATA_STREAM_MODE (var value: Int) {
    SR_CFG_VIDEO_RAWDATA_YUV(0),
    SR_CFG_VIDEO_RAWDATA_STREAM(1);

    companion object {
        @JvmStatic
        fun fromInt(givenInt: Int) = when (givenInt) {
            SR_CFG_VIDEO_RAWDATA_YUV.value -> SR_CFG_VIDEO_RAWDATA_YUV
            SR_CFG_VIDEO_RAWDATA_STREAM.value -> SR_CFG_VIDEO_RAWDATA_STREAM

            else -> throw Exception("Invalid id `$givenInt`, available ids are ${values().map { it.value }}")
        }
    }
}
