/*
 * Holds the shared plumbing the SDK facade inherits: foreground and background tracking, bringing
 * the video activity forward, and storing caller credentials. initActivityLifecycle keeps a static
 * count of started activities; whenever that count moves between zero and one it sets
 * BaseConfiguration.isCheckBack and posts an AppForntOrBack event. requestBackFront reads that
 * same flag to decide whether to launch GalmeVelVideoActivity. saveData writes the app credentials
 * to BaseConfiguration statics and the domain and login identity to preference helpers.
 */
package org.sr.galmevel.third;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import org.sr.galmevel.activity.GalmeVelVideoActivity;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.util.ServerSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.util.LoginSpUtil;
import org.fenratia.pub.PubLogUtil;

public class HuiJianSdkUtil {

    public static final String TAG = HuiJianSdkUtil.class.getSimpleName();
    /**
     * Number of activities currently between onActivityStarted and onActivityStopped; it is
     * static, so every registered callback shares it.
     */
    public static int count = 0;

    private static SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);

    /**
     * Only onActivityStarted and onActivityStopped change state; the other callbacks just write a
     * log line to file.
     */
    public void initActivityLifecycle(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                PubLogUtil.writeToFile(TAG, "AppApplication...>>>>>>>>>>>>>>>>>>>onActivityCreated  ...activity:" + activity + "   isFinishing:" + activity.isFinishing());

            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Checked before the increment so only the zero-to-one step reports foreground,
                // e.g. A started (0 to 1, foreground event), then B started (1 to 2, no event).
                if (count == 0) {//0 代表进入前台
                    BaseConfiguration.isCheckBack = true;
                    EventBusHander.getInstance().handMessageEvent("AppForntOrBack", true);
                    PubLogUtil.writeToFile(TAG, "AppApplication..>>>>>>>>>>>>>>>>>>>onActivityStarted  前台  lifecycle...activity:" + activity + "   isFinishing:" + activity.isFinishing());

                }
                count++;
            }

            @Override
            public void onActivityResumed(Activity activity) {

                PubLogUtil.writeToFile(TAG, "AppApplication...>>>>>>>>>>>>>>>>>>>onActivityResumed  ...activity:" + activity + "   isFinishing:" + activity.isFinishing());
            }

            @Override
            public void onActivityPaused(Activity activity) {
                PubLogUtil.writeToFile(TAG, "AppApplication...>>>>>>>>>>>>>>>>>>>onActivityPaused  ...activity:" + activity + "   isFinishing:" + activity.isFinishing());
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Decremented before the check so only the one-to-zero step reports background,
                // e.g. A stopped (2 to 1, nothing), then B stopped (1 to 0, background event with
                // isCheckBack false).
                count--;
                if (count == 0) {//0 代表进入后台
                    BaseConfiguration.isCheckBack = false;
                    EventBusHander.getInstance().handMessageEvent("AppForntOrBack", false);
                    PubLogUtil.writeToFile(TAG, "AppApplication...>>>>>>>>>>>>>>>>>>>onActivityStopped  后台 lifecycle...activity:" + activity + "   isFinishing:" + activity.isFinishing());

                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                PubLogUtil.writeToFile(TAG, "AppApplication...>>>>>>>>>>>>>>>>>>>onActivitySaveInstanceState  ...activity:" + activity + "   isFinishing:" + activity.isFinishing());

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                PubLogUtil.writeToFile(TAG, "AppApplication...>>>>>>>>>>>>>>>>>>>onActivityDestroyed  ...activity:" + activity + "   isFinishing:" + activity.isFinishing());

            }
        });
    }

    public void requestBackFront() {
        // isCheckBack is false only after the lifecycle tracker saw the app go to the background,
        // so a call while the app is in front launches nothing.
        if (!BaseConfiguration.isCheckBack) {
            log.E("SRVideoActivity..后台中调用返回前台....");
            Intent intent = new Intent(EnContext.get(), GalmeVelVideoActivity.class);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setAction(Intent.ACTION_MAIN);
            // NEW_TASK is required because the activity is started from the application context,
            // not from an activity. REORDER_TO_FRONT brings an existing GalmeVelVideoActivity
            // forward instead of stacking another one.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            EnContext.get().startActivity(intent);
        }
    }

    /**
     * Stores state only and starts nothing; merchanUserId is saved as the login token, userID as
     * the login SRID and displayUserName as the nickname, which joinMeetingByInvite later reads
     * back.
     */
    public void saveData(Context context, String appId, String appSecret, String appDomainUrl, String userID, String merchanUserId, String displayUserName) {
        BaseConfiguration.appId = appId;
        BaseConfiguration.secretKey = appSecret;
        ServerSpUtil.getInstance().setSharePreferDoMain(appDomainUrl);//账号授权地址传递进来
        LoginSpUtil.getInstance().setLoginToken(merchanUserId);
        LoginSpUtil.getInstance().setLoginSuid(userID);
        LoginSpUtil.getInstance().setLoginNikeName(displayUserName);
    }
}
