/*
 * Turns layout stream-selection options into terminal descriptors, hands them to the selection
 * model, and, when the model calls back with a list, subscribes or unsubscribes those streams on
 * the RTC engine. One shared instance keeps reusable scratch lists that are cleared at the start
 * of each use, so calls are not meant to overlap. Audience members select all streams with one
 * room-control call. Other members get per-terminal screen calls plus batched camera unsubscribe
 * and subscribe calls. closeExtendClearSelectStream sends the streams the model marks for closing
 * down the same path, and destroy drops the shared instance.
 */
package com.sr.galmevel.rtcvideo.business.impl;

import com.sr.hj.rtc.api.SRRtcEngine;
import com.sr.hj.rtc.api.contant.Delayflag;
import com.sr.hj.rtc.api.contant.SRResult;
import com.sr.hj.rtc.api.model.room.RequestVideoParam;
import com.sr.hj.rtc.api.model.room.TermInfo;
import com.sr.hj.rtc.api.model.subVideoParam;
import com.sr.galmevel.rtcvideo.business.ILayoutSelectVideoBusiness;
import com.sr.galmevel.rtcvideo.business.impl.callback.onMemberCallback;
import com.sr.galmevel.rtcvideo.business.model.IMeetVideoModel;
import com.sr.galmevel.rtcvideo.business.model.ISelectVideoModel;
import com.sr.galmevel.rtcvideo.business.model.impl.MeetVideoModelImpl;
import com.sr.galmevel.rtcvideo.business.model.impl.SelectVideoModelImpl;
import com.sr.galmevel.rtcvideo.business.model.util.MeetModelUtil;
import com.sr.galmevel.rtcvideo.business.model.util.SelectVideoUtil;
import com.sr.galmevel.rtcvideo.engine.api.RtcEngine;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectOptionsExtender;
import org.fenratia.pub.PubLogUtil;

public class LayoutSelectVideoBusinessImpl implements  ILayoutSelectVideoBusiness{
    private String TAG = LayoutSelectVideoBusinessImpl.class.getName();
    private SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);
    /**
     * Created lazily by getInstance and set back to null by destroy, so the next getInstance after
     * a destroy builds a fresh object.
     */
    private static LayoutSelectVideoBusinessImpl instance;
    /**
     * Cleared and refilled on every extendSendSelectToSdk call, and this same list object is what
     * gets passed to the selection model.
     */
    private List<TermInfo> termInfos = null;
    /**
     * Scratch descriptor that is reset to null after each add, so every accepted option gets its
     * own TermInfo instead of all list entries sharing one object.
     */
    private TermInfo termInfo = null;
    /**
     * Both batch lists are cleared at the start of each requestSelectRemoteVideo call, so they
     * only ever hold the current request.
     */
    private ArrayList<subVideoParam> selectOpenVideoList = new ArrayList<>();
    private ArrayList<subVideoParam> selectCloseVideoList = new ArrayList<>();
    private IMeetVideoModel meetVideoModel;
    private SRRtcEngine mRtcEngine;
    private ISelectVideoModel selectVideoModel;

    /**
     * Builds the instance under the class lock on the first call, or on the first call after
     * destroy, and returns the same object after that.
     */
    public static LayoutSelectVideoBusinessImpl getInstance() {
        synchronized (LayoutSelectVideoBusinessImpl.class) {
            synchronized (LayoutSelectVideoBusinessImpl.class) {
                if (instance == null) {
                    instance = new LayoutSelectVideoBusinessImpl();
                }
            }
        }
        return instance;
    }

    /**
     * The model singletons and the engine reference are fetched once here, and every later call
     * uses these stored references.
     */
    public LayoutSelectVideoBusinessImpl() {
        meetVideoModel = MeetVideoModelImpl.getInstance();
        selectVideoModel = SelectVideoModelImpl.getInstance();
        mRtcEngine = RtcEngine.getIns().getRtcEngine();
    }

    @Override
    public void extendSendSelectToSdk(List<RSelectOptionsExtender> pRSelectOptions) {
        // Any exception is caught and printed, so the caller gets no failure signal. A null option
        // list sends nothing.
        try{
            log.E("LayoutSelectVideoBusinessImpl::extendSendSelectToSdk...选流...准备发送sdk==start");
            if (pRSelectOptions != null) {
                if (termInfos == null) {
                    termInfos = new ArrayList<>();
                } else {
                    termInfos.clear();
                }
                for (RSelectOptionsExtender pselectOptions : pRSelectOptions) {

                    // Skips null entries, entries without a source id, and non-positive terminal
                    // ids. For example, an option with termid 0 is dropped and never reaches the
                    // model.
                    if (pselectOptions == null || pselectOptions == null || pselectOptions.getTermsrcid() == null|| pselectOptions.getTermsrcid().getTermid() <= 0) {
                        continue;
                    }
                    if (termInfo == null) {
                        termInfo = new TermInfo();
                    }

                    termInfo.setSuid(pselectOptions.getTermsrcid().getTermid());
                    termInfo.setCameraVideoId(pselectOptions.getTermsrcid().getVideoid());
                    termInfo.setVideoType(pselectOptions.getVideotype());
                    // Maps the boolean delay option to the SDK's two delay flag values.
                    if (pselectOptions.isDelay()) {
                        termInfo.setDelayflag(Delayflag.Delayflag_1.getValue());
                    } else {
                        termInfo.setDelayflag(Delayflag.Delayflag_0.getValue());
                    }
                    termInfos.add(termInfo);
                    termInfo = null;
                }

                // The model is only called if at least one option passed the filter, so an
                // all-invalid input sends no request.
                if (termInfos != null && termInfos.size() > 0) {
                    log.E("LayoutSelectVideoBusinessImpl...发送选流size： " + termInfos.size());
                    // The model reports back through this callback. A list result goes to
                    // requestSelectRemoteVideo, and a single terminal result triggers
                    // requestIframe with its user and camera ids.
                    selectVideoModel.requestSelectRemoteVideo(termInfos, new onMemberCallback() {
                        @Override
                        public void onTermInfoList(List<TermInfo> termInfoList) {
                            requestSelectRemoteVideo(termInfoList);

                        }

                        @Override
                        public void onTerm(TermInfo termInfo) {

                            if (termInfo != null) {
                                requestIframe(termInfo.getSuid(),termInfo.getCameraVideoId());
                            }
                        }
                    });
                }
            }
            log.E("LayoutSelectVideoBusinessImpl...准备发送sdk==end");
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    @Override
    public void extendSendSelectVideoToSdk(List<TermInfo> termInfos) {
        if (termInfos != null && termInfos.size() > 0) {
            log.E("XXXX::LayoutSelectVideoBusinessImpl...发送选流size： " + termInfos.size());
            selectVideoModel.requestSelectRemoteVideo(termInfos, new onMemberCallback() {
                @Override
                public void onTermInfoList(List<TermInfo> termInfoList) {
                    requestSelectRemoteVideo(termInfoList);

                }

                @Override
                public void onTerm(TermInfo termInfo) {
                    if (termInfo != null) {
                        requestIframe(termInfo.getSuid(),termInfo.getCameraVideoId());
                    }
                }
            });
        }
    }

    @Override
    public List<TermInfo> getCacheSelectMeetInfos() {
        if (selectVideoModel == null) {
            return null;
        }
        return selectVideoModel.getCacheSelectMeetInfos();
    }

    /**
     * 选流请求
     */
    private SRResult requestSelectRemoteVideo(List<TermInfo> termInfoList) {
        if (termInfoList == null || termInfoList.size() <= 0)
            return SRResult.FAILED;

        SRResult srResult = SRResult.FAILED;
        if (selectOpenVideoList == null) {
            selectOpenVideoList = new ArrayList<>();
        } else {
            selectOpenVideoList.clear();
        }
        if (selectCloseVideoList == null) {
            selectCloseVideoList = new ArrayList<>();
        } else {
            selectCloseVideoList.clear();
        }
        // Treated as a non-audience member when the meeting model is absent.
        boolean isAudience = false;
        if(meetVideoModel!=null){
            isAudience = meetVideoModel.isAudience();
        }
        // Audience path: the whole list becomes one batch of request parameters and goes in a
        // single SelectVideo call. The scratch lists stay empty, so the block below returns this
        // result, unless the stream manager is missing, in which case FAILED is returned even
        // though SelectVideo already ran.
        if (isAudience) {
            log.E("XXXX::requestSelectCASVideo.....CAS选流00....");
            ArrayList<RequestVideoParam> selectList = SelectVideoUtil.getRequestCASVideoParamList(termInfoList);
            srResult = mRtcEngine == null ? SRResult.FAILED : mRtcEngine.getRoomControlMgr().SelectVideo(selectList);
        } else {
            for (TermInfo termInfo : termInfoList) {
                log.E("XXXX::选流问题：requestSelectRemoteVideo...subscribeVideo..选流00...."
                        + "getSuid:" + termInfo.getSuid()
                        + "   getCameraVideoId:" + termInfo.getCameraVideoId()
                        + "    getVideoType:" + termInfo.getVideoType() + " getStreamMode： " + termInfo.getStreamMode()
                        + " getTername:" + termInfo.getTername());

                // An entry with camera video id 31 is handled right away through the screen
                // subscribe and unsubscribe calls instead of being batched. closeShareVideoType
                // unsubscribes, and any other type subscribes with the entry's stream mode.
                if (termInfo.getCameraVideoId() == 31) {
                    if (termInfo.getVideoType() == BaseConfiguration.selectVideoType.closeShareVideoType) {
                        srResult = mRtcEngine == null ? SRResult.FAILED : mRtcEngine.unsubscribeScreen(termInfo.getSuid());
                    } else {
                        srResult = mRtcEngine == null ? SRResult.FAILED
                                : mRtcEngine.subscribeScreen(termInfo.getSuid(), termInfo.getStreamMode());
                    }
                } else {
                    // closeType entries go to the unsubscribe batch carrying only user and stream
                    // ids. Every other type goes to the subscribe batch, which also carries the
                    // stream mode as stream type and the video type as profile type.
                    if (termInfo.getVideoType() == BaseConfiguration.selectVideoType.closeType) {
                        if (selectCloseVideoList != null) {
                            subVideoParam subParam = new subVideoParam();
                            subParam.setUserId(termInfo.getSuid());
                            subParam.setStreamId(termInfo.getCameraVideoId());
                            selectCloseVideoList.add(subParam);
                        }
                    } else {
                        if (selectOpenVideoList != null) {
                            subVideoParam subParam = new subVideoParam();
                            subParam.setUserId(termInfo.getSuid());
                            subParam.setStreamId(termInfo.getCameraVideoId());
                            subParam.setStreamType(termInfo.getStreamMode());
                            log.E("XXXX::选流 MeetModelUtil.getSRVideoProfileType(termInfo.getVideoType())==="+MeetModelUtil.getSRVideoProfileType(termInfo.getVideoType()).getValue());
                            subParam.setProfileType(termInfo.getVideoType());
                            selectOpenVideoList.add(subParam);
                        }
                    }
                }
            }
        }

        // The batches are sent only when both the engine and its stream manager exist. Otherwise
        // FAILED is returned even if screen calls succeeded.
        if (mRtcEngine != null && mRtcEngine.getVideoStreamManager() != null) {
            // Unsubscribe runs before subscribe. For example, one closed and one opened camera
            // stream produce both calls, and the returned value is the subscribe result.
            if (selectCloseVideoList != null && selectCloseVideoList.size() > 0) {
                log.E("XXXX::getStreamMode=====unsubscribeVideo===" + selectCloseVideoList.toString());
                if (mRtcEngine == null) {
                    return SRResult.FAILED;
                }
                srResult = mRtcEngine.getVideoStreamManager().unsubscribeVideo(selectCloseVideoList);
            }

            if (selectOpenVideoList != null && selectOpenVideoList.size() > 0) {
                log.E("XXXX::getStreamMode   subscribeVideo===" + selectOpenVideoList.toString());
                if (mRtcEngine == null) {
                    return SRResult.FAILED;
                }
                srResult = mRtcEngine.getVideoStreamManager().subscribeVideo(selectOpenVideoList);
            }
            return srResult;
        }
        return SRResult.FAILED;
    }


    @Override
    public int requestIframe(int pSuid, int pCameraVideoId) {
        return 0;
    }

    @Override
    public void closeExtendClearSelectStream() {
        List<TermInfo> needClose = null;
        if(selectVideoModel!=null){
              needClose = selectVideoModel.closeExtendAllSelectRemoteVideo();
        }
        if (needClose != null && needClose.size() > 0) {
            // 关闭一些选流
            PubLogUtil.writeToFile(TAG, "XXXX::选流问题：退会或其他原因==关闭选流：" + needClose.toString());
            requestSelectRemoteVideo(needClose);
        }
    }

    @Override
    public void destroy() {
        if(instance!=null){
            if(meetVideoModel!=null){
                meetVideoModel.destroy();
                meetVideoModel = null;
            }
            instance = null;
            PubLogUtil.writeToFile(TAG,"LayoutSelectVideoBusinessImpl....destroy..");
        }else{
            PubLogUtil.writeToFile(TAG,"LayoutSelectVideoBusinessImpl....已经destroy了..");
        }

    }
}
