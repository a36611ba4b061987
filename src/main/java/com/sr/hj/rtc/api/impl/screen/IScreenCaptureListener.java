/*
 * ScreenCaptureService calls onScreenSize with the configured width and height once capture
 * starts.
 */
package com.sr.hj.rtc.api.impl.screen;

/**
 * 录屏服务的画面尺寸通知
 */
public interface IScreenCaptureListener {

    void onScreenSize(int width, int height);
}
