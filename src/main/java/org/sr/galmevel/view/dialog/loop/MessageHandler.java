/*
 * Performs LoopView work on the handler's looper thread, so timer tasks running on a Timer thread
 * post codes here instead of touching the view: a redraw, starting the snap scroll through
 * LoopView.startScrollTimerOf, or notifying the select listener.
 */
package org.sr.galmevel.view.dialog.loop;

import android.os.Handler;
import android.os.Message;

final class MessageHandler extends Handler {
    final static int WHAT_INVALIDATE_LOOP_VIEW = 1000;
    final static int WHAT_SMOOTH_SCROLL = 2000;
    final static int WHAT_ITEM_SELECTED = 3000;
    final LoopView loopView;

    MessageHandler(LoopView loopView) {
        this.loopView = loopView;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == MessageHandler.WHAT_INVALIDATE_LOOP_VIEW)
            loopView.invalidate();
        if (msg.what == MessageHandler.WHAT_SMOOTH_SCROLL) {
            LoopView.startScrollTimerOf(loopView);
        } else if (msg.what == MessageHandler.WHAT_ITEM_SELECTED)
            loopView.notifySelectListener();
        super.handleMessage(msg);
    }
}
