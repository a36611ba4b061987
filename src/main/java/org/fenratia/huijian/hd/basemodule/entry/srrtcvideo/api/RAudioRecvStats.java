package org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api;

public class RAudioRecvStats {
    private int id;
    private int recCodecChs;
    private String codecName;
    private int bitRate;
    private int loseRate;
    private String sampleRate;

    public void setId(int id) {
        this.id = id;
    }

    public void setRecCodecChs(int recCodecChs) {
        this.recCodecChs = recCodecChs;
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

    public int getId() {
        return id;
    }

    public String getSampleRate() {
        return sampleRate;
    }

    public int getRecCodecChs() {
        return recCodecChs;
    }
}
