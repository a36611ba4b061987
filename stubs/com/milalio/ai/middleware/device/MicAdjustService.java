package com.milalio.ai.middleware.device;

import com.milalio.ai.middleware.manager.IMicAdjustService;
import com.milalio.ai.middleware.util.Constants;

/**
 * The stand-in device's microphone: it keeps each setting as given and answers 0; it has the
 * three effects of Constants (AEC, AGC, NS).
 */
public class MicAdjustService extends IMicAdjustService.Stub {
    private int adjustMode;
    private int gain;
    private int aec;
    private int agc;
    private int ans;

    @Override
    public synchronized int setMicAdjustMode(int audioDeviceType) {
        adjustMode = audioDeviceType;
        return 0;
    }

    @Override
    public synchronized int setMicGainMode(int value) {
        gain = value;
        return 0;
    }

    @Override
    public synchronized int setMicAecMode(int enable) {
        aec = enable;
        return 0;
    }

    @Override
    public synchronized int setMicAgcMode(int value) {
        agc = value;
        return 0;
    }

    @Override
    public synchronized int setMicAnsMode(int value) {
        ans = value;
        return 0;
    }

    @Override
    public boolean getEffectTypeAvailable(int effectType) {
        return effectType == Constants.EFFECT_TYPE_AEC || effectType == Constants.EFFECT_TYPE_AGC
                || effectType == Constants.EFFECT_TYPE_NS;
    }

    public synchronized int getAdjustMode() {
        return adjustMode;
    }

    public synchronized int getGain() {
        return gain;
    }

    public synchronized int getAec() {
        return aec;
    }

    public synchronized int getAgc() {
        return agc;
    }

    public synchronized int getAns() {
        return ans;
    }
}
