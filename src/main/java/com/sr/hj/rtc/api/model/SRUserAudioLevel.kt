/*
 * Pairs a user id with an audio level and a speaking flag, which starts as false.
 */
package com.sr.hj.rtc.api.model

class SRUserAudioLevel {
    var level: Int = 0
    var active: Boolean = false //是否说话了,内置，大于音量阀值的，都为true
    var userId: Long = 0
}
