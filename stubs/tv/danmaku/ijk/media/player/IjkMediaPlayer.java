package tv.danmaku.ijk.media.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Stands in for ijkplayer's native player (not served by any registry). It decodes nothing: it
 * keeps a player's states and clock. prepareAsync reports prepared (or an error when there is no
 * source) on the main thread; while started the position runs with the clock; a live stream has
 * no duration (0). The native profiling calls do nothing.
 */
public class IjkMediaPlayer implements IMediaPlayer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String dataSource;
    private boolean prepared;
    private boolean playing;
    private boolean released;
    private long startedAt;
    private long playedBefore;
    private OnPreparedListener onPreparedListener;
    private OnErrorListener onErrorListener;

    public static void loadLibrariesOnce(IjkLibLoader libLoader) {
    }

    public static void native_profileBegin(String libName) {
    }

    public static void native_profileEnd() {
    }

    /**
     * The holder is ignored here, so nothing is drawn on the surface; ijkplayer renders the
     * decoded video onto the holder it is given.
     */
    @Override
    public void setDisplay(SurfaceHolder sh) {
    }

    @Override
    public void setDataSource(String path) throws IOException {
        if (path == null || path.trim().isEmpty()) {
            throw new IOException("no data source");
        }
        dataSource = path;
    }

    @Override
    public void prepareAsync() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (released) {
                    return;
                }
                if (dataSource == null) {
                    if (onErrorListener != null) {
                        onErrorListener.onError(IjkMediaPlayer.this, MEDIA_ERROR_UNKNOWN, 0);
                    }
                    return;
                }
                prepared = true;
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(IjkMediaPlayer.this);
                }
            }
        });
    }

    @Override
    public void start() {
        if (prepared && !playing && !released) {
            playing = true;
            startedAt = SystemClock.elapsedRealtime();
        }
    }

    @Override
    public void pause() {
        if (playing) {
            playedBefore += SystemClock.elapsedRealtime() - startedAt;
            playing = false;
        }
    }

    @Override
    public void stop() {
        pause();
        prepared = false;
    }

    @Override
    public void release() {
        stop();
        released = true;
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public long getCurrentPosition() {
        return playing ? playedBefore + SystemClock.elapsedRealtime() - startedAt : playedBefore;
    }

    /**
     * This gives 0 for every source, files included; ijkplayer gives the media's length in
     * milliseconds once prepared.
     */
    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }
}
