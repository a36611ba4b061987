/*
 * Runs Runnables on Android's main thread: directly when the caller is already on it, otherwise by
 * posting through one Handler bound to the main Looper, created lazily and shared by all callers.
 */
package org.fenratia.huijian.hd.basemodule.util;

import android.os.Handler;
import android.os.Looper;

public class UIThreadUtil {

    private static final Object sLock = new Object();
    private static Handler sUiThreadHandler;

    private static Handler getUiThreadHandler() {
        // The lock makes concurrent first callers create and share a single Handler.
        synchronized (sLock) {
            if (sUiThreadHandler == null) {
                sUiThreadHandler = new Handler(Looper.getMainLooper());
            }
            return sUiThreadHandler;
        }
    }

    public static void runOnUiThread(Runnable runnable) {
        if (!runningOnUiThread()) {
            getUiThreadHandler().post(runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * On the main thread a delay of 0 or less runs the runnable at once; otherwise it is posted.
     */
    public static void runOnUiThreadDelay(Runnable runnable,long delayMillis) {
        if (!runningOnUiThread() || delayMillis > 0) {
            getUiThreadHandler().postDelayed(runnable,delayMillis);
        } else {
            runnable.run();
        }
    }

    public static boolean runningOnUiThread() {
        // A thread without a Looper gets null from myLooper, so it counts as off the main thread.
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
