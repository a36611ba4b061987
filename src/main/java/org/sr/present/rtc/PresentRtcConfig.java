package org.sr.present.rtc;

import org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.util.ServerSpUtil;

/**
 * The server domain the RTC engine is made with.
 */
public class PresentRtcConfig {
    /**
     * Domain set by hand (the demo's server field); used when no domain is stored.
     */
    public static String doMain = "";

    /**
     * The domain stored by the server setup.
     */
    public static String getDoMain() {
        return ServerSpUtil.getInstance().getSharePreferDoMain();
    }
}
