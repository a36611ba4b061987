/*
 * Asks for a password before playing a live stream. The stream details come from intent extras in
 * initGetDate. The next button is enabled only while the trimmed input is non-empty. Clicking it
 * compares the MD5 of the untrimmed input with living_pwd. A match opens SRVideoActivity with the
 * stream address and conference id, then finishes; a mismatch shows an error dialog whose text
 * depends on living_isPublic.
 */
package com.fenratia.common.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fenratia.common.R;
import com.fenratia.common.util.BackgroundUtils;
import com.fenratia.common.view.TvErrorMsgDialog;
import com.fenratia.common.weight.TvButton;
import com.fenratia.galmevel.base.util.log.SRLog;
import com.fenratia.videoplayer.ui.activity.SRVideoActivity;

import org.fenratia.huijian.hd.basemodule.util.MD5;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.huijian.hd.basemodule.util.language.MultiLanguageUtil;

/**
 * 密码输入
 * */
public class LivingPwdActivity extends AppCompatActivity {
    private static final SRLog log = new SRLog(LivingPwdActivity.class.getName());
    private TextView living_name;
    private String living_subject;
    private String living_watchAddr;
    private String living_streamAddr;
    /**
     * Compared directly with MD5.getMD5Str of the input, so it matches only if it is in that same
     * hashed form.
     */
    private String living_pwd;
    /**
     * A value of 1 selects the changed-password message instead of the wrong-password message;
     * missing means 0.
     */
    private int living_isPublic;
    private String appName="";
    private long living_confid;
    private EditText et_living_pwd;
    private TvButton next;
    /**
     * Created on first use with the first message and reused for later errors.
     */
    TvErrorMsgDialog tvErrorMsgDialog;

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        // Must come before setContentView, because a window feature cannot be requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        BackgroundUtils.getInstance().setBackground(this);
        setContentView(R.layout.activity_living_pwd);
        initView();
        initGetDate();
    }
    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        if (overrideConfiguration != null) {
            int uiMode = overrideConfiguration.uiMode;
            overrideConfiguration.setTo(getBaseContext().getResources().getConfiguration());
            overrideConfiguration.uiMode = uiMode;
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }
    @Override
    protected void attachBaseContext(Context base) {
        Log.e("BaseActivity", "attachBaseContext()");
        super.attachBaseContext(MultiLanguageUtil.attachBaseContextX(base));
        MultiLanguageUtil.getInstance().setConfiguration(base);
    }
    private void initView() {
        living_name = (TextView) getDelegate().findViewById(R.id.living_name);
        et_living_pwd = (EditText) getDelegate().findViewById(R.id.et_living_pwd);
        next = (TvButton) getDelegate().findViewById(R.id.next);
        // Starts disabled and dimmed because the field is empty.
        next.setEnabled(false);
        next.setFocusable(false);
        next.setTextColor(getResources().getColor(R.color.tv_button_text_5E78B1));


        et_living_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimmed only for this check, so spaces alone do not enable the button; the
                // comparison below uses the untrimmed text.
                String pwd = et_living_pwd.getText().toString().trim();
                if (!StringUtil.isEmptyOrNull(pwd)){
                    next.setEnabled(true);
                    next.setFocusable(true);
                    next.setTextColor(getResources().getColor(R.color.m_white));
                }else {
                    next.setEnabled(false);
                    next.setFocusable(false);
                    next.setTextColor(getResources().getColor(R.color.tv_button_text_5E78B1));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtil.isSameString(MD5.getMD5Str(getInputPwd()), living_pwd)) {
                    // The title is the app name followed by the live label.
                    SRVideoActivity.intentTo(LivingPwdActivity.this,  living_streamAddr, living_confid, appName + getResources().getString(R.string.m_huijian_live), 2, null);
                    finish();
                } else {
                    if (living_isPublic == 1) {
                        showErrorMsg(getResources().getString(R.string.m_living_meet_pwd_change_tips2));
                        log.E(getResources().getString(R.string.m_living_meet_pwd_change_tips2));
                    } else {
                        showErrorMsg(getResources().getString(R.string.m_living_meet_pwd_error_tips));
                        log.E(getResources().getString(R.string.m_living_meet_pwd_error_tips));
                    }
                }
            }
        });
    }
    private void initGetDate() {
        living_subject = getIntent().getStringExtra("living_subject");
        living_watchAddr = getIntent().getStringExtra("living_watchAddr");
        living_pwd = getIntent().getStringExtra("living_pwd");
        living_streamAddr = getIntent().getStringExtra("living_streamAddr");
        living_isPublic = getIntent().getIntExtra("living_isPublic", 0);
        // Defaults to 0 when the extra is missing.
        living_confid = getIntent().getLongExtra("living_confid", 0);
        living_name.setText(living_subject);
        appName = getIntent().getStringExtra("living_appname");

    }
    public String getInputPwd() {

        return et_living_pwd.getText().toString();
    }

    /**
     * Despite the name, shows the error dialog, creating it once and then updating its message; it
     * does nothing while the activity is finishing.
     */
    public void showLoading(String msg) {
        if (isFinishing ()) {
            return;
        }

        if (tvErrorMsgDialog == null) {
            tvErrorMsgDialog = new TvErrorMsgDialog(this, msg);
        }
        if (tvErrorMsgDialog != null && !tvErrorMsgDialog.isShowing()){
            tvErrorMsgDialog.show();
        }
        if (tvErrorMsgDialog != null){
            tvErrorMsgDialog.showErrorMsg(msg);
        }
    }

    /**
     * Sets the message again through showLoading's dialog whenever that dialog is showing.
     */
    public void showErrorMsg(String msg) {
        showLoading(msg);
        if (tvErrorMsgDialog.isShowing()) {
            tvErrorMsgDialog.showErrorMsg(msg);
        }
    }

    /**
     * 返回键
     *
     * @param view
     */
    public void onKeyBack(View view) {
        finish();
    }
}
