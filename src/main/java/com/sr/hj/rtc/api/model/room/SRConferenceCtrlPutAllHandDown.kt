/*
 * Control request that carries only sponsortype, which starts at zero.
 */
package com.sr.hj.rtc.api.model.room

class SRConferenceCtrlPutAllHandDown {
    var sponsortype = 0
}
