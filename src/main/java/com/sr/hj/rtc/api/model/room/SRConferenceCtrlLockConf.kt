/*
 * Holds an islock flag, false by default, and a sponsortype integer.
 */
package com.sr.hj.rtc.api.model.room

class SRConferenceCtrlLockConf {
    var islock = false
    var sponsortype = 0
}
