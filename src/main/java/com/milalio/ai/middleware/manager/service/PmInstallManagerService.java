/*
 * Installs and uninstalls packages and clears internal flash by delegating to the binder service
 * registered as "NextPmInstallService". Before an install, the package name is read from the
 * archive itself through PackageManager, and the remote install receives the path, the observer,
 * that name and the flags. Both the service proxy and the PackageManager live in static fields, so
 * the latest constructor's values serve every instance. The public methods return -1 when the
 * service is missing, an input is null, the package name cannot be read, or the remote call
 * throws; otherwise they return what the service returns.
 */
package com.milalio.ai.middleware.manager.service;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.ServiceManager;
import android.util.Log;

import com.milalio.ai.middleware.manager.IPmDeleteObserver;
import com.milalio.ai.middleware.manager.IPmInstallObserver;
import com.milalio.ai.middleware.manager.IPmInstallService;
import com.milalio.ai.middleware.manager.IStateObserver;

import java.io.File;

public class PmInstallManagerService {
    private final String TAG = "PmInstallManagerService";
    private static IPmInstallService mPmInstallService;
    private static PackageManager mPM;

    public PmInstallManagerService(Context context) {
        Log.i(TAG, "Start new PmInstallManagerService .....");
        mPM = context.getPackageManager();
        mPmInstallService = IPmInstallService.Stub.asInterface(
                ServiceManager.getService("NextPmInstallService"));

        if (null == mPmInstallService) {
            Log.e(TAG, "error , mPmInstallService = " + mPmInstallService);
        }
    }

    /**
     * The observer is forwarded unchanged, and a -1 here can come from the service itself as well
     * as from this wrapper.
     */
    public synchronized int ClearInternalFlash(IStateObserver observer) {
        if (null == mPmInstallService) {
            return -1;
        }

        try {
            return mPmInstallService.ClearInternalFlash(observer);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Behaves like the four-argument form with installFlags fixed at 0.
     */
    public synchronized int pmInstall(String archiveFilePath, IPmInstallObserver installObserver,
                                      int manageFlags) {
        if (mPmInstallService == null) {
            return -1;
        }

        if (null == archiveFilePath) {
            Log.e(TAG,"error , pmInstall fun input param path == null !!!");    
            return -1;
        }
        // The package name is read from the archive, and this fails for a path that is not an
        // existing regular file or for an archive that PackageManager cannot parse.
        String packagename = apkInfo(archiveFilePath);
        if (null == packagename) {
            Log.e(TAG,"error, pmInstall fun no found packagename!");    
            return -1;
        }

        try {
            return mPmInstallService.pmInstall(archiveFilePath, installObserver, packagename, 0, manageFlags);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public synchronized int pmInstall(String archiveFilePath, IPmInstallObserver installObserver,
                                      int installFlags, int manageFlags) {
        if (mPmInstallService == null) {
            return -1;
        }

        if (null == archiveFilePath) {
            Log.e(TAG,"error , pmInstall fun1 input param path == null !!!");    
            return -1;
        }
        String packagename = apkInfo(archiveFilePath);
        if (null == packagename) {
            Log.e(TAG,"error, pmInstall fun1 no found packagename!");    
            return -1;
        }

        try {
            return mPmInstallService.pmInstall(archiveFilePath, installObserver, packagename, installFlags, manageFlags);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Unlike install, the package name is passed straight to the service without any lookup or
     * check that it is installed.
     */
    public synchronized int pmUninstall(String packageName, IPmDeleteObserver observer,
                                        int flags) {
        if (null == mPmInstallService) {
            return -1;
        }

        if (null == packageName) {
            Log.e(TAG,"error, pmUninstall input param  packagename == null!");    
            return -1;
        }

        try {
            return mPmInstallService.pmUninstall(packageName, observer, flags);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Returns the package name declared in the archive at the given path, or null. For example, a
     * path to a directory fails isFile and returns null before PackageManager is consulted.
     */
    private String apkInfo(String archiveFilePath) {
        String sPackageName = null;
        PackageInfo pkgInfo;

        if (null == archiveFilePath) {
            Log.e(TAG,"error, apkInfo fun archiveFilePath == null");    
            return null;
        }
        File tmpFile = new File(archiveFilePath);
        if (!tmpFile.isFile()) {
            Log.e(TAG,"error, apkInfo fun archiveFilePath file is not exist!");   
            return null;
        }

        if (mPM == null) {
            Log.e(TAG,"apkInfo fun mPM == null");   
        }
        // GET_ACTIVITIES is requested, though only applicationInfo.packageName is read from the
        // result.
        pkgInfo = mPM.getPackageArchiveInfo(archiveFilePath, PackageManager.GET_ACTIVITIES);
        Log.i(TAG,"apkInfo fun pkgInfo = " + pkgInfo);   
        if(pkgInfo != null) {
            ApplicationInfo appInfo = pkgInfo.applicationInfo;
            sPackageName = appInfo.packageName;
            return sPackageName;
        } else {
            return sPackageName;
        }
    }

}
