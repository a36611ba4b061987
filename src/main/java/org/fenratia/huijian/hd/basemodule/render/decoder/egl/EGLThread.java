/*
 * Runs rendering on its own worker thread against an EGL window surface. setSurface, and
 * optionally setEGLContext and setRenderMode, must come before start, which spawns a WorkThread
 * holding its owner through a SoftReference. The worker sets up EGL via EGLUtil, makes the surface
 * current, then loops: onSurfaceCreated once, onSurfaceChanged after each new surface, and
 * onDrawFrame before each buffer swap. In when-dirty mode it waits for requestRender between
 * frames; in continuous mode it sleeps 16 ms. On exit it releases EGL and resets the owner so it
 * can be started again.
 */
package org.fenratia.huijian.hd.basemodule.render.decoder.egl;

import android.util.Log;

import java.lang.ref.SoftReference;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL10;

public class EGLThread {
    private static String TAG = "MyGLSurfaceView";
    private Object mSurface;
    private WorkThread mWorkThread = null;
    private int mRenderMode = RENDERMODE_CONTINUOUSLY;
    private boolean mIsSurfaceChanged;
    private EGLContext mSharedEGLContext = null;
    private int mWidth;
    private int mHeight;
    public static final int RENDERMODE_WHEN_DIRTY = 0;
    public static final int RENDERMODE_CONTINUOUSLY = 1;

    /**
     * A null surface is ignored. A new one is bound on the worker's next loop pass, and in
     * when-dirty mode the request wakes the worker for it.
     */
    public void setSurface(Object suface, int width, int height) {
        if (suface != null) {
            this.mSurface = suface;
            this.mWidth = width;
            this.mHeight = height;
            this.mIsSurfaceChanged = true;
            this.requestRender();
        }
    }

    public void setRenderMode(int renderMode) {
        if (renderMode == RENDERMODE_CONTINUOUSLY || renderMode == RENDERMODE_WHEN_DIRTY) {
            mRenderMode = renderMode;
        }
    }

    /**
     * Must precede start; the context goes to EGLUtil.init when the worker begins.
     */
    public synchronized void setEGLContext(EGLContext eglContext) {
        if (mWorkThread == null) {
            mSharedEGLContext = eglContext;
        } else {
            throw new IllegalStateException("The GLThread is running!");
        }
    }

    public boolean isRunning() {
        return mIsRunning;
    }

    /**
     * A repeated start while running returns quietly. Because the worker's cleanup clears
     * mSurface, setSurface must be called again before restarting, or this throws.
     */
    public synchronized void start() {
      if(mIsRunning){
          return;
      }
        if (mSurface == null) {
            throw new IllegalStateException("The surface is null!");
        }
        if (mWorkThread != null) {
            logs("start()=====The GLThread is running====" + mIsRunning);
            throw new IllegalStateException("The GLThread is running!");
        }
        this.mIsRunning = true;

        mWorkThread = new WorkThread(new SoftReference<>(this));
        mWorkThread.start();
    }

    public long getGLThreadId() {
        return mWorkThread == null ? 0 : mWorkThread.getId();
    }

    private boolean mIsRunning;

    /**
     * Wakes a worker waiting in when-dirty mode and interrupts one that is sleeping, so the loop
     * sees mIsRunning false and falls through to cleanup.
     */
    public synchronized void stop() {
        mIsRunning = false;
        this.requestRender();
        if (mWorkThread != null) {
            mWorkThread.interrupt();
        }
    }

    private static class WorkThread extends Thread {


        private EGLUtil eglUtil;
        private boolean isCreate;
        private boolean isFirstDraw;
        private final Object renderModeLock = new Object();
        private GL10 gl10 = null;

        /**
         * Once the referent is cleared, both the loop condition and draw stop the thread.
         */
        private SoftReference<EGLThread> softReference;
        private boolean isNeedDoubleDraw = true;
        private boolean renderRequested;

        public WorkThread(SoftReference<EGLThread> softReference) {
            this.softReference = softReference;
            eglUtil = new EGLUtil();
        }

        public void requestRender() {
            synchronized (renderModeLock) {
                renderRequested = true;
                renderModeLock.notifyAll();
            }
        }

        @Override
        public void run() {
            // Because setSurface left mIsSurfaceChanged set, the first loop pass binds the window
            // surface again and calls onSurfaceChanged right after onSurfaceCreated.
            isCreate = true;
            isFirstDraw = true;
            if (gl10 == null) {
                this.gl10 = (GL10) getEGLContext().getGL();
            }
            if (eglUtil.init(softReference.get().mSharedEGLContext)) {
                Log.e(TAG, "createWindowSurface===" + this.getId());
                if (createWindowSurface(softReference.get())) {

                    logs("createWindowSurface===" + this.getId() + " mIsRunning:" + softReference.get().mIsRunning);

                    while (softReference.get() != null && softReference.get().mIsRunning) {
                        EGLThread eglThread = softReference.get();
                        // The first pass draws without waiting. Later passes consume one request
                        // each, so several requests made before a wake-up collapse into one frame.
                        // An interrupt ends the loop.
                        if (eglThread.mRenderMode == RENDERMODE_WHEN_DIRTY) {
                            if (!isFirstDraw) {
                                synchronized (renderModeLock) {
                                    try {
                                        while (!renderRequested) {
                                            renderModeLock.wait();
                                        }
                                        renderRequested = false;
                                    } catch (InterruptedException e) {
                                        break;
                                    }
                                }
                            }
                            isFirstDraw = false;
                        }
                        if (isCreate) {
                            // 创建
                            if (eglThread.mOnEGLThreadListener != null) {
                                eglThread.mOnEGLThreadListener.onSurfaceCreated(gl10, eglUtil.getmEGLConfig());
                            }
                            isCreate = false;
                        }

                        if (eglThread.mIsSurfaceChanged) {
                            // 长宽变化
                            if (!createWindowSurface(eglThread)) {
                                break;
                            }
                            if (eglThread.mOnEGLThreadListener != null) {
                                eglThread.mOnEGLThreadListener.onSurfaceChanged(gl10, eglThread.mWidth, eglThread.mHeight);
                            }
                            eglThread.mIsSurfaceChanged = false;
                        }

                        // 绘制
                        if (!draw(softReference.get())) {
                            break;
                        }
                    }
                }
            }
            // Reached after the loop ends normally and also when EGL setup or the first surface
            // fails, so the owner is reset in those cases.
            eglUtil.release(this.getId());
            EGLThread thread = softReference.get();
            if (thread != null) {
                thread.release();
            }
        }

        private boolean createWindowSurface(EGLThread eglThread) {

            if (!eglUtil.createWindowSurface(eglThread.mSurface)) {
                return false;
            }

            if (!eglUtil.eglMakeCurrent()) {
                return false;
            }

            return true;
        }

        public EGLContext getEGLContext() {
            return eglUtil.getEGLContext();
        }

        /**
         * Returns false to end the loop. Each worker's first frame calls onDrawFrame twice before
         * the swap, and onDrawFrame always receives null for its GL10.
         */
        private boolean draw(EGLThread eglThread) {
            if (eglThread == null || !eglThread.mIsRunning) {
                return false;
            }
            if (eglThread.mOnEGLThreadListener != null) {
                eglThread.mOnEGLThreadListener.onDrawFrame(null);
                if (isNeedDoubleDraw) {
                    //绘制两次
                    eglThread.mOnEGLThreadListener.onDrawFrame(null);

                    isNeedDoubleDraw = false;
                }
            }
            eglUtil.eglSwapBuffers();

            if (eglThread.mRenderMode == RENDERMODE_CONTINUOUSLY) {
                try {
                    Thread.sleep(16);
                } catch (InterruptedException e) {
                    return false;
                }
            }
            return true;
        }
    }

    private GLRender mOnEGLThreadListener;
    public void setOnEGLThreadListener(GLRender onEGLThreadListener) {
        mOnEGLThreadListener = onEGLThreadListener;
    }

    public interface GLRender {

        void onSurfaceCreated(GL10 gl, EGLConfig config);

        void onSurfaceChanged(GL10 gl, int width, int height);

        void onDrawFrame(GL10 gl);
    }

    /**
     * Acts only in when-dirty mode and only once a worker exists; in continuous mode, frames
     * follow the 16 ms sleep instead.
     */
    public void requestRender() {
        if (mWorkThread != null && mRenderMode == RENDERMODE_WHEN_DIRTY) {
            mWorkThread.requestRender();
        }
    }

    /**
     * Called from the exiting worker. It returns the owner to its starting state, including
     * continuous mode and no listener, so these must be set again before the next start.
     */
    private void release() {
        mIsSurfaceChanged = false;
        mSurface = null;
        mIsRunning = false;
        mWorkThread = null;
        mSharedEGLContext = null;
        mWidth = 0;
        mHeight = 0;
        mOnEGLThreadListener = null;
        mRenderMode = RENDERMODE_CONTINUOUSLY;
    }

    public static void logs(String content) {
        Log.e(TAG, content);
    }
}
