/*
 * Drives the in-meeting video UI held in a ScrollLayout: it sizes the pages to an RLayout, binds
 * layout entries to the main and lecture-small SRLayoutBindView found on page index 0, routes
 * decoded and local frames to matching child views, and passes status, annotation and
 * share-setting changes to them. A layout pass starts at createOrUpdateScreenLayout, which fetches
 * the RLayout by modid and calls createOrUpdateLayout; that calls setPageLayout before filling the
 * bind views, and updateScreenBind then applies the RLayoutOptions for the same modid. init must
 * run before the first layout, because new page scenes are built with the stored context.
 * cacheCurrentPage carries the last current page from one layout pass to the next, and
 * clearUILayoutData tears bind views and pages down again. Most methods repeat the same work once
 * per bind view.
 */
package org.sr.huijian.video.srlayout.router;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sr.hj.rtc.api.model.room.SRConfigureDualVideo;
import com.sr.galmevel.rtcvideo.util.layout.phone.BindPhoneLayoutMode;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.nio.ByteBuffer;
import java.util.List;

import org.sr.huijian.video.srlayout.SRLayoutBindChildView;
import org.sr.huijian.video.srlayout.entry.GetLayoutUtil;
import org.sr.huijian.video.srlayout.entry.SRLayoutEntry;
import org.sr.huijian.video.srlayout.entry.SRLayoutOptionEntry;
import org.sr.huijian.video.srlayout.event.DragViewEvent;
import org.sr.huijian.video.srlayout.util.SRVideoToolUtil;
import org.sr.huijian.video.srlayout.view.DriveModelSence;
import org.sr.huijian.video.srlayout.view.SRLayoutBindView;
import org.sr.huijian.video.srlayout.view.ShareOwnVideoScene;
import org.sr.huijian.video.srlayout.view.SpliteScreenVideoScence;
import org.sr.present.business.SRVideoPresenter;
import org.sr.present.util.ShareUtils;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RAnnotationInfo;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.Iframe;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.RenderEntry;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.WaterMarkEntry;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutRectOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectOptionsExtender;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.service.IRtcLayoutBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srvideobusiness.listener.ISRVideoRenderListener;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srvideobusiness.service.ISRDeviceBinessService;
import org.fenratia.huijian.hd.basemodule.modules.srlayout.service.ISRVideoUILayoutService;
import org.fenratia.huijian.hd.basemodule.modules.srlayout.view.PageLayout;
import org.fenratia.huijian.hd.basemodule.modules.srlayout.view.ScrollLayout;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.pub.PubLogUtil;

public class SRVideoUILayoutServiceImpl implements ISRVideoUILayoutService {
    private final String TAG = SRVideoUILayoutServiceImpl.class.getName();
    /**
     * Logger gated by the app-wide level in BaseAppConfigure; the log.E calls below only trace
     * state.
     */
    private SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);
    /**
     * Context captured by init. setPageLayout builds every new SpliteScreenVideoScence with this
     * field rather than with a caller's context, so a layout pass before init hands those scenes a
     * null context.
     */
    private Context mContext;
    /**
     * Receiver for onRenderTest frames, set and cleared by the two methods below; while it is
     * null, test frames are dropped.
     */
    ISRVideoRenderListener isrVideoRenderListener = null;
    /**
     * Current page seen by the previous createOrUpdateLayout call. It starts at 0, so a first
     * layout whose current page is 0 does not count as a page change. Only createOrUpdateLayout
     * reads or writes it.
     */
    int cacheCurrentPage = 0;

    /**
     * Replaces any earlier listener; only one is held at a time.
     */
    @Override
    public void setISRVideoRenderListener(ISRVideoRenderListener isrVideoRenderListener) {
        this.isrVideoRenderListener = isrVideoRenderListener;
    }

    /**
     * After this call, onRenderTest forwards nothing until a new listener is set.
     */
    @Override
    public void removeISRVideoRenderListener() {
        this.isrVideoRenderListener = null;
    }

    /**
     * Stores the context used later to create page scenes; it must come before any layout pass
     * that adds pages.
     */
    @Override
    public void init(Context context) {
        this.mContext = context;
        log.E("SRVideoUILayoutServiceImpl....init 视频中的页面业务处理");
    }

    /**
     * Has no body, so calls through this interface method change nothing; pages and bindings are
     * built by createOrUpdateLayout instead.
     */
    @Override
    public void addOrUpdateLayoutVideoSence(Context context, ScrollLayout mScrollLayout, RLayout layout, int modid) {
    }

    /**
     * Makes the ScrollLayout's page views match layout's page count and keeps its stored
     * PageLayout list in step. On the first call (no stored list) it adds one scene per entry of
     * pageLayoutList. Later calls add or remove pages at the end and jump to layout's current
     * page. They then exchange the geometry of the entry with recId 0 and the entry of the current
     * page, and relayout only if something changed. curScrolllPage is the page the caller is
     * showing.
     */
    public void setPageLayout(List<PageLayout> pageLayoutList, ScrollLayout mScrollLayout, int curScrolllPage, RLayout layout) {
        log.E("setPageLayout():0000000: " + GsonUtil.gsonString(pageLayoutList) + "    " + (mScrollLayout == null) + "    " + GsonUtil.gsonString(layout));
        // Nothing is changed when either the scroll view or the layout is missing.
        if (mScrollLayout == null || layout == null) {
            return;
        }

        int currentPage = layout.getCurrentPage();
        int page = layout.getPage();
        // A page count of 0 is treated as one page, so the shrink step below never goes lower than
        // index 1.
        if (page == 0) {
            page = 1;
        }
        log.E("setPageLayout():====layout.getCurrentPage():" + currentPage + " page:" + page + " mScrollLayout当前页码:" + mScrollLayout.getCurScreen()
                + " mScrollLayout 当前总页码: " + mScrollLayout.getChildCount() + " curScrolllPage: " + curScrolllPage);
        // Both checks only log: a caller page that differs from layout's current page, or a
        // current page past the last index (for example curScrolllPage 3 with page 3, whose last
        // index is 2). Neither one stops the update.
        if (curScrolllPage != currentPage) {
            log.E("setPageLayout():===页面与布局不相等...curScrolllPage" + curScrolllPage + "  currentPage:" + currentPage);
        } else {
            if (curScrolllPage > (page - 1)) {
                log.E("setPageLayout():===布局数据出现异常了...");
            }
        }
        if (pageLayoutList != null && mScrollLayout != null) {
            // Read before the own-share check below, so this local keeps the previously stored
            // list even when that branch clears the scroll layout's copy.
            List<PageLayout> cachePageLayoutList = mScrollLayout.getPageLayoutList();
            if (cachePageLayoutList != null) {
                log.E("setPageLayout():====cachePageLayoutList====" + cachePageLayoutList.toString());
            }

            // While sharing one's own screen, the stored list is dropped from the scroll layout;
            // it is put back only if the code below reaches a later setPageLayoutList call.
            if (ShareUtils.isOwnShare()) {
                mScrollLayout.setPageLayoutList(null);
            }
            // Set when pages are added or removed, so a relayout still happens when no geometry
            // swap matched.
            boolean isUpPageLayout = false;
            // First layout: the scroll layout has no stored pages yet, so pages are built straight
            // from pageLayoutList instead of being compared with a stored list.
            if (cachePageLayoutList == null || cachePageLayoutList.size() <= 0) {
                log.E("setPageLayout():==ScrollLayout====第一次布局 layoutList:" + pageLayoutList.toString() + "  layout: " + GsonUtil.gsonString(layout));
                //遍历视频窗口，添加新的布局
                for (int i = 0; i < pageLayoutList.size(); i++) {
                    // Null entries are skipped, so they get no page view, and the view count can
                    // end up lower than the list size.
                    PageLayout pagelayout = pageLayoutList.get(i);
                    if (pagelayout == null) {
                        continue;
                    }
                    // Each scene gets the list index i as its page number and the presenter's
                    // audience flag as it is at creation time.
                    SpliteScreenVideoScence screenVideoScence = new SpliteScreenVideoScence(mContext, i, SRVideoPresenter.getInstance().isAudience());
                    View spliteScenceView = screenVideoScence.getSpliteVideoScence();
                    // An entry with recId 0 also gets bindRectId 0 before the list is stored.
                    if (pagelayout.getRecId() == 0) {
                        pagelayout.setBindRectId(0);
                    }
                    // Views are appended in list order, so view index matches entry index only
                    // when no entry was skipped.
                    mScrollLayout.addView(spliteScenceView);
                }
                // This list becomes the stored list that later calls compare against and that the
                // geometry swap below edits in place.
                mScrollLayout.setPageLayoutList(pageLayoutList);
                boolean isAudienceLayout = BindPhoneLayoutMode.getInstance().isAudienceLayout(layout);
                log.E("setPageLayout():==isAudienceLayout:" + isAudienceLayout);
                // The swap step below runs on the new list only when the caller is off page 0 or
                // the layout is an audience layout. Otherwise the local stays null or empty: null
                // skips the swap block, and empty returns at the no-change check.
                if (curScrolllPage != 0 || isAudienceLayout) {
                    cachePageLayoutList = mScrollLayout.getPageLayoutList();
                }
            } else {
                // Later calls: the current number of page views is compared with the wanted page
                // count.
                int childSize = mScrollLayout.getChildCount();
                // Grow: missing pages are added after the existing ones. For page 3 with 1 view,
                // count is 2, and scenes go to indices 1 and 2.
                if (page > childSize) {
                    int count = page - childSize;
                    log.E("setPageLayout():==ScrollLayout===需要增加页码===" + count + " page: " + page + " mscreenPage: " + childSize);
                    for (int i = 0; i < count; i++) {
                        SRVideoToolUtil instance = SRVideoToolUtil.getInstance();
                        int curScreenPage = i + childSize;
                        // A screen index with no PageLayout in pageLayoutList gets no scene and
                        // does not set isUpPageLayout.
                        PageLayout screenPage = instance.getScreenPage(pageLayoutList, curScreenPage);
                        if (screenPage != null) {
                            SpliteScreenVideoScence screenVideoScence = new SpliteScreenVideoScence(mContext, curScreenPage, SRVideoPresenter.getInstance().isAudience());
                            View spliteScenceView = screenVideoScence.getSpliteVideoScence();
                            // The scene is inserted at its page index instead of being appended,
                            // so view order follows page numbers.
                            mScrollLayout.addView(spliteScenceView, curScreenPage);
                            isUpPageLayout = true;
                        }
                    }
                } else if (page < childSize) {
                    log.E("setPageLayout():===需要删除===" + (childSize - page));
                    // Shrink: pages are removed from the end down to index page. With 4 views and
                    // page 2, indices 3 and then 2 go, and the stored entry at the same index is
                    // dropped first when present.
                    for (int i = childSize - 1; i >= page; i--) {
                        // Index 0 is never removed here, which keeps the first page and its stored
                        // entry.
                        if (i != 0) {
                            if (cachePageLayoutList.size() > i) {
                                cachePageLayoutList.remove(i);
                            }
                            if (mScrollLayout.getChildCount() > i) {
                                mScrollLayout.removeViewAt(i);
                            }
                        }
                    }
                    isUpPageLayout = true;
                }

                // When the caller's page differs from layout's current page, both messages are
                // written to the log file and the scroll view is moved to currentPage.
                if (curScrolllPage != currentPage) {
                    int scrolIndex = mScrollLayout.getCurScreen();
                    String message = "setPageLayout(mScrollLayout):==分页处理=翻页==布局与当前的页码不匹配。。需要自动切换页码==布局当前页currentPage：" + currentPage
                            + "  当前页码getCurScreen:" + mScrollLayout.getCurScreen() + "  scrolIndex:" + scrolIndex
                            + " 总页码getChildCount()：" + mScrollLayout.getChildCount() + " curScrolllPage:" + curScrolllPage + " layout.getLayoutMode(): " + layout.getLayoutMode();
                    PubLogUtil.writeToFile("", message);
                    PubLogUtil.writeToFile("", "setPageLayout():====是自动分页处理====scrolIndex: " + scrolIndex + " mScrollLayout.getChildCount():" + mScrollLayout.getChildCount());
                    mScrollLayout.setToScreen(currentPage);
                }
                log.E("setPageLayout():width0000:    " + mScrollLayout.getMeasuredWidth() + "    " + mScrollLayout.getMeasuredHeight() + "   " + mScrollLayout.getWidth() + "   " + mScrollLayout.getHeight());
            }
            // Geometry sources for the swap are screen index 0 and the layout's current page, both
            // looked up in pageLayoutList rather than in the stored list.
            PageLayout lastPageLayout = SRVideoToolUtil.getInstance().getScreenPage(pageLayoutList, 0);
            PageLayout currentPageLayout = SRVideoToolUtil.getInstance().getScreenPage(pageLayoutList, currentPage);
            log.E("setPageLayout():==lastPageLayout: " + lastPageLayout + " \n currentPageLayout: " + currentPageLayout);
            // Counts stored entries changed by the swap; the loop stops once two have changed.
            int updateCount = 0;
            if (cachePageLayoutList != null) {
                log.E("setPageLayout():===cacheBindRectId: 0 currentPage: " + currentPage + " cachePageLayoutList: " + cachePageLayoutList.toString());
                for (PageLayout pageLayout : cachePageLayoutList) {
                    if (pageLayout == null) {
                        continue;
                    }
                    // Swap example with currentPage 2: the entry with recId 0 takes screen 2's x,
                    // y, width and height, and the entry with recId 2 takes screen 0's, so the two
                    // rects trade places. When currentPage is 0, only this first branch can match,
                    // and the recId-0 entry gets screen 0's own geometry.
                    if (pageLayout.getRecId() == 0 && currentPageLayout != null) {
                        log.E("setPageLayout(): 切换坐标cacheBindRectId===0  x:" + currentPageLayout.getX() + "  y: " + currentPageLayout.getY());
                        pageLayout.setX(currentPageLayout.getX());
                        pageLayout.setY(currentPageLayout.getY());
                        pageLayout.setWidth(currentPageLayout.getWidth());
                        pageLayout.setHeight(currentPageLayout.getHeight());
                        updateCount++;
                    } else if (pageLayout.getRecId() == currentPage) {
                        // The entry whose recId equals the current page takes screen 0's geometry.
                        log.E("setPageLayout(): 切换坐标===" + pageLayout.getRecId() + "  x:" + lastPageLayout.getX() + "  y: " + currentPageLayout.getY());
                        pageLayout.setX(lastPageLayout.getX());
                        pageLayout.setY(lastPageLayout.getY());
                        pageLayout.setWidth(lastPageLayout.getWidth());
                        pageLayout.setHeight(lastPageLayout.getHeight());
                        updateCount++;
                    }
                    // Ends the walk once both sides of the swap have been updated.
                    if (updateCount > 1) {
                        break;
                    }
                }
                // No swap happened and no page was added or removed: the stored list and the
                // layout stay as they are, and no relayout is requested.
                if (updateCount < 1 && !isUpPageLayout) {//没有要更新的数据
                    return;
                }
                // The edited list is stored back, which also restores a list dropped in the
                // own-share case. A new measure and layout pass and a redraw are then requested so
                // the new rect positions show.
                mScrollLayout.setPageLayoutList(cachePageLayoutList);
                log.E("setPageLayout():=====更新布局");
                mScrollLayout.requestLayout();
                mScrollLayout.invalidate();
            }
        } else {
            // Reached only when pageLayoutList is null; nothing is changed.
            log.E("20201130====数据异常布局===");
        }
    }

    /**
     * Runs one layout pass. It syncs pages through setPageLayout, fills page 0's main and
     * lecture-small bind views for layout's page mode, adding them to their root containers on
     * first use, and on mobile updates the driver and own-share scenes. Page changes are detected
     * through cacheCurrentPage; on a change with non-H264 rendering, children of the previous
     * layout are hidden first. Exceptions are caught and logged, and the method always returns
     * true.
     */
    @Override
    public boolean createOrUpdateLayout(String tag, Context context, ScrollLayout mScrollLayout, RLayout layout, int modid,
                                        int curScrollLayoutPage) {
        // Never reassigned, so every path, including the null-layout and exception paths, returns
        // true.
        boolean video = true;
        try {
            if (layout == null) {
                PubLogUtil.writeToFile(TAG, "20201130===新布局更新==createOrUpdateLayout===布局出现异常了");
                return video;
            }
            boolean isCutPage = false;
            // Compares with the previous call's current page. For example, going from page 0 to
            // page 1 sets isCutPage, and a repeat call on page 1 does not.
            if (cacheCurrentPage != layout.getCurrentPage()) {
                isCutPage = true;
            }
            // Updated before any other work, so even if the rest throws, the next call treats this
            // page as already current.
            cacheCurrentPage = layout.getCurrentPage();
            PubLogUtil.writeToFile(TAG, "20201130==newlayout==开始绑定 setBindChildView布局==newlayout..更新界面布局。。。获取当前模式的布局 getChildCount: " + mScrollLayout.getChildCount()
                    + " layout: 当前布局getPage: " + layout.getPage() + " getCurrentPage: " + layout.getCurrentPage() + " getCurScreen: " +
                    "" + mScrollLayout.getCurScreen() + " modid : " + modid + " 总页码：" + layout.getPage()
                    + "  curScrollLayoutPage:" + curScrollLayoutPage);
            int page = layout.getPage();
            // Pages come from SRVideoToolUtil.pageLayoutList for the page count, so the scroll
            // pages exist before page 0's bind views are looked up below.
            setPageLayout(SRVideoToolUtil.getInstance().pageLayoutList(page), mScrollLayout, curScrollLayoutPage, layout);
            log.E("20201130===newlayout=== mScrollLayout.getChildCount()===" + mScrollLayout.getChildCount());
            // Bind views are filled only when at least one page view exists after setPageLayout.
            if (mScrollLayout != null && mScrollLayout.getChildCount() > 0) {
                // All four lookups use page index 0, whichever page is showing; the bind views and
                // their root containers are found inside that page.
                SRLayoutBindView currentSrLayoutBindView = SRVideoToolUtil.getInstance().getSRLayoutBindView(mScrollLayout, 0);
                SRLayoutBindView currentSrLayoutBindViewLectureSmall = SRVideoToolUtil.getInstance().getSRLayoutBindViewLectureSmall("createOrUpdateLayout", mScrollLayout, 0);
                FrameLayout currentRootView = SRVideoToolUtil.getInstance().getRootChildView(mScrollLayout, 0);
                FrameLayout currentRootViewDrag = SRVideoToolUtil.getInstance().getRootLectureSmallChildView(mScrollLayout, 0);
                log.E("currentRootViewDrag1111111：  " + (currentRootViewDrag == null));

                // With no main bind view yet, a new one is made with custom child drawing order
                // enabled; it is attached to a root container further down.
                if (currentSrLayoutBindView == null) {
                    log.E("20201130===newlayout==ScrollLayout.第一次..布局更新。。。。SRLayoutBindView-======");
                    currentSrLayoutBindView = new SRLayoutBindView(context);
                    currentSrLayoutBindView.setChildrenDrawingOrderEnabled(true);
                } else {
                    // Outside Mode_Big_Small, labels on both bind views are cleared on every pass;
                    // in that mode they are kept.
                    if (!"Mode_Big_Small".equals(layout.getPageMode())) {
                        //非大小屏模式需要清除之前的数据
                        log.E("当前非大小屏模式");
                        if (currentSrLayoutBindView != null) {
                            currentSrLayoutBindView.clearLabel("createOrUpdateLayout..0");
                        }
                        if (currentSrLayoutBindViewLectureSmall != null) {
                            currentSrLayoutBindViewLectureSmall.clearLabel("createOrUpdateLayout..1");
                        }
                    }
                    // For non-H264 rendering on a page change, each child of the old entry list is
                    // set GONE. If it holds a YUV renderer, or, when PlatFormTypeUtil.isBox() is
                    // false, a camera GLSurfaceView, its inner view is also made INVISIBLE. These
                    // children are not removed from the main view.
                    if (!BaseConfiguration.isH264) {
                        if (isCutPage && currentSrLayoutBindView.getSRLayoutEntry() != null) {
                            List<SRLayoutOptionEntry> oldReList = currentSrLayoutBindView.getSRLayoutEntry().getSrLayoutOptionEntries();
                            if (oldReList != null && oldReList.size() > 0) {
                                for (SRLayoutOptionEntry value : oldReList) {
                                    if (value == null || value.getChildView() == null) {
                                        continue;
                                    }
                                    // Setting GONE first hides every old child, including ones
                                    // with neither a renderer nor a surface.
                                    value.getChildView().setVisibility(View.GONE);
                                    if (value.getChildView().getSrLayoutItemViewEntry() != null) {
                                        if (value.getChildView().getSrLayoutItemViewEntry().getYuvFrameRenderer() != null) {
                                            log.E("20201130====删除所有的布局======removeVideoLayout:" + value.getChildView().getTermId());
                                            value.getChildView().setVisibility(View.GONE);
                                            value.getChildView().getView().setVisibility(View.INVISIBLE);
                                        }
                                    }
                                    if (!PlatFormTypeUtil.isBox()) {
                                        if (value.getChildView().getSrLayoutItemViewEntry() != null) {
                                            if (value.getChildView().getSrLayoutItemViewEntry().getCameraGLSurfaceView() != null) {
                                                log.E("20201130====清除上一次的数据:" + value.getChildView().getTermId());
                                                value.getChildView().setVisibility(View.GONE);
                                                value.getChildView().getView().setVisibility(View.INVISIBLE);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                //处理大小屏小窗口
                if (currentSrLayoutBindViewLectureSmall == null) {
                    // The lecture-small view follows the same rule: it is created when missing,
                    // and otherwise its old children are hidden on a non-H264 page change.
                    log.E("20201130===newlayout==ScrollLayout大小屏.第一次..布局更新。。。。SRLayoutBindView-======currentSrLayoutBindViewLectureSmall");
                    currentSrLayoutBindViewLectureSmall = new SRLayoutBindView(context);
                    currentSrLayoutBindViewLectureSmall.setChildrenDrawingOrderEnabled(true);
                } else {
                    if (!BaseConfiguration.isH264) {
                        if (isCutPage && currentSrLayoutBindViewLectureSmall.getSRLayoutEntry() != null) {
                            List<SRLayoutOptionEntry> oldReList = currentSrLayoutBindViewLectureSmall.getSRLayoutEntry().getSrLayoutOptionEntries();
                            if (oldReList != null && oldReList.size() > 0) {
                                for (SRLayoutOptionEntry value : oldReList) {
                                    if (value == null || value.getChildView() == null) {
                                        continue;
                                    }
                                    value.getChildView().setVisibility(View.GONE);
                                    if (value.getChildView().getSrLayoutItemViewEntry() != null) {
                                        if (value.getChildView().getSrLayoutItemViewEntry().getYuvFrameRenderer() != null) {
                                            log.E("20201130====大小屏清除上一次的数据currentSrLayoutBindViewLectureSmall:" + value.getChildView().getTermId());
                                            value.getChildView().setVisibility(View.GONE);
                                            value.getChildView().getView().setVisibility(View.INVISIBLE);
                                            // Unlike in the main view, children here also get
                                            // removeVideoLayout, with a tag naming this call site.
                                            value.getChildView().removeVideoLayout("createOrUpdateLayout_3");
                                        }
                                    }
                                    if (!PlatFormTypeUtil.isBox()) {
                                        if (value.getChildView().getSrLayoutItemViewEntry() != null) {
                                            if (value.getChildView().getSrLayoutItemViewEntry().getCameraGLSurfaceView() != null) {
                                                log.E("20201130====大小屏清除上一次的数据currentSrLayoutBindViewLectureSmall:" + value.getChildView().getTermId());
                                                value.getChildView().setVisibility(View.GONE);
                                                value.getChildView().getView().setVisibility(View.INVISIBLE);
                                                value.getChildView().removeVideoLayout("createOrUpdateLayout_4");
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                }
                // Mode_Big_Small and Mode_Audience split the layout into a big entry for the main
                // view and a small entry for the lecture-small view. Every other mode uses one
                // entry and tears the small view down.
                if ("Mode_Big_Small".equals(layout.getPageMode()) || "Mode_Audience".equals(layout.getPageMode())) {
                    SRLayoutEntry layBigView = GetLayoutUtil.getInstance().getBigLayoutView(layout);
                    SRLayoutEntry laySmallView = GetLayoutUtil.getInstance().getSmallLayoutView(layout);
                    //布局大窗口
                    if (layBigView != null) {
                        log.E("20201130========布局大小屏大窗口...开始更新布局ScrollLayout===layout: " + layBigView.toString());
                        // Throughout this method, setSRLayoutEntry gets false for the main view
                        // and true for the lecture-small view.
                        currentSrLayoutBindView.setSRLayoutEntry(layBigView, false);
                        if (currentRootView != null) {
                            // An empty root container means first use, so the bind view is added
                            // once and its location observer registered; later passes only replace
                            // the entry.
                            if (currentRootView.getChildCount() <= 0) {
                                log.E("20201130===newlayout==ScrollLayout 第一次大小屏大窗口。。。。SRLayoutBindView-==222====");
                                currentRootView.addView(currentSrLayoutBindView);
                                currentSrLayoutBindView.registerLocationObserver();
                            }
                        } else {
                            log.E("20201130===newlayout==ScrollLayout大小屏大窗口 出错了====");
                        }
                    }
                    //布局小窗口
                    if (laySmallView != null) {
                        log.E("20201130========布局大小屏小窗口...开始更新布局ScrollLayout===layoutcurrentSrLayoutBindViewLectureSmall: " + laySmallView.toString());
                        currentSrLayoutBindViewLectureSmall.setSRLayoutEntry(laySmallView, true);
                        if (currentRootViewDrag != null) {
                            if (currentRootViewDrag.getChildCount() <= 0) {
                                log.E("20201130===newlayout==ScrollLayout 第一次大小屏小窗口。。。。SRLayoutBindView-==222====currentSrLayoutBindViewLectureSmall");
                                currentRootViewDrag.addView(currentSrLayoutBindViewLectureSmall);
                                currentSrLayoutBindViewLectureSmall.registerLocationObserver();
                            }
                        } else {
                            log.E("20201130===newlayout==ScrollLayout大小屏小窗口 出错了====currentSrLayoutBindViewLectureSmall");
                        }
                    } else {
                        // With no small entry in this mode, the small view's observer, code,
                        // window, data and children are removed and its drag root emptied, in the
                        // same order as in the single-entry branch below.
                        if (currentSrLayoutBindViewLectureSmall != null) {
                            currentSrLayoutBindViewLectureSmall.deleteLocationObserver();
                            currentSrLayoutBindViewLectureSmall.releaseCode();
                            currentSrLayoutBindViewLectureSmall.removeLectureSmallWindow();
                            currentSrLayoutBindViewLectureSmall.clearDataLayout();
                            currentSrLayoutBindViewLectureSmall.removeAllViews();
                        }
                        if (currentRootViewDrag != null) {
                            currentRootViewDrag.removeAllViews();
                            log.E("20201130===newlayout==ScrollLayout大小屏小窗口 currentSrLayoutBindViewLectureSmall    removeAllViews");
                        }
                    }
                } else {
                    //去掉小窗口拖动的事件
                    if (currentSrLayoutBindViewLectureSmall != null) {
                        // In the single-entry modes the lecture-small view is torn down on every
                        // pass, even when it was only just created above.
                        currentSrLayoutBindViewLectureSmall.deleteLocationObserver();
                        currentSrLayoutBindViewLectureSmall.releaseCode();
                        currentSrLayoutBindViewLectureSmall.removeLectureSmallWindow();
                        currentSrLayoutBindViewLectureSmall.clearDataLayout();
                        currentSrLayoutBindViewLectureSmall.removeAllViews();
                    }
                    if (currentRootViewDrag != null) {
                        currentRootViewDrag.removeAllViews();
                        log.E("20201130===newlayout==ScrollLayout大小屏小窗口 currentSrLayoutBindViewLectureSmall    removeAllViews1111");
                    }
                    // A null entry leaves the main view with its previous entry and skips all tip
                    // handling below.
                    SRLayoutEntry layout1View = GetLayoutUtil.getInstance().getLayoutView(layout);
                    if (layout1View != null) {
                        log.E("20201130========布局...开始更新布局ScrollLayout===layoutcurrentSrLayoutBindViewLectureSmall: " + layout1View.toString());
                        currentSrLayoutBindView.setSRLayoutEntry(layout1View, false);
                        log.E("20201130========布局.. : " + (currentRootView == null));
                        if (currentRootView != null) {
                            if (currentRootView.getChildCount() <= 0) {
                                log.E("20201130===newlayout==ScrollLayout 第一次currentSrLayoutBindViewLectureSmall。。。。SRLayoutBindView-==222====");
                                currentRootView.addView(currentSrLayoutBindView);
                                // On first attach in these modes, the main view's location
                                // observer is removed instead of registered.
                                currentSrLayoutBindView.deleteLocationObserver();
                            }
                            // Only PlatFormTypeUtil.isBox() devices in the audience role handle
                            // the tip views; whether the audience has a share decides between
                            // showing a tip and hiding both tip views.
                            if (PlatFormTypeUtil.isBox() && SRVideoPresenter.getInstance().isAudience()) {
                                boolean audienceHasShare = SRVideoPresenter.getInstance().audienceHasShare();
                                if (audienceHasShare) {
                                    //tip提示
                                    if (PlatFormTypeUtil.is3c() || PlatFormTypeUtil.isAM10() || PlatFormTypeUtil.is5C()
                                            || PlatFormTypeUtil.is4cPro()) {
                                        // The tip is placed from the second entry's rect, whose x
                                        // and width are multiplied by this width. With a width of
                                        // 1920, x 0.5 and width 0.5, it moves 960 px right and is
                                        // 960 px wide.
                                        int onePartWidth = currentSrLayoutBindView.getScreenWidth();
                                        List<SRLayoutOptionEntry> entries = layout1View.getSrLayoutOptionEntries();
                                        // At least two entries are needed, because the tip lines
                                        // up with the entry at index 1.
                                        if (entries != null && entries.size() >= 2) {
                                            SRLayoutOptionEntry shareBind = entries.get(1);
                                            TextView view = SRVideoToolUtil.getInstance().getShowCasViewTip(mScrollLayout, 0);
                                            if (view != null) {
                                                // IS_CAS_SHOW_TIPS is cleared after the first
                                                // display, so the text tip shows once until
                                                // something sets the flag again; later passes hide
                                                // it.
                                                if (BaseAppConfigure.IS_CAS_SHOW_TIPS) {
                                                    view.setVisibility(View.VISIBLE);
                                                    view.setTranslationY(0);
                                                    view.setTranslationX((float) (onePartWidth * shareBind.getX()));
                                                    BaseAppConfigure.IS_CAS_SHOW_TIPS = false;
                                                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                                                    layoutParams.width = (int) (onePartWidth * shareBind.getWidth());
                                                    view.setLayoutParams(layoutParams);
                                                    // The shown tip is hidden again after 3000 ms by a
                                                    // Runnable posted on the view itself.
                                                    view.postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            if (view != null) {
                                                                view.setVisibility(View.GONE);
                                                            }
                                                        }
                                                    }, 3000);
                                                } else {
                                                    view.setVisibility(View.GONE);
                                                }
                                            }
                                        }
                                    } else if (PlatFormTypeUtil.is4E15()) {
                                        // On PlatFormTypeUtil.is4E15() an image is used instead.
                                        // It is visible only in the fixedScreen layout mode and
                                        // invisible in lectureMode or any other mode.
                                        ImageView lectureView = SRVideoToolUtil.getInstance().getShowCasTipImage(mScrollLayout, 0);
                                        if (lectureView != null) {
                                            if ("lectureMode".equals(layout1View.getLayoutMode())) {
                                                lectureView.setVisibility(View.INVISIBLE);
                                            } else if ("fixedScreen".equals(layout1View.getLayoutMode())) {
                                                lectureView.setVisibility(View.VISIBLE);
                                            } else {
                                                lectureView.setVisibility(View.INVISIBLE);
                                            }
                                        }

                                    }
                                } else {
                                    // Without an audience share, both the text tip and the image
                                    // tip are hidden.
                                    TextView view = SRVideoToolUtil.getInstance().getShowCasViewTip(mScrollLayout, 0);
                                    if (view != null) {
                                        view.setVisibility(View.GONE);
                                    }
                                    ImageView lectureView = SRVideoToolUtil.getInstance().getShowCasTipImage(mScrollLayout, 0);
                                    if (lectureView != null) {
                                        lectureView.setVisibility(View.INVISIBLE);
                                    }
                                }
                            }
                        } else {
                            log.E("20201130===newlayout==ScrollLayout 出错了====currentSrLayoutBindViewLectureSmall");
                        }
                    }
                }
                // Driver and own-share scenes are handled only on mobile and never in
                // Mode_Audience.
                if (PlatFormTypeUtil.isMobile() && !"Mode_Audience".equals(layout.getPageMode())) {
                    // 司机模式===start
                    DriveModelSence driveModelSence = SRVideoToolUtil.getInstance().getDriverView(mScrollLayout, 0);
                    // In Mode_Driver the driver scene is shown only while the scroll layout holds
                    // a non-empty page list; otherwise, and in every other mode, it is set GONE.
                    // Visibility is checked first so an unchanged state is not set again.
                    if ("Mode_Driver".equals(layout.getPageMode())) {
                        if (driveModelSence != null) {
                            List<PageLayout> cachePageLayoutList = mScrollLayout.getPageLayoutList();
                            if (cachePageLayoutList != null && cachePageLayoutList.size() > 0) {
                                if (driveModelSence.getVisibility() != View.VISIBLE) {
                                    log.E("20201130===newlayout==ScrollLayout 驾驶模式 driveModelSence: getCurScreen:" + mScrollLayout.getCurScreen() + " "
                                            + mScrollLayout.getScrollX());
                                    driveModelSence.setVisible(View.VISIBLE);
                                }
                            } else {
                                if (driveModelSence.getVisibility() != View.GONE) {
                                    driveModelSence.setVisible(View.GONE);
                                }
                            }
                        }
                    } else {
                        if (driveModelSence != null) {
                            if (driveModelSence.getVisibility() != View.GONE) {
                                driveModelSence.setVisible(View.GONE);
                            }
                        }
                    }
                    // 司机模式===end
                    // 分享模式===start
                    ShareOwnVideoScene ownSharescearn = SRVideoToolUtil.getInstance().getOwnShareView(mScrollLayout, 0);
                    if ("Mode_Share".equals(layout.getPageMode())) {
                        if (ownSharescearn != null) {
                            List<PageLayout> cachePageLayoutList = mScrollLayout.getPageLayoutList();
                            if (cachePageLayoutList != null && cachePageLayoutList.size() > 0) {
                                if (ownSharescearn.getVisibility() != View.VISIBLE) {
                                    ownSharescearn.setVisibility(View.VISIBLE);
                                }
                                log.E("ShareOwnVideoScene..标注.................tag:" + tag);
                                log.E("ShareOwnVideoScene..标注.................remove");
                                // The scene is reset on every share-mode pass, then refilled from
                                // the presenter's selected photos, share config and current user
                                // id.
                                ownSharescearn.resetShareState("SRVideoUILayoutServiceImpl");
                                ownSharescearn.setRemoveShareView(false);
                                ownSharescearn.setImageData(SRVideoPresenter.getInstance().getSelectPhotos());
                                ownSharescearn.addShareTimeToView(SRVideoPresenter.getInstance().getShareConfig());
                                log.E("ShareOwnVideoScene..标注.................add");
                                ownSharescearn.addDrawLabelLabel(SRVideoPresenter.getInstance().getCurrentUserId());
                                boolean canShare = true;
                                // Share-scrolling on the ScrollLayout is turned on only here,
                                // while a stored page list exists in share mode.
                                mScrollLayout.setShareAndScroll(canShare);
                            } else {
                                if (ownSharescearn.getVisibility() != View.GONE) {
                                    ownSharescearn.setVisibility(View.GONE);
                                }
                                ownSharescearn.removeShare();
                                boolean canShare = false;
                                mScrollLayout.setShareAndScroll(canShare);
                            }
                        }
                    } else {
                        // Leaving share mode removes the share only if the scene was still
                        // visible, but turns share-scrolling off every time.
                        if (ownSharescearn != null) {
                            if (ownSharescearn.getVisibility() != View.GONE) {
                                ownSharescearn.removeShare();
                                ownSharescearn.setVisibility(View.GONE);
                            }
                            boolean canShare = false;
                            mScrollLayout.setShareAndScroll(canShare);
                        }
                    }
                    // 分享模式===end
                }
            }
            // Runs after every pass that gets past the null-layout check without throwing,
            // whatever the mode, and hides the small window through the DragViewEvent singleton.
            DragViewEvent.getInstance().hideSmallWindowEvent();
        } catch (Exception e) {
            // Any exception ends the pass quietly: views changed so far keep their state, and true
            // is still returned.
            e.printStackTrace();
            log.E("exception:   " + e.getMessage());
        }
        return video;
    }

    /**
     * Fetches the current RLayout for modid and runs createOrUpdateLayout; deviceBinessService is
     * not used. Without a service or a scroll layout, only a log line is written.
     */
    @Override
    public void createOrUpdateScreenLayout(Context context, ScrollLayout scrollLayout, IRtcLayoutBusinessService iRtcLayoutBusinessService,
                                           ISRDeviceBinessService deviceBinessService, int modid, int curScrollLayoutPage) {
        if (iRtcLayoutBusinessService != null && scrollLayout != null) {
            try {
                // A null RLayout is passed on; createOrUpdateLayout logs it and returns without
                // touching the views.
                RLayout mRLayout = iRtcLayoutBusinessService.getRLayout(modid);
                createOrUpdateLayout("createOrUpdateScreenLayout()", context, scrollLayout, mRLayout, modid, curScrollLayoutPage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            log.E("newlayout==newlayout......createOrUpdateScreenLayout...异常了 " + modid);
        }
    }

    /**
     * Binds one modid's stream options into both bind views of page 0 and picks a path by
     * BaseConfiguration.isH264: the H264 path may return Iframe requests, which are sent back
     * through the business service, while the other path binds YUV rendering. On extend devices it
     * then applies the local camera mirror. The method is synchronized with this instance's other
     * synchronized methods, so a bind never overlaps them.
     */
    @Override
    public synchronized void updateScreenLayoutBind(Context mContext, WaterMarkEntry waterMarkEntry, int modid, ScrollLayout mScrollLayout,
                                                    IRtcLayoutBusinessService iRtcLayoutBusinessService, ISRDeviceBinessService deviceBinessService, SRConfigureDualVideo srConfigureDualVideo, RLayoutOptions srLayoutBindMember) {
        try {
            // Without options there is nothing to bind; the modid is written to the log file.
            if (srLayoutBindMember == null) {
                String message = "newlayout==updateScreenBind: srLayoutBindMember==null===" + modid;
                PubLogUtil.writeToFile("", message);
                return;
            }
            log.E("updateScreenLayoutBind==modid=" + modid + ": " + mScrollLayout.getModId());
            SRLayoutBindView currentSrLayoutBindView = SRVideoToolUtil.getInstance().getSRLayoutBindView(mScrollLayout, 0);
            if (currentSrLayoutBindView != null) {
                // The dual-stream pause state comes from the config; a null config means not
                // paused.
                boolean isPauseDual = false;
                if (srConfigureDualVideo != null) {
                    isPauseDual = srConfigureDualVideo.isPauseSendDualVideo();
                }
                // showLayout returns the Iframe requests gathered while binding, and a non-empty
                // list is sent at once through the business service.
                if (BaseConfiguration.isH264) {
                    List<Iframe> rquestIframes = SRVideoToolUtil.getInstance().showLayout(mContext, waterMarkEntry, currentSrLayoutBindView, srLayoutBindMember, isPauseDual, modid);
                    if (rquestIframes != null && rquestIframes.size() > 0) {
                        iRtcLayoutBusinessService.sendRquestIframe(rquestIframes);
                    }
                } else {
                    SRVideoToolUtil.getInstance().showBindLayoutYuv(mContext, waterMarkEntry, currentSrLayoutBindView, srLayoutBindMember, isPauseDual, modid);
                }
            }
            //处理大小屏布局
            SRLayoutBindView currentSrLayoutBindViewLectureSmall = SRVideoToolUtil.getInstance().getSRLayoutBindViewLectureSmall("updateScreenLayoutBind", mScrollLayout, 0);
            // The lecture-small view gets the same options and pause flag, so entries for both
            // views come from one RLayoutOptions.
            if (currentSrLayoutBindViewLectureSmall != null) {
                boolean isPauseDual = false;
                if (srConfigureDualVideo != null) {
                    isPauseDual = srConfigureDualVideo.isPauseSendDualVideo();
                }
                if (BaseConfiguration.isH264) {
                    List<Iframe> rquestIframes = SRVideoToolUtil.getInstance().showLayout(mContext, waterMarkEntry, currentSrLayoutBindViewLectureSmall, srLayoutBindMember, isPauseDual, modid);
                    if (rquestIframes != null && rquestIframes.size() > 0) {
                        iRtcLayoutBusinessService.sendRquestIframe(rquestIframes);
                    }
                } else {
                    SRVideoToolUtil.getInstance().showBindLayoutYuv(mContext, waterMarkEntry, currentSrLayoutBindViewLectureSmall, srLayoutBindMember, isPauseDual, modid);
                }
            }

            // On extend devices, the main view's local rects get the mirror setting read from the
            // device service; unlike in setLocalMirror, the lecture-small view is not mirrored
            // here.
            if (PlatFormTypeUtil.isExtend()) {
                if (deviceBinessService != null) {//扩展器本地的来回切换===start
                    List<Integer> localrects = srLayoutBindMember.getLocal_rectids();
                    SRVideoToolUtil.getInstance().setLocalCameraMirror(currentSrLayoutBindView, deviceBinessService.getCameraMirror(), localrects);
                    //扩展器本地的来回切换===end
                }
            }
        } catch (Exception e) {
            String message = "setBindChildView布局=====开始绑定。。。异常" + e.getMessage();
            PubLogUtil.writeToFile("", message);
            e.printStackTrace();
        }
    }

    /**
     * 更新布局的状态
     */
    @Override
    public synchronized void updateScreenLayoutBindStatus(Context mContext, int modid, ScrollLayout mScrollLayout, RLayoutOptions srLayoutBindMember) {
        // Refreshes mic state and name on bound video children of both views from
        // srLayoutBindMember, but only when its modeid equals modid. For each rect option, the
        // first child with the same term id and video id is updated; options with no such child
        // are ignored.
        log.E("updateScreenLayoutBindStatus.....modid:" + modid);
        if (srLayoutBindMember == null) {
            return;
        }
        List<RLayoutRectOptions> rectOptionsList = null;
        if (srLayoutBindMember != null) {
            // Options for another modid leave rectOptionsList null, so the method returns below.
            if (srLayoutBindMember.getModeid() == modid) {
                rectOptionsList = srLayoutBindMember.getRects();
            }
        }
        if (rectOptionsList == null || rectOptionsList.size() < 0) {
            return;
        }
        srLayoutBindMember.getShare_rectid();
        srLayoutBindMember.getLock_rectid();
        srLayoutBindMember.getSpeaker_rectid();

        // The outer loop walks rect options and the inner loop walks bound entries, so the work
        // grows with the product of their sizes; the break ends only the inner search.
        SRLayoutBindView currentSrLayoutBindView = SRVideoToolUtil.getInstance().getSRLayoutBindView(mScrollLayout, 0);
        if (currentSrLayoutBindView != null) {
            List<SRLayoutOptionEntry> optionEntryList = currentSrLayoutBindView.getSRLayoutOptionEntryList();
            if (optionEntryList != null && optionEntryList.size() > 0) {
                for (RLayoutRectOptions rectOptions : rectOptionsList) {
                    if (rectOptions == null) {
                        continue;
                    }
                    for (SRLayoutOptionEntry srLayoutOptionEntry : optionEntryList) {
                        if (srLayoutOptionEntry == null) {
                            continue;
                        }
                        SRLayoutBindChildView viewEntry = srLayoutOptionEntry.getChildView();
                        if (viewEntry != null) {
                            if (viewEntry.isVideoLayout() && viewEntry != null) {
                                if (viewEntry.getSrLayoutItemViewEntry() != null) {
                                    // Matching uses term id and video id only; the mic update also
                                    // gets modid, and the name update does not.
                                    if (viewEntry.getTermId() == rectOptions.getTermid() && viewEntry.getVideoId() == rectOptions.getVideoid()) {
                                        SRVideoToolUtil.getInstance().updateMicStatus(mContext, modid, viewEntry, rectOptions);
                                        SRVideoToolUtil.getInstance().updateName(mContext, viewEntry, rectOptions);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        //大小屏模式===start
        SRLayoutBindView currentSrLayoutBindViewLectureSmall = SRVideoToolUtil.getInstance().getSRLayoutBindViewLectureSmall("updateScreenLayoutBindStatus", mScrollLayout, 0);
        // Same matching for the lecture-small view, so a stream bound in both views is updated in
        // both.
        if (currentSrLayoutBindViewLectureSmall != null) {
            List<SRLayoutOptionEntry> optionEntryList = currentSrLayoutBindViewLectureSmall.getSRLayoutOptionEntryList();
            if (optionEntryList != null && optionEntryList.size() > 0) {
                for (RLayoutRectOptions rectOptions : rectOptionsList) {
                    if (rectOptions == null) {
                        continue;
                    }
                    SRLayoutBindChildView viewEntry = null;
                    for (SRLayoutOptionEntry srLayoutOptionEntry : optionEntryList) {
                        if (srLayoutOptionEntry == null) {
                            continue;
                        }
                        viewEntry = srLayoutOptionEntry.getChildView();
                        if (viewEntry != null) {
                            if (viewEntry.isVideoLayout() && viewEntry != null) {
                                if (viewEntry.getSrLayoutItemViewEntry() != null) {
                                    if (viewEntry.getTermId() == rectOptions.getTermid() && viewEntry.getVideoId() == rectOptions.getVideoid()) {
                                        SRVideoToolUtil.getInstance().updateMicStatus(mContext, modid, viewEntry, rectOptions);
                                        SRVideoToolUtil.getInstance().updateName(mContext, viewEntry, rectOptions);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        //大小屏模式===end
    }

    /**
     * Reads the current options for modid from the service and delegates. Both methods are
     * synchronized on this instance; Java monitors are reentrant, so the nested call does not
     * block.
     */
    @Override
    public synchronized void updateScreenBind(Context mContext, WaterMarkEntry waterMarkEntry, int modid, ScrollLayout mScrollLayout,
                                              IRtcLayoutBusinessService iRtcLayoutBusinessService, ISRDeviceBinessService deviceBinessService, SRConfigureDualVideo srConfigureDualVideo) {

        try {
            updateScreenLayoutBind(mContext, waterMarkEntry, modid, mScrollLayout, iRtcLayoutBusinessService, deviceBinessService,
                    srConfigureDualVideo, iRtcLayoutBusinessService.getRLayoutOptions(modid));
        } catch (Exception e) {
            log.E("setBindChildView布局=====开始绑定。。。异常");
            e.printStackTrace();
        }
    }

    /**
     * Tells whether the options list from the service equals the stored copy, using List.equals
     * (same size, equal elements in the same order). When they differ and a current list exists,
     * it becomes the new stored copy, so a first call returns false and an unchanged second call
     * returns true. A null current list returns false and leaves the stored copy alone; an
     * exception also returns false.
     */
    @Override
    public boolean isRLayoutBindEqual(IRtcLayoutBusinessService businessService) {
        boolean isequal = false;
        try {
            List<RLayoutOptions> srLayoutBindMemberList = businessService.getAllRLayoutOptionsList();
            List<RLayoutOptions> rLayoutBindMembers = businessService.getCacheRLayoutOption();
            if (srLayoutBindMemberList != null && rLayoutBindMembers != null) {
                isequal = srLayoutBindMemberList.equals(rLayoutBindMembers);
            }
            if (srLayoutBindMemberList != null && !isequal) {
                businessService.setCacheRLayoutOption(srLayoutBindMemberList);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return isequal;
    }

    /**
     * Applies a caller-given mirror flag to the local-camera rects of both bind views on extend
     * devices, using the local rect ids from the current options. The layout and the options for
     * modid must both exist; otherwise only a log line is written.
     */
    @Override
    public void setLocalMirror(Context mContext, boolean flag, int modid, ScrollLayout mScrollLayout, IRtcLayoutBusinessService iRtcLayoutBusinessService, ISRDeviceBinessService deviceBinessService) {
        try {
            RLayout layout = iRtcLayoutBusinessService.getRLayout(modid);
            if (layout == null) {
                String message = "newlayout==updateScreenBind: layout==null";
                log.E(message);
                return;
            }

            RLayoutOptions srLayoutBindMember = iRtcLayoutBusinessService.getRLayoutOptions(modid);
            if (srLayoutBindMember == null) {
                String message = "newlayout==updateScreenBind: srLayoutBindMember==null";
                log.E(message);
                return;
            }
            SRLayoutBindView currentSrLayoutBindView = SRVideoToolUtil.getInstance().getSRLayoutBindView(mScrollLayout, 0);

            // The same check is repeated below for the lecture-small view, with the same flag and
            // rect ids.
            if (PlatFormTypeUtil.isExtend()) {
                if (deviceBinessService != null) {//扩展器本地的来回切换===start
                    log.E("扩展器本地镜像或非镜像===" + flag);
                    List<Integer> localrects = srLayoutBindMember.getLocal_rectids();
                    SRVideoToolUtil.getInstance().setLocalCameraMirror(currentSrLayoutBindView, flag, localrects);
                    //扩展器本地的来回切换===end
                }
            }
            SRLayoutBindView currentSrLayoutBindViewLectureSmall = SRVideoToolUtil.getInstance().getSRLayoutBindViewLectureSmall("setLocalMirror", mScrollLayout, 0);
            if (PlatFormTypeUtil.isExtend()) {
                if (deviceBinessService != null) {//扩展器本地的来回切换===start
                    log.E("扩展器本地镜像或非镜像===" + flag);
                    List<Integer> localrects = srLayoutBindMember.getLocal_rectids();
                    SRVideoToolUtil.getInstance().setLocalCameraMirror(currentSrLayoutBindViewLectureSmall, flag, localrects);
                    //扩展器本地的来回切换===end
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Asks the service for its selected video streams; returns null when no service is given.
     */
    @Override
    public List<RSelectOptionsExtender> updateSelectStreams(IRtcLayoutBusinessService iRtcLayoutBusinessService) {
        List<RSelectOptionsExtender> selectOptions = null;
        if (iRtcLayoutBusinessService != null) {
            selectOptions = iRtcLayoutBusinessService.selectVideos();
        }
        return selectOptions;
    }

    /**
     * Routes one frame given as byte arrays to the children of both bind views. Local camera
     * frames (termId equal to the configured local USB camera id) go only to the first local rect.
     * Remote frames go to every non-local child whose term id, video id and modid all match.
     * Returns the last remote render result, or false when nothing was rendered, the frame was
     * local, or the service or layout is missing.
     */
    @Override
    public synchronized boolean onLayoutRenderCallBack(ScrollLayout mScrollLayout, IRtcLayoutBusinessService iRtcLayoutBusinessService, int modId, int termId, int videoId, int flag, int format,
                                                       byte[] y,
                                                       byte[] u,
                                                       byte[] v,
                                                       int width,
                                                       int height,
                                                       int size) {
        boolean isDecode = false;
        // The RLayout is fetched only to confirm that a layout exists for modId.
        if (null == iRtcLayoutBusinessService) {
            return isDecode;
        }
        RLayout RLayout = iRtcLayoutBusinessService.getRLayout(modId);
        if (RLayout == null) {//布局回调过来，出现异常。
            return isDecode;
        }
        SRLayoutBindView currentSrLayoutBindView = SRVideoToolUtil.getInstance().getSRLayoutBindView(mScrollLayout, 0);
        if (currentSrLayoutBindView != null) {
            List<SRLayoutOptionEntry> optionEntryList = currentSrLayoutBindView.getSRLayoutOptionEntryList();
            if (optionEntryList != null) {
                for (int i = 0; i < optionEntryList.size(); i++) {
                    SRLayoutOptionEntry srLayoutOptionEntry = optionEntryList.get(i);
                    if (srLayoutOptionEntry == null) {
                        continue;
                    }
                    SRLayoutBindChildView viewEntry = srLayoutOptionEntry.getChildView();
                    if (viewEntry == null) {
                        continue;
                    }

                    // Local frame: non-local entries are skipped, and the loop ends at the first
                    // local rect whether or not anything was drawn, so these frames never reach
                    // the remote branch.
                    if (termId == BaseConfiguration.defalutCamera.default_local_usb_camerID) {//本地视频
                        if (viewEntry.isLocalRect()) { // 判断viewlayout中的termId为本地视频
                            // Drawing happens only when capture goes through the camera SDK and
                            // the presenter reports USB capture.
                            // BaseAppConfigure.isLocalSVCRender() then picks render with flag and
                            // format; otherwise renderData is called with the arrays and no
                            // buffers.
                            if (BaseAppConfigure.cameraCaptureSdk) {
                                if (SRVideoPresenter.getInstance().isUsbVideoCapture()) {
                                    if (viewEntry != null && viewEntry.getSrLayoutItemViewEntry() != null) {
                                        if (BaseAppConfigure.isLocalSVCRender()) {
                                            SRVideoToolUtil.getInstance().render(viewEntry, termId, videoId, flag, y, u, v, size, width, height, format);
                                        } else {
                                            SRVideoToolUtil.getInstance().renderData(viewEntry, width, height, y, u, v, false, null, null, null);
                                        }
                                    }
                                }
                            }
                            break;
                        } else {
                            continue;
                        }
                    }
                    if (!viewEntry.isLocalRect()) {// 判断viewlayout中的termId为远
                        // A flag of 4 affects every remote child, not only the matching one: each
                        // refreshes its watch canvas and gets setShowOrDisPauseShare(true).
                        if (flag == 4) {
                            viewEntry.updateWatchCanvas();
                            viewEntry.setShowOrDisPauseShare(true);
                        }

                        if (viewEntry.isVideoLayout() && viewEntry != null) {
                            if (viewEntry.getSrLayoutItemViewEntry() != null) {
                                // There is no break after a match, so several children bound to
                                // the same stream all render, and isDecode keeps the last result.
                                if (viewEntry.getTermId() == termId && viewEntry.getVideoId() == videoId) {
                                    if (modId == viewEntry.getModid()) {
                                        isDecode = SRVideoToolUtil.getInstance().render(viewEntry, termId, videoId, flag, y, u, v, size, width, height, format);
                                    }
                                }
                            }
                        }
                    } else {
                        continue;
                    }
                }
            }
        }
        //判断大小屏模式===start
        SRLayoutBindView currentSrLayoutBindViewLectureSmall = SRVideoToolUtil.getInstance().getSRLayoutBindViewLectureSmall("onLayoutRenderCallBack", mScrollLayout, 0);
        // The lecture-small view is handled the same way after the main view, so a match here
        // overwrites the main view's isDecode.
        if (currentSrLayoutBindViewLectureSmall != null) {
            List<SRLayoutOptionEntry> optionEntryList = currentSrLayoutBindViewLectureSmall.getSRLayoutOptionEntryList();
            if (optionEntryList != null) {
                for (int i = 0; i < optionEntryList.size(); i++) {
                    SRLayoutOptionEntry srLayoutOptionEntry = optionEntryList.get(i);
                    if (srLayoutOptionEntry == null) {
                        continue;
                    }
                    SRLayoutBindChildView viewEntry = srLayoutOptionEntry.getChildView();
                    if (viewEntry == null) {
                        continue;
                    }

                    if (termId == BaseConfiguration.defalutCamera.default_local_usb_camerID) {//本地视频
                        if (viewEntry.isLocalRect()) { // 判断viewlayout中的termId为本地视频
                            if (BaseAppConfigure.cameraCaptureSdk) {
                                if (SRVideoPresenter.getInstance().isUsbVideoCapture()) {
                                    if (viewEntry != null && viewEntry.getSrLayoutItemViewEntry() != null) {
                                        if (BaseAppConfigure.isLocalSVCRender()) {
                                            SRVideoToolUtil.getInstance().render(viewEntry, termId, videoId, flag, y, u, v, size, width, height, format);
                                        } else {
                                            SRVideoToolUtil.getInstance().renderData(viewEntry, width, height, y, u, v, false, null, null, null);
                                        }
                                    }
                                }
                            }
                            break;
                        } else {
                            continue;
                        }
                    }
                    if (!viewEntry.isLocalRect()) {// 判断viewlayout中的termId为远
                        if (flag == 4) {
                            viewEntry.updateWatchCanvas();
                            viewEntry.setShowOrDisPauseShare(true);
                        }

                        if (viewEntry.isVideoLayout() && viewEntry != null) {
                            if (viewEntry.getSrLayoutItemViewEntry() != null) {
                                if (viewEntry.getTermId() == termId && viewEntry.getVideoId() == videoId) {
                                    if (modId == viewEntry.getModid()) {
                                        isDecode = SRVideoToolUtil.getInstance().render(viewEntry, termId, videoId, flag, y, u, v, size, width, height, format);
                                    }
                                }
                            }
                        }
                    } else {
                        continue;
                    }
                }
            }
        }
        //判断大小屏模式===end
        return isDecode;
    }

    /**
     * ByteBuffer counterpart of the byte-array callback, and not synchronized. It differs in four
     * ways: local frames always use renderData with the buffers, flag 4 only calls
     * setShowOrDisPauseShare, modeId is not compared with the child's modid, and the first match
     * ends the search; in the lecture-small view that match returns its render result at once.
     */
    @Override
    public boolean onLayoutRenderCallBack(ScrollLayout mScrollLayout, IRtcLayoutBusinessService iRtcLayoutBusinessService, int modeId,
                                          int termId, int videoId, int imgFlag, int pixelFormat, ByteBuffer frameyData, ByteBuffer frameuData, ByteBuffer framevData,
                                          int videoWidth, int videoHeight, int frameSize) {
        boolean isDecode = false;
        if (null == iRtcLayoutBusinessService) {
            return isDecode;
        }
        RLayout RLayout = iRtcLayoutBusinessService.getRLayout(modeId);
        if (RLayout == null) {//布局回调过来，出现异常。
            return isDecode;
        }

        SRLayoutBindView currentSrLayoutBindView = SRVideoToolUtil.getInstance().getSRLayoutBindView(mScrollLayout, 0);
        if (currentSrLayoutBindView != null) {
            List<SRLayoutOptionEntry> optionEntryList = currentSrLayoutBindView.getSRLayoutOptionEntryList();
            if (optionEntryList != null) {
                for (int i = 0; i < optionEntryList.size(); i++) {
                    SRLayoutOptionEntry srLayoutOptionEntry = optionEntryList.get(i);
                    if (srLayoutOptionEntry == null) {
                        continue;
                    }
                    SRLayoutBindChildView viewEntry = srLayoutOptionEntry.getChildView();
                    if (viewEntry == null) {
                        continue;
                    }

                    if (termId == BaseConfiguration.defalutCamera.default_local_usb_camerID) {//本地视频
                        if (viewEntry.isLocalRect()) { // 判断viewlayout中的termId为本地视频
                            if (BaseAppConfigure.cameraCaptureSdk) {
                                if (SRVideoPresenter.getInstance().isUsbVideoCapture()) {
                                    if (viewEntry != null && viewEntry.getSrLayoutItemViewEntry() != null) {
                                        // Local frames here pass only the ByteBuffer planes, with
                                        // the byte-array arguments set to null.
                                        SRVideoToolUtil.getInstance().renderData(viewEntry, videoWidth, videoHeight, null, null,
                                                null, false, frameyData, frameuData, framevData);
                                    }
                                }
                            }
                            break;
                        } else {
                            continue;
                        }
                    }
                    if (!viewEntry.isLocalRect()) {// 判断viewlayout中的termId为远
                        if (imgFlag == 4) {
                            viewEntry.setShowOrDisPauseShare(true);
                        }

                        if (viewEntry.isVideoLayout() && viewEntry != null) {
                            if (viewEntry.getSrLayoutItemViewEntry() != null) {
                                // The break ends the main view's search at the first match. The
                                // lecture-small view is still searched, and a match there returns
                                // its own result instead.
                                if (viewEntry.getTermId() == termId && viewEntry.getVideoId() == videoId) {
                                    isDecode = SRVideoToolUtil.getInstance().render(viewEntry, termId, videoId, imgFlag, frameyData, frameuData, framevData, frameSize, videoWidth, videoHeight, pixelFormat);
                                    break;
                                }
                            }
                        }
                    } else {
                        continue;
                    }
                }
            }
        }
        //判断大小屏模式===start
        SRLayoutBindView currentSrLayoutBindViewLectureSmall = SRVideoToolUtil.getInstance().getSRLayoutBindViewLectureSmall("onLayoutRenderCallBack00", mScrollLayout, 0);
        if (currentSrLayoutBindViewLectureSmall != null) {
            List<SRLayoutOptionEntry> optionEntryList = currentSrLayoutBindViewLectureSmall.getSRLayoutOptionEntryList();
            if (optionEntryList != null) {
                for (int i = 0; i < optionEntryList.size(); i++) {
                    SRLayoutOptionEntry srLayoutOptionEntry = optionEntryList.get(i);
                    if (srLayoutOptionEntry == null) {
                        continue;
                    }
                    SRLayoutBindChildView viewEntry = srLayoutOptionEntry.getChildView();
                    if (viewEntry == null) {
                        continue;
                    }

                    if (termId == BaseConfiguration.defalutCamera.default_local_usb_camerID) {//本地视频
                        if (viewEntry.isLocalRect()) { // 判断viewlayout中的termId为本地视频
                            if (BaseAppConfigure.cameraCaptureSdk) {
                                if (SRVideoPresenter.getInstance().isUsbVideoCapture()) {
                                    if (viewEntry != null && viewEntry.getSrLayoutItemViewEntry() != null) {
                                        SRVideoToolUtil.getInstance().renderData(viewEntry, videoWidth, videoHeight, null, null,
                                                null, false, frameyData, frameuData, framevData);
                                    }
                                }
                            }
                            break;
                        } else {
                            continue;
                        }
                    }
                    if (!viewEntry.isLocalRect()) {// 判断viewlayout中的termId为远
                        if (imgFlag == 4) {
                            viewEntry.setShowOrDisPauseShare(true);
                        }

                        if (viewEntry.isVideoLayout() && viewEntry != null) {
                            if (viewEntry.getSrLayoutItemViewEntry() != null) {
                                if (viewEntry.getTermId() == termId && viewEntry.getVideoId() == videoId) {
                                    return SRVideoToolUtil.getInstance().render(viewEntry, termId, videoId, imgFlag, frameyData, frameuData, framevData, frameSize, videoWidth, videoHeight, pixelFormat);
                                }
                            }
                        }
                    } else {
                        continue;
                    }
                }
            }
        }
        //判断大小屏模式===end
        return isDecode;
    }

    /**
     * Pushes a local preview frame into local rects of both views. In each view,
     * getChildLocalRender is tried on local rects in order with the child's own term and video
     * ids, and the first call that returns true ends that view's search.
     */
    @Override
    public void onLayoutLocalPreviewRendeer(ScrollLayout mScrollLayout, IRtcLayoutBusinessService iRtcLayoutBusinessService, int modid, ByteBuffer y, ByteBuffer u, ByteBuffer v, int width, int height) {
        if (iRtcLayoutBusinessService == null) {
            return;
        }
        RLayout RLayout = iRtcLayoutBusinessService.getRLayout(modid);
        if (RLayout == null) {//布局回调过来，出现异常。
            return;
        }
        SRLayoutBindView currentSrLayoutBindView = SRVideoToolUtil.getInstance().getSRLayoutBindView(mScrollLayout, 0);
        if (currentSrLayoutBindView != null) {
            List<SRLayoutOptionEntry> optionEntryList = currentSrLayoutBindView.getSRLayoutOptionEntryList();
            if (optionEntryList != null) {
                for (int i = 0; i < optionEntryList.size(); i++) {
                    SRLayoutOptionEntry srLayoutOptionEntry = optionEntryList.get(i);
                    if (srLayoutOptionEntry == null) {
                        continue;
                    }
                    SRLayoutBindChildView viewEntry = srLayoutOptionEntry.getChildView();
                    if (viewEntry == null) {
                        continue;
                    }
                    // Only local rects are offered the preview; remote children are skipped.
                    if (viewEntry.isLocalRect()) { // 判断viewlayout中的termId为本地视频 本地USB视频
                        if (SRVideoToolUtil.getInstance().getChildLocalRender(viewEntry, viewEntry.getTermId(), viewEntry.getVideoId(), y, u, v, width, height)) {
                            break;
                        }
                    }
                }
            }
        }
        //判断大小屏模式===start
        SRLayoutBindView currentSrLayoutBindViewLectureSmall = SRVideoToolUtil.getInstance().getSRLayoutBindViewLectureSmall("onLayoutLocalPreviewRendeer", mScrollLayout, 0);
        if (currentSrLayoutBindViewLectureSmall != null) {
            List<SRLayoutOptionEntry> optionEntryList = currentSrLayoutBindViewLectureSmall.getSRLayoutOptionEntryList();
            if (optionEntryList != null) {
                for (int i = 0; i < optionEntryList.size(); i++) {
                    SRLayoutOptionEntry srLayoutOptionEntry = optionEntryList.get(i);
                    if (srLayoutOptionEntry == null) {
                        continue;
                    }
                    SRLayoutBindChildView viewEntry = srLayoutOptionEntry.getChildView();
                    if (viewEntry == null) {
                        continue;
                    }
                    if (viewEntry.isLocalRect()) { // 判断viewlayout中的termId为本地视频 本地USB视频
                        if (SRVideoToolUtil.getInstance().getChildLocalRender(viewEntry, viewEntry.getTermId(), viewEntry.getVideoId(), y, u, v, width, height)) {
                            break;
                        }
                    }
                }
            }
        }
        //判断大小屏模式===end
    }

    /**
     * Clears labels on both bind views of page 0; a null scroll layout does nothing.
     */
    @Override
    public void stopShareClearLabel(ScrollLayout mScrollLayout) {
        if (mScrollLayout != null) {
            SRLayoutBindView currentSrLayoutBindView = SRVideoToolUtil.getInstance().getSRLayoutBindView(mScrollLayout, 0);
            if (currentSrLayoutBindView != null) {
                currentSrLayoutBindView.clearLabel("stopShareClearLabel...0");
            }
            SRLayoutBindView currentSrLayoutBindViewLectureSmall = SRVideoToolUtil.getInstance().getSRLayoutBindViewLectureSmall("clearUILayoutData", mScrollLayout, 0);
            if (currentSrLayoutBindViewLectureSmall != null) {
                currentSrLayoutBindViewLectureSmall.clearLabel("stopShareClearLabel...1");
            }
        }
    }

    /**
     * Tears down the meeting UI for modid. It releases renderers and share data on both bind views
     * and empties them, removes the own share in Mode_Share, then clears the stored page list,
     * scrolls to page 0 and removes every page view. isEndMeeting is only logged.
     */
    @Override
    public void clearUILayoutData(ScrollLayout mScrollLayout, IRtcLayoutBusinessService iRtcLayoutBusinessService, int modid, boolean isEndMeeting) {
        PubLogUtil.writeToFile("", "clearUILayoutData====清除会中的数据..." + modid + " isEndMeeting: " + isEndMeeting);
        if (mScrollLayout != null) {
            RLayout layout = iRtcLayoutBusinessService.getRLayout(modid);
            // A missing layout returns here, before the page reset below, so the pages and the
            // stored list stay in place.
            if (layout == null) {
                String message = "clearUILayoutData===layout==null===清除会中的数据 modid:" + modid;
                PubLogUtil.writeToFile("", message);
                return;
            }
            log.E("clearUILayoutData=====退会了===mScrollLayout.getChildCount:" + mScrollLayout.getChildCount()
                    + "  getLayoutMode:" + layout.getLayoutMode() + "   getPageMode:" + layout.getPageMode());
            SRLayoutBindView currentSrLayoutBindView = SRVideoToolUtil.getInstance().getSRLayoutBindView(mScrollLayout, 0);
            if (currentSrLayoutBindView != null) {
                PubLogUtil.writeToFile("", "clearUILayoutData===退会了，清除绑定====currentPage:" + layout.getCurrentPage() + " modid:" + modid);
                // Renderers are released and share data cleared while the children are still
                // attached; removeAllViews comes last.
                SRVideoToolUtil.getInstance().releaseMediaRender(currentSrLayoutBindView);
                SRVideoToolUtil.getInstance().clearShareDataLayout(currentSrLayoutBindView);
                currentSrLayoutBindView.clearDataLayout();
                currentSrLayoutBindView.removeAllViews();
            } else {
                PubLogUtil.writeToFile("", "clearUILayoutData==退会了，清除绑定=====绑定为null====" + "currentPage:" + layout.getCurrentPage() + " modid:" + modid);
            }
            //大小屏===start
            SRLayoutBindView currentSrLayoutBindViewLectureSmall = SRVideoToolUtil.getInstance().getSRLayoutBindViewLectureSmall("clearUILayoutData", mScrollLayout, 0);
            if (currentSrLayoutBindViewLectureSmall != null) {
                PubLogUtil.writeToFile("", "clearUILayoutData===退会了，清除绑定====currentPage:" + layout.getCurrentPage() + " modid:" + modid);
                SRVideoToolUtil.getInstance().releaseMediaRender(currentSrLayoutBindViewLectureSmall);
                SRVideoToolUtil.getInstance().clearShareDataLayout(currentSrLayoutBindViewLectureSmall);
                currentSrLayoutBindViewLectureSmall.clearDataLayout();
                currentSrLayoutBindViewLectureSmall.removeAllViews();
            } else {
                PubLogUtil.writeToFile("", "clearUILayoutData==退会了，清除绑定=====绑定为null====" + "currentPage:" + layout.getCurrentPage() + " modid:" + modid);
            }
            //大小屏===end
            String pageMode = layout.getPageMode();
            // Only Mode_Share touches the own-share scene: it is hidden, its share removed and
            // share-scrolling turned off.
            if ("Mode_Share".equals(pageMode)) {
                PubLogUtil.writeToFile("", "clearUILayoutData===layout=====清除会中共享数据");
                ShareOwnVideoScene ownSharescearn = SRVideoToolUtil.getInstance().getOwnShareView(mScrollLayout, 0);
                if (ownSharescearn != null) {
                    log.E("clearUILayoutData===layout====移除共享...");
                    if (ownSharescearn.getVisibility() != View.GONE) {
                        ownSharescearn.setVisibility(View.GONE);
                    }
                    ownSharescearn.removeShare();
                    boolean canShare = false;
                    mScrollLayout.setShareAndScroll(canShare);
                }
            }
        }
        // If clearing leaves the stored list null or empty, the next setPageLayout call takes its
        // first-layout branch and rebuilds pages from the start.
        if (mScrollLayout != null) {
            mScrollLayout.clearPageLayoutList();
            mScrollLayout.setToScreen(0);
            int size = mScrollLayout.getChildCount();
            mScrollLayout.removeAllViews();
            PubLogUtil.writeToFile("", "clearUILayoutData==移除所有的布局removeAllViews==1==size：" + size + " modid:" + modid
                    + " getChildCount: " + mScrollLayout.getChildCount() + " getCurScreen:" + mScrollLayout.getCurScreen());
        }
    }

    /**
     * Forwards a RenderEntry to the registered render listener with the format argument fixed at
     * 6; without a listener the entry is dropped.
     */
    @Override
    public void onRenderTest(RenderEntry entry) {
        if (isrVideoRenderListener != null) {
            isrVideoRenderListener.onRenderCallBackCallBack(entry.getTermId(), entry.getVideoId(), entry.getFlag(),
                    6, entry.getY(),
                    entry.getU(),
                    entry.getV(), entry.getWidth(), entry.getHeight(), entry.getLength());
        }
    }

    /**
     * Delegates to SRVideoToolUtil for the given page index.
     */
    @Override
    public void showOrHideVideoView(boolean isShow, ScrollLayout mScrollLayout, int curpage) {
        SRVideoToolUtil.getInstance().showOrHideVideoView(isShow, mScrollLayout, curpage);
    }

    /**
     * Delivers a received annotation. In Mode_Share it goes to page 0's own-share scene; in other
     * modes it goes to the first child in each bind view with isShardScreen() and video id 31. The
     * presenter's share bitmap width and height are passed along in every case. Without a service
     * or a layout for modid, it only logs.
     */
    @Override
    public void OnScreenDrawLabelCallBack(ScrollLayout mScrollLayout, IRtcLayoutBusinessService iRtcLayoutBusinessService, int modid, RAnnotationInfo annotationInfo) {
        RLayout layout = null;
        if (iRtcLayoutBusinessService != null) {
            layout = iRtcLayoutBusinessService.getRLayout(modid);
        }
        if (layout == null) {
            String message = "20220804===layout==null==接收到共享标注= modid:" + modid;
            PubLogUtil.writeToFile("", message);
            return;
        }
        // 分享模式===start
        String pageMode = layout.getPageMode();
        if ("Mode_Share".equals(pageMode)) {
            PubLogUtil.writeToFile("", "20220804===layout=====接收到共享标注，处理...");
            ShareOwnVideoScene ownSharescearn = SRVideoToolUtil.getInstance().getOwnShareView(mScrollLayout, 0);
            if (ownSharescearn != null) {
                ownSharescearn.setAddWatchLabel(annotationInfo,
                        SRVideoPresenter.getInstance().getShareSendBitmapW(),
                        SRVideoPresenter.getInstance().getShareSendBitmapH());
            }
        } else {
            SRLayoutBindView currentSrLayoutBindView = SRVideoToolUtil.getInstance().getSRLayoutBindView(mScrollLayout, 0);
            if (currentSrLayoutBindView != null) {
                List<SRLayoutOptionEntry> optionEntryList = currentSrLayoutBindView.getSRLayoutOptionEntryList();
                if (optionEntryList != null) {
                    for (int i = 0; i < optionEntryList.size(); i++) {
                        SRLayoutOptionEntry srLayoutOptionEntry = optionEntryList.get(i);
                        if (srLayoutOptionEntry == null) {
                            continue;
                        }
                        SRLayoutBindChildView childView = srLayoutOptionEntry.getChildView();
                        if (childView == null) {
                            continue;
                        }

                        // Only the first such child per view receives the annotation; the loop's
                        // trailing continue has no effect.
                        if (childView.isShardScreen() && childView.getVideoId() == 31) {
                            PubLogUtil.writeToFile("", "20220804===layout=====接收到共享标注，处理...观看共享方...");
                            childView.setAddWatchLabel(annotationInfo,
                                    SRVideoPresenter.getInstance().getShareSendBitmapW(),
                                    SRVideoPresenter.getInstance().getShareSendBitmapH());
                            break;
                        }
                        continue;
                    }
                }
            }
            //大小屏===start
            SRLayoutBindView currentSrLayoutBindViewLectureSmall = SRVideoToolUtil.getInstance().getSRLayoutBindViewLectureSmall("OnScreenDrawLabelCallBack", mScrollLayout, 0);
            // The lecture-small view is searched after the main view whether or not the main view
            // found a match, so a matching child in each view means both receive the annotation.
            if (currentSrLayoutBindViewLectureSmall != null) {
                List<SRLayoutOptionEntry> optionEntryList = currentSrLayoutBindViewLectureSmall.getSRLayoutOptionEntryList();
                if (optionEntryList != null) {
                    for (int i = 0; i < optionEntryList.size(); i++) {
                        SRLayoutOptionEntry srLayoutOptionEntry = optionEntryList.get(i);
                        if (srLayoutOptionEntry == null) {
                            continue;
                        }
                        SRLayoutBindChildView childView = srLayoutOptionEntry.getChildView();
                        if (childView == null) {
                            continue;
                        }

                        if (childView.isShardScreen() && childView.getVideoId() == 31) {
                            PubLogUtil.writeToFile("", "20220804===layout=====接收到共享标注，处理...观看共享方...");
                            childView.setAddWatchLabel(annotationInfo,
                                    SRVideoPresenter.getInstance().getShareSendBitmapW(),
                                    SRVideoPresenter.getInstance().getShareSendBitmapH());
                            break;
                        }
                        continue;
                    }
                }
            }
            //大小屏===end
        }
        // 分享模式===end
    }

    /**
     * Applies a share setting change named by tag to the first child in each bind view with
     * isShardScreen() and video id 31. The tag onShareConfigChange:pauseOrResume calls
     * setPauseOrResume, onShareConfigChange:labelEnable calls setEnableLabel, and any other tag
     * still ends the search without a change.
     */
    @Override
    public void onShareConfigChange(ScrollLayout mScrollLayout, int modid, String tag) {
        log.E("FloatingView:onShareConfigChange...." + "tag:" + tag);
        SRLayoutBindView currentSrLayoutBindView = SRVideoToolUtil.getInstance().getSRLayoutBindView(mScrollLayout, 0);
        if (currentSrLayoutBindView != null) {
            List<SRLayoutOptionEntry> optionEntryList = currentSrLayoutBindView.getSRLayoutOptionEntryList();
            if (optionEntryList != null) {
                for (int i = 0; i < optionEntryList.size(); i++) {
                    SRLayoutOptionEntry srLayoutOptionEntry = optionEntryList.get(i);
                    if (srLayoutOptionEntry == null) {
                        continue;
                    }
                    SRLayoutBindChildView childView = srLayoutOptionEntry.getChildView();
                    log.E("接收到共享属性更新: " + (childView != null
                            && childView.isShardScreen()
                            && childView.getVideoId() == 31));

                    if (childView != null && childView.isShardScreen() && childView.getVideoId() == 31) {
                        log.E("20220804===layout=====接收到共享属性更新..." + "tag:" + tag);
                        if (tag.equals("onShareConfigChange:pauseOrResume")) {
                            childView.setPauseOrResume();
                        } else if (tag.equals("onShareConfigChange:labelEnable")) {
                            log.E("FloatingView:20220804===layout=====接收到共享属性更新.." + "setEnableLabel...." + "tag:" + tag);
                            childView.setEnableLabel();
                        }
                        break;
                    }
                    continue;
                }
            }
        }
        //大小屏===start
        SRLayoutBindView currentSrLayoutBindViewLectureSmall = SRVideoToolUtil.getInstance().getSRLayoutBindViewLectureSmall("onShareConfigChange", mScrollLayout, 0);
        // The lecture-small view gets the same tag handling after the main view, independent of
        // any match found there.
        if (currentSrLayoutBindViewLectureSmall != null) {
            List<SRLayoutOptionEntry> optionEntryList = currentSrLayoutBindViewLectureSmall.getSRLayoutOptionEntryList();
            if (optionEntryList != null) {
                for (int i = 0; i < optionEntryList.size(); i++) {
                    SRLayoutOptionEntry srLayoutOptionEntry = optionEntryList.get(i);
                    if (srLayoutOptionEntry == null) {
                        continue;
                    }
                    SRLayoutBindChildView childView = srLayoutOptionEntry.getChildView();
                    if (childView != null && childView.isShardScreen() && childView.getVideoId() == 31) {
                        log.E("20220804===layout=====接收到共享属性更新..." + "tag:" + tag);
                        if (tag.equals("onShareConfigChange:pauseOrResume")) {
                            childView.setPauseOrResume();
                        } else if (tag.equals("onShareConfigChange:labelEnable")) {
                            log.E("FloatingView:20220804===layout=====接收到共享属性更新.." + "setEnableLabel...." + "tag:" + tag);
                            childView.setEnableLabel();
                        }
                        break;
                    }
                    continue;
                }
            }
        }
        //大小屏===end
    }

    /**
     * Has no body; messages passed here are ignored.
     */
    @Override
    public void handerMessage(String tag, String message) {

    }

}
