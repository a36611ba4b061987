/*
 * Receives screen-share events, most of them in pairs of a plain and a CAS form taking the same
 * argument. The paired events cover start, close, pause, resume, allowing and forbidding marks per
 * user id, the share time limit, the watermark flag and the share config. The share start result,
 * the apply request, annotations, screenshots and stopping the dual-video send each have a single
 * form.
 */
package org.fenratia.huijian.hd.basemodule.modules.srrtcvideo.callback;

import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RAnnotationInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RScreenConfig;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RResult;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RScreenShotStats;

public interface RScreenShareCallBack {
    void onScreenShareStartConfirm(RResult result);

    void onUserScreenShareStartConfirm(int userId);

    void onUserCASScreenShareStartConfirm(int userId);

    void onUserScreenShareCloseConfirm(int userId);

    void onUserCASScreenShareCloseConfirm(int userId);

    void onUserScreenSharePauseConfirm(int userId);

    void onUserCASScreenSharePauseConfirm(int userId);

    void onUserScreenShareResumeConfirm(int userId);

    void onUserCASScreenShareResumeConfirm(int userId);

    void onUserScreenShareAllowMarkConfirm(int userId);

    void onUserCASScreenShareAllowMarkConfirm(int userId);

    void onUserScreenShareForbidMarkConfirm(int userId);

    void onUserCASScreenShareForbidMarkConfirm(int userId);

    void onUserScreenShareApplyConfirm(int userId);

    void onScreenShareLimitTimeConfirm(int shareLimitTimes);

    void onCASScreenShareLimitTimeConfirm(int shareLimitTimes);

    void onScreenShareWaterMarkConfirm(boolean isShowWatermark);

    void onCASScreenShareWaterMarkConfirm(boolean isShowWatermark);

    void onScreenShareConfigConfirm(RScreenConfig screenConfig);

    void onCASScreenShareConfigConfirm(RScreenConfig config);

    void onAnnotationConfirm(RAnnotationInfo annoInfo);

    void onScreenShotConfirm(RScreenShotStats shotStats);

    void onStopSendShareDualVideoConfirm();
}
