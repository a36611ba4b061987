/*
 * Keeps one decoder per stream, keyed by terminal id and video id, and routes each incoming
 * encoded frame to it. onRenderDecodeData makes sure a render surface exists, then looks up or
 * creates the decoder and replaces it when the frame's format type differs from the one it was
 * built with. Each decoder is held both in a map for lookup and in a list, so adding and removing
 * must update both. stopRenderDecodec tears down one stream's decoder and surface, while
 * clearVideoFramesData stops every listed decoder, empties both collections and clears all
 * surfaces.
 */
package org.fenratia.huijian.hd.basemodule.render.decoder;

import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;

public class VideoFramesUtil {

    SRLog log = new SRLog(VideoFramesUtil.class.getName(), BaseAppConfigure.LOG_LEVE);
    /**
     * Volatile so that the write made inside the double-checked locking in getInstance is seen by
     * other threads.
     */
    private static volatile VideoFramesUtil instance = null;
    /**
     * Keyed by getKey, so terminal 3 with video 1 maps to "3_1".
     */
    Map<String, VideoH264ToFrames> videoFrameMap = new HashMap<>();

    /**
     * Holds the same decoders as the map, in creation order; teardown and logging walk this list.
     */
    List<VideoH264ToFrames> videoToFramesList=new ArrayList<>();

    public static VideoFramesUtil getInstance(){
        if(instance == null){
            synchronized (VideoFramesUtil.class) {
                if(instance == null){
                    instance = new VideoFramesUtil();
                }
            }
        }
        return instance;
    }

    public void onRenderDecodeData(int termId, int videoId, int frameType, int formatType, byte[] data, byte[] extra, byte[] extraData, int width, int height, int rotation, int outputColorFormat) {

        VideoH264ToFrames videoFrames = getVideoToFrames(termId, videoId);
        TextureSurface tsf = TextureSurface.getInstance();
        // The surface is checked on every frame, whether or not a decoder exists yet.
        if(tsf.getSurface(termId, videoId)==null){
            tsf.addSurfaceTexture(termId, videoId);
        }
        if (videoFrames != null) {
            // 格式变化时重新创建解码器
            if (videoFrames.getFormatType() != formatType) {
                printLog("当前还没有创建解码线程，开始创建== addVideoFrames===重新创建==远端=" + termId + "_" + videoId);
                stopRenderDecodec(termId, videoId);
                addVideoFrames(termId, videoId, formatType, outputColorFormat, width, height);
                // The decoder is re-read from the map instead of taken from addVideoFrames, so
                // null here means the map put did not happen.
                videoFrames = getVideoToFrames(termId, videoId);
            }
        }else {
            printLog("当前还没有创建解码线程，开始创建===" + (getKey(termId,videoId)) + " 是否本地:"+(termId==BaseConfiguration.defalutCamera.default_local_usb_camerID));
            addVideoFrames(termId, videoId, formatType, outputColorFormat, width, height);
            videoFrames = getVideoToFrames(termId, videoId);
        }
        if (videoFrames != null) {

            videoFrames.putDecodeData(termId, videoId, frameType, formatType, data, extra, extraData, width, height, rotation);
        }else{
            printLog("onRenderDecodeData  出错了===还没有创建map===" + termId);
        }
    }

    public void clearVideoFramesData(){
        printLog("结束会议了，开始结束解码====");
        if (videoToFramesList != null && videoToFramesList.size()>0) {
            // Runs backwards because stopRenderDecodec removes entries from this same list while
            // it is being walked; each stop is wrapped so one failure does not skip the rest.
            for (int i = videoToFramesList.size() -1; i >=0; i--) {
                try{
                    VideoH264ToFrames videoFrames = videoToFramesList.get(i);
                    if (videoFrames != null) {
                        stopRenderDecodec(videoFrames.getTermId(), videoFrames.getVideoId());
                    }
                }catch(Exception e){
                    printLog("clearVideoFramesData====error:"+ e.getMessage());
                }

            }
            // Drops any entries that stopRenderDecodec could not remove, for example those with no
            // map entry.
            videoToFramesList.clear();
        }
        if (videoFrameMap != null && videoFrameMap.size() >0) {
            videoFrameMap.clear();
        }
        TextureSurface.getInstance().endMeetClearmSurface();
    }

    public void stopRenderDecodec(int termId, int videoId) {
        printLog("停止解码（解除绑定或者关闭选流的时候）stopRenderDecodec＝＝: " + termId + "_" + videoId);
        // When no decoder is registered, removeVideoFrames does nothing, but the surface stop
        // below is still requested by key.
        removeVideoFrames(getVideoToFrames(termId, videoId));
        TextureSurface.getInstance().stopRenderSurface(getKey(termId, videoId));
    }

    private void removeVideoFrames(VideoH264ToFrames videoFrames){

        if(videoFrames!=null){
            // The decoder is unregistered from the map and the list before stopDecode is called.
            videoFrameMap.remove(videoFrames.getKey());
            removeVideoToFramesList(videoFrames.getKey());
            videoFrames.stopDecode();
            printLog("removeVideoToFramesList 删除解码器 id= " + videoFrames.getKey() + "===还剩余解码器个数==" + videoToFramesList.size() + " " + videoFrames.getKey());
            for (VideoH264ToFrames frames :videoToFramesList) {
                printLog("删除后还剩余 ===解码器个数===" + videoToFramesList.size() + " " +frames.getKey());
            }

        }
    }

    private void removeVideoToFramesList( String key){
        if(videoToFramesList != null){
            // Searches from the end and stops at the first match, so if a key appears twice only
            // the newest entry is removed.
            for (int i =videoToFramesList.size()-1; i>=0; i--) {
                VideoH264ToFrames frames =videoToFramesList.get(i);
                if(frames != null && frames.getKey().equals(key)){
                    log.E("removeVideoToFramesList====" + key);
                    videoToFramesList.remove(i);
                    break;
                }
            }
        }
    }

    /**
     * The map put replaces any decoder already under the same key, while the list always gains a
     * new entry; the finally block returns the object even when setup threw.
     */
    private VideoH264ToFrames addVideoFrames(int termId, int videoId, int formatType,int outputColorFormat, int width, int height){
        VideoH264ToFrames videoH264ToFrames = new VideoH264ToFrames();
        try {
//          添加一个新的视频解码 并设置参数
                log.E("解码渲染=DefaultThread=start= v  addVideoFrames setTermVideoId==" + termId + " objID: "+System.identityHashCode(videoH264ToFrames));
                videoH264ToFrames.setTermVideoId(termId, videoId, formatType, outputColorFormat, width, height);
                videoFrameMap.put((getKey(termId, videoId)), videoH264ToFrames);
                videoToFramesList.add(videoH264ToFrames);
                printLog("addVideoFrames===开始创建解码器===" + termId+"_"+videoId + " 解码器个数: "+ videoToFramesList.size());
                for (VideoH264ToFrames frames :videoToFramesList) {
                    printLog("创建后的解码器个数===" + videoToFramesList.size() + " " +frames.getKey());
                }
        }catch (Exception e1) {
            e1.printStackTrace();
            printLog("异常错误===" + e1.getMessage());
        }finally{
            return videoH264ToFrames;
        }
    }

    private VideoH264ToFrames getVideoToFrames(int termId, int videoId){
        VideoH264ToFrames videoFrames = null;
        // Yields null when the map is empty or has no entry for the key.
        if(videoFrameMap != null && videoFrameMap.size() >0){
            videoFrames = videoFrameMap.get(getKey(termId, videoId));
        }
        return videoFrames;
    }

    private String getKey(int termId, int videoid){
        return termId+"_"+videoid;
    }

    private void printLog(String msg){
        log.E("解码绑定：VideoFramesUtil=:"+msg);
    }

}
