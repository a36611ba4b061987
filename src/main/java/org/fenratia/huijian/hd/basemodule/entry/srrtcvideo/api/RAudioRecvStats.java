/*
 * Mutable record of received-audio figures: id, recCodecChs, codec name, bit rate, loss rate and
 * sample rate. Fields are filled one by one through setters and read back through getters. No
 * value is checked or derived, so a field that was never set reads 0, 0.0 or null.
 */
package org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api;

public class RAudioRecvStats {
    private int id;
    private int recCodecChs;
    private String codecName;
    private long bitRate;
    /**
     * loseRate is a float, stored exactly as given with no range check.
     */
    private float loseRate;
    private int sampleRate;

    public void setId(int id) {
        this.id = id;
    }

    public void setRecCodecChs(int recCodecChs) {
        this.recCodecChs = recCodecChs;
    }

    public String getCodecName() {
        return codecName;
    }

    public long getBitRate() {
        return bitRate;
    }

    public float getLoseRate() {
        return loseRate;
    }

    public int getId() {
        return id;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getRecCodecChs() {
        return recCodecChs;
    }

    public void setBitRate(long bitRate) {
        this.bitRate = bitRate;
    }

    public void setCodecName(String codecName) {
        this.codecName = codecName;
    }

    public void setLoseRate(float loseRate) {
        this.loseRate = loseRate;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }
}
