/*
 * Keeps a process-wide stack of live activities so other code can find the top one, close selected
 * ones or shut the whole app down. addActivity pushes onto a lazily created Stack, and
 * currentActivity reads its last element. Depending on the method, the finish methods either only
 * remove entries or also call Activity.finish. Loops that remove entries while walking iterate
 * over an ArrayList copy, so removal does not disturb the iteration.
 */
package org.sr.present.util;

import android.app.Activity;

import com.fenratia.galmevel.base.util.log.SRLog;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Stack;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;

public class AppManager {
    private static volatile AppManager sInstance;
    /**
     * Null until the first addActivity, which is why every reader checks for null first.
     */
    private Stack<Activity> mActivityStack; // Use Activity manage Activity stack
    private SRLog log = new SRLog(AppManager.class.getSimpleName(), BaseAppConfigure.LOG_LEVE);

    /**
     * Singleton object
     */
    public static AppManager getInstance() {
        // Double-checked lazy singleton; sInstance is volatile so the second check sees a fully
        // built object.
        if (sInstance == null) {
            synchronized (AppManager.class) {
                if (sInstance == null) {
                    sInstance = new AppManager();
                }
            }
        }
        return sInstance;
    }


    /**
     * Add Activity to stack
     */
    public void addActivity(Activity activity) {
        if (mActivityStack == null) {
            mActivityStack = new Stack<>();
        }
        log.E("页面管理类addActivity     " + activity);
        mActivityStack.add(activity);
    }

    /**
     * Get current Activity (last in stack)
     */
    public Activity currentActivity() {
        // Returns null both before any activity is added and after the stack has been emptied.
        if (mActivityStack != null && !mActivityStack.isEmpty()) {
            log.E("页面管理类currentActivity     " + mActivityStack.lastElement());
            return mActivityStack.lastElement();
        }
        log.E("页面管理类currentActivity     空");
        return null;
    }

    /**
     * End all activity exclude point activity.
     */
    public void finishOtherActivity(Activity activity) {
        if (mActivityStack != null) {
            // iterate over a copy, finishActivity removes from the stack
            for (Activity activity1 : new ArrayList<>(mActivityStack)) {
                // Compared by reference, so only that exact instance is kept; null entries are
                // skipped.
                if (activity1 != null && activity1 != activity) {
                    log.E("页面管理类finishOtherActivity     " + activity);
                    activity1.finish();
                    finishActivity(activity1);
                }
            }
        }
    }

    /**
     * End all activity exclude point class
     */
    public void finishOtherActivity(Class<?> cls) {
        if (mActivityStack != null) {
            for (Activity activity1 : new ArrayList<>(mActivityStack)) {
                // Uses exact class equality, so an instance of a subclass of cls is finished too.
                if (!activity1.getClass().equals(cls)) {
                    log.E("页面管理类finishOtherActivity     " + activity1);
                    activity1.finish();
                    finishActivity(activity1);
                }
            }
        }

    }

    /**
     * End Activity (last in stack)
     */
    public void finishActivity() {
        // Apart from finishAllActivity and finishOtherActivity, the finish methods here only remove
        // entries from the stack; none of them calls Activity.finish.
        if (mActivityStack != null && !mActivityStack.isEmpty()) {
            Activity activity = mActivityStack.lastElement();
            log.E("页面管理类finishActivity     " + activity);
            finishActivity(activity);
        }
    }

    /**
     * Remove point Activity from stack
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            // Because of the contains check, removing an activity that is not on the stack does
            // nothing except write the log line.
            if (mActivityStack != null && mActivityStack.contains(activity)) {
                mActivityStack.remove(activity);
            }
            log.E("页面管理类finishActivity结束指定     " + activity);
        }
    }

    /**
     * End all Activity by class
     */
    public void finishActivity(Class<?> cls) {
        if (mActivityStack != null) {
            for (Activity activity : new ArrayList<>(mActivityStack)) {
                if (activity.getClass().equals(cls)) {
                    finishActivity(activity);
                }
            }
        }

    }

    /**
     * End all Activity
     */
    public void finishAllActivity() {
        if (mActivityStack != null) {
            // Each entry gets finish, and clear then empties the stack in one step after the loop.
            for (int i = 0, size = mActivityStack.size(); i < size; i++) {
                if (null != mActivityStack.get(i)) {
                    mActivityStack.get(i).finish();
                }
            }
            mActivityStack.clear();
        }
    }

    /**
     * App exit
     */
    public void exitApp() {
        try {
            // Activities are finished before System.exit(0) ends the process; exceptions are
            // logged rather than thrown.
            finishAllActivity();
            System.exit(0);
            android.os.Process.killProcess(android.os.Process.myPid());
        } catch (Exception e) {
            Logger.e("Exit exception", e);
        }
    }
}
