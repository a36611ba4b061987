/*
 * Runs no-argument methods by name, one at a time, on a single background worker thread.
 * getInstance lazily creates the one instance, whose constructor starts an endless polling loop on
 * a single-thread executor. addIntoThread appends a method name and target object to a shared
 * list; the loop reads the head of that list, invokes it through runMethod, and only then removes
 * it. The list is the only state both threads touch, and every access synchronizes on it, so calls
 * run in the order they were added.
 */
package org.fenratia.huijian.hd.basemodule.util;

import com.fenratia.galmevel.base.util.log.SRLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.MyClass;

/**
 *
 * 带有回调线程池
 *
 */
public class ThreadUtil {
    public static ThreadUtil thread;
    SRLog log = new SRLog(ThreadUtil.class.getName(), BaseAppConfigure.LOG_LEVE);
    private ExecutorService services;
    private ArrayList<MyClass> classes;

    private ThreadUtil() {
        services = Executors.newSingleThreadExecutor();
        classes = new ArrayList<MyClass>();
        // The loop has no exit condition, so once submitted it occupies the executor's only thread
        // for as long as it keeps running.
        services.execute(main_Runnable);
    }

    public static synchronized ThreadUtil getInstance() {
        if (thread == null) {
            thread = new ThreadUtil();
        }
        return thread;
    }

    public Runnable main_Runnable = new Runnable() {
        @Override
        public void run() {
            while (true) {
                MyClass mc = null;
                synchronized (classes) {
                    if (classes != null && classes.size() > 0) {
                        // The entry is read but left at index 0 while its method runs.
                        mc = classes.get(0);
                    }
                }
                if (mc != null) {
                    runMethod(mc.methodName, mc.object);
                    synchronized (classes) {
                        // Only this loop removes entries and addIntoThread only appends, so index
                        // 0 is still the entry that was just run.
                        classes.remove(0);
                    }
                } else {
                    try {
                        // With nothing queued, the list is polled again every 100 ms.
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };


    /**
     * The named method must take no parameters, since runMethod looks it up with no parameter
     * types.
     */
    public void addIntoThread(String methodName, Object object) {
        MyClass mc = new MyClass();
        mc.methodName = methodName;
        mc.object = object;
        synchronized (classes) {
            classes.add(mc);
        }
    }

    private void runMethod(String methodName, Object object) {
        Method m = null;
        try {

            // The public lookup also finds inherited methods; the fallback finds any access level,
            // but only in the object's own class. If both fail, the outer catch drops the task
            // silently.
            try {
                //只能访问public成员方法
                m = object.getClass().getMethod(methodName);
            } catch (NoSuchMethodException e) {
                //能访问所有成员方法
                m = object.getClass().getDeclaredMethod(methodName);
            }

            if (m != null) {
                // Needed so that a private method found by getDeclaredMethod can be invoked.
                m.setAccessible(true);
                m.invoke(object);
            }
        } catch (NoSuchMethodException e) {
            // 方法不存在时忽略
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

    }
}
