/*
 * Drives a camera's pan and tilt through whichever backend suits the device platform, behind one
 * lazily created shared instance. On a 4cPro device, moves and stops go to a registered
 * CameraControlPtzListener, with a flag telling a stop from a move. On a HikangC8Z device they
 * become key/value commands sent to CameraManager. On any other platform they go to the native
 * CameraManagerNative with the raw direction. A caller starts motion with ctrlPtzDirection and
 * ends it with stopControlPtz.
 */
package org.sr.galmevel.view.ptz;

import com.fenratia.galmevel.base.util.log.SRLog;
import com.vhd.middleware.CameraManager;

import org.fenratia.huijian.business.jni.CameraManagerNative;
import org.fenratia.huijian.hd.basemodule.camctrl.CameraControlPtzListener;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;

public class CameraControlVHD {
    private static CameraControlVHD instance;
    private SRLog log = new SRLog(CameraControlVHD.class.getName(),
            BaseAppConfigure.LOG_LEVE);
    public final String KEY_CONTROL_FUNCTION = "camera-control-function";
    public final String KEY_PANTILT_CONTROL = "pantilt-control-cmd";
    public final String PANTILT_UP = "set_pantilt_up";
    public final String PANTILT_DOWN = "set_pantilt_down";
    public final String PANTILT_LEFT = "set_pantilt_left";
    public final String PANTILT_RIGHT = "set_pantilt_right";
    public final String PANTILT_STOP = "set_pantilt_stop";
    /**
     * CameraManager is fetched when the shared instance is created and is used only on the
     * HikangC8Z path.
     */
    public CameraManager cameraManager = CameraManager.getInstance();
    /**
     * Only one listener is held; it is used only on 4cPro, where moves and stops are dropped while
     * it is null.
     */
    private CameraControlPtzListener cameraControlPtzListener = null;

    public CameraControlVHD() {

    }

    /**
     * Double-checked lock: the class lock is taken only while no instance exists yet, and the
     * second check stops two threads from each creating one.
     */
    public static CameraControlVHD getInstance() {
        if (instance == null) {
            synchronized (CameraControlVHD.class) {
                if (instance == null) {
                    instance = new CameraControlVHD();
                }
            }
        }

        return instance;
    }

    public void addCameraControlPtzListener(CameraControlPtzListener cameraControlPtzListener) {
        this.cameraControlPtzListener = cameraControlPtzListener;
    }

    /**
     * Stops motion on the current platform. The HikangC8Z path sends one generic stop command and
     * ignores both arguments; the native path passes the direction with the caller's controlType.
     */
    public void stopControlPtz(int controlType, int direction) {
        if (PlatFormTypeUtil.is4cPro()) {
            if (cameraControlPtzListener != null) {
                // Here true marks a stop; ctrlPtzDirection passes false for the same direction.
                cameraControlPtzListener.ptzControl(direction, true);
            }
        } else if (PlatFormTypeUtil.isHikangC8Z()) {
            cameraManager.setCameraControl(KEY_PANTILT_CONTROL,
                    PANTILT_STOP);
        } else {
            CameraManagerNative.getInstance().setCameraControl(direction,
                    controlType);
        }
    }

    public void closePTZ() {
        log.E("closePTZ====releaseCameraControl====");
    }

    /**
     * Starts motion in one of four directions; on HikangC8Z, values other than 1 to 4 are ignored.
     */
    public void ctrlPtzDirection(int direction) {
        if (PlatFormTypeUtil.is4cPro()) {
            if (cameraControlPtzListener != null) {
                cameraControlPtzListener.ptzControl(direction, false);
            }
        } else if (PlatFormTypeUtil.isHikangC8Z()) {
            // 1:上 2:下 3:左 4:右
            switch (direction) {
                case 1:
                    cameraManager.setCameraControl(KEY_PANTILT_CONTROL,
                            PANTILT_UP);
                    break;
                case 2:
                    log.E("onKey===ctrlPtzDirection====下");
                    cameraManager.setCameraControl(KEY_PANTILT_CONTROL,
                            PANTILT_DOWN);
                    break;
                case 3:
                    log.E("onKey===ctrlPtzDirection====左");
                    cameraManager.setCameraControl(KEY_PANTILT_CONTROL,
                            PANTILT_LEFT);
                    break;
                case 4:
                    log.E("onKey===ctrlPtzDirection====右");
                    cameraManager.setCameraControl(KEY_PANTILT_CONTROL,
                            PANTILT_RIGHT);
                    break;
                default:
                    break;
            }
        } else {
            // On the native path the second argument is 0 for a move, whereas stopControlPtz
            // passes the caller's controlType.
            CameraManagerNative.getInstance().setCameraControl(direction, 0);
        }
    }
}
