/*
 * Records a freehand stroke as a smoothed path. The caller stores the first touch with
 * initPoint(float, float), then calls initPaint, which resets the path and moves it to that point.
 * After that it calls move for each new touch. There is no area check, and isSend is always true.
 * draw paints the buffer bitmap and the stroke over it, while the methods used by the line, arrow
 * and rectangle shapes return null or do nothing here.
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
 * @ClassName: LabelPath
 */
public class LabelPath extends BaseActionPath {

    SRLog log = new SRLog(LabelPath.class.getName(), BaseAppConfigure.LOG_LEVE);
    /**
     * Shared instance; clear() nulls it so the next getInstance() builds a new object.
     */
    private static LabelPath instance;
    private Path mPath;
    private Paint mPaint;
    /**
     * Starting point of the stroke, read by initPaint when it begins the path.
     */
    private float startX;
    private float startY;

    private LabelPath() {
    }

    public static LabelPath getInstance() {
        if (instance == null) {
            synchronized (LabelPath.class) {
                if (instance == null) {
                    instance = new LabelPath();
                }
            }
        }
        return instance;
    }

    public void clear() {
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
    public BaseActionPath initPoint(float startX, float startY) {
        this.startX = startX;
        this.startY = startY;
        return this;
    }

    @Override
    public boolean isSend() {
        return true;
    }

    @Override
    public BaseActionPath initPaint(int lineColor, int lineType, int penType) {
        if (mPath == null) {
            mPath = new Path();
        } else {
            mPath.reset();
        }
        if (mPaint == null) {
            mPaint = new Paint();
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setStrokeWidth(lineType);
        mPaint.setColor(lineColor);
        if (penType == BaseConfiguration.Pen.E_PEN) {
            mPaint.setAlpha(63);
        }else {
            mPaint.setAlpha(255);
        }
        // Uses the point from the last initPoint call; without that call the path starts at (0,0)
        // or at an earlier stroke's start.
        mPath.moveTo(startX, startY);
        return this;
    }

    @Override
    public void move(float startX, float startY, float moveX, float moveY) {
        if (mPath != null) {
            // startX/startY act as the control point and the curve ends midway to the new point,
            // which rounds corners between samples: (0,0) and (10,20) end the segment at (5,10).
            mPath.quadTo(startX, startY, (moveX + startX) / 2, (moveY + startY) / 2);
        }
    }

    @Override
    public void draw(Canvas canvas, Bitmap mBuffBitmap) {
        if (canvas != null && mBuffBitmap != null) {
            // Bitmap first, so the stroke lands on top of its content.
            canvas.drawBitmap(mBuffBitmap, 0, 0, null);
            {
                if (mPath != null && mPaint != null) {
                    canvas.drawPath(mPath, mPaint);
                }
            }
        }
    }

    @Override
    public Path getPath() {
        return mPath;
    }

    @Override
    public Paint getPaint() {
        return mPaint;
    }

    @Override
    public void setPath(Path mPath) {
        this.mPath = mPath;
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
    public void setEndPointF(PointF endPointF) {

    }

    @Override
    public BaseActionPath drawPath(float x, float y, float x1, float y1) {
        return this;
    }

    @Override
    public BaseActionPath initPoint(PointF sp, PointF ep) {
        return this;
    }
}
