/*
 * Keeps one process-wide binding to a remote app-controller service and forwards app-limit,
 * speech, launch and history requests to it. The service is looked for in one launcher package if
 * that package is installed, and in a fallback package otherwise. The connection callbacks store
 * the remote proxy and set isConnect. Each request method calls the proxy only while isConnect is
 * true. Otherwise it asks to bind again and returns a default, -1 or false, for that call. Any
 * exception clears isConnect, so the next request starts a new bind.
 */
package com.milalio.ai.middleware.manager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.text.TextUtils;

public class AppControllerManager {
    public static final int APP_CONTROL_LIMIT_TIMES = 1;        // APP（APK）使用时长限制
    public static final int APP_CONTROL_LIMIT_TOTAL_TIMES = 2;  // APP（APK）使用总时长限制
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile AppControllerManager instance;

    /**
     * Set only in onServiceConnected and never cleared afterwards; isConnect, not a null check,
     * decides whether it may be called.
     */
    private IAppContorller appContorller = null;
    private Context mContext = null;
    private boolean isConnect = false;
    /**
     * True only after bindService returned true; destory unbinds only when this is set.
     */
    private boolean isBound = false;

    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Turns the raw binder into the typed interface, a local object or a remote proxy,
            // that the request methods call.
            appContorller = IAppContorller.Stub.asInterface(service);
            isConnect = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // The proxy is kept, but requests stop using it and start rebinding until
            // onServiceConnected runs again.
            isConnect = false;
        }
    };

    private AppControllerManager(Context context) {
        // The application context is held because this singleton outlives whatever component first
        // asked for it.
        mContext = context.getApplicationContext();
        bindService();
    }

    private void bindService() {
        Intent intent = new Intent();
        if (isInstall(mContext, "com.milalio.ai.launcher")) {
            intent.setPackage("com.milalio.ai.launcher");
        } else {
            intent.setPackage("com.android.launcher3");
        }
        intent.setAction("com.milalio.ai.launcher.APP_CONTROLLER");
        // bindService returns false when nothing matches the package and action; isBound then
        // stays false and no callback will arrive.
        if (mContext.bindService(intent, mConnection, Context.BIND_AUTO_CREATE)) {
            isBound = true;
        }
    }

    /**
     * The context only matters on the first call; later calls return the existing instance and
     * ignore their argument.
     */
    public static AppControllerManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AppControllerManager.class) {
                if (instance == null) {
                    instance = new AppControllerManager(context);
                }
            }
        }

        return instance;
    }

    /**
     * Unbinds while bound, then drops the context. The singleton instance is cleared so the next
     * getInstance call creates and binds a new one.
     */
    public void destory() {
        if (isBound) {
            mContext.unbindService(mConnection);
            isBound = false;
        }
        mContext = null;
        synchronized (AppControllerManager.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }

    /**
     * Binding is asynchronous, so a call made right after construction sees isConnect false,
     * triggers another bind, and returns -1.
     */
    public int getAppLimitStatus(String packageName) {
        try {
            if (isConnect) {
                return appContorller.getAppLimitStatus(packageName);
            } else {
                bindService();
            }
        } catch (Exception e) {
            // Any failure, such as a dead remote process, is treated as a lost connection, which
            // forces a rebind on the next call.
            isConnect = false;
            e.printStackTrace();
        }
        return -1;
    }

    public boolean getSpeechStatus(String packageName) {
        try {
            if (isConnect) {
                return appContorller.getSpeechStatus(packageName);
            } else {
                bindService();
            }
        } catch (Exception e) {
            isConnect = false;
            e.printStackTrace();
        }
        return false;
    }

    public boolean startActitity(String packageName) {
        try {
            if (isConnect) {
                return appContorller.startActivity(packageName);
            } else {
                bindService();
            }
        } catch (Exception e) {
            isConnect = false;
            e.printStackTrace();
        }
        return false;
    }

    public void updateHistoryList(String str) {
        try {
            if (isConnect) {
                appContorller.updateHistoryList(str);
            } else {
                bindService();
            }
        } catch (Exception e) {
            isConnect = false;
            e.printStackTrace();
        }
    }
    public boolean getAppInstallLimitStatus(String packageName) {
        try {
            if (isConnect) {
                return appContorller.getAppInstallLimitStatus(packageName);
            } else {
                bindService();
            }
        } catch (Exception e) {
            isConnect = false;
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns false for an empty name, a null context, or a package the PackageManager does not
     * know; the name is trimmed first, so " pkg " is looked up as "pkg".
     */
    private boolean isInstall(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName) || context == null) {
            return false;
        }

        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager()
                    .getPackageInfo(packageName.trim(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        if (packageInfo == null) {
            return false;
        } else {

            return true;
        }
    }
}
