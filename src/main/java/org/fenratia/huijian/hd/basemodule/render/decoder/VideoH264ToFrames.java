/*
 * Decodes one H.264 or H.265 stream, identified by termId and videoId, with Android MediaCodec
 * onto a Surface looked up for that pair. Frames enter through putDecodeData. Only matching ids
 * are kept, and nothing is queued until the first frame whose NAL header marks a parameter set;
 * after that frames go into a bounded queue. A single worker thread then calls startDecodec
 * repeatedly. On first need it creates, configures and starts the codec, then feeds one queued
 * frame per call and drains ready output to the surface, notifying the frame callback. The queue,
 * the codec and the volatile stopDecode flag are shared between the caller and the worker;
 * startDecodec and releaseMcodec synchronize on the instance. setTermVideoId rebinds the stream
 * and drops the queue and the codec, while stopDecode shuts everything down.
 */
package org.fenratia.huijian.hd.basemodule.render.decoder;

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Build;
import android.view.Surface;

import com.sr.hj.rtc.api.contant.SR_VIDEO_RAW_FORMAT_TYPE;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.configure.VideoSizeType1;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;

public class VideoH264ToFrames {

    private String TAG = VideoH264ToFrames.class.getName();
    SRLog log = new SRLog(VideoH264ToFrames.class.getName(), BaseAppConfigure.LOG_LEVE);
    private int termId;
    private int videoId;
    private int formatType;
    private int dataWidth;
    private int dataHeight;
    /**
     * Stores the new ids and video type, then drops queued frames and releases the codec so that
     * the next frame builds a codec for the new stream; selectVideoType picks the codec size when
     * the worker thread is first started.
     */
    public void setTermVideoId(int termId,int videoId,int formatType,int videotype,int height,int width){
        this.selectVideoType = videotype;
        this.termId = termId;
        this.videoId = videoId;
        this.formatType = formatType;
        clearData();
        releaseMcodec("setTermVideoId");
    }

    public int getTermId() {
        return termId;
    }

    public int getVideoId() {
        return videoId;
    }

    public int getFormatType() {
        return formatType;
    }

    /**
     * Frames whose ids differ from the bound stream are logged and dropped. The recorded
     * dimensions are later handed to setUpdateDataSize when the output format changes.
     */
    public void putDecodeData(int termId, int scrid, int selectsize, int formatType, byte[] yuv, byte[] u, byte[] v, int dataWidth, int dataHeight, int yuvlength) {
        if(termId == this.termId && scrid == this.videoId){
            this.dataWidth = dataWidth;
            this.dataHeight = dataHeight;
            pushDecodeData(termId,scrid,yuv,0,yuvlength,dataWidth,dataHeight,formatType);
            startThreadMediaCodec();
        }else{
            printLog("数据出问题了=解码渲染==不存放解码数据====="+this.termId);
        }
    }
    /**
     * Only the first call, while codecThread is null, picks the codec size and starts the worker.
     * Example: getWHByType gives 1080, so the size is 1920x1080, or 1280x720 on AM10; 720 to 1079
     * gives 1280x720; below 720 keeps the 640x360 defaults; a box with type 15 always gets
     * 1920x1080. Later calls interrupt the living worker to cut its one-second sleep short, so the
     * new frame is decoded promptly.
     */
    private void startThreadMediaCodec(){
        if(!stopDecode){
            if(isCodecThread){
                if(codecThread == null){
                    int height = VideoSizeType1.getWHByType(selectVideoType, true);
                    log.E("startThreadMediaCodec   heights:  " + height + "    selectVideoType:   " + selectVideoType);

                    if(PlatFormTypeUtil.isBox() && selectVideoType ==15){
                        initCodecWidth = 1920;
                        initCodecHeight = 1080;
                    }else{
                        if (height >= 720) {
                            if (height >= 1080) {
                                if (PlatFormTypeUtil.isAM10()) {
                                    initCodecWidth = 1280;
                                    initCodecHeight = 720;
                                } else{
                                    initCodecWidth = 1920;
                                    initCodecHeight = 1080;
                                }
                            } else {
                                initCodecWidth = 1280;
                                initCodecHeight = 720;
                            }
                        }
                    }
                    RenderFrameRunnable frameRunnable = new RenderFrameRunnable();
                    codecThread = new Thread(frameRunnable, "VideoH264ToFrames");
                    codecThread.start();
                }else if(codecThread != null && codecThread.isAlive()){
                    try{
                        codecThread.interrupt();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }else{
                startMediac();
            }
        }
    }
    /**
     * Each pass decodes the queued frames while a codec exists, then sleeps up to 1 s. It ends once stopDecode
     * is set.
     */
    private class RenderFrameRunnable implements Runnable {

        @Override
        public void run() {
            while(!VideoH264ToFrames.this.stopDecode){
                if(!VideoH264ToFrames.this.stopDecode){
                    // Frames that arrived during the pass share one wake-up, so they are decoded here.
                    BlockingQueue<byte[]> pending;
                    // Each startMediac call consumes at most one frame, so this repeats until the
                    // queue is empty; it also stops when no codec exists (for example, no surface
                    // yet), so a failed creation waits for the next pass instead of spinning.
                    do {
                        startMediac();
                        pending = mRendList;
                    } while(!VideoH264ToFrames.this.stopDecode && mCodec != null && pending != null && pending.size() > 0);
                }
                // An interrupt from startThreadMediaCodec ends the sleep here and starts the next
                // pass at once; an interrupt that arrives while decoding leaves the flag set, so
                // the next sleep throws immediately.
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                }
            }
        }
    }

    private SurfaceTexture mSurfaceTexture = null;
    private int renderSize = 0;
    private int selectVideoType = 0;
    public String getKey(){
        return termId+"_"+videoId;
    }
    Thread codecThread = null;
    private boolean isCodecThread = true;

    /**
     * IOException from creating the decoder and RuntimeException from codec calls, buffer overflow
     * or the createMediaCodec wrapper are only logged, so the worker keeps running and retries on
     * its next pass.
     */
    private void startMediac(){
        try{
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                startDecodec();
            }else{
                printLog("版本太低不支持H264解码=====");
            }
        }catch (IOException e){
            e.printStackTrace();
            exceptionError("IOException");
        }catch (RuntimeException e){
            exceptionError("RuntimeException");
        }
    }

    /**
     * Synchronized with releaseMcodec so a rebind or stop from another thread cannot release the
     * codec in the middle of a pass. Each call feeds exactly one frame at most.
     */
    private synchronized void startDecodec() throws IOException{
        if(!stopDecode && mRendList != null && mRendList.size() > 0){
            if(mCodec == null){
                createMediaCodec(initCodecWidth,initCodecHeight);
            }
            if(mCodec == null){
                printLog("startDecodec=解码渲染=解码器创建失败===="+termId);
                return ;
            }
            streamData = mRendList.poll();
            if(streamData == null){
                printLog("startDecodec=解码渲染=获取的数据数null===="+termId);
                return ;
            }
            // The presentation time is wall-clock milliseconds times 1000, giving microseconds as
            // MediaCodec expects.
            long ptsUsec = System.currentTimeMillis()*1000;
            int length = streamData.length ;
            getInputBuffer(streamData,0,length,ptsUsec);
            // mCount only grows and is not reset on release. The first frame takes mCount from 0
            // to 1, which passes this check, so it is queued again and mCount becomes 2; later
            // frames skip this.
            if(mCount <= 1){//第一帧需要解码两次
                getInputBuffer(streamData,0,length,ptsUsec);
            }
            if (bufferInfo == null) {
                bufferInfo = new MediaCodec.BufferInfo();
            }
            // A zero timeout makes this non-blocking, so output that is not ready yet is drained
            // on a later call.
            int outputBufferIndex = this.mCodec.dequeueOutputBuffer(bufferInfo, 0);
            if(textureFrameOnFrame != null) {
                renderSize = textureFrameOnFrame.getRenderSize();
            }else{
                renderSize = 0;
            }
            // Drains every ready output buffer. A buffer is rendered only when the codec was
            // configured with a surface and the callback reports a render size above zero;
            // otherwise it is released unrendered so the codec gets the buffer back.
            while (outputBufferIndex >= 0) {
                if(isSurfaceRender && renderSize >0 ){
                    this.mCodec.releaseOutputBuffer(outputBufferIndex, true);
                    if(textureFrameOnFrame != null && mSurfaceTexture != null){
                        textureFrameOnFrame.onFrameAvailable(mSurfaceTexture);
                    }else{
                        printLog("解码异常了 ==onDecodeFrameAvailable ===null=="+termId+"_"+videoId);
                    }
                }else{
                    // The null-render log is skipped for the default local USB camera id.
                    if(termId != BaseConfiguration.defalutCamera.default_local_usb_camerID){
                        printLog("解码绑定: 解码渲染=显示到null上== "+termId+"_"+videoId+" renderSize: "+renderSize);
                    }
                    this.mCodec.releaseOutputBuffer(outputBufferIndex, false);
                }
                outputBufferIndex = this.mCodec.dequeueOutputBuffer(bufferInfo, 0);
            }
            // The size passed on comes from the last putDecodeData call, not from the codec's own
            // output format.
            if((outputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) || (outputBufferIndex == 4) ){
                printLog("===onDecodeFrameAvailable setUpdateDataSize == mcodecWith*mcodecHeight : "+mcodecWith+" * "+mcodecHeight+" termId :"+termId+"_"+videoId);
                if(textureFrameOnFrame != null){
                    textureFrameOnFrame.setUpdateDataSize(dataWidth,dataHeight);
                }
            }
        }
    }
    /**
     * Setting the queue to null makes pushDecodeData build a fresh one and makes startDecodec
     * return early until then.
     */
    private void clearData(){
        if(mRendList != null){
            mRendList.clear();
            mRendList = null;
        }
    }
    /**
     * The flag is set before the queue and the codec are cleared, so the worker loop exits; only
     * on 5C is the thread interrupted, elsewhere it ends after its current sleep of up to one
     * second. No shown code resets stopDecode, so this instance does not decode again.
     */
    public void stopDecode(){
        printLog("停止解码器==="+termId+"_"+videoId+" stopDecode===isStartSuccess: "+isStartSuccess);
        if(textureFrameOnFrame != null){
            textureFrameOnFrame.releaseMedia();
        }
        stopDecode = true;
        clearData();
        if(codecThread != null ){
            if(PlatFormTypeUtil.is5C()){
                codecThread.interrupt();
            }
            codecThread = null;
        }
        releaseMcodec("stopDecode");
    }

    /**
     * 解码报错了
     * @param s
     */
    private void exceptionError(String s){

        if(isStartSuccess){
            printLog("解码器创建 出错了========"+s+"  termid:"+termId+" : "+videoId);
        }else{
            printLog("解码器创建 失败了"+s+"  termid:"+termId+" : "+videoId);
        }

    }

    /**
     * 释放解码器
     * @param s
     */
    private synchronized void releaseMcodec(String s){
        printLog("surfaceTexture跟踪======releaseMcodec tag==="+s+"===释放解码器==="+termId+"_"+videoId);
        if(mCodec != null && isStartSuccess){
            try {
                mCodec.stop();
                printLog("releaseMcodec tag==="+s+"===释放解码器=stop=成功==="+termId+"_"+videoId);
            }catch (Exception e){
                printLog("tag==="+s+"===释放解码器异常stop==="+termId+"_"+videoId+" error:"+e.getMessage());
                e.printStackTrace();
            }

            try {
                mCodec.release();
                printLog("releaseMcodec tag==="+s+"===释放解码器=release=成功==="+termId+"_"+videoId);
            }catch (Exception e){
                printLog("tag==="+s+"===释放解码器异常release==="+termId+"_"+videoId+" error:"+e.getMessage());
                e.printStackTrace();
            }
        }

        isSurfaceRender = false;
        mCodec = null;
        isStartSuccess = false;

    }
    /**
     * 解码器
     */
    private MediaCodec mCodec = null;
    private static final String MIME_TYPE = "video/avc";  /*H264*/
    private static final String MIME_TYPE_h265 = "video/hevc";
    private static final long DEFAULT_TIMEOUT_US = 10000;
    private MediaFormat mediaFormat = null;
    /**
     * Volatile because the worker thread reads it while the caller's thread sets it.
     */
    private volatile boolean stopDecode = false;  /*是否停止解码器*/
    private ByteBuffer inputBuffer = null;
    private ByteBuffer[] inputBuffers = null;
    /*buff*/
    private MediaCodec.BufferInfo bufferInfo = null;
    private int mCount = 0;
    private int mcodecWith = 0;
    private int mcodecHeight = 0;
    private boolean isSurfaceRender = false;
    private boolean isStartSuccess = false;
    /*Surface*/
    private Surface mSurface = null;
    private TextureFrameOnFrame textureFrameOnFrame = null;
    byte[] streamData = null;
    /**
     * Capacity of the frame queue; when 300 frames are waiting, offer returns false and the newest
     * frame is dropped.
     */
    private  int renderFps = 300;
    private BlockingQueue<byte[]> mRendList = null;
    /**
     * Gate that stays false until a parameter-set frame arrives, then stays true.
     */
    private boolean ispushData = false;
    /**
     * Frames before the first parameter set are discarded, since the decoder needs one before any
     * picture. The array reference is queued as-is, so the caller must not reuse it after this
     * call.
     */
    public void pushDecodeData(int termId,int scrid,byte[] data, int offset, int length, int dataWidth, int dataHeight, int formatType1) {
        //开始往队列中put视频数据
        if(!ispushData){
            boolean idir= isIdir(formatType1,data);
            if(idir){
                printLog("setTermVideoId putDecodeData第一帧是I帧率==termId="+termId+" scrid:  "+scrid+"  width*height: "+dataWidth+"*"+dataHeight+" format:"+formatType1);
                ispushData = true;
            }else{
                printLog("setTermVideoId putDecodeData第一帧不是==I帧率==termId="+termId+" scrid:  "+scrid+"  width*height: "+dataWidth+"*"+dataHeight+" format:"+formatType1);
                ispushData = false;
            }
        }else {
            ispushData = true;
        }
        if(ispushData){
            if(mRendList == null){
                mRendList = new ArrayBlockingQueue<byte[]>(renderFps);
            }
            mRendList.offer(data);
        }
    }

    /**
     * Reads byte 4, right after a four-byte Annex B start code, so the frame must hold at least
     * five bytes. For H.264 the low five bits are the NAL type: 0x67 & 0x1f = 7, a sequence
     * parameter set. Any other format is read as H.265, with the type in bits 1 to 6: (0x40 &
     * 0x7e) >> 1 = 32, a video parameter set.
     */
    private boolean isIdir(int formatType1,byte[] oneFrame){
        int header = 0;
        if( formatType1 == SR_VIDEO_RAW_FORMAT_TYPE.SR_FORMAT_RAW_TYPE_264.getValue()){
            header  = oneFrame[4] & 0x1f;
            return header == 0x7;
        }else{
            header  = ((oneFrame[4] &0x7e)>>1);
            return header == 32 ;
        }
    }

    private void printLog(String s){
        log.E("解码绑定= surfaceTexture跟踪: "+s);
    }

    /**
     * Waits up to 100 ms (100*1000 µs) for a free input slot; if none is free, the frame is lost
     * with only a log line. clear resets the position so put writes from index 0; a frame larger
     * than the buffer throws an overflow that startMediac catches.
     */
    private void getInputBuffer(byte[] sampleData, int offset, int length, long ptsUsec){

        int inputBufferIndex = this.mCodec.dequeueInputBuffer(100*1000);
        if(inputBufferIndex >= 0){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                inputBuffer = this.mCodec.getInputBuffer(inputBufferIndex);
            } else {
                inputBuffers = this.mCodec.getInputBuffers();
                inputBuffer = inputBuffers[inputBufferIndex];
            }
            inputBuffer.clear();

            inputBuffer.put(sampleData, offset, length);
            this.mCodec.queueInputBuffer(inputBufferIndex, 0, length, ptsUsec, 0);
            mCount++;
        }else {
            printLog("解码问题跟踪：getInputBuffer====解码的inputBufferIndex 《 0");
        }
    }
    /**
     * 创建解码器
     */
    private void createMediaCodec(int dataWidth, int dataHeight){
        if(mCodec == null){
            printLog("解码器创建 createMediaCodec==="+"termId : "+getKey()+" width: "+dataWidth+" height:"+dataHeight);
            try {
                configureCodec(dataWidth,dataHeight);
            }catch (Exception e){
                failer("configureCodec");
                printLog("解码器创建 configureCodec 失败==="+"termId : "+termId+" videoId: "+videoId+" width*height:"+mcodecWith+"*"+mcodecHeight+" error: "+e.getMessage());
                throw new RuntimeException("createMediaCodec error!==" + e.getMessage());
            }

            if(mCodec == null){
                printLog("解码器创建 解码器还没有创建==="+"termId : "+termId+" videoId: "+videoId);
                return;
            }

            mediaFormat.setInteger(MediaFormat.KEY_BITRATE_MODE, MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR);
            printLog("解码器创建 开始start==="+"termId : "+termId+" videoId: "+videoId+" == "+mcodecWith+ "*" +mcodecHeight);
            try {
                mCodec.start();
                printLog("解码器创建 start成功==="+"termId : "+termId+" videoId: "+videoId+" == "+mcodecWith+ "*" +mcodecHeight);
                mCodec.setVideoScalingMode(MediaCodec.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                isStartSuccess = true;
                printLog("解码器创建成功==="+"termId : "+termId+" videoId: "+videoId+" == "+mcodecWith+ "*" +mcodecHeight);
            }catch (Exception e){
                failer("start");
            }
        }
    }

    /**
     * Release is called whenever a codec exists, and stop only once start has succeeded.
     */
    private void failer(String s){

        printLog("解码器创建  ===失败了 tag: "+s+" "+getKey());
        if(mCodec != null) {
            if(isStartSuccess) {
                try {
                    mCodec.stop();
                } catch (Exception e) {
                    printLog("解码器创建  stop===失败了 tag: "+s+" "+getKey()+" error:"+e.getMessage());
                }
            }
            try {
                mCodec.release();
            } catch (Exception e) {
                printLog("解码器创建  release===失败了 tag: "+s+" "+getKey()+" error:"+e.getMessage());
            }

        }
        isStartSuccess = false;
        mCodec = null;
    }
    /**
     * Defaults used when the video type maps below 720 lines; startThreadMediaCodec may overwrite
     * them before the first codec is built.
     */
    private int initCodecWidth = 640;
    private int initCodecHeight = 360;

    /**
     * 配置
     */
    private void configureCodec(int dataWidth,int dataHeight) throws IOException {

        mcodecWith = initCodecWidth;
        mcodecHeight = initCodecHeight;

        // Without a registered surface for this id pair, no codec is created and isSurfaceRender
        // stays false.
        if((mSurface = TextureSurface.getInstance().getSurface(termId,videoId)) == null){
            printLog("configureCodec：===surface 不存在==="+getKey());
            return;
        }

        if(formatType == SR_VIDEO_RAW_FORMAT_TYPE.SR_FORMAT_RAW_TYPE_264.getValue()){
            mCodec = MediaCodec.createDecoderByType(MIME_TYPE);
            mediaFormat = MediaFormat.createVideoFormat(MIME_TYPE, mcodecWith, mcodecHeight);
        }else{
            mCodec = MediaCodec.createDecoderByType(MIME_TYPE_h265);
            mediaFormat = MediaFormat.createVideoFormat(MIME_TYPE_h265, mcodecWith, mcodecHeight);
        }
        mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT,MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible);
        mediaFormat.setInteger(MediaFormat.KEY_WIDTH, mediaFormat.getInteger(MediaFormat.KEY_WIDTH));
        mediaFormat.setInteger(MediaFormat.KEY_HEIGHT, mediaFormat.getInteger(MediaFormat.KEY_HEIGHT));
        mCodec.configure(mediaFormat, mSurface, null, 0);

        printLog("configureCodec====解码器创建 "+dataWidth+" height: "+dataHeight+" isSurfaceRender : "+isSurfaceRender+
        " 解码器大小: mcodecWith:"+mcodecWith+" mcodecHeight:"+mcodecHeight+"=="+getKey());
        if (mSurface != null) {
            // The callback and SurfaceTexture fetched here are what startDecodec uses to announce
            // rendered frames.
            textureFrameOnFrame = TextureSurface.getInstance().getTextureFrameOnFrame(termId,videoId);
            mSurfaceTexture = TextureSurface.getInstance().getSurfaceTexture(termId,videoId);
        }else{
            printLog("configureCodec：===surface 不存在==="+getKey());
        }
        log.E("解码器创建 configureCodec===configure 成功="+getKey());
        // Marks that output can be rendered to the surface; releaseMcodec clears it again.
        isSurfaceRender = true;
    }
}
