/*
 * Computes dialog sizes in pixels from the current screen size. Each method returns 0, or the
 * params unchanged, when the context is null.
 */
package org.fenratia.gbz.util;

import android.content.Context;
import android.view.WindowManager;

import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;

public class DialogUtil {
    public static int getPadDialogWidth(Context context) {
        if (context == null) {
            return 0;
        }
        // Half the screen width: 1920 gives 960.
        int paddialogWidth = DisplayUtil.getScreenWidthPixels(context) / 2;
        return paddialogWidth;
    }

    public static int getPadDialogHeight(Context context) {
        if (context == null) {
            return 0;
        }
        // Screen height less a quarter of the density dpi: 1200 - 320/4 = 1120.
        int dialogHeight = DisplayUtil.getScreenHeightPixels(context) -
                DisplayUtil.getdensityDpi(context) / 4;
        return dialogHeight;
    }

    public static int getPadSecondDialogWidth(Context context) {
        if (context == null) {
            return 0;
        }
        // A 1920-pixel-wide screen gives (int) 711.1 + 10 = 721.
        int paddialogWidth = (int) (DisplayUtil.getScreenWidthPixels(context) / 2.7) + 10;
        return paddialogWidth;
    }

    public static int getMobileDialogWidth(Context context) {
        if (context == null) {
            return 0;
        }
        int paddialogWidth = DisplayUtil.getScreenWidthPixels(context);
        int paddialogHeight = DisplayUtil.getScreenHeightPixels(context);
        // Portrait, such as 1080x1920, gives the width less 50, which is 1030. Landscape or square
        // gives half the width, so 1920x1080 gives 960.
        if (paddialogWidth < paddialogHeight) {
            paddialogWidth = paddialogWidth - 50;
        } else {
            return paddialogWidth / 2;
        }
        return paddialogWidth;
    }

    public static WindowManager.LayoutParams getPadAlertDialogWH(Context context, WindowManager.LayoutParams dialogParams) {
        if (context == null || dialogParams == null) {
            return dialogParams;
        }
        int width = DisplayUtil.getScreenWidthPixels(context);
        int height = DisplayUtil.getScreenHeightPixels(context);
        // Writes into the passed params and returns the same object: a 1920x1200 screen gives 600
        // by 363.
        dialogParams.width = (int) (width / 3.2);
        dialogParams.height = (int) (height / 3.3);
        return dialogParams;
    }
}
