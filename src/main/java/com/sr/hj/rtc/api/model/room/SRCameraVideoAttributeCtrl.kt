/*
 * Holds mirroring and rotation settings for the referenced camera; the defaults mean no mirroring
 * and no rotation.
 */
package com.sr.hj.rtc.api.model.room

import com.sr.hj.rtc.api.contant.SR_VIDEO_RAW_ROTATION_MODE

class SRCameraVideoAttributeCtrl {
    var camera: SRCameraDevice? = null //Camera
    var isMirror: Boolean = false//本端图像是否镜像
    var isRemoteMirror: Boolean = false//远端图像是否镜像
    var rotation: SR_VIDEO_RAW_ROTATION_MODE = SR_VIDEO_RAW_ROTATION_MODE.SR_ROTATION_MODE_NONE//本端视频旋转角度

}
