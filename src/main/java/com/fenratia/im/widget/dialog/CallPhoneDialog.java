/*
 * Shows a bottom sheet with three actions on one phone number (copy it, call it or text it) plus
 * cancel, and reports the choice to one registered onClickListener. The number passed to the
 * constructor is shown inside the copy row's label. onCreate builds the views and their click
 * handling, then applies the window layout through onConfigurationChanged. Each action button
 * calls onSure with the matching Tel value and then onDismiss. The dialog never dismisses itself
 * here, so closing it is up to the listener, and every callback is skipped while no listener is
 * set.
 */
package com.fenratia.im.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.fenratia.im.R;
import com.fenratia.im.util.ToastCommom;
import com.fenratia.galmevel.base.util.CommonUtils;

import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;

public class CallPhoneDialog extends Dialog {

    private Context mContext;
    /**
     * The single constructor always overwrites this initial value; a null argument would appear as
     * the text "null" in the copy label, because string concatenation renders null that way.
     */
    private String tel = "00000000000";

    public CallPhoneDialog(Context context, int themeResId, String tel) {
        super(context, themeResId);
        mContext = context;
        this.tel = tel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.call_phone_select_layout, null);
        setContentView(view);
        TextView tvCopy = (TextView) view.findViewById(R.id.tv_copy);
        // The label is the left resource text, then the number, then the right resource text,
        // joined into one string.
        tvCopy.setText(mContext.getResources().getString(R.string.im_copy_phone_left) + tel + mContext.getResources().getString(R.string.im_copy_phone_right));
        tvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onSure(Tel.Mobile);
                }
                if (clickListener != null) {
                    clickListener.onDismiss();
                }
                // The success toast appears even when no listener is registered; this code does no
                // copying itself and only signals it through onSure(Tel.Mobile).
                ToastCommom.getInstance().showCenterText(mContext, mContext.getResources().getString(R.string.im_copy_phone_success));
            }
        });
        findViewById(R.id.tv_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onSure(Tel.Call);
                }
                if (clickListener != null) {
                    clickListener.onDismiss();
                }
            }
        });
        findViewById(R.id.tv_sms).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onSure(Tel.SMS);
                }
                if (clickListener != null) {
                    clickListener.onDismiss();
                }
            }
        });
        // Cancel reports only onDismiss and never onSure, which is how the listener tells a cancel
        // apart from a chosen action.
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onDismiss();
                }
            }
        });
        // A back press or an outside tap also ends in onDismiss; if the listener calls dismiss()
        // from a button's onDismiss, this handler delivers onDismiss a second time.
        setOnDismissListener(new OnDismissListener() {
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
     * Public so the owner can apply it again after a rotation or resize. On box platforms nothing
     * is set and the theme's window defaults stay. Pad and phone both get a full-width window that
     * wraps its content, sits at the bottom and dims what is behind it by half, and a back press
     * or an outside tap cancels it.
     */
    public void onConfigurationChanged() {
        if (!PlatFormTypeUtil.isBox()) {
            if (CommonUtils.isPad()) {
                Window window = getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                lp.gravity = Gravity.BOTTOM;
                lp.dimAmount = 0.5f;
                window.setAttributes(lp);
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                setCancelable(true);
                setCanceledOnTouchOutside(true);
            } else {
                Window window = getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                lp.gravity = Gravity.BOTTOM;
                lp.dimAmount = 0.5f;
                window.setAttributes(lp);
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                setCancelable(true);
                setCanceledOnTouchOutside(true);
            }
        }
    }

    /**
     * Shared by all four button handlers and the dismiss listener; it stays null until
     * setClicklistener is called.
     */
    private onClickListener clickListener;

    public void setClicklistener(onClickListener clicklistener) {
        this.clickListener = clicklistener;
    }

    public interface onClickListener {
        void onSure(Tel tel);

        void onDismiss();
    }

    /**
     * 呼叫选择
     * @Mobile 复制号码
     * @Call 电话
     * @SMS 短信
     */
    public enum Tel {
        Mobile, Call, SMS
    }
}
