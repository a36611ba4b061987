/*
 * Wraps a built Request and its id, and lazily creates the OkHttp Call from OkHttpUtils' shared
 * client. A positive connTimeOut makes that one call use a derived client with its own timeouts.
 * OkHttpUtils.execute uses getId and getCall to enqueue the call and to report the id back.
 */
package com.fenratia.galmevel.common.http.okhttp.request;

import com.fenratia.galmevel.common.http.okhttp.OkHttpUtils;
import com.fenratia.galmevel.common.http.okhttp.callback.Callback;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * A built request; connTimeOut gives it its own connect, read and write timeout.
 */
public class RequestCall {
    private final Request request;
    private final int id;
    /**
     * Milliseconds; 0 or less keeps the shared client's timeouts.
     */
    private long timeOut;
    private Call call;

    public RequestCall(Request request, int id) {
        this.request = request;
        this.id = id;
    }

    public RequestCall connTimeOut(long connTimeOut) {
        this.timeOut = connTimeOut;
        return this;
    }

    public int getId() {
        return id;
    }

    public Call getCall() {
        // The Call is created once and cached, so connTimeOut has effect only if set before the
        // first getCall. Because an OkHttp Call runs only once, each RequestCall can be executed
        // only once.
        if (call == null) {
            OkHttpClient client = OkHttpUtils.getInstance().getOkHttpClient();
            // For example connTimeOut(5000) gives a 5-second connect, read and write timeout.
            // newBuilder keeps the shared client's other settings, such as interceptors.
            if (timeOut > 0) {
                client = client.newBuilder().connectTimeout(timeOut, TimeUnit.MILLISECONDS)
                        .readTimeout(timeOut, TimeUnit.MILLISECONDS)
                        .writeTimeout(timeOut, TimeUnit.MILLISECONDS).build();
            }
            call = client.newCall(request);
        }
        return call;
    }

    public void execute(Callback callback) {
        // Goes through OkHttpUtils, so the callback still gets its results on the main thread.
        OkHttpUtils.getInstance().execute(this, callback);
    }
}
