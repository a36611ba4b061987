package org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api;

public class RScreenRecvStats {
    private int id;
    private String codecName;
    private String bitRate;
    private String loseRate;
    private String fps;
    private String width;
    private String height;

    public void setId(int id) {
        this.id = id;
    }

    public String getCodecName() {
        return codecName;
    }

    public String getBitRate() {
        return bitRate;
    }

    public String getLoseRate() {
        return loseRate;
    }

    public int getId() {
        return id;
    }

    public String getFps() {
        return fps;
    }

    public String getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }
}
