/*
 * Serializable, cloneable point of two floats, x and y, with accessors and a readable toString.
 */
package org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout;

import java.io.Serializable;

public class RPointF implements Serializable, Cloneable {
    private float x;
    private float y;

    public RPointF() {
    }

    public RPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    /**
     * super.clone copies both float fields, so the clone changes independently of the original.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public String toString() {
        // For new RPointF(1.5f, 2f), this gives RPointF{x=1.5, y=2.0}.
        return "RPointF{x=" + x + ", y=" + y + "}";
    }
}
