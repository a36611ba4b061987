/*
 * putRenderCallBack copies each encoded frame into mRendList, which is handed out through
 * getmRendList. initDecoder creates a MediaCodec that writes into the Surface made by
 * createSurface, so createSurface must run first. Decoded frames reach the SurfaceTexture, whose
 * frame-available listener is the render. onFrameAvailable marks a frame and requests a redraw,
 * and onDrawFrame then latches and draws it. clearOrStopBuffer drops queued frames and the
 * decoder, and unInit additionally frees the Surface and SurfaceTexture.
 */
package org.fenratia.huijian.hd.basemodule.render;

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.view.Surface;

import com.sr.hj.rtc.api.contant.SR_VIDEO_RAW_FORMAT_TYPE;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.microedition.khronos.opengles.GL10;

import org.fenratia.huijian.hd.basemodule.render.decoder.OESTextureProgram;
import org.fenratia.pub.PubLogUtil;

/**
 * State of one GLFrameH264Render: its queue of encoded frames, the decoder writing into the
 * view's texture, and the drawing of that texture.
 */
public class GLRenderH264Util {
    private static final String TAG = "VideoRender";
    /**
     * Fixed 25 frames per second, reported through getRenderFps.
     */
    private static final int RENDER_FPS = 25;

    private final GLFrameH264Render render;
    /**
     * Lock-free and unbounded: offer never blocks or fails, so if nothing drains the queue, frames
     * pile up until clearOrStopBuffer or unInit clears it.
     */
    private final Queue<RenderH264FrameBean> mRendList = new ConcurrentLinkedQueue<>();
    private final OESTextureProgram program = new OESTextureProgram();
    /**
     * Filled by callers through the array getMMVPMatrix returns; this class only reads it when
     * drawing.
     */
    private final float[] mMVPMatrix = new float[16];
    /**
     * Identity after createBuffers until the first frame is latched, then replaced by the
     * SurfaceTexture transform on each latch.
     */
    private final float[] mTexMatrix = new float[16];
    private GLH264FrameSurface glSurface;
    private SurfaceTexture mSurfaceTexture;
    private Surface mSurface;
    private MediaCodec mCodec;
    private int texture;
    /**
     * These flags are volatile so that a write on one thread is seen by reads on another without
     * locking.
     */
    private volatile boolean mediaCodecError = false;
    private volatile boolean isStartCodec = false;
    private volatile boolean stopMediaCoding = false;
    private volatile boolean isUnit = false;
    private volatile boolean isRendering = false;
    private volatile boolean isReleaseBuffer = false;
    private volatile boolean isReleaseDraw = false;
    /**
     * A flag, not a count: several frames arriving between two draws lead to one updateTexImage,
     * which latches the newest.
     */
    private volatile boolean frameAvailable = false;
    private boolean mirror = false;
    private int updateWidth;
    private int updateHeight;

    public GLRenderH264Util(GLFrameH264Render render) {
        this.render = render;
    }

    public void setGLH264FrameSurface(GLH264FrameSurface glSurface) {
        this.glSurface = glSurface;
    }

    public GLH264FrameSurface getGLH264FrameSurface() {
        return glSurface;
    }

    /**
     * Resets only the texture matrix; mMVPMatrix is left as it is.
     */
    public void createBuffers() {
        Matrix.setIdentityM(mTexMatrix, 0);
    }

    public float[] getMMVPMatrix() {
        return mMVPMatrix;
    }

    /**
     * On the GL thread: the view's texture and the surface the decoder writes to.
     */
    public void createSurface() {
        program.build();
        texture = OESTextureProgram.createTexture();
        // The SurfaceTexture wraps this texture, so what the decoder writes to mSurface shows up
        // in it; frame-available events go to the render, not to this class.
        mSurfaceTexture = new SurfaceTexture(texture);
        mSurfaceTexture.setOnFrameAvailableListener(render);
        mSurface = new Surface(mSurfaceTexture);
    }

    public Surface getMSurface() {
        return mSurface;
    }

    public void onFrameAvailable(SurfaceTexture surface, int viewW, int viewH) {
        // The flag is set before the render request so the draw it triggers sees it; with no
        // glSurface the flag stays set and the next draw picks it up.
        frameAvailable = true;
        if (glSurface != null) {
            glSurface.requestRender();
        }
    }

    public void onDrawFrame(GL10 gl) {
        // Clearing comes first, so every early return below leaves a black frame rather than stale
        // content.
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        if (mSurfaceTexture == null) {
            return;
        }
        if (frameAvailable) {
            frameAvailable = false;
            // updateTexImage must run on the thread whose GL context owns the texture, which is
            // the draw thread.
            mSurfaceTexture.updateTexImage();
            mSurfaceTexture.getTransformMatrix(mTexMatrix);
        }
        // isReleaseDraw is reset here, so it suppresses a single draw. isReleaseBuffer is not
        // reset and keeps suppressing draws until its setter clears it.
        if (isReleaseDraw || isReleaseBuffer) {
            isReleaseDraw = false;
            return;
        }
        program.draw(texture, mMVPMatrix, mTexMatrix, mirror);
    }

    public void putRenderCallBack(int id, int srcid, byte[] buf, int offset, int size, int width, int height, int format) {
        // Copies size bytes from offset into a new array so the caller may reuse buf; the queued
        // bean therefore has offset 0. A negative size, or offset plus size beyond buf's length,
        // throws here.
        byte[] copy = new byte[size];
        System.arraycopy(buf, offset, copy, 0, size);
        mRendList.offer(new RenderH264FrameBean(id, srcid, copy, 0, size, width, height, format));
    }

    public Queue<RenderH264FrameBean> getmRendList() {
        return mRendList;
    }

    public int getRenderFps() {
        return RENDER_FPS;
    }

    /**
     * Creates and starts the decoder for the frame format (H.264 or H.265) into the view's surface.
     */
    public void initDecoder(int format, int width, int height) {
        // Does nothing when there is no Surface yet, or after unInit, or when a decoder already
        // exists, so repeated calls start at most one decoder.
        if (mSurface == null || mCodec != null) {
            return;
        }
        // Any format other than the H.265 value selects H.264; an unknown format code, for
        // example, is decoded as AVC.
        String mime = format == SR_VIDEO_RAW_FORMAT_TYPE.SR_FORMAT_RAW_TYPE_265.getValue() ? "video/hevc" : "video/avc";
        try {
            mCodec = MediaCodec.createDecoderByType(mime);
            mCodec.configure(MediaFormat.createVideoFormat(mime, width, height), mSurface, null, 0);
            mCodec.start();
            isStartCodec = true;
            mediaCodecError = false;
        } catch (Exception e) {
            PubLogUtil.writeToFile(TAG, "initDecoder error: " + e.getMessage());
            mediaCodecError = true;
        }
    }

    /**
     * The decoder is started in initDecoder; this only reports failure to start.
     */
    public void startMediaCode(int width, int height, int viewW) {
        if (mCodec == null) {
            isStartCodec = false;
        }
    }

    public MediaCodec getMCodec() {
        return mCodec;
    }

    public boolean isStartCodec() {
        return isStartCodec;
    }

    public boolean getStopMediaCoding() {
        return stopMediaCoding;
    }

    public boolean getMediaCodecError() {
        return mediaCodecError;
    }

    public void setIsMediaCodecError(boolean error) {
        this.mediaCodecError = error;
    }

    public int getCurrentRenderId() {
        // Both id getters return 0 when no surface is set.
        return glSurface == null ? 0 : glSurface.getTermId();
    }

    public int getCurrentRendScid() {
        return glSurface == null ? 0 : glSurface.getVideoId();
    }

    public void setIsReleaseBuffer(boolean isReleaseBuffer) {
        this.isReleaseBuffer = isReleaseBuffer;
    }

    public void setIsReleaseDraw(boolean isReleaseDraw) {
        this.isReleaseDraw = isReleaseDraw;
    }

    public void setIsUnit(boolean isUnit) {
        this.isUnit = isUnit;
    }

    public boolean isUnit() {
        return isUnit;
    }

    public boolean isRendering() {
        return isRendering;
    }

    public void setIsRendering(boolean isRendering) {
        this.isRendering = isRendering;
    }

    public void setUpdateWidth(int updateWidth) {
        this.updateWidth = updateWidth;
    }

    public void setUpdateHeight(int updateHeight) {
        this.updateHeight = updateHeight;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    /**
     * Drops the queued frames and stops the decoder; the next frame starts a new one.
     */
    public void clearOrStopBuffer() {
        // The queue is cleared before the decoder goes, so frames queued for the old decoder are
        // not fed to the next one.
        mRendList.clear();
        releaseCodec();
    }

    public void unInit() {
        // The codec is released before the Surface it renders into.
        isUnit = true;
        mRendList.clear();
        releaseCodec();
        // The Surface is released before its SurfaceTexture, reversing creation order. Both are
        // nulled, so onDrawFrame returns early and initDecoder refuses to start.
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        }
    }

    /**
     * Synchronized so that clearOrStopBuffer and unInit on different threads cannot stop or
     * release the same codec twice. stopMediaCoding reads true only while this runs.
     */
    private synchronized void releaseCodec() {
        stopMediaCoding = true;
        isRendering = false;
        if (mCodec != null) {
            try {
                // stop may throw in a bad codec state; release still runs in finally, and mCodec
                // is nulled only after that.
                mCodec.stop();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                mCodec.release();
            }
            mCodec = null;
        }
        isStartCodec = false;
        stopMediaCoding = false;
    }
}
