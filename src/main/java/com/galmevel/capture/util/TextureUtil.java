/*
 * Keeps one process-wide SurfaceTexture, created lazily with no GL texture, and records which
 * owner object has it attached to its GL context. attach moves it from any previous owner to the
 * caller. detach and isAttachedTo act only for the current owner. clear releases the texture, so
 * the next getSurfaceTexture call creates a new one.
 */
package com.galmevel.capture.util;

import android.graphics.SurfaceTexture;

/**
 * 相机预览输出的 SurfaceTexture。它创建时不绑定 GL 纹理，由显示本地画面的 CameraRender 在自己的
 * GL 线程里 attach。
 */
public class TextureUtil {
    private static final TextureUtil sInstance = new TextureUtil();
    private SurfaceTexture mSurfaceTexture;
    private Object mOwner;

    public static TextureUtil getInstance() {
        return sInstance;
    }

    public static SurfaceTexture getSurfaceTexture() {
        // Locks the same monitor as the synchronized instance methods, so lazy creation cannot
        // race with attach or clear.
        synchronized (sInstance) {
            if (sInstance.mSurfaceTexture == null) {
                sInstance.mSurfaceTexture = new SurfaceTexture(false);
            }
            return sInstance.mSurfaceTexture;
        }
    }

    /**
     * Attaches the texture to the caller's GL context, detaching it from the previous owner.
     */
    public synchronized void attach(Object owner, int textureId) {
        SurfaceTexture texture = getSurfaceTexture();
        // A SurfaceTexture can be attached to only one GL context at a time, so it is detached
        // from the current owner before being attached for the caller.
        if (mOwner != null) {
            texture.detachFromGLContext();
        }
        texture.attachToGLContext(textureId);
        mOwner = owner;
    }

    public synchronized boolean isAttachedTo(Object owner) {
        return mOwner == owner && mSurfaceTexture != null;
    }

    public synchronized void detach(Object owner) {
        // A detach from an object that is not the current owner is ignored, so a stale owner
        // cannot pull the texture from the one now using it.
        if (mOwner == owner && mSurfaceTexture != null) {
            mSurfaceTexture.detachFromGLContext();
            mOwner = null;
        }
    }

    public synchronized void clear() {
        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        }
        mOwner = null;
    }
}
