/*
 * The constructor registers this renderer with a stream's entry in TextureSurface. setBindVideoId
 * moves that registration, and clearRenderData removes it and detaches on the GL thread. In YUV
 * mode each draw is handed to YuvRenderUtil. Otherwise it fetches the stream's SurfaceTexture from
 * TextureSurface and attaches it to this view's own OES texture, switching when that
 * SurfaceTexture changes. A SurfaceTexture attaches to one GL context at a time, so while another
 * view holds it this view shows black.
 */
package org.fenratia.huijian.hd.basemodule.render.decoder;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;

import java.nio.ByteBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the stream bound to it (termId, videoId): the decoder output texture of that stream
 * (bindSurfaceText), or the YUV frames handed to it (update); the view is redrawn on each new
 * frame.
 */
public class GLDecodeDataFrameRender implements GLSurfaceView.Renderer {
    private final GLDecodeDataSurface surface;
    private final OESTextureProgram program = new OESTextureProgram();
    private final YuvRenderUtil yuv = new YuvRenderUtil();
    /**
     * update and updateBuf turn it on and bindSurfaceText turns it off, so the last of these calls
     * picks the draw path.
     */
    private volatile boolean yuvMode = false;
    private final float[] mvp = new float[16];
    private final float[] texMatrix = new float[16];
    /**
     * Created in onSurfaceCreated, and created again with each new GL context.
     */
    private int texture = 0;
    /**
     * The SurfaceTexture attached to this view's context; null after a detach or after a new GL
     * context.
     */
    private SurfaceTexture attached = null;
    private volatile int termId;
    private volatile int videoId;
    private volatile boolean mirror = false;
    /**
     * Whether this renderer is registered with a TextureSurface entry; it guards removal so that
     * removal happens once.
     */
    private volatile boolean bound = false;

    public GLDecodeDataFrameRender(GLDecodeDataSurface surface, Context context, int termId, int videoId, boolean isLocal) {
        this.surface = surface;
        // texMatrix is overwritten by each latched frame's transform, while mvp stays identity
        // throughout.
        Matrix.setIdentityM(mvp, 0);
        Matrix.setIdentityM(texMatrix, 0);
        yuv.initProgram();
        bind(termId, videoId);
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
        yuv.setMirror(mirror);
        requestRender();
    }

    /**
     * Shows the stream's decoder output texture.
     */
    public void bindSurfaceText() {
        yuvMode = false;
        requestRender();
    }

    /**
     * Size of the YUV frames that follow.
     */
    public void update(int width, int height, boolean isMirror) {
        yuvMode = true;
        // Mirroring goes through setMirror, which also informs the YUV helper and requests a
        // redraw.
        setMirror(isMirror);
        yuv.update(width, height, false);
    }

    public void update(byte[] y, byte[] u, byte[] v) {
        yuvMode = true;
        yuv.update(y, u, v, surface);
    }

    public void updateBuf(ByteBuffer y, ByteBuffer u, ByteBuffer v) {
        yuvMode = true;
        yuv.updateBuf(y, u, v, surface);
    }

    /**
     * Synchronized with clearRenderData so a rebind and a clear cannot interleave their removal
     * and addition on TextureSurface.
     */
    public synchronized void setBindVideoId(int termId, int videoId, boolean isLocal) {
        bind(termId, videoId);
        requestRender();
    }

    /**
     * Moves this renderer to the stream's frames. The constructor binds without a render request,
     * since the surface has no renderer yet.
     */
    private void bind(int termId, int videoId) {
        // The old registration is removed before the ids change, because removal looks up the
        // entry by the current ids.
        if (bound) {
            TextureSurface.getInstance().getTextureFrameOnFrame(this.termId, this.videoId).removeRender(this);
        }
        this.termId = termId;
        this.videoId = videoId;
        TextureSurface.getInstance().getTextureFrameOnFrame(termId, videoId).addRender(this);
        bound = true;
    }

    /**
     * Unbinds from the stream and gives its texture back.
     */
    public synchronized void clearRenderData(boolean isExitMeeting) {
        if (bound) {
            TextureSurface.getInstance().getTextureFrameOnFrame(termId, videoId).removeRender(this);
            bound = false;
        }
        // Detaching must run on the thread that owns the GL context, so it is queued there; the
        // render request that follows redraws once the queue has run.
        surface.queueEvent(() -> {
            detach();
            yuv.stopRenderYUVData(isExitMeeting);
        });
        requestRender();
    }

    void requestRender() {
        surface.requestRender();
    }

    private void detach() {
        if (attached != null) {
            try {
                attached.detachFromGLContext();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            attached = null;
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        program.build();
        texture = OESTextureProgram.createTexture();
        // A new GL context voids any earlier attachment, so attached is dropped rather than
        // detached.
        attached = null;
        yuv.createSurface();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        yuv.onSurfaceChanged(width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // YUV mode bypasses the SurfaceTexture path, including the clear; the helper draws the
        // whole frame itself.
        if (yuvMode) {
            yuv.onDrawFrame(gl);
            return;
        }
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // An unbound renderer looks up nothing, so st is null and any attached texture is detached
        // below.
        SurfaceTexture st = bound ? TextureSurface.getInstance().getSurfaceTexture(termId, videoId) : null;
        // Reattaches only when the stream's SurfaceTexture differs from the one held. For example,
        // after setBindVideoId to another stream, the old one is detached and the new one attached
        // to the same texture id.
        if (st != attached) {
            detach();
            if (st != null) {
                try {
                    st.attachToGLContext(texture);
                    attached = st;
                } catch (RuntimeException e) {
                    // attached to another view's context: that view shows it
                    return;
                }
            }
        }
        // Nothing attached, so the black frame cleared above stays.
        if (attached == null) {
            return;
        }
        try {
            // If the SurfaceTexture can no longer be updated in this context, the draw is skipped
            // and the frame stays black.
            attached.updateTexImage();
            attached.getTransformMatrix(texMatrix);
        } catch (RuntimeException e) {
            return;
        }
        program.draw(texture, mvp, texMatrix, mirror);
    }
}
