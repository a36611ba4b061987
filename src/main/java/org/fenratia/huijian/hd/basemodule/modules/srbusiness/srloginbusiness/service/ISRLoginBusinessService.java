/*
 * Declares the login-side operations a provider service offers: account login against several
 * back-ends, registration, user and conference updates, licence authorisation, password reset, SMS
 * codes, a fingerprint-login check and access to a shared UrlConfInfo. Only the contract is
 * defined here. Most methods return void and take a RouterCallBack, so any result reaches the
 * caller through that callback rather than through a return value.
 */
package org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.service;

import android.content.Context;
import android.content.Intent;

import org.fenratia.huijian.hd.basemodule.callback.RouterCallBack;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.AuthInfo;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.LicenseRequestBean;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.UrlConfInfo;
import org.fenratia.huijian.hd.basemodule.modules.base.BaseProviderService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.listener.IntentCallbackListener;

public interface ISRLoginBusinessService extends BaseProviderService {
    void onTempHuiJianAccount();

    void loginForEShiTong(String companyId, String account, String deviceId, String upgradeType, String logType, String licenseKey, RouterCallBack callBack);

    /**
     * Unlike the other operations, initUrlConf reports back through an IntentCallbackListener and
     * takes the Intent together with an isUsrConfig flag.
     */
    void initUrlConf(String companyId, Intent intent, boolean isUsrConfig, IntentCallbackListener onRefreshCallBackListener);

    void reqLogin(String companyId, AuthInfo authInfo, RouterCallBack callBack);

    void loginForShanghaiBank(String suid, String account, String password, String address, String port, String host, String gk, String relaySrv, String propertyServerIp, RouterCallBack routerCallBack);

    void updateConference(String companyId, UrlConfInfo urlbuilder, RouterCallBack callBack);

    void updateUser(String companyId, AuthInfo authInfo, RouterCallBack callBack);

    void register(String companyId, AuthInfo authInfo, RouterCallBack callBack);

    void terminalLicenceAuthorize(String companyId, LicenseRequestBean licenseRequestBean, RouterCallBack callBack);

    void resetLoginPwd(String companyId, AuthInfo authInfo, String cid, String suid, String randomKey, String loginAccount, RouterCallBack callBack);

    boolean isFingerLogin(Context context);

    /**
     * getUrlCofInfo and setUrlCofInfo form a getter/setter pair over one UrlConfInfo, the same
     * type updateConference receives as its argument.
     */
    UrlConfInfo getUrlCofInfo();

    void getSmsCode(String companyId, String phone, String type,String force,String paasId, RouterCallBack callBack);

    void setUrlCofInfo(UrlConfInfo urlbuilder);

}
