/*
 * Shows a set-password or change-password screen whose content is a single PwdCheckView, fed with
 * the tab type, account details and verify code passed in the launching intent. onCreate fixes the
 * orientation first: landscape on pads that PlatFormTypeUtil.isPadNanOpi does not flag, portrait
 * everywhere else. It then inflates the layout, registers with EventBus, reads the extras, and
 * builds the title, the password view and the agreement row in that order. The agreement checkbox
 * state lives in isCheckProtocol and is pushed into the password view whenever it changes. A
 * register-success or change-password-success event closes the screen.
 */
package org.fenratia.login;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.log.SRLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.fenratia.gbz.AppConfigure;
import org.fenratia.gbz.R;
import org.fenratia.huijian.hd.basemodule.base.SRBaseActivity;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srregister.PwdCheckInfo;
import org.fenratia.huijian.hd.basemodule.event.MessageEvent;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.mobile.activity.AppIntroduceActivity;

/**
 * 重置密码类
 */
public class ResetPasswordActivity extends SRBaseActivity implements View.OnClickListener {

    SRLog log = new SRLog(ResetPasswordActivity.class.getName(), BaseAppConfigure.LOG_LEVE);

    /**
     * onCreate replaces this default with the "eOperationTabType" extra. When the extra is
     * missing, the fallback there is the literal 4, not this ordinal.
     */
    private int operationTabType = AppConfigure.eTabValueType.eTabValueType_set_pwd.ordinal();// 设置密码，修改密码
    private LinearLayout tabConnect;

    /**
     * Starts checked. Clicks on check_protocol toggle it, and setCurrentProtocol copies it into
     * passwordView.
     */
    private boolean isCheckProtocol = true;
    private PwdCheckView passwordView;
    private LinearLayout agreement_layout;
    private ImageView check_protocol;
    private TextView m_user_agreement;
    private TextView m_privacy_policy;

    /**
     * These start as empty strings, but getStringExtra returns null for a missing key, so after
     * onCreate any of them can be null when the intent lacks it.
     */
    private String corporationCode = "";
    private String phone = "";
    private String email = "";
    private String verifyCode = "";
    /**
     * Read from the "PwdCheckInfo" serializable extra and handed to the PwdCheckView. It is null
     * when the extra is absent.
     */
    private PwdCheckInfo pwdCheckInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (CommonUtils.isPad() && !PlatFormTypeUtil.isPadNanOpi()) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.sr_hj_reset_pwd_layout);
        // Paired with the unregister in onDestroy; without it, the success events that close the
        // screen are never delivered.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        if (intent != null) {
            operationTabType = intent.getIntExtra("eOperationTabType", 4);
            corporationCode = intent.getStringExtra("corporationCode");
            phone = intent.getStringExtra("phone");
            email = intent.getStringExtra("email");
            verifyCode = intent.getStringExtra("verifyCode");
            pwdCheckInfo = (PwdCheckInfo) intent.getSerializableExtra("PwdCheckInfo");
            log.E("ResetPasswordActivity......onCreate....operationTabType:" + operationTabType + "   corporationCode:" + corporationCode + "    phone:" + phone + "   email:" + email + "    pwdCheckInfo:" + GsonUtil.gsonString(pwdCheckInfo));
        }
        // findConnectView creates passwordView before findAgreeView calls setCurrentProtocol, so
        // the initial checkbox state reaches the view.
        findTitleView();
        findConnectView();
        findAgreeView();
    }

    private void findTitleView() {
        RelativeLayout titleLayout = (RelativeLayout) findViewById(R.id.pwd_title_layout);
        LinearLayout backLayout = (LinearLayout) findViewById(R.id.pwd_title_layout).findViewById(R.id.backLayout);
        ImageView btnBack = (ImageView) findViewById(R.id.pwd_title_layout).findViewById(R.id.btnBack);
        TextView titleView = (TextView) findViewById(R.id.pwd_title_layout).findViewById(R.id.tvTxt);
        TextView centerTitleView = (TextView) findViewById(R.id.pwd_title_layout).findViewById(org.sr.galmevel.R.id.tv_center_title);

        backLayout.setOnClickListener(this);
        btnBack.setVisibility(View.VISIBLE);
        // Only the set-password and change-password ordinals set a title text. Any other tab type
        // keeps the layout's text.
        if (operationTabType == AppConfigure.eTabValueType.eTabValueType_set_pwd.ordinal()) {
            titleView.setText(getResources().getString(R.string.app_set_password));
        } else if (operationTabType == AppConfigure.eTabValueType.eTabValueType_change_pwd.ordinal()) {
            titleView.setText(getResources().getString(R.string.app_change_password));
        }
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        centerTitleView.setText("");
    }

    private void findConnectView() {
        tabConnect = findViewById(R.id.tabConnect);
        initPasswordView();
    }

    private void findAgreeView() {
        agreement_layout = findViewById(R.id.agreement_layout);
        check_protocol = findViewById(R.id.check_protocol);
        m_user_agreement = findViewById(R.id.m_user_agreement);
        m_privacy_policy = findViewById(R.id.m_privacy_policy);
        // Set-password shows the agreement row. Change-password uses INVISIBLE, which hides the
        // row but keeps its space. Other types leave the layout's visibility.
        if (operationTabType == AppConfigure.eTabValueType.eTabValueType_set_pwd.ordinal()) {
            agreement_layout.setVisibility(View.VISIBLE);
        } else if (operationTabType == AppConfigure.eTabValueType.eTabValueType_change_pwd.ordinal()) {
            agreement_layout.setVisibility(View.INVISIBLE);
        }

        m_user_agreement.setOnClickListener(this);
        m_privacy_policy.setOnClickListener(this);
        check_protocol.setOnClickListener(this);
        setCurrentProtocol(isCheckProtocol);
    }

    /**
     * Clears tabConnect before adding, so a repeated call replaces the content instead of stacking
     * views. The PwdCheckView instance is reused, but onCreateView runs on every call to produce
     * the view, which then receives the current checkbox state.
     */
    private void initPasswordView() {
        tabConnect.removeAllViews();
        if (passwordView == null) {
            passwordView = new PwdCheckView();
        }
        View view = passwordView.onCreateView(this, operationTabType, pwdCheckInfo, corporationCode, phone, email, verifyCode);
        tabConnect.addView(view);
        if (passwordView != null) {
            passwordView.setRegisterProtocol(isCheckProtocol);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.backLayout:
                finish();
                break;
            // Flips the flag, then redraws the icon and notifies the password view through
            // setCurrentProtocol.
            case R.id.check_protocol:
                if (isCheckProtocol) {
                    isCheckProtocol = false;
                    setCurrentProtocol(isCheckProtocol);
                } else {
                    isCheckProtocol = true;
                    setCurrentProtocol(isCheckProtocol);
                }
                break;
            case R.id.m_user_agreement:
                // Argument 0 is passed for the user-agreement link and 1 for the privacy-policy
                // link.
                AppIntroduceActivity.start(this, 0);
                break;
            case R.id.m_privacy_policy:
                AppIntroduceActivity.start(this, 1);
                break;
        }
    }

    /**
     * Draws sr_login_new_checkbox_style when unchecked and login_selcect_icon when checked. The
     * password view is given the isCheckProtocol field rather than bCheck; every caller passes
     * that same field, so the two agree.
     */
    private void setCurrentProtocol(boolean bCheck) {
        // Returns early if called before findAgreeView has looked up the checkbox.
        if (check_protocol == null) {
            return;
        }
        if (!bCheck) {
            check_protocol.setImageResource(R.drawable.sr_login_new_checkbox_style);
        } else {
            check_protocol.setImageResource(R.drawable.login_selcect_icon);
        }
        if (passwordView != null) {
            passwordView.setRegisterProtocol(isCheckProtocol);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (passwordView != null) {
            passwordView.onDestroy();
        }
        // Drops the reference to the intent data once the password view has been torn down.
        pwdCheckInfo = null;
    }

    /**
     * Runs on the main thread. Only handle "sr:huijian:event:message" with endpoint
     * register_success or change_pwd_success finishes the screen; other events are only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        if (event == null) {
            return;
        }
        // A null handle or endpoint throws a NullPointerException in the String switch, and the
        // catch prints it.
        try {
            String handle = event.getHandle();
            String message = event.getMessage();
            boolean messageBoolean = event.isMessageBoolean();
            log.E("LoginActivity........Event......handle:" + handle + "  endpoint: message:" + message + "  messageBoolean:" + messageBoolean);
            switch (handle) {
                case "sr:huijian:event:message":
                    String endpoint = event.getEndpoint();
                    switch (endpoint) {
                        case "register_success":
                        case "change_pwd_success":
                            finish();
                            break;
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
