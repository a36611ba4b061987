package com.sr.galmevel.rtcvideo.business.model;

import com.sr.hj.rtc.api.model.room.SRMediaPInfo;
import com.sr.hj.rtc.api.model.room.SRMediaPScreenInfo;

import java.util.List;
import java.util.Map;

import org.fenratia.huijian.hd.basemodule.entry.srmeeting.SrcidMemeber;

/**
 * The media processor screens of the meeting and the cascade channel they carry.
 */
public interface IMediaPModel {

    void setMeetMPInfo(List<SRMediaPInfo> pInfoList, Map map);

    List<SRMediaPScreenInfo> getMediaPScreenInfo();

    int getChannelId();

    SrcidMemeber getChannelCasContent(List<SRMediaPInfo> pInfoList);

    void destroy();
}
