/*
 * Keeps two pieces of meeting state, a presidium flag and the current conference id, in the
 * preferences file named "sharedPreferences" (the same name HistorySpUtil uses), through a lazily
 * created singleton. Each call reopens the file in MODE_MULTI_PROCESS instead of caching a handle,
 * and writes go through commit() synchronously.
 */
package org.fenratia.huijian.hd.basemodule.modules.srbusiness.srmeetingbusiness.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

public class MeetSpUtil {
    /**
     * Published by double-checked locking in getInstance; volatile stops another thread from
     * seeing a partly built instance.
     */
    public static volatile MeetSpUtil instance;

    SRLog log = new SRLog(MeetSpUtil.class.getName(), BaseAppConfigure.LOG_LEVE);

    public static MeetSpUtil getInstance() {
        if (instance == null) {
            synchronized (MeetSpUtil.class) {
                if (instance == null) {
                    instance = new MeetSpUtil();
                }
            }
        }
        return instance;
    }

    public void setForPresidiumState(boolean isForPresidium) {
        SharedPreferences sp = EnContext.get().getSharedPreferences("sharedPreferences", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("ForPresidium", isForPresidium);
        log.I("setForPresidiumState....设置......isForPresidium:" + isForPresidium);
        editor.commit();
    }


    public boolean getForPresidiumState() {
        SharedPreferences sp = EnContext.get().getSharedPreferences("sharedPreferences", Context.MODE_MULTI_PROCESS);
        // Defaults to false when the flag was never saved.
        boolean state = sp.getBoolean("ForPresidium", false);
        log.I("getForPresidiumState......获取....isForPresidium:" + state);
        return state;
    }

    /**
     * Overwrites the single stored conference id; no earlier ids are kept, so the latest call
     * wins.
     */
    public void setConfId(String confIds) {
        SharedPreferences sp = EnContext.get().getSharedPreferences("sharedPreferences", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("confId", confIds);
        editor.commit();
    }

    /**
     * Returns the stored id, or "" when none is saved or StringUtil.isEmptyOrNull flags it.
     */
    public String getConfId() {
        SharedPreferences sp = EnContext.get().getSharedPreferences("sharedPreferences", Context.MODE_MULTI_PROCESS);
        String confId = sp.getString("confId", "");
        if (!StringUtil.isEmptyOrNull(confId)) {
            return confId;
        }
        return "";
    }
}
