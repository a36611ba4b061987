/*
 * Shows a non-cancelable first-use agreement dialog whose tips text carries two clickable links
 * that open AppIntroduceActivity, and whose cancel and confirm buttons are forwarded to a
 * ClickListenerInterface set by the caller. From onCreate until its window detaches, the dialog is
 * subscribed to EventBus. A HIDE_OTHER_DIALOG message dismisses the dialog if it is showing;
 * otherwise it sets a static flag that makes the next show() on any instance do nothing once.
 * onConfigurationChanged sizes the window by device type and orientation.
 */
package org.fenratia.huijian.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.log.SRLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.fenratia.gbz.R;
import org.fenratia.huijian.common.widget.TextUtils;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.event.MessageEvent;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.mobile.activity.AppIntroduceActivity;

public class AgreementDialog  extends Dialog {
    private static final SRLog log = new SRLog(AgreementDialog.class.getName(), BaseAppConfigure.LOG_LEVE);
    private Activity mContext;
    private ClickListenerInterface clickListener;
    private String tips;
    /**
     * Static, so it is shared by every instance; a HIDE_OTHER_DIALOG event sets it while the
     * dialog is not showing, and the show() call it suppresses clears it.
     */
    private static boolean isHideOtherDialog = false;

    public AgreementDialog(Activity context, int theme, String tips) {
        super(context, theme);
        this.mContext = context;
        this.tips = tips;
        log.E("VersionUpdateDialog...tips:" + tips);
    }

    /**
     * onCreate runs on the first show or create, so an instance that has never been shown is not
     * subscribed and cannot receive the hide message.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        init();
    }

    /**
     * Unsubscribes so the bus no longer holds this dialog once its window is gone; the
     * isRegistered checks here and in onCreate keep the registration to one at a time.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        log.E("onDetachedFromWindow():::::");
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Consumes the flag: the first call after a pending hide only resets the flag and leaves the
     * dialog hidden, and the following call shows it normally.
     */
    @Override

    public void show() {
        log.E("show()*********************************************isHideOtherDialog:"+isHideOtherDialog);
        if(isHideOtherDialog){
            isHideOtherDialog = false;
        }else{
            super.show();
        }
    }

    /**
     * Runs on the main thread. A null handle or endpoint throws inside the try, where the
     * exception is only printed, so the message is ignored. Only the handle
     * "sr:huijian:event:message" together with the endpoint "HIDE_OTHER_DIALOG" has an effect.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        try {
            if (messageEvent == null) {
                log.E("版本更新 界面消息处理 Event():messageEvent is null");
                return;
            }
            String handle = messageEvent.getHandle();
            String endpoint = messageEvent.getEndpoint();
            boolean messageBoolean = messageEvent.isMessageBoolean();
            String msg = messageEvent.getMessage();
            messageEvent.getObject();
            if (endpoint.contains("HIDE_OTHER_DIALOG")) {
                log.E("版本更新 界面消息处理 111 Endpoint: " + endpoint + "， messageBoolean: " + messageBoolean + " message: " + msg);
            }

            switch (handle) {
                case "sr:huijian:event:message":
                    switch (endpoint) {
                        case "HIDE_OTHER_DIALOG":
                            log.E("版本更新 界面消息处理 2222222  Event():isShowing    " + isShowing());
                            // A showing dialog is dismissed here; the flag is only set when it is
                            // not showing, so the next show() call is swallowed.
                            if (isShowing()) {
                                dismiss();
                            } else {
                                isHideOtherDialog = true;
                            }
                            break;

                        default:
                            break;
                    }
                    break;

                default:
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化dialog的View
     */
    private void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.sr_agreement_dialog, null);
        setContentView(view);
        TextView tipsTxt = (TextView)view.findViewById(R.id.sr_tips);
        // Lets the tips text scroll within its own bounds when it is longer than the view.
        tipsTxt.setMovementMethod(ScrollingMovementMethod.getInstance());
        Button btn_canel = (Button) view.findViewById(R.id.btn_cancel);
        Button btn_sure = (Button) view.findViewById(R.id.btn_sure);
        // Both buttons share one handler class, which tells them apart by view id.
        btn_canel.setOnClickListener(new clickListener());
        btn_sure.setOnClickListener(new clickListener());
        String mTip = mContext.getString(R.string.app_first_use_tips);
        // The link callback's index is matched against 0 and 1, and that same value is passed to
        // AppIntroduceActivity.start; any other index does nothing.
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
        }, getContext().getString(R.string.app_agree_fo_service_user_agreement),getContext().getString(R.string.app_agree_fo_service_privacy_policy)).clickInto(tipsTxt);

        // Sizes the window right after the content is set, while onCreate is still running.
        onConfigurationChanged();


    }


    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListener = clickListenerInterface;
    }


    /**
     * Inside onClick, the name clickListener resolves to the outer listener field rather than to
     * this class, because a variable name takes precedence over a type name in an expression. With
     * no listener set, the buttons do nothing and the dialog stays open.
     */
    private class clickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            //点击按钮的不同响应
            if (v.getId()== R.id.btn_cancel) {
                if (clickListener != null) {
                    clickListener.onCancel();
                }
            } else {
                if (v.getId() == R.id.btn_sure) {
                    if (clickListener != null) {
                        clickListener.onSure();
                    }
                }
            }
        }
    }

    public interface ClickListenerInterface {
        void onCancel();

        void onSure();
    }

    /**
     * Box platforms keep the theme's window size. On pads the window wraps its content; on other
     * devices its width is the screen width divided by 1.4 in landscape or by 1.2 in portrait, so
     * a 1080-wide portrait screen gives 900 and a 2340-wide landscape screen gives 1671. Each
     * branch centres the window and dims what lies behind it to half.
     */
    public void onConfigurationChanged() {
        if (!PlatFormTypeUtil.isBox()) {
            if (CommonUtils.isPad(mContext)) {
                Window dialogWindow = getWindow();
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                DisplayUtil.getScreenWidthPixels(mContext);
                lp.width =ViewGroup.LayoutParams.WRAP_CONTENT;
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                lp.gravity = Gravity.CENTER;
                lp.dimAmount = 0.5f;
                dialogWindow.setAttributes(lp);
                dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            } else {
                Window dialogWindow = getWindow();
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                int screenWidth = DisplayUtil.getScreenWidthPixels(mContext);
                int screenHeight = DisplayUtil.getScreenHeightPixels(mContext);
                if (screenWidth > screenHeight) {
                    double xa = (double) screenWidth / 1.4;
                    lp.width = (int) xa;
                    // -2 is WRAP_CONTENT, so the height follows the content.
                    lp.height = -2;
                } else {
                    double xa = (double) screenWidth / 1.2;
                    lp.width = (int) xa;
                    lp.height = -2;
                }
                lp.gravity = Gravity.CENTER;
                lp.dimAmount = 0.5f;
                dialogWindow.setAttributes(lp);
                dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        }
        // Applied on every platform, so neither the back key nor a touch outside the window
        // cancels the dialog.
        setCancelable(false);
    }

}
