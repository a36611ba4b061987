/*
 * Reads the status and navigation bar heights from the platform's own dimension resources.
 */
package org.fenratia.huijian.hd.basemodule.util;

import android.content.Context;
import android.content.res.Resources;

public class ScreenUtils {

    public static int getStatusBarHeight(Context context) {
        return getDimen(context, "status_bar_height");
    }

    /** The height of the navigation bar, 0 where the device shows none. */
    public static int getNavigationHeight(Context context) {
        Resources resources = context.getResources();
        int show = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        // A device without the config_showNavigationBar resource still gets the navigation
        // dimension.
        if (show > 0 && !resources.getBoolean(show)) {
            return 0;
        }
        return getDimen(context, "navigation_bar_height");
    }

    private static int getDimen(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "dimen", "android");
        // getIdentifier returns 0 for a missing resource, which yields 0 px.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
