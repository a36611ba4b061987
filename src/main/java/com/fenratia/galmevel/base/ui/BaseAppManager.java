/*
 * A process-wide singleton that keeps the open activities in a Stack. It is created on the first
 * getInstance call, using double-checked locking on a volatile field, and add and remove are
 * synchronized on the instance. Adding appends even an activity that is already present, and
 * removing drops its first match.
 */
package com.fenratia.galmevel.base.ui;

import android.app.Activity;

import java.util.Stack;

/**
 * The activities that are open, in the order they were added.
 */
public class BaseAppManager {
    private static volatile BaseAppManager sInstance;
    private final Stack<Activity> mActivities = new Stack<>();

    public static BaseAppManager getInstance() {
        if (sInstance == null) {
            synchronized (BaseAppManager.class) {
                if (sInstance == null) {
                    sInstance = new BaseAppManager();
                }
            }
        }
        return sInstance;
    }

    public synchronized void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }
}
