/*
 * Gives process-wide access to sound-effect mode control by forwarding calls to a
 * SoundEffectManagerService that is created once, together with the singleton. Both methods are
 * synchronized on the shared instance and return -1 when no service is present.
 */
package com.milalio.ai.middleware.manager;

import android.util.Log;

import com.milalio.ai.middleware.manager.service.SoundEffectManagerService;

public class SoundEffectManager{
    private final String TAG = "SoundEffectManager";

    /**
     * These are the mode values callers can pass to setSoundMode; the manager forwards the int
     * unchanged without checking it against these constants.
     */
    public static final int SOUND_EFFECT_MODE_MUSIC = 1;
    public static final int SOUND_EFFECT_MODE_CLASS = 2;
    public static final int SOUND_EFFECT_MODE_MOVIE = 3;
    public static final int SOUND_EFFECT_MODE_GAME  = 4;

    private static SoundEffectManagerService sManagerService;
    private static volatile SoundEffectManager soundManager = null;

    private SoundEffectManager(){
        sManagerService = new SoundEffectManagerService();
    }

    /**
     * Double-checked locking: the volatile field lets the first, unlocked check see a fully built
     * instance, and the second check inside the lock stops two threads from each constructing one.
     */
    public static SoundEffectManager getSoundEffectManager(){
        if(soundManager == null){
            synchronized(SoundEffectManager.class){
                if(soundManager == null){
                    soundManager = new SoundEffectManager();
                }
            }
        }
        return soundManager;
    }

    public synchronized int getCurrentSoundMode() {
        if (sManagerService != null) {
            return sManagerService.getCurrentSoundMode();
        } else {
            Log.e(TAG, "error, sManagerService[getCurrentSoundMode] is null");
            return -1;
        }
    }

    public synchronized int setSoundMode(int mode) {
        if (sManagerService != null) {
            return sManagerService.setSoundMode(mode);
        } else {
            Log.e(TAG, "error, sManagerService[setSoundMode] is null");
            return -1;
        }
    }
}
