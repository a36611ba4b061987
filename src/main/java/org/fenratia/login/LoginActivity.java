/*
 * Drives the sign-in screen: it restores the last account, enables the login button only when
 * account, password and the agreement checkbox allow it, and sends credentials through the login
 * business service. Work from callbacks and EventBus events comes back to the UI through mHandler,
 * which also posts an 11 second login timeout. A successful login, from the router callback into
 * hideLoading, opens the pad or phone main screen and finishes this activity. In onCreate a
 * server-side configuration request decides whether to jump to AD login or offer fingerprint
 * login; later refreshes in onResume only toggle the AD button.
 */
package org.fenratia.login;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.log.SRLog;

import org.sr.galmevel.util.PaasVideoUtil;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.fenratia.gbz.AppApplication;
import org.fenratia.gbz.R;
import org.fenratia.gbz.address.PadSettingServerDialog;
import org.fenratia.gbz.address.SettingServerActivity;
import org.fenratia.gbz.util.ToastUtil;
import org.fenratia.huijian.business.serverconfigure.dao.impl.SRServerConfigureDaoimpl;
import org.fenratia.huijian.common.utils.InputDigitsFilterUtil;
import org.fenratia.huijian.hd.basemodule.base.SRBaseActivity;
import org.fenratia.huijian.hd.basemodule.callback.RouterCallBack;
import org.fenratia.huijian.hd.basemodule.callback.RouterError;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.dialog.MyLoadingDialog;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.AuthInfo;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.UrlConfInfo;
import org.fenratia.huijian.hd.basemodule.entry.srregister.PwdCheckInfo;
import org.fenratia.huijian.hd.basemodule.entry.srversionUpdate.VersionInfo;
import org.fenratia.huijian.hd.basemodule.event.MessageEvent;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.contant.ServerBusinessConfigure;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.util.ServerSpUtil;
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
import org.fenratia.huijian.mobile.activity.AppIntroduceActivity;
import org.fenratia.huijian.mobile.activity.MainActivity;
import org.fenratia.huijian.pad.activity.PadMainActivity;
import org.fenratia.login.vpn.VpnSetActivity;
import org.fenratia.login.vpn.VpnSetUtil;
import org.fenratia.srbiometrics.finger.BiometricPromptManager;
import org.fenratia.uninstall.util.UnInstallUtil;

public class LoginActivity extends SRBaseActivity implements View.OnClickListener {
    /**
     * Class name used as the tag for every log line this screen writes through log.
     */
    private static final String TAG = LoginActivity.class.getName();
    private static final SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);
    private ImageView hj_btn_setup;
    private Button hj_btn_login;
    private CheckBox hj_btn_auto;
    private EditText hj_btn_account;
    private EditText hj_btn_pwd;
    /**
     * Original padding of the account field, captured in findView before any change so
     * checkAccount can put it back when the field loses focus.
     */
    private int bottom, top, right, left;
    private ImageView check_protocol;
    private TextView please_set_server;
    private TextView server_version;
    private LinearLayout vpn_set_layout;
    private ImageButton setting_vpn_btn;
    private TextView sr_btn_out_vpn;
    /**
     * Message codes for mHandler; only the codes listed in handleMessage's switch produce a
     * visible effect there.
     */
    private static final int LOGIN_TIME_OUT = 100;
    private final int LOGIN_VPN_TIMEOUT = 101;
    private final int UPDATE_VPN_VIEW = 103;
    private final int CHECK_VPN_STATUS = 104;
    private final int NO_SERVER_SET = 105;
    private final int SHOW_ERROR_MESSAGE = 106;
    /**
     * Extra block on the login button, checked in isEable before the agreement state; while true
     * the button stays disabled even with both fields filled.
     */
    private boolean isEnable = false;
    /**
     * Mirrors the stored VPN status as last read by updateVpnState, and decides whether tapping
     * the VPN row logs out or opens VpnSetActivity.
     */
    private boolean isVpnLogin = false;
    ISRLoginBusinessService isrLoginBusinessService;
    private PadSettingServerDialog serverDialog;
    private MyLoadingDialog loadingDialog;
    /**
     * Running vertical scroll offset of the login container, grown while the soft keyboard covers
     * the login button and reset to 0 when it closes.
     */
    private int scrollToPosition = 0;
    private boolean isCheckVersion = false;
    IVersionUpdateService iVersionUpdateService;
    private BiometricPromptManager mManager;
    /**
     * Whether fingerprint login may be offered automatically; taken from the launching intent and
     * also forwarded to ADLoginActivity so that screen gets the same choice.
     */
    private boolean isFingerDialog = true;
    ISRErrorCodeService isrErrorCodeService;
    /**
     * Last AD-login availability applied by updateADLoginBtn; updateLoginType uses a local copy
     * and does not write this field.
     */
    private boolean isSupportADLogin = false;
    private LinearLayout ad_layout;

    /**
     * Builds the screen, then fetches the service objects before findView, since findView and the
     * later checks read them. isCheckVersion and isFingerDialog default to false and true when the
     * extras are missing, so a plain launch skips the version check but may still offer
     * fingerprint login.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pads are locked to landscape unless PlatFormTypeUtil.isPadNanOpi() reports true.
        if (CommonUtils.isPad() && !PlatFormTypeUtil.isPadNanOpi()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        log.E("LoginActivity...........onCreate()...");
        setContentView(R.layout.sr_hj_login_layout);
        //注册EventBus
        EventBus.getDefault().register(this);
        isrErrorCodeService = ModuleUtil.getInstance().getISRErrorCodeService(this);
        isrLoginBusinessService = ModuleUtil.getInstance().getSrLoginBusinessService(this);
        iVersionUpdateService = ModuleUtil.getInstance().getVersionUpdateService(this);
        // The biometric manager is kept for the life of the activity; onResume resets it and
        // onDestroy releases it and sets it to null.
        mManager = BiometricPromptManager.from(this, 0);
        Intent intent = getIntent();
        if (intent != null) {
            isCheckVersion = intent.getBooleanExtra("checkVersion", false);
            isFingerDialog = intent.getBooleanExtra("isFingerDialog", true);
        } else {
            isFingerDialog = true;
        }
        log.E("........LoginActivity........isFingerDialog :" + isFingerDialog);
        findView();
        // Fills the account field before the login config arrives, so a fingerprint login started
        // from updateLoginType already has an account to submit.
        setCurrentCheckBoxAuto();
        if (isCheckVersion) {
            // Passing "false" makes getCheckVersionUpdate parse isShowError as false, so this
            // automatic check at startup runs with isShowError off.
            getCheckVersionUpdate("false");
        }
        // true selects the onCreate path: the result may route straight to ADLoginActivity or
        // start the fingerprint prompt, unlike the refresh in onResume.
        getLoginSystemConfig(true);
    }

    /**
     * Hides the VPN settings row; updateVpnState is the method that shows it again with the
     * current connection state.
     */
    private void updateVpnView(boolean isVpn) {
        vpn_set_layout.setVisibility(View.GONE);
    }

    /**
     * Shows the VPN row and reads the stored VPN status: when connected, the settings icon is
     * hidden and the row offers logout in red; otherwise the icon shows and the row offers setup.
     */
    private void updateVpnState() {
        vpn_set_layout.setVisibility(View.VISIBLE);
        isVpnLogin = LoginSpUtil.getInstance().getVPN_Status();
        if (isVpnLogin) { //是已经连接VPN的状态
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
    }

    /**
     * Runs each time the screen returns, for example after the server settings screen closes, so
     * the button state, domain hint and AD button reflect settings changed elsewhere.
     */
    @Override
    protected void onResume() {
        super.onResume();
        log.E("LoginActivity................onResume()....");
        if (mManager != null) {
            // Clears any earlier biometric attempt so a new prompt can start after the activity
            // comes back.
            mManager.resetAuthenticate();
        }
        setChangeBtnBg();
        onShowLastDomain();
        // false only shows or hides the AD button and never reopens AD login or the fingerprint
        // prompt on every resume.
        getLoginSystemConfig(false);
    }

    /**
     * Reads the saved server domain; if it is empty or null the "please set server" hint is shown.
     * The value is passed to the server configure DAO in both cases, and any exception is logged
     * and ignored so a resume cannot crash here.
     */
    private void onShowLastDomain() {
        try {
            String lastDomain = ServerSpUtil.getInstance().getSharePreferDoMain();
            if (StringUtil.isEmptyOrNull(lastDomain)) {
                log.E("onShowLastDomain...显示服务器未设置提示信息" + lastDomain);
                please_set_server.setVisibility(View.VISIBLE);
            }
            SRServerConfigureDaoimpl.getInstance().updateLocalDomain(lastDomain);
            log.E("onShowLastDomain...单点登录，恢复上次的..." + "lastDomain:" + lastDomain);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * 显示上次登录的账号
     */
    private void setCurrentCheckBoxAuto() {
        // Pre-fills whatever account LoginSpUtil stored for the last login; the password field is
        // left as it is.
        hj_btn_account.setText(LoginSpUtil.getInstance().getLoginAccount());
    }

    /**
     * 设置是否读取过最终协议
     */
    private void setCheckBtnBg(boolean isScroll) {
        // May be called before findView has bound the view, so a null view is ignored.
        if (check_protocol == null) return;
        if (!isScroll) {//未读状态
            check_protocol.setImageResource(R.drawable.sr_login_new_checkbox_style);
        } else {//读取过
            check_protocol.setImageResource(R.drawable.login_selcect_icon);
        }
    }

    /**
     * Recomputes the login button from isEable and applies enabled state, text colour and
     * background together so all three never disagree.
     */
    private void setChangeBtnBg() {
        if (isEable()) {
            hj_btn_login.setEnabled(true);
            hj_btn_login.setTextColor(getResources().getColor(R.color.app_mobile_white_color));
            hj_btn_login.setBackgroundResource(R.drawable.sr_login_bt_selector);
        } else {
            hj_btn_login.setEnabled(false);
            hj_btn_login.setTextColor(getResources().getColor(R.color.app_color_bfb4b4));
            hj_btn_login.setBackgroundResource(R.drawable.login_bt_disabled);
        }
    }

    /**
     * Checks in a fixed order and returns at the first failure: login disabled by the version
     * service (which also shows the red dot on the server button), empty account, empty password,
     * the isEnable block, then the stored agreement state. Example: account and password filled
     * but agreement unchecked returns false from the last check.
     */
    private boolean isEable() {
        if (iVersionUpdateService != null && iVersionUpdateService.disEnabledLogin()) {
            updateSetRedServer(true);
            return false;
        }
        if (hj_btn_account == null || hj_btn_account.getText() == null || TextUtils.isEmpty(hj_btn_account.getText().toString())) {
            return false;
        }
        if (hj_btn_pwd == null || hj_btn_pwd.getText() == null || TextUtils.isEmpty(hj_btn_pwd.getText().toString())) {
            return false;
        }
        if (isEnable) {
            return false;
        } else {
            if (!LoginSpUtil.getInstance().getCheckState()) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * 失去焦点时恢复账号输入框的内边距
     */
    private void checkAccount() {
        if (hj_btn_account != null) {
            // Restores the padding saved in findView.
            hj_btn_account.setPadding(left, top, right, bottom);
        }
        setChangeBtnBg();
    }

    /**
     * Shared by both input fields so any edit re-evaluates whether login may be pressed.
     */
    private TextWatcher editWatcher = new TextWatcher() {
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            setChangeBtnBg();
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void afterTextChanged(Editable s) {
            setChangeBtnBg();
        }
    };
    /**
     * Shared by both input fields: losing focus restores account padding and refreshes the button,
     * gaining focus asks for the soft keyboard.
     */
    private View.OnFocusChangeListener changeListener = new View.OnFocusChangeListener() {
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus) {
                checkAccount();
            } else {
                showKeyboard();
            }
        }
    };

    /**
     * Single click handler for the views registered with this; it dispatches on view id and logs
     * any exception, so a failing branch never propagates to the framework.
     */
    @Override
    public void onClick(View view) {
        try {
            if (view.getId() == R.id.hj_btn_login) { //登录
                doLogin();
            } else if (view.getId() == R.id.hj_btn_setup) { //设置服务器
                if (CommonUtils.isPad()) {
                    // Dismisses any pad dialog still open before creating a new one, so only one
                    // server dialog is referenced at a time.
                    closeServerDialog();
                    serverDialog = new PadSettingServerDialog(this, R.style.app_custom_dialog);
                    serverDialog.show();
                } else {
                    Intent i = new Intent(LoginActivity.this, SettingServerActivity.class);
                    startActivity(i);
                }
            } else if (view.getId() == R.id.vpn_set_layout) { //设置vpn
                if (isVpnLogin) { //已连接VPN，退出VPN
                    String message = getResources().getString(R.string.sr_logout_vpn);
                    // Posts LOGIN_VPN_TIMEOUT ten seconds after the logout request.
                    mHandler.sendEmptyMessageDelayed(LOGIN_VPN_TIMEOUT, 10 * 1000);
                    VpnSetUtil.getInstance(this, getApplication(),
                            isrLoginBusinessService).vpnLogout();

                } else {
                    Intent i = new Intent(LoginActivity.this, VpnSetActivity.class);
                    i.putExtra("vpn_mode", 2);
                    // Opened with FLAG_ACTIVITY_NEW_TASK and vpn_mode 2.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                }
            }else if(view.getId() == R.id.check_protocol){ //同意并继续使用颐问
                // Toggles the stored agreement flag and its image together, then refreshes the
                // button because isEable reads this same stored flag.
                if (LoginSpUtil.getInstance().getCheckState()) {//已选中
                    setCheckBtnBg(false);
                    LoginSpUtil.getInstance().setCheckState(false);
                }else {
                    setCheckBtnBg( true );
                    LoginSpUtil.getInstance().setCheckState(true);
                }
                setChangeBtnBg();
            }else if(view.getId() == R.id.m_user_agreement){
                // 0 and 1 select which introduction page AppIntroduceActivity shows: user
                // agreement or privacy policy.
                AppIntroduceActivity.start(this,0);
            } else if (view.getId() == R.id.m_privacy_policy) {
                AppIntroduceActivity.start(this,1);
            } else if (view.getId() == R.id.btnAD) {
                Intent i = new Intent(this,ADLoginActivity.class);
                // Passes on the fingerprint choice so the AD screen behaves like this one.
                i.putExtra("isFingerDialog",isFingerDialog);
                startActivity(i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts a password login. Empty account, empty password or an unchecked agreement return
     * silently before the loading dialog appears. The remaining checks run after the application
     * reports the current version and show an error toast through showError on failure. The old
     * account and login type are captured first so the success callback can tell whether the user
     * changed.
     */
    private void doLogin() {
        try {
            //登录请求;
            final String account = hj_btn_account.getText().toString();
            final String pwd = hj_btn_pwd.getText().toString();
            final String oldAccout = LoginSpUtil.getInstance().getLoginAccount();
            final int oldLoginType = LoginSpUtil.getInstance().getLoginType();
            log.E("....LoginActivity....旧的登录ad账户：" + oldAccout + ".....旧的登录方式：" + oldLoginType);
            if (StringUtil.isEmptyOrNull(account)) {
                return;
            }
            if (StringUtil.isEmptyOrNull(pwd)) {
                return;
            }
            if (!LoginSpUtil.getInstance().getCheckState()) {
                return;
            }
            // Shown before the version request so the user sees progress; every later exit
            // (success, error, version error, timeout) must close it through
            // LoadmediumDialog(false) or showError.
            LoadmediumDialog(true, "", R.drawable.sr_login_loading_anim);
            AppApplication.getInstance().getCurrentVersion(new GetVersionCallBack() {
                @Override
                public void onGetVersion() {
                    log.E("LoginActivity.........登录" + "...onGetVersion");
                    // Each of these codes reaches showError with an empty message, so the text
                    // comes from getErrMsg or the error code service, falling back to the generic
                    // login failure string.
                    if (StringUtil.isEmptyOrNull(BaseConfiguration.appId)) {
                        showError(15810565, "");
                        return;
                    }
                    if (StringUtil.isEmptyOrNull(account)) {
                        showError(15810562, "");
                        return;
                    }
                    if (StringUtil.isEmptyOrNull(pwd)) {
                        showError(15810563, "");
                        return;
                    }
                    // The login URL is built by PassSdkUtil; an empty result aborts because there
                    // is no endpoint to send the request to.
                    String url = PassSdkUtil.getInstance().initLoginPassUrl(false);
                    if (StringUtil.isEmptyOrNull(url)) {
                        showError(15810561, "");
                        return;
                    }
                    log.E(".........IM新登录...." + url);
                    AuthInfo authInfo = new AuthInfo();
                    authInfo.setAccount(account);
                    authInfo.setPwd(pwd);
                    authInfo.setAppid(BaseConfiguration.appId);
                    authInfo.setCompanyID(LoginSpUtil.getInstance().getLoginCompanyID());
                    // Type "1" is sent with every password login from this screen.
                    authInfo.setType("1");
                    // The service can be null after onDestroy cleared it or if the first lookup
                    // failed, so it is fetched again here before giving up.
                    if (isrLoginBusinessService == null) {
                        isrLoginBusinessService = ModuleUtil.getInstance().getSrLoginBusinessService(LoginActivity.this);
                    }
                    if (isrLoginBusinessService != null) {
                        log.E("LoginActivity.........登录" + "...reqLogin");
                        isrLoginBusinessService.reqLogin(url, authInfo, new RouterCallBack() {
                            @Override
                            public void onRouterCallBackResult(Context context, int eCode, Object... results) {
                                log.E("LoginActivity.........登录" + "...onRouterCallBackResult");
                                // Emits the "connect_ws" event on success, while the error path
                                // emits "disconnect_ws".
                                EventBusHander.getInstance().handMessageEvent("connect_ws", "");
                                // oldLoginType was read before the request and is compared with
                                // the stored type now; if either the account or that type differs,
                                // fingerprint login is switched off so a saved fingerprint is not
                                // reused for another user or mode.
                                if (!oldAccout.equals(account) || (oldLoginType != LoginSpUtil.getInstance().getLoginType())) {
                                    LoginSpUtil.getInstance().setOpenFingerLoginState(false);
                                }
                                hideLoading();
                            }

                            @Override
                            public void onRouterCallBackError(RouterError routerError) {
                                log.E("LoginActivity.........登录" + "...onRouterCallBackError");
                                EventBusHander.getInstance().handMessageEvent("disconnect_ws", "");
                                if (routerError != null) {
                                    showError(routerError.getErrorCode(), routerError.getErrorMsg());
                                }
                            }
                        });
                        // The timeout is posted after reqLogin returns; hideLoading, showError and
                        // onGetVersionError all remove it, so it only fires if none of them runs
                        // within 11 seconds.
                        if (mHandler != null) {
                            mHandler.sendEmptyMessageDelayed(LOGIN_TIME_OUT, 11 * 1000);  //登录超时判断
                        }
                    } else {
                        showError(0, getResources().getString(R.string.app_mobile_router_error));
                    }
                }

                @Override
                public void onGetVersionError(RouterError routerError) {
                    // Version lookup failure closes the loading dialog and the timeout itself,
                    // then shows the error code service message, or the generic failure text when
                    // that lookup is empty.
                    LoadmediumDialog(false, "", 0);
                    if (mHandler != null) {
                        mHandler.removeMessages(LOGIN_TIME_OUT);
                    }
                    if (routerError != null && isrErrorCodeService != null) {
                        log.E("LoginActivity..............routerError:" + GsonUtil.gsonString(routerError));
                        String msg = isrErrorCodeService.getErrorCodeMsg(LoginActivity.this, true, routerError.getErrorCode(), routerError.getPrefix());
                        if (TextUtils.isEmpty(msg)) {
                            msg = getResources().getString(R.string.sr_login_fail);
                        }
                        if (mHandler != null) {
                            mHandler.sendMessage(mHandler.obtainMessage(SHOW_ERROR_MESSAGE, msg));
                        }
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Success path: closes loading, cancels the timeout, queues a success toast, opens the pad or
     * phone main screen and finishes. finish only schedules destruction, so the code after it
     * still runs and joins a pending URL conference if the service holds one. The conference info
     * is cleared after joining so it is used once.
     */
    public void hideLoading() {
        try {
            LoadmediumDialog(false, "", 0);
            mHandler.removeMessages(LOGIN_TIME_OUT);
            mHandler.sendMessage(mHandler.obtainMessage(SHOW_ERROR_MESSAGE, getResources().getString(
                    R.string.sr_login_success)));
            if (CommonUtils.isPad()) {
                Intent intent = new Intent(LoginActivity.this, PadMainActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                startActivity(intent);
            }
            finish();
            if (isrLoginBusinessService != null) {
                UrlConfInfo urlCofInfo = isrLoginBusinessService.getUrlCofInfo();
                if (urlCofInfo == null) {
                    log.E("LoginActivity...........没有链接入会...");
                    return;
                }
                PaasVideoUtil.getInstance().joinUrlConf(urlCofInfo);
                isrLoginBusinessService.setUrlCofInfo(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created on the thread that builds the activity, so every message here is handled on the UI
     * thread even when posted from network callbacks.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Timeout passes type 2, and showError replaces any text for type 2 with the
                // generic failure string, so the toast shows sr_login_fail rather than
                // sr_login_time_out.
                case LOGIN_TIME_OUT:
                    showError(2, getResources().getString(R.string.sr_login_time_out));
                    break;
                case UPDATE_VPN_VIEW:
                    updateVpnView(BaseConfiguration.isVpnModule);
                    break;
                case CHECK_VPN_STATUS:
                    updateVpnState();
                    break;
                case NO_SERVER_SET: //服务器未设置
                    updateSetServer(ServerBusinessConfigure.isSetServer);
                    break;
                case SHOW_ERROR_MESSAGE:
                    // obj is always a String when this code is sent from this class.
                    ToastUtil.getInstance().showCenterText(LoginActivity.this, (String) msg.obj);
                    break;
            }
        }
    };

    /**
     * 登录失败提示
     *
     * @param errType
     * @param errStr
     */
    public void showError(int errType, String errStr) {
        // Ends the loading state and the timeout first so an error and a later timeout never both
        // toast. Message choice: a non-empty errStr wins, else getErrMsg, else the error code
        // service with prefix 0, and finally the generic failure string. Example: showError(2,
        // "server busy") still shows sr_login_fail, because type 2 forces the generic text.
        LoadmediumDialog(false, "", 0);
        if (mHandler == null) {
            return;
        }
        mHandler.removeMessages(LOGIN_TIME_OUT);
        log.E("LoginActivity...00.showError...msg:" + errStr + " eType:" + errType);
        String errMsg = "";
        if (StringUtil.isEmptyOrNull(errStr)) {
            errMsg = getErrMsg(errType);
        } else {
            errMsg = errStr;
        }
        log.E("LoginActivity..11..showError...msg:" + errMsg + " eType:" + errType);
        if (StringUtil.isEmptyOrNull(errMsg) && isrErrorCodeService != null) {
            errMsg = isrErrorCodeService.getErrorCodeMsg(this, true, errType, 0);
        }
        if (errType == 2 || StringUtil.isEmptyOrNull(errMsg)) {
            errMsg = getResources().getString(R.string.sr_login_fail);
        }
        log.E("LoginActivity....showError...msg:" + errMsg + " eType:" + errType + " isrErrorCodeService： " + isrErrorCodeService);
        mHandler.sendMessage(mHandler.obtainMessage(SHOW_ERROR_MESSAGE, errMsg));
    }

    /**
     * Maps known SRErrorCode login codes and a few literal codes to string resources; any other
     * code returns an empty string so showError moves on to its next fallback.
     */
    private String getErrMsg(int code) {
        String errMsg = "";
        if (code == SRErrorCode.LoginCode.LOGIN_TIME_OUT.getCode()) {
            errMsg = getResources().getString(R.string.sr_login_time_out);
        } else if (code == SRErrorCode.LoginCode.SERVER_ERROR.getCode()) {
            errMsg = getResources().getString(R.string.sr_login_server_error);
        } else if (code == SRErrorCode.LoginCode.invalid_TOKEN.getCode()) {
            errMsg = getResources().getString(R.string.sr_login_invalid_token);
        } else if (code == SRErrorCode.LoginCode.PWD_ERROR.getCode()) {
            errMsg = getResources().getString(R.string.sr_login_pwd_error);
        } else if (code == SRErrorCode.LoginCode.Account_freeze.getCode()) {
            errMsg = getResources().getString(R.string.sr_login_account_freeze);
        } else if (code == SRErrorCode.LoginCode.USER_Identification_is_null.getCode()) { //用户标识为空
            errMsg = getResources().getString(R.string.sr_login_identification_is_null);
        } else if (code == SRErrorCode.LoginCode.USER_does_not_exist.getCode()
                || code == SRErrorCode.LoginCode.uesr_not_exist.getCode()) { //账户不存在
            errMsg = getResources().getString(R.string.sr_login_user_not_exist);
        } else if (code == SRErrorCode.LoginCode.SERVER_FIELD_ERROR.getCode()) { //域名错误
            errMsg = getResources().getString(R.string.sr_server_field_error);
        } else if (code == 2) {
            errMsg = getResources().getString(R.string.sr_login_fail);
        } else if (code == 100) {
            errMsg = getResources().getString(R.string.sr_login_fail);
        } else if (code == 102) {
            errMsg = getResources().getString(R.string.sr_server_field_error);
        } else if (code == 3) {
            errMsg = getResources().getString(R.string.sr_login_fail);
        }
        return errMsg;
    }

    /**
     * 拦截返回键事件
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes this screen and asks the application to release with false; the event
        // still goes to super afterwards.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            finish();
            AppApplication.getInstance().release(false);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Forwards permission results to the version update service first.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        //VersionWritePermission
        if (iVersionUpdateService != null) {
            iVersionUpdateService.onVersionWritePermission(this, requestCode, permissions, grantResults);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        log.E("安装申请权限。。。。。REQUEST_INSTALL_PACKAGES...requestCode:" + requestCode + " resultCode:" + resultCode);
        // Only the install permission request code with RESULT_OK continues the pending version
        // download; cancellation or other codes just fall through to super.
        if (requestCode == VersionConfigure.permission.requestCode && resultCode == RESULT_OK) {
            if (iVersionUpdateService != null) {
                iVersionUpdateService.doDownloadVersion();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Binds views, wires listeners and applies branding from BaseConfiguration. It must run before
     * setCurrentCheckBoxAuto and setChangeBtnBg, which read the fields set here. The agreement
     * image is set from stored state at the end so it matches isEable's check on the first
     * refresh.
     */
    private void findView() {
        // 公司版权
        TextView company = (TextView) findViewById(R.id.company_txt);
        company.setText(BaseConfiguration.Resource.company);
        // logo
        ImageView logo = (ImageView) findViewById(R.id.logo);
        logo.setImageResource(BaseConfiguration.Resource.loginIcon);
        //请设置服务器提示
        please_set_server = (TextView) findViewById(R.id.please_set_server);
        //设置服务器右上角的小红点
        server_version = (TextView) findViewById(R.id.server_version);
        // The red dot starts hidden; updateSetRedServer shows it when login is disabled for a
        // version reason.
        server_version.setVisibility(View.INVISIBLE);
        // server setup button
        hj_btn_setup = (ImageView) findViewById(R.id.hj_btn_setup);
        //account
        hj_btn_account = (EditText) findViewById(R.id.hj_btn_account);
        //pwd
        hj_btn_pwd = ((EditText) findViewById(R.id.hj_btn_pwd));
        //auto
        hj_btn_auto = (CheckBox) findViewById(R.id.hj_btn_auto);
        //btn
        hj_btn_login = (Button) findViewById(R.id.hj_btn_login);
        //ad登录按钮
        ad_layout = (LinearLayout) findViewById(R.id.ad_layout);

        //隐藏设置服务器按钮
        hj_btn_setup.setVisibility(View.INVISIBLE);
        //设置监听事件
        hj_btn_setup.setOnClickListener(this);
        // The server setup button is hidden just above but still wired, so a later visibility
        // change makes it usable without more code.
        hj_btn_login.setOnClickListener(this);
        hj_btn_auto.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        });
        // Read before any focus change so checkAccount can restore the layout's own padding.
        bottom = hj_btn_account.getPaddingBottom();
        top = hj_btn_account.getPaddingTop();
        right = hj_btn_account.getPaddingRight();
        left = hj_btn_account.getPaddingLeft();
        //Editor input format filter
        InputFilter[] filter_account = {new InputDigitsFilterUtil(30)};
        // Account and password get separate filters created with 30 and 50.
        hj_btn_account.setFilters(filter_account);
        //为拿到数据事件，添加监听器
        hj_btn_account.addTextChangedListener(editWatcher);
        //添加监听器
        hj_btn_account.setOnFocusChangeListener(changeListener);
        InputFilter[] filter_pwd = {new InputDigitsFilterUtil(50)};
        //Editor input format filter
        hj_btn_pwd.setFilters(filter_pwd);
        //为拿到数据事件，添加监听器
        hj_btn_pwd.addTextChangedListener(editWatcher);
        //添加监听器
        hj_btn_pwd.setOnFocusChangeListener(changeListener);

        // 联系我们 或者 网址
        TextView contact_us_txt = (TextView) findViewById(R.id.contact_us_txt);
        TextView split_line = (TextView) findViewById(R.id.split_line);
        TextView version_txt = (TextView) findViewById(R.id.version_txt);
        // The contact-us link and its divider are shown or hidden together.
        if (BaseConfiguration.Resource.contactUs) {
            contact_us_txt.setVisibility(View.VISIBLE);
            split_line.setVisibility(View.VISIBLE);
        } else {
            contact_us_txt.setVisibility(View.GONE);
            split_line.setVisibility(View.GONE);
        }
        contact_us_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                // Opens the configured link with ACTION_VIEW.
                Uri uri = Uri.parse(BaseConfiguration.Resource.linkUrl);
                intent.setData(uri);
                startActivity(intent);
            }
        });

        if (StringUtil.isEmptyOrNull("")) {
            version_txt.setText(getResources().getString(R.string.sr_version_info) + "" +
                    BaseConfiguration.Resource.versionNum);
        } else {
            version_txt.setText(getResources().getString(R.string.sr_version_info_front) +
                    getResources().getString(R.string.sr_version_info_behind) + "" +
                    BaseConfiguration.Resource.versionNum);
        }
        // vpn 设置
        vpn_set_layout = (LinearLayout) findViewById(R.id.vpn_set_layout);
        setting_vpn_btn = (ImageButton) findViewById(R.id.setting_vpn_btn);
        sr_btn_out_vpn = (TextView) findViewById(R.id.sr_btn_out_vpn);
        vpn_set_layout.setOnClickListener(this);
        // Hides the VPN row at startup.
        updateVpnView(BaseConfiguration.isVpnModule);
        //自动滚动
        autoScrollView(findViewById(R.id.ll_loginView), hj_btn_login);
        //未设置服务器
        if (StringUtil.isEmptyOrNull(ServerSpUtil.getInstance().getSharePreferDoMain())) {
            updateSetServer(ServerBusinessConfigure.isSetServer);
        }
        //隐私协议:关于颐问
        ((LinearLayout)findViewById(R.id.about_app_layout)).setVisibility( View.VISIBLE );
        check_protocol = (ImageView) findViewById(R.id.check_protocol);
        check_protocol.setOnClickListener( this );
        setCheckBtnBg(LoginSpUtil.getInstance().getCheckState());
        findViewById(R.id.m_user_agreement).setOnClickListener( this );
        findViewById(R.id.m_privacy_policy).setOnClickListener( this );
    }

    /**
     * 显示键盘
     */
    public void showKeyboard() {
        // With a focused view the keyboard is shown for it; otherwise the forced toggle opens it
        // anyway.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        if (getCurrentFocus() != null) {
            imm.showSoftInput(LoginActivity.this.getCurrentFocus(), 0);
        } else {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    /**
     * Called from onDestroy so the keyboard does not stay open after the screen closes; without a
     * focused view it uses the implicit-only toggle.
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null) {
            if (imm != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } else {
            if (imm != null) {
                imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
            }
        }
    }

    /**
     * 自动上滑View视图（防止被键盘遮盖）
     *
     * @param root
     * @param scrollToView
     */
    private void autoScrollView(final View root, final View scrollToView) {
        // Registers a layout listener that runs on every layout pass of root. A height gap above
        // 150 pixels is taken as an open keyboard. Example: root view height 1920, visible bottom
        // 1100, button bottom at 1250 in the window gives scrollHeight 150, so the container
        // scrolls 150 up; on the next pass the button sits near the edge and the increment is
        // close to 0. A small gap resets the offset to 0.
        if (root == null || scrollToView == null) {
            return;
        }
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                root.getWindowVisibleDisplayFrame(r);
                int screenHeight = root.getRootView().getHeight();
                int heightDifference = screenHeight - r.bottom;
                //键盘遮住
                if (heightDifference > 150) {
                    //第一步：View向上移动
                    int[] location = new int[2];
                    scrollToView.getLocationInWindow(location);
                    int scrollHeight = (location[1] + scrollToView.getHeight()) - r.bottom;
                    // Accumulated rather than assigned, because location already includes the
                    // current scroll, so each pass only adds the remaining overlap.
                    scrollToPosition += scrollHeight;
                } else { //键盘收起
                    scrollToPosition = 0;
                }
                //第二步：移动
                root.scrollTo(0, scrollToPosition);
            }
        });
    }

    /**
     * 指纹登录
     */
    private void checkFingerLogin() {
        // Only runs when the login service reports fingerprint login is set up. On success the
        // stored password is filled and doLogin runs with the account already in the field;
        // doLogin still needs the agreement to be checked. Failure turns fingerprint login off.
        if (isrLoginBusinessService != null && isrLoginBusinessService.isFingerLogin(this)) {
            mManager.authenticate(new RouterCallBack() {
                @Override
                public void onRouterCallBackResult(Context context, int eCode, Object... results) {
                    log.E("LoginActivity.....onFingerSucceeded......");
                    LoginSpUtil.getInstance().setOpenFingerLoginState(true);
                    String password = LoginSpUtil.getInstance().getLoginPassword();
                    hj_btn_pwd.setText(password);
                    hj_btn_pwd.requestFocus();
                    doLogin();
                }

                @Override
                public void onRouterCallBackError(RouterError routerError) {
                    LoginSpUtil.getInstance().setOpenFingerLoginState(false);
                }
            });
        }
    }

    /**
     * Receives app-wide events on the main thread. Only the "sr:huijian:event:message" handle is
     * acted on, then the endpoint picks the action; exceptions, including from a null handle or
     * endpoint in the switch, are caught and logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        if (event == null) return;
        try {
            String handle = event.getHandle();
            String message = event.getMessage();
            boolean messageBoolean = event.isMessageBoolean();
            log.E("LoginActivity........Event......handle:" + handle + "  endpoint: message:" + message + "  messageBoolean:" + messageBoolean);
            switch (handle) {
                case "sr:huijian:event:message":

                    switch (event.getEndpoint()) {
                        case "vpn_exist_status": //退出vpn后刷新界面
                            // VPN and server updates go through mHandler instead of touching views
                            // directly, keeping view changes in its handleMessage.
                            mHandler.sendEmptyMessage(UPDATE_VPN_VIEW);
                            break;
                        case "login_server_set": //设置服务器过后刷新状态
                            mHandler.sendEmptyMessage(NO_SERVER_SET);
                            break;
                        case "version_update": //版本更新
                            getCheckVersionUpdate(message);
                            break;
                        // messageBoolean shows or hides the red dot and the button is recomputed,
                        // since isEable also reads the version service.
                        case "login_disEnabled":
                            updateSetRedServer(messageBoolean);
                            setChangeBtnBg();
                            break;
                        case "login_out":
                            finish();
                            break;
                        case "uninstallApk":
                            log.E("LoginActivity........uninstallApk....卸载apk...");
                            UnInstallUtil.getInstance().isUnInstallApk(this);
                            break;
                        case "login_success":  //AD域名登录成功
                            log.E("LoginActivity........AD域登录成功....");
                            finish();
                            break;
                        // After the pad server dialog closes, the AD button is refreshed with the
                        // non-onCreate path, as in onResume.
                        case "login_server_activity_finish"://pad端设置服务器弹框消失
                            log.E("LoginActivity........pad端设置服务器弹框消失....");
                            getLoginSystemConfig(false);
                            break;
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tears down what onCreate set up: dialogs, biometric manager, EventBus registration and
     * pending handler messages. Clearing the handler stops a queued timeout or toast from running
     * after destruction; the services are nulled, which is why doLogin fetches the login service
     * again when it is missing.
     */
    protected void onDestroy() {
        super.onDestroy();
        log.E("LoginActivity...........onDestroy()");
        LoadmediumDialog(false, "", 0);
        closeServerDialog();
        if (mManager != null) {
            mManager.onDestroy();
            mManager = null;
        }
        //销毁消息订阅
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        hideKeyboard();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null); //解决Handler导致的内存泄漏
        }
        isrLoginBusinessService = null;
        isrErrorCodeService = null;
    }

    /**
     * 关闭弹框
     */
    private void closeServerDialog() {
        try {
            // Safe to call repeatedly: a missing dialog returns and the reference is cleared after
            // dismissal.
            if (serverDialog == null) return;
            serverDialog.dismiss();
            serverDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwards configuration changes to the version update service with 2, the same value used
        // when checkversion is called.
        if (iVersionUpdateService != null) {
            iVersionUpdateService.onConfigurationChanged(2);
        }
    }

    /**
     * @param flag true:显示    false：隐藏
     * @param desc
     * @param load loading图片的ID
     */
    private void LoadmediumDialog(boolean flag, String desc, int load) {
        // Any existing loading dialog is closed first in both branches, so at most one is
        // referenced and showing twice never leaks the older one.
        try {
            if (!flag) {
                closeLoadingDialog();
            } else {
                closeLoadingDialog();
                loadingDialog = new MyLoadingDialog(LoginActivity.this, R.style.sr_login_custom_dialog,
                        R.layout.sr_hj_loading_layout, desc, "hj_btn_loading", "hj_btn_load_img", true, load);
                loadingDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭弹框
     */
    private void closeLoadingDialog() {
        try {
            // Same pattern as closeServerDialog: null returns early and the field is reset after
            // dismissal.
            if (loadingDialog == null) return;
            loadingDialog.dismiss();
            loadingDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查版本更新
     */
    private void getCheckVersionUpdate(String isManual) {
        // Runs only when version updates are enabled and a server is set, because the request URL
        // is the saved domain. isManual is parsed into isShowError: null or empty stays true,
        // "false" gives false, and any text other than "true" gives false.
        if (BaseConfiguration.VERSION_UPDATE && ServerBusinessConfigure.isSetServer) {
            if (iVersionUpdateService == null) {
                // The service may be missing if the lookup in onCreate failed, so it is retried
                // once here.
                iVersionUpdateService = ModuleUtil.getInstance().getVersionUpdateService(this);
            }
            log.E("LoginActivity....checkversion...检查是否有版本更新: " + iVersionUpdateService);
            if (iVersionUpdateService != null) {
                VersionInfo versionInfo = new VersionInfo();
                versionInfo.setLocalVersion("5.3.3.240201");
                versionInfo.setClientType("android");
                versionInfo.setHttpUrl(ServerSpUtil.getInstance().getSharePreferDoMain());
                versionInfo.setCompanyID(SRBusinessUtils.getCurrCompanyId());
                versionInfo.setPlatformInfo(BaseConfiguration.Resource.platformInfo);
                log.E("LoginActivity....checkversion....版本更新......versionInfo:" + GsonUtil.gsonString(versionInfo));
                boolean isShowError = true;
                if (!StringUtil.isEmptyOrNull(isManual)) {
                    try {
                        isShowError = Boolean.parseBoolean(isManual);
                    } catch (Exception e) {
                        e.printStackTrace();
                        isShowError = true;
                    }
                }
                log.E("LoginActivity....checkversion....版本更新...start...");
                iVersionUpdateService.checkversion(isShowError, true, 2, versionInfo, new RouterCallBack() {
                    @Override
                    public void onRouterCallBackResult(Context context, int eCode, Object... results) {
                        log.E("LoginActivity...checkversion...onRouterCallBackResult...版本更新..");
                    }

                    @Override
                    public void onRouterCallBackError(RouterError routerError) {
                        // Failures show the error code service's text as a toast only when that
                        // text is non-empty; a null error is ignored.
                        if (routerError == null) {
                            return;
                        }
                        if (isrErrorCodeService != null) {
                            String msg = isrErrorCodeService.getErrorCodeMsg(
                                    LoginActivity.this, true,
                                    routerError.getErrorCode(),
                                    routerError.getPrefix());
                            log.E("LoginActivity....checkversion....errormsg: " + msg);
                            if (!StringUtil.isEmptyOrNull(msg)) {
                                AppViewUtil.showToast(LoginActivity.this, msg);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * 设置服务器
     *
     * @param flag
     */
    private void updateSetServer(boolean flag) {
        // true means a server is set, so the hint becomes invisible; false makes it visible again.
        if (please_set_server != null) {
            if (flag) {
                please_set_server.setVisibility(View.INVISIBLE);
            } else {
                please_set_server.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 设置小红点
     *
     * @param flag
     */
    private void updateSetRedServer(boolean flag) {
        // true shows the red dot beside the server button, false hides it while keeping its space
        // in the layout.
        if (server_version != null) {
            if (!flag) {
                server_version.setVisibility(View.INVISIBLE);
            } else {
                server_version.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 获取登录系统配置
     */
    private void getLoginSystemConfig(boolean isOncreate) {
        // Asks the server whether AD domain login is enabled. isOncreate chooses between
        // updateLoginType, which may open AD login or start fingerprint login, and
        // updateADLoginBtn, which only shows or hides the AD button. A missing register service
        // does nothing, while an empty pass URL, missing results, a null info or an error all
        // count as AD not supported.
        ISRRegisterBusinessService register = ModuleUtil.getInstance().getSrRegisterBusinessService(this);
        if (register != null) {
            String passUrl = PassSdkUtil.getInstance().initPassUrl();
            if (StringUtil.isEmptyOrNull(passUrl)) {
                if (isOncreate) {
                    updateLoginType(false);
                } else {
                    updateADLoginBtn(false);
                }
                return;
            }
            log.E("LoginActivity..............passUrl:" + passUrl);
            register.getSystemConfigRules(passUrl, BaseConfiguration.appId, BaseConfiguration.secretKey, "",
                    new RouterCallBack() {
                        @Override
                        public void onRouterCallBackResult(Context context, int eCode, Object... results) {
                            log.E("LoginActivity....获取注册和忘记密码配置成功...onRouterCallBackResult.......objects:" + GsonUtil.gsonString(results));
                            if (results.length > 0) {
                                // Only the first result is read and cast to PwdCheckInfo; the
                                // register and password flags are computed but only the AD flag
                                // changes the screen.
                                PwdCheckInfo info = (PwdCheckInfo) results[0];
                                if (info != null) {
                                    boolean isRegisterEnable = StringUtil.IntToBoolean(info.getRegisterEnable());
                                    boolean isPasswordEnable = StringUtil.IntToBoolean(info.getPasswordEnable());
                                    boolean isADDomainEable = StringUtil.IntToBoolean(info.getAdDomainEnable());
                                    if (isOncreate) {
                                        updateLoginType(isADDomainEable);
                                    } else {
                                        updateADLoginBtn(isADDomainEable);
                                    }
                                } else {
                                    if (isOncreate) {
                                        updateLoginType(false);
                                    } else {
                                        updateADLoginBtn(false);
                                    }
                                }
                            } else {
                                if (isOncreate) {
                                    updateLoginType(false);
                                } else {
                                    updateADLoginBtn(false);
                                }
                            }
                        }

                        @Override
                        public void onRouterCallBackError(RouterError routerError) {
                            log.E("LoginNewActivity....获取注册和忘记密码配置失败...onRouterCallBackError.......routerError:" + GsonUtil.gsonString(routerError));
                            if (isOncreate) {
                                updateLoginType(false);
                            } else {
                                updateADLoginBtn(false);
                            }
                        }
                    });
        }
    }

    /**
     * 更新ad域登录按钮状态
     *
     * @param flag
     */
    private void updateADLoginBtn(boolean flag) {
        // Stores the flag in the field and shows or hides the AD layout to match it.
        isSupportADLogin = flag;
        log.E("...........是否支持AD域登录:" + isSupportADLogin);
        if (ad_layout != null) {
            if (isSupportADLogin) {
                ad_layout.setVisibility(View.VISIBLE);
            } else {
                ad_layout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 判断上次登录方式
     * @param flag
     */
    private void updateLoginType(boolean flag) {
        // A login type of 1 with AD supported opens ADLoginActivity; type 1 without AD support
        // does nothing. Any other type starts fingerprint login when isFingerDialog is true. The
        // local variable shadows the field, so the AD button state is left as it was.
        boolean isSupportADLogin = flag;
        log.E(".......是否支持AD域登录1111111:" + isSupportADLogin);
        if (LoginSpUtil.getInstance().getLoginType() == 1) {
            if (isSupportADLogin) {
                Intent i = new Intent(this,ADLoginActivity.class);
                i.putExtra("isFingerDialog",isFingerDialog);
                startActivity(i);
            }
        } else {
            if (isFingerDialog) {
                checkFingerLogin();
            }
        }
    }
}
