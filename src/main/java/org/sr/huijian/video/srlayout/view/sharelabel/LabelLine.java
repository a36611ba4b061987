/*
 * Builds a straight stroked line between a start and an end touch point, limited to a rectangular
 * area. The caller gets the shared instance, passes the area origin and size to initPoint, and
 * calls initPaint to reset the path and set the stroke. It then calls move for each touch pair;
 * move replaces the path with one segment only while both points are inside the area and records
 * whether the result may be sent. draw paints the buffer bitmap and then the segment over it.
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
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;

/**
 * @ClassName: LabelLine
 */
public class LabelLine extends BaseActionPath {

    /**
     * Shared instance; clear() nulls it so the next getInstance() builds a new object.
     */
    private static LabelLine instance;
    SRLog log = new SRLog(LabelLine.class.getName(), BaseAppConfigure.LOG_LEVE);
    private Path mPath;
    private Paint mPaint;
    private boolean isSend;
    /**
     * sp is the origin of the allowed area and ep its width and height, both set by
     * initPoint(PointF, PointF).
     */
    private PointF sp;
    private PointF ep;
    /**
     * Last accepted endpoints, updated in place, so points returned by the getters follow later
     * moves.
     */
    private PointF startPointF;
    private PointF endPointF;

    private LabelLine() {
        this.isSend = true;
    }

    /**
     * After this, draw skips the null path until initPaint creates a new one.
     */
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

    public static LabelLine getInstance() {
        if (instance == null) {
            synchronized (LabelLine.class) {
                if (instance == null) {
                    instance = new LabelLine();
                }
            }
        }

        return instance;
    }

    @Override
    public BaseActionPath initPoint(PointF sp, PointF ep) {
        this.sp = sp;
        this.ep = ep;
        return this;
    }

    @Override
    public boolean isSend() {
        return isSend;
    }

    @Override
    public BaseActionPath initPoint(float startX, float startY) {
        return this;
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
        // Round joins and caps give rounded segment ends; lineType is used directly as the stroke
        // width.
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setStrokeWidth(lineType);
        mPaint.setColor(lineColor);
        // E_PEN gives alpha 63; any other pen type is fully opaque at 255.
        if (penType == BaseConfiguration.Pen.E_PEN) {
            mPaint.setAlpha(63);
        }else {
            mPaint.setAlpha(255);
        }
        return this;
    }

    @Override
    public void move(float startX, float startY, float moveX, float moveY) {
        // If both ends are inside, they are stored and the segment is replaced. If only the start
        // is inside, the old segment stays and isSend remains true. If the start is outside,
        // isSend is false. Without an area nothing happens.
        if (sp != null && ep != null) {
            boolean isAllowDrawLabel = isAllowDrawLabel(startX, startY, sp, ep);
            boolean isAllowEndLabel = isAllowDrawLabel(moveX, moveY, sp, ep);
            if (isAllowDrawLabel && isAllowEndLabel) {
                setStartPointF(startX, startY);
                setEndPointF(moveX, moveY);
                // drawPath only appends, so this reset keeps exactly one segment per move; without
                // it every move would leave another line behind.
                if (mPath != null) {
                    mPath.reset();
                }
                drawPath(startX, startY,moveX, moveY);
                isSend = true;
            }else if(isAllowDrawLabel && !isAllowEndLabel){
                isSend = true;
            }else {
                isSend = false;
            }
        }
    }

    @Override
    public void draw(Canvas canvas, Bitmap mBuffBitmap) {
        if (canvas != null && mBuffBitmap != null) {
            // Bitmap first, so the segment lands on top of its content.
            canvas.drawBitmap(mBuffBitmap, 0, 0, null);
            {
                if (mPath != null && mPaint != null) {
                    // Writes isSend and the path, serialized with GsonUtil, to the log on every
                    // draw.
                    log.E("LabelView....LabelLine....draw....isSend:"+isSend
                         +"  mPath："+ GsonUtil.gsonString(mPath));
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

    private void setStartPointF(float sx, float sy) {
        if(startPointF == null){
            startPointF = new PointF(sx, sy);
        }else{
            startPointF.set(sx, sy);
        }
    }

    @Override
    public PointF getStartPointF() {
        if (startPointF == null) {
            startPointF = new PointF();
        }
        return startPointF;
    }

    private void setEndPointF(float ex, float ey) {
        if(endPointF == null){
            endPointF = new PointF(ex, ey);
        }else{
            endPointF.set(ex, ey);
        }
    }

    @Override
    public PointF getEndPointF() {
        if (endPointF == null) {
            endPointF = new PointF();
        }
        return endPointF;
    }

    @Override
    public void setEndPointF(PointF endPointF) {

    }

    @Override
    public BaseActionPath drawPath(float sx, float sy, float ex, float ey) {
        // Appends a separate segment without clearing, so direct calls keep earlier segments in
        // the path.
        if (mPath != null) {
            mPath.moveTo(sx, sy);
            mPath.lineTo(ex, ey);
        }
        return this;
    }

    /**
     * 判断是否可以绘制标签
     */
    private boolean isAllowDrawLabel(float pointX, float pointY ,PointF panPointF , PointF showDocSize) {
        // The area runs from panPointF to panPointF plus showDocSize with edges excluded: origin
        // (0,0) and size (200,100) accept (50,50) but not (200,50).
        if (panPointF != null && showDocSize != null) {
            float Rx = panPointF.x + showDocSize.x ;
            float Ry = panPointF.y + showDocSize.y ;

            boolean isv = (pointY > panPointF.y) && (pointY < Ry );
            boolean ish = (pointX > panPointF.x) && (pointX < Rx );
            if (isv && ish) {
                return true;
            }
        }
        return false;
    }
}
