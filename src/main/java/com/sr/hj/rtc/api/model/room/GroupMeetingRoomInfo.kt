/*
 * Mutable record of one meeting room's identity, addresses, media and role flags, and timing;
 * strings start empty and flags start false.
 */
package com.sr.hj.rtc.api.model.room

import com.sr.hj.rtc.api.contant.SRoomType

class GroupMeetingRoomInfo {
    var isPersonRoom = false
    var m_roomId: String? = ""
    var m_edgeId: String? = ""
    var m_ctrlId: String? = ""
    var m_ctrlDomain: String? = ""
    /**
     * Defaults to RoomType_General until set.
     */
    var m_roomType: SRoomType = SRoomType.RoomType_General
    var m_roomName: String? = ""
    var m_userId = 0
    var m_userEId = 0

    var m_bIsMute = false
    var m_bIsOpenVideo = false
    var m_bAudioMeeting = false
    var m_bVideoMeeting = false
    var m_IsAudience = false

    /**
     * Numeric conference id, held separately from the string m_confId below; neither is derived
     * from the other here.
     */
    var m_confid_: Long = 0
    var m_strPullAddrPrefix: String? = ""
    var m_strPlayAddrPrefix: String? = ""
    var m_bEncryptAlg = false
    var strJson: String? = ""
    var m_confId: String? = ""
    var m_gmrname_: String? = ""
    var m_conf_domain_: String? = ""

    /**
     * Start and end times are plain strings, and no format is checked here.
     */
    var m_startTime: String? = ""
    var m_endTime: String? = ""

    var m_gmrid_: Int = 0
    var m_gmrtype_: Int = 0
    var bAskForPresidium: Boolean = false

}
