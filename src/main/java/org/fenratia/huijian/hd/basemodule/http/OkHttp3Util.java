/*
 * Sends JSON bodies by HTTP POST to a server address and reports the outcome through a
 * RouterCallBack. The short requestServer overload takes the base address from PassSdkUtil and
 * hands off to the full one, which appends the path, checks the result with StringUtil.isIP, and
 * posts through OkHttpUtils; response text and failures are logged to file and forwarded to the
 * callback. getCommonJsonObj builds the appId, secretKey and token object that callers can send.
 * One shared instance is created lazily by getInstance.
 */
package org.fenratia.huijian.hd.basemodule.http;

import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;
import com.fenratia.galmevel.common.http.okhttp.OkHttpUtils;
import com.fenratia.galmevel.common.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.MediaType;

import com.google.gson.JsonObject;
import org.fenratia.huijian.hd.basemodule.callback.RouterCallBack;
import org.fenratia.huijian.hd.basemodule.callback.RouterError;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.util.PassSdkUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.pub.PubLogUtil;

public class OkHttp3Util {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed object
     * to other threads.
     */
    public static volatile OkHttp3Util instance;
    private String TAG = OkHttp3Util.class.getName();
    private SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);


    public static OkHttp3Util getInstance(){
        if(instance == null){
            synchronized (OkHttp3Util.class){
                if(instance == null){
                    instance = new OkHttp3Util();
                }
            }
        }
        return instance;
    }
    public JsonObject getCommonJsonObj(String appId, String secretKey, String token) {
        JsonObject jsonObj = new JsonObject();
        jsonObj.addProperty("appId",appId);
        jsonObj.addProperty("secretKey",secretKey);
        jsonObj.addProperty("token",token);
        return jsonObj;
    }
    public void requestServer(String url_type, String jsonStr, RouterCallBack callback) {
        String mServerUrl = PassSdkUtil.getInstance().initPassUrl();
        requestServer(mServerUrl, url_type,jsonStr, callback);

    }
    //以 serverUrl + url_type 为地址，POST JSON 请求
    public void requestServer(String serverUrl, final String url_type, String jsonStr, final RouterCallBack callback) {
        // An empty path fails at once with code 2 before any request is built, and the callback is
        // invoked directly on the caller's thread.
        if (StringUtil.isEmptyOrNull(url_type)){
            log.E("requestServer(serverUrl):url is error,so return");
            callback.onRouterCallBackError(new RouterError(2, "url_type \u7a7a"));
        }else {
            // Plain concatenation, so serverUrl must supply any separating slash itself; none is
            // added.
            String url = serverUrl + url_type;
            if(StringUtil.isIP(url)) {
                log.E("requestServer(serverUrl):" + url);
                OkHttpUtils
                        .postString()
                        .url(url)
                        .content(jsonStr)
                        .mediaType(MediaType.parse("application/json; charset=utf-8"))
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int code) {
                                // Failure passes the library's error code and the exception
                                // message unchanged, and is logged to file whether or not a
                                // callback exists.
                                PubLogUtil.writeToFile(TAG, "requestServer(serverUrl):onError(" + url_type + "):" + code + "   " + e.getMessage());
                                if (callback != null) {
                                    callback.onRouterCallBackError(new RouterError(code, e.getMessage()));
                                } else {
                                    PubLogUtil.writeToFile(TAG, "requestServer(serverUrl):onError(" + url_type + "):callback is null");
                                }
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                PubLogUtil.writeToFile(TAG, "requestServer(serverUrl):onResponse(" + url_type + "):" + id + "   s:" + response);
                                if (callback != null) {
                                    // Success reports code 0 and the unparsed response text, along
                                    // with the context from EnContext.get().
                                    callback.onRouterCallBackResult(EnContext.get(), 0, response);
                                } else {
                                    PubLogUtil.writeToFile(TAG, "requestServer(serverUrl):onResponse(" + url_type + "to error):callback is null");
                                }
                            }
                        });
            }else {
                // An address that fails the isIP check also ends with code 2, but with an empty
                // message, unlike the empty-path case.
                log.E("requestServer(serverUrl):url is error,so return");
                callback.onRouterCallBackError(new RouterError(2, ""));
            }
        }
    }

}
