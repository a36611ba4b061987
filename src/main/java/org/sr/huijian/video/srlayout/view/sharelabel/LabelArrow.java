/*
 * Builds a filled arrow between a start and an end touch point, limited to a rectangular area. The
 * caller gets the shared instance, passes the area origin and size to initPoint, and calls
 * initPaint to reset the path and set colour, width and alpha. It then calls move for each touch
 * pair; move rebuilds the polygon in drawAL only while both points lie inside the area. draw
 * paints the buffer bitmap and then the current arrow over it.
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
 * @ClassName: LabelArrow
 */
public class LabelArrow extends BaseActionPath {

	/**
	 * Shared instance; clear() nulls it so the next getInstance() builds a new object.
	 */
	private static LabelArrow instance;
	SRLog log = new SRLog(LabelArrow.class.getName(), BaseAppConfigure.LOG_LEVE);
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
	 * Last accepted start and end, updated in place, so points handed out by the getters follow
	 * later moves.
	 */
	private PointF startPointF;
	private PointF endPointF;

	private LabelArrow() {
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

	public static LabelArrow getInstance() {
		if (instance == null) {
			synchronized (LabelArrow.class) {
				if (instance == null) {
					instance = new LabelArrow();
				}
			}
		}

		return instance;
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
		// FILL, because drawAL builds a closed outline of the whole arrow; the stroke width only
		// sizes the head.
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setStrokeJoin(Paint.Join.ROUND);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		mPaint.setAntiAlias(true);
		mPaint.setDither(true);
		mPaint.setColor(lineColor);
		mPaint.setStrokeWidth(lineType);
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
		// Nothing changes until initPoint has supplied the area. If both ends are inside, they are
		// stored and the arrow is rebuilt. If only the start is inside, the previous arrow stays
		// and isSend is still true. If the start is outside, isSend is false and the path is
		// unchanged.
		if (sp != null && ep != null) {
			boolean isAllowDrawLabel = isAllowDrawLabel(startX, startY, sp, ep);
			boolean isAllowEndLabel = isAllowDrawLabel(moveX, moveY, sp, ep);
			if (isAllowDrawLabel && isAllowEndLabel) {
				setStartPointF(startX, startY);
				setEndPointF(moveX, moveY);
				drawAL(startX, startY,moveX,  moveY);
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
			// Bitmap first, so the arrow lands on top of its content.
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

	}

	@Override
	public  BaseActionPath drawPath(float sx, float sy,float dx, float dy){
		drawAL(sx, sy, dx, dy);
		return this;
	}

	public void drawAL(float sx, float sy,float dx, float dy) {

		// Head size comes from the stroke width, or 15 when no paint is set; widths under 6 go
		// through DisplayUtil.dip2px.
		double   m;
		if (mPaint != null) {
			m = mPaint.getStrokeWidth();
		} else {
			m = 15.0;
		}
		if(m < 6.0){
			m = DisplayUtil.dip2px((int) m);
		}
		double   H=m;//拐点在线段的方向间的距离
		double   L=m/2.0;//拐点离线段的距离
		// Example with m = 20 and a line from (0,0) to (100,0): Cos 1 and Sin 0 give l = (80,10),
		// r = (80,-10), innerX 0, innerY 6, c = (80,4) and b = (80,-4). The int casts truncate
		// each offset before it is added to the tip.
		double   Angle = Math.atan2(dy-sy,dx-sx);
		double   Cos = Math.cos(Angle);
		double   Sin = Math.sin(Angle);

		//终点箭头在两边的坐标
		float    lx = (int) (-H * Cos - L * Sin) + dx;
		float    ly = (int) (-H * Sin + L * Cos) + dy;
		double   rxOffset = -H * Cos + L * Sin;
		float    rx = (int) rxOffset + dx;
		float    ry = dy - (int) (L * Cos + Sin * H);

		//箭头与线段相接处相对两边坐标的偏移
		int      innerX = (int) (Sin * H / 3.0);
		float    innerY = (int) (H * Cos / 3.0);

		PointF  lPoint = new PointF(lx, ly);
		PointF  rPoint = new PointF(rx, ry);
		PointF  cPoint = new PointF(lx + innerX, ly - innerY);
		PointF  bPoint = new PointF((int) (rxOffset - innerX) + dx, ry + innerY);

		// The outline runs tip, left barb, inner left, start, inner right, right barb, tip, so the
		// shaft narrows to a point at the start; in the example that is
		// (100,0),(80,10),(80,4),(0,0),(80,-4),(80,-10).
		if (mPath != null) {
			mPath.reset();
			mPath.moveTo(dx, dy);
			mPath.lineTo(lPoint.x, lPoint.y);
			mPath.lineTo(cPoint.x, cPoint.y);
			mPath.lineTo(sx, sy);
			mPath.lineTo(bPoint.x, bPoint.y);
			mPath.lineTo(rPoint.x, rPoint.y);
			mPath.lineTo(dx, dy);
			mPath.close();
		}
	}

	/**
	 * 判断是否可以绘制标签
	 */
	private boolean isAllowDrawLabel(float startX, float startY, PointF panPointF, PointF showDocSize) {
		// The area runs from panPointF to panPointF plus showDocSize with edges excluded: origin
		// (10,20) and size (100,50) need x strictly between 10 and 110 and y strictly between 20
		// and 70. Null points give false.
		if (panPointF != null && showDocSize != null) {
			float Rx = panPointF.x + showDocSize.x;
			float Ry = panPointF.y + showDocSize.y;

			boolean isv = startY > panPointF.y && startY < Ry;
			boolean ish = startX > panPointF.x && startX < Rx;
			if (isv && ish) {
				return true;
			}
		}
		return false;
	}
}
