/*
 * Describes a layout: a mode id, a layout style, a toSet string, rect ids for speaker, share and
 * lock, a list of local rect ids and a list of per-rect RLayoutRectOptions. clone replaces both
 * lists with new ones and clones each rect, so the clone's lists and rects can be edited without
 * touching the source's. toString prints every field, including each rect's own toString.
 */
package org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 布局属性
 */
public class RLayoutOptions implements Serializable, Cloneable {
    private int modeid = 0;
    private int layoutstyle;
    /**
     * Defaults to the string "0" rather than null, so getToSet returns non-null unless a caller
     * sets null.
     */
    private String toSet = "0";
    private int speaker_rectid = 0;
    private int share_rectid = 0;
    private int lock_rectid = 0;
    /**
     * Both lists start null. The getters return the stored list itself, so a caller's changes to
     * it show up in this object.
     */
    private List<Integer> local_rectids;
    private List<RLayoutRectOptions> rects;

    public List<Integer> getLocal_rectids() {
        return local_rectids;
    }

    public void setLocal_rectids(List<Integer> local_rectids) {
        this.local_rectids = local_rectids;
    }

    public int getModeid() {
        return modeid;
    }

    public void setModeid(int modeid) {
        this.modeid = modeid;
    }

    public int getLayoutstyle() {
        return layoutstyle;
    }

    public void setLayoutstyle(int layoutstyle) {
        this.layoutstyle = layoutstyle;
    }

    public int getSpeaker_rectid() {
        return speaker_rectid;
    }

    public void setSpeaker_rectid(int speaker_rectid) {
        this.speaker_rectid = speaker_rectid;
    }

    public int getShare_rectid() {
        return share_rectid;
    }

    public void setShare_rectid(int share_rectid) {
        this.share_rectid = share_rectid;
    }

    public int getLock_rectid() {
        return lock_rectid;
    }

    public void setLock_rectid(int lock_rectid) {
        this.lock_rectid = lock_rectid;
    }

    public List<RLayoutRectOptions> getRects() {
        return rects;
    }

    public void setRects(List<RLayoutRectOptions> rects) {
        this.rects = rects;
    }

    public String getToSet() {
        return toSet;
    }

    public void setToSet(String toSet) {
        this.toSet = toSet;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // super.clone copies every field shallowly. The ints and the immutable toSet string are
        // fine to share, but both lists still point at the source's lists until they are replaced
        // below.
        RLayoutOptions o = (RLayoutOptions) super.clone();
        List<RLayoutRectOptions> rectOptionsList = new ArrayList<RLayoutRectOptions>();
        // A null source list becomes an empty list in the clone, so a clone never has null rects
        // or local_rectids.
        if (null != rects) {
            for (int i = 0; i < rects.size(); i++) {
                RLayoutRectOptions temp = rects.get(i);
                // Null entries are dropped rather than copied. A source of [a, null, b] yields a
                // clone with two rects, and b moves from index 2 to index 1.
                if (null != temp) {
                    // Field-by-field cloning is enough here because RLayoutRectOptions holds only
                    // ints and a String.
                    rectOptionsList.add((RLayoutRectOptions) temp.clone());
                }
            }
        }

        List<Integer> rectidsList = new ArrayList<Integer>();
        if (null != local_rectids) {
            for (Integer data : local_rectids) {
                // The element is unboxed to build a new Integer, so a null element in
                // local_rectids throws NullPointerException here.
                rectidsList.add(new Integer(data));
            }
        }
        // The lists are assigned only after both copies are built, so an exception partway through
        // returns no half-filled clone.
        o.rects = rectOptionsList;
        o.local_rectids = rectidsList;
        return o;
    }

    @Override
    public String toString() {
        return "RLayoutOptions{" +
                "modeid=" + modeid +
                ", layoutstyle=" + layoutstyle +
                ", toSet='" + toSet + '\'' +
                ", speaker_rectid=" + speaker_rectid +
                ", share_rectid=" + share_rectid +
                ", lock_rectid=" + lock_rectid +
                ", local_rectids=" + local_rectids +
                ", rects=" + rects +
                '}';
    }
}
