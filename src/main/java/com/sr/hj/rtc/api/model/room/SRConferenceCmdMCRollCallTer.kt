/*
 * Holds a sponsortype code and a nullable SRRollCallTerInfo, which starts as null.
 */
package com.sr.hj.rtc.api.model.room

class SRConferenceCmdMCRollCallTer {
    var sponsortype = 0
    var currcterinfo: SRRollCallTerInfo? = null
}
