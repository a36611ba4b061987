package com.fenratia.galmevel.base.contant;

public class BaseConfigure {
    /** Whether logs are written to file. */
    public static boolean isLogFile = false;
    /** Whether the app may write the log file. */
    public static boolean isLogFilePermission = false;
}
