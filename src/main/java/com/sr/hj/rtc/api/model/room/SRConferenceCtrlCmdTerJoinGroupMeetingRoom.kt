/*
 * Holds sponsortype and a nullable MoveTerminalsInfo in m_moveTermsInfo_, which is null by
 * default.
 */
package com.sr.hj.rtc.api.model.room

class SRConferenceCtrlCmdTerJoinGroupMeetingRoom{
    var sponsortype = 0
    var m_moveTermsInfo_: MoveTerminalsInfo? = null
}
