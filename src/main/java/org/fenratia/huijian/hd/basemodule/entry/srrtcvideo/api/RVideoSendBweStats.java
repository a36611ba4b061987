/*
 * Holds four bandwidth-estimate figures for video sending as long fields. Each field has its own
 * getter and setter with no checks, so any value, including a negative one, is stored as given. A
 * field that was never set reads as 0.
 */
package org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api;

public class RVideoSendBweStats {
    private long bandwidth;
    private long encodeBitrate;
    private long transmitBitrate;
    private long retransmitBitrate;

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
