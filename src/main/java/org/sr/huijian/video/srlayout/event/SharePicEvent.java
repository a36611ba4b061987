/*
 * Process-wide Observable singleton for shared-picture events. It uses the same reusable NotifyCmd
 * holder as the other event classes. Observers register through the methods inherited from
 * Observable.
 */
package org.sr.huijian.video.srlayout.event;

import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.Observable;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;

/**
 * 共享图片事件
 */

public class SharePicEvent extends Observable {
    private static volatile SharePicEvent instance;
    SRLog log = new SRLog(SharePicEvent.class.getName(), BaseAppConfigure.LOG_LEVE);

    private SharePicEvent() {
    }

    /**
     * Double-checked lazy singleton; volatile makes the constructed instance safely visible.
     */
    public static SharePicEvent getInstance() {
        if (instance == null) {
            synchronized (SharePicEvent.class) {
                if (instance == null) {
                    instance = new SharePicEvent();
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

    /**
     * Declares no constants, so a NotifyType value here can only be null.
     */
    public enum NotifyType {

    }


    /**
     * Sets only the type, leaving data as it was.
     */
    private synchronized NotifyCmd getNotifyCmd(NotifyType type) {
        if (notifyCmd == null) {
            notifyCmd = new NotifyCmd();
        }
        notifyCmd.setType(type);
        return notifyCmd;
    }
}
