/*
 * Answers the video device interface. The orientation and mirror-correction setters report
 * SRResult.OK and keep no state. releaseDeviceManager has an empty body.
 */
package com.sr.hj.rtc.api.impl

import com.sr.hj.rtc.api.SRVideoDeviceMgr
import com.sr.hj.rtc.api.contant.SRResult
import com.sr.hj.rtc.api.model.SRRtcDeviceInfo

class SRRtcVideoDeviceMgrImpl : SRVideoDeviceMgr {
    private val Tag = "SRRtcVideoDeviceMgrImpl视频管理器"
    override fun getCaptureDeviceList(): Array<SRRtcDeviceInfo?> {
        TODO("Not yet implemented")
    }

    /**
     * 设置采集设备的方向。
     *
     * @param deviceId 采集设备ID
     * @param orientation 设备方向：0-0度，1-90度顺时针，2-180度顺时针，3-270度顺时针
     */
    override fun setDeviceOrientation(deviceId: Int, orientation: Int): SRResult {
        // The orientation code is neither stored nor forwarded.
        return SRResult.OK
    }

    /**
     * 设置传送给对端的视频是否是镜像的（对接收端预览和渲染无影响）。
     */
    override fun setMirrorCorrection(correction: Boolean): SRResult {
        return SRResult.OK
    }

    override fun getCameraController(deviceId: String): SRVideoDeviceMgr.CameraController {
        TODO("Not yet implemented")
    }

    fun releaseDeviceManager() {

    }

}
