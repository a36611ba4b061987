package org.fenratia.huijian.hd.basemodule.configure;

/**
 * The PTZ protocol a camera is steered with: a named (USB) camera takes the USB protocol (1),
 * a nameless one none (0).
 */
public class PtzCameraSetProrol {
    public static int getPtzCameraProtolType(String cameraName) {
        return cameraName == null || cameraName.trim().isEmpty() ? 0 : 1;
    }
}
