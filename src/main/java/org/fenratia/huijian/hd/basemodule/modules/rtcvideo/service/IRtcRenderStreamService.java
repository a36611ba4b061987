/*
 * Declares the video rendering entry points: choosing a stream by id and type at a profile level,
 * attaching a user's video to an Android FrameLayout, setting renders in bulk for lecture mode,
 * and registering a render listener. The three render calls report their status as an RResult.
 */
package org.fenratia.huijian.hd.basemodule.modules.rtcvideo.service;

import android.widget.FrameLayout;

import java.util.List;

import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RResult;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.VideoRenderInfo;
import org.fenratia.huijian.hd.basemodule.modules.base.BaseProviderService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srvideobusiness.listener.ISRVideoRenderListener;

public interface IRtcRenderStreamService extends BaseProviderService {

    /**
     * 销毁中间件
     */
    void destroy();

    /**
     * 设置视频渲染监听
     *
     * @param listener
     */
    void setVideoRenderListener(ISRVideoRenderListener listener);

    /**
     * 选择流信息
     *
     * @param id
     * @param videoType
     */
    RResult SRRTCSelectVideoStream(int id, int videoType, RConstants.eRVideoProfileType priorityLever);

    /**
     * Places a user's video in a FrameLayout owned by the caller. It takes the same
     * eRVideoProfileType that SRRTCSelectVideoStream names priorityLever.
     */
    RResult SRRTCSetVideoUser(FrameLayout view, int videoViewType, int userId,
                              RConstants.eRVideoProfileType videoProfileType);

    /**
     * 设置讲座模式的视频渲染
     *
     * @param videoRenderInfos
     */
    RResult setLectureModeVideoRender(List<VideoRenderInfo> videoRenderInfos);
}
