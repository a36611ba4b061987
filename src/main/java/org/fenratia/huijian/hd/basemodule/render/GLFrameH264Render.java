/*
 * Decodes compressed video frames with a hardware MediaCodec and shows the output on a
 * GLSurfaceView. Incoming frames go through onFrame or onFrameRender into a queue held by
 * GLRenderH264Util. A background thread, started in onSurfaceCreated, polls that queue every 40
 * ms, or sooner when a new frame interrupts its sleep. It drops frames that belong to other
 * sources, creates the decoder lazily and feeds each frame through codecFrame. The GL callbacks
 * hand drawing and frame-available work to the same helper, which also holds the decoder, output
 * surface, error flag and stop flag that all of these paths share.
 */
package org.fenratia.huijian.hd.basemodule.render;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.os.Build;

import com.fenratia.galmevel.base.util.log.SRLog;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.pub.PubLogUtil;

public class GLFrameH264Render implements GLSurfaceView.Renderer, SurfaceTexture.OnFrameAvailableListener {
    private String TAG = "VideoRender";
    private SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);
    private GLRenderH264Util glRenderH264Util = null;

    /**
     * Scratch state for getInputBuffer and codecFrame; each call overwrites it, so its values only
     * mean something within a single decode.
     */
    ByteBuffer inputBuffer = null;
    int inputBufferIndex;
    ByteBuffer[] inputBuffers;
    int outputBufferIndex;
    private int inputWidth = 0;
    private int inputHight = 0;
    private int mViewW = 0;
    private int mViewH = 0;

    /**
     * Counts input buffers actually queued to the decoder. codecFrame reads it to decide whether
     * to queue the same data twice.
     */
    private int mCount = 0;
    MediaCodec.BufferInfo bufferInfo;

    private RenderH264FrameBean obj = null;
    Thread renderFrameThread = null;

    /**
     * Volatile because the render thread reads it in its loop while unInit clears it from another
     * thread.
     */
    volatile boolean isStartThread = true;
    /**
     * When true, frames are decoded on the background thread. When false, onFrameRender calls
     * pullRenderCallBack directly on the caller's thread.
     */
    boolean isThreadCache = true;
    /**
     * Zero means unbound: the render thread skips polling entirely while this is 0.
     */
    private int bindTermId = 0;//单人窗口要绑定哪个id的数据进行渲染
    private int bindVideoId = 0;//单人窗口要绑定哪个id的数据进行渲染

    public GLFrameH264Render(Context context, GLH264FrameSurface glSurface) {
        init(context, glSurface);
    }

    public GLFrameH264Render(Context context, GLH264FrameSurface glSurface, int type) {
        init(context, glSurface);
    }

    /**
     * Both ids are always stored; the log line fires only when either one changes.
     */
    public void setBindVideoId(int bindTermId, int bindVideoId) {
        if (bindTermId != this.bindTermId || bindVideoId != this.bindVideoId) {
            log.E("render问题跟踪=====setBindVideoId===当前bindId:" + bindTermId + " 上一次bindId： " + this.bindTermId);
        }
        this.bindTermId = bindTermId;
        this.bindVideoId = bindVideoId;
    }

    /**
     * Reports false until the helper exists; afterwards it mirrors the helper's error flag, which
     * codecFrame sets on any exception.
     */
    public boolean isMediaCodecError() {
        if (glRenderH264Util != null) {
            return glRenderH264Util.getMediaCodecError();
        }
        return false;
    }

    /**
     * The helper is created only once, so calling init again reuses it with the new surface. The
     * MVP matrix is reset to identity after the buffers are created.
     */
    private void init(Context context, GLH264FrameSurface glSurface) {
        if (glRenderH264Util == null) {
            glRenderH264Util = new GLRenderH264Util(this);
        }
        log.E("render问题跟踪=====init=====bindTermId:" + bindTermId);
        PubLogUtil.writeToFile(TAG, "解码问题跟踪：...GLFrameH264Render....new...." + glRenderH264Util.getCurrentRenderId());
        glRenderH264Util.setGLH264FrameSurface(glSurface);
        glRenderH264Util.createBuffers();
        Matrix.setIdentityM(glRenderH264Util.getMMVPMatrix(), 0);
    }

    public void onDrawFrame(GL10 gl) {
        glRenderH264Util.onDrawFrame(gl);
    }

    public void onSurfaceChanged(GL10 gl, int w, int h) {
        // On the first call mViewW and mViewH are still 0, so the size is only recorded. On a
        // later resize, for example from 640x360 to 1280x720, the helper is flagged to release its
        // buffer and draw state and a redraw is requested.
        if (mViewW != 0 && mViewH != 0 && (mViewW != w || mViewH != h)) {
            if (glRenderH264Util.getGLH264FrameSurface() != null) {
                glRenderH264Util.setIsReleaseBuffer(true);
                glRenderH264Util.setIsReleaseDraw(true);
                glRenderH264Util.getGLH264FrameSurface().requestRender();
            }
        }
        mViewW = w;
        mViewH = h;
        gl.glViewport(0, 0, w, h);
    }

    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        PubLogUtil.writeToFile(TAG, "解码问题跟踪：" + "==render问题跟踪== 新建解码窗口:  start: " + "上次绑定：" + glRenderH264Util.getCurrentRenderId() + "==bindTermId:" + bindTermId);
        // The decoder output surface must exist before frames can be decoded: pullRenderCallBack
        // returns early while getMSurface() is null.
        glRenderH264Util.createSurface();
        glRenderH264Util.setIsUnit(false);
        PubLogUtil.writeToFile(TAG, "解码问题跟踪：" + "===render问题跟踪= 新建解码窗口:  end:" + "上次绑定：" + glRenderH264Util.getCurrentRenderId() + "==bindTermId:" + bindTermId);
        if (glRenderH264Util.getMSurface() == null) {
            PubLogUtil.writeToFile(TAG, "解码问题跟踪：" + "==render问题跟踪==onSurfaceCreated===mSurface==null: end: " + "上次绑定：" + glRenderH264Util.getCurrentRenderId());
        }
        log.E("render问题跟踪=====onSurfaceCreated=====bindTermId:" + bindTermId);
        // The thread is started at most once per renderer, so a recreated GL surface reuses the
        // running thread.
        if (isThreadCache && renderFrameThread == null) {
            PubLogUtil.writeToFile(TAG, "启动线程====start==" + "上次绑定：" + glRenderH264Util.getCurrentRenderId());
            //解码线程
            RenderFrameRunnable renderFrameRunnable = new RenderFrameRunnable();
            renderFrameThread = new Thread(renderFrameRunnable, "GLFrameH264Render");
            renderFrameThread.start();
            isThreadCache = true;
        }
    }

    public void unInit() {
        PubLogUtil.writeToFile(TAG, "解码问题跟踪：删除解码器" + "====render问题跟踪========== bindTermId: " + bindTermId + " getCurrentRenderId:" + glRenderH264Util.getCurrentRenderId());
        glRenderH264Util.unInit();
        if (isThreadCache) {
            // Clearing the flag ends the render thread's loop after its current pass and sleep;
            // the reference is then dropped.
            isStartThread = false;
            if (renderFrameThread != null) {
                renderFrameThread = null;
            }
        }
    }

    public boolean isRendering() {
        return glRenderH264Util.isRendering();
    }

    public void clearBuffer() {
        log.E("render问题跟踪===" + "clearBuffer===clearOrStopBuffer");
        glRenderH264Util.clearOrStopBuffer();
    }

    /**
     * Always returns false; the frame is queued, not decoded, on this call.
     */
    public boolean onFrame(int id, int srcid, byte[] data, int offset, int size, int width, int height, int format) {
        onFrameRender(id, srcid, data, offset, size, width, height, format);
        return false;
    }

    public void updateScreenData(int width, int hight) {

    }

    public void onFrameAvailable(SurfaceTexture surface) {
        // The current view size is passed so the helper can act on the new frame at the on-screen
        // dimensions.
        glRenderH264Util.onFrameAvailable(surface, mViewW, mViewH);
    }

    public void onFrameRender(int id, int srcid, byte[] buf, int offset, int size, int width, int height, int format) {
        // A mismatch is only logged here; the frame is still queued, and the actual filtering
        // happens in pullRenderCallBack.
        if (bindVideoId !=0 && bindTermId != id  &&  srcid !=bindVideoId) {
            log.E("render问题跟踪=====bindTermId:" + bindTermId + " id: " + id);
        }
        glRenderH264Util.putRenderCallBack(id, srcid, buf, offset, size, width, height, format);
        if (isThreadCache) {
            // Interrupting wakes the render thread from its 40 ms sleep so the new frame is
            // decoded without waiting out the full interval.
            if (renderFrameThread != null && renderFrameThread.isAlive()) {
                try {
                    renderFrameThread.interrupt();
                } catch (Exception e) {

                }
            }
        } else {
            pullRenderCallBack();
        }
    }

    private void creareCodec(int format, int width, int height) {
        // Picks the decoder's initial size. When isAM10 or is4E15 holds and isAm10 also holds, a
        // view at least 1080 wide gets 1920x1080 and a narrower view gets the stream size. For
        // example, mViewW 1920 gives 1920x1080, while mViewW 720 uses width by height. On other
        // platforms the stream size is always used.
        if ((PlatFormTypeUtil.isAM10()) || PlatFormTypeUtil.is4E15()) {
            if (PlatFormTypeUtil.isAm10()) {
                // 大界面时固定分辨率进行解码
                if (mViewW >= 1080) {
                    glRenderH264Util.initDecoder(format, 1920, 1080);
                } else {
                    glRenderH264Util.initDecoder(format, width, height);
                }
            } else {
                //默认使用1920x1080去启动
                glRenderH264Util.initDecoder(format, 1920, 1080);
            }
        } else {
            glRenderH264Util.initDecoder(format, width, height);
        }
    }

    /**
     * Handles at most one queued frame per call. Every early return below discards the frame it
     * has already polled.
     */
    private void pullRenderCallBack() {
        if (glRenderH264Util.getMSurface() == null) {
            PubLogUtil.writeToFile(TAG, "解码问题跟踪：" + "====onFrame==.mSurface==null.." + "id:" + bindTermId + " getCurrentRenderId= " + glRenderH264Util.getCurrentRenderId());
            return;
        }
        obj = glRenderH264Util.getmRendList().poll();
        if (obj != null) {
            int id = obj.getId();
            int format = obj.getFormat();
            int width = obj.getWidth();
            int height = obj.getHeight();
            final int scid = obj.getSrcid();
            // A frame is dropped only when a terminal is bound and both ids differ. For example,
            // with bindTermId 5 and bindVideoId 2, a frame with id 7 and srcid 3 is dropped, but
            // one with id 7 and srcid 2 is decoded.
            if (bindTermId != 0 && bindTermId != id && bindVideoId != scid) {
                log.E("render问题跟踪==== pullRenderCallBack===" + "绑定的和渲染的不是同一人" + "==bindTermId: " + bindTermId + " id:" + id +" bindVideoId: " + bindVideoId + " scid:" + scid);
                return;
            }
            // The decoder is created lazily from the first frame that arrives once the surface
            // exists, using that frame's format and size.
            if (glRenderH264Util.getMCodec() == null && glRenderH264Util.getMSurface() != null) {
                creareCodec(format, width, height);
            }
            if (glRenderH264Util.getMCodec() == null) {
                PubLogUtil.writeToFile(TAG, "解码问题跟踪：" + "====onFrame=未创建解码器。。。" + "id:" + id + " currentRenderId:" + glRenderH264Util.getCurrentRenderId());
                return;
            }
            if (glRenderH264Util.getMediaCodecError()) {
                PubLogUtil.writeToFile(TAG, "解码问题跟踪codecFrame: pullRenderCallBack === error===2222" + " id===" + " 8.23:" + id);
                return;
            }
            if (glRenderH264Util.getMSurface() == null) {
                PubLogUtil.writeToFile(TAG, "解码问题跟踪：" + "====pullRenderCallBack===mSurface==null===开始解码" + "===" + " 8.23");
            }
            if ((PlatFormTypeUtil.isAM10()) || PlatFormTypeUtil.is4E15()) {
                //当正在停止编码过程中，那么新来的数据不解码
                if (glRenderH264Util.getStopMediaCoding()) {
                    PubLogUtil.writeToFile(TAG, "解码问题跟踪：==pullRenderCallBack==" + "正在停止解码过程中，不执行解码" + "=== 8.23");
                    return;
                }
                glRenderH264Util.startMediaCode(width, height, mViewW);
                if (!glRenderH264Util.isStartCodec()) {
                    PubLogUtil.writeToFile(TAG, "解码问题跟踪：" + "=pullRenderCallBack===" + "解码器还未开启成功呢。。。" + "=== 8.23");
                    return;
                }
            }
            codecFrame(obj.getId(), obj.getBuf(), obj.getOffset(), obj.getLength(), obj.getWidth(), obj.getHeight(),
                    obj.getFormat(), obj.getSrcid());

            // Trims the backlog once it reaches the render fps. For example, with fps 25 and 30
            // frames waiting, the head frame is taken out, the rest are cleared and that single
            // frame is put back, so decoding resumes from it.
            if (glRenderH264Util.getmRendList().size() >= glRenderH264Util.getRenderFps()) {
                obj = glRenderH264Util.getmRendList().poll();
                glRenderH264Util.getmRendList().clear();
                glRenderH264Util.getmRendList().offer(obj);
                obj = null;
            }
        }
    }

    /**
     * Returns false when the frame is skipped because of an error, a stop in progress, an
     * unstarted decoder or the helper releasing. It returns true otherwise, including after an
     * exception, which sets the error flag so that later frames are skipped.
     */
    private boolean codecFrame(int id, byte[] buf, int offset, int size, int width, int height, int format, int srcid) {
        try {
            if (glRenderH264Util.getMediaCodecError()) {
                PubLogUtil.writeToFile(TAG, "解码问题跟踪codecFrame: codecFrame === error===2222" + " id:" + id);
                return false;
            }
            if (glRenderH264Util.getMSurface() == null) {
                PubLogUtil.writeToFile(TAG, "解码问题跟踪：" + "====codecFrame===mSurface==null===开始解码");
            }

            if (PlatFormTypeUtil.isAM10() || PlatFormTypeUtil.is4E15()) {
                //当正在停止编码过程中，那么新来的数据不解码
                if ((glRenderH264Util.getStopMediaCoding())) {
                    PubLogUtil.writeToFile(TAG, "解码问题跟踪：" + "====正在停止解码过程中，不执行解码");
                    return false;
                }
                glRenderH264Util.startMediaCode(width, height, mViewW);
                if (!glRenderH264Util.isStartCodec()) {
                    PubLogUtil.writeToFile(TAG, "解码问题跟踪：" + "====解码器还未开启成功呢。。。");
                    return false;
                }
            }
            glRenderH264Util.setIsRendering(true);
            long timeout = 0;
            // The presentation timestamp is wall-clock time in microseconds, the unit MediaCodec
            // expects.
            timeout = System.currentTimeMillis() * 1000;
            getInputBuffer(buf, offset, size, timeout);
            //前两帧再送入一次同样的数据
            if (mCount <= 1) {
                getInputBuffer(buf, offset, size, timeout);
            }
            inputWidth = width;
            inputHight = height;
            if ((glRenderH264Util.isUnit())) {
                PubLogUtil.writeToFile(TAG, "解码问题跟踪：" + "====GLFrameH264Render===正在释放解码器===" + id);
                return false;
            }
            if (glRenderH264Util.getMCodec() == null) {
                return true;
            }
            if (bufferInfo == null) {
                bufferInfo = new MediaCodec.BufferInfo();
            }
            // Drains output with a zero timeout, so the call never blocks when no decoded frame is
            // ready.
            outputBufferIndex = glRenderH264Util.getMCodec().dequeueOutputBuffer(bufferInfo, 0);
            int count = 0;
            while (outputBufferIndex >= 0 && glRenderH264Util.isRendering() && !glRenderH264Util.isUnit()) {
                if (glRenderH264Util.getStopMediaCoding() || glRenderH264Util.getMediaCodecError()) {
                    PubLogUtil.writeToFile(TAG, "解码问题跟踪：" + "====正在停止解码过程中，不执行解码===" + "退出 while循环===");
                    break;
                }
                if (glRenderH264Util.getMSurface() == null) {
                    PubLogUtil.writeToFile(TAG, "解码问题跟踪：" + "====codecFrame===mSurface==null，mSurface为空了，跳出循环，不去解码了");
                    break;
                }
                // At most two buffers are rendered per call. The third dequeued buffer, with count
                // reaching 3, is returned to the codec without rendering and the loop stops.
                if (++count >= 3) {
                    glRenderH264Util.getMCodec().releaseOutputBuffer(outputBufferIndex, false);
                    break;
                }
                // Tells the helper to keep its buffer only when the frame comes from the source it
                // is currently rendering; any other source marks the buffer for release.
                if (glRenderH264Util.getCurrentRenderId() == id  && glRenderH264Util.getCurrentRendScid() == srcid) {
                    glRenderH264Util.setIsReleaseBuffer(false);
                } else {
                    glRenderH264Util.setIsReleaseBuffer(true);
                }
                // Passing true sends the decoded buffer to the output surface, which later
                // triggers onFrameAvailable.
                glRenderH264Util.getMCodec().releaseOutputBuffer(outputBufferIndex, true);
                outputBufferIndex = glRenderH264Util.getMCodec().dequeueOutputBuffer(bufferInfo, 0);
            }
            // On a format change, the last input size is handed to the helper as the new display
            // size.
            if (outputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                glRenderH264Util.setUpdateWidth(inputWidth);
                glRenderH264Util.setUpdateHeight(inputHight);
            }
        } catch (Exception e) {
            PubLogUtil.writeToFile(TAG, "解码问题跟踪：" + "====测试==解码异常===" + "termId:" + glRenderH264Util.getCurrentRenderId() + " videoId" + glRenderH264Util.getCurrentRendScid() + "   message: " + e.getMessage() + "==outputBufferIndex:" + outputBufferIndex + " 解码的数据" + id);

            // Any exception, including a BufferOverflowException from an oversized frame in
            // getInputBuffer, latches the error flag that isMediaCodecError and the checks above
            // read.
            glRenderH264Util.setIsMediaCodecError(true);
        }
        return true;
    }

    private void getInputBuffer(byte[] buf, int offset, int size, long timeout) {
        // Dequeue timeouts are in microseconds: 1 s on isExtend and 100 ms otherwise. If no input
        // buffer frees up in that time, the frame's data is dropped and only a log line is
        // written.
        if (PlatFormTypeUtil.isExtend()) {
            inputBufferIndex = glRenderH264Util.getMCodec().dequeueInputBuffer(1000000L);
        } else {
            inputBufferIndex = glRenderH264Util.getMCodec().dequeueInputBuffer(100000L);
        }
        if (inputBufferIndex >= 0) {
            // From API 21 the per-index getInputBuffer is used; older releases index into the
            // array from getInputBuffers.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                inputBuffer = glRenderH264Util.getMCodec().getInputBuffer(inputBufferIndex);
                ((Buffer) inputBuffer).clear();
            } else {
                inputBuffers = glRenderH264Util.getMCodec().getInputBuffers();
                inputBuffer = inputBuffers[inputBufferIndex];
                ((Buffer) inputBuffer).clear();
            }
            inputBuffer.put(buf, offset, size);
            glRenderH264Util.getMCodec().queueInputBuffer(inputBufferIndex, 0, size, timeout, 0);
            mCount++;
        } else {
            log.E("解码问题跟踪：" + "getInputBuffer====解码的inputBufferIndex 《 0");
        }
    }

    public void setMirror(boolean mirror) {
        glRenderH264Util.setMirror(mirror);
    }

    /**
     * 启动解码渲染线程
     */
    private class RenderFrameRunnable implements Runnable {
        RenderH264FrameBean obj = null;

        @Override
        public void run() {
            // Polls about 25 times a second. An interrupt that arrives while the thread is not
            // sleeping makes the next sleep end at once, and the swallowed exception keeps the
            // loop running.
            while (isStartThread) {
                if (bindTermId != 0) {
                    pullRenderCallBack();
                } else {
                    log.E("render问题跟踪====" + "run() ===bindTermId: " + bindTermId + "  上次的视频== " + glRenderH264Util.getCurrentRenderId());
                }
                try {
                    Thread.sleep(40);
                } catch (InterruptedException e) {
                }
            }
        }
    }
}
