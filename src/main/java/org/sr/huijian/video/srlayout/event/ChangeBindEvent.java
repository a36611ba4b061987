/*
 * Process-wide Observable that broadcasts a request to change a binding for a list position.
 * clickChangeBind sets the changed flag and notifies every Observer with the shared NotifyCmd of
 * type CHANGE_BIND. The data is the position boxed as an Integer. Because the same holder is
 * reused on each call, observers should copy type and data if they keep them.
 */
package org.sr.huijian.video.srlayout.event;

import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.Observable;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;

public class ChangeBindEvent extends Observable {
    private static volatile ChangeBindEvent instance;
    SRLog log = new SRLog(ChangeBindEvent.class.getName(), BaseAppConfigure.LOG_LEVE);

    private ChangeBindEvent() {
    }

    /**
     * Double-checked lazy singleton; the volatile field makes the published instance visible to
     * every thread.
     */
    public static ChangeBindEvent getInstance() {
        if (instance == null) {
            synchronized (ChangeBindEvent.class) {
                if (instance == null) {
                    instance = new ChangeBindEvent();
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
        CHANGE_BIND,
    }

    /**
     * The int position autoboxes to Integer in data, so observers cast data to Integer; for
     * example, position 3 arrives as Integer 3.
     */
    public void clickChangeBind(int position) {
        setChanged();
        notifyObservers(getNotifyCmd(NotifyType.CHANGE_BIND, position));
    }

    private synchronized NotifyCmd getNotifyCmd(NotifyType type, Object data) {
        if (notifyCmd == null) {
            notifyCmd = new NotifyCmd();
        }
        notifyCmd.setType(type);
        notifyCmd.setData(data);
        return notifyCmd;
    }

    /**
     * Type-only variant: the data slot keeps the value from the last two-argument call.
     */
    private synchronized NotifyCmd getNotifyCmd(NotifyType type) {
        if (notifyCmd == null) {
            notifyCmd = new NotifyCmd();
        }
        notifyCmd.setType(type);
        return notifyCmd;
    }
}
