/*
 * The five Strings are set once in the constructor, and the class has no getters or setters to
 * change them afterwards.
 */
package org.fenratia.huijian.hd.basemodule.entry.srwebsocket;

/**
 * The login or logout message of the push websocket.
 */
public class LoginWsEntry {
    private String suid;
    private String password;
    private String action;
    private String platform;
    private String token;

    /**
     * Arguments are stored as given, without null checks.
     */
    public LoginWsEntry(String suid, String password, String action, String platform, String token) {
        this.suid = suid;
        this.password = password;
        this.action = action;
        this.platform = platform;
        this.token = token;
    }
}
