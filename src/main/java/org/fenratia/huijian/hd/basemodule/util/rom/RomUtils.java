/*
 * Each check reads vendor system properties through getSystemProperty. Huawei, OPPO and vivo also
 * match on the manufacturer name, while MIUI goes by its property alone.
 */
package org.fenratia.huijian.hd.basemodule.util.rom;

import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Which vendor ROM the device runs, told by the system properties each vendor sets.
 */
public class RomUtils {

    public static boolean checkIsHuaweiRom() {
        return Build.MANUFACTURER.toLowerCase().contains("huawei") || !TextUtils.isEmpty(getSystemProperty("ro.build.version.emui"));
    }

    public static boolean checkIsMiuiRom() {
        return !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"));
    }

    public static boolean checkIsOppoRom() {
        return Build.MANUFACTURER.toLowerCase().contains("oppo") || !TextUtils.isEmpty(getSystemProperty("ro.build.version.opporom"));
    }

    public static boolean checkIsVivoRom() {
        return Build.MANUFACTURER.toLowerCase().contains("vivo") || !TextUtils.isEmpty(getSystemProperty("ro.vivo.os.version"));
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    private static String getSystemProperty(String name) {
        try {
            // Runs the getprop command and blocks until its first output line is read. A read
            // failure and an unset property both end as an empty string.
            Process process = Runtime.getRuntime().exec("getprop " + name);
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024)) {
                String line = reader.readLine();
                return line == null ? "" : line.trim();
            }
        } catch (IOException e) {
            return "";
        }
    }
}
