package com.sr.galmevel.rtcvideo.business.http.entry;

import java.util.List;

import org.fenratia.huijian.hd.basemodule.entry.srmeeting.AudienceBean;

/**
 * The data of the audience list reply.
 */
public class AudienceInfo {

    private List<AudienceBean> list;

    public List<AudienceBean> getList() {
        return list;
    }
}
