/*
 * Maps the page mode of the main layout to a numeric scene mode, stores it in the shared static
 * BaseConfiguration.VideoSenceMode.Current_Mode, and answers which mode is current. setCurrentMode
 * writes the field and the is*Mode checks read it, so the checks reflect whichever layouts update
 * came last.
 */
package org.sr.present.util;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayouts;

public class PageModeUtil {

    /**
     * The main screen's layout (modeid 10001) among layouts sets Current_Mode from its page mode:
     * the speaker page and any page mode not named here count as large.
     */
    public static void setCurrentMode(RLayouts layouts) {
        if (layouts == null || layouts.getLayouts() == null) {
            return;
        }
        // Every matching entry writes the field, so if several layouts carry modeid 10001 the last
        // one wins; null entries are skipped.
        for (RLayout layout : layouts.getLayouts()) {
            if (layout != null && layout.getModeid() == 10001) {
                BaseConfiguration.VideoSenceMode.Current_Mode = modeOf(layout.getPageMode());
            }
        }
    }

    private static int modeOf(String pageMode) {
        // A null page mode is switched on as an empty string, because a switch on a null String
        // throws NullPointerException.
        switch (pageMode == null ? "" : pageMode) {
            // Codes: horizontal 2, driver 3, share 4, vertical 6, audience 7; 5 is never produced
            // here. Example: a Mode_Share layout sets Current_Mode to 4, so isShareMode then
            // returns true.
            case BaseAppConfigure.LayoutMode.Mode_Horizontal:
                return 2;
            case BaseAppConfigure.LayoutMode.Mode_Driver:
                return 3;
            case BaseAppConfigure.LayoutMode.Mode_Share:
                return 4;
            case BaseAppConfigure.LayoutMode.Mode_Vertical:
                return 6;
            case BaseAppConfigure.LayoutMode.Mode_Audience:
                return 7;
            default:
                return 1;
        }
    }

    public static boolean isDriverMode() {
        if (BaseConfiguration.VideoSenceMode.Current_Mode == 3) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isGalleryMode() {
        // The horizontal page mode (2) is what counts as gallery.
        if (BaseConfiguration.VideoSenceMode.Current_Mode == 2) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isBrowseMode() {
        // The vertical page mode (6) is what counts as browse.
        if (BaseConfiguration.VideoSenceMode.Current_Mode == 6) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isAudienceMode() {
        if (BaseConfiguration.VideoSenceMode.Current_Mode == 7) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isLargeMode() {
        if (BaseConfiguration.VideoSenceMode.Current_Mode == 1) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isShareMode() {
        if (BaseConfiguration.VideoSenceMode.Current_Mode == 4) {
            return true;
        } else {
            return false;
        }
    }
}
