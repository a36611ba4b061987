/*
 * Identifies one CAS and its stream token; RspJoinCasContent.casinfo holds one.
 */
package com.sr.hj.rtc.api.model.room

class SRCasInfo {
    var casid: Int = 0//CAS的ID
    var castoken: String = ""//该CAS的码流传送TOKEN
}
