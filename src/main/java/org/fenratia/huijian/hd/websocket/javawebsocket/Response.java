package org.fenratia.huijian.hd.websocket.javawebsocket;

/**
 * One text message received on the connection.
 */
public class Response {
    private final String responseText;

    public Response(String responseText) {
        this.responseText = responseText;
    }

    public String getResponseText() {
        return responseText;
    }
}
