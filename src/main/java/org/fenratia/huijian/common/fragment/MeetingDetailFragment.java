/*
 * Shows the details of one meeting in either of two modes. A past meeting is a record passed in
 * the arguments as JSON and is drawn locally. A scheduled meeting is fetched from the meeting
 * service by its conference number. onCreateView reads the arguments, gets the services and
 * registers for EventBus, then binds the views; findView ends in setData, which picks the loading
 * path from meetType. Scheduled results and pushed updates both redraw through setMeetingInfoToUI,
 * while delete, remove and rename events close or patch the page. On a tablet, navigation goes
 * through OnFragmentCallBack codes; on a phone, activities are started or finished.
 */
package org.fenratia.huijian.common.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.sr.galmevel.util.SRCommonUtil;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.fenratia.gbz.R;
import org.fenratia.gbz.util.ToastUtil;
import org.fenratia.huijian.common.adapter.MeetingTagAdapter;
import org.fenratia.huijian.common.contant.SRConfigure;
import org.fenratia.huijian.common.utils.ConfAsrUtil;
import org.fenratia.huijian.common.utils.CopyTemplateUtil;
import org.fenratia.huijian.common.utils.DelMeetingBusinessUtil;
import org.fenratia.huijian.common.utils.DetailUtil;
import org.fenratia.huijian.common.utils.MeetingBusinessUtil;
import org.fenratia.huijian.common.utils.ScheduleUtil;
import org.fenratia.huijian.dialog.EditDeleteDialog;
import org.fenratia.huijian.hd.basemodule.callback.RouterCallBack;
import org.fenratia.huijian.hd.basemodule.callback.RouterError;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.ParticipantBean;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.ScheduleBean;
import org.fenratia.huijian.hd.basemodule.entry.galmevel.MeetingInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomInfo;
import org.fenratia.huijian.hd.basemodule.entry.srwebsocket.CommonResponse;
import org.fenratia.huijian.hd.basemodule.event.MessageEvent;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.listener.OnFragmentCallBack;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.util.ConfigFromServerUtil;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srimbusiness.service.ISRIMBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.util.LoginSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srmeethistorybusiness.service.ISRMeetHistoryBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srmeetingbusiness.service.ISRMeetingBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srmeetingbusiness.util.HttpMeetingResponseFactory;
import org.fenratia.huijian.hd.basemodule.modules.srerrorcode.service.ISRErrorCodeService;
import org.fenratia.huijian.hd.basemodule.util.DateUtil;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;
import org.fenratia.huijian.hd.basemodule.util.EndPointUtil;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.JsonUtil;
import org.fenratia.huijian.hd.basemodule.util.ModuleUtil;
import org.fenratia.huijian.hd.basemodule.util.PassSdkUtil;
import org.fenratia.huijian.hd.basemodule.util.SRBusinessUtils;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.huijian.mobile.activity.AllTerminalsActivity;
import org.fenratia.huijian.mobile.activity.CreateMeetingActivity;
import org.fenratia.huijian.version.view.ToastCommom;
import org.fenratia.pub.PubLogUtil;

import skin.support.content.res.SkinCompatResources;

/**
 * Acts as the single click listener for every tappable view; onClick tells them apart by view id,
 * so a new button needs both a setOnClickListener in findView and a branch there.
 */
public class MeetingDetailFragment extends Fragment implements View.OnClickListener {

    private LinearLayout backLayout;
    private TextView tvTxt;
    private ImageView ivDelMeet;
    private ImageView ivChangeMeet;
    private Button btnOk;
    private TextView tvMeetingTheme;
    private TextView tvMeetingNum;
    private TextView tvMeetingHost;
    private TextView tvStartTime;
    private TextView tvMeetingType;
    private TextView tvSpeechRecognition;
    private TextView tvMeetingPwd;
    private TextView tvHostPwd;
    private RecyclerView listMeetingTag;
    /**
     * Recycler for the meeting notice list, filled in setMeetingInfoToUI and hidden with
     * notice_layout when DetailUtil returns no notices.
     */
    private RecyclerView list_tip_tag;
    private TextView tvRooms;
    private TextView tvParticipates;
    private TextView tvParticipatesMore;
    private LinearLayout meetTypeLayout;
    /**
     * Row holding the meeting password, hidden whenever the loaded meeting has an empty or null
     * password.
     */
    private LinearLayout meetPwdLayout;
    private LinearLayout llMeetingDetailMore;
    private LinearLayout llMeetingHeader;
    private LinearLayout llRooms;
    private LinearLayout llParticipates;
    private RelativeLayout parentView;
    private TextView tv_shut;
    private LinearLayout m_master_ll;
    private LinearLayout m_meettype_ll;
    private LinearLayout m_speech_recognition_layout;
    /**
     * Tappable count label under the room list; it gets text only when the room names are cut off
     * with an ellipsis, and a tap opens the full room list.
     */
    private TextView rooms_num;
    /**
     * Counterpart of rooms_num for participants; empty text means the whole list already fits.
     */
    private TextView participates_num;
    private TextView meet_label_img;
    /**
     * Bottom bar holding the join button; it stays INVISIBLE until meeting data is drawn and goes
     * back to INVISIBLE in clear().
     */
    private LinearLayout bottom_layout;
    private ScrollView hj_scrollview;
    private RelativeLayout notice_layout;
    private RelativeLayout property_layout;

    /**
     * Service handles come from ModuleUtil in initService and may be null; the detail request
     * checks for null, while requestConfPwd and the error-message lookup there use them directly.
     */
    private ISRMeetingBusinessService isrMeetingBusinessService;
    private ISRMeetHistoryBusinessService isrMeetHistoryBusinessService;
    private ISRIMBusinessService isrIMBusinessService;
    private ISRErrorCodeService isrErrorCodeService;

    /**
     * Selects the mode: HISTORY_MEET draws the record from the arguments, SCHEDULE_MEET fetches
     * details by conference number; with any other value setData loads nothing and the content
     * stays hidden.
     */
    private SRConfigure.MeetType meetType;
    /**
     * Read from "frag_type_value" with 0 as default; only the value 1 lets setArguments rebuild
     * the page for new arguments.
     */
    private int typeValue = 0;
    /**
     * Host callback set through addOnFragmentCallBack; it is used only on tablets, with codes 5
     * (edit), 14 (back) and 17 (member list), and is skipped when null.
     */
    private OnFragmentCallBack callBack;
    /**
     * Past meeting record parsed from the "history_meetinfo" argument; its subject serves as the
     * conference number and its confId is matched against room rename events.
     */
    private ScheduleBean historyMeetingInfo;
    /**
     * Latest server copy of a scheduled meeting, replaced by the detail response and by
     * UpdateMeeting pushes; the share, join and periodic-repeat code read it.
     */
    private MeetingInfo meetDetailInfo;
    /**
     * Password of the meeting last loaded or pushed, reset to an empty string whenever the source
     * info is null.
     */
    private String confPwdHistory;

    /**
     * Conference number shown as the meeting number and used to fetch, join, edit and delete;
     * setMeetingInfoToUI overwrites it with the server's value.
     */
    private String thirdConfId;
    /**
     * One map reused by every getMapData call, so each call overwrites the list and id returned by
     * the previous call.
     */
    private Map map;
    /**
     * Server conference id taken from the loaded details; scheduled-meeting deletion uses it, so
     * it is unset until details arrive.
     */
    private String confId;
    private EditDeleteDialog editDeleteDialog;
    /**
     * From "reset_data"; together with typeValue == 1 it makes setArguments restore the scheduled
     * layout and reload.
     */
    private boolean isReset = false;
    private LinearLayout mEndTimeLayout;
    private LinearLayout mLongerLayout;
    private LinearLayout mRepeatLayout;
    private TextView mTvMeetingLongs;
    private TextView mRepeatTV;
    private TextView mEndTime;

    SRLog log = new SRLog(MeetingDetailFragment.class.getName(), BaseAppConfigure.LOG_LEVE);

    /**
     * Both lists are replaced by the lists in the loaded MeetingInfo; their sizes feed the "N
     * people" labels and their contents go to the full-list screens.
     */
    private List<ParticipantBean> list_participantes = new ArrayList<ParticipantBean>();
    private List<ParticipantBean> list_rooms = new ArrayList<ParticipantBean>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        log.E("......onCreateView....................");
        // Inflated without attaching because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.hj_meeting_detail_layout, container, false);
        if (getActivity() != null) {
            // With the window background cleared, the fragment layout is the only backdrop behind
            // the page.
            getActivity().getWindow().setBackgroundDrawable(null);
        }
        // Order matters: findView ends in setData, which needs meetType and thirdConfId from
        // getIntentData, and the scheduled path needs the service obtained in initService.
        getIntentData();
        initService();
        findView(view);
        return view;
    }


    /**
     * Copies the launch arguments into fields; it runs from onCreateView and again from
     * setArguments whenever the host supplies new arguments.
     */
    private void getIntentData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // "meet_type" must hold a SRConfigure.MeetType; a missing key leaves meetType null,
            // and no data is then loaded.
            meetType = (SRConfigure.MeetType) bundle.getSerializable("meet_type");
            typeValue = bundle.getInt("frag_type_value", 0);
            isReset = bundle.getBoolean("reset_data");
            // A past meeting carries its whole record as JSON, and its subject doubles as the
            // conference number, so no later request is needed to draw it.
            if (meetType == SRConfigure.MeetType.HISTORY_MEET) {
                String hsInfo = bundle.getString("history_meetinfo");
                historyMeetingInfo = GsonUtil.gsonToBean(hsInfo, ScheduleBean.class);
                if (historyMeetingInfo != null) {
                    thirdConfId = historyMeetingInfo.getSubject();
                }
                log.E("getIntentData...." + (historyMeetingInfo == null ? "" : historyMeetingInfo.toString()));
            } else if (meetType == SRConfigure.MeetType.SCHEDULE_MEET) {
                // A scheduled meeting carries only its conference number; the full details are
                // fetched later in getMeetingDetailInfo.
                thirdConfId = bundle.getString("thirdConfId");
            }
        }
        log.E("......getIntentData..............." + "meetType:" + meetType + "  typeValue:" + typeValue + "  isReset:" + isReset + "  thirdConfId:" + thirdConfId);
        // When reached from onCreateView the header view is not bound yet, so this call does
        // nothing there; it takes effect when setArguments runs after findView, and findView
        // repeats it on tablets.
        updateHeaderView();
    }

    private void initService() {
        // EventBus throws if the same subscriber registers twice, so registration is skipped when
        // it is already in place.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        isrIMBusinessService = ModuleUtil.getInstance().getSrIMBusinessService(getActivity());
        isrMeetingBusinessService = ModuleUtil.getInstance().getSrMeetingBusinessService(getActivity());
        isrMeetHistoryBusinessService = ModuleUtil.getInstance().getSrMeetHistoryBusinessService(getActivity());
        isrErrorCodeService = ModuleUtil.getInstance().getISRErrorCodeService(getActivity());
    }


    private void findView(View view) {
        backLayout = view.findViewById(R.id.backLayout);
        // The title bar, its right icons, the join button and the bottom bar come from layouts in
        // other modules, which is why their ids use those modules' R classes.
        tvTxt = view.findViewById(org.sr.galmevel.R.id.tv_center_title);
        ivDelMeet = view.findViewById(org.sr.galmevel.R.id.iv_title_right);
        ivChangeMeet = view.findViewById(com.fenratia.im.R.id.iv_title_right2);
        btnOk = view.findViewById(org.sr.galmevel.R.id.btn_ok);
        tvMeetingTheme = view.findViewById(R.id.tv_meeting_theme);
        tvMeetingNum = view.findViewById(R.id.tv_meeting_num);
        tvMeetingHost = view.findViewById(R.id.tv_meeting_host);
        tvStartTime = view.findViewById(R.id.tv_start_time);
        tvMeetingType = view.findViewById(R.id.tv_meeting_type);
        tvSpeechRecognition = view.findViewById(R.id.tv_speech_recognition);
        tvMeetingPwd = view.findViewById(R.id.tv_meeting_pwd);
        tvHostPwd = view.findViewById(R.id.tv_host_pwd);
        listMeetingTag = view.findViewById(R.id.list_meeting_tag);
        list_tip_tag = view.findViewById(R.id.list_tip_tag);
        tvRooms = view.findViewById(R.id.tv_rooms);
        tvParticipates = view.findViewById(R.id.tv_participates);
        meetTypeLayout = view.findViewById(R.id.meet_type_layout);
        llMeetingDetailMore = view.findViewById(R.id.ll_meeting_detail_more);
        llMeetingHeader = view.findViewById(R.id.layout_meeting_header);
        llRooms = view.findViewById(R.id.ll_rooms);
        llParticipates = view.findViewById(R.id.ll_participates);
        parentView = view.findViewById(R.id.parent_view);
        tv_shut = view.findViewById(R.id.tv_shut);
        m_master_ll = view.findViewById(R.id.m_master_ll);
        m_meettype_ll = view.findViewById(R.id.m_meettype_ll);
        m_speech_recognition_layout = view.findViewById(R.id.m_speech_recognition_layout);
        rooms_num = view.findViewById(R.id.rooms_num);
        participates_num = view.findViewById(R.id.participates_num);
        meet_label_img = view.findViewById(R.id.meet_label_img);
        bottom_layout = view.findViewById(com.fenratia.im.R.id.bottom_layout);
        hj_scrollview = view.findViewById(R.id.hj_scrollview);
        notice_layout = view.findViewById(R.id.notice_layout);
        property_layout = view.findViewById(R.id.property_layout);
        meetPwdLayout = view.findViewById(R.id.meet_pwd_view);

        mLongerLayout = view.findViewById(R.id.m_longer_layout);
        mRepeatLayout = view.findViewById(R.id.m_repeat_layout);
        mEndTimeLayout = view.findViewById(R.id.m_endtime_layout);
        mTvMeetingLongs = view.findViewById(R.id.tv_time_longer);
        mRepeatTV = view.findViewById(R.id.tv_meeting_repeat);
        mEndTime = view.findViewById(R.id.tv_meeting_end_time);
        // All clickable views share this fragment as listener; onClick dispatches on their ids.
        btnOk.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        ivDelMeet.setOnClickListener(this);
        ivChangeMeet.setOnClickListener(this);
        tv_shut.setOnClickListener(this);

        participates_num.setOnClickListener(this);
        rooms_num.setOnClickListener(this);

        tvTxt.setText(getResources().getString(R.string.app_meeting_detail));
        // Content and the bottom bar stay hidden until a data path makes them visible, so an empty
        // or failed load shows only the title bar.
        hj_scrollview.setVisibility(View.INVISIBLE);
        bottom_layout.setVisibility(View.INVISIBLE);
        ivDelMeet.setVisibility(View.GONE);
        ivChangeMeet.setVisibility(View.GONE);
        // On tablets the page uses white backgrounds and reapplies the header margin, now that
        // llMeetingHeader is bound.
        if (CommonUtils.isPad()) {
            parentView.setBackgroundColor(getResources().getColor(R.color.app_color_ffffff));
            bottom_layout.setBackgroundColor(getResources().getColor(R.color.app_color_ffffff));
            updateHeaderView();
        }
        // Loading starts here, at the end of view binding, so every view the data paths touch
        // already exists.
        setData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Chooses between the offline history record and the network request for scheduled meetings;
     * any other meetType loads nothing.
     */
    private void setData() {
        if (meetType == SRConfigure.MeetType.HISTORY_MEET) {
            getHistoryMeetingDetailInfo();
        } else if (meetType == SRConfigure.MeetType.SCHEDULE_MEET) {
            getMeetingDetailInfo();
        }
    }

    /**
     * Fills the page from the parsed history record alone, with no network call, and hides every
     * section the record does not supply.
     */
    private void getHistoryMeetingDetailInfo() {
        // If the JSON did not parse, the page stays in its hidden initial state.
        if(historyMeetingInfo == null) return;
        hj_scrollview.setVisibility(View.VISIBLE);
        bottom_layout.setVisibility(View.VISIBLE);
        // For history the right title icon is a trash can that deletes at once (see onClick), not
        // the more-menu icon used for scheduled meetings.
        if (ivDelMeet != null) {
            ivDelMeet.setVisibility(View.VISIBLE);
            ivDelMeet.setImageResource(R.drawable.nav_del_icon);
        }
        if (ivChangeMeet != null) {
            ivChangeMeet.setVisibility(View.GONE);
        }
        if (tvMeetingTheme != null) {
            tvMeetingTheme.setText(historyMeetingInfo.getConfName());
        }
        if (tvMeetingNum != null) {
            tvMeetingNum.setText(historyMeetingInfo.getSubject());
        }
        if (tvStartTime != null) {
            tvStartTime.setText(historyMeetingInfo.getStartTime());
        }
        if (historyMeetingInfo != null) {
            if (tvMeetingPwd != null) {
                tvMeetingPwd.setText(historyMeetingInfo.getConfPwd());
            }
        } else {
            if (tvMeetingPwd != null) {
                tvMeetingPwd.setText("");
            }
        }
        // Keeps the record's password so later code can check whether one exists.
        confPwdHistory = historyMeetingInfo == null ? "" : historyMeetingInfo.getConfPwd();

        // Host, meeting type, expandable details, owner label, expand toggle, duration, repeat and
        // end-time rows have no data in a history record, so they are all hidden.
        if (m_master_ll != null) {
            m_master_ll.setVisibility(View.GONE);
        }
        if (meetTypeLayout != null) {
            meetTypeLayout.setVisibility(View.GONE);
        }
        if (llMeetingDetailMore != null) {
            llMeetingDetailMore.setVisibility(View.GONE);
        }
        if (meet_label_img != null) {
            meet_label_img.setVisibility(View.GONE);
        }
        if (tv_shut != null) {
            tv_shut.setVisibility(View.GONE);
        }

        if (mLongerLayout != null) {
            mLongerLayout.setVisibility(View.GONE);
        }
        if (mRepeatLayout != null) {
            mRepeatLayout.setVisibility(View.GONE);
        }
        if (mEndTimeLayout != null) {
            mEndTimeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Requests full details for thirdConfId with the PASS URL, app credentials, login token and
     * company id; the response arrives through RouterCallBack.
     */
    private void getMeetingDetailInfo() {
        String passUrl = PassSdkUtil.getInstance().initPassUrl();
        String token = LoginSpUtil.getInstance().getLoginToken();
        String companyid = LoginSpUtil.getInstance().getLoginCompanyID();
        log.E("MeetingDetailFragment::会议详情的passUrl:" + passUrl + "  thirdConfId:" + thirdConfId + "  companyid:" + companyid);
        // Without the meeting service no request is made and the page stays hidden.
        if (isrMeetingBusinessService != null) {
            isrMeetingBusinessService.getMeetDetailInfo(passUrl, BaseConfiguration.appId, BaseConfiguration.secretKey, token,
                    thirdConfId, companyid, new RouterCallBack() {
                        @Override
                        public void onRouterCallBackResult(Context context, int serviceCode, Object... results) {
                            PubLogUtil.writeToFile("", "MeetingDetailFragment::getMeetDetailInfo...获取会议详情成功..." + "getName:" + Thread.currentThread().getName());
                            // The first result is cast to MeetingInfo; an empty result array
                            // leaves the page unchanged.
                            if (results != null && results.length > 0) {
                                meetDetailInfo = (MeetingInfo) results[0];
                                confPwdHistory = meetDetailInfo == null ? "" : meetDetailInfo.getConfPwd();
                                // The response can arrive after the fragment has left its
                                // activity, and drawing then would fail on getResources, so the UI
                                // is drawn only while attached.
                                if (isAdded()) {
                                    setMeetingInfoToUI(meetDetailInfo, true);
                                }
                            }
                        }

                        @Override
                        public void onRouterCallBackError(RouterError routerError) {
                            PubLogUtil.writeToFile("","MeetingDetailFragment::getMeetDetailInfo...获取会议详情失败..." + GsonUtil.gsonString(routerError));
                            // Falls back to a generic failure text, then uses the error-code
                            // service to turn the error code and prefix into a specific message
                            // when both are available.
                            String msg = EnContext.get().getResources().getString(R.string.app_meetdetail_fail);
                            if (routerError != null) {
                                if (isrErrorCodeService != null) {
                                    msg = isrErrorCodeService.getErrorCodeMsg(EnContext.get(), true, routerError.getErrorCode(),
                                            routerError.getPrefix());
                                }
                            }

                            ToastCommom.getInstance().showCenterText(EnContext.get(), msg);
                        }
                    });
        }

    }

    /***
     * 界面数据
     * @param meetingInfo
     */
    private void setMeetingInfoToUI(MeetingInfo meetingInfo, boolean isOpen) {
        // A null meeting leaves whatever is already on screen untouched.
        if (meetingInfo == null) {
            log.E("meetingInfo...is...null!");
            return;
        }
        log.E("MeetingDetailFragment::setMeetingInfoToUI......meetingInfo=" + GsonUtil.gsonString(meetingInfo));
        hj_scrollview.setVisibility(View.VISIBLE);
        bottom_layout.setVisibility(View.VISIBLE);
        // The server ids replace the ones from the arguments, so later joins, edits, deletes and
        // push matching use the server's values.
        confId = meetingInfo.getConfId();
        thirdConfId = meetingInfo.getThirdConfId();
        String loginsuid = LoginSpUtil.getInstance().getLoginSuid();
        // Ownership test: the meeting's suid must equal the logged-in suid before the owner label,
        // more-menu and share icons can appear.
        if (StringUtil.isSameString(meetingInfo.getSuid(), loginsuid)) {
            // ScheduleUtil decides from suid and category whether deletion is allowed; any result
            // other than GONE shows the more icon, which opens the edit/delete dialog.
            int delectVisibility = ScheduleUtil.getInstance().getDelectVisibility(meetingInfo.getSuid(), meetingInfo.getConfCategory());
            meet_label_img.setVisibility(View.VISIBLE);
            ivDelMeet.setVisibility(delectVisibility == View.GONE ? View.GONE : View.VISIBLE);
            ivDelMeet.setImageResource(R.drawable.nav_more_icon);
            // Sharing is offered only when the server provides a non-empty invite template, since
            // the share click builds its text from that template.
            String sharemeet = ConfigFromServerUtil.getInstance()
                    .getSysConfigConferenceInviteTemplate();
            ivChangeMeet.setVisibility(TextUtils.isEmpty(sharemeet) ? View.GONE : View.VISIBLE);
            ivChangeMeet.setImageResource(R.drawable.nav_share_icon);
            log.E("MeetingDetailFragment.......我自己的会议...");
        } else {
            ivDelMeet.setVisibility(View.GONE);
            ivChangeMeet.setVisibility(View.GONE);
            meet_label_img.setVisibility(View.GONE);
            log.E("MeetingDetailFragment.......不是我自己的会议...");
        }
        // The extra details section is made visible here, and the resetScrollviewPosition call at
        // the end of this method then sees VISIBLE and collapses it again, so each redraw starts
        // collapsed with the toggle offering to expand.
        llMeetingDetailMore.setVisibility(View.VISIBLE);
        tvMeetingTheme.setText(meetingInfo.getConfName());
        tvMeetingHost.setText(meetingInfo.getChairmanName());
        tvMeetingNum.setText(meetingInfo.getThirdConfId());
        // If the start time is empty, the creation time is shown instead, and it is also used for
        // the duration and the repeat labels.
        String starttime = StringUtil.isEmptyOrNull(meetingInfo.getStartTime()) ? meetingInfo.getCreateTime() : meetingInfo.getStartTime();
        tvStartTime.setText(starttime);
        String endtime = meetingInfo.getEndTime();

        // DetailUtil formats the duration from the chosen start time and the end time.
        mTvMeetingLongs.setText(
                DetailUtil.getInstance().getMeetDuration(2, starttime, endtime));
        // permanentEnable picks the type label: 0 is once and 1 is permanent, both without repeat
        // rows, and 2 is periodic with repeat and end-date rows; any other value leaves the type
        // text as it was.
        if (meetingInfo.getPermanentEnable() == 0) {
            tvMeetingType.setText(getResources().getString(R.string.m_meeting_once));
            mRepeatLayout.setVisibility(View.GONE);
            mEndTimeLayout.setVisibility(View.GONE);
        } else if (meetingInfo.getPermanentEnable() == 1) {
            tvMeetingType.setText(getResources().getString(R.string.m_meeting_forever));
            mRepeatLayout.setVisibility(View.GONE);
            mEndTimeLayout.setVisibility(View.GONE);
        } else if (meetingInfo.getPermanentEnable() == 2) {
            tvMeetingType.setText(getResources().getString(R.string.m_meeting_periodicity));
            mRepeatLayout.setVisibility(View.VISIBLE);
            mEndTimeLayout.setVisibility(View.VISIBLE);
            // The repeat labels come from the confRepeat array, with DetailUtil adjusting them to
            // the start time.
            String meetRepeatData[] = getResources().getStringArray(R.array.confRepeat);
            String repeats[] = DetailUtil.getInstance().getMeetRepeatData(meetRepeatData, starttime);
            // Both callers pass meetDetailInfo in, so the rate and end date read here belong to
            // the same meeting as meetingInfo.
            String loopType = meetDetailInfo.getConfRate();
            int type = 0;
            if (TextUtils.isEmpty(loopType)) {
                type = 0;
            } else {
                type = Integer.parseInt(loopType);
            }
            // confRate is one-based: an empty or "0" rate gives index 0, "1" gives index 0, and
            // "3" gives index 2, so repeats[2] is shown.
            type = type > 0 ? type - 1 : 0;
            mRepeatTV.setText(repeats[type]);
            // The end date is shown as a date alone, with the hours, minutes and seconds removed.
            String endDate = DateUtil.getDateToFormatDelHMS(meetDetailInfo.getEndWithDate());
            mEndTime.setText(endDate);
        }
        // The speech-recognition row appears only when ConfAsrUtil enables it; its text is the
        // language named in the server extension JSON.
        if (!ConfAsrUtil.getInstance().isShowConfAsr()) {
            m_speech_recognition_layout.setVisibility(View.GONE);
            tvSpeechRecognition.setText("");
        } else {
            String exclusiveEvt = LoginSpUtil.getInstance().getExclusiveConf();
            String serversJson = meetDetailInfo.getServerExtendJson();
            String confLang = ConfAsrUtil.getInstance().getLangName(serversJson);
            // If this meeting's number is the stored exclusive conference and the JSON names no
            // language, the exclusive meeting's language is shown instead.
            if (StringUtil.isSameString(exclusiveEvt, meetingInfo.getThirdConfId()) &&
                    StringUtil.isEmptyOrNull(confLang)) {
                String exclusiveEvtLang = ConfAsrUtil.getInstance().getExclusiveMeetingLangName();
                confLang = exclusiveEvtLang;
            }
            m_speech_recognition_layout.setVisibility(View.VISIBLE);
            tvSpeechRecognition.setText(confLang);
        }
        // An empty password hides the row and clears the text, so a password from an earlier
        // redraw is not left behind.
        if (StringUtil.isEmptyOrNull(meetingInfo.getConfPwd())) {
            meetPwdLayout.setVisibility(View.GONE);
            tvMeetingPwd.setText("");
        } else {
            meetPwdLayout.setVisibility(View.VISIBLE);
            tvMeetingPwd.setText(meetingInfo.getConfPwd());
        }
        // Properties get a fresh vertical adapter on every redraw; an empty or null list hides the
        // whole property block.
        List propertyList = DetailUtil.getInstance().getMeetProperty(meetingInfo);
        log.E("会议属性.......propertyList=" + GsonUtil.gsonString(propertyList));
        if (propertyList != null && propertyList.size() > 0) {
            property_layout.setVisibility(View.VISIBLE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(EnContext.get());
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            listMeetingTag.setLayoutManager(layoutManager);
            MeetingTagAdapter adapter = new MeetingTagAdapter(propertyList);
            listMeetingTag.setAdapter(adapter);
        } else {
            property_layout.setVisibility(View.GONE);
        }
        // Notices follow the same rule as properties: a new adapter on each redraw, and the block
        // is hidden when there are none.
        List noticeList = DetailUtil.getInstance().getMeetNotice(meetingInfo);
        log.E("会议通知.......noticeList=" + GsonUtil.gsonString(noticeList));
        if (noticeList != null && noticeList.size() > 0) {
            notice_layout.setVisibility(View.VISIBLE);
            LinearLayoutManager layoutManagertip = new LinearLayoutManager(EnContext.get());
            layoutManagertip.setOrientation(RecyclerView.VERTICAL);
            list_tip_tag.setLayoutManager(layoutManagertip);
            MeetingTagAdapter meetingTagAdaptertip = new MeetingTagAdapter(noticeList);
            list_tip_tag.setAdapter(meetingTagAdaptertip);
        } else {
            notice_layout.setVisibility(View.GONE);
        }
        // Room names are joined into one string by DetailUtil; if that string is empty the rooms
        // row is hidden.
        list_rooms = meetingInfo.getRooms();
        StringBuffer terminaltxt = DetailUtil.getInstance().getTerminalList(list_rooms);
        if (terminaltxt != null && terminaltxt.length() > 0) {
            llRooms.setVisibility(View.VISIBLE);
            tvRooms.setText(terminaltxt.toString());
            // Line count and ellipsis are known only after layout, so the check runs 500 ms after
            // setting the text.
            tvRooms.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A line count of 0 means the text is not laid out yet, so the count label is
                    // cleared instead of reading the layout.
                    if (tvRooms.getLineCount() == 0) {
                        rooms_num.setText("");
                        return;
                    }
                    // Only the last visible line can be cut off, so its ellipsis count decides
                    // whether the full list needs its own screen.
                    int ellipsisCount = tvRooms.getLayout().getEllipsisCount(tvRooms.getLineCount() - 1);
                    log.E("...........终端........ellipsisCount=" + ellipsisCount + "  isAdded:" + isAdded());
                    // getResources needs the fragment to be attached, and the delayed task may run
                    // after it has left.
                    if (ellipsisCount > 0 && isAdded()) {
                        log.E("...........终端显示........getText=" + tvRooms.getText().toString());
                        String getAttHi = getResources().getString(R.string.m_wait);
                        String getAtt = getResources().getString(R.string.m_people);
                        // The label is the wait text, then the count, then the people text; with
                        // 12 rooms the count "12" is found by indexOf, and the span covers the two
                        // characters from there.
                        final String roomMsg = getAttHi + list_rooms.size() + getAtt;
                        SpannableStringBuilder spannablePost = new SpannableStringBuilder(roomMsg);
                        int startpost = roomMsg.indexOf("" + list_rooms.size());
                        int endpost = startpost + ("" + list_rooms.size()).length();
                        // Only the digits get the highlight color, looked up through the skin
                        // library so the active skin applies.
                        spannablePost.setSpan(new ForegroundColorSpan(SkinCompatResources.getColor(EnContext.get(), R.color.app_color_3872FE)), startpost, endpost, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        rooms_num.setText(spannablePost);
                    } else {
                        rooms_num.setText("");
                    }
                }
            }, 500);
        } else {
            llRooms.setVisibility(View.GONE);
        }

        list_participantes = meetingInfo.getParticipates();
        // Participant names are joined by the same DetailUtil helper used for rooms, and the same
        // 500 ms ellipsis check follows.
        StringBuffer participantestxt = DetailUtil.getInstance().getTerminalList(list_participantes);
        if (participantestxt != null && participantestxt.length() > 0) {
            llParticipates.setVisibility(View.VISIBLE);
            tvParticipates.setText(participantestxt.toString());
            tvParticipates.postDelayed(new Runnable() {
                @Override
                public void run() {
                    log.E("...........参会人........getLineCount=" + tvParticipates.getLineCount());
                    if (tvParticipates.getLineCount() == 0) {
                        participates_num.setText("");
                        return;
                    }
                    int ellipsisCount = tvParticipates.getLayout().getEllipsisCount(tvParticipates.getLineCount() - 1);
                    log.E("...........参会人........ellipsisCount=" + ellipsisCount);
                    if (ellipsisCount > 0) {
                        PubLogUtil.writeToFile("", "...........参会人显示........getText=" + tvParticipates.getText().toString() + "  isAdded:" + isAdded());
                        // The attached check sits inside the ellipsis branch here, so a detached
                        // fragment leaves the label as it was instead of clearing it.
                        if (isAdded()) {
                            String getAttHi = EnContext.get().getResources().getString(R.string.m_wait);
                            String getAtt = getResources().getString(R.string.m_people);
                            // Same label format as rooms: with 5 participants the "5" is found and
                            // highlighted as a one-character span.
                            final String partMsg = getAttHi + list_participantes.size() + getAtt;
                            SpannableStringBuilder spannablePart = new SpannableStringBuilder(partMsg);
                            int startpart = partMsg.indexOf("" + list_participantes.size());
                            int endpart = startpart + ("" + list_participantes.size()).length();
                            spannablePart.setSpan(new ForegroundColorSpan(SkinCompatResources.getColor(EnContext.get(), R.color.app_color_3872FE)), startpart, endpart, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            participates_num.setText(spannablePart);
                        }
                    } else {
                        participates_num.setText("");
                    }
                }
            }, 500);
        } else {
            llParticipates.setVisibility(View.GONE);
        }
        // The details section is VISIBLE here (set above), so this collapses it; isOpen is true
        // for a fresh load, which scrolls to the top, and false for pushed updates, which keep the
        // scroll position.
        resetScrollviewPosition(llMeetingDetailMore.getVisibility(), isOpen);
    }

    @Override
    public void onClick(View v) {
        // Ids from other modules are compared with their own R classes, matching how findView
        // looked them up.
        if (v.getId() == R.id.backLayout) {
            onBack();
        } else if (v.getId() == org.sr.galmevel.R.id.btn_ok) {
            joinMeeting();
        } else if (v.getId() == org.sr.galmevel.R.id.iv_title_right) {
            // In history mode the right icon deletes the record behind a confirmation; in
            // scheduled mode it opens the edit/delete menu.
            if (meetType == SRConfigure.MeetType.HISTORY_MEET) {
                log.E("MeetingDetailFragment..JoinUrlConfirmDialog...历史记录的删除..." + "thirdConfId=" + thirdConfId);
                // After a confirmed delete, the toast shows, "del_history_conf" is broadcast with
                // the conference number so other screens can drop the record, and the page closes.
                DelMeetingBusinessUtil.getInstance().delectHistory(getActivity(), thirdConfId,
                        isrMeetHistoryBusinessService, true, new DelMeetingBusinessUtil.onDelectCallBack() {
                            @Override
                            public void onDelect() {
                                ToastUtil.getInstance().showCenterText(EnContext.get(), EnContext.get().getResources().getString(R.string.m_delete_meet_success));
                                EventBusHander.getInstance().handMessageEvent("del_history_conf", MeetingDetailFragment.this.thirdConfId);
                                onBack();
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
            } else if (meetType == SRConfigure.MeetType.SCHEDULE_MEET) {
                log.E("MeetingDetailFragment.....会议日程的删除..." + "confId=" + confId);
                openMoreDialog();
            }
        } else if (v.getId() == com.fenratia.im.R.id.iv_title_right2) {
            // The invite text is built from the server details, and copying it needs
            // meetDetailInfo to be loaded; the toast is shown before the text is put on the
            // clipboard.
            String invite_Url = CopyTemplateUtil.getMeetInviteTemplate(meetDetailInfo);
            PubLogUtil.writeToFile("", "getMeetInviteTemplate::链接地址....." + "invite_Url:" + invite_Url);
            String requestCopy = getResources().getString(R.string.app_invite_address);
            org.sr.galmevel.util.ToastCommom.getInstance().showCenterText(getActivity(), requestCopy);
            ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            if (cmb != null) {
                cmb.setText(invite_Url);
            }
        } else if (v.getId() == R.id.tv_shut) {
            // The toggle passes the section's current visibility: a VISIBLE section is collapsed
            // and scrolled to the top, and a hidden one is expanded and scrolled to the bottom.
            resetScrollviewPosition(llMeetingDetailMore.getVisibility(), true);
        } else if (v.getId() == R.id.participates_num) {
            // Tablets hand the list and the conference number to the host with code 17 and a
            // Pars_DETAIL tag; phones open AllTerminalsActivity with the list.
            if (CommonUtils.isPad()) {
                if (callBack != null) {
                    callBack.onCallBack(17, SRConfigure.Member.Pars_DETAIL, getMapData(list_participantes, thirdConfId));
                }
            } else {
                AllTerminalsActivity.start(getActivity(), list_participantes, SRConfigure.Member.Pars_DETAIL);
            }
        } else if (v.getId() == R.id.rooms_num) {
            // Same routing as participants, with the ROOMS_DETAIL tag and the room list.
            if (CommonUtils.isPad()) {
                if (callBack != null) {
                    callBack.onCallBack(17, SRConfigure.Member.ROOMS_DETAIL, getMapData(list_rooms, thirdConfId));
                }
            } else {
                AllTerminalsActivity.start(getActivity(), list_rooms, SRConfigure.Member.ROOMS_DETAIL);
            }
        }
    }

    /**
     * Packs the list under "pars_list" and the number under "pars_confId" in the shared map and
     * returns that same instance, so a host keeping the previous map sees its values replaced.
     */
    private Map getMapData(List<ParticipantBean> data, String thirdConfId) {
        if (map == null) {
            map = new HashMap();
        }
        map.put("pars_list", data);
        map.put("pars_confId", thirdConfId);
        return map;
    }

    /**
     * 响应事件
     *
     * @param messageEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        // Runs on the main thread, as requested in @Subscribe, so the handlers below may update
        // views directly.
        if (messageEvent == null) return;
        String action = null;
        String message = null;
        Object obj = null;
        try {
            action = messageEvent.getHandle();
            message = messageEvent.getMessage();
            obj = messageEvent.getObject();
            // Only the "sr:huijian:event:message" handle is acted on, and within it the endpoint
            // name picks the case; a null handle or endpoint makes the string switch throw, and
            // the catch below absorbs that.
            switch (action) {
                case "sr:huijian:event:message":
                    String poin = messageEvent.getEndpoint();
                    log.E("MeetingDetailFragment........Event......endpoint:" + poin);
                    switch (poin) {
                        // Deleting the meeting and being removed from it are handled alike: when
                        // the message equals the loaded conference id, the page closes.
                        case "DeleteMeeting":
                        case "RemovedInMeeting":
                            if (meetType == SRConfigure.MeetType.SCHEDULE_MEET) {
                                //删除/被移除后，需要finish当前activity/fragment
                                String curConfId = meetDetailInfo == null ? "" : meetDetailInfo.getConfId();
                                log.E("MeetingDetailFragment::DeleteMeeting....message:" + message + "   currentConfId:" + curConfId);
                                // Before details load the current id is an empty string, so the
                                // page closes only if the message is also empty.
                                if (message.equals(curConfId)) {
                                    log.E("MeetingDetailFragment::DeleteMeeting/RemovedInMeeting....该会议被删除/被移出...");
                                    onBack();
                                }
                            }
                            break;
                        case "UpdateMeeting":
                            // The pushed message is unwrapped by EndPointUtil, normalized to JSON,
                            // and parsed into a CommonResponse whose confid tells which meeting
                            // changed.
                            CommonResponse commonResponse =
                                    GsonUtil.gsonToBean(JsonUtil.stringToJsonStr(EndPointUtil.getData(message)), CommonResponse.class);
                            String cid = commonResponse == null ? "" : commonResponse.getConfid();
                            if (meetType == SRConfigure.MeetType.SCHEDULE_MEET) {
                                log.E("MeetingDetailFragment::ReservationMeeting/UpdateMeeting...当前是会议日程下收到推送...");
                                String curConfId = meetDetailInfo == null ? "" : meetDetailInfo.getConfId();
                                if (cid.equals(curConfId)) {
                                    // For the meeting on screen the pushed data replaces
                                    // meetDetailInfo, and the page redraws with isOpen false so
                                    // the scroll position is kept.
                                    meetDetailInfo = HttpMeetingResponseFactory.getMeetingInfo(commonResponse.getData());
                                    confPwdHistory = meetDetailInfo == null ? "" : meetDetailInfo.getConfPwd();
                                    log.E("MeetingDetailFragment::ReservationMeeting/UpdateMeeting...同一个会议..." + "hasConfPwd:" + !StringUtil.isEmptyOrNull(confPwdHistory) + "   getName:" + Thread.currentThread().getName() + "   getConfCategory:" + meetDetailInfo.getConfCategory());
                                    setMeetingInfoToUI(meetDetailInfo, false);
                                }
                            } else if (meetType == SRConfigure.MeetType.HISTORY_MEET) {
                                log.E("MeetingDetailFragment::ReservationMeeting/UpdateMeeting...当前是会议记录下收到推送...");
                                // History pages match on the record's subject and take only the
                                // new password; the page itself is not redrawn.
                                String curConfId = historyMeetingInfo == null ? "" : historyMeetingInfo.getSubject();
                                if (cid.equals(curConfId)) {
                                    MeetingInfo meetingInfo = HttpMeetingResponseFactory.getMeetingInfo(commonResponse.getData());
                                    confPwdHistory = meetingInfo == null ? "" : meetingInfo.getConfPwd();
                                    log.E("MeetingDetailFragment::ReservationMeeting/UpdateMeeting...同一个会议..." + "hasConfPwd:" + !StringUtil.isEmptyOrNull(confPwdHistory) + "   getName:" + Thread.currentThread().getName());
                                }
                            }
                            break;
                        case "update_conf":
                            // A rename arrives as an RRoomInfo object, and it is applied only in
                            // history mode.
                            if (obj != null && obj instanceof RRoomInfo) {
                                RRoomInfo roominfo = ((RRoomInfo) obj);
                                log.E("MeetingDetailFragment........Event......endpoint： " + GsonUtil.gsonString(roominfo) + "   " + GsonUtil.gsonString(historyMeetingInfo));
                                if (meetType == SRConfigure.MeetType.HISTORY_MEET) {
                                    // The record's numeric confId is turned into a string by
                                    // concatenation and must be non-empty and equal to the event's
                                    // room id.
                                    if (historyMeetingInfo != null &&
                                            !StringUtil.isEmptyOrNull("" + historyMeetingInfo.getConfId()) &&
                                            roominfo != null &&
                                            ("" + historyMeetingInfo.getConfId()).equals(roominfo.getRoomId())) {
                                        // The new name is applied only when the record already has
                                        // a name and the event's name differs from it, updating
                                        // both the record and the title text.
                                        if (!StringUtil.isEmptyOrNull(historyMeetingInfo.getConfName()) &&
                                                !historyMeetingInfo.getConfName().equals(roominfo.getRoomName())) {
                                            historyMeetingInfo.setConfName(roominfo.getRoomName());
                                            tvMeetingTheme.setText(roominfo.getRoomName());
                                        }
                                    }
                                }
                            }
                            break;
                    }
                    break;
            }
        } catch (Exception e) {
            // Any exception while handling an event is printed and dropped, so it does not escape
            // to the EventBus poster.
            e.printStackTrace();
        }
    }


    /**
     * On a tablet the fragment stays in place, so its views are reset and the host gets code 14
     * with false; on a phone the hosting activity finishes.
     */
    private void onBack() {
        if (CommonUtils.isPad()) {
            clear();
            if (callBack != null) {
                callBack.onCallBack(14, false);
            }
        } else {
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    /**
     * Puts the views back into their pre-data state (scrolled to the top, content hidden, icons
     * gone, count labels empty) so a reused tablet fragment does not show the old meeting while
     * the next one loads.
     */
    private void clear() {
        hj_scrollview.scrollTo(0, 0);
        hj_scrollview.setVisibility(View.INVISIBLE);
        bottom_layout.setVisibility(View.INVISIBLE);
        ivDelMeet.setVisibility(View.GONE);
        ivChangeMeet.setVisibility(View.GONE);
        rooms_num.setText("");
        participates_num.setText("");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        log.E("onActivityResult.................requestCode:" + requestCode + "  resultCode:" + resultCode);
        // CreateMeetingActivity is started with EDIT_MEET as the request code; when it returns the
        // same code as its result, the detail page closes.
        if (requestCode == SRConfigure.EDIT_MEET && resultCode == SRConfigure.EDIT_MEET && getActivity() != null) {
            log.E("onActivityResult.................会议编辑完成时要关闭详情页....");
            getActivity().finish();
        }
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        getIntentData();
        // A rebuild needs typeValue 1 and reset_data true; otherwise new arguments only update the
        // fields and header.
        if (typeValue == 1) {
            if (isReset) {
                log.E("setArguments..........重置会议详情界面.......currentThread:" + Thread.currentThread().getName());
                // The branch touches bound views, so it relies on findView having run; it brings
                // back the host, type, owner-label and toggle rows that the history view hid, and
                // collapses the details section.
                if (meetType == SRConfigure.MeetType.SCHEDULE_MEET) {
                    m_master_ll.setVisibility(View.VISIBLE);
                    meetTypeLayout.setVisibility(View.VISIBLE);
                    resetScrollviewPosition(View.VISIBLE, false);
                    meet_label_img.setVisibility(View.VISIBLE);
                    tv_shut.setVisibility(View.VISIBLE);
                    ((RelativeLayout.LayoutParams) bottom_layout.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    ((RelativeLayout.LayoutParams) bottom_layout.getLayoutParams()).removeRule(RelativeLayout.BELOW);
                    ((RelativeLayout.LayoutParams) hj_scrollview.getLayoutParams()).addRule(RelativeLayout.ABOVE, com.fenratia.im.R.id.bottom_layout);
                }
                // Reloads with the new mode and number, through the same path that onCreateView
                // uses.
                setData();
            } else {
                log.E("setArguments..........无需重置会议详情界面.......");
            }
        }
    }

    public void addOnFragmentCallBack(OnFragmentCallBack callBack) {
        // Tablet hosts register here; without a callback the tablet branches of back, edit and
        // member-list clicks do nothing.
        this.callBack = callBack;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        log.E("MeetingDetailFragment.........onDestroyView.......");
        // Open password and edit/delete dialogs are closed with the view so they do not outlive
        // it.
        MeetingBusinessUtil.getInstance().closeJoinMeetPwdDialog();
        closeEditDeleteDialog();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering in onDestroy pairs with the registration in initService, so no more events
        // reach this fragment once it is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        log.E("MeetingDetailFragment.........onDestroy.......");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        log.E("MeetingDetailFragment.........onDetach.......");
    }

    private void resetScrollviewPosition(int visible, boolean isOpen) {
        // The argument is the current visibility of the details section, and the method flips it:
        // VISIBLE collapses it and shows the "open" label with the open arrow.
        if (visible == View.VISIBLE) {
            //会议日程详情
            llMeetingDetailMore.setVisibility(View.GONE);
            tv_shut.setText(getResources().getString(R.string.app_open_meeting_detail));
            SRBusinessUtils.setTextViewDrawableRight(tv_shut, R.drawable.arrow_open_icon, 7);
            // Scrolling is posted so it runs after the visibility change has been laid out; it
            // happens only when isOpen is true.
            if (hj_scrollview != null && isOpen) {
                hj_scrollview.post(new Runnable() {
                    public void run() {
                        hj_scrollview.fullScroll(ScrollView.FOCUS_UP);
                    }
                });
            }
        } else {
            //会议日程详情
            llMeetingDetailMore.setVisibility(View.VISIBLE);
            // A hidden section is expanded and the toggle switches to the "shut" label and close
            // arrow; scrolling to the bottom brings the newly shown rows into view.
            tv_shut.setText(getResources().getString(R.string.app_shut_meeting_detail));
            SRBusinessUtils.setTextViewDrawableRight(tv_shut, R.drawable.arrow_close_icon, 7);
            if (hj_scrollview != null && isOpen) {
                hj_scrollview.post(new Runnable() {
                    public void run() {
                        hj_scrollview.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
            }
        }
    }

    /**
     * 更新头部
     */
    private void updateHeaderView() {
        // Before findView runs the header is null and nothing changes; history mode drops the
        // header's bottom margin, and any other mode sets it to 6 dp.
        if(llMeetingHeader != null){
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llMeetingHeader.getLayoutParams();
            if (meetType == SRConfigure.MeetType.HISTORY_MEET) {
                layoutParams.setMargins(0,0,0,0);
            } else {
                layoutParams.setMargins(0,0,0, DisplayUtil.dp(6));
            }
            llMeetingHeader.setLayoutParams(layoutParams);
        }
    }

    /**
     * 加入的日程会议和历史会议，处理加入会议不一样。
     */
    private void joinMeeting() {
        // A scheduled meeting joins at once with its loaded password, or an empty string if the
        // details are missing; a past meeting first asks the server whether a password is needed.
        if (meetType == SRConfigure.MeetType.SCHEDULE_MEET) {
            MeetingBusinessUtil.getInstance().joinMeeting(thirdConfId, meetDetailInfo == null ? "" : meetDetailInfo.getConfPwd());
        } else {
            requestConfPwd();
        }
    }


    /**
     * 获取是否有密码
     */
    private void requestConfPwd() {
        // Uses the same PASS URL, token and login company as the detail request.
        String passUrl = PassSdkUtil.getInstance().initPassUrl();
        String token = LoginSpUtil.getInstance().getLoginToken();
        String companyid = LoginSpUtil.getInstance().getLoginCompanyID();
        PubLogUtil.writeToFile("", "MeetingDetailFragment..........是否有密码:passUrl:" + passUrl + "  thirdConfId:" + thirdConfId + "  companyId:" + companyid);
        String joinMeetCompanyId;
        // The company is derived from the conference number when possible; with an empty number,
        // or no company derivable from it, the login company is used.
        if (StringUtil.isEmptyOrNull(thirdConfId)) {
            joinMeetCompanyId = companyid;
        } else {
            joinMeetCompanyId = SRCommonUtil.getJoinMeetCompanyId(thirdConfId);
            if (StringUtil.isEmptyOrNull(joinMeetCompanyId)) {
                joinMeetCompanyId = companyid;
            }
        }
        // The password check sends an empty first id and the conference id derived from the number
        // by StringUtil.getConfId.
        isrMeetingBusinessService.getMeetingHasPwd(passUrl, BaseConfiguration.appId, BaseConfiguration.secretKey, token,
                "", StringUtil.getConfId(thirdConfId), joinMeetCompanyId, new RouterCallBack() {
                    @Override
                    public void onRouterCallBackResult(Context context, int serviceCode, Object... results) {
                        log.E("MeetingDetailFragment::requestConfPwd...是否有密码成功...");
                        if (results != null && results.length > 0) {
                            // The first result is the boolean answer, and onHasPwdToJoinMeeting
                            // decides whether to ask the user for a password before calling join.
                            final boolean haspwd = (boolean) results[0];
                            log.E("MeetingDetailFragment::requestConfPwd...success..." + haspwd);
                            MeetingBusinessUtil.getInstance().onHasPwdToJoinMeeting(getActivity(), haspwd, new MeetingBusinessUtil.OnJoinMeetListener() {
                                @Override
                                public void join(String confpwd) {
                                    MeetingBusinessUtil.getInstance().joinMeeting(thirdConfId, confpwd);
                                }
                            });
                        }
                    }

                    @Override
                    public void onRouterCallBackError(RouterError routerError) {
                        PubLogUtil.writeToFile("", "MeetingDetailFragment::requestConfPwd...是否有密码失败：" + GsonUtil.gsonString(routerError));
                        // A 400 error without a message gets the text for a missing conference id;
                        // other errors show the server's message, or the mapped error-code text
                        // when that message is empty, and a null error shows nothing.
                        if (routerError != null && routerError.getErrorCode() == 400 && StringUtil.isEmptyOrNull(routerError.getErrorMsg())) {
                            String msg = EnContext.get().getResources().getString(R.string.app_http_error_no_confid);
                            ToastUtil.getInstance().showCenterText(EnContext.get(), msg);
                        } else {
                            if (routerError != null) {
                                String msg = StringUtil.isEmptyOrNull(routerError.getErrorMsg()) ? isrErrorCodeService.getErrorCodeMsg(EnContext.get(), true, routerError.getErrorCode(),
                                        routerError.getPrefix()) : routerError.getErrorMsg();
                                ToastUtil.getInstance().showCenterText(EnContext.get(), msg);
                            }
                        }
                    }
                });
    }

    /**
     * Any dialog already open is closed first, so at most one edit/delete dialog exists, and the
     * field always points to the one on screen.
     */
    private void openMoreDialog() {
        try {
            closeEditDeleteDialog();
            editDeleteDialog = new EditDeleteDialog(getActivity(), R.style.app_custom_dialog);
            editDeleteDialog.show();
            editDeleteDialog.setClicklistener(new EditDeleteDialog.ClickListenerInterface() {
                @Override
                public void onEditMeeting() {
                    // Editing goes to the host with code 5 and the conference number on tablets,
                    // or to CreateMeetingActivity for a result on phones (see onActivityResult).
                    if (CommonUtils.isPad()) {
                        if (callBack != null) {
                            callBack.onCallBack(5, thirdConfId);
                        }
                    } else {
                        CreateMeetingActivity.startForResult(MeetingDetailFragment.this, thirdConfId, SRConfigure.EDIT_MEET);
                    }
                }

                @Override
                public void onDeleteMeeting() {
                    // Deletion uses the server confId rather than the number; on success
                    // "delete_schedule_conf" is broadcast with that id and the page closes.
                    DelMeetingBusinessUtil.getInstance().delect(getActivity(), confId, isrIMBusinessService, true,
                            new DelMeetingBusinessUtil.onDelectCallBack() {
                                @Override
                                public void onDelect() {
                                    EventBusHander.getInstance().handMessageEvent("delete_schedule_conf", confId);
                                    onBack();
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                }

                @Override
                public void onCancel() {
                    closeEditDeleteDialog();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismisses and forgets the dialog, and does nothing when none is open; any exception from
     * dismiss is printed and dropped.
     */
    private void closeEditDeleteDialog() {
        try {
            if (editDeleteDialog == null) {
                return;
            }
            if (editDeleteDialog != null) {
                editDeleteDialog.dismiss();
                editDeleteDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
