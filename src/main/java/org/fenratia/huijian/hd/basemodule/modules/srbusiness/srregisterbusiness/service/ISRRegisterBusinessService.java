/*
 * Declares the account calls, each answering through a RouterCallBack and each addressed to the
 * passUrl given per call. Verification codes are fetched and checked per account and int message
 * type, and an enterprise code is checked on its own. Registration sends a whole AuthInfo. A
 * password change carries a verify code and an int reset type, and system rules are read by a type
 * string.
 */
package org.fenratia.huijian.hd.basemodule.modules.srbusiness.srregisterbusiness.service;

import org.fenratia.huijian.hd.basemodule.callback.RouterCallBack;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.AuthInfo;
import org.fenratia.huijian.hd.basemodule.modules.base.BaseProviderService;

/**
 * Registration and password services of the account server at passUrl.
 */
public interface ISRRegisterBusinessService extends BaseProviderService {
    void getVerifyCode(String passUrl, String appId, int messageType, String account, RouterCallBack callBack);

    void checkVerifyCode(String passUrl, String appId, int messageType, String account, String verifyCode, RouterCallBack callBack);

    void checkEnterpriseCode(String passUrl, String appId, String corporationCode, RouterCallBack callBack);

    void register(String passUrl, AuthInfo authInfo, RouterCallBack callBack);

    void changePwd(String passUrl, String appId, String secretKey, String password, String account, String verifyCode, int resetType, RouterCallBack callBack);

    void getSystemConfigRules(String passUrl, String appId, String secretKey, String type, RouterCallBack callBack);
}
