/*
 * Declares one call that starts a screen share from an SRConfigureDualVideo.
 */
package com.sr.hj.rtc.api.impl.screen;

import com.sr.hj.rtc.api.model.room.SRConfigureDualVideo;

/**
 * 会控发起的屏幕录制共享：需要先申请录屏权限再开启辅流
 */
public interface SRScreenCaptureCallback {

    void startScreenShare(SRConfigureDualVideo param);
}
