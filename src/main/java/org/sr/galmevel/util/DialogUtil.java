package org.sr.galmevel.util;

import android.app.Dialog;
import android.widget.PopupWindow;

import com.fenratia.galmevel.base.util.EnContext;

import org.sr.galmevel.R;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;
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

    /**
     * Width of a second-level dialog on a pad: a bit over a third of the screen.
     */
    public static int getPadSecondDialogWidth() {
        return (int) (DisplayUtil.getScreenWidthPixels(EnContext.get()) / 2.7) + 10;
    }

    /**
     * Width of a dialog on a phone: nearly the full width in portrait, half of it in landscape.
     */
    public static int getMobileDialogWidth() {
        int width = DisplayUtil.getScreenWidthPixels(EnContext.get());
        int height = DisplayUtil.getScreenHeightPixels(EnContext.get());
        return width < height ? width - 50 : width / 2;
    }
}
