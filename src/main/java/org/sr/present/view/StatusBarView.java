/*
 * Spacer view that reserves the height of the system status bar. On creation it adds one
 * full-width child whose height comes from the platform's status_bar_height dimension, so content
 * placed below it starts under the status bar.
 */
package org.sr.present.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class StatusBarView extends FrameLayout {

    public StatusBarView(Context context) {
        this(context, null);
    }

    public StatusBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatusBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusHeight());
        View view = new View(getContext());
        view.setLayoutParams(params);
        // Only on API 19 to 22 is the spacer painted black; from API 23 it stays transparent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            view.setBackgroundColor(Color.BLACK);
        }
        addView(view);
    }

    private int getStatusHeight(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //获取status_bar_height资源的ID
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                //根据资源ID获取响应的尺寸值
                return getResources().getDimensionPixelSize(resourceId);
            }
            // Zero when the platform has no status_bar_height resource.
            return 0;
        }
        // Before KitKat content is not drawn under the status bar, so the spacer has no height.
        return 0;
    }
}
