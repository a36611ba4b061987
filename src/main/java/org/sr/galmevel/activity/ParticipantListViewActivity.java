/*
 * Shows the conference participant list and hands all list and title rendering to a shared
 * IBaseParticipantView singleton, which initData binds to the activity's root layout and which
 * reports clicks back here. The presenter is the term presenter held by the SRVideoPresenter
 * singleton, and this page receives its ITermPage callbacks. Most membership, mute, device and
 * host callbacks go through updateParticipantList, which refreshes the view and then the
 * participant control dialog with the total user count. Host changes, leaving, errors,
 * non-reconnect room states and an EventBus "finish" message close the page. On destroy the
 * delegate is cleared, the presenter is told the term page is gone, and the reference is dropped
 * so later callbacks skip view work.
 */
package org.sr.galmevel.activity;

import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

import com.fenratia.galmevel.base.util.CommonUtils;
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
import org.sr.galmevel.listener.OnClickParCallBackListener;
import org.sr.galmevel.term.BaseParticipantViewImpl;
import org.sr.galmevel.term.ControlSecondSureDialogUtil;
import org.sr.galmevel.term.ForceMuteDialogUtil;
import org.sr.galmevel.term.IBaseParticipantView;
import org.sr.galmevel.term.MasterMoreControlDialogUtil;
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
import org.fenratia.huijian.hd.basemodule.util.SystemUtils;
import org.fenratia.pub.PubLogUtil;

/**
 * 参会人列表界面
 */

public class ParticipantListViewActivity extends BaseMvpActivity<TermPresenter> implements ITermPage, View.OnClickListener, OnClickParCallBackListener {
    /**
     * Full class name, used both as the SRLog tag and as the file-log tag in onMasterUpdate.
     */
    private String TAG = ParticipantListViewActivity.class.getName();
    private SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);
    /**
     * Shared delegate taken from BaseParticipantViewImpl.getInstance(). It is null before
     * initData, after clearData, or if the singleton is absent, so each use below checks for null
     * first.
     */
    private IBaseParticipantView participantViewImpl;

    @Override
    public int getLayoutId() {
        return R.layout.galmevel_participant_list;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // The first child of android.R.id.content is the root inflated from getLayoutId(). The
        // delegate is initialised with this activity as both context and click listener, registers
        // this page for item callbacks, and then locates its title and list views inside that
        // root, in that order.
        participantViewImpl = BaseParticipantViewImpl.getInstance();
        ViewGroup contentView = (ViewGroup) this.getWindow().getDecorView().findViewById(android.R.id.content);
        View viewById = contentView.getChildAt(0);
        if (participantViewImpl != null) {
            participantViewImpl.init(this, this);
            participantViewImpl.addClickParCallBackListener(this);
            participantViewImpl.findTitleview(viewById);
            participantViewImpl.findviewList(viewById);
        } else {
            // With no delegate the page stays unbound: the event is only written to the log file
            // and later refreshes skip the view part.
            PubLogUtil.writeToFile("","ParticipantListViewActivity......onCreate()......participantViewImpl  is null");
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    public boolean isStatusDark() {
        return true;
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * isFinishing() is logged after super.finish(), so a normal call records true.
     */
    public void finish() {
        super.finish();
        PubLogUtil.writeToFile("","ParticipantListViewActivity.................finish...."+isFinishing());
    }

    @Override
    public void onStop() {
        super.onStop();
        PubLogUtil.writeToFile("","ParticipantListViewActivity.................onStop....");
    }

    @Override
    protected void onDestroy() {
        // clearData runs after super.onDestroy(), releasing the delegate and detaching the page
        // from the presenter.
        super.onDestroy();
        clearData();
        PubLogUtil.writeToFile("","ParticipantListViewActivity.................onDestroy....");
    }

    @Override
    protected TermPresenter createPresenter() {
        // The page does not build its own presenter; it reuses the term presenter kept by the
        // SRVideoPresenter singleton.
        return SRVideoPresenter.getInstance().getTermPresenter();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        log.E("ParticipantListViewActivity.................onConfigurationChanged....");
        // The configuration change is forwarded to each dialog singleton this page can open. The
        // filter dialog is skipped when PlatFormTypeUtil reports a box platform.
        ParticipantControlDialogUtil.getInstance().onConfigurationChanged();
        if (!PlatFormTypeUtil.isBox()) {
            ParticipantFiltrateDialogUtil.getInstance().onConfigurationChanged();
        }
        MasterMoreControlDialogUtil.getInstance().onConfigurationChanged();
        ForceMuteDialogUtil.getInstance().onConfigurationChanged();
    }

    private void clearData() {
        if (participantViewImpl != null) {
            // Lets the shared delegate drop its own state before the reference below is cleared.
            participantViewImpl.clearData();
        }
        log.E("PresentCallBack 参会人 移除了参会人页面  participantListView");
        SRVideoPresenter.getInstance().onDestroyTermPage();
        // Clearing the field makes every later callback take the null branch, so events that
        // arrive after destroy no longer touch the view.
        participantViewImpl = null;
    }

    /**
     * Variant of updateParticipantList used only by onRoomStatusUpdate for mute, hand and mic
     * statuses. It passes the room status along to updateParControlDialog1.
     */
    public void updateParticipantList1(SRRoomStatus status) {
        try {
            // The count is the size of the UserList_All list. If fetching it or refreshing the
            // view throws, the catch logs it and the control dialog update is skipped for this
            // call.
            int object = SRVideoPresenter.getInstance().getUserList(RConstants.eRUserListType.UserList_All).size();
            log.E("ParticipantListView...........更新参会人界面...........object:" + object);
            if (participantViewImpl != null) {
                participantViewImpl.updateParticipantList();
            }

            updateParControlDialog1(object, status);
        } catch (Exception e) {
            log.E("ParticipantListView...........meetVideoPrestener、meetControlPrestener为null...........");
            e.printStackTrace();
        }
    }

    /**
     * Common refresh used by most callbacks: it reloads the list view, then updates the control
     * dialog with the total user count.
     */
    public void updateParticipantList() {
        try {
            int object = SRVideoPresenter.getInstance().getUserList(RConstants.eRUserListType.UserList_All).size();
            log.E("ParticipantListView...........更新参会人界面...........object:" + object);

            if (participantViewImpl != null) {
                participantViewImpl.updateParticipantList();
            }
            updateParControlDialog(object);

        } catch (Exception e) {
            log.E("ParticipantListView...........meetVideoPrestener、meetControlPrestener为null...........");
            e.printStackTrace();
        }
    }

    /**
     * Has its own try, so a dialog failure is written to the log file here and never reaches the
     * caller's catch.
     */
    private void updateParControlDialog(int object) {
        try {
            ParticipantControlDialogUtil.getInstance().updateParControlDialog(object);
        } catch (Exception e) {
            PubLogUtil.writeToFile("","ParticipantListViewActivity...Exception...."+e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Same as updateParControlDialog, but it calls the dialog's status-aware update.
     */
    private void updateParControlDialog1(int object, SRRoomStatus status) {
        try {
            ParticipantControlDialogUtil.getInstance().updateParControlDialog1(object, status);
        } catch (Exception e) {
            PubLogUtil.writeToFile("","ParticipantListViewActivity...Exception...."+e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Branches on the clicked view id. Any exception from a branch is only printed, so a
        // failed action leaves the page open.
        try {
            if (v.getId() == R.id.all_mute) {
                //全体静音
                SRVideoPresenter.getInstance().muteAllUser(true);
            } else if (v.getId() == R.id.un_all_mute) {
                //取消全体静音
                if (participantViewImpl != null) {
                    // Passes false, the same flag onRoomStatusUpdate passes with the force-mute
                    // state, before asking the presenter to lift the all-mute.
                    participantViewImpl.updateParticipantListView(false);
                }
                SRVideoPresenter.getInstance().muteAllUser(false);
            } else if (v.getId() == R.id.btn_force_id) {
                //强制静音
                if (participantViewImpl == null) {
                    PubLogUtil.writeToFile("","ParticipantListViewActivity..取消强制静音..participantViewImpl..is  null.");
                    return;
                }
                //点名中不可操作
                if (SRVideoPresenter.getInstance().isRollCall()){
                    log.E("rollCall......如果是点名中，不可以关闭强制静音");
                    String string = getResources().getString(R.string.galmevel_roll_calling_please_waiting);
                    ToastCommom.getInstance().showCenterText(this, string);
                    return;
                }
                // The delegate's current force-mute state decides which state the dialog is shown
                // for.
                boolean forceMute = participantViewImpl.isForceMute();
                //强制静音弹框
                ForceMuteDialogUtil.getInstance().showForceMuteDialog(this, forceMute);
            } else if (v.getId() == R.id.backLayout || v.getId() == R.id.tv_back_btn) {
                //返回
                if (participantViewImpl != null) {
                    participantViewImpl.clearSearchFocus();
                }
                finish();
            } else if (v.getId() == R.id.rightLayout) {
                //筛选
                // 参会人列表筛选弹框
                boolean isChange;
                // On a pad, isChange reflects whether the soft keyboard is showing; on other
                // devices it is false. It is logged before the filter dialog opens.
                if (CommonUtils.isPad()) {
                    isChange = SystemUtils.isSoftShowing(ParticipantListViewActivity.this);
                } else {
                    isChange = false;
                }
                log.E("ParticipantListViewActivity..筛选...isChange:" + isChange);
                if (participantViewImpl != null) {
                    participantViewImpl.showParticipantFiltrateDialog(this);
                }

            } else if (v.getId() == R.id.invite_btn) {
                //邀请

            } else if (v.getId() == R.id.cancelApply_btn) {
                //放下所有手
                SRVideoPresenter.getInstance().handDownAllUser();
            } else if (v.getId() == R.id.more_btn) {
                //更多
                if (participantViewImpl == null) {
                    PubLogUtil.writeToFile("","ParticipantListViewActivity..更多....participantViewImpl..is  null.");
                    return;
                }
                // The entries for the "more" dialog come from getInviteBtnState(). A null or empty
                // array shows the "no more" toast instead of the dialog.
                String[] more_Items = participantViewImpl.getInviteBtnState();
                if (more_Items != null && more_Items.length > 0) {
                    MasterMoreControlDialogUtil.getInstance().showControlDialog(this, more_Items);
                } else {
                    ToastCommom.getInstance().showCenterText(this, getResources().getString(R.string.galmevel_no_more));
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClickItem(RUserInfo userInfo, boolean isLocal) {
        try {
            // Item clicks from the delegate open the control dialog for that user, with isLocal
            // passed through unchanged.
            ParticipantControlDialogUtil.getInstance().showParticipantControlDialog(this, userInfo, isLocal);
        } catch (Exception e) {
            PubLogUtil.writeToFile("","ParticipantListViewActivity...onClickItem..." + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void hideKeyboard() {
        SystemUtils.hideKeyboard(this);
    }

    @Override
    public void showKeyboard() {
        SystemUtils.showKeyboard(this);
    }

    @Override
    public void onErrorDisplay(int code, String msg) {
        // Any error code closes the page; the code and message are not inspected.
        finish();
    }

    /**
     * Shows msg as a centred toast through ToastCommom.
     */
    private void onMsgDisplayCenter(String msg) {
        ToastCommom.getInstance().showCenterText(this, msg);
    }

    /**
     * 当前的一些会议状况发生变化的时候会通知调用者进行处理
     *
     * @param srRoomStatus SRRoomStatus 房间会议的状态信息
     */
    @Override
    public void onRoomStatusUpdate(SRRoomStatus srRoomStatus) {
        // Live, recording, lock, roll-call and share statuses are only logged. The six mute, hand
        // and mic statuses trigger a refresh. For ForceMute, the delegate's flag is set from
        // isOn() before the list is refreshed with the status.
        if (srRoomStatus.getStatus() == SRRoomStatus.Live_SRConfStatus) {
            //直播
            log.E("直播： " + srRoomStatus.isOn());
        } else if (srRoomStatus.getStatus() == SRRoomStatus.Rec_SRConfStatus) {
            //录制
            log.E("录制： " + srRoomStatus.isOn());

        } else if (srRoomStatus.getStatus() == SRRoomStatus.Lock_SRConfStatus) {
            //锁定会议
            log.E("锁定会议： " + srRoomStatus.isOn());

        } else if (srRoomStatus.getStatus() == SRRoomStatus.ForceMute_SRConfStatus ||
                srRoomStatus.getStatus() == SRRoomStatus.AllMute_SRConfStatus ||
                srRoomStatus.getStatus() == SRRoomStatus.All_HandsDown ||
                srRoomStatus.getStatus() == SRRoomStatus.Other_HandsDown ||
                srRoomStatus.getStatus() == SRRoomStatus.Local_HandsUp ||
                srRoomStatus.getStatus() == SRRoomStatus.Local_Mic_Change) {
            log.E("强制静音/全体静音/放下所有手11： " + srRoomStatus.isOn());
            //强制静音
            if (srRoomStatus.getStatus() == SRRoomStatus.ForceMute_SRConfStatus){
                if (participantViewImpl!=null){
                 participantViewImpl.updateParticipantListView(srRoomStatus.isOn());
                }
            }
            updateParticipantList1(srRoomStatus);

        } else if (srRoomStatus.getStatus() == SRRoomStatus.RollcallStart_SRConfStatus) {
            log.E("开始点名");
        } else if (srRoomStatus.getStatus() == SRRoomStatus.RollcallEnd_SRConfStatus) {
            log.E("结束点名");
        } else if (srRoomStatus.getStatus() == SRRoomStatus.Share_SRConfStatus) {
            log.E("开始共享");
        }
    }

    @Override
    public void onMicSwitch(boolean isOpen, int channelId, boolean mute) {
        // Any local mic change triggers the full refresh; the arguments are only logged.
        log.E("本地麦克风状态变化  " + channelId + "    " + mute);
        updateParticipantList();
    }

    @Override
    public void onVideoUpdate(boolean isStart, int channelId, List<Integer> stats, boolean forceVideo, boolean isPeopleMode) {
        log.E("本地摄像头开关： " + channelId + "    " + forceVideo);
        // Camera changes refresh the whole list; the stats list and mode flags are not used.
        updateParticipantList();
    }

    @Override
    public void onLiveOrEndMeet(String isLive) {
        log.E("离开或者结束会议  isLive:  " + isLive);
        // Leaving or ending the meeting always closes the page, whatever the isLive string holds.
        finish();
    }

    @Override
    public void onUserJoinOrLive(boolean isAdd, RUserInfo userInfo) {
        log.E("有人加入或离开   " + isAdd + "  user: " + GsonUtil.gsonString(userInfo));
        // When a user leaves, their id goes to the control dialog before the list refresh.
        if (!isAdd) {
            ParticipantControlDialogUtil.getInstance().updateChildDialog(userInfo.getUserId());
        }
        updateParticipantList();
    }

    @Override
    public void onOfflineJoinOrLive(boolean isAdd, int userId) {
        // Same handling as onUserJoinOrLive, but keyed only by the offline user's id.
        if (!isAdd) {
            ParticipantControlDialogUtil.getInstance().updateChildDialog(userId);
        }
        updateParticipantList();
    }

    @Override
    public void onLoadingDisplay(boolean needLoading) {

    }

    @Override
    public void onMsgDisplay(String msg) {

    }

    @Override
    public void onDisconnectAudioDevice(RConstants.eRPlayoutType type) {

    }

    @Override
    public void onSpeakerSwitch(RConstants.eRPlayoutType type, boolean on) {

    }

    @Override
    public void onUserReplyHandUpConfirm(boolean isHandup) {
        // Hand-up replies change list state, so the list is refreshed.
        updateParticipantList();
    }

    @Override
    public void onMasterUpdate(int userId) {
        // Example: current user 5, stored master 5, seminar. An update naming user 9 closes the
        // page, while one naming 5 refreshes the list. In a chairman conference every update
        // closes the page.
        log.E("更新主持人  " + userId);
        boolean isChairmanConf = SRVideoPresenter.getInstance().isChairmanHost();
        int currentUserId = SRVideoPresenter.getInstance().getCurrentUserId();
        boolean isSeminar = SRVideoPresenter.getInstance().isSeminar();
        int masterId = PresentSpUtil.getInstance().getMasterId();
        // The last logged flag compares the stored master id with the current user, as the
        // condition at the finish check does.
        PubLogUtil.writeToFile(TAG, "更新主持人。。转移主持人:  " + userId + " masterId:"+masterId+
                "   isChairmanConf:" + isChairmanConf +
                "   isSeminar:" + isSeminar +
                "   userId != currentUserId:  " + (userId != currentUserId)+
                "   getMasterId == userId:  " + (PresentSpUtil.getInstance().getMasterId()==currentUserId));
        if (isChairmanConf) {
            finish();
        } else {
            // The stored master id is read again here, and the page closes only when all three
            // conditions hold; otherwise it refreshes.
            if (isSeminar && userId != currentUserId && PresentSpUtil.getInstance().getMasterId() == currentUserId) {
                finish();
            } else {
                updateParticipantList();
            }
        }
        log.E("更新主持人。。isChairmanConf00: " + isChairmanConf + "   isSeminar:  " + isSeminar + "  userId != currentUserId:  " + (userId != currentUserId) +
                "   PresentSpUtil.getInstance().getMasterId() == currentUserId: " + (PresentSpUtil.getInstance().getMasterId() == currentUserId));

    }


    @Override
    public void OnIndSetCoHosts(boolean status, int optType, ArrayList<Integer> cohostsuidList, String season, boolean isShow) {
        // A false status or an empty or null co-host list causes no refresh. Example: current user
        // 7 with list [3, 7] closes the page in seminar mode and only refreshes otherwise.
        if (status) {
            if (cohostsuidList != null && cohostsuidList.size() > 0) {
                log.E("OnIndSetCoHosts():更新主持人...opttype:" + optType + " cohostsuidList:" + GsonUtil.gsonString(cohostsuidList));
                boolean isSeminar = SRVideoPresenter.getInstance().isSeminar();// 是否是演讲模式
                int currentUserId = SRVideoPresenter.getInstance().getCurrentUserId();
                if (isSeminar && cohostsuidList.contains(currentUserId)) {
                    finish();
                } else {
                    updateParticipantList();
                }
            } else {
                log.E("OnIndSetCoHosts():更新主持人.... opttype:" + optType + "  cohostsuidList is null,so return !!!");
            }
        }

    }

    @Override
    public void onRollCallUpdate(RRollCallInfo rRollCallInfo, String s) {
        log.E("点名开启与结束： " + GsonUtil.gsonString(rRollCallInfo));
        // The roll-call flag is pushed to the dialog singletons before the list refresh.
        setRollCallState(rRollCallInfo.isRollCall());
        updateParticipantList();
    }

    /**
     * Keeps the force-mute and second-confirm dialog singletons' roll-call flag matched to the
     * latest roll-call info.
     */
    private void setRollCallState(boolean isOn){
        ForceMuteDialogUtil.getInstance().setRollCall(isOn);
        ControlSecondSureDialogUtil.getInstance().setRollCall(isOn);
    }
    @Override
    public void onUserChangeNameConfirm(int uid, String name) {
        // A confirmed rename changes what the list shows, so it is reloaded.
        updateParticipantList();
    }

    @Override
    public void onRoomStateConfirm(RConstants.eRChannelState eRChannelState) {
        // The two reconnection states keep the page open, with only a file log. Every other
        // channel state closes it.
        if (eRChannelState == RConstants.eRChannelState.RoomState_ToReconnection || eRChannelState == RConstants.eRChannelState.RoomState_ToReconnection_Join) {
            PubLogUtil.writeToFile("","ParticipantListViewActivity.........onRoomStateConfirm....断线重连不关闭界面....");
        } else {
            finish();
        }
    }

    @Override
    public void onAudientUpdate(boolean isAdd, RAudientInfo audientInfo) {

    }

    @Override
    public void onUserUpdateDeviceCallback(int uid) {
        // A device update for any uid triggers a full refresh rather than a single-row update.
        updateParticipantList();
    }

    @Override
    public void onUserSpeakConfirm(int uid) {
        // A speaking confirmation for any uid also triggers a full refresh.
        updateParticipantList();
    }

    @Override
    public void onBlueToothConnectStatus(RConstants.eRBluetoothState eRBluetoothState) {

    }

    @Override
    public void onSensorEventChange(boolean proximitySensor) {

    }

    @Override
    public void onLockFocusVideoConfirm(RUserVideoInfo rUserVideoInfo, boolean lock) {
        // Lock and unlock of a focus video refresh the list the same way.
        updateParticipantList();
    }

    /**
     * 事件通知接收，收到结束事件时关闭界面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        // The subscriber runs on the main thread, so finish() is called on the UI thread. A null
        // event is ignored.
        if (event == null) {
            return;
        }
        try {
            String handle = event.getHandle();
            String endpoint = event.getEndpoint();
            boolean isFinish = false;
            // Only the handle "sr:huijian:event:message" with the endpoint "finish" sets isFinish.
            // A null handle or endpoint makes the string switch throw NullPointerException, which
            // the catch prints.
            switch (handle) {
                case "sr:huijian:event:message":
                    switch (endpoint) {
                        case "finish":
                            isFinish = true;
                            break;
                    }
                    break;
            }
            if (isFinish) {
                //结束会议
                log.E("ParticipantListViewActivity.......finish_view....isFinishing=" + isFinishing());
                // Checking isFinishing() avoids a second finish() when the page is already
                // closing.
                if (!isFinishing()) {
                    finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
