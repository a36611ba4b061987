package org.fenratia.huijian.hd.basemodule.app;

import android.app.Application;

import com.fenratia.drouter.core.ZRouter;

/**
 * An application of the modules: it loads the route tables so ModuleUtil finds the services.
 */
public class BaseCommonApplication extends Application {
    protected void initRouterAndModule() {
        ZRouter.init(this);
    }
}
