package org.sr.galmevel.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;
import com.yanzhenjie.permission.AndPermission;
import com.fenratia.galmevel.base.NetBean;
import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;
import com.fenratia.galmevel.base.util.receiver.NetUtils;

import java.lang.ref.WeakReference;
import java.util.Observer;
import org.sr.huijian.video.srlayout.business.ScreenManage;
import org.sr.huijian.video.srlayout.util.LayoutXmlUtil;
import org.sr.present.business.SRVideoPresenter;
import org.sr.present.business.audio.AudioSubPresenter;
import org.sr.present.business.main.MainPresenter;
import org.sr.present.callback.CallBack;
import org.sr.present.view.BaseMvpActivity;
import org.sr.present.view.main.IMainPage;
import org.sr.galmevel.R;
import org.sr.galmevel.orientation.OrientationDetector;
import org.sr.galmevel.util.DialogUtil;
import org.sr.galmevel.util.InMeetingUtil;
import org.sr.galmevel.util.SRCommonUtil;
import org.sr.galmevel.util.ViewUtils;
import org.sr.galmevel.view.FootFrameLayout;
import org.sr.galmevel.view.VideoControlScene;
import org.sr.galmevel.view.dialog.AudioDialogWholeForMeeting;
import org.sr.galmevel.view.dialog.ChangeSpeakerDeviceDialog;
import org.sr.galmevel.view.dialog.ConnectAudioDialog;
import org.sr.galmevel.view.dialog.EndOrLeaveMeetingDialogUtil;
import org.sr.galmevel.view.dialog.RecordMeetingDialog;
import org.sr.galmevel.view.popwindow.MoreSetupPopupWindow;
import org.sr.galmevel.view.share.ShareMeetingPopupWindow;
import org.fenratia.huijian.hd.basemodule.callback.OnLayoutCallBack;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayouts;
import org.fenratia.huijian.hd.basemodule.listener.onHdmiScreenListener;
import org.fenratia.huijian.hd.basemodule.permission.PermissionTool;
import org.fenratia.huijian.hd.basemodule.plug.VideoPlugManage;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.pub.PubLogUtil;
import org.fenratia.pub.PubShareUtil;

public class GalmeVelVideoActivity extends BaseMvpActivity<MainPresenter> implements IMainPage,
        View.OnClickListener,  OrientationDetector.onOrientationChanged, Observer, onHdmiScreenListener {

    public static final String TAG = GalmeVelVideoActivity.class.getSimpleName() + "_多布局_" + "会中";
    private static SRLog log;
    private static MeetHandler mHandler;
    private VideoControlScene mControlVideoScene;

    private boolean isSelfEndOrLeave = false;
    private FootFrameLayout mFootLayout;
    private ConnectAudioDialog connectAudioDialog;
    private AudioDialogWholeForMeeting mAudioDialog;
    private boolean resetAudioDevice;
    private boolean isAudience;
    private RecordMeetingDialog recordMeetingDialog;
    private ShareMeetingPopupWindow shareDialog;
    private RLayout mainLayout = null;
    private boolean isReconnect;
    private ChangeSpeakerDeviceDialog deviceDialog;
    private MoreSetupPopupWindow moreSetupDialog;
    private RelativeLayout meetLoading;
    private RelativeLayout meetWaiting;

    private class MeetHandler extends Handler {

        private WeakReference<GalmeVelVideoActivity> mGalmeVelVideoActivity;

        public MeetHandler(Looper looper, GalmeVelVideoActivity activity) {
            super(looper);
            mGalmeVelVideoActivity = new WeakReference<>(activity);
        }
    }

    /**
     * 根据会中状态显示或隐藏控制栏
     */
    private void setTvControlVisibility() {
        try {
            // Nothing is queued while the loading or waiting overlay is visible or while not in a
            // meeting, so the control bar keeps its current state.
            if(ViewUtils.isVisibility(meetLoading) ||ViewUtils.isVisibility(meetWaiting) ||!InMeetingUtil.isInMeeting()){
                return;
            }
            // A null mFootLayout falls through to the else branch and also sends 22032916.
            if (null != mFootLayout && mFootLayout.getVisibility() != View.VISIBLE) {
                // An open share or more-setup popup takes precedence over the labeling check:
                // 22032916 is sent and isLabeling() is not read.
                if (DialogUtil.popUpIsShow(shareDialog) || DialogUtil.popUpIsShow(moreSetupDialog)) {
                    mHandler.sendEmptyMessage(22032916);
                    return;
                }
                if (SRVideoPresenter.getInstance().isLabeling()){
                    mHandler.sendEmptyMessage(22032916);
                }else {
                    mHandler.sendEmptyMessage(22032915);
                }
            } else {
                mHandler.sendEmptyMessage(22032916);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * The target page is one step from the current page: with currentPage 3, true gives 2 and
     * false gives 4. The total page count is passed along, so range handling is left to
     * newChangeScreenPage.
     */
    private void trunLeftOrRightPage(boolean isTurnNext) {
        int currentPage = mainLayout.getCurrentPage();
        String layoutMode = mainLayout.getLayoutMode();
        int type;
        int page = mainLayout.getPage();
        if (isTurnNext) {//true：向左翻页
            type = currentPage - 1;
        } else {//false:向右翻页
            type = currentPage + 1;
        }
        newChangeScreenPage(currentPage, page, type, layoutMode);
    }

    /**
     * 视频中音频设置
     */
    private void showAudioDialog() {
        mAudioDialog = new AudioDialogWholeForMeeting(this);
        mAudioDialog.show();
    }

    @Override
    public void onHdmiScreenChange() {
        writeToFile(TAG + "..onHdmiScreenChange()....屏幕插拔....");
        int screenNum = ScreenManage.getInstance().getDisplayScreen();
        log.E("会中双屏......onHdmiScreenChange......screenNum：" + screenNum);
        // For an audience member the cascade layout is rebuilt 300 ms later on mHandler, and
        // execution still continues with the screen-count handling below.
        if(SRVideoPresenter.getInstance().isAudience()){
            log.E("20210817.会中双屏......onHdmiScreenChange......当前观众，不处理，return。");
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateCasLayout(false, false, SRVideoPresenter.getInstance().getCasMembers());
                }
            }, 300);
        }
        // With zero or one screen, the reconnect view is hidden and auxiliary decoder data is
        // cleared before the second-screen activity is started or destroyed.
        if (screenNum <= 1) {
            ScreenManage.getInstance().setReconnectVisiable(View.GONE);
            log.E("清除辅屏的解码器===========");
            ScreenManage.getInstance().exitConfClearDataAuxillary(false);
        }
        //启动或销毁副屏界面
        ScreenManage.getInstance().startorDestorySecondActivity(this);
        writeToFile(TAG + "..onHdmiScreenChange()....屏幕插拔....屏幕个数......screenNum:" + screenNum);
        //更新屏幕个数
        SRVideoPresenter.getInstance().updateDisplayCount(screenNum);
        if (PlatFormTypeUtil.isBox()) {
            if (InMeetingUtil.isInReconnect()) {
                writeToFile(TAG + "..onHdmiScreenChange()....屏幕插拔....屏幕个数......screenNum:" + screenNum +
                        "  当前是断线重连状态了  reconnectLayout是否为空: " + InMeetingUtil.isInReconnect());
                SRVideoPresenter.getInstance().getReConnectCountNum();
                // The current reconnect count is pushed to the reconnect layout before that layout
                // is made visible, so it never appears with a stale number.
                int reConnectCurrentNum = SRVideoPresenter.getInstance().getReConnectCurrentNum();
                ScreenManage.getInstance().updateReconnectLayoutNum(reConnectCurrentNum);
                ScreenManage.getInstance().setReconnectVisiable(View.VISIBLE);
            } else if (InMeetingUtil.isInMeetWait()) {
                // This is reached only on a box platform while waiting; the wait state is reset
                // before the auxiliary display is torn down.
                setCurrentWaitState(0);
                if (PlatFormTypeUtil.isBox()) {
                    ScreenManage.getInstance().destoryAuxiliaryScreenDisplay(true);
                    ScreenManage.getInstance().startorDestoryTVAppSecondActivity(this);
                    ScreenManage.getInstance().exitConfClearDataAuxillary(isReconnect);
                }
            }
        }
    }

    /**
     * 网络连接
     *
     * @param netBean
     */
    @Override
    public void onNetworkConnected(final NetBean netBean) {
        log.E("onNetworkConnected::网络连接成功...netBean:" + GsonUtil.gsonString(netBean));
        // A null netBean is ignored. 221116 is sent only for a non-WiFi network on a non-box
        // platform.
        if (null != netBean) {
            if (netBean.getType() != NetUtils.NetType.WIFI) {
                if (!PlatFormTypeUtil.isBox()) {
                    mHandler.sendEmptyMessage(221116);
                }
            }
        }

    }

    /**
     * 网络断开
     */
    @Override
    public void onNetworkDisConnected() {
        log.E("onNetworkDisConnected::网络断开...");
        // Only a non-mobile platform that is waiting for a call leaves the wait on disconnect; the
        // callback result is stored in isSelfEndOrLeave.
        if (InMeetingUtil.isInMeetWait() && !PlatFormTypeUtil.isMobile()) {
            PubLogUtil.writeToFile("", "onNetworkDisConnected...网络断开退出呼叫等待...");
            EndOrLeaveMeetingDialogUtil.getInstance().exitMeetWaiting(this, new CallBack<Boolean>() {
                @Override
                public void getResult(Boolean status) {
                    isSelfEndOrLeave = status;
                }
            });
        }
    }

    /**
     * 更新更多中的按钮状态
     *
     * @return
     */
    private boolean updateMoreSetupDialog() {
        // Returns true only when the popup is showing and the list is non-empty. An empty or null
        // list closes the popup and returns false.
        if (DialogUtil.popUpIsShow(moreSetupDialog)) {
            log.E("停止自己的共享了，更新更多弹框.......moreSetupDialog:"+moreSetupDialog);
            String[] moreSetList = SRCommonUtil.getMoreSetList();
            if (null != moreSetList && moreSetList.length > 0) {
                moreSetupDialog.updateSetUpAdapter(moreSetList, SRVideoPresenter.getInstance().getLockStatus(),
                        SRVideoPresenter.getInstance().getRecordStatus(), SRVideoPresenter.getInstance().getLiveStatus(),SRVideoPresenter.getInstance().isMasterOrCoHost());
                return true;
            } else {
                DialogUtil.closePopUpWindow(moreSetupDialog);
            }
        }
        return false;
    }

    //开启日志，设置到sdk
    private void initSetUserCmdToEngine() {
        //开启日志到sd卡
        if (VideoPlugManage.getManager().isFileLog) {
            // The SDK log command is sent only when file logging is enabled and both storage
            // permissions are held; otherwise this is skipped without notice.
            if (AndPermission.hasPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")) {
                String sdkLog = PubShareUtil.getSdkLog(EnContext.get());
                SRVideoPresenter.getInstance().SetUserCmdToEngine(sdkLog);
            }
        }
    }

    //开启日志
    private void initWriteUILog(){
        //开启UI日志到sd卡
        if (VideoPlugManage.getManager().isFileLog) {
            // Same condition as the SDK log: UI file logging starts only with file logging enabled
            // and both storage permissions granted.
            if (AndPermission.hasPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")) {
                PubLogUtil.initWriteLogToFile(this);
            }
        }
    }


    /**
     * 隐藏小窗口
     */
    public void showSmallWindow() {
        // Only lectureMode and a non-audience user toggle the static isShowNoSmallView flag; a
        // null mainLayout makes this a no-op.
        if (null != mainLayout && mainLayout.getLayoutMode().equals("lectureMode")
                && !SRVideoPresenter.getInstance().isAudience()) {
            log.E("隐藏小窗口：更新布局");
            if (BaseAppConfigure.LayoutMode.isShowNoSmallView) {
                log.E("隐藏小窗口：显示");
                BaseAppConfigure.LayoutMode.isShowNoSmallView = false;
            } else {
                log.E("隐藏小窗口：隐藏");
                BaseAppConfigure.LayoutMode.isShowNoSmallView = true;
            }
            SRVideoPresenter.getInstance().activeChangeVideoSence(mContext, "lectureMode",
                    104, 0, new OnLayoutCallBack() {
                        @Override
                        public void onLayoutCallBackResult(Context context, Object... objects) {
                            // objects[0] must be an RLayouts; after the XML adjustment the full
                            // objects array is forwarded unchanged.
                            RLayouts Rlayouts1 = (RLayouts) objects[0];
                            Rlayouts1 = LayoutXmlUtil.getInstance().getXmlRlayouts("GalmeVelVideoActivity:showSmallWindow()", mContext, Rlayouts1);
                            SRVideoPresenter.getInstance().onLayoutUpdate("changeLayout", Rlayouts1, objects);
                        }
                    });
        }
    }

    /**
     * 音频连接禁音对话框
     */
    private void openConnectAudioDialog() {
        try {
            // Any earlier dialog is closed and the field cleared first, so at most one instance is
            // referenced at a time.
            DialogUtil.closeDialog(connectAudioDialog);
            connectAudioDialog = null;
            connectAudioDialog = new ConnectAudioDialog(this, R.style.galmevel_custom_dialog);
            connectAudioDialog.show();
            connectAudioDialog.setClicklistener(new ConnectAudioDialog.ClickListenerInterface() {
                @Override
                public void onCancel() {
                    DialogUtil.closeDialog(connectAudioDialog);
                    connectAudioDialog = null;
                }

                @Override
                public void onSure(boolean isMute) {
                    // The audio-connect status is set to false before any microphone change,
                    // whichever option was chosen.
                    SRVideoPresenter.getInstance().setAudioConnectStatus(false);
                    // On a mute choice the microphone is left as is during roll call or forced
                    // mute. An unmute choice always calls changeMicState(true).
                    if (isMute) {
                        if (!SRVideoPresenter.getInstance().isRollCall()) {
                            if(SRVideoPresenter.getInstance().isForceMute()){//强制静音中，连接声音的时候不处理静音
                                log.E("openConnectAudioDialog::onSure....强制静音中，不处理麦克风....");
                            }else{
                                SRVideoPresenter.getInstance().changeMicState(false);
                            }
                        } else {
                            log.E("openConnectAudioDialog::onSure....点名中，不处理麦克风....");
                        }
                    } else {
                        SRVideoPresenter.getInstance().changeMicState(true);
                    }
                    // Mute and speaker icons are refreshed after the microphone change so they
                    // show the new state.
                    if (null != mControlVideoScene) {
                        mControlVideoScene.updateImgMuteStatus();
                        mControlVideoScene.updateImgSpeak("openConnectAudioDialog",false,SRVideoPresenter.getInstance().getSpeakerStatus());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开启会议录制通告对话框
     */
    private void openRecordMeetingDialog() {
        // A record tip setting of 0 suppresses the announcement dialog entirely.
        if (SRCommonUtil.getRecordTip() == 0) {
            return;
        }
        try {
            DialogUtil.closeDialog(recordMeetingDialog);
            recordMeetingDialog = null;
            recordMeetingDialog = new RecordMeetingDialog(this, R.style.galmevel_custom_dialog);
            recordMeetingDialog.show();
            // Dismissing by any route clears the field, so the next call creates a fresh dialog.
            recordMeetingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    DialogUtil.closeDialog(recordMeetingDialog);
                    recordMeetingDialog = null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void OnTestAudioResult(int error) {
        // Only error 160 is handled. resetAudioDevice is true only on the branch that requests
        // RECORD_AUDIO instead of resetting the device.
        switch (error) {
            case 160:
                writeToFile("OnTestAudioResult....麦克风没有声音了..PermissionActivity...." + SRVideoPresenter.getInstance().getMeetState()+"   checkAudioPermission:"+PermissionTool.checkAudioPermission());
                 if(PermissionTool.checkAudioPermission() ){//有权限
                    writeToFile("OnTestAudioResult....麦克风没有声音了,有权限Permission,resetAudioDevice......");
                    resetAudioDevice = false;
                    AudioSubPresenter.getInstance().resetAudioDevice();
                }else{
                    writeToFile("OnTestAudioResult....麦克风没有声音了,没权限Permission..PermissionActivity....");
                     resetAudioDevice = true;
                    checkPermission("android.permission.RECORD_AUDIO");
                }
                break;
            default:
                break;
        }
    }

    //切换外放方式弹框
    private void changeSpeakerDeviceDialog() {
        // Only an already showing dialog is refreshed; nothing is created here.
        if (DialogUtil.dialogIsShow(deviceDialog)) {
            if (null != deviceDialog) {
                deviceDialog.onConfigurationChanged();
            }
        }
    }
    private void isOpenChangeSpeakerDeviceDialog() {
        log.E("FFFFFF::ControlVideoScene  changeSpeaker " + SRVideoPresenter.getInstance().getSpeakerStatus());
        // Several output devices open a selection dialog; otherwise changeSpeaker() with no
        // argument switches the output directly.
        if (SRVideoPresenter.getInstance().isMoreSpeakerDeiceList()) {//有多个
            log.E("FFFFFF::ControlVideoScene  显示设备列表弹框... ");
            try {
                DialogUtil.closeDialog(deviceDialog);
                deviceDialog = null;

                deviceDialog = new ChangeSpeakerDeviceDialog(this, R.style.galmevel_custom_dialog,
                        SRVideoPresenter.getInstance().getSpeakerStatusList(), SRVideoPresenter.getInstance().getBluetoothDeviceName(),SRVideoPresenter.getInstance().getBluetoothConnectStatus(),SRVideoPresenter.getInstance().getSpeakerStatus());
                deviceDialog.show();
                deviceDialog.setClicklistener(new ChangeSpeakerDeviceDialog.ClickListenerInterface() {
                    @Override
                    public void onSetDevice(RConstants.eRPlayoutType status) {
                        SRVideoPresenter.getInstance().changeSpeaker(status);
                    }

                    @Override
                    public void onDismiss() {
                        DialogUtil.closeDialog(deviceDialog);
                        deviceDialog = null;
                    }

                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {//按钮轮换
            SRVideoPresenter.getInstance().changeSpeaker();
        }
    }



    @Override
    public boolean isRegisterEventBus() {
        // Returning true registers this activity with the event bus.
        return true;
    }

}
