/*
 * Keeps the version-update state in memory in one process-wide instance, so all code that calls
 * getInstance reads and writes the same values. Nothing is persisted. Each value keeps its default
 * until set: no version info, status 0, progress 0, login not disabled.
 */
package org.fenratia.huijian.version.dao.impl;

import org.fenratia.huijian.hd.basemodule.entry.srversionUpdate.VersionInfo;
import org.fenratia.huijian.version.dao.IVersionUpdateDao;

public class VersionUpdateDaoImpl implements IVersionUpdateDao {
    private static VersionUpdateDaoImpl instance;
    private VersionInfo versionInfo = null;
    private int versionUpdateStatus = 0;
    private int download_progress = 0;
    private boolean disEnabledLogin = false;

    public static VersionUpdateDaoImpl getInstance() {
        // The unlocked check skips synchronization once the instance exists; the second check
        // inside the lock stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (VersionUpdateDaoImpl.class) {
                if (instance == null) {
                    instance = new VersionUpdateDaoImpl();
                }
            }
        }
        return instance;
    }

    private VersionUpdateDaoImpl() {

    }

    @Override
    public void setVersionInfo(VersionInfo versionInfo) {
        this.versionInfo = versionInfo;
    }

    @Override
    public void setupdateStatus(int verUpdateStatus) {
        versionUpdateStatus = verUpdateStatus;
    }

    @Override
    public VersionInfo getVersionInfo() {
        return versionInfo;
    }

    @Override
    public int getupdateStatus() {
        return versionUpdateStatus;
    }

    @Override
    public void setDownloadStatus(int progress) {
        download_progress = progress;
    }

    @Override
    public int getDownloadStatus() {
        return download_progress;
    }

    @Override
    public void isDisEnabledLogin(boolean isDisEnabledLogin) {
        this.disEnabledLogin = isDisEnabledLogin;
    }

    @Override
    public boolean disEnabledLogin() {
        return disEnabledLogin;
    }
}
