package com.milalio.ai.middleware.manager;

import android.content.Context;
import android.util.Log;

import com.milalio.ai.middleware.manager.service.PmInstallManagerService;

/**
 *  PmInstallManager used to clear internal flash data, or to install
 *  and uninstall apks through {@link PmInstallManagerService}
 */
public class PmInstallManager {
    private static final String TAG = "PmInstallManager";

    /**
     * Success code for apk install
     */
    public static final int PM_INSTALL_SUCCEEDED = 0x0A001;
    /**
     * Install failed due to insufficient storage
     */
    public static final int PM_INSTALL_FAILED_INSUFFICIENT_STORAGE = 0x0A002;
    /**
     * Install failed due to a version downgrade
     */
    public static final int PM_INSTALL_FAILED_VERSION_DOWNGRADE = 0x0A004;
    /**
     * Remote error: The dead object has been found
     */
    public static final int PM_INSTALL_FAILED_DEADOBJ_SERVER = 0x0A005;
    /**
     * Install failed due to an invalid apk
     */
    public static final int PM_INSTALL_FAILED_INVALID_APK = 0x0A006;
    /**
     * failed to install apk, general error codes
     */
    public static final int PM_INSTALL_FAILD = 0x0A003;

    /**
     * Success code for apk uninstall
     */
    public static final int PM_DELETE_SUCCEEDED = 0x0A010;
    /**
     * failed to delete apk, general error code
     */
    public static final int PM_DELETE_FAILD = 0x0A011;
    /**
     * Remote error: The dead object has been found
     */
    public static final int PM_DELETE_FAILD_DEAOBJ_SERVER = 0x0A012;
    /**
     * volatile is needed for the double-checked locking in getPmInstallManager.
     */
    private static volatile PmInstallManager pManager;

    /**
     * Static and built from the context passed on first creation only.
     */
    private static PmInstallManagerService pmManagerService;


    /**
     * Get PmInstallManager instance
     *
     * @param context context
     * @return the instance of PmInstallManager, or null if context is null
     */
    public static PmInstallManager getPmInstallManager(Context context) {
        // A null context always gets null, even after the instance already exists.
        if (context == null) {
            Log.e(TAG, "error, input param error, context is null");
            return null;
        }

        // Only the first non-null context is used. Later calls return the existing instance
        // whatever context they pass.
        if (pManager == null) {
            synchronized (PmInstallManager.class) {
                if (pManager == null) {
                    pManager = new PmInstallManager(context);
                }
            }
        }
        return pManager;
    }

    private PmInstallManager(Context context) {
        pmManagerService = new PmInstallManagerService(context);
    }

    /**
     * To clear internal flash
     *
     * @param observer Callback from framework
     * @return result of the service, or -1 if the service is null
     */
    public synchronized int ClearInternalFlash(IStateObserver observer) {
        // -1 means the service is missing. It equals none of the PM_ codes, which start at
        // 0x0A001.
        int ret = -1;
        if (pmManagerService == null) {
            Log.e(TAG, "error, pmManagerService[ClearInternalFlash] is null");
            return ret;
        }
        ret = pmManagerService.ClearInternalFlash(observer);
        return ret;
    }

    /**
     * Install apk
     *
     * @param path     Installed path of apk
     * @param observer Callback for installation completed
     * @param flags    install flags
     * @param userId    user to install the package for
     * @return see error codes
     */
    public synchronized int pmInstall(String path, IPmInstallObserver observer, int flags, int userId) {
        int ret;
        // -1 here is the missing-service result, separate from the PM_INSTALL_ codes the service
        // returns.
        if (pmManagerService == null) {
            Log.e(TAG, "error, pmManagerService[pmInstall fun1] is null");
            return -1;
        }
        // Like the three-argument form, but also passes the target user id.
        ret = pmManagerService.pmInstall(path, observer, flags, userId);
        return ret;
    }

    /**
     * Install apk
     *
     * @param path     Installed path of apk
     * @param observer Callback for installation completed
     * @param flags    install flags
     * @return see error codes
     */
    public synchronized int pmInstall(String path, IPmInstallObserver observer, int flags) {
        int ret;
        if (pmManagerService == null) {
            Log.e(TAG, "error, pmManagerService[pmInstall] is null");
            return -1;
        }
        ret = pmManagerService.pmInstall(path, observer, flags);
        return ret;
    }

    /**
     * Delete apk
     *
     * @param pkgName  package name of apk
     * @param observer Callback for uninstallation
     * @param flags    uninstall flags
     * @return see error codes
     */
    public synchronized int pmUninstall(String pkgName, IPmDeleteObserver observer, int flags) {
        int ret;
        if (pmManagerService == null) {
            // -1 here is the missing-service result, separate from the PM_DELETE_ codes, which
            // start at 0x0A010.
            Log.e(TAG, "error, pmManagerService[pmUninstall] is null");
            return -1;
        }
        ret = pmManagerService.pmUninstall(pkgName, observer, flags);
        return ret;
    }
}
