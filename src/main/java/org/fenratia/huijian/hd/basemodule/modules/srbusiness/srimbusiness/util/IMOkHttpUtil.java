/*
 * Sends chat-module HTTP requests through one shared OkHttp client: getInstance lazily builds the
 * singleton, postRequest sends a JSON body and getRequest a plain GET, and both enqueue the call
 * so the Callback runs later on an OkHttp thread instead of blocking the caller.
 */
package org.fenratia.huijian.hd.basemodule.modules.srbusiness.srimbusiness.util;

import com.fenratia.galmevel.base.util.log.SRLog;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * okhttp 网络请求
 */
public class IMOkHttpUtil {


    SRLog log = new SRLog(IMOkHttpUtil.class.getName(), 0);
    private static final MediaType JSON
            = MediaType.parse("application/json; charset=utf-8");
    private Request request;
    private RequestBody body;
    private static IMOkHttpUtil instance = null;
    private OkHttpClient client = null;

    /**
     * synchronized makes concurrent first calls create only one instance.
     */
    public synchronized static IMOkHttpUtil getInstance() {
        if (instance == null)
            instance = new IMOkHttpUtil();
        return instance;
    }

    /**
     * One client with one CookieJarManager means the auth cookie saved from a login response is
     * sent again on every later request to that host.
     */
    private IMOkHttpUtil() {
        client = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .cookieJar( new CookieJarManager())
                .build();
    }

    public void postRequest(String url, String json, Callback callback){
        RequestBody body = RequestBody.create(JSON, json);
        Request request = new Request.Builder()
                .url(url)
                .addHeader("X-Requested-With", "XMLHttpRequest")
                .addHeader("content-type", "text/html;charset:utf-8")
                .post(body)
                .build();
        client.newCall(request).enqueue(callback);
    }

    public void getRequest(String url, Callback callback){
        Request request = new Request.Builder()
                .url(url)
                .addHeader("X-Requested-With", "XMLHttpRequest")
                .addHeader("content-type", "text/html;charset:utf-8")
                .get()
                .build();
        client.newCall(request).enqueue(callback);
    }

}
