package org.fenratia.huijian.hd.basemodule.util.notifi;

import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Configuration;

public class NotificationUtil {

    public static NotificationManager getManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Whether notifications are drawn on a dark background (the system runs in night mode). */
    public static boolean isDarkNotificationTheme(Context context) {
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }
}
