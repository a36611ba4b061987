package com.galmevel.capture.service;

/**
 * 相机采集回调
 */
public interface VideoServiceListener {

    void onStartCaptureListener(boolean state);

    void onStopCaptureListener(boolean state);

    /**
     * Frame with the camera orientation.
     */
    void onPreviewCallback(byte[] data, int width, int height, int rotation);

    /**
     * Frame with whether it must be rotated, by how much, and whether it is mirrored.
     */
    void onPreviewCallback(byte[] data, int width, int height, boolean isRotation, int rotation, boolean isMirror);

    void onSwitchCamera();

    void onLogs(String logs);
}
