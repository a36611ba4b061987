/*
 * Pairs an int user id with an int srcid, which can be set through the constructor, single setters
 * or one chained setter.
 */
package org.fenratia.huijian.hd.basemodule.entry.srmeeting;

public class SrcidMemeber {
    private int userId;
    private int srcid;

    public SrcidMemeber() {
    }

    /**
     * Overwrites both values and returns this, so one instance can be refilled and passed on
     * within a single expression.
     */
    public SrcidMemeber setSrcidMemeber(int userId, int srcid) {
        this.userId = userId;
        this.srcid = srcid;
        return this;
    }

    public SrcidMemeber(int userId, int srcid) {
        this.userId = userId;
        this.srcid = srcid;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getSrcid() {
        return srcid;
    }

    public void setSrcid(int srcid) {
        this.srcid = srcid;
    }
}
