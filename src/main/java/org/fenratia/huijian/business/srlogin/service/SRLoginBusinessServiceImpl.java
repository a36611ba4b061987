/*
 * Implements the login-side business service: it authenticates users against a configured server,
 * registers users and terminals, updates user and conference data, resets passwords, requests SMS
 * codes and requests terminal licences, and it turns launch intents (deep-link URIs) into a
 * navigation decision. Every network operation builds a parameter map through
 * HttpServiceImplFactory, posts it with OkHttpUtils and reports through a RouterCallBack, where
 * 200 means success and RouterError carries failures. Login and URI state are kept in the
 * ISRLoginDao set up by init, which must run before the other methods touch the DAO. Link handling
 * runs initUrlConf, then getUriParams and then onTempHuiJianAccount, sharing the instance fields
 * parsed from the URI, and ends with resetLogin picking the screen.
 */
package org.fenratia.huijian.business.srlogin.service;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.fenratia.galmevel.base.util.log.SRLog;
import com.fenratia.galmevel.common.http.okhttp.OkHttpUtils;
import com.fenratia.galmevel.common.http.okhttp.callback.GenericsCallback;
import com.fenratia.galmevel.common.http.okhttp.callback.JsonGenericsSerializator;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import okhttp3.Call;

import org.fenratia.huijian.business.jni.CryptoWrapperNative;
import org.fenratia.huijian.business.srlogin.dao.ISRLoginDao;
import org.fenratia.huijian.business.srlogin.dao.impl.SRLoginDaoimpl;
import org.fenratia.huijian.business.srlogin.util.HttpServiceImplFactory;
import org.fenratia.huijian.hd.basemodule.callback.RouterCallBack;
import org.fenratia.huijian.hd.basemodule.callback.RouterError;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.AuthInfo;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.LicenseRequestBean;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.LicenseResponseBean;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.LoginBean;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.RegisterBean;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.ResetPwdBean;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.SignLoginBean;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.UpdateUserBean;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.UrlConfInfo;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.UserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.VPNInfo;
import org.fenratia.huijian.hd.basemodule.entry.srregister.BaseBean;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.contant.ServerBusinessConfigure;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.util.ServerSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.contant.SRLoginBusinessConfigure;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.listener.IntentCallbackListener;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.service.ISRLoginBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.util.LoginSpUtil;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.MD5;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.huijian.hd.basemodule.util.ToolsUtil;
import org.fenratia.pub.PubLogUtil;

/**
 * Stateful service: the URI fields below outlive a call, so a later initUrlConf can see values
 * left by an earlier one whenever getUriParams does not overwrite them.
 */
public class SRLoginBusinessServiceImpl implements ISRLoginBusinessService {
    /**
     * 终端授权信息加密用的密钥
     */
    private static final String LICENSE_AES_KEY = "YOUR_LICENSE_AES_KEY";
    String TAG = SRLoginBusinessServiceImpl.class.getName();
    SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);
    /**
     * 上下文
     */
    private Context mContext;
    /**
     * 登录数据存取
     */
    ISRLoginDao isrLoginDao;

    /**
     * Link type parsed from the URI path: 0, 10, 11, 12 or 13 as chosen in initUrlConf, and
     * rewritten to 17 by getUriParams when a start or join link carries a token. getUriParams
     * dispatches on it and stores it inside UrlConfInfo.
     */
    private int TH_TYPE = 0;
    /**
     * Values read from the URI query by getUriParams and used to build UrlConfInfo. The token
     * field is read again by initUrlConf right after parsing to pick the branch.
     */
    private String MeetingNumber = "";
    private String pwd = "";
    private String appid = "";
    private String NickName = "";
    private String uid = "";
    private String Domain = "";
    private String secretKeyTh = "";
    private String token = "";

    @Override
    public void init(Context context) {
        this.mContext = context.getApplicationContext();
        if (isrLoginDao == null) {
            isrLoginDao = SRLoginDaoimpl.getInstance();
        }
    }

    /**
     * Routes VPN status messages to the DAO by tag; unknown tags are ignored. A null tag throws
     * NullPointerException from the String switch.
     */
    @Override
    public void handerMessage(String tag, String param) {
        switch (tag) {
            case "vpn_connect_success":
                if (isrLoginDao != null) {
                    // An empty payload only flips the status flag. A non-empty payload is parsed
                    // as VPNInfo JSON and stored together with the connected flag.
                    if (StringUtil.isEmptyOrNull(param)) {
                        isrLoginDao.setVPN_Status(true);
                    } else {
                        VPNInfo vpnInfo = GsonUtil.gsonToBean(param, VPNInfo.class);
                        isrLoginDao.setVpnInfo(vpnInfo, true);
                    }
                }
                break;
            case "vpn_connect_fail":
                if (isrLoginDao != null) {
                    isrLoginDao.setVPN_Status(false);
                }
                break;
        }
    }

    /**
     * 解析url配置的参数
     */
    @Override
    public void initUrlConf(String domain, Intent intent, boolean inUiConf, IntentCallbackListener listener) {
        // Picks the launch route from the intent URI: a null intent, a missing URI or an empty
        // path falls straight back to resetLogin. Otherwise the path selects TH_TYPE, getUriParams
        // stores the link data, and either resetLogin runs or, for a start or join link with a
        // token, the listener is told to jump directly. Any exception is caught and only printed,
        // so the listener may then get no call at all.
        try {

            // With no intent there is no link to parse, so the stored URL conference data from an
            // earlier launch is left untouched.
            if (intent == null) {
                PubLogUtil.writeToFile("", "SRLoginBusinessServiceImpl.....00....domain:" + domain);
                resetLogin(domain, inUiConf, listener);
                return;
            }
            Uri uri = intent.getData();
            if (uri != null) {
                log.E("initUrlConf:   " + uri.toString());
            }
            if (uri == null) {
                PubLogUtil.writeToFile("", "SRLoginBusinessServiceImpl.....11....domain:" + domain);
                resetLogin(domain, inUiConf, listener);
                return;
            }
            String path = uri.getPath();

            if (StringUtil.isEmptyOrNull(path)) {
                PubLogUtil.writeToFile("", "SRLoginBusinessServiceImpl.....22....domain:" + domain);
                //没有参数
                //在会议直接返回，进入会议中
                resetLogin(domain, inUiConf, listener);
                return;
            }
            PubLogUtil.writeToFile("", "SRLoginBusinessServiceImpl.....33....path:"+path);

            // The order of these tests matters, because contains() matches substrings: "/startApp"
            // also contains "start", so it must be checked first or it would be handled as a start
            // link. For example, path "/startApp" gives TH_TYPE 0 and path "/start" gives 10.
            if (path.contains("startApp")||path.contains("startapp")) {
                TH_TYPE = 0;
                getUriParams(uri);
                resetLogin(domain, inUiConf, listener);
            } else if (path.contains("start")) {
                TH_TYPE = 10;
                getUriParams(uri);
                // Without a token the link cannot stand in for a login, so the normal login
                // decision in resetLogin is used instead.
                if (StringUtil.isEmptyOrNull(token)) {
                    resetLogin(domain, inUiConf, listener);
                } else {
                    // With a token the normal login flow is skipped: jump code 2 when already in
                    // the UI, otherwise jump code 1. In both cases the boolean argument is true.
                    if (inUiConf) {
                        if (listener != null) {
                            PubLogUtil.writeToFile("", "SRLoginBusinessServiceImpl.....00.....onJumpActivity");
                            listener.onJumpActivity(2, true);
                        }
                    } else {
                        if (listener != null) {
                            PubLogUtil.writeToFile("", "SRLoginBusinessServiceImpl..........onJumpActivity.......当前会见的登录状态:"+isrLoginDao.getLoginStatus());
                            listener.onJumpActivity(1, true);
                        }
                    }
                }
            } else if (path.contains("join")) {
                // Join links behave exactly like start links here, except that the type is 11
                // before getUriParams runs.
                TH_TYPE = 11;
                getUriParams(uri);
                if (StringUtil.isEmptyOrNull(token)) {
                    resetLogin(domain, inUiConf, listener);
                } else {
                    if (inUiConf) {
                        if (listener != null) {
                            PubLogUtil.writeToFile("", "SRLoginBusinessServiceImpl..........onJumpActivity....到会中...");
                            listener.onJumpActivity(2, true);
                        }
                    } else {
                        if (listener != null) {
                            PubLogUtil.writeToFile("", "SRLoginBusinessServiceImpl..........onJumpActivity.......当前会见的登录状态:"+isrLoginDao.getLoginStatus());
                            listener.onJumpActivity(1, true);
                        }
                    }
                }
            } else if (path.contains("end")) {
                // End (12) and "jm" (13) links only record the link data; the screen choice is
                // always left to resetLogin.
                TH_TYPE = 12;
                getUriParams(uri);
                resetLogin(domain, inUiConf, listener);
            } else if (path.contains("jm")) {
                TH_TYPE = 13;
                getUriParams(uri);
                resetLogin(domain, inUiConf, listener);
            } else {
                // An unrecognised path keeps type 0 but skips getUriParams, so any stored
                // UrlConfInfo and the onTempHuiJianAccount step are not touched on this path.
                TH_TYPE = 0;
                resetLogin(domain, inUiConf, listener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 第三方账号登录，必填参数为空时回调失败并抛出异常
     *
     * @param domain          服务器地址
     * @param appId           appid
     * @param secretKey       登录接口秘钥
     * @param corporationCode 企业编码
     * @param username        用户名
     * @param userId          员工号
     * @param encryptionPwd   加密后的密码
     * @param userType        用户类型
     * @param sign            签名
     * @param callback        回调接口
     */
    @Override
    public void loginForShanghaiBank(String domain, String appId, String secretKey, String corporationCode,
                                     String username, String userId, String encryptionPwd, String userType, String sign, RouterCallBack callback) {
        // username, encryptionPwd and userType are not checked. Every other argument must be
        // non-empty, and if one is not, the callback first receives error 100 and then a
        // NullPointerException is thrown to the caller, so callers see both.
        if (StringUtil.isEmptyOrNull(domain) || StringUtil.isEmptyOrNull(appId) || StringUtil.isEmptyOrNull(secretKey)
                || StringUtil.isEmptyOrNull(corporationCode) || StringUtil.isEmptyOrNull(userId) || StringUtil.isEmptyOrNull(sign)) {
            RouterError error = new RouterError(100, "登录失败");
            callback.onRouterCallBackError(error);
            NullPointerException e = new NullPointerException("domain & appId & secretKey & corporationCode & userid & signstr can not be empty");
            throw e;
        }
        // The factory fills the request map. The loop below only builds a query-string copy of it
        // for the log, and the POST sends the map as form parameters.
        HashMap<String, String> map = new HashMap<>();
        HttpServiceImplFactory.getShanghaiBankParam(map, appId, secretKey, corporationCode, username, userId, encryptionPwd, userType, sign);
        String url = domain + "/user/login?";
        int i = map.size();
        // i equals map.size() only on the first key, so only the first pair is written without a
        // leading "&". For a map {a=1, b=2} this gives ".../user/login?a=1&b=2", in HashMap
        // iteration order.
        for (String key : map.keySet()) {
            if (i == map.size()) {
                url = url + key + "=" + map.get(key);
            } else {
                url = url + "&" + key + "=" + map.get(key);
            }
            i--;
        }
        log.E("开始登录:loginForShanghaiBank():utl:::" + url);
        // Shares the common login path, so a success stores the user in the DAO and sets login
        // status 2, just as reqLogin does.
        login(domain, map, callback);
    }

    /**
     * 第三方账号登录，必填参数为空时回调失败并抛出异常
     *
     * @param domain          服务器地址
     * @param appId           appid
     * @param secretKey       登录接口秘钥
     * @param corporationCode 企业编码
     * @param username        用户名
     * @param account         账号
     * @param callback        回调接口
     */
    @Override
    public void loginForEShiTong(String domain, String appId, String secretKey, String corporationCode,
                                 String username, String account, RouterCallBack callback) {
        // Same contract as loginForShanghaiBank: error callback, then a thrown
        // NullPointerException, when a required field is empty. username is optional.
        if (StringUtil.isEmptyOrNull(domain) || StringUtil.isEmptyOrNull(appId) || StringUtil.isEmptyOrNull(secretKey)
                || StringUtil.isEmptyOrNull(corporationCode) || StringUtil.isEmptyOrNull(account)) {
            RouterError error = new RouterError(100, "登录失败");
            callback.onRouterCallBackError(error);
            NullPointerException e = new NullPointerException("domain & appId & secretKey & corporationCode & account can not be empty");
            throw e;
        }
        // Parameters come from the EShiTong-specific factory method. Only the logged URL and the
        // map contents differ from the other login entry points.
        HashMap<String, String> map = new HashMap<>();
        HttpServiceImplFactory.getLoginForEShiTongParam(map, appId, secretKey, corporationCode, username, account);
        String url = domain + "/user/login?";
        int i = map.size();
        for (String key : map.keySet()) {
            if (i == map.size()) {
                url = url + key + "=" + map.get(key);
            } else {
                url = url + "&" + key + "=" + map.get(key);
            }
            i--;
        }
        log.E("开始登录:loginForEShiTong():utl:::" + url);
        login(domain, map, callback);
    }

    /**
     * Main account login. A null request or empty domain resets the DAO status to 0 and reports
     * error 100 without any network call.
     */
    @Override
    public void reqLogin(String domain, AuthInfo reqLoginInfo, RouterCallBack callback) {
        if (reqLoginInfo == null || StringUtil.isEmptyOrNull(domain)) {
            if (isrLoginDao != null) {
                isrLoginDao.setLoginStatus(0);
            }
            callback.onRouterCallBackError(new RouterError(100, "登录失败"));
            return;
        }
        // The request is stored in the DAO with flag 1 before the request is sent, so the DAO
        // holds it even if the login then fails.
        if (isrLoginDao != null) {
            isrLoginDao.setReqLoginInfo(reqLoginInfo, 1);
        }
        String appId = reqLoginInfo.getAppid();
        String secretKey = reqLoginInfo.getSecretKey();
        String type = reqLoginInfo.getType();
        String companyId = reqLoginInfo.getCompanyID();

        HashMap<String, String> map = new HashMap<>();
        HttpServiceImplFactory.getBaseParam(map, appId, secretKey, companyId, domain);
        // Type "6" selects the terminal parameter set (CPU, disk, MAC and UUID fields). Any other
        // or empty type uses account and password fields. The log lines mask only secretKey and
        // pwd.
        if (!StringUtil.isEmptyOrNull(type) && StringUtil.isSameString(type, "6")) {
            HttpServiceImplFactory.getUboxLoginParam(map, reqLoginInfo);
            log.E("SRLoginBusinessServiceImpl...ANDROID_TV....url=" + domain + "/user/login?"
                    + "appId=" + map.get("appId")
                    + "&secretKey=***"
                    + "&type=" + map.get("type")
                    + "&option.cpuNo=" + map.get("option.cpuNo")
                    + "&option.diskNo=" + map.get("option.diskNo")
                    + "&option.macAddr=" + map.get("option.macAddr")
                    + "&option.uuid=" + map.get("option.uuid")
                    + "&companyID=" + map.get("companyID")
                    + "&corporationCode=" + map.get("corporationCode"));
        } else {
            // Account, password, login type and AD domain are passed to the factory as given;
            // reqLogin applies no hashing of its own.
            HttpServiceImplFactory.getMobileLoginParam(map, reqLoginInfo.getAccount(), reqLoginInfo.getPwd(), type, reqLoginInfo.getLoginType(), reqLoginInfo.getAdDomain());
            log.E("SRLoginBusinessServiceImpl..HUIJIAN.....url=" + domain + "/user/login?"
                    + "appId=" + map.get("appId")
                    + "&account=" + map.get("account")
                    + "&pwd=***"
                    + "&type=" + map.get("type")
                    + "&corporationCode=" + map.get("corporationCode")
                    + "&companyID=" + map.get("companyID")
                    + "&loginType=" + map.get("loginType")
                    + "&adDomain=" + map.get("adDomain"));
        }
        login(domain, map, callback);
    }

    /**
     * Shared POST to domain + "/user/login" for all login entry points. The DAO status becomes 2
     * on success and 3 on every failure path listed below; the callback receives the UserInfo or a
     * RouterError.
     */
    private void login(String domain, HashMap<String, String> map, RouterCallBack callback) {
        try {
            String loginUrl = domain + "/user/login";
            // When StringUtil.isIP rejects the built URL, the call fails locally with error 2 and
            // status 3 and nothing is sent.
            if (!StringUtil.isIP(loginUrl)) {
                if (isrLoginDao != null) {
                    isrLoginDao.setLoginStatus(3);
                }
                log.E("登录失败：   33:   ");
                callback.onRouterCallBackError(new RouterError(2, "request url is error"));
                return;
            }

            // The response body is parsed into LoginBean by the JSON serializator, and the
            // callbacks run when the request completes, after login has already returned.
            OkHttpUtils.post().url(loginUrl).params(map).build().execute(new GenericsCallback<LoginBean>(new JsonGenericsSerializator()) {
                @Override
                public void onError(Call call, Exception e, int i) {

                    // Transport failures use the four-argument RouterError, which also carries the
                    // exception. The status is set to 3 before the callback runs, so the callback
                    // sees the failed state.
                    PubLogUtil.writeToFile("login", "登录失败.....errorCode:" + i + "， errMsg:" + e.getMessage());

                    if (isrLoginDao != null) {
                        isrLoginDao.setLoginStatus(3);
                    }
                    log.E("登录失败：   44:   ");
                    callback.onRouterCallBackError(new RouterError(-1, 2, e.getMessage(), e));
                }

                @Override
                public void onResponse(LoginBean loginBean, int i) {
                    log.E("SRLoginBusinessServiceImpl...........LoginBean=" + loginBean);
                    // A body that could not be parsed (null bean) counts as a failure with error
                    // 100 and status 3.
                    if (loginBean == null) {
                        if (isrLoginDao != null) {
                            isrLoginDao.setLoginStatus(3);
                        }
                        log.E("登录失败：   55:   ");
                        callback.onRouterCallBackError(new RouterError(100, "登录失败"));
                    } else {

                        PubLogUtil.writeToFile("login", "SRLoginBusinessServiceImpl...........LoginBean=" + loginBean.toString());

                        String code = loginBean.code;
                        if (code != null) {
                            // Success requires both the success code and a data section. A success
                            // code with null data still fails with error 100.
                            if (code.equals(SRLoginBusinessConfigure.HttpCode.HTTP_SUCCESS_CODE)) {
                                if (loginBean.data != null) {
                                    log.E("SRLoginBusinessServiceImpl..登录成功保存....CompanyID：" + loginBean.toString());
                                    // UserInfo is built from the response plus the domain. It is
                                    // saved with flag 2 and the status is set to 2 before the
                                    // callback, so listeners that query the DAO already see the
                                    // logged-in state.
                                    UserInfo userInfo = HttpServiceImplFactory.getLoginInfo(loginBean, domain);
                                    if (isrLoginDao != null) {
                                        isrLoginDao.setLoginInfo(userInfo, 2);
                                        isrLoginDao.setLoginStatus(2);
                                    }
                                    callback.onRouterCallBackResult(mContext, 200, userInfo);
                                } else {
                                    if (isrLoginDao != null) {
                                        isrLoginDao.setLoginStatus(3);
                                    }
                                    log.E("登录失败：   66:   ");
                                    callback.onRouterCallBackError(new RouterError(100, "登录失败"));
                                }

                            } else {
                                // Server-side rejection: errorCode is preferred over code as the
                                // RouterError number, together with the server message. For
                                // example code "1001" with errorCode null yields RouterError(1001,
                                // msg).
                                if (isrLoginDao != null) {
                                    isrLoginDao.setLoginStatus(3);
                                }
                                log.E("登录失败：   77:   ");
                                // Either field may be non-numeric text; Integer.valueOf then
                                // throws NumberFormatException, which is reported as error 102
                                // instead.
                                try {
                                    if (loginBean.errorCode == null) {
                                        callback.onRouterCallBackError(new RouterError(Integer.valueOf(code), loginBean.msg));
                                    } else {
                                        callback.onRouterCallBackError(new RouterError(Integer.valueOf(loginBean.errorCode), loginBean.msg));
                                    }
                                } catch (NumberFormatException e) {
                                    callback.onRouterCallBackError(new RouterError(102, "服务器字段错误"));
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            });

        } catch (Exception e) {
            if (isrLoginDao != null) {
                isrLoginDao.setLoginStatus(3);
            }
            log.E("登录失败：   00:   ");
            callback.onRouterCallBackError(new RouterError(102, e.getMessage()));
            e.printStackTrace();
        }
    }

    /**
     * Updates the user profile at domain + "/user/update". Unlike login it never touches the DAO;
     * on success it writes the changed fields through LoginSpUtil instead.
     */
    @Override
    public void updateUser(String domain, AuthInfo reqLoginInfo, RouterCallBack callback) {
        if (reqLoginInfo == null || StringUtil.isEmptyOrNull(domain)) {
            callback.onRouterCallBackError(new RouterError(100, "登录失败"));
            return;
        }
        String appId = reqLoginInfo.getAppid();
        String secretKey = reqLoginInfo.getSecretKey();
        String nickName = reqLoginInfo.getNickname();
        String token = reqLoginInfo.getToken();
        String type = reqLoginInfo.getType();
        String phone = reqLoginInfo.getPhone();
        String email = reqLoginInfo.getEmail();
        String pwd = reqLoginInfo.getPwd();


        HashMap<String, String> map = new HashMap<>();
        // The two-argument base overload is used here, so no company ID or domain goes into the
        // map, unlike reqLogin and register.
        HttpServiceImplFactory.getBaseParam(map, appId, secretKey);
        HttpServiceImplFactory.updateUser(map, token, phone, email, pwd, nickName);
        // Type "6" adds terminal-specific update fields on top of the ones already in the map.
        if (!StringUtil.isEmptyOrNull(type) && StringUtil.isSameString(type, "6")) {
            log.E("MineChangeUserFragment...updateUser...domain:" + domain + "/user/update" + "  getAuthInfoString:" + reqLoginInfo.getAuthInfoString());
            HttpServiceImplFactory.getUboxUpdateUserParam(map, token, nickName);
        }
        try {
            // Builds a logged copy of the request as a query string; the first key has no leading
            // "&", as in the login loop.
            String url = domain + "/user/update?";
            int i = map.size();
            for (String key : map.keySet()) {
                if (i == map.size()) {
                    url = url + key + "=" + map.get(key);
                } else {
                    url = url + "&" + key + "=" + map.get(key);
                }
                i--;
            }
            log.E("MineChangeUserFragment....更新用户信息：utl:::" + url);
            // Transport errors carry the exception via the four-argument RouterError, as in login.
            OkHttpUtils.post().url(domain + "/user/update").params(map).build().execute(new GenericsCallback<UpdateUserBean>(new JsonGenericsSerializator()) {
                @Override
                public void onError(Call call, Exception e, int i) {
                    callback.onRouterCallBackError(new RouterError(-1, 2, e.getMessage(), e));
                }

                @Override
                public void onResponse(UpdateUserBean updateUserBean, int i) {
                    log.E("HttpServiceImpl..MineChangeUserFragment...updateUserBean=" + updateUserBean);
                    if (updateUserBean == null) {
                        callback.onRouterCallBackError(new RouterError(100, "登录失败"));
                    } else {
                        String code = updateUserBean.code;
                        if (code != null) {
                            if (code.equals(SRLoginBusinessConfigure.HttpCode.HTTP_SUCCESS_CODE)) {
                                // Stores token, phone, suid, nickname and email only when the
                                // factory returned a UserInfo. The callback still gets 200 even if
                                // that UserInfo is null.
                                if (updateUserBean.data != null) {
                                    UserInfo userInfo = HttpServiceImplFactory.getUserInfo(updateUserBean);
                                    if (userInfo != null) {
                                        LoginSpUtil.getInstance().updateUserInfo(userInfo.getToken(),
                                                userInfo.getPhone(),
                                                userInfo.getSuid(),
                                                userInfo.getNickname(),
                                                userInfo.getEmail());
                                    }
                                    callback.onRouterCallBackResult(mContext, 200, userInfo);
                                } else {
                                    callback.onRouterCallBackError(new RouterError(100, "登录失败"));
                                }
                            } else {
                                // Rejections pass the numeric code with an empty message.
                                // Non-numeric codes become error 102.
                                try {
                                    if (updateUserBean.errorCode == null) {
                                        callback.onRouterCallBackError(new RouterError(Integer.valueOf(code), ""));
                                    } else {
                                        callback.onRouterCallBackError(new RouterError(Integer.valueOf(updateUserBean.errorCode), ""));
                                    }
                                } catch (NumberFormatException e) {
                                    callback.onRouterCallBackError(new RouterError(102, "服务器字段错误"));
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            callback.onRouterCallBackError(new RouterError(102, e.getMessage()));
            e.printStackTrace();
        }

    }

    /**
     * Changes conference attributes. The response is parsed as LoginBean, and UserInfo is built
     * from it as in login, but no login state is stored.
     */
    @Override
    public void updateConference(String domain, UrlConfInfo info, RouterCallBack callback) {
        if (info == null || StringUtil.isEmptyOrNull(domain)) {
            callback.onRouterCallBackError(new RouterError(100, "登录失败"));
            return;
        }
        String appid = info.getAppId();
        String token = info.getToken();
        String thirdConfId = info.getThirdConfId();
        String confCategory = info.getConfCategory();
        String confName = info.getConfName();

        HashMap<String, String> map = new HashMap<>();
        // The token, appId, third-party conference ID, category and name from UrlConfInfo are the
        // only request parameters; no base app parameters are added.
        HttpServiceImplFactory.getUpdateConferenceParam(map, token, appid, thirdConfId, confCategory, confName);
        try {
            String url = domain + "/conference/update?";
            int i = map.size();
            for (String key : map.keySet()) {
                if (i == map.size()) {
                    url = url + key + "=" + map.get(key);
                } else {
                    url = url + "&" + key + "=" + map.get(key);
                }
                i--;
            }
            log.E("修改会议属性：utl:::" + url);
            // Network errors use the two-argument RouterError with code 2, with no exception
            // attached.
            OkHttpUtils.post().url(domain + "/conference/update").params(map).build().execute(new GenericsCallback<LoginBean>(new JsonGenericsSerializator()) {
                @Override
                public void onError(Call call, Exception e, int i) {
                    callback.onRouterCallBackError(new RouterError(2, e.getMessage()));
                }

                @Override
                public void onResponse(LoginBean loginBean, int i) {
                    log.E("HttpServiceImpl.....updateUser=" + loginBean);
                    if (loginBean == null) {
                        callback.onRouterCallBackError(new RouterError(100, "修改失败"));
                    } else {
                        String code = loginBean.code;
                        if (code != null) {
                            if (code.equals(SRLoginBusinessConfigure.HttpCode.HTTP_SUCCESS_CODE)) {
                                if (loginBean.data != null) {
                                    // A success with data returns the built UserInfo. A success
                                    // code with null data fails with error 100.
                                    UserInfo userInfo = HttpServiceImplFactory.getLoginInfo(loginBean, domain);
                                    callback.onRouterCallBackResult(mContext, 200, userInfo);
                                } else {
                                    callback.onRouterCallBackError(new RouterError(100, "修改失败"));
                                }
                            } else {
                                try {
                                    if (loginBean.errorCode == null) {
                                        callback.onRouterCallBackError(new RouterError(Integer.valueOf(code), ""));
                                    } else {
                                        callback.onRouterCallBackError(new RouterError(Integer.valueOf(loginBean.errorCode), ""));
                                    }
                                } catch (NumberFormatException e) {
                                    callback.onRouterCallBackError(new RouterError(102, "服务器字段错误"));
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            callback.onRouterCallBackError(new RouterError(102, e.getMessage()));
            e.printStackTrace();
        }
    }

    /**
     * Registers either a mobile user or a terminal. A null request or empty domain fails with
     * error 100 before any hashing or network call.
     */
    @Override
    public void register(String domain, AuthInfo registerInfo, RouterCallBack callback) {
        if (registerInfo == null || StringUtil.isEmptyOrNull(domain)) {
            callback.onRouterCallBackError(new RouterError(100, "注册失败"));
            return;
        }
        String phone = registerInfo.getPhone();
        String appid = registerInfo.getAppid();
        String secretKey = registerInfo.getSecretKey();
        String nickName = registerInfo.getNickname();
        // The password is MD5-hashed here, so the factory and the server get only the hash; the
        // terminal branch does not send it.
        String pwd = MD5.getMD5Str(registerInfo.getPwd());
        int useIM = registerInfo.getUseIM();
        String type = registerInfo.getType();
        String uuid = registerInfo.getUuid();
        String macAddr = registerInfo.getMacAddr();
        String cpuNo = registerInfo.getCpuNo();
        String diskNo = registerInfo.getDiskNo();
        String companyId = registerInfo.getCompanyID();
        String corporationCode = registerInfo.getCorporationCode();
        log.E("Register....phone:" + phone + "    pwd:***" + "  appid:" + appid + "  nikename:" + nickName + "  useIM:" + useIM+" companyId: "+companyId);
        HashMap<String, String> map = new HashMap<>();
        HttpServiceImplFactory.getBaseParam(map, appid, secretKey, companyId, domain);
        String serviceApi = "/user/register";
        // Type "6" switches both the parameter set and the endpoint to "/terminal/register". Every
        // other type posts mobile fields to "/user/register".
        if (!StringUtil.isEmptyOrNull(type) && StringUtil.isSameString(type, "6")) {
            HttpServiceImplFactory.getUboxRegisterParam(map, cpuNo, diskNo, macAddr, uuid, nickName, corporationCode, domain);
            serviceApi = "/terminal/register";
        } else {
            HttpServiceImplFactory.getMobileRegisterParam(map, phone, nickName, pwd, String.valueOf(useIM));
        }
        try {
            String url = domain + serviceApi + "?";
            int i = map.size();
            for (String key : map.keySet()) {
                if (i == map.size()) {
                    url = url + key + "=" + map.get(key);
                } else {
                    url = url + "&" + key + "=" + map.get(key);
                }
                i--;
            }
            log.E("开始注册：utl:::" + url);
            OkHttpUtils.post().url(domain + serviceApi).params(map).build().execute(new GenericsCallback<RegisterBean>(new JsonGenericsSerializator()) {
                @Override
                public void onError(Call call, Exception e, int i) {
                    callback.onRouterCallBackError(new RouterError(2, e.getMessage()));
                }

                @Override
                public void onResponse(RegisterBean baseBean, int i) {
                    log.E("HttpServiceImpl.....Register=" + baseBean);
                    if (baseBean == null) {
                        callback.onRouterCallBackError(new RouterError(100, "注册失败"));
                    } else {
                        String code = baseBean.code;
                        // Only a non-null, non-success code is a rejection. A null code falls
                        // through to the data check, so a response with data but no code counts as
                        // a success.
                        if (code != null && !code.equals(SRLoginBusinessConfigure.HttpCode.HTTP_SUCCESS_CODE)) {
                            try {
                                if (baseBean.errorCode == null) {
                                    callback.onRouterCallBackError(new RouterError(Integer.valueOf(code), "注册账号非法"));
                                } else {
                                    callback.onRouterCallBackError(new RouterError(Integer.valueOf(baseBean.errorCode), "注册账号非法"));
                                }
                            } catch (NumberFormatException e) {
                                callback.onRouterCallBackError(new RouterError(102, "服务器字段错误"));
                                e.printStackTrace();
                            }
                        } else if (baseBean.data == null) {
                            callback.onRouterCallBackError(new RouterError(100, "注册失败"));
                        } else {
                            // The registered user is built from the response and returned with
                            // status 200; nothing is persisted here.
                            UserInfo info = HttpServiceImplFactory.getRegisterInfo(baseBean);
                            callback.onRouterCallBackResult(mContext, 200, info);
                        }
                    }
                }
            });
        } catch (Exception e) {
            callback.onRouterCallBackError(new RouterError(102, e.getMessage()));
            e.printStackTrace();
        }
    }

    /**
     * Changes a password at domain + "/user/resetpwd" using the token from the AuthInfo. A null
     * AuthInfo or empty domain fails with error 100.
     */
    @Override
    public void resetLoginPwd(String domain, AuthInfo resetPwdInfo, String phone, String userName, String oldPwd, String newPwd, RouterCallBack callback) {
        if (resetPwdInfo == null || StringUtil.isEmptyOrNull(domain)) {
            callback.onRouterCallBackError(new RouterError(100, "修改密码失败"));
            return;
        }
        String appid = resetPwdInfo.getAppid();
        String secretKey = resetPwdInfo.getSecretKey();
        String token = resetPwdInfo.getToken();
        // Both passwords are MD5-hashed before they go into the map; the old and new passwords are
        // sent only as hashes.
        String oldLoginpwd = MD5.getMD5Str(oldPwd);
        String newLoginpwd = MD5.getMD5Str(newPwd);
        HashMap<String, String> map = new HashMap<>();
        // An empty company ID is passed explicitly to the four-argument base overload.
        HttpServiceImplFactory.getBaseParam(map, appid, secretKey, "", domain);
        HttpServiceImplFactory.getMobileResetPwdParam(map, token, oldLoginpwd, newLoginpwd, phone, userName);
        try {
            log.E("重置密码....resetLoginPwd:" + domain + "/user/resetpwd");
            OkHttpUtils.post().url(domain + "/user/resetpwd").params(map).build().execute(new GenericsCallback<ResetPwdBean>(new JsonGenericsSerializator()) {
                @Override
                public void onError(Call call, Exception e, int i) {
                    callback.onRouterCallBackError(new RouterError(2, e.getMessage()));
                }

                @Override
                public void onResponse(ResetPwdBean baseBean, int i) {
                    log.E("HttpServiceImpl.....Register=" + baseBean);
                    if (baseBean == null) {
                        callback.onRouterCallBackError(new RouterError(100, "修改密码失败"));
                    } else {
                        String code = baseBean.code;
                        // As in register, a null code is not treated as a rejection, so any parsed
                        // body without a rejecting code succeeds.
                        if (code != null && !code.equals(SRLoginBusinessConfigure.HttpCode.HTTP_SUCCESS_CODE)) {
                            try {
                                if (baseBean.errorCode == null) {
                                    callback.onRouterCallBackError(new RouterError(Integer.valueOf(code), "修改密码失败"));
                                } else {
                                    callback.onRouterCallBackError(new RouterError(Integer.valueOf(baseBean.errorCode), "修改密码失败"));
                                }
                            } catch (NumberFormatException e) {
                                callback.onRouterCallBackError(new RouterError(102, "服务器字段错误"));
                                e.printStackTrace();
                            }
                        } else {
                            // The success result is newPwd exactly as the caller supplied it, not
                            // the hash that was sent.
                            callback.onRouterCallBackResult(mContext, 200, newPwd);
                        }
                    }
                }
            });

        } catch (Exception e) {
            callback.onRouterCallBackError(new RouterError(102, e.getMessage()));
            e.printStackTrace();
        }
    }


    /**
     * Thin DAO accessors: without init having set the DAO they return null, do nothing or return
     * false.
     */
    @Override
    public UrlConfInfo getUrlCofInfo() {
        if (isrLoginDao == null) {
            return null;
        }
        return isrLoginDao.getUrlCofInfo();
    }

    @Override
    public void setUrlCofInfo(UrlConfInfo urlCofInfo) {
        if (isrLoginDao == null) {
            return;
        }
        isrLoginDao.setUrlCofInfo(urlCofInfo);
    }

    @Override
    public boolean isFingerLogin(Context context) {
        if (isrLoginDao == null) {
            return false;
        }

        return isrLoginDao.isFingerLogin();
    }


    /**
     * Reads link query parameters for the current TH_TYPE, stores the resulting UrlConfInfo in the
     * DAO and then runs onTempHuiJianAccount. It returns before all of this when the URI or the
     * DAO is null, leaving the fields from earlier calls as they were.
     */
    private void getUriParams(Uri uri) {
        if (uri == null || isrLoginDao == null) {
            return;
        }
        switch (TH_TYPE) {
            case 10:
            // Start and join links share parsing; every query value may be absent, in which case
            // getQueryParameter yields null.
            case 11: {
                appid = uri.getQueryParameter("appid");
                MeetingNumber = uri.getQueryParameter("meetingnumber");
                NickName = uri.getQueryParameter("nickname");
                pwd = uri.getQueryParameter("pwd");
                uid = uri.getQueryParameter("uid");
                Domain = uri.getQueryParameter("domain");
                secretKeyTh = uri.getQueryParameter("secretKey");
                token = uri.getQueryParameter("token");
                StringUtil.getSplitStr(MeetingNumber, "@");
                // Fallback chain: a missing appid takes BaseConfiguration.appId, and a missing
                // secretKey then takes that appid. For example, a link with neither gives both the
                // configured app ID.
                if (StringUtil.isEmptyOrNull(appid)) {
                    appid = BaseConfiguration.appId;
                }
                // This check runs after the appid fallback, so secretKeyTh never falls back to an
                // empty appid unless the configured one is empty too.
                if (StringUtil.isEmptyOrNull(secretKeyTh)) {
                    secretKeyTh = appid;
                }
                log.E("SRLoginBusinessServiceImpl......开始会议/加入会议...token："+token+"  NickName:"+NickName+"  uid:"+uid);
                // A token turns either link type into 17, and a missing nickname or uid is
                // replaced with generated values, so the temporary account always has both.
                // Without a token the type stays 10 or 11.
                if (TH_TYPE == 10) {
                    if (!StringUtil.isEmptyOrNull(token)) {
                        TH_TYPE = 17;
                        if (StringUtil.isEmptyOrNull(NickName)) {
                            NickName = LoginSpUtil.getInstance().randomNickName();
                        }
                        if (StringUtil.isEmptyOrNull(uid)) {
                            uid = LoginSpUtil.getInstance().randomUid();
                        }
                    }
                } else if (TH_TYPE == 11) {
                    if (!StringUtil.isEmptyOrNull(token)) {
                        TH_TYPE = 17;
                        if (StringUtil.isEmptyOrNull(NickName)) {
                            NickName = LoginSpUtil.getInstance().randomNickName();
                        }
                        if (StringUtil.isEmptyOrNull(uid)) {
                            uid = LoginSpUtil.getInstance().randomUid();
                        }
                    }
                }

                // Holds the full link data, including the possibly updated type.
                // onTempHuiJianAccount reads this stored object back from the DAO.
                UrlConfInfo urlConfInfo = new UrlConfInfo(MeetingNumber, pwd, appid, NickName, uid, Domain, secretKeyTh, token, TH_TYPE);
                if (isrLoginDao != null) {
                    isrLoginDao.setUrlCofInfo(urlConfInfo);
                }
                break;
            }
            // End links keep only the meeting number and the type.
            case 12: {
                log.E("SRLoginBusinessServiceImpl......结束会议...");
                MeetingNumber = uri.getQueryParameter("meetingnumber");
                UrlConfInfo urlConfInfo = new UrlConfInfo(MeetingNumber, TH_TYPE);
                if (isrLoginDao != null) {
                    isrLoginDao.setUrlCofInfo(urlConfInfo);

                }
                break;
            }
            // getQueryParameter already decodes once; the extra URLDecoder pass decodes the id a
            // second time. A missing id makes URLDecoder.decode throw NullPointerException, which
            // is caught, and then no UrlConfInfo is stored.
            case 13: {
                try {

                    MeetingNumber = URLDecoder.decode(uri.getQueryParameter("id"), "UTF-8");
                    pwd = uri.getQueryParameter("pwd");
                    Domain = uri.getQueryParameter("domain");
                    log.E("SRLoginBusinessServiceImpl......连接入会...MeetingNumber:" + MeetingNumber + "  pwd:" + pwd + "  TH_TYPE:" + TH_TYPE );
                    UrlConfInfo urlConfInfo = new UrlConfInfo(MeetingNumber, pwd, TH_TYPE);
                    urlConfInfo.setDoMain(Domain);
                    if (isrLoginDao != null) {
                        isrLoginDao.setUrlCofInfo(urlConfInfo);

                    }

                } catch (UnsupportedEncodingException | NullPointerException e) {
                    e.printStackTrace();
                }
                break;
            }
            // Any other type, including 0 from a startApp link, clears the stored link data, so
            // onTempHuiJianAccount then returns at once.
            default: {
                log.E("SRLoginBusinessServiceImpl.....沒有会议....");
                if (isrLoginDao != null) {
                    isrLoginDao.setUrlCofInfo(null);
                }
                break;
            }
        }
        // Runs for every type that reaches the switch, but acts only when the stored type is 17.
        onTempHuiJianAccount();
    }

    /**
     * 重启登录
     */
    private void resetLogin(String domain, boolean inUI, IntentCallbackListener listener) {
        // Chooses the next screen through listener.onJumpActivity. In the UI it always sends 2,
        // true. Otherwise it decides from the DAO login status and, for status 2, may start an
        // automatic login whose result decides the jump. When the listener is null, no jump is
        // sent.
        if (inUI) {
            log.E("SRLoginBusinessServiceImpl.....当前正在会议中，需要返回会议中....onJumpActivity");
            if (listener != null) {
                listener.onJumpActivity(2, true);
            }
        } else {
            // -1 stands in for an absent DAO and matches neither 2 nor 1, so it takes the final
            // branch.
            int loginState = -1;
            if (isrLoginDao != null) {
                loginState = isrLoginDao.getLoginStatus();
            }
            log.E("SRLoginBusinessServiceImpl::resetLogin....loginState:" + loginState);
            // Status 2 is the value login stores after a successful login, and only this case can
            // lead to an automatic login.
            if (loginState == 2) {
                boolean isFingerLogin = false;
                if (isrLoginDao != null) {
                    isFingerLogin = isrLoginDao.isFingerLogin();
                }
                log.E("SRLoginBusinessServiceImpl.....是否有指纹登录....isFinger:" + isFingerLogin + "  domain:" + domain);
                // Fingerprint login goes straight to jump 0 without any automatic login.
                if (isFingerLogin) {
                    if (listener != null) {
                        listener.onJumpActivity(0, false);
                    }
                } else {
                    // In sign-login mode the again-state flag is cleared and the jump is 1, false,
                    // without any network call.
                    if (ToolsUtil.isSignLogin()) {
                        log.E("SRLoginBusinessServiceImpl.....单点登录，不能自动登录.......ShareUtil....");
                        LoginSpUtil.getInstance().setAgainState(false);
                        if (listener != null) {
                            listener.onJumpActivity(1, false);
                        }
                    } else {
                        // Automatic login uses the domain and credentials saved in preferences,
                        // not the domain argument, which is only logged.
                        String sp_doMain = ServerSpUtil.getInstance().getSharePreferDoMain();
                        AuthInfo loginInfo = LoginSpUtil.getInstance().getAutoLoginInfo();
                        String account = "";
                        String pwd = "";
                        if (loginInfo != null) {
                            account = loginInfo.getAccount();
                            pwd = loginInfo.getPwd();
                        }
                        // Any missing account, password or configured app ID aborts the automatic
                        // login with jump 0, false.
                        if (StringUtil.isEmptyOrNull(account) || StringUtil.isEmptyOrNull(pwd) || StringUtil.isEmptyOrNull(BaseConfiguration.appId)) {
                            log.E("SRLoginBusinessServiceImpl.....4040....参数有空值...onJumpActivity");
                            if (listener != null) {
                                listener.onJumpActivity(0, false);
                            }
                            return;
                        }
                        // The login itself is delegated to the listener. Success calls
                        // setProbeInfo before jumping 1, true; an error jumps 0, false.
                        if (listener != null) {
                            listener.onHJLogin(sp_doMain, loginInfo, new RouterCallBack() {
                                @Override
                                public void onRouterCallBackResult(Context context, int status, Object... result) {
                                    log.E("SRLoginBusinessServiceImpl.....77....onJumpActivity..");
                                    if (listener != null) {
                                        listener.setProbeInfo();
                                        listener.onJumpActivity(1, true);
                                    }
                                }

                                @Override
                                public void onRouterCallBackError(RouterError routerError) {
                                    log.E("SRLoginBusinessServiceImpl.....88....onJumpActivity");
                                    if (listener != null) {
                                        listener.onJumpActivity(0, false);
                                    }
                                }
                            });
                        }
                    }
                }
            } else {
                // Status 1 gets jump 0, false without an automatic login attempt.
                if (loginState == 1) {
                    if (listener != null) {
                        listener.onJumpActivity(0, false);
                    }
                } else {
                    log.E("SRLoginBusinessServiceImpl.....66....onJumpActivity...listener：" + listener + "  isLoadingGetVersionConfig;" + ServerBusinessConfigure.Load.isLoadingGetVersionConfig);
                    // Any other status: while the version-config load flag is set the jump is -1,
                    // otherwise it is 0; the boolean argument is false either way.
                    if (ServerBusinessConfigure.Load.isLoadingGetVersionConfig) {
                        if (listener != null) {
                            listener.onJumpActivity(-1, false);
                        }
                    } else {
                        if (listener != null) {
                            listener.onJumpActivity(0, false);
                        }
                    }
                }
            }
        }
    }

    /**
     * 终端授权
     *
     * @param domain 域名
     */
    @Override
    public void terminalLicenceAuthorize(String domain, LicenseRequestBean licenseRequestBean, RouterCallBack callback) {
        // A null request fails with 619 at once. Exceptions thrown synchronously inside
        // requestLicenseAuthorize, for example during encryption or request building, are also
        // reported as 619 with their message.
        if (licenseRequestBean == null) {
            callback.onRouterCallBackError(new RouterError(619, "请求无效"));
            return;
        }
        // The domain argument is not used further; the licence request goes to the URL held in the
        // request's sign field.
        try {

            requestLicenseAuthorize(licenseRequestBean, callback);
        } catch (Exception e) {
            callback.onRouterCallBackError(new RouterError(619, e.getMessage()));
            e.printStackTrace();

        }
    }

    /**
     * 加密终端信息后向sign中的授权地址发起授权请求，成功后保存返回的license内容
     */
    private void requestLicenseAuthorize(LicenseRequestBean licenseRequestBean, RouterCallBack callback) {
        // sign is used twice: as the POST URL and as the prefix of the signed value that is sent.
        String sign = licenseRequestBean.getSign();

        // Only fac_number gets an empty-string default before encryption; the other IDs are passed
        // to encryptAES as returned by the getters.
        String fac_number = licenseRequestBean.getFac_number() == null ? "" : licenseRequestBean.getFac_number();
        String cpu_id = licenseRequestBean.getCpu_id();
        String disk_id = licenseRequestBean.getDisk_id();
        String uu_id = licenseRequestBean.getUu_id();
        // Each field is encrypted separately with the same LICENSE_AES_KEY through the native
        // wrapper, and fac_type is turned into a string by concatenation first.
        fac_number = CryptoWrapperNative.encryptAES(LICENSE_AES_KEY, fac_number);
        String fac_type = CryptoWrapperNative.encryptAES(LICENSE_AES_KEY, "" + licenseRequestBean.getFac_type());
        cpu_id = CryptoWrapperNative.encryptAES(LICENSE_AES_KEY, cpu_id);
        disk_id = CryptoWrapperNative.encryptAES(LICENSE_AES_KEY, disk_id);
        uu_id = CryptoWrapperNative.encryptAES(LICENSE_AES_KEY, uu_id);
        // The timestamp is 14 digits: four-digit year, then month, day, 24-hour hour, minute and
        // second, each two digits, in the device's default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        String date = format.format(new Date(System.currentTimeMillis()));
        // The signed value is sign + "-" + timestamp, for example sign "S" gives "S-" followed by
        // the 14 digits. It is encrypted afterwards with the same key.
        String finalSign = sign + "-" + date;
        log.E("terminalLicenceAuthorize...未加密:" + licenseRequestBean.toString() + "...\nfinalSign:" + finalSign);
        PubLogUtil.writeToFile("", "terminalLicenceAuthorize...未加密:" + licenseRequestBean.toString() + "...\nfinalSign:" + finalSign);
        finalSign = CryptoWrapperNative.encryptAES(LICENSE_AES_KEY, finalSign);
        String logMsg = "terminalLicenceAuthorize...加密后....\n" + "fac_number:" + fac_number
                + "\nfac_type:" + fac_type + "\ncpu_id:" + cpu_id
                + "\ndisk_id:" + disk_id + "\nuu_id:" + uu_id + "\nsign:" + finalSign;
        log.E(logMsg);
        PubLogUtil.writeToFile("", logMsg);
        HashMap<String, String> map = new HashMap<>();
        // The map holds only the encrypted values.
        HttpServiceImplFactory.getLicenseAuthorizeParam(map, fac_number, fac_type, cpu_id, disk_id, uu_id, finalSign);
        log.E("terminalLicenceAuthorize...开始授权请求：activateUrl:::" + sign);
        PubLogUtil.writeToFile("", "terminalLicenceAuthorize...开始授权请求：activateUrl:::" + sign);
        // The callbacks report 619 for transport errors and empty bodies.
        OkHttpUtils.post().url(sign).params(map).build().execute(new GenericsCallback<LicenseResponseBean>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int i) {
                callback.onRouterCallBackError(new RouterError(619, e.getMessage()));
                log.E("terminalLicenceAuthorize...onError...请求无效：" + e.getMessage());

                PubLogUtil.writeToFile("", "terminalLicenceAuthorize...onError...请求无效：" + e.getMessage());
            }

            @Override
            public void onResponse(LicenseResponseBean licenseResponseBean, int i) {
                log.E("HttpServiceImpl.....terminalLicenceAuthorize:" + licenseResponseBean);

                PubLogUtil.writeToFile("", "HttpServiceImpl.....terminalLicenceAuthorize:" + licenseResponseBean);
                // A null parsed body is treated as an invalid request, 619.
                if (licenseResponseBean == null) {
                    callback.onRouterCallBackError(new RouterError(619, "请求无效"));
                } else {
                    String code = licenseResponseBean.code;
                    // errorCode here is the numeric value of code, not of the response's errorCode
                    // field, and it is computed before the null check on code.
                    Integer errorCode = Integer.valueOf(licenseResponseBean.code);
                    // A non-success code is a rejection. When the response's errorCode field is
                    // null the code itself is reported with a generic message.
                    if (code != null && !code.equals(SRLoginBusinessConfigure.HttpCode.HTTP_SUCCESS_CODE)) {
                        try {
                            if (licenseResponseBean.errorCode == null) {
                                callback.onRouterCallBackError(new RouterError(Integer.valueOf(code), "请求无效"));
                            } else {
                                // When the errorCode field is present, the numeric code picks a
                                // fixed message: 610 to 621 and 625 for device, vendor or
                                // authorisation-time problems, 303 for a server error.
                                if (errorCode == 610) {
                                    callback.onRouterCallBackError(new RouterError(errorCode, "厂商编码为空"));
                                } else if (errorCode == 611) {
                                    callback.onRouterCallBackError(new RouterError(errorCode, "设备类型为空"));
                                } else if (errorCode == 612) {
                                    callback.onRouterCallBackError(new RouterError(errorCode, "CPU序列号为空"));
                                } else if (errorCode == 613) {
                                    callback.onRouterCallBackError(new RouterError(errorCode, "硬盘序列号为空"));
                                } else if (errorCode == 614) {
                                    callback.onRouterCallBackError(new RouterError(errorCode, "设备UUID为空"));
                                } else if (errorCode == 615) {
                                    callback.onRouterCallBackError(new RouterError(errorCode, "参数sign为空"));
                                } else if (errorCode == 616) {
                                    callback.onRouterCallBackError(new RouterError(errorCode, "厂商编码不存在"));
                                } else if (errorCode == 617) {
                                    callback.onRouterCallBackError(new RouterError(errorCode, "厂商设备类型不存在"));
                                } else if (errorCode == 618) {
                                    callback.onRouterCallBackError(new RouterError(errorCode, "厂商无剩余点数激活"));
                                } else if (errorCode == 619) {
                                    callback.onRouterCallBackError(new RouterError(errorCode, "请求无效"));
                                } else if (errorCode == 620) {
                                    callback.onRouterCallBackError(new RouterError(errorCode, "授权时间未到"));
                                } else if (errorCode == 303) {
                                    callback.onRouterCallBackError(new RouterError(errorCode, "服务器错误"));
                                } else if (errorCode == 621) {
                                    callback.onRouterCallBackError(new RouterError(errorCode, "延期设备不存在"));
                                } else if (errorCode == 625) {
                                    callback.onRouterCallBackError(new RouterError(errorCode, "授权时间已过期"));
                                }
                            }
                        } catch (NumberFormatException e) {
                            callback.onRouterCallBackError(new RouterError(619, "请求无效"));
                            e.printStackTrace();
                        }
                    } else if (licenseResponseBean.data == null) {
                        callback.onRouterCallBackError(new RouterError(619, "请求无效"));
                    } else {
                        // On success the licence content from data is saved through the DAO before
                        // the callback, which receives the whole response bean with status 200.
                        String content = licenseResponseBean.data.content;
                        isrLoginDao.saveLicenseContent(content);

                        if (callback != null) {
                            callback.onRouterCallBackResult(mContext, 200, licenseResponseBean);
                            PubLogUtil.writeToFile("", "terminalLicenceAuthorize...存储license返回的加密数据到本地license文件");
                        }
                    }
                }
            }
        });
    }

    /**
     * 通过链接入会时，备份当前账号信息，并将链接中的临时账号信息保存为登录信息
     */
    @Override
    public void onTempHuiJianAccount() {
        // Switches the stored identity to the temporary account from a tokened link. The link's
        // data is read back from the DAO, so getUriParams must have stored it first; only type 17
        // acts.
        UrlConfInfo urlCofInfo = getUrlCofInfo();
        if (urlCofInfo == null) {
            return;
        }
        if (urlCofInfo != null) {
            int thCode = urlCofInfo.getType();
            if (thCode == 17) {
                String meetId = urlCofInfo.getConfId();
                String domain = urlCofInfo.getDoMain();
                log.E("onTempHuiJianAccount....ShareUtil.......设置urlCofInfo:" + GsonUtil.gsonString(urlCofInfo));
                // When the link has a conference ID but no domain, the stored domain is used and
                // is also saved as the backup domain.
                if (!TextUtils.isEmpty(meetId) && StringUtil.isEmptyOrNull(domain)) {
                    domain = ServerSpUtil.getInstance().getSharePreferDoMain();
                    log.E("onTempHuiJianAccount....ShareUtil.......设置000000000000...doMain:" + domain);
                    ServerSpUtil.getInstance().onSaveCorrectDoMain(domain);
                } else {
                    // Otherwise the stored domain is backed up as it is and used only when the
                    // link gave no domain. Both branches back up the stored domain before it is
                    // overwritten below.
                    String rdomain = ServerSpUtil.getInstance().getSharePreferDoMain();
                    if (StringUtil.isEmptyOrNull(domain)) {
                        domain = rdomain;
                    }
                    log.E("onTempHuiJianAccount....ShareUtil.......设置000000000000...rDoMain:" + rdomain + "    doMain：" + domain);
                    ServerSpUtil.getInstance().onSaveCorrectDoMain(rdomain);
                }
                // The active domain becomes the link domain, or the previous one when the link had
                // none.
                ServerSpUtil.getInstance().setSharePreferDoMain(domain);

                // The sign-login JSON is built from the link values and only logged.
                SignLoginBean signLoginBean = new SignLoginBean(domain, urlCofInfo.getUid(), urlCofInfo.getToken(), urlCofInfo.getNickName(), urlCofInfo.getAppId(), urlCofInfo.getSecretKeyTh());
                String json = GsonUtil.gsonString(signLoginBean);
                log.E("onTempHuiJianAccount....ShareUtil.......设置单点登录的服务器地址...json:" + json);

                // The current account fields are read and backed up before any of them are
                // overwritten; in the reverse order the backup would hold the temporary account.
                String nikeName = LoginSpUtil.getInstance().getLoginNikeName();
                String suid = LoginSpUtil.getInstance().getLoginSuid();
                String token = LoginSpUtil.getInstance().getLoginToken();
                String conf = LoginSpUtil.getInstance().getExclusiveConf();
                String confName = LoginSpUtil.getInstance().getExclusiveConfName();
                String phone = LoginSpUtil.getInstance().getPhone();
                String email = LoginSpUtil.getInstance().getEmail();
                String department = LoginSpUtil.getInstance().getDepartment();
                String duty = LoginSpUtil.getInstance().getDuty();
                String account = LoginSpUtil.getInstance().getAccount();
                LoginSpUtil.getInstance().onSaveCorrectAccountInfo(nikeName, token, suid, conf, confName, phone, email, department, duty, account);

                log.E("setLoginToken....2222.....token:" + urlCofInfo.getToken());
                // The link's nickname, token and uid become the logged-in identity.
                LoginSpUtil.getInstance().setLoginNikeName(urlCofInfo.getNickName());
                LoginSpUtil.getInstance().setLoginToken(urlCofInfo.getToken());
                LoginSpUtil.getInstance().setLoginSuid(urlCofInfo.getUid());

                // Profile fields the link does not provide are blanked so no data from the real
                // account remains under the temporary identity.
                LoginSpUtil.getInstance().setExclusiveConf("");
                LoginSpUtil.getInstance().setExclusiveConfName("");
                LoginSpUtil.getInstance().setPhone("");
                LoginSpUtil.getInstance().setEmail("");
                LoginSpUtil.getInstance().setDepartment("");
                LoginSpUtil.getInstance().setDuty("");
                LoginSpUtil.getInstance().setAccount("");
                // Sets the again-state flag to true, while resetLogin clears it in sign-login
                // mode.
                LoginSpUtil.getInstance().setAgainState(true);
            }
        }


    }

    /**
     * 获取验证码
     */
    @Override
    public void getSmsCode(String domain, String companyId, String appid, String clientid, String phone, RouterCallBack callback) {
        // appid and phone are not validated; domain, company ID and client ID must be non-empty or
        // error 100 is reported.
        if (StringUtil.isEmptyOrNull(domain) || StringUtil.isEmptyOrNull(companyId) || StringUtil.isEmptyOrNull(clientid)) {
            callback.onRouterCallBackError(new RouterError(100, "获取验证码失败"));
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        HttpServiceImplFactory.getSmsCodeParam(map, companyId, appid, clientid, phone);
        try {
            String smsUrl = domain + "/user/sendSmsCode";
            // The same isIP URL check as login, but the failure carries an empty message.
            if (!StringUtil.isIP(smsUrl)) {
                callback.onRouterCallBackError(new RouterError(2, ""));
                return;
            }
            // Builds a query-string copy of the request only for the log line; the POST below
            // sends the map itself.
            String url = smsUrl + "?";
            int i = map.size();
            for (String key : map.keySet()) {
                if (i == map.size()) {
                    url = url + key + "=" + map.get(key);
                } else {
                    url = url + "&" + key + "=" + map.get(key);
                }
                i--;
            }
            log.E("SRLoginBusinessServiceImpl.......getSmsCode....utl:" + url);
            OkHttpUtils.post().url(smsUrl).params(map).build().execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
                @Override
                public void onError(Call call, Exception e, int i) {
                    callback.onRouterCallBackError(new RouterError(2, e.getMessage()));
                }

                @Override
                public void onResponse(BaseBean baseBean, int i) {
                    log.E("SRRegisterBusinessServiceImpl......getSmsCode.....baseBean=" + baseBean);
                    if (baseBean == null) {
                        callback.onRouterCallBackError(new RouterError(100, "获取验证码失败"));
                    } else {
                        String code = baseBean.code;
                        if (code != null) {
                            // A success reports status 200 with an empty string. Rejections report
                            // the numeric code or errorCode, and non-numeric values become 102.
                            if (code.equals(SRLoginBusinessConfigure.HttpCode.HTTP_SUCCESS_CODE)) {
                                callback.onRouterCallBackResult(mContext, 200, "");
                            } else {
                                try {
                                    if (baseBean.errorCode == null) {
                                        callback.onRouterCallBackError(new RouterError(Integer.valueOf(code), "连接服务器失败"));
                                    } else {
                                        callback.onRouterCallBackError(new RouterError(Integer.valueOf(baseBean.errorCode), "连接服务器失败"));
                                    }
                                } catch (NumberFormatException e) {
                                    callback.onRouterCallBackError(new RouterError(102, "服务器字段错误"));
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            callback.onRouterCallBackError(new RouterError(102, e.getMessage()));
            e.printStackTrace();
        }
    }
}
