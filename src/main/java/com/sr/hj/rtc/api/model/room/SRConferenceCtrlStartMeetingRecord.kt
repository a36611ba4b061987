/*
 * Holds sponsortype, an is_record_mp flag, stermid and an optional SRMediaPInfo.
 */
package com.sr.hj.rtc.api.model.room

class SRConferenceCtrlStartMeetingRecord {
    var sponsortype = 0
    var is_record_mp:Boolean = false
    var stermid:Int = 0
    var mp_info: SRMediaPInfo? = null
}
