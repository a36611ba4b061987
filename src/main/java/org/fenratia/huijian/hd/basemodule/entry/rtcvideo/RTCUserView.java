/*
 * Records a FrameLayout together with the channel id, suid, video type and overlay flag to rebind
 * it with. The two constructors differ only in whether the channel id is given. Each field has a
 * plain getter and setter.
 */
package org.fenratia.huijian.hd.basemodule.entry.rtcvideo;

import android.widget.FrameLayout;

public class RTCUserView {
    private FrameLayout originalLayout;

    private int rebindSrcid;//3代表视频通道，7代表共享通道
    private int rebindSuid;//用来显示是屏幕共享切换时，当前界面哪个通道未屏幕共享
    private int rebindVideoType;//用来显示是手绘切换时，当前界面哪个通道未手绘，0默认，1手绘，2讨论
    private boolean isMediaOverlay;//图层的问题

    /**
     * Leaves rebindSrcid at 0, which is neither of the channel values named in its field comment,
     * until setRebindSrcid is called.
     */
    public RTCUserView(FrameLayout originalLayout, int rebindSuid, int rebindVideoType, boolean isMediaOverlay) {
        this.originalLayout = originalLayout;
        this.rebindSuid = rebindSuid;
        this.rebindVideoType = rebindVideoType;
        this.isMediaOverlay = isMediaOverlay;
    }

    /**
     * Argument order is suid, then srcid, then video type; the suid and srcid ints can be swapped
     * at a call site without a compile error.
     */
    public RTCUserView(FrameLayout originalLayout, int rebindSuid, int rebindSrcid, int rebindVideoType, boolean isMediaOverlay) {
        this.originalLayout = originalLayout;
        this.rebindSuid = rebindSuid;
        this.rebindSrcid = rebindSrcid;
        this.rebindVideoType = rebindVideoType;
        this.isMediaOverlay = isMediaOverlay;
    }

    public FrameLayout getOriginalLayout() {
        return originalLayout;
    }

    public void setOriginalLayout(FrameLayout originalLayout) {
        this.originalLayout = originalLayout;
    }


    public int getRebindSuid() {
        return rebindSuid;
    }

    public void setRebindSuid(int rebindSuid) {
        this.rebindSuid = rebindSuid;
    }

    public int getRebindSrcid() {
        return rebindSrcid;
    }

    public void setRebindSrcid(int rebindSrcid) {
        this.rebindSrcid = rebindSrcid;
    }

    public int getRebindVideoType() {
        return rebindVideoType;
    }

    public void setRebindVideoType(int rebindVideoType) {
        this.rebindVideoType = rebindVideoType;
    }

    public boolean isMediaOverlay() {
        return isMediaOverlay;
    }

    public void setMediaOverlay(boolean mediaOverlay) {
        isMediaOverlay = mediaOverlay;
    }
}
