package com.milalio.ai.middleware.device;

import com.milalio.ai.middleware.manager.IPmDeleteObserver;
import com.milalio.ai.middleware.manager.IPmInstallObserver;
import com.milalio.ai.middleware.manager.IPmInstallService;
import com.milalio.ai.middleware.manager.IStateObserver;
import com.milalio.ai.middleware.manager.PmInstallManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the terminal ROM's package-install service (NextPmInstallService), which can't be
 * had: the stand-in device's silent installer. It keeps the packages it installed (name to
 * archive) and answers with PmInstallManager's codes, both as the result and through the
 * observer. An archive that is no file is an invalid apk; only a package it installed can be
 * uninstalled. Clearing the internal flash drops them all and tells the observer state 0.
 */
public class PmInstallService extends IPmInstallService.Stub {
    private final Map<String, String> installed = new HashMap<>();

    @Override
    public int ClearInternalFlash(IStateObserver observer) {
        synchronized (this) {
            installed.clear();
        }
        if (observer != null) {
            try {
                observer.onStateChanged(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    @Override
    public int pmInstall(String archiveFilePath, IPmInstallObserver observer, String packageName, int installFlags, int manageFlags) {
        int code;
        synchronized (this) {
            if (new File(archiveFilePath).isFile()) {
                installed.put(packageName, archiveFilePath);
                code = PmInstallManager.PM_INSTALL_SUCCEEDED;
            } else {
                code = PmInstallManager.PM_INSTALL_FAILED_INVALID_APK;
            }
        }
        if (observer != null) {
            try {
                observer.packageInstalled(packageName, code);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return code;
    }

    @Override
    public int pmUninstall(String packageName, IPmDeleteObserver observer, int flags) {
        int code;
        synchronized (this) {
            code = installed.remove(packageName) != null ? PmInstallManager.PM_DELETE_SUCCEEDED : PmInstallManager.PM_DELETE_FAILD;
        }
        if (observer != null) {
            try {
                observer.packageDeleted(packageName, code);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return code;
    }
}
