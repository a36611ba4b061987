/*
 * Runs a video meeting from start to leave. initData turns the launch intent into an
 * RChannelConfiguration and queues it on a background WorkHandler, which starts or joins the room.
 * After that, SRVideoPresenter reports progress through the IMainPage callbacks, and most UI work
 * is sent as message codes to the static MeetHandler on the main looper. State is shared through
 * singletons such as SRVideoPresenter, ShareUtils, PageModeUtil, InMeetingUtil and
 * VideoControlScene, so a branch here often reads state that another class changed. initData needs
 * mHandler and mWorkHandler, which initView creates, so initView has to run first. onDestroy tears
 * down both handlers and may then start a deferred link or invite join.
 */
package org.sr.galmevel.activity;

import android.Manifest;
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
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import androidx.core.content.ContextCompat;
import com.sr.galmevel.rtcvideo.util.layout.phone.HandlerMsg;
import com.fenratia.galmevel.base.util.CommonUtils;
import org.sr.huijian.video.srlayout.business.ScreenManage;
import org.sr.huijian.video.srlayout.event.ChangeBindEvent;
import org.sr.huijian.video.srlayout.event.DragViewEvent;
import org.sr.huijian.video.srlayout.event.DriveChangeEvent;
import org.sr.huijian.video.srlayout.event.LabelEvent;
import org.sr.present.callback.CallBack;
import org.sr.present.postman.wb.RtcWsUtil;
import org.sr.present.util.PageModeUtil;
import org.sr.present.util.PresentSpUtil;
import org.sr.present.util.ShareUtils;
import org.sr.galmevel.config.PaasUiConfigure;
import org.sr.galmevel.paasEvent.HuiJianSDKEvent;
import org.sr.galmevel.paasEvent.PaasSdkConfigure;
import org.sr.galmevel.term.ParticipantListViewUtil;
import org.sr.galmevel.util.DialogUtil;
import org.sr.galmevel.util.ScreenOritationChange;
import org.sr.galmevel.view.dialog.ApplyCASDialogUtil;
import org.sr.galmevel.view.dialog.CameraPopupWindowUtil;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RChannelConfiguration;
import org.fenratia.pub.PubShareConfigure;
import org.fenratia.pub.SharedPreferencesUtil;
import android.text.InputFilter;
import org.sr.huijian.video.srlayout.view.floatview.FloatingView;
import org.sr.present.configure.SRPresenterConfigure;
import org.sr.present.util.RequestPermissionsUtil;
import org.sr.galmevel.util.ChatSetUtil;
import org.sr.galmevel.util.InMeetingUtil;
import org.sr.galmevel.util.LiveSetUtil;
import org.sr.galmevel.util.ShareScreenUtil;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.util.AnimationUtil;
import org.fenratia.huijian.hd.basemodule.util.InputLengthFilterUtil;
import org.fenratia.huijian.hd.basemodule.util.ScreenUtils;
import org.fenratia.huijian.hd.basemodule.util.language.MultiLanguageUtil;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;
import org.sr.present.business.audio.AudioSubPresenter;
import org.sr.galmevel.listener.onTimeListener;
import org.sr.galmevel.util.ScreenShareUtils;
import org.sr.galmevel.view.dialog.ReconnectRoomDialog;
import org.fenratia.huijian.hd.basemodule.permission.PermissionTool;
import org.fenratia.huijian.hd.basemodule.plug.VideoPlugManage;
import org.fenratia.huijian.hd.basemodule.util.ScreenUtil;
import android.content.DialogInterface;
import android.view.ViewGroup;
import java.util.List;
import org.sr.galmevel.util.InviteUtil;
import org.sr.galmevel.util.SRCommonUtil;
import org.sr.galmevel.view.dialog.UvcPtzPopWindowUtil;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RVideoInfo;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.util.ServerSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srrtcvideo.contant.Constant;
import android.content.res.Configuration;
import com.sr.hj.rtc.api.model.room.SRLayoutInfo;
import com.sr.galmevel.rtcvideo.business.util.rom.FloatWindowManager;
import com.sr.galmevel.rtcvideo.server.RtcConfServer;
import com.sr.galmevel.rtcvideo.util.layout.BindLayoutUtil2;
import org.sr.huijian.video.srlayout.business.SRLayoutManager;
import org.sr.galmevel.util.MeetAgainEnterSp;
import org.sr.galmevel.util.PaasVideoUtil;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.CameraChangeBean;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayoutScreenData;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayouts;
import org.fenratia.huijian.hd.basemodule.log.LogControlUtil;
import org.fenratia.huijian.hd.basemodule.util.SystemUtils;
import org.fenratia.huijian.hd.basemodule.util.rom.MiuiUtils;
import org.fenratia.huijian.hd.basemodule.util.rom.RomUtils;
import org.fenratia.huijian.hd.basemodule.util.thread.ISingleThreadExecutor;
import com.sr.hj.rtc.api.contant.SR_CFG_SELECT_VIDEO_STREAM;
import com.sr.hj.rtc.api.contant.SR_VIDEO_RAW_FORMAT_TYPE;
import com.sr.hj.rtc.api.model.room.TermInfo;
import com.sr.galmevel.rtcvideo.business.util.SRUtil;
import com.sr.galmevel.rtcvideo.engine.api.RtcEngine;
import org.fenratia.huijian.business.util.MeetHistoryUtil;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RAudientInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomDetailInfo;
import org.fenratia.huijian.hd.basemodule.render.decoder.VideoFramesUtil;
import org.fenratia.huijian.hd.basemodule.util.SPUtilForTv;
import org.sr.present.configure.ShareConfigChange;
import org.sr.galmevel.listener.OnClickShareApplyListener;
import org.sr.galmevel.util.RequestShareUtil;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.CasMemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RAnnotationInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RNetWorkQuality;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RScreenConfig;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RScreenShotStats;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectOptionsExtender;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RTermVideoOptionsExtender;
import android.graphics.Color;
import com.sr.hj.rtc.api.model.room.SRCameraDevice;
import org.sr.present.configure.ChatConfigure;
import org.sr.galmevel.entry.CameraControlEntry;
import org.sr.galmevel.util.RemoteCameraControlUtil;
import org.fenratia.huijian.hd.basemodule.entry.rtcvideo.SendChatMessage;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RAudioRecvStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RAudioSendStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RQosKbpsStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RScreenRecvStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RScreenSendStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RVideoRecvStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RVideoSendStats;
import org.sr.present.configure.ShareConfigure;
import org.sr.galmevel.listener.GetSRAvtivityListener;
import org.sr.galmevel.util.CameraInfoUtil;
import org.sr.galmevel.util.CameraUtil;
import org.sr.galmevel.util.ResourceUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.fenratia.huijian.hd.basemodule.entry.capture.CamerasEntry;
import org.fenratia.huijian.hd.basemodule.event.MessageEvent;
import org.fenratia.huijian.hd.basemodule.listener.onNotificationListener;
import org.fenratia.huijian.hd.basemodule.util.notifi.NotificationBean;
import org.sr.huijian.video.srlayout.util.SRVideoPubUntil;
import org.sr.present.configure.SRRoomStatus;
import org.sr.galmevel.util.ToastCommom;
import com.sr.hj.rtc.api.model.room.SRRollCallTerInfo;
import java.util.Collections;
import org.sr.present.configure.SRPresenterConst;
import org.sr.galmevel.util.LeaveMsgUtil;
import org.sr.galmevel.util.TextUtil;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRollCallInfo;
import java.util.Observable;
import org.sr.galmevel.util.ListUtil;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserVideoInfo;
import android.view.KeyEvent;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.UrlConfInfo;
import org.fenratia.huijian.hd.basemodule.util.ModuleUtil;
import android.content.Context;
import com.yanzhenjie.permission.AndPermission;
import com.fenratia.galmevel.base.NetBean;
import com.fenratia.galmevel.base.util.receiver.NetUtils;
import java.lang.ref.WeakReference;
import org.sr.huijian.video.srlayout.util.LayoutXmlUtil;
import org.fenratia.huijian.hd.basemodule.callback.OnLayoutCallBack;
import org.fenratia.pub.PubShareUtil;
import com.sr.hj.rtc.sdk.RTCRoomControlNative;
import java.security.SecureRandom;
import org.sr.huijian.video.srlayout.util.SPUtil;
import org.sr.galmevel.util.FileWriteUtil;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.WaterMarkEntry;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectStreamOptionVideo;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.util.LoginSpUtil;

/**
 * In-meeting video screen. Which views initView looks up depends on the platform, so several view
 * fields stay null on mobile or on box.
 * <p>
 * description：多布局组界面
 * <p>
 * In-meeting video screen. It builds the "more" popup, the stream-statistics views and the menu
 * visibility, and branches on platform: box, pad or mobile.
 * <p>
 * In-meeting activity. It handles share requests and share config changes, labels, CAS audience
 * layouts, roll call, camera failure and network quality callbacks.
 * <p>
 * Meeting screen. It turns room callbacks (network quality, stream statistics, chat, subtitles,
 * camera hot-plug) into changes to the head and foot status icons, the stream-info popups and the
 * scrolling subtitle. Box builds draw these through mControlVideoScene and other builds through
 * the individual ImageButtons.
 * <p>
 * In-meeting screen. It takes the presenter's meeting callbacks through IMainPage and also listens
 * for clicks, orientation changes, Observer updates and HDMI screen events.
 * <p>
 * In-meeting video screen. Layout, watermark, network and room-start work is driven by messages to
 * MeetHandler and WorkHandler.
 */
public class GalmeVelVideoActivity extends BaseMvpActivity<MainPresenter> implements IMainPage, View.OnClickListener, OrientationDetector.onOrientationChanged, Observer, onHdmiScreenListener {
    /**
     * Tag shared by the SRLog instance and the static writeToFile helper, so console and file logs
     * for this screen can be filtered by the same string.
     */
    public static final String TAG = "GalmeVelVideoActivity" + "_多布局_会中";
    private static SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);
    private static boolean hasShowRequestDialog = false;
    /**
     * Message codes for the two handlers. MeetHandler and WorkHandler each switch on msg.what in
     * one statement, so a new code only has to differ from the other codes sent to the same
     * handler.
     */
    private static final int WRITE_LOG = 20230205;
    private static final int HIDE_MENU = 22032916;
    private static final int HIDE_LEFT_MENU = 22032917;
    private static final int SHOW_LEFT_MENU = 22032918;
    private static final int END_OR_LEAVE = 22032919;
    /**
     * Type ids passed to showStatusMsg. Each one picks the toast text for a live, record or lock
     * status change reported by onRoomStatusUpdate.
     */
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
    /**
     * Codes handled by WorkHandler on mWorkThread rather than by MeetHandler. JOIN_MEETING carries
     * a HandlerMsg and UPDATE_NETWORK_STATUS carries an RNetWorkQuality in obj.
     */
    private static final int WorkHandler_JOIN_MEETING = 20230202;
    private static final int WorkHandler_UPDATE_NETWORK_STATUS = 20230203;

    /**
     * Delay for the UIHandler_UPDATE_WATER_MARE message. The handler re-arms it before doing
     * anything else, so the date check repeats until onDestroy clears the handler queue.
     */
    public static final int UPDATE_WATER_MARK_TIME = 1000 * 60;//固定60秒
    private static final int UIHandler_defaultValue = 221100;
    private static final int UIHandler_UPDATE_LAYOUT = 221104;
    /**
     * Carries an SRBindLayoutSelect in obj. selectByScreenStreamList sends it, and the watermark
     * refresh sends it again with a rebuilt selection when the day changes.
     */
    private static final int UPDATE_SELECT_STREAM_BIND = 221103;
    private static final int UIHandler_UPDATE_NETWORK_STATUS = 221105;
    private static final int UIHandler_UPDATE_CAS_VIEW = 221106;
    private static final int UIHandler_UPDATE_WATER_MARE = 221107;
    private static final int UIHandler_SHOW_JOIN_LOADING = 221101;
    private static final int UIHandler_SHOW_VIDEO_WATER_MARK = 221108;

    /**
     * Filled from the intent by initData, where a null extra becomes an empty string. onNewIntent
     * compares it with the current room id, and onDestroy uses it for a deferred join.
     */
    private String confId = "";//会议id或者房间id
    private String confPwd = "";//会议密码
    private String nickName = "";//昵称
    private String channelId = "";
    private String token = "";//token
    private String companyID = "";//companyID
    /**
     * Intent extra join_type. onNewIntent ignores 0 and acts only on 13 (link) and 14 (invite);
     * other values pass the first check but trigger nothing.
     */
    private int joinType = 0;
    /**
     * Parsed from the string extra suid. An empty or missing extra keeps the previous value, and a
     * non-numeric one makes Integer.parseInt throw inside initData.
     */
    private int suid = 0;
    private MemberInfo mBindMemberInfo;
    private SRConfProperty property = null;
    /**
     * Camera and mic defaults for the join. They are replaced from property when the intent
     * carries one, and onDestroy passes them on to a deferred PaasVideoUtil.joinMeet.
     */
    private boolean cameraOn = true;
    private boolean micOn = true;// 麦克风开关状态
    private String currentUserName;
    private MemberInfo mMemberInfo = null;
    /**
     * Set to false only by leaveRoomBySelfInInviteOrLink. While false, onDestroy joins the newly
     * read confId after this meeting is torn down, then sets it back to true.
     */
    private boolean mLinkJoinOrInviteSameRoom = true;//相同的会议直接进入
    // 是否初始化
    private boolean isInitSpeak = true;

    private RRoomInfo roomInfo1 = null;
    /**
     * Cached count of raised hands. It is reset to 0 on join and refreshed by
     * setApplySpeakVisiable and onMasterUpdate; the box branch of onNetworkStatusConfirm1 reads it
     * to show the hand icon.
     */
    private int handsCount = 0;
    private RTerSubtitleBean mRTerSubtitleBean;// 当前字幕信息
    /**
     * Marks that the local user chose to leave or end. onLiveOrEndMeet then skips its leave toast
     * and resets the flag, so only a leave the user did not start shows the server message.
     */
    private boolean isSelfEndOrLeave = false;
    /**
     * Stays false until onRoomJoinConfirm. Until then dispatchTouchEvent consumes every touch,
     * unless a loading, queue, reconnect or waiting view is on screen.
     */
    private boolean isJoinRoomSuccess;
    /**
     * Reused for each frame when BaseAppConfigure.isWriteH264 is on, rather than allocated per
     * frame. The same object travels in each WRITE_LOG message.
     */
    private RenderEntry mRenderEntry;

    private boolean mIsInit = true;

    /**
     * Created in onStartShare for an own screen share and set to null by destroyScreenLabel. Every
     * use checks for null because no screen share may be running.
     */
    private ShareScreenLabelManager mShareScreenLabelManager;
    private boolean isVisibleShotScreen = false;//触花屏首页
    private boolean isVisibleShotHeadScreen = false;//触花屏首页顶部
    /**
     * startShot saves whether each status icon was showing, and stopShot restores from these
     * fields. A button that is null on this platform is saved as not showing.
     */
    private boolean isVisibleLockConfIcon = false;
    private boolean isVisibleRecordMeetIcon = false;
    private boolean isVisibleLiveMeetIcon = false;
    private boolean isVisibleNetWorkIcon = false;
    private boolean isVisibleApplySpeakIcon = false;
    /**
     * Built on the first showSelectLayout call and reused after that. closeAllDialog and roll-call
     * start close it but keep the instance.
     */
    private TVSelectLayoutPopDialog selectLayoutPopDialog = null;
    private ChangeSpeakerDeviceDialog deviceDialog;// 扬声器弹出对话框
    /**
     * Intent extra CONF_WATER_MARK. UPDATE_SELECT_STREAM_BIND passes it as the share watermark
     * text, and an empty or null value becomes an empty string there.
     */
    private String customWaterMark;//共享水印

    /**
     * Created on first use by isAgreeShare, which resets its av type, shared audio and pause flag
     * on every call.
     */
    private SRConfigureDualVideo dualVideo;
    /**
     * Never created on pads that are not boxes. destroyOrientationListener disables it, removes
     * the callback and sets the field to null, so a later initOrientationListener builds a new
     * one.
     */
    private OrientationDetector mOrientationDetector;
    /**
     * Created once per activity instance. A HandlerThread can only be started once, which is why
     * initView checks isAlive before starting it.
     * <p>
     * Created with the activity but not started until startWorkThread().
     */
    private HandlerThread mWorkThread = new HandlerThread(GalmeVelVideoActivity.class.getName() + " work thread");
    /**
     * Null until startWorkThread runs. onDestroy clears its queue, quits the thread and sets it
     * back to null.
     */
    private Handler mWorkHandler;
    /**
     * Static, so it outlives this instance. Each initView replaces it with a handler bound to the
     * newest activity.
     * <p>
     * Static, so one handler is shared by every instance of this activity.
     */
    //activity通信hanlder
    private static MeetHandler mHandler;
    /**
     * Main-screen layout from the last UIHandler_UPDATE_LAYOUT message or from a close-camera
     * layout callback. Page keys, the change_screen_page event and the small-window toggle read
     * its page numbers and layout mode.
     */
    private RLayout mainLayout = null;
    /**
     * Auxiliary-screen layout, stored next to mainLayout by UIHandler_UPDATE_LAYOUT.
     */
    private RLayout auxiliaryLayout = null;
    private boolean isAudience;// 是否旁听

    /**
     * Time of the last page change accepted on builds that are not mobile. newChangeScreenPage
     * ignores any change that comes within 800 ms of it and snaps the scroll back instead.
     */
    private long onKeyDownTime_forPage = 0;
    private final long onKeyDownSpace_forPage = 800;

    private PadCommonAudioSetDialog audioSetDialog;
    private LinearLayout btnBackSpeaker;//返回主讲人
    private ConfirmDialog cameraFailDialog;//打开本地相机失败的提示框
    private ConnectAudioDialog connectAudioDialog;//小窗时连接音频时
    /**
     * Countdown for the share time limit. startTimer replaces it, and stopTimer stops it and sets
     * it to null.
     */
    private DownTimeUtils downTimeUtils;
    /**
     * Fetched on first use by checkLinkMeeting from ModuleUtil and kept for later checks.
     */
    private ISRLoginBusinessService isrLoginBusinessService;
    private JoinUrlConfirmDialog joinUrlConfirmDialog;
    private MyLoadingDialog loadingDialog;
    private AudioDialogWholeForMeeting mAudioDialog;//显示音频信息
    private ImageButton mBtnApplySpeak;//申请发言
    //网络会议
    private ImageButton mBtnMeetNetwork; //网络标识icon
    //直播会议
    private ImageButton mBtnMeetOnlive; // 直播
    //录制会议
    private ImageButton mBtnMeetRecord; // 云录制
    //布局
    //解锁
    private ImageButton mBtnUnLockConf; // 锁定会议
    private VideoControlScene mControlVideoScene;
    /**
     * Bar heights copied from VideoControlScene each time addControlView runs (this and mHeadH).
     */
    private int mFootH;
    //底部布局
    private FootFrameLayout mFootLayout; //底部功能键布局
    private int mHeadH;
    //头部布局
    private HeadFrameLayout mHeadLayout; // 顶部标题层布局
    private ImageView mImgFloatView;//小窗状分享状态
    private PageControlView mPageControl;
    private PullToRefreshLayout mRefreshView;
    private RelativeLayout mRootViewGroup;
    /**
     * Last stream selection received. A local rename or a day change in the watermark date sends
     * it back through UPDATE_SELECT_STREAM_BIND, so the watermark shows current data.
     */
    private SRBindLayoutSelect mSRBindLayoutSelect;
    /**
     * Screen size in pixels, refreshed by updateOnConfigurationChanged, by its delayed runnable
     * and by onLoadingDisplay (this and mScreenW).
     */
    private int mScreenH;
    private int mScreenW;
    private ScrollLayout mScrollLayout; // 视频滚动布局
    private LinearLayout mGalmevelShareTimeLayout; // 共享时间
    private TextView mGalmevelToastShare;
    private TextView mGalmevelToastShareTime;
    /**
     * Together with msgPosition, this decides whether btnBackSpeaker moves below a top subtitle in
     * resetMainTagViewPosition.
     */
    private boolean mSubtitleStart;// 字幕是否启动
    //左侧会议状态信息布局
    private LinearLayout meetStateLayout; //视频会议状态页面
    //更多设置，设置按钮对话框
    //高级设置
    private MoreSetupPopupWindow moreSetupDialog; //显示更多的弹框。
    private OtherSharingDialog otherSharingDialog;//共享一体机
    private RecordMeetingDialog recordMeetingDialog;
    private ShareMeetingPopupWindow shareDialog;
    /**
     * Floating copy of the share countdown. onPuseCloseSelecet creates it when an own screen share
     * with a time limit goes to the background, and stopTimer(true) destroys it.
     */
    private ShareTimeFloatView shareTimeFloatView;
    private PadStreamInfosPopupWindow streamInfosPopupWindow;
    private TextView toastTxt;
    private TVStreamInfosPopupWindow tvStreamInfosPopupWindow;
    private ScrollTextView tvSubtitle;
    private TVShareMeetingPopupWindow tvshareDialog;
    /**
     * FIFO of pending tips. The head is the tip on screen, and hideToastTxt removes it after 2000
     * ms before showing the next one.
     */
    private ArrayList<String> tipList = new ArrayList<>();
    /**
     * Created in initListener. dispatchTouchEvent passes it every event before its own checks, so
     * taps are classified even while touches are being consumed.
     */
    private GalmeVelTouchEventListener mGalmeVelTouchEventListener = null;
    //用于保存当前会议控制界面字幕的位置
    private int msgPosition = 0;
    //是否拖拽小窗口
    private boolean dragSmallView = false;
    /**
     * When set at join time, onRoomJoinConfirm lowers a raised hand and applies currentUserName
     * again, then clears the flag.
     */
    private boolean isReconnect = false;
    //是否在轮候
    private boolean isLineUp = false;
    /**
     * Tag copied from mSRBindLayoutSelect by the watermark refresh. Tags 22103, 22109 and 22110
     * are sent as 0 in the rebuilt selection.
     */
    private int mTag = 0;
    /**
     * Set by OnTestAudioResult when the mic test fails without permission. onPermissionDenied
     * toasts only while it is set, and either permission outcome clears it.
     */
    private boolean resetAudioDevice = false;
    /**
     * Set by the queue cancel button so isShowLoading stops showing the queue panel for the
     * line-up state. initData resets it for a new entry.
     */
    private boolean isCancelLineUp = false;
    /**
     * Cleared for one second by setMicToast. While false, showMsg drops the per-user mute and
     * unmute toasts on builds that are not boxes.
     */
    private boolean isShowMicToast = true;
    /**
     * True between onResume and onPause; network reports only touch the icons while it is set.
     */
    private boolean isForeground = false;

    /**
     * Takes the MainPresenter held by the SRVideoPresenter singleton, so this screen and the
     * presenter singleton work through the same presenter object.
     */
    @Override
    protected MainPresenter createPresenter() {
        return SRVideoPresenter.getInstance().getMainPresenter();
    }

    /**
     * mHandler is created first because later steps, and initData after this method, send to it.
     * The work thread is started only if it is not already alive. View lookup branches by
     * platform: mobile finds the status buttons and the float button; box finds the TV waiting and
     * queue panels; other builds find the share-time bar, the mobile waiting and queue panels and
     * the refresh view. The method ends by scheduling the first watermark check.
     */
    @Override
    public void initView() {
        PubLogUtil.writeToFile(TAG, "initView(生命周期)...start");
        mHandler = new MeetHandler(Looper.getMainLooper(), this);
        initWriteUILog();
        if (!mWorkThread.isAlive()) {
            log.E("initView(生命周期)..............111");
            startWorkThread();
        } else {
            log.E("initView(生命周期)..............222");
        }
        PubLogUtil.writeToFile(TAG, "initView(生命周期)00000");
        SRRtcEngine.getIns().refresh();
        PubLogUtil.writeToFile(TAG, "initView(生命周期)11111");
        // Passes the SDK log settings to the engine, but only when file logging is on and storage
        // permission is already granted. onPermissionGranted calls it again once
        // WRITE_EXTERNAL_STORAGE is granted.
        initSetUserCmdToEngine();
        // Keeps the display awake for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mScrollLayout = findViewById(R.id.galmevel_ui_scroll_layout);
        mPageControl = findViewById(R.id.galmevel_ui_pageControl);
        // The status-icon buttons exist only in the mobile layout. On other builds these fields
        // stay null and the icon code either checks for null or goes through ViewUtils.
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
        if (PlatFormTypeUtil.isMobile()) {
            mImgFloatView = findViewById(R.id.img_float_view);
            // Hidden at start; HideOrShowMenuLayout shows it again together with the bars when
            // floating windows are enabled.
            imgFloatViewVisibility(false);
            mImgFloatView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickFloatSmallWindowEvent();
                }
            });
        }
        // Runs on every platform. On box it also resizes the CAS tip text directly, so the box
        // layout must contain galmevel_meet_cas_tv.
        findMobileCASView();
        findVideoWarteMarkView();//视频水印
        if (PlatFormTypeUtil.isBox()) {
            findTvWaitView();
            findTvLineupView();
        } else {
            // The share-time bar exists only in builds that are not boxes. startTimer and
            // stopTimer work on it, and stopTimer hides it again.
            mGalmevelShareTimeLayout = findViewById(R.id.galmevel_share_time_layout);
            mGalmevelToastShare = findViewById(R.id.galmevel_toast_share);
            mGalmevelToastShareTime = findViewById(R.id.galmevel_toast_share_time);
            ViewUtils.setVisibility(mGalmevelShareTimeLayout, View.GONE);
            findMobileWaitView();
            findMobileLineupView();
            mRefreshView = findViewById(R.id.refresh_view);
        }
        // Found on all builds, and initListener sets its listener without a null check, so both
        // layouts must contain btnBackSpeaker.
        btnBackSpeaker = findViewById(R.id.btnBackSpeaker);
        ViewUtils.setVisibility(btnBackSpeaker, View.GONE);
        meetStateLayout = findViewById(R.id.meetStateLayout);
        mPageControl.setScroollLayout(mScrollLayout);
        // Takes the shared VideoControlScene for this activity. onDestroy clears it and drops the
        // reference, and addControlView fetches it again if needed.
        mControlVideoScene = VideoControlScene.getInstance(this);
        // Resets the stored meeting start time. setCurrentWaitState and onDestroy reset it too, so
        // the timer restarts at each wait and each new screen.
        GalmeVelTimeSpUtil.getInstance().initStartTime();
        // Resets the saved drag positions of the small windows. onDestroy and the audience and
        // guest transitions do the same.
        DragViewPositionSpUtil.initPosition();
        // First watermark date check, one interval after start. From then on the handler case
        // re-arms itself.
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
     * The watermark shows only when the video watermark setting is on and the caller asks to show
     * it. With the setting off it is hidden whatever show says. fl_watermark_layout is used
     * without a null check, so this must run after initView.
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

    /**
     * Hides the CAS tip panel at start; updateCasView later switches it through MeetHandler. On
     * box the tip text gets a fixed pixel size from galmevel_tv_sp_13.
     */
    private void findMobileCASView() {
        casMeetTipLayout = findViewById(R.id.cas_meet);
        casMeetTipTv = findViewById(R.id.galmevel_meet_cas_tv);
        if (PlatFormTypeUtil.isBox()) {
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

    /**
     * The box waiting page has a single variant. Its cancel button takes focus and sends clicks to
     * onClick, whose mCancelWait branch leaves the call-waiting state.
     */
    private void findTvWaitView() {
        meetWaiting = findViewById(R.id.meet_waiting);
        confNameTv = findViewById(R.id.meet_waiting).findViewById(R.id.confNameTv);
        confIdTv = findViewById(R.id.meet_waiting).findViewById(R.id.confIdTv);
        Button mCancelWait = findViewById(R.id.meet_waiting).findViewById(R.id.mCancelWait);
        mCancelWait.requestFocus();
        mCancelWait.setOnClickListener(this);
    }

    /**
     * The mobile waiting page has a portrait and a landscape variant. Both cancel buttons share
     * the id mCancelWait, so both reach the same onClick branch. setCurrentWaitState(View.GONE)
     * runs before the text views are found; its GONE path does not touch them.
     */
    private void findMobileWaitView() {
        meetWaiting = findViewById(R.id.meet_waiting);
        portMeetWaiting = findViewById(R.id.wait_port_layout);
        landMeetWaiting = findViewById(R.id.wait_land_layout);
        setCurrentWaitState(View.GONE);
        confNameTv = findViewById(R.id.wait_port_layout).findViewById(R.id.confNameTv);
        confIdTv = findViewById(R.id.wait_port_layout).findViewById(R.id.confIdTv);
        Button mCancelWait = findViewById(R.id.wait_port_layout).findViewById(R.id.mCancelWait);
        mCancelWait.requestFocus();
        mCancelWait.setOnClickListener(this);

        // The landscape text fields exist only here, so on box they stay null, which is why
        // setCurrentWaitState checks them.
        landConfNameTv = findViewById(R.id.wait_land_layout).findViewById(R.id.confNameTv);
        landConfIdTv = findViewById(R.id.wait_land_layout).findViewById(R.id.confIdTv);
        Button mCancelWait2 = findViewById(R.id.wait_land_layout).findViewById(R.id.mCancelWait);
        mCancelWait2.requestFocus();
        mCancelWait2.setOnClickListener(this);
    }

    /**
     * Unlike the mobile version, this also sets the prompt text. An empty confId gives the generic
     * entering message; otherwise the text is the prefix string, confId and the room suffix string
     * joined. Example: confId 123 gives the prefix, 123 and the suffix.
     */
    private void findTvLineupView() {
        meetLoading = findViewById(R.id.meet_loading);
        meetLoadingImg = findViewById(R.id.meet_loading).findViewById(R.id.load_img);
        lineupLayout = findViewById(R.id.meet_loading).findViewById(R.id.lineup_layout);
        mMeetLineupCancel = findViewById(R.id.meet_loading).findViewById(R.id.btn_cancel);
        mMeetPrompt = findViewById(R.id.meet_loading).findViewById(R.id.dialog_prompt);
        mMeetLineupCancel.setOnClickListener(this);
        if (StringUtil.isEmptyOrNull(confId)) {
            mMeetPrompt.setText(getResources().getString(R.string.galmevel_meet_enter_loading));
        } else {
            mMeetPrompt.setText(getResources().getString(R.string.galmevel_now_enter) + confId + getResources().getString(R.string.galmevel_meet_room));
        }
    }

    /**
     * Same lookups as the box version, without setting prompt text; isShowLoading supplies the
     * queue layout later.
     */
    private void findMobileLineupView() {
        meetLoading = findViewById(R.id.meet_loading);
        meetLoadingImg = findViewById(R.id.meet_loading).findViewById(R.id.load_img);
        lineupLayout = findViewById(R.id.meet_loading).findViewById(R.id.lineup_layout);
        mMeetLineupCancel = findViewById(R.id.meet_loading).findViewById(R.id.btn_cancel);
        mMeetPrompt = findViewById(R.id.meet_loading).findViewById(R.id.dialog_prompt);
        mMeetLineupCancel.setOnClickListener(this);
    }

    /**
     * Shows exactly one mobile waiting variant for the current orientation. On box both fields are
     * null because findTvWaitView never sets them.
     */
    private void setWaitLayoutLandOrPort() {
        if (DisplayUtil.isLandScape(EnContext.get())) {
            ViewUtils.setVisibility(landMeetWaiting, View.VISIBLE);
            ViewUtils.setVisibility(portMeetWaiting, View.GONE);
        } else {
            ViewUtils.setVisibility(portMeetWaiting, View.VISIBLE);
            ViewUtils.setVisibility(landMeetWaiting, View.GONE);
        }
    }

    /**
     * GONE hides the page and closes any waiting dialog. Any other state clears the scroll
     * layout's pages, fills the room name and id from the current room and restarts the meeting
     * time. onDestroy and rotation call it with the page's current visibility, so they either
     * repeat the cleanup or refresh the texts. Any exception is logged and swallowed.
     */
    private void setCurrentWaitState(int state) {
        try {
            ViewUtils.setVisibility(meetWaiting, state);
            setWaitLayoutLandOrPort();
            if (state == View.GONE) {
                EndOrLeaveMeetingDialogUtil.getInstance().closeWaitingDialog(false);
            } else {
                // Clearing the page list empties the video grid behind the waiting page, so no
                // stale tiles show through.
                mScrollLayout.setPageLayoutList(null);
                RRoomInfo roomInfo = SRVideoPresenter.getInstance().getRoomInfo();
                log.E("获取当前会议信息： " + GsonUtil.gsonString(roomInfo));
                if (null != roomInfo) {
                    confNameTv.setText(roomInfo.getRoomName());
                    // The id label is the localized current-conf string followed by the room id. A
                    // null room leaves the old texts.
                    confIdTv.setText(getResources().getString(R.string.galmevel_current_confid) + roomInfo.getRoomId());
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

    /**
     * Also sets PubShareConfigure.isMeetingActivity as a side effect, because this is the first
     * hook to run for the screen. finish and onDestroy clear the flag.
     */
    @Override
    public int getLayoutId() {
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
        // A relaunch with a missing join_type reads as 0 and returns before any field changes, so
        // only link and invite entries reach the room comparison.
        if (intent != null) {
            int temType = intent.getIntExtra("join_type", 0);
            if (temType == 0){
                log.E("onNewIntent:不是链接入会..................");
                return;
            }
            // The current room id is read before initData overwrites confId, so the check below
            // compares the new target with the room in progress.
            RRoomInfo roomInfo = SRVideoPresenter.getInstance().getRoomInfo();
            String currentConfId = "";
            if (roomInfo != null) {
                currentConfId = roomInfo.getRoomId();
            }
            // initData replaces confId, password, name and property with the new intent's values
            // even if the user later declines the switch.
            RChannelConfiguration rChannelConfiguration = initData(intent);
            writeToFile("onNewIntent:  rChannelConfiguration: confId:  " + confId + "    confPwd:  " + "***" + "  nickName:  " + nickName
                    + "    channelId:  " + channelId + "   joinType: " + joinType + "   token:  " + "***"
                    + "  currentConfId:" + currentConfId + "    property: " + GsonUtil.gsonString(property)
                    + "   rChannelConfiguration:" + GsonUtil.gsonString(rChannelConfiguration));
            // 13: 链接入会, 14: 邀请入会
            if (joinType == 13 || joinType == 14) {
                writeToFile("onNewIntent:   链接入会");
                // If either id is empty there is nothing to compare, so no dialog and no leave.
                if (TextUtils.isEmpty(confId) || TextUtils.isEmpty(currentConfId)) {
                    return;
                }
                // Example: confId 123 with room 123 only shows a toast. confId 456 with room 123
                // asks first for a link entry (13), and leaves at once for an invite entry (14).
                if (confId.equals(currentConfId)) {
                    writeToFile("onNewIntent:链接入会..................相同的会议.....不操作");
                    showCommonToast(getResources().getString(R.string.galmevel_you_are_in_meeting));
                    mLinkJoinOrInviteSameRoom = true;
                } else {//不是相同的会议
                    writeToFile("onNewIntent:链接入会..................不同的会议.....");
                    if (joinType == 13) {//链接
                        joinURLRoomDialog();
                    } else if (joinType == 14) {

                        // Leaving this way sets mLinkJoinOrInviteSameRoom to false, so onDestroy
                        // joins the new confId once this meeting is torn down.
                        leaveRoomBySelfInInviteOrLink();
                    }
                }
            }
        }
    }

    /**
     * Copies every join extra into fields, stores the audioClose flag as connect_audio for the
     * later mic logic, and builds the channel configuration. A null intent keeps the current
     * fields. Null strings are kept except confId, which becomes empty. Example: micOn true,
     * cameraOn false and no password give mute false, camera off and an empty room password.
     */
    private RChannelConfiguration initData(Intent intent) {
        if (intent != null) {
            confId = intent.getStringExtra("confid");
            confPwd = intent.getStringExtra("conf_pwd");
            nickName = intent.getStringExtra("nickName");
            channelId = intent.getStringExtra("channel_id");
            companyID = intent.getStringExtra("companyID");
            joinType = intent.getIntExtra("join_type", 0);
            token = intent.getStringExtra("token");
            // property replaces cameraOn and micOn only when present; otherwise the values from
            // before this call stay.
            property = (SRConfProperty) intent.getSerializableExtra("SRConfProperty");
            customWaterMark = intent.getStringExtra("CONF_WATER_MARK");
            String strSuid = intent.getStringExtra("suid");
            boolean audioClose = intent.getBooleanExtra("audioClose", false);
            // connect_audio true means audio starts disconnected. onChangeMicState,
            // onRoomJoinConfirm, the more-menu audio item and the permission callbacks all read
            // this key.
            SharedPreferencesUtil.setParam(EnContext.get(), "sharedPreferences", "connect_audio", audioClose);
            if (!StringUtil.isEmptyOrNull(strSuid)) {
                suid = Integer.parseInt(strSuid);
            }
        }

        if (confId == null) {
            confId = "";
        }
        log.E("confId: " + confId + " suid: " + suid);
        if (property != null) {
            cameraOn = property.isCameraOn();
            micOn = property.isMicOn();
        }
        RChannelConfiguration rChannelConfiguration = new RChannelConfiguration();
        // Mute is the inverse of micOn, so a mic that starts off joins muted.
        rChannelConfiguration.setMute(!micOn);
        rChannelConfiguration.setCameraOn(cameraOn);
        rChannelConfiguration.setAudioRoom(false);
        if (!StringUtil.isEmptyOrNull(confPwd)) {
            rChannelConfiguration.setRoomPwd(confPwd);
        } else {
            rChannelConfiguration.setRoomPwd("");
        }
        // An empty nickName leaves the user name unset in the configuration.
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

    /**
     * Resets the per-meeting flags, opens the test-platform WebSocket, registers observers and
     * requests permissions. It then reads the intent and queues the join as
     * WorkHandler_JOIN_MEETING, so the start or join call runs on mWorkThread instead of the main
     * looper.
     */
    @Override
    public void initData() {
        // A new meeting starts with small windows shown; showSmallWindow toggles this flag.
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
        // Calls the varargs checkPermission with no names; SRVideoPresenter.checkPermission
        // receives the empty array.
        checkPermission();
        if (PlatFormTypeUtil.isBox()) {
            // Box only: HDMI plug events arrive through onHdmiScreenChange until onDestroy
            // unregisters them.
            ScreenManage.getInstance().onHdmiScreen(this, this);
        }
        if (PlatFormTypeUtil.isBox()) {
            // Starts the box WebSocket status loop; see the WS_STATUS_CHECK case in MeetHandler.
            mHandler.sendEmptyMessage(WS_STATUS_CHECK);
        }
        RChannelConfiguration rChannelConfiguration = initData(getIntent());
        HuiJianSDKEvent.getInstance().onRoomState(PaasSdkConfigure.MEETING_LOAD);
        log.E("Thread::::" + mHandler.getLooper().getThread().getName() + "   " + mHandler.getLooper().getThread().getId());
        // object1 carries confId and object2 the configuration. WorkHandler reads them back in
        // that order.
        HandlerMsg handlerMsg = new HandlerMsg();
        handlerMsg.setObject1(confId);
        handlerMsg.setObject2(rChannelConfiguration);
        // 交给工作线程入会
        Message message = new Message();
        message.what = WorkHandler_JOIN_MEETING;
        message.obj = handlerMsg;
        // Needs mWorkHandler, which only exists after initView has run startWorkThread.
        mWorkHandler.sendMessage(message);
    }

    /**
     * The double-click listener sees every event first. While a loading, queue, reconnect or
     * waiting view is up, touches pass through normally so its buttons stay usable. Otherwise,
     * before the join succeeds, returning true consumes every touch. An IllegalArgumentException
     * from the view tree is swallowed and the event reported as not handled.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            if (mGalmeVelTouchEventListener != null) {
                mGalmeVelTouchEventListener.dispatchTouchEvent(ev);
            }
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
     * The four event singletons call update() on this activity. unRegisterObserver removes the
     * same four in onDestroy; without that the singletons would keep notifying a destroyed screen.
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
        // Hiding always closes the loader. Showing happens only while someone else is sharing,
        // because the loader waits for that sharer's answer. The old dialog is closed before a new
        // one replaces it, so at most one is showing.
        try {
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

    /**
     * Pads that are not boxes skip rotation tracking entirely. The detector is built from the
     * application context and reused if it exists, and it is enabled only when the device can
     * detect orientation.
     */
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

    /**
     * Uses the same pad check as initOrientationListener, so teardown only runs where setup ran.
     */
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
        mOrientationDetector = null;
    }

    /**
     * Box builds ignore rotation; other builds pass rot and orientation to ScreenOritationChange.
     */
    @Override
    public void onScreenChange(int rot, int orientation) {
        // TV 不做处理
        if (PlatFormTypeUtil.isBox()) {
            return;
        }
        ScreenOritationChange.change(this, rot, orientation);
    }


    /**
     * Static helper that writes to the file log under TAG; the instance logger log.E writes to the
     * console log instead.
     */
    private static void writeToFile(String msg) {
        PubLogUtil.writeToFile(TAG, msg);
    }


    @Override
    public void initListener() {
        // Orientation callbacks are registered first. The listeners below need btnBackSpeaker and
        // mControlVideoScene, which initView set up.
        initOrientationListener();
        btnBackSpeaker.setOnClickListener(this);
        // mBtnApplySpeak only exists on mobile, hence the null check.
        if (mBtnApplySpeak != null) {
            mBtnApplySpeak.setOnClickListener(this);
        }
        if (PlatFormTypeUtil.isMobile()) {
            // Mobile only: the back-to-speaker button appears once the user scrolls away from the
            // first page or pages.
            mScrollLayout.setOnScreenChangeListener(new ScrollLayout.OnScreenChangeListener() {
                @Override
                public void onScreenChange(int currentIndex) {
                    // 10086: 横向滑动, 10000: 纵向滑动
                    if (BaseAppConfigure.CurrentGlideDirection == BaseAppConfigure.GlideDirection.Horizontal) {
                        // Example: horizontal glide hides the button for indexes 0 to 3 and shows
                        // it from 4. Vertical glide hides it only at index 0.
                        ViewUtils.setVisibility(btnBackSpeaker, currentIndex < 4 ? View.GONE : View.VISIBLE);
                    } else if (BaseAppConfigure.CurrentGlideDirection == BaseAppConfigure.GlideDirection.Vertical){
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

        // Single clicks always go to setMobileControlVisibility. Double clicks do so only outside
        // share and driver mode. Moves send HIDE_MENU unless a small window is being dragged.
        mGalmeVelTouchEventListener = new GalmeVelTouchEventListener(new GalmeVelTouchEventListener.OnDoubleClickListener() {
            @Override
            public void onDoubleClick(MotionEvent ev) {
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
                if (!dragSmallView) {
                    mHandler.sendEmptyMessage(HIDE_MENU);
                }
            }
        });


        // Routes each control-bar button to the handler in this activity that does its work.
        mControlVideoScene.setControlItemClick(new VideoControlScene.ControlItemClick() {

            @Override
            public void changeSpeaker() {
                isOpenChangeSpeakerDeviceDialog();
            }

            @Override
            public void changeVideo() {
                log.E("ControlVideoScene  changeVideo");
                // Box opens the camera picker popup; other builds switch camera directly through
                // the presenter.
                if (PlatFormTypeUtil.isBox()) {
                    CameraPopupWindowUtil.getInstance().openCameraPopupWindow(GalmeVelVideoActivity.this, mFootLayout, mHeadLayout, mControlVideoScene);
                } else {
                    SRVideoPresenter.getInstance().changeVideo();
                }
            }

            @Override
            public void clickLeave() {
                log.E("ControlVideoScene  clickLive");
                // Leave goes through END_OR_LEAVE, so the back key, driver-mode exit, SDK leave
                // and this button all reach showEndDialog the same way.
                mHandler.sendEmptyMessage(END_OR_LEAVE);
            }

            @Override
            public void changeMicState() {
                onChangeMicState();
            }

            @Override
            public void changeVideoState() {
                // Toggles from the presenter's current camera state, not from the cameraOn field
                // set at join.
                boolean cameraOn = SRVideoPresenter.getInstance().getVideoState().isCameraOn();
                SRVideoPresenter.getInstance().changeVideoState(GalmeVelVideoActivity.this, !cameraOn);

            }

            @Override
            public void changeShareState(boolean share) {
                log.E("ControlVideoScene  changeShareState   share:  " + share);
                // share false means this client is not sharing, so the tap starts a share; true
                // stops the own share. Roll call and a share ban each block starting, with a
                // toast.
                if (!share) {
                    if (SRVideoPresenter.getInstance().isRollCall()) {
                        log.E("rollCall......如果是点名中，不可以共享");
                        showCommonToast(getResources().getString(R.string.galmevel_roll_calling_please_waiting));
                        return;
                    }
                    if (ShareUtils.isAllowShare()) {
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
                // On pads the menu is also hidden while the participant list is open.
                if (CommonUtils.isPad()) {
                    mHandler.sendEmptyMessage(HIDE_MENU);
                }
            }

            @Override
            public void clickMore() {
                log.E("ControlVideoScene  clickMore");
                // Opening the more popup clears its red dot on both the presenter and the button
                // first.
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
                // Passes the stored presidium request state to the CAS dialog. The dialog's result
                // comes back as a string.
                boolean presidiumState = PresentSpUtil.getInstance().getForPresidiumState();

                ApplyCASDialogUtil.getInstance().showApplyGuestDialog(GalmeVelVideoActivity.this, presidiumState, false, new CallBack<String>() {
                    @Override
                    public void getResult(String obj) {
                        // An empty result leaves the button as it is. Anything else goes through
                        // Boolean.parseBoolean, so only "true" in any case counts as true.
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


    /**
     * While audio is disconnected (connect_audio true), a tap offers to connect audio instead of
     * toggling the mic. Otherwise it saves the old state and toggles; only on success does it
     * refresh the mute icon and show a tip built from the saved state.
     */
    private void onChangeMicState() {
        boolean aBoolean = (Boolean) SharedPreferencesUtil.getParam(EnContext.get(), "sharedPreferences", "connect_audio", false);
        if (aBoolean) {
            openConnectAudioDialog();
        } else {
            boolean micState = SRVideoPresenter.getInstance().getMicState();
            writeToFile("SRVideoPresenter.getInstance().getMicState() " + micState);
            boolean changeMicState = SRVideoPresenter.getInstance().changeMicState();
            writeToFile("SRVideoPresenter.getInstance().getMicState() " + "success:" + changeMicState);
            if (changeMicState) {
                if (mControlVideoScene != null) {
                    writeToFile("成功...SRVideoPresenter.getInstance().getMicState() " + SRVideoPresenter.getInstance().getMicState());
                    mControlVideoScene.updateImgMuteStatus();
                    // Passes the state from before the toggle; the scene builds the tip from it.
                    mControlVideoScene.showMicChangeTips(micState);
                }
            }
        }
    }


    //切换布局
    private void showSelectLayout() {
        // Layout choice is refused during roll call and in chairman mode, each with its own toast.
        if (SRVideoPresenter.getInstance().isRollCall()) {
            log.E("showSelectLayout():rollCall......如果是点名中，不可以切换布局");
            showCommonToast(getResources().getString(R.string.galmevel_roll_calling_please_waiting));
        } else {
            if (SRVideoPresenter.getInstance().isChairmanConf()) {// 主席模式下不能切布局
                showCommonToast(getResources().getString(R.string.galmevel_meeting_start_chairman_model));
            } else {
                // The popup is built once and anchored to the foot bar on every show.
                if (selectLayoutPopDialog == null) {
                    selectLayoutPopDialog = new TVSelectLayoutPopDialog(this);
                }
                selectLayoutPopDialog.showPopupWindow(mFootLayout);
            }
        }
    }

    /**
     * Ignores null events and touches while loading, while waiting or outside a meeting. Each
     * decision is sent as SHOW_MENU or HIDE_MENU instead of being applied here, so showOrHideMenu
     * in MeetHandler makes the final call. Any exception is logged and the touch ignored.
     */
    private void setMobileControlVisibility(MotionEvent event) {
        try {
            writeToFile("setMobileControlVisibility:  "+(event == null)+"     "+ViewUtils.isVisibility(meetLoading) + "   "+ViewUtils.isVisibility(meetWaiting) + "    "+ !InMeetingUtil.isInMeeting());
            if (event == null || ViewUtils.isVisibility(meetLoading) || ViewUtils.isVisibility(meetWaiting) || !InMeetingUtil.isInMeeting()) {
                return;
            }
            if (mControlVideoScene != null) {
                boolean isHeadRange = mControlVideoScene.getCurrentHeadFocusable(event);  //判断顶部title区域的触屏事件
                boolean isFootRange = mControlVideoScene.getCurrentFootFocusable(event);  //判断底部区域的触屏事件
                writeToFile("setMobileControlVisibility...."+"isHeadRange:" + isHeadRange + "  isFootRange:" + isFootRange);
                // For a touch in the head or foot area, an open pad dialog or labelling on an own
                // share sends HIDE_MENU, and anything else sends SHOW_MENU.
                if (isHeadRange || isFootRange) { //顶部区域 或者 底部区域

                    // isHaveFootDialog is checked before isHaveDialog, so an open share, more or
                    // leave popup on a pad hides the bars directly, without going through the
                    // handler.
                    if (CommonUtils.isPad() && isHaveFootDialog()) {//pad
                        HideOrShowMenuLayout("0000", false, mFootLayout, mHeadLayout); //隐藏菜单、底部、顶部区域
                    } else if (CommonUtils.isPad() && isHaveDialog() && !PlatFormTypeUtil.isBox() ) { //几个弹窗
                        mHandler.sendEmptyMessage(HIDE_MENU);
                    } else if (ShareUtils.isOwnShare() && SRVideoPresenter.getInstance().isLabeling()) { //本方共享且正在标注
                        mHandler.sendEmptyMessage(HIDE_MENU);
                    } else {
                        mHandler.sendEmptyMessage(SHOW_MENU);
                    }

                } else {
                    // Outside the head and foot areas, labelling always sends HIDE_MENU. Otherwise
                    // screen shares and other-party shares toggle on the current head and foot
                    // visibility, while own file shares always send SHOW_MENU.
                    if (ShareUtils.isOwnShare()) { //本方共享

                        if (ShareUtils.isScreenShare()) {//是不是共享的是本方屏幕
                            if (SRVideoPresenter.getInstance().isLabeling()){
                                mHandler.sendEmptyMessage(HIDE_MENU);
                            }else {
                                // A null layout counts as visible, so with both layouts missing
                                // this always sends HIDE_MENU.
                                if ((mFootLayout == null || mFootLayout.getVisibility() == View.VISIBLE) && (mHeadLayout == null || mHeadLayout.getVisibility() == View.VISIBLE)) { //顶部和底部都是显示状态
                                    mHandler.sendEmptyMessage(HIDE_MENU);
                                } else {
                                    mHandler.sendEmptyMessage(SHOW_MENU);
                                }
                            }

                        } else { //本方共享一般文件类型
                            if (SRVideoPresenter.getInstance().isLabeling()){
                                mHandler.sendEmptyMessage(HIDE_MENU);
                            }else {
                                mHandler.sendEmptyMessage(SHOW_MENU);
                            }
                        }

                    } else if (ShareUtils.isOtherShare()) {
                        writeToFile("setMobileControlVisibility....他人共享中...isLabeling:"+SRVideoPresenter.getInstance().isLabeling() );
                        if (SRVideoPresenter.getInstance().isLabeling()){
                            mHandler.sendEmptyMessage(HIDE_MENU);
                        }else {
                            if ((mFootLayout == null || mFootLayout.getVisibility() == View.VISIBLE) && (mHeadLayout == null || mHeadLayout.getVisibility() == View.VISIBLE)) { //顶部和底部都是显示状态
                                mHandler.sendEmptyMessage(HIDE_MENU);
                            } else {
                                mHandler.sendEmptyMessage(SHOW_MENU);
                            }
                        }

                    } else {
                        // With no sharer id above 0, the labeling branch is skipped and the plain
                        // visibility toggle applies. Example: sharer 0 and bars showing sends
                        // HIDE_MENU.
                        int shareUserId = SRVideoPresenter.getInstance().getShareUserId();
                        if (SRVideoPresenter.getInstance().getShareUserId() > 0 && SRVideoPresenter.getInstance().getCurrentUserId() != shareUserId
                                && SRVideoPresenter.getInstance().isLabeling()) { //观看他人共享且正在标注
                            mHandler.sendEmptyMessage(HIDE_MENU);
                        } else {
                            if ((mFootLayout == null || mFootLayout.getVisibility() == View.VISIBLE) && (mHeadLayout == null || mHeadLayout.getVisibility() == View.VISIBLE)) { //顶部和底部都是显示状态
                                mHandler.sendEmptyMessage(HIDE_MENU);
                            } else {
                                mHandler.sendEmptyMessage(SHOW_MENU);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            StringUtil.Exceptionex(TAG, "....setMobileControlVisibility...Exception...", e);
        }
    }

    /**
     * Checks shareDialog and moreSetupDialog for being non-null, not for showing. The leave dialog
     * is checked for showing through its utility.
     */
    private boolean isHaveFootDialog() {
        return  EndOrLeaveMeetingDialogUtil.getInstance().isShowEndOrLeaveDialog() ||
                (shareDialog != null) || (moreSetupDialog != null) ;
    }
    /**
     * Unlike isHaveFootDialog, each check here asks whether the pad dialog or popup is currently
     * showing.
     */
    private boolean isHaveDialog() {

        return ParticipantListViewUtil.getInstance().isPadParticipantDialogState() ||
                DialogUtil.popUpIsShow(streamInfosPopupWindow) ||
                LiveSetUtil.getInstance().isShowPadOnliveDialog() ||
                ChatSetUtil.getInstance().isShowPadChatDialog();

    }

    //无操作隐藏底部菜单
    private void noActionHideFootView() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                HideOrShowMenuLayout("1111", false, mFootLayout, mHeadLayout);
            }
        }, 5000L);
    }

    /**
     * Always closes share dialogs, resets the share type to -1 and turns marking off. For someone
     * else's share it only refreshes icons and stops labels. For an own share it asks the
     * presenter to stop; on success with isCompleted it clears the picture overlay or the screen
     * labels and returns to this activity, then stops the countdown and labels. The watermark
     * comes back whatever the outcome.
     */
    private void stopShare(boolean isCompleted){
        writeToFile("共享----------->  停止共享...getName="+Thread.currentThread().getName());
        EventBusHander.getInstance().handMessageEvent("share_dialog_close", true);

        SRPresenterConfigure.ShareType.SHARE_TYPE = -1;
        SRVideoPresenter.getInstance().setShareAllowMark(false);

        if (!ShareUtils.isOwnShare()) { //非自己共享
            if (mControlVideoScene != null) {
                mControlVideoScene.updateShareIcons(ShareUtils.isOwnShare());
            }
            LabelEvent.getInstance().stopLabel();  //共享停止时，销毁标注画板和标注工具箱

        } else { //自己共享的
            // Read before the presenter stops the share, since the branch below and stopTimer need
            // the screen-share flag from before the stop.
            boolean isScreenShare = SRVideoPresenter.getInstance().isScreenShare();
            boolean success = SRVideoPresenter.getInstance().stopShare();
            writeToFile("共享----------->  停止共享...getName="+Thread.currentThread().getName()+"  success:"+success);
            if (success) {
                if (isCompleted) {
                    if (!isScreenShare) { //不是屏幕共享
                        if (FloatingView.get().isShowLayout()) {
                            FloatingView.get().clear("stopScreenShare");
                            FloatingView.get().hideLabelLayout();
                        }
                        SRVideoPresenter.getInstance().startOrStopOwnShareVideoSence(false);
                    } else { //屏幕共享
                        log.E("移除共享标注view...");
                        destroyScreenLabel();
                        ShareScreenUtil.backToVideoActivity(getApplication());
                    }
                }
                if (mControlVideoScene != null) {
                    mControlVideoScene.updateShareIcons(ShareUtils.isOwnShare());
                }

                // Passing isScreenShare destroys the floating countdown after a screen share and
                // only hides it after other shares.
                stopTimer(isScreenShare);

                LabelEvent.getInstance().stopLabel();  //共享停止时，销毁标注画板和标注工具箱
            }

            showOrHideVideoWarteMarkView(true);
        }
    }

    /**
     * Box builds a new TV share popup each time. Other builds close and rebuild the share popup
     * with the current other-share and config state. Types 1, 2 and 3 are picture, desktop and
     * whiteboard; while someone else shares, desktop and whiteboard first ask through
     * otherSharingDialog. Any exception, including a null room info on box, is caught here.
     */
    private void sharePopupWindow(){
        try {
            if (PlatFormTypeUtil.isBox()) {
                tvshareDialog = new TVShareMeetingPopupWindow(this, SRVideoPresenter.getInstance().getRoomInfo().getRoomId());
                tvshareDialog.showPopupWindow(mFootLayout);
            }else {
                DialogUtil.closePopUpWindow(shareDialog);
                log.E("shareDialog: "+(shareDialog == null));
                shareDialog = null;
                log.E("shareDialog:11 "+(shareDialog == null));
                shareDialog = new ShareMeetingPopupWindow(this, ShareUtils.isOtherShare(),SRVideoPresenter.getInstance().getShareConfig());
                shareDialog.showPopupWindow(mFootLayout);
                shareDialog.setRollCall(SRVideoPresenter.getInstance().isRollCall());
                shareDialog.setClicklistener(new ShareMeetingPopupWindow.ClickListenerInterface() {
                    @Override
                    public void onDesktopSharing(int shareType) {
                        if (!ShareUtils.isAllowShare()) { //全体禁止共享时候
                            showCommonToast(getResources().getString(R.string.galmevel_forbid_par_share));
                            return;
                        }
                        switch (shareType) {
                            case 1:
                                // The album screen opens for picture shares; onActivityResult
                                // handles its answer under request code 100.
                                RequestPermissionsUtil.getInstance().initSharePicPermission(GalmeVelVideoActivity.this, AlbumPhotoListActivity.class);
                                break;
                            case 2: //共享桌面
                                if(ShareUtils.isOtherShare()){
                                    log.E("....申请共享屏幕");
                                    otherSharingDialog(2);
                                }else {
                                    requestScreenShare();
                                }
                                break;
                            case 3: //白板共享
                                if(ShareUtils.isOtherShare()){
                                    log.E("....申请共享白板");
                                    otherSharingDialog(3);
                                }else {
                                    startShare(RConstants.eRScreenType.Share_Whiteboard);
                                }
                                break;
                        }
                    }

                    @Override
                    public void onStopOtherShare() {
                        //结束他方共享
                        SRVideoPresenter.getInstance().chairStopScreen();
                    }

                    @Override
                    public void onCancel() {
                        DialogUtil.closePopUpWindow(shareDialog);
                    }
                });

                if (CommonUtils.isPad()) {
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void startShare(RConstants.eRScreenType pRShareToolType) {
        SRVideoPresenter.getInstance().startShare(GalmeVelVideoActivity.this, pRShareToolType);
    }
    /**
     * Asks before taking over from the current sharer. On confirm it shows the waiting loader and
     * starts type 1 (picture), 2 (desktop, through requestScreenShare's overlay check) or 3
     * (whiteboard). Cancel drops any album images already selected.
     */
    private void otherSharingDialog(final int type){
        String content = getResources().getString(R.string.galmevel_is_sure_share_projector);

        try {
            DialogUtil.closeDialog(otherSharingDialog);
            otherSharingDialog = new OtherSharingDialog(this, R.style.galmevel_custom_dialog,content);
            otherSharingDialog.show();
            otherSharingDialog.setClicklistener(new OtherSharingDialog.ClickListenerInterface() {
                @Override
                public void onSure() {
                    showLoadingDialog(true);
                    switch (type) {
                        case 1:
                            startShare(RConstants.eRScreenType.Share_Picture);
                            break;
                        case 2:
                            requestScreenShare();
                            break;
                        case 3:
                            startShare(RConstants.eRScreenType.Share_Whiteboard);
                            break;
                    }
                    DialogUtil.closeDialog(otherSharingDialog);
                }

                @Override
                public void onCancel() {
                    SRVideoPresenter.getInstance().clearSelectImgs();
                    DialogUtil.closeDialog(otherSharingDialog);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Full mode adds the status bar height to the top margins. In landscape, btnBackSpeaker skips
     * it. For example, a 60 px status bar with galmevel_dp_7 at 14 px gives 74 px in portrait and 14
     * px in landscape.
     */
    private void resetMainTagViewPosition(boolean isFull) { //根据状态栏调整顶部视图的上边距
        log.E("resetMainTagViewPosition:  "+isFull+"   mSubtitleStart: "+mSubtitleStart+"   msgPosition:  "+msgPosition+" isLand: "+DisplayUtil.isLandScape(EnContext.get()));
        log.E("resetMainTagViewPosition: mScreenH: "+mScreenH+"   mScreenW: "+mScreenW);

        if (isFull) {
            ViewUtils.setTitleMarginTop(meetStateLayout, ScreenUtils.getStatusBarHeight(this));
            // The share-time bar always keeps an extra galmevel_dp_2 below whatever top offset
            // applies, in full and normal mode.
            ViewUtils.setTitleMarginTop(mGalmevelShareTimeLayout, ScreenUtils.getStatusBarHeight(this)+getResources().getDimensionPixelOffset(R.dimen.galmevel_dp_2));
            ViewUtils.setTitleMarginTop(toastTxt, ScreenUtils.getStatusBarHeight(this));
            // With subtitles started at position 1, btnBackSpeaker takes galmevel_dp_45 instead of
            // galmevel_dp_7 in both modes.
            if (mSubtitleStart && msgPosition ==1) {
                if (DisplayUtil.isLandScape(EnContext.get())) {
                    ViewUtils.setTitleMarginTop(btnBackSpeaker, mContext.getResources().getDimensionPixelOffset(R.dimen.galmevel_dp_45));
                } else {
                    ViewUtils.setTitleMarginTop(btnBackSpeaker, ScreenUtils.getStatusBarHeight(this) + mContext.getResources().getDimensionPixelOffset(R.dimen.galmevel_dp_45));
                }
            } else {
                if (DisplayUtil.isLandScape(EnContext.get())) {
                    ViewUtils.setTitleMarginTop(btnBackSpeaker, mContext.getResources().getDimensionPixelOffset(R.dimen.galmevel_dp_7));
                } else {
                    ViewUtils.setTitleMarginTop(btnBackSpeaker, ScreenUtils.getStatusBarHeight(this) + mContext.getResources().getDimensionPixelOffset(R.dimen.galmevel_dp_7));
                }
            }
        } else {
            ViewUtils.setTitleMarginTop(meetStateLayout, 0);
            ViewUtils.setTitleMarginTop(mGalmevelShareTimeLayout, getResources().getDimensionPixelOffset(R.dimen.galmevel_dp_2));
            ViewUtils.setTitleMarginTop(toastTxt, 0);
            if (mSubtitleStart && msgPosition ==1) {
                ViewUtils.setTitleMarginTop(btnBackSpeaker, mContext.getResources().getDimensionPixelOffset(R.dimen.galmevel_dp_45));
            } else {
                ViewUtils.setTitleMarginTop(btnBackSpeaker, mContext.getResources().getDimensionPixelOffset(R.dimen.galmevel_dp_7));
            }
        }
    }

    /**
     * Shows only non-empty text, and only while BaseConfiguration.isCheckBack is set.
     */
    private void showMsgCenter(String msgStr){
        if(!StringUtil.isEmptyOrNull(msgStr)&&BaseConfiguration.isCheckBack){
            showCommonToast(msgStr);
        }
    }

    //共享时，信息提示消息队列
    private void addTipList(String msg) {
        // 白板共享时候不需要提示
        log.E("addTipList  提示信息：是否是白板： "+SRPresenterConfigure.ShareType.SHARE_TYPE + "     "+(SRPresenterConfigure.ShareType.SHARE_TYPE !=3)+"   isOwnShare: "+!ShareUtils.isOwnShare());
        // No tips during whiteboard share type 3 or during an own share. Example: with an empty
        // queue, adding "A joined" shows it at once; adding "B left" while A shows only queues it,
        // and hideToastTxt shows B two seconds later.
        if (SRPresenterConfigure.ShareType.SHARE_TYPE != 3 && !ShareUtils.isOwnShare()) {
            if (!StringUtil.isEmptyOrNull(msg)) {
                if (tipList == null) {
                    // The queue is created on the first message, and only an add to an empty
                    // queue starts displaying its head.
                    tipList = new ArrayList<>();
                }
                tipList.add(msg);
                if (tipList.size() == 1) {
                    getToastTxt();
                }
            }
        }
    }

    /**
     * Shows the head of the queue with a length filter, then schedules hideToastTxt after 2000 ms,
     * which removes it and comes back here until the queue is empty. Mobile uses a limit of 20 for
     * ordinary tips (400 in English) and 32 for join or leave tips; other builds use 100 for all.
     */
    private void getToastTxt() { //弹幕信息提示消息队列
        try {
            if (tipList == null || tipList.size() <= 0) {
                AnimationUtil.fadeOutAnimation(toastTxt);
                ViewUtils.setVisibility(toastTxt, View.GONE);
                return;
            }
            String msg = tipList.get(0); //  获取消息队列的第一条消息
            // Scene mode 3 keeps the view hidden, but the message is still timed and removed, so
            // the queue keeps draining.
            if (BaseConfiguration.VideoSenceMode.Current_Mode != 3) {
                AnimationUtil.fadeInAnimation(toastTxt);  // 渐显动画显示弹幕
                ViewUtils.setVisibility(toastTxt, View.VISIBLE);
            } else {
                ViewUtils.setVisibility(toastTxt, View.GONE);
            }
            int wordCount = 20;
            if (MultiLanguageUtil.getInstance().isEnglish(this)) {
                wordCount = 400;
            }

            if (!TextUtils.isEmpty(msg)) {
                // Join and leave tips are recognized by containing the localized join or leave
                // string.
                if (!msg.contains(getResources().getString(R.string.galmevel_leaveMeeting)) &&
                        !msg.contains(getResources().getString(R.string.galmevel_joinMeeting))) {
                    if (PlatFormTypeUtil.isMobile()) {
                        InputFilter[] filters = new InputFilter[]{new InputLengthFilterUtil(wordCount, true)};
                        toastTxt.setFilters(filters);
                    } else {
                        InputFilter[] filters = new InputFilter[]{new InputLengthFilterUtil(100, true)};
                        toastTxt.setFilters(filters);
                    }
                } else {
                    if (PlatFormTypeUtil.isMobile()) {
                        InputFilter[] filters = new InputFilter[]{new InputLengthFilterUtil(32, true)};
                        toastTxt.setFilters(filters);
                    } else {
                        InputFilter[] filters = new InputFilter[]{new InputLengthFilterUtil(100, true)};
                        toastTxt.setFilters(filters);
                    }
                }
            } else {
                if (PlatFormTypeUtil.isMobile()) {
                    InputFilter[] filters = new InputFilter[]{new InputLengthFilterUtil(wordCount, true)};
                    toastTxt.setFilters(filters);
                } else {
                    InputFilter[] filters = new InputFilter[]{new InputLengthFilterUtil(100, true)};
                    toastTxt.setFilters(filters);
                }

            }
            toastTxt.setText(msg);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideToastTxt();
                }
            }, 2000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the tip that was showing, fades the view out, then calls getToastTxt for the next
     * one. An empty queue ends the chain there.
     */
    private void hideToastTxt() {
        try {
            if (tipList != null && tipList.size() > 0) {
                tipList.remove(0);
            }
            AnimationUtil.fadeOutAnimation(toastTxt);
            ViewUtils.setVisibility(toastTxt, View.GONE);
            getToastTxt();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 启动定时器
     *
     * @param limitime
     */
    private void startTimer(int limitime) {
        // Resets the label text and color, builds a new countdown for limitime and updates the bar
        // on each tick. The bar becomes visible only for an own share. Outside a meeting or
        // reconnect, the next tick stops the timer and destroys the floating copy.
        try {
            log.E("SRVideoActivity....UPDATE_SHARE_LIMIT_TIME....startTimer....limitTime:" + limitime);
            if (mGalmevelToastShare != null) {
                mGalmevelToastShare.setText(GalmeVelVideoActivity.this.getResources().getString(R.string.galmevel_share_count_down));
            }
            if (mGalmevelToastShareTime != null) {
                mGalmevelToastShareTime.setTextColor(ContextCompat.getColor(GalmeVelVideoActivity.this, R.color.galmevel_white));
            }
            downTimeUtils = new DownTimeUtils(limitime);
            downTimeUtils.addTimeListener(new onTimeListener() {
                @Override
                public void onTick(String time, boolean open) {
                    if (InMeetingUtil.isInMeeting() || InMeetingUtil.isInReconnect()) {
                        if (ShareUtils.isOwnShare()) {
                            ViewUtils.setVisibility(mGalmevelShareTimeLayout, View.VISIBLE);
                        }
                        if (mGalmevelToastShareTime != null) {
                            mGalmevelToastShareTime.setText(time);
                        }
                        //倒计时结束
                        if ("00:00:01".equals(time.replaceAll(" ", "")) && open == false) {
                            if (mGalmevelToastShare != null) {
                                mGalmevelToastShare.setText(GalmeVelVideoActivity.this.getResources().getString(R.string.galmevel_share_timeout));
                            }
                            if (mGalmevelToastShareTime != null) {
                                mGalmevelToastShareTime.setTextColor(ContextCompat.getColor(GalmeVelVideoActivity.this, R.color.galmevel_video_color_FF5D68));
                            }

                        }
                        // The floating copy shows the bar's label, time and color. It only exists
                        // on builds that are not boxes, where both text views are present.
                        if (shareTimeFloatView != null) {
                            shareTimeFloatView.updateShareTime(mGalmevelToastShare.getText().toString(), mGalmevelToastShareTime.getText().toString(), mGalmevelToastShareTime.getCurrentTextColor());
                        }
                    } else {
                        stopTimer(true);
                    }
                }
            });
            downTimeUtils.startTimer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Always hides the bar and the floating view and drops the countdown. With b true the floating
     * view is also destroyed and set to null, so the next background share builds a new one.
     */
    private void stopTimer(boolean b) {
        ViewUtils.setVisibility(mGalmevelShareTimeLayout, View.GONE);
        if (shareTimeFloatView != null) {
            shareTimeFloatView.hide();
        }
        if (downTimeUtils != null) {
            downTimeUtils.stopTimer();
            downTimeUtils = null;
        }
        if (b) {
            if (shareTimeFloatView != null) {
                shareTimeFloatView.destroy();
            }
            shareTimeFloatView = null;
        }
    }

    /**
     * Moves the task to the back only when floating windows are enabled and no screen share is
     * running. isBack is only written to the log.
     */
    private void startFloatingVideoService(boolean isBack) {
        log.E("SRVideoActivity.....startFloatingVideoService.........isBack:" + isBack + "  isShowFloatWindow:" + BaseAppConfigure.FloatViewDipValue.isShowFloatWindow);
        if (!BaseAppConfigure.FloatViewDipValue.isShowFloatWindow) {
            return;
        }
        if (SRVideoPresenter.getInstance().isScreenShare()) {
            return;
        }
        moveTaskToBack(true);
    }

    /**
     * Runs when the app goes to the background. For an own screen share on builds that are not
     * boxes, it shows the floating countdown when a share limit is set, and during reconnect shows
     * the reconnect menu and label float views. On mobile in large mode it reapplies the layout
     * after 200 ms. Any exception is printed and ignored.
     */
    private void onPuseCloseSelecet() {
        try {
            writeToFile("onPuseCloseSelecet..后台..." + "checkAudioPermission=" + PermissionTool.checkAudioPermission());
            //back into bg
            //屏幕共享 后台
            if (!PlatFormTypeUtil.isBox()) {
                //是否自己分享
                if (ShareUtils.isOwnShare()) {
                    //是否是桌面分享
                    if (ShareUtils.isScreenShare()) {
                        SRConfigureDualVideo configureDual = ShareUtils.shareConfigSwitch();
                        if (configureDual != null) {
                            if (configureDual.getShareLimitTimes() != 0) {
                                if (shareTimeFloatView == null) {
                                    shareTimeFloatView = new ShareTimeFloatView(this);
                                }
                                shareTimeFloatView.updateShareTime(mGalmevelToastShare.getText().toString(), mGalmevelToastShareTime.getText().toString(), mGalmevelToastShareTime.getCurrentTextColor());
                                shareTimeFloatView.show();
                            }
                        }
                        //会议重连中
                        if (InMeetingUtil.isInReconnect()) {
                            writeToFile("onPuseCloseSelecet::屏幕共享后台，选线重连中....");
                            if (mShareScreenLabelManager != null) {
                                mShareScreenLabelManager.onShowReconnectState(true);
                                mShareScreenLabelManager.showMenuFloatView();
                                if (SRVideoPresenter.getInstance().isLabeling()) {
                                    mShareScreenLabelManager.showLabelFloatView();
                                }
                            }
                        }
                    }
                }
            }
            if (PlatFormTypeUtil.isMobile()) {
                if (PageModeUtil.isLargeMode()) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            updateOnConfigurationChanged(getResources().getConfiguration());

                        }
                    }, 200L);
                }
            }
            log.E("...后台..onConfigurationChanged..meet_loading=" + meetLoading.getVisibility());
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Runs when the app returns to the front. It resets audio if a reset was flagged and
     * permission now exists, and opens the reconnect screen during reconnect if none is showing.
     * For an own screen share it hides the floating countdown and the reconnect float views. It
     * ends by refreshing the speaker icon.
     */
    private void onResumeOpenRemoteSelect() {
        try {
            boolean isResetAudio = AudioSubPresenter.getInstance().isReconnectResetAudio();
            writeToFile("onResumeOpenRemoteSelect.....isResetAudio:" + isResetAudio + "  checkAudioPermission:" + PermissionTool.checkAudioPermission());
            if (isResetAudio) {
                if (PermissionTool.checkAudioPermission()) {
                    AudioSubPresenter.getInstance().setReconnectResetAudio(false);
                    AudioSubPresenter.getInstance().resetAudioDevice();
                }
            }
            if (InMeetingUtil.isInReconnect() && !PaasUiConfigure.isReconnectRoomDialog) {
                log.E("ReconnectRoomDialog::onCreate...onResumeOpenRemoteSelect.....");
                ReconnectRoomDialog.startActivity(this);
            }
            ScreenUtil.getScreenOrientation(this);
            //屏幕共享 前台
            if (!PlatFormTypeUtil.isBox()) {
                //是否自己分享
                if (ShareUtils.isOwnShare()) {
                    //是否是桌面分享
                    if (ShareUtils.isScreenShare()) {
                        if (shareTimeFloatView != null) {
                            shareTimeFloatView.hide();
                        }
                        //会议重连中
                        if (InMeetingUtil.isInReconnect()) {
                            writeToFile("SRVideoActivity返回前台::onChannelFailover...屏幕共享前台,断线重连中....");
                            if (mShareScreenLabelManager != null) {
                                mShareScreenLabelManager.onShowReconnectState(false);
                                mShareScreenLabelManager.hideMenuFloatView();
                                mShareScreenLabelManager.hideLabelFloatView();
                            }
                        }
                    }
                }
            }
            mControlVideoScene.updateImgSpeak("onResumeOpenRemoteSelect", false, SRVideoPresenter.getInstance().getSpeakerStatus());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing where ScreenShareUtils reports no support. On Android 12 and up without overlay
     * permission, it opens the overlay settings with request code 2038 and returns;
     * onActivityResult calls this method again for that code. Any exception turns into a "not
     * supported" toast.
     */
    private void requestScreenShare() {
        if (ScreenShareUtils.isSupport(this)) {
            try {
                //Android 12（API 31)及以上，没有悬浮窗权限时先申请
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (!Settings.canDrawOverlays(this)) {
                        log.E("ScreenCaptureService....."+"【悬浮窗】...无悬浮窗权限..."+"checkAudioPermission=" + PermissionTool.checkAudioPermission());
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivityForResult(intent, 2038);
                        return;
                    }
                }
                startShare(RConstants.eRScreenType.Share_DeskTop);
            } catch (Exception e) {
                Toast.makeText(EnContext.get(), getResources().getString(R.string.galmevel_no_support_share), Toast.LENGTH_SHORT).show();

            }
        }
    }

    /**
     * if is master leave or end meeting
     */
    private void showEndDialog(boolean fromOnBackPress) {
        //排队中，重连中，点击手机返回键
        if (InMeetingUtil.isInReconnect() || lineupLayout.getVisibility() == View.VISIBLE) {
            // During reconnect or while queued, back cancels and leaves at once, with no
            // confirmation dialog.
            writeToFile("showEndDialog::断线重连中/排队中，点击了手机返回键........");
            cancelReconnect();
            return;
        }
        log.E("showEndDialog::结束或离开会议......isOpenDialog..." + "getMeetingState:" + SRVideoPresenter.getInstance().getMeetState() + "  isOpenDialog:" + VideoPlugManage.getManager().isOpenDialog);

        // When the plugin allows dialogs, waiting-room users get the leave-waiting dialog and
        // others the end-or-leave dialog. Otherwise the master ends the room and everyone else
        // leaves at once.
        if (VideoPlugManage.getManager().isOpenDialog) {
            if (InMeetingUtil.isInMeetWait()) {
                //离开等候室
                log.E("showEndDialog::ON_BACK_PRESS....离开等候区....");
                EndOrLeaveMeetingDialogUtil.getInstance().leaveMeetingWaitingDialog(GalmeVelVideoActivity.this, new CallBack<Boolean>() {
                    @Override
                    public void getResult(Boolean aBoolean) {
                        log.E("showEndDialog::离开等候区:   ");
                        SRVideoPresenter.getInstance().leaveRoom();
                        isSelfEndOrLeave = aBoolean;
                    }
                });
            } else {
                //成员和主持人离开会议
                log.E("showEndDialog::ON_BACK_PRESS....离开会议....showEndOrLeaveMeetingDialog.....");
                EndOrLeaveMeetingDialogUtil.getInstance().showEndOrLeaveMeetingDialog(GalmeVelVideoActivity.this,
                        new CallBack<Boolean>() {
                            @Override
                            public void getResult(Boolean aBoolean) {
                                log.E("showEndDialog::离开结果:   " + aBoolean);
                                // A false result while this client shares stops the share. The
                                // result is also stored as isSelfEndOrLeave, which decides the
                                // leave toast.
                                if (!aBoolean && ShareUtils.isOwnShare()) {
                                    stopShare(true);
                                }
                                isSelfEndOrLeave = aBoolean;
                            }
                        });
                // On pads, message HIDE_MENU is also posted after the dialog is opened.
                if (CommonUtils.isPad()) {
                    mHandler.sendEmptyMessage(HIDE_MENU);
                }
            }

        } else {
            if (SRVideoPresenter.getInstance().isMaster()) {
                SRVideoPresenter.getInstance().endRoom();
            } else {
                SRVideoPresenter.getInstance().leaveRoom();
            }
        }
    }


    /**
     * 显示更多弹框
     */
    private void openMoreSetupDialog() {
        // Closes any old popup and builds a new one from the current item list and the lock,
        // record, live and host state; an empty item list only closes it. Pads also hide the foot
        // bar while it is open. A NullPointerException during setup is printed and ignored.
        try {
            log.E("显示更多弹框===");
            String[] moreSetList = SRCommonUtil.getMoreSetList();
            if (moreSetList == null || moreSetList.length <= 0) {
                DialogUtil.closePopUpWindow(moreSetupDialog);
                return;
            }
            DialogUtil.closePopUpWindow(moreSetupDialog);

            boolean isCanChangeCamera = false;
            if (mControlVideoScene != null && mControlVideoScene.getIsCanChangeCamera()) {
                isCanChangeCamera = true;
            }
            if (isCanChangeCamera) {
                List<RVideoInfo> rVideoInfoList = SRVideoPresenter.getInstance().getVideoDevices();
                // Example: the scene allows switching and two video devices exist, so switching is
                // offered; with one device it is not.
                isCanChangeCamera = rVideoInfoList != null && rVideoInfoList.size() > 1;
            }

            moreSetupDialog = new MoreSetupPopupWindow(this, moreSetList, SRVideoPresenter.getInstance().getLockStatus(), SRVideoPresenter.getInstance().getRecordStatus(), SRVideoPresenter.getInstance().getLiveStatus(), isCanChangeCamera, SRVideoPresenter.getInstance().isMasterOrCoHost());
            moreSetupDialog.showPopupWindow(mFootLayout);
            moreSetupDialog.updateChatIcon(SRVideoPresenter.getInstance().isChatRedIcon());
            moreSetupDialog.setTVClicklistener(new MoreSetupPopupWindow.TVClickListenerInterface() {
                @Override
                public void stopMeetLive() {
                    SRVideoPresenter.getInstance().setOnLiveStatus(false, null);
                }

                @Override
                public void onCancel() {
                    DialogUtil.closePopUpWindow(moreSetupDialog);
                }
            });
            moreSetupDialog.setClicklistener(new MoreSetupPopupWindow.ClickListenerInterface() {

                @Override
                public void toChangeCamera() {
                    mControlVideoScene.changeCamera();
                }

                @Override
                public void onLockOrUnlockConf(boolean isLock) {
                    // Chairman-host rooms refuse lock changes with a toast. Otherwise the change
                    // is sent and the popup closes.
                    if (SRVideoPresenter.getInstance().isChairmanHost()){
                        showCommonToast(getResources().getString(R.string.galmevel_cas_not_lock_meet));
                    }else {
                        SRVideoPresenter.getInstance().lockRoom(isLock);
                        onCancel();
                    }
                }

                @Override
                public void openPtzUvc() {
                    if (PlatFormTypeUtil.isBox()) {
                        if (SRVideoPresenter.getInstance().getVideoState().isCameraOn()){
                            UvcPtzPopWindowUtil.getInstance().openPtzControl(GalmeVelVideoActivity.this,mFootLayout);
                        }else {
                            showCommonToast(getResources().getString(R.string.galmevel_tv_camera_no_open));
                        }
                    }
                }

                @Override
                public void openStreamInfos() {
                    showStreamInfos();
                }

                @Override
                public void onCancel() {
                    DialogUtil.closePopUpWindow(moreSetupDialog);
                }

                @Override
                public void onSetUp() {
                    // Pads show audio settings as a dialog over the meeting; other builds open a
                    // separate activity.
                    if (CommonUtils.isPad()) {
                        DialogUtil.closeDialog(audioSetDialog);
                        audioSetDialog = new PadCommonAudioSetDialog(GalmeVelVideoActivity.this);
                        audioSetDialog.show();
                        audioSetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                DialogUtil.closeDialog(audioSetDialog);
                            }
                        });
                    } else {
                        startActivity(new Intent(GalmeVelVideoActivity.this, CommonAudioSetActivity.class));
                    }
                }

                @Override
                public void stopMeetLive() {

                    LiveSetUtil.getInstance().stopMeetLive(GalmeVelVideoActivity.this, (ViewGroup) findViewById(R.id.success_tips_layout));
                    if (CommonUtils.isPad()) {
                        mHandler.sendEmptyMessage(HIDE_MENU);
                    }
                }

                @Override
                public void startMeetLive() {
                    if (!PlatFormTypeUtil.isBox() && CommonUtils.isPad()) {
                        LiveSetUtil.getInstance().padStartMeetLive(GalmeVelVideoActivity.this);
                        if (CommonUtils.isPad()) {
                            mHandler.sendEmptyMessage(HIDE_MENU);
                        }
                    } else {
                        LiveSetUtil.getInstance().startMeetLive(GalmeVelVideoActivity.this);
                    }
                }

                @Override
                public void onChat() {

                    // Pads that are not boxes open chat as a pad dialog and hide the menu; other
                    // builds use the mobile chat. Opening chat clears the red dot on both the
                    // presenter and the popup.
                    if (!PlatFormTypeUtil.isBox() && CommonUtils.isPad()) {
                        ChatSetUtil.getInstance().padOpenChat(GalmeVelVideoActivity.this);
                        mHandler.sendEmptyMessage(HIDE_MENU);
                    } else {
                        ChatSetUtil.getInstance().mobileOpenChat(GalmeVelVideoActivity.this);
                    }
                    if (moreSetupDialog != null && SRVideoPresenter.getInstance().isChatRedIcon()) {
                        SRVideoPresenter.getInstance().setChatRedIcon(false);
                        moreSetupDialog.updateChatIcon(false);
                    }
                }

                @Override
                public void onInvite() {
                    InviteUtil.toInvite(GalmeVelVideoActivity.this, true);
                }

                @Override
                public void onAllowLabel() {
                    boolean isAllow = SRVideoPresenter.getInstance().getShareConfig().isAllowMark();
                    // Passes the current allow-mark value. isAgreeShare stores its opposite, so
                    // this item switches marking on and off.
                    isAgreeShare(isAllow, true);
                }

                @Override
                public void onAudioConnect() {
                    // With audio disconnected it offers to connect. Otherwise it lowers any raised
                    // hand, calls changeMicState(true) and setAudioConnectStatus(true), then
                    // refreshes the disconnect tip, mute icon and speaker icon.
                    if ((Boolean) SharedPreferencesUtil.getParam(EnContext.get(), "sharedPreferences", "connect_audio", false)) {
                        openConnectAudioDialog();
                    } else {
                        if (SRVideoPresenter.getInstance().getHandsUpStatus()) {
                            SRVideoPresenter.getInstance().changeHandStatus(true);
                        }
                        SRVideoPresenter.getInstance().changeMicState(true);
                        SRVideoPresenter.getInstance().setAudioConnectStatus(true);
                        if (mControlVideoScene != null) {
                            mControlVideoScene.disConnectAudioTip();
                            mControlVideoScene.updateImgMuteStatus();
                            mControlVideoScene.updateImgSpeak("moreSetupDialog.setClicklistener", false, SRVideoPresenter.getInstance().getSpeakerStatus());
                        }
                    }
                    if (CommonUtils.isPad()) {
                        HideOrShowMenuLayout("onAudioConnect", true, mFootLayout, mHeadLayout);  //更新操作菜单显示隐藏
                    }


                }
            });
            // Pads hide only the foot bar while the popup is open; the head bar stays.
            if (CommonUtils.isPad()) {
                HideOrShowMenuLayout("2222", false, mFootLayout, null);  //更新操作菜单显示隐藏
            }

        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }



    /**
     * @desc 获取信息界面点击事件
     **/
    private void showStreamInfos() {
        // Box starts media stats and shows the TV popup unless it is already up. Mobile opens
        // StreamInfosActivity. Pads start stats, show the pad popup and hide the menu. The box
        // popup stops stats on cancel only when isStreamInfo is set, while the pad popup always
        // stops them. Samples arrive through the on*Stats callbacks.
        try {
            log.E("ShareUtil.getInstance().getLocalDomain(mContext):" +ServerSpUtil.getInstance().getLocalDomain());
            if (PlatFormTypeUtil.isBox()) {
                SRVideoPresenter.getInstance().startMediaStats();
                if (DialogUtil.popUpIsShow(tvStreamInfosPopupWindow)){
                    return;
                }
                tvStreamInfosPopupWindow = new TVStreamInfosPopupWindow(this);
                tvStreamInfosPopupWindow.setTerminalInfo(SRVideoPresenter.getInstance().getCurrentRUserInfo(),ServerSpUtil.getInstance().getLocalDomain());
                tvStreamInfosPopupWindow.showPopupWindow(mFootLayout);
                tvStreamInfosPopupWindow.setClicklistener(new TVStreamInfosPopupWindow.ClickListenerInterface() {
                    @Override
                    public void onCancel() {
                        if (BaseConfiguration.isStreamInfo){
                            log.E("......关闭统计信息");
                            SRVideoPresenter.getInstance().stopMediaStats();
                        }
                        DialogUtil.closePopUpWindow(tvStreamInfosPopupWindow);
                    }
                });
            } else if (PlatFormTypeUtil.isMobile()) {
                startActivity(new Intent(this, StreamInfosActivity.class));
            } else if (CommonUtils.isPad()) {
                SRVideoPresenter.getInstance().startMediaStats();
                if (DialogUtil.popUpIsShow(streamInfosPopupWindow)){
                    return;
                }
                streamInfosPopupWindow = new PadStreamInfosPopupWindow(this);
                streamInfosPopupWindow.showPopupWindow(getWindow().getDecorView());
                streamInfosPopupWindow.setClicklistener(new PadStreamInfosPopupWindow.ClickListenerInterface() {
                    @Override
                    public void onCancel() {
                        SRVideoPresenter.getInstance().stopMediaStats();
                        DialogUtil.closePopUpWindow(streamInfosPopupWindow);
                    }
                });
                mHandler.sendEmptyMessage(HIDE_MENU);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * isAgree is the current allow-mark value, and the stored value is its opposite: true forbids
     * marking and false allows it. isTip adds a toast that matches the new value.
     */
    private void isAgreeShare(boolean isAgree, boolean isTip) {
        if (dualVideo == null) {
            dualVideo = new SRConfigureDualVideo();
        }
        dualVideo.setAvtype(0);
        dualVideo.setSharedaudio(0);
        dualVideo.setPauseSendDualVideo(false);

        if (isAgree) {
            log.E("..........isAgreeShare.......禁止标注");
            SRVideoPresenter.getInstance().setShareAllowMark(false);
            if (isTip) {
                showCommonToast(getResources().getString(R.string.galmevel_forbid_share_label));
            }
        } else {
            log.E("..........isAgreeShare.......允许标注");
            SRVideoPresenter.getInstance().setShareAllowMark(true);
            if (isTip) {
                showCommonToast(getResources().getString(R.string.galmevel_allow_share_label));
            }
        }
    }





     //========================= 业务回调 ==================================

    private void audienceOrGuestChange(final int type, final String tips, final int obj) {
        // Runs on the main looper whatever thread calls it. agree and upgraded hide the menu,
        // clear the pending request and show the transition panel; upgraded also closes the CAS
        // dialog and hides icons. refuse clears the request, shows a toast and enables the CAS
        // button again. moved stops subtitles, closes dialogs, hides icons and shows the panel.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                log.E("audienceOrGuestChange：   " + tips);
                if (type == Constant.CAS.agree.ordinal() || type == Constant.CAS.upgraded.ordinal()) {
                    if (type == Constant.CAS.upgraded.ordinal()) {
                        ApplyCASDialogUtil.getInstance().closeCASDialog();   //关闭CAS弹框
                        hideMeetIcon();  //隐藏操作菜单
                    }
                    mHandler.sendEmptyMessage(HIDE_MENU);
                    PresentSpUtil.getInstance().setForPresidiumState(false);
                    updateCasView(View.VISIBLE, tips);
                } else if (type == Constant.CAS.refuse.ordinal()) {
                    PresentSpUtil.getInstance().setForPresidiumState(false);
                    showCommonToast(getResources().getString(R.string.galmevel_refuse_apply));

                    if (mControlVideoScene != null){
                        mControlVideoScene.updateCASBtnState(true);
                    }
                } else if (type == Constant.CAS.moved.ordinal()) {

                    stopTerSubtitle(false);
                    onDestroyDialog();
                    hideMeetIcon();  //隐藏操作菜单
                    PresentSpUtil.getInstance().setForPresidiumState(false);
                    mHandler.sendEmptyMessage(HIDE_MENU);
                    updateCasView(View.VISIBLE, tips);
                }
            }
        });

    }

    /**
     * Skips a request that matches the panel's current state. Box delays hiding by 500 ms; every
     * other request is sent at once. Example: two GONE requests in a row while the panel is hidden
     * send nothing.
     */
    private void updateCasView(int visiable, String tips) {

        if (visiable == View.GONE) {
            if (casMeetTipLayout != null && casMeetTipLayout.getVisibility() == View.GONE) {
                return;
            }
        } else if (visiable == View.VISIBLE) {
            if (casMeetTipLayout != null && casMeetTipLayout.getVisibility() == View.VISIBLE) {
                return;
            }

        }

        writeToFile("升级嘉宾/转移未观众过渡页visiable: " + visiable + "  tips:" + tips);
        // Message UIHandler_UPDATE_CAS_VIEW carries the visibility in arg1 and the tip text in obj.
        Message message = mHandler.obtainMessage();
        message.what = UIHandler_UPDATE_CAS_VIEW;
        message.arg1 = visiable;
        message.obj = tips;

        if (PlatFormTypeUtil.isBox()) {
            if (visiable == View.GONE) {  //隐藏嘉宾提示延时500毫秒
                mHandler.sendMessageDelayed(message, 500);
            } else {
                mHandler.sendMessage(message);
            }
        } else {
            mHandler.sendMessage(message);
        }
    }




    /**
     * Hides both bars and every status icon. On box the network icon is set visible again through
     * the scene.
     */
    private void hideMeetIcon() {
        try {
            if (InMeetingUtil.isInMeeting()) {
                writeToFile("hideMeetIcon    mBtnApplySpeak   isInmeeting: " + InMeetingUtil.isInMeeting() + "    " + SRVideoPresenter.getInstance().handUpCount() + "  Driver: " + PageModeUtil.isDriverMode() + "  master: " + SRVideoPresenter.getInstance().isMaster());
            }
            ViewUtils.setVisibility(mFootLayout, View.GONE);
            ViewUtils.setVisibility(mHeadLayout, View.GONE);

            if (PlatFormTypeUtil.isBox()) {
                if (mControlVideoScene != null) {
                    mControlVideoScene.setVisableUnLockConf(false);
                    mControlVideoScene.setVisableMeetRecord(false);
                    mControlVideoScene.setVisableMeetOnlive(false);
                    mControlVideoScene.setVisableApplySpeak(false);
                    mControlVideoScene.setVisableMeetNetwork(true);

                }
            } else {

                log.E("隐藏图标    ");
                ViewUtils.setVisibility(View.GONE, mBtnUnLockConf, mBtnMeetRecord, mBtnMeetOnlive, mBtnApplySpeak, mBtnMeetNetwork, btnBackSpeaker);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Where SHOW_MENU and HIDE_MENU end up. Driver mode and being outside a meeting always hide. A
     * screen share follows isShow. An own share of another kind shows only when neither labeling
     * nor the floating label layout is up, whatever isShow says. Otherwise the bars show only
     * while the CAS panel is hidden. The subtitle is repositioned afterwards.
     */
    private void showOrHideMenu(boolean isShow) {
        try {
            log.E("showOrHideMenu   isShow: " + isShow + "    " + PageModeUtil.isDriverMode());

            if (PageModeUtil.isDriverMode()) {
                HideOrShowMenuLayout("DriverMode", false, mFootLayout, mHeadLayout);

            } else if (InMeetingUtil.isInMeeting()) {

                if (ShareUtils.isScreenShare()) {
                    HideOrShowMenuLayout("isScreenShare", isShow, mFootLayout, mHeadLayout);

                } else {
                    if (ShareUtils.isOwnShare()) {
                        if (!SRVideoPresenter.getInstance().isLabeling() && !FloatingView.get().isShowLayout()) {
                            HideOrShowMenuLayout("isOwnShare11", true, mFootLayout, mHeadLayout);
                        } else {
                            HideOrShowMenuLayout("isOwnShare00", false, mFootLayout, mHeadLayout);
                        }

                    } else {
                        if (isShow) {
                            HideOrShowMenuLayout("casMeetTipLayout00", casMeetTipLayout == null ? true : casMeetTipLayout.getVisibility() != View.VISIBLE, mFootLayout, mHeadLayout);

                        } else {
                            HideOrShowMenuLayout("casMeetTipLayout11", false, mFootLayout, mHeadLayout);
                        }
                    }

                }

            } else {  //不在会议中
                HideOrShowMenuLayout("showOrHideMenu00", false, mFootLayout, mHeadLayout);
            }
            updateSubtitleLocation(isShow);

        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts to the UI thread. Hiding removes the foot bar, and also the head bar on builds that
     * are not boxes, clears scene focus, moves the tags and hides the float button. Showing does
     * the reverse, but driver mode on those builds keeps both bars gone. tag only names the caller
     * in the file log.
     */
    private void HideOrShowMenuLayout(String tag, final boolean isShow, final FootFrameLayout footFrameLayout, final HeadFrameLayout headFrameLayout) {
        writeToFile("HideOrShowMenuLayout: " + tag);
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!isShow) {   //隐藏状态
                        if (PlatFormTypeUtil.isBox()) {  //盒子只处理底部布局
                            ViewUtils.setVisibility(View.GONE, footFrameLayout);
                        } else {
                            ViewUtils.setVisibility(View.GONE, footFrameLayout, headFrameLayout);
                        }

                        if (mControlVideoScene != null) {
                            mControlVideoScene.setHideFocus();  //操作菜单悬浮光标隐藏
                        }

                        resetIconStatus("HideOrShowMenuLayout00");
                        imgFloatViewVisibility(false);  //隐藏悬浮窗

                    } else {
                        if (PlatFormTypeUtil.isBox()) {  //盒子只处理底部布局
                            ViewUtils.setVisibility(View.VISIBLE, footFrameLayout);
                        } else {
                            ViewUtils.setVisibility(PageModeUtil.isDriverMode() ? View.GONE : View.VISIBLE, footFrameLayout,headFrameLayout);
                        }

                        if (mControlVideoScene != null) {
                            mControlVideoScene.setFocus();  //操作菜单悬浮光标显示
                        }

                        resetIconStatus("HideOrShowMenuLayout11");

                        imgFloatViewVisibility(true);  //显示悬浮窗
                    }

                    setFloatButtonVisibility(isShow);    //操作菜单布局显示 或者 隐藏  更新滚动窗口的隐藏和显示
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Does not call super, so back never finishes the activity directly; END_OR_LEAVE starts the
     * leave flow instead.
     */
    @Override
    public void onBackPressed() {
        writeToFile("GalmeVelVideoActivity   onBackPressed");
        mHandler.sendEmptyMessage(END_OR_LEAVE);

    }

    /**
     * Pads and landscape phones place the float button 10 dp from the bottom, portrait phones 60
     * dp. Example: a portrait phone showing the menu passes 60.
     */
    private void setFloatButtonVisibility(boolean isMeeting) {
        if (!BaseAppConfigure.FloatViewDipValue.isShowFloatWindow) {
            ViewUtils.setVisibility(mImgFloatView, View.GONE);
        } else {
            ViewUtils.setVisibility(mImgFloatView, isMeeting ? View.VISIBLE : View.GONE);
            if (CommonUtils.isPad()) {
                updateFloatViewLocation(10);
            } else {
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    updateFloatViewLocation(10);
                } else {
                    updateFloatViewLocation(60);
                }
            }
        }
    }

    /**
     * Returns early when floating windows are disabled; otherwise places the button 10 from the
     * side and dpBottom from the bottom.
     */
    private void updateFloatViewLocation(int dpBottom) {
        if (!BaseAppConfigure.FloatViewDipValue.isShowFloatWindow) {
            return;
        }

        DisplayUtil.setViewLocation(mImgFloatView, dpBottom, 10);
    }

    /**
     * Without overlay permission it opens the settings page with request code 2, which
     * onActivityResult passes to the presenter. When checkIsMiuiRom is true and background start
     * is not allowed, it asks for that permission. Otherwise it returns to the app and moves the
     * task to the back.
     */
    private void onClickFloatSmallWindowEvent() {
        if (!Settings.canDrawOverlays(this)) {
            log.E("SRVideoActivity.....【悬浮窗】onClickFloatSmallWindowEvent...无悬浮窗权限");
            startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getPackageName())), 2);
        } else {
            boolean hasBackgroundStartPermission = MiuiUtils.hasBackgroundStartPermissionInMIUI(this);
            if (RomUtils.checkIsMiuiRom() && !hasBackgroundStartPermission) {
                log.E("SRVideoActivity.....【悬浮窗】onClickFloatSmallWindowEvent...小米手机，无后台弹出界面权限");
                FloatWindowManager.getInstance().applyOrShowBackgroundStartPermission(this);
            } else {
                DisplayUtil.returnToCurrentApplication(this, getPackageName());
                startFloatingVideoService(false);
            }
        }
    }

    /**
     * Clears the meeting flag after super.finish; onDestroy clears it as well.
     */
    @Override
    public void finish() {
        PubLogUtil.writeToFile(TAG, "finish(生命周期)");
        super.finish();
        PubLogUtil.writeToFile(TAG, "GalmeVelVideoActivity...finish()");
        PubShareConfigure.isMeetingActivity = false;
    }

    /**
     * FloatingView is attached to this activity while it is started; onStop detaches it.
     */
    @Override
    protected void onStart() {
        PubLogUtil.writeToFile(TAG, "onStart(生命周期)...checkAudioPermission:" + PermissionTool.checkAudioPermission());
        super.onStart();
        FloatingView.get().attach(this);
        PubLogUtil.writeToFile(TAG, "onStart(生命周期)..end...checkAudioPermission:" + PermissionTool.checkAudioPermission());
    }

    /**
     * Pairs with onPause: MeetAgainEnterSp's stop flag is false while the screen is in front and
     * true once it pauses.
     */
    @Override
    protected void onResume() {
        PubLogUtil.writeToFile(TAG, "onResume(生命周期)");
        super.onResume();
        isForeground = true;
        MeetAgainEnterSp.getInstance(EnContext.get()).setStopMeetingSuccess(false);
    }

    @Override
    protected void onPause() {
        PubLogUtil.writeToFile(TAG, "onPause(生命周期)");
        super.onPause();
        isForeground = false;
        MeetAgainEnterSp.getInstance(EnContext.get()).setStopMeetingSuccess(true);
    }

    @Override
    protected void onStop() {
        PubLogUtil.writeToFile(TAG, "onStop(生命周期)....checkAudioPermission:" + PermissionTool.checkAudioPermission());
        super.onStop();
        FloatingView.get().detach(this);
        // Log cleanup runs on the shared single-thread executor, so file deletion does not block
        // the main thread during onStop.
        final ISingleThreadExecutor singleThreadExecutor = ISingleThreadExecutor.getInstance();
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                LogControlUtil.delFileBySaveMaxTime();
                LogControlUtil.delFileByFilesMaxSize();
            }
        });
    }

    /**
     * If the meeting state is still 1 and the conference service is running, the activity leaves
     * the room itself. It then removes labels, subtitles, layouts, dialogs, handler messages, the
     * work thread, observers and the orientation listener, and reports leave success to the SDK. A
     * deferred link or invite join starts last, before the service is stopped.
     */
    @Override
    protected void onDestroy() {
        PubLogUtil.writeToFile(TAG, "onDestroy(生命周期)");
        super.onDestroy();
        int mState = SRVideoPresenter.getInstance().getMeetState();
        boolean isStartConfServer = SystemUtils.isServiceRunning(EnContext.get(), RtcConfServer.class.getName());
        PubLogUtil.writeToFile(TAG, "onDestroy(生命周期)...isStartConfServer:" + isStartConfServer + "  meetState:" + mState);

        // state 1: still in a meeting
        if (mState == 1 && isStartConfServer) {
            PubLogUtil.writeToFile(TAG, "onDestroy(生命周期)...会中!!!异常退到首页了....");
            SRVideoPresenter.getInstance().leaveRoom();
        }
        destroyScreenLabel();
        DragViewPositionSpUtil.initPosition();
        if (tvSubtitle != null) {
            tvSubtitle.stopRoll();
        }

        if (mRefreshView != null) {
            mRefreshView.clear();
        }

        if (PlatFormTypeUtil.isBox()) {
            ScreenManage.getInstance().unRegisterHdmi(this);
        }

        mSubtitleStart = false;
        mRTerSubtitleBean = null;
        GalmeVelTimeSpUtil.getInstance().initStartTime();
        if (mControlVideoScene != null) {
            mControlVideoScene.clearData();
            mControlVideoScene = null;
        }
        SRVideoPresenter.getInstance().onDestroyMainPage();
        SRVideoPresenter.getInstance().onDestroy();

        if (meetWaiting != null) {
            // Calling this again with the current visibility either repeats the GONE cleanup or
            // refreshes the waiting texts.
            setCurrentWaitState(meetWaiting.getVisibility());
        }
        if (mScrollLayout != null) {
            SRLayoutManager.getInstance().clearBindLayout(false, mScrollLayout);
            mScrollLayout.onDestroy();
        }

        if (mGalmeVelTouchEventListener != null) {
            mGalmeVelTouchEventListener.onDestroy();
        }
        closeAllDialog();
        // Clears every pending message and runnable on the static handler, including the watermark
        // and WebSocket loops and any pending delayed toast.
        mHandler.removeCallbacksAndMessages(null);
        if (mWorkHandler != null) {
            mWorkHandler.removeCallbacksAndMessages(null);
            // quit drops pending work on the thread. A HandlerThread cannot be started twice, so
            // another meeting needs a new activity instance.
            mWorkThread.quit();
            mWorkHandler = null;
        }
        destroyOrientationListener();
        unRegisterObserver();
        stopTimer(true);
        HuiJianSDKEvent.getInstance().onRoomState(PaasSdkConfigure.MEETING_LEAVE_OR_END_SUCCESS);

        PubLogUtil.writeToFile(TAG, "joinMeetDelay:  " + mLinkJoinOrInviteSameRoom);
        // The deferred join runs after the old room is torn down. The flag is set back to true so
        // a second onDestroy does not join again.
        if (!mLinkJoinOrInviteSameRoom) {
            PaasVideoUtil.getInstance().joinMeet(confId, confPwd, cameraOn, micOn);
            mLinkJoinOrInviteSameRoom = true;
        }
        PubShareConfigure.isMeetingActivity = false;
        if (isStartConfServer) {
            EnContext.get().stopService(new Intent(EnContext.get(), RtcConfServer.class));
        }
        PubLogUtil.writeToFile(TAG, "离开或结束会议  :ondestory");
        log.E("onDestroy(生命周期)..end");
    }

    @Override
    public void onSensorEventChange(boolean isonSensorChanged) {
        log.E("onSensorEventChange....isonSensorChanged:" + isonSensorChanged);
    }

    /**
     * Turns presenter layouts into XML-backed ones and forwards them. Camera open and close tags
     * also update the camera state, and a close resets mainLayout from the first layout and moves
     * the scroll page. Roll-call tags bind a copy of mBindMemberInfo, picking one if none is
     * bound. The watermark hides in driver mode and returns otherwise unless this client shares. A
     * null rLayouts resets the page indicator and rebuilds the CAS layout.
     */
    @Override
    public void onLayoutCallBack(final String tag, final RLayouts rLayouts, final Object obj) {
        PubLogUtil.writeToFile(TAG, "onLayoutCallBack():通知video层去读取xml: tag:" + tag);
        if (rLayouts != null) {
            RLayouts initLayouts = SRLayoutManager.getInstance().getXmlRLayouts(tag, this, rLayouts);

            log.E("onLayoutCallBack(通知video层去读取xml，读取到布局): tag:" + tag + "    rLayouts: " + GsonUtil.gsonString(initLayouts) + "  obj: " + GsonUtil.gsonString(obj));
            log.E("onLayoutCallBack(通知video层去读取xml，读取到布局): tag:" + tag + "    rLayouts: " + "SRVideoActivity_reconnectTermList".equals(tag));
            if (PlatFormTypeUtil.isMobile()) {
                if ("SRVideoActivity:initVideoSence()".equals(tag)) {
                    mPageControl.setMoBileInitData(2, 1);
                }
                // The pages read the scene mode of the page these layouts show.
                PageModeUtil.setCurrentMode(initLayouts);
            }

            if ("SRVideoActivity:openCamera()".equals(tag) || "SRVideoActivity:closeCamera()".equals(tag)) {
                if (obj instanceof CameraChangeBean) {
                    CameraChangeBean changeBean = ((CameraChangeBean) obj);
                    SRVideoPresenter.getInstance().openOrCloseCameraFromVerticalSlid(tag, changeBean.getSuid(),
                            changeBean.getStatus(), changeBean.getSrcids(), initLayouts);
                }
                if (tag.equals("SRVideoActivity:closeCamera()")) {
                    // Expects at least one layout in the converted result for a close-camera tag.
                    RLayout mLayout = initLayouts.getLayouts().get(0);
                    mainLayout = mLayout;
                    mScrollLayout.updatePageNumY(mLayout.getCurrentPage());
                }

            } else if ("SRVideoActivity:updateRollCallMode()".equals(tag)
                    || "SRVideoActivity:updateMobileRollCallMode()".equals(tag)) {
                if (mMemberInfo != null) {
                    log.E("onLayoutCallBack:   updateRollCallMode  " + tag + "     mMemberInfo:" + (mMemberInfo == null ? " is null" : mMemberInfo.getUserName()));
                }
                if (mBindMemberInfo == null) {
                    mBindMemberInfo = getRadomBindMemberInfo();
                    log.E("onLayoutCallBack:...updateRollCallMode  " + tag + "  mBindMemberInfo is null,getRadomBindMemberInfo() mBindMemberInfo:" + getBindRollCallName());
                }
                log.E("onLayoutCallBack:   updateRollCallMode  " + tag + "   点名模式绑定的人:   mBindMemberInfo:" + getBindRollCallName());
                SRVideoPresenter.getInstance().onLayoutUpdate(tag, initLayouts, BindLayoutUtil2.getInstance().deepCopyByJson(mBindMemberInfo));
            } else {
                log.E("onLayoutCallBack:   onLayoutUpdate  ");
                SRVideoPresenter.getInstance().onLayoutUpdate(tag, initLayouts, obj);
            }
            if (PageModeUtil.isDriverMode()) {
                log.E("语音模式开启了...tag:" + tag);
                showOrHideVideoWarteMarkView(false);
            } else {
                log.E("语音模式关闭了...tag:" + tag + "  isOwnShare:" + ShareUtils.isOwnShare());
                if (!ShareUtils.isOwnShare()) {
                    showOrHideVideoWarteMarkView(true);
                }
            }
        } else {
            PubLogUtil.writeToFile(TAG, "onLayoutCallBack(): rLayout == null:tag:" + tag);
            log.E("onLayoutUpdate   " + tag);
            mPageControl.setMoBileInitData(1, 0);
            updateCasLayout(true, false, SRVideoPresenter.getInstance().getCasMembers());
        }
    }

    /**
     * 切换多布局的类型
     */
    @Override
    public void createOrUpdateScreenLayoutCallBack(RLayoutScreenData rLayoutScreenData) {
        // Sent as a message so the layout swap runs on the main looper in the
        // UIHandler_UPDATE_LAYOUT case.
        Message message = Message.obtain();
        message.what = UIHandler_UPDATE_LAYOUT;
        message.obj = rLayoutScreenData;
        mHandler.sendMessage(message);
    }

    @Override
    public void selectByScreenStreamList(SRBindLayoutSelect srBindLayoutSelect) {
        log.E("selectByScreenStreamList:.....srBindLayoutSelect=" + GsonUtil.gsonString(srBindLayoutSelect));
        // Kept so a later local rename or a watermark day change can send it again.
        this.mSRBindLayoutSelect = srBindLayoutSelect;
        updateSelectScreenStreamList(srBindLayoutSelect);
    }

    /**
     * A null selection sends nothing, so the last applied layout stays.
     */
    private void updateSelectScreenStreamList(SRBindLayoutSelect srBindLayoutSelect) {
        if (srBindLayoutSelect != null) {
            Message message = Message.obtain();
            message.what = UPDATE_SELECT_STREAM_BIND;
            message.obj = srBindLayoutSelect;
            mHandler.sendMessage(message);
        }
    }

    /**
     * Locking shows the chairman-mode toast after one second. The scroll layout and the presenter
     * get the flag either way.
     */
    @Override
    public void updateConfMode(boolean isLock) {
        if (isLock) {
            showCenterToastDelay(1000, this.getResources().getString(R.string.galmevel_start_chairman_model));
        }
        if (mScrollLayout != null) {
            mScrollLayout.setConfMmode(isLock);
        }
        SRVideoPresenter.getInstance().updateConfMode(isLock);
    }

    /**
     * Waits 500 ms and applies the chairman layout only if the meeting is still running then.
     */
    @Override
    public void onRoomScreenLayoutChangeConfirm(final List<SRLayoutInfo> list) {
        log.E("主席模式变更布局的通知：   " + GsonUtil.gsonString(list));
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (InMeetingUtil.isInMeeting()) {
                    SRVideoPresenter.getInstance().setChairmanVideoSence(list);
                }
            }
        }, 500);
    }

    /**
     * arg1 carries the reconnect flag as 1 or 0, so the handler can rebuild the boolean.
     */
    @Override
    public void clearBindLayout(boolean isReconnect) {
        log.E("清除多布局 isReconnect：   " + isReconnect);
        Message message = mHandler.obtainMessage();
        message.arg1 = isReconnect ? 1 : 0;
        message.what = CLEAR_BIND_LAYOUT;
        mHandler.sendMessage(message);
    }

    /**
     * Subtitles stop, icons hide and dialogs close before the layouts are cleared; share icons are
     * then reset to not sharing.
     */
    private void clearBindLayoutByHandler(boolean isReconnect) {
        stopTerSubtitle(false);
        hideMeetIcon();
        onDestroyDialog();
        SRLayoutManager.getInstance().clearBindLayout(isReconnect, mScrollLayout);
        if (mControlVideoScene != null) {
            mControlVideoScene.updateShareIcons(false);
        }
    }

    /**
     * Posts the toast on the static handler, so a delay that ends after onDestroy never shows it.
     */
    private void showCenterToastDelay(int delayMillis, final String toaShow) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showCommonToast(toaShow);
            }
        }, delayMillis);
    }

    /**
     * Besides this activity's own dialogs, it removes floating views and closes the leave, pad
     * chat and live dialogs held by their utilities.
     */
    private void onDestroyDialog() {
        closeAllDialog();
        FloatingView.get().remove("onDestroyDialog", null);
        EndOrLeaveMeetingDialogUtil.getInstance().closeAllDialog();//结束或离开会议弹框
        ChatSetUtil.getInstance().closePadChatDialog();//聊天设置弹框
        LiveSetUtil.getInstance().closeLiveDialog();
    }
    /**
     * Join succeeded. A waiting-area room shows the waiting page and, on box, clears the second
     * screen. Otherwise it sets up controls, the watermark and audio for members who are not
     * audience, opens the mic only with permission and no mute or force mute, opens the camera if
     * the room asks, restores the hand and name after a reconnect, and records history and
     * subject. In both cases the CAS panel is hidden.
     */
    @Override
    public void onRoomJoinConfirm(RRoomInfo roomInfo) {
        writeToFile("joinMeeting：onRoomJoinConfirm....加入会议成功." + Thread.currentThread() + "  checkAudioPermission:" + PermissionTool.checkAudioPermission());
        handsCount = 0;
        Boolean closeAudio = false;
        // Test builds switch layouts on a timer through message 2020011.
        if (BaseAppConfigure.TestData.isTestChangeLayout)
            mHandler.sendEmptyMessageDelayed(2020011, 5 * 1000);
        MeetAgainEnterSp.getInstance(EnContext.get()).setEnterMeetError(false);
        isLineUp = false;
        isJoinRoomSuccess = true;
        //会议加入成功
        if (roomInfo.isWaitArea()) {
            setCurrentWaitState(View.VISIBLE);
            if (PlatFormTypeUtil.isBox()) {
                ScreenManage.getInstance().destoryAuxiliaryScreenDisplay(true);
                ScreenManage.getInstance().exitConfClearDataAuxillary(false);
                ScreenManage.getInstance().startorDestoryTVAppSecondActivity(GalmeVelVideoActivity.this);
            }
            HuiJianSDKEvent.getInstance().onRoomState(PaasSdkConfigure.MEETING_WAITING);
        } else {
            SRVideoPresenter.getInstance().setVideoCtrlPower();
            closeAudio = (Boolean) SharedPreferencesUtil.getParam(EnContext.get(), "sharedPreferences", "connect_audio", false);
            isAudience = roomInfo.isAudience();
            if(!isAudience){
                mHandler.sendEmptyMessage(UIHandler_SHOW_VIDEO_WATER_MARK);
                SRVideoPresenter.getInstance().setAudioConnectStatus(closeAudio);
            }else {
                // The audience never keeps a disconnected-audio setting; it is cleared for them.
                SharedPreferencesUtil.setParam(EnContext.get(), "sharedPreferences", "connect_audio", false);
            }
            // Saves the local user id. onRenderCallBack renders frames from this id even when no
            // cached selection matches.
            BaseConfiguration.defalutCamera.default_local_usb_camerID = SRVideoPresenter.getInstance().getCurrentUserId();
            log.E("当前固定default_local_usb_camerID: " + BaseConfiguration.defalutCamera.default_local_usb_camerID);
            addControlView();
            if (PlatFormTypeUtil.isBox()) {
                ScreenManage.getInstance().setCopyDisplay(false);
                ScreenManage.getInstance().destoryAuxiliaryScreenDisplay(false);
                ScreenManage.getInstance().startorDestorySecondActivity(GalmeVelVideoActivity.this);
            }
            if (SRVideoPresenter.getInstance().isSeminar()) {
                if (roomInfo.isAudience()) HuiJianSDKEvent.getInstance().onRoomState(PaasSdkConfigure.AGAIN_JOIN_ACAS);
                else HuiJianSDKEvent.getInstance().onRoomState(PaasSdkConfigure.AGAIN_JOIN_GCAS);
            }
            HuiJianSDKEvent.getInstance().onRoomState(PaasSdkConfigure.MEETING_ING);
            setCurrentWaitState(View.GONE);
            SRVideoPresenter.getInstance().onRoomInitAudio(GalmeVelVideoActivity.this);
            log.E("joinMeeting：onRoomJoinConfirm....加入会议成功....isAudioPermission："+PermissionTool.checkAudioPermission()+"   isAudience:"+roomInfo.isAudience()+"  isMute:"+roomInfo.isMute());
            isAudience = roomInfo.isAudience();
            closeAudio = (Boolean) SharedPreferencesUtil.getParam(EnContext.get(), "sharedPreferences", "connect_audio", false);
            log.E("joinMeeting：onRoomJoinConfirm  isForceMute00:  " + SRVideoPresenter.getInstance().isForceMute() + "  closeAudio:" + closeAudio);
            if(closeAudio){
                log.E("joinMeeting：onRoomJoinConfirm....入会成功，断开音频设备....");
                if(mControlVideoScene != null){
                    mControlVideoScene.disConnectAudioTip();
                }
            }else {
                // Here changeMicState(false) opens the mic, under the same rules as
                // onPermissionGranted: permission held, not audience, not muted and no force mute.
                if ((PermissionTool.checkAudioPermission() && !roomInfo.isAudience() && !roomInfo.isMute() && !SRVideoPresenter.getInstance().isForceMute())) {
                    log.E("joinMeeting：onRoomJoinConfirm....入会成功，打开麦克风....");
                    SRVideoPresenter.getInstance().changeMicState(false);
                }
            }
            if (roomInfo.getRoomType() == RConstants.eRoomType.RoomType_Seminar && roomInfo.isAudience()) {
                log.E("joinMeeting：onRoomJoinConfirm....观众不打开相机...." + roomInfo.isCameraOn());
                if (mControlVideoScene != null) {
                    mControlVideoScene.updateImgSpeak("onRoomJoinConfirm", false, SRVideoPresenter.getInstance().getSpeakerStatus());
                    mControlVideoScene.setAudienceState();
                }
                if (PlatFormTypeUtil.is3c() || PlatFormTypeUtil.isAM10() || PlatFormTypeUtil.is5C() || PlatFormTypeUtil.is4cPro()) {
                    BaseAppConfigure.IS_CAS_SHOW_TIPS = true;
                }
            } else {
                if (mControlVideoScene != null) {
                    mControlVideoScene.updateImgSpeak("onRoomJoinConfirm", true, SRVideoPresenter.getInstance().getSpeakerStatus());
                }
                if (roomInfo.isCameraOn()) {
                    log.E("joinMeeting：onRoomJoinConfirm..参会人列表.本地..入会成功，打开相机....");
                    SRVideoPresenter.getInstance().changeVideoState(GalmeVelVideoActivity.this, true);
                } else {
                    log.E("joinMeeting：onRoomJoinConfirm....入会成功，不用打开相机....");
                }
                // Reconnect restore: a raised hand is lowered and a name changed before the drop
                // is applied again.
                if (isReconnect) {
                    if (SRVideoPresenter.getInstance().getHandsUpStatus()) {
                        SRVideoPresenter.getInstance().changeHandStatus(true);
                    }
                    if (!StringUtil.isEmptyOrNull(currentUserName)) {
                        log.E("断线重连前改名了");
                        SRVideoPresenter.getInstance().changeUserName(currentUserName);
                    }
                    isReconnect = false;
                }
            }
            if (mControlVideoScene != null)
                mControlVideoScene.showConfId(SRVideoPresenter.getInstance().getMeetState(), roomInfo.getRoomId());
            roomInfo1 = roomInfo;
            if(roomInfo != null) {
                if (!TextUtils.isEmpty(companyID)) {
                    // roomInfo1 is the same object as roomInfo. Example: room 888 with companyID
                    // c1 becomes 888@c1, and setSubject below also gets 888@c1.
                    roomInfo1.setRoomId(roomInfo.getRoomId() + "@" + companyID);
                }
                MeetHistoryUtil.saveMeetHistory(true, roomInfo1);
            }
            MeetAgainEnterSp.getInstance(EnContext.get()).setSubject(roomInfo.getRoomId());
            log.E("FFFFFF::外放状态: " + SRVideoPresenter.getInstance().getSpeakerStatus() + "     是不是扬声器" + (SRVideoPresenter.getInstance().getSpeakerStatus() == RConstants.eRPlayoutType.Speakerphone));
            // On 3c devices a speakerphone output is toggled once at join.
            if (SRVideoPresenter.getInstance().getSpeakerStatus() == RConstants.eRPlayoutType.Speakerphone && PlatFormTypeUtil.is3c())
                SRVideoPresenter.getInstance().changeSpeaker();
        }
        updateCasView(View.GONE, "");
        if (!SRVideoPresenter.getInstance().isAudience())
            resetIconStatus("onRoomJoinConfirm");
    }

    /**
     * Falls back to the generic failure text, reports failure to the SDK and marks the entry
     * error. It saves history if a room was confirmed before, and unless the activity is already
     * finishing, reports the error, shows a toast and finishes.
     */
    @Override
    public void onJoinRoomFail(int code, String errorMsg) {
        if(StringUtil.isEmptyOrNull(errorMsg)){
            errorMsg = getResources().getString(R.string.galmevel_enter_room_failer);
        }
        HuiJianSDKEvent.getInstance().onRoomState(PaasSdkConfigure.MEETING_FAILER);
        MeetAgainEnterSp.getInstance(EnContext.get()).setEnterMeetError(true);
        log.E("onJoinRoomFail入会结果:  " + isFinishing());
        if (roomInfo1 != null){
            log.E("MeetHistory...saveMeetHistory...onLiveOrEndMeet..." + GsonUtil.gsonString(roomInfo1));
            MeetHistoryUtil.saveMeetHistory(false, roomInfo1);
        }
        if (!isFinishing()) {
            HuiJianSDKEvent.getInstance().onRoomError(code, errorMsg);
            if (!StringUtil.isEmptyOrNull(errorMsg)) {
                showCommonToast(errorMsg);
            }
            ParticipantListViewUtil.getInstance().closeParticipantDialog();
            finish();
        }
    }

    /**
     * Only the master sees the failure reason.
     */
    @Override
    public void onRoomStatusUpdateFail(String reason) {
        if (SRVideoPresenter.getInstance().isMaster())
            showCommonToast(reason);

    }

    /**
     * Success resets the drag positions and shows the guest-success panel through
     * audienceOrGuestChange; failure takes the refuse path.
     */
    @Override
    public void onAcceptToPresidiumConfirm(boolean success) {
        if (success) {
            DragViewPositionSpUtil.initPosition();
            PresentSpUtil.getInstance().setForPresidiumState(false);
            audienceOrGuestChange(Constant.CAS.agree.ordinal(), getResources().getString(R.string.galmevel_cas_apply_guest_success), 300);
        } else
            audienceOrGuestChange(Constant.CAS.refuse.ordinal(), "", 0);
    }

    /**
     * Refreshes the audience list and sends update_audience to subscribers, whatever success says.
     */
    @Override
    public void onAudientUpdate(boolean success, RAudientInfo audientInfo) {
        ParticipantListViewUtil.getInstance().updateAudience();
        EventBusHander.getInstance().handMessageEvent("update_audience", "");
    }

    /**
     * On success it refreshes the conference id in the bar, which needs a non-null room info when
     * the scene exists.
     */
    @Override
    public void onUserListConfirm(boolean success) {
        if (success) {
            if (SRVideoPresenter.getInstance().getRoomInfo() != null)
                log.E("joinMeeting：onRoomJoinConfirm  isForceMute11:  " + SRVideoPresenter.getInstance().isForceMute());
            if (mControlVideoScene != null) {
                mControlVideoScene.showConfId(SRVideoPresenter.getInstance().getMeetState(), SRVideoPresenter.getInstance().getRoomInfo().getRoomId());
            }
        }
    }

    /**
     * The chairman-mode flag on the scroll layout follows the room mode; a null info or mode
     * leaves it unchanged.
     */
    @Override
    public void onRoomInfoConfirm(RRoomDetailInfo info) {
        PubLogUtil.writeToFile("", "会议详情: " + GsonUtil.gsonString(info));
        if (info == null) return;
        if (info.getRoomMode() != null)
            mScrollLayout.setConfMmode(info.getRoomMode() == RConstants.eChannelMode.RoomMode_Pres);
    }

    /**
     * Finds the cached selection for termId (matched as term id or suid) and cameraId and returns
     * its video type. Closed video, closed desktop or no match give 0. Example: an entry with suid
     * 5, camera 0 and an open type returns that type.
     */
    private int isMediaCodec(int termId, int cameraId) {
        List<TermInfo> allTerm = SRVideoPresenter.getInstance().getCacheSelectMeetInfos();
        if (allTerm != null && allTerm.size() > 0) {
            for (TermInfo info : allTerm) {
                if (info != null && (info.getTermid() == termId || info.getSuid() == termId) && info.getCameraVideoId() == cameraId) {
                    if (info.getVideoType() == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_CLOSE.getValue() || info.getVideoType() == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_DESKTOP_CLOSE.getValue()) {
                        return 0;
                    } else {
                        return info.getVideoType();
                    }
                }
            }
        }
        return 0;
    }

    /**
     * True only for a cached entry on that term and camera whose type is SR_CFG_DESKTOP_OPEN.
     */
    private boolean hasOtherShare(int termId, int cameraId) {
        List<TermInfo> allTerm = SRVideoPresenter.getInstance().getCacheSelectMeetInfos();
        if (allTerm != null && allTerm.size() > 0) {
            for (TermInfo info : allTerm) {
                if (info != null && (info.getTermid() == termId || info.getSuid() == termId) && info.getCameraVideoId() == cameraId && info.getVideoType() == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_DESKTOP_OPEN.getValue()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Called by the engine for each frame. cameraId 31, the id closeShare uses for the share
     * stream, updates the share size. Frames after leaving or while not connected are dropped. A
     * frame renders only if its stream is still selected or it comes from the local id, and H.264
     * and H.265 payloads also go to the decoder with the selection type.
     */
    @Override
    public void onRenderCallBack(int termId, int cameraId, int flag, int format, byte[] y, byte[] u, byte[] v, int width, int height, int len) {
        if (cameraId == 31) {
            SRVideoPresenter.getInstance().setShareVideoSize(width, height);
        }
        // Any incoming frame hides the CAS transition panel; updateCasView drops the request when
        // the panel is already hidden.
        updateCasView(View.GONE, "");
        if(SRVideoPresenter.getInstance().isLeaveOrEndMeet()){
            log.E("ANR排查===已经离会");
            return;
        }
        if(!SRUtil.isMeetConnecting()){
            log.E("ANR排查===已经离会");
            return;
        }
        if(BaseAppConfigure.isWriteH264) {
            if (mRenderEntry == null) {
                mRenderEntry = new RenderEntry();
            }
            mRenderEntry.setTermId(termId);
            mRenderEntry.setFlag(flag);
            mRenderEntry.setFormat(format);
            mRenderEntry.setY(y);
            if (u != null) mRenderEntry.setU(u);
            if (v != null) mRenderEntry.setV(v);
            mRenderEntry.setLength(len);
            Message message = new Message();
            message.what = WRITE_LOG;
            message.obj = mRenderEntry;
            mHandler.sendMessage(message);
        }
        int selectType = isMediaCodec(termId, cameraId);
        if (selectType > 0 || termId == BaseConfiguration.defalutCamera.default_local_usb_camerID) {
            if(format == SR_VIDEO_RAW_FORMAT_TYPE.SR_FORMAT_RAW_TYPE_264.getValue() || format == SR_VIDEO_RAW_FORMAT_TYPE.SR_FORMAT_RAW_TYPE_265.getValue())
                VideoFramesUtil.getInstance().onRenderDecodeData(termId, cameraId, flag, format, y, u, v, width, height, len, selectType);
            SRLayoutManager.getInstance().onRender(mScrollLayout, 10001, termId, cameraId, flag, format, y, u, v, width, height, len);
        } else {
            log.E("ANR排查===码流跟踪：解码器个数====该流已经关闭，不渲染了===" + termId + "_" + cameraId+ "===selectType: " + selectType);
        }
    }
    private void requestShareIframe(int u_32ssrc) {
        // A key frame is requested only when a share time is recorded (not -1) and someone else is
        // sharing. Otherwise, pending REQUEST_SHARE_IFRAME messages are removed so no further requests are
        // queued.
        if (SPUtilForTv.getInstance().getShareTime().longValue() != -1L && ShareUtils.isOtherShare()) {
            int shareUserId = u_32ssrc;
            // A value of -1 means use the presenter's current sharer instead of the id passed in.
            if (shareUserId == -1) {
                shareUserId = SRVideoPresenter.getInstance().getShareUserId();
            }
            log.E("请求I帧了111111111111111111  shareUserId: " + shareUserId);
            RtcEngine.getIns().getRtcEngine().getRoomControlMgr().requestKeyFrame(shareUserId, 31);
            SPUtilForTv.getInstance().putShareTime(SPUtilForTv.DEFAULT);
        } else {
            mHandler.removeMessages(REQUEST_SHARE_IFRAME);
        }
    }

    /**
     * A failure while the waiting loader is up shows the reason; the loader closes either way. On
     * success the watermark hides and the share icons update. A screen share creates the label
     * manager with the local id and the sharer's user id; other shares switch to the own-share
     * scene. A non-zero limit restarts the countdown.
     */
    @Override
    public void onStartShare(boolean success) {
        if(!success) {
            if(DialogUtil.dialogIsShow(loadingDialog)) showCommonToast(getResources().getString(R.string.galmevel_fail_reason));
        }
        setVisibilitySubTitle();
        showLoadingDialog(false);
        if (mControlVideoScene == null) return;
        if (success) {
            log.E("onStartShare():...本地共享成功...");
            showOrHideVideoWarteMarkView(false);
            mControlVideoScene.updateShareIcons(true);

            if (SRVideoPresenter.getInstance().isScreenShare()) {
                log.E("创建共享标注view:  " + (mShareScreenLabelManager == null));
                if (mShareScreenLabelManager == null)
                    mShareScreenLabelManager = new ShareScreenLabelManager(this);
                mShareScreenLabelManager.init();
                int shareUserId = SRVideoPresenter.getInstance().getShareUserId();
                MemberInfo member = SRVideoPresenter.getInstance().getMemberInfoBySuid(shareUserId);
                int shareTermId = 0;
                if (member != null)
                    shareTermId = member.getUserId();
                log.E("创建共享标注view..." + "shareUserId:" + shareUserId + "  shareTermId:" + shareTermId);
                mShareScreenLabelManager.setShareTerm(SRVideoPresenter.getInstance().getCurrentUserId(), shareTermId);
            } else {
                SRVideoPresenter.getInstance().startOrStopOwnShareVideoSence(true);
            }

            if (ShareUtils.isOwnShare() && SRVideoPresenter.getInstance().getShareConfig().getShareLimitTimes()!= 0) {
                stopTimer(SRVideoPresenter.getInstance().isScreenShare());
                startTimer(SRVideoPresenter.getInstance().getShareConfig().getShareLimitTimes());
            }

        }
    }

    /**
     * Box builds ignore share requests. An own screen share first hides its label overlay. With
     * isCheckBack set the approval prompt opens at once; otherwise requestBackFront decides first.
     */
    @Override
    public void onRequestShare(final int userId) {
        if (PlatFormTypeUtil.isBox()) {
            return;
        }
        if (ShareUtils.isOwnShare() && ShareUtils.isScreenShare()) {//存在共享，先隐藏提示控件
            if (mShareScreenLabelManager != null) {
                mShareScreenLabelManager.onScreenShareHideLabel();
            }
        }
        writeToFile("有人请求共享  " + userId + "  " + (ShareUtils.isOwnShare() && ShareUtils.isScreenShare()) + "   isCheckBack:" + BaseConfiguration.isCheckBack);
        if (BaseConfiguration.isCheckBack) {
            RequestShareUtil.requestShare(SRVideoPresenter.getInstance().getUserInfo(userId).getUserName(), getResources().getString(R.string.galmevel_request_project_is_agree), userId, 10);
        } else {
            requestBackFront(userId, new OnClickShareApplyListener() {
                @Override
                public void onShareRequest() {
                    log.E("有人请求共享.....显示弹框.....userId:" + userId);
                    RequestShareUtil.requestShare(SRVideoPresenter.getInstance().getUserInfo(userId).getUserName(), getResources().getString(R.string.galmevel_request_project_is_agree), userId, 10);
                }
            });
        }
    }

    /**
     * 后台收到申请...返回前台
     *
     * @param userId
     */
    private void requestBackFront(final int userId, OnClickShareApplyListener onClickListener) {
        // With isCheckBack set, or on devices where is3288 and is3c are both true, the callback
        // runs at once. Otherwise, on Android 9 and up except isRedMi6Pro devices, a missing
        // background-start or overlay permission refuses the request automatically. The activity
        // is then brought to front, and the prompt opens only if the request was not refused.
        if (BaseConfiguration.isCheckBack || (PlatFormTypeUtil.is3288() && PlatFormTypeUtil.is3c())) {
            if (onClickListener != null) {
                onClickListener.onShareRequest();
            }
        } else {
            log.E("SRVideoActivity..后台收到申请....返回前台....");
            boolean isShareRefuse = false;

            if (!PlatFormTypeUtil.isRedMi6Pro() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                boolean hasBackgroundPermission = MiuiUtils.hasBackgroundStartPermissionInMIUI(this);
                if (RomUtils.checkIsMiuiRom() && !hasBackgroundPermission) {
                    writeToFile("SRVideoActivity..后台收到申请....小米系列手机:如果在无权限情况下，默认拒绝共享申请");
                    SRVideoPresenter.getInstance().rspUserShareApply(userId, false);
                    isShareRefuse = true;
                } else {
                    boolean hasFloatPermission = FloatWindowManager.getInstance().checkPermission(this);
                    writeToFile("SRVideoActivity..后台收到申请....如果在无权限情况下，默认拒绝共享申请...hasFloatPermission：" + hasFloatPermission);
                    if (!hasFloatPermission) {
                        SRVideoPresenter.getInstance().rspUserShareApply(userId, false);
                        isShareRefuse = true;
                    }
                }
            }

            writeToFile("SRVideoActivity..后台收到申请....返回前台....isShareRefuse:" + isShareRefuse);
            Intent intent = new Intent(this, GalmeVelVideoActivity.class);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setAction(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);

            if (!isShareRefuse && onClickListener != null) {//如果是未拒绝共享 则回调到外面执行弹框
                onClickListener.onShareRequest();
            }
        }
    }

    /**
     * Every change is first sent to subscribers. Pause or resume re-lays the share in mobile large
     * or audience mode and always on box. A time change restarts the countdown, where 0 means no
     * limit. Label enable on mobile large mode warns if marking was revoked during labeling. A
     * config change sends change_share_par, and anything else closes the share popup.
     */
    @Override
    public void onShareConfigChange(ShareConfigChange change) {
        log.E("共享配置发生变化  " + change);
        EventBusHander.getInstance().handMessageEvent("update_share_properties", change);
        if (change == ShareConfigChange.SAHRE_PAUSE_OR_RESUME) {
            if (PlatFormTypeUtil.isMobile() && (PageModeUtil.isLargeMode() || PageModeUtil.isAudienceMode())) {
                SRLayoutManager.getInstance().onShareConfigChange(mScrollLayout, "onShareConfigChange:pauseOrResume");
            }
            if (PlatFormTypeUtil.isBox()) {
                SRLayoutManager.getInstance().onShareConfigChange(mScrollLayout, "onShareConfigChange:pauseOrResume");
            }
        } else if (change == ShareConfigChange.SHARE_TIME) {
            stopTimer(SRVideoPresenter.getInstance().isScreenShare());//先停止上一次定时器
            if (SRVideoPresenter.getInstance().getShareConfig().getShareLimitTimes() == 0) {//0代表不限制时间
                return;
            }
            startTimer(SRVideoPresenter.getInstance().getShareConfig().getShareLimitTimes());//开启新定时器
        } else if (change == ShareConfigChange.SAHRE_LABEL_ENABLE) {
            if (PlatFormTypeUtil.isMobile() && PageModeUtil.isLargeMode()) {
                if (!SRVideoPresenter.getInstance().getShareConfig().isAllowMark() && SRVideoPresenter.getInstance().isLabeling()) {
                    showCommonToast(getResources().getString(R.string.galmevel_forbid_label));
                }
                SRLayoutManager.getInstance().onShareConfigChange(mScrollLayout, "onShareConfigChange:labelEnable");
            }
        } else if (change == ShareConfigChange.SHARE_CONFIG) {
            log.E("OnRecvConfSharePropertiesChange::onShareConfigChange::共享配置信息....");
            EventBusHander.getInstance().handMessageEvent("change_share_par", "");
        } else {
            DialogUtil.closePopUpWindow(shareDialog);
        }
    }

    /**
     * For CAS shares only pause and resume matter, handled the same way as in onShareConfigChange.
     */
    @Override
    public void onCASShareConfigChange(ShareConfigChange change) {
        log.E("CAS共享配置发生变化  " + change);
        if (change == ShareConfigChange.SAHRE_PAUSE_OR_RESUME) {
            if (PlatFormTypeUtil.isMobile() && (PageModeUtil.isLargeMode() || PageModeUtil.isAudienceMode())) {
                SRLayoutManager.getInstance().onShareConfigChange(mScrollLayout, "onShareConfigChange:pauseOrResume");
            }
            if (PlatFormTypeUtil.isBox()) {
                SRLayoutManager.getInstance().onShareConfigChange(mScrollLayout, "onShareConfigChange:pauseOrResume");
            }
        }
    }

    /**
     * A screen share draws incoming labels on its overlay; other shares add them to the watched
     * layout.
     */
    @Override
    public void onAnnotationConfirm(RAnnotationInfo annotationInfo) {
        if (SRVideoPresenter.getInstance().isScreenShare()) {
            log.E("SRVideoActivity.....OnScreenDrawLabelCallBack....屏幕共享收到标注.......");
            if (mShareScreenLabelManager != null) {
                mShareScreenLabelManager.addLabel(annotationInfo);
            }
        } else {
            log.E("SRVideoActivity....OnScreenDrawLabelCallBack.....图片共享收到标注.......");
            SRLayoutManager.getInstance().acceptAddWatchLabel(annotationInfo, mScrollLayout);
        }
    }

    /**
     * For a screen share, the shot size rescales the overlay. Otherwise isShot true hides the bars
     * for the shot and false restores them.
     */
    @Override
    public void onScreenShotConfirm(RScreenShotStats RScreenShotStats) {
        if (RScreenShotStats != null) {
            if (SRVideoPresenter.getInstance().isScreenShare()) {
                if (mShareScreenLabelManager != null) {
                    mShareScreenLabelManager.updateScreen(RScreenShotStats.getShotWidth(), RScreenShotStats.getShotHeight());
                }
            } else {
                if (RScreenShotStats.isShot()) {
                    startShot();
                } else {
                    stopShot();
                }
            }
        }
    }

    /**
     * Clears labels, stops the own share, shows a toast, updates subtitle visibility and closes
     * the take-over dialog.
     */
    @Override
    public void onStopSendShareDualVideoConfirm() {
        log.E("收到主持人停止共享的通知");
        SRLayoutManager.getInstance().stopShareClearLabel(mScrollLayout);
        stopShare(true);
        showCommonToast(getResources().getString(R.string.galmevel_master_stop_share));

        setVisibilitySubTitle();

        DialogUtil.closeDialog(otherSharingDialog);
    }

    /**
     * Ends labeling, clears own-share labels and stops the countdown with its floating copy
     * destroyed.
     */
    @Override
    public void onScreenShareResponseShare() {
        SRVideoPresenter.getInstance().setLabeling(false);
        LabelEvent.getInstance().stopLabel();
        SRLayoutManager.getInstance().clearOwnShareLabel(mScrollLayout);
        stopTimer(true);
    }

    /**
     * Labels are kept only when the sharer after a reconnect is the same user as before and
     * marking is allowed; the saved id returns to 0 either way. Example: saved 7, userId 7 and
     * marking allowed keep labels; userId 9 clears them. A stop also ends labeling and reselects
     * streams through closeShare.
     */
    @Override
    public void onOtherShare(final int userId, boolean isStart) {
        int reconnectDuoUserId = SRVideoPresenter.getInstance().getReconnectDuoUserId();
        RScreenConfig screenConfig = SRVideoPresenter.getInstance().getShareConfig();
        final boolean allowMark = screenConfig == null ? false : screenConfig.isAllowMark();
        writeToFile("onOtherShare::.....reconnectDuoUserId:" + reconnectDuoUserId + "  userId:" + userId + "  screenConfig:" + GsonUtil.gsonString(screenConfig));
        if (reconnectDuoUserId != 0 && reconnectDuoUserId == userId && allowMark) {//断线重连前后共享者相同且允许标注时，不清除标注
            writeToFile("onOtherShare::断线重连前的和当前选看的人是一样的，不清除标注.....");
            SRVideoPresenter.getInstance().setReconnectDuoUserId(0);
        } else {
            SRVideoPresenter.getInstance().setReconnectDuoUserId(0);
            SRLayoutManager.getInstance().stopShareClearLabel(mScrollLayout);
        }
        if (DialogUtil.popUpIsShow(shareDialog) && shareDialog != null) {
            shareDialog.updateShareDialog();
        }
        if (!isStart) {//他人停止共享
            SRVideoPresenter.getInstance().setLabeling(false);
            LabelEvent.getInstance().stopLabel();
            closeShare(userId);
        }
        SRVideoPresenter.getInstance().updateShareVideoScene(userId, isStart);
        setVisibilitySubTitle();
        DialogUtil.closeDialog(otherSharingDialog);
    }

    /**
     * Builds one entry that closes the sharer's desktop stream on camera 31, then repeats each
     * cached selection with its own type, so the other streams stay selected. The first entry
     * makes the list non-empty, so the list is always sent.
     */
    private void closeShare(int userId) {
        //停止共享
        writeToFile("onOtherShare::停止共享.....userId=" + userId);
        List<RSelectOptionsExtender> selectOptionsExtenders = new ArrayList<>();
        RSelectOptionsExtender selectOptionsExtender = new RSelectOptionsExtender();
        selectOptionsExtender.setTermsrcid(new RTermVideoOptionsExtender(userId, 31));
        selectOptionsExtender.setVideotype(SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_DESKTOP_CLOSE.getValue());
        selectOptionsExtenders.add(selectOptionsExtender);

        //保持选看的人状态
        List<TermInfo> cacheSelectMeetInfos = SRVideoPresenter.getInstance().getCacheSelectMeetInfos();
        if (cacheSelectMeetInfos != null && cacheSelectMeetInfos.size() > 0) {
            for (TermInfo selectVideo : cacheSelectMeetInfos) {
                RSelectOptionsExtender selectOptionsExtender1 = new RSelectOptionsExtender();
                selectOptionsExtender1.setTermsrcid(new RTermVideoOptionsExtender(selectVideo.getSuid(), selectVideo.getCameraVideoId()));
                selectOptionsExtender1.setVideotype(selectVideo.getVideoType());
                selectOptionsExtenders.add(selectOptionsExtender1);
            }
        } else {
            log.E("sdk.....异常保护====cacheSelectVideo is null");
        }
        if (selectOptionsExtenders.size() > 0) {
            log.E("sdk.....异常保护====");
            SRVideoPresenter.getInstance().extendSendSelectToSdk(selectOptionsExtenders);
        }
    }

    /**
     * Start rebuilds the audience layout from getCasMembers. Stop closes the share stream and
     * rebuilds from getCasMember.
     */
    @Override
    public void onOtherCASShare(int userId, boolean isStart) {
        PubLogUtil.writeToFile(TAG, "onOtherCASShare...cas共享逻辑..userId:" + userId + "   isStart:" + isStart);
        if (isStart) {
            updateCasLayout(false, false, SRVideoPresenter.getInstance().getCasMembers());
        } else {//停止共享
            closeShare(userId);
            updateCasLayout(false, false, SRVideoPresenter.getInstance().getCasMember());
        }
    }

    /**
     * Picks an audience XML layout by member count and display count. With isOwnUi the layout is
     * built only when the audience has a share, and stays null otherwise. Box asks for 104 when
     * there are exactly two members. Example: box with 2 members asks for 104, with 3 members for
     * 3.
     */
    private void updateCasLayout(boolean isTime, boolean isOwnUi, List<CasMemberInfo> casMembers) {
        log.E("研讨会的观众信息casMembers:   " + GsonUtil.gsonString(casMembers));
        RLayouts audienceRLayouts = null;
        int hdmiScreen = ScreenManage.getInstance().getDisplayScreen();
        if (isOwnUi) {
            if (SRVideoPresenter.getInstance().audienceHasShare()) {
                audienceRLayouts = SRLayoutManager.getInstance().getAudienceXmlRLayouts("GalmeVelVideoActivity:updateCasLayout(0)", casMembers.size(), hdmiScreen);
            }
        } else {
            if (PlatFormTypeUtil.isBox()) {
                audienceRLayouts = SRLayoutManager.getInstance().getAudienceXmlRLayouts("GalmeVelVideoActivity:updateCasLayout(1)", casMembers.size() == 2 ? 104 : casMembers.size(), hdmiScreen);
            } else {
                audienceRLayouts = SRLayoutManager.getInstance().getAudienceXmlRLayouts("GalmeVelVideoActivity:updateCasLayout(2)", casMembers.size(), hdmiScreen);
            }
        }
        writeToFile("研讨会的观众布局layout:   " + GsonUtil.gsonString(audienceRLayouts));
        SRVideoPresenter.getInstance().updateCASLayout(isTime, casMembers, audienceRLayouts);
    }

    /**
     * Acts only with one display and an audience share. Lecture mode uses the share members in the
     * own-share layout, fixed screen uses all CAS members, and other modes do nothing.
     */
    private void createOrReleaseCas() {
        int hdmiScreen = ScreenManage.getInstance().getDisplayScreen();
        if (hdmiScreen == 1 && SRVideoPresenter.getInstance().audienceHasShare()) {
            RLayout rLayout = SRVideoPresenter.getInstance().getRLayout(10001);
            log.E("布局键更新小窗口....:   rLayout: " + GsonUtil.gsonString(rLayout));
            if ("lectureMode".equals(rLayout.getLayoutMode())) {
                updateCasLayout(false, true, SRVideoPresenter.getInstance().getShareCasMembers());
            } else if ("fixedScreen".equals(rLayout.getLayoutMode())) {
                updateCasLayout(false, false, SRVideoPresenter.getInstance().getCasMembers());
            }
        }
    }

    /**
     * Stores the called member and a JSON deep copy for binding, so changes to the bound copy
     * leave mMemberInfo as it was.
     */
    @Override
    public void onUserRollCallConfirm(RUserInfo userInfo) {
        mMemberInfo = SRVideoPresenter.getInstance().getMemberInfoBySuid(userInfo.getUserId());
        mBindMemberInfo = BindLayoutUtil2.getInstance().deepCopyByJson(mMemberInfo);
        log.E("onUserRollCallConfirm():.." + "updateRollCallMode... mBindMemberInfo:" + getBindRollCallName());
        SRVideoPresenter.getInstance().updateRollCallMode();
    }

    /**
     * Marks the cached camera state off and shows a dialog whose two buttons both just close it.
     * On AM10 devices it asks subscribers to kill the camera server on 5C and to reboot otherwise.
     */
    @Override
    public void onUserStartVideoFailedConfirm() {
        SRVideoPresenter.getInstance().setCacheVideoState(false);
        String content = getResources().getString(R.string.galmevel_camera_fail);
        String rightBtnText = getResources().getString(R.string.galmevel_imknow);
        cameraFailDialog = new ConfirmDialog(this, R.style.galmevel_custom_dialog, content, rightBtnText, ConfirmDialog.Type.CAMERA);
        cameraFailDialog.show();
        cameraFailDialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
            @Override
            public void doSubmit() {
                DialogUtil.closeDialog(cameraFailDialog);
            }

            @Override
            public void doCancel() {
                DialogUtil.closeDialog(cameraFailDialog);
            }
        });
        if (PlatFormTypeUtil.isAM10()) {//am10相机异常处理
            if (PlatFormTypeUtil.is5C()) {//5c不能重启
                EventBusHander.getInstance().handMessageEvent("killCameraServer", "相机打开失败，killCameraServer");
            } else {
                EventBusHander.getInstance().handMessageEvent("reboot_device", "系统相机打开异常，重启设备");
            }
        }
    }

    @Override
    public void onNetworkStatusConfirm(RNetWorkQuality obj) {
        // With isCheckBack clear and no audio permission, an audio reset is flagged for
        // onResumeOpenRemoteSelect to run later.
        if (!BaseConfiguration.isCheckBack && !PermissionTool.checkAudioPermission()) {
            AudioSubPresenter.getInstance().setReconnectResetAudio(true);
        }
        Message msg = mWorkHandler.obtainMessage();
        msg.what = WorkHandler_UPDATE_NETWORK_STATUS;
        msg.obj = obj;
        mWorkHandler.handleMessage(msg);
    }

    /**
     * Only acts while the screen is in front. In a meeting, seminar audience and driver mode hide
     * the status icons; otherwise lock, record and live follow the room detail (false when it is
     * missing) and the hand icon follows the raise count. With isCheckBack set, builds that are
     * not boxes send the network drawable to MeetHandler. The left panel hides while labeling on a
     * share that is not an own screen share. Outside a meeting only the network icon hides.
     */
    private void onNetworkStatusConfirm1(RNetWorkQuality quality) {
        if (null == quality) {
            return;
        }
        try {
            if (!isForeground) {
                return;
            }
            if (InMeetingUtil.isInMeeting()) {
                if (SRVideoPresenter.getInstance().isSeminar() && SRVideoPresenter.getInstance().isAudience()) { //直播模式的听众
                    if (PlatFormTypeUtil.isBox()) {
                        mControlVideoScene.setSignGone();
                    } else {
                        ViewUtils.setVisibility(View.GONE, mBtnMeetNetwork, mBtnMeetOnlive,
                                mBtnMeetRecord, mBtnUnLockConf);
                    }
                    return;
                }
                //司机模式----都不显示
                if (PageModeUtil.isDriverMode()) {
                    if (PlatFormTypeUtil.isBox()) {
                        mControlVideoScene.setSignGone();
                    } else {
                        ViewUtils.setVisibility(View.GONE, mBtnMeetNetwork, mBtnMeetOnlive,
                                mBtnMeetRecord, mBtnUnLockConf, mBtnApplySpeak);
                    }
                } else {
                    RRoomDetailInfo roomDetailInfo = SRVideoPresenter.getInstance().getRoomDetailInfo();
                    boolean isLive = roomDetailInfo == null ? false : roomDetailInfo.isHaslive();
                    boolean isRecord = roomDetailInfo == null ? false : roomDetailInfo.isHasRecord();
                    boolean isLock = roomDetailInfo == null ? false : roomDetailInfo.isLock();
                    if (PlatFormTypeUtil.isBox()) {
                        mControlVideoScene.setVisableMeetNetwork(true);
                        mControlVideoScene.setVisableMeetOnlive(isLive);
                        mControlVideoScene.setVisableMeetRecord(isRecord);
                        mControlVideoScene.setVisableUnLockConf(isLock);
                        // Box uses the cached handsCount, while the branch below asks the
                        // presenter for a fresh count.
                        mControlVideoScene.setVisableApplySpeak(handsCount > 0);
                    } else {
                        int handUpCount = SRVideoPresenter.getInstance().handUpCount();
                        ViewUtils.setVisibility(mBtnMeetNetwork, View.VISIBLE);
                        ViewUtils.setVisibility(mBtnUnLockConf, isLock ? View.VISIBLE : View.GONE);
                        ViewUtils.setVisibility(mBtnMeetOnlive, isLive ? View.VISIBLE : View.GONE);
                        ViewUtils.setVisibility(mBtnMeetRecord, isRecord ? View.VISIBLE : View.GONE);
                        ViewUtils.setVisibility(mBtnApplySpeak, handUpCount > 0 ? View.VISIBLE : View.GONE);
                    }
                }
                //pad
                if (!PlatFormTypeUtil.isBox() && quality != null) {
                    // The drawable is chosen from both the upload and the download status. It is
                    // only forwarded to the handler as message UIHandler_UPDATE_NETWORK_STATUS when isCheckBack is set.
                    int netWorkDrawableId = SRCommonUtil.getNetWorkDrawable(quality.getUpLoadStatus().getValue(),
                            quality.getDownLoadStatus().getValue());
                    if (BaseConfiguration.isCheckBack) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = UIHandler_UPDATE_NETWORK_STATUS;
                        msg.arg1 = netWorkDrawableId;
                        mHandler.sendMessage(msg);
                    }
                }

                if (((ShareUtils.isOwnShare() && !ShareUtils.isScreenShare())
                        || ShareUtils.isOtherShare())
                        && SRVideoPresenter.getInstance().isLabeling()) {
                    //正在共享  且正在与共享者在标注
                    isVisibleLeftLayout(false);
                } else {
                    isVisibleLeftLayout(true);
                }
            } else {
                if (PlatFormTypeUtil.isBox()) {
                    mControlVideoScene.setVisableMeetNetwork(false);
                } else {
                    ViewUtils.setVisibility(mBtnMeetNetwork, View.GONE);
                }
            }
            MeetAgainEnterSp.getInstance(EnContext.get()).setCacheTimeStamp(System.currentTimeMillis());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 收集已经发送视频的统计信息
     */
    @Override
    public void onVideoSendStats(RVideoSendStats stats) {
        // The pad and box popups are fed separately, and a popup that is not showing skips the
        // sample; the same pattern applies to each stats callback below.
        log.E("统计信息...."+ "已发送视频的统计信息onVideoSendStats..." + GsonUtil.gsonString(stats));
        if(DialogUtil.popUpIsShow(streamInfosPopupWindow)){
            streamInfosPopupWindow.setSendVideoData(stats);
        }
        if(DialogUtil.popUpIsShow(tvStreamInfosPopupWindow)){
            tvStreamInfosPopupWindow.setSendVideoInfo(stats);
        }
    }

    /**
     * 收集已经发送音频的统计信息
     */
    @Override
    public void onAudioSendStats(RAudioSendStats stats) {
        log.E("统计信息...." + "已发送音频的统计信息onAudioSendStats..." + GsonUtil.gsonString(stats));
        if(DialogUtil.popUpIsShow(streamInfosPopupWindow)){
            streamInfosPopupWindow.setSendAudioData(stats);
        }
        if(DialogUtil.popUpIsShow(tvStreamInfosPopupWindow)){
            tvStreamInfosPopupWindow.setSendAudioInfo(stats);
        }
    }

    /**
     * 收集已经发送屏幕共享的统计信息
     */
    @Override
    public void onScreenSendStats(RScreenSendStats stats) {
        log.E("统计信息...."+ "已发送屏幕共享的统计信息onScreenSendStats..." + GsonUtil.gsonString(stats));
        if(DialogUtil.popUpIsShow(streamInfosPopupWindow)){
            streamInfosPopupWindow.setSendShareData(stats);
        }
        if(DialogUtil.popUpIsShow(tvStreamInfosPopupWindow)){
            tvStreamInfosPopupWindow.setSendShareData(stats);
        }
    }

    /**
     * 收集已经接收的视频的统计信息
     */
    @Override
    public void onVideoRecvStats(List<RVideoRecvStats> stats) {
        log.E("统计信息...."+"已接收视频的统计信息onVideoRecvStats..." + GsonUtil.gsonString(stats));
        if(DialogUtil.popUpIsShow(streamInfosPopupWindow)){
            streamInfosPopupWindow.setReceiveVideoData(stats);
        }
        if(DialogUtil.popUpIsShow(tvStreamInfosPopupWindow)){
            tvStreamInfosPopupWindow.setRecVideoInfo(stats);
        }
    }

    /**
     * 收集已接收音频的统计信息
     */
    @Override
    public void onAudioRecvStats(List<RAudioRecvStats> stats) {
        log.E("统计信息...." + "已接收音频的统计信息onAudioRecvStats..." + GsonUtil.gsonString(stats));
        if(DialogUtil.popUpIsShow(streamInfosPopupWindow)){
            streamInfosPopupWindow.setReceiveAudioData(stats);
        }
        if(DialogUtil.popUpIsShow(tvStreamInfosPopupWindow)){
            tvStreamInfosPopupWindow.setRecAudioInfo(stats);
        }
    }

    @Override
    public void onScreenRecvStats(RScreenRecvStats stats) {
        log.E("统计信息...." + "已接收屏幕共享的统计信息onScreenRecvStats..." + GsonUtil.gsonString(stats));
        if(DialogUtil.popUpIsShow(streamInfosPopupWindow)){
            streamInfosPopupWindow.setReceiveShareData(stats);
        }
        if(DialogUtil.popUpIsShow(tvStreamInfosPopupWindow)){
            tvStreamInfosPopupWindow.setRecShareData(stats);
        }
    }

    @Override
    public void onBandWidthRecvStats(RQosKbpsStats stats) {
        log.E("统计信息...." +"带宽信息..." + GsonUtil.gsonString(stats));
        // Bandwidth samples go only to the pad popup; the box popup has no bandwidth setter here.
        if(DialogUtil.popUpIsShow(streamInfosPopupWindow)){
            streamInfosPopupWindow.setNetBandWidth(stats);
        }
    }

    /**
     * Room messages are read as camera-control commands. The JSON is parsed into
     * CameraControlEntry and passed to RemoteCameraControlUtil.
     */
    @Override
    public void onRoomMessage(int fromId, String message) {
        //接收到摄像头控制命令
        log.E("接收到新消息..."+"onRoomMessage..."+"userId:"+fromId+"..."+"message:"+message);
        CameraControlEntry cameraControlEntry = GsonUtil.gsonToBean(message, CameraControlEntry.class);
        RemoteCameraControlUtil.remoteCameraCrl(cameraControlEntry);
    }

    /**
     * If chat is not showing, the message is marked unread: on the more popup when it is open,
     * else on the More button. Group messages update chat 0; private ones update the sender's
     * suid.
     */
    @Override
    public void onRoomChatMessage(int fromId, String message) {
        log.E("接收到新消息  "+fromId+"    "+message);
        if(!ChatSetUtil.getInstance().isShowChat(this)){
            SRVideoPresenter.getInstance().setChatRedIcon(true);
            if(DialogUtil.popUpIsShow(moreSetupDialog)){
                moreSetupDialog.updateChatIcon(true);
            }else{
                SRVideoPresenter.getInstance().setMoreRedIcon(true);
                if(mControlVideoScene != null){
                    mControlVideoScene.updateBtnMoreIcon(true);
                }
            }
        }
        SendChatMessage chatMessage = GsonUtil.gsonToBean(message, SendChatMessage.class);
        if(chatMessage.getType() == ChatConfigure.Chat.GROUP.getType()){
            ChatSetUtil.getInstance().updateChatMessage(0);
        }else{
            ChatSetUtil.getInstance().updateChatMessage(chatMessage.getFrom_suid());
        }
    }

    /**
     * Closing also sets msgPosition back to 0, so btnBackSpeaker returns to its normal offset at
     * the next reposition.
     */
    @Override
    public void onRoomSubtitles(boolean isOpen, RTerSubtitleBean terSubtitleBean, boolean fromLocal) {
        log.E("字幕开启/关闭   isOpen: "+isOpen+"    terSubtitleBean: "+GsonUtil.gsonString(terSubtitleBean));
        this.mSubtitleStart = isOpen;
        if (isOpen){
            mRTerSubtitleBean = terSubtitleBean;
            startTerSubtitle(terSubtitleBean);
        }else {
            mRTerSubtitleBean = null;
            stopTerSubtitle(fromLocal);
            msgPosition = 0;
        }
    }

    /**
     * After 500 ms it rebuilds an open more popup so its camera item is current, closes the camera
     * picker and passes the camera to closeCurrentUsbCamera.
     */
    @Override
    public void onCameraChange(boolean isAdd, SRCameraDevice camera) {
        //usb镜头热插拔
        log.E("usb镜头热插拔:  "+"isAdd:  "+isAdd+"    camera:  "+GsonUtil.gsonString(camera));
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(DialogUtil.popUpIsShow(moreSetupDialog)){
                    openMoreSetupDialog();
                }
                CameraPopupWindowUtil.getInstance().closeMoreCameraPopupWindow();
                SRVideoPresenter.getInstance().closeCurrentUsbCamera(camera);
            }
        }, 500);
    }

    /**
     * Shows the subtitle unless this client shares or driver mode is on. It applies colors, font
     * size and text, sets the position 50 ms later, and sets scrolling across the root width. A
     * color string that Color.parseColor cannot read throws IllegalArgumentException, which the
     * catch absorbs before the position and scroll steps run.
     */
    public void startTerSubtitle(RTerSubtitleBean terSubtitleBean) {
        try {
            if (tvSubtitle == null) {
                return;
            }
            if (terSubtitleBean == null || terSubtitleBean.getSubtitleInfo() == null) {
                return;
            }
            ViewUtils.setVisibility(tvSubtitle, (!ShareUtils.isOwnShare()&&!PageModeUtil.isDriverMode())? View.VISIBLE : View.GONE);
            if (tvSubtitle != null){
                tvSubtitle.setResetLocation(true);
            }
            msgPosition = terSubtitleBean.getSubtitleInfo().getMsgpos();
            //开启滚动公告，设置font 背景 颜色
            tvSubtitle.setConfigure(Color.parseColor(terSubtitleBean.getSubtitleInfo().getMsgcolor()),
                    Color.parseColor(terSubtitleBean.getSubtitleInfo().getMsgbgcolor()),
                    terSubtitleBean.getSubtitleInfo().getMsgfontsize(),
                    terSubtitleBean.getSubtitle());
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //设置滚动公告的位置
                    tvSubtitle.setLocation(msgPosition, mHeadLayout.getVisibility(),
                            mFootLayout.getVisibility(), mRootViewGroup.getHeight());
                }
            },50);

            //设置滚动公告的滚动样式
            tvSubtitle.setMsgScroll(mRootViewGroup.getMeasuredWidth(),
                    terSubtitleBean.getSubtitleInfo().getEnablemsgroll());

            resetIconStatus("startTerSubtitle");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With fromLocal true on builds that are not boxes, a toast says the host closed subtitles.
     * Tag positions are reset in every case.
     */
    public void stopTerSubtitle(boolean fromLocal) {
        if (tvSubtitle != null) {
            tvSubtitle.stopRoll();
            ViewUtils.setVisibility(tvSubtitle, View.GONE);
        }
        if (!PlatFormTypeUtil.isBox() && fromLocal){
            showCommonToast(getResources().getString(R.string.galmevel_master_close_subtitle));
        }
        resetIconStatus("stopTerSubtitle");
    }

    /**
     * Does nothing without an active subtitle. Builds that are not boxes apply visibility and
     * position again; box hides it for the audience and shows it otherwise.
     */
    private void updateSubtitleLocation(boolean toast){
        if (mRTerSubtitleBean != null){
            if (!PlatFormTypeUtil.isBox()){
                setVisibilitySubTitle();
                tvSubtitle.setLocation(msgPosition, mHeadLayout.getVisibility(),
                        mFootLayout.getVisibility(), mRootViewGroup.getHeight());
                resetIconStatus("updateSubtitleLocation");
            }else {
                if(SRVideoPresenter.getInstance().isAudience()){
                    //直播模式-听众需要关闭字幕
                    ViewUtils.setVisibility(tvSubtitle, View.GONE);
                    return;
                }
                if (mRTerSubtitleBean != null) {
                    ViewUtils.setVisibility(tvSubtitle, View.VISIBLE);
                }
            }
        }
    }

    /**
     * Only acts in a meeting. The subtitle is hidden while this client shares, in driver mode or
     * as audience; otherwise it shows exactly when a subtitle is active.
     */
    private void setVisibilitySubTitle(){
        if (InMeetingUtil.isInMeeting()){
            if((ShareUtils.isOwnShare() || (PageModeUtil.isDriverMode())||SRVideoPresenter.getInstance().isAudience())){
                //共享时或司机模式或多流听众，关闭字幕
                ViewUtils.setVisibility(tvSubtitle, View.GONE);
            }else {
                if (mRTerSubtitleBean != null) {
                    ViewUtils.setVisibility(tvSubtitle, View.VISIBLE);
                } else {
                    ViewUtils.setVisibility(tvSubtitle, View.GONE);
                }
            }
        }
    }

    @Override
    public void checkPermission(String ...permissions){
        log.E("checkPermission...permissions:  "+GsonUtil.gsonString(permissions));
        SRVideoPresenter.getInstance().checkPermission(this, permissions);
    }

    /**
     * Meeting state 1 gates the camera and mic branches. Camera: members who are not audience get
     * it opened if the room wants it. Mic: skipped when audio is disconnected or for the audience;
     * force mute closes it, otherwise a room not muted toggles it once. Storage permission sends
     * the SDK log settings again.
     */
    @Override
    public void onPermissionGranted(String permission) {
        RRoomInfo roomInfo = SRVideoPresenter.getInstance().getRoomInfo();
        boolean isWaitArea = roomInfo == null ? false : roomInfo.isWaitArea();
        int meetState = SRVideoPresenter.getInstance().getMeetState();
        log.E("onPermissionGranted::PermissionTool(joinMeeting)...permission==" + permission
                + "  meetState:" + meetState + "  isWaitArea:" + isWaitArea);
        if (!StringUtil.isEmptyOrNull(permission)
                && permission.equals(Manifest.permission.CAMERA) && meetState == 1) {
            RRoomInfo roomInfo1 = SRVideoPresenter.getInstance().getRoomInfo();
            boolean isCameraOn = roomInfo1 == null ? false : roomInfo1.isCameraOn();
            boolean isAudience = roomInfo1 == null ? false : roomInfo1.isAudience();
            log.E("onPermissionGranted::PermissionTool(joinMeeting)...获取相机Camera权限，打开相机...isCameraOn="
                    + isCameraOn + "   isAudience:" + isAudience);
            if (!isAudience) {
                if (isCameraOn) {
                    SRVideoPresenter.getInstance().changeVideoState(this, true);
                }
            }
        }
        if (!StringUtil.isEmptyOrNull(permission)
                && permission.equals(Manifest.permission.RECORD_AUDIO) && meetState == 1) {
            resetAudioDevice = false;
            boolean connect_audio = (boolean) SharedPreferencesUtil.getParam(EnContext.get(),
                    "sharedPreferences", "connect_audio", false);
            if (connect_audio) {
                log.E("onPermissionGranted::PermissionTool(joinMeeting)...获取音频权限，设置了断开音频，只需要调startAudio就可以了...");
            } else {
                RRoomInfo roomInfo1 = SRVideoPresenter.getInstance().getRoomInfo();
                boolean isAudience = roomInfo1 == null ? false : roomInfo1.isAudience();//如果只是听会的，有没有麦克风权限对他都没有影响
                if (!isAudience) {
                    // isOpen holds roomInfo1.isMute(), so the mic is toggled only when the room
                    // reports not muted.
                    boolean isOpen = roomInfo1 == null ? false : roomInfo1.isMute();
                    boolean forceMute = SRVideoPresenter.getInstance().isForceMute();
                    log.E("onPermissionGranted::PermissionTool(joinMeeting)...获取音频权限,isOpen:" + isOpen + "  isForceMute:" + forceMute);
                    if (forceMute) {//强制静音状态下关闭麦克风
                        boolean isOpenMic = AudioSubPresenter.getInstance().changeMicState(true);
                        log.E("onPermissionGranted::PermissionTool(joinMeeting)...获取音频权限,强制静音下直接关闭麦克风....success:" + isOpenMic);
                        if (isOpenMic) {
                            if (mControlVideoScene != null) {
                                mControlVideoScene.showMicChangeTips(true);
                            }
                        }
                    } else {
                        if (!isOpen) {
                            boolean micState = SRVideoPresenter.getInstance().getMicState();//当前麦克风的状态
                            boolean success = SRVideoPresenter.getInstance().changeMicState();//点击上麦下麦
                            log.E("onPermissionGranted::PermissionTool(joinMeeting)...获取音频权限,success " + success);
                            if (success) {
                                if (mControlVideoScene != null) {
                                    mControlVideoScene.showMicChangeTips(micState);
                                }
                            }
                        }
                    }
                }
            }
        }

        if (!StringUtil.isEmptyOrNull(permission)
                && permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            initSetUserCmdToEngine();
        }
    }

    /**
     * Shows the failure toast only when the mic test asked for the permission (resetAudioDevice
     * set), audio is connected and the user is not audience.
     */
    @Override
    public void onPermissionDenied(String permission) {
        int meetState = SRVideoPresenter.getInstance().getMeetState();
        log.E("onPermissionDenied::PermissionTool(joinMeeting)...获取权限失败...permission：" + permission + "  meetState:" + meetState);
        if (!StringUtil.isEmptyOrNull(permission) && permission.equals(Manifest.permission.RECORD_AUDIO) && meetState == 1) {
            boolean connect_audio = (boolean) SharedPreferencesUtil.getParam(EnContext.get(),
                    "sharedPreferences", "connect_audio", false);
            if (connect_audio) {
                log.E("onPermissionDenied::PermissionTool(joinMeeting)...获取音频权限，设置了断开音频，只需要调startAudio就可以了...");
            } else {
                boolean isAudience = SRVideoPresenter.getInstance().getRoomInfo().isAudience();
                if (!isAudience && resetAudioDevice) {
                    writeToFile("onPermissionDenied....麦克风没有声音了,没有权限......");
                    resetAudioDevice = false;
                    showCommonToast(getResources().getString(R.string.galmevel_reset_audio_fail));
                }
            }
        }
    }

    /**
     * Returning from system settings runs the mic or camera permission handling again for the
     * permission that changed.
     */
    @Override
    public void onSettingGranted(String permission) {
        //设置并返回到APP的时候
        if (!StringUtil.isEmptyOrNull(permission)
                && permission.equals(Manifest.permission.RECORD_AUDIO)) {
            SRCommonUtil.onMicPermission(this);
        }
        if (!StringUtil.isEmptyOrNull(permission)
                && permission.equals(Manifest.permission.CAMERA)) {
            SRCommonUtil.onCameraPermission(this);
        }
    }

    /**
     * Code 100 is the album result: REQUEST_SHARE asks to take over and START_SHARE starts a
     * picture share. Code 666 with no data and result 0 closes the loader; otherwise the presenter
     * handles it. Code 2038 returns from the overlay settings and retries the screen share. Code
     * 101 is ignored and every other code goes to the presenter.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {//相册图片共享的回调
            if (data == null) {
                log.E("onActivityResult......data is null,so return !!!");
                return;
            }
            String result = data.getStringExtra(ShareConfigure.RESULT_ALBUM);
            log.E("图片共享回调结果： " + result);
            if ("REQUEST_SHARE".equals(result)) {
                log.E("相册请求共享");
                otherSharingDialog(1);
            } else if ("START_SHARE".equals(result)) {
                log.E("相册开始共享");
                startShare(RConstants.eRScreenType.Share_Picture);
            }
        } else if (requestCode == 666) {
            if (data == null && resultCode == 0) {
                log.E("桌面数据...权限未开启,不能屏幕共享");
                showLoadingDialog(false);
            } else {
                SRVideoPresenter.getInstance().onActivityResult(requestCode, resultCode, data);
            }
        } else if (requestCode == 2038) {
            log.E("ScreenCaptureService::桌面数据...权限开启...屏幕共享...checkAudioPermission:"
                    + PermissionTool.checkAudioPermission());
            requestScreenShare();
        } else if (requestCode != 101) {//101 不做处理
            SRVideoPresenter.getInstance().onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * EventBus handler on the main thread. Only the sr:huijian:event:message handle is handled,
     * switched by endpoint. Any exception is printed and swallowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        if (messageEvent == null) return;
        try {
            String handle = messageEvent.getHandle();
            String endpoint = messageEvent.getEndpoint();
            boolean isMessageBoolean = messageEvent.isMessageBoolean();
            int messageInt = messageEvent.getMessageInt();
            Object object = messageEvent.getObject();
            switch (handle) {
                case "sr:huijian:event:message":
                    switch (endpoint) {
                        case "sr_camera_change_pre_videosize"://本地预览大小变更
                            log.E("本地I帧率测试：本地预览大小===stopRenderDecodec==" + messageInt);
                            SRVideoPresenter.getInstance().changeCurVideoDeviceVideoSize(messageInt);
                            break;
                        case "change_screen_page"://jni页数参数变更回调
                            // Paging needs mainLayout, so the event is dropped before the first
                            // layout update.
                            if (mainLayout != null) {
                                int curPage = mainLayout.getCurrentPage();//当前页码
                                int totalPage = mainLayout.getPage();//总页数
                                String mode = mainLayout.getLayoutMode();//当前布局模式
                                newChangeScreenPage(curPage, totalPage, messageEvent.getMessageInt(), mode);
                            }
                            break;
                        case "stop_screen_share_float_finish"://悬浮按钮停止屏幕共享
                        case "stop_pic_share_float_finish"://悬浮按钮停止图片共享
                            log.E("悬浮按钮点击结束屏幕共享");
                            stopShare(true);
                            break;
                        case "AppForntOrBack"://前后台切换
                            log.E("....前后台操作了.......messageBoolean:"
                                    + isMessageBoolean + "   getName:" + Thread.currentThread().getName());
                            // true means the app came to the front: check a pending link join and
                            // restore. false means it went to the background: send a screen share
                            // home with isCheckBack set, run the background work and, with overlay
                            // permission, move the task back.
                            if (isMessageBoolean) {
                                checkLinkMeeting();
                                onResumeOpenRemoteSelect();
                            } else {
                                if (SRVideoPresenter.getInstance().isScreenShare() && BaseConfiguration.isCheckBack) {
                                    log.E("ScreenCaptureService...屏幕共享，回到桌面...");
                                    ShareScreenUtil.startHome(EnContext.get());
                                }
                                onPuseCloseSelecet();
                                if (Settings.canDrawOverlays(this)) {
                                    startFloatingVideoService(true);
                                }
                            }
                            break;
                        case "backgroundNotice"://后台,显示通知栏
                            if (object != null) {
                                if (object instanceof onNotificationListener) {
                                    onNotificationListener notificationListener = (onNotificationListener) object;
                                    if (notificationListener != null) {
                                        String title = this.getResources().getString(R.string.galmevel_show_notif_title);
                                        String content = this.getResources().getString(R.string.galmevel_click_back_app)
                                                + ResourceUtil.getNotificationAppName();
                                        NotificationBean baseNotificationBean
                                                = new NotificationBean(this.getClass().getName(), ResourceUtil.getNotificationIcon(),
                                                ResourceUtil.getNotificationLargeIcon(), content, title);
                                        notificationListener.onNotification(baseNotificationBean);
                                    }
                                }
                            }
                            break;
                        case "padInvite":
                            if (object != null) {
                                if (object instanceof GetSRAvtivityListener) {
                                    GetSRAvtivityListener getSRAvtivityListener = (GetSRAvtivityListener) object;
                                    if (getSRAvtivityListener != null) {
                                        getSRAvtivityListener.onActivity(this);
                                        //同时隐藏了操作按钮界面
                                        showOrHideMenu(false);
                                    }
                                }
                            }
                            break;
                        // After agreeing to another's share, if no own screen share remains, the
                        // label overlay goes and the more popup is refreshed. The icons then
                        // update and the countdown stops.
                        case "reply_apply_sharing"://同意别人共享之后,回调
                            if (isMessageBoolean) {
                                if (!ShareUtils.isShareScreen()) {
                                    log.E("同意别人共享了....移除共享标注view...");
                                    destroyScreenLabel();
                                    if (!ShareUtils.isOwnShare()) {
                                        log.E("停止自己的共享了，更新更多弹框.......moreSetupDialog:" + moreSetupDialog);
                                        //更新更多弹框
                                        updateMoreSetupDialog();
                                    }
                                }
                                if (mControlVideoScene != null) {
                                    mControlVideoScene.updateShareIcons(ShareUtils.isOwnShare());
                                }
                                //暂停计时器
                                stopTimer(SRVideoPresenter.getInstance().isScreenShare());
                            }
                            break;
                        case "camer_hide_view":
                            // true shows the bars and the left panel; false hides both.
                            mHandler.sendEmptyMessage(isMessageBoolean ? SHOW_MENU : HIDE_MENU);
                            mHandler.sendEmptyMessage(isMessageBoolean ? SHOW_LEFT_MENU : HIDE_LEFT_MENU);
                            break;
                        case "cas_share_release_small_window"://同意别人共享后
                            Message message1 = mHandler.obtainMessage();
                            // obj carries a boxed Boolean; CAS_RELEASE_SMALL_WINDOW reads it back
                            // as isNeedShare.
                            message1.obj = isMessageBoolean;
                            message1.what = CAS_RELEASE_SMALL_WINDOW;
                            mHandler.sendMessage(message1);
                            break;
                        case "audio_permission_rejected":
                            SRCommonUtil.onMicPermission(EnContext.get());
                            break;
                        case "sdk_api_leave_meet"://退出会议室
                            mHandler.sendEmptyMessage(END_OR_LEAVE);
                            break;
                        case "onConfigurationChanged":
                            writeToFile("onConfigurationChanged-------其他界面横竖屏切换了..." + BaseConfiguration.isCheckBack);
                            break;
                        case "HDMI_CAMERA_IN_FOR_4CPRO":
                            log.E("收到HdmiIn插拔了");
                            if (DialogUtil.popUpIsShow(moreSetupDialog)) {//更多弹框是否显示
                                openMoreSetupDialog();
                            }
                            CameraPopupWindowUtil.getInstance().closeMoreCameraPopupWindow();
                            //hdmi插拔逻辑处理...
                            changeCameraByHdmiIn(isMessageBoolean);
                            break;
                        case "exit_reconnect":
                            writeToFile("退出断线重连.....");
                            cancelReconnect();
                            break;
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //hdmi插拔后,需要重新切换摄像头的条件是:当前设置的镜头是Hdmi镜头,防止其他情况也有重新切换镜头.
    private void changeCameraByHdmiIn(boolean isPlugged) {
        // Only an unplug is handled. If the current camera is the HDMI one, the first camera in
        // the list is chosen after 300 ms. An empty list or no current name does nothing.
        if (!isPlugged) {
            List<CamerasEntry> allHdmiCameras = CameraUtil.getInstance().getAllCameras(this);
            String currentCameraName = CameraInfoUtil.getCameraName();
            if (allHdmiCameras == null || allHdmiCameras.size() == 0) {
                return;
            }
            log.E("changeCameraByHdmiIn  cameraName:  " + currentCameraName);
            if (!StringUtil.isEmptyOrNull(currentCameraName)) {
                //当前选中的就是hdmi镜头，但是已经拔出hdmi，所以需要切换镜头
                if (CameraUtil.getInstance().getHdmiCameraName().equals(currentCameraName)) {
                    final CamerasEntry camerasEntry = allHdmiCameras.get(0);
                    if (camerasEntry != null) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                log.E("changeCameraByHdmiIn:  HdmiIn 拔掉  切换镜头");
                                SRVideoPresenter.getInstance().changeCamera(GalmeVelVideoActivity.this, camerasEntry);
                            }
                        }, 300);
                    }
                }
            }
        }
    }

    /**
     * Mobile clears share labels and changes the page in auto or lecture mode when the target is
     * within the page count; lecture mode during roll call uses the roll-call update instead.
     * Leaving driver mode reopens the preview if the camera was on. Other builds accept one
     * auto-mode change per 800 ms and snap a faster one back to curPage. Example: three pages,
     * target 4 is ignored.
     */
    private void newChangeScreenPage(final int curPage, final int totalPage, int page, String mode) {
        log.E("分页处理===curPage:" + curPage + " totalPage:" + totalPage + " 翻页：" + page + " mode: " + mode + "    " + PageModeUtil.isDriverMode());
        if (PlatFormTypeUtil.isMobile()) {
            boolean isMobileChange = PageModeUtil.isDriverMode();
            SRLayoutManager.getInstance().stopShareClearLabel(mScrollLayout);
            if (StringUtil.isSameString(mode, "autoMode")) {
                if (page <= totalPage) {
                    SRVideoPresenter.getInstance().changeLayout("autoMode", 0, page);
                }
            } else if (StringUtil.isSameString(mode, "lectureMode")) {
                if (page <= totalPage) {
                    if (SRVideoPresenter.getInstance().isRollCall()) {
                        SRVideoPresenter.getInstance().updateMobileRollCallMode(page);
                    } else {
                        SRVideoPresenter.getInstance().changeLayout("lectureMode", 0, page);
                    }
                }
            }
            if (PageModeUtil.isDriverMode()) {
                //驾驶模式
                ViewUtils.setVisibility(View.GONE, mBtnMeetNetwork, mBtnMeetOnlive, mBtnMeetRecord, mBtnUnLockConf, mBtnApplySpeak);
            }
            if (isMobileChange && !PageModeUtil.isDriverMode()) {//退出驾驶模式
                if (SRVideoPresenter.getInstance().getCacheVideoState()) {
                    SRVideoPresenter.getInstance().openPreview();
                }
            }
            setVisibilitySubTitle();
        } else {
            long currentTime = System.currentTimeMillis();
            log.E("pageTime: onKeyDownTime_forPage====:" + (currentTime - onKeyDownTime_forPage > 800));
            if (currentTime - onKeyDownTime_forPage > 800) {
                onKeyDownTime_forPage = currentTime;
                if (StringUtil.isSameString(mode, "autoMode")) {
                    if (page <= totalPage) {
                        SRVideoPresenter.getInstance().changeLayout("autoMode", 0, page);
                    }
                }
            } else {//延后处理
                log.E("pageTime: onKeyDownTime_for稍后处理=====curPage:" + curPage + " page:" + page);
                if (curPage != page) {
                    mScrollLayout.setToScreen(curPage);
                }
            }
        }
    }

    /**
     * Showing starts the spinner and shows the queue panel while in line-up and not cancelled, or
     * when the panel is already up, with margins by orientation. Hiding stops the spinner, shows
     * both bars unless in driver mode, and hides the queue panel.
     */
    private void isShowLoading(boolean isShow) {
        log.E("GalmeVelVideoActivity:isShowLoading....." + isShow + ",meetState="
                + SRVideoPresenter.getInstance().getMeetState() + "   "
                + (lineupLayout != null ? lineupLayout.getVisibility() == View.VISIBLE : "\u4e3a\u7a7a"));
        ViewUtils.setVisibility(meetLoading, (isShow ? View.VISIBLE : View.GONE));
        if (isShow) {
            SRVideoPubUntil.getInstance().startLoadingAnimation(this, meetLoadingImg);
            if ((InMeetingUtil.isInMeetLineUp() && !isCancelLineUp)
                    || lineupLayout.getVisibility() == View.VISIBLE) {// waiting in the join queue
                log.E("GalmeVelVideoActivity:isShowLoading...\u6392\u961f\u5165\u4f1a..");

                ViewUtils.setVisibility(lineupLayout, View.VISIBLE);
                if (DisplayUtil.isLandScape(EnContext.get())) {
                    ViewUtils.setRelativeLayoutMarginBottom(lineupLayout,
                            R.dimen.galmevel_dp_15);
                    ViewUtils.setLinearLayoutMarginTop(mMeetLineupCancel,
                            R.dimen.galmevel_dp_20);
                } else {
                    ViewUtils.setRelativeLayoutMarginBottom(lineupLayout,
                            R.dimen.galmevel_dp_124);
                    ViewUtils.setLinearLayoutMarginTop(mMeetLineupCancel,
                            R.dimen.galmevel_dp_56);
                }
            } else {
                log.E("GalmeVelVideoActivity:isShowLoading...\u6b63\u5e38\u4f1a\u8bae..");
                ViewUtils.setVisibility(lineupLayout, View.GONE);
            }
        } else {
            SRVideoPubUntil.getInstance().stopLoadingAnimation(meetLoadingImg);
            if (PageModeUtil.isDriverMode()) {
                HideOrShowMenuLayout("DriverMode", false, mFootLayout, mHeadLayout);
            } else {
                ViewUtils.setVisibility(View.VISIBLE, mFootLayout, mHeadLayout);
            }
            ViewUtils.setVisibility(lineupLayout, View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnBackSpeaker) {
            if (mScrollLayout != null) {
                // The page to snap to depends on the glide direction: page 1 when
                // BaseAppConfigure.CurrentGlideDirection is Horizontal, otherwise page 0. The page
                // indicator gets the same index and the current child count, so the two stay in
                // step.
                int position = (BaseAppConfigure.CurrentGlideDirection == BaseAppConfigure.GlideDirection.Horizontal) ? 1 : 0;
                mScrollLayout.snapToScreen(position);
                if (mPageControl != null) mPageControl.setPageControl(position, mScrollLayout.getChildCount());
            }
            ViewUtils.setVisibility(btnBackSpeaker, View.GONE);

        } else if (v.getId() == R.id.mCancelWait) {
            PubLogUtil.writeToFile("", "\u9000\u51fa\u547c\u53eb\u7b49\u5f85...");

            // Leaving the call-waiting state goes through the dialog utility; its result marks the
            // leave as self-chosen so no leave toast appears.
            EndOrLeaveMeetingDialogUtil.getInstance().exitMeetWaiting(GalmeVelVideoActivity.this, new CallBack<Boolean>() {
                @Override
                public void getResult(Boolean aBoolean) {
                    isSelfEndOrLeave = aBoolean;
                    PubLogUtil.writeToFile("", "\u9000\u51fa\u547c\u53eb\u7b49\u5f85...aBoolean:" + aBoolean);
                }
            });
        } else if (v.getId() == R.id.btnApplySpeak) {
            log.E("\u6253\u5f00\u53c2\u4f1a\u4eba\u9875\u9762  openTermList");
            ParticipantListViewUtil.getInstance().showParticipantListDialog(GalmeVelVideoActivity.this, SRVideoPresenter.getInstance().isChairmanHost());
            if (CommonUtils.isPad()) {
                // On pads the handler also gets message HIDE_MENU. The rotation path posts the same
                // code in driver mode on mobile.
                mHandler.sendEmptyMessage(HIDE_MENU);
            }
        } else if (v.getId() == R.id.btn_cancel) {// cancel queued joining
            ViewUtils.setVisibility(lineupLayout, View.INVISIBLE);
            mMeetPrompt.setText(getResources().getString(R.string.galmevel_cancel_joining_meet));
            isCancelLineUp = true;
            // The follow-up step is left to the handler as message LINEUP_LEAVE, 5000 ms after the
            // cancel. Until then the cancel prompt set above stays in mMeetPrompt.
            mHandler.sendEmptyMessageDelayed(LINEUP_LEAVE, 5000);
        }
    }

    /**
     * Marks the leave as self-chosen, hides the box reconnect and second-screen views, then leaves
     * the room.
     */
    private void cancelReconnect() {
        isSelfEndOrLeave = true;
        if (PlatFormTypeUtil.isBox()) {
            ScreenManage.getInstance().setReconnectVisiable(View.GONE);
            ScreenManage.getInstance().destoryAuxiliaryScreenDisplay(true);
            ScreenManage.getInstance().startorDestoryTVAppSecondActivity(this);
        }
        SRVideoPresenter.getInstance().leaveRoom();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateOnConfigurationChanged(newConfig);
    }

    /**
     * Rotation stops own-share labeling and, when marking is allowed, clears other-share labels.
     * It reloads layouts for the new orientation, refreshes the waiting page and stops subtitles,
     * then rebuilds the controls 100 ms later. Open popups and dialogs are rebuilt or re-laid for
     * the new size.
     */
    private void updateOnConfigurationChanged(Configuration newConfig) {
        mScreenW = DisplayUtil.getScreenWidthPixels(EnContext.get());
        mScreenH = DisplayUtil.getScreenHeightPixels(EnContext.get());
        log.E("onConfigurationChanged: mScreenH:   " + mScreenH + "  mScreenW:  " + mScreenW);

        if (ShareUtils.isOwnShare() && SRVideoPresenter.getInstance().isLabeling()) {
            SRVideoPresenter.getInstance().setLabeling(false);
            LabelEvent.getInstance().stopLabel();
        }

        if (ShareUtils.isOtherShare()) {
            if (ShareUtils.shareConfigSwitch() != null && ShareUtils.shareConfigSwitch().isAllowMark()) {
                SRLayoutManager.getInstance().stopShareClearLabel(mScrollLayout);
            }
        }

        ScreenUtil.getScreenOrientation(this);
        RLayouts mRLayouts = SRVideoPresenter.getInstance().getCurrentLayout();
        if (mRLayouts != null) {
            RLayouts layoutModel = SRLayoutManager.getInstance().getXmlRLayouts("GalmeVelVideoActivity:updateOnConfigurationChanged()", this,
                    mRLayouts, newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE, SRVideoPresenter.getInstance().isAudience());
            if (layoutModel != null) {
                SRVideoPresenter.getInstance().switchScreenOrientation(layoutModel);
            }
        }
        DriveChangeEvent.getInstance().onScreenLand(newConfig.orientation
                == Configuration.ORIENTATION_LANDSCAPE);

        setCurrentWaitState(meetWaiting.getVisibility());
        if (mRTerSubtitleBean != null) stopTerSubtitle(false);

        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // Adds the head and foot views again, built for the new orientation.
                addControlView();
                mScreenW = DisplayUtil.getScreenWidthPixels(EnContext.get());
                mScreenH = DisplayUtil.getScreenHeightPixels(EnContext.get());
                isShowLoading(meetLoading.getVisibility() == View.VISIBLE);
                // Driver mode on mobile sends HIDE_MENU to the handler instead of resetting the
                // icon positions.
                if (PageModeUtil.isDriverMode() && PlatFormTypeUtil.isMobile()) {
                    mHandler.sendEmptyMessage(HIDE_MENU);
                } else {
                    resetIconStatus("onConfigurationChanged");
                }

                setVisibilitySubTitle();
                if (tvSubtitle != null && mRTerSubtitleBean != null
                        && !SRVideoPresenter.getInstance().isAudience()) {
                    startTerSubtitle(mRTerSubtitleBean);
                }
            }
        }, 100);
        CameraPopupWindowUtil.getInstance().changeCameraPopupWindow(this, mFootLayout, mHeadLayout,
                mControlVideoScene);
        changeSharePicPopupWindow();
        changeMoreSetupPopupWindow();

        EndOrLeaveMeetingDialogUtil.getInstance().onConfigurationChanged();
        LiveSetUtil.getInstance().onConfigurationChangedToStopLive();
        ApplyCASDialogUtil.getInstance().onConfigurationChanged();
        changeOtherShareDialog();
        changeJoinUrlDialog();
        changeSpeakerDeviceDialog();
    }

    /**
     * A visible foot bar uses the normal offsets and a gone one the full-screen offsets; an
     * INVISIBLE or null bar leaves the tags where they are.
     */
    public void resetIconStatus(String text) {
        log.E("resetIconStatus:  " + text);
        if (mFootLayout != null && mFootLayout.getVisibility() == View.VISIBLE) {
            resetMainTagViewPosition(false);
        } else if (mFootLayout != null && mFootLayout.getVisibility() == View.GONE) {
            resetMainTagViewPosition(true);
        }
    }

    // Suppresses mic toasts for one second
    private void setMicToast() {
        if (mHandler != null) {
            isShowMicToast = false;
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isShowMicToast = true;
                }
            }, 1000);
        }
    }

    /**
     * Picks text per flag. Mute and unmute only reach users who are not host: builds that are not
     * boxes show a toast unless inside setMicToast's one-second window, while box queues the tip.
     * Set-master shows only for the new master, and force-mute flags always show. Any other text
     * is queued only with isCheckBack set and no own share.
     */
    public void showMsg(PaasUiConfigure.MsgFlag msgFlag) {
        try {
            boolean isHost = SRVideoPresenter.getInstance().isMasterOrCoHost();
            boolean isSelfMaster = SRVideoPresenter.getInstance().isMaster();
            log.E("GalmeVelVideoActivity  \u63d0\u793a\u4fe1\u606f\u5f53\u524d\u9ea6\u514b\u98ce\u72b6\u6001: " + SRVideoPresenter.getInstance().getMicState() + "   " + SRVideoPresenter.getInstance().getHandsUpStatus());
            log.E("GalmeVelVideoActivity  \u63d0\u793a\u4fe1\u606f\u70b9\u540d: " + SRVideoPresenter.getInstance().isRollCall()
                    + "    isMaster: " + isSelfMaster + " isMasterOrCoHost:" + isHost);
            log.E("GalmeVelVideoActivity  \u63d0\u793a\u4fe1\u606fmsgFlag: " + msgFlag);
            String msg = "";
            switch (msgFlag) {
                case UNMUTE:
                    if (PlatFormTypeUtil.isBox()) {
                        if (!isHost) {
                            msg = getResources().getString(R.string.galmevel_prestener_un_mute);
                        } else {
                            return;
                        }
                    } else {
                        if (!isHost) {
                            msg = getResources().getString(R.string.galmevel_prestener_open_mic);
                            if (isShowMicToast) {
                                showMsgCenter(msg);
                            }
                            return;
                        }
                    }
                    break;
                case MUTE:
                    if (PlatFormTypeUtil.isBox()) {
                        if (!isHost) {
                            msg = getResources().getString(R.string.galmevel_prestener_mute);
                        } else {
                            return;
                        }
                    } else {
                        if (!isHost) {
                            log.E("\u5f53\u524d\u9ea6\u514b\u98ce\u72b6\u6001: " + SRVideoPresenter.getInstance().getMicState());
                            msg = getResources().getString(R.string.galmevel_prestener_close_mic);
                            if (isShowMicToast) {
                                showMsgCenter(msg);
                            }
                            return;
                        }
                    }
                    break;
                case ALL_MUTE:
                    msg = getResources().getString(R.string.galmevel_prestener_all_mute);
                    break;
                case ALL_UN_MUTE:
                    msg = getResources().getString(R.string.galmevel_prestener_all_un_mute);
                    break;
                case AGREE_HAND_UP:
                    msg = getResources().getString(R.string.galmevel_master_agree_apply_speak);
                    break;
                case REFUSE_HAND_UP:
                    msg = getResources().getString(R.string.galmevel_master_refuse_apply_speak);
                    break;
                case SETMASTER:
                    log.E("\u8bbe\u7f6e\u4e3b\u6301\u4eba  " + isSelfMaster);
                    if (isSelfMaster) {
                        msg = getResources().getString(R.string.galmevel_you) +
                                getResources().getString(R.string.galmevel_prestener_set_master);
                    }
                    showMsgCenter(msg);
                    return;
                case FORCE_MUTE:
                    msg = getResources().getString(R.string.galmevel_chair_force_mute);
                    showCommonToast(msg);
                    return;
                case UN_FORCE_MUTE:
                    msg = getResources().getString(R.string.galmevel_chair_cancel_force_mute);
                    showCommonToast(msg);
                    return;
            }
            log.E("\u63d0\u793a\u6d88\u606f\u7684:     " + StringUtil.isEmptyOrNull(msg) + "   " + BaseConfiguration.isCheckBack + "    " + ShareUtils.isOwnShare());
            if (!StringUtil.isEmptyOrNull(msg) && BaseConfiguration.isCheckBack && !ShareUtils.isOwnShare()) {
                addTipList(msg);
            }
        } catch (NullPointerException e) {
            log.E("\u63d0\u793a\u6d88\u606f\u7684error:  " + e.getMessage());
            e.printStackTrace();
        }
    }

    // Attaches the head and foot control bars for the current orientation
    private void addControlView() {
        // Creates the scene if onDestroy dropped it, updates it for the orientation and adds its
        // views, then copies the bar heights and shows local video state and meeting time. Runs at
        // join and after each rotation.
        try {
            if (mControlVideoScene == null) {
                mControlVideoScene = VideoControlScene.getInstance(this);
            }
            boolean isLandScape = DisplayUtil.isLandScape(EnContext.get());
            ScreenUtil.setWindowBarStatus(this, !isLandScape);
            mControlVideoScene.updateHeadAndFootView(DisplayUtil.isLandScape(EnContext.get()));

            if (mHeadLayout != null) {
                mHeadLayout.addView(mControlVideoScene.getHeadView());
            }
            if (mFootLayout != null) {
                mFootLayout.addView(mControlVideoScene.getFootView());
                mControlVideoScene.setShowFootView(true);
            }
            mControlVideoScene.setAudienceState();
            mFootH = mControlVideoScene.getFootHeight();
            mHeadH = mControlVideoScene.getHeadHeight();
            boolean isLoaclOpen = false;
            RVideoInfo rVideoInfo = SRVideoPresenter.getInstance().getVideoState();
            if (rVideoInfo != null) isLoaclOpen = rVideoInfo.isCameraOn();
            mControlVideoScene.updateLoacalVideo(isLoaclOpen, "addControlView");
            mControlVideoScene.updateMeetTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadingDisplay(boolean show) {
        log.E("displayLoading  " + show);
        mScreenW = DisplayUtil.getScreenWidthPixels(EnContext.get());
        mScreenH = DisplayUtil.getScreenHeightPixels(EnContext.get());
        // The show flag travels as a boxed Boolean in msg.obj under code UIHandler_SHOW_JOIN_LOADING. The loader is
        // changed by the handler, not in this method.
        Message msg = new Message();
        msg.what = UIHandler_SHOW_JOIN_LOADING;
        msg.obj = show;
        mHandler.sendMessage(msg);
    }

    /**
     * Reports the error and the failure state, then finishes without a toast.
     */
    @Override
    public void onErrorDisplay(int errorCode, String msg) {
        HuiJianSDKEvent.getInstance().onRoomError(errorCode, msg);
        HuiJianSDKEvent.getInstance().onRoomState(PaasSdkConfigure.MEETING_FAILER);
        finish();
    }

    /**
     * Unlike showCommonToast, this shows even an empty message as a plain system toast.
     */
    @Override
    public void onMsgDisplay(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
    /**
     * Box icons update first through setBoxStatusVisible. Live, record and lock switch their icons
     * outside driver mode, show a toast through showStatusMsg and refresh the more popup. Record
     * also handles the recording notice for plain members on builds that are not boxes. Mute, hand
     * and local-mic statuses refresh icons and the participant list. Tag positions reset at the
     * end.
     */
    @Override
    public void onRoomStatusUpdate(SRRoomStatus roomStatus) {
        log.E("onRoomStatusUpdate():  " + roomStatus + "       " + (mHeadLayout != null) + (mHeadLayout.getVisibility() == View.VISIBLE));
        setBoxStatusVisible(roomStatus.getStatus(), roomStatus.isOn());
        //直播
        if (roomStatus.getStatus() == SRRoomStatus.Live_SRConfStatus) {
            boolean isOn = roomStatus.isOn();
            log.E("直播： " + isOn);
            if (!PageModeUtil.isDriverMode()) {
                ViewUtils.setVisibility(mBtnMeetOnlive, isOn ? View.VISIBLE : View.GONE);
            }
            showStatusMsg(LIVE, isOn, roomStatus.isToast());
            if (!isOn) {
                LiveSetUtil.getInstance().closeLiveDialog();
            }
            updateMoreSetupDialog();
            //录制
        } else if (roomStatus.getStatus() == SRRoomStatus.Rec_SRConfStatus) {
            log.E("录制： " + roomStatus.isOn() + "   isToast:" + roomStatus.isToast());
            if (!PageModeUtil.isDriverMode()) {
                ViewUtils.setVisibility(mBtnMeetRecord, roomStatus.isOn() ? View.VISIBLE : View.GONE);
            }
            if (SRVideoPresenter.getInstance().isMasterOrCoHost() && moreSetupDialog != null) {
                moreSetupDialog.closeRecordDialog();
            }
            showStatusMsg(RECORD, roomStatus.isOn(), roomStatus.isToast());
            updateMoreSetupDialog();
            if (!PlatFormTypeUtil.isBox()) {
                if (!SRVideoPresenter.getInstance().isMasterOrCoHost() && !SRVideoPresenter.getInstance().isAudience()) {
                    if (roomStatus.isOn()) {
                        // reconnect_record skips one recording notice, then is cleared.
                        boolean isReconnectRecord = (boolean) SharedPreferencesUtil.getParam(EnContext.get(), "sharedPreferences", "reconnect_record", false);
                        if (!isReconnectRecord) {
                            openRecordMeetingDialog();
                        } else {
                            SharedPreferencesUtil.setParam(EnContext.get(), "sharedPreferences", "reconnect_record", false);
                        }
                    } else {
                        DialogUtil.closeDialog(recordMeetingDialog);
                        recordMeetingDialog = null;
                    }
                } else {
                    DialogUtil.closeDialog(recordMeetingDialog);
                    recordMeetingDialog = null;
                }
            }
        }else if(roomStatus.getStatus() == SRRoomStatus.Lock_SRConfStatus){//锁定会议
            log.E("锁定会议： " + roomStatus.isOn());
            if(!PageModeUtil.isDriverMode()) {
                ViewUtils.setVisibility(mBtnUnLockConf,roomStatus.isOn() ? View.VISIBLE:View.GONE);
            }
            showStatusMsg(LOCK,roomStatus.isOn(),roomStatus.isToast());
            updateMoreSetupDialog();
            //全体静音
        }else if(roomStatus.getStatus() == SRRoomStatus.AllMute_SRConfStatus){
            if(!SRVideoPresenter.getInstance().isMasterOrCoHost()){
                showMsg(roomStatus.isOn()? PaasUiConfigure.MsgFlag.ALL_MUTE:PaasUiConfigure.MsgFlag.ALL_UN_MUTE);
            }
            if(mControlVideoScene != null){
                mControlVideoScene.updateImgMuteStatus();
            }
            log.E("全体静音： " + roomStatus.isOn());
            if(BaseConfiguration.VideoSenceMode.Current_Mode == 3){
                DriveChangeEvent.getInstance().updateLocalMicState(roomStatus.isOn());
            }
            SRVideoPresenter.getInstance().updateAllTermMute(roomStatus.isOn());
            EventBusHander.getInstance().handMessageEvent("refresh_par_list", SRVideoPresenter.getInstance().getUserList(RConstants.eRUserListType.UserList_All).size());
            //点名
        }else if(roomStatus.getStatus() == SRRoomStatus.RollcallStart_SRConfStatus){
            log.E("开始点名");
        }else if(roomStatus.getStatus() == SRRoomStatus.RollcallEnd_SRConfStatus){
            log.E("结束点名");
            //当前为共享
        }else if(roomStatus.getStatus() == SRRoomStatus.Share_SRConfStatus){
            log.E("开始共享");

        }else if(roomStatus.getStatus() == SRRoomStatus.Webinar_SRConfStatus ){
            boolean isOn = roomStatus.isOn();
            // Webinar off while a presidium request is pending clears the request; the CAS button
            // is enabled again in every case.
            if(PresentSpUtil.getInstance().getForPresidiumState() && !isOn){
                PresentSpUtil.getInstance().setForPresidiumState(false);
                if(mControlVideoScene != null){
                    mControlVideoScene.updateCASBtnState(true);
                }
            }
            if(!isOn){
                ApplyCASDialogUtil.getInstance().closeCASDialog();
                if(roomStatus.isToast() && SRVideoPresenter.getInstance().isAudience()){//隐藏申请CAS的Toast
                    showCommonToast(getResources().getString(R.string.galmevel_hidden_apply_cas));
                }
            }
            if(mControlVideoScene != null){
                mControlVideoScene.updateCASBtnState(true);
            }
            //强制静音-举手-放下
        }else if(roomStatus.getStatus() == SRRoomStatus.ForceMute_SRConfStatus
                ||roomStatus.getStatus() == SRRoomStatus.All_HandsDown
                ||roomStatus.getStatus() == SRRoomStatus.Other_HandsDown
                ||roomStatus.getStatus() == SRRoomStatus.Local_HandsUp
                ||roomStatus.getStatus() == SRRoomStatus.Local_Mic_Change){

            if (roomStatus.getStatus() == SRRoomStatus.Local_Mic_Change) {
                DriveChangeEvent.getInstance().updateLocalMicState(roomStatus.isOn());
                SRVideoPresenter.getInstance().openOrCloseMute(SRVideoPresenter.getInstance().getCurrentUserId(),roomStatus.isOn());
            }
            log.E("强制静音/全体静音/放下所有手： " + roomStatus.isOn() +"  getStatus: "+roomStatus.getStatus()+"   isToast: "+ roomStatus.isToast());
            if(mControlVideoScene != null)  mControlVideoScene.updateImgMuteStatus();
            if(roomStatus.getStatus() == SRRoomStatus.ForceMute_SRConfStatus){
                //强制静音
                setMicToast();
                EventBusHander.getInstance().handMessageEvent("force_mic_state", roomStatus.isOn());
                boolean isRollCallState = SRVideoPresenter.getInstance().isRollCall();
                if(roomStatus.isToast() && !isRollCallState){
                    showMsg(roomStatus.isOn()? PaasUiConfigure.MsgFlag.FORCE_MUTE: PaasUiConfigure.MsgFlag.UN_FORCE_MUTE);
                }
                // Force mute closes a member's mic unless roll call is running; hosts keep theirs.
                if(roomStatus.isOn() && !SRVideoPresenter.getInstance().isMasterOrCoHost()){
                    if(isRollCallState){
                        log.E("强制静音：  有点名中不处理===");
                    }else{
                        SRVideoPresenter.getInstance().changeMicState(true);
                    }
                }
                log.E("强制静音：  "+SRVideoPresenter.getInstance().getMicState());
                SRVideoPresenter.getInstance().openOrCloseMute(SRVideoPresenter.getInstance().getCurrentUserId(),SRVideoPresenter.getInstance().getMicState());
            }
            EventBusHander.getInstance().handMessageEvent("refresh_par_list", SRVideoPresenter.getInstance().getUserList(RConstants.eRUserListType.UserList_All).size());
            if(roomStatus.getStatus() == SRRoomStatus.Other_HandsDown || roomStatus.getStatus() == SRRoomStatus.All_HandsDown){
                setApplySpeakVisiable();
            }
        }
        resetIconStatus("onRoomStatusUpdate");
    }


    /**
     * Box only; statuses other than live, record and lock leave the scene as it is.
     */
    private void setBoxStatusVisible(int status,boolean isOn){

        if(mControlVideoScene != null && PlatFormTypeUtil.isBox()){
            switch (status){
                case SRRoomStatus.Live_SRConfStatus:
                    mControlVideoScene.setVisableMeetOnlive(isOn);
                    break;
                case SRRoomStatus.Rec_SRConfStatus:
                    mControlVideoScene.setVisableMeetRecord(isOn);
                    break;
                case SRRoomStatus.Lock_SRConfStatus:
                    mControlVideoScene.setVisableUnLockConf(isOn);
                    break;
            }

        }
    }



    /**
     * Shows a toast only when isShow is true, the local user is master or co-host, and the message
     * is not empty. For type RECORD the message is empty when status is true, so only the "off"
     * change can toast. Any type other than the three checked here leaves msg empty, so nothing is
     * shown.
     */
    private void showStatusMsg(int type,boolean status,boolean isShow){
        String msg = "";
        if(type == LIVE){
            msg = status ? getResources().getString(R.string.galmevel_start_onlive_success):getResources().getString(R.string.galmevel_stop_onlive_success);
        }else if(type == RECORD){
            msg = !status ? getResources().getString(R.string.galmevel_stop_recording_tips) :"";
        }else if(type == LOCK){
            msg = status ? (PlatFormTypeUtil.isBox() ? getResources().getString(R.string.galmevel_tv_lock_meeting) :getResources().getString(R.string.galmevel_lock_meeting_tips)):getResources().getString(R.string.galmevel_unlock_meeting_tips);
        }
        log.E("showStatusMsg::onRoomStatusUpdate...type:"+type+"   status:"+status+"  isShow:"+isShow);
        if (isShow && SRVideoPresenter.getInstance().isMasterOrCoHost()) {
            if(!StringUtil.isEmptyOrNull(msg))
                showCommonToast(msg);
        }
    }





    /**
     * Box goes through the scene; other builds set mBtnApplySpeak.
     */
    private void setVisibleApplyBtn(boolean isType){
        if(PlatFormTypeUtil.isBox()){
            mControlVideoScene.setVisableApplySpeak(isType);
        }else{
            ViewUtils.setVisibility(mBtnApplySpeak, isType ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * In a meeting it refreshes handsCount and shows the hand icon for a count above 0 outside
     * driver mode; outside a meeting it hides it.
     */
    private void setApplySpeakVisiable() {
        if (InMeetingUtil.isInMeeting()) {
            handsCount = SRVideoPresenter.getInstance().handUpCount();
            writeToFile("setApplySpeakVisiable    mBtnApplySpeak   isInmeeting: "+InMeetingUtil.isInMeeting()+"  Driver: "+PageModeUtil.isDriverMode()+"   count: "+handsCount+"  master: "+SRVideoPresenter.getInstance().isMaster());
            if(PageModeUtil.isDriverMode()){
                setVisibleApplyBtn(false);
            }else{
                setVisibleApplyBtn(handsCount > 0);
            }
        } else {
            setVisibleApplyBtn(false);
        }
    }



    /**
     * mic switch
     */
    @Override
    public void onMicSwitch(boolean isCurrentUser, int userID, boolean isMute) {
        // Local changes refresh the icon, the driver view and the mute toast. Every change
        // refreshes the participant list and the per-user mute state.
        log.E("麦克风状态：  " + isMute + "   isLocal:" + isCurrentUser);
        if (mControlVideoScene != null && isCurrentUser) {
            mControlVideoScene.updateImgMuteStatus();
        }
        EventBusHander.getInstance().handMessageEvent("refresh_par_list", SRVideoPresenter.getInstance().getUserList(RConstants.eRUserListType.UserList_All).size());

        if (isCurrentUser) {
            DriveChangeEvent.getInstance().updateLocalMicState(isMute);
            showMsg(isMute ? PaasUiConfigure.MsgFlag.MUTE:PaasUiConfigure.MsgFlag.UNMUTE);
        }
        SRVideoPresenter.getInstance().openOrCloseMute(userID, isMute);
    }

    /**
     * While isInitSpeak holds and the mic started off, speakerphone reports show as closed and
     * keep the flag, and an earpiece report shows open and clears it; any other report clears it
     * at once. Example: mic off, speakerphone then earpiece shows closed, then open. Icons update
     * only with meeting state 1.
     */
    @Override
    public void onSpeakerSwitch(RConstants.eRPlayoutType type, boolean isCurrentOpen) {
        log.E("HeadsetReceiver...showTextPrompt.扬声器变化  " + type+"  isToast:  "+isCurrentOpen+"    "+PageModeUtil.isDriverMode()+"  micOn: "+micOn);
        if(PageModeUtil.isDriverMode()){
            DriveChangeEvent.getInstance().localSpeakBack(false);
        }
        if(isInitSpeak){
            if(!micOn && type ==RConstants.eRPlayoutType.Speakerphone)
                isCurrentOpen = false;
            else if(!micOn && type ==RConstants.eRPlayoutType.Earpiece){
                isCurrentOpen = true;
                isInitSpeak = false;
            }else{
                isInitSpeak = false;
            }
        }
        int meetState = SRVideoPresenter.getInstance().getMeetState();
        if (mControlVideoScene != null && meetState == 1) {
            mControlVideoScene.updateImgSpeak("onSpeakerSwitch",isCurrentOpen, type);
        }
        if (DialogUtil.dialogIsShow(deviceDialog) && deviceDialog != null) {
            deviceDialog.updateChangeSpeakerDeviceDialog(SRVideoPresenter.getInstance().getSpeakerStatusList(), SRVideoPresenter.getInstance().getBluetoothDeviceName(),SRVideoPresenter.getInstance().getSpeakerStatus());
        }
    }

    /**
     * Only refreshes the device list of an open speaker dialog.
     */
    @Override
    public void onDisconnectAudioDevice(RConstants.eRPlayoutType audioType) {
        log.E("FFFFFF::onDisconnectAudioDevice...断开某个未连接设备....audioType:"+audioType);
        if (DialogUtil.dialogIsShow(deviceDialog) && deviceDialog != null) {
            deviceDialog.updateChangeSpeakerDeviceDialog(SRVideoPresenter.getInstance().getSpeakerStatusList(), SRVideoPresenter.getInstance().getBluetoothDeviceName(),SRVideoPresenter.getInstance().getSpeakerStatus());
        }
    }

    /**
     * CONNECTABOVE shows a switch-failed toast 50 above the foot height, or at 250 when that
     * height is 0. Without a scene the base is 100, which gives 150.
     */
    @Override
    public void onBlueToothConnectStatus(RConstants.eRBluetoothState state) {
        log.E("FFFFFF::onBlueToothConnectStatus...蓝牙连接状态....state："+state);
        SRVideoPresenter.getInstance().setBluetoothConnectStatus(state);
        if(DialogUtil.dialogIsShow(deviceDialog) && deviceDialog != null)
            deviceDialog.updateBluetoothConnectState(state);
        if(state == RConstants.eRBluetoothState.CONNECTABOVE){
            int footheight = 100;
            if(mControlVideoScene != null){
                footheight = mControlVideoScene.getFootHeight();
            }
            ToastCommom.getInstance().showBottomText(this, getResources().getString(R.string.galmevel_switch_audio_fail),(footheight == 0 ? 250 : footheight+50));
        }
    }

    /**
     * A host-driven change of the local camera shows a toast for users who are not master, on
     * builds that are not boxes.
     */
    @Override
    public void onVideoUpdate(boolean isLocal, int userID, List<Integer> inVideo, boolean isOpenVideo, boolean isMasterControl) {
        log.E("摄像头开关isLocal： " + isLocal + "    userId:   "+userID+"   isOpen:  "+isOpenVideo+" isMasterControl:  "+isMasterControl);
        if (isLocal) {
            PubLogUtil.writeToFile("" ,"本地相机状态更新:  isLocal: " + isLocal + "   isOpen: " + isOpenVideo +"   isMasterControl: " +isMasterControl);
        }
        if (mControlVideoScene != null && isLocal){
            mControlVideoScene.updateLoacalVideo(isOpenVideo, "onVideoUpdate");
        }
        if(isLocal){
            SRVideoPresenter.getInstance().setCacheVideoState(isOpenVideo);
            if(isMasterControl && !SRVideoPresenter.getInstance().isMaster() && !PlatFormTypeUtil.isBox()){
                showCommonToast(getResources().getString(isOpenVideo ? R.string.galmevel_president_open_camera :R.string.galmevel_president_close_camera));
            }

        }
        EventBusHander.getInstance().handMessageEvent("refresh_par_list",SRVideoPresenter.getInstance().getUserList(RConstants.eRUserListType.UserList_All).size());
    }

    /**
     * Maps the message to leave text with the failure string as fallback, reports leaving, saves
     * history and clears box second screens. Unless already finishing, it shows the text only when
     * the leave was not self-chosen, then finishes.
     */
    @Override
    public void onLiveOrEndMeet(String msg) {
        PubLogUtil.writeToFile(TAG, "离开或者结束会议：  " + msg + "   离会时间间隔: " + (System.currentTimeMillis() - SRPresenterConst.LEAVE_MEETING_TIME));
        log.E("离开或结束会议  onLiveOrEndMeet");
        if (mRTerSubtitleBean != null) {
            stopTerSubtitle(false);
        }
        if (StringUtil.isEmptyOrNull(msg) || "Join Room Failure".equals(msg)) {
            msg = getResources().getString(R.string.galmevel_enter_room_failer);
        }
        String leaveOrEndMsg = LeaveMsgUtil.getLeaveOrEndMsg(msg);
        if (StringUtil.isEmptyOrNull(leaveOrEndMsg)) {
            leaveOrEndMsg = getResources().getString(R.string.galmevel_enter_room_failer);
        }
        HuiJianSDKEvent.getInstance().onRoomState(PaasSdkConfigure.MEETING_LEAVE_ING);
        if (!PlatFormTypeUtil.isBox() && roomInfo1 != null) {
            EventBusHander.getInstance().handMessageEvent("update_conf", roomInfo1);
        }
        if (roomInfo1 != null) {
            log.E("MeetHistory...saveMeetHistory...onLiveOrEndMeet..." + GsonUtil.gsonString(roomInfo1));
            MeetHistoryUtil.saveMeetHistory(false, roomInfo1);
        }
        if (PlatFormTypeUtil.isBox()) {
            ScreenManage.getInstance().destoryAuxiliaryScreenDisplay(true);
            ScreenManage.getInstance().startorDestoryTVAppSecondActivity(this);
        }
        if (!GalmeVelVideoActivity.this.isFinishing()) {
            PubLogUtil.writeToFile(TAG, "离开或者结束会议：  " + leaveOrEndMsg + "  :" + isSelfEndOrLeave);
            if (!isSelfEndOrLeave) {
                showCommonToast(leaveOrEndMsg);
            }
            isSelfEndOrLeave = false;
            ParticipantListViewUtil.getInstance().closeParticipantDialog();
            finish();
        }
    }

    // Roll call chair when someone else chairs a non-broadcast roll call, else the first other online user, else self
    private MemberInfo getRadomBindMemberInfo() {
        // Works on a synchronized copy of the online list; each result is a JSON deep copy of the
        // chosen member.
        List<RUserInfo> userList = Collections.synchronizedList(new ArrayList<RUserInfo>());
        userList.addAll(SRVideoPresenter.getInstance().getUserList(RConstants.eRUserListType.UserList_OnLine));
        log.E("点名模式绑定的人.......userList:" + GsonUtil.gsonString(userList));
        RRollCallInfo rollCallInfo = SRVideoPresenter.getInstance().getRollCallInfo();
        if ((rollCallInfo != null) && rollCallInfo.isRollCall() && !rollCallInfo.isBroadCast() && rollCallInfo.getChairUserId() != SRVideoPresenter.getInstance().getCurrentUserId()) {
            MemberInfo mAssUpInfo = SRVideoPresenter.getInstance().getMemberInfoBySuid(rollCallInfo.getChairUserId());
            return BindLayoutUtil2.getInstance().deepCopyByJson(mAssUpInfo);
        }
        int userId = -1;
        if (userList != null && userList.size() > 0) {
            for (RUserInfo userInfo : userList) {
                if (userInfo.getUserId() != SRVideoPresenter.getInstance().getCurrentUserId()) {
                    userId = userInfo.getUserId();
                    break;
                }
            }
        }
        if (userId != -1) {
            MemberInfo mAssUpInfo = SRVideoPresenter.getInstance().getMemberInfoBySuid(userId);
            return BindLayoutUtil2.getInstance().deepCopyByJson(mAssUpInfo);
        } else {
            MemberInfo mAssUpInfo = SRVideoPresenter.getInstance().getMemberInfoBySuid(SRVideoPresenter.getInstance().getCurrentUserId());
            return BindLayoutUtil2.getInstance().deepCopyByJson(mAssUpInfo);
        }
    }

    @Override
    public void onUserJoinOrLive(boolean b, RUserInfo info) {
        handlerUserJoinOrLeave(b, info);
    }

    /**
     * With isCheckBack and join-or-leave messages on, builds that are not boxes hide the menu and
     * queue a name tip. During roll call, a leave rebinds when the leaver was the called term or
     * the bound member; a join refreshes the called member's copies or rebinds a view bound to
     * self. Lists then refresh, and labeling stops unless someone else shares.
     */
    private void handlerUserJoinOrLeave(boolean b, RUserInfo info) {
        log.E("handlerUserJoinOrLeave():有人加入或离开   " + b + "  user: " + GsonUtil.gsonString(info));
        String str = (b ? getResources().getString(R.string.galmevel_joinMeeting) : getResources().getString(R.string.galmevel_leaveMeeting));
        if (BaseConfiguration.isCheckBack && BaseConfiguration.isJoinOrLeaveMeetingMsg) {
            if (!PlatFormTypeUtil.isBox()) {
                mHandler.sendEmptyMessage(HIDE_MENU);
            }
            String secondname = TextUtil.getCurrentFilterStr(info.getUserName());
            String str2;
            // Example: a name the filter leaves unchanged gives name plus text; a shortened name
            // gives the short form, "..." and the text.
            if (secondname.equals(info.getUserName())) {
                str2 = secondname + str;
            } else {
                str2 = secondname + "..." + str;
            }
            if (VideoPlugManage.getManager().isOpenMessage) {
                addTipList(str2);
            }
        }
        if (SRVideoPresenter.getInstance().isRollCall()) {
            if (!b) {
                log.E("TVRollCallLayoutmMemberInfo:  " + GsonUtil.gsonString(mMemberInfo) + "    " + info.getUserId() + "     " + (mMemberInfo != null ? "" + mMemberInfo.getUserId() : "mMemberInfo = null"));
                SRRollCallTerInfo srRollCallTerInfo = SRVideoPresenter.getInstance().getSrRollCallTerInfo();
                TermInfo term = null;
                if (srRollCallTerInfo != null) {
                    term = srRollCallTerInfo.getTerm();
                }
                log.E("term:   " + (term == null) + "    term: " + (term == null ? 0 : term.getSuid()));
                if (term != null && term.getSuid() == info.getUserId()) {
                    mBindMemberInfo = getRadomBindMemberInfo();
                } else {
                    if (mBindMemberInfo != null && mBindMemberInfo.getUserId() == info.getUserId()) {
                        mBindMemberInfo = getRadomBindMemberInfo();
                    }
                }
            } else {
                if (mMemberInfo != null) {
                    if (mMemberInfo.getUserId() == info.getUserId()) {
                        mMemberInfo = BindLayoutUtil2.getInstance().deepCopyByJson(SRVideoPresenter.getInstance().getMemberInfoBySuid(info.getUserId()));
                        mBindMemberInfo = BindLayoutUtil2.getInstance().deepCopyByJson(mMemberInfo);
                    } else {
                        if (mBindMemberInfo != null && mMemberInfo.getUserId() != mBindMemberInfo.getUserId() && mBindMemberInfo.isSelf()) {
                            mBindMemberInfo = getRadomBindMemberInfo();
                        }
                    }
                } else {
                    PubLogUtil.writeToFile(TAG, "handlerUserJoinOrLeave(4):....updateRollCallMode.mMemberInfo is null !!!!");
                }
            }
            SRVideoPresenter.getInstance().updateRollCallMode();
        }
        EventBusHander.getInstance().handMessageEvent("refresh_par_list", SRVideoPresenter.getInstance().getUserList(RConstants.eRUserListType.UserList_All).size());
        ChatSetUtil.getInstance().updateChatUserListByJoinOrLeave();
        if (!ShareUtils.isOtherShare()) {
            SRVideoPresenter.getInstance().setLabeling(false);
            SRLayoutManager.getInstance().onShareConfigChange(mScrollLayout, "onShareConfigChange:labelEnable");
        }
    }

    /**
     * Returns a placeholder string when nothing is bound, so log lines never print null.
     */
    private String getBindRollCallName() {
        String str = "mBindMemberInfo is null";
        if (mBindMemberInfo != null) {
            str = mBindMemberInfo.getUserName();
        }
        return str;
    }

    /**
     * For a join and a leave alike, it sends the list refresh and term_leave with the term id.
     */
    @Override
    public void onOfflineJoinOrLive(boolean b, int termid) {
        EventBusHander.getInstance().handMessageEvent("refresh_par_list", SRVideoPresenter.getInstance().getUserList(RConstants.eRUserListType.UserList_All).size());
        EventBusHander.getInstance().handMessageEvent("term_leave", termid);
        ChatSetUtil.getInstance().updateOfflineChatUserListByJoinOrLeave(b, termid);
    }

    /**
     * On approval, the local mute state is set to match the current mic state.
     */
    @Override
    public void onUserReplyHandUpConfirm(boolean isAllow) {
        PaasUiConfigure.MsgFlag nflag;
        if (isAllow) {
            nflag = PaasUiConfigure.MsgFlag.AGREE_HAND_UP;
        } else {
            nflag = PaasUiConfigure.MsgFlag.REFUSE_HAND_UP;
        }
        showMsg(nflag);
        if (mControlVideoScene != null) {
            mControlVideoScene.updateImgMuteStatus();
        }
        EventBusHander.getInstance().handMessageEvent("refresh_par_list", SRVideoPresenter.getInstance().getUserList(RConstants.eRUserListType.UserList_All).size());
        if (isAllow) {
            SRVideoPresenter.getInstance().openOrCloseMute(SRVideoPresenter.getInstance().getCurrentUserId(), SRVideoPresenter.getInstance().getMicState());
        }
    }

    /**
     * Refreshes the popups for the new master and closes subscriber dialogs through "finish". The
     * leave dialog is updated: a false co-host result stops any own share. Hands are counted
     * again.
     */
    @Override
    public void onMasterUpdate(int uid) {
        log.E("更新主持人 onMasterUpdate: " + uid);
        updateMoreDialog();
        updateShareDialog(uid);
        EventBusHander.getInstance().handMessageEvent("finish", "");
        EventBusHander.getInstance().handMessageEvent("set_master", uid);
        SRVideoPresenter.getInstance().updateMaster(uid);
        showMsg(PaasUiConfigure.MsgFlag.SETMASTER);
        EndOrLeaveMeetingDialogUtil.getInstance().updateEndOrLeaveMeetingDialog(this, new CallBack<Boolean>() {
            @Override
            public void getResult(Boolean isCoHosts) {
                if (!isCoHosts) {
                    if (ShareUtils.isOwnShare()) {
                        stopShare(true);
                    }
                }
                isSelfEndOrLeave = isCoHosts;
            }
        });
        if (mControlVideoScene != null) {
            mControlVideoScene.showConfId(SRVideoPresenter.getInstance().getMeetState(), SRVideoPresenter.getInstance().getRoomInfo().getRoomId());
        }
        handsCount = SRVideoPresenter.getInstance().handUpCount();
    }

    /**
     * opear 1 means added; any other value means removed. Only when the local user is in uids does
     * it show a toast, lower a raised hand on promotion and refresh popups and icons; subscribers
     * get the list either way. A failed request shows its message only to the master.
     */
    @Override
    public void OnIndSetCoHosts(boolean isOK, int opear, ArrayList<Integer> uids, String msg, boolean showToast) {
        log.E("更新联席主持人....  ");
        if (isOK) {
            if (uids != null && uids.size() > 0) {
                int sUid = SRVideoPresenter.getInstance().getCurrentUserId();
                int isCoHosts = 0;
                if (opear == 1) {
                    isCoHosts = 1;
                }
                if (uids.contains(sUid)) {
                    String bString = getResources().getString(R.string.galmevel_become_cohost_tips);
                    String cString = getResources().getString(R.string.galmevel_canceled_cohost_tips);
                    String hostToast = isCoHosts == 0 ? cString : bString;
                    if (showToast) {
                        showMsgCenter(hostToast);
                    }
                    if (isCoHosts != 0) {
                        if (SRVideoPresenter.getInstance().getHandsUpStatus()) {
                            SRVideoPresenter.getInstance().changeHandStatus(true);
                        }
                    }
                    updateMoreDialog();
                    updateShareDialog(sUid);
                    if (mControlVideoScene != null) {
                        mControlVideoScene.updateImgMuteStatus();
                    }
                    EventBusHander.getInstance().handMessageEvent("finish", "");
                }
                EventBusHander.getInstance().handMessageEvent("set_CoHosts", uids);
                setApplySpeakVisiable();
            }
        } else {
            if (SRVideoPresenter.getInstance().isMaster()) {
                if (showToast) {
                    showMsgCenter(msg);
                }
            }
        }
    }

    /**
     * Only acts while the more popup is showing; an empty item list closes it.
     */
    private void updateMoreDialog() {
        if (DialogUtil.popUpIsShow(moreSetupDialog)) {
            String[] str = SRCommonUtil.getMoreSetList();
            if (str != null && str.length > 0) {
                moreSetupDialog.updateSetUpAdapter(str, SRVideoPresenter.getInstance().getLockStatus(), SRVideoPresenter.getInstance().getRecordStatus(), SRVideoPresenter.getInstance().getLiveStatus(), SRVideoPresenter.getInstance().isMasterOrCoHost());
                resetIconStatus("onMasterUpdate");
                setApplySpeakVisiable();
            } else {
                DialogUtil.closePopUpWindow(moreSetupDialog);
            }
        }
    }

    /**
     * For the local user an open share popup is refreshed; for anyone else it is closed.
     */
    private void updateShareDialog(int uid) {
        if (uid == SRVideoPresenter.getInstance().getCurrentUserId()) {
            if (DialogUtil.popUpIsShow(shareDialog)) {
                shareDialog.updateShareDialog();
            }
        } else {
            DialogUtil.closePopUpWindow(shareDialog);
            if (mControlVideoScene != null) {
                mControlVideoScene.updateImgMuteStatus();
            }
        }
    }

    /**
     * Start lowers the local hand and refreshes the mute icon. Builds that are not mobile close
     * the layout popup and rebind on start, and the master lowers all hands on end. Mobile stops
     * any share on start, closes dialogs and leaves chairman mode during roll call, then restores
     * it afterwards.
     */
    @Override
    public void onRollCallUpdate(RRollCallInfo rollCallInfo, String str) {
        log.E(".........updateRollControl.....收到点名开始和停止的回调...isRollCall:" + rollCallInfo.isRollCall() + "   " + GsonUtil.gsonString(rollCallInfo) + "   rollCallMsg:  " + str);
        try {
            setMicToast();
            SRVideoPresenter.getInstance().isRollCallMode(rollCallInfo.isRollCall());
            if (rollCallInfo.isRollCall()) {
                if (StringUtil.isEmptyOrNull(str)) {
                    str = getResources().getString(R.string.galmevel_rollcall_is_begin);
                }
                log.E("SRVideoPresenter.getInstance().getHandsUpStatus():  " + SRVideoPresenter.getInstance().getHandsUpStatus());
                SRVideoPresenter.getInstance().changeHandStatus(true);
                if (mControlVideoScene != null) {
                    mControlVideoScene.updateImgMuteStatus();
                }
            } else {
                if (StringUtil.isEmptyOrNull(str)) {
                    str = getResources().getString(R.string.galmevel_rollcall_is_over);
                }
            }
            showCommonToast(str);
            if (mScrollLayout != null) {
                mScrollLayout.setIsRollCall(rollCallInfo.isRollCall());
            }
            if (!PlatFormTypeUtil.isMobile()) {
                if (rollCallInfo.isRollCall()) {
                    DialogUtil.closePopUpWindow(selectLayoutPopDialog);
                    TVRollCallLayout();
                } else {
                    if (SRVideoPresenter.getInstance().isMaster()) {
                        SRVideoPresenter.getInstance().handDownAllUser();
                    }
                }
                EventBusHander.getInstance().handMessageEvent("roll_call_state_box", rollCallInfo.isRollCall());
            } else {
                if (rollCallInfo.isRollCall()) {
                    stopShare(true);
                }
                DialogUtil.closeDialog(loadingDialog);
                EndOrLeaveMeetingDialogUtil.getInstance().closeAllDialog();
                if (shareDialog != null) {
                    shareDialog.setRollCall(rollCallInfo.isRollCall());
                }
                DialogUtil.closeDialog(otherSharingDialog);
                EventBusHander.getInstance().handMessageEvent("roll_call_state", rollCallInfo.isRollCall());
                if (rollCallInfo.isRollCall()) {
                    if (ShareUtils.isOwnShare()) {
                        log.E("开启点名了，需要关闭共享,需要拒绝申请共享.......");
                        stopShare(false);
                    }
                    EventBusHander.getInstance().handMessageEvent("change_roll_call_state", rollCallInfo.isRollCall());
                    updateConfMode(false, true);
                } else {
                    EventBusHander.getInstance().handMessageEvent("change_roll_call_state", rollCallInfo.isRollCall());
                    boolean isChairmanConf = SRVideoPresenter.getInstance().isChairmanConf();
                    log.E("......点名结束了，需要恢复之前的模式...testtesttest....confmode:" + isChairmanConf);
                    updateConfMode(isChairmanConf, true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            log.E(".........updateRollControl....发生异常了:" + e.getMessage());
        }
    }

    /**
     * A local rename sends the stream selection again, so the watermark shows the new name.
     */
    @Override
    public void onUserChangeNameConfirm(int userId, String name) {
        EventBusHander.getInstance().handMessageEvent("refresh_par_list", SRVideoPresenter.getInstance().getUserList(RConstants.eRUserListType.UserList_All).size());
        ChatSetUtil.getInstance().updateChatUserListByChangeName();
        SRVideoPresenter.getInstance().updateTermName(userId);
        if (SRVideoPresenter.getInstance().getCurrentUserId() == userId) {
            currentUserName = name;
            updateSelectScreenStreamList(mSRBindLayoutSelect);
        }
    }

    @Override
    public void onUserCASChangeNameConfirm(int userId, String userName) {
        log.E("onUserCASChangeNameConfirm...cas改名...userId:" + userId + "    userName:" + userName);
        SRVideoPresenter.getInstance().updateCasAudienceTermName(userId, userName);
    }

    /**
     * Maps each channel state to UI work and an SDK room state, where -1 means report nothing.
     * Wait clears the meeting view. Audience and guest transitions clear labels and layouts.
     * Reconnect switches the share float views and, with isCheckBack set, opens the reconnect
     * screen. A successful reconnect restores them and checks audio, and rejoin shows the queue
     * loader.
     */
    @Override
    public void onRoomStateConfirm(RConstants.eRChannelState state) {
        // AGAIN_JOIN_GCAS is only the starting value; the guest case keeps it.
        int updateState = PaasSdkConfigure.AGAIN_JOIN_GCAS;
        switch (state) {
            case RoomState_ToWait:// 待会
                destroyScreenLabel();
                closeAllDialog();
                clearSubTitle();
                SRLayoutManager.getInstance().clearBindLayout(false, mScrollLayout);
                // 结束会议，清除界面上显示的屏幕共享和双流视频
                if(PlatFormTypeUtil.isBox()) {
                    ScreenManage.getInstance().destoryAuxiliaryScreenDisplay(true);
                    ScreenManage.getInstance().exitConfClearDataAuxillary(false);
                    ScreenManage.getInstance().startorDestoryTVAppSecondActivity(this);
                }
                setCurrentWaitState(View.VISIBLE);
                if(PlatFormTypeUtil.isBox()) {
                    UvcPtzPopWindowUtil.getInstance().dismissPtzControl();
                }
                updateState = PaasSdkConfigure.MEETING_WAITING;
                break;
            case RoomState_ToAudience://转化为观众
                audienceOrGuestChange(Constant.CAS.moved.ordinal(), getResources().getString(R.string.galmevel_cas_remove_guest), 100);
                SRLayoutManager.getInstance().stopShareClearLabel(mScrollLayout);
                SRLayoutManager.getInstance().clearOwnShareLabel(mScrollLayout);
                SRVideoPresenter.getInstance().setShareAllowMark(false);
                destroyScreenLabel();
                clearSubTitle();
                DragViewPositionSpUtil.initPosition();
                SRLayoutManager.getInstance().clearBindLayout(false, mScrollLayout);
                closeAllDialog();
                if(PlatFormTypeUtil.isBox()) {
                    UvcPtzPopWindowUtil.getInstance().dismissPtzControl();
                }
                updateState = PaasSdkConfigure.AGAIN_JOIN_ACAS;
                break;
            case RoomState_ToGuest://转化为嘉宾
                writeToFile(TAG + "  会议状态发生变化,升级为嘉宾");
                closeAllDialog();
                audienceOrGuestChange(Constant.CAS.upgraded.ordinal(), getResources().getString(R.string.galmevel_cas_upgrade_guest), 300);
                DragViewPositionSpUtil.initPosition();
                SRLayoutManager.getInstance().clearBindLayout(false, mScrollLayout);
                break;
            case RoomState_ToReconnection://断线重连中
                writeToFile("GalmeVelVideoActivity::Reconnection::onChannelFailover...断线重连中....isCheckBack:" + BaseConfiguration.isCheckBack);
                if (ShareUtils.isOwnShare() && ShareUtils.isScreenShare()) {
                    writeToFile("GalmeVelVideoActivity::Reconnection::onChannelFailover...断线重连中....当前自己正在共享屏幕中");
                    //悬浮窗显示断线重连状态
                    if (mShareScreenLabelManager != null && !BaseConfiguration.isCheckBack) {
                        mShareScreenLabelManager.onShowReconnectState(true);
                        mShareScreenLabelManager.showMenuFloatView();
                        if (SRVideoPresenter.getInstance().isLabeling()) {
                            mShareScreenLabelManager.showLabelFloatView();
                        }
                    } else if (mShareScreenLabelManager != null && BaseConfiguration.isCheckBack) {
                        mShareScreenLabelManager.onShowReconnectState(false);
                        mShareScreenLabelManager.hideMenuFloatView();
                        mShareScreenLabelManager.hideLabelFloatView();
                    }
                }
                if(BaseConfiguration.isCheckBack){
                    //切后台 断线重连提示弹框
                    log.E("ReconnectRoomDialog::onCreate::onChannelFailover.....前台收到断线重连了....");
                    ReconnectRoomDialog.startActivity(GalmeVelVideoActivity.this);
                }
                updateState = -1;
                break;
            case RoomState_ToReconnection_Join:// 断线重连成功
                writeToFile("GalmeVelVideoActivity::Reconnection::onChannelFailover...断线重连成功....isOwnShare=" + ShareUtils.isOwnShare() + "  isScreenShare:" + ShareUtils.isScreenShare() + "  isCheckBack:" + BaseConfiguration.isCheckBack);
                if (ShareUtils.isOwnShare() && ShareUtils.isScreenShare()) {
                    writeToFile("GalmeVelVideoActivity::Reconnection::onChannelFailover...断线重连成功....当前自己正在共享屏幕中");
                    if (mShareScreenLabelManager != null) {
                        mShareScreenLabelManager.onShowReconnectState(false);
                        mShareScreenLabelManager.showMenuFloatView();
                        if (SRVideoPresenter.getInstance().isLabeling()) {
                            mShareScreenLabelManager.showLabelFloatView();
                        }
                    }
                }
                AudioSubPresenter.getInstance().setReconnectResetAudio(!PermissionTool.checkAudioPermission());
                EventBusHander.getInstance().handMessageEvent("exit_reconnect_view", "");
                boolean isMute = SRVideoPresenter.getInstance().getMicState();
                writeToFile("GalmeVelVideoActivity::Reconnection::onChannelFailover...断线重连成功入会...." + PermissionTool.checkAudioPermission() + "  isMute:" + isMute);
                checkPermission();

                if (!BaseConfiguration.isCheckBack && !isMute) {
                    writeToFile("GalmeVelVideoActivity::Reconnection::onChannelFailover...后台重连入会成功，并且麦克风是打开的....");
                    EventBusHander.getInstance().handMessageEvent("mic_backend_operation", "");
                }
                updateState = -1;
                break;
            case RoomState_ToReJoin:// 后台重连中
                isLineUp = true;
                updateState = PaasSdkConfigure.MEETING_LINEUP_ING;
                isShowLoading(true);
                break;
            default:
                updateState = -1;
                break;
        }
        if (updateState != -1) {
            HuiJianSDKEvent.getInstance().onRoomState(updateState);
        }

        /** 注: 不在后台且不处于重连状态时返回视频界面 */
        if (!BaseConfiguration.isCheckBack
                && RConstants.eRChannelState.RoomState_ToReJoin != state
                && RConstants.eRChannelState.RoomState_ToReconnection != state
                && RConstants.eRChannelState.RoomState_ToReconnection_Join != state) {
            ShareScreenUtil.backToVideoActivity(getApplication());
        }

        ParticipantListViewUtil.getInstance().closeParticipantDialog();
    }

    /**
     * After the first call the manager is null, so calling it again does nothing.
     */
    private void destroyScreenLabel() {
        if (mShareScreenLabelManager != null) {
            mShareScreenLabelManager.onScreenShareHideLabel();
            mShareScreenLabelManager.onDestroy();
            mShareScreenLabelManager = null;
        }
    }

    /**
     * Acts only when a subtitle is active, and then also clears the start flag.
     */
    private void clearSubTitle() {
        if (mRTerSubtitleBean != null) {
            mRTerSubtitleBean = null;
            mSubtitleStart = false;
            stopTerSubtitle(false);
        }
    }

    @Override
    public void onUserUpdateDeviceCallback(int update) {
        EventBusHander.getInstance().handMessageEvent("refresh_par_list",
                SRVideoPresenter.getInstance().getUserList(RConstants.eRUserListType.UserList_All).size());
    }

    @Override
    public void onUserSpeakConfirm(int userId) {
        EventBusHander.getInstance().handMessageEvent("refresh_par_list",
                SRVideoPresenter.getInstance().getUserList(RConstants.eRUserListType.UserList_All).size());
        SRVideoPresenter.getInstance().setActiveVoice(userId);
    }

    /**
     * During roll call, focus locks only refresh the list.
     */
    @Override
    public void onLockFocusVideoConfirm(RUserVideoInfo info, boolean isLock) {
        EventBusHander.getInstance().handMessageEvent("refresh_par_list",
                SRVideoPresenter.getInstance().getUserList(RConstants.eRUserListType.UserList_All).size());
        if(SRVideoPresenter.getInstance().isRollCall()){
            return;
        }
     SRVideoPresenter.getInstance().updateFocusVideoSence(info,isLock);
    }

    private void TVRollCallLayout() {
        log.E("TVRollCallLayout:  " + GsonUtil.gsonString(mMemberInfo));
        SRVideoPresenter.getInstance().updateRollCallMode();
    }


    /**
     * Chairman mode shows its toast after 2.5 s when isUpdate is true and someone is online, or
     * after 3.5 s otherwise. The mode is applied in both cases.
     */
    private void updateConfMode(boolean confmode,boolean isUpdate) {
        try {
            log.E(".......会议模式......"+"confmode:" + confmode+"  isUpdateView:"+isUpdate);
            if (confmode) {
                String disContent = getResources().getString(R.string.galmevel_start_chairman_model);
                if(isUpdate){
                    List<RUserInfo> partList = Collections.synchronizedList(new ArrayList<RUserInfo>());
                    partList.addAll(SRVideoPresenter.getInstance().getUserList(RConstants.eRUserListType.UserList_OnLine));
                    if(ListUtil.isNotNull(partList))
                        showCenterToastDelay(2500,disContent);
                }else{
                    showCenterToastDelay(3500,disContent);
                }
            }
            updateConfMode(confmode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Label start hides the menus and stops scrolling. Label stop hides them in driver mode and
     * otherwise shows them. Drag events set the drag flag, and small-window events toggle or
     * update its button. The drive event ends the meeting. Bind change swaps the two views when
     * exactly two users are online and the local user is not audience.
     */
    @Override
    public void update(Observable observable, Object data) {
        try {
            if (observable instanceof LabelEvent) {
                LabelEvent.NotifyCmd nest = (LabelEvent.NotifyCmd) data;
                switch (nest.type) {
                    case SHOW_LABEL_SENCE: //开始画标
                        if(InMeetingUtil.isInMeeting()) {
                            writeToFile("SHOW_LABEL_SENCE HIDE_LEFT_MENU   mBtnApplySpeak   isInmeeting: " + InMeetingUtil.isInMeeting() + "    " + SRVideoPresenter.getInstance().handUpCount() + "  Driver: " + org.sr.present.util.PageModeUtil.isDriverMode() + "  master: " + SRVideoPresenter.getInstance().isMaster());
                        }
                        mHandler.sendEmptyMessage(HIDE_MENU);
                        mHandler.sendEmptyMessage(HIDE_LEFT_MENU);
                        mScrollLayout.setShareAndScroll(true);
                        break;
                    case STOP_LABEL_SENCE: //停止画标
                        if (org.sr.present.util.PageModeUtil.isDriverMode()){
                            if(InMeetingUtil.isInMeeting()) {
                                writeToFile("STOP_LABEL_SENCE HIDE_LEFT_MENU   mBtnApplySpeak   isInmeeting: " + InMeetingUtil.isInMeeting() + "    " + SRVideoPresenter.getInstance().handUpCount() + "  Driver: " + org.sr.present.util.PageModeUtil.isDriverMode() + "  master: " + SRVideoPresenter.getInstance().isMaster());
                            }
                            mHandler.sendEmptyMessage(HIDE_MENU);
                            mHandler.sendEmptyMessage(HIDE_LEFT_MENU);
                            if(ShareUtils.isOwnShare()&& ShareUtils.isScreenShare()) {
                                mScrollLayout.setShareAndScroll(false);
                            }
                        } else{
                            // Outside driver mode, scrolling resumes unless this client owns a
                            // non-screen share. Message SHOW_MENU is sent only for an own share.
                            if (ShareUtils.isOwnShare()) {
                                mHandler.sendEmptyMessage(SHOW_MENU);
                                if(ShareUtils.isScreenShare()) {
                                    mScrollLayout.setShareAndScroll(false);
                                }
                            }else{
                                mScrollLayout.setShareAndScroll(false);
                            }
                            if(InMeetingUtil.isInMeeting()) {
                                writeToFile("STOP_LABEL_SENCE SHOW_LEFT_MENU   mBtnApplySpeak   isInmeeting: " + InMeetingUtil.isInMeeting() + "    " + SRVideoPresenter.getInstance().handUpCount() + "  Driver: " + org.sr.present.util.PageModeUtil.isDriverMode() + "  master: " + SRVideoPresenter.getInstance().isMaster());
                            }
                            mHandler.sendEmptyMessage(SHOW_LEFT_MENU);
                        }

                        break;
                    default:
                        break;
                }
            } else if (observable instanceof DragViewEvent) {
                DragViewEvent.NotifyCmd nest = (DragViewEvent.NotifyCmd) data;
                switch (nest.type) {
                    case DRAG_VIEW://是否拖拽小窗口
                    case DRAG_SCALE_VIEW:
                        boolean isDrag = (Boolean) nest.data;
                        dragSmallView = Boolean.valueOf(isDrag);
                        mScrollLayout.setDrag(dragSmallView);
                        break;
                    case SHOW_SMALL_WINDOW://显示小窗口按钮
                        showSmallWindow();
                        break;
                    case UPDATE_SMALL_WINDOW: //更换布局
                        boolean isLandLecture = false;
                        if (mainLayout != null && mainLayout.getLayoutMode().equals("lectureMode")) {
                            isLandLecture = true;
                        }
                        isLandLecture = isLandLecture && !SRVideoPresenter.getInstance().isAudience();
                        VideoControlScene.getInstance(mContext).hideSmallWindowButton(isLandLecture?View.VISIBLE:View.GONE);
                        break;
                    default:
                        break;
                }
            }else if(observable instanceof DriveChangeEvent){
                DriveChangeEvent.NotifyCmd nest = (DriveChangeEvent.NotifyCmd) data;
                switch (nest.type){
                    case END_OR_LEAVEMEETING://退出会议
                        mHandler.sendEmptyMessage(END_OR_LEAVE);
                        break;
                    default:
                        break;
                }
            }else if(observable instanceof ChangeBindEvent){
                ChangeBindEvent.NotifyCmd nest = (ChangeBindEvent.NotifyCmd) data;
                switch (nest.type){
                    case CHANGE_BIND: //切换绑定
                        /* 注:非观众且在线人数为两人时交换绑定 */
                       if(!SRVideoPresenter.getInstance().isAudience()) {
                           List<RUserInfo> tmpUserList = Collections.synchronizedList(new ArrayList<RUserInfo>());
                           tmpUserList.addAll(SRVideoPresenter.getInstance().getUserList(RConstants.eRUserListType.UserList_OnLine));
                           if (tmpUserList != null && tmpUserList.size() == 2) {
                               if (this.mGalmeVelTouchEventListener != null)
                                   this.mGalmeVelTouchEventListener.setBindExchange(true);
                               SRVideoPresenter.getInstance().bindExchange();
                           }
                       }
                        break;
                    default:
                        break;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    //设置左侧会议状态布局是否可见
    private void isVisibleLeftLayout(boolean isVisible){
        try{
            ViewUtils.setVisibility(meetStateLayout, isVisible?View.VISIBLE:View.GONE);
        }catch (NullPointerException nullP){
            nullP.printStackTrace();
        }
    }

    /**
     * Hides the bars and status icons for a screenshot and saves each one's visibility so stopShot
     * can restore it.
     */
    private void startShot(){
        isVisibleShotHeadScreen = mHeadLayout != null && mHeadLayout.getVisibility() == View.VISIBLE;
        isVisibleShotScreen = mFootLayout != null && mFootLayout.getVisibility() == View.VISIBLE;
        ViewUtils.setVisibility(mHeadLayout, View.GONE);
        ViewUtils.setVisibility(mFootLayout, View.GONE);
        isVisibleLockConfIcon = mBtnUnLockConf!=null && mBtnUnLockConf.getVisibility()!=View.GONE;
        isVisibleRecordMeetIcon = mBtnMeetRecord!=null && mBtnMeetRecord.getVisibility()!=View.GONE;
        isVisibleLiveMeetIcon = mBtnMeetOnlive!=null && mBtnMeetOnlive.getVisibility()!=View.GONE;
        isVisibleNetWorkIcon = mBtnMeetNetwork!=null && mBtnMeetNetwork.getVisibility()!=View.GONE;
        isVisibleApplySpeakIcon = mBtnApplySpeak!=null && mBtnApplySpeak.getVisibility()!=View.GONE;
        if (PlatFormTypeUtil.isBox()) {
            mControlVideoScene.setVisableUnLockConf(false);
            mControlVideoScene.setVisableMeetRecord(false);
            mControlVideoScene.setVisableMeetOnlive(false);
            mControlVideoScene.setVisableMeetNetwork(false);
            mControlVideoScene.setVisableApplySpeak(false);
        }else
        ViewUtils.setVisibility(View.GONE, mBtnUnLockConf, mBtnMeetRecord, mBtnMeetOnlive,mBtnMeetNetwork, mBtnApplySpeak);
        imgFloatViewVisibility(false);
    }



    /**
     * Restores each saved state. The float button returns only when no labeling is running.
     */
    private void stopShot() {
        ViewUtils.setVisibility(mHeadLayout, isVisibleShotHeadScreen ?
                View.VISIBLE : View.GONE);

        ViewUtils.setVisibility(mFootLayout, isVisibleShotScreen ?
                View.VISIBLE : View.GONE);


        if(PlatFormTypeUtil.isBox()){
            mControlVideoScene.setVisableUnLockConf(isVisibleLockConfIcon);
        }else{
            ViewUtils.setVisibility(mBtnUnLockConf, isVisibleLockConfIcon ?
                    View.VISIBLE : View.GONE);
        }

        if(PlatFormTypeUtil.isBox()){
            mControlVideoScene.setVisableMeetRecord(isVisibleRecordMeetIcon);
        }else{
            ViewUtils.setVisibility(mBtnMeetRecord, isVisibleRecordMeetIcon ?
                    View.VISIBLE : View.GONE);
        }

        if(PlatFormTypeUtil.isBox()){
            mControlVideoScene.setVisableMeetOnlive(isVisibleLiveMeetIcon);
        }else{
            ViewUtils.setVisibility(mBtnMeetOnlive, isVisibleLiveMeetIcon ?
                    View.VISIBLE : View.GONE);
        }

        if(PlatFormTypeUtil.isBox()){
            mControlVideoScene.setVisableMeetNetwork(isVisibleNetWorkIcon);
        }else{
            ViewUtils.setVisibility(mBtnMeetNetwork, isVisibleNetWorkIcon ?
                    View.VISIBLE : View.GONE);
        }


        if(PlatFormTypeUtil.isBox()){
            mControlVideoScene.setVisableApplySpeak(isVisibleApplySpeakIcon);
        }else{
            ViewUtils.setVisibility(mBtnApplySpeak, isVisibleApplySpeakIcon ?
                    View.VISIBLE : View.GONE);
        }

        imgFloatViewVisibility(!SRVideoPresenter.getInstance().isLabeling());
    }

    /**
     * With floating windows disabled the button stays hidden whatever show says.
     */
    private void imgFloatViewVisibility(boolean show) {
        if (!BaseAppConfigure.FloatViewDipValue.isShowFloatWindow) {
            ViewUtils.setVisibility(mImgFloatView,
                    View.GONE);
            return;
        }
        ViewUtils.setVisibility(mImgFloatView, show ?
                View.VISIBLE : View.GONE);
    }

    private void showCommonToast(final  String text){
        if(StringUtil.isEmptyOrNull(text)){//空字符串不执行操作
            return ;
        }

        ToastCommom.getInstance().showCenterText(this,text);
    }

    /**
     * 关闭所有的弹框
     */
    private void closeAllDialog() {
        // Besides closing these dialogs, it tells EventBus subscribers to finish and close share
        // dialogs.
        DialogUtil.closeDialog(audioSetDialog);
        DialogUtil.closeDialog(otherSharingDialog);
        DialogUtil.closeDialog(cameraFailDialog);
        DialogUtil.closeDialog(loadingDialog);

        DialogUtil.closePopUpWindow(moreSetupDialog);
        DialogUtil.closePopUpWindow(tvStreamInfosPopupWindow);
        DialogUtil.closePopUpWindow(tvshareDialog);
        DialogUtil.closePopUpWindow(shareDialog);
        DialogUtil.closePopUpWindow(streamInfosPopupWindow);
        DialogUtil.closePopUpWindow(selectLayoutPopDialog);

        DialogUtil.closeDialog(joinUrlConfirmDialog);
        DialogUtil.closeDialog(mAudioDialog);
        DialogUtil.closeDialog(connectAudioDialog);
        DialogUtil.closeDialog(recordMeetingDialog);
        DialogUtil.closeDialog(deviceDialog);

        ParticipantListViewUtil.getInstance().closeParticipantDialog();
        EndOrLeaveMeetingDialogUtil.getInstance().closeAllDialog();

        EventBusHander.getInstance().handMessageEvent("finish","");
        EventBusHander.getInstance().handMessageEvent("share_dialog_close", true);
    }

    /**
     * Rebuilds an open share popup so it fits the new orientation.
     */
    private void  changeSharePicPopupWindow() {
        if (DialogUtil.popUpIsShow(shareDialog)) {
            DialogUtil.closePopUpWindow(shareDialog);
            sharePopupWindow();
        }
    }

    /**
     * Rebuilds an open more popup so it fits the new orientation.
     */
    private void changeMoreSetupPopupWindow() {
        log.E("changeMoreSetupPopupWindow...........0000000000");
        if (DialogUtil.popUpIsShow(moreSetupDialog)) {
            log.E("changeMoreSetupPopupWindow...........11111111111");
            DialogUtil.closePopUpWindow(moreSetupDialog);
            moreSetupDialog = null;
            openMoreSetupDialog();
            moreSetupDialog.onConfigurationChanged();
        }
    }

    private void changeOtherShareDialog() {
        if(DialogUtil.dialogIsShow(otherSharingDialog)){
            otherSharingDialog.onConfigurationChanged();
        }
    }
    private void changeJoinUrlDialog() {
        if(DialogUtil.dialogIsShow(joinUrlConfirmDialog)){
            joinUrlConfirmDialog.onConfigurationChanged();
        }
    }


    /**
     * 如果相同的会议,不操作，如果是不同的会议,提示是否进行操作
     */
    private void checkLinkMeeting(){
        // Uses the pending link conference from the login service. The same room shows a toast, a
        // different one asks through joinURLRoomDialog, and a missing id does nothing.
        if(isrLoginBusinessService == null){
            isrLoginBusinessService = ModuleUtil.getInstance().getSrLoginBusinessService(this);
        }

        UrlConfInfo urlConfInfo = isrLoginBusinessService.getUrlCofInfo();
        if (urlConfInfo == null) {
            return;
        }

        String linkConfId = urlConfInfo.getConfId();
        String currConfId = "";
        RRoomInfo roomInfo = SRVideoPresenter.getInstance().getRoomInfo();
        currConfId = roomInfo == null ? "" : roomInfo.getRoomId();

        if(TextUtils.isEmpty(linkConfId) ||TextUtils.isEmpty(currConfId)){
            return;
        }


        if (linkConfId.equals(currConfId)) {
            log.E("链接入会..................相同的会议.....不操作...");
            showCommonToast(getResources().getString(R.string.galmevel_you_are_in_meeting));
        } else {
            log.E("链接入会..................不同的会议.....");
            joinURLRoomDialog();
        }
    }

    /**
     * 提示是否加入链接会议
     */
    private void joinURLRoomDialog() {
        // Submit leaves so the link can be joined afterwards; cancel keeps the current meeting and
        // sets the same-room flag again.
        String content= getResources().getString(R.string.galmevel_join_url_propt_msg);
        String start=getResources().getString(R.string.galmevel_leave);

        try {
            DialogUtil.closeDialog(joinUrlConfirmDialog);

            joinUrlConfirmDialog = new JoinUrlConfirmDialog(this,R.style.galmevel_custom_dialog,content,start);
            joinUrlConfirmDialog.show();
            joinUrlConfirmDialog.setClicklistener(new JoinUrlConfirmDialog.ClickListenerInterface() {
                @Override
                public void doSubmit() {
                    log.E("------加入会议离开-------");
                    DialogUtil.closeDialog(joinUrlConfirmDialog);
                    leaveRoomBySelfInInviteOrLink();
                }

                @Override
                public void doCancel() {
                    log.E("------取消连接入会-------");
                    DialogUtil.closeDialog(joinUrlConfirmDialog);
                    mLinkJoinOrInviteSameRoom = true;
                }

                @Override
                public void onDismiss() {
                    log.E("SRVideoActivity....JoinUrlConfirmDialog.......关闭弹框.");
                    DialogUtil.closeDialog(joinUrlConfirmDialog);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 离开会议
     */
    private void leaveRoomBySelfInInviteOrLink() {
        // The false flag makes onDestroy join the new confId once this meeting is torn down.
        SRVideoPresenter.getInstance().leaveRoom();
        isSelfEndOrLeave = true;
        mLinkJoinOrInviteSameRoom = false;

    }

    /**
     * HandlerThread.getLooper waits until the thread's looper exists, so the handler is ready when
     * this returns.
     */
    private void startWorkThread() {
        mWorkThread.start();
        mWorkHandler = new WorkHandler(mWorkThread.getLooper(), this);
    }

    // SHOW_MENU, HIDE_MENU and END_OR_LEAVE are message codes handled by MeetHandler
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Maps remote and keyboard keys by device type; most cases fall through to super. Left
        // returns true only when the mute button has focus in a showing foot bar, and F6 always
        // returns true. With the foot bar hidden, left pages back unless on the first screen,
        // where it shows the bars; right pages forward.
        int screen = mScrollLayout.getCurScreen();
        switch (keyCode) {
            case KeyEvent.KEYCODE_ENDCALL:
                if (PlatFormTypeUtil.isHikTV()) {
                    showEndDialog(true);
                }
                break;
            case KeyEvent.KEYCODE_DEL:
                log.E("按3c遥控器视频键.....");
                if (PlatFormTypeUtil.is3c()) {
                    mHandler.sendEmptyMessage(SHOW_MENU);
                    if (VideoControlScene.getInstance(this).getIsCanClickBtnVideo()) {
                        VideoControlScene.getInstance(this).changeVideoState();
                    }
                }
                break;
            case KeyEvent.KEYCODE_MENU:
                if (PlatFormTypeUtil.isHikTV()) {
                    setTvControlVisibility();
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_MUTE:
                if (PlatFormTypeUtil.is4cPro()) {
                    onChangeMicState();
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (PlatFormTypeUtil.isAm10() || PlatFormTypeUtil.is4cPro()) {
                    showAudioDialog();
                }
                break;
            case KeyEvent.KEYCODE_ALT_LEFT:
            case KeyEvent.KEYCODE_COPY:
                if (BaseAppConfigure.isControlPtz) {
                    mHandler.sendEmptyMessage(HIDE_MENU);
                    log.E("本地相机状态...getOpenOrCloseCamera:" + SRVideoPresenter.getInstance().getVideoState().isCameraOn());
                    if (SRVideoPresenter.getInstance().getVideoState().isCameraOn()) {
                        UvcPtzPopWindowUtil.getInstance().openPtzControl(this, mFootLayout);
                    } else {
                        showCommonToast(getResources().getString(R.string.galmevel_tv_camera_no_open));
                    }
                }
                break;
            case KeyEvent.KEYCODE_ALT_RIGHT:
                if (PlatFormTypeUtil.isAm10()) {
                    log.E("按am10遥控器共享.....");
                    mHandler.sendEmptyMessage(SHOW_MENU);
                    VideoControlScene.getInstance(this).changeShareState();
                }
                break;
            case KeyEvent.KEYCODE_PASTE:
                if (PlatFormTypeUtil.isHikTV()) {
                    showSelectLayout();
                }
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
                setTvControlVisibility();
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT: //左键
                    if (mFootLayout.getVisibility() == View.VISIBLE) {

                        boolean focusId = mControlVideoScene.isMuteBtnFocus();
                        log.E("mControlVideoScene....focusId: "+ focusId);
                        if (focusId) {
                            return true;
                        }
                        break;
                    }

                    if(screen > 0) {
                        writeToFile("翻页翻页......ON_KEY_DOWN_LEFT::");
                        trunLeftOrRightPage(true);

                    }else {
                        setTvControlVisibility();
                    }



                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT: //右键
                if (mFootLayout.getVisibility() != View.VISIBLE) {
                    writeToFile("翻页翻页......ON_KEY_DOWN_RIGHT::");
                    trunLeftOrRightPage(false);
                }

                break;
            case KeyEvent.KEYCODE_F1:
                if (PlatFormTypeUtil.isAm10()) {
                    ScreenManage.getInstance().updateAm10Screen(this);
                } else if (PlatFormTypeUtil.is4cPro()) {
                    boolean open = SRVideoPresenter.getInstance().getVideoState().isCameraOn();
                    SRVideoPresenter.getInstance().changeVideoState(this,!open);
                }
                break;
            case KeyEvent.KEYCODE_F2:
                if (PlatFormTypeUtil.isAm10()) {
                    ScreenManage.getInstance().updateAm10Screen(this);
                } else if (PlatFormTypeUtil.is4cPro()) {
                    if (SRVideoPresenter.getInstance().isAudience()) {
                        createOrReleaseCas();
                    } else {
                        mHandler.sendEmptyMessage(SHOW_MENU);
                        showSelectLayout();
                    }
                }
                break;
            case KeyEvent.KEYCODE_F3:
                log.E("按am10遥控器视频键.....");
                if (PlatFormTypeUtil.isAm10()) {
                    mHandler.sendEmptyMessage(SHOW_MENU);
                    if (VideoControlScene.getInstance(this).getIsCanClickBtnVideo()) {
                        VideoControlScene.getInstance(this).changeVideoState();
                    }
                }
                break;
            case KeyEvent.KEYCODE_F4:
                if (PlatFormTypeUtil.isAm10()) {
                    RLayouts currentLayout = SRVideoPresenter.getInstance().getCurrentLayout();
                    log.E("按am10遥控器布局键....." + GsonUtil.gsonString(currentLayout));
                    if (SRVideoPresenter.getInstance().isAudience()) {
                        createOrReleaseCas();
                    } else {
                        mHandler.sendEmptyMessage(SHOW_MENU);
                        showSelectLayout();
                    }
                } else if (PlatFormTypeUtil.is3c() || PlatFormTypeUtil.is4cPro()) {
                    mHandler.sendEmptyMessage(SHOW_MENU);
                    log.E("按3c遥控器电脑键....." );
                    VideoControlScene.getInstance(this).changeShareState();
                }
                break;
            case KeyEvent.KEYCODE_F5:
                if (PlatFormTypeUtil.isAm10()) {
                    log.E("按am10遥控器静音键.....");
                    mHandler.sendEmptyMessage(SHOW_MENU);
                    VideoControlScene.getInstance(this).changeMuteState();
                } else if (PlatFormTypeUtil.is3c()) {

                    if (SRVideoPresenter.getInstance().isAudience()){
                        createOrReleaseCas();
                    }else {
                        mHandler.sendEmptyMessage(SHOW_MENU);
                        showSelectLayout();
                    }

                }
                break;
            case KeyEvent.KEYCODE_F6:
                if (PlatFormTypeUtil.isAm10()) {
                    showStreamInfos();
                } else if (PlatFormTypeUtil.is4cPro()) {
                    mHandler.sendEmptyMessage(END_OR_LEAVE);
                }
                return true;
            case KeyEvent.KEYCODE_F7:
                if (PlatFormTypeUtil.is3c() || PlatFormTypeUtil.isAm10()) {
                    log.E("SRVideoActivity...按红色按钮..离开或结束会议....");
                    showEndDialog(true);
                }
                break;
            case KeyEvent.KEYCODE_F10:
            case KeyEvent.KEYCODE_F11:
                if (!PlatFormTypeUtil.isAm10()) {
                    showAudioDialog();
                }
                break;
            case KeyEvent.KEYCODE_F12:
                if (PlatFormTypeUtil.is3c()) {
                    log.E("按3c遥控器静音键.....");
                    mHandler.sendEmptyMessage(SHOW_MENU);
                    VideoControlScene.getInstance(this).changeMuteState();
                }
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Main-looper handler that turns the message codes into UI work on the activity.
     */
    private class MeetHandler extends Handler {

        private WeakReference<GalmeVelVideoActivity> mGalmeVelVideoActivity;

        public MeetHandler(Looper looper, GalmeVelVideoActivity activity) {
            super(looper);
            mGalmeVelVideoActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SHOW_MENU:
                    mGalmeVelVideoActivity.get().showOrHideMenu(true);
                    break;
                case HIDE_MENU:
                    mGalmeVelVideoActivity.get().showOrHideMenu(false);
                    break;
                case HIDE_LEFT_MENU:
                    mGalmeVelVideoActivity.get().isVisibleLeftLayout(false);
                    break;
                case SHOW_LEFT_MENU:
                    mGalmeVelVideoActivity.get().isVisibleLeftLayout(true);
                    break;
                case END_OR_LEAVE:
                    mGalmeVelVideoActivity.get().showEndDialog(false);
                    break;
                // Queues a tip saying mobile data is in use.
                case CHANGE_NETWORK_4G: {
                    String tip = mGalmeVelVideoActivity.get().getResources().
                            getString(R.string.galmevel_using_mobile);
                    mGalmeVelVideoActivity.get().addTipList(tip);
                }
                break;
                // Fires five seconds after the queue is cancelled: a busy toast, then leave.
                case LINEUP_LEAVE:
                    mGalmeVelVideoActivity.get().showCommonToast(mGalmeVelVideoActivity.get().getResources().
                            getString(R.string.galmevel_meeting_busy_please_try_later));
                    mGalmeVelVideoActivity.get().cancelReconnect();
                    break;
                case CLEAR_BIND_LAYOUT:
                    mGalmeVelVideoActivity.get().clearBindLayoutByHandler(msg.arg1 == 1);
                    break;
                case UIHandler_SHOW_JOIN_LOADING:
                    Boolean isLoading = (Boolean) msg.obj;
                    mGalmeVelVideoActivity.get().isShowLoading(isLoading);
                    break;
                case CAS_RELEASE_SMALL_WINDOW:
                    boolean isNeedShare = (boolean) msg.obj;
                    SRVideoPresenter mSVideoPresenter = SRVideoPresenter.getInstance();
                    mGalmeVelVideoActivity.get().updateCasLayout(false, isNeedShare,
                            isNeedShare ? mSVideoPresenter.getShareCasMembers() : mSVideoPresenter.getCasMembers());
                    break;
                case UPDATE_SELECT_STREAM_BIND: {
                    SRBindLayoutSelect bindLayoutSelects = null;
                    if (msg.obj != null) {
                        bindLayoutSelects = (SRBindLayoutSelect) msg.obj;
                    }
                    if (bindLayoutSelects == null) {
                        return;
                    }
                    // The audience gets no watermark text, name or account in its selection.
                    if (SRVideoPresenter.getInstance().isAudience()) {
                        log.E("selectByScreenStreamList....观众选流：  ");
                        SRLayoutManager.getInstance().updateBindSelectLayouts(GalmeVelVideoActivity.this, "", "", "",
                                bindLayoutSelects, mScrollLayout,
                                ShareUtils.shareConfigSwitch(), SRVideoPresenter.getInstance().getCurrentUserId());
                        return;
                    }
                    RUserInfo userInfo = SRVideoPresenter.getInstance().getCurrentRUserInfo();
                    if (userInfo == null) {
                        log.E("selectByScreenStreamList......RUserInfo  is null!!!");
                        return;
                    }
                    log.E("selectByScreenStreamList....嘉宾选流：  " + GsonUtil.gsonString(userInfo));
                    // The display name and account go into the layout watermark with the share
                    // watermark text.
                    String showName = userInfo.getUserName();
                    String account = LoginSpUtil.getInstance().getAccount();
                    log.E("selectByScreenStreamList....共享水印...customWaterMark：  " + customWaterMark);
                    SRLayoutManager.getInstance().updateBindSelectLayouts(GalmeVelVideoActivity.this, StringUtil.isEmptyOrNull(customWaterMark) ? "" : customWaterMark, showName, account,
                            bindLayoutSelects, mScrollLayout, ShareUtils.shareConfigSwitch(), SRVideoPresenter.getInstance().getCurrentUserId());
                }
                break;
                case UIHandler_UPDATE_LAYOUT: {
                    RLayoutScreenData mRLayoutScreenData = null;
                    if (msg.obj != null) {
                        mRLayoutScreenData = (RLayoutScreenData) msg.obj;
                    }
                    if (mRLayoutScreenData != null) {
                        PubLogUtil.writeToFile(TAG, "UIHandler_UPDATE_LAYOUT");
                        // Keeps mainLayout current for page keys and small-window checks before
                        // applying the new layout.
                        mainLayout = mRLayoutScreenData.getMainLayout();
                        auxiliaryLayout = mRLayoutScreenData.getAuxiliaryLayout();
                        SRLayoutManager.getInstance().updateScreenLayout(GalmeVelVideoActivity.this, mScrollLayout, mPageControl, 10001, mRLayoutScreenData);
                    } else {
                        PubLogUtil.writeToFile(TAG, "UIHandler_UPDATE_LAYOUT...RLayoutScreenData is null,not updateScreenLayout !!!");
                    }
                }
                break;
                case UIHandler_UPDATE_NETWORK_STATUS: {
                    if (mBtnMeetNetwork != null) {
                        mBtnMeetNetwork.setBackgroundResource(msg.arg1);
                    }
                }
                break;
                case UIHandler_UPDATE_CAS_VIEW: {
                    int visibility = msg.arg1;
                    String tip = "";
                    if (msg.obj != null) {
                        tip = (String) msg.obj;
                    }
                    log.E("updateCasView： " + "   " + visibility + "   tips： " + tip);
                    ViewUtils.setVisibility(casMeetTipLayout, visibility);

                    if (casMeetTipTv != null && !casMeetTipTv.getText().toString().equals(tip)) {
                        casMeetTipTv.setText(tip);
                    }
                }
                break;
                case 2020011: {
                    // test mode: switch to a random layout periodically
                    int r = new SecureRandom().nextInt(10);
                    int count = 1;
                    String mode;
                    if (r <= 0) {
                        mode = "autoMode";
                    } else if (r > BaseAppConfigure.LayoutMode.MaxLayout) {
                        mode = "lectureMode";
                        count = 0;
                    } else {
                        count = r;
                        mode = "fixedScreen";
                    }
                    SRVideoPresenter.getInstance().changeLayout(mode, count, 0);
                    mHandler.sendEmptyMessageDelayed(2020011, BaseAppConfigure.TestData.changeLayoutTime);
                }
                break;
                case UIHandler_UPDATE_WATER_MARE:
                    // Re-armed first, so the loop continues even when a later step returns early.
                    mHandler.sendEmptyMessageDelayed(UIHandler_UPDATE_WATER_MARE, UPDATE_WATER_MARK_TIME);
                    // A date change for the video watermark updates its stamp and draws it again.
                    if (SRWatermarkUtil.getInstance().getVideoWaterMarkIsEnable() && !SRWatermarkUtil.getInstance().isSameDay()) {
                        log.E("UIHandler_UPDATE_WATER_MARE..共享水印..当前是视频水印..当前时间不一致");
                        SRWatermarkUtil.getInstance().updateDateTime();
                        mHandler.sendEmptyMessage(UIHandler_SHOW_VIDEO_WATER_MARK);
                    }
                    // A date change for the share watermark sends the last selection again through
                    // UPDATE_SELECT_STREAM_BIND. Without layout options or streams it stops here.
                    if (!SPUtil.getInstance(mContext).isSameDay()) {
                        log.E("UIHandler_UPDATE_WATER_MARE..共享水印..当前时间不一致");
                        SPUtil.getInstance(mContext).putWaterMarkTime();
                        List<RLayoutOptions> rLayoutOptionsList = mSRBindLayoutSelect == null ? null : mSRBindLayoutSelect.getrLayoutOptions();
                        List<RSelectStreamOptionVideo> rSelectStreamOptionVideoList = mSRBindLayoutSelect == null ? null : mSRBindLayoutSelect.getRSelectStreamOptionVideoList();
                        if (rLayoutOptionsList == null || rSelectStreamOptionVideoList == null) return;
                        mTag = mSRBindLayoutSelect == null ? 0 : mSRBindLayoutSelect.getTag();
                        if (mTag == 22103 || mTag == 22109 || mTag == 22110) {//混以前的布局
                            mTag = 0;
                        }
                        Message msg1 = Message.obtain();
                        msg1.what = UPDATE_SELECT_STREAM_BIND;
                        // Goes back through UPDATE_SELECT_STREAM_BIND so the watermark text, user name and account
                        // are applied again by the same path as a normal selection.
                        msg1.obj = new SRBindLayoutSelect(mTag, rLayoutOptionsList, rSelectStreamOptionVideoList, true);
                        mHandler.sendMessage(msg1);
                    }
                    break;
                case UIHandler_SHOW_VIDEO_WATER_MARK:
                    log.E("UIHandler_SHOW_VIDEO_WATER_MARK..显示视频水印..fl_watermark_layout  " + (fl_watermark_layout.getVisibility() == View.VISIBLE));
                    WaterMarkEntry mWaterMarkEntry = SRWatermarkUtil.getInstance().getVideoWaterMarkEntry("");
                    // Font size is 18 on pads and 16 elsewhere.
                    SRWatermarkUtil.getInstance().showVideoWaterMark(mGalmeVelVideoActivity.get(), fl_watermark_layout, mWaterMarkEntry, CommonUtils.isPad(mGalmeVelVideoActivity.get()) ? 18f : 16f, false);
                    break;
                case WS_STATUS_CHECK://WebSocket状态，判断当前是否连接websocket成功
                    // Each WS_STATUS_CHECK schedules one runnable, which fires the ws_status event after
                    // 5 seconds and sends WS_STATUS_CHECK again. Once started, this repeats about every 5
                    // seconds with no stop condition here.
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            EventBusHander.getInstance().handMessageEvent("ws_status", "");
                            mHandler.sendEmptyMessage(WS_STATUS_CHECK);
                        }
                    }, 5 * 1000);
                    break;
                case WRITE_LOG: {
                    RenderEntry mRenderEntry = (RenderEntry) msg.obj;
                    // Writes the dumped frame's Y data and length for its term to file.
                    FileWriteUtil.getInstance().writeFile(mRenderEntry, mRenderEntry.getTermId(), mRenderEntry.getY(), mRenderEntry.getLength());
                }
                break;
            }
        }
    }

    /**
     * 根据会中状态显示或隐藏控制栏
     */
    private void setTvControlVisibility() {
        // Switches the bars from key input. It is ignored while loading, while waiting or outside
        // a meeting.
        try {
            if(ViewUtils.isVisibility(meetLoading) ||ViewUtils.isVisibility(meetWaiting) ||!InMeetingUtil.isInMeeting()){
                return;
            }
            // A null mFootLayout falls through to the else branch and also sends HIDE_MENU.
            if (null != mFootLayout && mFootLayout.getVisibility() != View.VISIBLE) {
                // An open share or more-setup popup takes precedence over the labeling check:
                // HIDE_MENU is sent and isLabeling() is not read.
                if (DialogUtil.popUpIsShow(shareDialog) || DialogUtil.popUpIsShow(moreSetupDialog)) {
                    mHandler.sendEmptyMessage(HIDE_MENU);
                    return;
                }
                if (SRVideoPresenter.getInstance().isLabeling()){
                    mHandler.sendEmptyMessage(HIDE_MENU);
                }else {
                    mHandler.sendEmptyMessage(SHOW_MENU);
                }
            } else {
                mHandler.sendEmptyMessage(HIDE_MENU);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * true moves to currentPage - 1 and false to currentPage + 1. Example: on page 2 of 3, left
     * gives 1 and right gives 3; newChangeScreenPage only checks the upper bound.
     */
    private void trunLeftOrRightPage(boolean isTurnNext) {
        int currentPage = mainLayout.getCurrentPage();
        String layoutMode = mainLayout.getLayoutMode();
        int type;
        int page = mainLayout.getPage();
        if (isTurnNext) {//true：向左翻页
            type = currentPage - 1;
        } else {//false:向右翻页
            type = currentPage + 1;
        }
        newChangeScreenPage(currentPage, page, type, layoutMode);
    }

    /**
     * 视频中音频设置
     */
    private void showAudioDialog() {
        // Builds and shows a new audio dialog on each call.
        mAudioDialog = new AudioDialogWholeForMeeting(this);
        mAudioDialog.show();
    }

    /**
     * Audience layouts are rebuilt after 300 ms. With one display or none, reconnect views hide
     * and auxiliary data is cleared. The second screen is started or destroyed and the count
     * stored. On box, reconnect refreshes the reconnect layout count, and waiting shows the
     * waiting page again and clears the second screen.
     */
    @Override
    public void onHdmiScreenChange() {
        writeToFile(TAG + "..onHdmiScreenChange()....屏幕插拔....");
        int screenNum = ScreenManage.getInstance().getDisplayScreen();
        log.E("会中双屏......onHdmiScreenChange......screenNum：" + screenNum);
        if(SRVideoPresenter.getInstance().isAudience()){
            log.E("20210817.会中双屏......onHdmiScreenChange......当前观众，不处理，return。");
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateCasLayout(false, false, SRVideoPresenter.getInstance().getCasMembers());
                }
            }, 300);
        }
        if (screenNum <= 1) {
            ScreenManage.getInstance().setReconnectVisiable(View.GONE);
            log.E("清除辅屏的解码器===========");
            ScreenManage.getInstance().exitConfClearDataAuxillary(false);
        }
        //启动或销毁副屏界面
        ScreenManage.getInstance().startorDestorySecondActivity(this);
        writeToFile(TAG + "..onHdmiScreenChange()....屏幕插拔....屏幕个数......screenNum:" + screenNum);
        //更新屏幕个数
        SRVideoPresenter.getInstance().updateDisplayCount(screenNum);
        if (PlatFormTypeUtil.isBox()) {
            if (InMeetingUtil.isInReconnect()) {
                writeToFile(TAG + "..onHdmiScreenChange()....屏幕插拔....屏幕个数......screenNum:" + screenNum +
                        "  当前是断线重连状态了  reconnectLayout是否为空: " + InMeetingUtil.isInReconnect());
                SRVideoPresenter.getInstance().getReConnectCountNum();
                int reConnectCurrentNum = SRVideoPresenter.getInstance().getReConnectCurrentNum();
                ScreenManage.getInstance().updateReconnectLayoutNum(reConnectCurrentNum);
                ScreenManage.getInstance().setReconnectVisiable(View.VISIBLE);
            } else if (InMeetingUtil.isInMeetWait()) {
                setCurrentWaitState(View.VISIBLE);
                if (PlatFormTypeUtil.isBox()) {
                    ScreenManage.getInstance().destoryAuxiliaryScreenDisplay(true);
                    ScreenManage.getInstance().startorDestoryTVAppSecondActivity(this);
                    ScreenManage.getInstance().exitConfClearDataAuxillary(isReconnect);
                }
            }
        }
    }

    /**
     * 网络连接
     *
     * @param netBean
     */
    @Override
    public void onNetworkConnected(final NetBean netBean) {
        log.E("onNetworkConnected::网络连接成功...netBean:" + GsonUtil.gsonString(netBean));
        // A null netBean is ignored. CHANGE_NETWORK_4G is sent only for a non-WiFi network on a non-box
        // platform.
        if (null != netBean) {
            if (netBean.getType() != NetUtils.NetType.WIFI) {
                if (!PlatFormTypeUtil.isBox()) {
                    mHandler.sendEmptyMessage(CHANGE_NETWORK_4G);
                }
            }
        }

    }

    /**
     * 网络断开
     */
    @Override
    public void onNetworkDisConnected() {
        // Builds that are not mobile leave the call-waiting state when the network drops.
        log.E("onNetworkDisConnected::网络断开...");
        if (InMeetingUtil.isInMeetWait() && !PlatFormTypeUtil.isMobile()) {
            PubLogUtil.writeToFile("", "onNetworkDisConnected...网络断开退出呼叫等待...");
            EndOrLeaveMeetingDialogUtil.getInstance().exitMeetWaiting(this, new CallBack<Boolean>() {
                @Override
                public void getResult(Boolean status) {
                    isSelfEndOrLeave = status;
                }
            });
        }
    }

    /**
     * 更新更多中的按钮状态
     *
     * @return
     */
    private boolean updateMoreSetupDialog() {
        // Returns true only when an open popup was refreshed; an empty item list closes it
        // instead.
        if (DialogUtil.popUpIsShow(moreSetupDialog)) {
            log.E("停止自己的共享了，更新更多弹框.......moreSetupDialog:"+moreSetupDialog);
            String[] moreSetList = SRCommonUtil.getMoreSetList();
            if (null != moreSetList && moreSetList.length > 0) {
                moreSetupDialog.updateSetUpAdapter(moreSetList, SRVideoPresenter.getInstance().getLockStatus(),
                        SRVideoPresenter.getInstance().getRecordStatus(), SRVideoPresenter.getInstance().getLiveStatus(),SRVideoPresenter.getInstance().isMasterOrCoHost());
                return true;
            } else {
                DialogUtil.closePopUpWindow(moreSetupDialog);
            }
        }
        return false;
    }

    //开启日志，设置到sdk
    private void initSetUserCmdToEngine() {
        //开启日志到sd卡
        if (VideoPlugManage.getManager().isFileLog) {
            if (AndPermission.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                String[] sdkLog = PubShareUtil.getSdkLog(EnContext.get());
                SRVideoPresenter.getInstance().SetUserCmdToEngine(sdkLog);
            }
        }
    }

    //开启日志
    private void initWriteUILog(){
        //开启UI日志到sd卡
        if (VideoPlugManage.getManager().isFileLog) {
            // Starts the UI file log only when file logging is on and storage permission is
            // already granted.
            if (AndPermission.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                PubLogUtil.initWriteLogToFile(this);
            }
        }
    }


    /**
     * 隐藏小窗口
     */
    public void showSmallWindow() {
        // Only in lecture mode and not for the audience. It flips isShowNoSmallView and asks the
        // presenter to apply lecture mode 104 again, converting the result to XML layouts before
        // the update.
        if (null != mainLayout && mainLayout.getLayoutMode().equals("lectureMode")
                && !SRVideoPresenter.getInstance().isAudience()) {
            log.E("隐藏小窗口：更新布局");
            if (BaseAppConfigure.LayoutMode.isShowNoSmallView) {
                log.E("隐藏小窗口：显示");
                BaseAppConfigure.LayoutMode.isShowNoSmallView = false;
            } else {
                log.E("隐藏小窗口：隐藏");
                BaseAppConfigure.LayoutMode.isShowNoSmallView = true;
            }
            SRVideoPresenter.getInstance().activeChangeVideoSence(mContext, "lectureMode",
                    104, 0, new OnLayoutCallBack() {
                        @Override
                        public void onLayoutCallBackResult(Context context, Object... objects) {
                            RLayouts Rlayouts1 = (RLayouts) objects[0];
                            Rlayouts1 = LayoutXmlUtil.getInstance().getXmlRlayouts("GalmeVelVideoActivity:showSmallWindow()", mContext, Rlayouts1);
                            SRVideoPresenter.getInstance().onLayoutUpdate("changeLayout", Rlayouts1, objects);
                        }
                    });
        }
    }

    /**
     * 音频连接禁音对话框
     */
    private void openConnectAudioDialog() {
        // On confirm, audio is marked connected. isMute true calls changeMicState(false) unless
        // roll call or force mute applies, and false calls changeMicState(true).
        try {
            DialogUtil.closeDialog(connectAudioDialog);
            connectAudioDialog = null;
            connectAudioDialog = new ConnectAudioDialog(this, R.style.galmevel_custom_dialog);
            connectAudioDialog.show();
            connectAudioDialog.setClicklistener(new ConnectAudioDialog.ClickListenerInterface() {
                @Override
                public void onCancel() {
                    DialogUtil.closeDialog(connectAudioDialog);
                    connectAudioDialog = null;
                }

                @Override
                public void onSure(boolean isMute) {
                    SRVideoPresenter.getInstance().setAudioConnectStatus(false);
                    if (isMute) {
                        if (!SRVideoPresenter.getInstance().isRollCall()) {
                            if(SRVideoPresenter.getInstance().isForceMute()){//强制静音中，连接声音的时候不处理静音
                                log.E("openConnectAudioDialog::onSure....强制静音中，不处理麦克风....");
                            }else{
                                SRVideoPresenter.getInstance().changeMicState(false);
                            }
                        } else {
                            log.E("openConnectAudioDialog::onSure....点名中，不处理麦克风....");
                        }
                    } else {
                        SRVideoPresenter.getInstance().changeMicState(true);
                    }
                    if (null != mControlVideoScene) {
                        mControlVideoScene.updateImgMuteStatus();
                        mControlVideoScene.updateImgSpeak("openConnectAudioDialog",false,SRVideoPresenter.getInstance().getSpeakerStatus());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开启会议录制通告对话框
     */
    private void openRecordMeetingDialog() {
        // A record-tip setting of 0 turns the recording notice off.
        if (SRCommonUtil.getRecordTip() == 0) {
            return;
        }
        try {
            DialogUtil.closeDialog(recordMeetingDialog);
            recordMeetingDialog = null;
            recordMeetingDialog = new RecordMeetingDialog(this, R.style.galmevel_custom_dialog);
            recordMeetingDialog.show();
            recordMeetingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    DialogUtil.closeDialog(recordMeetingDialog);
                    recordMeetingDialog = null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Code 160 is handled. With mic permission the audio device is reset; without it
     * resetAudioDevice is set and the permission requested, so onPermissionDenied can report the
     * failure.
     */
    @Override
    public void OnTestAudioResult(int error) {
        switch (error) {
            case 160:
                writeToFile("OnTestAudioResult....麦克风没有声音了..PermissionActivity...." + SRVideoPresenter.getInstance().getMeetState()+"   checkAudioPermission:"+PermissionTool.checkAudioPermission());
                 if(PermissionTool.checkAudioPermission() ){//有权限
                    writeToFile("OnTestAudioResult....麦克风没有声音了,有权限Permission,resetAudioDevice......");
                    resetAudioDevice = false;
                    AudioSubPresenter.getInstance().resetAudioDevice();
                }else{
                    writeToFile("OnTestAudioResult....麦克风没有声音了,没权限Permission..PermissionActivity....");
                     resetAudioDevice = true;
                    checkPermission(Manifest.permission.RECORD_AUDIO);
                }
                break;
            default:
                break;
        }
    }

    //切换外放方式弹框
    private void changeSpeakerDeviceDialog() {
        // Only re-lays a device dialog that is already showing.
        if (DialogUtil.dialogIsShow(deviceDialog)) {
            if (null != deviceDialog) {
                deviceDialog.onConfigurationChanged();
            }
        }
    }
    /**
     * With several outputs a picker dialog opens; otherwise the speaker cycles to the next output.
     */
    private void isOpenChangeSpeakerDeviceDialog() {
        log.E("FFFFFF::ControlVideoScene  changeSpeaker " + SRVideoPresenter.getInstance().getSpeakerStatus());
        if (SRVideoPresenter.getInstance().isMoreSpeakerDeiceList()) {//有多个
            log.E("FFFFFF::ControlVideoScene  显示设备列表弹框... ");
            try {
                DialogUtil.closeDialog(deviceDialog);
                deviceDialog = null;

                deviceDialog = new ChangeSpeakerDeviceDialog(this, R.style.galmevel_custom_dialog,
                        SRVideoPresenter.getInstance().getSpeakerStatusList(), SRVideoPresenter.getInstance().getBluetoothDeviceName(),SRVideoPresenter.getInstance().getBluetoothConnectStatus(),SRVideoPresenter.getInstance().getSpeakerStatus());
                deviceDialog.show();
                deviceDialog.setClicklistener(new ChangeSpeakerDeviceDialog.ClickListenerInterface() {
                    @Override
                    public void onSetDevice(RConstants.eRPlayoutType status) {
                        SRVideoPresenter.getInstance().changeSpeaker(status);
                    }

                    @Override
                    public void onDismiss() {
                        DialogUtil.closeDialog(deviceDialog);
                        deviceDialog = null;
                    }

                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {//按钮轮换
            SRVideoPresenter.getInstance().changeSpeaker();
        }
    }



    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Runs on mWorkThread. The join and network-quality work is sent here so it runs away from the
     * main looper.
     */
    private class WorkHandler extends Handler {
        private WeakReference<GalmeVelVideoActivity> mGalmeVelVideoActivity;

        public WorkHandler(Looper looper, GalmeVelVideoActivity mTheVc) {
            super(looper);
            mGalmeVelVideoActivity = new WeakReference<GalmeVelVideoActivity>(mTheVc);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case WorkHandler_UPDATE_NETWORK_STATUS://获取是否流量确认结果
                    onNetworkStatusConfirm1((RNetWorkQuality) msg.obj);
                    break;
                case WorkHandler_JOIN_MEETING:
                    // Native callbacks are switched off before the start or join call.
                    RTCRoomControlNative.INSTANCE.setNativeCallbackEnable(false);
                    HandlerMsg handlerMsg = (HandlerMsg) msg.obj;
                    if (handlerMsg == null) return;
                    String companyID = (String) handlerMsg.getObject1();
                    RChannelConfiguration configuration = (RChannelConfiguration) handlerMsg.getObject2();
                    //房主
                    if (StringUtil.isEmptyOrNull(companyID)) {
                        SRVideoPresenter.getInstance().startRoom(companyID, configuration);
                        writeToFile("开始会议===> configuration(companyID): " + GsonUtil.gsonString(configuration) + "   ");
                    } else {
                        SRVideoPresenter.getInstance().joinRoom(companyID, configuration);
                        writeToFile("加入会议===> configuration(companyID): " + GsonUtil.gsonString(configuration) + "  confId: " + companyID);
                    }
                    break;

            }
        }
    }

}
