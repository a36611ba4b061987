/*
 * Forwards microphone tuning settings, namely adjust mode, gain, echo cancellation, gain control
 * and noise suppression, to the binder service registered as "NextMicAdjustService", and asks
 * whether an effect type is available. The proxy sits in a static field that each constructor call
 * looks up again. Setters return the remote's int result or -1, and the availability check returns
 * false when the service is missing or the call throws.
 */
package com.milalio.ai.middleware.manager.service;

import android.os.ServiceManager;
import android.util.Log;

import com.milalio.ai.middleware.manager.IMicAdjustService;

/**
 * 音效调节接口代理类，提供java层键音效调节相关接口
 */
public class MicAdjustManagerService {

    private final String TAG = "MicAdjustManagerService";
    /**
     * Static, so all instances share the proxy most recently looked up.
     */
    private static IMicAdjustService mMicAdjustService = null;

    public MicAdjustManagerService() {
        Log.i(TAG, "Start new MicAdjustManagerService .....");
        mMicAdjustService = IMicAdjustService.Stub.asInterface(ServiceManager.getService("NextMicAdjustService"));
        if (mMicAdjustService == null) {
            Log.e(TAG, "error , mMicAdjustService = " + mMicAdjustService);
        }
    }

    /**
     * audioDeviceType is passed through without validation, and each setter below does the same
     * with its single int argument.
     */
    public synchronized int setMicAdjustMode(int audioDeviceType) {
        if (mMicAdjustService == null) return -1;
        try {
            return mMicAdjustService.setMicAdjustMode(audioDeviceType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public synchronized int setMicGainMode(int value) {
        if (mMicAdjustService == null) return -1;
        try {
            return mMicAdjustService.setMicGainMode(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * enable is an int, not a boolean, and is forwarded exactly as given.
     */
    public synchronized int setMicAecMode(int enable) {
        if (mMicAdjustService == null) return -1;
        try {
            return mMicAdjustService.setMicAecMode(enable);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public synchronized int setMicAgcMode(int value) {
        if (mMicAdjustService == null) return -1;
        try {
            return mMicAdjustService.setMicAgcMode(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public synchronized int setMicAnsMode(int value) {
        if (mMicAdjustService == null) return -1;
        try {
            return mMicAdjustService.setMicAnsMode(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }


    public synchronized boolean getEffectTypeAvailable(int effectType) {
        // false covers both an unsupported effect type and an unreachable service.
        if (mMicAdjustService == null) return false;
        try {
            return mMicAdjustService.getEffectTypeAvailable(effectType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
