/*
 * Shows a centred dialog for setting up a live broadcast and hands its view to a shared
 * IBaseOnliveView instance. The constructor passes the meeting id, subject, user name, screen flag
 * and camera direction to that instance through init. onCreate then inflates the layout, applies
 * the window flags and passes the view and this dialog to findview. Clicking the back area always
 * closes the dialog. Clicking either live button closes it only when onLive returns true.
 */
package org.sr.galmevel.view.live;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.fenratia.im.util.ToolsVideoUtil;
import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.log.SRLog;

import org.sr.galmevel.R;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.SystemUtils;

public class PadOnliveMeetSetDialog extends Dialog implements View.OnClickListener {
    SRLog log = new SRLog(PadOnliveMeetSetDialog.class.getName(), BaseAppConfigure.LOG_LEVE);
    private Activity mActivity;
    private String subject = "";
    private String userName = "";
    /**
     * Comes from a shared instance accessor, so whatever init stores there can be seen by every
     * other holder of that instance; it may be null.
     */
    private IBaseOnliveView baseOnliveViewImpl;

    public PadOnliveMeetSetDialog(Activity context, int theme, String subject, String userName, String meetId,
                                  boolean allwaysScreen, int cameraDirction) {
        super(context, theme);
        mActivity = context;
        this.subject = subject;
        this.userName = userName;
        // init has to run here, before onCreate calls findview on the same instance.
        baseOnliveViewImpl = BaseOnliveViewImpl.getInstance();
        if (baseOnliveViewImpl != null)
            baseOnliveViewImpl.init(mActivity, meetId, subject, userName, allwaysScreen, cameraDirction);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.galmevel_onlive_layout, null);
        // The fullscreen flag is put on the window before the content view is attached.
        applyCompat();
        setContentView(view);
        if (baseOnliveViewImpl != null)
            baseOnliveViewImpl.findview(view, this);
        // Window sizing is applied after the content view is set, so it overrides the theme's
        // size.
        onConfigurationChanged();
    }

    /**
     * 配置屏幕宽度参数
     */
    private void onConfigurationChanged() {
        // On box devices nothing here runs, so the dialog keeps its theme size and stays
        // cancelable.
        if (!PlatFormTypeUtil.isBox()) {
            Window window = getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = ToolsVideoUtil.getPadDialogWidth(mActivity);
            attributes.height = ToolsVideoUtil.getPadDialogHeight(mActivity);
            attributes.gravity = Gravity.CENTER;
            // The 0.6 dim only takes effect because FLAG_DIM_BEHIND is added below.
            attributes.dimAmount = 0.6f;
            window.setAttributes(attributes);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            // The back key cannot close the dialog, so on these devices the backLayout click is
            // the way out.
            setCancelable(false);
            setCanceledOnTouchOutside(false);//设置Dialog以外不可点击
        }
    }

    /**
     * Only a non-box pad on API 19 or higher gets the fullscreen flag; each early return below
     * skips one of those cases.
     */
    private void applyCompat() {
        // 在Pad设备上去掉系统的toolbar
        if (PlatFormTypeUtil.isBox()) {
            return;
        }
        if (!CommonUtils.isPad()) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onClick(View view) {
        try {
            // Hides the keyboard and drops edit focus before dismissing, so no input stays
            // attached to a closed window.
            if (view.getId() == R.id.backLayout) {
                SystemUtils.hideKeyboard(mActivity, this);
                if (baseOnliveViewImpl != null)
                    baseOnliveViewImpl.disableEditViewFocusable();
                this.dismiss();
            } else if (view.getId() == R.id.onBtnLive || view.getId() == R.id.tvBtn) {
                // If onLive returns false, the dialog stays open and the keyboard is left as it
                // is.
                if (baseOnliveViewImpl.onLive(mActivity)) {
                    SystemUtils.hideKeyboard(mActivity, this);
                    if (baseOnliveViewImpl != null)
                        baseOnliveViewImpl.disableEditViewFocusable();
                    this.dismiss();
                }
            }
        } catch (Exception e) {
            // Any exception thrown while handling a click is printed and swallowed, so the dialog
            // stays in its current state.
            e.printStackTrace();
        }
    }
}
