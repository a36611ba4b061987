/*
 * Control request whose only field, sponsortype, is zero until it is set.
 */
package com.sr.hj.rtc.api.model.room

class SRConferenceCtrlHideTername {
    var sponsortype = 0
}
