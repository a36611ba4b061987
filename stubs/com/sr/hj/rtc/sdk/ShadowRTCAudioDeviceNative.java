package com.sr.hj.rtc.sdk;

import android.content.Context;
import android.media.AudioManager;

import com.sr.hj.rtc.api.callback.SRAudioDeviceCallback;
import com.sr.hj.rtc.api.contant.SRResult;
import com.sr.hj.rtc.api.contant.GlobalRef;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the audio-device part of the native RTC engine, which can't be had: a Robolectric
 * shadow of RTCAudioDeviceNative (listed in robolectric.properties). The playout volume and the
 * microphone mute go to the system AudioManager; other audio-device calls are accepted with OK.
 */
@Implements(RTCAudioDeviceNative.class)
public class ShadowRTCAudioDeviceNative {
    @Implementation
    protected SRResult setPlayoutDeviceVolume(int volume) {
        audioManager().setStreamVolume(AudioManager.STREAM_VOICE_CALL, volume, 0);
        return SRResult.OK;
    }

    @Implementation
    protected SRResult getRecordingLevel(short volume) {
        return SRResult.OK;
    }

    @Implementation
    protected SRResult getPlayoutLevel(short volume) {
        return SRResult.OK;
    }

    @Implementation
    protected SRResult setRecordDeviceVolume(int volume) {
        return SRResult.OK;
    }

    @Implementation
    protected SRResult getRecordDeviceVolume(int volume) {
        return SRResult.OK;
    }

    @Implementation
    protected SRResult setCallback(SRAudioDeviceCallback callback) {
        RtcStandIn.audioCallback = callback;
        return SRResult.OK;
    }

    @Implementation
    protected SRResult setMicrophoneMuteStatus(boolean isMute) {
        audioManager().setMicrophoneMute(isMute);
        return SRResult.OK;
    }

    private static AudioManager audioManager() {
        return (AudioManager) GlobalRef.INSTANCE.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }
}
