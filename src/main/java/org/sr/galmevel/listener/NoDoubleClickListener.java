/*
 * Wraps View.OnClickListener so that onNoDoubleClick runs only when more than MIN_CLICK_DELAY_TIME
 * ms of wall-clock time have passed since the last accepted click; a rejected click does not
 * restart that window.
 */
package org.sr.galmevel.listener;

import android.view.View;

import java.util.Calendar;

public abstract class NoDoubleClickListener implements View.OnClickListener {
    public static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }

    protected abstract void onNoDoubleClick(View v);
}
