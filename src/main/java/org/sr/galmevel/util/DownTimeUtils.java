/*
 * Wraps an Android CountDownTimer that runs for the given number of seconds and ticks once a
 * second. Each tick sends the listener the remaining time, rounded up and formatted, along with
 * whether more than one second is left. The finish sends 00:00:00 with false. startTimer cancels
 * any earlier timer first, so only one runs per instance.
 */
package org.sr.galmevel.util;

import android.os.CountDownTimer;

import java.util.Locale;

import org.sr.galmevel.listener.onTimeListener;

/**
 * Counts a share time limit down second by second and reports each tick as HH:mm:ss.
 */
public class DownTimeUtils {
    private final long totalSeconds;
    /**
     * May be null or set after start; ticks are then silently dropped.
     */
    private onTimeListener mListener;
    private CountDownTimer mTimer;

    /**
     * limitTime is the limit in seconds.
     */
    public DownTimeUtils(long limitTime) {
        this.totalSeconds = limitTime;
    }

    public void addTimeListener(onTimeListener listener) {
        this.mListener = listener;
    }

    public void startTimer() {
        // Without this a second startTimer call would leave the old timer running and both would
        // report to the listener.
        stopTimer();
        mTimer = new CountDownTimer(totalSeconds * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (mListener != null) {
                    // Rounds up so the display does not lag a second: 4,200 ms left gives (4200 +
                    // 999) / 1000 = 5, not 4.
                    long left = (millisUntilFinished + 999L) / 1000L;
                    mListener.onTick(format(left), left > 1);
                }
            }

            @Override
            public void onFinish() {
                if (mListener != null) {
                    mListener.onTick(format(0), false);
                }
            }
        };
        mTimer.start();
    }

    public void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * Hours are not capped at 24: 3,725 gives 01:02:05, 90,000 gives 25:00:00.
     */
    static String format(long seconds) {
        return String.format(Locale.ROOT, "%02d:%02d:%02d", seconds / 3600, (seconds % 3600) / 60, seconds % 60);
    }
}
