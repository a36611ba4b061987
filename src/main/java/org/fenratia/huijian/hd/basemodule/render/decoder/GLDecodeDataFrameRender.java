package org.fenratia.huijian.hd.basemodule.render.decoder;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the decoded frames of the stream bound to it (termId, videoId) from that stream's
 * decoder output texture; the view is redrawn on each new frame.
 */
public class GLDecodeDataFrameRender implements GLSurfaceView.Renderer {
    private final GLDecodeDataSurface surface;
    private final OESTextureProgram program = new OESTextureProgram();
    private final float[] mvp = new float[16];
    private final float[] texMatrix = new float[16];
    private int texture = 0;
    private SurfaceTexture attached = null;
    private volatile int termId;
    private volatile int videoId;
    private volatile boolean isLocal;
    private volatile boolean mirror = false;
    private volatile boolean bound = false;

    public GLDecodeDataFrameRender(GLDecodeDataSurface surface, Context context, int termId, int videoId, boolean isLocal) {
        this.surface = surface;
        Matrix.setIdentityM(mvp, 0);
        Matrix.setIdentityM(texMatrix, 0);
        setBindVideoId(termId, videoId, isLocal);
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
        requestRender();
    }

    public synchronized void setBindVideoId(int termId, int videoId, boolean isLocal) {
        if (bound) {
            TextureSurface.getInstance().getTextureFrameOnFrame(this.termId, this.videoId).removeRender(this);
        }
        this.termId = termId;
        this.videoId = videoId;
        this.isLocal = isLocal;
        TextureSurface.getInstance().getTextureFrameOnFrame(termId, videoId).addRender(this);
        bound = true;
        requestRender();
    }

    /**
     * Unbinds from the stream and gives its texture back.
     */
    public synchronized void clearRenderData(boolean isExitMeeting) {
        if (bound) {
            TextureSurface.getInstance().getTextureFrameOnFrame(termId, videoId).removeRender(this);
            bound = false;
        }
        surface.queueEvent(this::detach);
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
        attached = null;
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        SurfaceTexture st = bound ? TextureSurface.getInstance().getSurfaceTexture(termId, videoId) : null;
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
        if (attached == null) {
            return;
        }
        try {
            attached.updateTexImage();
            attached.getTransformMatrix(texMatrix);
        } catch (RuntimeException e) {
            return;
        }
        program.draw(texture, mvp, texMatrix, mirror);
    }
}
