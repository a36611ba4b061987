/*
 * Integer counterpart of RPointF: serializable, cloneable x and y with accessors and a readable
 * toString.
 */
package org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.screen;

import java.io.Serializable;

public class RPoint implements Serializable, Cloneable {
    private int x;
    private int y;

    public RPoint() {
    }

    public RPoint(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    /**
     * The cloned copy holds its own int fields. Since Cloneable is implemented, Object.clone does
     * not throw here.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public String toString() {
        return "RPoint{x=" + x + ", y=" + y + "}";
    }
}
