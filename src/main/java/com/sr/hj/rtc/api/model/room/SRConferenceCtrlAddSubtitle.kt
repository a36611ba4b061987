/*
 * Pairs a non-null subtitlemsg, which starts empty, with an optional SubtitleInfo and sponsortype.
 */
package com.sr.hj.rtc.api.model.room

class SRConferenceCtrlAddSubtitle {
    var sponsortype = 0
    var subtitlemsg = ""
    var subtitle_info: SubtitleInfo? = null
}
