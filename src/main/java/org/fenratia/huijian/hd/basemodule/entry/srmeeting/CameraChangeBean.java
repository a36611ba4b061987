/*
 * Holds suid, termId and status as ints with a list of Integer srcids. An instance is filled
 * either by the all-arguments constructor or through setters after the empty one.
 */
package org.fenratia.huijian.hd.basemodule.entry.srmeeting;

import java.util.List;

public class CameraChangeBean {
    private int suid;
    private int status;
    private List<Integer> srcids;
    private int termId;

    public CameraChangeBean() {

    }

    /**
     * Parameters come as suid, termId, status, srcids, not in field order. The list reference is
     * kept as is, so later changes to the caller's list show through getSrcids.
     */
    public CameraChangeBean(int suid, int termId, int status, List<Integer> srcids) {
        this.suid = suid;
        this.srcids = srcids;
        this.termId = termId;
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSuid() {
        return suid;
    }

    public void setSuid(int suid) {
        this.suid = suid;
    }

    public List<Integer> getSrcids() {
        return srcids;
    }

    public void setSrcids(List<Integer> srcids) {
        this.srcids = srcids;
    }

    public int getTermId() {
        return termId;
    }

    public void setTermId(int termId) {
        this.termId = termId;
    }
}
