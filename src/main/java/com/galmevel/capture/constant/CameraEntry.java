package com.galmevel.capture.constant;

/**
 * 采集模块的全局设置
 */
public class CameraEntry {

    /**
     * Level handed to SRLog by the capture classes; 0 prints everything.
     */
    public static int LOG_LEVE = 0;

    /**
     * true: Camera2 capture (CameraVideoCapture); false: android.hardware.Camera capture.
     */
    public static boolean isCamera2 = false;

    /**
     * Set while a camera switch is in progress.
     */
    public static boolean isSwitch = false;

    /**
     * Frame layout of Camera2 output: 2 gives NV21, anything else I420.
     */
    private static int cameraCaptureType = 0;

    public static boolean isCamera2() {
        return isCamera2;
    }

    public static void setCamera2(boolean camera2) {
        isCamera2 = camera2;
    }

    public static int getCameraCaptrueType() {
        return cameraCaptureType;
    }

    public static void setCameraCaptureType(int type) {
        cameraCaptureType = type;
    }

    /**
     * 采集分辨率
     */
    public static class CaptureSize {
        public static int width = 1280;
        public static int height = 720;
    }

    /**
     * isCode: frames go to the encoder; isRender: frames are drawn on the local views.
     */
    public static class CaptrueRenderCode {
        public static boolean isCode = false;
        public static boolean isRender = true;
    }

    /**
     * Rotation given by the SDK for the current camera; -1 means none.
     */
    public static class CameraRotation {
        public static int sdkRotation = -1;
    }

    /**
     * 摄像头类型，即摄像头 id
     */
    public enum Type {
        BACK_CAMERA(0),
        FRONT_CAMERA(1),
        Camera_02(2);

        private final int value;

        Type(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
