package org.sr.galmevel.activity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import com.fenratia.galmevel.base.util.log.SRLog;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.sr.huijian.video.srlayout.business.SRLayoutManager;
import org.sr.huijian.video.srlayout.business.ScreenManage;
import org.sr.huijian.video.srlayout.event.ChangeBindEvent;
import org.sr.huijian.video.srlayout.event.DragViewEvent;
import org.sr.huijian.video.srlayout.event.DriveChangeEvent;
import org.sr.huijian.video.srlayout.event.LabelEvent;
import org.sr.huijian.video.srlayout.util.DragViewPositionSpUtil;
import org.sr.present.business.SRVideoPresenter;
import org.sr.present.business.audio.AudioSubPresenter;
import org.sr.present.business.main.MainPresenter;
import org.sr.present.util.PageModeUtil;
import org.sr.present.util.ShareUtils;
import org.sr.present.view.BaseMvpActivity;
import org.sr.present.view.main.IMainPage;
import org.sr.galmevel.R;
import org.sr.galmevel.listener.GalmeVelTouchEventListener;
import org.sr.galmevel.manager.ShareScreenLabelManager;
import org.sr.galmevel.orientation.OrientationDetector;
import org.sr.galmevel.paasEvent.HuiJianSDKEvent;
import org.sr.galmevel.term.ParticipantListViewUtil;
import org.sr.galmevel.util.InMeetingUtil;
import org.sr.galmevel.util.ListUtil;
import org.sr.galmevel.util.ShareScreenUtil;
import org.sr.galmevel.util.ViewUtils;
import org.sr.galmevel.view.FootFrameLayout;
import org.sr.galmevel.view.HeadFrameLayout;
import org.sr.galmevel.view.VideoControlScene;
import org.sr.galmevel.view.dialog.ReconnectRoomDialog;
import org.sr.galmevel.view.dialog.UvcPtzPopWindowUtil;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RTerSubtitleBean;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserVideoInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.listener.onHdmiScreenListener;
import org.fenratia.huijian.hd.basemodule.modules.srlayout.view.ScrollLayout;
import org.fenratia.huijian.hd.basemodule.modules.srrtcvideo.contant.Constant;
import org.fenratia.huijian.hd.basemodule.permission.PermissionTool;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;

public class GalmeVelVideoActivity extends BaseMvpActivity<MainPresenter> implements IMainPage,View.OnClickListener,
        OrientationDetector.onOrientationChanged,
        Observer, onHdmiScreenListener {
    private static MeetHandler mHandler;
    public static final String TAG = "GalmeVelVideoActivity" + "_多布局_会中";
    private static SRLog log;
    private ScrollLayout mScrollLayout; // 视频滚动布局
    private boolean mSubtitleStart;// 字幕是否启动
    private RTerSubtitleBean mRTerSubtitleBean;// 当前字幕信息
    private HeadFrameLayout mHeadLayout; // 顶部标题层布局
    private FootFrameLayout mFootLayout; //底部功能键布局
    private ImageButton mBtnUnLockConf; // 锁定会议
    private ImageButton mBtnMeetRecord; // 云录制
    private ImageButton mBtnMeetOnlive; // 直播
    private ImageButton mBtnMeetNetwork; //网络标识icon
    private LinearLayout meetStateLayout;//左侧会议状态信息布局
    private RLayout mainLayout = null;
    private ShareScreenLabelManager mShareScreenLabelManager;
    private ImageButton mBtnApplySpeak;
    private GalmeVelTouchEventListener mGalmeVelTouchEventListener;
    private boolean dragSmallView; //是否拖拽小窗口
    private boolean isLineUp;

    private VideoControlScene mControlVideoScene;

    private boolean isVisibleShotScreen = false;
    private boolean isVisibleShotHeadScreen = false;
    private boolean isVisibleLockConfIcon = false;
    private boolean isVisibleRecordMeetIcon = false;
    private boolean isVisibleLiveMeetIcon = false;
    private boolean isVisibleNetWorkIcon = false;
    private boolean isVisibleApplySpeakIcon = false;
    private MemberInfo mMemberInfo;

    @Override
    public void onUserCASChangeNameConfirm(int userId, String userName) {
        log.E("onUserCASChangeNameConfirm...cas改名...userId:" + userId + "    userName:" + userName);
        SRVideoPresenter.getInstance().updateCasAudienceTermName(userId, userName);
    }

    @Override
    public void onRoomStateConfirm(RConstants.eRChannelState state) {
        // 7 is the default code sent to HuiJianSDKEvent. Only RoomState_ToGuest keeps it, so a
        // guest upgrade reports 7. Any case that sets -1 reports nothing.
        int updateState = 7;
        switch (state) {
            case RoomState_ToWait:// 待会
                destroyScreenLabel();
                closeAllDialog();
                clearSubTitle();
                SRLayoutManager.getInstance().clearBindLayout(false, mScrollLayout);
                // 结束会议，清除界面上显示的屏幕共享和双流视频
                if(PlatFormTypeUtil.isBox()) {
                    ScreenManage.getInstance().destoryAuxiliaryScreenDisplay(true);
                    ScreenManage.getInstance().exitConfClearDataAuxillary(false);
                    ScreenManage.getInstance().startorDestoryTVAppSecondActivity(this);
                }
                // Runs on every platform, after the box-only cleanup of the auxiliary screen and
                // the TV second activity.
                setCurrentWaitState(0);
                if(PlatFormTypeUtil.isBox()) {
                    UvcPtzPopWindowUtil.getInstance().dismissPtzControl();
                }
                // Code 5 tells SDK listeners the room went back to waiting.
                updateState = 5;
                break;
            case RoomState_ToAudience://转化为观众
                audienceOrGuestChange(Constant.CAS.moved.ordinal(), getResources().getString(R.string.galmevel_cas_remove_guest), 100);
                // The share labels are cleared before sharing is disallowed, so the label teardown
                // still runs while the share mark is set.
                SRLayoutManager.getInstance().stopShareClearLabel(mScrollLayout);
                SRLayoutManager.getInstance().clearOwnShareLabel(mScrollLayout);
                SRVideoPresenter.getInstance().setShareAllowMark(false);
                destroyScreenLabel();
                clearSubTitle();
                // The saved drag position of the small window is reset, because the layout is
                // rebound for the new role.
                DragViewPositionSpUtil.initPosition();
                SRLayoutManager.getInstance().clearBindLayout(false, mScrollLayout);
                closeAllDialog();
                if(PlatFormTypeUtil.isBox()) {
                    UvcPtzPopWindowUtil.getInstance().dismissPtzControl();
                }
                // Code 8 reports the change to audience.
                updateState = 8;
                break;
            case RoomState_ToGuest://转化为嘉宾
                writeToFile(TAG + "  会议状态发生变化,升级为嘉宾");
                closeAllDialog();
                audienceOrGuestChange(Constant.CAS.upgraded.ordinal(), getResources().getString(R.string.galmevel_cas_upgrade_guest), 300);
                DragViewPositionSpUtil.initPosition();
                SRLayoutManager.getInstance().clearBindLayout(false, mScrollLayout);
                // No updateState is set here, so the default 7 is reported.
                break;
            case RoomState_ToReconnection://断线重连中
                writeToFile("GalmeVelVideoActivity::Reconnection::onChannelFailover...断线重连中....isCheckBack:" + BaseConfiguration.isCheckBack);
                // The floating menu is handled only when this client owns a screen share. Other
                // shares have no floating view to update.
                if (ShareUtils.isOwnShare() && ShareUtils.isScreenShare()) {
                    writeToFile("GalmeVelVideoActivity::Reconnection::onChannelFailover...断线重连中....当前自己正在共享屏幕中");
                    //悬浮窗显示断线重连状态
                    if (mShareScreenLabelManager != null && !BaseConfiguration.isCheckBack) {
                        mShareScreenLabelManager.onShowReconnectState(true);
                        mShareScreenLabelManager.showMenuFloatView();
                        if (SRVideoPresenter.getInstance().isLabeling()) {
                            mShareScreenLabelManager.showLabelFloatView();
                        }
                    } else if (mShareScreenLabelManager != null && BaseConfiguration.isCheckBack) {
                        mShareScreenLabelManager.onShowReconnectState(false);
                        mShareScreenLabelManager.hideMenuFloatView();
                        mShareScreenLabelManager.hideLabelFloatView();
                    }
                }
                if(BaseConfiguration.isCheckBack){
                    //切后台 断线重连提示弹框
                    log.E("ReconnectRoomDialog::onCreate::onChannelFailover.....前台收到断线重连了....");
                    ReconnectRoomDialog.startActivity(GalmeVelVideoActivity.this);
                }
                // Reconnection is not reported to the SDK, and it also keeps the activity from
                // being brought back to the front below.
                updateState = -1;
                break;
            case RoomState_ToReconnection_Join:// 断线重连成功
                writeToFile("GalmeVelVideoActivity::Reconnection::onChannelFailover...断线重连成功....isOwnShare=" + ShareUtils.isOwnShare() + "  isScreenShare:" + ShareUtils.isScreenShare() + "  isCheckBack:" + BaseConfiguration.isCheckBack);
                if (ShareUtils.isOwnShare() && ShareUtils.isScreenShare()) {
                    writeToFile("GalmeVelVideoActivity::Reconnection::onChannelFailover...断线重连成功....当前自己正在共享屏幕中");
                    if (mShareScreenLabelManager != null) {
                        mShareScreenLabelManager.onShowReconnectState(false);
                        mShareScreenLabelManager.showMenuFloatView();
                        if (SRVideoPresenter.getInstance().isLabeling()) {
                            mShareScreenLabelManager.showLabelFloatView();
                        }
                    }
                }
                // Passes true when audio permission is missing, so the presenter resets audio
                // after rejoining.
                AudioSubPresenter.getInstance().setReconnectResetAudio(!PermissionTool.checkAudioPermission());
                EventBusHander.getInstance().handMessageEvent("exit_reconnect_view", "");
                boolean isMute = SRVideoPresenter.getInstance().getMicState();
                writeToFile("GalmeVelVideoActivity::Reconnection::onChannelFailover...断线重连成功入会...." + PermissionTool.checkAudioPermission() + "  isMute:" + isMute);
                checkPermission();

                // Sent only when isCheckBack is false and getMicState() returned false.
                if (!BaseConfiguration.isCheckBack && !isMute) {
                    writeToFile("GalmeVelVideoActivity::Reconnection::onChannelFailover...后台重连入会成功，并且麦克风是打开的....");
                    EventBusHander.getInstance().handMessageEvent("mic_backend_operation", "");
                }
                // A successful reconnect is not reported to the SDK either.
                updateState = -1;
                break;
            case RoomState_ToReJoin:// 后台重连中
                // Code 9 is reported for a background rejoin, and the loading view stays up.
                isLineUp = true;
                updateState = 9;
                isShowLoading(true);
                break;
            default:
                updateState = -1;
                break;
        }
        if (updateState != -1) {
            HuiJianSDKEvent.getInstance().onRoomState(updateState);
        }

        /** 注: 不在后台且不处于重连状态时返回视频界面 */
        if (!BaseConfiguration.isCheckBack
                && RConstants.eRChannelState.RoomState_ToReJoin != state
                && RConstants.eRChannelState.RoomState_ToReconnection != state
                && RConstants.eRChannelState.RoomState_ToReconnection_Join != state) {
            // Every state except the three reconnect states brings the video activity back, unless
            // isCheckBack is set.
            ShareScreenUtil.backToVideoActivity(getApplication());
        }

        // The participant dialog is closed for every state, including reconnects and unknown
        // states.
        ParticipantListViewUtil.getInstance().closeParticipantDialog();
    }

    /**
     * Clears the label, destroys the manager and nulls the field. A second call does nothing, and
     * later null checks skip floating-view work.
     */
    private void destroyScreenLabel() {
        if (mShareScreenLabelManager != null) {
            mShareScreenLabelManager.onScreenShareHideLabel();
            mShareScreenLabelManager.onDestroy();
            mShareScreenLabelManager = null;
        }
    }

    /**
     * Acts only when a subtitle is held, so repeated calls stop the subtitle at most once.
     */
    private void clearSubTitle() {
        if (mRTerSubtitleBean != null) {
            mRTerSubtitleBean = null;
            mSubtitleStart = false;
            stopTerSubtitle(false);
        }
    }

    @Override
    public void onUserUpdateDeviceCallback(int update) {
        // The payload is the size of the full user list, not the online list.
        EventBusHander.getInstance().handMessageEvent("refresh_par_list",
                SRVideoPresenter.getInstance().getUserList(RConstants.eRUserListType.UserList_All).size());
    }

    @Override
    public void onUserSpeakConfirm(int userId) {
        EventBusHander.getInstance().handMessageEvent("refresh_par_list",
                SRVideoPresenter.getInstance().getUserList(RConstants.eRUserListType.UserList_All).size());
        // The list refresh is posted before the active voice changes.
        SRVideoPresenter.getInstance().setActiveVoice(userId);
    }

    @Override
    public void onLockFocusVideoConfirm(RUserVideoInfo info, boolean isLock) {
        EventBusHander.getInstance().handMessageEvent("refresh_par_list",
                SRVideoPresenter.getInstance().getUserList(RConstants.eRUserListType.UserList_All).size());
        // During roll call the participant list is still refreshed, but the focus video scene is
        // left as it is.
        if(SRVideoPresenter.getInstance().isRollCall()){
            return;
        }
     SRVideoPresenter.getInstance().updateFocusVideoSence(info,isLock);
    }

    private void TVRollCallLayout() {
        log.E("TVRollCallLayout:  " + GsonUtil.gsonString(mMemberInfo));
        SRVideoPresenter.getInstance().updateRollCallMode();
    }


    /**
     * The toast appears only when confmode is true. With isUpdate, it waits 2500 ms and only if
     * ListUtil.isNotNull accepts the online list; otherwise it waits 3500 ms.
     * updateConfMode(confmode) runs in both cases.
     */
    private void updateConfMode(boolean confmode,boolean isUpdate) {
        try {
            log.E(".......会议模式......"+"confmode:" + confmode+"  isUpdateView:"+isUpdate);
            if (confmode) {
                String disContent = getResources().getString(R.string.galmevel_start_chairman_model);
                if(isUpdate){
                    // A copy is taken so the check works on a snapshot of the presenter's list.
                    List<MemberInfo> partList = Collections.synchronizedList(new ArrayList<MemberInfo>());
                    partList.addAll(SRVideoPresenter.getInstance().getUserList(RConstants.eRUserListType.UserList_OnLine));
                    if(ListUtil.isNotNull(partList))
                        showCenterToastDelay(2500,disContent);
                }else{
                    showCenterToastDelay(3500,disContent);
                }
            }
            updateConfMode(confmode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * data is cast to the NotifyCmd of the matching event type. A mismatched payload throws
     * ClassCastException, which the outer catch only prints.
     */
    @Override
    public void update(Observable observable, Object data) {
        try {
            if (observable instanceof LabelEvent) {
                LabelEvent.NotifyCmd nest = (LabelEvent.NotifyCmd) data;
                switch (nest.type) {
                    case SHOW_LABEL_SENCE: //开始画标
                        if(InMeetingUtil.isInMeeting()) {
                            writeToFile("SHOW_LABEL_SENCE HIDE_LEFT_MENU   mBtnApplySpeak   isInmeeting: " + InMeetingUtil.isInMeeting() + "    " + SRVideoPresenter.getInstance().handUpCount() + "  Driver: " + org.sr.present.util.PageModeUtil.isDriverMode() + "  master: " + SRVideoPresenter.getInstance().isMaster());
                        }
                        // Both messages are sent in this order on the static handler whenever
                        // labelling starts.
                        mHandler.sendEmptyMessage(22032916);
                        mHandler.sendEmptyMessage(22032917);
                        // Scrolling is switched into share mode while labelling is on.
                        mScrollLayout.setShareAndScroll(true);
                        break;
                    case STOP_LABEL_SENCE: //停止画标
                        // In driver mode the same two messages as at start are sent, and scrolling
                        // resumes only for this client's own screen share.
                        if (org.sr.present.util.PageModeUtil.isDriverMode()){
                            if(InMeetingUtil.isInMeeting()) {
                                writeToFile("STOP_LABEL_SENCE HIDE_LEFT_MENU   mBtnApplySpeak   isInmeeting: " + InMeetingUtil.isInMeeting() + "    " + SRVideoPresenter.getInstance().handUpCount() + "  Driver: " + org.sr.present.util.PageModeUtil.isDriverMode() + "  master: " + SRVideoPresenter.getInstance().isMaster());
                            }
                            mHandler.sendEmptyMessage(22032916);
                            mHandler.sendEmptyMessage(22032917);
                            if(ShareUtils.isOwnShare()&& ShareUtils.isScreenShare()) {
                                mScrollLayout.setShareAndScroll(false);
                            }
                        } else{
                            // Outside driver mode, scrolling resumes unless this client owns a
                            // non-screen share. Message 22032915 is sent only for an own share.
                            if (ShareUtils.isOwnShare()) {
                                mHandler.sendEmptyMessage(22032915);
                                if(ShareUtils.isScreenShare()) {
                                    mScrollLayout.setShareAndScroll(false);
                                }
                            }else{
                                mScrollLayout.setShareAndScroll(false);
                            }
                            if(InMeetingUtil.isInMeeting()) {
                                writeToFile("STOP_LABEL_SENCE SHOW_LEFT_MENU   mBtnApplySpeak   isInmeeting: " + InMeetingUtil.isInMeeting() + "    " + SRVideoPresenter.getInstance().handUpCount() + "  Driver: " + org.sr.present.util.PageModeUtil.isDriverMode() + "  master: " + SRVideoPresenter.getInstance().isMaster());
                            }
                            // Sent on every non-driver stop, after the scroll state is restored.
                            mHandler.sendEmptyMessage(22032918);
                        }

                        break;
                    default:
                        break;
                }
            } else if (observable instanceof DragViewEvent) {
                DragViewEvent.NotifyCmd nest = (DragViewEvent.NotifyCmd) data;
                switch (nest.type) {
                    case DRAG_VIEW://是否拖拽小窗口
                    case DRAG_SCALE_VIEW:
                        // nest.data must be a Boolean. A null or other type throws and is caught
                        // below, leaving dragSmallView unchanged.
                        boolean isDrag = (Boolean) nest.data;
                        dragSmallView = Boolean.valueOf(isDrag);
                        mScrollLayout.setDrag(dragSmallView);
                        break;
                    case SHOW_SMALL_WINDOW://显示小窗口按钮
                        showSmallWindow();
                        break;
                    case UPDATE_SMALL_WINDOW: //更换布局
                        boolean isLandLecture = false;
                        // A null getLayoutMode() throws here, and the button keeps its old
                        // visibility.
                        if (mainLayout != null && mainLayout.getLayoutMode().equals("lectureMode")) {
                            isLandLecture = true;
                        }
                        // The small-window button shows only in lectureMode and only for
                        // non-audience users. Every other case hides it with GONE.
                        isLandLecture = isLandLecture && !SRVideoPresenter.getInstance().isAudience();
                        VideoControlScene.getInstance(mContext).hideSmallWindowButton(isLandLecture?View.VISIBLE:View.GONE);
                        break;
                    default:
                        break;
                }
            }else if(observable instanceof DriveChangeEvent){
                DriveChangeEvent.NotifyCmd nest = (DriveChangeEvent.NotifyCmd) data;
                switch (nest.type){
                    case END_OR_LEAVEMEETING://退出会议
                        mHandler.sendEmptyMessage(22032919);
                        break;
                    default:
                        break;
                }
            }else if(observable instanceof ChangeBindEvent){
                ChangeBindEvent.NotifyCmd nest = (ChangeBindEvent.NotifyCmd) data;
                switch (nest.type){
                    case CHANGE_BIND: //切换绑定
                        /* 注:非观众且在线人数为两人时交换绑定 */
                       if(!SRVideoPresenter.getInstance().isAudience()) {
                           List<MemberInfo> tmpUserList = Collections.synchronizedList(new ArrayList<MemberInfo>());
                           tmpUserList.addAll(SRVideoPresenter.getInstance().getUserList(RConstants.eRUserListType.UserList_OnLine));
                           if (tmpUserList != null && tmpUserList.size() == 2) {
                               if (this.mGalmeVelTouchEventListener != null)
                                   this.mGalmeVelTouchEventListener.setBindExchange(true);
                               SRVideoPresenter.getInstance().bindExchange();
                           }
                       }
                        break;
                    default:
                        break;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    //设置左侧会议状态布局是否可见
    private void isVisibleLeftLayout(boolean isVisible){
        try{
            // ViewUtils.setVisibility is wrapped because meetStateLayout may not be bound yet. A
            // NullPointerException is only printed.
            ViewUtils.setVisibility(meetStateLayout, isVisible?View.VISIBLE:View.GONE);
        }catch (NullPointerException nullP){
            nullP.printStackTrace();
        }
    }

    /**
     * Records what was showing before hiding it, so the same views can be restored after the shot.
     */
    private void startShot(){
        // Head and foot count as shown only when VISIBLE, but the icons below count as shown when
        // not GONE, so INVISIBLE icons are restored too.
        isVisibleShotHeadScreen = mHeadLayout != null && mHeadLayout.getVisibility() == View.VISIBLE;
        isVisibleShotScreen = mFootLayout != null && mFootLayout.getVisibility() == View.VISIBLE;
        ViewUtils.setVisibility(mHeadLayout, View.GONE);
        ViewUtils.setVisibility(mFootLayout, View.GONE);
        isVisibleLockConfIcon = mBtnUnLockConf!=null && mBtnUnLockConf.getVisibility()!=View.GONE;
        isVisibleRecordMeetIcon = mBtnMeetRecord!=null && mBtnMeetRecord.getVisibility()!=View.GONE;
        isVisibleLiveMeetIcon = mBtnMeetOnlive!=null && mBtnMeetOnlive.getVisibility()!=View.GONE;
        isVisibleNetWorkIcon = mBtnMeetNetwork!=null && mBtnMeetNetwork.getVisibility()!=View.GONE;
        isVisibleApplySpeakIcon = mBtnApplySpeak!=null && mBtnApplySpeak.getVisibility()!=View.GONE;
        // On a box the icons are hidden through VideoControlScene. Without braces, the else covers
        // only the single ViewUtils call that follows.
        if (PlatFormTypeUtil.isBox()) {
            mControlVideoScene.setVisableUnLockConf(false);
            mControlVideoScene.setVisableMeetRecord(false);
            mControlVideoScene.setVisableMeetOnlive(false);
            mControlVideoScene.setVisableMeetNetwork(false);
            mControlVideoScene.setVisableApplySpeak(false);
        }else
        ViewUtils.setVisibility(View.GONE, mBtnUnLockConf, mBtnMeetRecord, mBtnMeetOnlive,mBtnMeetNetwork, mBtnApplySpeak);
        // The floating view is hidden on every platform.
        imgFloatViewVisibility(false);
    }

}
