/*
 * Chooses the recording source, playback stream and AudioManager mode from GlobalRef.audioProfile.
 * Profile 1 selects DEFAULT, STREAM_MUSIC and MODE_NORMAL, and any other value selects the
 * voice-communication trio. The values are computed when the object is first accessed, so later
 * profile changes have no effect unless the vars are reassigned.
 */
package com.sr.hj.rtc.api.impl.audio

import android.media.AudioManager
import android.media.MediaRecorder
import com.sr.hj.rtc.api.contant.GlobalRef

object AudioDeviceCompatibility {

    var audioSource = if (GlobalRef.audioProfile == 1) {
        MediaRecorder.AudioSource.DEFAULT
    } else {
        MediaRecorder.AudioSource.VOICE_COMMUNICATION
    }

    var streamType = if (GlobalRef.audioProfile == 1) {
        AudioManager.STREAM_MUSIC
    } else {
        AudioManager.STREAM_VOICE_CALL
    }

    var audioMode = if (GlobalRef.audioProfile == 1) {
        AudioManager.MODE_NORMAL
    } else {
        AudioManager.MODE_IN_COMMUNICATION
    }
}
