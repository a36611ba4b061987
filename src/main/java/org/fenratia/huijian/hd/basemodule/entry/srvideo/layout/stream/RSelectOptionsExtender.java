/*
 * Holds one stream selection entry: two RTermVideoOptionsExtender values (termsrcid and
 * replaceid), a videotype number and a delay flag. It implements Serializable but not Cloneable,
 * so anything holding it by reference shares these objects.
 */
package org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream;

import java.io.Serializable;

public class RSelectOptionsExtender implements Serializable {

    private RTermVideoOptionsExtender termsrcid;
    private int videotype;
    private boolean isDelay;
    private RTermVideoOptionsExtender replaceid;

    public RSelectOptionsExtender(){

    }

    public RSelectOptionsExtender(RTermVideoOptionsExtender termsrcid, int videotype,
                                  boolean isDelay, RTermVideoOptionsExtender replaceid) {
        this.termsrcid = termsrcid;
        this.videotype = videotype;
        this.isDelay = isDelay;
        this.replaceid = replaceid;
    }

    public RTermVideoOptionsExtender getTermsrcid() {
        return termsrcid;
    }

    public void setTermsrcid(RTermVideoOptionsExtender termsrcid) {
        this.termsrcid = termsrcid;
    }

    public int getVideotype() {
        return videotype;
    }

    public void setVideotype(int videotype) {
        this.videotype = videotype;
    }

    public boolean isDelay() {
        return isDelay;
    }

    public void setDelay(boolean delay) {
        isDelay = delay;
    }

    public RTermVideoOptionsExtender getReplaceid() {
        return replaceid;
    }

    public void setReplaceid(RTermVideoOptionsExtender replaceid) {
        this.replaceid = replaceid;
    }

    @Override
    public String toString() {
        // The output begins with a newline, so when a list of these is printed each entry starts
        // on its own line.
        return "\nRSelectOptionsExtender{" +
                "termsrcid=" + termsrcid +
                ", videotype=" + videotype +
                ", isDelay=" + isDelay +
                ", replaceid=" + replaceid +
                '}';
    }
}
