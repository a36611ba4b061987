/*
 * Relays camera plug and unplug events from the RTC engine's custom video device manager to an
 * ICustomVideoDevicesCallBack. The constructor registers the instance with the manager, and
 * OnCameraChange converts the change type into a boolean before forwarding it.
 */
package com.sr.galmevel.rtcvideo.business.impl;

import com.sr.hj.rtc.api.SRVideoCustomDeviceMgr;
import com.sr.hj.rtc.api.callback.SRVideoCustomDeviceCallback;
import com.sr.hj.rtc.api.contant.SR_DEVICE_CHANGE_TYPE;
import com.sr.hj.rtc.api.model.room.SRCameraDevice;
import com.sr.galmevel.rtcvideo.business.ICustomVideoDevicesCallBack;
import com.sr.galmevel.rtcvideo.engine.api.RtcEngine;

public class VideoCustomDevicesImpl implements SRVideoCustomDeviceCallback {
    private ICustomVideoDevicesCallBack mICustomVideoDevicesCallBack;
    private SRVideoCustomDeviceMgr mSRRtcVideoCustomDeviceMgr;


    public void setCustomVideoDevicesCallBack(ICustomVideoDevicesCallBack callBack) {
        mICustomVideoDevicesCallBack = callBack;
    }

    /**
     * Registers this object as the manager's callback at construction, so events can arrive before
     * setCustomVideoDevicesCallBack is called; those events are dropped.
     */
    public VideoCustomDevicesImpl() {
        if (mSRRtcVideoCustomDeviceMgr == null) {
            mSRRtcVideoCustomDeviceMgr =
                    RtcEngine.getIns().getRtcEngine().getVideoCustomDeviceMgr();
        }
        mSRRtcVideoCustomDeviceMgr.setCallBack(this);
    }

    /**
     * 摄像头变化回调
     *
     * @param type         0 摄像头接入  1 摄像头拔出
     */
    @Override
    public void OnCameraChange(SR_DEVICE_CHANGE_TYPE type, SRCameraDevice cameraDevice) {
        boolean isInsert = false;
        // Value 0 means inserted; any other value, not only 1, is forwarded as removed.
        if (type.getValue() == 0) {
            isInsert = true;
        } else if (type.getValue() == 1) {
            isInsert = false;
        }
        if (mICustomVideoDevicesCallBack != null) {
            mICustomVideoDevicesCallBack.OnCameraChange(isInsert, cameraDevice);
        }
    }

}
