package org.sr.galmevel.activity;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import com.fenratia.galmevel.base.util.log.SRLog;
import java.util.Observer;
import org.sr.huijian.video.srlayout.business.ScreenManage;
import org.sr.present.business.SRVideoPresenter;
import org.sr.present.business.main.MainPresenter;
import org.sr.present.view.BaseMvpActivity;
import org.sr.present.view.main.IMainPage;
import org.sr.galmevel.R;
import org.sr.galmevel.orientation.OrientationDetector;
import org.sr.galmevel.term.ParticipantListViewUtil;
import org.sr.galmevel.util.DialogUtil;
import org.sr.galmevel.util.ToastCommom;
import org.sr.galmevel.util.ViewUtils;
import org.sr.galmevel.view.FootFrameLayout;
import org.sr.galmevel.view.HeadFrameLayout;
import org.sr.galmevel.view.VideoControlScene;
import org.sr.galmevel.view.audio.PadCommonAudioSetDialog;
import org.sr.galmevel.view.dialog.AudioDialogWholeForMeeting;
import org.sr.galmevel.view.dialog.ChangeSpeakerDeviceDialog;
import org.sr.galmevel.view.dialog.ConfirmDialog;
import org.sr.galmevel.view.dialog.ConnectAudioDialog;
import org.sr.galmevel.view.dialog.EndOrLeaveMeetingDialogUtil;
import org.sr.galmevel.view.dialog.JoinUrlConfirmDialog;
import org.sr.galmevel.view.dialog.RecordMeetingDialog;
import org.sr.galmevel.view.dialog.TVSelectLayoutPopDialog;
import org.sr.galmevel.view.dialog.UvcPtzPopWindowUtil;
import org.sr.galmevel.view.popwindow.MoreSetupPopupWindow;
import org.sr.galmevel.view.share.OtherSharingDialog;
import org.sr.galmevel.view.share.ShareMeetingPopupWindow;
import org.sr.galmevel.view.share.TVShareMeetingPopupWindow;
import org.sr.galmevel.view.stream.PadStreamInfosPopupWindow;
import org.sr.galmevel.view.stream.TVStreamInfosPopupWindow;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.dialog.MyLoadingDialog;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.UrlConfInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomInfo;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayouts;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.listener.onHdmiScreenListener;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.service.ISRLoginBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srlayout.view.ScrollLayout;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.ModuleUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

public class GalmeVelVideoActivity extends BaseMvpActivity<MainPresenter> implements IMainPage,View.OnClickListener,
           OrientationDetector.onOrientationChanged, Observer, onHdmiScreenListener {

    private static SRLog log;
    private Handler mWorkHandler;
    /**
     * Static, so one handler is shared by every instance of this activity.
     */
    private static MeetHandler mHandler;
    //布局
    private ImageButton mBtnUnLockConf;//解锁
    private ImageButton mBtnMeetRecord;//录制会议
    private ImageButton mBtnMeetOnlive;//直播会议
    private ImageButton mBtnMeetNetwork;//网络会议
    private ImageButton mBtnApplySpeak;//申请发言
    private ImageView mImgFloatView;//小窗状分享状态
    private HeadFrameLayout mHeadLayout;//头部布局
    private FootFrameLayout mFootLayout;//底部布局
    private VideoControlScene mControlVideoScene;
    private ScrollLayout mScrollLayout;


    private ConfirmDialog cameraFailDialog;//打开本地相机失败的提示框
    private MoreSetupPopupWindow moreSetupDialog;//高级设置
    private TVStreamInfosPopupWindow tvStreamInfosPopupWindow;
    private TVShareMeetingPopupWindow tvshareDialog;
    private MyLoadingDialog loadingDialog;
    private OtherSharingDialog otherSharingDialog;//共享一体机
    private ShareMeetingPopupWindow shareDialog;
    private PadStreamInfosPopupWindow streamInfosPopupWindow;
    private PadCommonAudioSetDialog audioSetDialog;
    private JoinUrlConfirmDialog joinUrlConfirmDialog;
    private ConnectAudioDialog connectAudioDialog;//小窗时连接音频时
    private AudioDialogWholeForMeeting mAudioDialog;//显示音频信息
    private RecordMeetingDialog recordMeetingDialog;
    private ChangeSpeakerDeviceDialog deviceDialog;
    private ISRLoginBusinessService isrLoginBusinessService;

    /**
     * Starts as an empty string, not null.
     */
    private String confId="";
    private boolean cameraOn = true;
    /**
     * True by default. Cancelling the join-link prompt resets it to true; leaving through the
     * prompt sets it false.
     */
    private boolean mLinkJoinOrInviteSameRoom = true;
    private boolean isSelfEndOrLeave = false;
    /**
     * These flags are the saved state that stopShot() reapplies.
     */
    private boolean isVisibleShotScreen = false;//触花屏首页
    private boolean isVisibleShotHeadScreen = false;//触花屏首页顶部
    private boolean isVisibleLockConfIcon = false;
    private boolean isVisibleRecordMeetIcon = false;
    private boolean isVisibleLiveMeetIcon = false;
    private boolean isVisibleNetWorkIcon = false;
    private boolean isVisibleApplySpeakIcon = false;

    private TVSelectLayoutPopDialog selectLayoutPopDialog = null;
    /**
     * Created with the activity but not started until startWorkThread().
     */
    private HandlerThread mWorkThread = new HandlerThread(GalmeVelVideoActivity.class.getName() + " work thread");



    /**
     * Reapplies the saved visibility flags to the header, footer and status icons. A flag left
     * false hides its view.
     */
    private void stopShot() {
        ViewUtils.setVisibility(mHeadLayout, isVisibleShotHeadScreen ?
                View.VISIBLE : View.GONE);

        ViewUtils.setVisibility(mFootLayout, isVisibleShotScreen ?
                View.VISIBLE : View.GONE);


        // On box platforms these icons are set through the control scene; elsewhere the separate
        // buttons are toggled. The same split repeats for each icon below.
        if(PlatFormTypeUtil.isBox()){
            mControlVideoScene.setVisableUnLockConf(isVisibleLockConfIcon);
        }else{
            ViewUtils.setVisibility(mBtnUnLockConf, isVisibleLockConfIcon ?
                    View.VISIBLE : View.GONE);
        }

        if(PlatFormTypeUtil.isBox()){
            mControlVideoScene.setVisableMeetRecord(isVisibleRecordMeetIcon);
        }else{
            ViewUtils.setVisibility(mBtnMeetRecord, isVisibleRecordMeetIcon ?
                    View.VISIBLE : View.GONE);
        }

        if(PlatFormTypeUtil.isBox()){
            mControlVideoScene.setVisableMeetOnlive(isVisibleLiveMeetIcon);
        }else{
            ViewUtils.setVisibility(mBtnMeetOnlive, isVisibleLiveMeetIcon ?
                    View.VISIBLE : View.GONE);
        }

        if(PlatFormTypeUtil.isBox()){
            mControlVideoScene.setVisableMeetNetwork(isVisibleNetWorkIcon);
        }else{
            ViewUtils.setVisibility(mBtnMeetNetwork, isVisibleNetWorkIcon ?
                    View.VISIBLE : View.GONE);
        }


        if(PlatFormTypeUtil.isBox()){
            mControlVideoScene.setVisableApplySpeak(isVisibleApplySpeakIcon);
        }else{
            ViewUtils.setVisibility(mBtnApplySpeak, isVisibleApplySpeakIcon ?
                    View.VISIBLE : View.GONE);
        }

        // The float view is hidden while labeling and shown otherwise, subject to the global
        // switch in imgFloatViewVisibility.
        imgFloatViewVisibility(!SRVideoPresenter.getInstance().isLabeling());
    }

    private void imgFloatViewVisibility(boolean show) {
        // The global switch wins: when the float window is disabled, the view stays gone whatever
        // show says.
        if (!BaseAppConfigure.FloatViewDipValue.isShowFloatWindow) {
            ViewUtils.setVisibility(mImgFloatView,
                    View.GONE);
            return;
        }
        ViewUtils.setVisibility(mImgFloatView, show ?
                View.VISIBLE : View.GONE);
    }

    private void showCommonToast(final  String text){
        // Null or empty text shows no toast.
        if(StringUtil.isEmptyOrNull(text)){//空字符串不执行操作
            return ;
        }

        ToastCommom.getInstance().showCenterText(this,text);
    }

    /**
     * 关闭所有的弹框
     */
    private void closeAllDialog() {
        DialogUtil.closeDialog(audioSetDialog);
        DialogUtil.closeDialog(otherSharingDialog);
        DialogUtil.closeDialog(cameraFailDialog);
        DialogUtil.closeDialog(loadingDialog);

        DialogUtil.closePopUpWindow(moreSetupDialog);
        DialogUtil.closePopUpWindow(tvStreamInfosPopupWindow);
        DialogUtil.closePopUpWindow(tvshareDialog);
        DialogUtil.closePopUpWindow(shareDialog);
        DialogUtil.closePopUpWindow(streamInfosPopupWindow);
        DialogUtil.closePopUpWindow(selectLayoutPopDialog);

        DialogUtil.closeDialog(joinUrlConfirmDialog);
        DialogUtil.closeDialog(mAudioDialog);
        DialogUtil.closeDialog(connectAudioDialog);
        DialogUtil.closeDialog(recordMeetingDialog);
        DialogUtil.closeDialog(deviceDialog);

        ParticipantListViewUtil.getInstance().closeParticipantDialog();
        EndOrLeaveMeetingDialogUtil.getInstance().closeAllDialog();

        // Besides closing local dialogs, this posts "finish" and "share_dialog_close" on the event
        // bus. These keys must match whatever subscribes to them.
        EventBusHander.getInstance().handMessageEvent("finish","");
        EventBusHander.getInstance().handMessageEvent("share_dialog_close", true);
    }

    private void  changeSharePicPopupWindow() {
        // Acts only when the popup is showing; a closed popup stays closed.
        if (DialogUtil.popUpIsShow(shareDialog)) {
            DialogUtil.closePopUpWindow(shareDialog);
            sharePopupWindow();
        }
    }

    private void changeMoreSetupPopupWindow() {
        log.E("changeMoreSetupPopupWindow...........0000000000");
        if (DialogUtil.popUpIsShow(moreSetupDialog)) {
            log.E("changeMoreSetupPopupWindow...........11111111111");
            DialogUtil.closePopUpWindow(moreSetupDialog);
            // Cleared before reopening, so the window used below is whatever openMoreSetupDialog()
            // leaves in the field, never the one just closed.
            moreSetupDialog = null;
            openMoreSetupDialog();
            // openMoreSetupDialog() must assign moreSetupDialog again, because the field was just
            // set to null; otherwise this call throws NullPointerException.
            moreSetupDialog.onConfigurationChanged();
        }
    }

    private void changeOtherShareDialog() {
        // Only a showing dialog is told about the configuration change.
        if(DialogUtil.dialogIsShow(otherSharingDialog)){
            otherSharingDialog.onConfigurationChanged();
        }
    }
    private void changeJoinUrlDialog() {
        if(DialogUtil.dialogIsShow(joinUrlConfirmDialog)){
            joinUrlConfirmDialog.onConfigurationChanged();
        }
    }


    /**
     * 如果相同的会议,不操作，如果是不同的会议,提示是否进行操作
     */
    private void checkLinkMeeting(){
        // The service is fetched on first use and then kept in the field.
        if(isrLoginBusinessService == null){
            isrLoginBusinessService = ModuleUtil.getInstance().getSrLoginBusinessService(this);
        }

        UrlConfInfo urlConfInfo = isrLoginBusinessService.getUrlCofInfo();
        if (urlConfInfo == null) {
            return;
        }

        String linkConfId = urlConfInfo.getConfId();
        String currConfId = "";
        RRoomInfo roomInfo = SRVideoPresenter.getInstance().getRoomInfo();
        // A missing room counts as an empty id, so without a room nothing happens.
        currConfId = roomInfo == null ? "" : roomInfo.getRoomId();

        // If either id is empty, no comparison is made. This also keeps equals() below from
        // running on null.
        if(TextUtils.isEmpty(linkConfId) ||TextUtils.isEmpty(currConfId)){
            return;
        }


        if (linkConfId.equals(currConfId)) {
            log.E("链接入会..................相同的会议.....不操作...");
            showCommonToast(getResources().getString(R.string.galmevel_you_are_in_meeting));
        } else {
            log.E("链接入会..................不同的会议.....");
            joinURLRoomDialog();
        }
    }

    /**
     * 提示是否加入链接会议
     */
    private void joinURLRoomDialog() {
        String content= getResources().getString(R.string.galmevel_join_url_propt_msg);
        String start=getResources().getString(R.string.galmevel_leaveMeeting);

        try {
            // Any previous dialog is closed first, so the field never drops the reference to one
            // still on screen.
            DialogUtil.closeDialog(joinUrlConfirmDialog);

            joinUrlConfirmDialog = new JoinUrlConfirmDialog(this,R.style.galmevel_custom_dialog,content,start);
            joinUrlConfirmDialog.show();
            // The listener is set after show() in the same UI callback, so no click is handled
            // before it is attached.
            joinUrlConfirmDialog.setClicklistener(new JoinUrlConfirmDialog.ClickListenerInterface() {
                @Override
                public void doSubmit() {
                    log.E("------加入会议离开-------");
                    DialogUtil.closeDialog(joinUrlConfirmDialog);
                    leaveRoomBySelfInInviteOrLink();
                }

                @Override
                public void doCancel() {
                    log.E("------取消连接入会-------");
                    DialogUtil.closeDialog(joinUrlConfirmDialog);
                    // Cancelling restores the default true that leaveRoomBySelfInInviteOrLink()
                    // clears.
                    mLinkJoinOrInviteSameRoom = true;
                }

                @Override
                public void onDismiss() {
                    log.E("SRVideoActivity....JoinUrlConfirmDialog.......关闭弹框.");
                    DialogUtil.closeDialog(joinUrlConfirmDialog);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 离开会议
     */
    private void leaveRoomBySelfInInviteOrLink() {
        SRVideoPresenter.getInstance().leaveRoom();
        // Set after leaveRoom() returns, so code run synchronously inside leaveRoom() still sees
        // the old values.
        isSelfEndOrLeave = true;
        mLinkJoinOrInviteSameRoom = false;

    }

    private void startWorkThread() {
        // start() must come first: HandlerThread.getLooper() returns null for a thread that is not
        // alive. A HandlerThread can be started only once, so a second call here throws
        // IllegalThreadStateException.
        mWorkThread.start();
        mWorkHandler = new WorkHandler(mWorkThread.getLooper(), this);
    }

    // 22032915, 22032916 and 22032919 are message codes handled by MeetHandler
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Read once before the switch; only the left key uses it.
        int screen = mScrollLayout.getCurScreen();
        switch (keyCode) {
            case KeyEvent.KEYCODE_ENDCALL:
                if (PlatFormTypeUtil.isHikTV()) {
                    showEndDialog(true);
                }
                break;
            case KeyEvent.KEYCODE_DEL:
                log.E("按3c遥控器视频键.....");
                if (PlatFormTypeUtil.is3c()) {
                    mHandler.sendEmptyMessage(22032915);
                    if (VideoControlScene.getInstance(this).getIsCanClickBtnVideo()) {
                        VideoControlScene.getInstance(this).changeVideoState();
                    }
                }
                break;
            case KeyEvent.KEYCODE_MENU:
                if (PlatFormTypeUtil.isHikTV()) {
                    setTvControlVisibility();
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_MUTE:
                if (PlatFormTypeUtil.is4cPro()) {
                    onChangeMicState();
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                // Shows the audio dialog; because the case breaks, the base handler still receives
                // the volume key.
                if (PlatFormTypeUtil.isAm10() || PlatFormTypeUtil.is4cPro()) {
                    showAudioDialog();
                }
                break;
            case KeyEvent.KEYCODE_ALT_LEFT:
            case KeyEvent.KEYCODE_COPY:
                if (BaseAppConfigure.isControlPtz) {
                    mHandler.sendEmptyMessage(22032916);
                    log.E("本地相机状态...getOpenOrCloseCamera:" + SRVideoPresenter.getInstance().getVideoState().isCameraOn());
                    if (SRVideoPresenter.getInstance().getVideoState().isCameraOn()) {
                        UvcPtzPopWindowUtil.getInstance().openPtzControl(this, mFootLayout);
                    } else {
                        showCommonToast(getResources().getString(R.string.galmevel_tv_camera_no_open));
                    }
                }
                break;
            case KeyEvent.KEYCODE_ALT_RIGHT:
                if (PlatFormTypeUtil.isAm10()) {
                    log.E("按am10遥控器共享.....");
                    mHandler.sendEmptyMessage(22032915);
                    VideoControlScene.getInstance(this).changeShareState();
                }
                break;
            case KeyEvent.KEYCODE_PASTE:
                if (PlatFormTypeUtil.isHikTV()) {
                    showSelectLayout();
                }
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
                setTvControlVisibility();
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT: //左键
                    // With the footer showing, left never turns a page.
                    if (mFootLayout.getVisibility() == View.VISIBLE) {

                        boolean focusId = mControlVideoScene.isMuteBtnFocus();
                        log.E("mControlVideoScene....focusId: "+ focusId);
                        if (focusId) {
                            // Consumed while the mute button has focus, so the left press goes no
                            // further. With any other focus, the break below passes the key to the
                            // base handler.
                            return true;
                        }
                        break;
                    }

                    // Pages back only past the first screen. On screen 0, left shows the TV
                    // controls instead.
                    if(screen > 0) {
                        writeToFile("翻页翻页......ON_KEY_DOWN_LEFT::");
                        trunLeftOrRightPage(true);

                    }else {
                        setTvControlVisibility();
                    }



                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT: //右键
                // Right turns a page only while the footer is hidden.
                if (mFootLayout.getVisibility() != View.VISIBLE) {
                    writeToFile("翻页翻页......ON_KEY_DOWN_RIGHT::");
                    trunLeftOrRightPage(false);
                }

                break;
            // The same key means different things per platform. F1 calls updateAm10Screen on Am10
            // but toggles the local camera on 4cPro.
            case KeyEvent.KEYCODE_F1:
                if (PlatFormTypeUtil.isAm10()) {
                    ScreenManage.getInstance().updateAm10Screen(this);
                } else if (PlatFormTypeUtil.is4cPro()) {
                    boolean open = SRVideoPresenter.getInstance().getVideoState().isCameraOn();
                    SRVideoPresenter.getInstance().changeVideoState(this,!open);
                }
                break;
            case KeyEvent.KEYCODE_F2:
                if (PlatFormTypeUtil.isAm10()) {
                    ScreenManage.getInstance().updateAm10Screen(this);
                } else if (PlatFormTypeUtil.is4cPro()) {
                    // An audience member gets createOrReleaseCas() in place of the layout picker.
                    // The same split applies to F4 on Am10 and F5 on 3c.
                    if (SRVideoPresenter.getInstance().isAudience()) {
                        createOrReleaseCas();
                    } else {
                        mHandler.sendEmptyMessage(22032915);
                        showSelectLayout();
                    }
                }
                break;
            case KeyEvent.KEYCODE_F3:
                log.E("按am10遥控器视频键.....");
                if (PlatFormTypeUtil.isAm10()) {
                    mHandler.sendEmptyMessage(22032915);
                    if (VideoControlScene.getInstance(this).getIsCanClickBtnVideo()) {
                        VideoControlScene.getInstance(this).changeVideoState();
                    }
                }
                break;
            case KeyEvent.KEYCODE_F4:
                if (PlatFormTypeUtil.isAm10()) {
                    RLayouts currentLayout = SRVideoPresenter.getInstance().getCurrentLayout();
                    log.E("按am10遥控器布局键....." + GsonUtil.gsonString(currentLayout));
                    if (SRVideoPresenter.getInstance().isAudience()) {
                        createOrReleaseCas();
                    } else {
                        mHandler.sendEmptyMessage(22032915);
                        showSelectLayout();
                    }
                } else if (PlatFormTypeUtil.is3c() || PlatFormTypeUtil.is4cPro()) {
                    mHandler.sendEmptyMessage(22032915);
                    log.E("按3c遥控器电脑键....." );
                    VideoControlScene.getInstance(this).changeShareState();
                }
                break;
            case KeyEvent.KEYCODE_F5:
                if (PlatFormTypeUtil.isAm10()) {
                    log.E("按am10遥控器静音键.....");
                    mHandler.sendEmptyMessage(22032915);
                    VideoControlScene.getInstance(this).changeMuteState();
                } else if (PlatFormTypeUtil.is3c()) {

                    if (SRVideoPresenter.getInstance().isAudience()){
                        createOrReleaseCas();
                    }else {
                        mHandler.sendEmptyMessage(22032915);
                        showSelectLayout();
                    }

                }
                break;
            case KeyEvent.KEYCODE_F6:
                if (PlatFormTypeUtil.isAm10()) {
                    showStreamInfos();
                } else if (PlatFormTypeUtil.is4cPro()) {
                    mHandler.sendEmptyMessage(22032919);
                }
                // F6 is the only key this method always consumes. The base handler never sees it,
                // on any platform.
                return true;
            case KeyEvent.KEYCODE_F7:
                if (PlatFormTypeUtil.is3c() || PlatFormTypeUtil.isAm10()) {
                    log.E("SRVideoActivity...按红色按钮..离开或结束会议....");
                    showEndDialog(true);
                }
                break;
            case KeyEvent.KEYCODE_F10:
            case KeyEvent.KEYCODE_F11:
                if (!PlatFormTypeUtil.isAm10()) {
                    showAudioDialog();
                }
                break;
            case KeyEvent.KEYCODE_F12:
                if (PlatFormTypeUtil.is3c()) {
                    log.E("按3c遥控器静音键.....");
                    mHandler.sendEmptyMessage(22032915);
                    VideoControlScene.getInstance(this).changeMuteState();
                }
                break;
            default:
                break;
        }
        // Every case that breaks still reaches the base handler. The extra action here does not
        // consume the key unless the base class does.
        return super.onKeyDown(keyCode, event);
    }

}
