/*
 * Converts layout descriptions (RLayouts) into layout definitions by calling
 * ReadLayoutXmlUtil.getLayoutFileXml once per RLayout entry and wrapping the results in a new
 * RLayouts. Each call passes an entry's mode id, layout mode, style, page count and current page;
 * the overloads differ in how many entries they convert and which flags they add. The audience
 * variants first build their own description with getAudienceRLayouts, whose content depends on
 * the platform check and the requested style and screen count, then convert it with a true flag.
 */
package org.sr.huijian.video.srlayout.util;

import android.content.Context;

import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayouts;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;

public class LayoutXmlUtil {

    static SRLog log = new SRLog(LayoutXmlUtil.class.getName(), BaseAppConfigure.LOG_LEVE);

    /**
     * getInstance is synchronized, so concurrent first calls still create only one instance.
     */
    private static LayoutXmlUtil instance;

    private LayoutXmlUtil() {
    }

    public static synchronized LayoutXmlUtil getInstance() {
        if (instance == null) {
            instance = new LayoutXmlUtil();
        }
        return instance;
    }

    /**
     * Only the first two entries are converted, each through the getLayoutFileXml overload without
     * flags; an input of three layouts yields two.
     */
    public RLayouts getXmlRlayouts(String filePath, Context context, RLayouts rLayouts) {
        // A null layout list is logged and returned as null, not as an empty RLayouts, so callers
        // have to check for null.
        if (rLayouts.getLayouts() == null) {
            log.E("tv多分屏业务......接收到的rLayouts is   null  ！！！");
            return null;
        }
        List<RLayout> layouts = new ArrayList<RLayout>();
        for (int i = 0; i < rLayouts.getLayouts().size(); i++) {
            if (i == 0) {
                RLayout layout1 = rLayouts.getLayouts().get(0);
                layouts.add(ReadLayoutXmlUtil.getLayoutFileXml(filePath, context, layout1.modeid,
                        layout1.getLayoutMode(), layout1.getLayoutstyle(),
                        layout1.getPage(), layout1.getCurrentPage()));
            }
            if (i == 1) {
                RLayout layout2 = rLayouts.getLayouts().get(1);
                layouts.add(ReadLayoutXmlUtil.getLayoutFileXml(filePath, context, layout2.modeid,
                        layout2.getLayoutMode(), layout2.getLayoutstyle(),
                        layout2.getPage(), layout2.getCurrentPage()));
            }
        }
        RLayouts layoutlists = new RLayouts();
        layoutlists.setLayouts(layouts);
        return layoutlists;

    }

    /**
     * Converts every entry and passes isPreviewLayout and isCasLayout through to each
     * getLayoutFileXml call.
     */
    public RLayouts getXmlRlayouts(String filePath, Context context, RLayouts rLayouts, boolean isPreviewLayout, boolean isCasLayout) {
        if (rLayouts.getLayouts() == null) {
            log.E("tv多分屏业务......接收到的rLayouts is   null  ！！！");
            return null;
        }
        List<RLayout> layouts = new ArrayList<RLayout>();
        for (int i = 0; i < rLayouts.getLayouts().size(); i++) {
            RLayout layout1 = rLayouts.getLayouts().get(i);
            layouts.add(ReadLayoutXmlUtil.getLayoutFileXml(filePath, context, layout1.modeid,
                    layout1.getLayoutMode(), layout1.getLayoutstyle(),
                    layout1.getPage(), layout1.getCurrentPage(), isPreviewLayout,isCasLayout));
        }
        RLayouts layoutList = new RLayouts();
        layoutList.setLayouts(layouts);
        return layoutList;

    }

    /**
     * getAudienceRLayouts() always returns a single entry, so only the i == 0 branch runs and the
     * result holds one layout built with the extra flag true.
     */
    public RLayouts getAudienceXmlRlayouts(String filePath, Context context) {
        RLayouts rLayouts = getAudienceRLayouts();
        log.E("bindCasLayout1():layouts:" + rLayouts.toString());
        if (rLayouts.getLayouts() == null) {
            log.E("tv多分屏业务......接收到的rLayouts is   null  ！！！");
            return null;
        }
        List<RLayout> layouts = new ArrayList<RLayout>();
        for (int i = 0; i < rLayouts.getLayouts().size(); i++) {
            if (i == 0) {
                RLayout layout1 = rLayouts.getLayouts().get(0);
                layouts.add(ReadLayoutXmlUtil.getLayoutFileXml(filePath, context, layout1.modeid,
                        layout1.getLayoutMode(), layout1.getLayoutstyle(),
                        layout1.getPage(), layout1.getCurrentPage(), true));
            }
            if (i == 1) {
                RLayout layout2 = rLayouts.getLayouts().get(1);
                layouts.add(ReadLayoutXmlUtil.getLayoutFileXml(filePath, context, layout2.modeid,
                        layout2.getLayoutMode(), layout2.getLayoutstyle(),
                        layout2.getPage(), layout2.getCurrentPage(), true));
            }
        }
        RLayouts layoutlists = new RLayouts();
        layoutlists.setLayouts(layouts);
        return layoutlists;

    }

    /**
     * Builds a fixed single-screen description: mode id 10001, one page showing page 0, style 1
     * and mode "fixedScreen".
     */
    public RLayouts getAudienceRLayouts() {
        RLayouts layoutlists = new RLayouts();
        RLayout layout = new RLayout();
        layout.setModeid(10001);
        layout.setPage(1);
        layout.setCurrentPage(0);
        layout.setLayoutstyle(1);
        layout.setLayoutMode("fixedScreen");
        List<RLayout> RLayouts = new ArrayList<RLayout>();
        RLayouts.add(layout);

        layoutlists.setLayouts(RLayouts);
        return layoutlists;
    }

    /**
     * Does the same conversion as the context overload, but takes its description from
     * getAudienceRLayouts(styple, num) and its context from EnContext.get(); the two index
     * branches cover the two-entry box case.
     */
    public RLayouts getAudienceXmlRlayouts(String filePath, int styple, int num) {
        RLayouts rLayouts = getAudienceRLayouts(styple, num);
        log.E("bindCasLayout1():layouts:" + rLayouts.toString());
        if (rLayouts.getLayouts() == null) {
            log.E("tv多分屏业务......接收到的rLayouts is   null  ！！！");
            return null;
        }
        List<RLayout> layouts = new ArrayList<RLayout>();
        for (int i = 0; i < rLayouts.getLayouts().size(); i++) {
            if (i == 0) {
                RLayout layout1 = rLayouts.getLayouts().get(0);
                layouts.add(ReadLayoutXmlUtil.getLayoutFileXml(filePath, EnContext.get(), layout1.modeid,
                        layout1.getLayoutMode(), layout1.getLayoutstyle(),
                        layout1.getPage(), layout1.getCurrentPage(), true));
            }
            if (i == 1) {
                RLayout layout2 = rLayouts.getLayouts().get(1);
                layouts.add(ReadLayoutXmlUtil.getLayoutFileXml(filePath, EnContext.get(), layout2.modeid,
                        layout2.getLayoutMode(), layout2.getLayoutstyle(),
                        layout2.getPage(), layout2.getCurrentPage(), true));
            }
        }
        RLayouts layoutlists = new RLayouts();
        layoutlists.setLayouts(layouts);
        return layoutlists;

    }

    /**
     * Builds the audience description for a style and a screen count; the returned list is never
     * null, though it can be empty.
     */
    public RLayouts getAudienceRLayouts(int styple, int num) {
        RLayouts layoutlists = new RLayouts();
        RLayout layout = null;
        List<RLayout> RLayouts = new ArrayList<RLayout>();
        // On a box, num selects one or two screens. Any num other than 1 or 2 leaves the list
        // empty, so the caller converts nothing and returns an empty RLayouts.
        if (PlatFormTypeUtil.isBox()) {
            if (num == 1) {
                layout = new RLayout();
                layout.setModeid(10001);
                layout.setPage(1);
                layout.setCurrentPage(0);
                // Style 104 is the only one that switches the mode to "lectureMode"; for example,
                // styple 104 with num 1 gives mode id 10001, style 104 and "lectureMode".
                if (styple == 104) {
                    layout.setLayoutstyle(styple);
                    layout.setLayoutMode("lectureMode");
                } else {
                    layout.setLayoutstyle(styple);
                    layout.setLayoutMode("fixedScreen");
                }
                RLayouts.add(layout);
            } else if (num == 2) {
                // The two screens get mode ids 10001 and 10002, and styple is ignored: both use
                // style 1 in "fixedScreen".
                for (int i = 0; i < num; i++) {
                    layout = new RLayout();
                    if (i == 0) {
                        layout.setModeid(10001);
                    } else if (i == 1) {
                        layout.setModeid(10002);
                    }
                    layout.setPage(1);
                    layout.setCurrentPage(0);
                    layout.setLayoutstyle(1);
                    layout.setLayoutMode("fixedScreen");
                    RLayouts.add(layout);
                }
            }
        } else {
            // Off a box, num is ignored and a single "fixedScreen" layout with the given style is
            // built.
            layout = new RLayout();
            layout.setModeid(10001);
            layout.setPage(1);
            layout.setCurrentPage(0);
            layout.setLayoutstyle(styple);
            layout.setLayoutMode("fixedScreen");
            RLayouts.add(layout);
        }
        layoutlists.setLayouts(RLayouts);
        return layoutlists;
    }
}
