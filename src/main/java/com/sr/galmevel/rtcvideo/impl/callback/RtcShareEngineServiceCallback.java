/*
 * Receiver in the share engine service for share events: the result of starting a screen share,
 * another user's share opening or closing, the outcome of a dual-video configuration, screenshot
 * statistics, and an accepted watermark label.
 */
package com.sr.galmevel.rtcvideo.impl.callback;

import com.sr.hj.rtc.api.model.room.SRConfigureDualVideo;
import com.sr.hj.rtc.api.model.room.SRScreenLableAttr;

import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants.eRShareDualFlag;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RResult;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RScreenShotStats;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.contant.SREnum;

/**
 * Callbacks from the share business to the share engine service.
 */
public interface RtcShareEngineServiceCallback {

    void onScreenShareStartCallback(RResult result);

    void onUserScreenShareCallback(SREnum.Share shareEnum, int userId, boolean open);

    /**
     * result is the outcome of the configuration change named by shareConfigEnum, with dualVideo
     * carrying its settings.
     */
    void onShareConfigCallback(eRShareDualFlag shareConfigEnum, SRConfigureDualVideo dualVideo, boolean result);

    void onShareShotScreenIndication(RScreenShotStats rShotStats);

    void onAcceptAddWatchLabelCallback(SRScreenLableAttr attr);
}
