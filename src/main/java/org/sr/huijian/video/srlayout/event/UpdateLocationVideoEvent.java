/*
 * Broadcasts location updates to java.util.Observable subscribers through one lazily created,
 * process-wide instance. Observers register on getInstance(), and updateLocation passes each of
 * them a NotifyCmd whose type is UPDATE_LOCATION and whose data is the given id list.
 */
package org.sr.huijian.video.srlayout.event;

import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.List;
import java.util.Observable;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;

public class UpdateLocationVideoEvent extends Observable {
    SRLog log = new SRLog(UpdateLocationVideoEvent.class.getName(), BaseAppConfigure.LOG_LEVE);
    /**
     * volatile is what makes the double-checked locking in getInstance work: another thread cannot
     * see a reference to an instance whose constructor has not finished.
     */
    private static volatile UpdateLocationVideoEvent instance;

    public static UpdateLocationVideoEvent getInstance() {
        if (instance == null) {
            synchronized (UpdateLocationVideoEvent.class) {
                if (instance == null) {
                    instance = new UpdateLocationVideoEvent();
                }
            }
        }
        return instance;
    }

    public static class NotifyCmd {
        private NotifyType type;
        private Object data;

        public void setType(NotifyType type) {
            this.type = type;
        }

        public NotifyType getType() {
            return this.type;
        }

        public Object getData() {
            return this.data;
        }

        public void setData(Object data) {
            this.data = data;
        }
    }

    public enum NotifyType {
        UPDATE_LOCATION
    }

    /**
     * The constructor is private, so getInstance() is the only way to get the object and every
     * observer shares one registry.
     */
    private UpdateLocationVideoEvent() {
        notifyCmd = new NotifyCmd();
    }

    private NotifyCmd notifyCmd;

    /**
     * setChanged() must come first, or Observable delivers nothing. A new NotifyCmd instance is
     * created for every notification, so an observer may keep it and read its type and data
     * later.
     */
    public void updateLocation(List<Integer> termsrcids) {
        setChanged();
        notifyObservers(getNotifyCmd(NotifyType.UPDATE_LOCATION, termsrcids));
    }

    private synchronized NotifyCmd getNotifyCmd(NotifyType notifyType, Object data) {
        NotifyCmd notifyCmd = new NotifyCmd();
        notifyCmd.setType(notifyType);
        notifyCmd.setData(data);
        return notifyCmd;
    }

    /**
     * Unlike the two-argument overload, this one reuses the shared notifyCmd field, so every
     * caller receives the same object with only its type overwritten and its data left from
     * before.
     */
    private synchronized NotifyCmd getNotifyCmd(NotifyType notifyType) {
        if (notifyCmd == null) notifyCmd = new NotifyCmd();
        notifyCmd.setType(notifyType);
        return notifyCmd;
    }

}
