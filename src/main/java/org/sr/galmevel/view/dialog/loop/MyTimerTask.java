/*
 * Timer task that scrolls a LoopView toward targetIndex by 10 pixels per run, then hands over to
 * the snap scroll. On its first run it sets the distance to (targetIndex - current item) times the
 * item height and picks the scroll direction.
 */
package org.sr.galmevel.view.dialog.loop;

import java.util.Timer;
import java.util.TimerTask;

final class MyTimerTask extends TimerTask {

    final int targetIndex;
    final Timer timer;
    final LoopView loopView;

    float speed;
    float remainingDistance;

    MyTimerTask(LoopView loopView, int targetIndex, Timer timer) {
        this.loopView = loopView;
        this.targetIndex = targetIndex;
        this.timer = timer;
        remainingDistance = 2147483647;
        speed = 0.0F;
    }

    public final void run() {
        if (remainingDistance == 2147483647) {
            remainingDistance = (this.targetIndex - LoopView.getSelectItem
                    (this.loopView)) * this.loopView.lineSpacingMultiplier * this.loopView.maxTextHeight;
            //scroll direction towards the target item
            if (this.targetIndex > LoopView.getSelectItem(this.loopView))
                this.speed = -1000.0F;
            else
                this.speed = 1000.0F;
        }
        if (Math.abs(this.remainingDistance) < 1.0F) {
            this.timer.cancel();
            this.loopView.handler.sendEmptyMessage(MessageHandler.WHAT_SMOOTH_SCROLL);
        } else {
            // A speed of ±1000 gives a step of ±10. Example: moving from item 1 to item 3 with
            // item height 40 gives distance 80 and step -10, so totalScrollY grows by 10 each run
            // until the distance is under one pixel; then WHAT_SMOOTH_SCROLL is posted.
            int sign = (int) (this.speed * 10.0F / 1000.0F);
            //do not step past the remaining distance
            if (Math.abs(this.remainingDistance) < Math.abs(sign)) {
                sign = (int) -this.remainingDistance;
            }
            loopView.totalScrollY -= sign;
            remainingDistance += sign;
            loopView.handler.sendEmptyMessage(MessageHandler.WHAT_INVALIDATE_LOOP_VIEW);
        }
    }
}
