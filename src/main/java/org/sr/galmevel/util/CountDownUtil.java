/*
 * Drives a countdown label on a TextView: each tick shows the message followed by the remaining
 * seconds in parentheses, and on finish the plain message is restored. Both callbacks keep the
 * view clickable and set the same text colour, and a null view makes them do nothing.
 */
package org.sr.galmevel.util;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.fenratia.galmevel.base.util.EnContext;

import org.sr.galmevel.R;

public class CountDownUtil extends CountDownTimer {

    private TextView mTextView;
    private String buttonMsg;

    /**
     * @param millisInFuture    表示以毫秒为单位 倒计时的总数
     *                          <p>
     *                          例如 millisInFuture=1000 表示1秒
     * @param countDownInterval 表示 间隔 多少毫秒 调用一次 onTick()
     *                          <p>
     *                          例如: countDownInterval =1000 ; 表示每1000毫秒调用一次onTick()
     */

    public CountDownUtil(TextView textView, String msg, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        mTextView = textView;
        buttonMsg = msg;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (mTextView == null) {
            return;
        }
        // The view stays clickable throughout the countdown; nothing in this timer disables it.
        mTextView.setClickable(true);
        // Integer division plus one rounds up: 2500 ms left shows 3s and 999 ms shows 1s, though
        // an exact 2000 ms also shows 3s.
        long count = millisUntilFinished / 1000 + 1;
        mTextView.setText(buttonMsg + "(" + count + "s)");
        mTextView.setTextColor(EnContext.get().getResources().getColor(R.color.galmevel_video_color_297CFC));
    }

    @Override
    public void onFinish() {
        if (mTextView == null) {
            return;
        }
        mTextView.setClickable(true);
        mTextView.setText(buttonMsg);
        mTextView.setTextColor(EnContext.get().getResources().getColor(R.color.galmevel_video_color_297CFC));
    }
}
