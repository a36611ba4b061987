/*
 * Serializable, cloneable pair of int width and height with accessors and a readable toString. The
 * empty constructor leaves both at 0, and no range is enforced, so negative sizes are stored as
 * given.
 */
package org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.screen;

import java.io.Serializable;

public class RSize implements Serializable, Cloneable {
    private int width;
    private int height;

    public RSize() {
    }

    public RSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public String toString() {
        // new RSize(640, 480) gives RSize{width=640, height=480}.
        return "RSize{width=" + width + ", height=" + height + "}";
    }
}
