package org.fenratia.huijian.hd.websocket.javawebsocket;

/**
 * What the connection reports to the page that owns it.
 */
public interface IWebSocketPage {

    void onConnectSucceed();

    void onConnectError(Throwable exception);

    void onDisconnected(int code, String reason, boolean remote);

    void onMessageResponse(Response response);

    void onSendMessageError(ErrorResponse errorResponse);
}
