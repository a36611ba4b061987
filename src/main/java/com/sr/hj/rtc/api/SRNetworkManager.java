/*
 * Declares a network test that starts with a token and a callback, which gets an SRNetworkQuality
 * on completion, and a separate stop call.
 */
package com.sr.hj.rtc.api;

import com.sr.hj.rtc.api.contant.SRResult;
import com.sr.hj.rtc.api.model.SRNetworkQuality;

/**
 * 网络管理：网络探测
 */
public interface SRNetworkManager {

    SRResult startNetworkTest(String token, Callback callback);

    SRResult stopNetworkTest();

    interface Callback {
        void onNetworkTestComplete(SRNetworkQuality quality);
    }
}
