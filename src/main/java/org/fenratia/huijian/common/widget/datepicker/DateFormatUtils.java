package org.fenratia.huijian.common.widget.datepicker;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Turns a time in milliseconds into the texts the date pickers show.
 */
public class DateFormatUtils {

    /** Date and time, "yyyy-MM-dd HH:mm:ss". */
    public static String long2Str(long timestamp) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(timestamp));
    }

    /** The date alone, "yyyy-MM-dd". */
    public static String long2StrEnd(long timestamp) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(timestamp));
    }
}
