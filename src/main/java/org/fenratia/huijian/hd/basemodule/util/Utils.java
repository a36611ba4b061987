package org.fenratia.huijian.hd.basemodule.util;

import android.app.Application;

/**
 * Keeps the Application the SDK was initialised with.
 */
public class Utils {
    private static Application sApplication;

    public static void init(Application application) {
        sApplication = application;
    }

    public static Application getApp() {
        return sApplication;
    }
}
