/*
 * Defines the contract shared by the label shapes in this package (freehand path, line, arrow,
 * rectangle). A caller sets start points or an allowed area, configures the paint, feeds touch
 * moves, then draws onto a canvas over a buffer bitmap. The Path, Paint and end points can also be
 * read back.
 */
package org.sr.huijian.video.srlayout.view.sharelabel;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

/**
 * @ClassName: BaseActionPath
 */
public abstract class BaseActionPath {

    /**
     * Package-private, so only classes in this package can extend it.
     */
    BaseActionPath() {
    }

    public abstract BaseActionPath initPoint(float startX, float startY);

    public abstract BaseActionPath drawPath(float x, float y, float x1, float y1);

    public abstract BaseActionPath initPoint(PointF sp, PointF ep);

    //初始化画笔
    public abstract BaseActionPath initPaint(int lineColor, int lineType, int penType);

    //画图
    public abstract void draw(Canvas canvas, Bitmap mBuffBitmap);

    //移动事件处理
    public abstract void move(float x, float y, float x1, float y1);

    public abstract Path getPath();

    public abstract Paint getPaint();

    public abstract  PointF getStartPointF();

    public abstract  PointF getEndPointF();

    public abstract  void setEndPointF(PointF point);

    public abstract void setPath(Path mPath);

    /**
     * Tells whether the last move produced a shape the caller may use; the area-checking
     * subclasses set it from their bounds test.
     */
    public abstract boolean isSend();
}
