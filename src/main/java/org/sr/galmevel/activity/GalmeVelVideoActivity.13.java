package org.sr.galmevel.activity;
import android.view.View;
import com.sr.hj.rtc.api.model.room.SRRollCallTerInfo;
import com.sr.hj.rtc.api.model.room.TermInfo;
import com.sr.galmevel.rtcvideo.util.layout.BindLayoutUtil2;
import com.fenratia.galmevel.base.util.log.SRLog;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Observer;

import org.sr.huijian.video.srlayout.business.SRLayoutManager;
import org.sr.huijian.video.srlayout.business.ScreenManage;
import org.sr.present.business.SRVideoPresenter;
import org.sr.present.business.main.MainPresenter;
import org.sr.present.callback.CallBack;
import org.sr.present.configure.SRPresenterConst;
import org.sr.present.util.ShareUtils;
import org.sr.present.view.BaseMvpActivity;
import org.sr.present.view.main.IMainPage;
import org.sr.galmevel.R;
import org.sr.galmevel.config.PaasUiConfigure;
import org.sr.galmevel.orientation.OrientationDetector;
import org.sr.galmevel.paasEvent.HuiJianSDKEvent;
import org.sr.galmevel.term.ParticipantListViewUtil;
import org.sr.galmevel.util.ChatSetUtil;
import org.sr.galmevel.util.DialogUtil;
import org.sr.galmevel.util.LeaveMsgUtil;
import org.sr.galmevel.util.SRCommonUtil;
import org.sr.galmevel.util.TextUtil;
import org.sr.galmevel.view.VideoControlScene;
import org.sr.galmevel.view.dialog.EndOrLeaveMeetingDialogUtil;
import org.sr.galmevel.view.dialog.TVSelectLayoutPopDialog;
import org.sr.galmevel.view.popwindow.MoreSetupPopupWindow;
import org.sr.galmevel.view.share.OtherSharingDialog;
import org.sr.galmevel.view.share.ShareMeetingPopupWindow;
import org.fenratia.huijian.business.util.MeetHistoryUtil;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.dialog.MyLoadingDialog;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRollCallInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RTerSubtitleBean;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.SRBindLayoutSelect;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.listener.onHdmiScreenListener;
import org.fenratia.huijian.hd.basemodule.modules.srlayout.view.ScrollLayout;
import org.fenratia.huijian.hd.basemodule.plug.VideoPlugManage;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.pub.PubLogUtil;

/**
 * In-meeting screen. It takes the presenter's meeting callbacks through IMainPage and also listens
 * for clicks, orientation changes, Observer updates and HDMI screen events.
 */
public class GalmeVelVideoActivity extends BaseMvpActivity<MainPresenter> implements IMainPage, View.OnClickListener, OrientationDetector.onOrientationChanged, Observer, onHdmiScreenListener {
    public static final String TAG = GalmeVelVideoActivity.class.getSimpleName() + "_多布局_会中";
    private static SRLog log;
    private static MeetHandler mHandler;
    private SRBindLayoutSelect mSRBindLayoutSelect;
    private ScrollLayout mScrollLayout;
    private RTerSubtitleBean mRTerSubtitleBean;
    private VideoControlScene mControlVideoScene;
    private String currentUserName;
    private MemberInfo mBindMemberInfo;
    private MyLoadingDialog loadingDialog;
    private MoreSetupPopupWindow moreSetupDialog;
    private OtherSharingDialog otherSharingDialog;
    private ShareMeetingPopupWindow shareDialog;
    private RRoomInfo roomInfo1 = null;
    private boolean isSelfEndOrLeave = false;
    private TVSelectLayoutPopDialog selectLayoutPopDialog = null;
    private int handsCount;

    /**
     * Runs when the room is left or ended. The steps run in order: stop subtitles, resolve the
     * message, report room state 3, save history, tear down box screens, then finish.
     */
    @Override
    public void onLiveOrEndMeet(String msg) {
        PubLogUtil.writeToFile(TAG, "离开或者结束会议：  " + msg + "   离会时间间隔: " + (System.currentTimeMillis() - SRPresenterConst.LEAVE_MEETING_TIME));
        log.E("离开或结束会议  onLiveOrEndMeet");
        if (mRTerSubtitleBean != null) {
            stopTerSubtitle(false);
        }
        // A null or empty message, or the raw "Join Room Failure" text, becomes the localized
        // enter-room failure string.
        if (StringUtil.isEmptyOrNull(msg) || "Join Room Failure".equals(msg)) {
            msg = getResources().getString(R.string.galmevel_enter_room_failer);
        }
        String leaveOrEndMsg = LeaveMsgUtil.getLeaveOrEndMsg(msg);
        // A second fallback to the same string is needed because LeaveMsgUtil may map a message to
        // an empty one.
        if (StringUtil.isEmptyOrNull(leaveOrEndMsg)) {
            leaveOrEndMsg = getResources().getString(R.string.galmevel_enter_room_failer);
        }
        HuiJianSDKEvent.getInstance().onRoomState(3);
        // Only non-box platforms post "update_conf". History is saved on every platform, and both
        // steps are skipped when roomInfo1 is null.
        if (!PlatFormTypeUtil.isBox() && roomInfo1 != null) {
            EventBusHander.getInstance().handMessageEvent("update_conf", roomInfo1);
        }
        if (roomInfo1 != null) {
            log.E("MeetHistory...saveMeetHistory...onLiveOrEndMeet..." + GsonUtil.gsonString(roomInfo1));
            MeetHistoryUtil.saveMeetHistory(false, roomInfo1);
        }
        if (PlatFormTypeUtil.isBox()) {
            ScreenManage.getInstance().destoryAuxiliaryScreenDisplay(true);
            ScreenManage.getInstance().startorDestoryTVAppSecondActivity(this);
        }
        // The isFinishing guard stops a repeated callback from showing the toast twice or calling
        // finish twice.
        if (!GalmeVelVideoActivity.this.isFinishing()) {
            PubLogUtil.writeToFile(TAG, "离开或者结束会议：  " + leaveOrEndMsg + "  :" + isSelfEndOrLeave);
            // isSelfEndOrLeave hides the toast when this user ended or left the meeting. It is
            // cleared right away so the flag cannot hide a later message.
            if (!isSelfEndOrLeave) {
                showCommonToast(leaveOrEndMsg);
            }
            isSelfEndOrLeave = false;
            ParticipantListViewUtil.getInstance().closeParticipantDialog();
            finish();
        }
    }

    // Roll call chair when someone else chairs a non-broadcast roll call, else the first other online user, else self
    private MemberInfo getRadomBindMemberInfo() {
        // The online users are copied into a list owned by this method, so the loop below does not
        // walk the presenter's list directly.
        List<RUserInfo> userList = Collections.synchronizedList(new ArrayList<RUserInfo>());
        userList.addAll(SRVideoPresenter.getInstance().getUserList(RConstants.eRUserListType.UserList_OnLine));
        log.E("点名模式绑定的人.......userList:" + GsonUtil.gsonString(userList));
        RRollCallInfo rollCallInfo = SRVideoPresenter.getInstance().getRollCallInfo();
        if ((rollCallInfo != null) && rollCallInfo.isRollCall() && !rollCallInfo.isBroadCast() && rollCallInfo.getChairUserId() != SRVideoPresenter.getInstance().getCurrentUserId()) {
            MemberInfo mAssUpInfo = SRVideoPresenter.getInstance().getMemberInfoBySuid(rollCallInfo.getChairUserId());
            return BindLayoutUtil2.getInstance().deepCopyByJson(mAssUpInfo);
        }
        // -1 means no other online user was found. An empty list or a list with only this user
        // ends in the self branch.
        int userId = -1;
        if (userList != null && userList.size() > 0) {
            for (RUserInfo userInfo : userList) {
                if (userInfo.getUserId() != SRVideoPresenter.getInstance().getCurrentUserId()) {
                    userId = userInfo.getUserId();
                    break;
                }
            }
        }
        if (userId != -1) {
            MemberInfo mAssUpInfo = SRVideoPresenter.getInstance().getMemberInfoBySuid(userId);
            return BindLayoutUtil2.getInstance().deepCopyByJson(mAssUpInfo);
        } else {
            MemberInfo mAssUpInfo = SRVideoPresenter.getInstance().getMemberInfoBySuid(SRVideoPresenter.getInstance().getCurrentUserId());
            return BindLayoutUtil2.getInstance().deepCopyByJson(mAssUpInfo);
        }
    }

    @Override
    public void onUserJoinOrLive(boolean b, RUserInfo info) {
        handlerUserJoinOrLeave(b, info);
    }

    /**
     * b is true for a join and false for a leave. The join/leave tip appears only when both
     * BaseConfiguration flags are set and VideoPlugManage has messages open.
     */
    private void handlerUserJoinOrLeave(boolean b, RUserInfo info) {
        log.E("handlerUserJoinOrLeave():有人加入或离开   " + b + "  user: " + GsonUtil.gsonString(info));
        String str = (b ? getResources().getString(R.string.galmevel_joinMeeting) : getResources().getString(R.string.galmevel_leaveMeeting));
        if (BaseConfiguration.isCheckBack && BaseConfiguration.isJoinOrLeaveMeetingMsg) {
            if (!PlatFormTypeUtil.isBox()) {
                mHandler.sendEmptyMessage(22032916);
            }
            String secondname = TextUtil.getCurrentFilterStr(info.getUserName());
            String str2;
            // If TextUtil changes the name, "..." is added before the join/leave text to show the
            // name was altered.
            if (secondname.equals(info.getUserName())) {
                str2 = secondname + str;
            } else {
                str2 = secondname + "..." + str;
            }
            if (VideoPlugManage.getManager().isOpenMessage) {
                addTipList(str2);
            }
        }
        // In roll call, a leave re-picks the bound member when the leaving user is the roll-call
        // term or the current binding. A join refreshes the binding when the joiner is
        // mMemberInfo. updateRollCallMode runs after either case.
        if (SRVideoPresenter.getInstance().isRollCall()) {
            if (!b) {
                log.E("TVRollCallLayoutmMemberInfo:  " + GsonUtil.gsonString(mMemberInfo) + "    " + info.getUserId() + "     " + (mMemberInfo != null ? "" + mMemberInfo.getUserId() : "mMemberInfo = null"));
                SRRollCallTerInfo srRollCallTerInfo = SRVideoPresenter.getInstance().getSrRollCallTerInfo();
                TermInfo term = null;
                if (srRollCallTerInfo != null) {
                    term = srRollCallTerInfo.getTerm();
                }
                log.E("term:   " + (term == null) + "    term: " + (term == null ? 0 : term.getSuid()));
                if (term != null && term.getSuid() == info.getUserId()) {
                    mBindMemberInfo = getRadomBindMemberInfo();
                } else {
                    if (mBindMemberInfo != null && mBindMemberInfo.getUserId() == info.getUserId()) {
                        mBindMemberInfo = getRadomBindMemberInfo();
                    }
                }
            } else {
                if (mMemberInfo != null) {
                    if (mMemberInfo.getUserId() == info.getUserId()) {
                        // Both fields are rebuilt from the presenter's current data, as separate
                        // copies. mBindMemberInfo is copied from the new mMemberInfo.
                        mMemberInfo = BindLayoutUtil2.getInstance().deepCopyByJson(SRVideoPresenter.getInstance().getMemberInfoBySuid(info.getUserId()));
                        mBindMemberInfo = BindLayoutUtil2.getInstance().deepCopyByJson(mMemberInfo);
                    } else {
                        // A binding that had fallen back to self is re-picked when someone joins,
                        // so another user can take its place.
                        if (mBindMemberInfo != null && mMemberInfo.getUserId() != mBindMemberInfo.getUserId() && mBindMemberInfo.isSelf()) {
                            mBindMemberInfo = getRadomBindMemberInfo();
                        }
                    }
                } else {
                    PubLogUtil.writeToFile(TAG, "handlerUserJoinOrLeave(4):....updateRollCallMode.mMemberInfo is null !!!!");
                }
            }
            SRVideoPresenter.getInstance().updateRollCallMode();
        }
        // The count sent for the list refresh covers all users, not only online ones.
        EventBusHander.getInstance().handMessageEvent("refresh_par_list", SRVideoPresenter.getInstance().getUserList(RConstants.eRUserListType.UserList_All).size());
        ChatSetUtil.getInstance().updateChatUserListByJoinOrLeave();
        // When no other participant is sharing, labeling is turned off and the layout is told of
        // the share config change.
        if (!ShareUtils.isOtherShare()) {
            SRVideoPresenter.getInstance().setLabeling(false);
            SRLayoutManager.getInstance().onShareConfigChange(mScrollLayout, "onShareConfigChange:labelEnable");
        }
    }

    /**
     * Returns placeholder text instead of null when nothing is bound.
     */
    private String getBindRollCallName() {
        String str = "mBindMemberInfo is null";
        if (mBindMemberInfo != null) {
            str = mBindMemberInfo.getUserName();
        }
        return str;
    }

    @Override
    public void onOfflineJoinOrLive(boolean b, int termid) {
        EventBusHander.getInstance().handMessageEvent("refresh_par_list", SRVideoPresenter.getInstance().getUserList(RConstants.eRUserListType.UserList_All).size());
        EventBusHander.getInstance().handMessageEvent("term_leave", termid);
        ChatSetUtil.getInstance().updateOfflineChatUserListByJoinOrLeave(b, termid);
    }

    /**
     * The roll-call member compared against users who join or leave. When it is null the join
     * branch only writes a log line.
     */
    private MemberInfo mMemberInfo;

    /**
     * Order matters here: the toast, the mute icon and the list refresh come first. Only when the
     * hand-up is approved is the current mic state re-applied through openOrCloseMute.
     */
    @Override
    public void onUserReplyHandUpConfirm(boolean isAllow) {
        PaasUiConfigure.MsgFlag nflag;
        if (isAllow) {
            nflag = PaasUiConfigure.MsgFlag.AGREE_HAND_UP;
        } else {
            nflag = PaasUiConfigure.MsgFlag.REFUSE_HAND_UP;
        }
        showMsg(nflag);
        if (mControlVideoScene != null) {
            mControlVideoScene.updateImgMuteStatus();
        }
        EventBusHander.getInstance().handMessageEvent("refresh_par_list", SRVideoPresenter.getInstance().getUserList(RConstants.eRUserListType.UserList_All).size());
        if (isAllow) {
            SRVideoPresenter.getInstance().openOrCloseMute(SRVideoPresenter.getInstance().getCurrentUserId(), SRVideoPresenter.getInstance().getMicState());
        }
    }

    /**
     * "finish" is posted before "set_master", and the presenter is updated after both events.
     */
    @Override
    public void onMasterUpdate(int uid) {
        log.E("更新主持人 onMasterUpdate: " + uid);
        updateMoreDialog();
        updateShareDialog(uid);
        EventBusHander.getInstance().handMessageEvent("finish", "");
        EventBusHander.getInstance().handMessageEvent("set_master", uid);
        SRVideoPresenter.getInstance().updateMaster(uid);
        showMsg(PaasUiConfigure.MsgFlag.SETMASTER);
        // When the result is not co-host, this user's own share is stopped. isSelfEndOrLeave takes
        // the result, so a co-host's later leave shows no toast.
        EndOrLeaveMeetingDialogUtil.getInstance().updateEndOrLeaveMeetingDialog(this, new CallBack<Boolean>() {
            @Override
            public void getResult(Boolean isCoHosts) {
                if (!isCoHosts) {
                    if (ShareUtils.isOwnShare()) {
                        stopShare(true);
                    }
                }
                isSelfEndOrLeave = isCoHosts;
            }
        });
        if (mControlVideoScene != null) {
            // getRoomInfo() is dereferenced with no null check, so it must be set while the scene
            // exists.
            mControlVideoScene.showConfId(SRVideoPresenter.getInstance().getMeetState(), SRVideoPresenter.getInstance().getRoomInfo().getRoomId());
        }
        handsCount = SRVideoPresenter.getInstance().handUpCount();
    }

    /**
     * opear 1 marks the uids as added co-hosts, and any other value marks them as removed. A null
     * or empty uids list does nothing.
     */
    @Override
    public void OnIndSetCoHosts(boolean isOK, int opear, ArrayList<Integer> uids, String msg, boolean showToast) {
        log.E("更新联席主持人....  ");
        if (isOK) {
            if (uids != null && uids.size() > 0) {
                int sUid = SRVideoPresenter.getInstance().getCurrentUserId();
                int isCoHosts = 0;
                if (opear == 1) {
                    isCoHosts = 1;
                }
                // The toast and the dialog and icon refreshes apply only when this user is in
                // uids. "set_CoHosts" is posted for every change.
                if (uids.contains(sUid)) {
                    String bString = getResources().getString(R.string.galmevel_become_cohost_tips);
                    String cString = getResources().getString(R.string.galmevel_canceled_cohost_tips);
                    String hostToast = isCoHosts == 0 ? cString : bString;
                    if (showToast) {
                        showMsgCenter(hostToast);
                    }
                    if (isCoHosts != 0) {
                        if (SRVideoPresenter.getInstance().getHandsUpStatus()) {
                            SRVideoPresenter.getInstance().changeHandStatus(true);
                        }
                    }
                    updateMoreDialog();
                    updateShareDialog(sUid);
                    if (mControlVideoScene != null) {
                        mControlVideoScene.updateImgMuteStatus();
                    }
                    EventBusHander.getInstance().handMessageEvent("finish", "");
                }
                EventBusHander.getInstance().handMessageEvent("set_CoHosts", uids);
                setApplySpeakVisiable();
            }
        } else {
            // When the call fails, the message is shown only to the master, and only if showToast
            // is set.
            if (SRVideoPresenter.getInstance().isMaster()) {
                if (showToast) {
                    showMsgCenter(msg);
                }
            }
        }
    }

    /**
     * Acts only on a popup that is showing. An empty or null settings list closes the popup rather
     * than showing it empty.
     */
    private void updateMoreDialog() {
        if (DialogUtil.popUpIsShow(moreSetupDialog)) {
            String[] str = SRCommonUtil.getMoreSetList();
            if (str != null && str.length > 0) {
                moreSetupDialog.updateSetUpAdapter(str, SRVideoPresenter.getInstance().getLockStatus(), SRVideoPresenter.getInstance().getRecordStatus(), SRVideoPresenter.getInstance().getLiveStatus(), SRVideoPresenter.getInstance().isMasterOrCoHost());
                resetIconStatus("onMasterUpdate");
                setApplySpeakVisiable();
            } else {
                DialogUtil.closePopUpWindow(moreSetupDialog);
            }
        }
    }

    private void updateShareDialog(int uid) {
        // The share dialog is refreshed only when uid is this user. For any other uid it is closed
        // and the mute icon updated.
        if (uid == SRVideoPresenter.getInstance().getCurrentUserId()) {
            if (DialogUtil.popUpIsShow(shareDialog)) {
                shareDialog.updateShareDialog();
            }
        } else {
            DialogUtil.closePopUpWindow(shareDialog);
            if (mControlVideoScene != null) {
                mControlVideoScene.updateImgMuteStatus();
            }
        }
    }

    /**
     * rollCallInfo is used in the log before the try block, so it must not be null. Everything
     * else is caught and logged so a failure here does not end the callback chain.
     */
    @Override
    public void onRollCallUpdate(RRollCallInfo rollCallInfo, String str) {
        log.E(".........updateRollControl.....收到点名开始和停止的回调...isRollCall:" + rollCallInfo.isRollCall() + "   " + GsonUtil.gsonString(rollCallInfo) + "   rollCallMsg:  " + str);
        try {
            setMicToast();
            SRVideoPresenter.getInstance().isRollCallMode(rollCallInfo.isRollCall());
            if (rollCallInfo.isRollCall()) {
                // An empty message falls back to the localized start or end text for the new
                // state.
                if (StringUtil.isEmptyOrNull(str)) {
                    str = getResources().getString(R.string.galmevel_rollcall_is_begin);
                }
                log.E("SRVideoPresenter.getInstance().getHandsUpStatus():  " + SRVideoPresenter.getInstance().getHandsUpStatus());
                SRVideoPresenter.getInstance().changeHandStatus(true);
                if (mControlVideoScene != null) {
                    mControlVideoScene.updateImgMuteStatus();
                }
            } else {
                if (StringUtil.isEmptyOrNull(str)) {
                    str = getResources().getString(R.string.galmevel_rollcall_is_over);
                }
            }
            showCommonToast(str);
            if (mScrollLayout != null) {
                mScrollLayout.setIsRollCall(rollCallInfo.isRollCall());
            }
            // Non-mobile: a start closes the layout picker and applies the TV roll-call layout. An
            // end by the master lowers all hands. Either way "roll_call_state_box" is posted.
            if (!PlatFormTypeUtil.isMobile()) {
                if (rollCallInfo.isRollCall()) {
                    DialogUtil.closePopUpWindow(selectLayoutPopDialog);
                    TVRollCallLayout();
                } else {
                    if (SRVideoPresenter.getInstance().isMaster()) {
                        SRVideoPresenter.getInstance().handDownAllUser();
                    }
                }
                EventBusHander.getInstance().handMessageEvent("roll_call_state_box", rollCallInfo.isRollCall());
            } else {
                // Mobile: stopShare(true) runs as soon as roll call starts. A later
                // stopShare(false) runs only if this user's own share is still active at that
                // point.
                if (rollCallInfo.isRollCall()) {
                    stopShare(true);
                }
                DialogUtil.closeDialog(loadingDialog);
                EndOrLeaveMeetingDialogUtil.getInstance().closeAllDialog();
                if (shareDialog != null) {
                    shareDialog.setRollCall(rollCallInfo.isRollCall());
                }
                DialogUtil.closeDialog(otherSharingDialog);
                EventBusHander.getInstance().handMessageEvent("roll_call_state", rollCallInfo.isRollCall());
                if (rollCallInfo.isRollCall()) {
                    if (ShareUtils.isOwnShare()) {
                        log.E("开启点名了，需要关闭共享,需要拒绝申请共享.......");
                        stopShare(false);
                    }
                    EventBusHander.getInstance().handMessageEvent("change_roll_call_state", rollCallInfo.isRollCall());
                    // A start forces updateConfMode(false, true). An end restores the mode from
                    // isChairmanConf.
                    updateConfMode(false, true);
                } else {
                    EventBusHander.getInstance().handMessageEvent("change_roll_call_state", rollCallInfo.isRollCall());
                    boolean isChairmanConf = SRVideoPresenter.getInstance().isChairmanConf();
                    log.E("......点名结束了，需要恢复之前的模式...testtesttest....confmode:" + isChairmanConf);
                    updateConfMode(isChairmanConf, true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            log.E(".........updateRollControl....发生异常了:" + e.getMessage());
        }
    }

    @Override
    public void onUserChangeNameConfirm(int userId, String name) {
        EventBusHander.getInstance().handMessageEvent("refresh_par_list", SRVideoPresenter.getInstance().getUserList(RConstants.eRUserListType.UserList_All).size());
        ChatSetUtil.getInstance().updateChatUserListByChangeName();
        SRVideoPresenter.getInstance().updateTermName(userId);
        // The stored name and the screen stream list change only when the renamed user is this
        // user.
        if (SRVideoPresenter.getInstance().getCurrentUserId() == userId) {
            currentUserName = name;
            updateSelectScreenStreamList(mSRBindLayoutSelect);
        }
    }

}
