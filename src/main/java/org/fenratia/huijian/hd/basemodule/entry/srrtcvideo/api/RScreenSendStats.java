/*
 * Mutable record of sent-screen figures: codec name, frame rate, bitrate, width and height, each
 * set and read one field at a time. Unlike RScreenRecvStats it carries no id, and it stores every
 * value unchecked.
 */
package org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api;

public class RScreenSendStats {
    private String codecName;
    private int fps;
    /**
     * bitrate is a long, so values past the int range still fit.
     */
    private long bitrate;
    private int width;
    private int height;

    public String getCodecName() {
        return codecName;
    }

    public int getFps() {
        return fps;
    }

    public long getBitrate() {
        return bitrate;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setBitrate(long bitrate) {
        this.bitrate = bitrate;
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

    public void setWidth(int width) {
        this.width = width;
    }
}
