/*
 * Bridges Java pan, tilt and zoom requests to the native cameraControl library through one lazily
 * created shared object. The static block loads the library when the class is initialized, before
 * getInstance can hand out anything. setCameraControl turns a direction or zoom code plus an
 * action into one native move or stop call. releaseCameraControl uninitializes the native side and
 * drops the shared object, so the next getInstance builds a new one.
 */
package org.fenratia.huijian.business.jni;

import android.util.Log;

import com.fenratia.galmevel.base.util.log.SRLog;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;

public class CameraManagerNative {
    private static final SRLog log = new SRLog(
            CameraManagerNative.class.getName(),
            BaseAppConfigure.LOG_LEVE);

    private static CameraManagerNative instance = null;

    static {
        Log.e("CameraManagerNative", "....loadLibrary....cameraControl.so");
        System.loadLibrary("cameraControl");
    }

    public static CameraManagerNative getInstance() {
        if (instance == null) {// 第一次判断
            synchronized (CameraManagerNative.class) {
                if (instance == null) {
                    instance = new CameraManagerNative();
                }
            }
        }
        return instance;
    }

    /**
     * Any action other than STOP starts the movement: for example (LEFT, 0) calls PanLeft, while
     * (LEFT, STOP) calls PanStop. Codes outside the six handled cases fall through and do nothing.
     * The native return values are discarded and 0 is always returned.
     */
    public int setCameraControl(int deviceControl, int action) {
        switch (deviceControl) {
            case CameraControlPTZ.UP:
                if (action == CameraControlPTZ.STOP) {
                    tiltstop();
                } else tiltup();
                break;
            case CameraControlPTZ.DOWN:
                if (action == CameraControlPTZ.STOP) {
                    tiltstop();
                } else tiltdown();
                break;
            case CameraControlPTZ.LEFT:
                if (action == CameraControlPTZ.STOP) {
                    PanStop();
                } else PanLeft();
                break;
            case CameraControlPTZ.RIGHT:
                if (action == CameraControlPTZ.STOP) {
                    PanStop();
                } else PanRight();
                break;
            // BIG drives ZoomOut and SMALL drives ZoomIn; both stop through the same ZoomStop
            // call.
            case CameraControlPTZ.BIG:
                if (action == CameraControlPTZ.STOP) {
                    log.E("...4c镜头控制...BIG.......ZoomStop.....");
                    ZoomStop();
                } else {
                    log.E("...4c镜头控制...BIG.......ZoomOut.....");
                    ZoomOut();
                }
                break;
            case CameraControlPTZ.SMALL:
                if (action == CameraControlPTZ.STOP) {
                    log.E("...4c镜头控制...SMALL.......ZoomStop.....");
                    ZoomStop();
                } else {
                    log.E("...4c镜头控制...SMALL.......ZoomIn.....");
                    ZoomIn();
                }
                break;
        }
        return 0;
    }

    /**
     * Only the native state and the cached object are reset; the library stays loaded, because the
     * static block runs once per class load.
     */
    public void releaseCameraControl() {
        Uninitialize();
        instance = null;
    }

    /**
     * Implemented in the cameraControl library; every int result is ignored by setCameraControl
     * and releaseCameraControl.
     */
    private native int ZoomIn();

    private native int ZoomOut();

    private native int ZoomStop();

    private native int tiltup();

    private native int tiltdown();

    private native int tiltstop();

    private native int PanLeft();

    private native int PanRight();

    private native int PanStop();

    private native int Uninitialize();
}
