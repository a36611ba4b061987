/*
 * Declares the version-update service. checkversion answers through a RouterCallBack, while the
 * dialogs take a Context and a VersionInfo, and the download calls take no callback. State is read
 * back through getters for the server version, status, VersionInfo, download state and whether
 * login is disabled. Permission results come in through onVersionWritePermission as request code,
 * permissions and grant results.
 */
package org.fenratia.huijian.hd.basemodule.modules.srversionUpdate.service;

import android.content.Context;
import org.fenratia.huijian.hd.basemodule.callback.RouterCallBack;
import org.fenratia.huijian.hd.basemodule.entry.srversionUpdate.VersionInfo;
import org.fenratia.huijian.hd.basemodule.modules.base.BaseProviderService;

public interface IVersionUpdateService extends BaseProviderService {
    void destory();

    boolean isDownLoadState();

    void checkversion(boolean isShow, boolean isShowUpdateDialog, int platformType, VersionInfo versionInfo, RouterCallBack routerCallBack);

    void showVersionUpdateDialog(Context mContext, boolean isShow, boolean isShowUpdateDialog, int platformType, int updateState, VersionInfo versionInfo);

    void onVersionWritePermission(Context context, int requestCode, String permissions[], int[] grantResults);

    void doDownloadVersion();

    void doDownloadSystemVersion(String serverUrl, int platform);

    String getServerVersion();

    int getVersionStatus();

    VersionInfo getVersionInfo();

    void onConfigurationChanged(int code);

    void showWarmDialog(Context mContext, VersionInfo versionInfo);

    boolean disEnabledLogin();

}
