/*
 * Holds four video-send bandwidth and bitrate values, each zero until assigned.
 */
package com.sr.hj.rtc.api.model

class SRVideoSendBweStats {
    var bandwidth:Long = 0
    var transmitBitrate:Long = 0
    var encodeBitrate:Long = 0
    var retransmitBitrate:Long = 0
}
