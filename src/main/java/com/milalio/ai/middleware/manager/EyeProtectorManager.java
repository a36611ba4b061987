/*
 * Gives the process one shared EyeProtectorManagerService behind a lazily built singleton: the
 * first getEyeProtectorManager call runs the private constructor, which stores the service in a
 * static field. Every other method checks that field and, when it is null, logs and, where it
 * returns a value, answers -1 or false; otherwise it forwards its argument and result unchanged.
 */
package com.milalio.ai.middleware.manager;

import android.util.Log;

import com.milalio.ai.middleware.manager.service.EyeProtectorManagerService;

public class EyeProtectorManager {
    private final String TAG = "EyeProtectorManager";

    /**
     * volatile lets a thread on the unlocked first check see the fully built instance, and with it
     * the service that the constructor assigned.
     */
    private static volatile EyeProtectorManager eyeManager = null;
    private static EyeProtectorManagerService eyeManagerService;

    private EyeProtectorManager() {
        eyeManagerService = new EyeProtectorManagerService();
    }
    /**
     * Double-checked locking: the outer test skips the lock once the instance exists, and the
     * inner test stops two threads that both saw null from each building one.
     */
    public static EyeProtectorManager getEyeProtectorManager(){
        if (eyeManager == null) {
            synchronized (EyeProtectorManager.class) {
                if (eyeManager == null) {
                    eyeManager = new EyeProtectorManager();
                }
            }
        }
        return eyeManager;
    }

    /**
     * Synchronized on the singleton, like every method here, so calls from this class into the
     * service never overlap; -1 means the service field was null.
     */
    public synchronized int getEyeState(){
        if (eyeManagerService == null) {
            Log.e(TAG,"error, eyeManagerService[getEyeState] is null");
            return -1;
        }
        return eyeManagerService.getEyeState();
    }

    public synchronized int setEyeState(int state){
        if (eyeManagerService == null) {
            Log.e(TAG,"error, eyeManagerService[setEyeState] is null");
            return -1;
        }
        return eyeManagerService.setEyeState(state);
    }

    public synchronized int getCurrentEyeValue(){
        if (eyeManagerService == null) {
            Log.e(TAG,"error, eyeManagerService[getCurrentEyeValue] is null");
            return -1;
        }
        return eyeManagerService.getCurrentEyeValue();
    }

    public synchronized int setEyeValue(int value){
        if (eyeManagerService == null) {
            Log.e(TAG,"error, eyeManagerService[setEyeValue] is null");
            return -1;
        }
        return eyeManagerService.setEyeValue(value);
    }

    public synchronized int ResetEyeValue(){
        if (eyeManagerService == null) {
            Log.e(TAG,"error, eyeManagerService[ResetEyeValue] is null");
            return -1;
        }
        return eyeManagerService.ResetEyeValue();
    }

    public synchronized int getMinEyeValue(){
        if (eyeManagerService == null) {
            Log.e(TAG,"error, eyeManagerService[ResetEyeValue] is null");
            return -1;
        }
        return eyeManagerService.getMinEyeValue();
    }

    public synchronized int getMaxEyeValue(){
        if (eyeManagerService == null) {
            Log.e(TAG,"error, eyeManagerService[ResetEyeValue] is null");
            return -1;
        }
        return eyeManagerService.getMaxEyeValue();
    }

    /**
     * With no service the request is only logged, and the caller gets no signal that it was not
     * applied.
     */
    public synchronized void setBlackWhiteState(boolean is_blackwhite){
        if (eyeManagerService == null) {
            Log.e(TAG,"error, eyeManagerService[setBlackWhiteState] is null");
        } else {
            eyeManagerService.setBlackWhiteState(is_blackwhite);
        }
    }

    public synchronized boolean getBlackWhiteState(){
        if (eyeManagerService == null) {
            Log.e(TAG,"error, eyeManagerService[getBlackWhiteState] is null");
            return false;
        }
        return eyeManagerService.getBlackWhiteState();
    }
}
