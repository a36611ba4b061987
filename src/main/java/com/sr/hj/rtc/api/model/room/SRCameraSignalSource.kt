/*
 * One signal source of an SRCameraDevice, held in its signalSources list; the type defaults to
 * SDI.
 */
package com.sr.hj.rtc.api.model.room

import com.sr.hj.rtc.api.contant.SRCameraSignalSourceType

class SRCameraSignalSource {
    var type: SRCameraSignalSourceType = SRCameraSignalSourceType.SR_CAMERA_SIGNALSOURCE_TYPE_SDI
    var signalName: String? = ""
    var signalEditName: String? = ""
    var controlPtzType: Int = 0
    var controlAddress: Int = 0
}
