/*
 * Holds sponsortype and a nullable list of GroupMeetingRoomInfo in reqGroupRooms.
 */
package com.sr.hj.rtc.api.model.room

class SRConferenceCtrlReqConfGroupMeetingRoomTerLists {
    var sponsortype = 0
    var reqGroupRooms: ArrayList<GroupMeetingRoomInfo>? = null
}
