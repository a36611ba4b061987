/*
 * Keeps the camera capture rotation and the activity's requested orientation in step with the
 * display rotation. change takes the previous and new Surface.ROTATION_* values and logs to a
 * file. It first handles direct 180° flips between the two landscapes or the two portraits. Then,
 * for each of the four rotation constants, it sets the camera rotation again and locks the
 * activity to the matching fixed orientation. Any other value leaves both untouched.
 */
package org.sr.galmevel.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.Surface;

import com.galmevel.capture.render.CameraInterface;
import com.fenratia.galmevel.base.util.EnContext;

import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.pub.PubLogUtil;

public class ScreenOritationChange {

    public static final String TAG = ScreenOritationChange.class.getSimpleName();

    /**
     * Example: oldRotation 270 and rotation 90 set the camera to 90 in the first chain, set it to
     * 90 again in the second, and request landscape. For the four constants the camera always ends
     * at rotation.
     */
    public static void change(Activity activity, int oldRotation, int rotation){
        ScreenOritationChange.writeToFile("onScreenChange...onConfigurationChanged....oldRotation:" + oldRotation + "  rotation:" + rotation);
        // The flip branches set the same rotation that the second chain sets next, so on a flip
        // the camera gets setRotation twice.
        if (oldRotation == Surface.ROTATION_270 && rotation == Surface.ROTATION_90) {
            ScreenOritationChange.writeToFile("onConfigurationChanged...onScreenChange....从反向的横屏直接切换成横屏...oldRotation:" + oldRotation + "  rotation:" + rotation);
            CameraInterface.getInstance()
                    .setRotation(Surface.ROTATION_90);
        } else if (oldRotation == Surface.ROTATION_90 && rotation == Surface.ROTATION_270) {
            ScreenOritationChange.writeToFile("onConfigurationChanged...onScreenChange....从横屏直接切换成反向的横屏...oldRotation:" + oldRotation + "  rotation:" + rotation);
            CameraInterface.getInstance()
                    .setRotation(Surface.ROTATION_270);
        } else if (oldRotation == Surface.ROTATION_0 && rotation == Surface.ROTATION_180) {
            ScreenOritationChange.writeToFile("onConfigurationChanged...onScreenChange....从竖屏直接切换成反向的竖屏...oldRotation:" + oldRotation + "  rotation:" + rotation);
            CameraInterface.getInstance()
                    .setRotation(Surface.ROTATION_180);
        } else if (oldRotation == Surface.ROTATION_180 && rotation == Surface.ROTATION_0) {
            ScreenOritationChange.writeToFile("onConfigurationChanged...onScreenChange....从反向的竖屏直接切换成竖屏...oldRotation:" + oldRotation + "  rotation:" + rotation);
            CameraInterface.getInstance()
                    .setRotation(Surface.ROTATION_0);
        }


        // Mapping: 0 to portrait, 90 to landscape, 180 to reverse portrait, 270 to reverse
        // landscape.
        if (rotation == Surface.ROTATION_0) {
            ScreenOritationChange.writeToFile("VideoCapture.......onScreenChange........onConfigurationChanged...竖屏");

            CameraInterface.getInstance()
                    .setRotation(Surface.ROTATION_0);
            // A fixed requested orientation stops the activity from following the sensor until
            // some code requests a different one.
            activity.setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        } else if (rotation == Surface.ROTATION_90) {
            ScreenOritationChange.writeToFile("VideoCapture......onScreenChange.........onConfigurationChanged...横屏");
            CameraInterface.getInstance()
                    .setRotation(Surface.ROTATION_90);
            activity.setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        } else if (rotation == Surface.ROTATION_180) {
            ScreenOritationChange.writeToFile("VideoCapture.......onScreenChange........onConfigurationChanged...反向的竖屏");

            CameraInterface.getInstance()
                    .setRotation(Surface.ROTATION_180);
            activity.setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);

        } else if (rotation == Surface.ROTATION_270) {
            ScreenOritationChange.writeToFile("VideoCapture.....onScreenChange..........onConfigurationChanged...反向的横屏");
            CameraInterface.getInstance()
                    .setRotation(Surface.ROTATION_270);
            activity.setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        }
        if (!BaseConfiguration.isCheckBack) {
            Configuration config = EnContext.get().getResources().getConfiguration();
        }
    }

    /**
     * Every log line goes to a file through PubLogUtil under this class's tag.
     */
    private static void writeToFile(String msg) {
        PubLogUtil.writeToFile(TAG,msg);
    }
}
