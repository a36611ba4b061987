package org.sr.galmevel.activity;
import android.content.Intent;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageButton;
import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;
import java.util.List;
import java.util.Observer;

import org.sr.huijian.video.srlayout.business.SRLayoutManager;
import org.sr.present.business.SRVideoPresenter;
import org.sr.present.business.audio.AudioSubPresenter;
import org.sr.present.business.main.MainPresenter;
import org.sr.present.configure.ShareConfigure;
import org.sr.present.util.PageModeUtil;
import org.sr.present.util.ShareUtils;
import org.sr.present.view.BaseMvpActivity;
import org.sr.present.view.main.IMainPage;
import org.sr.galmevel.R;
import org.sr.galmevel.listener.GetSRAvtivityListener;
import org.sr.galmevel.orientation.OrientationDetector;
import org.sr.galmevel.util.CameraInfoUtil;
import org.sr.galmevel.util.CameraUtil;
import org.sr.galmevel.util.DialogUtil;
import org.sr.galmevel.util.ResourceUtil;
import org.sr.galmevel.util.SRCommonUtil;
import org.sr.galmevel.util.ShareScreenUtil;
import org.sr.galmevel.util.ViewUtils;
import org.sr.galmevel.view.VideoControlScene;
import org.sr.galmevel.view.dialog.CameraPopupWindowUtil;
import org.sr.galmevel.view.popwindow.MoreSetupPopupWindow;
import org.sr.galmevel.view.share.OtherSharingDialog;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.capture.CamerasEntry;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.event.MessageEvent;
import org.fenratia.huijian.hd.basemodule.listener.onHdmiScreenListener;
import org.fenratia.huijian.hd.basemodule.listener.onNotificationListener;
import org.fenratia.huijian.hd.basemodule.modules.srlayout.view.ScrollLayout;
import org.fenratia.huijian.hd.basemodule.permission.PermissionTool;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.huijian.hd.basemodule.util.notifi.NotificationBean;
import org.fenratia.pub.SharedPreferencesUtil;

public class GalmeVelVideoActivity extends BaseMvpActivity<MainPresenter> implements IMainPage, View.OnClickListener,
        OrientationDetector.onOrientationChanged, Observer, onHdmiScreenListener {
    private static MeetHandler mHandler;
    private static SRLog log;

    private RRoomInfo roomInfo1 = null;
    private RLayout mainLayout = null;
    private VideoControlScene mControlVideoScene;
    private ScrollLayout mScrollLayout;

    private ImageButton mBtnMeetNetwork;
    private ImageButton mBtnMeetOnlive;
    private ImageButton mBtnMeetRecord;
    private ImageButton mBtnUnLockConf;
    private ImageButton mBtnApplySpeak;

    private MoreSetupPopupWindow moreSetupDialog; //显示更多的弹框。
    private OtherSharingDialog otherSharingDialog;

    /**
     * Time in milliseconds of the last accepted page change on non-mobile platforms. Starting at 0
     * means the first request always passes the 800 ms gap check.
     */
    private long onKeyDownTime_forPage = 0;
    private boolean resetAudioDevice;

    @Override
    public void onPermissionGranted(String permission) {
        RRoomInfo roomInfo = SRVideoPresenter.getInstance().getRoomInfo();
        boolean isWaitArea = roomInfo == null ? false : roomInfo.isWaitArea();
        int meetState = SRVideoPresenter.getInstance().getMeetState();
        log.E("onPermissionGranted::PermissionTool(joinMeeting)...permission==" + permission
                + "  meetState:" + meetState + "  isWaitArea:" + isWaitArea);
        // Camera and microphone grants act only when meetState is 1. Grants in any other state are
        // only logged.
        if (!StringUtil.isEmptyOrNull(permission)
                && permission.equals("android.permission.CAMERA") && meetState == 1) {
            RRoomInfo roomInfo1 = SRVideoPresenter.getInstance().getRoomInfo();
            boolean isCameraOn = roomInfo1 == null ? false : roomInfo1.isCameraOn();
            boolean isAudience = roomInfo1 == null ? false : roomInfo1.isAudience();
            log.E("onPermissionGranted::PermissionTool(joinMeeting)...获取相机Camera权限，打开相机...isCameraOn="
                    + isCameraOn + "   isAudience:" + isAudience);
            // Audience members never get video turned on here. Video is turned on only if room
            // info says the camera is on.
            if (!isAudience) {
                if (isCameraOn) {
                    SRVideoPresenter.getInstance().changeVideoState(this, true);
                }
            }
        }
        if (!StringUtil.isEmptyOrNull(permission)
                && permission.equals("android.permission.RECORD_AUDIO") && meetState == 1) {
            // The flag is cleared on every microphone grant, so a later denial does not show the
            // reset-audio failure toast.
            resetAudioDevice = false;
            // When the connect_audio preference is true, nothing more is done on this path. A
            // missing preference counts as false.
            boolean connect_audio = (boolean) SharedPreferencesUtil.getParam(EnContext.get(),
                    "sharedPreferences", "connect_audio", false);
            if (connect_audio) {
                log.E("onPermissionGranted::PermissionTool(joinMeeting)...获取音频权限，设置了断开音频，只需要调startAudio就可以了...");
            } else {
                RRoomInfo roomInfo1 = SRVideoPresenter.getInstance().getRoomInfo();
                boolean isAudience = roomInfo1 == null ? false : roomInfo1.isAudience();//如果只是听会的，有没有麦克风权限对他都没有影响
                if (!isAudience) {
                    // The mic is toggled below only when isMute() returns false, or when there is
                    // no room info.
                    boolean isOpen = roomInfo1 == null ? false : roomInfo1.isMute();
                    boolean forceMute = SRVideoPresenter.getInstance().isForceMute();
                    log.E("onPermissionGranted::PermissionTool(joinMeeting)...获取音频权限,isOpen:" + isOpen + "  isForceMute:" + forceMute);
                    // Under force mute the mic is set through AudioSubPresenter rather than
                    // toggled. The tip is shown only if that call reports success.
                    if (forceMute) {//强制静音状态下关闭麦克风
                        boolean isOpenMic = AudioSubPresenter.getInstance().changeMicState(true);
                        log.E("onPermissionGranted::PermissionTool(joinMeeting)...获取音频权限,强制静音下直接关闭麦克风....success:" + isOpenMic);
                        if (isOpenMic) {
                            if (mControlVideoScene != null) {
                                mControlVideoScene.showMicChangeTips(true);
                            }
                        }
                    } else {
                        if (!isOpen) {
                            // The state is read before the toggle, so the tip reflects the state
                            // from before changeMicState() ran.
                            boolean micState = SRVideoPresenter.getInstance().getMicState();//当前麦克风的状态
                            boolean success = SRVideoPresenter.getInstance().changeMicState();//点击上麦下麦
                            log.E("onPermissionGranted::PermissionTool(joinMeeting)...获取音频权限,success " + success);
                            if (success) {
                                if (mControlVideoScene != null) {
                                    mControlVideoScene.showMicChangeTips(micState);
                                }
                            }
                        }
                    }
                }
            }
        }

        if (!StringUtil.isEmptyOrNull(permission)
                && permission.equals("android.permission.WRITE_EXTERNAL_STORAGE")) {
            // Unlike camera and microphone, the storage grant acts whatever the meeting state is.
            initSetUserCmdToEngine();
        }
    }

    @Override
    public void onPermissionDenied(String permission) {
        int meetState = SRVideoPresenter.getInstance().getMeetState();
        log.E("onPermissionDenied::PermissionTool(joinMeeting)...获取权限失败...permission：" + permission + "  meetState:" + meetState);
        if (!StringUtil.isEmptyOrNull(permission) && permission.equals("android.permission.RECORD_AUDIO") && meetState == 1) {
            boolean connect_audio = (boolean) SharedPreferencesUtil.getParam(EnContext.get(),
                    "sharedPreferences", "connect_audio", false);
            if (connect_audio) {
                log.E("onPermissionDenied::PermissionTool(joinMeeting)...获取音频权限，设置了断开音频，只需要调startAudio就可以了...");
            } else {
                boolean isAudience = SRVideoPresenter.getInstance().getRoomInfo().isAudience();
                // The failure toast shows only for non-audience users, and only while
                // resetAudioDevice is still set.
                if (!isAudience && resetAudioDevice) {
                    writeToFile("onPermissionDenied....麦克风没有声音了,没有权限......");
                    resetAudioDevice = false;
                    showCommonToast(getResources().getString(R.string.galmevel_reset_audio_fail));
                }
            }
        }
    }

    @Override
    public void onSettingGranted(String permission) {
        //设置并返回到APP的时候
        if (!StringUtil.isEmptyOrNull(permission)
                && permission.equals("android.permission.RECORD_AUDIO")) {
            SRCommonUtil.onMicPermission(this);
        }
        if (!StringUtil.isEmptyOrNull(permission)
                && permission.equals("android.permission.CAMERA")) {
            SRCommonUtil.onCameraPermission(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 returns from album picture sharing. A null result intent is ignored.
        if (requestCode == 100) {//相册图片共享的回调
            if (data == null) {
                log.E("onActivityResult......data is null,so return !!!");
                return;
            }
            String result = data.getStringExtra(ShareConfigure.RESULT_ALBUM);
            log.E("图片共享回调结果： " + result);
            if ("REQUEST_SHARE".equals(result)) {
                log.E("相册请求共享");
                otherSharingDialog(1);
            } else if ("START_SHARE".equals(result)) {
                log.E("相册开始共享");
                startShare(RConstants.eRScreenType.Share_Picture);
            }
        } else if (requestCode == 666) {
            // A null intent with result code 0 means screen capture was refused, so the loading
            // dialog is closed and nothing is forwarded.
            if (data == null && resultCode == 0) {
                log.E("桌面数据...权限未开启,不能屏幕共享");
                showLoadingDialog(false);
            } else {
                SRVideoPresenter.getInstance().onActivityResult(requestCode, resultCode, data);
            }
        } else if (requestCode == 2038) {
            log.E("ScreenCaptureService::桌面数据...权限开启...屏幕共享...checkAudioPermission:"
                    + PermissionTool.checkAudioPermission());
            requestScreenShare();
        } else if (requestCode != 101) {//101 不做处理
            SRVideoPresenter.getInstance().onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Events arrive on the main thread, so the view and dialog work below runs there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        // A null handle or endpoint makes the string switch throw. The catch below logs and
        // swallows that, as it does any other failure in one event.
        if (messageEvent == null) return;
        try {
            String handle = messageEvent.getHandle();
            String endpoint = messageEvent.getEndpoint();
            boolean isMessageBoolean = messageEvent.isMessageBoolean();
            int messageInt = messageEvent.getMessageInt();
            Object object = messageEvent.getObject();
            switch (handle) {
                case "sr:huijian:event:message":
                    switch (endpoint) {
                        case "sr_camera_change_pre_videosize"://本地预览大小变更
                            log.E("本地I帧率测试：本地预览大小===stopRenderDecodec==" + messageInt);
                            SRVideoPresenter.getInstance().changeCurVideoDeviceVideoSize(messageInt);
                            break;
                        case "change_screen_page"://jni页数参数变更回调
                            if (mainLayout != null) {
                                int curPage = mainLayout.getCurrentPage();//当前页码
                                int totalPage = mainLayout.getPage();//总页数
                                String mode = mainLayout.getLayoutMode();//当前布局模式
                                newChangeScreenPage(curPage, totalPage, messageEvent.getMessageInt(), mode);
                            }
                            break;
                        case "stop_screen_share_float_finish"://悬浮按钮停止屏幕共享
                        case "stop_pic_share_float_finish"://悬浮按钮停止图片共享
                            log.E("悬浮按钮点击结束屏幕共享");
                            stopShare(true);
                            break;
                        case "AppForntOrBack"://前后台切换
                            log.E("....前后台操作了.......messageBoolean:"
                                    + isMessageBoolean + "   getName:" + Thread.currentThread().getName());
                            // True means the app came to the foreground. False means it went to
                            // the background.
                            if (isMessageBoolean) {
                                checkLinkMeeting();
                                onResumeOpenRemoteSelect();
                            } else {
                                // The home screen is launched only while screen sharing and only
                                // when isCheckBack is set.
                                if (SRVideoPresenter.getInstance().isScreenShare() && BaseConfiguration.isCheckBack) {
                                    log.E("ScreenCaptureService...屏幕共享，回到桌面...");
                                    ShareScreenUtil.startHome(EnContext.get());
                                }
                                onPuseCloseSelecet();
                                // The floating video service is started only if overlay permission
                                // is granted. Otherwise nothing is shown over other apps.
                                if (Settings.canDrawOverlays(this)) {
                                    startFloatingVideoService(true);
                                }
                            }
                            break;
                        case "backgroundNotice"://后台,显示通知栏
                            if (object != null) {
                                if (object instanceof onNotificationListener) {
                                    onNotificationListener notificationListener = (onNotificationListener) object;
                                    if (notificationListener != null) {
                                        String title = this.getResources().getString(R.string.galmevel_show_notif_title);
                                        String content = this.getResources().getString(R.string.galmevel_click_back_app)
                                                + ResourceUtil.getNotificationAppName();
                                        NotificationBean baseNotificationBean
                                                = new NotificationBean(this.getClass().getName(), ResourceUtil.getNotificationIcon(),
                                                ResourceUtil.getNotificationLargeIcon(), content, title);
                                        notificationListener.onNotification(baseNotificationBean);
                                    }
                                }
                            }
                            break;
                        case "padInvite":
                            if (object != null) {
                                if (object instanceof GetSRAvtivityListener) {
                                    GetSRAvtivityListener getSRAvtivityListener = (GetSRAvtivityListener) object;
                                    if (getSRAvtivityListener != null) {
                                        getSRAvtivityListener.onActivity(this);
                                        //同时隐藏了操作按钮界面
                                        showOrHideMenu(false);
                                    }
                                }
                            }
                            break;
                        case "reply_apply_sharing"://同意别人共享之后,回调
                            if (isMessageBoolean) {
                                // Share labels are removed only when screen sharing is not active.
                                // The More dialog is refreshed only if this user is no longer the
                                // sharer.
                                if (!ShareUtils.isShareScreen()) {
                                    log.E("同意别人共享了....移除共享标注view...");
                                    destroyScreenLabel();
                                    if (!ShareUtils.isOwnShare()) {
                                        log.E("停止自己的共享了，更新更多弹框.......moreSetupDialog:" + moreSetupDialog);
                                        //更新更多弹框
                                        updateMoreSetupDialog();
                                    }
                                }
                                if (mControlVideoScene != null) {
                                    mControlVideoScene.updateShareIcons(ShareUtils.isOwnShare());
                                }
                                //暂停计时器
                                stopTimer(SRVideoPresenter.getInstance().isScreenShare());
                            }
                            break;
                        case "camer_hide_view":
                            // Two messages are posted per event, in this order, on the static
                            // handler, so they run on its looper after this event returns.
                            mHandler.sendEmptyMessage(isMessageBoolean ? 22032915 : 22032916);
                            mHandler.sendEmptyMessage(isMessageBoolean ? 22032918 : 22032917);
                            break;
                        case "cas_share_release_small_window"://同意别人共享后
                            Message message1 = mHandler.obtainMessage();
                            // The boolean travels boxed in obj. The handler reads it back from
                            // there.
                            message1.obj = isMessageBoolean;
                            message1.what = 221102;
                            mHandler.sendMessage(message1);
                            break;
                        case "audio_permission_rejected":
                            SRCommonUtil.onMicPermission(EnContext.get());
                            break;
                        case "sdk_api_leave_meet"://退出会议室
                            mHandler.sendEmptyMessage(22032919);
                            break;
                        case "onConfigurationChanged":
                            writeToFile("onConfigurationChanged-------其他界面横竖屏切换了..." + BaseConfiguration.isCheckBack);
                            break;
                        case "HDMI_CAMERA_IN_FOR_4CPRO":
                            log.E("收到HdmiIn插拔了");
                            // If the More dialog is showing, it is opened again so it reflects the
                            // changed camera set.
                            if (DialogUtil.popUpIsShow(moreSetupDialog)) {//更多弹框是否显示
                                openMoreSetupDialog();
                            }
                            // The camera picker is closed before any camera switch, so it cannot
                            // show a stale list.
                            CameraPopupWindowUtil.getInstance().closeMoreCameraPopupWindow();
                            //hdmi插拔逻辑处理...
                            changeCameraByHdmiIn(isMessageBoolean);
                            break;
                        case "exit_reconnect":
                            writeToFile("退出断线重连.....");
                            cancelReconnect();
                            break;
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //hdmi插拔后,需要重新切换摄像头的条件是:当前设置的镜头是Hdmi镜头,防止其他情况也有重新切换镜头.
    private void changeCameraByHdmiIn(boolean isPlugged) {
        if (!isPlugged) {
            List<CamerasEntry> allHdmiCameras = CameraUtil.getInstance().getAllCameras(this);
            String currentCameraName = CameraInfoUtil.getCameraName();
            // With no cameras listed there is nothing to switch to, so the method returns.
            if (allHdmiCameras == null || allHdmiCameras.size() == 0) {
                return;
            }
            log.E("changeCameraByHdmiIn  cameraName:  " + currentCameraName);
            if (!StringUtil.isEmptyOrNull(currentCameraName)) {
                //当前选中的就是hdmi镜头，但是已经拔出hdmi，所以需要切换镜头
                if (CameraUtil.getInstance().getHdmiCameraName().equals(currentCameraName)) {
                    // The first camera in the list becomes the replacement.
                    final CamerasEntry camerasEntry = allHdmiCameras.get(0);
                    if (camerasEntry != null) {
                        // The switch is posted to mHandler with a 300 ms delay rather than run
                        // inside the event.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                log.E("changeCameraByHdmiIn:  HdmiIn 拔掉  切换镜头");
                                SRVideoPresenter.getInstance().changeCamera(GalmeVelVideoActivity.this, camerasEntry);
                            }
                        }, 300);
                    }
                }
            }
        }
    }

    private void newChangeScreenPage(final int curPage, final int totalPage, int page, String mode) {
        log.E("分页处理===curPage:" + curPage + " totalPage:" + totalPage + " 翻页：" + page + " mode: " + mode + "    " + PageModeUtil.isDriverMode());
        if (PlatFormTypeUtil.isMobile()) {
            // Driver mode is read before the layout change, so the check further down can tell
            // that this page change has just left driver mode.
            boolean isMobileChange = PageModeUtil.isDriverMode();
            // Share labels on the scroll layout are cleared before any layout change on mobile.
            SRLayoutManager.getInstance().stopShareClearLabel(mScrollLayout);
            if (StringUtil.isSameString(mode, "autoMode")) {
                // A target page beyond the total page count is ignored, and the layout stays as it
                // is.
                if (page <= totalPage) {
                    SRVideoPresenter.getInstance().changeLayout("autoMode", 0, page);
                }
            } else if (StringUtil.isSameString(mode, "lectureMode")) {
                if (page <= totalPage) {
                    // During a roll call the page goes to the roll-call layout instead of a plain
                    // lecture-mode layout change.
                    if (SRVideoPresenter.getInstance().isRollCall()) {
                        SRVideoPresenter.getInstance().updateMobileRollCallMode(page);
                    } else {
                        SRVideoPresenter.getInstance().changeLayout("lectureMode", 0, page);
                    }
                }
            }
            // Driver mode is checked again after every page change, so these five buttons stay
            // hidden while it is on.
            if (PageModeUtil.isDriverMode()) {
                //驾驶模式
                ViewUtils.setVisibility(View.GONE, mBtnMeetNetwork, mBtnMeetOnlive, mBtnMeetRecord, mBtnUnLockConf, mBtnApplySpeak);
            }
            // This holds only when driver mode was on before the change and is off after it.
            // Preview is reopened only if the cached video state says video was on.
            if (isMobileChange && !PageModeUtil.isDriverMode()) {//退出驾驶模式
                if (SRVideoPresenter.getInstance().getCacheVideoState()) {
                    SRVideoPresenter.getInstance().openPreview();
                }
            }
            setVisibilitySubTitle();
        } else {
            long currentTime = System.currentTimeMillis();
            log.E("pageTime: onKeyDownTime_forPage====:" + (currentTime - onKeyDownTime_forPage > 800));
            // A request arriving within 800 ms of the last accepted one is not applied. The scroll
            // view is snapped back to the current page instead. For example, if a change was
            // accepted at t=1000, a request at t=1500 (gap 500) is rejected, while one at t=1801
            // (gap 801) is accepted and becomes the new reference time.
            if (currentTime - onKeyDownTime_forPage > 800) {
                onKeyDownTime_forPage = currentTime;
                if (StringUtil.isSameString(mode, "autoMode")) {
                    if (page <= totalPage) {
                        SRVideoPresenter.getInstance().changeLayout("autoMode", 0, page);
                    }
                }
            } else {//延后处理
                log.E("pageTime: onKeyDownTime_for稍后处理=====curPage:" + curPage + " page:" + page);
                if (curPage != page) {
                    mScrollLayout.setToScreen(curPage);
                }
            }
        }
    }

}
