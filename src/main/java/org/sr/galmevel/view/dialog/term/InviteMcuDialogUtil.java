/*
 * Keeps at most one InviteMcuDialog behind a lazily created singleton. showInviteMcuDialog
 * replaces any open dialog. On confirm it passes the activity, the control name, the user and the
 * dialog's combined string to MeetControlUtil.meetControl, then closes. Closing through
 * closeInviteMcuDialog also drops the singleton, so the next getInstance creates a new holder.
 */
package org.sr.galmevel.view.dialog.term;

import android.app.Activity;

import org.sr.galmevel.R;
import org.sr.galmevel.util.MeetControlUtil;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.pub.PubLogUtil;

public class InviteMcuDialogUtil {
    private static InviteMcuDialogUtil instance = null;
    private InviteMcuDialog mcuDialog;

    private InviteMcuDialogUtil() {
    }

    public static InviteMcuDialogUtil getInstance() {
        if (instance == null) {
            synchronized (InviteMcuDialogUtil.class) {
                if (instance == null) {
                    instance = new InviteMcuDialogUtil();
                }
            }
        }
        return instance;
    }

    public void showInviteMcuDialog(final Activity mActivity, final String contromName, final RUserInfo rUserInfo) {
        try {
            // A null activity is checked before closeDialog, so it logs and returns while leaving
            // any open dialog showing.
            if (mActivity == null) {
                PubLogUtil.writeToFile("", "showInviteMcuDialog==mActivity==null");
                return;
            }
            closeDialog();
            // Always creates a new dialog, and sets its window type before show() creates it.
            mcuDialog = new InviteMcuDialog(mActivity, R.style.galmevel_custom_dialog);
            mcuDialog.setWindowType();
            mcuDialog.show();
            mcuDialog.setClicklistener(new InviteMcuDialog.ClickListenerInterface() {
                @Override
                public void InviteMcu(String confId) {
                    // The parameter named confId holds the full combined "id#password@" string.
                    MeetControlUtil.meetControl(mActivity, contromName, rUserInfo, confId);
                    closeInviteMcuDialog();
                }

                @Override
                public void onCancel() {
                    closeInviteMcuDialog();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 横竖屏切换重置dialog
     */
    public void onConfigurationChanged() {
        if (mcuDialog != null) {
            mcuDialog.onConfigurationChanged();
        }
    }

    public void closeInviteMcuDialog() {
        closeDialog();
        // Clearing the instance makes the next getInstance create a new holder.
        instance = null;
    }

    /**
     * Dismisses and forgets the dialog; failures are printed and swallowed.
     */
    private void closeDialog() {
        try {
            if (mcuDialog == null) {
                return;
            }
            mcuDialog.dismiss();
            mcuDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
