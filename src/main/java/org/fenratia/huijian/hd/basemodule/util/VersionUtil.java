/*
 * Decides whether the installed app's versionName is at least 5.3.2 by comparing the dot-separated
 * numeric segments from left to right. isNumeric guards each segment before it is parsed.
 */
package org.fenratia.huijian.hd.basemodule.util;

import android.content.pm.PackageManager;

import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;

public class VersionUtil {
    private static SRLog log = new SRLog("VersionUtil", BaseAppConfigure.LOG_LEVE);
    /**
     * 比较Version信息,仅用于比较包含“.”的版本号
     *
     * @return true:version1 >= version2 false:version1 < version2
     */


    public static boolean isUpOrEqual532() {
        // The result starts true, so a package-lookup failure, or a non-numeric segment before any
        // difference, still gives true.
        boolean result = true;

        String version2 = "5.3.2";

        try {

            String version1 = EnContext.get().getPackageManager().getPackageInfo(EnContext.get().getPackageName(), 0).versionName;

            // A limit of -1 keeps trailing empty segments, so "5.3." splits into "5", "3" and "".
            // Empty segments pass isNumeric and are read as 0.
            String[] array1 = version1.split("\\.", -1);
            String[] array2 = version2.split("\\.", -1);

            int minLength = Math.min(array1.length, array2.length);
            int index = 0;
            // Compares only the shared length, and the first differing segment decides. "5.3.10"
            // gives true and "5.2.9" gives false. "5.3" gives false, because it equals 5.3.2 only
            // up to a missing last segment.
            while (index < minLength) {
                // A segment such as "2-beta" stops the comparison and leaves the result as it is.
                if (!isNumeric(array1[index]) || !isNumeric(array2[index])) {
                    log.E("对比版本22: " + index);
                    break;
                }

                int a1 = "".equals(array1[index]) ? 0 : Integer.parseInt(array1[index]);
                int a2 = "".equals(array2[index]) ? 0 : Integer.parseInt(array2[index]);
                if (a1 == a2) {
                    if (index < minLength - 1) {
                        index++;
                        continue;
                    } else {
                        log.E("对比版本11: "+index+"   a1<=a2: "+(a1>=a2));
                        if (a1 < a2 || array1.length < array2.length) {
                            result = false;
                        }
                        break;
                    }
                }
                log.E("对比版本22: "+index+"   a1<=a2: "+(a1>a2));
                // The first differing segment decides: a larger segment keeps true, and a smaller
                // one gives false.
                if (a1 <= a2) {
                    result = false;
                }

                break;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 判断字符串是否为纯数字
     */
    public static boolean isNumeric(String str) {
        // An empty string returns true, because the loop never runs.
        int i = str.length();
        while (--i >= 0) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
