/*
 * Forwards framework requests to the binder service registered as "NxFrameworkService". The
 * constructor looks the service up once and stores the proxy in a static field, so all instances
 * share it and each new instance replaces it. Every method returns silently if the lookup failed.
 * Any exception from the remote call is printed and swallowed, so callers never see a failure.
 */
package com.milalio.ai.middleware.manager.service;

import android.os.ServiceManager;
import android.util.Log;

import com.milalio.ai.middleware.manager.INxFrameworkService;
import com.milalio.ai.middleware.manager.ISwipeKeyCallback;
import com.milalio.ai.middleware.manager.ITopAppCallback;
import com.milalio.ai.middleware.manager.NxAppInfo;

public class NxFrameworkManagerService {
    private final String TAG = "NxFrameworkManagerService";
    /**
     * Null when the service was not registered at construction time, and it stays null until
     * another instance is constructed.
     */
    private static INxFrameworkService mNxFrameworkService;

    public NxFrameworkManagerService() {
        Log.i(TAG, "Start new NxFrameworkManagerService ...");

        mNxFrameworkService = INxFrameworkService.Stub.asInterface(
                ServiceManager.getService("NxFrameworkService"));

        if(mNxFrameworkService == null) {
            Log.e(TAG,"error , mNxFrameworkService = " + mNxFrameworkService);
            return;
        }
    }

   /**
    * Each forwarding method is synchronized on the instance, so calls made through one instance
    * reach the service one at a time.
    */
   public synchronized void checkAndRunBgStrategy(NxAppInfo appInfo) {
        if(mNxFrameworkService == null) {    
            return;
        }

        try {
            mNxFrameworkService.checkAndRunBgStrategy(appInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

   public synchronized void updateAppCallInfo(NxAppInfo appInfo) {
        if(mNxFrameworkService == null) {    
            return;
        }

        try {
            mNxFrameworkService.updateAppCallInfo(appInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

   public synchronized void swipeKeyCallback(int type) {
        if(mNxFrameworkService == null) {    
            return;
        }

        try {
            mNxFrameworkService.swipeKeyCallback(type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

   /**
    * The callback object is passed through to the remote service as is, with no null check here.
    */
   public synchronized void setSwipeKeyListener(ISwipeKeyCallback callback) {
        if(mNxFrameworkService == null) {    
            return;
        }

        try {
            mNxFrameworkService.setSwipeKeyListener(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

   /**
    * The coordinates are forwarded unchecked; no range or sign check is made here.
    */
   public synchronized void updateTouchPos(int x, int y) {
        if(mNxFrameworkService == null) {    
            return;
        }

        try {
            mNxFrameworkService.updateTouchPos(x,y);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

   public synchronized void setTopAppListener(ITopAppCallback callback) {
        if(mNxFrameworkService == null) {    
            return;
        }

        try {
            mNxFrameworkService.setTopAppListener(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
