/*
 * Contract for holding the latest version check result, its update status, download progress and a
 * flag that disables login.
 */
package org.fenratia.huijian.version.dao;

import org.fenratia.huijian.hd.basemodule.entry.srversionUpdate.VersionInfo;

public interface IVersionUpdateDao {
    void setVersionInfo(VersionInfo versionInfo);

    void setupdateStatus(int versionUpdateStatus);

    VersionInfo getVersionInfo();

    int getupdateStatus();

    void setDownloadStatus(int progress);

    int getDownloadStatus();

    void isDisEnabledLogin(boolean disEnabledLogin);

    boolean disEnabledLogin();

}
