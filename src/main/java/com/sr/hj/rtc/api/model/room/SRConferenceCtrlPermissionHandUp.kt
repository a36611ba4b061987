/*
 * Holds sponsortype, permissionstermid and an ispermission flag that defaults to false.
 */
package com.sr.hj.rtc.api.model.room

class SRConferenceCtrlPermissionHandUp {
    var sponsortype = 0
    var permissionstermid = 0
    var ispermission = false
}
