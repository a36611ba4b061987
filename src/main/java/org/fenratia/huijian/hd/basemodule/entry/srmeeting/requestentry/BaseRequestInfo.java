package org.fenratia.huijian.hd.basemodule.entry.srmeeting.requestentry;

/**
 * What every meeting request carries: the login token and the language (i18n) of the answer.
 */
public class BaseRequestInfo {
    private String token;
    private String i18n;

    public void setToken(String token) {
        this.token = token;
    }

    public void setI18n(String i18n) {
        this.i18n = i18n;
    }

    private String appId;
    private String secretKey;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }
}
