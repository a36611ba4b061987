/*
 * Has the same fields as SRConferenceCmdMCRollCallTer plus an ispass flag that defaults to false.
 */
package com.sr.hj.rtc.api.model.room

class SRConferenceCmdMCRollCallTerResult{
    var sponsortype = 0
    var currcterinfo: SRRollCallTerInfo? = null
    var ispass = false
}
