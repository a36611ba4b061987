/*
 * Dialog that hosts a SetServerAddrView and passes itself as that view's callback, so the view can
 * show or hide a loading overlay, close the dialog and raise toasts. onCreate enables hardware
 * acceleration and then builds the content through init. On pads that are not boxes, the window is
 * given a fixed centred size, a dimmed background, and cannot be cancelled. Every dismissal posts
 * a finish event on the event bus.
 */
package org.fenratia.gbz.address;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.EnContext;

import org.fenratia.gbz.R;
import org.fenratia.gbz.util.AppUtil;
import org.fenratia.gbz.util.DialogUtil;
import org.fenratia.huijian.hd.basemodule.dialog.MyLoadingDialog;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;

public class PadSettingServerDialog extends Dialog implements OnClickServerCallBackListener {

    /**
     * Created in init during onCreate and null before that, so setLocalAddrs and setProxyAddrs do
     * nothing if they are called before the dialog is first shown.
     */
    private SetServerAddrView addrView;
    private Activity mActivity;
    /**
     * Holds at most one loading dialog at a time and goes back to null once that dialog is closed.
     */
    private MyLoadingDialog loadingDialog;
    public PadSettingServerDialog(Activity context, int theme) {
        super(context, theme);
        this.mActivity = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window win = getWindow();
        if (win != null) {
            win.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        init();
    }

    private void init() {
        addrView = new SetServerAddrView();
        setContentView(addrView.onCreateView(mActivity, this));
        // Applies the pad sizing once the content view is set. The method is public so it can be
        // applied again after a rotation.
        onConfigurationChanged();
    }

    /**
     * 横竖屏切换
     */
    public void onConfigurationChanged() {
        // Only pad devices that are not boxes get the fixed size and dimming; all other devices
        // keep the size from the theme.
        if (!PlatFormTypeUtil.isBox() && CommonUtils.isPad()) {
            Window dialogWindow = getWindow();
            if (dialogWindow != null) {
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.width = DialogUtil.getPadDialogWidth(EnContext.get());
                lp.height = DialogUtil.getPadDialogHeight(EnContext.get());
                lp.gravity = Gravity.CENTER;
                lp.dimAmount = 0.5f;//父界面半透明效果
                dialogWindow.setAttributes(lp);
                dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                // Back presses and outside touches will not close the pad dialog; only onFinish or
                // an explicit dismiss will.
                this.setCancelable(false);
                this.setCanceledOnTouchOutside(false);
            }
        }
    }

    @Override
    public void LoadmediumDialog(boolean isOpen) {
        try {
            if (!isOpen) {
                closeLoadingDialog();
            } else {
                // Closing first keeps a second loading dialog from stacking on an old one whose
                // reference would be lost.
                closeLoadingDialog();
                String msg_connecting = EnContext.get().getResources().getString(R.string.sr_connecting);
                loadingDialog = new MyLoadingDialog(mActivity,
                        R.style.sr_login_custom_dialog,
                        R.layout.sr_hj_loading_layout, msg_connecting,
                        "hj_btn_loading", "hj_btn_load_img", true, R.drawable.sr_login_loading_anim);
                loadingDialog.show();
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void closeLoadingDialog() {
        try {
            if (loadingDialog == null) {
                return;
            }
            loadingDialog.dismiss();
            // Clearing the field turns later close calls into no-ops.
            loadingDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFinish() {
        this.dismiss();
    }

    public void setLocalAddrs(String addrs) {
        if (addrView != null) {
            addrView.setLocalAddrs(addrs);
        }
    }

    public void setProxyAddrs(String addrs) {
        if (addrView != null) {
            addrView.setProxyAddrs(addrs);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after every close, including the one from onFinish, and posts the finish event with
        // an empty payload.
        EventBusHander.getInstance().handMessageEvent("login_server_dialog_finish", "");
    }

    @Override
    public void onToast(final String message) {
        // Drops the message when the activity is gone or finishing. Posting to the UI thread lets
        // the view call this from any thread.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppUtil.makeToast(mActivity, message);
            }
        });
    }
}
