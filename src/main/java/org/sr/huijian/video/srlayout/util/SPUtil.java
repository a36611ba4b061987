/*
 * One process-wide instance wraps a private SharedPreferences file that holds a single date
 * string. putWaterMarkTime stores today's date, and isSameDay compares today's date with the
 * stored one, so the two agree only within one calendar day of the device's default time zone.
 */
package org.sr.huijian.video.srlayout.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Remembers the day the share watermark was last drawn, so it is drawn again once the date
 * changes.
 */
public class SPUtil {
    private static final String SP_NAME = "sr_layout_sp";
    private static final String KEY_WATER_MARK_TIME = "water_mark_time";
    private static volatile SPUtil instance;
    private final SharedPreferences sp;

    private SPUtil(Context context) {
        // The application context is used, so the singleton holds on to no activity passed in.
        sp = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Double-checked locking on the volatile field builds the instance once; any context passed on
     * later calls is ignored.
     */
    public static SPUtil getInstance(Context context) {
        if (instance == null) {
            synchronized (SPUtil.class) {
                if (instance == null) {
                    instance = new SPUtil(context);
                }
            }
        }
        return instance;
    }

    public void putWaterMarkTime() {
        sp.edit().putString(KEY_WATER_MARK_TIME, today()).apply();
    }

    public boolean isSameDay() {
        return today().equals(sp.getString(KEY_WATER_MARK_TIME, ""));
    }

    private static String today() {
        // Only year, month and day are kept, so any two calls on the same day give equal strings.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
    }
}
