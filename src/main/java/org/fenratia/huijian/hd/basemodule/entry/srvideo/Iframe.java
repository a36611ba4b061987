/*
 * Identifies a video by a terminal id and a video id, with equality and hashing based on both ids.
 * termid defaults to -1 and videoid to 0 when the no-argument constructor is used.
 */
package org.fenratia.huijian.hd.basemodule.entry.srvideo;

import java.io.Serializable;

public class Iframe implements Serializable {
    private int termid = -1;
    private int videoid = 0;

    public Iframe() {
    }

    public Iframe(int termid, int videoid) {
        this.termid = termid;
        this.videoid = videoid;
    }

    public int getTermid() {
        return termid;
    }

    public void setTermid(int termid) {
        this.termid = termid;
    }

    public int getVideoid() {
        return videoid;
    }

    public void setVideoid(int videoid) {
        this.videoid = videoid;
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so equals(null) returns false.
        if (!(obj instanceof Iframe)) {
            return false;
        }
        Iframe other = (Iframe) obj;
        if ((this.termid == other.termid)
                && (this.videoid == other.videoid)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Equal objects get equal hashes. For example, termid 2 and videoid 5 give 31*2+5 = 67.
        // Distinct pairs can still collide: (0, 31) and (1, 0) both hash to 31.
        return 31 * termid + videoid;
    }

    @Override
    public String toString() {
        return "Iframe{" +
                "termid=" + termid +
                ", videoid=" + videoid +
                '}';
    }
}
