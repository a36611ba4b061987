/*
 * Interceptor that logs a request's method and url before it is sent, then the url and status code
 * of the answer. If the call throws, only the first line is logged.
 */
package com.fenratia.galmevel.common.http.okhttp.log;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request's method and url and the answer's code under the given tag.
 */
public class LoggerInterceptor implements Interceptor {
    private final String tag;

    public LoggerInterceptor(String tag) {
        this.tag = tag;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Logged at error level, so the line shows up even under strict log filters.
        Log.e(tag, "method : " + request.method() + " url : " + request.url());
        Response response = chain.proceed(request);
        // response.request() is the request that actually produced the answer, so after a redirect
        // this url can differ from the one logged above.
        Log.e(tag, "url : " + response.request().url() + " code : " + response.code());
        return response;
    }
}
