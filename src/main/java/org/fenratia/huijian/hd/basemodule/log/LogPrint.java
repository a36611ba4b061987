package org.fenratia.huijian.hd.basemodule.log;

import android.util.Log;

import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;

/**
 * Log lines of the log maintenance; printed while the app writes its logs.
 */
public class LogPrint {
    public static void e(String tag, String msg) {
        if (BaseConfiguration.isLogFile) {
            Log.e(tag, msg);
        }
    }
}
