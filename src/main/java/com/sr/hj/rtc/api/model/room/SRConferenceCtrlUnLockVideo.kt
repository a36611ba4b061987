/*
 * Holds sponsortype, unlock_stermid and a nullable Int list srcids, the same field types as
 * SRConferenceCtrlLockVideo.
 */
package com.sr.hj.rtc.api.model.room

class SRConferenceCtrlUnLockVideo {
    var sponsortype = 0
    var srcids: ArrayList<Int>? = null
    var unlock_stermid = 0
}
