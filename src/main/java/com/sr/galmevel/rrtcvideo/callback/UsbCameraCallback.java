package com.sr.galmevel.rrtcvideo.callback;

import com.sr.hj.rtc.api.model.room.SRCameraDevice;

/**
 * Told when a USB camera is plugged in (isAdd true) or pulled out.
 */
public interface UsbCameraCallback {

    void OnCameraChange(boolean isAdd, SRCameraDevice device);
}
