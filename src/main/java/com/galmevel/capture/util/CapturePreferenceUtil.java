/*
 * Static store for boolean capture settings in one private SharedPreferences file; initialize must
 * run before any read or write, since getPreferences dereferences sContext.
 */
package com.galmevel.capture.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 采集设置的本地存储
 */
public class CapturePreferenceUtil {
    private static final String NAME = "capture_preference";
    private static Context sContext;

    public static void initialize(Context context) {
        // Keeps the application context, so the static field does not hold on to an Activity.
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }

    public static boolean readBooleanValue(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }

    public static void writeBooleanValue(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    private static SharedPreferences getPreferences() {
        return sContext.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }
}
