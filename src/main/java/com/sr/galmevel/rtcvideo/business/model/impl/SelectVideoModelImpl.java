/*
 * Tracks which remote video streams the client has asked for and turns each new request into a
 * batch of open and close operations sent through onMemberCallback. requestSelectRemoteVideo is
 * the entry point: under a lock on the instance it adjusts the caller's list, then
 * cacheDelayMessageSelectVideo compares it with cacheSelectMeetInfos. That comparison adds close
 * requests for cached streams no longer asked for, drops exact repeats, updates the cache, sets
 * H.264 or YUV stream mode, and sends closes ahead of opens. Closed streams also have their
 * decoder stopped through VideoFramesUtil. closeExtendAllSelectRemoteVideo turns the whole cache
 * into close requests and discards it, while setSelectCASVideoList keeps a separate SelectVideo
 * list. One shared instance holds all of this state until destroy.
 */
package com.sr.galmevel.rtcvideo.business.model.impl;

import com.sr.hj.rtc.api.contant.Delayflag;
import com.sr.hj.rtc.api.contant.SR_CFG_SELECT_VIDEO_STREAM;
import com.sr.hj.rtc.api.model.room.TermInfo;
import com.sr.galmevel.rtcvideo.business.impl.callback.onMemberCallback;
import com.sr.galmevel.rtcvideo.business.model.ISelectVideoModel;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.configure.StreamVideoType;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.SelectVideo;
import org.fenratia.huijian.hd.basemodule.render.decoder.VideoFramesUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.pub.PubLogUtil;

public class SelectVideoModelImpl implements ISelectVideoModel {

    /**
     * Shared instance created lazily by getInstance and reset to null by destroy, so the next
     * getInstance after a destroy builds a fresh object with empty state.
     */
    private static SelectVideoModelImpl instance;

    private String TAG = SelectVideoModelImpl.class.getName();
    private SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);

    /**
     * Maintained only by setSelectCASVideoList and handed out as-is by getSelectCASVideoList; it
     * stays null until the first set call.
     */
    private List<SelectVideo> videoCASSelectList = null;
    //抗丢包需要 存储上次非关闭 且延时消息未返回的sdk选流视频操作
    private List<TermInfo> cacheSelectMeetInfos = null;

    // 需要发送给sdk的选流--集合 也就是经过校验后的选流集合
    private List<TermInfo> sendSelectVideoList = null;


    /**
     * Private so that instances come only from getInstance.
     */
    private SelectVideoModelImpl() {

    }

    /**
     * Double-checked creation: the outer null test skips the lock once the instance exists, and
     * the inner test stops two threads that both passed the outer test from each creating one.
     */
    public static SelectVideoModelImpl getInstance() {
        if (instance == null) {
            synchronized (SelectVideoModelImpl.class) {
                if (instance == null) {
                    instance = new SelectVideoModelImpl();
                }
            }
        }
        return instance;
    }


    @Override
    public List<SelectVideo> getSelectCASVideoList() {
        return videoCASSelectList;
    }

    @Override
    public void setSelectCASVideoList(List<TermInfo> list) {
        try {
            if (videoCASSelectList == null) {
                videoCASSelectList = new ArrayList<SelectVideo>();
            }
            // len is the size at call start and is not updated while entries are added, so when
            // the list starts empty every non-close entry in this call is appended, even repeats
            // of the same user and camera.
            int len = videoCASSelectList.size();
            int videoCloseType = SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_CLOSE.getValue();
            // A null argument throws inside the try and is caught below, leaving
            // videoCASSelectList created but unchanged.
            for (TermInfo termInfo : list) {
                // 关闭流
                if (termInfo.getVideoType() == videoCloseType) {
                    // Removal goes through the iterator so the list can shrink during the scan
                    // without a ConcurrentModificationException; every entry with the same user id
                    // and camera id is dropped, not just the first.
                    for (Iterator<SelectVideo> iterator = videoCASSelectList.iterator(); iterator
                            .hasNext(); ) {
                        SelectVideo selectVideo = iterator.next();
                        if (selectVideo.getUserId() == termInfo.getSuid() && selectVideo
                                .getCameraVideoId() == termInfo.getCameraVideoId()) {
                            iterator.remove();
                        }
                    }
                } else {// 选流
                    if (len == 0) {
                        SelectVideo selectVideo = new SelectVideo();
                        selectVideo.setUserId(termInfo.getSuid());
                        selectVideo.setCameraVideoId(termInfo.getCameraVideoId());
                        selectVideo.setVideoType(termInfo.getVideoType());
                        videoCASSelectList.add(selectVideo);
                    } else {
                        // When the list was non-empty at call start, an open request only rewrites
                        // the video type of the first entry matching user and camera; an open
                        // request with no match adds nothing. The i < size() bound keeps the index
                        // valid after close requests earlier in the same call shrink the list.
                        for (int i = 0; i < len && i < videoCASSelectList.size(); i++) {
                            SelectVideo selectVideo = videoCASSelectList.get(i);
                            if (selectVideo.getUserId() == termInfo.getSuid() && selectVideo
                                    .getCameraVideoId() == termInfo.getCameraVideoId()) {
                                selectVideo.setUserId(termInfo.getSuid());
                                selectVideo.setCameraVideoId(termInfo.getCameraVideoId());
                                selectVideo.setVideoType(termInfo.getVideoType());
                                break;
                            }
                        }
                    }
                }
            }
        } catch (ConcurrentModificationException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<TermInfo> getCacheSelectMeetInfos() {
        return cacheSelectMeetInfos;
    }

    @Override
    public List<TermInfo> closeExtendAllSelectRemoteVideo() {
        // Stays null when there is no cache, so callers get null rather than an empty list in that
        // case.
        List<TermInfo> selectMeetInfos = null;
        if (cacheSelectMeetInfos != null) {
            selectMeetInfos = new ArrayList<TermInfo>();
            TermInfo selectTerm = null;
            for (TermInfo cacheSelectMeetInfo : cacheSelectMeetInfos) {
                selectTerm = new TermInfo();
                // A cached desktop (auxiliary) stream gets the desktop close type; every other
                // cached stream gets the plain video close type. Both are sent with delay flag 0.
                if (cacheSelectMeetInfo.getVideoType() == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_DESKTOP_OPEN
                        .getValue()) {
                    selectTerm.setSuid(cacheSelectMeetInfo.getSuid());
                    selectTerm.setCameraVideoId(cacheSelectMeetInfo.getCameraVideoId());
                    selectTerm.setDelayflag(Delayflag.Delayflag_0.getValue());
                    selectTerm.setVideoType(SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_DESKTOP_CLOSE.getValue());
                    log.E("选流问题:===退会关闭选流===getSuid:" + cacheSelectMeetInfo.getSuid() + "===16");
                    selectMeetInfos.add(selectTerm);
                } else {
                    selectTerm.setSuid(cacheSelectMeetInfo.getSuid());
                    selectTerm.setCameraVideoId(cacheSelectMeetInfo.getCameraVideoId());
                    selectTerm.setDelayflag(Delayflag.Delayflag_0.getValue());
                    selectTerm.setVideoType(SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_CLOSE
                            .getValue());
                    log.E("选流问题:===退会关闭选流===getSuid:" + cacheSelectMeetInfo.getSuid() + "===0");
                    selectMeetInfos.add(selectTerm);
                }
                // Each cached stream's decoder is stopped here, as the list is built, not when the
                // caller later sends the returned close requests.
                VideoFramesUtil.getInstance().stopRenderDecodec(selectTerm.getSuid(), selectTerm
                        .getCameraVideoId());
            }
            log.E("选流问题:cacheSelectMeetInfos===缓存清除");
            // The cache is emptied and dropped, so the next cacheDelayMessageSelectVideo call
            // takes the first-cache path and caches the new selections as a fresh set.
            cacheSelectMeetInfos.clear();
            cacheSelectMeetInfos = null;

        } else {
            log.E("选流问题====没有缓存数据===");
        }
        return selectMeetInfos;
    }

    @Override
    public int requestSelectRemoteVideo(List<TermInfo> selectMeetInfos, onMemberCallback handler) {
        // Returns -1 for a null or empty request or when nothing is left to send after
        // deduplication, and 0 when a batch was passed to the handler.
        int LastSeqNo = -1;
        log.E("选流问题====发送选流.....");
        // Locking the instance keeps two requests from interleaving their reads and writes of
        // cacheSelectMeetInfos and sendSelectVideoList within this method.
        synchronized(this) {
            if (BaseAppConfigure.isOtherLog && selectMeetInfos != null) {
                try {
                    for (TermInfo selectMeetInfo : selectMeetInfos) {
                        PubLogUtil.writeToFile(TAG, "选流问题:当前界面的选流===....requestSelectRemoteVideo...选流getSuid: " + selectMeetInfo
                                .getSuid() + "  getVideoType:" + selectMeetInfo.getVideoType() + " getDelayflag:" +
                                selectMeetInfo.getDelayflag() + " getReplaceterid:" + selectMeetInfo.getReplaceterid());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (selectMeetInfos != null && selectMeetInfos.size() > 0) {
                // On a TV, when the limit flag is on and the configured big video type is 11,
                // every request for type 11 is lowered to 9 in place. A request for 10 or 12 is
                // left as is.
                if (BaseAppConfigure.isLimitTvSelectVideoType && PlatFormTypeUtil.isTV() &&
                        BaseConfiguration.selectVideoType.videoBigType == 11) {
                    try {
                        for (int i = 0; i < selectMeetInfos.size(); i++) {
                            TermInfo termInfo = selectMeetInfos.get(i);
                            if (termInfo.getVideoType() == 11) {
                                termInfo.setVideoType(9);// TV上限制选流类型，11降为9
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The caller's TermInfo objects are changed in place, and the same objects can end
                // up stored in the cache.
                for (TermInfo termInfo : selectMeetInfos) {
                    termInfo.setExpectfps(3);//降低sdk解码的帧率
                }
                // The caller's list is also restructured by this call: entries are removed and
                // close requests appended, so it should not be reused afterwards.
                LastSeqNo = cacheDelayMessageSelectVideo(selectMeetInfos, handler);
            } else {
                LastSeqNo = -1;
            }
        }
        return LastSeqNo;
    }

    /**
     * 抗丢包逻辑：与本地缓存的选流比较，去掉重复的选流，补充关闭的选流，更新缓存后发送给sdk
     *
     * @param selectMeetInfos
     * @param handler
     * @return 有选流发送给sdk时返回0，否则返回-1
     */
    private int cacheDelayMessageSelectVideo(List<TermInfo> selectMeetInfos, onMemberCallback handler) {
        // Example: cache holds {suid 5, camera 1, type 11} and the request is [{5,1,11}, {7,2,3}].
        // Stream 5/1 is still requested, so the cache keeps it. {5,1,11} is an exact repeat, so it
        // is dropped and only onTerm fires. {7,2,3} is cached and sent as an open, with YUV mode
        // because 3 < 10. The result is 0.
        int selectVideoSeq = -1;
        if (selectMeetInfos == null || selectMeetInfos.size() == 0) {
            return selectVideoSeq;
        }

        if (cacheSelectMeetInfos == null) {
            cacheSelectMeetInfos = new ArrayList<TermInfo>();
        }
        // First-cache path: open requests are stored but the request list itself is left
        // untouched, so every entry, close requests included, is sent unchanged.
        if (cacheSelectMeetInfos.isEmpty() || cacheSelectMeetInfos.size() == 0) {//首次缓存
            for (TermInfo selectMeetInfo : selectMeetInfos) {
                if (selectMeetInfo == null) continue;
                if (!isCloseVideo(selectMeetInfo)) {
                    PubLogUtil.writeToFile(TAG, "选流问题: 首次==缓存 getSuid:" + selectMeetInfo.getSuid() + " " +
                            "getVideoType:" +
                            selectMeetInfo.getVideoType() + " getDelayflag :" + selectMeetInfo.getDelayflag());
                    cacheSelectMeetInfos.add(selectMeetInfo);
                }
            }
        } else {
            // 本地缓存中不为空，则循环判断，是否有服务器未返回的选流消息，当前需要选流集合里
            if (cacheSelectMeetInfos != null && cacheSelectMeetInfos.size() > 0) {
                // Walking backwards lets remove(i) drop the current entry without shifting the
                // entries still to be visited.
                for (int i = cacheSelectMeetInfos.size() - 1; i >= 0; i--) {
                    TermInfo cacheTermInfo = cacheSelectMeetInfos.get(i);
                    if (cacheTermInfo == null) continue;
                    //当前在窗口内不存在于最新的选流列表匹配到，然后所有窗口内都没找到，则当前为删除记录，并添加关闭选流到选流列表发送给sdk
                    if (isSelectVideo(selectMeetInfos, cacheTermInfo, false) < 0) {
                        cacheSelectMeetInfos.remove(i);
                        PubLogUtil.writeToFile(TAG, "选流问题:删除缓存中的选流操作，并termlist.add删除流:" + cacheTermInfo.getSuid() + "" +
                                " getVideoType: " + cacheTermInfo.getVideoType());
                        TermInfo term = new TermInfo();
                        term.setTermid(cacheTermInfo.getTermid());
                        term.setSuid(cacheTermInfo.getSuid());
                        term.setCameraVideoId(cacheTermInfo.getCameraVideoId());
                        term.setDelayflag(Delayflag.Delayflag_0.getValue());
                        if (cacheTermInfo.getVideoType() == SR_CFG_SELECT_VIDEO_STREAM
                                .SR_CFG_DESKTOP_OPEN.getValue()) {
                            term.setVideoType(SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_DESKTOP_CLOSE
                                    .getValue());
                        } else {
                            term.setVideoType(SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_CLOSE
                                    .getValue());
                        }
                        // The added close request has no remaining cache match, so the later
                        // passes neither treat it as a repeat nor cache it, and it is sent with
                        // the batch.
                        selectMeetInfos.add(term);
                    }
                }
            }
            // 取消服务器重复选流
            if (selectMeetInfos != null && selectMeetInfos.size() > 0) {
                for (int i = selectMeetInfos.size() - 1; i >= 0; i--) {
                    TermInfo curTerm = selectMeetInfos.get(i);
                    if (curTerm == null) continue;
                    // An exact repeat (same user, camera and video type as a cached entry) is not
                    // sent again; onTerm still runs for it, and the inline comment ties that call
                    // to I-frame rate adjustment.
                    if (isSelectVideo(cacheSelectMeetInfos, curTerm, true) >= 0) {
                        log.E("选流问题:去掉重复的选流操作=删除当前====getSuid: " + curTerm.getSuid() + " getVideoType: " + curTerm
                                .getVideoType());
                        selectMeetInfos.remove(i);//删除当前收到的消息
                        PubLogUtil.writeToFile(TAG, "选流问题：:发送给sdk的I帧率=getSuid:" + curTerm.getSuid() +
                                " getVideoType: " + curTerm.getVideoType() + " size: " + selectMeetInfos.size());
                        handler.onTerm(curTerm);//I帧率的调节
                    }
                }
            }
            if (selectMeetInfos != null && selectMeetInfos.size() > 0) {
                for (int i = selectMeetInfos.size() - 1; i >= 0; i--) {
                    TermInfo curTerm = selectMeetInfos.get(i);
                    if (curTerm == null) continue;
                    // isSelectVideo returns the last matching cache index; after the repeat pass,
                    // any match left here differs from the cache only in video type or is a close.
                    int cacheIndex = isSelectVideo(cacheSelectMeetInfos, curTerm, false);
                    log.E("选流问题:===cacheSelectMeetInfos : " + cacheIndex);
                    if (cacheIndex < 0) {// 缓存中没有该消息
                        if (!isCloseVideo(curTerm)) cacheSelectMeetInfos.add(curTerm);
                    } else {  // 缓存中有该消息
                        if (isCloseVideo(curTerm)) {//关闭之前，删除该选流，yuv，或h264
                            // A close removes the cached entry only when its delay flag is 0; a
                            // close with any other delay flag still goes out but leaves the entry
                            // cached.
                            if (cacheSelectMeetInfos.size() > cacheIndex && curTerm
                                    .getDelayflag() == 0) {
                                PubLogUtil.writeToFile(TAG, "选流问题：:cacheSelectMeetInfos====delay == " +
                                        "0" +
                                        "的缓存中删除 getSuid:" + curTerm.getSuid() + "   getVideoType: " + curTerm
                                        .getVideoType());
                                cacheSelectMeetInfos.remove(cacheIndex);
                            }
                        } else {// 非删除操作都更新
                            if (cacheSelectMeetInfos.size() > cacheIndex) {
                                PubLogUtil.writeToFile(TAG, "选流问题：:==非删除选流，缓存更新最新的=====" +
                                        "getSuid:" + curTerm.getSuid() + "   getVideoType: " + curTerm
                                        .getVideoType());
                                // 针对多次最后替换的选流，新的选流与上一个选流是否切换
                                if (BaseConfiguration.isH264 && curTerm.getVideoType() !=
                                        SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_DESKTOP_CLOSE.getValue() &&
                                        curTerm.getVideoType() != SR_CFG_SELECT_VIDEO_STREAM
                                                .SR_CFG_DESKTOP_OPEN.getValue()) {
                                    if (cacheIndex >= 0 && cacheIndex < cacheSelectMeetInfos.size
                                            ()) {
                                        TermInfo cacheTermInfo = cacheSelectMeetInfos.get
                                                (cacheIndex);
                                        if (cacheTermInfo != null && curTerm != null) {
                                            log.E("curTerm" +
                                                    ".getVideoType()====curTerm.getVideoType():" +
                                                    curTerm.getVideoType() + "====cacheTermInfo.getVideoType:"
                                                    + cacheTermInfo.getVideoType());
                                            // Video types 10 and above are treated as H.264 and
                                            // below 10 as YUV. When a change of type crosses that
                                            // boundary, for example cached 8 then requested 11,
                                            // updateSelectStream first sends a close for the
                                            // stream before it is reopened in the new mode.
                                            if (curTerm.getVideoType() >= 10 && cacheTermInfo
                                                    .getVideoType() < 10) {
                                                // 选流先关闭后打开
                                                updateSelectStream(curTerm, StreamVideoType.kSRH264Stream
                                                        .getValue(), handler);
                                            } else if (curTerm.getVideoType() < 10 && cacheTermInfo
                                                    .getVideoType() >= 10) {
                                                updateSelectStream(curTerm, StreamVideoType.kSRYUVStream.getValue
                                                        (), handler);
                                            }
                                        }
                                    }
                                }
                                // The cache now holds the caller's TermInfo object itself, so the
                                // stream mode set on it further down is stored in the cache as
                                // well.
                                cacheSelectMeetInfos.set(cacheIndex, curTerm);

                            }
                        }
                    }
                }
            }
        }

        // The send list is one field reused on every call, so it is created once and emptied here
        // before the new batch is built.
        if (sendSelectVideoList == null) {
            sendSelectVideoList = new ArrayList<TermInfo>();
        } else {
            sendSelectVideoList.clear();
        }

        if (selectMeetInfos != null && selectMeetInfos.size() > 0) {
            // Close requests are moved out first, in reverse request order, so in the batch every
            // close comes ahead of every open.
            for (int i = selectMeetInfos.size() - 1; i >= 0; i--) {
                TermInfo curTerm = selectMeetInfos.get(i);
                if (curTerm == null) continue;
                if (curTerm.getVideoType() == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_CLOSE
                        .getValue() || curTerm.getVideoType() == SR_CFG_SELECT_VIDEO_STREAM
                        .SR_CFG_DESKTOP_CLOSE.getValue()) {
                    // 关闭流添加到集合
                    sendSelectVideoList.add(curTerm);
                    selectMeetInfos.remove(i);
                }
            }

            // 添加打开的选流到选流集合和赋值StreamMode（h264,yuv,发出去）
            if (selectMeetInfos != null && selectMeetInfos.size() > 0) {
                // The stream mode is YUV whenever H.264 is off. With H.264 on, desktop streams
                // stay YUV, and main streams get H.264 for video type 10 or above and YUV below.
                for (TermInfo selectMeetInfo : selectMeetInfos) {
                    if (selectMeetInfo == null) continue;
                    if (!BaseConfiguration.isH264) {
                        PubLogUtil.writeToFile(TAG, "选流问题：" + "===BaseConfiguration.isH264：" + BaseConfiguration
                                .isH264 + selectMeetInfo.getSuid() + "==YUV选流=" + selectMeetInfo
                                .getVideoType());
                        // 都为yuv
                        selectMeetInfo.setStreamMode(StreamVideoType.kSRYUVStream.getValue());
                    } else {
                        //1.辅流为yuv
                        if (selectMeetInfo.getVideoType() == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_DESKTOP_OPEN
                                .getValue()) {
                            selectMeetInfo.setStreamMode(StreamVideoType.kSRYUVStream
                                    .getValue());
                        } else {
                            //2.主流判断是否h264
                            if (selectMeetInfo.getVideoType() >= 10) {// 0-9为yuv流，其他都为h264流
                                selectMeetInfo.setStreamMode(StreamVideoType.kSRH264Stream
                                        .getValue());
                                PubLogUtil.writeToFile(TAG, "选流问题：" + "===BaseConfiguration.isH264：" + BaseConfiguration
                                        .isH264 + selectMeetInfo.getSuid() + "==H264选流=" + selectMeetInfo.getVideoType()+"==getTermid:"+selectMeetInfo.getCameraVideoId());
                            } else {
                                selectMeetInfo.setStreamMode(StreamVideoType.kSRYUVStream
                                        .getValue());
                                PubLogUtil.writeToFile(TAG, "选流问题：" + "===BaseConfiguration.isH264：" + BaseConfiguration
                                        .isH264 + selectMeetInfo.getSuid() + "==YUV选流=" + selectMeetInfo.getVideoType() + "==getTermid:"+selectMeetInfo.getCameraVideoId());
                            }
                        }
                    }
                    sendSelectVideoList.add(selectMeetInfo);
                }
            }
        }


        // Decoders for closed streams are stopped after the handler gets the batch, matching the
        // order used in closeExtendAllSelectRemoteVideo's callers.
        if (sendSelectVideoList != null && sendSelectVideoList.size() > 0) {
            //发送给SDK管理类接口对象回调选流
            handler.onTermInfoList(sendSelectVideoList);
            for (TermInfo selectMeetInfo : sendSelectVideoList) {
                if (selectMeetInfo == null) continue;
                if (selectMeetInfo.getVideoType() == SR_CFG_SELECT_VIDEO_STREAM
                        .SR_CFG_VIDEO_CLOSE.getValue() || selectMeetInfo.getVideoType
                        () == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_DESKTOP_CLOSE.getValue()) {
                    log.E("选流问题：=需要删除解码器===" + selectMeetInfo.getSuid() + "_" +
                            selectMeetInfo.getCameraVideoId());
                    VideoFramesUtil.getInstance().stopRenderDecodec(selectMeetInfo.getSuid
                            (), selectMeetInfo.getCameraVideoId());
                }
                PubLogUtil.writeToFile("", "132094 选流问题：:" + " 发送给sdk的选流" +
                        " getSuid: " + selectMeetInfo.getSuid() + "===getVideoType:" + selectMeetInfo
                        .getVideoType() + " getStreamMode: " + selectMeetInfo.getStreamMode());
            }
            // 0 only means a non-empty batch reached the handler; it is not a sequence number from
            // the SDK.
            selectVideoSeq = 0;
        }

        // When selections remain cached, the shared send list is emptied once more and each cached
        // entry is written to the log file.
        if (cacheSelectMeetInfos != null && cacheSelectMeetInfos.size() > 0) {//未收到的缓存
            if (sendSelectVideoList == null) {
                sendSelectVideoList = new ArrayList<TermInfo>();
            } else {
                sendSelectVideoList.clear();
            }
            for (TermInfo selectMeetInfo : cacheSelectMeetInfos) {
                PubLogUtil.writeToFile("", "选流问题：  本地缓存的选流" +
                        " getSuid: " + selectMeetInfo.getSuid() + "===getVideoType:" + selectMeetInfo
                        .getVideoType() + " getStreamMode: " + selectMeetInfo.getStreamMode());
            }
        }
        return selectVideoSeq;

    }

    /**
     * Returns true only for the video close and desktop close types; a null entry counts as not a
     * close.
     */
    private boolean isCloseVideo(TermInfo curTerm) {
        boolean isClose = false;
        if (curTerm == null) return false;
        if (curTerm.getVideoType() == SR_CFG_SELECT_VIDEO_STREAM
                .SR_CFG_VIDEO_CLOSE.getValue() || curTerm.getVideoType()
                == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_DESKTOP_CLOSE.getValue()) {
            isClose = true;
        }
        return isClose;
    }

    /**
     * index大于-1则有相同的选流消息
     *
     * @param cacheSelectMeetInfos
     * @param curTerm
     * @param isVideoType
     * @return
     */
    private int isSelectVideo(List<TermInfo> cacheSelectMeetInfos, TermInfo curTerm, boolean
            isVideoType) {
        // The loop does not stop at the first hit, so the result is the highest matching index.
        // Matching needs equal user id and camera id, plus an equal video type when isVideoType is
        // true; -1 means no match or a null list or entry.
        int index = -1;
        if (cacheSelectMeetInfos == null || curTerm == null) return index;
        for (int i = 0; i < cacheSelectMeetInfos.size(); i++) {
            TermInfo cacheTerm = cacheSelectMeetInfos.get(i);
            int cacheUserId = cacheTerm.getSuid();
            int cacheTermId = cacheTerm.getCameraVideoId();
            int cacheVideoType = cacheTerm.getVideoType();
            if (cacheTerm != null && cacheUserId == curTerm.getSuid() && cacheTermId == curTerm
                    .getCameraVideoId()) {
                if (isVideoType) {
                    // 比较屏幕类型
                    if (curTerm.getVideoType() == cacheVideoType) {
                        PubLogUtil.writeToFile(TAG, "选流问题:===缓存中找到了相同的选流 userId:" + cacheUserId + " videoType: " + cacheVideoType);
                        index = i;
                    }
                } else {
                    index = i;
                }
            }
        }
        return index;
    }

    /**
     * Sends a close for the stream as a one-item list, stopping the decoder when switching to YUV.
     * It then restores curTerm's original video type and sets the new stream mode on it. curTerm
     * stays in the caller's request list, so the reopen goes out with the main batch.
     */
    private void updateSelectStream(TermInfo curTerm, int streamType, onMemberCallback handler) {
        List<TermInfo> termInfoList = new ArrayList<TermInfo>();
        int videoType = curTerm.getVideoType();
        // The original type is saved first because curTerm is changed in place to a close request
        // and then restored before the caller continues with it.
        curTerm.setVideoType(SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_CLOSE.getValue());
        termInfoList.add(curTerm);
        handler.onTermInfoList(termInfoList);
        if (streamType == StreamVideoType.kSRYUVStream.getValue()) {
            log.E("选流问题：updateSelectStream 停止解码器==：" + curTerm.getSuid() + "_" + curTerm.getCameraVideoId());
            VideoFramesUtil.getInstance().stopRenderDecodec(curTerm.getSuid(), curTerm.getCameraVideoId());//解码器删除
        } else if (streamType == StreamVideoType.kSRH264Stream.getValue()) {
            log.E("选流问题：清掉yuv渲染");
        }
        // The list is cleared before the second onTermInfoList call, so that call receives no
        // entries.
        termInfoList.clear();
        curTerm.setStreamMode(streamType);
        curTerm.setVideoType(videoType);
        handler.onTermInfoList(termInfoList);
        log.E("选流问题：updateSelectStream 选关闭当前选流：" + curTerm.getSuid() + "_" + curTerm
                .getCameraVideoId() + " 再切换选流大小:" + videoType + " 选流模式:" + streamType);
    }

    /**
     * Clears and drops the CAS list and empties the selection cache but keeps that list object.
     * sendSelectVideoList is left as it is.
     */
    @Override
    public void destroy() {
        if (videoCASSelectList != null) {
            videoCASSelectList.clear();
            videoCASSelectList = null;
        }
        if (cacheSelectMeetInfos != null) {
            cacheSelectMeetInfos.clear();
        }
        // Code still holding the old instance keeps using its emptied state, while getInstance
        // creates a new one.
        instance = null;
        PubLogUtil.writeToFile("SelectVideoModelImpl", "SelectVideoModelImpl.......destroy.....");
    }

}
