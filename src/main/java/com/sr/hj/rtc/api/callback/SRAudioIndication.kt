/*
 * Callback that delivers per-user audio levels and echo delay changes.
 */
package com.sr.hj.rtc.api.callback

import com.sr.hj.rtc.api.model.SRUserAudioLevel

interface SRAudioIndication {
    fun onUserAudioLevel(level: SRUserAudioLevel)
    fun onEchoDelayChanged(newDelay: Int)

}
