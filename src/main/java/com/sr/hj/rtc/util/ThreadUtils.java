package com.sr.hj.rtc.util;

import android.os.Handler;
import android.os.Looper;

/**
 * 线程工具
 */
public class ThreadUtils {

    /**
     * Throws when called off the main thread, as the audio device code must run on it.
     */
    public static void checkIsOnUiThread() {
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            throw new IllegalStateException("Not on main thread!");
        }
    }

    /**
     * Runs at once when already on the main thread, otherwise posts to it.
     */
    public static void runOnUiThread(Runnable runnable) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
