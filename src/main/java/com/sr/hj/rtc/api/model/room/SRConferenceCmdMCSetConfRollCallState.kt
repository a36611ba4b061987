/*
 * Holds sponsortype with isrollcall and isbroadcast flags, both false by default.
 */
package com.sr.hj.rtc.api.model.room

class SRConferenceCmdMCSetConfRollCallState{
    var sponsortype = 0
    var isrollcall = false
    var isbroadcast = false
}
