package org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.listener;

import org.fenratia.huijian.hd.basemodule.callback.RouterCallBack;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.AuthInfo;

public interface IntentCallbackListener {
    void onJumpActivity(int uiType, boolean isLinkConf);

    void onHJLogin(String doMain, AuthInfo authInfo, RouterCallBack callBack);

    void onIMLogin(String doMain, AuthInfo authInfo, RouterCallBack callBack);

    /** Only the login screens that probe the network take this; the others leave it. */
    default void setProbeInfo() {
    }
}
