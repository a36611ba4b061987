/*
 * Typed read and write helpers over SharedPreferences. They use the "default_pref" file unless a
 * file name is given, and they get the application context from GlobalRef. A write picks its
 * editor method from the runtime type of the value. A read picks its getter from the type of the
 * default value, so the default must have the same type as the stored value. When the context is
 * null, writes do nothing and reads return null.
 */
package com.sr.hj.rtc.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.sr.hj.rtc.api.contant.GlobalRef;

public class SPUtils {

    public static final String DEFAULT_FILE_NAME = "default_pref";

    /**
     * 存储到默认的SharedPreferences文件
     * @param key
     * @param value
     */
    public static void put(String key, Object value) {
        put(DEFAULT_FILE_NAME, key, value);
    }

    /**
     * 存储文件到指定的SharedPreferences文件
     * @param fileName
     * @param key
     * @param value
     */
    public static void put(String fileName, String key, Object value) {
        Context context = GlobalRef.INSTANCE.getApplicationContext();
        if (context == null) {
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value.toString());
        }

        // apply() updates the in-memory copy at once and writes to disk in the background, without
        // reporting failure.
        editor.apply();
    }

    /**
     * * 读取默认的SharedPreferences文件
     * @param key
     * @param defaultValue  默认值
     * @return  该键所对应的值
     */
    public static Object get(String key, Object defaultValue) {
        return get(DEFAULT_FILE_NAME, key, defaultValue);
    }
    /**
     * 返回存在sharedPreferance中的boolean
     * @param key
     * @param defaultValue
     * @return
     */
    public static boolean getBoolean(String key, boolean defaultValue) {
        // The typed getters unbox the result of get. A null result, such as when there is no
        // context, throws NullPointerException here. A type mismatch, such as a key written with
        // put(k, 5L) and read with getInt, makes SharedPreferences throw ClassCastException.
        return (Boolean)get(DEFAULT_FILE_NAME, key, defaultValue);
    }
    /**
     * 返回存在sharedPreferance中的int
     * @param key
     * @param defaultValue
     * @return
     */
    public static int getInt(String key, int defaultValue) {
        return (Integer)get(DEFAULT_FILE_NAME, key, defaultValue);
    }
    /**
     * 返回存在sharedPreferance中的String
     * @param key
     * @param defaultValue
     * @return
     */
    public static String getString(String key, String defaultValue) {
        return (String)get(DEFAULT_FILE_NAME, key, defaultValue);
    }
    /**
     * 返回存在sharedPreferance中的Long
     * @param key
     * @param defaultValue
     * @return
     */
    public static long getLong(String key, long defaultValue) {
        // Casting Object to long casts to Long and then unboxes, so the same null and type rules
        // apply as in the other getters.
        return (long)get(DEFAULT_FILE_NAME, key, defaultValue);
    }

    /**
     * 返回存在sharedPreferance中的float
     * @param key
     * @param defaultValue
     * @return
     */
    public static float getFloat(String key, float defaultValue) {
        return (float)get(DEFAULT_FILE_NAME, key, defaultValue);
    }

    /**
     * 读取指定的SharedPreferences文件
     * @param fileName
     * @param key
     * @param defaultValue
     * @return
     */

    public static Object get(String fileName, String key, Object defaultValue) {
        Context context = GlobalRef.INSTANCE.getApplicationContext();
        if (context == null) {
            return null;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        if (defaultValue instanceof String) {
            return sharedPreferences.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sharedPreferences.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sharedPreferences.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sharedPreferences.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sharedPreferences.getLong(key, (Long) defaultValue);
        }
        return null;
    }


}
