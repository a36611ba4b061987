/*
 * Lets the user edit one profile or meeting field: name, phone or email of the account, or the
 * name or ID of their own meeting room, chosen by the changeType argument. onCreateView reads the
 * arguments, builds the views and sets title, hint, length limit and starting text for that field.
 * Each text change calls onText, which enables the save button only when isEnable accepts the
 * input. Saving calls requestChangeUser, which sends either a user update through the login
 * service or a conference update through the IM service. On success, onBack either signals the
 * host through the fragment callback (pad layout) or sets the activity result and finishes it
 * (phone layout).
 */
package org.fenratia.huijian.common.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import org.fenratia.gbz.R;
import org.fenratia.gbz.util.ToastUtil;
import org.fenratia.huijian.common.contant.SRConfigure;
import org.fenratia.huijian.common.utils.PwdConfigRulesUtil;
import org.fenratia.huijian.common.widget.text.MyClearEditText;
import org.fenratia.huijian.hd.basemodule.callback.RouterCallBack;
import org.fenratia.huijian.hd.basemodule.callback.RouterError;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.AuthInfo;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.UserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.requestentry.RequestCreateMeetingInfo;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.listener.OnFragmentCallBack;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srimbusiness.service.ISRIMBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.service.ISRLoginBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.util.LoginSpUtil;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;
import org.fenratia.huijian.hd.basemodule.util.EndPointUtil;
import org.fenratia.huijian.hd.basemodule.util.ModuleUtil;
import org.fenratia.huijian.hd.basemodule.util.PassSdkUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.huijian.hd.basemodule.util.SystemUtils;

/**
 * 功能：用户信息修改界面
 */
public class MineChangeUserFragment extends Fragment implements View.OnClickListener, MyClearEditText.OnEditTextClickListener {
    private Button onBtnSave;
    SRLog log = new SRLog(MineChangeUserFragment.class.getName(), BaseAppConfigure.LOG_LEVE);
    private LinearLayout backLayout;
    private TextView tvTxt;
    private MyClearEditText e_user_change;
    /**
     * Holds the ordinal of the field being edited; it selects the branch in every method below. It
     * starts as Name, but getIntentData replaces it with 0 when arguments exist without a
     * "changeType" key, because Bundle.getInt returns 0 for a missing key.
     */
    private int changeType = SRConfigure.eMineChangeValueType.eMineChangeStateType_Name.ordinal();
    /**
     * Starting text for the edit box; getString gives null when the key is missing.
     */
    private String changeMsg = "";
    /**
     * Read from "frag_type_value"; only the value 1 is checked, in setArguments.
     */
    private int valueType = 0;
    /**
     * Both services are fetched in onCreateView and fetched again on demand by the request methods
     * if they are still null.
     */
    private ISRLoginBusinessService isrLoginBusinessService = null;
    private ISRIMBusinessService isrIMBusinessService = null;
    /**
     * Set only through addOnFragmentCallBack and used only on the pad path of onBack; if none is
     * set, onBack on a pad does nothing.
     */
    private OnFragmentCallBack callBack;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        log.E("MineChangeUserFragment.....changeuser...onCreateView()");
        // Arguments must be read first, since the view setup and updateViewData branch on
        // changeType.
        getIntentData();
        View view = inflater.inflate(R.layout.m_change_user_view, container, false);
        if (getActivity() != null) {
            getActivity().getWindow().setBackgroundDrawable(null);
        }
        initBaseView(view);
        initUserView(view);
        updateViewData();
        // Services are obtained after the views exist; a save can only be clicked once the view is
        // returned, so both are normally set by then.
        isrLoginBusinessService = ModuleUtil.getInstance().getSrLoginBusinessService(getActivity());
        isrIMBusinessService = ModuleUtil.getInstance().getSrIMBusinessService(getActivity());
        return view;

    }

    /**
     * Copies the three argument values into fields; with no arguments the field defaults stay
     * (Name, empty text, valueType 0).
     */
    private void getIntentData() {

        Bundle extras = getArguments();
        if (extras != null) {
            changeType = extras.getInt("changeType");
            changeMsg = extras.getString("changeMsg");
            valueType = extras.getInt("frag_type_value", 0);
        }
        log.E("MineChangeUserFragment.....changeuser....changeType:" + changeType + "  changeMsg:" + changeMsg + "  valueType:" + valueType);
    }

    private void initBaseView(View view) {
        backLayout = (LinearLayout) view.findViewById(R.id.backLayout);
        tvTxt = (TextView) view.findViewById(org.sr.galmevel.R.id.tv_center_title);
        backLayout.setOnClickListener(this);

    }

    /**
     * Sets the background and input type by field and device type, and wires the edit-box and
     * save-button listeners.
     */
    private void initUserView(View view) {
        LinearLayout user_bg = (LinearLayout) view.findViewById(R.id.user_bg);
        user_bg.setBackgroundColor(CommonUtils.isPad() ? getResources().getColor(R.color.app_color_ffffff) : getResources().getColor(R.color.app_color_F4F6F9));
        e_user_change = (MyClearEditText) view.findViewById(R.id.e_change);
        // Room and Name get the phone input type; Phone, Email and Confid keep the input type the
        // view already has.
        if (changeType == SRConfigure.eMineChangeValueType.eMineChangeStateType_Room.ordinal()
                || changeType == SRConfigure.eMineChangeValueType.eMineChangeStateType_Name.ordinal()
        ) {
            e_user_change.setInputType(EditorInfo.TYPE_CLASS_PHONE);
        }
        e_user_change.setOnEditTextClickListener(this);
        onBtnSave = (Button) view.findViewById(R.id.onBtnSave);
        onBtnSave.setOnClickListener(this);
        view.findViewById(R.id.view_change_user_line);
        LinearLayout change_user_view = (LinearLayout) view.findViewById(R.id.layout_change_user_view);
        // Pad layout only: adds side margins to the button and the input area and makes the
        // container white.
        if (CommonUtils.isPad()) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) onBtnSave.getLayoutParams();
            // If the button has no layout params, the method stops here, so the pad margins and
            // white background are all skipped.
            if (layoutParams == null) {
                return;
            }
            layoutParams.leftMargin = DisplayUtil.dp(16);
            layoutParams.rightMargin = DisplayUtil.dp(16);
            onBtnSave.setLayoutParams(layoutParams);
            change_user_view.setBackgroundColor(getResources().getColor(R.color.app_color_ffffff));
            LinearLayout.LayoutParams layoutParams_user_bg = (LinearLayout.LayoutParams) user_bg.getLayoutParams();
            layoutParams_user_bg.leftMargin = DisplayUtil.dp(50);
            layoutParams_user_bg.rightMargin = DisplayUtil.dp(50);
            user_bg.setLayoutParams(layoutParams_user_bg);
        }
    }

    /**
     * Fills title, hint, length format and text for the current changeType. It is also called from
     * setArguments, so it must run only once the views exist.
     */
    private void updateViewData() {

        tvTxt.setText(getResources().getString(getResId()));
        e_user_change.setEditTextHint(getHintResId());
        // The first argument of setFormatEditText is the length cap the side comments give per
        // field (50, 12, 30, 15, 30). The second is passed to MyClearEditText as it stands. Pwd
        // and unknown types set no format.
        if (changeType == SRConfigure.eMineChangeValueType.eMineChangeStateType_Room.ordinal()) {
            e_user_change.setFormatEditText(50, 6);
        } else if (changeType == SRConfigure.eMineChangeValueType.eMineChangeStateType_Confid.ordinal()) {//会议ID 最大12位
            e_user_change.setFormatEditText(12, 7);
        } else if (changeType == SRConfigure.eMineChangeValueType.eMineChangeStateType_Name.ordinal()) {//用户名称最多30个字符
            e_user_change.setFormatEditText(30, 4);
        } else if (changeType == SRConfigure.eMineChangeValueType.eMineChangeStateType_Phone.ordinal()) {//手机号码最多15位
            e_user_change.setFormatEditText(15, 0);
        } else if (changeType == SRConfigure.eMineChangeValueType.eMineChangeStateType_Email.ordinal()) {//邮箱：最多30个字符
            e_user_change.setFormatEditText(30, 1);
        }
        // Setting the text last means the format from the line above applies to the starting
        // value.
        e_user_change.setText(changeMsg);
        log.E("MineChangeUserFragment....updateViewData....getText:" + e_user_change.getText().toString() + "  changeMsg:" + changeMsg);
    }


    /**
     * Maps changeType to the title string; any type not listed, Pwd for example, falls back to the
     * name title.
     */
    private int getResId() {
        if (changeType == SRConfigure.eMineChangeValueType.eMineChangeStateType_Name.ordinal()) {
            return R.string.m_mine_name;
        } else if (changeType == SRConfigure.eMineChangeValueType.eMineChangeStateType_Phone.ordinal()) {
            return R.string.m_mine_phone;
        } else if (changeType == SRConfigure.eMineChangeValueType.eMineChangeStateType_Email.ordinal()) {
            return R.string.m_mine_email;
        } else if (changeType == SRConfigure.eMineChangeValueType.eMineChangeStateType_Room.ordinal()) {//修改会议室号
            return R.string.m_exclusive_name;
        } else if (changeType == SRConfigure.eMineChangeValueType.eMineChangeStateType_Confid.ordinal()) {//修改会议号
            return R.string.m_exclusive_confid;
        }
        return R.string.m_mine_name;
    }

    /**
     * Same mapping as getResId but for the hint text, with the same fallback to the name hint.
     */
    private String getHintResId() {
        if (changeType == SRConfigure.eMineChangeValueType.eMineChangeStateType_Name.ordinal()) {
            return getResources().getString(R.string.m_input_name);
        } else if (changeType == SRConfigure.eMineChangeValueType.eMineChangeStateType_Phone.ordinal()) {
            return getResources().getString(R.string.m_input_phone);
        } else if (changeType == SRConfigure.eMineChangeValueType.eMineChangeStateType_Email.ordinal()) {
            return getResources().getString(R.string.m_input_email);
        } else if (changeType == SRConfigure.eMineChangeValueType.eMineChangeStateType_Room.ordinal()) {
            return getResources().getString(R.string.m_input_exclusive_name);
        } else if (changeType == SRConfigure.eMineChangeValueType.eMineChangeStateType_Confid.ordinal()) {
            return getResources().getString(R.string.m_input_exclusive_confid);
        }
        return getResources().getString(R.string.m_input_name);
    }

    /**
     * Called on every text change through onText. The text color is white in both states; only the
     * enabled flag and the background drawable change.
     */
    private void updateBtnBgState() {
        if (onBtnSave == null) {
            return;
        }
        boolean result = isEnable();
        if (result) {
            onBtnSave.setEnabled(true);
            onBtnSave.setTextColor(getResources().getColor(R.color.app_mobile_white_color));
            onBtnSave.setBackgroundResource(R.drawable.app_blue_btn_selector);
        } else {
            onBtnSave.setEnabled(false);
            onBtnSave.setTextColor(getResources().getColor(R.color.app_mobile_white_color));
            onBtnSave.setBackgroundResource(R.drawable.bt1_disabled);
        }
    }

    /**
     * Decides whether the current text may be saved. Phone needs at least 6 characters and returns
     * at once: "12345" is rejected, "123456" accepted. Name and Room reject text that is all
     * spaces, such as "   ". Every other case only needs non-empty text, so an email of "a"
     * enables saving.
     */
    private boolean isEnable() {

        String textPWD = e_user_change.getText().toString();
        if (changeType == SRConfigure.eMineChangeValueType.eMineChangeStateType_Phone.ordinal()) { // 手机号码  最大15位，最小6位
            int phonelen = TextUtils.isEmpty(textPWD) ? 0 : textPWD.length();
            return phonelen >= 6;
        } else if (changeType == SRConfigure.eMineChangeValueType.eMineChangeStateType_Name.ordinal() // 修改姓名,最小1个字符
                || changeType == SRConfigure.eMineChangeValueType.eMineChangeStateType_Room.ordinal()) {//修改会议室号最少一位
            if (StringUtil.isAllSpace(textPWD)) {
                return false;
            }
        }
        // Final check for all types except Phone: null or empty text disables the button.
        return (e_user_change == null || e_user_change.getText() == null || TextUtils.isEmpty(e_user_change.getText().toString()) ? false : true);
    }

    @Override
    public void onClick(View v) {

        // The back button passes null to onBack, so on a phone the activity finishes without
        // setting a result.
        switch (v.getId()) {
            case R.id.backLayout:
                onBack(null);
                break;
            case R.id.onBtnSave:
                // 请求服务器(根据changeType)
                log.E("MineChangeUserFragment..........点击保存了.........");
                requestChangeUser();
                break;
            default:
                break;
        }
    }

    /**
     * Sends the edit for the current changeType. Name and Room text is trimmed; Phone, Email and
     * Confid text is sent as typed.
     */
    public void requestChangeUser() {

        // The account update needs all three fields, so the edited one comes from the box and the
        // other two from LoginSpUtil.
        if (changeType == SRConfigure.eMineChangeValueType.eMineChangeStateType_Name.ordinal()) {// 修改姓名
            String nikename = e_user_change.getText().toString().trim();
            String phone = LoginSpUtil.getInstance().getPhone();
            String email = LoginSpUtil.getInstance().getEmail();
            log.E("MineChangeUserFragment.......修改姓名......nikename;" + nikename + "  phone:" + phone + "  email:" + email);
            changeUserInfo(new AuthInfo(nikename, phone, email));

        } else if (changeType == SRConfigure.eMineChangeValueType.eMineChangeStateType_Phone.ordinal()) {
            String nikename = LoginSpUtil.getInstance().getLoginNikeName();
            String phone = e_user_change.getText().toString();
            String email = LoginSpUtil.getInstance().getEmail();
            log.E("MineChangeUserFragment.......修改手机号......nikename;" + nikename + "  phone:" + phone + "  email:" + email);
            changeUserInfo(new AuthInfo(nikename, phone, email));

        } else if (changeType == SRConfigure.eMineChangeValueType.eMineChangeStateType_Email.ordinal()) {// 修改邮箱

            String nikename = LoginSpUtil.getInstance().getLoginNikeName();
            String phone = LoginSpUtil.getInstance().getPhone();
            String email = e_user_change.getText().toString();
            log.E("MineChangeUserFragment.......修改邮箱......nikename;" + nikename + "  phone:" + phone + "  email:" + email);
            changeUserInfo(new AuthInfo(nikename, phone, email));
        } else if (changeType == SRConfigure.eMineChangeValueType.eMineChangeStateType_Room.ordinal()) { // 修改会议室号
            // Room and Confid both go through changeExclusiveMeetInfo, which reads changeType
            // again to pick the request field.
            changeExclusiveMeetInfo(e_user_change.getText().toString().trim());
        } else if (changeType == SRConfigure.eMineChangeValueType.eMineChangeStateType_Confid.ordinal()) { // 修改会议号
            changeExclusiveMeetInfo(e_user_change.getText().toString());
        }
    }

    /**
     * Adds app id, secret key, stored login token and type "1" to the AuthInfo and posts it
     * through updateUser to the URL from PassSdkUtil. Any exception here is printed and swallowed,
     * so the user sees no message.
     */
    private void changeUserInfo(final AuthInfo authInfo) {
        try {
            String passUrl = PassSdkUtil.getInstance().initPassUrl();
            authInfo.setAppid(BaseConfiguration.appId);
            authInfo.setSecretKey(BaseConfiguration.secretKey);
            authInfo.setToken(LoginSpUtil.getInstance().getLoginToken());
            authInfo.setType("1");
            // Fetches the login service again if onCreateView did not set it.
            if (isrLoginBusinessService == null) {
                isrLoginBusinessService = ModuleUtil.getInstance().getSrLoginBusinessService(getActivity());
            }
            isrLoginBusinessService.updateUser(passUrl, authInfo, new RouterCallBack() {
                @Override
                public void onRouterCallBackResult(Context context, int code, Object... data) {
                    // The reply comes on the main thread. The text is read from the app's resources,
                    // so a fragment already detached still shows it; onBack checks getActivity().
                    ToastUtil.getInstance().showCenterText(EnContext.get(), EnContext.get().getResources().getString(R.string.m_change_success), 0);
                    // The reply's first item is used when it is a UserInfo; otherwise the stored
                    // UserInfo is sent on, so listeners and onBack always get a value from one of
                    // the two.
                    UserInfo userInfo = LoginSpUtil.getInstance().getUserInfo();
                    if (data != null && data.length > 0 && data[0] instanceof UserInfo) {
                        userInfo = (UserInfo) data[0];
                    }
                    // Other screens get the new user info through the "update_user" event before
                    // this screen closes.
                    EventBusHander.getInstance().handMessageEvent("update_user", userInfo);
                    onBack(userInfo);
                }

                @Override
                public void onRouterCallBackError(RouterError routerError) {
                    ToastError(routerError);

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a RequestCreateMeetingInfo with conference category "1" and the app credentials, then
     * sends it to the conference update endpoint through the IM service. The same string is stored
     * locally on success and handed to onBack.
     */
    private void changeExclusiveMeetInfo(final String exclusiveConfId) {
        try {
            RequestCreateMeetingInfo requestCreateMeetingInfo = new RequestCreateMeetingInfo();
            // A Confid edit sets the third-party conference ID; a Room edit sets the conference
            // name.
            if (changeType == SRConfigure.eMineChangeValueType.eMineChangeStateType_Confid.ordinal()) {//修改会议号
                requestCreateMeetingInfo.setThirdConfId(exclusiveConfId);
            } else {//修改会议室号
                requestCreateMeetingInfo.setConfName(exclusiveConfId);
            }
            requestCreateMeetingInfo.setConfCategory("1");
            requestCreateMeetingInfo.setAppId(BaseConfiguration.appId);
            requestCreateMeetingInfo.setSecretKey(BaseConfiguration.secretKey);
            requestCreateMeetingInfo.setToken(LoginSpUtil.getInstance().getLoginToken());
            String conferenceEndPoint = "sr:rmessage:endpoint:rmm:conference:conference:update";
            // getRequestData is called once for this log line and again for the request itself.
            log.E("...........修改专属会议编辑的endPoint:" + EndPointUtil.getRequestData(conferenceEndPoint, requestCreateMeetingInfo, 0));
            if (isrIMBusinessService == null) {
                isrIMBusinessService = ModuleUtil.getInstance().getSrIMBusinessService(getActivity());
            }
            isrIMBusinessService.HJHanderMessage(
                    EndPointUtil.getRequestData(conferenceEndPoint, requestCreateMeetingInfo, 0), new RouterCallBack() {
                        @Override
                        public void onRouterCallBackResult(Context context, int code, Object... results) {
                            // The new value is saved to LoginSpUtil before the activity check, so
                            // it is stored even when the fragment has already left its activity.
                            if (changeType == SRConfigure.eMineChangeValueType.eMineChangeStateType_Confid.ordinal()) {//修改会议号
                                LoginSpUtil.getInstance().setExclusiveConf(exclusiveConfId);
                            } else {//修改会议室号
                                LoginSpUtil.getInstance().setExclusiveConfName(exclusiveConfId);
                            }
                            // The toast and onBack are posted to the UI thread and run only while
                            // the fragment still has an activity; otherwise the reply is stored
                            // but nothing is shown.
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.getInstance().showCenterText(EnContext.get(), getResources().getString(R.string.m_change_success), 0);
                                        onBack(exclusiveConfId);
                                    }
                                });
                            }
                        }

                        @Override
                        public void onRouterCallBackError(RouterError routerError) {
                            ToastError(routerError);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the failure on the UI thread, and only while an activity is attached. A null error
     * gets the generic failure text. An error whose message is empty is turned into text by the
     * error-code service from its code and prefix.
     */
    private void ToastError(final RouterError routerError) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String errorMsg = "";
                    if (routerError == null) {
                        errorMsg = getResources().getString(R.string.m_change_fail);
                    } else {
                        errorMsg = routerError.getErrorMsg();
                    }
                    log.E(".........错误码：" + errorMsg);
                    if (StringUtil.isEmptyOrNull(errorMsg)) {
                        errorMsg = ModuleUtil.getInstance().getISRErrorCodeService(getActivity()).getErrorCodeMsg(EnContext.get(), true, routerError.getErrorCode(), routerError.getPrefix());
                    }
                    ToastUtil.getInstance().showCenterText(EnContext.get(), errorMsg);
                }
            });
        }
    }

    @Override
    public void onResult(MyClearEditText.TYPE type) {
        // When the edit box loses focus, the soft keyboard is hidden.
        if (type == MyClearEditText.TYPE.UNFOCUS) {
            SystemUtils.hideKeyboard(getActivity());
        }
    }


    /**
     * Arguments set later are read into the fields at once. With frag_type_value 1 the views are
     * refilled; with any other value they keep their old content until onCreateView runs again.
     */
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        getIntentData();
        if (valueType == 1) {
            updateViewData();
        }
    }

    /**
     * Closes this screen after a back press or a successful save. On a pad it reports to the host
     * through callBack: 18 for Name, Phone, Email or Pwd, and 20 for Room or Confid. On a phone it
     * sets the activity result, using the changeType ordinal as the result code, then finishes.
     */
    private void onBack(Object object) {
        if (CommonUtils.isPad()) {
            if (changeType == SRConfigure.eMineChangeValueType.eMineChangeStateType_Name.ordinal()
                    || changeType == SRConfigure.eMineChangeValueType.eMineChangeStateType_Phone.ordinal()
                    || changeType == SRConfigure.eMineChangeValueType.eMineChangeStateType_Email.ordinal()
                    || changeType == SRConfigure.eMineChangeValueType.eMineChangeStateType_Pwd.ordinal()) {
                if (callBack != null) {
                    callBack.onCallBack(18);
                }
            } else if (changeType == SRConfigure.eMineChangeValueType.eMineChangeStateType_Room.ordinal()) {

                if (callBack != null) {
                    callBack.onCallBack(20);
                }
            } else if (changeType == SRConfigure.eMineChangeValueType.eMineChangeStateType_Confid.ordinal()) {
                // After a Confid change with no stored conference name, the callback gets an extra
                // true; otherwise Confid reports plain 20, like Room.
                if (TextUtils.isEmpty(LoginSpUtil.getInstance().getExclusiveConfName())) { // 没有会议名字的情况，需要再去获取一次
                    log.E("MineChangeUserFragment..........设置完专属会议号后，需要再次获取专属会议名称.......");
                    if (callBack != null) {
                        callBack.onCallBack(20, true);
                    }
                } else {
                    if (callBack != null) {
                        callBack.onCallBack(20);
                    }
                }
            }
        } else {
            if (changeType == SRConfigure.eMineChangeValueType.eMineChangeStateType_Name.ordinal()
                    || changeType == SRConfigure.eMineChangeValueType.eMineChangeStateType_Phone.ordinal()
                    || changeType == SRConfigure.eMineChangeValueType.eMineChangeStateType_Email.ordinal()
                    || changeType == SRConfigure.eMineChangeValueType.eMineChangeStateType_Pwd.ordinal()) {
                if (getActivity() != null) {
                    // The result extra is added only when the object is a UserInfo. A null from
                    // the back button skips setResult and only finishes.
                    if (object != null && object instanceof UserInfo) {
                        Intent intent = new Intent();
                        intent.putExtra("result", (UserInfo) object);
                        getActivity().setResult(changeType, intent);
                    }
                    getActivity().finish();
                }
            } else if (changeType == SRConfigure.eMineChangeValueType.eMineChangeStateType_Room.ordinal()
                    || changeType == SRConfigure.eMineChangeValueType.eMineChangeStateType_Confid.ordinal()) {
                if (getActivity() != null) {
                    // Room and Confid results carry the new string. The pad path sends only the
                    // callback code, not the value.
                    if (object != null && object instanceof String) {
                        Intent intent = new Intent();
                        intent.putExtra("result", (String) object);
                        getActivity().setResult(changeType, intent);
                    }
                    getActivity().finish();
                }
            }
        }

    }

    @Override
    public void onText(String value) {
        updateBtnBgState();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        PwdConfigRulesUtil.getInstance().closeRuleDialog();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        log.E("MineChangeUserFragment......onDetach......");
    }

    /**
     * Only the last callback passed in is kept; it is needed for the pad path of onBack to report
     * anything.
     */
    public void addOnFragmentCallBack(OnFragmentCallBack callBack) {
        this.callBack = callBack;
    }
}
