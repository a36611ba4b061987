/*
 * Read-only set of six strings: suid, pwd, token, port, doMain and companyId. port is a String,
 * not a number, and the class itself has no setter or constructor that fills any field.
 */
package org.fenratia.huijian.hd.basemodule.entry.srwebsocket;

public class WsParm {
    private String suid;
    private String pwd;
    private String token;
    private String port;
    private String doMain;
    private String companyId;

    public String getSuid() {
        return suid;
    }

    public String getPwd() {
        return pwd;
    }

    public String getToken() {
        return token;
    }

    public String getPort() {
        return port;
    }

    public String getDoMain() {
        return doMain;
    }

    public String getCompanyId() {
        return companyId;
    }
}
