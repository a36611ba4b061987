package org.sr.galmevel.activity;
import android.view.View;
import android.widget.ImageButton;
import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;
import java.util.List;
import java.util.Observer;
import org.sr.huijian.video.srlayout.event.DriveChangeEvent;
import org.sr.present.business.SRVideoPresenter;
import org.sr.present.business.main.MainPresenter;
import org.sr.present.configure.SRRoomStatus;
import org.sr.present.util.PageModeUtil;
import org.sr.present.util.PresentSpUtil;
import org.sr.present.view.BaseMvpActivity;
import org.sr.present.view.main.IMainPage;
import org.sr.galmevel.R;
import org.sr.galmevel.config.PaasUiConfigure;
import org.sr.galmevel.orientation.OrientationDetector;
import org.sr.galmevel.util.DialogUtil;
import org.sr.galmevel.util.InMeetingUtil;
import org.sr.galmevel.util.LiveSetUtil;
import org.sr.galmevel.util.ToastCommom;
import org.sr.galmevel.util.ViewUtils;
import org.sr.galmevel.view.HeadFrameLayout;
import org.sr.galmevel.view.VideoControlScene;
import org.sr.galmevel.view.dialog.ApplyCASDialogUtil;
import org.sr.galmevel.view.dialog.ChangeSpeakerDeviceDialog;
import org.sr.galmevel.view.dialog.RecordMeetingDialog;
import org.sr.galmevel.view.popwindow.MoreSetupPopupWindow;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.listener.onHdmiScreenListener;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.pub.PubLogUtil;
import org.fenratia.pub.SharedPreferencesUtil;

public class GalmeVelVideoActivity extends BaseMvpActivity<MainPresenter> implements
        IMainPage, View.OnClickListener,
        OrientationDetector.onOrientationChanged, Observer, onHdmiScreenListener {


    private static SRLog log;

    private boolean micOn = true;// 麦克风开关状态
    private ImageButton mBtnApplySpeak;
    private ImageButton mBtnMeetRecord;
    private ImageButton mBtnMeetOnlive;
    private ImageButton mBtnUnLockConf;
    private RecordMeetingDialog recordMeetingDialog;
    private ChangeSpeakerDeviceDialog deviceDialog;// 扬声器弹出对话框
    private VideoControlScene mControlVideoScene;
    private int handsCount;
    private boolean isInitSpeak;// 是否初始化
    private boolean isAudience;// 是否旁听
    private HeadFrameLayout mHeadLayout;
    private MoreSetupPopupWindow moreSetupDialog;//更多设置，设置按钮对话框
    @Override
    public void onRoomStatusUpdate(SRRoomStatus roomStatus) {
        log.E("onRoomStatusUpdate():  " + roomStatus + "       " + (mHeadLayout != null) + (mHeadLayout.getVisibility() == View.VISIBLE));
        // Runs for every status before the branch below, so box layouts follow each change. On
        // non-box platforms it does nothing.
        setBoxStatusVisible(roomStatus.getStatus(), roomStatus.isOn());
        //直播
        if (roomStatus.getStatus() == 20221318) {
            boolean isOn = roomStatus.isOn();
            log.E("直播： " + isOn);
            // In driver mode the button visibility is left as it is. The record and lock branches
            // use the same guard.
            if (!PageModeUtil.isDriverMode()) {
                ViewUtils.setVisibility(mBtnMeetOnlive, isOn ? View.VISIBLE : View.GONE);
            }
            showStatusMsg(20220506, isOn, roomStatus.isToast());
            if (!isOn) {
                LiveSetUtil.getInstance().closeLiveDialog();
            }
            updateMoreSetupDialog();
            //录制
        } else if (roomStatus.getStatus() == 20221317) {
            log.E("录制： " + roomStatus.isOn() + "   isToast:" + roomStatus.isToast());
            if (!PageModeUtil.isDriverMode()) {
                ViewUtils.setVisibility(mBtnMeetRecord, roomStatus.isOn() ? View.VISIBLE : View.GONE);
            }
            if (SRVideoPresenter.getInstance().isMasterOrCoHost() && moreSetupDialog != null) {
                moreSetupDialog.closeRecordDialog();
            }
            showStatusMsg(20220505, roomStatus.isOn(), roomStatus.isToast());
            updateMoreSetupDialog();
            // When recording turns on for a user who is neither master/co-host nor audience, the
            // dialog opens unless "reconnect_record" is set. If it is set, the flag is cleared
            // instead, so only one prompt is skipped. Every other case closes the dialog and drops
            // the reference.
            if (!PlatFormTypeUtil.isBox()) {
                if (!SRVideoPresenter.getInstance().isMasterOrCoHost() && !SRVideoPresenter.getInstance().isAudience()) {
                    if (roomStatus.isOn()) {
                        boolean isReconnectRecord = (boolean) SharedPreferencesUtil.getParam(EnContext.get(), "sharedPreferences", "reconnect_record", false);
                        if (!isReconnectRecord) {
                            openRecordMeetingDialog();
                        } else {
                            SharedPreferencesUtil.setParam(EnContext.get(), "sharedPreferences", "reconnect_record", false);
                        }
                    } else {
                        DialogUtil.closeDialog(recordMeetingDialog);
                        recordMeetingDialog = null;
                    }
                } else {
                    DialogUtil.closeDialog(recordMeetingDialog);
                    recordMeetingDialog = null;
                }
            }
        }else if(roomStatus.getStatus() == 20221316){//锁定会议
            log.E("锁定会议： " + roomStatus.isOn());
            if(!PageModeUtil.isDriverMode()) {
                ViewUtils.setVisibility(mBtnUnLockConf,roomStatus.isOn() ? View.VISIBLE:View.GONE);
            }
            showStatusMsg(20220504,roomStatus.isOn(),roomStatus.isToast());
            updateMoreSetupDialog();
            //全体静音
        }else if(roomStatus.getStatus() == 20221315){
            if(!SRVideoPresenter.getInstance().isMasterOrCoHost()){
                showMsg(roomStatus.isOn()? PaasUiConfigure.MsgFlag.ALL_MUTE:PaasUiConfigure.MsgFlag.ALL_UN_MUTE);
            }
            if(mControlVideoScene != null){
                mControlVideoScene.updateImgMuteStatus();
            }
            log.E("全体静音： " + roomStatus.isOn());
            // The drive-side mic state is updated here only when Current_Mode equals 3.
            if(BaseConfiguration.VideoSenceMode.Current_Mode == 3){
                DriveChangeEvent.getInstance().updateLocalMicState(roomStatus.isOn());
            }
            SRVideoPresenter.getInstance().updateAllTermMute(roomStatus.isOn());
            EventBusHander.getInstance().handMessageEvent("refresh_par_list", SRVideoPresenter.getInstance().getUserList(RConstants.eRUserListType.UserList_All).size());
            //点名
        }else if(roomStatus.getStatus() == 20221320){
            log.E("开始点名");
        }else if(roomStatus.getStatus() == 20221321){
            log.E("结束点名");
            //当前为共享
        }else if(roomStatus.getStatus() == 20221319){
            log.E("开始共享");

        }else if(roomStatus.getStatus() == 20221323 ){
            boolean isOn = roomStatus.isOn();
            // The presidium flag is reset only when it was set and the state turns off. When the
            // state is off, the CAS dialog is closed whether or not the flag was set. The toast
            // goes only to audience users, and only when isToast is true.
            if(PresentSpUtil.getInstance().getForPresidiumState() && !isOn){
                PresentSpUtil.getInstance().setForPresidiumState(false);
                if(mControlVideoScene != null){
                    mControlVideoScene.updateCASBtnState(true);
                }
            }
            if(!isOn){
                ApplyCASDialogUtil.getInstance().closeCASDialog();
                if(roomStatus.isToast() && SRVideoPresenter.getInstance().isAudience()){//隐藏申请CAS的Toast
                    showCommonToast(getResources().getString(R.string.galmevel_hidden_apply_cas));
                }
            }
            if(mControlVideoScene != null){
                mControlVideoScene.updateCASBtnState(true);
            }
            //强制静音-举手-放下
        }else if(roomStatus.getStatus() == 20221314
                ||roomStatus.getStatus() == 20221322
                ||roomStatus.getStatus() == 20221326
                ||roomStatus.getStatus() == 20221325
                ||roomStatus.getStatus() == 20221324){

            // This code sets the drive mic state and the current user's mute entry straight from
            // isOn, before the shared refresh below.
            if (roomStatus.getStatus() == 20221324) {
                DriveChangeEvent.getInstance().updateLocalMicState(roomStatus.isOn());
                SRVideoPresenter.getInstance().openOrCloseMute(SRVideoPresenter.getInstance().getCurrentUserId(),roomStatus.isOn());
            }
            log.E("强制静音/全体静音/放下所有手： " + roomStatus.isOn() +"  getStatus: "+roomStatus.getStatus()+"   isToast: "+ roomStatus.isToast());
            if(mControlVideoScene != null)  mControlVideoScene.updateImgMuteStatus();
            if(roomStatus.getStatus() == 20221314){
                //强制静音
                setMicToast();
                EventBusHander.getInstance().handMessageEvent("force_mic_state", roomStatus.isOn());
                boolean isRollCallState = SRVideoPresenter.getInstance().isRollCall();
                // While a roll call is active, the toast is suppressed and the local mic is left
                // alone. Master and co-host are never changed by this event.
                if(roomStatus.isToast() && !isRollCallState){
                    showMsg(roomStatus.isOn()? PaasUiConfigure.MsgFlag.FORCE_MUTE: PaasUiConfigure.MsgFlag.UN_FORCE_MUTE);
                }
                if(roomStatus.isOn() && !SRVideoPresenter.getInstance().isMasterOrCoHost()){
                    if(isRollCallState){
                        log.E("强制静音：  有点名中不处理===");
                    }else{
                        SRVideoPresenter.getInstance().changeMicState(true);
                    }
                }
                log.E("强制静音：  "+SRVideoPresenter.getInstance().getMicState());
                // The mute entry follows getMicState() after any change above, not
                // roomStatus.isOn().
                SRVideoPresenter.getInstance().openOrCloseMute(SRVideoPresenter.getInstance().getCurrentUserId(),SRVideoPresenter.getInstance().getMicState());
            }
            EventBusHander.getInstance().handMessageEvent("refresh_par_list", SRVideoPresenter.getInstance().getUserList(RConstants.eRUserListType.UserList_All).size());
            // Only these two codes recompute the apply-speak button. The rest of this group leave
            // it unchanged.
            if(roomStatus.getStatus() == 20221326 || roomStatus.getStatus() == 20221322){
                setApplySpeakVisiable();
            }
        }
        // Runs for every status, including codes that match no branch.
        resetIconStatus("onRoomStatusUpdate");
    }


    /**
     * Acts only on box platforms that have a control scene. The three codes match the first three
     * branches of onRoomStatusUpdate, which show separate buttons off-box. Any other code is
     * ignored.
     */
    private void setBoxStatusVisible(int status,boolean isOn){

        if(mControlVideoScene != null && PlatFormTypeUtil.isBox()){
            switch (status){
                case 20221318:
                    mControlVideoScene.setVisableMeetOnlive(isOn);
                    break;
                case 20221317:
                    mControlVideoScene.setVisableMeetRecord(isOn);
                    break;
                case 20221316:
                    mControlVideoScene.setVisableUnLockConf(isOn);
                    break;
            }

        }
    }



    /**
     * Shows a toast only when isShow is true, the local user is master or co-host, and the message
     * is not empty. For type 20220505 the message is empty when status is true, so only the "off"
     * change can toast. Any type other than the three checked here leaves msg empty, so nothing is
     * shown.
     */
    private void showStatusMsg(int type,boolean status,boolean isShow){
        String msg = "";
        if(type == 20220506){
            msg = status ? getResources().getString(R.string.galmevel_start_onlive_success):getResources().getString(R.string.galmevel_stop_onlive_success);
        }else if(type == 20220505){
            msg = !status ? getResources().getString(R.string.galmevel_stop_recording_tips) :"";
        }else if(type == 20220504){
            msg = status ? (PlatFormTypeUtil.isBox() ? getResources().getString(R.string.galmevel_tv_lock_meeting) :getResources().getString(R.string.galmevel_lock_meeting_tips)):getResources().getString(R.string.galmevel_unlock_meeting_tips);
        }
        log.E("showStatusMsg::onRoomStatusUpdate...type:"+type+"   status:"+status+"  isShow:"+isShow);
        if (isShow && SRVideoPresenter.getInstance().isMasterOrCoHost()) {
            if(!StringUtil.isEmptyOrNull(msg))
                showCommonToast(msg);
        }
    }





    /**
     * On box the visibility goes through the control scene, so mControlVideoScene must already be
     * set there.
     */
    private void setVisibleApplyBtn(boolean isType){
        if(PlatFormTypeUtil.isBox()){
            mControlVideoScene.setVisableApplySpeak(isType);
        }else{
            ViewUtils.setVisibility(mBtnApplySpeak, isType ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The button shows only when in a meeting, not in driver mode, and handUpCount() is above 0.
     * handsCount is refreshed only inside a meeting; outside one it keeps its last value.
     */
    private void setApplySpeakVisiable() {
        if (InMeetingUtil.isInMeeting()) {
            handsCount = SRVideoPresenter.getInstance().handUpCount();
            writeToFile("setApplySpeakVisiable    mBtnApplySpeak   isInmeeting: "+InMeetingUtil.isInMeeting()+"  Driver: "+PageModeUtil.isDriverMode()+"   count: "+handsCount+"  master: "+SRVideoPresenter.getInstance().isMaster());
            if(PageModeUtil.isDriverMode()){
                setVisibleApplyBtn(false);
            }else{
                setVisibleApplyBtn(handsCount > 0);
            }
        } else {
            setVisibleApplyBtn(false);
        }
    }



    /**
     * mic switch
     */
    @Override
    public void onMicSwitch(boolean isCurrentUser, int userID, boolean isMute) {
        log.E("麦克风状态：  " + isMute + "   isLocal:" + isCurrentUser);
        if (mControlVideoScene != null && isCurrentUser) {
            mControlVideoScene.updateImgMuteStatus();
        }
        EventBusHander.getInstance().handMessageEvent("refresh_par_list", SRVideoPresenter.getInstance().getUserList(RConstants.eRUserListType.UserList_All).size());

        if (isCurrentUser) {
            // The drive mic state and the mute toast apply only to the local user. The mute entry
            // below is updated for every user.
            DriveChangeEvent.getInstance().updateLocalMicState(isMute);
            showMsg(isMute ? PaasUiConfigure.MsgFlag.MUTE:PaasUiConfigure.MsgFlag.UNMUTE);
        }
        SRVideoPresenter.getInstance().openOrCloseMute(userID, isMute);
    }

    @Override
    public void onSpeakerSwitch(RConstants.eRPlayoutType type, boolean isCurrentOpen) {
        log.E("HeadsetReceiver...showTextPrompt.扬声器变化  " + type+"  isToast:  "+isCurrentOpen+"    "+PageModeUtil.isDriverMode()+"  micOn: "+micOn);
        // In driver mode localSpeakBack(false) runs on every speaker change, before the
        // initial-state adjustment.
        if(PageModeUtil.isDriverMode()){
            DriveChangeEvent.getInstance().localSpeakBack(false);
        }
        // While isInitSpeak is set and micOn is false, a Speakerphone report is shown as off and
        // the flag stays set, so later reports are still adjusted. An Earpiece report is shown as
        // on and ends this phase. Any other case ends the phase with the reported value kept.
        if(isInitSpeak){
            if(!micOn && type ==RConstants.eRPlayoutType.Speakerphone)
                isCurrentOpen = false;
            else if(!micOn && type ==RConstants.eRPlayoutType.Earpiece){
                isCurrentOpen = true;
                isInitSpeak = false;
            }else{
                isInitSpeak = false;
            }
        }
        // The speaker icon is updated only when getMeetState() returns 1.
        int meetState = SRVideoPresenter.getInstance().getMeetState();
        if (mControlVideoScene != null && meetState == 1) {
            mControlVideoScene.updateImgSpeak("onSpeakerSwitch",isCurrentOpen, type);
        }
        if (DialogUtil.dialogIsShow(deviceDialog) && deviceDialog != null) {
            deviceDialog.updateChangeSpeakerDeviceDialog(SRVideoPresenter.getInstance().getSpeakerStatusList(), SRVideoPresenter.getInstance().getBluetoothDeviceName(),SRVideoPresenter.getInstance().getSpeakerStatus());
        }
    }

    @Override
    public void onDisconnectAudioDevice(RConstants.eRPlayoutType audioType) {
        log.E("FFFFFF::onDisconnectAudioDevice...断开某个未连接设备....audioType:"+audioType);
        if (DialogUtil.dialogIsShow(deviceDialog) && deviceDialog != null) {
            deviceDialog.updateChangeSpeakerDeviceDialog(SRVideoPresenter.getInstance().getSpeakerStatusList(), SRVideoPresenter.getInstance().getBluetoothDeviceName(),SRVideoPresenter.getInstance().getSpeakerStatus());
        }
    }

    @Override
    public void onBlueToothConnectStatus(RConstants.eRBluetoothState state) {
        log.E("FFFFFF::onBlueToothConnectStatus...蓝牙连接状态....state："+state);
        SRVideoPresenter.getInstance().setBluetoothConnectStatus(state);
        if(DialogUtil.dialogIsShow(deviceDialog) && deviceDialog != null)
            deviceDialog.updateBluetoothConnectState(state);
        // The toast is placed above the footer at footer height plus 50, or at 250 when the height
        // is 0. Without a control scene the default of 100 gives 150; a footer of 120 gives 170.
        if(state == RConstants.eRBluetoothState.CONNECTABOVE){
            int footheight = 100;
            if(mControlVideoScene != null){
                footheight = mControlVideoScene.getFootHeight();
            }
            ToastCommom.getInstance().showBottomText(this, getResources().getString(R.string.galmevel_switch_audio_fail),(footheight == 0 ? 250 : footheight+50));
        }
    }

    @Override
    public void onVideoUpdate(boolean isLocal, int userID, List<Integer> inVideo, boolean isOpenVideo, boolean isMasterControl) {
        log.E("摄像头开关isLocal： " + isLocal + "    userId:   "+userID+"   isOpen:  "+isOpenVideo+" isMasterControl:  "+isMasterControl);
        if (isLocal) {
            PubLogUtil.writeToFile("" ,"本地相机状态更新:  isLocal: " + isLocal + "   isOpen: " + isOpenVideo +"   isMasterControl: " +isMasterControl);
        }
        if (mControlVideoScene != null && isLocal){
            mControlVideoScene.updateLoacalVideo(isOpenVideo, "onVideoUpdate");
        }
        // The cached video state is kept only for the local user. The toast appears only for
        // master-controlled changes, when the local user is not master, and not on box.
        if(isLocal){
            SRVideoPresenter.getInstance().setCacheVideoState(isOpenVideo);
            if(isMasterControl && !SRVideoPresenter.getInstance().isMaster() && !PlatFormTypeUtil.isBox()){
                showCommonToast(getResources().getString(isOpenVideo ? R.string.galmevel_president_open_camera :R.string.galmevel_president_close_camera));
            }

        }
        // Each handler here posts "refresh_par_list" with the size of the full user list.
        EventBusHander.getInstance().handMessageEvent("refresh_par_list",SRVideoPresenter.getInstance().getUserList(RConstants.eRUserListType.UserList_All).size());
    }

}
