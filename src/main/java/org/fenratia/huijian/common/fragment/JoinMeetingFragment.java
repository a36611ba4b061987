/*
 * Builds the join-meeting screen and sends a join request from the conference ID, nickname and
 * audio/video switches the user sets. Fields are prefilled from the first join-history entry, the
 * saved login nickname and configured mic/camera defaults. Any text change re-evaluates whether
 * the join button is enabled. Pressing join first asks the meeting service whether the meeting
 * needs a password; on success MeetingBusinessUtil gets control and calls back into joinMeeting
 * with the password. EventBus registration spans onCreateView to onDestroyView, and an
 * "update_conf" message clears the disconnect-audio switch.
 */
package org.fenratia.huijian.common.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.List;

import org.sr.galmevel.view.dialog.CommonWarmDialog;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.fenratia.gbz.R;
import org.fenratia.gbz.util.BaseToolUtil;
import org.fenratia.gbz.util.ToastUtil;
import org.fenratia.huijian.common.activity.WheelBottomActivity;
import org.fenratia.huijian.common.contant.SRConfigure;
import org.fenratia.huijian.common.utils.ConfigUtil;
import org.fenratia.huijian.common.utils.MeetingBusinessUtil;
import org.fenratia.huijian.common.widget.text.MyClearEditText;
import org.fenratia.huijian.hd.basemodule.callback.RouterCallBack;
import org.fenratia.huijian.hd.basemodule.callback.RouterError;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.SpinnerEntry;
import org.fenratia.huijian.hd.basemodule.event.MessageEvent;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.util.LoginSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srmeethistorybusiness.service.ISRJoinMeetHistoryBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srmeetingbusiness.service.ISRMeetingBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srerrorcode.service.ISRErrorCodeService;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.ModuleUtil;
import org.fenratia.huijian.hd.basemodule.util.PassSdkUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.huijian.hd.basemodule.util.SystemUtils;
import org.fenratia.pub.PubLogUtil;

/**
 * 加入会议画面
 */
public class JoinMeetingFragment extends Fragment implements View.OnClickListener, MyClearEditText.OnEditTextClickListener {

    /**
     * Logger tagged with the class name at the configured level; log.E traces lifecycle and
     * callback steps.
     */
    SRLog log = new SRLog(JoinMeetingFragment.class.getName(), BaseAppConfigure.LOG_LEVE);
    private ISRErrorCodeService isrErrorCodeService;
    private MyClearEditText confid_edit, nickname_edit;
    private TextView tvTxt;
    private Button join_meeting_btn;
    private LinearLayout backLayout;
    /**
     * swMute is the mic-on switch, swCloseVideo the camera-on switch, and closeAudio disconnects
     * audio; while closeAudio is checked, swMute is forced off and disabled.
     */
    private Switch swMute, closeAudio, swCloseVideo;
    private TextView close_audio_tip;
    /**
     * Cached nickname: setNickName reads the login nickname only while this is empty, and
     * joinMeeting overwrites it with the field text, so a view rebuilt on the same instance shows
     * the last name used.
     */
    private String nickName = "";
    private ISRJoinMeetHistoryBusinessService isrMeetHistoryBusinessService = null;
    /**
     * Read from the "frag_type_value" argument; Bundle.getInt gives 0 when the key is absent, and
     * only the value 1 makes setArguments reset the fields.
     */
    private int valueType = 0;
    /**
     * Holds the tip dialog currently shown, or null; closeWarmDialog dismisses it and clears the
     * reference.
     */
    private CommonWarmDialog warmDialog;
    private ISRMeetingBusinessService isrMeetingBusinessService;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hj_join_meet_layout, container,
                false);
        if (getActivity() != null) {
            getActivity().getWindow().setBackgroundDrawable(null);
        }
        // EventBus rejects registering the same subscriber twice, so the check keeps a re-created
        // view from failing here.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Services are fetched before findView because findView calls setFirstConfId, which reads
        // the history service.
        isrMeetingBusinessService = ModuleUtil.getInstance().getSrMeetingBusinessService(getActivity());
        isrMeetHistoryBusinessService = ModuleUtil.getInstance().getSrJoinMeetHistoryBusinessService(getActivity());
        isrErrorCodeService = ModuleUtil.getInstance().getISRErrorCodeService(getActivity());
        // Arguments are read before findView so valueType is current when the views are first
        // filled.
        getIntentData();
        findView(view);
        return view;
    }

    private void getIntentData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            valueType = bundle.getInt("frag_type_value");
        }
    }

    private void findView(View view) {
        LinearLayout bg = (LinearLayout) view.findViewById(R.id.join_bg);
        // Tablets and phones get different background colours; CommonUtils.isPad drives every
        // tablet-specific branch in this class.
        int color = CommonUtils.isPad() ? getResources().getColor(R.color.app_color_ffffff) : getResources().getColor(R.color.app_color_F4F6F9);
        bg.setBackgroundColor(color);

        backLayout = (LinearLayout) view.findViewById(R.id.backLayout);
        // INVISIBLE rather than GONE keeps the header spacing on tablets, where onClick also
        // ignores the back area.
        backLayout.setVisibility(CommonUtils.isPad() ? View.INVISIBLE : View.VISIBLE);
        tvTxt = (TextView) view.findViewById(org.sr.galmevel.R.id.tv_center_title);
        confid_edit = (MyClearEditText) view.findViewById(R.id.e_confid);
        nickname_edit = (MyClearEditText) view.findViewById(R.id.e_nickname);
        join_meeting_btn = (Button) view.findViewById(R.id.join_meeting_btn);
        swMute = (Switch) view.findViewById(R.id.sw_close_audio);
        swCloseVideo = (Switch) view.findViewById(R.id.sw_close_video);
        LinearLayout layout_join_meeting = (LinearLayout) view.findViewById(R.id.layout_join_meeting);
        close_audio_tip = (TextView) view.findViewById(R.id.close_audio_tip);
        closeAudio = (Switch) view.findViewById(R.id.close_audio);
        backLayout.setOnClickListener(this);
        join_meeting_btn.setOnClickListener(this);
        confid_edit.setOnEditTextClickListener(this);
        nickname_edit.setOnEditTextClickListener(this);
        close_audio_tip.setOnClickListener(this);
        // The conference field shows the drawable, matching the PULL event that opens the history
        // picker; the nickname field gets it with INVISIBLE.
        confid_edit.setIsJoin(true, getResources().getDrawable(
                R.drawable.arrow_add_icon), MyClearEditText.VISIBLE);
        nickname_edit.setIsJoin(true, getResources().getDrawable(
                R.drawable.arrow_add_icon), MyClearEditText.INVISIBLE);
        // The pattern matches every character that is not an ASCII letter, an ASCII digit or a CJK
        // ideograph in U+4E00–U+9FA5.
        nickname_edit
                .setTxtFilter("[^a-zA-Z0-9\u4E00-\u9FA5]");

        tvTxt.setText(getResources().getString(R.string.join_meeting_btn_txt));
        // The mic and camera switches are set here, before the closeAudio listener is attached
        // below, so these initial values never trigger that listener.
        setFirstConfId();
        setNickName();
        setMicAutoEnable();
        setCamaraAutoEnable();
        // Tablet-only styling: the join button gets 16dp side margins and the background 80dp side
        // padding.
        if (CommonUtils.isPad()) {
            LinearLayout.LayoutParams lineParams = (LinearLayout.LayoutParams) join_meeting_btn.getLayoutParams();
            if (lineParams == null)
                return;
            lineParams.leftMargin = DisplayUtil.dp(16);
            lineParams.rightMargin = DisplayUtil.dp(16);
            join_meeting_btn.setLayoutParams(lineParams);
            bg.setPadding(DisplayUtil.dp(80), 0, DisplayUtil.dp(80), 0);
            layout_join_meeting.setBackgroundColor(getResources().getColor(R.color.app_color_ffffff));
        }
        // Checking closeAudio unchecks, disables and dims swMute to 0.32 alpha; unchecking
        // restores alpha and enablement but leaves swMute off, so the mic must be switched on
        // again by hand.
        closeAudio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                closeAudio.setSelected(isChecked);
                swMute.setEnabled(!isChecked);
                if (isChecked) {
                    swMute.setSelected(false);
                    swMute.setChecked(false);
                    swMute.setAlpha(0.32f);
                } else {
                    swMute.setAlpha(1f);
                }
            }
        });

    }


    /**
     * Puts the title of the first history entry into the conference field; it also runs from
     * onResume when the field is empty and from the reset in setArguments. If the service is still
     * null after a lazy lookup, or the list is null or empty, the field is left as is.
     */
    private void setFirstConfId() {
        if (isrMeetHistoryBusinessService == null) {
            isrMeetHistoryBusinessService = ModuleUtil.getInstance().getSrJoinMeetHistoryBusinessService(getActivity());
        }
        List<SpinnerEntry> spinnerHistoryList = null;
        if (isrMeetHistoryBusinessService != null) {
            spinnerHistoryList = isrMeetHistoryBusinessService.getSpinnerEntryMeetHistory();
        }
        if (spinnerHistoryList != null && spinnerHistoryList.size() > 0) {
            if (confid_edit != null) {
                confid_edit.setText(spinnerHistoryList.get(0).getTitle());
            }
        }
    }

    private void setNickName() {
        // A nickname already cached from an earlier join takes priority over the stored login
        // name.
        if (TextUtils.isEmpty(nickName)) {
            nickName = LoginSpUtil.getInstance().getLoginNikeName();
        }
        nickname_edit.setText(nickName);
    }

    /**
     * 获取加入会议的麦克风是否自动打开
     */
    private void setMicAutoEnable() {
        String values = ConfigUtil.getJoinMeetingMicAutoEnable();
        // The config string is converted to a switch state; the default comes from configuration,
        // not from the last join.
        boolean isOpen = StringUtil.StringToBoolean(values);
        if (swMute != null) {
            swMute.setChecked(isOpen);
        }
    }

    /**
     * 获取加入会议的摄像头是否自动打开
     */
    private void setCamaraAutoEnable() {
        String values = ConfigUtil.getJoinMeetingCamaraAutoEnable();
        boolean isOpen = StringUtil.StringToBoolean(values);
        if (swCloseVideo != null) {
            swCloseVideo.setChecked(isOpen);
        }
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * True only when both fields exist and hold non-empty text; it gates the button and is checked
     * again inside joinMeeting.
     */
    private boolean isEable() {
        if (nickname_edit != null && nickname_edit.getText() != null && !TextUtils.isEmpty(nickname_edit.getText().toString()) &&
                confid_edit != null && confid_edit.getText() != null && !StringUtil.isEmptyOrNull(confid_edit.getText().toString()))
            return true;
        return false;
    }

    private void setChangeBtnBg() {
        // Runs from onText on each text change in either field, so clearing one field disables
        // joining at once.
        join_meeting_btn.setEnabled(isEable());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refills from history when the user left the conference field empty before the fragment
        // was paused.
        String confid = confid_edit == null ? "" : confid_edit.getText().toString();
        if (TextUtils.isEmpty(confid)) {
            setFirstConfId();
        }
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        getIntentData();
        if (valueType == 1) {
            log.E("JoinMeetingFragment....加入会议界面重置数据....");
            if (confid_edit != null)
                confid_edit.setText("");
            setFirstConfId();
            if (nickname_edit != null)
                nickname_edit.setText(LoginSpUtil.getInstance().getLoginNikeName());
            if (swCloseVideo != null)
                swCloseVideo.setChecked(false);
            if (swMute != null)
                swMute.setChecked(false);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView so no events reach this fragment after its
        // views are gone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Both the join-password dialog and the tip dialog are closed so neither outlives the view
        // they belong to.
        MeetingBusinessUtil.getInstance().closeJoinMeetPwdDialog();
        closeWarmDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        log.E("JoinMeetingFragment......onDetach......");
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();

        if (i == R.id.backLayout) {
            // Back finishes the host activity only on phones; on tablets the area is invisible and
            // its clicks do nothing.
            if (!CommonUtils.isPad()) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        } else if (i == R.id.join_meeting_btn) {
            requestConfPwd();
        } else if (i == R.id.close_audio_tip) {
            openWarmCommonDialog();
        }
    }

    /**
     * Splits the typed conference text into a conference ID and a company ID through BaseToolUtil,
     * then asks the meeting service whether that meeting has a password, sending app credentials
     * and the login token.
     */
    private void requestConfPwd() {
        String passUrl = PassSdkUtil.getInstance().initPassUrl();
        String accessToken = LoginSpUtil.getInstance().getLoginToken();
        String confTxt = confid_edit.getText().toString();
        String thirdConfId = BaseToolUtil.getConfId(confTxt);
        String companyId = BaseToolUtil.getJoinMeetCompanyId(confTxt);

        PubLogUtil.writeToFile("", "JoinMeetingFragment..........是否有密码:"
                + "passUrl:" + passUrl + "  thirdConfId:" + thirdConfId + "  companyId:" + companyId);
        isrMeetingBusinessService.getMeetingHasPwd(passUrl, BaseConfiguration.appId, BaseConfiguration.secretKey, accessToken, "",
                thirdConfId, companyId, new RouterCallBack() {
                    /**
                     * 执行成功回调方法 支持一个结果 若得到的结果是复合型可封装成类或集合或数组
                     *
                     * @param context the current context
                     * @param results the result of the callback
                     */
                    @Override
                    public void onRouterCallBackResult(Context context, int code, Object... results) {
                        log.E("JoinMeetingFragment::requestConfPwd...是否有密码成功...");
                        if (results != null && results.length > 0) {
                            // results[0] must be a Boolean; it is handed to onHasPwdToJoinMeeting,
                            // which calls join with the password to use. An empty or null results
                            // array ends the flow silently.
                            boolean isSuccess = (boolean) results[0];
                            log.E("JoinMeetingFragment::requestConfPwd...success..." + isSuccess);
                            MeetingBusinessUtil.getInstance().onHasPwdToJoinMeeting(getActivity(), isSuccess, new MeetingBusinessUtil.OnJoinMeetListener() {
                                @Override
                                public void join(String confPass) {
                                    joinMeeting(confPass);
                                }
                            });
                        }
                    }

                    /**
                     * 如果出现错误的返回方法
                     *
                     * @param error the error of the callback
                     */
                    @Override
                    public void onRouterCallBackError(RouterError error) {
                        PubLogUtil.writeToFile("", "JoinMeetingFragment::requestConfPwd...是否有密码失败：" + GsonUtil.gsonString(error));
                        // Error toasts: code 400 with no message shows the no-conference-ID text;
                        // another code with no message is turned into text by the error-code
                        // service from the code and prefix; code 2 with a message shows the
                        // login-failure text; any other message is shown as sent. A null error
                        // shows nothing.
                        if (error != null && error.getErrorCode() == 400 && StringUtil.isEmptyOrNull(error.getErrorMsg())) {
                            ToastUtil.getInstance().showCenterText(EnContext.get(), EnContext.get().getResources().getString(R.string.app_http_error_no_confid));
                        } else if (error != null) {
                            String errorMsg = "";
                            if (StringUtil.isEmptyOrNull(error.getErrorMsg())) {
                                errorMsg = isrErrorCodeService.getErrorCodeMsg(EnContext.get(), true, error.getErrorCode(), error.getPrefix());
                            } else {
                                int code = error.getErrorCode();
                                if (code == 2) {
                                    errorMsg = EnContext.get().getResources().getString(R.string.sr_login_fail);
                                } else {
                                    errorMsg = error.getErrorMsg();
                                }
                            }
                            ToastUtil.getInstance().showCenterText(EnContext.get(), errorMsg);
                        }

                    }
                });
    }

    private void joinMeeting(String confPwd) {
        // Checked again because the fields may have changed while the password step was pending.
        if (!isEable()) {
            return;
        }
        nickName = nickname_edit.getText().toString();
        String confId = confid_edit.getText().toString();
        PubLogUtil.writeToFile("", "JoinMeetingFragment...加入会议.............摄像头是否开："
                + swCloseVideo.isChecked() + ".............麦克风是否开：" + swMute.isChecked() + "  是否断开音频:" + closeAudio.isChecked());
        // Switch states are read at this moment: camera-on, mic-on, then disconnect-audio, in that
        // argument order.
        MeetingBusinessUtil.getInstance().joinMeeting(confId, confPwd, nickName, swCloseVideo.isChecked(), swMute.isChecked(), closeAudio.isChecked());
    }


    private void openShowHistory() {
        if (isrMeetHistoryBusinessService == null) {
            isrMeetHistoryBusinessService = ModuleUtil.getInstance().getSrJoinMeetHistoryBusinessService(getActivity());
        }
        // Unlike setFirstConfId, there is no null check after the lazy lookup, so the service must
        // be available here.
        List<SpinnerEntry> spinnerHistoryList = isrMeetHistoryBusinessService.getSpinnerEntryMeetHistory();
        if (spinnerHistoryList != null && spinnerHistoryList.size() > 0) {
            String conf = confid_edit.getText().toString();
            log.E("SRJoinMeetHistoryBusinessServiceImpl....openShowHistory......spinnerHistoryList:" + GsonUtil.gsonString(spinnerHistoryList));
            // The current text and the history list as JSON go to the picker; the
            // BOTTOM_MEET_HISTORY ordinal is the request code matched in onActivityResult.
            WheelBottomActivity.startForResult(this, conf, GsonUtil.gsonString(spinnerHistoryList), SRConfigure.wheel.BOTTOM_MEET_HISTORY.ordinal());
        } else {
            ToastUtil.getInstance().showCenterText(EnContext.get(), getResources().getString(R.string.no_history_data));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null)
            return;
        SpinnerEntry result = (SpinnerEntry) data.getSerializableExtra("result");
        log.E("JoinMeetingFragment.......onActivityResult.....requestCode：" + requestCode + "  resultCode:" + resultCode + "  result:" + GsonUtil.gsonString(result));
        // Both request and result codes must equal the BOTTOM_MEET_HISTORY ordinal; other results,
        // or a null intent, are ignored.
        if (requestCode == SRConfigure.wheel.BOTTOM_MEET_HISTORY.ordinal() && resultCode == SRConfigure.wheel.BOTTOM_MEET_HISTORY.ordinal()) {
            if (result != null) {
                if (confid_edit != null)
                    confid_edit.setText(result.getTitle());
            } else {
                // A matching result without an entry clears the field and triggers a history
                // delete.
                confid_edit.setText("");
                if (isrMeetHistoryBusinessService != null) {
                    isrMeetHistoryBusinessService.deleteMeetHistoryByUid();//真删点击已删除的数据
                }
            }
        }
    }

    @Override
    public void onResult(MyClearEditText.TYPE type) {
        // PULL comes from the conference field's drawable and opens history; UNFOCUS hides the
        // soft keyboard.
        if (type == MyClearEditText.TYPE.PULL) {
            openShowHistory();
        } else if (type == MyClearEditText.TYPE.UNFOCUS) {
            SystemUtils.hideKeyboard(getActivity());
        }
    }

    @Override
    public void onText(String txt) {
        setChangeBtnBg();
    }

    private void openWarmCommonDialog() {
        try {
            // Any open tip dialog is closed first, so at most one is kept in warmDialog.
            closeWarmDialog();
            String[] items = new String[1];
            items[0] = getResources().getString(R.string.m_close_audio_tip);
            warmDialog = new CommonWarmDialog(getActivity(), R.style.app_custom_dialog, items);
            warmDialog.show();
            // Dismissing by any route clears warmDialog through closeWarmDialog, so a later open
            // starts from null.
            warmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    closeWarmDialog();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void closeWarmDialog() {
        try {
            // Returning on null makes repeated calls, from onDismiss and onDestroyView, do
            // nothing.
            if (warmDialog == null)
                return;
            warmDialog.dismiss();
            warmDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the main thread because it changes a view. A null handle makes the string switch
     * throw a NullPointerException, which the catch below absorbs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        if (event == null)
            return;
        try {
            switch (event.getHandle()) {
                case "sr:huijian:event:message":
                    switch (event.getEndpoint()) {
                        case "update_conf":
                            // Unchecking closeAudio fires its listener, which enables swMute again
                            // and restores its alpha.
                            if (closeAudio != null)
                                closeAudio.setChecked(false);
                            break;
                    }
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
