/*
 * Roll-call status request that holds only sponsortype, which starts at zero.
 */
package com.sr.hj.rtc.api.model.room

class SRConferenceReqConfRollCallInfoStatus {
    var sponsortype = 0
}
