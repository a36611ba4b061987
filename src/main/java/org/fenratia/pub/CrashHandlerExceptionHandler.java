/*
 * Crash logger installed as the default uncaught-exception handler. getInstance() fixes the log
 * folder and init() supplies the context and takes over from the previous handler. For each
 * uncaught exception, a file holding the time, app version, device, Android release, thread name
 * and stack trace is written before the exception is passed to the previous handler.
 */
package org.fenratia.pub;

import android.content.Context;
import android.os.Build;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes an uncaught exception with the device and app version to a crash file in the given
 * folder, then hands the exception on to the handler that was there before.
 */
public class CrashHandlerExceptionHandler implements Thread.UncaughtExceptionHandler {
    private static CrashHandlerExceptionHandler instance;
    private final String logPath;
    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context context;

    private CrashHandlerExceptionHandler(String logPath) {
        this.logPath = logPath;
    }

    /**
     * The folder given on the first call is kept. Later calls return the same instance and ignore
     * their logPath.
     */
    public static synchronized CrashHandlerExceptionHandler getInstance(String logPath) {
        if (instance == null) {
            instance = new CrashHandlerExceptionHandler(logPath);
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        // This check stops a second init() from saving this handler as its own predecessor, which
        // would make uncaughtException call itself without end.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // The file is written and closed before the previous handler runs, since that handler
        // usually ends the process. If there was no previous handler, the exception goes no
        // further.
        writeCrash(thread, ex);
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    private void writeCrash(Thread thread, Throwable ex) {
        try {
            File dir = new File(logPath);
            dir.mkdirs();
            String time = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US).format(new Date());
            // The name carries the time to the second, e.g. crash_2020-01-01_08-30-05.log.
            // FileWriter overwrites, so two crashes in the same second keep only the later one.
            // try-with-resources flushes and closes the file even if writing throws.
            try (PrintWriter out = new PrintWriter(new FileWriter(new File(dir, "crash_" + time + ".log")))) {
                String version = "";
                // Before init() there is no context, so the version stays empty.
                if (context != null) {
                    version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                }
                out.println("time: " + time + "  app: " + version + "  device: " + Build.MANUFACTURER + " "
                        + Build.MODEL + "  android: " + Build.VERSION.RELEASE + "  thread: " + thread.getName());
                ex.printStackTrace(out);
            }
        } catch (Exception e) {
            // Errors while logging are printed and swallowed, so the exception is still passed to
            // the previous handler.
            e.printStackTrace();
        }
    }
}
