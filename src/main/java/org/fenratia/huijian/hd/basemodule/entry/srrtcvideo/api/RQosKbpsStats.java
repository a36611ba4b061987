/*
 * Pairs an upstream and a downstream bandwidth figure as two ints. Both start at 0, and the
 * setters store any value, including negatives.
 */
package org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api;

public class RQosKbpsStats {

    private int upQosKbps; //上行带宽KB值
    private int downQosKbps; //下行带宽KB值

    public int getUpQosKbps() {
        return upQosKbps;
    }

    public void setUpQosKbps(int upQosKbps) {
        this.upQosKbps = upQosKbps;
    }

    public int getDownQosKbps() {
        return downQosKbps;
    }

    public void setDownQosKbps(int downQosKbps) {
        this.downQosKbps = downQosKbps;
    }
}
