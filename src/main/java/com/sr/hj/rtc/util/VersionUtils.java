/*
 * Returns the SDK level parsed from the compile-target string held in the method, or the running
 * device's API level when that string cannot be parsed.
 */
package com.sr.hj.rtc.util;

import android.os.Build;
import android.text.TextUtils;

public class VersionUtils {

    public static int getCompileSdkVersion() {
        int targetSdk = Build.VERSION.SDK_INT;
        // 编译时使用的 compileSdkVersion
        String androidVersion = "android-33";
        if (!TextUtils.isEmpty(androidVersion)) {
            // Splitting "android-33" on '-' gives ["android", "33"]; the last piece parses to 33,
            // which replaces the runtime default.
            String[] split = androidVersion.split("-");
            if (split != null) {
                String aint = split[split.length - 1];
                // If the last piece is not a number, the stack trace is printed and
                // Build.VERSION.SDK_INT is returned.
                try {
                    targetSdk = Integer.parseInt(aint);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return targetSdk;
    }

}
