/*
 * Reads the default display's pixel width and density once at construction. Its methods map that
 * width, through fixed width bands, to pixel sizes for a circle radius and the spacing between
 * circles.
 */
package com.fenratia.videoplayer.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 参数生成器
 */
public class ParamsCreator {

    private int screenWidth;
    private int densityDpi;

    public ParamsCreator(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        densityDpi = metrics.densityDpi;
    }

    /**
     * 默认点之间距离半径
     */
    public int getDefaultCircleRadius() {
        // Bands are checked from widest down. For example, 1080 fails 1400 and matches 1000,
        // giving 48, while 720 gives 34.
        if (screenWidth >= 1400) {
            return 50;
        } else if (screenWidth >= 1000) {
            return 48;
        } else if (screenWidth >= 700) {
            return 34;
        } else {
            return 30;
        }
    }

    /**
     * 默认点之间距离间隔
     */
    public int getDefaultCircleSpacing() {
        // The two top bands both give 12, so any width of 1000 or more gets the same spacing; 720
        // gives 8 and 480 gives 5.
        if (screenWidth >= 1400) {
            return 12;
        } else if (screenWidth >= 1000) {
            return 12;
        } else if (screenWidth >= 700) {
            return 8;
        } else {
            return 5;
        }
    }
}
