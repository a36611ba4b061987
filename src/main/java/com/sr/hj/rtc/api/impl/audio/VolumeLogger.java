/*
 * Polls AudioManager on a Timer thread for the audio mode and the ring, voice-call and music
 * stream volumes, and logs a value only when it differs from the last one seen. start creates the
 * timer and schedules the first poll after 5 seconds, then every 5 seconds; stop cancels the
 * timer. Maximum volumes are read once at start and repeated in each log line.
 */
package com.sr.hj.rtc.api.impl.audio;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;

import com.sr.hj.rtc.util.AudioDeviceUtils;
import com.sr.hj.rtc.util.LoggerUtil;

import java.util.Timer;
import java.util.TimerTask;

public class VolumeLogger {
  private static final String THREAD_NAME = "VolumeLogger";
  private static final int VOLUME_LOGGER_INTERVAL_MS = 5000; // Log every 5 seconds
  private final AudioManager audioManager;
  private Timer timer;

  /** Task which will be run by the timer to log different stream volumes. */
  private class LogVolumeTask extends TimerTask {
    private final int maxRingVolume;
    private final int maxVoiceCallVolume;
    private final int maxMusicVolume;

    private int currentMode;
    private int currentRingVolume;
    private int currentVoiceCallVolume;
    private int currentMusicVolume;

    LogVolumeTask(int maxRingVolume, int maxVoiceCallVolume, int maxMusicVolume) {
      this.maxRingVolume = maxRingVolume;
      this.maxVoiceCallVolume = maxVoiceCallVolume;
      this.maxMusicVolume = maxMusicVolume;
    }

    @Override
    public void run() {
      final int mode = audioManager.getMode();
      final int ringVolume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
      final int voiceCallVolume = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
      final int musicVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

      if(mode != currentMode){
        currentMode = mode;
        LoggerUtil.printLog(THREAD_NAME,"audio mode: " + AudioDeviceUtils.audioModeToString(mode));
      }

      if(ringVolume != currentRingVolume){
        currentRingVolume = ringVolume;
        LoggerUtil.printLog(THREAD_NAME,"STREAM_RING stream volume: " + ringVolume + " (max=" + maxRingVolume + ")");
      }

      if(voiceCallVolume != currentVoiceCallVolume){
        currentVoiceCallVolume = voiceCallVolume;
        LoggerUtil.printLog(THREAD_NAME,"VOICE_CALL stream volume: " + voiceCallVolume + " (max=" + maxVoiceCallVolume + ")");
      }

      if(musicVolume != currentMusicVolume){
        currentMusicVolume = musicVolume;
        LoggerUtil.printLog(THREAD_NAME,"STREAM_MUSIC stream volume: " + musicVolume + " (max=" + maxMusicVolume + ")");
      }
    }
  }

  public VolumeLogger(Context context) {
    // Above API 22 it uses the typed getSystemService(Class), which API 23 added; older releases
    // fall back to the name lookup with a cast.
    if(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1){
      audioManager = context.getSystemService(AudioManager.class);
    }else {
      audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }
  }

  @SuppressWarnings("NoSynchronizedMethodCheck")
  public void start() {
    // Each start builds a fresh Timer thread and task, so change tracking begins again from zero.
    timer = new Timer(THREAD_NAME);
    timer.schedule(new LogVolumeTask(audioManager.getStreamMaxVolume(AudioManager.STREAM_RING),audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL), audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)),VOLUME_LOGGER_INTERVAL_MS,VOLUME_LOGGER_INTERVAL_MS);
  }

  @SuppressWarnings("NoSynchronizedMethodCheck")
  public void stop() {
    // With the null check, stop does nothing before start or on a repeat call, and clearing timer
    // afterwards keeps a second stop from cancelling again.
    if (timer != null) {
      timer.cancel();
      timer = null;
    }
  }
}
