/*
 * Describes how a device is opened: camera state, expected capture frame rate and resolution,
 * mirroring, preview and send flags, and rotation mode.
 */
package com.sr.hj.rtc.api.model.room

import com.sr.hj.rtc.api.contant.SR_CFG_SELECT_VIDEO_STREAM
import com.sr.hj.rtc.api.contant.SR_VIDEO_RAW_ROTATION_MODE

class SRDeviceStatusOpen {
    /// 摄像头状态
   var camera: SRCameraDevice? = null

    /// 期望采集帧率
    var expectCaptureFps = 0

    /// 期望采集分辨率
    var expectCaptureResolution =
        SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_CLOSE

    /// 是否镜像-本地预览共视时画面镜像处理
    var isMirror = false

    /// 是否镜像渲染-本地预览，按传入的画面正常显示
    var isRemoteMirror = false

    /// 是否有本地摄像头预览
    var isPreview = false

    /// 是否有发送建议打开
    var isSendConferenceOn = false

    /// 画面旋转模式
    var rotation =
        SR_VIDEO_RAW_ROTATION_MODE.SR_ROTATION_MODE_NONE

}
