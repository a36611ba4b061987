/*
 * Singleton holding at most one MasterMoreControlDialog. showControlDialog rejects a null Activity
 * or list and replaces any existing dialog with a new one built from the list. It handles two item
 * names: "putAllHandDown" lowers every raised hand through SRVideoPresenter and closes, and
 * "cancel" only closes. Any other name is ignored and the dialog stays open. isShowDialog lets
 * later list changes refresh the open dialog or close it when the list empties. Closing also
 * clears the static instance, so getInstance then builds a new object.
 */
package org.sr.galmevel.term;

import android.app.Activity;

import org.sr.present.business.SRVideoPresenter;
import org.sr.galmevel.R;
import org.fenratia.pub.PubLogUtil;

public class MasterMoreControlDialogUtil {

    private static MasterMoreControlDialogUtil instance = null;
    private MasterMoreControlDialog masterMoreControlDialog = null;



    private MasterMoreControlDialogUtil() {

    }

    public static MasterMoreControlDialogUtil getInstance() {
        if (instance == null) {
            synchronized (MasterMoreControlDialogUtil.class) {
                if (instance == null) {
                    instance = new MasterMoreControlDialogUtil();
                }
            }
        }
        return instance;
    }

    public void showControlDialog(final Activity mContext,String[] controlList) {

        try {

            if(mContext==null){
                PubLogUtil.writeToFile("","showControlDialog==mContext==null");
                return;
            }
            if(controlList==null){
                PubLogUtil.writeToFile("","showControlDialog==controlList==null");
                return;
            }
           // Dismisses any previous dialog so only the newest one is held.
           closeDialog();
            masterMoreControlDialog = new MasterMoreControlDialog(mContext, R.style.galmevel_ActionBottomDialogStyle,controlList);
            masterMoreControlDialog.show();
            masterMoreControlDialog.setOnClicklistener(new MasterMoreControlDialog.onClickListenerInterface() {
                @Override
                public void onClickItem(String controlName) {
                    // Only these two names act; other entries from the array pass through with no
                    // effect.
                    switch (controlName) {
                        case "putAllHandDown":
                            SRVideoPresenter.getInstance().handDownAllUser();
                            closeMasterMoreControlDialog();
                            break;
                        case "cancel":
                            closeMasterMoreControlDialog();
                            break;
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    public void onConfigurationChanged() {
        // Forwarded only while the dialog is showing, so a dialog that is created but hidden keeps
        // its earlier window sizing.
        if (masterMoreControlDialog != null&&masterMoreControlDialog.isShowing()) {
            masterMoreControlDialog.onConfigurationChanged();
        }
    }


    /**
     * 是否展示弹框
     */
    public void isShowDialog(String []controlList) {
        // Without a held dialog nothing happens. A non-empty array replaces the rows, for example
        // a one-entry array shows one row. A null or empty array closes the dialog and resets the
        // singleton.
        if(masterMoreControlDialog!=null){
            if(controlList!=null&&controlList.length>0){
                masterMoreControlDialog.updateParticipantControl(controlList);
            }else{
                closeMasterMoreControlDialog();
            }
        }

    }



    public void closeMasterMoreControlDialog() {
        closeDialog();
        instance = null;
    }

    /**
     * The field is cleared only after dismiss returns; an exception is only printed.
     */
    private void closeDialog() {
        try {
            if (masterMoreControlDialog != null) {
                masterMoreControlDialog.dismiss();
            } else {
                return;
            }
            masterMoreControlDialog = null;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }




}
