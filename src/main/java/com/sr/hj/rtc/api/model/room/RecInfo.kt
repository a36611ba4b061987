package com.sr.hj.rtc.api.model.room

/**
    RecInfo
    @param recstate 录制状态：0：正在录制， 1：正在暂停
    @param failreason 失败原因
 */
class RecInfo {
    /**
     * The default 0 matches the documented recording state, not an idle one.
     */
    var recstate : Int = 0
    var failreason : String? = ""
}
