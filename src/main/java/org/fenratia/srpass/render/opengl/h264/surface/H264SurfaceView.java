/*
 * Decodes H.264 frames with an Android MediaCodec directly onto this view's own surface, and lets
 * callers force the view's measured size. Frames enter through onFrame into codecFrame. The
 * decoder is created lazily from the first frame's width and height. It is rebuilt when the
 * integer width-to-height quotient changes or when input queuing times out, and it is released
 * when the surface is destroyed. The surface callbacks toggle isSurface, and no frame is decoded
 * until surfaceCreated or surfaceChanged has set it. After each successful build, frames are
 * dropped until one passes the byte check at index 4, and each decoded output buffer is rendered
 * by releasing it to the surface.
 */
package org.fenratia.srpass.render.opengl.h264.surface;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.nio.ByteBuffer;

import org.fenratia.srpass.render.opengl.h264.OpenGlCodecChannel;
import org.fenratia.srpass.render.util.LogUtil;

public class H264SurfaceView extends SurfaceView implements SurfaceHolder.Callback{

    private LogUtil log = new LogUtil(OpenGlCodecChannel.class.getName(),1);
    private Context mContext;
    private SurfaceHolder mSurfaceHolder = null;
    /**
     * Set by surfaceCreated and surfaceChanged, and cleared by surfaceDestroyed. While it is
     * false, codecFrame returns false at once and initDecoder refuses to configure a codec.
     */
    private boolean isSurface = false;

    private int createW = 0;
    private int createH = 0;
    /**
     * Integer quotient width / height of the current decoder, for example 1920 / 1080 = 1.
     * codecFrame compares each frame's quotient with it to decide whether to rebuild.
     */
    private int wh = 0;

    private final int timeOutUS = 10;
    private MediaCodec mCodec = null;
    MediaCodec.BufferInfo bufferInfo;
    ByteBuffer[] inputBuffers;
    ByteBuffer inputBuffer = null;
    int inputBufferIndex;
    int outputBufferIndex;
    private static final String MIME_TYPE = "video/avc";

    /**
     * True right after a successful initDecoder. While it is true, codecFrame drops every frame
     * until one whose byte at index 4 matches one of the listed values arrives.
     */
    private boolean isFirstDir = false;
    /**
     * True after a successful configure. False after releaseMedec or after an attempt with no
     * surface, in which case codecFrame calls initDecoder again and skips that frame.
     */
    private boolean isUninitCodec = true;//是否有初始化解码器
    /**
     * Frames queued since the last successful initDecoder. Presentation times advance in 50 000 µs
     * steps (mCount * 1 000 000 / 20), so mCount 3 gives 150 000 µs. It also gates the one-time
     * second queue of the first frame.
     */
    int mCount = 0;
    int renderId = 0;

    public void setTermId(int tid) {
        this.termId = tid;
    }

    public int getTermId() {
        return termId;
    }
    private int termId;

    public int getVideoId() {
        return videoId;
    }

    private int videoId;
    /**
     * Stores the ids before init, so getTermId and getVideoId are valid from construction on.
     */
    public H264SurfaceView(Context context,int termId, int videoId) {
        super(context);
        this.termId = termId;
        this.videoId = videoId;
        init(context);
    }
    public H264SurfaceView(Context context) {
        super(context);
        init(context);
    }
    public H264SurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public H264SurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public SurfaceHolder getSurfaceHolder(){
        return mSurfaceHolder;
    }

    /**
     * Shared by every constructor. Registering the callback is what lets surfaceCreated,
     * surfaceChanged and surfaceDestroyed drive isSurface and codec release.
     */
    private void init(Context context){
        mContext = context;
        mSurfaceHolder = getHolder();
        mSurfaceHolder.addCallback(this);
    }

    /**
     * The boolean returned by codecFrame is discarded here.
     */
    public void onFrame(int id,byte[] buf,int offset,int lenght,int w,int h){
        codecFrame(id,buf,offset,lenght,w,h);
    }

    float currentWh = 0;
    //初始化解码器
    boolean initDecoder(int width, int height) {
        // Returns true only when a surface is available and the codec was configured and started.
        // A height of 0 throws ArithmeticException at the division, which is not an IOException,
        // so it escapes to codecFrame's catch block.
        try {
            log.E("H264SurfaceView....initDecoder。。width： " + width + " height: " + height);
            // Integer division: 1280 / 720 = 1 and 720 / 1280 = 0.
            wh = width/height;
            mCodec = MediaCodec.createDecoderByType(MIME_TYPE);
            MediaFormat mediaFormat = MediaFormat.createVideoFormat(MIME_TYPE, width, height);
            mediaFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL,1);
            // Without a usable surface, the newly created codec is dropped without being
            // configured or started. The flags are cleared so that codecFrame retries on a later
            // frame.
            if(mSurfaceHolder != null && isSurface){
                mCodec.configure(mediaFormat, mSurfaceHolder.getSurface(), null, 0);
                mCodec.start();
                isUninitCodec = true;
                isFirstDir = true;
                mCount = 0;
                return true;
            }else{
                mCodec = null;
                isUninitCodec = false;
                isFirstDir = false;
                log.E("H264SurfaceView...mSurfaceHolder...null...."+isSurface);
            }
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            mCodec = null;
            return false;
        }
    }

    /**
     * Returns false when the frame was skipped (no surface, decoder not ready, still waiting for
     * the index-4 match, or input timeout). Otherwise it returns true, including after an
     * exception.
     */
    private boolean codecFrame(int id,byte[] buf,int offset,int lenght,int w,int h){
        try{
            if(!isSurface) {
                return false;
            }
            // Waits once, for 100 ms, for a holder and then gives up on this frame.
            if(mSurfaceHolder == null) {
                Thread.sleep(100);
            }
            if(mSurfaceHolder == null){
                return false;
            }
            this.renderId = id;
            if (mCodec == null) {
                log.E("onRenderCallBackCall Back....onFrame....create mcodec...id:"+id +" : " + w +"*"+h +" buf: " + buf.length);
                initDecoder( w, h);
            }
            // Integer division again, so 1280x720 and 640x480 both give 1 and keep the decoder. A
            // 720x1280 frame gives 0, which differs from wh = 1, so the decoder is released and
            // rebuilt.
            currentWh = w/h;
            if(currentWh != wh){
                log.E("onRenderCallBackCallBack....onFrame..比例不相等..释放再创建 mcodec....id:"+id  +" : " + w +"*"+h);
                releaseMedec();
                initDecoder(w, h);
            }
            if(!isUninitCodec) {//曾经失败了
                log.E("onRenderCallBackCallBack....onFrame..未初始化 ....id:"+id  +" : " + w +"*"+h);
                initDecoder(w, h);
                return false;
            }
            if(buf.length > 4){
                byte t = buf[4];
                if(buf[4] == 0x67 || buf[4] == 0x27){//是否是i帧
                }
            }
            if(isFirstDir){//如果重新创建就去找关键帧
                if (buf.length > 4 && (buf[4] == 0x67 || buf[4] == 0x27 || buf[4] == 0x47)){
                    isFirstDir = false;
                } else {
                    return false;
                }
            }
            // Waits up to 100 000 µs (100 ms) for a free input buffer.
            inputBufferIndex  = mCodec.dequeueInputBuffer(100000);
            if(inputBufferIndex >= 0) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    inputBuffer = mCodec.getInputBuffer(inputBufferIndex);
                    inputBuffer.clear();
                } else {
                    inputBuffers = mCodec.getInputBuffers();
                    inputBuffer = inputBuffers[inputBufferIndex];
                    inputBuffer.clear();
                }
                inputBuffer.put(buf,offset,lenght);
                mCodec.queueInputBuffer(inputBufferIndex, 0, lenght, mCount * 1000000L / 20, 0);
                mCount++;
            }
            // On the first frame after a rebuild, mCount is 1 here, so the same bytes are queued a
            // second time. Later frames skip this because mCount is above 1.
            if(mCount<=1){
                inputBufferIndex  = mCodec.dequeueInputBuffer(100000);
                if(inputBufferIndex >= 0) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        inputBuffer = mCodec.getInputBuffer(inputBufferIndex);
                        inputBuffer.clear();
                    } else {
                        inputBuffers = mCodec.getInputBuffers();
                        inputBuffer = inputBuffers[inputBufferIndex];
                        inputBuffer.clear();
                    }
                    inputBuffer.put(buf,offset,lenght);
                    mCodec.queueInputBuffer(inputBufferIndex, 0, lenght, mCount * 1000000 / 20, 0);
                    mCount++;

                }
            }
            // Whichever dequeue ran last timed out. The decoder is rebuilt and this frame dropped,
            // so the new decoder again waits for the index-4 match.
            if(inputBufferIndex < 0) {//出错了
                releaseMedec();
                initDecoder( w, h);
                return false;
            }
            buf = null;
            inputWidth = w;
            inputHight = h;
            //解码
            if(mCodec == null){
                log.E("onRenderCallBackCallBack...mCodec==null....解码失败 "+ id);
                return true;
            }

            if(mCodec != null){
                if(bufferInfo == null) {
                    bufferInfo = new MediaCodec.BufferInfo();
                }
                // Each output buffer ready within 10 µs is rendered to the surface by
                // releaseOutputBuffer(index, true). The loop ends on any negative return,
                // including the format-changed and buffers-changed codes.
                outputBufferIndex = mCodec.dequeueOutputBuffer(bufferInfo, 10);
                int curDecFrameCount = 0;
                while (outputBufferIndex >= 0) {
                    curDecFrameCount++;
                    mCodec.releaseOutputBuffer(outputBufferIndex, true);

                    // At most 8 buffers are rendered per call. After the eighth, the method
                    // returns with any remaining output left for the next frame.
                    if(curDecFrameCount>7){
                        log.E("onRenderCallBackCallBack...解码失败.... id:"+id +" curDecFrameCount: " +curDecFrameCount);
                        return true;
                    }
                    outputBufferIndex = mCodec.dequeueOutputBuffer(bufferInfo, 10);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            log.E("onRenderCallBackCallBack...出错了....width : " + w +" height:" + h + " buf.length:"+ (buf == null ? 0 : buf.length));
            // Hands back the last dequeued output index if possible, then releases the codec so
            // the next frame rebuilds it.
            if(mCodec != null) {
                try {
                    mCodec.releaseOutputBuffer(outputBufferIndex,true);
                } catch (Exception ignored) {
                }
            }
            releaseMedec();
        }
        return true;
    }

    private int inputWidth = 0;
    private int inputHight = 0;

    /**
     * Clears isUninitCodec before stopping, so the next frame goes through initDecoder. Exceptions
     * from stop or release are printed and swallowed.
     */
    private void releaseMedec(){
        try{
            isUninitCodec = false;
            if(mCodec != null) {
                mCodec.stop();
                mCodec.release();
                mCodec = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public int getCreateW(){return createW;}

    public int getCreateH(){return createH;}

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // Records the view size at surface creation. updateCreate can later overwrite these
        // values.
        createW = getWidth();
        createH = getHeight();
        isSurface = true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
        isSurface = true;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // The codec renders into this surface, so it is released here and recreated by the first
        // frame after a new surface appears.
        isSurface = false;
        releaseMedec();
    }

    /**
     * Truncates toward zero, so 1280.9 becomes 1280.
     */
    public void updateCreate(double w,double h){
        createW = (int) w;
        createH = (int) h;
    }

    /**
     * The value -1 means no size has been forced through resize, and onMeasure falls back to
     * normal measurement.
     */
    private int mWidth  = -1;
    private int mHeight = -1;

    public int getmWidth(){
        return mWidth;
    }

    public int getmHeight(){
        return mHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (-1 == mWidth || -1 == mHeight) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            setMeasuredDimension(mWidth, mHeight);
        }
    }

    public void resize(int width, int height) {
        if (width != mWidth || height != mHeight) {
            // Skips only when both are 0. A 0x720 request still applies.
            if (0 != width || 0 != height) {
                log.E("H264SurfaceView....resize....  width:" + width + " height: " + height);
                mWidth = width;
                mHeight = height;
                SurfaceHolder holder = getHolder();
                // Fixes the surface buffer size, and requestLayout makes onMeasure report the new
                // mWidth and mHeight.
                holder.setFixedSize(width, height);
                requestLayout();
                invalidate();
            }
        }
    }
}
