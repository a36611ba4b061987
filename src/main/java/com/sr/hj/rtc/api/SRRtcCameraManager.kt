/*
 * Declares camera control: start video with a config, front flag and stream listener, stop it with
 * a listener, and switch cameras.
 */
package com.sr.hj.rtc.api

import com.sr.hj.rtc.api.impl.listener.OnVideoStreamListener
import com.sr.hj.rtc.api.model.SRVideoConfig

/**
 * description ：自定义摄像头模块
 */
interface SRRtcCameraManager {

    fun startVideo(srVideoConfig: SRVideoConfig, isFront: Boolean, listener: OnVideoStreamListener)

    fun stopVideo(listener: OnVideoStreamListener)

    fun switchCamera()

}
