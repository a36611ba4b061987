/*
 * Runs the header and footer control bars of a video-meeting screen: it inflates two separate
 * layouts, hands them out through getHeadView and getFootView, and keeps their buttons, icons and
 * labels in step with meeting state read from the SRVideoPresenter singleton. Construction
 * inflates the header, a TV-box or a mobile variant chosen by PlatFormTypeUtil.isBox.
 * updateHeadAndFootView then inflates a footer that differs for audience members and for box
 * devices, and most find* methods bind their buttons, attach an onControlClickListener and sync
 * the icons at once. Clicks are routed to the ControlItemClick callback, with camera and
 * microphone actions first passing a runtime-permission check, so setControlItemClick must be
 * called before any button is pressed. After the host acts it calls the update* methods to redraw
 * buttons, while a few boolean fields carry state between a click and the confirming update.
 */
package org.sr.galmevel.view;

import android.Manifest;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenratia.permission.util.onApplyPermissionListener;
import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.List;

import org.sr.huijian.video.srlayout.event.DragViewEvent;
import com.fenratia.im.util.OnMultiClickListener;
import org.sr.present.business.SRVideoPresenter;
import org.sr.present.util.AudioUtil;
import org.sr.present.util.PageModeUtil;
import org.sr.galmevel.R;
import org.sr.galmevel.util.SRCommonUtil;
import org.sr.galmevel.util.GalmeVelTimeSpUtil;
import org.sr.galmevel.util.ToastCommom;
import org.sr.galmevel.util.ViewUtils;
import org.sr.galmevel.view.dialog.ToastDialog;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.capture.CamerasEntry;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srmeetingbusiness.util.MeetSpUtil;
import org.fenratia.huijian.hd.basemodule.permission.PermissionTool;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.pub.PubLogUtil;
import org.fenratia.pub.SharedPreferencesUtil;

import skin.support.content.res.SkinCompatResources;

/**
 * Extends View only to get a Context and resources; none of the shown code draws or adds children
 * to it, and the real UI lives in headView and footView. Instances can come from the public
 * constructors or from the shared getInstance.
 */
public class VideoControlScene extends View {
    /**
     * Footer width in pixels; written only by updateLandOrPortrait when isChange is true, and read
     * by disConnectAudioTip to place its tip, so it stays 0 until that path has run.
     */
    private int footWidth = 0;
    private final String TAG = VideoControlScene.class.getName();
    private LayoutInflater inflater;
    private Context mContext;
    /**
     * Lazily created shared instance returned by getInstance; clearData sets it back to null so
     * the next getInstance builds a fresh one.
     */
    static VideoControlScene instatnce;
    /**
     * Scene-switch button; it is bound only in the box footer, so on mobile it stays null and
     * changeToScence does nothing.
     */
    private Button btn_change_scence;
    /**
     * Header text that shows the loading message or the conference id, filled by showConfId.
     */
    private TextView tvLoading;
    /**
     * Meeting timer; only the mobile header binds it, so updateMeetTime skips the box.
     */
    private Chronometer mTvMeetTime;
    /**
     * Header speaker and camera buttons are bound only by findHeadView, the mobile header; on box
     * they stay null.
     */
    private Button mBtnHeadSpeaker;
    private Button mBtnHeadCamera;
    /**
     * Footer speaker button; only the box footer binds it, and updateImgSpeak updates it only on
     * box.
     */
    private Button mBtnSpeaker;
    private Button mBtnMute;
    private Button mBtnVideo;
    private Button mBtnSmallWindow;
    private Button mBtnShare;
    private Button mBtnPar;
    private Button mBtnEnd;
    private Button mBtnHeadEnd;
    private Button mBtnMore;
    /**
     * Audience (CAS) footer buttons; btnApplyLeaveMeeting exists only in the box audience layout.
     */
    private Button btnApplyGuest;
    private Button btnApplyLeaveMeeting;
    /**
     * Receives every action this view cannot handle itself; it is null until setControlItemClick,
     * and the click and permission callbacks call it without a null check.
     */
    private ControlItemClick mControlItemClick;
    /**
     * Header and footer containers; they are measured for their heights and used for the touch hit
     * tests.
     */
    private LinearLayout head;
    private LinearLayout foot;
    SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);

    /**
     * Set to true by updateLoacalVideo when the camera is reported closed and to false when open;
     * changeCamera and changeVideoState read it.
     */
    private boolean isVideo = false;//false:打开摄像
    /**
     * Mirrors the share icon: updateShareIcons sets it on non-box devices, and changeShareState
     * hands it to the callback.
     */
    private boolean isShare = false;
    /**
     * Last audio-meeting flag given to updateView; footer inflation passes it back in so a new
     * footer keeps the previous mode.
     */
    private boolean isAudioMeet = false;
    private boolean isShowRedIcon = false;
    /**
     * On box devices clicks are ignored while this is false; setFocus sets it to true and
     * setHideFocus clears it.
     */
    private boolean isShowFootView = true;
    /**
     * Box-only latch between a video toggle and its confirmation: setImgVideoStatus clears it, and
     * updateLoacalVideo sets it again once the new camera state is drawn.
     */
    private boolean isCanOpenOrCloseCamera = true;//上一次点击开关事件后,本次点击事件无效
    /**
     * Copy of the last camera state passed to updateLoacalVideo, exposed by getIsCanChangeCamera.
     */
    private boolean isCanChangeCamera = true;//现在摄像头是否开启
    /**
     * Box-only: cleared when a video toggle is sent, and set again by updateLoacalVideo together
     * with mBtnVideo.setClickable(true).
     */
    private boolean isCanClickBtnVideo = true;//true:可点击btnVideo false:不可

    /**
     * Heights from an unconstrained measure of the inflated containers, taken before they are
     * attached; disConnectAudioTip uses footHeight to place its tip.
     */
    private int footHeight;
    private int headHeight;
    /**
     * Drawable last loaded by setChangeImageView; each call overwrites it, so it holds nothing
     * between calls that callers rely on.
     */
    private Drawable drawable_2;

    /**
     * Fixed icon bounds in pixels used by setChangeImageView on mid-size screens: r (85 by 85) for
     * most buttons, r2 (105 by 105) only for the mute button in portrait.
     */
    Rect r = new Rect(0, 0, 85, 85);
    Rect r2 = new Rect(0, 0, 105, 105);
    private View headView;
    private View footView;
    private ImageButton tv_btnMeetRecord;
    private ImageButton tv_btnMeetOnlive;
    private ImageButton tv_btnUnLockConf;
    private ImageButton tv_btnApplySpeak;
    private ImageButton tv_btnMeetNetwork;
    private ImageButton tv_btnMeetPwd;
    /**
     * Camera list last given to setSwitchCamera; updateLoacalVideo and updateView pass it back so
     * the switch icon keeps the right single or multi camera look.
     */
    private List<CamerasEntry> cameraEntrys;
    private int currentSenceMode = 1;//当前的场景

    /**
     * All three constructors run init, which inflates only the header; the footer waits for
     * updateHeadAndFootView.
     */
    public VideoControlScene(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public VideoControlScene(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VideoControlScene(Context context) {
        super(context);
        init(context);
    }

    /**
     * Sets the flag that, on box devices, gates whether footer clicks are handled.
     */
    public void setShowFootView(boolean isShowFootView) {
        this.isShowFootView = isShowFootView;
    }

    public void setControlItemClick(ControlItemClick mControlItemClick) {
        this.mControlItemClick = mControlItemClick;

    }

    /**
     * Actions delegated to the host; after carrying one out, the host is expected to call the
     * matching update* method so the icons follow.
     */
    public interface ControlItemClick {
        void clickLeave();

        void clickMore();

        void changeMicState();

        void changeVideo();

        void changeVideoState();

        void changeSpeaker();

        void changeShareState(boolean isShare);

        void changeMode();

        void openTermList();

        void applyGuest();
    }

    /**
     * Synchronized lazy creation; the context only matters on the first call, and later calls
     * return the existing instance with its original context.
     */
    public static synchronized VideoControlScene getInstance(Context context) {
        if (instatnce == null) {
            instatnce = new VideoControlScene(context);
        }
        return instatnce;
    }

    /**
     * Picks the header layout by device class; both branches store the context before inflating,
     * since setChangeImageView and several text lookups read mContext.
     */
    private void init(Context context) {
        log.E("VideoControlScene...............init()");
        inflater = LayoutInflater.from(context);
        if (PlatFormTypeUtil.isBox()) {
            this.mContext = context;
            // Inflated with a null root, so the header has no parent and its layout params come
            // from whoever adds it.
            headView = inflater.inflate(R.layout.galmevel_meet_video_head_layout_tv, null);
            findTvHeadView(headView);
        } else {
            this.mContext = context;
            headView = inflater.inflate(R.layout.galmevel_meet_video_head_layout, null);
            findHeadView(headView);
        }
    }

    /**
     * Binds the box header, which carries status indicators but no click listeners; a
     * NullPointerException is caught and printed, leaving the later fields null.
     */
    private void findTvHeadView(View view) {
        try {
            head = (LinearLayout) view.findViewById(R.id.head);
            tvLoading = (TextView) view.findViewById(R.id.tvLoading);
            tv_btnMeetNetwork = (ImageButton) view.findViewById(R.id.tv_btnMeetNetwork);
            tv_btnMeetPwd = (ImageButton) view.findViewById(R.id.tv_btnMeetPwd);
            tv_btnMeetRecord = (ImageButton) view.findViewById(R.id.tv_btnMeetRecord);
            tv_btnMeetOnlive = (ImageButton) view.findViewById(R.id.tv_btnMeetOnlive);
            tv_btnUnLockConf = (ImageButton) view.findViewById(R.id.tv_btnUnLockConf);
            tv_btnApplySpeak = (ImageButton) view.findViewById(R.id.tv_btnApplySpeak);
            // Measured after binding so headHeight reflects the inflated container.
            getheadHeight();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
    private void findHeadView(View view) {
        try {
            head = (LinearLayout) view.findViewById(R.id.head);
            tvLoading = (TextView) view.findViewById(R.id.tvLoading);
            mBtnHeadCamera = (Button) view.findViewById(R.id.btnHeadCamera);
            mBtnHeadSpeaker = (Button) view.findViewById(R.id.btnHeadSpeaker);
            // On DT100 both header buttons become INVISIBLE and keep their space; elsewhere the
            // camera button depends on the isSwitchCamera flag and, when off, is GONE so its space
            // collapses.
            if (PlatFormTypeUtil.DT100()) {
                ViewUtils.setVisibility(mBtnHeadCamera, View.INVISIBLE);
                ViewUtils.setVisibility(mBtnHeadSpeaker, View.INVISIBLE);
            } else {
                ViewUtils.setVisibility(mBtnHeadCamera, BaseConfiguration.isSwitchCamera ? View.VISIBLE : View.GONE);
            }
            mBtnHeadEnd = (Button) view.findViewById(R.id.btnHeadEnd);
            mTvMeetTime = (Chronometer) view.findViewById(R.id.galmevel_tv_meet_time);
            // Each button gets its own listener instance; onMultiClick dispatches by view id.
            mBtnHeadCamera.setOnClickListener(new onControlClickListener());
            mBtnHeadSpeaker.setOnClickListener(new onControlClickListener());
            mBtnHeadEnd.setOnClickListener(new onControlClickListener());
            getheadHeight();
        } catch (NullPointerException  e) {
            e.printStackTrace();
            PubLogUtil.writeToFile(TAG, "VideoControlScene....findHeadView...异常了:" + e.getMessage());
        }
    }

    /**
     * Binds the box footer and then syncs every button from presenter state; since the catch only
     * covers NullPointerException, a missing view id aborts the rest of the setup.
     */
    private void findTvFootView(View view) {
        try {
            foot = (LinearLayout) view.findViewById(R.id.foot);
            mBtnSpeaker = (Button) view.findViewById(R.id.btnSpeaker);
            mBtnMute = (Button) view.findViewById(R.id.btnMute);
            mBtnVideo = (Button) view.findViewById(R.id.btnVideo);
            mBtnSmallWindow = (Button) view.findViewById(R.id.btnSmallWindow);
            mBtnShare = (Button) view.findViewById(R.id.btnShare);
            mBtnPar = (Button) view.findViewById(R.id.btnParticipant);
            // Share and participant buttons are shown only when the configuration enables those
            // features; GONE removes their slots from the footer.
            ViewUtils.setVisibility(mBtnShare, BaseConfiguration.isShare ? View.VISIBLE : View.GONE);
            ViewUtils.setVisibility(mBtnPar, BaseConfiguration.isTermList ? View.VISIBLE : View.GONE);
            mBtnMore = (Button) view.findViewById(R.id.btnMore);
            mBtnEnd = (Button) view.findViewById(R.id.btnEnd);
            btn_change_scence = (Button) view.findViewById(R.id.btn_change_scence);
            // With the new layout flag on, the scene button always shows the gallery label and
            // icon, whatever the current scene.
            if (BaseAppConfigure.isNewLayout) {
                btn_change_scence.setText(getResources().getString(R.string.galmevel_gallery_scence_layout));
                setChangeImageView(btn_change_scence, R.drawable.galmevel_tv_change_layout_selector);
            }
            btn_change_scence.setOnClickListener(new onControlClickListener());
            mBtnSpeaker.setOnClickListener(new onControlClickListener());
            mBtnMute.setOnClickListener(new onControlClickListener());
            mBtnVideo.setOnClickListener(new onControlClickListener());
            mBtnSmallWindow.setOnClickListener(new onControlClickListener());
            mBtnShare.setOnClickListener(new onControlClickListener());
            mBtnPar.setOnClickListener(new onControlClickListener());
            mBtnMore.setOnClickListener(new onControlClickListener());
            mBtnEnd.setOnClickListener(new onControlClickListener());
            getfootHeight();
            log.E("底部菜单....updateImgMuteStatus....33.." +  SRVideoPresenter.getInstance().getMicState());
            updateImgMuteStatus();
            updateImgSpeak("findTvFootView",false, SRVideoPresenter.getInstance().getSpeakerStatus());
            // Uses the stored isAudioMeet and isShare, so a re-inflated footer shows the last
            // known meeting mode and share state.
            updateView(isAudioMeet, isShare);
            // Camera state is applied only in video meetings; in an audio meeting updateView has
            // already disabled the video button.
            if (!isAudioMeet) {
                log.E("updateLoacalVideoTest.......CameraOn:" + SRVideoPresenter.getInstance().getVideoState().isCameraOn());
                updateLoacalVideo( SRVideoPresenter.getInstance().getVideoState().isCameraOn(), "findTvFootView");
            }
            updateBtnMore();
        } catch (NullPointerException  e) {
            e.printStackTrace();
        }
    }

    /**
     * Mobile-only refresh of the header camera button after audience status changes: audience
     * members get it INVISIBLE, others follow the same DT100 and isSwitchCamera rules as
     * findHeadView.
     */
    public void setAudienceState() {
        if (!PlatFormTypeUtil.isBox()) {
            boolean audience = SRVideoPresenter.getInstance().isAudience();
            PubLogUtil.writeToFile(TAG, "VideoControlScene....更新相机的状态...isAudience:" + audience);
            if (audience) {
                ViewUtils.setVisibility(mBtnHeadCamera, View.INVISIBLE);
            } else {
                if (PlatFormTypeUtil.DT100()) {
                    ViewUtils.setVisibility(mBtnHeadCamera, View.INVISIBLE);
                } else {
                    ViewUtils.setVisibility(mBtnHeadCamera, BaseConfiguration.isSwitchCamera ? View.VISIBLE : View.GONE);
                }
            }
        }
    }
    /**
     * Starts the header timer so it shows the time already spent in the meeting; with a stored gap
     * of 90000 ms the base is set 90 seconds in the past and the display starts at 01:30.
     */
    public void updateMeetTime(){
        long startMeetGap = GalmeVelTimeSpUtil.getInstance().getStartMeetGap();
        if (!PlatFormTypeUtil.isBox()) {
            if(mTvMeetTime != null){
                mTvMeetTime.setBase(SystemClock.elapsedRealtime()-startMeetGap);//从会议已进行的时长开始计时
                mTvMeetTime.start();
                // The tick listener is empty, so the chronometer's default text is what shows.
                mTvMeetTime.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
                    public void onChronometerTick(Chronometer ch) {
                    }
                });
            }
        }
    }

    /**
     * Binds the mobile footer, which has only mute, video, share, participants and more; speaker
     * and leave live in the mobile header, and the catch covers any Exception.
     */
    private void findFootView(View view) {
        try {
            foot = (LinearLayout) view.findViewById(R.id.foot);
            mBtnMute = (Button) view.findViewById(R.id.btnMute);
            mBtnVideo = (Button) view.findViewById(R.id.btnVideo);
            mBtnShare = (Button) view.findViewById(R.id.btnShare);
            mBtnPar = (Button) view.findViewById(R.id.btnParticipant);
            ViewUtils.setVisibility(mBtnShare, BaseConfiguration.isShare ? View.VISIBLE : View.GONE);
            ViewUtils.setVisibility(mBtnPar, BaseConfiguration.isTermList ? View.VISIBLE : View.GONE);
            mBtnMore = (Button) view.findViewById(R.id.btnMore);
            mBtnMute.setOnClickListener(new onControlClickListener());
            mBtnVideo.setOnClickListener(new onControlClickListener());
            mBtnShare.setOnClickListener(new onControlClickListener());
            mBtnPar.setOnClickListener(new onControlClickListener());
            mBtnMore.setOnClickListener(new onControlClickListener());
            getfootHeight();
            log.E("底部菜单....updateImgMuteStatus....33.." + SRVideoPresenter.getInstance().getMicState());
            updateImgMuteStatus();
            // On mobile, updateImgSpeak redraws the header speaker button, so the header must be
            // bound first, which init already does.
            updateImgSpeak("findFootView",false, SRVideoPresenter.getInstance().getSpeakerStatus());
            updateView(isAudioMeet, isShare);
            if (!isAudioMeet) {
                log.E("updateLoacalVideoTest......CameraOn:" + SRVideoPresenter.getInstance().getVideoState().isCameraOn());
                updateLoacalVideo(SRVideoPresenter.getInstance().getVideoState().isCameraOn(), "findFootView");
            }
            updateBtnMore();
        } catch (Exception e) {
            e.printStackTrace();
            PubLogUtil.writeToFile(TAG, "VideoControlScene....findFootView...异常了:" + e.getMessage());
        }
    }

    /**
     * Audience footer on box: apply-guest and leave buttons, with focus on apply-guest for D-pad
     * use; there is no try block, so both ids must exist in the layout.
     */
    private void findCASFootViewBox(View view) {
        btnApplyGuest = (Button) view.findViewById(R.id.btnApplyGuest);
        btnApplyLeaveMeeting = (Button) view.findViewById(R.id.btnApplyLeaveMeeting);
        // The stored presidium state is inverted: once the user has applied, isApplyGuest is false
        // and the button offers to cancel.
        updateCASBtnState(!MeetSpUtil.getInstance().getForPresidiumState());
        btnApplyGuest.setOnClickListener(new onControlClickListener());
        btnApplyLeaveMeeting.setOnClickListener(new onControlClickListener());
        btnApplyGuest.requestFocus();
    }

    /**
     * Mobile audience footer with only the apply-guest button, whose label and icon come from the
     * same inverted presidium state.
     */
    private void findCASFootView(View view) {
        btnApplyGuest = (Button) view.findViewById(R.id.btnApplyGuest);
        updateCASBtnState(!MeetSpUtil.getInstance().getForPresidiumState());
        btnApplyGuest.setOnClickListener(new onControlClickListener());
    }

    /**
     * These indicator setters act on the box header's image buttons, which findTvHeadView alone
     * binds.
     */
    public void setVisableMeetPwd(boolean isVisable) {
        ViewUtils.setVisibility(tv_btnMeetPwd, isVisable ? View.VISIBLE : View.GONE);
    }

    public void setVisableMeetRecord(boolean isVisable) {
        ViewUtils.setVisibility(tv_btnMeetRecord, isVisable ? View.VISIBLE : View.GONE);
    }

    public void setVisableMeetOnlive(boolean isVisable) {
        ViewUtils.setVisibility(tv_btnMeetOnlive, isVisable ? View.VISIBLE : View.GONE);
    }

    public void setVisableUnLockConf(boolean isVisable) {
        ViewUtils.setVisibility(tv_btnUnLockConf, isVisable ? View.VISIBLE : View.GONE);
    }

    public void setVisableApplySpeak(boolean isVisable) {
        ViewUtils.setVisibility(tv_btnApplySpeak, isVisable ? View.VISIBLE : View.GONE);
    }

    public void setVisableMeetNetwork(boolean isVisable) {
        ViewUtils.setVisibility(tv_btnMeetNetwork, isVisable ? View.VISIBLE : View.GONE);
    }

    /**
     * Hides five of the box header indicators; the password indicator keeps its current
     * visibility.
     */
    public void setSignGone() {
        setVisableMeetRecord(false);
        setVisableMeetOnlive(false);
        setVisableUnLockConf(false);
        setVisableApplySpeak(false);
        setVisableMeetNetwork(false);
    }

    public View getHeadView() {
        return headView;
    }

    /**
     * Null until updateHeadAndFootView runs, and replaced by a new view on every later call, so
     * hosts must fetch it again after each update.
     */
    public View getFootView() {
        return footView;
    }

    /**
     * Box-only focus setup; the last requestFocus wins, so mute gets focus first, an enabled
     * apply-guest button then takes it, and if apply-guest is disabled the leave button takes it
     * instead.
     */
    public void setFocus() {
        isShowFootView = true;
        if (PlatFormTypeUtil.isBox()) {
            if (mBtnMute != null) {
                mBtnMute.setFocusable(true);
                mBtnMute.requestFocus();
            }
            if (btnApplyGuest != null && btnApplyGuest.isEnabled()) {
                btnApplyGuest.setFocusable(true);
                btnApplyGuest.requestFocus();
                // Pressing left on the leave button moves to apply-guest when that is enabled,
                // while in the disabled case left points back at the leave button itself.
                btnApplyLeaveMeeting.setNextFocusLeftId(R.id.btnApplyGuest);
            }
            if (btnApplyGuest != null && !btnApplyGuest.isEnabled()) {
                if (btnApplyLeaveMeeting != null) {
                    btnApplyLeaveMeeting.setFocusable(true);
                    btnApplyLeaveMeeting.requestFocus();
                    btnApplyLeaveMeeting.setNextFocusLeftId(R.id.btnApplyLeaveMeeting);
                }
            }
        }
    }

    /**
     * Clearing the flag makes onMultiClick drop footer clicks on box devices.
     */
    public void setHideFocus() {
        isShowFootView = false;
    }

    public boolean isGetShowFootView() {
        return isShowFootView;
    }

    /**
     * True only when the footer exists and its focused descendant has the mute button's id.
     */
    public boolean isMuteBtnFocus() {
        return footView != null && footView.findFocus() != null && footView.findFocus().getId() == R.id.btnMute;
    }

    /**
     * Updates the scene button's label and icon; large and share scenes get the large label, value
     * 3 gets the gallery label, and any other value leaves the button as it was. Box devices use
     * the shorter strings.
     */
    public void changeToScence(int currentSence) {
        log.E("changeToScence: ..." + PlatFormTypeUtil.isBox() + " : " + btn_change_scence);
        PubLogUtil.writeToFile(TAG, "changeToScence: ..." + PlatFormTypeUtil.isBox() + " : " + btn_change_scence);
        if (btn_change_scence != null) {
            if (BaseAppConfigure.isNewLayout) {
                btn_change_scence.setText(getResources().getString(R.string.galmevel_gallery_scence_layout));
                setChangeImageView(btn_change_scence, R.drawable.galmevel_tv_change_layout_selector);
            } else {
                if (currentSence == BaseConfiguration.SenceView.LARGE_MODE_VIEW || currentSence == BaseConfiguration.SenceView.SHARE_MODE_VIEW) {
                    if (PlatFormTypeUtil.isBox()) {
                        btn_change_scence.setText(getResources().getString(R.string.galmevel_large));
                    } else {
                        btn_change_scence.setText(getResources().getString(R.string.galmevel_large_scence));
                    }
                    setChangeImageView(btn_change_scence, R.drawable.galmevel_tv_change_large_selector);
                } else if (currentSence == 3) {
                    if (PlatFormTypeUtil.isBox()) {
                        btn_change_scence.setText(getResources().getString(R.string.galmevel_gallery));
                    } else {
                        btn_change_scence.setText(getResources().getString(R.string.galmevel_gallery_scence));
                    }
                    setChangeImageView(btn_change_scence, R.drawable.galmevel_tv_change_gallery_selector);
                }
            }
        }
    }

    /**
     * Besides returning the measured height, it publishes it into the global
     * BaseAppConfigure.footHeight.
     */
    public int getFootHeight() {
        BaseAppConfigure.footHeight = footHeight;
        return footHeight;
    }

    public int getHeadHeight() {
        return headHeight;
    }

    public boolean getIsCanChangeCamera() {
        return isCanChangeCamera;
    }

    public boolean getIsCanClickBtnVideo() {
        return isCanClickBtnVideo;
    }

    public int getFootWidth() {
        return footWidth;
    }

    /**
     * The enabled state always comes from BaseConfiguration.askForPresidiumStatus; isApplyGuest
     * only chooses between apply and cancel once the button is enabled. Only btnApplyGuest is
     * null-checked, so on box the leave button must also be bound.
     */
    public void updateCASBtnState(boolean isApplyGuest) {
        if(btnApplyGuest == null){
            return;
        }
        if (PlatFormTypeUtil.isBox()) {
            btnApplyGuest.setEnabled(BaseConfiguration.askForPresidiumStatus);
            // Disabled on box: it loses focusability, gets the grey look, and focus moves to the
            // leave button, whose left neighbour becomes itself so D-pad left cannot land on the
            // disabled button.
            if (!btnApplyGuest.isEnabled()) {
                btnApplyGuest.setFocusable(false);
                setChangeImageView(btnApplyGuest, R.drawable.galmevel_apply_guest_box_enable);
                btnApplyGuest.setText(getResources().getString(R.string.galmevel_cas_apply_guest));
                btnApplyGuest.setTextColor(EnContext.get().getResources().getColor(R.color.galmevel_video_color_555A61));
                btnApplyLeaveMeeting.setFocusable(true);
                btnApplyLeaveMeeting.requestFocus();
                btnApplyLeaveMeeting.setNextFocusLeftId(R.id.btnApplyLeaveMeeting);
            } else {
                if (!isApplyGuest) {
                    btnApplyGuest.setText(getResources().getString(R.string.galmevel_cas_cancel_apply_guest));
                    setChangeImageView(btnApplyGuest, R.drawable.galmevel_tv_sr_apply_guest_cancle_selector);
                } else {
                    btnApplyGuest.setText(getResources().getString(R.string.galmevel_cas_apply_guest));
                    setChangeImageView(btnApplyGuest, R.drawable.galmevel_tv_sr_apply_guest_selector);
                }
                // Enabled on box: the footer text style is restored, focus returns here, and the
                // leave button's left neighbour points back to this button.
                btnApplyGuest.setTextAppearance(EnContext.get(),
                        R.style.galmevel_tv_ButtonFootStyle);
                btnApplyGuest.setFocusable(true);
                btnApplyGuest.requestFocus();
                btnApplyLeaveMeeting.setNextFocusLeftId(R.id.btnApplyGuest);
            }
        } else {
            btnApplyGuest.setEnabled(BaseConfiguration.askForPresidiumStatus);
            // Mobile disabled state shows the grey icon and the plain apply label in a grey text
            // colour.
            if (!btnApplyGuest.isEnabled()) {
                setChangeImageView(btnApplyGuest, R.drawable.galmevel_tab_app_disabled_icon);
                btnApplyGuest.setText(getResources().getString(R.string.galmevel_cas_apply_guest));
                btnApplyGuest.setTextColor(EnContext.get().getResources().getColor(R.color.galmevel_video_color_555A61));
            } else {
                if (!isApplyGuest) {
                    setChangeImageView(btnApplyGuest, R.drawable.galmevel_tab_c_app_icon);
                    btnApplyGuest.setText(getResources().getString(R.string.galmevel_cas_cancel_apply_guest));
                    btnApplyGuest.setTextColor(EnContext.get().getResources().getColor(R.color.galmevel_video_color_DEECFE));
                } else {
                    setChangeImageView(btnApplyGuest, R.drawable.galmevel_tab_app_icon);
                    btnApplyGuest.setText(getResources().getString(R.string.galmevel_cas_apply_guest));
                    btnApplyGuest.setTextColor(EnContext.get().getResources().getColor(R.color.galmevel_video_color_DEECFE));
                }
            }
        }
    }

    /**
     * Checks the CAMERA permission before switching cameras; when granted, changeVideo is called
     * in every case, and the box branch only adds a log line before it.
     */
    public void changeCamera() {
        log.E("VideoControlScene::::Camera...点击了,,,,.");
        PermissionTool.continueCheckPermission(DisplayUtil.getActivity(getContext()), new onApplyPermissionListener() {
            @Override
            public void onAllow(List<String> permissions) {
                log.E("VideoControlScene::onAllow::Camera....permissions=" + GsonUtil.gsonString(permissions));
                if (PlatFormTypeUtil.isBox() && isCanOpenOrCloseCamera && !isVideo) {
                    log.E("VideoControlScene...现在摄像头  可以切换相机");
                    mControlItemClick.changeVideo();
                    return;
                }
                mControlItemClick.changeVideo();
            }

            // Refusal only logs; the camera is not switched.
            @Override
            public void onFailure(List<String> permissions) {
                log.E("VideoControlScene::onFailure::Camera....permissions=" + GsonUtil.gsonString(permissions));
            }

            // The user must grant the permission in settings, so control passes to
            // SRCommonUtil.onCameraPermission.
            @Override
            public void onSetUpApply(List<String> permissions) {
                log.E("VideoControlScene::onSetUpApply::Camera....permissions=" + GsonUtil.gsonString(permissions));
                SRCommonUtil.onCameraPermission(DisplayUtil.getActivity(getContext()));
            }
        }, new String[]{Manifest.permission.CAMERA});
    }

    /**
     * Checks RECORD_AUDIO before asking the host to toggle the microphone; the mute icon itself
     * changes only when updateImgMuteStatus is called later.
     */
    public void changeMuteState() {
        PermissionTool.continueCheckPermission(DisplayUtil.getActivity(getContext()), new onApplyPermissionListener() {
            @Override
            public void onAllow(List<String> permissions) {
                PubLogUtil.writeToFile(TAG, "VideoControlScene::changeMuteState::onAllow....获取到麦克风权限...");
                mControlItemClick.changeMicState();
            }

            @Override
            public void onFailure(List<String> permissions) {
                PubLogUtil.writeToFile(TAG, "VideoControlScene::changeMuteState::onFailure....获取麦克风权限失败...");
            }

            @Override
            public void onSetUpApply(List<String> permissions) {
                PubLogUtil.writeToFile(TAG, "VideoControlScene::changeMuteState::onSetUpApply....获取麦克风权限失败，去设置中去获取...");
                SRCommonUtil.onMicPermission(DisplayUtil.getActivity(getContext()));
            }
        }, new String[]{Manifest.permission.RECORD_AUDIO});
    }

    /**
     * Picks the prompt code: 1 by default, or when muting the value AudioUtil.localMicAudio
     * returns; -1 suppresses the prompt. With isMute false, code stays 1 and showTextPrompt shows
     * the close-mic text.
     */
    public void showMicChangeTips(boolean isMute) {
        int code = 1;
        if (isMute) {
            code = AudioUtil.localMicAudio(DisplayUtil.getActivity(getContext()), 0);
        }
        if (code != -1) {
            showTextPrompt("mute", code);
        }
    }

    /**
     * Video toggle behind the CAMERA permission; on box it closes the camera latch and makes the
     * video button unclickable until updateLoacalVideo reports the new state.
     */
    public void changeVideoState() {
        PermissionTool.continueCheckPermission(DisplayUtil.getActivity(getContext()), new onApplyPermissionListener() {
            @Override
            public void onAllow(List<String> permissions) {
                setImgVideoStatus(isVideo);
                if (PlatFormTypeUtil.isBox()) {
                    mBtnVideo.setClickable(false);//不能切换相机
                    isCanClickBtnVideo = false;
                }
                log.E("SRVideoPresenter.getInstance().getVideoState(): " + SRVideoPresenter.getInstance().getVideoState());
                mControlItemClick.changeVideoState();
            }

            @Override
            public void onSetUpApply(List<String> permissions) {
                SRCommonUtil.onCameraPermission(DisplayUtil.getActivity(getContext()));
            }
        }, new String[]{Manifest.permission.CAMERA});
    }

    /**
     * Passes the current share flag, which is true while sharing, so the host decides whether to
     * start or stop.
     */
    public void changeShareState() {
        mControlItemClick.changeShareState(isShare);
    }

    /**
     * Measures the footer with UNSPECIFIED specs to get its natural size before it is attached; if
     * foot is null, footHeight keeps its old value.
     */
    private void getfootHeight() {
        int w = MeasureSpec.makeMeasureSpec(0,
                MeasureSpec.UNSPECIFIED);
        int h = MeasureSpec.makeMeasureSpec(0,
                MeasureSpec.UNSPECIFIED);
        if (foot != null) {
            foot.measure(w, h);
            footHeight = foot.getMeasuredHeight();
            int width = foot.getMeasuredWidth();
            log.E("VideoControlScene....getfootHeight...height:" + footHeight + "  width:" + width);
        }
    }

    private void getheadHeight() {
        int w = MeasureSpec.makeMeasureSpec(0,
                MeasureSpec.UNSPECIFIED);
        int h = MeasureSpec.makeMeasureSpec(0,
                MeasureSpec.UNSPECIFIED);
        if (head != null) {
            head.measure(w, h);
            headHeight = head.getMeasuredHeight();
            int width = head.getMeasuredWidth();
            log.E("VideoControlScene....getheadHeight...height:" + headHeight + "  width:" + width);
        }
    }

    /**
     * Header text for two connection states: 0 shows the loading message and 1 shows the
     * conference id; any other netState changes nothing.
     */
    public void showConfId(int netState, String confId) {
        try {
            if (netState == 0) {
                tvLoading.setText(getResources().getString(R.string.galmevel_loadingMeet));
                tvLoading.setCompoundDrawables(null, null, null, null);
                log.E("VideoControlScene.....会议正在加载中.....");
                //显示会议加载
                if (PlatFormTypeUtil.isBox()) {
                    // While loading on box the leave label is set on mBtnEnd directly, not through
                    // updateBtnEnd and its audience check.
                    mBtnEnd.setText(getResources().getString(R.string.galmevel_leave));
                } else {
                    updateBtnEnd(getResources().getString(R.string.galmevel_mobile_leave));
                }
            } else if (netState == 1) {
                if (PlatFormTypeUtil.isBox()) {
                    tvLoading.setText(confId);
                } else {
                    RRoomInfo srMediaData = SRVideoPresenter.getInstance().getRoomInfo();
                    // A missing room info yields an empty string, which is not "0", so the
                    // encryption icon is shown; only an explicit "0" removes it.
                    String encryptAlg = srMediaData == null ? "" : srMediaData.getEncryptAlg();
                    log.E("SRVideoActivity...showEncryptIcon...encryptAlg...加密类型：" + encryptAlg);
                    if (encryptAlg.equals("0")) {
                        tvLoading.setCompoundDrawables(null, null, null, null);
                    } else {
                        Drawable drawable = getResources().getDrawable(R.drawable.galmevel_meet_encryption_icon);
                        // setCompoundDrawables draws nothing without bounds, so they are set to
                        // the drawable's own minimum size.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tvLoading.setCompoundDrawables(drawable, null, null, null);
                    }
                    tvLoading.setText(mContext.getResources().getString(R.string.galmevel_confid) + confId);
                }
                log.E("VideoControlScene.....会议成功...subject:" + confId);
                if (PlatFormTypeUtil.isBox()) {
                    // On box the meeting owner sees an end label and everyone else a leave label;
                    // mobile always shows the mobile leave text.
                    if (SRVideoPresenter.getInstance().isMaster()) {
                        updateBtnEnd(getResources().getString(R.string.galmevel_end));
                    } else {
                        updateBtnEnd(getResources().getString(R.string.galmevel_leave));
                    }
                } else {
                    updateBtnEnd(getResources().getString(R.string.galmevel_mobile_leave));
                }
                // After joining, the more, mute and video buttons are resynced because host role
                // and device state may have changed during loading.
                updateBtnMore();
                updateImgMuteStatus();
                boolean isCameraOn =  SRVideoPresenter.getInstance().getVideoState().isCameraOn();
                log.E("updateLoacalVideoTest......CameraOn:" + SRVideoPresenter.getInstance().getVideoState().isCameraOn());
                updateLoacalVideo(isCameraOn, "showConfId");
            }
        }catch (NullPointerException  e){
            e.printStackTrace();
            PubLogUtil.writeToFile(TAG, "VideoControlScene....showConfId...异常了:" + e.getMessage());
        }
    }

    /***
     * 更新图标状态
     */
    public void updateImgMuteStatus() {
        try {
            if(mBtnMute ==null){
                return;
            }
            // Preference read with a default of false; when true on mobile, the button offers to
            // connect audio and the mute logic below is skipped.
            boolean is_connect_audio = (Boolean) SharedPreferencesUtil.getParam(EnContext.get(), "sharedPreferences", "connect_audio", false);
            boolean mute = SRVideoPresenter.getInstance().getMicState();
            boolean forceMute = SRVideoPresenter.getInstance().isForceMute();
            boolean isHandUp = SRVideoPresenter.getInstance().getHandsUpStatus();
            int mainTermId = SRVideoPresenter.getInstance().getRollCallMainUserId();
            int currentTermId = SRVideoPresenter.getInstance().getCurrentUserId();
            boolean isRollCall = SRVideoPresenter.getInstance().isRollCall();
            boolean isMasterOrCoHost = SRVideoPresenter.getInstance().isMasterOrCoHost();
            PubLogUtil.writeToFile(TAG, "VideoControlScene::joinMeeting...updateImgMuteStatus....本地麦克风的状态..isMute:" + mute + "   isForceMute:" + forceMute
                    + "    isMasterOrCoHost:" + isMasterOrCoHost+ "    isHandUp:" + isHandUp+ "  mainTermId:" + mainTermId+ "  currentTermId:" + currentTermId+ "   isRollCall:" + isRollCall+ "   audioConnectState:" + is_connect_audio);
            if (PlatFormTypeUtil.isBox()) {
                if (mute) {
                    // A muted user who is not force-muted, or who is host or co-host, sees the
                    // plain muted-microphone state.
                    if (!forceMute || isMasterOrCoHost) {
                        setChangeImageView(mBtnMute, R.drawable.galmevel_tv_on_mute_selector);
                        mBtnMute.setText(getResources().getString(R.string.galmevel_mic_state));
                    } else if (mainTermId == currentTermId && isRollCall) {
                        setChangeImageView(mBtnMute, R.drawable.galmevel_tv_on_mute_selector);
                        mBtnMute.setText(getResources().getString(R.string.galmevel_mic_state));
                    } else if (isHandUp) {
                        mBtnMute.setText(getResources().getString(R.string.galmevel_hand_down));
                        setChangeImageView(mBtnMute, R.drawable.galmevel_tv_cancel_apply_hand_selector);
                    } else {
                        mBtnMute.setText(getResources().getString(R.string.galmevel_hand_up));
                        setChangeImageView(mBtnMute, R.drawable.galmevel_tv_apply_hand_selector);
                    }
                } else {
                    setChangeImageView(mBtnMute, R.drawable.galmevel_tv_un_mute_selector);
                    mBtnMute.setText(getResources().getString(R.string.galmevel_mic_state));
                }
            } else {
                if (is_connect_audio){
                    setChangeImageView(mBtnMute, R.drawable.tab_audio_close_icon);
                    mBtnMute.setText(getResources().getString(R.string.galmevel_connect_audio));
                    return;
                }
                if (mute) {
                    if (!forceMute || isMasterOrCoHost) {
                        setChangeImageView(mBtnMute, R.drawable.galmevel_tab_mike_close_icon);
                        mBtnMute.setText(getResources().getString(R.string.galmevel_mic_state));
                    } else if (mainTermId == currentTermId && isRollCall) {
                        setChangeImageView(mBtnMute, R.drawable.galmevel_tab_mike_close_icon);
                        mBtnMute.setText(getResources().getString(R.string.galmevel_mic_state));
                    } else if (isHandUp) {
                        mBtnMute.setText(getResources().getString(R.string.galmevel_hand_down));
                        setChangeImageView(mBtnMute, R.drawable.galmevel_tab_hand_up_icon);
                    } else {
                        mBtnMute.setText(getResources().getString(R.string.galmevel_hand_up));
                        setChangeImageView(mBtnMute, R.drawable.galmevel_tab_hand_icon);
                    }
                } else {
                    setChangeImageView(mBtnMute, R.drawable.galmevel_tab_mike_open_icon);
                    mBtnMute.setText(getResources().getString(R.string.galmevel_mic_state));
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            PubLogUtil.writeToFile(TAG, "VideoControlScene....updateImgMuteStatus...异常了:" + e.getMessage());
        }

    }
    /***
     * 更新图标状态
     * @param showTips 点击改变了才提示
     */
    public void updateImgSpeak(String from, boolean showTips, RConstants.eRPlayoutType rPlayoutType) {
        try {
            // Only Speakerphone counts as speaker-on; wired headset and bluetooth are handled as
            // separate routes below.
            boolean isSpeak = rPlayoutType == RConstants.eRPlayoutType.Speakerphone;//免提（扬声器）（Speakerphone）
            boolean is_connect_audio = (Boolean) SharedPreferencesUtil.getParam(EnContext.get(), "sharedPreferences", "connect_audio", false);
            PubLogUtil.writeToFile(TAG, "FFFFFF::底部菜单....updateImgSpeak.showTextPrompt...HeadsetReceiver.." + SRVideoPresenter.getInstance().getSpeakerStatus() + "   isSpeak:" + isSpeak+"  rPlayoutType："+rPlayoutType+"  from"+from+"  audioConnectState:" + is_connect_audio +"   isShowTips:"+showTips);
            if (PlatFormTypeUtil.isBox()) {
                if(mBtnSpeaker != null){
                    // On pads the button is disabled and only reports the route: earphone,
                    // bluetooth, or speaker-on for everything else.
                    if (CommonUtils.isPad()) {
                        mBtnSpeaker.setEnabled(false);
                        if (rPlayoutType == RConstants.eRPlayoutType.WiredHeadset) {
                            setChangeImageView(mBtnSpeaker, R.drawable.galmevel_m_earphone_disabled);
                            mBtnSpeaker.setText(getResources().getText(R.string.galmevel_earphone));
                            mBtnSpeaker.setTextColor(getResources().getColor(R.color.galmevel_video_color_545358));
                        } else if (rPlayoutType == RConstants.eRPlayoutType.Bluetooth) {
                            setChangeImageView(mBtnSpeaker, R.drawable.galmevel_m_bearphone_disabled);
                            mBtnSpeaker.setText(getResources().getText(R.string.galmevel_earphone_bluetooth));
                            mBtnSpeaker.setTextColor(getResources().getColor(R.color.galmevel_video_color_545358));
                        } else {
                            setChangeImageView(mBtnSpeaker, R.drawable.galmevel_m_speaker_open_disabled);
                            mBtnSpeaker.setText(getResources().getText(R.string.galmevel_speak_on));
                            mBtnSpeaker.setTextColor(getResources().getColor(R.color.galmevel_video_color_545358));
                        }
                    } else {
                        mBtnSpeaker.setEnabled(true);
                        // Non-pad box: speakerphone shows the open-speaker selector, wired and
                        // bluetooth show a normal open-speaker icon with the speak-on label, and
                        // anything else shows speaker off.
                        if (isSpeak) {
                            setChangeImageView(mBtnSpeaker, R.drawable.galmevel_open_speaker_selector);
                            mBtnSpeaker.setText(getResources().getText(R.string.galmevel_speak_on));
                        } else if (rPlayoutType == RConstants.eRPlayoutType.WiredHeadset) {
                            setChangeImageView(mBtnSpeaker, R.drawable.galmevel_m_speaker_open_normal);
                            mBtnSpeaker.setText(getResources().getText(R.string.galmevel_speak_on));
                        } else if (rPlayoutType == RConstants.eRPlayoutType.Bluetooth) {
                            setChangeImageView(mBtnSpeaker, R.drawable.galmevel_m_speaker_open_normal);
                            mBtnSpeaker.setText(getResources().getText(R.string.galmevel_speak_on));
                        } else {
                            setChangeImageView(mBtnSpeaker, R.drawable.galmevel_close_speaker_selector);
                            mBtnSpeaker.setText(getResources().getText(R.string.galmevel_speak_off));
                        }
                    }
                }
            }else {
                int textDisabledColorId = R.color.galmevel_video_color_545358;
                if (CommonUtils.isPad()) {
                    if (PlatFormTypeUtil.DT100()) {
                        ViewUtils.setVisibility(mBtnHeadCamera, View.INVISIBLE);
                    }
                    mBtnHeadSpeaker.setEnabled(false);
                    Drawable drawable = null;
                    if (rPlayoutType == RConstants.eRPlayoutType.WiredHeadset) {
                        drawable = getResources().getDrawable(R.drawable.galmevel_m_earphone_disabled);
                        mBtnHeadSpeaker.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                        mBtnHeadSpeaker.setText(getResources().getText(R.string.galmevel_earphone));
                        mBtnHeadSpeaker.setTextColor(getResources().getColor(textDisabledColorId));
                    } else if (rPlayoutType == RConstants.eRPlayoutType.Bluetooth) {
                        drawable = getResources().getDrawable(R.drawable.galmevel_m_bearphone_disabled);
                        mBtnHeadSpeaker.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                        mBtnHeadSpeaker.setText(getResources().getText(R.string.galmevel_earphone_bluetooth));
                        mBtnHeadSpeaker.setTextColor(getResources().getColor(textDisabledColorId));
                    } else {
                        drawable = getResources().getDrawable(R.drawable.galmevel_m_speaker_open_disabled);
                        mBtnHeadSpeaker.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                        mBtnHeadSpeaker.setText(getResources().getText(R.string.galmevel_speak_on));
                        mBtnHeadSpeaker.setTextColor(getResources().getColor(textDisabledColorId));
                    }
                } else {
                    // Despite its name this holds a colour resource for the text, switched to grey
                    // while audio is connected through the preference.
                    int drawableId = R.color.galmevel_header_text_selector_disabled;
                    log.E("FFFFFF：：底部菜单....updateImgSpeak...isAudience："+SRVideoPresenter.getInstance().isAudience());
                    // While the connect_audio preference is on, the button is disabled and each
                    // route uses its disabled icon.
                    mBtnHeadSpeaker.setEnabled(!is_connect_audio);
                    if (is_connect_audio){
                        drawableId = R.color.galmevel_video_color_555A61;
                    }
                    Drawable drawable = null;
                    if (isSpeak) {
                        drawable =  is_connect_audio ? getResources().getDrawable(R.drawable.galmevel_m_speaker_open_disabled) : getResources().getDrawable(R.drawable.galmevel_open_speaker_selector);
                        mBtnHeadSpeaker.setText(getResources().getText(R.string.galmevel_speak_on));
                        mBtnHeadSpeaker.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                        mBtnHeadSpeaker.setTextColor(getResources().getColor(drawableId));
                    } else if (rPlayoutType == RConstants.eRPlayoutType.WiredHeadset) {
                        drawable = is_connect_audio ? getResources().getDrawable(R.drawable.galmevel_m_earphone_disabled) : getResources().getDrawable(R.drawable.galmevel_earphone_selector);
                        mBtnHeadSpeaker.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                        mBtnHeadSpeaker.setText(getResources().getText(R.string.galmevel_earphone));
                        mBtnHeadSpeaker.setTextColor(getResources().getColor(drawableId));
                    } else if (rPlayoutType == RConstants.eRPlayoutType.Bluetooth) {
                        drawable = is_connect_audio ? getResources().getDrawable(R.drawable.galmevel_m_bearphone_disabled) : getResources().getDrawable(R.drawable.galmevel_bearphone_selector);
                        mBtnHeadSpeaker.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                        mBtnHeadSpeaker.setText(getResources().getText(R.string.galmevel_earphone_bluetooth));
                        mBtnHeadSpeaker.setTextColor(getResources().getColor(drawableId));
                    } else {
                        drawable =  is_connect_audio ? getResources().getDrawable(R.drawable.galmevel_m_speaker_close_disabled) : getResources().getDrawable(R.drawable.galmevel_close_speaker_selector);
                        mBtnHeadSpeaker.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                        mBtnHeadSpeaker.setText(getResources().getText(R.string.galmevel_speak_off));
                        mBtnHeadSpeaker.setTextColor(getResources().getColor(drawableId));
                    }
                }
            }
            // Toasts are suppressed in meet state 7 and in the room's waiting area; an absent room
            // info counts as not waiting.
            if(SRVideoPresenter.getInstance().getMeetState() == 7){
                log.E("VideoControlScene...更新扬声器状态,等候区不提示...0000..");
                showTips = false;
            }else {
                RRoomInfo roomInfo = SRVideoPresenter.getInstance().getRoomInfo();
                boolean isWaitArea  = roomInfo == null ? false : roomInfo.isWaitArea();
                if(isWaitArea){
                    log.E("VideoControlScene...更新扬声器状态,等候区不提示...1111..");
                    showTips = false;
                }
            }
            if (showTips) {
                // Driver mode returns before any toast, and box devices never get one here; the
                // prompt code is the playout type's ordinal.
                if(PageModeUtil.isDriverMode()){
                    return;
                }
                log.E("VideoControlScene...更新扬声器状态..openOrCloseSpeaker..........HeadsetReceiver..提示了........." );
                if (!PlatFormTypeUtil.isBox()) {
                    showTextPrompt("speaker", rPlayoutType.ordinal());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            PubLogUtil.writeToFile(TAG, "VideoControlScene....updateImgSpeak...异常了:" + e.getMessage());
        }

    }

    /**
     * Box-only latch step: if a toggle is already pending it returns at once; otherwise it closes
     * the latch until updateLoacalVideo reopens it. On other devices it does nothing.
     */
    public void setImgVideoStatus(boolean isClick) {
        try {
            if (PlatFormTypeUtil.isBox()) {
                log.E("VideoControlScene...isClick:现在摄像头 不能开关==" + isCanOpenOrCloseCamera);
                if (!isCanOpenOrCloseCamera) {
                    log.E("VideoControlScene...isClick:现在摄像头 不能开关");
                    return;
                }else {
                    log.E("VideoControlScene...isClick:现在摄像头 可以开关");
                    isCanOpenOrCloseCamera = false;
                }
            }
        }catch (NullPointerException  e){
            e.printStackTrace();
            PubLogUtil.writeToFile(TAG, "VideoControlScene....setImgVideoStatus...异常了:" + e.getMessage());
        }
    }

    /**
     * Redraws the video button for the camera state, where true means the camera is on, and
     * enables or disables the header camera switch. It returns early if the footer has not been
     * bound.
     */
    public void updateLoacalVideo(boolean isOpen, String from) {
        if (mBtnVideo == null){
            return;
        }
        isCanChangeCamera = isOpen;
        log.E("openOrCloseLocalCamera..updateLoacalVideoTest.true是关闭.界面 isOpen:" + isOpen+"   from: "+from);
        if (PlatFormTypeUtil.isBox()) {
            // Box labels offer the opposite action: with the camera off the button says open
            // video, with it on it says close video.
            if (!isOpen) {
                setChangeImageView(mBtnVideo, R.drawable.galmevel_tv_close_camera_selector);
                mBtnVideo.setText(mContext.getString(R.string.galmevel_openvideo));
            } else {
                setChangeImageView(mBtnVideo, R.drawable.galmevel_tv_open_camera_selector);
                mBtnVideo.setText(mContext.getString(R.string.galmevel_close_video));
            }
            // Re-enables the box video button that changeVideoState made unclickable.
            mBtnVideo.setClickable(true);//可以切换相机
            isCanClickBtnVideo = true;
        } else {
            if (!isOpen) {
                setChangeImageView(mBtnVideo, R.drawable.galmevel_tab_video_close_icon);
            } else {
                setChangeImageView(mBtnVideo, R.drawable.galmevel_tab_video_open_icon);
            }
        }
        if (!isOpen) {
            // Camera off disables the switch button except on 3c and box devices; camera on
            // enables it on all non-box devices.
            if (!PlatFormTypeUtil.is3c() && !PlatFormTypeUtil.isBox()) {
                setSwitchCamera(cameraEntrys, false);
            }
            isVideo = true;
        } else {
            if (!PlatFormTypeUtil.isBox()) {
                setSwitchCamera(cameraEntrys, true);
            }
            isVideo = false;
        }
        // Reopening the latch here ends the pending toggle that setImgVideoStatus started.
        if (PlatFormTypeUtil.isBox()) {
            /**
             * 摄像头的标识，true 可以开关相机，false不能开关相机
             */
            isCanOpenOrCloseCamera = true;
        }
    }

    /**
     * Stores the unread flag so updateBtnMore can redraw it later, then applies it now.
     */
    public void updateBtnMoreIcon(boolean isShow) {
        isShowRedIcon = isShow;
        updateMoreIcon();
    }

    /**
     * Only an enabled mobile more button changes here; the red-dot icon also needs the chat
     * feature, otherwise the plain icon is shown. A null button throws and is caught.
     */
    private void updateMoreIcon() {
        try {
            if (mBtnMore.isEnabled() && !PlatFormTypeUtil.isBox()) {
                if (isShowRedIcon) {
                    if (BaseConfiguration.isChat) {
                        //当有未读消息
                        log.E("VideoControlScene.....出现小红点....");
                        setChangeImageView(mBtnMore, R.drawable.galmevel_tab_more_dot_icon);
                    } else {
                        log.E("VideoControlScene.....没有聊天功能，隐藏小红点....");
                        setChangeImageView(mBtnMore, R.drawable.galmevel_tab_more_icon);
                    }
                } else {
                    //当没有未读消息，隐藏
                    log.E("VideoControlScene.....隐藏小红点....");
                    setChangeImageView(mBtnMore, R.drawable.galmevel_tab_more_icon);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void updateShareIcons(boolean isUpdate) {
        try {
            log.E("VideoControlScene...共享的状态.....isUpdate:" + isUpdate + "   getName:" + Thread.currentThread().getName());
            // Box devices keep their share icon, and isShare is not updated there.
            if (!PlatFormTypeUtil.isBox()) {
                if (isUpdate) {
                    setChangeImageView(mBtnShare, R.drawable.galmevel_tab_share_stop_icon);
                    isShare = true;
                } else {
                    setChangeImageView(mBtnShare, R.drawable.galmevel_tab_share_icon);
                    isShare = false;
                }
            }
        } catch (NullPointerException  e) {
            e.printStackTrace();
            PubLogUtil.writeToFile(TAG, "VideoControlScene....updateShareIcons...异常了:" + e.getMessage());
        }

    }

    /**
     * Drops the context and the shared instance; afterwards setChangeImageView returns early, and
     * getInstance builds a new object.
     */
    public void clearData() {
        mContext = null;
        instatnce = null;
    }

    /**
     * Stores the audio-meeting flag, enables or disables the video button, and then applies the
     * share state through updateShareIcons.
     */
    public void updateView(boolean isAudioMeet, boolean isOpen) {
        try {
            this.isAudioMeet = isAudioMeet;
            if (PlatFormTypeUtil.isBox()) {
                if (isAudioMeet) {
                    log.E("VideoControlScene....updateView...音频会议,设置foot界面");
                    setChangeImageView(mBtnVideo, R.drawable.galmevel_tab_video_open_icon);
                    mBtnVideo.setEnabled(false);
                } else {
                    mBtnVideo.setEnabled(true);
                    log.E("VideoControlScene....updateView...视频会议,设置foot界面....相机打开的");
                }
            } else {
                // Mobile shows the open-video icon in both modes; an audio meeting also disables
                // the button and the camera switch.
                if (isAudioMeet) {
                    setChangeImageView(mBtnVideo, R.drawable.galmevel_tab_video_open_icon);
                    mBtnVideo.setEnabled(false);
                    setSwitchCamera(cameraEntrys, false);
                } else {
                    setChangeImageView(mBtnVideo, R.drawable.galmevel_tab_video_open_icon);
                    mBtnVideo.setEnabled(true);
                    setSwitchCamera(cameraEntrys, true);
                }
            }
            updateShareIcons(isOpen);
        } catch ( NullPointerException  e) {
            e.printStackTrace();
            PubLogUtil.writeToFile(TAG, "VideoControlScene....updateView...异常了:" + e.getMessage());
        }

    }

    /**
     * Loads the icon through the skin library and places it above the button text with explicit
     * bounds; it does nothing when the button is null or clearData has run.
     */
    private void setChangeImageView(Button btn, int id) {
        if (btn==null || mContext == null){
            return;
        }
        drawable_2 = SkinCompatResources.getDrawable(mContext, id);
        int screenWidth = DisplayUtil.getScreenWidthPixels(mContext);
        int screenHeight = DisplayUtil.getScreenHeightPixels(mContext);
        // 小屏幕使用固定尺寸的图标
        boolean isset = !(screenWidth < screenHeight ? screenHeight > 800 : screenHeight > 480);
        log.E("setChangeImageView...screenW:"+screenWidth+"...screenH:"+screenHeight+"...isset:"+isset);
        // Very small screens, at most 320 high in portrait or 240 in landscape, keep intrinsic
        // size. Example: 480x800 portrait gives fixed bounds, 105 for mute and 85 for others;
        // 720x1280 portrait exceeds 800, so intrinsic size is used.
        if (screenWidth < screenHeight ? screenHeight > 320 : screenHeight > 240) {
            if (isset) {
                if (screenWidth < screenHeight && btn == mBtnMute) {
                    drawable_2.setBounds(r2);
                } else
                    drawable_2.setBounds(r);
            } else drawable_2.setBounds(0, 0, drawable_2.getMinimumWidth(), drawable_2.getMinimumHeight());
        } else drawable_2.setBounds(0, 0, drawable_2.getMinimumWidth(), drawable_2.getMinimumHeight());
        // setCompoundDrawables uses the bounds set above, unlike the intrinsic-bounds variant used
        // for the header buttons.
        btn.setCompoundDrawables(null, drawable_2, null, null);
    }

    /**
     * Click router shared by every header and footer button; it dispatches by view id, so header
     * and footer buttons with the same role reach the same action.
     */
    private class onControlClickListener extends OnMultiClickListener {

        @Override
        public void onMultiClick(View view) {
            PubLogUtil.writeToFile(TAG, "VideoControlScene..Camera..onControlClickListener...防止按钮连续多次被点击:" + view.getId());
            int id = view.getId();
            PubLogUtil.writeToFile("", "onMultiClick():底部操作栏 点击:isShowFootView:" + isShowFootView);
            // Only box devices drop clicks while the footer is marked hidden; mobile clicks always
            // go through.
            if (!isShowFootView) {
                if (PlatFormTypeUtil.isBox()) {
                    PubLogUtil.writeToFile("", "onMultiClick():底部操作栏 点击，return。");
                    return;
                }
            }
            log.E("openMoreSetup====隐藏==2222");
            if (id == R.id.btnSpeaker || id == R.id.btnHeadSpeaker) {
                log.E("VideoControlScene...点击了....扬声器......getSpeakerStatus  " + SRVideoPresenter.getInstance().getSpeakerStatus());
                mControlItemClick.changeSpeaker();
            } else if (id == R.id.btnEnd || id == R.id.btnHeadEnd || id == R.id.btnApplyLeaveMeeting) {
                mControlItemClick.clickLeave();
            } else if (id == R.id.btnHeadCamera) {
                // Camera, mute and video go through this view's permission wrappers; the rest call
                // the host callback directly.
                changeCamera();
            } else if (id == R.id.btnMute) {
                changeMuteState();
            } else if (id == R.id.btnVideo) {
                changeVideoState();
            } else if (id == R.id.btnParticipant) {
                mControlItemClick.openTermList();
            } else if (id == R.id.btnShare) {
                changeShareState();
            } else if (id == R.id.btnMore) {
                log.E("openMoreSetup====弹出更多==11111");
                mControlItemClick.clickMore();
            } else if (id == R.id.btn_change_scence) {
                mControlItemClick.changeMode();
            } else if (id == R.id.btnApplyGuest) {
                mControlItemClick.applyGuest();
            }else if (id == R.id.btnSmallWindow) {
                // Toggling the small window goes to DragViewEvent, then the button is redrawn from
                // the LayoutMode flag.
                log.E("演讲者小窗口...isShowNoSmallView:"+BaseAppConfigure.LayoutMode.isShowNoSmallView);
                DragViewEvent.getInstance().showSmallWindow();
                updateSmallWindowButtonStatus();
            }
        }
    }

    /**
     * Only stores the scene value; the shown methods do not read it.
     */
    public void changeSenceMode(int currentSenceMode) {
        this.currentSenceMode = currentSenceMode;
    }

    /**
     * Shows the mic-closed toast when the presenter reports the mic state as true and a context is
     * present.
     */
    private void resetMicState() {
        if (mContext != null) {
            if (SRVideoPresenter.getInstance().getMicState()) {
                ToastCommom.getInstance().showCenterText(mContext, mContext.getResources().getString(R.string.galmevel_mic_close));
            }
        }

    }

    /**
     * On box, audience members have no end button, so the label is skipped; mobile writes to the
     * header end button.
     */
    private void updateBtnEnd(String text) {
        if (PlatFormTypeUtil.isBox()) {
            if (!SRVideoPresenter.getInstance().isAudience()) {
                mBtnEnd.setText(text);
            }
        } else {
            mBtnHeadEnd.setText(text);
        }
    }

    /**
     * Enables more for hosts and co-hosts, or when stream info or chat is turned on; otherwise it
     * is disabled with the plain icon. The enabled paths redraw the red dot through
     * updateMoreIcon.
     */
    private void updateBtnMore() {
        try {
            if (mBtnMore == null) {
                return;
            }
            boolean isMasterOrCoHost = SRVideoPresenter.getInstance().isMasterOrCoHost();
            log.I("VideoControlScene.....更新更多按钮的状态...isMasterOrCoHost:" + isMasterOrCoHost + " isStreamInfo:" + BaseConfiguration.isStreamInfo);
            if (isMasterOrCoHost) {
                mBtnMore.setEnabled(true);
                updateMoreIcon();
            } else if (BaseConfiguration.isStreamInfo || BaseConfiguration.isChat) {
                mBtnMore.setEnabled(true);
                updateMoreIcon();
            } else {
                mBtnMore.setEnabled(false);
                if (PlatFormTypeUtil.isBox()) {
                    setChangeImageView(mBtnMore, R.drawable.galmevel_tv_foot_more_selector);
                } else {
                    setChangeImageView(mBtnMore, R.drawable.galmevel_tab_more_icon);
                }

            }
        } catch (NullPointerException e) {
            e.printStackTrace();
            PubLogUtil.writeToFile(TAG, "VideoControlScene....updateBtnMore...异常了:" + e.getMessage());
        }
    }

    /**
     * Stores the list even on box, where nothing else happens; more than two entries selects the
     * multi-camera icon. For example, two cameras show the single switch icon and three show the
     * multi one, and a null list counts as two or fewer.
     */
    public void setSwitchCamera(List<CamerasEntry> cameraEntrys, boolean enable) {
        this.cameraEntrys = cameraEntrys;
        if (PlatFormTypeUtil.isBox()) {
            return;
        }
        if (cameraEntrys != null) {
            log.E("VideoControlScene........setSwitchCamera.....size:" + cameraEntrys.size() + "   isEnabled:" + enable);
        }
        if (enable) {
            if (cameraEntrys != null && cameraEntrys.size() > 2) {
                Drawable switchCamera = getResources().getDrawable(R.drawable.galmevel_more_camera_selector);
                mBtnHeadCamera.setCompoundDrawablesWithIntrinsicBounds(null, switchCamera, null, null);
                // Enabled uses a colour state list so pressed and disabled states follow the
                // selector, while disabled sets one grey colour.
                mBtnHeadCamera.setTextColor(getResources().getColorStateList(R.color.galmevel_header_text_selector_disabled));
            } else {
                Drawable switchCamera = getResources().getDrawable(R.drawable.galmevel_switch_camera_selector);
                mBtnHeadCamera.setCompoundDrawablesWithIntrinsicBounds(null, switchCamera, null, null);
                mBtnHeadCamera.setTextColor(getResources().getColorStateList(R.color.galmevel_header_text_selector_disabled));
            }
        } else {
            if (cameraEntrys != null && cameraEntrys.size() > 2) {
                Drawable switchCamera = getResources().getDrawable(R.drawable.galmevel_m_camera_2_disabled);
                mBtnHeadCamera.setCompoundDrawablesWithIntrinsicBounds(null, switchCamera, null, null);
                mBtnHeadCamera.setTextColor(getResources().getColor(R.color.galmevel_video_color_545358));
            } else {
                Drawable switchCamera = getResources().getDrawable(R.drawable.galmevel_m_camera_1_disabled);
                mBtnHeadCamera.setCompoundDrawablesWithIntrinsicBounds(null, switchCamera, null, null);
                mBtnHeadCamera.setTextColor(getResources().getColor(R.color.galmevel_video_color_545358));
            }
        }
    }

    /**
     * Refreshes the header camera button and inflates a new footer each call, replacing footView;
     * isChange is passed to updateLandOrPortrait for mobile sizing. Only a missing resource is
     * caught.
     */
    public void updateHeadAndFootView(boolean isChange) {
        try {
            // The inflater is rebuilt from mContext if it is missing.
            if(inflater == null){
                inflater = LayoutInflater.from(mContext);
            }
            boolean isAudience = SRVideoPresenter.getInstance().isAudience();
            log.E("VideoControlScene.....updateHeadAndFootView...横竖屏切换时更新布局:" + isChange + " isAudience:" + isAudience);
            if (isAudience) {
                ViewUtils.setVisibility(mBtnHeadCamera, View.INVISIBLE);
            } else {
                if (mBtnHeadCamera != null) {
                    log.E("VideoControlScene...更新相机的状态.....isAudience:"+isAudience+"  isSwitchCamera:"+BaseConfiguration.isSwitchCamera);
                    mBtnHeadCamera.setVisibility(isAudience ? View.INVISIBLE : View.VISIBLE);
                    if (PlatFormTypeUtil.DT100()) {
                        ViewUtils.setVisibility(mBtnHeadCamera, View.INVISIBLE);
                    } else {
                        ViewUtils.setVisibility(mBtnHeadCamera, BaseConfiguration.isSwitchCamera ? View.VISIBLE : View.GONE);
                    }
                }
            }
            // Four footer variants: box or mobile, each either normal or audience; only mobile
            // footers get layout params from updateLandOrPortrait.
            if (!isAudience) {
                log.E("VideoControlScene............正常会议加入foot布局....");
                if (PlatFormTypeUtil.isBox()) {
                    footView = inflater.inflate(R.layout.galmevel_tv_foot_layout, null);
                    findTvFootView(footView);
                } else {
                    footView = inflater.inflate(R.layout.galmevel_foot_layout, null);
                    findFootView(footView);
                    updateLandOrPortrait(footView, isChange);
                }
            } else {
                log.E("VideoControlScene............观众加入主席团会议foot布局....");
                if (PlatFormTypeUtil.isBox()) {
                    footView = inflater.inflate(R.layout.galmevel_foot_layout_cas_box, null);
                    findCASFootViewBox(footView);
                } else {
                    footView = inflater.inflate(R.layout.galmevel_foot_layout_cas, null);
                    findCASFootView(footView);
                    updateLandOrPortrait(footView, isChange);
                }
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            PubLogUtil.writeToFile(TAG, "VideoControlScene....updateHeadAndFootView...异常了:" + e.getMessage());
        }
    }

    /**
     * With isChange, the footer gets a fixed width: a 1920 px-wide phone gives 1920 / 1.77 = 1084,
     * and a 2560 px pad gives 2560 / 2.15 = 1190. Otherwise audience footers span the screen width
     * and others match the parent, and footWidth is left unchanged.
     */
    private void updateLandOrPortrait(View footView, boolean isChange) {
        if (isChange) {
            if (CommonUtils.isPad()){
                footWidth = (int) (DisplayUtil.getScreenWidthPixels(EnContext.get()) / 2.15);
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(footWidth, ViewGroup.LayoutParams.MATCH_PARENT);
                // Only the pad branch centres the narrowed footer.
                param.gravity = Gravity.CENTER;
                footView.setLayoutParams(param);
            }else {
                footWidth = (int) (DisplayUtil.getScreenWidthPixels(EnContext.get()) / 1.77);
                footView.setLayoutParams(new LinearLayout.LayoutParams(footWidth, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            log.E("VideoControlScene.....updateHeadAndFootView...横竖屏切换时更新布局footWidth:" + footWidth);
        } else {
            if (SRVideoPresenter.getInstance().isAudience()) {
                footView.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.getScreenWidthPixels(EnContext.get()), ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                footView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
    }

    public View getHeadCameraBtn(){
        return mBtnHeadCamera;
    }

    /**
     * Reused across touch checks so no Rect is created per event.
     */
    private Rect headRect;

    /**
     * Hit-tests a touch against the header's rectangle in window coordinates; the event's getX and
     * getY are compared directly, so they must share that origin. Before layout the rectangle is
     * empty and the result is false.
     */
    public boolean getCurrentHeadFocusable(MotionEvent motion) {
        if (head == null) {
            return false;
        }
        int[] outLocation = new int[]{0, 0};
        head.getLocationInWindow(outLocation);
        int left = outLocation[0];
        int top = outLocation[1];
        int bottom = top + head.getHeight();
        int right = left + head.getWidth();
        float x = motion.getX();
        float y = motion.getY();
        if (headRect == null) {
            headRect = new Rect(left, top, right, bottom);
        } else {
            headRect.set(left, top, right, bottom);
        }
        if (headRect.contains((int) x, (int) y))
            return true;
        else
            return false;
    }

    private Rect footRect;

    /**
     * Same hit test for the footer; it returns false while the footer is not bound.
     */
    public boolean getCurrentFootFocusable(MotionEvent motion) {
        if (foot == null) {
            return false;
        }
        int[] outLocation = new int[]{0, 0};
        foot.getLocationInWindow(outLocation);
        int left = outLocation[0];
        int top = outLocation[1];
        int bottom = top + foot.getHeight();
        int right = left + foot.getWidth();
        float x = motion.getX();
        float y = motion.getY();

        if (footRect == null) {
            footRect = new Rect(left, top, right, bottom);
        } else {
            footRect.set(left, top, right, bottom);
        }

        if (footRect.contains((int) x, (int) y)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Redraws the small-window button before applying the given View visibility constant.
     */
    public void hideSmallWindowButton(int visible) {
        updateSmallWindowButtonStatus();
        if(mBtnSmallWindow != null){
            mBtnSmallWindow.setVisibility(visible);
        }
    }

    /**
     * The icon reflects whether the small window is shown; the same label string is set in both
     * states.
     */
    private void updateSmallWindowButtonStatus() {
        if(BaseAppConfigure.LayoutMode.isShowNoSmallView){
            setChangeImageView(mBtnSmallWindow, R.drawable.galmevel_tv_small_window_show);
            if(mBtnSmallWindow != null){
                mBtnSmallWindow.setText(mContext.getString(R.string.galmevel_tv_show_small_window));
            }
        }else {
            setChangeImageView(mBtnSmallWindow, R.drawable.galmevel_tv_small_window_hide);
            if(mBtnSmallWindow != null){
                mBtnSmallWindow.setText(mContext.getString(R.string.galmevel_tv_show_small_window));
            }
        }
    }

    /**
     * Builds and shows a centred toast for speaker-route or mute changes; nothing is shown in the
     * waiting area, on box devices, or when the activity is finishing.
     */
    private void showTextPrompt(String type, int code) {
        RRoomInfo roomInfo = SRVideoPresenter.getInstance().getRoomInfo();
        boolean isWaitArea = roomInfo == null ? false : roomInfo.isWaitArea();
        if (isWaitArea) {
            return;
        }
        boolean isAudience = roomInfo == null ? false : roomInfo.isAudience();
        int mettingState = SRVideoPresenter.getInstance().getMeetState();
        log.E("VideoControlScene...showTextPrompt.......isAudience:" + isAudience + " meetState:" + mettingState);
        String result = "";
        switch (type) {
            case "speaker":
                // For audience members, the speakerphone and earpiece prompts are empty strings,
                // while headset and bluetooth prompts are shown to everyone; unknown codes also
                // give an empty string.
                if (code == RConstants.eRPlayoutType.Speakerphone.ordinal()) {//扬声器
                    result = isAudience ? "" : getResources().getString(R.string.galmevel_open_speaker);
                } else if (code == RConstants.eRPlayoutType.Earpiece.ordinal()) {//听筒
                    result = isAudience ? "" : getResources().getString(R.string.galmevel_close_speaker);
                } else if (code == RConstants.eRPlayoutType.WiredHeadset.ordinal()) {
                    result = getResources().getString(R.string.galmevel_headset_linking);
                } else if (code == RConstants.eRPlayoutType.Bluetooth.ordinal()) {
                    result = getResources().getString(R.string.galmevel_bluetooth_linking);
                }
                break;
            case "mute":
                // Mute prompts are skipped for audience members; 0 means mic opened, 1 means mic
                // closed.
                if (!SRVideoPresenter.getInstance().isAudience()) {//观众不提示
                    if (code == 0) {
                        result = getResources().getString(R.string.galmevel_open_mic);
                    } else if (code == 1) {
                        result = getResources().getString(R.string.galmevel_close_mic);
                    }
                }
                break;
        }
        log.E("VideoControlScene...HeadsetReceiver...showTextPrompt.......state:" + code + " msg:" + result);
        int bottom = 0;
        if (CommonUtils.isFlyme()) {
            bottom = CommonUtils.getSmartBarHeight(mContext) / 3;
        }
        if (!DisplayUtil.getActivity(getContext()).isFinishing()) {
            if (PlatFormTypeUtil.isBox()) {
                StringUtil.isEmptyOrNull(result);
            } else {
                ToastCommom.getInstance().showCenterText(mContext, result);
            }
        }
    }

    /**
     * Places the connect-audio tip over the first of five footer slots, above the footer, and
     * skips audience members.
     */
    public void disConnectAudioTip() {
        boolean isLandScape = DisplayUtil.isLandScape(EnContext.get());
        if (!SRVideoPresenter.getInstance().isAudience()) {
            int x = 0;
            if (isLandScape) {
                int padding = getResources().getDimensionPixelSize(R.dimen.galmevel_dp_8);
                // Landscape example with footWidth 1084, screen width 1920 and padding 24:
                // itemWidth = (1084 - 48) / 5 = 207, start = (1920 - 1084) / 2 = 418, and x = 418
                // + (103 - 12 + 5) = 514; pads move it 15 further left.
                int itemWidth = (footWidth - 2 * padding) / 5;
                int start = (DisplayUtil.getScreenWidthPixels(EnContext.get()) - footWidth) / 2;
                x = start + ((itemWidth / 2 - padding / 2) + 5);
                if (CommonUtils.isPad()) {
                    x = x - 15;
                }
            } else {
                int padding = getResources().getDimensionPixelSize(R.dimen.galmevel_dp_8);
                // Portrait uses the full screen width: with 1080 and padding 24, (1080 - 48) / 5 =
                // 206, halved to 103, and 103 - 12 + 5 gives x = 96.
                x = ((DisplayUtil.getScreenWidthPixels(EnContext.get()) - 2 * padding) / 5) / 2 - padding / 2 + 5;
            }
            // y sits 10 px past the footer height, or on Flyme a third of the smart bar height
            // past it.
            int y = footHeight + 10;
            if (CommonUtils.isFlyme()) {
                int bottom = CommonUtils.getSmartBarHeight(mContext);
                y = footHeight + bottom / 3;
            }
            ToastDialog.showToPosition(mContext, getResources().getString(R.string.galmevel_click_connect_audio), x, y);
        }
    }
}
