/*
 * Shows a volume dialog at the top of the screen, tied to the voice-call audio stream. show loads
 * the stream's maximum and current level into the seek bar, and user drags or volume keys write
 * the level back through AudioManager. A progress change that is not a user drag, such as one from
 * a volume key, starts a 3-second CountDownTimer again. When that timer finishes, the dialog
 * closes.
 */
package org.sr.galmevel.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.SeekBar;

import com.fenratia.galmevel.base.util.log.SRLog;

import org.sr.galmevel.R;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;

public class AudioDialogWholeForMeeting extends Dialog implements SeekBar.OnSeekBarChangeListener {
    private static final SRLog log = new SRLog(AudioDialogWholeForMeeting.class.getName(), BaseAppConfigure.LOG_LEVE);
    private SeekBar mAudioSeekBar;

    /**
     * Runs 3000 ms with 1000 ms ticks. onFinish cancels the timer and then dismisses the dialog.
     */
    private CountDownTimer timer = new CountDownTimer(3000 * 1, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            long leftTime = millisUntilFinished / 1000;
        }

        @Override
        public void onFinish() {
            oncancel();
            dismiss();
        }
    };

    public AudioDialogWholeForMeeting(Context context) {
        super(context, R.style.galmevel_tv_SettingCustomVolumeSeekBarWhole);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.galmevel_tv_m_dialog_audio_setting_whole);
        mAudioSeekBar = findViewById(R.id.seek_bar_whole);
        // Focus goes to the seek bar so remote or D-pad keys reach it.
        mAudioSeekBar.requestFocus();
        mAudioSeekBar.setOnSeekBarChangeListener(this);

        // Places the window at the top with a transparent background and sizes it to its content.
        getWindow().setGravity(Gravity.TOP);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void show() {
        super.show();
        // The maximum is set before the progress, so the stream level is not clamped to the bar's
        // old range. The level is read each time the dialog is shown.
        mAudioSeekBar.setMax(getVoiceCallMaxVolume(getContext()));
        mAudioSeekBar.setProgress(getVoiceCallAudioVolume(getContext()));
    }


    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void oncancel() {
        timer.cancel();
    }

    public void restart() {
        timer.start();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // A user drag writes the volume at once. Any other change, including setVolume from a key,
        // restarts the close timer instead.
        if (fromUser) {
            setVolume(progress);
        } else {
            restart();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * setProgress clamps the bar to 0..max, but the stream receives the unclamped value.
     */
    private void setVolume(int volume) {
        mAudioSeekBar.setProgress(volume);
        setVoiceCallAudioVolume(getContext(), volume);
    }

    /**
     * The two standard volume keys are consumed and return true. Codes 140 and 141 step the level
     * up and down and 142 sets it to 0, and those three still pass on to Dialog's handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.e("VolumeKey", "当前键位值：" + keyCode);
        switch (keyCode) {//通过KeyCode（键值）来处理指定的事件
            case KeyEvent.KEYCODE_VOLUME_DOWN: {
                Log.e("VolumeKey", "音量减");
                setVolume(mAudioSeekBar.getProgress() - 1);
                return true;
            }
            case KeyEvent.KEYCODE_VOLUME_UP: {
                Log.e("VolumeKey", "音量加");
                setVolume(mAudioSeekBar.getProgress() + 1);
                return true;
            }
            case 140: {
                Log.e("VolumeKey", "音量加");
                setVolume(mAudioSeekBar.getProgress() + 1);
                break;
            }
            case 141: {
                Log.e("VolumeKey", "音量减");
                setVolume(mAudioSeekBar.getProgress() - 1);
                break;
            }
            case 142: {
                Log.e("VolumeKey", "静音键");
                setVolume(0);
                break;
            }
            default:
                break;
        }
        // Other keys still go on to Dialog's default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 设置当前通话音量
     *
     * @param context
     */
    private void setVoiceCallAudioVolume(Context context, int index) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Flags of 0 ask AudioManager to change the level without showing the system volume panel
        // or playing a sound.
        am.setStreamVolume(AudioManager.STREAM_VOICE_CALL, index, 0);
    }


    /**
     * 获取当前通话音量大小
     *
     * @param context
     * @return
     */
    private int getVoiceCallAudioVolume(Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int cmVolume = am.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
        log.E("获取当前通话音量" + cmVolume);
        return cmVolume;

    }


    /**
     * 获取当前通话最大音量
     *
     * @param context
     * @return
     */
    private int getVoiceCallMaxVolume(Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int voiceCallMaxVolume = am.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
        log.E("获取当前通话最大音量" + voiceCallMaxVolume);
        return voiceCallMaxVolume;

    }
}
