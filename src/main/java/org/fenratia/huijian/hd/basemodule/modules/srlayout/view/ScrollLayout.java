/*
 * Pages a set of full-size child views horizontally, and on horizontal page 1 also vertically,
 * placing each child by a PageLayout rectangle scaled to the screen size. Touches pass through
 * dispatchTouchEvent, which throttles input for 500 ms after a page request and, on mobile under
 * the new layout, picks the axis by setting isUpDown. onInterceptTouchEvent takes the gesture once
 * it moves past the touch slop, and onTouchEvent drags within the borders set in onLayout, then on
 * release picks a page from fling speed or the nearest position. snapToScreen either animates back
 * through the Scroller, whose frames computeScroll applies, or posts "change_screen_page" through
 * EventBusHander, while setToScreen jumps directly and reports to the OnScreenChangeListener. The
 * shared static BaseAppConfigure.CurrentGlideDirection is written here and decides which index
 * getCurScreen returns, and the ScrollEvent registration made by the constructor is undone only by
 * onDestroy.
 */
package org.fenratia.huijian.hd.basemodule.modules.srlayout.view;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.initialize.request.RResolution;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.modules.srlayout.event.ScrollEvent;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.pub.PubLogUtil;

/**
 * custom ScrollLayout
 */
public class ScrollLayout extends ViewGroup implements Observer,Pullable {
    /**
     * Tag for the SRLog below and for the PubLogUtil file entry written when a vertical swipe is
     * refused in chairman or roll-call mode.
     */
    String TAG = ScrollLayout.class.getName();
    /**
     * Logger at BaseAppConfigure.LOG_LEVE, used here for the glide-direction change messages;
     * other trace text goes through isLog.
     */
    SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);
    /**
     * Horizontal page index in view; the resting horizontal scroll is mCurScreen times the width,
     * so page 2 at width 1080 rests at scrollX 2160.
     */
    private int mCurScreen;
    /**
     * Vertical page index, used while isUpDown is set; its resting position is
     * scrollTo(mScreenWidth, mCurScreenY * height), one screen width across and that many heights
     * down.
     */
    private int mCurScreenY;
    /**
     * Horizontal page the constructor starts on; 0 unless setMoBileNum or updatePageNumY changes
     * it, which also moves the current and target horizontal pages there.
     */
    private int mDefaultScreen = 0;

    /**
     * 默认速度
     */
    private final int scrennTime = 400;
    /**
     * Fling threshold in pixels per second, since onTouchEvent computes velocity over 1000 ms; a
     * release slower than this snaps to the nearest page instead. It is static, so the constructor
     * lowering it to 150 on mobile under the new layout changes it for every instance in the
     * process.
     */
    private static int SNAP_VELOCITY = 600;
    /**
     * Duration in milliseconds of the Scroller animations started by snapToScreen and
     * onChangeScreen; raised to 400 on box platforms under the new layout.
     */
    private int during = 250;

    /**
     * Touch states kept by onInterceptTouchEvent; any state other than REST makes it intercept.
     */
    private static final int TOUCH_STATE_REST = 0;
    private static final int TOUCH_STATE_SCROLLING = 1;
    /**
     * Platform distance in pixels that a move must exceed, on the current axis, before
     * onInterceptTouchEvent takes the gesture from the children.
     */
    private int mTouchSlop;
    private int mTouchState = TOUCH_STATE_REST;
    private float mLastMotionX;
    private float mLastMotionY;
    /**
     * Besides disabling swipes in onTouchEvent, this makes onInterceptTouchEvent fall back to the
     * ViewGroup default and stops computeScroll from applying Scroller frames or finishing page
     * changes.
     */
    private boolean ownSendShare = false;//当前是否是自己的分享（分享屏蔽掉滚动）
    /**
     * While set, onTouchEvent ignores touches; dispatchTouchEvent also lets vertical mode start
     * with one child or fewer.
     */
    private boolean isShareScroll = false;
    /**
     * While set, dispatchTouchEvent hands events straight to ViewGroup without throttling or axis
     * detection and onTouchEvent refuses them, so only the children act on the gesture.
     */
    private boolean isDrag = false;
    private boolean isChairmanMode = false;//是否是主席模式
    private boolean isRollCall = false;//是否是点名模式

    /**
     * Read only in onTouchEvent, which rejects every touch while this is false.
     */
    private boolean isScroll =true;//可以滚动

    /**
     * Drives animated snaps; computeScroll reads its current position each frame.
     */
    private Scroller mScroller;
    /**
     * Created lazily on the first accepted touch and recycled at ACTION_UP or ACTION_CANCEL, so
     * each gesture gets a fresh tracker.
     */
    private VelocityTracker mVelocityTracker;
    private OnScreenChangeListener onScreenChangeListener;
    /**
     * True while a drag or Scroller animation is in progress; onMeasure re-seats the view on the
     * current page only when this is false, so a relayout during a gesture does not pull the view
     * back.
     */
    private boolean isScrolling =false;
    /**
     * Raw screen coordinates of the last ACTION_DOWN seen by dispatchTouchEvent, against which it
     * classifies moves as horizontal or vertical.
     */
    private float startX = 0;
    private float beforeX; //判断左右滚动的
    private float startY = 0;
    /**
     * Selects the vertical axis for measuring, dragging, intercepting and snapping;
     * dispatchTouchEvent switches it per gesture, and setCurrentY or a vertical snap to page 0
     * turns it off.
     */
    private boolean isUpDown = false;

    /**
     * Scroll limits set in onLayout: left and top are 0, right and bottom are child count times
     * the screen width or height.
     */
    private int topBorder;//上边界
    private int bottomBorder;//下边界
    private int leftBorder; // 左边界(相对于第一页)
    private int rightBorder; //(相对于碓一页)
    /**
     * Set by computeScroll while an animation frame is applied and cleared once the Scroller has
     * finished; onTouchEvent rejects touches while it is set.
     */
    private boolean scrollFinish = false;
    /**
     * Fling cap in pixels per second from ViewConfiguration, fetched when the tracker is created.
     */
    private int mMaximumVelocity;

    /**
     * Target horizontal page; when computeScroll finds the Scroller finished it copies this into
     * mCurScreen and reports it to the listener.
     */
    private int whichScreen = 0;
    /**
     * Target vertical page, copied into mCurScreenY by computeScroll in vertical mode once no
     * animation is running.
     */
    private int whichScreenY = 0;

    public boolean isDrag() {
        return isDrag;
    }

    public void setDrag(boolean drag) {
        isDrag = drag;
    }

    /**
     * Elapsed-realtime of the last ACTION_DOWN accepted by onTouchEvent; a second down within 200
     * ms of it gets its action changed to ACTION_CANCEL.
     */
    private long lastTouchTime = SystemClock.elapsedRealtime();
    /** 所有布局页面控件的集合 */
    private List<PageLayout> pageLayoutList = null;
    /**
     * Size in pixels that PageLayout fractions are scaled by and that vertical scrolling uses as
     * its fixed X offset; refreshed by init and by every onLayout under the new layout.
     */
    int mScreenWidth = 0;
    int mScreenHeight = 0;

    public List<PageLayout> getPageLayoutList() {
        return pageLayoutList;
    }

    /**
     * Stores the caller's list itself; each later onLayout positions children from it, and
     * clearPageLayoutList empties this same list.
     */
    public void setPageLayoutList(List<PageLayout> pageLayoutList) {
        this.pageLayoutList = pageLayoutList;
    }
    /**
     * Moves to horizontal page 1 and vertical page 0 without scrolling; the next onMeasure made
     * while no scroll runs and isUpDown is false scrolls to the new page.
     */
    public void setMoBileNum() {
        mDefaultScreen = 1;
        whichScreen = mDefaultScreen;
        mCurScreen = mDefaultScreen;

        whichScreenY = 0;
        mCurScreenY = 0;
    }
    /**
     * Same as the no-argument form with a chosen horizontal page; the index is not clamped here,
     * so an out-of-range value stays until a snap or setToScreen clamps it.
     */
    public void setMoBileNum(int dreen) {
        mDefaultScreen = dreen;
        whichScreen = mDefaultScreen;
        mCurScreen = mDefaultScreen;

        whichScreenY = 0;
        mCurScreenY = 0;
        isLog("setMoBileNum():whichScreen:" + whichScreen);
    }
    /**
     * Puts the horizontal page at 1 and sets both the current and target vertical page to myPm,
     * without clamping or scrolling.
     */
    public void updatePageNumY(int myPm) {
        mDefaultScreen = 1;
        whichScreen = mDefaultScreen;
        mCurScreen = mDefaultScreen;

        whichScreenY = myPm;
        mCurScreenY = myPm;
        // Under direction Horizontal the vertical page is forced to 0 whatever myPm is.
        if(BaseAppConfigure.CurrentGlideDirection == BaseAppConfigure.GlideDirection.Horizontal) {
            whichScreenY = 0;
            mCurScreenY = 0;
        }
        isLog("updatePageNumY():whichScreen:" + whichScreen);
    }
    /**
     * Empties the list given to setPageLayoutList, which is the caller's own object, and drops the
     * reference, so later onLayout calls place no children through setLayout.
     */
    public void clearPageLayoutList(){
        if(pageLayoutList!=null){
            pageLayoutList.clear();
            pageLayoutList = null;
        }
    }

    /**
     * 当前操作的视图id用于区分是视频还是屏幕共享
     */
    public int modId = 0;

    public int getModId() {
        return modId;
    }

    public void setModId(int modId) {
        this.modId = modId;
    }

    /**
     * Constructor used when inflating from XML; delegates with defStyle 0 and then calls init,
     * which reads the screen size again.
     */
    public ScrollLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context);
    }
    private Context mContext;
    /**
     * Registers with ScrollEvent before any other setup, starts on mDefaultScreen and vertical
     * page 0, and tunes animation time and fling threshold per platform under the new layout.
     */
    public ScrollLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        // The singleton holds this view from here on; onDestroy removes it.
        ScrollEvent.getInstance().addObserver(this);
        mScroller = new Scroller(context);
        mCurScreen = mDefaultScreen;
        mCurScreenY = 0;
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // Box platforms get longer snap animations and mobile gets a lower fling threshold, 150
        // instead of 600 pixels per second.
        if(BaseAppConfigure.isNewLayout){
            if(PlatFormTypeUtil.isBox()){
                during = 400;
            }
            if(PlatFormTypeUtil.isMobile()){
                SNAP_VELOCITY = 150;
            }
        }

        init(context);

    }

    /**
     * Picks the source of the screen size by platform: DisplayUtil.getFullSize when is3288 or
     * isAm10, display pixels on box, otherwise the parent's measured size, falling back to display
     * pixels with no parent. A null context, a null full size or any exception leaves the fields
     * as they were, 0 at first.
     */
    private void init(Context context) {
        if (context != null) {
            try {
                if (PlatFormTypeUtil.is3288() || PlatFormTypeUtil.isAm10()) {
                    RResolution rResolution = DisplayUtil.getFullSize(context);
                    if (rResolution != null) {
                        mScreenWidth = rResolution.getWidth();
                        mScreenHeight = rResolution.getHeight();

                    }
                } else {
                    if (PlatFormTypeUtil.isBox()) {
                        mScreenWidth = DisplayUtil.getScreenWidthPixels(context);
                        mScreenHeight = DisplayUtil.getScreenHeightPixels(context);

                    }else{
                        // During construction the view is not yet attached, so getParent is null
                        // here and the display size is used.
                        ViewGroup parent = (ViewGroup) getParent();
                        if (parent != null) {
                            int measureheight = parent.getMeasuredHeight();
                            int measurewidth = parent.getMeasuredWidth();
                            isLog("ScrollLayout...initmeasuredWidth00:    " + measurewidth + "    measuredHeight:  " + measureheight);
                            mScreenWidth = measurewidth;
                            mScreenHeight = measureheight;
                        } else {
                            mScreenWidth = DisplayUtil.getScreenWidthPixels(context);
                            mScreenHeight = DisplayUtil.getScreenHeightPixels(context);
                        }
                    }
                }
                isLog(" 333==mScreenWidth:" + mScreenWidth + " mScreenHeight: " + mScreenHeight);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Does nothing unless BaseAppConfigure.isNewLayout; then refreshes the screen size with the
     * same platform rules as init, places children from pageLayoutList, and resets the scroll
     * borders that onTouchEvent clamps against.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        isLog("scrollLayout.onLayout(): 当前浏览页： 11 ：   mPageY:  " + mCurScreenY + "   mCurScreen:  " + mCurScreen
                + "   isUpdown: " + isUpDown);
        int childCount = getChildCount();
        if(BaseAppConfigure.isNewLayout){
            if (PlatFormTypeUtil.is3288() || PlatFormTypeUtil.isAm10()) {
                RResolution rResolution = DisplayUtil.getFullSize(mContext);
                if (rResolution != null) {
                    mScreenWidth = rResolution.getWidth();
                    mScreenHeight = rResolution.getHeight();

                }
            }else{
                if (PlatFormTypeUtil.isBox()) {
                    mScreenWidth = DisplayUtil.getScreenWidthPixels(mContext);
                    mScreenHeight = DisplayUtil.getScreenHeightPixels(mContext);

                }else{
                    ViewGroup parent = (ViewGroup) getParent();
                    if (parent != null) {
                        int measureheight = parent.getMeasuredHeight();
                        int measurewidth = parent.getMeasuredWidth();
                        isLog("ScrollLayout:onLayout...onLayoutmeasuredWidth00:    " + measurewidth + "    measuredHeight:  " + measureheight);
                        mScreenWidth = measurewidth;
                        mScreenHeight = measureheight;
                    } else {
                        mScreenWidth = DisplayUtil.getScreenWidthPixels(mContext);
                        mScreenHeight = DisplayUtil.getScreenHeightPixels(mContext);
                    }
                }
            }
            // Only children named by a PageLayout entry are positioned here; others keep their
            // previous bounds.
            setLayout(childCount, pageLayoutList, t, l, r, b);

            leftBorder = 0;
            topBorder = 0;

            isLog("scrollLayout: 当前浏览页： 00 ：   mPageY:  " + mCurScreenY + "   mCurScreen:  " + mCurScreen
                    + "   isUpdown: " + isUpDown+"   isUpdown: " + isUpDown);
            // Borders are left unchanged when there are no children. Example at 1080 x 1920 with
            // two children: rightBorder is 2160 and bottomBorder 3840, but on vertical page 1 in
            // horizontal mode rightBorder becomes 3240, leaving room to drag to a third horizontal
            // position.
            if (getChildAt(getChildCount() - 1) != null) {
                if(getChildCount() == 2 && (mCurScreenY == 1) && isUpDown == false){
                    rightBorder = mScreenWidth*3;
                } else {
                    rightBorder = getChildCount() * mScreenWidth;
                }
                bottomBorder = getChildCount() * mScreenHeight;
            }
            isLog("ScrollLayout:onLayout ***********" + getChildCount());
        }
    }

    /**
     * Needs exact sizes on both axes; otherwise the exception is caught and printed, so the
     * children are not measured and the scroll is not re-seated, though super has already set the
     * measured size.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        isLog("ScrollLayout:onMeasure(): widthMeasureSpec:" + widthMeasureSpec + " heightMeasureSpec:"
                + heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        try {
            if (widthMode != MeasureSpec.EXACTLY) {
                throw new IllegalStateException("CopyScrollLayout only canmCurScreen run at EXACTLY mode!");
            }

            if (heightMode != MeasureSpec.EXACTLY) {
                throw new IllegalStateException("CopyScrollLayout only can run at EXACTLY mode!");
            }

            isLog("scrollLayout: 当前浏览页： 100 ：   mPageY:  " + mCurScreenY + "   mCurScreen:  " + mCurScreen
                    + "   isUpdown: " + isUpDown);

            // The children are given the same width and height as the
            // scrollLayout
            final int count = getChildCount();
            isLog("ScrollLayout:onMeasure()...mCurScreen:" + mCurScreen + "     mCurScreenY :" + mCurScreenY + "  count:"
                    + count + " isScrolling:" + isScrolling);
            // Each child is measured with this view's own specs, so every page is exactly one
            // screen.
            for (int i = 0; i < count; i++) {
                getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
            }
            // Re-seats the scroll on the current page after measuring. Example at 1080 x 1920:
            // horizontal page 2 gives scrollTo(2160, 0); vertical page 1 gives
            // scrollTo(mScreenWidth, 1920), keeping X at one screen width, the position of
            // horizontal page 1.
            if (!isScrolling) {
                if (isUpDown) {
                    scrollTo(mScreenWidth, mCurScreenY * height);
                } else {
                    scrollTo(mCurScreen * width, 0);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Lays out the child at each non-null entry's recId, skipping ids not below childCount, with
     * the fractions multiplied by the screen size. Example at 1920 x 1080: x 0.5, y 0, width 0.5,
     * height 1 gives layout(960, 0, 1920, 1080). When two entries share a recId the later one
     * wins.
     */
    private void setLayout(int childCount, List<PageLayout> pageLayoutList, int t, int l, int r, int b) {
        if (pageLayoutList != null) {
            isLog("ScrollLayout:setLayout...setBindChildView布局......."
                    + "重新计算...." + pageLayoutList.toString());
            int size = pageLayoutList.size();
            for (int i = 0; i < size; i++) {
                PageLayout pageLayout = pageLayoutList.get(i);
                if (pageLayout != null) {
                    int recId = pageLayout.getRecId();
                    if (childCount > recId) {
                        View childAt = getChildAt(recId);
                        double width = pageLayout.getWidth() * mScreenWidth;
                        double height = pageLayout.getHeight() * mScreenHeight;
                        double x = pageLayout.getX() * mScreenWidth;
                        double y = pageLayout.getY() * mScreenHeight;
                        setChildLayout(childAt, x, y, x + width, y + height,
                                width, height);
                    }
                }
            }
        }
    }

    /**
     * The casts truncate, so a computed edge of 959.7 lands at 959.
     */
    private void setChildLayout(View childAt, double x, double y, double x2,
                                double y2, double width, double height) {
        childAt.layout((int) x, (int) y, (int) x2, (int) y2);
    }

    /**
     * 上下滑动后的卡位方式.根据手指移动的位置,移动到合适的滑动页面
     */
    public void snapToDestination() {
        // Rounds to the nearest page by adding half a page before dividing. Vertical example with
        // height 1920: scrollY 1000 gives (1000 + 960) / 1920 = 1 and sets direction Vertical;
        // scrollY 900 gives 0 and sets Horizontal.
        if (isUpDown) {
            int screenHeight = getHeight();
            int destScreen = (getScrollY() + screenHeight / 2) / screenHeight;
            if( destScreen >= 1) {
                BaseAppConfigure.CurrentGlideDirection = BaseAppConfigure.GlideDirection.Vertical;
            }else{
                BaseAppConfigure.CurrentGlideDirection = BaseAppConfigure.GlideDirection.Horizontal;//如果是滚到了第一个，方向要设置为左右滚
            }
            isLog("ScrollLayout:snapToDestination....screenHeight:" + screenHeight + "  destScreen:" + destScreen + "    getScrollY():"
                    + getScrollY());
            snapToScreen(destScreen);
        } else {
            // Horizontal example with width 1080: scrollX 1700 gives (1700 + 540) / 1080 = 2, so
            // snapToScreen receives page 2, which it then clamps.
            final int screenWidth = getWidth();
            final int destScreen = (getScrollX() + screenWidth / 2) / screenWidth;
            isLog("ScrollLayout:snapToDestination....mCurScreenY: " + mCurScreenY + " screenWidth:" + screenWidth + "  destScreen:" + destScreen
                    + "  getScrollX: " + getScrollX());
            snapToScreen(destScreen);
        }

    }

    /**
     * Leaves vertical mode without scrolling: vertical indices go to 0 and whichScreen is aligned
     * with mCurScreen so computeScroll keeps the horizontal page; the next onMeasure outside a
     * scroll puts the view back at mCurScreen times the width. Called from update on
     * INIT_VERTICAL.
     */
    public void setCurrentY() {
        BaseAppConfigure.CurrentGlideDirection = BaseAppConfigure.GlideDirection.Horizontal;
        log.E("BaseAppConfigure.CurrentGlideDirection==000==" + BaseAppConfigure.CurrentGlideDirection);
        mCurScreenY = 0;
        whichScreenY = 0;
        isUpDown = false; // 当前打开屏幕上下滑动
        whichScreen = mCurScreen;
        isLog("setCurrentY():whichScreen:" + whichScreen);
    }

    /**
     * Stored for dispatchTouchEvent, which refuses vertical swipes while chairman mode is on.
     */
    public void setConfMmode(boolean isChairmanMode) {
        log.E("当前是否是主席模式");
        this.isChairmanMode = isChairmanMode;
    }

    /**
     * Roll-call mode blocks vertical swipes in dispatchTouchEvent the same way.
     */
    public void setIsRollCall(boolean isRollCall) {
        this.isRollCall = isRollCall;
    }
    /**
     * @param whichScreen 所要去的子视图
     */
    public void snapToScreen(int whichScreen) {
        // Apart from logging, does nothing unless BaseAppConfigure.isNewLayout. A different page
        // is not scrolled to here: the request goes out as a "change_screen_page" event and
        // startTime starts the 500 ms input throttle; only a request for the page already current
        // animates, back onto that page.
        if(BaseAppConfigure.isNewLayout){
            isLog("snapToScreen: snapToScreen:  isUpDown:" + isUpDown);
            if (isUpDown) {
                // The target is then clamped to the range 0 through child count minus 1; with no
                // children the upper bound is -1 and the result is 0.
                isLog("ScrollLayout:snapToScreen======" + whichScreen);
                // get the valid layout children
                whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
                isLog("ScrollLayout:snapToScreen.......whichScreen:" + whichScreen + "   getScrollY:" + getScrollY() + "      :"
                        + getHeight() * whichScreen + " mCurScreenY:" + mCurScreenY + " getChildCount: " + getChildCount());

                isLog("scrollLayout: 当前浏览页： 99 ：   mPageY:  " + mCurScreenY + "   mCurScreen:  " + mCurScreen
                        + "   isUpdown: " + isUpDown);
                if (mCurScreenY != whichScreen) {
                    //翻页
                    if (whichScreen == 0) {
                        // Reaching vertical page 0 leaves vertical mode, and whichScreen is
                        // replaced by the horizontal page, so the event posted below carries
                        // mCurScreen rather than 0.
                        BaseAppConfigure.CurrentGlideDirection = BaseAppConfigure.GlideDirection.Horizontal;//滚到第一个要设置方向为左右
                        log.E("BaseAppConfigure.CurrentGlideDirection==111==" + BaseAppConfigure.CurrentGlideDirection);
                        mCurScreenY = 0;
                        whichScreenY = 0;
                        isUpDown = false; // 切换到第一页时，关闭上下滑动
                        whichScreen = mCurScreen;
                    }
                    isLog("ScrollLayout:snapToScreen==开始切换分页===="+whichScreen);
                    // For vertical targets other than 0 the event carries the vertical index;
                    // mCurScreenY is not updated here.
                    EventBusHander.getInstance().handMessageEvent("change_screen_page", whichScreen);
                    startTime = System.currentTimeMillis();
                } else {
                    isLog("ScrollLayout:snapToScreen===已经在当前页码了=== 11111111111" + mCurScreenY);
                    // Same page: animate back by the leftover offset. Example with height 1920,
                    // page 1, scrollY 2300: dy is -380 over during ms, with X held at
                    // mScreenWidth.
                    int dy = getHeight() * whichScreen - getScrollY();
                    mScroller.startScroll(mScreenWidth, getScrollY(), 0, dy, during);
                }
            } else {
                isLog("ScrollLayout:snapToScreen======" + whichScreen);
                // get the valid layout children
                int max = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
                // Horizontal targets are clamped too, except in one case: off box, on vertical
                // page 1 with two children in horizontal mode, page 2 is kept although only pages
                // 0 and 1 exist, matching the wider rightBorder onLayout sets then.
                if (!PlatFormTypeUtil.isBox() && mCurScreenY == 1 && (getChildCount() == 2) && isUpDown == false && whichScreen == 2) {
                    whichScreen = 2;
                } else {
                    whichScreen = max;
                }

                isLog("scrollLayout: 当前浏览页： 88 ：   mPageY:  " + mCurScreenY + "   mCurScreen:  " + mCurScreen
                        + "   isUpdown: " + isUpDown);
                isLog("ScrollLayout:snapToScreen.......whichScreen:" + whichScreen + "   getScrollX:" + getScrollX()
                        + "      :" + getWidth() * whichScreen + " mCurScreen:" + mCurScreen + " getChildCount: " + getChildCount());
                // 如果想要显示的画面已经显示了，就不调用滑动
                if ((mCurScreen == whichScreen) && mCurScreenY <= 0) {
                    // Reached only when the target equals mCurScreen and no vertical page is
                    // showing; example width 1080, page 1, scrollX 1300 gives dx -220.
                    isLog("ScrollLayout:snapToScreen===已经在当前页码了==111111111111  " + mCurScreen);
                    int dx = getWidth() * whichScreen - getScrollX();
                    mScroller.startScroll(getScrollX(), 0, dx, 0, during);
                } else {
                    isLog("ScrollLayout:snapToScreen==开始切换分页===="+whichScreen);

                    // Vertical indices are cleared before posting, so a horizontal page request
                    // leaves the vertical page at 0.
                    mCurScreenY = 0;
                    whichScreenY = 0;
                    EventBusHander.getInstance().handMessageEvent("change_screen_page", whichScreen);
                    startTime = System.currentTimeMillis();
                }
            }
        }
        isLog("snapToScreen():whichScreen:" + whichScreen);
    }
    /**
     * Wall-clock time of the last page request from snapToScreen; for the next 500 ms
     * dispatchTouchEvent and onTouchEvent's ACTION_MOVE consume input, except on box.
     */
    private long startTime = 0;
    /**
     * Raw touch position recorded at onTouchEvent's ACTION_DOWN; the UP handler measures
     * horizontal travel from it.
     */
    int fingerDownX = 0;
    int fingerDownY = 0;
    /**
     * 翻页调用逻辑
     * @param whichScreen
     */
    public synchronized void setToScreen(int whichScreen) {
        // Jumps without animation and then calls onScreenChange with the resulting index. Target 0
        // resets only the axis in use: in vertical mode it goes to vertical page 0 at
        // scrollTo(mScreenWidth, 0) and leaves isUpDown set; otherwise it goes to (0, 0).
        if (whichScreen == 0) {
            if (isUpDown) {
                this.mCurScreenY = whichScreen;
                whichScreenY = 0;
                scrollTo(mScreenWidth, 0);
            } else {
                this.mCurScreen = whichScreen;
                this.whichScreen = 0;
                scrollTo(0, 0);
            }
            isLog("ScrollLayout:setToScreen...onScreenChange...whichScreen:" + whichScreen + "  mCurScreen:" + mCurScreen + "   isUpDown: "
                    + isUpDown + "   this.mCurScreenY :" + this.mCurScreenY);
            if (onScreenChangeListener != null) {
                isLog("ScrollLayout:setToScreen........翻页22....setToScreen........mCurScreen:" + mCurScreen);
                onScreenChangeListener.onScreenChange(whichScreen);
            }
        } else {
            isLog("scrollLayout:setToScreen: 当前浏览页： 88 ：   mPageY:  " + this.mCurScreenY + "   mCurScreen:  "
                    + mCurScreen + "   isUpdown: " + isUpDown);
            // Other targets are clamped first; example with three children at width 1080: 5
            // becomes 2 and the view scrolls to (2160, 0).
            whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
            if (!isUpDown) {
                scrollTo(getWidth() * whichScreen, 0);
                this.whichScreen = whichScreen;
                mCurScreen = whichScreen;
            } else {
                scrollTo(mScreenWidth, getHeight() * whichScreen);
                whichScreenY = whichScreen;
                this.mCurScreenY = whichScreen;
            }
            isLog("ScrollLayout:setToScreen...onScreenChange...whichScreen:" + whichScreen + "  mCurScreen:" + mCurScreen + "   isUpDown: "
                    + isUpDown + "   this.mCurScreenY :" + this.mCurScreenY);
            if (onScreenChangeListener != null) {
                isLog("ScrollLayout:setToScreen........翻页22....setToScreen........mCurScreen:" + mCurScreen);
                onScreenChangeListener.onScreenChange(whichScreen);
            }
        }
        isLog("setToScreen():whichScreen:" + whichScreen);
    }

    /**
     * 返回当前屏幕处于第几屏（从0开始计算）
     */
    public int getCurScreenY() {
        return mCurScreenY;
    }

    public int getCurScreen() {
        // The vertical page is reported only while in vertical mode with direction Vertical,
        // the value the vertical snaps write. Otherwise the horizontal page is reported.
        if (isUpDown == true && BaseAppConfigure.CurrentGlideDirection == BaseAppConfigure.GlideDirection.Vertical) {
            return mCurScreenY;
        } else {
            return mCurScreen;
        }
    }

    @Override
    public void computeScroll() {
        // When isAM10() is true and the Scroller is idle, returns at once, skipping the
        // end-of-scroll bookkeeping below.
        if (!mScroller.computeScrollOffset() && PlatFormTypeUtil.isAM10()){
            return;
        }
        isLog("ScrollLayout:computeScroll......computeScrollOffset:" + mScroller.computeScrollOffset()+"  ownSendShare:"+ownSendShare);
        // While ownSendShare is set, Scroller frames are not applied and page indices are not
        // updated.
        if(!ownSendShare) {//如果是自己分享，就不滑动
            // computeScroll runs when the view is drawn, and postInvalidate requests the next
            // draw, so each animation frame moves the view and reports onMoveScreen until the
            // Scroller finishes.
            if (mScroller.computeScrollOffset()) {
                scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
                postInvalidate();
                isLog("ScrollLayout:computeScroll....移动中。。。");
                isScrolling = true;
                scrollFinish = true;
                if (onScreenChangeListener != null) {
                    onScreenChangeListener.onMoveScreen();
                }
            } else {
                // This branch also runs on draws with no animation active, so onScreenChange and
                // onDefaultScreen can fire for the same page more than once.
                isLog("ScrollLayout:computeScroll....移动结束。。。");
                isScrolling = false;
                scrollFinish = false;
                // The target index becomes current and is reported, on the axis chosen by
                // isUpDown.
                if (isUpDown) {
                    if (whichScreenY != mCurScreenY) {
                        mCurScreenY = whichScreenY;
                    } else {
                        isLog("ScrollLayout:computeScroll   isUpDown ....移动结束。。。已经在当前页了......" + isUpDown);
                    }
                    if (onScreenChangeListener != null) {
                        isLog("ScrollLayout:computeScroll....移动结束。。。开始翻页......whichScreenY：" + whichScreenY);
                        onScreenChangeListener.onScreenChange(whichScreenY);
                    }
                } else {
                    if (whichScreen != mCurScreen) {
                        mCurScreen = whichScreen;
                    } else {
                        isLog("ScrollLayout:computeScroll....移动结束。。。已经在当前页了......");
                    }
                    if (onScreenChangeListener != null) {
                        isLog("ScrollLayout:computeScroll....移动结束。。。开始翻页......whichScreen：" + whichScreen);
                        onScreenChangeListener.onScreenChange(whichScreen);
                    }
                }
                // isScrolling was just cleared, so onDefaultScreen follows every onScreenChange
                // here whenever a listener is set.
                if (!isScrolling && onScreenChangeListener != null) {
                    onScreenChangeListener.onDefaultScreen();
                }
            }
        }

        super.computeScroll();
    }

    /*
     * 把页面移回正确的位置
     */
    public void onChangeScreen(int widthPixels) {
        isLog("ScrollLayout:onChangeScreen:widthPixels: " + widthPixels + "  getScrollX(): " + getScrollX());
        // Animates horizontally back to mCurScreen times widthPixels when off; example widthPixels
        // 1920, page 1, scrollX 1500 gives dx 420. The animation starts at Y 0, so any vertical
        // offset is dropped on the first frame, and invalidate leads to computeScroll applying the
        // frames.
        if (getScrollX() != mCurScreen * widthPixels) {
            int dx = mCurScreen * widthPixels - getScrollX();
            mScroller.startScroll(getScrollX(), 0, dx, 0, during);
            invalidate();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        isLog("ScrollLayout:dispatchTouchEvent....isScroll:"+isScroll+"  isShareScroll:"+isShareScroll+
                "   ownSendShare:"+ownSendShare+ "  scrollFinish:" + scrollFinish + "    getAction:"+ev.getAction());
        // Runs before onInterceptTouchEvent and the children; each return of true below consumes
        // the event, so neither the children nor onTouchEvent see it.
        if (isDrag()) {
            return super.dispatchTouchEvent(ev);
        }

        // Swallows all input for 500 ms after a page request, except on box.
        if (System.currentTimeMillis() - startTime <= 500 && !PlatFormTypeUtil.isBox()) {
            isLog("mscrollLayout滑动:   禁止频繁滑动");
            return true;
        }
        isLog("mscrollLayout滑动:   可以滑动了");
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN://手指按下

                beforeX 			= ev.getX(); //判断左右滑动的，保存坐标
                startX = (int) ev.getRawX();// get x and y position
                startY = (int) ev.getRawY();//判断上下滑动的

                break;

            case MotionEvent.ACTION_MOVE:
                // On mobile under the new layout, each move is classified against the raw down
                // point once the dominant axis has covered 50 pixels. Example: down at (100, 500),
                // now at (40, 520): |dx| 60 exceeds |dy| 20 and 60 >= 50, so the gesture is
                // horizontal.
                int endX = (int) ev.getRawX();
                int endY = (int) ev.getRawY();

                if(BaseAppConfigure.isNewLayout && PlatFormTypeUtil.isMobile()) {
                    if ((Math.abs(endX - startX) > Math
                            .abs(endY - startY))
                            && Math.abs(endX - startX) >= 50/* 大于50为有效范围 */) {

                        if (endX - startX < 0) {// 屏幕向右动
                            isLog("ScrollLayout:dispatchTouchEvent......右滑");
                        } else if (endX - startX > 0) {// 屏幕向左动
                            // A rightward drag on horizontal page 1, which leads toward page 0, is
                            // consumed off box when BaseConfiguration.isOpenVoiceScene is off.
                            if (!PlatFormTypeUtil.isBox() && !BaseConfiguration.isOpenVoiceScene && whichScreen == 1) {
                                isLog("ScrollLayout:dispatchTouchEvent......左滑到语音模式，禁止滑动...");
                                return true;
                            }

                        } else {
                            isLog("ScrollLayout:dispatchTouchEvent.....未移动..");
                        }
                        // 屏幕 上下情况
                        isUpDown = false;
                    } else if ((Math.abs(endX - startX) < Math
                            .abs(endY - startY))
                            && Math.abs(endY - startY) >= 50/* 大于50为有效范围 */) {

                        // Vertical gestures are consumed outright on box and in chairman or
                        // roll-call mode.
                        if (PlatFormTypeUtil.isBox()) {
                            return true;
                        }
                        if(isChairmanMode || isRollCall){
                            PubLogUtil.writeToFile(TAG,"当前是主席模式，不支持上下滑动");
                            return true;
                        }
                        // Vertical mode is switched on only from horizontal page 1, only with more
                        // than one child or while isShareScroll is set, and only when
                        // BaseAppConfigure.existBrowse allows it.
                        if (mCurScreen == 1) {// 目前只有第二屏支持上下滑动
                            isLog("ScrollLayout:dispatchTouchEvent......上下滑动....");

                            if (getChildCount() <= 1 && !isShareScroll) {
                                isLog("scrollLayout: 当前浏览页： 77 ：   mPageY:  " + mCurScreenY
                                        + "   mCurScreen:  " + mCurScreen + "   isUpdown: " + isUpDown);
                                return true;
                            }
                            if (!BaseAppConfigure.existBrowse) {//禁用了观看模式，设置不能上下滑动
                                return true;
                            }
                            // Setting the flag mid-gesture makes onInterceptTouchEvent and
                            // onTouchEvent track Y from the next event on.
                            isUpDown = true;
                        } else {
                            isLog("ScrollLayout:dispatchTouchEvent......上下滑动.11...");
                        }
                    }
                }
                break;
        }
        isLog("ScrollLayout:dispatchTouchEvent....supersupersupersupersuper......");
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        isLog("ScrollLayout:onTouchEvent....isScroll:"+isScroll+"  isShareScroll:"+isShareScroll+ "   ownSendShare:"+ownSendShare+
                "  scrollFinish:" + scrollFinish + "  getAction:" + event.getAction() + "  isUpDown:"+isUpDown+"  isDrag:"+isDrag);
        // Each early false leaves the gesture to others; a false returned for ACTION_DOWN means
        // the rest of that gesture does not reach this method.
        if (ownSendShare) {
            return false;
        }
        if(isDrag){
            return false;
        }
        // Under the old layout, target page 1 on box takes no swipes.
        if (!BaseAppConfigure.isNewLayout) {
            if (whichScreen == 1 && PlatFormTypeUtil.isBox()) {//盒子语音模式，禁止滑动
                return false;
            }
        }
        if(!isScroll) {
            return false;
        }
        if(isShareScroll) {
            return false;
        }


        // A touch during a running snap animation is refused until computeScroll sees it finish.
        if(scrollFinish) {
            isLog("ScrollLayout:onTouchEvent....上次滑动没结束，不能滑动翻页...");
            return false;
        }


        // The cap is fetched together with the tracker, so mMaximumVelocity is set before
        // ACTION_UP uses it.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
            mMaximumVelocity = ViewConfiguration.get(getContext()).getScaledMaximumFlingVelocity();
        }
        mVelocityTracker.addMovement(event);

        final int action = event.getAction();
        final float x = event.getRawX();
        final float y = event.getRawY();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                mVelocityTracker.clear();
                mVelocityTracker.addMovement(event);
                long now = SystemClock.elapsedRealtime();
                if ((now - lastTouchTime < 200)) {
                    event.setAction(MotionEvent.ACTION_CANCEL);
                }
                lastTouchTime = now;
                /*
                 * If being flinged and user touches, stop the fling. isFinished
                 * will be false if being flinged.
                 */
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }

                // Remember where the motion event started
                mLastMotionX = x;
                mLastMotionY = y;// get y position (for up/down scroll)

                fingerDownX = (int)event.getRawX();
                fingerDownY = (int)event.getRawY();

                isLog("ScrollLayout:onTouchEvent..ACTION_DOWN......");
                break;
            }
            case MotionEvent.ACTION_MOVE: {//手指移动
                // Same 500 ms throttle as dispatchTouchEvent, applied here to moves only; the
                // event is reported as handled.
                if (System.currentTimeMillis() - startTime <= 500 && !PlatFormTypeUtil.isBox()) {
                    isLog("mscrollLayout:   禁止频繁滑动");
                    return true;
                }
                isLog("mscrollLayout:   可以滑动了");
                /*
                 * 调用ViewGroup.scrollBy和scrollTo使视图随着手指移动而移动，实际上就是视图在滚动，而不是
                 * 视图里面的内容在滚动，这里是整个视图里面包含的所有子视图一起滚动
                 */
                if(!isUpDown) {
                    // Scroll to follow the motion event
                    int deltaX = (int) (mLastMotionX - x);
                    // deltaX is positive when the finger moves left, which scrolls toward later
                    // pages; it is measured from the last accepted move, not the down point.
                    isLog("ScrollLayout===x: " + x + " mLastMotionX: " + mLastMotionX + " getScrollX():" + getScrollX() + " getWidth(): "
                            + getWidth() + " leftBorder: " + leftBorder + " rightBorder: " + rightBorder);
                    isLog("ScrollLayout===x:mCurScreenY: " + mCurScreenY + "    isUpDown:" + isUpDown + "  mCurScreen:  "
                            + mCurScreen + "   getChildCount: " + getChildCount());

                    // Clamped moves return without updating mLastMotionX, so the next move
                    // measures from the same point. Example at scrollX 0: a finger moving right 30
                    // pixels gives deltaX -30, and 0 - 30 < 0, so the view stays at 0.
                    if (getScrollX() + deltaX < leftBorder) {//移动到了左右边界
                        isLog("ScrollLayout:onTouchEvent..ACTION_MOVE......leftBorder:"+leftBorder + " mLastMotionX: " + mLastMotionX);
                        scrollTo(leftBorder, 0);
                        return true;

                    } else if (getScrollX() + getWidth() + deltaX > rightBorder) {
                        isLog("ScrollLayout:onTouchEvent..ACTION_MOVE.....rightBorder:" + rightBorder);
                        // Example width 1080, two children, rightBorder 2160, scrollX 1080, deltaX
                        // 50: 1080 + 1080 + 50 exceeds 2160 so the view pins at 1080; on vertical
                        // page 1 in horizontal mode the move is let through even past rightBorder.
                        if(getChildCount() == 2 && isUpDown == false && mCurScreenY == 1){
                            //右移这两个条件不需要修改
                        } else {
                            scrollTo(rightBorder - getWidth(), 0);
                            return true;
                        }
                    }
                    // on a fling there is no Action_UP/Action_Cancel, so we
                    // keep track here
                    mLastMotionX = x;
                    // Any nonzero step marks a scroll in progress, which stops onMeasure from
                    // re-seating the view, and reports onMoveScreen.
                    if (deltaX != 0) {
                        isScrolling = true;
                        if (onScreenChangeListener != null){
                            onScreenChangeListener.onMoveScreen();
                        }

                    }
                    isLog("ScrollLayout:onTouchEvent..ACTION_MOVE.....deltaX:"+deltaX);
                    scrollBy(deltaX, 0);
                } else {
                    // Vertical dragging is ignored on box.
                    if(PlatFormTypeUtil.isBox()){
                        return true;
                    }

                    int deltaY = (int) (mLastMotionY - y);
                    isLog("ScrollLayout===y: " + y + " mLastMotionY: " + mLastMotionY + " getScrollY():" + getScrollY() + " getheight(): "
                            + getHeight() + " topBorder: " + topBorder + " bottomBorder: " + bottomBorder);
                    // Vertical drag mirrors the horizontal one, with clamps pinning X at
                    // mScreenWidth. Example height 1920, two children, bottomBorder 3840: at
                    // scrollY 1920 a deltaY of 40 gives 1920 + 1920 + 40 = 3880, so the view pins
                    // at 1920.
                    if (getScrollY() + deltaY < topBorder) {
                        isLog("ScrollLayout:onTouchEvent..ACTION_MOVE......topBorder:"+topBorder+ " mLastMotionY: " + mLastMotionY);
                        scrollTo(mScreenWidth, topBorder);
                        return true;
                    } else if (getScrollY() + getHeight() + deltaY > bottomBorder) {
                        isLog("ScrollLayout:onTouchEvent..ACTION_MOVE.....bottomBorder:"+bottomBorder);
                        scrollTo(mScreenWidth, bottomBorder - getHeight());
                        return true;
                    }
                    // on a fling there is no Action_UP/Action_Cancel, so we
                    // keep track here
                    mLastMotionY = y;
                    if (deltaY != 0) {

                        isScrolling = true;
                        if (onScreenChangeListener != null){
                            onScreenChangeListener.onMoveScreen();
                        }

                    }
                    isLog("ScrollLayout:onTouchEvent..ACTION_MOVE.....deltaY:"+deltaY);
                    scrollBy(0, deltaY);
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                // Velocities are in pixels per second, capped at mMaximumVelocity. A positive
                // velocityX means the finger moved right, toward the previous page; a negative one
                // toward the next.
                int endX = (int) event.getRawX();

                int distanceDownX = fingerDownX-endX;//获取X上的移动距离
                final VelocityTracker velocityTracker = mVelocityTracker;
                velocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                //获取每个点的触摸速度，时间跨度为 1000 ms，最大不能超过 mMaximumVelocity
                int velocityX = (int) velocityTracker.getXVelocity();
                int velocityY = (int) velocityTracker.getYVelocity();
                velocityTracker.clear();
                // In horizontal mode the shared direction is reset to Horizontal before any snap.
                if (!isUpDown) {
                    BaseAppConfigure.CurrentGlideDirection = BaseAppConfigure.GlideDirection.Horizontal;
                    log.E("BaseAppConfigure.CurrentGlideDirection==222==" + BaseAppConfigure.CurrentGlideDirection);

                    isLog("ScrollLayout:onTouchEvent....ACTION_UP....velocityX:" + velocityX+
                            "   mCurScreen:" + mCurScreen +"   getChildCount:" +  getChildCount()+"  distanceDownX: "+distanceDownX);
                    isLog("scrollLayout: 当前浏览页： 66 ：   mPageY:  " + mCurScreenY + "   mCurScreen:  " + mCurScreen
                            + "   isUpdown: " + isUpDown);
                    // Example with the 600 threshold: velocityX 800 on page 2 snaps to page 1 off
                    // box. On page 1 with scrollX already at or past one width the nearest page is
                    // used instead, and box always uses the nearest page.
                    if (velocityX > SNAP_VELOCITY && mCurScreen > 0) {
                        /*
                         * Fling enough to move left. If left screen is
						 * partially visible, make sure it's completely visible
						 * so snapToDestination() will act correctly.
						 */
                        if (mCurScreen == 1 && getScrollX() >= mCurScreen * getWidth()) { // 如果多屏模式已经滚到1号屏幕，不用向后退了
                            isLog("ScrollLayout...snapToScreen...is left......出现异常情况.....");
                            snapToDestination();
                        } else {

                            if (PlatFormTypeUtil.isBox()) {
                                isLog("ScrollLayout====滑动。。");
                                snapToDestination();
                            } else {
                                isLog("ScrollLayout...snapToScreen...is left");
                                snapToScreen(mCurScreen - 1);
                            }

                        }

                    } else if (velocityX < -SNAP_VELOCITY && (mCurScreen < (getChildCount() - 1)
                            || ((mCurScreenY == 1) && (getChildCount() == 2) && isUpDown == false))) {
                        // Next-page flings also pass in the two-child, vertical-page-1 case, where
                        // off box the target is mCurScreen + 1 with no further check. Example
                        // velocityX -800 on page 0 with three children: snapToScreen(1).
                        isLog("scrollLayout: 当前浏览页： 55 ：   mPageY:  " + mCurScreenY + "   mCurScreen:  " + mCurScreen
                                + "   isUpdown: " + isUpDown);
                        if (!PlatFormTypeUtil.isBox() && mCurScreenY == 1 && (getChildCount() == 2) && isUpDown == false) {
                            snapToScreen(mCurScreen + 1);

                        } else if(mCurScreen == 1 && getScrollX() <= mCurScreen * getWidth()){
                            isLog("ScrollLayout...snapToScreen...is right......出现异常情况.....");
                            snapToDestination();
                        } else if (PlatFormTypeUtil.isBox()) {
                            isLog("ScrollLayout====snapToDestination..");
                            snapToDestination();
                        } else {
                            isLog("ScrollLayout...snapToScreen...is right");
                            /* Fling enough to move right */
                            snapToScreen(mCurScreen + 1);
                        }
                    } else {
                        // It's mCurScreen
                        isLog("ScrollLayout...snapToDestination...not move。。。");
                        // Slow releases snap to whichever page is nearest.
                        snapToDestination();
                    }
                } else {//上下滑动

                    // Vertical releases are snapped only on mobile; elsewhere the view stays where
                    // the drag ended and only the tracker is released.
                    if (PlatFormTypeUtil.isMobile()){
                        isLog("ScrollLayout:onTouchEvent():....ACTION_UP....velocityY:" + velocityY+
                                "   mCurScreenY:" + mCurScreenY +"   getChildCount:" +  getChildCount()+"  getScrollY() >= (mCurScreenY * getHeight()):  "+(getScrollY() >= (mCurScreenY * getHeight())));
                        isLog("ScrollLayout:onTouchEvent():: 当前浏览页： 44 ：   mPageY:  "+ mCurScreenY + "   mCurScreen:  " + mCurScreen
                                + "   isUpdown: " + isUpDown);

                        // A positive velocityY means the finger moved down, toward the page above.
                        // The direction is set to Vertical first, though snapToDestination or a
                        // snap to page 0 may set it back to Horizontal.
                        if(velocityY> SNAP_VELOCITY  && mCurScreenY > 0){//向下滑动，内容页在上划的基础上变小
                            BaseAppConfigure.CurrentGlideDirection = BaseAppConfigure.GlideDirection.Vertical;
                            log.E("ScrollLayout:onTouchEvent():BaseAppConfigure.CurrentGlideDirection==3333=0=" + BaseAppConfigure.CurrentGlideDirection);
                            if (mCurScreenY == 1 && getScrollY() >= (mCurScreenY * getHeight())) { // 如果已经滚到1号屏幕，不用向后退了
                                isLog("ScrollLayout:onTouchEvent():...snapToScreen...is top......出现异常情况.....");
                                snapToDestination();
                            } else {
                                isLog("ScrollLayout:onTouchEvent():...snapToScreen...is top");
                                /* Fling enough to move top */
                                snapToScreen(mCurScreenY -1);
                            }
                        }
                        else if (velocityY < -SNAP_VELOCITY && mCurScreenY<(getChildCount() - 1)){//向上滑动，内容页变大
                            BaseAppConfigure.CurrentGlideDirection = BaseAppConfigure.GlideDirection.Vertical;
                            log.E("ScrollLayout:onTouchEvent():BaseAppConfigure.CurrentGlideDirection==3333=1=" + BaseAppConfigure.CurrentGlideDirection);
                            isLog("ScrollLayout:onTouchEvent():: 当前浏览页： 33 ：   mPageY:  "+ mCurScreenY + "   mCurScreen:  " + mCurScreen
                                    + "   isUpdown: " + isUpDown);
                            // Example velocityY -800 on vertical page 0 with two children: the
                            // page-1 check does not apply, so snapToScreen(1) posts the page
                            // change.
                            if (mCurScreenY == 1 && getScrollY() <= (mCurScreenY * getHeight())) {
                                isLog("ScrollLayout:onTouchEvent():...snapToScreen...is bottom......出现异常情况.....");
                                snapToDestination();
                            } else{
                                isLog("ScrollLayout:onTouchEvent():...snapToScreen...is bottom");
                                /* Fling enough to move bottom */
                                snapToScreen(mCurScreenY +1);}
                        }
                        else {
                            isLog("ScrollLayout:onTouchEvent():...snapToDestination...not move。。。");
                            snapToDestination();
                        }
                    }
                }
                // The tracker is recycled and set to null, so the next accepted touch obtains a
                // new one.
                if (mVelocityTracker != null) {
                    mVelocityTracker.clear();
                    mVelocityTracker.recycle();
                    mVelocityTracker = null;
                }
                // Resets the state onInterceptTouchEvent reads.
                mTouchState = TOUCH_STATE_REST;
                invalidate(); // Redraw the layout

                break;
            }
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        isLog("ScrollLayout:onInterceptTouchEvent....isScroll:"+isScroll+"  isShareScroll:"+isShareScroll+
                "   ownSendShare:"+ownSendShare+ "  scrollFinish:" + scrollFinish + "    getAction:"+ev.getAction());
        // While ownSendShare is set the ViewGroup default decides; an IllegalArgumentException
        // from it is printed and the event is not intercepted.
        if(ownSendShare){
            try {
                return super.onInterceptTouchEvent(ev);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            return false;
        }
        final int action = ev.getAction();
        // Once scrolling is detected every later move is intercepted, so the child under the
        // finger receives a cancel and the rest of the gesture goes to onTouchEvent.
        if ((action == MotionEvent.ACTION_MOVE) && (mTouchState != TOUCH_STATE_REST)) {
            return true;
        }

        final float x = ev.getRawX();
        final float y = ev.getRawY();
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                // The axis measured follows isUpDown, which dispatchTouchEvent may have just
                // changed. Example with a slop of 24: 30 pixels from the last recorded point
                // intercepts, 20 does not.
                if(!isUpDown) {
                    final int xDiff = (int) Math.abs(mLastMotionX - x);
                    isLog("ScrollLayout:onInterceptTouchEvent....111111111111111111。。。。xDiff="+xDiff+"    mTouchSlop;"+mTouchSlop);
                    if (xDiff > mTouchSlop) {
                        mTouchState = TOUCH_STATE_SCROLLING;
                    }else{
                        mTouchState = TOUCH_STATE_REST;
                    }
                } else {
                    final int xDiff = (int) Math.abs(mLastMotionY - y);
                    isLog("ScrollLayout:onInterceptTouchEvent....111111111111111111。。。。xDiff="+xDiff+"    mTouchSlop;"+mTouchSlop);
                    if (xDiff > mTouchSlop) {
                        mTouchState = TOUCH_STATE_SCROLLING;
                    }else{
                        mTouchState = TOUCH_STATE_REST;
                    }
                }
                break;
            // These coordinates seed mLastMotionX and mLastMotionY, which onTouchEvent then
            // advances. A down while an animation is still running is intercepted at once, so it
            // goes to onTouchEvent instead of the children.
            case MotionEvent.ACTION_DOWN:
                mLastMotionY = y;
                mLastMotionX = x;
                mTouchState = mScroller.isFinished() ? TOUCH_STATE_REST : TOUCH_STATE_SCROLLING;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mTouchState = TOUCH_STATE_REST;
                break;
        }
        isLog("ScrollLayout:onInterceptTouchEvent....111111111111111111。。。。return="+(mTouchState != TOUCH_STATE_REST));

        return mTouchState != TOUCH_STATE_REST;
    }

    /**
     * Holds one listener; a new call replaces it and null stops notifications.
     */
    public void setOnScreenChangeListener(OnScreenChangeListener listener) {
        onScreenChangeListener = listener;
    }

    public void setOwnSendShare(boolean ownSendShare){
        this.ownSendShare =ownSendShare;
    }



    /**
     * Sets isShareScroll only; ownSendShare keeps its value.
     */
    public void setOnScroll(boolean isScroll){
        this.isShareScroll = isScroll;
    }
    /**
     * Sets both share flags together, blocking touch handling and animation frames, or restoring
     * them when false.
     */
    public void setShareAndScroll(boolean isScroll){
        this.isShareScroll =isScroll;
        this.ownSendShare =isScroll;
    }
    private void isLog(String msg) {//log打印
    }
    /**
     * Callbacks from paging: onScreenChange comes from setToScreen and from computeScroll when no
     * animation is running, onMoveScreen from drag steps and animation frames, and onDefaultScreen
     * right after computeScroll's onScreenChange.
     */
    public interface OnScreenChangeListener {
        /**
         * change the mCurrent selected button
         *
         * @param currentScreen
         *            : the mCurrent index
         */
        void onScreenChange(int currentScreen);

        void onMoveScreen();

        void onDefaultScreen();

    }

    /**
     * Only ScrollEvent notifications are handled, with the argument cast to NotifyCmd;
     * INIT_VERTICAL leaves vertical mode through setCurrentY and other command types are ignored.
     */
    @Override
    public void update(Observable observable, Object o) {
        if (observable instanceof ScrollEvent) {
            ScrollEvent.NotifyCmd cmd = (ScrollEvent.NotifyCmd) o;
            switch (cmd.type) {
                case INIT_VERTICAL:
                    setCurrentY();

                    break;
            }
        }

    }

    /**
     * Pulling up is offered only at the bottom of the stacked pages: off box, with
     * BaseConfiguration.VideoSenceMode.Current_Mode equal to 6, and never with a single child.
     * Example with two children 1920 tall and measured height 1920: scrollY must reach 1920 * 2 -
     * 1920 = 1920. With no children getChildAt(0) is null, giving false.
     */
    @Override
    public boolean canPullUp() {
        if (getChildCount() == 1) {
            return false;
        } else if (getChildAt(0) != null && (getScrollY() >= (getChildAt(0).getHeight() * getChildCount() - getMeasuredHeight())) && !PlatFormTypeUtil.isBox() && BaseConfiguration.VideoSenceMode.Current_Mode == 6) {
            isLog("scrollLayout: 当前浏览页： 22 ：   mPageY:  " + mCurScreenY + "   mCurScreen:  " + mCurScreen
                    + "   isUpdown: " + isUpDown);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Pulling down is never offered.
     */
    @Override
    public boolean canPullDown() {
        return false;
    }
    /**
     * Unregisters from the ScrollEvent singleton the constructor registered with; call it once the
     * view is no longer needed.
     */
    public void onDestroy(){
        ScrollEvent.getInstance().deleteObserver(this);
    }
}
