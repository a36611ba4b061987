/*
 * Cache contract for the meeting audience: the whole list is set and read, single AudienceBean
 * entries are updated with a boolean result, and destroy ends it.
 */
package com.sr.galmevel.rtcvideo.business.model;

import java.util.List;

import org.fenratia.huijian.hd.basemodule.entry.srmeeting.AudienceBean;

/**
 * The cached audience list of the meeting.
 */
public interface IAudienceModel {

    void setAudienceList(List<AudienceBean> list);

    List<AudienceBean> getAudienceList();

    boolean updateAudienceList(AudienceBean audienceBean);

    void destroy();
}
