/*
 * Runs the login screen: it checks the typed account, password and (for login type 4) verification
 * code, starts a login request, and on success opens the main screen and finishes. doLogin starts
 * LoginCommonUtil.startLogin with the shared callBack and posts an 11-second timeout, so the reply
 * and the timeout race to end the attempt: hideLoading on success, showError on failure or
 * timeout. UI updates from EventBus events, VPN actions and error toasts are posted as message
 * codes to one weak-reference Handler whose callback dispatches them. The login configuration is
 * fetched in onCreate and onResume; its result shows or hides the register, forget-password and AD
 * buttons and stores the login type in LoginSpUtil, which later decides the layout, the enable
 * rules and the login path. AppConfigure's server and config flags switch between the form, a
 * retry panel and a loading panel.
 */
package org.fenratia.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.log.SRLog;

import org.sr.galmevel.util.ToastCommom;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.fenratia.gbz.AppApplication;
import org.fenratia.gbz.AppConfigure;
import org.fenratia.gbz.R;
import org.fenratia.gbz.address.PadSettingServerDialog;
import org.fenratia.gbz.address.SettingServerActivity;
import org.fenratia.gbz.util.ToastUtil;
import org.fenratia.huijian.common.contant.SRConfigure;
import org.fenratia.huijian.common.utils.CheckVersionUtil;
import org.fenratia.huijian.common.utils.InputDigitsFilterUtil;
import org.fenratia.huijian.common.utils.PwdConfigRulesUtil;
import org.fenratia.huijian.common.utils.SRToolsUtil;
import org.fenratia.huijian.common.widget.text.MyClearEditText;
import org.fenratia.huijian.hd.basemodule.base.SRBaseActivity;
import org.fenratia.huijian.hd.basemodule.callback.RouterCallBack;
import org.fenratia.huijian.hd.basemodule.callback.RouterError;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.dialog.MyLoadingDialog;
import org.fenratia.huijian.hd.basemodule.entry.SpinnerEntry;
import org.fenratia.huijian.hd.basemodule.entry.srregister.PwdCheckInfo;
import org.fenratia.huijian.hd.basemodule.event.MessageEvent;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.contant.ServerBusinessConfigure;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.util.ServerSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srimbusiness.service.ISRIMBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.service.ISRLoginBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.util.LoginSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srregisterbusiness.service.ISRRegisterBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srerrorcode.service.ISRErrorCodeService;
import org.fenratia.huijian.hd.basemodule.modules.srversionUpdate.contant.VersionConfigure;
import org.fenratia.huijian.hd.basemodule.modules.srversionUpdate.service.IVersionUpdateService;
import org.fenratia.huijian.hd.basemodule.util.AppViewUtil;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.ModuleUtil;
import org.fenratia.huijian.hd.basemodule.util.PassSdkUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.SRBusinessUtils;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.huijian.hd.basemodule.util.WeakRefHandler;
import org.fenratia.huijian.hd.basemodule.util.language.MultiLanguageUtil;
import org.fenratia.huijian.mobile.activity.AppIntroduceActivity;
import org.fenratia.huijian.mobile.activity.MainActivity;
import org.fenratia.huijian.pad.activity.PadMainActivity;
import org.fenratia.login.util.CountDownTimerUtils;
import org.fenratia.login.vpn.VpnSetActivity;
import org.fenratia.login.vpn.VpnSetUtil;
import org.fenratia.pub.PubLogUtil;
import org.fenratia.pub.PubShareUtil;
import org.fenratia.srbiometrics.finger.BiometricPromptManager;
import org.fenratia.uninstall.util.UnInstallUtil;

/**
 * 登录
 */
public class LoginNewActivity extends SRBaseActivity implements View.OnClickListener,
        MyClearEditText.OnEditTextClickListener {
    /**
     * Built once in the static block with the level from BaseAppConfigure.LOG_LEVE; every instance
     * shares it.
     */
    private static final SRLog log;
    private static final String TAG = "org.fenratia.login.LoginNewActivity";
    /**
     * The code that switches these panels (updateServerEnable and the refresh callbacks) makes
     * exactly one of them VISIBLE: loading_layout while a refresh runs, flushed_layout for the
     * retry panel, middle_layout for the login form.
     */
    private LinearLayout loading_layout, flushed_layout, middle_layout;
    private ImageView btn_tip, refresh_icon;
    private ImageView refresh_anim_img;
    private TextView server_version, refresh_txt, please_set_server, sr_btn_out_vpn, try_refresh_txt;
    /**
     * hj_btn_code is shown only when the saved login type is 4 (see updateLoginTypeLayout), and
     * only then does its text count towards enabling login or get sent as the random code.
     */
    private MyClearEditText hj_btn_account, hj_btn_pwd, hj_btn_code;
    private Button hj_btn_login, btn_refresh;
    ISRLoginBusinessService isrLoginBusinessService;
    ISRIMBusinessService isrimBusinessService;
    ISRErrorCodeService isrErrorCodeService;
    IVersionUpdateService iVersionUpdateService;
    /**
     * Message codes that mCallback dispatches; LOGIN_TIME_OUT (100) is declared further down as a
     * static constant and handled by the same switch.
     */
    private final int LOGIN_VPN_TIMEOUT = 101;
    private final int UPDATE_VPN_VIEW = 103;
    private final int CHECK_VPN_STATUS = 104;
    private final int NO_SERVER_SET = 105;
    private final int SHOW_ERROR_MESSAGE = 106;
    private final int START_BROWSER_APP = 107;
    private final int UPDATE_SETUP_ICON = 108;
    /**
     * isVpnLogin is reloaded from LoginSpUtil in updateVpnState and decides whether a tap on the
     * VPN layout logs out or opens VpnSetActivity; isCheckVersion and isFingerDialog come from the
     * launch intent, and isFingerDialog defaults to true when the extra or the intent is absent.
     */
    private boolean isVpnLogin = false, isCheckVersion = false, isFingerDialog = true;
    private MyLoadingDialog loadingDialog;
    private ImageView hj_btn_setup;
    private ImageButton setting_vpn_btn;
    private LinearLayout vpn_set_layout, about_app_layout;
    private LinearLayout ad_layout;
    private TextView tv_immediately_registered;
    /**
     * Mirrors the last value passed to updateADLoginBtn, which starts as false from findView and
     * is then set from the login configuration.
     */
    private boolean isSupportADLogin = false;
    private ImageView check_protocol;
    /**
     * Only created on tablets by the setup button; onActivityResult writes picked addresses into
     * it, and closeServerDialog dismisses and clears it.
     */
    private PadSettingServerDialog serverDialog;
    /**
     * Once showError or hideLoading has ended the attempt, this is true and a late LOGIN_TIME_OUT
     * shows nothing. doLogin sets it back to false before each request.
     */
    private boolean isRemoveTimeout = false;
    /**
     * Taken from the "outLogin" extra. While true, onResume skips its own configuration fetch, and
     * the first configuration result keeps the stored login type instead of overwriting it, then
     * clears this flag.
     */
    private boolean isOutLogin = false;
    private CheckBox hj_btn_auto;
    private static final int LOGIN_TIME_OUT = 100;
    /**
     * Every message posted to mHandler is handled here; the callback returns true for every code,
     * unknown ones included, so no message falls through to other handling.
     */
    private Handler.Callback mCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {
                case LOGIN_TIME_OUT:
                    if (!isRemoveTimeout) {
                        // showError replaces the message with sr_login_fail whenever eType is 2,
                        // so a timeout toast shows that generic text rather than the time-out
                        // string passed here.
                        showError(2, getResources().getString(R.string.sr_login_time_out));
                    }
                    break;
                case LOGIN_VPN_TIMEOUT:
                    // Fires ten seconds after a VPN logout starts and only closes the loading
                    // dialog opened for it; updateVpnState closes the same dialog when a status
                    // arrives first.
                    LoadmediumDialog(false, "", 0);
                    break;
                case UPDATE_VPN_VIEW:
                    // updateVpnView ignores its argument and always hides the VPN layout, so a
                    // "vpn_exist_status" event ends with that layout hidden.
                    updateVpnView(BaseConfiguration.isVpnModule);
                    break;
                case CHECK_VPN_STATUS:
                    updateVpnState();
                    break;
                case NO_SERVER_SET:
                    updateSetServer(ServerBusinessConfigure.isSetServer);
                    break;
                case SHOW_ERROR_MESSAGE:
                    // msg.obj is the String built by showError, so toasts raised by a login
                    // failure are shown from the handler's queue rather than inside the failing
                    // callback.
                    ToastUtil.getInstance().showCenterText(LoginNewActivity.this, (String) msg.obj);
                    break;
                case START_BROWSER_APP:
                    // msg.obj is the "login_out" event message, posted only when it contains
                    // "http".
                    String url = (String) msg.obj;
                    SRToolsUtil.getInstance().startApp(LoginNewActivity.this, url);
                    break;
                case UPDATE_SETUP_ICON:
                    updateServerEnable();
                    break;
            }
            return true;
        }
    };
    /**
     * Posts go through a WeakRefHandler around mCallback; onDestroy removes every pending message,
     * which also cancels a login timeout still waiting.
     */
    private Handler mHandler = new WeakRefHandler(mCallback);
    /**
     * Created in onCreate with from(this, 0), reset on every onResume, and released and set to
     * null in onDestroy.
     */
    private BiometricPromptManager mManager;

    static {
        log = new SRLog(LoginNewActivity.class.getName(), BaseAppConfigure.LOG_LEVE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The call order matters: views must be bound by findView before updateServerEnable and
        // setCurrentCheckBoxAuto touch them, and getLoginSystemConfig(true) runs last because its
        // result may start AD login or a fingerprint prompt that expects the screen to be set up.
        super.onCreate(savedInstanceState);
        log.E("LoginNewActivity...........onCreate()...WelcomeActivity");

        // Registered before any other setup and unregistered in onDestroy only if still
        // registered.
        EventBus.getDefault().register(this);
        // The same tablet test picks the layout again in onConfigurationChanged, so both layouts
        // must define every view id findView looks up.
        if (isPad()) {
            setContentView(R.layout.sr_hj_login_new_layout_pad);
        } else {
            setContentView(R.layout.sr_hj_login_new_layout);
        }
        isrErrorCodeService = ModuleUtil.getInstance().getISRErrorCodeService(this);
        isrLoginBusinessService = ModuleUtil.getInstance().getSrLoginBusinessService(this);
        iVersionUpdateService = ModuleUtil.getInstance().getVersionUpdateService(this);
        isrimBusinessService = ModuleUtil.getInstance().getSrIMBusinessService(this);

        // Fingerprint prompt manager; checkFingerLogin uses it only when the login service reports
        // that fingerprint login is on.
        mManager = BiometricPromptManager.from(this, 0);

        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras default to false, false and true; a null intent leaves the two
            // booleans false and forces isFingerDialog to true.
            isOutLogin = intent.getBooleanExtra("outLogin", false);
            isCheckVersion = intent.getBooleanExtra("checkVersion", false);
            isFingerDialog = intent.getBooleanExtra("isFingerDialog", true);
        } else {
            isFingerDialog = true;
        }
        log.E("LoginNewActivity::onCreate........isFingerDialog :" + isFingerDialog + "  isOutLogin:" +
                isOutLogin + "  isCheckVersion:" + isCheckVersion);
        findView();
        updateServerEnable();
        setCurrentCheckBoxAuto();
        // The string "false" parses to isShow false in getCheckVersionUpdate, so this check runs
        // with isShow false.
        if (isCheckVersion) {
            getCheckVersionUpdate("false");
        }
        //重新获取登录的配置，如：是否支持注册
        getLoginSystemConfig(true);
    }

    /**
     * True only when CommonUtils.isPad() is true and PlatFormTypeUtil.isPadNanOpi() is false;
     * other branches in this class (setup button, post-login screen, text sizes) test
     * CommonUtils.isPad() alone, so on a device where isPadNanOpi() is true they still take the
     * tablet path while the phone layout is used.
     */
    private boolean isPad() {
        log.E("LoginNewActivity..........isPad:" + CommonUtils.isPad() + " " + !PlatFormTypeUtil.isPadNanOpi() + " " + this.getResources().getConfiguration().orientation);
        boolean isPad = false;
        // 当前判定pad
        if (CommonUtils.isPad() && !PlatFormTypeUtil.isPadNanOpi()) {
            isPad = true;
        }
        return isPad;
    }

    /**
     * The isVpnModule argument is not read; the layout is hidden in every case.
     */
    private void updateVpnView(boolean isVpnModule) {
        vpn_set_layout.setVisibility(View.GONE);
    }


    /**
     * Closes any loading dialog, shows the VPN row and takes the saved VPN status: logged in shows
     * a red logout label and hides the settings button, otherwise the settings button and a blue
     * set-up label are shown.
     */
    private void updateVpnState() {
        LoadmediumDialog(false, "", 0);
        vpn_set_layout.setVisibility(View.VISIBLE);
        isVpnLogin = LoginSpUtil.getInstance().getVPN_Status();
        if (isVpnLogin) {
            setting_vpn_btn.setVisibility(View.GONE);
            sr_btn_out_vpn.setText(getResources().getString(R.string.sr_vpn_loginout));
            sr_btn_out_vpn.setTextColor(getResources().getColor(R.color.app_color_e50c0c));
        } else {
            setting_vpn_btn.setVisibility(View.VISIBLE);
            sr_btn_out_vpn.setText(getResources().getString(R.string.sr_vpn_set));
            sr_btn_out_vpn.setTextColor(getResources().getColor(R.color.app_color_28b4d7));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        log.E("LoginNewActivity.......onStart()....WelcomeActivity");
    }

    @Override
    protected void onResume() {
        super.onResume();
        log.E("LoginNewActivity....WelcomeActivity...onResume()....isOutLogin:" + isOutLogin + "  isCheckVersion:" + isCheckVersion);
        // The authentication state is reset each time the screen comes back, so a prompt ended
        // while in the background does not carry over.
        if (mManager != null) {
            mManager.resetAuthenticate();
        }
        // Login enablement is recomputed here because the version service can disable login while
        // another screen is in front.
        setChangeBtnBg();
        if (isOutLogin) {
            log.E("LoginNewActivity......onResume()....已经在onCreate中获取过了，不用再次获取....");
        } else {
            // Passing false refreshes buttons and the login type layout but never calls
            // updateLoginType, so a resume does not reopen AD login or the fingerprint prompt.
            getLoginSystemConfig(false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        log.E("LoginNewActivity..........onPause()..isFinishing:" + isFinishing());
    }

    @Override
    public void onStop() {
        super.onStop();
        log.E("LoginNewActivity..........onStop()..isFinishing:" + isFinishing());
    }

    /**
     * Prefills the account field with the saved login account only for login types 0 and 4; for
     * any other type (for example AD type 1) the field keeps whatever it holds.
     */
    private void setCurrentCheckBoxAuto() {
        int loginType = LoginSpUtil.getInstance().getLoginType();
        PubLogUtil.writeToFile(TAG, "LoginNewActivity......setCurrentCheckBoxAuto........loginType:" + loginType);
        if (loginType == 0 || loginType == 4) {
            String inputAccount = LoginSpUtil.getInstance().getLoginAccount();
            PubLogUtil.writeToFile(TAG, "LoginNewActivity.....setCurrentCheckBoxAuto.........inputAccount:" + inputAccount + "  account:" + LoginSpUtil.getInstance().getAccount());
            hj_btn_account.setText(inputAccount);
        }
    }

    /**
     * Unchecked shows sr_login_new_checkbox_style, checked shows login_selcect_icon; returns early
     * when the layout has no check_protocol view.
     */
    private void setCheckBtnBg(boolean isChecked) {
        if (check_protocol == null) {
            return;
        }
        if (!isChecked) {
            check_protocol.setImageResource(R.drawable.sr_login_new_checkbox_style);
        } else {
            check_protocol.setImageResource(R.drawable.login_selcect_icon);
        }
    }

    /**
     * Both enabled state and appearance of the login button follow isEable; it is called after
     * each text change and on every resume.
     */
    private void setChangeBtnBg() {
        hj_btn_login.setEnabled(isEable());
    }

    /**
     * Returns false, and shows server_version, when the version service disables login. Otherwise
     * it requires non-empty account and password, and for login type 4 a non-empty code as well.
     * Example: type 4 with account "a", password "b" and an empty code gives false; the same input
     * under type 0 gives true.
     */
    private boolean isEable() {
        if (iVersionUpdateService != null && iVersionUpdateService.disEnabledLogin()) {
            // Side effect: the server_version warning becomes visible whenever login is blocked by
            // the version service.
            updateSetRedServer(true);
            return false;
        }
        if (hj_btn_account != null && hj_btn_account.getText() != null && !TextUtils.isEmpty(hj_btn_account.getText().toString())) {
            if (hj_btn_pwd != null && hj_btn_pwd.getText() != null && !TextUtils.isEmpty(hj_btn_pwd.getText().toString())) {
                if (LoginSpUtil.getInstance().getLoginType() == 4) {
                    if (hj_btn_code != null && hj_btn_code.getText() != null && !TextUtils.isEmpty(hj_btn_code.getText().toString())) {
                        return true;
                    }
                } else {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        try {
            if (view.getId() == R.id.hj_btn_login) {
                // Repeated taps within SRBusinessUtils' click window are logged and dropped, so
                // one burst of taps sends one request.
                if (!SRBusinessUtils.isMoreClick()) {
                    if (isFinishing()) {
                        log.E("LoginNewActivity........点击登录,当前页已经被finish了.........");
                        return;
                    }
                    // The login type is read from preferences at tap time, so it reflects the
                    // latest stored configuration rather than anything on screen.
                    int loginType = LoginSpUtil.getInstance().getLoginType();
                    log.E("LoginNewActivity........点击登录.........loginType:" + loginType);
                    doLogin(loginType);
                } else {
                    log.E("LoginNewActivity........登录.........连续多次点击了...");
                }
            } else if (view.getId() == R.id.hj_btn_setup) {
                // Any earlier dialog is dismissed first so serverDialog always refers to the one
                // on screen, which onActivityResult fills in.
                if (CommonUtils.isPad()) {
                    closeServerDialog();
                    serverDialog = new PadSettingServerDialog(this, R.style.app_custom_dialog);
                    serverDialog.show();
                } else {
                    startActivity(new Intent(this, SettingServerActivity.class));
                }
            } else if (view.getId() == R.id.vpn_set_layout) {
                // Starts a VPN logout with a loading dialog and a ten-second LOGIN_VPN_TIMEOUT
                // that closes the dialog if no status update has closed it sooner.
                if (isVpnLogin) {
                    LoadmediumDialog(true, getResources().getString(R.string.sr_logout_vpn), R.drawable.sr_new_loading_anim);
                    if (mHandler != null) {
                        mHandler.sendEmptyMessageDelayed(LOGIN_VPN_TIMEOUT, 10 * 1000);
                    }
                    VpnSetUtil.getInstance(this, getApplication(), isrLoginBusinessService).vpnLogout();
                } else {
                    // vpn_mode 2 is passed to VpnSetActivity; the activity is started with
                    // FLAG_ACTIVITY_NEW_TASK.
                    Intent intent = new Intent(this, VpnSetActivity.class);
                    intent.putExtra("vpn_mode", 2);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            } else if (view.getId() == R.id.check_protocol) {
                // Flips the stored agreement state and its icon together; doLogin reads this
                // stored state, not the icon.
                if (LoginSpUtil.getInstance().getCheckState()) {
                    setCheckBtnBg(false);
                    LoginSpUtil.getInstance().setCheckState(false);
                } else {
                    setCheckBtnBg(true);
                    LoginSpUtil.getInstance().setCheckState(true);
                }
            } else if (view.getId() == R.id.m_user_agreement) {
                // AppIntroduceActivity gets 0 for the user agreement and 1 for the privacy policy.
                AppIntroduceActivity.start(this, 0);
            } else if (view.getId() == R.id.m_privacy_policy) {
                AppIntroduceActivity.start(this, 1);
            } else if (view.getId() == R.id.tv_immediately_registered) {
                //URL还没同步下来，不能注册
                if (StringUtil.isEmptyOrNull(ServerSpUtil.getInstance().getSharePreferDoMain())) {
                    ToastUtil.getInstance().showCenterText(this, getResources().getString(R.string.app_unable_register));
                    return;
                }
                // Reached only with a stored server domain; the register screen receives the
                // ordinal of eOperationType_register.
                Intent intent = new Intent(this, RegisterPwdBackActivity.class);
                intent.putExtra("eOperationType", AppConfigure.eOperationType.eOperationType_register.ordinal());
                startActivity(intent);
            } else if (view.getId() == R.id.btnAD) {
                Intent intent = new Intent(LoginNewActivity.this, ADLoginActivity.class);
                intent.putExtra("isFingerDialog", isFingerDialog);
                startActivity(intent);
            } else if (view.getId() == R.id.contact_us_txt) {
                LoginCommonUtil.setContactUsUrl(this);
            } else if (view.getId() == R.id.btn_refresh) {
                // Hides the form and retry panels and shows the loading panel with an animation,
                // whose caption depends on whether the last config request failed.
                middle_layout.setVisibility(View.GONE);
                flushed_layout.setVisibility(View.GONE);
                loading_layout.setVisibility(View.VISIBLE);

                try_refresh_txt.setText(AppConfigure.isConfigDisEnable ? getResources().getString(R.string.app_loading_get) :
                        getResources().getString(R.string.app_loading_retry));
                refresh_anim_img.setBackgroundResource(R.drawable.refresh_loading_anim);
                CommonUtils.startLoadImage(refresh_anim_img);
                // The version callbacks switch panels through runOnUiThread: success shows the
                // form, error shows the retry panel, and both stop the animation.
                AppApplication.getInstance().getCurrentVersion(new GetVersionCallBack() {
                    @Override
                    public void onGetVersion() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                middle_layout.setVisibility(View.VISIBLE);
                                flushed_layout.setVisibility(View.GONE);
                                loading_layout.setVisibility(View.GONE);
                                CommonUtils.stopLoadImage(refresh_anim_img);
                            }
                        });
                    }

                    @Override
                    public void onGetVersionError(RouterError error) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                middle_layout.setVisibility(View.GONE);
                                flushed_layout.setVisibility(View.VISIBLE);
                                loading_layout.setVisibility(View.GONE);
                                CommonUtils.stopLoadImage(refresh_anim_img);
                            }
                        });
                    }
                });
            }
        } catch (Exception e) {
            // Any exception in a click branch is printed and swallowed, so one failing branch does
            // not crash the screen.
            e.printStackTrace();
        }
    }

    /**
     * Runs one login attempt; the button is disabled and the loading dialog opened before the
     * request, and the attempt ends only through hideLoading, showError or the timeout message.
     */
    private void doLogin(int loginType) {
        try {
            String account = hj_btn_account.getText().toString();
            String password = hj_btn_pwd.getText().toString();
            String oldLoginAccount = LoginSpUtil.getInstance().getLoginAccount();
            int oldLoginType = LoginSpUtil.getInstance().getLoginType();
            log.E("LoginNewActivity::doLogin........旧的登录ad账户：" + oldLoginAccount + ".....旧的登录方式：" + oldLoginType);
            // Empty account or password returns before anything is disabled, so the button stays
            // usable.
            if (StringUtil.isEmptyOrNull(account) || StringUtil.isEmptyOrNull(password)) {
                return;
            }

            // Looked up again by id into a local that hides the field of the same name; the
            // agreement is required only while that layout is visible, and updateServerEnable
            // hides it on the retry panels.
            View about_app_layout = findViewById(R.id.about_app_layout);
            if (about_app_layout != null && about_app_layout.getVisibility() == View.VISIBLE) {
                if (!LoginSpUtil.getInstance().getCheckState()) {
                    ToastUtil.getInstance().showCenterText(this, getResources().getString(R.string.app_select_agreement));
                    return;
                }
            }
            setLoginBtnClickable(false);
            LoadmediumDialog(true, getResources().getString(R.string.sr_login_loading), R.drawable.sr_loading_anim);
            String ad_domain = "";
            // Only login type 1 sends the stored AD domain; every other type sends an empty
            // string.
            if (loginType == 1) {
                ad_domain = LoginSpUtil.getInstance().getLoginADDomain();

            }
            // The code field's trimmed text when it is visible, otherwise an empty string.
            String randomCode = getRandomCode();
            log.E("LoginNewActivity::doLogin.........登录......account:" + account +
                    "  loginType:" + loginType + "  ad_domian:" + ad_domain);
            // The flag is cleared before the request is sent. If the callback ends the attempt
            // before the timeout below is posted, removeMessages finds nothing to remove, but the
            // flag is already true and the late timeout is ignored.
            isRemoveTimeout = false;
            LoginCommonUtil.startLogin(isrimBusinessService, loginType, ad_domain, account, password, randomCode, callBack);
            if (mHandler != null) {
                // Posted after the request starts: 11000 ms without a result makes mCallback call
                // showError with eType 2.
                mHandler.sendEmptyMessageDelayed(LOGIN_TIME_OUT, 11000);
            }
        } catch (Exception e) {
            // An exception while starting re-enables the button so the user can retry.
            setLoginBtnClickable(true);
            e.printStackTrace();
        }
    }

    /**
     * Success path: closes the dialog, cancels the pending timeout and marks the attempt ended,
     * opens PadMainActivity or MainActivity depending on CommonUtils.isPad(), finishes this screen
     * and then starts any URL meeting through the login service.
     */
    public void hideLoading() {
        try {
            LoadmediumDialog(false, "", 0);
            mHandler.removeMessages(LOGIN_TIME_OUT);
            isRemoveTimeout = true;
            if (CommonUtils.isPad()) {
                startActivity(new Intent(this, PadMainActivity.class));
            } else {
                startActivity(new Intent(this, MainActivity.class));
            }
            setLoginBtnClickable(true);
            log.E("LoginNewActivity.........登录成功后跳转...");
            finish();
            LoginCommonUtil.startUrlMeeting(isrLoginBusinessService);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends a failed attempt: closes the dialog, re-enables login, cancels the timeout and marks
     * the attempt ended. The text is chosen in order: the given msg, then getErrMsg(eType), then
     * the error code service, and finally sr_login_fail when eType is 2 or nothing was found.
     */
    public void showError(int eType, String msg) {
        LoadmediumDialog(false, "", 0);
        setLoginBtnClickable(true);
        if (mHandler != null) {
            mHandler.removeMessages(LOGIN_TIME_OUT);
        }
        isRemoveTimeout = true;
        // Example: eType equal to PWD_ERROR's code with an empty msg picks sr_login_pwd_error here
        // and skips the service lookup.
        if (StringUtil.isEmptyOrNull(msg)) {
            msg = getErrMsg(eType);
        }
        if (StringUtil.isEmptyOrNull(msg)) {
            if (isrErrorCodeService != null) {
                msg = isrErrorCodeService.getErrorCodeMsg(LoginNewActivity.this, true, eType, 0);
            }
        }
        // eType 2 always ends with sr_login_fail, even when a message was passed in or found
        // above.
        if (eType == 2 || StringUtil.isEmptyOrNull(msg)) {
            msg = getResources().getString(R.string.sr_login_fail);
        }
        log.E("LoginNewActivity....showError...msg:" + msg + " eType:" + eType + " isrErrorCodeService： " + isrErrorCodeService);
        if (mHandler != null) {
            // The toast is queued through the handler and shown later by mCallback.
            mHandler.sendMessage(mHandler.obtainMessage(SHOW_ERROR_MESSAGE, msg));
        }
    }

    /**
     * Maps known login codes to string resources, testing the SRErrorCode enum values first and
     * then raw codes. Two user-not-exist codes share one message.
     */
    private String getErrMsg(int eType) {
        if (eType == SRErrorCode.LoginCode.LOGIN_TIME_OUT.getCode()) {
            return getResources().getString(R.string.sr_login_time_out);
        } else if (eType == SRErrorCode.LoginCode.SERVER_ERROR.getCode()) {
            return getResources().getString(R.string.sr_login_server_error);
        } else if (eType == SRErrorCode.LoginCode.invalid_TOKEN.getCode()) {
            return getResources().getString(R.string.sr_login_invalid_token);
        } else if (eType == SRErrorCode.LoginCode.PWD_ERROR.getCode()) {
            return getResources().getString(R.string.sr_login_pwd_error);
        } else if (eType == SRErrorCode.LoginCode.Account_freeze.getCode()) {
            return getResources().getString(R.string.sr_login_account_freeze);
        } else if (eType == SRErrorCode.LoginCode.USER_Identification_is_null.getCode()) {
            return getResources().getString(R.string.sr_login_identification_is_null);
        } else if (eType == SRErrorCode.LoginCode.USER_does_not_exist.getCode() ||
                eType == SRErrorCode.LoginCode.uesr_not_exist.getCode()) {
            return getResources().getString(R.string.sr_login_user_not_exist);
        } else if (eType == SRErrorCode.LoginCode.SERVER_FIELD_ERROR.getCode()) {
            return getResources().getString(R.string.sr_server_field_error);
        } else if (eType == 2) {
            // Raw codes 2, 100 and 3 give the generic failure text and 102 gives the server field
            // error text.
            return getResources().getString(R.string.sr_login_fail);
        } else if (eType == 100) {
            return getResources().getString(R.string.sr_login_fail);
        } else if (eType == 102) {
            return getResources().getString(R.string.sr_server_field_error);
        } else if (eType == 3) {
            return getResources().getString(R.string.sr_login_fail);
        }
        // An unknown code returns "", which sends showError on to the error code service.
        return "";
    }

    /**
     * Back finishes this screen and calls release(false) on the application, then still passes the
     * key to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            //退出
            finish();
            AppApplication.getInstance().release(false);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Permission results go to the version update service first, which handles the write
     * permission needed for downloads.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (iVersionUpdateService != null) {
            iVersionUpdateService.onVersionWritePermission(this, requestCode, permissions, grantResults);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        log.E("安装申请权限。。。。。REQUEST_INSTALL_PACKAGES...requestCode:" + requestCode + " resultCode:" + resultCode);
        // A granted install request starts the pending download; the two wheel pickers return the
        // same ordinal as request and result code, which is how their replies are told apart.
        if (resultCode == Activity.RESULT_OK && requestCode == VersionConfigure.permission.requestCode) {
            if (iVersionUpdateService != null) {
                iVersionUpdateService.doDownloadVersion();
            }
        } else if (requestCode == SRConfigure.wheel.BOTTOM_LOCAL_ADDRS.ordinal()
                && resultCode == SRConfigure.wheel.BOTTOM_LOCAL_ADDRS.ordinal()) {
            // The picked SpinnerEntry comes back in the "result" extra and its title fills the
            // tablet server dialog only while that dialog exists.
            SpinnerEntry entry = (SpinnerEntry) data.getSerializableExtra("result");
            if (serverDialog != null) {
                if (entry != null)
                    serverDialog.setLocalAddrs(entry.getTitle());
            }
        } else if (requestCode == SRConfigure.wheel.BOTTOM_PROXY_ADDRS.ordinal()
                && resultCode == SRConfigure.wheel.BOTTOM_PROXY_ADDRS.ordinal()) {
            SpinnerEntry entry = (SpinnerEntry) data.getSerializableExtra("result");
            if (serverDialog != null) {
                if (entry != null)
                    serverDialog.setProxyAddrs(entry.getTitle());
            }
        }
    }

    /**
     * Binds every view and listener and sets the initial state; it runs after each setContentView
     * (onCreate and onConfigurationChanged), so all view fields point into the current layout.
     */
    private void findView() {
        loading_layout = (LinearLayout) findViewById(R.id.loading_layout);
        flushed_layout = (LinearLayout) findViewById(R.id.flushed_layout);
        middle_layout = (LinearLayout) findViewById(R.id.middle_layout);
        btn_refresh = (Button) findViewById(R.id.btn_refresh);
        btn_refresh.setOnClickListener(this);
        refresh_icon = (ImageView) findViewById(R.id.refresh_icon);
        refresh_anim_img = (ImageView) findViewById(R.id.refresh_anim_img);
        refresh_txt = (TextView) findViewById(R.id.refresh_txt);
        try_refresh_txt = (TextView) findViewById(R.id.try_refresh_txt);
        TextView tv_hello = (TextView) findViewById(R.id.tv_hello);
        TextView tv_welcome = (TextView) findViewById(R.id.tv_welcome);
        // The welcome line joins three strings, with the app name taken from another module's
        // resources.
        String welcomeText = getResources().getString(R.string.welcome_use_app)
                + getResources().getString(R.string.app_space)
                + getResources().getString(com.sr.hj.rtc.R.string.appName);
        tv_welcome.setText(welcomeText);
        // Text size 24 on phones and 30 on tablets.
        if (!CommonUtils.isPad()) {
            tv_hello.setTextSize(24);
            tv_welcome.setTextSize(24);
        } else {
            tv_hello.setTextSize(30);
            tv_welcome.setTextSize(30);
        }

        TextView copyright_txt = (TextView) findViewById(R.id.company_txt);
        copyright_txt.setText(BaseConfiguration.Resource.company);


        please_set_server = (TextView) findViewById(R.id.please_set_server);
        server_version = (TextView) findViewById(R.id.server_version);
        // Stays hidden until updateSetRedServer(true) reports that login is disabled.
        server_version.setVisibility(View.INVISIBLE);
        hj_btn_setup = (ImageView) findViewById(R.id.hj_btn_setup);
        btn_tip = (ImageView) findViewById(R.id.btn_tip);
        hj_btn_account = (MyClearEditText) findViewById(R.id.hj_btn_account);
        hj_btn_account.setIsAccount(true);
        hj_btn_account.setEditTextHint(getResources().getString(R.string.sr_login_input_account));
        hj_btn_pwd = (MyClearEditText) findViewById(R.id.hj_btn_pwd);
        hj_btn_pwd.setVerifyCodeText(getResources().getString(R.string.app_forget_pwd), View.VISIBLE);
        hj_btn_pwd.setLoginPassword(true);
        hj_btn_pwd.setPasswordStyle();

        hj_btn_code = (MyClearEditText) findViewById(R.id.hj_btn_code);
        hj_btn_code.setVerifyCodeText(getResources().getString(R.string.app_send_code), View.VISIBLE);
        hj_btn_auto = (CheckBox) findViewById(R.id.hj_btn_auto);

        hj_btn_login = (Button) findViewById(R.id.hj_btn_login);
        // The setup button starts invisible but already has its click listener.
        hj_btn_setup.setVisibility(View.INVISIBLE);
        hj_btn_setup.setOnClickListener(this);
        hj_btn_login.setOnClickListener(this);
        // The account field is limited through InputDigitsFilterUtil with 50 as its argument.
        InputFilter[] filters = {new InputDigitsFilterUtil(50)};
        hj_btn_account.setFilters(filters);
        hj_btn_account.setOnEditTextClickListener(this);
        hj_btn_pwd.setOnEditTextClickListener(this);
        hj_btn_code.setOnEditTextClickListener(this);
        hj_btn_code.setFormatEditText(50, 2);
        TextView contact_us_txt = (TextView) findViewById(R.id.contact_us_txt);
        TextView split_line = (TextView) findViewById(R.id.split_line);
        TextView version_txt = (TextView) findViewById(R.id.version_txt);
        contact_us_txt.setOnClickListener(this);
        LoginCommonUtil.isContactUs(contact_us_txt, split_line);
        LoginCommonUtil.setLoginVersion(version_txt);

        vpn_set_layout = (LinearLayout) findViewById(R.id.vpn_set_layout);
        setting_vpn_btn = (ImageButton) findViewById(R.id.setting_vpn_btn);
        sr_btn_out_vpn = (TextView) findViewById(R.id.sr_btn_out_vpn);
        vpn_set_layout.setOnClickListener(this);
        updateVpnView(BaseConfiguration.isVpnModule);
        String doMain = ServerSpUtil.getInstance().getLocalDomain();
        log.E("LoginNewActivity......服务器设置提示.......doMain:" + doMain);
        // The set-server hint is updated only when no local domain is stored; otherwise it keeps
        // its layout default.
        if (StringUtil.isEmptyOrNull(doMain)) {
            updateSetServer(ServerBusinessConfigure.isSetServer);
        }
        about_app_layout = (LinearLayout) findViewById(R.id.about_app_layout);
        // Shown initially; doLogin checks the agreement only while this layout is visible.
        about_app_layout.setVisibility(View.VISIBLE);
        check_protocol = (ImageView) findViewById(R.id.check_protocol);
        check_protocol.setOnClickListener(this);
        setCheckBtnBg(LoginSpUtil.getInstance().getCheckState());
        findViewById(R.id.m_user_agreement).setOnClickListener(this);
        findViewById(R.id.m_privacy_policy).setOnClickListener(this);

        ad_layout = (LinearLayout) findViewById(R.id.ad_layout);
        findViewById(R.id.btnAD).setOnClickListener(this);
        tv_immediately_registered = (TextView) findViewById(R.id.tv_immediately_registered);
        tv_immediately_registered.setOnClickListener(this);
        // Until the configuration arrives, forget-password is shown and register and AD login are
        // hidden; the code field then follows the stored login type.
        updateForgetPwdBtn(true);
        updateRegisterBtn(false);
        updateADLoginBtn(false);
        updateLoginTypeLayout();
    }

    /**
     * Runs only when the login service says fingerprint login is enabled. A successful scan keeps
     * the state on, fills the saved password for login types 0 and 4, and logs in at once; a
     * failure turns the stored state off.
     */
    private void checkFingerLogin() {
        if (isrLoginBusinessService != null && isrLoginBusinessService.isFingerLogin(this)) {
            mManager.authenticate(new RouterCallBack() {
                @Override
                public void onRouterCallBackResult(Context context, int eType, Object... obj) {
                    LoginSpUtil.getInstance().setOpenFingerLoginState(true);
                    int loginType = LoginSpUtil.getInstance().getLoginType();
                    if (loginType == 0 || loginType == 4) {
                        String password = LoginSpUtil.getInstance().getLoginPassword();
                        hj_btn_pwd.setText(password);
                        // Putting the cursor after the filled password requires getLoginPassword
                        // to return a non-null string.
                        hj_btn_pwd.setSelection(password.length());
                    }
                    hj_btn_pwd.requestFocus();
                    // Uses the stored login type, so AD type 1 logs in with whatever password the
                    // field already holds.
                    doLogin(loginType);
                }

                @Override
                public void onRouterCallBackError(RouterError routerError) {
                    LoginSpUtil.getInstance().setOpenFingerLoginState(false);
                }
            });
        }
    }

    /**
     * Delivered on the main thread. Only "sr:huijian:event:message" is handled, and its endpoint
     * picks the action; a null handle or endpoint throws in the string switch and is caught below.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        if (event == null)
            return;
        try {
            String handleName = event.getHandle();
            String message = event.getMessage();
            boolean isEnabled = event.isMessageBoolean();
            switch (handleName) {
                case "sr:huijian:event:message":
                    String endpoint = event.getEndpoint();
                    log.E("LoginNewActivity........Event......endpoint:" + endpoint + " message:" + message + "  messageBoolean:" + isEnabled);

                    switch (endpoint) {
                        case "vpn_exist_status":
                            // Each case posts to mHandler instead of changing views directly,
                            // keeping all view updates in mCallback.
                            mHandler.sendEmptyMessage(UPDATE_VPN_VIEW);
                            break;
                        case "login_server_set":
                            // A changed server setting refreshes the form or retry panel first and
                            // then the set-server hint.
                            mHandler.sendEmptyMessage(UPDATE_SETUP_ICON);
                            mHandler.sendEmptyMessage(NO_SERVER_SET);
                            break;
                        case "version_update":
                            log.E("LoginNewActivity...收到版本更新的消息....message:" + message);
                            // The message is the isShow flag as text, for example "true" shows the
                            // update prompt.
                            getCheckVersionUpdate(message);
                            break;
                        case "login_disEnabled":
                            // The event's boolean shows server_version when true and hides it when
                            // false.
                            updateSetRedServer(isEnabled);
                            break;
                        case "login_out":
                            // A message containing "http" is opened through SRToolsUtil; any other
                            // message simply closes this screen.
                            if (!StringUtil.isEmptyOrNull(message) && message.contains("http")) {
                                mHandler.sendMessage(mHandler.obtainMessage(START_BROWSER_APP, message));
                            } else {
                                finish();
                            }
                            break;
                        case "uninstallApk":
                            log.E("LoginNewActivity........uninstallApk....卸载apk...");
                            UnInstallUtil.getInstance().isUnInstallApk(this);
                            break;
                        case "login_server_activity_finish":
                            log.E("LoginNewActivity........ad域登录成功后该页面消失....");
                            // Sent after AD login succeeds elsewhere, so this screen is no longer
                            // needed.
                            finish();
                            break;
                        // After the server domain is set in the dialog, the configuration is
                        // fetched again with isOncreate false.
                        case "login_server_dialog_finish":
                            //域名设置后，获取登录系统配置
                            getLoginSystemConfig(false);
                            break;
                        default:
                            break;
                    }
                    break;

                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Teardown closes both dialogs, releases the fingerprint manager, unregisters from EventBus,
     * drops pending messages and clears two service references.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LoadmediumDialog(false, "", 0);
        closeServerDialog();
        if (mManager != null) {
            mManager.onDestroy();
            mManager = null;
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mHandler != null) {
            // Removing all messages here cancels any pending timeout, VPN timeout or queued toast.
            mHandler.removeCallbacksAndMessages(null);
        }
        // Running callbacks check isrErrorCodeService for null before use, so clearing it only
        // silences their error toasts.
        isrLoginBusinessService = null;
        isrErrorCodeService = null;
        log.E("LoginNewActivity...........onDestroy()");
    }

    /**
     * Dismisses and forgets the tablet dialog; a null dialog is a no-op and dismiss failures are
     * printed and ignored.
     */
    private void closeServerDialog() {
        try {
            if (serverDialog == null) {
                return;
            }
            serverDialog.dismiss();
            serverDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inflates the layout again and rebinds all views, because findView must point the fields at
     * the new views. Typed text is not carried over except the account restored by
     * setCurrentCheckBoxAuto.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (isPad()) {
            setContentView(R.layout.sr_hj_login_new_layout_pad);
        } else {
            setContentView(R.layout.sr_hj_login_new_layout);
        }
        findView();
        // The panel state is reapplied only on a tablet in landscape; other orientations keep what
        // the new layout shows by default.
        if (isPad()) {
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                log.E("onConfigurationChanged():............isPad.............updateServerEnable");
                updateServerEnable();
            }
        }
        // Loading and server dialogs are not rebuilt here, since they are held in fields and not
        // in the layout.
        setCurrentCheckBoxAuto();

        if (iVersionUpdateService != null) {
            iVersionUpdateService.onConfigurationChanged(2);
        }
    }

    /**
     * With open false only closes; with open true closes any existing dialog before showing a new
     * one, so at most one loading dialog is referenced.
     */
    private void LoadmediumDialog(boolean open, String msg, int loadingId) {
        try {
            if (!open) {
                closeLoadingDialog();
            } else {
                closeLoadingDialog();
                loadingDialog = new MyLoadingDialog(this,
                        R.style.sr_login_custom_dialog,
                        R.layout.sr_hj_loading_text_layout, msg,
                        "hj_btn_loading", "hj_btn_load_img", true, loadingId);
                loadingDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void closeLoadingDialog() {
        try {
            if (loadingDialog == null) {
                return;
            }
            loadingDialog.dismiss();
            loadingDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Skipped when version updates are off or no server is set. Boolean.parseBoolean does not
     * throw and returns true only for "true" in any case, so "yes" gives false, while null or
     * empty keeps true.
     */
    private void getCheckVersionUpdate(String msg) {
        if (!BaseConfiguration.VERSION_UPDATE) {
            return;
        }
        if (!ServerBusinessConfigure.isSetServer) {
            return;
        }
        if (iVersionUpdateService == null) {
            iVersionUpdateService = ModuleUtil.getInstance().getVersionUpdateService(this);
        }
        boolean isShow = true;
        if (!StringUtil.isEmptyOrNull(msg)) {
            try {
                isShow = Boolean.parseBoolean(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            isShow = true;
        }
        log.E("LoginNewActivity.........登录成功请求版本更新.....checkVersion.....isShow:" + isShow + "  message:" + msg +
                "  getName:" + Thread.currentThread().getName());
        CheckVersionUtil.getInstance().checkVersion(false, isShow, true, iVersionUpdateService, new RouterCallBack() {
            @Override
            public void onRouterCallBackResult(Context context, int eventType, Object... objects) {
                log.E("LoginNewActivity...checkversion...onRouterCallBackResult...版本更新..");
                // After the check, login enablement is recomputed because the service may now
                // block login.
                setChangeBtnBg();
            }

            @Override
            public void onRouterCallBackError(RouterError routerError) {
                // Error toasts appear only when the error code service is present and maps the
                // error to a non-empty text.
                if (routerError != null) {
                    if (isrErrorCodeService != null) {
                        String errormsg = isrErrorCodeService.getErrorCodeMsg(LoginNewActivity.this, true, routerError.getErrorCode(), routerError.getPrefix());
                        log.E("LoginNewActivity....checkversion....errormsg: " + errormsg);
                        if (!StringUtil.isEmptyOrNull(errormsg)) {
                            AppViewUtil.showToast(LoginNewActivity.this, errormsg);
                        }
                    }
                }
            }
        });
    }

    /**
     * The hint is hidden when a server is set and shown otherwise; INVISIBLE keeps its space in
     * the layout.
     */
    private void updateSetServer(boolean isSetServer) {
        if (please_set_server != null) {
            if (isSetServer) {
                please_set_server.setVisibility(View.INVISIBLE);
            } else {
                please_set_server.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * True shows server_version and false hides it, matching what isEable and the
     * "login_disEnabled" event pass.
     */
    private void updateSetRedServer(boolean isEnabled) {
        if (server_version != null) {
            if (!isEnabled) {
                server_version.setVisibility(View.INVISIBLE);
            } else {
                server_version.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Handles taps on the text buttons inside the fields: forget-password opens the reset page in
     * a browser, and get-code requests an SMS code.
     */
    @Override
    public void onResult(MyClearEditText.TYPE type) {
        if (type == MyClearEditText.TYPE.FOWGET_PWD) {
            String seUrl = ServerSpUtil.getInstance().getSharePreferDoMain();
            if (StringUtil.isEmptyOrNull(seUrl)) {
                return;
            }
            log.E("LoginNewActivity::onResult......忘记密码........url:" + seUrl);
            // The URL is the stored domain plus the reset page path and the language query
            // parameter; without a domain nothing happens.
            Uri uri = Uri.parse(seUrl +
                    "/portal/static/pages/resetPwd.html?lang=" + MultiLanguageUtil.getInstance().getLanguageStringForGoParams());
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(it);
        } else if (type == MyClearEditText.TYPE.GETCODE) {
            String passUrl = PassSdkUtil.getInstance().initPassUrl();
            if (StringUtil.isEmptyOrNull(passUrl)) {
                return;
            }
            // A code request needs both a pass URL and a non-empty account.
            if (TextUtils.isEmpty(hj_btn_account.getText().toString())) {
                return;
            }
            if (isrLoginBusinessService == null) {
                isrLoginBusinessService = ModuleUtil.getInstance().getSrLoginBusinessService(this);
            }
            log.E("TabItemView.....onGetCode......passUrl:" + passUrl);
            // Base64.DEFAULT appends a line break, which trim removes before the value is sent;
            // getBytes uses the platform default charset.
            String strPasswordBase64 = Base64.encodeToString(hj_btn_pwd.getText().toString().getBytes(), Base64.DEFAULT);
            strPasswordBase64 = strPasswordBase64.trim();
            isrLoginBusinessService.getSmsCode(passUrl, BaseConfiguration.appId, BaseConfiguration.secretKey, hj_btn_account.getText().toString(),
                    strPasswordBase64, new RouterCallBack() {
                        @Override
                        public void onRouterCallBackResult(Context context, int eType, Object... obj) {
                            log.E("获取验证码.......onRouterCallBackResult.........code:" + eType + "    objects:" + GsonUtil.gsonString(obj));
                            TextView codeText = hj_btn_code.getVerifyCodeTextView();
                            if (codeText != null) {
                                // On success the code button runs a 60000 ms countdown with 1000
                                // ms ticks, about sixty one-second updates.
                                CountDownTimerUtils countDownTimerUtils = new CountDownTimerUtils(codeText, 60000, 1000);
                                countDownTimerUtils.start();
                            }
                            ToastCommom.getInstance().showCenterText(LoginNewActivity.this, getResources().getString(R.string.app_code_send));
                        }

                        @Override
                        public void onRouterCallBackError(RouterError routerError) {
                            log.E("获取验证码.......onRouterCallBackError.........routerError:" + GsonUtil.gsonString(routerError));
                            // A null error shows nothing; with the service present it shows the
                            // mapped text, or app_code_send_fail when the mapping is empty.
                            if (routerError != null) {
                                if (isrErrorCodeService != null) {
                                    String errormsg = isrErrorCodeService.getErrorCodeMsg(LoginNewActivity.this, true, routerError.getErrorCode(), routerError.getPrefix());
                                    log.E("LoginNewActivity....获取验证码....errormsg: " + errormsg);
                                    if (!StringUtil.isEmptyOrNull(errormsg)) {
                                        ToastCommom.getInstance().showCenterText(LoginNewActivity.this, errormsg);
                                    } else {
                                        ToastCommom.getInstance().showCenterText(LoginNewActivity.this, getResources().getString(R.string.app_code_send_fail));
                                    }
                                }
                            }
                        }
                    });


        }
    }

    /**
     * Each text change recomputes both the login button and the code button.
     */
    @Override
    public void onText(String text) {
        setChangeBtnBg();
        setCodeBtnBg();
    }

    /**
     * Shared result handler for every login attempt started by doLogin.
     */
    private RouterCallBack callBack = new RouterCallBack() {

        @Override
        public void onRouterCallBackResult(Context context, int code, Object... objects) {
            // Compares the current account and stored login type with the saved values to decide
            // if fingerprint login must be switched off.
            String cur_account = hj_btn_account.getText().toString();
            String oldAccout = LoginSpUtil.getInstance().getLoginAccount();
            int oldLoginType = LoginSpUtil.getInstance().getLoginType();
            log.E("LoginNewActivity.........登录...onRouterCallBackResult..account:" + cur_account + "   oldAccout:" + oldAccout
                    + "    oldLoginType:" + oldLoginType);

            // The "connect_ws" event is posted on success and "disconnect_ws" on failure.
            EventBusHander.getInstance().handMessageEvent("connect_ws", "");
            //这里是登录成功后的自己操作
            if (!oldAccout.equals(cur_account) || oldLoginType != LoginSpUtil.getInstance().getLoginType()) {
                //账号或登录方式变化后关闭指纹登录
                LoginSpUtil.getInstance().setOpenFingerLoginState(false);
            }
            //当前登录成功后
            LoginCommonUtil.setProbeInfo(ServerSpUtil.getInstance().getSharePreferDoMain());
            // Probe info is set from the stored domain before hideLoading finishes this screen.
            hideLoading();
        }

        @Override
        public void onRouterCallBackError(RouterError routerError) {
            log.E("LoginNewActivity.........登录...onRouterCallBackError..routerError:" + GsonUtil.gsonString(routerError));
            EventBusHander.getInstance().handMessageEvent("disconnect_ws", "");

            // A null error only posts the disconnect event, leaving the loading dialog and timeout
            // to end the attempt; otherwise showError runs on the UI thread.
            if (routerError != null) {
                LoginNewActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showError(routerError.getErrorCode(), routerError.getErrorMsg());
                    }
                });
            }
        }
    };

    /**
     * isOncreate true is passed only from onCreate, and only then may the result start AD login or
     * the fingerprint prompt through updateLoginType.
     */
    private void getLoginSystemConfig(final boolean isOncreate) {
        log.E("getLoginSystemConfig.....isOncreate:" + isOncreate);
        ISRRegisterBusinessService srRegisterBusinessService = ModuleUtil.getInstance().getSrRegisterBusinessService(this);
        PwdConfigRulesUtil.getInstance().onCheck(this, srRegisterBusinessService, "",
                false, new PwdConfigRulesUtil.onPwdRuleCallBack() {
                    @Override
                    public void onResult(PwdCheckInfo info) {
                        // With no configuration everything is hidden and login type 0 is stored,
                        // unless the out-login flag keeps the stored type.
                        if (info == null) {
                            updateLoginRegisterAndForgetPwdBtn(false, false, false, 0);
                            if (isOncreate) {
                                updateLoginType(false);
                            }
                        } else {
                            // Each enable flag is converted by StringUtil.IntToBoolean; the login
                            // type from the configuration is passed on as a number.
                            boolean registerEnable = StringUtil.IntToBoolean(info.getRegisterEnable());
                            boolean passwordEnable = StringUtil.IntToBoolean(info.getPasswordEnable());
                            boolean ad_domainEnable = StringUtil.IntToBoolean(info.getAdDomainEnable());
                            updateLoginRegisterAndForgetPwdBtn(registerEnable, passwordEnable, ad_domainEnable, info.getLoginType());
                            if (isOncreate) {
                                updateLoginType(ad_domainEnable);
                            }
                            // The device group setting is saved only when a configuration was
                            // received.
                            PubShareUtil.saveEnableDeviceGroup(StringUtil.IntToBoolean(info.isEnableDeviceGroup()));
                        }
                    }
                });
    }

    /**
     * Applies the three button states and stores and lays out the login type, except right after
     * an out-login.
     */
    private void updateLoginRegisterAndForgetPwdBtn(boolean registerEnable, boolean passwordEnable,
                                                    boolean ad_domainEnable, int loginType) {

        updateRegisterBtn(registerEnable);
        updateForgetPwdBtn(passwordEnable);
        updateADLoginBtn(ad_domainEnable);
        // Example: launched with outLogin true, the first result keeps the stored type and clears
        // the flag; every later result overwrites the type.
        if (isOutLogin) {
            isOutLogin = false;
            log.E("LoginNewActivity....当前是设置界面退出登录的状态，不更新登录类型.....");
        } else {
            LoginSpUtil.getInstance().setLoginType(loginType);
            updateLoginTypeLayout();
        }
    }

    /**
     * Hidden with INVISIBLE, not GONE, so the row keeps its layout space.
     */
    private void updateRegisterBtn(boolean isShow) {
        if (tv_immediately_registered != null) {
            if (isShow) {
                tv_immediately_registered.setVisibility(View.VISIBLE);
            } else {
                tv_immediately_registered.setVisibility(View.INVISIBLE);
            }

        }
    }

    /**
     * The forget-password text occupies the password field's verify-code slot; hiding it clears
     * the text and sets it GONE.
     */
    private void updateForgetPwdBtn(boolean isShow) {
        if (hj_btn_pwd != null) {
            if (isShow) {
                hj_btn_pwd.setVerifyCodeText(getResources().getString(R.string.app_forget_pwd), View.VISIBLE);
            } else {
                hj_btn_pwd.setVerifyCodeText("", View.GONE);
            }

        }

    }

    /**
     * Stores the flag in isSupportADLogin and shows or removes the AD layout; a null layout only
     * updates the flag.
     */
    private void updateADLoginBtn(boolean isShow) {
        isSupportADLogin = isShow;
        log.E("...........是否支持AD域登录:" + isSupportADLogin);
        if (ad_layout != null) {
            if (isShow) {
                ad_layout.setVisibility(View.VISIBLE);
            } else {
                ad_layout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sets clickable and enabled together; disabled while a request is pending and re-enabled by
     * showError, hideLoading or a failed start.
     */
    private void setLoginBtnClickable(boolean isEnabled) {
        if (hj_btn_login != null) {
            hj_btn_login.setClickable(isEnabled);
            hj_btn_login.setEnabled(isEnabled);
        }
    }

    /**
     * Stored type 1 opens AD login only when AD is supported; any other type may show the
     * fingerprint prompt if isFingerDialog is true. Type 1 without AD support does nothing.
     */
    private void updateLoginType(boolean isShow) {
        log.E(".......是否支持AD域登录1111111:" + isShow);

        if (LoginSpUtil.getInstance().getLoginType() == 1) {
            if (isShow) {
                Intent intent = new Intent(LoginNewActivity.this, ADLoginActivity.class);
                intent.putExtra("isFingerDialog", isFingerDialog);
                startActivity(intent);
            }
        } else {
            if (isFingerDialog) {
                checkFingerLogin();
            }
        }
    }

    private void updateServerEnable() {
        //域名为空时不更新
        String doMain = ServerSpUtil.getInstance().getSharePreferDoMain();
        // Without a stored domain the panels are left as they are, so the first start keeps the
        // layout defaults.
        if (StringUtil.isEmptyOrNull(doMain)) {
            return;
        }
        log.E("LoginNewActivity::updateServerEnable.....doMain:" + doMain + "  isServerDisEnable:" + AppConfigure.isServerDisEnable + "  isConfigDisEnable:" + AppConfigure.isConfigDisEnable
                + "   getVisibility:" + please_set_server.getVisibility());
        // Server flags decide the panel: an invalid domain shows retry with app_retry, a failed
        // config request shows retry with app_config_retry, otherwise the form and agreement row
        // are shown.
        if (AppConfigure.isServerDisEnable) {
            //域名无效
            btn_tip.setVisibility(View.GONE);
            middle_layout.setVisibility(View.GONE);
            flushed_layout.setVisibility(View.VISIBLE);
            loading_layout.setVisibility(View.GONE);
            refresh_txt.setText(getResources().getString(R.string.app_retry));
            about_app_layout.setVisibility(View.GONE);
        } else if (AppConfigure.isConfigDisEnable) {
            //请求后台失败
            btn_tip.setVisibility(View.GONE);
            // Same panel as the invalid domain case; only the retry text differs.
            middle_layout.setVisibility(View.GONE);
            flushed_layout.setVisibility(View.VISIBLE);
            loading_layout.setVisibility(View.GONE);
            refresh_txt.setText(getResources().getString(R.string.app_config_retry));
            about_app_layout.setVisibility(View.GONE);
        } else {
            // Clears the retry text when returning to the form.
            btn_tip.setVisibility(View.GONE);
            middle_layout.setVisibility(View.VISIBLE);
            flushed_layout.setVisibility(View.GONE);
            loading_layout.setVisibility(View.GONE);
            refresh_txt.setText("");
            about_app_layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Applies only to login type 4. An empty account disables the code button and greys it.
     */
    private void setCodeBtnBg() {
        int loginType = LoginSpUtil.getInstance().getLoginType();
        if (loginType != 4) {
            return;
        }
        TextView codeTextView = hj_btn_code.getVerifyCodeTextView();
        if (StringUtil.isEmptyOrNull(hj_btn_account.getText().toString())) {
            codeTextView.setEnabled(false);
            codeTextView.setTextColor(getResources().getColor(R.color.app_color_a0bdff));
        } else {
            // The button is enabled again only while it is clickable, so a view made unclickable
            // elsewhere keeps its state.
            if (codeTextView.isClickable()) {
                codeTextView.setEnabled(true);
                codeTextView.setTextColor(getResources().getColor(R.color.app_color_3872FE));
            }
        }
    }

    /**
     * Type 4 switches the account hint to a phone number and shows the code field; other types
     * restore the account hint and hide it.
     */
    private void updateLoginTypeLayout() {
        int loginType = LoginSpUtil.getInstance().getLoginType();
        if (loginType == 4) {
            hj_btn_account.setEditTextHint(getResources().getString(R.string.app_phone));
            hj_btn_code.setVisibility(View.VISIBLE);
        } else {
            hj_btn_account.setEditTextHint(getResources().getString(R.string.sr_login_input_account));
            hj_btn_code.setVisibility(View.GONE);
        }
    }

    /**
     * Returns "" when the field is missing or not visible, so only type 4 logins send a code.
     */
    private String getRandomCode() {
        if (hj_btn_code != null) {
            if ((hj_btn_code.getVisibility() == View.VISIBLE)) {
                return hj_btn_code.getText().toString().trim();
            }
        }
        return "";
    }

}
