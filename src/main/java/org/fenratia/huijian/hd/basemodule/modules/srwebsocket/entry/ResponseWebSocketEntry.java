/*
 * Carries a code, a message, a connected flag and a URL. The three-argument constructor fills
 * code, flag and message, the URL is set only through setWsUrl, and the no-argument constructor
 * leaves code 0, the flag false and the strings null.
 */
package org.fenratia.huijian.hd.basemodule.modules.srwebsocket.entry;

public class ResponseWebSocketEntry {
    private int code;
    private String msg;
    private boolean isWsConnect;
    private String wsUrl;

    public ResponseWebSocketEntry() {
    }

    public ResponseWebSocketEntry(int code, boolean wsConnect, String msg) {
        this.code = code;
        this.isWsConnect = wsConnect;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public void setWsConnect(boolean wsConnect) {
        this.isWsConnect = wsConnect;
    }

    public void setWsUrl(String wsUrl) {
        this.wsUrl = wsUrl;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
