/*
 * Parses response text as JSON with Gson; malformed JSON throws, and OkHttpUtils.execute routes
 * that to onError.
 */
package com.fenratia.galmevel.common.http.okhttp.callback;

import com.google.gson.Gson;

public class JsonGenericsSerializator implements IGenericsSerializator {
    private final Gson mGson = new Gson();

    @Override
    public <T> T transform(String response, Class<T> classOfT) {
        return mGson.fromJson(response, classOfT);
    }
}
