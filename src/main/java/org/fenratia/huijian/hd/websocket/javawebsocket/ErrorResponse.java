package org.fenratia.huijian.hd.websocket.javawebsocket;

/**
 * A text that could not be sent, with the reason as its response text.
 */
public class ErrorResponse {
    private final String requestText;
    private final String responseText;

    public ErrorResponse(String requestText, String responseText) {
        this.requestText = requestText;
        this.responseText = responseText;
    }

    public String getRequestText() {
        return requestText;
    }

    public String getResponseText() {
        return responseText;
    }
}
