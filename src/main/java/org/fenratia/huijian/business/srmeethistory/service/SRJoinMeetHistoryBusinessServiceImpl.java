/*
 * Keeps the per-user list of joined meeting rooms that the join screen offers as history. The DAO
 * singleton is fetched lazily, either by init or by the first method that needs it, and the
 * current user is read from LoginSpUtil on each call. setMeetHistory merges the incoming room into
 * the stored join list, taking as the room to record the conference id cached by
 * setJoinInputConfid (or the user's exclusive conference), and resets that cache to empty strings
 * when the room is recorded or the user has changed. deleteMeetHistoryByUid and
 * setMeetHistoryBefore rewrite the same stored list, getSpinnerEntryMeetHistory turns it into
 * spinner entries, and saveJoinMeetHistory instead updates end times in the separate
 * getMeetHistory list.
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
import org.fenratia.huijian.hd.basemodule.entry.SpinnerEntry;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomInfo;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.util.LoginSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srmeethistorybusiness.contant.SRMeetHistoryBusinessConfigure;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srmeethistorybusiness.service.ISRJoinMeetHistoryBusinessService;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

public class SRJoinMeetHistoryBusinessServiceImpl implements ISRJoinMeetHistoryBusinessService {
    SRLog log = new SRLog(SRJoinMeetHistoryBusinessServiceImpl.class.getName(), BaseAppConfigure.LOG_LEVE);
    // DAO
    private ISRMeetHistoryDao isrMeetHistoryDao;
    /**
     * Reused between calls to getSpinnerEntryMeetHistory: it is cleared and refilled rather than
     * replaced, so a caller holding an earlier result sees it change.
     */
    private List<SpinnerEntry> spinnerHistoryList = null;


    /**
     * 初始化
     */
    @Override
    public void init(Context context) {
        // Only sets the DAO when it is missing; the other methods repeat this lazy fetch, so only
        // setJoinInputConfid depends on init having run.
        if (isrMeetHistoryDao == null) {
            isrMeetHistoryDao = SRMeetHistoryDaoimpl.getInstance();
        }
    }

    /**
     * 保存手动输入的会议号
     *
     * @param inputConfid
     */
    @Override
    public void setJoinInputConfid(String inputConfid) {
        // Without init, the input is silently dropped, since this method does not fetch the DAO
        // itself.
        if (isrMeetHistoryDao == null) {
            return;
        }
        // 当前登陆的suid
        String loginSuid = LoginSpUtil.getInstance().getLoginSuid();
        isrMeetHistoryDao.setJoinInputConfid(inputConfid, loginSuid);
    }

    /**
     * 保存会议号---适用于加入会议或发起会议后的全部保存，发起会议视频会保存00
     */
    @Override
    public void setMeetHistory(RRoomInfo info) {
        if (info == null) {
            return;
        }
        if (isrMeetHistoryDao == null) {
            isrMeetHistoryDao = SRMeetHistoryDaoimpl.getInstance();
        }
        // 当前登陆的suid
        String loginSuid = LoginSpUtil.getInstance().getLoginSuid();
        // 新的roomId集合
        List<RRoomInfo> confid_list = new ArrayList<RRoomInfo>();
        // 新的登陆suid集合
        List<RRoomInfo> roomIdsuid_login_list = new ArrayList<RRoomInfo>();
        List<RRoomInfo> roomIdsuid_list_join = new ArrayList<RRoomInfo>();
        // The map holds the cached conference id and suid, plus the stored join-history JSON under
        // meetHistoryList_join_6; a null map ends the call without saving anything.
        Map map = isrMeetHistoryDao.getJoinTempConfid(EnContext.get());
        if (map == null) {
            return;
        }
        // 获取缓存的会议号赋值给confId
        String confId = (String) map.get("joinTempConfid");
        // An empty cached id falls back to the user's exclusive conference; for example,
        // joinTempConfid "" with exclusive conference "8001" makes confId "8001".
        if(TextUtils.isEmpty(confId))
            confId = LoginSpUtil.getInstance().getExclusiveConf();
        // 会议记录缓存的登陆suid
        String suid = (String) map.get("joinTempSuid");
        // 以suid为key历史记录缓存的是json字符串
        String suid_list_ = (String) map.get("meetHistoryList_join_6");
        // Nothing is written unless both a conference id and a cached suid exist; otherwise the
        // call ends silently.
        if (!TextUtils.isEmpty(confId) && !TextUtils.isEmpty(suid)) {
            // With no stored history, the room is recorded only when its id matches confId;
            // otherwise confid_list stays empty, and the stored list is overwritten with an empty
            // string below.
            if (StringUtil.isEmptyOrNull(suid_list_)) {
                // 第一次进当前应用加入或本地发起视频会议保存00
                if (confId.equals(info.getRoomId())) {
                    info.setStartTime(CommonUtils.getFormatTime(System.currentTimeMillis()));
                    // Integer.parseInt needs loginSuid to be a decimal integer string, or it
                    // throws NumberFormatException, which this method does not catch.
                    info.setUserId(Integer.parseInt(loginSuid));
                    info.setRoomId(info.getRoomId());
                    confid_list.add(info);
                    isrMeetHistoryDao.setJoinInputConfid("", "");
                }
            } else {
                // 之前有缓存过
                // 历史会议号登陆时间是否是当前切换登陆时间
                if (loginSuid.equals(suid) && confId.equals(info.getRoomId())) {
                    // 前登陆同一个用户后会议保存记录处理
                    // 之前历史会议记录
                    List<RRoomInfo> confid_list_pre = CommonUtils.String2SceneList(suid_list_);
                    // A null parse result is treated as an empty history, so the split below still
                    // runs.
                    if (confid_list_pre == null) {
                        confid_list_pre = new ArrayList<RRoomInfo>();
                    }
                    // 是否存在当前登陆用户的会议记录
                    boolean isExitConfid = false;
                    // 历史会议号个数
                    int size = confid_list_pre.size();
                    // Splits the stored records into the current user's and everyone else's; null
                    // records go to the other-users list, because the null check sits in the same
                    // condition as the user match.
                    for (int i = 0; i < size; i++) {
                        RRoomInfo confInfo = confid_list_pre.get(i);
                        if(confInfo != null && ("" + confInfo.getUserId()).equals(loginSuid)) {
                            roomIdsuid_login_list.add(confInfo);
                            isExitConfid = true;
                        }else{
                            roomIdsuid_list_join.add(confInfo);
                        }
                    }
                    if (roomIdsuid_login_list.size() > 0) {
                        int  size_ = roomIdsuid_login_list.size();
                        boolean result_ = false;
                        for (int i = 0; i < size_; i++) {
                            RRoomInfo confInfo = roomIdsuid_login_list.get(i);
                            if (confInfo != null) {
                                String roomId = confInfo.getRoomId();
                                // A match refreshes the existing record in place instead of adding
                                // a duplicate, so each room id appears once per user as long as
                                // the stored list had no repeats.
                                if (roomId.equals(confId)) {
                                    // 当前confId在历史会议列表中找到，赋值对应的进入会议时间
                                    confInfo.setStartTime(CommonUtils.getFormatTime(System.currentTimeMillis()));
                                    if (!StringUtil.isEmptyOrNull(info.getEndTime())) {
                                        // 会议开始后，结束后
                                        confInfo.setEndTime(info.getEndTime());
                                    }
                                    confInfo.setUserId(Integer.parseInt(loginSuid));
                                    confInfo.setRoomName(info.getRoomName());
                                    confInfo.setRoomId(confId);
                                    isrMeetHistoryDao.setJoinInputConfid("", "");
                                    result_ = true;
                                    break;
                                }
                            }
                        }
                        if (!result_) {
                            // Once the user's list has reached
                            // SRMeetHistoryBusinessConfigure.history_size, the record at index 19
                            // is dropped before the new room is appended at the end.
                            if(size_ >= SRMeetHistoryBusinessConfigure.history_size)
                                roomIdsuid_login_list.remove(19);
                            info.setUserId(Integer.parseInt(loginSuid));
                            info.setRoomId(confId);
                            info.setStartTime(CommonUtils.getFormatTime(System.currentTimeMillis()));
                            roomIdsuid_login_list.add(info);
                            isrMeetHistoryDao.setJoinInputConfid("", "");
                        }
                        // Sorts the user's records newest first by comparing start-time strings,
                        // so the order follows the text produced by CommonUtils.getFormatTime.
                        Collections.sort(roomIdsuid_login_list, new Comparator<RRoomInfo>() {
                            @Override
                            public int compare(RRoomInfo o1, RRoomInfo o2) {
                               return o2.getStartTime().compareTo(o1.getStartTime());
                            }
                        });
                        // Example: with stored [A(user 5), B(user 5), C(user 7)], login 5 and
                        // confId B, B gets a fresh start time, the user's two records are sorted
                        // and added, and C is then appended after them.
                        confid_list.addAll(roomIdsuid_login_list);
                    }

                    // Other users' records are kept after the current user's. If the user had no
                    // record yet, the new room is appended among them, also to an empty prior list.
                    if (!isExitConfid || roomIdsuid_list_join.size() > 0) {
                        // Reached when the user had no stored record: the new room becomes their
                        // first record and is placed after the other users' records.
                        if (!isExitConfid) {
                            info.setUserId(Integer.parseInt(loginSuid));
                            info.setRoomId(confId);
                            info.setStartTime(CommonUtils.getFormatTime(System.currentTimeMillis()));
                            roomIdsuid_list_join.add(info);
                            isrMeetHistoryDao.setJoinInputConfid("", "");
                        }
                        confid_list.addAll(roomIdsuid_list_join);
                    }
                } else {
                    // 切换当前登陆的账号做会议保存记录处理
                    isrMeetHistoryDao.setJoinInputConfid("", "");
                    // When the cached suid belongs to another user or the room id differs from
                    // confId, the stored list is parsed and written back as parsed.
                    confid_list = CommonUtils.String2SceneList(suid_list_);
                }
            }
            // 保存
            if (confid_list != null && confid_list.size() > 0) {
                log.E("SRJoinMeetHistoryBusinessServiceImpl....保存历史记录....." + "size:" + confid_list.size()
                        + "  confid_list_:" + GsonUtil.gsonString(confid_list));
                isrMeetHistoryDao.setMeetHistoryJoin(EnContext.get(), CommonUtils.SceneList2String(confid_list));
            } else {
                log.E("SRJoinMeetHistoryBusinessServiceImpl....保存历史记录空.....");
                // An empty result clears the stored join history by writing an empty string.
                isrMeetHistoryDao.setMeetHistoryJoin(EnContext.get(), "");
            }
        }
    }


    @Override
    public void setMeetHistoryBefore(List<RRoomInfo> list) {
        // A null or empty list returns before the DAO is touched, leaving the stored list as it
        // was.
        if (list == null || list.size() == 0)
            return;
        log.E("MeetHistory......setMeetHistory.....开始保存记录...");
        if (isrMeetHistoryDao == null)
            isrMeetHistoryDao = SRMeetHistoryDaoimpl.getInstance();
        // 当前登陆的suid
        String suid = LoginSpUtil.getInstance().getLoginSuid();
        // 新的登陆suid集合
        List<RRoomInfo> confid_list_sgin = new ArrayList<RRoomInfo>();
        // Keeps only the current user's records, so the stored join list is replaced by this
        // user's records alone.
        for (RRoomInfo info : list) {
            if (("" + info.getUserId()).equals(suid)) {
                confid_list_sgin.add(info);
            }
        }
        Collections.sort(confid_list_sgin, new Comparator<RRoomInfo>() {
            @Override
            public int compare(RRoomInfo o1, RRoomInfo o2) {
                return o2.getStartTime().compareTo(o1.getStartTime());
            }
        });
        // Overwrites the whole stored join list, including any other users' records it held
        // before.
        isrMeetHistoryDao.setMeetHistoryJoin(EnContext.get(), CommonUtils.SceneList2String(confid_list_sgin));
    }

    /**
     * 用户切换登陆时，清除历史会议号
     */
    @Override
    public void deleteMeetHistoryByUid( ) {
        try {
            String loginSuid = LoginSpUtil.getInstance().getLoginSuid();
            if (StringUtil.isEmptyOrNull(loginSuid)) {
                return;
            }
            if (isrMeetHistoryDao == null)
                isrMeetHistoryDao = SRMeetHistoryDaoimpl.getInstance();
            // Because the suid passed is the logged-in one, the DAO's carry-over step runs before
            // the list is returned.
            List<RRoomInfo> roomInfolist = isrMeetHistoryDao.getMeetHistoryJoin(EnContext.get(), loginSuid);
            if (roomInfolist == null || roomInfolist.size() <= 0) {
                return;
            }
            int size = roomInfolist.size();
            List<RRoomInfo> dellist = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                RRoomInfo info = roomInfolist.get(i);
                // Matches are collected first and removed with removeAll after the loop, so the
                // indices being iterated never shift.
                if(info != null && (info.getUserId()+"").equals(loginSuid)){
                    dellist.add(info);
                }
            }
            roomInfolist.removeAll(dellist);
            if (roomInfolist != null && roomInfolist.size() > 0) {
                isrMeetHistoryDao.setMeetHistoryJoin(EnContext.get(), CommonUtils.SceneList2String(roomInfolist));
            } else {
                // Removing every record leaves the stored join list as an empty string.
                isrMeetHistoryDao.setMeetHistoryJoin(EnContext.get(), "");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void saveJoinMeetHistory(RRoomInfo roomInfo, String confidStr) {
        try {
            // 当前登陆的suid
            String loginSuid = LoginSpUtil.getInstance().getLoginSuid();
            if (StringUtil.isEmptyOrNull(loginSuid)) {
                return;
            }
            if (isrMeetHistoryDao == null)
                isrMeetHistoryDao = SRMeetHistoryDaoimpl.getInstance();
            // Works on the getMeetHistory list, not the join list used elsewhere in this class,
            // and returns early when that list is empty.
            List<RRoomInfo> roomInfolist = isrMeetHistoryDao.getMeetHistory(EnContext.get(), loginSuid);
            if (roomInfolist == null || roomInfolist.size() <= 0) {
                return;
            }
            List<RRoomInfo> confid_list_login = new ArrayList<RRoomInfo>();
            confid_list_login.clear();
            int size = roomInfolist.size();
            for (int i = 0; i < size; i++) {
                RRoomInfo info = roomInfolist.get(i);
                // Each record whose room id equals roomInfo's gets confidStr as its end time,
                // while other records and nulls are copied through unchanged, so the list keeps
                // its length and order; a null roomInfo throws here and is caught below, so
                // nothing is saved.
                if (info != null && roomInfo.getRoomId().equals(info.getRoomId())) {
                    info.setEndTime(confidStr);
                }
                confid_list_login.add(info);
            }
            if (roomInfolist != null && roomInfolist.size() > 0) {
                isrMeetHistoryDao.setMeetHistory(EnContext.get(), CommonUtils.SceneList2String(confid_list_login));
            } else {
                isrMeetHistoryDao.setMeetHistory(EnContext.get(), "");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 获取登陆用户保存的历史会议列表
     *
     * @return
     */
    @Override
    public List<SpinnerEntry> getSpinnerEntryMeetHistory() {
        // Returns null rather than an empty list when no user is logged in or the user has no
        // records.
        List<RRoomInfo> roominfo_login_list = getMeetHistoryJoin();
        if(roominfo_login_list != null && roominfo_login_list.size() > 0){
            // 存在当前登陆用户历史会议号
            if (spinnerHistoryList == null) {
                spinnerHistoryList = new ArrayList<SpinnerEntry>();
            } else {
                spinnerHistoryList.clear();
            }

            // Each entry pairs a room id with its index in the record list; null records are
            // skipped, so those indices can have gaps.
            for (int i = 0; i < roominfo_login_list.size(); i++) {
                RRoomInfo info = roominfo_login_list.get(i);
                if (info != null) {
                    spinnerHistoryList.add(new SpinnerEntry(info.getRoomId(), i));
                }
            }
            return spinnerHistoryList;
        }
        return null;
    }

    /**
     * 获取当前登陆用户的历史会议列表
     * @return
     */
    private List<RRoomInfo> getMeetHistoryJoin(){
        // 当前登陆的suid
        String loginSuid = LoginSpUtil.getInstance().getLoginSuid();
        // An empty login suid returns null before the DAO is fetched.
        if (StringUtil.isEmptyOrNull(loginSuid)) {
            return null;
        }
        if (isrMeetHistoryDao == null)
            isrMeetHistoryDao = SRMeetHistoryDaoimpl.getInstance();
        return  isrMeetHistoryDao.getMeetHistoryJoin(EnContext.get(), loginSuid);
    }

    @Override
    public void handerMessage(String eventTag, String data) {

    }

}
