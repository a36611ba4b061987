/*
 * Lets a signed-in user change their password: rules arrive as JSON in the fragment arguments,
 * three masked fields collect the old, new and confirmed password, and the save button starts a
 * local check followed by a server reset. getIntentData parses the arguments into checkInfo, which
 * initPwdView and pwdRule use to show rule text and limit input, while onText keeps the save
 * button enabled only when all fields hold text. A save runs requestResetPwd, then resetLoginPwd,
 * then onAnewLogin (stores the returned password and logs in again), then onBack. On a pad, onBack
 * clears the fields and notifies the host through callBack; elsewhere it finishes the activity.
 */
package org.fenratia.huijian.common.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import org.fenratia.gbz.R;
import org.fenratia.gbz.util.ToastUtil;
import org.fenratia.huijian.business.srRegister.util.PwdCheckUtil;
import org.fenratia.huijian.common.contant.SRConfigure;
import org.fenratia.huijian.common.utils.PwdConfigRulesUtil;
import org.fenratia.huijian.common.widget.text.MyClearEditText;
import org.fenratia.huijian.hd.basemodule.callback.RouterCallBack;
import org.fenratia.huijian.hd.basemodule.callback.RouterError;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.AuthInfo;
import org.fenratia.huijian.hd.basemodule.entry.srregister.FormatInfo;
import org.fenratia.huijian.hd.basemodule.entry.srregister.PwdCheckInfo;
import org.fenratia.huijian.hd.basemodule.listener.OnFragmentCallBack;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.util.ServerSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srimbusiness.service.ISRIMBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.service.ISRLoginBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.util.LoginSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srerrorcode.service.ISRErrorCodeService;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.InputLengthFilterUtil;
import org.fenratia.huijian.hd.basemodule.util.ModuleUtil;
import org.fenratia.huijian.hd.basemodule.util.PassSdkUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.huijian.hd.basemodule.util.SystemUtils;
import org.fenratia.login.PwdRulesMsgUtil;
import org.fenratia.pub.PubLogUtil;

/**
 * Acts as its own click listener for the back row, rule link and save button, and as the edit-text
 * listener that reports text changes and focus loss for the three password fields.
 */
public class MineChangePwdFragment extends Fragment implements View.OnClickListener, MyClearEditText.OnEditTextClickListener {
    private static final String TAG = MineChangePwdFragment.class.getName();
    SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);
    private LinearLayout backLayout;
    private TextView tvTxt;
    /**
     * Old password, new password and confirmation fields, looked up in initPwdView and read in
     * requestResetPwd.
     */
    private MyClearEditText e_old_change, e_new_change, e_sure_change;
    private TextView m_pwd_rule;
    private Button onBtnSave;
    /**
     * Password rules parsed from changeMsg; null when no message was given, in which case pwdRule
     * falls back to a plain 50-character limit.
     */
    private PwdCheckInfo checkInfo;
    private int changeType = SRConfigure.eMineChangeValueType.eMineChangeStateType_Pwd.ordinal();
    private String changeMsg = "";
    /**
     * Read from the "frag_type_value" argument with default 0; a value of 1 makes setArguments
     * reapply the rules.
     */
    private int valueType = 0;
    /**
     * Host listener set through addOnFragmentCallBack and used only by the pad branch of onBack.
     */
    private OnFragmentCallBack callBack;
    private ISRLoginBusinessService isrLoginBusinessService = null;
    private ISRErrorCodeService isrErrorCodeService = null;
    private boolean isTest = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        log.E("mPadCreateFragmentRight.....changepwd...onCreateView()");
        // Arguments are parsed before the views are built because initPwdView calls pwdRule, which
        // reads checkInfo.
        getIntentData();
        View view = inflater.inflate(R.layout.m_change_pwd_view, container, false);
        if (getActivity() != null) {
            getActivity().getWindow().setBackgroundDrawable(null);
        }
        initBaseView(view);
        initPwdView(view);
        // Both services may come back null here; requestResetPwd and ToastError look them up again
        // when needed.
        isrLoginBusinessService = ModuleUtil.getInstance().getSrLoginBusinessService(getActivity());
        isrErrorCodeService = ModuleUtil.getInstance().getISRErrorCodeService(getActivity());
        return view;
    }

    private void getIntentData() {
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // Bundle.getInt without a default returns 0 when the key is absent, and getString may
            // return null, which the isEmptyOrNull check below covers.
            changeType = bundle.getInt("changeType");
            changeMsg = bundle.getString("changeMsg");
            valueType = bundle.getInt("frag_type_value", 0);
        }
        if (!StringUtil.isEmptyOrNull(changeMsg)) {
            // Rebuilds the rule object from its JSON form so that rules passed as a string can
            // drive validation and the rule text.
            checkInfo = GsonUtil.gsonToBean(changeMsg, PwdCheckInfo.class);
        } else {
            checkInfo = null;
        }
        log.E("mPadCreateFragmentRight.....changepwd....changeType:" + changeType + "  changeMsg:" + changeMsg +
                "  valueType:" + valueType + "   checkInfo:" + GsonUtil.gsonString(checkInfo));
    }

    private void initBaseView(View view) {
        backLayout = (LinearLayout) view.findViewById(R.id.backLayout);
        tvTxt = (TextView) view.findViewById(org.sr.galmevel.R.id.tv_center_title);
        backLayout.setOnClickListener(this);
        tvTxt.setText(getResources().getString(R.string.m_change_pwd));
    }

    private void initPwdView(View view) {
        LinearLayout pwdBgLayout = view.findViewById(R.id.pwd_bg);
        // Pads get a white background behind the fields; other devices get the light grey color.
        pwdBgLayout.setBackgroundColor(CommonUtils.isPad() ? getResources().getColor(R.color.app_color_ffffff) : getResources().getColor(R.color.app_color_F4F6F9));
        m_pwd_rule = (TextView) view.findViewById(R.id.m_pwd_rule);
        e_old_change = (MyClearEditText) view.findViewById(R.id.e_change_old);
        e_new_change = (MyClearEditText) view.findViewById(R.id.e_change_new);
        e_sure_change = (MyClearEditText) view.findViewById(R.id.e_change_sure);
        e_old_change.filterChinese(e_old_change);
        e_new_change.filterChinese(e_new_change);
        e_sure_change.filterChinese(e_sure_change);
        onBtnSave = (Button) view.findViewById(R.id.onBtnSave);
        onBtnSave.setOnClickListener(this);
        m_pwd_rule.setOnClickListener(this);
        e_old_change.setOnEditTextClickListener(this);
        e_new_change.setOnEditTextClickListener(this);
        e_sure_change.setOnEditTextClickListener(this);
        // Must run after the three fields are found, since it sets their filters and password
        // style.
        pwdRule();
        LinearLayout change_pwd_view_layout = view.findViewById(R.id.layout_change_pwd_view);
        if (CommonUtils.isPad()) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) onBtnSave.getLayoutParams();
            // When the button has no layout params, the method returns early and the pad margins
            // and white background below are not applied.
            if(params == null){
                return;
            }
            params.leftMargin = DisplayUtil.dp(16);
            params.rightMargin = DisplayUtil.dp(16);
            onBtnSave.setLayoutParams(params);
            change_pwd_view_layout.setBackgroundColor(getResources().getColor(R.color.app_color_ffffff));
            LinearLayout.LayoutParams pwdBgLayoutParams = (LinearLayout.LayoutParams) pwdBgLayout.getLayoutParams();
            // On a pad the field block is inset by 50 dp on each side, against 16 dp for the
            // button above.
            pwdBgLayoutParams.leftMargin = DisplayUtil.dp(50);
            pwdBgLayoutParams.rightMargin = DisplayUtil.dp(50);
            pwdBgLayout.setLayoutParams(pwdBgLayoutParams);
        }
    }

    private void pwdRule() {
        PwdConfigRulesUtil.getInstance().onShowRulesTxT(m_pwd_rule, checkInfo);
        if (checkInfo == null) {
            // One filter array is shared by all three fields; the length filter is installed only
            // when no rules were parsed.
            InputFilter[] filters = {new InputLengthFilterUtil(50, false)};
            e_old_change.setFilters(filters);
            e_new_change.setFilters(filters);
            e_sure_change.setFilters(filters);
        }
        // Each field is masked and gets the toggle icon for showing or hiding its text.
        e_old_change.setIsPassword(true, R.drawable.password_close_selector);
        e_new_change.setIsPassword(true, R.drawable.password_close_selector);
        e_sure_change.setIsPassword(true, R.drawable.password_close_selector);
        e_old_change.setPasswordStyle();
        e_new_change.setPasswordStyle();
        e_sure_change.setPasswordStyle();
    }

    /**
     * Called through onText on each text change, so the button follows the field contents as the
     * user types.
     */
    private void updateBtnBgState() {
        if (onBtnSave == null) {
            return;
        }
        // The text color is identical in both branches; only the enabled flag and background
        // drawable change.
        if (isEnable()) {
            onBtnSave.setEnabled(true);
            onBtnSave.setTextColor(getResources().getColor(R.color.app_mobile_white_color));
            onBtnSave.setBackgroundResource(R.drawable.app_blue_btn_selector);
        } else {
            onBtnSave.setEnabled(false);
            onBtnSave.setTextColor(getResources().getColor(R.color.app_mobile_white_color));
            onBtnSave.setBackgroundResource(R.drawable.bt1_disabled);
        }
    }

    private boolean isEnable() {
        // True only when all three fields exist and hold text; for example old "a", new "b" and
        // confirmation "" gives false, so the button stays disabled.
        if (e_old_change != null && e_old_change.getText() != null && !TextUtils.isEmpty(e_old_change.getText().toString())
                && e_new_change != null && e_new_change.getText() != null && !TextUtils.isEmpty(e_new_change.getText().toString())
                && e_sure_change != null && e_sure_change.getText() != null && !TextUtils.isEmpty(e_sure_change.getText().toString())) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Dispatches by view id; other ids are ignored.
        if (id == R.id.backLayout) {
            log.E("MineChangePwdFragment..........点击返回啊.........");
            onBack();
        } else if (id == R.id.m_pwd_rule) {
            PwdConfigRulesUtil.getInstance().onShowRulesDialog(getActivity(), checkInfo);
        } else if (id == R.id.onBtnSave) {
            log.E("MineChangePwdFragment..........点击保存了.........");
            requestResetPwd();
        }

    }

    /**
     * Checks run in a fixed order: Chinese characters in any field, then the rules on the new
     * password, then a match between new and confirmation, and only then the server request. Any
     * exception thrown along the way is caught and printed, so the user sees no toast for it.
     */
    public void requestResetPwd() {
        try {
            String oldPwd = e_old_change.getText().toString();
            String newPwd = e_new_change.getText().toString();
            String surePwd = e_sure_change.getText().toString();
            // Rejects the input before any rule check if any of the three values contains Chinese
            // characters.
            if (StringUtil.containsChinese(oldPwd) || StringUtil.containsChinese(newPwd)
                    || StringUtil.containsChinese(surePwd)) {
                log.E("获取密码校验规则.......onClick....密码里含有中文字符");
                ToastUtil.getInstance().showCenterText(EnContext.get(), getResources().getString(R.string.m_pwd_input_error));
                return;
            }
            // Account, email, phone and nickname from the stored login are passed to the rule
            // check together with the new password.
            String account = LoginSpUtil.getInstance().getAccount();
            String email = LoginSpUtil.getInstance().getEmail();
            String phone = LoginSpUtil.getInstance().getPhone();
            String userName = LoginSpUtil.getInstance().getLoginNikeName();
            log.E("获取密码校验规则.......onClick....000.....email:" + email
                    + "  phone:" + phone + "  name:" + userName);
            FormatInfo result = PwdCheckUtil.passwordCheck(checkInfo, newPwd, account, email, phone, userName);
            log.E("获取密码校验规则.......onClick....111.....result:" + GsonUtil.gsonString(result));
            // A null result means the new password passed the rules; a non-null FormatInfo is
            // turned into a readable message and shown instead of sending the request.
            if (result != null) {
                String errMessage = PwdRulesMsgUtil.getFormatErrorMessage(result);
                log.E("获取密码校验规则.......onClick.........errMessage:" + errMessage);
                ToastUtil.getInstance().showCenterText(EnContext.get(), errMessage);
                return;
            }

            // Because the rule check comes first, a new password that breaks a rule reports that
            // error even when the confirmation also differs.
            if (!newPwd.equals(surePwd)) {
                ToastUtil.getInstance().showCenterText(EnContext.get(), getResources().getString(R.string.m_pwd_not_same));
                return;
            }
            if (isrLoginBusinessService == null) {
                isrLoginBusinessService = ModuleUtil.getInstance().getSrLoginBusinessService(getActivity());
            }
            // The reset goes to the pass host with an AuthInfo built from the app id, secret key
            // and current login token.
            String host = PassSdkUtil.getInstance().initPassUrl();
            String token = LoginSpUtil.getInstance().getLoginToken();
            AuthInfo info = new AuthInfo();
            info.setAppid(BaseConfiguration.appId);
            info.setSecretKey(BaseConfiguration.secretKey);
            info.setToken(token);
            if (isrLoginBusinessService != null) {
                // The confirmation is sent as the new password; it equals newPwd at this point
                // because of the earlier comparison.
                isrLoginBusinessService.resetLoginPwd(host, info, "0", "", oldPwd, surePwd, new RouterCallBack() {
                    @Override
                    public void onRouterCallBackResult(Context context, int errcode, Object... objects) {
                        PubLogUtil.writeToFile(TAG, "修改密码...resetLoginPwd...code:" + errcode);
                        // The result callback reports success for any errcode and then reads
                        // objects[0] as the new password string for the automatic login.
                        ToastUtil.getInstance().showCenterTextChangePwd(EnContext.get(), EnContext.get().getResources().getString(R.string.m_change_success), 0);
                        onAnewLogin((String) objects[0]);
                    }

                    @Override
                    public void onRouterCallBackError(RouterError routerError) {
                        ToastError(routerError);
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the password returned by the reset and runs a fresh login against the stored domain;
     * if the IM service is unavailable nothing is saved and the screen stays open.
     */
    private void onAnewLogin(String pwd) {
        ISRIMBusinessService isrIMBusinessService = ModuleUtil.getInstance().getSrIMBusinessService(EnContext.get());
        if (isrIMBusinessService != null) {
            // The password is stored before the auto-login info is read on the next lines.
            LoginSpUtil.getInstance().setLoginPassword(pwd);
            String host = ServerSpUtil.getInstance().getSharePreferDoMain();
            AuthInfo authInfo = LoginSpUtil.getInstance().getAutoLoginInfo();
            log.E("MineChangePwdFragment::onAnewLogin........getAccount:" + LoginSpUtil.getInstance().getAccount());
            isrIMBusinessService.RMM_LoginV3(host, authInfo, new RouterCallBack() {
                @Override
                public void onRouterCallBackResult(Context context, int errcode, Object... objects) {
                    PubLogUtil.writeToFile(TAG, "修改密码...reqLogin...code:" + errcode);
                    // The screen is left only after the login call reports a result, whatever its
                    // errcode.
                    onBack();
                }

                @Override
                public void onRouterCallBackError(RouterError routerError) {
                    ToastError(routerError);
                }
            });
        }
    }

    /**
     * Turns a router error into a toast through the error-code service; a null error shows
     * nothing.
     */
    private void ToastError(RouterError routerError) {
        if (routerError == null) {
            return;
        }
        if (isrErrorCodeService == null) {
            isrErrorCodeService = ModuleUtil.getInstance().getISRErrorCodeService(getActivity());
        }
        String msgError = isrErrorCodeService.getErrorCodeMsg(EnContext.get(), true, routerError.getErrorCode(), routerError.getPrefix());
        PubLogUtil.writeToFile(TAG, "修改密码...routerError:" + routerError.toString() + "...msgError:" + msgError);
        // For example, an unmapped code with error text "Connect Failed" gives the generic network
        // error; otherwise msgError is shown even if it is empty.
        if (StringUtil.isEmptyOrNull(msgError) && routerError.getErrorMsg().contains("Failed")) {
            ToastUtil.getInstance().showCenterText(EnContext.get(), EnContext.get().getResources().getString(R.string.app_network_error));
        } else {
            ToastUtil.getInstance().showCenterText(EnContext.get(), msgError);
        }
    }

    @Override
    public void onResult(MyClearEditText.TYPE type) {
        // Losing focus in any of the three fields hides the soft keyboard.
        if (type == MyClearEditText.TYPE.UNFOCUS) {
            SystemUtils.hideKeyboard(getActivity());
        }
    }

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        getIntentData();
        // Only when valueType is 1 are the rule text and filters applied again for the new
        // checkInfo.
        if (valueType == 1) {
            pwdRule();
        }
    }

    private void onBack() {
        // On a pad the fragment stays attached and is reset for reuse, so the fields are cleared
        // before the host is told; on other devices the hosting activity is closed.
        if (CommonUtils.isPad()) {
            clear();
            if (callBack != null) {
                // Sends code 18 with an empty payload to the host listener, if one was registered.
                callBack.onCallBack(18, "");
            }
        } else {
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    /**
     * Empties each field that exists; this also triggers onText, which disables the save button
     * again.
     */
    private void clear() {
        if (e_old_change != null) {
            e_old_change.setText("");
        }
        if (e_new_change != null) {
            e_new_change.setText("");
        }
        if (e_sure_change != null) {
            e_sure_change.setText("");
        }
    }

    @Override
    public void onText(String text) {
        updateBtnBgState();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the rule dialog opened from the rule link so it does not stay on screen after the
        // view is gone.
        PwdConfigRulesUtil.getInstance().closeRuleDialog();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        log.E("MineChangePwdFragment......onDetach......");
    }

    /**
     * Registers the host listener used by onBack on pads; without it, a pad back action only
     * clears the fields.
     */
    public void addOnFragmentCallBack(OnFragmentCallBack callBack) {
        this.callBack = callBack;
    }
}
