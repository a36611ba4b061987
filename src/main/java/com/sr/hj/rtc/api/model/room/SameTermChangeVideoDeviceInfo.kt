package com.sr.hj.rtc.api.model.room

/**
 * 参会者多设备信息变更
 * @property oldsrcinfos ArrayList<SRSourceInfo>? 旧资源
 * @property newsrcinfos ArrayList<SRSourceInfo>? 新资源
 * @property oldpresetinfos ArrayList<SRPresetInfo>? 旧预制点
 * @property newpresetinfos ArrayList<SRPresetInfo>? 新预制点
 * @constructor
 */
class SameTermChangeVideoDeviceInfo {
    /**
     * 旧资源
     */
    var oldsrcinfos: ArrayList<SRSourceInfo>? = null
    /**
     * 新资源
     */
    var newsrcinfos: ArrayList<SRSourceInfo>? = null
    /**
     * 旧预制点
     */
    var oldpresetinfos: ArrayList<SRPresetInfo>? = null
    /**
     * 新预制点
     */
    var newpresetinfos: ArrayList<SRPresetInfo>? = null
}
