package com.fenratia.galmevel.base.util;

import android.annotation.SuppressLint;
import android.content.Context;

/**
 * The application context, taken from the running process the first time it is asked for.
 */
public class EnContext {
    @SuppressLint("StaticFieldLeak")
    private static volatile Context sContext;

    public static Context get() {
        if (sContext == null) {
            try {
                Context app = (Context) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
                if (app != null) {
                    sContext = app.getApplicationContext() != null ? app.getApplicationContext() : app;
                }
            } catch (ReflectiveOperationException e) {
                e.printStackTrace();
            }
        }
        return sContext;
    }
}
