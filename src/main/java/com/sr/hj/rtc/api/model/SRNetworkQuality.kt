/*
 * Holds network quality: send and receive loss, round-trip time, and a rating that defaults to
 * Unavailable.
 */
package com.sr.hj.rtc.api.model

import com.sr.hj.rtc.api.contant.SRQualityRating

class SRNetworkQuality {
    var txLoss: Float = 0.0f
    var rxLoss: Float = 0.0f
    var rating: SRQualityRating = SRQualityRating.Unavailable
    var rtt: Int = 0    //Round-Trip-Time (RTT)
}
