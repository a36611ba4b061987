/*
 * Records straight segments in a shared Path and strokes them over a cached bitmap, using one
 * lazily created shared instance. initPaint creates or resets the path and sets a round-capped
 * stroke paint. Each drawPath call then appends one segment, so segments add up until the next
 * initPaint. draw paints the bitmap first and the path over it, and clear drops the paint, path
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

/**
 * Description：接收共享桌面后画线
 * <p>
 */
public class ReceiveLabelLine extends BaseActionPath {

    SRLog log = new SRLog(ReceiveLabelLine.class.getName(), BaseAppConfigure.LOG_LEVE);
    private Paint mPaint;
    private Path mPath;

    private static ReceiveLabelLine instance ;

    private ReceiveLabelLine(){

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

    /**
     * After clear() this builds a new object whose path and paint stay null until initPaint.
     */
    public static ReceiveLabelLine getInstance() {
        if (instance == null) {
            synchronized (ReceiveLabelLine.class) {
                if (instance == null) {
                    instance = new ReceiveLabelLine();
                }
            }
        }
        return instance;
    }
    @Override
    public BaseActionPath initPaint(int paintColor, int paintWidth, int type) {

        if (mPath == null) {
            mPath = new Path();
        } else {
            // The reset here is the only place earlier segments are discarded.
            mPath.reset();
        }
        if (mPaint== null) {
            mPaint = new Paint();
        }
        mPaint.setStyle(Paint.Style.STROKE);//画笔属性是空心圆
        mPaint.setStrokeJoin(Paint.Join.ROUND);//设置外边缘
        mPaint.setStrokeCap(Paint.Cap.ROUND);//形状
        mPaint.setAntiAlias(true);//去锯齿
        mPaint.setDither(true);
        mPaint.setStrokeWidth(paintWidth);//画笔粗细
        mPaint.setColor(paintColor);
        // Color is set before alpha because setColor also replaces the alpha: E_PEN yields 63, any
        // other type 255.
        if (type == BaseConfiguration.Pen.E_PEN) {
            mPaint.setAlpha(63);
        } else {
            mPaint.setAlpha(255);
        }
        return this;
    }
    @Override
    public void draw(Canvas canvas, Bitmap mCacheBitmap) {
        // Without both a canvas and a bitmap nothing is drawn; a missing path or paint still
        // leaves the bitmap drawn.
        if (null == canvas || null == mCacheBitmap)
            return;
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
        // A null path makes drawPath do nothing and draw skip the stroke.
        this.mPath = mPath;
    }

    @Override
    public BaseActionPath drawPath(float x, float y, float preX, float preY) {
        // Each call starts a separate subpath with moveTo, so two calls give two segments that
        // need not touch.
        if (mPath != null) {
            mPath.moveTo(x, y);
            mPath.lineTo(preX, preY);
        }
        return this;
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
    public void move(float startX, float startY, float endX, float endY) {

    }

    @Override
    public BaseActionPath initPoint(float startX, float startY) {
        return this;
    }
}
