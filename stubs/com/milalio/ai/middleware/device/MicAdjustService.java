package com.milalio.ai.middleware.device;

import com.milalio.ai.middleware.manager.IMicAdjustService;
import com.milalio.ai.middleware.util.Constants;

/**
 * The stand-in device's microphone: it keeps the gain as given and answers 0 to each setting; it
 * has the three effects of Constants (AEC, AGC, NS).
 */
public class MicAdjustService extends IMicAdjustService.Stub {
    private int gain;

    @Override
    public int setMicAdjustMode(int audioDeviceType) {
        return 0;
    }

    @Override
    public synchronized int setMicGainMode(int value) {
        gain = value;
        return 0;
    }

    @Override
    public int setMicAecMode(int enable) {
        return 0;
    }

    @Override
    public int setMicAgcMode(int value) {
        return 0;
    }

    @Override
    public int setMicAnsMode(int value) {
        return 0;
    }

    @Override
    public boolean getEffectTypeAvailable(int effectType) {
        return effectType == Constants.EFFECT_TYPE_AEC || effectType == Constants.EFFECT_TYPE_AGC
                || effectType == Constants.EFFECT_TYPE_NS;
    }

    public synchronized int getGain() {
        return gain;
    }
}
