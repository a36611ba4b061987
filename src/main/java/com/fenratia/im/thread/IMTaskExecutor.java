/*
 * Wraps a ThreadPoolExecutor whose threads are named after the executor and counted, and are
 * marked daemon. Its Config fixes the pool's core and maximum sizes, its idle time and whether
 * core threads may expire; tasks go in through execute.
 */
package com.fenratia.im.thread;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A named pool of worker threads, sized by its Config.
 */
public class IMTaskExecutor {

    private final ThreadPoolExecutor executor;

    public IMTaskExecutor(final String name, Config config) {
        // One counter per executor, so numbering starts at 1 for each pool.
        final AtomicInteger count = new AtomicInteger();
        // The queue is unbounded, so it never fills and the pool never grows past coreSize;
        // maxSize only has to be at least coreSize and above 0, or the constructor throws.
        executor = new ThreadPoolExecutor(config.coreSize, config.maxSize, config.keepAliveMillis,
                TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                // For example a pool named "im" gives threads named "im#1", "im#2" and so on.
                Thread t = new Thread(r, name + "#" + count.incrementAndGet());
                // Daemon threads do not keep the process's JVM alive when only they are left.
                t.setDaemon(true);
                return t;
            }
        });
        // With true, idle core threads also expire after keepAliveMillis; that then has to be
        // above 0, or this call throws IllegalArgumentException.
        executor.allowCoreThreadTimeOut(config.allowCoreTimeOut);
    }

    public void execute(Runnable command) {
        executor.execute(command);
    }

    /**
     * Core and maximum thread counts, how long an idle thread lives, and whether core threads
     * time out too.
     */
    public static class Config {
        final int coreSize;
        final int maxSize;
        final long keepAliveMillis;
        final boolean allowCoreTimeOut;

        /**
         * Values are used as given; they are checked only when IMTaskExecutor builds its pool.
         */
        public Config(int coreSize, int maxSize, long keepAliveMillis, boolean allowCoreTimeOut) {
            this.coreSize = coreSize;
            this.maxSize = maxSize;
            this.keepAliveMillis = keepAliveMillis;
            this.allowCoreTimeOut = allowCoreTimeOut;
        }
    }
}
