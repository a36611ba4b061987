/*
 * Links one user id to a list of video ids and a single RConstants.eRVideoProfileType that applies
 * to the whole list.
 */
package org.fenratia.huijian.hd.basemodule.entry.srrtcvideo;

import java.util.List;

import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;

public class RUserVideoInfo {
    private int userid;
    /**
     * Stored and returned by reference with no copy, and null until set.
     */
    private List<Integer> videoid;
    private RConstants.eRVideoProfileType videoType;

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public List<Integer> getVideoid() {
        return videoid;
    }

    public void setVideoid(List<Integer> videoid) {
        this.videoid = videoid;
    }

    public RConstants.eRVideoProfileType getVideoType() { return videoType; }

    public void setVideoType(RConstants.eRVideoProfileType videoType) { this.videoType = videoType; }
}
