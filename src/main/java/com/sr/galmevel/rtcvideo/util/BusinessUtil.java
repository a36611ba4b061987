/*
 * Finds and updates video-stream selection options and screen layout lists in place, through one
 * lazily created shared instance. The two update methods match an option on both the terminal id
 * and the video id of its termsrcid, then copy replaceid, videotype and delay onto the first
 * match. The screen variants first narrow the search to the entry whose modid equals the given
 * value. The layout methods append placeholder rectangles to the RLayout objects passed in, so
 * callers see the change through their own references.
 */
package com.sr.galmevel.rtcvideo.util;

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
    SRLog log;
    /**
     * Marked volatile so a thread that reads a non-null reference in getInstance also sees the
     * fully constructed object.
     */
    public volatile static BusinessUtil instance;

    public BusinessUtil() {
        log = new SRLog(BusinessUtil.class.getName(), BaseAppConfigure.LOG_LEVE);
    }

    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from each building an instance.
     */
    public static BusinessUtil getInstance() {
        if (instance == null) { // 不加锁提高速度
            synchronized (BusinessUtil.class) {
                if (instance == null) {
                    instance = new BusinessUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Only the first element whose termid and videoid both equal the option's is changed. The
     * result is false when either argument is null, when nothing matches, or when either side has
     * a null termsrcid.
     */
    public boolean findAndUpdateSelect(List<RSelectOptionsExtender> data, RSelectOptionsExtender option) {
        if (data != null && option != null) {
            for (RSelectOptionsExtender rsep : data) {
                if (rsep != null && rsep.getTermsrcid() != null && option.getTermsrcid() != null && (option.getTermsrcid().getTermid() == rsep.getTermsrcid().getTermid()) &&
                        (option.getTermsrcid().getVideoid() == rsep.getTermsrcid().getVideoid())) {
                    rsep.setReplaceid(option.getReplaceid());
                    rsep.setVideotype(option.getVideotype());
                    rsep.setDelay(option.isDelay());
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the ext_params list of the first entry whose modid equals index, so callers that
     * change it change the stored entry. The result is null when data is null or no entry matches.
     */
    public List<RSelectOptionsExtender> getByScreenSelect(int index, List<RSelectStreamOptionVideo> data) {
        if (data != null) {
            for (RSelectStreamOptionVideo rsep : data) {
                if (rsep != null && rsep.getModid() == index) {
                    return rsep.getExt_params();
                }
            }
        }
        return null;
    }

    /**
     * This is the same match-and-copy as findAndUpdateSelect, but it only searches within the
     * entries whose modid equals modid. A modid entry with no match or with null ext_params does
     * not end the search, so a later entry with the same modid is still checked.
     */
    public boolean findByScreenAndUpdateSelect(List<RSelectStreamOptionVideo> data, RSelectOptionsExtender option, int modid) {
        if (data != null && option != null) {
            for (RSelectStreamOptionVideo rsep : data) {
                if (rsep != null && rsep.getModid() == modid) {
                    List<RSelectOptionsExtender> options = rsep.getExt_params();
                    if (options != null) {
                        for (RSelectOptionsExtender rbop : options) {
                            if (rbop != null && rbop.getTermsrcid() != null && option.getTermsrcid() != null && (option.getTermsrcid().getTermid() == rbop.getTermsrcid().getTermid())
                                    && (option.getTermsrcid().getVideoid() == rbop.getTermsrcid().getVideoid())) {
                                rbop.setReplaceid(option.getReplaceid());
                                rbop.setVideotype(option.getVideotype());
                                rbop.setDelay(option.isDelay());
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
     * Linear search that returns the first element with the given rectid, or null.
     */
    public RLayoutRectOptions getRLayoutRectOptions(List<RLayoutRectOptions> data, int rectid) {
        if (data != null) {
            for (RLayoutRectOptions rsep : data) {
                if (rsep != null && rsep.getRectid() == rectid) {
                    return rsep;
                }
            }
        }
        return null;
    }

    /**
     * Pads only the first non-null layout whose modeid is 10001 up to a target rect count. Any
     * later layouts with that modeid are left untouched, because of the return.
     */
    public void setInitMaxCodec(List<RLayout> data) {
        if (data != null) {
            for (RLayout rLayout : data) {
                if (rLayout != null) {
                    // Example: if MaxLayout is 4 and speak mode is on, the target is 5. A layout
                    // holding 2 rects then gets rects with ids 2, 3 and 4, while one holding 6
                    // rects is not changed.
                    int rsize = BaseAppConfigure.LayoutMode.MaxLayout;
                    if (rLayout.getModeid() == 10001) {
                        if (BaseAppConfigure.isSpeakMode) {
                            rsize = rsize + 1;
                        }
                        List<RLayoutRect> mrect = rLayout.getRects();
                        if (mrect == null) {
                            mrect = new ArrayList<>();
                            rLayout.setRects(mrect);
                        }
                        int start = mrect.size();
                        if (start < rsize) {
                            for (int i = start; i < rsize; i++) {
                                RLayoutRect rr = new RLayoutRect();
                                // Each filler takes its list index as its rectid, so ids continue
                                // from the existing count.
                                rr.setRectid(i);
                                RectF recf = new RectF(new RPointF(-5f, -5f), new RSizeF(0.001f, 0.001f));
                                RRect rrect = new RRect(new RPoint(-5, -5), new RSize(1, 1));
                                rr.setRectF(recf);
                                rr.setRect(rrect);
                                mrect.add(rr);
                            }
                        }
                        return;
                    }
                }
            }
        }
    }

    /**
     * Adds one more rect to every non-null layout that already has at least one. A layout with 3
     * rects gets a new rect with rectid 3. Null or empty lists are skipped, and each call appends
     * again.
     */
    public void setHidLayout(List<RLayout> data) {
        if (data != null) {
            for (RLayout rLayout : data) {
                if (rLayout != null) {
                    List<RLayoutRect> mrect = rLayout.getRects();
                    if (mrect != null && mrect.size() > 0) {
                        RLayoutRect rr = new RLayoutRect();
                        rr.setRectid(mrect.size());
                        RectF recf = new RectF(new RPointF(0.0f, 0.0f), new RSizeF(0.001f, 0.001f));
                        RRect rrect = new RRect(new RPoint(0, 0), new RSize(1, 1));
                        rr.setRectF(recf);
                        rr.setRect(rrect);
                        mrect.add(rr);
                    }

                }
            }
        }
    }
}
