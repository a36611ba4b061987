package org.fenratia.login.util;

import android.os.CountDownTimer;
import android.widget.TextView;

import java.util.Locale;

import org.fenratia.gbz.R;

/**
 * Counts down on the send-code button: while it runs the button is disabled and shows the seconds
 * left; at the end it can be tapped again to resend.
 */
public class CountDownTimerUtils extends CountDownTimer {
    private final TextView mTextView;

    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        mTextView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setClickable(false);
        mTextView.setEnabled(false);
        mTextView.setText(String.format(Locale.CHINA, "%ds", millisUntilFinished / 1000));
    }

    @Override
    public void onFinish() {
        mTextView.setText(mTextView.getResources().getString(R.string.app_resend_code));
        mTextView.setClickable(true);
        mTextView.setEnabled(true);
    }
}
