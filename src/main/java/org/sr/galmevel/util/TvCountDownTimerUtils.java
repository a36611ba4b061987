/*
 * Counts down with CountDownTimer and writes the remaining whole seconds into a TextView, as the
 * galmevel_imknow string followed by the count in parentheses. Each tick and the finish are also
 * passed to an optional listener. Both callbacks do nothing when the TextView or the context is
 * null.
 */
package org.sr.galmevel.util;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.Locale;

import org.sr.galmevel.R;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;

public class TvCountDownTimerUtils extends CountDownTimer {

    private static final SRLog log = new SRLog(TvCountDownTimerUtils.class.getName(), BaseAppConfigure.LOG_LEVE);
    private TextView mTextView;
    private Context context;

    private CountDownTimerInterface countTimerListener;

    public void setCountTimerListener(CountDownTimerInterface countTimerListener) {
        this.countTimerListener = countTimerListener;
    }

    /**
     * @param textview          显示倒计时的文本控件
     * @param millisInFuture    总时间
     * @param countDownInterval 间隔时间
     */
    public TvCountDownTimerUtils(TextView textview, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        mTextView = textview;
        // The context comes from EnContext at construction and is used only to read the label
        // string.
        context = EnContext.get();
    }


    //计时过程显示

    @Override

    public void onTick(long millisUntilFinished) {

        log.E("onTick...millisUntilFinished:" +millisUntilFinished);

        if (mTextView != null && context != null) {
            if(countTimerListener != null){
                // The listener hears each tick before the text changes; it can be set or replaced
                // at any time.
                countTimerListener.onTick(millisUntilFinished);
            }
            // Integer division rounds down: 2999 ms left shows (2). Locale.CHINA fixes how the
            // number is formatted.
            mTextView.setText(String.format(Locale.CHINA,"%s(%d)",context.getResources().getString(R.string.galmevel_imknow),millisUntilFinished / 1000));
        }

    }


    //计时完毕时触发
    @Override
    public void onFinish() {
        log.E("onFinish...倒计时结束了");
        // onFinish leaves the text from the last tick in place, and it calls the listener only
        // when the view and context are non-null.
        if (mTextView != null && context != null) {
            if(countTimerListener != null){
                countTimerListener.onFinish();
            }
        }

    }

    /**
     * Receives the same tick and finish events as the timer, after the null checks on the view and
     * context.
     */
    public interface CountDownTimerInterface {
        void onTick(long millisUntilFinished);
        void onFinish();
    }
}
