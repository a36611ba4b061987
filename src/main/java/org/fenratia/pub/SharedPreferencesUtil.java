/*
 * Stores and reads single values in a named SharedPreferences file opened in private mode. The
 * typed put or get call is chosen from the runtime class of the value or default passed in, and
 * only String, Integer, Boolean, Float and Long are handled. Invalid input only logs an error.
 */
package org.fenratia.pub;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import org.fenratia.huijian.hd.basemodule.util.StringUtil;

/**
 * Android本地数据-SP工具类    SharedPreferences
 */
public class SharedPreferencesUtil {
    public static String TAG = SharedPreferencesUtil.class.getSimpleName();

    public static final String PREFERENCE_NAME = "share_preferences_data"; //Preferences 的文件名

    /**
     * 保存单个数据
     *
     * @param context  上下文对象
     * @param preName  Preferences文件名称
     * @param key      存储节点名称
     * @param dataTemp 存储数据
     */
    public static void setParam(Context context, String preName, String key, Object dataTemp) {
        // All four inputs must be present, or nothing is written. The simple class name picks the
        // editor call: setParam(ctx, "f", "k", 5) autoboxes 5 to Integer and uses putInt, while a
        // Double matches no branch and commit runs with nothing changed.
        if (context != null && !StringUtil.isEmptyOrNull(preName) && !StringUtil.isEmptyOrNull(key) && dataTemp != null) {
            String type = dataTemp.getClass().getSimpleName();
            SharedPreferences sp = context.getSharedPreferences(preName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();  // 创建编辑器对象

            if ("String".equals(type)) {
                editor.putString(key, (String) dataTemp);
            } else if ("Integer".equals(type)) {
                editor.putInt(key, (Integer) dataTemp);
            } else if ("Boolean".equals(type)) {
                editor.putBoolean(key, (Boolean) dataTemp);
            } else if ("Float".equals(type)) {
                editor.putFloat(key, (Float) dataTemp);
            } else if ("Long".equals(type)) {
                editor.putLong(key, (Long) dataTemp);
            }
            editor.commit();
        } else {
            Log.e(TAG, "share存储失败，数据为空");
        }

    }

    /**
     * 获取保存的数据
     *
     * @param key      存储节点名称
     * @param dataTemp 默认数据
     */
    public static Object getParam(Context context, String preName, String key, Object dataTemp) {
        // The default's type picks the getter, so it must match the stored type: reading a key
        // stored as int with a String default makes getString throw ClassCastException. A default
        // of any other type is returned unchanged without reading.
        if (context != null && !StringUtil.isEmptyOrNull(preName) && !StringUtil.isEmptyOrNull(key) && dataTemp != null) {
            String type = dataTemp.getClass().getSimpleName();
            SharedPreferences sp = context.getSharedPreferences(preName, Context.MODE_PRIVATE);
            if ("String".equals(type)) {
                return sp.getString(key, (String) dataTemp);
            } else if ("Integer".equals(type)) {
                return sp.getInt(key, (Integer) dataTemp);
            } else if ("Boolean".equals(type)) {
                return sp.getBoolean(key, (Boolean) dataTemp);
            } else if ("Float".equals(type)) {
                return sp.getFloat(key, (Float) dataTemp);
            } else if ("Long".equals(type)) {
                return sp.getLong(key, (Long) dataTemp);
            }
            return dataTemp;
        } else {
            Log.e(TAG, "share存储失败，数据为空");
            // On invalid input a bare Object is returned, not the default, so a caller that casts
            // the result, e.g. to String, gets ClassCastException.
            return new Object();
        }
    }
}
