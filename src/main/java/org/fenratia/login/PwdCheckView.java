/*
 * Builds and runs a password form with two modes chosen by tabType: setting a password at
 * registration (nickname, password, confirmation) or changing a password (password, confirmation).
 * onCreateView stores the caller's activity and account data, inflates the layout and sets up the
 * fields for the mode. Each text change or protocol toggle re-checks whether the submit button may
 * be enabled. On submit, onClick checks the password against the pwdCheckInfo rules and against
 * the confirmation, shows a loading dialog, and calls the register or changePwd service; on
 * success it posts an event-bus message. onDestroy closes dialogs and drops service and rule
 * references.
 */
package org.fenratia.login;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenratia.galmevel.base.util.log.SRLog;

import org.fenratia.gbz.AppConfigure;
import org.fenratia.gbz.R;
import org.fenratia.gbz.util.AppUtil;
import org.fenratia.gbz.util.ToastUtil;
import org.fenratia.huijian.business.srRegister.util.PwdCheckUtil;
import org.fenratia.huijian.common.utils.PwdConfigRulesUtil;
import org.fenratia.huijian.common.widget.text.MyClearEditText;
import org.fenratia.huijian.hd.basemodule.callback.RouterCallBack;
import org.fenratia.huijian.hd.basemodule.callback.RouterError;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.dialog.MyLoadingDialog;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.AuthInfo;
import org.fenratia.huijian.hd.basemodule.entry.srregister.FormatInfo;
import org.fenratia.huijian.hd.basemodule.entry.srregister.PwdCheckInfo;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srregisterbusiness.service.ISRRegisterBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srerrorcode.service.ISRErrorCodeService;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.ModuleUtil;
import org.fenratia.huijian.hd.basemodule.util.PassSdkUtil;
import org.fenratia.huijian.hd.basemodule.util.SRBusinessUtils;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

public class PwdCheckView implements MyClearEditText.OnEditTextClickListener, View.OnClickListener {

    SRLog log = new SRLog(PwdCheckView.class.getName(), BaseAppConfigure.LOG_LEVE);

    private Activity mActivity;
    /**
     * Holds an ordinal of AppConfigure.eTabValueType and is compared against ordinals everywhere;
     * only the set_pwd and change_pwd ordinals get field setup and a service call.
     */
    private int tabType = AppConfigure.eTabValueType.eTabValueType_set_pwd.ordinal();
    /**
     * Both service references are fetched from ModuleUtil on first use and reset to null in
     * onDestroy, so they are fetched again if the view is reused.
     */
    private ISRRegisterBusinessService isrRegisterBusinessService = null;
    private ISRErrorCodeService isrErrorCodeService = null;
    private MyClearEditText clearEditText1;
    private MyClearEditText clearEditText2;
    private MyClearEditText clearEditText3;
    private Button onButton;
    private TextView pwdRules;
    /**
     * Defaults to true, so registration is not blocked until setRegisterProtocol reports
     * otherwise; isEnabled reads it only in set_pwd mode.
     */
    private boolean isCheckProtocol = true;

    private String corporationCode = "";

    /**
     * phone and email decide the account sent to the server; when both are non-empty the email
     * branch runs last and wins, both in getAuthInfo and in the change_pwd account choice.
     */
    private String phone = "";
    private String email = "";
    private String verifyCode = "";

    /**
     * At most one dialog is referenced here; LoadmediumDialog closes any existing one before
     * creating a new one.
     */
    private MyLoadingDialog loadingDialog;
    private PwdCheckInfo pwdCheckInfo;

    /**
     * Must run before onClick, because that method and the field getters rely on mActivity and the
     * widgets set here. setRegisterProtocol can safely be called earlier, since updateButtonState
     * checks onButton for null.
     */
    public View onCreateView(Activity mActivity, int tabType,PwdCheckInfo pwdCheckInfo, String corporationCode, String phone, String email, String verifyCode) {
        log.E("PwdCheckView........onCreateView()...tabType:"+tabType+"   pwdCheckInfo:"+ GsonUtil.gsonString(pwdCheckInfo)+"     corporationCode:"+corporationCode+"    phone:"+phone+"    email:"+email);
        this.mActivity = mActivity;
        this.tabType = tabType;
        this.corporationCode = corporationCode;
        this.phone = phone;
        this.email = email;
        this.verifyCode = verifyCode;
        this.pwdCheckInfo = pwdCheckInfo;

        // Inflated with a null root, so the caller must attach the returned view to its own
        // container.
        View view = LayoutInflater.from(this.mActivity).inflate(R.layout.sr_common_layout, null);

        initView(view);
        return view;
    }


    private void initView(View view) {
        clearEditText1 = view.findViewById(R.id.clearEditText1);
        clearEditText2 = view.findViewById(R.id.clearEditText2);
        clearEditText3 = view.findViewById(R.id.clearEditText3);
        onButton = view.findViewById(R.id.onButton);
        pwdRules = view.findViewById(R.id.pwdRules);

        clearEditText1.setOnEditTextClickListener(this);
        clearEditText2.setOnEditTextClickListener(this);
        clearEditText3.setOnEditTextClickListener(this);

        onButton.setOnClickListener(this);
        // Starts disabled because every field is empty; onText re-enables it once the required
        // fields have text.
        onButton.setEnabled(false);
        pwdRules.setOnClickListener(this);

        // Runs after all widgets are looked up, because it sets hints, visibility and password
        // masking on them.
        setCurrentTabItemView(tabType);
        PwdConfigRulesUtil.getInstance().onShowRulesTxT(pwdRules, this.pwdCheckInfo);
    }

    /**
     * Field roles depend on mode. In set_pwd, field 1 is the nickname, field 2 the password and
     * field 3 the confirmation. In change_pwd, field 1 is the password, field 2 the confirmation
     * and field 3 is hidden. getName, getPassword and getSurePassword follow the same mapping.
     */
    private void setCurrentTabItemView(int tabType) {
        if (tabType == AppConfigure.eTabValueType.eTabValueType_set_pwd.ordinal()) {
            clearEditText1.setVisibility(View.VISIBLE);
            clearEditText2.setVisibility(View.VISIBLE);
            clearEditText3.setVisibility(View.VISIBLE);
            clearEditText1.setEditTextHint(mActivity.getResources().getString(R.string.app_input_name));
            clearEditText2.setEditTextHint(mActivity.getResources().getString(R.string.sr_please_userpwd));
            clearEditText3.setEditTextHint(mActivity.getResources().getString(R.string.app_sure_pwd));
            pwdRules.setVisibility(View.VISIBLE);
            onButton.setText(mActivity.getResources().getString(R.string.app_register));
            clearEditText1.setFormatEditText(30, 4);//设置昵称的长度
            clearEditText2.setIsPassword(true, R.drawable.password_close_selector);
            clearEditText3.setIsPassword(true, R.drawable.password_close_selector);
        } else if (tabType == AppConfigure.eTabValueType.eTabValueType_change_pwd.ordinal()) {
            clearEditText1.setVisibility(View.VISIBLE);
            clearEditText2.setVisibility(View.VISIBLE);
            // Field 3 is GONE here, so isEnabled does not require it in change_pwd mode.
            clearEditText3.setVisibility(View.GONE);
            clearEditText1.setEditTextHint(mActivity.getResources().getString(R.string.sr_please_userpwd));
            clearEditText2.setEditTextHint(mActivity.getResources().getString(R.string.app_sure_pwd));
            pwdRules.setVisibility(View.VISIBLE);
            onButton.setText(mActivity.getResources().getString(R.string.app_complete_txt));
            clearEditText1.setIsPassword(true, R.drawable.password_close_selector);
            clearEditText2.setIsPassword(true, R.drawable.password_close_selector);
        }
    }

    /**
     * Re-evaluates the button at once so a protocol toggle takes effect without a text change.
     */
    public void setRegisterProtocol(boolean isCheckProtocol) {
        this.isCheckProtocol = isCheckProtocol;
        updateButtonState();
    }

    @Override
    public void onText(String value) {
        // Called on every text change in any of the three fields, so the button state follows the
        // input live.
        updateButtonState();
    }

    /**
     * Sets the enabled flag and the background drawable together, so the button's look always
     * matches whether it can be clicked.
     */
    private void updateButtonState() {
        if (onButton != null) {
            if (isEnabled()) {
                onButton.setEnabled(true);
                onButton.setBackgroundResource(R.drawable.sr_new_login_bt_selector);
            } else {
                onButton.setEnabled(false);
                onButton.setBackgroundResource(R.drawable.login_bt_undisabled);
            }
        }
    }


    /**
     * Requires fields 1 and 2 to be non-empty in both modes; set_pwd also requires field 3 and a
     * checked protocol. For example, in change_pwd with text in fields 1 and 2 it returns true
     * whatever isCheckProtocol holds.
     */
    private boolean isEnabled() {
        if (onButton == null) {
            return false;
        }
        if (clearEditText1 == null || clearEditText1.getText() == null || TextUtils.isEmpty(clearEditText1.getText().toString())) {
            return false;
        }
        if (clearEditText2 == null || clearEditText2.getText() == null || TextUtils.isEmpty(clearEditText2.getText().toString())) {
            return false;
        }
        if (tabType == AppConfigure.eTabValueType.eTabValueType_set_pwd.ordinal()) {
            if (clearEditText3 == null || clearEditText3.getText() == null || TextUtils.isEmpty(clearEditText3.getText().toString())) {
                return false;
            }
            if (!isCheckProtocol) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onResult(MyClearEditText.TYPE type) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.onButton) {
            String password = getPassword();
            // Passed as an empty string; only email, phone and the nickname are supplied as
            // identity values for the rule check.
            String pwdCheckAccount = "";
            String name = getName();
            log.E("获取密码校验规则.......onClick....000.....  email:" + email + "  phone:" + phone+"  name:" + name);
            // A null result means the password meets every rule; a non-null result carries the
            // failure code that PwdRulesMsgUtil turns into the toast text.
            FormatInfo result = PwdCheckUtil.passwordCheck(pwdCheckInfo, password, pwdCheckAccount, email, phone,name);
            log.E("获取密码校验规则.......onClick....111.....result:" + GsonUtil.gsonString(result));
            if (result != null) {
                String errMessage = PwdRulesMsgUtil.getFormatErrorMessage(result);
                log.E("获取密码校验规则.......onClick.........errMessage:" + errMessage);
                ToastUtil.getInstance().showCenterText(mActivity, errMessage);
                return;
            }
            // Runs after the rule check, so a rule violation is reported even when the
            // confirmation also differs.
            if (!password.equals(getSurePassword())) {
                ToastUtil.getInstance().showCenterText(mActivity, mActivity.getResources().getString(R.string.app_pwd_not_same));
                return;
            }
            if (isrRegisterBusinessService == null) {
                isrRegisterBusinessService = ModuleUtil.getInstance().getSrRegisterBusinessService(mActivity);
            }

            // The loading dialog is shown before the request and closed in both the success and
            // the error callback of either service call.
            String passUrl = PassSdkUtil.getInstance().initPassUrl();
            String text = "";
            LoadmediumDialog(true, text, R.drawable.sr_new_loading_anim);
            if (tabType == AppConfigure.eTabValueType.eTabValueType_set_pwd.ordinal()) {
                isrRegisterBusinessService.register(passUrl, getAuthInfo(name, password), new RouterCallBack() {
                    @Override
                    public void onRouterCallBackResult(Context context, int code, Object... objects) {
                        log.E("注册成功.......onRouterCallBackResult.....");
                        LoadmediumDialog(false, text, 0);
                        ToastUtil.getInstance().showCenterText(mActivity, mActivity.getResources().getString(R.string.app_register_success), 0);

                        // Success is reported only through the event bus with an empty payload;
                        // this view does not navigate or close itself.
                        EventBusHander.getInstance().handMessageEvent("register_success", "");
                    }

                    @Override
                    public void onRouterCallBackError(RouterError routerError) {
                        log.E("注册失败.......onRouterCallBackError.........routerError:" + GsonUtil.gsonString(routerError));
                        //关闭loading框
                        LoadmediumDialog(false, text, 0);
                        // The error-code service is fetched lazily, only when a request fails, and
                        // shared with the change_pwd error path.
                        if (isrErrorCodeService == null) {
                            isrErrorCodeService = ModuleUtil.getInstance().getISRErrorCodeService(mActivity);
                        }
                        AppUtil.onError(mActivity, routerError.getErrorCode(), routerError.getPrefix(), isrErrorCodeService);
                    }
                });
            } else if (tabType == AppConfigure.eTabValueType.eTabValueType_change_pwd.ordinal()) {
                // Starts empty; if neither phone nor email is set, an empty account is sent.
                String account = "";
                if (!StringUtil.isEmptyOrNull(phone)) {
                    account = phone;
                }
                if (!StringUtil.isEmptyOrNull(email)) {
                    account = email;
                }
                isrRegisterBusinessService.changePwd(passUrl, BaseConfiguration.appId, BaseConfiguration.secretKey, password, account
                        , verifyCode, 1, new RouterCallBack() {
                            @Override
                            public void onRouterCallBackResult(Context context, int code, Object... objects) {
                                log.E("更改密码成功.......onRouterCallBackResult.........");
                                LoadmediumDialog(false, text, 0);
                                ToastUtil.getInstance().showCenterText(mActivity, mActivity.getResources().getString(R.string.app_change_pwd_success), 0);

                                EventBusHander.getInstance().handMessageEvent("change_pwd_success", "");
                            }

                            @Override
                            public void onRouterCallBackError(RouterError routerError) {
                                log.E("更改密码失败.......onRouterCallBackError.........routerError:" + GsonUtil.gsonString(routerError));
                                //关闭loading框
                                LoadmediumDialog(false, text, 0);
                                if (isrErrorCodeService == null) {
                                    isrErrorCodeService = ModuleUtil.getInstance().getISRErrorCodeService(mActivity);
                                }
                                AppUtil.onError(mActivity, routerError.getErrorCode(), routerError.getPrefix(), isrErrorCodeService);
                            }
                        });
            }
        } else if (v.getId() == R.id.pwdRules) {
            // The rules link opens a dialog built from the same pwdCheckInfo used to validate;
            // onDestroy closes it through closeRuleDialog.
            PwdConfigRulesUtil.getInstance().onShowRulesDialog(mActivity, this.pwdCheckInfo);
        }
    }

    /**
     * Returns an empty string in change_pwd mode because field 1 holds the password there, not a
     * nickname.
     */
    private String getName() {
        String name = "";
        if (tabType == AppConfigure.eTabValueType.eTabValueType_set_pwd.ordinal()) {
            if (clearEditText1 != null) {
                name = clearEditText1.getText().toString();
            }
        }
        return name;
    }

    /**
     * Reads field 2 in set_pwd mode and field 1 in change_pwd mode; any other tabType yields an
     * empty string.
     */
    private String getPassword() {
        String password = "";
        if (tabType == AppConfigure.eTabValueType.eTabValueType_set_pwd.ordinal()) {
            if (clearEditText2 != null) {
                password = clearEditText2.getText().toString();
            }
        } else if (tabType == AppConfigure.eTabValueType.eTabValueType_change_pwd.ordinal()) {
            if (clearEditText1 != null) {
                password = clearEditText1.getText().toString();
            }
        }
        return password;
    }

    private String getSurePassword() {
        String surePassword = "";
        if (tabType == AppConfigure.eTabValueType.eTabValueType_set_pwd.ordinal()) {
            if (clearEditText3 != null) {
                surePassword = clearEditText3.getText().toString();
            }
        } else if (tabType == AppConfigure.eTabValueType.eTabValueType_change_pwd.ordinal()) {
            if (clearEditText2 != null) {
                surePassword = clearEditText2.getText().toString();
            }
        }
        return surePassword;
    }

    /**
     * verifyType is 1 for phone and 2 for email. With both set, the phone block runs first and the
     * email block then sets verifyType to 2, so the object carries both phone and email with type
     * 2.
     */
    private AuthInfo getAuthInfo(String name, String password) {
        AuthInfo authInfo = new AuthInfo();
        authInfo.setAppid(BaseConfiguration.appId);
        authInfo.setSecretKey(BaseConfiguration.secretKey);
        authInfo.setNickname(name);
        authInfo.setPwd(password);
        authInfo.setCorporationCode(corporationCode);
        authInfo.setVc(1);
        if (!StringUtil.isEmptyOrNull(phone)) {
            authInfo.setVerifyType(1);  //1、手机 2、邮箱
            authInfo.setPhone(phone);
        }
        if (!StringUtil.isEmptyOrNull(email)) {
            authInfo.setVerifyType(2);  //1、手机 2、邮箱
            authInfo.setEmail(email);
        }
        authInfo.setVerifyCode(verifyCode);
        authInfo.setCompanyID(SRBusinessUtils.getCurrCompanyId());
        return authInfo;
    }

    /**
     * Showing always closes the previous dialog first, so repeated submits never leave an older
     * dialog without a reference. Exceptions from creating or showing the dialog are printed and
     * swallowed, so the request still goes ahead.
     */
    private void LoadmediumDialog(boolean isShow, String showTex, int resImage) {
        try {
            if (!isShow) {
                closeLoadingDialog();
            } else {
                closeLoadingDialog();
                loadingDialog = new MyLoadingDialog(mActivity, R.style.sr_login_custom_dialog,
                        R.layout.sr_hj_loading_layout, showTex, "hj_btn_loading", "hj_btn_load_img", true, resImage);
                loadingDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void closeLoadingDialog() {
        try {
            // The field is set back to null after dismiss, so a second call, such as from
            // onDestroy after a callback, does nothing.
            if (null == loadingDialog) {
                return;
            }
            loadingDialog.dismiss();
            loadingDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the loading and rules dialogs so neither outlives the activity, and drops references
     * held by this view.
     */
    public void onDestroy() {
        closeLoadingDialog();
        PwdConfigRulesUtil.getInstance().closeRuleDialog();
        isrRegisterBusinessService = null;
        isrErrorCodeService = null;
        this.pwdCheckInfo = null;
    }

}
