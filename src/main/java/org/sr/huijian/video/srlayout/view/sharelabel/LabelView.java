/*
 * Lets a user draw annotations (free curves, arrows, straight lines and rectangles) over a shared
 * picture and shows the annotations that other parties send. A touch picks a shape singleton and
 * grows it on each move. On release the stroke is burned into an offscreen bitmap, kept in
 * savePath for undo and recover, and, when the local id differs from the sharer's id, converted to
 * an RAnnotationInfo and handed to the listener. Incoming annotations enter through
 * setWatchScreenLabel, are mapped to local coordinates, drawn into the bitmap and queued for the
 * next onDraw. updateWatchCanvasSize sets the drawable area that viewer shapes start from, and
 * updateScreen reallocates the bitmap and wipes all lines.
 */
package org.sr.huijian.video.srlayout.view.sharelabel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;

import com.fenratia.galmevel.base.util.log.SRLog;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.sr.huijian.video.srlayout.event.DragViewEvent;
import org.sr.huijian.video.srlayout.listener.onWatchShareLabelListener;
import org.sr.huijian.video.srlayout.util.ShareLabelUtil;
import org.sr.present.business.SRVideoPresenter;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RAnnotationInfo;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.MarkSwitchUtil;
import org.fenratia.pub.PubLogUtil;

public class LabelView extends View {

    SRLog log = new SRLog(LabelView.class.getName(), BaseAppConfigure.LOG_LEVE);

    /**
     * Last accepted point of a free curve; touch_move measures new points against it and touch_up
     * ends the curve there.
     */
    private float mX, mY;
    /**
     * Top-left offset of the shared picture inside this view, set by updateWatchCanvasSize and
     * used as the start point of shapes when this device is not the sharer.
     */
    private float px, py;

    /**
     * Minimum movement in pixels on either axis before a move counts, so jitter below 4 px in both
     * directions adds nothing to the stroke.
     */
    private final float TOUCH_TOLERANCE = 4;
    private int currentColor = BaseConfiguration.Label.RedColor;
    /**
     * Stroke width in dp; touch_start converts it with dip2px, while updateShareLabelPosition
     * sends it unconverted. selectPaintType sets it to 4 or 10.
     */
    private int currentSize = 4;
    /**
     * Shape selector read by touch_start: 0 free curve, 1 arrow, 2 straight line, 3 rectangle.
     */
    private int currentDrawGraphics = 0;
    /**
     * Shape that the local finger is drawing now; onDraw paints it whenever no received lines are
     * pending.
     */
    private BaseActionPath myPathActionPath = null;
    /**
     * Last shape built from a received annotation in onDrawGraphics.
     */
    private BaseActionPath watchPathActionPath = null;
    private int paintType = BaseConfiguration.Pen.PEN;
    /**
     * Becomes false once a move passes TOUCH_TOLERANCE; while it is still true, a release empties
     * savePath.
     */
    private boolean isEmpty = true;

    private Context context;
    private PointF startPoint, endPoint;
    private int screenWidth, screenHeight;
    private int canvasWidth, canvasHeight;
    /**
     * bottomX and bottomY hold the width and height of that area, and getEndPoint hands them to
     * viewer shapes as the end point.
     */
    private float bottomX, bottomY;//可以画图的区域

    /**
     * Offscreen canvas over mBitmap; each finished local stroke and each received line is drawn
     * into it, and undo, recover and clears repaint it.
     */
    private Canvas mCanvas;
    private Bitmap mBitmap;
    /**
     * Finger-down point; every shape except the free curve is redefined from this anchor on each
     * move.
     */
    private float startX, startY;

    private int shareTermId = 0;//当前分享者的id
    private int currentTermId = 0;//观看者自己的id
    private List<DrawPath> savePath;//保存b所有画的线，包含自己和其他与会方的线
    private List<DrawPath> deletePath;//保存得是只有自己的撤销得线
    /**
     * Non-null only while a finger is down, so setWatchScreenLabel can tell a stroke is in
     * progress.
     */
    private MotionEvent currentEvent;
    /**
     * When false, onTouchEvent returns false and the view ignores touches.
     */
    private boolean isTounch = true;
    private Point canvasSize = null;//分享画布的宽高
    /**
     * Zoom matrix of the shared picture; index 0 is the x scale and index 5 the y scale, and
     * values above 1 mean the picture is enlarged.
     */
    private float[] matrix;
    private float[] openGlVer;
    /**
     * Local strokes that were in progress when a line arrived; onDraw draws them before the
     * received lines and empties the list.
     */
    private List<DrawPath> tempPath;
    private List<DrawPath> othersPath;//其他与会方的线
    private List<DrawPath> receivedPath = new ArrayList<DrawPath>();//收到的线，撤销、恢复时重画
    /**
     * Record of the local stroke being drawn, created on finger down and added to savePath on
     * release.
     */
    private DrawPath dp;

    private onWatchShareLabelListener labelListener;

    public void setAddWatchShareLabelListener(onWatchShareLabelListener labelListener) {
        this.labelListener = labelListener;
    }

    /**
     * One finished stroke; resetdrawOnBitmap replays its path and paint, and termId and lineId are
     * stored with it.
     */
    private static class DrawPath {
        public BaseActionPath actionPath;
        public Path path;
        public Paint paint;
        public int termId;
        public int lineId;//记录每一条线
    }

    /**
     * savePath and deletePath are created here; othersPath and tempPath are created only when
     * first needed.
     */
    public LabelView(Context context, int screenWidth, int screenHeight) {
        super(context);
        this.context = context;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        log.E("LabelView.....init..LabelView宽高...screenWidth:" + screenWidth + "  screenHeight:" + screenHeight);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        initCanvas();
        savePath = new ArrayList<DrawPath>();
        deletePath = new ArrayList<DrawPath>();
    }

    /**
     * Builds the bitmap only when no canvas exists, so after clear() drops the canvas the next
     * call rebuilds it at the current screenWidth and screenHeight.
     */
    public void initCanvas() {
        if (mCanvas == null) {
            mBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
            mCanvas = new Canvas(mBitmap);
            mCanvas.drawColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * When received lines are pending, the queued local strokes are drawn first and then each
     * received line; both are removed as they are drawn, so each is drawn once here, and the
     * bitmap and receivedPath keep the lasting copy. Otherwise only the current local shape is
     * drawn, with the bitmap passed to it.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (othersPath != null && othersPath.size() > 0) {
            if (tempPath != null && tempPath.size() > 0) {
                Iterator<DrawPath> tempiter = tempPath.iterator();
                while (tempiter.hasNext()) {
                    DrawPath p = tempiter.next();
                    log.E("LabelView::onDraw...000000000000.先画自己之前的线....actionPath=" + p.actionPath);
                    p.actionPath.draw(canvas, mBitmap);
                    tempiter.remove();
                }
            }
            Iterator<DrawPath> iter = othersPath.iterator();
            while (iter.hasNext()) {
                DrawPath p = iter.next();
                log.E("LabelView::onDraw...111111111.画参会人的线....actionPath=" + p.actionPath);
                p.actionPath.draw(canvas, mBitmap);
                iter.remove();
            }
        } else {
            if (myPathActionPath != null) {
                myPathActionPath.draw(canvas, mBitmap);
            }
        }
    }

    /**
     * Down starts a stroke at the touch point, moves extend it and up commits it; dragScaleEvent
     * gets true only during moves. Returning true keeps the rest of the gesture coming to this
     * view, and each event triggers a redraw.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isTounch) {
            return false;
        }
        customRequestDisallowInterceptTouchEvent(true);

        float x = event.getX();
        float y = event.getY();
        currentEvent = event;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                DragViewEvent.getInstance().dragScaleEvent(false);
                startX = event.getX();
                startY = event.getY();
                touch_start(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                DragViewEvent.getInstance().dragScaleEvent(true);
                touch_move(x, y);
                break;
            case MotionEvent.ACTION_UP:
                DragViewEvent.getInstance().dragScaleEvent(false);
                touch_up();
                currentEvent = null;
                if (isEmpty) {//画的是空的
                    savePath.clear();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                DragViewEvent.getInstance().dragScaleEvent(false);
                currentEvent = null;
                break;
        }
        invalidate();
        return true;
    }

    /**
     * During screen sharing it leaves the parents alone; otherwise it asks the parent and up to
     * six more ancestors not to intercept, so a drag keeps drawing here instead of being taken by
     * containers.
     */
    private void customRequestDisallowInterceptTouchEvent(boolean disable) {
        isLog("onTouchEvent......a:" + getParent());
        if (SRVideoPresenter.getInstance().isScreenShare())
            return;
        getParent().requestDisallowInterceptTouchEvent(disable);
        if (getParent().getParent() != null) {
            isLog("onTouchEvent......b:" + getParent().getParent());
            getParent().getParent().requestDisallowInterceptTouchEvent(disable);
        }
        if (getParent().getParent().getParent() != null) {
            isLog("onTouchEvent......c:" + getParent().getParent().getParent());
            getParent().getParent().getParent().requestDisallowInterceptTouchEvent(disable);
        }
        if (getParent().getParent().getParent().getParent() != null) {
            isLog("onTouchEvent.....d:" + getParent().getParent().getParent().getParent());
            getParent().getParent().getParent().getParent().requestDisallowInterceptTouchEvent(disable);
        }
        if (getParent().getParent().getParent().getParent().getParent() != null) {
            isLog("onTouchEvent......e:" + getParent().getParent().getParent().getParent().getParent());
            getParent().getParent().getParent().getParent().getParent().requestDisallowInterceptTouchEvent(disable);
        }
        if (getParent().getParent().getParent().getParent().getParent().getParent() != null) {
            isLog("onTouchEvent......f:" + getParent().getParent().getParent().getParent().getParent().getParent());
            getParent().getParent().getParent().getParent().getParent().getParent().requestDisallowInterceptTouchEvent(disable);
        }
        if (getParent().getParent().getParent().getParent().getParent().getParent().getParent() != null) {
            isLog("onTouchEvent......f:" + getParent().getParent().getParent().getParent().getParent().getParent().getParent());
            getParent().getParent().getParent().getParent().getParent().getParent().getParent().requestDisallowInterceptTouchEvent(disable);
        }
    }

    @Override
    public void invalidate() {
        super.invalidate();
    }

    /**
     * The free curve starts at the touch point, while arrow, line and rectangle are initialised
     * with the corners from getStartPoint and getEndPoint; their actual geometry comes from
     * touch_move, which measures from startX and startY.
     */
    private void touch_start(float x, float y) {
        dp = new DrawPath();
        switch (currentDrawGraphics) {
            case 0://自由曲线
                myPathActionPath = LabelPath.getInstance().initPoint(x, y).initPaint(currentColor, DisplayUtil.dip2px(currentSize), paintType);
                this.mX = x;
                this.mY = y;
                break;
            case 1://箭头
                myPathActionPath = LabelArrow.getInstance().initPoint(getStartPoint(), getEndPoint()).initPaint(currentColor, DisplayUtil.dip2px(currentSize), paintType);
                break;
            case 2://直线
                myPathActionPath = LabelLine.getInstance().initPoint(getStartPoint(), getEndPoint()).initPaint(currentColor, DisplayUtil.dip2px(currentSize), paintType);
                break;
            case 3://四边形
                myPathActionPath = LabelRect.getInstance().initPoint(getStartPoint(), getEndPoint()).initPaint(currentColor, DisplayUtil.dip2px(currentSize), paintType);
                // A new rectangle starts with its end point at the origin until a move sets it.
                myPathActionPath.setEndPointF(new PointF(0, 0));
                break;
        }
        // The path object is kept by reference, so later changes made to it through the shape also
        // appear in dp.path.
        dp.path = myPathActionPath.getPath();
        // A copy, because each shape reuses one paint for every stroke.
        dp.paint = new Paint(myPathActionPath.getPaint());
        dp.actionPath = myPathActionPath;
        dp.termId = currentTermId;
        dp.lineId = random();
    }

    /**
     * A free curve moves from the last accepted point and then advances it, so the segments chain;
     * other shapes always span from the down point to the finger. Example: with mX 100, a move to
     * x 103 at the same y gives dx 3 and is dropped, while x 104 is accepted.
     */
    private void touch_move(float x, float y) {
        float dx = Math.abs(x - mX);
        float dy = Math.abs(mY - y);
        if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
            if (currentDrawGraphics == 0) {
                if (myPathActionPath != null)
                    myPathActionPath.move(mX, mY, x, y);
                mX = x;
                mY = y;
            } else {
                if (myPathActionPath != null)
                    myPathActionPath.move(startX, startY, x, y);
            }
            isEmpty = false;
        }
    }

    /**
     * Commits the stroke: draws it into the bitmap with the shape's paint, stores dp, detaches the
     * path from the shape and, for a viewer whose shape allows sending, sends it as operation 1.
     * Any exception is printed, so a failure does not end the touch handling.
     */
    private void touch_up() {
        try {
            if (myPathActionPath == null) return;
            // The final lineTo also makes a tap without movement leave a mark.
            if (currentDrawGraphics == 0) {//如果是画线自动画一个点
                if (myPathActionPath != null && myPathActionPath.getPath() != null)
                    myPathActionPath.getPath().lineTo(mX, mY);
            }
            if (myPathActionPath != null && myPathActionPath.getPath() != null) {
                if (mCanvas == null) {
                    // The canvas may have been dropped by clear(), so it is rebuilt before
                    // drawing.
                    initCanvas();
                }
                mCanvas.drawPath(myPathActionPath.getPath(), myPathActionPath.getPaint());
            }
            // dp is stored even when the shape had no path to draw.
            savePath.add(dp);
            if (myPathActionPath != null)
                myPathActionPath.setPath(null);
            if (currentTermId != shareTermId) {//当前观看者的id不能等于共享者的id
                if (myPathActionPath.isSend()) {
                    PointF startF = myPathActionPath.getStartPointF();
                    PointF endF = myPathActionPath.getEndPointF();
                    log.E("LabelView......参会人发送标注.......LabelRect.....startF:" + GsonUtil.gsonString(startF) + "  endF:" + GsonUtil.gsonString(endF));
                    // What gets sent is the shape's start and end points together with the current
                    // tool, width, colour and pen type.
                    updateShareLabelPosition(1, currentDrawGraphics, currentSize, currentColor,
                            paintType, startF.x, startF.y, endF.x, endF.y);
                } else {
                    log.E("LabelView......不能发送标注.......LabelRect.....");
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The sharer's shapes start at the view origin; a viewer's shapes start at the offset of the
     * shared picture. One PointF is reused, so every call returns the same object with new values.
     */
    private PointF getStartPoint() {
        if (currentTermId == shareTermId) {
            if (startPoint == null) {
                startPoint = new PointF(0, 0);
            } else {
                startPoint.set(0, 0);
            }

        } else {
            if (startPoint == null) {
                startPoint = new PointF(px, py);
            } else {
                startPoint.set(px, py);
            }
        }
        return startPoint;
    }

    /**
     * The sharer's shapes end at the full screen size; a viewer's shapes end at (bottomX,
     * bottomY). Like getStartPoint, it reuses one PointF.
     */
    private PointF getEndPoint() {
        if (currentTermId == shareTermId) {
            if (endPoint == null) {
                endPoint = new PointF(screenWidth, screenHeight);
            } else {
                endPoint.set(screenWidth, screenHeight);
            }
        } else {
            if (endPoint == null) {
                endPoint = new PointF(bottomX, bottomY);
            } else {
                endPoint.set(bottomX, bottomY);
            }
        }
        return endPoint;
    }

    /**
     * 根据协议上的参数画标注
     *
     * @param shareGraphics 标注分类
     * @param shareColor    颜色
     * @param shareSize     线条大小
     * @param shareType     标注类型(笔，直线等)
     * @param startX
     * @param startY
     * @param x2
     * @param y2
     */
    private void onDrawGraphics(int shareGraphics, int shareColor, int shareSize, int shareType, float startX, float startY, float x2, float y2) {
        // Builds the shape for a received annotation, with the colour converted by
        // ShareLabelUtil.changeColor and shareSize used directly as the pixel width, without the
        // dip2px step used for local strokes.
        DrawPath dp = new DrawPath();
        switch (shareGraphics) {
            case 0://自由曲线
                break;
            case 1://画箭头
                watchPathActionPath = ReceiveLabelArrow.getInstance().initPaint(ShareLabelUtil.changeColor(shareColor), shareSize, shareType).
                        drawPath(startX, startY, x2, y2);
                break;
            case 2://画直线
                watchPathActionPath = ReceiveLabelLine.getInstance().initPaint(ShareLabelUtil.changeColor(shareColor), shareSize, shareType).
                        drawPath(startX, startY, x2, y2);
                break;
            case 3://四边形
                watchPathActionPath = ReceiveLabelRect.getInstance().initPaint(ShareLabelUtil.changeColor(shareColor), shareSize, shareType).drawPath(startX, startY, x2, y2);
                break;
        }
        // Copies, because the received shapes reuse one path and paint for every line.
        dp.path = new Path(watchPathActionPath.getPath());
        dp.paint = new Paint(watchPathActionPath.getPaint());
        dp.actionPath = watchPathActionPath;
        dp.termId = currentTermId;
        dp.lineId = random();

        if (othersPath == null) {
            othersPath = new ArrayList<>();
        }
        // Received lines go to othersPath and the bitmap, never to savePath, so an undo takes only
        // the local lines; receivedPath keeps them for the repaint.
        othersPath.add(dp);
        receivedPath.add(dp);
        log.E("LabelView...收到标注.....actionPath：" + dp.actionPath + "  mCanvas:" + mCanvas);
        // Without a canvas the line is not burned in now, but it stays in receivedPath and is
        // drawn on the next replay.
        if (mCanvas != null) {
            mCanvas.drawPath(dp.actionPath.getPath(), dp.actionPath.getPaint());
        }
        // Triggers onDraw, which draws the pending othersPath entries.
        invalidate();
    }

    /**
     * 屏幕横竖屏切换，会议过程中分辨率切换
     *
     * @param w
     * @param h
     */
    public void updateScreen(int w, int h) {
        // A zero width or height is logged and rejected, since Android cannot create a bitmap with
        // a zero side. The same size returns early and keeps the drawing.
        if (w == 0 || h == 0) {
            PubLogUtil.writeToFile("LabelView", "LabelView..创建画布大小失败了..w:" + w + "  h:" + h);
            return;
        }
        if (screenWidth == w && screenHeight == h) return;

        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
            mBitmap = null;
        }
        screenWidth = w;
        screenHeight = h;
        log.E("LabelView.....updateScreen..LabelView宽高...screenWidth:" + screenWidth + "  screenHeight:" + screenHeight);
        mBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
        log.E("LabelView.....updateScreen...start....mCanvas:" + mCanvas);
        if (mCanvas != null) {
            // An existing canvas is pointed at the new bitmap instead of being replaced.
            mCanvas.setBitmap(mBitmap);
        } else {
            mCanvas = new Canvas(mBitmap);
        }
        log.E("LabelView.....updateScreen...end....mCanvas:" + mCanvas);
        mCanvas.drawColor(Color.TRANSPARENT);
        // A resize drops the undo history and, through redo(false), every saved and received line
        // without sending a clear.
        if (deletePath == null) {
            deletePath = new ArrayList<DrawPath>();
        } else {
            deletePath.clear();
        }
        redo(false);
    }

    /**
     * Value 7 selects the electronic pen at width 10; any other value selects the normal pen at
     * width 4. The choice applies from the next stroke.
     */
    public void selectPaintType(int paintType) {
        if (paintType == 7) {
            currentSize = 10;
            this.paintType = BaseConfiguration.Pen.E_PEN;
        } else {
            currentSize = 4;
            this.paintType = BaseConfiguration.Pen.PEN;
        }
    }

    public void selectPaintColor(int paintColor) {
        currentColor = paintColor;
    }

    public void drawGraphics(int paintGraphics) {
        currentDrawGraphics = paintGraphics;
    }

    public int getSelectPaintType() {
        return paintType;
    }

    public int getSelectPaintColor() {
        return currentColor;
    }

    public int getSelectPaintGraphics() {
        return currentDrawGraphics;
    }

    public void setOnTouch(boolean isTounch) {
        this.isTounch = isTounch;
    }

    /**
     * When this id equals the one set by setWatchTermId, this device is the sharer: its shapes
     * span the whole view and its strokes are not sent.
     */
    public void setShareId(int shareId) {
        shareTermId = shareId;
    }

    /**
     * An id of 0 also stops updateShareLabelPosition from sending anything.
     */
    public void setWatchTermId(int termId) {
        currentTermId = termId;
    }

    /**
     * The px and py parameters are the view size and shadow the offset fields; they also replace
     * screenWidth and screenHeight. initCanvas only creates a missing canvas and does not resize
     * an existing one. When the drawable size changes, all lines are cleared without sending
     * before the new area is computed.
     */
    public void updateWatchCanvasSize(int canvasW, int canvasH, int px, int py, float[] matrix, float[] openGlVer) {
        this.openGlVer = openGlVer;
        this.matrix = matrix;
        canvasSize = ShareLabelUtil.getCanvasRealArea(canvasW, canvasH, px, py);
        screenHeight = py;
        screenWidth = px;
        initCanvas();
        if (canvasSize == null) {
            return;
        }
        // Unscaled, the picture is centred. Example: a 1920x1080 view with a 1440x1080 picture
        // gives an offset of 240, 0 and an area of 1440x1080.
        if (matrix[0] <= 1) {//未放大
            if (canvasWidth != canvasSize.x || canvasHeight != canvasSize.y) {
                redo(false);
                this.px = (px - canvasSize.x) / 2;
                this.py = (py - canvasSize.y) / 2;
                this.canvasWidth = canvasSize.x;
                this.canvasHeight = canvasSize.y;
                bottomX = canvasWidth;
                bottomY = canvasHeight;
                log.E("LabelView...updateWatchCanvasSize....onTouchEvent..可以画线的区域....canvasWidth:" + canvasWidth + "   canvasHeight:" + canvasHeight
                        + "  px:" + this.px + "  py:" + this.py + "    bottomX:" + bottomX + "     bottomY:" + bottomY + "   sw:" + screenWidth + "    sh:" + screenHeight);
            }
        } else {
            // Scaled sizes are compared after the same int cast used to store them, so a repeated
            // call with the same matrix changes nothing.
            if (canvasWidth != (int) (canvasSize.x * matrix[0]) || canvasHeight != (int) (canvasSize.y * matrix[5])) {
                redo(false);
                float top = ShareLabelUtil.getTopOffset(matrix, openGlVer, canvasSize.y * matrix[5]);
                // A scaled picture that fits is centred, and on y it is also shifted by the top
                // offset from getTopOffset; one that is larger starts at 0 and the area is clamped
                // to the view. Example: 1440 wide at scale 2 is 2880, more than a 1920 view, so
                // the offset is 0 and bottomX is 1920.
                if (canvasSize.x * matrix[0] <= px) {
                    this.px = (px - canvasSize.x * matrix[0]) / 2;
                    bottomX = canvasSize.x * matrix[0];
                } else {
                    this.px = 0;
                    bottomX = px;
                }
                if (canvasSize.y * matrix[5] <= py) {
                    this.py = (py - canvasSize.y * matrix[5]) / 2 - top;
                    bottomY = canvasSize.y * matrix[5];
                } else {
                    this.py = 0;
                    bottomY = py;
                }
                canvasWidth = (int) (canvasSize.x * matrix[0]);
                canvasHeight = (int) (canvasSize.y * matrix[5]);
                log.E("LabelView...updateWatchCanvasSize..onTouchEvent....放大后可画线的区域..canvasWidth:" + canvasWidth + "   canvasHeight:" + canvasHeight
                        + "  px:" + this.px + "  py:" + this.py + "    bottomX:" + bottomX + "     bottomY:" + bottomY + "   sw:" + screenWidth + "    sh:" + screenHeight);
            }
        }
    }

    /**
     * 收到标注
     *
     * @param info RAnnotationInfo
     */
    public void setWatchScreenLabel(RAnnotationInfo info, int w, int h, boolean isScreenShare, boolean isShareParty) {
        // Null info is ignored. From a participant, only add and delete-all are handled; from the
        // sharing party, only delete-all, which clears without sending. Other action types do
        // nothing.
        if (info == null) return;
        if (!isShareParty) {
            log.E("LabelView...收到参会方标注....getUserId:" + info.getUserId() + "   getActionType:" + info.getActionType().getValue() +
                    "     mShareBitmapW:" + w + "     mShareBitmapH:" + h + "  isScreenShare:" + isScreenShare + "     getShareWidth:" + info.getShareWidth() +
                    "     getShareHeight:" + info.getShareHeight() + "     screenWidth:" + screenWidth + "    screenHeight:" + screenHeight + "  getLineColor;" +
                    info.getLineColor() + "   getLineStyle:" + info.getLineStyle() + "    getLabletype:" + info.getToolType() + "  isShareParty:" + isShareParty);
            switch (info.getActionType()) {
                case AnnoAction_Add://画
                    RAnnotationInfo laterInfo = null;
                    if (!isScreenShare) {
                        // Video sharing and screen sharing use different mappings from the w by h
                        // picture to this view's size.
                        laterInfo = ShareLabelUtil.getRealPosition(info, w, h, screenWidth, screenHeight);
                    } else {
                        laterInfo = ShareLabelUtil.getScreenRealPosition(context, info, w, h, screenWidth, screenHeight);
                    }
                    int lineWidth = laterInfo.getLineWidth();
                    // Widths of 2 or less are doubled, so 1 becomes 2 and 2 becomes 4, while 3
                    // stays 3.
                    lineWidth = lineWidth <= 2 ? lineWidth * 2 : lineWidth;
                    if (currentEvent != null) {
                        log.E("LabelView...收到参会方标注,当前屏幕手有手指未抬起....");
                        //当前有手指按着屏幕
                        if (dp != null) {//先画最后一次画的线
                            if (tempPath == null) {
                                tempPath = new ArrayList<>();
                            }
                            tempPath.add(dp);
                        }
                    }
                    onDrawGraphics(MarkSwitchUtil.getLabelType(laterInfo.getToolType()), laterInfo.getLineColor(), lineWidth,
                            MarkSwitchUtil.getLineTypeOnDraw(laterInfo.getLineStyle()), (float) laterInfo.getLeftPoint().getPointX(), (float)
                                    laterInfo.getLeftPoint().getPointY(), (float) laterInfo.getRightPoint().getPointX(), (float) laterInfo.getRightPoint().getPointY());
                    break;
                case AnnoAction_AllDel://全部删除
                    log.E("LabelView.........收到全部删除的消息..........getLabelterid:" + info.getUserId() + "  currentTermId:" + currentTermId + "   shareTermId:" + shareTermId);
                    // A delete-all from a participant clears here and also sends a clear of its
                    // own through redo(true).
                    redo(true);
                    break;
            }
        } else {
            log.E("LabelView...收到共享方的标注....getUserId:" + info.getUserId() + "   getActionType:" + info.getActionType().getValue() +
                    "     mShareBitmapW:" + w + "     mShareBitmapH:" + h + "     getShareWidth:" + info.getShareWidth() +
                    "     getShareHeight:" + info.getShareHeight() + "     screenWidth:" + screenWidth + "    screenHeight:" + screenHeight +
                    "  getLineColor;" + info.getLineColor() + "     getLinetype:" + info.getLineStyle());
            switch (info.getActionType()) {
                case AnnoAction_AllDel://全部删除
                    redo(false);
                    break;
            }
        }
    }

    /**
     * 发送标注
     *
     * @param operateType         操作类型(1画，3清除)
     * @param currentDrawGraphics 画线类型（直线，箭头等）
     * @param currentSize         笔划
     * @param currentColor        画的颜色
     * @param currentPaintType    画笔类型(电子笔...)
     * @param startX              起始点x坐标
     * @param startY              起始点y坐标
     * @param event_x             结束点x坐标
     * @param event_y             结束点y坐标
     */
    private void updateShareLabelPosition(int operateType, int currentDrawGraphics, int currentSize, int currentColor, int currentPaintType, float startX, float startY, float event_x, float event_y) {
        try {
            log.E("LabelView.....updateShareLabelPosition........发送标注.......shareTermId:" + shareTermId + "  currentTermId:" + currentTermId
                    + "   operateType:" + operateType + "  currentLineType:" + currentDrawGraphics + "  currentSize:" + currentSize + "   " +
                    "currentColor:" + currentColor + "    paintType:" + currentPaintType + "    sX:" + startX + "    sY:" + startY + "    toX:" + event_x + "    toY:" + event_y);
            if (currentTermId == 0) return;
            // A draw whose four coordinates are all zero is dropped; a clear (operation 3) is
            // always sent with zeros.
            if (operateType == 1
                    && startX == 0.0 && startY == 0.0 && event_x == 0.0 && event_y == 0.0) {
                log.E("LabelView.....updateShareLabelPosition........发送的标注为空...");
                return;
            }
            RAnnotationInfo info = new RAnnotationInfo();
            info.setUserId(currentTermId);
            info.setActionType(MarkSwitchUtil.getAnnoActionType(operateType));
            info.setLeftPoint(MarkSwitchUtil.getPoint(startX, startY));
            info.setRightPoint(MarkSwitchUtil.getPoint(event_x, event_y));
            info.setShareWidth(canvasWidth);
            info.setShareHeight(canvasHeight);
            info.setLineColor(currentColor);
            info.setLineStyle(MarkSwitchUtil.getToolStyle(currentPaintType));
            info.setToolType(MarkSwitchUtil.getToolType(currentDrawGraphics));
            info.setLineWidth(currentSize);

            RAnnotationInfo shareInfo = ShareLabelUtil.getShareScreenPoint(info, canvasSize, screenWidth, screenHeight, matrix, openGlVer);
            if (labelListener != null) {
                labelListener.onPaintLabel(shareInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves the newest local stroke to deletePath and rebuilds the bitmap from the rest; an empty
     * list does nothing.
     */
    public void undo() {
        try {
            if (savePath != null && savePath.size() > 0) {
                DrawPath drawPath = savePath.get(savePath.size() - 1);
                deletePath.add(drawPath);
                savePath.remove(savePath.size() - 1);
                resetdrawOnBitmap();
                invalidate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除标注
     */
    public void redo(boolean isSend) {
        try {
            if (savePath != null && savePath.size() > 0) {
                savePath.clear();
            }
            receivedPath.clear();
            if (myPathActionPath != null && myPathActionPath.getPath() != null) {
                myPathActionPath.getPath().reset();
            }
            if (mCanvas != null)
                mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            invalidate();
            if (isSend) {
                PubLogUtil.writeToFile("", "LabelView......redo....清除...发送清除了.......");
                // Operation 3 is the clear message; the zeros pass the empty-draw check because it
                // applies only to operation 1.
                updateShareLabelPosition(3, 0, 0,
                        0, 0, 0.0f, 0.0f, 0.0f, 0.0f);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 恢复上一步
     */
    public void recover() {
        if (deletePath != null && deletePath.size() > 0) {
            DrawPath lastPath = deletePath.get(deletePath.size() - 1);
            savePath.add(lastPath);
            resetdrawOnBitmap();
            deletePath.remove(deletePath.size() - 1);
            invalidate();
        }
    }

    /**
     * 每次进行操作后,相应地改变Bitmap上的内容.<br>
     * 撤销、恢复时都需要用到
     */
    private void resetdrawOnBitmap() {
        try {
            if (myPathActionPath != null && myPathActionPath.getPath() != null) {
                myPathActionPath.getPath().reset();
            }
            // Clears the whole bitmap and replays the received lines, then every saved path in
            // order, so the cost grows with the number of lines.
            mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            // Received lines are drawn first, so local strokes end up on top of them.
            for (DrawPath dp : receivedPath) {
                mCanvas.drawPath(dp.path, dp.paint);
            }
            for (DrawPath dp : savePath) {
                mCanvas.drawPath(dp.path, dp.paint);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void isLog(String content) {
    }

    /**
     * 随机生成线条id
     *
     * @return
     */
    private int random() {
        SecureRandom sr = new SecureRandom();
        int randomVal = sr.nextInt() * 1000;
        return randomVal;
    }

    /**
     * 清除所有数据
     */
    public void clear() {
        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
            mBitmap = null;
        }
        LabelLine.getInstance().clear();
        LabelArrow.getInstance().clear();
        LabelPath.getInstance().clear();
        LabelRect.getInstance().clear();
        if (savePath != null)
            savePath.clear();
        if (deletePath != null)
            deletePath.clear();
        if (othersPath != null) {
            othersPath.clear();
        }
        receivedPath.clear();
        if (tempPath != null) {
            tempPath.clear();
        }
        dp = null;
        mCanvas = null;
        myPathActionPath = null;
        watchPathActionPath = null;
    }
}
