/*
 * A single-child frame layout for a head view that mirrors its state into shared flags on
 * BaseAppConfigure: headViewExist follows addView and removeAllViews, and headViewIsVisiable
 * follows visibility. A visibility change is also passed on to the child. On mobile in large or
 * audience page mode, the change also works out top and bottom insets and sends them to
 * UpdateLocationVideoEvent, so the video layout can leave room for the head and foot views.
 */
package org.sr.galmevel.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.List;

import org.sr.huijian.video.srlayout.event.UpdateLocationVideoEvent;
import org.sr.present.util.PageModeUtil;
import org.sr.galmevel.R;
import org.sr.galmevel.util.FunctionViewUtil;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.ScreenUtil;
import org.fenratia.huijian.hd.basemodule.util.ScreenUtils;

public class HeadFrameLayout extends FrameLayout {

    private SRLog log = new SRLog(HeadFrameLayout.class.getSimpleName(), BaseAppConfigure.LOG_LEVE);
    private List<Integer> mHeightList;
    private Context mContext;

    public HeadFrameLayout(Context context) {
        this(context, null);
    }

    public HeadFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeadFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();

    }

    /**
     * Records the visibility the view has at construction, so the flag is correct before any
     * setVisibility call.
     */
    private void init() {
        if (this.getVisibility() == View.VISIBLE) {
            BaseAppConfigure.headViewIsVisiable = true;
        } else {
            BaseAppConfigure.headViewIsVisiable = false;
        }
    }

    @Override
    public void removeAllViews() {
        super.removeAllViews();
        BaseAppConfigure.headViewExist = false;
    }

    @Override
    public void addView(View child) {
        // This goes through the overridden removeAllViews, which clears headViewExist before the
        // next line sets it true again.
        this.removeAllViews();
        super.addView(child);
        BaseAppConfigure.headViewExist = true;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Index 0 is the only child when views arrive through addView, which clears the layout
        // first. With no child, the forwarding below is skipped.
        View view = this.getChildAt(0);
        if (visibility == View.VISIBLE) {
            BaseAppConfigure.headViewIsVisiable = true;
        } else {
            BaseAppConfigure.headViewIsVisiable = false;
        }
        if (view != null) {
            view.setVisibility(visibility);

        }
        if (PlatFormTypeUtil.isMobile()) {
            if (PageModeUtil.isLargeMode() || PageModeUtil.isAudienceMode()) {
                // Top inset for the video layout: half of galmevel_dp_10, plus the status bar in
                // portrait, plus galmevel_dp_50 while the head is shown. For example, 20px gives 10,
                // a 48px bar gives 58, and 100px more gives 158. The float is truncated by +=.
                int topSpace = ((int) mContext.getResources().getDimension(R.dimen.galmevel_dp_10)) / 2;
                if (ScreenUtil.getOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT) {
                    int barHeight = ScreenUtils.getStatusBarHeight(mContext);
                    topSpace += barHeight;
                }
                if (visibility == View.VISIBLE) {
                    final float topDimen = mContext.getResources().getDimension(R.dimen.galmevel_dp_50);
                    topSpace += topDimen;
                }
                // The list is reused across calls and cleared each time, so after this block it
                // holds exactly two entries: the top inset at index 0 and the bottom inset at
                // index 1.
                if (mHeightList == null) {
                    mHeightList = new ArrayList<>();
                } else {
                    mHeightList.clear();
                }
                mHeightList.add(topSpace);
                // Bottom inset is the foot view's height plus half of galmevel_dp_10. For example,
                // a 120px foot and a 20px dimension give 130.
                int bom = FunctionViewUtil.getFootViewHeight() + ((int) mContext.getResources().getDimension(R.dimen.galmevel_dp_10)) / 2;
                mHeightList.add(bom);
                UpdateLocationVideoEvent.getInstance().updateLocation(mHeightList);
            }
        }

    }


}
