/*
 * Callbacks through which WebSocketUtil reports the state of the channel.
 */
package org.fenratia.huijian.hd.websocket.ui.util;

public interface WsListener {
    void onWsConnectSucceed();

    /**
     * The code is a WsCode value, such as CONNECT_ERROR.
     */
    void onWsConnectFail(int code);

    void onWsError(Exception e);

    void onWsClose(int code, String reason, boolean remote);
}
