/*
 * Carries sponsortype and optype codes with a nullable SRRollCallInfo, all zero or null at first.
 */
package com.sr.hj.rtc.api.model.room

class SRConferenceCmdMCSetConfRollCallList {
    var sponsortype = 0
    var optype = 0
    var rollcallinfo: SRRollCallInfo? = null
}
