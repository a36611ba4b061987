package com.sr.hj.rtc.sdk;

import android.os.Handler;
import android.os.Looper;

import com.sr.hj.rtc.api.callback.SRRtcNetworkMgrCallback;
import com.sr.hj.rtc.api.contant.SRQualityRating;
import com.sr.hj.rtc.api.contant.SRResult;
import com.sr.hj.rtc.api.model.room.SRUserSetParam;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;

/**
 * Stand-in for the network-probe part of the native RTC engine, which can't be had: a Robolectric
 * shadow of RTCNetworkNative (listed in robolectric.properties). The test opens a TCP connection
 * to the RTC server the engine was initialised with and rates the connect time.
 */
@Implements(RTCNetworkNative.class)
public class ShadowRTCNetworkNative {
    private static final int TIMEOUT_MS = 3000;
    private static volatile Thread sTest;

    @Implementation
    protected SRResult startNetworkTest(String token, final SRRtcNetworkMgrCallback callback) {
        final String server = RtcStandIn.rtcServer;
        Thread test = new Thread(() -> {
            int quality;
            int rtt = 0;
            try (Socket socket = new Socket()) {
                URI uri = URI.create(server.contains("://") ? server : "tcp://" + server);
                int port = uri.getPort() > 0 ? uri.getPort() : "https".equals(uri.getScheme()) ? 443 : 80;
                long start = System.nanoTime();
                socket.connect(new InetSocketAddress(uri.getHost(), port), TIMEOUT_MS);
                rtt = (int) ((System.nanoTime() - start) / 1_000_000);
                quality = rating(rtt).getValue();
            } catch (Exception e) {
                quality = SRQualityRating.NETWORK_ERROR.getValue();
            }
            if (sTest != Thread.currentThread()) {
                return;
            }
            final int q = quality;
            final int r = rtt;
            new Handler(Looper.getMainLooper()).post(() -> callback.onNetworkTestComplete(q, 0f, 0f, r));
        }, "SRNetworkTest");
        sTest = test;
        test.start();
        return SRResult.OK;
    }

    private static SRQualityRating rating(int rtt) {
        if (rtt < 100) {
            return SRQualityRating.Excellent;
        } else if (rtt < 200) {
            return SRQualityRating.Good;
        } else if (rtt < 400) {
            return SRQualityRating.Poor;
        } else if (rtt < 800) {
            return SRQualityRating.Bad;
        }
        return SRQualityRating.VeryBad;
    }

    @Implementation
    protected SRResult stopNetworkTest() {
        sTest = null;
        return SRResult.OK;
    }

    @Implementation
    protected SRResult NotifyNetworkChanged() {
        return SRResult.OK;
    }

    @Implementation
    protected SRResult SetUsrNotify(SRUserSetParam srUserSetParam) {
        return SRResult.OK;
    }
}
