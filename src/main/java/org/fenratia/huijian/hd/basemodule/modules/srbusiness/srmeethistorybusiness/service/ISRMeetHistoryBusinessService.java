/*
 * Declares the meeting-history provider contract on top of BaseProviderService: record the joined
 * conference id, save RRoomInfo entries one at a time or as lists (with separate join variants),
 * read the stored history back, and delete it by conference id or by user.
 */
package org.fenratia.huijian.hd.basemodule.modules.srbusiness.srmeethistorybusiness.service;

import java.util.List;

import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomInfo;
import org.fenratia.huijian.hd.basemodule.modules.base.BaseProviderService;

public interface ISRMeetHistoryBusinessService extends BaseProviderService {
    public void setJoinConfid(String  confId);
    public void setMeetHistoryBefore(List<RRoomInfo> infoList);
    public void saveJoinMeetHistoryBefroe( List<RRoomInfo> infoList);
    public void saveJoinMeetHistory(RRoomInfo info,String confIdnew);
    public void setMeetHistory(RRoomInfo info);
    public List<RRoomInfo> getMeetHistory();
    public boolean deleteMeetHistoryByConfId(String confId);
    public void deleteMeetHistoryByUid();
}
