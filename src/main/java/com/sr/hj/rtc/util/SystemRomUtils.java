/*
 * Compares the manufacturer or the brand with one vendor name, ignoring case, and returns
 * Build.MODEL unchanged.
 */
package com.sr.hj.rtc.util;

import android.os.Build;

/**
 * 手机 ROM 判断
 */
public class SystemRomUtils {

    public static boolean checkIsVivoRom() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER) || "vivo".equalsIgnoreCase(Build.BRAND);
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }
}
