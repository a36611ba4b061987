package org.fenratia.huijian.hd.basemodule.util;

public class NoDoubleClickUtil {
    private static long lastClickTime;

    /** Whether this click follows the last one within the given milliseconds. */
    public static synchronized boolean isDoubleClick(long interval) {
        long now = System.currentTimeMillis();
        boolean isDouble = now - lastClickTime < interval;
        lastClickTime = now;
        return isDouble;
    }
}
