/*
 * Shows and edits a meeting's advanced options: microphone and camera auto-enable, automatic
 * recording and its resolution, a safe mode with an SM4 or AES-128 algorithm, and whether only the
 * host may start. A BaseHighOptionBean from the arguments is read by getIntentData, copied into
 * string code fields and widget states by setDate, and from then on the switch and checkbox
 * listeners keep those fields in step with the UI. The resolution is picked in WheelBottomActivity
 * and returned through onActivityResult. On the pad back button, and again in onDestroy, the
 * fields are written back into the bean and posted to the event bus under "meet_high_optin".
 */
package org.fenratia.huijian.common.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.log.SRLog;

import org.fenratia.gbz.R;
import org.fenratia.huijian.common.activity.WheelBottomActivity;
import org.fenratia.huijian.common.contant.SRConfigure;
import org.fenratia.huijian.common.utils.ConfigUtil;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.SpinnerEntry;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.BaseHighOptionBean;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.listener.OnFragmentCallBack;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

public class HighOptionFragment extends Fragment implements View.OnClickListener {

    private CheckBox sm4Encryption, aes128Encryption;
    private Switch swMeetingMute, swMeetingCloseVideo, swAutomaticRecording, swSafePattern, swCallWaiting, swOnlyHostOpen;
    private TextView tvRecordingLevel, tvTxt;
    private RelativeLayout rlAes128Encryption, rlSm4Encryption, record_type_layout;
    private LinearLayout backLayout, llSafeLayout;

    private OnFragmentCallBack callBack;

    SRLog log = new SRLog(HighOptionFragment.class.getName(), BaseAppConfigure.LOG_LEVE);
    /**
     * Input bean from the arguments; getBaseHighOptionBean later writes the edited codes into this
     * same object, or creates one if none was given.
     */
    private BaseHighOptionBean baseHighOptionBean; // 高级
    /**
     * Codes are compared with equals, so any value other than "1" counts as disabled when read in
     * setDate.
     */
    private String ENABLE_YES = "1";
    private String ENABLE_NO = "0";

    private String ENCRYPTALG_NO = "0";   //无安全模式 0
    private String ENCRYPTALG_AES_128 = "1"; //AES128加密 1
    private String ENCRYPTALG_SM4 = "2"; //SM4加密 2

    private String VIDEO_SIZE_HIGH = "10"; //高清 10
    private String VIDEO_SIZE_SUPER = "11"; //超清 11

    private String ONLY_HOST_OPEN_YES = "3"; //只是主持人开启 3
    private String ONLY_HOST_OPEN_NO = "2"; //全员开启 2

    private String startType = "2"; //2:全员开启, 3:只是主持人开启
    /**
     * These two defaults from ConfigUtil hold only until findView calls setDate, which overwrites
     * both with "1" or "0" from the bean.
     */
    private String micAutoEnable = ConfigUtil.getCreateMeetingMicAutoEnable(); //0:关麦克风, 1:开麦克风
    private String camaraAutoEnable = ConfigUtil.getCreateMeetingCamaraAutoEnable();//0:关摄像头, 1:开摄像头
    private String encryptAlg = ENCRYPTALG_NO; //0:无模式, 1:aes-128加密, 2:sm4加密
    private String autoRec = "0";//0:不开启自动录制, 1:开启自动录制
    private String videoSize =VIDEO_SIZE_HIGH;//10:高清, 11: 超清

    /**
     * Read from "frag_type_value"; only 1 makes setArguments push the new bean straight into the
     * views.
     */
    private int valueType = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments are parsed before inflation so that findView can hand baseHighOptionBean to
        // setDate.
        getIntentData();
        View view = inflater.inflate(R.layout.hj_high_option_layout, container,
                false);
        if (getActivity() != null) {
            getActivity().getWindow().setBackgroundDrawable(null);
        }
        findView(view);
        return view;
    }

    private void getIntentData() {
        Bundle data = getArguments();
        if (data != null) {
            baseHighOptionBean = (BaseHighOptionBean) data.getSerializable("baseHighOptionBean");
            valueType = data.getInt("frag_type_value", 0);
        }
        log.E("HighOptionFragment...CreateMeetingFragment...init.........baseHighOptionBean:"+ GsonUtil.gsonString(baseHighOptionBean)+"    valueType:"+valueType);
    }

    private void findView(View view) {
        backLayout = view.findViewById(R.id.backLayout);
        tvTxt = view.findViewById(org.sr.galmevel.R.id.tv_center_title);
        RelativeLayout title_layout = view.findViewById(com.fenratia.im.R.id.hj_title_layout);
        swMeetingMute = view.findViewById(R.id.sw_meeting_mute);
        swMeetingCloseVideo = view.findViewById(R.id.sw_meeting_close_video);
        swAutomaticRecording = view.findViewById(R.id.sw_automatic_recording);
        tvRecordingLevel = view.findViewById(R.id.tv_recording_level);
        swSafePattern = view.findViewById(R.id.sw_safe_pattern);
        llSafeLayout = view.findViewById(R.id.ll_safe_layout);
        sm4Encryption = view.findViewById(R.id.checkbox_sm4_encryption);
        aes128Encryption = view.findViewById(R.id.checkbox_aes128_encryption);
        swCallWaiting = view.findViewById(R.id.sw_call_waiting);
        swOnlyHostOpen = view.findViewById(R.id.sw_only_host_open);
        rlAes128Encryption = view.findViewById(R.id.rl_aes128_encryption); //AES128加密
        rlSm4Encryption = view.findViewById(R.id.rl_sm4_encryption);

        record_type_layout = view.findViewById(R.id.record_type_layout);//录制清晰度
        // The row and the resolution label both open the same picker through onClick.
        record_type_layout.setOnClickListener(this);
        tvRecordingLevel.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        rlSm4Encryption.setOnClickListener(this);
        rlAes128Encryption.setOnClickListener(this);
        tvTxt.setText(getResources().getString(R.string.app_high_option));

        swMeetingMute.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    micAutoEnable = ENABLE_YES;
                }else{
                    micAutoEnable = ENABLE_NO;
                }
            }
        });


        swMeetingCloseVideo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    camaraAutoEnable = ENABLE_YES;
                }else{
                    camaraAutoEnable = ENABLE_NO;
                }

            }
        });

        swAutomaticRecording.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    autoRec = ENABLE_YES;
                }else{
                    autoRec = ENABLE_NO;
                }
            }
        });
        // Turning safe mode on reveals the algorithm choices; turning it off hides them and resets
        // the code to "0".
        swSafePattern.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                log.E("HighOptionFragment..........安全模式.........isChecked:"+isChecked+ "  encryptAlg:"+encryptAlg);
                if(isChecked){
                    llSafeLayout.setVisibility(View.VISIBLE);
                    // Because switching off resets encryptAlg to "0", switching back on always
                    // lands on SM4 rather than the previously chosen algorithm.
                    if(encryptAlg.equals(ENCRYPTALG_NO)) { //无安全模式 ，显示默认sm4加密
                        encryptAlg = ENCRYPTALG_SM4;
                        sm4Encryption.setChecked(true);
                        aes128Encryption.setChecked(false);
                    }
                }else{
                    llSafeLayout.setVisibility(View.GONE);
                    encryptAlg = ENCRYPTALG_NO;
                }
            }
        });
        // The checkbox listeners only write a code when a box becomes checked; unchecking leaves
        // encryptAlg unchanged, so keeping just one box checked is done by the row clicks in
        // onClick and by setDate.
        sm4Encryption.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    encryptAlg = ENCRYPTALG_SM4;
                }
                log.E("HighOptionFragment..........安全模式SM4加密.........isChecked:"+isChecked+ "  encryptAlg:"+encryptAlg);
            }
        });
        aes128Encryption.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    encryptAlg = ENCRYPTALG_AES_128;
                }
            }
        });

        swOnlyHostOpen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    startType = ONLY_HOST_OPEN_YES;
                }else{
                    startType = ONLY_HOST_OPEN_NO;
                }
            }
        });


        // A null bean is replaced by a fresh one so setDate never dereferences null.
        setDate(baseHighOptionBean != null ? baseHighOptionBean : new BaseHighOptionBean());
    }

    /**
     * Needs the views bound by findView. Each field is set both through setChecked and by direct
     * assignment, because setChecked fires the listener only when the checked state actually
     * changes.
     */
    private void setDate(BaseHighOptionBean baseHighOptionBean) {
        if(!StringUtil.isEmptyOrNull(baseHighOptionBean.getMicAutoEnable())){
            if(baseHighOptionBean.getMicAutoEnable().equals(ENABLE_YES)){
                swMeetingMute.setChecked(true);
                micAutoEnable = ENABLE_YES;
            }else{
                swMeetingMute.setChecked(false);
                micAutoEnable = ENABLE_NO;
            }
        }else{
            swMeetingMute.setChecked(false);
            micAutoEnable = ENABLE_NO;
        }

        if(!StringUtil.isEmptyOrNull(baseHighOptionBean.getCamaraAutoEnable())){
            if(baseHighOptionBean.getCamaraAutoEnable().equals(ENABLE_YES)){
                swMeetingCloseVideo.setChecked(true);
                camaraAutoEnable = ENABLE_YES;
            }else{
                swMeetingCloseVideo.setChecked(false);
                camaraAutoEnable = ENABLE_NO;
            }
        }else{
            swMeetingCloseVideo.setChecked(false);
            camaraAutoEnable = ENABLE_NO;
        }

        if(!StringUtil.isEmptyOrNull(baseHighOptionBean.getAutoRec())){
            if(baseHighOptionBean.getAutoRec().equals(ENABLE_YES)){
                swAutomaticRecording.setChecked(true);
                autoRec = ENABLE_YES;
            }else{
                swAutomaticRecording.setChecked(false);
                autoRec = ENABLE_NO;
            }
        }else{
            swAutomaticRecording.setChecked(false);
            autoRec = ENABLE_NO;
        }

        // A non-empty size other than "10" or "11" leaves both the label and videoSize as they
        // were.
        if(!StringUtil.isEmptyOrNull(baseHighOptionBean.getVideoSize())){
            if(baseHighOptionBean.getVideoSize().equals(VIDEO_SIZE_HIGH)){
                tvRecordingLevel.setText(getResources().getString(R.string.m_video_size_720));
                videoSize = VIDEO_SIZE_HIGH;
            }else if(baseHighOptionBean.getVideoSize().equals(VIDEO_SIZE_SUPER)){
                videoSize = VIDEO_SIZE_SUPER;
                tvRecordingLevel.setText(getResources().getString(R.string.m_video_size_1080));
            }
        }else{
            tvRecordingLevel.setText(getResources().getString(R.string.m_video_size_720));
            videoSize = VIDEO_SIZE_HIGH;
        }

        // Order matters here: checking swSafePattern first fires its listener, which may default
        // to SM4, and the branch below then sets the real algorithm. Example: field "0", bean "1"
        // gives setChecked(true), listener sets "2" and checks SM4, then the branch sets "1",
        // checks AES and unchecks SM4.
        if(!StringUtil.isEmptyOrNull(baseHighOptionBean.getEncryptAlg())){
            if(baseHighOptionBean.getEncryptAlg().equals(ENCRYPTALG_NO)){
                encryptAlg = ENCRYPTALG_NO;
                swSafePattern.setChecked(false);
                llSafeLayout.setVisibility(View.GONE);
            }else{
                swSafePattern.setChecked(true);
                if(baseHighOptionBean.getEncryptAlg().equals(ENCRYPTALG_AES_128)){
                    encryptAlg = ENCRYPTALG_AES_128;
                    aes128Encryption.setChecked(true);
                    sm4Encryption.setChecked(false);
                }else if(baseHighOptionBean.getEncryptAlg().equals(ENCRYPTALG_SM4)){
                    encryptAlg = ENCRYPTALG_SM4;
                    sm4Encryption.setChecked(true);
                    aes128Encryption.setChecked(false);
                }
            }
        }else{
            encryptAlg = ENCRYPTALG_NO;
            swSafePattern.setChecked(false);
            llSafeLayout.setVisibility(View.GONE);
        }

        // As with the video size, an unknown non-empty start type keeps the switch and startType
        // unchanged.
        if(!StringUtil.isEmptyOrNull(baseHighOptionBean.getStartType())){
            if(baseHighOptionBean.getStartType().equals(ONLY_HOST_OPEN_YES)){
                startType = ONLY_HOST_OPEN_YES;
                swOnlyHostOpen.setChecked(true);
            }else if(baseHighOptionBean.getStartType().equals(ONLY_HOST_OPEN_NO)){
                startType = ONLY_HOST_OPEN_NO;
                swOnlyHostOpen.setChecked(false);
            }
        }else{
            swOnlyHostOpen.setChecked(false);
            startType = ONLY_HOST_OPEN_NO;
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backLayout:
                // On a pad the host is told through callBack with code 5 and the conference id,
                // then the result is posted; on a phone the activity is finished and the post
                // comes from onDestroy.
                if (CommonUtils.isPad()) {
                    String confID = "";
                    if (baseHighOptionBean != null) {
                        confID = baseHighOptionBean.getConfId();
                    }
                    if(callBack != null){
                        callBack.onCallBack(5, confID, false);
                    }
                    sendResult();
                } else {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }

                break;
            case R.id.record_type_layout:
            case R.id.tv_recording_level:
                // The current label text is passed so the picker can preselect it; the
                // BOTTOM_VIDEO_TYPE ordinal doubles as the request code checked in
                // onActivityResult.
                String videoType =  tvRecordingLevel.getText().toString();
                log.E("录制直播清晰度.....videoType:"+videoType);
                WheelBottomActivity.startForResult(HighOptionFragment.this, videoType, "", SRConfigure.wheel.BOTTOM_VIDEO_TYPE.ordinal());
                break;
            case R.id.rl_aes128_encryption:
                // Setting both boxes keeps exactly one checked; the check fires the listener that
                // writes the matching algorithm code.
                sm4Encryption.setChecked(false);
                aes128Encryption.setChecked(true);
                break;
            case R.id.rl_sm4_encryption:
                sm4Encryption.setChecked(true);
                aes128Encryption.setChecked(false);
                break;
        }
    }


    /**
     * Maps the picked label back to a code by comparing with the localized 720 and 1080 strings;
     * text matching neither still shows in the label but keeps the previous videoSize.
     */
    private void setVideoType(String videoType) {
        if(videoType.equals(getResources().getString(R.string.m_video_size_720))){
            videoSize = VIDEO_SIZE_HIGH;
        }else if(videoType.equals(getResources().getString(R.string.m_video_size_1080))){
            videoSize = VIDEO_SIZE_SUPER;
        }
        tvRecordingLevel.setText(videoType);
        log.E("videoSize:"+videoSize+"   videoType:"+videoType);
    }

    /**
     * Returns the held bean after copying the six current codes into it, so callers receive the
     * same instance each time rather than a snapshot; with no input bean a new one with an empty
     * conference id is made and kept.
     */
    private BaseHighOptionBean getBaseHighOptionBean(){
        if (baseHighOptionBean == null) {
            baseHighOptionBean = new BaseHighOptionBean();
            baseHighOptionBean.setConfId("");
        } else {
            baseHighOptionBean.setConfId(baseHighOptionBean.getConfId());
        }
        baseHighOptionBean.setMicAutoEnable(micAutoEnable);
        baseHighOptionBean.setCamaraAutoEnable(camaraAutoEnable);
        baseHighOptionBean.setAutoRec(autoRec);
        baseHighOptionBean.setEncryptAlg(encryptAlg);
        baseHighOptionBean.setStartType(startType);
        baseHighOptionBean.setVideoSize(videoSize);

        log.E("HighOptionFragment::requestCreateEditMeet....baseHighOptionBean......."+ GsonUtil.gsonString(baseHighOptionBean));
        return baseHighOptionBean;
    }

    /**
     * 发送消录数据
     */
    private void sendResult() {
        //数据消息
        EventBusHander.getInstance().handMessageEvent("meet_high_optin", getBaseHighOptionBean());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Re-parses the arguments each time they are set, so baseHighOptionBean and valueType follow
     * the latest bundle.
     */
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        getIntentData();
        // With valueType 1 the new bean is rendered at once into the already-bound views instead
        // of waiting for onCreateView.
        if(valueType == 1) {
            setDate(baseHighOptionBean);
        }
    }

    /**
     * The picked entry comes back as a SpinnerEntry under the "result" extra; a cancelled pick
     * with no data returns early.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        SpinnerEntry spinnerEntry = (SpinnerEntry) data.getSerializableExtra("result");
        log.E("HighOptionFragment.....onActivityResult......requestCode:" + requestCode + "    resultCode:" + resultCode + "   result:" + GsonUtil.gsonString(spinnerEntry));
        // Both the request code and the result code must equal the BOTTOM_VIDEO_TYPE ordinal
        // before the title is applied.
        if (requestCode == SRConfigure.wheel.BOTTOM_VIDEO_TYPE.ordinal()) {
            if (resultCode == SRConfigure.wheel.BOTTOM_VIDEO_TYPE.ordinal()) {// 视频动画清晰度
                if (null != spinnerEntry) {
                    setVideoType(spinnerEntry.getTitle());
                }

            }
        }
    }
    /**
     * Posts the current options whenever the fragment is destroyed, including after a pad back
     * press that already posted them, so receivers may see the same bean twice.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        sendResult();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        log.E("HighOptionFragment.........onDetach.......");
    }
    /**
     * The callback is used only by the pad branch of the back button; without one, that branch
     * just posts the result.
     */
    public void addOnFragmentCallBack(OnFragmentCallBack callBack) {
        this.callBack = callBack;
    }
}
