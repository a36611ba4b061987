/*
 * Has the same first four fields as SRConferenceCtrlStartMeetingLive, without live settings,
 * address prefixes or livesvrtype.
 */
package com.sr.hj.rtc.api.model.room

class SRConferenceCtrlStopMeetingLive {
    var sponsortype = 0
    var is_live_mp:Boolean = false
    var stermid:Int = 0
    var mp_info: SRMediaPInfo? = null
}
