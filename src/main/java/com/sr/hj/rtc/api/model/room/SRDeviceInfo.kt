/*
 * Pairs a device type, camera by default, with an optional list of its sources.
 */
package com.sr.hj.rtc.api.model.room

import com.sr.hj.rtc.api.contant.SR_DEVICETYPE

class SRDeviceInfo {
    var type =
        SR_DEVICETYPE.SR_DEVICE_CAMERA
    var srcinfos: ArrayList<SRSourceInfo>? = null
}
