/*
 * Camera capture callbacks with empty default bodies, so a listener overrides only the start, stop
 * or preview-frame events it needs.
 */
package com.sr.hj.rtc.api.impl.listener

/**
 * 相机采集回调：开启、关闭结果与预览帧
 */
interface OnVideoStreamListener {
    fun onStartCaptureListener(isSuccess: Boolean) {}

    fun onStopCaptureListener(isSuccess: Boolean) {}

    fun onPreviewCallback(data: ByteArray, width: Int, height: Int, isRotation: Boolean, rotation: Int, mirror: Boolean) {}
}
