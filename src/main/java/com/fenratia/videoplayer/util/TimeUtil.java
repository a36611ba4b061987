package com.fenratia.videoplayer.util;

import java.util.Locale;

/**
 * Play times as text.
 */
public class TimeUtil {

    /** Milliseconds as mm:ss, or h:mm:ss from an hour on; 75000 gives "01:15". */
    public static String getDuration(long millis) {
        long seconds = Math.max(0, millis) / 1000;
        long h = seconds / 3600;
        long m = seconds / 60 % 60;
        long s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }
}
