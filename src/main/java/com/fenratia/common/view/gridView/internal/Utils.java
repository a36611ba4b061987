/*
 * Holds the shared "PullToRefresh" log tag and a helper that logs a warning naming a deprecated
 * attribute and its replacement.
 */
package com.fenratia.common.view.gridView.internal;

import android.util.Log;

public class Utils {

    static final String LOG_TAG = "PullToRefresh";

    public static void warnDeprecation(String depreacted, String replacement) {
        Log.w(LOG_TAG, "You're using the deprecated " + depreacted + " attr, please switch over to " + replacement);
    }
}
