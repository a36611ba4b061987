/*
 * Builds a dialog with one button and a line of text, and picks one of two layouts from a client
 * type passed at construction. The constructor inflates the layout, sets it as content and sizes
 * the window at once, so the size depends on the display metrics at creation time. Callers then
 * fill the button and text through the setters, which look up views in the stored root view.
 * Client type 0, which is also the default of the one-argument constructor, uses the mobile layout
 * and sizing with a dimmed backdrop. Any other value uses orientation-based sizing with a
 * transparent background, and both paths ignore outside touches.
 */
package com.fenratia.videoplayer.media.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.fenratia.videoplayer.R;
import com.fenratia.videoplayer.log.Logs;

//只有一个按钮的提示弹出框
public class CommonOneBtnDialog extends Dialog {

    /**
     * Context used to inflate the layout and to read screen metrics and configuration.
     */
    private Context mContext;

    /**
     * Root of the inflated layout. The setters and getContentTV find child views under it, and
     * they do nothing or return null while it is unset.
     */
    private View mDialogView;

    private Logs log = new Logs(" SRIJK  " + CommonOneBtnDialog.class.getName());
    /**
     * Chooses the layout, the sizing and the button background. The one-argument constructor
     * leaves it at 0.
     */
    private int mClientType;

    public CommonOneBtnDialog(Context context) {
        super(context, R.style.BDialog_OneBtn);
        this.mContext = context;
        this.init();
    }

    /**
     * mClientType must be assigned before init runs, because init reads it to choose the layout
     * and the sizing.
     */
    public CommonOneBtnDialog(Context context, int themeResId, int clientType) {
        super(context, themeResId);
        this.mContext = context;
        this.mClientType = clientType;
        this.init();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs from the constructors, so the content view and window size are set before the dialog is
     * ever shown.
     */
    private void init() {
        View view = null;
        if(mClientType == 0){
            view = LayoutInflater.from(mContext).inflate(R.layout.mobile_live_end_layout, null);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.m_dialog_one_btn_layout, null);
        }
        log.E("CommonOneBtnDialog::init....mClientType=" + mClientType);
        mDialogView = view;
        setContentView(view);

        // Sizing comes after setContentView, so it changes the attributes of the window that now
        // holds the layout.
        if(mClientType == 0){
            onConfigurationChangedMobile();
        } else {
            onConfigurationChanged();
        }
    }

    //按屏幕方向和设备设置弹框尺寸
    public void onConfigurationChanged() {
        // Example for a 1920x1080 phone in landscape: width is 1080*2/3+100 = 820 and height is
        // 1920/4+30 = 510. In both orientations the width comes from the screen's short side and
        // the height from its long side.
        int width = getDensityW(mContext);
        int height = getDensityH(mContext);

        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();


        // The screen counts as landscape only when its pixel width exceeds its height, so a square
        // screen takes the portrait branch.
        if (width > height) {
            if (CommonOneBtnDialog.isPad(mContext)) {
                layoutParams.width = (height * 2) / 3;
            } else {
                layoutParams.width = (height * 2) / 3 + 100;
            }
            layoutParams.height = width / 4 + 30;
        } else {
            // One specific device brand and model gets a narrower, taller window in portrait than
            // the general +100 and +30 offsets give.
            if(Build.BRAND.equals("Tianlong") && Build.MODEL.equals("CL310A")){
                layoutParams.width = (width * 2) / 3 + 80;
                layoutParams.height = height / 4 + 86;
            }else{
                layoutParams.width = (width * 2) / 3 + 100;
                layoutParams.height = height / 4 + 30;
            }
        }

        window.setAttributes(layoutParams);
        // Colour 0 is fully transparent, so only the layout's own drawing shows.
        window.setBackgroundDrawable(new ColorDrawable(0));
        setCanceledOnTouchOutside(false);
    }

    /**
     * Tablets get a fixed fraction of each screen side from getPadAlertDialogWH. Phones get 1/1.35
     * of the screen width, for example 1080 / 1.35 = 800 pixels, and the height follows the
     * content. Both dim what is behind to half and block cancelling by the back key or an outside
     * touch.
     */
    public void onConfigurationChangedMobile() {
        if (CommonOneBtnDialog.isPad(mContext)) {
            Window dialogWindow = getWindow();
            // If the dialog has no window, sizing is skipped entirely.
            if(dialogWindow != null){
                WindowManager.LayoutParams layoutparams = dialogWindow.getAttributes();
                layoutparams = getPadAlertDialogWH(mContext, layoutparams);
                layoutparams.gravity = Gravity.CENTER;
                layoutparams.dimAmount = 0.5f;
                dialogWindow.setAttributes(layoutparams);
                dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                setCancelable(false);
                setCanceledOnTouchOutside(false);
            }
        } else {
            int width_mobile = getDensityW(mContext);
            Window dialogWindow = getWindow();
            if(dialogWindow != null){
                WindowManager.LayoutParams layoutparams = dialogWindow.getAttributes();
                layoutparams.width = (int) (width_mobile / 1.35);
                layoutparams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                layoutparams.gravity = Gravity.CENTER;
                layoutparams.dimAmount = 0.5f;
                dialogWindow.setAttributes(layoutparams);
                dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                setCancelable(false);
                setCanceledOnTouchOutside(false);
            }
        }
    }

    /**
     * 设置按钮文字
     *
     * @param oneBtnId
     * @param listener
     */
    public void setOneBtn(int oneBtnId, View.OnClickListener listener) {
        if (mDialogView != null) {
            Button oneBtn = (Button) mDialogView.findViewById(R.id.oneBtn);
            // The argument is a string resource id, not the text itself.
            oneBtn.setText(oneBtnId);
            log.E("CommonOneBtnDialog::setOneBtn....mClientType=" + mClientType);
            // The background follows the same client-type split as the layout chosen in init.
            if(mClientType == 0){
                oneBtn.setBackgroundResource(R.drawable.btn_bottom_selector);
            }else {
                oneBtn.setBackgroundResource(R.drawable.live_dialog_one_btn_bg_selector);
            }
            oneBtn.setOnClickListener(listener);
        }
    }

    public TextView getContentTV(){
        // Returns null only before a layout is set; after init the root view is always present.
        if(mDialogView == null) return null;
        return (TextView)mDialogView.findViewById(R.id.oneBtnContent);
    }
    public void setContentTV(int oneBtnId) {
        if (mDialogView != null) {
            TextView content = (TextView) mDialogView.findViewById(R.id.oneBtnContent);
            content.setText(oneBtnId);
        }
    }

    /**
     * 设置内容文字
     * @param oneBtnId 文字
     * @param left 左icon
     * @param top 上icon
     * @param right 右icon
     * @param bottom 下icon
     */
    public void setContentTV(int oneBtnId , Drawable left, Drawable top, Drawable right, Drawable bottom){
        if(mDialogView!=null){

            TextView contentTV = (TextView) mDialogView.findViewById(R.id.oneBtnContent);
            contentTV.setText(oneBtnId);
            contentTV.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        }
    }

    /**
     * 判断是否平板设备
     *
     * @param context
     * @return true:平板,false:手机
     */
    public static boolean isPad(Context context) {
        // Compares the size bits of screenLayout, so both large and xlarge screens count as
        // tablets.
        return (context.getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) >=
                Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    private int getDensityW(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        return width;
    }

    private int getDensityH(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int height = dm.heightPixels;
        return height;
    }

    private WindowManager.LayoutParams getPadAlertDialogWH(Context context, WindowManager.LayoutParams layoutparams) {
        // A null context or null params leaves the params unchanged and returns them as passed.
        if (context != null && layoutparams != null) {
            int width = getDensityW(context);
            int height = getDensityH(context);
            // Example for a 2560x1600 screen: 2560/3.2 = 800, and 1600/3.3 = 484.8, which
            // truncates to 484 pixels.
            layoutparams.width = (int) (width / 3.2);
            layoutparams.height = (int) (height / 3.3);
        }
        return layoutparams;
    }
}
