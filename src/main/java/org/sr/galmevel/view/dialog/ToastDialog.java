/*
 * Shows short-lived toast-like dialogs and keeps at most one current toast in the static
 * viewdialog. Each static show method first calls handleHide to cancel the pending hide and
 * dismiss the current toast. It then builds a new ToastDialog in one of three layout variants, and
 * showDialog posts the show and a delayed hide on that instance's Handler. handleShow and
 * handleHide act on the static instance rather than on this, so an older toast's runnables work on
 * whichever toast is current when they run.
 */
package org.sr.galmevel.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenratia.galmevel.base.util.log.SRLog;

import org.sr.galmevel.R;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.rom.RomUtils;

public class ToastDialog extends Dialog {

    /**
     * Durations in milliseconds, as they are passed to postDelayed.
     */
    public static final int LENGTH_LONG = 3500;
    public static final int LENGTH_SHORT = 2000;

    private int mDuration = LENGTH_SHORT;
    private int mGravity = Gravity.CENTER;

    /**
     * Bound to the looper of the thread that builds the toast, so show and hide run on that
     * thread.
     */
    private final Handler mHandler = new Handler();

    private final static SRLog log = new SRLog(ToastDialog.class.getName(), BaseAppConfigure.LOG_LEVE);

    /**
     * The one current toast. Each static show method replaces it, and handleHide clears it only
     * after dismissing a showing toast.
     */
    private static ToastDialog viewdialog = null;

    private final Runnable mShow = new Runnable() {
        @Override
        public void run() {
            log.E("mShow====handleShow====");
            handleShow();
        }
    };

    private final Runnable mHide = new Runnable() {
        @Override
        public void run() {
            handleHide();
        }
    };

    /**
     * Plain text variant: the icon is hidden and the window wraps its content.
     */
    public ToastDialog(Context context, int theme, String msg) {
        super(context, theme);
        setContentView(R.layout.galmevel_toast_dialog);
        Window window = getWindow();
        WindowManager.LayoutParams lay = window.getAttributes();
        ImageView img = (ImageView) findViewById(R.id.img);
        img.setVisibility(View.GONE);
        lay.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lay.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lay);
        TextView tv = (TextView) findViewById(R.id.tv);
        tv.setText(msg);
    }


    /**
     * isSelect shows the select icon. showToTop passes its CanceledOnTouchOutside flag here as
     * isSelect, so one flag controls both the icon and outside-touch cancel.
     */
    public ToastDialog(Context context, int theme, String msg, boolean isSelect) {
        super(context, theme);
        setContentView(R.layout.galmevel_toast_dialog);
        Window window = getWindow();
        WindowManager.LayoutParams lay = window.getAttributes();
        ImageView img = (ImageView) findViewById(R.id.img);
        if (isSelect) {
            img.setVisibility(View.VISIBLE);
        } else {
            img.setVisibility(View.GONE);
        }
        img.setBackgroundResource(R.drawable.galmevel_alert_select_icon);
        lay.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lay.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lay);
        TextView tv = (TextView) findViewById(R.id.tv);
        tv.setText(msg);
    }


    /**
     * Anchored variant with bottom-left gravity, so x is an offset from the left edge and y an
     * offset from the bottom.
     */
    public ToastDialog(Context context, int theme, String msg, int x, int y) {
        super(context, theme);
        setContentView(R.layout.galmevel_popwin_layout);
        Window window = getWindow();
        WindowManager.LayoutParams lay = window.getAttributes();
        lay.gravity = Gravity.BOTTOM | Gravity.LEFT;
        lay.x = x;
        lay.y = y;
        window.setAttributes(lay);
        LinearLayout tipLayout = (LinearLayout) findViewById(R.id.tipLayout);
        tipLayout.setBackgroundResource(R.drawable.m_tip_bg);
        TextView tv = (TextView) findViewById(R.id.tv_tip);
        tv.setText(msg);
    }


    /**
     * A duration of 0 or less posts no hide, so the toast stays until the next handleHide or a
     * cancel by touch.
     */
    public static void show(Context context, String text, int duration, boolean CanceledOnTouchOutside, boolean isSelect) {
        handleHide();
        int style = R.style.galmevel_custom_dialog;
        viewdialog = new ToastDialog(context, style, text, isSelect);
        viewdialog.setDuration(duration);
        viewdialog.setCanceledOnTouchOutside(CanceledOnTouchOutside);
        log.E("====show=====");
        viewdialog.showDialog();
    }


    public static void showToGravity(Context context, String text) {
        handleHide();
        int style = R.style.galmevel_custom_dialog;
        viewdialog = new ToastDialog(context, style, text);
        // Fixed 1000 ms display, and touching outside does not cancel it.
        viewdialog.setDuration(1000);
        viewdialog.setCanceledOnTouchOutside(false);
        viewdialog.setWindowType();
        log.E("====showToGravity");
        viewdialog.showDialog();
    }


    public static void showToTop(Context context, String text, int duration, boolean CanceledOnTouchOutside) {
        handleHide();
        int style = R.style.galmevel_custom_dialog;
        viewdialog = new ToastDialog(context, style, text, CanceledOnTouchOutside);
        viewdialog.setDuration(duration);
        viewdialog.setCanceledOnTouchOutside(CanceledOnTouchOutside);
        viewdialog.setWindowType();
        log.E("showToTop====");
        viewdialog.showDialog();
    }

    /**
     * The box platform uses the tips box style and others the tips style; both show for
     * LENGTH_SHORT (2000 ms) and cancel on an outside touch.
     */
    public static void showToPosition(Context context, String text, int x, int y) {
        handleHide();
        if (PlatFormTypeUtil.isBox()) {
            int style = R.style.galmevel_tips_box_dialog;
            viewdialog = new ToastDialog(context, style, text, x, y);
        } else {
            int style = R.style.galmevel_tips_dialog;
            viewdialog = new ToastDialog(context, style, text, x, y);
        }
        viewdialog.setDuration(LENGTH_SHORT);
        viewdialog.setCanceledOnTouchOutside(true);
        viewdialog.setWindowType();
        log.E("showToPosition====" + context);
        viewdialog.showDialog();
    }

    /**
     * Removes the current toast's pending hide, then dismisses and forgets it if it is showing; a
     * toast that is not showing stays in viewdialog. Exceptions are printed and ignored.
     */
    public static void handleHide() {
        try {
            if (viewdialog != null) {
                viewdialog.mHandler.removeCallbacks(viewdialog.mHide);
            }
            if (viewdialog != null && viewdialog.isShowing()) {
                viewdialog.dismiss();
                viewdialog = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getDuration() {
        return mDuration;
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public int getGravity() {
        return mGravity;
    }

    public void setGravity(int gravity) {
        mGravity = gravity;
    }

    /**
     * The show is posted rather than run at once. Example: with LENGTH_LONG the hide runs 3500 ms
     * after these posts.
     */
    public void showDialog() {
        mHandler.post(mShow);
        if (mDuration > 0) {
            // The delayed hide runs the static handleHide, which closes the current toast; showing
            // a newer toast removes this pending hide.
            mHandler.postDelayed(mHide, mDuration);
        }
    }

    /**
     * Replaces Dialog.hide with a posted run of the static handleHide, so it dismisses the current
     * toast instead of only hiding this window.
     */
    @Override
    public void hide() {
        mHandler.post(mHide);
    }

    /**
     * Delegates to handleHide and acts on the current toast; context is not read.
     */
    public void hideText(Context context) {
        handleHide();
    }

    /**
     * Shows the static current toast only if it is not already showing. If a newer toast replaced
     * this one before the post ran, the newer one is shown.
     */
    private void handleShow() {
        try {
            if (viewdialog != null && !viewdialog.isShowing()) {
                viewdialog.show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only when RomUtils' ROM check passes and the API level is KitKat (19) or lower, turning
     * the window into a TYPE_SYSTEM_ERROR window.
     */
    public void setWindowType() {
        if (!RomUtils.checkIsHuaweiRom()) {
            return;
        }
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ERROR);
        }
    }
}
