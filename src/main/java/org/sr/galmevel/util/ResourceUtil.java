/*
 * Resolves the notification icons and app name through a three-step fallback: the value set on the
 * VideoPlugManage manager, then BaseConfiguration.Resource, then this module's own resource. A
 * resource id of 0, or an empty or null string, counts as unset at each step.
 */
package org.sr.galmevel.util;

import com.fenratia.galmevel.base.util.EnContext;

import org.sr.galmevel.R;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.plug.VideoPlugManage;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

public class ResourceUtil {


    
    public static int getNotificationIcon() {
        VideoPlugManage manager = VideoPlugManage.getManager();
        // Example: notifyIcon 0 and appIcon 0 give the module launcher mipmap; notifyIcon 0 with a
        // non-zero appIcon gives appIcon.
        int i = manager.notifyIcon;
        if (i == 0) {
            i = BaseConfiguration.Resource.appIcon;
        }
        if (i == 0) {
            i = R.mipmap.galmevel_ic_launcher;
        }
        return i;
    }


    public static int getNotificationLargeIcon() {
        VideoPlugManage manager = VideoPlugManage.getManager();
        // Same chain as the small icon, but it starts from the large-icon field; both share the
        // appIcon fallback.
        int i = manager.notifyLargeIcon;
        if (i == 0) {
            i = BaseConfiguration.Resource.appIcon;
        }
        if (i == 0) {
            i = R.mipmap.galmevel_ic_launcher;
        }
        return i;
    }


    public static String getNotificationAppName() {
        VideoPlugManage manager = VideoPlugManage.getManager();
        String name = manager.notifAppName;
        if (StringUtil.isEmptyOrNull(name)) {
            name = BaseConfiguration.Resource.appName;
        }
        if (StringUtil.isEmptyOrNull(name)) {
            // The final fallback reads the module's own app-name string through the EnContext
            // resources.
            name = EnContext.get().getResources()
                    .getString(R.string.galmevel_app_name);
        }
        return name;
    }
}
