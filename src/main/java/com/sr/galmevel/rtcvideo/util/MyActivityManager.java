package com.sr.galmevel.rtcvideo.util;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Remembers the activity that last asked for a share or a permission, without keeping it alive.
 */
public class MyActivityManager {

    private static final MyActivityManager instance = new MyActivityManager();
    private WeakReference<Activity> currentActivity;

    private MyActivityManager() {
    }

    public static MyActivityManager getInstance() {
        return instance;
    }

    public Activity getCurrentActivity() {
        return currentActivity == null ? null : currentActivity.get();
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }
}
