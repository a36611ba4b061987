/*
 * Wraps one SharedPreferences file, named by PREFERENCE_NAME, in static save, read and remove
 * helpers for string, boolean, long and int values. Each method first checks the Context; on null
 * it does nothing or returns a fallback instead of throwing. Writes open the file with
 * MODE_PRIVATE and reads with MODE_MULTI_PROCESS, but both name the same file, so a value saved by
 * one helper is read back by the matching reader under the same key. Keys share one namespace
 * across types, so reading a key with the wrong type throws ClassCastException, which only the
 * boolean, long and int readers catch.
 */
package org.fenratia.pub;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharePrefrence存取
 */
public class PreferenceUtil {
    /**
     * Every helper opens the file by this name; changing it makes values saved under the old name
     * unreachable through this class.
     */
    private static final String PREFERENCE_NAME = "share_preferences_data";

    /**
     * A key that is not present leaves the file unchanged. commit() writes synchronously on the
     * calling thread, and its boolean success result is ignored.
     */
    public static void removeValue(Context context, String keyName) {
        if(context ==null){
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.remove(keyName);
        edit.commit();
    }

    /**
     * A null str removes the key instead of storing null, so a later read falls back to its
     * default: saveStringValue(ctx, "k", null) followed by readStringValue(ctx, "k", "d") yields
     * "d".
     */
    public static void saveStringValue(Context context, String keyName, String str) {
        if(context ==null){
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        if (str == null) {
            edit.remove(keyName);
        } else {
            edit.putString(keyName, str);
        }

        edit.commit();
    }

    /**
     * Returns null, not defValue, when context is null or keyName is empty; only a real lookup of
     * a missing key falls back to defValue.
     */
    public static String readStringValue(Context context, String keyName, String defValue) {
        if(context ==null){
            return null;
        }
        if (keyName == null || keyName.length() == 0) {
            return null;
        }
        // There is no try here, so a value stored under this key with another type makes getString
        // throw ClassCastException to the caller.
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                PREFERENCE_NAME, Context.MODE_MULTI_PROCESS);

        return sharedPreferences.getString(keyName, defValue);
    }

    /**
     * Errors are printed and swallowed, so the caller cannot tell a failed save from a successful
     * one.
     */
    public static void saveBooleanValue(Context context, String keyName, boolean boo) {
        if(context ==null){
            return;
        }
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(
                    PREFERENCE_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putBoolean(keyName, boo);
            edit.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every failure path (null context, empty key, an exception such as a wrong stored type)
     * returns the caller's value, so the result always has a usable boolean.
     */
    public static boolean readBooleanValue(Context context, String keyName, boolean value) {
        if(context ==null){
            return value;
        }
        try {
            if (keyName == null || keyName.length() == 0) {
                return value;
            }
            SharedPreferences sharedPreferences = context.getSharedPreferences(
                    PREFERENCE_NAME, Context.MODE_MULTI_PROCESS);

            return sharedPreferences.getBoolean(keyName, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public static void saveLongValue(Context context, String keyName, long value) {
         if(context ==null){
            return;
        }
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(
                    PREFERENCE_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putLong(keyName, value);
            edit.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a boxed Long that is null when context is null, the key is empty or the lookup
     * throws; callers unboxing it must check for null first. A missing key yields the passed
     * value.
     */
    public static Long readLongValue(Context context, String keyName, long value) {
         if(context ==null){
            return null;
        }
        try {
            if (keyName == null || keyName.length() == 0) {
                return null;
            }
            SharedPreferences sharedPreferences = context.getSharedPreferences(
                    PREFERENCE_NAME, Context.MODE_MULTI_PROCESS);

            return sharedPreferences.getLong(keyName, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void saveIntValue(Context context, String keyName, int value) {
         if(context ==null){
            return;
        }
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(
                    PREFERENCE_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putInt(keyName, value);
            // apply() updates the in-memory copy at once and writes to disk asynchronously, unlike
            // the commit() used by the other savers, so an immediate read sees the new value even
            // before it reaches disk.
            edit.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns -1 when context is null, null when keyName is empty or the lookup throws, and
     * otherwise the stored int or defaultInt.
     */
    public static Integer readIntValue(Context context, String keyName, int defaultInt) {
        if(context ==null){
            return -1;
        }
        try {
            if (keyName == null || keyName.length() == 0) {
                return null;
            }
            SharedPreferences sharedPreferences = context.getSharedPreferences(
                    PREFERENCE_NAME, Context.MODE_MULTI_PROCESS);

            return sharedPreferences.getInt(keyName, defaultInt);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
