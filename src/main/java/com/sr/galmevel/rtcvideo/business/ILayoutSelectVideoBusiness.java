package com.sr.galmevel.rtcvideo.business;

import com.sr.hj.rtc.api.model.room.TermInfo;

import java.util.List;

import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectOptionsExtender;

/**
 * Sends the streams picked by the layout to the engine and asks for key frames.
 */
public interface ILayoutSelectVideoBusiness {

    void extendSendSelectToSdk(List<RSelectOptionsExtender> pRSelectOptions);

    void extendSendSelectVideoToSdk(List<TermInfo> termInfos);

    List<TermInfo> getCacheSelectMeetInfos();

    int requestIframe(int pSuid, int pCameraVideoId);

    void closeExtendClearSelectStream();

    void destroy();
}
