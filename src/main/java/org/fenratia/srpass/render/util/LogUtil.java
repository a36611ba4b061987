/*
 * Filters debug lines by comparing level with Log.DEBUG; error lines always print.
 */
package org.fenratia.srpass.render.util;

import android.util.Log;

/**
 * 渲染模块日志：level 越大打印越少，E 总是打印。
 */
public class LogUtil {
    private final String tag;
    private final int level;

    public LogUtil(String tag, int level) {
        this.tag = tag;
        this.level = level;
    }

    /**
     * Prints only when level is DEBUG or lower, for example VERBOSE.
     */
    public void D(String msg) {
        if (level <= Log.DEBUG) {
            Log.d(tag, msg);
        }
    }

    public void E(String msg) {
        Log.e(tag, msg);
    }
}
