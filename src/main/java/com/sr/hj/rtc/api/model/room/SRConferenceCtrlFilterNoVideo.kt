/*
 * Holds sponsortype and filternovideo as plain integers, both zero by default.
 */
package com.sr.hj.rtc.api.model.room

class SRConferenceCtrlFilterNoVideo{
    var sponsortype = 0
    var filternovideo = 0
}
