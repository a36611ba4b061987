/*
 * Immutable once built: every field is final and set by the one constructor. The array is stored
 * as passed, not copied. GLRenderH264Util.putRenderCallBack hands in a fresh copy with offset 0
 * and length equal to that copy's size.
 */
package org.fenratia.huijian.hd.basemodule.render;

/**
 * One encoded frame waiting for the decoder of a view.
 */
public class RenderH264FrameBean {
    private final int id;
    private final int srcid;
    /**
     * The frame's bytes run from buf[offset] to buf[offset + length - 1].
     */
    private final byte[] buf;
    private final int offset;
    private final int length;
    private final int width;
    private final int height;
    private final int format;

    public RenderH264FrameBean(int id, int srcid, byte[] buf, int offset, int length, int width, int height, int format) {
        this.id = id;
        this.srcid = srcid;
        this.buf = buf;
        this.offset = offset;
        this.length = length;
        this.width = width;
        this.height = height;
        this.format = format;
    }

    public int getId() {
        return id;
    }

    public int getSrcid() {
        return srcid;
    }

    public byte[] getBuf() {
        return buf;
    }

    public int getOffset() {
        return offset;
    }

    public int getLength() {
        return length;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getFormat() {
        return format;
    }
}
