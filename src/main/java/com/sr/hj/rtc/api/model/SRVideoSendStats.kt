/*
 * Mutable, subclassable record of one sent video stream's statistics; counters start at zero and
 * the codec at UNKNOWN until a caller fills them.
 */
package com.sr.hj.rtc.api.model

import com.sr.hj.rtc.api.contant.SRVideoCodecType

open class SRVideoSendStats {

    var streamId = 0
    var codecType: SRVideoCodecType = SRVideoCodecType.UNKNOWN

    var bytesSent: Long = 0
    var sendBitrate: Long = 0
    var plisReceived = 0
    var packetsLost: Long = 0
    var lossRatio: Float = 0F
    var rtt:Int = 0

    var width: Int = 0
    var height: Int = 0
    var framerate: Int = 0
}
