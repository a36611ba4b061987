/*
 * Drives the PTZ commands of CameraManagerNative and reads what ShadowCameraManagerNative recorded
 * for tilt, pan and zoom after each step.
 */
package org.fenratia.huijian.business.jni;

import static org.junit.Assert.assertEquals;

import cameracontrol.ShadowCameraManagerNative;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CameraManagerNativeTest {

    @Test
    public void ptzCommandsMoveAndStopTheCamera() {
        CameraManagerNative camera = CameraManagerNative.getInstance();
        // With STOP_DEFAULT, UP, LEFT and BIG leave tilt 1, pan -1 and zoom -1, as checked below.
        camera.setCameraControl(CameraControlPTZ.UP, CameraControlPTZ.STOP_DEFAULT);
        camera.setCameraControl(CameraControlPTZ.LEFT, CameraControlPTZ.STOP_DEFAULT);
        camera.setCameraControl(CameraControlPTZ.BIG, CameraControlPTZ.STOP_DEFAULT);
        assertEquals(1, ShadowCameraManagerNative.getTilt());
        assertEquals(-1, ShadowCameraManagerNative.getPan());
        assertEquals(-1, ShadowCameraManagerNative.getZoom());

        // STOP on UP resets only tilt to 0; pan keeps -1.
        camera.setCameraControl(CameraControlPTZ.UP, CameraControlPTZ.STOP);
        assertEquals(0, ShadowCameraManagerNative.getTilt());
        assertEquals(-1, ShadowCameraManagerNative.getPan());

        // Release brings pan and zoom back to 0.
        camera.releaseCameraControl();
        assertEquals(0, ShadowCameraManagerNative.getPan());
        assertEquals(0, ShadowCameraManagerNative.getZoom());
    }
}
