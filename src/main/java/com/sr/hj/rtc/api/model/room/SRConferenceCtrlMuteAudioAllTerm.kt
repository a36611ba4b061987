/*
 * Holds an ismute flag, false by default, plus a sponsortype integer.
 */
package com.sr.hj.rtc.api.model.room

class SRConferenceCtrlMuteAudioAllTerm{
    var ismute = false
    var sponsortype = 0
}
