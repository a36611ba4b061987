/*
 * Ties local camera capture, on-screen render views and per-stream state to a native video stream
 * layer. Views are registered through setProxyRenderVideo into mVideoViews, and local ones also
 * into mLocalVideoRenders; passing a null view removes matching registrations instead. Camera
 * frames from startCamera are described in a reused SRMediaFormat and pushed to
 * RTCVideoStreamNative.putData. Native notifications come back through the SRVideSteamCallback
 * methods and are forwarded to the callback given to setCallback, and decoded YUV planes from
 * onUserVideoStream are drawn into matching views. StreamInfo records in mStreamList exist only
 * for ids added through addStream, and setCallback must run before native events arrive because
 * every handler dereferences mCallback with !!.
 */
package com.sr.hj.rtc.api.impl

import android.util.SparseArray
import android.view.View
import com.sr.hj.rtc.api.SRVideoStreamMgr
import com.sr.hj.rtc.api.callback.SRVideSteamCallback
import com.sr.hj.rtc.api.contant.Constant
import com.sr.hj.rtc.api.contant.GlobalRef
import com.sr.hj.rtc.api.contant.SRAudioType
import com.sr.hj.rtc.api.contant.SRMediaSubscribeResult
import com.sr.hj.rtc.api.contant.SRMediaType
import com.sr.hj.rtc.api.contant.SROptionType
import com.sr.hj.rtc.api.contant.SRRender
import com.sr.hj.rtc.api.contant.SRResult
import com.sr.hj.rtc.api.contant.SRVideoError
import com.sr.hj.rtc.api.contant.SRVideoProfileType
import com.sr.hj.rtc.api.contant.SRVideoType
import com.sr.hj.rtc.api.impl.listener.OnVideoStreamListener
import com.sr.hj.rtc.api.impl.video.SRRtcCameraManagerImpl
import com.sr.hj.rtc.api.impl.video.SRRtcCameraUtils
import com.sr.hj.rtc.api.impl.video.SRRtcRenderView
import com.sr.hj.rtc.api.model.SRAudioFormat
import com.sr.hj.rtc.api.model.SRMediaFormat
import com.sr.hj.rtc.api.model.SRSnapshotVideoOption
import com.sr.hj.rtc.api.model.SRVideoConfig
import com.sr.hj.rtc.api.model.SRVideoFormat
import com.sr.hj.rtc.api.model.StreamInfo
import com.sr.hj.rtc.api.model.subVideoParam
import com.sr.hj.rtc.sdk.RTCVideoStreamNative
import com.sr.hj.rtc.util.LoggerUtil
import com.sr.hj.rtc.util.SystemPermissionUtils
import com.galmevel.capture.render.CameraRender
import org.fenratia.srpass.render.GLFrameRenderer

/**
 * 视频流管理
 */
class SRRtcVideoStreamMgrImpl : SRVideoStreamMgr, SRVideSteamCallback {
    private val Tag = "SRRtcVideoStreamMgrImpl视频流管理"

    /**
     * Set by setCallback and used as the target of every forwarded native notification, so it must
     * be non-null before the native layer starts calling back.
     */
    private var mCallback: SRVideoStreamMgr.Callback? = null
    /**已经渲染的view列表  */
    private val mVideoViews = ArrayList<SRRtcRenderView>()
    /**
     * CameraRender objects of the registered local views; there is no duplicate check, so
     * registering the same local view twice adds its render twice, and removeLocalRender empties
     * the whole list.
     */
    private val mLocalVideoRenders = ArrayList<CameraRender>()
    /**
     * Stream records keyed by stream id, filled only by addStream; getStream returns null for
     * unknown ids, so the update methods below do nothing for streams that were never added.
     */
    private val mStreamList: SparseArray<StreamInfo> = SparseArray<StreamInfo>()

    /**
     * The three format objects are created lazily on the first camera frame and then mutated in
     * place for every later frame, so one instance is shared by all putData calls.
     */
    var videoFmt: SRVideoFormat? = null
    var audioFmt: SRAudioFormat? = null
    var format: SRMediaFormat? = null

    /**
     * One camera manager is shared by startCamera, startPreview, switchCamera, closeCamera and
     * stopPreview, and is destroyed by clearForLeave.
     */
    private var srRtcCameraManager = SRRtcCameraManagerImpl()

    /**
     * Set by startCamera and startPreview, flipped by switchCamera, and read by startVideo to pick
     * the camera id stored on the stream.
     */
    private var mLocalFrontCamera = false //是否是前置


    /**
     * 设置预览 渲染代理
     *
     * @param userId
     * @param streamId
     * @param srRtcView
     */
    fun setProxyRenderVideo(userId: Long, streamId: Int, srRtcView: SRRtcRenderView?, target: Int) {
        // A non-null view is stamped with user, stream and target before registration, so the
        // remove methods and onUserVideoStream can later match on those values. With a null view,
        // user id 0 means local, which is the id setLocalVideoRender passes; for example
        // setRemoteVideoRender(42, 3, null) removes every non-local view for user 42 and stream 3.
        if (srRtcView != null) {
            srRtcView.setUserId(userId)
            srRtcView.setStreamId(streamId)
            srRtcView.setTarget(target)
            val renderView = srRtcView.getVideoRender()
            // Local views must return a CameraRender, because the cast throws ClassCastException
            // for any other render type.
            if (target == SRRender.Local.value) {
                mLocalVideoRenders.add(renderView as CameraRender)
            }
            mVideoViews.add(srRtcView)
        } else {
            //清除渲染
            if (userId == 0L) {
                // Removes every local view, not only the one for streamId.
                removeLocalRender()
            } else {
                // Share-target views also take this path, because removeRemoteRender matches any
                // target other than Local.
                removeRemoteRender(userId, streamId) //清除远程渲染
            }
        }
    }

    /**
     * 清除本地采集渲染
     */
    fun removeLocalRender() {
        // Drops all local render references first, then detaches, hides and unregisters each
        // Local-target view. Iterator.remove is used so the lists can shrink during the loop
        // without a ConcurrentModificationException.
        val renderIterator = mLocalVideoRenders.iterator()
        while (renderIterator.hasNext()) {
            LoggerUtil.printLog(Tag, "removeLocalRender...清除本地0000...")
            renderIterator.next()
            renderIterator.remove()
        }
        val viewIterator = mVideoViews.iterator()
        while (viewIterator.hasNext()) {
            val view = viewIterator.next()
            if (view.getTarget() == SRRender.Local.value) {
                val renderView = view.getVideoRender()
                view.removeRender(renderView as CameraRender)
                // INVISIBLE hides the view but keeps its layout space.
                view.setVisibility(View.INVISIBLE)
                viewIterator.remove()
            }
        }
    }

    /**
     * 清除远程渲染
     */
    fun removeRemoteRender(userId: Long, streamId: Int) {
        // Matches only non-local views whose user id and stream id both equal the arguments; a
        // view for the same user but another stream stays registered and visible.
        val viewIterator = mVideoViews.iterator()
        while (viewIterator.hasNext()) {
            val view = viewIterator.next()
            if (view.getTarget() != SRRender.Local.value && view.getUserId() == userId) {
                if (view.getStreamId() == streamId) { //找到才能清除
                    val renderView = view.getVideoRender()
                    // Non-local views are expected to hold a GLFrameRenderer; the cast throws
                    // otherwise.
                    view.removeRender(renderView as GLFrameRenderer)
                    view.setVisibility(View.INVISIBLE)
                    viewIterator.remove()
                }
            }
        }
    }

    /**
     * 清除所有渲染
     */
    fun removeAllRender() {
        // After the local pass, the loop removes every non-local view, so both render lists end
        // empty.
        removeLocalRender()
        val viewIterator = mVideoViews.iterator()
        while (viewIterator.hasNext()) {
            val view = viewIterator.next()
            if (view.getTarget() != SRRender.Local.value) {
                val renderView = view.getVideoRender()
                view.removeRender(renderView as GLFrameRenderer)
                view.setVisibility(View.INVISIBLE)
                viewIterator.remove()
            }
        }
    }

    override fun setCallback(callBack: SRVideoStreamMgr.Callback): SRResult {
        this.mCallback = callBack
        LoggerUtil.printLog(Tag, "setCallback======")
        // Registers this object with the native layer, so native events reach the handlers below.
        RTCVideoStreamNative.setCallback(this)
        // callBack is a non-null parameter, so this check returns OK whenever the method gets this
        // far.
        return if (mCallback != null) {
            SRResult.OK
        } else {
            SRResult.FAILED
        }
    }


    override fun createVideoStream(deviceId: String): Int {
        return 0
    }

    override fun destroyVideoStream(streamId: Int): SRResult {
        return SRResult.OK
    }

    override fun setCaptureDevice(streamId: Int, deviceId: String): SRResult {
        // ret stays OK on every path through the comparison, so whenever the stream record exists
        // its device id and derived camera id are replaced. An unknown stream id changes nothing
        // and still returns OK.
        val oldDeviceId = getCaptureDevice(streamId)
        var ret = SRResult.OK
        if (oldDeviceId.isNotEmpty() && deviceId.isNotEmpty()) {
            if (deviceId == oldDeviceId) {
            }
        }
        if (ret == SRResult.OK) {
            val stream = getStream(streamId)
            if (stream != null) {
                stream.deviceId = deviceId
                val cameraId = SRRtcCameraUtils.getCameraId(deviceId)
                stream.cameraId = cameraId
            }
        }
        return ret
    }

    override fun getCaptureDevice(streamId: Int): String {
        return ""
    }

    override fun setLocalVideoRender(streamId: Int, srRtcView: SRRtcRenderView?): SRResult {
        // Local views use user id 0, which setProxyRenderVideo reads as local when a null view is
        // later passed to remove them.
        setProxyRenderVideo(0, streamId, srRtcView, SRRender.Local.value)
        return SRResult.OK
    }

    override fun setRemoteVideoRender(userId: Long, streamId: Int, srRtcView: SRRtcRenderView?): SRResult {
        // Passing a null view removes the remote view registered for this user and stream.
        setProxyRenderVideo(userId, streamId, srRtcView, SRRender.Remote.value)
        return SRResult.OK
    }

    /**
     * 开启云共享
     * @param userId
     * @param srRtcView
     * @return
     */
    fun createProxyRender(userId: Long, srRtcView: SRRtcRenderView?): SRResult {
        // Share views are registered under Constant.srcId; onUserVideoStream sends frames with
        // that stream id to every Share-target view, whatever their user id.
        setProxyRenderVideo(userId, Constant.srcId, srRtcView, SRRender.Share.value)
        return SRResult.OK
    }

    /**
     * 开启相机，采集的数据送入视频流
     *
     * @param srVideoConfig 视频参数
     * @param isFront 是否是前置
     * @param event 相机开启结果
     */

    fun startCamera(srVideoConfig: SRVideoConfig, isFront: Boolean, event: openCameraManagerEvent) {
        // The facing flag is recorded before the permission check, so it changes even when the
        // camera is not opened. Without permission only a log line is written and event is never
        // called; context!! throws if applicationContext was never set.
        mLocalFrontCamera = isFront
        var context = GlobalRef.applicationContext
        if (SystemPermissionUtils.checkCameraPermission(context!!)) {
            srRtcCameraManager.startVideo(srVideoConfig, isFront, object : OnVideoStreamListener {
                override fun onStartCaptureListener(isSuccess: Boolean) {
                    super.onStartCaptureListener(isSuccess)
                    event.onCameraState(isSuccess)
                }

                // Runs once per captured frame: width, height, rotation and mirror come from the
                // camera, the type is fixed to NV21 with the audio part marked PCM, and the
                // timestamp is wall-clock milliseconds at send time.
                override fun onPreviewCallback(data: ByteArray, width: Int, height: Int, isRotation: Boolean, rotation: Int, mirror: Boolean) {
                    if (this@SRRtcVideoStreamMgrImpl.format == null) {
                        this@SRRtcVideoStreamMgrImpl.format = SRMediaFormat()
                    }
                    if (videoFmt == null) {
                        videoFmt = SRVideoFormat()
                    }
                    if (audioFmt == null) {
                        audioFmt = SRAudioFormat()
                    }
                    this@SRRtcVideoStreamMgrImpl.format!!.mediaType = SRMediaType.Video.value
                    videoFmt!!.width = width
                    videoFmt!!.height = height
                    videoFmt!!.type = SRVideoType.NV21.value
                    videoFmt!!.mirror = mirror
                    videoFmt!!.rotation = rotation
                    this@SRRtcVideoStreamMgrImpl.format!!.videoFmt = videoFmt
                    audioFmt!!.type = SRAudioType.PCM.value
                    this@SRRtcVideoStreamMgrImpl.format!!.audioFmt = audioFmt
                    this@SRRtcVideoStreamMgrImpl.format!!.timestamp = System.currentTimeMillis()
                    RTCVideoStreamNative.putData(0, data, data.size, this@SRRtcVideoStreamMgrImpl.format!!)

                }
            })
        } else {
            LoggerUtil.printLog(Tag, "没权限")
        }
    }

    /**
     * The stop result reaches event asynchronously through the listener, not through a return
     * value.
     */
    fun closeCamera(event: closeCameraManagerEvent) {
        srRtcCameraManager.stopVideo(object : OnVideoStreamListener {
            override fun onStopCaptureListener(isSuccess: Boolean) {
                super.onStopCaptureListener(isSuccess)
                event.onCameraState(isSuccess)
            }
        })

    }

    override fun startVideo(streamId: Int, profileType: SRVideoProfileType): SRResult {

        // Stream state is touched only after the native start reports OK; results are compared by
        // their numeric value.
        val ret = RTCVideoStreamNative.startVideo(streamId)
        if (ret.value == SRResult.OK.value) {
            val stream = getStream(streamId)
            if (stream != null) {
                // The camera id comes from the facing set by startCamera or startPreview and
                // toggled by switchCamera, not from a device id.
                val cameraId = SRRtcCameraUtils.getCameraId(mLocalFrontCamera)
                stream.cameraId = cameraId
                // Marks the stream started with the requested profile, which makes it visible to
                // getActiveStream.
                onLocalVideoStreamStarted(stream.streamId, profileType)
            }
        }
        return ret
    }

    override fun stopVideo(streamdId: Int): SRResult {
        val ret = RTCVideoStreamNative.stopVideo(streamdId)
        // On success every local view is removed, not only views for this stream, and the stream's
        // started, muted and restart flags are reset.
        if (ret.value == SRResult.OK.value) { //停止预览成功，清除view
            removeLocalRender()
            onLocalVideoStreamStopped(streamdId)
        }
        return ret
    }

    fun switchCamera(): SRResult {
        // The flag is flipped right after the request, so startVideo picks the opposite camera id
        // from then on.
        srRtcCameraManager.switchCamera()
        mLocalFrontCamera = !mLocalFrontCamera
        return SRResult.OK
    }

    /**
     * Opens the camera with a default SRVideoConfig that only sets the profile type. Unlike
     * startCamera, its listener forwards nothing to putData, reports no result, and returns OK as
     * soon as the start is requested, or NO_PRIVILEGE without permission.
     */
    fun startPreview(profileType: SRVideoProfileType, frontCamera: Boolean): SRResult {
        mLocalFrontCamera = frontCamera
        val config = SRVideoConfig()
        config.profileType = profileType
        var context = GlobalRef.applicationContext
        if (SystemPermissionUtils.checkCameraPermission(context!!)) {
            srRtcCameraManager.startVideo(config, frontCamera, object : OnVideoStreamListener {
                override fun onStartCaptureListener(isSuccess: Boolean) {
                    super.onStartCaptureListener(isSuccess)
                }

                override fun onPreviewCallback(data: ByteArray, width: Int, height: Int, isRotation: Boolean, rotation: Int, mirror: Boolean) {
                    super.onPreviewCallback(data, width, height, isRotation, rotation, mirror)
                }
            })
            return SRResult.OK
        } else {
            LoggerUtil.printLog(Tag, "没权限")
            return SRResult.NO_PRIVILEGE
        }

    }

    fun stopPreview(): SRResult {
        // OK is returned right away; the stop result only reaches the listener.
        srRtcCameraManager.stopVideo(object : OnVideoStreamListener {
            override fun onStopCaptureListener(isSuccess: Boolean) {
                super.onStopCaptureListener(isSuccess)
            }
        })
        return SRResult.OK

    }


    /**
     * 视频需要发送
     *
     * @param streamId
     * @param profileType
     */
    fun onLocalVideoStreamStarted(streamId: Int, profileType: SRVideoProfileType) {
        // The profile and started flag set here are what getActiveStream filters on.
        val stream = getStream(streamId)
        if (stream != null) {
            stream.profile = profileType
            stream.started = true
        }
    }

    fun onLocalVideoStreamStopped(streamId: Int) {
        val stream = getStream(streamId)
        if (stream != null) {
            stream!!.started = false
            stream.muted = false
            stream.restartFlag = false
        }
    }

    fun onLocalVideoStreamMuteState(streamId: Int, muted: Boolean) {
        val stream = getStream(streamId)
        if (stream != null) {
            stream.muted = muted
        }
    }

    override fun muteVideo(streamId: Int): SRResult {
        // The local muted flag is set to true whatever result the native call returns; unmuteVideo
        // does the same with false.
        val ret = RTCVideoStreamNative.muteVideo(streamId)
        onLocalVideoStreamMuteState(streamId, true)
        return ret
    }

    override fun unmuteVideo(streamId: Int): SRResult {
        val ret = RTCVideoStreamNative.unmuteVideo(streamId)
        onLocalVideoStreamMuteState(streamId, false)
        return ret
    }


    override fun subscribeVideo(userId: Long, streamId: Int, srVideoProfileType: SRVideoProfileType): SRResult {
        // The profile is passed to the native layer as its numeric value.
        return RTCVideoStreamNative.subscribeVideo(userId, streamId, srVideoProfileType.getValue())
    }


    override fun subscribeVideo(subVideoParamList: ArrayList<subVideoParam>?): SRResult {
        // A null list returns FAILED without calling the native layer; unsubscribeVideo below
        // works the same way.
        if (subVideoParamList == null) {
            return SRResult.FAILED
        }
        return RTCVideoStreamNative.subscribeVideo(subVideoParamList)
    }

    override fun unsubscribeVideo(userId: Long, streamId: Int): SRResult {
        return RTCVideoStreamNative.unsubscribeVideo(userId, streamId)
    }


    override fun unsubscribeVideo(subVideoParamList: ArrayList<subVideoParam>?): SRResult {
        if (subVideoParamList == null) {
            return SRResult.FAILED
        }
        return RTCVideoStreamNative.unsubscribeVideo(subVideoParamList)
    }


    override fun setOption(streamId: Int, type: SROptionType, value: Any): SRResult {
        // The option type is converted to its numeric value, while value is passed through
        // untyped, so the native side must accept its runtime type.
        return RTCVideoStreamNative.setOption(streamId, type.getValue(), value)
    }

    override fun snapshotVideo(userId: Long, streamId: Int, outputDir: String, option: SRSnapshotVideoOption): SRResult {
        return RTCVideoStreamNative.snapshotVideo(userId, streamId, outputDir, option)
    }

    fun addStream(streamId: Int, stream: StreamInfo): Unit {
        if (mStreamList == null) {
            return
        }
        // SparseArray.put replaces any record already stored under the same id.
        mStreamList.put(streamId, stream)
    }

    fun getStream(streamId: Int): StreamInfo? {
        if (mStreamList == null) {
            return null
        }
        return mStreamList.get(streamId)
    }

    fun removeStream(streamId: Int): Unit {
        if (mStreamList == null) {
            return
        }
        mStreamList.remove(streamId)
    }

    /**
     * 是否是启动的
     * @param cameraId
     * @return
     */
    fun getActiveStream(cameraId: String): StreamInfo? {
        // Scans the records in ascending key order and returns the first started stream whose
        // camera id equals the argument. For example, with stream 1 started on camera "1" and
        // stream 2 stopped, getActiveStream("1") returns stream 1 and getActiveStream("0") returns
        // null.
        if (mStreamList == null || mStreamList.size() <= 0) {
            return null
        }
        val size = mStreamList.size()
        for (i in 0 until size) {
            val stream = mStreamList.valueAt(i)
            if (stream.started && stream.cameraId == cameraId) {
                return stream
            }
        }
        return null

    }


    /**
     * Each native handler below logs the event and forwards it unchanged to mCallback.
     */
    override fun onUserVideoStart(userId: Long, streamId: Int, maxProfile: SRVideoProfileType) {
        LoggerUtil.printLog(Tag, "onUserVideoStart......参会人打开相机了.....userId:$userId  streamId:$streamId  maxProfile:${maxProfile.getValue()}")
        mCallback!!.onUserVideoStart(userId, streamId, maxProfile)
    }

    override fun onUserVideoStop(userId: Long, streamId: Int) {
        LoggerUtil.printLog(Tag, "onUserVideoStop........参会人关闭相机了....userId:$userId  streamId:$streamId")
        mCallback!!.onUserVideoStop(userId, streamId)
    }

    override fun onUserVideoSubscribe(userId: Long, streamId: Int, result: SRMediaSubscribeResult) {
        LoggerUtil.printLog(Tag, "onUserVideoSubscribe........用户视频流订阅结果通知....userId:$userId  streamId:$streamId  result:${result.value}")
        mCallback!!.onUserVideoSubscribe(userId, streamId, result)
    }

    override fun onUserVideoMute(userId: Long, streamId: Int) {
        LoggerUtil.printLog(Tag, "onUserVideoMute........用户暂停视频流通知....userId:$userId  streamId:$streamId")
        mCallback!!.onUserVideoMute(userId, streamId)
    }

    override fun onUserVideoUnmute(userId: Long, streamId: Int) {
        LoggerUtil.printLog(Tag, "onUserVideoUnmute........用户恢复视频流通知....userId:$userId  streamId:$streamId")
        mCallback!!.onUserVideoUnmute(userId, streamId)
    }

    override fun onFirstVideoDataReceived(userId: Long, streamId: Int) {
        LoggerUtil.printLog(Tag, "onFirstVideoDataReceived........第一个视频包到达通知....userId:$userId  streamId:$streamId")
        mCallback!!.onFirstVideoDataReceived(userId, streamId)
    }

    override fun onFirstVideoFrameRendered(userId: Long, streamId: Int) {
        LoggerUtil.printLog(Tag, "onFirstVideoFrameRendered........第一个视频帧渲染通知....userId:$userId  streamId:$streamId")
        mCallback!!.onFirstVideoFrameRendered(userId, streamId)
    }

    override fun onVideoSnapshotCompleted(userId: Long, streamId: Int, succeed: Boolean, filename: String) {
        LoggerUtil.printLog(Tag, "onVideoSnapshotCompleted........用户视频快照完成通知....userId:$userId  streamId:$streamId  succeed:$succeed  filename:$filename")
        mCallback!!.onVideoSnapshotCompleted(userId, streamId, succeed, filename)
    }

    override fun onVideoStreamErrorConfirm(streamId: Int, result: SRVideoError) {
        LoggerUtil.printLog(Tag, "onVideoStreamErrorConfirm............streamId:$streamId  result:${result.value}")
        mCallback!!.onVideoStreamErrorConfirm(streamId, result)
    }

    override fun onVideoStartResult(streamId: Int, result: SRResult) {
        LoggerUtil.printLog(Tag,"onVideoStartResult........视频流开启成功与否的通知....streamId:$streamId  result:${result.value}")
        mCallback!!.onVideoStartResult(streamId, result)
    }

    override fun onUserVideoStream(userId: Long, streamId: Int, flag: Int, format: Int, y: ByteArray?, u: ByteArray?, v: ByteArray?, width: Int, height: Int, length: Int) {
        // Raw planes go to the app callback before any view is drawn.
        mCallback!!.onUserVideoStream(userId, streamId, flag, format, y, u, v, width, height, length)
        if (mVideoViews != null && mVideoViews.size > 0) {
            for (it in mVideoViews) {
                if (it == null)  {
                    continue
                }
                // Frames whose stream id equals Constant.srcId are drawn into every Share view;
                // all other frames go only to Remote views matching both user and stream. Local
                // views never receive frames here.
                if (streamId == Constant.srcId) { //云共享的view

                    if (it.getTarget() == SRRender.Share.value) {
                        val renderView = it.getVideoRender()
                        (renderView as GLFrameRenderer).update(width, height, false)
                        renderView.update(y, u, v)
                    }
                } else {
                    if (it.getTarget() == SRRender.Remote.value) {
                        //匹配才能渲染
                        if (it.getUserId() == userId) {
                            if (it.getStreamId() == streamId) {
                                val renderView = it.getVideoRender()
                                (renderView as GLFrameRenderer).updateScreenData(1280, 720)
                                renderView.update(width, height, false)
                                renderView.update(y, u, v)
                            }


                        }
                    }
                }
            }
        }
    }


    /**
     * Clears the stream records and destroys the camera manager, but leaves registered views in
     * mVideoViews.
     */
    fun clearForLeave() {
        if (mStreamList != null) {
            mStreamList!!.clear()
        }
        if (srRtcCameraManager != null) {
            srRtcCameraManager.destroy()
        }
    }

    /**
     * camera状态接口
     */
    interface openCameraManagerEvent {
        fun onCameraState(status: Boolean)
    }

    /**
     * Receives the camera stop result from closeCamera.
     */
    interface closeCameraManagerEvent {
        fun onCameraState(status: Boolean)

    }

}
