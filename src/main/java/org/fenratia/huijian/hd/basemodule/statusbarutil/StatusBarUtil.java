/*
 * Sets an activity's status-bar colour and icon tone through its window.
 */
package org.fenratia.huijian.hd.basemodule.statusbarutil;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {
    /** Colours the status bar and draws its icons dark (for a light bar) or light. */
    public static void setImmersiveStatusBar(Activity activity, boolean darkText, int color) {
        Window window = activity.getWindow();
        // The bar colour is drawn only with this flag set and the translucent flag cleared.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(color);
        View decor = window.getDecorView();
        // Read-modify-write, so only the light-status-bar bit changes and the other UI flags are
        // kept.
        int flags = decor.getSystemUiVisibility();
        flags = darkText ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }
}
