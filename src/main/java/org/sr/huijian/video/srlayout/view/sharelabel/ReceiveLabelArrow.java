/*
 * Draws a filled arrow over a cached bitmap, using one lazily created shared instance. initPaint
 * must run first: it creates or resets the Path and sets up the Paint, whose stroke width later
 * sets the arrowhead size. drawPath passes the coordinates to drawAL, which replaces the path with
 * one closed polygon. draw paints the bitmap and then that path, and clear drops the paint, path
 * and instance.
 */
package org.sr.huijian.video.srlayout.view.sharelabel;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import com.fenratia.galmevel.base.util.log.SRLog;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;

/**
 * Description：接收共享桌面后画箭头
 * <p>
 */
public class ReceiveLabelArrow extends BaseActionPath {
    SRLog log = new SRLog(ReceiveLabelArrow.class.getName(), BaseAppConfigure.LOG_LEVE);
    private Paint mPaint;
    private Path mPath;

    private ReceiveLabelArrow() {
    }

    private static ReceiveLabelArrow instance;

    public void clear(){
        if (mPaint != null) {
            mPaint = null;
        }
        if (mPath != null) {
            mPath = null;
        }
        if (instance != null) {
            instance = null;
        }
    }

    /**
     * After clear() this builds a new object whose path and paint stay null until initPaint runs.
     */
    public static ReceiveLabelArrow getInstance() {
        if (instance == null) {
            synchronized (ReceiveLabelArrow.class) {
                if (instance == null) {
                    instance = new ReceiveLabelArrow();
                }
            }
        }
        return instance;
    }

    @Override
    public BaseActionPath initPaint(int paintColor, int paintWidth, int type) {
        // Resetting the reused Path discards any arrow drawn earlier.
        if (mPath == null) {
            mPath = new Path();
        } else {
            mPath.reset();
        }
        if (mPaint == null) {
            mPaint = new Paint();
        }
        mPaint.setStyle(Paint.Style.FILL);//画笔属性是实心填充
        mPaint.setStrokeJoin(Paint.Join.ROUND);//设置外边缘
        mPaint.setStrokeCap(Paint.Cap.ROUND);//形状
        mPaint.setAntiAlias(true);//去锯齿
        mPaint.setDither(true);
        mPaint.setColor(paintColor);
        mPaint.setStrokeWidth(paintWidth);//画笔粗细
        // Alpha is set after setColor because setColor also replaces the alpha; for
        // BaseConfiguration.Pen.E_PEN it becomes 63 of 255, about a quarter opaque.
        if (type == BaseConfiguration.Pen.E_PEN) {
            mPaint.setAlpha(63);
        } else {
            mPaint.setAlpha(255);
        }
        return this;
    }

    @Override
    public void draw(Canvas canvas, Bitmap mCacheBitmap) {
        // Without a canvas or bitmap nothing is drawn; without a path or paint, as before
        // initPaint or after clear, only the bitmap is drawn.
        if (null == canvas || null == mCacheBitmap) return;
        canvas.drawBitmap(mCacheBitmap, 0, 0, null);
        if (mPath != null && null != mPaint) {
            canvas.drawPath(mPath, mPaint);
        }
    }

    @Override
    public Path getPath() {
        return this.mPath;
    }

    @Override
    public Paint getPaint() {
        return this.mPaint;
    }

    @Override
    public boolean isSend() {
        return false;
    }


    @Override
    public void setPath(Path mPath) {
        this.mPath = mPath;

    }

    @Override
    public BaseActionPath drawPath(float startX, float startY, float endX, float endY) {
        // drawAL resets the path, so only the latest arrow is kept.
        drawAL(startX, startY, endX, endY);
        return this;
    }

    @Override
    public void move(float startX, float startY, float endX, float endY) {

    }

    /**
     * 画箭头
     *
     * @param sx 开始坐标x
     * @param sy 开始坐标y
     * @param ex 箭头终点坐标x
     * @param ey 箭头终点坐标y
     */
    public void drawAL(float sx, float sy, float ex, float ey) {
        // The default of 15 applies only when no paint exists; otherwise the head length equals
        // the stroke width.
        double H = 15; // 箭头高度
        if (mPaint != null) {
            H = (double) mPaint.getStrokeWidth();
        }
        // Widths under 6 are truncated to int and passed through DisplayUtil.dip2px.
        if (H < 6) {
            H = DisplayUtil.dip2px((int) H);
        }
        // 箭杆方向
        double angle = Math.atan2(ey - sy, ex - sx);
        double cos = Math.cos(angle);
        double sin = Math.sin(angle);
        double halfBase = H / 2; // 底边的一半

        // 箭头两翼端点，相对终点沿箭杆后退H，再向两侧偏移半个底边
        float leftX = (int) (-H * cos - halfBase * sin) + ex;
        float leftY = (int) (-H * sin + halfBase * cos) + ey;
        PointF leftPoint = new PointF(leftX, leftY);
        double rightOffsetX = -H * cos + halfBase * sin;
        float rightY = ey - (int) (halfBase * cos + H * sin);
        PointF rightPoint = new PointF((int) rightOffsetX + ex, rightY);

        // 箭杆与两翼相接的内侧点
        int innerOffsetX = (int) (H * sin / 3);
        float innerOffsetY = (int) (H * cos / 3);
        PointF innerLeftPoint = new PointF(leftX + innerOffsetX, leftY - innerOffsetY);
        PointF innerRightPoint = new PointF((int) (rightOffsetX - innerOffsetX) + ex, rightY + innerOffsetY);
        // Tracing tip, left wing, inner left, start, inner right, right wing, tip gives a shaft
        // that narrows to a point at the start, and the fill paints it all as one shape.
        if (mPath != null) {
            mPath.reset();
            mPath.moveTo(ex, ey);
            mPath.lineTo(leftPoint.x, leftPoint.y);
            mPath.lineTo(innerLeftPoint.x, innerLeftPoint.y);
            mPath.lineTo(sx, sy);
            mPath.lineTo(innerRightPoint.x, innerRightPoint.y);
            mPath.lineTo(rightPoint.x, rightPoint.y);
            mPath.lineTo(ex, ey);
            mPath.close();
        }

    }

    @Override
    public BaseActionPath initPoint(PointF startPoint, PointF endPoint) {
        return this;
    }

    @Override
    public PointF getStartPointF() {
        return null;
    }

    @Override
    public PointF getEndPointF() {
        return null;
    }

    @Override
    public void setEndPointF(PointF endPoint) {

    }

    @Override
    public BaseActionPath initPoint(float startX, float startY) {
        return this;
    }
}
