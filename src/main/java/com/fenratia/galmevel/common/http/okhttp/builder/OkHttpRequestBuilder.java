/*
 * Keeps the url and headers shared by the request builders and turns them into an OkHttp
 * Request.Builder that each subclass finishes in build.
 */
package com.fenratia.galmevel.common.http.okhttp.builder;

import com.fenratia.galmevel.common.http.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.Request;

/**
 * The url, headers and id common to every request builder.
 */
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {
    protected String url;
    protected Map<String, String> headers;
    protected int id;

    /**
     * T is the subclass's own type, so a chain such as post().url(u).params(p) keeps the
     * subclass's methods available.
     */
    @SuppressWarnings("unchecked")
    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T headers(Map<String, String> headers) {
        this.headers = headers;
        return (T) this;
    }

    protected Request.Builder requestBuilder() {
        // The url must be set to an http or https address before build, because Request.Builder
        // rejects null and other schemes.
        Request.Builder builder = new Request.Builder().url(url);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.addHeader(header.getKey(), header.getValue());
            }
        }
        return builder;
    }

    public abstract RequestCall build();
}
