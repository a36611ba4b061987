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
}
