/*
 * Builds and sends a dial-out invitation for a conference: the user picks a terminal type and call
 * settings, enters an address, and the fragment sends one invite request through the IM business
 * service. Fragment arguments supply the conference id and the invitee's terminal id and name;
 * onCreateView reads them, gets the service, binds the views and, when device groups are enabled,
 * starts fetching the gateway list. Each picker row opens WheelBottomActivity with a request code
 * equal to a SRConfigure.wheel ordinal, and onActivityResult writes the choice back into both a
 * label and a field such as callType, terminalType or callSpeed. These fields and the edit texts
 * are the shared state that isEnable checks to gate the call button and that requestInvitePhone
 * turns into the request map. On success the form closes itself or, on a tablet, reports to the
 * registered callback.
 */
package org.fenratia.huijian.common.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.sr.galmevel.view.FixedCursorEditText;
import org.fenratia.gbz.R;
import org.fenratia.gbz.util.ToastUtil;
import org.fenratia.huijian.common.activity.WheelBottomActivity;
import org.fenratia.huijian.common.contant.SRConfigure;
import org.fenratia.huijian.hd.basemodule.callback.RouterCallBack;
import org.fenratia.huijian.hd.basemodule.callback.RouterError;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.DeviceGroupEntry;
import org.fenratia.huijian.hd.basemodule.entry.DictionaryEntry;
import org.fenratia.huijian.hd.basemodule.entry.SpinnerEntry;
import org.fenratia.huijian.hd.basemodule.listener.OnFragmentCallBack;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.util.DictionaryUtil;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srimbusiness.service.ISRIMBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.util.LoginSpUtil;
import org.fenratia.huijian.hd.basemodule.util.EndPointUtil;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.ModuleUtil;
import org.fenratia.huijian.hd.basemodule.util.SM4Utils;
import org.fenratia.huijian.hd.basemodule.util.ScreenUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.huijian.hd.basemodule.util.ThreadUtil;
import org.fenratia.pub.PubLogUtil;
import org.fenratia.pub.PubShareUtil;

/**
 * Every clickable row and the call button share this fragment as their click listener, and onClick
 * dispatches on the view id.
 */
public class PhoneInviteFragment extends Fragment implements View.OnClickListener {
    String TAG = PhoneInviteFragment.class.getName();
    SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);
    private LinearLayout backLayout;
    private TextView tvTxt;
    private TextView tvSubmit;
    private LinearLayout mcu_layout;
    private LinearLayout rtsp_layout;
    private LinearLayout high_option_layout;
    private TextView invite_shut;
    private ImageView invite_shut_icon;
    private LinearLayout invite_high_option;
    private TextView tv_addr;
    private TextView tvCallType;
    private TextView tvTerType;
    private TextView tvComAgree;
    private TextView tvCallSpeed;
    private FixedCursorEditText edtCallAddress;
    private TextView tvVideoType;
    private TextView tvAudioType;
    private TextView tvNetType;
    private LinearLayout com_protocol_layout;
    private LinearLayout video_type_layout;
    private LinearLayout audio_type_layout;
    private LinearLayout call_type_layout;
    private Button btn_call;
    private LinearLayout net_layout;
    private RelativeLayout bottom_layout;
    private FixedCursorEditText edtMcuConfid;
    private FixedCursorEditText edtMcuConfpwd;
    private FixedCursorEditText edtRtspUsername;
    private FixedCursorEditText edtRtspPassword;

    /**
     * Set in onCreateView before findView runs, because findView passes it to the device group
     * request and requestInvitePhone later sends the invite through it.
     */
    private ISRIMBusinessService isrIMBusinessService;

    /**
     * The conference and invitee values come from the arguments; confId also scopes the gateway
     * list request, and all four are copied unchanged into the invite request.
     */
    private String confId;
    private String confPwd;
    /**
     * Stays 0 when the argument is missing, because Bundle.getInt returns 0 for an absent key.
     */
    private int termId;
    private String userName;

    /**
     * These start values match what resetInviteBottomData restores (callType 1, comAgree "1",
     * callSpeed "2048"), so a freshly opened form and a form whose terminal type was just changed
     * send the same defaults.
     */
    private int callType = 1;//协议类型
    /**
     * Only onActivityResult changes this, by matching the picked label; 3 is never assigned. The
     * value selects the validation branch in isEnable, the rows the layout shows and the keys
     * requestInvitePhone sends.
     */
    private int terminalType = 0;//终端类型：0.硬终端  1.MCU  2.手机  4.rtsp  5.sip
    /**
     * Holds "1" or "2" as text: refreshInviteBottomLayout derives it from callType, and the
     * transport picker stores its index plus one.
     */
    private String comAgree = "1";//传输方式
    /**
     * Both protocol values stay empty when the stored protocol list is empty, and they are then
     * sent as empty strings for a hard terminal.
     */
    private String videoProtocolType = "";//视频协议
    private String audioProtocolType = "";//音频协议
    private String netDeviceType = "";//设备组id，为空时传"0"
    /**
     * Holds only the number; onActivityResult trims a picker label such as "1024kb/s" down to
     * "1024".
     */
    private String callSpeed = "2048";
    /**
     * May stay null on phones; it is only used when CommonUtils.isPad() is true, and every use
     * checks it for null first.
     */
    private OnFragmentCallBack callBack;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run before findView, which sends confId with the gateway list request.
        getIntentData();
        View root = inflater.inflate(R.layout.activity_phone_invite, container, false);
        if (getActivity() != null) {
            getActivity().getWindow().setBackgroundDrawable(null);
        }
        // Fetched before findView because findView hands this service to DictionaryUtil.
        isrIMBusinessService = ModuleUtil.getInstance().getSrIMBusinessService(getActivity());
        findView(root);
        // While the address field is empty, every terminal type fails the check, so the button
        // starts disabled until the user types.
        updateCallBtnState(isEnable());

        // Runs after findView has already shown or hidden net_layout from the gateway flag, so the
        // first placement takes the gateway row into account.
        updateCallBtnPosition();
        return root;
    }

    private void getIntentData() {
        // With no bundle, confId and userName stay null and termId stays 0; those values still go
        // into the request map.
        Bundle bundle = getArguments();
        if (bundle != null) {
            confId = bundle.getString("invite_confid");
            confPwd = bundle.getString("invite_conpwd");
            termId = bundle.getInt("invite_termid");
            userName = bundle.getString("invite_termname");
        }
        log.E("PhoneInviteFragment.........getIntentData....confId:" + confId + "   termId:" + termId + "   userName:" + userName);
    }

    private void findView(View root) {
        backLayout = (LinearLayout) root.findViewById(R.id.backLayout);
        tvTxt = (TextView) root.findViewById(org.sr.galmevel.R.id.tv_center_title);
        tvSubmit = (TextView) root.findViewById(org.sr.galmevel.R.id.tv_submit);
        tvCallType = (TextView) root.findViewById(R.id.tv_call_type);
        tvTerType = (TextView) root.findViewById(R.id.tv_ter_type);
        tvComAgree = (TextView) root.findViewById(R.id.tv_com_agree);
        tvCallSpeed = (TextView) root.findViewById(R.id.tv_call_speed);
        edtCallAddress = (FixedCursorEditText) root.findViewById(R.id.edt_call_address);
        tvVideoType = (TextView) root.findViewById(R.id.tv_video_type);
        tvAudioType = (TextView) root.findViewById(R.id.tv_audio_type);
        tvNetType = (TextView) root.findViewById(R.id.tv_net_type);


        tv_addr = (TextView) root.findViewById(R.id.tv_addr);
        mcu_layout = (LinearLayout) root.findViewById(R.id.mcu_layout);
        rtsp_layout = (LinearLayout) root.findViewById(R.id.rtsp_layout);
        high_option_layout = (LinearLayout) root.findViewById(R.id.high_option_layout);
        invite_shut = (TextView) root.findViewById(R.id.invite_shut);
        invite_shut_icon = (ImageView) root.findViewById(R.id.invite_shut_icon);
        invite_high_option = (LinearLayout) root.findViewById(R.id.invite_high_option);
        com_protocol_layout = (LinearLayout) root.findViewById(R.id.com_protocol_layout);
        video_type_layout = (LinearLayout) root.findViewById(R.id.video_type_layout);
        audio_type_layout = (LinearLayout) root.findViewById(R.id.audio_type_layout);
        call_type_layout = (LinearLayout) root.findViewById(R.id.call_type_layout);
        net_layout = (LinearLayout) root.findViewById(R.id.net_layout);

        btn_call = (Button) root.findViewById(R.id.btn_call);
        edtMcuConfid = (FixedCursorEditText) root.findViewById(R.id.edt_mcu_confid);
        edtMcuConfpwd = (FixedCursorEditText) root.findViewById(R.id.edt_mcu_confpwd);
        edtRtspUsername = (FixedCursorEditText) root.findViewById(R.id.edt_rtsp_username);
        edtRtspPassword = (FixedCursorEditText) root.findViewById(R.id.edt_rtsp_password);
        // This id comes from another module's R class; updateCallBtnPosition casts its layout
        // params to RelativeLayout.LayoutParams, so the view's parent must be a RelativeLayout or
        // that cast throws.
        bottom_layout = (RelativeLayout) root.findViewById(com.fenratia.im.R.id.bottom_layout);



        tvTxt.setText(getResources().getString(R.string.sr_meet_phone_invite));
        tvSubmit.setVisibility(View.GONE);

        backLayout.setOnClickListener(this);
        tvCallType.setOnClickListener(this);
        tvTerType.setOnClickListener(this);
        tvComAgree.setOnClickListener(this);
        tvCallSpeed.setOnClickListener(this);
        tvVideoType.setOnClickListener(this);
        tvAudioType.setOnClickListener(this);
        tvNetType.setOnClickListener(this);
        invite_high_option.setOnClickListener(this);
        btn_call.setOnClickListener(this);
        // Only the address and MCU conference id fields are watched, because they are the only
        // text inputs that isEnable reads.
        initTextChangedListener();

        // The flag decides whether the gateway row shows; a visible row also makes isEnable
        // require a gateway label and makes updateCallBtnPosition place the button below
        // tip_layout.
        boolean isGateway =  PubShareUtil.isEnableDeviceGroup();
        log.E("PhoneInviteFragment::getEnableDeviceGroup....isGateway:" + isGateway);
        net_layout.setVisibility(isGateway ? View.VISIBLE : View.GONE);
        if (isGateway) {
            // The request runs asynchronously; the result callback expects obj[0] to be the JSON
            // text of a DeviceGroupEntry.
            DictionaryUtil.getEnableDeviceGroupList(isrIMBusinessService,confId, new RouterCallBack() {
                @Override
                public void onRouterCallBackResult(Context context, int error, Object... obj) {
                    if (obj != null && obj.length > 0){
                        String result = obj[0].toString();
                        log.E("getEnableDeviceGroup::onRouterCallBackResult::..."+result);
                        DeviceGroupEntry deviceGroupEntry = null;
                        List<DeviceGroupEntry.Device> list = null;
                        // An empty result or a failed parse falls through to an empty list, so the
                        // id "0" entry is still inserted.
                        if (!TextUtils.isEmpty(result)){
                            deviceGroupEntry =  GsonUtil.gsonToBean(result, DeviceGroupEntry.class);
                            if (deviceGroupEntry != null){
                                list = deviceGroupEntry.getList();
                            }
                        }
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        // Inserts an entry with id "0", labelled with whatever tvNetType shows
                        // right now, at the head of the list; "0" is also the group id
                        // requestInvitePhone sends when no gateway was picked.
                        DeviceGroupEntry.Device device = new DeviceGroupEntry.Device("0",tvNetType.getText().toString());
                        list.add(0,device);
                        // Persists the serialized deviceGroupEntry; when the result was empty or
                        // could not be parsed, that object is null.
                        PubShareUtil.saveEnableDeviceGroupList(GsonUtil.gsonString(deviceGroupEntry));
                    }
                }

                @Override
                public void onRouterCallBackError(RouterError error) {
                    log.E("getEnableDeviceGroup::onRouterCallBackError::..."+ GsonUtil.gsonString(error));
                    // On failure the stored list is cleared and the gateway row hidden, so
                    // isEnable stops requiring a gateway label.
                    PubShareUtil.saveEnableDeviceGroupList("");
                    if (net_layout != null){
                        net_layout.setVisibility(View.GONE);
                    }
                }
            });
        }


        // The initial layout is the hard-terminal form: MCU and RTSP input rows hidden,
        // advanced-settings toggle shown.
        mcu_layout.setVisibility(View.GONE);
        rtsp_layout.setVisibility(View.GONE);
        invite_high_option.setVisibility(View.VISIBLE);

        // Passing VISIBLE makes updateAdvancedSet collapse the panel, so the form opens with
        // advanced settings closed and a down arrow.
        updateAdvancedSet(View.VISIBLE);
        // These two calls show each protocol row only if a stored protocol list exists, and fill
        // in its default value.
        updateVideoProtocolLayout();
        updateAudioProtocolLayout();

    }


    /**
     * The host registers here; the callback then receives (0, "") when back is pressed on a tablet
     * and after a successful invite on a tablet.
     */
    public void addOnFragmentCallBack(OnFragmentCallBack callBack) {
        this.callBack = callBack;
    }

    private void initTextChangedListener() {
        edtCallAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-checks on every keystroke, so the button enables as soon as the required text
                // is present and disables again when it is cleared.
                updateCallBtnState(isEnable());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        edtMcuConfid.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This watcher only changes the outcome when terminalType is 1, the one branch of
                // isEnable that reads the MCU conference id.
                updateCallBtnState(isEnable());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


    }

    /**
     * The enabled flag and the background change together, so a disabled button always shows the
     * bt1_disabled drawable.
     */
    private void updateCallBtnState(boolean isEnable){
        if (isEnable){
            btn_call.setEnabled(true);
            btn_call.setBackgroundResource(R.drawable.app_blue_btn_selector);
        }else{
            btn_call.setEnabled(false);
            btn_call.setBackgroundResource(R.drawable.bt1_disabled);
        }
    }

    private boolean isEnable(){
        if (terminalType == 0){//硬终端
            String callAddr = edtCallAddress.getText().toString();
            if (StringUtil.isEmptyOrNull(callAddr)){
                return false;
            }
            String netStr = tvNetType.getText().toString();
            if (net_layout.getVisibility() == View.VISIBLE){
                if (StringUtil.isEmptyOrNull(netStr)){
                    return false;
                }
            }
        }else if (terminalType == 1){//MCU
            String callAddr = edtCallAddress.getText().toString();
            String confId = edtMcuConfid.getText().toString();
            if (StringUtil.isEmptyOrNull(callAddr) || StringUtil.isEmptyOrNull(confId)){
                return false;
            }
            String netStr = tvNetType.getText().toString();
            if (net_layout.getVisibility() == View.VISIBLE){
                if (StringUtil.isEmptyOrNull(netStr)){
                    return false;
                }
            }
        }else if (terminalType == 2){
            String callAddr = edtCallAddress.getText().toString();
            if (StringUtil.isEmptyOrNull(callAddr)){
                return false;
            }
            String netStr = tvNetType.getText().toString();
            if (net_layout.getVisibility() == View.VISIBLE){
                if (StringUtil.isEmptyOrNull(netStr)){
                    return false;
                }
            }
        }else if (terminalType == 4){//RTSP
            String callAddr = edtCallAddress.getText().toString();
            if (StringUtil.isEmptyOrNull(callAddr)){
                return false;
            }
            String netStr = tvNetType.getText().toString();
            if (net_layout.getVisibility() == View.VISIBLE){
                if (StringUtil.isEmptyOrNull(netStr)){
                    return false;
                }
            }
        }else if (terminalType == 5){//sip
            String callAddr = edtCallAddress.getText().toString();
            if (StringUtil.isEmptyOrNull(callAddr)){
                return false;
            }
            String netStr = tvNetType.getText().toString();
            if (net_layout.getVisibility() == View.VISIBLE){
                if (StringUtil.isEmptyOrNull(netStr)){
                    return false;
                }
            }
        }
        // Reached for any terminalType outside the five listed, so an unknown type never disables
        // the button.
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backLayout:
                // On a tablet, back is reported to the callback with code 0 instead of finishing
                // the host activity; on a phone the activity is finished.
                if (CommonUtils.isPad()) {//平板
                    if (callBack != null) {
                        callBack.onCallBack(0,"");
                    }
                }else {
                    if (getActivity() != null){
                        log.E("PhoneInviteFragment::拨号邀请...返回关闭....");
                        getActivity().finish();
                    }
                }


                break;
            case R.id.btn_call:
                // The request is handed to ThreadUtil as the method-name string plus this
                // fragment; the string matches the public requestInvitePhone below.
                ThreadUtil.getInstance().addIntoThread("requestInvitePhone", this);
                break;
            case R.id.invite_high_option:
                // The panel's current visibility is passed in and updateAdvancedSet inverts it:
                // visible collapses the panel, hidden expands it.
                int visibility = high_option_layout.getVisibility();
                updateAdvancedSet(visibility);
                break;
            case R.id.tv_audio_type:
                // Each picker receives the current label as its starting selection and a
                // SRConfigure.wheel ordinal as its request code; onActivityResult expects that
                // same ordinal back as the result code.
                WheelBottomActivity.startForResult(PhoneInviteFragment.this, tvAudioType.getText().toString(), "",
                        SRConfigure.wheel.BOTTOM_AUDIO_PROTOCOL_TYPE.ordinal());
                break;
            case R.id.tv_call_speed:
                WheelBottomActivity.startForResult(PhoneInviteFragment.this, tvCallSpeed.getText().toString(), "",
                        SRConfigure.wheel.BOTTOM_INVITE_CALL_SPEED_TYPE.ordinal());
                break;
            case R.id.tv_call_type:
                WheelBottomActivity.startForResult(PhoneInviteFragment.this, tvCallType.getText().toString(), "",
                        SRConfigure.wheel.BOTTOM_INVITE_CALL_TYPE.ordinal());
                break;
            case R.id.tv_com_agree:
                WheelBottomActivity.startForResult(PhoneInviteFragment.this, tvComAgree.getText().toString(), "",
                        SRConfigure.wheel.BOTTOM_INVITE_COM_AGREE_TYPE.ordinal());
                break;
            case R.id.tv_net_type:
                // The gateway picker returns its choice under the "device" extra, which
                // onActivityResult handles in a branch of its own.
                WheelBottomActivity.startForResult(PhoneInviteFragment.this, tvNetType.getText().toString(), "",
                        SRConfigure.wheel.BOTTOM_GATEWAY_TYPE.ordinal());
                break;
            case R.id.tv_ter_type:
                // Picking a different terminal type here later clears the address and resets every
                // advanced setting in onActivityResult.
                WheelBottomActivity.startForResult(PhoneInviteFragment.this, tvTerType.getText().toString(), "",
                        SRConfigure.wheel.BOTTOM_INVITE_TERMINAL_TYPE.ordinal());

                break;
            case R.id.tv_video_type:
                WheelBottomActivity.startForResult(PhoneInviteFragment.this, tvVideoType.getText().toString(), "",
                        SRConfigure.wheel.BOTTOM_VIDEO_PROTOCOL_TYPE.ordinal());

                break;
        }
    }

    //终端类型：硬终端(0)  MCU(1)  手机(2)  rtsp(4)  sip(5)
    private void refreshInviteTopLayout(int type) {
        // Every branch clears the address, sets the label and hint for that type, resets the
        // gateway label to the public-network text and collapses the advanced panel; types 2 and 4
        // also hide the advanced toggle. Any other value leaves the layout as it was.
        if (type == 0) {//硬终端
            mcu_layout.setVisibility(View.GONE);
            rtsp_layout.setVisibility(View.GONE);
            tv_addr.setText(getResources().getString(R.string.app_call_address));
            edtCallAddress.setText("");
            edtCallAddress.setmHint(getResources().getString(R.string.app_please_input_confid_ip));
            tvNetType.setText(getResources().getString(R.string.app_public_network_gateway));
            invite_high_option.setVisibility(View.VISIBLE);
            high_option_layout.setVisibility(View.GONE);
            invite_shut_icon.setImageResource(R.drawable.arrow_down_icon);
        } else if (type == 1) {//MCU
            // Only MCU shows the conference id and password row, whose values feed isEnable and
            // getCallOption.
            mcu_layout.setVisibility(View.VISIBLE);
            rtsp_layout.setVisibility(View.GONE);
            tv_addr.setText(getResources().getString(R.string.app_call_address));
            edtCallAddress.setText("");
            edtCallAddress.setmHint(getResources().getString(R.string.app_mcu_address));
            tvNetType.setText(getResources().getString(R.string.app_public_network_gateway));
            invite_high_option.setVisibility(View.VISIBLE);
            high_option_layout.setVisibility(View.GONE);
            invite_shut_icon.setImageResource(R.drawable.arrow_down_icon);
        } else if (type == 2) {//手机
            mcu_layout.setVisibility(View.GONE);
            rtsp_layout.setVisibility(View.GONE);
            tv_addr.setText(getResources().getString(R.string.app_tel_num));
            edtCallAddress.setText("");
            edtCallAddress.setmHint(getResources().getString(R.string.app_tel_num));
            tvNetType.setText(getResources().getString(R.string.app_public_network_gateway));
            invite_high_option.setVisibility(View.GONE);
            high_option_layout.setVisibility(View.GONE);
            invite_shut_icon.setImageResource(R.drawable.arrow_down_icon);
        } else if (type == 4) {//rtsp
            mcu_layout.setVisibility(View.GONE);
            // Only RTSP shows the username and password row, whose values are sent as
            // terminal.account and terminal.pwd.
            rtsp_layout.setVisibility(View.VISIBLE);
            tv_addr.setText(getResources().getString(R.string.app_rtsp_address));
            edtCallAddress.setText("");
            edtCallAddress.setmHint(getResources().getString(R.string.app_rtsp_address));
            tvNetType.setText(getResources().getString(R.string.app_public_network_gateway));
            invite_high_option.setVisibility(View.GONE);
            high_option_layout.setVisibility(View.GONE);
            invite_shut_icon.setImageResource(R.drawable.arrow_down_icon);
        } else if (type == 5) {//sip
            mcu_layout.setVisibility(View.GONE);
            rtsp_layout.setVisibility(View.GONE);
            tv_addr.setText(getResources().getString(R.string.app_call_address));
            edtCallAddress.setText("");
            edtCallAddress.setmHint(getResources().getString(R.string.app_sip_trunk_addr));
            tvNetType.setText(getResources().getString(R.string.app_public_network_gateway));
            invite_high_option.setVisibility(View.VISIBLE);
            high_option_layout.setVisibility(View.GONE);
            invite_shut_icon.setImageResource(R.drawable.arrow_down_icon);
        }

    }

    /**
     * Chooses which advanced rows show and, for types 0 and 1, recomputes comAgree from callType.
     * Example: callType 2 hides the transport row and sets comAgree to "2"; callType 0 or 1 shows
     * it and sets "1", which also discards any earlier transport pick. Types 2 and 4 are left
     * untouched.
     */
    private void refreshInviteBottomLayout(int type) {

        if (type == 0) {//硬终端
            call_type_layout.setVisibility(View.VISIBLE);
            // The protocol rows reappear only when the stored protocol lists are non-empty, the
            // same test used by updateVideoProtocolLayout and updateAudioProtocolLayout.
            List<DictionaryEntry.Protocol> videoProtocolList = PubShareUtil.getVideoProtocol();
            video_type_layout.setVisibility((videoProtocolList == null || videoProtocolList.size() == 0)
                    ? View.GONE : View.VISIBLE);

            List<DictionaryEntry.Protocol> audioProtocolList = PubShareUtil.getAudioProtocol();
            audio_type_layout.setVisibility((audioProtocolList == null || audioProtocolList.size() == 0)
                    ? View.GONE : View.VISIBLE);

            com_protocol_layout.setVisibility(callType == 2 ? View.GONE : View.VISIBLE);
            comAgree = callType == 2 ? "2" : "1";

        } else if (type == 1) {//MCU
            call_type_layout.setVisibility(View.VISIBLE);
            com_protocol_layout.setVisibility(View.GONE);
            video_type_layout.setVisibility(View.GONE);
            audio_type_layout.setVisibility(View.GONE);

            com_protocol_layout.setVisibility(callType == 2 ? View.GONE : View.VISIBLE);
            comAgree = callType == 2 ? "2" : "1";


        } else if (type == 5) {//sip
            // SIP hides every advanced row, yet requestInvitePhone still sends callType and
            // callSpeed, which then hold the defaults restored by resetInviteBottomData.
            call_type_layout.setVisibility(View.GONE);
            com_protocol_layout.setVisibility(View.GONE);
            video_type_layout.setVisibility(View.GONE);
            audio_type_layout.setVisibility(View.GONE);
        }

    }

    /* 重置 协议类型,确认传输方式，视频协议类型 ，音频协议类型.呼叫速率*/
    private void resetInviteBottomData() {
        // Restores the default labels and values. Callers run this before
        // refreshInviteBottomLayout, so that refresh sees callType 1 and sets comAgree to "1". The
        // "2048kb/s" label uses the same "kb" format that onActivityResult splits.
        tvCallType.setText(getResources().getString(R.string.m_terminal_protocoltype_1));
        callType = 1;
        tvComAgree.setText(getResources().getString(R.string.m_terminal_transport_1));
        comAgree = "1";
        tvCallSpeed.setText("2048kb/s");
        callSpeed = "2048";

        // When DictionaryUtil has no default protocol, both the label and the value become empty
        // strings.
        DictionaryEntry.Protocol vProtocol =  DictionaryUtil.getDefaultVideoProtocol();
        DictionaryEntry.Protocol aProtocol =  DictionaryUtil.getDefaultAudioProtocol();
        tvVideoType.setText(vProtocol == null ? "" : vProtocol.getLabel());
        tvAudioType.setText(aProtocol == null ? "" : aProtocol.getLabel());
        videoProtocolType = vProtocol == null ? "" : vProtocol.getValue();
        audioProtocolType = aProtocol == null ? "" : aProtocol.getValue();

        // Clears the picked gateway so the request falls back to group "0"; refreshInviteTopLayout
        // resets the matching label.
        netDeviceType = "";
    }


    private void updateAdvancedSet(int visibility) {  //传入高级设置当前的可见性，可见时收起，否则展开
        // Both branches set the same title text; only the panel visibility and the arrow icon
        // differ.
        if (visibility == View.VISIBLE) {
            high_option_layout.setVisibility(View.GONE);
            invite_shut.setText(getResources().getString(R.string.app_advanced_settings));
            invite_shut_icon.setImageResource(R.drawable.arrow_down_icon);
        } else {
            high_option_layout.setVisibility(View.VISIBLE);
            invite_shut.setText(getResources().getString(R.string.app_advanced_settings));
            invite_shut_icon.setImageResource(R.drawable.arrow_up_icon);
        }
    }

    /**
     * Builds a flat map with dotted "terminal.*" keys, serializes it with Gson, wraps it in the
     * endpoint envelope and sends it through the IM service. A set of common keys is always
     * present; the if-chain adds the keys for the current terminalType. The call is started from
     * the call button through ThreadUtil.
     */
    public void requestInvitePhone() {
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        // Credentials and login values are read when the invite is sent, so they reflect the
        // current login rather than the state when the form opened.
        paramsMap.put("appId", BaseConfiguration.appId);
        paramsMap.put("secretKey", BaseConfiguration.secretKey);
        paramsMap.put("token", LoginSpUtil.getInstance().getLoginToken());
        paramsMap.put("confId", confId);
        paramsMap.put("companyID", LoginSpUtil.getInstance().getLoginCompanyID());
        paramsMap.put("terId", String.valueOf(termId));
        paramsMap.put("terName", userName);
        paramsMap.put("terminal.deviceType", String.valueOf(terminalType));
        // An empty netDeviceType becomes "0": without a gateway pick, the request carries group
        // "0".
        paramsMap.put("terminal.gatewayGroupId", TextUtils.isEmpty(netDeviceType)? "0":netDeviceType);
        if (terminalType == 0) {//硬终端
            // A hard terminal sends the full set, including video and audio protocol values that
            // are empty when their rows are hidden.
            paramsMap.put("terminal.protocolType", String.valueOf(callType));
            paramsMap.put("terminal.bandwidth", callSpeed);
            paramsMap.put("terminal.ip", edtCallAddress.getText().toString());
            paramsMap.put("terminal.transport", comAgree);
            paramsMap.put("terminal.videoProtocol", videoProtocolType);
            paramsMap.put("terminal.audioProtocol", audioProtocolType);
        } else if (terminalType == 1) {//MCU
            paramsMap.put("terminal.protocolType", String.valueOf(callType));
            paramsMap.put("terminal.bandwidth", callSpeed);
            paramsMap.put("terminal.ip", edtCallAddress.getText().toString());
            // MCU sends the conference id and password packed by getCallOption instead of protocol
            // values.
            paramsMap.put("terminal.callOption", getCallOption());
            paramsMap.put("terminal.transport", comAgree);
        } else if (terminalType == 2) {//手机
            // Mobile sends only the number and bandwidth; neither protocol type nor transport is
            // included.
            paramsMap.put("terminal.bandwidth", callSpeed);
            paramsMap.put("terminal.ip", edtCallAddress.getText().toString());
        } else if (terminalType == 4) {//rtsp
            // RTSP always sends protocol type "5", whatever callType holds, and passes the address
            // through SM4Utils.encodeToBase64 before adding it; account and password go in as
            // typed.
            paramsMap.put("terminal.protocolType", "5");
            paramsMap.put("terminal.ip", SM4Utils.encodeToBase64(edtCallAddress.getText().toString()));
            paramsMap.put("terminal.account", edtRtspUsername.getText().toString());
            paramsMap.put("terminal.pwd", edtRtspPassword.getText().toString());
            paramsMap.put("terminal.bandwidth", callSpeed);
        } else if (terminalType == 5) {//sip
            paramsMap.put("terminal.protocolType", String.valueOf(callType));
            paramsMap.put("terminal.bandwidth", callSpeed);
            paramsMap.put("terminal.ip", edtCallAddress.getText().toString());
        }
        // For a terminalType outside the five branches, only the common keys reach the JSON.
        String json = GsonUtil.gsonString(paramsMap);
        log.E("requestInvitePhone::拨号邀请的endPoint:" + "sr:rmessage:endpoint:rmm:conference:dial:invite");
        isrIMBusinessService.HJHanderMessage(EndPointUtil.getRequestData("sr:rmessage:endpoint:rmm:conference:dial:invite", json, 0), new RouterCallBack() {
            @Override
            public void onRouterCallBackResult(Context context, int error, Object... obj) {
                log.E("..............拨号邀请成功");
                // Success closes the form the same way the back button does: callback on a tablet,
                // finishing the activity on a phone.
                if (CommonUtils.isPad()) {//平板
                    if (callBack != null) {
                        callBack.onCallBack(0,"");
                    }
                }else {
                    if (getActivity() != null){
                        getActivity().finish();
                    }
                }
            }

            @Override
            public void onRouterCallBackError(RouterError routerError) {
                // A failure is written to the log file, with a null routerError named explicitly
                // in the text, before the toast is shown.
                PubLogUtil.writeToFile(TAG, "..............拨号邀请失败" + (routerError == null ? " routerError is null " : routerError.toString()));
                ToastError(routerError);
            }
        });

    }

    /**
     * Posts the toast through runOnUiThread; once the fragment has no activity, no message is
     * shown at all.
     */
    private void ToastError(final RouterError routerError) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String errerMsg = routerError == null ? null : routerError.getErrorMsg();
                    // Starts from the generic invite-failure text and switches to the server's
                    // message only when one is present and non-empty.
                    String errorStr =getResources().getString(R.string.app_invite_fail);
                    if (routerError != null) {
                        if (!StringUtil.isEmptyOrNull(errerMsg)) {
                            errorStr = errerMsg;
                        }
                    }
                    log.E(".........错误码："+errorStr);
                    ToastUtil.getInstance().showCenterText(EnContext.get(), errorStr);
                }
            });
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result, for example a picker closed without a choice, leaves every label and
        // field unchanged.
        if (data == null) {
            return;
        }
        Serializable serializable = null;
        // Results are told apart by request code and read from different extras: "protocol" for
        // the video and audio pickers, "device" for the gateway picker, "result" for all others.
        if (requestCode == SRConfigure.wheel.BOTTOM_VIDEO_PROTOCOL_TYPE.ordinal() || requestCode == SRConfigure.wheel.BOTTOM_AUDIO_PROTOCOL_TYPE.ordinal()){
            serializable = data.getSerializableExtra("protocol");
            log.E("PhoneInviteFragment::onActivityResult......requestCode:"+requestCode+"    resultCode:"+resultCode+"   result:"+GsonUtil.gsonString(serializable));
            DictionaryEntry.Protocol protocol = (DictionaryEntry.Protocol)serializable;
            String labelProtocol = protocol == null ? "" : protocol.getLabel();
            // The request code and the result code must both equal the picker's ordinal; otherwise
            // the protocol value is ignored.
            if (requestCode == SRConfigure.wheel.BOTTOM_VIDEO_PROTOCOL_TYPE.ordinal()
                    && resultCode == SRConfigure.wheel.BOTTOM_VIDEO_PROTOCOL_TYPE.ordinal()) {//视频协议
                tvVideoType.setText(labelProtocol);
                videoProtocolType = protocol == null ? "" : protocol.getValue();
            }else if (requestCode == SRConfigure.wheel.BOTTOM_AUDIO_PROTOCOL_TYPE.ordinal()
                    && resultCode == SRConfigure.wheel.BOTTOM_AUDIO_PROTOCOL_TYPE.ordinal()) {//音频协议
                tvAudioType.setText(labelProtocol);
                audioProtocolType = protocol == null ? "" : protocol.getValue();
            }
        }else if (requestCode == SRConfigure.wheel.BOTTOM_GATEWAY_TYPE.ordinal()){
            serializable = data.getSerializableExtra("device");
            log.E("PhoneInviteFragment::onActivityResult......requestCode:"+requestCode+"    resultCode:"+resultCode+"   result:"+GsonUtil.gsonString(serializable));
            DeviceGroupEntry.Device device = (DeviceGroupEntry.Device)serializable;
            String level2 = device == null ? "" : device.getName();
            tvNetType.setText(level2);
            netDeviceType = device == null ? "" : device.getId();
            updateCallBtnState(isEnable());
        }else{
            // The remaining pickers return a SpinnerEntry whose title is used as the display
            // label.
            serializable = data.getSerializableExtra("result");
            log.E("PhoneInviteFragment::onActivityResult......requestCode:"+requestCode+"    resultCode:"+resultCode+"   result:"+GsonUtil.gsonString(serializable));
            SpinnerEntry entry = (SpinnerEntry) serializable;
            String level2 = entry == null ? "" : entry.getTitle();
            if (requestCode == SRConfigure.wheel.BOTTOM_INVITE_CALL_TYPE.ordinal() && resultCode == SRConfigure.wheel.BOTTOM_INVITE_CALL_TYPE.ordinal()) {
                tvCallType.setText(level2);
                // callType is derived by comparing the label with the resource strings; a label
                // that matches none of them updates the text but keeps the previous callType.
                if (level2.equals(getResources().getString(R.string.m_terminal_protocoltype_0))) {
                    callType = 0;
                } else if (level2.equals(getResources().getString(R.string.m_terminal_protocoltype_1))) {
                    callType = 1;
                } else if (level2.equals(getResources().getString(R.string.m_terminal_protocoltype_2))) {
                    callType = 2;
                }
                // Refreshed so that the transport row and comAgree follow the new callType.
                refreshInviteBottomLayout(terminalType);
            } else if (requestCode == SRConfigure.wheel.BOTTOM_INVITE_TERMINAL_TYPE.ordinal() && resultCode == SRConfigure.wheel.BOTTOM_INVITE_TERMINAL_TYPE.ordinal()) {
                // The old label is captured before it is overwritten, so the code below can tell
                // whether the type really changed.
                String clickTerminalType_old = tvTerType.getText().toString();
                log.E( "PhoneInviteFragment::onActivityResult...terminalStr:"+clickTerminalType_old+"  message:"+level2);
                tvTerType.setText(level2);
                // The labels m_terminal_type_1 to m_terminal_type_5 map to 0, 1, 2, 4 and 5 in
                // that order.
                if (level2.equals(getResources().getString(R.string.m_terminal_type_1))) {
                    terminalType = 0;
                } else if (level2.equals(getResources().getString(R.string.m_terminal_type_2))) {
                    terminalType = 1;
                } else if (level2.equals(getResources().getString(R.string.m_terminal_type_3))) {
                    terminalType = 2;
                } else if (level2.equals(getResources().getString(R.string.m_terminal_type_4))) {
                    terminalType = 4;
                } else if (level2.equals(getResources().getString(R.string.m_terminal_type_5))) {
                    terminalType = 5;
                }

                // Only a change from a non-empty, different label resets the form; picking the
                // same type keeps what was typed, and when the old label was empty only
                // terminalType changes. The reset runs before both refreshes so they work from the
                // default values.
                if (!StringUtil.isEmptyOrNull(clickTerminalType_old) && !clickTerminalType_old.equals(level2)){
                    edtCallAddress.setText("");
                    resetInviteBottomData();
                    refreshInviteTopLayout(terminalType);
                    refreshInviteBottomLayout(terminalType);
                    updateCallBtnState(isEnable());
                }

            } else if (requestCode == SRConfigure.wheel.BOTTOM_INVITE_COM_AGREE_TYPE.ordinal() && resultCode == SRConfigure.wheel.BOTTOM_INVITE_COM_AGREE_TYPE.ordinal()) {
                tvComAgree.setText(level2);
                // Stores the picker's index plus one, using the entry without a null check: index
                // 0 gives "1" and index 1 gives "2".
                comAgree = String.valueOf(entry.getValue() + 1);
            } else if (requestCode == SRConfigure.wheel.BOTTOM_INVITE_CALL_SPEED_TYPE.ordinal() && resultCode == SRConfigure.wheel.BOTTOM_INVITE_CALL_SPEED_TYPE.ordinal()) {
                tvCallSpeed.setText(level2);
                // Splitting "1024kb/s" on "kb" gives ["1024", "/s"], so callSpeed becomes "1024";
                // a label without "kb" is kept whole.
                String[] result = level2.split("kb");
                if (result != null && result.length > 0) {
                    callSpeed = result[0];
                }
                log.E( "PhoneInviteFragment......呼叫速率.....callSpeed:" + callSpeed);
            } else if (requestCode == SRConfigure.wheel.BOTTOM_GATEWAY_TYPE.ordinal() && resultCode == SRConfigure.wheel.BOTTOM_GATEWAY_TYPE.ordinal()) {
                tvNetType.setText(level2);
            }
        }
    }

    /* MCU选中时，呼叫选项的组装 */
    private String getCallOption() {
        // Packs the result as conference id, then "#" and the password when one is given, then
        // always "@". Example: id "1234" and password "99" give "1234#99@"; "1234" with no
        // password gives "1234@"; both empty give "@".
        String callOption = "";
        String mcuConfid = edtMcuConfid.getText().toString();
        if (StringUtil.isEmptyOrNull(mcuConfid)) {
            mcuConfid = "";
        }
        callOption += mcuConfid;
        String mcuConfpwd = edtMcuConfpwd.getText().toString();
        if (!StringUtil.isEmptyOrNull(mcuConfpwd)) {
            callOption += "#" + mcuConfpwd;
        }
        callOption += "@";
        return callOption;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotation changes which branch of updateCallBtnPosition applies, so the position is
        // recomputed here.
        updateCallBtnPosition();
    }

    /**
     * 存在网关选择按钮或横屏时"拨号"按钮排在tip_layout下方，否则（竖屏）移除该规则
     */
    private void updateCallBtnPosition(){
        if (net_layout != null && net_layout.getVisibility() == View.VISIBLE){//存在网关按钮
            // The rule is added to the existing params object and then set back, so the view is
            // laid out again with the new rule.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottom_layout.getLayoutParams();
            params.addRule(RelativeLayout.BELOW, R.id.tip_layout);
            bottom_layout.setLayoutParams(params);
        }else {
            if (ScreenUtil.getScreenOrientation(EnContext.get())) {//横屏
                log.E("onConfigurationChanged.........PhoneInviteFragment..横屏...");
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottom_layout.getLayoutParams();
                params.addRule(RelativeLayout.BELOW, R.id.tip_layout);
                bottom_layout.setLayoutParams(params);
            }else {
                log.E("onConfigurationChanged.........PhoneInviteFragment..竖屏...");
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottom_layout.getLayoutParams();
                // Removing BELOW leaves bottom_layout to its remaining layout rules in portrait
                // without a gateway row.
                params.removeRule(RelativeLayout.BELOW);
                bottom_layout.setLayoutParams(params);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onDetach() {
        super.onDetach();
        log.E("PhoneInviteFragment......onDetach......");
    }

    /**
     * Shows the video row only when the stored list is non-empty, then fills in the default
     * protocol; a hidden row clears the value, so a hard-terminal request sends an empty
     * videoProtocol.
     */
    private void updateVideoProtocolLayout(){
        List<DictionaryEntry.Protocol> videoProtocolList = PubShareUtil.getVideoProtocol();
        video_type_layout.setVisibility((videoProtocolList == null || videoProtocolList.size() == 0)
                ? View.GONE : View.VISIBLE);
        if (video_type_layout.getVisibility() == View.VISIBLE){
            DictionaryEntry.Protocol vProtocol =  DictionaryUtil.getDefaultVideoProtocol();
            tvVideoType.setText(vProtocol == null ? "" : vProtocol.getLabel());
            videoProtocolType = vProtocol == null ? "" : vProtocol.getValue();
        }else{
            videoProtocolType = "";
        }

    }
    /**
     * Same rule as updateVideoProtocolLayout, applied to the audio row and audioProtocolType.
     */
    private void updateAudioProtocolLayout(){
        List<DictionaryEntry.Protocol> audioProtocolList = PubShareUtil.getAudioProtocol();
        audio_type_layout.setVisibility((audioProtocolList == null || audioProtocolList.size() == 0)
                ? View.GONE : View.VISIBLE);
        if (audio_type_layout.getVisibility() == View.VISIBLE){
            DictionaryEntry.Protocol aProtocol =  DictionaryUtil.getDefaultAudioProtocol();
            tvAudioType.setText(aProtocol == null ? "" : aProtocol.getLabel());
            audioProtocolType = aProtocol == null ? "" : aProtocol.getValue();
        }else{
            audioProtocolType = "";
        }

    }
}
