/*
 * Pairs a subtitle text with the SubtitleInfo it came with. An instance is built either in one
 * step by the two-argument constructor, or empty and then filled through the setters.
 */
package org.fenratia.huijian.hd.basemodule.entry.srrtcvideo;

import com.sr.hj.rtc.api.model.room.SubtitleInfo;

public class RTerSubtitleBean {
    private String subtitle;
    /**
     * Public as well as exposed through accessors, so it can be replaced directly. The no-argument
     * constructor leaves both it and subtitle null.
     */
    public SubtitleInfo subtitleInfo;

    public RTerSubtitleBean(String subtitle, SubtitleInfo subtitleInfo) {
        this.subtitle = subtitle;
        this.subtitleInfo = subtitleInfo;
    }

    public RTerSubtitleBean() {

    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public SubtitleInfo getSubtitleInfo() {
        return subtitleInfo;
    }

    public void setSubtitleInfo(SubtitleInfo subtitleInfo) {
        this.subtitleInfo = subtitleInfo;
    }
}
