package org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api;

public class RVideoRecvBweStats {
    private String bandwidth;

    public String getBandwidth() {
        return bandwidth;
    }
}
