/*
 * Holds the process-wide async-display state: whether async dual display is on and the screen
 * count. setScreenCount sets both values together and posts an "async_display" event carrying the
 * flag. The count stays -1 until the first call. The volatile instance together with
 * double-checked locking creates one shared object.
 */
package com.sr.galmevel.rtcvideo.util.layout;

import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;

public class ScreenToolUtil {
    public static volatile ScreenToolUtil instance = null;
    private int screenCount = -1;
    private boolean isAsyncDisplay = false;

    public static ScreenToolUtil getInstance() {
        if (instance == null) {
            synchronized (ScreenToolUtil.class) {
                if (instance == null) {
                    instance = new ScreenToolUtil();
                }
            }
        }
        return instance;
    }

    public boolean isAsyncDisplay() {
        return this.isAsyncDisplay;
    }

    public int getScreenCount() {
        return this.screenCount;
    }

    /**
     * The event carries only the flag, so listeners that also need the count must read it back
     * through getScreenCount.
     */
    public void setScreenCount(boolean isAsyncDisplay, int screenCount) {
        this.screenCount = screenCount;
        this.isAsyncDisplay = isAsyncDisplay;
        EventBusHander.getInstance().handMessageEvent("async_display", isAsyncDisplay);
    }

}
