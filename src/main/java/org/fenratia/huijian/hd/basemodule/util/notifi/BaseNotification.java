package org.fenratia.huijian.hd.basemodule.util.notifi;

import android.app.Notification;

/**
 * A notification shown under an id, kept so it can be updated or cancelled.
 */
public class BaseNotification {
    private final int id;
    private final Notification notification;

    public BaseNotification(int id, Notification notification) {
        this.id = id;
        this.notification = notification;
    }

    public int getId() {
        return id;
    }

    public Notification getNotification() {
        return notification;
    }
}
