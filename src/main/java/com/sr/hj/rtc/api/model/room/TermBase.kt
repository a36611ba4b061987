package com.sr.hj.rtc.api.model.room

import com.sr.hj.rtc.api.contant.Delayflag
import com.sr.hj.rtc.api.contant.SR_CFG_SELECT_VIDEO_STREAM

/**
 * 终端基础信息
 * @property cameraVideoId Int                                   取流端视频id，默认-1
 * @property videoType `int`                                     取流类型： 1：仅视频/2：仅主流/3：仅辅流/4：视频+主流/5：视频+辅流/6：视频+主流+辅流/7：主流+辅流，  //枚举 SR_CFG_SELECT_VIDEO_STREAM//
 * @property streamMode Int                                      选流模式
 * @property replaceterid Int                                    替换终端id
 * @property delayflag Int                                       延时档位
 */
open class TermBase {

    /**
     * 取流类型： 1：仅视频/2：仅主流/3：仅辅流/4：视频+主流/5：视频+辅流/6：视频+主流+辅流/7：主流+辅流，  //枚举 SR_CFG_SELECT_VIDEO_STREAM//
     */
    var videoType: Int = SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_CLOSE.getValue()
    /**
     * 选流模式
     */
    var streamMode: Int = 0
    /**
     * 替换终端id
     */
    var replaceterid: Int = 0
    /**
     * 延时档位
     */
    var delayflag: Int = Delayflag.Delayflag_0.getValue()
    /**
     * 取流端视频id，默认-1
     */
    var cameraVideoId = -1
    /**
     * 部门名称
     */
    var departmentname:String = ""

    /**
     * 接收帧率设置,-1、0为视音频质量优先
     */
    var expectfps = -1
}
