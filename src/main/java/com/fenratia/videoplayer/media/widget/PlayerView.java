/*
 * Stacks a SurfaceView and a PlayerControlView that both fill the frame, and acts as the IPlayer
 * that the controls call back into. The address from setVideoPath is opened lazily. The first
 * start() builds an IjkMediaPlayer, gives it the address and any current surface, and prepares it
 * asynchronously. When preparation ends, start() runs again and this time starts playback. Surface
 * callbacks attach or detach the display as the surface comes and goes, so the surface and the
 * player can be created in either order. release and onPlayComplete both free the player, so the
 * next start() opens the address from scratch.
 */
package com.fenratia.videoplayer.media.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.fenratia.videoplayer.R;
import com.fenratia.videoplayer.log.Logs;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * A video surface with its control bar on top, playing one address through ijkplayer. A tap
 * shows or hides the controls; the states it hands the controls are 0 idle, 1 preparing, 3
 * playing, 4 paused, 7 ended and 100 failed.
 */
public class PlayerView extends FrameLayout implements IPlayer {
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_COMPLETED = 7;
    private static final int STATE_ERROR = 100;

    private Logs log = new Logs(" SRIJK  " + PlayerView.class.getName());
    private final SurfaceView surfaceView;
    private final PlayerControlView controlView;
    private IMediaPlayer mediaPlayer;
    private SurfaceHolder surfaceHolder;
    private String videoPath;
    private int clientType;
    /**
     * Kept for the caller to set and read back; -1 until set.
     */
    private int playPosition = -1;
    private boolean fullScreen;
    /**
     * True from openVideo until release or completion, so a prepared callback that arrives after
     * either one does not start playback.
     */
    private boolean startWhenPrepared;
    private CompleteListener completeListener;
    private CommonOneBtnDialog completeDialog;

    public interface CompleteListener {
        void onPlayComplete();
    }

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // The holder is kept so that openVideo can attach it when the player is created
                // later.
                surfaceHolder = holder;
                if (mediaPlayer != null) {
                    mediaPlayer.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                surfaceHolder = null;
                // The display is detached so the player holds no surface that is gone.
                if (mediaPlayer != null) {
                    mediaPlayer.setDisplay(null);
                }
            }
        });
        // The controls are added after the surface, so they draw on top of it.
        controlView = new PlayerControlView(context, null, 0, attrs);
        addView(controlView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        controlView.setPlayer(this);
        controlView.setPlayerView(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The toggle happens on the finger's up. Returning true for every event, the down
        // included, is what lets the up arrive here.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (controlView.isVisible()) {
                controlView.hideControlView();
            } else {
                controlView.showControlView();
            }
        }
        return true;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }

    public void setVideoPath(String path) {
        // The old player is freed and the controls reset before the new address is stored; nothing
        // opens until start().
        release();
        videoPath = path;
    }

    public void setVideoURI(Uri uri) {
        setVideoPath(uri == null ? null : uri.toString());
    }

    public void setTitle(String title) {
        controlView.setTitle(title);
    }

    public void setOnClickBackButton(View.OnClickListener listener) {
        controlView.setOnClickBackButton(listener);
    }

    public void setOnPlayCompleteListener(CompleteListener listener) {
        completeListener = listener;
    }

    public void setPlayPosition(int position) {
        playPosition = position;
    }

    public int getPlayPosition() {
        return playPosition;
    }

    /** Opens the address on first start, then plays. */
    @Override
    public void start() {
        if (mediaPlayer == null) {
            // The first call only opens the address; playback begins when onPrepared calls start()
            // again.
            openVideo();
            return;
        }
        mediaPlayer.start();
        // Controls are updated only if the player reports playing after start, so a start that
        // does not take effect leaves them as they were.
        if (mediaPlayer.isPlaying()) {
            controlView.onPlayStateChanged(STATE_PLAYING);
            controlView.updateAll();
        }
    }

    private void openVideo() {
        IjkMediaPlayer player = new IjkMediaPlayer();
        mediaPlayer = player;
        // Set before preparation begins, so the prepared callback knows to start.
        startWhenPrepared = true;
        player.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                if (startWhenPrepared) {
                    start();
                }
            }
        });
        player.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                log.E("onError what:" + what + " extra:" + extra);
                controlView.onPlayStateChanged(STATE_ERROR);
                return true;
            }
        });
        try {
            // The source and any surface are set before prepareAsync, which returns at once while
            // preparation goes on in the background.
            player.setDataSource(videoPath);
            if (surfaceHolder != null) {
                player.setDisplay(surfaceHolder);
            }
            player.prepareAsync();
            controlView.onPlayStateChanged(STATE_PREPARING);
        } catch (Exception e) {
            log.E("openVideo failed: " + e.getMessage());
            controlView.onPlayStateChanged(STATE_ERROR);
        }
    }

    @Override
    public void livingPause() {
        // Pausing does nothing, and the controls are not told, unless the player is playing.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            controlView.onPlayStateChanged(STATE_PAUSED);
        }
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    @Override
    public long getCurrentPosition() {
        // Without a player, position and duration read as 0.
        return mediaPlayer == null ? 0 : mediaPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return mediaPlayer == null ? 0 : mediaPlayer.getDuration();
    }

    /** Stops and frees the player; the view goes back to idle. */
    public void release() {
        // Cleared first so that a preparation still finishing cannot restart playback.
        startWhenPrepared = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        controlView.stop();
        controlView.reset();
    }

    /** The stream has ended: playback stops and the controls say so. */
    public void onPlayComplete() {
        // Unlike release, the controls are not reset; they get the completed state and keep
        // showing it.
        startWhenPrepared = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        controlView.onPlayStateChanged(STATE_COMPLETED);
    }

    /** Tells that the live stream has ended; its button hands on to the complete listener. */
    public void onOpenCompleteDialog() {
        // The dialog is built once and then reused. It cannot be cancelled, so its one button is
        // the only way out, and that button passes on to the complete listener.
        if (completeDialog == null) {
            completeDialog = new CommonOneBtnDialog(getContext(), R.style.BDialog_OneBtn, clientType);
            completeDialog.setContentTV(R.string.live_end_tips);
            completeDialog.setOneBtn(R.string.live_i_know, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    completeDialog.dismiss();
                    if (completeListener != null) {
                        completeListener.onPlayComplete();
                    }
                }
            });
            completeDialog.setCancelable(false);
        }
        completeDialog.show();
    }

    public void onBackPressed() {
        // Only hides the controls; leaving full screen on back is done by
        // PlayerManager.onBackPressd.
        controlView.hideControlView();
    }

    @Override
    public boolean isFullScreen() {
        return fullScreen;
    }

    @Override
    public void enterFullScreen(int orientation) {
        // Sets the flag, asks the activity for landscape and switches the controls to their
        // full-screen layout.
        fullScreen = true;
        setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        controlView.updateConfigurationChanged(true);
    }

    @Override
    public void exitFullScreen(int orientation) {
        fullScreen = false;
        setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        controlView.updateConfigurationChanged(false);
    }

    /** Follows the device turning: landscape either way is full screen. */
    public void updateConfigurationChanged(int orientation) {
        // Example: SCREEN_ORIENTATION_REVERSE_LANDSCAPE gives full screen, and PORTRAIT does not.
        // The value itself is passed on to the activity either way.
        fullScreen = orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                || orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
        setOrientation(orientation);
        controlView.updateConfigurationChanged(fullScreen);
    }

    private void setOrientation(int orientation) {
        // Nothing is requested when the view's context is not an Activity itself.
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).setRequestedOrientation(orientation);
        }
    }
}
