/*
 * Status request with a single sponsortype field, which defaults to zero.
 */
package com.sr.hj.rtc.api.model.room

class SRConferenceCtrlReqConfStatus {
    var sponsortype = 0
}
