/*
 * Contract for the remote streams chosen from the engine. It holds the selected cascade list and a
 * cache of selected TermInfo, closes every extended selection and returns a list, and sends a
 * selection request whose result reaches an onMemberCallback.
 */
package com.sr.galmevel.rtcvideo.business.model;

import com.sr.hj.rtc.api.model.room.TermInfo;
import com.sr.galmevel.rtcvideo.business.impl.callback.onMemberCallback;

import java.util.List;

import org.fenratia.huijian.hd.basemodule.entry.srvideo.SelectVideo;

/**
 * The remote video streams selected from the engine.
 */
public interface ISelectVideoModel {

    List<SelectVideo> getSelectCASVideoList();

    void setSelectCASVideoList(List<TermInfo> list);

    List<TermInfo> getCacheSelectMeetInfos();

    List<TermInfo> closeExtendAllSelectRemoteVideo();

    int requestSelectRemoteVideo(List<TermInfo> selectMeetInfos, onMemberCallback handler);

    void destroy();
}
