/*
 * Passes the wheel's current item, with negatives read as 0, to its selection listener.
 */
package org.sr.galmevel.view.dialog.loop;

final class LoopRunnable implements Runnable {

    final LoopView loopView;

    LoopRunnable(LoopView loopview) {
        this.loopView = loopview;
    }

    public final void run() {
        loopView.loopListener.onItemSelect(LoopView.getSelectItem(loopView));
    }
}
