package com.sr.galmevel.rtcvideo.business;

import com.sr.galmevel.rtcvideo.impl.callback.RtcMeetEngineServiceCallback;

import java.util.List;

import org.fenratia.huijian.hd.basemodule.entry.srmeeting.AudienceBean;

/**
 * The audience of a meeting: its list for the host and the status of an audience member's request
 * to join the presidium.
 */
public interface IAudienceBusiness {

    void setCallback(RtcMeetEngineServiceCallback callback);

    void requestAudienceList();

    void requestAskForPresidiumStatus();

    List<AudienceBean> getAudienceList();

    boolean updateAudienceList(AudienceBean audienceBean);

    void destroy();
}
