package org.fenratia.html.entry;

/**
 * The server addresses a web page asks for: the local domain, the proxy domain and the proxy
 * company id.
 */
public class ServerAddr {
    private String localDomain;
    private String proxyDomain;
    private String proxyCompanyID;

    public void setServerAddr(String localDomain, String proxyDomain, String proxyCompanyID) {
        this.localDomain = localDomain;
        this.proxyDomain = proxyDomain;
        this.proxyCompanyID = proxyCompanyID;
    }
}
