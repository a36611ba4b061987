/*
 * Contract for screen sharing. A caller registers an RScreenShareCallBack, starts or stops its own
 * share from an Activity, answers other users' share requests, subscribes to a user's share, and
 * reads or changes the share settings. Actions return an RResult; the callback setter and the two
 * config getters do not.
 */
package com.sr.galmevel.rrtcvideo;

import android.app.Activity;

import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RAnnotationInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RScreenConfig;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RResult;
import org.fenratia.huijian.hd.basemodule.modules.srrtcvideo.callback.RScreenShareCallBack;

/**
 * Screen sharing: start and stop, the host's answer to a share request, watching a share, the
 * share settings and annotation.
 */
public interface RScreenShareMgr {

    void setCallback(RScreenShareCallBack callback);

    RResult startScreen(Activity activity, RConstants.eRScreenType screenType);

    RResult stopScreen();

    RResult chairStopScreen();

    /**
     * userId names the user whose request is answered, and agree carries the answer.
     */
    RResult rspUserScreenApply(int userId, boolean agree);

    RResult subscribeScreen(int userId);

    RResult unsubscribeScreen(int userId);

    RResult setScreenConfig(RScreenConfig screenConfig);

    RResult setScreenPower(RConstants.eRScreenSharePower type);

    RResult setScreenAllowMark(boolean allow);

    RResult setScreenWaterMark(boolean isOpenWaterMark);

    RResult setScreenLimitTimes(int time);

    RScreenConfig getScreenConfig();

    RScreenConfig getCasAudienceScreenConfig();

    RResult sendAnnotation(RAnnotationInfo annotationInfo);
}
