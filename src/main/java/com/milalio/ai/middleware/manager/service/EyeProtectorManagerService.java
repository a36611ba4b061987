/*
 * Exposes the eye-protection state and level, plus a black-and-white state, from the binder
 * service registered as "NextEyeProtectorService". The constructor stores the looked-up proxy in a
 * static field shared by all instances, and each synchronized method forwards one call to it. A
 * missing service or a thrown exception returns -1 from the int methods and false from
 * getBlackWhiteState, while setBlackWhiteState just returns.
 */
package com.milalio.ai.middleware.manager.service;

import android.os.ServiceManager;
import android.util.Log;

import com.milalio.ai.middleware.manager.IEyeProtectorService;

/**
 * EyeProtector管理代理类，提供java层关于EyeProtector管理相关接口
 */
public class EyeProtectorManagerService {
    /**
     * Log lines from this class are written under this exact string, so log filters must match it.
     */
    private final String TAG = "SoundEffectManagerService";
    /**
     * Shared across instances and replaced each time a new instance is constructed.
     */
    private static IEyeProtectorService mEyeProtectorService = null;

    public EyeProtectorManagerService() {
        Log.i(TAG, "Start new EyeProtectorManagerService .....");
        mEyeProtectorService = IEyeProtectorService.Stub.asInterface(ServiceManager.getService("NextEyeProtectorService"));
        if (mEyeProtectorService == null) {
            Log.e(TAG, "error , mEyeProtectorService = " + mEyeProtectorService);
        }
    }

    public synchronized int getEyeState() {
        if (mEyeProtectorService == null) return -1;
        try {
            return mEyeProtectorService.getEyeState();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * state is forwarded unchanged; the result is the remote's return value or -1.
     */
    public synchronized int setEyeState(int state) {
        if (mEyeProtectorService == null) return -1;
        try {
            return mEyeProtectorService.setEyeState(state);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public synchronized int getCurrentEyeValue() {
        if (mEyeProtectorService == null) return -1;
        try {
            return mEyeProtectorService.getCurrentEyeValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * value is not clamped here; getMinEyeValue and getMaxEyeValue give the bounds to check
     * against first.
     */
    public synchronized int setEyeValue(int value) {
        if (mEyeProtectorService == null) return -1;
        try {
            return mEyeProtectorService.setEyeValue(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public synchronized int ResetEyeValue() {
        if (mEyeProtectorService == null) return -1;
        try {
            return mEyeProtectorService.ResetEyeValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * If both bounds come back -1, the service was most likely unreachable rather than reporting a
     * real range.
     */
    public synchronized int getMinEyeValue() {
        if (mEyeProtectorService == null) return -1;
        try {
            return mEyeProtectorService.getMinEyeValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public synchronized int getMaxEyeValue() {
        if (mEyeProtectorService == null) return -1;
        try {
            return mEyeProtectorService.getMaxEyeValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * A failed write is only printed and nothing is returned to the caller.
     */
    public synchronized void setBlackWhiteState(boolean state) {
        if (mEyeProtectorService == null) return ;
        try {
            mEyeProtectorService.setBlackWhiteState(state);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized boolean getBlackWhiteState() {
        // false is also the failure value, indistinguishable from a disabled black-and-white
        // state.
        if (mEyeProtectorService == null) return false;
        try {
            return mEyeProtectorService.getBlackWhiteState();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
