/*
 * Gets the running application by calling ActivityThread.currentApplication through reflection.
 */
package com.fenratia.galmevel.base.util;

import android.content.Context;

/**
 * The application context of the running process.
 */
public class EnContext {

    public static Context get() {
        try {
            Context app = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            // Returns the application context when there is one, otherwise the application itself.
            // If the application is null, the result is null.
            return app == null || app.getApplicationContext() == null ? app : app.getApplicationContext();
        } catch (ReflectiveOperationException e) {
            // A reflection failure is printed and gives null.
            e.printStackTrace();
            return null;
        }
    }
}
