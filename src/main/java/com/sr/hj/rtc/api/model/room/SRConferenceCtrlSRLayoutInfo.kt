/*
 * Holds an optional SRLayoutInfo together with sponsortype and steplength integers.
 */
package com.sr.hj.rtc.api.model.room

class SRConferenceCtrlSRLayoutInfo {
    var layout: SRLayoutInfo? = null
    var sponsortype = 0
    var steplength = 0
}
