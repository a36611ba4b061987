/*
 * Bundles a tag with an RSelectStreamOptionVideos wrapper and an RLayoutOptionsList, all set
 * together by its one constructor. SRBindLayoutSelect carries similar selections as plain lists.
 * Here the stream selections arrive already grouped per module inside the wrapper. Nothing is
 * copied or checked on the way in, so either reference may be null.
 */
package org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream;

import java.io.Serializable;

import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptionsList;

public class SRBindSelectsEntry implements Serializable {

    private RSelectStreamOptionVideos rSelectStreamOptionVideos;
    private RLayoutOptionsList rLayoutOptionsList;
    private int tag;

    public SRBindSelectsEntry(int tag, RSelectStreamOptionVideos rSelectStreamOptionVideos,
                              RLayoutOptionsList rLayoutOptionsList) {
        this.rSelectStreamOptionVideos = rSelectStreamOptionVideos;
        this.rLayoutOptionsList = rLayoutOptionsList;
        this.tag = tag;
    }

    public RSelectStreamOptionVideos getrSelectStreamOptionVideos() {
        return rSelectStreamOptionVideos;
    }

    public void setrSelectStreamOptionVideos(RSelectStreamOptionVideos rSelectStreamOptionVideos) {
        this.rSelectStreamOptionVideos = rSelectStreamOptionVideos;
    }

    public RLayoutOptionsList getrLayoutOptionsList() {
        return rLayoutOptionsList;
    }

    public void setrLayoutOptionsList(RLayoutOptionsList rLayoutOptionsList) {
        this.rLayoutOptionsList = rLayoutOptionsList;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    @Override
    public String toString() {
        // The output nests the held objects' own toString results: the RSelectStreamOptionVideos
        // wrapper, then each RSelectStreamOptionVideo, then its extender entries, each starting on
        // a new line.
        return "SRBindSelectsEntry{" +
                "rSelectStreamOptionVideos=" + rSelectStreamOptionVideos +
                ", rLayoutOptionsList=" + rLayoutOptionsList +
                ", tag=" + tag +
                '}';
    }
}
