/*
 * Builds a POST whose whole body is one string, tagged with a media type that defaults to UTF-8
 * plain text.
 */
package com.fenratia.galmevel.common.http.okhttp.builder;

import com.fenratia.galmevel.common.http.okhttp.request.RequestCall;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * A post whose body is the given text, plain text unless mediaType says otherwise.
 */
public class PostStringBuilder extends OkHttpRequestBuilder<PostStringBuilder> {
    private String content;
    /**
     * A caller sending JSON replaces this through mediaType, for example with
     * MediaType.parse("application/json;charset=utf-8").
     */
    private MediaType mediaType = MediaType.parse("text/plain;charset=utf-8");

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    public PostStringBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    @Override
    public RequestCall build() {
        // The string is encoded in the charset that mediaType names when the body is created.
        return new RequestCall(requestBuilder().post(RequestBody.create(mediaType, content)).build(), id);
    }
}
