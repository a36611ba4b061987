/*
 * Declares reads and writes of server settings: local and proxy domains, proxy company id, REST
 * version, a corporation code and the domain returned by getSharePreferDoMain. updateProxyDomain
 * sets the proxy domain and company id in one call.
 */
package org.fenratia.huijian.business.serverconfigure.dao;

import org.fenratia.huijian.hd.basemodule.entry.serverconfigure.ServerConfigureEntry;

public interface ISRServerConfigureDao {
    ServerConfigureEntry getLocalServerDoMain();

    String getProxyDomain();

    String getLocalDomain();

    void setDoMain(String doMain);

    String getSharePreferDoMain();

    void updateProxyDomain(String proxyDomain, String proxyCompanyID);

    void setRestfulVersion(String restfulVersion);

    String getRestfulVersion();

    void setProxyCompanyID(String proxyCompanyID);

    String getProxyCompanyID();

    void updateLocalProperties();

    void setCorporationCode(String Corporation);

    void updateLocalDomain(String doMain);
}
