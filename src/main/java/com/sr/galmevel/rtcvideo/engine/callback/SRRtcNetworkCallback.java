/*
 * Forwards network quality test results from the RTC SDK to each registered listener, in
 * registration order, passing the same quality object to all of them.
 */
package com.sr.galmevel.rtcvideo.engine.callback;

import com.sr.hj.rtc.api.SRNetworkManager;
import com.sr.hj.rtc.api.model.SRNetworkQuality;

import java.util.ArrayList;

public class SRRtcNetworkCallback implements SRNetworkManager.Callback {

    private ArrayList<SRNetworkManager.Callback> mListeners = new ArrayList<>();

    @Override
    public void onNetworkTestComplete(SRNetworkQuality quality) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRNetworkManager.Callback callback : mListeners) {
                callback.onNetworkTestComplete(quality);
            }
        }
    }

    /**
     * Duplicates are kept, so a listener added twice is notified twice; removeListener removes
     * only the first matching entry.
     */
    public void addListener(SRNetworkManager.Callback callback) {
        mListeners.add(callback);
    }

    public void removeListener(SRNetworkManager.Callback callback) {
        mListeners.remove(callback);
    }
}
