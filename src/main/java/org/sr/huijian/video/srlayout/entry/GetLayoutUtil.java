/*
 * Converts an RLayout into an SRLayoutEntry in three ways: the full layout, only its first rect,
 * or the rects after the first. Each conversion copies style, mode and page mode. It then builds
 * one option entry per kept rect from its rect id, size and top-left corner. Any part whose source
 * is null is left at its default. Errors inside a conversion are printed and the entry built so
 * far is returned, so callers can receive a partly filled entry.
 */
package org.sr.huijian.video.srlayout.entry;

import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayoutRect;

public class GetLayoutUtil {

    private static GetLayoutUtil instance;
    private SRLog log = new SRLog(GetLayoutUtil.class.getName(), BaseAppConfigure.LOG_LEVE);

    /**
     * Lazy singleton built under the class lock; the unlocked first check keeps later calls
     * lock-free.
     */
    public static GetLayoutUtil getInstance() {
        if (instance == null) {
            synchronized (GetLayoutUtil.class) {
                if (instance == null) {
                    instance = new GetLayoutUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 获取布局信息
     */
    public SRLayoutEntry getLayoutView(RLayout rLayout) {

        SRLayoutEntry layoutEntry = new SRLayoutEntry();
        List<SRLayoutOptionEntry> layoutOpts = new ArrayList<>();
        // A null layout yields an entry with all defaults: count 0 and no option list.
        if (rLayout == null)
            return layoutEntry;
        try {

            layoutEntry.setLayoutStyle(rLayout.getLayoutstyle());
            layoutEntry.setLayoutMode(rLayout.getLayoutMode());

            layoutEntry.setPageMode(rLayout.getPageMode());
            List<RLayoutRect> rlayoutRects = rLayout.getRects();
            // With no rects, count and the option list stay unset, so getSrLayoutOptionEntries
            // returns null rather than an empty list.
            if (rlayoutRects != null && rlayoutRects.size() > 0) {
                int count = rlayoutRects.size();
                // Count is the raw rect list size, taken before null rects are skipped. For
                // example, four rects with one null give count 4 but three option entries.
                layoutEntry.setCount(count);
                for (int i = 0; i < count; i++) {
                    RLayoutRect rLayoutRect = rlayoutRects.get(i);
                    if (rLayoutRect == null)
                        continue;
                    SRLayoutOptionEntry srLayoutOptionEntry = new SRLayoutOptionEntry();
                    srLayoutOptionEntry.setRecId(rLayoutRect.getRectid());
                    // Width and height, and x and y, are each copied only when their source object
                    // exists; otherwise they keep their default values.
                    if (rLayoutRect != null && rLayoutRect.getRectF() != null) {
                        if (rLayoutRect.getRectF().getSize() != null) {
                            srLayoutOptionEntry.setWidth(rLayoutRect.getRectF().getSize().getW());
                            srLayoutOptionEntry.setHeight(rLayoutRect.getRectF().getSize().getH());
                        }
                        if (rLayoutRect.getRectF().getTop_left() != null) {
                            srLayoutOptionEntry.setX(rLayoutRect.getRectF().getTop_left().getX());
                            srLayoutOptionEntry.setY(rLayoutRect.getRectF().getTop_left().getY());
                        }
                    }
                    layoutOpts.add(srLayoutOptionEntry);
                }
                layoutEntry.setSrLayoutOptionEntries(layoutOpts);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return layoutEntry;
    }


    /**
     * Builds the single big-window view. Style and count are forced to 1 whatever the layout says,
     * and only the first rect is copied.
     */
    public SRLayoutEntry getBigLayoutView(RLayout rLayout) {

        SRLayoutEntry layoutEntry = new SRLayoutEntry();
        List<SRLayoutOptionEntry> layoutOpts = new ArrayList<>();
        if (rLayout == null)
            return layoutEntry;
        try {

            layoutEntry.setLayoutStyle(1);
            layoutEntry.setLayoutMode(rLayout.getLayoutMode());
            layoutEntry.setPageMode(rLayout.getPageMode());

            List<RLayoutRect> rlayoutRects = rLayout.getRects();
            if (rlayoutRects != null && rlayoutRects.size() > 0) {
                int count = rlayoutRects.size();
                layoutEntry.setCount(1);
                RLayoutRect rLayoutRect = rlayoutRects.get(0);
                // A null first rect still leaves count 1 but attaches an empty option list.
                if (rLayoutRect != null) {
                    SRLayoutOptionEntry srLayoutOptionEntry = new SRLayoutOptionEntry();
                    srLayoutOptionEntry.setRecId(rLayoutRect.getRectid());
                    if (rLayoutRect != null && rLayoutRect.getRectF() != null) {
                        if (rLayoutRect.getRectF().getSize() != null) {
                            srLayoutOptionEntry.setWidth(rLayoutRect.getRectF().getSize().getW());
                            srLayoutOptionEntry.setHeight(rLayoutRect.getRectF().getSize().getH());
                        }
                        if (rLayoutRect.getRectF().getTop_left() != null) {
                            srLayoutOptionEntry.setX(rLayoutRect.getRectF().getTop_left().getX());
                            srLayoutOptionEntry.setY(rLayoutRect.getRectF().getTop_left().getY());
                        }
                    }
                    layoutOpts.add(srLayoutOptionEntry);
                }
                layoutEntry.setSrLayoutOptionEntries(layoutOpts);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return layoutEntry;
    }

    /**
     * Builds the small-window view from the rects after the first. It returns null when the layout
     * has one rect or none. A null layout or null rect list throws inside the try and comes back
     * as an empty default entry instead, so callers must handle both outcomes.
     */
    public SRLayoutEntry getSmallLayoutView(RLayout rLayout) {

        SRLayoutEntry layoutEntry = new SRLayoutEntry();
        List<SRLayoutOptionEntry> layoutOpts = new ArrayList<>();
        try {
            if (rLayout.getRects().size() <= 1) { //布局中rects多于1个 才需要显示小窗
                return null;
            }
            if (rLayout != null) {
                // layoutstyle minus one sets both style and count, and the loop reads indices 1 to
                // layoutstyle - 1. For example, layoutstyle 4 with four rects copies rects 1, 2
                // and 3 and gives count 3.
                layoutEntry.setLayoutStyle(rLayout.layoutstyle - 1);
                layoutEntry.setLayoutMode(rLayout.getLayoutMode());

                layoutEntry.setPageMode(rLayout.getPageMode());
                List<RLayoutRect> rlayoutRects = rLayout.getRects();
                if (rlayoutRects != null && rlayoutRects.size() > 0) {
                    int count = rlayoutRects.size();
                    layoutEntry.setCount(rLayout.layoutstyle - 1);
                    // If layoutstyle - 1 reaches past the last rect index, get throws and the
                    // catch prints it. The entry is then returned with style and count set but no
                    // option list.
                    for (int i = 1; i <= rLayout.layoutstyle - 1; i++) {
                        RLayoutRect rLayoutRect = rlayoutRects.get(i);
                        if (rLayoutRect == null)
                            continue;
                        SRLayoutOptionEntry srLayoutOptionEntry = new SRLayoutOptionEntry();
                        srLayoutOptionEntry.setRecId(rLayoutRect.getRectid());
                        if (rLayoutRect != null && rLayoutRect.getRectF() != null) {
                            if (rLayoutRect.getRectF().getSize() != null) {
                                srLayoutOptionEntry.setWidth(rLayoutRect.getRectF().getSize().getW());
                                srLayoutOptionEntry.setHeight(rLayoutRect.getRectF().getSize().getH());
                            }
                            if (rLayoutRect.getRectF().getTop_left() != null) {
                                srLayoutOptionEntry.setX(rLayoutRect.getRectF().getTop_left().getX());
                                srLayoutOptionEntry.setY(rLayoutRect.getRectF().getTop_left().getY());
                            }
                        }
                        layoutOpts.add(srLayoutOptionEntry);
                    }
                    layoutEntry.setSrLayoutOptionEntries(layoutOpts);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return layoutEntry;
    }
}
