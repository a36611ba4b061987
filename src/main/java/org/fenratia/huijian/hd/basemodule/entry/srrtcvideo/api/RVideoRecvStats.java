package org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api;

public class RVideoRecvStats {
    private int id;
    private Integer height;
    private String codecName;
    private int bitRate;
    private int loseRate;
    private int width;
    private int fps;

    public void setId(int id) {
        this.id = id;
    }

    public Integer getHeight() {
        return height;
    }

    public String getCodecName() {
        return codecName;
    }

    public int getBitRate() {
        return bitRate;
    }

    public int getLoseRate() {
        return loseRate;
    }

    public int getWidth() {
        return width;
    }

    public int getFps() {
        return fps;
    }

    public int getId() {
        return id;
    }
}
