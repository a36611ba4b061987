/*
 * Links a roll-call table to its list of participant terminals; either one may be null.
 */
package com.sr.hj.rtc.api.model.room

class SRRollCallInfo {
    var table: SRRollCallTable? = null
    var parts: ArrayList<TermInfo>? = null
}
