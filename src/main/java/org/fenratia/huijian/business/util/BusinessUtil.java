/*
 * Helpers that search and patch stream-selection and video-layout lists owned by the caller,
 * reached through one shared instance. The select methods find an extender by the term id and
 * video id of its term source, optionally first narrowing to screens with a given mod id, and copy
 * replace id, video type and delay into that entry in place. The layout methods grow the rect
 * lists of the passed layouts with filler rects built from fixed points and sizes. They mutate the
 * layouts instead of returning new ones.
 */
package org.fenratia.huijian.business.util;

import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutRectOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayoutRect;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RPointF;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RSizeF;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RectF;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.screen.RPoint;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.screen.RRect;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.screen.RSize;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectOptionsExtender;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectStreamOptionVideo;

public class BusinessUtil {
    public static volatile BusinessUtil instance;

    /**
     * Lazily creates the shared instance. The volatile field and the second null check inside the
     * lock make threads racing here create only one instance, and other threads see it fully
     * built.
     */
    public static BusinessUtil getInstance() {
        if (instance == null) {
            synchronized (BusinessUtil.class) {
                if (instance == null) {
                    instance = new BusinessUtil();
                }
            }
        }
        return instance;
    }

    SRLog log = new SRLog(BusinessUtil.class.getName(), BaseAppConfigure.LOG_LEVE);

    /**
     * Overwrites replace id, video type and delay on the first extender whose term source has the
     * same term id and video id as select. Other fields and later duplicates stay untouched.
     * Returns false when either argument is null, when select has no term source, or when nothing
     * matches.
     */
    public boolean findAndUpdateSelect(List<RSelectOptionsExtender> ext_params, RSelectOptionsExtender select) {
        if (ext_params != null && select != null) {
            for (RSelectOptionsExtender RSelectOptionsExtender : ext_params) {
                if (RSelectOptionsExtender != null && RSelectOptionsExtender.getTermsrcid() != null && select != null && select.getTermsrcid() != null
                    && select.getTermsrcid().getTermid() == RSelectOptionsExtender.getTermsrcid().getTermid() && select.getTermsrcid().getVideoid() == RSelectOptionsExtender.getTermsrcid().getVideoid()) {
                    RSelectOptionsExtender.setReplaceid(select.getReplaceid());
                    RSelectOptionsExtender.setVideotype(select.getVideotype());
                    RSelectOptionsExtender.setDelay(select.isDelay());

                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the extender list of the first screen whose mod id equals modid. Returns null when
     * videos is null or no screen matches, and a matching screen with a null list also yields
     * null.
     */
    public List<RSelectOptionsExtender> getByScreenSelect(int modid, List<RSelectStreamOptionVideo> videos) {
        if (videos != null) {
            for (RSelectStreamOptionVideo RSelectStreamOptionVideo : videos) {
                if (RSelectStreamOptionVideo != null && RSelectStreamOptionVideo.getModid() == modid) {
                    return RSelectStreamOptionVideo.getExt_params();
                }
            }
        }
        return null;
    }

    /**
     * Same match and copy as findAndUpdateSelect, restricted to screens with the given mod id. If
     * the first such screen has no match, later screens with the same mod id are searched, and
     * only the first hit overall is updated.
     */
    public boolean findByScreenAndUpdateSelect(List<RSelectStreamOptionVideo> videos, RSelectOptionsExtender select, int modid) {
        if (videos != null && select != null) {
            for (RSelectStreamOptionVideo RSelectStreamOptionVideo : videos) {
                if (RSelectStreamOptionVideo != null && RSelectStreamOptionVideo.getModid() == modid) {
                    List<RSelectOptionsExtender> ext_params = RSelectStreamOptionVideo.getExt_params();
                    if (ext_params != null) {
                        for (RSelectOptionsExtender RSelectOptionsExtender : ext_params) {
                            if (RSelectOptionsExtender != null && RSelectOptionsExtender.getTermsrcid() != null && select != null && select.getTermsrcid() != null
                                    && select.getTermsrcid().getTermid() == RSelectOptionsExtender.getTermsrcid().getTermid() && select.getTermsrcid().getVideoid() == RSelectOptionsExtender.getTermsrcid().getVideoid()) {
                                RSelectOptionsExtender.setReplaceid(select.getReplaceid());
                                RSelectOptionsExtender.setVideotype(select.getVideotype());
                                RSelectOptionsExtender.setDelay(select.isDelay());
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Linear search for the first option with this rect id, skipping null entries.
     */
    public RLayoutRectOptions getRLayoutRectOptions(List<RLayoutRectOptions> rectOptions, int rectid) {
        if (rectOptions != null) {
            for (RLayoutRectOptions RLayoutRectOptions : rectOptions) {
                if (RLayoutRectOptions != null) {
                    if (RLayoutRectOptions.getRectid() == rectid) {
                        return RLayoutRectOptions;
                    }
                }
            }
        }
        return null;
    }


    // 设置默认layout
    public void setInitMaxCodec(List<RLayout> layouts) {
        if (layouts != null) {
            for (RLayout layout : layouts) {
                if (layout != null) {
                    // Target rect count. For example, if MaxLayout were 4 and speak mode is on,
                    // this becomes 5, and a layout holding 2 rects gets filler rects with ids 2, 3
                    // and 4.
                    int addNum = BaseAppConfigure.LayoutMode.MaxLayout;
                    // Only the first layout with mode id 10001 is padded; the break below ends the
                    // scan there.
                    if (layout.getModeid() == 10001) {
                        if (BaseAppConfigure.isSpeakMode) { //如果是演讲者还要额外加一屏
                            addNum++;
                        }
                        List<RLayoutRect> rects = layout.getRects();
                        // A null list is replaced by a new one attached to the layout, so the
                        // filler rects land on the layout itself.
                        if (rects == null) {
                            rects = new ArrayList<>();
                            layout.setRects(rects);
                        }
                        // Starting at the current size continues the existing id numbering, and a
                        // list already at or above addNum gets nothing.
                        for (int i = rects.size(); i < addNum; i++) {
                            RLayoutRect rRLayoutRect = new RLayoutRect();
                            rRLayoutRect.setRectid(i);
                            RPointF rPointF = new RPointF(-5, -5);
                            RSizeF rSizeF = new RSizeF(0.001f, 0.001f);
                            RectF rRRectF = new RectF(rPointF, rSizeF);
                            RPoint rPoint = new RPoint(-5, -5);
                            RSize rSize = new RSize(1, 1);
                            RRect rRRect = new RRect(rPoint, rSize);
                            rRLayoutRect.setRectF(rRRectF);
                            rRLayoutRect.setRect(rRRect);
                            rects.add(rRLayoutRect);
                        }
                        break;
                    }
                }
            }
        }
    }

    // 添加一屏跟hid连屏
    public void setHidLayout(List<RLayout> layouts) {
        if (layouts != null) {
            for (RLayout layout : layouts) {
                if (layout != null) {
                    List<RLayoutRect> rects = layout.getRects();
                    // Each non-null layout with at least one rect gets one extra rect whose id is
                    // the old size; for example, ids 0 to 2 lead to id 3. Null or empty lists are
                    // skipped, and each further call appends another rect.
                    if (rects != null && rects.size() > 0) {
                        RLayoutRect rRLayoutRect = new RLayoutRect();
                        rRLayoutRect.setRectid(rects.size());
                        RPointF rPointF = new RPointF(0, 0);
                        RSizeF rSizeF = new RSizeF(0.001f, 0.001f);
                        RectF rRRectF = new RectF(rPointF, rSizeF);
                        RPoint rPoint = new RPoint(0, 0);
                        RSize rSize = new RSize(1, 1);
                        RRect rRRect = new RRect(rPoint, rSize);
                        rRLayoutRect.setRectF(rRRectF);
                        rRLayoutRect.setRect(rRRect);
                        rects.add(rRLayoutRect);
                    }
                }
            }
        }
    }
}
