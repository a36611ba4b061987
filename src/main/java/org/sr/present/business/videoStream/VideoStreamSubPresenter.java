/*
 * Singleton that hands a FrameLayout to the engine's video stream manager so that remote or local
 * video is rendered into it.
 */
package org.sr.present.business.videoStream;

import android.widget.FrameLayout;

import com.sr.galmevel.rrtcvideo.RRtcVideoEngine;

import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;

public class VideoStreamSubPresenter implements IVideoStreamSubPresenter{
    /**
     * volatile so the double-checked lock in getInstance publishes a fully built instance.
     */
    private volatile static VideoStreamSubPresenter mInstance;

    private VideoStreamSubPresenter(){
    }

    // 使用单例模式，返回一个实例
    public static VideoStreamSubPresenter getInstance() {
        if (mInstance == null) {
            synchronized (VideoStreamSubPresenter.class) {
                if (mInstance == null) {
                    mInstance = new VideoStreamSubPresenter();
                }
            }
        }
        return mInstance;
    }

    @Override
    public void onRenderRemoteView(FrameLayout frameLayout, int uUserId, RConstants.eRVideoProfileType type) {
        // Renders the given user's stream at the requested profile type; the second argument is
        // always passed as 0.
        RRtcVideoEngine.getInstance().getVideoStreamMgr().setRemoteVideoRender(uUserId, 0, frameLayout, type);
    }

    @Override
    public void onRenderLocalView(FrameLayout frameLayout, int uUserId) {
        // The local render target is set from the layout alone.
        RRtcVideoEngine.getInstance().getVideoStreamMgr().setLocalVideoRender(frameLayout);
    }

}
