/*
 * Draws a vertical wheel picker. Item titles sit on a half cylinder, each row is squashed by the
 * sine of its angle, and rows in the central band use the selected color. Dragging changes
 * totalScrollY directly. Fling, smooth-scroll and settle animations run as Timer tasks that read
 * and write this view's package fields and signal back through handler. Every onDraw turns
 * totalScrollY and positon into mCurrentItem, the centered index.
 */
package org.sr.galmevel.view.dialog.loop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.sr.galmevel.R;
import org.sr.galmevel.listener.LoopListener;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.SpinnerEntry;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

public class LoopView extends View {
    String           TAG               = LoopView.class.getName();
    float  currentY;
    float  deltaY;
    private GestureDetector      gestureDetector;
    float  lastY;
    LoopListener           loopListener;
    MessageHandler handler;
    private LoopViewGestureListener simpleOnGestureListener;

    Context  context;
    SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);
    //未选中的item的文字的颜色
    Paint            paintA;

    //选中的item的文字的颜色
    Paint            paintB;
    //单位文字的绘制
    Paint            paintC;
    /**
     * Makes calculateMaxTextBounds measure the longer sample string, giving a wider view.
     */
    boolean  isAddWidth;
    private int      mSelectItem;
    int              scrollItemOffset;
    int              textSize;
    int              viewWidth;
    Timer            mTimer;
    int              mCurrentItem;
    int              maxTextHeight;
    boolean isLoop;

    /**
     * Scroll in pixels relative to positon; positive values move the center toward later items.
     */
    int totalScrollY;
    int       drawLength;
    int       radius;
    int       maxTextWidth;
    /**
     * Top and bottom y of the central band, one row high, where rows get the selected color.
     */
    int       selectedAreaTop;
    int       selectedAreaBottom;
    int       viewHeight;
    /**
     * Base index that the scroll is measured from; -1 means unset, and initData then chooses it.
     */
    int       positon;
    float     lineSpacingMultiplier;
    String    loopUnit;
    /**
     * Rows computed per frame; onDraw puts the centered item in slot 4, the middle of nine.
     */
    int visibleItemCount;
    List<String> arrayList;

    public LoopView(Context context) {
        super(context);
        this.textSize = 0;
        this.lineSpacingMultiplier = 2.0f;
        this.isLoop = true;
        this.positon = -1;
        this.visibleItemCount = 9;
        this.lastY = 0.0f;
        this.currentY = 0.0f;
        this.deltaY = 0.0f;
        this.totalScrollY = 0;
        this.simpleOnGestureListener = new LoopViewGestureListener(this);
        this.handler = new MessageHandler(this);
        initLoopView(context);
    }

    public LoopView(Context context, AttributeSet attributeset) {
        super(context, attributeset);
        textSize = 0;
        lineSpacingMultiplier = 2.0f;
        isLoop = true;
        positon = -1;
        visibleItemCount = 9;
        lastY = 0.0f;
        currentY = 0.0f;
        deltaY = 0.0f;
        totalScrollY = 0;
        simpleOnGestureListener = new LoopViewGestureListener(this);
        handler = new MessageHandler(this);
        initLoopView(context);
    }

    public LoopView(Context context, AttributeSet attributeset, int i) {
        super(context, attributeset, i);
        textSize = 0;
        lineSpacingMultiplier = 2.0f;
        isLoop = true;
        positon = -1;
        visibleItemCount = 9;
        lastY = 0.0f;
        currentY = 0.0f;
        deltaY = 0.0f;
        totalScrollY = 0;
        simpleOnGestureListener = new LoopViewGestureListener(this);
        handler = new MessageHandler(this);
        initLoopView(context);
    }

    private void initLoopView(Context context) {
        this.context = context;
        // Default 17 is scaled by display density, e.g. 34 px at density 2. context must be set
        // first, because setTextSize reads it.
        this.setTextSize(17.0F);
    }

    static int getSelectItem(LoopView loopview) {
        return loopview.getCurrentItem();
    }

    static void startScrollTimerOf(LoopView loopview) {
        loopview.startScrollTimer();
    }

    /**
     * Builds the three paints, the gesture detector and all sizes from the current list, text size
     * and row settings. Until a list is set, it returns at once and the sizes stay 0.
     */
    private void initData() {
        if (arrayList == null) {
            return;
        }
        paintA = new Paint();
        // 未选中文字颜色
        paintA.setColor(getResources().getColor(R.color.galmevel_video_color_898A8F));
        paintA.setAntiAlias(true);
        paintA.setTextSize(textSize);
        paintB = new Paint();
        // 选中文字颜色
        paintB.setColor(getResources().getColor(R.color.galmevel_video_color_27282A));
        paintB.setAntiAlias(true);
        paintB.setTextSize(textSize);
        paintC = new Paint();
        // 其他文字颜色
        paintC.setColor(getResources().getColor(R.color.galmevel_video_color_27282A));
        paintC.setAntiAlias(true);
        paintC.setTextSize(textSize);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        gestureDetector = new GestureDetector(context, simpleOnGestureListener);
        gestureDetector.setIsLongpressEnabled(false);
        calculateMaxTextBounds();
        // With maxTextHeight 20 and nine rows: drawLength = 40*8 = 320, viewHeight = 640/π = 203
        // and radius = 320/π = 101. The rows span a half circle, and the view height is about its
        // diameter.
        drawLength = (int) ((maxTextHeight * lineSpacingMultiplier) * (visibleItemCount - 1));
        viewHeight = (int) ((drawLength * 2D) / 3.1415926535897931D);
        radius = (int) ((double) drawLength / 3.1415926535897931D);
        viewWidth = maxTextWidth + textSize; // 各个item的内容控件的宽度 ；

        // The band is one row centered in the view: with the numbers above, it runs from
        // (203-40)/2 = 81 to (203+40)/2 = 121.
        selectedAreaTop = (int) (((double) viewHeight - (double) maxTextHeight * lineSpacingMultiplier) / 2D);
        selectedAreaBottom = (int) ((((double) viewHeight + (double) maxTextHeight * lineSpacingMultiplier) / 2D));

        // An unset positon starts a looping wheel in the middle, e.g. (5+1)/2 = 3 for five items,
        // and a non-looping wheel at 0. A value already set by setCurrentItem is kept, so
        // setCyclic must come before the first initData to affect this.
        if (positon == -1) {
            if (isLoop)
                positon = (arrayList.size() + 1) / 2;
            else
                positon = 0;
        }
        mCurrentItem = positon;
    }

    /**
     * Measures fixed sample strings, not the items, so the result depends only on paintB and
     * isAddWidth. Both maxima only grow and are never reset, and an empty list leaves them
     * unchanged.
     */
    private void calculateMaxTextBounds() {
        Rect rect = new Rect();
        for (int i = 0; i < arrayList.size(); i++) {
            if (isAddWidth) {
                paintB.getTextBounds("0000000000111111111", 0, 19, rect);
            } else {
                paintB.getTextBounds("000011", 0, 6, rect);
            }
            int w = (int) (rect.width()*2F);
            if (w > maxTextWidth)
                maxTextWidth = w;
            paintB.getTextBounds("星期", 0, "星期".length(), rect);
            int h = rect.height();
            if (h > maxTextHeight)
                maxTextHeight = h;
        }
    }

    private void startScrollTimer() { //以item的最大高度*2.0为周期；
        // Passes the leftover pixels within the current row. Java's remainder keeps the sign, so
        // with rows of 40 a scroll of 50 gives 10 and -50 gives -10.
        int period = (int) (totalScrollY % (lineSpacingMultiplier * maxTextHeight));
         mTimer = new Timer();
        mTimer.schedule(new MTimer(this, period, mTimer), 0L, 10L);
    }

    public final void setNotLoop() {
        isLoop = false;
    }

    public void setLoopUnit(String unit) {
        loopUnit = unit;
    }

    public void setAddWidth(boolean isInputSecond) {
        this.isAddWidth = isInputSecond;
    }

    public final void setCyclic(boolean flag) {
        isLoop = flag;
    }

    /**
     * Converts the size to pixels by density and ignores zero or negative sizes. The paints only
     * get the new size when initData runs next, in setArrayList or onMeasure.
     */
    public final void setTextSize(float size) {
        if (size > 0.0F) {
            textSize = (int) (context.getResources().getDisplayMetrics().density * size);
        }
    }

    /**
     * Makes i the new base and clears the scroll, so mCurrentItem becomes i on the next onDraw.
     * The settle timer starts with a zero offset.
     */
    public final void setCurrentItem(int i) {
        positon = i;
        totalScrollY = 0;
        startScrollTimer();
        invalidate();
    }

    public final void setListener(LoopListener onItemSelectedListener) {
        loopListener = onItemSelectedListener;
    }

    /**
     * Replaces the titles, rebuilds the paints and geometry, and redraws; a positon that is
     * already set is kept.
     */
    public final void setArrayList(List<SpinnerEntry> tList) {
        arrayList = convertData(tList);
        initData();
        invalidate();
    }

    public List<String> convertData(List<SpinnerEntry> items) {
        List<String> convertList = new ArrayList<String>();
        for (int i = 0; i < items.size(); i++) {
            SpinnerEntry item = items.get(i);
            convertList.add(item.getTitle());
        }
        return convertList;
    }
    public final int getCurrentItem() {
        if (mCurrentItem <= 0) {
            return 0;
        }
        else {
            return mCurrentItem;
        }
    }

    /**
     * LoopTimerTask ticks every 20 ms on a new Timer, which is stored in mTimer.
     */
    protected final void fling(float initialVelocity) { //以初速度惯性滚动
        mTimer = new Timer();
        mTimer.schedule(new LoopTimerTask(this, initialVelocity, mTimer), 0L, 20L);
    }

    /**
     * MyTimerTask gets the target and runs every 20 ms on a Timer that is also stored in mTimer.
     */
    protected final void smoothScrollTo(int targetItem) { //smooth 到 第几项；
        final Timer smoothScrollTimer = new Timer();
        mTimer = smoothScrollTimer;

        smoothScrollTimer.schedule(new MyTimerTask(this, targetItem, smoothScrollTimer), 0L, 20L);
    }

    /**
     * Reports 200 ms later through a Handler bound to the calling thread's looper; without a
     * listener nothing is posted.
     */
    protected final void notifySelectListener() {
        if (loopListener != null ) {
          new Handler().postDelayed(new LoopRunnable(this), 200L);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (arrayList == null || arrayList.isEmpty()) {
            super.onDraw(canvas);
            return;
        }

        float density = context.getResources().getDisplayMetrics().density;
        int Unit_x = 0;
        // The unit is drawn once, at the vertical middle near the right edge. Its width is
        // estimated as half textSize per character, e.g. two characters at 34 px give 34, drawn at
        // width-54 on a pad.
        if (!StringUtil.isEmptyOrNull(loopUnit)) {
            if (CommonUtils.isPad()){
                Unit_x = loopUnit.length() * this.textSize/2;
                canvas.drawText(loopUnit, (this.getWidth() - Unit_x  - 20), this.getHeight()/2 + this.maxTextHeight/2,paintC );
            }else {
                Unit_x = loopUnit.length() * this.textSize/2;
                canvas.drawText(loopUnit, (this.getWidth() - Unit_x  -(30*density)), this.getHeight()/2 + this.maxTextHeight/2,paintC );
            }
         }

        String[] items = new String[visibleItemCount];
        // With rows of 40, positon 3 and five items, totalScrollY 200 gives offset 5, and 5 % 5 =
        // 0 gives item 3. A scroll of -80 gives offset -2 and item 1.
        scrollItemOffset = (int) (((double) totalScrollY) / (maxTextHeight * lineSpacingMultiplier));
        mCurrentItem = positon + scrollItemOffset % arrayList.size();

        // Out-of-range indices are clamped to the ends without looping and wrapped once with it,
        // e.g. 7 becomes 2 for five items.
        if (!isLoop) {
            if (mCurrentItem < 0)
                mCurrentItem = 0;
            if (mCurrentItem > arrayList.size() - 1)
                mCurrentItem = arrayList.size() - 1;
        } else {
            if (mCurrentItem < 0)
                mCurrentItem = arrayList.size() + mCurrentItem;
            if (mCurrentItem > arrayList.size() - 1)
                mCurrentItem = mCurrentItem - arrayList.size();
        }
        // Pixels scrolled past the last whole row; they shift every row's angle, so motion between
        // rows is smooth.
        int j1 = (int) (((double) totalScrollY) % (maxTextHeight * lineSpacingMultiplier));

        for (int i = 0; i < visibleItemCount; i++) {
            // With looping, neighbour indices wrap around the list; without it, slots outside the
            // list hold empty strings.
            int j = mCurrentItem - (4 - i);// 绘制另外四项的文字，默认mCurrentItem位居中的一项；
            if (isLoop) {
                while (j < 0) {
                    j = j + arrayList.size();
                }
                while (j > arrayList.size() - 1) {
                    j = j - arrayList.size();
                }
                items[i] = arrayList.get(j);
            } else if (j < 0) {
                items[i] = "";
            } else if (j > arrayList.size() - 1) {
                items[i] = "";
            } else {
                items[i] = arrayList.get(j);
            }
        }

        int x = (viewWidth - maxTextWidth) / 2;
        for (int i = 0; i < visibleItemCount; i++) {
            canvas.save();
            // Each slot sits one row further round the arc. With rows of 40, drawLength 320 and no
            // remainder, slot 4 gets π/2 and degree 0, while slot 0 gets degree 90 and is skipped.
            double radian = (maxTextHeight * i * lineSpacingMultiplier - j1) * 3.141592653589793D / drawLength;
            float degree = (float) (90D - (radian / 3.141592653589793D) * 180D); // 每个item项的角度（90~-90度）
            if (degree >= 90F || degree <= -90F) { // 超出角度范围的item不再绘制；
                canvas.restore();
            }
            else {
                // With radius 101 and text height 20, slot 4 gives 101 - 0 - 10 = 91, which lies
                // inside the band 81 to 121.
                int k1 = (int) (((double) radius - Math.cos(radian) * (double) radius) - ((Math.sin(radian) * (double) maxTextHeight) / 2D)); // item的上边缘y坐标；
                canvas.translate(0.0F, k1);  //平移到item的绘制位置
                canvas.scale(1.0F, (float) Math.sin(radian)); // 按角度纵向缩放，形成滚轮的立体效果
                String templet = items[i];

                // The size drops by 5 px on phones or 4 on pads, then a factor of 1.2 is applied,
                // with a floor of 10. On a phone, textSize 34 gives 34.8, truncated to 34.
                double scale = (textSize - (CommonUtils.isPad() ? 4 : 5)) / (double) textSize * 1.2;
                int size = (int) (textSize * scale);
                if (size < 10) {
                    size = 10;
                }
                paintA.setTextSize(size);
                paintB.setTextSize(size);

                // Starts from the band's top offset plus half the view's left position. It is then
                // shifted so the text sits in the middle of the width left between two such
                // margins.
                int  Text_x = (int) (selectedAreaTop + getLeft() * 0.5);   //计算item的文字X轴的偏移量；

                //计算字符串的宽度
                Rect textBounds = new Rect();  //文字包围框
                paintB.getTextBounds(templet, 0 , templet.length(), textBounds);
                int contentWidth = textBounds.width();

                int ValidWidth = this.getWidth() - 2 * Text_x;

                if (contentWidth > 0) {
                    Text_x = (int)(Text_x + (ValidWidth - contentWidth) * 0.5); //x轴居中
                }

                // With a unit, x is replaced by a fixed spot two text sizes left of the unit, so
                // the centering above is discarded.
                if (!StringUtil.isEmptyOrNull(loopUnit)) {
                    if (CommonUtils.isPad()){
                        Text_x = getWidth() - Unit_x  - this.textSize * 2;  //计算字符串x轴坐标;
                    }else {
                        Text_x = getWidth() - Unit_x  - this.textSize * 2 - (int) (30*density);  //计算字符串x轴坐标;
                    }
                }
                // A row crossing the band's top edge is drawn twice under clips, unselected color
                // above the edge and selected below, so the color changes exactly at the line.
                if (k1 <= selectedAreaTop && k1 + maxTextHeight >= selectedAreaTop) { //item处在中导线的上边缘
                    canvas.save();
                    canvas.clipRect(0, 0, viewWidth, selectedAreaTop - k1);
                    canvas.drawText(items[i], Text_x, maxTextHeight, paintA);
                    canvas.restore();

                    canvas.save();
                    canvas.clipRect(0, selectedAreaTop - k1, viewWidth, (int) (maxTextHeight * lineSpacingMultiplier));
                    canvas.drawText(items[i], Text_x, maxTextHeight, paintB);
                    canvas.restore();
                }
                else if (k1 <= selectedAreaBottom && k1 + maxTextHeight >= selectedAreaBottom) {  //中导线的下边缘
                    canvas.save();
                    canvas.clipRect(0, 0, viewWidth, selectedAreaBottom - k1);
                    canvas.drawText(items[i], Text_x, maxTextHeight, paintB);
                    canvas.restore();

                    canvas.save();
                    canvas.clipRect(0, selectedAreaBottom - k1, viewWidth, (int) (maxTextHeight * lineSpacingMultiplier));
                    canvas.drawText(items[i], Text_x, maxTextHeight, paintA);
                    canvas.restore();
                }
                else if (k1 >= selectedAreaTop && k1 + maxTextHeight <= selectedAreaBottom) { // item处在中导线区内
                    // Only a row that lies wholly inside the band is drawn in the selected color
                    // and recorded.
                    canvas.clipRect(0, 0, viewWidth, (int) (maxTextHeight * lineSpacingMultiplier));
                    canvas.drawText(items[i], Text_x, maxTextHeight, paintB); //x,y为文字基线相对item绘制区域左上角的坐标
                    // indexOf returns the first match, so duplicate titles record the earlier
                    // index.
                    mSelectItem = arrayList.indexOf(items[i]);
                } else {  //其他区域
                    canvas.clipRect(0, 0, viewWidth, (int) (maxTextHeight * lineSpacingMultiplier));
                    canvas.drawText(items[i], Text_x, maxTextHeight, paintA);// 其他item
                }
                 canvas.restore();
            }
        }

        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // initData runs on every measure pass, and the view takes viewWidth by viewHeight whatever
        // the parent's specs allow.
        initData();
        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE: //ACTION_MOVE时随手指滚动；
                currentY = event.getRawY();
                // Moving the finger up gives a positive delta, which scrolls toward later items.
                deltaY = lastY - currentY;
                lastY = currentY;
                totalScrollY = (int) (totalScrollY + deltaY);
                if (!isLoop) {
                    // Without looping, the scroll stops at item 0's row, e.g. -3*40 = -120 for
                    // positon 3.
                    if (totalScrollY <= (int) ((double) (-positon) * (lineSpacingMultiplier * (double) maxTextHeight)))
                        totalScrollY = (int) ((double) (-positon) * (lineSpacingMultiplier * (double) maxTextHeight));
                }
                break;
            // UP and other actions go only to the gesture detector. If it does not consume an UP,
            // the settle timer starts, and the method returns before the clamp below.
            default:
                if (!gestureDetector.onTouchEvent(event)
                        && event.getAction() == MotionEvent.ACTION_UP) {
                    startScrollTimer();
                }
                return true;
        }
        // In both modes the scroll cannot pass the last item, e.g. (5-1-3)*40 = 40 for five items
        // and positon 3.
        if (totalScrollY < (int) ((double) (arrayList.size() - 1 - positon) * (lineSpacingMultiplier * (double) maxTextHeight))) {
            invalidate();
        } else {
            totalScrollY = (int) ((double) (arrayList.size() - 1 - positon) * (lineSpacingMultiplier * (double) maxTextHeight));
            invalidate();
        }
        // DOWN and MOVE also reach the gesture detector, so it tracks the whole gesture before UP
        // arrives.
        if (!gestureDetector.onTouchEvent(event)
                && event.getAction() == MotionEvent.ACTION_UP) {
            startScrollTimer();
        }
        return true;
    }
}
