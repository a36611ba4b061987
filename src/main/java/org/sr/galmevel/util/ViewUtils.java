/*
 * Static helpers that change a View only when needed and do nothing for a null view. They cover
 * visibility, text on TextViews, bottom and top margins taken from a dimension resource, a
 * vertical shift, and a visibility test. The margin helpers read the resource's pixel size, divide
 * it by the screen density from DisplayUtil to get a whole dp value, and turn that back into
 * pixels with DisplayUtil.dp, using the application context from EnContext.
 */
package org.sr.galmevel.util;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenratia.galmevel.base.util.EnContext;

import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;
import org.fenratia.huijian.hd.basemodule.util.UIThreadUtil;

/**
 * desc: view的视图操作工具
 */

public class ViewUtils {

    public static void setVisibility(final View view, final int visibleStatus) {
        if (view == null) {
            return;
        } else if (view.getVisibility() == visibleStatus) {
            return;
        } else {
            // The state check above runs on the caller's thread, while the change itself goes
            // through UIThreadUtil.runOnUiThread, which is why view and visibleStatus are final
            // captures.
            UIThreadUtil.runOnUiThread(new Runnable() {
                @Override

                public void run() {
                    view.setVisibility(visibleStatus);
                }
            });
        }
    }

    /**
     * Unlike the single-view overload, this sets visibility directly on the calling thread, so it
     * belongs on the UI thread; null entries in the array are skipped.
     */
    public static void setVisibility(int visibleStatus, View... viewList) {
        for (View view : viewList) {
            if (view == null) {
                continue;
            }
            if (view.getVisibility() == visibleStatus) {
                continue;
            }
            view.setVisibility(visibleStatus);
        }
    }

    //----------------------------------------------------------------------------------------------
    //设置TextView
    public static void setText(View view, String infomation) {
        // A view that is not a TextView is ignored without any error.
        if (view == null) {
            return;
        } else if (view instanceof TextView) {
            ((TextView) view).setText(infomation);
        }
    }

    /*
     *设置RelativeLayout的margin
     */
    public static void setRelativeLayoutMarginBottom(View view, int dimenId) {
        if (view == null) {
            return;
        }
        float density = DisplayUtil.getdensity(EnContext.get());
        int px = EnContext.get().getResources().getDimensionPixelSize(dimenId);
        // Worked example: a 25px resource at density 1.5 gives 16.67, which the cast truncates to
        // 16 dp before DisplayUtil.dp converts it back, so the margin can come out slightly
        // smaller than the resource value.
        int dp = (int) (px / density);
        Log.e("", "setRelativeLayoutMarginBottom.....dimenId=" + dimenId + " :" + dp);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Only RelativeLayout and LinearLayout params get the margin; for any other params type
        // the view is left as it is. setLayoutParams is called again so the view lays out with the
        // new margin.
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams parmas = (RelativeLayout.LayoutParams) layoutParams;
            parmas.bottomMargin = DisplayUtil.dp(dp);
            view.setLayoutParams(parmas);
        } else if (layoutParams instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams parmas = (LinearLayout.LayoutParams) layoutParams;
            parmas.bottomMargin = DisplayUtil.dp(dp);
            view.setLayoutParams(parmas);
        }
    }

    /*
     *设置LinearLayout的margin
     */
    public static void setLinearLayoutMarginTop(View view, int dimenId) {
        if (view == null) {
            return;
        }
        float density = DisplayUtil.getdensity(EnContext.get());
        int px = EnContext.get().getResources().getDimensionPixelSize(dimenId);
        int dp = (int) (px / density);
        Log.e("", "setLinearLayoutMarginTop.....dimenId=" + dimenId + " :" + dp);
        // Precondition: the view's parent must give it LinearLayout.LayoutParams, or this cast
        // throws ClassCastException; a view with no params yet is skipped by the null check.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.topMargin = DisplayUtil.dp(dp);
            view.setLayoutParams(layoutParams);
        }
    }

    /*
     *设置标题的marginTop
     */
    public static void setTitleMarginTop(View view, int top) {
        if (view == null) {
            return;
        }
        // Moves the view by translationY in pixels rather than through a margin, so the positions
        // of sibling views do not change.
        view.setTranslationY(top);
    }

    /*
     *当前view是否可见
     */
    public static boolean isVisibility(View view) {
        if (view == null) {
            return false;
        }
        // Only VISIBLE counts; both INVISIBLE and GONE give false.
        if (view.getVisibility() == View.VISIBLE) {
            return true;
        }
        return false;
    }
}
