/*
 * Mutable pair of a long bandwidth and a long userId; bandwidth has both a setter and a getter,
 * userId only a setter.
 */
package org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api;

public class RVideoRecvBweStats {
    private long bandwidth;
    private long userId;

    public long getBandwidth() {
        return bandwidth;
    }

    public void setBandwidth(long bandwidth) {
        this.bandwidth = bandwidth;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
