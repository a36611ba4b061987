/*
 * An Android service that, on each start, reads an APK file path and a provider authority from the
 * starting intent and passes them to InstallUtil.installApk. After that call returns, it posts an
 * "isInstallApk" event with the value true through EventBusHander. The service cannot be bound, so
 * it is only used by starting it.
 */
package org.fenratia.huijian.version.server;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.fenratia.galmevel.base.util.log.SRLog;

import java.io.File;

import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.huijian.version.util.InstallUtil;

public class UpdateVersionBackGroundServer extends Service {

    private static final SRLog log = new SRLog(UpdateVersionBackGroundServer.class.getName());

    /**
     * Returning null lets clients start this service but not bind to it.
     */
    @Override
    public IBinder onBind(Intent arg0) {

        return null;
    }

    @Override
    public void onCreate() {
        log.E("onCreate()::");
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        doCommand(intent);
        // The base Service result is returned, so restart behaviour is the platform default.
        return super.onStartCommand(intent, flags, startId);
    }

    private void doCommand(Intent intent) {
        // The system can restart a sticky service with a null intent, and then there is nothing to
        // install.
        if (intent == null) {
            log.E("doCommand():: intent is null");
            return;
        }
        // Extras that are missing default to platform type 0 and isForce false, and the string
        // extras come back null.
        int platform_type = intent.getIntExtra("plat_form_type", 0);
        String version_url = intent.getStringExtra("version_url");
        String authorities = intent.getStringExtra("authorities");
        boolean isFroce = intent.getBooleanExtra("isForce", false);
        String newVersionName = intent.getStringExtra("versionNum");
        log.E("isFroce:init== " + isFroce);

        //版本升级
        install(platform_type, version_url, authorities);
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    /**
     * 安装
     *
     * @param urlPath
     */
    private void install(int platform_type, String urlPath, String authorities) {
        File file = null;
        // A null or empty path leaves file null, and that null is still passed on to installApk.
        if (!StringUtil.isEmptyOrNull(urlPath)) {
            file = new File(urlPath);
        }
        InstallUtil.installApk(UpdateVersionBackGroundServer.this, platform_type, file, authorities);
        // This event is posted as soon as installApk returns, whatever the result of the install.
        EventBusHander.getInstance().handMessageEvent("isInstallApk", true);
    }

}
