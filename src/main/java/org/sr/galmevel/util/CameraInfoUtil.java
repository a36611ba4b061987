/*
 * Stores the currently selected camera's mode, unique id, device id, type and name as separate
 * preference keys through PreferenceUtil, using the application context from EnContext. Each
 * getter reads the same key its paired setter writes, so a value survives until it is overwritten.
 */
package org.sr.galmevel.util;

import com.fenratia.galmevel.base.util.EnContext;

import org.fenratia.pub.PreferenceUtil;

/**
 * 读写当前相机的信息
 */
public class CameraInfoUtil {

    /**
     * Returns -1 when no mode has been saved; the key starts with a lowercase "cur", unlike the
     * other keys, and renaming any key leaves previously saved values unreadable.
     */
    public static int getCameraMode() {
        return PreferenceUtil.readIntValue(EnContext.get(), "curCameraMode", -1);
    }

    public static void setCameraMode(int model) {
        PreferenceUtil.saveIntValue(EnContext.get(), "curCameraMode", model);
    }

    public static String getCameraUniqueId() {
        // Falls back to an empty string when nothing is saved.
        return PreferenceUtil.readStringValue(EnContext.get(), "CurCameraUniqueId", "");
    }

    public static void setCameraUniqueId(String uniqueId) {
        PreferenceUtil.saveStringValue(EnContext.get(), "CurCameraUniqueId", uniqueId);
    }

    public static int getCameraDeviceId() {
        // -1 here, and in getCameraType, means no value has been saved yet.
        return PreferenceUtil.readIntValue(EnContext.get(), "CurCameraDeviceId", -1);
    }

    public static void setCameraDeviceId(int deviceId) {
        PreferenceUtil.saveIntValue(EnContext.get(), "CurCameraDeviceId", deviceId);
    }

    public  static int getCameraType() {
        return PreferenceUtil.readIntValue(EnContext.get(), "CurCameraType",-1);
    }

    public static void setCameraType(int cameraType) {
        PreferenceUtil.saveIntValue(EnContext.get(), "CurCameraType", cameraType);
    }

    public static String getCameraName() {
        return PreferenceUtil.readStringValue(EnContext.get(), "CurCameraName", "");
    }

    public static void setCameraName(String cameraName) {
        PreferenceUtil.saveStringValue(EnContext.get(), "CurCameraName", cameraName);
    }

}
