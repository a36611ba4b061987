/*
 * Plays one-second alpha fades on a TextView, fading in from nearly transparent or fading out to
 * nearly transparent; null views and views whose visibility is GONE are left untouched.
 */
package org.fenratia.huijian.hd.basemodule.util;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

public class AnimationUtil {
    public static void fadeInAnimation(TextView heatBitRate) {
        if(heatBitRate != null){
            if(heatBitRate.getVisibility() != View.GONE) {
                // Starts at 0.01 rather than 0 and runs 1000 ms; startAnimation only animates
                // drawing, so the view's visibility setting is not changed.
                AlphaAnimation alphaAnimation = new AlphaAnimation(0.01f,
                        1.0f);
                alphaAnimation.setDuration(1000);
                heatBitRate.startAnimation(alphaAnimation);
            }
        }
    }

    public static void fadeOutAnimation(TextView heatBitRate) {
        if(heatBitRate != null){
            if(heatBitRate.getVisibility() != View.GONE) {
                AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f,
                        0.01f);
                alphaAnimation.setDuration(1000);
                heatBitRate.startAnimation(alphaAnimation);
            }
        }
    }
}
