/*
 * Groups a media type code with optional audio and video formats and a timestamp; the type
 * defaults to audio.
 */
package com.sr.hj.rtc.api.model

import com.sr.hj.rtc.api.contant.SRMediaType

class SRMediaFormat {
    var mediaType: Int = SRMediaType.Audio.value
    var audioFmt: SRAudioFormat? = null
    var videoFmt: SRVideoFormat? = null
    var timestamp: Long = 0
}
