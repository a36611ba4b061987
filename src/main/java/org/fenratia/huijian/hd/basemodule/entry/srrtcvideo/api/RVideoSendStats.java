/*
 * Holds sending statistics for video as three parallel groups of frame rate, bitrate, width and
 * height, prefixed l, m and h, plus a codec name. Every setter stores its argument without
 * checking it. Numeric fields start at 0 and codecName starts at null until it is set. Bitrates
 * are long, while frame rates and sizes are int.
 */
package org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api;

public class RVideoSendStats {
    /**
     * Null until setCodecName is called, because no default is assigned.
     */
    private String codecName;
    private int lFps;
    private long lBitrate;
    private int lWidth;
    private int lHeight;

    private int mFps;
    private long mBitrate;
    private int mWidth;
    private int mHeight;

    private int hFps;
    private long hBitrate;
    private int hWidth;
    private int hHeight;

    public String getCodecName() {
        return codecName;
    }

    public void setCodecName(String codecName) {
        this.codecName = codecName;
    }

    /**
     * Accessor names keep the one-letter prefix in lower case after get or set, so the three
     * groups are read as getlFps, getmFps and gethFps.
     */
    public int getlFps() {
        return lFps;
    }

    public void setlFps(int lFps) {
        this.lFps = lFps;
    }

    public long getlBitrate() {
        return lBitrate;
    }

    public void setlBitrate(long lBitrate) {
        this.lBitrate = lBitrate;
    }

    public int getlWidth() {
        return lWidth;
    }

    public void setlWidth(int lWidth) {
        this.lWidth = lWidth;
    }

    public int getlHeight() {
        return lHeight;
    }

    public void setlHeight(int lHeight) {
        this.lHeight = lHeight;
    }

    public int getmFps() {
        return mFps;
    }

    public void setmFps(int mFps) {
        this.mFps = mFps;
    }

    public long getmBitrate() {
        return mBitrate;
    }

    public void setmBitrate(long mBitrate) {
        this.mBitrate = mBitrate;
    }

    public int getmWidth() {
        return mWidth;
    }

    public void setmWidth(int mWidth) {
        this.mWidth = mWidth;
    }

    public int getmHeight() {
        return mHeight;
    }

    public void setmHeight(int mHeight) {
        this.mHeight = mHeight;
    }

    public int gethFps() {
        return hFps;
    }

    public void sethFps(int hFps) {
        this.hFps = hFps;
    }

    public long gethBitrate() {
        return hBitrate;
    }

    public void sethBitrate(long hBitrate) {
        this.hBitrate = hBitrate;
    }

    public int gethWidth() {
        return hWidth;
    }

    public int gethHeight() {
        return hHeight;
    }

    public void sethHeight(int hHeight) {
        this.hHeight = hHeight;
    }

    /**
     * Writes only hWidth. It sits after the height accessors but pairs with gethWidth like the
     * other width setters.
     */
    public void sethWidth(int hWidth) {
        this.hWidth = hWidth;
    }
}
