/*
 * Callback set that IRtcShareEngineService.setCallBack accepts. Its methods report share events,
 * either keyed by an int user index or carrying a payload such as RResult, RScreenConfig,
 * RAnnotationInfo or RScreenShotStats.
 */
package org.fenratia.huijian.hd.basemodule.modules.rtcvideo.callback;

import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RAnnotationInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RScreenConfig;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RResult;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RScreenShotStats;

public interface RMeetShareCallback {
    void onScreenShareStartCallback(RResult rResult);

    /**
     * Six of the eleven methods here, this one included, carry a trailing boolean cas beside their
     * payload.
     */
    void onRoomOpenOrCloseShareCallback(int userIndex, boolean open, boolean cas);

    void onRoomRequestShareCallback(int userIndex);

    void onUserScreenPause(int userIndex, boolean isPause, boolean cas);

    void onUserScreenAllowMark(int userIndex, boolean allow, boolean cas);

    void onScreenChangeLimitTime(int time, boolean cas);

    /**
     * The parameter is named waterMarkName but is a boolean, so it carries only true or false.
     */
    void onScreenWaterMark(boolean waterMarkName, boolean cas);

    void onScreenShareConfigCallback(RScreenConfig screenConfig, boolean cas);

    void onAnnotationCallback(RAnnotationInfo screenAnnotationInfo);

    void onShareShotScreenIndication(RScreenShotStats screenShotStats);

    void onStopSendShareDualVideoCallback();
}
