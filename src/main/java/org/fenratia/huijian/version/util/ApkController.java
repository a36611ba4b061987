/*
 * Restarts the app after a root install has replaced it. It finds the package's own launcher
 * activity and starts it through "am start" run as root. Each outcome is logged, and a failure to
 * run the command is printed, not thrown.
 */
package org.fenratia.huijian.version.util;

import android.content.Context;
import android.content.Intent;

import com.fenratia.galmevel.base.util.EnContext;

import org.fenratia.pub.PubLogUtil;

/**
 * Starts the app again after a silent (root) install replaced it.
 */
public class ApkController {
    private static final String TAG = ApkController.class.getSimpleName();

    public static void startApp(int platForm) {
        Context context = EnContext.get();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // getLaunchIntentForPackage returns null when the package has no launcher activity. In
        // that case there is nothing to start, so the call only logs.
        if (launch == null || launch.getComponent() == null) {
            PubLogUtil.writeToFile(TAG, "startApp(): no launcher activity, platForm: " + platForm);
            return;
        }
        String component = launch.getComponent().flattenToShortString();
        PubLogUtil.writeToFile(TAG, "startApp(): " + component + " platForm: " + platForm);
        try {
            // exec returns as soon as the process starts. It does not wait for "am" to finish and
            // does not check its exit code.
            Runtime.getRuntime().exec(new String[]{"su", "-c", "am start -n " + component});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
