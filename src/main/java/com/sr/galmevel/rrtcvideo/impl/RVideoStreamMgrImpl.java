/*
 * Connects the RTC render-stream and video-engine services to the video stream manager interface.
 * Both services are looked up once in the constructor, and this instance is registered as their
 * listener there. Render targets and stream selections pass straight through to the render
 * service, and each of those methods returns an error when that service is missing. Local preview
 * frames and remote frames arrive through the two callback methods and are relayed, unchanged, to
 * the single stream callback last given to setCallback. destroy must run last, because it leaves
 * both service fields null.
 */
package com.sr.galmevel.rrtcvideo.impl;

import android.widget.FrameLayout;

import com.sr.galmevel.rrtcvideo.RVideoStreamMgr;
import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.nio.ByteBuffer;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RResult;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.VideoRenderInfo;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.callback.RCameraCallback;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.service.IRtcRenderStreamService;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.service.IRtcVideoEngineService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srvideobusiness.listener.ISRVideoRenderListener;
import org.fenratia.huijian.hd.basemodule.modules.srrtcvideo.callback.RVideoStreamCallback;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.ModuleUtil;
import org.fenratia.pub.PubLogUtil;

public class RVideoStreamMgrImpl implements RVideoStreamMgr, ISRVideoRenderListener, RCameraCallback {
    /**
     * The log tag puts "RRtcEngine..." in front of the class name, and the log level comes from
     * the app-wide configuration.
     */
    SRLog log = new SRLog("RRtcEngine..." + RVideoStreamMgrImpl.class.getName(), BaseAppConfigure.LOG_LEVE);
    /**
     * Stays null if the module lookup returned nothing, so every method that uses it checks it
     * first.
     */
    private IRtcRenderStreamService rtcRenderStreamService;
    private IRtcVideoEngineService rtcVideoEngineSdk;
    /**
     * Holds one callback only; a later setCallback replaces it, and while it is null incoming
     * frames are dropped.
     */
    private RVideoStreamCallback callback;

    public RVideoStreamMgrImpl() {
        // The fields are always null at this point in a fresh instance, so the lookup runs on
        // every construction.
        if (rtcRenderStreamService == null) {
            rtcRenderStreamService = ModuleUtil.getInstance().getRtcRenderStreamService(EnContext.get());
        }
        // Registration happens in the constructor, so every instance receives render and preview
        // callbacks until destroy.
        if (rtcRenderStreamService != null) {
            rtcRenderStreamService.setVideoRenderListener(this);
        }
        if (rtcVideoEngineSdk == null) {
            rtcVideoEngineSdk = ModuleUtil.getInstance().getRtcVideoEngineService(EnContext.get());
        }
        if (rtcVideoEngineSdk != null) {
            rtcVideoEngineSdk.setCallBack(this);
        }
    }

    @Override
    public RResult setCallback(RVideoStreamCallback callback) {
        // Passing null is accepted and simply stops frame relaying; the result is OK either way.
        this.callback = callback;
        return RResult.OK();
    }

    @Override
    public RResult setLocalVideoRender(FrameLayout videoView) {
        // A missing service is reported as INVALID_ARGS with an empty message.
        if (rtcRenderStreamService == null) {
            return RResult.error(RConstants.eRErrorType.INVALID_ARGS.getValue(), "");
        }
        // The local view is bound with user id 0, index 0 and no profile; a null view is forwarded
        // unchanged.
        return rtcRenderStreamService.SRRTCSetVideoUser(videoView, 0, 0, null);
    }

    @Override
    public RResult setRemoteVideoRender(int userId, int videoIndex, FrameLayout videoView, RConstants.eRVideoProfileType renderType) {
        if (rtcRenderStreamService == null) {
            return RResult.error(RConstants.eRErrorType.INVALID_ARGS.getValue(), "");
        }
        return rtcRenderStreamService.SRRTCSetVideoUser(videoView, userId, videoIndex, renderType);
    }

    @Override
    public RResult setRemoteScreenRender(int userId, FrameLayout remoteScreenView) {
        if (rtcRenderStreamService == null) {
            return RResult.error(RConstants.eRErrorType.INVALID_ARGS.getValue(), "");
        }
        // A null view is forwarded with a null profile, and a real view is bound at fixed index 31
        // with the Lowest profile.
        if (remoteScreenView == null) {
            return rtcRenderStreamService.SRRTCSetVideoUser(remoteScreenView, userId, 31, null);
        }
        return rtcRenderStreamService.SRRTCSetVideoUser(remoteScreenView, userId,
                31, RConstants.eRVideoProfileType.Lowest);
    }

    @Override
    public RResult setLectureModeVideoRender(List<VideoRenderInfo> videoRenderInfo) {
        // Unlike the other render methods, a missing service here is reported as FAILED, not
        // INVALID_ARGS.
        if (rtcRenderStreamService == null) {
            return RResult.error(RConstants.eRErrorType.FAILED.getValue(), "");
        }
        return rtcRenderStreamService.setLectureModeVideoRender(videoRenderInfo);
    }

    @Override
    public RResult subscribeVideo(int userId, List<Integer> deviceId, RConstants.eRVideoProfileType videoProfile) {
        if (rtcRenderStreamService == null) {
            return RResult.error(RConstants.eRErrorType.INVALID_ARGS.getValue(), "");
        }
        log.E("XXXX::subscribeVideo.....选流....userId:" + userId + "  deviceId:" + GsonUtil.gsonString(deviceId));
        // A null or empty list selects device 0 and returns the service's own result.
        if (deviceId == null || (deviceId != null && deviceId.size() <= 0)) {
            return rtcRenderStreamService.SRRTCSelectVideoStream(userId, 0, videoProfile);
        }
        int size = deviceId.size();
        // One selection call per device, e.g. [1, 2] gives (userId, 1, profile) then (userId, 2,
        // profile). Per-call results are ignored, so OK comes back even if one of them fails.
        for (int i = 0; i < size; i++) {
            rtcRenderStreamService.SRRTCSelectVideoStream(userId, deviceId.get(i), videoProfile);
        }
        return RResult.OK();
    }

    @Override
    public RResult unsubscribeVideo(int userId, List<Integer> deviceId) {
        if (rtcRenderStreamService == null) {
            return RResult.error(RConstants.eRErrorType.INVALID_ARGS.getValue(), "");
        }
        log.E("XXXX::unsubscribeVideo.....取消选流....userId：" + userId + "  deviceId:" + GsonUtil.gsonString(deviceId));
        if (deviceId == null || (deviceId != null && deviceId.size() <= 0)) {
            // Unsubscribing reuses the selection call with a null profile, with the same
            // empty-list fallback to device 0.
            return rtcRenderStreamService.SRRTCSelectVideoStream(userId, 0, null);
        }
        int size = deviceId.size();
        for (int i = 0; i < size; i++) {
            rtcRenderStreamService.SRRTCSelectVideoStream(userId, deviceId.get(i), null);
        }
        return RResult.OK();
    }

    /**
     * The render service is released and the engine callback cleared. Once the service is null,
     * every render and subscribe method returns an error.
     */
    public void destroy() {
        if (rtcRenderStreamService != null) {
            // Nulling the field after destroy makes a second destroy call do nothing for this
            // service.
            rtcRenderStreamService.destroy();
            rtcRenderStreamService = null;
        }
        if (rtcVideoEngineSdk != null) {
            // The engine callback is cleared before the reference is dropped, so the engine stops
            // calling into this instance.
            rtcVideoEngineSdk.setCallBack(null);
            rtcVideoEngineSdk = null;
        }
        PubLogUtil.writeToFile("RVideoStreamMgrImpl", "RVideoStreamMgrImpl.....destroy.");
    }

    @Override
    public void onPreviewCallback(ByteBuffer yBuffer, ByteBuffer uBuffer, ByteBuffer vBuffer, int yStride, int uStride) {
        // Planes and strides are passed through untouched; only the Y and U strides are supplied
        // by the caller.
        if (callback != null) {//本地预览
            callback.onLocalVideoRenderCallback(yBuffer, uBuffer, vBuffer, yStride, uStride);
        }
    }

    @Override
    public void onRenderCallBackCallBack(int userId, int deviceId, int type, int reserve, byte[] planes0, byte[] planes1,
                                         byte[] planes2, int rowStride0, int rowStride1, int rowStride2) {
        // The remote frame is relayed with its user, device, type and reserve values and all three
        // planes and strides.
        if (callback != null) {
            callback.onRemoteVideoRenderCallback(userId, deviceId, type, reserve, planes0, planes1, planes2, rowStride0, rowStride1, rowStride2);
        }
    }
}
