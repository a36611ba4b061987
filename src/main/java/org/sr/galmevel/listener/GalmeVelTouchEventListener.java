/*
 * Sorts the raw touch stream into a single tap, a double tap or a drag, and reports each one
 * through OnDoubleClickListener. The caller passes every MotionEvent to dispatchTouchEvent. The
 * first DOWN schedules a timer for CLICK_DELAY + 50 ms. A second DOWN within CLICK_DELAY ms
 * reports a double tap, and a MOVE farther than MOVE_OFFSET px from the DOWN point reports a drag.
 * When the timer runs, it hops to the UI thread and reports a single tap only if no double tap,
 * drag or bind-exchange flag was set in the meantime. It then clears all counters and flags, and
 * onDestroy cancels the timer.
 */
package org.sr.galmevel.listener;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.Timer;
import java.util.TimerTask;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.util.UIThreadUtil;

public class GalmeVelTouchEventListener {

    SRLog log = new SRLog(GalmeVelTouchEventListener.class.getName(), BaseAppConfigure.LOG_LEVE);

    /**
     * Distance in pixels, compared after truncating to int: a 20.9 px shift counts as 20 and is
     * not a move, while 21.0 px is.
     */
    private static final int MOVE_OFFSET = 20;

    /**
     * Largest gap in ms between the first and second DOWN that still counts as a double tap; the
     * single-tap timer waits 50 ms longer so that a second DOWN at exactly 300 ms can set
     * isDoubleClick before the timer reads it.
     */
    private int CLICK_DELAY = 300;

    private OnDoubleClickListener listener;

    private static final int DRAG = 1;
    private static final int ZOOM = 2;

    /**
     * Counts DOWN events since the last reset; it drops back to 0 after a second DOWN, after a
     * drag, or when the timer runs.
     */
    private int clickCount;  //记录点击次数
    private long firstClickTime;  //记录第一次点击的时间

    private Timer cleanClickTimer = new Timer();

    /**
     * Holds the most recently scheduled task so clearTimer can cancel it.
     */
    private TimerTask mTimerTask;

    /**
     * These three flags veto the pending single tap; only the timer callback resets isDoubleClick
     * and isBindExchange.
     */
    private boolean isDoubleClick = false;
    private boolean isMoveClick = false;

    private int mLastAction = 0;

    /**
     * Position of the last DOWN; every MOVE is measured from here rather than from the previous
     * MOVE, so a slow drag still adds up past the threshold.
     */
    private float mLastMotionY;
    private float mLastMotionX;

    private boolean isBindExchange = false;


    public GalmeVelTouchEventListener(OnDoubleClickListener clickListener) {
        listener = clickListener;
    }


    public void dispatchTouchEvent(MotionEvent event) {
        float y = event.getY();
        float x = event.getX();

        // Secondary-pointer actions and ACTION_CANCEL match no case and are ignored.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastAction = MotionEvent.ACTION_DOWN;
                mLastMotionY = y;
                mLastMotionX = x;
                clickCount++;
                if (clickCount == 1) {
                    firstClickTime = SystemClock.elapsedRealtime();
                    isLog("dispatchTouchEvent...onSingleClick===11111111111firstClickTime==:" + firstClickTime);
                    // The Timer only times it; on the UI thread it reports a copy of the first DOWN
                    // event, as the system reuses the event itself, then resets all state.
                    final MotionEvent downEvent = MotionEvent.obtain(event);
                    mTimerTask = new TimerTask() {
                        @Override
                        public void run() {
                            UIThreadUtil.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    isLog("dispatchTouchEvent...onSingleClick===11111111111isDoubleClick==:" + isDoubleClick + "    isMoveClick:" + isMoveClick + "   isBindExchange:" + isBindExchange + "    listener:" + listener);
                                    if (listener != null && !isDoubleClick && !isMoveClick && !isBindExchange) {
                                        listener.onSingleClick(downEvent);
                                    }
                                    downEvent.recycle();
                                    clickCount = 0;
                                    firstClickTime = 0;
                                    isDoubleClick = false;
                                    isMoveClick = false;
                                    isBindExchange = false;
                                }
                            });
                        }
                    };
                    // With CLICK_DELAY at 300, the single-tap decision is made 350 ms after the
                    // first DOWN.
                    cleanClickTimer.schedule(mTimerTask, CLICK_DELAY + 50);
                } else if (clickCount == 2) {
                    isLog("dispatchTouchEvent...onSingleClick===2222222222222");
                    long doubleClickTime = SystemClock.elapsedRealtime();
                    if (doubleClickTime - firstClickTime <= CLICK_DELAY) {
                        if (listener != null) {
                            listener.onDoubleClick(event);
                        }
                        isDoubleClick = true;
                        isLog("dispatchTouchEvent...onSingleClick===333333333");
                    }
                    clickCount = 0;
                    firstClickTime = 0;
                }
                break;
            // UP reports nothing; tap decisions come only from DOWN and the timer, and this branch
            // only clears isMoveClick when no MOVE came between.
            case MotionEvent.ACTION_UP:
                if (mLastAction == MotionEvent.ACTION_DOWN) {
                    isLog("dispatchTouchEvent...onSingleClick===77777777777777....上次是按下事件，没有移动...");
                    isMoveClick = false;
                    mLastAction = MotionEvent.ACTION_UP;
                } else {
                    mLastAction = MotionEvent.ACTION_UP;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                mLastAction = MotionEvent.ACTION_MOVE;
                // Example: DOWN at (100,100) and MOVE to (100,125) gives 25 > 20, so it is a drag.
                boolean isYMove = (int) Math.abs(y - mLastMotionY) > MOVE_OFFSET;
                boolean isXMove = (int) Math.abs(x - mLastMotionX) > MOVE_OFFSET;
                // Every MOVE beyond the threshold calls onMoveClick again, so a drag yields a
                // stream of calls; clearing clickCount makes the next DOWN a new first tap with
                // its own timer.
                if (isYMove || isXMove) {
                    isLog("dispatchTouchEvent...onSingleClick===4444444444444");
                    if (listener != null) {
                        listener.onMoveClick(event);
                    }
                    isMoveClick = true;
                    clickCount = 0;
                    firstClickTime = 0;
                } else if (!isYMove && !isXMove) {
                    isLog("dispatchTouchEvent...onSingleClick===55555555555555");
                    isMoveClick = false;
                }
                break;
        }
    }

    /**
     * While true, the pending single tap is suppressed; the timer callback resets it to false, so
     * it has to be set again for each tap.
     */
    public void setBindExchange(boolean isBindExchange) {
        this.isBindExchange = isBindExchange;
    }

    public void onDestroy() {
        clearTimer();
    }


    /**
     * Cancelling the Timer stops its thread and drops queued tasks; the separate mTimerTask.cancel
     * covers the task reference kept in the field.
     */
    private void clearTimer() {
        if (cleanClickTimer != null) {
            cleanClickTimer.cancel();
            cleanClickTimer.purge();
            cleanClickTimer = null;
        }

        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    private void isLog(String msg) {
    }

    /**
     * Every callback receives the triggering event; onSingleClick gets a copy of the first DOWN,
     * which is recycled right after the call returns.
     */
    public interface OnDoubleClickListener {
        void onSingleClick(MotionEvent event);

        void onDoubleClick(MotionEvent event);

        void onMoveClick(MotionEvent event);

    }
}
