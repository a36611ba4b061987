/*
 * Starts and stops a loading spinner on an ImageView, choosing the mechanism by platform. On a
 * box, a rotation animation loaded from resources is attached to the view; on other platforms,
 * CommonUtils handles both start and stop. One lazily created shared instance serves all callers.
 */
package org.sr.huijian.video.srlayout.util;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.fenratia.galmevel.base.util.CommonUtils;

import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.video.srlayout.R;

public class SRVideoPubUntil {
    private static SRVideoPubUntil instance = null;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized SRVideoPubUntil getInstance() {
        if (null == instance)
            instance = new SRVideoPubUntil();
        return instance;
    }

    public void startLoadingAnimation(Context context, ImageView loadingImg) {
        // A null view or null context makes the call a no-op, so callers need not check before an
        // inflated view exists.
        if (loadingImg == null || context == null)
            return;
        if (PlatFormTypeUtil.isBox()) {
            Animation rotate = AnimationUtils.loadAnimation(context, R.anim.sr_srlayout_tv_loading_animation);
            loadingImg.startAnimation(rotate);
        } else {
            CommonUtils.startLoadImage(loadingImg);
        }
    }

    public void stopLoadingAnimation(ImageView imageView) {
        if (imageView == null) {
            return;
        }
        // The box rotation started above is cleared from the view; other platforms defer to
        // CommonUtils.
        if (PlatFormTypeUtil.isBox()) {
            imageView.clearAnimation();
        } else {
            CommonUtils.stopLoadImage(imageView);
        }
    }
}
