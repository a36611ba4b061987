/*
 * Positions the video tiles of a conference layout inside one ViewGroup. The first call to
 * setSRLayoutEntry creates one SRLayoutBindChildView per layout option. Later calls merge the new
 * options into the existing entry by recId, adding or trimming child views, and then snapshot the
 * result into srLayoutCacheList. onLayout re-reads the screen size, and setLayout turns each
 * option's fractional x, y, width and height into pixel bounds, with mobile-only handling for the
 * large-screen, audience, lecture small-window and gallery modes. changeLayoutXY moves tiles using
 * that snapshot, and an UpdateLocationVideoEvent observer re-places the draggable small window on
 * the UI thread.
 */
package org.sr.huijian.video.srlayout.view;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.sr.huijian.video.srlayout.SRLayoutBindChildView;
import org.sr.huijian.video.srlayout.entry.ChangeLayoutEntry;
import org.sr.huijian.video.srlayout.entry.SRLayoutEntry;
import org.sr.huijian.video.srlayout.entry.SRLayoutItemViewEntry;
import org.sr.huijian.video.srlayout.entry.SRLayoutOptionEntry;
import org.sr.huijian.video.srlayout.event.UpdateLocationVideoEvent;
import org.sr.huijian.video.srlayout.util.DragViewPositionSpUtil;
import org.sr.present.util.PageModeUtil;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.initialize.request.RResolution;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.ScreenUtil;
import org.fenratia.huijian.hd.basemodule.util.ScreenUtils;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.huijian.hd.basemodule.util.UIThreadUtil;
import org.fenratia.huijian.video.srlayout.R;
import org.fenratia.pub.PubLogUtil;

/**
 * 接管布局的类
 */
public class SRLayoutBindView extends ViewGroup implements Observer {
    private final String TAG = SRLayoutBindView.class.getName();
    SRLog log = new SRLog(TAG, 0);
    private Context mContext;

    /**
     * The current layout, whose option list drives setLayout. The first SRLayoutEntry passed to
     * setSRLayoutEntry is kept as this very object and later calls update it in place. It is null
     * until then and again after clearDataLayout, and while null, layout falls back to autoLayout.
     */
    private SRLayoutEntry srLayoutEntryList;

    /**
     * Returned by getSrLayoutBindChildViewList and emptied by clearDataLayout; the views placed by
     * this class are reached through each option's getChildView.
     */
    private List<View> srLayoutBindChildViewList = new ArrayList<>();

    //view显示之间的边距
    private static final int VIEW_MARGIN = 0;
    /**
     * Area width and height used to turn option fractions into pixels. init sets them once and
     * onLayout recomputes them on every pass, so values given through the setters last only until
     * the next layout.
     */
    private int mScreenWidth;
    private int mScreenHeight;

    //当前布局选项的副本
    private List<SRLayoutOptionEntry> srLayoutCacheList = null;

    /**
     * Every constructor ends here, so init runs exactly once per instance and reads the screen
     * size and margin dimensions before any layout data is bound.
     */
    public SRLayoutBindView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public SRLayoutBindView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SRLayoutBindView(Context context) {
        this(context, null);
    }

    /**
     * Overriding widens ViewGroup's protected method to public, so owners of this view can switch
     * on custom child drawing order; the behaviour is the parent's.
     */
    @Override
    public void setChildrenDrawingOrderEnabled(boolean enabled) {
        super.setChildrenDrawingOrderEnabled(enabled);
    }

    /**
     * Takes the first size reading and loads the three margins used by the small drag window. The
     * size rules match onLayout: the 3288 platform uses DisplayUtil.getFullSize, box devices use
     * screen pixels, and other devices prefer the parent's measured size.
     */
    private void init(Context context) {
        mContext = context;
        if (PlatFormTypeUtil.is3288()) {
            RResolution rResolution = DisplayUtil.getFullSize(mContext);
            mScreenWidth = rResolution.getWidth();
            mScreenHeight = rResolution.getHeight();
        } else {
            if (!PlatFormTypeUtil.isBox()) {
                // While the constructor runs, the view has not been added to a parent yet, so
                // getParent() returns null here and the screen-pixel branch below is taken;
                // onLayout repeats this check once the view is attached.
                ViewGroup v = (ViewGroup) getParent();
                if (v != null) {
                    int height = v.getMeasuredHeight();
                    int width = v.getMeasuredWidth();
                    log.E("SRLayoutBindView...initmeasuredWidth0011:    "+width+"    measuredHeight:  "+height);
                    mScreenWidth = width;
                    mScreenHeight = height;
                } else {
                    mScreenWidth = DisplayUtil.getScreenWidthPixels(mContext);
                    mScreenHeight = DisplayUtil.getScreenHeightPixels(mContext);
                    log.E("SRLayoutBindView...initmeasuredWidth0011...屏幕的宽高...mScreenWidth:"+mScreenWidth+"    mScreenHeight:" + mScreenHeight + "    getMeasuredWidth:" + getMeasuredWidth() + "   getMeasuredHeight:" + getMeasuredHeight());
                }
            } else {
                mScreenWidth = DisplayUtil.getScreenWidthPixels(mContext);
                mScreenHeight = DisplayUtil.getScreenHeightPixels(mContext);
            }
            log.E("SRLayoutBindView  width000:  " + mScreenWidth + "  height:  " + mScreenHeight);
        }
        // Integer arithmetic multiplies before dividing and keeps four fifths of the 10dp
        // dimension: 20 px gives 16, 25 px gives 20. This is the small window's gap to the left or
        // right screen edge, and it is part of its top and bottom limits.
        edgesMargin = EnContext.get().getResources().getDimensionPixelSize(R.dimen.sr_srlayout_dp_10) * 4/5;
        // topEdgesMargin is added below the header area while the header is visible;
        // bottomEdgesMargin is kept free above the lower edge when the dragged window is clamped.
        topEdgesMargin = EnContext.get().getResources().getDimensionPixelSize(R.dimen.sr_srlayout_dp_50);
        bottomEdgesMargin = EnContext.get().getResources().getDimensionPixelSize(R.dimen.sr_srlayout_dp_68);
        log.E("newlayout..布局创建init 2222222222222222 mScreenWidth: "+mScreenWidth+" mScreenHeight： "+mScreenHeight + " getScreenWidthPixels: " + DisplayUtil.getScreenWidthPixels(mContext));
    }

    /**
     * Returns the live list, not a copy, so callers see the clearing done by clearDataLayout.
     */
    public List<View> getSrLayoutBindChildViewList() {
        return srLayoutBindChildViewList;
    }

    public int getScreenWidth() {
        return mScreenWidth;
    }

    /**
     * Overwritten by the next onLayout, which recomputes both sizes from the platform and the
     * parent.
     */
    public void setScreenWidth(int mScreenWidth) {
        this.mScreenWidth = mScreenWidth;
    }

    public int getScreenHeight() {
        return mScreenHeight;
    }

    public void setScreenHeight(int mScreenHeight) {
        this.mScreenHeight = mScreenHeight;
    }

    /**
     * Linear search that returns the live option whose recId matches, or null. The list must be
     * non-null with no null elements, and with duplicate recIds the first one wins.
     */
    private SRLayoutOptionEntry getSRlayoutOptionEntry(List<SRLayoutOptionEntry> list, int recId) {
        for (int i = 0; i < list.size(); i++) {
            SRLayoutOptionEntry srLayoutOptionEntry = list.get(i);
            if (srLayoutOptionEntry.getRecId() == recId) {
                return srLayoutOptionEntry;
            }
        }
        return null;
    }

    /**
     * Returns a new option that copies the first match's recId and geometry fields, so later edits
     * to the source do not reach the result. It returns null for a null or empty list or when
     * nothing matches. Null elements are skipped, and the child view is not copied.
     */
    private  SRLayoutOptionEntry getSetSRLayoutOptionEntry(List<SRLayoutOptionEntry> list, int recId){
        SRLayoutOptionEntry srLayoutOptionEntry = null;
        if(list == null || list.size() == 0){
            return srLayoutOptionEntry;
        }
        for(SRLayoutOptionEntry s : list){
            if(s == null){
                continue;
            }
            if(s.getRecId() == recId){
                srLayoutOptionEntry = new SRLayoutOptionEntry();
                srLayoutOptionEntry.setRecId(recId);
                setSrLayoutOptionEntry(srLayoutOptionEntry,s);
                break;
            }
        }
        return srLayoutOptionEntry;
    }

    /**
     * Builds a fresh copy of the snapshot taken by setCacheLayout, with one new option per
     * non-null cached entry. It is null when setSRLayoutEntry has never finished, and then
     * changeLayoutXY does nothing.
     */
    private List<SRLayoutOptionEntry> getSrLayoutOptionEntriesChangeLayoutList(){
        List<SRLayoutOptionEntry> changeSrLayoutOptionEntries = null;
        if (srLayoutCacheList != null) {
            changeSrLayoutOptionEntries = new ArrayList<>();
            for(SRLayoutOptionEntry s : srLayoutCacheList){
                if(s == null){
                    continue;
                }
                SRLayoutOptionEntry be = new SRLayoutOptionEntry();
                be.setRecId(s.getRecId());
                setSrLayoutOptionEntry(be,s);
                changeSrLayoutOptionEntries.add(be);
            }
        }
        return changeSrLayoutOptionEntries;
    }

    /**
     * Moves tiles by giving the live option with recId rectId the geometry of the option with
     * replaceRectId, read from a copy of the snapshot. All reads come from that copy, so the pair
     * of changes 1→2 and 2→1 swaps the two tiles instead of leaving both at rect 2's place. The
     * snapshot is refreshed only by setSRLayoutEntry, so each call starts from that layout, not
     * from an earlier changeLayoutXY result.
     */
    public synchronized void changeLayoutXY(List<ChangeLayoutEntry> changeLayoutEntries){
        if (changeLayoutEntries == null || changeLayoutEntries.size() <= 0){
            return;
        }
        List<SRLayoutOptionEntry> srLayoutOptionEntries = getSrLayoutOptionEntriesChangeLayoutList();
        if(srLayoutOptionEntries == null || srLayoutOptionEntries.size() == 0){
            return;
        }
        // Null changes are skipped; the others are applied one after another in list order.
        for(ChangeLayoutEntry c : changeLayoutEntries){
            if(c == null){
                continue;
            }
            int rectId = c.getRectId();
            int replaceRectId = c.getReplaceRectId();

            getSetSRLayoutOptionEntry(srLayoutOptionEntries,rectId);
            // The replacement geometry is copied out of the snapshot copy. It is null when
            // replaceRectId is not there, and then the target option keeps its position.
            SRLayoutOptionEntry cSRLayoutOptionEntry = getSetSRLayoutOptionEntry(srLayoutOptionEntries,replaceRectId);

            if (srLayoutEntryList != null) {
                if (srLayoutOptionEntries != null) {
                    List<SRLayoutOptionEntry> srLayoutOptionEntryList = srLayoutEntryList.getSrLayoutOptionEntries();
                    if (srLayoutOptionEntryList != null) {
                        // Writes into the live options that setLayout reads. Only the first option
                        // with a matching recId changes, and its recId and child view stay as they
                        // are.
                        for (SRLayoutOptionEntry srLayoutOptionEntry : srLayoutOptionEntryList) {
                            if (srLayoutOptionEntry.getRecId() == rectId) {
                                if(null != cSRLayoutOptionEntry){
                                    setSrLayoutOptionEntry(srLayoutOptionEntry, cSRLayoutOptionEntry);
                                }
                                break;
                            }
                        }
                    }
                }
            }
        }
        // The new geometry takes effect on the next onLayout, where setLayout converts the
        // fractions to pixel bounds.
        requestLayout();
        invalidate();
    }

    /**
     * 显示或隐藏视频视图
     * @param isShow
     */
    public void showOrHideVideoView(final boolean isShow) {
        // These are the live options of the current layout, not the snapshot copies, so each one
        // still carries its child view.
        List<SRLayoutOptionEntry> list = getSrLayoutCacheList();
        if (list == null || list.size() <= 0) {
            log.E("showOrHideVideoView(): list is null,return.");
            return;
        }
        log.E("showOrHideVideoView(): getChildCount:" + getChildCount());
        for (int i = 0; i < list.size(); i++) {
            SRLayoutOptionEntry item = list.get(i);
            if (item == null) {
                continue;
            }
            SRLayoutBindChildView childView = item.getChildView();
            // Only tiles bound to a stream, with a positive bind rec id and term id, are shown or
            // hidden; unbound tiles keep their visibility. GONE also takes the tile out of layout
            // space.
            if (childView != null && childView.getBindRecId() > 0 && childView.getTermId() > 0) {
                log.E("showOrHideVideoView(): isShow:" + isShow + "  item:" + item.toString());
                FrameLayout frameLayout = (FrameLayout) childView.getView();
                childView.getView().setVisibility(isShow ? VISIBLE : GONE);
            }
            if (childView != null) {
                FrameLayout videolayout = childView.getVideoLayout();
                log.E("showOrHideVideoView(): videolayout.getChildCount():" + videolayout.getChildCount());
                for (int j = 0; j < videolayout.getChildCount(); j++) {
                    if (childView != null && childView.getBindRecId() > 0 && childView.getTermId() > 0) {
                        // Each child of the video layout is cast to SurfaceView, so that container
                        // must hold nothing else. setZOrderMediaOverlay(true) puts a shown surface
                        // above the window's other SurfaceViews, and false drops it back when
                        // hidden.
                        SurfaceView sf = (SurfaceView) videolayout.getChildAt(j);
                        sf.setVisibility(isShow ? VISIBLE : GONE);
                        sf.setZOrderMediaOverlay(isShow);
                    }
                }
            }
        }
    }

    /**
     * Replaces the snapshot with new options that copy the recId and geometry of each non-null
     * option. A null entry leaves an empty, non-null snapshot, so later copies give an empty list
     * rather than null.
     */
    private void setCacheLayout(SRLayoutEntry srLayoutEntry){
        if(srLayoutCacheList == null){
            srLayoutCacheList = new ArrayList<>();
        } else {
            srLayoutCacheList.clear();
        }
        if(srLayoutEntry == null){
            return;
        }
        List<SRLayoutOptionEntry> options = srLayoutEntry.getSrLayoutOptionEntries();
        if(options != null && options.size() > 0){
            for(SRLayoutOptionEntry in : options){
                if(in == null){
                    continue;
                }
                SRLayoutOptionEntry out = new SRLayoutOptionEntry();
                out.setRecId(in.getRecId());
                setSrLayoutOptionEntry(out,in);
                srLayoutCacheList.add(out);
            }
        }
    }

    /**
     * Copies x, y, width, height, mode, the big flag and pri from ne into old, leaving old's recId
     * and child view unchanged. Does nothing if either argument is null.
     */
    private  void setSrLayoutOptionEntry(SRLayoutOptionEntry old,SRLayoutOptionEntry ne){
        if(old != null && ne != null){
            old.setX(ne.getX());
            old.setY(ne.getY());
            old.setWidth(ne.getWidth());
            old.setHeight(ne.getHeight());
            old.setMode(ne.getMode());
            old.setBig(ne.isBig());
            old.setPri(ne.getPri());
        }
    }

    /**
     * Returns a new list holding the live option objects of the current layout, with null elements
     * dropped. Changes to the elements reach the layout; adding to or removing from the list does
     * not. It is null when no layout is bound and empty when the layout has no options.
     */
    private List<SRLayoutOptionEntry> getSrLayoutCacheList(){
        List<SRLayoutOptionEntry> list = null;
        if (srLayoutEntryList != null) {
            list = new ArrayList<>();
            List<SRLayoutOptionEntry> options = srLayoutEntryList.getSrLayoutOptionEntries();
            if (options != null) {
                for (int i = 0; i < options.size(); i++) {
                    SRLayoutOptionEntry in = options.get(i);
                    if (in == null) {
                        continue;
                    }
                    list.add(in);
                }
            }
        }
        return list;
    }



    /**
     * 绑定返回的布局视图信息
     *
     * @param srLayoutEntry
     */

    public synchronized void setSRLayoutEntry(SRLayoutEntry srLayoutEntry, boolean isLectureSmall) {
        // Any exception is printed and swallowed, so the method can return with only part of the
        // update applied.
        try {
            // Stored before any early return, so the lecture flag changes even when the options
            // below are found unchanged. setLayout uses it to decide whether the child index is
            // recId or recId minus one.
            mIsLectureSmall = isLectureSmall;
            log.E(" 开始绑定 setBindChildView布局 替换当前的布局.....setSRLayoutEntry: " + srLayoutEntry);
            if (srLayoutEntry != null && srLayoutEntry.getSrLayoutOptionEntries() != null) {
                //如果之前未创建布局
                if (srLayoutEntryList == null) {
                    // First call: the given entry object itself becomes the layout, and one child
                    // view per option is added in list order, so child index i holds the view of
                    // option i.
                    srLayoutEntryList = srLayoutEntry;
                    List<SRLayoutOptionEntry> options = srLayoutEntry.getSrLayoutOptionEntries();
                    if (options != null) {
                        for (SRLayoutOptionEntry in : options) {
                            SRLayoutBindChildView view = new SRLayoutBindChildView(mContext, in.getRecId());
                            in.setChildView(view);
                            addView(view.getView());
                        }
                        requestLayout();
                        invalidate();
                    }
                }
                //重建布局
                else {
                    log.E("20201130=====newlayout==非第一次");
                    List<SRLayoutOptionEntry> options = srLayoutEntry.getSrLayoutOptionEntries();
                    List<SRLayoutOptionEntry> cacheOptionEntries = getSrLayoutCacheList();
                    // Equal column count, tile count, layout style and layout mode, plus an equals
                    // match between the last new option and the last current option, count as no
                    // change. In that case the method returns before the snapshot is refreshed,
                    // and any difference falls through to the merge.
                    if(srLayoutEntryList.getCol() == srLayoutEntry.getCol() && srLayoutEntryList.getCount() == srLayoutEntry.getCount() &&
                            srLayoutEntryList.getLayoutStyle() == srLayoutEntry.getLayoutStyle() && StringUtil.isEqual(srLayoutEntryList.getLayoutMode(),srLayoutEntry.getLayoutMode())){
                        if(options == null || options.size() <= 0 || cacheOptionEntries == null || cacheOptionEntries.size() <= 0){
                            return;
                        }
                        if(options.get(options.size() - 1).equals(cacheOptionEntries.get(cacheOptionEntries.size() - 1))){
                            log.E("相等===");
                            //内容无变化
                            return;
                        }
                        log.E("不相等===");
                    }
                    // Header fields are copied into the existing entry instead of replacing it, so
                    // the option objects that hold the child views survive.
                    srLayoutEntryList.setCount(srLayoutEntry.getCount());
                    srLayoutEntryList.setCol(srLayoutEntry.getCol());
                    srLayoutEntryList.setRow(srLayoutEntry.getRow());
                    srLayoutEntryList.setLayoutStyle(srLayoutEntry.getLayoutStyle());
                    srLayoutEntryList.setLayoutMode(srLayoutEntry.getLayoutMode());
                    srLayoutEntryList.setPageMode(srLayoutEntry.getPageMode());

                    if(options != null && cacheOptionEntries != null){
                        // More options than before: options whose recId already exists get the new
                        // geometry in place. Each unknown recId gets a new child view appended
                        // after the existing children and at the end of the list. Example: current
                        // recIds 0 and 1 with new recIds 0, 1 and 2 update two options and add one
                        // view at index 2.
                        if(options.size() > cacheOptionEntries.size()){
                            //布局的个数增加了
                            for(SRLayoutOptionEntry in : options){
                                SRLayoutOptionEntry out = getSRlayoutOptionEntry(cacheOptionEntries,in.getRecId());
                                if(out != null){
                                    setSrLayoutOptionEntry(out,in);
                                } else {
                                    SRLayoutBindChildView view = new SRLayoutBindChildView(mContext, in.getRecId());
                                    in.setChildView(view);
                                    addView(view.getView());//添加view;
                                    // This list becomes the layout's option list at the end, so
                                    // the new option keeps its child view there.
                                    cacheOptionEntries.add(in);
                                }
                            }
                        } else {
                            //布局减少了
                            for(int i = 0; i < cacheOptionEntries.size(); i++){
                                // Equal or fewer options: each current option with a matching
                                // recId takes the new geometry, and options with no match keep
                                // their old values until they are trimmed below.
                                SRLayoutOptionEntry out = cacheOptionEntries.get(i);
                                if(cacheOptionEntries != null){
                                    SRLayoutOptionEntry in = getSRlayoutOptionEntry(options,out.getRecId());
                                    if(in != null){
                                        setSrLayoutOptionEntry(out,in);
                                    }
                                }
                            }
                            // Children from index o, the new option count, to the end are removed
                            // by position, not by recId. Example: 4 children and 2 new options
                            // give start 2 and count 2; with equal counts, count is 0 and nothing
                            // is removed.
                            int o = options.size();
                            int n = getChildCount();
                            int count = n - o;
                            int start = o;
                            int end = start + count;

                            List<Integer> vl = new ArrayList<>();
                            for (int i = start; i < end; i++) {
                                if(i < cacheOptionEntries.size()){
                                    SRLayoutOptionEntry entry = cacheOptionEntries.get(i);
                                    if(entry == null){
                                        continue;
                                    }
                                    SRLayoutBindChildView childView = entry.getChildView();
                                    // The surfaces of each trimmed tile are cleared before its
                                    // view goes. Failures are printed so the remaining tiles are
                                    // still handled.
                                    try {
                                        if (childView != null) {
                                            if(childView.getSrLayoutItemViewEntry() != null){
                                                try {
                                                    childView.getSrLayoutItemViewEntry().clearSRLayoutItemSurface();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    vl.add(entry.getRecId());
                                }
                            }
                            // Options are removed by recId after the loop, because removing them
                            // during the positional loop would shift the later indices.
                            if(vl.size() > 0){
                                for(int i = 0; i < vl.size(); i++){
                                    SRLayoutOptionEntry del = getSRlayoutOptionEntry(cacheOptionEntries,vl.get(i));
                                    if(del != null){
                                        cacheOptionEntries.remove(del);
                                    }
                                }
                            }
                            // removeViewsInLayout does not request a new layout itself; the
                            // explicit requestLayout below does that.
                            removeViewsInLayout(start, count);
                        }
                    }
                    // The merged list of live objects, including any new ones appended above,
                    // becomes the layout's option list.
                    srLayoutEntryList.setSrLayoutOptionEntries(cacheOptionEntries);
                    requestLayout();
                    invalidate();
                }
            }
            // Snapshot for changeLayoutXY, taken on every path that did not return early.
            setCacheLayout(srLayoutEntryList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Releases each child's media in list order, and clears the label of only the first child with
     * video id 31 for which isShardScreen() is true.
     */
    public void releaseCode() {
        // Nothing is released when no layout has been bound or clearDataLayout has run, because
        // the options then come back null.
        List<SRLayoutOptionEntry> srLayoutOptionEntryList = getSRLayoutOptionEntryList();
        if (srLayoutOptionEntryList != null){
            boolean labelCleared = false;
            for (SRLayoutOptionEntry entry : srLayoutOptionEntryList) {
                SRLayoutBindChildView childView = entry.getChildView();
                if (childView != null) {
                    childView.releaseMediaCode(true);
                    if (!labelCleared && childView != null && childView.getVideoId() == 31 && childView.isShardScreen()) {
                        PubLogUtil.writeToFile("", "clearUILayoutData==退会了==删除共享数据...");
                        childView.clearLabelData("releaseCode");
                        labelCleared = true;
                    }
                }
            }
        }
    }

    /**
     * Clears the label data of the first option whose child has video id 31 and reports
     * isShardScreen, then stops; tag is only logged. Unlike releaseCode, it releases no media.
     */
    public void clearLabel(String tag){
        List<SRLayoutOptionEntry> srLayoutOptionEntryList = getSRLayoutOptionEntryList();
        if (srLayoutOptionEntryList != null){
            for (SRLayoutOptionEntry entry : srLayoutOptionEntryList) {
                SRLayoutBindChildView childView = entry.getChildView();
                if (childView != null) {
                    if (childView != null && childView.getVideoId() == 31 && childView.isShardScreen()) {
                        log.E("clearLabel...tag:"+tag);
                        childView.clearLabelData("clearLabel");
                        return;
                    }
                }
            }
        }
    }

    /**
     * Renderers are torn down for children that have an item view entry, branching on
     * BaseConfiguration.isH264. That means either the GL renderer and surface, or the YUV renderer
     * and surface plus, off box devices, the camera view. All child views are removed afterwards,
     * and the layout data stays until clearDataLayout.
     */
    public void removeLectureSmallWindow() {
        //删除子类视图
        List<SRLayoutOptionEntry> list = getSrLayoutCacheList();
        // Child index i is paired with option i in list order. Children beyond the option count
        // get no renderer teardown, but removeAllViews still removes them.
        if (list == null || list.size() == 0) {
            return;
        }
        for(int i = 0; i < getChildCount(); i++){
            if(i < list.size()){
                SRLayoutOptionEntry entry = list.get(i);
                if(entry != null){
                    SRLayoutBindChildView childView = entry.getChildView();
                    childView.setBackgroundResource(0);
                    if(childView != null) {
                        // Each tile has its own try, so a failure in one tile's teardown is
                        // printed and the loop and removeAllViews still run.
                        try {
                            if(childView.getSrLayoutItemViewEntry() != null){
                                try {
                                    if(BaseConfiguration.isH264) {
                                        //清理GLSurfaceView的渲染
                                        log.E("20201128=====删除多余...clearItemRender...unInit");
                                        // unInit runs before the reference is dropped, so the
                                        // renderer releases its resources while it can still be
                                        // reached.
                                        if(childView.getSrLayoutItemViewEntry().getGlFrameH264Render() != null){
                                            childView.getSrLayoutItemViewEntry().getGlFrameH264Render().unInit();
                                            childView.getSrLayoutItemViewEntry().setGlFrameH264Render(null);
                                        }
                                        if(childView.getSrLayoutItemViewEntry().getGlh264FrameSurface() != null){
                                            childView.getSrLayoutItemViewEntry().setGlh264FrameSurface(null);
                                        }
                                    } else {
                                        //清理SurfaceView的渲染
                                        if(childView.getSrLayoutItemViewEntry().getYuvFrameRenderer() != null){
                                            childView.getSrLayoutItemViewEntry().getYuvFrameRenderer().clearyuvData();
                                            childView.getSrLayoutItemViewEntry().setYuvFrameRenderer(null);
                                        }
                                        if(childView.getSrLayoutItemViewEntry().getYuvSurfaceView() != null){
                                            childView.getSrLayoutItemViewEntry().setYuvSurfaceView(null);
                                        }
                                        // Only non-box devices tear down the camera preview: it is
                                        // paused, surfaceDestroyed is called with a null holder,
                                        // and then its render is removed.
                                        if(!PlatFormTypeUtil.isBox()){
                                            if (childView.getSrLayoutItemViewEntry().getCameraGLSurfaceView() != null) {
                                                childView.getSrLayoutItemViewEntry().getCameraGLSurfaceView().onPause();
                                                childView.getSrLayoutItemViewEntry().getCameraGLSurfaceView().surfaceDestroyed(null);
                                            }
                                            if (childView.getSrLayoutItemViewEntry().getCameraRender() != null) {
                                                childView.getSrLayoutItemViewEntry().getCameraRender().removeRender();
                                            }
                                        }
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        // Removes every child, including any that has no option; the options and the snapshot stay
        // until clearDataLayout.
        removeAllViews();
    }

    /**
     * Forgets the layout and the snapshot, so the next setSRLayoutEntry takes the first-time path
     * and adds one new view per option. Child views are not removed here; any left over would stay
     * ahead of the new ones and shift the recId-to-index mapping that setLayout uses.
     */
    public void clearDataLayout() {
        srLayoutEntryList = null;
        if (srLayoutBindChildViewList != null) {
            srLayoutBindChildViewList.clear();
        }
        if(srLayoutCacheList != null){
            srLayoutCacheList.clear();
            srLayoutCacheList = null;
        }
    }

    /**
     * Returns the live option list of the current layout, or null when none is bound.
     */
    public List<SRLayoutOptionEntry> getSRLayoutOptionEntryList() {
        if (srLayoutEntryList != null) {
            return srLayoutEntryList.getSrLayoutOptionEntries();
        }
        return null;
    }

    public SRLayoutEntry getSRLayoutEntry(){
        return srLayoutEntryList;
    }

    /**
     * Each child is first measured with a 0 spec, which is UNSPECIFIED with size 0, so it reports
     * its own preferred size. autoLayout reads those sizes, and setChildLayout later measures
     * exactly wherever the wanted size differs. The view's own size comes from the default
     * ViewGroup measuring.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        PubLogUtil.deadTestLog("setBindChildView布局==onMeasure");
        int counts = getChildCount();
        for (int i = 0; i < counts; i++) {
            View view = getChildAt(i);
            if (view != null) {
                view.measure(0, 0);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    //小窗口距屏幕边缘的距离
    private int edgesMargin = 0;
    //接近顶部的Margin值
    private int topEdgesMargin = 0;

    private int bottomEdgesMargin = 0;

    /**
     * Set by setSRLayoutEntry. It shifts the child index to recId minus one and turns on the
     * draggable window in setLayout and setSmallChildLayout.
     */
    private boolean mIsLectureSmall = false;

    /**
     * Last header and footer heights received with a location update.
     */
    private int headViewHeight = 0;
    private int footViewHeight = 0;

    /**
     * The screen size is re-read on every pass, so rotation or a parent resize is picked up before
     * positions are computed. Unlike in init, the parent is attached by now, and its measured size
     * is used on devices that are neither 3288 nor box.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        PubLogUtil.deadTestLog("setBindChildView布局==onLayout");
        if (PlatFormTypeUtil.is3288()) {
            RResolution rResolution = DisplayUtil.getFullSize(mContext);
            mScreenWidth = rResolution.getWidth();
            mScreenHeight = rResolution.getHeight();
        } else {
            if (!PlatFormTypeUtil.isBox()) {
                ViewGroup v = (ViewGroup) getParent();
                if (v != null) {
                    int height = v.getMeasuredHeight();
                    int width = v.getMeasuredWidth();
                    log.E("SRLayoutBindView...onLayoutmeasuredWidth0011:    "+width+"    measuredHeight:  "+height);
                    mScreenWidth = width;
                    mScreenHeight = height;
                } else {
                    mScreenWidth = DisplayUtil.getScreenWidthPixels(mContext);
                    mScreenHeight = DisplayUtil.getScreenHeightPixels(mContext);
                    log.E("SRLayoutBindView......屏幕的宽高...onLayoutmeasuredWidth0011:    "+mScreenWidth+"    mScreenHeight:  "+mScreenHeight+"    getMeasuredWidth:  "+getMeasuredWidth()+"    getMeasuredHeight:  "+getMeasuredHeight());
                }
            } else {
                mScreenWidth = DisplayUtil.getScreenWidthPixels(mContext);
                mScreenHeight = DisplayUtil.getScreenHeightPixels(mContext);
            }
            log.E("SRLayoutBindView   width111:  "+mScreenWidth+"  height:  "+mScreenHeight);
        }
        // With no children there is nothing to place, so the placement helpers are skipped.
        if (getChildCount() == 0) {
            return;
        }
        layout(changed, l, t, r, b);
    }

    /**
     * Options of a bound layout go through setLayout. With no layout or no option list, autoLayout
     * places up to five children in a fixed pattern.
     */
    private void layout(boolean changed, int l, int t, int r, int b) {
        PubLogUtil.deadTestLog("setBindChildView布局==onlayoutlayout===");
        if (getChildCount() == 0) {
            return;
        }
        int childNum = getChildCount();
        if (srLayoutEntryList != null) {
            List<SRLayoutOptionEntry> list = srLayoutEntryList.getSrLayoutOptionEntries();
            if (list == null) {
                autoLayout(childNum, l, t, 0, t, l, r, b);
            } else {
                setLayout(childNum, list, t, l, r, b);
            }
        } else {
            autoLayout(childNum, l, t, 0, t, l, r, b);
        }
    }


    /**
     * Places the child of each option. The child index is the recId, or recId minus one in lecture
     * small mode, and options whose index is not below counts are skipped. Bounds are fractions of
     * mScreenWidth and mScreenHeight: x 0.5, y 0, width 0.5 and height 0.5 on 1920x1080 give left
     * 960, top 0, right 1920 and bottom 540. Of the position arguments, only counts and the list
     * are read.
     */
    private void setLayout(int counts, List<SRLayoutOptionEntry> srLayoutOptionEntryList, int offsetX, int left, int right, int bottom) {
        if(srLayoutOptionEntryList== null){
            return;
        }
        int lenListSize = srLayoutOptionEntryList.size();

        // i is the option's place in the list, not its recId, and the large-mode first and second
        // slots are chosen by it.
        for (int i = 0; i < lenListSize; i++) {
            SRLayoutOptionEntry item = srLayoutOptionEntryList.get(i);
            if (item == null) {
                continue;
            }
            int mChildLayoutRecId = item.getRecId();
            if (mIsLectureSmall) {
                mChildLayoutRecId = mChildLayoutRecId - 1;
            }
            if (counts > mChildLayoutRecId) {
                View view = getChildAt(mChildLayoutRecId);
                double dViewWidth = 0;
                double dViewHeight = 0;
                double left1 = 0;
                double top = 0;
                double right1 = 0;
                double bottom1 = 0;
                // Mobile devices get per-mode placement below; other platforms use plain
                // fractions.
                if (PlatFormTypeUtil.isMobile()) {
                    // Local-rect tiles resize their own view before the position is set.
                    if(item.getChildView().isLocalRect()){
                        item.getChildView().setViewWH();
                    }
                    FrameLayout layout = item.getChildView().getSrLayoutItemViewEntry().getSrLayoutItem();
                    // Only in lecture small mode can the tile's DragFloatView be dragged. Every
                    // other layout turns dragging off, so a flag left from an earlier mode is
                    // cleared.
                    if (mIsLectureSmall && layout != null) {
                        // 手机可以拖动
                        if (layout instanceof DragFloatView) {
                            ((DragFloatView) layout).setCustomIsDrag(true);
                        }

                    } else {
                        if (layout != null && layout instanceof DragFloatView) {
                            ((DragFloatView) layout).setCustomIsDrag(false);
                        }
                    }
                    // In lecture small mode, each tile's root view gets the small-window
                    // background; this pass never resets it.
                    if(mIsLectureSmall && item.getChildView() != null && item.getChildView().getView() != null){
                        item.getChildView().getView().setBackgroundResource(R.drawable.srlayout_small_window_bg);
                    }
                    // Large or audience mode: the second option becomes a fixed-size window at the
                    // top right, and its x, width and height are ignored.
                    if((PageModeUtil.isLargeMode() || PageModeUtil.isAudienceMode()) && i == 1){
                        //大屏模式第二个item,放在右上角
                        item.getChildView().getSrLayoutItemViewEntry().getSrLayoutItem();
                        // The window size is fixed in dp times density. Pads use 112x63 scaled by
                        // 2, and phones use 112x63 scaled by 1.5, turned tall when width ≤ height.
                        // Density 2 gives 336x189 on a landscape phone, 189x336 in portrait and
                        // 448x252 on a pad.
                        float wh = DisplayUtil.getdensity(EnContext.get());
                        int dragViewHeight;
                        int dragViewWidth;
                        if(CommonUtils.isPad()){
                            dragViewHeight = (int) (63 * wh * 2.0F);
                            dragViewWidth = (int) (112 * wh * 2.0F);
                        } else if(mScreenWidth <= mScreenHeight){
                            dragViewHeight = (int) (112 * wh * 1.5);
                            dragViewWidth = (int) (63 * wh * 1.5);
                        } else {
                            dragViewHeight = (int) (63 * wh * 1.5);
                            dragViewWidth = (int) (112 * wh * 1.5);
                        }
                        //左
                        left1 = mScreenWidth - dragViewWidth - edgesMargin;
                        // The window's right edge sits edgesMargin from the right side: on a
                        // 1920-wide screen with a 336 window and a margin of 16, left is 1568 and
                        // right is 1904.
                        right1 = left1 + dragViewWidth;
                        //顶部
                        if (BaseAppConfigure.headViewIsVisiable) {
                            // With the header shown, top clears the margin, the status bar in
                            // portrait and topEdgesMargin; otherwise top comes from the option's y
                            // fraction.
                            int topHeight = edgesMargin;
                            if (ScreenUtil.getOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT) {
                                topHeight += ScreenUtils.getStatusBarHeight(mContext);
                            }
                            if (BaseAppConfigure.headViewIsVisiable) {
                                topHeight += topEdgesMargin;
                            }
                            top = topHeight;
                        } else {
                            top = item.getY() * mScreenHeight;
                        }
                        dViewWidth = dragViewWidth - 0.0;
                        dViewHeight = dragViewHeight - 0.0;
                        bottom1 = top + dragViewHeight;
                    } else if((PageModeUtil.isLargeMode() || PageModeUtil.isAudienceMode()) && i == 0){
                        // Lecture small mode: the first option is the draggable window, sized like
                        // the top-right window but placed from the saved drag position.
                        if (mIsLectureSmall) {
                            //讲座模式的小窗口,根据拖动位置计算
                            item.getChildView().getSrLayoutItemViewEntry().getSrLayoutItem();
                            float wh = DisplayUtil.getdensity(EnContext.get());
                            int dragViewHeight;
                            int dragViewWidth;
                            if(CommonUtils.isPad()){
                                dragViewHeight = (int) (63 * wh * 2.0F);
                                dragViewWidth = (int) (112 * wh * 2.0F);
                            } else if(mScreenWidth <= mScreenHeight){
                                dragViewHeight = (int) (112 * wh * 1.5);
                                dragViewWidth = (int) (63 * wh * 1.5);
                            } else {
                                dragViewHeight = (int) (63 * wh * 1.5);
                                dragViewWidth = (int) (112 * wh * 1.5);
                            }
                            left1 = mScreenWidth - dragViewWidth - edgesMargin;
                            right1 = left1 + dragViewWidth;
                            // DragViewPositionSpUtil remembers which side the window was left on;
                            // on the left side the window sits edgesMargin from the left edge.
                            if (!DragViewPositionSpUtil.isDragViewPositionRight()) {
                                left1 = edgesMargin;
                                right1 = left1 + dragViewWidth;
                            }
                            // Portrait here means strictly taller than wide, while the size choice
                            // above uses width ≤ height. A square screen therefore gets the tall
                            // size but reads the landscape saved Y.
                            boolean isPort = mScreenWidth < mScreenHeight;
                            if (BaseAppConfigure.headViewExist) {
                                // Header shown: topHeight is the highest the window's top may sit.
                                // A saved Y below it is used. If the window would reach the bottom
                                // limit (height minus edgesMargin minus bottomEdgesMargin), top is
                                // clamped to that limit and both saved Ys are rewritten.
                                if (BaseAppConfigure.headViewIsVisiable) {
                                    int topHeight = edgesMargin;
                                    if (ScreenUtil.getOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT) {
                                        topHeight += ScreenUtils.getStatusBarHeight(mContext);
                                    }
                                    topHeight += topEdgesMargin;
                                    top = topHeight;
                                    if (isPort) {
                                        if (DragViewPositionSpUtil.getDragViewPositionY() > topHeight) {
                                            top = DragViewPositionSpUtil.getDragViewPositionY();
                                        }
                                        // Example: a 1080x1920 portrait screen, window height 336
                                        // and margins 16 and 136 give a limit of 1768. A saved Y
                                        // of 1500 reaches 1836, so top becomes 1432.
                                        if ((DragViewPositionSpUtil.getDragViewPositionY() + dragViewHeight) >= (mScreenHeight - edgesMargin - bottomEdgesMargin)) {
                                            top = mScreenHeight - edgesMargin - bottomEdgesMargin - dragViewHeight;
                                            int positionY = (int) top;
                                            DragViewPositionSpUtil.setDragViewPositionY(positionY);
                                            // Both orientations are saved, the other one scaled by
                                            // width over height, so 1432 is stored as the
                                            // landscape Y 1432*1080/1920 = 805 and the window
                                            // keeps its relative place after rotation.
                                            DragViewPositionSpUtil.setDragViewPositionLandY(positionY * mScreenWidth / mScreenHeight);
                                        }
                                    } else {
                                        if (DragViewPositionSpUtil.getDragViewPositionLandY() > topHeight) {
                                            top = DragViewPositionSpUtil.getDragViewPositionLandY();
                                        }
                                        if ((DragViewPositionSpUtil.getDragViewPositionLandY() + dragViewHeight) >= (mScreenHeight - edgesMargin - bottomEdgesMargin)) {
                                            top = mScreenHeight - edgesMargin - bottomEdgesMargin - dragViewHeight;
                                            int positionY = (int) top;
                                            DragViewPositionSpUtil.setDragViewPositionLandY(positionY);
                                            DragViewPositionSpUtil.setDragViewPositionY(positionY * mScreenWidth / mScreenHeight);
                                        }
                                    }
                                } else {
                                    // Header hidden: the base top leaves out topEdgesMargin, but a
                                    // saved Y is used only below topHeight plus topEdgesMargin. A
                                    // window within 10 px of the bottom limit snaps lower, to
                                    // height minus edgesMargin minus its own height, and both
                                    // saved Ys are rewritten.
                                    int topHeight = edgesMargin;
                                    if (ScreenUtil.getOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT) {
                                        topHeight += ScreenUtils.getStatusBarHeight(mContext);
                                    }
                                    top = topHeight;
                                    if (isPort) {
                                        if (DragViewPositionSpUtil.getDragViewPositionY() > topHeight + topEdgesMargin) {
                                            top = DragViewPositionSpUtil.getDragViewPositionY();
                                        }
                                        //如果在底部
                                        if (Math.abs(DragViewPositionSpUtil.getDragViewPositionY() + dragViewHeight - (mScreenHeight - edgesMargin - bottomEdgesMargin)) <= 10.0) {
                                            // Example: with height 1920, margin 16 and window 336,
                                            // top becomes 1568, which is bottomEdgesMargin lower
                                            // than the limit used to detect the snap.
                                            top = mScreenHeight - edgesMargin - dragViewHeight;
                                            int positionY = (int) top;
                                            DragViewPositionSpUtil.setDragViewPositionY(positionY);
                                            DragViewPositionSpUtil.setDragViewPositionLandY(positionY * mScreenWidth / mScreenHeight);
                                        }
                                    } else {
                                        if (DragViewPositionSpUtil.getDragViewPositionLandY() > topHeight + topEdgesMargin) {
                                            top = DragViewPositionSpUtil.getDragViewPositionLandY();
                                        }
                                        //如果在底部
                                        if (Math.abs(DragViewPositionSpUtil.getDragViewPositionLandY() + dragViewHeight - (mScreenHeight - edgesMargin - bottomEdgesMargin)) <= 10.0) {
                                            top = mScreenHeight - edgesMargin - dragViewHeight;
                                            int positionY = (int) top;
                                            DragViewPositionSpUtil.setDragViewPositionLandY(positionY);
                                            DragViewPositionSpUtil.setDragViewPositionY(positionY * mScreenWidth / mScreenHeight);
                                        }
                                    }
                                }
                            } else {
                                // With no header, the lecture window's top comes from the option's
                                // y fraction, while left still follows the saved side.
                                top = item.getY() * mScreenHeight;
                            }
                            bottom1 = top + dragViewHeight;
                            dViewHeight = dragViewHeight - 0.0;
                            dViewWidth = dragViewWidth - 0.0;
                        } else {
                            //大屏模式第一个item
                            double w = item.getWidth() * mScreenWidth;
                            // Large or audience mode, first option outside lecture mode: placed by
                            // its fractions like a plain tile.
                            double h = item.getHeight() * mScreenHeight;
                            //左
                            left1 = item.getX() * mScreenWidth;
                            right1 = left1 + w;
                            //顶部
                            top = item.getY() * mScreenHeight;
                            bottom1 = top + h;
                            dViewHeight = h - 0;
                            SRLayoutItemViewEntry srLayoutItemViewEntry = item.getChildView().getSrLayoutItemViewEntry();
                            dViewWidth = w - 0;
                            // The tile's name strip is hidden while the header is visible.
                            LinearLayout nameLayout = srLayoutItemViewEntry.getNameLayout();
                            if(nameLayout != null && BaseAppConfigure.headViewIsVisiable){
                                if (BaseAppConfigure.headViewIsVisiable) {
                                    if(nameLayout.getVisibility() != View.GONE){
                                        nameLayout.setVisibility(View.GONE);
                                    }
                                } else {
                                    if(nameLayout.getVisibility() != View.VISIBLE){
                                        nameLayout.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    } else if(!PageModeUtil.isGalleryMode()){
                        // Any mode other than gallery: plain fraction-to-pixel placement.
                        double w = item.getWidth() * mScreenWidth;
                        double h = item.getHeight() * mScreenHeight;
                        //左
                        left1 = item.getX() * mScreenWidth;
                        //顶部
                        top = item.getY() * mScreenHeight;
                        right1 = left1 + w;
                        bottom1 = top + h;
                        dViewHeight = h - 0;
                        dViewWidth = w - 0;
                    } else {
                        //画廊模式
                        int screenWidth = mScreenWidth;
                        // Gallery mode fits each tile into its slot at 16:9. VIEW_MARGIN is 0, so
                        // the margin terms add nothing.
                        int screenHeight = mScreenHeight;
                        if (screenWidth < screenHeight) {
                            // Portrait: a full-width 16:9 tile would be W*9/16 tall. Only when
                            // that is more than the slot height is the tile shrunk to the slot
                            // height and given the matching 16:9 width.
                            int viewHeight = screenWidth * 9 / 16;
                            //计算view高度
                            double viewH = (screenHeight - VIEW_MARGIN * getChildCount()) * item.getHeight();
                            if (viewHeight > viewH) {
                                int gridHeight = (int) viewH;
                                int gridWidth = gridHeight * 16 / 9;
                                //重新计算x坐标
                                left1 = (mScreenWidth - gridWidth) * item.getX();
                                // A tile at x 0 that is narrower than the screen is centred.
                                // Example: 1080x1920 with height 0.25 gives a 480 slot. 607 is
                                // more than 480, so the tile is 853x480 and left becomes
                                // (1080-853)/2 = 113.
                                if(left1 == 0 && gridWidth != mScreenWidth){
                                    left1 = (mScreenWidth - gridWidth) / 2;
                                }
                                top = (item.getY() * mScreenHeight) + VIEW_MARGIN;
                                right1 = gridWidth + left1;
                                bottom1 = gridHeight + top;
                                dViewWidth = gridWidth + VIEW_MARGIN;
                                dViewHeight = gridHeight + VIEW_MARGIN;
                            }
                        } else {
                            //计算view 的width
                            double viewW = (screenWidth - VIEW_MARGIN * getChildCount()) * item.getWidth();
                            //计算view高度
                            double viewH = (screenHeight - VIEW_MARGIN * getChildCount()) * item.getHeight();
                            // Landscape: start from the slot width at 16:9, and if that is taller
                            // than the slot, take the slot height and its 16:9 width instead.
                            // Example: 1920x1080 with width 1 and height 0.5 gives a 1920x540
                            // slot; the 16:9 height of 1080 is more than 540, so the tile is
                            // 960x540.
                            int width = (int) viewW;
                            int height = width * 9 / 16;
                            if (height > viewH) {
                                height = (int) viewH;
                                width = height * 16 / 9;
                            }
                            // x3 is the width left over in the slot. A tile at x 0 is pushed right
                            // by all of it, so the tile in the example starts at 960.
                            int x3 = 0;
                            if (viewW > width) {
                                x3 = (int) (viewW - width);
                            }
                            top = (item.getY() * mScreenHeight) + VIEW_MARGIN;
                            left1 = (item.getX() * mScreenWidth) + VIEW_MARGIN;
                            if(item.getX() == 0){
                                left1 = left1 + x3;
                            }
                            right1 = width + left1;
                            bottom1 = height + top;
                            dViewWidth = width + VIEW_MARGIN;
                            dViewHeight = height + VIEW_MARGIN;
                            log.E("SRLayoutBindView...横屏.....left:"+left1 + "  top:"+top + "  right:"+right1+"  bottom:"+bottom1+"  gridW:"+width+"  gridH:"+height+"  HL:"+x3);
                        }
                        // Local-rect tiles receive the computed size and an orientation flag for
                        // their local surface.
                        if(item.getChildView().isLocalRect()){
                            item.getChildView().setLocalSurfaceViewWH(dViewHeight, dViewWidth, mScreenWidth > mScreenHeight);
                        }
                    }
                } else {
                    // Non-mobile platforms: fractions of the area size with no mode handling.
                    double w = item.getWidth() * mScreenWidth;
                    double h = item.getHeight() * mScreenHeight;
                    //左
                    left1 = item.getX() * mScreenWidth;
                    right1 = left1 + w;
                    //顶部
                    top = item.getY() * mScreenHeight;
                    bottom1 = top + h;
                    dViewHeight = h - 0;
                    dViewWidth = w - 0;
                }
                // On API 21 and above, tiles bound to a terminal get a Z equal to their bind rec
                // id, so higher ids draw over lower ones where tiles overlap.
                if (item.getChildView() != null && item.getChildView().getTermId() != -1) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        view.setZ(item.getChildView().getBindRecId());
                        view.getZ();
                    }
                }
                if(mChildLayoutRecId == 1){
                    log.E("newlayout==计算布局setChildLayout===rectId:"+mChildLayoutRecId + " left: "+left1+" right:"+ right1+" w:"+(dViewWidth-top) + " h:"+(dViewHeight-bottom1));
                }
                // Every branch ends here, and the double bounds are truncated to int.
                setChildLayout(view, left1, top, right1, bottom1, dViewWidth, dViewHeight);
            }
        }
    }


    /**
     * Fallback when no options are bound. Child 0 fills the area. Children 1 to 4 are each one
     * eighth of the width and height, placed in a row at 0.87 of the height starting at a quarter
     * of the width. Children past index 4 are not placed. The offsetX and offsetY wrapping
     * arithmetic only feeds the log lines.
     */
    private void autoLayout(int counts, int offsetX, int offsetY, int stepRow, int top, int left, int right, int bottom) {
        for (int i = 0; i < counts; i++) {
            View childView = getChildAt(i);

            int cWidth = childView.getMeasuredWidth();

            int cHeight = childView.getMeasuredHeight();

            offsetX = offsetX + cWidth + 0;

            offsetY = stepRow * (cHeight + 0) + cHeight + top;

            Log.e( TAG, "onLayout :  width: " + cWidth + " height: " + cHeight + " mScreenWidth: " + mScreenWidth + " mScreenHeight: " + mScreenHeight+ " lengthX: " + offsetX+ "  lengthY: " + offsetY + " r: " + right);
            //偏移累积超出屏幕边界
            if (offsetX > right) {
                stepRow++;
                //子视图总高度
                offsetY = stepRow * (cHeight + 0) + cHeight + top;
                //重置索引
                offsetX = left + cWidth + 0;
            }
            Log.e( TAG, "onLayout 111:  left: " + (offsetX - cWidth) + " top: " + (offsetY - cHeight) + " lengthX: " + offsetX + "  lengthY: " + offsetY+ " count: "+counts+ " mScreenWidth: "+mScreenWidth+ " mScreenHeight: "+mScreenHeight + " i： " + i);
            if (i == 0) {
                Log.e( "", "mScreenHeight-0.125*mScreenHeight: " + mScreenHeight);
                double dViewWidth = mScreenWidth - 0;
                double dViewHeight = mScreenHeight - 0;
                double dLeft = 0.0 ;
                double dRight = mScreenWidth + dLeft;
                double dTop = 0.0;
                double dBottom = mScreenHeight + dTop;
                setChildLayout(childView, dLeft, dTop, dRight, dBottom, dViewWidth, dViewHeight);
            } else if (i == 1) {
                // Example on 1920x1080: child 1 is 240x135 at left 480 and top 939.6, laid out as
                // 480, 939, 720, 1074.
                double dViewWidth = mScreenWidth * 0.125 - 0;
                double dViewHeight = mScreenHeight * 0.125 - 0;
                double dLeft = 0.25 * mScreenWidth ;
                double dRight = dLeft + dViewWidth;
                double dTop = 0.87 * mScreenHeight;
                double dBottom = dTop + dViewHeight;
                setChildLayout(childView, dLeft, dTop, dRight, dBottom, dViewWidth, dViewHeight);
            } else if (i == 2) {
                double dViewWidth = mScreenWidth * 0.125 - 0;
                double dViewHeight = mScreenHeight * 0.125 - 0;
                double dLeft = 0.375 * mScreenWidth ;
                double dRight = dLeft + dViewWidth;
                double dTop = 0.87 * mScreenHeight;
                double dBottom = dTop + dViewHeight;
                setChildLayout(childView, dLeft, dTop, dRight, dBottom, dViewWidth, dViewHeight);
            } else if (i == 3) {
                double dViewWidth = mScreenWidth * 0.125 - 0;
                double dViewHeight = mScreenHeight * 0.125 - 0;
                double dLeft = 0.5 * mScreenWidth ;
                double dRight = dLeft + dViewWidth;
                double dTop = 0.87 * mScreenHeight;
                double dBottom = dTop + dViewHeight;
                setChildLayout(childView, dLeft, dTop, dRight, dBottom, dViewWidth, dViewHeight);
            } else if (i == 4) {
                double dViewWidth = mScreenWidth * 0.125 - 0;
                double dViewHeight = mScreenHeight * 0.125 - 0;
                double dLeft = 0.625 * mScreenWidth ;
                double dRight = dLeft + dViewWidth;
                double dTop = 0.87 * mScreenHeight;
                double dBottom = dTop + dViewHeight;
                setChildLayout(childView, dLeft, dTop, dRight, dBottom, dViewWidth, dViewHeight);
            }
        }
    }


    /**
     * Remeasures with EXACTLY specs only when the wanted size differs from the measured size, then
     * lays out with truncated bounds. Width and height are compared as doubles, so a fractional
     * width such as 960.5 never equals a measured 960 and is remeasured on every pass.
     */
    private void setChildLayout(View v, double left, double top, double right, double bottom, double width, double height) {
        if(width != v.getMeasuredWidth() || height != v.getMeasuredHeight()){
            v.measure(MeasureSpec.makeMeasureSpec((int)width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec((int)height,MeasureSpec.EXACTLY));
        }
        v.layout((int) left, (int) top, (int) right, (int) bottom);
    }

    /**
     * 根据拖动位置设置小窗口的位置和大小
     */
    private void setSmallChildLayout(List<Integer> accords){
        // accords must hold at least two values, the header and footer heights sent with the
        // location update. They are stored, but the placement below reads neither.
        headViewHeight = accords.get(0);
        footViewHeight = accords.get(1);
        if(srLayoutEntryList != null){
            List<SRLayoutOptionEntry> list = srLayoutEntryList.getSrLayoutOptionEntries();
            int childNum = getChildCount();
            // Nothing is done before a layout with options is bound or when there are no children.
            if(getChildCount() < 1 || list == null){
                return;
            }
            int listSize = list.size();

            for (int i = 0; i < listSize; i++) {
                // Outside lecture mode, only the first tile's name strip is synced: hidden while
                // the header is visible, shown otherwise.
                if (i == 0 && !mIsLectureSmall) {
                    LinearLayout nameLayout = list.get(i).getChildView().getSrLayoutItemViewEntry().getNameLayout();
                    if(nameLayout != null){
                        if (BaseAppConfigure.headViewIsVisiable) {
                            if(nameLayout.getVisibility() != View.GONE){
                                nameLayout.setVisibility(View.GONE);
                            }
                        } else {
                            if(nameLayout.getVisibility() != View.VISIBLE){
                                nameLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
                // In lecture mode the first option is re-placed with the rules setLayout uses for
                // the lecture window, so a drag takes effect without a full layout pass.
                if (mIsLectureSmall && i == 0) {

                    SRLayoutOptionEntry item = list.get(i);
                    if (item == null) {
                        continue;
                    }
                    int mChildLayoutRecId = item.getRecId();
                    if (mIsLectureSmall) {
                        mChildLayoutRecId = mChildLayoutRecId - 1;
                    }
                    // The child index is recId minus one here, as in setLayout's lecture mode.
                    if (childNum > mChildLayoutRecId) {
                        View view = getChildAt(mChildLayoutRecId);
                        //计算讲座模式坐标和宽高
                        float wh = DisplayUtil.getdensity(EnContext.get());

                        int dragViewHeight;
                        int dragViewWidth;

                        if(CommonUtils.isPad()){
                            dragViewHeight = (int) (63 * wh * 2.0F);
                            dragViewWidth = (int) (112 * wh * 2.0F);
                        } else if(mScreenWidth <= mScreenHeight){
                            dragViewWidth = (int) (63 * wh * 1.5);
                            dragViewHeight = (int) (112 * wh * 1.5);
                        } else {
                            dragViewHeight = (int) (63 * wh * 1.5);
                            dragViewWidth = (int) (112 * wh * 1.5);
                        }
                        accords.get(0);
                        //左
                        double left = mScreenWidth - dragViewWidth - edgesMargin;
                        double right = left + dragViewWidth;
                        if (!DragViewPositionSpUtil.isDragViewPositionRight()) {
                            left = edgesMargin;
                            right = left + dragViewWidth;
                        }
                        boolean isPort;
                        if (mScreenWidth < mScreenHeight) {
                            isPort = true;//竖屏
                        } else {
                            isPort = false;//横屏
                        }
                        double top;
                        // These are the same three cases as the lecture window in setLayout, and
                        // they rewrite the saved Ys in the same way whenever the window is clamped
                        // or snapped.
                        if (BaseAppConfigure.headViewExist) {
                            if (BaseAppConfigure.headViewIsVisiable) {
                                int topHeight = edgesMargin;
                                if (ScreenUtil.getOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT) {//竖屏
                                    topHeight += ScreenUtils.getStatusBarHeight(mContext);
                                }
                                topHeight += topEdgesMargin;
                                top = topHeight;
                                if (isPort) {
                                    if (DragViewPositionSpUtil.getDragViewPositionY() > topHeight) {
                                        top = DragViewPositionSpUtil.getDragViewPositionY();
                                    }
                                    if ((DragViewPositionSpUtil.getDragViewPositionY() + dragViewHeight) >= (mScreenHeight - edgesMargin - bottomEdgesMargin)) {
                                        top = mScreenHeight - edgesMargin - bottomEdgesMargin - dragViewHeight;
                                        int positionY = (int) top;
                                        DragViewPositionSpUtil.setDragViewPositionY(positionY);
                                        DragViewPositionSpUtil.setDragViewPositionLandY(positionY * mScreenWidth / mScreenHeight);
                                    }
                                } else {
                                    if (DragViewPositionSpUtil.getDragViewPositionLandY() > topHeight) {
                                        top = DragViewPositionSpUtil.getDragViewPositionLandY();
                                    }
                                    if ((DragViewPositionSpUtil.getDragViewPositionLandY() + dragViewHeight) >= (mScreenHeight - edgesMargin - bottomEdgesMargin)) {
                                        top = mScreenHeight - edgesMargin - bottomEdgesMargin - dragViewHeight;
                                        int positionY = (int) top;
                                        DragViewPositionSpUtil.setDragViewPositionLandY(positionY);
                                        DragViewPositionSpUtil.setDragViewPositionY(positionY * mScreenWidth / mScreenHeight);
                                    }
                                }
                            } else {
                                int topHeight = edgesMargin;
                                if (ScreenUtil.getOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT) {//竖屏
                                    topHeight += ScreenUtils.getStatusBarHeight(mContext);
                                }
                                top = topHeight;
                                log.E("PositionLandY:   "+ DragViewPositionSpUtil.getDragViewPositionLandY() + "  PositionY:   "
                                        + DragViewPositionSpUtil.getDragViewPositionY() + "  topHeight: "+topHeight);
                                if (isPort) {
                                    if (DragViewPositionSpUtil.getDragViewPositionY() > topHeight + topEdgesMargin) {
                                        top = DragViewPositionSpUtil.getDragViewPositionY();
                                    }
                                    //如果在底部
                                    if (Math.abs(DragViewPositionSpUtil.getDragViewPositionY() + dragViewHeight - (mScreenHeight - edgesMargin - bottomEdgesMargin)) <= 10.0) {
                                        top = mScreenHeight - edgesMargin - dragViewHeight;
                                        int positionY = (int) top;
                                        DragViewPositionSpUtil.setDragViewPositionY(positionY);
                                        DragViewPositionSpUtil.setDragViewPositionLandY(positionY * mScreenWidth / mScreenHeight);
                                    }
                                } else {
                                    if (DragViewPositionSpUtil.getDragViewPositionLandY() > topHeight + topEdgesMargin) {
                                        top = DragViewPositionSpUtil.getDragViewPositionLandY();
                                    }
                                    //如果在底部
                                    if (Math.abs(DragViewPositionSpUtil.getDragViewPositionLandY() + dragViewHeight - (mScreenHeight - edgesMargin - bottomEdgesMargin)) <= 10.0) {
                                        top = mScreenHeight - edgesMargin - dragViewHeight;
                                        int positionY = (int) top;
                                        DragViewPositionSpUtil.setDragViewPositionLandY(positionY);
                                        DragViewPositionSpUtil.setDragViewPositionY(positionY * mScreenWidth / mScreenHeight);
                                    }
                                }
                            }
                        } else {
                            top = item.getY() * mScreenHeight;
                        }
                        //底部高度
                        double bottom = top + dragViewHeight;
                        //计算大小
                        double width = dragViewWidth - 0.0;
                        double height = dragViewHeight - 0.0;

                        // Same Z rule as setLayout, so the window keeps drawing above the tiles it
                        // overlaps.
                        if (item.getChildView() != null) {
                            if (item.getChildView().getTermId() != -1) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    view.setZ(item.getChildView().getBindRecId());
                                    view.getZ();
                                }
                            }
                        }
                        // Final placement of the drag window at the fixed size computed above.
                        setChildLayout(view, left, top, right, bottom, width, height);
                    }

                }
            }
        }
    }

    /**
     * Called when UpdateLocationVideoEvent notifies its observers. Only UPDATE_LOCATION is
     * handled. arg must be a NotifyCmd whose data is a List<Integer>, and the placement is posted
     * to the UI thread because it measures and lays out views.
     */
    @Override
    public void update(Observable o, Object arg) {
        if (o instanceof UpdateLocationVideoEvent) {
            //更新位置
            final UpdateLocationVideoEvent.NotifyCmd updateLocation = (UpdateLocationVideoEvent.NotifyCmd) arg;
            switch (updateLocation.getType()) {
                case UPDATE_LOCATION:
                    UIThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setSmallChildLayout((List<Integer>) updateLocation.getData());
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Mobile only. Pair it with deleteLocationObserver, since the event singleton keeps a
     * reference to this view until it is removed.
     */
    public void registerLocationObserver() {
        if (PlatFormTypeUtil.isMobile()) {
            UpdateLocationVideoEvent.getInstance().addObserver(this);
        }
    }

    /**
     * Mobile only as well, matching registration, so on other platforms it does nothing.
     */
    public void deleteLocationObserver() {
        if (PlatFormTypeUtil.isMobile()) {
            UpdateLocationVideoEvent.getInstance().deleteObserver(this);
        }
    }

}
