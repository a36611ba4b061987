/*
 * Mutable holder for the statistics of one received video stream; each field stays at zero, an
 * UNKNOWN codec or the Video media type until a caller sets it.
 */
package com.sr.hj.rtc.api.model

import com.sr.hj.rtc.api.contant.SRMediaType
import com.sr.hj.rtc.api.contant.SRVideoCodecType

open class SRVideoRecvStats {
    var userId: Long = 0
    var streamId = 0
    var codecType: SRVideoCodecType = SRVideoCodecType.UNKNOWN

    var mediaType: SRMediaType = SRMediaType.Video
    var bytesRecv: Long = 0
    var packetsLost: Long = 0
    var lossRatio: Float = 0F

    var width: Int = 0
    var height: Int = 0
    var framerate: Int = 0
    var recvBitrate:Long = 0
    var plisSent = 0
}
