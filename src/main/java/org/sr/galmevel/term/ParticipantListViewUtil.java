/*
 * Shows the participant list in a form chosen by device type and mode: on a box or pad it opens
 * one of three dialogs kept in fields, and on other devices it starts a full-screen activity. One
 * shared instance holds the dialogs so that updateAudience and closeParticipantDialog can reach
 * whichever one is open, and each dialog's close callback leads back to closeParticipantDialog.
 * Closing, and some state checks, set the shared instance to null, so the next getInstance call
 * builds a new object whose dialog fields are empty.
 */
package org.sr.galmevel.term;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.fenratia.galmevel.base.util.CommonUtils;

import org.sr.galmevel.R;
import org.sr.galmevel.activity.CASParticipantListViewActivity;
import org.sr.galmevel.activity.ParticipantListViewActivity;
import org.sr.galmevel.term.cas.CASParticipantListViewBox;
import org.sr.galmevel.term.cas.CASParticipantListViewDialog;
import org.sr.galmevel.util.DialogUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;

public class ParticipantListViewUtil {

    private static final String TAG = ParticipantListViewUtil.class.getSimpleName();
    /**
     * Each of these three fields holds the last dialog of its kind; before a new one is made, the
     * previous one of the same kind is closed.
     */
    private CASParticipantListViewDialog casDialog;
    private CASParticipantListViewBox casParticipantListViewBox;
    private ParticipantListView participantListView;
    /**
     * Created on first use and set back to null by closeParticipantDialog and
     * isPadParticipantDialogState, which discards the dialog references it held.
     */
    private static ParticipantListViewUtil instance;

    /**
     * The null check is repeated inside the class lock so that a thread that waited on the lock
     * does not build a second object.
     */
    public static ParticipantListViewUtil getInstance() {
        if (instance == null) {
            synchronized (ParticipantListViewUtil.class) {
                if (instance == null) {
                    instance = new ParticipantListViewUtil();
                }
            }
        }

        return instance;
    }

    private ParticipantListViewUtil(){

    }

    /**
     * Trace of the branches: box and CAS gives CASParticipantListViewBox, pad and CAS gives
     * CASParticipantListViewDialog, box or pad without CAS gives ParticipantListView, and any
     * other device starts an activity. A null or finishing activity does nothing, and any
     * exception is printed and swallowed.
     */
    public void showParticipantListDialog(Activity activity, boolean isCasMode) {
        try {
            if (activity != null && !activity.isFinishing()) {
                if (PlatFormTypeUtil.isBox() || CommonUtils.isPad()) {
                    if (!isCasMode) {
                        // The previous plain list dialog is closed before the field is
                        // overwritten, so the old window is not left on screen with nothing
                        // referring to it.
                        DialogUtil.closeDialog(participantListView);
                        participantListView = new ParticipantListView(activity, R.style.galmevel_custom_dialog);
                        participantListView.show();
                        participantListView.setOnClicklistener(new ParticipantListView.onClickListenerInterface() {
                            @Override
                            public void close() {
                                closeParticipantDialog();
                            }
                        });
                    } else {
                        // A device that reports both box and pad takes the box dialog.
                        if (PlatFormTypeUtil.isBox()) {
                            DialogUtil.closeDialog(casParticipantListViewBox);
                            casParticipantListViewBox = new CASParticipantListViewBox(activity, R.style.galmevel_custom_dialog);
                            casParticipantListViewBox.show();
                            casParticipantListViewBox.setOnClicklistener(new CASParticipantListViewBox.onClickListenerInterface() {
                                @Override
                                public void close() {
                                    closeParticipantDialog();
                                }
                            });
                        } else {
                            DialogUtil.closeDialog(casDialog);
                            casDialog = new CASParticipantListViewDialog(activity, R.style.galmevel_custom_dialog);
                            casDialog.show();
                            casDialog.setOnClicklistener(new CASParticipantListViewDialog.onClickListenerInterface() {
                                @Override
                                public void close() {
                                    closeParticipantDialog();
                                }
                            });
                        }
                    }
                    Log.d(TAG, "casParticipantListViewBox：  " + (casParticipantListViewBox == null) + "    " + (casDialog == null) + "   " + (participantListView == null));
                } else {
                    // The activities are not kept in any field, so updateAudience and
                    // closeParticipantDialog have no effect on them.
                    if (!isCasMode) {
                        activity.startActivity(new Intent(activity, ParticipantListViewActivity.class));
                    } else {
                        activity.startActivity(new Intent(activity, CASParticipantListViewActivity.class));
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Only CAS dialogs that are currently showing are refreshed. The plain list dialog is never
     * updated here, and on devices that are neither box nor pad nothing happens.
     */
    public void updateAudience(){
        if (PlatFormTypeUtil.isBox() || CommonUtils.isPad()) {
            if (DialogUtil.dialogIsShow(casParticipantListViewBox)) {
                casParticipantListViewBox.updateAudience();
            }
            if (DialogUtil.dialogIsShow(casDialog)) {
                casDialog.updateAudience();
            }
        }
    }

    /**
     * True only while a plain list dialog is held. A false result also drops the shared instance
     * when no CAS dialog is held either.
     */
    public boolean isPadParticipantDialogState(){
        if(participantListView == null) {
            if (casDialog == null && casParticipantListViewBox == null) {
                instance = null;
            }
            return false;
        }
        return true;
    }

    /**
     * All three dialogs are closed whichever one is open. The instance is then dropped so that the
     * next getInstance starts fresh. If a close throws, the later closes and the reset are
     * skipped.
     */
    public void closeParticipantDialog(){
        try {
            DialogUtil.closeDialog(casDialog);
            DialogUtil.closeDialog(participantListView);
            DialogUtil.closeDialog(casParticipantListViewBox);
            instance = null;
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
