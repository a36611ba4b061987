/*
 * Provides two helpers for screen sharing. One checks whether the media projection service is
 * available. The other picks the window type for a floating overlay window from the API level and
 * the device model.
 */
package org.sr.galmevel.util;

import android.app.Activity;
import android.content.Context;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.view.WindowManager;
import android.widget.Toast;

import com.sr.galmevel.rtcvideo.business.util.rom.FloatWindowManager;
import com.fenratia.galmevel.base.util.EnContext;

import org.sr.galmevel.R;

public class ScreenShareUtils {

    /**
     * On API 21 and up, returns true exactly when the system returns a MediaProjectionManager.
     * Below API 21 it shows a short toast through the app context and returns false.
     */
    public static boolean isSupport(Activity activity) {//判断是否支持
        //android 5.0以上检查媒体投影服务是否可用
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            MediaProjectionManager mProjectionManager = (MediaProjectionManager) activity.getSystemService
                    (Context.MEDIA_PROJECTION_SERVICE);
            if (mProjectionManager == null) {
                //不支持媒体投影
                return false;
            } else {
                //支持
                return true;
            }
        } else {
            Toast.makeText(EnContext.get(), EnContext.get().getResources().getString(R.string.galmevel_no_support_share), Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Changes layoutParams.type in place and returns nothing; a null context or null params leaves
     * everything unchanged.
     */
    public static void getWindowLayoutParamsType(Context context, WindowManager.LayoutParams layoutParams) {
        if (context == null || layoutParams == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From API 26, apps must use TYPE_APPLICATION_OVERLAY for overlay windows, so model
            // checks are skipped there.
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else if (FloatWindowManager.getInstance()
                .isOppoA37m()) {
            // Before API 26, the two model checks in FloatWindowManager get TYPE_TOAST, and every
            // other device gets TYPE_SYSTEM_ERROR.
            layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        } else if (FloatWindowManager.getInstance()
                .isZTE()) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        }
    }
}
