/*
 * Shows a second agreement dialog with two clickable links in its text, each of which opens
 * AppIntroduceActivity, and forwards cancel and confirm clicks to an onClickListener set by the
 * caller. init runs from onCreate, wires the buttons, builds the links and then sizes the window
 * through onConfigurationChanged.
 */
package org.fenratia.huijian.dialog;

import android.app.Activity;
import android.app.Dialog;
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
import org.fenratia.huijian.common.widget.TextUtils;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;
import org.fenratia.huijian.mobile.activity.AppIntroduceActivity;

public class AgreementTwoDialog  extends Dialog {

    SRLog log = new SRLog(AgreementTwoDialog.class.getName(), BaseAppConfigure.LOG_LEVE);
    private Activity mContext;
    private onClickListener clickListener;

    public AgreementTwoDialog(Activity context, int theme) {
        super(context, theme);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * 初始化dialog的View
     */
    private void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.app_agreement_two_dialog, null);
        setContentView(view);
        TextView showTxt = (TextView)view.findViewById(R.id.show_txt);
        // With no listener set, the buttons do nothing; the dialog does not dismiss itself here.
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onCancel();
                }
            }
        });
        view.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onSure();
                }
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                onClickListener listener = AgreementTwoDialog.this.clickListener;
            }
        });
        String mTip = mContext.getString(R.string.app_agree_fo_service);
        // Unlike AgreementDialog, the two link words are passed as literal strings rather than
        // resources; indices 0 and 1 open AppIntroduceActivity with that same value, and any other
        // index does nothing.
        TextUtils.getBuilder().click(mTip, mContext.getResources().getColor(R.color.app_color_3872FE), new TextUtils.OnClickListener() {
            @Override
            public void onClick(int index) {
                switch (index){
                    case 0:
                        log.E("..................点击了用户协议");
                        AppIntroduceActivity.start(mContext,0);
                        break;
                    case 1:
                        log.E("..................点击了隐私政策");
                        AppIntroduceActivity.start(mContext,1);
                        break;
                }
            }
        }, "《用户协议》","《隐私政策》").clickInto(showTxt);

        onConfigurationChanged();

    }


    /**
     * Pads get a narrow window whose width is the screen width divided by 3.6, so 2560 gives 711;
     * other devices get the screen width divided by 1.35, so 1080 gives 800. Both branches centre
     * the window, wrap its height and dim what lies behind it to half. If getWindow returns null,
     * nothing is changed, including the cancel settings, so the dialog keeps its default cancel
     * behaviour.
     */
    public void onConfigurationChanged() {
        //若屏幕大小改变
        if (CommonUtils.isPad(mContext)) {
            Window dialogWindow = getWindow();
            if (dialogWindow != null) {
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                int Width = DisplayUtil.getScreenWidthPixels(mContext);
                double xa = (double) Width / 3.6;
                lp.width = (int) xa;
                lp.gravity = Gravity.CENTER;
                lp.height = -2;
                lp.dimAmount = 0.5f;
                dialogWindow.setAttributes(lp);
                dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                // Stops the back key and outside touches from closing the dialog, so the caller's
                // listener decides what happens next.
                setCancelable(false);
                setCanceledOnTouchOutside(false);
            }
        } else {
            int screenWidth = DisplayUtil.getScreenWidthPixels(mContext);
            Window dialogWindow = getWindow();
            if (dialogWindow != null) {
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                double xa = (double) screenWidth / 1.35;
                lp.width = (int) xa;
                lp.height = -2;
                lp.gravity = Gravity.CENTER;
                lp.dimAmount = 0.5f;
                dialogWindow.setAttributes(lp);
                dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                setCancelable(false);
                setCanceledOnTouchOutside(false);
            }
        }
    }

    /**
     * Receives the two button clicks; the dialog does not dismiss itself on either one.
     */
    public interface onClickListener{
        void onCancel();
        void onSure();
    }

    /**
     * Replaces any earlier listener. It can be set before or after show, because the button
     * handlers read the field at click time.
     */
    public void setClicklistener(onClickListener clickListenerInterface){
        this.clickListener = clickListenerInterface;
    }
}
