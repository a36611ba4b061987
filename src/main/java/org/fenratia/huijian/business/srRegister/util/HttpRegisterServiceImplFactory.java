/*
 * Fills request parameter maps for registration, verification-code and password-reset calls, and
 * turns register and password-policy response beans into UserInfo and PwdCheckInfo objects. The
 * caller owns the HashMap, and each helper only adds or overwrites entries in it, so several
 * helpers can fill one map. Every write goes through setKeyValue, and most values first pass
 * through setValue, so a null or empty input is still sent, as an empty string. The converters
 * return null for a null bean.
 */
package org.fenratia.huijian.business.srRegister.util;

import android.text.TextUtils;

import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.HashMap;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.RegisterBean;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.UserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srregister.PwdCheckBean;
import org.fenratia.huijian.hd.basemodule.entry.srregister.PwdCheckInfo;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

public class HttpRegisterServiceImplFactory {
    static SRLog log = new SRLog(HttpRegisterServiceImplFactory.class.getName(), BaseAppConfigure.LOG_LEVE);

    /**
     * Puts appId and secretKey; a missing argument is still written, as "", because setValue maps
     * null to an empty string.
     */
    public static void getBaseParam(HashMap<String, String> keyValue, String appId, String key) {
        setKeyValue(keyValue, "appId", setValue(appId));
        setKeyValue(keyValue, "secretKey", setValue(key));
    }

    /**
     * companyID is written only when StringUtil.isV3Service accepts serviceType and companyId is
     * non-empty; otherwise the key is left out entirely rather than sent empty.
     */
    public static void getBaseParam(HashMap<String, String> keyValue, String appId, String key, String companyId, String serviceType) {
        getBaseParam(keyValue, appId, key);
        if (StringUtil.isV3Service(serviceType) && !StringUtil.isEmptyOrNull(companyId)) {
            setKeyValue(keyValue, "companyID", setValue(companyId));
        }
    }

    public static void getMobileRegisterParam(HashMap<String, String> keyValue,
                                              String account, String email,
                                              String nickName, int vc,
                                              int verifyType, String verityCode,
                                              String corporationCode, String pwd) {
        setKeyValue(keyValue, "nickname", setValue(nickName));
        setKeyValue(keyValue, "pwd", setValue(pwd));
        // With vc == 1, verifyType picks the contact key: 1 sends phone, 2 sends email, and any
        // other value sends neither. vc, verifyType and verifyCode are then added, e.g. vc 1 and
        // verifyType 2 give nickname, pwd, email, vc "1", verifyType "2" and verifyCode. Otherwise
        // phone and email are both sent, "" where not given.
        if (vc == 1) {
            if (verifyType == 1) {//手机
                setKeyValue(keyValue, "phone", setValue(account));
            }
            if (verifyType == 2) {//邮箱
                setKeyValue(keyValue, "email", setValue(email));
            }
            setKeyValue(keyValue, "vc", setValue(vc + ""));
            setKeyValue(keyValue, "verifyType", setValue(verifyType + ""));
            setKeyValue(keyValue, "verifyCode", setValue(verityCode));
        } else {
            setKeyValue(keyValue, "phone", setValue(account));
            setKeyValue(keyValue, "email", setValue(email));
        }
        // Unlike the other fields, corporationCode is omitted when empty or null instead of being
        // sent as "".
        if (!StringUtil.isEmptyOrNull(corporationCode))
            setKeyValue(keyValue, "corporationCode", setValue(corporationCode));
    }

    /**
     * Copies only nickName and suid from the bean's data object, so a non-null bean must carry
     * data.
     */
    public static UserInfo getRegisterInfo(RegisterBean loginBean) {
        UserInfo registerInfo = null;
        if (loginBean != null) {
            registerInfo = new UserInfo();
            registerInfo.setNickname(loginBean.data.nickName);
            registerInfo.setSuid(loginBean.data.suid);
        }
        return registerInfo;
    }

    /**
     * A null bean gives null; a bean without data gives an otherwise unset PwdCheckInfo. A missing
     * configPasswordCheck leaves the rule fields unset, while the enable switches and loginType
     * are still copied.
     */
    public static PwdCheckInfo getPwdCheckInfo(PwdCheckBean pwdCheckBean) {
        PwdCheckInfo pwdCheckInfo = null;
        if (pwdCheckBean != null) {
            pwdCheckInfo = new PwdCheckInfo();
            if (pwdCheckBean.data != null) {
                PwdCheckBean.ConfigPasswordCheck passwordCheck = pwdCheckBean.data.configPasswordCheck;
                if (passwordCheck != null) {
                    pwdCheckInfo.setId(passwordCheck.id);
                    pwdCheckInfo.setMaxLength(passwordCheck.maxLength);
                    pwdCheckInfo.setMinLength(passwordCheck.minLength);
                    pwdCheckInfo.setCaseSensitive(passwordCheck.caseSensitive);
                    pwdCheckInfo.setContinuous(passwordCheck.continuous);
                    pwdCheckInfo.setContinuousNum(passwordCheck.continuousNum);
                    pwdCheckInfo.setFormatCheck(passwordCheck.formatCheck);
                    pwdCheckInfo.setInputCheck(passwordCheck.inputCheck);
                    pwdCheckInfo.setOthers(passwordCheck.others);
                }
                pwdCheckInfo.setPasswordEnable(pwdCheckBean.data.configFindPasswordEnable);
                pwdCheckInfo.setRegisterEnable(pwdCheckBean.data.configSelfRegisterEnable);
                pwdCheckInfo.setAdDomainEnable(pwdCheckBean.data.configAdDomainEnable);
                pwdCheckInfo.setEnableDeviceGroup(pwdCheckBean.data.enableDeviceGroup);
                pwdCheckInfo.setLoginType(pwdCheckBean.data.loginType);
            }
        }
        return pwdCheckInfo;
    }

    public static void getVerifyCodeParam(HashMap<String, String> keyValue, String appId, int messageType, String account) {
        setKeyValue(keyValue, "appId", setValue(appId));
        setKeyValue(keyValue, "account", setValue(account));
        // messageType is converted to text directly, so it is never empty.
        setKeyValue(keyValue, "messageType", messageType + "");
    }

    public static void getResetPwdParam(HashMap<String, String> keyValue, String pwd, String account, String verifyCode, int resetType) {
        setKeyValue(keyValue, "pwd", setValue(pwd));
        setKeyValue(keyValue, "account", setValue(account));
        setKeyValue(keyValue, "verifyCode", setValue(verifyCode));
        // resetType is sent as its decimal text, e.g. 1 becomes "1".
        setKeyValue(keyValue, "isResetPwd", setValue(resetType + ""));
    }

    /**
     * Values from setValue are never null, so for those writes only a null map stops the put.
     */
    private static void setKeyValue(HashMap<String, String> param, String key, String value) {
        if (param == null || key == null || value == null)
            return;
        param.put(key, value);
    }

    private static String setValue(String value) {
        return TextUtils.isEmpty(value) ? "" : value;
    }
}
