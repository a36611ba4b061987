package com.sr.galmevel.rtcvideo.business.util.rom;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import org.sr.galmevel.R;

/**
 * The floating-window (overlay) permission that desktop sharing needs, and the background-start
 * permission some ROMs ask for besides. Missing permissions are asked for through a dialog that
 * opens the system settings page.
 */
public class FloatWindowManager {

    private static volatile FloatWindowManager instance;

    public interface OnConfirmResult {
        /**
         * confirm is true when the user went to the settings page, false when the dialog was
         * declined.
         */
        void confirmResult(boolean confirm);
    }

    public static FloatWindowManager getInstance() {
        if (instance == null) {
            synchronized (FloatWindowManager.class) {
                if (instance == null) {
                    instance = new FloatWindowManager();
                }
            }
        }
        return instance;
    }

    public boolean checkPermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    public boolean applyOrShowFloatWindow(Context context) {
        return applyOrShowFloatWindow(context, null);
    }

    /**
     * True when the permission is already granted. Otherwise the dialog is shown, the result says
     * what the user chose, and false is returned.
     */
    public boolean applyOrShowFloatWindow(Context context, OnConfirmResult result) {
        if (checkPermission(context)) {
            return true;
        }
        showConfirmDialog(context, R.string.rtcvideo_float_window_permission,
                new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName())), result);
        return false;
    }

    public void applyOrShowBackgroundStartPermission(Context context) {
        showConfirmDialog(context, R.string.rtcvideo_background_start_permission,
                new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName())), null);
    }

    public boolean isOppoA37m() {
        return "OPPO A37m".equalsIgnoreCase(Build.MODEL);
    }

    public boolean isZTE() {
        return "ZTE".equalsIgnoreCase(Build.MANUFACTURER);
    }

    private void showConfirmDialog(Context context, int message, Intent settings, OnConfirmResult result) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    settings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(settings);
                    if (result != null) {
                        result.confirmResult(true);
                    }
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                    if (result != null) {
                        result.confirmResult(false);
                    }
                })
                .show();
    }
}
