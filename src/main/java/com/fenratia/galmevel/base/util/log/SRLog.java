package com.fenratia.galmevel.base.util.log;

import android.util.Log;

import com.orhanobut.logger.Logger;

/**
 * Tagged log. A message prints when the global switch is on and its priority (D 1, I 2, W 3, E 4)
 * is at least the level given at creation: level 0 prints all, 5 prints nothing.
 */
public class SRLog {
    private final String tag;
    private final int level;

    public SRLog(String tag) {
        this(tag, 0);
    }

    public SRLog(String tag, int level) {
        this.tag = tag;
        this.level = level;
    }

    public void D(String msg) {
        print(Log.DEBUG, 1, msg);
    }

    public void I(String msg) {
        print(Log.INFO, 2, msg);
    }

    public void W(String msg) {
        print(Log.WARN, 3, msg);
    }

    public void E(String msg) {
        print(Log.ERROR, 4, msg);
    }

    private void print(int priority, int weight, String msg) {
        if (!DebugType.isSRLog || weight < level) {
            return;
        }
        Log.println(priority, tag, String.valueOf(msg));
        if (DebugType.isLogger) {
            Logger.log(priority, tag, String.valueOf(msg), null);
        }
    }

    /**
     * The global switches: SRLog output, and whether messages also go through Logger's adapters.
     */
    public static class DebugType {
        static volatile boolean isSRLog = true;
        static volatile boolean isLogger = false;

        public static boolean setSRLog(boolean on) {
            isSRLog = on;
            return on;
        }

        public static boolean setLogger(boolean on) {
            isLogger = on;
            return on;
        }
    }
}
