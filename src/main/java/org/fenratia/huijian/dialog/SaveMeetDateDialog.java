/*
 * Shows a two-button confirmation built from app_save_content_dialog; its message text is whatever
 * the layout supplies, since no text is set in code. init, run from onCreate, routes the cancel
 * button, the confirm button and any dismissal to the listener set by setClicklistener. Confirm
 * reports onSure and then onDismiss. onConfigurationChanged sizes the window, narrower on tablets,
 * and can be called again after a rotation.
 */
package org.fenratia.huijian.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.log.SRLog;

import org.fenratia.gbz.R;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;

public class SaveMeetDateDialog extends Dialog {
    SRLog log;
    private Context mContext;

    public SaveMeetDateDialog(Context context, int themeId) {
        super(context, themeId);
        // Logs at error level on every construction.
        log = new SRLog(SaveMeetDateDialog.class.getName(), BaseAppConfigure.LOG_LEVE);
        // Keeps the context as passed; it is used for inflation, the tablet check and screen
        // measurements.
        this.mContext = context;
        log.E("SaveMeetDateDialog.........");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.app_save_content_dialog, null);
        this.setContentView(contentView);
        TextView showTxt = (TextView) contentView.findViewById(R.id.show_txt);

        View leftBtn=contentView.findViewById(R.id.btn_cancel);
        // Cancel only notifies the listener; the dialog stays open unless the listener closes it.
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onDismiss();
                }
            }
        });
        View rightBtn=contentView.findViewById(R.id.btn_sure);
        // onSure comes before onDismiss so the listener handles the choice first; with no listener
        // the tap does nothing.
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {

                    clickListener.onSure();
                    clickListener.onDismiss();
                }
            }
        });
        // Dismissal by back key, an outside tap or dismiss() also reports onDismiss, so a listener
        // that closes the dialog from a button sees onDismiss twice.
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface arg0) {
                if (clickListener != null) {
                    clickListener.onDismiss();
                }
            }
        });
        onConfigurationChanged();
    }
    /**
     * The tablet check is given this dialog's context. Both branches center the dialog, wrap its
     * height, dim to 0.5 and allow cancelling, and nothing changes if getWindow returns null.
     */
    public void onConfigurationChanged() {
        if (CommonUtils.isPad(mContext)) {
            Window dialogWindow = this.getWindow();
            if (dialogWindow != null) {
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                int width = DisplayUtil.getScreenWidthPixels(mContext);
                // Tablet width, for example (int)(2560 / 3.6) = 711 px.
                lp.width = (int) (width / 3.6);
                lp.gravity = Gravity.CENTER;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                lp.dimAmount = 0.5f;//背景透明度
                dialogWindow.setAttributes(lp);
                dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                setCancelable(true);
                setCanceledOnTouchOutside(true);
            }
        } else {
            int width = DisplayUtil.getScreenWidthPixels(mContext);
            Window dialogWindow = this.getWindow();
            if (dialogWindow != null) {
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                // Phone width, for example (int)(1080 / 1.35) = 800 px.
                lp.width = (int) (width / 1.35);
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                lp.gravity = Gravity.CENTER;
                lp.dimAmount = 0.5f;//背景透明度
                dialogWindow.setAttributes(lp);
                dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                setCancelable(true);
                setCanceledOnTouchOutside(true);
            }
        }
    }
    /**
     * 按钮的监听
     */
    private onClickListener clickListener;

    /**
     * Callbacks for confirm and for every closing path; a null listener silently ignores both.
     */
    public interface onClickListener {
        void onSure();

        void onDismiss();
    }

    /**
     * The listener is read when a click or dismiss happens, so it can be set before or after
     * show().
     */
    public void setClicklistener(onClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
