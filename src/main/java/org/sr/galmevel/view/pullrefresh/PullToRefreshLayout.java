package org.sr.galmevel.view.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Holder of the meeting screen's paged video area. clear() drops whatever it still has queued
 * when the screen goes away.
 */
public class PullToRefreshLayout extends RelativeLayout {

    public PullToRefreshLayout(Context context) {
        super(context);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void clear() {
        clearAnimation();
    }
}
