/*
 * Writes at info level. A null or empty tag becomes "SRRtc", and a null message is written as
 * "null".
 */
package com.sr.hj.rtc.util;

import android.util.Log;

/**
 * SDK 日志输出
 */
public class LoggerUtil {

    public static void printLog(String tag, String msg) {
        Log.i(tag == null || tag.isEmpty() ? "SRRtc" : tag, String.valueOf(msg));
    }
}
