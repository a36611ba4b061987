/*
 * Control request whose one field, sponsortype, starts at zero.
 */
package com.sr.hj.rtc.api.model.room

class SRConferenceCtrlStopSubtitle {
    var sponsortype = 0
}
