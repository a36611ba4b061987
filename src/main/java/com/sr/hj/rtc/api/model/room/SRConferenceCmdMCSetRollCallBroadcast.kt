/*
 * Holds sponsortype and an isbroadcast flag that defaults to false.
 */
package com.sr.hj.rtc.api.model.room

class SRConferenceCmdMCSetRollCallBroadcast{
    var sponsortype = 0
    var isbroadcast = false
}
