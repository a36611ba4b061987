/*
 * Holds sponsortype and a duovideoterid integer, both starting at zero.
 */
package com.sr.hj.rtc.api.model.room

class SRConferenceCmdStopShareDualVideo{
    var sponsortype = 0
    var duovideoterid = 0
}
