/*
 * Holds sponsortype and an optional SubtitleInfo, which is null until set.
 */
package com.sr.hj.rtc.api.model.room

class  SRConferenceCtrlDisplayTername{
    var sponsortype = 0
    var subtitle_info:SubtitleInfo? = null
}
