package com.sr.galmevel.rtcvideo.business;

import com.sr.hj.rtc.api.model.room.SRCameraDevice;

/**
 * Told when a custom (USB) camera is plugged in (isAdd true) or pulled out.
 */
public interface ICustomVideoDevicesCallBack {

    void OnCameraChange(boolean isAdd, SRCameraDevice device);
}
