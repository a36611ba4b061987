/*
 * Declares where login state lives: an integer status, user info and request auth info each stored
 * with a login type, URL configuration, and VPN info with its on/off status. It also holds a
 * nickname and license content, and isFingerLogin reports a single boolean.
 */
package org.fenratia.huijian.business.srlogin.dao;

import org.fenratia.huijian.hd.basemodule.entry.srlogin.AuthInfo;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.UrlConfInfo;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.UserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.VPNInfo;

public interface ISRLoginDao {
    void setLoginStatus(int status);

    int getLoginStatus();

    void setLoginInfo(UserInfo userInfo ,int loginType);

    void setUrlCofInfo(UrlConfInfo urlCofInfo);

    UrlConfInfo getUrlCofInfo();

    void setReqLoginInfo(AuthInfo mAuthInfo, int loginType);

    void setVPN_Status(boolean vpn_status);

    void setVpnInfo(VPNInfo vpnInfo, boolean vpn_status);

    boolean isFingerLogin();

    void setNikeName(String nikeName);

    void saveLicenseContent(String licenseContent);
}
