/*
 * Shows a full-window error message that closes itself after a two-second countdown. The
 * constructor stores the message before init, which reads it to fill the text view and starts the
 * timer; show starts the timer again so the two seconds run from display. When the countdown
 * finishes, onFinish cancels the timer and dismisses the dialog, and dismiss also cancels it so no
 * late tick or finish follows a manual close. On TV platforms, onCreate makes the window
 * fullscreen and show anchors it to the bottom with no decor padding. The timer field is set up by
 * its initializer before the constructor body runs, so init can call restart.
 */
package com.fenratia.common.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.fenratia.common.R;
import com.fenratia.galmevel.base.util.log.SRLog;
import com.fenratia.videoplayer.util.StringUtil;

import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;

/**
 * TV上错误提示界面
 */
public class TvErrorMsgDialog extends Dialog {

    private Context mContext;

    private TextView tv_meaasge;

    /**
     * Replaced by the constructor argument before init reads it; an empty or null message keeps
     * the layout's default text.
     */
    private String message = "";
    private static final SRLog log = new SRLog(TvErrorMsgDialog.class.getName());

    public TvErrorMsgDialog(Context context,String msg) {
        super(context, R.style.tv_NewDialog);
        this.mContext = context;
        this.message = msg;
        init(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on TV: the fullscreen flag hides the status bar and the window fills the screen in
        // both directions.
        if (PlatFormTypeUtil.isTV()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }


    private void init(Context context) {
        this.mContext = context;
        this.setContentView(R.layout.tv_error_msg_dialog);
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);

        tv_meaasge = (TextView) this.findViewById(R.id.loading_message);
        if (!StringUtil.isEmptyOrNull(message)) {
            tv_meaasge.setText(message);
        }
        // Starts the countdown at construction, before the dialog is shown.
        restart();
    }

    @Override
    public void show() {
        super.show();
        // On TV the gravity moves to the bottom, and padding is cleared so the content reaches the
        // window edges.
        if(PlatFormTypeUtil.isTV()){
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            getWindow().getDecorView().setPadding(0, 0, 0, 0);
            getWindow().setAttributes(lp);
        }
        // Starting again measures the two seconds from the moment of showing rather than from
        // construction.
        restart();
        log.E("TvErrorMsgDialog.....show");
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Cancelling after dismissing stops a pending countdown from firing onFinish on a dialog
        // that is already closed.
        oncancel();
    }

    /**
     * 结束计时器
     */
    public void oncancel() {
        timer.cancel();
    }

    /**
     * 重新开启计时器
     */
    public void restart() {
        timer.start();
    }

    public void showErrorMsg(String msg){
        // Updates the text only while the dialog is showing and msg is non-empty; in any other
        // case the call is ignored.
        if (tv_meaasge != null && !TextUtils.isEmpty(msg)&&isShowing()) {
            tv_meaasge.setText(msg);
        }
    }


    /**
     * 倒计时器--2s
     */
    private CountDownTimer timer = new CountDownTimer(2000, 1000) {
        // The timer runs 2000 ms with 1000 ms ticks; remaining milliseconds are divided down to
        // whole seconds, so 1999 ms logs as 1.
        @Override
        public void onTick(long millisUntilFinished) {
            long m = millisUntilFinished / 1000;
            log.D(" " + m);
        }

        // The dialog closes itself at the end of the two seconds; dismiss cancels the timer once
        // more through oncancel.
        @Override
        public void onFinish() {
            log.D("倒计时结束");
            oncancel();
            dismiss();
        }
    };

}
