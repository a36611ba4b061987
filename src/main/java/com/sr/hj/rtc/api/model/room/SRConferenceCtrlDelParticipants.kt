/*
 * Holds sponsortype, a nullable list of Int participants and a joincasconf integer.
 */
package com.sr.hj.rtc.api.model.room

class SRConferenceCtrlDelParticipants {
    var sponsortype =0
    var participants: ArrayList<Int>? = null
    var joincasconf = 0
}
