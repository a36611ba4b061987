/*
 * Rectangle built from a top-left RPointF and an RSizeF, held by RLayoutRect next to its RRect.
 */
package org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout;

import java.io.Serializable;

public class RectF implements Serializable, Cloneable{

    private RPointF top_left;
    private RSizeF size;


    public RectF() {
    }


    public RectF(RPointF top_left, RSizeF size) {
        this.top_left = top_left;
        this.size = size;
    }

    public RPointF getTop_left() {
        return top_left;
    }

    public void setTop_left(RPointF top_left) {
        this.top_left = top_left;
    }

    public RSizeF getSize() {
        return size;
    }

    public void setSize(RSizeF size) {
        this.size = size;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // super.clone alone would share the point and size with the source, so both are swapped
        // for their own clones. A null part stays null, so either may be absent when clone is
        // called.
        RectF rectF = (RectF) super.clone();
        if (rectF != null) {
            rectF.setTop_left(top_left == null ? null : (RPointF) top_left.clone());
            rectF.setSize(size == null ? null : (RSizeF) size.clone());
        }
        return rectF;
    }

    @Override
    public String toString() {
        return "RectF{" +
                "top_left=" + top_left +
                ", size=" + size +
                '}';
    }
}
