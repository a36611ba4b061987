/*
 * Plain mutable holder for one rect of a multi-stream layout. The setters store what they get
 * without checks, so value ranges are up to the caller. toString prints every field except the
 * bound child view.
 */
package org.sr.huijian.video.srlayout.entry;

import org.sr.huijian.video.srlayout.SRLayoutBindChildView;

/**
 * One rect of a multi-stream layout: its id, place and size as fractions of the screen, its mode,
 * whether it is the big one, its priority, and the video view bound to it.
 */
public class SRLayoutOptionEntry {
    private int recId;
    /**
     * The place and size are doubles, so callers scale them to pixels themselves.
     */
    private double x;
    private double y;
    private double width;
    private double height;
    private int mode;
    private boolean big;
    private int pri;
    /**
     * May be null until a view is bound; toString leaves it out.
     */
    private SRLayoutBindChildView childView;

    public int getRecId() {
        return recId;
    }

    public void setRecId(int recId) {
        this.recId = recId;
    }

    public double getX() {
        return x;
    }

    public void setX(double x) {
        this.x = x;
    }

    public double getY() {
        return y;
    }

    public void setY(double y) {
        this.y = y;
    }

    public double getWidth() {
        return width;
    }

    public void setWidth(double width) {
        this.width = width;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public boolean isBig() {
        return big;
    }

    public void setBig(boolean big) {
        this.big = big;
    }

    public int getPri() {
        return pri;
    }

    public void setPri(int pri) {
        this.pri = pri;
    }

    public SRLayoutBindChildView getChildView() {
        return childView;
    }

    public void setChildView(SRLayoutBindChildView childView) {
        this.childView = childView;
    }

    @Override
    public String toString() {
        return "SRLayoutOptionEntry{recId=" + recId + ", x=" + x + ", y=" + y + ", width=" + width
                + ", height=" + height + ", mode=" + mode + ", big=" + big + ", pri=" + pri + '}';
    }
}
