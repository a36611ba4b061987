/*
 * Shows a one-button notice that a live session has ended. It reuses the two-button layout, hides
 * cancel, and restyles the confirm button with a bottom-button background, the "know" text and a
 * skin-aware color. The button only dismisses the dialog, and the class defines no callback
 * interface. onConfigurationChanged sizes the window, asking DialogUtil.getPadAlertDialogWH for
 * the tablet dimensions.
 */
package org.fenratia.huijian.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.fenratia.galmevel.base.util.CommonUtils;

import org.fenratia.gbz.R;
import org.fenratia.gbz.util.DialogUtil;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;

import skin.support.content.res.SkinCompatResources;

public class LiveEndDialog extends Dialog {

    private Context mContext;

    public LiveEndDialog( Context context, int themeId) {
        super(context, themeId);
        // Keeps the application context, which is used for inflation, strings and skin colors.
        this.mContext = context.getApplicationContext();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.app_simple_double_dialog, null);
        this.setContentView(contentView);
        TextView showTxt=(TextView) contentView.findViewById(R.id.show_txt);
        showTxt.setText(mContext.getResources().getString(R.string.m_living_end));
        View leftBtn=contentView.findViewById(R.id.btn_cancel);
        // GONE also removes the cancel button's space, leaving the confirm button alone in the
        // row.
        leftBtn.setVisibility(View.GONE);
        Button rightBtn=(Button) contentView.findViewById(R.id.btn_sure);
        // The confirm button gets a different background because it now stands alone at the
        // bottom.
        rightBtn.setBackgroundResource(R.drawable.dialog_btn_bottom_selector);
        rightBtn.setText(mContext.getResources().getString(R.string.m_know));
        // The color is read through SkinCompatResources so the text follows the active skin.
        rightBtn.setTextColor(SkinCompatResources.getColor(mContext, R.color.app_color_3872FE));
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing is the only action; callers learn of it only through the standard Dialog
                // dismiss listener.
                LiveEndDialog.this.dismiss();
            }
        });

        onConfigurationChanged();
    }

    public void onConfigurationChanged() {
        if(CommonUtils.isPad()){
            Window dialogWindow = this.getWindow();
            if(dialogWindow!=null) {
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                // On tablets DialogUtil returns the params to apply, including the size, so only
                // gravity and dim are set here.
                lp = DialogUtil.getPadAlertDialogWH(mContext,lp);
                lp.gravity = Gravity.CENTER;
                lp.dimAmount = 0.5f;
                dialogWindow.setAttributes(lp);
                dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                setCancelable(true);
                setCanceledOnTouchOutside(true);
            }
        }else{
            int width = DisplayUtil.getScreenWidthPixels(mContext);
            Window dialogWindow = this.getWindow();
            if(dialogWindow!=null) {
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                // Phone width, for example a 1080 px screen gives (int)(1080 / 1.35) = 800 px,
                // centered with wrapped height.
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
}
