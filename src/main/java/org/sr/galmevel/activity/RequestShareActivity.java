/*
 * Shows a full-screen activity built from a single share-request layout, forced to landscape on
 * pads other than the one excluded by PlatFormTypeUtil.isPadNanOpi(). The layout is inflated by
 * calling onConfigurationChanged directly from onCreate, and it is rebuilt the same way on later
 * configuration changes. updateActivityWH turns a window into a centred, dimmed dialog on devices
 * that are not boxes.
 */
package org.sr.galmevel.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenratia.im.util.ToolsVideoUtil;
import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.log.SRLog;

import org.sr.galmevel.R;
import org.fenratia.huijian.hd.basemodule.base.SRBaseActivity;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;

public class RequestShareActivity extends SRBaseActivity {
    private LinearLayout mRequestShareLl;
    private TextView mShowTxt;
    private LinearLayout mBtnSureOrCancel;
    private Button mBtnCancel;
    private Button mBtnSure;
    SRLog log = new SRLog(RequestShareActivity.class.getName(), BaseAppConfigure.LOG_LEVE);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //set sizi
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        if(CommonUtils.isPad() ) {
            //强制为横屏
            if(!PlatFormTypeUtil.isPadNanOpi()) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
        // Invoked by hand so that the first layout inflation goes through the same path as later
        // configuration changes.
        onConfigurationChanged(getResources().getConfiguration());
    }

    /**
     * 初始化UI
     */
    private void initView() {
        Intent intent = getIntent();
        // Runs before the views are looked up. The intent is passed on, but none of its extras are
        // read.
        setData(intent);
        mRequestShareLl = (LinearLayout) findViewById(R.id.request_share_ll);
        mShowTxt = (TextView) findViewById(R.id.show_txt);
        mBtnSureOrCancel = (LinearLayout) findViewById(R.id.btn_sure_or_cancel);
        mBtnCancel = (Button) findViewById(R.id.btn_cancel);
        mBtnSure = (Button) findViewById(R.id.btn_sure);
    }

    private void setData(Intent intent) {
    }

    /**
     * Box devices keep their window unchanged. Pads and phones take their size from ToolsVideoUtil
     * and are centred, with a stronger dim on pads (0.6) than on phones (0.3).
     */
    public void updateActivityWH(Window window) {
        if (!PlatFormTypeUtil.isBox()) {
            if(CommonUtils.isPad()) {
                WindowManager.LayoutParams params = ToolsVideoUtil.getPadAlertDialogWH(this, window.getAttributes());
                params.gravity = Gravity.CENTER;
                params.dimAmount = 0.6f;
                window.setAttributes(params);
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND); //设置的框外的区域是否模糊
                // Taps outside the dialog do not close the activity.
                setFinishOnTouchOutside(false);
            }else{
                WindowManager.LayoutParams params = ToolsVideoUtil.getMobileAlertDialogWH(this, window.getAttributes());
                params.gravity = Gravity.CENTER;
                params.dimAmount = 0.3f;
                window.setAttributes(params);
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND); //设置的框外的区域是否模糊
                setFinishOnTouchOutside(false);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The same layout is used in every orientation; each call re-inflates it and rebinds the
        // view fields.
        setContentView(R.layout.galmevel_request_sahre_dialog_layout);
        initView();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
