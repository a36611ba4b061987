/*
 * Wraps one H.264 MediaCodec decoder that is created lazily from the first frame's size and
 * renders to an optional SurfaceTexture. decode queues one frame, then drains every output buffer
 * that becomes ready within the timeout. release stops the decoder, so the next decode builds a
 * new one using that frame's width and height.
 */
package org.fenratia.srpass.render.opengl.util;

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Build;
import android.view.Surface;

import java.io.IOException;
import java.nio.ByteBuffer;

import org.fenratia.srpass.render.util.LogUtil;

public class MediaCodecUtil {
    private LogUtil log = new LogUtil(MediaCodecUtil.class.getName(),1);
    private MediaCodec.BufferInfo bufferInfo;
    /**
     * The value is 10 000 µs (10 ms), used for both the input wait and every output wait.
     */
    private static final long DEFAULT_TIMEOUT_US = 10000;
    private static final String MIME_TYPE = "video/avc";
    private long timeoutUs = DEFAULT_TIMEOUT_US;
    private MediaCodec mCodec = null;
    final int decodeColorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
    private int id;

    private SurfaceTexture mSurface = null;
    private Surface mDecoderSurface = null;

    public MediaCodecUtil(int id){
        this.id = id;
    }

    /**
     * When given, decoded frames are rendered to a Surface wrapping this texture. Without it, the
     * codec is configured with no output surface.
     */
    public MediaCodecUtil(int id ,SurfaceTexture surface){
        this.id = id;
        mSurface = surface;
    }

    public int getIndex(){
        return id;
    }

    /**
     * If createDecoderByType throws IOException, mCodec stays null and startDecode gives up on the
     * current frame. The next decode tries again.
     */
    public void initCodec(int videoWidth, int videoHeight){
        if (mSurface != null)
            mDecoderSurface = new Surface(mSurface);
        try {
            log.E("MediaCodecUtil..创建解码器: initCodec: " + id);
            mCodec = MediaCodec.createDecoderByType(MIME_TYPE);
        } catch (IOException e) {
            e.printStackTrace();
            if (mDecoderSurface != null) {
                mDecoderSurface.release();
            }
            return;
        }
        bufferInfo = new MediaCodec.BufferInfo();
        log.E("videoWidth: " + videoWidth + "  videoHeight:  " + videoHeight);
        MediaFormat mediaFormat = MediaFormat.createVideoFormat(MIME_TYPE, videoWidth
                , videoHeight);
        // Requests the semi-planar YUV 4:2:0 color format for decoded output.
        mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, decodeColorFormat);
        mCodec.configure(mediaFormat, mDecoderSurface, null, 0);
        mCodec.start();

        if(mDecoderSurface != null){
            mDecoderSurface.release();
        }
    }

    /**
     * After this, mCodec is null and the next decode recreates the decoder.
     */
    public void release(){
        if(mCodec != null) {
            mCodec.stop();
            mCodec.release();
            mCodec = null;
        }
    }

    public void decode(int id, byte[] data, int offset, int length, int w, int h){
        startDecode(id, data, offset, length, w, h);
    }

    private void startDecode(int id, byte[] data, int offset, int length, int w, int h) {
        if (mCodec == null) {
            initCodec( w, h);
            if (mCodec == null) {
                return;
            }
        }

        // The whole array is queued from index 0 to data.length. A frame larger than the input
        // buffer makes put throw BufferOverflowException to the caller.
        int size = data.length;
        // If no input buffer frees up within 10 ms, the frame is dropped, but ready output is
        // still drained below.
        int inputBufferIndex = mCodec.dequeueInputBuffer(timeoutUs);
        if (inputBufferIndex >= 0) {
            ByteBuffer inputBuffer;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                inputBuffer = mCodec.getInputBuffer(inputBufferIndex);
            } else {
                inputBuffer = mCodec.getInputBuffers()[inputBufferIndex];
            }
            if (inputBuffer != null) {
                inputBuffer.clear();
                inputBuffer.put(data, 0, size);
                // Every frame is queued with presentation time 0.
                mCodec.queueInputBuffer(inputBufferIndex, 0, size, 0, 0);
            }
        }

        int outputBufferIndex = mCodec.dequeueOutputBuffer(bufferInfo, timeoutUs);

        // Renders each ready buffer to the surface and stops at the first negative return,
        // including format-changed or buffers-changed codes.
        while (outputBufferIndex >= 0) {
            mCodec.releaseOutputBuffer(outputBufferIndex, true);
            outputBufferIndex = mCodec.dequeueOutputBuffer(bufferInfo, DEFAULT_TIMEOUT_US);
        }
    }

}
