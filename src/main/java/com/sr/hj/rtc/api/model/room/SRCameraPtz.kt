/*
 * One PTZ control command: target camera, control type, value and protocol, with type and protocol
 * defaulting to NONE.
 */
package com.sr.hj.rtc.api.model.room

import com.sr.hj.rtc.api.contant.SR_CAMERA_PTZ_CTRL_TYPE
import com.sr.hj.rtc.api.contant.SR_CAMERA_PTZ_PROTOCOL_TYPE

class SRCameraPtz {
    /**
     * Null until the target camera is set.
     */
    var camera: SRCameraDevice? = null //Camera
    var type: SR_CAMERA_PTZ_CTRL_TYPE = SR_CAMERA_PTZ_CTRL_TYPE.SR_CAMERA_PTZ_CTRL_TYPE_NONE//ptz控制类型
    var value: Int = 0//值 运动速度1-10 或预置位号 默认为1
    var protocol_type: SR_CAMERA_PTZ_PROTOCOL_TYPE = SR_CAMERA_PTZ_PROTOCOL_TYPE.SR_CAMERA_PTZ_PROTOCOL_TYPE_NONE//云台
}
