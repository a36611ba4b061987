/*
 * Shows a confirmation dialog for applying to go on stage, or for cancelling that application,
 * using the prompt chosen by the isApply flag given at construction. onCreate inflates the shared
 * tip layout and connects the OK button, the cancel button and the dialog's own dismissal to the
 * listener from setClicklistener. It then sizes the window through onConfigurationChanged, which
 * can be called again after a screen change. If the listener's onDismiss closes the dialog, the
 * dismiss listener calls onDismiss a second time.
 */
package org.sr.galmevel.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.fenratia.im.util.ToolsVideoUtil;
import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import org.sr.galmevel.R;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;

/**
 * @descripation 申请上台的对话框
 *
 */
public class ApplyAudienceDialog extends Dialog {
    SRLog log = new SRLog(ApplyAudienceDialog.class.getName(), BaseAppConfigure.LOG_LEVE);
    private onClickListener clickListener;
    /**
     * Picks the prompt: false shows the apply string and true shows the cancel-apply string. It is
     * read only when the content is built in init.
     */
    private boolean isApply = false;


    /**
     * The second argument is the theme style resource handed to Dialog.
     */
    public ApplyAudienceDialog(Context context, int ModeFullscreenTipDialog, boolean isApply) {
        super(context, ModeFullscreenTipDialog);
        this.isApply = isApply;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        // The view is inflated from the EnContext context with no parent, then becomes the whole
        // content view.
        View view = LayoutInflater.from(EnContext.get()).inflate(R.layout.galmevel_common_tip_layout, null);
        setContentView(view);

        Button sure = view.findViewById(R.id.btn_sure);
        sure.setText(EnContext.get().getResources().getString(R.string.galmevel_ok));
        TextView mMsgView = view.findViewById(R.id.show_txt);
        if (isApply == false)
            mMsgView.setText(EnContext.get().getResources().getString(R.string.galmevel_cas_sure_apply_guest));
        else
            mMsgView.setText(EnContext.get().getResources().getString(R.string.galmevel_cas_sure_cancel_apply_guest));

        // Cancel does not dismiss the dialog by itself, so closing is left to the listener's
        // onDismiss. With no listener set, this button does nothing.
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onDismiss();
                }
            }
        });

        // onSure runs before onDismiss, so the listener handles the confirmation before it closes
        // anything.
        sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onSure();
                    clickListener.onDismiss();
                }
            }
        });

        // Catches closes from the back key and from outside touches, which both branches below
        // enable.
        this.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                if (clickListener != null) {
                    clickListener.onDismiss();
                }
            }
        });

        // Runs after setContentView, so the window attributes apply to the inflated content.
        onConfigurationChanged();

    }

    /**
     * On a pad the size comes from ToolsVideoUtil. Otherwise a landscape screen uses width/2.75
     * and a portrait one width/1.35: 1920x1080 gives 698 px, and 1080x1920 gives 800 px.
     */
    public void onConfigurationChanged() {
        if (CommonUtils.isPad()) {
            Window win = this.getWindow();
            WindowManager.LayoutParams params = win.getAttributes();
            params = ToolsVideoUtil.getPadAlertDialogWH(EnContext.get(), params);
            params.gravity = Gravity.CENTER;
            params.dimAmount = 0.5f;
            win.setAttributes(params);
            win.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            this.setCancelable(true);
            this.setCanceledOnTouchOutside(true);

        } else {
            Window win = this.getWindow();
            WindowManager.LayoutParams params = win.getAttributes();
            int widthpx = DisplayUtil.getScreenWidthPixels(EnContext.get());
            int heightpx = DisplayUtil.getScreenHeightPixels(EnContext.get());
            if (widthpx > heightpx) {
                params.width = (int) (widthpx / 2.75);
            } else {
                params.width = (int) (widthpx / 1.35);
            }
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER;
            params.dimAmount = 0.5f;
            win.setAttributes(params);
            win.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            this.setCancelable(true);
            this.setCanceledOnTouchOutside(true);
        }
    }

    /**
     * 设置dialog 按钮监听回调
     *
     * @param clicklistener
     */
    public void setClicklistener(onClickListener clicklistener) {
        // The click handlers read this field at click time, so a listener set after show still
        // takes effect.
        this.clickListener = clicklistener;
    }

    public interface onClickListener {
        public void onSure();

        public void onDismiss();
    }

}
