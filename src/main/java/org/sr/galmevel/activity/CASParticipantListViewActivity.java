/*
 * Hosts the participant screen of a running meeting: initView builds a ParticipantCommonView and
 * adds it to the participant_layout container, and the ITermPage callbacks either refresh that
 * view's participant or audience list or close the screen. The TermPresenter is not created here
 * but taken from the SRVideoPresenter singleton, and onDestroy tells that singleton the page is
 * gone before clearing the view's data. Meeting end, errors, most room-state changes, host changes
 * that affect the current user and a "finish" message on the event bus all end the activity, while
 * reconnection states leave it open. Every view update is guarded by a null check on
 * participantCommonView, so callbacks that arrive before initView has built it change nothing.
 */
package org.sr.galmevel.activity;

import android.content.res.Configuration;
import android.view.View;
import android.widget.LinearLayout;

import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.List;

import org.sr.present.business.SRVideoPresenter;
import org.sr.present.business.term.TermPresenter;
import org.sr.present.configure.SRRoomStatus;
import org.sr.present.util.PresentSpUtil;
import org.sr.present.view.BaseMvpActivity;
import org.sr.present.view.term.ITermPage;
import org.sr.galmevel.R;
import org.sr.galmevel.term.ForceMuteDialogUtil;
import org.sr.galmevel.term.MasterMoreControlDialogUtil;
import org.sr.galmevel.term.ParticipantCommonView;
import org.sr.galmevel.term.ParticipantControlDialogUtil;
import org.sr.galmevel.term.ParticipantFiltrateDialogUtil;
import org.sr.galmevel.util.ToastCommom;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RAudientInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRollCallInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserVideoInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.event.MessageEvent;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.pub.PubLogUtil;

/**
 * 参会者界面
 */
public class CASParticipantListViewActivity extends BaseMvpActivity<TermPresenter>
        implements ITermPage {

    /**
     * Fully qualified class name, used only as the tag of the log instance below.
     */
    private String TAG = CASParticipantListViewActivity.class.getName();
    private SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);

    /**
     * Built in initView and null until then, which is why each use checks it first.
     */
    private ParticipantCommonView participantCommonView;

    @Override
    public int getLayoutId() {
        return R.layout.galmevel_participant_base_layout;
    }

    @Override
    public void initView() {
        LinearLayout maView = findViewById(R.id.participant_layout);
        participantCommonView = new ParticipantCommonView();
        // The activity is passed in both roles onCreateView asks for, and the returned view is
        // appended to the container rather than replacing its contents.
        View view = participantCommonView.onCreateView(this, this);
        maView.addView(view);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
    }

    @Override
    public boolean isRegisterEventBus() {
        // Returning true opts this page into event bus delivery, which the Event subscriber at the
        // end depends on.
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void finish() {
        super.finish();
        // Logged after super.finish(), so the isFinishing() value written here already reflects
        // this finish request.
        PubLogUtil.writeToFile("", "CASParticipantListViewActivity.................finish...."+isFinishing());
    }

    @Override
    public void onStop() {
        super.onStop();
        PubLogUtil.writeToFile("", "CASParticipantListViewActivity.................onStop....");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the base class teardown, so the shared presenter is told about the page's
        // destruction on every destroy.
        clearData();

        PubLogUtil.writeToFile("", "CASParticipantListViewActivity.................onDestroy....");
    }

    @Override
    protected TermPresenter createPresenter() {
        // Reuses the TermPresenter held by the SRVideoPresenter singleton, so its state outlives
        // this activity.
        return SRVideoPresenter.getInstance().getTermPresenter();
    }

    @Override
    public boolean isStatusDark() {
        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        log.E("CASParticipantListViewActivity.................onConfigurationChanged....");
        ParticipantControlDialogUtil.getInstance().onConfigurationChanged();
        // The filter dialog is skipped when PlatFormTypeUtil.isBox() is true; the other three
        // dialog singletons are told of every configuration change.
        if(!PlatFormTypeUtil.isBox()) ParticipantFiltrateDialogUtil.getInstance().onConfigurationChanged();
        MasterMoreControlDialogUtil.getInstance().onConfigurationChanged();
        ForceMuteDialogUtil.getInstance().onConfigurationChanged();
    }

    /**
     * 清除数据
     */
    private void clearData() {
        // The shared presenter is notified first, then the view's own data is cleared.
        SRVideoPresenter.getInstance().onDestroyTermPage();

        if(participantCommonView!=null)participantCommonView.clearData();
    }


    private void updateParticipantList() {
        if(participantCommonView!=null)participantCommonView.updateParticipantList();
    }

    private void updateAudienceList() {
        if(participantCommonView!=null)participantCommonView.updateAudienceList();

    }

    @Override
    public void onLoadingDisplay(boolean isShow) {

    }

    @Override
    public void onMsgDisplay(String msg) {
    }

    @Override
    public void onErrorDisplay(int errorCode, String msg) {
        PubLogUtil.writeToFile("", "CASParticipantListViewActivity.........onErrorDisplay........finish....");
        // Any error code closes the screen; neither errorCode nor msg is shown to the user.
        finish();
    }

    @Override
    public void onSensorEventChange(boolean isOpen) {

    }

    private void onMsgDisplayCenter(String msg) {
        ToastCommom.getInstance().showCenterText(this, msg);
    }

    @Override
    public void onRoomStatusUpdate(SRRoomStatus roomStatus) {
        // Live, recording, lock, roll-call start and end, and share states are only logged; only
        // the mute and hand group below changes the view.
        if (roomStatus.getStatus() == SRRoomStatus.Live_SRConfStatus) {
            log.E("直播： " + roomStatus.isOn());
        } else if (roomStatus.getStatus() == SRRoomStatus.Rec_SRConfStatus) {
            log.E("录制： " + roomStatus.isOn());
        } else if (roomStatus.getStatus() == SRRoomStatus.Lock_SRConfStatus) {
            log.E("锁定会议： " + roomStatus.isOn());
        } else if (roomStatus.getStatus() == SRRoomStatus.ForceMute_SRConfStatus ||
                roomStatus.getStatus() == SRRoomStatus.AllMute_SRConfStatus ||
                roomStatus.getStatus() == SRRoomStatus.All_HandsDown ||
                roomStatus.getStatus() == SRRoomStatus.Other_HandsDown ||
                roomStatus.getStatus() == SRRoomStatus.Local_HandsUp ||
                roomStatus.getStatus() == SRRoomStatus.Local_Mic_Change) {
            log.E("强制静音/全体静音/放下所有手： " + roomStatus.isOn());
            // Only SRRoomStatus.ForceMute_SRConfStatus also updates the force text in the view. The other codes in this group
            // just refresh the list.
            if(roomStatus.getStatus() == SRRoomStatus.ForceMute_SRConfStatus){
                if (participantCommonView != null )participantCommonView.setForceText(roomStatus.isOn());
            }
            updateParticipantList();
        } else if (roomStatus.getStatus() == SRRoomStatus.RollcallStart_SRConfStatus) {
            log.E("开始点名");
        } else if (roomStatus.getStatus() == SRRoomStatus.RollcallEnd_SRConfStatus) {
            log.E("结束点名");
        } else if(roomStatus.getStatus() == SRRoomStatus.Share_SRConfStatus){
            log.E("开始共享");
        }
    }


    @Override
    public void onUserJoinOrLive(boolean isAdd, RUserInfo userInfo) {
        log.E("有人加入或离开   " + isAdd + "  user: " + GsonUtil.gsonString(userInfo));
        if(participantCommonView!=null){
            //有人离开
            if(!isAdd){
                // On a departure the control dialog singleton is told which user left; a join
                // skips this and only refreshes the list.
                ParticipantControlDialogUtil.getInstance().updateChildDialog(userInfo.getUserId());
            }
        }

        //参会人
        updateParticipantList();
    }

    @Override
    public void onOfflineJoinOrLive(boolean isAdd, int userId) {
        if(participantCommonView!=null){
            //有人离开
            if(!isAdd){
                // Same handling as onUserJoinOrLive, but for an offline user known only by id.
                ParticipantControlDialogUtil.getInstance().updateChildDialog(userId);
            }
        }
        //参会人
        updateParticipantList();
    }

    @Override
    public void onMicSwitch(boolean isSuccess, int openUserId, boolean isOpenMic) {
        log.E("麦克风开关： " + openUserId +"   "+ isOpenMic);
        //参会人
        updateParticipantList();
    }

    @Override
    public void onSpeakerSwitch(RConstants.eRPlayoutType playoutType, boolean isOpen) {

    }

    @Override
    public void onVideoUpdate(boolean isSuccess, int userId, List<Integer> userIds, boolean isOpenMic, boolean isOpenCamera) {
        // The list refresh is the only effect; isSuccess, userIds and isOpenCamera are not read.
        log.E("摄像头开关： " + userId +"   "+ isOpenMic);
        //参会人
        updateParticipantList();
    }

    @Override
    public void onDisconnectAudioDevice(RConstants.eRPlayoutType type) {

    }

    @Override
    public void onBlueToothConnectStatus(RConstants.eRBluetoothState status) {

    }

    @Override
    public void onLiveOrEndMeet(String state) {
        log.E("离开或者结束会议  isLive:  " + state);
        PubLogUtil.writeToFile("", "CASParticipantListViewActivity.........onLiveOrEndMeet........finish....");
        // The state string is only logged; every call closes the screen.
        finish();
    }

    @Override
    public void onMasterUpdate(int userId) {
        log.E("更新主持人  " + userId);
        //参会人
        boolean isChairmanConf = SRVideoPresenter.getInstance().isChairmanHost();
        int currentUserId = SRVideoPresenter.getInstance().getCurrentUserId();
        boolean isSeminar = SRVideoPresenter.getInstance().isSeminar();
        // In a chairman-hosted meeting the page always closes; otherwise it closes only in a
        // seminar where the new host id differs from the current user and the stored master id
        // equals the current user, and every other case refreshes. Example: seminar, current user
        // 7, userId 9, stored master id 7 gives finish; stored master id 9 gives a refresh.
        if(isChairmanConf){
            finish();
        } else{
            if(isSeminar && userId != currentUserId){
                if(PresentSpUtil.getInstance().getMasterId() == currentUserId){
                    finish();
                } else{
                    updateParticipantList();
                }
            } else{
                updateParticipantList();
            }
        }
        // Logs the decision inputs after acting, reading the stored master id again.
        log.E("isChairmanConf: "+isChairmanConf +"   isSeminar:  "+isSeminar + "  userId != currentUserId:  "+(userId != currentUserId)+"   PresentSpUtil.getInstance().getMasterId() == currentUserId: "+ (PresentSpUtil.getInstance().getMasterId() == currentUserId));

    }

    @Override
    public void onUserReplyHandUpConfirm(boolean isSuccess) {
        //参会人
        updateParticipantList();
    }

    @Override
    public void OnIndSetCoHosts(boolean isSuc, int opttype, ArrayList<Integer> cohostsuidList, String name, boolean isopen) {
        // A failed call, or a null or empty id list, changes nothing beyond the log line.
        if(isSuc){
            if(cohostsuidList!=null && cohostsuidList.size()>0){
                log.E("OnIndSetCoHosts():更新主持人..."+"opttype:"+opttype + " cohostsuidList:"+GsonUtil.gsonString(cohostsuidList));
                //参会人
                boolean isSeminar = SRVideoPresenter.getInstance().isSeminar();
                int currentUserId = SRVideoPresenter.getInstance().getCurrentUserId();
                // In a seminar, being named in the co-host list closes the page: with current user
                // 7, the list [3, 7] finishes and [3, 4] refreshes. opttype, name and isopen are
                // not read.
                if (isSeminar && cohostsuidList.contains(currentUserId)) {
                    finish();
                } else {
                    //参会人
                    updateParticipantList();
                }
            } else{
                log.E("OnIndSetCoHosts():更新主持人...."+"opttype:"+opttype +"  cohostsuidList is null,so return !!!");
            }
        }
    }

    @Override
    public void onRollCallUpdate(RRollCallInfo rollCallInfo, String name) {
        log.E("点名开启与结束： " + GsonUtil.gsonString(rollCallInfo));
        // Expects a non-null rollCallInfo; its isRollCall flag sets the view's roll-call state
        // before the list refresh.
        if(participantCommonView!=null)participantCommonView.setRollCallState(rollCallInfo.isRollCall());
        //参会人
        updateParticipantList();
    }

    @Override
    public void onUserChangeNameConfirm(int userId, String changeName) {
        //参会人
        updateParticipantList();
    }

    @Override
    public void onRoomStateConfirm(RConstants.eRChannelState roomState) {
        // Only the two reconnection states keep the page open; every other channel state closes
        // it.
        if(roomState == RConstants.eRChannelState.RoomState_ToReconnection || roomState == RConstants.eRChannelState.RoomState_ToReconnection_Join){
            PubLogUtil.writeToFile("", "CASParticipantListViewActivity.........onRoomStateConfirm....断线重连不关闭界面....");
        } else{
            PubLogUtil.writeToFile("", "CASParticipantListViewActivity.........onRoomStateConfirm........finish....");
            finish();
        }
    }

    @Override
    public void onUserUpdateDeviceCallback(int userId) {
        //参会人
        updateParticipantList();
    }

    @Override
    public void onUserSpeakConfirm(int userId) {
        //参会人
        updateParticipantList();
    }

    @Override
    public void onLockFocusVideoConfirm(RUserVideoInfo userVideoInfo, boolean isSuc) {
        //参会人
        updateParticipantList();
    }


    @Override
    public void onAudientUpdate(boolean isAdd, RAudientInfo lAudientInfo) {
        //更新观众列表
        updateAudienceList();
    }


    /**
     * Runs on the main thread and reacts only to the handle "sr:huijian:event:message" with
     * endpoint "finish". A null handle or endpoint makes the string switch throw
     * NullPointerException, which the catch below prints, so nothing happens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event){
        if(event==null) return;
        try {
            String messageNoticeHandle =  event.getHandle();
            String messageNoticeEndPoint = event.getEndpoint();
            switch (messageNoticeHandle) {
                case "sr:huijian:event:message":
                    switch (messageNoticeEndPoint) {
                        case "finish"://关闭页面指令;
                            log.E("CASParticipantListViewActivity.......finish_view....isFinishing="+isFinishing());
                            // The isFinishing check keeps a page that is already closing from
                            // being finished a second time.
                            if(!isFinishing())finish();
                            break;
                    }
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
