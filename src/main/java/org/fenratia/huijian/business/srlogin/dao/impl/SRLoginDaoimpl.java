/*
 * A process-wide singleton for login data. Most calls delegate to LoginSpUtil's stored values, the
 * URL configuration lives only in this object's field, and the license text is written to a file
 * through PubPropertiesUtil. getInstance uses double-checked locking on the volatile instance
 * field so that concurrent callers share one object. isFingerLogin derives its answer from three
 * stored values: the fingerprint-login flag, the last process id and the login state.
 */
package org.fenratia.huijian.business.srlogin.dao.impl;

import com.fenratia.galmevel.base.util.log.SRLog;

import org.fenratia.huijian.business.srlogin.dao.ISRLoginDao;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.AuthInfo;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.UrlConfInfo;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.UserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.VPNInfo;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.util.LoginSpUtil;
import org.fenratia.pub.PubPropertiesUtil;

public class SRLoginDaoimpl implements ISRLoginDao {

    SRLog log = new SRLog(SRLoginDaoimpl.class.getName(), BaseAppConfigure.LOG_LEVE);
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed object
     * to threads that read it without taking the lock.
     */
    private volatile  static SRLoginDaoimpl instance;
    /**
     * Kept in memory only, unlike the values passed to LoginSpUtil. It is null until setUrlCofInfo
     * is called.
     */
    private UrlConfInfo urlCofInfo;
    private SRLoginDaoimpl(){

    }

    /**
     * The outer check avoids locking once the instance exists. The inner check stops two threads
     * that both saw null from each creating an instance.
     */
    public static SRLoginDaoimpl getInstance(){
        if(instance ==null){
            synchronized (SRLoginDaoimpl.class){
                if(instance ==null){
                    instance = new SRLoginDaoimpl();
                }
            }
        }
        return instance;
    }


    @Override
    public void setLoginStatus(int status) {
        LoginSpUtil.getInstance().setLoginState(status);
    }

    @Override
    public int getLoginStatus() {
        return LoginSpUtil.getInstance().getLoginState();
    }

    @Override
    public void  setLoginInfo(UserInfo userInfo ,int loginType) {
        LoginSpUtil.getInstance().setLoginInfo(userInfo,loginType);
    }

    @Override
    public void setUrlCofInfo(UrlConfInfo urlCofInfo) {
        this.urlCofInfo = urlCofInfo;
    }

    @Override
    public UrlConfInfo getUrlCofInfo() {
        return urlCofInfo;
    }

    @Override
    public void setReqLoginInfo(AuthInfo mAuthInfo, int loginType) {
        LoginSpUtil.getInstance().setReqLoginInfo(mAuthInfo,loginType);
    }

    @Override
    public void setVPN_Status(boolean vpn_status) {
        LoginSpUtil.getInstance().setVPN_Status(vpn_status);
    }

    @Override
    public void setVpnInfo(VPNInfo vpnInfo, boolean vpn_status) {
        LoginSpUtil.getInstance().setVpnInfo(vpnInfo,vpn_status);
    }

    /**
     * True only when fingerprint login is enabled and either the stored last process id differs
     * from this process's pid or the stored login state is not 2. For example, enabled with the
     * same pid and state 2 gives false, while enabled with a different pid gives true whatever the
     * state.
     */
    @Override
    public boolean isFingerLogin(){
        if(LoginSpUtil.getInstance().getOpenFingerLoginState()){
            if(LoginSpUtil.getInstance().getLastProcessID() != android.os.Process.myPid()) {
                return true;
            }else{
                if(LoginSpUtil.getInstance().getLoginState()!=2){
                    return true;
                }
            }
        }
        return  false;
    }

    @Override
    public void setNikeName(String nikeName) {
        LoginSpUtil.getInstance().setLoginNikeName(nikeName);
    }

    @Override
    public void saveLicenseContent(String licenseContent) {
        // Unlike the other setters, this persists to a file instead of through LoginSpUtil.
        PubPropertiesUtil.writeLicenceContentToLocalFile(licenseContent,PubPropertiesUtil.licencePath);
    }
}
