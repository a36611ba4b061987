package org.fenratia.huijian.hd.basemodule.entry.srlogin;

/**
 * The single sign-on account kept for the other apps: server, user, token and app keys.
 */
public class SignLoginBean {
    private String domain;
    private String uid;
    private String token;
    private String nickName;
    private String appId;
    private String secretKey;

    public SignLoginBean(String domain, String uid, String token, String nickName, String appId, String secretKey) {
        this.domain = domain;
        this.uid = uid;
        this.token = token;
        this.nickName = nickName;
        this.appId = appId;
        this.secretKey = secretKey;
    }
}
