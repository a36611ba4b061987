/*
 * Keeps one shared helper that opens, refreshes and closes the participant control dialog for a
 * chosen meeting member. Opening reads the member list, forced mute, chair id, locked video,
 * current user and roll-call state from SRVideoPresenter and passes that snapshot into
 * PartivipantControlDialog. A tapped item goes to a confirmation, camera-select, rename or
 * MCU-invite dialog, or straight to MeetControlUtil, and then the control dialog closes. Closing
 * clears both the dialog field and the shared instance, so the next getInstance builds a fresh
 * object. Rotation and leave events are passed on to the open dialog and to its child dialog
 * helpers.
 */
package org.sr.galmevel.term;

import android.app.Activity;
import android.content.DialogInterface;

import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.sr.present.business.SRVideoPresenter;
import org.sr.present.configure.SRRoomStatus;
import org.sr.galmevel.R;
import org.sr.galmevel.util.DialogUtil;
import org.sr.galmevel.util.MeetControlUtil;
import org.sr.galmevel.util.SRCommonUtil;
import org.sr.galmevel.util.ToastCommom;
import org.sr.galmevel.view.dialog.term.ChangeNameDialogUtil;
import org.sr.galmevel.view.dialog.term.InviteMcuDialogUtil;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserVideoInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.pub.PubLogUtil;

public class ParticipantControlDialogUtil {
    /**
     * Set back to null by closeParticipantControlDialog and isShowParticipantControlDialog, so
     * callers always reach the instance through getInstance and never keep their own reference.
     */
    private static ParticipantControlDialogUtil instance;
    SRLog log = new SRLog(PartivipantControlDialog.class.getName(), BaseAppConfigure.LOG_LEVE);
    /**
     * The dialog now on screen, or null when none is open; every method checks it before use.
     */
    private PartivipantControlDialog partivipantControlView;

    public static ParticipantControlDialogUtil getInstance() {
        // The second null check inside the lock stops two threads that both passed the first check
        // from each making an instance.
        if (instance == null) {
            synchronized (ParticipantControlDialogUtil.class) {
                if (instance == null) {
                    instance = new ParticipantControlDialogUtil();
                }
            }
        }
        return instance;
    }

    private ParticipantControlDialogUtil() {
    }

    /**
     * 显示与会人员会控弹框
     */
    public void showParticipantControlDialog(final Activity mActivity, RUserInfo mRUserInfo, final boolean isMoreVideo) {
        try {
            // Returns without touching any dialog that is already open.
            if (mActivity == null) {
                PubLogUtil.writeToFile("", "showParticipantControlDialog==mActivity==null");
                return;
            }
            //与会人员列表
            List<RUserInfo> list = SRVideoPresenter.getInstance().getUserList(RConstants.eRUserListType.UserList_All);
            // Stays 0 when the list is null or empty; with five members it becomes 5, and the
            // dialog gets that value.
            int userCount = 0;
            if (null != list) {
                if (list.size() > 0) {
                    userCount = list.size();
                }
            }
            final String[] controlList = SRCommonUtil.getPritipantControl(mRUserInfo);
            // A null list means no actions apply to this member, so any open dialog is closed and
            // the shared instance is reset.
            if (controlList == null) {
                closeParticipantControlDialog();
                return;
            }
            PubLogUtil.writeToFile("", "getPritipantControl====mActivity：" + mActivity + "  controlList:" + GsonUtil.gsonString(controlList));
            boolean isForceMute = SRVideoPresenter.getInstance().isForceMute();
            int roomChairUserID = SRVideoPresenter.getInstance().getRoomDetailInfo().getChairSuid();
            RUserVideoInfo lockRUserVideoInfo = SRVideoPresenter.getInstance().getLockId();
            int currentUserId = SRVideoPresenter.getInstance().getCurrentUserId();
            boolean isRollCall = SRVideoPresenter.getInstance().isRollCall();
            int rCMainUserId = SRVideoPresenter.getInstance().getRollCallMainUserId();
            // These values are a snapshot taken at open time; updateParControlDialog later pushes
            // fresh values into the same dialog.
            partivipantControlView = new PartivipantControlDialog(mActivity, DialogUtil.getDialStyle(), controlList,
                    mRUserInfo, lockRUserVideoInfo, userCount, isForceMute, roomChairUserID, currentUserId, isRollCall, rCMainUserId);
            partivipantControlView.setWindowType();
            partivipantControlView.show();
            partivipantControlView.setOnClicklistener(new PartivipantControlDialog.onClickListenerInterface() {
                @Override
                public void onClickItem(String control, RUserInfo rUserInfo) {
                    // The MCU invite dialog is used only off box platforms; on a box, "invite"
                    // falls through to the default branch and goes straight to MeetControlUtil.
                    if (control.equals("invite") && rUserInfo.getDeviceType() == RConstants.eRDevType.Dev_MCU && !PlatFormTypeUtil.isBox()) {
                        InviteMcuDialogUtil.getInstance().showInviteMcuDialog(mActivity, control, rUserInfo);
                    } else {
                        switch (control) {
                            case "cancel":
                                closeParticipantControlDialog();
                                break;
                            case "set_prestener":
                                // Roll-call state is read again at click time rather than taken
                                // from the snapshot passed to the dialog, so a roll call started
                                // after opening still blocks this action.
                                if (SRVideoPresenter.getInstance().isRollCall()) {
                                    log.E("rollCall......如果是点名中，不可以设置主持人");
                                    String message = mActivity.getResources().getString(R.string.galmevel_roll_calling_please_waiting);
                                    ToastCommom.getInstance().showCenterText(mActivity, message);
                                } else {
                                    ControlSecondSureDialogUtil.getInstance().showSureDialog(mActivity, control, rUserInfo);
                                }
                                break;
                            case "set_locak_video":
                                PubLogUtil.writeToFile("", "SRVideoActivity...........onClickItem......设置焦点视频....isMoreVideo:" + isMoreVideo);
                                if (SRVideoPresenter.getInstance().isRollCall()) {
                                    log.E("rollCall......如果是点名中，不可以设置焦点视频");
                                    String message = mActivity.getResources().getString(R.string.galmevel_roll_calling_please_waiting);
                                    ToastCommom.getInstance().showCenterText(mActivity, message);
                                } else {
                                    // The caller's isMoreVideo flag picks between asking which
                                    // camera to focus and locking the member's video at once.
                                    if (isMoreVideo) {
                                        MoreCameraSelectDialogUtil.getInstance().showMoreCameraSelectDialog(mActivity, rUserInfo);
                                    } else {
                                        MeetControlUtil.meetControl(mActivity, control, rUserInfo, "");
                                    }
                                }
                                break;
                            case "kick_out":
                                ControlSecondSureDialogUtil.getInstance().showSureDialog(mActivity, control, rUserInfo);
                                break;
                            case "set_cohost":
                                MeetControlUtil.meetControl(mActivity, control, rUserInfo, "");
                                break;
                            case "update_name":
                                ChangeNameDialogUtil.getInstance().showChangeDialog(mActivity, rUserInfo);
                                break;
                            // Every other control string goes straight to MeetControlUtil with an
                            // empty extra argument.
                            default:
                                MeetControlUtil.meetControl(mActivity, control, rUserInfo, "");
                                break;
                        }
                    }
                    // Runs after every branch, including those that open another dialog, so the
                    // control dialog always closes and the shared instance is reset after a tap.
                    closeParticipantControlDialog();
                }
            });
            // A dismissal by any route, such as back or a tap outside, also runs the close path,
            // so the field and the instance are cleared even when no item was chosen.
            partivipantControlView.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface arg0) {
                    closeParticipantControlDialog();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each child helper is reached through its own getInstance, so rotation is passed on whether
     * or not this dialog is open.
     */
    public void onConfigurationChanged() {
        if (partivipantControlView != null) {
            partivipantControlView.onConfigurationChanged();
        }
        ControlSecondSureDialogUtil.getInstance().onConfigurationChanged();
        MoreCameraSelectDialogUtil.getInstance().onConfigurationChanged();
        ChangeNameDialogUtil.getInstance().onConfigurationChanged();
        InviteMcuDialogUtil.getInstance().onConfigurationChanged();
    }

    /**
     * Refreshes the open dialog after the member list or room state changes; the member count
     * comes from the caller and is not counted again here.
     */
    public void updateParControlDialog(int userCount) {
        try {
            if (partivipantControlView != null && partivipantControlView.isShowing()) {
                RUserInfo tmpRUserInfo = partivipantControlView.getRUserInfo();
                //与会人员列表
                List<RUserInfo> list = SRVideoPresenter.getInstance().getUserList(RConstants.eRUserListType.UserList_All);
                // The presenter's list is copied first, so the loop below walks a separate list.
                List<RUserInfo> nowUserList = Collections.synchronizedList(new ArrayList<RUserInfo>());
                nowUserList.addAll(list);
                //列表中找不到时沿用弹框当前的用户信息
                RUserInfo mRUserInfo = tmpRUserInfo;
                // Matches on user id and stops at the first hit; if the open dialog is for id 12
                // and the list holds a newer id-12 entry, that newer object replaces the old one.
                for (RUserInfo rUserInfo : nowUserList) {
                    if (tmpRUserInfo.getUserId() == rUserInfo.getUserId()) {
                        mRUserInfo = rUserInfo;
                        break;
                    }
                }
                // Can be null only when the dialog's own member info is null, because a missing
                // list entry falls back to that info.
                if (mRUserInfo == null) {
                    //没有用户信息，关闭会控弹框
                    closeParticipantControlDialog();
                    return;
                }
                // The member's role or state may have changed so that no action applies, in which
                // case the dialog is closed instead of updated.
                String[] controlList = SRCommonUtil.getPritipantControl(mRUserInfo);//会控按钮列表
                if (controlList != null) {
                    boolean isForceMute = SRVideoPresenter.getInstance().isForceMute();//强制静音
                    int roomChairUserID = SRVideoPresenter.getInstance().getRoomDetailInfo().getChairSuid();
                    int currentUserId = SRVideoPresenter.getInstance().getCurrentUserId();
                    boolean isRollCall = SRVideoPresenter.getInstance().isRollCall();//是否点名中
                    int rollCallMainUserId = SRVideoPresenter.getInstance().getRollCallMainUserId();//点名会场userId

                    RUserVideoInfo lockRUserVideoInfo = SRVideoPresenter.getInstance().getLockId();
                    partivipantControlView.updateParticipantControl(
                            mRUserInfo, controlList, lockRUserVideoInfo, userCount, isForceMute, roomChairUserID, currentUserId, isRollCall, rollCallMainUserId);
                } else {
                    closeParticipantControlDialog();
                }
            }
            // Posted on every call, whether or not a dialog is open.
            EventBusHander.getInstance().handMessageEvent("MEET_CHANGE_NAME", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refreshes the dialog, then logs the room status change; of the status cases, only forced
     * mute also posts an event.
     */
    public void updateParControlDialog1(int useCount, SRRoomStatus srRoomStatus) {
        updateParControlDialog(useCount);
        if (srRoomStatus.getStatus() == SRRoomStatus.Live_SRConfStatus) {
            log.E("直播： " + srRoomStatus.isOn());
        } else if (srRoomStatus.getStatus() == SRRoomStatus.Rec_SRConfStatus) {
            log.E("录制： " + srRoomStatus.isOn());
        } else if (srRoomStatus.getStatus() == SRRoomStatus.Lock_SRConfStatus) {
            log.E("锁定会议： " + srRoomStatus.isOn());
        } else if (srRoomStatus.getStatus() == SRRoomStatus.ForceMute_SRConfStatus) {
            log.E("强制静音： " + srRoomStatus.isOn());
            EventBusHander.getInstance().handMessageEvent("ForceMute_SRConfStatus", true);
        } else if (srRoomStatus.getStatus() == SRRoomStatus.AllMute_SRConfStatus ||
                srRoomStatus.getStatus() == SRRoomStatus.All_HandsDown ||
                srRoomStatus.getStatus() == SRRoomStatus.Other_HandsDown ||
                srRoomStatus.getStatus() == SRRoomStatus.Local_HandsUp ||
                srRoomStatus.getStatus() == SRRoomStatus.Local_Mic_Change) {
            log.E("全体静音/放下所有手11： " + srRoomStatus.isOn());
        } else if (srRoomStatus.getStatus() == SRRoomStatus.RollcallStart_SRConfStatus) {
            log.E("开始点名");
        } else if (srRoomStatus.getStatus() == SRRoomStatus.RollcallEnd_SRConfStatus) {
            log.E("结束点名");
        } else if (srRoomStatus.getStatus() == SRRoomStatus.Share_SRConfStatus) {
            log.E("开始共享");
        }
    }

    /**
     * 关闭弹框，并初始化
     */
    public void closeParticipantControlDialog() {
        // The dialog is closed first, then the instance is dropped; a later getInstance creates a
        // new one with no dialog.
        closeDialog();
        instance = null;
    }

    /**
     * 关闭与会人员操作框
     */
    private void closeDialog() {
        try {
            // Returns early when no dialog is open, so repeated close calls do nothing.
            if (partivipantControlView == null) {
                return;
            }
            partivipantControlView.dismiss();
            partivipantControlView = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tells the open dialog, the confirmation dialog and the camera-select dialog that a member
     * with this id has left; each one decides whether it must close.
     */
    public void updateChildDialog(int userId) {
        log.E("ParticipantListView......updateChildDialog......leaveId:" + userId);
        if (partivipantControlView != null) {
            partivipantControlView.isCloseDialog(userId);
        }
        ControlSecondSureDialogUtil.getInstance().isCloseDialog(userId);
        MoreCameraSelectDialogUtil.getInstance().isCloseDialog(userId);
    }

    public boolean isShowParticipantControlDialog() {
        // Also resets the shared instance when nothing is shown, so the next getInstance returns a
        // new object.
        if (partivipantControlView == null) {
            instance = null;
            return false;
        } else {
            return true;
        }
    }
}
