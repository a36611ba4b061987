/*
 * A process-wide singleton that drives the end/leave meeting dialog and its confirmation dialogs.
 * showEndOrLeaveMeetingDialog builds an EndMeetingDialog whose end button and title depend on the
 * presenter's master and roll-call state. An end or leave choice calls endRoom or leaveRoom,
 * reports MEETING_LEAVE_ING and calls the callback with false before and true after. On box,
 * during a roll call, a SecondSureDialog asks for confirmation first. The close methods reset the
 * static instance to null, so the next getInstance call starts with fresh state while earlier
 * listeners keep working on the old object.
 */
package org.sr.galmevel.view.dialog;

import android.app.Activity;
import android.content.Context;

import org.sr.present.business.SRVideoPresenter;
import org.sr.present.callback.CallBack;
import org.sr.galmevel.R;
import org.sr.galmevel.paasEvent.HuiJianSDKEvent;
import org.sr.galmevel.paasEvent.PaasSdkConfigure;
import org.sr.galmevel.util.DialogUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.pub.PubLogUtil;

public class EndOrLeaveMeetingDialogUtil {

    /**
     * Set back to null by the close methods, so references held elsewhere point to an object that
     * getInstance no longer returns.
     */
    private static EndOrLeaveMeetingDialogUtil instance;
    private EndMeetingDialog endDialog;
    private SecondSureDialog secondSureDialog;
    private SecondSureDialog leaveWaitingDialog;
    /**
     * True from the moment the end dialog is shown until closeEndOrLeaveDialog, closeAllDialog or
     * a null check in isShowEndOrLeaveDialog clears it; updateEndOrLeaveMeetingDialog acts only
     * while it is true.
     */
    private boolean isOpen = false;

    private EndOrLeaveMeetingDialogUtil() {
    }

    public static EndOrLeaveMeetingDialogUtil getInstance() {
        // The second check inside the class lock means two threads that both see null still create
        // only one object.
        if (instance == null) {
            synchronized (EndOrLeaveMeetingDialogUtil.class) {
                if (instance == null) {
                    instance = new EndOrLeaveMeetingDialogUtil();
                }
            }
        }
        return instance;

    }

    /**
     * 结束会议/离开会议showDialog
     */
    public void showEndOrLeaveMeetingDialog(final Activity mContext, final CallBack<Boolean> callBack) {
        try {
            // Runs before the null check, so even a call with a null activity closes the dialog
            // that was showing.
            closeDialog();
            if (mContext == null) {
                PubLogUtil.writeToFile("", "showEndDialog::EndOrLeaveMeetingDialogUtil..showChangeDialog==mContext==null");
                return;
            }
            // The master flag makes the end button visible and also selects the title through
            // getLeaveTitle.
            boolean isMaster = SRVideoPresenter.getInstance().isMaster();
            isOpen = true;
            PubLogUtil.writeToFile("", "showEndDialog::EndOrLeaveMeetingDialogUtil..showEndOrLeaveMeetingDialog====结束会议/离开会议弹框show");
            int type = DialogUtil.getDialStyle();
            endDialog = new EndMeetingDialog(mContext, type, isMaster, getLeaveTitle(mContext, isMaster));
            endDialog.setWindowType();
            endDialog.show();
            if (endDialog != null) {
                // endDialog was assigned just above, so this check always passes here.
                endDialog.setClicklistener(new EndMeetingDialog.ClickListenerInterface() {
                    @Override
                    public void onEndMeeting() {
                        // Only the box platform during a roll call adds a confirmation step; in
                        // both other branches the room is ended immediately.
                        if (SRVideoPresenter.getInstance().isRollCall()) {
                            if (PlatFormTypeUtil.isBox()) {
                                // Closing first also sets instance to null, but this listener
                                // still refers to the old object, so closeSecondSureDialog clears
                                // the confirmation on that object.
                                closeEndOrLeaveDialog();
                                closeSecondSureDialog();
                                secondSureDialog = new SecondSureDialog(mContext,
                                        R.style.galmevel_custom_dialog,
                                        mContext.getResources().getString(R.string.galmevel_rollcall_end_sure),
                                        "");
                                secondSureDialog.setWindowType();
                                secondSureDialog.show();
                                PubLogUtil.writeToFile("", "showEndDialog::EndOrLeaveMeetingDialogUtil......点名中，确定结束会议？");
                                secondSureDialog.setClicklistener(new SecondSureDialog.ClickListenerInterface() {
                                    @Override
                                    public void onSure() {
                                        // The callback gets false before endRoom and the state
                                        // event, and true after the confirmation is closed, so a
                                        // caller sees the start and the end of the exit.
                                        callBack.getResult(false);
                                        SRVideoPresenter.getInstance().endRoom();
                                        HuiJianSDKEvent.getInstance().onRoomState(PaasSdkConfigure.MEETING_LEAVE_ING);
                                        closeSecondSureDialog();
                                        callBack.getResult(true);
                                    }

                                    @Override
                                    public void onCancel() {
                                        closeSecondSureDialog();
                                    }

                                    @Override
                                    public void onDismiss() {
                                        closeSecondSureDialog();
                                    }
                                });
                            } else {
                                PubLogUtil.writeToFile("", "showEndDialog::EndOrLeaveMeetingDialogUtil......onEndMeeting...结束会议");
                                callBack.getResult(false);
                                SRVideoPresenter.getInstance().endRoom();
                                HuiJianSDKEvent.getInstance().onRoomState(PaasSdkConfigure.MEETING_LEAVE_ING);
                                closeEndOrLeaveDialog();
                                callBack.getResult(true);
                            }
                        } else {
                            PubLogUtil.writeToFile("", "showEndDialog::EndOrLeaveMeetingDialogUtil......onEndMeeting...结束会议");
                            // Same order as the confirmed path: false, end the room, report
                            // MEETING_LEAVE_ING, close the dialog, then true.
                            callBack.getResult(false);
                            SRVideoPresenter.getInstance().endRoom();
                            HuiJianSDKEvent.getInstance().onRoomState(PaasSdkConfigure.MEETING_LEAVE_ING);
                            closeEndOrLeaveDialog();
                            callBack.getResult(true);
                        }
                    }

                    @Override
                    public void onLeaveMeeting() {
                        PubLogUtil.writeToFile("", "showEndDialog::EndOrLeaveMeetingDialogUtil......本人UserId：" + SRVideoPresenter.getInstance().getCurrentUserId() + ".....点名人ID:" + SRVideoPresenter.getInstance().getRollCallMainUserId());

                        // Here the confirmation depends on whether this user is the roll-call main
                        // user, not on whether a roll call is running.
                        if (SRVideoPresenter.getInstance().isRollCallMainUser()) {
                            if (PlatFormTypeUtil.isBox()) {
                                closeEndOrLeaveDialog();
                                closeSecondSureDialog();
                                secondSureDialog = new SecondSureDialog(mContext,
                                        R.style.galmevel_custom_dialog,
                                        mContext.getResources().getString(R.string.galmevel_rollcall_leave_sure),
                                        "");
                                secondSureDialog.setWindowType();
                                secondSureDialog.show();
                                PubLogUtil.writeToFile("", "showEndDialog::EndOrLeaveMeetingDialogUtil......点名中，确定离开？");
                                secondSureDialog.setClicklistener(new SecondSureDialog.ClickListenerInterface() {
                                    @Override
                                    public void onSure() {
                                        callBack.getResult(false);
                                        SRVideoPresenter.getInstance().leaveRoom();
                                        HuiJianSDKEvent.getInstance().onRoomState(PaasSdkConfigure.MEETING_LEAVE_ING);
                                        closeSecondSureDialog();
                                        callBack.getResult(true);
                                    }

                                    @Override
                                    public void onCancel() {
                                        closeSecondSureDialog();
                                    }

                                    @Override
                                    public void onDismiss() {
                                        closeSecondSureDialog();
                                    }
                                });
                            } else {
                                PubLogUtil.writeToFile("", "showEndDialog::EndOrLeaveMeetingDialogUtil......onLeaveMeeting...离开会议[start]");
                                callBack.getResult(false);
                                SRVideoPresenter.getInstance().leaveRoom();
                                HuiJianSDKEvent.getInstance().onRoomState(PaasSdkConfigure.MEETING_LEAVE_ING);
                                PubLogUtil.writeToFile("", "showEndDialog::EndOrLeaveMeetingDialogUtil......onLeaveMeeting...离开会议[end]");
                                closeEndOrLeaveDialog();
                                callBack.getResult(true);
                            }
                        } else {
                            PubLogUtil.writeToFile("", "showEndDialog::EndOrLeaveMeetingDialogUtil......onLeaveMeeting...离开会议[start]");
                            callBack.getResult(false);
                            SRVideoPresenter.getInstance().leaveRoom();
                            HuiJianSDKEvent.getInstance().onRoomState(PaasSdkConfigure.MEETING_LEAVE_ING);
                            PubLogUtil.writeToFile("", "showEndDialog::EndOrLeaveMeetingDialogUtil......onLeaveMeeting...离开会议[end]");
                            closeEndOrLeaveDialog();
                            callBack.getResult(true);
                        }
                    }

                    @Override
                    public void onCancelMeeting() {
                        PubLogUtil.writeToFile("", "showEndDialog::EndOrLeaveMeetingDialogUtil......onCancelMeeting...离开会议");
                        closeEndOrLeaveDialog();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            PubLogUtil.writeToFile("", "showEndDialog::EndOrLeaveMeetingDialogUtil..showEndOrLeaveMeetingDialog====结束会议/离开会议弹框show....getMessage:" + e.getMessage());
        }
    }

    /**
     * The roll-call main user gets the roll-call leave text whether or not they are master.
     * Otherwise a master gets the end-meeting text and anyone else the leave-meeting text, and a
     * null context gives an empty string.
     */
    private String getLeaveTitle(Context mContext, boolean isMaster) {
        if (mContext == null) {
            PubLogUtil.writeToFile("", "getLeaveTitle():context is null,so return ‘’");
            return "";
        }
        if (isMaster) {
            if (SRVideoPresenter.getInstance().isRollCallMainUser()) {
                return mContext.getResources().getString(R.string.galmevel_rollcall_leave_sure);
            } else {
                return mContext.getResources().getString(R.string.galmevel_endMeetingContent);
            }
        } else {
            if (SRVideoPresenter.getInstance().isRollCallMainUser()) {
                return mContext.getResources().getString(R.string.galmevel_rollcall_leave_sure);
            } else {
                return mContext.getResources().getString(R.string.galmevel_leaveMeetingContent);
            }
        }
    }

    /**
     * Does nothing unless isOpen. With no dialog it shows a new one. A showing dialog is refreshed
     * in place with the current master flag and title. A dialog that exists but is not showing is
     * closed and rebuilt.
     */
    public void updateEndOrLeaveMeetingDialog(final Activity mContext, final CallBack<Boolean> callBack) {
        if (isOpen) {
            if (endDialog == null) {
                PubLogUtil.writeToFile("", "EndOrLeaveMeetingDialogUtil..updateEndOrLeaveMeetingDialog.....需要更新,重新打开弹框.....");
                showEndOrLeaveMeetingDialog(mContext, callBack);
            } else {
                if (endDialog != null && endDialog.isShowing()) {
                    PubLogUtil.writeToFile("", "EndOrLeaveMeetingDialogUtil..updateEndOrLeaveMeetingDialog.....弹框正在显示，直接更新.....");
                    boolean isMaster = SRVideoPresenter.getInstance().isMaster();
                    endDialog.updateEndOrLeaveMeetingDialog(isMaster, getLeaveTitle(mContext, isMaster));
                } else {
                    PubLogUtil.writeToFile("", "EndOrLeaveMeetingDialogUtil..updateEndOrLeaveMeetingDialog.....未显示弹框，且弹框未关闭.....");
                    closeDialog();
                    showEndOrLeaveMeetingDialog(mContext, callBack);
                }
            }
        }
    }


    /**
     * Forwards configuration changes to the end dialog and the waiting dialog; both check for
     * null.
     */
    public void onConfigurationChanged() {
        if (endDialog != null) {
            endDialog.onConfigurationChanged();
        }
        if (leaveWaitingDialog != null) {
            leaveWaitingDialog.onConfigurationChanged();
        }
    }

    /**
     * Tests only that the field is non-null, not isShowing(). When it is null it also clears
     * isOpen and drops the singleton as a side effect.
     */
    public boolean isShowEndOrLeaveDialog() {
        if (endDialog == null) {
            isOpen = false;
            instance = null;
            return false;
        } else
            return true;
    }

    public void closeEndOrLeaveDialog() {
        closeDialog();
        isOpen = false;
        instance = null;
    }

    /**
     * Does not set endDialog to null, so this object still reports a dialog until the singleton is
     * replaced.
     */
    private void closeDialog() {
        try {
            DialogUtil.closeDialog(endDialog);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void closeSecondSureDialog() {
        try {
            // The field is set to null after dismissal, so a second call returns here.
            if (secondSureDialog == null) {
                return;
            }
            secondSureDialog.dismiss();
            secondSureDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //等待离开会议二次确定框
    public void leaveMeetingWaitingDialog(final Activity mContext, final CallBack<Boolean> callBack) {
        try {
            closeWDialog();
            if (mContext == null) {
                PubLogUtil.writeToFile("", "EndOrLeaveMeetingDialogUtil..leaveMeetingWaitingDialog==mContext==null");
                return;
            }
            String msg = mContext.getResources().getString(R.string.galmevel_leave_meeting_waiting);
            String sure = mContext.getResources().getString(R.string.galmevel_sure_again);
            leaveWaitingDialog = new SecondSureDialog(mContext, R.style.galmevel_custom_dialog, msg, sure);
            leaveWaitingDialog.setWindowType();
            leaveWaitingDialog.show();
            leaveWaitingDialog.setClicklistener(new SecondSureDialog.ClickListenerInterface() {
                @Override
                public void onSure() {
                    closeWaitingDialog(true);
                    callBack.getResult(true);
                }

                @Override
                public void onCancel() {
                    closeWaitingDialog(true);
                }

                @Override
                public void onDismiss() {
                    closeWaitingDialog(true);

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls the callback with true before leaveRoom and never with false, and shows no dialog; a
     * null context skips both.
     */
    public void exitMeetWaiting(final Context mContext, final CallBack<Boolean> callBack) {
        if (mContext == null) {
            PubLogUtil.writeToFile("", "EndOrLeaveMeetingDialogUtil..exitMeetWaiting==mContext==null");
            return;
        }
        callBack.getResult(true);
        SRVideoPresenter.getInstance().leaveRoom();
    }

    /**
     * Both branches close the waiting dialog; only true also resets instance, and neither branch
     * touches isOpen.
     */
    public void closeWaitingDialog(boolean isShowEndOrSigDialog) {
        if (!isShowEndOrSigDialog) {
            closeWDialog();
        } else {
            closeWDialog();
            instance = null;
        }
    }

    private void closeWDialog() {
        try {
            DialogUtil.closeDialog(leaveWaitingDialog);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the waiting and end dialogs but not a pending secondSureDialog, then clears isOpen
     * and the singleton.
     */
    public void closeAllDialog() {
        closeWDialog();
        closeDialog();
        isOpen = false;
        instance = null;
    }
}
