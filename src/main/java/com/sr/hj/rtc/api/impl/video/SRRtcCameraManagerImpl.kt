/*
 * Drives camera capture through a lazily created VideoService and relays its capture and preview
 * events to the OnVideoStreamListener most recently passed to startVideo or stopVideo. startVideo
 * configures the service before starting it: camera API flags, mirroring, a fixed 20 fps and a
 * size derived from the profile. It also registers this object as the service listener. stopVideo
 * and switchCamera reach the service only once it exists. switchCamera flips the stored camera
 * type even when there is no service, and destroy only unregisters the listener.
 */
package com.sr.hj.rtc.api.impl.video

import com.sr.hj.rtc.api.SRRtcCameraManager
import com.sr.hj.rtc.api.contant.GlobalRef
import com.sr.hj.rtc.api.impl.listener.OnVideoStreamListener
import com.sr.hj.rtc.api.model.SRVideoConfig
import com.sr.hj.rtc.util.LoggerUtil
import com.sr.hj.rtc.util.SRVideofileUtil
import com.galmevel.capture.constant.CameraEntry
import com.galmevel.capture.service.VideoService
import com.galmevel.capture.service.VideoServiceImpl
import com.galmevel.capture.service.VideoServiceListener

class SRRtcCameraManagerImpl : SRRtcCameraManager, VideoServiceListener {
    private val TAG: String = SRRtcCameraManagerImpl::class.java.name
    private val mFps = 20
    private var videoService: VideoService? = null
    /**
     * Set true by startVideo and only read by stopVideo, which skips stopCapture while it is
     * false.
     */
    private var isStartCapture = false
    private var mCameraType = 0
    private var mContext = GlobalRef.applicationContext
    private var cameraListener: OnVideoStreamListener? = null
    override fun startVideo(srVideoConfig: SRVideoConfig, isFront: Boolean, listener: OnVideoStreamListener) {
        cameraListener = listener
        CameraEntry.setCamera2(false)
        CameraEntry.setCameraCaptureType(2)
        // The service is built once and reused across start and stop cycles, and each start
        // reapplies every setting.
        if (videoService == null) {
            videoService = VideoServiceImpl(mContext)
        }
        videoService!!.setMirror(mContext, srVideoConfig.enableMirror)
        videoService!!.setCaptureFps(mFps)
        videoService!!.setCaptureSize(SRVideofileUtil.SRVideoToW(srVideoConfig.profileType.value), SRVideofileUtil.SRVideoToH(srVideoConfig.profileType.value))
        LoggerUtil.printLog(TAG, "startVideo===width:" + SRVideofileUtil.SRVideoToW(srVideoConfig.profileType.value)
                + " height:" + SRVideofileUtil.SRVideoToH(srVideoConfig.profileType.value)
        )
        videoService!!.addVideoServiceListener(this)
        // 1 = front camera, 0 = back camera
        mCameraType = if (isFront) CameraEntry.Type.FRONT_CAMERA.value else CameraEntry.Type.BACK_CAMERA.value
        videoService!!.startCapture(mCameraType, false)
        isStartCapture = true
    }

    override fun stopVideo(listener: OnVideoStreamListener) {
        // Replacing the listener here means the stop result reported by onStopCaptureListener goes
        // to this caller.
        cameraListener = listener
        if (isStartCapture) {
            LoggerUtil.printLog(TAG, "stopCapture===关闭相机")
            if (videoService != null) {
                videoService!!.stopCapture()
            }
        }
    }

    override fun switchCamera() {
        // Toggles the type: front becomes back, and any other stored value, including the initial
        // 0, becomes front.
        mCameraType = if (mCameraType == CameraEntry.Type.FRONT_CAMERA.value) CameraEntry.Type.BACK_CAMERA.value else CameraEntry.Type.FRONT_CAMERA.value
        if (videoService != null) {
            videoService!!.switchCamera(mCameraType, false)
        }
    }

    /**
     * Only detaches the service listener; capture is not stopped, and the service instance is
     * kept.
     */
    fun destroy() {
        if (videoService != null) {
            videoService!!.removeVideoServiceListener()
        }
    }

    /**
     * Service events are dropped until a listener has been supplied through startVideo or
     * stopVideo.
     */
    override fun onStartCaptureListener(state: Boolean) {
        LoggerUtil.printLog(TAG, "onStartCaptureListener::Camera===打开相机....state：" + state)
        cameraListener?.onStartCaptureListener(state)
    }

    override fun onStopCaptureListener(state: Boolean) {
        LoggerUtil.printLog(TAG, "onStopCaptureListener::Camera===关闭相机....state：" + state)
        cameraListener?.onStopCaptureListener(state)
    }

    /**
     * This four-argument overload is ignored; only the six-argument preview callback is forwarded.
     */
    override fun onPreviewCallback(data: ByteArray, width: Int, height: Int, rotation: Int) {

    }

    override fun onPreviewCallback(data: ByteArray, width: Int, height: Int, isRotation: Boolean, rotation: Int, isMirror: Boolean) {
        cameraListener?.onPreviewCallback(data, width, height, isRotation, rotation, isMirror)
    }

    override fun onSwitchCamera() {

    }

    override fun onLogs(logs: String) {

    }
}
