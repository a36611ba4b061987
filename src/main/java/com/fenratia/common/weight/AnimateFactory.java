package com.fenratia.common.weight;

import android.view.View;

/**
 * The focus animations of the TV controls: a focused view grows a little, an unfocused one
 * goes back to its size.
 */
public class AnimateFactory {
    private static final float FOCUS_SCALE = 1.1f;
    private static final long DURATION = 150;

    public static void zoomInView(View v) {
        if (v != null) {
            v.animate().scaleX(FOCUS_SCALE).scaleY(FOCUS_SCALE).setDuration(DURATION).start();
        }
    }

    public static void zoomOutView(View v) {
        if (v != null) {
            v.animate().scaleX(1f).scaleY(1f).setDuration(DURATION).start();
        }
    }
}
