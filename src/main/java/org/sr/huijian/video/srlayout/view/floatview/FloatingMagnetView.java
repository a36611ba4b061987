/*
 * A draggable FrameLayout that keeps itself inside a screen size supplied through setShareStatus
 * and re-places itself through resetLabelPosition. On a touch down, dispatchTouchEvent records the
 * start position; each move past 15 px on both axes drags the view within bounds and stores the
 * result in mDesX/mDesY. On the up that ends a drag, the event is swallowed and
 * FloatingView.get().onResetClick() is called. resetLabelPosition reads the visibility flag from
 * setShareStatus, the size from setMeasure and the stored drag position. The screen fields stay 0
 * until setShareStatus gets a non-null point, so it should run before setMeasure.
 */
package org.sr.huijian.video.srlayout.view.floatview;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.fenratia.galmevel.base.util.log.SRLog;

import org.sr.huijian.video.srlayout.contant.LayoutConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;

public class FloatingMagnetView extends FrameLayout {

    SRLog log = new SRLog(FloatingMagnetView.class.getName(), BaseAppConfigure.LOG_LEVE);
    private boolean isWatchShare = false;
    protected int mScreenWidth;
    private int mScreenHeight;
    /**
     * Picks the branch in resetLabelPosition: GONE is treated as collapsed and any other value as
     * expanded.
     */
    private int visibility = View.GONE;
    private int floatX = 10;
    /**
     * Recomputed only in the collapsed branch, so the expanded branch reuses the last collapsed
     * value, or 0 if the view was never collapsed.
     */
    private int floatY = 0;
    /**
     * The size the content is about to take, which may differ from getWidth(); the expanded branch
     * compares it with the room to the right of mDesX.
     */
    private int specWidth;
    private int specHeight;

    public FloatingMagnetView(Context context, AttributeSet attrs,
                              int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public FloatingMagnetView(Context context) {
        this(context, null);
    }

    public FloatingMagnetView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * A null point keeps the previous screen size. This method does not re-place the view; only
     * setMeasure triggers resetLabelPosition.
     */
    public void setShareStatus(boolean isWatchShare, int visibility,
                               Point point) {
        this.isWatchShare = isWatchShare;
        this.visibility = visibility;
        if (point != null) {
            mScreenWidth = point.x;
            mScreenHeight = point.y;
        }
        isLog("FloatingDraggedView..............mScreenWidth:" + mScreenWidth + "    mScreenHeight:" + mScreenHeight);
    }

    /**
     * When isMeasure is true, the stored drag position is forgotten, so resetLabelPosition falls
     * back to the default spot at x 10.
     */
    public void setMeasure(int width, int height, boolean isMeasure) {
        this.specWidth = width;
        this.specHeight = height;
        isLog("FloatingDraggedView.......setMeasure...width:" + width + "    height:" + height);
        if (isMeasure) {
            mDesX = 0;
            mDesY = 0;
        }
        resetLabelPosition();
    }

    /**
     * Set on the first qualifying move and read on the next up; it is reset only at the next down.
     */
    private boolean mDraging = false;
    /**
     * Raw values are screen coordinates of the finger at the down; mOriginalX/Y are the view's own
     * x/y at that moment.
     */
    private float mOriginalRawX;
    private float mOriginalRawY;
    private float mOriginalX;
    private float mOriginalY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mDraging = false;
                changeOriginalTouchParams(event);
                isLog("EnFloatingView......设置当前选中的线条...手指按下.....");
                break;
            case MotionEvent.ACTION_MOVE:
                isLog("FloatingView......dispatchTouchEvent......ACTION_MOVE...mOriginalRawX：" + mOriginalRawX + "  getRawX:" + event.getRawX() + "  mOriginalRawY:" + mOriginalRawY + "  getRawY:" + event.getRawY());
                // Both axes must move more than 15 px from the down point, so a 100 px sideways
                // move with 10 px vertical drift is not a drag. Each move is checked against the
                // down point, not the previous move.
                if (Math.abs(mOriginalRawX - event.getRawX()) > 15 && Math.abs(mOriginalRawY - event.getRawY()) > 15) {
                    isLog("FloatingView......dispatchTouchEvent.....移动了....");
                    mDraging = true;
                    updateViewPosition(event);
                    // Returning without calling super keeps children from receiving drag moves.
                    return false;
                } else {
                    isLog("FloatingView......dispatchTouchEvent.....点击....");
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mDraging) {
                    // Swallowing the up after a drag keeps children from treating it as a click.
                    FloatingView.get().onResetClick();
                    return false;
                }
                mDraging = false;
                isLog("FloatingView......设置当前选中的线条.....抬起....mDraging：" + mDraging);
                break;
            case MotionEvent.ACTION_CANCEL:
                isLog("FloatingView......设置当前选中的线条.....取消....");
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    private void updateViewPosition(MotionEvent event) {
        // Start x plus finger travel: mOriginalX 50 with raw x going from 100 to 300 gives 250,
        // then clamped to the left edge.
        float desX = mOriginalX + event.getRawX() - mOriginalRawX;
        float desY;
        desX = desX < 0 ? 0 : desX;
        // In landscape with a notch, the right limit keeps an extra 120 px margin: screen width
        // 2000 and view width 200 give a maximum x of 1680.
        if (mScreenWidth > mScreenHeight && LayoutConfigure.isHasNotchScreen) {
            if (desX > mScreenWidth - getWidth() - 120) {
                desX = mScreenWidth - getWidth() - 120;
            }
        } else {
            if (desX > mScreenWidth - getWidth()) {
                desX = mScreenWidth - getWidth();
            }
        }

        setX(desX);

        desY = mOriginalY + event.getRawY() - mOriginalRawY;
        desY = desY < 0 ? 0 : desY;
        if (desY > mScreenHeight - getHeight()) {
            desY = mScreenHeight - getHeight();
        }
        setY(desY);
        // Kept so that resetLabelPosition can restore the dragged spot after a size or state
        // change.
        mDesX = desX;
        mDesY = desY;
    }

    /**
     * The pair (0, 0) means "not moved", so a view dragged exactly to the top-left corner is also
     * put back at the default spot.
     */
    private float mDesX, mDesY = 0;

    private void changeOriginalTouchParams(MotionEvent event) {
        mOriginalX = getX();
        mOriginalY = getY();
        mOriginalRawX = event.getRawX();
        mOriginalRawY = event.getRawY();
    }

    public void resetLabelPosition() {
        try {
            int footHeight = BaseAppConfigure.footHeight;
            if (visibility == View.GONE) {//合起来的
                if (mScreenWidth > mScreenHeight) {//横屏状态
                    // Landscape leaves a 50 px margin above the bottom. Portrait also subtracts
                    // footHeight: height 1920, specHeight 200 and footHeight 100 give 1570.
                    floatY = mScreenHeight - specHeight - 50;
                } else {

                    floatY = mScreenHeight - specHeight - footHeight - 50;
                }
                isLog("resetLabelPosition......合起來的......floatY:" + floatY + "     specWidth;" + specWidth + "   getWidth:" + getWidth() + "     specHeight;" + specHeight + "   mDesX:" + mDesX + "  mDesY:" + mDesY + "      footHeight:" + footHeight);
                if (mDesX == 0 && mDesY == 0) {//没有移动
                    setX(10.0F);
                    setY(floatY);
                    isLog("resetLabelPosition......合起來的.....没有移动.floatY:" + floatY);
                } else {
                    setX(mDesX);
                    setY(mDesY);
                    isLog("resetLabelPosition......合起來的.....移动后的.mDesX:" + mDesX + "  mDesY:" + mDesY);
                }
            } else {//展开的
                // Expanded content fits when its width is less than the room from mDesX to the
                // right edge; an unmoved view gives the full screen width.
                if (specWidth < mScreenWidth - mDesX) {
                    isLog("resetLabelPosition......展开的（沒有超出屏幕）......specWidth:" + specWidth + "   getWidth:" + getWidth() + "   mDesX:" + mDesX + "  mDesY:" + mDesY);
                    if (mDesX == 0 && mDesY == 0) {//没有移动
                        setX(10.0F);
                        setY(floatY);
                        isLog("resetLabelPosition......展开的（沒有超出屏幕）......没有移动floatY:" + floatY);

                    } else {
                        setX(mDesX);
                        setY(mDesY);
                        isLog("resetLabelPosition......展开的（沒有超出屏幕）......移动后的mDesX:" + mDesX + "   mDesY:" + mDesY);
                    }
                } else {
                    isLog("resetLabelPosition......展开的（超出屏幕了）......specWidth:" + specWidth + "   getWidth:" + getWidth() + "   mDesX:" + mDesX + "  mDesY:" + mDesY + "   floatX:" + floatX);
                    if (mDesX == 0 && mDesY == 0) {//没有移动
                        setX(10.0F);
                        setY(floatY);
                        isLog("resetLabelPosition......展开的（超出屏幕了）.....没有移动.floatY:" + floatY);
                    } else {
                        int width = getWidth();
                        // Keeps the right edge where the current width ends: mDesX 900, width 100,
                        // specWidth 400 gives x 600. The result is clamped at 0.
                        int desX = (int) Math.max(0, mDesX + width - specWidth);
                        setX(desX);
                        setY(mDesY);
                        isLog("resetLabelPosition......展开的（超出屏幕了）.....移动后的.x:" + desX + "   mDesY:" + mDesY);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The body is empty, so log text is built by the callers and then discarded.
     */
    private void isLog(String log) {
    }
}
