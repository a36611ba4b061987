/*
 * Relays the engine's channel join and leave results to every registered listener, in registration
 * order and with unchanged arguments. Both events carry an int error code, and the leave event
 * names the channel by id. The copy-on-write list lets listeners be added or removed during
 * delivery.
 */
package com.sr.galmevel.rtcvideo.engine.callback;

import com.sr.hj.rtc.api.callback.SREngineCallback;
import com.sr.hj.rtc.api.contant.SRResult;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SRRtcEngineCallback implements SREngineCallback {
    /**
     * A listener added twice gets each event twice, and remove drops only one copy.
     */
    private List<SREngineCallback> mListeners = new CopyOnWriteArrayList<>();

    public void addListener(SREngineCallback rtcCallback) {
        mListeners.add(rtcCallback);
    }

    public void removeListener(SREngineCallback rtcCallback) {
        mListeners.remove(rtcCallback);
    }

    @Override
    public void onChannelJoinConfirm(SRResult result, int error) {
        if (mListeners == null || mListeners.isEmpty())
            return;
        for (SREngineCallback scb : mListeners)
            scb.onChannelJoinConfirm(result, error);
    }

    @Override
    public void onChannelLeaveIndication(String channelId, int error) {
        if (mListeners == null || mListeners.isEmpty())
            return;
        for (SREngineCallback scb : mListeners)
            scb.onChannelLeaveIndication(channelId, error);
    }
}
