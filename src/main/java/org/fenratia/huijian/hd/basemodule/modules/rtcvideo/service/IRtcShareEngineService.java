/*
 * Module service for screen sharing. setCallBack registers an RMeetShareCallback, and each share
 * call returns an RResult directly.
 */
package org.fenratia.huijian.hd.basemodule.modules.rtcvideo.service;

import android.app.Activity;

import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RAnnotationInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RScreenConfig;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RResult;
import org.fenratia.huijian.hd.basemodule.modules.base.BaseProviderService;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.callback.RMeetShareCallback;

public interface IRtcShareEngineService extends BaseProviderService {
    void setCallBack(RMeetShareCallback callback);

    /**
     * Needs an Activity, plus an int type and booleans for the audio and full-screen choices.
     */
    RResult SRRTCShareDesktopRequest(Activity activity, int type, boolean is_open_audio, boolean is_full_screen);

    RResult SRRTCShareDesktopEnd();

    RResult SRRTCChairShareDesktopEnd();

    RResult SRRTCShareDesktopApply(boolean isAudience);

    RResult sendShareLabel(RAnnotationInfo info);

    RResult SRRTCSelectShareStream(int remoteTermId, int cameraVideoId, int cameraFlag);

    /**
     * The value is an untyped Object, so its type is not checked at compile time.
     */
    RResult setScreenConfig(int flag, Object obj);

    RScreenConfig getScreenConfig();

    RScreenConfig getCasScreenConfig();

    void destroy();
}
