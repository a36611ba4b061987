/*
 * Reads the active network from ConnectivityManager and maps it to a short label.
 */
package com.sr.galmevel.rtcvideo.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    /**
     * "WWAN" on a mobile network, "WIFI" on wifi, "" with no connected network or another kind.
     */
    public static String getNetworkState(Context context) {
        // A null context or a missing service leaves no NetworkInfo, so the method returns ""
        // instead of throwing.
        ConnectivityManager manager = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "";
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return "WWAN";
        }
        // Any connected type other than mobile or wifi, such as ethernet, also gives "".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "";
    }
}
