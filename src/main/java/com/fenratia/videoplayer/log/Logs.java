package com.fenratia.videoplayer.log;

import android.util.Log;

/**
 * The player's log, under one tag.
 */
public class Logs {
    private final String tag;

    public Logs(String tag) {
        this.tag = tag;
    }

    public void E(String msg) {
        Log.e(tag, msg);
    }
}
