/*
 * Shows a dialog-sized screen saying a new version has been downloaded and offering to install it.
 * onCreate reads the platform type, APK path, authorities string, force flag and version number
 * from the launching Intent. It then shows either the optional-update layout or the forced-update
 * layout. Every install button goes through install, which hands the file to InstallUtil, posts an
 * event and closes the screen. The window is sized from the screen dimensions, and each resume
 * posts an event asking other dialogs to hide.
 */
package org.fenratia.huijian.version.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.io.File;

import org.fenratia.huijian.hd.basemodule.base.SRBaseActivity;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.huijian.version.R;
import org.fenratia.huijian.version.util.InstallUtil;

/**
 * 版本更新
 *
 */
public class UpdateVersionNotifyActivity extends SRBaseActivity {
    private SRLog log = new SRLog(UpdateVersionNotifyActivity.class.getName(), BaseAppConfigure.LOG_LEVE);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A transparent window background means only the inflated layout is drawn over the dimmed
        // content behind it.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.sr_version_update_isinstall_mobile_layout);
        TextView sr_version_num=findViewById(R.id.sr_version_num);
        TextView sr_version_log=findViewById(R.id.sr_version_log);
        LinearLayout sr_nofroce_update_layout=findViewById(R.id.sr_nofroce_update_layout);
        Button sr_btn_cancel_install=findViewById(R.id.sr_btn_cancel_install);
        Button sr_btn_sure_install=findViewById(R.id.sr_btn_sure_install);
        LinearLayout sr_force_update_layout=findViewById(R.id.sr_force_update_layout);
        Button sr_btn_complete=findViewById(R.id.sr_btn_complete);
        // Runs after setContentView so that the window size and dim settings apply to the inflated
        // dialog.
        onConfigurationChanged();
        Intent data = getIntent();
        // Missing extras fall back to platform type 0 and a non-forced update; the string extras
        // stay null when absent.
        final int platFormType = data.getIntExtra("plat_form_type", 0);
        final String url = data.getStringExtra("version_url");
        final String authorities = data.getStringExtra("authorities");
        final boolean isFroce = data.getBooleanExtra("isForce",false);
        final String versionNum = data.getStringExtra("versionNum");
        log.E("isFroce:init== " + isFroce );
        // In the optional case the install label goes on the sure button and the non-forced layout
        // is shown. The forced branch puts the same label on the complete button and shows the
        // forced layout instead.
        if (!isFroce) {
            sr_btn_sure_install.setText(getResources().getString(R.string.sr_install));
            sr_version_num.setText(getResources().getString(R.string.sr_new_version) +"  "+ versionNum);
            sr_version_log.setText(getResources().getString(R.string.sr_download_complete_tips));
            sr_nofroce_update_layout.setVisibility(View.VISIBLE);
            sr_force_update_layout.setVisibility(View.GONE);
        } else {
            sr_btn_complete.setText(getResources().getString(R.string.sr_install));
            sr_version_num.setText(getResources().getString(R.string.sr_new_version) +"  "+ versionNum);
            sr_version_log.setText(getResources().getString(R.string.sr_download_complete_force_tips));
            sr_nofroce_update_layout.setVisibility(View.GONE);
            sr_force_update_layout.setVisibility(View.VISIBLE);
        }

        // Cancelling only closes the screen: no install is started and no event is posted.
        findViewById(R.id.sr_btn_cancel_install).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Both install buttons pass the same three Intent values, so the two layouts install in
        // the same way.
        findViewById(R.id.sr_btn_sure_install).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                install(platFormType,url,authorities);
            }
        });
        findViewById(R.id.sr_btn_complete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                install(platFormType,url,authorities);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posted on every resume, including returns from other screens, not only the first
        // display.
        EventBusHander.getInstance().handMessageEvent("HIDE_OTHER_DIALOG", "");
    }

    /**
     * 安装
     * @param platFormType
     * @param url
     */
    private void install(int platFormType,String url,String authorities){
        // apk stays null when the url is null or empty, and that null is passed on to InstallUtil
        // as is.
        File apk = null;
        if (!StringUtil.isEmptyOrNull(url)){
            apk = new File(url);
        }
        InstallUtil.installApk(UpdateVersionNotifyActivity.this, platFormType, apk,authorities);
        // The install is started first, then the event is posted, and only then does finish close
        // this screen.
        EventBusHander.getInstance().handMessageEvent("isInstallApk", true);
        finish();
    }


    /**
     * 调整窗口尺寸
     */
    public void onConfigurationChanged() {
        // On a box platform the window attributes are left as they are.
        if (PlatFormTypeUtil.isBox()) {
        } else {
            if (CommonUtils.isPad()) {
                Window mWindow = getWindow();
                WindowManager.LayoutParams lp = mWindow.getAttributes();
                //pad下宽高调整
                int screenWidthPixels = DisplayUtil.getScreenWidthPixels(this);
                int screenHeightPixels = DisplayUtil.getScreenHeightPixels(this);
                // On a pad, for example, a 1920x1200 screen gives a width of 1920/3.2 = 600 and a
                // height of 1200/3.4 = 352 after the int cast.
                lp.width = (int) (screenWidthPixels / 3.2);
                lp.height = (int) (screenHeightPixels / 3.4);

                lp.gravity = Gravity.CENTER;
                lp.dimAmount = 0.6f;

                mWindow.setAttributes(lp);
                // dimAmount only darkens the content behind the window while FLAG_DIM_BEHIND is
                // set.
                mWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            } else {
                Window mWindow = getWindow();
                WindowManager.LayoutParams lp = mWindow.getAttributes();
                //手机下宽高调整
                int screenWidthPixels = DisplayUtil.getScreenWidthPixels(this);
                int screenHeightPixels = DisplayUtil.getScreenHeightPixels(this);
                // A square screen has equal sides, so it takes the portrait branch.
                if (screenWidthPixels > screenHeightPixels) {//横屏
                    // Example: a 2340x1080 landscape phone gives a width of 2340/2.3 = 1017 and a
                    // height of 1080/2.14 = 504.
                    lp.width = (int) (screenWidthPixels / 2.3);
                    lp.height = (int) (screenHeightPixels / 2.14);
                } else {//竖屏
                    // Example: a 1080x2340 portrait phone gives a width of 1080/1.35 = 800 and a
                    // height of 2340/3.6 = 650.
                    lp.width = (int) (screenWidthPixels / 1.35);
                    lp.height = (int) (screenHeightPixels / 3.6);
                }
                lp.gravity = Gravity.CENTER;
                // Phones use a lighter dim (0.3) than pads (0.6).
                lp.dimAmount = 0.3f;
                mWindow.setAttributes(lp);
                mWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        }
    }
}
