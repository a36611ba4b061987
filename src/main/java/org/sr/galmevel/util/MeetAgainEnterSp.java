/*
 * Wraps one private SharedPreferences file in a lazily created singleton. It has named entries for
 * a meeting-entry error flag, a stop-success flag, a conference id and a cached timestamp, plus
 * generic typed put and get helpers. The preferences and their one shared editor are static and
 * set in the constructor, so the first caller's context decides them and contexts passed to later
 * getInstance calls are ignored. Every write is applied asynchronously with apply. Reads use the
 * same preferences object, except the timestamp read, which opens the file again in multi-process
 * mode.
 */
package org.sr.galmevel.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenratia.galmevel.base.util.EnContext;

import java.util.Map;

public class MeetAgainEnterSp {

    public static final String SP_NAME = "meetEnterError";
    /**
     * volatile, so the double-checked null test in getInstance sees a fully built instance.
     */
    private static volatile  MeetAgainEnterSp inserter; // 单例对象
    private Context context;
    private static SharedPreferences sp;
    /**
     * One editor is shared by every put. Each put applies its own change at once, so writes are
     * never batched.
     */
    private static SharedPreferences.Editor edit;
    public static final String ENTER_MEET_ERROR = "ENTER_MEET_ERROR";
    public static final String ERROR_CONF_ID = "ERROR_CONF_ID";
    public static final String STOP_MEETING_SUCCESS = "STOP_MEETING_SUCCESS";

    /**
     * Keeps only the application context taken from the passed one, so an activity context is not
     * retained.
     */
    private MeetAgainEnterSp(Context context) {
        this.context = context.getApplicationContext();
        sp = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        edit = sp.edit();
    }

    public static MeetAgainEnterSp getInstance(Context context) {
        if (inserter == null) {
            synchronized (MeetAgainEnterSp.class) {
                if (inserter == null) {
                    inserter = new MeetAgainEnterSp(context);
                }
            }
        }
        return inserter;
    }

    /**
     * Exceptions from the editor are printed and swallowed.
     */
    public void setEnterMeetError(boolean error){
        try {
            edit.putBoolean(ENTER_MEET_ERROR,error).apply();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Returns false when the key is unset, or when reading throws, e.g. a ClassCastException if
     * the key holds a non-boolean value.
     */
    public boolean getMeetError(){
        boolean isError = false;
        try {
            isError = getBoolean(ENTER_MEET_ERROR, false);
        }catch (Exception e){
            e.printStackTrace();
        }
        return isError;
    }

    public void setStopMeetingSuccess(boolean isSuccess){
        try {
            edit.putBoolean(STOP_MEETING_SUCCESS,isSuccess).apply();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public boolean getStopMeetingSuccess(){
        boolean isSuccess = false;
        try {
            isSuccess = getBoolean(STOP_MEETING_SUCCESS,false);
        }catch (Exception e){
            e.printStackTrace();
        }
        return isSuccess;
    }

    /**
     * Stores the id under ERROR_CONF_ID. Unlike the flag setters, it has no try block.
     */
    public void setSubject(String confId) {
        edit.putString(ERROR_CONF_ID, confId).apply();
    }

    /**
     * Falls back to an empty string when the key is unset or reading fails.
     */
    public String getSubjectConfId() {
        String confId = "";
        try {
            confId = getString(ERROR_CONF_ID, "");
        }catch (Exception e){
            e.printStackTrace();
        }
        return confId;
    }

    public static final String CACHE_TIME_STAMP = "CACHE_TIME_STAMP";

    /**
     * Written through the shared editor, but read back in getCacheTimeStamp through a separate
     * handle.
     */
    public void setCacheTimeStamp(long time){
        edit.putLong(CACHE_TIME_STAMP,time).apply();
    }

    public long getCacheTimeStamp(){
        // Reads through a new handle from the application context in MODE_MULTI_PROCESS instead of
        // the cached sp, and returns 0 when unset.
        return EnContext.get().getSharedPreferences(SP_NAME,Context.MODE_MULTI_PROCESS).getLong(CACHE_TIME_STAMP,0);
    }

    /**
     * 存入String类型的Preference
     *
     * @param key   键
     * @param value 值
     */
    public void putString(String key, String value) {

        edit.putString(key, value).apply();
    }

    /**
     * 获取String类型的Preference
     *
     * @param key 键
     */
    public String getString(String key) {
        // Returns null when the key is unset.
        return getString(key, null);
    }

    /**
     * 获取String类型的Preference
     *
     * @param key          键
     * @param defaultValue 默认值
     */
    public String getString(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    /**
     * 存入int类型的Preference
     *
     * @param key   键
     * @param value 值
     */
    public void putInt(String key, int value) {

        edit.putInt(key, value).apply();
    }

    /**
     * 获取int类型的Preference
     *
     * @param key 键
     */
    public int getInt(String key) {
        // -1 stands for absent, so a stored -1 cannot be told from a missing key; contains tells
        // them apart.
        return getInt(key, -1);
    }

    /**
     * 获取int类型的Preference
     *
     * @param key          键
     * @param defaultValue 默认值
     */
    public int getInt(String key, int defaultValue) {
        return sp.getInt(key, defaultValue);
    }

    /**
     * 存入long类型的Preference
     *
     * @param key   键
     * @param value 值
     */
    public void putLong(String key, long value) {

        edit.putLong(key, value).apply();
    }

    /**
     * 获取long类型的Preference
     *
     * @param key 键
     */
    public long getLong(String key) {
        // Uses the same -1 convention as getInt.
        return getLong(key, -1L);
    }

    /**
     * 获取long类型的Preference
     *
     * @param key          键
     * @param defaultValue 默认值
     */
    public long getLong(String key, long defaultValue) {
        return sp.getLong(key, defaultValue);
    }

    /**
     * 存入float类型的Preference
     *
     * @param key   键
     * @param value 值
     */
    public void putFloat(String key, float value) {

        edit.putFloat(key, value).apply();
    }

    /**
     * 获取float类型的Preference
     *
     * @param key 键
     */
    public float getFloat(String key) {
        // An absent key reads as -1.0f.
        return getFloat(key, -1.0f);
    }

    /**
     * 获取float类型的Preference
     *
     * @param key          键
     * @param defaultValue 默认值
     */
    public float getFloat(String key, float defaultValue) {
        return sp.getFloat(key, defaultValue);
    }

    /**
     * 存入boolean类型的Preference
     *
     * @param key   键
     * @param value 值
     */
    public void putBoolean(String key, boolean value) {

        edit.putBoolean(key, value).apply();
    }

    /**
     * 获取boolean类型的Preference
     *
     * @param key 键
     */
    public boolean getBoolean(String key) {
        // An absent key reads as false, the same as a stored false.
        return getBoolean(key, false);
    }

    /**
     * 获取boolean类型的Preference
     *
     * @param key          键
     * @param defaultValue 默认值
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        return sp.getBoolean(key, defaultValue);
    }

    /**
     * 获取所有值
     */
    public Map<String, ?> getAll() {
        return sp.getAll();
    }

    /**
     * 移除某个key
     *
     * @param key
     */
    public void remove(String key) {
        edit.remove(key).apply();
    }

    /**
     * 是否存在key
     *
     * @param key
     */
    public boolean contains(String key) {
        return sp.contains(key);
    }

    /**
     * 清除内容
     */
    public void clear() {
        // Removes every key, including the named flags, the conference id and the timestamp.
        edit.clear().apply();
    }
}
