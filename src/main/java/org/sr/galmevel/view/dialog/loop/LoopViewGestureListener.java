/*
 * Forwards a fling on the LoopView to its fling method, passing only the vertical velocity. It
 * returns true so the gesture counts as handled.
 */
package org.sr.galmevel.view.dialog.loop;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns a fling on the LoopView into an inertial scroll.
 */
final class LoopViewGestureListener extends GestureDetector.SimpleOnGestureListener {

    final LoopView loopView;

    LoopViewGestureListener(LoopView loopview) {
        this.loopView = loopview;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        loopView.fling(velocityY);
        return true;
    }
}
