/*
 * Forwards a set of device-control calls to the binder service registered as
 * "NextSpecialFunService". The proxy is looked up at each construction and held in a static field
 * shared by all instances. Every method is synchronized and checks the proxy first. If the proxy
 * is missing, the method returns a failure value without calling anything; if the remote call
 * throws, the exception is printed and swallowed and the same failure value is returned. That
 * value is -1 for int results, false for removeNetwork, null for getProximitySensor, and nothing
 * for void methods.
 */
package com.milalio.ai.middleware.manager.service;

import android.os.ServiceManager;
import android.util.Log;

import com.milalio.ai.middleware.manager.ISpecialFunService;
import com.milalio.ai.middleware.manager.ProximityInfo;

public class SpecialFunManagerService {
    private final String TAG = "SpFunManagerService";
    private static ISpecialFunService mSpecialFunService;

    public SpecialFunManagerService() {
        Log.i(TAG, "Start new SpecialFunManagerService .....");

        mSpecialFunService = ISpecialFunService.Stub.asInterface(
                ServiceManager.getService("NextSpecialFunService"));

        if(mSpecialFunService == null) {
            Log.e(TAG,"error , mSpecialFunService = " + mSpecialFunService);
            return;
        }
    }

   /**
    * Returns the service's result, or -1 when the service is missing or the call fails, so a -1
    * from the service itself cannot be told apart from a wrapper failure.
    */
   public synchronized int deviceProvisioned(int enable) {
        if(mSpecialFunService == null) {    
            return -1;
        }

        try {
            return mSpecialFunService.deviceProvisioned(enable);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

   /**
    * Void calls give the caller no sign of failure: a missing service and a remote exception both
    * look like success.
    */
   public synchronized void killRunningApp(String packageName) {
        if(mSpecialFunService == null) {    
            return;
        }

        try {
            mSpecialFunService.killRunningApp(packageName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

   public synchronized void shutdown() {
        if(mSpecialFunService == null) {    
            return;
        }

        try {
            mSpecialFunService.shutdown();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

   public synchronized void reboot() {
        if(mSpecialFunService == null) {    
            return;
        }

        try {
            mSpecialFunService.reboot();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

   /**
    * false is both the service's negative answer and the wrapper's failure value.
    */
   public synchronized boolean removeNetwork(int netid) {
        if(mSpecialFunService == null) {    
            return false;
        }

        try {
            return mSpecialFunService.removeNetwork(netid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

   public synchronized void setThirdAppInstall(int enable) {
        if(mSpecialFunService == null) {    
            return;
        }

        try {
            mSpecialFunService.setThirdAppInstall(enable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

   public synchronized void setAiSpeechStatus(int status) {
        if(mSpecialFunService == null) {
            return;
        }

        try {
            mSpecialFunService.setAiSpeechStatus(status);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

   public synchronized int getAiSpeechStatus() {
            // Logs at error level on every call, before the service check runs.
            Log.e(TAG,"getAiSpeechStatus...");
        if(mSpecialFunService == null) {        
            return -1;
        }

        try {
            return mSpecialFunService.getAiSpeechStatus();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

   /**
    * Both bounds are passed through unchecked, and no ordering between minValue and maxValue is
    * enforced here.
    */
   public synchronized void setProximitySensor(int minValue, int maxValue) {
        if(mSpecialFunService == null) {
            return;
        }

        try {
            mSpecialFunService.setProximitySensor(minValue,maxValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

   /**
    * Returns null both when the service is absent and when the call throws, so callers must
    * null-check the result.
    */
   public synchronized ProximityInfo getProximitySensor() {
        if(mSpecialFunService == null) {
            return null;
        }

        try {
            return mSpecialFunService.getProximitySensor();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

   public synchronized void setCameraRotation(int degree) {
        if(mSpecialFunService == null) {
            return;
        }

        try {
            mSpecialFunService.setCameraRotation(degree);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

   /**
    * The timestamp is forwarded unchanged, with no conversion or check here.
    */
   public synchronized void setCurRealTime(long timeStamp) {
        if(mSpecialFunService == null) {
            return;
        }

        try {
            mSpecialFunService.setCurRealTime(timeStamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

   /**
    * The URL string is forwarded without any check here.
    */
   public synchronized void setNtpServer(String url) {
        if(mSpecialFunService == null) {
            return;
        }

        try {
            mSpecialFunService.setNtpServer(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

   /**
    * The key code is passed through as given, with no range check here.
    */
   public synchronized void sendSystemKey(int keyCode) {
        if(mSpecialFunService == null) {
            return;
        }

        try {
            mSpecialFunService.sendSystemKey(keyCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
