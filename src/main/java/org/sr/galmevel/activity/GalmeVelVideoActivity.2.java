package org.sr.galmevel.activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import com.sr.galmevel.rtcvideo.util.layout.phone.HandlerMsg;
import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;
import java.util.Observer;
import org.sr.huijian.video.srlayout.business.ScreenManage;
import org.sr.huijian.video.srlayout.event.ChangeBindEvent;
import org.sr.huijian.video.srlayout.event.DragViewEvent;
import org.sr.huijian.video.srlayout.event.DriveChangeEvent;
import org.sr.huijian.video.srlayout.event.LabelEvent;
import org.sr.present.business.SRVideoPresenter;
import org.sr.present.business.main.MainPresenter;
import org.sr.present.callback.CallBack;
import org.sr.present.postman.wb.RtcWsUtil;
import org.sr.present.util.PageModeUtil;
import org.sr.present.util.PresentSpUtil;
import org.sr.present.util.ShareUtils;
import org.sr.present.view.BaseMvpActivity;
import org.sr.present.view.main.IMainPage;
import org.sr.galmevel.R;
import org.sr.galmevel.config.PaasUiConfigure;
import org.sr.galmevel.entry.SRConfProperty;
import org.sr.galmevel.listener.GalmeVelTouchEventListener;
import org.sr.galmevel.orientation.OrientationDetector;
import org.sr.galmevel.paasEvent.HuiJianSDKEvent;
import org.sr.galmevel.term.ParticipantListViewUtil;
import org.sr.galmevel.util.DialogUtil;
import org.sr.galmevel.util.ScreenOritationChange;
import org.sr.galmevel.util.ViewUtils;
import org.sr.galmevel.view.FootFrameLayout;
import org.sr.galmevel.view.HeadFrameLayout;
import org.sr.galmevel.view.VideoControlScene;
import org.sr.galmevel.view.dialog.ApplyCASDialogUtil;
import org.sr.galmevel.view.dialog.CameraPopupWindowUtil;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.dialog.MyLoadingDialog;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RChannelConfiguration;
import org.fenratia.huijian.hd.basemodule.listener.onHdmiScreenListener;
import org.fenratia.huijian.hd.basemodule.modules.srlayout.view.ScrollLayout;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.pub.PubLogUtil;
import org.fenratia.pub.PubShareConfigure;
import org.fenratia.pub.SharedPreferencesUtil;

/**
 * description：多布局组界面
 */
public class GalmeVelVideoActivity extends BaseMvpActivity<MainPresenter>
        implements IMainPage, View.OnClickListener, OrientationDetector.onOrientationChanged, Observer, onHdmiScreenListener {
    public static final String TAG = "GalmeVelVideoActivity" + "_多布局_会中";
    private static SRLog log;
    private HeadFrameLayout mHeadLayout;
    private VideoControlScene mControlVideoScene;
    private LinearLayout btnBackSpeaker;//返回主讲人
    private Handler mWorkHandler;
    private static MeetHandler mHandler;
    private FootFrameLayout mFootLayout;
    private ImageButton mBtnApplySpeak;
    private String confId = "";//会议id或者房间id
    private String confPwd = "";//会议密码
    private String nickName = "";//昵称
    private String channelId = "";
    private String token = "";//token
    private String companyID = "";//companyID
    private RelativeLayout meetWaiting;
    private RelativeLayout meetLoading;
    private LinearLayout lineupLayout;
    private OrientationDetector mOrientationDetector;
    private ScrollLayout mScrollLayout;
    private int joinType = 0;
    private int suid = 0;
    private SRConfProperty property = null;
    private boolean cameraOn = true;
    private boolean micOn = true;
    private boolean mLinkJoinOrInviteSameRoom = true;//相同的会议直接进入
    private String customWaterMark;
    private MyLoadingDialog loadingDialog;
    private boolean isJoinRoomSuccess;
    private GalmeVelTouchEventListener mGalmeVelTouchEventListener;
    private boolean dragSmallView;
    private boolean mIsInit;
    private boolean isCancelLineUp;
    private boolean isInitSpeak;

    @Override
    public int getLayoutId() {
        // Side effect: the shared meeting flag is set whenever the layout is requested. Box builds
        // then get the TV layout.
        PubShareConfigure.isMeetingActivity = true;
        if (PlatFormTypeUtil.isBox()) {
            return R.layout.galmevel_tv_activity_video_layout;
        } else {
            return R.layout.galmevel_activity_video;
        }
    }

    /**
     * 新的intent是链接接入或者邀请接入
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            int temType = intent.getIntExtra("join_type", 0);
            // join_type is read before initData, so an intent that is not a link or invite join
            // returns here without overwriting the current confId, password, token or other
            // fields.
            if (temType == 0){
                log.E("onNewIntent:不是链接入会..................");
                return;
            }
            RRoomInfo roomInfo = SRVideoPresenter.getInstance().getRoomInfo();
            String currentConfId = "";
            if (roomInfo != null) {
                currentConfId = roomInfo.getRoomId();
            }
            // From here on, the fields hold the new intent's values. This is true even on the
            // early returns below and for any non-zero type other than 13 or 14.
            RChannelConfiguration rChannelConfiguration = initData(intent);
            writeToFile("onNewIntent:  rChannelConfiguration: confId:  " + confId + "    confPwd:  " + "***" + "  nickName:  " + nickName
                    + "    channelId:  " + channelId + "   joinType: " + joinType + "   token:  " + "***"
                    + "  currentConfId:" + currentConfId + "    property: " + GsonUtil.gsonString(property)
                    + "   rChannelConfiguration:" + GsonUtil.gsonString(rChannelConfiguration));
            // 13: 链接入会, 14: 邀请入会
            if (joinType == 13 || joinType == 14) {
                writeToFile("onNewIntent:   链接入会");
                // With either id empty the two rooms cannot be compared, so nothing is shown and
                // the room is not left.
                if (TextUtils.isEmpty(confId) || TextUtils.isEmpty(currentConfId)) {
                    return;
                }
                if (confId.equals(currentConfId)) {
                    writeToFile("onNewIntent:链接入会..................相同的会议.....不操作");
                    showCommonToast(getResources().getString(R.string.galmevel_you_are_in_meeting));
                    mLinkJoinOrInviteSameRoom = true;
                } else {//不是相同的会议
                    writeToFile("onNewIntent:链接入会..................不同的会议.....");
                    if (joinType == 13) {//链接
                        joinURLRoomDialog();
                    } else if (joinType == 14) {

                        leaveRoomBySelfInInviteOrLink();
                    }
                }
            }
        }
    }

    private RChannelConfiguration initData(Intent intent) {
        if (intent != null) {
            confId = intent.getStringExtra("confid");
            confPwd = intent.getStringExtra("conf_pwd");
            nickName = intent.getStringExtra("nickName");
            channelId = intent.getStringExtra("channel_id");
            companyID = intent.getStringExtra("companyID");
            joinType = intent.getIntExtra("join_type", 0);
            token = intent.getStringExtra("token");
            property = (SRConfProperty) intent.getSerializableExtra("SRConfProperty");
            customWaterMark = intent.getStringExtra("CONF_WATER_MARK");
            String strSuid = intent.getStringExtra("suid");
            // Stored under "connect_audio". When it is true, onChangeMicState opens the
            // connect-audio dialog instead of toggling the mic.
            boolean audioClose = intent.getBooleanExtra("audioClose", false);
            SharedPreferencesUtil.setParam(EnContext.get(), "sharedPreferences", "connect_audio", audioClose);
            if (!StringUtil.isEmptyOrNull(strSuid)) {
                // A non-numeric suid throws NumberFormatException. When suid is absent the
                // previous value is kept, which is 0 on first use.
                suid = Integer.parseInt(strSuid);
            }
        }

        // Only confId is normalised. getStringExtra returns null for a missing extra, so the other
        // strings, companyID included, can stay null.
        if (confId == null) {
            confId = "";
        }
        log.E("confId: " + confId + " suid: " + suid);
        // Without a property, cameraOn and micOn keep their previous values, which are true on
        // first use.
        if (property != null) {
            cameraOn = property.isCameraOn();
            micOn = property.isMicOn();
        }
        RChannelConfiguration rChannelConfiguration = new RChannelConfiguration();
        // Mute is the inverse of micOn: micOn false gives setMute(true).
        rChannelConfiguration.setMute(!micOn);
        rChannelConfiguration.setCameraOn(cameraOn);
        rChannelConfiguration.setAudioRoom(false);
        if (!StringUtil.isEmptyOrNull(confPwd)) {
            rChannelConfiguration.setRoomPwd(confPwd);
        } else {
            rChannelConfiguration.setRoomPwd("");
        }
        if (!StringUtil.isEmptyOrNull(nickName)) {
            rChannelConfiguration.setUserName(nickName);
        }

        rChannelConfiguration.setCompanyid(companyID);
        rChannelConfiguration.setUserId(suid);

        log.E("joinMeeting::configuration(nickName)   nickName:  " + nickName + "  cameraOn:" + cameraOn + "  suid:" + suid);
        return rChannelConfiguration;
    }

    @Override
    public int setStatusColor() {
        return ContextCompat.getColor(this, R.color.galmevel_video_color_21252D);
    }

    @Override
    public void initData() {
        // The static layout flag and the per-join flags are reset on every initData, since static
        // state outlives earlier instances of this screen.
        BaseAppConfigure.LayoutMode.isShowNoSmallView = false;
        mIsInit = true;
        isInitSpeak = true;
        isCancelLineUp = false;
        writeToFile("initData:......refresh()...");
        RtcWsUtil.getInstance().onCreateWebSocket(this, new CallBack<String>() {
            @Override
            public void getResult(String o) {
                if (o != null) {
                    log.E("测试平台连接结果： " + o);
                }
            }
        });
        registerObserver();
        checkPermission();
        if (PlatFormTypeUtil.isBox()) {
            ScreenManage.getInstance().onHdmiScreen(this, this);
        }
        if (PlatFormTypeUtil.isBox()) {
            // Box builds post this message before the intent is parsed.
            mHandler.sendEmptyMessage(20230204);
        }
        // This must run before the message is built, because it fills the confId that is sent with
        // the configuration.
        RChannelConfiguration rChannelConfiguration = initData(getIntent());
        HuiJianSDKEvent.getInstance().onRoomState(0);
        log.E("Thread::::" + mHandler.getLooper().getThread().getName() + "   " + mHandler.getLooper().getThread().getId());
        HandlerMsg handlerMsg = new HandlerMsg();
        handlerMsg.setObject1(confId);
        // Object1 is the room id and object2 the channel configuration. Both are taken at send
        // time, so later field changes from onNewIntent do not alter them.
        handlerMsg.setObject2(rChannelConfiguration);
        // 交给工作线程入会
        Message message = new Message();
        message.what = 20230202;
        message.obj = handlerMsg;
        mWorkHandler.sendMessage(message);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            // This runs before every check below, so double-tap and move detection also see events
            // that are later consumed.
            if (mGalmeVelTouchEventListener != null) {
                mGalmeVelTouchEventListener.dispatchTouchEvent(ev);
            }
            // While the loading, line-up, waiting or reconnect screen is up, touches pass through
            // normally so that screen's own controls stay usable.
            if (ViewUtils.isVisibility(meetLoading)
                    || ViewUtils.isVisibility(lineupLayout)
                    || PaasUiConfigure.isReconnectRoomDialog
                    || ViewUtils.isVisibility(meetWaiting)
            ) {
                log.E("展示loading");
                return super.dispatchTouchEvent(ev);
            }
            //未入会成功，不允许滑动
            if (!isJoinRoomSuccess) {
                log.E("未入会成功,不允许滑动");
                return true;
            }
            return super.dispatchTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The four event singletons hold a reference to this activity until unRegisterObserver removes
     * it, so both lists must name the same events.
     */
    private void registerObserver() {
        LabelEvent.getInstance().addObserver(this);
        DriveChangeEvent.getInstance().addObserver(this);
        ChangeBindEvent.getInstance().addObserver(this);
        DragViewEvent.getInstance().addObserver(this);
    }

    private void unRegisterObserver() {
        LabelEvent.getInstance().deleteObserver(this);
        DriveChangeEvent.getInstance().deleteObserver(this);
        ChangeBindEvent.getInstance().deleteObserver(this);
        DragViewEvent.getInstance().deleteObserver(this);
    }


    /**
     * 显示/隐藏共享加载圈
     */
    private void showLoadingDialog(boolean isShow) {
        try {
            // Any open dialog is closed before a new one is made, so at most one is referenced.
            // When nobody else is sharing, a show request does nothing.
            if (!isShow) {
                DialogUtil.closeDialog(loadingDialog);
            } else {
                //通道中有人共享,显示loading
                if (ShareUtils.isOtherShare()) {
                    DialogUtil.closeDialog(loadingDialog);
                    String content = getResources().getString(R.string.galmevel_wait_for_share_term_is_agree);
                    int drawableId = R.drawable.galmevel_chat_chang_type_anim;
                    loadingDialog = new MyLoadingDialog(GalmeVelVideoActivity.this,
                            R.style.galmevel_custom_dialog, R.layout.galmevel_load_dialog,
                            content, "dialog_prompt", "dialog_load_img", true, drawableId);
                    loadingDialog.show();

                }
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            writeToFile("showLoadingDialog: " + e.getMessage());
        }
    }

    private void initOrientationListener() {
        try {
            //非盒子的平板不监听屏幕旋转
            if (!PlatFormTypeUtil.isBox() && CommonUtils.isPad()) {
                return;
            }
            if (mOrientationDetector == null) {
                mOrientationDetector = new OrientationDetector(getApplicationContext());
            }
            mOrientationDetector.addOnOrientationChanged(this);
            if (mOrientationDetector.canDetectOrientation()) {
                mOrientationDetector.enable();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    private void destroyOrientationListener() {
        //非盒子的平板不监听屏幕旋转
        if (!PlatFormTypeUtil.isBox() && CommonUtils.isPad()) {
            return;
        }
        if (mOrientationDetector == null) {
            return;
        }
        if (mOrientationDetector.canDetectOrientation()) {
            mOrientationDetector.disable();
        }
        mOrientationDetector.removeOnOrientationChanged();
        // The detector is cleared so the next initOrientationListener builds a fresh one.
        mOrientationDetector = null;
    }

    @Override
    public void onScreenChange(int rot, int orientation) {
        // TV 不做处理
        if (PlatFormTypeUtil.isBox()) {
            return;
        }
        ScreenOritationChange.change(this, rot, orientation);
    }


    private static void writeToFile(String msg) {
        PubLogUtil.writeToFile(TAG, msg);
    }


    @Override
    public void initListener() {
        initOrientationListener();
        // btnBackSpeaker is used without a null check, unlike mBtnApplySpeak, so both layouts must
        // supply it.
        btnBackSpeaker.setOnClickListener(this);
        if (mBtnApplySpeak != null) {
            mBtnApplySpeak.setOnClickListener(this);
        }
        if (PlatFormTypeUtil.isMobile()) {
            mScrollLayout.setOnScreenChangeListener(new ScrollLayout.OnScreenChangeListener() {
                @Override
                public void onScreenChange(int currentIndex) {
                    // 10086: 横向滑动, 10000: 纵向滑动
                    if (BaseAppConfigure.CurrentGlideDirection == 10086) {
                        // Horizontal paging hides the button on pages 0 to 3 and shows it from
                        // index 4. Vertical paging hides it only on page 0.
                        ViewUtils.setVisibility(btnBackSpeaker, currentIndex < 4 ? View.GONE : View.VISIBLE);
                    } else if (BaseAppConfigure.CurrentGlideDirection == 10000){
                        ViewUtils.setVisibility(btnBackSpeaker, currentIndex < 1 ? View.GONE : View.VISIBLE);
                    }
                }

                @Override
                public void onMoveScreen() {


                }

                @Override
                public void onDefaultScreen() {

                }
            });
        }

        mGalmeVelTouchEventListener = new GalmeVelTouchEventListener(new GalmeVelTouchEventListener.OnDoubleClickListener() {
            @Override
            public void onDoubleClick(MotionEvent ev) {
                // Double taps are ignored in share and driver modes, while single taps always
                // toggle the controls.
                if (!PageModeUtil.isShareMode() && !PageModeUtil.isDriverMode()) {
                    setMobileControlVisibility(ev);
                }
            }

            @Override
            public void onSingleClick(MotionEvent ev) {
                setMobileControlVisibility(ev);
            }

            @Override
            public void onMoveClick(MotionEvent ev) {
                // Moves made while dragging the small view do not send this message.
                if (!dragSmallView) {
                    mHandler.sendEmptyMessage(22032916);
                }
            }
        });


        mControlVideoScene.setControlItemClick(new VideoControlScene.ControlItemClick() {

            @Override
            public void changeSpeaker() {
                isOpenChangeSpeakerDeviceDialog();
            }

            @Override
            public void changeVideo() {
                log.E("ControlVideoScene  changeVideo");
                if (PlatFormTypeUtil.isBox()) {
                    CameraPopupWindowUtil.getInstance().openCameraPopupWindow(GalmeVelVideoActivity.this, mFootLayout, mHeadLayout, mControlVideoScene);
                } else {
                    SRVideoPresenter.getInstance().changeVideo();
                }
            }

            @Override
            public void clickLeave() {
                log.E("ControlVideoScene  clickLive");
                mHandler.sendEmptyMessage(22032919);
            }

            @Override
            public void changeMicState() {
                onChangeMicState();
            }

            @Override
            public void changeVideoState() {
                // The live state is read from the presenter. This local shadows the cameraOn
                // field, which is not updated here.
                boolean cameraOn = SRVideoPresenter.getInstance().getVideoState().isCameraOn();
                SRVideoPresenter.getInstance().changeVideoState(GalmeVelVideoActivity.this, !cameraOn);

            }

            @Override
            public void changeShareState(boolean share) {
                log.E("ControlVideoScene  changeShareState   share:  " + share);
                // share true means sharing is on, so the click stops it. Otherwise roll call and
                // the allow-share rule are checked before the picker opens.
                if (!share) {
                    if (SRVideoPresenter.getInstance().isRollCall()) {
                        log.E("rollCall......如果是点名中，不可以共享");
                        showCommonToast(getResources().getString(R.string.galmevel_roll_calling_please_waiting));
                        return;
                    }
                    if (ShareUtils.isAllowShare()) {
                        // Menus are hidden before the share popup is shown.
                        HideOrShowMenuLayout("changeShareState", false, mFootLayout, mHeadLayout);
                        sharePopupWindow();
                    } else {
                        showCommonToast(getResources().getString(R.string.galmevel_forbid_par_share));
                    }
                } else {
                    log.E("停止共享。。。。。");
                    stopShare(true);
                }
            }

            @Override
            public void openTermList() {
                log.E("打开参会人页面  openTermList");
                ParticipantListViewUtil.getInstance().showParticipantListDialog(GalmeVelVideoActivity.this,
                        SRVideoPresenter.getInstance().isChairmanHost());
                if (CommonUtils.isPad()) {
                    // On pads, opening the participant list also sends this message.
                    mHandler.sendEmptyMessage(22032916);
                }
            }

            @Override
            public void clickMore() {
                log.E("ControlVideoScene  clickMore");
                // The red mark is cleared before the dialog opens, so it shows only until the
                // first tap.
                if (SRVideoPresenter.getInstance().isMoreRedIcon()) {
                    SRVideoPresenter.getInstance().setMoreRedIcon(false);
                    if (mControlVideoScene != null) {
                        mControlVideoScene.updateBtnMoreIcon(false);
                    }
                }
                openMoreSetupDialog();
            }

            @Override
            public void changeMode() {
                log.E("ControlVideoScene  changeMode");
                showSelectLayout();
            }

            @Override
            public void applyGuest() {
                log.E("ControlVideoScene  applyGuest");
                boolean presidiumState = PresentSpUtil.getInstance().getForPresidiumState();

                ApplyCASDialogUtil.getInstance().showApplyGuestDialog(GalmeVelVideoActivity.this, presidiumState, false, new CallBack<String>() {
                    @Override
                    public void getResult(String obj) {
                        // An empty result leaves the button unchanged. Any text other than "true",
                        // in any case, parses as false.
                        if (!TextUtils.isEmpty(obj)) {
                            if (mControlVideoScene != null) {
                                mControlVideoScene.updateCASBtnState(Boolean.parseBoolean(obj));
                            }
                        }
                    }
                });
            }
        });
    }


    private void onChangeMicState() {
        boolean aBoolean = (Boolean) SharedPreferencesUtil.getParam(EnContext.get(), "sharedPreferences", "connect_audio", false);
        if (aBoolean) {
            openConnectAudioDialog();
        } else {
            // This is read before the toggle, so the tip reflects the state being left.
            boolean micState = SRVideoPresenter.getInstance().getMicState();
            writeToFile("SRVideoPresenter.getInstance().getMicState() " + micState);
            boolean changeMicState = SRVideoPresenter.getInstance().changeMicState();
            writeToFile("SRVideoPresenter.getInstance().getMicState() " + "success:" + changeMicState);
            // The button and tip are updated only when the change succeeds.
            if (changeMicState) {
                if (mControlVideoScene != null) {
                    writeToFile("成功...SRVideoPresenter.getInstance().getMicState() " + SRVideoPresenter.getInstance().getMicState());
                    mControlVideoScene.updateImgMuteStatus();
                    mControlVideoScene.showMicChangeTips(micState);
                }
            }
        }
    }


}
