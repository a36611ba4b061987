package cameracontrol;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the terminal's camera-control JNI library (libcameraControl), which can't be had:
 * a Robolectric shadow of org.fenratia.huijian.business.jni.CameraManagerNative (listed in
 * robolectric.properties; named by string, so it is there whether or not that class is built)
 * driving one stand-in PTZ camera. For each axis it keeps the way the camera moves: 1 (up, right,
 * zooming in), -1 (down, left, zooming out) or 0 (still); a stop halts its axis and Uninitialize
 * all.
 */
@Implements(className = "org.fenratia.huijian.business.jni.CameraManagerNative")
public class ShadowCameraManagerNative {
    private static volatile int pan;
    private static volatile int tilt;
    private static volatile int zoom;

    @Implementation
    protected int ZoomIn() {
        zoom = 1;
        return 0;
    }

    @Implementation
    protected int ZoomOut() {
        zoom = -1;
        return 0;
    }

    @Implementation
    protected int ZoomStop() {
        zoom = 0;
        return 0;
    }

    @Implementation
    protected int tiltup() {
        tilt = 1;
        return 0;
    }

    @Implementation
    protected int tiltdown() {
        tilt = -1;
        return 0;
    }

    @Implementation
    protected int tiltstop() {
        tilt = 0;
        return 0;
    }

    @Implementation
    protected int PanLeft() {
        pan = -1;
        return 0;
    }

    @Implementation
    protected int PanRight() {
        pan = 1;
        return 0;
    }

    @Implementation
    protected int PanStop() {
        pan = 0;
        return 0;
    }

    @Implementation
    protected int Uninitialize() {
        pan = 0;
        tilt = 0;
        zoom = 0;
        return 0;
    }

    public static int getPan() {
        return pan;
    }

    public static int getTilt() {
        return tilt;
    }

    public static int getZoom() {
        return zoom;
    }
}
