/*
 * Holds an audio format; type defaults to PCM, every other field to zero.
 */
package com.sr.hj.rtc.api.model

import com.sr.hj.rtc.api.contant.SRAudioType

class SRAudioFormat {
    var type: Int = SRAudioType.PCM.value
    var bytesPerSample: Int = 0
    var sampleRate: Int = 0
    var channels: Int = 0
}
