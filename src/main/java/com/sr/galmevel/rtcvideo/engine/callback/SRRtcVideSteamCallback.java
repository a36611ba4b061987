/*
 * Relays video stream events from the RTC SDK: one instance is registered as the SDK's video
 * callback and passes each event, with its arguments unchanged, to every listener added through
 * addListener. Listeners run synchronously on the thread that delivers the event, in registration
 * order, and a listener that throws stops the remaining listeners from receiving that event.
 */
package com.sr.galmevel.rtcvideo.engine.callback;

import com.sr.hj.rtc.api.SRVideoStreamMgr;
import com.sr.hj.rtc.api.contant.SRMediaSubscribeResult;
import com.sr.hj.rtc.api.contant.SRResult;
import com.sr.hj.rtc.api.contant.SRVideoError;
import com.sr.hj.rtc.api.contant.SRVideoProfileType;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SRRtcVideSteamCallback implements SRVideoStreamMgr.Callback {
    /**
     * Copy-on-write list: each loop walks a snapshot, so a listener can add or remove listeners
     * inside its own callback without disturbing the dispatch in progress, and the change applies
     * from the next event. Each add or remove copies the whole array, which suits a list that
     * changes rarely but is read on every frame.
     */
    private List<SRVideoStreamMgr.Callback> mListeners=new CopyOnWriteArrayList<>();

    /**
     * Duplicates are not rejected, so adding the same listener twice doubles its notifications;
     * removeListener removes one occurrence.
     */
    public void addListener(SRVideoStreamMgr.Callback callback){
        this.mListeners.add(callback);
    }

    public void removeListener(SRVideoStreamMgr.Callback callback){
        this.mListeners.remove(callback);
    }

    /**
     * Arguments are passed through untouched; this class neither reads nor stores them, so their
     * meaning comes only from the SDK's callback contract.
     */
    @Override
    public void onUserVideoStart(long l, int i, SRVideoProfileType srVideoProfileType) {
        if (mListeners!=null&&!mListeners.isEmpty()){
            for (SRVideoStreamMgr.Callback callback:mListeners){
                callback.onUserVideoStart(l,i,srVideoProfileType);
            }
        }
    }

    @Override
    public void onUserVideoStop(long l, int i) {
        if (mListeners!=null&&!mListeners.isEmpty()){
            for (SRVideoStreamMgr.Callback callback:mListeners){
                callback.onUserVideoStop(l,i);
            }
        }
    }

    @Override
    public void onUserVideoSubscribe(long l, int i, SRMediaSubscribeResult srMediaSubscribeResult) {
        if (mListeners!=null&&!mListeners.isEmpty()){
            for (SRVideoStreamMgr.Callback callback:mListeners){
                callback.onUserVideoSubscribe(l,i,srMediaSubscribeResult);
            }
        }
    }

    @Override
    public void onUserVideoMute(long l, int i) {
        if (mListeners!=null&&!mListeners.isEmpty()){
            for (SRVideoStreamMgr.Callback callback:mListeners){
                callback.onUserVideoMute(l,i);
            }
        }
    }

    @Override
    public void onUserVideoUnmute(long l, int i) {
        if (mListeners!=null&&!mListeners.isEmpty()){
            for (SRVideoStreamMgr.Callback callback:mListeners){
                callback.onUserVideoUnmute(l,i);
            }
        }
    }

    @Override
    public void onFirstVideoDataReceived(long l, int i) {
        if (mListeners!=null&&!mListeners.isEmpty()){
            for (SRVideoStreamMgr.Callback callback:mListeners){
                callback.onFirstVideoDataReceived(l,i);
            }
        }
    }

    @Override
    public void onFirstVideoFrameRendered(long l, int i) {
        if (mListeners!=null&&!mListeners.isEmpty()){
            for (SRVideoStreamMgr.Callback callback:mListeners){
                callback.onFirstVideoFrameRendered(l,i);
            }
        }
    }

    @Override
    public void onUserVideoStream(long uid, int streamIndex, int width, int height, byte[] yBuffer, byte[] uBuffer, byte[] vBuffer, int yStride, int uStride, int vStride) {
        // Called for each decoded frame with raw Y, U and V planes. It loops without the emptiness
        // check the other methods use; an empty list simply gives no iterations. Every listener
        // receives the same array references, so any write one listener makes to the planes is
        // seen by the listeners after it.
        for (SRVideoStreamMgr.Callback callback:mListeners){
            callback.onUserVideoStream(uid,streamIndex,width,height,yBuffer,uBuffer,vBuffer,yStride,uStride,vStride);
        }
    }

    @Override
    public void onVideoSnapshotCompleted(long l, int i, boolean b, String s) {
        if (mListeners!=null&&!mListeners.isEmpty()){
            for (SRVideoStreamMgr.Callback callback:mListeners){
                callback.onVideoSnapshotCompleted(l,i,b,s);
            }
        }
    }

    @Override
    public void onVideoStreamErrorConfirm(int i, SRVideoError srVideoError) {
        if (mListeners!=null&&!mListeners.isEmpty()){
            for (SRVideoStreamMgr.Callback callback:mListeners){
                callback.onVideoStreamErrorConfirm(i,srVideoError);
            }
        }
    }

    @Override
    public void onVideoStartResult(int i, SRResult srResult) {
        if (mListeners!=null&&!mListeners.isEmpty()){
            for (SRVideoStreamMgr.Callback callback:mListeners){
                callback.onVideoStartResult(i,srResult);
            }
        }
    }
}
