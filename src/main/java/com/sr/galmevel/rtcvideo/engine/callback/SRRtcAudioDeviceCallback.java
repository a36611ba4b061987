/*
 * Fans out audio device events to any number of listeners: one instance implements the device
 * manager's callback, and each event is passed on unchanged, in registration order, to every
 * listener in mListeners. The copy-on-write list means each delivery loop walks a snapshot, so
 * adding or removing a listener during delivery, from any thread, takes effect from the next
 * event.
 */
package com.sr.galmevel.rtcvideo.engine.callback;

import com.sr.hj.rtc.api.SRAudioDeviceMgr;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SRRtcAudioDeviceCallback implements SRAudioDeviceMgr.Callback {
    /**
     * Duplicates are kept, so a listener added twice is called twice per event, and removeListener
     * drops only one copy.
     */
    private List<SRAudioDeviceMgr.Callback> mListeners = new CopyOnWriteArrayList<>();

    public void addListener(SRAudioDeviceMgr.Callback callback) {
        mListeners.add(callback);
    }

    public void removeListener(SRAudioDeviceMgr.Callback callback) {
        mListeners.remove(callback);
    }

    @Override
    public void onAudioDeviceChanged(int deviceType, List<Integer> devices) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRAudioDeviceMgr.Callback callback : mListeners) {
                callback.onAudioDeviceChanged(deviceType, devices);
            }
        }
    }

    @Override
    public void onAudioSelectedDeviceChanged(int deviceType, final String deviceName) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRAudioDeviceMgr.Callback callback : mListeners) {
                callback.onAudioSelectedDeviceChanged(deviceType, deviceName);
            }
        }
    }

    @Override
    public void onBlueToothConnectStatus(int status, String err) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRAudioDeviceMgr.Callback callback : mListeners) {
                callback.onBlueToothConnectStatus(status, err);
            }
        }
    }
}
