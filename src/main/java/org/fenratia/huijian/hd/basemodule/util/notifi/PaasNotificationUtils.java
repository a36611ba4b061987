/*
 * Builds and posts Android notifications, text-based or drawn from a RemoteViews layout, through
 * the wrapped context. Each sendNotificationFullScreen overload branches on API level: from O it
 * registers the channel and then builds with getChannelNotificationQ keyed to channel_id; below O
 * it builds with getChannelNotification. In each builder typeId picks a service or activity
 * PendingIntent and whether it is attached as a full-screen or a content intent, with
 * notificationTypeId as the request code. The notification is posted under a random id through
 * NotificationUtil.getManager and returned with that id in a BaseNotification.
 */
package org.fenratia.huijian.hd.basemodule.util.notifi;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.fenratia.galmevel.base.util.log.SRLog;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.SystemUtils;
import org.fenratia.huijian.hd.basemodule.util.rom.RomUtils;
import org.fenratia.pub.PubLogUtil;

public class PaasNotificationUtils extends ContextWrapper {

    public static final String TAG = "PaasNotificationUtils";
    private SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);

    // 通道id和名称
    public String channel_id = BaseConfiguration.Resource.channelId;
    /**
     * Both public fields are read on each createNotificationChannel call, and channel_id is also
     * handed to the NotificationCompat builders, so a post names the channel just registered
     * unless a field is reassigned in between.
     */
    public String channel_name = BaseConfiguration.Resource.channelName;

    public PaasNotificationUtils(Context base) {
        super(base);
    }

    /**
     * Needs API 26 for NotificationChannel and in this class is reached only from the O-and-later
     * branches, once per send; registering an id that already exists keeps that channel instead of
     * adding a second one.
     */
    public void createNotificationChannel() {
        NotificationChannel channel = null;
        // Importance is chosen per device: DEFAULT when PlatFormTypeUtil.PZ200_RK3399_XG() is
        // true, HIGH on every other device.
        if(PlatFormTypeUtil.PZ200_RK3399_XG()){
            channel = new NotificationChannel(channel_id, channel_name, NotificationManager.IMPORTANCE_DEFAULT);
        }else {
            channel = new NotificationChannel(channel_id, channel_name, NotificationManager.IMPORTANCE_HIGH);
        }

        // 锁屏显示通知
        channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        // 是否允许震动
        channel.enableVibration(false);
        // With vibration disabled and a null sound the channel is silent; on O and later these
        // channel settings govern sound and vibration for every notification posted to it.
        channel.setVibrationPattern(null);
        channel.setSound(null, null);

        NotificationUtil.getManager(this).createNotificationChannel(channel);
    }

    /**
     * 清除当前程序的所有通知消息
     */
    public void clearAllNotification() {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // cancelAll removes every notification this app has posted, including ongoing custom-view
        // ones that cannot be swiped away; the null check covers getSystemService returning no
        // manager.
        if (manager != null) {
            manager.cancelAll();
        }
    }

    /**
     * Text variant: msg becomes both body and ticker, title the heading, art the icon; the
     * returned id is what the caller needs to update or cancel the notification later.
     */
    public BaseNotification sendNotificationFullScreen(
            Intent intent, String msg,
            String title, int art, int typeId, int notificationTypeId) {
        BaseNotification baseNotification;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 随机生成通知id
            int notificationId = (int) (Math.random() * 10000);
            // The channel is registered before building and posting because on O and later a
            // notification whose channel id is not registered is not shown.
            createNotificationChannel();
            Notification notification = getChannelNotificationQ(intent, msg, title, art,
                    typeId, notificationTypeId);
            NotificationUtil.getManager(this).notify(notificationId, notification);
            baseNotification = new BaseNotification(notificationId, notification);
        } else {
            // Math.random() lies in [0, 1), so a draw of 0.4567 gives id 4567 and ids span 0 to
            // 9999; two sends that draw the same id share one slot, and the later notification
            // replaces the earlier one.
            int notificationId = (int) (Math.random() * 10000);
            Notification notification = getChannelNotification(intent, msg, title, art,
                    typeId, notificationTypeId);
            NotificationUtil.getManager(this).notify(notificationId, notification);
            baseNotification = new BaseNotification(notificationId, notification);
        }
        return baseNotification;
    }

    /**
     * Custom-view variant: customView is the notification's layout and layoutId names the view
     * inside it that fires the PendingIntent when clicked; the flow otherwise matches the text
     * overload.
     */
    public BaseNotification sendNotificationFullScreen(
            Intent intent, int art,
            int layoutId, RemoteViews customView, int typeId, int notificationTypeId) {
        BaseNotification baseNotification;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 随机生成通知id
            int notificationId = (int) (Math.random() * 10000);
            createNotificationChannel();
            Notification notification = getChannelNotificationQ(intent, art,
                    layoutId, customView, typeId, notificationTypeId);
            NotificationUtil.getManager(this).notify(notificationId, notification);
            baseNotification = new BaseNotification(notificationId, notification);
        } else {
            int notificationId = (int) (Math.random() * 10000);
            Notification notification = getChannelNotification(intent, art,
                    layoutId, customView, typeId, notificationTypeId);
            NotificationUtil.getManager(this).notify(notificationId, notification);
            baseNotification = new BaseNotification(notificationId, notification);
        }
        return baseNotification;
    }

    /**
     * Platform-builder text notification for devices below O. typeId 2 wraps a service start as
     * content intent, 3 an activity as full-screen intent, 4 and 5 an activity as content intent;
     * any other value leaves pendingIntent null with fullScreen still true, so null is passed to
     * setFullScreenIntent.
     */
    public Notification getChannelNotification(Intent intent, String msg, String title,
                                               int art, int typeId, int notificationTypeId) {
        Notification.Builder notificationBuilder = null;
        PendingIntent pendingIntent = null;
        boolean fullScreen = true;
        if (typeId == 2) {
            //startService
            pendingIntent = PendingIntent.getService(this, notificationTypeId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            fullScreen = false;
        } else if (typeId == 3) {
            // 全屏活动
            pendingIntent = PendingIntent.getActivity(this, notificationTypeId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            fullScreen = true;
        } else if (typeId == 4 || typeId == 5) {
            pendingIntent = PendingIntent.getActivity(this, notificationTypeId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            fullScreen = false;
        }

        // art serves as both small and large icon; BitmapFactory.decodeResource returns null when
        // the resource cannot be decoded as a bitmap, and then no large icon shows. DEFAULT_ALL
        // requests default sound, vibration and lights.
        notificationBuilder = new Notification.Builder(this)
                .setSmallIcon(art)
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), art))  //设置大图标
                .setContentTitle(title)
                .setTicker(msg)
                .setContentText(msg)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL);

        // A full-screen intent can launch its target without a tap; a content intent fires only
        // when the notification is tapped.
        if (fullScreen) {
            notificationBuilder.setFullScreenIntent(pendingIntent, true);
        } else {
            notificationBuilder.setContentIntent(pendingIntent);
        }
        return notificationBuilder.build();
    }

    /**
     * Platform-builder custom-view notification for devices below O. Only typeId 6 creates a
     * PendingIntent, attached as content intent; for other values it stays null. customView must
     * be non-null, since setOnClickPendingIntent is called on it unconditionally.
     */
    public Notification getChannelNotification(Intent intent,
                                               int art, int layoutId, RemoteViews customView, int typeId, int notificationTypeId) {
        Notification.Builder notificationBuilder = null;
        PendingIntent pendingIntent = null;
        boolean fullScreen = true;
        if (typeId == 6) {
            pendingIntent = PendingIntent.getActivity(this, notificationTypeId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            fullScreen = false;
        }
        customView.setOnClickPendingIntent(layoutId,pendingIntent);
        // Ongoing and not auto-cancelled, so it stays until cancelled in code, for example by
        // clearAllNotification; a one-element zero vibration pattern and a null sound keep it
        // silent.
        notificationBuilder = new Notification.Builder(this).setSmallIcon(art)
                .setContent(customView)
                .setOngoing(true)    // 将Ongoing设为true 那么notification将不能滑动删除
                .setAutoCancel(false) // true 可以点击后清除，false 不可以
                .setDefaults(8)
                .setVibrate(new long[]{0})
                .setSound(null);  // 设置静音模式

        if (fullScreen) {
            notificationBuilder.setFullScreenIntent(pendingIntent, true);
        } else {
            notificationBuilder.setContentIntent(pendingIntent);
        }
        return notificationBuilder.build();
    }

    /**
     * NotificationCompat text notification posted to channel_id, used from O onward; typeId maps
     * to intent kind and attachment exactly as in getChannelNotification.
     */
    public Notification getChannelNotificationQ(Intent intent, String msg,
                                                String title,
                                                int art, int typeId, int notificationTypeId) {
        PendingIntent pendingIntent = null;
        boolean fullScreen = true;
        // From S onward a PendingIntent must state mutability or creation throws, so IMMUTABLE is
        // used there together with UPDATE_CURRENT. Below S, UPDATE_CURRENT is used. The initial
        // value is always overwritten.
        int citual_flag = android.app.PendingIntent.FLAG_IMMUTABLE;
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            citual_flag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        } else {
            citual_flag = PendingIntent.FLAG_UPDATE_CURRENT;
        }
        // On a vivo ROM with model V2049A and API R or later, UPDATE_CURRENT is combined with
        // IMMUTABLE. Other devices from S onward get the same pair through citual_flag, so an
        // existing PendingIntent with the same request code takes the new extras.
        if (typeId == 2) {
            //startService
            // 特定vivo机型单独处理
            if (RomUtils.checkIsVivoRom() && SystemUtils.getSystemModel().equals("V2049A")
                    && android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                PubLogUtil.writeToFile(TAG, "getChannelNotificationQ::特殊的ViVo手机....");
                // On API R this branch differs from other devices: a V2049A gets UPDATE_CURRENT
                // with IMMUTABLE while citual_flag there is UPDATE_CURRENT alone; from S onward
                // both give the same flags.
                pendingIntent = PendingIntent.getService(this, notificationTypeId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            } else {
                pendingIntent = PendingIntent.getService(this, notificationTypeId, intent, citual_flag);
            }
            fullScreen = false;
        } else if (typeId == 3) {
            // 全屏活动
            if (RomUtils.checkIsVivoRom() && SystemUtils.getSystemModel().equals("V2049A")
                    && android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                PubLogUtil.writeToFile(TAG, "getChannelNotificationQ::特殊的ViVo手机....");
                pendingIntent = PendingIntent.getActivity(this, notificationTypeId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            } else {
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    pendingIntent = PendingIntent.getActivity(this, notificationTypeId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                } else {
                    pendingIntent = PendingIntent.getActivity(this, notificationTypeId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                }
            }
            fullScreen = true;
        } else if (typeId == 4 || typeId == 5) {
            if (RomUtils.checkIsVivoRom() && SystemUtils.getSystemModel().equals("V2049A")
                    && android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                PubLogUtil.writeToFile(TAG, "getChannelNotificationQ::特殊的ViVo手机....");
                pendingIntent = PendingIntent.getActivity(this, notificationTypeId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            } else {
                PubLogUtil.writeToFile(TAG, "getChannelNotificationQ::跳转到Activity...." + "requestCode:" + notificationTypeId);
                pendingIntent = PendingIntent.getActivity(this, notificationTypeId, intent, citual_flag);
            }

            fullScreen = false;
        }

        NotificationCompat.Builder notificationBuilder = null;

        // On O and later the channel importance from createNotificationChannel, not PRIORITY_MAX,
        // decides how prominently this appears; CATEGORY_CALL marks it as a call for the system.
        // InboxStyle shows msg as a single line in the expanded view.
        notificationBuilder = new NotificationCompat.Builder(this, channel_id)
                .setSmallIcon(art)
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), art))  //设置大图标
                .setContentTitle(title)
                .setTicker(msg)
                .setContentText(msg)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_MAX)  // 设置通知最大优先级
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .setDefaults(8)
                .setStyle(new NotificationCompat.InboxStyle()
                        .addLine(msg));

        if (fullScreen) {
            notificationBuilder.setFullScreenIntent(pendingIntent, true);
        } else {
            notificationBuilder.setContentIntent(pendingIntent);
        }
        return notificationBuilder.build();
    }

    /**
     * NotificationCompat custom-view notification posted to channel_id. As in the platform
     * version, only typeId 6 builds a PendingIntent, attached as content intent, and customView
     * must be non-null.
     */
    public Notification getChannelNotificationQ(Intent intent,
                                                int art, int layoutId, RemoteViews customView, int typeId, int notificationTypeId) {
        NotificationCompat.Builder notificationBuilder = null;
        PendingIntent pendingIntent = null;
        boolean fullScreen = true;
        if (typeId == 6) {
            // 特定vivo机型单独处理
            if (RomUtils.checkIsVivoRom() && SystemUtils.getSystemModel().equals("V2049A")
                    && android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Same V2049A rule as in the text overload: on R this adds IMMUTABLE, which the
                // generic path adds only from S onward.
                pendingIntent = PendingIntent.getActivity(this, notificationTypeId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            } else {
                // Same mutability rule as in the text overload: UPDATE_CURRENT with IMMUTABLE from
                // S onward, UPDATE_CURRENT below.
                int citual_flag = android.app.PendingIntent.FLAG_IMMUTABLE;
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    citual_flag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
                } else {
                    citual_flag = PendingIntent.FLAG_UPDATE_CURRENT;
                }
                pendingIntent = PendingIntent.getActivity(this, notificationTypeId, intent, citual_flag);
            }
            fullScreen = false;
        }
        customView.setOnClickPendingIntent(layoutId, pendingIntent);
        // Unlike the pre-O version no vibration pattern or sound is set here; on O and later the
        // silent channel settings apply instead.
        notificationBuilder = new NotificationCompat.Builder(this, channel_id).setSmallIcon(art)
                .setContent(customView)
                .setOngoing(true)    // 将Ongoing设为true 那么notification将不能滑动删除
                .setAutoCancel(false) // true 可以点击后清除，false 不可以
                .setDefaults(8);


        if (fullScreen) {
            notificationBuilder.setFullScreenIntent(pendingIntent, true);
        } else {
            notificationBuilder.setContentIntent(pendingIntent);
        }
        return notificationBuilder.build();
    }
}
