/*
 * Builds a stroked rectangle from two opposite corners, limited to a rectangular area given by
 * initPoint. The caller gets the shared instance, sets the area, calls initPaint for colour, width
 * and alpha, then calls move with the start point and the current touch. move clears the path each
 * time and adds at most one rectangle, falling back to the last accepted corner when the touch
 * leaves the area. draw paints the buffer bitmap and the rectangle over it.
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
 * @ClassName: LabelRect
 */
public class LabelRect extends BaseActionPath {
	SRLog log = new SRLog(LabelRect.class.getName(), BaseAppConfigure.LOG_LEVE);
	/**
	 * Shared instance; clear() nulls it so the next getInstance() builds a new object.
	 */
	private static LabelRect instance;
	private Paint mPaint;
	private boolean isSend;
	/**
	 * sp is the origin of the allowed area and ep its width and height, both set by
	 * initPoint(PointF, PointF).
	 */
	private PointF sp;
	private PointF ep;
	private PointF startPointF;
	/**
	 * endPointF is the last accepted far corner; move falls back to it and drops it once it lies
	 * outside the area.
	 */
	private PointF endPointF;
	private Path mPath ;

	private LabelRect() {
		this.isSend = true;
		// Created here, so move and getPath have a path even before initPaint.
		this.mPath = new Path();
	}

	public static LabelRect getInstance() {
		if (instance == null) {
			synchronized (LabelRect.class) {
				if (instance == null) {
					instance = new LabelRect();
				}
			}
		}

		return instance;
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

	@Override
	public boolean isSend() {
		return isSend;
	}

	@Override
	public BaseActionPath initPoint(PointF sp, PointF ep) {
		this.sp = sp;
		this.ep = ep;
		return this;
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
		mPaint.setStyle(Paint.Style.STROKE);
		// Miter joins and butt caps keep the corners square.
		mPaint.setStrokeJoin(Paint.Join.MITER);
		mPaint.setStrokeCap(Paint.Cap.BUTT);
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
		if (mPath != null) {
			// The reset comes first, so every outcome starts empty: with no area nothing is drawn,
			// and a rejected move also clears the previous rectangle.
			mPath.reset();
			if (sp == null || ep == null) {
				return;
			}

			boolean isAllowStartLabel = isAllowDrawLabel(startX, startY, sp, ep);
			boolean isAllowEndLabel = isAllowDrawLabel(moveX, moveY, sp, ep);
			if (isAllowStartLabel && isAllowEndLabel) {
				setStartPointF(startX, startY);
				setEndPointF(moveX, moveY);
				drawPath(startX, startY,moveX, moveY);
				isSend = true;
			}else {
				// If the start is inside but the touch is outside, the last accepted corner is
				// reused: start (10,10), last end (80,60) and a touch past the edge keep the
				// rectangle (10,10)-(80,60). If that corner is outside too, it is forgotten and
				// isSend turns false.
				if (isAllowStartLabel && endPointF != null) {

					if (isAllowDrawLabel(endPointF.x,endPointF.y, sp, ep)) {
						drawPath(startX, startY,endPointF.x, endPointF.y);
						isSend = true;
					}else {
						endPointF = null;
						isSend = false;
					}
				}else {
					// Start outside or no stored corner: isSend is false and the path stays empty.
					isSend = false;
				}
			}
		}
	}

	@Override
	public void draw(Canvas canvas, Bitmap mBuffBitmap) {
		if (canvas != null && mBuffBitmap != null) {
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
	public void setPath(Path linePath) {
		this.mPath = linePath;
	}

	private void setStartPointF(float startX, float startY) {
		if(startPointF == null){
			startPointF = new PointF(startX, startY);
		}else{
			startPointF.set(startX, startY);
		}
	}

	@Override
	public PointF getStartPointF() {
		// Returns the live field, creating a (0,0) point if no move has been accepted yet.
		if (startPointF == null) {
			startPointF = new PointF();
		}
		return startPointF;
	}

	private void setEndPointF(float moveX, float moveY) {
		if(endPointF == null){
			endPointF = new PointF(moveX, moveY);
		}else{
			endPointF.set(moveX, moveY);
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
		if(this.endPointF == null){
			// Copies the coordinates rather than keeping the caller's object; null becomes (0,0).
			this.endPointF = endPointF != null ? new PointF(endPointF.x, endPointF.y) : new PointF();
		}else{
			this.endPointF.set(endPointF != null ? endPointF.x : 0f, endPointF != null ? endPointF.y : 0f);
		}
	}

	@Override
	public BaseActionPath drawPath(float sx, float sy,float ex, float ey){
		if (mPath != null) {
			// Orders the corners so addRect gets left < right and top < bottom: start (50,5) and
			// end (10,40) give addRect(10,5,50,40). Equal coordinates take the else branches. The
			// path is not cleared here, so direct calls add further rectangles.
			if (sx < ex) {//正
				if (sy < ey) {
					mPath.addRect(sx,sy,ex,ey,Path.Direction.CCW);
				}else {//逆
					mPath.addRect(sx,ey,ex,sy,Path.Direction.CCW);
				}
			}else {//逆
				if (sy < ey) {
					mPath.addRect(ex,sy,sx,ey,Path.Direction.CCW);
				}else {//逆
					mPath.addRect(ex,ey,sx,sy,Path.Direction.CCW);
				}
			}
		}
		return this;
	}

	/**
	 * 判断是否可以绘制标签
	 */
	private boolean isAllowDrawLabel(float pointX, float pointY ,PointF panPointF , PointF showDocSize) {
		// The area runs from panPointF to panPointF plus showDocSize with edges excluded: origin
		// (10,20) and size (100,50) need x strictly between 10 and 110 and y strictly between 20
		// and 70.
		if (panPointF != null && showDocSize != null) {
			float Rx = panPointF.x + showDocSize.x ;
			float Ry = panPointF.y + showDocSize.y ;

			boolean isv = (pointY > panPointF.y) && (pointY < Ry );
			boolean ish = (pointX > panPointF.x) && (pointX < Rx );
			if (isv && ish) {
				return true;
			}
		}
		return  false;
	}

	/**
	 * 判断是否可以绘制标签
	 */
	private boolean isAllowEndLabel(float pointX, float pointY ,PointF panPointF , PointF showDocSize) {
		if (panPointF != null && showDocSize != null) {
			// Same test with the right and bottom edges pulled in by 2: origin (0,0) and size
			// (100,100) need x and y strictly between 0 and 98.
			float Rx = panPointF.x + showDocSize.x- 2;
			float Ry = panPointF.y + showDocSize.y- 2;

			boolean isv = (pointY > panPointF.y) && (pointY < Ry );
			boolean ish = (pointX > panPointF.x) && (pointX < Rx );
			if (isv && ish) {
				return true;
			}
		}
		return  false;
	}
}
