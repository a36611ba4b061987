/*
 * Turns the default display's rotation into a capture rotation index from 0 to 3 and stores it on
 * the CameraInterface singleton. It also reports whether the active camera is neither back nor
 * front. getVideoCaptureOrientation calls getOrientation, which calls getScreenRotation. A null
 * context makes getVideoCaptureOrientation return before setting any rotation.
 */
package com.galmevel.capture;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import com.galmevel.capture.constant.CameraEntry;
import com.galmevel.capture.render.CameraInterface;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.lang.reflect.Method;

public class StringUtil {
    static SRLog log = new SRLog(StringUtil.class.getName(),
            CameraEntry.LOG_LEVE);

    /**
     * Returns true for any camera type that matches neither the back nor the front entry's value,
     * so an unrecognised type also counts as other.
     */
    public static boolean isCameraOther() {
        if (CameraInterface.getInstance().getCameraType() == CameraEntry.Type.BACK_CAMERA
                .getValue()
                || CameraInterface.getInstance().getCameraType() == CameraEntry.Type.FRONT_CAMERA
                .getValue()) {
            return false;
        }
        return true;
    }



    /**
     * Maps portrait to 0, landscape to 1, reverse portrait to 2, reverse landscape to 3 and
     * anything else to 0. For example, Surface.ROTATION_270 becomes reverse landscape and so index
     * 3.
     */
    public static void getVideoCaptureOrientation(Context context) {
        if (context == null) {
            return;
        }
        int orientation = getOrientation(context);
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            log.E("camera....getVideoCaptureOrientation...竖屏0..");
            CameraInterface.getInstance().setRotation(0);
        } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
            log.E("camera....getVideoCaptureOrientation...竖屏2..");
            CameraInterface.getInstance().setRotation(2);
        } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            log.E("camera....getVideoCaptureOrientation...横屏1..");
            CameraInterface.getInstance().setRotation(1);
        } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
            log.E("camera....getVideoCaptureOrientation...横屏3..");
            CameraInterface.getInstance().setRotation(3);
        } else {
            CameraInterface.getInstance().setRotation(0);
        }
    }

    private static int getOrientation(Context context) {
        if (context == null) {
            return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
        switch (getScreenRotation(context)) {
            case Surface.ROTATION_90:
                return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            case Surface.ROTATION_180:
                // Below FROYO the code returns the non-reversed constant, so a 180 degree rotation
                // ends up as portrait, index 0.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
                    return ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                else
                    return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            case Surface.ROTATION_270:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
                    return ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                else
                    return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            default:
                return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }

    }

    public static int getScreenRotation(Context context) {
        if (context == null) {
            return 0;
        }
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        try {
            // Calls getRotation by reflection. Any exception, such as the method being absent or
            // the call throwing, yields 0, the same value as ROTATION_0, so a failure reads as
            // portrait.
            Method getRotation = display.getClass().getDeclaredMethod("getRotation");
            int rotation = (Integer) getRotation.invoke(display);
            return rotation;
        } catch (Exception e) {
            return 0;
        }
    }
}
