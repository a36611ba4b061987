/*
 * Forwards media statistics reports from the SDK to every registered observer, in registration
 * order, passing each report object unchanged. Each overload is relayed only to the same overload
 * on the observers, so the single and list forms of receive stats, and the send stats with and
 * without a stream type, stay separate paths. Unlike the other dispatchers in this package, the
 * observer list is a plain ArrayList.
 */
package com.sr.galmevel.rtcvideo.engine.callback;

import com.sr.hj.rtc.api.SRMediaStatsObserver;
import com.sr.hj.rtc.api.contant.SRStreamType;
import com.sr.hj.rtc.api.model.SRAudioRecvStats;
import com.sr.hj.rtc.api.model.SRAudioSendStats;
import com.sr.hj.rtc.api.model.SRScreenRecvStats;
import com.sr.hj.rtc.api.model.SRScreenSendStats;
import com.sr.hj.rtc.api.model.SRSystemStats;
import com.sr.hj.rtc.api.model.SRVideoRecvBweStats;
import com.sr.hj.rtc.api.model.SRVideoRecvStats;
import com.sr.hj.rtc.api.model.SRVideoSendBweStats;
import com.sr.hj.rtc.api.model.SRVideoSendStats;

import java.util.ArrayList;

public class SRRtcMediaStatsObserver implements SRMediaStatsObserver {

    /**
     * ArrayList is not synchronized and its iterator fails fast. Adding or removing an observer
     * while a dispatch loop runs, including from inside a stats callback, can throw
     * ConcurrentModificationException. Registration changes therefore have to happen outside
     * delivery, on the thread that delivers stats.
     */
    private ArrayList<SRMediaStatsObserver> mListeners = new ArrayList<>();

    /**
     * Duplicates are allowed, so an observer added twice gets every report twice, and
     * removeListener drops only the first copy.
     */
    public void addListener(SRMediaStatsObserver observer) {
        mListeners.add(observer);
    }

    public void removeListener(SRMediaStatsObserver observer) {
        mListeners.remove(observer);
    }

    @Override
    public void onVideoSendStats(SRVideoSendStats srVideoSendStats) {
        if (mListeners == null || mListeners.isEmpty())
            return;
        for (SRMediaStatsObserver scb : mListeners)
            scb.onVideoSendStats(srVideoSendStats);
    }

    /**
     * Carries the same SRVideoSendStats type as the overload above, plus the stream it describes;
     * observers that want per-stream figures have to handle this form.
     */
    @Override
    public void onVideoSendStats(SRStreamType streamType, SRVideoSendStats srVideoSendStats) {
        if (mListeners == null || mListeners.isEmpty())
            return;
        for (SRMediaStatsObserver scb : mListeners)
            scb.onVideoSendStats(streamType, srVideoSendStats);
    }

    @Override
    public void onVideoRecvStats(SRVideoRecvStats srVideoRecvStats) {
        if (mListeners == null || mListeners.isEmpty())
            return;
        for (SRMediaStatsObserver scb : mListeners)
            scb.onVideoRecvStats(srVideoRecvStats);
    }

    /**
     * The whole ArrayList is passed by reference to each observer in turn, so an observer that
     * changes it alters what later observers see; the same holds for the audio list below.
     */
    @Override
    public void onVideoRecvStats(ArrayList<SRVideoRecvStats> videoRecvStats) {
        if (mListeners == null || mListeners.isEmpty())
            return;
        for (SRMediaStatsObserver scb : mListeners)
            scb.onVideoRecvStats(videoRecvStats);
    }

    @Override
    public void onAudioSendStats(SRAudioSendStats srAudioSendStats) {
        if (mListeners == null || mListeners.isEmpty())
            return;
        for (SRMediaStatsObserver scb : mListeners)
            scb.onAudioSendStats(srAudioSendStats);
    }

    @Override
    public void onAudioRecvStats(SRAudioRecvStats srAudioRecvStats) {
        if (mListeners == null || mListeners.isEmpty())
            return;
        for (SRMediaStatsObserver scb : mListeners)
            scb.onAudioRecvStats(srAudioRecvStats);
    }

    @Override
    public void onAudioRecvStats(ArrayList<SRAudioRecvStats> audioRecvStats) {
        if (mListeners == null || mListeners.isEmpty())
            return;
        for (SRMediaStatsObserver scb : mListeners)
            scb.onAudioRecvStats(audioRecvStats);
    }

    @Override
    public void onScreenSendStats(SRScreenSendStats srScreenSendStats) {
        if (mListeners == null || mListeners.isEmpty())
            return;
        for (SRMediaStatsObserver scb : mListeners)
            scb.onScreenSendStats(srScreenSendStats);
    }

    @Override
    public void onScreenRecvStats(SRScreenRecvStats srScreenRecvStats) {
        if (mListeners == null || mListeners.isEmpty())
            return;
        for (SRMediaStatsObserver scb : mListeners)
            scb.onScreenRecvStats(srScreenRecvStats);
    }

    @Override
    public void onVideoSendBweStats(SRVideoSendBweStats srVideoSendBweStats) {
        if (mListeners == null || mListeners.isEmpty())
            return;
        for (SRMediaStatsObserver scb : mListeners)
            scb.onVideoSendBweStats(srVideoSendBweStats);
    }

    @Override
    public void onVideoRecvBweStats(SRVideoRecvBweStats srVideoRecvBweStats) {
        if (mListeners == null || mListeners.isEmpty())
            return;
        for (SRMediaStatsObserver scb : mListeners)
            scb.onVideoRecvBweStats(srVideoRecvBweStats);
    }

    /**
     * As in every method here, an exception from one observer ends the loop, so the observers
     * after it miss that report.
     */
    @Override
    public void onSystemStats(SRSystemStats srSystemStats) {
        if (mListeners == null || mListeners.isEmpty())
            return;
        for (SRMediaStatsObserver scb : mListeners)
            scb.onSystemStats(srSystemStats);
    }
}
