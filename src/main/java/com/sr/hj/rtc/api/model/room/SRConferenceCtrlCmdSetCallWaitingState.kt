/*
 * Holds sponsortype plus biscallwaiting and ballallow flags, both false at first.
 */
package com.sr.hj.rtc.api.model.room

class SRConferenceCtrlCmdSetCallWaitingState{
    var sponsortype = 0
    var biscallwaiting = false
    var ballallow = false
}
