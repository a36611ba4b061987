/*
 * Connects the app's screen-sharing service interface to the meeting's share, engine and layout
 * business singletons, which init fetches and stores. Outgoing requests (start or stop a share,
 * answer a share request, send an annotation, pick a share stream, change share settings) go to
 * those singletons. Their int or boolean outcomes become RResult values, with 0 or true meaning
 * success. The object also registers itself as the share business callback: it turns engine types
 * such as SRConfigureDualVideo and SRScreenLableAttr into app types and hands them to the
 * RMeetShareCallback set through setCallBack. Before init, or after destroy, the requests that
 * need the share business return an error, and events are dropped while no callback is set.
 */
package com.sr.galmevel.rtcvideo.impl;

import android.app.Activity;
import android.content.Context;

import com.sr.hj.rtc.api.contant.SRConfigureDualVideoChangeFlags;
import com.sr.hj.rtc.api.model.room.SRConfigureDualVideo;
import com.sr.hj.rtc.api.model.room.SRScreenLableAttr;
import com.sr.hj.rtc.api.model.room.TermInfo;
import com.sr.galmevel.rtcvideo.business.ILayoutSelectVideoBusiness;
import com.sr.galmevel.rtcvideo.business.IMeetEngineBusiness;
import com.sr.galmevel.rtcvideo.business.IMeetShareBusiness;
import com.sr.galmevel.rtcvideo.business.impl.LayoutSelectVideoBusinessImpl;
import com.sr.galmevel.rtcvideo.business.impl.MeetEngineBusinessImpl;
import com.sr.galmevel.rtcvideo.business.impl.MeetShareBusinessImpl;
import com.sr.galmevel.rtcvideo.business.model.util.ShareBusinessUtil;
import com.sr.galmevel.rtcvideo.impl.callback.RtcShareEngineServiceCallback;
import com.sr.galmevel.rtcvideo.util.MyActivityManager;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RAnnotationInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RScreenConfig;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants.eRErrorType;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants.eRScreenSharePower;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants.eRShareDualFlag;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RResult;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RScreenShotStats;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.callback.RMeetShareCallback;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.contant.SREnum;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.service.IRtcShareEngineService;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.pub.PubLogUtil;

public class RtcShareEngineServiceImpl implements IRtcShareEngineService, RtcShareEngineServiceCallback {

    /**
     * Logger used only by setScreenConfig to dump the current and requested share settings.
     */
    SRLog log = new SRLog(RtcShareEngineServiceImpl.class.getName(), BaseAppConfigure.LOG_LEVE);
    private IMeetShareBusiness shareBusiness;
    private IMeetEngineBusiness meetVideoBusiness;
    private RMeetShareCallback callback;
    private ILayoutSelectVideoBusiness layoutSelectVideoBusiness;
    /**
     * Holds the single stream selection that SRRTCSelectShareStream sends to the layout business;
     * it is cleared and refilled on each call rather than rebuilt.
     */
    private List<TermInfo> termInfoList = new ArrayList<TermInfo>();

    @Override
    public void init(Context context) {
        // This logs the engine reference before it is reassigned, so the first init logs null.
        PubLogUtil.writeToFile("", "RtcShareEngineServiceImpl......init......meetVideoBusiness:" + meetVideoBusiness);
        meetVideoBusiness = MeetEngineBusinessImpl.getInstance();
        shareBusiness = MeetShareBusinessImpl.getInstance();
        if (shareBusiness != null) {
            // Registering this object makes share events from the business layer arrive at the
            // callback methods further down, which relay them to the app listener.
            shareBusiness.setCallback(this);
        }
        layoutSelectVideoBusiness = LayoutSelectVideoBusinessImpl.getInstance();
    }

    @Override
    public void setCallBack(RMeetShareCallback callback) {
        // Only one listener is kept; a later call replaces it, and a null listener makes every
        // relay below a no-op.
        this.callback = callback;
    }

    @Override
    public void handerMessage(String key, String message) {

    }

    @Override
    public RResult SRRTCShareDesktopRequest(Activity activity, int type, boolean is_open_audio, boolean is_full_screen) {
        // A missing or finishing activity is rejected before it can be stored as the current
        // activity.
        if (activity == null || activity.isFinishing()) {
            return RResult.error(eRErrorType.FAILED.getValue(), "");
        }
        // The activity is stored as current even when the share business is missing and the
        // request then fails.
        MyActivityManager.getInstance().setCurrentActivity(activity);
        boolean state = false;
        if (shareBusiness == null) {
            state = false;
        } else {
            // A false result from the business layer, or no business layer, both map to the
            // generic FAILED code.
            state = shareBusiness.SRRTCShareDesktopRequest(activity, type, is_open_audio, is_full_screen);
        }
        if (state) {
            return RResult.OK();
        } else {
            return RResult.error(eRErrorType.FAILED.getValue(), "");
        }
    }

    @Override
    public RResult SRRTCShareDesktopEnd() {
        // -1 is the result when no share business exists; any other nonzero value from the
        // business layer is passed on unchanged as the error code, so a return of 5 gives
        // RResult.error(5, "").
        int state = -1;
        if (shareBusiness != null) {
            state = shareBusiness.SRRTCShareDesktopEnd();
        }
        PubLogUtil.writeToFile("", "SRRTCShareDesktopEnd........结束共享状态....state:" + state);
        if (state == 0) {
            return RResult.OK();
        }
        return RResult.error(state, "");
    }

    @Override
    public RResult SRRTCChairShareDesktopEnd() {
        int state = -1;
        if (shareBusiness != null) {
            // The chair's stop uses the business command for ending another party's share, and its
            // result is mapped the same way as a normal stop.
            state = shareBusiness.onCmdStopSendShareDualVideo();
        }
        PubLogUtil.writeToFile("", "SRRTCChairShareDesktopEnd........主持人结束共享状态....state:" + state);
        if (state == 0) {
            return RResult.OK();
        }
        return RResult.error(state, "");
    }

    @Override
    public RResult SRRTCShareDesktopApply(boolean isAudience) {
        int state = -1;
        if (shareBusiness != null) {
            // The audience flag is passed straight through, and 0 from the business layer is the
            // only success value.
            state = shareBusiness.resposeSendDualVideoProxy(isAudience);
        }
        if (state == 0) {
            return RResult.OK();
        }
        return RResult.error(state, "");
    }

    @Override
    public RResult sendShareLabel(RAnnotationInfo info) {
        if (info == null) {
            return RResult.error(eRErrorType.INVALID_ARGS.getValue(), "");
        }
        // The annotation names a user id, but the engine label needs a terminal id. An unknown
        // user or a missing engine gives terminal id 0, and the label is still built and sent with
        // it.
        MemberInfo parInfo = meetVideoBusiness == null ? null : meetVideoBusiness.getMemberInfoBySuid(info.getUserId());
        int remoteTermId = parInfo == null ? 0 : parInfo.getTermid();
        SRScreenLableAttr sRScreenLableAttr = ShareBusinessUtil.getScreenLableAttr(remoteTermId, info);
        int state = -1;
        if (shareBusiness != null) {
            state = shareBusiness.sendWatchScreenLabel(sRScreenLableAttr);
        }
        if (state == 0) {
            return RResult.OK();
        }
        return RResult.error(state, "");
    }

    @Override
    public RResult SRRTCSelectShareStream(int remoteTermId, int cameraVideoId, int cameraFlag) {
        // the share stream is always selected with video id 31
        if (cameraVideoId != 31) {
            cameraVideoId = 31;
        }
        // This check runs after the video id is forced to 31, so a zero terminal id is rejected
        // whatever the other arguments are.
        if (remoteTermId == 0) {
            return RResult.error(eRErrorType.INVALID_ARGS.getValue(), "");
        }
        // The list is cleared so only this one selection is sent. For example, terminal 12 with
        // camera id 7 and flag 1 sends a single TermInfo with suid 12, video id 31 and type 1.
        if (termInfoList == null) {
            termInfoList = new ArrayList<TermInfo>();
        } else {
            termInfoList.clear();
        }
        TermInfo termInfo = new TermInfo();
        termInfo.setSuid(remoteTermId);
        termInfo.setCameraVideoId(cameraVideoId);
        termInfo.setVideoType(cameraFlag);
        termInfoList.add(termInfo);
        if (layoutSelectVideoBusiness != null) {
            // The method returns OK even when no layout business exists and nothing was sent.
            layoutSelectVideoBusiness.extendSendSelectVideoToSdk(termInfoList);
        }
        return RResult.OK();
    }

    @Override
    public void onScreenShareStartCallback(RResult result) {
        // Relays the start result from the business layer to the app listener unchanged.
        if (callback != null) {
            callback.onScreenShareStartCallback(result);
        }
    }

    @Override
    public RResult setScreenConfig(int flag, Object obj) {
        // The current engine state is taken as the base so that each branch changes only one field
        // and every other setting is sent back with its existing value. When there is no state, a
        // default object is used instead.
        SRConfigureDualVideo mDualVideo = null;
        if (shareBusiness == null) {
            mDualVideo = null;
        } else {
            mDualVideo = shareBusiness.getCurShareState();
        }
        log.E("onChangeConfShareProperties::setScreenConfig......dualVideo:" + GsonUtil.gsonString(mDualVideo) + "   obj:" + GsonUtil.gsonString(obj) + "  flag:" + flag);
        if (mDualVideo == null) {
            mDualVideo = new SRConfigureDualVideo();
        }

        // -1 means nothing changed; 0 is sent when no specific change flag applies
        int dualChangeFlags = 0;
        //设置共享权限
        if (flag == eRShareDualFlag.sharePower.getValue()) {
            // For share power the change flag is set even when obj is not an eRScreenSharePower or
            // the value is unchanged, so the engine is always called.
            dualChangeFlags = SRConfigureDualVideoChangeFlags.ALLOW_SHARE_ACTOR_STATUS_CHANGE.getValue();
            if (obj != null && obj instanceof eRScreenSharePower) {
                eRScreenSharePower power = (eRScreenSharePower) obj;
                mDualVideo.setAllow_share_actor(ShareBusinessUtil.getSREngineShareActorType(power));
            }
        } else if (flag == eRShareDualFlag.pauseSendDualVideo.getValue()) {//暂停发送双流
            // Booleans are compared as 0 and 1. If pause is currently off (0) and obj is true (1),
            // they differ and the pause change flag is sent. If obj is false, the flag becomes -1
            // and no engine call is made. An obj of the wrong type leaves the flag at 0.
            if (obj != null && obj instanceof Boolean) {
                int oldvalue = 0;
                boolean changed = false;
                boolean objvalue = (Boolean) obj;
                if (mDualVideo != null) {
                    oldvalue = mDualVideo.isPauseSendDualVideo() ? 1 : 0;
                }
                mDualVideo.setPauseSendDualVideo(objvalue);
                int objintvalue = objvalue ? 1 : 0;
                changed = objintvalue != oldvalue ? true : false;
                if (changed) {
                    dualChangeFlags = SRConfigureDualVideoChangeFlags.PAUSE_SEND_DUALVIDEO_STATUS_CHANGE.getValue();
                } else {
                    dualChangeFlags = -1;
                }
            }
        } else if (flag == eRShareDualFlag.waterMark.getValue()) {
            // Same 0/1 comparison as the pause branch, applied to the watermark setting.
            if (obj != null && obj instanceof Boolean) {
                int oldvalue = 0;
                boolean changed = false;
                boolean objvalue = (Boolean) obj;
                if (mDualVideo != null) {
                    oldvalue = mDualVideo.isWaterMark() ? 1 : 0;
                }
                mDualVideo.setWaterMark(objvalue);
                int objintvalue = objvalue ? 1 : 0;
                changed = objintvalue != oldvalue ? true : false;
                if (changed) {
                    dualChangeFlags = SRConfigureDualVideoChangeFlags.SHARE_WATERMARK_STATUS_CHANGE.getValue();
                } else {
                    dualChangeFlags = -1;
                }
            }
        } else if (flag == eRShareDualFlag.limitTime.getValue()) {
            // The time limit is compared as an int. With a current limit of 30, an obj of 30 gives
            // -1 and no call, while 60 stores 60 and sends the time-limit change flag.
            if (obj != null && obj instanceof Integer) {
                int times = -1;
                int objintvalue = (Integer) obj;
                if (mDualVideo != null) {
                    times = mDualVideo.getShareLimitTimes();
                }
                mDualVideo.setShareLimitTimes(objintvalue);
                boolean changed = objintvalue != times ? true : false;
                if (changed) {
                    dualChangeFlags = SRConfigureDualVideoChangeFlags.SHARE_LIMITTIMES_STATUS_CHANGE.getValue();
                } else {
                    dualChangeFlags = -1;
                }
            }
        } else if (flag == eRShareDualFlag.allowMark.getValue()) {
            // Same 0/1 comparison as the pause branch, applied to the permission to annotate.
            if (obj != null && obj instanceof Boolean) {
                int oldvalue = 0;
                boolean changed = false;
                boolean objvalue = (Boolean) obj;
                if (mDualVideo != null) {
                    oldvalue = mDualVideo.isAllowMark() ? 1 : 0;
                }
                mDualVideo.setAllowMark(objvalue);
                int objintvalue = objvalue ? 1 : 0;
                changed = objintvalue != oldvalue ? true : false;
                if (changed) {
                    dualChangeFlags = SRConfigureDualVideoChangeFlags.ALLOW_MARK_STATUS_CHANGE.getValue();
                } else {
                    dualChangeFlags = -1;
                }
            }
        } else if (flag == eRShareDualFlag._default.getValue()) {
            // The full config replaces the fields through the util, and the flag stays 0 so the
            // whole object is sent without a specific change flag.
            if (obj != null && obj instanceof RScreenConfig) {
                RScreenConfig rScreenConfig = (RScreenConfig) obj;
                mDualVideo = ShareBusinessUtil.getScreenConfig(rScreenConfig, mDualVideo);
            }
        }

        // An unchanged value returns success without contacting the engine.
        if (dualChangeFlags == -1) {
            return RResult.OK();
        }

        int state = -1;
        if (shareBusiness != null) {
            // A nonzero engine result, or -1 when there is no share business, is returned as the
            // error code.
            state = shareBusiness.onChangeConfShareProperties(dualChangeFlags, mDualVideo);
        }
        if (state == 0) {
            return RResult.OK();
        }
        return RResult.error(state, "");
    }

    @Override
    public RScreenConfig getScreenConfig() {
        SRConfigureDualVideo srConfigureDualVideo = null;
        if (shareBusiness == null) {
            srConfigureDualVideo = null;
        } else {
            srConfigureDualVideo = shareBusiness.getCurShareState();
        }
        return ShareBusinessUtil.getRScreenConfig(srConfigureDualVideo);
    }

    @Override
    public RScreenConfig getCasScreenConfig() {
        SRConfigureDualVideo srConfigureDualVideo = null;
        if (shareBusiness == null) {
            srConfigureDualVideo = null;
        } else {
            srConfigureDualVideo = shareBusiness.getCASCurShareState();
        }
        return ShareBusinessUtil.getRScreenConfig(srConfigureDualVideo);
    }

    @Override
    public void onUserScreenShareCallback(SREnum.Share shareEnum, int userId, boolean open) {
        // For audience members every share event becomes an open or close notice, with isCas true
        // only for Open_CAS and Close_CAS. Other participants get request and chair-stop notices,
        // and any remaining event is reported as open or close with isCas false.
        boolean isAudience = meetVideoBusiness.isAudience();
        if (isAudience) {
            boolean isCas = false;
            if (shareEnum == SREnum.Share.Open_CAS || shareEnum == SREnum.Share.Close_CAS) {
                isCas = true;
            }
            if (callback != null) {
                callback.onRoomOpenOrCloseShareCallback(userId, open, isCas);
            }
            PubLogUtil.writeToFile("", "onUserScreenShareCallback...观众共享通知...shareEnum:" + shareEnum + "  userId:" + userId + "  isOpen:" + open + "  callback:" + callback);
        } else {
            PubLogUtil.writeToFile("", "onUserScreenShareCallback...共享通知...shareEnum:" + shareEnum + "  userId:" + userId + "  isOpen:" + open + "  callback:" + callback);
            if (shareEnum == SREnum.Share.Response) {
                if (callback != null) {
                    callback.onRoomRequestShareCallback(userId);
                }
            } else if (shareEnum == SREnum.Share.Chair_Close) {
                if (callback != null) {
                    callback.onStopSendShareDualVideoCallback();
                }
            } else {
                if (callback != null) {
                    callback.onRoomOpenOrCloseShareCallback(userId, open, false);
                }
            }
        }
    }

    @Override
    public void onShareConfigCallback(eRShareDualFlag shareConfigEnum, SRConfigureDualVideo dualVideo, boolean result) {
        // Settings events without a state object are dropped and never reach the listener.
        if (dualVideo == null) {
            return;
        }
        if (shareConfigEnum == eRShareDualFlag.pauseSendDualVideo) {
            // Pause and annotation-permission events report the current sharer's user id from the
            // business layer, or 0 when there is no business layer.
            int duoSuiId = 0;
            if (shareBusiness != null) {
                duoSuiId = shareBusiness.getDuoUserId();
            }
            if (callback != null) {
                callback.onUserScreenPause(duoSuiId, dualVideo.isPauseSendDualVideo(), result);
            }
        } else if (shareConfigEnum == eRShareDualFlag.allowMark) {
            int duoSuiId = 0;
            if (shareBusiness != null) {
                duoSuiId = shareBusiness.getDuoUserId();
            }
            if (callback != null) {
                callback.onUserScreenAllowMark(duoSuiId, dualVideo.isAllowMark(), result);
            }
        } else if (shareConfigEnum == eRShareDualFlag.limitTime) {
            if (callback != null) {
                callback.onScreenChangeLimitTime(dualVideo.getShareLimitTimes(), result);
            }
        } else if (shareConfigEnum == eRShareDualFlag.waterMark) {
            if (callback != null) {
                callback.onScreenWaterMark(dualVideo.isWaterMark(), result);
            }
        } else {
            // Any other flag, including share power and the default flag, is reported as a full
            // converted config.
            RScreenConfig rScreenConfig = ShareBusinessUtil.getRScreenConfig(dualVideo);
            if (callback != null) {
                callback.onScreenShareConfigCallback(rScreenConfig, result);
            }
        }
    }

    @Override
    public void onShareShotScreenIndication(RScreenShotStats rShotStats) {
        // Passes screenshot statistics through to the listener unchanged.
        if (callback != null) {
            callback.onShareShotScreenIndication(rShotStats);
        }
    }

    @Override
    public void onAcceptAddWatchLabelCallback(SRScreenLableAttr attr) {
        if (attr == null) {
            return;
        }
        // The share state is read only so it can be written to the log line below.
        boolean isScreenShare = false;
        if (shareBusiness == null) {
            isScreenShare = false;
        } else {
            isScreenShare = shareBusiness.isScreenShare();
        }
        int suid = 0;
        // Reverse lookup from the label's terminal id to a user id. The first match wins, and 0 is
        // used when nothing matches or the list is null.
        List<MemberInfo> members = meetVideoBusiness.getAllParticipantList();
        if (members != null) {
            for (MemberInfo parInfo : members) {
                if (parInfo != null && parInfo.getTermid() == attr.getLabelterid()) {
                    suid = parInfo.getUserId();
                    break;
                }
            }
        }
        PubLogUtil.writeToFile("", "onAcceptAddWatchLabelCallback....接收到标注通知....isScreenShare:" + isScreenShare + "  getLabelterid:" + attr.getLabelterid() + "  suid:" + suid);
        RAnnotationInfo annotationInfo = ShareBusinessUtil.getRAnnotationInfo(suid, attr);
        if (callback != null) {
            callback.onAnnotationCallback(annotationInfo);
        }
    }

    @Override
    public void destroy() {
        // Each business object is destroyed and its reference cleared, so later requests fall back
        // to their error results until init fetches the instances again. The app listener is kept.
        if (shareBusiness != null) {
            shareBusiness.destroy();
            shareBusiness = null;
        }
        if (meetVideoBusiness != null) {
            meetVideoBusiness.destroy();
            meetVideoBusiness = null;
        }
        if (layoutSelectVideoBusiness != null) {
            layoutSelectVideoBusiness.destroy();
            layoutSelectVideoBusiness = null;
        }
        PubLogUtil.writeToFile("RtcShareEngineSdkImpl", "RtcShareEngineSdkImpl........销毁RtcShareEngineSdkImpl.......");
    }

}
