package com.fenratia.common.view;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;

import com.fenratia.common.R;

/**
 * The base of the confirm dialogs: no title, a content layout set by the subclass, and two
 * buttons in it, button1 (cancel) and button2 (confirm), whose clicks the caller sets.
 */
public class ConfirmCommonDialog extends Dialog {

    public ConfirmCommonDialog(Context context, int type) {
        this(context, R.style.m_common_dialog, type);
    }

    public ConfirmCommonDialog(Context context, int theme, int type) {
        super(context, theme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void setButton1(View.OnClickListener listener) {
        findViewById(R.id.button1).setOnClickListener(listener);
    }

    public void setButton2(View.OnClickListener listener) {
        findViewById(R.id.button2).setOnClickListener(listener);
    }

    /** The screen's width in pixels. */
    protected int getDensityW(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /** The screen's height in pixels. */
    protected int getDensityH(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }
}
