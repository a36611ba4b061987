/*
 * Applies one of four TV themes to a Context, chosen by a meeting background number read from
 * MeetingSpUtil. A single instance is created lazily and shared through a synchronized getter.
 */
package com.fenratia.common.util;

import android.content.Context;

import com.fenratia.common.R;
import com.fenratia.galmevel.base.util.log.SRLog;

import org.fenratia.huijian.hd.basemodule.util.MeetingSpUtil;

public class BackgroundUtils {
    private static final SRLog log = new SRLog(BackgroundUtils.class.getName());
    private static BackgroundUtils instance = null;

    private BackgroundUtils() {
    }

    public synchronized static BackgroundUtils getInstance() {
        if (instance == null) {
            instance = new BackgroundUtils();
        }
        return instance;
    }

    public void setBackground(Context context) {
        int backgroundNum = MeetingSpUtil.getInstance().getMeetingBackGround(context);
        log.D("living...background..." + backgroundNum);
        // Each of the values 0 to 3 selects its own theme, and any other value leaves the
        // context's current theme unchanged. setTheme affects only views inflated after this call.
        switch (backgroundNum) {
            case 0:
                context.setTheme(R.style.AppThemeTV);
                break;
            case 1:
                context.setTheme(R.style.AppThemeTVOne);
                break;
            case 2:
                context.setTheme(R.style.AppThemeTVTwo);
                break;
            case 3:

                context.setTheme(R.style.AppThemeTVThree);
                break;
        }

    }
}
