/*
 * Screen rectangle made of an RPoint and an RSize, kept in RLayoutRect next to the RectF form.
 */
package org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.screen;

import java.io.Serializable;

/**
 * Like RectF, this class is Serializable, as are its RPoint and RSize.
 */
public class RRect implements Serializable, Cloneable{

    private RPoint rPoint;
    private RSize size;

    public RRect(){
    }

    public RRect(RPoint rPoint, RSize size) {
        this.rPoint = rPoint;
        this.size = size;
    }

    public RPoint getrPoint() {
        return rPoint;
    }

    public void setrPoint(RPoint rPoint) {
        this.rPoint = rPoint;
    }

    public RSize getSize() {
        return size;
    }

    public void setSize(RSize size) {
        this.size = size;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Works like RectF.clone: super.clone copies the reference fields, then the point and size
        // are replaced by their own clones so the copy can be changed without touching the source.
        // Null parts stay null.
        RRect rRect = (RRect) super.clone();
        if (rRect != null) {
            rRect.setrPoint(rPoint == null ? null : (RPoint) rPoint.clone());
            rRect.setSize(size == null ? null : (RSize) size.clone());
        }
        return rRect;
    }

    @Override
    public String toString() {
        return "RRect{" +
                "rPoint=" + rPoint +
                ", size=" + size +
                '}';
    }
}
