/*
 * Swallows move events while the shared canScroll flag is false, so dragging over the text does
 * not scroll it; every other event gets the standard link handling.
 */
package org.fenratia.huijian.common.widget;

import android.text.NoCopySpan;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

public class OverLinkMovementMethod extends LinkMovementMethod {
    /**
     * Static, so one setting applies to every text view using this class.
     */
    public static boolean canScroll = false;
    private static Object FROM_BELOW = new NoCopySpan.Concrete();
    private static OverLinkMovementMethod sInstance;

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer,
                                MotionEvent event) {

        int action = event.getAction();
        if (action == MotionEvent.ACTION_MOVE && !canScroll) {
            return true;
        }
        return super.onTouchEvent(widget, buffer, event);
    }

    /**
     * Returns one lazily created instance shared by all callers.
     */
    public static MovementMethod getInstance() {
        if (sInstance == null)
            sInstance = new OverLinkMovementMethod();

        return sInstance;
    }
}
