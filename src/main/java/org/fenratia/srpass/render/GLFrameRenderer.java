package org.fenratia.srpass.render;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import org.fenratia.srpass.render.matrix.GLMatrixProgram;

import java.nio.ByteBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * 远端 I420 画面的渲染器：保持画面比例居中显示，可双指缩放、拖动。
 */
public class GLFrameRenderer implements GLSurfaceView.Renderer {
    private static final float MAX_SCALE = 4f;

    private final GLSurfaceView mTargetSurface;
    private final GLMatrixProgram prog = new GLMatrixProgram(0, 0);
    private ByteBuffer y;
    private ByteBuffer u;
    private ByteBuffer v;
    private int mVideoWidth;
    private int mVideoHeight;
    private int mScreenWidth;
    private int mScreenHeight;
    private float[] mP = GLProgram.squareVertices0;
    private float curScale = 1f;
    private float mTransX;
    private float mTransY;
    private int mZoom;
    private boolean mReleased;
    private boolean isFullScreen;

    public GLFrameRenderer(GLSurfaceView surface, Context context) {
        mTargetSurface = surface;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        if (!prog.isProgramBuilt()) {
            prog.buildProgram();
        }
        GLES20.glClearColor(0f, 0f, 0f, 1f);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        updateScreenData(width, height);
    }

    @Override
    public synchronized void onDrawFrame(GL10 gl) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        if (mReleased || y == null || u == null || v == null || mVideoWidth <= 0 || mVideoHeight <= 0) {
            return;
        }
        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
        y.position(0);
        u.position(0);
        v.position(0);
        prog.buildTextures(y, u, v, mVideoWidth, mVideoHeight);
        prog.drawFrame();
    }

    /**
     * Size of the area the renderer fills, used to keep the frame's aspect ratio.
     */
    public synchronized void updateScreenData(int width, int height) {
        mScreenWidth = width;
        mScreenHeight = height;
        updateVertices();
    }

    /**
     * Sets the frame size (reallocating the planes when it changes) and the mirroring.
     */
    public synchronized void update(int width, int height, boolean isMirror) {
        prog.setMirror(isMirror);
        if (width <= 0 || height <= 0) {
            return;
        }
        if (width != mVideoWidth || height != mVideoHeight || y == null) {
            mVideoWidth = width;
            mVideoHeight = height;
            y = ByteBuffer.allocate(width * height);
            u = ByteBuffer.allocate(width * height / 4);
            v = ByteBuffer.allocate(width * height / 4);
            updateVertices();
        }
    }

    /**
     * Copies one frame's Y, U and V planes and asks for a redraw.
     */
    public void update(byte[] ydata, byte[] udata, byte[] vdata) {
        synchronized (this) {
            if (y == null || ydata == null || udata == null || vdata == null) {
                return;
            }
            y.clear();
            u.clear();
            v.clear();
            y.put(ydata, 0, Math.min(ydata.length, y.capacity()));
            u.put(udata, 0, Math.min(udata.length, u.capacity()));
            v.put(vdata, 0, Math.min(vdata.length, v.capacity()));
        }
        mTargetSurface.requestRender();
    }

    /**
     * Draws straight from the caller's planes, which must match the size given to update.
     */
    public void updateBuf(ByteBuffer ydata, ByteBuffer udata, ByteBuffer vdata) {
        synchronized (this) {
            y = ydata;
            u = udata;
            v = vdata;
        }
        mTargetSurface.requestRender();
    }

    /**
     * Drops the current picture; the view shows black until the next frame.
     */
    public void clearyuvData() {
        synchronized (this) {
            y = null;
            u = null;
            v = null;
            mVideoWidth = 0;
            mVideoHeight = 0;
        }
        mTargetSurface.requestRender();
    }

    public void setMirror(boolean isMirror) {
        prog.setMirror(isMirror);
    }

    /**
     * true fills the view with a wider frame, cropping its sides, instead of letterboxing it.
     */
    public synchronized void setFullScreen(boolean fullScreen) {
        isFullScreen = fullScreen;
        updateVertices();
    }

    /**
     * Direction of the current pinch: 1 spreading, -1 closing, 0 none.
     */
    public void setZoom(int zoom) {
        mZoom = zoom;
    }

    public int getZoom() {
        return mZoom;
    }

    public float getCurScale() {
        return curScale;
    }

    /**
     * Multiplies the scale by scale (0 resets to the unscaled picture) and pans by dx, dy view
     * pixels, keeping the picture over the view. Returns whether the picture is enlarged and so can
     * be moved.
     */
    public boolean matrix(float scale, float dx, float dy) {
        synchronized (this) {
            if (scale == 0) {
                curScale = 1f;
                mTransX = 0;
                mTransY = 0;
            } else {
                curScale = Math.max(1f, Math.min(MAX_SCALE, curScale * scale));
                if (mScreenWidth > 0 && mScreenHeight > 0) {
                    mTransX += 2f * dx / mScreenWidth;
                    mTransY -= 2f * dy / mScreenHeight;
                }
                float limit = curScale - 1f;
                mTransX = Math.max(-limit, Math.min(limit, mTransX));
                mTransY = Math.max(-limit, Math.min(limit, mTransY));
            }
            prog.setMatrix(curScale, mTransX, mTransY);
        }
        mTargetSurface.requestRender();
        return curScale > 1f;
    }

    public void clearScale() {
        matrix(0, 0, 0);
    }

    /**
     * Model matrix (column-major 4x4) applied to the picture.
     */
    public float[] getMMatrix() {
        return prog.getMatrix();
    }

    /**
     * Picture quad as triangle-strip x,y pairs in GL units.
     */
    public float[] getOpenGlPm() {
        return mP;
    }

    public void freeRender() {
        synchronized (this) {
            mReleased = true;
            y = null;
            u = null;
            v = null;
        }
        mTargetSurface.queueEvent(prog::release);
    }

    /**
     * Fits the frame into the screen area: pillarbox a taller frame, letterbox a wider one (or
     * crop its sides in full screen).
     */
    private void updateVertices() {
        if (mScreenWidth <= 0 || mScreenHeight <= 0 || mVideoWidth <= 0 || mVideoHeight <= 0) {
            return;
        }
        float screenRatio = (1f * mScreenHeight) / mScreenWidth;
        float imgRatio = (1f * mVideoHeight) / mVideoWidth;
        if (screenRatio == imgRatio) {
            mP = GLProgram.squareVertices0;
        } else if (screenRatio < imgRatio) {
            float r = screenRatio / imgRatio;
            mP = new float[]{-r, -1f, r, -1f, -r, 1f, r, 1f};
        } else if (isFullScreen) {
            float r = screenRatio / imgRatio;
            mP = new float[]{-r, -1f, r, -1f, -r, 1f, r, 1f};
        } else {
            float r = imgRatio / screenRatio;
            mP = new float[]{-1f, -r, 1f, -r, -1f, r, 1f, r};
        }
        prog.createBuffers(mP);
    }
}
