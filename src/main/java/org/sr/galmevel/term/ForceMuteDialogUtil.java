/*
 * Shows one confirmation dialog for toggling meeting-wide forced mute, worded by the current
 * state: isForceMute true asks to cancel it, false asks to enforce it. Confirming calls
 * SRVideoPresenter.forceMute with the inverted flag. When mute was lifted and the call reports
 * success, it also lowers all raised hands, and then it refreshes the participant list from the
 * presenter's resulting mute state. Sure, cancel, dismiss and setRollCall(true) all go through
 * closeForceDialog, which dismisses the dialog and clears the static instance.
 */
package org.sr.galmevel.term;

import android.app.Activity;

import com.fenratia.galmevel.base.util.log.SRLog;

import org.sr.present.business.SRVideoPresenter;
import org.sr.galmevel.R;
import org.sr.galmevel.view.dialog.SecondSureDialog;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.pub.PubLogUtil;

public class ForceMuteDialogUtil {

    private static ForceMuteDialogUtil instance = null;
    private SecondSureDialog secondSureDialog = null;
    private String TAG=ForceMuteDialogUtil.class.getName();
    private SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);

    private ForceMuteDialogUtil() {

    }

    public static ForceMuteDialogUtil getInstance() {
        if (instance == null) {
            synchronized (ForceMuteDialogUtil.class) {
                if (instance == null) {
                    instance = new ForceMuteDialogUtil();
                }
            }
        }
        return instance;
    }

    public void showForceMuteDialog(final Activity mContext,final boolean isForceMute) {
        try {
            if(mContext==null){
                PubLogUtil.writeToFile("","shoForceMuteDialog==mContext==null");
                return;
            }
            // After this the field is null unless dismiss threw, in which case the null check
            // below keeps the existing dialog with its earlier message and button text.
            closeDialog();
            String msg="";
            String  btnText="";
            // isForceMute is the state being shown, so true selects the "cancel force mute"
            // wording and button, and false selects the "force mute" ones.
            if(isForceMute){
                msg=mContext.getResources().getString(R.string.galmevel_cancel_force_mute_tips);
                btnText=mContext.getResources().getString(R.string.galmevel_cancel_force_txt);
            }else{
                msg=mContext.getResources().getString(R.string.galmevel_force_mute_tips);
                btnText=mContext.getResources().getString(R.string.galmevel_tv_force_mute);

            }
            if (secondSureDialog == null) {
                secondSureDialog = new SecondSureDialog(mContext, R.style.galmevel_custom_dialog, msg, btnText);
            }
            secondSureDialog.setWindowType();
            secondSureDialog.show();
            // The listener is attached after show(); each callback ends by closing, and the
            // captured isForceMute keeps each dialog tied to the state it was opened for.
            secondSureDialog.setClicklistener(new SecondSureDialog.ClickListenerInterface() {
                @Override
                public void onSure() {
                    // Closes before the presenter calls, so the singleton is already cleared when
                    // forceMute runs.
                    closeForceDialog();
                    // Example: opened with isForceMute true gives isForce false, so
                    // forceMute(false) runs; if it returns true, handDownAllUser follows.
                    boolean isForce=!isForceMute;
                    //   强制静音
                    boolean state = SRVideoPresenter.getInstance().forceMute(isForce);
                    PubLogUtil.writeToFile("","SRVideoActivity......主持人强制静音......isForce:"+isForce+"   state:"+state);
                    if (state&&!isForce) {
                        SRVideoPresenter.getInstance().handDownAllUser();
                    }
                    // Reads the mute state back from the presenter rather than using isForce, so
                    // the list matches the actual state even when forceMute returned false.
                    BaseParticipantViewImpl.getInstance().updateParticipantListView(  SRVideoPresenter.getInstance().isForceMute());

                }

                @Override
                public void onCancel() {
                    closeForceDialog();
                }

                @Override
                public void onDismiss() {
                    // After onSure or onCancel the field is already null, so closeDialog returns
                    // early here and only the instance reset repeats.
                    closeForceDialog();
                }
            });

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
            closeForceDialog();
        }
    }
    public void closeForceDialog() {
        closeDialog();
        instance = null;
    }

    /**
     * The field is cleared only after dismiss returns; an exception leaves it set and is only
     * printed.
     */
    private void closeDialog() {
        try {
            if (secondSureDialog != null) {
                secondSureDialog.dismiss();
            } else {
                return;
            }
            secondSureDialog = null;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
