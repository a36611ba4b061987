/*
 * Holds sponsortype, a nullable TermGroupInfo in exitTerm and an exitreason string that starts
 * empty.
 */
package com.sr.hj.rtc.api.model.room

class SRConferenceCtrlTermSelfExitGroupMeetingRoom {
    var sponsortype = 0
    var exitTerm: TermGroupInfo? = null
    var exitreason = ""
}
