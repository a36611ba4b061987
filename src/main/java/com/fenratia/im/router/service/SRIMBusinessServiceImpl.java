/*
 * Decodes each JSON string that rmmservice_2 returns with Gson and reports the outcome through the
 * caller's RouterCallBack, either as a result with code 200 and a bean or as a RouterError.
 * Messaging calls share one envelope check. IMBaseEntry must have no err and a non-empty response,
 * and IMBaseResponse must hold status 200 or 201, before msg is decoded. Roster calls read a code
 * field instead. init must run first, since it supplies the Context passed to callbacks and the
 * login DAO. RMM_LoginV2 and RMM_LoginV3 set the server URL, log in, store the user, refresh the
 * own-user record and open the roster database before reporting success.
 */
package com.fenratia.im.router.service;

import android.content.Context;
import android.util.Base64;

import com.fenratia.im.router.dao.ISRIMLoginDao;
import com.fenratia.im.router.dao.impl.SRIMLoginDaoimpl;
import com.fenratia.im.router.util.IMBusinessUtil;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.HashMap;

import com.google.gson.Gson;
import org.fenratia.huijian.hd.basemodule.callback.RouterCallBack;
import org.fenratia.huijian.hd.basemodule.callback.RouterError;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.im.IMAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.ResponseEntry;
import org.fenratia.huijian.hd.basemodule.entry.sraddress.ContactsBean;
import org.fenratia.huijian.hd.basemodule.entry.sraddress.SearchContactsBean;
import org.fenratia.huijian.hd.basemodule.entry.srim.IMBaseEntry;
import org.fenratia.huijian.hd.basemodule.entry.srim.IMBaseResponse;
import org.fenratia.huijian.hd.basemodule.entry.srim.IMLoginInfoBean;
import org.fenratia.huijian.hd.basemodule.entry.srim.channel.AllChannelListEntry;
import org.fenratia.huijian.hd.basemodule.entry.srim.channel.AllChannelMemberEntry;
import org.fenratia.huijian.hd.basemodule.entry.srim.channel.ChannelEntry;
import org.fenratia.huijian.hd.basemodule.entry.srim.channel.ChannelMemberEntry;
import org.fenratia.huijian.hd.basemodule.entry.srim.message.AllPostsBean;
import org.fenratia.huijian.hd.basemodule.entry.srim.message.ChannelPostsBean;
import org.fenratia.huijian.hd.basemodule.entry.srim.message.PostsBean;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.AuthInfo;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.UserInfo;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.util.ServerSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srimbusiness.contant.SRIMBusinessConfigure;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srimbusiness.service.ISRIMBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.contant.SRLoginBusinessConfigure;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.util.LoginSpUtil;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.JsonUtil;
import org.fenratia.huijian.hd.basemodule.util.MD5;
import org.fenratia.huijian.hd.basemodule.util.SM4Utils;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.pub.PubLogUtil;

import rmmservice.rmmservice_2;

/**
 * Holds no per-call state beyond its three fields. Each method gets its rmmservice_2 reply as a
 * return value and invokes the callback before it returns, so results arrive on the calling
 * thread.
 */
public class SRIMBusinessServiceImpl implements ISRIMBusinessService {
    /**
     * Set only by init and handed unchanged to every onRouterCallBackResult. The V2 and V3 logins
     * also use it to find the app files directory, so calling them before init throws inside their
     * try and ends in the 102 error path.
     */
    private Context mContext;
    /**
     * Logger tagged with this class name, at the level set by BaseAppConfigure.LOG_LEVE. Most
     * methods write raw replies and parameters through E.
     */
    SRLog log = new SRLog(SRIMBusinessServiceImpl.class.getName(), BaseAppConfigure.LOG_LEVE);

    /**
     * Login state store, taken as a singleton in init. The login methods write credentials, user
     * info and numeric status codes to it, and RMM_SR_GetMe writes the IM login bean.
     */
    private ISRIMLoginDao isrimLoginDao;


    /**
     * Must be called before any other method. It captures the Context used for callbacks and file
     * paths and binds the shared SRIMLoginDaoimpl instance.
     */
    @Override
    public void init(Context context) {
        this.mContext = context;
        isrimLoginDao = SRIMLoginDaoimpl.getInstance();
    }

    /**
     * Older login path that sends name and password straight to rmmservice_2.RMM_Login and, on
     * success, decodes msg as an IMLoginInfoBean. Unlike V2 and V3, it does not set the server URL
     * or touch the login status. It calls the DAO without a null check, so init must already have
     * run.
     */
    @Override
    public void RMM_Login(String loginName, String loginPsw,
                          RouterCallBack routerCallBack) {
        log.E("getMeetDetailInfo....login_id:" + loginName);
        try {
            // The reply is one JSON string. The outer object is decoded first, and its response
            // and msg fields are themselves JSON strings decoded in later steps.
            String memberInfo = rmmservice_2.RMM_Login(loginName, loginPsw);
            log.E("IM.....loginData:" + memberInfo);
            IMBaseEntry imBaseEntry = new Gson().fromJson(memberInfo, IMBaseEntry.class);
            // Shared envelope rule: the reply fails when it did not decode, carries a non-empty
            // err, or has an empty response. Gson returns null for a null or empty string, and the
            // first test catches that case.
            if (imBaseEntry == null || !StringUtil.isEmptyOrNull(imBaseEntry.getErr())
                    || StringUtil.isEmptyOrNull(imBaseEntry.getResponse())) {
                log.E(".......IM  IM 登录：Err：" + imBaseEntry.getErr());
                if (routerCallBack != null) {
                    // On envelope failure, the error code and text come from msg through
                    // IMBusinessUtil.getErrorCode and getErrorMsg, not from err.
                    routerCallBack.onRouterCallBackError(new RouterError(IMBusinessUtil.getErrorCode(imBaseEntry.getMsg()), IMBusinessUtil.getErrorMsg(imBaseEntry.getMsg())));
                }
                return;
            }
            // The response field is decoded on its own to get the server status and, when the
            // status is not a success, an error object whose message is reported.
            IMBaseResponse baseResponse = new Gson().fromJson(imBaseEntry.getResponse(), IMBaseResponse.class);
            log.E("Im...login....response：" + baseResponse.getStatusCode());
            // Both 200 and 201 count as success. Any other status, for example 403, takes the else
            // branch and reports code 100 with the server's error message.
            if (baseResponse.getStatusCode() == 200 || baseResponse.getStatusCode() == 201) {
                log.E("IM.....imBaseEntry.getMsg():" + imBaseEntry.getMsg());
                // Here msg passes through JsonUtil.stringToJsonStr before decoding, whereas V2 and
                // V3 decode msg as it stands.
                String stringJson = JsonUtil.stringToJsonStr(imBaseEntry.getMsg());
                log.E("IM.....stringJson:" + stringJson);
                IMLoginInfoBean loginInfoBean = new Gson().fromJson(stringJson, IMLoginInfoBean.class);
                if (loginInfoBean != null) {
                    if (routerCallBack != null) {
                        // The callback fires before the bean is saved. A listener that reads the
                        // DAO inside onRouterCallBackResult therefore sees the state from before
                        // this login.
                        routerCallBack.onRouterCallBackResult(mContext, 200, loginInfoBean);
                    }
                    isrimLoginDao.setIMLoginInfo(loginInfoBean);
                } else {
                    if (routerCallBack != null) {
                        // A null bean after a good status is reported as code 100 with empty text.
                        routerCallBack.onRouterCallBackError(new RouterError(100, ""));
                    }
                }
            } else {
                if (routerCallBack != null) {
                    routerCallBack.onRouterCallBackError(new RouterError(100, baseResponse.getError().getMessage()));
                }
            }
        } catch (Exception e) {
            if (routerCallBack != null) {
                // Here any exception, a Gson syntax error included, is reported with
                // SRIMBusinessConfigure.HttpCode.HTTP_ERROR_CODE. The V2 and V3 logins use 102 for
                // the same case.
                routerCallBack.onRouterCallBackError(new RouterError(SRIMBusinessConfigure.HttpCode.HTTP_ERROR_CODE, e.getMessage()));
            }
            e.printStackTrace();

        }
    }

    //新登录方法
    @Override
    public void RMM_LoginV2(String url, AuthInfo authInfo, RouterCallBack routerCallBack) {
        // Missing AuthInfo or an empty URL fails before any request: the DAO status is set to 0
        // and code 100 is reported with the login-failed text. Every later failure in this method
        // sets status 3 instead.
        if (authInfo == null || StringUtil.isEmptyOrNull(url)) {
            if (isrimLoginDao != null) {
                isrimLoginDao.setLoginStatus(0);
            }

            if (routerCallBack != null) {
                routerCallBack.onRouterCallBackError(new RouterError(100, "登录失败"));
            }
            return;
        }
        // RMM_InitApiUrl hands the URL and the saved proxy company ID to rmmservice_2 before the
        // login request. The same url is used again below for RosterInitDB.
        RMM_InitApiUrl(url);
        if(isrimLoginDao!=null){
            // The credentials are saved with marker 1 before the network call, so they stay stored
            // even when the login later fails.
            isrimLoginDao.setReqLoginInfo(authInfo,1);
        }
        String type = authInfo.getType();
        // The request body is a flat map serialised to one JSON string. appId, secretKey,
        // companyid and type go into every request, and the remaining keys depend on type.
        HashMap<String, Object> params = new HashMap<>();
        params.put("appId", authInfo.getAppid());
        params.put("secretKey", authInfo.getSecretKey());
        params.put("companyid", authInfo.getCompanyID());
        params.put("type", type);
        // Type "6" sends corporationCode and the cpu, disk, MAC and UUID values, with no account
        // or password. Any other type, including null or empty, takes the account branch.
        if (!StringUtil.isEmptyOrNull(type) && StringUtil.isSameString(type, "6")) {
            params.put("corporationCode", authInfo.getCorporationCode());
            params.put("option_cpuNo", authInfo.getCpuNo());
            params.put("option_diskNo", authInfo.getDiskNo());
            params.put("option_macAddr", authInfo.getMacAddr());
            params.put("option_uuid", authInfo.getUuid());
        } else {
            params.put("account", authInfo.getAccount());
            // On this path the password is sent as the digest from MD5.getMD5Str, not as entered.
            params.put("password", MD5.getMD5Str(authInfo.getPwd()));
        }

        // GsonUtil.gsonString turns the map into the single string argument that RMM_LoginV2
        // expects. The order of keys plays no part here.
        String stringParam = GsonUtil.gsonString(params);
        try {
            String loginData = rmmservice_2.RMM_LoginV2(url, stringParam);
            log.E("IM.....新登录方法:" + loginData);
            IMBaseEntry imBaseEntry = new Gson().fromJson(loginData, IMBaseEntry.class);
            // Any envelope failure after the request was made sets status 3 before the error is
            // reported.
            if (imBaseEntry == null || !StringUtil.isEmptyOrNull(imBaseEntry.getErr())
                    || StringUtil.isEmptyOrNull(imBaseEntry.getResponse())) {
                if (isrimLoginDao != null) {
                    isrimLoginDao.setLoginStatus(3);
                }
                log.E(".......IM  IM 新登录方法：Err：" + imBaseEntry.getErr());
                if (routerCallBack != null) {
                    routerCallBack.onRouterCallBackError(new RouterError(IMBusinessUtil.getErrorCode(imBaseEntry.getMsg()), IMBusinessUtil.getErrorMsg(imBaseEntry.getMsg())));
                }
                return;
            }
            // From here the status rule is the one in RMM_Login: 200 or 201 continues to decode
            // msg, and anything else reports code 100.
            IMBaseResponse baseResponse = new Gson().fromJson(imBaseEntry.getResponse(), IMBaseResponse.class);
            log.E("Im...新登录方法....response：" + baseResponse.getStatusCode());
            if (baseResponse.getStatusCode() == 200 || baseResponse.getStatusCode() == 201) {
                log.E("IM....新登录方法.imBaseEntry.getMsg():" + imBaseEntry.getMsg());
                // msg is decoded as UserInfo directly, without the stringToJsonStr step that
                // RMM_Login uses.
                String stringJson = imBaseEntry.getMsg();
                log.E("IM.....新登录方法stringJson:" + stringJson);
                UserInfo userInfo = new Gson().fromJson(stringJson, UserInfo.class);
                if (userInfo != null) {
                    if (isrimLoginDao != null) {
                        // The user is stored with marker 2 before the follow-up calls, so
                        // RMM_SR_GetMe and the roster setup run with the new login already
                        // recorded.
                        isrimLoginDao.setLoginInfo(userInfo,2);
                    }

                    // Refreshes the own-user record. RMM_SR_GetMe catches and only logs its own
                    // failures, so a failure there does not stop this login.
                    RMM_SR_GetMe();
                    // The roster database file is the app's internal files directory plus
                    // IMAppConfigure.im_contacts_download_path.
                    String database_file = mContext.getFilesDir().getAbsolutePath() + IMAppConfigure.im_contacts_download_path;
                    String suid = userInfo.getSuid();
                    // Opens the roster database for this server URL and the user's suid. If this
                    // throws, the catch below reports 102 and sets status 3 after setLoginInfo has
                    // already run.
                    rmmservice_2.RosterInitDB(database_file, url, suid);

                    if (routerCallBack != null) {
                        // Success is reported last, so the caller hears of it only after the
                        // roster database call has returned.
                        routerCallBack.onRouterCallBackResult(mContext, 200, userInfo);
                    }
                } else {
                    if (isrimLoginDao != null) {
                        isrimLoginDao.setLoginStatus(3);
                    }

                    if (routerCallBack != null) {
                        // A null UserInfo after a good status sets status 3 and reports code 100
                        // with empty text, as the RMM_Login path does.
                        routerCallBack.onRouterCallBackError(new RouterError(100, ""));
                    }
                }
            } else {
                if (isrimLoginDao != null) {
                    isrimLoginDao.setLoginStatus(3);
                }

                if (routerCallBack != null) {
                    routerCallBack.onRouterCallBackError(new RouterError(100, baseResponse.getError().getMessage()));
                }
            }
        } catch (Exception e) {
            if (isrimLoginDao != null) {
                // Exceptions, such as a Gson syntax error or a failure in the roster setup, set
                // status 3 and report 102 with the exception message.
                isrimLoginDao.setLoginStatus(3);
            }

            log.E("登录失败：   11:   ");
            if (routerCallBack != null) {
                routerCallBack.onRouterCallBackError(new RouterError(102, e.getMessage()));
            }
            e.printStackTrace();

        }

    }


    /**
     * Follows the RMM_LoginV2 flow with two additions. In the account branch, loginType picks how
     * the password is encoded. The stserver array in msg is flattened into one string on the
     * UserInfo before it is stored.
     */
    @Override
    public void RMM_LoginV3(String url, AuthInfo authInfo, RouterCallBack routerCallBack) {

        if (authInfo == null || StringUtil.isEmptyOrNull(url)) {
            if (isrimLoginDao != null) {
                // As in RMM_LoginV2, missing input sets status 0 and sends no request. autoLoginV3
                // relies on this when no saved login exists.
                isrimLoginDao.setLoginStatus(0);
            }

            if (routerCallBack != null) {
                routerCallBack.onRouterCallBackError(new RouterError(100, "登录失败"));
            }
            return;
        }
        RMM_InitApiUrl(url);
        if(isrimLoginDao!=null){
            isrimLoginDao.setReqLoginInfo(authInfo,1);
        }
        String type = authInfo.getType();
        HashMap<String, Object> params = new HashMap<>();
        params.put("appId", authInfo.getAppid());
        params.put("secretKey", authInfo.getSecretKey());
        params.put("companyid", authInfo.getCompanyID());
        params.put("type", type);
        if (!StringUtil.isEmptyOrNull(type) && StringUtil.isSameString(type, "6")) {
            params.put("corporationCode", authInfo.getCorporationCode());
            params.put("option_cpuNo", authInfo.getCpuNo());
            params.put("option_diskNo", authInfo.getDiskNo());
            params.put("option_macAddr", authInfo.getMacAddr());
            params.put("option_uuid", authInfo.getUuid());
        } else {
            params.put("account", authInfo.getAccount());
            // loginType "0" adds loginType and the domain from LoginSpUtil.getLoginADDomain, and
            // sends the password SM4-encrypted rather than hashed.
            if (!StringUtil.isEmptyOrNull(authInfo.getLoginType()) && authInfo.getLoginType().equals("0")) {
                //0:AD域登录
                params.put("loginType", "0");
                params.put("adDomain", LoginSpUtil.getInstance().getLoginADDomain());
                // SM4Utils.encryptCBC gets the password and key bytes. The key is the account
                // after SM4Utils.setAccountLen, converted by getBytes() in the platform default
                // charset.
                String encryPwd = SM4Utils.encryptCBC(authInfo.getPwd(), SM4Utils.setAccountLen(authInfo.getAccount()).getBytes());
                params.put("password", encryPwd);
            } else if (!StringUtil.isEmptyOrNull(authInfo.getLoginType()) && authInfo.getLoginType().equals("4")) {
                //4:短信验证码登录
                params.put("smsCode", authInfo.getSmsCode());
                // loginType "4" adds the SMS code, the first-login flag and the loginType value
                // itself.
                params.put("isFirstLogin", authInfo.getIsFirstLogin());
                params.put("loginType", authInfo.getLoginType());
                // The password bytes are Base64 encoded. Base64.DEFAULT ends its output with a
                // line break, which trim removes. For example, the bytes of "ab" encode to "YWI="
                // plus a newline, and "YWI=" is sent.
                params.put("password", Base64.encodeToString(authInfo.getPwd().getBytes(), Base64.DEFAULT).trim());
            } else {
                // Any other loginType, null or empty included, uses the same MD5 digest as
                // RMM_LoginV2.
                params.put("password", MD5.getMD5Str(authInfo.getPwd()));
            }

        }

        String stringParam = GsonUtil.gsonString(params);
        try {
            // The same envelope and status checks as RMM_LoginV2 follow, and only the UserInfo
            // handling differs.
            String loginData = rmmservice_2.RMM_LoginV3(url, stringParam);
            log.E("reqLoginV3.......会见新登录方法：loginData:" + loginData);

            IMBaseEntry imBaseEntry = new Gson().fromJson(loginData, IMBaseEntry.class);
            if (imBaseEntry == null || !StringUtil.isEmptyOrNull(imBaseEntry.getErr())
                    || StringUtil.isEmptyOrNull(imBaseEntry.getResponse())) {
                if (isrimLoginDao != null) {
                    isrimLoginDao.setLoginStatus(3);
                }
                if (routerCallBack != null) {
                    routerCallBack.onRouterCallBackError(new RouterError(IMBusinessUtil.getErrorCode(imBaseEntry.getMsg()), IMBusinessUtil.getErrorMsg(imBaseEntry.getMsg())));
                }
                return;
            }
            IMBaseResponse baseResponse = new Gson().fromJson(imBaseEntry.getResponse(), IMBaseResponse.class);
            if (baseResponse.getStatusCode() == 200 || baseResponse.getStatusCode() == 201) {
                String stringJson = imBaseEntry.getMsg();
                // The stserver value is read from msg as a JSON array by key and turned into a
                // String[] by StringUtil.getJsonArray before UserInfo is decoded.
                String[] stringArray = StringUtil.getJsonArray(JsonUtil.getJsonArrayByKey(stringJson, "stserver"));

                UserInfo userInfo = new Gson().fromJson(stringJson, UserInfo.class);
                if (userInfo != null) {
                    // The array and "/" go to StringUtil.getArrayStr, and the result replaces
                    // whatever StServer value Gson decoded from msg.
                    userInfo.setStServer(StringUtil.getArrayStr(stringArray, "/"));
                }
                // The log expression checks for a null UserInfo, so this line cannot throw before
                // the null check that follows.
                log.E("reqLoginV3.....新登录方法userInfo:" + GsonUtil.gsonString(userInfo) + "   stringArray:" + GsonUtil.gsonString(stringArray) + "  getStServer:" + (userInfo == null ? null : userInfo.getStServer()));
                if (userInfo != null) {
                    if (isrimLoginDao != null) {
                        isrimLoginDao.setLoginInfo(userInfo,2);
                    }

                    // From here the sequence matches RMM_LoginV2: store the user, refresh the
                    // own-user record, open the roster database, then report success.
                    RMM_SR_GetMe();
                    String database_file = mContext.getFilesDir().getAbsolutePath() + IMAppConfigure.im_contacts_download_path;
                    String suid = userInfo.getSuid();
                    rmmservice_2.RosterInitDB(database_file, url, suid);

                    if (routerCallBack != null) {
                        routerCallBack.onRouterCallBackResult(mContext, 200, userInfo);
                    }
                } else {
                    if (isrimLoginDao != null) {
                        isrimLoginDao.setLoginStatus(3);
                    }

                    if (routerCallBack != null) {
                        routerCallBack.onRouterCallBackError(new RouterError(100, ""));
                    }
                }
            } else {
                if (isrimLoginDao != null) {
                    isrimLoginDao.setLoginStatus(3);
                }

                if (routerCallBack != null) {
                    routerCallBack.onRouterCallBackError(new RouterError(100, baseResponse.getError().getMessage()));
                }
            }
        } catch (Exception e) {
            if (isrimLoginDao != null) {
                // Exceptions set status 3 and report 102, the same as in RMM_LoginV2.
                isrimLoginDao.setLoginStatus(3);
            }

            log.E("登录失败：   22:   ");
            if (routerCallBack != null) {
                routerCallBack.onRouterCallBackError(new RouterError(102, e.getMessage()));
            }
            e.printStackTrace();

        }
    }

    /**
     * 自动登录
     *
     * @param url
     * @param routerCallBack
     */
    @Override
    public void autoLoginV3(String url, RouterCallBack routerCallBack) {
        // Replays the saved credentials. The AuthInfo from LoginSpUtil.getAutoLoginInfo goes
        // through RMM_LoginV3 unchanged, so when no login is saved the call ends with status 0 and
        // code 100.
        AuthInfo authInfo = LoginSpUtil.getInstance().getAutoLoginInfo();
        RMM_LoginV3(url, authInfo, routerCallBack);
    }

    /**
     * Asks rmmservice_2 to log out and only logs the reply. It takes no callback, does not change
     * the DAO status, and catches exceptions by printing them.
     */
    @Override
    public void RMM_Logout() {
        log.E("toIMLoginOut....");
        try {
            String responseData = rmmservice_2.RMM_Logout();
            log.E("IM.....LoginOut:" + responseData);
            IMBaseEntry imBaseEntry = new Gson().fromJson(responseData, IMBaseEntry.class);
            if (imBaseEntry == null || !StringUtil.isEmptyOrNull(imBaseEntry.getErr())
                    || StringUtil.isEmptyOrNull(imBaseEntry.getResponse())) {
                log.E(".......IM  IM LoginOut：Err：" + imBaseEntry.getErr());
                return;
            }
            IMBaseResponse baseResponse = new Gson().fromJson(imBaseEntry.getResponse(), IMBaseResponse.class);
            log.E("Im...LoginOut....response：" + baseResponse.getStatusCode());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Passes singleData through to rmmservice_2 unchanged. Nothing is checked or returned, and
     * this method catches no exceptions.
     */
    @Override
    public void RMM_SingleLogin(String singleData) {
        rmmservice_2.RMM_SingleLogin(singleData);
    }

    /**
     * 获取自己信息
     */
    @Override
    public void RMM_SR_GetMe() {
        // Fetches the signed-in user's own record and saves it to the DAO as an IMLoginInfoBean.
        // It reports nothing and returns quietly on any failure, so the login methods that call it
        // carry on regardless.
        try {

            String responseData = rmmservice_2.RMM_SR_GetMe();
            log.E(".......IM  获取自己信息：" + responseData);
            IMBaseEntry imBaseEntry = new Gson().fromJson(responseData, IMBaseEntry.class);
            if (imBaseEntry == null || !StringUtil.isEmptyOrNull(imBaseEntry.getErr())
                    || StringUtil.isEmptyOrNull(imBaseEntry.getResponse())) {
                log.E(".......IM  获取自己信息：Err：" + imBaseEntry.getErr());
                return;
            }
            IMBaseResponse baseResponse = new Gson().fromJson(imBaseEntry.getResponse(), IMBaseResponse.class);
            log.E("Im...获取自己信息....response：" + baseResponse.getStatusCode());
            if (baseResponse.getStatusCode() == 200 || baseResponse.getStatusCode() == 201) {
                String stringJson = imBaseEntry.getMsg();
                log.E("IM...获取自己信息..stringJson:" + stringJson);
                // msg is decoded as it stands, without stringToJsonStr, and the result is stored
                // even when Gson yields null for an empty msg.
                IMLoginInfoBean loginInfoBean = new Gson().fromJson(stringJson, IMLoginInfoBean.class);
                if (isrimLoginDao != null) {
                    isrimLoginDao.setIMLoginInfo(loginInfoBean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 获取聊天列表
     *
     * @param routerCallBack
     */
    @Override
    public void RMM_SR_GetChannelsForMeForDefaultTeam(String user_id,
                                                      RouterCallBack routerCallBack) {
        // Lists the user's channels for the default team as an AllChannelListEntry. From this
        // method on, the callback is called without a null check, so callers must pass one.
        log.E("RMM_SR_GetChannelsForMeForDefaultTeam....user_id:" + user_id);
        try {
            String responseData = rmmservice_2.RMM_SR_GetChannelsForMeForDefaultTeam(user_id);
            IMBaseEntry imBaseEntry = new Gson().fromJson(responseData, IMBaseEntry.class);
            if (imBaseEntry == null || !StringUtil.isEmptyOrNull(imBaseEntry.getErr())
                    || StringUtil.isEmptyOrNull(imBaseEntry.getResponse())) {
                log.E(".......IM  获取聊天列表：Err：" + imBaseEntry.getErr());
                // Envelope failures in the messaging methods report code 100 with the err text,
                // not the msg-based codes that the login methods use.
                routerCallBack.onRouterCallBackError(new RouterError(100, imBaseEntry.getErr()));
                return;
            }
            IMBaseResponse baseResponse = new Gson().fromJson(imBaseEntry.getResponse(), IMBaseResponse.class);
            log.E("Im...获取聊天列表....response：" + baseResponse.getStatusCode());
            if (baseResponse.getStatusCode() == 200 || baseResponse.getStatusCode() == 201) {
                log.E("IM...获取聊天列表..imBaseEntry.getMsg():" + imBaseEntry.getMsg());
                String stringJson = imBaseEntry.getMsg();
                // An empty msg decodes to null and is reported as code 100 with empty text.
                // Otherwise the entry is passed on as decoded.
                AllChannelListEntry allChannelListEntry = new Gson().fromJson(stringJson, AllChannelListEntry.class);
                if (allChannelListEntry != null) {
                    routerCallBack.onRouterCallBackResult(mContext, 200, allChannelListEntry);
                } else {
                    routerCallBack.onRouterCallBackError(new RouterError(100, ""));
                }
            } else {
                routerCallBack.onRouterCallBackError(new RouterError(100, baseResponse.getError().getMessage()));
            }
        } catch (Exception e) {
            // Exceptions here report 102 with the exception message.
            routerCallBack.onRouterCallBackError(new RouterError(102, e.getMessage()));
            e.printStackTrace();
        }

    }

    /**
     * 默认获取聊天消息
     *
     * @param channel_id
     * @param routerCallBack
     */
    @Override
    public void RMM_SR_GetPostsForChannelByDefaultCount(String channel_id, RouterCallBack routerCallBack) {
        // Loads the default number of recent posts for a channel as a ChannelPostsBean. An empty
        // raw reply or an empty msg means no messages and is reported with code 1, which callers
        // can tell apart from code 100 errors.
        log.E("getPostsForChannel....channel_id:" + channel_id);
        try {
            String responseData = rmmservice_2.RMM_SR_GetPostsForChannelByDefaultCount(channel_id);
            log.E("IM.....获取聊天消息:" + responseData);
            // This check runs before Gson, so an empty reply gets code 1 instead of the envelope
            // failure path.
            if (StringUtil.isEmptyOrNull(responseData)) {
                routerCallBack.onRouterCallBackError(new RouterError(1, "暂无聊天消息"));
                return;
            }
            IMBaseEntry imBaseEntry = new Gson().fromJson(responseData, IMBaseEntry.class);
            if (imBaseEntry == null || !StringUtil.isEmptyOrNull(imBaseEntry.getErr())
                    || StringUtil.isEmptyOrNull(imBaseEntry.getResponse())) {
                log.E(".......IM  获取聊天消息：Err：" + imBaseEntry.getErr());
                routerCallBack.onRouterCallBackError(new RouterError(100, imBaseEntry.getErr()));
                return;
            }
            IMBaseResponse baseResponse = new Gson().fromJson(imBaseEntry.getResponse(), IMBaseResponse.class);
            if (baseResponse.getStatusCode() == 200 || baseResponse.getStatusCode() == 201) {
                String stringJson = imBaseEntry.getMsg();
                // A good status with an empty msg is also treated as no messages and gets code 1.
                if (!StringUtil.isEmptyOrNull(stringJson)) {
                    ChannelPostsBean channelPostsBean = new Gson().fromJson(stringJson, ChannelPostsBean.class);
                    if (channelPostsBean != null) {
                        routerCallBack.onRouterCallBackResult(mContext, 200, channelPostsBean);
                    } else {
                        routerCallBack.onRouterCallBackError(new RouterError(100, ""));
                    }
                } else {
                    routerCallBack.onRouterCallBackError(new RouterError(1, "暂无聊天消息"));
                }
            } else {
                routerCallBack.onRouterCallBackError(new RouterError(100, baseResponse.getError().getMessage()));
            }
        } catch (Exception e) {
            routerCallBack.onRouterCallBackError(new RouterError(102, e.getMessage()));
            e.printStackTrace();
        }

    }

    /**
     * 按数目获取聊天消息
     *
     * @param channel_id
     * @param callBack
     */
    @Override
    public void RMMSRGetPostsForChannelByCount(String channel_id, int count, RouterCallBack callBack) {
        // Same flow as the default-count method, but with an explicit count, and the posts decode
        // as AllPostsBean rather than ChannelPostsBean. count is passed on without any range
        // check.
        log.E("getPostsForChannel....channel_id:" + channel_id + ".....count:" + count);
        try {
            String responseData = rmmservice_2.RMMSRGetPostsForChannelByCount(channel_id, count);
            log.E("IM.....获取聊天消息:" + responseData);
            if (StringUtil.isEmptyOrNull(responseData)) {
                callBack.onRouterCallBackError(new RouterError(1, "暂无聊天消息"));
                return;
            }
            IMBaseEntry imBaseEntry = new Gson().fromJson(responseData, IMBaseEntry.class);
            if (imBaseEntry == null || !StringUtil.isEmptyOrNull(imBaseEntry.getErr())
                    || StringUtil.isEmptyOrNull(imBaseEntry.getResponse())) {
                log.E(".......IM  获取聊天消息：Err：" + imBaseEntry.getErr());
                callBack.onRouterCallBackError(new RouterError(100, imBaseEntry.getErr()));
                return;
            }
            IMBaseResponse baseResponse = new Gson().fromJson(imBaseEntry.getResponse(), IMBaseResponse.class);
            log.E("Im...获取聊天消息....response：" + baseResponse.getStatusCode());
            if (baseResponse.getStatusCode() == 200 || baseResponse.getStatusCode() == 201) {
                log.E("IM..获取聊天消息...imBaseEntry.getMsg():" + imBaseEntry.getMsg());
                String stringJson = imBaseEntry.getMsg();
                if (!StringUtil.isEmptyOrNull(stringJson)) {
                    // A non-empty msg that still decodes to null, such as the JSON text null, is
                    // reported as code 100 with empty text.
                    AllPostsBean allPostsBean = new Gson().fromJson(stringJson, AllPostsBean.class);
                    if (allPostsBean != null) {
                        callBack.onRouterCallBackResult(mContext, 200, allPostsBean);
                    } else {
                        callBack.onRouterCallBackError(new RouterError(100, ""));
                    }
                } else {
                    callBack.onRouterCallBackError(new RouterError(1, "暂无聊天消息"));
                }
            } else {
                callBack.onRouterCallBackError(new RouterError(100, baseResponse.getError().getMessage()));
            }
        } catch (Exception e) {
            callBack.onRouterCallBackError(new RouterError(102, e.getMessage()));
            e.printStackTrace();
        }

    }


    /**
     * 根据会议号按数目获取聊天消息
     *
     * @param thirdConfId 会议
     * @param callBack
     */
    @Override
    public void RMMSRGetPostsForChannelByConfIdCount(String thirdConfId, int count, RouterCallBack callBack) {
        // Works like RMMSRGetPostsForChannelByCount, but the channel is chosen by the conference
        // ID thirdConfId. It returns AllPostsBean, with codes 1, 100 and 102 used as in that
        // method.
        log.E("getPostsForChannel....thirdConfId:" + thirdConfId + ".....count:" + count);
        try {
            String responseData = rmmservice_2.RMMSRGetPostsForChannelByConfIdCount(thirdConfId, count);
            log.E("IM.....获取会中聊天消息:" + responseData);
            if (StringUtil.isEmptyOrNull(responseData)) {
                callBack.onRouterCallBackError(new RouterError(1, "暂无聊天消息"));
                return;
            }
            IMBaseEntry imBaseEntry = new Gson().fromJson(responseData, IMBaseEntry.class);
            if (imBaseEntry == null || !StringUtil.isEmptyOrNull(imBaseEntry.getErr())
                    || StringUtil.isEmptyOrNull(imBaseEntry.getResponse())) {
                log.E(".......IM  获取会中聊天消息：Err：" + imBaseEntry.getErr());
                callBack.onRouterCallBackError(new RouterError(100, imBaseEntry.getErr()));
                return;
            }
            IMBaseResponse baseResponse = new Gson().fromJson(imBaseEntry.getResponse(), IMBaseResponse.class);
            log.E("Im...获取会中聊天消息....response：" + baseResponse.getStatusCode());
            if (baseResponse.getStatusCode() == 200 || baseResponse.getStatusCode() == 201) {
                log.E("IM..获取会中聊天消息...imBaseEntry.getMsg():" + imBaseEntry.getMsg());
                String stringJson = imBaseEntry.getMsg();
                if (!StringUtil.isEmptyOrNull(stringJson)) {
                    AllPostsBean allPostsBean = new Gson().fromJson(stringJson, AllPostsBean.class);
                    if (allPostsBean != null) {
                        callBack.onRouterCallBackResult(mContext, 200, allPostsBean);
                    } else {
                        callBack.onRouterCallBackError(new RouterError(100, ""));
                    }
                } else {
                    callBack.onRouterCallBackError(new RouterError(1, "暂无聊天消息"));
                }
            } else {
                callBack.onRouterCallBackError(new RouterError(100, baseResponse.getError().getMessage()));
            }
        } catch (Exception e) {
            callBack.onRouterCallBackError(new RouterError(102, e.getMessage()));
            e.printStackTrace();
        }
    }

    /**
     * 退出群聊
     */
    @Override
    public void RMMSRLeaveChannel() {
        // Takes no channel argument and no callback. The reply is only logged, and every failure,
        // an empty reply included, ends in a silent return.
        log.E("RMMSRLeaveChannel....:");
        try {
            String responseData = rmmservice_2.RMMSRLeaveChannel();
            log.E("IM.....退出群聊:" + responseData);
            if (StringUtil.isEmptyOrNull(responseData)) {
                return;
            }
            IMBaseEntry imBaseEntry = new Gson().fromJson(responseData, IMBaseEntry.class);
            if (imBaseEntry == null || !StringUtil.isEmptyOrNull(imBaseEntry.getErr())
                    || StringUtil.isEmptyOrNull(imBaseEntry.getResponse())) {
                log.E(".......IM  退出群聊：Err：" + imBaseEntry.getErr());
                return;
            }
            IMBaseResponse baseResponse = new Gson().fromJson(imBaseEntry.getResponse(), IMBaseResponse.class);
            log.E("Im...退出群聊....response：" + baseResponse.getStatusCode());
            if (baseResponse.getStatusCode() == 200 || baseResponse.getStatusCode() == 201) {
                log.E("IM..退出群聊...imBaseEntry.getMsg():" + imBaseEntry.getMsg());
                imBaseEntry.getMsg();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建群聊
     *
     * @param usersNameJSONArray
     * @param routerCallBack
     */
    @Override
    public void RMM_SR_CreateChannelForDefaultTeam(String usersNameJSONArray,
                                                   RouterCallBack routerCallBack) {
        // Creates a group channel in the default team from a JSON array of user names and returns
        // a ChannelEntry. In the three channel-creation methods, exceptions report code 100 rather
        // than 102.
        log.E("createChannelForDefaultTeam....userNames:" + usersNameJSONArray);
        try {
            String channelData = rmmservice_2.RMM_SR_CreateChannelForDefaultTeam(usersNameJSONArray);
            log.E(".......IM  创建群聊：" + channelData);
            IMBaseEntry imBaseEntry = new Gson().fromJson(channelData, IMBaseEntry.class);
            if (imBaseEntry == null || !StringUtil.isEmptyOrNull(imBaseEntry.getErr())
                    || StringUtil.isEmptyOrNull(imBaseEntry.getResponse())) {
                log.E(".......IM  创建群聊：Err：" + imBaseEntry.getErr());
                routerCallBack.onRouterCallBackError(new RouterError(100, imBaseEntry.getErr()));
                return;
            }
            IMBaseResponse baseResponse = new Gson().fromJson(imBaseEntry.getResponse(), IMBaseResponse.class);
            log.E("Im...创建群聊....response：" + baseResponse.getStatusCode());
            if (baseResponse.getStatusCode() == 200 || baseResponse.getStatusCode() == 201) {
                log.E("IM...创建群聊..imBaseEntry.getMsg():" + imBaseEntry.getMsg());
                // msg passes through JsonUtil.stringToJsonStr before decoding. The other creation
                // methods, RMM_CreatePost, RMM_SR_SendFile and the rename method do the same.
                String stringJson = JsonUtil.stringToJsonStr(imBaseEntry.getMsg());
                log.E("IM...创建群聊..stringJson:" + stringJson);
                ChannelEntry channelEntry = new Gson().fromJson(stringJson, ChannelEntry.class);
                if (channelEntry != null) {
                    routerCallBack.onRouterCallBackResult(mContext, 200, channelEntry);
                } else {
                    routerCallBack.onRouterCallBackError(new RouterError(100, ""));
                }
            } else {
                routerCallBack.onRouterCallBackError(new RouterError(100, baseResponse.getError().getMessage()));
            }
        } catch (Exception e) {
            // A caller cannot tell an exception from a server error here, because both arrive as
            // code 100.
            routerCallBack.onRouterCallBackError(new RouterError(100, e.getMessage()));
            e.printStackTrace();
        }

    }

    /**
     * 根据用户id,创建群聊
     *
     * @param usersId
     * @param routerCallBack
     */
    @Override
    public void RMM_SR_CreateChannelForDefaultTeamByUsersId(String usersId,
                                                            RouterCallBack routerCallBack) {
        // Same as RMM_SR_CreateChannelForDefaultTeam, but members are given by user IDs. Results
        // and error codes match.
        log.E("createChannelForDefaultTeam....usersId:" + usersId);
        try {
            String channelData = rmmservice_2.RMM_SR_CreateChannelForDefaultTeamByUsersId(usersId);
            log.E(".......IM  创建群聊：" + channelData);
            IMBaseEntry imBaseEntry = new Gson().fromJson(channelData, IMBaseEntry.class);
            if (imBaseEntry == null || !StringUtil.isEmptyOrNull(imBaseEntry.getErr())
                    || StringUtil.isEmptyOrNull(imBaseEntry.getResponse())) {
                log.E(".......IM  创建群聊：Err：" + imBaseEntry.getErr());
                routerCallBack.onRouterCallBackError(new RouterError(100, imBaseEntry.getErr()));
                return;
            }
            IMBaseResponse baseResponse = new Gson().fromJson(imBaseEntry.getResponse(), IMBaseResponse.class);
            log.E("Im...创建群聊....response：" + baseResponse.getStatusCode());
            if (baseResponse.getStatusCode() == 200 || baseResponse.getStatusCode() == 201) {
                log.E("IM...创建群聊..imBaseEntry.getMsg():" + imBaseEntry.getMsg());
                String stringJson = JsonUtil.stringToJsonStr(imBaseEntry.getMsg());
                log.E("IM...创建群聊..stringJson:" + stringJson);
                ChannelEntry channelEntry = new Gson().fromJson(stringJson, ChannelEntry.class);
                if (channelEntry != null) {
                    routerCallBack.onRouterCallBackResult(mContext, 200, channelEntry);
                } else {
                    routerCallBack.onRouterCallBackError(new RouterError(100, ""));
                }
            } else {
                routerCallBack.onRouterCallBackError(new RouterError(100, baseResponse.getError().getMessage()));
            }
        } catch (Exception e) {
            routerCallBack.onRouterCallBackError(new RouterError(100, e.getMessage()));
            e.printStackTrace();
        }
    }

    /**
     * 根据用户名创建单聊
     *
     * @param other_name
     * @param routerCallBack
     */
    @Override
    public void RMM_SR_CreateDirectChannelByUserNameForMe(String other_name, RouterCallBack routerCallBack) {
        // Requests a direct channel with other_name and returns it as a ChannelEntry. Codes match
        // the group-creation methods, with 100 for exceptions.
        log.E("createChannel....other_name:" + other_name);
        try {
            String channelData = rmmservice_2.RMM_SR_CreateDirectChannelByUserNameForMe(other_name);
            log.E(".......IM  创建单聊：" + channelData);
            IMBaseEntry imBaseEntry = new Gson().fromJson(channelData, IMBaseEntry.class);
            if (imBaseEntry == null || !StringUtil.isEmptyOrNull(imBaseEntry.getErr())
                    || StringUtil.isEmptyOrNull(imBaseEntry.getResponse())) {
                log.E(".......IM  创建单聊：Err：" + imBaseEntry.getErr());
                routerCallBack.onRouterCallBackError(new RouterError(100, imBaseEntry.getErr()));
                return;
            }
            IMBaseResponse baseResponse = new Gson().fromJson(imBaseEntry.getResponse(), IMBaseResponse.class);
            log.E("Im...创建单聊....response：" + baseResponse.getStatusCode());
            if (baseResponse.getStatusCode() == 200 || baseResponse.getStatusCode() == 201) {
                log.E("IM.....imBaseEntry.getMsg():" + imBaseEntry.getMsg());
                String stringJson = JsonUtil.stringToJsonStr(imBaseEntry.getMsg());
                log.E("IM.....stringJson:" + stringJson);
                ChannelEntry channelEntry = new Gson().fromJson(stringJson, ChannelEntry.class);
                if (channelEntry != null) {
                    routerCallBack.onRouterCallBackResult(mContext, 200, channelEntry);
                } else {
                    routerCallBack.onRouterCallBackError(new RouterError(100, ""));
                }
            } else {
                routerCallBack.onRouterCallBackError(new RouterError(100, baseResponse.getError().getMessage()));
            }
        } catch (Exception e) {
            routerCallBack.onRouterCallBackError(new RouterError(100, e.getMessage()));
            e.printStackTrace();
        }

    }

    /**
     * 发信息
     *
     * @param user_id
     * @param channel_id
     * @param message
     * @param routerCallBack
     */
    @Override
    public void RMM_CreatePost(String user_id, String channel_id, String message,
                               RouterCallBack routerCallBack) {
        // Posts a text message to channel_id and returns the created post as a PostsBean after the
        // stringToJsonStr step.
        log.E("IM....sendIMMessage....channel_id:" + channel_id + "    message:" + message);
        try {
            // The reply follows the usual envelope. A failing status reports code 100 with the
            // server's error message, and exceptions report 102.
            String postData = rmmservice_2.RMM_CreatePost(channel_id, message);
            log.E(".......IM  发送消息：" + postData);
            IMBaseEntry imBaseEntry = new Gson().fromJson(postData, IMBaseEntry.class);
            if (imBaseEntry == null || !StringUtil.isEmptyOrNull(imBaseEntry.getErr())
                    || StringUtil.isEmptyOrNull(imBaseEntry.getResponse())) {
                log.E(".......IM  发送消息：Err：" + imBaseEntry.getErr());
                routerCallBack.onRouterCallBackError(new RouterError(100, imBaseEntry.getErr()));
                return;
            }
            IMBaseResponse baseResponse = new Gson().fromJson(imBaseEntry.getResponse(), IMBaseResponse.class);
            log.E("Im...发送消息....response：" + baseResponse.getStatusCode());
            if (baseResponse.getStatusCode() == 200 || baseResponse.getStatusCode() == 201) {
                log.E("IM.....imBaseEntry.getMsg():" + imBaseEntry.getMsg());
                String stringJson = JsonUtil.stringToJsonStr(imBaseEntry.getMsg());
                log.E("IM.....stringJson:" + stringJson);
                PostsBean postsBean = new Gson().fromJson(stringJson, PostsBean.class);
                if (postsBean != null) {
                    routerCallBack.onRouterCallBackResult(mContext, 200, postsBean);
                } else {
                    routerCallBack.onRouterCallBackError(new RouterError(100, ""));
                }
            } else {
                routerCallBack.onRouterCallBackError(new RouterError(100, baseResponse.getError().getMessage()));
            }
        } catch (Exception e) {
            routerCallBack.onRouterCallBackError(new RouterError(102, e.getMessage()));
            e.printStackTrace();
        }

    }

    /**
     * fileUrl是文件路径，channel_id是消息发送目标
     *
     * @param user_id
     * @param channel_id
     * @param fileUrl
     * @param routerCallBack
     */
    @Override
    public void RMM_SR_SendFile(String user_id, String channel_id, String fileUrl, RouterCallBack routerCallBack) {
        // Sends the file at fileUrl to channel_id and returns the resulting post as a PostsBean,
        // with the same checks and codes as RMM_CreatePost.
        log.E("IM....sendIMMessage....channel_id:" + channel_id + "    fileUrl:" + fileUrl);
        try {
            String fileData = rmmservice_2.RMM_SR_SendFile(channel_id, fileUrl);
            log.E(".......IM  发送文件：" + fileData);
            IMBaseEntry imBaseEntry = new Gson().fromJson(fileData, IMBaseEntry.class);
            if (imBaseEntry == null || !StringUtil.isEmptyOrNull(imBaseEntry.getErr())
                    || StringUtil.isEmptyOrNull(imBaseEntry.getResponse())) {
                log.E(".......IM  发送文件：Err：" + imBaseEntry.getErr());
                routerCallBack.onRouterCallBackError(new RouterError(100, imBaseEntry.getErr()));
                return;
            }
            IMBaseResponse baseResponse = new Gson().fromJson(imBaseEntry.getResponse(), IMBaseResponse.class);
            log.E("Im...发送文件....response：" + baseResponse.getStatusCode());
            if (baseResponse.getStatusCode() == 200 || baseResponse.getStatusCode() == 201) {
                log.E("IM.....imBaseEntry.getMsg():" + imBaseEntry.getMsg());
                String stringJson = JsonUtil.stringToJsonStr(imBaseEntry.getMsg());
                log.E("IM.....stringJson:" + stringJson);
                PostsBean postsBean = new Gson().fromJson(stringJson, PostsBean.class);
                if (postsBean != null) {
                    routerCallBack.onRouterCallBackResult(mContext, 200, postsBean);
                } else {
                    routerCallBack.onRouterCallBackError(new RouterError(100, ""));
                }
            } else {
                routerCallBack.onRouterCallBackError(new RouterError(100, baseResponse.getError().getMessage()));
            }
        } catch (Exception e) {
            routerCallBack.onRouterCallBackError(new RouterError(102, e.getMessage()));
            e.printStackTrace();
        }
    }

    /**
     * @param fileUrl        图片地址（HTTP路径）
     * @param routerCallBack
     */
    @Override
    public void RMM_SR_DownloadFileByCustomPath(String basePath, String fileUrl, RouterCallBack routerCallBack) {
        // Requests fileUrl into basePath and returns msg as a raw string rather than a decoded
        // bean.
        log.E("IM....downloadIMFile....    fileUrl:" + fileUrl + "........fileId:" + basePath);
        try {
            String downloadFile = rmmservice_2.RMM_SR_DownloadFileByCustomPath(basePath, fileUrl);
            log.E(".......IM  下载文件：" + downloadFile);
            IMBaseEntry imBaseEntry = new Gson().fromJson(downloadFile, IMBaseEntry.class);
            if (imBaseEntry == null || !StringUtil.isEmptyOrNull(imBaseEntry.getErr())
                    || StringUtil.isEmptyOrNull(imBaseEntry.getResponse())) {
                log.E(".......IM  下载文件：Err：" + imBaseEntry.getErr());
                routerCallBack.onRouterCallBackError(new RouterError(100, imBaseEntry.getErr()));
                return;
            }
            IMBaseResponse baseResponse = new Gson().fromJson(imBaseEntry.getResponse(), IMBaseResponse.class);
            log.E("Im...下载文件....response：" + baseResponse.getStatusCode());
            if (baseResponse.getStatusCode() == 200 || baseResponse.getStatusCode() == 201) {
                log.E("IM.....imBaseEntry.getMsg():" + imBaseEntry.getMsg());
                String stringJson = imBaseEntry.getMsg();
                log.E("IM.....stringJson:" + stringJson);
                // A non-null msg, even an empty one, counts as success and is passed on unchanged.
                // Only a null msg is reported as code 100.
                if (stringJson != null) {
                    routerCallBack.onRouterCallBackResult(mContext, 200, stringJson);
                } else {
                    routerCallBack.onRouterCallBackError(new RouterError(100, ""));
                }
            } else {
                routerCallBack.onRouterCallBackError(new RouterError(100, baseResponse.getError().getMessage()));
            }
        } catch (Exception e) {
            routerCallBack.onRouterCallBackError(new RouterError(102, e.getMessage()));
            e.printStackTrace();
        }
    }

    /**
     * 删除聊天
     *
     * @param channel_id
     * @param routerCallBack
     */
    @Override
    public void RMM_DeleteChannel(String channel_id, RouterCallBack routerCallBack) {
        // Deletes channel_id and, like the download method, passes msg on as a raw string. A null
        // msg is reported as code 100.
        log.E("IM....deleteChannel....    channel_id:" + channel_id);
        try {
            String deleteData = rmmservice_2.RMM_DeleteChannel(channel_id);
            log.E(".......IM  删除聊天：" + deleteData);
            IMBaseEntry imBaseEntry = new Gson().fromJson(deleteData, IMBaseEntry.class);
            if (imBaseEntry == null || !StringUtil.isEmptyOrNull(imBaseEntry.getErr())
                    || StringUtil.isEmptyOrNull(imBaseEntry.getResponse())) {
                log.E(".......IM  删除聊天：Err：" + imBaseEntry.getErr());
                routerCallBack.onRouterCallBackError(new RouterError(100, imBaseEntry.getErr()));
                return;
            }
            IMBaseResponse baseResponse = new Gson().fromJson(imBaseEntry.getResponse(), IMBaseResponse.class);
            log.E("Im...删除聊天....response：" + baseResponse.getStatusCode());
            if (baseResponse.getStatusCode() == 200 || baseResponse.getStatusCode() == 201) {
                log.E("IM..删除聊天...imBaseEntry.getMsg():" + imBaseEntry.getMsg());
                String stringJson = imBaseEntry.getMsg();
                log.E("IM...删除聊天..stringJson:" + stringJson);
                if (stringJson != null) {
                    routerCallBack.onRouterCallBackResult(mContext, 200, stringJson);
                } else {
                    routerCallBack.onRouterCallBackError(new RouterError(100, ""));
                }
            } else {
                routerCallBack.onRouterCallBackError(new RouterError(100, baseResponse.getError().getMessage()));
            }
        } catch (Exception e) {
            routerCallBack.onRouterCallBackError(new RouterError(102, e.getMessage()));
            e.printStackTrace();
        }

    }

    /**
     * 修改群昵称
     *
     * @param channel_id
     * @param newDisPlayName
     * @param routerCallBack
     */
    @Override
    public void RMM_SR_PatchChannelDisplayName(String channel_id, String newDisPlayName,
                                               RouterCallBack routerCallBack) {
        // Changes the channel's display name. The reply's msg, after stringToJsonStr, is decoded
        // as a PostsBean, and that bean is the result.
        log.E("IM....patchChannelDisplayName....channel_id:" + channel_id + "    newDisPlayName:" + newDisPlayName);
        try {
            String patchData = rmmservice_2.RMM_SR_PatchChannelDisplayName(channel_id, newDisPlayName);
            log.E(".......IM  修改群昵称：" + patchData);
            IMBaseEntry imBaseEntry = new Gson().fromJson(patchData, IMBaseEntry.class);
            if (imBaseEntry == null || !StringUtil.isEmptyOrNull(imBaseEntry.getErr())
                    || StringUtil.isEmptyOrNull(imBaseEntry.getResponse())) {
                log.E(".......IM  修改群昵称：Err：" + imBaseEntry.getErr());
                routerCallBack.onRouterCallBackError(new RouterError(100, imBaseEntry.getErr()));
                return;
            }
            IMBaseResponse baseResponse = new Gson().fromJson(imBaseEntry.getResponse(), IMBaseResponse.class);
            log.E("Im...修改群昵称....response：" + baseResponse.getStatusCode());
            if (baseResponse.getStatusCode() == 200 || baseResponse.getStatusCode() == 201) {
                log.E("IM...修改群昵称..imBaseEntry.getMsg():" + imBaseEntry.getMsg());
                String stringJson = JsonUtil.stringToJsonStr(imBaseEntry.getMsg());
                log.E("IM...修改群昵称..stringJson:" + stringJson);
                PostsBean postsBean = new Gson().fromJson(stringJson, PostsBean.class);
                if (postsBean != null) {
                    routerCallBack.onRouterCallBackResult(mContext, 200, postsBean);
                } else {
                    routerCallBack.onRouterCallBackError(new RouterError(100, ""));
                }
            } else {
                routerCallBack.onRouterCallBackError(new RouterError(100, baseResponse.getError().getMessage()));
            }
        } catch (Exception e) {
            routerCallBack.onRouterCallBackError(new RouterError(102, e.getMessage()));
            e.printStackTrace();
        }

    }

    /**
     * 获取群成员信息
     *
     * @param channel_id
     * @param page
     * @param per_page
     * @param routerCallBack
     */
    @Override
    public void RMM_GetUsersInChannel(String channel_id, int page, int per_page,
                                      RouterCallBack routerCallBack) {
        // Fetches one page of channel members, with page and per_page passed on unchecked, and
        // returns an AllChannelMemberEntry decoded straight from msg.
        log.E("IM....getUsersInChannel....channel_id:" + channel_id + "    page:" + page + "......per_page:" + per_page);
        try {

            // The fourth argument is the empty string on every call from this method.
            String membersById = rmmservice_2.RMM_GetUsersInChannel(channel_id, page, per_page, "");
            log.E(".......IM  IM获取聊天成员：" + membersById);
            IMBaseEntry imBaseEntry = new Gson().fromJson(membersById, IMBaseEntry.class);
            if (imBaseEntry == null || !StringUtil.isEmptyOrNull(imBaseEntry.getErr())
                    || StringUtil.isEmptyOrNull(imBaseEntry.getResponse())) {
                log.E(".......IM  IM获取聊天成员：Err：" + imBaseEntry.getErr());
                routerCallBack.onRouterCallBackError(new RouterError(100, imBaseEntry.getErr()));
                return;
            }
            IMBaseResponse baseResponse = new Gson().fromJson(imBaseEntry.getResponse(), IMBaseResponse.class);
            log.E("Im...IM获取聊天成员....response：" + baseResponse.getStatusCode());
            if (baseResponse.getStatusCode() == 200 || baseResponse.getStatusCode() == 201) {
                String stringJson = imBaseEntry.getMsg();
                log.E("IM...IM获取聊天成员..stringJson:" + stringJson);
                AllChannelMemberEntry allChannelMemberEntry = new Gson().fromJson(stringJson, AllChannelMemberEntry.class);
                if (allChannelMemberEntry != null) {
                    routerCallBack.onRouterCallBackResult(mContext, 200, allChannelMemberEntry);
                } else {
                    routerCallBack.onRouterCallBackError(new RouterError(100, ""));
                }
            } else {
                routerCallBack.onRouterCallBackError(new RouterError(100, baseResponse.getError().getMessage()));
            }
        } catch (Exception e) {
            routerCallBack.onRouterCallBackError(new RouterError(102, e.getMessage()));
            e.printStackTrace();
        }

    }

    /**
     * 删除群成员
     *
     * @param channel_id
     * @param user_id
     * @param routerCallBack
     */
    @Override
    public void RMM_RemoveUserFromChannel(String channel_id, String user_id, RouterCallBack routerCallBack) {
        // Removes user_id from channel_id. On success the result object is Boolean true, and msg
        // is only logged.
        log.E("IM....removeUserFromChannel....channel_id:" + channel_id + "    user_id:" + user_id);
        try {

            String membersById = rmmservice_2.RMM_RemoveUserFromChannel(channel_id, user_id);
            log.E(".......IM  IM删除群成员：" + membersById);
            IMBaseEntry imBaseEntry = new Gson().fromJson(membersById, IMBaseEntry.class);
            if (imBaseEntry == null || !StringUtil.isEmptyOrNull(imBaseEntry.getErr())
                    || StringUtil.isEmptyOrNull(imBaseEntry.getResponse())) {
                log.E(".......IM  IM删除群成员：Err：" + imBaseEntry.getErr());
                routerCallBack.onRouterCallBackError(new RouterError(100, imBaseEntry.getErr()));
                return;
            }
            IMBaseResponse baseResponse = new Gson().fromJson(imBaseEntry.getResponse(), IMBaseResponse.class);
            log.E("Im...IM删除群成员....response：" + baseResponse.getStatusCode());
            if (baseResponse.getStatusCode() == 200 || baseResponse.getStatusCode() == 201) {
                String stringJson = imBaseEntry.getMsg();
                log.E("IM...IM删除群成员..stringJson:" + stringJson);
                // The caller gets true and no member data. Refreshing the member list needs a
                // separate RMM_GetUsersInChannel call.
                routerCallBack.onRouterCallBackResult(mContext, 200, true);
            } else {
                routerCallBack.onRouterCallBackError(new RouterError(100, baseResponse.getError().getMessage()));
            }
        } catch (Exception e) {
            routerCallBack.onRouterCallBackError(new RouterError(102, e.getMessage()));
            e.printStackTrace();
        }

    }

    /**
     * 根据用户名添加群成员
     *
     * @param channel_id
     * @param userName       (指定用户名)
     * @param routerCallBack
     */
    @Override
    public void RMM_SR_AddChannelMemberByUserName(String channel_id, String userName, RouterCallBack routerCallBack) {
        // Adds userName to channel_id and reports Boolean true on success, as
        // RMM_RemoveUserFromChannel does.
        log.E("IM....addChannelMemberByUserName....channel_id:" + channel_id + "    userName:" + userName);
        try {

            String membersById = rmmservice_2.RMM_SR_AddChannelMemberByUserName(channel_id, userName);
            log.E(".......IM  IM添加群成员：" + membersById);
            IMBaseEntry imBaseEntry = new Gson().fromJson(membersById, IMBaseEntry.class);
            if (imBaseEntry == null || !StringUtil.isEmptyOrNull(imBaseEntry.getErr())
                    || StringUtil.isEmptyOrNull(imBaseEntry.getResponse())) {
                log.E(".......IM  IM添加群成员：Err：" + imBaseEntry.getErr());
                routerCallBack.onRouterCallBackError(new RouterError(100, imBaseEntry.getErr()));
                return;
            }
            IMBaseResponse baseResponse = new Gson().fromJson(imBaseEntry.getResponse(), IMBaseResponse.class);
            log.E("Im...IM添加群成员....response：" + baseResponse.getStatusCode());
            if (baseResponse.getStatusCode() == 200 || baseResponse.getStatusCode() == 201) {
                String stringJson = imBaseEntry.getMsg();
                log.E("IM...IM添加群成员..stringJson:" + stringJson);
                routerCallBack.onRouterCallBackResult(mContext, 200, true);
            } else {
                routerCallBack.onRouterCallBackError(new RouterError(100, baseResponse.getError().getMessage()));
            }
        } catch (Exception e) {
            routerCallBack.onRouterCallBackError(new RouterError(102, e.getMessage()));
            e.printStackTrace();
        }

    }

    /**
     * 根据用户id获取群成员信息
     *
     * @param user_id
     * @param routerCallBack
     */
    @Override
    public void RMM_GetUser(String user_id, RouterCallBack routerCallBack) {
        // Looks up one user by ID as a ChannelMemberEntry. The decoded entry is passed on as is,
        // so an empty msg reaches the caller as a null result with code 200.
        log.E("IM....getUserById....user_id:" + user_id);
        try {
            String userData = rmmservice_2.RMM_GetUser(user_id);
            log.E(".......IM  获取成员：" + userData);
            IMBaseEntry imBaseEntry = new Gson().fromJson(userData, IMBaseEntry.class);
            if (imBaseEntry == null || !StringUtil.isEmptyOrNull(imBaseEntry.getErr())
                    || StringUtil.isEmptyOrNull(imBaseEntry.getResponse())) {
                log.E(".......IM  获取成员：Err：" + imBaseEntry.getErr());
                routerCallBack.onRouterCallBackError(new RouterError(100, imBaseEntry.getErr()));
                return;
            }
            IMBaseResponse baseResponse = new Gson().fromJson(imBaseEntry.getResponse(), IMBaseResponse.class);
            log.E("Im...获取成员....response：" + baseResponse.getStatusCode());
            if (baseResponse.getStatusCode() == 200 || baseResponse.getStatusCode() == 201) {
                String stringJson = imBaseEntry.getMsg();
                log.E("IM...获取成员..stringJson:" + stringJson);
                ChannelMemberEntry channelMemberEntry = new Gson().fromJson(stringJson, ChannelMemberEntry.class);
                routerCallBack.onRouterCallBackResult(mContext, 200, channelMemberEntry);
            } else {
                routerCallBack.onRouterCallBackError(new RouterError(100, baseResponse.getError().getMessage()));
            }
        } catch (Exception e) {
            routerCallBack.onRouterCallBackError(new RouterError(102, e.getMessage()));
            e.printStackTrace();
        }

    }

    /**
     * 获取历史消息
     *
     * @param channel_id
     * @param post_id    这种聊天的某条消息
     * @param count
     * @param routerCallBack
     */
    @Override
    public void RMMGetPostsBeforeByCount(String channel_id, String post_id, int count,
                                         RouterCallBack routerCallBack) {
        // Requests posts before post_id in channel_id with the given count and returns an
        // AllPostsBean. As in RMM_GetUser, a null decode is passed on as a code 200 result.
        log.E("IM....RMMGetPostsBeforeByCount....channel_id:" + channel_id + ".....post_id:" + post_id + "....count:" + count);
        try {
            String postData = rmmservice_2.RMMGetPostsBeforeByCount(channel_id, post_id, count);
            log.E(".......IM  获取历史消息：" + postData);
            IMBaseEntry imBaseEntry = new Gson().fromJson(postData, IMBaseEntry.class);
            if (imBaseEntry == null || !StringUtil.isEmptyOrNull(imBaseEntry.getErr())
                    || StringUtil.isEmptyOrNull(imBaseEntry.getResponse())) {
                log.E(".......IM  获取历史消息：Err：" + imBaseEntry.getErr());
                routerCallBack.onRouterCallBackError(new RouterError(100, imBaseEntry.getErr()));
                return;
            }
            IMBaseResponse baseResponse = new Gson().fromJson(imBaseEntry.getResponse(), IMBaseResponse.class);
            log.E("Im...获取历史消息....response：" + baseResponse.getStatusCode());
            if (baseResponse.getStatusCode() == 200 || baseResponse.getStatusCode() == 201) {
                String stringJson = imBaseEntry.getMsg();
                log.E("IM...获取历史消息..stringJson:" + stringJson);
                AllPostsBean channelMemberEntry = new Gson().fromJson(stringJson, AllPostsBean.class);
                routerCallBack.onRouterCallBackResult(mContext, 200, channelMemberEntry);
            } else {
                routerCallBack.onRouterCallBackError(new RouterError(100, baseResponse.getError().getMessage()));
            }
        } catch (Exception e) {
            routerCallBack.onRouterCallBackError(new RouterError(102, e.getMessage()));
            e.printStackTrace();
        }

    }


    /**
     * 获取通讯录
     */
    @Override
    public void RosterGetAddrBookList(RouterCallBack routerCallBack) {
        // Reads the address book. Roster replies have no envelope: the whole string decodes as a
        // ContactsBean, and success means its code equals
        // SRLoginBusinessConfigure.HttpCode.HTTP_SUCCESS_CODE.
        try {
            String stringContacts = rmmservice_2.RosterGetAddrBookList();
            ContactsBean contactsBean = new Gson().fromJson(stringContacts, ContactsBean.class);
            // An empty or null reply decodes to null and is reported with HTTP_ERROR_CODE and the
            // generic fetch-failed text.
            if (contactsBean == null) {
                //请求失败
                routerCallBack.onRouterCallBackError(new RouterError(SRIMBusinessConfigure.HttpCode.HTTP_ERROR_CODE, "通讯录获取失败"));
            } else {
                String mState = contactsBean.getCode();
                // A missing code is reported the same way as a reply that did not decode.
                if (mState == null) {
                    routerCallBack.onRouterCallBackError(new RouterError(SRIMBusinessConfigure.HttpCode.HTTP_ERROR_CODE, "通讯录获取失败"));
                    return;
                }
                // code is compared as a string, so "200" and " 200" are different values here.
                if (mState.equals(SRLoginBusinessConfigure.HttpCode.HTTP_SUCCESS_CODE)) {
                    routerCallBack.onRouterCallBackResult(mContext, 200, contactsBean);
                } else {
                    try {
                        // A code of "0" reports the bean's own error code and des. Any other
                        // failing code is parsed as the error number itself, so code "5001" with
                        // des "x" becomes RouterError(5001, "x").
                        if (contactsBean.getCode() == null || contactsBean.getCode().equals("0")) {
                            routerCallBack.onRouterCallBackError(new RouterError(contactsBean.getErrorCode(), contactsBean.getDes()));
                        } else {
                            routerCallBack.onRouterCallBackError(new RouterError(Integer.parseInt(mState), contactsBean.getDes()));
                        }
                    } catch (NumberFormatException e) {
                        // A code that is not a decimal integer, such as "E1", makes parseInt
                        // throw, and the generic fetch-failed error with HTTP_ERROR_CODE is
                        // reported instead.
                        routerCallBack.onRouterCallBackError(new RouterError(SRIMBusinessConfigure.HttpCode.HTTP_ERROR_CODE, "通讯录获取失败"));
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            // Other exceptions, a Gson syntax error included, report 102 with the exception
            // message.
            routerCallBack.onRouterCallBackError(new RouterError(102, e.getMessage()));
            e.printStackTrace();
        }
    }

    /**
     * 获取通讯录
     */
    @Override
    public void RosterGetRoesteMemberDemo(RouterCallBack routerCallBack) {
        // Uses the same success test as RosterGetAddrBookList, but failures carry empty text.
        // Because mState is non-null by this point, the error number comes from
        // Integer.valueOf(getErrorCode()).
        try {
            log.E(".......IM  获取通讯录111111111111：");
            String stringContacts = rmmservice_2.RosterGetRoesteMemberDemo();
            log.E(".......IM  获取通讯录22222222222：" + stringContacts);
            ContactsBean contactsBean = new Gson().fromJson(stringContacts, ContactsBean.class);
            if (contactsBean == null) {
                //请求失败
                routerCallBack.onRouterCallBackError(new RouterError(SRIMBusinessConfigure.HttpCode.HTTP_ERROR_CODE, "通讯录获取失败"));
            } else {
                String mState = contactsBean.getCode();
                if (mState == null) {
                    routerCallBack.onRouterCallBackError(new RouterError(SRIMBusinessConfigure.HttpCode.HTTP_ERROR_CODE, "通讯录获取失败"));
                    return;
                }
                if (mState.equals(SRLoginBusinessConfigure.HttpCode.HTTP_SUCCESS_CODE)) {
                    routerCallBack.onRouterCallBackResult(mContext, 200, contactsBean);
                } else {
                    try {
                        if (contactsBean.getCode() == null) {
                            routerCallBack.onRouterCallBackError(new RouterError(Integer.valueOf(mState), ""));
                        } else {
                            // If getErrorCode yields a string that is not a number,
                            // Integer.valueOf throws NumberFormatException and the generic
                            // fetch-failed error is sent instead.
                            routerCallBack.onRouterCallBackError(new RouterError(Integer.valueOf(contactsBean.getErrorCode()),""));
                        }
                    } catch (NumberFormatException e) {
                        routerCallBack.onRouterCallBackError(new RouterError(SRIMBusinessConfigure.HttpCode.HTTP_ERROR_CODE, "通讯录获取失败"));
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            routerCallBack.onRouterCallBackError(new RouterError(102, e.getMessage()));
            e.printStackTrace();
        }
    }

    /**
     * Lists terminals with the ContactsBean flow and failure codes of RosterGetRoesteMemberDemo.
     */
    @Override
    public void RosterGetAddrTerminalList(RouterCallBack routerCallBack) {
        log.E("IM....RosterGetAddrTerminalList....:");
        try {
            String localContacts = rmmservice_2.RosterGetAddrTerminalList();
            log.E(".......IM  获取终端：" + localContacts);
            ContactsBean contactsBean = new Gson().fromJson(localContacts, ContactsBean.class);
            if (contactsBean == null) {
                //请求失败
                routerCallBack.onRouterCallBackError(new RouterError(SRIMBusinessConfigure.HttpCode.HTTP_ERROR_CODE, "通讯录获取失败"));
            } else {
                String mState = contactsBean.getCode();
                if (mState == null) {
                    routerCallBack.onRouterCallBackError(new RouterError(SRIMBusinessConfigure.HttpCode.HTTP_ERROR_CODE, "通讯录获取失败"));
                    return;
                }
                if (mState.equals(SRLoginBusinessConfigure.HttpCode.HTTP_SUCCESS_CODE)) {
                    routerCallBack.onRouterCallBackResult(mContext, 200, contactsBean);
                } else {
                    try {
                        if (contactsBean.getCode() == null) {
                            routerCallBack.onRouterCallBackError(new RouterError(Integer.valueOf(mState), ""));
                        } else {
                            routerCallBack.onRouterCallBackError(new RouterError(Integer.valueOf(contactsBean.getErrorCode()),""));
                        }
                    } catch (NumberFormatException e) {
                        routerCallBack.onRouterCallBackError(new RouterError(SRIMBusinessConfigure.HttpCode.HTTP_ERROR_CODE, "通讯录获取失败"));
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            routerCallBack.onRouterCallBackError(new RouterError(102, e.getMessage()));
            e.printStackTrace();
        }

    }

    /**
     * 分页获取群成员信息（包括子群信息）
     *
     * @param page
     * @param per_page
     * @param routerCallBack
     */
    @Override
    public void RosterGetGroupMemberAndSubgroup(int page, int per_page,
                                                RouterCallBack routerCallBack) {
        // Fetches one page of groups and members. Failures map as in RosterGetAddrBookList, with
        // code "0" using the bean's error code and des and other codes parsed as numbers.
        try {
            // PubLogUtil.writeToFile records the calling thread's name before and after the
            // request and the raw reply on failure, separate from the SRLog output.
            PubLogUtil.writeToFile("", "RosterGetGroupMemberAndSubgroup::获取通讯录.... getName:" + Thread.currentThread().getName());
            String stringContacts = rmmservice_2.RosterGetGroupMemberAndSubgroup(page, per_page);
            PubLogUtil.writeToFile("", "RosterGetGroupMemberAndSubgroup::获取通讯录.... getName:" + Thread.currentThread().getName() + "  stringContacts:" + stringContacts);
            ContactsBean contactsBean = new Gson().fromJson(stringContacts, ContactsBean.class);
            if (contactsBean == null) {
                //请求失败
                routerCallBack.onRouterCallBackError(new RouterError(SRIMBusinessConfigure.HttpCode.HTTP_ERROR_CODE, "通讯录获取失败"));
            } else {
                String mState = contactsBean.getCode();
                if (mState == null) {
                    routerCallBack.onRouterCallBackError(new RouterError(SRIMBusinessConfigure.HttpCode.HTTP_ERROR_CODE, "通讯录获取失败"));
                    return;
                }
                if (mState.equals(SRLoginBusinessConfigure.HttpCode.HTTP_SUCCESS_CODE)) {
                    routerCallBack.onRouterCallBackResult(mContext, 200, contactsBean);
                } else {
                    PubLogUtil.writeToFile("", "RosterGetGroupMemberAndSubgroup::获取通讯录失败...." + stringContacts);
                    try {
                        if (contactsBean.getCode() == null || contactsBean.getCode().equals("0")) {
                            routerCallBack.onRouterCallBackError(new RouterError(contactsBean.getErrorCode(), contactsBean.getDes()));
                        } else {
                            routerCallBack.onRouterCallBackError(new RouterError(Integer.parseInt(mState), contactsBean.getDes()));
                        }
                    } catch (NumberFormatException e) {
                        routerCallBack.onRouterCallBackError(new RouterError(SRIMBusinessConfigure.HttpCode.HTTP_ERROR_CODE, "通讯录获取失败"));
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            routerCallBack.onRouterCallBackError(new RouterError(102, e.getMessage()));
            e.printStackTrace();
        }

    }


    /**
     * 搜索群成员
     *
     * @param query
     * @param routerCallBack
     */
    @Override
    public void RosterSearchMember(String query, RouterCallBack routerCallBack) {
        // Searches the roster with query. Replies decode as SearchContactsBean, and failures map
        // as in RosterGetRoesteMemberDemo, with empty text.
        try {
            String stringData = rmmservice_2.RosterSearchMember(query);
            log.E(".......IM  搜索通讯录：" + stringData);
            SearchContactsBean contactsBean = new Gson().fromJson(stringData, SearchContactsBean.class);
            if (contactsBean == null) {
                //请求失败
                routerCallBack.onRouterCallBackError(new RouterError(SRIMBusinessConfigure.HttpCode.HTTP_ERROR_CODE, "通讯录获取失败"));
            } else {
                String mState = contactsBean.getCode();
                if (mState == null) {
                    routerCallBack.onRouterCallBackError(new RouterError(SRIMBusinessConfigure.HttpCode.HTTP_ERROR_CODE, "通讯录获取失败"));
                    return;
                }
                if (mState.equals(SRLoginBusinessConfigure.HttpCode.HTTP_SUCCESS_CODE)) {
                    routerCallBack.onRouterCallBackResult(mContext, 200, contactsBean);
                } else {
                    try {
                        if (contactsBean.getCode() == null) {
                            routerCallBack.onRouterCallBackError(new RouterError(Integer.valueOf(mState), ""));
                        } else {
                            routerCallBack.onRouterCallBackError(new RouterError(Integer.valueOf(contactsBean.getErrorCode()),""));
                        }
                    } catch (NumberFormatException e) {
                        routerCallBack.onRouterCallBackError(new RouterError(SRIMBusinessConfigure.HttpCode.HTTP_ERROR_CODE, "通讯录获取失败"));
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            routerCallBack.onRouterCallBackError(new RouterError(102, e.getMessage()));
            e.printStackTrace();
        }
    }

    /**
     * 根据群id搜索群成员信息（包括子群信息）
     *
     * @param query
     * @param group_id
     * @param routerCallBack
     */
    @Override
    public void RosterSearchMemberByGroupId(String query, String group_id, RouterCallBack routerCallBack) {
        // The same search limited to group_id, with results and failure codes as in
        // RosterSearchMember.
        try {
            String stringData = rmmservice_2.RosterSearchMemberByGroupId(query, group_id);
            log.E(".......IM  搜索通讯录：" + stringData + "  id:" + group_id);
            SearchContactsBean contactsBean = new Gson().fromJson(stringData, SearchContactsBean.class);
            if (contactsBean == null) {
                //请求失败
                routerCallBack.onRouterCallBackError(new RouterError(SRIMBusinessConfigure.HttpCode.HTTP_ERROR_CODE, "通讯录获取失败"));
            } else {
                String mState = contactsBean.getCode();
                if (mState == null) {
                    routerCallBack.onRouterCallBackError(new RouterError(SRIMBusinessConfigure.HttpCode.HTTP_ERROR_CODE, "通讯录获取失败"));
                    return;
                }
                if (mState.equals(SRLoginBusinessConfigure.HttpCode.HTTP_SUCCESS_CODE)) {
                    routerCallBack.onRouterCallBackResult(mContext, 200, contactsBean);
                } else {
                    try {
                        if (contactsBean.getCode() == null) {
                            routerCallBack.onRouterCallBackError(new RouterError(Integer.valueOf(mState), ""));
                        } else {
                            routerCallBack.onRouterCallBackError(new RouterError(Integer.valueOf(contactsBean.getErrorCode()),""));
                        }
                    } catch (NumberFormatException e) {
                        routerCallBack.onRouterCallBackError(new RouterError(SRIMBusinessConfigure.HttpCode.HTTP_ERROR_CODE, "通讯录获取失败"));
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            routerCallBack.onRouterCallBackError(new RouterError(102, e.getMessage()));
            e.printStackTrace();
        }

    }

    /**
     * 搜索会议终端
     *
     * @param query
     * @param routerCallBack
     */
    @Override
    public void RosterSearchTerminalMember(String query, RouterCallBack routerCallBack) {
        // Searches meeting terminals by query with the SearchContactsBean flow of
        // RosterSearchMember.
        try {
            String stringData = rmmservice_2.RosterSearchTerminalMember(query);
            log.E(".......IM  搜索会议终端：" + stringData);
            SearchContactsBean contactsBean = new Gson().fromJson(stringData, SearchContactsBean.class);
            if (contactsBean == null) {
                //请求失败
                routerCallBack.onRouterCallBackError(new RouterError(SRIMBusinessConfigure.HttpCode.HTTP_ERROR_CODE, "通讯录获取失败"));
            } else {
                String mState = contactsBean.getCode();
                if (mState == null) {
                    routerCallBack.onRouterCallBackError(new RouterError(SRIMBusinessConfigure.HttpCode.HTTP_ERROR_CODE, "通讯录获取失败"));
                    return;
                }
                if (mState.equals(SRLoginBusinessConfigure.HttpCode.HTTP_SUCCESS_CODE)) {
                    routerCallBack.onRouterCallBackResult(mContext, 200, contactsBean);
                } else {
                    try {
                        if (contactsBean.getCode() == null) {
                            routerCallBack.onRouterCallBackError(new RouterError(Integer.valueOf(mState), ""));
                        } else {
                            routerCallBack.onRouterCallBackError(new RouterError(Integer.valueOf(contactsBean.getErrorCode()),""));
                        }
                    } catch (NumberFormatException e) {
                        routerCallBack.onRouterCallBackError(new RouterError(SRIMBusinessConfigure.HttpCode.HTTP_ERROR_CODE, "通讯录获取失败"));
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            routerCallBack.onRouterCallBackError(new RouterError(102, e.getMessage()));
            e.printStackTrace();
        }
    }

    /**
     * 根据群id搜索会议终端
     *
     * @param query
     * @param group_id
     * @param routerCallBack
     */
    @Override
    public void RosterSearchTerminalMemberByGroupId(String query, String group_id, RouterCallBack routerCallBack) {
        // Terminal search limited to group_id, mapped like RosterSearchTerminalMember.
        try {
            String stringData = rmmservice_2.RosterSearchTerminalMemberByGroupId(query, group_id);
            log.E(".......IM  搜索会议终端：" + stringData + "  id:" + group_id);
            SearchContactsBean contactsBean = new Gson().fromJson(stringData, SearchContactsBean.class);
            if (contactsBean == null) {
                //请求失败
                routerCallBack.onRouterCallBackError(new RouterError(SRIMBusinessConfigure.HttpCode.HTTP_ERROR_CODE, "通讯录获取失败"));
            } else {
                String mState = contactsBean.getCode();
                if (mState == null) {
                    routerCallBack.onRouterCallBackError(new RouterError(SRIMBusinessConfigure.HttpCode.HTTP_ERROR_CODE, "通讯录获取失败"));
                    return;
                }
                if (mState.equals(SRLoginBusinessConfigure.HttpCode.HTTP_SUCCESS_CODE)) {
                    routerCallBack.onRouterCallBackResult(mContext, 200, contactsBean);
                } else {
                    try {
                        if (contactsBean.getCode() == null) {
                            routerCallBack.onRouterCallBackError(new RouterError(Integer.valueOf(mState), ""));
                        } else {
                            routerCallBack.onRouterCallBackError(new RouterError(Integer.valueOf(contactsBean.getErrorCode()),""));
                        }
                    } catch (NumberFormatException e) {
                        routerCallBack.onRouterCallBackError(new RouterError(SRIMBusinessConfigure.HttpCode.HTTP_ERROR_CODE, "通讯录获取失败"));
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            routerCallBack.onRouterCallBackError(new RouterError(102, e.getMessage()));
            e.printStackTrace();
        }
    }


    /**
     * 公共接口
     *
     * @param serviceData
     */
    @Override
    public void HJHanderMessage(String serviceData, RouterCallBack routerCallBack) {
        // Passes serviceData to rmmservice_2.HJHanderMessage and decodes the reply as a
        // ResponseEntry whose result carries a numeric code.
        try {
            String responseMessage = rmmservice_2.HJHanderMessage(serviceData);
            ResponseEntry responseEntry = new Gson().fromJson(responseMessage, ResponseEntry.class);
            log.E("IM....HJHanderMessage...  公共接口：" + responseMessage + "   responseEntry:" + GsonUtil.gsonString(responseEntry));
            // A result code of 200 returns the data field. Any other code reports HTTP_ERROR_CODE
            // with the result's des, and a reply that did not decode reports HTTP_ERROR_CODE with
            // empty text.
            if (responseEntry != null) {
                //请求成功
                if (responseEntry.getResult().getCode() == 200) {
                    routerCallBack.onRouterCallBackResult(mContext, 200, responseEntry.getData());
                } else {
                    log.E("IM....HJHanderMessage...  公共接口  getDes...：" + responseEntry.getResult().getDes());
                    //请求失败
                    routerCallBack.onRouterCallBackError(new RouterError(SRIMBusinessConfigure.HttpCode.HTTP_ERROR_CODE, responseEntry.getResult().getDes()));
                }

            } else {
                routerCallBack.onRouterCallBackError(new RouterError(SRIMBusinessConfigure.HttpCode.HTTP_ERROR_CODE, ""));
            }
        } catch (Exception e) {
            // Exceptions, including one raised while reading the result, report 102 with the
            // exception message.
            routerCallBack.onRouterCallBackError(new RouterError(102, e.getMessage()));
            e.printStackTrace();
        }
    }


    /**
     * 初始化rmm库的服务器地址
     *
     * @param apiUrl 服务器地址
     */
    @Override
    public void RMM_InitApiUrl(String apiUrl) {
        // Registers the server URL with rmmservice_2 together with the proxy company ID saved by
        // ServerSpUtil. The login company ID is read only for the log line.
        String proxyCompanyId = ServerSpUtil.getInstance().getProxyCompanyID();  //设置代理 公司Id
        //获取登录的公司ID
        String loginCompanyId = LoginSpUtil.getInstance().getLoginCompanyID();
        log.E("IM....RMM_InitApiUrl():  proxyCompanyId：" + proxyCompanyId + "   loginCompanyId:" + loginCompanyId);


        // A null or empty proxy ID is sent as the empty string, so rmmservice_2 never receives
        // null for it.
        rmmservice_2.RMM_InitApiUrl(apiUrl, StringUtil.isEmptyOrNull(proxyCompanyId) ? "" : proxyCompanyId);
    }

    /**
     * 设置语言
     */
    @Override
    public void RMM_InitLanguage(String language) {
        // Forwards language to rmmservice_2 unchanged, with no check and no callback.
        rmmservice_2.RMM_InitLanguage(language);
    }

    @Override
    public void handerMessage(final String inmessage, final String userId) {

    }


}
