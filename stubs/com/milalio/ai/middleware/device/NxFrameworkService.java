package com.milalio.ai.middleware.device;

import com.milalio.ai.middleware.manager.INxFrameworkService;
import com.milalio.ai.middleware.manager.ISwipeKeyCallback;
import com.milalio.ai.middleware.manager.ITopAppCallback;
import com.milalio.ai.middleware.manager.NxAppInfo;

/**
 * The stand-in device's framework hooks: an app opened by its caller becomes the top app and the
 * top-app listener is told its package; a swipe key goes to the swipe listener. The app last
 * checked for a background strategy and the last touch point are kept.
 */
public class NxFrameworkService extends INxFrameworkService.Stub {
    private ISwipeKeyCallback swipeKeyListener;
    private ITopAppCallback topAppListener;
    private NxAppInfo bgStrategyApp;
    private int touchX;
    private int touchY;

    @Override
    public synchronized void checkAndRunBgStrategy(NxAppInfo appInfo) {
        bgStrategyApp = appInfo;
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
    public synchronized void updateTouchPos(int x, int y) {
        touchX = x;
        touchY = y;
    }

    @Override
    public synchronized void setTopAppListener(ITopAppCallback callback) {
        topAppListener = callback;
    }

    public synchronized NxAppInfo getBgStrategyApp() {
        return bgStrategyApp;
    }

    public synchronized int getTouchX() {
        return touchX;
    }

    public synchronized int getTouchY() {
        return touchY;
    }
}
