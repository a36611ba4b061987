/*
 * Drives a form that either schedules a new meeting or edits an existing one, and sends the result
 * to the server. Arguments decide the mode: an empty conference id means create, otherwise the
 * details are fetched and copied into the form. Pickers, the wheel activity results and EventBus
 * messages fill a set of shared fields, and requestCreateEditMeet later turns those fields into
 * one RequestCreateMeetingInfo. A snapshot of the form is taken with setOldCreateMInfo and
 * compared as JSON with setNewCreateMInfo, so leaving the screen can warn about unsaved changes.
 * Pads report to the host through OnFragmentCallBack codes, while phones start activities or
 * finish the host activity.
 */
package org.fenratia.huijian.common.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.contrarywind.view.WheelView;
import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.sr.galmevel.util.ToastCommom;
import org.sr.galmevel.view.dialog.ConfirmDialog;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.fenratia.gbz.R;
import org.fenratia.huijian.common.activity.WheelBottomActivity;
import org.fenratia.huijian.common.adapter.ParticipatesAdapter;
import org.fenratia.huijian.common.contant.SRConfigure;
import org.fenratia.huijian.common.utils.ConfAsrUtil;
import org.fenratia.huijian.common.utils.ConfigUtil;
import org.fenratia.huijian.common.utils.DetailUtil;
import org.fenratia.huijian.common.widget.datepicker.DateFormatUtils;
import org.fenratia.huijian.common.widget.text.FixedCursorEditText;
import org.fenratia.huijian.common.widget.text.FixedCursorEditTextRight;
import org.fenratia.huijian.common.widget.text.MyClearEditTextRight;
import org.fenratia.huijian.dialog.SaveMeetDateDialog;
import org.fenratia.huijian.hd.basemodule.callback.RouterCallBack;
import org.fenratia.huijian.hd.basemodule.callback.RouterError;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.DictionaryEntry;
import org.fenratia.huijian.hd.basemodule.entry.SpinnerEntry;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.SettingBean;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.BaseHighOptionBean;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.ParticipantBean;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.requestentry.RequestCreateMeetingInfo;
import org.fenratia.huijian.hd.basemodule.entry.galmevel.MeetingInfo;
import org.fenratia.huijian.hd.basemodule.event.MessageEvent;
import org.fenratia.huijian.hd.basemodule.listener.OnFragmentCallBack;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.util.ConfigFromServerUtil;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srimbusiness.service.ISRIMBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.util.LoginSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srmeetingbusiness.service.ISRMeetingBusinessService;
import org.fenratia.huijian.hd.basemodule.util.DateUtil;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;
import org.fenratia.huijian.hd.basemodule.util.EndPointUtil;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.JsonUtil;
import org.fenratia.huijian.hd.basemodule.util.ModuleUtil;
import org.fenratia.huijian.hd.basemodule.util.PassSdkUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.huijian.hd.basemodule.util.SystemUtils;
import org.fenratia.huijian.hd.basemodule.util.ThreadUtil;
import org.fenratia.huijian.hd.basemodule.util.language.LanguageEntry;
import org.fenratia.huijian.mobile.activity.AllTerminalsActivity;
import org.fenratia.huijian.mobile.activity.HighOptionActivity;
import org.fenratia.huijian.mobile.activity.MeetingInfoTemplateActivity;
import org.fenratia.pub.PubLogUtil;

import skin.support.content.res.SkinCompatResources;

/**
 * 创建/编辑会议界面
 */

public class CreateMeetingFragment extends Fragment implements View.OnClickListener {

    /**
     * Logger for this class; all the log.E calls below only trace state and change no behavior.
     */
    SRLog log = new SRLog(CreateMeetingFragment.class.getName(), BaseAppConfigure.LOG_LEVE);
    private LinearLayout backLayout;
    private TextView tvTxt, tvSubmit;
    private ImageView btnBack;
    private Button btnSubmit;
    private RelativeLayout rlHighOption, rlMeetingNum, rlMeetingPwd;
    private FixedCursorEditText edtMeetingTheme, edtMeetingPwd;
    private MyClearEditTextRight myEdtMeetingId;
    private FixedCursorEditTextRight edtMeetingId;
    private Switch swSetMeetingPwd, swRandomMeetingNum;
    private TextView tvMeetingStartTime, tvMeetingTimeLong, tvMeetingType, tvMeetingEndTime, tvSpeechRecognition, tvConfRate;
    private RecyclerView listRooms, listParticipates;
    private ParticipatesAdapter adapterRooms, adapterParticipates;
    private TextView tvRoomsMore, tvParticipatesMore;
    private CheckBox cb_message, cb_email;
    private TimePickerView pvTime, pvEndTime;// 时间的选择器
    private OptionsPickerView pvTimeLonger;// 会议时长的选择器
    private ISRMeetingBusinessService isrMeetingBusinessService;
    private ISRIMBusinessService isrIMBusinessService;
    /**
     * Third-party conference number of the meeting being edited. It is read from the "thirdConfId"
     * argument and replaced by the value in the fetched details. Empty means create mode, and
     * updateMeetingData and finishActivity both branch on it. Bundle.getString returns null when
     * the key is absent, so this can hold null rather than "".
     */
    private String editConfId = "";
    /**
     * Server-side conference id, filled only from fetched meeting details. It stays empty when
     * creating, and every request and snapshot copies it unchanged.
     */
    private String confId = "";
    /**
     * Snapshot built by setNewCreateMInfo from the current form. It is compared with
     * oldCreateMInfo to tell whether anything changed.
     */
    private RequestCreateMeetingInfo newCreateMInfo;
    /**
     * Baseline snapshot taken when the form is first filled (create mode), after details arrive
     * (edit mode), and again just before a submit.
     */
    private RequestCreateMeetingInfo oldCreateMInfo;
    /**
     * Form values cached by the submit click handler and by the snapshot builders.
     * requestCreateEditMeet reads confName, thirdConfId and confPwd from here, so those must be
     * set by onClick before it runs.
     */
    private String confName, thirdConfId, confPwd, startTime, participants;
    private String rooms, msgNotice, emailNotice;
    /**
     * High-option values sent with every request. setHighOption overwrites them, and
     * setNewCreateMInfonull restores these same literals.
     */
    private String startType = "2";
    /**
     * Compared with equals("0"), equals("1") and equals("2") in several places, so it must not be
     * null. It is changed only through updateCurrentConfPermanentEnable and resetData.
     */
    private String permanentEnable = ConfigUtil.getCreateMeetingPermanentEnable();//0：单次 1：永久 2:周期
    /**
     * Language code for speech recognition. ConfAsrUtil turns it into the extension JSON of every
     * request, but only while isShowASR is true.
     */
    private String speechRecognitionLang = "cn";
    private String micAutoEnable = ConfigUtil.getCreateMeetingMicAutoEnable();
    private String camaraAutoEnable = ConfigUtil.getCreateMeetingCamaraAutoEnable();
    private String encryptAlg = "0";
    private String msgType = "";
    private String autoRec = "0";
    private String videoSize = "10";
    /**
     * Absolute end timestamp string, computed by getEndTime from the displayed start time plus the
     * chosen duration. If it is still empty at submit time, requestCreateEditMeet fills it with
     * the default duration. Picking a start time at or before now does not recompute it.
     */
    private String endTime;
    /**
     * Set only by updateMeetingData from whether editConfId is empty. Everything that runs before
     * that method sees the default false.
     */
    private boolean isEditMeeting = false;
    /**
     * Display lists are what the grids show: at most LINE_NUM - 1 members plus one add/edit tile.
     * The all* lists hold the full selection sent to the server.
     */
    private List<ParticipantBean> list_participates = new ArrayList<>();
    private List<ParticipantBean> list_rooms = new ArrayList<>();
    private List<ParticipantBean> allParticipates = new ArrayList<>();
    private List<ParticipantBean> allRooms = new ArrayList<>();
    private long ONE_YEAR = (365 * 24 * 60 * 60 * 1000L);
    private long FIVE_MINUTE = (5 * 60 * 1000L);// 默认开始时间为当前时间5分钟以后
    /**
     * 30 * 24 * 60 * 60 stays in int range (2,592,000) before the trailing long 1000L widens it,
     * giving 2,592,000,000 ms.
     */
    private long THIRTY_DAY = (30 * 24 * 60 * 60 * 1000L);// 周期性会议默认结束日期为开始时间30天以后
    /**
     * 7,776,000,000 ms. meetingLimits compares the start-to-end gap against it for periodic
     * meetings.
     */
    private long NINETY_DAY = (90 * 24 * 60 * 60 * 1000L);// 周期性会议开始时间到结束时间最多90天
    /**
     * Replaced in findView by 8 on a pad or 5 on a phone. This happens before the grids and
     * truncated lists are built, because both use it as the column count and cut-off.
     */
    private int LINE_NUM = 6;
    private BaseHighOptionBean baseHighOptionBean;
    /**
     * Comes from the "frag_type_value" argument. Only the value 1 makes resetData refresh the
     * form.
     */
    private int typeValue = 0;
    /**
     * Read from "reset_data". When true with typeValue 1, resetData wipes or reloads the form, and
     * onHiddenChanged scrolls to the top on show.
     */
    private boolean isReset = false;
    /**
     * Set to false before pad side panels open, so hiding this fragment for them keeps the scroll
     * position. finishActivity and a reset set it back to true.
     */
    private boolean isScrollTop = true;  //控制是否滑动到顶部，默认为true
    private ConfirmDialog secondSureDialog;
    /**
     * Epoch millis of the periodic start and end. Only meetingLimits writes them, so both stay 0
     * until a picker is confirmed in periodic mode, and the submit check 0 > 0 then passes.
     */
    private long mstartTimeLong, mendTimeLong;
    /**
     * Set just before a create or update request is sent and cleared in its callbacks and
     * lifecycle teardown. While true, onClick does not schedule another request.
     */
    private boolean isRequest = false;
    private boolean isShowMeetPrefix = false; //是否显示会议ID前缀
    private String mMeetPrefix = "";//会议ID前缀
    /**
     * Zero-based index into the repeat-frequency labels. The server uses the one-based value, so
     * requests send mConfRate + 1 and fetched values are reduced by one.
     */
    private int mConfRate = ConfigUtil.getCreateMeetingConfRate();  //会议重复频率
    /**
     * Host listener on pads. The adapters get the value held at the moment they are constructed,
     * so it must be set before the view is created to reach them.
     */
    private OnFragmentCallBack callBack;
    private RelativeLayout tvMeetingEndTimeLayout;
    private RelativeLayout meetTypeLayout;
    private RelativeLayout confRateLayout;
    private RelativeLayout rlMeetingLongs;
    private ScrollView hj_scrollview;
    //默认会议时长为2小时
    private int defaultHourLonger = 2;
    private int defaultMinuteLonger = 0;
    /**
     * Whether speech-recognition options are offered. It controls the row's visibility and whether
     * the extension JSON is added to requests and snapshots.
     */
    private boolean isShowASR = true;
    private RelativeLayout speechRecognitionLayout;

    /**
     * A single map reused by getMapData. Each call overwrites the same two keys, and the lists
     * inside are the live lists, not copies.
     */
    private Map map;
    /**
     * Unsaved-changes dialog shown on phones. closeDelDialog dismisses it and drops it before a
     * new one is created.
     */
    private SaveMeetDateDialog saveMeetDateDialog;

    /**
     * Order matters here. getIntentData must run before findView, because findView fills the form
     * and chooses create or edit mode from editConfId. initService must also run before the edit
     * path calls the meeting service.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.m_meet_create_layout, container, false);
        if (getActivity() != null) {
            getActivity().getWindow().setBackgroundDrawable(null);
        }
        //获取本地的前缀信息
        isShowMeetPrefix = LoginSpUtil.getInstance().isShowMeetingPrefix();
        // Prefix settings are read once here and applied whenever the random-number switch is
        // turned off.
        mMeetPrefix = LoginSpUtil.getInstance().getMeetingPrefix();
        isShowASR = ConfAsrUtil.getInstance().isShowConfAsr();
        getIntentData();
        initService();
        findView(view);
        return view;
    }

    private void getIntentData() {
        // Called from onCreateView and from resetData via setArguments, so it can run before any
        // view exists. Missing keys give typeValue 0 and isReset false.
        Bundle arguments = getArguments();
        if (arguments != null) {
            editConfId = arguments.getString("thirdConfId");
            typeValue = arguments.getInt("frag_type_value", 0);
            isReset = arguments.getBoolean("reset_data");
            log.E("PadCreateFragmentRight...........是否编辑会议editConfId:" + editConfId + "  typeValue:" + typeValue +
                    "  isReset:" + isReset + "  isScrollTop:" + isScrollTop);
        }
    }

    private void initService() {
        // register eventbus
        if (!EventBus.getDefault().isRegistered(this)) {
            // onCreateView can run again for the same instance while the fragment is not
            // destroyed, and unregistering happens only in onDestroy. EventBus rejects a second
            // register of the same subscriber, so it is guarded.
            EventBus.getDefault().register(this);
        }
        isrMeetingBusinessService = ModuleUtil.getInstance().getSrMeetingBusinessService(getActivity());
        isrIMBusinessService = ModuleUtil.getInstance().getSrIMBusinessService(getActivity());
    }

    /**
     * Binds views, then fills the form in a fixed order. setCreatMeetingData runs first because it
     * sets isEditMeeting and the default start time, and the later pickers and defaults depend on
     * both.
     */
    private void findView(View view) {
        hj_scrollview = view.findViewById(R.id.hj_scrollview);

        LINE_NUM = CommonUtils.isPad(EnContext.get()) ? 8 : 5;
        backLayout = (LinearLayout) view.findViewById(R.id.backLayout);
        tvTxt = (TextView) view.findViewById(org.sr.galmevel.R.id.tv_center_title);
        btnBack = (ImageView) view.findViewById(R.id.btnBack);
        tvSubmit = (TextView) view.findViewById(org.sr.galmevel.R.id.tv_submit);
        rlHighOption = (RelativeLayout) view.findViewById(R.id.rl_high_option);
        rlMeetingNum = (RelativeLayout) view.findViewById(R.id.rl_meeting_num);
        rlMeetingPwd = (RelativeLayout) view.findViewById(R.id.rl_meeting_pwd);
        edtMeetingTheme = (FixedCursorEditText) view.findViewById(R.id.edt_meeting_theme);
        edtMeetingTheme.setHJInputType(3);
        swRandomMeetingNum = (Switch) view.findViewById(R.id.sw_random_meeting_num);
        myEdtMeetingId = (MyClearEditTextRight) view.findViewById(R.id.edt_meeting_id);
        // The id field is a composite widget. Text, listeners and focus all go through its inner
        // edit text, which is the one read everywhere else.
        edtMeetingId = myEdtMeetingId.getFixedCursorEditText();
        tvMeetingStartTime = (TextView) view.findViewById(R.id.tv_meeting_start_time);
        tvMeetingType = (TextView) view.findViewById(R.id.tv_meeting_type);
        tvSpeechRecognition = (TextView) view.findViewById(R.id.tv_speech_recognition);
        swSetMeetingPwd = (Switch) view.findViewById(R.id.sw_set_meeting_pwd);
        edtMeetingPwd = (FixedCursorEditText) view.findViewById(R.id.edt_meeting_pwd);
        listRooms = (RecyclerView) view.findViewById(R.id.list_rooms);
        listParticipates = (RecyclerView) view.findViewById(R.id.list_participates);
        btnSubmit = (Button) view.findViewById(R.id.btn_submit);
        cb_message = (CheckBox) view.findViewById(R.id.checkbox_message);
        cb_email = (CheckBox) view.findViewById(R.id.checkbox_email);
        tvRoomsMore = (TextView) view.findViewById(R.id.tv_rooms_more);
        tvParticipatesMore = (TextView) view.findViewById(R.id.tv_participates_more);
        speechRecognitionLayout = (RelativeLayout) view.findViewById(R.id.speech_recognition_layout);
        meetTypeLayout = (RelativeLayout) view.findViewById(R.id.meet_type_layout);
        confRateLayout = (RelativeLayout) view.findViewById(R.id.meet_repeat_layout);
        tvConfRate = (TextView) view.findViewById(R.id.tv_meeting_repeat_frequency);
        tvMeetingEndTimeLayout = (RelativeLayout) view.findViewById(R.id.end_time_layout);
        tvMeetingEndTime = (TextView) view.findViewById(R.id.tv_meeting_end_time);
        rlMeetingLongs = (RelativeLayout) view.findViewById(R.id.rl_meeting_longs);
        tvMeetingTimeLong = (TextView) view.findViewById(R.id.tv_meeting_longs);
        speechRecognitionLayout.setOnClickListener(this);
        meetTypeLayout.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        rlHighOption.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        tvMeetingStartTime.setOnClickListener(this);
        tvMeetingType.setOnClickListener(this);
        tvSpeechRecognition.setOnClickListener(this);
        tvRoomsMore.setOnClickListener(this);
        tvParticipatesMore.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        confRateLayout.setOnClickListener(this);
        tvMeetingEndTime.setOnClickListener(this);
        tvMeetingTimeLong.setOnClickListener(this);
        // Listeners go on before any text is set programmatically, so the initial texts already
        // update the save button state.
        initTextChangedListener();
        setCreatMeetingData();
        // Built after the form is filled. If a text field has focus, createTimerPicker returns
        // early and the start picker stays null, so tapping the start time does nothing.
        createTimerPicker();
        SettingBean confAsrList = ConfigUtil.getCreateMeetingConfAsr();
        // Without a configured default, null is passed, and setSpeechRecognition then shows the
        // name for the current code, which starts as "cn".
        setSpeechRecognition(confAsrList == null ? null : ConfAsrUtil.getInstance().getLangObjFromLang(confAsrList.getDefaultsStr()));
        if (isShowASR) {
            speechRecognitionLayout.setVisibility(View.VISIBLE);
        } else {
            speechRecognitionLayout.setVisibility(View.GONE);
        }
        log.E("..................isEditMeeting:" + isEditMeeting);
        // Only create mode takes the meeting type and repeat rate from configuration here. In edit
        // mode they come from the fetched details.
        if (!isEditMeeting) {
            updateCurrentConfPermanentEnable(ConfigUtil.getCreateMeetingPermanentEnable(), ConfigUtil.getCreateMeetingConfRate(), "");
        }
        // Runs last because in create mode it writes the default duration text, which the picker's
        // initial position is then parsed from.
        timerLongerPicker();
    }

    /**
     * 显示或隐藏会议id的前缀
     *
     * @param isShow
     */
    private void showOrHidePrefixMeet(boolean isShow) {
        // The prefix text is set only when shown. Hiding keeps the last prefix in the widget but
        // makes it invisible.
        myEdtMeetingId.setPrefixVisible(isShow);
        if (isShow) {
            myEdtMeetingId.setPrefixTVText(mMeetPrefix);
        }
    }

    /**
     * 是否显示周期会议布局
     *
     * @param isShow
     */
    private void showOrHideCycle(boolean isShow, String endTime, boolean isUpdatepvEndTime) {
        // Shows or hides the repeat-rate and end-date rows. Showing also rebuilds the end-date
        // picker so its range starts at the displayed start time. A non-empty endTime replaces the
        // displayed end date, reformatted without time of day.
        log.E("setMeetingType::showOrHideCycle...isShow:" + isShow + "  endTime:" + endTime + "  updatePvEndTime:" +
                isUpdatepvEndTime);
        confRateLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
        tvMeetingEndTimeLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
        if (isShow) {
            if (!StringUtil.isEmptyOrNull(endTime)) {
                tvMeetingEndTime.setText(DateUtil.getDateToFormatDelHMS(endTime));
            }
            // With false, the old end picker is dropped. If endTimerPicker then skips rebuilding
            // because a text field has focus, tapping the end date does nothing until the picker
            // is rebuilt.
            if (!isUpdatepvEndTime) {
                pvEndTime = null;
            }
            String stime = "";
            if (tvMeetingStartTime != null) {
                stime = tvMeetingStartTime.getText().toString();
            }
            log.E("showOrHideCycle::endTimerPicker(2):startTime:" + stime);
            // The range start copies year through minute from the displayed start text. The upper
            // bound uses the start's day of month plus 90 with the three-argument set, which keeps
            // the current clock time, and a lenient Calendar rolls the overflowing day into later
            // months.
            Calendar sCalendar = DateUtil.StringToCalendar(stime);
            Calendar startCalendar = Calendar.getInstance();
            startCalendar.set(sCalendar.get(Calendar.YEAR), sCalendar.get(Calendar.MONTH), sCalendar.get(Calendar.DATE),
                    sCalendar.get(Calendar.HOUR_OF_DAY), sCalendar.get(Calendar.MINUTE));

            Calendar endCalendar = Calendar.getInstance();
            endCalendar.set(sCalendar.get(Calendar.YEAR), sCalendar.get(Calendar.MONTH),
                    sCalendar.get(Calendar.DATE) +
                            90);
            endTimerPicker(startCalendar, endCalendar);
        } else {
            // Clearing is harmless for non-periodic meetings, because requestCreateEditMeet reads
            // the end-date text only when permanentEnable is "2".
            tvMeetingEndTime.setText("");
        }
    }

    /**
     * 输入变化时更新确定按钮是否可以点击
     */
    private void initTextChangedListener() {
        // The theme, password and id fields all re-run isEable on every change, so the save button
        // follows the form as the user types.
        edtMeetingTheme.addTextChangedListener(new FixedCursorEditText.onTextChangedListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateBtnSaveState(isEable());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edtMeetingPwd.addTextChangedListener(new FixedCursorEditText.onTextChangedListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateBtnSaveState(isEable());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edtMeetingId.addTextChangedListener(new FixedCursorEditTextRight.onTextChangedListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateBtnSaveState(isEable());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * updateMeetingData runs first so isEditMeeting is known before the rest. In create mode the
     * theme defaults to the login nickname followed by the invite string, and random numbering is
     * switched on.
     */
    private void setCreatMeetingData() {
        updateMeetingData();
        if (StringUtil.isEmptyOrNull(editConfId)) {
            edtMeetingTheme.setText(LoginSpUtil.getInstance().getLoginNikeName() + EnContext.get().getResources()
                    .getString(R.string.hj_invite_meeting));
            // The switch listener is attached only below, so this call does not hide the number
            // row. Its visibility was already set by updateMeetingData from the switch's earlier
            // state.
            swRandomMeetingNum.setChecked(true);
        }
        log.E("PadCreateFragmentRight........setCreatMeetingData.......editConfId:" + editConfId);
        // Random on clears any typed number and hides the row. Random off shows the row and
        // applies the prefix setting. Both re-check the save button because isEable requires a
        // number only when random is off.
        swRandomMeetingNum.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isRandom) {
                log.E("CreateMeetingFragment........随机会议号选中？？？........isChecked:" + isRandom);
                if (isRandom) {
                    rlMeetingNum.setVisibility(View.GONE);
                    edtMeetingId.setText("");
                } else {
                    showOrHidePrefixMeet(isShowMeetPrefix);
                    myEdtMeetingId.setFormatEditText(12, 7);
                    rlMeetingNum.setVisibility(View.VISIBLE);
                }
                updateBtnSaveState(isEable());
            }
        });

        swSetMeetingPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isSetPwd) {
                log.E("CreateMeetingFragment........设置密码选中？？？........isChecked:" + isSetPwd);
                if (isSetPwd) {
                    rlMeetingPwd.setVisibility(View.VISIBLE);
                } else {
                    rlMeetingPwd.setVisibility(View.GONE);
                }
                updateBtnSaveState(isEable());
            }
        });

        // The two checkboxes store the codes "1" and "2", or empty when unchecked. msgType is
        // later built from them: only SMS gives "1", only email gives "2", both give "1,2".
        cb_message.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
                if (isCheck) {
                    msgNotice = "1";
                } else {
                    msgNotice = "";
                }
            }
        });
        cb_email.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
                if (isCheck) {
                    emailNotice = "2";
                } else {
                    emailNotice = "";
                }
            }
        });

        // Must run before the create-mode snapshot below, because the snapshot reads the start
        // time this sets.
        initTimerPicker();
        // Edit mode fetches details asynchronously, so lists, fields and the baseline snapshot are
        // filled later in setMeetingDate. Create mode builds the lists now, each holding only the
        // add tile.
        if (isEditMeeting) {
            requestMeetDetail();
        } else {
            refreshRoomsList();
            refreshParticipatesList();
        }

        // The adapters wrap the display lists that the refresh methods rebuild in place, so later
        // refreshes only need notifyDataSetChanged. They also get the full lists so their edit
        // actions see the complete selection.
        adapterRooms = new ParticipatesAdapter(list_rooms, true, editConfId, callBack);
        GridLayoutManager manager = new GridLayoutManager(EnContext.get(), LINE_NUM);
        listRooms.setLayoutManager(manager);
        listRooms.setAdapter(adapterRooms);
        adapterRooms.setAllParticipates(allRooms, true, editConfId);
        adapterRooms.notifyDataSetChanged();
        adapterParticipates = new ParticipatesAdapter(list_participates, false, editConfId, callBack);
        GridLayoutManager manager1 = new GridLayoutManager(EnContext.get(), LINE_NUM);
        listParticipates.setLayoutManager(manager1);
        listParticipates.setAdapter(adapterParticipates);
        adapterParticipates.setAllParticipates(allParticipates, false, editConfId);
        adapterParticipates.notifyDataSetChanged();
        // Create mode takes the baseline now. Edit mode takes it at the end of setMeetingDate,
        // once the form holds the server values.
        if (!isEditMeeting) {
            setOldCreateMInfo();
        }
    }

    /**
     * Captures the form as the baseline for change detection and writes it to the log file. It
     * reads the same views and fields as setNewCreateMInfo, so the two JSON strings match exactly
     * when nothing changed.
     */
    private void setOldCreateMInfo() {
        if (edtMeetingTheme.getText() != null) {
            confName = edtMeetingTheme.getText().toString().trim();
        }
        if (edtMeetingId.getText() != null) {
            thirdConfId = edtMeetingId.getText().toString().trim();
        }
        startTime = DateUtil.getDateToFormat(tvMeetingStartTime.getText().toString().trim());
        // Example: msgNotice "1" and emailNotice "" give "1"; both set give "1,2"; neither gives
        // "".
        if (StringUtil.isEmptyOrNull(msgNotice) && StringUtil.isEmptyOrNull(emailNotice)) {
            msgType = "";
        } else if (!StringUtil.isEmptyOrNull(msgNotice) && StringUtil.isEmptyOrNull(emailNotice)) {
            msgType = msgNotice;
        } else if (StringUtil.isEmptyOrNull(msgNotice) && !StringUtil.isEmptyOrNull(emailNotice)) {
            msgType = emailNotice;
        } else {
            msgType = msgNotice + "," + emailNotice;
        }
        // The password counts only while its switch is on. If getText is null, confPwd keeps its
        // previous value.
        if (edtMeetingPwd.getText() != null) {
            if (swSetMeetingPwd.isChecked()) {
                confPwd = edtMeetingPwd.getText().toString().trim();
            } else {
                confPwd = "";
            }
        }
        // Both lists become comma-joined suid strings, so order and membership both affect the
        // comparison.
        participants = getParticipants(allParticipates);
        rooms = getParticipants(allRooms);
        oldCreateMInfo = new RequestCreateMeetingInfo();
        oldCreateMInfo.setConfPwd(confPwd);
        oldCreateMInfo.setConfId(confId);
        oldCreateMInfo.setThirdConfId(thirdConfId);
        oldCreateMInfo.setStartTime(startTime);
        oldCreateMInfo.setConfName(confName);
        oldCreateMInfo.setParticipants(participants);
        oldCreateMInfo.setRooms(rooms);
        // getDefaultHighOptionBean stores the bean in the field, so later snapshots take the else
        // branch. Its create-mode defaults use the same config getters and literals as the field
        // initializers, so both branches give the same values until setHighOption changes the
        // fields.
        if (baseHighOptionBean == null && !isEditMeeting) {
            log.E("baseHighOptionBean.........\u7f16\u8f91....\u6ca1\u6709\u7f16\u8f91\u524d\u65f6\u9ad8\u7ea7\u9009\u9879\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002111111111111111111111111");
            baseHighOptionBean = getDefaultHighOptionBean();
            oldCreateMInfo.setMicAutoEnable(baseHighOptionBean.getMicAutoEnable());
            oldCreateMInfo.setCamaraAutoEnable(baseHighOptionBean.getCamaraAutoEnable());
            oldCreateMInfo.setVideoSize(baseHighOptionBean.getVideoSize());
            oldCreateMInfo.setEncryptAlg(baseHighOptionBean.getEncryptAlg());
            oldCreateMInfo.setStartType(baseHighOptionBean.getStartType());
            oldCreateMInfo.setAutoRec(baseHighOptionBean.getAutoRec());
        } else {
            log.E("baseHighOptionBean.........\u7f16\u8f91....\u6ca1\u6709\u7f16\u8f91\u524d\u65f6\u9ad8\u7ea7\u9009\u9879\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u300222222222222222222222222222");
            oldCreateMInfo.setMicAutoEnable(micAutoEnable);
            oldCreateMInfo.setCamaraAutoEnable(camaraAutoEnable);
            oldCreateMInfo.setVideoSize(videoSize);
            oldCreateMInfo.setEncryptAlg(encryptAlg);
            oldCreateMInfo.setStartType(startType);
            oldCreateMInfo.setAutoRec(autoRec);
        }

        oldCreateMInfo.setMsgType(msgType);
        oldCreateMInfo.setPermanentEnable(permanentEnable);
        // The extension JSON is added only when speech recognition is offered, in the same way as
        // the requests.
        if (isShowASR) {
            //设置会议语音识别
            String clientExtendJson = ConfAsrUtil.getInstance().getClientExtendJson(speechRecognitionLang);
            oldCreateMInfo.setServerExtendJson(clientExtendJson);
        }
        PubLogUtil.writeToFile("CreateMeetingFragment", "requestCreateEditMeet....编辑前的数据：" +
                GsonUtil.gsonString
                        (oldCreateMInfo));
    }

    /**
     * Rebuilds the snapshot from the current form and reports whether it differs from the
     * baseline. The comparison is on Gson strings, so only the fields set here count. End time,
     * repeat rate and end date are not part of either snapshot.
     */
    public boolean setNewCreateMInfo() {
        if (edtMeetingTheme.getText() != null) {
            confName = edtMeetingTheme.getText().toString().trim();
        }
        if (edtMeetingId.getText() != null) {
            thirdConfId = edtMeetingId.getText().toString().trim();
        }
        startTime = DateUtil.getDateToFormat(tvMeetingStartTime.getText().toString().trim());
        if (StringUtil.isEmptyOrNull(msgNotice) && StringUtil.isEmptyOrNull(emailNotice)) {
            msgType = "";
        } else if (!StringUtil.isEmptyOrNull(msgNotice) && StringUtil.isEmptyOrNull(emailNotice)) {
            msgType = msgNotice;
        } else if (StringUtil.isEmptyOrNull(msgNotice) && !StringUtil.isEmptyOrNull(emailNotice)) {
            msgType = emailNotice;
        } else {
            msgType = msgNotice + "," + emailNotice;
        }
        log.E(".........................通知方式 编辑后的数值：" + msgType);
        if (edtMeetingPwd.getText() != null) {
            if (swSetMeetingPwd.isChecked()) {
                confPwd = edtMeetingPwd.getText().toString().trim();
            } else {
                confPwd = "";
            }
        }
        participants = getParticipants(allParticipates);
        rooms = getParticipants(allRooms);
        newCreateMInfo = new RequestCreateMeetingInfo();
        newCreateMInfo.setConfPwd(confPwd);
        newCreateMInfo.setConfId(confId);
        newCreateMInfo.setThirdConfId(thirdConfId);
        newCreateMInfo.setStartTime(startTime);
        newCreateMInfo.setConfName(confName);
        newCreateMInfo.setParticipants(participants);
        newCreateMInfo.setRooms(rooms);
        if (baseHighOptionBean == null && !isEditMeeting) {
            log.E("baseHighOptionBean.........\u7f16\u8f91....\u79bb\u5f00\u65f6\u9ad8\u7ea7\u9009\u9879\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002111111111111111111111111");
            baseHighOptionBean = getDefaultHighOptionBean();
            newCreateMInfo.setMicAutoEnable(baseHighOptionBean.getMicAutoEnable());
            newCreateMInfo.setCamaraAutoEnable(baseHighOptionBean.getCamaraAutoEnable());
            newCreateMInfo.setVideoSize(baseHighOptionBean.getVideoSize());
            newCreateMInfo.setEncryptAlg(baseHighOptionBean.getEncryptAlg());
            newCreateMInfo.setStartType(baseHighOptionBean.getStartType());
            newCreateMInfo.setAutoRec(baseHighOptionBean.getAutoRec());
        } else {
            log.E("baseHighOptionBean.........\u7f16\u8f91....\u79bb\u5f00\u65f6\u9ad8\u7ea7\u9009\u9879\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u30022222222222222222222222222222");
            newCreateMInfo.setMicAutoEnable(micAutoEnable);
            newCreateMInfo.setCamaraAutoEnable(camaraAutoEnable);
            newCreateMInfo.setVideoSize(videoSize);
            newCreateMInfo.setEncryptAlg(encryptAlg);
            newCreateMInfo.setStartType(startType);
            newCreateMInfo.setAutoRec(autoRec);
        }

        newCreateMInfo.setMsgType(msgType);
        newCreateMInfo.setPermanentEnable(permanentEnable);
        if (isShowASR) {
            //设置会议语音识别
            String clientExtendJson = ConfAsrUtil.getInstance().getClientExtendJson(speechRecognitionLang);
            newCreateMInfo.setServerExtendJson(clientExtendJson);
        }
        PubLogUtil.writeToFile("CreateMeetingFragment", "requestCreateEditMeet....编辑后的数据：" + GsonUtil
                .gsonString(newCreateMInfo));

        PubLogUtil.writeToFile("CreateMeetingFragment", "requestCreateEditMeet....编辑前的数据：" +
                GsonUtil
                        .gsonString(oldCreateMInfo));
        // On a phone, no change closes the activity right away, and a change opens the save-prompt
        // dialog whose confirm also closes without saving. On a pad nothing is shown, and the
        // caller acts on the returned flag.
        if (GsonUtil.gsonString(newCreateMInfo).equals(GsonUtil.gsonString(oldCreateMInfo))) {
            log.E("...........编辑...............数据没有变动");
            if (!CommonUtils.isPad()) {
                finishActivity(false);
            }
            return false;
        } else {
            log.E("...........编辑...............数据有变动");
            if (!CommonUtils.isPad()) {
                closeDelDialog();
                saveMeetDateDialog = new SaveMeetDateDialog(getActivity(), R.style.app_custom_dialog);
                saveMeetDateDialog.show();
                // onSure leaves via finishActivity(false), the same path as an unchanged form.
                // onDismiss only releases the dialog, so the user stays on the form.
                saveMeetDateDialog.setClicklistener(new SaveMeetDateDialog.onClickListener() {
                    @Override
                    public void onSure() {
                        finishActivity(false);
                    }

                    @Override
                    public void onDismiss() {
                        closeDelDialog();
                    }
                });
            }
            return true;
        }

    }

    /**
     * Puts the high options back to their defaults, then rebuilds both snapshots from the same
     * state so they compare equal. On a phone that equality makes setNewCreateMInfo call
     * finishActivity(false).
     */
    public void setNewCreateMInfonull() {
        micAutoEnable = ConfigUtil.getCreateMeetingMicAutoEnable();
        camaraAutoEnable = ConfigUtil.getCreateMeetingCamaraAutoEnable();
        autoRec = "0";
        videoSize = "10";
        encryptAlg = "0";
        startType = "2";
        setOldCreateMInfo();
        setNewCreateMInfo();
    }

    /**
     * Dismisses and forgets the save prompt so a new one can be created. It does nothing when none
     * is showing.
     */
    private void closeDelDialog() {
        if (saveMeetDateDialog == null) {
            return;
        }
        if (saveMeetDateDialog != null) {
            saveMeetDateDialog.dismiss();
        }
        saveMeetDateDialog = null;
    }

    /**
     * Asks the meeting service for the details of editConfId using the stored login token and
     * company id. The first result object is cast to MeetingInfo and copied into the form. On
     * error only a log entry is written, and the form keeps its current values.
     */
    private void requestMeetDetail() {
        String passUrl = PassSdkUtil.getInstance().initPassUrl();
        String loginToken = LoginSpUtil.getInstance().getLoginToken();
        String loginCompanyID = LoginSpUtil.getInstance().getLoginCompanyID();
        log.E("...........会议详情的passUrl:" + passUrl + "  thirdConfId:" + editConfId);
        isrMeetingBusinessService.getMeetDetailInfo(passUrl, BaseConfiguration.appId,
                BaseConfiguration.secretKey, loginToken, editConfId, loginCompanyID, new RouterCallBack() {
                    @Override
                    public void onRouterCallBackResult(Context context, int code, Object... objects) {
                        PubLogUtil.writeToFile("CreateMeetingFragment", "CreateMeetingFragment::getMeetDetailInfo...获取会议详情成功...");
                        if (objects != null && objects.length > 0) {
                            MeetingInfo meetingInfo = (MeetingInfo) objects[0];
                            setMeetingDate(meetingInfo);
                        }
                    }

                    @Override
                    public void onRouterCallBackError(RouterError routerError) {
                        PubLogUtil.writeToFile("CreateMeetingFragment", "CreateMeetingFragment::getMeetDetailInfo...获取会议详情失败..."
                                + GsonUtil.gsonString(routerError));
                    }
                });
    }

    /**
     * 界面显示的参会人列表
     */
    private void refreshParticipatesList() {
        // Rebuilds the visible participant tiles from allParticipates. Phone example with LINE_NUM
        // 5: 7 members show the first 4 plus an edit tile and the "more" link; 3 members show all
        // 3 plus an edit tile; none shows only an add tile. Type -1 marks the add tile and -2 the
        // edit tile.
        if (list_participates == null) {
            list_participates = new ArrayList<ParticipantBean>();
        }
        list_participates.clear();
        // With size >= LINE_NUM, one slot is kept free for the trailing tile, so the grid never
        // holds more than LINE_NUM items.
        int size = allParticipates == null ? 0 : allParticipates.size();
        if (size >= LINE_NUM) {
            tvParticipatesMore.setVisibility(View.VISIBLE);
            list_participates.addAll(allParticipates.subList(0, LINE_NUM - 1));
        } else {
            tvParticipatesMore.setVisibility(View.GONE);
            list_participates.addAll(allParticipates);
        }
        log.E("........界面显示的成员个数：" + list_participates.size());
        //最后添加“添加”或“编辑”
        if (allParticipates == null || allParticipates.size() == 0) {
            //添加 编辑调用函数不同
            ParticipantBean participantBean = new ParticipantBean();
            participantBean.setNickname(EnContext.get().getResources().getString(R.string.m_add));
            participantBean.setType(-1);
            list_participates.add(participantBean);
        } else {
            ParticipantBean participantBean = new ParticipantBean();
            participantBean.setNickname(EnContext.get().getResources().getString(R.string.m_edit));
            participantBean.setType(-2);
            list_participates.add(participantBean);
        }
        // Before the adapter exists, as during setCreatMeetingData, only the list is rebuilt. The
        // adapter is created afterwards around this same list.
        if (adapterParticipates != null) {
            adapterParticipates.setAllParticipates(allParticipates, false, editConfId);
            adapterParticipates.notifyDataSetChanged();
        }
    }

    /**
     * 界面显示的会议室成员列表
     */
    private void refreshRoomsList() {
        // Same truncation and add/edit tile rule as refreshParticipatesList, applied to allRooms
        // and the rooms grid.
        if (list_rooms == null) {
            list_rooms = new ArrayList<ParticipantBean>();
        }
        list_rooms.clear();

        int size = allRooms == null ? 0 : allRooms.size();
        if (size >= LINE_NUM) {
            tvRoomsMore.setVisibility(View.VISIBLE);
            list_rooms.addAll(allRooms.subList(0, LINE_NUM - 1));
        } else {
            tvRoomsMore.setVisibility(View.GONE);
            list_rooms.addAll(allRooms);
        }
        log.E("........界面显示的成员个数：" + list_rooms.size());
        //最后添加“添加”或“编辑”
        if (allRooms == null || allRooms.size() == 0) {
            //添加 编辑调用函数不同
            ParticipantBean participantBean = new ParticipantBean();
            participantBean.setNickname(EnContext.get().getResources().getString(R.string.m_add));
            participantBean.setType(-1);
            list_rooms.add(participantBean);
        } else {
            ParticipantBean participantBean = new ParticipantBean();
            participantBean.setNickname(EnContext.get().getResources().getString(R.string.m_edit));
            participantBean.setType(-2);
            list_rooms.add(participantBean);
        }
        if (adapterRooms != null) {
            adapterRooms.setAllParticipates(allRooms, true, editConfId);
            adapterRooms.notifyDataSetChanged();
        }
    }

    /**
     * Copies a fetched meeting into the form and fields. The random-number switch is turned off so
     * the existing number is shown. Each list is replaced with the server members marked as
     * checked. The high options are applied through setHighOption, and in edit mode the baseline
     * snapshot is retaken last so it matches what is displayed.
     */
    private void setMeetingDate(MeetingInfo meetingInfo) {
        if (meetingInfo != null) {
            // The camera flag is normalized through DetailUtil before anything reads it, so the
            // high-option bean built below gets the normalized value.
            meetingInfo.setCamaraAutoEnable(DetailUtil.getCamaraAutoEnable(meetingInfo.getCamaraAutoEnable()));
            //会议持续时长  若没有开始时间，则取创建时间
            String meetStartTime = StringUtil.isEmptyOrNull(meetingInfo.getStartTime()) ? meetingInfo.getCreateTime() :
                    meetingInfo.getStartTime();
            // When there is no start time, the create time is used both for the duration text and
            // for the displayed start.
            String meetEndTime = meetingInfo.getEndTime();
            tvMeetingTimeLong.setText(DetailUtil.getInstance().getMeetDuration(defaultHourLonger, meetStartTime,
                    meetEndTime));

            editConfId = meetingInfo.getThirdConfId();
            confId = meetingInfo.getConfId();
            log.E("会议名称：============" + meetingInfo.getConfName() + "  editConfId:" + editConfId + "  confId:" + confId);
            edtMeetingTheme.setText(meetingInfo.getConfName());
            edtMeetingId.setText(editConfId);
            // The switch listener is already attached, so this shows the number row and applies
            // the prefix.
            swRandomMeetingNum.setChecked(false);
            String startime = StringUtil.isEmptyOrNull(meetingInfo.getStartTime()) ? meetingInfo.getCreateTime() :
                    meetingInfo.getStartTime();
            tvMeetingStartTime.setText(startime);
            if (meetingInfo != null && !StringUtil.isEmptyOrNull(meetingInfo.getEndTime())) {
                endTime = DateUtil.getDateToFormat(meetingInfo.getEndTime());
            }
            String confRateD = meetingInfo.getConfRate();
            // The server's repeat rate is one-based. Example: "3" becomes index 2, while "" or "0"
            // become 0. A non-numeric value makes parseInt throw NumberFormatException.
            int confRate = StringUtil.isEmptyOrNull(confRateD) ? 0 : Integer.parseInt(confRateD);
            confRate = (confRate > 0 ? (confRate - 1) : 0);
            // Applies the type and passes the server's end date, so a periodic meeting shows its
            // saved end date.
            updateCurrentConfPermanentEnable(String.valueOf(meetingInfo.getPermanentEnable()), confRate, meetingInfo
                    .getEndWithDate());
            log.E("会议名称：getServerExtendJson:"  + meetingInfo.getServerExtendJson());
            //扩展参数解析
            if(isShowASR) {
                // The stored language is kept only when one can be read from the server extension
                // JSON. The label is still set from that JSON either way.
                String lang = ConfAsrUtil.getInstance().getSpeechRecognitionLang(meetingInfo.getServerExtendJson());
                if (!StringUtil.isEmptyOrNull(lang)) {
                    speechRecognitionLang = lang;
                }
                tvSpeechRecognition.setText(ConfAsrUtil.getInstance().getLangName(meetingInfo.getServerExtendJson()));
            }
            //设置密码
            if (StringUtil.isEmptyOrNull(meetingInfo.getConfPwd())) {
                swSetMeetingPwd.setChecked(false);
                edtMeetingPwd.setText("");
            } else {
                swSetMeetingPwd.setChecked(true);
                edtMeetingPwd.setText(meetingInfo.getConfPwd());
            }
            // A non-empty type checks a box for each code it contains, "1" for SMS and "2" for
            // email. An empty or null type leaves both checkboxes as they were.
            if (!StringUtil.isEmptyOrNull(meetingInfo.getMsgType())) {
                if (meetingInfo.getMsgType().contains("1")) {
                    cb_message.setChecked(true);
                }
                if (meetingInfo.getMsgType().contains("2")) {
                    cb_email.setChecked(true);
                }
                if (!meetingInfo.getMsgType().contains("1") && !meetingInfo.getMsgType().contains("2")) {
                    cb_message.setChecked(false);
                    cb_email.setChecked(false);
                }
            }

            // Without rooms the old room list is kept, but still re-displayed.
            if (meetingInfo.getRooms() != null) {
                if (allRooms == null) {
                    allRooms = new ArrayList<ParticipantBean>();
                }
                allRooms.clear();
                ParticipantBean parBean = null;

                int roomsize = meetingInfo.getRooms().size();
                for (int i = 0; i < roomsize; i++) {
                    parBean = meetingInfo.getRooms().get(i);
                    if (parBean != null) {
                        parBean.setCheck(true);
                    }
                }
                allRooms.addAll(meetingInfo.getRooms());
                refreshRoomsList();
            } else {
                log.E("CreateMeetingFragment....会议室终端为空....");
                refreshRoomsList();
            }

            if (meetingInfo.getParticipates() != null) {
                if (allParticipates == null) {
                    allParticipates = new ArrayList<ParticipantBean>();
                }
                allParticipates.clear();
                ParticipantBean parBean = null;
                int parSize = meetingInfo.getParticipates().size();
                for (int i = 0; i < parSize; i++) {
                    parBean = meetingInfo.getParticipates().get(i);
                    if (parBean != null) {
                        parBean.setCheck(true);
                    }
                }
                allParticipates.addAll(meetingInfo.getParticipates());
                refreshParticipatesList();
            } else {
                log.E("CreateMeetingFragment....参会人为空....");
                refreshParticipatesList();
            }
            //获取编辑会议的默认 高级选项 参数
            if (baseHighOptionBean == null) {
                // The high options come from the fetched meeting, as strings, so that edit-mode
                // requests resend them unchanged unless the user edits them.
                baseHighOptionBean = new BaseHighOptionBean();
            }
            baseHighOptionBean.setVideoSize(String.valueOf(meetingInfo.getVideoSize()));
            baseHighOptionBean.setAutoRec(String.valueOf(meetingInfo.getAutoRec()));
            baseHighOptionBean.setCamaraAutoEnable(String.valueOf(meetingInfo.getCamaraAutoEnable()));
            baseHighOptionBean.setEncryptAlg(String.valueOf(meetingInfo.getEncryptAlg()));
            baseHighOptionBean.setMicAutoEnable(String.valueOf(meetingInfo.getMicAutoEnable()));
            baseHighOptionBean.setStartType(String.valueOf(meetingInfo.getStartType()));
            setHighOption(baseHighOptionBean);
            log.E("CreateMeetingFragment.......baseHighOptionBean....restful.." + GsonUtil.gsonString
                    (baseHighOptionBean));
            // The snapshot is taken after every field above is set, so merely opening an edit form
            // compares as unchanged.
            if (isEditMeeting) {
                setOldCreateMInfo();
            }
        }
    }

    /**
     * 创建会议  设置会议类型
     *
     * @param permanentEnable    0：单次 1：永久 2:周期
     * @param confRate           会议重复频率
     * @param meetingEndTimeDate 周期性 会议结束日期
     */
    private void updateCurrentConfPermanentEnable(String permanentEnable, int confRate, String meetingEndTimeDate) {
        // Stores the meeting type and updates its label. The cycle rows and end-date picker are
        // shown only for "2", and passed-in end date is applied only then. Values other than "0",
        // "1" or "2" are stored without changing the label or rows. The repeat-rate label is
        // always recomputed from the displayed start time.
        log.E("updateCurrentConfPermanentEnable::设置会议类型....mPermanentEnable:" + permanentEnable + "    confRate:" + confRate
                + "   mEndTime:" + meetingEndTimeDate);
        this.permanentEnable = permanentEnable;
        if (this.permanentEnable.equals("0")) {
            tvMeetingType.setText(EnContext.get().getResources().getString(R.string.m_meeting_once));
            showOrHideCycle(false, "", true);
        } else if (this.permanentEnable.equals("1")) {
            tvMeetingType.setText(EnContext.get().getResources().getString(R.string.m_meeting_forever));
            showOrHideCycle(false, "", true);
        } else if (this.permanentEnable.equals("2")) {
            tvMeetingType.setText(EnContext.get().getResources().getString(R.string.m_meeting_periodicity));
            showOrHideCycle(true, meetingEndTimeDate, true);
        }
        updateCurrentConfRate(confRate, DateUtil.getDateToFormat(tvMeetingStartTime.getText().toString().trim()));
    }

    /**
     * 语音识别
     *
     * @param languageEntry
     */
    public void setSpeechRecognition(DictionaryEntry.Protocol languageEntry) {
        // A non-null entry sets both the language code and its label. Null keeps the current code
        // and only refreshes the label from it.
        if (languageEntry != null) {
            speechRecognitionLang = languageEntry.getValue();
            tvSpeechRecognition.setText(languageEntry.getLabel());
            log.E("setSpeechRecognition():" + speechRecognitionLang);
        } else {
            log.E("setSpeechRecognition(): languageEntry is null !!!" + " speechRecognitionLang:" + speechRecognitionLang);
            tvSpeechRecognition.setText(ConfAsrUtil.getInstance().getLangNameFromLang(speechRecognitionLang));
        }
    }

    /**
     * 设置重复频率
     *
     * @param confRate  重复频率
     * @param timeStr   开始时间
     */
    private void updateCurrentConfRate(int confRate, String timeStr) {
        // Stores the repeat index. Index 1 triggers a workday check on the displayed start time,
        // which only shows a warning and does not block. The label is redrawn only when timeStr is
        // non-empty: the labels come from getMeetRepeatData for that start time and are indexed by
        // mConfRate, which must be a valid index.
        log.E("updateCurrentConfRate::设置重复频率....confRate:" + confRate + "  permanentEnable:" + permanentEnable
                + "    time:" + timeStr);
        mConfRate = confRate;
        if (confRate == 1) {
            String stime = tvMeetingStartTime.getText().toString().trim();
            boolean isWorkDay = DateUtil.isWorkDay(stime);
            if (!isWorkDay) {
                ToastCommom.getInstance().showCenterText(EnContext.get(), EnContext.get().getResources().getString(R
                        .string.app_meeting_start_time_not_workday));
            }
        }
        if (!StringUtil.isEmptyOrNull(timeStr)) {
            String[] resM = EnContext.get().getResources().getStringArray(R.array.confRepeat);
            resM = DetailUtil.getInstance().getMeetRepeatData(resM, timeStr);
            tvConfRate.setText(resM[mConfRate]);
        }
    }

    /**
     * One handler serves every clickable row. Pickers open in place, choice lists open
     * WheelBottomActivity (results arrive in onActivityResult), and pads send member and option
     * editing to the host through callback codes.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backLayout:
                // Back only runs the change check. Closing or prompting is decided inside
                // setNewCreateMInfo.
                setNewCreateMInfo();
                break;
            case R.id.btn_submit:
            case org.sr.galmevel.R.id.tv_submit:
                // The checks run in order and each stops at its first failure with a toast: theme
                // present; number present unless random; password of 4 to 6 characters when
                // enabled (for example "123" and "1234567" fail, "1234" passes); and for periodic
                // meetings, start not after end.
                if (edtMeetingTheme.getText() != null) {
                    confName = edtMeetingTheme.getText().toString().trim();
                }
                if (StringUtil.isEmptyOrNull(confName)) {
                    ToastCommom.getInstance().showCenterText(EnContext.get(), EnContext.get().getResources()
                            .getString(R.string.app_input_meeting_theme));
                    return;
                }
                if (edtMeetingId.getText() != null) {
                    thirdConfId = edtMeetingId.getText().toString().trim();
                }
                if ((!swRandomMeetingNum.isChecked() && StringUtil.isEmptyOrNull(thirdConfId))) {
                    ToastCommom.getInstance().showCenterText(EnContext.get(), EnContext.get().getResources()
                            .getString(R.string.please_input_confid));
                    return;
                }
                DateUtil.getDateToFormat(tvMeetingStartTime.getText().toString().trim());
                if (StringUtil.isEmptyOrNull(msgNotice) && StringUtil.isEmptyOrNull(emailNotice)) {
                    //都没选
                    msgType = "";
                } else if (!StringUtil.isEmptyOrNull(msgNotice) && StringUtil.isEmptyOrNull(emailNotice)) {
                    //选了短信
                    msgType = msgNotice;
                } else if (StringUtil.isEmptyOrNull(msgNotice) && !StringUtil.isEmptyOrNull(emailNotice)) {
                    //选了邮件
                    msgType = emailNotice;
                } else {
                    //都选了
                    msgType = msgNotice + "," + emailNotice;
                }
                log.E("通知方式,短信还是邮箱:" + msgType + "...msgNotice:" + msgNotice + "...emailNotice:" +
                        emailNotice);
                if (edtMeetingPwd.getText() != null) {
                    if (swSetMeetingPwd.isChecked()) {
                        //设置了密码
                        confPwd = edtMeetingPwd.getText().toString().trim();
                    } else {
                        confPwd = "";
                    }
                    log.E("保存编辑...isChecked:" + swSetMeetingPwd.isChecked() + "...confPwd:" + confPwd);
                }
                // The length check reads the value just trimmed above, so surrounding spaces do
                // not count toward the 4 to 6 characters.
                if (swSetMeetingPwd.isChecked() && (StringUtil.isEmptyOrNull(confPwd) || confPwd.length() < 4 ||
                        confPwd.length() > 6)) {
                    ToastCommom.getInstance().showCenterText(EnContext.get(), EnContext.get().getResources().getString
                            (R.string.m_input_confpwd_length));
                    return;
                }

                // These millis are only as current as the last meetingLimits call. Both are 0
                // until a picker is confirmed in periodic mode, and that case passes.
                if (permanentEnable.equals("2")) {
                    //检测开始时间是否大于结束时间
                    if (mstartTimeLong > mendTimeLong) {
                        log.E("................开始时间不能大于结束时间");
                        ToastCommom.getInstance().showCenterText(EnContext.get(), EnContext.get().getResources()
                                .getString(R.string.app_meeting_starttime_need_after_endtime));
                        tvMeetingStartTime.setTextColor(EnContext.get().getResources().getColor(R.color
                                .app_color_FF5D66));
                        return;
                    }
                }

                // Only create mode disables the button here. The create error callback enables it
                // again, and the edit path does not disable it.
                if (!isEditMeeting) {
                    updateBtnSaveState(false);
                }

                // ThreadUtil is given the name "requestCreateEditMeet" together with this
                // fragment, which ties it to the public method of that name. isRequest is set
                // inside submit, so it blocks repeat taps only once the request has gone out.
                if (!isRequest) {
                    ThreadUtil.getInstance().addIntoThread("requestCreateEditMeet", this);
                } else {
                    log.E("保存安排会议/编辑会议...已经请求了，在等restful的数据返回..........:");
                }
                break;
            case R.id.meet_type_layout:
            case R.id.tv_meeting_type:
                log.E(" 会议类型.......permanentEnable:" + permanentEnable + "  tvMeetingType:" + tvMeetingType
                        .getText().toString());
                WheelBottomActivity.startForResult(this, tvMeetingType.getText().toString(), "", SRConfigure.wheel
                        .BOTTOM_MEETING_TYPE.ordinal());
                break;
            case R.id.meet_repeat_layout:
                //需要从控件获取
                String startTime = DateUtil.getDateToFormat(tvMeetingStartTime.getText().toString().trim());
                // The formatted start time is passed because the repeat labels depend on it.
                log.E(" 会议重复类型.......:" + startTime);
                WheelBottomActivity.startForResult(this, tvConfRate.getText().toString(), "", SRConfigure.wheel
                        .BOTTOM_MEETING_TYPE_REPEAT.ordinal(), startTime);
                break;
            case R.id.speech_recognition_layout:
            case R.id.tv_speech_recognition:
                log.E(" 语音识别.......tvSpeechRecognitionLang:" + speechRecognitionLang + "  tvSpeechRecognition:" +
                        tvSpeechRecognition.getText().toString());
                WheelBottomActivity.startForResult(this, tvSpeechRecognition.getText().toString(), "", SRConfigure
                        .wheel.BOTTOM_SPEECH_RECOGNITION.ordinal());
                break;
            // Both paths hand over the current option bean. On a pad the host shows the editor,
            // and isScrollTop is cleared so hiding this fragment keeps its scroll position. Event
            // applies the "meet_high_optin" message through setHighOption.
            case R.id.rl_high_option:
                if (CommonUtils.isPad(EnContext.get())) {
                    isScrollTop = false;
                    if (callBack != null) {
                        callBack.onCallBack(16, getDefaultHighOptionBean());
                    }
                } else {
                    HighOptionActivity.start(getActivity(), getDefaultHighOptionBean());
                }
                break;
            // The "more" links pass the full live list rather than the truncated display list.
            // Pads use callback code 17 with the map from getMapData.
            case R.id.tv_rooms_more:
                if (CommonUtils.isPad(EnContext.get())) {
                    isScrollTop = false;
                    if (callBack != null) {
                        callBack.onCallBack(17, SRConfigure.Member.ROOMS_EDIT,
                                getMapData(allRooms, editConfId));
                    }
                } else {
                    AllTerminalsActivity.start(getActivity(), allRooms, SRConfigure.Member.ROOMS_EDIT);
                }
                break;
            case R.id.tv_participates_more:
                if (CommonUtils.isPad(EnContext.get())) {
                    isScrollTop = false;
                    if (callBack != null) {
                        callBack.onCallBack(17, SRConfigure.Member.Pars_EDIT,
                                getMapData(allParticipates, editConfId));
                    }
                } else {
                    AllTerminalsActivity.start(getActivity(), allParticipates, SRConfigure.Member.Pars_EDIT);
                }
                break;
            case R.id.tv_meeting_start_time:
                // The picker can be null when createTimerPicker skipped building because a text
                // field had focus.
                if (pvTime != null) {
                    pvTime.show(view);
                }
                break;
            case R.id.tv_meeting_longs:
                // The duration wheels are first set from the displayed text, so the picker opens
                // on the current duration.
                setTimeLongerSelectOptions();
                if (pvTimeLonger != null) {
                    pvTimeLonger.show(view);
                }
                break;
            case R.id.tv_meeting_end_time:
                String endsin = "";
                if (tvMeetingEndTime != null) {
                    endsin = tvMeetingEndTime.getText().toString().trim();
                }
                log.E("结束于....endsin:" + endsin);
                if (pvEndTime != null) {
                    // The end picker opens on the date shown in its row, not on the picker's last
                    // position.
                    pvEndTime.setDate(DateUtil.StringToCalendarEnd(endsin));
                    pvEndTime.show(view);
                }
                break;
        }
    }

    /**
     * Fills the shared map with the given list under "pars_list" and the conference id under
     * "pars_confId", and returns it. Callers get the same map each time, so a holder of an earlier
     * result sees it overwritten.
     */
    private Map getMapData(List<ParticipantBean> allList, String confId) {
        if (map == null) {
            map = new HashMap();
        }
        map.put("pars_list", allList);
        map.put("pars_confId", confId);
        return map;
    }

    /**
     * 设置默认的开始时间和结束日期
     */
    private void initTimerPicker() {
        // Only create mode gets defaults: start five minutes from now, trimmed to minutes (a click
        // at 09:58 gives 10:03), and end date thirty days from now. Edit mode keeps whatever the
        // details supplied.
        if (!isEditMeeting) {
            long currentTime = System.currentTimeMillis();
            String stimes = DateFormatUtils.long2Str(currentTime + FIVE_MINUTE);
            tvMeetingStartTime.setText(DateUtil.getDateToFormatM(stimes));
            String etimes = DateFormatUtils.long2StrEnd(currentTime + THIRTY_DAY);
            tvMeetingEndTime.setText(DateUtil.getDateToFormatEnd(etimes));
        }

    }

    /**
     * 创建开始时间选择器
     **/
    private void createTimerPicker() {
        // Skipped while a text field has focus, which leaves pvTime unchanged, or null on the
        // first call.
        if (isHasFocus()) {
            return;
        }
        // 控制时间范围
        Calendar selectedDate = Calendar.getInstance();
        // The selectable range runs from now plus five minutes to one year later. Minute + 5
        // relies on Calendar leniency: 23:58 rolls over to 00:03 the next day.
        Calendar selected_date = Calendar.getInstance();
        selected_date.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate
                .get(Calendar.DATE), selectedDate.get(Calendar.HOUR_OF_DAY), selectedDate.get(Calendar.MINUTE) + 5);
        Calendar end_date = Calendar.getInstance();
        end_date.set(selectedDate.get(Calendar.YEAR) + 1, selectedDate.get(Calendar.MONTH), selectedDate
                .get(Calendar.DATE), selectedDate.get(Calendar.HOUR_OF_DAY), selectedDate.get(Calendar.MINUTE) + 5);
        // The picker dialog layout is chosen by device type, and the layout's own confirm and
        // cancel buttons replace the library's (see customLayout).
        int pateStartDistance = CommonUtils.isPad(EnContext.get()) ? R.layout.pad_dialog_date_picker : R.layout
                .dialog_date_picker;
        //时间选择器
        pvTime = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                String time = format.format(date.getTime());
                meetingLimits(time, true);
                int resultInt = DateUtil.compareTwoDate(time, DateUtil.getCurrentDateStr());
                log.E("DatePickerView......onClick........time:" + time + "  getCurrentDateStr:" + DateUtil
                        .getCurrentDateStr() + "  result:" + resultInt);
                if (resultInt <= 0) {
                    tvMeetingStartTime.setText(DateUtil.getCurrentDateStr());
                } else {
                    tvMeetingStartTime.setText(time);
                    //开始时间设置后，设置结束时间，根据会议时长计算得到
                    String startTime = tvMeetingStartTime.getText().toString().trim();
                    String timeLonger = tvMeetingTimeLong.getText().toString().trim();
                    String defaultTimerLongerStr = defaultHourLonger + EnContext.get().getResources().getString(R
                            .string.app_hour);
                    // If the text is exactly the default hour count followed by the hour label,
                    // the default duration is used. Otherwise hours and minutes are parsed back
                    // out of the displayed label.
                    if (!StringUtil.isEmptyOrNull(timeLonger) && timeLonger.equals(defaultTimerLongerStr)) {
                        endTime = getEndTime(defaultHourLonger, defaultMinuteLonger);
                    } else {
                        //获取用户当前选择的时长
                        int setHour = DateUtil.getInputTime(timeLonger, EnContext.get().getResources().getString(R
                                .string.app_hour), EnContext.get().getResources().getString(R.string.app_minute),
                                true);
                        int setMinute = DateUtil.getInputTime(timeLonger, EnContext.get().getResources().getString(R
                                .string.app_hour), EnContext.get().getResources().getString(R.string.app_minute),
                                false);
                        log.E("createTimerPicker....setHour:" + setHour + "  setMinute:" + setMinute + "  timeLonger:"
                                + timeLonger);
                        endTime = getEndTime(setHour, setMinute);
                    }
                    log.E("createTimerPicker(0):startTime:" + startTime + " endTime:" + endTime + "  mConfRate:" +
                            mConfRate);
                    updateCurrentConfRate(mConfRate, time);
                }
                //周期性会议时重新创建结束日期选择器
                boolean isPeriod = permanentEnable.equals("2");
                // Periodic meetings rebuild the end-date picker so its range starts at the new
                // start. Passing false drops the old picker if it cannot be rebuilt.
                showOrHideCycle(isPeriod, "", false);
            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
                log.E("DatePickerView......onTimeSelectChanged");
            }
        }).setType(new boolean[]{true, true, true, true, true, false}) // 显示年月日时分
                .isDialog(true)
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        log.E("DatePickerView......onCancelClickListener");
                    }
                })
                .setSubmitColor(R.color.app_color_3872FE) // 设置确定按钮字体颜色
                .setCancelColor(R.color.app_color_7C85A0) // 设置取消按钮字体颜色
                .setDividerColor(0xF9FBFD) // 分割线颜色
                .setTextColorCenter(EnContext.get().getResources().getColor(R.color.m_black)) // 选中文字颜色
                .isCyclic(false) // 不可循环
                .setRangDate(selected_date, end_date) // 开始和结束日期

                .setLayoutRes(pateStartDistance, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        // Confirm goes through returnData, which calls onTimeSelect above with the
                        // wheel value; cancel only dismisses.
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_confirm);
                        final TextView tvCancel = (TextView) v.findViewById(org.sr.galmevel.R.id.tv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                log.E("DatePickerView::onClick......");
                                pvTime.returnData();
                                pvTime.dismiss();
                            }
                        });
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvTime.dismiss();
                            }
                        });
                    }
                }).setItemVisibleCount(5) // 显示多少行
                .setLineSpacingMultiplier(2)
                .isAlphaGradient(true)
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        // Each wheel movement is checked against the current time, so past hours
                        // or minutes of today snap forward while scrolling.
                        onTimeSelectEvent(date);
                    }
                })
                .build();

        // Pins the dialog content to the bottom with no side margins, slide animation and a 0.3
        // dim. The other two pickers repeat this.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams
                    .WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }
        }
    }

    /**
     * 创建结束日期选择器
     */
    private void endTimerPicker(Calendar startDate, Calendar endDate) {
        // Builds the date-only end picker for the given range. It is skipped under the same
        // text-focus rule as the start picker.
        if (isHasFocus()) {
            return;
        }
        int pateEndDistance = CommonUtils.isPad(EnContext.get()) ? R.layout.pad_dialog_date_picker : R.layout
                .dialog_date_picker;
        log.E("endTimerPicker::showOrHideCycle...startDate:" + startDate.getTime() + "  endDate:" +
                endDate.getTime() + "  pvEndTime:" + pvEndTime);
        //时间选择器
        pvEndTime = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The end date is formatted without time. The limits check runs before the text is
                // set, so the 90-day dialog it may open can then overwrite the date with its own
                // value.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                String time = format.format(date.getTime());
                meetingLimits(time, false);
                log.E("endTimerPicker()..onTimeSelect()....getCurrentDateStr:" + DateUtil.getCurrentDateStr());
                tvMeetingEndTime.setText(time);
            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
                log.E("endTimerPicker()..onTimeSelectChanged():");

            }
        }).setType(new boolean[]{true, true, true, false, false, false}) // 显示年月日
                .isDialog(true)
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        log.E("endTimerPicker()..onCancelClickListener()");

                    }
                })
                .setSubmitColor(R.color.app_color_3872FE) // 设置确定按钮字体颜色
                .setCancelColor(R.color.app_color_7C85A0) // 设置取消按钮字体颜色
                .setDividerColor(0xF9FBFD) // 分割线颜色
                .setTextColorCenter(EnContext.get().getResources().getColor(R.color.m_black)) // 选中文字颜色
                .isCyclic(false) // 不可循环
                .setRangDate(startDate, endDate) // 开始和结束日期
                .setLayoutRes(pateEndDistance, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        //判断是否是pad，是则设置timepicker居中
                        if (CommonUtils.isPad(EnContext.get())) {
                            // On pads the wheels are inset on both sides by app_dp_240, converted
                            // with dip2px.
                            int dip = DisplayUtil.dip2px(EnContext.get().getResources().getDimension(R.dimen
                                    .app_dp_240));
                            LinearLayout mTimerPicker = (LinearLayout) v.findViewById(R.id.timepicker);
                            mTimerPicker.setPadding(dip, 0, dip, 0);
                        }
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_confirm);
                        final TextView tvCancel = (TextView) v.findViewById(org.sr.galmevel.R.id.tv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvEndTime.returnData();
                                pvEndTime.dismiss();
                            }
                        });
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvEndTime.dismiss();
                            }
                        });
                    }
                }).setItemVisibleCount(5) // 显示多少行
                .setLineSpacingMultiplier(2)
                .isAlphaGradient(true)
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        log.E("endTimerPicker::onTimeSelectChanged........" + date);
                        String startTime = tvMeetingStartTime.getText().toString();
                        // The displayed start is read at each move, so the clamp follows any start
                        // change made since the picker was built.
                        onEndTimeSelectEvent(date, startTime);
                    }
                })
                .build();

        Dialog mDialog = pvEndTime.getDialog();
        if (mDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams
                    .WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvEndTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }
        }
    }

    /**
     * 设置会议时长的选择
     */
    private void timerLongerPicker() {
        // In create mode, writes the default duration label (hours, hour label, minutes, minute
        // label) before the picker parses it. Pads pick side padding by smallest screen width: up
        // to 600 dp uses app_dp_85, 800 dp and above app_dp_155, anything between app_dp_95 (720
        // dp gets 95). Phones use app_dp_13.
        if (!isEditMeeting) {
            //创建时设置默认会议时长
            tvMeetingTimeLong.setText(defaultHourLonger + EnContext.get().getResources().getString(R.string.app_hour)
                    + defaultMinuteLonger + EnContext.get().getResources().getString(R.string.app_minute));
        }
        Configuration configuration = EnContext.get().getResources().getConfiguration();
        int smallestScreenWidthDp = configuration.smallestScreenWidthDp;
        float dimension = 0;
        if (CommonUtils.isPad()) {
            //会议时长选择两侧设置间距
            if (smallestScreenWidthDp <= 600) {
                //sw600dp宽度
                dimension = EnContext.get().getResources().getDimension(R.dimen.app_dp_85);
            } else if (smallestScreenWidthDp >= 800) {
                //sw800dp
                dimension = EnContext.get().getResources().getDimension(R.dimen.app_dp_155);
            } else {
                dimension = EnContext.get().getResources().getDimension(R.dimen.app_dp_95);
            }
        }
        int padding = DisplayUtil.dip2px(CommonUtils.isPad() ? dimension : EnContext.get().getResources().getDimension
                (R.dimen.app_dp_13));
        //时间选择器
        pvTimeLonger = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // A zero duration is not allowed. Selecting 0 hours at minute index 0 is replaced
                // by minute index 6 before the values are converted.
                log.E("getEndTime...onOptionsSelect........:" + options1 + "  options2:" + options2);
                //处理0时0分特殊情况
                if (options1 == 0 && options2 == 0) {
                    options2 = 6;
                    options1 = 0;
                }
                int setHour = DateUtil.getTimeHour(options1);
                int setMinute = DateUtil.getTimeMinute(options2);
                tvMeetingTimeLong.setText(setHour + EnContext.get().getResources().getString(R.string.app_hour) +
                        setMinute + EnContext.get().getResources().getString(R.string.app_minute));
                // Each confirmed duration recomputes the end from the displayed start, so the
                // start must already be set.
                endTime = getEndTime(setHour, setMinute);
                log.E("getEndTime...requestCreateEditMeet....设置了结束时间.....getEndTime=" + endTime);
            }
        }).setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
            @Override
            public void onOptionsSelectChanged(int options1, int options2, int options3) {
                //处理0时0分特殊情况
                if (options1 == 0 && options2 == 0) {
                    // While scrolling, 0 and 0 also jump to minute index 6, so the confirm handler
                    // rarely needs its own fallback.
                    log.E("getEndTime....onOptionsSelectChanged...选中了0时0分");
                    pvTimeLonger.setSelectOptions(0, 6);
                }
            }
        })
                .setItemVisibleCount(5)
                .setSubmitColor(R.color.app_color_3872FE) // 设置确定按钮字体颜色
                .setCancelColor(R.color.app_color_7C85A0) // 设置取消按钮字体颜色
                .setTextColorCenter(EnContext.get().getResources().getColor(R.color.m_black)) // 选中文字颜色
                .setLabels(EnContext.get().getResources().getString(R.string.app_hour), EnContext.get().getResources
                        ().getString(R.string.app_minute))
                .setTextXOffset(50, 50)
                .setCancelText(EnContext.get().getResources().getString(R.string.sr_cancel))
                .setSubmitText(EnContext.get().getResources().getString(R.string.app_complete_txt))
                .setCancelColor(EnContext.get().getResources().getColor(R.color.app_color_7C85A0))
                .setSubmitColor(EnContext.get().getResources().getColor(R.color.app_color_3872FE))
                .setSubCalSize(14)
                .isDialog(true)
                .setOutSideCancelable(true)
                .setPrefixNum(false, true)
                .setLineSpacingMultiplier(2.2f)
                //设置周边距离：
                .setPaddingLeft(padding, 0)
                .setPaddingRight(0, padding)
                .setDividerColor(EnContext.get().getResources().getColor(R.color.app_color_fff1f3f8))
                .build();
        // Hours and minutes are independent columns, fed by DateUtil's option lists. The third
        // column is unused.
        pvTimeLonger.setNPicker(DateUtil.getTimeHour(), DateUtil.getTimeMinute(), null);
        setTimeLongerSelectOptions();
        Dialog mDialog = pvTimeLonger.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams
                    .WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTimeLonger.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }
        }
    }

    /**
     * 输入框是否有焦点
     *
     * @return
     */
    private boolean isHasFocus() {
        // True while any of the three text inputs has focus. Picker builders use it to skip
        // rebuilding while the user is typing.
        return edtMeetingTheme.hasFocus() || edtMeetingId.hasFocus() || edtMeetingPwd.hasFocus();
    }

    /**
     * 组装请求数据  编辑会议或安排会议
     */
    public void requestCreateEditMeet() {
        // Builds the outgoing request from cached fields, fresh member lists and the displayed
        // start time, then passes it to submit. It is scheduled by onClick only after validation,
        // which has already set confName, thirdConfId, confPwd and msgType.
        participants = getParticipants(allParticipates);
        rooms = getParticipants(allRooms);
        RequestCreateMeetingInfo createMInfo = new RequestCreateMeetingInfo();
        createMInfo.setConfPwd(confPwd);
        createMInfo.setConfId(confId);
        createMInfo.setThirdConfId(thirdConfId);
        createMInfo.setStartTime(startTime);
        createMInfo.setConfName(confName);
        createMInfo.setParticipants(participants);
        createMInfo.setRooms(rooms);
        String startTime = DateUtil.getDateToFormat(tvMeetingStartTime.getText().toString().trim());
        createMInfo.setStartTime(startTime);
        // A missing end time defaults to start plus the default two hours, and that value is kept
        // in the field.
        if (!StringUtil.isEmptyOrNull(endTime)) {
            createMInfo.setEndTime(endTime);
            log.E("requestCreateEditMeet....提交...getEndTime有值:" + endTime);
        } else {
            //取默认的时长
            endTime = getEndTime(defaultHourLonger, defaultMinuteLonger);
            createMInfo.setEndTime(endTime);
            log.E("requestCreateEditMeet....提交...getEndTime没值:" + endTime + "  startTime:" + startTime);
        }
        if (StringUtil.isSameString(permanentEnable, "2")) {
            //周期性会议
            createMInfo.setEndWithDate(tvMeetingEndTime.getText().toString().trim());//结束日期
            // Periodic meetings add the end date text and the one-based rate. Example: index 2 is
            // sent as "3".
            log.E("requestCreateEditMeet....mConfRate...." + mConfRate);
            createMInfo.setConfRate("" + (mConfRate + 1));//重复类型
        }
        // Both branches send the camera flag through DetailUtil.getCamaraAutoEnable, the same
        // normalization applied to fetched meetings.
        if (baseHighOptionBean == null && !isEditMeeting) {
            baseHighOptionBean = getDefaultHighOptionBean();
            createMInfo.setMicAutoEnable(baseHighOptionBean.getMicAutoEnable());
            createMInfo.setCamaraAutoEnable(DetailUtil.getCamaraAutoEnable(baseHighOptionBean.getCamaraAutoEnable()));
            createMInfo.setVideoSize(baseHighOptionBean.getVideoSize());
            createMInfo.setEncryptAlg(baseHighOptionBean.getEncryptAlg());
            createMInfo.setStartType(baseHighOptionBean.getStartType());
            createMInfo.setAutoRec(baseHighOptionBean.getAutoRec());
        } else {
            createMInfo.setMicAutoEnable(micAutoEnable);
            createMInfo.setCamaraAutoEnable(DetailUtil.getCamaraAutoEnable(camaraAutoEnable));
            createMInfo.setVideoSize(videoSize);
            createMInfo.setEncryptAlg(encryptAlg);
            createMInfo.setStartType(startType);
            createMInfo.setAutoRec(autoRec);
        }
        createMInfo.setMsgType(msgType);
        createMInfo.setPermanentEnable(permanentEnable);
        createMInfo.setAppId(BaseConfiguration.appId);
        createMInfo.setSecretKey(BaseConfiguration.secretKey);
        createMInfo.setToken(LoginSpUtil.getInstance().getLoginToken());
        // The conference type is always "1", and the app id, secret key and login token are
        // attached to every request.
        createMInfo.setConfType("1");
        if (isShowASR) {
            //设置会议语音识别
            String clientExtendJson = ConfAsrUtil.getInstance().getClientExtendJson(speechRecognitionLang);
            createMInfo.setServerExtendJson(clientExtendJson);
        }
        PubLogUtil.writeToFile("CreateMeetingFragment", "requestCreateEditMeet....请求restful...." +
                GsonUtil
                        .gsonString
                                (createMInfo));

        submit(createMInfo);
    }

    /**
     * 发送创建会议或编辑会议的请求
     *
     * @param createMInfo 请求创建会议或编辑会议
     */
    private void submit(final RequestCreateMeetingInfo createMInfo) {
        // Retakes the baseline first, so that a later back press compares against what was just
        // submitted. Edit uses the update endpoint and create the create endpoint, both through
        // the IM service. Callbacks clear isRequest on their own thread and move UI work onto the
        // main thread, skipping it when the activity is gone.
        log.E("提交安排会议按钮:" + createMInfo.toString());
        setOldCreateMInfo();
        if (isEditMeeting) {
            isRequest = true;
            log.E("...........编辑的endPoint:" + EndPointUtil.getRequestData(
                    "sr:rmessage:endpoint:rmm:conference:conference:update", createMInfo, 0));
            isrIMBusinessService.HJHanderMessage(EndPointUtil.getRequestData(
                    "sr:rmessage:endpoint:rmm:conference:conference:update", createMInfo, 0), new RouterCallBack() {
                @Override
                public void onRouterCallBackResult(Context context, int i, final Object... objects) {
                    // If the fragment has already detached, the success toast and closing are
                    // skipped, but the flag is still cleared.
                    isRequest = false;
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastCommom.getInstance().showCenterText(EnContext.get(), EnContext.get()
                                        .getResources().getString(R.string.app_meeting_update_success));
                                finishActivity(true);
                            }
                        });
                    }
                }

                @Override
                public void onRouterCallBackError(RouterError routerError) {
                    PubLogUtil.writeToFile("CreateMeetingFragment", "...........编辑会议...onRouterCallBackError.....routerError="
                            + GsonUtil.gsonString(routerError));
                    isRequest = false;
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The server's message is preferred, with a localized edit-failure
                                // text when no error object is given. The button stays as it was.
                                String errorMsg = null;
                                if (routerError != null) {
                                    errorMsg = routerError.getErrorMsg();
                                } else {
                                    errorMsg = EnContext.get().getResources().getString(R.string.edit_meeting_fail);
                                }
                                ToastCommom.getInstance().showCenterText(EnContext.get(), errorMsg);
                            }
                        });
                    }
                }
            });
        } else {
            isRequest = true;
            log.E("...........安排会议的endPoint:" + EndPointUtil.getRequestData(
                    "sr:rmessage:endpoint:rmm:conference:create", createMInfo, 0));
            isrIMBusinessService.HJHanderMessage(EndPointUtil.getRequestData(
                    "sr:rmessage:endpoint:rmm:conference:create", createMInfo, 0), new RouterCallBack() {
                @Override
                public void onRouterCallBackResult(Context context, int i, final Object... objects) {
                    log.E("...........安排会议...onRouterCallBackResult.....objects=" + GsonUtil.gsonString
                            (objects));
                    isRequest = false;
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastCommom.getInstance().showCenterText(EnContext.get(), EnContext.get()
                                        .getResources().getString(R.string.app_meeting_create_success));
                                // The form closes first. The reply's first object is then read as
                                // a JSON string, its thirdConfId is taken out, and the invite
                                // template is opened for that number.
                                finishActivity(true);
                                //解析返回的会议信息
                                String joinedJson = (String) objects[0];
                                String conId = JsonUtil.getJsonValue(joinedJson, "confId");
                                String thirdConfId = JsonUtil.getJsonValue(joinedJson, "thirdConfId");
                                log.E("...........安排会议...onRouterCallBackResult.....confId=" + conId + "  " +
                                        "thirdConfId:" + thirdConfId);
                                getMeetingInfoTemplate(thirdConfId);
                            }
                        });
                    }
                }

                @Override
                public void onRouterCallBackError(RouterError routerError) {
                    log.E("...........安排会议...onRouterCallBackError.....objects=" + GsonUtil.gsonString
                            (routerError));
                    isRequest = false;
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Re-enables the button that onClick disabled for create mode, so
                                // the user can retry.
                                updateBtnSaveState(true);
                                String errorMsg = null;
                                if (routerError != null) {
                                    errorMsg = routerError.getErrorMsg();
                                } else {
                                    errorMsg = EnContext.get().getResources().getString(R.string.m_order_meeting_fail);
                                }
                                ToastCommom.getInstance().showCenterText(EnContext.get(), errorMsg);
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * 修改可以点击确定按钮
     *
     * @param enabled
     */
    private void updateBtnSaveState(boolean enabled) {
        // Toggles the enabled state and swaps between the active and disabled backgrounds. Any
        // exception is only printed.
        try {
            if (enabled) {
                btnSubmit.setEnabled(true);
                if (btnSubmit != null) {
                    btnSubmit.setBackgroundResource(R.drawable.app_blue_btn_selector);
                }
            } else {
                btnSubmit.setEnabled(false);
                if (btnSubmit != null) {
                    btnSubmit.setBackgroundResource(R.drawable.bt1_disabled);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 确定按钮是否可以点击
     */
    private boolean isEable() {
        // 根据会议主题、会议号和密码是否为空来判断保存按钮状态
        if (edtMeetingTheme != null && edtMeetingTheme.getText() != null && !StringUtil.isEmptyOrNull(edtMeetingTheme
                .getText().toString())) {
            // A theme made only of spaces is rejected. The number is needed only when random
            // numbering is off, and the password only when its switch is on. Example: theme set,
            // random on, password switch on with an empty field gives false.
            if (StringUtil.isAllSpace(edtMeetingTheme.getText().toString())) {
                return false;
            }
            if (StringUtil.isEmptyOrNull(edtMeetingId.getText().toString()) && !swRandomMeetingNum.isChecked()) {
                return false;
            }
            return !StringUtil.isEmptyOrNull(edtMeetingPwd.getText().toString()) || !swSetMeetingPwd.isChecked();
        } else {
            return false;
        }
    }

    /**
     * 按协议拼接参会人，当参会人为空时，参数参会人传空字符串“”
     *
     * @param allParticipates 与会人列表
     * @return 拼接好后的与会人suid字符串 以逗号分隔
     */
    private String getParticipants(List<ParticipantBean> allParticipates) {
        // Joins the suids with commas and no trailing comma, skipping null entries and entries
        // without a suid. Example: suids "u1", null, "u3" give "u1,u3". An empty or null list
        // gives "".
        if (allParticipates == null) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        Log.e("", "getParticipants..." + allParticipates.size());
        int j = 0;
        for (ParticipantBean participantsBean : allParticipates) {
            if (participantsBean != null && participantsBean.getSuid() != null) {
                if (j != 0) {
                    sb.append(",");
                }
                sb.append(participantsBean.getSuid());
                j++;
            }
        }
        return sb.toString();
    }

    /**
     * 接收事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        // Runs on the main thread and handles only the "sr:huijian:event:message" handle,
        // dispatching on the endpoint. Any exception, such as a failed cast of the payload, is
        // caught and printed, so the form stays unchanged.
        if (event == null) {
            return;
        }
        try {
            String handle = event.getHandle();
            Object ob = event.getObject();
            switch (handle) {
                case "sr:huijian:event:message":
                    switch (event.getEndpoint()) {
                        //选中哪些人  参会人列表
                        case "address_selected_participant_list":
                            // The payload maps suid to nickname and replaces the whole selection.
                            // The new order is the map's iteration order.
                            Map<String, String> pars = (Map<String, String>) event.getObject();
                            log.E("收到了选择参会人的个人...:" + pars.size());
                            allParticipates.clear();
                            for (Map.Entry<String, String> entry : pars.entrySet()) {
                                ParticipantBean participantsBean = new ParticipantBean();
                                participantsBean.setNickname(String.valueOf(entry.getValue()));
                                participantsBean.setSuid(String.valueOf(entry.getKey()));
                                participantsBean.setCheck(true);
                                allParticipates.add(participantsBean);
                            }
                            refreshParticipatesList();
                            break;
                        case "address_selected_terminal_list":
                            Map<String, String> terminals = (Map<String, String>) event.getObject();
                            log.E("ContactsFragment...收到了选择终端的个数...:" + (terminals != null ? terminals.size() : 0));
                            allRooms.clear();
                            for (Map.Entry<String, String> entry : terminals.entrySet()) {
                                ParticipantBean participantsBean = new ParticipantBean();
                                participantsBean.setNickname(String.valueOf(entry.getValue()));
                                participantsBean.setSuid(String.valueOf(entry.getKey()));
                                participantsBean.setCheck(true);
                                allRooms.add(participantsBean);
                            }
                            refreshRoomsList();
                            break;
                        //邀请与会人列表
                        case "update_check_pars": //界面点击删除跟新chenkedList
                            // The given list's members are copied into the existing list, which
                            // adapters already hold, so later structural changes to the event's
                            // list do not reach it. A null or empty payload empties the selection.
                            List<ParticipantBean> updatePars = (List<ParticipantBean>) event.getObject();
                            if (allParticipates == null) {
                                allParticipates = new ArrayList<ParticipantBean>();
                            } else {
                                allParticipates.clear();
                            }
                            if (updatePars != null && updatePars.size() > 0) {
                                allParticipates.addAll(updatePars);
                            }
                            refreshParticipatesList();
                            break;
                        case "update_check_rooms": //界面点击删除跟新chenkedList
                            List<ParticipantBean> updateRooms = (List<ParticipantBean>) event.getObject();
                            log.E("ContactsFragment...收到了选择终端的个数...:" + (updateRooms != null ? updateRooms.size() : 0));
                            if (allRooms == null) {
                                allRooms = new ArrayList<ParticipantBean>();
                            } else {
                                allRooms.clear();
                            }
                            if (updateRooms != null && updateRooms.size() > 0) {
                                allRooms.addAll(updateRooms);
                            }
                            refreshRoomsList();
                            break;
                        case "meet_high_optin": //高级选项
                            // Options chosen in the high-option editor replace the request fields
                            // through setHighOption.
                            BaseHighOptionBean optionBean = (BaseHighOptionBean) ob;
                            setHighOption(optionBean);
                            break;
                        case "onclick_back_key":
                            //返回键
                            setNewCreateMInfo();
                            break;
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //高级选项
    private void setHighOption(BaseHighOptionBean optionBean) {
        // Keeps the bean and copies its six values into the fields that requests and snapshots
        // read.
        baseHighOptionBean = optionBean;
        micAutoEnable = baseHighOptionBean.getMicAutoEnable();
        camaraAutoEnable = baseHighOptionBean.getCamaraAutoEnable();
        startType = baseHighOptionBean.getStartType();
        encryptAlg = baseHighOptionBean.getEncryptAlg();
        autoRec = baseHighOptionBean.getAutoRec();
        videoSize = baseHighOptionBean.getVideoSize();
        log.E("CreateMeetingFragment...setHighOption.....获取到的baseHighOptionBean:" + GsonUtil
                .gsonString(baseHighOptionBean));
    }

    /**
     * Returns the shared field bean, not a copy. Create mode without a bean gets config and
     * literal defaults. Otherwise the bean is created if needed and loaded from the current
     * fields, so it reflects earlier edits. The conference id is always refreshed from editConfId.
     */
    private BaseHighOptionBean getDefaultHighOptionBean() {
        if (baseHighOptionBean == null && !isEditMeeting) {
            log.E("getDefaultHighOptionBean...baseHighOptionBean.....000000000000.....");
            baseHighOptionBean = new BaseHighOptionBean();
            baseHighOptionBean.setMicAutoEnable(ConfigUtil.getCreateMeetingMicAutoEnable());
            baseHighOptionBean.setCamaraAutoEnable(ConfigUtil.getCreateMeetingCamaraAutoEnable());
            baseHighOptionBean.setAutoRec("0");
            baseHighOptionBean.setVideoSize("10");
            baseHighOptionBean.setEncryptAlg("0");
            baseHighOptionBean.setStartType("2");
        } else {
            log.E("getDefaultHighOptionBean...baseHighOptionBean.....11111111.....");
            if (baseHighOptionBean == null) {
                baseHighOptionBean = new BaseHighOptionBean();
            }
            baseHighOptionBean.setMicAutoEnable(micAutoEnable);
            baseHighOptionBean.setCamaraAutoEnable(camaraAutoEnable);
            baseHighOptionBean.setAutoRec(autoRec);
            baseHighOptionBean.setVideoSize(videoSize);
            baseHighOptionBean.setEncryptAlg(encryptAlg);
            baseHighOptionBean.setStartType(startType);
        }
        baseHighOptionBean.setConfId(editConfId);
        log.E("CreateMeetingFragment....设置的baseHighOptionBean=" + GsonUtil.gsonString(baseHighOptionBean));
        return baseHighOptionBean;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isRequest = false;
        SystemUtils.hideKeyboard(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isRequest = false;
        // unregister eventbus
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (list_rooms != null) {
            list_rooms.clear();
        }
        if (list_participates != null) {
            list_participates.clear();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        isRequest = false;
        log.E("PadCreateFragment...创建会议/编辑会议......onDetach()");
    }

    /**
     * 完成安排  关闭界面
     *
     * @param b 提交还是返回  true:提交 false:返回
     */
    private void finishActivity(boolean b) {
        // On pads it reports to the host: create plus submit sends code 14 with false and 1 only
        // when no invite template is configured, since getMeetingInfoTemplate shows the template
        // otherwise; create plus back sends 14 with true; edit sends code 6 with the meeting id
        // and the flag. On phones, back only finishes, and submit also sets the EDIT_MEET result.
        if (CommonUtils.isPad(EnContext.get())) {
            isScrollTop = true;
            if (StringUtil.isEmptyOrNull(editConfId)) {
                if (b) {
                    String inviteTemplate = ConfigFromServerUtil.getInstance()
                            .getSysConfigConferenceInviteTemplate();
                    log.E("finishActivity......创建提交会议.......inviteTemplate：" + inviteTemplate);
                    if (StringUtil.isEmptyOrNull(inviteTemplate)) {
                        if (callBack != null) {
                            callBack.onCallBack(14, false, 1);
                        }
                    } else {
                        log.E("finishActivity......pad创建提交会议，跳转到预约会议模板界面.......");
                    }
                } else {
                    if (callBack != null) {
                        callBack.onCallBack(14, true);
                    }
                }
            } else {
                if (callBack != null) {
                    callBack.onCallBack(6, SRConfigure.MeetType.SCHEDULE_MEET,
                            editConfId, b);
                }
            }
        } else {
            if (!b) {
                log.E("finishActivity.....返回........getActivity:" + getActivity());
                if (getActivity() != null) {
                    getActivity().finish();
                }
            } else {
                log.E("finishActivity......提交.......getActivity:" + getActivity());
                if (getActivity() != null) {
                    Intent intent = new Intent();
                    getActivity().setResult(SRConfigure.EDIT_MEET, intent);
                    getActivity().finish();
                }
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        log.E("CreateMeetingFragment...mPadCreateFragmentRight...安排会议/編輯..onHiddenChanged...hidden：" + hidden +
                "  isEditMeeting:" + isEditMeeting + "  isReset:" + isReset + "  isScrollTop:" + isScrollTop);
        if (hidden) {
            if (isScrollTop) {
                if (hj_scrollview != null) {
                    hj_scrollview.scrollTo(0, 0);
                }
            }
        } else {
            if (isReset) {
                if (isScrollTop) {
                    if (hj_scrollview != null) {
                        hj_scrollview.scrollTo(0, 0);
                    }
                }
            }
        }
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        resetData();
    }

    /**
     * Acts only for typeValue 1. It refreshes the mode, and on a reset either wipes the form to
     * create defaults (type "0", rate 0, default language, no high options, fresh default times)
     * or requests the edit details. It relies on views already bound by findView. Both snapshots
     * are then rebuilt; in edit mode setMeetingDate retakes the baseline when the details arrive.
     */
    private void resetData() {
        getIntentData();
        log.E(".............................isReset:" + isReset + "........typeValue:" + typeValue);
        if (typeValue == 1) {
            updateMeetingData();
            log.E(".............................isReset:" + isReset);
            if (isReset) {
                isScrollTop = true;
                log.E("setArguments...重置数据...editConfId:" + editConfId);
                if (StringUtil.isEmptyOrNull(editConfId)) {
                    edtMeetingTheme.setText(LoginSpUtil.getInstance().getLoginNikeName() + EnContext.get()
                            .getResources()
                            .getString(R.string.hj_invite_meeting));
                    swRandomMeetingNum.setChecked(true);
                    swSetMeetingPwd.setChecked(false);
                    cb_message.setChecked(false);
                    cb_email.setChecked(false);
                    edtMeetingPwd.setText("");
                    edtMeetingId.setText("");
                    if (allRooms != null) {
                        allRooms.clear();
                    }
                    if (allParticipates != null) {
                        allParticipates.clear();
                    }
                    permanentEnable = "0";
                    mConfRate = 0;
                    // This runs while the old start text is still shown, so the repeat label is
                    // computed from it. The start is cleared and reset only afterwards.
                    updateCurrentConfPermanentEnable(permanentEnable, mConfRate, "");
                    SettingBean confAsrList = ConfigUtil.getCreateMeetingConfAsr();
                    setSpeechRecognition(confAsrList == null ? null : ConfAsrUtil.getInstance()
                            .getLangObjFromLang(confAsrList.getDefaultsStr()));
                    baseHighOptionBean = null;
                    log.E("CreateMeetingFragment...setHighOption.....baseHighOptionBean  is null!!!!");
                    refreshParticipatesList();
                    refreshRoomsList();
                    tvMeetingStartTime.setText("");
                    //重新设置默认时间
                    initTimerPicker();
                } else {
                    requestMeetDetail();
                }
                setOldCreateMInfo();
                setNewCreateMInfo();
            }
        }
    }

    private void updateMeetingData() {
        // Create mode shows the bottom submit button and hides the back row on pads with
        // INVISIBLE, which keeps its space. Edit mode shows a close icon and a text submit button
        // in the title bar. Both also set isEditMeeting, which the rest of the form depends on.
        if (StringUtil.isEmptyOrNull(editConfId)) {
            backLayout.setVisibility(CommonUtils.isPad(EnContext.get()) ? View.INVISIBLE : View.VISIBLE);
            edtMeetingTheme.setLines(1);
            edtMeetingTheme.setSingleLine(true);
            btnSubmit.setVisibility(View.VISIBLE);
            tvSubmit.setVisibility(View.GONE);
            isEditMeeting = false;
            tvTxt.setText(EnContext.get().getResources().getString(R.string.app_create_meeting));
            rlMeetingNum.setVisibility(swRandomMeetingNum.isChecked() ? View.GONE : View.VISIBLE);
        } else {
            backLayout.setVisibility(View.VISIBLE);
            btnBack.setImageResource(R.drawable.nav_close_icon);
            tvSubmit.setBackgroundResource(0);
            tvSubmit.setTextColor(SkinCompatResources.getColor(EnContext.get(), R.color.app_color_3872FE));
            tvSubmit.setVisibility(View.VISIBLE);
            ((LinearLayout.LayoutParams) tvSubmit.getLayoutParams()).setMarginEnd(DisplayUtil.dip2px(15f));
            tvSubmit.setPadding(0, 10, 0, 10);
            btnSubmit.setVisibility(View.GONE);
            isEditMeeting = true;
            tvTxt.setText(EnContext.get().getResources().getString(R.string.m_edit));
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        SpinnerEntry result = (SpinnerEntry) data.getSerializableExtra("result");
        log.E("CreateMeetingFragment::onActivityResult......requestCode:" + requestCode + "    resultCode:" + resultCode +
                "   result:" + GsonUtil.gsonString(result));
        if (requestCode == SRConfigure.wheel.BOTTOM_MEETING_TYPE.ordinal() && resultCode == SRConfigure.wheel
                .BOTTOM_MEETING_TYPE.ordinal()) {//会议类型
            if (result != null) {
                // The label is mapped back to a type code. The end date defaults to thirty days
                // after the displayed start, and the current repeat index is kept.
                String mPermanentEnable = ConfigUtil.getConfPermanentEnable(result.getTitle());
                Long currentTime = DateUtil.StringToLong(tvMeetingStartTime.getText().toString().trim());
                String endTime = DateFormatUtils.long2Str(currentTime + THIRTY_DAY);
                log.E("CreateMeetingFragment::onActivityResult::设置会议类型...permanentEnable:" + mPermanentEnable +
                        "   mConfRate:" + mConfRate + "   endTime:" + endTime);
                updateCurrentConfPermanentEnable(mPermanentEnable, mConfRate, endTime);
            }
        } else if (requestCode == SRConfigure.wheel.BOTTOM_MEETING_TYPE_REPEAT.ordinal() && resultCode == SRConfigure
                .wheel.BOTTOM_MEETING_TYPE_REPEAT.ordinal()) {//重复频率
            if (result != null) {
                // The chosen label is shown directly and its index is found with
                // ConfigUtil.getConfRate for this start time. Empty timeStr then only stores the
                // index without redrawing the label.
                tvConfRate.setText(result.getTitle());
                String startTime = DateUtil.getDateToFormat(tvMeetingStartTime.getText().toString().trim());
                int confRate = ConfigUtil.getConfRate(startTime, result.getTitle());
                log.E("CreateMeetingFragment::onActivityResult::设置重复频率...confRate:" + confRate + "   " +
                        "permanentEnable:" + permanentEnable + "  startTime:" + startTime);
                updateCurrentConfRate(confRate, "");
            }
        } else if (requestCode == SRConfigure.wheel.BOTTOM_SPEECH_RECOGNITION.ordinal() && resultCode == SRConfigure
                .wheel.BOTTOM_SPEECH_RECOGNITION.ordinal()) {//语音识别
            // The language comes as a separate "language" extra and is converted to the entry type
            // that setSpeechRecognition takes.
            LanguageEntry languageEntry = (LanguageEntry) data.getSerializableExtra("language");
            if (languageEntry != null) {
                DictionaryEntry.Protocol item = new DictionaryEntry.Protocol();
                item.setLabel(languageEntry.getName());
                item.setValue(languageEntry.getLang());
                setSpeechRecognition(item);
            }
        }
    }

    public void addOnFragmentCallBack(OnFragmentCallBack callBack) {
        // Sets the pad host listener. Adapters built before this call keep the previous value.
        this.callBack = callBack;
    }

    /**
     * Clamps the start wheels while scrolling. When the selected day of month equals today's, an
     * hour at or before the current one snaps to the current hour; then a minute at or before
     * current minute + 5 snaps to that value. Example: at 14:20, scrolling to 13:10 moves the hour
     * wheel to 14 and the minute wheel to 25. The wheel item indexes are taken to equal hour and
     * minute values.
     */
    private void onTimeSelectEvent(Date date) {
        Calendar mCalendar = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("dd");
        String selectDayText = format.format(date);
        int selectDay = (int) Double.parseDouble(selectDayText);
        int currentDay = mCalendar.get(Calendar.DATE);
        if (selectDay == currentDay) {
            //选择当天时，做判断
            SimpleDateFormat format1 = new SimpleDateFormat("HH");
            String selectHourText = format1.format(date);
            int hour = (int) Double.parseDouble(selectHourText);
            int currentHour = mCalendar.get(Calendar.HOUR_OF_DAY);
            log.E("onTimeSelectChanged...hour:" + hour + "...currentHour:" + currentHour);
            boolean isDealMinute = false;
            if (hour <= currentHour) {
                log.E("onTimeSelectChanged...选择的小时小于当前系统的小时");
                //0-23
                ((WheelView) pvTime.findViewById(R.id.hour)).setCurrentItem(currentHour);
                isDealMinute = true;
            }
            if (!isDealMinute) {
                log.E("onTimeSelectChanged...选择的小时大于当前系统的小时就不对分钟做处理...");
                return;
            }
            SimpleDateFormat format2 = new SimpleDateFormat("mm");
            String mintues = format2.format(date);
            int currentSecond = (int) Double.parseDouble(mintues);
            int endStartTime = mCalendar.get(Calendar.MINUTE);
            int currentMinute = endStartTime + 5;//默认会议从当前时间5分钟后开始
            boolean isMatchMinute = false;
            if (currentSecond <= currentMinute) { //选择的分钟不晚于最早可选分钟
                isMatchMinute = true;
            }

            if (isMatchMinute) {
                ((WheelView) pvTime.findViewById(R.id.min)).setCurrentItem(currentMinute);
            }
        }
    }

    /**
     * 安排会议成功后显示会议邀请信息
     */
    private void getMeetingInfoTemplate(String thirdConfrId) {
        //判断restful返回的模板数据是否为null，为null不显示预约会议的模板
        String inviteTemplate = ConfigFromServerUtil.getInstance().getSysConfigConferenceInviteTemplate();
        // Nothing is shown when the server has no invite template. Pads ask the host with code 37,
        // and phones start the template activity for the new meeting number.
        if (StringUtil.isEmptyOrNull(inviteTemplate)) {
            log.E("邀请模板数据为空，不跳转显示邀请信息。");
            return;
        }

        if (CommonUtils.isPad(EnContext.get())) {
            if (callBack != null) {
                callBack.onCallBack(37, thirdConfrId);
            }
        } else {
            MeetingInfoTemplateActivity.start(getActivity(), thirdConfrId);
        }
    }

    /**
     * Clamps the end picker's hour and minute wheels when the selected day of month equals the
     * start's day. An hour at or before the start hour snaps to the start hour. At that same hour,
     * a minute not after start minute + 1 snaps to it. Example: start 10:30 and a pick of 10:15
     * moves the minute wheel to 31.
     */
    private void onEndTimeSelectEvent(Date date, String startDate) {
        SimpleDateFormat format = new SimpleDateFormat("dd");
        String selectDayStr = format.format(date);
        int selectDay = (int) Double.parseDouble(selectDayStr);
        int startDay = DateUtil.getDay(startDate + "1");

        if (selectDay == startDay) {//表示选的和开始时间是同一天
            //判断选择的小时分钟和开始时间对比，必须晚于开始时间
            SimpleDateFormat hourFormat = new SimpleDateFormat("HH");
            String selectHourStr = hourFormat.format(date);
            int selectHour = (int) Double.parseDouble(selectHourStr);
            //获取开始时间的小时
            int startHour = DateUtil.getHour(startDate);

            log.E("onEndTimeSelectEvent...hour:" + selectHour + "...currentHour:" + startHour);
            boolean isMatchHour = false;
            if (selectHour <= startHour) {
                log.E("onEndTimeSelectEvent...选择的小时小于当前系统的小时");
                //0-23
                ((WheelView) pvEndTime.findViewById(R.id.hour)).setCurrentItem(startHour);
                isMatchHour = true;
            }

            SimpleDateFormat format2 = new SimpleDateFormat("mm");
            String mintues = format2.format(date);
            int selectMin = (int) Double.parseDouble(mintues);
            int startMin = DateUtil.getMinute(startDate);
            //只有选择的小时和开始时间相等，才去判断分钟
            if (selectHour == startHour) {
                startMin = DateUtil.getMinute(startDate) + 1;
            }
            if (selectHour == startHour && selectMin <= startMin) { //输入的分钟小于等于开始时间分钟
                ((WheelView) pvEndTime.findViewById(R.id.min)).setCurrentItem(startMin);
            }
        }
    }

    /**
     * Reads the start from its view and passes it, normalized by getDateToFormat, together with
     * the duration to DateUtil.getCurrentEndTime. Callers must update the start text first.
     */
    private String getEndTime(int hour, int minute) {
        String startTime = tvMeetingStartTime.getText().toString().trim();
        //直接格式化好
        String localSetTime = DateUtil.getDateToFormat(startTime);
        return DateUtil.getCurrentEndTime(localSetTime, hour, minute);
    }

    private void setTimeLongerSelectOptions() {
        //这里不能取会议类型的（截止日期的）
        String timeLonger = tvMeetingTimeLong == null ? "" : tvMeetingTimeLong.getText().toString().trim();
        // Hours and minutes are parsed back from the displayed duration label. The minute is
        // mapped to its wheel index with getMinuteOptions before the picker is positioned.
        int setHour = DateUtil.getInputTime(timeLonger, EnContext.get().getResources().getString(R.string
                .app_hour), EnContext.get().getResources().getString(R.string.app_minute), true);
        int setMinute = DateUtil.getInputTime(timeLonger, EnContext.get().getResources().getString(R.string
                .app_hour), EnContext.get().getResources().getString(R.string.app_minute), false);
        int minuteOptions = DateUtil.getMinuteOptions(setMinute);
        log.E("getInputTime......options1:" + setHour + "  options2:" + minuteOptions + "  setMinute:" + setMinute +
                "   timeLonger:" + timeLonger);
        if (pvTimeLonger != null) {
            pvTimeLonger.setSelectOptions(setHour, minuteOptions);//设置初始位置
        }
    }

    /**
     * 周期性会议校验开始时间和结束日期
     *
     * @param time
     */
    private void meetingLimits(String time, boolean isStartTime) {
        // Runs only for periodic meetings. The side just picked is taken from time and the other
        // from its view. An end date of today becomes a full timestamp through
        // StringToCalendarEnd1, any other through getDateToFormatEnd. A start after the end colors
        // the start red and warns. A span over 90 days offers the start plus 90 days as the new
        // end date.
        if (permanentEnable.equals("2")) {//周期性才判断时间
            if (isStartTime) {
                mstartTimeLong = DateUtil.StringToLong(DateUtil.getDateToFormat(time));
                String mEndTime = tvMeetingEndTime.getText().toString().trim();
                if (DateUtil.isToday(mEndTime)) {//结束日期为当天
                    mendTimeLong = DateUtil.StringToLong(DateUtil.StringToCalendarEnd1(mEndTime));
                } else {
                    mendTimeLong = DateUtil.StringToLong(DateUtil.getDateToFormatEnd(mEndTime));
                }
                log.E("endTimerPicker::meetingLimits::周期性会议，设置开始时间...mstartTimeLong=" + mstartTimeLong +
                        "  time:" + time + "  mendTimeLong：" + mendTimeLong + "   endTime:" + mEndTime);
            } else {
                mstartTimeLong = DateUtil.StringToLong(DateUtil.getDateToFormat(tvMeetingStartTime.getText()
                        .toString()
                        .trim()));
                if (DateUtil.isToday(time)) {
                    mendTimeLong = DateUtil.StringToLong(DateUtil.StringToCalendarEnd1(time));
                } else {
                    mendTimeLong = DateUtil.StringToLong(DateUtil.getDateToFormatEnd(time));
                }
                log.E("endTimerPicker::meetingLimits::周期性会议，设置结束时间...mstartTimeLong=" + mstartTimeLong +
                        "  tvMeetingStartTime:" + tvMeetingStartTime.getText().toString()
                        .trim() + "  mendTimeLong：" + mendTimeLong + "   " +
                        "time:" + time);
            }
            if (mstartTimeLong > mendTimeLong) {
                log.E("endTimerPicker::meetingLimits................开始时间不能大于结束时间");
                ToastCommom.getInstance().showCenterText(getActivity(), EnContext.get().getResources()
                        .getString(R.string.app_meeting_starttime_need_after_endtime));
                tvMeetingStartTime.setTextColor(EnContext.get().getResources().getColor(R.color.app_color_FF5D66));
            } else {
                log.E("endTimerPicker::meetingLimits...............可以选择");
                tvMeetingStartTime.setTextColor(EnContext.get().getResources().getColor(R.color.app_color_7C85A0));
            }
            //开始时间和结束时间相差超过90天时提示
            if (mendTimeLong - mstartTimeLong > NINETY_DAY) {
                log.E("meetingLimits::周期性会议................开始时间和结束时间差距大于90天");
                // closeDialog drops any earlier dialog, so the null check below always builds a
                // new one with the current message.
                closeDialog();
                String newEndTime = DateUtil.longToStringDelHMS(mstartTimeLong + NINETY_DAY);
                String maxNinetyDays = EnContext.get().getResources().
                        getString(R.string.app_meeting_max_ninety_days) + newEndTime;
                if (secondSureDialog == null) {
                    secondSureDialog = new ConfirmDialog(getActivity(), R.style.app_custom_dialog, maxNinetyDays,
                            EnContext
                                    .get().getResources().getString(R.string.m_know), ConfirmDialog.Type.CYCLE);
                }
                secondSureDialog.show();
                // Confirming writes the capped end date and rebuilds the end picker. Cancelling
                // just closes the dialog and keeps the longer end date.
                secondSureDialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
                    @Override
                    public void doSubmit() {
                        tvMeetingEndTime.setText(newEndTime);
                        showOrHideCycle(true, "", false);
                    }

                    @Override
                    public void doCancel() {
                        closeDialog();
                    }
                });
            }
        }

    }

    /**
     * Dismisses and forgets the 90-day dialog; any exception from dismissing is only printed.
     */
    private void closeDialog() {
        try {
            if (secondSureDialog == null) {
                return;
            }

            secondSureDialog.dismiss();
            secondSureDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
