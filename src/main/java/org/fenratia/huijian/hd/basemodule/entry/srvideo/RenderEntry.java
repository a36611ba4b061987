/*
 * Mutable record grouping three byte arrays, y, u and v, with termId, videoId, flag, format,
 * width, height, offset and length. Each field is set by its own setter. The arrays are kept by
 * reference, not copied, so a caller that reuses a buffer changes what this entry holds.
 */
package org.fenratia.huijian.hd.basemodule.entry.srvideo;

public class RenderEntry {
    private int termId;
    private int flag;
    private int format;
    private byte[] y;
    private byte[] u;
    private byte[] v;
    /**
     * length is stored on its own and is not checked against the arrays' sizes or against width
     * times height.
     */
    private int length;
    private int videoId;
    private int width;
    private int height;
    private int offset;

    public void setTermId(int termId) {
        this.termId = termId;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setFormat(int format) {
        this.format = format;
    }

    public void setY(byte[] y) {
        this.y = y;
    }

    public void setU(byte[] u) {
        this.u = u;
    }

    public void setV(byte[] v) {
        this.v = v;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public int getTermId() {
        return termId;
    }

    public byte[] getY() {
        return y;
    }

    public int getLength() {
        return length;
    }

    public int getFormat() {
        return format;
    }

    public int getFlag() {
        return flag;
    }

    public byte[] getU() {
        return u;
    }

    public byte[] getV() {
        return v;
    }

    public int getVideoId() {
        return videoId;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }
}
