/*
 * Holds one ChangeNameDialog behind a lazily created singleton and links its buttons to the rename
 * action. showChangeDialog closes any open dialog, builds a new one for the given activity and
 * user, and on complete passes the name to SRVideoPresenter before closing. Closing through
 * closeChangeNameDialog also drops the singleton, so the next getInstance call creates a fresh
 * holder.
 */
package org.sr.galmevel.view.dialog.term;

import android.app.Activity;

import org.sr.present.business.SRVideoPresenter;
import org.sr.galmevel.R;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.pub.PubLogUtil;

/**
 * Desc 修改名字
 */
public class ChangeNameDialogUtil {

    private static ChangeNameDialogUtil instance = null;
    private ChangeNameDialog changeNameDialog = null;

    private ChangeNameDialogUtil() {
    }

    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from each creating a holder.
     */
    public static ChangeNameDialogUtil getInstance() {
        if (instance == null) {
            synchronized (ChangeNameDialogUtil.class) {
                if (instance == null) {
                    instance = new ChangeNameDialogUtil();
                }
            }
        }
        return instance;
    }

    public void showChangeDialog(final Activity mContext, RUserInfo mRUserInfo) {
         // A null user shows nothing and leaves any open dialog in place.
         if (mRUserInfo == null) {
            return;
        }
        try {
            // Runs before the context check, so a null activity still closes the previous dialog.
            closeDialog();
            if (mContext == null) {
                PubLogUtil.writeToFile("", "showChangeDialog==mContext==null");
                return;
            }
            // closeDialog clears the field after dismissing, so in practice each call builds a new
            // dialog.
            if (changeNameDialog == null) {
                changeNameDialog = new ChangeNameDialog(mContext, R.style.galmevel_custom_dialog, mRUserInfo);
            }
            // show() triggers onCreate, which builds the views; the listener is attached right
            // after.
            changeNameDialog.show();
            changeNameDialog.setClicklistener(new ChangeNameDialog.ClickListenerInterface() {
                @Override
                public void onCancel() {
                    closeChangeNameDialog();
                }

                @Override
                public void onComplete(String name) {
                    // The rename request is sent before the dialog is closed.
                    SRVideoPresenter.getInstance().changeUserName(name);
                    closeChangeNameDialog();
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
        if (changeNameDialog != null) {
            changeNameDialog.onConfigurationChanged();
        }
    }

    /**
     * Clearing the instance makes the next getInstance create a new holder.
     */
    public void closeChangeNameDialog() {
        closeDialog();
        instance = null;
    }

    /**
     * Dismisses the dialog and forgets it; failures are printed and swallowed.
     */
    private void closeDialog() {
        try {
            if (changeNameDialog == null) {
                return;
            }
            if (changeNameDialog != null || changeNameDialog.isShowing()) {
                changeNameDialog.dismiss();
                changeNameDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
