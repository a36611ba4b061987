/*
 * Sends the audience-related meeting requests to the PaaS server and reports each outcome through
 * a RouterCallBack. The three request methods share one path. Each returns at once when roomNo is
 * empty, reads the login token and base URL, and lets RtcHttpFactory fill a parameter map. It then
 * writes a log URL with the token masked, POSTs the map through OkHttpUtils and turns the reply
 * into either a RouterError or a result with code 200. One lazily created instance serves all
 * callers; results arrive later through the library callback, while setup failures reach the
 * callback before the method returns.
 */
package com.sr.galmevel.rtcvideo.business.http.impl;

import com.sr.galmevel.rtcvideo.business.http.IRtcHttpService;
import com.sr.galmevel.rtcvideo.business.http.contant.RtcHttpConfigure;
import com.sr.galmevel.rtcvideo.business.http.entry.AudienceInfo;
import org.fenratia.huijian.hd.basemodule.entry.http.ResponseBean;
import com.sr.galmevel.rtcvideo.business.http.util.RtcHttpFactory;
import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;
import com.fenratia.galmevel.common.http.okhttp.OkHttpUtils;
import com.fenratia.galmevel.common.http.okhttp.callback.GenericsCallback;
import com.fenratia.galmevel.common.http.okhttp.callback.JsonGenericsSerializator;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;

import com.google.gson.Gson;
import org.fenratia.huijian.hd.basemodule.callback.RouterCallBack;
import org.fenratia.huijian.hd.basemodule.callback.RouterError;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.util.LoginSpUtil;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.JsonUtil;
import org.fenratia.huijian.hd.basemodule.util.PassSdkUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.pub.PubLogUtil;

public class RtcHttpServiceImpl implements IRtcHttpService {

    /**
     * Each instance logs through its own SRLog, tagged with this class name at the configured
     * level.
     */
    SRLog log = new SRLog(RtcHttpServiceImpl.class.getName(), BaseAppConfigure.LOG_LEVE);

    /**
     * The single shared instance, created on the first getInstance call.
     */
    private static RtcHttpServiceImpl instance = null;

    /**
     * Synchronized so that two threads calling at once cannot create two instances; after that,
     * every call returns the same object.
     */
    public synchronized static RtcHttpServiceImpl getInstance() {
        if (instance == null) {
            instance = new RtcHttpServiceImpl();
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private RtcHttpServiceImpl() {

    }

    /**
     * Fetches the presidium-request status for room roomNo and hands the askForPresidiumStatus
     * value from the reply data to the callback as a String.
     */
    @Override
    public void getAskForPresidiumStatus(String roomNo, RouterCallBack callback) {
        // An empty or null room number ends the call without touching the callback, so the caller
        // hears nothing.
        if (StringUtil.isEmptyOrNull(roomNo)) {
            return;
        }
        String token = LoginSpUtil.getInstance().getLoginToken();
        // The base URL and token are fetched on every call rather than cached.
        String paasUrl = PassSdkUtil.getInstance().initNewPassUrl();
        HashMap<String, String> map = new HashMap<>();

        /**
         * 设置参数
         */
        RtcHttpFactory.getAskForPresidiumStatusParam(map, BaseConfiguration.appId, token, roomNo);

        try {
            // This URL only feeds the log; the request itself posts the map to the path without
            // the query string.
            String url = paasUrl+"/audient/getAskForPresidiumStatus?";
            // i counts down from the map size, so only the first key (i equal to size) skips the
            // '&'. With three entries the string becomes ?a=1&b=2&c=3, in HashMap iteration order.
            int i = map.size();
            Iterator<String> iterator = map.keySet().iterator();

            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = map.get(key);
                // 日志中隐藏登录令牌
                if (!StringUtil.isEmptyOrNull(token) && token.equals(value)) {
                    // Any parameter whose value equals the login token is printed as *** instead;
                    // with an empty token, nothing is masked.
                    value = "***";
                }
                if (i == map.size()) {
                    url += key + "=" + value;
                } else {
                    url += "&" + key + "=" + value;
                }
                i--;
            }
            PubLogUtil.writeToFile("", "getAskForPresidiumStatus...url:" + url);

            // The POST runs asynchronously; the callback's serializator turns the body into a
            // ResponseBean before onResponse sees it.
            OkHttpUtils
                    .post()
                    .url(paasUrl + "/audient/getAskForPresidiumStatus")
                    .params(map)
                    .build()
                    .execute(new GenericsCallback<ResponseBean>(new JsonGenericsSerializator()) {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Transport failures map to error code 2 with the exception message.
                            if (callback != null) {
                                callback.onRouterCallBackError(new RouterError(2, e.getMessage()));
                            }
                        }

                        @Override
                        public void onResponse(ResponseBean response, int id) {
                            log.E("getAskForPresidiumStatus.....=" + GsonUtil.gsonString(response));
                            // A null parsed response maps to error code 100.
                            if (response == null) {
                                if (callback != null) {
                                    callback.onRouterCallBackError(new RouterError(100, ""));
                                }
                                return;
                            }
                            String code = response.getCode();
                            // A missing or empty code counts as success, just like
                            // HTTP_SUCCESS_CODE; only a non-empty, different code is treated as an
                            // error.
                            if (!StringUtil.isEmptyOrNull(code) && !code.equals(RtcHttpConfigure.HttpCode.HTTP_SUCCESS_CODE)) {//错误
                                try {
                                    // errorCode, when present, takes precedence over code, and
                                    // both are parsed as ints. Code "500" with no errorCode gives
                                    // RouterError(500, ""), while a non-numeric value such as "E1"
                                    // throws NumberFormatException and becomes 102.
                                    if (response.getErrorCode() == null) {
                                        if (callback != null) {
                                            callback.onRouterCallBackError(new RouterError(Integer.valueOf(code), ""));
                                        }
                                    } else {
                                        if (callback != null) {
                                            callback.onRouterCallBackError(new RouterError(Integer.valueOf(response.getErrorCode()), ""));
                                        }
                                    }
                                } catch (NumberFormatException e) {
                                    if (callback != null) {
                                        callback.onRouterCallBackError(new RouterError(102, ""));
                                    }
                                    e.printStackTrace();
                                }
                            } else {
                                // The data is turned into a string with String.valueOf, and the
                                // askForPresidiumStatus field is read from it; that string goes to
                                // the callback with code 200.
                                String mine = JsonUtil.getJsonValue(String.valueOf(response.getData()), "askForPresidiumStatus");
                                if (callback != null) {
                                    callback.onRouterCallBackResult(EnContext.get(), 200, mine);
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            // Anything thrown while building the log URL or starting the request reports code 102
            // synchronously, before the method returns.
            if (callback != null) {
                callback.onRouterCallBackError(new RouterError(102, e.getMessage()));
            }
            e.printStackTrace();
        }
    }

    /**
     * Fetches page pageNum of the audience list for room roomNo and hands the list, or null, to
     * the callback.
     */
    @Override
    public void requestAudienceList(String roomNo, int pageNum, RouterCallBack callback) {
        // Same silent return on an empty room number as in the status query.
        if (StringUtil.isEmptyOrNull(roomNo)) {
            return;
        }
        String token = LoginSpUtil.getInstance().getLoginToken();
        String paasUrl = PassSdkUtil.getInstance().initNewPassUrl();
        HashMap<String, String> map = new HashMap<>();

        /**
         * 设置参数
         */
        RtcHttpFactory.requestAudienceList(map, BaseConfiguration.appId, token, roomNo, pageNum);

        try {
            // A log-only URL built the same way as in getAskForPresidiumStatus, with the token
            // masked.
            String url = paasUrl+"/audient/list?";
            int i = map.size();
            Iterator<String> iterator = map.keySet().iterator();

            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = map.get(key);
                // 日志中隐藏登录令牌
                if (!StringUtil.isEmptyOrNull(token) && token.equals(value)) {
                    value = "***";
                }
                if (i == map.size()) {
                    url += key + "=" + value;
                } else {
                    url += "&" + key + "=" + value;
                }
                i--;
            }
            PubLogUtil.writeToFile("", "requestAudienceList....url:" + url);

            // Posts to /audient/list; errors map to the same codes as the status query: 2 for
            // transport, 100 for a null reply, 102 for an unparsable code, otherwise the server's
            // code.
            OkHttpUtils
                    .post()
                    .url(paasUrl + "/audient/list")
                    .params(map)
                    .build()
                    .execute(new GenericsCallback<ResponseBean>(new JsonGenericsSerializator()) {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            if (callback != null) {
                                callback.onRouterCallBackError(new RouterError(2, e.getMessage()));
                            }
                        }

                        @Override
                        public void onResponse(ResponseBean response, int id) {
                            // Every reply is logged as JSON at error level before it is checked.
                            log.E("requestAudienceList.....=" + GsonUtil.gsonString(response));
                            if (response == null) {
                                if (callback != null) {
                                    callback.onRouterCallBackError(new RouterError(100, ""));
                                }
                                return;
                            }
                            String code = response.getCode();
                            if (!StringUtil.isEmptyOrNull(code) && !code.equals(RtcHttpConfigure.HttpCode.HTTP_SUCCESS_CODE)) {//错误
                                try {
                                    if (response.getErrorCode() == null) {
                                        if (callback != null) {
                                            callback.onRouterCallBackError(new RouterError(Integer.valueOf(code), ""));
                                        }
                                    } else {
                                        if (callback != null) {
                                            callback.onRouterCallBackError(new RouterError(Integer.valueOf(response.getErrorCode()), ""));
                                        }
                                    }
                                } catch (NumberFormatException e) {
                                    if (callback != null) {
                                        callback.onRouterCallBackError(new RouterError(102, ""));
                                    }
                                    e.printStackTrace();
                                }
                            } else {
                                // The data object is serialized back to JSON with GsonUtil and
                                // parsed into AudienceInfo, so its fields are matched by name.
                                String vomods = GsonUtil.gsonString(response.getData());
                                AudienceInfo info = new Gson().fromJson(vomods, AudienceInfo.class);
                                // The raw List stays null when parsing yields null, so the
                                // callback can receive code 200 with a null list; callers must
                                // handle that.
                                List audienShips = null;
                                if (info != null) {
                                    audienShips = info.getList();
                                }

                                if (callback != null) {
                                    callback.onRouterCallBackResult(EnContext.get(), 200, audienShips);
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            if (callback != null) {
                callback.onRouterCallBackError(new RouterError(102, e.getMessage()));
            }
            e.printStackTrace();
        }
    }

    /**
     * Sends or withdraws this user's request to join the presidium in room roomNo; success reports
     * true with code 200.
     */
    @Override
    public void isApplyBecomeGuest(String roomNo, String yourSuid, boolean isApplyState, RouterCallBack callback) {
        if (StringUtil.isEmptyOrNull(roomNo)) {
            return;
        }
        String token = LoginSpUtil.getInstance().getLoginToken();
        String paasUrl = PassSdkUtil.getInstance().initNewPassUrl();
        HashMap<String, String> map = new HashMap<>();
        String subUrl;
        // isApplyState false posts to askForPresidium and true posts to cancelForPresidium; both
        // send the same parameters.
        if (!isApplyState) {
            subUrl = "/audient/askForPresidium";
        } else {
            subUrl = "/audient/cancelForPresidium";
        }
        /**
         * 设置参数
         */
        RtcHttpFactory.isApplyBecomeGuest(map, BaseConfiguration.appId, token, roomNo, yourSuid);

        try {
            // The log URL uses the chosen path, so the log shows which of the two requests was
            // sent.
            String url = paasUrl+subUrl+"?";
            int i = map.size();
            Iterator<String> iterator = map.keySet().iterator();

            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = map.get(key);
                // 日志中隐藏登录令牌
                if (!StringUtil.isEmptyOrNull(token) && token.equals(value)) {
                    value = "***";
                }
                if (i == map.size()) {
                    url += key + "=" + value;
                } else {
                    url += "&" + key + "=" + value;
                }
                i--;
            }
            PubLogUtil.writeToFile("", "isApplyBecomeGuest....url:" + url);

            // Reply handling matches the other two methods; only the success payload differs.
            OkHttpUtils
                    .post()
                    .url(paasUrl + subUrl)
                    .params(map)
                    .build()
                    .execute(new GenericsCallback<ResponseBean>(new JsonGenericsSerializator()) {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            if (callback != null) {
                                callback.onRouterCallBackError(new RouterError(2, e.getMessage()));
                            }
                        }

                        @Override
                        public void onResponse(ResponseBean response, int id) {
                            log.E("isApplyBecomeGuest.....=" + GsonUtil.gsonString(response));
                            if (response == null) {
                                if (callback != null) {
                                    callback.onRouterCallBackError(new RouterError(100, ""));
                                }
                                return;
                            }
                            String code = response.getCode();
                            if (!StringUtil.isEmptyOrNull(code) && !code.equals(RtcHttpConfigure.HttpCode.HTTP_SUCCESS_CODE)) {//错误
                                try {
                                    if (response.getErrorCode() == null) {
                                        if (callback != null) {
                                            callback.onRouterCallBackError(new RouterError(Integer.valueOf(code), ""));
                                        }
                                    } else {
                                        if (callback != null) {
                                            callback.onRouterCallBackError(new RouterError(Integer.valueOf(response.getErrorCode()), ""));
                                        }
                                    }
                                } catch (NumberFormatException e) {
                                    if (callback != null) {
                                        callback.onRouterCallBackError(new RouterError(102, ""));
                                    }
                                    e.printStackTrace();
                                }
                            } else {
                                // Success carries only the Boolean true; no reply data is read.
                                if (callback != null) {
                                    callback.onRouterCallBackResult(EnContext.get(), 200, true);
                                }

                            }
                        }
                    });
        } catch (Exception e) {
            // Setup failures again report 102 before the method returns.
            if (callback != null) {
                callback.onRouterCallBackError(new RouterError(102, e.getMessage()));
            }
            e.printStackTrace();
        }
    }
}
