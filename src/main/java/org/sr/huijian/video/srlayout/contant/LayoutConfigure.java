package org.sr.huijian.video.srlayout.contant;

public class LayoutConfigure {
    /**
     * Whether the screen has a notch; in landscape the floating tools then keep clear of it.
     */
    public static boolean isHasNotchScreen = false;
}
