/*
 * Groups RSelectOptionsExtender entries under an integer modid. Instances are collected by
 * RSelectStreamOptionVideos and by SRBindLayoutSelect.
 */
package org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream;

import java.io.Serializable;
import java.util.List;

public class RSelectStreamOptionVideo implements Serializable {

    private int modid;
    private List<RSelectOptionsExtender> ext_params;

    public RSelectStreamOptionVideo() {
    }

    /**
     * The list is kept by reference, so later changes the caller makes to it show through
     * getExt_params.
     */
    public RSelectStreamOptionVideo(int modid, List<RSelectOptionsExtender> optionsExtenderList) {
        this.modid = modid;
        this.ext_params = optionsExtenderList;
    }

    public int getModid() {
        return modid;
    }

    public void setModid(int modid) {
        this.modid = modid;
    }

    public List<RSelectOptionsExtender> getExt_params() {
        return ext_params;
    }

    public void setExt_params(List<RSelectOptionsExtender> ext_params) {
        this.ext_params = ext_params;
    }

    @Override
    public String toString() {
        return "ESelectStreamOptionVideo{" +
                "modid=" + modid +
                ", ext_params=" + ext_params +
                '}';
    }
}
