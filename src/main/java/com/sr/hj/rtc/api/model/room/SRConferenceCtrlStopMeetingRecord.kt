/*
 * Has the same fields as SRConferenceCtrlStartMeetingRecord: sponsortype, is_record_mp, stermid
 * and an optional SRMediaPInfo.
 */
package com.sr.hj.rtc.api.model.room

class SRConferenceCtrlStopMeetingRecord{
    var sponsortype = 0
    var is_record_mp:Boolean = false
    var stermid:Int = 0
    var mp_info: SRMediaPInfo? = null
}
