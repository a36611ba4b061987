/*
 * Decodes H.264 through one lazily created MediaCodec in the same way as MediaCodecUtil. It also
 * holds parts for queued decoding and plane extraction: a bounded queue of frame records, a worker
 * thread that drains it into the decoder while isCodec is true, and a helper that copies Y, U and
 * V planes out of a decoded buffer into a MediaCodecListen. release stops the decoder, clears
 * isCodec and interrupts the worker, so the worker loop ends after its current pass.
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
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import org.fenratia.srpass.render.util.LogUtil;

public class MediaCodecUtilTest {
    private LogUtil log = new LogUtil(MediaCodecUtilTest.class.getName(),1);
    private MediaCodec.BufferInfo bufferInfo;
    private static final long DEFAULT_TIMEOUT_US = 10000;
    private static final String MIME_TYPE = "video/avc";
    private long timeoutUs = DEFAULT_TIMEOUT_US;
    private MediaCodec mCodec = null;
    final int decodeColorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
    private int id;
    private MediaCodecListen mediaCodecListen = null;

    private boolean isCodec = false;
    int renderFps = 160;
    /**
     * Holds at most renderFps (160) frame records. Each record is an Object[] of id, data, offset,
     * size, width and height, in that order.
     */
    private BlockingQueue<Object> mRendList = new ArrayBlockingQueue<Object>(renderFps);
    private Object[] queue = null;
    codecThread codecThread = null;
    private SurfaceTexture mSurface = null;
    private Surface mDecoderSurface = null;

    /**
     * Plane arrays reused across calls to setBufferOut and reallocated only when the frame area
     * changes.
     */
    private byte[] y = null;
    private byte[] u = null;
    private byte[] v = null;
    private int yuvSize = 0;

    public MediaCodecUtilTest(int id){
        this.id = id;
    }

    public MediaCodecUtilTest(int id, SurfaceTexture surface){
        this.id = id;
        mSurface = surface;
    }

    public void addMediaCodecListen(MediaCodecListen l){
        mediaCodecListen = l;
    }

    public int getIndex(){
        return id;
    }

    public void initCodec(int videoWidth, int videoHeight){
        if (mSurface != null)
            mDecoderSurface = new Surface(mSurface);
        try {
            mCodec = MediaCodec.createDecoderByType(MIME_TYPE);
        } catch (IOException e) {
            e.printStackTrace();
            if(mDecoderSurface != null){
                mDecoderSurface.release();
            }
            return;
        }
        bufferInfo = new MediaCodec.BufferInfo();
        log.E("videoWidth: " + videoWidth + "  videoHeight:  " + videoHeight);
        MediaFormat mediaFormat = MediaFormat.createVideoFormat(MIME_TYPE, videoWidth
                , videoHeight);
        mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, decodeColorFormat);
        mCodec.configure(mediaFormat, mDecoderSurface, null, 0);
        mCodec.start();

        if(mDecoderSurface != null){
            mDecoderSurface.release();
        }
    }

    public void release(){
        if(mCodec != null) {
            mCodec.stop();
            mCodec.release();
            mCodec = null;
        }
        // Cleared before the interrupt, so when the worker catches InterruptedException and
        // rechecks its loop condition, it exits instead of continuing.
        isCodec = false;
        if(codecThread != null){
            codecThread.interrupt();
            codecThread = null;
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

        // As in MediaCodecUtil, the whole array is queued with presentation time 0, and a frame is
        // dropped if no input buffer frees up within 10 ms.
        int size = data.length;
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
                mCodec.queueInputBuffer(inputBufferIndex, 0, size, 0, 0);
            }
        }

        int outputBufferIndex = mCodec.dequeueOutputBuffer(bufferInfo, timeoutUs);

        while (outputBufferIndex >= 0) {
            mCodec.releaseOutputBuffer(outputBufferIndex, true);
            outputBufferIndex = mCodec.dequeueOutputBuffer(bufferInfo, DEFAULT_TIMEOUT_US);
        }
    }

    /**
     * Copies planes in Y, U, V order from the buffer's current position. For 640x480, size is 307
     * 200 Y bytes and Usize is 76 800 bytes each for U and V. The logged length of 460 800 is
     * their total.
     */
    private void setBufferOut(int id, ByteBuffer outputBuffer, int outIndex,int w,int h) {
        int size = w * h ;
        int length = size *3 / 2 ;
        log.E("解码成/解码成功,,codec类..setBufferOut."+"id:"+id +" size: "+outIndex + " outputBuffer: " + outputBuffer.capacity() + " length: "+ length);

        int Usize = size/4;
        // Arrays are replaced only on the first call or when w * h changes, so a 640x480 stream
        // reuses the same three arrays every frame.
        if(y == null || size != yuvSize) {
            y = new byte[size];
            u = new byte[Usize];
            v = new byte[Usize];
            yuvSize = size;
        }
        // Relative gets advance the buffer position. A buffer with fewer than size + 2 * Usize
        // remaining bytes throws BufferUnderflowException.
        outputBuffer.get(y,0,size);
        outputBuffer.get(u,0,Usize);
        outputBuffer.get(v,0,Usize);
        if(mediaCodecListen != null) {
            // The listener receives the shared arrays themselves, which the next call overwrites,
            // so it must copy or consume them before then.
            mediaCodecListen.update(id,y,u,v,w,h);
        }
    }

    private void offerCodec(int id, byte[] mBuffer, int offset, int size, int wi, int ht) {
        queue = new Object[]{id, mBuffer, offset, size, wi, ht};
        // A non-blocking offer, so when all 160 slots are full the frame is silently dropped.
        mRendList.offer(queue);
        queue = null;
    }

    Object [] obj = null;
    /**
     * Polls one record per pass without blocking, decodes it, then sleeps 1 ms. An interrupt
     * during the sleep is caught and the loop continues only while isCodec is still true.
     */
    class codecThread extends Thread {
        @Override
        public void run() {
            while(isCodec) {
                try {
                    obj = (Object [])mRendList.poll();
                    if(obj != null) {
                        startDecode((int) obj[0], (byte[]) obj[1], (int) obj[2], (int) obj[3], (int) obj[4], (int) obj[5]);
                    }
                    if (mRendList.size() > renderFps) {
                        obj = (Object[]) mRendList.poll();
                        mRendList.clear();
                        mRendList.offer(obj);
                    }
                    obj = null;
                    sleep(1);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
