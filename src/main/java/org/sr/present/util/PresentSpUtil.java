/*
 * Lazy singleton that persists two meeting values in private SharedPreferences: a boolean in file
 * "SRPresenterConstSP" under "ForPresidiumStatus" and an int in file "MasterIdSp" under
 * "now_master_id". Each call fetches the preferences through EnContext.get. The setters write with
 * commit, which writes synchronously before returning.
 */
package org.sr.present.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;

public class PresentSpUtil {

    private SRLog log = new SRLog(PresentSpUtil.class.getSimpleName(), BaseAppConfigure.LOG_LEVE);


    /**
     * Volatile, so the double-checked locking in getInstance hands out a fully built object.
     */
    private static volatile PresentSpUtil mInstance;


    private PresentSpUtil() {
    }

    public static PresentSpUtil getInstance() {
        if (mInstance == null) {
            synchronized (PresentSpUtil.class) {
                if (mInstance == null) {
                    mInstance = new PresentSpUtil();
                }
            }
        }
        return mInstance;
    }

    /**
     * 设置是否可申请主持
     */
    public void setForPresidiumState(boolean isForPresidium) {
        SharedPreferences sharedPreferences = EnContext.get().getSharedPreferences(
                "SRPresenterConstSP", Context.MODE_PRIVATE);
        SharedPreferences.Editor preferencesEditor = sharedPreferences.edit();
        preferencesEditor.putBoolean("ForPresidiumStatus", isForPresidium);
        log.I("setForPresidiumState....设置......isForPresidium:" + isForPresidium);
        preferencesEditor.commit();
    }

    public boolean getForPresidiumState() {
        SharedPreferences preferences = EnContext.get().getSharedPreferences("SRPresenterConstSP", Context.MODE_PRIVATE);
        // Defaults to false when the value was never set.
        boolean isForPresidium = preferences.getBoolean("ForPresidiumStatus", false);
        log.I("getForPresidiumState......获取....isForPresidium:" + isForPresidium);
        return isForPresidium;
    }

    public void setMasterId(int masterId) {
        SharedPreferences sharedPreferences = EnContext.get().getSharedPreferences(
                "MasterIdSp", Context.MODE_PRIVATE);
        SharedPreferences.Editor preferencesEditor = sharedPreferences.edit();
        preferencesEditor.putInt("now_master_id", masterId);
        log.I("setMasterId....:" + masterId);
        preferencesEditor.commit();
    }

    public int getMasterId() {
        SharedPreferences preferences = EnContext.get().getSharedPreferences("MasterIdSp", Context.MODE_PRIVATE);
        // Defaults to 0 when the value was never set.
        int nowMasterId = preferences.getInt("now_master_id", 0);
        log.I("getMasterId......获取....nowMasterId:" + nowMasterId);
        return nowMasterId;
    }

}
