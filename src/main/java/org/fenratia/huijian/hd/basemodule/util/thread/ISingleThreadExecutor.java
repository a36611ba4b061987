/*
 * Process-wide singleton that sends submitted Runnables to one background thread, so tasks run one
 * at a time in the order they were submitted.
 */
package org.fenratia.huijian.hd.basemodule.util.thread;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ISingleThreadExecutor {
    private static ISingleThreadExecutor instance;
    private Executor executor = Executors.newSingleThreadExecutor();

    private ISingleThreadExecutor() {
    }

    /**
     * Synchronized so that concurrent first calls create only one instance and one worker thread.
     */
    public synchronized static ISingleThreadExecutor getInstance() {
        if (instance == null) {
            instance = new ISingleThreadExecutor();
        }
        return instance;
    }

    public void execute(Runnable runnable) {
        if (executor != null) {
            executor.execute(runnable);
        }
    }

    /**
     * Shuts down the current worker, which still finishes queued tasks, then clears the instance
     * so the next getInstance builds a fresh executor.
     */
    public static void destroy() {
        if (instance != null && instance.executor instanceof ExecutorService) {
            ((ExecutorService) instance.executor).shutdown();
        }
        instance = null;
    }
}
