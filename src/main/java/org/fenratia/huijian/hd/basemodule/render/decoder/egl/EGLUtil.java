/*
 * Wraps the EGL10 setup needed to render OpenGL ES into a native window. init gets and initializes
 * the default display, picks an 8-bit RGB window config for the requested ES version, and creates
 * a context, optionally sharing another one. createWindowSurface then binds a window to that
 * config, eglMakeCurrent attaches context and surface to the calling thread, eglSwapBuffers
 * presents each frame, and release tears everything down. The display, config, context and surface
 * fields are shared state, and most methods test their EGL_NO_* sentinels to return false instead
 * of calling EGL after an earlier step failed, so the expected order is init, createWindowSurface,
 * eglMakeCurrent, then swaps.
 */
package org.fenratia.huijian.hd.basemodule.render.decoder.egl;

import android.opengl.EGL14;
import android.opengl.EGLExt;
import android.util.Log;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGL11;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class EGLUtil {

    private String TAG = "MyGLSurfaceView";

    private EGL10 mEGL;
    private EGLConfig mEGLConfig;
    /**
     * These fields start at the EGL sentinels, and the methods below compare against them to
     * decide whether an earlier step has succeeded.
     */
    private EGLContext mEglContext = EGL10.EGL_NO_CONTEXT;
    private EGLSurface mEglSurface = EGL10.EGL_NO_SURFACE;
    private EGLDisplay mEglDisplay = EGL10.EGL_NO_DISPLAY;


    public static final int VERSION_2 = 2;
    public static final int VERSION_3 = 3;

    /**
     * Drives both the renderable-type bit chosen in chooseConfig and the client version passed to
     * eglCreateContext, so config and context always agree.
     */
    private int mVersion = VERSION_2;

    public EGLUtil() {
        this(VERSION_2);
    }

    /**
     * Any value other than 2 or 3 returns early and keeps the default, so new EGLUtil(1) behaves
     * like new EGLUtil().
     */
    public EGLUtil(int version) {
        if (version != VERSION_2 && version != VERSION_3) {
            return;
        }

        mVersion = version;
    }

    /**
     * Stops at the first failing step and returns false; a null eglContext creates an unshared
     * context.
     */
    public boolean init(EGLContext eglContext) {
        mEGL = (EGL10) EGLContext.getEGL();
        mEglDisplay = mEGL.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        if (mEglDisplay == EGL10.EGL_NO_DISPLAY) {
            Log.e(TAG, "eglGetDisplay failed!");
            return false;
        }
        // The null argument means no array is supplied to receive the EGL major and minor version
        // numbers.
        if (!mEGL.eglInitialize(mEglDisplay, null)) {
            Log.e(TAG, "eglInitialize failed!");
            return false;
        }
        // Clearing the display here makes createEGLContext, createWindowSurface and the other
        // guarded methods return false instead of using a half-initialized display.
        if (!chooseConfig()) {
            mEglDisplay = EGL10.EGL_NO_DISPLAY;
            return false;
        }
        if (!createEGLContext(eglContext)) {
            mEglDisplay = EGL10.EGL_NO_DISPLAY;
            mEglContext = EGL10.EGL_NO_CONTEXT;
            return false;
        } else {
            Log.e(TAG,"createEGLContext success!");
        }

        return true;
    }

    private boolean chooseConfig() {
        int[] numConfig = new int[1];
        // Key/value pairs ended by EGL_NONE: window-capable surfaces, 8 bits per colour channel,
        // and the ES3 or ES2 renderable bit according to mVersion; alpha, depth and stencil are
        // not requested.
        int[] configAttribs = {
                EGL10.EGL_SURFACE_TYPE, EGL10.EGL_WINDOW_BIT,
                EGL10.EGL_RED_SIZE, 8,
                EGL10.EGL_GREEN_SIZE, 8,
                EGL10.EGL_BLUE_SIZE, 8,
                EGL10.EGL_RENDERABLE_TYPE, mVersion == VERSION_3 ? EGLExt.EGL_OPENGL_ES3_BIT_KHR : EGL14.EGL_OPENGL_ES2_BIT,
                EGL10.EGL_NONE
        };
        // The first query passes no array and size 0, so it only writes the number of matching
        // configs into numConfig[0].
        if (!mEGL.eglChooseConfig(mEglDisplay, configAttribs, null, 0, numConfig)) {
            Log.e(TAG, "eglChooseConfig failed!");
            return false;
        }
        int numConfigs = numConfig[0];
        if (numConfigs <= 0) {
            Log.e(TAG, "eglChooseConfig failed:numConfigs <= 0!");
            return false;
        }
        // The second query fills an array sized to exactly that count, and the first returned
        // config is kept.
        EGLConfig[] configs = new EGLConfig[numConfigs];
        if (!mEGL.eglChooseConfig(mEglDisplay, configAttribs, configs, numConfigs, numConfig)) {
            Log.e(TAG, "eglChooseConfig#2 failed");
        }
        mEGLConfig = configs[0];
        return true;
    }

    /**
     * 创建一个EGLContext
     *
     * @param eglContext 需要共享的EGLContext
     */
    public boolean createEGLContext(EGLContext eglContext) {
        //EGL_CONTEXT_CLIENT_VERSION属性值，其值为2时，使用OpenGL ES 2.0。
        //其值为1，该上下文与OpenGL ES 1.1向后兼容。如果没有在配置筛选器中指定渲染类型属性，则必须指定一个版本为2的OpenGL ES上下文。
        //当创建是设置的EGL_CONTEXT_CLIENT_VERSION为2时，必须渲染EGL_RENDERABLE_TYPE属性中设置了EGL_OPENGL_ES2_BIT的表面
        int[] attrib_list = {
                EGL14.EGL_CONTEXT_CLIENT_VERSION, mVersion,
                EGL14.EGL_NONE
        };
        // Being public, this can be called before init; without a display and config it returns
        // false.
        if (mEglDisplay == EGL10.EGL_NO_DISPLAY || mEGLConfig == null) {
            Log.e(TAG, "createEGLContext===false;");
            return false;
        }

        // Passing a share context lets the new context use the textures and buffers of that
        // context's share group.
        if (eglContext != null) {
            Log.e(TAG, "eglCreateContext=====shareContext==" + Thread.currentThread().getId());
            mEglContext = mEGL.eglCreateContext(mEglDisplay, mEGLConfig, eglContext, attrib_list);
        } else {
            Log.e(TAG, "eglCreateContext===no==shareContext===" + Thread.currentThread().getId());
            mEglContext = mEGL.eglCreateContext(mEglDisplay, mEGLConfig, EGL10.EGL_NO_CONTEXT, attrib_list);
        }
        // Resetting the display on failure leaves the object in the same state as a failed init.
        if (mEglContext == EGL10.EGL_NO_CONTEXT) {
            Log.e(TAG, "eglCreateContext failed");
            mEglDisplay = EGL10.EGL_NO_DISPLAY;
            return false;
        }
        return true;
    }

    //让opengl和egl环境绑定
    public boolean eglMakeCurrent() {
        if (mEglDisplay == EGL10.EGL_NO_DISPLAY || mEglContext == EGL10.EGL_NO_CONTEXT) {
            return false;
        }
        // The same surface is bound for both drawing and reading; if no window surface exists yet,
        // EGL_NO_SURFACE is passed.
        if (!mEGL.eglMakeCurrent(mEglDisplay, mEglSurface, mEglSurface, mEglContext)) {
            Log.e(TAG, "eglMakeCurrent failed");
            return false;
        }

        return true;
    }

    //创建一个eglSurface
    public boolean createWindowSurface(Object surfaceHolder) {
        // Any previous surface is unbound and destroyed first, so calling this again for a new
        // window replaces the old surface; its false result when no surface exists is ignored.
        releaseWindowSurface();
        if (mEglDisplay == EGL10.EGL_NO_DISPLAY) {
            return false;
        }
        // EGL10 accepts the native window as a plain Object.
        mEglSurface = mEGL.eglCreateWindowSurface(mEglDisplay, mEGLConfig, surfaceHolder, null);
        if (mEglSurface == EGL10.EGL_NO_SURFACE) {
            Log.e(TAG, "eglCreateWindowSurface failed");
            return false;
        }
        return true;
    }

    public boolean eglSwapBuffers() {
        if (mEglDisplay == EGL10.EGL_NO_DISPLAY || mEglSurface == EGL10.EGL_NO_SURFACE) {
            return false;
        }
        return mEGL.eglSwapBuffers(mEglDisplay, mEglSurface);
    }

    /**
     * The surface is made non-current before it is destroyed, and the field is cleared only when
     * both calls succeed, so after a failure the old handle is kept.
     */
    public boolean releaseWindowSurface() {
        if (mEglDisplay == EGL10.EGL_NO_DISPLAY || mEglSurface == EGL10.EGL_NO_SURFACE) {
            return false;
        }
        if (mEGL.eglMakeCurrent(mEglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT)) {
            if (mEGL.eglDestroySurface(mEglDisplay, mEglSurface)) {
                mEglSurface = EGL10.EGL_NO_SURFACE;
                return true;
            }
        }
        return false;
    }

    /**
     * 释放纹理相关的奥...
     */
    public void release(long tid) {

        // tid is used only in the log lines; with a live display the order is make current,
        // destroy the context, destroy the surface, then terminate the display.
        if (mEglDisplay != EGL10.EGL_NO_DISPLAY) {

            mEGL.eglMakeCurrent(mEglDisplay, mEglSurface, mEglSurface, mEglContext);


            mEGL.eglDestroyContext(mEglDisplay, mEglContext);
            mEglContext = EGL10.EGL_NO_CONTEXT;
            Log.e(TAG, "release() === 释放纹理相关的..eglDestroySurface ==tid:" + tid);
            mEGL.eglDestroySurface(mEglDisplay, mEglSurface);
            Log.e(TAG, "release() ===释放纹理相关的 eglDestroySurface..end==eglGetError:" + getErrorString(mEGL.eglGetError()));
            mEglSurface = EGL10.EGL_NO_SURFACE;

            mEGL.eglTerminate(mEglDisplay);
            mEglDisplay = EGL10.EGL_NO_DISPLAY;
            mEGLConfig = null;
        } else {
            // Without a display no EGL call is made; the fields are just reset to their sentinels.
            mEglSurface = EGL10.EGL_NO_SURFACE;
            mEglDisplay = EGL10.EGL_NO_DISPLAY;
            mEglContext = EGL10.EGL_NO_CONTEXT;
            mEGLConfig = null;
        }

    }

    //返回EGLContext
    public EGLContext getEGLContext() {
        // Handing this to another instance's init lets a second context share resources with this
        // one.
        return mEglContext;
    }

    public EGLConfig getmEGLConfig() {
        return mEGLConfig;
    }

    /**
     * Maps an EGL error code to its constant name; a code not listed, such as 12345, comes back as
     * "0x3039".
     */
    public static String getErrorString(int error) {
        switch (error) {
            case EGL10.EGL_SUCCESS:
                return "EGL_SUCCESS";
            case EGL10.EGL_BAD_ACCESS:
                return "EGL_BAD_ACCESS";
            case EGL10.EGL_BAD_ALLOC:
                return "EGL_BAD_ALLOC";
            case EGL10.EGL_BAD_ATTRIBUTE:
                return "EGL_BAD_ATTRIBUTE";
            case EGL10.EGL_BAD_CONFIG:
                return "EGL_BAD_CONFIG";
            case EGL10.EGL_BAD_CONTEXT:
                return "EGL_BAD_CONTEXT";
            case EGL10.EGL_BAD_CURRENT_SURFACE:
                return "EGL_BAD_CURRENT_SURFACE";
            case EGL10.EGL_BAD_DISPLAY:
                return "EGL_BAD_DISPLAY";
            case EGL10.EGL_BAD_MATCH:
                return "EGL_BAD_MATCH";
            case EGL10.EGL_BAD_NATIVE_PIXMAP:
                return "EGL_BAD_NATIVE_PIXMAP";
            case EGL10.EGL_BAD_NATIVE_WINDOW:
                return "EGL_BAD_NATIVE_WINDOW";
            case EGL10.EGL_BAD_PARAMETER:
                return "EGL_BAD_PARAMETER";
            case EGL10.EGL_BAD_SURFACE:
                return "EGL_BAD_SURFACE";
            case EGL11.EGL_CONTEXT_LOST:
                return "EGL_CONTEXT_LOST";
            case EGL10.EGL_NOT_INITIALIZED:
                return "EGL_NOT_INITIALIZED";
            default:
                return "0x" + Integer.toHexString(error);

        }
    }
}
