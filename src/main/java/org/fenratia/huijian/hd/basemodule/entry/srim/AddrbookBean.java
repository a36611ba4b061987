/*
 * Carries the parameters of an address-book request: token, bookId, id, appId and secretKey. Each
 * field is written through its setter, and nothing in the class reads it back.
 */
package org.fenratia.huijian.hd.basemodule.entry.srim;

public class AddrbookBean {
    private String token;
    private String bookId;
    private String id;

    public void setToken(String token) {
        this.token = token;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setId(String id) {
        this.id = id;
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
