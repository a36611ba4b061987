package org.sr.galmevel.util;

import android.app.Dialog;
import android.widget.PopupWindow;

import org.sr.galmevel.R;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;

/**
 * Null-safe show checks and closing of the meeting's dialogs and popups.
 */
public class DialogUtil {

    public static boolean dialogIsShow(Dialog dialog) {
        return dialog != null && dialog.isShowing();
    }

    public static boolean popUpIsShow(PopupWindow popupWindow) {
        return popupWindow != null && popupWindow.isShowing();
    }

    public static void closeDialog(Dialog dialog) {
        if (dialogIsShow(dialog)) {
            dialog.dismiss();
        }
    }

    public static void closePopUpWindow(PopupWindow popupWindow) {
        if (popUpIsShow(popupWindow)) {
            popupWindow.dismiss();
        }
    }

    /**
     * The dialog theme of this platform: the TV one on a box, the common one elsewhere.
     */
    public static int getDialStyle() {
        return PlatFormTypeUtil.isBox() ? R.style.galmevel_tv_NewDialog : R.style.galmevel_custom_dialog;
    }
}
