package org.sr.galmevel.activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import com.sr.hj.rtc.api.model.room.SRLayoutInfo;
import com.sr.galmevel.rtcvideo.business.util.rom.FloatWindowManager;
import com.sr.galmevel.rtcvideo.server.RtcConfServer;
import com.sr.galmevel.rtcvideo.util.layout.BindLayoutUtil2;
import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;
import java.util.List;
import java.util.Observer;

import org.sr.huijian.video.srlayout.business.SRLayoutManager;
import org.sr.huijian.video.srlayout.business.ScreenManage;
import org.sr.huijian.video.srlayout.util.DragViewPositionSpUtil;
import org.sr.huijian.video.srlayout.view.PageControlView;
import org.sr.huijian.video.srlayout.view.floatview.FloatingView;
import org.sr.present.business.SRVideoPresenter;
import org.sr.present.business.main.MainPresenter;
import org.sr.present.util.PageModeUtil;
import org.sr.present.util.ShareUtils;
import org.sr.present.view.BaseMvpActivity;
import org.sr.present.view.main.IMainPage;
import org.sr.galmevel.R;
import org.sr.galmevel.listener.GalmeVelTouchEventListener;
import org.sr.galmevel.orientation.OrientationDetector;
import org.sr.galmevel.paasEvent.HuiJianSDKEvent;
import org.sr.galmevel.util.ChatSetUtil;
import org.sr.galmevel.util.InMeetingUtil;
import org.sr.galmevel.util.LiveSetUtil;
import org.sr.galmevel.util.MeetAgainEnterSp;
import org.sr.galmevel.util.PaasVideoUtil;
import org.sr.galmevel.util.GalmeVelTimeSpUtil;
import org.sr.galmevel.util.ViewUtils;
import org.sr.galmevel.view.ScrollTextView;
import org.sr.galmevel.view.VideoControlScene;
import org.sr.galmevel.view.dialog.EndOrLeaveMeetingDialogUtil;
import org.sr.galmevel.view.pullrefresh.PullToRefreshLayout;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.CameraChangeBean;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RTerSubtitleBean;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayoutScreenData;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayouts;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.SRBindLayoutSelect;
import org.fenratia.huijian.hd.basemodule.listener.onHdmiScreenListener;
import org.fenratia.huijian.hd.basemodule.log.LogControlUtil;
import org.fenratia.huijian.hd.basemodule.modules.srlayout.view.ScrollLayout;
import org.fenratia.huijian.hd.basemodule.permission.PermissionTool;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.SystemUtils;
import org.fenratia.huijian.hd.basemodule.util.rom.MiuiUtils;
import org.fenratia.huijian.hd.basemodule.util.rom.RomUtils;
import org.fenratia.huijian.hd.basemodule.util.thread.ISingleThreadExecutor;
import org.fenratia.pub.PubLogUtil;
import org.fenratia.pub.PubShareConfigure;

public class GalmeVelVideoActivity extends BaseMvpActivity<MainPresenter> implements IMainPage, View.OnClickListener, OrientationDetector.onOrientationChanged, Observer, onHdmiScreenListener {
    public static final String TAG = "GalmeVelVideoActivity" + "_多布局_会中";
    private static SRLog log;
    private static MeetHandler mHandler;
    private PageControlView mPageControl;
    private String confId = "";
    private String confPwd = "";
    private boolean cameraOn = true;
    private boolean micOn = true;
    private boolean mLinkJoinOrInviteSameRoom = true;
    private PullToRefreshLayout mRefreshView;
    private RelativeLayout meetWaiting;
    private MemberInfo mBindMemberInfo;
    private Handler mWorkHandler;
    private HandlerThread mWorkThread = new HandlerThread(GalmeVelVideoActivity.class.getName() + " work thread");
    private ScrollLayout mScrollLayout;
    private VideoControlScene mControlVideoScene;
    private RTerSubtitleBean mRTerSubtitleBean;
    private RLayout mainLayout = null;
    private SRBindLayoutSelect mSRBindLayoutSelect;
    private GalmeVelTouchEventListener mGalmeVelTouchEventListener;
    private MemberInfo mMemberInfo;
    private ScrollTextView tvSubtitle;
    private boolean mSubtitleStart;
    private ImageView mImgFloatView;

    @Override
    public void onBackPressed() {
        writeToFile("GalmeVelVideoActivity   onBackPressed");
        // The back press is not passed to super, so the activity does not finish here. Whatever
        // happens is left to mHandler's handling of this message.
        mHandler.sendEmptyMessage(22032919);

    }

    private void setFloatButtonVisibility(boolean isMeeting) {
        if (!BaseAppConfigure.FloatViewDipValue.isShowFloatWindow) {
            ViewUtils.setVisibility(mImgFloatView, View.GONE);
        } else {
            ViewUtils.setVisibility(mImgFloatView, isMeeting ? View.VISIBLE : View.GONE);
            // The bottom offset is 10 dp on a pad or in landscape, and 60 dp on a phone in
            // portrait.
            if (CommonUtils.isPad()) {
                updateFloatViewLocation(10);
            } else {
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    updateFloatViewLocation(10);
                } else {
                    updateFloatViewLocation(60);
                }
            }
        }
    }

    private void updateFloatViewLocation(int dpBottom) {
        if (!BaseAppConfigure.FloatViewDipValue.isShowFloatWindow) {
            return;
        }

        DisplayUtil.setViewLocation(mImgFloatView, dpBottom, 10);
    }

    private void onClickFloatSmallWindowEvent() {
        // Without overlay permission, the user is sent to the system overlay settings for this
        // package with request code 2, and no floating window starts.
        if (!Settings.canDrawOverlays(this)) {
            log.E("SRVideoActivity.....【悬浮窗】onClickFloatSmallWindowEvent...无悬浮窗权限");
            startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getPackageName())), 2);
        } else {
            boolean hasBackgroundStartPermission = MiuiUtils.hasBackgroundStartPermissionInMIUI(this);
            // On MIUI, background-start permission is also required. Without it, the user is asked
            // for that first.
            if (RomUtils.checkIsMiuiRom() && !hasBackgroundStartPermission) {
                log.E("SRVideoActivity.....【悬浮窗】onClickFloatSmallWindowEvent...小米手机，无后台弹出界面权限");
                FloatWindowManager.getInstance().applyOrShowBackgroundStartPermission(this);
            } else {
                DisplayUtil.returnToCurrentApplication(this, getPackageName());
                startFloatingVideoService(false);
            }
        }
    }

    @Override
    public void finish() {
        PubLogUtil.writeToFile(TAG, "finish(生命周期)");
        super.finish();
        PubLogUtil.writeToFile(TAG, "GalmeVelVideoActivity...finish()");
        // isMeetingActivity is cleared in both finish and onDestroy, so it ends up false whichever
        // path runs first.
        PubShareConfigure.isMeetingActivity = false;
    }

    @Override
    protected void onStart() {
        PubLogUtil.writeToFile(TAG, "onStart(生命周期)...checkAudioPermission:" + PermissionTool.checkAudioPermission());
        super.onStart();
        FloatingView.get().attach(this);
        PubLogUtil.writeToFile(TAG, "onStart(生命周期)..end...checkAudioPermission:" + PermissionTool.checkAudioPermission());
    }

    @Override
    protected void onResume() {
        PubLogUtil.writeToFile(TAG, "onResume(生命周期)");
        // The stop-meeting flag is false while the page is resumed and true once paused, so it
        // reflects whether the meeting page is in the foreground.
        super.onResume();
        MeetAgainEnterSp.getInstance(EnContext.get()).setStopMeetingSuccess(false);
    }

    @Override
    protected void onPause() {
        PubLogUtil.writeToFile(TAG, "onPause(生命周期)");
        super.onPause();
        MeetAgainEnterSp.getInstance(EnContext.get()).setStopMeetingSuccess(true);
    }

    @Override
    protected void onStop() {
        PubLogUtil.writeToFile(TAG, "onStop(生命周期)....checkAudioPermission:" + PermissionTool.checkAudioPermission());
        super.onStop();
        // This detach pairs with the attach in onStart, so the floating view is bound only while
        // the activity is started.
        FloatingView.get().detach(this);
        final ISingleThreadExecutor singleThreadExecutor = ISingleThreadExecutor.getInstance();
        // Log file pruning runs on the single-thread executor to keep file deletion off the main
        // thread.
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                LogControlUtil.delFileBySaveMaxTime();
                LogControlUtil.delFileByFilesMaxSize();
            }
        });
    }

    @Override
    protected void onDestroy() {
        PubLogUtil.writeToFile(TAG, "onDestroy(生命周期)");
        super.onDestroy();
        int mState = SRVideoPresenter.getInstance().getMeetState();
        boolean isStartConfServer = SystemUtils.isServiceRunning(EnContext.get(), RtcConfServer.class.getName());
        PubLogUtil.writeToFile(TAG, "onDestroy(生命周期)...isStartConfServer:" + isStartConfServer + "  meetState:" + mState);

        // state 1: still in a meeting
        if (mState == 1 && isStartConfServer) {
            PubLogUtil.writeToFile(TAG, "onDestroy(生命周期)...会中!!!异常退到首页了....");
            SRVideoPresenter.getInstance().leaveRoom();
        }
        destroyScreenLabel();
        DragViewPositionSpUtil.initPosition();
        if (tvSubtitle != null) {
            tvSubtitle.stopRoll();
        }

        if (mRefreshView != null) {
            mRefreshView.clear();
        }

        // The HDMI listener is unregistered only on box platforms.
        if (PlatFormTypeUtil.isBox()) {
            ScreenManage.getInstance().unRegisterHdmi(this);
        }

        mSubtitleStart = false;
        mRTerSubtitleBean = null;
        GalmeVelTimeSpUtil.getInstance().initStartTime();
        if (mControlVideoScene != null) {
            mControlVideoScene.clearData();
            mControlVideoScene = null;
        }
        SRVideoPresenter.getInstance().onDestroyMainPage();
        SRVideoPresenter.getInstance().onDestroy();

        // The waiting view's visibility is saved before teardown.
        if (meetWaiting != null) {
            setCurrentWaitState(meetWaiting.getVisibility());
        }
        if (mScrollLayout != null) {
            // The bind layout is cleared without the reconnect flag before the scroll layout
            // itself is destroyed.
            SRLayoutManager.getInstance().clearBindLayout(false, mScrollLayout);
            mScrollLayout.onDestroy();
        }

        if (mGalmeVelTouchEventListener != null) {
            mGalmeVelTouchEventListener.onDestroy();
        }
        closeAllDialog();
        // mHandler is static and shared by every instance. This clears all pending work on it,
        // including the delayed toast and chairman-layout runnables, so none of them runs after
        // the page is gone.
        mHandler.removeCallbacksAndMessages(null);
        // The work thread is quit only when its handler exists. Nulling the handler makes a second
        // pass through here skip the quit.
        if (mWorkHandler != null) {
            mWorkHandler.removeCallbacksAndMessages(null);
            mWorkThread.quit();
            mWorkHandler = null;
        }
        destroyOrientationListener();
        unRegisterObserver();
        stopTimer(true);
        HuiJianSDKEvent.getInstance().onRoomState(4);

        PubLogUtil.writeToFile(TAG, "joinMeetDelay:  " + mLinkJoinOrInviteSameRoom);
        // A pending join runs only after the old page's observers, timers and presenter state are
        // torn down. Resetting the flag makes it fire once per destroy.
        if (!mLinkJoinOrInviteSameRoom) {
            PaasVideoUtil.getInstance().joinMeet(confId, confPwd, cameraOn, micOn);
            mLinkJoinOrInviteSameRoom = true;
        }
        PubShareConfigure.isMeetingActivity = false;
        // Stop RtcConfServer only if it was running when onDestroy began. This uses the same
        // snapshot as the leave check above.
        if (isStartConfServer) {
            EnContext.get().stopService(new Intent(EnContext.get(), RtcConfServer.class));
        }
        PubLogUtil.writeToFile(TAG, "离开或结束会议  :ondestory");
        log.E("onDestroy(生命周期)..end");
    }

    @Override
    public void onSensorEventChange(boolean isonSensorChanged) {
        log.E("onSensorEventChange....isonSensorChanged:" + isonSensorChanged);
    }

    @Override
    public void onLayoutCallBack(final String tag, final RLayouts rLayouts, final Object obj) {
        PubLogUtil.writeToFile(TAG, "onLayoutCallBack():通知video层去读取xml: tag:" + tag);
        if (rLayouts != null) {
            // All branches below use the layouts resolved from XML for this tag, not the raw
            // rLayouts.
            RLayouts initLayouts = SRLayoutManager.getInstance().getXmlRLayouts(tag, this, rLayouts);

            log.E("onLayoutCallBack(通知video层去读取xml，读取到布局): tag:" + tag + "    rLayouts: " + GsonUtil.gsonString(initLayouts) + "  obj: " + GsonUtil.gsonString(obj));
            log.E("onLayoutCallBack(通知video层去读取xml，读取到布局): tag:" + tag + "    rLayouts: " + "SRVideoActivity_reconnectTermList".equals(tag));
            if (PlatFormTypeUtil.isMobile()) {
                if ("SRVideoActivity:initVideoSence()".equals(tag)) {
                    mPageControl.setMoBileInitData(2, 1);
                }
            }

            if ("SRVideoActivity:openCamera()".equals(tag) || "SRVideoActivity:closeCamera()".equals(tag)) {
                if (obj instanceof CameraChangeBean) {
                    CameraChangeBean changeBean = ((CameraChangeBean) obj);
                    SRVideoPresenter.getInstance().openOrCloseCameraFromVerticalSlid(tag, changeBean.getSuid(),
                            changeBean.getStatus(), changeBean.getSrcids(), initLayouts);
                }
                if (tag.equals("SRVideoActivity:closeCamera()")) {
                    // This takes the first layout, so it assumes getLayouts() has at least one
                    // entry. An empty list throws IndexOutOfBoundsException.
                    RLayout mLayout = initLayouts.getLayouts().get(0);
                    mainLayout = mLayout;
                    mScrollLayout.updatePageNumY(mLayout.getCurrentPage());
                }

            } else if ("SRVideoActivity:updateRollCallMode()".equals(tag)
                    || "SRVideoActivity:updateMobileRollCallMode()".equals(tag)) {
                if (mMemberInfo != null) {
                    log.E("onLayoutCallBack:   updateRollCallMode  " + tag + "     mMemberInfo:" + (mMemberInfo == null ? " is null" : mMemberInfo.getUserName()));
                }
                // With no bound member, one is picked through getRadomBindMemberInfo and kept in
                // mBindMemberInfo for later roll-call updates.
                if (mBindMemberInfo == null) {
                    mBindMemberInfo = getRadomBindMemberInfo();
                    log.E("onLayoutCallBack:...updateRollCallMode  " + tag + "  mBindMemberInfo is null,getRadomBindMemberInfo() mBindMemberInfo:" + getBindRollCallName());
                }
                log.E("onLayoutCallBack:   updateRollCallMode  " + tag + "   点名模式绑定的人:   mBindMemberInfo:" + getBindRollCallName());
                // The presenter gets the result of deepCopyByJson, not the mBindMemberInfo field
                // itself.
                SRVideoPresenter.getInstance().onLayoutUpdate(tag, initLayouts, BindLayoutUtil2.getInstance().deepCopyByJson(mBindMemberInfo));
            } else {
                log.E("onLayoutCallBack:   onLayoutUpdate  ");
                SRVideoPresenter.getInstance().onLayoutUpdate(tag, initLayouts, obj);
            }
            // In driver mode the watermark is always hidden. Otherwise it is shown only when this
            // device is not the one sharing.
            if (PageModeUtil.isDriverMode()) {
                log.E("语音模式开启了...tag:" + tag);
                showOrHideVideoWarteMarkView(false);
            } else {
                log.E("语音模式关闭了...tag:" + tag + "  isOwnShare:" + ShareUtils.isOwnShare());
                if (!ShareUtils.isOwnShare()) {
                    showOrHideVideoWarteMarkView(true);
                }
            }
        } else {
            // A null rLayouts resets page control to (1, 0) and rebuilds the cascade layout from
            // the presenter's current cas members.
            PubLogUtil.writeToFile(TAG, "onLayoutCallBack(): rLayout == null:tag:" + tag);
            log.E("onLayoutUpdate   " + tag);
            mPageControl.setMoBileInitData(1, 0);
            updateCasLayout(true, false, SRVideoPresenter.getInstance().getCasMembers());
        }
    }

    /**
     * 切换多布局的类型
     */
    @Override
    public void createOrUpdateScreenLayoutCallBack(RLayoutScreenData rLayoutScreenData) {
        // Screen layout changes are handed to mHandler so they are applied on its thread, not the
        // caller's.
        Message message = Message.obtain();
        message.what = 221104;
        message.obj = rLayoutScreenData;
        mHandler.sendMessage(message);
    }

    @Override
    public void selectByScreenStreamList(SRBindLayoutSelect srBindLayoutSelect) {
        log.E("selectByScreenStreamList:.....srBindLayoutSelect=" + GsonUtil.gsonString(srBindLayoutSelect));
        // The last selection is stored even when null, but only a non-null selection is posted.
        this.mSRBindLayoutSelect = srBindLayoutSelect;
        updateSelectScreenStreamList(srBindLayoutSelect);
    }

    private void updateSelectScreenStreamList(SRBindLayoutSelect srBindLayoutSelect) {
        if (srBindLayoutSelect != null) {
            Message message = Message.obtain();
            message.what = 221103;
            message.obj = srBindLayoutSelect;
            mHandler.sendMessage(message);
        }
    }

    @Override
    public void updateConfMode(boolean isLock) {
        // A toast appears only when locking, after 1000 ms. Both lock and unlock still update the
        // scroll layout and the presenter.
        if (isLock) {
            showCenterToastDelay(1000, this.getResources().getString(R.string.galmevel_start_chairman_model));
        }
        if (mScrollLayout != null) {
            mScrollLayout.setConfMmode(isLock);
        }
        SRVideoPresenter.getInstance().updateConfMode(isLock);
    }

    @Override
    public void onRoomScreenLayoutChangeConfirm(final List<SRLayoutInfo> list) {
        log.E("主席模式变更布局的通知：   " + GsonUtil.gsonString(list));
        // The 500 ms delay means the meeting may have ended by the time this runs, so the
        // in-meeting check is made at run time, not at posting.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (InMeetingUtil.isInMeeting()) {
                    SRVideoPresenter.getInstance().setChairmanVideoSence(list);
                }
            }
        }, 500);
    }

    @Override
    public void clearBindLayout(boolean isReconnect) {
        log.E("清除多布局 isReconnect：   " + isReconnect);
        Message message = mHandler.obtainMessage();
        // The boolean travels in arg1 as 1 or 0.
        message.arg1 = isReconnect ? 1 : 0;
        message.what = 20230207;
        mHandler.sendMessage(message);
    }

    private void clearBindLayoutByHandler(boolean isReconnect) {
        // Subtitles, meeting icons and dialogs are closed before the bind layout is cleared, so
        // nothing still refers to the layout being removed.
        stopTerSubtitle(false);
        hideMeetIcon();
        onDestroyDialog();
        SRLayoutManager.getInstance().clearBindLayout(isReconnect, mScrollLayout);
        if (mControlVideoScene != null) {
            mControlVideoScene.updateShareIcons(false);
        }
    }

    private void showCenterToastDelay(int delayMillis, final String toaShow) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showCommonToast(toaShow);
            }
        }, delayMillis);
    }

    private void onDestroyDialog() {
        closeAllDialog();
        FloatingView.get().remove("onDestroyDialog", null);
        EndOrLeaveMeetingDialogUtil.getInstance().closeAllDialog();//结束或离开会议弹框
        ChatSetUtil.getInstance().closePadChatDialog();//聊天设置弹框
        LiveSetUtil.getInstance().closeLiveDialog();
    }
}
