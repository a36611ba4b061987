package com.fenratia.galmevel.common.http.okhttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenratia.galmevel.common.http.okhttp.callback.GenericsCallback;
import com.fenratia.galmevel.common.http.okhttp.callback.JsonGenericsSerializator;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.fenratia.huijian.hd.basemodule.entry.http.ResponseBean;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class OkHttpUtilsTest {

    /** Posts the form and runs the main looper until the callback is told; returns [bean, error]. */
    private Object[] post(MockWebServer server) throws Exception {
        final Object[] result = new Object[2];
        OkHttpUtils.post().url(server.url("/api/v3/meeting/list").toString())
                .params(Collections.singletonMap("token", "t1")).build()
                .execute(new GenericsCallback<ResponseBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        result[1] = e;
                    }

                    @Override
                    public void onResponse(ResponseBean response, int id) {
                        result[0] = response;
                    }
                });
        long end = System.currentTimeMillis() + 5000;
        while (result[0] == null && result[1] == null && System.currentTimeMillis() < end) {
            ShadowLooper.shadowMainLooper().idleFor(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        return result;
    }

    @Test
    public void formPostAnswerArrivesAsTheCallbacksBeanAndHttpFailureAsError() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"errorCode\":\"0\"}"));
        server.enqueue(new MockResponse().setResponseCode(500));
        server.start();
        try {
            Object[] ok = post(server);
            assertEquals("200", ((ResponseBean) ok[0]).getCode());
            RecordedRequest request = server.takeRequest();
            assertEquals("POST", request.getMethod());
            assertEquals("token=t1", request.getBody().readUtf8());

            Object[] failed = post(server);
            assertTrue(failed[1] instanceof java.io.IOException);
        } finally {
            server.shutdown();
        }
    }
}
