/*
 * Holds what a web page needs about the signed-in user: app credentials, token, user and company
 * ids, domain, contact details, REST version, account names, language and login type.
 * setServerInfo is the only method that assigns these fields, and the class itself never reads
 * them.
 */
package org.fenratia.html.entry;

/**
 * What a web page needs to call the server as the signed-in user.
 */
public class ServerInfo {
    private String appId;
    private String secretKey;
    private String token;
    private String uid;
    private String doMain;
    private String nikeName;
    private String phone;
    private String email;
    private String password;
    private String restfulVersion;
    private String companyID;
    private String account;
    private String loginAccount;
    private int language;
    private int loginType;

    /**
     * Stores every argument as given, nulls included. Thirteen of the parameters are Strings, so
     * arguments must follow the declared order: swapping two of them still compiles but fills the
     * wrong fields.
     */
    public void setServerInfo(String appId, String secretKey, String token, String uid, String doMain,
                              String nikeName, String phone, String email, String password, String restfulVersion,
                              String companyID, String account, String loginAccount, int language, int loginType) {
        this.appId = appId;
        this.secretKey = secretKey;
        this.token = token;
        this.uid = uid;
        this.doMain = doMain;
        this.nikeName = nikeName;
        this.phone = phone;
        this.email = email;
        this.password = password;
        this.restfulVersion = restfulVersion;
        this.companyID = companyID;
        this.account = account;
        this.loginAccount = loginAccount;
        this.language = language;
        this.loginType = loginType;
    }
}
