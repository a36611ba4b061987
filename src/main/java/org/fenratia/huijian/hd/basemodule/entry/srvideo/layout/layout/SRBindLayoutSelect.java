/*
 * Carries a tag together with layout options and one of two lists of stream selections. The
 * constructors differ in which list they fill. The three-argument form stores
 * RSelectOptionsExtender entries. The four-argument form stores RSelectStreamOptionVideo entries,
 * each grouping extender entries under a module id. The list a constructor does not fill stays
 * null until its setter is called, so readers should check for null on the list they did not
 * expect.
 */
package org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout;

import java.io.Serializable;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectOptionsExtender;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectStreamOptionVideo;

public class SRBindLayoutSelect implements Serializable {

    private List<RLayoutOptions> rLayoutOptions;
    private List<RSelectOptionsExtender> selectOptionsExtenderList;
    private List<RSelectStreamOptionVideo> RSelectStreamOptionVideoList;
    /**
     * Integer handed back unchanged by getTag; this class gives its value no meaning.
     */
    private int tag;

    public SRBindLayoutSelect(int tag, List<RLayoutOptions> rLayoutOptions,
                              List<RSelectOptionsExtender> selectOptionsExtenderList) {
        this.rLayoutOptions = rLayoutOptions;
        this.selectOptionsExtenderList = selectOptionsExtenderList;
        this.tag = tag;
    }

    /**
     * The trailing boolean gives this overload a signature distinct from the three-argument one.
     * Both list parameters erase to List, so without it the two constructors would clash.
     */
    public SRBindLayoutSelect(int tag, List<RLayoutOptions> rLayoutOptions,
                              List<RSelectStreamOptionVideo> RSelectStreamOptionVideoList,boolean isBind) {
        this.rLayoutOptions = rLayoutOptions;
        this.RSelectStreamOptionVideoList = RSelectStreamOptionVideoList;
        this.tag = tag;
    }

    public List<RLayoutOptions> getrLayoutOptions() {
        return rLayoutOptions;
    }

    public void setrLayoutOptions(List<RLayoutOptions> rLayoutOptions) {
        this.rLayoutOptions = rLayoutOptions;
    }

    public List<RSelectOptionsExtender> getSelectOptionsExtenderList() {
        return selectOptionsExtenderList;
    }

    public void setSelectOptionsExtenderList(List<RSelectOptionsExtender> selectOptionsExtenderList) {
        this.selectOptionsExtenderList = selectOptionsExtenderList;
    }

    public List<RSelectStreamOptionVideo> getRSelectStreamOptionVideoList() {
        return RSelectStreamOptionVideoList;
    }

    public void setRSelectStreamOptionVideoList(List<RSelectStreamOptionVideo>  RSelectStreamOptionVideoList) {
        this.RSelectStreamOptionVideoList = RSelectStreamOptionVideoList;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }
}
