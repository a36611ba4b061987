/*
 * Confirmation dialog that offers to uninstall the package named in its constructor. onCreate
 * inflates the layout and sizes the window through onConfigurationChanged. Cancel only dismisses;
 * confirm dismisses and then passes the stored package name to SystemUtils.isUninstallApk.
 */
package org.fenratia.uninstall.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.fenratia.galmevel.base.util.CommonUtils;

import org.fenratia.gbz.R;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.SystemUtils;

public class UnInstallApkDialog extends Dialog {
    private Context context;
    /**
     * Sent to SystemUtils when confirm is pressed; the constructor replaces the "" default with
     * whatever the caller passes.
     */
    private String packageName = "";

    public UnInstallApkDialog(Context context, int theme, String packageName) {
        super(context, theme);
        this.context = context;
        this.packageName = packageName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        // Inflated with no parent because the dialog has no parent view; the window is sized
        // separately in onConfigurationChanged.
        View view = LayoutInflater.from(context).inflate(R.layout.hj_uninstall_dialog, null);
        setContentView(view);
        // Called only from init here, so the sizing is applied once, when the dialog is first
        // created.
        onConfigurationChanged();
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, which also runs the dismiss listener that
                // UnInstallUtil sets, and then the uninstall request is made.
                dismiss();
                SystemUtils.isUninstallApk(context,packageName);
            }
        });
    }
    /**
     * On a box platform nothing is set and the theme's window settings stay. Pad and non-pad
     * differ only in dimAmount: 0.6 on pads, 0.3 otherwise.
     */
    public void onConfigurationChanged() {
        if(!PlatFormTypeUtil.isBox()){
            if(CommonUtils.isPad()){
                Window dialogWindow = getWindow();
                if(dialogWindow!=null){
                    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                    // The width comes from a dimension resource, the height wraps the content and
                    // the window is centred.
                    lp.width = context.getResources().getDimensionPixelSize(R.dimen.uninstall_warm_dialog_width);
                    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    lp.gravity = Gravity.CENTER;
                    lp.dimAmount = 0.6f;
                    dialogWindow.setAttributes(lp);
                    dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    // Both the back key and a touch outside the dialog close it.
                    setCancelable(true);
                    setCanceledOnTouchOutside(true);
                }

            }else{
                Window dialogWindow = getWindow();
                if(dialogWindow!=null){
                    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                    lp.width = context.getResources().getDimensionPixelSize(R.dimen.uninstall_warm_dialog_width);
                    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    lp.gravity = Gravity.CENTER;
                    lp.dimAmount = 0.3f;
                    dialogWindow.setAttributes(lp);
                    dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    setCancelable(true);
                    setCanceledOnTouchOutside(true);
                }
            }
        }
    }
}
