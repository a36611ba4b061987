/*
 * Stores and reads the chat user's id and name in the SRIMDATA shared preferences file through one
 * lazily created instance; setIMLoginInfo writes both values and the getters read them, each
 * opening the preferences on first use.
 */
package org.fenratia.huijian.hd.basemodule.modules.srbusiness.srimbusiness.util;

import android.app.Activity;
import android.content.SharedPreferences;

import com.fenratia.galmevel.base.util.EnContext;

import org.fenratia.huijian.hd.basemodule.entry.srim.IMLoginInfoBean;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srimbusiness.contant.SRIMBusinessConfigure.SPData;

public class IMLoginSpUtil {
    /**
     * Double-checked locking; volatile makes a fully built instance visible to other threads.
     */
    public volatile static IMLoginSpUtil instance = null;
    private SharedPreferences sp = null;

    public static IMLoginSpUtil getInstance() {
        if (instance == null) {
            synchronized (IMLoginSpUtil.class) {
                if (instance == null) {
                    instance = new IMLoginSpUtil();
                }
            }
        }
        return instance;
    }

    public void setIMLoginInfo(IMLoginInfoBean imLoginInfoBean) {
        // A null bean leaves the stored values unchanged.
        if(imLoginInfoBean == null) {
            return;
        }

        if(sp == null) {
            sp = EnContext.get().getSharedPreferences(SPData.SRIMDATA, Activity.MODE_MULTI_PROCESS | Activity.MODE_PRIVATE);
        }

        SharedPreferences.Editor e = sp.edit();
        e.putString(SPData.IM_USER_ID, imLoginInfoBean.getId());
        e.putString(SPData.IM_USER_NAME, imLoginInfoBean.getUsername());
        // commit writes synchronously on the calling thread, so the values are readable as soon as
        // this returns.
        e.commit();
    }

    public String getIMUserId() {
        if(sp == null) {
            sp = EnContext.get().getSharedPreferences(SPData.SRIMDATA, Activity.MODE_MULTI_PROCESS | Activity.MODE_PRIVATE);
        }

        // Returns the given default when no id has been saved yet.
        return sp.getString(SPData.IM_USER_ID, "");
    }

    public String getIMUserName() {
        if(sp == null) {
            sp = EnContext.get().getSharedPreferences(SPData.SRIMDATA, Activity.MODE_MULTI_PROCESS | Activity.MODE_PRIVATE);
        }

        return sp.getString(SPData.IM_USER_NAME, "");
    }

}
