/*
 * Declares the video-stream operations a caller uses. They subscribe to or drop a remote user's
 * streams, and bind Android FrameLayout views for local, remote, lecture-layout and screen-share
 * rendering. Each outcome comes back as an RResult, and stream events arrive through a registered
 * RVideoStreamCallback.
 */
package com.sr.galmevel.rrtcvideo;

import android.widget.FrameLayout;

import java.util.List;

import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RResult;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.VideoRenderInfo;
import org.fenratia.huijian.hd.basemodule.modules.srrtcvideo.callback.RVideoStreamCallback;

/**
 * rtc音视频管理
 */
public interface RVideoStreamMgr {
    /**
     * Requests the listed stream ids of user uid at the given profile type. The RResult reports
     * success or an error code.
     */
    RResult subscribeVideo(int uid, List<Integer> streamId, RConstants.eRVideoProfileType profileType);

    RResult unsubscribeVideo(int uid, List<Integer> streamId);

    /**
     * 作为观众设置主会场布局窗口
     * @param videoRenderChairInfos
     * @return
     */
    RResult setLectureModeVideoRender(List<VideoRenderInfo> videoRenderChairInfos);

    /**
     * 设置本地视频渲染窗口
     * @param view
     * @return
     */
    RResult setLocalVideoRender(FrameLayout view);

    /**
     * 设置远端视频渲染窗口
     * @param authorId
     * @param streamId
     * @param view
     * @param profileType
     * @return
     */
    RResult setRemoteVideoRender(int authorId, int streamId, FrameLayout view, RConstants.eRVideoProfileType profileType);

    RResult setRemoteScreenRender(int authorId, FrameLayout view);

    RResult setCallback(RVideoStreamCallback callback);
}
