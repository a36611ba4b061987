/*
 * Holds one lazily created cached thread pool inside a lazily created singleton. destoryExcutor
 * shuts the pool down and clears both references, so the next getInstance and getCachedThreadPool
 * calls build new ones.
 */
package org.fenratia.huijian.hd.basemodule.util;

import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;

public class ExecutorThreadUtil {

    private static volatile ExecutorThreadUtil instance;
    private SRLog log = new SRLog(
            ExecutorThreadUtil.class.getName(), BaseAppConfigure.LOG_LEVE);
    private ExecutorService cachedThreadPool = null;

    public static ExecutorThreadUtil getInstance() {
        // Double-checked locking; the volatile field keeps other threads from seeing a half-built
        // instance.
        if (instance == null) {
            synchronized (ExecutorThreadUtil.class) {
                if (instance == null) {
                    instance = new ExecutorThreadUtil();
                }
            }
        }
        return instance;
    }

    public synchronized ExecutorService getCachedThreadPool() {
        if (cachedThreadPool == null) {
            cachedThreadPool = Executors.newCachedThreadPool();
        }
        return cachedThreadPool;
    }

    public synchronized void destoryExcutor() {
        log.E("线程跟踪：结束会议，关闭线程池");
        if (cachedThreadPool != null) {
            // shutdown lets submitted tasks finish but rejects new ones, so a caller still holding
            // the old pool reference gets rejections.
            cachedThreadPool.shutdown();
        }
        cachedThreadPool = null;
        instance = null;
    }
}
