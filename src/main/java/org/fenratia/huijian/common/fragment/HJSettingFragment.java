/*
 * Builds and runs a settings screen. When its view is created, it reads saved preferences to set
 * the camera mirror and clarity switches, answer mode, noise-reduction mode, fingerprint-login
 * switch, server domains and language label, then wires listeners that write changes back to the
 * same keys. Answer, noise-reduction and language choices go through WheelBottomActivity, started
 * for a result, and come back in onActivityResult. A language change shows a loading dialog and,
 * two seconds later, restarts the main activity in a cleared task. EventBus registration happens
 * in onCreateView and is undone in onDestroy, which also drops pending handler work and the
 * loading dialog.
 */
package org.fenratia.huijian.common.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import org.sr.galmevel.view.dialog.CommonWarmDialog;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.fenratia.gbz.AppApplication;
import org.fenratia.gbz.R;
import org.fenratia.gbz.util.ToastUtil;
import org.fenratia.huijian.common.activity.WheelBottomActivity;
import org.fenratia.huijian.common.contant.SRConfigure;
import org.fenratia.huijian.common.utils.SRToolsUtil;
import org.fenratia.huijian.common.widget.SwitchButton;
import org.fenratia.huijian.hd.basemodule.callback.RouterCallBack;
import org.fenratia.huijian.hd.basemodule.callback.RouterError;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.dialog.MyLoadingDialog;
import org.fenratia.huijian.hd.basemodule.entry.SpinnerEntry;
import org.fenratia.huijian.hd.basemodule.event.MessageEvent;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.listener.OnFragmentCallBack;
import org.fenratia.huijian.hd.basemodule.modules.srbiometrics.service.IBiometricsService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.util.ConfigFromServerUtil;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.util.ServerSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.util.LoginSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srerrorcode.service.ISRErrorCodeService;
import org.fenratia.huijian.hd.basemodule.plug.VideoPlugManage;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.ModuleUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.huijian.hd.basemodule.util.ToolsUtil;
import org.fenratia.huijian.hd.basemodule.util.language.LanguageEntry;
import org.fenratia.huijian.hd.basemodule.util.language.MultiLanguageUtil;
import org.fenratia.huijian.mobile.activity.MainActivity;
import org.fenratia.huijian.mobile.activity.MineDeveloperActivity;
import org.fenratia.huijian.pad.activity.PadMainActivity;
import org.fenratia.login.LoginNewActivity;
import org.fenratia.pub.PreferenceUtil;
import org.fenratia.pub.PubLogUtil;
import org.fenratia.pub.SharedPreferencesUtil;

import rmmservice.rmmservice_2;

/**
 * The fragment is its own click listener, so the back, answer, noise-reduction, language and
 * audio-rule views share one onClick that dispatches by view id. The developer, exit and switch
 * views use their own listeners instead.
 */
public class HJSettingFragment extends Fragment implements View.OnClickListener {
    SRLog log = new SRLog(HJSettingFragment.class.getName(), BaseAppConfigure.LOG_LEVE);
    private LinearLayout backLayout;
    private TextView tvTxt;
    private Switch onBtnMirror, onBtnVideo;
    private SwitchButton onBtnFinger;
    /**
     * Set through addOnFragmentCallBack and null until then, so every use is guarded. On pad the
     * developer-options row reports to it with code 24 instead of starting an activity.
     */
    private OnFragmentCallBack callBack;
    private TextView language_type_tv, t_answer_type, t_audio_type;
    private IBiometricsService iBiometricsService;
    /**
     * Carries the two-second delayed language restart. onDestroy removes all of its callbacks, so
     * a restart that has not fired yet is cancelled with the fragment.
     */
    Handler mHandler = new Handler();
    /**
     * At most one loading dialog is held. LoadmediumDialog closes any existing one before creating
     * another, and closeLoadingDialog nulls the field after dismissing it.
     */
    private MyLoadingDialog loadingDialog;
    private CommonWarmDialog warmDialog;
    private ISRErrorCodeService isrErrorCodeService;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The isRegistered check keeps registration single when onCreateView runs again on the
        // same instance, since EventBus throws if an already registered subscriber registers a
        // second time.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        View mView = inflater.inflate(R.layout.m_hj_set_layout, container, false);
        if (null != getActivity()) {
            getActivity().getWindow().setBackgroundDrawable(null);
        }
        // Services are resolved before findView so the fingerprint listener and ToastError can use
        // them. Both also fetch them again lazily if this lookup returned null.
        initService();
        findView(mView);
        return mView;
    }

    private void initService() {
        iBiometricsService = ModuleUtil.getInstance().getSRBiometricsService(getActivity());
        isrErrorCodeService = ModuleUtil.getInstance().getISRErrorCodeService(getActivity());
    }

    private void findView(View v) {
        backLayout = (LinearLayout) v.findViewById(R.id.backLayout);
        // On pad the back row is INVISIBLE rather than GONE, so it keeps its space in the layout;
        // onClick also ignores back clicks on pad.
        backLayout.setVisibility(CommonUtils.isPad() ? View.INVISIBLE : View.VISIBLE);
        tvTxt = (TextView) v.findViewById(org.sr.galmevel.R.id.tv_center_title);
        backLayout.setOnClickListener(this);
        tvTxt.setText(getResources().getString(R.string.sr_set_manager));

        onBtnMirror = (Switch) v.findViewById(R.id.onBtnMirror);
        onBtnVideo = (Switch) v.findViewById(R.id.onBtnVideo);
        // With nothing stored yet, mirror defaults to on and clarity defaults to off.
        boolean cameraChecked = PreferenceUtil.readBooleanValue(EnContext.get(), "isCameraMirror", true);
        onBtnMirror.setChecked(cameraChecked);
        boolean videoChecked = PreferenceUtil.readBooleanValue(EnContext.get(), "isCameraClarity", false);
        // The capture size is applied here as well as on toggle, so opening the screen re-applies
        // the stored choice: true gives 1280x720, false gives 640x480.
        if (videoChecked) {
            VideoPlugManage.getManager().setCameraCaptureSize(1280, 720);
            onBtnVideo.setChecked(true);
        } else {
            VideoPlugManage.getManager().setCameraCaptureSize(640, 480);
            onBtnVideo.setChecked(false);
        }
        // Both switches share one listener class; the valueType int tells onCheckChanged which
        // preference key to write.
        onBtnMirror.setOnCheckedChangeListener(new MyCheckedChangeListener(onBtnMirror,
                SRConfigure.eSwitchSetValueType.eSwitchSetValueType_Mirror.getValue()));
        onBtnVideo.setOnCheckedChangeListener(new MyCheckedChangeListener(onBtnVideo,
                SRConfigure.eSwitchSetValueType.eSwitchSetValueType_Video.getValue()));

        RelativeLayout answer_layout = (RelativeLayout) v.findViewById(R.id.answer_layout);
        t_answer_type = (TextView) v.findViewById(R.id.t_answer_type);
        answer_layout.setOnClickListener(this);
        initAnswerType();

        RelativeLayout audioLayout = (RelativeLayout) v.findViewById(R.id.audio_layout);
        t_audio_type = (TextView) v.findViewById(R.id.t_audio_type);
        audioLayout.setOnClickListener(this);
        TextView t_audio = (TextView) v.findViewById(R.id.t_audio);
        t_audio.setOnClickListener(this);
        // The noise-reduction row is visible only when BaseConfiguration.isOpenAudioDenoise is
        // set, but initAudioType still fills its label either way.
        audioLayout.setVisibility(BaseConfiguration.isOpenAudioDenoise ? View.VISIBLE : View.GONE);
        initAudioType();

        onBtnFinger = (SwitchButton) v.findViewById(R.id.onBtnFinger);
        // The initial state is the stored fingerprint-login flag. The listener's authenticate
        // callback later sets the final state from the biometrics service's success or error
        // result.
        onBtnFinger.setChecked(LoginSpUtil.getInstance().getOpenFingerLoginState());
        onBtnFinger.setOnCheckedChangeListener(new MySwitchCheckedChangeListener());

        TextView localServerTv = (TextView) v.findViewById(R.id.t_local_server);
        // Which domain is shown depends on ToolsUtil.isSignLogin(): false shows the stored local
        // domain, true shows the shared-preference domain. In both branches the row is hidden when
        // the value is empty.
        boolean isSignLogin = ToolsUtil.isSignLogin();
        if (!isSignLogin) {
            String domain = ServerSpUtil.getInstance().getLocalDomain();
            log.E("HJSettingFragment........当前是正常登录.....localDomain:" + domain);
            localServerTv.setText(domain);
            if (!TextUtils.isEmpty(domain)) {
                v.findViewById(R.id.local_server_layout).setVisibility(View.VISIBLE);
            } else {
                v.findViewById(R.id.local_server_layout).setVisibility(View.GONE);
            }
        } else {
            String doMain = ServerSpUtil.getInstance().getSharePreferDoMain();
            log.E("HJSettingFragment........当前是单点登录.....doMain:" + doMain);
            localServerTv.setText(doMain);
            if (!TextUtils.isEmpty(doMain)) {
                v.findViewById(R.id.local_server_layout).setVisibility(View.VISIBLE);
            } else {
                v.findViewById(R.id.local_server_layout).setVisibility(View.GONE);
            }
        }
        TextView proxyServerTv = (TextView) v.findViewById(R.id.t_proxy_server);
        String domain = ServerSpUtil.getInstance().getProxyDomain();
        proxyServerTv.setText(domain);
        TextView companyIDTv = (TextView) v.findViewById(R.id.tv_companyid);
        String companyID = ServerSpUtil.getInstance().getProxyCompanyID();
        companyIDTv.setText(companyID);
        // The company ID row follows the proxy domain. Both rows are shown or hidden together
        // based only on whether the proxy domain is non-empty, so a company ID with no proxy
        // domain stays hidden.
        if (!TextUtils.isEmpty(domain)) {
            v.findViewById(R.id.proxy_server_layout).setVisibility(View.VISIBLE);
            v.findViewById(R.id.companyid_layout).setVisibility(View.VISIBLE);
        } else {
            v.findViewById(R.id.proxy_server_layout).setVisibility(View.GONE);
            v.findViewById(R.id.companyid_layout).setVisibility(View.GONE);
        }

        v.findViewById(R.id.developer_option_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On pad the request goes to the host through callBack with code 24, and nothing
                // happens if no callback was registered. On phone MineDeveloperActivity is started
                // directly.
                if (CommonUtils.isPad()) {
                    if (null != callBack) {
                        callBack.onCallBack(24, "");
                    }
                } else {
                    if (null != getActivity()) {
                        getActivity().startActivity(new Intent(EnContext.get(), MineDeveloperActivity.class));
                    }
                }
            }
        });

        RelativeLayout languageLayout = (RelativeLayout) v.findViewById(R.id.language_layout);
        language_type_tv = (TextView) v.findViewById(R.id.language_type_tv);
        languageLayout.setOnClickListener(this);
        initLanguageType();

        v.findViewById(R.id.onBtnExit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //退出登录清除所有fragment
                FragmentFactory.clearFragment();
                // Logout resets audio_type to 1, the same default initAudioType uses. It then
                // clears the exclusive name and sets login state 0 before the disconnect_ws
                // message is posted.
                SharedPreferencesUtil.setParam(EnContext.get(), "sharedPreferences", "audio_type", 1);
                LoginSpUtil.getInstance().setExclusiveConfName("");
                LoginSpUtil.getInstance().setLoginState(0);
                EventBusHander.getInstance().handMessageEvent("disconnect_ws", "");
                // exit_login is posted only on phone; on pad only disconnect_ws goes out.
                if (!CommonUtils.isPad()) {
                    EventBusHander.getInstance().handMessageEvent("exit_login", "");
                }
                ToolsUtil.clearTempAccount();
                SRToolsUtil.getInstance().clearAllFragment(getFragmentManager());
                if (null != getActivity()) {
                    // LoginNewActivity receives outLogin=true. The company ID is cleared after the
                    // start call, and the current activity is finished last, once the login screen
                    // has already been started.
                    Intent intent = new Intent(getActivity(), LoginNewActivity.class);
                    intent.putExtra("outLogin", true);
                    getActivity().startActivity(intent);
                }
                LoginSpUtil.getInstance().setLoginCompanyID("");
                PubLogUtil.writeToFile("", "退出登录........getActivity:" + getActivity());
                if (null != getActivity()) {
                    getActivity().finish();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // On each resume the biometrics service's authentication state is reset through
        // resetAuthenticate. The field is null when the module lookup found no service.
        if (null != iBiometricsService) {
            iBiometricsService.resetAuthenticate();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // With isOpen false, LoadmediumDialog only closes the dialog and ignores the message and
        // image arguments, so no loading window outlives the fragment.
        LoadmediumDialog(false, "", 0);
        // Passing null removes every pending callback and message, including the delayed language
        // restart.
        mHandler.removeCallbacksAndMessages(null);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (null != iBiometricsService) {
            iBiometricsService.onDestroy();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        log.E("HJSettingFragment.........onDetach.......");
    }

    private void initAnswerType() {
        // answer_type defaults to 1, so with no saved value the label is the manual-response
        // string. Any value outside 0..2 also keeps that string, because selectedAnswer is set to
        // it before the switch.
        int selectType = PreferenceUtil.readIntValue(EnContext.get(), "answer_type", 1);
        String selectedAnswer = getResources().getString(R.string.sr_manual_response);
        log.E("HJSettingFragment.....initAnswerType.......selectType:" + selectType + "...selectedAnswer:" + selectedAnswer);
        switch (selectType) {
            case 0:  //自动应答
                selectedAnswer = getResources().getString(R.string.sr_automatic_reply);
                break;
            case 1:  //手动应答
                selectedAnswer = getResources().getString(R.string.sr_manual_response);
                break;
            case 2:  //免打扰
                selectedAnswer = getResources().getString(R.string.sr_no_disturbing);
                break;
        }

        t_answer_type.setText(selectedAnswer);
    }

    private void initLanguageType() {
        // onActivityResult compares a newly picked language against this label and skips the
        // restart when they match.
        String language = MultiLanguageUtil.getInstance().getLanguageName(getActivity());
        language_type_tv.setText(language);
    }

    private void initAudioType() {
        // audio_type defaults to 1, giving the standard-mode label. Any value outside 0..2 keeps
        // the close label set before the switch; the stored value is read with an int default and
        // cast back to int.
        int selectType = (int) SharedPreferencesUtil.getParam(EnContext.get(), "sharedPreferences", "audio_type", 1);
        String selectText = getResources().getString(R.string.app_close);
        log.E("HJSettingFragment.....initAudioType.......audioType:" + selectType);
        switch (selectType) {
            case 0:  //关闭降噪
                selectText = getResources().getString(R.string.app_close);
                break;
            case 1:  //标准模式
                selectText = getResources().getString(R.string.app_standard_model);
                break;
            case 2:  //智能模式
                selectText = getResources().getString(R.string.app_intelligence_model);
                break;
        }

        t_audio_type.setText(selectText);
    }

    @Override
    public void onClick(View view) {
        // Only views registered with this fragment as listener reach this switch; any other id
        // falls through without effect.
        switch (view.getId()) {
            case R.id.backLayout:
                if (!CommonUtils.isPad()) {
                    if (null != getActivity()) {
                        getActivity().finish();
                    }
                }
                break;
            case R.id.answer_layout:
                // The current label is passed so the picker can start on it. The wheel enum's
                // ordinal is both the request code and the result code that onActivityResult
                // requires to match.
                WheelBottomActivity.startForResult(this, t_answer_type.getText().toString(), "", SRConfigure.wheel.BOTTOM_ANSWER_TYPE.ordinal());
                break;
            case R.id.audio_layout:
                WheelBottomActivity.startForResult(this, t_audio_type.getText().toString(), "", SRConfigure.wheel.BOTTOM_AUDIO_TYPE.ordinal());
                break;
            case R.id.language_layout:
                WheelBottomActivity.startForResult(this, language_type_tv.getText().toString(), "", SRConfigure.wheel.BOTTOM_LANGUAGE_TYPE.ordinal());
                break;
            case R.id.t_audio:
                openWarmCommonDialog();
                break;
        }
    }

    /**
     * Replaces any earlier callback; only one host listener is held.
     */
    public void addOnFragmentCallBack(OnFragmentCallBack call) {
        this.callBack = call;
    }

    /**
     * onCheckedChanged sets the switch and stores the flag directly. authenticate defers to the
     * biometrics service: success stores true and shows a success toast, while an error stores
     * false and shows a mapped message.
     */
    private class MySwitchCheckedChangeListener implements SwitchButton.onCheckedChangeListener {

        @Override
        public void onCheckedChanged(boolean isChecked) {
            onBtnFinger.setChecked(isChecked);
            LoginSpUtil.getInstance().setOpenFingerLoginState(isChecked);
            log.E("HuijianSetView....onCheckedChanged....isChecked:" + isChecked);
        }

        @Override
        public void authenticate() {
            if (null == iBiometricsService) {
                // The service is fetched again if it was null at creation. If it is still null,
                // authenticate does nothing and the switch keeps its current state.
                iBiometricsService = ModuleUtil.getInstance().getSRBiometricsService(getActivity());
            }
            if (null != iBiometricsService) {
                iBiometricsService.authenticate(new RouterCallBack() {
                    @Override
                    public void onRouterCallBackResult(Context context, int errorCode, Object... args) {
                        log.E("HuijianSetView....authenticate....onRouterCallBackResult...");
                        saveFingerChecked(true);
                        ToastUtil.getInstance().showCenterText(EnContext.get(), getResources().getString(R.string.app_mobile_finger_success));
                    }

                    @Override
                    public void onRouterCallBackError(RouterError error) {
                        log.E("HuijianSetView....authenticate....onRouterCallBackError..." + GsonUtil.gsonString(error));
                        saveFingerChecked(false);
                        ToastError(error);
                    }
                });
            }
        }
    }

    /**
     * Keeps the visible switch and the stored flag in step. If the view is null, the preference is
     * still written.
     */
    private void saveFingerChecked(boolean isCheck) {
        if (null != onBtnFinger) {
            onBtnFinger.setChecked(isCheck);
        }
        LoginSpUtil.getInstance().setOpenFingerLoginState(isCheck);
    }

    /**
     * The message is resolved in up to three steps: by error code and prefix, then by the error's
     * message text, then a fixed fingerprint-failure string for one code. A null error shows
     * nothing.
     */
    private void ToastError(RouterError error) {
        if (null == error) {
            return;
        }
        if (null == isrErrorCodeService) {
            isrErrorCodeService = ModuleUtil.getInstance().getISRErrorCodeService(getActivity());
        }
        String errorMsg = isrErrorCodeService.getErrorCodeMsg(EnContext.get(), true, error.getErrorCode(), error.getPrefix());
        if (TextUtils.isEmpty(errorMsg)) {
            errorMsg = isrErrorCodeService.getErrorCodeMsg(EnContext.get(), true, error.getErrorMsg());
        }
        if (TextUtils.isEmpty(errorMsg)) {
            // Example: an error with code 1000 that neither lookup maps shows
            // app_finger_authentication_failed. Any other unmapped code leaves errorMsg empty.
            if (error.getErrorCode() == 1000) {
                errorMsg = EnContext.get().getResources().getString(R.string.app_finger_authentication_failed);
            }
        }
        ToastUtil.getInstance().showCenterText(EnContext.get(), errorMsg);
    }

    /**
     * Stores the switch and its value type, so one class serves both the mirror and the clarity
     * switch. It ignores buttonView and passes the stored switch on.
     */
    private class MyCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
        private Switch curSwitch;
        private int valueType;

        public MyCheckedChangeListener(Switch curSwitch, int valueType) {
            this.curSwitch = curSwitch;
            this.valueType = valueType;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            onCheckChanged(curSwitch, isChecked, valueType);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent means the picker returned no data, so nothing is changed.
        if (data == null) {
            return;
        }
        // The language result is checked first. Every other request must carry a SpinnerEntry
        // under the result extra.
        if (requestCode == SRConfigure.wheel.BOTTOM_LANGUAGE_TYPE.ordinal()
                && resultCode == SRConfigure.wheel.BOTTOM_LANGUAGE_TYPE.ordinal()) {
            final LanguageEntry result = (LanguageEntry) data.getSerializableExtra("language");
            if (result != null) {
                // Comparing against the current label avoids a restart when the same language is
                // picked again. An empty label always counts as a change.
                String oldLanguageName = language_type_tv == null ? "" : language_type_tv.getText().toString().trim();
                if (!StringUtil.isEmptyOrNull(oldLanguageName)
                        && oldLanguageName.equals(result.getName())) {
                    log.E("不需要切换语言...");
                    return;
                }
                if (language_type_tv != null) {
                    language_type_tv.setText(result.getName());
                }
                // Pad and phone use different reload animations. The dialog stays up until the
                // activity finishes or onDestroy closes it.
                int animRes = CommonUtils.isPad() ? R.drawable.app_pad_reloading_1_anim : R.drawable.app_phone_reloading_1_anim;
                LoadmediumDialog(true, getResources().getString(R.string.app_set_language_switching), animRes);
                // The 2000 ms delay keeps the loading dialog on screen for two seconds before the
                // language is applied and the task is restarted. onDestroy cancels it if the
                // fragment is destroyed first.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The language is applied first, so the string read back next reflects the
                        // new choice. That string goes to rmmservice_2.RMM_InitLanguage and then
                        // to the application before in-meeting settings are requested from the
                        // server.
                        MultiLanguageUtil.getInstance().updateLanguage(getActivity(), result);
                        String lang = MultiLanguageUtil.getInstance().getLanguageString(getContext());
                        rmmservice_2.RMM_InitLanguage(lang);
                        AppApplication.getInstance().updateLanguage();
                        ConfigFromServerUtil.getInstance().getInMeetingConfigFromServerForLoginSuccess();

                        Intent intent;
                        if (CommonUtils.isPad()) {
                            // FragmentFactory.clearFragment runs on both pad and phone before the
                            // restart; only the target activity differs.
                            FragmentFactory.clearFragment();
                            intent = new Intent(getActivity(), PadMainActivity.class);
                        } else {
                            FragmentFactory.clearFragment();
                            intent = new Intent(getActivity(), MainActivity.class);
                        }
                        // CLEAR_TASK together with NEW_TASK rebuilds the whole task, so every
                        // screen is recreated under the new language.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        getActivity().finish();
                    }
                }, 2000);
            }
        } else {
            // instanceof is also false for null, so a missing result extra returns here as well.
            if (!(data.getSerializableExtra("result") instanceof SpinnerEntry)) {
                log.E("HJSettingFragment.....onActivityResult():result is not SpinnerEntry,so return.");
                return;
            }
            SpinnerEntry result = (SpinnerEntry) data.getSerializableExtra("result");
            log.E("HJSettingFragment.....onActivityResult():spinner..requestCode:" + requestCode + "    resultCode:" + resultCode + "   result:" + GsonUtil.gsonString(result));
            // Example: picking an entry whose value is 0 stores answer_type=0, which
            // initAnswerType later maps to the automatic-reply label. The label set now is the
            // entry's own title.
            if (requestCode == SRConfigure.wheel.BOTTOM_ANSWER_TYPE.ordinal() && resultCode == SRConfigure.wheel.BOTTOM_ANSWER_TYPE.ordinal()) {
                if (result != null) {
                    if (t_answer_type != null) {
                        t_answer_type.setText(result.getTitle());
                    }
                    PreferenceUtil.saveIntValue(EnContext.get(), "answer_type", result.getValue());
                }
            } else if (requestCode == SRConfigure.wheel.BOTTOM_AUDIO_TYPE.ordinal() && resultCode == SRConfigure.wheel.BOTTOM_AUDIO_TYPE.ordinal()) {
                if (result != null) {
                    if (t_audio_type != null) {
                        t_audio_type.setText(result.getTitle());
                    }
                    // Noise-reduction mode goes to the sharedPreferences file through
                    // SharedPreferencesUtil, not through PreferenceUtil like answer_type.
                    // initAudioType and logout use the same key.
                    SharedPreferencesUtil.setParam(EnContext.get(), "sharedPreferences", "audio_type", result.getValue());
                }
            }
        }
    }

    /**
     * Delivered on the main thread, so the switch view can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        try {
            if (messageEvent == null) {
                log.E("HJSettingFragment.....Event():messageEvent is null");
                return;
            }
            String handle = messageEvent.getHandle();
            String endpoint = messageEvent.getEndpoint();
            boolean messageBoolean = messageEvent.isMessageBoolean();
            log.E("HJSettingFragment.....界面消息处理 Endpoint: " + endpoint + "   messageBoolean: " + messageBoolean);
            // Only handle sr:huijian:event:message with endpoint finger_login_state has an effect:
            // it turns fingerprint login off both on screen and in storage. A null handle or
            // endpoint makes the String switch throw, and the catch swallows it.
            switch (handle) {
                case "sr:huijian:event:message":
                    switch (endpoint) {
                        case "finger_login_state":
                            if (null != onBtnFinger) {
                                onBtnFinger.setChecked(false);
                            }
                            LoginSpUtil.getInstance().setOpenFingerLoginState(false);
                            break;
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirror writes isCameraMirror. Video writes isCameraClarity and resizes capture to 1280x720
     * when on and 640x480 when off, matching what findView applies at start. Other valueType
     * values do nothing, and setChecked with the value just received does not fire the listener
     * again because the state is unchanged.
     */
    private void onCheckChanged(Switch curSwitch, boolean isChecked, int valueType) {
        if (valueType == SRConfigure.eSwitchSetValueType.eSwitchSetValueType_Mirror.getValue()) {
            curSwitch.setChecked(isChecked);
            PreferenceUtil.saveBooleanValue(EnContext.get(), "isCameraMirror", isChecked);
        } else if (valueType == SRConfigure.eSwitchSetValueType.eSwitchSetValueType_Video.getValue()) {
            curSwitch.setChecked(isChecked);
            PreferenceUtil.saveBooleanValue(getContext(), "isCameraClarity", isChecked);
            if (isChecked) {
                VideoPlugManage.getManager().setCameraCaptureSize(1280, 720);
            } else {
                VideoPlugManage.getManager().setCameraCaptureSize(640, 480);
            }
        }
    }

    /**
     * isOpen true replaces any shown dialog with a new one built from msg and imgResID; false only
     * closes. Exceptions from building or showing the dialog are caught and printed rather than
     * passed to the caller.
     */
    private void LoadmediumDialog(boolean isOpen, String msg, int imgResID) {
        try {
            if (!isOpen) {
                closeLoadingDialog();
            } else {
                closeLoadingDialog();
                loadingDialog = new MyLoadingDialog(getActivity(), R.style.app_progress_dialog, R.layout.app_loading_layout, msg, "hj_btn_loading", "hj_btn_load_img", true, imgResID);
                loadingDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Nulls the field after dismiss, so a second call returns at once.
     */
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
     * The dialog lists the two audio rule strings, and its dismiss listener clears the field
     * however the dialog is closed.
     */
    private void openWarmCommonDialog() {
        try {
            closeWarmDialog();
            String rules[] = {getResources().getString(R.string.app_audio_first_rule), getResources().getString(R.string.app_audio_second_rule)};
            warmDialog = new CommonWarmDialog(getActivity(), R.style.app_custom_dialog, rules);
            warmDialog.show();
            warmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    closeWarmDialog();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Follows closeLoadingDialog: dismiss, then null the field; a null field returns at once.
     */
    private void closeWarmDialog() {
        try {
            if (warmDialog == null) {
                return;
            }
            warmDialog.dismiss();
            warmDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
