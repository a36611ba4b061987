package org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api;

public class RScreenSendStats {
    private String codecName;
    private String fps;
    private long bitrate;
    private String width;
    private String height;

    public String getCodecName() {
        return codecName;
    }

    public String getFps() {
        return fps;
    }

    public long getBitrate() {
        return bitrate;
    }

    public String getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }
}
