/*
 * Holds a newconfmode integer and sponsortype, both zero until assigned.
 */
package com.sr.hj.rtc.api.model.room

class SRConferenceCtrlChangeConfMode{
    var newconfmode:Int = 0
    var sponsortype = 0;
}
