/*
 * Holds sponsortype and a nullable OnceGroupTermsInfo in exitTermInfo, which starts as null.
 */
package com.sr.hj.rtc.api.model.room

/**
控制端强制成员退出组会议室

 */
class SRConferenceCtrlCtrlTerExitGroupMeetingRoom{
    var sponsortype = 0
    var exitTermInfo: OnceGroupTermsInfo? = null
}
