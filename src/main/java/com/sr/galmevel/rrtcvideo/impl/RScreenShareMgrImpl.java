/*
 * Exposes screen-share control in both directions over one share engine service looked up at
 * construction. Outgoing requests cover starting and stopping a share, answering share
 * applications, subscribing to shared streams, settings and annotations; each is forwarded to the
 * engine and returns its RResult. When the engine is missing, or a required argument is null, they
 * return an INVALID_ARGS error with an empty message instead. The constructor registers this
 * object as the engine's RMeetShareCallback, and each engine event is then relayed to the
 * RScreenShareCallBack given to setCallback. Most events are split into meeting or CAS variants by
 * the cas flag, and some also by open/close, pause/resume or allow/forbid. After destroy, requests
 * return the error and the config getters return null.
 */
package com.sr.galmevel.rrtcvideo.impl;

import android.app.Activity;

import com.sr.galmevel.rrtcvideo.RScreenShareMgr;
import com.sr.galmevel.rtcvideo.business.util.SRUtil;
import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RAnnotationInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RScreenConfig;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RResult;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RScreenShotStats;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.callback.RMeetShareCallback;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.service.IRtcShareEngineService;
import org.fenratia.huijian.hd.basemodule.modules.srrtcvideo.callback.RScreenShareCallBack;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.ModuleUtil;
import org.fenratia.pub.PubLogUtil;

public class RScreenShareMgrImpl implements RScreenShareMgr, RMeetShareCallback {
    SRLog log = new SRLog(RScreenShareMgrImpl.class.getName(), BaseAppConfigure.LOG_LEVE);
    /**
     * Null when ModuleUtil has no share engine service, and set back to null by destroy; every
     * method below checks it before use.
     */
    private IRtcShareEngineService rtcShareEngineSdk;
    /**
     * The single listener for relayed events; setCallback replaces it, and while it is null every
     * incoming event is dropped.
     */
    private RScreenShareCallBack callback;

    public RScreenShareMgrImpl() {
        rtcShareEngineSdk = ModuleUtil.getInstance().getRtcShareEngineService(EnContext.get());
        // Without this registration the on... methods below would not be wired to this engine; it
        // happens only when a service was found.
        if (rtcShareEngineSdk != null)
            rtcShareEngineSdk.setCallBack(this);
    }


    @Override
    public void setCallback(RScreenShareCallBack callback) {
        this.callback = callback;
        log.E("RScreenShareMgrImpl....setCallback..." + this.callback);
    }

    @Override
    public RResult startScreen(Activity activity, RConstants.eRScreenType screenType) {
        // A null activity and a missing engine give the same error, so the result does not show
        // which one failed; screenType is not checked and must be non-null because its value is
        // read.
        if (activity == null || rtcShareEngineSdk == null) {
            return RResult.error(RConstants.eRErrorType.INVALID_ARGS.getValue(), "");
        }
        log.E("startScreen........开启屏幕采集....activity：" + activity);
        // The numeric screen type and the two fixed flags are passed unchanged on every call, and
        // the engine's result is returned as is.
        return rtcShareEngineSdk.SRRTCShareDesktopRequest(activity, screenType.getValue(), true, false);
    }

    @Override
    public RResult stopScreen() {
        if (rtcShareEngineSdk == null) {
            return RResult.error(RConstants.eRErrorType.INVALID_ARGS.getValue(), "");
        }
        log.E("stopScreen.....停止屏幕采集....");
        return rtcShareEngineSdk.SRRTCShareDesktopEnd();
    }

    @Override
    public RResult chairStopScreen() {
        if (rtcShareEngineSdk == null) {
            return RResult.error(RConstants.eRErrorType.INVALID_ARGS.getValue(), "");
        }
        log.E("chairStopScreen......主持人结束共享....");
        // Uses the chair's end call rather than the plain end call used by stopScreen.
        return rtcShareEngineSdk.SRRTCChairShareDesktopEnd();
    }

    @Override
    public RResult rspUserScreenApply(int userId, boolean agree) {
        if (rtcShareEngineSdk == null) {
            return RResult.error(RConstants.eRErrorType.INVALID_ARGS.getValue(), "");
        }
        log.E("rspUserScreenApply.....共享...是否同意屏幕采集....agree：" + agree);
        // Approving first ends the current desktop share and sends the approval only if that end
        // returns a non-null successful result; for example, a null result or bSuccess false
        // returns INVALID_ARGS and no approval is sent. A refusal is sent directly without ending
        // anything. userId is not passed to the engine in either branch.
        if (agree) {
            RResult rResult = rtcShareEngineSdk.SRRTCShareDesktopEnd();
            log.E("rspUserScreenApply.....共享...是否同意屏幕采集....agree：" + agree + "  result;" + GsonUtil.gsonString(rResult));
            if (rResult != null && rResult.isbSuccess()) {
                return rtcShareEngineSdk.SRRTCShareDesktopApply(true);
            } else {
                return RResult.error(RConstants.eRErrorType.INVALID_ARGS.getValue(), "");
            }
        } else {
            return rtcShareEngineSdk.SRRTCShareDesktopApply(false);
        }
    }

    @Override
    public RResult subscribeScreen(int userId) {
        if (null == rtcShareEngineSdk) {
            return RResult.error(RConstants.eRErrorType.INVALID_ARGS.getValue(), "");
        }
        // Subscribe and unsubscribe make the same call and differ only in the selectVideoType
        // constant; the value 31 is passed unchanged.
        return rtcShareEngineSdk.SRRTCSelectShareStream(userId, 31, BaseConfiguration.selectVideoType.selectShareVideoType);
    }

    @Override
    public RResult unsubscribeScreen(int userId) {
        if (null == rtcShareEngineSdk) {
            return RResult.error(RConstants.eRErrorType.INVALID_ARGS.getValue(), "");
        }
        return rtcShareEngineSdk.SRRTCSelectShareStream(userId, 31, BaseConfiguration.selectVideoType.closeShareVideoType);
    }

    @Override
    public RResult setScreenConfig(RScreenConfig screenConfig) {
        if (null == rtcShareEngineSdk || null == screenConfig) {
            return RResult.error(RConstants.eRErrorType.INVALID_ARGS.getValue(), "");
        }
        // All setScreen* methods go through this one engine call, and the eRShareDualFlag value
        // says what the second argument holds: the whole config (_default), a power enum, a mark
        // flag, a watermark flag or a time limit.
        return rtcShareEngineSdk.setScreenConfig(RConstants.eRShareDualFlag._default.getValue(), screenConfig);
    }

    @Override
    public RResult setScreenPower(RConstants.eRScreenSharePower type) {
        if (rtcShareEngineSdk == null || type == null) {
            return RResult.error(RConstants.eRErrorType.INVALID_ARGS.getValue(), "");
        }
        return rtcShareEngineSdk.setScreenConfig(RConstants.eRShareDualFlag.sharePower.getValue(), type);
    }

    @Override
    public RResult setScreenAllowMark(boolean allow) {
        if (rtcShareEngineSdk == null) {
            return RResult.error(RConstants.eRErrorType.INVALID_ARGS.getValue(), "");
        }
        return rtcShareEngineSdk.setScreenConfig(RConstants.eRShareDualFlag.allowMark.getValue(), allow);
    }

    @Override
    public RResult setScreenWaterMark(boolean isOpenWaterMark) {
        if (null == rtcShareEngineSdk) {
            return RResult.error(RConstants.eRErrorType.INVALID_ARGS.getValue(), "");
        }
        return rtcShareEngineSdk.setScreenConfig(RConstants.eRShareDualFlag.waterMark.getValue(), isOpenWaterMark);
    }

    @Override
    public RResult setScreenLimitTimes(int time) {
        if (null == rtcShareEngineSdk) {
            return RResult.error(RConstants.eRErrorType.INVALID_ARGS.getValue(), "");
        }
        // The time is not range-checked here.
        return rtcShareEngineSdk.setScreenConfig(RConstants.eRShareDualFlag.limitTime.getValue(), time);
    }

    @Override
    public RScreenConfig getScreenConfig() {
        // Null, not an error result, signals a missing engine.
        return null == rtcShareEngineSdk ? null : rtcShareEngineSdk.getScreenConfig();
    }

    @Override
    public RScreenConfig getCasAudienceScreenConfig() {
        // The CAS audience config comes from its own engine getter, apart from getScreenConfig.
        return null == rtcShareEngineSdk ? null : rtcShareEngineSdk.getCasScreenConfig();
    }

    @Override
    public RResult sendAnnotation(RAnnotationInfo annotationInfo) {
        if (rtcShareEngineSdk == null) {
            return RResult.error(RConstants.eRErrorType.INVALID_ARGS.getValue(), "");
        }
        log.E("sendScreenLabel.....发送标注：" + GsonUtil.gsonString(annotationInfo));
        return rtcShareEngineSdk.sendShareLabel(annotationInfo);
    }

    public void destroy() {
        // Destroys the engine and then clears the reference, so a second destroy only writes the
        // log line; the callback field is kept.
        if (null != rtcShareEngineSdk) {
            rtcShareEngineSdk.destroy();
            rtcShareEngineSdk = null;
        }
        PubLogUtil.writeToFile("RScreenShareMgrImpl", "RScreenShareMgrImpl.....destroy.");
    }

    @Override
    public void onScreenShareStartCallback(RResult rResult) {
        // The JSON copy is made only when a listener is set.
        if (null != callback) {
            RResult tmp = SRUtil.deepCopyByJson(rResult);//注意这里进行了拷贝，以便用户可以改和保留
            callback.onScreenShareStartConfirm(tmp);
        }
    }

    @Override
    public void onRoomOpenOrCloseShareCallback(int userIndex, boolean open, boolean cas) {
        // The event is written to the log file before any check, even while callback is null.
        PubLogUtil.writeToFile("", "其他用户开始共享/结束共享.....userId:" + userIndex
                + "   isOpen:" + open + "   isCAS:" + cas
                + "   callback:" + callback);
        // cas picks meeting or CAS methods and open picks start or close; for example, cas=false
        // with open=true calls onUserScreenShareStartConfirm(userIndex).
        if (!cas) {//会议
            if (open) {
                if (null != callback) {
                    callback.onUserScreenShareStartConfirm(userIndex);
                }
            } else {
                if (null != callback) {
                    callback.onUserScreenShareCloseConfirm(userIndex);
                }
            }
        } else {//cas
            if (open) {
                if (null != callback) {
                    callback.onUserCASScreenShareStartConfirm(userIndex);
                }
            } else {
                if (null != callback) {
                    callback.onUserCASScreenShareCloseConfirm(userIndex);
                }
            }
        }

    }

    @Override
    public void onRoomRequestShareCallback(int userIndex) {
        //主持人收到其他参会人的请求共享回调
        if (null != callback) {
            callback.onUserScreenShareApplyConfirm(userIndex);
        }
    }

    @Override
    public void onUserScreenPause(int userIndex, boolean isPause, boolean cas) {
        //暂停共享回调
        if (isPause) {
            if (!cas) {//会议
                if (null != callback) {
                    callback.onUserScreenSharePauseConfirm(userIndex);
                }
            } else {//cas
                if (null != callback) {
                    callback.onUserCASScreenSharePauseConfirm(userIndex);
                }
            }
        } else {
            if (!cas) {//会议
                if (null != callback) {
                    callback.onUserScreenShareResumeConfirm(userIndex);
                }
            } else {//cas
                if (null != callback) {
                    callback.onUserCASScreenShareResumeConfirm(userIndex);
                }
            }
        }
    }

    @Override
    public void onUserScreenAllowMark(int userIndex, boolean allow, boolean cas) {
        // allow true maps to AllowMark and false to ForbidMark, in meeting or CAS form.
        if (allow) {
            if (!cas) {//会议
                if (null != callback) {
                    callback.onUserScreenShareAllowMarkConfirm(userIndex);
                }
            } else {//cas
                if (null != callback) {
                    callback.onUserCASScreenShareAllowMarkConfirm(userIndex);
                }
            }
        } else {
            if (!cas) {//会议
                if (null != callback) {
                    callback.onUserScreenShareForbidMarkConfirm(userIndex);
                }
            } else {//cas
                if (null != callback) {
                    callback.onUserCASScreenShareForbidMarkConfirm(userIndex);
                }
            }
        }
    }

    @Override
    public void onScreenChangeLimitTime(int time, boolean cas) {
        // The time is relayed unchanged, to the CAS method when cas is true.
        if (!cas) {
            if (null != callback) {
                callback.onScreenShareLimitTimeConfirm(time);
            }
        } else {
            if (null != callback) {
                callback.onCASScreenShareLimitTimeConfirm(time);
            }
        }
    }

    @Override
    public void onScreenWaterMark(boolean waterMarkName, boolean cas) {
        // The boolean is relayed unchanged; only cas picks the target method.
        if (!cas) {
            if (null != callback) {
                callback.onScreenShareWaterMarkConfirm(waterMarkName);
            }
        } else {
            if (null != callback) {
                callback.onCASScreenShareWaterMarkConfirm(waterMarkName);
            }
        }
    }

    @Override
    public void onScreenShareConfigCallback(RScreenConfig screenConfig, boolean cas) {
        if (!cas) {
            if (null != callback) {
                // The config is passed on as received, without the JSON copy that
                // onScreenShareStartCallback makes.
                callback.onScreenShareConfigConfirm(screenConfig);
            }
        } else {
            if (null != callback) {
                callback.onCASScreenShareConfigConfirm(screenConfig);
            }
        }
    }

    @Override
    public void onAnnotationCallback(RAnnotationInfo screenAnnotationInfo) {
        if (null != callback) {
            callback.onAnnotationConfirm(screenAnnotationInfo);
        }
    }

    @Override
    public void onShareShotScreenIndication(RScreenShotStats screenShotStats) {
        if (null != callback) {
            callback.onScreenShotConfirm(screenShotStats);
        }
    }

    @Override
    public void onStopSendShareDualVideoCallback() {
        if (null != callback) {//被动结束共享
            callback.onStopSendShareDualVideoConfirm();
        }
    }

}
