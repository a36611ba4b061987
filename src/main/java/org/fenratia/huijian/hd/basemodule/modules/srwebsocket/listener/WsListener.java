/*
 * Receives incoming message text, and the outcome of a connect attempt with an int and error text.
 */
package org.fenratia.huijian.hd.basemodule.modules.srwebsocket.listener;

public interface WsListener {
    void OnReceiveWSMessage(String wsviewJson);

    void OnConnectWS(boolean success, int reaction, String errorMsg);
}
