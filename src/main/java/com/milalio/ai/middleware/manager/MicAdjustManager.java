/*
 * Process-wide singleton that forwards microphone mode settings and effect-availability queries to
 * one MicAdjustManagerService, which the private constructor creates. getMicAdjustManager uses
 * double-checked locking on the volatile instance field. Each method is synchronized on the
 * singleton, so calls reach the service one at a time. When the service field is null, a method
 * logs and returns -1, or false for the query.
 */
package com.milalio.ai.middleware.manager;

import android.util.Log;

import com.milalio.ai.middleware.manager.service.MicAdjustManagerService;

public class MicAdjustManager
{
    private final String TAG = "MicAdjustManager";
    /**
     * volatile, so a thread that sees a non-null reference outside the lock also sees a fully
     * constructed instance.
     */
    private static volatile MicAdjustManager micManager;

    /**
     * Static but assigned only in the constructor, so it stays null until the first
     * getMicAdjustManager call.
     */
    private static MicAdjustManagerService micManagerService;

    private MicAdjustManager()
    {
        micManagerService = new MicAdjustManagerService();
    }

    public static MicAdjustManager getMicAdjustManager()
    {
        if (micManager == null)
        {
            synchronized (MicAdjustManager.class)
            {
                if (micManager == null)
                {
                    micManager = new MicAdjustManager();
                }
            }
        }
        return micManager;
    }

    public synchronized int setMicAdjustMode(int mode)
    {
        // -1 comes back only when the service is missing; otherwise the service's own result is
        // passed through unchanged.
        int ret = -1;

        if (micManagerService == null)
        {
            Log.e(TAG, "error, micManagerService[setMicAdjustMode] is null");
            return ret;
        }

        ret = micManagerService.setMicAdjustMode(mode);
        return ret;
    }

    public synchronized int setMicGainMode(int gain)
    {
        int ret = -1;

        if (micManagerService == null)
        {
            Log.e(TAG, "error, micManagerService[setMicGainMode] is null");
            return ret;
        }

        ret = micManagerService.setMicGainMode(gain);
        return ret;
    }

    public synchronized int setMicAecMode(int level)
    {
        int ret = -1;

        if (micManagerService == null)
        {
            Log.e(TAG, "error, micManagerService[setMicAecMode] is null");
            return ret;
        }

        ret = micManagerService.setMicAecMode(level);
        return ret;
    }

    public synchronized int setMicAgcMode(int level)
    {
        int ret = -1;

        if (micManagerService == null)
        {
            Log.e(TAG, "error, micManagerService[setMicAgcMode] is null");
            return ret;
        }

        ret = micManagerService.setMicAgcMode(level);
        return ret;
    }

    public synchronized int setMicAnsMode(int level)
    {
        int ret = -1;

        if (micManagerService == null)
        {
            Log.e(TAG, "error, micManagerService[setMicAnsMode] is null");
            return ret;
        }

        ret = micManagerService.setMicAnsMode(level);
        return ret;

    }

    public synchronized boolean getEffectTypeAvailable(int effectType)
    {
        // false is returned both for an unavailable effect type and for a missing service.
        boolean result = false;
        if (micManagerService == null)
        {
            Log.e(TAG, "error, micManagerService[getEffectTypeAvailable] is null");
            return result;
        }

        result = micManagerService.getEffectTypeAvailable(effectType);
        return result;
    }
}
