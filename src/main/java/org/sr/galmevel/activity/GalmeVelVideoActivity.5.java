package org.sr.galmevel.activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import com.sr.hj.rtc.api.model.room.SRConfigureDualVideo;
import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;
import java.util.List;
import java.util.Observer;
import org.sr.huijian.video.srlayout.view.floatview.FloatingView;
import org.sr.present.business.SRVideoPresenter;
import org.sr.present.business.main.MainPresenter;
import org.sr.present.util.PageModeUtil;
import org.sr.present.util.PresentSpUtil;
import org.sr.present.util.ShareUtils;
import org.sr.present.view.BaseMvpActivity;
import org.sr.present.view.main.IMainPage;
import org.sr.galmevel.R;
import org.sr.galmevel.orientation.OrientationDetector;
import org.sr.galmevel.util.ChatSetUtil;
import org.sr.galmevel.util.DialogUtil;
import org.sr.galmevel.util.InMeetingUtil;
import org.sr.galmevel.util.InviteUtil;
import org.sr.galmevel.util.LiveSetUtil;
import org.sr.galmevel.util.SRCommonUtil;
import org.sr.galmevel.util.ViewUtils;
import org.sr.galmevel.view.FootFrameLayout;
import org.sr.galmevel.view.HeadFrameLayout;
import org.sr.galmevel.view.VideoControlScene;
import org.sr.galmevel.view.audio.PadCommonAudioSetDialog;
import org.sr.galmevel.view.dialog.ApplyCASDialogUtil;
import org.sr.galmevel.view.dialog.UvcPtzPopWindowUtil;
import org.sr.galmevel.view.popwindow.MoreSetupPopupWindow;
import org.sr.galmevel.view.stream.PadStreamInfosPopupWindow;
import org.sr.galmevel.view.stream.TVStreamInfosPopupWindow;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RVideoInfo;
import org.fenratia.huijian.hd.basemodule.listener.onHdmiScreenListener;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.util.ServerSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srrtcvideo.contant.Constant;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.pub.SharedPreferencesUtil;

/**
 * In-meeting video screen. It builds the "more" popup, the stream-statistics views and the menu
 * visibility, and branches on platform: box, pad or mobile.
 */
public class GalmeVelVideoActivity extends BaseMvpActivity<MainPresenter> implements IMainPage, View.OnClickListener, OrientationDetector.onOrientationChanged, Observer, onHdmiScreenListener {

    private PadCommonAudioSetDialog audioSetDialog;
    private MoreSetupPopupWindow moreSetupDialog;
    private LinearLayout btnBackSpeaker;
    private ImageButton mBtnUnLockConf;

    private ImageButton mBtnApplySpeak;


    private static SRLog log;

    private VideoControlScene mControlVideoScene;
    private ImageButton mBtnMeetOnlive;
    private ImageButton mBtnMeetRecord;
    private ImageButton mBtnMeetNetwork;
    private LinearLayout casMeetTipLayout;

    private FootFrameLayout mFootLayout;
    private HeadFrameLayout mHeadLayout;


    private PadStreamInfosPopupWindow streamInfosPopupWindow;

    private TVStreamInfosPopupWindow tvStreamInfosPopupWindow;

    private SRConfigureDualVideo dualVideo;


    private static MeetHandler mHandler;


    /**
     * 显示更多弹框
     */
    private void openMoreSetupDialog() {
        // Only NullPointerException is caught here. Any other exception thrown while building the
        // popup reaches the caller.
        try {
            log.E("显示更多弹框===");
            String[] moreSetList = SRCommonUtil.getMoreSetList();
            // A null or empty option list closes any open popup and opens nothing.
            if (moreSetList == null || moreSetList.length <= 0) {
                DialogUtil.closePopUpWindow(moreSetupDialog);
                return;
            }
            // The previous popup is always closed before a new one is created, so the field holds
            // a single live instance.
            DialogUtil.closePopUpWindow(moreSetupDialog);

            boolean isCanChangeCamera = false;
            if (mControlVideoScene != null && mControlVideoScene.getIsCanChangeCamera()) {
                isCanChangeCamera = true;
            }
            // Camera switching is offered only when the scene allows it and more than one video
            // device exists. One device or a null list gives false.
            if (isCanChangeCamera) {
                List<RVideoInfo> rVideoInfoList = SRVideoPresenter.getInstance().getVideoDevices();
                isCanChangeCamera = rVideoInfoList != null && rVideoInfoList.size() > 1;
            }

            moreSetupDialog = new MoreSetupPopupWindow(this, moreSetList, SRVideoPresenter.getInstance().getLockStatus(), SRVideoPresenter.getInstance().getRecordStatus(), SRVideoPresenter.getInstance().getLiveStatus(), isCanChangeCamera, SRVideoPresenter.getInstance().isMasterOrCoHost());
            moreSetupDialog.showPopupWindow(mFootLayout);
            // The chat red dot is applied after showing, from the presenter's current flag.
            moreSetupDialog.updateChatIcon(SRVideoPresenter.getInstance().isChatRedIcon());
            moreSetupDialog.setTVClicklistener(new MoreSetupPopupWindow.TVClickListenerInterface() {
                @Override
                public void stopMeetLive() {
                    SRVideoPresenter.getInstance().setOnLiveStatus(false, null);
                }

                @Override
                public void onCancel() {
                    DialogUtil.closePopUpWindow(moreSetupDialog);
                }
            });
            moreSetupDialog.setClicklistener(new MoreSetupPopupWindow.ClickListenerInterface() {

                @Override
                public void toChangeCamera() {
                    mControlVideoScene.changeCamera();
                }

                @Override
                public void onLockOrUnlockConf(boolean isLock) {
                    // The chairman host gets a toast and no lock request is sent, and the popup
                    // stays open. Otherwise the lock state is sent and the popup closes.
                    if (SRVideoPresenter.getInstance().isChairmanHost()){
                        showCommonToast(getResources().getString(R.string.galmevel_cas_not_lock_meet));
                    }else {
                        SRVideoPresenter.getInstance().lockRoom(isLock);
                        onCancel();
                    }
                }

                @Override
                public void openPtzUvc() {
                    // Acts only on a box, and only while the camera is on. Other platforms do
                    // nothing here.
                    if (PlatFormTypeUtil.isBox()) {
                        if (SRVideoPresenter.getInstance().getVideoState().isCameraOn()){
                            UvcPtzPopWindowUtil.getInstance().openPtzControl(GalmeVelVideoActivity.this,mFootLayout);
                        }else {
                            showCommonToast(getResources().getString(R.string.galmevel_tv_camera_no_open));
                        }
                    }
                }

                @Override
                public void openStreamInfos() {
                    showStreamInfos();
                }

                @Override
                public void onCancel() {
                    DialogUtil.closePopUpWindow(moreSetupDialog);
                }

                @Override
                public void onSetUp() {
                    // The previous pad dialog is closed before a new one replaces it. The dismiss
                    // listener closes it through the same helper.
                    if (CommonUtils.isPad()) {
                        DialogUtil.closeDialog(audioSetDialog);
                        audioSetDialog = new PadCommonAudioSetDialog(GalmeVelVideoActivity.this);
                        audioSetDialog.show();
                        audioSetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                DialogUtil.closeDialog(audioSetDialog);
                            }
                        });
                    } else {
                        startActivity(new Intent(GalmeVelVideoActivity.this, CommonAudioSetActivity.class));
                    }
                }

                @Override
                public void stopMeetLive() {

                    LiveSetUtil.getInstance().stopMeetLive(GalmeVelVideoActivity.this, (ViewGroup) findViewById(R.id.success_tips_layout));
                    if (CommonUtils.isPad()) {
                        mHandler.sendEmptyMessage(22032916);
                    }
                }

                @Override
                public void startMeetLive() {
                    // Pad path only for a non-box pad. The inner isPad check is therefore always
                    // true.
                    if (!PlatFormTypeUtil.isBox() && CommonUtils.isPad()) {
                        LiveSetUtil.getInstance().padStartMeetLive(GalmeVelVideoActivity.this);
                        if (CommonUtils.isPad()) {
                            mHandler.sendEmptyMessage(22032916);
                        }
                    } else {
                        LiveSetUtil.getInstance().startMeetLive(GalmeVelVideoActivity.this);
                    }
                }

                @Override
                public void onChat() {

                    if (!PlatFormTypeUtil.isBox() && CommonUtils.isPad()) {
                        ChatSetUtil.getInstance().padOpenChat(GalmeVelVideoActivity.this);
                        mHandler.sendEmptyMessage(22032916);
                    } else {
                        ChatSetUtil.getInstance().mobileOpenChat(GalmeVelVideoActivity.this);
                    }
                    // The red dot is cleared in both presenter and popup only when it was set.
                    if (moreSetupDialog != null && SRVideoPresenter.getInstance().isChatRedIcon()) {
                        SRVideoPresenter.getInstance().setChatRedIcon(false);
                        moreSetupDialog.updateChatIcon(false);
                    }
                }

                @Override
                public void onInvite() {
                    InviteUtil.toInvite(GalmeVelVideoActivity.this, true);
                }

                @Override
                public void onAllowLabel() {
                    // Passes the current allow-mark state. isAgreeShare inverts it, so "allowed"
                    // becomes "forbidden" and the reverse.
                    boolean isAllow = SRVideoPresenter.getInstance().getShareConfig().isAllowMark();
                    isAgreeShare(isAllow, true);
                }

                @Override
                public void onAudioConnect() {
                    // If the stored "connect_audio" flag is true, a dialog is opened. Otherwise
                    // audio connects at once: a raised hand is lowered first, then the mic is
                    // unmuted and the connected state is recorded.
                    if ((Boolean) SharedPreferencesUtil.getParam(EnContext.get(), "sharedPreferences", "connect_audio", false)) {
                        openConnectAudioDialog();
                    } else {
                        if (SRVideoPresenter.getInstance().getHandsUpStatus()) {
                            SRVideoPresenter.getInstance().changeHandStatus(true);
                        }
                        SRVideoPresenter.getInstance().changeMicState(true);
                        SRVideoPresenter.getInstance().setAudioConnectStatus(true);
                        if (mControlVideoScene != null) {
                            mControlVideoScene.disConnectAudioTip();
                            mControlVideoScene.updateImgMuteStatus();
                            mControlVideoScene.updateImgSpeak("moreSetupDialog.setClicklistener", false, SRVideoPresenter.getInstance().getSpeakerStatus());
                        }
                    }
                    if (CommonUtils.isPad()) {
                        HideOrShowMenuLayout("onAudioConnect", true, mFootLayout, mHeadLayout);  //更新操作菜单显示隐藏
                    }


                }
            });
            if (CommonUtils.isPad()) {
                // The head layout is passed as null, so only the foot layout is hidden while the
                // popup opens.
                HideOrShowMenuLayout("2222", false, mFootLayout, null);  //更新操作菜单显示隐藏
            }

        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }



    /**
     * @desc 获取信息界面点击事件
     **/
    private void showStreamInfos() {
        try {
            log.E("ShareUtil.getInstance().getLocalDomain(mContext):" +ServerSpUtil.getInstance().getLocalDomain());
            // Platform order decides the view: box first, then mobile, then pad.
            if (PlatFormTypeUtil.isBox()) {
                // Stats start on every call, including when an already-open window is kept and the
                // method returns early.
                SRVideoPresenter.getInstance().startMediaStats();
                if (DialogUtil.popUpIsShow(tvStreamInfosPopupWindow)){
                    return;
                }
                tvStreamInfosPopupWindow = new TVStreamInfosPopupWindow(this);
                tvStreamInfosPopupWindow.setTerminalInfo(SRVideoPresenter.getInstance().getCurrentRUserInfo(),ServerSpUtil.getInstance().getLocalDomain());
                tvStreamInfosPopupWindow.showPopupWindow(mFootLayout);
                tvStreamInfosPopupWindow.setClicklistener(new TVStreamInfosPopupWindow.ClickListenerInterface() {
                    @Override
                    public void onCancel() {
                        // On a box, stats stop on cancel only when BaseConfiguration.isStreamInfo
                        // is set. The pad window always stops them.
                        if (BaseConfiguration.isStreamInfo){
                            log.E("......关闭统计信息");
                            SRVideoPresenter.getInstance().stopMediaStats();
                        }
                        DialogUtil.closePopUpWindow(tvStreamInfosPopupWindow);
                    }
                });
            } else if (PlatFormTypeUtil.isMobile()) {
                startActivity(new Intent(this, StreamInfosActivity.class));
            } else if (CommonUtils.isPad()) {
                SRVideoPresenter.getInstance().startMediaStats();
                if (DialogUtil.popUpIsShow(streamInfosPopupWindow)){
                    return;
                }
                streamInfosPopupWindow = new PadStreamInfosPopupWindow(this);
                streamInfosPopupWindow.showPopupWindow(getWindow().getDecorView());
                streamInfosPopupWindow.setClicklistener(new PadStreamInfosPopupWindow.ClickListenerInterface() {
                    @Override
                    public void onCancel() {
                        SRVideoPresenter.getInstance().stopMediaStats();
                        DialogUtil.closePopUpWindow(streamInfosPopupWindow);
                    }
                });
                mHandler.sendEmptyMessage(22032916);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * isAgree is the current allow-mark state, and the new state is its opposite. dualVideo is
     * created once and reset on every call to avtype 0, sharedaudio 0 and not paused.
     */
    private void isAgreeShare(boolean isAgree, boolean isTip) {
        if (dualVideo == null) {
            dualVideo = new SRConfigureDualVideo();
        }
        dualVideo.setAvtype(0);
        dualVideo.setSharedaudio(0);
        dualVideo.setPauseSendDualVideo(false);

        if (isAgree) {
            log.E("..........isAgreeShare.......禁止标注");
            SRVideoPresenter.getInstance().setShareAllowMark(false);
            if (isTip) {
                showCommonToast(getResources().getString(R.string.galmevel_forbid_share_label));
            }
        } else {
            log.E("..........isAgreeShare.......允许标注");
            SRVideoPresenter.getInstance().setShareAllowMark(true);
            if (isTip) {
                showCommonToast(getResources().getString(R.string.galmevel_allow_share_label));
            }
        }
    }





     //========================= 业务回调 ==================================

    private void audienceOrGuestChange(final int type, final String tips, final int obj) {
        // Posted to mHandler so the change runs on the handler's thread, in order with its queued
        // messages.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                log.E("audienceOrGuestChange：   " + tips);
                // agree and upgraded both show the transition view. upgraded also closes the CAS
                // dialog and hides the menu icons first.
                if (type == Constant.CAS.agree.ordinal() || type == Constant.CAS.upgraded.ordinal()) {
                    if (type == Constant.CAS.upgraded.ordinal()) {
                        ApplyCASDialogUtil.getInstance().closeCASDialog();   //关闭CAS弹框
                        hideMeetIcon();  //隐藏操作菜单
                    }
                    mHandler.sendEmptyMessage(22032916);
                    // Every handled branch clears the presidium state. Type values not listed here
                    // do nothing.
                    PresentSpUtil.getInstance().setForPresidiumState(false);
                    updateCasView(View.VISIBLE, tips);
                } else if (type == Constant.CAS.refuse.ordinal()) {
                    PresentSpUtil.getInstance().setForPresidiumState(false);
                    showCommonToast(getResources().getString(R.string.galmevel_refuse_apply));

                    if (mControlVideoScene != null){
                        // After a refusal, the CAS button is set back with true.
                        mControlVideoScene.updateCASBtnState(true);
                    }
                } else if (type == Constant.CAS.moved.ordinal()) {

                    // Being moved stops subtitles and closes dialogs before hiding icons and
                    // showing the transition view.
                    stopTerSubtitle(false);
                    onDestroyDialog();
                    hideMeetIcon();  //隐藏操作菜单
                    PresentSpUtil.getInstance().setForPresidiumState(false);
                    mHandler.sendEmptyMessage(22032916);
                    updateCasView(View.VISIBLE, tips);
                }
            }
        });

    }

    /**
     * Skips when the tip layout already has the requested visibility. A null layout never skips,
     * and values other than GONE or VISIBLE always pass.
     */
    private void updateCasView(int visiable, String tips) {

        if (visiable == View.GONE) {
            if (casMeetTipLayout != null && casMeetTipLayout.getVisibility() == View.GONE) {
                return;
            }
        } else if (visiable == View.VISIBLE) {
            if (casMeetTipLayout != null && casMeetTipLayout.getVisibility() == View.VISIBLE) {
                return;
            }

        }

        writeToFile("升级嘉宾/转移未观众过渡页visiable: " + visiable + "  tips:" + tips);
        // Message 221106 carries the visibility in arg1 and the tip text in obj.
        Message message = mHandler.obtainMessage();
        message.what = 221106;
        message.arg1 = visiable;
        message.obj = tips;

        if (PlatFormTypeUtil.isBox()) {
            // On a box, hiding is delayed by 500 ms. Showing, and every other platform, is sent at
            // once.
            if (visiable == View.GONE) {  //隐藏嘉宾提示延时500毫秒
                mHandler.sendMessageDelayed(message, 500);
            } else {
                mHandler.sendMessage(message);
            }
        } else {
            mHandler.sendMessage(message);
        }
    }




    /**
     * Hides head and foot layouts, then the meeting icons.
     */
    private void hideMeetIcon() {
        try {
            if (InMeetingUtil.isInMeeting()) {
                writeToFile("hideMeetIcon    mBtnApplySpeak   isInmeeting: " + InMeetingUtil.isInMeeting() + "    " + SRVideoPresenter.getInstance().handUpCount() + "  Driver: " + PageModeUtil.isDriverMode() + "  master: " + SRVideoPresenter.getInstance().isMaster());
            }
            ViewUtils.setVisibility(mFootLayout, View.GONE);
            ViewUtils.setVisibility(mHeadLayout, View.GONE);

            // On a box, icons are hidden through the scene, but the network icon is set visible.
            // Elsewhere the network icon is hidden with the rest.
            if (PlatFormTypeUtil.isBox()) {
                if (mControlVideoScene != null) {
                    mControlVideoScene.setVisableUnLockConf(false);
                    mControlVideoScene.setVisableMeetRecord(false);
                    mControlVideoScene.setVisableMeetOnlive(false);
                    mControlVideoScene.setVisableApplySpeak(false);
                    mControlVideoScene.setVisableMeetNetwork(true);

                }
            } else {

                log.E("隐藏图标    ");
                ViewUtils.setVisibility(View.GONE, mBtnUnLockConf, mBtnMeetRecord, mBtnMeetOnlive, mBtnApplySpeak, mBtnMeetNetwork, btnBackSpeaker);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Precedence: driver mode always hides, and outside a meeting it always hides. Screen share
     * follows isShow.
     */
    private void showOrHideMenu(boolean isShow) {
        try {
            log.E("showOrHideMenu   isShow: " + isShow + "    " + PageModeUtil.isDriverMode());

            if (PageModeUtil.isDriverMode()) {
                HideOrShowMenuLayout("DriverMode", false, mFootLayout, mHeadLayout);

            } else if (InMeetingUtil.isInMeeting()) {

                if (ShareUtils.isScreenShare()) {
                    HideOrShowMenuLayout("isScreenShare", isShow, mFootLayout, mHeadLayout);

                } else {
                    // Own share ignores isShow. The menu shows unless labeling is active or the
                    // floating layout is showing.
                    if (ShareUtils.isOwnShare()) {
                        if (!SRVideoPresenter.getInstance().isLabeling() && !FloatingView.get().isShowLayout()) {
                            HideOrShowMenuLayout("isOwnShare11", true, mFootLayout, mHeadLayout);
                        } else {
                            HideOrShowMenuLayout("isOwnShare00", false, mFootLayout, mHeadLayout);
                        }

                    } else {
                        if (isShow) {
                            // Otherwise the menu shows only while the CAS tip layout is absent or
                            // not visible.
                            HideOrShowMenuLayout("casMeetTipLayout00", casMeetTipLayout == null ? true : casMeetTipLayout.getVisibility() != View.VISIBLE, mFootLayout, mHeadLayout);

                        } else {
                            HideOrShowMenuLayout("casMeetTipLayout11", false, mFootLayout, mHeadLayout);
                        }
                    }

                }

            } else {  //不在会议中
                HideOrShowMenuLayout("showOrHideMenu00", false, mFootLayout, mHeadLayout);
            }
            // Subtitle position follows the requested isShow, not the visibility actually applied
            // above.
            updateSubtitleLocation(isShow);

        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * The view changes are posted to the UI thread, so this may be called from any thread. Callers
     * may pass null for the head layout.
     */
    private void HideOrShowMenuLayout(String tag, final boolean isShow, final FootFrameLayout footFrameLayout, final HeadFrameLayout headFrameLayout) {
        writeToFile("HideOrShowMenuLayout: " + tag);
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!isShow) {   //隐藏状态
                        // A box touches only the foot layout, in both the hide and show branches.
                        if (PlatFormTypeUtil.isBox()) {  //盒子只处理底部布局
                            ViewUtils.setVisibility(View.GONE, footFrameLayout);
                        } else {
                            ViewUtils.setVisibility(View.GONE, footFrameLayout, headFrameLayout);
                        }

                        if (mControlVideoScene != null) {
                            mControlVideoScene.setHideFocus();  //操作菜单悬浮光标隐藏
                        }

                        resetIconStatus("HideOrShowMenuLayout00");
                        imgFloatViewVisibility(false);  //隐藏悬浮窗

                    } else {
                        if (PlatFormTypeUtil.isBox()) {  //盒子只处理底部布局
                            ViewUtils.setVisibility(View.VISIBLE, footFrameLayout);
                        } else {
                            // In driver mode both layouts stay GONE even when showing is
                            // requested.
                            ViewUtils.setVisibility(PageModeUtil.isDriverMode() ? View.GONE : View.VISIBLE, footFrameLayout,headFrameLayout);
                        }

                        if (mControlVideoScene != null) {
                            mControlVideoScene.setFocus();  //操作菜单悬浮光标显示
                        }

                        resetIconStatus("HideOrShowMenuLayout11");

                        imgFloatViewVisibility(true);  //显示悬浮窗
                    }

                    // Runs in both branches so the floating button always matches the menu state.
                    setFloatButtonVisibility(isShow);    //操作菜单布局显示 或者 隐藏  更新滚动窗口的隐藏和显示
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
