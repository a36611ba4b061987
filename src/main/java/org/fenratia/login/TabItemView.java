/*
 * Drives one tab of a registration and password-reset screen, for registering or resetting by
 * phone or by email, using three reusable input fields whose roles change with the tab type.
 * onCreateView inflates the layout and assigns each field its hint, format and visibility. Typing
 * re-evaluates whether the action button is enabled, and a get-code tap on a field requests a
 * verification code and starts a 60-second countdown. The button runs a chain of asynchronous
 * server checks: an optional corporation code, then the verification code, then the password
 * rules, and finally opens ResetPasswordActivity with the collected values. The checks share one
 * loading dialog and two lazily fetched services, and onDestroy releases them.
 */
package org.fenratia.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import org.fenratia.huijian.hd.basemodule.entry.srregister.PwdCheckInfo;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srregisterbusiness.service.ISRRegisterBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srerrorcode.service.ISRErrorCodeService;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.ModuleUtil;
import org.fenratia.huijian.hd.basemodule.util.PassSdkUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.login.util.CountDownTimerUtils;

/**
 * Acts as the listener for both the custom input fields (get-code taps and text changes) and the
 * plain clicks on the action button and the rules label.
 */
public class TabItemView implements MyClearEditText.OnEditTextClickListener, View.OnClickListener {

    /**
     * Logger used for every trace and callback dump in this class, created at the shared base log
     * level.
     */
    SRLog log = new SRLog(TabItemView.class.getName(),BaseAppConfigure.LOG_LEVE);

    /**
     * The three fields have no fixed meaning. On register tabs they hold corporation code, account
     * and verify code; on password tabs they hold account and verify code, and the third is
     * hidden.
     */
    private MyClearEditText clearEditText1;
    private MyClearEditText clearEditText2;
    private MyClearEditText clearEditText3;
    private Button onButton;
    private TextView pwdRules;
    /**
     * Host activity supplied by onCreateView. It is the context for resources, toasts, dialogs,
     * service lookup and the next activity.
     */
    private Activity mActivity;
    /**
     * Defaults to phone registration but is always overwritten by onCreateView. Every getter and
     * check below branches on this ordinal.
     */
    private int tabType = AppConfigure.eTabValueType.eTabValueType_phone_register.ordinal();
    /**
     * Both services start null and are fetched from ModuleUtil on first use. onDestroy sets them
     * back to null so they are fetched again if needed.
     */
    private ISRRegisterBusinessService isrRegisterBusinessService = null;
    private ISRErrorCodeService isrErrorCodeService = null;
    /**
     * At most one loading dialog is referenced at a time. LoadmediumDialog replaces it and
     * closeLoadingDialog clears it.
     */
    private MyLoadingDialog loadingDialog;

    /**
     * Entry point and required first call. mActivity and tabType must be set before initView,
     * because setCurrentTabItemView reads resources from mActivity and every later branch reads
     * tabType.
     */
    public View onCreateView(Activity activity, int tabType){
        log.E("TabItemView........onCreateView()...tabType:"+tabType);
        mActivity = activity;
        this.tabType = tabType;
       // Inflates without a parent, so the caller is responsible for attaching the returned view.
       View view = LayoutInflater.from(activity).inflate(R.layout.sr_common_layout,null);
        initView(view);
        return view;
    }

    /**
     * Binds the views, registers this object as their listener and then applies the layout for the
     * current tab.
     */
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
        pwdRules.setOnClickListener(this);
        // The button stays disabled until onText reports input and isEnabled accepts it.
        onButton.setEnabled(false);

        setCurrentTabItemView(tabType);
    }

    /**
     * Unknown tab values match no branch, leaving the fields as the layout defines them.
     */
    private void setCurrentTabItemView(int cureentTab){
        if(cureentTab == AppConfigure.eTabValueType.eTabValueType_phone_register.ordinal()) { //手机注册
            clearEditText1.setVisibility(View.VISIBLE);
            clearEditText2.setVisibility(View.VISIBLE);
            clearEditText3.setVisibility(View.VISIBLE);
            clearEditText1.setEditTextHint(mActivity.getResources().getString(R.string.app_input_code));
            clearEditText2.setEditTextHint(mActivity.getResources().getString(R.string.app_input_phone));
            clearEditText3.setEditTextHint(mActivity.getResources().getString(R.string.app_input_verifycode));
            clearEditText1.setFormatEditText(10, 3);
            clearEditText2.setFormatEditText(11, 0);
            clearEditText3.setFormatEditText(10, 2);
            // Turns on the right-hand text of the verify-code field. For register tabs this is
            // field 3, and getSendTextView later takes its text view for the countdown.
            clearEditText3.isVisibleRightText(true);
            // INVISIBLE rather than GONE keeps the rules label's space in the layout while hiding
            // it.
            pwdRules.setVisibility(View.INVISIBLE);
            onButton.setText(mActivity.getResources().getString(R.string.app_next_step));
        }else if(cureentTab == AppConfigure.eTabValueType.eTabValueType_email_register.ordinal()) { //邮箱注册
            clearEditText1.setVisibility(View.VISIBLE);
            clearEditText2.setVisibility(View.VISIBLE);
            clearEditText3.setVisibility(View.VISIBLE);
            clearEditText1.setEditTextHint(mActivity.getResources().getString(R.string.app_input_code));
            clearEditText2.setEditTextHint(mActivity.getResources().getString(R.string.app_input_email));
            clearEditText3.setEditTextHint(mActivity.getResources().getString(R.string.app_input_verifycode));
            clearEditText1.setFormatEditText(10, 3);
            clearEditText2.setFormatEditText(30, 1);
            clearEditText3.setFormatEditText(10, 2);
            clearEditText3.isVisibleRightText(true);
            pwdRules.setVisibility(View.INVISIBLE);
            onButton.setText(mActivity.getResources().getString(R.string.app_next_step));
        }else if(cureentTab == AppConfigure.eTabValueType.eTabValueType_phone_pwd.ordinal()) { //手机修改密码
            clearEditText1.setVisibility(View.VISIBLE);
            clearEditText2.setVisibility(View.VISIBLE);
            // Password tabs need only an account and a code, so the third field is removed from
            // the layout.
            clearEditText3.setVisibility(View.GONE);
            clearEditText1.setEditTextHint(mActivity.getResources().getString(R.string.app_input_phone));
            clearEditText2.setEditTextHint(mActivity.getResources().getString(R.string.app_input_verifycode));
            clearEditText1.setFormatEditText(11, 0);
            clearEditText2.setFormatEditText(10, 2);
            clearEditText2.isVisibleRightText(true);
            pwdRules.setVisibility(View.INVISIBLE);
            onButton.setText(mActivity.getResources().getString(R.string.app_next_step));
        }else if(cureentTab == AppConfigure.eTabValueType.eTabValueType_email_pwd.ordinal()) { //邮箱修改密码
            clearEditText1.setVisibility(View.VISIBLE);
            clearEditText2.setVisibility(View.VISIBLE);
            clearEditText3.setVisibility(View.GONE);
            clearEditText1.setEditTextHint(mActivity.getResources().getString(R.string.app_input_email));
            clearEditText2.setEditTextHint(mActivity.getResources().getString(R.string.app_input_verifycode));
            clearEditText1.setFormatEditText(30, 1);
            clearEditText2.setFormatEditText(10, 2);
            clearEditText2.isVisibleRightText(true);
            pwdRules.setVisibility(View.INVISIBLE);
            onButton.setText(mActivity.getResources().getString(R.string.app_next_step));
        }
    }

    @Override
    public void onResult(MyClearEditText.TYPE type) {
        if(type == MyClearEditText.TYPE.GETCODE){
            String strAccount = checkAccount();
            if(!StringUtil.isEmptyOrNull(strAccount)){
                ToastUtil.getInstance().showCenterText(mActivity,strAccount);
                return;
            }
            // If no pass URL is available the tap is dropped silently, before any dialog is shown.
            String passUrl = PassSdkUtil.getInstance().initPassUrl();
            if(StringUtil.isEmptyOrNull(passUrl)){ return; }

            if(isrRegisterBusinessService == null && mActivity != null){
                isrRegisterBusinessService = ModuleUtil.getInstance().getSrRegisterBusinessService(mActivity);
            }
            log.E("TabItemView.....onGetCode......passUrl:"+passUrl);
            // The dialog opens before the request, and each of the two callbacks closes it.
            LoadmediumDialog(true,"", R.drawable.sr_new_loading_anim);
            isrRegisterBusinessService.getVerifyCode(passUrl, BaseConfiguration.appId,
                                                    getMessageType(), getAccount(),
                                                    new RouterCallBack() {
                @Override
                public void onRouterCallBackResult(Context context, int callbackCode, Object... callBackObjs) {

                    log.E("获取验证码.......onRouterCallBackResult.........code:"+callbackCode+"    objects:"+
                            GsonUtil.gsonString(callBackObjs));

                    // The "code sent" toast is shown for any result callback. callbackCode is only
                    // written to the log.
                    ToastUtil.getInstance().showCenterText(mActivity,
                            mActivity.getResources().getString(R.string.app_code_send));
                    LoadmediumDialog(false,"", 0);
                    TextView textView = getSendTextView();
                    if(textView != null) { //开始计时器
                        // Counts down 60000 ms in 1000 ms steps, which gives 60 ticks on the
                        // verify-code text view. A null view, for an unknown tab, skips the timer.
                        CountDownTimerUtils timerUtil = new CountDownTimerUtils(textView,
                                60000, 1000);
                        timerUtil.start();
                    }
                }

                @Override
                public void onRouterCallBackError(RouterError routerError) {

                    log.E("获取验证码.......onRouterCallBackError.........routerError:"+
                            GsonUtil.gsonString(routerError));
                    LoadmediumDialog(false,"", 0);
                    // The error-code service is fetched on the first failure and reused
                    // afterwards. AppUtil.onError turns the code and prefix into user feedback.
                    if(isrErrorCodeService == null) {
                        isrErrorCodeService = ModuleUtil.getInstance()
                                .getISRErrorCodeService(mActivity);
                    }
                    AppUtil.onError(mActivity, routerError.getErrorCode(),
                                    routerError.getPrefix(), isrErrorCodeService);
                }
            });
        }
    }

    @Override
    public void onText(String content) {
        updateButtonState();
    }

    /**
     * Returns the text view of the visible verify-code field: field 3 on register tabs and field 2
     * on password tabs. For any other tab it returns null.
     */
    private TextView getSendTextView() {
        if(tabType == AppConfigure.eTabValueType.eTabValueType_phone_register.ordinal() ||  //手机注册
           tabType == AppConfigure.eTabValueType.eTabValueType_email_register.ordinal()){ //邮箱注册
             return clearEditText3.getVerifyCodeTextView();
        }else if(tabType == AppConfigure.eTabValueType.eTabValueType_phone_pwd.ordinal() ||  //手机修改密码
           tabType == AppConfigure.eTabValueType.eTabValueType_email_pwd.ordinal()){ //邮箱修改密码
          return clearEditText2.getVerifyCodeTextView();
        }
        return null;
    }

    /**
     * Keeps the enabled flag and the background drawable in step, so a disabled button also looks
     * disabled.
     */
    private void updateButtonState(){
        if(onButton != null){
            if(isEnabled()) {
                onButton.setEnabled(true);
                onButton.setBackgroundResource(R.drawable.sr_new_login_bt_selector);
            }else{
                onButton.setEnabled(false);
                onButton.setBackgroundResource(R.drawable.login_bt_undisabled);
            }
        }
    }

    /**
     * Required fields depend on the tab. Password tabs need fields 1 and 2, and register tabs need
     * fields 2 and 3. On register tabs the corporation code in field 1 is optional. For example,
     * phone registration with a phone and a code but no corporation code returns true.
     */
    private boolean isEnabled(){

        if(onButton == null){
            return false;
        }

        if(tabType == AppConfigure.eTabValueType.eTabValueType_phone_pwd.ordinal() ||  //手机修改密码
           tabType == AppConfigure.eTabValueType.eTabValueType_email_pwd.ordinal()) { //邮箱修改密码
            // The empty branch means the password-tab account is present, so evaluation falls
            // through to the shared field 2 check.
            if (clearEditText1 != null && clearEditText1.getText() != null
                    && !TextUtils.isEmpty(clearEditText1.getText().toString())) {

            } else {
                return false;
            }
        }

        if(clearEditText2 != null && clearEditText2.getText() != null
                && !TextUtils.isEmpty(clearEditText2.getText().toString())){

            if(tabType == AppConfigure.eTabValueType.eTabValueType_phone_register.ordinal() ||  //手机注册
               tabType == AppConfigure.eTabValueType.eTabValueType_email_register.ordinal()){ //邮箱注册
                if(clearEditText3 != null && clearEditText3.getText() != null
                        && !TextUtils.isEmpty(clearEditText3.getText().toString())){
                    return true;
                }else{
                    return false;
                }
            }else{
              return true;
            }

        }else{
           return false;
        }

    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.onButton){
            String passUrl = PassSdkUtil.getInstance().initPassUrl();
            // The text is non-empty only on register tabs. On password tabs, and for a blank
            // corporation code, the corporation check is skipped.
            String corporationCode = checkCorporationCode();
            if(!StringUtil.isEmptyOrNull(corporationCode)){ //校验企业码
              checkCorporationCodeRules(passUrl, corporationCode, new onCheckCallBack() {
                        @Override
                        public void onSuccess(Object object) {
                            checkVerifyCodeRules(passUrl);
                        }
                    });
            }else{
              checkVerifyCodeRules(passUrl);
            }
        }
    }

    /**
     * Asks the server to validate the corporation code. The chain continues only through
     * onSuccess; on error the message is shown and the verify-code step never runs.
     */
    private void checkCorporationCodeRules(String passUrl, String corporationCode, onCheckCallBack onCheckCallBack){
        if(isrRegisterBusinessService == null && mActivity != null){
            isrRegisterBusinessService = ModuleUtil.getInstance().getSrRegisterBusinessService(mActivity);
        }
        LoadmediumDialog(true,"", R.drawable.sr_new_loading_anim);
        isrRegisterBusinessService.checkEnterpriseCode(passUrl, BaseConfiguration.appId, corporationCode, new RouterCallBack() {
            @Override
            public void onRouterCallBackResult(Context context, int callbackCode, Object... callBackObjs) {
                log.E("校验企业码.......onRouterCallBackResult.........code:"+callbackCode+"    objects:"+
                        GsonUtil.gsonString(callBackObjs));

                LoadmediumDialog(false,"", 0);
                // Passes the raw callback objects on, although the chained caller ignores them.
                if(onCheckCallBack != null) {
                    onCheckCallBack.onSuccess(callBackObjs);
                }
            }

            @Override
            public void onRouterCallBackError(RouterError routerError) {
                log.E("校验企业码.......onRouterCallBackError.........routerError:"+
                        GsonUtil.gsonString(routerError));
                // Failure path: the dialog is closed and the error is reported, with no call to
                // onCheckCallBack.
                LoadmediumDialog(false,"", 0);
                if(isrErrorCodeService == null) {
                    isrErrorCodeService = ModuleUtil.getInstance()
                            .getISRErrorCodeService(mActivity);
                }
                AppUtil.onError(mActivity, routerError.getErrorCode(),
                        routerError.getPrefix(), isrErrorCodeService);
            }
        });
    }



    /**
     * Second stage of the button flow. The account is validated again here because the button can
     * be tapped without first requesting a code.
     */
    private void checkVerifyCodeRules(String passUrl){
        String strAccount = checkAccount();
        if(!StringUtil.isEmptyOrNull(strAccount)){
            ToastUtil.getInstance().showCenterText(mActivity,strAccount);
            return;
        }
        // After the server accepts the code, the password rules are loaded, and only then is the
        // next screen opened.
        checkVerifyCodeRules(passUrl, new onCheckCallBack() {
            @Override
            public void onSuccess(Object object) {
                // Reuses isrRegisterBusinessService, which the verify-code call just before has
                // already fetched.
                PwdConfigRulesUtil.getInstance().onCheck(mActivity, isrRegisterBusinessService,
                                                         "configPasswordCheck",
                                                         true, new PwdConfigRulesUtil.onPwdRuleCallBack() {
                    @Override
                    public void onResult(PwdCheckInfo pwdCheckInfo) {
                        // A null rule set is only logged. No message is shown and no screen is
                        // opened, so the user stays on this tab.
                        if(pwdCheckInfo != null){
                          Intent intent= new Intent(mActivity,ResetPasswordActivity.class);
                            if(tabType == AppConfigure.eTabValueType.eTabValueType_phone_register.ordinal() ||  //手机注册
                               tabType == AppConfigure.eTabValueType.eTabValueType_email_register.ordinal()){ //邮箱注册
                                // Register tabs open the next screen in set-password mode and also
                                // carry the corporation code. Password tabs use change-password
                                // mode without it.
                                intent.putExtra("eOperationTabType",
                                        AppConfigure.eTabValueType.eTabValueType_set_pwd.ordinal());
                                intent.putExtra("corporationCode",getCorporationCode());
                                // Both phone and email are always sent. getPhone returns an empty
                                // string on email tabs and getEmail returns one on phone tabs, so
                                // exactly one of them holds a value.
                                intent.putExtra("phone",getPhone());
                                intent.putExtra("email",getEmail());
                                intent.putExtra("verifyCode",getVerifyCode());
                            }else {
                                intent.putExtra("eOperationTabType",
                                        AppConfigure.eTabValueType.eTabValueType_change_pwd.ordinal());
                                intent.putExtra("phone",getPhone());
                                intent.putExtra("email",getEmail());
                                intent.putExtra("verifyCode",getVerifyCode());
                            }
                          // The loaded rules travel with the intent, so the next screen can check
                          // the new password without fetching them again.
                          intent.putExtra("PwdCheckInfo",pwdCheckInfo);
                          mActivity.startActivity(intent);
                        }else{
                        log.E("TabItemView.....getCheckPasswordRules......获取密码校验规则失败....");
                        }
                    }
                });
            }
        });
    }

    /**
     * Sends the message type, account and code to the server. On success onCheckCallBack continues
     * the chain; on error the dialog closes and the error is reported instead.
     */
    private void checkVerifyCodeRules(String passUrl, onCheckCallBack onCheckCallBack){
        if(isrRegisterBusinessService == null && mActivity != null){
            isrRegisterBusinessService = ModuleUtil.getInstance().getSrRegisterBusinessService(mActivity);
        }
        LoadmediumDialog(true,"", R.drawable.sr_new_loading_anim);
        // The message type and account must match those used in getVerifyCode in onResult, or the
        // server checks a different code request.
        isrRegisterBusinessService.checkVerifyCode(passUrl, BaseConfiguration.appId, getMessageType(),
                getAccount(), getVerifyCode(), new RouterCallBack() {
            @Override
            public void onRouterCallBackResult(Context context, int callbackCode, Object... callBackObjs) {
                log.E("校验验证码.......onRouterCallBackResult.........code:"+callbackCode+"    objects:"+
                        GsonUtil.gsonString(callBackObjs));

                LoadmediumDialog(false,"", 0);
                if(onCheckCallBack != null) {
                    onCheckCallBack.onSuccess(callBackObjs);
                }
            }

            @Override
            public void onRouterCallBackError(RouterError routerError) {
                log.E("校验验证码.......onRouterCallBackError.........routerError:"+
                        GsonUtil.gsonString(routerError));
                LoadmediumDialog(false,"", 0);
                if(isrErrorCodeService == null) {
                    isrErrorCodeService = ModuleUtil.getInstance()
                            .getISRErrorCodeService(mActivity);
                }
                AppUtil.onError(mActivity, routerError.getErrorCode(),
                        routerError.getPrefix(), isrErrorCodeService);
            }
        });
    }

    /**
     * Gives 0 for register tabs and 2 for password tabs. It falls back to 0 for other values, and
     * the same number is used when requesting and when checking a code.
     */
    private int getMessageType() {
        if(tabType == AppConfigure.eTabValueType.eTabValueType_phone_register.ordinal() ||  //手机注册
           tabType == AppConfigure.eTabValueType.eTabValueType_email_register.ordinal()){ //邮箱注册
          return 0;
        }else if(tabType == AppConfigure.eTabValueType.eTabValueType_phone_pwd.ordinal() ||  //手机修改密码
                tabType == AppConfigure.eTabValueType.eTabValueType_email_pwd.ordinal()){ //邮箱修改密码
          return 2;
        }
        return 0;
    }

    /**
     * Reads the corporation code without validating it. It returns "" for password tabs, which
     * lets onClick skip the corporation step.
     */
    private String checkCorporationCode() {
        String corporationCode = "";
        if(tabType == AppConfigure.eTabValueType.eTabValueType_phone_register.ordinal() ||  //手机注册
           tabType == AppConfigure.eTabValueType.eTabValueType_email_register.ordinal()){ //邮箱注册
            if(clearEditText1 != null) {
                corporationCode = clearEditText1.getText().toString();
            }
        }
        return corporationCode;
    }

    /**
     * Returns an error message to show, or "" when the account is acceptable. An empty input gives
     * the "enter" prompt and a malformed one the "enter a correct" prompt, checked with
     * PwdCheckUtil against the tab's phone or email field.
     */
    private String checkAccount() {
        String strAccount = "";
        if(tabType == AppConfigure.eTabValueType.eTabValueType_phone_register.ordinal()) { //手机注册
            if (clearEditText2 != null) {
               // On register tabs the account sits in field 2, after the corporation code.
               String phone = clearEditText2.getText().toString();
                if (StringUtil.isEmptyOrNull(phone)) {
                    strAccount = mActivity.getResources().getString(R.string.app_input_phone);
                }else if(!PwdCheckUtil.isPhone(phone)){
                    strAccount= mActivity.getResources().getString(R.string.app_input_sure_phone);
                }
            }
        }else if(tabType == AppConfigure.eTabValueType.eTabValueType_phone_pwd.ordinal()) { //手机修改密码
            if (clearEditText1 != null) {
                // On password tabs the account is the first field.
                String phone = clearEditText1.getText().toString();
                if (StringUtil.isEmptyOrNull(phone)) {
                    strAccount = mActivity.getResources().getString(R.string.app_input_phone);
                }else if(!PwdCheckUtil.isPhone(phone)){
                    strAccount= mActivity.getResources().getString(R.string.app_input_sure_phone);
                }
            }
        }else if(tabType == AppConfigure.eTabValueType.eTabValueType_email_register.ordinal()) { //邮箱注册
            if (clearEditText2 != null) {
                String email = clearEditText2.getText().toString();
                if (StringUtil.isEmptyOrNull(email)) {
                    strAccount = mActivity.getResources().getString(R.string.app_input_email);
                }else if(!PwdCheckUtil.isEmail(email)){
                    strAccount= mActivity.getResources().getString(R.string.app_input_sure_email);
                }
            }
        }else if(tabType == AppConfigure.eTabValueType.eTabValueType_email_pwd.ordinal()) { //邮箱修改密码
            if (clearEditText1 != null) {
                String email = clearEditText1.getText().toString();
                if (StringUtil.isEmptyOrNull(email)) {
                    strAccount = mActivity.getResources().getString(R.string.app_input_email);
                }else if(!PwdCheckUtil.isEmail(email)){
                    strAccount= mActivity.getResources().getString(R.string.app_input_sure_email);
                }
            }
        }
        return strAccount;
    }

    /**
     * Email from whichever field holds it for the tab, or "" on phone tabs.
     */
    private String getEmail(){
        String email = "";
        if(tabType == AppConfigure.eTabValueType.eTabValueType_email_register.ordinal()) { //邮箱注册
            if(clearEditText2 != null){
                email = clearEditText2.getText().toString();
            }
        }else if(tabType == AppConfigure.eTabValueType.eTabValueType_email_pwd.ordinal()) { //邮箱修改密码
            if(clearEditText1 != null){
                email = clearEditText1.getText().toString();
            }
        }
        return email;
    }

    /**
     * Phone from whichever field holds it for the tab, or "" on email tabs.
     */
    private String getPhone(){
        String phone = "";
        if(tabType == AppConfigure.eTabValueType.eTabValueType_phone_register.ordinal()) { //手机注册
            if(clearEditText2 != null){
                phone = clearEditText2.getText().toString();
            }
        }else if(tabType == AppConfigure.eTabValueType.eTabValueType_phone_pwd.ordinal()) { //手机修改密码
            if(clearEditText1 != null){
                phone = clearEditText1.getText().toString();
            }
        }
        return phone;
    }

    /**
     * Account text with no validation, from field 2 on register tabs and field 1 on password tabs.
     * Callers run checkAccount first.
     */
    private String getAccount(){
        String strAccount = "";
        if(tabType == AppConfigure.eTabValueType.eTabValueType_phone_register.ordinal() ||  //手机注册
                tabType == AppConfigure.eTabValueType.eTabValueType_email_register.ordinal()){ //邮箱注册
          if(clearEditText2 != null){
              strAccount = clearEditText2.getText().toString();
          }
        }else if(tabType == AppConfigure.eTabValueType.eTabValueType_phone_pwd.ordinal() ||  //手机修改密码
                tabType == AppConfigure.eTabValueType.eTabValueType_email_pwd.ordinal()){ //邮箱修改密码
            if(clearEditText1 != null){
                strAccount = clearEditText1.getText().toString();
            }
        }
        return strAccount;
    }

    /**
     * Verify code from field 3 on register tabs and field 2 on password tabs, or "" for other
     * tabs.
     */
    private String getVerifyCode(){
        String strVerifyCode = "";
        if(tabType == AppConfigure.eTabValueType.eTabValueType_phone_register.ordinal() ||  //手机注册
                tabType == AppConfigure.eTabValueType.eTabValueType_email_register.ordinal()){ //邮箱注册
          if(clearEditText3 != null){
              strVerifyCode = clearEditText3.getText().toString();
          }
        }else if(tabType == AppConfigure.eTabValueType.eTabValueType_phone_pwd.ordinal() ||  //手机修改密码
                tabType == AppConfigure.eTabValueType.eTabValueType_email_pwd.ordinal()){ //邮箱修改密码
            if(clearEditText2 != null){
                strVerifyCode = clearEditText2.getText().toString();
            }
        }
        return strVerifyCode;
    }

    /**
     * Same field and rule as checkCorporationCode. This version feeds the intent extra, while the
     * other decides whether the corporation step runs.
     */
    private String getCorporationCode(){
        String strCorporationCode = "";
        if(tabType == AppConfigure.eTabValueType.eTabValueType_phone_register.ordinal() ||  //手机注册
                tabType == AppConfigure.eTabValueType.eTabValueType_email_register.ordinal()){ //邮箱注册
           if(clearEditText1 != null){
               strCorporationCode = clearEditText1.getText().toString();
           }
        }
        return strCorporationCode;
    }

    /**
     * 加载弹框
     * @param animRes  动画，如果为0表示无动画
     */
    private void LoadmediumDialog(boolean isLoad , String msg, int animRes) {
        // Dialog errors, such as showing one while the activity is finishing, are caught and
        // printed, so a failed dialog never interrupts the request flow.
        try {
            if (!isLoad) {
                closeLoadingDialog();
            } else {
                // Any open dialog is closed before a new one is created, so repeated calls never
                // stack dialogs or lose track of one still showing.
                closeLoadingDialog();
                loadingDialog = new MyLoadingDialog(mActivity, R.style.sr_login_custom_dialog,
                        R.layout.sr_hj_loading_layout, msg, "hj_btn_loading",
                        "hj_btn_load_img", true, animRes);
                loadingDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismisses and forgets the current dialog. A null reference makes repeated calls harmless.
     */
    private void closeLoadingDialog() {
        try {
            if(loadingDialog == null){ return; }
            loadingDialog.dismiss();
            // Clearing the reference is what lets LoadmediumDialog and onDestroy treat the dialog
            // as closed.
            loadingDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Call when the host goes away, so a showing dialog is dismissed and the services are
     * released. Any later use fetches the services again.
     */
    public void onDestroy() {
        closeLoadingDialog();
        isrRegisterBusinessService = null;
        isrErrorCodeService = null;
    }

    /**
     * Success-only continuation used to chain the server checks. Failures are handled inside each
     * check and simply end the chain.
     */
    public interface  onCheckCallBack{
        void onSuccess(Object object);
    }
}
