/*
 * Plain mutable holder. Each value starts at zero and changes only through its setter, with no
 * checks, so a zero or negative width or height is kept as given.
 */
package org.fenratia.huijian.hd.basemodule.modules.srlayout.view;

/**
 * One page of the ScrollLayout: its rect id and its place and size in screen units.
 */
public class PageLayout {
    private int recId;
    /**
     * A second rect id set apart from recId, so a page can carry both its own id and a bound one.
     */
    private int bindRectId;
    /**
     * Doubles, so fractional positions and sizes are kept without rounding.
     */
    private double x;
    private double y;
    private double width;
    private double height;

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

    public void setBindRectId(int bindRectId) {
        this.bindRectId = bindRectId;
    }
}
