/*
 * Holds bandwidth-estimation figures for sent video, all as longs in kbps. Values are stored as
 * set, with no check that they agree with one another.
 */
package org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api;

/**
 * 功能描述：视频动态码率
 */

public class RVideoBweStats {

    private long bandwidth;         //带宽（估算值）Kbps
    private long encodeBitrate;     //编码的目标码率Kbps
    private long transmitBitrate;   //音视频数据发送码率Kbps
    /**
     * Retransmissions are a separate field, so a maintainer can compare this against
     * transmitBitrate.
     */
    private long retransmitBitrate; //重传帧的发送码率kbps

    public long getBandwidth() {
        return bandwidth;
    }

    public void setBandwidth(long bandwidth) {
        this.bandwidth = bandwidth;
    }

    public long getEncodeBitrate() {
        return encodeBitrate;
    }

    public void setEncodeBitrate(long encodeBitrate) {
        this.encodeBitrate = encodeBitrate;
    }

    public long getTransmitBitrate() {
        return transmitBitrate;
    }

    public void setTransmitBitrate(long transmitBitrate) {
        this.transmitBitrate = transmitBitrate;
    }

    public long getRetransmitBitrate() {
        return retransmitBitrate;
    }

    public void setRetransmitBitrate(long retransmitBitrate) {
        this.retransmitBitrate = retransmitBitrate;
    }
}
