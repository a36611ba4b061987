/*
 * Shows a two-button confirmation asking whether to delete a meeting, picking one of two prompt
 * strings from the isSchedule flag given at construction. The views are built in onCreate through
 * init, which wires the cancel button, the confirm button and the dialog's own dismiss event to
 * the listener set by setClicklistener. Confirm calls onSure and then onDismiss.
 * onConfigurationChanged sizes the window from the screen width, narrower on tablets, and can be
 * called again after a rotation to resize it.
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
import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import org.fenratia.gbz.R;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;

public class DelConferenceDialog extends Dialog {

    SRLog log;

    /**
     * Selects which prompt text init shows; it is fixed by the constructor and read only once,
     * when the views are built.
     */
    private boolean isSchedule = false;


    public DelConferenceDialog(Context context, int themeId, boolean isSchedule) {
        super(context, themeId);
        log = new SRLog(DelConferenceDialog.class.getName(), BaseAppConfigure.LOG_LEVE);
        this.isSchedule = isSchedule;
        // Logs at error level every time a dialog is constructed.
        log.E("DelConferenceDialog..........JoinUrlConfirmDialog..删除？？？？、..");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dialog.onCreate runs on the first show() or create(), so the views and button handlers
        // do not exist before then.
        init();
    }

    private void init() {
        // Inflating with a null parent drops the root layout params from the XML, so the window
        // width set in onConfigurationChanged is what sizes the dialog.
        View contentView = LayoutInflater.from(EnContext.get()).inflate(R.layout.app_simple_double_dialog, null);
        this.setContentView(contentView);
        TextView showTxt = (TextView) contentView.findViewById(R.id.show_txt);
        if (isSchedule) {
            showTxt.setText(EnContext.get().getResources().getString(R.string.m_delete_meet_sure));
        } else {
            showTxt.setText(EnContext.get().getResources().getString(R.string.m_delete_meet_issure));
        }

        View leftBtn = contentView.findViewById(R.id.btn_cancel);
        // Cancel only notifies the listener and does not dismiss the dialog, so closing it is left
        // to the listener.
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onDismiss();
                }
            }
        });
        View rightBtn = contentView.findViewById(R.id.btn_sure);
        // Confirm reports onSure before onDismiss, so the listener acts on the choice before it is
        // told the dialog is done; with no listener the tap does nothing.
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onSure();
                    clickListener.onDismiss();
                }
            }
        });
        // Reports closings that do not come from the buttons, such as the back key or a tap
        // outside, both enabled in onConfigurationChanged. If the listener dismisses the dialog
        // from a button's onDismiss, it receives onDismiss a second time from here, so onDismiss
        // should tolerate repeat calls.
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface arg0) {
                if (clickListener != null) {
                    clickListener.onDismiss();
                }
            }
        });
        // Runs last, once the content view is set, so the window params apply to the finished
        // dialog.
        onConfigurationChanged();
    }

    /**
     * Both branches center the dialog, wrap its height, dim the background to 0.5 and allow
     * cancelling by back key or outside tap. Nothing changes if getWindow returns null.
     */
    public void onConfigurationChanged() {
        if (CommonUtils.isPad()) {
            Window dialogWindow = this.getWindow();
            if (dialogWindow != null) {
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                int width = DisplayUtil.getScreenWidthPixels(EnContext.get());
                // Tablet width is a fraction of the screen width, for example a 1920 px screen
                // gives (int)(1920 / 3.6) = 533 px.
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
            int width = DisplayUtil.getScreenWidthPixels(EnContext.get());
            Window dialogWindow = this.getWindow();
            if (dialogWindow != null) {
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                // Phone width, for example a 1080 px screen gives (int)(1080 / 1.35) = 800 px.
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
     * Callbacks for the two buttons and for dismissal; while no listener is set, every click and
     * dismiss is ignored.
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
