/*
 * Holds a video profile, which defaults to HD1080P, and a frame rate, which defaults to 5.
 */
package com.sr.hj.rtc.api.model

import com.sr.hj.rtc.api.contant.SRVideoProfileType

class SRScreenConfig {
    var profileType: SRVideoProfileType = SRVideoProfileType.HD1080P
    var frameRate: Int = 5
}
