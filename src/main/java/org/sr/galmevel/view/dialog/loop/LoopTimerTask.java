/*
 * Runs one fling. Each timer tick moves the wheel by a decaying velocity and signals a redraw
 * through the view's handler. When the speed drops to 20 or less, the task cancels its own timer
 * and asks for a smooth scroll instead.
 */
package org.sr.galmevel.view.dialog.loop;

import java.util.Timer;
import java.util.TimerTask;

final class LoopTimerTask extends TimerTask {

    final LoopView loopView;
    float velocity;
    final float initialVelocity;
    final Timer timer;

    LoopTimerTask(LoopView LoopView, float f, Timer timer) {
        super();
        this.loopView =  LoopView;
        this.initialVelocity = f;
        this.timer = timer;
        // Marker meaning no velocity has been set yet; the first run replaces it.
        velocity = 2.14748365E9f;
    }

    public final void run() {
        if (velocity == 2.14748365E9f) {
            // Speeds beyond 2000 in either direction are capped, e.g. -3500 starts at -2000.
            if (Math.abs(this.initialVelocity) > 2000f) {
                if (initialVelocity > 0.0f) {
                    velocity = 2000f;
                } else {
                    velocity = -2000f;
                }
            } else {
                velocity = this.initialVelocity;
            }
        }
        if (Math.abs(velocity) >= 0.0f && Math.abs(velocity) <= 20f) {
            timer.cancel();
            loopView.handler.sendEmptyMessage(MessageHandler.WHAT_SMOOTH_SCROLL);
            return;
        }
        // Each tick moves velocity/100 pixels, truncated: 2000 moves 20 and 150 moves 1. A
        // positive velocity lowers totalScrollY.
        int i = (int) ((velocity * 10f) / 1000f);
        loopView.totalScrollY = loopView.totalScrollY - i;
        if (!loopView.isLoop) {
            // Without looping, hitting either end clamps the scroll and sets the speed to 40 or
            // -40. The decay below cuts that to 20 in the same tick, so the next tick ends the
            // fling.
            if (loopView.totalScrollY <= ((int) ((-loopView.positon) * (loopView.lineSpacingMultiplier * loopView.maxTextHeight)))) {
                velocity = 40f;
                loopView.totalScrollY = (int) ((-loopView.positon) * (loopView.lineSpacingMultiplier * loopView.maxTextHeight));
            } else if (loopView.totalScrollY >= ((int) ((loopView.arrayList.size() - 1 - loopView.positon) * (loopView.lineSpacingMultiplier * loopView.maxTextHeight)))) {
                loopView.totalScrollY = (int) ((loopView.arrayList.size() - 1 - loopView.positon) * (loopView.lineSpacingMultiplier * loopView.maxTextHeight));
                velocity = -40f;
            }
        }
        // Speed moves 20 toward zero each tick, so a capped 2000 fling stops after 99 ticks, about
        // two seconds at the 20 ms period set in fling.
        if (velocity <0.0f ) {
            velocity = velocity + 20f;
        } else {
            velocity = velocity - 20f;
        }
        loopView.handler.sendEmptyMessage(MessageHandler.WHAT_INVALIDATE_LOOP_VIEW);
    }
}
