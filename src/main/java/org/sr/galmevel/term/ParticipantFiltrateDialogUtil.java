/*
 * Keeps one shared helper that owns at most one participant filter dialog at a time, created
 * lazily through getInstance. Showing the dialog first closes any earlier one, then builds a new
 * dialog anchored to the given layout, sizes it and shows it. A selection in the dialog closes it,
 * drops the shared helper and then passes the selected value to the caller's listener. Rotation
 * calls are forwarded to whichever dialog is currently held.
 */
package org.sr.galmevel.term;

import android.app.Activity;
import android.widget.LinearLayout;

import org.sr.galmevel.R;
import org.fenratia.pub.PubLogUtil;

public class ParticipantFiltrateDialogUtil {

    private static ParticipantFiltrateDialogUtil instance;
    private ParticipantFiltrateDialog filtrateDialog;

    private ParticipantFiltrateDialogUtil() {

    }

    /**
     * The first call creates the helper. After closeFiltrateDialog resets the field to null, the
     * next call builds a fresh helper, so callers should not keep the returned reference.
     */
    public static ParticipantFiltrateDialogUtil getInstance() {
        if (instance == null) {
            synchronized (ParticipantFiltrateDialogUtil.class) {
                if (instance == null)
                    instance = new ParticipantFiltrateDialogUtil();
            }
        }
        return instance;
    }

    public void showParticipantFiltrateDialog(Activity context, int padWidth, int padHeight, LinearLayout rightLayout, int startX, int filter,
                                              final onFiltrateClickListener listener) {

        try {
            if (context == null) {
                PubLogUtil.writeToFile("", "showParticipantFiltrateDialog==mContext==null");
                return;
            }
            if (rightLayout == null) {
                PubLogUtil.writeToFile("", "showParticipantFiltrateDialog==rightLayout==null");
                return;
            }
            // Dismissing the previous dialog first means the field only ever points at the dialog
            // being shown now.
            closeDialog();

            PubLogUtil.writeToFile("", "showParticipantFiltrateDialog==mContext:" + context + "   getTop:"
                    + rightLayout.getTop() + "   getBottom:" + rightLayout.getBottom()
                    + "   getRight:" + rightLayout.getRight()
                    + "   getLeft:" + rightLayout.getLeft()
                    + "   getWidth:" + rightLayout.getWidth()
                    + "   getHeight:" + rightLayout.getHeight()
                    + "   filter:" + filter);
            filtrateDialog = new ParticipantFiltrateDialog(context, R.style.galmevel_custom_dialog, rightLayout, startX, filter);
            filtrateDialog.setPadParma(padWidth, padHeight);
            filtrateDialog.show();
            // The listener is attached after show. On a selection, the dialog is closed before the
            // caller is told, so the caller's callback runs with no filter dialog open.
            filtrateDialog.setClicklistener(new ParticipantFiltrateDialog.ClickListenerInterface() {
                @Override
                public void onBtnSelect(int stateMic) {
                    closeFiltrateDialog();
                    listener.onFiltrate(stateMic);
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onConfigurationChanged() {
        if (filtrateDialog != null)
            filtrateDialog.onConfigurationChanged();
    }

    public void closeFiltrateDialog() {
        closeDialog();
        // Clearing the shared instance means the next getInstance call returns a new helper
        // holding no dialog.
        instance = null;
    }

    private void closeDialog() {
        try {
            if (filtrateDialog == null)
                return;

            // If dismiss throws, the exception is caught before the field is cleared, so the
            // helper keeps its reference to that dialog.
            filtrateDialog.dismiss();
            filtrateDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 筛选列表选中 callback
     */
    public interface onFiltrateClickListener {
        /**
         * 选中 回调
         */
        void onFiltrate(int stateMic);
    }
}
