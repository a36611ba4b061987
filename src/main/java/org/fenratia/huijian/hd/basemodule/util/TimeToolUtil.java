/*
 * Formats the current moment in the default time zone as fourteen digits, year through second. A
 * new formatter is made for each call, so no formatter is shared across threads.
 */
package org.fenratia.huijian.hd.basemodule.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeToolUtil {
    private static final TimeToolUtil INSTANCE = new TimeToolUtil();

    public static TimeToolUtil getInstance() {
        return INSTANCE;
    }

    public String getCurrentData_yyyyMMddHHmmss() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
    }
}
