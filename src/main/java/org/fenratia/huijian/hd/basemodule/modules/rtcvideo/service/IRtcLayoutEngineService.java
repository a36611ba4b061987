/*
 * Declares the read side of a layout engine: member lookups from the whole list or by suid, the
 * selected CAS stream and content, cached TermInfo selections, a duo user id, and audience and
 * wait-area flags. It also declares a single write path that takes RSelectOptionsExtender options,
 * plus a destroy step.
 */
package org.fenratia.huijian.hd.basemodule.modules.rtcvideo.service;

import com.sr.hj.rtc.api.model.room.RspJoinCasContent;
import com.sr.hj.rtc.api.model.room.TermInfo;

import java.util.List;

import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.SrcidMemeber;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectOptionsExtender;
import org.fenratia.huijian.hd.basemodule.modules.base.BaseProviderService;

public interface IRtcLayoutEngineService extends BaseProviderService {

    /**
     * 销毁中间件
     */
    void destroy();

    List<MemberInfo> getMemberInfoList();

    List<TermInfo> getCacheSelectMeetInfos();  //临时数据

    void extendSendSelectToSdk(List<RSelectOptionsExtender> options);

    SrcidMemeber getSelectCASStreamInfo();

    /**
     * Takes an int suid, the same lookup key that IRtcMeetEngineService.getMemberInfoBySuid takes.
     */
    MemberInfo getMemberInfoBySuid(int suid);

    RspJoinCasContent getCurrentCASContent();

    int getDuoUserId();

    MemberInfo getSpecialTypeMemberInfo();

    boolean isAudience();

    boolean isWaitArea();

    /**
     * 举手上线才判断是否重连
     *
     * @param userId
     * @return
     */
    boolean isReconnect(String userId);
}
