/*
 * One process-wide instance keeps the registered listeners. Each preview frame or switch event is
 * passed to every listener in the order they were added.
 */
package com.galmevel.capture.render;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 把相机帧与切换事件分发给登记的监听者
 */
public class CameraCaptureListener {
    private static final CameraCaptureListener sInstance = new CameraCaptureListener();
    /**
     * Copy-on-write lets listeners be added or removed from another thread, or inside a callback,
     * while a dispatch loop runs. That loop sees the list as it was when it began.
     */
    private final List<CameraVideoListener> mListeners = new CopyOnWriteArrayList<>();

    public static CameraCaptureListener getInstance() {
        return sInstance;
    }

    public void addCameraVideoListener(CameraVideoListener listener) {
        // Null and duplicate listeners are ignored, so adding the same listener twice still gives
        // one call per event.
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeCameraVideoListener(CameraVideoListener listener) {
        // Removing a listener that was never added changes nothing.
        mListeners.remove(listener);
    }

    public void onPreviewCallback(byte[] data, int width, int height, int cameraType, int rotation) {
        for (CameraVideoListener listener : mListeners) {
            listener.onPreviewCallback(data, width, height, cameraType, rotation);
        }
    }

    public void onSwitchCamera() {
        for (CameraVideoListener listener : mListeners) {
            listener.onSwitchCamera();
        }
    }

    public interface CameraVideoListener {
        void onPreviewCallback(byte[] data, int width, int height, int cameraType, int rotation);

        void onSwitchCamera();
    }
}
