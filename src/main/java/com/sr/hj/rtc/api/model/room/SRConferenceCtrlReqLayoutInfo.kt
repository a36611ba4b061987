/*
 * Holds layouttype and sponsortype integers, both zero until assigned.
 */
package com.sr.hj.rtc.api.model.room

/**
请求自定义布局
 */
class SRConferenceCtrlReqLayoutInfo {
    var layouttype = 0
    var sponsortype = 0
}
