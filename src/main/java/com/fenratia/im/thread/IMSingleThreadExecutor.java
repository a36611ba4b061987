/*
 * Process-wide holder of a single-thread executor: submitted Runnables run one at a time, in
 * submission order, on one background thread.
 */
package com.fenratia.im.thread;

import android.os.Handler;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class IMSingleThreadExecutor {
    private static IMSingleThreadExecutor instance = null;

    private Executor executor;
    private Handler uiHandler;

    private IMSingleThreadExecutor() {
        executor = Executors.newSingleThreadExecutor();

    }

    /**
     * Synchronizing on the class ensures lazy creation yields one instance, and so one worker
     * thread, across callers.
     */
    public synchronized static IMSingleThreadExecutor getInstance() {
        if (instance == null) {
            instance = new IMSingleThreadExecutor();
        }
        return instance;
    }

    public void execute(Runnable command) {
        if (executor != null) {
            executor.execute(command);
        }
    }
}
