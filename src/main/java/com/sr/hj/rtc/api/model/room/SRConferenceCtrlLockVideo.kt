/*
 * Holds lock_stermid, sponsortype and a nullable list of Int srcids.
 */
package com.sr.hj.rtc.api.model.room

class SRConferenceCtrlLockVideo {
    var lock_stermid = 0
    var srcids: ArrayList<Int>? = null
    var sponsortype = 0
}
