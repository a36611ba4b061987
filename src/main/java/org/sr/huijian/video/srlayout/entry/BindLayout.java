/*
 * Holds one binding of a participant view to layout rects. It stores the lock, share and speaker
 * ids, whether dual video sending is paused, the child view, its rect options, and the list of
 * local rect ids it occupies. Instances sort by the rect id in their options, so a sorted list
 * follows rect order.
 */
package org.sr.huijian.video.srlayout.entry;

import java.util.List;

import org.sr.huijian.video.srlayout.SRLayoutBindChildView;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutRectOptions;

/**
 * Ordering compares only the options' rect ids. Bindings with equal rect ids, or with options null
 * on either side, count as equal, so this ordering is not consistent with equals.
 */
public class BindLayout implements Comparable<BindLayout> {

    private int lockId;

    private int shareId;

    private int speakerId;

    private boolean isPauseSendDualVideo;  //是否为暂停共享  false 标识为不暂停

    private SRLayoutBindChildView srLayoutBindChildView;

    private RLayoutRectOptions options;  //标识当前view  所必用的配置信息   （srlayout 需要）

    /**
     * The list is stored as given, not copied, so later changes to the caller's list show through
     * here.
     */
    private List<Integer> localRects; //当前锁定参会者绑定到哪些rect上面。

    public BindLayout(int lockId, int shareId, int speakerId, boolean isPauseSendDualVideo, List<Integer> localRects,
                      SRLayoutBindChildView srLayoutBindChildView, RLayoutRectOptions options) {
        this.lockId = lockId;
        this.shareId = shareId;
        this.speakerId = speakerId;
        this.isPauseSendDualVideo = isPauseSendDualVideo;
        this.srLayoutBindChildView = srLayoutBindChildView;
        this.options = options;
        this.localRects = localRects;
    }

    public List<Integer> getLocalRects() {
        return localRects;
    }

    public void setLocalRects(List<Integer> localRects) {
        this.localRects = localRects;
    }

    public int getLockId() {
        return lockId;
    }

    public void setLockId(int lockId) {
        this.lockId = lockId;
    }

    public int getShareId() {
        return shareId;
    }

    public void setShareId(int shareId) {
        this.shareId = shareId;
    }

    public int getSpeakerId() {
        return speakerId;
    }

    public void setSpeakerId(int speakerId) {
        this.speakerId = speakerId;
    }

    public boolean isPauseSendDualVideo() {
        return isPauseSendDualVideo;
    }

    public void setPauseSendDualVideo(boolean pauseSendDualVideo) {
        isPauseSendDualVideo = pauseSendDualVideo;
    }

    public SRLayoutBindChildView getSrLayoutBindChildView() {
        return srLayoutBindChildView;
    }

    public void setSrLayoutBindChildView(SRLayoutBindChildView srLayoutBindChildView) {
        this.srLayoutBindChildView = srLayoutBindChildView;
    }

    public RLayoutRectOptions getOptions() {
        return options;
    }

    public void setOptions(RLayoutRectOptions options) {
        this.options = options;
    }

    @Override
    public String toString() {
        return "BindLayout{" +
                "lockId=" + lockId +
                ", shareId=" + shareId +
                ", speakerId=" + speakerId +
                ", isPauseSendDualVideo=" + isPauseSendDualVideo +
                ", localRects=" + localRects +
                ", srLayoutBindChildView=" + srLayoutBindChildView +
                ", options=" + options +
                '}';
    }

    @Override
    public int compareTo(BindLayout bindLayout) {
        // Example: options with rect ids 2 and 5 give 2 - 5 = -3, so the first sorts before the
        // second. A null argument, or null options on either side, returns 0 and treats the pair
        // as equal.
        if (bindLayout != null && bindLayout.getOptions() != null && options != null) {
            return options.getRectid() - bindLayout.getOptions().getRectid();
        }
        return 0;
    }
}
