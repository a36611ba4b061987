/*
 * Shows, updates and cancels one download-progress notification built from a RemoteViews layout,
 * and separately posts a notification that starts the background update service. The single
 * instance keeps the RemoteViews and BaseNotification created by showNotificationDialog.
 * updateNotification edits that RemoteViews and re-posts under the stored notification's id, so it
 * changes nothing visible until a show call has succeeded. The static context is replaced on each
 * getInstance call and is used by all instance methods.
 */
package org.fenratia.huijian.version.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.RemoteViews;

import com.fenratia.galmevel.base.util.log.SRLog;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.modules.srversionUpdate.contant.VersionConfigure;
import org.fenratia.huijian.hd.basemodule.util.notifi.BaseNotification;
import org.fenratia.huijian.hd.basemodule.util.notifi.NotificationUtil;
import org.fenratia.huijian.hd.basemodule.util.notifi.PaasNotificationUtils;
import org.fenratia.huijian.version.R;
import org.fenratia.huijian.version.server.UpdateVersionBackGroundServer;
import org.fenratia.pub.PubLogUtil;

/**
 * Notification 弹出、更新、隐藏工具类
 */
public class NotificationManagerUtil {
    SRLog log = new SRLog(NotificationManagerUtil.class.getName(), BaseAppConfigure.LOG_LEVE);
    private static NotificationManagerUtil instance;
    /**
     * Shared by every caller, and overwritten on each getInstance call, so the last caller's
     * context is the one used.
     */
    private static Context context;
    private BaseNotification notification;
    private RemoteViews remoteViews;
    private int MAX_Progress = 100;
    /**
     * Set by a successful show or a re-post, and cleared by cancel or a failed show.
     * cancelNotification acts only while it is true.
     */
    private boolean isShowNotificationUI = false;

    private NotificationManagerUtil() {
    }

    /**
     * The context is assigned outside the lock on every call, while the instance is created only
     * once.
     */
    public static NotificationManagerUtil getInstance(final Context contexts) {
        context = contexts;
        if (instance == null) {
            synchronized (NotificationManagerUtil.class) {
                if (instance == null) {
                    instance = new NotificationManagerUtil();
                }
            }
        }
        return instance;
    }

    public void showNotificationDialog(String app_name, int app_ico) {
        try {
            PubLogUtil.writeToFile("", "UpdateVersionServer...showNotification....appName:" + app_name + "     appIcon:" + app_ico + "   skipClassName:" + VersionConfigure.skipClassName);
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.sr_update_version_layout);
            remoteViews.setImageViewResource(R.id.download_icon, app_ico);
            remoteViews.setTextViewText(R.id.sr_dowanload_name, app_name);
            remoteViews.setTextViewText(R.id.sr_dowanload_txt, context.getResources().getString(R.string.sr_no_progress));
            remoteViews.setProgressBar(R.id.sr_version_progressbar, MAX_Progress, 0, false);
            // The name and progress text get the same colour: white on a dark notification theme
            // and black otherwise.
            remoteViews.setInt(R.id.sr_dowanload_name, "setTextColor", NotificationUtil.isDarkNotificationTheme(context) ? Color.WHITE : Color.BLACK);
            remoteViews.setInt(R.id.sr_dowanload_txt, "setTextColor", !NotificationUtil.isDarkNotificationTheme(context) ? Color.BLACK : Color.WHITE);
            Intent intent = new Intent();
            // Tapping the notification targets the class named by VersionConfigure.skipClassName
            // in this app's own package.
            intent.setClassName(context.getPackageName(), VersionConfigure.skipClassName);
            notification = new PaasNotificationUtils(context).sendNotificationFullScreen(intent, app_ico, R.id.update_download, remoteViews, 6, 6);
            isShowNotificationUI = true;
        } catch (Exception e) {
            isShowNotificationUI = false;
            e.printStackTrace();
        }
    }

    public void updateNotification(int download_precent) {
        log.E("NotificationManagerUtil...........updateNotification...download_precent:" + download_precent);
        if (remoteViews != null) {
            remoteViews.setProgressBar(R.id.sr_version_progressbar, MAX_Progress, download_precent, false);
            // The text is the prefix string, the number and the percent string. For 42, that is
            // prefix + "42" + suffix.
            remoteViews.setTextViewText(R.id.sr_dowanload_txt, context.getResources().getString(R.string.sr_download_precent) + download_precent + context.getResources().getString(R.string.sr_precent));
        }
        if (notification != null) {
            // Posting again under the same id replaces the notification already shown instead of
            // adding a second one.
            NotificationUtil.getManager(context).notify(
                    notification.getId(), notification.getNotification());
            isShowNotificationUI = true;
        }
    }

    public void cancelNotification() {
        log.E("NotificationManagerUtil...........cancelNotification...isShowNotificationUI=" + isShowNotificationUI);
        if (isShowNotificationUI) {
            // With no notification stored, id 0 is cancelled.
            int id = notification == null ? 0 : notification.getId();
            NotificationUtil.getManager(context).cancel(id);
            isShowNotificationUI = false;
        }
    }

    /**
     * The service receives apkMD5 under the key "authorities" and notificationId under
     * "plat_form_type", alongside the force flag, version number and URL.
     */
    public static void updateVersionNotificationQ(Context context, String message, String content_title, int smallIconId,
                                                  int notificationId, String versionUpdateUrl, String apkMD5, String versionNum, boolean isForce) {
        Intent intent = new Intent(context, UpdateVersionBackGroundServer.class);
        intent.putExtra("isForce", isForce);
        intent.putExtra("versionNum", versionNum);
        intent.putExtra("version_url", versionUpdateUrl);
        intent.putExtra("authorities", apkMD5);
        intent.putExtra("plat_form_type", notificationId);

        PaasNotificationUtils paasNotificationUtils = new PaasNotificationUtils(context);
        paasNotificationUtils.sendNotificationFullScreen(intent, content_title, message, smallIconId, 7, 7);
    }
}
