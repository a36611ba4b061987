package org.sr.galmevel.activity;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.sr.hj.rtc.api.contant.SR_CFG_SELECT_VIDEO_STREAM;
import com.sr.hj.rtc.api.contant.SR_VIDEO_RAW_FORMAT_TYPE;
import com.sr.hj.rtc.api.model.room.TermInfo;
import com.sr.galmevel.rtcvideo.business.util.SRUtil;
import com.sr.galmevel.rtcvideo.engine.api.RtcEngine;
import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;
import java.util.List;
import java.util.Observer;

import org.sr.huijian.video.srlayout.business.SRLayoutManager;
import org.sr.huijian.video.srlayout.business.ScreenManage;
import org.sr.huijian.video.srlayout.util.DragViewPositionSpUtil;
import org.sr.present.business.SRVideoPresenter;
import org.sr.present.business.main.MainPresenter;
import org.sr.present.util.PresentSpUtil;
import org.sr.present.util.ShareUtils;
import org.sr.present.view.BaseMvpActivity;
import org.sr.present.view.main.IMainPage;
import org.sr.galmevel.R;
import org.sr.galmevel.manager.ShareScreenLabelManager;
import org.sr.galmevel.orientation.OrientationDetector;
import org.sr.galmevel.paasEvent.HuiJianSDKEvent;
import org.sr.galmevel.term.ParticipantListViewUtil;
import org.sr.galmevel.util.DialogUtil;
import org.sr.galmevel.util.MeetAgainEnterSp;
import org.sr.galmevel.view.VideoControlScene;
import org.fenratia.huijian.business.util.MeetHistoryUtil;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.dialog.MyLoadingDialog;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RAudientInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomDetailInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.RenderEntry;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.listener.onHdmiScreenListener;
import org.fenratia.huijian.hd.basemodule.modules.srlayout.view.ScrollLayout;
import org.fenratia.huijian.hd.basemodule.modules.srrtcvideo.contant.Constant;
import org.fenratia.huijian.hd.basemodule.permission.PermissionTool;
import org.fenratia.huijian.hd.basemodule.render.decoder.VideoFramesUtil;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.SPUtilForTv;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.pub.PubLogUtil;
import org.fenratia.pub.SharedPreferencesUtil;

public class GalmeVelVideoActivity extends BaseMvpActivity<MainPresenter> implements IMainPage, View.OnClickListener, OrientationDetector.onOrientationChanged, Observer, onHdmiScreenListener {
    private static SRLog log;
    private MyLoadingDialog loadingDialog;
    private boolean isJoinRoomSuccess;
    private boolean isLineUp; //是否在轮候
    private VideoControlScene mControlVideoScene;
    private static MeetHandler mHandler;
    private ScrollLayout mScrollLayout;
    private String currentUserName;
    private ShareScreenLabelManager mShareScreenLabelManager;
    private boolean isAudience;
    private boolean isReconnect;
    private int handsCount;
    private String companyID = "";
    private RRoomInfo roomInfo1 = null;
    private RenderEntry mRenderEntry;
    @Override
    public void onRoomJoinConfirm(RRoomInfo roomInfo) {
        // Runs for both outcomes of a join: a waiting-area entry and a full entry into the room.
        writeToFile("joinMeeting：onRoomJoinConfirm....加入会议成功." + Thread.currentThread() + "  checkAudioPermission:" + PermissionTool.checkAudioPermission());
        // A fresh join starts with no counted raised hands; the reconnect branch below restores
        // this user's own hand status separately.
        handsCount = 0;
        Boolean closeAudio = false;
        if (BaseAppConfigure.TestData.isTestChangeLayout)
            mHandler.sendEmptyMessageDelayed(2020011, 5 * 1000);
        MeetAgainEnterSp.getInstance(EnContext.get()).setEnterMeetError(false);
        isLineUp = false;
        isJoinRoomSuccess = true;
        //会议加入成功
        if (roomInfo.isWaitArea()) {
            setCurrentWaitState(0);
            if (PlatFormTypeUtil.isBox()) {
                ScreenManage.getInstance().destoryAuxiliaryScreenDisplay(true);
                ScreenManage.getInstance().exitConfClearDataAuxillary(false);
                ScreenManage.getInstance().startorDestoryTVAppSecondActivity(GalmeVelVideoActivity.this);
            }
            HuiJianSDKEvent.getInstance().onRoomState(5);
        } else {
            SRVideoPresenter.getInstance().setVideoCtrlPower();
            // A true "connect_audio" value means the audio device stays disconnected for this
            // join; audience members have the flag cleared instead.
            closeAudio = (Boolean) SharedPreferencesUtil.getParam(EnContext.get(), "sharedPreferences", "connect_audio", false);
            isAudience = roomInfo.isAudience();
            if(!isAudience){
                mHandler.sendEmptyMessage(221108);
                SRVideoPresenter.getInstance().setAudioConnectStatus(closeAudio);
            }else {
                SharedPreferencesUtil.setParam(EnContext.get(), "sharedPreferences", "connect_audio", false);
            }
            // The local user's id is stored as the USB camera id, so onRenderCallBack always
            // renders frames for this id even when no matching selected stream is cached.
            BaseConfiguration.defalutCamera.default_local_usb_camerID = SRVideoPresenter.getInstance().getCurrentUserId();
            log.E("当前固定default_local_usb_camerID: " + BaseConfiguration.defalutCamera.default_local_usb_camerID);
            addControlView();
            if (PlatFormTypeUtil.isBox()) {
                ScreenManage.getInstance().setCopyDisplay(false);
                ScreenManage.getInstance().destoryAuxiliaryScreenDisplay(false);
                ScreenManage.getInstance().startorDestorySecondActivity(GalmeVelVideoActivity.this);
            }
            if (SRVideoPresenter.getInstance().isSeminar()) {
                if (roomInfo.isAudience()) HuiJianSDKEvent.getInstance().onRoomState(8);
                else HuiJianSDKEvent.getInstance().onRoomState(7);
            }
            HuiJianSDKEvent.getInstance().onRoomState(1);
            setCurrentWaitState(8);
            // Audio is initialised before the mute, mic and camera decisions below.
            SRVideoPresenter.getInstance().onRoomInitAudio(GalmeVelVideoActivity.this);
            log.E("joinMeeting：onRoomJoinConfirm....加入会议成功....isAudioPermission："+PermissionTool.checkAudioPermission()+"   isAudience:"+roomInfo.isAudience()+"  isMute:"+roomInfo.isMute());
            isAudience = roomInfo.isAudience();
            closeAudio = (Boolean) SharedPreferencesUtil.getParam(EnContext.get(), "sharedPreferences", "connect_audio", false);
            log.E("joinMeeting：onRoomJoinConfirm  isForceMute00:  " + SRVideoPresenter.getInstance().isForceMute() + "  closeAudio:" + closeAudio);
            // A disconnected audio device takes precedence: the mic is never opened in this case.
            if(closeAudio){
                log.E("joinMeeting：onRoomJoinConfirm....入会成功，断开音频设备....");
                if(mControlVideoScene != null){
                    mControlVideoScene.disConnectAudioTip();
                }
            }else {
                // The mic opens only when permission is granted and the user is not an audience
                // member, not muted by the room, and not force-muted.
                if ((PermissionTool.checkAudioPermission() && !roomInfo.isAudience() && !roomInfo.isMute() && !SRVideoPresenter.getInstance().isForceMute())) {
                    log.E("joinMeeting：onRoomJoinConfirm....入会成功，打开麦克风....");
                    SRVideoPresenter.getInstance().changeMicState(false);
                }
            }
            if (roomInfo.getRoomType() == RConstants.eRoomType.RoomType_Seminar && roomInfo.isAudience()) {
                log.E("joinMeeting：onRoomJoinConfirm....观众不打开相机...." + roomInfo.isCameraOn());
                if (mControlVideoScene != null) {
                    mControlVideoScene.updateImgSpeak("onRoomJoinConfirm", false, SRVideoPresenter.getInstance().getSpeakerStatus());
                    mControlVideoScene.setAudienceState();
                }
                if (PlatFormTypeUtil.is3c() || PlatFormTypeUtil.isAM10() || PlatFormTypeUtil.is5C() || PlatFormTypeUtil.is4cPro()) {
                    BaseAppConfigure.IS_CAS_SHOW_TIPS = true;
                }
            } else {
                if (mControlVideoScene != null) {
                    mControlVideoScene.updateImgSpeak("onRoomJoinConfirm", true, SRVideoPresenter.getInstance().getSpeakerStatus());
                }
                if (roomInfo.isCameraOn()) {
                    log.E("joinMeeting：onRoomJoinConfirm..参会人列表.本地..入会成功，打开相机....");
                    SRVideoPresenter.getInstance().changeVideoState(GalmeVelVideoActivity.this, true);
                } else {
                    log.E("joinMeeting：onRoomJoinConfirm....入会成功，不用打开相机....");
                }
                // Restores the raised hand and any name change made before the connection dropped;
                // the flag is cleared so this runs once per reconnect.
                if (isReconnect) {
                    if (SRVideoPresenter.getInstance().getHandsUpStatus()) {
                        SRVideoPresenter.getInstance().changeHandStatus(true);
                    }
                    if (!StringUtil.isEmptyOrNull(currentUserName)) {
                        log.E("断线重连前改名了");
                        SRVideoPresenter.getInstance().changeUserName(currentUserName);
                    }
                    isReconnect = false;
                }
            }
            if (mControlVideoScene != null)
                mControlVideoScene.showConfId(SRVideoPresenter.getInstance().getMeetState(), roomInfo.getRoomId());
            // roomInfo1 is the same object as roomInfo, so setRoomId below also changes roomInfo.
            // For example, room "1234" with companyID "abc" becomes "1234@abc", and that suffixed
            // id is what setSubject stores.
            roomInfo1 = roomInfo;
            if(roomInfo != null) {
                if (!TextUtils.isEmpty(companyID)) {
                    roomInfo1.setRoomId(roomInfo.getRoomId() + "@" + companyID);
                }
                MeetHistoryUtil.saveMeetHistory(true, roomInfo1);
            }
            MeetAgainEnterSp.getInstance(EnContext.get()).setSubject(roomInfo.getRoomId());
            log.E("FFFFFF::外放状态: " + SRVideoPresenter.getInstance().getSpeakerStatus() + "     是不是扬声器" + (SRVideoPresenter.getInstance().getSpeakerStatus() == RConstants.eRPlayoutType.Speakerphone));
            // On 3c devices, a join that starts on speakerphone has changeSpeaker called once.
            if (SRVideoPresenter.getInstance().getSpeakerStatus() == RConstants.eRPlayoutType.Speakerphone && PlatFormTypeUtil.is3c())
                SRVideoPresenter.getInstance().changeSpeaker();
        }
        // Runs on both join paths, including the waiting area.
        updateCasView(View.GONE, "");
        if (!SRVideoPresenter.getInstance().isAudience())
            resetIconStatus("onRoomJoinConfirm");
    }

    @Override
    public void onJoinRoomFail(int code, String errorMsg) {
        // An empty reason is replaced by a generic message before it is reported or shown.
        if(StringUtil.isEmptyOrNull(errorMsg)){
            errorMsg = getResources().getString(R.string.galmevel_enter_room_failer);
        }
        HuiJianSDKEvent.getInstance().onRoomState(2);
        MeetAgainEnterSp.getInstance(EnContext.get()).setEnterMeetError(true);
        log.E("onJoinRoomFail入会结果:  " + isFinishing());
        // roomInfo1 is only set by an earlier successful join, so a first failed join saves no
        // history.
        if (roomInfo1 != null){
            log.E("MeetHistory...saveMeetHistory...onLiveOrEndMeet..." + GsonUtil.gsonString(roomInfo1));
            MeetHistoryUtil.saveMeetHistory(false, roomInfo1);
        }
        // The error is reported and finish is called only while the activity is not already
        // finishing. This keeps a second failure from toasting or finishing twice.
        if (!isFinishing()) {
            HuiJianSDKEvent.getInstance().onRoomError(code, errorMsg);
            if (!StringUtil.isEmptyOrNull(errorMsg)) {
                showCommonToast(errorMsg);
            }
            ParticipantListViewUtil.getInstance().closeParticipantDialog();
            finish();
        }
    }

    @Override
    public void onRoomStatusUpdateFail(String reason) {
        // Only the master is shown the failure reason.
        if (SRVideoPresenter.getInstance().isMaster())
            showCommonToast(reason);

    }

    @Override
    public void onAcceptToPresidiumConfirm(boolean success) {
        if (success) {
            DragViewPositionSpUtil.initPosition();
            PresentSpUtil.getInstance().setForPresidiumState(false);
            audienceOrGuestChange(Constant.CAS.agree.ordinal(), getResources().getString(R.string.galmevel_cas_apply_guest_success), 300);
        } else
            audienceOrGuestChange(Constant.CAS.refuse.ordinal(), "", 0);
    }

    @Override
    public void onAudientUpdate(boolean success, RAudientInfo audientInfo) {
        ParticipantListViewUtil.getInstance().updateAudience();
        EventBusHander.getInstance().handMessageEvent("update_audience", "");
    }

    @Override
    public void onUserListConfirm(boolean success) {
        if (success) {
            if (SRVideoPresenter.getInstance().getRoomInfo() != null)
                log.E("joinMeeting：onRoomJoinConfirm  isForceMute11:  " + SRVideoPresenter.getInstance().isForceMute());
            if (mControlVideoScene != null) {
                mControlVideoScene.showConfId(SRVideoPresenter.getInstance().getMeetState(), SRVideoPresenter.getInstance().getRoomInfo().getRoomId());
            }
        }
    }

    @Override
    public void onRoomInfoConfirm(RRoomDetailInfo info) {
        PubLogUtil.writeToFile("", "会议详情: " + GsonUtil.gsonString(info));
        if (info == null) return;
        if (info.getRoomMode() != null)
            mScrollLayout.setConfMmode(info.getRoomMode() == RConstants.eChannelMode.RoomMode_Pres);
    }

    /**
     * Returns the video type of the first cached stream matching this terminal (by termid or suid)
     * and camera. Returns 0 when nothing matches, the list is empty, or the stream is video-closed
     * or desktop-closed, so callers treat 0 as "do not render".
     */
    private int isMediaCodec(int termId, int cameraId) {
        List<TermInfo> allTerm = SRVideoPresenter.getInstance().getCacheSelectMeetInfos();
        if (allTerm != null && allTerm.size() > 0) {
            for (TermInfo info : allTerm) {
                if (info != null && (info.getTermid() == termId || info.getSuid() == termId) && info.getCameraVideoId() == cameraId) {
                    if (info.getVideoType() == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_CLOSE.getValue() || info.getVideoType() == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_DESKTOP_CLOSE.getValue()) {
                        return 0;
                    } else {
                        return info.getVideoType();
                    }
                }
            }
        }
        return 0;
    }

    /**
     * True only when a matching cached stream is an open desktop share.
     */
    private boolean hasOtherShare(int termId, int cameraId) {
        List<TermInfo> allTerm = SRVideoPresenter.getInstance().getCacheSelectMeetInfos();
        if (allTerm != null && allTerm.size() > 0) {
            for (TermInfo info : allTerm) {
                if (info != null && (info.getTermid() == termId || info.getSuid() == termId) && info.getCameraVideoId() == cameraId && info.getVideoType() == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_DESKTOP_OPEN.getValue()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onRenderCallBack(int termId, int cameraId, int flag, int format, byte[] y, byte[] u, byte[] v, int width, int height, int len) {
        // Camera id 31 is the stream whose frame size is recorded as the share size;
        // requestShareIframe also requests key frames on id 31.
        if (cameraId == 31) {
            SRVideoPresenter.getInstance().setShareVideoSize(width, height);
        }
        updateCasView(View.GONE, "");
        // Frames that arrive after leaving or ending the meeting, or while not connected, are
        // dropped before any rendering or decoding.
        if(SRVideoPresenter.getInstance().isLeaveOrEndMeet()){
            log.E("ANR排查===已经离会");
            return;
        }
        if(!SRUtil.isMeetConnecting()){
            log.E("ANR排查===已经离会");
            return;
        }
        if(BaseAppConfigure.isWriteH264) {
            // One RenderEntry is reused for every frame. When u or v is null, the entry keeps the
            // previous frame's plane.
            if (mRenderEntry == null) {
                mRenderEntry = new RenderEntry();
            }
            mRenderEntry.setTermId(termId);
            mRenderEntry.setFlag(flag);
            mRenderEntry.setFormat(format);
            mRenderEntry.setY(y);
            if (u != null) mRenderEntry.setU(u);
            if (v != null) mRenderEntry.setV(v);
            mRenderEntry.setLength(len);
            Message message = new Message();
            message.what = 20230205;
            message.obj = mRenderEntry;
            mHandler.sendMessage(message);
        }
        int selectType = isMediaCodec(termId, cameraId);
        // A frame is rendered only if its stream is selected and open, or if it belongs to the
        // local USB camera id. Only H.264 and H.265 frames are also passed to the decoder.
        if (selectType > 0 || termId == BaseConfiguration.defalutCamera.default_local_usb_camerID) {
            if(format == SR_VIDEO_RAW_FORMAT_TYPE.SR_FORMAT_RAW_TYPE_264.getValue() || format == SR_VIDEO_RAW_FORMAT_TYPE.SR_FORMAT_RAW_TYPE_265.getValue())
                VideoFramesUtil.getInstance().onRenderDecodeData(termId, cameraId, flag, format, y, u, v, width, height, len, selectType);
            SRLayoutManager.getInstance().onRender(mScrollLayout, 10001, termId, cameraId, flag, format, y, u, v, width, height, len);
        } else {
            log.E("ANR排查===码流跟踪：解码器个数====该流已经关闭，不渲染了===" + termId + "_" + cameraId+ "===selectType: " + selectType);
        }
    }
    private void requestShareIframe(int u_32ssrc) {
        // A key frame is requested only when a share time is recorded (not -1) and someone else is
        // sharing. Otherwise, pending 20230206 messages are removed so no further requests are
        // queued.
        if (SPUtilForTv.getInstance().getShareTime().longValue() != -1L && ShareUtils.isOtherShare()) {
            int shareUserId = u_32ssrc;
            // -1 means no sender was given; the presenter's current share user is used instead.
            if (shareUserId == -1) {
                shareUserId = SRVideoPresenter.getInstance().getShareUserId();
            }
            log.E("请求I帧了111111111111111111  shareUserId: " + shareUserId);
            RtcEngine.getIns().getRtcEngine().getRoomControlMgr().requestKeyFrame(shareUserId, 31);
            // Resets the share time so the next request waits for a new share time to be recorded.
            SPUtilForTv.getInstance().putShareTime(SPUtilForTv.DEFAULT);
        } else {
            mHandler.removeMessages(20230206);
        }
    }

    @Override
    public void onStartShare(boolean success) {
        if(!success) {
            // The failure toast appears only if the loading dialog is still showing, so this check
            // must run before showLoadingDialog(false).
            if(DialogUtil.dialogIsShow(loadingDialog)) showCommonToast(getResources().getString(R.string.galmevel_fail_reason));
        }
        setVisibilitySubTitle();
        showLoadingDialog(false);
        // The subtitle and loading dialog are updated even when the control view is absent.
        if (mControlVideoScene == null) return;
        if (success) {
            log.E("onStartShare():...本地共享成功...");
            showOrHideVideoWarteMarkView(false);
            mControlVideoScene.updateShareIcons(true);

            if (SRVideoPresenter.getInstance().isScreenShare()) {
                log.E("创建共享标注view:  " + (mShareScreenLabelManager == null));
                // The label manager is created once and reused, but init runs on every successful
                // screen share.
                if (mShareScreenLabelManager == null)
                    mShareScreenLabelManager = new ShareScreenLabelManager(this);
                mShareScreenLabelManager.init();
                int shareUserId = SRVideoPresenter.getInstance().getShareUserId();
                MemberInfo member = SRVideoPresenter.getInstance().getMemberInfoBySuid(shareUserId);
                // Stays 0 when the share user's member info is not found.
                int shareTermId = 0;
                if (member != null)
                    shareTermId = member.getUserId();
                log.E("创建共享标注view..." + "shareUserId:" + shareUserId + "  shareTermId:" + shareTermId);
                mShareScreenLabelManager.setShareTerm(SRVideoPresenter.getInstance().getCurrentUserId(), shareTermId);
            } else {
                SRVideoPresenter.getInstance().startOrStopOwnShareVideoSence(true);
            }

            // The share time limit applies only to this user's own share; a limit of 0 starts no
            // timer. The old timer is stopped before a new one starts.
            if (ShareUtils.isOwnShare() && SRVideoPresenter.getInstance().getShareConfig().getShareLimitTimes()!= 0) {
                stopTimer(SRVideoPresenter.getInstance().isScreenShare());
                startTimer(SRVideoPresenter.getInstance().getShareConfig().getShareLimitTimes());
            }

        }
    }
}
