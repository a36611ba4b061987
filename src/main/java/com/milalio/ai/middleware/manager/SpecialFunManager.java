/*
 * Exposes device-level controls such as provisioning state, app killing, power, networks, speech
 * and sensor settings, time and keys through one lazily created singleton. Almost every method
 * forwards to a SpecialFunManagerService built in the private constructor. If that service is
 * absent, these methods log an error and return -1, false or null where a value is expected.
 * setHdmiAudioOut is the exception: it writes a system property and cycles the audio mode itself.
 * Every public instance method is synchronized, so calls on the shared instance run one at a time.
 */
package com.milalio.ai.middleware.manager;

import android.content.Context;
import android.media.AudioManager;
import android.os.SystemProperties;
import android.util.Log;

import com.milalio.ai.middleware.manager.service.SpecialFunManagerService;

public class SpecialFunManager{
    private final String TAG = "SpecialFunManager";

    private static SpecialFunManagerService spManagerService;
    private static volatile SpecialFunManager spManager = null;

    private SpecialFunManager() {
        spManagerService = new SpecialFunManagerService();
    }

    /**
     * Double-checked locking on the class: the volatile field makes the unlocked first check safe
     * to read, and only the first caller constructs the instance and its service.
     */
    public static SpecialFunManager getSpecialFunManager() {
        if(spManager == null){
            synchronized(SpecialFunManager.class){
                if(spManager == null){
                    spManager = new SpecialFunManager();
                }
            }
        }
        return spManager;
    }

    /**
     * The Context argument is not used; only status reaches the service, whose int result is
     * returned, or -1 when the service is missing.
     */
    public synchronized int deviceProvisioned(Context context, int status) {
        if (spManagerService != null) {
            return spManagerService.deviceProvisioned(status);
        } else {
            Log.e(TAG, "error, spManagerService[deviceProvisioned] is null");
            return -1;
        }
    }

    public synchronized void killRunningApp(Context context, String packageName) {
        if (spManagerService != null) {
            spManagerService.killRunningApp(packageName);
        } else {
            Log.e(TAG, "error, spManagerService[killRunningApp] is null");
        }
    }

    public synchronized void shutdown(Context context){
        if (spManagerService != null) {
            spManagerService.shutdown();
        } else {
            Log.e(TAG, "error, spManagerService[shutdown] is null");
        }
    }

    public synchronized void reboot(Context context){
        if (spManagerService != null) {
            spManagerService.reboot();
        } else {
            Log.e(TAG, "error, spManagerService[reboot] is null");
        }
    }

    /**
     * Returns the service's result, or false when the service is missing.
     */
    public synchronized boolean removeNetwork(Context context, int networkId) {
        if (spManagerService != null) {
            return spManagerService.removeNetwork(networkId);
        } else {
            Log.e(TAG, "error, spManagerService[removeNetwork] is null");
        }
        return false;
    }

    public synchronized void setThirdAppInstall(Context context, int status){
        if (spManagerService != null) {
            spManagerService.setThirdAppInstall(status);
        } else {
            Log.e(TAG, "error, spManagerService[setThirdAppInstall] is null");
        }
    }

    /**
     * Unlike the other methods this never touches the service; it needs a non-null context to look
     * up AudioManager.
     */
    public synchronized void setHdmiAudioOut(Context context, boolean status){
        AudioManager mAudioManager;
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (status) {
            // Stores the choice as "1" or "0" in the persist.sys.audio.hdmiout property; the
            // persist. prefix makes Android keep the value across reboots.
            SystemProperties.set("persist.sys.audio.hdmiout", "1");
        } else {
            SystemProperties.set("persist.sys.audio.hdmiout", "0");
        }
        // Switches to in-call mode and straight back, so the device always ends in MODE_NORMAL
        // whatever mode it was in before.
        mAudioManager.setMode(AudioManager.MODE_IN_CALL);
        mAudioManager.setMode(AudioManager.MODE_NORMAL);
    }

    public synchronized void setAiSpeechStatus(Context context, int status){
        if (spManagerService != null) {
            spManagerService.setAiSpeechStatus(status);
        } else {
            Log.e(TAG, "error, spManagerService[setAiSpeechStatus] is null");
        }
    }

    public synchronized int getAiSpeechStatus(){
        // Logs at error level on every call, even when the service is present, then returns the
        // service value or -1.
        Log.e(TAG, "getAiSpeechStatus...");
        if (spManagerService != null) {
            return spManagerService.getAiSpeechStatus();
        } else {
            Log.e(TAG, "error, spManagerService[getAiSpeechStatus] is null");
        }
        return -1;
    }

    public synchronized void setProximitySensor(Context context, int port, int status){
        if (spManagerService != null) {
            spManagerService.setProximitySensor(port, status);
        } else {
            Log.e(TAG, "error, spManagerService[setProximitySensor] is null");
        }
    }

    /**
     * Returns null when the service is missing, so callers must check before reading the
     * ProximityInfo.
     */
    public synchronized ProximityInfo getProximitySensor(){
        if (spManagerService != null) {
            return spManagerService.getProximitySensor();
        } else {
            Log.e(TAG, "error, spManagerService[getProximitySensor] is null");
        }
        return null;
    }

    public synchronized void setCameraRotation(Context context, int status){
        if (spManagerService != null) {
            spManagerService.setCameraRotation(status);
        } else {
            Log.e(TAG, "error, spManagerService[setCameraRotation] is null");
        }
    }

    /**
     * millis is passed straight to the service; the context is unused.
     */
    public synchronized void setCurRealTime(Context context, long millis) {
        if (spManagerService != null) {
            spManagerService.setCurRealTime(millis);
        } else {
            Log.e(TAG, "error, spManagerService[setCurRealTime] is null");
        }
    }

    public synchronized void setNtpServer(Context context, String addr){
        if (spManagerService != null) {
            spManagerService.setNtpServer(addr);
        } else {
            Log.e(TAG, "error, spManagerService[setNtpServer] is null");
        }
    }

    public synchronized void sendSystemKey(int keyCode) {
        if (spManagerService != null) {
            spManagerService.sendSystemKey(keyCode);
        } else {
            Log.e(TAG, "error, spManagerService[sendSystemKey] is null");
        }
    }
}
