/*
 * Keeps at most one confirmation dialog that asks the host whether to apply a control to a
 * participant; "set_prestener" and "kick_out" are the two controls it words. showSureDialog
 * records the target user and control name and closes any earlier dialog. It then builds the
 * question from a string resource, the user name and an optional "-department" suffix, and shows a
 * SecondSureDialog. Confirming runs MeetControlUtil.meetControl. Each exit goes through
 * sureCloseDialog, which dismisses the dialog and clears the static instance, so the next
 * getInstance call builds a fresh object. Roll-call control (setRollCall) and user updates
 * (isCloseDialog) can also close it from outside.
 */
package org.sr.galmevel.term;

import android.app.Activity;

import org.sr.galmevel.R;
import org.sr.galmevel.util.MeetControlUtil;
import org.sr.galmevel.view.dialog.SecondSureDialog;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.pub.PubLogUtil;

public class ControlSecondSureDialogUtil {

    /**
     * Cleared by sureCloseDialog, so closing discards this object together with its held dialog,
     * user and control name.
     */
    private static ControlSecondSureDialogUtil instance = null;
    private SecondSureDialog secondSureDialog = null;
    /**
     * Read by isCloseDialog, together with controlName, to decide whether an incoming user update
     * concerns the dialog now held.
     */
    private RUserInfo currentRUserInfo = null;
    private String controlName = "";

    private ControlSecondSureDialogUtil() {

    }

    /**
     * Creates the object on the first call, and again on the first call after any sureCloseDialog
     * has set instance back to null.
     */
    public static ControlSecondSureDialogUtil getInstance() {
        if (instance == null) {
            synchronized (ControlSecondSureDialogUtil.class) {
                if (instance == null) {
                    instance = new ControlSecondSureDialogUtil();
                }
            }
        }
        return instance;
    }

    public void showSureDialog(final Activity mContext, final String controlName, final RUserInfo rUserInfo) {
        // Stored before the Activity null check, so the fields reflect the last request even when
        // no dialog is shown.
        currentRUserInfo = rUserInfo;
        this.controlName = controlName;
        // Drops the previous dialog first so only one is held; the onDismiss check below compares
        // against the held dialog, so a replaced dialog's late dismissal does not reset the
        // singleton.
        closeDialog();
        PubLogUtil.writeToFile("","showSureDialog====mContext="+mContext);
        if(mContext==null){
            PubLogUtil.writeToFile("","showSureDialog==mContext==null");
            return;
        }
        // A null rUserInfo throws here, outside the try block.
        String deptName= rUserInfo.getDeptName();
        // Example: department "D" gives "-D"; a null or empty department gives "", so the question
        // ends with just the user name.
        String nameDept="";
        if(!StringUtil.isEmptyOrNull(deptName)){
            nameDept="-"+deptName;
        }
        String msg="";
        // Example: "set_prestener" for user name U in department D gives the presenter prompt text
        // followed by "U-D?". Any other control name leaves msg empty, and the dialog is still
        // shown.
        switch (controlName){
            case "set_prestener":
                // 设为主讲人
                msg=mContext.getResources().getString(R.string.galmevel_second_sure_set_presenter)+rUserInfo.getUserName()+nameDept+"?";
                break;
            case "kick_out":
                // 踢出会议
                msg=mContext.getResources().getString(R.string.galmevel_sure_remove_out)+rUserInfo.getUserName()+nameDept+"?";
                break;

        }
        try {
            PubLogUtil.writeToFile("","showSureDialog====msg="+msg+"    mContext:"+mContext+"  getName:"+Thread.currentThread().getName());
            final SecondSureDialog shownDialog = new SecondSureDialog(mContext, rUserInfo.getUserId(), R.style.galmevel_custom_dialog, msg, "",controlName);
            secondSureDialog = shownDialog;
            secondSureDialog.setWindowType();
            PubLogUtil.writeToFile("","showSureDialog====show====start");
           secondSureDialog.show();
            PubLogUtil.writeToFile("","showSureDialog====show====end");
           // All three callbacks end in sureCloseDialog (onDismiss only while this dialog is still the
           // held one), so any way out of the dialog also drops the singleton.
           secondSureDialog.setClicklistener(new SecondSureDialog.ClickListenerInterface() {
                @Override
                public void onSure() {
                    // Uses the values captured by this call, not the fields, so a later
                    // showSureDialog cannot change what an earlier dialog acts on.
                    MeetControlUtil.meetControl(mContext, controlName, rUserInfo, "");
                    sureCloseDialog();
                }

                @Override
                public void onCancel() {
                    PubLogUtil.writeToFile("","showSureDialog====onCancel=");
                    sureCloseDialog();
                }

                @Override
                public void onDismiss() {
                    PubLogUtil.writeToFile("","showSureDialog====onDismiss=");
                    // Only the dialog still held tears down the singleton; a dialog already
                    // replaced or closed just logs.
                    if (secondSureDialog == shownDialog) {
                        sureCloseDialog();
                    }
                }
            });
        } catch (Exception ex) {
            // Failures while building or showing are logged and swallowed; if the failure comes
            // after the assignment above, secondSureDialog still references the dialog.
            PubLogUtil.writeToFile("", "showSureDialog====Exception="+ex.getMessage());
            ex.printStackTrace();
        }
    }

    /**
     * Dismisses while this object still holds the dialog, then drops the static reference.
     */
    public void sureCloseDialog() {
        closeDialog();
        instance = null;
    }

    /**
     * The field is cleared only after dismiss returns; if dismiss throws, the field keeps the
     * dialog.
     */
    private void closeDialog() {
        try {
            if (secondSureDialog != null) {
                secondSureDialog.dismiss();
            } else {
                return;
            }
            secondSureDialog = null;
            PubLogUtil.writeToFile("", "showSureDialog====closeDialog=");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void onConfigurationChanged() {
        if (secondSureDialog != null) {
            secondSureDialog.onConfigurationChanged();
        }
    }

    public void setRollCall(boolean isRollCallCtrl){
        if(isRollCallCtrl){
            sureCloseDialog();
        }
    }

    /**
     * Closes only when a dialog is held, the user id matches the stored target and the control is
     * "set_prestener"; a "kick_out" dialog for the same user stays open.
     */
    public void isCloseDialog(int userId) {
        if (secondSureDialog != null && currentRUserInfo != null) {
            if (userId == currentRUserInfo.getUserId()) {
                if (controlName.equals("set_prestener")) {
                    sureCloseDialog();
                }
            }
        }
    }

}
