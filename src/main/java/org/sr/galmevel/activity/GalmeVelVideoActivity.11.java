package org.sr.galmevel.activity;
import android.content.res.Configuration;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;
import java.util.Observer;

import org.sr.huijian.video.srlayout.business.SRLayoutManager;
import org.sr.huijian.video.srlayout.business.ScreenManage;
import org.sr.huijian.video.srlayout.event.DriveChangeEvent;
import org.sr.huijian.video.srlayout.event.LabelEvent;
import org.sr.huijian.video.srlayout.util.SRVideoPubUntil;
import org.sr.huijian.video.srlayout.view.PageControlView;
import org.sr.present.business.SRVideoPresenter;
import org.sr.present.business.main.MainPresenter;
import org.sr.present.callback.CallBack;
import org.sr.present.util.PageModeUtil;
import org.sr.present.util.ShareUtils;
import org.sr.present.view.BaseMvpActivity;
import org.sr.present.view.main.IMainPage;
import org.sr.galmevel.R;
import org.sr.galmevel.config.PaasUiConfigure;
import org.sr.galmevel.orientation.OrientationDetector;
import org.sr.galmevel.paasEvent.HuiJianSDKEvent;
import org.sr.galmevel.term.ParticipantListViewUtil;
import org.sr.galmevel.util.InMeetingUtil;
import org.sr.galmevel.util.LiveSetUtil;
import org.sr.galmevel.util.ViewUtils;
import org.sr.galmevel.view.FootFrameLayout;
import org.sr.galmevel.view.HeadFrameLayout;
import org.sr.galmevel.view.ScrollTextView;
import org.sr.galmevel.view.VideoControlScene;
import org.sr.galmevel.view.dialog.ApplyCASDialogUtil;
import org.sr.galmevel.view.dialog.CameraPopupWindowUtil;
import org.sr.galmevel.view.dialog.EndOrLeaveMeetingDialogUtil;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RTerSubtitleBean;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RVideoInfo;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayouts;
import org.fenratia.huijian.hd.basemodule.listener.onHdmiScreenListener;
import org.fenratia.huijian.hd.basemodule.modules.srlayout.view.ScrollLayout;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.ScreenUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.pub.PubLogUtil;

public class GalmeVelVideoActivity extends BaseMvpActivity<MainPresenter> implements IMainPage,
        View.OnClickListener, OrientationDetector.onOrientationChanged, Observer, onHdmiScreenListener {

    private static SRLog log;
    private RelativeLayout meetLoading;
    private RelativeLayout meetWaiting;
    private int mScreenW;
    private int mScreenH;
    private ScrollLayout mScrollLayout;
    private HeadFrameLayout mHeadLayout;
    private FootFrameLayout mFootLayout;
    private PageControlView mPageControl;
    private TextView mMeetPrompt;
    private ScrollTextView tvSubtitle;
    private static MeetHandler mHandler;
    private ImageView meetLoadingImg;
    private LinearLayout btnBackSpeaker;
    private LinearLayout lineupLayout;
    private Button mMeetLineupCancel;
    private boolean isCancelLineUp;
    private boolean isAudience;
    private int mHeadH;
    private int mFootH;
    private RTerSubtitleBean mRTerSubtitleBean;
    private boolean isSelfEndOrLeave = false;
    private VideoControlScene mControlVideoScene;
    private boolean isShowMicToast;

    private void isShowLoading(boolean isShow) {
        log.E("GalmeVelVideoActivity:isShowLoading....." + isShow + ",meetState="
                + SRVideoPresenter.getInstance().getMeetState() + "   "
                + (lineupLayout != null ? lineupLayout.getVisibility() == View.VISIBLE : "\u4e3a\u7a7a"));
        ViewUtils.setVisibility(meetLoading, (isShow ? View.VISIBLE : View.GONE));
        if (isShow) {
            SRVideoPubUntil.getInstance().startLoadingAnimation(this, meetLoadingImg);
            // The queue panel shows when InMeetingUtil reports queuing and the user has not
            // cancelled, or when the panel is already VISIBLE. An INVISIBLE panel left by a cancel
            // does not count.
            if ((InMeetingUtil.isInMeetLineUp() && !isCancelLineUp)
                    || lineupLayout.getVisibility() == View.VISIBLE) {// waiting in the join queue
                log.E("GalmeVelVideoActivity:isShowLoading...\u6392\u961f\u5165\u4f1a..");

                ViewUtils.setVisibility(lineupLayout, View.VISIBLE);
                // Margins are picked per orientation. This runs again from the delayed step after
                // every rotation, so the panel is re-laid out for the new orientation.
                if (DisplayUtil.isLandScape(EnContext.get())) {
                    ViewUtils.setRelativeLayoutMarginBottom(lineupLayout,
                            R.dimen.galmevel_dp_15);
                    ViewUtils.setLinearLayoutMarginTop(mMeetLineupCancel,
                            R.dimen.galmevel_dp_20);
                } else {
                    ViewUtils.setRelativeLayoutMarginBottom(lineupLayout,
                            R.dimen.galmevel_dp_124);
                    ViewUtils.setLinearLayoutMarginTop(mMeetLineupCancel,
                            R.dimen.galmevel_dp_56);
                }
            } else {
                log.E("GalmeVelVideoActivity:isShowLoading...\u6b63\u5e38\u4f1a\u8bae..");
                ViewUtils.setVisibility(lineupLayout, View.GONE);
            }
        } else {
            SRVideoPubUntil.getInstance().stopLoadingAnimation(meetLoadingImg);
            // When the loader hides in driver mode, the bars go through HideOrShowMenuLayout with
            // false and are not forced visible.
            if (PageModeUtil.isDriverMode()) {
                HideOrShowMenuLayout("DriverMode", false, mFootLayout, mHeadLayout);
            } else {
                ViewUtils.setVisibility(View.VISIBLE, mFootLayout, mHeadLayout);
            }
            ViewUtils.setVisibility(lineupLayout, View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnBackSpeaker) {
            if (mScrollLayout != null) {
                // The page to snap to depends on the glide direction: page 1 when
                // BaseAppConfigure.CurrentGlideDirection is 10086, otherwise page 0. The page
                // indicator gets the same index and the current child count, so the two stay in
                // step.
                int position = (BaseAppConfigure.CurrentGlideDirection == 10086) ? 1 : 0;
                mScrollLayout.snapToScreen(position);
                if (mPageControl != null) mPageControl.setPageControl(position, mScrollLayout.getChildCount());
            }
            ViewUtils.setVisibility(btnBackSpeaker, View.GONE);

        } else if (v.getId() == R.id.mCancelWait) {
            PubLogUtil.writeToFile("", "\u9000\u51fa\u547c\u53eb\u7b49\u5f85...");

            EndOrLeaveMeetingDialogUtil.getInstance().exitMeetWaiting(GalmeVelVideoActivity.this, new CallBack<Boolean>() {
                @Override
                public void getResult(Boolean aBoolean) {
                    isSelfEndOrLeave = aBoolean;
                    PubLogUtil.writeToFile("", "\u9000\u51fa\u547c\u53eb\u7b49\u5f85...aBoolean:" + aBoolean);
                }
            });
        } else if (v.getId() == R.id.btnApplySpeak) {
            log.E("\u6253\u5f00\u53c2\u4f1a\u4eba\u9875\u9762  openTermList");
            ParticipantListViewUtil.getInstance().showParticipantListDialog(GalmeVelVideoActivity.this, SRVideoPresenter.getInstance().isChairmanHost());
            if (CommonUtils.isPad()) {
                // On pads the handler also gets message 22032916. The rotation path posts the same
                // code in driver mode on mobile.
                mHandler.sendEmptyMessage(22032916);
            }
        } else if (v.getId() == R.id.btn_cancel) {// cancel queued joining
            // INVISIBLE together with isCancelLineUp means a later isShowLoading(true) takes the
            // normal-meeting branch and sets the panel to GONE, even while InMeetingUtil still
            // reports a queue.
            ViewUtils.setVisibility(lineupLayout, View.INVISIBLE);
            mMeetPrompt.setText(getResources().getString(R.string.galmevel_cancel_joining_meet));
            isCancelLineUp = true;
            // The follow-up step is left to the handler as message 220817, 5000 ms after the
            // cancel. Until then the cancel prompt set above stays in mMeetPrompt.
            mHandler.sendEmptyMessageDelayed(220817, 5000);
        }
    }

    private void cancelReconnect() {
        // The flag is set before leaveRoom, so code that reads isSelfEndOrLeave during the leave
        // already sees true. The reconnect and auxiliary screen are torn down only on box
        // platforms.
        isSelfEndOrLeave = true;
        if (PlatFormTypeUtil.isBox()) {
            ScreenManage.getInstance().setReconnectVisiable(View.GONE);
            ScreenManage.getInstance().destoryAuxiliaryScreenDisplay(true);
            ScreenManage.getInstance().startorDestoryTVAppSecondActivity(this);
        }
        SRVideoPresenter.getInstance().leaveRoom();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Android requires the super call; skipping it throws SuperNotCalledException.
        super.onConfigurationChanged(newConfig);
        updateOnConfigurationChanged(newConfig);
    }

    private void updateOnConfigurationChanged(Configuration newConfig) {
        mScreenW = DisplayUtil.getScreenWidthPixels(EnContext.get());
        mScreenH = DisplayUtil.getScreenHeightPixels(EnContext.get());
        log.E("onConfigurationChanged: mScreenH:   " + mScreenH + "  mScreenW:  " + mScreenW);

        // Labeling on one's own share is stopped on every rotation. The presenter flag is cleared
        // before the label event stops.
        if (ShareUtils.isOwnShare() && SRVideoPresenter.getInstance().isLabeling()) {
            SRVideoPresenter.getInstance().setLabeling(false);
            LabelEvent.getInstance().stopLabel();
        }

        if (ShareUtils.isOtherShare()) {
            // Marks on another party's share are cleared only when a share config exists and
            // allows marking.
            if (ShareUtils.shareConfigSwitch() != null && ShareUtils.shareConfigSwitch().isAllowMark()) {
                SRLayoutManager.getInstance().stopShareClearLabel(mScrollLayout);
            }
        }

        ScreenUtil.getScreenOrientation(this);
        RLayouts mRLayouts = SRVideoPresenter.getInstance().getCurrentLayout();
        // If there is no current layout, or no layout matches the new orientation, the orientation
        // switch is skipped.
        if (mRLayouts != null) {
            RLayouts layoutModel = SRLayoutManager.getInstance().getXmlRLayouts("GalmeVelVideoActivity:updateOnConfigurationChanged()", this,
                    mRLayouts, newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE, SRVideoPresenter.getInstance().isAudience());
            if (layoutModel != null) {
                SRVideoPresenter.getInstance().switchScreenOrientation(layoutModel);
            }
        }
        DriveChangeEvent.getInstance().onScreenLand(newConfig.orientation
                == Configuration.ORIENTATION_LANDSCAPE);

        setCurrentWaitState(meetWaiting.getVisibility());
        // The subtitle is stopped now. The delayed step restarts it only for non-audience members
        // whose subtitle bean is still set.
        if (mRTerSubtitleBean != null) stopTerSubtitle(false);

        // Everything in this runnable runs 100 ms after the rotation. The screen size is read
        // again inside it, replacing the values read above.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                addControlView();
                mScreenW = DisplayUtil.getScreenWidthPixels(EnContext.get());
                mScreenH = DisplayUtil.getScreenHeightPixels(EnContext.get());
                // The loader keeps its current visibility, but its queue-panel margins are
                // reapplied for the new orientation.
                isShowLoading(meetLoading.getVisibility() == View.VISIBLE);
                // Driver mode on mobile sends 22032916 to the handler instead of resetting the
                // icon positions.
                if (PageModeUtil.isDriverMode() && PlatFormTypeUtil.isMobile()) {
                    mHandler.sendEmptyMessage(22032916);
                } else {
                    resetIconStatus("onConfigurationChanged");
                }

                setVisibilitySubTitle();
                if (tvSubtitle != null && mRTerSubtitleBean != null
                        && !SRVideoPresenter.getInstance().isAudience()) {
                    startTerSubtitle(mRTerSubtitleBean);
                }
            }
        }, 100);
        // Popups and dialogs are adjusted right away, before the delayed step runs.
        CameraPopupWindowUtil.getInstance().changeCameraPopupWindow(this, mFootLayout, mHeadLayout,
                mControlVideoScene);
        changeSharePicPopupWindow();
        changeMoreSetupPopupWindow();

        EndOrLeaveMeetingDialogUtil.getInstance().onConfigurationChanged();
        LiveSetUtil.getInstance().onConfigurationChangedToStopLive();
        ApplyCASDialogUtil.getInstance().onConfigurationChanged();
        changeOtherShareDialog();
        changeJoinUrlDialog();
        changeSpeakerDeviceDialog();
    }

    public void resetIconStatus(String text) {
        log.E("resetIconStatus:  " + text);
        // A visible foot bar gives resetMainTagViewPosition(false) and a GONE one gives true. An
        // INVISIBLE or null foot bar leaves the positions unchanged.
        if (mFootLayout != null && mFootLayout.getVisibility() == View.VISIBLE) {
            resetMainTagViewPosition(false);
        } else if (mFootLayout != null && mFootLayout.getVisibility() == View.GONE) {
            resetMainTagViewPosition(true);
        }
    }

    // Suppresses mic toasts for one second
    private void setMicToast() {
        if (mHandler != null) {
            // With no handler the flag is left as it is. Calls within the same second each post
            // their own restore, so the first restore re-enables toasts one second after the
            // earliest call.
            isShowMicToast = false;
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isShowMicToast = true;
                }
            }, 1000);
        }
    }

    /**
     * Chooses how a meeting message is shown. FORCE_MUTE, UN_FORCE_MUTE and SETMASTER return early
     * with their own display. Other messages reach the tip list only when non-empty, isCheckBack
     * is set and the user is not sharing.
     */
    public void showMsg(PaasUiConfigure.MsgFlag msgFlag) {
        try {
            boolean isHost = SRVideoPresenter.getInstance().isMasterOrCoHost();
            boolean isSelfMaster = SRVideoPresenter.getInstance().isMaster();
            log.E("GalmeVelVideoActivity  \u63d0\u793a\u4fe1\u606f\u5f53\u524d\u9ea6\u514b\u98ce\u72b6\u6001: " + SRVideoPresenter.getInstance().getMicState() + "   " + SRVideoPresenter.getInstance().getHandsUpStatus());
            log.E("GalmeVelVideoActivity  \u63d0\u793a\u4fe1\u606f\u70b9\u540d: " + SRVideoPresenter.getInstance().isRollCall()
                    + "    isMaster: " + isSelfMaster + " isMasterOrCoHost:" + isHost);
            log.E("GalmeVelVideoActivity  \u63d0\u793a\u4fe1\u606fmsgFlag: " + msgFlag);
            String msg = "";
            switch (msgFlag) {
                case UNMUTE:
                    // On boxes a host gets nothing, while a non-host gets the message through the
                    // tip list.
                    if (PlatFormTypeUtil.isBox()) {
                        if (!isHost) {
                            msg = getResources().getString(R.string.galmevel_prestener_un_mute);
                        } else {
                            return;
                        }
                    } else {
                        // On other platforms a non-host gets a centre message, shown only while
                        // isShowMicToast is true. A host falls through with an empty message, so
                        // nothing is added.
                        if (!isHost) {
                            msg = getResources().getString(R.string.galmevel_prestener_open_mic);
                            if (isShowMicToast) {
                                showMsgCenter(msg);
                            }
                            return;
                        }
                    }
                    break;
                case MUTE:
                    if (PlatFormTypeUtil.isBox()) {
                        if (!isHost) {
                            msg = getResources().getString(R.string.galmevel_prestener_mute);
                        } else {
                            return;
                        }
                    } else {
                        if (!isHost) {
                            log.E("\u5f53\u524d\u9ea6\u514b\u98ce\u72b6\u6001: " + SRVideoPresenter.getInstance().getMicState());
                            msg = getResources().getString(R.string.galmevel_prestener_close_mic);
                            if (isShowMicToast) {
                                showMsgCenter(msg);
                            }
                            return;
                        }
                    }
                    break;
                case ALL_MUTE:
                    msg = getResources().getString(R.string.galmevel_prestener_all_mute);
                    break;
                case ALL_UN_MUTE:
                    msg = getResources().getString(R.string.galmevel_prestener_all_un_mute);
                    break;
                case AGREE_HAND_UP:
                    msg = getResources().getString(R.string.galmevel_master_agree_apply_speak);
                    break;
                case REFUSE_HAND_UP:
                    msg = getResources().getString(R.string.galmevel_master_refuse_apply_speak);
                    break;
                case SETMASTER:
                    log.E("\u8bbe\u7f6e\u4e3b\u6301\u4eba  " + isSelfMaster);
                    // A non-master still reaches showMsgCenter, with an empty message.
                    if (isSelfMaster) {
                        msg = getResources().getString(R.string.galmevel_you) +
                                getResources().getString(R.string.galmevel_prestener_set_master);
                    }
                    showMsgCenter(msg);
                    return;
                case FORCE_MUTE:
                    msg = getResources().getString(R.string.galmevel_chair_force_mute);
                    showCommonToast(msg);
                    return;
                case UN_FORCE_MUTE:
                    msg = getResources().getString(R.string.galmevel_chair_cancel_force_mute);
                    showCommonToast(msg);
                    return;
            }
            log.E("\u63d0\u793a\u6d88\u606f\u7684:     " + StringUtil.isEmptyOrNull(msg) + "   " + BaseConfiguration.isCheckBack + "    " + ShareUtils.isOwnShare());
            if (!StringUtil.isEmptyOrNull(msg) && BaseConfiguration.isCheckBack && !ShareUtils.isOwnShare()) {
                addTipList(msg);
            }
        } catch (NullPointerException e) {
            log.E("\u63d0\u793a\u6d88\u606f\u7684error:  " + e.getMessage());
            e.printStackTrace();
        }
    }

    // Attaches the head and foot control bars for the current orientation
    private void addControlView() {
        try {
            // The control scene is created once and reused on every later call, including after
            // rotations.
            if (mControlVideoScene == null) {
                mControlVideoScene = VideoControlScene.getInstance(this);
            }
            boolean isLandScape = DisplayUtil.isLandScape(EnContext.get());
            // The window bar status is passed true only in portrait.
            ScreenUtil.setWindowBarStatus(this, !isLandScape);
            mControlVideoScene.updateHeadAndFootView(DisplayUtil.isLandScape(EnContext.get()));

            if (mHeadLayout != null) {
                mHeadLayout.addView(mControlVideoScene.getHeadView());
            }
            if (mFootLayout != null) {
                mFootLayout.addView(mControlVideoScene.getFootView());
                mControlVideoScene.setShowFootView(true);
            }
            mControlVideoScene.setAudienceState();
            // Bar heights are read after the views were updated for the current orientation.
            mFootH = mControlVideoScene.getFootHeight();
            mHeadH = mControlVideoScene.getHeadHeight();
            // The camera counts as off when the presenter has no video state.
            boolean isLoaclOpen = false;
            RVideoInfo rVideoInfo = SRVideoPresenter.getInstance().getVideoState();
            if (rVideoInfo != null) isLoaclOpen = rVideoInfo.isCameraOn();
            mControlVideoScene.updateLoacalVideo(isLoaclOpen, "addControlView");
            mControlVideoScene.updateMeetTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadingDisplay(boolean show) {
        log.E("displayLoading  " + show);
        mScreenW = DisplayUtil.getScreenWidthPixels(EnContext.get());
        mScreenH = DisplayUtil.getScreenHeightPixels(EnContext.get());
        // The show flag travels as a boxed Boolean in msg.obj under code 221101. The loader is
        // changed by the handler, not in this method.
        Message msg = new Message();
        msg.what = 221101;
        msg.obj = show;
        mHandler.sendMessage(msg);
    }

    @Override
    public void onErrorDisplay(int errorCode, String msg) {
        // The error and room state 2 are reported before finish, so listeners hear of them while
        // the activity still exists.
        HuiJianSDKEvent.getInstance().onRoomError(errorCode, msg);
        HuiJianSDKEvent.getInstance().onRoomState(2);
        finish();
    }

    @Override
    public void onMsgDisplay(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
