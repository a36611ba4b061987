/*
 * Declares the store of joined meetings. It has setters for a typed conference id and for room
 * entries, one at a time or as a list, and a delete that takes no argument. A save pairs a room
 * with a conference-id string, and a reader returns SpinnerEntry items.
 */
package org.fenratia.huijian.hd.basemodule.modules.srbusiness.srmeethistorybusiness.service;

import java.util.List;
import org.fenratia.huijian.hd.basemodule.entry.SpinnerEntry;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomInfo;
import org.fenratia.huijian.hd.basemodule.modules.base.BaseProviderService;

public interface ISRJoinMeetHistoryBusinessService extends BaseProviderService {
    void setJoinInputConfid(String inputConfid);

    void setMeetHistory(RRoomInfo info);

    void setMeetHistoryBefore(List<RRoomInfo> list);

    void deleteMeetHistoryByUid( );

    void saveJoinMeetHistory(RRoomInfo roomInfo, String confidStr);

    List<SpinnerEntry> getSpinnerEntryMeetHistory();

}
