package org.sr.galmevel.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import com.sr.hj.rtc.api.model.room.SRConfigureDualVideo;
import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;
import java.util.ArrayList;
import java.util.Observer;
import org.sr.present.business.SRVideoPresenter;
import org.sr.present.business.audio.AudioSubPresenter;
import org.sr.present.business.main.MainPresenter;
import org.sr.present.callback.CallBack;
import org.sr.present.util.PageModeUtil;
import org.sr.present.util.ShareUtils;
import org.sr.present.view.BaseMvpActivity;
import org.sr.present.view.main.IMainPage;
import org.sr.galmevel.R;
import org.sr.galmevel.config.PaasUiConfigure;
import org.sr.galmevel.listener.onTimeListener;
import org.sr.galmevel.manager.ShareScreenLabelManager;
import org.sr.galmevel.orientation.OrientationDetector;
import org.sr.galmevel.screencap.ShareTimeFloatView;
import org.sr.galmevel.util.DownTimeUtils;
import org.sr.galmevel.util.InMeetingUtil;
import org.sr.galmevel.util.ScreenShareUtils;
import org.sr.galmevel.util.ViewUtils;
import org.sr.galmevel.view.VideoControlScene;
import org.sr.galmevel.view.dialog.EndOrLeaveMeetingDialogUtil;
import org.sr.galmevel.view.dialog.ReconnectRoomDialog;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.listener.onHdmiScreenListener;
import org.fenratia.huijian.hd.basemodule.permission.PermissionTool;
import org.fenratia.huijian.hd.basemodule.plug.VideoPlugManage;
import org.fenratia.huijian.hd.basemodule.util.AnimationUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.ScreenUtil;

public class GalmeVelVideoActivity extends BaseMvpActivity<MainPresenter> implements IMainPage, View.OnClickListener, OrientationDetector.onOrientationChanged, Observer, onHdmiScreenListener {

    private ArrayList<String> tipList;
    private TextView toastTxt;
    private DownTimeUtils downTimeUtils;
    private LinearLayout mGalmevelShareTimeLayout;
    private TextView mGalmevelToastShare;
    private TextView mGalmevelToastShareTime;
    private ShareTimeFloatView shareTimeFloatView;
    private VideoControlScene mControlVideoScene;
    private LinearLayout lineupLayout;
    private boolean isSelfEndOrLeave = false;
    private static SRLog log;
    private static GalmeVelVideoActivity.MeetHandler mHandler;
    private ShareScreenLabelManager mShareScreenLabelManager;
    private RelativeLayout meetLoading;

    private void hideToastTxt() {
        try {
            // Removes the head of tipList before getToastTxt runs. A null or empty list skips the
            // removal, but the toast is still hidden.
            if (tipList != null && tipList.size() > 0) {
                tipList.remove(0);
            }
            AnimationUtil.fadeOutAnimation(toastTxt);
            ViewUtils.setVisibility(toastTxt, View.GONE);
            getToastTxt();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 启动定时器
     *
     * @param limitime
     */
    private void startTimer(int limitime) {
        try {
            log.E("SRVideoActivity....UPDATE_SHARE_LIMIT_TIME....startTimer....limitTime:" + limitime);
            if (mGalmevelToastShare != null) {
                mGalmevelToastShare.setText(GalmeVelVideoActivity.this.getResources().getString(R.string.galmevel_share_count_down));
            }
            if (mGalmevelToastShareTime != null) {
                mGalmevelToastShareTime.setTextColor(ContextCompat.getColor(GalmeVelVideoActivity.this, R.color.galmevel_white));
            }
            downTimeUtils = new DownTimeUtils(limitime);
            downTimeUtils.addTimeListener(new onTimeListener() {
                @Override
                public void onTick(String time, boolean open) {
                    // Ticks change the UI only while in the meeting or reconnecting.
                    if (InMeetingUtil.isInMeeting() || InMeetingUtil.isInReconnect()) {
                        // The countdown layout is shown only while this client owns the share. The
                        // labels are still updated either way.
                        if (ShareUtils.isOwnShare()) {
                            ViewUtils.setVisibility(mGalmevelShareTimeLayout, View.VISIBLE);
                        }
                        if (mGalmevelToastShareTime != null) {
                            mGalmevelToastShareTime.setText(time);
                        }
                        //倒计时结束
                        if ("00:00:01".equals(time.replaceAll(" ", "")) && open == false) {
                            if (mGalmevelToastShare != null) {
                                mGalmevelToastShare.setText(GalmeVelVideoActivity.this.getResources().getString(R.string.galmevel_share_timeout));
                            }
                            if (mGalmevelToastShareTime != null) {
                                mGalmevelToastShareTime.setTextColor(ContextCompat.getColor(GalmeVelVideoActivity.this, R.color.galmevel_video_color_FF5D68));
                            }

                        }
                        if (shareTimeFloatView != null) {
                            // The floating view copies the text and colour of the in-activity
                            // labels, so it must run after those labels are updated for this tick.
                            shareTimeFloatView.updateShareTime(mGalmevelToastShare.getText().toString(), mGalmevelToastShareTime.getText().toString(), mGalmevelToastShareTime.getCurrentTextColor());
                        }
                    } else {
                        // A tick that arrives after the meeting has ended, with no reconnect in
                        // progress, stops the countdown and destroys the floating view.
                        stopTimer(true);
                    }
                }
            });
            downTimeUtils.startTimer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * With b true the floating view is also destroyed and its reference dropped, so the next
     * onPause builds a new one. With b false it is only hidden.
     */
    private void stopTimer(boolean b) {
        ViewUtils.setVisibility(mGalmevelShareTimeLayout, View.GONE);
        if (shareTimeFloatView != null) {
            shareTimeFloatView.hide();
        }
        if (downTimeUtils != null) {
            downTimeUtils.stopTimer();
            // Cleared so that a later stopTimer call skips the timer.
            downTimeUtils = null;
        }
        if (b) {
            if (shareTimeFloatView != null) {
                shareTimeFloatView.destroy();
            }
            shareTimeFloatView = null;
        }
    }

    private void startFloatingVideoService(boolean isBack) {
        log.E("SRVideoActivity.....startFloatingVideoService.........isBack:" + isBack + "  isShowFloatWindow:" + BaseAppConfigure.FloatViewDipValue.isShowFloatWindow);
        // Nothing happens when the float window is disabled or a screen share is running.
        // Otherwise the whole task moves to the back.
        if (!BaseAppConfigure.FloatViewDipValue.isShowFloatWindow) {
            return;
        }
        if (SRVideoPresenter.getInstance().isScreenShare()) {
            return;
        }
        moveTaskToBack(true);
    }

    private void onPuseCloseSelecet() {
        try {
            writeToFile("onPuseCloseSelecet..后台..." + "checkAudioPermission=" + PermissionTool.checkAudioPermission());
            //back into bg
            //屏幕共享 后台
            if (!PlatFormTypeUtil.isBox()) {
                //是否自己分享
                if (ShareUtils.isOwnShare()) {
                    //是否是桌面分享
                    if (ShareUtils.isScreenShare()) {
                        SRConfigureDualVideo configureDual = ShareUtils.shareConfigSwitch();
                        if (configureDual != null) {
                            // A share limit of 0 means no time limit, so no floating countdown is
                            // shown.
                            if (configureDual.getShareLimitTimes() != 0) {
                                // The floating view is created once and reused across pauses.
                                // onResume only hides it.
                                if (shareTimeFloatView == null) {
                                    shareTimeFloatView = new ShareTimeFloatView(this);
                                }
                                shareTimeFloatView.updateShareTime(mGalmevelToastShare.getText().toString(), mGalmevelToastShareTime.getText().toString(), mGalmevelToastShareTime.getCurrentTextColor());
                                shareTimeFloatView.show();
                            }
                        }
                        //会议重连中
                        if (InMeetingUtil.isInReconnect()) {
                            writeToFile("onPuseCloseSelecet::屏幕共享后台，选线重连中....");
                            if (mShareScreenLabelManager != null) {
                                mShareScreenLabelManager.onShowReconnectState(true);
                                mShareScreenLabelManager.showMenuFloatView();
                                if (SRVideoPresenter.getInstance().isLabeling()) {
                                    mShareScreenLabelManager.showLabelFloatView();
                                }
                            }
                        }
                    }
                }
            }
            if (PlatFormTypeUtil.isMobile()) {
                if (PageModeUtil.isLargeMode()) {
                    // On mobile in large page mode, the layout is rebuilt from the current
                    // configuration 200 ms after going to the background.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            updateOnConfigurationChanged(getResources().getConfiguration());

                        }
                    }, 200L);
                }
            }
            log.E("...后台..onConfigurationChanged..meet_loading=" + meetLoading.getVisibility());
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    private void onResumeOpenRemoteSelect() {
        try {
            boolean isResetAudio = AudioSubPresenter.getInstance().isReconnectResetAudio();
            writeToFile("onResumeOpenRemoteSelect.....isResetAudio:" + isResetAudio + "  checkAudioPermission:" + PermissionTool.checkAudioPermission());
            // The audio device is reset only once audio permission is granted. Until then the flag
            // stays set, and the reset is tried again on the next resume.
            if (isResetAudio) {
                if (PermissionTool.checkAudioPermission()) {
                    AudioSubPresenter.getInstance().setReconnectResetAudio(false);
                    AudioSubPresenter.getInstance().resetAudioDevice();
                }
            }
            // PaasUiConfigure.isReconnectRoomDialog stops a second reconnect dialog from opening
            // over one that is already showing.
            if (InMeetingUtil.isInReconnect() && !PaasUiConfigure.isReconnectRoomDialog) {
                log.E("ReconnectRoomDialog::onCreate...onResumeOpenRemoteSelect.....");
                ReconnectRoomDialog.startActivity(this);
            }
            ScreenUtil.getScreenOrientation(this);
            //屏幕共享 前台
            if (!PlatFormTypeUtil.isBox()) {
                //是否自己分享
                if (ShareUtils.isOwnShare()) {
                    //是否是桌面分享
                    if (ShareUtils.isScreenShare()) {
                        // The floating countdown is hidden here, not destroyed, so the next
                        // onPause can show it again.
                        if (shareTimeFloatView != null) {
                            shareTimeFloatView.hide();
                        }
                        //会议重连中
                        if (InMeetingUtil.isInReconnect()) {
                            writeToFile("SRVideoActivity返回前台::onChannelFailover...屏幕共享前台,断线重连中....");
                            if (mShareScreenLabelManager != null) {
                                mShareScreenLabelManager.onShowReconnectState(false);
                                mShareScreenLabelManager.hideMenuFloatView();
                                mShareScreenLabelManager.hideLabelFloatView();
                            }
                        }
                    }
                }
            }
            mControlVideoScene.updateImgSpeak("onResumeOpenRemoteSelect", false, SRVideoPresenter.getInstance().getSpeakerStatus());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void requestScreenShare() {
        // Devices without screen share support get no feedback. Any exception while starting the
        // share shows the no-support toast instead.
        if (ScreenShareUtils.isSupport(this)) {
            try {
                //Android 12（API 31)及以上，没有悬浮窗权限时先申请
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (!Settings.canDrawOverlays(this)) {
                        log.E("ScreenCaptureService....."+"【悬浮窗】...无悬浮窗权限..."+"checkAudioPermission=" + PermissionTool.checkAudioPermission());
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivityForResult(intent, 2038);
                        return;
                    }
                }
                startShare(RConstants.eRScreenType.Share_DeskTop);
            } catch (Exception e) {
                Toast.makeText(EnContext.get(), getResources().getString(R.string.galmevel_no_support_share), Toast.LENGTH_SHORT).show();

            }
        }
    }

    /**
     * if is master leave or end meeting
     */
    private void showEndDialog(boolean fromOnBackPress) {
        //排队中，重连中，点击手机返回键
        if (InMeetingUtil.isInReconnect() || lineupLayout.getVisibility() == View.VISIBLE) {
            writeToFile("showEndDialog::断线重连中/排队中，点击了手机返回键........");
            cancelReconnect();
            return;
        }
        log.E("showEndDialog::结束或离开会议......isOpenDialog..." + "getMeetingState:" + SRVideoPresenter.getInstance().getMeetState() + "  isOpenDialog:" + VideoPlugManage.getManager().isOpenDialog);

        // When isOpenDialog is false there is no confirmation. A master ends the room, and any
        // other member leaves it.
        if (VideoPlugManage.getManager().isOpenDialog) {
            if (InMeetingUtil.isInMeetWait()) {
                //离开等候室
                log.E("showEndDialog::ON_BACK_PRESS....离开等候区....");
                EndOrLeaveMeetingDialogUtil.getInstance().leaveMeetingWaitingDialog(GalmeVelVideoActivity.this, new CallBack<Boolean>() {
                    @Override
                    public void getResult(Boolean aBoolean) {
                        log.E("showEndDialog::离开等候区:   ");
                        SRVideoPresenter.getInstance().leaveRoom();
                        isSelfEndOrLeave = aBoolean;
                    }
                });
            } else {
                //成员和主持人离开会议
                log.E("showEndDialog::ON_BACK_PRESS....离开会议....showEndOrLeaveMeetingDialog.....");
                EndOrLeaveMeetingDialogUtil.getInstance().showEndOrLeaveMeetingDialog(GalmeVelVideoActivity.this,
                        new CallBack<Boolean>() {
                            @Override
                            public void getResult(Boolean aBoolean) {
                                log.E("showEndDialog::离开结果:   " + aBoolean);
                                // If the dialog reports false while this client owns the share,
                                // the share is stopped. The result is kept in isSelfEndOrLeave.
                                if (!aBoolean && ShareUtils.isOwnShare()) {
                                    stopShare(true);
                                }
                                isSelfEndOrLeave = aBoolean;
                            }
                        });
                // On pads, message 22032916 is also posted after the dialog is opened.
                if (CommonUtils.isPad()) {
                    mHandler.sendEmptyMessage(22032916);
                }
            }

        } else {
            if (SRVideoPresenter.getInstance().isMaster()) {
                SRVideoPresenter.getInstance().endRoom();
            } else {
                SRVideoPresenter.getInstance().leaveRoom();
            }
        }
    }
}
