/*
 * Forwards video device operations (open, close, status changes, network camera registration, PTZ
 * and attribute control) unchanged to the RTCVideoDeviceNative singleton and returns its SRResult.
 * It also keeps a cached list of USB cameras from UsbCamerasUtil, loaded lazily by
 * GetCameraDevices. The class serves as the native layer's own callback: setCallBack stores the
 * app listener and registers this object, so every camera change event first re-queries the cache
 * and then reaches the listener. Camera changes reach the app only after setCallBack has run, and
 * resetData drops the cache so the next GetCameraDevices queries the devices again.
 */
package com.sr.hj.rtc.api.impl;

import android.util.Log;

import com.sr.hj.rtc.api.SRVideoCustomDeviceMgr;
import com.sr.hj.rtc.api.callback.SRVideoCustomDeviceCallback;
import com.sr.hj.rtc.api.contant.SRResult;
import com.sr.hj.rtc.api.contant.SR_DEVICE_CHANGE_TYPE;
import com.sr.hj.rtc.api.model.room.SRCameraDevice;
import com.sr.hj.rtc.api.model.room.SRCameraPtz;
import com.sr.hj.rtc.api.model.room.SRCameraVideoAttributeCtrl;
import com.sr.hj.rtc.api.model.room.SRDeviceStatusOpen;
import com.sr.hj.rtc.sdk.RTCVideoDeviceNative;
import com.sr.hj.rtc.util.UsbCamerasUtil;

import java.util.ArrayList;
import java.util.List;

public class SRRtcVideoCustomDeviceMgrImpl implements SRVideoCustomDeviceMgr, SRVideoCustomDeviceCallback {

    /**
     * Stays null until setCallBack runs; OnCameraChange then refreshes the cache but forwards
     * nothing.
     */
    private SRVideoCustomDeviceCallback mCallback;

    /**
     * A null value means the list has not been loaded yet or was reset. GetCameraDevices hands out
     * this same list object, so callers holding it see later refreshes and clears.
     */
    private ArrayList<SRCameraDevice> mSRCameraDevices = null;

    @Override
    public void resetData() {
        if (mSRCameraDevices != null) {
            // Clearing before dropping the reference also empties any list a caller already
            // received from GetCameraDevices.
            mSRCameraDevices.clear();
            mSRCameraDevices = null;
        }
    }

    @Override
    public void setCallBack(SRVideoCustomDeviceCallback callBack) {
        this.mCallback = callBack;
        // Registers this object rather than callBack, so native events pass through OnCameraChange
        // and refresh the cache before the listener sees them.
        RTCVideoDeviceNative.INSTANCE.setCallBack(this);
    }

    @Override
    public ArrayList<SRCameraDevice> GetCameraDevices() {
        Log.e("SRRtcVideo","mSRCameraDevices:   "+(mSRCameraDevices!=null?(mSRCameraDevices.size()+"  个 "):" 为空了重新获取"));
        // The list is queried only once. An empty result still leaves a non-null empty list, so no
        // new query happens until resetData or a change event.
        if (mSRCameraDevices == null) {
            mSRCameraDevices = new ArrayList<>();
            mSRCameraDevices.addAll(GetSDKCameraDevices());
        }
        return mSRCameraDevices;
    }

    public ArrayList<SRCameraDevice> GetSDKCameraDevices() {
        // Each call queries the devices again and bypasses the cache.
        return UsbCamerasUtil.getUsbCameras();
    }

    @Override
    public SRResult OpenVideoDevice(SRDeviceStatusOpen status) {
        return RTCVideoDeviceNative.INSTANCE.OpenVideoDevice(status);
    }

    @Override
    public SRResult OpenVideoDeviceWithSrcid(SRDeviceStatusOpen status, int srcId) {
        // Logging dereferences getExpectCaptureResolution(), so status and its resolution must be
        // non-null before the native call is reached.
        Log.e("", "cameraopens===OpenVideoDeviceWithSrcid:=" + status.getExpectCaptureFps()+ " 本地预览大小: "+ status.getExpectCaptureResolution().getValue());
        return RTCVideoDeviceNative.INSTANCE.OpenVideoDeviceWithSrcid(status, srcId);
    }

    @Override
    public SRResult CloseVideoDevice(SRDeviceStatusOpen status) {
        return RTCVideoDeviceNative.INSTANCE.CloseVideoDevice(status);
    }

    @Override
    public SRResult CloseVideoDevices(List<SRDeviceStatusOpen> statusOpens) {
        return RTCVideoDeviceNative.INSTANCE.CloseVideoDevices(statusOpens);
    }

    @Override
    public SRResult ChangeVideoDeviceStatus(List<SRDeviceStatusOpen> statusOpen) {
        return RTCVideoDeviceNative.INSTANCE.ChangeVideoDeviceStatus(statusOpen);
    }

    @Override
    public SRResult GetOpenVideoDevices(List<SRDeviceStatusOpen> statusOpen) {
        return RTCVideoDeviceNative.INSTANCE.GetOpenVideoDevices(statusOpen);
    }

    @Override
    public SRResult RegisterNetCamera(SRCameraDevice netCamera) {
        return RTCVideoDeviceNative.INSTANCE.RegisterNetCamera(netCamera);
    }

    @Override
    public SRResult UnRegisterNetCamera(SRCameraDevice netCamera) {
        return RTCVideoDeviceNative.INSTANCE.UnRegisterNetCamera(netCamera);
    }

    @Override
    public SRResult UserCtrlCameraPTZ(SRCameraPtz cameraPtz) {
        return RTCVideoDeviceNative.INSTANCE.UserCtrlCameraPTZ(cameraPtz);
    }

    @Override
    public SRResult UserCtrlCameraVideoAttribute(SRCameraVideoAttributeCtrl cameraVideoAttributeCtrl) {
        return RTCVideoDeviceNative.INSTANCE.UserCtrlCameraVideoAttribute(cameraVideoAttributeCtrl);
    }

    @Override
    public SRResult ChangeVideoDeviceSignalSource(SRCameraDevice netCamera) {
        return RTCVideoDeviceNative.INSTANCE.ChangeVideoDeviceSignalSource(netCamera);
    }

    @Override
    public SRResult EditVideoDeviceSignalSource(SRCameraDevice netCamera) {
        return RTCVideoDeviceNative.INSTANCE.EditVideoDeviceSignalSource(netCamera);
    }


    @Override
    public void OnCameraChange(SR_DEVICE_CHANGE_TYPE vType, SRCameraDevice netCamera) {
        Log.e("SRRtcVideo", "mSRCameraDevices  " + vType.getValue());
        // Whatever vType says, the whole list is re-queried; netCamera is not added or removed
        // individually. The existing list object is reused when present, so references handed out
        // earlier stay current.
        if (mSRCameraDevices == null) {
            mSRCameraDevices = new ArrayList<>();
        } else {
            mSRCameraDevices.clear();
        }
        mSRCameraDevices.addAll(GetSDKCameraDevices());
        Log.e("SRRtcVideo","mSRCameraDevices  " + vType.getValue() + "   mSRCameraDevices: " + mSRCameraDevices.size());
        // Forwarded only after the refresh, so a listener that calls GetCameraDevices sees the
        // updated list.
        if (mCallback != null) {
            mCallback.OnCameraChange(vType, netCamera);
        }
    }
}
