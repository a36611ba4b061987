/*
 * Classifies phone layouts by their page-mode string and detects changes between a current layout
 * and a new one. The single-layout checks compare getPageMode with fixed names such as
 * "Mode_Driver", "Mode_Big_Small", "Mode_Share", "Mode_Horizontal", "Mode_Vertical" and
 * "Mode_Audience". Most RLayouts overloads check a one-element list directly and, for two
 * elements, the first one with mode id 10001; every other shape returns false. The change checks
 * compare layout mode and page mode, then the layout style for gallery layouts or the bound
 * current page for browse layouts. Null arguments return false and log an error instead of
 * throwing.
 */
package com.sr.galmevel.rtcvideo.util.layout.phone;

import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.List;

import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayouts;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

public class BindPhoneLayoutMode {
    private static volatile BindPhoneLayoutMode instance;

    public static BindPhoneLayoutMode getInstance() {
        if (instance == null) {
            synchronized (BindPhoneLayoutMode.class) {
                if (instance == null) {
                    instance = new BindPhoneLayoutMode();
                }
            }
        }
        return instance;
    }

    SRLog log = new SRLog(BindPhoneLayoutMode.class.getName() + ">多布局_模式:");

    /**
     * True when the layout mode differs, the page mode differs, or both match and the new layout
     * is a gallery whose layout style changed. Example: both "Mode_Horizontal" with styles 1 and 2
     * gives true; both "Mode_Vertical" with different styles gives false, because browse layouts
     * are compared by bound page in the method below.
     */
    public boolean isChangedLayout(RLayout srcLayout, RLayout curSrcLayout) {
        if (curSrcLayout == null || srcLayout == null) {
            return false;
        }
        return !StringUtil.isSameString(curSrcLayout.getLayoutMode(), srcLayout.getLayoutMode()) ||
                !StringUtil.isSameString(curSrcLayout.getPageMode(), srcLayout.getPageMode()) ||
                (StringUtil.isSameString(curSrcLayout.getLayoutMode(), srcLayout.getLayoutMode())
                        && StringUtil.isSameString(curSrcLayout.getPageMode(), srcLayout.getPageMode())
                        && isGalleryLayout(srcLayout)
                        && curSrcLayout.getLayoutstyle() != srcLayout.getLayoutstyle());
    }

    /**
     * True only for two browse layouts with the same layout mode and page mode whose bound current
     * page differs, so a page-binding toggle can be told apart from a full layout change.
     */
    public boolean isChangedBindCurPage_BrowserLayout(RLayout srcLayout, RLayout curSrcLayout) {
        return (curSrcLayout != null && srcLayout != null)
                && (StringUtil.isSameString(curSrcLayout.getLayoutMode(), srcLayout.getLayoutMode()))
                && (StringUtil.isSameString(curSrcLayout.getPageMode(), srcLayout.getPageMode()))
                && (isBrowseLayout(srcLayout))
                && (curSrcLayout.getBindCurPage() != srcLayout.getBindCurPage());
    }

    /**
     * Applies the same test to the layout that BindPhoneLayoutUtil.getRLayout picks from each
     * list; it gives false when either list is null or either pick is null.
     */
    public boolean isChangedBindCurPage_BrowserLayout(RLayouts layouts, RLayouts curLayouts) {
        if (curLayouts == null || layouts == null) {
            return false;
        }
        RLayout srcLayout = BindPhoneLayoutUtil.getInstance().getRLayout(layouts.getLayouts());
        RLayout curSrcLayout = BindPhoneLayoutUtil.getInstance().getRLayout(curLayouts.getLayouts());
        return (curSrcLayout != null && srcLayout != null)
                && (StringUtil.isSameString(curSrcLayout.getLayoutMode(), srcLayout.getLayoutMode()))
                && (StringUtil.isSameString(curSrcLayout.getPageMode(), srcLayout.getPageMode()))
                && (isBrowseLayout(srcLayout))
                && (curSrcLayout.getBindCurPage() != srcLayout.getBindCurPage());
    }


    /**
     * Null on either side counts as no change rather than a change.
     */
    public boolean isChangedLayoutMode(RLayout srcLayout, RLayout curSrcLayout) {
        return curSrcLayout != null
                && srcLayout != null
                && !StringUtil.isSameString(curSrcLayout.getLayoutMode(), srcLayout.getLayoutMode());
    }


    public boolean isChangedPageMode(RLayout srcLayout, RLayout curSrcLayout) {
        return curSrcLayout != null
                && srcLayout != null
                && !StringUtil.isSameString(curSrcLayout.getPageMode(), srcLayout.getPageMode());
    }


    /**
     * String form of isDriverLayout; both match "Mode_Driver".
     */
    public boolean isDriveLayout(String pageMode) {
        return StringUtil.isSameString("Mode_Driver", pageMode);
    }

    /**
     * 主持人
     */
    public boolean isDriverLayout(RLayout rLayout) {
        if (rLayout == null) {
            log.E("isDriverLayout():rLayout is null,return false");
            return false;
        }
        return (StringUtil.isSameString(rLayout.getPageMode(), "Mode_Driver"));
    }

    public boolean isLectureLayout(String pageMode) {
        return StringUtil.isSameString("Mode_Big_Small", pageMode);
    }

    /**
     * 讲座
     */
    public boolean isLectureLayout(RLayout rLayout) {
        if (rLayout == null) {
            log.E("isLectureLayout():rLayout is null,return false");
            return false;
        }
        return (StringUtil.isSameString(rLayout.getPageMode(), "Mode_Big_Small"));
    }

    /**
     * Example: a one-element list is judged by that element; for [modeid 5, modeid 10001], only
     * the second element is checked. Two elements with no 10001 entry, or three or more elements,
     * give false.
     */
    public boolean isLectureLayout(RLayouts rLayouts) {
        if (rLayouts == null) {
            log.E("isLectureLayout():layouts is null,return false");
            return false;
        }
        List<RLayout> layoutList = rLayouts.getLayouts();
        if (layoutList == null || layoutList.size() <= 0) {
            log.E("isLectureLayout():layoutList is null or size <= 0");
            return false;
        }
        int size = layoutList.size();
        if (size == 1) {
            return isLectureLayout(layoutList.get(0));
        } else if (size == 2) {
            for (int i = 0; i < layoutList.size(); i++) {
                RLayout curRLayout = layoutList.get(i);
                if (curRLayout != null && curRLayout.getModeid() == 10001) {
                    return isLectureLayout(curRLayout);
                }
            }
        }
        return false;
    }

    /**
     * 图片共享
     */
    public boolean isSharePictureLayout(RLayout rLayout) {
        if (rLayout == null) {
            log.E("isSharePictureLayout():rLayout is null,return false");
            return false;
        }
        return (StringUtil.isSameString(rLayout.getPageMode(), "Mode_Share"));
    }

    /**
     * Unlike the other list checks, only a single-element list can count as picture sharing; any
     * list of two or more gives false.
     */
    public boolean isSharePictureLayout(RLayouts rLayouts) {
        if (rLayouts == null) {
            log.E("isSharePictureLayout():layouts is null,return false");
            return false;
        }
        List<RLayout> layoutList = rLayouts.getLayouts();
        if (layoutList == null || layoutList.size() <= 0) {
            log.E("isSharePictureLayout():layoutList is null or size <= 0");
            return false;
        }
        if (layoutList.size() == 1) {
            return isSharePictureLayout(layoutList.get(0));
        } else {
            return false;
        }
    }


    public boolean isGalleryLayout(String pageMode) {
        return StringUtil.isSameString("Mode_Horizontal", pageMode);
    }

    /**
     * 画廊
     */
    public boolean isGalleryLayout(RLayout rLayout) {
        if (rLayout == null) {
            log.E("isGalleryLayout():rLayout is null,return false");
            return false;
        }
        return (StringUtil.isSameString(rLayout.getPageMode(), "Mode_Horizontal"));
    }

    /**
     * Same selection rule as isLectureLayout(RLayouts), testing for "Mode_Horizontal" instead.
     */
    public boolean isGalleryLayout(RLayouts rLayouts) {
        if (rLayouts == null) {
            log.E("isGalleryLayout():layouts is null,return false");
            return false;
        }
        List<RLayout> layoutList = rLayouts.getLayouts();
        if (layoutList == null || layoutList.size() <= 0) {
            log.E("isGalleryLayout():layoutList is null or size <= 0");
            return false;
        }
        int size = layoutList.size();
        if (size == 1) {
            return isGalleryLayout(layoutList.get(0));
        } else if (size == 2) {
            for (int i = 0; i < layoutList.size(); i++) {
                RLayout curRLayout = layoutList.get(i);
                if (curRLayout != null && curRLayout.getModeid() == 10001) {
                    return isGalleryLayout(curRLayout);
                }
            }
        }
        return false;
    }

    public boolean isBrowseLayout(String pageMode) {
        return StringUtil.isSameString("Mode_Vertical", pageMode);
    }

    /**
     * 浏览模式布局
     */
    public boolean isBrowseLayout(RLayout rLayout) {
        if (rLayout == null) {
            log.E("isBrowseLayout():rLayout is null,return false");
            return false;
        }
        return (StringUtil.isSameString(rLayout.getPageMode(), "Mode_Vertical"));
    }

    /**
     * Same selection rule as isLectureLayout(RLayouts), testing for "Mode_Vertical"; this is the
     * check isChangedBindCurPage_BrowserLayout relies on for single layouts.
     */
    public boolean isBrowseLayout(RLayouts rLayouts) {
        if (rLayouts == null) {
            log.E("isBrowseLayout():layouts is null,return false");
            return false;
        }
        List<RLayout> layoutList = rLayouts.getLayouts();
        if (layoutList == null || layoutList.size() <= 0) {
            log.E("isBrowseLayout():layoutList is null or size <= 0");
            return false;
        }
        int size = layoutList.size();
        if (size == 1) {
            return isBrowseLayout(layoutList.get(0));
        } else if (size == 2) {
            for (int i = 0; i < layoutList.size(); i++) {
                RLayout curRLayout = layoutList.get(i);
                if (curRLayout != null && curRLayout.getModeid() == 10001) {
                    return isBrowseLayout(curRLayout);
                }
            }
        }
        return false;
    }

    /**
     * Matches the same "Mode_Share" value as isSharePictureLayout, but on a bare page-mode string.
     */
    public boolean isShareLayout(String pageMode) {
        return StringUtil.isSameString("Mode_Share", pageMode);
    }

    public boolean isAudienceLayout(String pageMode) {
        return StringUtil.isSameString("Mode_Audience", pageMode);
    }

    /**
     * 旁听模式布局
     */
    public boolean isAudienceLayout(RLayout rLayout) {
        if (rLayout == null) {
            log.E("isAudienceLayout():rLayout is null,return false");
            return false;
        }
        return (StringUtil.isSameString(rLayout.getPageMode(), "Mode_Audience"));
    }

}
