/*
 * Sends registration-related requests to a pass URL and reports each outcome through a
 * RouterCallBack. Every request builds a string parameter map, mostly through
 * HttpRegisterServiceImplFactory, posts it with OkHttpUtils and parses the JSON reply into a bean.
 * register and getSystemConfigRules turn the reply data into a result object. The other requests
 * go through postBase and return a value the caller passed in. Non-success codes go to
 * onCodeError, and successful results carry the Context stored by init, which is null until init
 * runs.
 */
package org.fenratia.huijian.business.srRegister.service;

import android.content.Context;

import com.fenratia.galmevel.base.util.log.SRLog;
import com.fenratia.galmevel.common.http.okhttp.OkHttpUtils;
import com.fenratia.galmevel.common.http.okhttp.callback.GenericsCallback;
import com.fenratia.galmevel.common.http.okhttp.callback.JsonGenericsSerializator;

import java.util.HashMap;

import okhttp3.Call;

import org.fenratia.huijian.business.srRegister.util.HttpRegisterServiceImplFactory;
import org.fenratia.huijian.hd.basemodule.callback.RouterCallBack;
import org.fenratia.huijian.hd.basemodule.callback.RouterError;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.AuthInfo;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.RegisterBean;
import org.fenratia.huijian.hd.basemodule.entry.srregister.BaseBean;
import org.fenratia.huijian.hd.basemodule.entry.srregister.PwdCheckBean;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srregisterbusiness.contant.SRRegisterBusinessConfigure;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srregisterbusiness.service.ISRRegisterBusinessService;
import org.fenratia.huijian.hd.basemodule.util.MD5;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

/**
 * Registration, verification codes, enterprise code check, password rules and password reset,
 * each a POST to the pass url (server domain + "/api/" + restful version).
 */
public class SRRegisterBusinessServiceImpl implements ISRRegisterBusinessService {
    /**
     * Logger tagged with this class's name, at the level set in BaseAppConfigure.
     */
    String TAG = SRRegisterBusinessServiceImpl.class.getName();
    SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);
    /**
     * Set by init and passed back with every successful result.
     */
    private Context mContext;

    @Override
    public void init(Context context) {
        this.mContext = context;
    }

    /**
     * Incoming messages are ignored here.
     */
    @Override
    public void handerMessage(String endpoint, String message) {

    }

    /**
     * 获取注册和密码规则配置，成功时回调 PwdCheckInfo
     */
    @Override
    public void getSystemConfigRules(String passUrl, String appId, String secretKey, String type, RouterCallBack callback) {
        // An empty or null URL fails at once with PARAM_ERROR, before any parameters are built.
        if (StringUtil.isEmptyOrNull(passUrl)) {
            callback.onRouterCallBackError(new RouterError(SRRegisterBusinessConfigure.HttpCode.PARAM_ERROR, SRRegisterBusinessConfigure.HttpError.http_parm_null_error));
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        // Base parameters from appId and secretKey go in first. type is added only when it is
        // non-empty, so otherwise the request carries no type key.
        HttpRegisterServiceImplFactory.getBaseParam(map, appId, secretKey);
        if (!StringUtil.isEmptyOrNull(type)) {
            map.put(SRRegisterBusinessConfigure.SPData.type, type);
        }
        // Any exception thrown while building or starting the call is reported as
        // RESTFUL_EXCEPTION instead of reaching the caller.
        try {
            OkHttpUtils.post().url(passUrl + SRRegisterBusinessConfigure.PaasHttpURL.url_pwd_check).params(map).build().execute(new GenericsCallback<PwdCheckBean>(new JsonGenericsSerializator()) {
                @Override
                public void onError(Call call, Exception e, int i) {
                    // A failed call reports its exception message under RESTFUL_EXCEPTION_CALL.
                    callback.onRouterCallBackError(new RouterError(SRRegisterBusinessConfigure.HttpCode.RESTFUL_EXCEPTION_CALL, e.getMessage()));
                }

                @Override
                public void onResponse(PwdCheckBean pwdCheckBean, int i) {
                    log.E("getSystemConfigRules.....pwdCheckBean=" + pwdCheckBean);
                    // Checked in this order: a missing bean or missing data, then a non-success
                    // code, then success. A reply that has data but whose code does not equal
                    // HTTP_SUCCESS_CODE is still an error.
                    if (pwdCheckBean == null || pwdCheckBean.data == null) {
                        callback.onRouterCallBackError(new RouterError(SRRegisterBusinessConfigure.HttpCode.RESTFUL_FAILED, SRRegisterBusinessConfigure.HttpError.http_pwdcheck_error));
                    } else if (!SRRegisterBusinessConfigure.HttpCode.HTTP_SUCCESS_CODE.equals(pwdCheckBean.code)) {
                        onCodeError(pwdCheckBean.code, pwdCheckBean.errorCode, SRRegisterBusinessConfigure.HttpError.http_pwdcheck_error, callback);
                    } else {
                        // Converts the bean through getPwdCheckInfo and reports status 200.
                        callback.onRouterCallBackResult(mContext, 200, HttpRegisterServiceImplFactory.getPwdCheckInfo(pwdCheckBean));
                    }
                }
            });
        } catch (Exception e) {
            callback.onRouterCallBackError(new RouterError(SRRegisterBusinessConfigure.HttpCode.RESTFUL_EXCEPTION, e.getMessage()));
        }
    }

    /**
     * 获取验证码
     */
    @Override
    public void getVerifyCode(String passUrl, String appId, int messageType, String account, RouterCallBack callback) {
        HashMap<String, String> map = new HashMap<>();
        // Parameters come from appId, message type and account only. Unlike the rules, reset and
        // register requests, no secretKey is sent.
        HttpRegisterServiceImplFactory.getVerifyCodeParam(map, appId, messageType, account);
        // The account is both a request parameter and, on success, the callback result.
        postBase(passUrl, SRRegisterBusinessConfigure.PaasHttpURL.url_verifyCode_get, map, account, callback);
    }

    /**
     * 校验验证码
     */
    @Override
    public void checkVerifyCode(String passUrl, String appId, int messageType, String account, String verifyCode, RouterCallBack callback) {
        HashMap<String, String> map = new HashMap<>();
        // Starts from the same parameters as getVerifyCode. A null code is then sent as an empty
        // string, so the key is always present, and the code itself is the success result.
        HttpRegisterServiceImplFactory.getVerifyCodeParam(map, appId, messageType, account);
        map.put(SRRegisterBusinessConfigure.SPData.verifyCode, verifyCode == null ? "" : verifyCode);
        postBase(passUrl, SRRegisterBusinessConfigure.PaasHttpURL.url_verifyCode_check, map, verifyCode, callback);
    }

    /**
     * 校验企业码
     */
    @Override
    public void checkEnterpriseCode(String passUrl, String appId, String corporationCode, RouterCallBack callback) {
        HashMap<String, String> map = new HashMap<>();
        // Nulls become empty strings so that both keys are always sent, and the corporation code
        // is returned on success.
        map.put(SRRegisterBusinessConfigure.SPData.appId, appId == null ? "" : appId);
        map.put(SRRegisterBusinessConfigure.SPData.corporationCode, corporationCode == null ? "" : corporationCode);
        postBase(passUrl, SRRegisterBusinessConfigure.PaasHttpURL.url_user_checkcertcode, map, corporationCode, callback);
    }

    /**
     * 找回（重置）密码
     */
    @Override
    public void changePwd(String passUrl, String appId, String secretKey, String pwd, String account, String verifyCode, int resetType, RouterCallBack callback) {
        HashMap<String, String> map = new HashMap<>();
        HttpRegisterServiceImplFactory.getBaseParam(map, appId, secretKey);
        // The new password is sent as its MD5 hash, after the appId and secretKey parameters. The
        // account is the success result.
        HttpRegisterServiceImplFactory.getResetPwdParam(map, MD5.getMD5Str(pwd), account, verifyCode, resetType);
        postBase(passUrl, SRRegisterBusinessConfigure.PaasHttpURL.url_reset_pwd, map, account, callback);
    }

    /**
     * 注册，成功时回调 UserInfo
     */
    @Override
    public void register(String passUrl, AuthInfo authInfo, RouterCallBack callback) {
        // A null authInfo or an empty URL fails with PARAM_ERROR before any authInfo field is
        // read.
        if (authInfo == null || StringUtil.isEmptyOrNull(passUrl)) {
            callback.onRouterCallBackError(new RouterError(SRRegisterBusinessConfigure.HttpCode.PARAM_ERROR, SRRegisterBusinessConfigure.HttpError.http_parm_null_error));
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        // This overload also takes the company id and the pass URL. The registration fields
        // follow, with the password hashed by MD5 first.
        HttpRegisterServiceImplFactory.getBaseParam(map, authInfo.getAppid(), authInfo.getSecretKey(), authInfo.getCompanyID(), passUrl);
        HttpRegisterServiceImplFactory.getMobileRegisterParam(map, authInfo.getPhone(), authInfo.getEmail(), authInfo.getNickname(),
                authInfo.getVc(), authInfo.getVerifyType(), authInfo.getVerifyCode(), authInfo.getCorporationCode(), MD5.getMD5Str(authInfo.getPwd()));
        try {
            OkHttpUtils.post().url(passUrl + SRRegisterBusinessConfigure.PaasHttpURL.url_user_register).params(map).build().execute(new GenericsCallback<RegisterBean>(new JsonGenericsSerializator()) {
                @Override
                public void onError(Call call, Exception e, int i) {
                    callback.onRouterCallBackError(new RouterError(SRRegisterBusinessConfigure.HttpCode.RESTFUL_EXCEPTION_CALL, e.getMessage()));
                }

                @Override
                public void onResponse(RegisterBean registerBean, int i) {
                    log.E("register.....registerBean=" + registerBean);
                    // Unlike getSystemConfigRules, data is checked after the code. A failure code
                    // therefore goes through onCodeError even when data is missing, and a success
                    // code with no data gives http_register_error.
                    if (registerBean == null) {
                        callback.onRouterCallBackError(new RouterError(SRRegisterBusinessConfigure.HttpCode.RESTFUL_FAILED, SRRegisterBusinessConfigure.HttpError.http_register_error));
                    } else if (!SRRegisterBusinessConfigure.HttpCode.HTTP_SUCCESS_CODE.equals(registerBean.code)) {
                        // A failing code uses http_no_register_error as its message, not the
                        // http_register_error used for missing replies.
                        onCodeError(registerBean.code, registerBean.errorCode, SRRegisterBusinessConfigure.HttpError.http_no_register_error, callback);
                    } else if (registerBean.data == null) {
                        callback.onRouterCallBackError(new RouterError(SRRegisterBusinessConfigure.HttpCode.RESTFUL_FAILED, SRRegisterBusinessConfigure.HttpError.http_register_error));
                    } else {
                        callback.onRouterCallBackResult(mContext, 200, HttpRegisterServiceImplFactory.getRegisterInfo(registerBean));
                    }
                }
            });
        } catch (Exception e) {
            // Exceptions from building or starting the request are reported here instead of being
            // thrown.
            callback.onRouterCallBackError(new RouterError(SRRegisterBusinessConfigure.HttpCode.RESTFUL_EXCEPTION, e.getMessage()));
        }
    }

    /**
     * POST whose answer carries only code/errorCode; success calls back with result.
     */
    private void postBase(String passUrl, String api, HashMap<String, String> map, Object result, RouterCallBack callback) {
        // getVerifyCode, checkVerifyCode, checkEnterpriseCode and changePwd have no URL check of
        // their own, so this guard covers them.
        if (StringUtil.isEmptyOrNull(passUrl)) {
            callback.onRouterCallBackError(new RouterError(SRRegisterBusinessConfigure.HttpCode.PARAM_ERROR, SRRegisterBusinessConfigure.HttpError.http_parm_null_error));
            return;
        }
        try {
            // The endpoint path is appended to passUrl as it is, with no separator added.
            OkHttpUtils.post().url(passUrl + api).params(map).build().execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
                @Override
                public void onError(Call call, Exception e, int i) {
                    callback.onRouterCallBackError(new RouterError(SRRegisterBusinessConfigure.HttpCode.RESTFUL_EXCEPTION_CALL, e.getMessage()));
                }

                @Override
                public void onResponse(BaseBean baseBean, int i) {
                    // Logs the endpoint path together with the parsed reply.
                    log.E(api + ".....baseBean=" + baseBean);
                    if (baseBean == null) {
                        callback.onRouterCallBackError(new RouterError(SRRegisterBusinessConfigure.HttpCode.RESTFUL_FAILED, SRRegisterBusinessConfigure.HttpError.http_server_error));
                    } else if (!SRRegisterBusinessConfigure.HttpCode.HTTP_SUCCESS_CODE.equals(baseBean.code)) {
                        onCodeError(baseBean.code, baseBean.errorCode, SRRegisterBusinessConfigure.HttpError.http_server_error, callback);
                    } else {
                        // Success hands back the caller's own value, for example the verify code
                        // for checkVerifyCode, not anything read from the reply.
                        callback.onRouterCallBackResult(mContext, 200, result);
                    }
                }
            });
        } catch (Exception e) {
            callback.onRouterCallBackError(new RouterError(SRRegisterBusinessConfigure.HttpCode.RESTFUL_EXCEPTION, e.getMessage()));
        }
    }

    /**
     * errorCode when present, else code; text that is no number gives the server field error.
     */
    private void onCodeError(String code, String errorCode, String msg, RouterCallBack callback) {
        try {
            // Both fields null also lands in the catch, because parsing null throws
            // NumberFormatException. For example, code "1" with errorCode "7" gives a RouterError
            // with code 7 and msg.
            callback.onRouterCallBackError(new RouterError(Integer.valueOf(errorCode == null ? code : errorCode), msg));
        } catch (NumberFormatException e) {
            callback.onRouterCallBackError(new RouterError(SRRegisterBusinessConfigure.HttpCode.RESTFUL_EXCEPTION, SRRegisterBusinessConfigure.HttpError.http_server_field_error));
        }
    }
}
