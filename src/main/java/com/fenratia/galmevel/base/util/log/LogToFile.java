package com.fenratia.galmevel.base.util.log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Chooses the log file that SRLogToWrite appends to: a new "log_&lt;time&gt;.log" in the given folder
 * on each init.
 */
public class LogToFile {
    static volatile File logFile;

    public static void init(String dirPath) {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String time = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss+SSS", Locale.US).format(new Date());
        logFile = new File(dir, "log_" + time + ".log");
    }
}
