/*
 * A frame layout that holds at most one child added through addView(View). Each such call clears
 * the current children before adding the new one, so the newest view replaces the old one.
 */
package org.sr.galmevel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.fenratia.galmevel.base.util.log.SRLog;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;

public class FootFrameLayout extends FrameLayout {

    private SRLog log = new SRLog(FootFrameLayout.class.getSimpleName(), BaseAppConfigure.LOG_LEVE);
    public FootFrameLayout(Context context) {
        this(context, null);
    }

    public FootFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FootFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    public void addView(View child) {
        // Clearing first is what makes repeated calls swap the view instead of stacking them.
        this.removeAllViews();
        super.addView(child);


    }
}
