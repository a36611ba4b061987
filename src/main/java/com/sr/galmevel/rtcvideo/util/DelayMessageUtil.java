/*
 * Holds one process-wide DelayMessage behind a lazily created singleton. initDelayMessage creates
 * it when absent, getDelayMessage hands it out, and closeDelayMessageThread destroys and clears
 * it, so a later init builds a new one.
 */
package com.sr.galmevel.rtcvideo.util;

import com.sr.galmevel.rtcvideo.util.layout.DelayMessage;
import com.fenratia.galmevel.base.util.log.SRLog;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;

public class DelayMessageUtil {
    /**
     * Static, so it is shared no matter which instance is used. It is null before initDelayMessage
     * and after closeDelayMessageThread.
     */
    private static DelayMessage delayMessage;
    private SRLog log;
    public DelayMessageUtil() {
        log = new SRLog(DelayMessageUtil.class.getName(), BaseAppConfigure.LOG_LEVE);
    }
    public volatile static DelayMessageUtil instance = null;

    public static DelayMessageUtil getInstance() {
        if (instance == null) { // 不加锁提高速度
            synchronized (DelayMessageUtil.class) {
                if (instance == null) {
                    instance = new DelayMessageUtil();
                }
            }
        }
        return instance;
    }

    public DelayMessage getDelayMessage() {
        return delayMessage;
    }

    public void initDelayMessage(){
        if (delayMessage == null){
            delayMessage = new DelayMessage();
        }
    }

    public void closeDelayMessageThread(){
        if (delayMessage != null){
            log.D("DelayMessage==离开会议结束线程===sendBindSelectsToExtender******");
            delayMessage.destoryDelayMessage();
            // Clearing the reference lets the next initDelayMessage create a fresh object instead
            // of returning the destroyed one.
            delayMessage = null;
        }
    }

}
