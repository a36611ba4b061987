/*
 * Wraps one OkHttp websocket, with its status behind the object's lock. startConnect clears the
 * manual-close flag and calls buildConnect, which does nothing while connected or connecting.
 * Otherwise buildConnect sets CONNECTING, cancels every call on the client's dispatcher and opens
 * a socket that reports to the shared listener. The listener sets CONNECTED on open, resets the
 * retry count and drops any pending retry. On close or failure it sets DISCONNECTED and calls
 * tryReconnect, which posts buildConnect to the main-thread handler after a delay that grows with
 * each attempt. stopConnect sets the manual flag, drops the pending retry and closes the socket;
 * sends are attempted only while CONNECTED.
 */
package com.fenratia.im.ws;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

/**
 * One OkHttp websocket to wsUrl. Status: {@link #DISCONNECTED}, {@link #CONNECTING},
 * {@link #CONNECTED}, {@link #RECONNECT}; when needReconnect is set a lost connection is opened
 * again after a growing pause (up to 2 minutes).
 */
public class WsManager implements IWsManager {
    public static final int CONNECTED = 1;
    public static final int CONNECTING = 0;
    public static final int RECONNECT = 2;
    public static final int DISCONNECTED = -1;

    /**
     * Delay per attempt: 10 s times the attempt number, capped at RECONNECT_MAX_TIME. Example: 10
     * s, 20 s, 30 s and so on, reaching 120 s at attempt 12 and staying there.
     */
    private static final long RECONNECT_INTERVAL = 10 * 1000;
    private static final long RECONNECT_MAX_TIME = 120 * 1000;

    private final OkHttpClient client;
    private final String wsUrl;
    private final boolean needReconnect;
    /**
     * Retries are posted to the main thread, so buildConnect runs there.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private WebSocket webSocket;
    private int currentStatus = DISCONNECTED;
    /**
     * Volatile because OkHttp's callback threads read it while callers write it.
     */
    private volatile boolean isManualClose;
    private int reconnectCount;

    private final Runnable reconnectRunnable = new Runnable() {
        @Override
        public void run() {
            buildConnect();
        }
    };

    private WsManager(Builder builder) {
        // Without a client from the builder, a new default OkHttpClient is used.
        client = builder.client != null ? builder.client : new OkHttpClient();
        wsUrl = builder.wsUrl;
        needReconnect = builder.needReconnect;
    }

    private final WebSocketListener listener = new WebSocketListener() {
        @Override
        public void onOpen(WebSocket ws, Response response) {
            // An open that arrives after stopConnect is closed at once, and the status stays as
            // stopConnect left it.
            if (isManualClose) {
                ws.close(1000, "normal close");
                return;
            }
            webSocket = ws;
            setCurrentStatus(CONNECTED);
            // A successful open resets the backoff to its first step and drops any retry still
            // pending.
            reconnectCount = 0;
            handler.removeCallbacks(reconnectRunnable);
        }

        @Override
        public void onClosed(WebSocket ws, int code, String reason) {
            setCurrentStatus(DISCONNECTED);
            tryReconnect();
        }

        @Override
        public void onFailure(WebSocket ws, Throwable t, Response response) {
            setCurrentStatus(DISCONNECTED);
            tryReconnect();
        }
    };

    @Override
    public synchronized void setCurrentStatus(int currentStatus) {
        this.currentStatus = currentStatus;
    }

    @Override
    public synchronized int getCurrentStatus() {
        return currentStatus;
    }

    @Override
    public void startConnect() {
        isManualClose = false;
        buildConnect();
    }

    @Override
    public void stopConnect() {
        isManualClose = true;
        handler.removeCallbacks(reconnectRunnable);
        reconnectCount = 0;
        if (webSocket != null) {
            webSocket.close(1000, "normal close");
        }
        // The status is set without waiting for the close. The later onClosed sets it again, and
        // tryReconnect then returns because the manual flag is set.
        setCurrentStatus(DISCONNECTED);
    }

    private synchronized void buildConnect() {
        // A repeated startConnect, or a retry firing while a socket is connected or connecting, is
        // ignored.
        if (getCurrentStatus() == CONNECTED || getCurrentStatus() == CONNECTING) {
            return;
        }
        setCurrentStatus(CONNECTING);
        // This cancels every queued and running call on this client's dispatcher. A client passed
        // in through the builder and shared with other requests loses those calls too.
        client.dispatcher().cancelAll();
        // newWebSocket returns at once; onOpen later stores the same socket again once the
        // handshake succeeds.
        webSocket = client.newWebSocket(new Request.Builder().url(wsUrl).build(), listener);
    }

    private void tryReconnect() {
        // No retry when the builder turned reconnection off, or after stopConnect.
        if (!needReconnect || isManualClose) {
            return;
        }
        setCurrentStatus(RECONNECT);
        // The count is raised before multiplying, so the first delay is 10 s rather than 0.
        long delay = Math.min(RECONNECT_INTERVAL * (++reconnectCount), RECONNECT_MAX_TIME);
        handler.postDelayed(reconnectRunnable, delay);
    }

    @Override
    public boolean isWsConnected() {
        return getCurrentStatus() == CONNECTED;
    }

    @Override
    public WebSocket getWebSocket() {
        return webSocket;
    }

    @Override
    public boolean sendMessage(String msg) {
        // Sends only while connected. OkHttp's send also returns false when it will not queue the
        // message, for example while the socket is closing.
        return webSocket != null && isWsConnected() && webSocket.send(msg);
    }

    @Override
    public boolean sendMessage(ByteString byteString) {
        return webSocket != null && isWsConnected() && webSocket.send(byteString);
    }

    public static final class Builder {
        private final Context context;
        private String wsUrl;
        /**
         * Reconnection is on unless the builder turns it off.
         */
        private boolean needReconnect = true;
        private OkHttpClient client;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder wsUrl(String wsUrl) {
            this.wsUrl = wsUrl;
            return this;
        }

        public Builder client(OkHttpClient client) {
            this.client = client;
            return this;
        }

        public Builder needReconnect(boolean needReconnect) {
            this.needReconnect = needReconnect;
            return this;
        }

        public WsManager build() {
            return new WsManager(this);
        }
    }
}
