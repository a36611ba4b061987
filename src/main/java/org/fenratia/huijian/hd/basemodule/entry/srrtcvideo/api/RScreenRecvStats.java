/*
 * Mutable record of received-screen figures: id, codec name, bit rate, loss rate, frame rate,
 * width and height. Each is written by its own setter and read by its getter with no checks, so an
 * unset field reads 0, 0.0 or null.
 */
package org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api;

public class RScreenRecvStats {
    private int id;
    private String codecName;
    private long bitRate;
    private float loseRate;
    private int fps;
    /**
     * width and height are separate ints with no link between them, and nothing here keeps them
     * positive or matched to any frame.
     */
    private int width;
    private int height;

    public void setId(int id) {
        this.id = id;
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

    public int getFps() {
        return fps;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setBitRate(long bitRate) {
        this.bitRate = bitRate;
    }

    public void setCodecName(String codecName) {
        this.codecName = codecName;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setLoseRate(float loseRate) {
        this.loseRate = loseRate;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
