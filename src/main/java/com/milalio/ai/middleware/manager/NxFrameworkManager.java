package com.milalio.ai.middleware.manager;

import android.util.Log;

import com.milalio.ai.middleware.manager.service.NxFrameworkManagerService;

/**
 * Singleton that forwards framework requests to {@link NxFrameworkManagerService}
 */
public class NxFrameworkManager
{
    private final String TAG = "NxFrameworkManager";

    /**
     * Static, but assigned in the private constructor, so it is set once with the singleton.
     */
    private static NxFrameworkManagerService sManagerService;

    /**
     * volatile is needed for the double-checked locking in getNxFrameworkManager.
     */
    private static volatile NxFrameworkManager nxFrameworkManager;

    private NxFrameworkManager()
    {
        sManagerService = new NxFrameworkManagerService();
    }

    public static NxFrameworkManager getNxFrameworkManager()
    {
        if (nxFrameworkManager == null)
        {
            synchronized (NxFrameworkManager.class)
            {
                if (nxFrameworkManager == null)
                {
                    nxFrameworkManager = new NxFrameworkManager();
                }
            }
        }
        return nxFrameworkManager;
    }

    /**
     * Passes the given app info to the service to check and run its background strategy
     *
     * @param appInfo app's info
     */
    public synchronized void checkAndRunBgStrategy(NxAppInfo appInfo)
    {
        // All methods here return void, so a missing service is visible only in the log, never to
        // the caller.
        if (sManagerService == null)
        {
            Log.e(TAG, "error, sManagerService[checkAndRunBgStrategy] is null");
            return;
        }
        // Runs while holding this instance's lock, so concurrent framework calls reach the service
        // one at a time.
        sManagerService.checkAndRunBgStrategy(appInfo);
        return;
    }

    /**
     * To inform the service that an app is opened by its caller
     *
     * @param appInfo app's info, including the caller package name
     */
    public synchronized void updateAppCallInfo(NxAppInfo appInfo)
    {
        if (sManagerService == null)
        {
            Log.e(TAG, "error, sManagerService[updateAppCallInfo] is null");
            return;
        }
        sManagerService.updateAppCallInfo(appInfo);
        return;
    }

    /**
     * To inform the service of a swipe key event
     *
     * @param num value passed to the service
     */
    public synchronized void swipeKeyCallback(int num)
    {
        if (sManagerService == null)
        {
            Log.e(TAG, "error, sManagerService[swipeKeyCallback] is null");
            return;
        }
        sManagerService.swipeKeyCallback(num);
        return;
    }

    /**
     * To register a callback for swipe key events
     *
     * @param cb callback to be registered
     */
    public synchronized void setSwipeKeyListener(ISwipeKeyCallback cb)
    {
        if (sManagerService == null)
        {
            Log.e(TAG, "error, sManagerService[setSwipeKeyListener] is null");
            return;
        }
        // The callback is invoked on a binder thread, not the main thread, so UI work inside it
        // must be posted to the main thread.
        sManagerService.setSwipeKeyListener(cb);
        return;
    }

    /**
     * To pass a touch position to the service
     *
     * @param x, touched point x axis
     * @param y, touched point y axis
     */
    public synchronized void updateTouchPos(int x, int y)
    {
        if (sManagerService == null)
        {
            Log.e(TAG, "error, sManagerService[updateTouchPos] is null");
            return;
        }
        sManagerService.updateTouchPos(x, y);
        return;
    }

    /**
     * To register a callback which notifies that the top app is changed
     *
     * @param cb callback to be registered
     */
    public synchronized void setTopAppListener(ITopAppCallback cb)
    {
        if (sManagerService == null)
        {
            Log.e(TAG, "error, sManagerService[setTopAppListener] is null");
            return;
        }
        // The callback runs on a binder thread. Its package name argument may be null.
        sManagerService.setTopAppListener(cb);
        return;
    }
}
