/*
 * Application entry point: after base setup, it initialises routing and modules, then registers
 * the app's display name, icon and version string with PubShareUtil.
 */
package org.fenratia.huijian.version.ui;

import com.fenratia.galmevel.base.util.log.SRLog;

import org.fenratia.huijian.hd.basemodule.app.BaseCommonApplication;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.version.R;
import org.fenratia.pub.PubShareUtil;

public class VersionUpdateApplication extends BaseCommonApplication {
    private SRLog log = new SRLog(VersionUpdateApplication.class.getName(), BaseAppConfigure.LOG_LEVE);

    @Override
    public void onCreate() {
        super.onCreate();
        initRouterAndModule();
        PubShareUtil.initAppResource("会见", R.mipmap.ic_con, "5.3.3.240201", 0, false, "", "", "", "", "", "");
    }
}
