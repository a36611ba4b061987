/*
 * Server connection settings: a main server address and HTTP endpoint, a proxy server address and
 * HTTP endpoint, a proxy company id and a corporation code.
 */
package org.fenratia.huijian.hd.basemodule.entry.serverconfigure;

public class ServerConfigureEntry {
    private String serverHttp;
    private String serverAdderss;
    private String proxyServerAdderss;
    private String proxyServerHttp;
    private String proxyCompanyId;
    /**
     * corporationCode can be set but has no getter here.
     */
    private String corporationCode;

    public String getServerHttp() {
        return serverHttp;
    }

    public String getServerAdderss() {
        return serverAdderss;
    }

    public String getProxyServerAdderss() {
        return proxyServerAdderss;
    }

    public String getProxyServerHttp() {
        return proxyServerHttp;
    }

    public String getProxyCompanyId() {
        return proxyCompanyId;
    }

    /**
     * The proxy and direct fields are independent. Nothing here chooses between them or checks
     * that a pair is complete, so a caller can set one half of a pair and leave the other null.
     */
    public void setProxyServerAdderss(String proxyServerAdderss) {
        this.proxyServerAdderss = proxyServerAdderss;
    }

    public void setProxyServerHttp(String proxyServerHttp) {
        this.proxyServerHttp = proxyServerHttp;
    }

    public void setServerAdderss(String serverAdderss) {
        this.serverAdderss = serverAdderss;
    }

    public void setServerHttp(String serverHttp) {
        this.serverHttp = serverHttp;
    }

    public void setProxyCompanyId(String proxyCompanyId) {
        this.proxyCompanyId = proxyCompanyId;
    }

    public void setCorporationCode(String corporationCode) {
        this.corporationCode = corporationCode;
    }
}
