/*
 * Reads and sets the sound mode through the binder service registered as "NextSoundEffectService".
 * The service is looked up once in the constructor and kept in a static field shared by all
 * instances. Both methods return -1 when the service is missing or the remote call throws, and
 * otherwise return the service's own result.
 */
package com.milalio.ai.middleware.manager.service;

import android.os.ServiceManager;
import android.util.Log;

import com.milalio.ai.middleware.manager.ISoundEffectService;

public class SoundEffectManagerService {
    private final String TAG = "SoundEffectManagerService";
    private static ISoundEffectService mSoundEffectService;

    public SoundEffectManagerService() {
        Log.i(TAG, "Start new SoundEffectManagerService .....");

        mSoundEffectService = ISoundEffectService.Stub.asInterface(
                ServiceManager.getService("NextSoundEffectService"));

        if(mSoundEffectService == null) {
            Log.e(TAG,"error , mSoundEffectService = " + mSoundEffectService);
            return;
        }
    }

   public synchronized int getCurrentSoundMode() {
        if(mSoundEffectService == null) {    
            return -1;
        }

        try {
            return mSoundEffectService.getCurrentSoundMode();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

   /**
    * The mode value is passed through with no range check here.
    */
   public synchronized int setSoundMode(int mode) {
        if(mSoundEffectService == null) {    
            return -1;
        }

        try {
            return mSoundEffectService.setSoundMode(mode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }
}
