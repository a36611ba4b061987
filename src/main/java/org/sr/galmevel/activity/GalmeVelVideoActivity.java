package org.sr.galmevel.activity;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.sr.hj.rtc.api.model.room.SRConfigureDualVideo;
import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;
import java.util.ArrayList;
import java.util.Observer;
import org.sr.huijian.video.srlayout.util.DragViewPositionSpUtil;
import org.sr.huijian.video.srlayout.util.SRWatermarkUtil;
import org.sr.huijian.video.srlayout.view.PageControlView;
import org.sr.present.business.SRVideoPresenter;
import org.sr.present.business.main.MainPresenter;
import org.sr.present.rtc.SRRtcEngine;
import org.sr.present.view.BaseMvpActivity;
import org.sr.present.view.main.IMainPage;
import org.sr.galmevel.R;
import org.sr.galmevel.entry.SRConfProperty;
import org.sr.galmevel.listener.GalmeVelTouchEventListener;
import org.sr.galmevel.manager.ShareScreenLabelManager;
import org.sr.galmevel.orientation.OrientationDetector;
import org.sr.galmevel.screencap.ShareTimeFloatView;
import org.sr.galmevel.util.DownTimeUtils;
import org.sr.galmevel.util.GalmeVelTimeSpUtil;
import org.sr.galmevel.util.ViewUtils;
import org.sr.galmevel.view.FootFrameLayout;
import org.sr.galmevel.view.HeadFrameLayout;
import org.sr.galmevel.view.ScrollTextView;
import org.sr.galmevel.view.VideoControlScene;
import org.sr.galmevel.view.audio.PadCommonAudioSetDialog;
import org.sr.galmevel.view.dialog.AudioDialogWholeForMeeting;
import org.sr.galmevel.view.dialog.ChangeSpeakerDeviceDialog;
import org.sr.galmevel.view.dialog.ConfirmDialog;
import org.sr.galmevel.view.dialog.ConnectAudioDialog;
import org.sr.galmevel.view.dialog.EndOrLeaveMeetingDialogUtil;
import org.sr.galmevel.view.dialog.JoinUrlConfirmDialog;
import org.sr.galmevel.view.dialog.RecordMeetingDialog;
import org.sr.galmevel.view.dialog.TVSelectLayoutPopDialog;
import org.sr.galmevel.view.popwindow.MoreSetupPopupWindow;
import org.sr.galmevel.view.pullrefresh.PullToRefreshLayout;
import org.sr.galmevel.view.share.OtherSharingDialog;
import org.sr.galmevel.view.share.ShareMeetingPopupWindow;
import org.sr.galmevel.view.share.TVShareMeetingPopupWindow;
import org.sr.galmevel.view.stream.PadStreamInfosPopupWindow;
import org.sr.galmevel.view.stream.TVStreamInfosPopupWindow;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.dialog.MyLoadingDialog;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RTerSubtitleBean;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.RenderEntry;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.SRBindLayoutSelect;
import org.fenratia.huijian.hd.basemodule.listener.onHdmiScreenListener;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.service.ISRLoginBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srlayout.view.ScrollLayout;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.pub.PubLogUtil;

/**
 * In-meeting video screen. Which views initView looks up depends on the platform, so several view
 * fields stay null on mobile or on box.
 */
public class GalmeVelVideoActivity extends BaseMvpActivity<MainPresenter> implements IMainPage, View.OnClickListener, OrientationDetector.onOrientationChanged, Observer, onHdmiScreenListener {
    public static final String TAG = "GalmeVelVideoActivity" + "_多布局_会中";
    private static SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);
    private static boolean hasShowRequestDialog = false;
    /**
     * Message codes for the handlers. Every value below is distinct, so keep any new code distinct
     * from all of them.
     */
    private static final int WRITE_LOG = 20230205;
    private static final int HIDE_MENU = 22032916;
    private static final int HIDE_LEFT_MENU = 22032917;
    private static final int SHOW_LEFT_MENU = 22032918;
    private static final int END_OR_LEAVE = 22032919;
    public static final int LOCK = 20220504;
    public static final int RECORD = 20220505;
    public static final int LIVE = 20220506;
    private static final int LINEUP_LEAVE = 220817;
    private static final int REQUEST_SHARE = 220926;
    private static final int CAS_RELEASE_SMALL_WINDOW = 221102;
    private static final int CHANGE_NETWORK_4G = 221116;
    private static final int REQUEST_SHARE_IFRAME = 20230206;
    private static final int WS_STATUS_CHECK = 20230204;
    private static final int SHOW_MENU = 22032915;
    private static final int CLEAR_BIND_LAYOUT = 20230207;
    private static final int WorkHandler_defaultValue = 20230200;
    private static final int WorkHandler_JOIN_MEETING = 20230202;
    private static final int WorkHandler_UPDATE_NETWORK_STATUS = 20230203;

    /**
     * 1000 * 60 = 60000 ms, the delay before the first watermark update is posted.
     */
    public static final int UPDATE_WATER_MARK_TIME = 1000 * 60;//固定60秒
    private static final int UIHandler_defaultValue = 221100;
    private static final int UIHandler_UPDATE_LAYOUT = 221104;
    private static final int UPDATE_SELECT_STREAM_BIND = 221103;
    private static final int UIHandler_UPDATE_NETWORK_STATUS = 221105;
    private static final int UIHandler_UPDATE_CAS_VIEW = 221106;
    private static final int UIHandler_UPDATE_WATER_MARE = 221107;
    private static final int UIHandler_SHOW_JOIN_LOADING = 221101;
    private static final int UIHandler_SHOW_VIDEO_WATER_MARK = 221108;

    private String confId = "";
    private String confPwd = "";
    private String nickName = "";
    private String channelId = "";
    private String token = "";
    private String companyID = "";
    private int joinType = 0;
    private int suid = 0;
    private MemberInfo mBindMemberInfo;
    private SRConfProperty property = null;
    private boolean cameraOn = true;
    private boolean micOn = true;
    private String currentUserName;
    private MemberInfo mMemberInfo = null;
    private boolean mLinkJoinOrInviteSameRoom = true;
    private boolean isInitSpeak = true;

    private RRoomInfo roomInfo1 = null;
    private int handsCount = 0;
    private RTerSubtitleBean mRTerSubtitleBean;
    private boolean isSelfEndOrLeave = false;
    private boolean isJoinRoomSuccess;
    private RenderEntry mRenderEntry;

    private boolean mIsInit = true;

    private ShareScreenLabelManager mShareScreenLabelManager;
    private boolean isVisibleShotScreen = false;
    private boolean isVisibleShotHeadScreen = false;
    private boolean isVisibleLockConfIcon = false;
    private boolean isVisibleRecordMeetIcon = false;
    private boolean isVisibleLiveMeetIcon = false;
    private boolean isVisibleNetWorkIcon = false;
    private boolean isVisibleApplySpeakIcon = false;
    private TVSelectLayoutPopDialog selectLayoutPopDialog = null;
    private ChangeSpeakerDeviceDialog deviceDialog;
    private String customWaterMark;

    private SRConfigureDualVideo dualVideo;
    private OrientationDetector mOrientationDetector;
    /**
     * Created once per activity instance. A HandlerThread can only be started once, which is why
     * initView checks isAlive before starting it.
     */
    private HandlerThread mWorkThread = new HandlerThread(GalmeVelVideoActivity.class.getName() + " work thread");
    private Handler mWorkHandler;
    /**
     * Static, so it outlives this instance. Each initView replaces it with a handler bound to the
     * newest activity.
     */
    private static MeetHandler mHandler;
    private RLayout mainLayout = null;
    private RLayout auxiliaryLayout = null;
    private boolean isAudience;

    private long onKeyDownTime_forPage = 0;
    private final long onKeyDownSpace_forPage = 800;

    private PadCommonAudioSetDialog audioSetDialog;
    private LinearLayout btnBackSpeaker;
    private ConfirmDialog cameraFailDialog;
    private ConnectAudioDialog connectAudioDialog;
    private DownTimeUtils downTimeUtils;
    private ISRLoginBusinessService isrLoginBusinessService;
    private JoinUrlConfirmDialog joinUrlConfirmDialog;
    private MyLoadingDialog loadingDialog;
    private AudioDialogWholeForMeeting mAudioDialog;
    private ImageButton mBtnApplySpeak;
    private ImageButton mBtnMeetNetwork;
    private ImageButton mBtnMeetOnlive;
    private ImageButton mBtnMeetRecord;
    private ImageButton mBtnUnLockConf;
    private VideoControlScene mControlVideoScene;
    private int mFootH;
    private FootFrameLayout mFootLayout;
    private int mHeadH;
    private HeadFrameLayout mHeadLayout;
    private ImageView mImgFloatView;
    private PageControlView mPageControl;
    private PullToRefreshLayout mRefreshView;
    private RelativeLayout mRootViewGroup;
    private SRBindLayoutSelect mSRBindLayoutSelect;
    private int mScreenH;
    private int mScreenW;
    private ScrollLayout mScrollLayout;
    private LinearLayout mGalmevelShareTimeLayout;
    private TextView mGalmevelToastShare;
    private TextView mGalmevelToastShareTime;
    private boolean mSubtitleStart;
    private LinearLayout meetStateLayout;
    private MoreSetupPopupWindow moreSetupDialog;
    private OtherSharingDialog otherSharingDialog;
    private RecordMeetingDialog recordMeetingDialog;
    private ShareMeetingPopupWindow shareDialog;
    private ShareTimeFloatView shareTimeFloatView;
    private PadStreamInfosPopupWindow streamInfosPopupWindow;
    private TextView toastTxt;
    private TVStreamInfosPopupWindow tvStreamInfosPopupWindow;
    private ScrollTextView tvSubtitle;
    private TVShareMeetingPopupWindow tvshareDialog;
    private ArrayList<String> tipList = new ArrayList<>();
    private GalmeVelTouchEventListener mGalmeVelTouchEventListener = null;
    private int msgPosition = 0;
    private boolean dragSmallView = false;
    private boolean isReconnect = false;
    private boolean isLineUp = false;
    private int mTag = 0;
    private boolean resetAudioDevice = false;
    private boolean isCancelLineUp = false;
    private boolean isShowMicToast = true;

    @Override
    protected MainPresenter createPresenter() {
        // The presenter comes from a process-wide singleton, not a new object per activity.
        return SRVideoPresenter.getInstance().getMainPresenter();
    }

    @Override
    public void initView() {
        PubLogUtil.writeToFile(TAG, "initView(生命周期)...start");
        // Uses the main looper so messages sent here run on the UI thread. It is created before
        // anything below can post to it, including the watermark message at the end.
        mHandler = new MeetHandler(Looper.getMainLooper(), this);
        initWriteUILog();
        // Guards against starting the same thread a second time, which would throw
        // IllegalThreadStateException.
        if (!mWorkThread.isAlive()) {
            log.E("initView(生命周期)..............111");
            startWorkThread();
        } else {
            log.E("initView(生命周期)..............222");
        }
        PubLogUtil.writeToFile(TAG, "initView(生命周期)00000");
        SRRtcEngine.getIns().refresh();
        PubLogUtil.writeToFile(TAG, "initView(生命周期)11111");
        initSetUserCmdToEngine();
        // Keeps the display awake for as long as this window is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mScrollLayout = findViewById(R.id.galmevel_ui_scroll_layout);
        mPageControl = findViewById(R.id.galmevel_ui_pageControl);
        // These header buttons exist only on mobile. On other platforms the fields stay null.
        if (PlatFormTypeUtil.isMobile()) {
            mBtnMeetRecord = findViewById(R.id.btnMeetRecord);
            mBtnMeetOnlive = findViewById(R.id.btnMeetOnlive);
            mBtnUnLockConf = findViewById(R.id.btnUnLockConf);
            mBtnMeetNetwork = findViewById(R.id.btnMeetNetwork);
            mBtnApplySpeak = findViewById(R.id.btnApplySpeak);
        }
        toastTxt = findViewById(R.id.toast_txt);
        tvSubtitle = findViewById(R.id.tv_subtitle);
        mRootViewGroup = findViewById(R.id.video_root_rl);
        mHeadLayout = findViewById(R.id.headLayout);
        mFootLayout = findViewById(R.id.footLayout);
        // The floating small-window button is also mobile-only. It starts hidden and opens the
        // small window when tapped.
        if (PlatFormTypeUtil.isMobile()) {
            mImgFloatView = findViewById(R.id.img_float_view);
            imgFloatViewVisibility(false);
            mImgFloatView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickFloatSmallWindowEvent();
                }
            });
        }
        findMobileCASView();
        findVideoWarteMarkView();//视频水印
        // Box builds its own wait and lineup views. Only the other platforms get the share-time
        // bar, the refresh view and the portrait and landscape wait layouts.
        if (PlatFormTypeUtil.isBox()) {
            findTvWaitView();
            findTvLineupView();
        } else {
            mGalmevelShareTimeLayout = findViewById(R.id.galmevel_share_time_layout);
            mGalmevelToastShare = findViewById(R.id.galmevel_toast_share);
            mGalmevelToastShareTime = findViewById(R.id.galmevel_toast_share_time);
            ViewUtils.setVisibility(mGalmevelShareTimeLayout, View.GONE);
            findMobileWaitView();
            findMobileLineupView();
            mRefreshView = findViewById(R.id.refresh_view);
        }
        btnBackSpeaker = findViewById(R.id.btnBackSpeaker);
        ViewUtils.setVisibility(btnBackSpeaker, View.GONE);
        meetStateLayout = findViewById(R.id.meetStateLayout);
        // The page indicator must be bound to the scroll layout before any pages are set on it.
        mPageControl.setScroollLayout(mScrollLayout);
        mControlVideoScene = VideoControlScene.getInstance(this);
        // The start time is reset here and again each time the wait page is shown.
        GalmeVelTimeSpUtil.getInstance().initStartTime();
        DragViewPositionSpUtil.initPosition();
        // Only this first watermark update is scheduled here, 60000 ms after the view is set up.
        mHandler.sendEmptyMessageDelayed(UIHandler_UPDATE_WATER_MARE, UPDATE_WATER_MARK_TIME);
        PubLogUtil.writeToFile(TAG, "initView(生命周期)..end");
    }

    /**
     * 视频水印
     */
    private void findVideoWarteMarkView() {
        fl_watermark_layout = findViewById(R.id.fl_watermark_layout);
    }

    /**
     * A disabled video watermark always hides the layout, whatever show asks for. Call this only
     * after findVideoWarteMarkView has set fl_watermark_layout.
     */
    private void showOrHideVideoWarteMarkView(boolean show) {
        boolean videoWaterMarkIsEnable = SRWatermarkUtil.getInstance().getVideoWaterMarkIsEnable();
        if (videoWaterMarkIsEnable) {
            fl_watermark_layout.setVisibility(show ? View.VISIBLE : View.GONE);
        } else {
            fl_watermark_layout.setVisibility(View.GONE);
        }
    }

    private FrameLayout fl_watermark_layout;

    private TextView casMeetTipTv;
    private LinearLayout casMeetTipLayout;

    private void findMobileCASView() {
        casMeetTipLayout = findViewById(R.id.cas_meet);
        casMeetTipTv = findViewById(R.id.galmevel_meet_cas_tv);
        if (PlatFormTypeUtil.isBox()) {
            // getDimension already returns pixels, so the size is applied as PX to avoid scaling
            // it a second time.
            casMeetTipTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen.galmevel_tv_sp_13));
        }
        ViewUtils.setVisibility(casMeetTipLayout, View.GONE);
    }


    private LinearLayout lineupLayout;
    private Button mMeetLineupCancel;//排队等待
    private TextView mMeetPrompt;//提示
    private ImageView meetLoadingImg;
    private RelativeLayout meetLoading;
    private RelativeLayout meetWaiting;//等待页面
    private TextView confNameTv;//会议名称
    private TextView confIdTv;//会议号
    private RelativeLayout portMeetWaiting;//等待页面
    private RelativeLayout landMeetWaiting;//等待页面
    private TextView landConfNameTv;//会议名称
    private TextView landConfIdTv;//会议号

    private void findTvWaitView() {
        meetWaiting = findViewById(R.id.meet_waiting);
        // The lookups are scoped to the wait container because the same ids appear in more than
        // one sub-layout.
        confNameTv = findViewById(R.id.meet_waiting).findViewById(R.id.confNameTv);
        confIdTv = findViewById(R.id.meet_waiting).findViewById(R.id.confIdTv);
        // On box the cancel button takes focus and routes its click to this activity's onClick.
        Button mCancelWait = findViewById(R.id.meet_waiting).findViewById(R.id.mCancelWait);
        mCancelWait.requestFocus();
        mCancelWait.setOnClickListener(this);
    }

    private void findMobileWaitView() {
        meetWaiting = findViewById(R.id.meet_waiting);
        portMeetWaiting = findViewById(R.id.wait_port_layout);
        landMeetWaiting = findViewById(R.id.wait_land_layout);
        // Must run after portMeetWaiting and landMeetWaiting are found, since it toggles them. The
        // GONE branch does not touch the text views assigned below.
        setCurrentWaitState(View.GONE);
        // The portrait and landscape layouts reuse the same ids, so each lookup goes through its
        // own parent.
        confNameTv = findViewById(R.id.wait_port_layout).findViewById(R.id.confNameTv);
        confIdTv = findViewById(R.id.wait_port_layout).findViewById(R.id.confIdTv);
        Button mCancelWait = findViewById(R.id.wait_port_layout).findViewById(R.id.mCancelWait);
        mCancelWait.requestFocus();
        mCancelWait.setOnClickListener(this);

        landConfNameTv = findViewById(R.id.wait_land_layout).findViewById(R.id.confNameTv);
        landConfIdTv = findViewById(R.id.wait_land_layout).findViewById(R.id.confIdTv);
        // Both cancel buttons share one listener, so onClick sees the same id from either
        // orientation.
        Button mCancelWait2 = findViewById(R.id.wait_land_layout).findViewById(R.id.mCancelWait);
        mCancelWait2.requestFocus();
        mCancelWait2.setOnClickListener(this);
    }

    private void findTvLineupView() {
        meetLoading = findViewById(R.id.meet_loading);
        meetLoadingImg = findViewById(R.id.meet_loading).findViewById(R.id.load_img);
        lineupLayout = findViewById(R.id.meet_loading).findViewById(R.id.lineup_layout);
        mMeetLineupCancel = findViewById(R.id.meet_loading).findViewById(R.id.btn_cancel);
        mMeetPrompt = findViewById(R.id.meet_loading).findViewById(R.id.dialog_prompt);
        mMeetLineupCancel.setOnClickListener(this);
        // An empty or null confId gives the generic loading text. Otherwise the confId is placed
        // between the two string resources.
        if (StringUtil.isEmptyOrNull(confId)) {
            mMeetPrompt.setText(getResources().getString(R.string.galmevel_meet_enter_loading));
        } else {
            mMeetPrompt.setText(getResources().getString(R.string.galmevel_now_enter) + confId + getResources().getString(R.string.galmevel_meet_room));
        }
    }

    private void findMobileLineupView() {
        meetLoading = findViewById(R.id.meet_loading);
        meetLoadingImg = findViewById(R.id.meet_loading).findViewById(R.id.load_img);
        lineupLayout = findViewById(R.id.meet_loading).findViewById(R.id.lineup_layout);
        mMeetLineupCancel = findViewById(R.id.meet_loading).findViewById(R.id.btn_cancel);
        mMeetPrompt = findViewById(R.id.meet_loading).findViewById(R.id.dialog_prompt);
        mMeetLineupCancel.setOnClickListener(this);
    }

    private void setWaitLayoutLandOrPort() {
        // Only one of the two wait layouts is visible at a time, chosen by the current
        // orientation.
        if (DisplayUtil.isLandScape(EnContext.get())) {
            ViewUtils.setVisibility(landMeetWaiting, View.VISIBLE);
            ViewUtils.setVisibility(portMeetWaiting, View.GONE);
        } else {
            ViewUtils.setVisibility(portMeetWaiting, View.VISIBLE);
            ViewUtils.setVisibility(landMeetWaiting, View.GONE);
        }
    }

    /**
     * Shows or hides the wait page. Hiding closes the waiting dialog. Showing clears the video
     * pages, fills in the room name and id, and resets the start time.
     */
    private void setCurrentWaitState(int state) {
        // Any exception is logged and swallowed, so the views can be left half-updated instead of
        // crashing.
        try {
            ViewUtils.setVisibility(meetWaiting, state);
            setWaitLayoutLandOrPort();
            if (state == View.GONE) {
                EndOrLeaveMeetingDialogUtil.getInstance().closeWaitingDialog(false);
            } else {
                // Showing the wait page empties the page list, so no video pages stay behind it.
                mScrollLayout.setPageLayoutList(null);
                RRoomInfo roomInfo = SRVideoPresenter.getInstance().getRoomInfo();
                log.E("获取当前会议信息： " + GsonUtil.gsonString(roomInfo));
                // With no room info, the name and id fields keep whatever text they already had.
                if (null != roomInfo) {
                    confNameTv.setText(roomInfo.getRoomName());
                    confIdTv.setText(getResources().getString(R.string.galmevel_current_confid) + roomInfo.getRoomId());
                    // The landscape text views exist only on the non-box path. On box they are
                    // null.
                    if (null != landConfNameTv) {
                        landConfNameTv.setText(roomInfo.getRoomName());
                    }
                    if (null != landConfIdTv) {
                        landConfIdTv.setText(getResources().getString(R.string.galmevel_current_confid) + roomInfo.getRoomId());
                    }
                }
                GalmeVelTimeSpUtil.getInstance().initStartTime();
            }
        } catch (Exception e) {
            log.E("横竖屏切换显示问题： " + e.getMessage());
            e.printStackTrace();
        }
    }

}
