/*
 * Turns audio device, mode, focus, stream, source and Bluetooth state codes into readable names
 * for log lines, and logs one summary of the audio manager's state. Each converter compares its
 * input with the platform's own constants. An unknown value falls back to a label that carries the
 * raw number, so it still shows up in the log instead of failing. logAudioState gets the
 * application context from GlobalRef and writes through LoggerUtil.
 */
package com.sr.hj.rtc.util;

import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.AudioPlaybackConfiguration;
import android.media.AudioRecordingConfiguration;
import android.media.MediaRecorder;

import com.sr.hj.rtc.api.contant.AudioDevice;
import com.sr.hj.rtc.api.contant.GlobalRef;

import java.util.List;

/**
 * 音频设备状态的日志文字
 */
public class AudioDeviceUtils {

    /**
     * Scans the AudioDevice constants in declaration order and returns the name of the first one
     * whose value matches. When nothing matches, for example with 99, the result is "Invalid(99)".
     */
    public static String audioDeviceToString(int device) {
        for (AudioDevice value : AudioDevice.values()) {
            if (value.getValue() == device) {
                return value.name();
            }
        }
        return "Invalid(" + device + ")";
    }

    /**
     * Joins the names in list order, for example "[A, B]". A builder length above one means an
     * item has already been written, so the separator goes only between items. A null or empty
     * list gives "[]".
     */
    public static String audioDeviceToString(List<Integer> devices) {
        StringBuilder builder = new StringBuilder("[");
        if (devices != null) {
            for (Integer device : devices) {
                if (builder.length() > 1) {
                    builder.append(", ");
                }
                builder.append(audioDeviceToString(device));
            }
        }
        return builder.append("]").toString();
    }

    /**
     * Names the four AudioManager modes listed below. Any other value, for example -1, comes back
     * as "MODE_INVALID(-1)".
     */
    public static String audioModeToString(int mode) {
        switch (mode) {
            case AudioManager.MODE_NORMAL:
                return "MODE_NORMAL";
            case AudioManager.MODE_RINGTONE:
                return "MODE_RINGTONE";
            case AudioManager.MODE_IN_CALL:
                return "MODE_IN_CALL";
            case AudioManager.MODE_IN_COMMUNICATION:
                return "MODE_IN_COMMUNICATION";
            default:
                return "MODE_INVALID(" + mode + ")";
        }
    }

    /**
     * Covers the gain and loss focus codes. Any other value, for example 0, yields
     * "AUDIOFOCUS_NONE(0)".
     */
    public static String audioFocusChangeToString(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                return "AUDIOFOCUS_GAIN";
            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                return "AUDIOFOCUS_GAIN_TRANSIENT";
            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE:
                return "AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE";
            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK:
                return "AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK";
            case AudioManager.AUDIOFOCUS_LOSS:
                return "AUDIOFOCUS_LOSS";
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                return "AUDIOFOCUS_LOSS_TRANSIENT";
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                return "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK";
            default:
                return "AUDIOFOCUS_NONE(" + focusChange + ")";
        }
    }

    /**
     * Names six stream types. Any other stream type, such as STREAM_DTMF, keeps its raw code
     * inside "STREAM_INVALID(n)".
     */
    public static String streamTypeToString(int streamType) {
        switch (streamType) {
            case AudioManager.STREAM_VOICE_CALL:
                return "STREAM_VOICE_CALL";
            case AudioManager.STREAM_MUSIC:
                return "STREAM_MUSIC";
            case AudioManager.STREAM_RING:
                return "STREAM_RING";
            case AudioManager.STREAM_ALARM:
                return "STREAM_ALARM";
            case AudioManager.STREAM_NOTIFICATION:
                return "STREAM_NOTIFICATION";
            case AudioManager.STREAM_SYSTEM:
                return "STREAM_SYSTEM";
            default:
                return "STREAM_INVALID(" + streamType + ")";
        }
    }

    /**
     * Names four recording sources. Any other source, such as CAMCORDER, is shown as "SOURCE(n)"
     * with its number.
     */
    public static String audioSourceToString(int audioSource) {
        switch (audioSource) {
            case MediaRecorder.AudioSource.DEFAULT:
                return "DEFAULT";
            case MediaRecorder.AudioSource.MIC:
                return "MIC";
            case MediaRecorder.AudioSource.VOICE_COMMUNICATION:
                return "VOICE_COMMUNICATION";
            case MediaRecorder.AudioSource.VOICE_RECOGNITION:
                return "VOICE_RECOGNITION";
            default:
                return "SOURCE(" + audioSource + ")";
        }
    }

    /**
     * Maps the four BluetoothProfile connection states, and gives "INVALID(n)" for anything else.
     */
    public static String connectionStateToString(int state) {
        switch (state) {
            case BluetoothProfile.STATE_CONNECTED:
                return "CONNECTED";
            case BluetoothProfile.STATE_CONNECTING:
                return "CONNECTING";
            case BluetoothProfile.STATE_DISCONNECTED:
                return "DISCONNECTED";
            case BluetoothProfile.STATE_DISCONNECTING:
                return "DISCONNECTING";
            default:
                return "INVALID(" + state + ")";
        }
    }

    /**
     * Maps the three BluetoothHeadset audio states and uses the same "INVALID(n)" fallback as
     * connectionStateToString. For known values the two outputs can be told apart by the AUDIO_
     * prefix.
     */
    public static String audioStateToString(int state) {
        switch (state) {
            case BluetoothHeadset.STATE_AUDIO_CONNECTED:
                return "AUDIO_CONNECTED";
            case BluetoothHeadset.STATE_AUDIO_CONNECTING:
                return "AUDIO_CONNECTING";
            case BluetoothHeadset.STATE_AUDIO_DISCONNECTED:
                return "AUDIO_DISCONNECTED";
            default:
                return "INVALID(" + state + ")";
        }
    }

    /**
     * Prints the device type as its raw integer rather than a name. AudioDeviceInfo exists only
     * from API 23, and info must not be null.
     */
    public static String audioDeviceInfoToString(AudioDeviceInfo info) {
        return "type=" + info.getType() + ", name=" + info.getProductName() + ", sink=" + info.isSink()
                + ", source=" + info.isSource();
    }

    /**
     * Both values come from the config's AudioAttributes and are printed as raw usage and
     * content-type integers.
     */
    public static String audioPlaybackConfigurationToString(AudioPlaybackConfiguration config) {
        return "usage=" + config.getAudioAttributes().getUsage()
                + ", content=" + config.getAudioAttributes().getContentType();
    }

    /**
     * Reuses audioSourceToString for the client's source and adds the client's audio session id.
     */
    public static String audioRecordingConfigurationToString(AudioRecordingConfiguration config) {
        return "source=" + audioSourceToString(config.getClientAudioSource())
                + ", session=" + config.getClientAudioSessionId();
    }

    /**
     * Logs mode, speakerphone, microphone mute and the voice-call volume of the application's
     * audio manager.
     */
    public static void logAudioState(String tag) {
        // Without an application context there is no AudioManager to query, so nothing is logged.
        Context context = GlobalRef.INSTANCE.getApplicationContext();
        if (context == null) {
            return;
        }
        // Each value is read live from AudioManager when this runs, so the line shows the state at
        // that moment. The voice call volume is the STREAM_VOICE_CALL volume index, not a
        // percentage.
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        LoggerUtil.printLog(tag, "mode=" + audioModeToString(audioManager.getMode())
                + ", speakerphone=" + audioManager.isSpeakerphoneOn()
                + ", microphone mute=" + audioManager.isMicrophoneMute()
                + ", voice call volume=" + audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL));
    }
}
