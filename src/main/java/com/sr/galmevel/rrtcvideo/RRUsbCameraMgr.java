/*
 * Relays USB camera add and remove events. The constructor creates a VideoCustomDevicesImpl and
 * registers itself as its callback, and each OnCameraChange it receives is forwarded to the
 * UsbCameraCallback set through setUsbCameraCallback.
 */
package com.sr.galmevel.rrtcvideo;

import com.sr.hj.rtc.api.model.room.SRCameraDevice;
import com.sr.galmevel.rrtcvideo.callback.UsbCameraCallback;
import com.sr.galmevel.rtcvideo.business.ICustomVideoDevicesCallBack;
import com.sr.galmevel.rtcvideo.business.impl.VideoCustomDevicesImpl;

public class RRUsbCameraMgr implements ICustomVideoDevicesCallBack {

    private VideoCustomDevicesImpl mVideoCustomDevices;

    private UsbCameraCallback mUsbCameraCallback;

    public RRUsbCameraMgr() {
        // In a newly constructed object the field is always null here, so the device helper is
        // always created.
        if (mVideoCustomDevices == null) {
            mVideoCustomDevices = new VideoCustomDevicesImpl();
        }
        // Registration happens during construction, so events can arrive before
        // setUsbCameraCallback is called.
        mVideoCustomDevices.setCustomVideoDevicesCallBack(RRUsbCameraMgr.this);
    }

    public void setUsbCameraCallback(UsbCameraCallback usbCameraCallback) {
        mUsbCameraCallback = usbCameraCallback;
    }

    @Override
    public void OnCameraChange(boolean isAdd, SRCameraDevice device) {
        // An event that arrives while no callback is set is dropped, not queued.
        if (mUsbCameraCallback != null) {
            mUsbCameraCallback.OnCameraChange(isAdd, device);
        }
    }

}
