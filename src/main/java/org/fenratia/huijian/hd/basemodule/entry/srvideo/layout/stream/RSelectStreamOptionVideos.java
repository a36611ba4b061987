/*
 * Wraps a list of RSelectStreamOptionVideo so the whole selection can be passed and serialized as
 * one object. SRBindSelectsEntry holds one of these.
 */
package org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream;

import java.io.Serializable;
import java.util.List;

public class RSelectStreamOptionVideos implements Serializable {

    private List<RSelectStreamOptionVideo> selectStreamOptionVideos;

    public RSelectStreamOptionVideos(){
    }

    /**
     * The list is stored as given, not copied, and may be null; the no-argument constructor leaves
     * it null as well.
     */
    public RSelectStreamOptionVideos(List<RSelectStreamOptionVideo> selectStreamOptionVideos) {
        this.selectStreamOptionVideos = selectStreamOptionVideos;
    }

    public List<RSelectStreamOptionVideo> getSelectStreamOptionVideos() {
        return selectStreamOptionVideos;
    }

    public void setSelectStreamOptionVideos(List<RSelectStreamOptionVideo> selectStreamOptionVideos) {
        this.selectStreamOptionVideos = selectStreamOptionVideos;
    }

    @Override
    public String toString() {
        return "RSelectStreamOptionVideos{" +
                "selectStreamOptionVideos=" + selectStreamOptionVideos +
                '}';
    }
}
