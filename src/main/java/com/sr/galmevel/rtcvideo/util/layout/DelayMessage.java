/*
 * Buffers layout and bind messages and dispatches them to EventBusHander from one background
 * thread, so that no bind goes out before the first layout. The constructor starts the thread, and
 * pullLayoutMessage and pullBindMessage push messages under a shared lock. On each pass, also
 * under that lock, the thread dispatches only the newest layout and then, once any layout has been
 * dispatched, every queued bind oldest first. It polls every 100 ms until both a layout and a bind
 * have gone out, then every 200 ms, until destoryDelayMessage ends the loop.
 */
package com.sr.galmevel.rtcvideo.util.layout;

import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.Stack;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.SRBindSelectsEntry;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.render.decoder.VideoFramesUtil;
import org.fenratia.huijian.hd.basemodule.util.EndPointUtil;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.JsonUtil;
import org.fenratia.pub.PubLogUtil;

public class DelayMessage {
    private final String TAG = DelayMessage.class.getName();
    SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);

    /**
     * After each layout pop, if this many or more layouts remain, the stack is cleared. So only
     * the newest layout survives a pass: layouts A, B and C pushed before a pass give C
     * dispatched and A, B discarded. Bind messages are all dispatched, oldest first.
     */
    private int mQueueCount = 1;// 主线程延迟消息数目上限
    //Stack 后进先出 LIFO
    // 绑定 缓存队列
    Stack<Object> mBindMsgList = new Stack<>();
    // 布局 缓存队列
    Stack<Object> mLayoutMsgList = new Stack<>();
    /**
     * Scratch slot reused by the pull methods under the lock; each push gets its own fresh
     * one-element array, and the field is reset to null afterwards.
     */
    private Object[] queue = null;
    /**
     * Guards both stacks and the scratch array. The runner holds it for a whole pass, so pulls
     * wait while messages are being dispatched.
     */
    private final Object lock = new Object();
    private Thread notifUIThread = null;// 延迟消息处理的线程
    private boolean isNotifUIThread = true;//延迟消息处理的线程是否正常运行

    // 先处理布局，布局处理后才处理绑定
    boolean isLayout = false;
    /**
     * Both flags are set only by the runner and reset only in startRunner, so once true they stay
     * true for this instance.
     */
    boolean isBind = false;

    private long startTime = System.currentTimeMillis();

    /**
     * Each instance starts its own dispatch thread right away.
     */
    public DelayMessage() {
        this.startTime = System.currentTimeMillis();
        startRunner();
    }

    private void startRunner() {
        log.D("======初始化 DelayMessage=sendBindSelectsToExtender******=startRunner=============");
        if (notifUIThread == null) {
            isLayout = false;
            isBind = false;
            NotifUIRunnable mNotifUIRunnable = new NotifUIRunnable();
            notifUIThread = new Thread(mNotifUIRunnable, "delayMessage");
            notifUIThread.start();
        }
    }


    /**
     * Clearing the flag ends the loop at its next check, after the current pass and sleep.
     * startRunner is private and is called only from the constructor, so this instance is not
     * restarted.
     */
    public void destoryDelayMessage() {
        log.D("======DelayMessage=sendBindSelectsToExtender******=stopRunner=============");
        isNotifUIThread = false;
        if (notifUIThread != null) {
            notifUIThread.isAlive();
        }
        notifUIThread = null;
        VideoFramesUtil.getInstance().clearVideoFramesData();
    }


    /**
     * Layouts are stored without parsing; another call before the next pass makes this one
     * obsolete, since only the newest is dispatched.
     */
    public void pullLayoutMessage(String message) {
        synchronized (lock) {
            log.D(" sendBindSelectsToExtender******====pullLayoutMessage 布局=" + message);
            queue = new Object[1];
            queue[0] = message;
            mLayoutMsgList.push(queue);
            queue = null;
        }

    }

    public void pullBindMessage(String message) {
        synchronized (lock) {
            // The message is parsed back into an SRBindSelectsEntry to read its tag; if parsing
            // yields null, the message is dropped and never dispatched.
            SRBindSelectsEntry srBindSelectsEntry = GsonUtil.gsonToBean(JsonUtil.stringToJsonStr(EndPointUtil.getData(message)), SRBindSelectsEntry.class);
            if (srBindSelectsEntry == null) {
                return;
            }
            int tag = srBindSelectsEntry.getTag();
            // 这些消息在布局和绑定都处理后会立即唤醒处理线程
            if (tag == 22103
                    || tag == 22109
                    || tag == 22110
                    || tag == 22104
                    || tag == 22125) {
                // Once a layout and a bind have both been dispatched, these tags also interrupt
                // the runner. Its sleep then ends, and the message goes out on the next pass
                // instead of waiting up to 200 ms.
                if (isBind && isLayout) {
                    log.D(" DelayMessage sendBindSelectsToExtender******====pullBindMessage =" + message);
                    queue = new Object[1];
                    queue[0] = message;
                    mBindMsgList.push(queue);
                    queue = null;
                    if (notifUIThread != null && notifUIThread.isAlive()) {
                        try {
                            notifUIThread.interrupt();
                        } catch (Exception e) {
                        }
                        log.D(" 布局绑定 : DelayMessage NotifUIRunnable== sendBindSelectsToExtender******===绑定 =唤醒线程，立马执行=" + tag);
                    }
                } else {
                    log.D("布局绑定:DelayMessage  NotifUIRunnable== sendBindSelectsToExtender******===布局绑定还未处理，先更新了mic，audio等状态="
                            + tag + "  isBind: " + isBind + "  isLayout: " + isLayout + " data:" + message);
                    queue = new Object[1];
                    queue[0] = message;
                    mBindMsgList.push(queue);
                    queue = null;
                }
            } else {
                // Every other tag is queued and waits for the normal poll.
                queue = new Object[1];
                queue[0] = message;
                mBindMsgList.push(queue);
                queue = null;
            }
        }
    }


    private class NotifUIRunnable implements Runnable {

        // 分别为布局项 bind layout
        Object[] objBind = null;
        Object[] objLayout = null;

        @Override
        public void run() {
            while (isNotifUIThread) {
                synchronized (lock) {
                    try {
                        if (mLayoutMsgList != null && !mLayoutMsgList.isEmpty()) {
                            objLayout = (Object[]) mLayoutMsgList.pop();

                            // isLayout is set only after a non-null message has been dispatched.
                            if (objLayout != null && objLayout[0] != null) {
                                PubLogUtil.writeToFile(TAG, "DelayMessage NotifUIRunnable== sendBindSelectsToExtender******==布局: " + ((String) objLayout[0]));
                                EventBusHander.getInstance().handJsonMessage((String) objLayout[0]);
                                objLayout = null;
                                isLayout = true;
                            }

                            if (mLayoutMsgList.size() >= mQueueCount) {  //如果相应的list的size超过了插入UI线程队列中的接口的数目标准
                                mLayoutMsgList.clear(); //清空List中的内容释放空间给下次
                            }
                        }

                        if (mBindMsgList != null && !mBindMsgList.isEmpty()) {
                            // Binds wait where they are until the first layout has gone out; after
                            // that they are no longer held back.
                            if (isLayout) {
                                while (!mBindMsgList.isEmpty()) {
                                    // remove(0) takes the bottom of the stack, so binds go out in
                                    // the order they were pushed.
                                    objBind = (Object[]) mBindMsgList.remove(0);

                                    if (objBind != null && objBind[0] != null) {
                                        PubLogUtil.writeToFile(TAG, "布局绑定: DelayMessage NotifUIRunnable== sendBindSelectsToExtender******===绑定****: " + ((String) objBind[0]));

                                        EventBusHander.getInstance().handJsonMessage((String) objBind[0]);
                                        objBind = null;
                                        isBind = true;
                                    }
                                }

                                if (mBindMsgList.size() >= mQueueCount) {  //如果相应的list的size超过了插入UI线程队列中的接口的数目
                                    mBindMsgList.clear(); //清空List中的内容释放空间给下次
                                }

                            } else {
                                PubLogUtil.writeToFile(TAG, "布局绑定: DelayMessage NotifUIRunnable sendBindSelectsToExtender******== 没有布局，暂时先不处理，等布局返回后再处理.....");
                            }
                        }
                    } catch (Exception e) {
                        // An exception from one dispatch ends only this pass; messages already
                        // removed are not put back, and the loop carries on.
                        e.printStackTrace();
                    }
                }
                // An interrupt from pullBindMessage makes sleep throw; it is ignored, which cuts
                // the sleep short. An interrupt that arrives during a pass makes the next sleep
                // return at once.
                try {
                    // 布局和绑定都处理后降低轮询频率
                    if (isBind && isLayout) {
                        Thread.sleep(200);
                    } else {
                        Thread.sleep(100);
                    }

                } catch (InterruptedException e) {
                }
            }
        }
    }

}
