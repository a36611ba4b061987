/*
 * Static values read by the manager. The url and timeout are read on each connect, so changes
 * apply from the next connect. The network flag is read once in the constructor, so it affects
 * only managers created later.
 */
package org.fenratia.huijian.hd.websocket.javawebsocket;

/**
 * Connection settings read by WebSocketServiceConnectManager.
 */
public class WebSocketSetting {
    private static String connectUrl;
    /**
     * Connect timeout in milliseconds, 15 seconds by default.
     */
    private static int connectTimeout = 15 * 1000;
    private static boolean reconnectWithNetworkChanged = false;

    public static String getConnectUrl() {
        return connectUrl;
    }

    public static void setConnectUrl(String connectUrl) {
        WebSocketSetting.connectUrl = connectUrl;
    }

    public static int getConnectTimeout() {
        return connectTimeout;
    }

    public static void setConnectTimeout(int connectTimeout) {
        WebSocketSetting.connectTimeout = connectTimeout;
    }

    public static boolean isReconnectWithNetworkChanged() {
        return reconnectWithNetworkChanged;
    }

    public static void setReconnectWithNetworkChanged(boolean reconnectWithNetworkChanged) {
        WebSocketSetting.reconnectWithNetworkChanged = reconnectWithNetworkChanged;
    }
}
