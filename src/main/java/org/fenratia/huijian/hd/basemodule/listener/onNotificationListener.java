/*
 * Single-method callback that receives a NotificationBean.
 */
package org.fenratia.huijian.hd.basemodule.listener;

import org.fenratia.huijian.hd.basemodule.util.notifi.NotificationBean;

public interface onNotificationListener {
    void onNotification(NotificationBean notificationBean);
}
