/*
 * Draws planar YUV frames through a GLMatrixProgram. update(int,int,boolean) picks quad corners
 * that fit the image into the view and sizes one Y buffer and two quarter-size chroma buffers. The
 * other update methods fill or replace those buffers and request a render, and onDrawFrame uploads
 * them as textures and draws. The lock is the interned literal "1", so all instances, and any
 * other code locking on that literal, share it.
 */
package org.fenratia.huijian.hd.basemodule.render.decoder;

import android.content.Context;
import android.opengl.GLES20;
import android.os.SystemClock;
import android.util.Log;

import com.fenratia.galmevel.base.util.log.SRLog;

import java.nio.ByteBuffer;

import javax.microedition.khronos.opengles.GL10;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.srpass.render.GLProgram;
import org.fenratia.srpass.render.matrix.GLMatrixProgram;

public class YuvRenderUtil {

    private String TAG = YuvRenderUtil.class.getName();
    private SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);
    float[] transVers;
    /**
     * While isScale is 0, the computed aspect-fit quad is used; any other value with maxVers set
     * uses maxVers instead. The value 2 also makes onDrawFrame skip, and the next update call
     * moves it to 1.
     */
    int isScale = 0;
    private float[] maxVers;
    private int mScreenWidth;
    private int mScreenHeight;
    private GLMatrixProgram prog = null;
    private ByteBuffer y = null;
    private ByteBuffer u = null;
    private ByteBuffer v = null;
    private boolean isStop = false;
    private Context context;
    private final String appId = "1";
    private int imgW = 0;
    private int imgH = 0;
    private int mVideoWidth = 0;
    private int mVideoHeight = 0;
    private boolean isfullScreen = false;

    private float[] mMMatrix = new float[]{
            1f, 0f, 0f, 0f,
            0f, 1f, 0f, 0f,
            0f, 0f, 1f, 0f,
            0f, 0f, 0f, 1f
    };
    /**
     * Holds the last computed quad as x,y corner pairs in the order bottom-left, bottom-right,
     * top-left, top-right; the default spans -1 to 1 on both axes.
     */
    public float[] mP = {
            -1.0f, -1.0f,
            1.0f, -1.0f,
            -1.0f, 1.0f,
            1.0f, 1.0f
    };
    private int mZoom = 0;

    public void initProgram() {
        prog = new GLMatrixProgram(0, 0);
        clearData();
    }

    public void setMirror(boolean mirror) {
        if (prog != null) {
            prog.setMirror(mirror);
        }
    }

    /**
     * Builds the program once per prog and generates the single texture name that
     * stopRenderYUVData deletes; it needs the thread holding the GL context.
     */
    public void createSurface() {
        try{
            if (prog != null && !prog.isProgramBuilt()) {
                prog.buildProgram();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        GLES20.glGenTextures(1, textures, 0);
    }

    public void onSurfaceChanged(int width, int height) {
        mScreenWidth = width;
        mScreenHeight = height;
    }

    /**
     * Holding the shared lock stops the update methods from refilling the buffers while they are
     * uploaded.
     */
    public void onDrawFrame(GL10 gl) {
        synchronized ("1") {
            if (isScale == 2) {
                return;
            }
            if (this.isStop) {
                return;
            }
            draw(gl);
        }
    }

    /**
     * If onSurfaceChanged has not given a positive size, the quad stays unchanged but the buffers
     * are still sized.
     */
    public void update(int imgW, int imgH, boolean isSquare) {
        if (prog == null) {
            return;
        }

        if (isScale == 2) {
            isScale = 1;
        }

        if (imgW > 0 && imgH > 0) {
            try {
                if (mScreenWidth > 0 && mScreenHeight > 0) {

                    // Both ratios are height over width. For example, a 1080x1920 view gives 1.778
                    // and a 640x480 image gives 0.75, so the last branch runs.
                    float screenRatio = (1f * mScreenHeight) / mScreenWidth;
                    float imgRatio = (imgH * 1f) / imgW;
                    if (isSquare) { // 视频正好与view等比对应
                        if (prog != null) {
                            prog.createBuffers(GLProgram.squareVertices0);
                        }
                    } else {
                        if (screenRatio == imgRatio) {
                            if (isScale == 0 || maxVers == null) {
                                mP = GLProgram.squareVertices0;
                                if (prog != null)
                                    prog.createBuffers(GLProgram.squareVertices0);
                            } else {
                                if (prog != null)
                                    prog.createBuffers(maxVers);
                            }
                        } else if (screenRatio < imgRatio) {
                            // The image is taller than the view, so the width shrinks. A 480x1280
                            // image (2.667) in the 1080x1920 view gives 1.778/2.667 = 0.667, so x
                            // spans -0.667..0.667 and the sides stay black.
                            float smallRatio = screenRatio / imgRatio;
                            if (isScale == 0 || maxVers == null) {
                                mP = new float[]{
                                        -smallRatio, -1.0f,
                                        smallRatio, -1.0f,
                                        -smallRatio, 1.0f,
                                        smallRatio, 1.0f};
                                if (prog != null)
                                    prog.createBuffers(mP);
                            } else {
                                if (prog != null)
                                    prog.createBuffers(maxVers);
                            }
                        } else {
                            // With the 640x480 example, smallRatio = 0.75/1.778 = 0.42, so the
                            // quad spans the full width and y spans -0.42..0.42, leaving bars
                            // above and below.
                            float smallRatio = imgRatio / screenRatio;
                            if (isScale == 0 || maxVers == null) {
                                // Full-screen fills the height instead: 1.778/0.75 = 2.37, so x
                                // spans -2.37..2.37 and the image's left and right run past the
                                // view.
                                if (isfullScreen) {
                                    float smallRatio2 = screenRatio / imgRatio;
                                    mP = new float[]{
                                            -smallRatio2, -1.0f,
                                            smallRatio2, -1.0f,
                                            -smallRatio2, 1.0f,
                                            smallRatio2, 1.0f
                                    };
                                    if (prog != null) {
                                        prog.createBuffers(mP);
                                    }
                                } else {
                                    mP = new float[]{
                                            -1.0f, -smallRatio,
                                            1.0f, -smallRatio,
                                            -1.0f, smallRatio,
                                            1.0f, smallRatio,
                                    };
                                    if (prog != null)
                                        prog.createBuffers(mP);
                                }
                            } else {
                                if (prog != null)
                                    prog.createBuffers(maxVers);
                            }
                        }
                    }
                }

                this.imgW = imgW;
                this.imgH = imgH;

                synchronized ("1") {

                    // Reallocates only on a size change or after a buffer was dropped. Sizes
                    // follow 4:2:0 sampling: 640x480 gives 307200 bytes of Y and 76800 each of U
                    // and V.
                    if (imgW != mVideoWidth || imgH != mVideoHeight || y == null || u == null || v == null) {
                        mVideoWidth = imgW;
                        mVideoHeight = imgH;
                        int yFrame = mVideoWidth * mVideoHeight;
                        int uvFrame = yFrame / 4;
                        y = ByteBuffer.allocate(yFrame);
                        u = ByteBuffer.allocate(uvFrame);
                        v = ByteBuffer.allocate(uvFrame);
                    }

                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

    }

    private long m_StartTimeMillis = 0;
    boolean isDrawFinish = true;

    /**
     * Throttles to m_OutFramerate; at the default 16 fps the step is 62 ms. After a first frame at
     * 0 ms, a frame at 30 ms passes and sets the counter to 62. A frame at 50 ms is dropped, and
     * one at 70 ms passes and sets it to 124. A frame at 500 ms resets the counter to 500, then
     * adds 62 to make 562.
     */
    public void update(byte[] vy, byte[] vu, byte[] vv, GLDecodeDataSurface mGLSurfaceView) {
        long bs = SystemClock.elapsedRealtime();
        if (m_StartTimeMillis == 0) {
            m_StartTimeMillis = bs;
        } else {
            // drop frames arriving faster than the output frame rate
            if (this.m_OutFpsTimeCounter > bs - m_StartTimeMillis) {
                return;
            }
            // after a pause in the frames the counter restarts from now instead of catching up
            if (bs - m_StartTimeMillis - this.m_OutFpsTimeCounter > this.m_OutFpsBaseTimeMs) {
                this.m_OutFpsTimeCounter = bs - m_StartTimeMillis;
            }
            this.m_OutFpsTimeCounter += this.m_OutFpsBaseTimeMs;
        }

        synchronized ("1") {
            if (prog == null) {
                return;
            }
            // Resets positions so each put writes from offset 0. Each plane array must fit its
            // buffer, or put throws BufferOverflowException.
            clearData();
            if (isScale == 2) {
                isScale = 1;
            }
            if (vy != null && y != null) {
                y.put(vy, 0, vy.length);
            }
            if (vu != null && u != null) {
                u.put(vu, 0, vu.length);
            }
            if (vv != null && v != null) {
                v.put(vv, 0, vv.length);
            }

            // While draw is running, no render is requested, even though the buffers already hold
            // the new frame.
            if(isDrawFinish && mGLSurfaceView != null) {
                mGLSurfaceView.requestRender();
            }
        }
    }

    private int m_OutFramerate = 16;
    private long m_OutFpsBaseTimeMs = (1000 / m_OutFramerate);
    private long m_OutFpsTimeCounter = 0;

    /**
     * The step is whole milliseconds, so 25 fps gives 40 ms; the rate must be nonzero.
     */
    public void setRenderFbs(int mRenderFbs) {
        if(m_OutFramerate != mRenderFbs){
            Log.e(TAG, "MyGLSurfaceView===setRenderFbs==="+mRenderFbs);
            m_OutFramerate = mRenderFbs;
            m_OutFpsBaseTimeMs = (1000 / mRenderFbs);
        }
    }

    /**
     * Takes the caller's buffers as they are and skips the frame-rate check. draw still passes the
     * size last set by update(int,int,boolean).
     */
    public void updateBuf(ByteBuffer vy, ByteBuffer vu, ByteBuffer vv, GLDecodeDataSurface mGLSurfaceView) {
        synchronized ("1") {
            log.E("解码绑定===updateBuf====");
            clearData();
            if (isScale == 2) {
                isScale = 1;
            }

            y = vy;
            u = vu;
            v = vv;

            if (mGLSurfaceView != null)
                mGLSurfaceView.requestRender();
        }
    }

    public void clearData() {
        if (y != null)
            y.clear();
        if (u != null)
            u.clear();
        if (v != null)
            v.clear();
    }

    /**
     * With isExitMeeting, the texture and program are released and prog becomes null, so the
     * update methods that check prog do nothing until initProgram runs again. Otherwise only the
     * buffers are dropped, and the next update(int,int,boolean) reallocates them.
     */
    public void stopRenderYUVData(boolean isExitMeeting) {
        synchronized ("1") {
            if (isExitMeeting) {
                if (textures != null) {
                    GLES20.glDeleteTextures(1, textures, 0);
                }
                if (prog != null) {
                    prog.release();
                }

                context = null;
                prog = null;
                log.E("stopRenderYUVData isExitMeeting  结束会议了，删除所有的纹理");
            }
            clearData();
            y = null;
            u = null;
            v = null;
        }
    }

    private void logs(String s) {
        log.E("yuvRender===" + s);
    }

    int[] textures = new int[1];

    /**
     * Unpack alignment 1 lets rows whose width is not a multiple of 4 upload correctly. Positions
     * are rewound because the puts left them at the end. The finally block restores isDrawFinish
     * even when drawing throws.
     */
    private void draw(GL10 gl) {
        try {
            isDrawFinish = false;
            if (prog == null) {
                return;
            }
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
            if (y != null) {
                y.position(0);
                u.position(0);
                v.position(0);
                if (prog != null) {
                    if (prog != null) {
                        prog.buildTextures(y, u, v, mVideoWidth, mVideoHeight);
                        prog.drawFrame();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            isDrawFinish = true;
        }
    }

}
