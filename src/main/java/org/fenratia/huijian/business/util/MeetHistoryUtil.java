/*
 * Stores one meeting history record, or a batch of earlier ones, through the meeting-history
 * business services, choosing the calls by whether the platform is a box. On a box only the meet
 * history service is used. Elsewhere the join-history service also receives the same record or
 * list.
 */
package org.fenratia.huijian.business.util;

import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomInfo;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.util.LoginSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srmeethistorybusiness.service.ISRMeetHistoryBusinessService;
import org.fenratia.huijian.hd.basemodule.util.ModuleUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;

public class MeetHistoryUtil {

    private static SRLog log = new SRLog("MeetHistoryUtil", BaseAppConfigure.LOG_LEVE);
    public static void saveMeetHistory(boolean isStart, RRoomInfo rRoomInfo){
        if(rRoomInfo == null){
            return;
        }
        ISRMeetHistoryBusinessService isrMeetHistoryBusinessService = ModuleUtil.getInstance().getSrMeetHistoryBusinessService(EnContext.get());
        String suid = LoginSpUtil.getInstance().getLoginSuid();
        // The room's user id is forced to the logged-in suid. If the suid is null or not numeric,
        // parseInt throws, the error is logged and the record keeps its own user id.
        try {
            if(Integer.parseInt(suid) != rRoomInfo.getUserId()){
                rRoomInfo.setUserId(Integer.parseInt(suid));
            }
        } catch (Exception e) {
            log.E("会议号中userid不一致错误" + e.getMessage());
            e.printStackTrace();
        }

        if(PlatFormTypeUtil.isBox()){
            // On a box the start call only caches the record. The end call saves it with the
            // current time, formatted by CommonUtils, as the end time.
            if(isStart) { //这里值获取到开始后緩存
                isrMeetHistoryBusinessService.setMeetHistory(rRoomInfo);
            }else{ //这里只存储结束时间
                isrMeetHistoryBusinessService.saveJoinMeetHistory(rRoomInfo, CommonUtils.getFormatTime(System.currentTimeMillis()));

            }
        }else{
            // Off a box, isStart only reaches the log; start and end set the record the same way.
            log.E("MeetHistory......setMeetHistory.....isStart:" + isStart);
            isrMeetHistoryBusinessService.setMeetHistory(rRoomInfo);
        }
        if(!PlatFormTypeUtil.isBox()) {
            ModuleUtil.getInstance().getSrJoinMeetHistoryBusinessService(EnContext.get()).setMeetHistory(rRoomInfo);
        }
    }

    public static void saveMeetHistoryBefore(List<RRoomInfo> localHistoryList){
        // A null or empty list is a no-op, so neither service is called.
        if(localHistoryList == null || localHistoryList.size() == 0){
            return;
        }
        ISRMeetHistoryBusinessService isrMeetHistoryBusinessService = ModuleUtil.getInstance().getSrMeetHistoryBusinessService(EnContext.get());
        if(PlatFormTypeUtil.isBox()){
            isrMeetHistoryBusinessService.saveJoinMeetHistoryBefroe(localHistoryList);
        }else {
            isrMeetHistoryBusinessService.setMeetHistoryBefore(localHistoryList);
        }
        if(!PlatFormTypeUtil.isBox()) {
            ModuleUtil.getInstance().getSrJoinMeetHistoryBusinessService(EnContext.get()).setMeetHistoryBefore(localHistoryList);
        }
    }
}
