/*
 * Robolectric shadow that replaces RTCEngineNative with plain Java. initSRRtcEngine stores both
 * callbacks in RtcStandIn before initialising it. Join, leave, end, audio start and stop,
 * self-mute, audio and screen subscription, screen share, the stats observer and media input are
 * passed to RtcStandIn; a null channel configuration is sent on as a new empty one. Most other
 * calls return OK, while setMediaProcessor, callout and dropCall return NOT_SUPPORTED. Reconnect
 * queries give zero or false, and the device rating follows the processor count.
 */
package com.sr.hj.rtc.sdk;

import com.sr.hj.rtc.api.SRMediaStatsObserver;
import com.sr.hj.rtc.api.callback.SRAudioIndication;
import com.sr.hj.rtc.api.callback.SREngineCallback;
import com.sr.hj.rtc.api.callback.SRRtcCallbackImpl;
import com.sr.hj.rtc.api.contant.SRDeviceRating;
import com.sr.hj.rtc.api.contant.SRResult;
import com.sr.hj.rtc.api.model.SRChannelConfiguration;
import com.sr.hj.rtc.api.model.SRChannelExtendInfo;
import com.sr.hj.rtc.api.model.SRConfiguration;
import com.sr.hj.rtc.api.model.SRExtendConfig;
import com.sr.hj.rtc.api.model.SRMediaFormat;
import com.sr.hj.rtc.api.model.SRScreenConfig;
import com.sr.hj.rtc.api.model.room.SRReConnectInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the core of the native RTC engine (libsrrtc / libSRRtcEngine), which can't be had: a
 * Robolectric shadow of RTCEngineNative (listed in robolectric.properties). Init, join, leave,
 * audio, screen share, subscriptions and statistics go to RtcStandIn; calls with no effect on its
 * rooms are accepted with OK.
 */
@Implements(RTCEngineNative.class)
public class ShadowRTCEngineNative {
    @Implementation
    protected SRResult initSRRtcEngine(SRConfiguration config, SRExtendConfig extendConfig, SRRtcCallbackImpl engineCallback, SREngineCallback srEngineCallback) {
        RtcStandIn.rtcCallback = engineCallback;
        RtcStandIn.engineCallback = srEngineCallback;
        return RtcStandIn.init(config.getRtcServer());
    }

    @Implementation
    protected SRResult setParameters(String extendInfo) {
        return SRResult.OK;
    }

    @Implementation
    protected SRResult joinChannel(String token, String channelId, long userId, SRChannelConfiguration channelConfig, SRChannelExtendInfo channelExtendInfo) {
        return RtcStandIn.join(token, channelId, userId, channelConfig == null ? new SRChannelConfiguration() : channelConfig);
    }

    @Implementation
    protected SRResult setReConnectInfo(SRReConnectInfo info) {
        return SRResult.OK;
    }

    @Implementation
    protected SRResult setProbeInfo(String probeIp, String certifyId, boolean enableChainCheck, long userId) {
        return SRResult.OK;
    }

    @Implementation
    protected int getCurrentConnectNum() {
        return 0;
    }

    @Implementation
    protected int getReConnectCountNum() {
        return 0;
    }

    @Implementation
    protected boolean getIsReConnect() {
        return false;
    }

    @Implementation
    protected SRResult startAudio() {
        return RtcStandIn.startAudio();
    }

    @Implementation
    protected SRResult stopAudio() {
        return RtcStandIn.stopAudio();
    }

    @Implementation
    protected SRResult leaveChannel() {
        return RtcStandIn.leave(false, true);
    }

    @Implementation
    protected void destroy() {
        RtcStandIn.destroy();
    }

    @Implementation
    protected SRResult muteAudio() {
        return RtcStandIn.muteSelf(true);
    }

    @Implementation
    protected SRResult unmuteAudio() {
        return RtcStandIn.muteSelf(false);
    }

    @Implementation
    protected SRResult mutePlayOut() {
        return SRResult.OK;
    }

    @Implementation
    protected SRResult unmutePlayOut() {
        return SRResult.OK;
    }

    @Implementation
    protected SRResult subscribeAudio(long subUserId) {
        return RtcStandIn.subscribeAudio(subUserId, false);
    }

    @Implementation
    protected SRResult unsubscribeAudio(long subUserId) {
        return SRResult.OK;
    }

    @Implementation
    protected SRResult setAudioIndication(SRAudioIndication callback, int mode) {
        return SRResult.OK;
    }

    @Implementation
    protected SRResult sendAudioControlMessage(byte[] bridMsg) {
        return SRResult.OK;
    }

    @Implementation
    protected SRDeviceRating queryDeviceRating() {
        int cores = Runtime.getRuntime().availableProcessors();
        return cores >= 8 ? SRDeviceRating.High : cores >= 4 ? SRDeviceRating.Medium : SRDeviceRating.Low;
    }

    @Implementation
    protected SRResult setMediaProcessor(int audioObserver, Object videoObserver, Object pVoid) {
        return SRResult.NOT_SUPPORTED;
    }

    @Implementation
    protected SRResult setMediaStatsObserver(SRMediaStatsObserver callback) {
        return RtcStandIn.setStatsObserver(callback);
    }

    @Implementation
    protected int putMediaData(int[] frame, int width, SRMediaFormat formats) {
        return RtcStandIn.putMedia(width, formats);
    }

    @Implementation
    protected SRResult startScreen(SRScreenConfig config) {
        return RtcStandIn.startScreen();
    }

    @Implementation
    protected SRResult stopScreen() {
        return RtcStandIn.stopScreen();
    }

    @Implementation
    protected SRResult updateScreenConfig(SRScreenConfig config) {
        return SRResult.OK;
    }

    @Implementation
    protected SRResult subscribeScreen(long userId, int size) {
        return RtcStandIn.subscribeAudio(userId, true);
    }

    @Implementation
    protected SRResult unsubscribeScreen(long userId) {
        return SRResult.OK;
    }

    @Implementation
    protected SRResult callout(String tonumber, boolean hasvideo) {
        return SRResult.NOT_SUPPORTED;
    }

    @Implementation
    protected SRResult dropCall(String ssid) {
        return SRResult.NOT_SUPPORTED;
    }

    @Implementation
    protected SRResult endChannel() {
        return RtcStandIn.leave(true, true);
    }
}
