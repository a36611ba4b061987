/*
 * Serializable, cloneable pair of floats, w and h, with accessors and a readable toString. The
 * no-argument constructor leaves both at 0.
 */
package org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout;

import java.io.Serializable;

public class RSizeF implements Serializable, Cloneable {
    private float w;
    private float h;

    public RSizeF() {
    }

    public RSizeF(float w, float h) {
        this.w = w;
        this.h = h;
    }

    public float getW() {
        return w;
    }

    public void setW(float w) {
        this.w = w;
    }

    public float getH() {
        return h;
    }

    public void setH(float h) {
        this.h = h;
    }

    /**
     * super.clone copies both float fields, so the copy shares nothing with the original.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public String toString() {
        // new RSizeF(2f, 0.5f) prints RSizeF{w=2.0, h=0.5}.
        return "RSizeF{w=" + w + ", h=" + h + "}";
    }
}
