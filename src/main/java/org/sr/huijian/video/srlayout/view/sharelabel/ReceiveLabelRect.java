/*
 * Builds rectangle outlines in a shared Path and strokes them over a cached bitmap, using one
 * lazily created shared instance. Unlike the arrow and line, the constructor creates the Path, so
 * drawPath works before initPaint. draw still skips the outline until initPaint has made the
 * Paint. Each drawPath call appends a rectangle; initPaint resets the path, and clear drops the
 * paint, path and instance.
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

/**
 * Description：接收共享桌面后画矩形
 */
public class ReceiveLabelRect extends BaseActionPath {
    SRLog log = new SRLog(ReceiveLabelRect.class.getName(), BaseAppConfigure.LOG_LEVE);

    private static ReceiveLabelRect instance;
    private Paint mPaint;
    private Path mPath ;

    private ReceiveLabelRect() {
        mPath = new Path();
    }

    /**
     * After clear() this builds a fresh object whose constructor creates a new empty Path.
     */
    public static ReceiveLabelRect getInstance() {
        if (instance == null) {
            synchronized (ReceiveLabelRect.class) {
                if (instance == null) {
                    instance = new ReceiveLabelRect();
                }
            }
        }
        return instance;
    }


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

    @Override
    public BaseActionPath initPaint(int paintColor, int paintWidth, int type) {
        if (mPath == null) {
            mPath = new Path();
        } else {
            // Resetting here discards every rectangle added since the last initPaint.
            mPath.reset();
        }
        if (mPaint== null) {
            mPaint = new Paint();
        }
        mPaint.setStyle(Paint.Style.STROKE);//画笔属性是空心圆
        // Miter joins and butt caps keep the rectangle corners square rather than rounded.
        mPaint.setStrokeJoin(Paint.Join.MITER);//设置外边缘
        mPaint.setStrokeCap(Paint.Cap.BUTT);//形状
        mPaint.setAntiAlias(true);//去锯齿
        mPaint.setDither(true);
        mPaint.setStrokeWidth(paintWidth);//画笔粗细
        mPaint.setColor(paintColor);
        // Alpha follows setColor because setColor replaces it: 63 for E_PEN, otherwise 255.
        if (type == BaseConfiguration.Pen.E_PEN) {
            mPaint.setAlpha(63);
        } else {
            mPaint.setAlpha(255);
        }
        return this;
    }

    @Override
    public void draw(Canvas canvas, Bitmap mCacheBitmap) {
        // Without both a canvas and a bitmap nothing is drawn; a null paint still leaves the
        // bitmap drawn.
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
        // A null path here makes drawPath ignore calls and draw skip the outline.
        this.mPath = mPath;
    }

    @Override
    public BaseActionPath drawPath(float startX, float startY, float endX, float endY) {
        if (mPath != null) {
            // The corners are sorted so addRect gets left ≤ right and top ≤ bottom: start (50,80)
            // and end (10,20) fall to the last branch and add (10,20,50,80). Equal coordinates
            // take the else branches and give a zero-width or zero-height rectangle.
            if (startX < endX) {
                if (startY < endY) {
                    mPath.addRect(startX, startY, endX, endY, Path.Direction.CCW);
                } else {//startY >= endY
                    mPath.addRect(startX, endY, endX, startY, Path.Direction.CCW);
                }
            } else {//startX >= endX
                if (startY < endY) {
                    mPath.addRect(endX, startY, startX, endY, Path.Direction.CCW);
                } else {//startY >= endY
                    mPath.addRect(endX, endY, startX, startY, Path.Direction.CCW);
                }
            }
        }
        return this;
    }

    @Override
    public void move(float startX, float startY, float endX, float endY) {

    }

    @Override
    public BaseActionPath initPoint(PointF startPoint, PointF endPoint) {
        return this;
    }

    @Override
    public PointF getStartPointF() {
        // No start or end point is stored, so both getters return null.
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
