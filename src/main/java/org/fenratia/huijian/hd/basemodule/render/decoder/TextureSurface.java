/*
 * Keeps two maps per stream, both keyed by termId and videoId: a decoder output Surface with its
 * SurfaceTexture, and a TextureFrameOnFrame that links the stream to its renderers. Every method
 * is synchronized on the single instance, so different threads can look up the same entries.
 * addSurfaceTexture makes outputs, and stopRenderSurface or endMeetClearmSurface frees them. Frame
 * links last until endMeetClearmSurface.
 */
package org.fenratia.huijian.hd.basemodule.render.decoder;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import java.util.HashMap;
import java.util.Map;

/**
 * The decoder output surfaces of the process, one per stream (key "termId_videoId"). A
 * SurfaceTexture is created detached; the renderer that draws it attaches it to its GL context.
 */
public class TextureSurface {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile TextureSurface instance;

    private static class Output {
        SurfaceTexture surfaceTexture;
        Surface surface;
    }

    private final Map<String, Output> outputs = new HashMap<>();
    private final Map<String, TextureFrameOnFrame> frames = new HashMap<>();

    public static TextureSurface getInstance() {
        if (instance == null) {
            synchronized (TextureSurface.class) {
                if (instance == null) {
                    instance = new TextureSurface();
                }
            }
        }
        return instance;
    }

    /**
     * For example, termId 12 and videoId 3 give "12_3".
     */
    private static String key(int termId, int videoId) {
        return termId + "_" + videoId;
    }

    public synchronized void addSurfaceTexture(int termId, int videoId) {
        String key = key(termId, videoId);
        // A second call for the same stream keeps the existing pair, so a Surface already handed
        // out stays the current one.
        if (outputs.containsKey(key)) {
            return;
        }
        Output o = new Output();
        o.surfaceTexture = new SurfaceTexture(false);
        o.surface = new Surface(o.surfaceTexture);
        outputs.put(key, o);
    }

    /**
     * null until addSurfaceTexture has run for this stream.
     */
    public synchronized Surface getSurface(int termId, int videoId) {
        Output o = outputs.get(key(termId, videoId));
        return o == null ? null : o.surface;
    }

    public synchronized SurfaceTexture getSurfaceTexture(int termId, int videoId) {
        Output o = outputs.get(key(termId, videoId));
        return o == null ? null : o.surfaceTexture;
    }

    /**
     * Created on first use, so a view can bind before its stream's first frame.
     */
    public synchronized TextureFrameOnFrame getTextureFrameOnFrame(int termId, int videoId) {
        return frames.computeIfAbsent(key(termId, videoId), k -> new TextureFrameOnFrame());
    }

    public synchronized void stopRenderSurface(String key) {
        Output o = outputs.remove(key);
        if (o != null) {
            // Releases the Surface before the SurfaceTexture it was made from. The stream's
            // TextureFrameOnFrame stays in frames.
            o.surface.release();
            o.surfaceTexture.release();
        }
    }

    public synchronized void endMeetClearmSurface() {
        // Keys are copied first because stopRenderSurface removes entries from outputs, which
        // would break a live iteration over its key set.
        for (String key : outputs.keySet().toArray(new String[0])) {
            stopRenderSurface(key);
        }
        frames.clear();
    }
}
