/*
 * Keeps a per-account list of joined meetings on top of a storage DAO, which is fetched lazily
 * from SRMeetHistoryDaoimpl.getInstance() by whichever method first needs it. Joining takes two
 * steps: setJoinConfid records a pending conference id and account id, and a later setMeetHistory
 * call saves the room only if it matches that pending record, then clears it. The history for all
 * accounts is stored as one serialized string, so each write method reads a list, edits it and
 * writes the whole list back. The read, delete and end-time methods take the suid from LoginSpUtil
 * at call time.
 */
package org.fenratia.huijian.business.srmeethistory.service;

import android.content.Context;
import android.text.TextUtils;

import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.fenratia.huijian.business.srmeethistory.dao.ISRMeetHistoryDao;
import org.fenratia.huijian.business.srmeethistory.dao.impl.SRMeetHistoryDaoimpl;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomInfo;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.util.LoginSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srmeethistorybusiness.contant.SRMeetHistoryBusinessConfigure;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srmeethistorybusiness.service.ISRMeetHistoryBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srmeethistorybusiness.util.HistorySpUtil;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.SRBusinessUtils;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

public class SRMeetHistoryBusinessServiceImpl implements
        ISRMeetHistoryBusinessService {

    SRLog log = new SRLog(SRMeetHistoryBusinessServiceImpl.class.getName(),
            BaseAppConfigure.LOG_LEVE);
    /**
     * Null until init runs or another method needs it; setJoinConfid is the one method that does
     * nothing when it is null instead of creating it.
     */
    private ISRMeetHistoryDao isrMeetHistoryDao;

    @Override
    public void init(Context applicationContext) {
        // The context argument is not used; once set, the DAO instance is kept.
        if (isrMeetHistoryDao == null)
            isrMeetHistoryDao = SRMeetHistoryDaoimpl.getInstance();
    }

    @Override
    public void setJoinConfid(String joinConfid) {
        if (isrMeetHistoryDao == null)
            return;
        // Records the pending join for the account logged in now; setMeetHistory later checks the
        // room it saves against both values and passes empty strings here afterwards to clear the
        // record.
        String suid = LoginSpUtil.getInstance().getLoginSuid();
        isrMeetHistoryDao.setJoinConfid(EnContext.get(), joinConfid, suid);
    }

    @Override
    public void handerMessage(String topic, String message) {

    }

    @Override
    public void setMeetHistory(RRoomInfo rRoomInfo) {
        // A null room is ignored and nothing is written.
        if (rRoomInfo == null)
            return;
        if (isrMeetHistoryDao == null)
            isrMeetHistoryDao = SRMeetHistoryDaoimpl.getInstance();
        String suid = LoginSpUtil.getInstance().getLoginSuid();

        String businessCompanyId = rRoomInfo.getCompanyId();
        // On box platforms, a room from the logged-in company has its id rewritten through
        // StringUtil.getConfId before any comparison, so the matching below and the stored entry
        // use that form.
        if (PlatFormTypeUtil.isBox() && !StringUtil.isEmptyOrNull(businessCompanyId)) {
            String loginCompanyID = LoginSpUtil.getInstance().getLoginCompanyID();
            if (businessCompanyId.equals(loginCompanyID))
                rRoomInfo.setRoomId(StringUtil.getConfId(rRoomInfo.getRoomId()));

        }
        log.E("MeetHistory......setMeetHistory.....开始保存记录..." + "suid:" + suid
                + "  rRoomInfo: " + GsonUtil.gsonString(rRoomInfo));

        List<RRoomInfo> meetList = new ArrayList<>();
        List<RRoomInfo> storeSubList = new ArrayList<>();
        List<RRoomInfo> sameList = new ArrayList<>();
        List<RRoomInfo> notSameList = new ArrayList<>();
        // The map carries the pending conference id, the pending account id and the serialized
        // history under key meetHistoryList_6. A null map aborts without writing.
        Map<String, String> map = isrMeetHistoryDao.getTempConfid(EnContext.get());
        if (map == null) {
            log.E("MeetHistory......setMeetHistory.....开始保存记录...map is null");
            return;
        }
        String tempConfid = map.get("tempConfid");
        String tempSuid = map.get("tempSuid");
        String meetHistoryList = map.get("meetHistoryList_6");
        log.E("MeetHistory......setMeetHistory.....开始保存记录...tempConfid:"
                + tempConfid + "  newTempConfid:" + tempConfid + " tempSuid:"
                + tempSuid + "  suid:" + suid);
        // Without a pending join, the room is not recorded. setJoinConfid must have run first for
        // the same meeting.
        if (TextUtils.isEmpty(tempConfid) || TextUtils.isEmpty(tempSuid)) {

            return;
        }
        String roomId = rRoomInfo.getRoomId();

        String companyId = rRoomInfo.getCompanyId();
        boolean isSameConfId = false;
        boolean hasAtNewConfId = false;
        boolean hasAtRoomId = false;
        // Pending ids may carry a company suffix after "@" while the room id does not, so a second
        // way of matching is prepared.
        if (!TextUtils.isEmpty(roomId))
            hasAtRoomId = roomId.contains("@");
        if (!TextUtils.isEmpty(tempConfid))
            hasAtNewConfId = tempConfid.contains("@");
        boolean connectBoole = false;
        if (!TextUtils.isEmpty(roomId) && !roomId.contains("@") && !TextUtils.isEmpty(rRoomInfo.getCompanyId())) {
            connectBoole = true;
        }
        // Only when the pending id has "@" and the room id has none but does have a company id is
        // the pending id compared with roomId@companyId; e.g. room 123 with company 77 is checked
        // against pending 123@77.
        if (hasAtNewConfId && connectBoole) {
            String strid = rRoomInfo.getRoomId() + "@" + rRoomInfo.getCompanyId();
            isSameConfId = StringUtil.isSameString(tempConfid, strid);
        }
        log.E("roomId:  " + roomId + "    companyId: " + companyId + "   getLoginCompanyID:  " + LoginSpUtil.getInstance().getLoginCompanyID() + "   isSameConfId: " + isSameConfId);

        // With no stored history, the new list holds only this room, and only if it matches the
        // pending join; otherwise the list stays empty and an empty string is written at the end.
        if (StringUtil.isEmptyOrNull(meetHistoryList)) {
            log.E("MeetHistory......setMeetHistory.....开始保存记录...当前的历史记录为空...getM_subject:"
                    + rRoomInfo.getRoomId() + "  suid;" + suid);
            if (tempConfid.equals(rRoomInfo.getRoomId()) || isSameConfId) {
                rRoomInfo
                        .setStartTime(CommonUtils.getFormatTime(System.currentTimeMillis()));
                // The suid must be a decimal integer string here and in the later parseInt calls,
                // or a NumberFormatException escapes, since this method catches nothing.
                rRoomInfo.setUserId(Integer.parseInt(suid));
                meetList.add(rRoomInfo);
                isrMeetHistoryDao.setJoinConfid(EnContext.get(), "", "");//保存完清空
            }
        } else {
            // Merges only when the logged-in account is the one that set the pending join and the
            // room matches; any other case keeps the stored list as it was.
            if (StringUtil.isSameString(suid, tempSuid) && (StringUtil.isSameString(tempConfid, rRoomInfo.getRoomId()) || isSameConfId)) {
                log.E("MeetHistory......setMeetHistory.....同一账号(加入会议)");
                storeSubList = CommonUtils.String2SceneList(meetHistoryList);
                if (storeSubList == null)
                    storeSubList = new ArrayList<>();
                int length = storeSubList.size();

                boolean isHaveSame = false;

                // Splits stored entries into the current account's and everyone else's. A null
                // entry fails the check and is carried into notSameList unchanged.
                for (int i = 0; i < length; i++) {
                    RRoomInfo info = storeSubList.get(i);
                    if (info != null && (info.getUserId() + "").equals(suid)) {
                        isHaveSame = true;
                        sameList.add(info);
                        log.E("MeetHistory.....setMeetHistory...相同");
                    } else {
                        notSameList.add(info);

                        log.E("MeetHistory.....setMeetHistory...不同");
                    }
                }

                // Company id taken from the pending id, used to match stored entries whose room id
                // may be in the other form.
                String tempCompanyId = SRBusinessUtils.getConfCompanyID(tempConfid);

                if (sameList != null && sameList.size() > 0) {
                    boolean isAdd = false;
                    int sameLength = sameList.size();
                    for (int j = 0; j < sameLength; j++) {
                        RRoomInfo info = sameList.get(j);
                        // A stored entry counts as the same meeting if its room id equals the
                        // pending id exactly, or if both the company and the getConfId forms of
                        // the two ids agree.
                        boolean b1 = tempCompanyId.equals(info.getCompanyId());
                        boolean b2 = StringUtil.getConfId(tempConfid).equals(StringUtil.getConfId(info.getRoomId()));
                        boolean b = (b1 && b2);


                        // The first matching entry is refreshed in place: new start time, current
                        // name and id, and the end time is cleared, so a rejoin shows as an
                        // ongoing meeting at the top after sorting.
                        if (info != null && (info.getRoomId().equals(tempConfid) || b)) {
                            info.setStartTime(CommonUtils.getFormatTime(System.currentTimeMillis()));
                            info.setUserId(Integer.parseInt(suid));
                            info.setRoomName(rRoomInfo.getRoomName());
                            info.setRoomId(rRoomInfo.getRoomId());
                            info.setEndTime(null);
                            isAdd = true;
                            isrMeetHistoryDao.setJoinConfid(EnContext.get(), "", "");//保存完清空
                            log.E("MeetHistory.....setMeetHistory...相同账号...isAdd:true :   " + GsonUtil.gsonString(info));
                            break;
                        }

                    }
                    // No existing entry matched, so the room is added as a new entry for this
                    // account.
                    if (!isAdd) {
                        log.E("MeetHistory.....setMeetHistory...相同账号...isAdd:false");
                        // When the account's list has reached history_size, the element at index 9
                        // is dropped before the new room is added.
                        if (sameList.size() >= SRMeetHistoryBusinessConfigure.history_size) {
                            sameList.remove(9);
                        }
                        rRoomInfo.setUserId(Integer.parseInt(suid));
                        rRoomInfo.setStartTime(CommonUtils.getFormatTime(System.currentTimeMillis()));
                        sameList.add(rRoomInfo);
                        isrMeetHistoryDao.setJoinConfid(EnContext.get(), "", "");//保存完清空
                    }
                    // Orders newest first by comparing the formatted start-time strings. Every
                    // entry therefore needs a non-null start time, and the order is chronological
                    // only if the format sorts that way as text.
                    Collections.sort(sameList, new Comparator<RRoomInfo>() {
                        @Override
                        public int compare(RRoomInfo o1, RRoomInfo o2) {
                            return o2.getStartTime().compareTo(o1.getStartTime());
                        }
                    });
                    // The stored list puts this account's entries first and other accounts'
                    // entries after them.
                    meetList.addAll(sameList);
                    log.E("MeetHistory.....setMeetHistory.....存储会议信息00:  " + GsonUtil.gsonString(sameList));
                }
                if (notSameList != null) {
                    // An account with no stored entries gets its first room appended after the
                    // other accounts' entries, not sorted ahead of them.
                    if (!isHaveSame) {
                        rRoomInfo.setUserId(Integer.parseInt(suid));
                        rRoomInfo.setStartTime(CommonUtils.getFormatTime(System.currentTimeMillis()));
                        notSameList.add(rRoomInfo);
                        isrMeetHistoryDao.setJoinConfid(EnContext.get(), "", "");//保存完清空
                    }
                    meetList.addAll(notSameList);
                }

            } else {
                // A mismatch still clears the pending join, so a stale record cannot match a later
                // save.
                log.E("MeetHistory......setMeetHistory.....不同账号(加入会议)");
                isrMeetHistoryDao.setJoinConfid(EnContext.get(), "", "");//保存完清空
                // If this string parses to null or an empty list, the branch below writes an empty
                // string.
                meetList = CommonUtils.String2SceneList(meetHistoryList);//以前保存的值

            }
        }

        // The full list replaces whatever was stored; an empty result stores an empty string.
        if (meetList != null && meetList.size() > 0) {
            log.E("MeetHistory..........setMeetHistory......保存正式的会议历史记录....." + "size:"
                    + meetList.size() + "   " + meetList.toString());
            isrMeetHistoryDao.setMeetHistory(EnContext.get(), CommonUtils.SceneList2String(meetList));
        } else {
            log.E("MeetHistory..........setMeetHistory......保存正式的会议历史记录.....000000");
            isrMeetHistoryDao.setMeetHistory(EnContext.get(), "");
        }
    }

    /*
    * 登录之前加入会议的值
    * */
    @Override
    public void setMeetHistoryBefore(List<RRoomInfo> rRoomInfos) {
        // Overwrites the whole stored history with only the entries whose user id equals the
        // logged-in suid, sorted newest first, so other accounts' entries given here are not kept.
        // If nothing matches, an empty list is serialized and stored.
        if (rRoomInfos == null || rRoomInfos.size() == 0) {
            return;
        }
        log.E("MeetHistory......setMeetHistory.....开始保存记录...");
        List<RRoomInfo> storeSubList = new ArrayList<>();
        String suid = LoginSpUtil.getInstance().getLoginSuid();
        if (isrMeetHistoryDao == null)
            isrMeetHistoryDao = SRMeetHistoryDaoimpl.getInstance();
        for (RRoomInfo info : rRoomInfos) {
            if ((info.getUserId() + "").equals(suid)) {
                storeSubList.add(info);
            }
        }
        Collections.sort(storeSubList, new Comparator<RRoomInfo>() {
            @Override
            public int compare(RRoomInfo o1, RRoomInfo o2) {
                return o2.getStartTime().compareTo(o1.getStartTime());
            }
        });

        isrMeetHistoryDao.setMeetHistory(EnContext.get(), CommonUtils.SceneList2String(storeSubList));
    }


    @Override
    public List<RRoomInfo> getMeetHistory() {

        String suid = LoginSpUtil.getInstance().getLoginSuid();

        // Returns null, not an empty list, when no account is logged in, so callers must check for
        // null.
        if (StringUtil.isEmptyOrNull(suid)) {
            log.E("MeetHistory...getMeetHistory.....登录账号uid为空.............");
            return null;
        }
        if (isrMeetHistoryDao == null)
            isrMeetHistoryDao = SRMeetHistoryDaoimpl.getInstance();
        List<RRoomInfo> meetingInfos = isrMeetHistoryDao.getMeetHistory(EnContext.get(), suid);

        if (meetingInfos != null) {
            for (int i = 0; i < meetingInfos.size(); i++) {
                RRoomInfo info = meetingInfos.get(i);
            }
        }


        return meetingInfos;
    }

    @Override
    public boolean deleteMeetHistoryByConfId(String Confid) {
        if (TextUtils.isEmpty(Confid))
            return false;
        try {
            String suid = LoginSpUtil.getInstance().getLoginSuid();
            if (StringUtil.isEmptyOrNull(suid)) {
                return false;
            }
            if (isrMeetHistoryDao == null)
                isrMeetHistoryDao = SRMeetHistoryDaoimpl.getInstance();
            // The list is read with an empty suid argument, and the loop below does the
            // per-account filtering itself.
            List<RRoomInfo> meetList = isrMeetHistoryDao.getMeetHistory(EnContext.get(), "");
            if (meetList != null && meetList.size() > 0) {
                boolean isRemove = false;
                int length = meetList.size();
                // Removes only the first entry of this account whose room id equals the argument
                // exactly. The loop stops right after the removal, so the shrinking list is never
                // indexed past its end.
                for (int i = 0; i < length; i++) {
                    RRoomInfo info = meetList.get(i);
                    if (info != null && (info.getUserId() + "").equals(suid) && info.getRoomId().equals(Confid)) {
                        meetList.remove(info);
                        isRemove = true;
                        break;
                    }
                }
                log.E("MeetHistory....clearMeetHistoryByConfId..."
                        + "confId:" + Confid + "    suid:" + suid + "    移除前size:"
                        + length + "   移除后size:" + meetList.size());
                // The list is written back even when nothing was removed; the return value reports
                // whether an entry was.
                isrMeetHistoryDao.setMeetHistory(EnContext.get(), CommonUtils.SceneList2String(meetList));
                return isRemove;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void deleteMeetHistoryByUid() {
        try {
            String suid = LoginSpUtil.getInstance().getLoginSuid();
            if (StringUtil.isEmptyOrNull(suid)) {
                return;
            }
            if (isrMeetHistoryDao == null)
                isrMeetHistoryDao = SRMeetHistoryDaoimpl.getInstance();
            // Reads this account's list, then drops each entry whose user id equals suid. The
            // remaining entries are written back, or an empty string if none remain.
            List<RRoomInfo> meetList = isrMeetHistoryDao.getMeetHistory(EnContext.get(), suid);
            if (meetList != null && meetList.size() > 0) {
                int length = meetList.size();
                List<RRoomInfo> sameList = new ArrayList<>();

                for (int i = 0; i < length; i++) {
                    RRoomInfo info = meetList.get(i);
                    if (info != null && (info.getUserId() + "").equals(suid)) {
                        sameList.add(info);
                    }
                }
                // Removal relies on the element equality of RRoomInfo, applied to the same
                // instances collected above.
                meetList.removeAll(sameList);

                if (meetList != null && meetList.size() > 0) {
                    log.E("MeetHistory....deleteMeetHistoryByUid.."
                            + "suid:" + suid + "    移除前size:"
                            + length + "   移除后size:" + meetList.size());
                    isrMeetHistoryDao.setMeetHistory(EnContext.get(), CommonUtils.SceneList2String(meetList));
                } else {

                    log.E("MeetHistory....deleteMeetHistoryByUid.."
                            + "suid:" + suid + "    移除前size:"
                            + length + "   移除后null");
                    isrMeetHistoryDao.setMeetHistory(EnContext.get(), "");
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void saveJoinMeetHistory(RRoomInfo info, String endTime) {
        try {
            String suid = LoginSpUtil.getInstance().getLoginSuid();
            if (StringUtil.isEmptyOrNull(suid)) {
                return;
            }
            if (isrMeetHistoryDao == null)
                isrMeetHistoryDao = SRMeetHistoryDaoimpl.getInstance();
            // Reads the full history through HistorySpUtil rather than the DAO, then writes it
            // back through the DAO.
            List<RRoomInfo> meetingInfos = HistorySpUtil.getInstance().getAllMeetHistory();
            if (meetingInfos != null && meetingInfos.size() > 0) {
                // Every entry with the same room id and user id as the argument is updated, not
                // just the first. The user id comes from the argument, not from the logged-in
                // suid, which is only checked for presence.
                for (int i = 0; i < meetingInfos.size(); i++) {
                    RRoomInfo info1 = meetingInfos.get(i);
                    if (info1 != null && info.getRoomId().equals(info1.getRoomId())
                            && info1.getUserId() == info.getUserId()) {
                        info1.setEndTime(endTime);
                        info1.setRoomName(info.getRoomName());
                        info1.setRoomId(info.getRoomId());
                    }
                }


                if (meetingInfos != null && meetingInfos.size() > 0) {
                    log.E("MeetHistory....加入时间重新保存" + meetingInfos.size());
                    isrMeetHistoryDao.setMeetHistory(EnContext.get(), CommonUtils.SceneList2String(meetingInfos));
                } else {
                    log.E("MeetHistory....加入时间重新保存null");
                    isrMeetHistoryDao.setMeetHistory(EnContext.get(), "");
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void saveJoinMeetHistoryBefroe(List<RRoomInfo> rRoomInfos) {
        // Same steps as setMeetHistoryBefore: keeps only the logged-in account's entries, sorts
        // them newest first and replaces the whole stored history with them.
        if (rRoomInfos == null || rRoomInfos.size() == 0) {
            return;
        }
        log.E("MeetHistory......setMeetHistory.....开始保存记录...");
        List<RRoomInfo> storeSubList = new ArrayList<>();
        String suid = LoginSpUtil.getInstance().getLoginSuid();
        if (isrMeetHistoryDao == null)
            isrMeetHistoryDao = SRMeetHistoryDaoimpl.getInstance();
        for (RRoomInfo info : rRoomInfos) {
            if ((info.getUserId() + "").equals(suid)) {
                storeSubList.add(info);
            }
        }
        Collections.sort(storeSubList, new Comparator<RRoomInfo>() {
            @Override
            public int compare(RRoomInfo o1, RRoomInfo o2) {
                return o2.getStartTime().compareTo(o1.getStartTime());
            }
        });

        isrMeetHistoryDao.setMeetHistory(EnContext.get(), CommonUtils.SceneList2String(storeSubList));
    }

}
