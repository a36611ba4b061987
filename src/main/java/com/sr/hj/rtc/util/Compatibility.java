/*
 * Reports whether the device runs at least a given Android release by comparing
 * Build.VERSION.SDK_INT with that release's version code. For example, on API 24 the Jelly Bean
 * MR2, Lollipop, Marshmallow and Nougat checks are true and the Oreo check is false.
 */
package com.sr.hj.rtc.util;

import android.os.Build;

/**
 * 系统版本判断
 */
public class Compatibility {

    public static boolean runningOnJellyBeanMR2OrHigher() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    public static boolean runningOnLollipopOrHigher() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean runningOnMarshmallowOrHigher() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean runningOnNougatOrHigher() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    public static boolean runningOnOreoOrHigher() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
