/*
 * Thin singleton data-access layer for meeting-history records, passing each read and write
 * straight to the HistorySpUtil singleton; the Context arguments are accepted but not used by any
 * method here. The one method with its own logic, getMeetHistoryJoin, first carries records from
 * MeetingInfoHistoryUtil into MeetHistoryUtil.saveMeetHistoryBefore when the given suid matches
 * the logged-in one, and only then reads the stored join history.
 */
package org.fenratia.huijian.business.srmeethistory.dao.impl;

import android.content.Context;

import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.List;
import java.util.Map;

import org.fenratia.huijian.business.srmeethistory.dao.ISRMeetHistoryDao;
import org.fenratia.huijian.business.util.MeetHistoryUtil;
import org.fenratia.huijian.business.util.MeetingInfoHistoryUtil;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomInfo;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.util.LoginSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srmeethistorybusiness.util.HistorySpUtil;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

public class SRMeetHistoryDaoimpl implements ISRMeetHistoryDao {
    SRLog log = new SRLog(SRMeetHistoryDaoimpl.class.getName(), BaseAppConfigure.LOG_LEVE);

    // 单例实例
    private static volatile SRMeetHistoryDaoimpl instance = null;

    /**
     * Double-checked locking: the volatile field plus the second null test inside the class lock
     * ensure that concurrent first callers create exactly one instance.
     */
    public static SRMeetHistoryDaoimpl getInstance() {
        if (instance == null) {
            synchronized (SRMeetHistoryDaoimpl.class) {
                if (instance == null)
                    instance = new SRMeetHistoryDaoimpl();
            }
        }
        return instance;
    }

    // 私有化构造函数
    private SRMeetHistoryDaoimpl() {
    }

    @Override
    public void setJoinInputConfid(String joinTempConfid, String joinTempSuid) {
        HistorySpUtil.getInstance().setJoinInputConfid(joinTempConfid, joinTempSuid);
    }

    @Override
    public Map getJoinTempConfid(Context context) {
        return HistorySpUtil.getInstance().getJoinTempConfid();
    }

    @Override
    public void setJoinConfid(Context context, String confid, String suid) {
        log.E("MeetHistory::setJoinConfid....confId:" + confid + "  suid:" + suid);
        HistorySpUtil.getInstance().setJoinConfid(confid, suid);
    }

    @Override
    public Map getTempConfid(Context context) {
        return HistorySpUtil.getInstance().getTempConfid();
    }

    @Override
    public List<RRoomInfo> getMeetHistory(Context context, String loginSuid) {
        LoginSpUtil.getInstance().getLoginSuid();
        return HistorySpUtil.getInstance().getMeetHistory(loginSuid);
    }

    @Override
    public List<RRoomInfo> getMeetHistoryJoin(Context context, String loginSuid) {
        // 初始化以前的历史记录保存问题
        String suid = LoginSpUtil.getInstance().getLoginSuid();
        // The older records are carried over only when both suids are non-empty and equal, so a
        // caller asking for another user's history never triggers the copy.
        if (!StringUtil.isEmptyOrNull(suid) && !StringUtil.isEmptyOrNull(loginSuid)) {
            if (suid.equals(loginSuid)) {
                List<RRoomInfo> confid_list = MeetingInfoHistoryUtil.getInstance().
                        getMeetHistoryJoin();
                // A null or empty result from MeetingInfoHistoryUtil skips the save, so nothing is
                // rewritten when there is nothing older to bring over.
                if (confid_list != null && confid_list.size() > 0) {
                    log.E("MeetHistory...saveMeetHistoryBefore...getMeetHistoryJoin..." + GsonUtil.gsonString(confid_list));
                    MeetHistoryUtil.saveMeetHistoryBefore(confid_list);
                }
            }
        }
        // The read runs after the carry-over step on every path, whether or not the copy happened.
        return HistorySpUtil.getInstance().getMeetHistoryJoin(loginSuid);
    }

    @Override
    public void setMeetHistory(Context context, String confid) {
        HistorySpUtil.getInstance().setMeetHistory(confid);
    }

    @Override
    public void setMeetHistoryJoin(Context context, String confid) {
        HistorySpUtil.getInstance().setMeetHistoryJoin(confid);
    }
}
