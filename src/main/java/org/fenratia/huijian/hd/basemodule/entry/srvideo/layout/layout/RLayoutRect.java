/*
 * Describes one rectangle of a layout: an id, a bind id and a size level, each -1 until set, plus
 * two geometries, a RectF and an RRect. clone copies both geometries through their own clone
 * methods, so each copy of an RLayout gets rects it can change on its own.
 */
package org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout;

import java.io.Serializable;

import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.screen.RRect;

public class RLayoutRect implements Serializable,Cloneable {

    private int rectid=-1;
    private RectF rectF;
    private RRect rect;
    private int bindRectId = -1;
    private int sizeLevel=-1;

    public RLayoutRect(){
    }

    /**
     * Leaves sizeLevel at -1; it has to be set separately through setSizeLevel.
     */
    public RLayoutRect(int rectid, RectF rectF, RRect rect,int bindRectId) {
        this.rectid = rectid;
        this.rectF = rectF;
        this.rect = rect;
        this.bindRectId = bindRectId;
    }

    public int getBindRectId() {
        return bindRectId;
    }
    public void setBindRectId(int bindRectId) {
        this.bindRectId = bindRectId;
    }

    public int getRectid() {
        return rectid;
    }

    public void setRectid(int rectid) {
        this.rectid = rectid;
    }

    public RectF getRectF() {
        return rectF;
    }

    public void setRectF(RectF rectF) {
        this.rectF = rectF;
    }

    public RRect getRect() {
        return rect;
    }

    public void setRect(RRect rect) {
        this.rect = rect;
    }

    public int getSizeLevel() {
        return sizeLevel;
    }

    public void setSizeLevel(int sizeLevel) {
        this.sizeLevel = sizeLevel;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Primitive fields come across with super.clone. The two geometry objects are then
        // replaced with their own clones, and a null geometry stays null instead of throwing.
        RLayoutRect rRect = (RLayoutRect) super.clone();
        if (rRect != null) {
            rRect.setRectF(rectF == null ? null : (RectF)rectF.clone());
            rRect.setRect(rect == null ? null : (RRect)rect.clone());
        }
        return rRect;
    }

    @Override
    public String toString() {
        return "RLayoutRect{" +
                "rectid=" + rectid +
                ", rectF=" + rectF +
                ", rect=" + rect +
                ", bindRectId=" + bindRectId +
                ", sizeLevel=" + sizeLevel +
                '}';
    }
}
