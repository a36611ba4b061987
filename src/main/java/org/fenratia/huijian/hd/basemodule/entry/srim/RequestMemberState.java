/*
 * Carries the parameters of a member-state query: token, the user ids as one String, and appId and
 * secretKey. Every field is set-only.
 */
package org.fenratia.huijian.hd.basemodule.entry.srim;

public class RequestMemberState {
    private String token;
    private String userIds;

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserIds(String userIds) {
        this.userIds = userIds;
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
