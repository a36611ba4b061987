/*
 * Provides a video controller overlay that inflates its layout into itself, wires the play,
 * center-play and fullscreen buttons to an IPlayer, and reflects player state back into icons, a
 * loading view and a completion label. Showing the panel updates the play icon and posts
 * hideAction, which hides it after showTimeoutMs unless showControlView is called again. While the
 * loading view is visible, a Timer samples total device traffic every 2000 ms and posts the rate
 * to mHandler for display. While playing, a second Timer sends message 1 to handler each second,
 * and showTime adds mPausePos to the player position to drive the position text and seek bar.
 */
package com.fenratia.videoplayer.media.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fenratia.videoplayer.R;
import com.fenratia.videoplayer.log.Logs;
import com.fenratia.videoplayer.util.StringUtil;
import com.fenratia.videoplayer.util.TimeUtil;

import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

public class PlayerControlView extends FrameLayout implements View.OnClickListener {
     /**
      * Logger whose tag joins a fixed prefix with this class name.
      */
     private Logs log = new Logs(" SRIJK  " + PlayerControlView.class.getName());
    /**
     * Receives the visibility after showControlView or hideControlView changes the panel; nothing
     * in this class assigns visibilityListener.
     */
    public interface VisibilityListener {
        void onVisibilityChange(int visibility);
    }
    IPlayer player;
    private VisibilityListener visibilityListener;
    protected final ImageButton playButton;
    protected final ImageButton fullscreenButton;
    protected final View controlView;
    private final TextView durationView;
    private final TextView positionView;
    private final TextView titleView;//关于视频的标题
    private final ImageButton backBtn;
    private final TextView videoComplete;
    private ImageButton centerPlayBtn;
    private View loadingView;
    private TextView loadingshowTV;
    private final SeekBar timeBar;
    private final View previousButton;
    private final View nextButton;
    private final View rewindButton;
    private final View fastForwardButton;
    private final View shuffleButton;
    private final ImageView repeatToggleButton;
    private int rewindMs;
    private int fastForwardMs;
    /**
     * Default auto-hide delay in milliseconds, used unless the show_timeout attribute overrides
     * showTimeoutMs.
     */
    private final int TIME_UNSET = 5000;
    private int showTimeoutMs = TIME_UNSET;
    private boolean isAttachedToWindow = false;
    private boolean showShuffleButton;
    /**
     * Position in ms that has elapsed before the latest pauses; clickPlayBtn adds to it and
     * showTime adds it to the player's current position.
     */
    private long mPausePos;
    /**
     * Last duration read from the player; the seek bar is only updated while it is above zero.
     */
    private long duration;
    private Context mContext;
    private PlayerView playerView;

    public PlayerControlView(Context context) {
        this(context, null);
    }

    public PlayerControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, attrs);
    }

    /**
     * Attribute values fall back to the current field values, so rewindMs and fastForwardMs
     * default to 0 and showTimeoutMs to 5000. The layout must be inflated before any findViewById
     * call. showLoadingView(GONE) can run here because field initializers such as mHandler have
     * already run, but it needs video_loading to exist in the layout.
     */
    public PlayerControlView(Context context, AttributeSet attrs, int defStyleAttr, AttributeSet playbackAttrs) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        int controllerLayoutId = R.layout.simple_playback_control_view;

        if (playbackAttrs != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(playbackAttrs,
                    R.styleable.PlayerControlView, 0, 0);
            try {
                rewindMs = a.getInt(R.styleable.PlayerControlView_rewind_increment, rewindMs);
                fastForwardMs = a.getInt(R.styleable.PlayerControlView_fastforward_increment, fastForwardMs);
                showTimeoutMs = a.getInt(R.styleable.PlayerControlView_show_timeout, showTimeoutMs);
                controllerLayoutId = a.getResourceId(R.styleable.PlayerControlView_controller_layout_id, controllerLayoutId);
                showShuffleButton = a.getBoolean(R.styleable.PlayerControlView_show_shuffle_button, showShuffleButton);
            } finally {
                // Recycling in finally releases the TypedArray even if reading an attribute
                // throws.
                a.recycle();
            }
        }

        // Inflating with this as the root attaches the layout's views directly to this
        // FrameLayout.
        LayoutInflater.from(context).inflate(controllerLayoutId, this);
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        controlView = findViewById(R.id.controller_view);
        loadingView = findViewById(R.id.video_loading);
        loadingshowTV = (TextView) findViewById(R.id.exo_loading_show_text);
        showLoadingView(View.GONE);
        durationView = (TextView) findViewById(R.id.exo_duration);
        positionView = (TextView) findViewById(R.id.exo_position);
        titleView = (TextView) findViewById(R.id.exo_controls_title);
        backBtn = (ImageButton) findViewById(R.id.exo_controls_back);
        videoComplete = (TextView) findViewById(R.id.video_complete);
        videoComplete.setVisibility(View.GONE);
        timeBar = (SeekBar) findViewById(R.id.exo_progress);
        if (timeBar != null) {
            timeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    log.E("onProgressChanged()::::"+progress+"  "+fromUser);
                  if (seekBar==timeBar){
                      if (fromUser){
                        timeBar.setProgress(progress);
                    }
                  }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
        }
        playButton = (ImageButton) findViewById(R.id.exo_play);
        if (playButton != null) {
            playButton.setOnClickListener(this);
        }
        fullscreenButton = (ImageButton) findViewById(R.id.exo_video_fullscreen);
        // The fullscreen button is hidden when StringUtil.isPad reports true, and shown otherwise.
        // It keeps its click listener either way.
        if (fullscreenButton != null && StringUtil.isPad(getContext())){
            fullscreenButton.setVisibility(View.GONE);
        }else if (fullscreenButton != null){
            fullscreenButton.setVisibility(View.VISIBLE);
        }
        if (fullscreenButton != null) {
            fullscreenButton.setOnClickListener(this);
        }

        centerPlayBtn = (ImageButton) findViewById(R.id.video_start);
        if (centerPlayBtn != null) {
            centerPlayBtn.setOnClickListener(this);
        }
        previousButton = findViewById(R.id.exo_prev);
        nextButton = findViewById(R.id.exo_next);

        rewindButton = findViewById(R.id.exo_rew);
        fastForwardButton = findViewById(R.id.exo_ffwd);
        repeatToggleButton = (ImageView) findViewById(R.id.exo_repeat_toggle);

        shuffleButton = findViewById(R.id.exo_shuffle);

    }
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        isAttachedToWindow = true;
    }
    /**
     * Passing the instance already held does nothing.
     */
    public void setPlayer(IPlayer player){
        if (this.player==player){
            return;
        }
        this.player =player;
    }
    public void setPlayerView(PlayerView playerView){
        if (this.playerView==playerView){
            return;
        }
        this.playerView =playerView;
    }

    protected void setTitle(String title){
        if (titleView!=null){
            titleView.setText(title);
        }
    }
    public void setOnClickBackButton(OnClickListener listener){
        if (backBtn!=null){
            backBtn.setOnClickListener(listener);
        }
    }
    //更新控制器相关控件
    protected void updateAll() {
        updatePlayPauseButton();

    }

    /**
     * The icons depend on player.isPlaying(). It returns early without a player but expects
     * playButton and centerPlayBtn to exist.
     */
    private void updatePlayPauseButton() {
        if (player == null) {
            return;
        }
        if (player.isPlaying()){
            playButton.setImageResource(R.drawable.live_stop_selector);
            centerPlayBtn.setImageResource(R.drawable.ic_exo_pause);
        }else{
            playButton.setImageResource(R.drawable.live_play_selector);
            centerPlayBtn.setImageResource(R.drawable.live_pause_selector);
        }
    }

    /**
     * Does nothing until a player is set. Otherwise it picks the icon from the play state and
     * shows the button.
     */
    protected void showCenterPlay(){
        if (player!=null){
            if (player.isPlaying()) {
                centerPlayBtn.setImageResource(R.drawable.ic_exo_pause);
            }else{
                centerPlayBtn.setImageResource(R.drawable.live_pause_selector);
            }
            centerPlayBtn.setVisibility(VISIBLE);
        }
    }

    //等待观看视频
    private void showLoadingView(int visibility) {
        loadingView.setVisibility(visibility);
        if (visibility == View.GONE){
            if (netTimer!=null){
                netTimer.cancel();
                netTimer = null;
                netTask.cancel();
                netTask = null;
            }
        }else{
            if (netTimer==null){
                rxtxTotal = TrafficStats.getTotalRxBytes() + TrafficStats.getTotalTxBytes();
                netTimer = new Timer();
                netTask = new NetTask();
                // Runs at once, then every 2000 ms, on the Timer's own thread.
                netTimer.scheduleAtFixedRate(netTask,0,2000);
            }
        }
    }
    private Timer netTimer;
    private long rxtxTotal = 0;
    private NetTask netTask;
    /**
     * Created during construction, so it is bound to the looper of the thread that builds the
     * view. Posted samples run there.
     */
    private  Handler mHandler = new Handler();
    class NetTask extends TimerTask{
        @Override
        public void run() {
            // updateViewData takes the sample and keeps the baseline on the handler thread.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    updateViewData(mContext);
                }
            });
        }
    }
    /**
     * Example: if traffic grew by 204800 bytes since the last sample, convch is 204800*1000/2000.0
     * = 102400 bytes per second, shown as 100.00KB/s. The subtraction and multiply happen in long
     * arithmetic before the division by the double.
     */
    public void updateViewData(Context context) {
        long total = 0;
            total = TrafficStats.getTotalRxBytes() + TrafficStats.getTotalTxBytes();
        // bytes per second over the 2000 ms sampling interval
        final double convch = (total - rxtxTotal) * 1000 / 2000.0;
        rxtxTotal = total;

        loadingshowTV.setText(showSpeed(convch));

    }
    private DecimalFormat showFloatFormat = new DecimalFormat("0.00");
    /**
     * Below 1048576 bytes per second the value is shown in KB/s, otherwise in MB/s, each with two
     * decimals. Example: 1572864 / 1048576 gives 1.50MB/s.
     */
    private String showSpeed(double bCounts) {
        if (bCounts >= 1024 * 1024)
            return showFloatFormat.format(bCounts / (1024 * 1024)) + "MB/s";
        else
            return showFloatFormat.format(bCounts / (1024)) + "KB/s";
    }

    /**
     * Unlike showCenterPlay, this always uses live_pause_selector regardless of play state.
     */
    private void showCenterPaly(int visibility){
        centerPlayBtn.setImageResource(R.drawable.live_pause_selector);
        centerPlayBtn.setVisibility(visibility);
    }

    /**
     * The listener gets this view's own getVisibility(), not controlView's. The icon update and
     * timeout restart run even when the panel was already visible, so each call pushes the
     * auto-hide back.
     */
    public void showControlView(){
        if (!isVisible()) {
            log.E("controlView......showTime.....VISIBLE...........00");
            controlView.setVisibility(View.VISIBLE);
            if (visibilityListener != null) {
                visibilityListener.onVisibilityChange(getVisibility());
            }
        }
        updateAll();
        hideAfterTimeout();
    }

    /**
     * The pending hideAction is only removed when the panel was visible.
     */
    public void hideControlView(){
        if (isVisible()) {
            log.E("controlView.....showTime......GONE...........11");
            controlView.setVisibility(GONE);
            if (visibilityListener!=null){
                visibilityListener.onVisibilityChange(getVisibility());
            }
            removeCallbacks(hideAction);
        }
    }

    public boolean isVisible(){
        return controlView.getVisibility()==View.VISIBLE;
    }


    /**
     * Removing first keeps a single pending hide, so the countdown restarts instead of stacking.
     * Nothing is posted before onAttachedToWindow has set isAttachedToWindow.
     */
    private void hideAfterTimeout() {
        removeCallbacks(hideAction);
        if (isAttachedToWindow) {
            postDelayed(hideAction,showTimeoutMs);
        }
    }
     protected final Runnable hideAction = new Runnable() {
        @Override
        public void run() {
            setOutAnim();
        }
    };

    /**
     * Subclasses can override this to animate before hiding. The base version hides at once.
     */
    protected void setOutAnim(){
        hideControlView();
    }
    protected void onPlayModeChanged(int playMode){

    }
    Timer timer;
    TimerTask task;

     /**
      * Ticks every 1000 ms, starting at once. The tick runs on the timer thread, so it only sends
      * message 1 to handler. Each call replaces any running Timer and task with new ones.
      */
     public void startTime(){
        stopTime();
        task = new TimerTask() {
            @Override
            public void run() {
               Message m = new Message();
                m.what =1;
                handler.sendMessage(m);
            }
        };
        timer = new Timer();
        timer.schedule(task,0,1000);
    }

    /**
     * A cancelled Timer cannot be scheduled again, so the fields are cleared and startTime builds
     * new ones.
     */
    public void stopTime(){
        if (timer!=null){
            timer.cancel();
            timer.purge();
        }
        timer = null;
        if (task!=null){
            task.cancel();
        }
        task = null;
    }
     /**
      * Receives the ticks from the timer thread and runs showTime on this handler's looper thread,
      * where view updates happen.
      */
     Handler handler = new Handler(){
         @Override
         public void handleMessage(Message msg) {
             if (msg.what==1){
                 showTime();
             }
             super.handleMessage(msg);
         }
     };
    /**
     * Starts at 1 so that a first position of 0 still differs and gets written to positionView.
     */
    private long curPos = 1;
    /**
     * Example: mPausePos 30000 and a player position of 5000 give pos 35000. The position text is
     * rewritten only when pos changes. The seek bar uses the duration and position cast to int,
     * and only while duration is above zero.
     */
    public void showTime(){
        if (player!=null){
           long pos = mPausePos+player.getCurrentPosition();
            long dur = player.getDuration();
            if (curPos!=pos){
                curPos = pos;
                String durTime = TimeUtil.getDuration(pos);
                positionView.setText(durTime);
            }
            if (duration!=dur){
                duration = dur;
            }
            if (duration>0){
                timeBar.setMax((int) duration);
                timeBar.setProgress((int) curPos);
            }

        }
    }


    /**
     * Hides the panel directly, so the visibility listener is not told and any pending hideAction
     * stays posted.
     */
    public void reset(){
        showLoadingView(GONE);
        showCenterPaly(VISIBLE);
        log.E("controlView...........GONE...........00");
        controlView.setVisibility(GONE);
    }

    /**
     * Clicks are ignored until a player is set. The center button and the play button share the
     * same toggle.
     */
    @Override
    public void onClick(View v) {
        if (player!=null){
            if (v == playButton) {
                clickPlayBtn();
            } else if (v == fullscreenButton){
                // The icon is switched before the player call, and the next click reads
                // player.isFullScreen() again to choose its branch.
                if (!player.isFullScreen()){
                    fullscreenButton.setImageResource(R.drawable.live_exit_full_selector);
                    player.enterFullScreen(0);
                }else{
                    fullscreenButton.setImageResource(R.drawable.live_full_selector);
                    player.exitFullScreen(1);
                }
            }else if (v == centerPlayBtn){
                clickPlayBtn();
            }
        }
    }

    /**
     * Example: pausing at 12000 ms with mPausePos 0 stores 12000. After playback resumes, a player
     * position of 3000 makes showTime display 15000.
     */
    private void clickPlayBtn() {
        if (player == null) {
            return;
        }
        if (player.isPlaying()) {
            // the live position restarts after a pause, so keep the elapsed time
            mPausePos = mPausePos + player.getCurrentPosition();
            player.livingPause();
        } else {
            player.start();
        }
    }
    /**
     * Each case adjusts the loading view, center button, play icon and tick timer. Codes 4 and 100
     * share one branch, and codes with no case, such as 2, change nothing.
     */
    protected void onPlayStateChanged(int playbackState){
        log.E("onPlayStateChanged()"+" playState:"+playbackState);
        switch (playbackState){
            case 0:
                showCenterPaly(VISIBLE);
                hideControlView();
                break;
            case 1:
                showLoadingView(VISIBLE);
                showCenterPaly(GONE);
                playButton.setImageResource(R.drawable.live_play_selector);
                break;
            case 3:
                // Starts the one-second ticks and replaces any running timer.
                startTime();
                showLoadingView(GONE);
                showCenterPaly(GONE);
                playButton.setImageResource(R.drawable.live_stop_selector);
                break;
            case 4:
            case 100:
                stopTime();
                showLoadingView(GONE);
                showCenterPaly(VISIBLE);
                playButton.setImageResource(R.drawable.live_play_selector);

                break;
            case 5:
                showLoadingView(VISIBLE);
                break;
            case 6:
                showLoadingView(VISIBLE);
                break;
            case 7:
                log.E("onPlayStateChanged（） 结束:");
                stopTime();
                // Ticks stop, but the loading view and buttons stay as they were.
                videoComplete.setVisibility(VISIBLE);
                 break;
        }
    }

    /**
     * Hides the loading view, which also stops traffic sampling, and clears the completion label.
     * It does not stop the tick timer.
     */
    public void stop(){
        try{
            showLoadingView(GONE);
            videoComplete.setVisibility(GONE);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Only swaps the fullscreen icon to match the given state. It does not call the player.
     */
    public void updateConfigurationChanged(boolean isFull){
        //判断横竖屏
        try{
            if (!isFull){
                    log.E("updateConfigurationChanged（） 非全屏");
                fullscreenButton.setImageResource(R.drawable.live_full_selector);

            }else{
                    log.E("updateConfigurationChanged（） 全屏:");
                fullscreenButton.setImageResource(R.drawable.live_exit_full_selector);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }



}
