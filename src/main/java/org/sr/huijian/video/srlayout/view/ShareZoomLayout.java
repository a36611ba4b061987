/*
 * Turns touch gestures on a shared video into zoom and pan commands for a GLFrameRenderer, but
 * only while share mode is set; otherwise touches get FrameLayout's default handling. onTouchEvent
 * tracks the gap between two fingers and the last touch point, then calls the renderer's setZoom
 * and matrix with the gap ratio and per-move offsets. The boolean from each matrix call is kept,
 * and it decides whether ancestors may intercept touches; customRequestDisallowInterceptTouchEvent
 * pushes that choice up the parent chain. DragViewEvent is told whether each step is a two-finger
 * scale. clearScale resets both this view's gesture state and the renderer's.
 */
package org.sr.huijian.video.srlayout.view;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.fenratia.galmevel.base.util.log.SRLog;

import org.sr.huijian.video.srlayout.event.DragViewEvent;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.pub.PubLogUtil;
import org.fenratia.srpass.render.GLFrameRenderer;

public class ShareZoomLayout extends FrameLayout {

    private final static String TAG = "ShareZoomLayout";
    private SRLog log = new SRLog(ShareZoomLayout.TAG, BaseAppConfigure.LOG_LEVE);
    private int mRootMeasuredWidth = 0;
    private int mRootMeasuredHeight = 0;
    /**
     * Gate for all custom handling: while false, onTouchEvent goes straight to the superclass and
     * the renderer is never touched.
     */
    private boolean mIsShare = false;

    public GLFrameRenderer getYuvFrameRenderer() {
        return yuvFrameRenderer;
    }

    public void setYuvFrameRenderer(GLFrameRenderer yuvFrameRenderer) {
        this.yuvFrameRenderer = yuvFrameRenderer;
    }

    /**
     * Receives every zoom and pan command, and getCurScale is read on each move and at gesture
     * end, so it has to be set before share mode sees touches; otherwise the exception is caught
     * in onTouchEvent and the event goes to the superclass.
     */
    private GLFrameRenderer yuvFrameRenderer;


    public boolean isShare() {
        return mIsShare;
    }

    public void setShare(boolean share) {
        mIsShare = share;
    }


    public ShareZoomLayout(Context context) {
        this(context, null);
    }

    public ShareZoomLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShareZoomLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        mRootMeasuredWidth = 0;
        mRootMeasuredHeight = 0;
    }

    /**
     * DOWN and MOVE return true, which consumes the event and keeps the rest of the gesture coming
     * here; POINTER_DOWN, POINTER_UP, UP and CANCEL break out and end in super.onTouchEvent.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mIsShare) {
            return super.onTouchEvent(event);
        }
        try {
            isLog("wwww-MM---2   onShareTouch  " + event.getAction());
            // Masking strips the pointer index bits, so a second finger arrives as
            // ACTION_POINTER_DOWN whatever its index.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    isLog("wwww-MM---22--33--ACTION_DOWN....isMove:" + isMove + "  curScale:" + 0.0F);
                    x1 = event.getX();
                    y1 = event.getY();
                    // isMove still holds the last matrix result from the previous gesture, so a
                    // true value blocks ancestor interception from the first touch.
                    if (isMove) {
                        customRequestDisallowInterceptTouchEvent(true);
                    }
                    // Baseline for the first MOVE's dx and dy.
                    startPoint.set(event.getX(), event.getY());
                    DragViewEvent.getInstance(). dragScaleEvent(false);
                    return true;
                case MotionEvent.ACTION_POINTER_DOWN:
                    DragViewEvent.getInstance().dragScaleEvent(false);
                    isLog("wwww-MM---22--33--ACTION_POINTER_DOWN....isMove:" + isMove);
                    //处理双指缩放的多点触控事件
                    customRequestDisallowInterceptTouchEvent(true);
                    scale = true;
                    // oldDis is the starting finger gap for the first pinch ratio; distance
                    // returns 0 if the second pointer can't be read, which keeps MOVE out of the
                    // zoom branch.
                    oldDis = distance(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    x2 = event.getX();
                    y2 = event.getY();
                    if (isMove) {
                        customRequestDisallowInterceptTouchEvent(true);
                    } else {
                        customRequestDisallowInterceptTouchEvent(false);
                    }
                    // Read before this move's matrix call, so the pan decision below uses the
                    // scale left by the previous step.
                    float curScale = yuvFrameRenderer.getCurScale();
                    float ex = event.getX();
                    float ey = event.getY();
                    float dx = ex - startPoint.x;
                    float dy = ey - startPoint.y;
                    isLog("wwww-MM---22--33--ACTION_MOVE...【start】....x:" + ex + "  y:" + ey
                            + "  startPoint.x:" + startPoint.x + "  startPoint.y:" + startPoint.y
                            +"  dx:" + dx  +"  dy:" + dy);
                    // Resetting the baseline on every move makes dx and dy per-event deltas, not
                    // totals: a move from (100,100) to (110,95) gives dx 10 and dy -5, and the
                    // next move measures from (110,95).
                    startPoint.set(ex, ey);

                    if (event.getPointerCount() > 1) {
                        float nx0 = 0;
                        float nx1 = 0;
                        float ny0 = 0;
                        float ny1 = 0;
                        int pointerJ = 0;
                        // Looks up pointers by ID 0 and 1 rather than by index; pointerJ ends as
                        // the marker of whichever of the two was matched last in index order, and
                        // newDis is computed only when that is ID 1.
                        for (int j = 0; j < event.getPointerCount(); j++) {
                            float pointerId = event.getPointerId(j);
                            if (pointerId == 0) {
                                nx0 = event.getX(j);
                                ny0 = event.getY(j);
                                pointerJ = 1;
                            } else if (pointerId == 1) {
                                nx1 = event.getX(j);
                                ny1 = event.getY(j);
                                pointerJ = 2;
                            }
                        }
                        if (pointerJ == 2) {
                            float distanceX = nx0 - nx1;
                            float distanceY = ny0 - ny1;
                            newDis = (float) Math.sqrt(distanceX * distanceX + distanceY * distanceY);
                        } else {
                            newDis = 0;
                        }
                        isLog("wwww-MM---22--33--ACTION_MOVE....缩放...newDis:" + newDis
                                + "  oldDis:" + oldDis
                                + "  isMove:" + isMove
                                + "  curScale:" + curScale
                        );

                        // A zero on either side means there is no usable pair, so the step is
                        // handled as a pan with zoom direction 0.
                        if (newDis != 0 && oldDis != 0) {
                            DragViewEvent.getInstance(). dragScaleEvent(true);
                            if (newDis > oldDis) {
                                //2-1放大
                                PubLogUtil.writeToFile(TAG, "WatchShareVideoSence...wwww-MM-DDD--22--11--ACTION_MOVE....放大..");
                                yuvFrameRenderer.setZoom(1);
                            } else if (newDis < oldDis) {
                                //2-2缩小
                                PubLogUtil.writeToFile(TAG, "WatchShareVideoSence...wwww-MM-DDD--22--22--ACTION_MOVE....缩小..");
                                yuvFrameRenderer.setZoom(-1);
                            } else {
                                //2-3未缩放
                                PubLogUtil.writeToFile(TAG, "WatchShareVideoSence...wwww-MM-DDD--22--33--ACTION_MOVE....未缩放..");
                                yuvFrameRenderer.setZoom(0);
                            }

                            // The ratio is taken against the previous step, not the gesture start:
                            // oldDis 200 and newDis 220 give 1.1, and since oldDis then becomes
                            // 220, holding the fingers still afterwards gives 1.0.
                            float scale = newDis / oldDis;
                            isLog("wwww-MM-DDD--22--::scale:" + scale + "  preScale:" + preScale + "    : " + Math.abs(scale - preScale) + "   curScale:" + curScale);

                            // Offsets are passed only when the renderer is already above scale 1;
                            // at or below it, the pinch changes scale only.
                            if (curScale > 1.0) {
                                isMove = yuvFrameRenderer.matrix(scale, dx, dy);
                                isLog("wwww-MM---22--33--ACTION_MOVE...00....isMove:" + isMove + "  scale:" + scale);
                            } else {
                                isMove = yuvFrameRenderer.matrix(scale, 0, 0);
                                isLog("wwww-MM---22--33--ACTION_MOVE...11....isMove:" + isMove + "  scale:" + scale);
                            }
                            oldDis = newDis;
                            preScale = scale;
                        } else {
                            //2-3未缩放
                            PubLogUtil.writeToFile(TAG, "WatchShareVideoSence...wwww-MM-DDD--22--44--ACTION_MOVE....未缩放..");
                            yuvFrameRenderer.setZoom(0);
                            if (curScale > 1.0) {
                                // Two fingers with no usable gap still pan when scaled above 1,
                                // passing a ratio of 1 as a still pinch would.
                                isMove = yuvFrameRenderer.matrix(1, dx, dy);
                                isLog("wwww-MM---22--33--ACTION_MOVE...22....isMove:" + isMove);
                            }
                        }
                    } else {
                        //2-3未缩放
                        PubLogUtil.writeToFile(TAG, "WatchShareVideoSence...wwww-MM-DDD--22--55--ACTION_MOVE....未缩放,拖动....dx:" + dx + "  dy:" + dy + "  curScale:" + curScale);
                        yuvFrameRenderer.setZoom(0);
                        if (curScale > 1.0) {
                            isMove = yuvFrameRenderer.matrix(1, dx, dy);
                            isLog("wwww-MM---22--33--ACTION_MOVE...33....isMove:" + isMove);
                        }
                        // A one-finger move is always reported as not scaling, even right after a
                        // pinch.
                        DragViewEvent.getInstance().dragScaleEvent(false);
                    }
                    isLog("wwww-MM---22--33--ACTION_MOVE...end.....isMove:" + isMove);
                    return true;
                case MotionEvent.ACTION_POINTER_UP:
                    // The pan baseline moves to the finger that will be index 0 from the next event.
                    int remainIndex = event.getActionIndex() == 0 ? 1 : 0;
                    startPoint.set(event.getX(remainIndex), event.getY(remainIndex));
                    // With one finger left, ancestors may intercept again until the next MOVE sets
                    // the flag from isMove.
                    customRequestDisallowInterceptTouchEvent(false);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    customRequestDisallowInterceptTouchEvent(false);
                    float curScale1 = yuvFrameRenderer.getCurScale();
                    isLog("wwww-MM---22--33--ACTION_UP....isMove:" + isMove + "  curScale:" + curScale1);
                    // Only a gesture that ends below scale 1 triggers the all-zero matrix call,
                    // the same call clearScale makes; a gesture that ends at or above 1 leaves the
                    // renderer as it is.
                    if (curScale1 < 1) {
                        preScale = 0;
                        isMove = yuvFrameRenderer.matrix(0, 0, 0);
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // Any failure inside the switch is only logged; control then reaches
            // super.onTouchEvent, as for the actions that are not consumed.
            isLog("wwww-MM---2  Exception: " + e.getMessage());
            e.printStackTrace();
        }
        return super.onTouchEvent(event);
    }

    private float x1, x2, y1, y2;
    private boolean scale;
    /**
     * oldDis holds the finger gap at the last ratio computed; newDis holds the gap on the current
     * move, or 0 when pointers with IDs 0 and 1 are not both found.
     */
    private float oldDis, newDis;
    /**
     * Last pinch ratio, kept for trace output and reset to 0 when a gesture ends below scale 1.
     */
    private float preScale = 0;
    /**
     * Last boolean returned by the renderer's matrix call; DOWN and MOVE use it to decide whether
     * ancestors may intercept.
     */
    private boolean isMove = false;
    /**
     * Last touch point seen; MOVE measures deltas from it and POINTER_UP moves it to the remaining
     * finger.
     */
    private PointF startPoint = new PointF();

    /**
     * Uses pointer indexes 0 and 1, not IDs; with a single pointer, getX(1) throws
     * IllegalArgumentException, which is caught and yields 0.
     */
    public float distance(MotionEvent event) {
        float dis = 0;
        try {
            float x = event.getX();
            float y = event.getY();
            float x1 = event.getX(1);
            float y1 = event.getY(1);
            float distanceX = x - x1;
            float distanceY = y - y1;
            dis = (float) Math.sqrt(distanceX * distanceX + distanceY * distanceY);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return dis;
    }

    /**
     * Resets the pinch distances and isMove; if a renderer is attached, it clears the renderer's
     * scale, applies the all-zero matrix and takes isMove from that call, so it can be called
     * before a renderer is set.
     */
    public void clearScale() {
        isMove = false;
        oldDis = 0;
        newDis = 0;
        if(yuvFrameRenderer != null) {
            yuvFrameRenderer.clearScale();
            isMove = yuvFrameRenderer.matrix(0, 0f, 0f);
        }
    }

    /**
     * Sets the same flag on the parent and on up to six further ancestors, so while the flag is
     * true no container above this view takes over the gesture.
     */
    private void customRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        isLog("onTouchEvent......a:" + getParent());
        getParent().requestDisallowInterceptTouchEvent(disallowIntercept);
        if (getParent().getParent() != null) {
            isLog("onTouchEvent......b:" + getParent().getParent());
            getParent().getParent().requestDisallowInterceptTouchEvent(disallowIntercept);
        }
        if (getParent().getParent().getParent() != null) {
            isLog("onTouchEvent......c:" + getParent().getParent().getParent());
            getParent().getParent().getParent().requestDisallowInterceptTouchEvent(disallowIntercept);
        }
        if (getParent().getParent().getParent().getParent() != null) {
            isLog("onTouchEvent.....d:" + getParent().getParent().getParent().getParent());
            getParent().getParent().getParent().getParent().requestDisallowInterceptTouchEvent(disallowIntercept);
        }
        if (getParent().getParent().getParent().getParent().getParent() != null) {
            isLog("onTouchEvent......e:" + getParent().getParent().getParent().getParent().getParent());
            getParent().getParent().getParent().getParent().getParent().requestDisallowInterceptTouchEvent(disallowIntercept);
        }
        if (getParent().getParent().getParent().getParent().getParent().getParent() != null) {
            isLog("onTouchEvent......f:" + getParent().getParent().getParent().getParent().getParent().getParent());
            getParent().getParent().getParent().getParent().getParent().getParent().requestDisallowInterceptTouchEvent(disallowIntercept);
        }
        if (getParent().getParent().getParent().getParent().getParent().getParent().getParent() != null) {
            isLog("onTouchEvent......f:" + getParent().getParent().getParent().getParent().getParent().getParent().getParent());
            getParent().getParent().getParent().getParent().getParent().getParent().getParent().requestDisallowInterceptTouchEvent(disallowIntercept);
        }
    }


    /**
     * The body is empty, so every trace message in this class is assembled and then dropped.
     */
    private void isLog(String strLog) {
    }
}
