/*
 * A SurfaceView that hands its drawing surface to an EGLThread for rendering. Every constructor
 * goes through init, which registers the view as its own holder callback and creates the thread.
 * Each surfaceChanged passes the current Surface and size to the thread and starts it if it is not
 * running; detaching the view from its window stops it. Renderer, render mode, render requests and
 * a shared EGL context are only forwarded to the thread, and the shared context has to be set
 * before the thread starts.
 */
package org.fenratia.huijian.hd.basemodule.render.decoder.egl;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

public class MyGLSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * Each forwarding method checks this for null before using it.
     */
    private EGLThread mEGLThread = null;
    private EGLContextFactory mEGLContextFactory;
    /**
     * Read by DefaultContextFactory when it builds the context attribute list.
     */
    private int mEGLContextClientVersion = 2;

    public MyGLSurfaceView(Context context) {
        this(context, null);
    }

    public MyGLSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyGLSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init() {
        getHolder().addCallback(this);
        if (mEGLThread != null){
            EGLThread.logs("退会=====mEGLThread !=null==" + mEGLThread.getGLThreadId());
            mEGLThread = null;
        }
        mEGLThread = new EGLThread();

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // The surface and size are handed over before start so the thread has a window when it
        // begins; later size changes only update the surface.
        mEGLThread.setSurface(holder.getSurface(), width, height);
        if (!mEGLThread.isRunning()) {
            mEGLThread.start();
        }
    }





    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    /**
     * 只有当RenderMode为手动渲染的时候需要此方法
     */
    public void requestRender() {
        if (mEGLThread != null) {
            mEGLThread.requestRender();
        }
    }

    public void setRenderMode(int mRenderMode) {
        if (mEGLThread != null) {
            mEGLThread.setRenderMode(mRenderMode);
        }
    }

    public void setRenderer(EGLThread.GLRender glRender) {
        if (mEGLThread != null) {
            mEGLThread.setOnEGLThreadListener(glRender);
        }

    }

    /**
     * Does nothing without a thread, and throws IllegalStateException once the thread is running,
     * so it has to be called before the first surfaceChanged.
     */
    public void setEGLContexnt(EGLContext eglContext){
        if (mEGLThread == null) return;

        if (mEGLThread.isRunning()) {
            throw new IllegalStateException("The EGLThread is Running!");
        }
        mEGLThread.setEGLContext(eglContext);
    }

    public void setEGLContextClientVersion(int version) {

    }

    public void setEGLConfigChooser(int redSize, int greenSize, int blueSize,
                                    int alphaSize, int depthSize, int stencilSize) {

    }

    public void setEGLContextFactory(EGLContextFactory factory) {
        mEGLContextFactory = factory;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (mEGLThread != null) {
            // surfaceDestroyed is empty, so detaching from the window is the only place the shown
            // code stops the thread.
            mEGLThread.stop();
        }
    }

    public void removeSurface() {

    }

    public interface EGLContextFactory {
        EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig eglConfig);

        void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context);
    }

    /**
     * Creates an unshared context; with a client version of 2 the attribute list is
     * {EGL_CONTEXT_CLIENT_VERSION, 2, EGL_NONE}, while a version of 0 passes null and leaves the
     * version to EGL.
     */
    private class DefaultContextFactory implements EGLContextFactory {
        private int EGL_CONTEXT_CLIENT_VERSION = 0x3098;

        @Override
        public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig config) {

            int[] attrib_list = {EGL_CONTEXT_CLIENT_VERSION, mEGLContextClientVersion,
                    EGL10.EGL_NONE};

            return egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, mEGLContextClientVersion != 0 ? attrib_list : null);
        }

        @Override
        public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
            // A failed destroy is only logged, with the display and context, and is not reported
            // to the caller.
            if (!egl.eglDestroyContext(display, context)) {
                Log.e("DefaultContextFactory", "display:" + display + " context: " + context);
            }

        }
    }
}
