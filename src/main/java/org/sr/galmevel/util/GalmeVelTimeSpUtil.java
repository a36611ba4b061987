/*
 * Stores a meeting start timestamp, plus any typed key/value pairs, in one private
 * SharedPreferences file. A lazily created singleton opens the file and a single shared editor
 * once. Every put goes through that editor with apply(), and every get reads the file directly.
 * The meet-time methods form a cycle: initStartTime resets the stamp to 0, the next
 * getStartMeetGap stores the current time and returns 0, and later calls return the milliseconds
 * elapsed since that stamp.
 */
package org.sr.galmevel.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenratia.galmevel.base.util.EnContext;

import java.util.Map;

public class GalmeVelTimeSpUtil {

    public static final String SP_NAME = "GalmeVel_Meet_Time";
    /**
     * The meet stamp shares the file with the generic keys, so clear() also erases it.
     */
    public static final String UPDATE_MEET_TIME = "GalmeVel_UPDATE_MEET_TIME";


    /**
     * volatile pairs with the double-checked lock in getInstance so that no thread sees a partly
     * built instance.
     */
    private static volatile GalmeVelTimeSpUtil instance;
    /**
     * These static fields are set only in the constructor, so every instance method depends on
     * getInstance having run first.
     */
    private static SharedPreferences sp;
    private static SharedPreferences.Editor edit;

    private GalmeVelTimeSpUtil() {
        // EnContext must already hold a context before the first getInstance call.
        sp = EnContext.get().getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // 获取编辑器
        edit = sp.edit();
    }

    public static GalmeVelTimeSpUtil getInstance() {
        if (instance == null) {
            synchronized (GalmeVelTimeSpUtil.class) {
                if (instance == null) {
                    instance = new GalmeVelTimeSpUtil();
                }
            }
        }
        return instance;
    }




    public void putMeetStartTime () {
        try {
            // apply() writes to disk in the background, but a read made right after it already
            // sees the new value.
            edit.putLong(UPDATE_MEET_TIME, System.currentTimeMillis()).apply();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Example: a stamp of 0 stores now and returns 0; a stamp of 1000 with now at 61000 returns
     * 60000. Any exception returns 0.
     */
    public long getStartMeetGap () {
        try {
            if(getMeetStartTime() == 0){
                putMeetStartTime();
                return 0;
            } else {
                return System.currentTimeMillis() - getMeetStartTime();
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public Long getMeetStartTime () {
        try {
            return sp.getLong(UPDATE_MEET_TIME, 0);
        }catch (Exception e) {
            e.printStackTrace();
        }
        // On a read failure the current time is returned, so a gap computed from it comes out near
        // 0.
        return System.currentTimeMillis();
    }

    public void initStartTime () {
        try {
            // Writing 0 instead of removing the key makes the next getStartMeetGap restart the
            // clock.
            edit.putLong(UPDATE_MEET_TIME, 0).apply();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }




    public void putString(String key, String string) {
        edit.putString(key, string).apply();
    }

    public String getString(String key) {
        return getString(key, null);
    }


    public String getString(String key, String string) {
        return sp.getString(key, string);
    }

    public void putInt(String key, int value) {
        edit.putInt(key, value).apply();
    }

    public int getInt(String key) {
        // A stored -1 reads the same as a missing key; use contains() to tell them apart.
        return getInt(key, -1);
    }

    public int getInt(String key, int value) {
        return sp.getInt(key, value);
    }

    public void putLong(String key, long value) {
        edit.putLong(key, value).apply();
    }

    public long getLong(String key) {
        return getLong(key, -1);
    }

    public long getLong(String key, long value) {
        return sp.getLong(key, value);
    }

    public void putFloat(String key, float value) {
        edit.putFloat(key, value).apply();
    }

    public float getFloat(String key) {
        return getFloat(key, -1);
    }

    public float getFloat(String key, float value) {
        return sp.getFloat(key, value);
    }

    public void putBoolean(String key, boolean value) {
        edit.putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean value) {
        return sp.getBoolean(key, value);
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
        edit.clear().apply();
    }
}
