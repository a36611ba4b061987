/*
 * Manages the chat user list UI: on pads it is shown as a single tracked PadChattingListDialog,
 * otherwise ChattingListActivity is started. Update methods forward member joins, leaves, renames
 * and messages to that dialog, only on non-box pads and only while it is showing. Closing the
 * dialog or starting the activity also clears the static instance, so the next getInstance call
 * creates a fresh holder with no dialog reference.
 */
package org.sr.galmevel.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.fenratia.galmevel.base.util.CommonUtils;

import org.sr.galmevel.R;
import org.sr.galmevel.activity.ChattingListActivity;
import org.sr.galmevel.activity.ChattingMessageActivity;
import org.sr.galmevel.view.chat.PadChattingListDialog;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.pub.PubLogUtil;

public class ChatSetUtil {

    private static ChatSetUtil instance;

    /**
     * Double-checked creation; because several methods reset instance to null, callers should not
     * keep the returned object across those calls.
     */
    public static ChatSetUtil getInstance() {
        if (instance == null) {
            synchronized (ChatSetUtil.class) {
                if (instance == null) {
                    instance = new ChatSetUtil();
                }
            }
        }
        return instance;
    }

    private ChatSetUtil() {
    }

    /**
     * The one dialog this holder tracks; it is null whenever none has been opened or after
     * closeDialog has run.
     */
    private PadChattingListDialog padChattingListDialog;

    /**
     * Any previously tracked dialog is dismissed first, so at most one is referenced; a null
     * activity is logged and nothing opens, and exceptions are printed and swallowed.
     */
    public void padOpenChat(Activity mContext) {
        try {
            closeDialog();
            if (mContext == null) {
                PubLogUtil.writeToFile("", "padOpenChat==mContext==null");
                return;
            }
            padChattingListDialog = new PadChattingListDialog(mContext, R.style.galmevel_custom_dialog);
            padChattingListDialog.show();
            padChattingListDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // The identity check keeps the dismissal of a dialog that has since been
                    // replaced from closing the current one.
                    if (dialog == padChattingListDialog) {
                        closePadChatDialog();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports whether a dialog reference is held, not whether it is visible; when none is held it
     * also drops the singleton.
     */
    public boolean isShowPadChatDialog() {
        if (padChattingListDialog == null) {
                instance = null;
            return false;
        }
        return true;
    }

    /**
     * Dismisses the dialog and drops the singleton so the next getInstance starts from scratch.
     */
    public void closePadChatDialog() {
        closeDialog();
        instance = null;
    }

    private void closeDialog() {
        try {
            if (padChattingListDialog == null) {
                return;
            }
            padChattingListDialog.dismiss();
            // Clearing the field makes later dialogIsShow and isShowPadChatDialog checks see no
            // dialog.
            padChattingListDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void mobileOpenChat(Activity mContext) {
        try {
            if (mContext == null) {
                PubLogUtil.writeToFile("", "mobileOpenChat==mContext==null");
                return;
            }
            mContext.startActivity(new Intent(mContext, ChattingListActivity.class));
            // The singleton is dropped after the activity starts, so any dialog reference held by
            // this instance is discarded as well.
            instance = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * On a non-box pad only the dialog's visibility counts; on other platforms the result is true
     * when either chat activity is on top of the most recent task.
     */
    public boolean isShowChat(Context context) {
        if (!PlatFormTypeUtil.isBox()) {
            if (CommonUtils.isPad()) {
                return DialogUtil.dialogIsShow(padChattingListDialog);
            }
        }
        boolean isShow = (isActivityTop(ChattingListActivity.class, context) || isActivityTop(ChattingMessageActivity.class, context));
        return isShow;

    }


    /**
     * On box or non-pad devices, or with no dialog showing, this and the following update methods
     * do nothing.
     */
    public void updateChatUserListByJoinOrLeave() {
        if (!PlatFormTypeUtil.isBox()) {
            if (CommonUtils.isPad()) {
                if (DialogUtil.dialogIsShow(padChattingListDialog)) {
                    padChattingListDialog.updateChatUserListByJoinOrLeave();
                }
            }
        }
    }

    public void updateOfflineChatUserListByJoinOrLeave(boolean isJoin, int memberId) {
        if (!PlatFormTypeUtil.isBox()) {
            if (CommonUtils.isPad()) {
                if (DialogUtil.dialogIsShow(padChattingListDialog)) {
                    padChattingListDialog.updateOfflineChatUserListByJoinOrLeave(isJoin, memberId);
                }
            }
        }

    }

    public void updateChatMessage(int memberId) {
        if (!PlatFormTypeUtil.isBox()) {
            if (CommonUtils.isPad()) {
                if (DialogUtil.dialogIsShow(padChattingListDialog)) {
                    padChattingListDialog.updateChatMessage(memberId);
                }
            }
        }
    }

    public void updateChatUserListByChangeName() {
        if (!PlatFormTypeUtil.isBox()) {
            if (CommonUtils.isPad()) {
                if (DialogUtil.dialogIsShow(padChattingListDialog)) {
                    padChattingListDialog.updateChatUserListByChangeName();
                }
            }
        }
    }

    /**
     * Compares the top activity's class name of the most recent task with cls; an empty task list
     * makes get(0) throw.
     */
    private boolean isActivityTop(Class cls, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Activity.ACTIVITY_SERVICE);
        ActivityManager.RunningTaskInfo runningTaskInfo = manager.getRunningTasks(1).get(0);
        String cmpName = runningTaskInfo.topActivity.getClassName();
        return cmpName.equals(cls.getName());
    }
}
