/*
 * Singleton business layer for a meeting's audience features, driven by the role and conference
 * data in the meeting-video model. For hosts and co-hosts it fetches the audience list through the
 * HTTP service and stores it in the audience model. For audience members it queries whether asking
 * to join the presidium is allowed, writes the answer to BaseConfiguration.askForPresidiumStatus
 * and reports it to the callback set by setCallback. setCallback must come first, or that report
 * is dropped. destroy tears down both models and clears the singleton, so the next getInstance
 * builds a fresh object.
 */
package com.sr.galmevel.rtcvideo.business.impl;

import android.content.Context;

import com.sr.galmevel.rtcvideo.business.IAudienceBusiness;
import com.sr.galmevel.rtcvideo.business.http.IRtcHttpService;
import com.sr.galmevel.rtcvideo.business.http.impl.RtcHttpServiceImpl;
import com.sr.galmevel.rtcvideo.business.model.IAudienceModel;
import com.sr.galmevel.rtcvideo.business.model.IMeetVideoModel;
import com.sr.galmevel.rtcvideo.business.model.impl.AudienceModelImpl;
import com.sr.galmevel.rtcvideo.business.model.impl.MeetVideoModelImpl;
import com.sr.galmevel.rtcvideo.impl.callback.RtcMeetEngineServiceCallback;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.List;

import org.fenratia.huijian.hd.basemodule.callback.RouterCallBack;
import org.fenratia.huijian.hd.basemodule.callback.RouterError;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.AudienceBean;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.contant.SREnum;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.pub.PubLogUtil;

public class AudienceBusinessImpl implements IAudienceBusiness {
    String TAG = AudienceBusinessImpl.class.getName();
    private SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);
    private IRtcHttpService httpService = RtcHttpServiceImpl.getInstance();
    private IMeetVideoModel meetVideoModel = MeetVideoModelImpl.getInstance();
    private IAudienceModel audienceModel = AudienceModelImpl.getInstance();
    /**
     * Stays null until setCallback runs; the presidium handlers check it before notifying.
     */
    private RtcMeetEngineServiceCallback callback;

    /**
     * Cleared by destroy, which lets getInstance create a new object afterwards.
     */
    private static AudienceBusinessImpl instance = null;

    /**
     * Creates the object under the class lock on the first call, or on the first call after
     * destroy.
     */
    public static AudienceBusinessImpl getInstance() {
        AudienceBusinessImpl current;
        synchronized (AudienceBusinessImpl.class) {
            if (instance == null) {
                synchronized (AudienceBusinessImpl.class) {
                    if (instance == null) {
                        instance = new AudienceBusinessImpl();
                    }
                }
            }
            current = instance;
        }
        return current;
    }



    @Override
    public void setCallback(RtcMeetEngineServiceCallback callback){
        // Read later by the asynchronous presidium handlers, so a callback replaced mid-request
        // receives that request's result.
        this.callback = callback;
    }

    @Override
    public void requestAudienceList() { // 主持人 或 联席主持人
        // A null model counts as neither chairman nor co-host, which leads to the list-clearing
        // branch below.
        boolean isChairman = meetVideoModel == null ? false : meetVideoModel.isChairmanHost();
        boolean isCoHost = meetVideoModel == null ? false : meetVideoModel.isCoHost();
        MemberInfo currentMemberInfo = meetVideoModel == null ? null : meetVideoModel.getCurrentMemberInfo();
        // Stays 0 if no member is found and is still sent in that case.
        int terId = 0;
        if(isCoHost) {//联席主持人
            // A co-host asks on behalf of the master, so the master's terminal id is found through
            // getMemberInfoBySuid with masterId.
            int masterId = meetVideoModel == null ? 0 : meetVideoModel.getMasterId();
            MemberInfo memberInfo =  meetVideoModel.getMemberInfoBySuid(masterId);
            if(memberInfo != null)
                terId = memberInfo.getTermid();
        }else{ //主持人
            if(currentMemberInfo != null)
                terId = currentMemberInfo.getTermid();
        }
        log.E("requestAudienceList: " + terId);
        // Only hosts and co-hosts reach the server; everyone else gets the stored list set to
        // null.
        if(isChairman || isCoHost) {
            // The conference id is not checked for empty here, unlike in
            // requestAskForPresidiumStatus.
            String confId = meetVideoModel == null ? null : meetVideoModel.getLongConfId();
            if(httpService != null){
                httpService.requestAudienceList(confId, terId, new RouterCallBack() {
                    @Override
                    public void onRouterCallBackResult(Context context, int requestCode, Object... resultObjects) {
                        // Only a List in the first result slot is stored, and its element types
                        // are not checked; any other shape keeps the previous list.
                        if(resultObjects != null && resultObjects.length > 0 && resultObjects[0] instanceof List) {
                            List<AudienceBean> audienceBeanList = (List<AudienceBean>) resultObjects[0];
                            if (audienceModel != null) {
                                audienceModel.setAudienceList(audienceBeanList);
                            }
                        }
                    }
                    @Override
                    public void onRouterCallBackError(RouterError error) {
                        if (audienceModel != null) {
                            // On failure the list is set to null, so getAudienceList returns null
                            // instead of old data.
                            audienceModel.setAudienceList(null);
                        }
                    }
                });
            }
        }else {
            if (audienceModel != null) {
                audienceModel.setAudienceList(null);
            }
        }
    }

    @Override
    public void requestAskForPresidiumStatus() {
        // Only audience members query this status; for other roles the method does nothing.
        boolean isAudience = meetVideoModel == null ? false : meetVideoModel.isAudience();
        if(isAudience){ // 普通与会用户
            String longConfId = meetVideoModel == null ? "" : meetVideoModel.getLongConfId();
            // An empty id returns at once, with no request and no callback.
            if(StringUtil.isEmptyOrNull(longConfId))
                return;
            if(httpService != null){
                httpService.getAskForPresidiumStatus(longConfId, new RouterCallBack() {
                    @Override
                    public void onRouterCallBackResult(Context context, int requestCode, Object... resultObjects) {
                        if(resultObjects != null && resultObjects.length > 0 && resultObjects[0] instanceof String){
                            String askForPresidiumStatus = (String) resultObjects[0];
                            // Null or empty gives true, "0" gives false, any other text such as
                            // "1" gives true. A non-String result leaves the flag as it was, but
                            // the callback below still fires with that value.
                            BaseConfiguration.askForPresidiumStatus = StringUtil.isEmptyOrNull(askForPresidiumStatus) ? true : !askForPresidiumStatus.equals("0");
                        }
                        // The master flag is read when the response arrives, not when the request
                        // was made.
                        boolean isMaster = meetVideoModel == null ? false : meetVideoModel.isMaster();
                        int askForPresidiumStatus = StringUtil.BooleanToInt(BaseConfiguration.askForPresidiumStatus);
                        log.E("getAskForPresidiumStatus(askForPresidiumStatus)...成功...isMaster:"+ isMaster + "   state:"+askForPresidiumStatus +"   askForPresidiumStatus:"+ BaseConfiguration.askForPresidiumStatus);
                        if(callback != null)
                            callback.onRoomPropertyChangeIndication(SREnum.MeetProperty.AskForPresidiumStatus, askForPresidiumStatus, isMaster);
                    }

                    @Override
                    public void onRouterCallBackError(RouterError error) {
                        // A failed request forces the flag to false, then reports it in the same
                        // way as a success.
                        BaseConfiguration.askForPresidiumStatus = false;
                        boolean isMaster = meetVideoModel == null ? false : meetVideoModel.isMaster();
                        int askForPresidiumStatus = StringUtil.BooleanToInt(BaseConfiguration.askForPresidiumStatus);
                        log.E("getAskForPresidiumStatus...失败...isMaster:"+ isMaster + "   state:"+askForPresidiumStatus + "   askForPresidiumStatus:"+ BaseConfiguration.askForPresidiumStatus);
                        if(callback != null) {
                            callback.onRoomPropertyChangeIndication(SREnum.MeetProperty.AskForPresidiumStatus, askForPresidiumStatus, isMaster);
                        }
                    }
                });
            }
        }
    }

    @Override
    public List<AudienceBean> getAudienceList() {
        // Returns null after destroy, because the model reference is cleared there.
        return audienceModel == null ? null : audienceModel.getAudienceList();
    }

    @Override
    public boolean updateAudienceList(AudienceBean audienceBean) {
        // Returns false when the model is gone, so the update is not applied.
        return audienceModel == null ? false : audienceModel.updateAudienceList(audienceBean);
    }

    @Override
    public void destroy() {
        if (audienceModel != null) {
            audienceModel.destroy();
            audienceModel = null;
        }
        if(meetVideoModel != null) {
            meetVideoModel.destroy();
            meetVideoModel = null;
        }
        instance = null;
        PubLogUtil.writeToFile(TAG, "AudienceBusinessImpl....destroy..");
    }

}
