/*
 * Gives layout code read access to meeting state through three business singletons. The engine
 * business covers members, meeting state and the CAS stream. The share business covers the
 * special-type member and the duo user id. The select-video business forwards selections to the
 * SDK and caches term infos. init fetches all three and destroy tears them down, and in between
 * every query falls back to null, 0 or false when its business is null.
 */
package com.sr.galmevel.rtcvideo.impl;

import android.content.Context;

import com.sr.hj.rtc.api.model.room.RspJoinCasContent;
import com.sr.hj.rtc.api.model.room.TermInfo;
import com.sr.galmevel.rtcvideo.business.ILayoutSelectVideoBusiness;
import com.sr.galmevel.rtcvideo.business.IMeetEngineBusiness;
import com.sr.galmevel.rtcvideo.business.IMeetShareBusiness;
import com.sr.galmevel.rtcvideo.business.impl.LayoutSelectVideoBusinessImpl;
import com.sr.galmevel.rtcvideo.business.impl.MeetEngineBusinessImpl;
import com.sr.galmevel.rtcvideo.business.impl.MeetShareBusinessImpl;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.SrcidMemeber;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectOptionsExtender;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.service.IRtcLayoutEngineService;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.pub.PubLogUtil;

public class RtcLayoutEngineServiceImpl implements IRtcLayoutEngineService {
    private IMeetEngineBusiness meetVideoBusiness;
    private IMeetShareBusiness shareBusiness;
    private ILayoutSelectVideoBusiness selectVideoBusiness;


    SRLog log = new SRLog(RtcLayoutEngineServiceImpl.class.getName(), BaseAppConfigure.LOG_LEVE);//日志

    @Override
    public void init(Context context) {
        // Logs the engine reference held before this call. Unlike the layout business service's
        // init, this one always reassigns all three businesses, even when they are already set.
        PubLogUtil.writeToFile("", "RtcLayoutEngineServiceImpl....init....meetVideoBusiness="+meetVideoBusiness);

            meetVideoBusiness = MeetEngineBusinessImpl.getInstance();
            shareBusiness=MeetShareBusinessImpl.getInstance();
            selectVideoBusiness = LayoutSelectVideoBusinessImpl.getInstance();
            //中间层数据引擎
    }
    @Override
    public MemberInfo getSpecialTypeMemberInfo() {
        return shareBusiness == null ? null : shareBusiness.getSpecialTypeMemberInfo();
    }

    @Override
    public int getDuoUserId() {
        return shareBusiness==null?0:shareBusiness.getDuoUserId();
    }

    /**
     * When the engine gives null or an empty list, the result becomes a list holding just the
     * engine's current member. For example, an empty list comes back with one element, and with no
     * engine a new list with one null element is returned.
     */
    @Override
    public List<MemberInfo> getMemberInfoList() {
        List<MemberInfo> memberInfoList = meetVideoBusiness == null ? null : meetVideoBusiness.getMemberInfoList("RtcLayoutEngineServiceImpl.getMemberInfoList()");
        if (memberInfoList == null || memberInfoList.size() <= 0) {
            PubLogUtil.writeToFile("getMemberInfoList", "memberInfoList:  " + (memberInfoList == null) + "   " + (memberInfoList == null ? "空" : memberInfoList.size()));
            MemberInfo memberInfo = meetVideoBusiness == null ? null : meetVideoBusiness.getCurrentMemberInfo();
            if (memberInfoList == null) {
                memberInfoList = new ArrayList<>();
            }
            memberInfoList.add(memberInfo);
        }
        return memberInfoList;
    }

    @Override
    public MemberInfo getMemberInfoBySuid(int Suid) {
        return meetVideoBusiness==null?null:meetVideoBusiness.getMemberInfoBySuid(Suid);
    }

    @Override
    public boolean isAudience() {
        return meetVideoBusiness == null ? false : meetVideoBusiness.isAudience();
    }

    @Override
    public boolean isWaitArea() {
        // Only state value 7 counts. With no engine the state defaults to 0, so the result is
        // false.
        int state = meetVideoBusiness == null ? 0 : meetVideoBusiness.getMeetingState();
        return state == 7;
    }

    /**
     * True only when the json is non-empty, contains the text "termList" (a plain substring test,
     * not parsed) and the engine reports isRefreshVideoScene.
     */
    @Override
    public boolean isReconnect(String json) {
        return ( StringUtil.isEmptyOrNull(json)|| !json.contains("termList"))?false:
                (meetVideoBusiness == null ? false : meetVideoBusiness.isRefreshVideoScene());
    }

    @Override
    public SrcidMemeber getSelectCASStreamInfo() {
        return meetVideoBusiness==null?null:meetVideoBusiness.getSelectCASStreamInfo();
    }

    @Override
    public RspJoinCasContent getCurrentCASContent() {
        return meetVideoBusiness==null?null:meetVideoBusiness.getCurrentCASContent();
    }

    @Override
    public void extendSendSelectToSdk(List<RSelectOptionsExtender> list) {
        // A null list is ignored, and so is any call made before init or after destroy.
        if(list==null){
            return;
        }
        if(selectVideoBusiness!=null) {
            selectVideoBusiness.extendSendSelectToSdk(list);
        }
    }

    @Override
    public List<TermInfo> getCacheSelectMeetInfos() {
        return selectVideoBusiness==null?null:selectVideoBusiness.getCacheSelectMeetInfos();
    }

    /**
     * Messages sent to this service are ignored.
     */
    @Override
    public void handerMessage(String namespaceEndpoint, String json) {

    }

    @Override
    public void destroy() {
        // Each business is destroyed and then nulled, so a second destroy does nothing. Afterwards
        // the queries return their defaults until init fetches the singletons again.
        if (meetVideoBusiness != null) {
            meetVideoBusiness.destroy();
            meetVideoBusiness = null;
        }
        if (shareBusiness != null) {
            shareBusiness.destroy();
            shareBusiness = null;
        }
        if(selectVideoBusiness!=null){
            selectVideoBusiness.destroy();
            selectVideoBusiness=null;
        }
        PubLogUtil.writeToFile("RtcLayoutEngineServiceImpl", "RtcLayoutEngineServiceImpl........销毁RtcLayoutEngineServiceImpl.......");
    }

}
