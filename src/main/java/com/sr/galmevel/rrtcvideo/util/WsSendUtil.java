package com.sr.galmevel.rrtcvideo.util;

import org.fenratia.huijian.hd.basemodule.entry.srwebsocket.LoginWsEntry;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.util.LoginSpUtil;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;

/**
 * Messages sent on the push WebSocket that WsUtil connected.
 */
public class WsSendUtil {

    private static final WsSendUtil instance = new WsSendUtil();

    public static WsSendUtil getInstance() {
        return instance;
    }

    /**
     * Built like WsUtil's login entry, with op "logout"; the server answers with type "Logout".
     */
    public void logout(String suid) {
        LoginWsEntry logoutWs = new LoginWsEntry(suid, "", "logout", "android",
                LoginSpUtil.getInstance().getLoginToken());
        WsUtil.getInstance().sendWsText(GsonUtil.gsonString(logoutWs));
    }
}
