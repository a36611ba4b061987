/*
 * Reads screen metrics and orientation from a Context. Pixel sizes and density come from the
 * resources' display metrics. Orientation combines an Activity's requested orientation with the
 * current configuration.
 */
package com.fenratia.videoplayer.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.provider.Settings;

/**
 * Screen sizes and orientation for the player.
 */
public class Util {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dp2px(Context context, float dp) {
        // The +0.5 rounds to the nearest pixel before the int cast truncates. At density 2.75,
        // 10dp gives 27.5 + 0.5 = 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The current orientation as an ActivityInfo screen-orientation constant. */
    public static int getOrientation(Context context) {
        // Only the two reverse requests are taken from the Activity. The configuration reports
        // just landscape or portrait and cannot tell a reverse orientation apart. Any other
        // request, or a non-Activity context, falls back to the configuration.
        if (context instanceof Activity) {
            int requested = ((Activity) context).getRequestedOrientation();
            if (requested == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                    || requested == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
                return requested;
            }
        }
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    /** 1 when the system rotates the screen by the sensor, 0 when rotation is locked. */
    public static int getSystemOrientation(Context context) {
        // Returns 0 when the setting is absent.
        return Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
    }
}
