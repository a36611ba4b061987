/*
 * Holds sponsortype and an isforcemute flag that defaults to false.
 */
package com.sr.hj.rtc.api.model.room

class SRConferenceCtrlForceMute{
    var sponsortype = 0
    var isforcemute = false
}
