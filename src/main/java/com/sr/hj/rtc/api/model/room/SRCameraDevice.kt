/*
 * Describes one capture device: identifiers, name, signal sources, device type and an H264 support
 * flag.
 */
package com.sr.hj.rtc.api.model.room

import com.sr.hj.rtc.api.contant.SR_DEVICETYPE

import java.util.ArrayList

class SRCameraDevice {
    var srcid: Int = 0
    var name: String? = ""
    var uniqueId: String? = ""
    var signalSources: ArrayList<SRCameraSignalSource>? = null
    /**
     * Defaults to the camera type.
     */
    var device_type: SR_DEVICETYPE = SR_DEVICETYPE.SR_DEVICE_CAMERA
    var hw_uniqueid: String? = ""
    var isSupportH264 = false
}
