/*
 * Sends requests built by the builders through one shared OkHttpClient and hands each outcome to a
 * Callback on the main thread. The builders produce a RequestCall; RequestCall.execute comes back
 * to execute here, which enqueues the call. On an OkHttp worker thread each answer is sorted into
 * cancelled, failed or successful, and only a successful one is parsed by the Callback. Both
 * outcomes are then posted through the main-looper Handler, so onError and onResponse always run
 * on the UI thread.
 */
package com.fenratia.galmevel.common.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.fenratia.galmevel.common.http.okhttp.builder.PostFormBuilder;
import com.fenratia.galmevel.common.http.okhttp.builder.PostStringBuilder;
import com.fenratia.galmevel.common.http.okhttp.callback.Callback;
import com.fenratia.galmevel.common.http.okhttp.request.RequestCall;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * Requests on one OkHttpClient; each answer reaches its Callback on the main thread.
 */
public class OkHttpUtils {
    /**
     * Volatile so that the double-checked locking in initClient never hands another thread a
     * half-built instance.
     */
    private static volatile OkHttpUtils mInstance;
    private final OkHttpClient mOkHttpClient;
    private final Handler mDelivery = new Handler(Looper.getMainLooper());

    private OkHttpUtils(OkHttpClient okHttpClient) {
        // A null argument, which is what getInstance passes, gives a client with OkHttp's default
        // settings.
        mOkHttpClient = okHttpClient == null ? new OkHttpClient() : okHttpClient;
    }

    /**
     * Only the first call creates the instance; every later call returns it and ignores its
     * argument. initClient must therefore run before any getInstance or RequestCall.getCall if a
     * custom client is to be used.
     */
    public static OkHttpUtils initClient(OkHttpClient okHttpClient) {
        if (mInstance == null) {
            synchronized (OkHttpUtils.class) {
                if (mInstance == null) {
                    mInstance = new OkHttpUtils(okHttpClient);
                }
            }
        }
        return mInstance;
    }

    /**
     * Passes null, so when nothing has been set up yet this creates the instance with a default
     * client.
     */
    public static OkHttpUtils getInstance() {
        return initClient(null);
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    public void execute(final RequestCall requestCall, final Callback callback) {
        // Read before enqueueing so that every path, including onFailure, reports the same id back
        // to the callback.
        final int id = requestCall.getId();
        requestCall.getCall().enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Called by OkHttp for network errors, timeouts and calls cancelled before any
                // answer arrived.
                sendFailResultCallback(call, e, callback, id);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A call cancelled after its answer arrived is still reported as an error and
                    // is never parsed.
                    if (call.isCanceled()) {
                        sendFailResultCallback(call, new IOException("Canceled!"), callback, id);
                        return;
                    }
                    // Any code outside 200 to 299 fails without parsing; for example a 404 gives
                    // an IOException whose message ends with 404.
                    if (!response.isSuccessful()) {
                        sendFailResultCallback(call, new IOException("request failed , reponse's code is : " + response.code()), callback, id);
                        return;
                    }
                    // Parsing runs here on the OkHttp worker thread, and any exception it throws,
                    // such as bad JSON, is caught below and sent to onError.
                    Object o = callback.parseNetworkResponse(response, id);
                    sendSuccessResultCallback(o, callback, id);
                } catch (Exception e) {
                    sendFailResultCallback(call, e, callback, id);
                } finally {
                    // Runs on every path, including after parseNetworkResponse has already read
                    // the body, so the connection is always released.
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            }
        });
    }

    private void sendFailResultCallback(final Call call, final Exception e, final Callback callback, final int id) {
        // Posting to the main-looper Handler moves the callback off the OkHttp thread so that it
        // can touch views.
        mDelivery.post(() -> callback.onError(call, e, id));
    }

    @SuppressWarnings("unchecked")
    private void sendSuccessResultCallback(final Object object, final Callback callback, final int id) {
        mDelivery.post(() -> callback.onResponse(object, id));
    }
}
