/*
 * Multiplexes the SDK's channel callback: the class implements SRRtcCallback itself, and each
 * event method passes the call, with the same arguments, to every listener registered through
 * addListener, in registration order. It returns at once when no listener is registered. No method
 * filters, transforms or stores an event, so a listener sees exactly what the SDK reported.
 * Nothing is replayed, so a listener added after an event such as a join confirmation never
 * receives that event.
 */
package com.sr.galmevel.rtcvideo.engine.callback;

import com.sr.hj.rtc.api.callback.SRRtcCallback;
import com.sr.hj.rtc.api.contant.SRAudioCallType;
import com.sr.hj.rtc.api.contant.SRAudioMixingState;
import com.sr.hj.rtc.api.contant.SRFailoverState;
import com.sr.hj.rtc.api.contant.SRMediaSubscribeResult;
import com.sr.hj.rtc.api.contant.SRQualityRating;
import com.sr.hj.rtc.api.contant.SRResult;
import com.sr.hj.rtc.api.contant.SRUserLeaveReason;
import com.sr.hj.rtc.api.contant.SRVideoProfileType;
import com.sr.hj.rtc.api.model.RCustomData;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SRRtcChannelCallback implements SRRtcCallback {

    /**
     * Iteration walks a snapshot of the array taken when the loop starts. A listener that removes
     * itself or adds another from inside a callback therefore changes only later events and raises
     * no ConcurrentModificationException. The cost is a full array copy on every add and remove,
     * which is cheap while registration changes far less often than events arrive.
     */
    private List<SRRtcCallback> mListeners = new CopyOnWriteArrayList<>();

    /**
     * Duplicates are kept: adding the same object twice makes it receive each event twice.
     */
    public void addListener(SRRtcCallback rtcCallback) {
        mListeners.add(rtcCallback);
    }

    /**
     * Removes only the first element equal to the argument, so a listener added twice needs two
     * calls; removing a listener that was never added does nothing.
     */
    public void removeListener(SRRtcCallback rtcCallback) {
        mListeners.remove(rtcCallback);
    }

    /**
     * Every dispatch method below follows this pattern: an early return for an empty list, then a
     * loop that calls the matching method on each listener, on whatever thread the SDK used to
     * call in, since nothing here switches threads. An exception thrown by one listener leaves the
     * loop, so the listeners after it miss that event.
     */
    @Override
    public void onChannelJoinConfirm(SRResult result) {
        if (mListeners == null || mListeners.isEmpty())
            return;
        for (SRRtcCallback scb : mListeners)
            scb.onChannelJoinConfirm(result);
    }

    @Override
    public void onChannelLeaveIndication(SRResult result) {
        if (mListeners == null || mListeners.isEmpty())
            return;
        for (SRRtcCallback scb : mListeners)
            scb.onChannelLeaveIndication(result);
    }

    @Override
    public void onChannelCountDown(long time) {
        if (mListeners == null || mListeners.isEmpty())
            return;
        for (SRRtcCallback scb : mListeners)
            scb.onChannelCountDown(time);
    }

    /**
     * roleId is forwarded unchanged, so listeners can match this join to the later media events
     * that carry the same id.
     */
    @Override
    public void onUserJoinIndication(long roleId, String roleName) {
        if (mListeners == null || mListeners.isEmpty())
            return;
        for (SRRtcCallback scb : mListeners)
            scb.onUserJoinIndication(roleId, roleName);
    }

    @Override
    public void onUserLeaveIndication(long roleId, SRUserLeaveReason reason) {
        if (mListeners == null || mListeners.isEmpty())
            return;
        for (SRRtcCallback scb : mListeners)
            scb.onUserLeaveIndication(roleId, reason);
    }

    /**
     * The start event carries the video profile type, but the matching stop event carries only
     * roleId, so a listener that tracks state per profile has to record the type when video
     * starts.
     */
    @Override
    public void onUserVideoStart(long roleId, SRVideoProfileType type) {
        if (mListeners == null || mListeners.isEmpty())
            return;
        for (SRRtcCallback scb : mListeners)
            scb.onUserVideoStart(roleId, type);
    }

    @Override
    public void onUserVideoStop(long roleId) {
        if (mListeners == null || mListeners.isEmpty())
            return;
        for (SRRtcCallback scb : mListeners)
            scb.onUserVideoStop(roleId);
    }

    /**
     * Subscription outcomes for video, audio and screen arrive through three separate methods of
     * the same shape, and each goes only to the listener method of the same name.
     */
    @Override
    public void onUserVideoSubscribe(long roleId, SRMediaSubscribeResult result) {
        if (mListeners == null || mListeners.isEmpty())
            return;
        for (SRRtcCallback scb : mListeners)
            scb.onUserVideoSubscribe(roleId, result);
    }

    @Override
    public void onUserAudioStart(long roleId) {
        if (mListeners == null || mListeners.isEmpty())
            return;
        for (SRRtcCallback scb : mListeners)
            scb.onUserAudioStart(roleId);
    }

    @Override
    public void onUserAudioStop(long roleId) {
        if (mListeners == null || mListeners.isEmpty())
            return;
        for (SRRtcCallback scb : mListeners)
            scb.onUserAudioStop(roleId);
    }

    @Override
    public void onUserAudioSubscribe(long roleId, SRMediaSubscribeResult result) {
        if (mListeners == null || mListeners.isEmpty())
            return;
        for (SRRtcCallback scb : mListeners)
            scb.onUserAudioSubscribe(roleId, result);
    }

    @Override
    public void onUserVideoMute(long roleId) {
        if (mListeners == null || mListeners.isEmpty())
            return;
        for (SRRtcCallback scb : mListeners)
            scb.onUserVideoMute(roleId);
    }

    @Override
    public void onUserVideoUnmute(long roleId) {
        if (mListeners == null || mListeners.isEmpty())
            return;
        for (SRRtcCallback scb : mListeners)
            scb.onUserVideoUnmute(roleId);
    }

    /**
     * The tx and rx ratings are passed through as given; no averaging or thresholding happens
     * here.
     */
    @Override
    public void onNetworkQuality(long roleId, SRQualityRating tx, SRQualityRating rx) {
        if (mListeners == null || mListeners.isEmpty())
            return;
        for (SRRtcCallback scb : mListeners)
            scb.onNetworkQuality(roleId, tx, rx);
    }

    /**
     * The same roles array object is handed to every listener in turn, so a listener that modifies
     * it changes what the listeners after it receive.
     */
    @Override
    public void onActiveSpeakerListUpdated(long[] roles) {
        if (mListeners == null || mListeners.isEmpty())
            return;
        for (SRRtcCallback scb : mListeners)
            scb.onActiveSpeakerListUpdated(roles);
    }

    @Override
    public void onFirstVideoDataReceived(long roleId) {
        if (mListeners == null || mListeners.isEmpty())
            return;
        for (SRRtcCallback scb : mListeners)
            scb.onFirstVideoDataReceived(roleId);
    }

    @Override
    public void onFirstVideoFrameRendered(long roleId) {
        if (mListeners == null || mListeners.isEmpty())
            return;
        for (SRRtcCallback scb : mListeners)
            scb.onFirstVideoFrameRendered(roleId);
    }

    @Override
    public void onUserAudioMute(long roleId) {
        if (mListeners == null || mListeners.isEmpty())
            return;
        for (SRRtcCallback scb : mListeners)
            scb.onUserAudioMute(roleId);
    }

    @Override
    public void onUserAudioUnmute(long roleId) {
        if (mListeners == null || mListeners.isEmpty())
            return;
        for (SRRtcCallback scb : mListeners)
            scb.onUserAudioUnmute(roleId);
    }

    /**
     * Local start results for audio, video and screen are separate events, and each forwards its
     * SRResult object unchanged.
     */
    @Override
    public void onAudioStartResult(SRResult result) {
        if (mListeners == null || mListeners.isEmpty())
            return;
        for (SRRtcCallback scb : mListeners)
            scb.onAudioStartResult(result);
    }

    @Override
    public void onVideoStartResult(SRResult result) {
        if (mListeners == null || mListeners.isEmpty())
            return;
        for (SRRtcCallback scb : mListeners)
            scb.onVideoStartResult(result);
    }

    @Override
    public void onScreenStartResult(SRResult result) {
        if (mListeners == null || mListeners.isEmpty())
            return;
        for (SRRtcCallback scb : mListeners)
            scb.onScreenStartResult(result);
    }

    @Override
    public void onUserScreenStart(long roleId) {
        if (mListeners == null || mListeners.isEmpty())
            return;
        for (SRRtcCallback scb : mListeners)
            scb.onUserScreenStart(roleId);
    }

    @Override
    public void onUserScreenStop(long roleId) {
        if (mListeners == null || mListeners.isEmpty())
            return;
        for (SRRtcCallback scb : mListeners)
            scb.onUserScreenStop(roleId);
    }

    @Override
    public void onUserScreenSubscribe(long roleId, SRMediaSubscribeResult result) {
        if (mListeners == null || mListeners.isEmpty())
            return;
        for (SRRtcCallback scb : mListeners)
            scb.onUserScreenSubscribe(roleId, result);
    }

    @Override
    public void onUserScreenMute(long roleId) {
        if (mListeners == null || mListeners.isEmpty())
            return;
        for (SRRtcCallback scb : mListeners)
            scb.onUserScreenMute(roleId);
    }

    @Override
    public void onUserScreenUnmute(long roleId) {
        if (mListeners == null || mListeners.isEmpty())
            return;
        for (SRRtcCallback scb : mListeners)
            scb.onUserScreenUnmute(roleId);
    }

    @Override
    public void onFirstAudioDataReceived(long roleId) {
        if (mListeners == null || mListeners.isEmpty())
            return;
        for (SRRtcCallback scb : mListeners)
            scb.onFirstAudioDataReceived(roleId);
    }

    @Override
    public void onFirstScreenDataReceived(long roleId) {
        if (mListeners == null || mListeners.isEmpty())
            return;
        for (SRRtcCallback scb : mListeners)
            scb.onFirstScreenDataReceived(roleId);
    }

    @Override
    public void onFirstScreenFrameRendered(long roleId) {
        if (mListeners == null || mListeners.isEmpty())
            return;
        for (SRRtcCallback scb : mListeners)
            scb.onFirstScreenFrameRendered(roleId);
    }

    @Override
    public void onAudioMixingStateChanged(long mixingId, SRAudioMixingState state) {
        if (mListeners == null || mListeners.isEmpty())
            return;
        for (SRRtcCallback scb : mListeners)
            scb.onAudioMixingStateChanged(mixingId, state);
    }

    /**
     * The success flag, roleId and fileName go out together, with no check here of the flag or of
     * the file.
     */
    @Override
    public void onVideoSnapshotCompleted(boolean isSuccess, long roleId, String fileName) {
        if (mListeners == null || mListeners.isEmpty())
            return;
        for (SRRtcCallback scb : mListeners)
            scb.onVideoSnapshotCompleted(isSuccess, roleId, fileName);
    }

    @Override
    public void onSoundCardMonitorStartResult(SRResult result) {
        if (mListeners == null || mListeners.isEmpty())
            return;
        for (SRRtcCallback scb : mListeners)
            scb.onSoundCardMonitorStartResult(result);
    }

    /**
     * The RCustomData object is shared by reference among all listeners, like the array in
     * onActiveSpeakerListUpdated, so a change made by one listener is visible to the next.
     */
    @Override
    public void onUserAudioControlMessageReceived(long roleId, RCustomData data) {
        if (mListeners == null || mListeners.isEmpty())
            return;
        for (SRRtcCallback scb : mListeners)
            scb.onUserAudioControlMessageReceived(roleId, data);
    }

    @Override
    public void onUserAudioCallTypeChanged(long roleId, SRAudioCallType type) {
        if (mListeners == null || mListeners.isEmpty())
            return;
        for (SRRtcCallback scb : mListeners)
            scb.onUserAudioCallTypeChanged(roleId, type);
    }

    @Override
    public void onCalloutResult(String numberId, SRResult result) {
        if (mListeners == null || mListeners.isEmpty())
            return;
        for (SRRtcCallback scb : mListeners)
            scb.onCalloutResult(numberId, result);
    }

    /**
     * The whiteboard start and stop methods come in overloads with and without a whiteBoardId.
     * Each call goes only to the same overload, so a listener that handles just one form sees
     * nothing from calls the SDK makes through the other.
     */
    @Override
    public void onWhiteboardAvailable() {
        if (mListeners == null || mListeners.isEmpty())
            return;
        for (SRRtcCallback scb : mListeners)
            scb.onWhiteboardAvailable();
    }

    @Override
    public void onWhiteboardUnavailable() {
        if (mListeners == null || mListeners.isEmpty())
            return;
        for (SRRtcCallback scb : mListeners)
            scb.onWhiteboardUnavailable();
    }

    @Override
    public void onWhiteboardStart() {
        if (mListeners == null || mListeners.isEmpty())
            return;
        for (SRRtcCallback scb : mListeners)
            scb.onWhiteboardStart();
    }

    @Override
    public void onWhiteboardStop() {
        if (mListeners == null || mListeners.isEmpty())
            return;
        for (SRRtcCallback scb : mListeners)
            scb.onWhiteboardStop();
    }

    /**
     * Separate from the no-argument onWhiteboardStart above; nothing here maps one form onto the
     * other.
     */
    @Override
    public void onWhiteboardStart(String whiteBoardId) {
        if (mListeners == null || mListeners.isEmpty())
            return;
        for (SRRtcCallback scb : mListeners)
            scb.onWhiteboardStart(whiteBoardId);
    }

    @Override
    public void onWhiteboardStop(String whiteBoardId) {
        if (mListeners == null || mListeners.isEmpty())
            return;
        for (SRRtcCallback scb : mListeners)
            scb.onWhiteboardStop(whiteBoardId);
    }

    @Override
    public void onChannelFailover(SRFailoverState state) {
        if (mListeners == null || mListeners.isEmpty())
            return;
        for (SRRtcCallback scb : mListeners)
            scb.onChannelFailover(state);
    }

    /**
     * Both counts are forwarded as received, with no comparison of reConnectCount against
     * maxReconnectCount, so deciding when reconnection has run out is left to listeners.
     */
    @Override
    public void onChannelReConnectNum(int reConnectCount, int maxReconnectCount) {
        if (mListeners == null || mListeners.isEmpty())
            return;
        for (SRRtcCallback scb : mListeners)
            scb.onChannelReConnectNum(reConnectCount, maxReconnectCount);
    }
}
