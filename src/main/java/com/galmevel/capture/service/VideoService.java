/*
 * The contract of a camera capture service. It covers mirror, clarity, device type, capture size
 * and frame rate settings, and listener add and removal, where removal takes no argument. It also
 * covers start, stop and switch calls that take a camera type and a box flag.
 */
package com.galmevel.capture.service;

import android.content.Context;

/**
 * 相机采集服务
 */
public interface VideoService {

    void setMirror(Context context, boolean isMirror);

    boolean isMirror(Context context);

    void setClarity(Context context, boolean isClarity);

    void setDeviceType(int deviceType);

    void setCaptureSize(int width, int height);

    void setCaptureFps(int fps);

    void addVideoServiceListener(VideoServiceListener listener);

    void removeVideoServiceListener();

    /**
     * A camera type value of 0 means back and 1 means front, as in CameraEntry.Type.
     */
    boolean startCapture(int cameraType, boolean isBox);

    boolean stopCapture();

    void switchCamera(int cameraType, boolean isBox);

    /**
     * true draws the captured frames on the local views, false stops drawing them.
     */
    void resetCameraRender(boolean isRender);
}
