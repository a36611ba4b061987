package org.sr.present.business.videoStream;

import android.widget.FrameLayout;

import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;

/**
 * Puts a user's remote or the local video into a container.
 */
public interface IVideoStreamSubPresenter {
    void onRenderRemoteView(FrameLayout frameLayout, int userId, RConstants.eRVideoProfileType type);

    void onRenderLocalView(FrameLayout frameLayout, int userId);
}
