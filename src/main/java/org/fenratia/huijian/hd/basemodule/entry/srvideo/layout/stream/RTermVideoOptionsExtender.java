/*
 * Mutable pair of ints, termid and videoid. It is built either empty, with both at 0, or from both
 * values at once, and each field can be changed through its setter.
 */
package org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream;

public class RTermVideoOptionsExtender {
    private int termid;
    private int videoid;

    public RTermVideoOptionsExtender() {
    }

    public RTermVideoOptionsExtender(int termid, int videoid) {
        this.termid = termid;
        this.videoid = videoid;
    }

    public int getTermid() {
        return termid;
    }

    public int getVideoid() {
        return videoid;
    }

    public void setTermid(int termid) {
        this.termid = termid;
    }

    public void setVideoid(int videoid) {
        this.videoid = videoid;
    }
}
