/*
 * Application entry that runs the base application's setup first, then sets the video plug
 * manager's platform type and copies two localized strings into the shared
 * BaseConfiguration.Resource fields. Language handling wraps base context attachment: the system
 * language is saved before super.attachBaseContext and the configuration is applied after it. On
 * termination the PaasVideoUtil singleton is destroyed.
 */
package org.sr.galmevel;

import android.content.Context;

import com.fenratia.galmevel.base.util.log.SRLog;

import org.sr.present.app.SRPresentApplication;
import org.sr.galmevel.util.PaasVideoUtil;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.plug.VideoPlugManage;
import org.fenratia.huijian.hd.basemodule.util.language.MultiLanguageUtil;

public class GalmeVelApplication  extends SRPresentApplication {
    private SRLog log = new SRLog(GalmeVelApplication.class.getSimpleName(), BaseAppConfigure.LOG_LEVE);

    @Override
    public void onCreate() {
        super.onCreate();
        log.E("初始化操作");
        // PLATFORM_TYPE is 2 in this build, read from the generated BuildConfig.
        VideoPlugManage.getManager().setPlatformType(BuildConfig.PLATFORM_TYPE);

        BaseConfiguration.Resource.recordingScreenStr = getResources().getString(R.string.galmevel_recording_screen);
        BaseConfiguration.Resource.meetingStr = getResources().getString(R.string.galmevel_show_notif_title);
    }

    @Override
    protected void attachBaseContext(Context base) {
        //保存系统选择语言
        MultiLanguageUtil.getInstance().saveSystemCurrentLanguage(base);
        super.attachBaseContext(base);
        //设置语言配置
        MultiLanguageUtil.getInstance().setConfiguration(base);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Runs after the base class has terminated, so the video utility is released last.
        PaasVideoUtil.getInstance().destroy();
    }
}
