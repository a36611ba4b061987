/*
 * Mutable USB camera capture settings and fixed codes for the result of opening the camera.
 */
package org.fenratia.huijian.hd.basemodule.entry.capture;

/**
 * The USB camera's capture settings and the states its opening reports.
 */
public class UsbCameraConfiger {
    public static class CaptureSize {
        /**
         * Defaults to 1280x720 like BaseConfiguration.CaptureSize, but held separately, so
         * changing one leaves the other as it was.
         */
        public static int width = 1280;
        public static int height = 720;
    }

    public static class CaptureParam {
        public static int previewCallbackType = 0;
        public static int cameraFormat = 0;
    }

    public static class UsbCameraStatus {
        /**
         * Status codes 0, 1 and 2 are final, unlike the mutable settings above.
         */
        public static final int CAMERA_OPEN_SUC = 0;
        public static final int CAMERA_OPEN_FAILER = 1;
        public static final int CAMERA_OPEN_NEW_ATTCH = 2;
    }
}
