/*
 * Declares the store behind meeting history: paired confid and suid setters with Map getters for
 * the held values, and per-login-suid lists of RRoomInfo, with one list and one adder each for
 * plain and join entries.
 */
package org.fenratia.huijian.business.srmeethistory.dao;

import android.content.Context;
import java.util.List;
import java.util.Map;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomInfo;

public interface ISRMeetHistoryDao {
    void setJoinInputConfid(String joinTempConfid, String joinTempSuid);

    Map getJoinTempConfid(Context context);

    void setJoinConfid(Context context, String confid, String suid);

    Map getTempConfid(Context context);

    List<RRoomInfo> getMeetHistory(Context context, String loginSuid);

    List<RRoomInfo> getMeetHistoryJoin(Context context, String loginSuid);

    void setMeetHistory(Context context, String confid);

    void setMeetHistoryJoin(Context context, String confid);
}
