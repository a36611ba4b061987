package org.fenratia.login.vpn;

import android.app.Application;
import android.content.Context;

import org.fenratia.huijian.hd.basemodule.configure.SRHuiJianEventMessage;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.service.ISRLoginBusinessService;

/**
 * The VPN session of the login screens. Logging out marks the VPN as disconnected in the login
 * service and tells the screens to refresh.
 */
public class VpnSetUtil {
    private static VpnSetUtil instance;
    private ISRLoginBusinessService loginBusinessService;

    public static synchronized VpnSetUtil getInstance(Context context, Application application,
                                                      ISRLoginBusinessService loginBusinessService) {
        if (instance == null) {
            instance = new VpnSetUtil();
        }
        instance.loginBusinessService = loginBusinessService;
        return instance;
    }

    public void vpnLogout() {
        if (loginBusinessService != null) {
            loginBusinessService.handerMessage("vpn_connect_fail", "");
        }
        EventBusHander.getInstance().handMessageEvent(SRHuiJianEventMessage.vpn.vpn_exist_status, "");
    }
}
