/*
 * Moves the user between the home screen and the meeting screen while screen capture runs.
 * startHome sends the home intent to leave the app in the background. backToVideoActivity brings
 * GalmeVelVideoActivity back to the foreground.
 */
package org.sr.galmevel.util;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.fenratia.galmevel.base.util.log.SRLog;

import org.sr.galmevel.activity.GalmeVelVideoActivity;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;

public class ShareScreenUtil {

    private static SRLog log = new SRLog(ShareScreenUtil.class.getSimpleName(), BaseAppConfigure.LOG_LEVE);


    public static void startHome(Context context) {//启动到主页
        Intent backHome = new Intent(Intent.ACTION_MAIN);
        log.E("ScreenCaptureService.....退出到桌面....");
        backHome.addCategory(Intent.CATEGORY_HOME);
        // NEW_TASK is required when the context is not an activity, such as a service.
        backHome.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(backHome);
    }

    /**
     * REORDER_TO_FRONT brings an existing GalmeVelVideoActivity forward instead of stacking a new
     * one.
     */
    public static void backToVideoActivity(Application application) {//返回会议界面 后台会议切前台
        log.E("ScreenCaptureService.....回到前台....");
        // The intent is built from the application context, so no activity is needed; that is why
        // NEW_TASK is added below.
        Intent main2 = new Intent(application.getApplicationContext(), GalmeVelVideoActivity.class);
        main2.addCategory(Intent.CATEGORY_LAUNCHER);
        main2.setAction(Intent.ACTION_MAIN);
        main2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        application.startActivity(main2);
    }
}
