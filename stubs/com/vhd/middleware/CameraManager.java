package com.vhd.middleware;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the camera middleware of the VHD terminals (the HikangC8Z box): it takes the
 * pan-tilt commands by key and keeps the last value of each, as the device would hold the
 * camera's motion state. No camera moves.
 */
public class CameraManager {
    private static final CameraManager INSTANCE = new CameraManager();
    private final Map<String, String> controls = new HashMap<>();

    private CameraManager() {
    }

    public static CameraManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setCameraControl(String key, String value) {
        controls.put(key, value);
    }
}
