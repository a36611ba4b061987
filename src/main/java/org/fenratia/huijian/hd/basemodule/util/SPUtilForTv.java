/*
 * Wraps one private SharedPreferences file named by SP_NAME_FOR_TV in a lazily created
 * process-wide singleton. The constructor opens the file from the application context given by
 * EnContext and stores it and a single Editor in static fields; every put, remove and clear reuses
 * that Editor and commits through apply(). Getters read straight from the SharedPreferences, and
 * the one-argument forms default to null, -1, -1L, -1.0F or false. A dedicated pair stores a share
 * time under the key SP_NAME_FOR_TV_SHARE_TIME.
 */
package org.fenratia.huijian.hd.basemodule.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenratia.galmevel.base.util.EnContext;

import java.util.Map;

public class SPUtilForTv {
    /**
     * volatile makes the double-checked locking in getInstance work: a thread that sees a non-null
     * reference also sees the fully built object.
     */
    private static volatile SPUtilForTv inserter = null;
    private static SharedPreferences sp;
    private static SharedPreferences.Editor edit;
    public static final Long DEFAULT = -1L;
    public static final String SP_NAME_FOR_TV = "HuijianSPUtilForTv";
    public static final String SP_NAME_FOR_TV_SHARE_TIME = "HuijianSPUtilForTv_ShareTime";


    /**
     * Assigns the static sp and edit, which stay null until the first getInstance call; every
     * accessor needs an instance, which keeps that order.
     */
    private SPUtilForTv() {
        Context context = EnContext.get().getApplicationContext();
        sp = context.getSharedPreferences(SP_NAME_FOR_TV, Context.MODE_PRIVATE);
        edit = sp.edit();
    }

    public static SPUtilForTv getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both saw null from building two instances.
        if (inserter == null) {
            synchronized (SPUtilForTv.class) {
                if (inserter == null) {
                    inserter = new SPUtilForTv();
                }
            }
        }
        return inserter;
    }

    public void putShareTime(long longValue) {
        try {
            // apply() updates the in-memory map at once and writes to disk in the background, so
            // getShareTime sees the new value immediately.
            edit.putLong(SP_NAME_FOR_TV_SHARE_TIME, longValue).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Long getShareTime() {
        // Falls back to 0 when nothing is stored, whereas getLong(key) falls back to -1 and
        // DEFAULT is -1L.
        Long share_time = 0L;
        try {
            share_time = sp.getLong(SP_NAME_FOR_TV_SHARE_TIME, 0L);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return share_time;
    }

    public void putString(String key, String value) {
        // Unlike putShareTime these writers have no try/catch, and apply() reports no disk-write
        // failure to the caller.
        edit.putString(key, value).apply();
    }

    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    public void putInt(String key, int value) {
        edit.putInt(key, value).apply();
    }

    public int getInt(String key) {
        return getInt(key, -1);
    }

    public int getInt(String key, int defaultValue) {
        return sp.getInt(key, defaultValue);
    }

    public void putLong(String key, long value) {
        edit.putLong(key, value).apply();
    }

    public long getLong(String key) {
        return getLong(key, -1L);
    }

    public long getLong(String key, long defaultValue) {
        return sp.getLong(key, defaultValue);
    }

    public void putFloat(String key, float value) {
        edit.putFloat(key, value).apply();
    }

    public float getFloat(String key) {
        return getFloat(key, -1.0F);
    }

    public float getFloat(String key, float defaultValue) {
        return sp.getFloat(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        edit.putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return sp.getBoolean(key, defaultValue);
    }

    public Map<String, ?> getAll() {
        return sp.getAll();
    }

    public void remove(String key) {
        edit.remove(key).apply();
    }

    public boolean contains(String key) {
        return sp.contains(key);
    }

    public void clear() {
        // Removes every key in this file, the share time included.
        edit.clear().apply();
    }
}
