/*
 * Shows a drive-mode panel with speaker, mic and leave controls. Becoming visible mutes the mic
 * and stops the camera preview, and hiding restores both. Construction inflates a layout that
 * holds a portrait and a landscape variant. Each orientation switch shows one variant and rebinds
 * the button fields to it, so the fields point into the visible subtree. DriveChangeEvent
 * notifications reach update and are forwarded through mHandler, which re-reads or applies the
 * speaker, mic and orientation state. The mic state from before the mode is kept from a show until
 * the next hide, and clearData or resetData unregisters the observer and drops the handler.
 */
package org.sr.huijian.video.srlayout.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.Observable;
import java.util.Observer;

import org.sr.huijian.video.srlayout.event.DriveChangeEvent;
import org.sr.huijian.video.srlayout.util.ToastUtil;
import org.sr.present.business.SRVideoPresenter;
import org.sr.present.util.AudioUtil;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;
import org.fenratia.huijian.hd.basemodule.util.ScreenUtils;
import org.fenratia.huijian.hd.basemodule.util.language.MultiLanguageUtil;
import org.fenratia.huijian.video.srlayout.R;
import org.fenratia.pub.PubLogUtil;
import org.fenratia.pub.SharedPreferencesUtil;

import skin.support.content.res.SkinCompatResources;

/**
 * Implements Observer so DriveChangeEvent can push speaker, mic and screen commands, and
 * OnClickListener for its own buttons, whose listeners findDriveView sets again on every
 * orientation switch.
 */
public class DriveModelSence extends FrameLayout implements View.OnClickListener, Observer {

    public static final String TAG = "DriveModelSence";
    private View view;
    private Context mContext;
    private SRLog log = new SRLog(DriveModelSence.class.getName(), BaseAppConfigure.LOG_LEVE);
    /**
     * Written only by updateDriveMeetingStatus.
     */
    private boolean isPreside = false;
    /**
     * Rebound by findDriveView to whichever of port_layout or land_layout is shown; drive_btn_end
     * stays null except on pads.
     */
    private TextView drive_btn_end,audio_btn_speak, audio_btn_end;
    private LinearLayout btn_layout,mic_btn_speaking;
    private TextView mic_btn_speaking_tv;
    private int currentMemberid;

    /**
     * Message codes for mHandler; update maps DriveChangeEvent command types onto them.
     */
    private static final int UPDATE_SPEAK_ING = 2;
    private static final int UPDATE_LOCAL_MIC_STATE = 3;
    private static final int UPDATE_SCEEN_CHANGE = 4;

    private int sw;
    private int sh;
    private LinearLayout port_layout;
    private LinearLayout land_layout;
    private LinearLayout center_layout;

    private TextView drive_head_layout;
    /**
     * Natural height of the title, taken by getHeadHeight from an unconstrained measure.
     */
    private int headHeight;

    /**
     * Language-adjusted context used for every string lookup, while mContext, the application
     * context, is used for inflation, drawables, screen metrics and toasts.
     */
    private Context mResContext;

    /**
     * Built with no Looper argument, so it runs on the looper of the thread that built this view;
     * update posts here so view changes happen on that thread whichever thread notifies.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            log.E("DriveModelSence：    handleMessage   " + msg.what);
            switch (msg.what) {
                case UPDATE_SPEAK_ING:
                    // msg.obj is ignored here; the speaker route is read again from the presenter
                    // when the message is handled.
                    RConstants.eRPlayoutType eRPlayoutType = SRVideoPresenter.getInstance().getSpeakerStatus();
                    updateImgSpeak(eRPlayoutType == RConstants.eRPlayoutType.Speakerphone);  //显示扬声器状态
                    break;
                case UPDATE_LOCAL_MIC_STATE:
                    // msg.obj must be a Boolean; any other payload throws here, outside any catch.
                    updateImgMuteStatus((boolean) msg.obj);
                    break;
                case UPDATE_SCEEN_CHANGE:
                    if(log!=null){
                        log.E("DriveChangeEvent.....onScreenLand()横竖屏:  "+(boolean)msg.obj);
                    }
                    boolean isLand = (boolean) msg.obj;
                    driveSenceChangeScreen(isLand);
                    break;
            }
        }
    };

    public DriveModelSence(Context context) {
        super(context);
        init(context);
    }

    public DriveModelSence(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DriveModelSence(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Inflates with this view as root, so the layout's children become this view's children;
     * registering as observer before findView means later events can reach views that are not yet
     * bound.
     */
    private void init(Context context) {
        Context base = MultiLanguageUtil.getInstance().attachBaseContext(context);
        mResContext = base;
        mContext = context.getApplicationContext();
        LayoutInflater inflater = LayoutInflater.from(mContext);
        view = inflater.inflate(R.layout.sr_activity_mute_layout, this);
        DriveChangeEvent.getInstance().addObserver(this);
        findView();
    }

    /**
     * Takes 0 (the value of View.VISIBLE) to show, and any other value to hide with GONE rather
     * than INVISIBLE.
     */
    public void setVisible(int visible) {
        if(visible==0){
            this.setVisibility(View.VISIBLE);
        }else{
            this.setVisibility(View.GONE);
        }
    }

    private void findView() {
        drive_head_layout = (TextView)view.findViewById(R.id.drive_head_layout);
        port_layout = view.findViewById(R.id.port_layout);
        land_layout = view.findViewById(R.id.land_layout);
        int screenWidth = DisplayUtil.getScreenWidthPixels(mContext);
        int screenHeight = DisplayUtil.getScreenHeightPixels(mContext);
        // Only width strictly greater than height selects landscape, so a square screen gets the
        // portrait variant.
        driveSenceChangeScreen(screenWidth, screenHeight);
    }

    /**
     * Rebinds every control field to the given orientation subtree and syncs labels, speaker text
     * and mic display with the presenter, so it must run after each switch between port_layout and
     * land_layout.
     */
    private void findDriveView(View view) {
        center_layout = view.findViewById(R.id.center_layout);
        btn_layout = view.findViewById(R.id.btn_layout);
        audio_btn_speak = (TextView) view.findViewById(R.id.audio_btn_speak);
        audio_btn_end = (TextView) view.findViewById(R.id.audio_btn_end);
        mic_btn_speaking = view.findViewById(R.id.mic_btn_speaking);
        mic_btn_speaking_tv = (TextView) view.findViewById(R.id.mic_btn_speaking_tv);
        // On pads the single end button replaces the whole button row, and the center block loses
        // its right margin.
        if(CommonUtils.isPad()){
            drive_btn_end = (TextView)view.findViewById(R.id.drive_btn_end);
            drive_btn_end.setOnClickListener(this);
            drive_btn_end.setVisibility(VISIBLE);
            btn_layout.setVisibility(GONE);

            // Assumes center_layout sits in a LinearLayout; a ClassCastException here is caught in
            // driveSenceChangeScreen.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)center_layout.getLayoutParams();
            layoutParams.rightMargin = 0;
            center_layout.setLayoutParams(layoutParams);
        }else{
            drive_btn_end = null;
        }

        // Listeners are set again on each call because the fields may now point at the other
        // orientation's views.
        audio_btn_speak.setOnClickListener(this);
        audio_btn_end.setOnClickListener(this);
        mic_btn_speaking.setOnClickListener(this);

        if(drive_head_layout!=null){
            drive_head_layout.setText(mResContext.getResources().getString(R.string.sr_srlayout_dirve_mode));
        }
        if(audio_btn_end!=null){
            audio_btn_end.setText(mResContext.getResources().getString(R.string.sr_srlayout_leave));
        }

        boolean res = false;
        RConstants.eRPlayoutType eRPlayoutType = SRVideoPresenter.getInstance().getSpeakerStatus();
        if (eRPlayoutType == RConstants.eRPlayoutType.Speakerphone) {
            res = true;
        }
        updateImgSpeak(res);

        boolean state = SRVideoPresenter.getInstance().getMicState();
        updateImgMuteStatus(state);  //状态
        // Measured only after the title text is set, so the height reflects the current language
        // string.
        getHeadHeight();
    }

    /**
     * Returns the inflated root after tagging it with TAG.
     */
    public View getView() {
        view.setTag(TAG);
        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both the leave button and the pad-only end button end or leave the meeting through
        // DriveChangeEvent.
        if (id == R.id.audio_btn_end || id == R.id.drive_btn_end) {
            DriveChangeEvent.getInstance().endOrLeaveMeeting();
        } else if (id == R.id.audio_btn_speak) {
            // A stored connect_audio flag of true blocks the speaker toggle and shows a toast
            // instead; a missing entry reads as false.
            boolean isNoClick = (boolean) SharedPreferencesUtil.getParam(EnContext.get(), "sharedPreferences", "connect_audio", false);
            if (isNoClick) {
                ToastUtil.getInstance().showCenterText(mContext,mResContext.getResources().getString(R.string.sr_srlayout_prohibit_clicking));
                return;
            }
            SRVideoPresenter.getInstance().changeSpeaker();
        } else if (id == R.id.mic_btn_speaking) {
            boolean isNoClick = (boolean) SharedPreferencesUtil.getParam(EnContext.get(), "sharedPreferences", "connect_audio", false);
            if (isNoClick) {
                ToastUtil.getInstance().showCenterText(mContext,mResContext.getResources().getString(R.string.sr_srlayout_prohibit_clicking));
                return;
            }
            // Result 4 blocks the toggle with a toast; any other result lets the mic flip.
            int localMicState = AudioUtil.localMicAudio(DisplayUtil.getActivity(getContext()), 3);  //检测麦克风状态
            log.E("DriveModelSence获取麦克风状态： " + localMicState);
            if (localMicState == 4) {
                ToastUtil.getInstance().showCenterText(mContext,mResContext.getResources().getString(R.string.sr_srlayout_speak_to_force));
                return;
            }
            // Flips the presenter's mic state: true becomes false and false becomes true.
            SRVideoPresenter.getInstance().changeMicState(SRVideoPresenter.getInstance().getMicState() ? false : true);
        }
    }

    /**
     * Unconstrained measure specs give the title's wrap-content height before any layout pass; a
     * null title leaves headHeight unchanged.
     */
    private void getHeadHeight(){
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        if(drive_head_layout!=null){
            drive_head_layout.measure(w, h);
            headHeight = drive_head_layout.getMeasuredHeight();
        }
    }

    /**
     * 设置当前会场信息
     *
     * @param currentMemberid
     */
    public void setCurrentMemberInfo(int currentMemberid) {
        this.currentMemberid = currentMemberid;
    }

    /**
     * true shows the start-speaking text and icon, false shows the stop-speaking ones;
     * setVisibility pairs true with changeMicState(true) on entering drive mode.
     */
    private void updateImgMuteStatus(boolean state) {
        log.E("DriveModelSence.....updateImgMuteStatus......isMic:" + state);
        // Failures, such as the text view not being bound yet, are written to the log file instead
        // of propagating.
        try {
            if (state) {
                mic_btn_speaking_tv.setText(mResContext.getResources().getString(R.string.sr_srlayout_voice_scence_click_start_speak));
                mic_btn_speaking_tv.setCompoundDrawablesWithIntrinsicBounds(null,SkinCompatResources.getDrawable(mContext,R.drawable.voice_start_icon),null,null);
                mic_btn_speaking.setBackgroundResource(R.drawable.srlayout_drive_mic_normal_selector);
            } else {
                mic_btn_speaking_tv.setText(mResContext.getResources().getString(R.string.sr_srlayout_voice_scence_click_stop_speak));
                mic_btn_speaking_tv.setCompoundDrawablesWithIntrinsicBounds(null,SkinCompatResources.getDrawable(mContext,R.drawable.voice_stop_icon),null,null);
                mic_btn_speaking.setBackgroundResource(R.drawable.srlayout_drive_mic_play_selector);
            }
        } catch (Exception e) {
            PubLogUtil.writeToFile(TAG, "updateState  exception: "+e.getMessage());
        }
    }

    /**
     * true shows the speaker-open label, used when the route is Speakerphone; false shows the
     * closed label.
     */
    private void updateImgSpeak(boolean res) {
        if (res) {
            audio_btn_speak.setText(mResContext.getResources().getString(R.string.sr_srlayout_drive_speak_open));
        } else {
            audio_btn_speak.setText(mResContext.getResources().getString(R.string.sr_srlayout_drive_speak_close));
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        try {
            if (observable instanceof DriveChangeEvent) {
                // A payload that is not a NotifyCmd throws ClassCastException, which the catch
                // below logs.
                DriveChangeEvent.NotifyCmd cmd = (DriveChangeEvent.NotifyCmd) data;
                switch (cmd.type) {
                    case LOACL_SPEAK_CALLBACK:
                        mHandler.sendMessage(mHandler.obtainMessage(UPDATE_SPEAK_ING, cmd.data));
                        break;
                    case UPDATE_LOCAL_MIC_STATE:
                        mHandler.sendMessage(mHandler.obtainMessage(UPDATE_LOCAL_MIC_STATE, cmd.data));
                        break;
                    case SCREEN_CHANGE:
                        // The cast unboxes cmd.data, so a non-Boolean payload fails here inside
                        // the try and not later in the handler.
                        mHandler.sendMessage(mHandler.obtainMessage(UPDATE_SCEEN_CHANGE, (boolean)cmd.data));
                        break;
                    default:
                        break;
                }
            }
        }catch (Exception e){
            if(log!=null){
                log.E("update:  exception:"+e.getMessage());
                e.printStackTrace();
            }
        }

    }

    /**
     * After this, mHandler is null, so update would throw if still called; deleting the observer
     * first keeps notifications from reaching it.
     */
    public void clearData() {
        DriveChangeEvent.getInstance().deleteObserver(this);
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        mHandler = null;
    }

    /**
     * Holds the presenter's mic state from construction time until the first VISIBLE call replaces
     * it. Hiding before any show restores nothing.
     */
    boolean beforeChangeSenceMicState = SRVideoPresenter.getInstance().getMicState();  //切换之前的麦克风状态

    /**
     * true between a VISIBLE call and the next other value; it keeps a second VISIBLE from
     * overwriting the saved mic state and makes the restore run once.
     */
    private boolean isDriveShown = false;

    /**
     * Becoming VISIBLE saves the mic state, mutes, and stops the camera preview; a repeated
     * VISIBLE keeps the saved state. Any other value runs the restore branch once after a show.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        boolean isCameraState = false;
        if (visibility == View.VISIBLE) {
            // Reapplies the orientation layout on every show, which also rebinds controls and
            // resyncs their state.
            driveSenceChangeScreen(DisplayUtil.isLandScape(mContext));
            if (!isDriveShown) {
                beforeChangeSenceMicState = SRVideoPresenter.getInstance().getMicState();  //切换之前的麦克风状态
            }
            isDriveShown = true;
            log.E("dirveteSence........CHANGE_VIDEO_SENCE..驾驶模式..MicState:" + beforeChangeSenceMicState);
            // Only a false snapshot triggers a change; if the presenter already reports true,
            // nothing is sent.
            if (!beforeChangeSenceMicState) {
                SRVideoPresenter.getInstance().changeMicState(true);  //麦克开起来作静音
            }

            // Shows the true display whether or not the state was changed above.
            updateImgMuteStatus(true);  //显示麦克风状态

            // A running camera only has its preview stopped; the camera state itself is not turned
            // off here.
            isCameraState = SRVideoPresenter.getInstance().getVideoState().isCameraOn();
            log.E("dirveteSence.当前相机Camera状态： " + isCameraState);
            if (isCameraState) {  //打开
                SRVideoPresenter.getInstance().stopPreview();
                log.E("dirveteSence.....openOrCloseLocalCamera..驾驶模式...相机Camera没关闭，驾驶模式要暂停渲染");
            } else {
                log.E("dirveteSence.....openOrCloseLocalCamera..驾驶模式...关闭相机Camera(sdk)");
            }
            boolean res = false;
            RConstants.eRPlayoutType eRPlayoutType = SRVideoPresenter.getInstance().getSpeakerStatus();
            if (eRPlayoutType == RConstants.eRPlayoutType.Speakerphone) {
                res = true;
            }
            updateImgSpeak(res);
            if(drive_head_layout!=null){
                drive_head_layout.setText(mResContext.getResources().getString(R.string.sr_srlayout_dirve_mode));
            }
            if(audio_btn_end!=null){
                audio_btn_end.setText(mResContext.getResources().getString(R.string.sr_srlayout_leave));
            }
        } else {  //恢复驾驶模式之前的麦克风状态
            // Hiding without a prior show returns before touching mic or camera.
            if (!isDriveShown) {
                return;
            }
            isDriveShown = false;

            log.E("otherModeSenceMode.....CHANGE_VIDEO_SENCE..驾驶模式切换到其他模式...MicState:" + beforeChangeSenceMicState + "  getMicState:" + SRVideoPresenter.getInstance().getMicState()+"   isForceMute:"+SRVideoPresenter.getInstance().isForceMute());
            boolean isRecoverMic = false;
            // Example: snapshot false, so entry called changeMicState(true); on hide the presenter
            // reports true, which differs, so changeMicState(false) runs unless force mute is
            // active, in which case the mic stays true.
            if (beforeChangeSenceMicState != SRVideoPresenter.getInstance().getMicState()) {
                if (!beforeChangeSenceMicState) {  //打开麦克，作开声
                    isRecoverMic = SRVideoPresenter.getInstance().isForceMute(); //强制静音
                    if (isRecoverMic) {
                        log.E("otherModeSenceMode.....CHANGE_VIDEO_SENCE..驾驶模式切换到其他模式...当前强制静音.........");
                    } else {
                        SRVideoPresenter.getInstance().changeMicState(false);
                    }
                }
            }

            // Shows the true display on hide as well, whatever the restore did.
            updateImgMuteStatus(true);  //显示麦克风状态

            // The preview reopens based on the presenter's cached video state; the live camera
            // state read next is only logged.
            boolean beforeCameraState = SRVideoPresenter.getInstance().getCacheVideoState();
            isCameraState = SRVideoPresenter.getInstance().getVideoState().isCameraOn();
            log.E("otherModeSenceMode.....openOrCloseLocalCamera....相机...isbeforeCameraState:" + beforeCameraState + "  isCameraStateOpen:  " + isCameraState);
            if (beforeCameraState) {  //相机打开了，切换模式后打开相机
                log.E("otherModeSenceMode.....openOrCloseLocalCamera..打开相机(sdk)..");
                SRVideoPresenter.getInstance().openPreview();   //打开相机
                DriveChangeEvent.getInstance().refreshLoalVideo(false);
            }
        }
    }

    /**
     * Does the same as clearData, plus a log line.
     */
    public void resetData() {
        log.E("DriveModelSence......resetData...重置数据....");
        DriveChangeEvent.getInstance().deleteObserver(this);
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        mHandler = null;
    }

    /**
     * state 0 and 1 both set the leave label; any other state only stores isPre.
     */
    public void updateDriveMeetingStatus(int state, boolean isPre) {
        isPreside = isPre;
        if (state == 0) {
            if(audio_btn_end!=null){
                audio_btn_end.setText(mResContext.getResources().getString(R.string.sr_srlayout_leave));
            }
        } else if (state == 1) {
            if(audio_btn_end!=null){
                audio_btn_end.setText(mResContext.getResources().getString(R.string.sr_srlayout_leave));
            }
        }
    }

    /**
     * Example: 1920 by 1080 takes the landscape branch with title top margin 0; 1080 by 1920 shows
     * the portrait variant with the status bar height as top margin, keeping the title below the
     * status bar.
     */
    public void driveSenceChangeScreen(int sw, int sh){
        try {
            log.E( "driveSenceChangeScreen    ;;;;;;");
            if(sw>sh){  //横屏
                setTitleMarginTop(0);
                port_layout.setVisibility(View.GONE);
                land_layout.setVisibility(View.VISIBLE);
                findDriveView(land_layout);
                log.E( "driveSenceChangeScreen    横屏");
            }else{  //竖屏
                setTitleMarginTop(ScreenUtils.getStatusBarHeight(mContext));
                port_layout.setVisibility(View.VISIBLE);
                land_layout.setVisibility(View.GONE);
                findDriveView(port_layout);
                log.E( "driveSenceChangeScreen    竖屏");
            }
        }catch (Exception e){
            log.E( "driveSenceChangeScreen:  exception:"+e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Same switch driven by a flag, used on show and by SCREEN_CHANGE messages; exceptions from
     * binding or casts are logged and leave the view partly updated.
     */
    public void driveSenceChangeScreen(boolean isLand){
        try {
            log.E( "driveSenceChangeScreen    ;;;;;;");
            if(isLand){  //横屏
                setTitleMarginTop(0);
                port_layout.setVisibility(View.GONE);
                land_layout.setVisibility(View.VISIBLE);
                findDriveView(land_layout);
                log.E( "driveSenceChangeScreen    横屏");
            }else{  //竖屏
                setTitleMarginTop(ScreenUtils.getStatusBarHeight(mContext));
                port_layout.setVisibility(View.VISIBLE);
                land_layout.setVisibility(View.GONE);
                findDriveView(port_layout);
                log.E( "driveSenceChangeScreen    竖屏");
            }
        }catch (Exception e){
            log.E( "driveSenceChangeScreen:  exception:"+e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Assumes the title's parent is a LinearLayout; a null title is skipped.
     */
    private void setTitleMarginTop(int top){
        if(drive_head_layout!=null){
            LinearLayout.LayoutParams layoutTitleParams = (LinearLayout.LayoutParams)drive_head_layout.getLayoutParams();
            layoutTitleParams.topMargin = top;
            drive_head_layout.setLayoutParams(layoutTitleParams);
        }
    }
}
