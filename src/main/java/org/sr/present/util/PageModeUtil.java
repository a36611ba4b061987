package org.sr.present.util;

import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;

/**
 * Each check compares the global Current_Mode with one fixed value: 1 large, 2 gallery, 3 driver,
 * 4 share, 6 browse, 7 audience. At most one check is true at a time, and 5 or any other value
 * matches none.
 */
public class PageModeUtil {

    public static boolean isDriverMode() {
        if (BaseConfiguration.VideoSenceMode.Current_Mode == 3) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isGalleryMode() {
        if (BaseConfiguration.VideoSenceMode.Current_Mode == 2) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isBrowseMode() {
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
