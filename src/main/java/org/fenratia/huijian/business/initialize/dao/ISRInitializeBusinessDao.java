/*
 * Declares the store for startup data: a device UUID, init info saved and read with a Context, and
 * accessors for mode id, uid and screen name. It also covers a version string, the log switch, and
 * the max and min ability settings. clearInitData resets the stored init data.
 */
package org.fenratia.huijian.business.initialize.dao;

import android.content.Context;
import org.fenratia.huijian.hd.basemodule.entry.initialize.request.RExtenderAbility;
import org.fenratia.huijian.hd.basemodule.entry.initialize.response.RExtenderInitInfo;

public interface ISRInitializeBusinessDao {
    String getUUID(Context mContext);

    void setInitInfo(Context mContext, RExtenderInitInfo initInfo);

    RExtenderInitInfo getInitInfo(Context mContext);

    int getModeid();

    String getUid();

    String getScreenName();

    void clearInitData();

    String getGetVersion();

    void setVersionNum(String versionNum);

    void setEnableLog(boolean enableLog);

    boolean getEnableLog();

    RExtenderAbility getMaxAbility();

    RExtenderAbility getMinAbility();

    void getMinAbility(RExtenderAbility mAbility);

    void setMaxAbility(RExtenderAbility mAbility);
}
