package com.sr.hj.rtc.api.model.room

/**
    *LiveSetting
    *@param ispublic  是否公开直播
    *@param isuserec  是否暂用网络录制
    *@param chairman  直播人名
    *@param subject   直播主题
    *@param digest    直播描述
    *@param livepwd   直播口令
    */
class LiveSetting {
    /**
     * ispublic and isuserec are Int flags rather than Boolean, both defaulting to 0.
     */
    var ispublic: Int = 0
    var isuserec: Int = 0
    var chairman: String? = ""
    var subject: String? = ""
    var digest: String? = ""
    var livepwd: String? = ""
}
