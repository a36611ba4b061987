/*
 * Bundles sponsortype, is_live_mp, stermid, an optional SRMediaPInfo and LiveSetting, two nullable
 * prefix strings that start empty, and a livesvrtype integer.
 */
package com.sr.hj.rtc.api.model.room

class SRConferenceCtrlStartMeetingLive {
    var sponsortype = 0
    var is_live_mp:Boolean = false
    var stermid:Int = 0
    var mp_info: SRMediaPInfo? = null
    var livesetinfo: LiveSetting? = null
    var pulladdrprefix:String? = ""
    var playaddrprefix:String? = ""
    var livesvrtype = 0
}
