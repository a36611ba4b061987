/*
 * Presents a sign-in form for a domain, account and password, and can offer fingerprint sign-in
 * that refills the form from stored values and submits it. Submitting goes through doADLogin,
 * which checks the fields and the agreement box, shows a loading dialog and asks AppApplication
 * for the current version. When the version arrives it starts the login with callBack as the
 * result listener. An 11-second AD_LOGIN_TIME_OUT message on mHandler guards the attempt:
 * callBack's success and error paths cancel it, and onDestroy clears every pending message. On
 * success the activity opens the pad or phone main screen and finishes.
 */
package org.fenratia.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.log.SRLog;

import org.fenratia.gbz.AppApplication;
import org.fenratia.gbz.R;
import org.fenratia.gbz.util.AppUtil;
import org.fenratia.gbz.util.ToastUtil;
import org.fenratia.huijian.common.utils.InputDigitsFilterUtil;
import org.fenratia.huijian.common.widget.text.MyClearEditText;
import org.fenratia.huijian.hd.basemodule.base.SRBaseActivity;
import org.fenratia.huijian.hd.basemodule.callback.RouterCallBack;
import org.fenratia.huijian.hd.basemodule.callback.RouterError;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.dialog.MyLoadingDialog;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.util.ServerSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srimbusiness.service.ISRIMBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.service.ISRLoginBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.util.LoginSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srerrorcode.service.ISRErrorCodeService;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.ModuleUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.huijian.hd.basemodule.util.WeakRefHandler;
import org.fenratia.huijian.mobile.activity.AppIntroduceActivity;
import org.fenratia.huijian.mobile.activity.MainActivity;
import org.fenratia.huijian.pad.activity.PadMainActivity;
import org.fenratia.srbiometrics.finger.BiometricPromptManager;

/**
 * @desc AD域账号登录
 */
public class ADLoginActivity extends SRBaseActivity implements View.OnClickListener, MyClearEditText.OnEditTextClickListener {
    /**
     * Turns a RouterError's code and prefix into a message. It is nulled in onDestroy and fetched
     * again on demand in the login error path.
     */
    private ISRErrorCodeService isrErrorCodeService;
    private ISRLoginBusinessService isrLoginBusinessService;
    private MyClearEditText domainET;
    private MyClearEditText accountET;
    private Button btn_ad_login;
    private MyClearEditText passwordET;
    SRLog log = new SRLog(ADLoginActivity.class.getName(), BaseAppConfigure.LOG_LEVE);
    private ImageView check_protocol;//是否同意协议
    private boolean isCheckProtocol = false;
    private MyLoadingDialog loadingDialog;
    private ISRIMBusinessService isrimBusinessService;
    /**
     * The what-code of the delayed message that ends a login attempt still pending after 11000 ms;
     * doADLogin arms it.
     */
    private final static int AD_LOGIN_TIME_OUT = 100;
    private Handler mHandler;
    private BiometricPromptManager mManager;
    /**
     * The what-code for a message whose obj is the String to toast; showErrorMessage is the only
     * sender.
     */
    private final int SHOW_ERROR_MESSAGE = 106;
    /**
     * Taken from the launching intent, defaulting to true when the extra is absent. When it is
     * false, fingerprint sign-in is not offered on open.
     */
    private boolean isFingerDialog;

    /**
     * On a timeout this callback closes the loading dialog, drops any duplicate timeout messages
     * and queues the timeout text as a SHOW_ERROR_MESSAGE. The same callback then shows that text
     * as a centred toast. Returning true marks every message as handled.
     */
    private Handler.Callback mCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            int i = msg.what;
            switch (i) {
                case AD_LOGIN_TIME_OUT:
                    LoadmediumDialog(false, "", 0);
                    // 移除超时
                    mHandler.removeMessages(AD_LOGIN_TIME_OUT);
                    showErrorMessage(getResources().getString(R.string.sr_login_time_out));
                    break;
                case SHOW_ERROR_MESSAGE:
                    ToastUtil.getInstance().showCenterText(ADLoginActivity.this, (String) msg.obj);
                    break;
            }
            return true;
        }
    };

    {
        // Instance initializers run in source order, so mCallback is already set when this block
        // wraps it; moving the block above that field would hand WeakRefHandler a null callback.
        // This also means mHandler exists before onCreate runs.
        mHandler = new WeakRefHandler(mCallback);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sr_hj_ad_login_layout);
        // The three services come from ModuleUtil each time the activity is created; later code
        // checks for null before using them.
        isrErrorCodeService = ModuleUtil.getInstance().getISRErrorCodeService(this);
        isrLoginBusinessService = ModuleUtil.getInstance().getSrLoginBusinessService(this);
        isrimBusinessService = ModuleUtil.getInstance().getSrIMBusinessService(this);
        // 初始化指纹识别
        mManager = BiometricPromptManager.from(this, 0);
        findTitleView();
        findConnectView();
        findAgreeView();
        findContactView();
        // If the intent were null, isFingerDialog would keep its field default of false and no
        // fingerprint prompt would appear.
        Intent intent = getIntent();
        if (intent != null) {
            isFingerDialog = intent.getBooleanExtra("isFingerDialog", true);
            log.E("........ADLoginActivity........isFingerDialog: " + isFingerDialog);
        }
        // Fingerprint sign-in is attempted only when the last login used type 1 and the caller did
        // not pass isFingerDialog as false.
        if (LoginSpUtil.getInstance().getLoginType() == 1 && isFingerDialog) {
            checkFingerLogin();
        }
    }

    /**
     * 标题栏
     */
    private void findTitleView() {
        ((RelativeLayout) findViewById(R.id.ad_title_layout)).setBackgroundColor(getResources().getColor(R.color.app_color_F4F6F9));
        // All title widgets are looked up inside the ad_title_layout include, so ids shared with
        // other layouts resolve to this title bar.
        LinearLayout backLayout = (LinearLayout) findViewById(R.id.ad_title_layout).findViewById(R.id.backLayout);
        ImageView btnBack = (ImageView) findViewById(R.id.ad_title_layout).findViewById(R.id.btnBack);
        TextView name = (TextView) findViewById(R.id.ad_title_layout).findViewById(R.id.tvTxt);
        TextView titleText = (TextView) findViewById(R.id.ad_title_layout).findViewById(org.sr.galmevel.R.id.tv_center_title);
        TextView ad_login_title = (TextView) findViewById(R.id.ad_login_title);
        backLayout.setOnClickListener(this);
        btnBack.setVisibility(View.VISIBLE);
        name.setText("");
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        titleText.setText("");
        // Phone screens get a heading of 24 and tablets one of 30; setTextSize with a single
        // argument uses sp units.
        if (!CommonUtils.isPad()) {
            ad_login_title.setTextSize(24);
        } else {
            ad_login_title.setTextSize(30);
        }
    }


    /**
     * AD域登录输入框
     */
    private void findConnectView() {
        // This activity receives clicks and text events from all three fields, and the button's
        // clicks go to onClick.
        domainET = (MyClearEditText) findViewById(R.id.domain_tv);
        accountET = (MyClearEditText) findViewById(R.id.account_tv);
        passwordET = (MyClearEditText) findViewById(R.id.pwd_tv);
        btn_ad_login = (Button) findViewById(R.id.btn_ad_login);
        domainET.setOnEditTextClickListener(this);
        accountET.setOnEditTextClickListener(this);
        passwordET.setOnEditTextClickListener(this);
        btn_ad_login.setOnClickListener(this);
        domainET.setFormatEditText(30, 5);
        passwordET.setLoginPassword(true);
        // Type 1 is the same literal that doADLogin passes to LoginCommonUtil.startLogin, so only
        // a previous login of that type pre-fills the domain and account. The password is always
        // left empty here.
        if (LoginSpUtil.getInstance().getLoginType() == 1) {
            domainET.setText(LoginSpUtil.getInstance().getLoginADDomain());
            accountET.setText(LoginSpUtil.getInstance().getLoginADAccount());
        }

        //限制输入长度
        InputFilter[] addessFilters = {new InputDigitsFilterUtil(30)};
        domainET.setFilters(addessFilters);
        domainET.setOnFocusChangeListener(changeListener);

        InputFilter[] nameFilters = {new InputDigitsFilterUtil(30)};
        accountET.setFilters(nameFilters);
        accountET.setOnFocusChangeListener(changeListener);

        InputFilter[] pwdFilters = {new InputDigitsFilterUtil(50)};
        passwordET.setFilters(pwdFilters);
        passwordET.setOnFocusChangeListener(changeListener);

        passwordET.setPasswordStyle();
    }

    /***
     * 同意协议
     */
    private void findAgreeView() {
        check_protocol = (ImageView) findViewById(R.id.check_protocol);
        check_protocol.setOnClickListener(this);
        findViewById(R.id.m_user_agreement).setOnClickListener(this);
        findViewById(R.id.m_privacy_policy).setOnClickListener(this);
        // The box reflects the persisted check state, so the user's choice survives leaving this
        // screen.
        boolean bool = LoginSpUtil.getInstance().getCheckState();
        setCheckBtnBg(bool);
    }

    /**
     * 联系我们
     */
    private void findContactView() {
        TextView contact_us_txt = (TextView) findViewById(R.id.contact_us_txt);
        TextView split_line = (TextView) findViewById(R.id.split_line);
        TextView version_txt = (TextView) findViewById(R.id.version_txt);
        contact_us_txt.setOnClickListener(this);
        LoginCommonUtil.isContactUs(contact_us_txt, split_line);
        LoginCommonUtil.setLoginVersion(version_txt);
    }


    @Override
    public void onClick(View v) {
        int vId = v.getId();
        switch (vId) {
            case R.id.backLayout:
                finish();
                break;
            case R.id.btn_ad_login:
                // Login is refused with a toast while no server domain is stored through
                // ServerSpUtil.
                if (StringUtil.isEmptyOrNull(ServerSpUtil.getInstance().getSharePreferDoMain())) {
                    ToastUtil.getInstance().showCenterText(this, getResources().getString(R.string.app_unable_login));
                    return;
                }
                doADLogin();
                break;
            case R.id.check_protocol:
                // The persisted state, not the image, decides the toggle: each tap flips the
                // stored value and redraws the box to match.
                if (LoginSpUtil.getInstance().getCheckState()) {
                    setCheckBtnBg(false);
                    LoginSpUtil.getInstance().setCheckState(false);
                } else {
                    setCheckBtnBg(true);
                    LoginSpUtil.getInstance().setCheckState(true);
                }
                break;
            case R.id.contact_us_txt:
                LoginCommonUtil.setContactUsUrl(this);
                break;
            case R.id.m_privacy_policy:
                // AppIntroduceActivity gets 1 for the privacy policy and 0 for the user agreement.
                AppIntroduceActivity.start(this, 1);
                break;
            case R.id.m_user_agreement:
                AppIntroduceActivity.start(this, 0);
                break;
        }
    }

    /**
     * 设置登录协议按钮状态
     *
     * @param bool
     */
    private void setCheckBtnBg(boolean bool) {
        // Guards against calls made before findAgreeView has bound check_protocol.
        if (check_protocol == null) {
            return;
        }
        if (!bool) {
            check_protocol.setImageResource(R.drawable.sr_login_new_checkbox_style);
        } else {
            check_protocol.setImageResource(R.drawable.login_selcect_icon);
        }
    }

    /**
     * 输入框焦点监听
     */
    private View.OnFocusChangeListener changeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
        }
    };

    /**
     * 账号密码输入框监听
     */
    private TextWatcher editWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            setChangeADBtnBg();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            setChangeADBtnBg();
        }
    };


    /**
     * 设置登录按钮背景
     */
    private void setChangeADBtnBg() {
        // Does nothing before findConnectView binds the button.
        if (btn_ad_login != null) {
            // The button is disabled, not just greyed, so a click cannot reach doADLogin while any
            // field is empty.
            if (!isEable()) {
                btn_ad_login.setEnabled(false);
                btn_ad_login.setBackgroundResource(R.drawable.login_bt_undisabled);
            } else {
                btn_ad_login.setEnabled(true);
                btn_ad_login.setBackgroundResource(R.drawable.sr_new_login_bt_selector);
            }
        }
    }

    /**
     * 是否可以登录
     *
     * @return
     */
    private boolean isEable() {
        // True only when all three fields are bound and each holds at least one character. For
        // example, a filled domain and account with an empty password gives false.
        boolean bool = domainET != null && domainET.getText() != null && !TextUtils.isEmpty(domainET.getText().toString())
                && accountET != null && accountET.getText() != null && !TextUtils.isEmpty(accountET.getText().toString())
                && passwordET != null && passwordET.getText() != null && !TextUtils.isEmpty(passwordET.getText().toString());
        return bool;
    }


    @Override
    public void onText(String text) {
        setChangeADBtnBg();
    }

    @Override
    public void onResult(MyClearEditText.TYPE tp) {
    }


    /**
     * AD登录
     */
    private void doADLogin() {
        try {
            // The values are read before any check so the version callback below can capture them
            // as final.
            final String ad_domian = domainET.getText().toString();
            final String account = accountET.getText().toString();
            final String finalPassword = passwordET.getText().toString();

            log.E("ADLoginActivity.........AD域登录...ad_domian:" + ad_domian + "  account:" + account);
            String oldAccout = LoginSpUtil.getInstance().getLoginADAccount();
            int oldLoginType = LoginSpUtil.getInstance().getLoginType();
            log.E("....ADLoginActivity....旧的登录ad账户：" + oldAccout + ".....旧的登录方式：" + oldLoginType);
            // Empty fields end the attempt silently; no dialog has been shown yet, so nothing
            // needs closing.
            if (StringUtil.isEmptyOrNull(ad_domian)) {
                return;
            }
            if (StringUtil.isEmptyOrNull(account)) {
                return;
            }
            if (StringUtil.isEmptyOrNull(finalPassword)) {
                return;
            }
            // 获取登录协议控件的大布局
            View btn = findViewById(R.id.about_app_layout);
            // The agreement is enforced only while its layout is on screen. If about_app_layout is
            // missing or hidden, login proceeds without a checked box.
            boolean isShow = (btn != null && btn.getVisibility() == View.VISIBLE);
            if (isShow && !LoginSpUtil.getInstance().getCheckState()) {
                ToastUtil.getInstance().showCenterText(ADLoginActivity.this, getResources().getString(R.string.app_select_agreement));
                return;
            }
            // The dialog stays up until the version request fails, callBack reports, or the
            // timeout fires.
            LoadmediumDialog(true, getResources().getString(R.string.sr_login_loading), R.drawable.sr_loading_anim);
            AppApplication.getInstance().getCurrentVersion(new GetVersionCallBack() {
                @Override
                public void onGetVersion() {
                    log.E("ADLoginActivity.........AD域登录...onGetVersion");
                    if (isrLoginBusinessService == null) {
                        isrLoginBusinessService = ModuleUtil.getInstance().getSrLoginBusinessService(ADLoginActivity.this);
                    }
                    // The literal 1 selects this login kind in LoginCommonUtil. The timeout is
                    // armed only after the request starts, so a version error never leaves a
                    // timeout pending.
                    LoginCommonUtil.startLogin(isrimBusinessService, 1, ad_domian, account, finalPassword, "", callBack);
                    if (null != mHandler) {
                        mHandler.sendEmptyMessageDelayed(AD_LOGIN_TIME_OUT, 11000);
                    }
                }

                @Override
                public void onGetVersionError(RouterError routerError) {
                    LoadmediumDialog(false, "", 0);
                    // The error is shown only when both the error and the error-code service
                    // exist; otherwise the dialog just closes. An empty mapped message falls back
                    // to sr_login_fail.
                    if (routerError != null) {
                        if (isrErrorCodeService != null) {
                            log.E("ADLoginActivity..............routerError:" + GsonUtil.gsonString(routerError));
                            String errMsg = isrErrorCodeService.getErrorCodeMsg(ADLoginActivity.this, true, routerError.getErrorCode(), routerError.getPrefix());
                            if (TextUtils.isEmpty(errMsg)) {
                                errMsg = getResources().getString(R.string.sr_login_fail);
                            }
                            showErrorMessage(errMsg);
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Exceptions raised while reading the fields or starting the request are printed, and
            // the attempt is dropped.
            e.printStackTrace();
        }
    }


    /**
     * 加载等待提示框
     *
     * @param flag
     * @param content
     */

    private void LoadmediumDialog(boolean flag, String content, int loadId) {
        // With flag false the method only closes the dialog. With flag true it first closes any
        // current dialog, so at most one loadingDialog is referenced at a time, then shows a new
        // one with content as its text and loadId as its drawable.
        try {
            if (!flag) {
                closeLoadingDialog();
            } else {
                closeLoadingDialog();
                loadingDialog = new MyLoadingDialog(this,
                        R.style.sr_login_custom_dialog, R.layout.sr_hj_loading_text_layout,
                        content, "hj_btn_loading", "hj_btn_load_img", true, loadId);
                loadingDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭登录提示框
     */
    private void closeLoadingDialog() {
        try {
            // Clearing the field after dismiss makes repeat calls, such as from the timeout,
            // callBack and onDestroy, return early.
            if (loadingDialog == null) {
                return;
            }
            this.loadingDialog.dismiss();
            this.loadingDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 错误提示
     *
     * @param error
     */
    private void showErrorMessage(String error) {
        // The text is queued rather than shown here; mCallback's SHOW_ERROR_MESSAGE case shows it
        // when the message is handled.
        if (mHandler != null) {
            mHandler.sendMessage(mHandler.obtainMessage(SHOW_ERROR_MESSAGE, error));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closing the dialog avoids leaving a window attached to a destroyed activity. Removing
        // every message with a null token cancels a pending timeout, so its toast cannot run
        // afterwards.
        LoadmediumDialog(false, "", 0);
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        // onRouterCallBackError fetches the error service again if a late error arrives after this
        // point.
        isrLoginBusinessService = null;
        isrErrorCodeService = null;
    }

    private RouterCallBack callBack = new RouterCallBack() {
        @Override
        public void onRouterCallBackResult(Context context, int resultCode, Object... objects) {
            // The values read here from LoginSpUtil are compared below with the typed account to
            // decide whether fingerprint login stays enabled.
            String oldAccout = LoginSpUtil.getInstance().getLoginADAccount();
            int oldLoginType = LoginSpUtil.getInstance().getLoginType();
            String account = accountET.getText().toString();
            log.E("ADLoginActivity.........AD域登录成功..." + GsonUtil.gsonString(objects) + "  oldAccout:"
                    + oldAccout + "  account:" + account + "  oldLoginType:" + oldLoginType);
            // connect_ws is posted first, then login_server_activity_finish, both through
            // EventBusHander, while the dialog and timeout are cleared in between.
            EventBusHander.getInstance().handMessageEvent("connect_ws", "");
            LoadmediumDialog(false, "", 0);
            if (mHandler != null) {
                mHandler.removeMessages(AD_LOGIN_TIME_OUT);
            }
            EventBusHander.getInstance().handMessageEvent("login_server_activity_finish", "");
            // Fingerprint login is switched off when the stored AD account differs from the one
            // typed, for example a stored account A against a typed account B. It is also switched
            // off when the two reads of the login type disagree.
            if (!oldAccout.equals(account) ||
                    oldLoginType != LoginSpUtil.getInstance().getLoginType()) {
                LoginSpUtil.getInstance().setOpenFingerLoginState(false);
            }
            Intent intent;
            // Tablets open PadMainActivity and phones open MainActivity. This activity then
            // finishes, so pressing back does not return to the form.
            if (com.fenratia.galmevel.base.util.CommonUtils.isPad()) {
                intent = new Intent(ADLoginActivity.this, PadMainActivity.class);
            } else {
                intent = new Intent(ADLoginActivity.this, MainActivity.class);
            }
            startActivity(intent);
            finish();
            // Runs after finish and uses the login service, which onDestroy later sets to null.
            LoginCommonUtil.startUrlMeeting(isrLoginBusinessService);
        }

        @Override
        public void onRouterCallBackError(RouterError routerError) {
            log.E("ADLoginActivity.........AD域登录失败..." + GsonUtil.gsonString(routerError));
            // disconnect_ws is posted before the UI work, mirroring connect_ws on success.
            EventBusHander.getInstance().handMessageEvent("disconnect_ws", "");
            // The error arrives off the main thread; the dialog and the toast go to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LoadmediumDialog(false, "", 0);
                    if (mHandler != null) {
                        mHandler.removeMessages(AD_LOGIN_TIME_OUT);
                    }
                    // onDestroy may have cleared the service, so it is fetched again before
                    // AppUtil maps and shows the error.
                    if (isrErrorCodeService == null) {
                        isrErrorCodeService = ModuleUtil.getInstance().getISRErrorCodeService(ADLoginActivity.this);
                    }
                    AppUtil.onError(ADLoginActivity.this, routerError.getErrorCode(), routerError.getPrefix(), isrErrorCodeService);
                }
            });
        }
    };

    /***
     * 指纹登录
     */
    private void checkFingerLogin() {
        // No fingerprint prompt appears without the login service, or when isFingerLogin reports
        // false.
        if (isrLoginBusinessService == null) {
            return;
        }
        if (isrLoginBusinessService.isFingerLogin(this)) {
            mManager.authenticate(new RouterCallBack() {
                @Override
                public void onRouterCallBackResult(Context context, int resultCode, Object... objects) {
                    log.E("LoginActivity.....onFingerSucceeded......");
                    // A successful scan refills all three fields from stored values and runs the
                    // normal doADLogin path, so its empty-field and agreement checks still apply.
                    LoginSpUtil.getInstance().setOpenFingerLoginState(true);
                    String domain = LoginSpUtil.getInstance().getLoginADDomain();
                    domainET.setText(domain);
                    String account = LoginSpUtil.getInstance().getLoginADAccount();
                    accountET.setText(account);
                    String passWord = LoginSpUtil.getInstance().getLoginPassword();
                    passwordET.setText(passWord);
                    passwordET.requestFocus();
                    doADLogin();
                }

                @Override
                public void onRouterCallBackError(RouterError routerError) {
                }
            });
        }
    }

}
