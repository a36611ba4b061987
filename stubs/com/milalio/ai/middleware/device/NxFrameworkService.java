/*
 * Holds one swipe-key and one top-app listener under the object lock; each report reads its
 * listener locked, calls it unlocked and prints any exception. Background-strategy and touch calls
 * do nothing.
 */
package com.milalio.ai.middleware.device;

import com.milalio.ai.middleware.manager.INxFrameworkService;
import com.milalio.ai.middleware.manager.ISwipeKeyCallback;
import com.milalio.ai.middleware.manager.ITopAppCallback;
import com.milalio.ai.middleware.manager.NxAppInfo;

/**
 * The stand-in device's framework hooks: an app opened by its caller becomes the top app and the
 * top-app listener is told its package; a swipe key goes to the swipe listener.
 */
public class NxFrameworkService extends INxFrameworkService.Stub {
    private ISwipeKeyCallback swipeKeyListener;
    private ITopAppCallback topAppListener;

    @Override
    public void checkAndRunBgStrategy(NxAppInfo appInfo) {
    }

    @Override
    public void updateAppCallInfo(NxAppInfo appInfo) {
        ITopAppCallback listener;
        synchronized (this) {
            listener = topAppListener;
        }
        if (listener != null) {
            try {
                listener.callback(appInfo.getPkgName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void swipeKeyCallback(int type) {
        ISwipeKeyCallback listener;
        synchronized (this) {
            listener = swipeKeyListener;
        }
        if (listener != null) {
            try {
                listener.callback(type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public synchronized void setSwipeKeyListener(ISwipeKeyCallback callback) {
        swipeKeyListener = callback;
    }

    @Override
    public void updateTouchPos(int x, int y) {
    }

    @Override
    public synchronized void setTopAppListener(ITopAppCallback callback) {
        topAppListener = callback;
    }
}
