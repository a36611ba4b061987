package org.sr.galmevel.activity;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.sr.hj.rtc.api.contant.SR_CFG_SELECT_VIDEO_STREAM;
import com.sr.hj.rtc.api.model.room.TermInfo;
import com.sr.galmevel.rtcvideo.business.util.rom.FloatWindowManager;
import com.sr.galmevel.rtcvideo.util.layout.BindLayoutUtil2;
import com.fenratia.galmevel.base.util.log.SRLog;
import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

import org.sr.huijian.video.srlayout.business.SRLayoutManager;
import org.sr.huijian.video.srlayout.business.ScreenManage;
import org.sr.huijian.video.srlayout.event.LabelEvent;
import org.sr.present.business.SRVideoPresenter;
import org.sr.present.business.audio.AudioSubPresenter;
import org.sr.present.business.main.MainPresenter;
import org.sr.present.configure.ShareConfigChange;
import org.sr.present.util.PageModeUtil;
import org.sr.present.util.ShareUtils;
import org.sr.present.view.BaseMvpActivity;
import org.sr.present.view.main.IMainPage;
import org.sr.galmevel.R;
import org.sr.galmevel.listener.OnClickShareApplyListener;
import org.sr.galmevel.manager.ShareScreenLabelManager;
import org.sr.galmevel.orientation.OrientationDetector;
import org.sr.galmevel.util.DialogUtil;
import org.sr.galmevel.util.RequestShareUtil;
import org.sr.galmevel.view.dialog.ConfirmDialog;
import org.sr.galmevel.view.share.OtherSharingDialog;
import org.sr.galmevel.view.share.ShareMeetingPopupWindow;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.CasMemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RAnnotationInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RNetWorkQuality;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RScreenConfig;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RScreenShotStats;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayouts;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectOptionsExtender;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RTermVideoOptionsExtender;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.listener.onHdmiScreenListener;
import org.fenratia.huijian.hd.basemodule.modules.srlayout.view.ScrollLayout;
import org.fenratia.huijian.hd.basemodule.permission.PermissionTool;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.rom.MiuiUtils;
import org.fenratia.huijian.hd.basemodule.util.rom.RomUtils;
import org.fenratia.pub.PubLogUtil;

/**
 * In-meeting activity. It handles share requests and share config changes, labels, CAS audience
 * layouts, roll call, camera failure and network quality callbacks.
 */
public class GalmeVelVideoActivity extends BaseMvpActivity<MainPresenter>
        implements IMainPage, View.OnClickListener, OrientationDetector.onOrientationChanged,
        Observer, onHdmiScreenListener {
    public static final String TAG = "GalmeVelVideoActivity" + "_多布局_会中";
    private static SRLog log;
    private ConfirmDialog cameraFailDialog;
    private MemberInfo mMemberInfo;
    private MemberInfo mBindMemberInfo;
    private ScrollLayout mScrollLayout;
    private Handler mWorkHandler;
    private OtherSharingDialog otherSharingDialog;
    private ShareMeetingPopupWindow shareDialog;

    private ShareScreenLabelManager mShareScreenLabelManager;

    @Override
    public void onRequestShare(final int userId) {
        if (PlatFormTypeUtil.isBox()) {
            return;
        }
        // When this device is sharing its own screen, the label control is hidden before the
        // request is handled.
        if (ShareUtils.isOwnShare() && ShareUtils.isScreenShare()) {//存在共享，先隐藏提示控件
            if (mShareScreenLabelManager != null) {
                mShareScreenLabelManager.onScreenShareHideLabel();
            }
        }
        writeToFile("有人请求共享  " + userId + "  " + (ShareUtils.isOwnShare() && ShareUtils.isScreenShare()) + "   isCheckBack:" + BaseConfiguration.isCheckBack);
        // With isCheckBack set, the prompt is shown directly. Otherwise requestBackFront decides
        // whether to refuse, bring the activity forward, or prompt.
        if (BaseConfiguration.isCheckBack) {
            RequestShareUtil.requestShare(SRVideoPresenter.getInstance().getUserInfo(userId).getUserName(), getResources().getString(R.string.galmevel_request_project_is_agree), userId, 10);
        } else {
            requestBackFront(userId, new OnClickShareApplyListener() {
                @Override
                public void onShareRequest() {
                    log.E("有人请求共享.....显示弹框.....userId:" + userId);
                    RequestShareUtil.requestShare(SRVideoPresenter.getInstance().getUserInfo(userId).getUserName(), getResources().getString(R.string.galmevel_request_project_is_agree), userId, 10);
                }
            });
        }
    }

    /**
     * 后台收到申请...返回前台
     *
     * @param userId
     */
    private void requestBackFront(final int userId, OnClickShareApplyListener onClickListener) {
        // Box platforms, and platforms that are both 3288 and 3c, prompt at once without bringing
        // the activity to the front.
        if (BaseConfiguration.isCheckBack || (PlatFormTypeUtil.is3288() && PlatFormTypeUtil.is3c())) {
            if (onClickListener != null) {
                onClickListener.onShareRequest();
            }
        } else {
            log.E("SRVideoActivity..后台收到申请....返回前台....");
            boolean isShareRefuse = false;

            // On Android P and later (RedMi6Pro excluded), a request is refused at once when MIUI
            // lacks the background start permission, or otherwise when the float window permission
            // is missing. The activity is still brought to the front afterwards.
            if (!PlatFormTypeUtil.isRedMi6Pro() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                boolean hasBackgroundPermission = MiuiUtils.hasBackgroundStartPermissionInMIUI(this);
                if (RomUtils.checkIsMiuiRom() && !hasBackgroundPermission) {
                    writeToFile("SRVideoActivity..后台收到申请....小米系列手机:如果在无权限情况下，默认拒绝共享申请");
                    SRVideoPresenter.getInstance().rspUserShareApply(userId, false);
                    isShareRefuse = true;
                } else {
                    boolean hasFloatPermission = FloatWindowManager.getInstance().checkPermission(this);
                    writeToFile("SRVideoActivity..后台收到申请....如果在无权限情况下，默认拒绝共享申请...hasFloatPermission：" + hasFloatPermission);
                    if (!hasFloatPermission) {
                        SRVideoPresenter.getInstance().rspUserShareApply(userId, false);
                        isShareRefuse = true;
                    }
                }
            }

            writeToFile("SRVideoActivity..后台收到申请....返回前台....isShareRefuse:" + isShareRefuse);
            Intent intent = new Intent(this, GalmeVelVideoActivity.class);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setAction(Intent.ACTION_MAIN);
            // REORDER_TO_FRONT brings a running instance of this activity to the front of its task
            // instead of stacking another one.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);

            // The prompt is skipped after an automatic refusal, so the user is never asked about a
            // request already answered.
            if (!isShareRefuse && onClickListener != null) {//如果是未拒绝共享 则回调到外面执行弹框
                onClickListener.onShareRequest();
            }
        }
    }

    @Override
    public void onShareConfigChange(ShareConfigChange change) {
        log.E("共享配置发生变化  " + change);
        EventBusHander.getInstance().handMessageEvent("update_share_properties", change);
        if (change == ShareConfigChange.SAHRE_PAUSE_OR_RESUME) {
            // Pause or resume reflows the layout only on mobile in large or audience mode, or on
            // box.
            if (PlatFormTypeUtil.isMobile() && (PageModeUtil.isLargeMode() || PageModeUtil.isAudienceMode())) {
                SRLayoutManager.getInstance().onShareConfigChange(mScrollLayout, "onShareConfigChange:pauseOrResume");
            }
            if (PlatFormTypeUtil.isBox()) {
                SRLayoutManager.getInstance().onShareConfigChange(mScrollLayout, "onShareConfigChange:pauseOrResume");
            }
        } else if (change == ShareConfigChange.SHARE_TIME) {
            // The previous timer is always stopped first, so a changed limit never leaves an old
            // timer running.
            stopTimer(SRVideoPresenter.getInstance().isScreenShare());//先停止上一次定时器
            // A limit of 0 means no time limit. The timer stays stopped.
            if (SRVideoPresenter.getInstance().getShareConfig().getShareLimitTimes() == 0) {//0代表不限制时间
                return;
            }
            startTimer(SRVideoPresenter.getInstance().getShareConfig().getShareLimitTimes());//开启新定时器
        } else if (change == ShareConfigChange.SAHRE_LABEL_ENABLE) {
            if (PlatFormTypeUtil.isMobile() && PageModeUtil.isLargeMode()) {
                // The toast shows only when marking has just been disallowed while the user is
                // labeling. The layout is refreshed either way.
                if (!SRVideoPresenter.getInstance().getShareConfig().isAllowMark() && SRVideoPresenter.getInstance().isLabeling()) {
                    showCommonToast(getResources().getString(R.string.galmevel_forbid_label));
                }
                SRLayoutManager.getInstance().onShareConfigChange(mScrollLayout, "onShareConfigChange:labelEnable");
            }
        } else if (change == ShareConfigChange.SHARE_CONFIG) {
            log.E("OnRecvConfSharePropertiesChange::onShareConfigChange::共享配置信息....");
            EventBusHander.getInstance().handMessageEvent("change_share_par", "");
        } else {
            // Any other change closes the share popup.
            DialogUtil.closePopUpWindow(shareDialog);
        }
    }

    @Override
    public void onCASShareConfigChange(ShareConfigChange change) {
        log.E("CAS共享配置发生变化  " + change);
        if (change == ShareConfigChange.SAHRE_PAUSE_OR_RESUME) {
            if (PlatFormTypeUtil.isMobile() && (PageModeUtil.isLargeMode() || PageModeUtil.isAudienceMode())) {
                SRLayoutManager.getInstance().onShareConfigChange(mScrollLayout, "onShareConfigChange:pauseOrResume");
            }
            if (PlatFormTypeUtil.isBox()) {
                SRLayoutManager.getInstance().onShareConfigChange(mScrollLayout, "onShareConfigChange:pauseOrResume");
            }
        }
    }

    @Override
    public void onAnnotationConfirm(RAnnotationInfo annotationInfo) {
        // Labels during a screen share go to the label manager. Labels during an image share go to
        // the layout.
        if (SRVideoPresenter.getInstance().isScreenShare()) {
            log.E("SRVideoActivity.....OnScreenDrawLabelCallBack....屏幕共享收到标注.......");
            if (mShareScreenLabelManager != null) {
                mShareScreenLabelManager.addLabel(annotationInfo);
            }
        } else {
            log.E("SRVideoActivity....OnScreenDrawLabelCallBack.....图片共享收到标注.......");
            SRLayoutManager.getInstance().acceptAddWatchLabel(annotationInfo, mScrollLayout);
        }
    }

    @Override
    public void onScreenShotConfirm(RScreenShotStats RScreenShotStats) {
        // A null stats object is ignored. A screen share only resizes the label area, while other
        // shares start or stop the shot.
        if (RScreenShotStats != null) {
            if (SRVideoPresenter.getInstance().isScreenShare()) {
                if (mShareScreenLabelManager != null) {
                    mShareScreenLabelManager.updateScreen(RScreenShotStats.getShotWidth(), RScreenShotStats.getShotHeight());
                }
            } else {
                if (RScreenShotStats.isShot()) {
                    startShot();
                } else {
                    stopShot();
                }
            }
        }
    }

    @Override
    public void onStopSendShareDualVideoConfirm() {
        log.E("收到主持人停止共享的通知");
        // Labels are cleared before the share stops, then the subtitle and the other-sharing
        // dialog are updated.
        SRLayoutManager.getInstance().stopShareClearLabel(mScrollLayout);
        stopShare(true);
        showCommonToast(getResources().getString(R.string.galmevel_master_stop_share));

        setVisibilitySubTitle();

        DialogUtil.closeDialog(otherSharingDialog);
    }

    @Override
    public void onScreenShareResponseShare() {
        // Ends labeling, clears this device's own labels and stops the share timer.
        SRVideoPresenter.getInstance().setLabeling(false);
        LabelEvent.getInstance().stopLabel();
        SRLayoutManager.getInstance().clearOwnShareLabel(mScrollLayout);
        stopTimer(true);
    }

    @Override
    public void onOtherShare(final int userId, boolean isStart) {
        int reconnectDuoUserId = SRVideoPresenter.getInstance().getReconnectDuoUserId();
        RScreenConfig screenConfig = SRVideoPresenter.getInstance().getShareConfig();
        final boolean allowMark = screenConfig == null ? false : screenConfig.isAllowMark();
        writeToFile("onOtherShare::.....reconnectDuoUserId:" + reconnectDuoUserId + "  userId:" + userId + "  screenConfig:" + GsonUtil.gsonString(screenConfig));
        // After a reconnect, labels are kept only when the same user is sharing again and marking
        // is allowed. The stored id is reset to 0 in both branches, so the check applies once per
        // reconnect.
        if (reconnectDuoUserId != 0 && reconnectDuoUserId == userId && allowMark) {//断线重连前后共享者相同且允许标注时，不清除标注
            writeToFile("onOtherShare::断线重连前的和当前选看的人是一样的，不清除标注.....");
            SRVideoPresenter.getInstance().setReconnectDuoUserId(0);
        } else {
            SRVideoPresenter.getInstance().setReconnectDuoUserId(0);
            SRLayoutManager.getInstance().stopShareClearLabel(mScrollLayout);
        }
        if (DialogUtil.popUpIsShow(shareDialog) && shareDialog != null) {
            shareDialog.updateShareDialog();
        }
        // When another user stops sharing, labeling is ended and the select list is rebuilt before
        // updateShareVideoScene runs.
        if (!isStart) {//他人停止共享
            SRVideoPresenter.getInstance().setLabeling(false);
            LabelEvent.getInstance().stopLabel();
            closeShare(userId);
        }
        SRVideoPresenter.getInstance().updateShareVideoScene(userId, isStart);
        setVisibilitySubTitle();
        DialogUtil.closeDialog(otherSharingDialog);
    }

    private void closeShare(int userId) {
        //停止共享
        writeToFile("onOtherShare::停止共享.....userId=" + userId);
        // The first entry closes the desktop stream of userId (video id 31). Each cached selection
        // is then sent again so the watched views stay as they were.
        List<RSelectOptionsExtender> selectOptionsExtenders = new ArrayList<>();
        RSelectOptionsExtender selectOptionsExtender = new RSelectOptionsExtender();
        selectOptionsExtender.setTermsrcid(new RTermVideoOptionsExtender(userId, 31));
        selectOptionsExtender.setVideotype(SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_DESKTOP_CLOSE.getValue());
        selectOptionsExtenders.add(selectOptionsExtender);

        //保持选看的人状态
        List<TermInfo> cacheSelectMeetInfos = SRVideoPresenter.getInstance().getCacheSelectMeetInfos();
        if (cacheSelectMeetInfos != null && cacheSelectMeetInfos.size() > 0) {
            for (TermInfo selectVideo : cacheSelectMeetInfos) {
                RSelectOptionsExtender selectOptionsExtender1 = new RSelectOptionsExtender();
                selectOptionsExtender1.setTermsrcid(new RTermVideoOptionsExtender(selectVideo.getSuid(), selectVideo.getCameraVideoId()));
                selectOptionsExtender1.setVideotype(selectVideo.getVideoType());
                selectOptionsExtenders.add(selectOptionsExtender1);
            }
        } else {
            log.E("sdk.....异常保护====cacheSelectVideo is null");
        }
        if (selectOptionsExtenders.size() > 0) {
            log.E("sdk.....异常保护====");
            SRVideoPresenter.getInstance().extendSendSelectToSdk(selectOptionsExtenders);
        }
    }

    @Override
    public void onOtherCASShare(int userId, boolean isStart) {
        PubLogUtil.writeToFile(TAG, "onOtherCASShare...cas共享逻辑..userId:" + userId + "   isStart:" + isStart);
        if (isStart) {
            // Starting uses getCasMembers. Stopping first closes the stream, then uses
            // getCasMember.
            updateCasLayout(false, false, SRVideoPresenter.getInstance().getCasMembers());
        } else {//停止共享
            closeShare(userId);
            updateCasLayout(false, false, SRVideoPresenter.getInstance().getCasMember());
        }
    }

    private void updateCasLayout(boolean isTime, boolean isOwnUi, List<CasMemberInfo> casMembers) {
        log.E("研讨会的观众信息casMembers:   " + GsonUtil.gsonString(casMembers));
        RLayouts audienceRLayouts = null;
        int hdmiScreen = ScreenManage.getInstance().getDisplayScreen();
        // In the own-UI case a layout is built only when the audience has a share. Otherwise null
        // is passed on to updateCASLayout.
        if (isOwnUi) {
            if (SRVideoPresenter.getInstance().audienceHasShare()) {
                audienceRLayouts = SRLayoutManager.getInstance().getAudienceXmlRLayouts("GalmeVelVideoActivity:updateCasLayout(0)", casMembers.size(), hdmiScreen);
            }
        } else {
            if (PlatFormTypeUtil.isBox()) {
                // On box, a count of two members is passed as 104. Other counts, and non-box
                // platforms, pass the member count as it is.
                audienceRLayouts = SRLayoutManager.getInstance().getAudienceXmlRLayouts("GalmeVelVideoActivity:updateCasLayout(1)", casMembers.size() == 2 ? 104 : casMembers.size(), hdmiScreen);
            } else {
                audienceRLayouts = SRLayoutManager.getInstance().getAudienceXmlRLayouts("GalmeVelVideoActivity:updateCasLayout(2)", casMembers.size(), hdmiScreen);
            }
        }
        writeToFile("研讨会的观众布局layout:   " + GsonUtil.gsonString(audienceRLayouts));
        SRVideoPresenter.getInstance().updateCASLayout(isTime, casMembers, audienceRLayouts);
    }

    private void createOrReleaseCas() {
        int hdmiScreen = ScreenManage.getInstance().getDisplayScreen();
        // This runs only when the display screen is 1 and the audience has a share. The mode of
        // layout 10001 chooses the member list, and modes other than the two checked do nothing.
        if (hdmiScreen == 1 && SRVideoPresenter.getInstance().audienceHasShare()) {
            RLayout rLayout = SRVideoPresenter.getInstance().getRLayout(10001);
            log.E("布局键更新小窗口....:   rLayout: " + GsonUtil.gsonString(rLayout));
            if ("lectureMode".equals(rLayout.getLayoutMode())) {
                updateCasLayout(false, true, SRVideoPresenter.getInstance().getShareCasMembers());
            } else if ("fixedScreen".equals(rLayout.getLayoutMode())) {
                updateCasLayout(false, false, SRVideoPresenter.getInstance().getCasMembers());
            }
        }
    }

    @Override
    public void onUserRollCallConfirm(RUserInfo userInfo) {
        mMemberInfo = SRVideoPresenter.getInstance().getMemberInfoBySuid(userInfo.getUserId());
        mBindMemberInfo = BindLayoutUtil2.getInstance().deepCopyByJson(mMemberInfo);
        log.E("onUserRollCallConfirm():.." + "updateRollCallMode... mBindMemberInfo:" + getBindRollCallName());
        SRVideoPresenter.getInstance().updateRollCallMode();
    }

    @Override
    public void onUserStartVideoFailedConfirm() {
        // The cached video state is cleared before the failure dialog is shown.
        SRVideoPresenter.getInstance().setCacheVideoState(false);
        String content = getResources().getString(R.string.galmevel_camera_fail);
        String rightBtnText = getResources().getString(R.string.galmevel_imknow);
        cameraFailDialog = new ConfirmDialog(this, R.style.galmevel_custom_dialog, content, rightBtnText, ConfirmDialog.Type.CAMERA);
        cameraFailDialog.show();
        // Both buttons only close the dialog.
        cameraFailDialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
            @Override
            public void doSubmit() {
                DialogUtil.closeDialog(cameraFailDialog);
            }

            @Override
            public void doCancel() {
                DialogUtil.closeDialog(cameraFailDialog);
            }
        });
        // On AM10, a 5C device kills the camera server instead of rebooting, because it must not
        // be rebooted.
        if (PlatFormTypeUtil.isAM10()) {//am10相机异常处理
            if (PlatFormTypeUtil.is5C()) {//5c不能重启
                EventBusHander.getInstance().handMessageEvent("killCameraServer", "相机打开失败，killCameraServer");
            } else {
                EventBusHander.getInstance().handMessageEvent("reboot_device", "系统相机打开异常，重启设备");
            }
        }
    }

    @Override
    public void onNetworkStatusConfirm(RNetWorkQuality obj) {
        // Without audio permission, and when isCheckBack is false, audio is flagged to be reset on
        // reconnect.
        if (!BaseConfiguration.isCheckBack && !PermissionTool.checkAudioPermission()) {
            AudioSubPresenter.getInstance().setReconnectResetAudio(true);
        }
        Message msg = mWorkHandler.obtainMessage();
        msg.what = 20230203;
        msg.obj = obj;
        // This calls handleMessage directly, so the message runs at once on the current thread and
        // does not go through the handler's queue. The what code must match the case handled by
        // mWorkHandler.
        mWorkHandler.handleMessage(msg);
    }
}
