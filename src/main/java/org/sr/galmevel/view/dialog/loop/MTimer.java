/*
 * Timer task that snaps a LoopView to the nearest item boundary once scrolling stops. On its first
 * run it turns the leftover offset into a signed distance. Each later run adds a tenth of what
 * remains, at least one pixel, to loopView.totalScrollY and posts a redraw to the view's handler.
 * When the distance reaches zero it cancels its timer and posts WHAT_ITEM_SELECTED.
 */
package org.sr.galmevel.view.dialog.loop;

import java.util.Timer;
import java.util.TimerTask;

final class MTimer extends TimerTask {

    final int startOffset;
    final Timer timer;
    final LoopView loopView;

    int stepSize;

    /**
     * Integer.MAX_VALUE marks the distance as not yet computed.
     */
    int remainingDistance;

    MTimer(LoopView loopView, int startOffset, Timer timer) {
        this.loopView = loopView;
        this.startOffset = startOffset;
        this.timer = timer;
        remainingDistance = 2147483647;
        this.stepSize = 0;
    }

    public final void run() {
        // first run: compute the distance needed to snap to the nearest item
        if (this.remainingDistance == 2147483647) {
            // With item height h = lineSpacingMultiplier * maxTextHeight, an offset past half an
            // item moves on to the next boundary; a smaller one moves back to zero. For h = 100:
            // offset 70 gives 30, offset 30 gives -30, offset -70 gives -30 and offset -30 gives
            // 30.
            if (this.startOffset < 0) {
                if (-this.startOffset > this.loopView.lineSpacingMultiplier * this.loopView.maxTextHeight / 2.0F)
                    this.remainingDistance = (int) (-this.loopView.lineSpacingMultiplier * this.loopView.maxTextHeight - startOffset);
                else
                    this.remainingDistance = -this.startOffset;
            } else if (this.startOffset > (this.loopView.lineSpacingMultiplier * (this.loopView).maxTextHeight / 2.0F))
                this.remainingDistance = (int) ((this.loopView.lineSpacingMultiplier * this.loopView.maxTextHeight) - this.startOffset);
            else
                this.remainingDistance = -this.startOffset;
        }
        // move a tenth of the remaining distance, at least one pixel
        this.stepSize = (int) (0.1F * this.remainingDistance);
        if (this.stepSize == 0) {
            if (this.remainingDistance < 0)
                this.stepSize = -1;
            else
                this.stepSize = 1;
        }
        // Each step carries the distance's sign and is never larger than the distance, so the
        // distance lands on exactly zero; for 30 the steps are 3, 2, 2, 2, 2 and then ones.
        if (Math.abs(this.remainingDistance) <= 0) {
            this.timer.cancel();
            this.loopView.handler.sendEmptyMessage(MessageHandler.WHAT_ITEM_SELECTED);
        } else {
            loopView.totalScrollY = loopView.totalScrollY + this.stepSize;
            loopView.handler.sendEmptyMessage(MessageHandler.WHAT_INVALIDATE_LOOP_VIEW);
            this.remainingDistance = this.remainingDistance - this.stepSize;
        }
    }
}
