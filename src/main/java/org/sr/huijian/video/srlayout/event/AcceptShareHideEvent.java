/*
 * Process-wide Observable that broadcasts a hide or show of the share screen. hideOrShow marks the
 * object changed and then notifies every registered Observer with a NotifyCmd of type HIDE_OR_SHOW
 * whose data is the boxed Boolean. The same NotifyCmd instance is reused for every broadcast, so
 * an observer that keeps it will see its fields overwritten by the next call and should copy them.
 */
package org.sr.huijian.video.srlayout.event;

import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.Observable;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;

/**
 * 共享界面的显示/隐藏事件
 */

public class AcceptShareHideEvent extends Observable {
    private static volatile AcceptShareHideEvent instance;
    SRLog log = new SRLog(AcceptShareHideEvent.class.getName(), BaseAppConfigure.LOG_LEVE);

    private AcceptShareHideEvent() {
    }

    /**
     * Double-checked locking: the volatile instance lets other threads see a fully built object,
     * and the second null test inside the lock stops two threads creating two instances.
     */
    public static AcceptShareHideEvent getInstance() {
        if (instance == null) {
            synchronized (AcceptShareHideEvent.class) {
                if (instance == null) {
                    instance = new AcceptShareHideEvent();
                }
            }
        }
        return instance;
    }

    private NotifyCmd notifyCmd = new NotifyCmd();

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
        HIDE_OR_SHOW,
    }

    public void hideOrShow(boolean isHide) {
        // setChanged is required first because Observable.notifyObservers does nothing unless the
        // changed flag is set, and it clears the flag itself afterwards.
        setChanged();
        notifyObservers(getNotifyCmd(NotifyType.HIDE_OR_SHOW, isHide));
    }

    /**
     * Refills the one shared holder instead of allocating, recreating it only if it is null.
     */
    private synchronized NotifyCmd getNotifyCmd(NotifyType type, Object data) {
        if (notifyCmd == null) {
            notifyCmd = new NotifyCmd();
        }
        notifyCmd.setType(type);
        notifyCmd.setData(data);
        return notifyCmd;
    }

    /**
     * Sets only the type, so data keeps whatever the previous call left in it.
     */
    private synchronized NotifyCmd getNotifyCmd(NotifyType type) {
        if (notifyCmd == null) {
            notifyCmd = new NotifyCmd();
        }
        notifyCmd.setType(type);
        return notifyCmd;
    }
}
