package com.milalio.ai.middleware.device;

import com.milalio.ai.middleware.manager.ISoundEffectService;
import com.milalio.ai.middleware.manager.SoundEffectManager;

/**
 * The stand-in device's sound effect: one of SoundEffectManager's SOUND_EFFECT_MODE codes, music
 * at first. Setting answers 0, or -1 for a code outside them.
 */
public class SoundEffectService extends ISoundEffectService.Stub {
    private int mode = SoundEffectManager.SOUND_EFFECT_MODE_MUSIC;

    @Override
    public synchronized int getCurrentSoundMode() {
        return mode;
    }

    @Override
    public synchronized int setSoundMode(int mode) {
        if (mode < SoundEffectManager.SOUND_EFFECT_MODE_MUSIC || mode > SoundEffectManager.SOUND_EFFECT_MODE_GAME) {
            return -1;
        }
        this.mode = mode;
        return 0;
    }
}
