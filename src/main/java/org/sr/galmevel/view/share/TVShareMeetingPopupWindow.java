/*
 * A focusable popup that shows a conference id, sized from the screen metrics and placed at the
 * center of a parent view. showPopupWindow toggles it: it opens when hidden and dismisses when
 * showing.
 */
package org.sr.galmevel.view.share;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.log.SRLog;

import org.sr.galmevel.R;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;

public class TVShareMeetingPopupWindow extends PopupWindow {
    private static final SRLog log = new SRLog(TVShareMeetingPopupWindow.class.getName(),
            BaseAppConfigure.LOG_LEVE);

    private Context mContext;
    private int w, h;
    private String confid = "";

    public TVShareMeetingPopupWindow(Context context, String confid) {
        super();

        // The application context is kept for the screen metrics, while the layout is inflated
        // with the context passed in.
        mContext = context.getApplicationContext();
        // Assigned before findview, which writes it into the text view.
        this.confid = confid;
        View contentView = LayoutInflater.from(context).inflate(R.layout.galmevel_tv_share_meeting_dialog, null);
        findview(contentView);
        DisplayMetrics dm = CommonUtils.getDM(mContext);
        w = dm.widthPixels;
        h = dm.heightPixels;

        this.setContentView(contentView);
        // Half the screen in each direction plus 30dp of height; for example a 1920x1080 screen
        // gives 960 by 540 pixels plus 30dp.
        this.setWidth(w / 2);
        this.setHeight(h / 2 + DisplayUtil.dp(30));
        this.setFocusable(true);
        this.setOutsideTouchable(true);

        // A transparent background, together with the focusable and outside-touchable settings,
        // lets a touch outside close the popup.
        this.setBackgroundDrawable(new ColorDrawable(0));
    }

    private void findview(View contentView) {

        TextView tv_share_confid = (TextView) contentView.findViewById(R.id.tv_share_confid);
        tv_share_confid.setText(confid);

    }

    public void showPopupWindow(View parent) {
        // A second call while the popup is showing closes it.
        if (!this.isShowing()) {
            if (CommonUtils.isFlyme()) {
                if (w < h) {
                    CommonUtils.getSmartBarHeight(mContext);
                }

                this.showAtLocation(parent, Gravity.CENTER, 0, 0);
            } else {

                this.showAtLocation(parent, Gravity.CENTER, 0, 0);
            }

        } else {
            this.dismiss();
        }
    }

}
