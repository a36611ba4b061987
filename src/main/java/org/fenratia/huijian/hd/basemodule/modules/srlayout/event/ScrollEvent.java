/*
 * Broadcasts scroll-layout commands through one process-wide java.util.Observable.
 * initScrollLayoutVertical marks the object changed and notifies observers with a shared NotifyCmd
 * carrying INIT_VERTICAL and an empty string. Every notification passes the same NotifyCmd
 * instance, refilled each time, so observers should read type and data inside update rather than
 * keep the reference.
 */
package org.fenratia.huijian.hd.basemodule.modules.srlayout.event;

import java.util.Observable;

public class ScrollEvent extends Observable {
    private NotifyCmd notifyCmd = new NotifyCmd();

    /**
     * This field must be volatile for the double-checked locking in getInstance, so other threads
     * never see a partly built instance.
     */
    private static volatile ScrollEvent instance;

    public static class NotifyCmd {

        public NotifyType type;
        public Object data;

        public void setType(NotifyType type) {
            this.type = type;
        }

        public void setData(Object data) {
            this.data = data;
        }
    }

    public enum NotifyType {
        INIT_VERTICAL
    }

    private ScrollEvent() {

    }

    public static ScrollEvent getInstance() {
        if (null == instance) {
            synchronized (ScrollEvent.class) {
                if (null == instance) {
                    instance = new ScrollEvent();
                }
            }
        }
        return instance;
    }

    /**
     * 复用同一个通知命令对象，填入类型和数据后返回
     */
    private synchronized NotifyCmd getNotifyCmd(NotifyType type, Object data) {
        if (null == this.notifyCmd) {
            this.notifyCmd = new NotifyCmd();
        }
        this.notifyCmd.setType(type);
        this.notifyCmd.setData(data);
        return this.notifyCmd;
    }

    public void initScrollLayoutVertical() {
        // Observable.notifyObservers does nothing unless setChanged was called first, so removing
        // this line would silence every observer.
        setChanged();
        notifyObservers(getNotifyCmd(NotifyType.INIT_VERTICAL, ""));
    }


}
