package org.sr.huijian.video.srlayout.util;

import android.content.Context;

import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayoutRect;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RPointF;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RSizeF;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RectF;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;

/**
 * Builds the rects of a layout from its style: style n (1 to 25) is n equal panes in the most
 * nearly square grid, filled row by row; style 104 (lecture) is one big pane on the left with
 * three small ones stacked on the right. Places and sizes are fractions of the screen; rect ids
 * count from 0. The page mode follows the request: an audience (cas) layout is Mode_Audience, the
 * own-share scene Mode_Share, lectureMode Mode_Big_Small; on a phone an autoMode page is the
 * speaker page (Mode_Big_Small) when it is the one btnBackSpeaker returns to, else a gallery page
 * (Mode_Horizontal) or browse page (Mode_Vertical) by the glide direction. Horizontally the first
 * page is the drive page (Mode_Driver).
 */
public class ReadLayoutXmlUtil {
    private static final SRLog log = new SRLog(ReadLayoutXmlUtil.class.getName(), BaseAppConfigure.LOG_LEVE);
    private static final int LECTURE_STYLE = 104;

    public static RLayout getLayoutFileXml(String tag, Context context, int modeid, String layoutMode,
                                           int layoutstyle, int page, int currentPage) {
        return getLayoutFileXml(tag, context, modeid, layoutMode, layoutstyle, page, currentPage, false, false);
    }

    public static RLayout getLayoutFileXml(String tag, Context context, int modeid, String layoutMode,
                                           int layoutstyle, int page, int currentPage, boolean isCasLayout) {
        return getLayoutFileXml(tag, context, modeid, layoutMode, layoutstyle, page, currentPage, false, isCasLayout);
    }

    public static RLayout getLayoutFileXml(String tag, Context context, int modeid, String layoutMode,
                                           int layoutstyle, int page, int currentPage, boolean isPreviewLayout,
                                           boolean isCasLayout) {
        RLayout layout = new RLayout();
        layout.setModeid(modeid);
        layout.setLayoutMode(layoutMode);
        layout.setLayoutstyle(layoutstyle);
        layout.setPage(page);
        layout.setCurrentPage(currentPage);
        layout.setPageMode(pageMode(tag, layoutMode, currentPage, isCasLayout));
        List<RLayoutRect> rects = new ArrayList<>();
        if (layoutstyle == LECTURE_STYLE) {
            rects.add(rect(0, 0, 0, 0.75, 1));
            for (int i = 0; i < 3; i++) {
                rects.add(rect(i + 1, 0.75, i / 3.0, 0.25, 1 / 3.0));
            }
            layout.setRow(3);
            layout.setCol(2);
        } else {
            int count = Math.max(1, layoutstyle);
            int cols = (int) Math.ceil(Math.sqrt(count));
            int rows = (int) Math.ceil(count / (double) cols);
            for (int i = 0; i < count; i++) {
                rects.add(rect(i, (i % cols) / (double) cols, (i / cols) / (double) rows, 1.0 / cols, 1.0 / rows));
            }
            layout.setRow(rows);
            layout.setCol(cols);
        }
        layout.setCount(rects.size());
        layout.setRects(rects);
        log.E(tag + "....getLayoutFileXml...modeid:" + modeid + " style:" + layoutstyle + " rects:" + rects.size());
        return layout;
    }

    private static String pageMode(String tag, String layoutMode, int currentPage, boolean isCasLayout) {
        if (isCasLayout) {
            return BaseAppConfigure.LayoutMode.Mode_Audience;
        }
        if ("SRVideoActivity:startOwnShareVideoSence()".equals(tag)) {
            return BaseAppConfigure.LayoutMode.Mode_Share;
        }
        if (BaseAppConfigure.LayoutMode.mode_leture.equals(layoutMode)) {
            return BaseAppConfigure.LayoutMode.Mode_Big_Small;
        }
        if (!BaseAppConfigure.LayoutMode.mode_auto.equals(layoutMode) || !PlatFormTypeUtil.isMobile()) {
            return null;
        }
        if (BaseAppConfigure.CurrentGlideDirection == BaseAppConfigure.GlideDirection.Horizontal) {
            if (currentPage == BaseAppConfigure.LayoutMode.Mobile_First_Page) {
                return BaseAppConfigure.LayoutMode.Mode_Driver;
            }
            return currentPage == BaseAppConfigure.LayoutMode.Mobile_Second_Page
                    ? BaseAppConfigure.LayoutMode.Mode_Big_Small : BaseAppConfigure.LayoutMode.Mode_Horizontal;
        }
        return currentPage == BaseAppConfigure.LayoutMode.Mobile_First_Page
                ? BaseAppConfigure.LayoutMode.Mode_Big_Small : BaseAppConfigure.LayoutMode.Mode_Vertical;
    }

    private static RLayoutRect rect(int id, double x, double y, double w, double h) {
        return new RLayoutRect(id, new RectF(new RPointF((float) x, (float) y), new RSizeF((float) w, (float) h)), null, -1);
    }
}
