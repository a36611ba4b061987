/*
 * Mutable record of sent-audio figures: codec name, sample rate and bitrate, each set and read one
 * field at a time. Unlike RAudioRecvStats, it has no id field.
 */
package org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api;

public class RAudioSendStats {
    private String codecName;
    private int sampleRate;
    private long bitrate;

    public String getCodecName() {
        return codecName;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public long getBitrate() {
        return bitrate;
    }

    public void setBitrate(long bitrate) {
        this.bitrate = bitrate;
    }

    public void setCodecName(String codecName) {
        this.codecName = codecName;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }
}
