package com.sr.hj.rtc.sdk;

import com.sr.hj.rtc.api.callback.SRVideoCustomDeviceCallback;
import com.sr.hj.rtc.api.contant.SRResult;
import com.sr.hj.rtc.api.contant.SR_DEVICE_CHANGE_TYPE;
import com.sr.hj.rtc.api.model.room.SRCameraDevice;
import com.sr.hj.rtc.api.model.room.SRCameraPtz;
import com.sr.hj.rtc.api.model.room.SRCameraVideoAttributeCtrl;
import com.sr.hj.rtc.api.model.room.SRDeviceStatusOpen;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the external video-device part of the native RTC engine, which can't be had: a
 * Robolectric shadow of RTCVideoDeviceNative (listed in robolectric.properties). The cameras are
 * the USB cameras attached with plug; only attached cameras open, and only an open camera takes PTZ
 * commands. Other calls are accepted with OK.
 */
@Implements(RTCVideoDeviceNative.class)
public class ShadowRTCVideoDeviceNative {
    private static final List<SRCameraDevice> sCameras = new ArrayList<>();
    /** Unique ids of the cameras the engine has open. */
    private static final Set<String> sOpen = new HashSet<>();

    /** A USB camera is attached; the engine indicates the change. */
    public static synchronized void plug(SRCameraDevice camera) {
        sCameras.add(camera);
        if (RtcStandIn.deviceCallback != null) {
            RtcStandIn.deviceCallback.OnCameraChange(SR_DEVICE_CHANGE_TYPE.SR_DEVICE_ADD, camera);
        }
    }

    /** Every USB camera is detached, as before the app starts; no change is indicated. */
    public static synchronized void unplugAll() {
        sCameras.clear();
        sOpen.clear();
    }

    private static synchronized SRResult open(SRDeviceStatusOpen cameraopen) {
        for (SRCameraDevice camera : sCameras) {
            if (cameraopen != null && cameraopen.getCamera() != null && camera.getUniqueId().equals(cameraopen.getCamera().getUniqueId())) {
                sOpen.add(camera.getUniqueId());
                return SRResult.OK;
            }
        }
        return SRResult.NOT_FOUND;
    }

    @Implementation
    protected SRResult setCallBack(SRVideoCustomDeviceCallback callBack) {
        RtcStandIn.deviceCallback = callBack;
        return SRResult.OK;
    }

    @Implementation
    protected SRResult OpenVideoDevice(SRDeviceStatusOpen cameraopen) {
        return open(cameraopen);
    }

    @Implementation
    protected SRResult OpenVideoDeviceWithSrcid(SRDeviceStatusOpen cameraopen, int wantSrcid) {
        return open(cameraopen);
    }

    @Implementation
    protected SRResult GetOpenVideoDevices(List<SRDeviceStatusOpen> opencameras) {
        return SRResult.OK;
    }

    @Implementation
    protected SRResult CloseVideoDevice(SRDeviceStatusOpen cameraclose) {
        synchronized (ShadowRTCVideoDeviceNative.class) {
            if (cameraclose != null && cameraclose.getCamera() != null) {
                sOpen.remove(cameraclose.getCamera().getUniqueId());
            }
        }
        return SRResult.OK;
    }

    @Implementation
    protected SRResult CloseVideoDevices(List<SRDeviceStatusOpen> cameracloses) {
        for (SRDeviceStatusOpen cameraclose : cameracloses) {
            CloseVideoDevice(cameraclose);
        }
        return SRResult.OK;
    }

    @Implementation
    protected SRResult ChangeVideoDeviceStatus(List<SRDeviceStatusOpen> cameraopens) {
        return SRResult.OK;
    }

    @Implementation
    protected ArrayList<SRCameraDevice> GetCameraDevices() {
        synchronized (ShadowRTCVideoDeviceNative.class) {
            return new ArrayList<>(sCameras);
        }
    }

    @Implementation
    protected SRResult EditVideoDeviceSignalSource(SRCameraDevice camera) {
        return SRResult.OK;
    }

    @Implementation
    protected SRResult ChangeVideoDeviceSignalSource(SRCameraDevice camera) {
        return SRResult.OK;
    }

    @Implementation
    protected SRResult RegisterNetCamera(SRCameraDevice camera) {
        return SRResult.OK;
    }

    @Implementation
    protected SRResult UnRegisterNetCamera(SRCameraDevice camera) {
        return SRResult.OK;
    }

    @Implementation
    protected SRResult UserCtrlCameraPTZ(SRCameraPtz ptz) {
        synchronized (ShadowRTCVideoDeviceNative.class) {
            return ptz != null && ptz.getCamera() != null && sOpen.contains(ptz.getCamera().getUniqueId())
                    ? SRResult.OK : SRResult.INVALID_ARGS;
        }
    }

    @Implementation
    protected SRResult UserCtrlCameraVideoAttribute(SRCameraVideoAttributeCtrl videoattribute) {
        return SRResult.OK;
    }
}
