/*
 * Holds new_stermid and sponsortype, both integers starting at zero.
 */
package com.sr.hj.rtc.api.model.room

class SRConferenceCtrlMasterTransfer {
    var new_stermid = 0
    var sponsortype = 0
}
