/*
 * Shows a small overlay window, centred at the top of the screen, that holds a name label and a
 * share time label. It is added to the window manager in the constructor and removed again by
 * destroy, while hide and show only toggle its visibility. The row that holds the time starts
 * hidden and becomes visible only while updateShareTime receives a non-empty time. With a null
 * context nothing is set up, no window is added, and updateShareTime changes nothing.
 */
package org.sr.galmevel.screencap;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenratia.galmevel.base.util.log.SRLog;

import org.sr.galmevel.R;
import org.sr.galmevel.util.ScreenShareUtils;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

public class ShareTimeFloatView extends FrameLayout {
    SRLog log = new SRLog(ShareTimeFloatView.class.getName(), BaseAppConfigure.LOG_LEVE);
    private Context mContext;
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mWmParams;
    private TextView m_toast_share;
    private TextView toast_share_time;
    private LinearLayout share_time_layout;

    public ShareTimeFloatView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // An early return leaves every field null, so the view-update methods skip their work and
        // the removal in destroy throws inside its try block.
        if (context == null)
            return;
        mContext = context.getApplicationContext();
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mWmParams = new WindowManager.LayoutParams();
        ScreenShareUtils.getWindowLayoutParamsType(context, mWmParams);
        mWmParams.format = PixelFormat.RGBA_8888;
        mWmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // The window takes the size of its content and sits at the top, centred horizontally.
        mWmParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        mWmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mWmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        View view = createView(context);
        addView(view);
        mWindowManager.addView(this, mWmParams);
    }

    private View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.galmevel_share_time_layout, null);
        share_time_layout = (LinearLayout) view.findViewById(R.id.galmevel_share_time_layout);
        findView(view);
        // Measures the inflated layout at its natural size, which the content-sized window then
        // follows.
        view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        log.E("ShareTimeFloatView.....createView.....");
        return view;
    }

    private void findView(final View view) {
        m_toast_share = (TextView) view.findViewById(R.id.galmevel_toast_share);
        toast_share_time = (TextView) view.findViewById(R.id.galmevel_toast_share_time);
        // Hiding the time row here means it appears only after updateShareTime passes a non-empty
        // time.
        share_time_layout.setVisibility(GONE);
    }

    private void removeFloatView() {
        try {
            // Both steps share one try, so if removeView throws, for example on a second destroy,
            // removeAllViews is skipped.
            mWindowManager.removeView(ShareTimeFloatView.this);
            ShareTimeFloatView.this.removeAllViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hide() {
        log.E("ShareTimeFloatView.....hide.....隐藏悬浮窗");
        ShareTimeFloatView.this.setVisibility(View.GONE);
    }

    public void show() {
        if (ShareTimeFloatView.this.getVisibility() != View.VISIBLE) {
            log.E("ShareTimeFloatView.....show.....显示悬浮窗");
            ShareTimeFloatView.this.setVisibility(View.VISIBLE);
        }
    }

    public void destroy() {
        hide();
        removeFloatView();
    }

    public void updateShareTime(String name, String time, int timeColor) {
        if (toast_share_time != null) {
            // The text is set even when the row is hidden; for example, updateShareTime("A", "",
            // color) hides the row, empties the time label and still sets the name to "A".
            if (StringUtil.isEmptyOrNull(time)) {
                if (share_time_layout != null)
                    share_time_layout.setVisibility(View.GONE);
            } else {
                if (share_time_layout != null)
                    share_time_layout.setVisibility(View.VISIBLE);
            }
            toast_share_time.setText(time);
            toast_share_time.setTextColor(timeColor);
        }
        // The name is set whether or not the time row is shown, and also when the time label is
        // missing.
        if (m_toast_share != null)
            m_toast_share.setText(name);
    }
    
}
