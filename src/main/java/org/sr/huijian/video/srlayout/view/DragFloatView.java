/*
 * A frame layout that the user can drag by touch once custom dragging is switched on. It moves by
 * calling layout() with new edges rather than by changing layout params. On touch-down it reads
 * the measured size of an ancestor to use as its bounds. Each move shifts it by the raw pointer
 * delta, clamped to a side inset and to top and bottom distances. On release it animates sideways
 * to the nearer edge, saves the side and vertical position through DragViewPositionSpUtil, and
 * reports drag start and end to DragViewEvent, while ancestor interception stays blocked during
 * the gesture.
 */
package org.sr.huijian.video.srlayout.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import org.sr.huijian.video.srlayout.event.DragViewEvent;
import org.sr.huijian.video.srlayout.util.DragViewPositionSpUtil;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.util.ScreenUtils;
import org.fenratia.huijian.video.srlayout.R;

/**
 * 可拖动浮动窗口。这里的拖动是通过设置(layout)容器的位置参数实现
 *
 */
public class DragFloatView extends FrameLayout{
    private final String TAG = DragFloatView.class.getName();
    private SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);

    private float lastX; // 上次按压的 x 坐标
    private float lastY; // 上次按压的 y 坐标

    /**
     * Bounds used for every clamp; set on touch-down from an ancestor, and by onLayout from the
     * direct parent while no gesture is running.
     */
    private int mRootMeasuredWidth = 0; // 根布局宽度
    private int mRootMeasuredHeight = 0; // 根布局高度
    /**
     * Besides the left and right inset, this value also serves as the base margin for top and
     * bottom, because initView copies it into edgesMargin.
     */
    private int hideSize = 0; // 贴边时与左右边缘的距离
    private int edgesMargin = 0; //距上下左右的边距
    /**
     * Must be true, together with isDrag, for onTouchEvent to consume an event; it also gates the
     * bounds refresh in onLayout.
     */
    private boolean mIsDrug = true;
    private boolean mCustomIsAttach = true;
    /**
     * Off by default, so touches get FrameLayout's normal handling until setCustomIsDrag(true) is
     * called.
     */
    private boolean mCustomIsDrag = false;
    /**
     * Set once a move in the current gesture has a non-zero delta; after that every later move
     * counts as a drag, even one with zero delta.
     */
    private boolean isDraged = false;
    /**
     * Reset only on ACTION_DOWN, so after a drag the ACTION_UP is also consumed and default
     * handling never sees it.
     */
    private boolean isDrag = false;
    /**
     * True from DOWN until UP or CANCEL; while set, onLayout keeps the ancestor bounds taken on
     * DOWN.
     */
    private boolean mInGesture = false;


    // 在布局文件中引用时，调用此构造方法
    public DragFloatView(Context context, AttributeSet attrs) {
        // 调用下面的构造方法
        this(context, attrs, 0);
    }

    public DragFloatView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    // 自己构建包含FloatView布局时，调用此构造方法
    public DragFloatView(Context context) {
        this(context, null);
    }

    private void initView() {
        mRootMeasuredWidth = 0;
        mRootMeasuredHeight = 0;
        // Four fifths of the 10dp dimension, using integer math: at 3x density 10dp is 30px, so
        // the inset is 24px.
        hideSize = EnContext.get().getResources().getDimensionPixelSize(R.dimen.sr_srlayout_dp_10) * 4 / 5;
        edgesMargin = hideSize;
    }

    public void setCustomIsDrag(boolean customIsDrag) {
        this.mCustomIsDrag = customIsDrag;

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With dragging off, ancestors may intercept again and FrameLayout handles the event.
        if (!mCustomIsDrag) {
            customRequestDisallowInterceptTouchEvent(false);
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:  // 按下动作记忆按压点坐标
                customRequestDisallowInterceptTouchEvent(true);
                isDrag = false;
                isDraged = false;
                mInGesture = true;
                // The parent, then the grandparent, then the third ancestor each overwrite the
                // bounds when present, so the outermost one that exists wins.
                ViewGroup viewGroupSingle = (ViewGroup)getParent();
                if(viewGroupSingle != null) {
                    mRootMeasuredHeight = viewGroupSingle.getMeasuredHeight();
                    mRootMeasuredWidth = viewGroupSingle.getMeasuredWidth();
                }
                ViewGroup viewGroup = (ViewGroup)getParent().getParent();
                if(viewGroup != null) {
                    mRootMeasuredHeight = viewGroup.getMeasuredHeight();
                    mRootMeasuredWidth = viewGroup.getMeasuredWidth();
                }
                ViewGroup viewGroup3 = getAncestor(3) instanceof ViewGroup ? (ViewGroup)getAncestor(3) : null;
                if(viewGroup3 != null) {
                    mRootMeasuredHeight = viewGroup3.getMeasuredHeight();
                    mRootMeasuredWidth = viewGroup3.getMeasuredWidth();
                }
                isLog("mScreenWidth mRootMeasuredWidth： " + mRootMeasuredWidth + "   mRootMeasuredHeight:" + mRootMeasuredHeight);

                DragViewEvent.getInstance().dragEvent(true);

                // 捕获手指触摸点位置
                lastX = event.getRawX();
                lastY = event.getRawY();

                break;
            case MotionEvent.ACTION_MOVE:  // 滑动事件
                customRequestDisallowInterceptTouchEvent(true);
                DragViewEvent.getInstance().dragEvent(true);
                // Delta in screen pixels since the previous event, truncated to int; lastX and
                // lastY are updated after each move, so each step adds only the new offset.
                int dx = (int) (event.getRawX() - lastX);
                int dy = (int) (event.getRawY() - lastY);
                if (isDraged) {
                    isDrag = true;
                } else {
                    if (dx != 0 || dy != 0) {
                        isDraged = true;
                        isDrag = true;
                    } else {
                        isDraged = false;
                    }
                }

                // The current rectangle is first pulled back inside the allowed area, and only
                // then is the delta added.
                int top = getTop();
                int left = getLeft();
                int right = getRight();
                int bottom = getBottom();
                if (top <= getTopDistance()) {
                    top = getTopDistance();
                    bottom = getTopDistance() + getHeight();
                }
                if (bottom > mRootMeasuredHeight - getBottomDistance()) {
                    top = mRootMeasuredHeight - getHeight() - getBottomDistance();
                    bottom = mRootMeasuredHeight - getBottomDistance();
                }
                if (left <= hideSize) {
                    left = hideSize;
                    right = hideSize + getWidth();
                }
                if (right >= mRootMeasuredWidth - hideSize) {
                    left = mRootMeasuredWidth - getWidth() - hideSize;
                    right = mRootMeasuredWidth - hideSize;
                }

                // Example: inset 24, left 30, dx -10 gives 20, which is not above 24, so left
                // becomes 24. The right-edge check runs after this one and wins if both apply,
                // just as the bottom check wins over the top.
                if (left + dx <= hideSize) {
                    left = hideSize;
                    right = hideSize + getWidth();
                } else {
                    left = left + dx;
                    right = right + dx;
                }
                if (right >= mRootMeasuredWidth - hideSize) {
                    left = mRootMeasuredWidth - getWidth() - hideSize;
                    right = mRootMeasuredWidth - hideSize;
                }
                if (top + dy <= getTopDistance()) {
                    top = getTopDistance();
                    bottom = getTopDistance() + getHeight();
                } else {
                    top = top + dy;
                    bottom = bottom + dy;
                }
                if (bottom > mRootMeasuredHeight - getBottomDistance()) {
                    top = mRootMeasuredHeight - getHeight() - getBottomDistance();
                    bottom = mRootMeasuredHeight - getBottomDistance();
                }
                layout(left, top, right, bottom);
                // 调用系统layout方法重新定位 在旧的位置基础上移动（dx,dy）
                // 以水平方向为例:前两个参数是左上角的坐标点，后两个是右下角的坐标点
                lastX = (int) event.getRawX(); // 记录位移后的按压点坐标，这里不可以使用
                lastY = (int) event.getRawY(); // event.getX(); event.getY(); 否则取到的是相对当前整个布局的左上角坐标值
                break;
            case MotionEvent.ACTION_UP: // 松开 手指处理
                customRequestDisallowInterceptTouchEvent(false);
                DragViewEvent.getInstance().dragEvent(false);
                // Example: a 1080px root and a 200px view give 440, so a left of 300 snaps to the
                // left edge and a left of 500 snaps to the right edge.
                int disDrag = (mRootMeasuredWidth - getWidth()) / 2; // 屏幕二分之一(中线)
                int allLength = disDrag - hideSize;
                // The vertical target is clamped as during moves, so the snap also brings the view
                // back between the top and bottom distances.
                int top2 = getTop();
                int bottom2 = getBottom();
                if (top2 <= getTopDistance()) {
                    top2 = getTopDistance();
                    bottom2 = getTopDistance() + getHeight();
                }
                if (bottom2 >= mRootMeasuredHeight - getBottomDistance()) {
                    bottom2 = mRootMeasuredHeight - getBottomDistance();
                    top2 = bottom2 - getHeight();
                }

                isLog("ACTION_UP:  " + mRootMeasuredWidth + "  getRight:  " + getWidth() + "   hideSize: " + hideSize);
                if (getLeft() < disDrag) { // 处于左侧区域 滑动到左侧边缘
                    int transNumPx = allLength == 0 ? 0 : (getLeft() - hideSize) * 0 / (allLength);
                    animSlide(this, getLeft(), hideSize, 200, top2, bottom2);
                    DragViewPositionSpUtil.setDragViewPositionRight(false);
                } else { //处于右侧区域
                    int transNumPx = allLength == 0 ? 0 : (mRootMeasuredWidth - getRight() - hideSize) * 0 / (allLength);

                    animSlide(this, getLeft(), mRootMeasuredWidth - getWidth() - hideSize, 200, top2, bottom2);
                    DragViewPositionSpUtil.setDragViewPositionRight(true);
                }
                // Stores the top for the root's current shape and a scaled value for the other. In
                // a 1080x1920 root with top 960, Y is 960 and LandY is 960*1080/1920 = 540. In a
                // 1920x1080 root with top 540, LandY is 540 and Y is 540*1920/1080 = 960.
                if (mRootMeasuredWidth < mRootMeasuredHeight) {
                    DragViewPositionSpUtil.setDragViewPositionY(getTop());
                    DragViewPositionSpUtil.setDragViewPositionLandY(getTop() * mRootMeasuredWidth / mRootMeasuredHeight);
                }else {
                    DragViewPositionSpUtil.setDragViewPositionLandY(getTop());
                    DragViewPositionSpUtil.setDragViewPositionY(getTop() * mRootMeasuredWidth / mRootMeasuredHeight);
                }


                isLog("DragFloatView000  getLeft:" + (getLeft()) + "getTop:  " + getTop() + "    getRight: " + (getRight())
                + "   getBottom: " + getBottom());
                mInGesture = false;

                break;
            // Cancel only releases interception and ends the gesture; no snap and no position save
            // happen.
            case MotionEvent.ACTION_CANCEL:
                customRequestDisallowInterceptTouchEvent(false);
                mInGesture = false;
                break;
        }

        // true：拦截用户事件，不传递  false：把事件传下去
        if (isDrag && mIsDrug) {
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }

    /**
     * 动画滑动
     */
    public void animSlide(final View view, final int from, final int to, int time, final int top, final int bottom) {

        // Only the left edge is animated. Each frame relayouts at the animated left using the
        // view's current width and the fixed top and bottom, so the vertical snap already applies
        // on the first frame.
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        isLog("from   " + (from) + "   " + to);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                int temp = (int) animator.getAnimatedValue();
                DragFloatView.this.layout(temp, top, temp + view.getWidth(), bottom);
            }
        });
        // A negative duration is raised to 0, so the slide jumps straight to its target.
        if (time < 0) {
            time = 0;
        }
        animator.setDuration(time);
        animator.start();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Outside a gesture the bounds follow the direct parent's measured size; during one, the
        // ancestor size captured on DOWN stays in effect.
        if (mIsDrug && !mInGesture) {
            ViewGroup viewGroup = (ViewGroup)getParent();
            if(viewGroup != null) {
                mRootMeasuredHeight = viewGroup.getMeasuredHeight();
                mRootMeasuredWidth = viewGroup.getMeasuredWidth();
                isLog("mScreenWidth mRootMeasuredWidth： " + mRootMeasuredWidth + "   mRootMeasuredHeight:" + mRootMeasuredHeight);
            }
                isLog("DragFloatView111  getLeft:" + (getLeft()) + " left: " + left + "   getTop:  " + getTop() + " Top: " + top + "    getRight: " + (getRight())
                        + " right: " + (right) + "   getBottom: " + getBottom() + " bottom: " + bottom);
        }
    }

    /**
     * The top limit is edgesMargin, plus the status bar height when the root is taller than wide,
     * plus 50dp when headViewIsVisiable is set. Example: margin 24, status bar 72 and 50dp = 150
     * at 3x give 246 in portrait with the header.
     */
    private int getTopDistance() {
        int result = edgesMargin;
        if (BaseAppConfigure.headViewIsVisiable) {
            if (mRootMeasuredHeight > mRootMeasuredWidth) { //竖屏
                result = edgesMargin + ScreenUtils.getStatusBarHeight(EnContext.get());

            }
            if (BaseAppConfigure.headViewIsVisiable) {
                result = result + EnContext.get().getResources().getDimensionPixelSize(R.dimen.sr_srlayout_dp_50);
            }
        } else {
            if (mRootMeasuredHeight > mRootMeasuredWidth) { //竖屏
                result = edgesMargin + ScreenUtils.getStatusBarHeight(EnContext.get());

            }
        }
        return result;
    }

    /**
     * edgesMargin plus a 68dp band, added only when headViewExist and headViewIsVisiable are both
     * set.
     */
    private int getBottomDistance() {
        int result = edgesMargin;
        if (BaseAppConfigure.headViewExist) {
            if (BaseAppConfigure.headViewIsVisiable) {
                result = edgesMargin + EnContext.get().getResources().getDimensionPixelSize(R.dimen.sr_srlayout_dp_68);
            }
        }
        return result;
    }

    private void isLog(String log) {

    }

    /**
     * Applies the same flag to up to six ancestor levels: the direct parent always, and each
     * higher level only when getAncestor finds it non-null.
     */
    private void customRequestDisallowInterceptTouchEvent(boolean disallowInterceptTouchEvent) {
        isLog( "onTouchEvent......a:" + getParent());
        getParent().requestDisallowInterceptTouchEvent(disallowInterceptTouchEvent);
        if(getParent().getParent() != null) {
            isLog( "onTouchEvent......b:" + getParent().getParent());
            getParent().getParent().requestDisallowInterceptTouchEvent(disallowInterceptTouchEvent);
        }
        if(getAncestor(3) != null) {
            isLog( "onTouchEvent......c:" + getParent().getParent().getParent());
            getParent().getParent().getParent().requestDisallowInterceptTouchEvent(disallowInterceptTouchEvent);
        }
        if(getAncestor(4) != null) {
            isLog( "onTouchEvent.....d:" + getParent().getParent().getParent().getParent());
            getParent().getParent().getParent().getParent().requestDisallowInterceptTouchEvent(disallowInterceptTouchEvent);
        }
        if(getAncestor(5) != null) {
            isLog( "onTouchEvent......e:" + getParent().getParent().getParent().getParent().getParent());
            getParent().getParent().getParent().getParent().getParent().requestDisallowInterceptTouchEvent(disallowInterceptTouchEvent);
        }
        if(getAncestor(6) != null) {
            isLog("onTouchEvent......f:" + getParent().getParent().getParent().getParent().getParent().getParent());
            getParent().getParent().getParent().getParent().getParent().getParent().requestDisallowInterceptTouchEvent(disallowInterceptTouchEvent);
        }
    }

    /**
     * Level 1 is the direct parent; the walk stops early and returns null once getParent returns
     * null.
     */
    private ViewParent getAncestor(int level) {
        ViewParent parent = getParent();
        for (int i = 1; i < level && parent != null; i++) {
            parent = parent.getParent();
        }
        return parent;
    }

}
