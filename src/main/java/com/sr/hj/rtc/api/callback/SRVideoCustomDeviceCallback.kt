/*
 * Callback reporting a camera device change, with its change type and the device.
 */
package com.sr.hj.rtc.api.callback

import com.sr.hj.rtc.api.contant.SR_DEVICE_CHANGE_TYPE
import com.sr.hj.rtc.api.model.room.SRCameraDevice

interface SRVideoCustomDeviceCallback {
    fun OnCameraChange(type: SR_DEVICE_CHANGE_TYPE, camera: SRCameraDevice)
}
