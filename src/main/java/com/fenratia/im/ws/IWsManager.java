/*
 * Contract for a WebSocket connection manager: status, start and stop, a connection check, the
 * OkHttp socket, and text or binary sends.
 */
package com.fenratia.im.ws;

import okhttp3.WebSocket;

import okio.ByteString;

public interface IWsManager {

    void setCurrentStatus(int currentStatus);

    int getCurrentStatus();

    void startConnect();

    void stopConnect();

    boolean isWsConnected();

    WebSocket getWebSocket();

    boolean sendMessage(String msg);

    boolean sendMessage(ByteString byteString);
}
