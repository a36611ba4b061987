/*
 * Audio device callback that reports a change in a device's state and a change of the default
 * device, each with its ID and type.
 */
package com.sr.hj.rtc.api.callback

import com.sr.hj.rtc.api.contant.SRAudioDeviceState
import com.sr.hj.rtc.api.contant.SRAudioDeviceType

interface SRAudioDeviceCallback {
    fun onAudioDeviceStateChanged(deviceID: Int, deviceType: SRAudioDeviceType, deviceState: SRAudioDeviceState)
    fun onAudioDefaultDeviceChanged(deviceID: Int, deviceType: SRAudioDeviceType)
}
