/*
 * Shows an input dialog with a tip line and an edit field, built on ConfirmCommonDialog.
 * Construction sets the content layout first and then sizes the window, centers it and dims the
 * screen behind it. The tip setters and input getters look their views up by id on each call, so
 * they work only after init has set the content view.
 */
package com.fenratia.common.view;

import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.fenratia.common.R;

/**
 * TV上弹起输入框界面
 */
public class TVConfirmInputDialog extends ConfirmCommonDialog {

    private Context mContext;

    public TVConfirmInputDialog(Context context) {
        super(context, 1);
        this.mContext = context;
        init();
    }

    public TVConfirmInputDialog(Context context, int theme) {
        super(context, theme, 1);
        this.mContext = context;
        init();
    }

    private void init() {

        findViews();

        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The window takes 35% of the width and 40% of the height from getDensityW and
        // getDensityH, for example 672 by 432 when those return 1920 and 1080.
        lp.width = (int) (getDensityW(mContext) * 0.35);
        lp.height = (int) (getDensityH(mContext) * 0.4);
        lp.gravity = Gravity.CENTER;
        lp.alpha = 1.0F;
        lp.dimAmount = 0.5f;
        window.setAttributes(lp);
        // Touches outside the dialog do not close it, so it can only be closed through its own
        // controls or code.
        this.setCanceledOnTouchOutside(false);
    }

    private void findViews() {
        this.setContentView(R.layout.m_tv_confirm_input_layout);
        EditText password = (EditText) findViewById(R.id.editText);
    }

    /**
     * 设置提示语
     */
    public void setTips(int tipsId) {
        ((TextView) findViewById(R.id.tips)).setText(mContext.getResources().getString(tipsId));
    }

    public void setTips(String tips) {
        ((TextView) findViewById(R.id.tips)).setText(tips);
    }

    /**
     * Returns the text currently in the field each time it is called, an empty string if nothing
     * was typed.
     */
    public String getInputContent() {
        String content = ((EditText) findViewById(R.id.editText)).getText().toString();
        return content;
    }

    /**
     * 获取EditText
     */
    public EditText getInputEditText() {
        return (EditText) findViewById(R.id.editText);

    }
}
