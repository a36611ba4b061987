package com.fenratia.galmevel.common.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * What to do with an answer: parseNetworkResponse turns it into a T off the main thread, then
 * onResponse or onError runs on the main thread.
 */
public abstract class Callback<T> {
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
