/*
 * Keeps the client-side state of one meeting. This covers room and meeting details, conference
 * ids, host and co-host ids, online and offline member lists, and the local, speaking, sharing,
 * special-type and locked members. Join responses fill it: OnRspJoinConfSuccess or
 * OnRspTerJoinCASSuccess first, then OnRspConfTermListSuccess, which builds the lists from
 * TermInfo records through termToMember. Later indications patch one member and return it or pass
 * it to an onMemberCallback. Most handlers first call getMemberInfoList, which re-sorts the online
 * list with listSort and stores deepCopyByJson's result back in the field. Members are also held
 * in separate fields, so updates write to those as well as to list entries.
 */
package com.sr.galmevel.rtcvideo.business.model.impl;

import android.text.TextUtils;

import com.sr.hj.rtc.api.contant.SRoomType;
import com.sr.hj.rtc.api.model.room.GroupMeetingRoomInfo;
import com.sr.hj.rtc.api.model.room.RspJoinCasContent;
import com.sr.hj.rtc.api.model.room.SRCasInfo;
import com.sr.hj.rtc.api.model.room.SRConferenceAbnormal;
import com.sr.hj.rtc.api.model.room.SRRollCallTerInfo;
import com.sr.hj.rtc.api.model.room.SRSourceInfo;
import com.sr.hj.rtc.api.model.room.SameTermChangeInfo;
import com.sr.hj.rtc.api.model.room.SameTermChangeVideoDeviceInfo;
import com.sr.hj.rtc.api.model.room.TermInfo;
import com.sr.galmevel.rtcvideo.business.contant.Configure;
import com.sr.galmevel.rtcvideo.business.contant.SRState;
import com.sr.galmevel.rtcvideo.business.impl.callback.onMemberCallback;
import com.sr.galmevel.rtcvideo.business.model.IMeetVideoModel;
import com.sr.galmevel.rtcvideo.business.model.util.DeviceSourceUtil;
import com.sr.galmevel.rtcvideo.business.model.util.MeetModelUtil;
import com.sr.galmevel.rtcvideo.business.util.SRUtil;
import com.sr.galmevel.rtcvideo.util.layout.BindDataClone;
import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.SrcidMemeber;
import org.fenratia.huijian.hd.basemodule.entry.galmevel.MeetingInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RDeviceInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RResult;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.util.LoginSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srmeetingbusiness.util.MeetSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srvideo.configure.SRVideoBaseConfigure;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.pub.PubLogUtil;
import org.fenratia.pub.SharedPreferencesUtil;

/**
 * A process-wide singleton reached through getInstance. Only getInstance is synchronized on the
 * class, and only OnNewTermJoinConfSuccess and OnTermLeaveIndication lock on the instance. Every
 * other method reads and writes the lists and flags without a lock, so this class does not
 * coordinate concurrent use of them.
 */
public class MeetVideoModelImpl implements IMeetVideoModel {

    private static final String TAG = MeetVideoModelImpl.class.getName() + "_多布局_";

    /**
     * Private so instances come only from getInstance. The four lists are created here so getters
     * and listSort see empty lists instead of null before any join. mCoHostList is assigned only
     * here, which is why isCoHost calls contains on it without a null check.
     */
    private MeetVideoModelImpl() {
        PubLogUtil.writeToFile(TAG, "MeetVideoModelImpl.......init....初始化");
        mCoHostList = new ArrayList<Integer>();
        allOnLineMemberList = new ArrayList<MemberInfo>();
        allNotOnlineMemberList = new ArrayList<MemberInfo>();
        allParticipantsList = new ArrayList<MemberInfo>();
    }

    private static MeetVideoModelImpl instance;

    /**
     * Returns the shared model, creating it when none exists or after destroy has set instance to
     * null. The whole check runs inside a class-level synchronized block, so two threads cannot
     * both create an instance. The nested block takes the same monitor again and repeats the
     * check. The current instance is written to the log file on every call.
     */
    public static MeetVideoModelImpl getInstance() {
        MeetVideoModelImpl result;
        synchronized (MeetVideoModelImpl.class) {
            PubLogUtil.writeToFile(TAG, "MeetVideoModelImpl.......getInstance....instance：" + instance);
            if (instance == null) {
                synchronized (MeetVideoModelImpl.class) {
                    if (instance == null) {
                        instance = new MeetVideoModelImpl();
                    }
                }
            }
            result = instance;
        }
        return result;
    }


    /**
     * Room details from the join response, passed through MeetModelUtil.getGroupMeetingRoomInfo,
     * or built in OnRspTerJoinCASSuccess. While currentMeetInfo is null it is the fallback source
     * for the conference id, room type, audience flag and meeting type.
     */
    private GroupMeetingRoomInfo meetingRoomInfo;
    /**
     * Join content stored by OnRspTerJoinCASSuccess and set to null by OnRspJoinConfSuccess.
     * deviceInfo builds its string from the cas info it holds.
     */
    private RspJoinCasContent casMember;
    /**
     * Meeting details from setMeetingInfo. Whenever this is non-null it wins over meetingRoomInfo
     * in getConfId, getLongConfId, getProxyConfId, getConfType and updateMeetType.
     */
    private MeetingInfo currentMeetInfo;
    /**
     * Local user id, set by OnRspJoinConfSuccess or setCurrentUserId and reset to 0 by
     * clearModelData. It decides which TermInfo becomes currentMemberInfo in termList and which
     * entry listSort puts at order 0.
     */
    private int current_userId;
    private boolean isUpdateChangeConfMode;
    /**
     * Host user id. A value of 0 means no host is known, and isMaster then reports true for any
     * user. OnRspConfTermListSuccess and OnMasterTransferIndication set it, and
     * OnTermLeaveIndication resets it to 0 when the host leaves.
     */
    private int master_id = 0;
    /**
     * Meeting state number, which setMeetingState mirrors into SRVideoBaseConfigure.meetingState.
     * OnRspJoinConfSuccess reads it to decide whether to clear the online list and whether to
     * accept the join.
     */
    private int meetingState;
    /**
     * Scratch list that termList fills while converting TermInfo records and then appends to
     * allOnLineMemberList in one addAll.
     */
    private List<MemberInfo> onLineList;//在线成员列表
    private List<MemberInfo> onLineCoHostList;
    /**
     * User id whose online entry gets the share flag in termToMember and becomes shareMemberInfo
     * in termList. A value of 0 means none.
     */
    private int duo_user_id = 0;
    /**
     * Co-host user ids in the order they were added. listSort uses each id's index here to place
     * co-hosts right after the host or the local user.
     */
    private List<Integer> mCoHostList = null;

    /**
     * Many methods assign getMemberInfoList's result to this field before reading it. A list
     * object obtained earlier may therefore no longer be the one the model updates.
     */
    private List<MemberInfo> allOnLineMemberList = null;// 在线列表所有成员信息
    private List<MemberInfo> allNotOnlineMemberList = null;// 不在线列表所有成员信息
    /**
     * Rebuilt from scratch by each getAllParticipantList call: sorted online members plus the
     * special-type terminal, followed by offline members.
     */
    private List<MemberInfo> allParticipantsList = null;

    /**
     * 请求共享者
     */
    private MemberInfo requestShareMemberInfo;


    /**
     * 参会人列表是否回来了
     */
    private boolean isTermListSuccess;
    /**
     * Locked video as a user id and srcid. Its user id is passed to listSort as the focus id, so
     * the locked member sorts near the top. It is cleared by setUnLockTerm or when that user
     * leaves, and updateCameraTermList points its srcid at the source whose camera changed.
     */
    private SrcidMemeber lockMemeber;
    // 是否是点名
    private boolean rollCall;
    // 是否是点名广播
    private boolean rollCallBroadCast;
    // 点名主持人id
    private int rollCallMainUserId;
    /**
     * Roll-call terminal details stored by setSRRollCallTerInfo and cleared with the other
     * roll-call fields in clearRollCallData.
     */
    private SRRollCallTerInfo srRollCallTerInfo;
    // 是否是断线重连进入会议的
    private boolean isReconnection;
    /**
     * Only stored and returned; nothing in this class acts on the count.
     */
    private int reconnectTryNum;
    // 排队号码
    private int lineupNum;
    private SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);
    /**
     * Local raise-hand flag read by isHandUp. termList copies it from the local entry,
     * updateHandUp sets it when the local user is found online, and OnIndTerPutAllHandDownSuccess
     * clears it.
     */
    private boolean isSelfHandUp;

    /**
     * The local member. termList and several handlers point it at the local entry of the online
     * list, and before the term list arrives getCurrentMemberInfo fills in a placeholder. Handlers
     * update it alongside the matching list entry.
     */
    private MemberInfo currentMemberInfo;

    /**
     * Member currently marked as speaking, set by onActiveSpeakerListUpdatedSuccess. termToMember
     * moves it to the freshly built entry for the same user. clearActiveVoice, or the leave of
     * that user, clears it.
     */
    private MemberInfo currentSpeakInfo;
    /**
     * Local member saved before a reconnect. While non-null, updateMeetType and
     * OnRspTerJoinCASSuccess take the camera and mic state from it instead of stored preferences.
     * OnRspConfTermListSuccess sets it back to null.
     */
    private MemberInfo cacheMemberInfo;
    private MemberInfo shareMemberInfo;// 共享者
    /**
     * Result list of updateAddOrDelTermInfoList. The same list object is cleared and refilled on
     * each call, so a list returned earlier changes with the next call.
     */
    private List<Integer> updateOffLineMemberList;

    /**
     * Company id appended by getProxyConfId. An empty value means nothing is appended.
     */
    private String confCompanyId = "";

    /**
     * meetType is 1 only when updateMeetType found audio enabled and video disabled. Before the
     * first updateMeetType it is 0, so this returns false.
     */
    @Override
    public boolean isAudioMeet() {
        return meetType == 1;
    }

    /**
     * isCameraOn is written only by updateMeetType, so this reports the value worked out at join
     * time, not later camera events.
     */
    @Override
    public boolean isMeetCameraOn() {
        return isCameraOn;
    }

    /**
     * isMicState is written only by updateMeetType. See there for how reconnect, stored
     * preferences and the meeting's mic setting decide it.
     */
    @Override
    public boolean isMeetMicState() {
        return isMicState;
    }

    /**
     * Creates the list on demand so callers get a non-null list; helpers such as
     * deleteNotOnlineMemberList reassign the field with this before adding to it. The live list is
     * returned, so changes made by the caller change the model.
     */
    @Override
    public List<MemberInfo> getAllNotOnlineMemberList() {
        if (allNotOnlineMemberList == null) {
            allNotOnlineMemberList = new ArrayList<MemberInfo>();
        }
        return allNotOnlineMemberList;
    }

    /**
     * Builds the full participant list in place. Online members plus the special-type terminal are
     * sorted by listSort, and offline members are appended after the sort so they keep their
     * stored order at the tail. Example: online [self, A], special terminal S, offline [B] gives
     * self, A and S in sorted order followed by B. The same list object is returned each time and
     * refilled by the next call.
     */
    @Override
    public List<MemberInfo> getAllParticipantList() {
        if (allParticipantsList != null) {
            allParticipantsList.clear();
        } else {
            allParticipantsList = new ArrayList<MemberInfo>();
        }
        if (allOnLineMemberList != null) {
            allParticipantsList.addAll(allOnLineMemberList);
        } else {
            PubLogUtil.writeToFile(TAG, "getAllParticipantList.....在线终端为null!!!");
        }
        if (specialTypeTermInfo != null) {
            allParticipantsList.add(specialTypeTermInfo);
        }
        // The locked user id serves as listSort's focus id; 0 means no lock.
        int lockMemberId = 0;
        if (lockMemeber != null) {
            lockMemberId = lockMemeber.getUserId();
        }
        listSort(allParticipantsList, mCoHostList, master_id, lockMemberId, current_userId);
        if (allNotOnlineMemberList != null) {
            allParticipantsList.addAll(allNotOnlineMemberList);
        }
        PubLogUtil.writeToFile(TAG, "getAllParticipantList.....size:" + (allParticipantsList == null ? 0 : allParticipantsList.size()) + "  :" + (allParticipantsList == null));
        return allParticipantsList;
    }

    @Override
    public MemberInfo getSpecialTypeMemberInfo() {
        return specialTypeTermInfo;
    }

    /**
     * Turns off the speaking flag of the current speaker on the local member (when the speaker is
     * the local user) and on the matching online entry, then forgets the speaker. Nothing happens
     * when no speaker is set. An IndexOutOfBoundsException while walking the list ends the loop
     * instead of propagating.
     */
    @Override
    public void clearActiveVoice() {
        if (currentSpeakInfo != null) {
            if (currentMemberInfo != null && currentMemberInfo.getUserId() == currentSpeakInfo.getUserId()) {
                currentMemberInfo.setSpeaking(false);
            }
            allOnLineMemberList = getMemberInfoList("MeetVideoModelImpl.clearActiveVoice()");
            if (allOnLineMemberList != null && allOnLineMemberList.size() > 0) {
                int size = allOnLineMemberList.size();
                for (int i = 0; i < size; i++) {
                    try {
                        MemberInfo memberInfo = allOnLineMemberList.get(i);
                        if (memberInfo != null && memberInfo.getUserId() == currentSpeakInfo.getUserId()) {
                            memberInfo.setSpeaking(false);
                            break;
                        }
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                        break;
                    }
                }
            }
            currentSpeakInfo = null;
        }

    }


    /**
     * Finds the online entry for userId and reports the camera flag of its device whose video id
     * equals videoId. The result is false when the user is not online, has no devices, or has no
     * device with that id. Any exception during the lookup also leaves it false.
     */
    @Override
    public boolean getIsCamera_on(int userId, int videoId) {
        boolean isCamera_on = false;
        allOnLineMemberList = getMemberInfoList("MeetVideoModelImpl.getIsCamera_on()");
        if (allOnLineMemberList != null && allOnLineMemberList.size() > 0) {
            try {
                int size = allOnLineMemberList.size();
                for (int i = 0; i < size; i++) {
                    MemberInfo memberInfo = allOnLineMemberList.get(i);
                    if (memberInfo == null) {
                        continue;
                    }
                    if (userId != memberInfo.getUserId()) {
                        continue;
                    }
                    List<RDeviceInfo> sourceList = memberInfo.getListVideoInfo();
                    isCamera_on = getIsCamera_on(sourceList, videoId);
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isCamera_on;
    }

    /**
     * Returns the camera flag of the first device in sourceList with the given video id, skipping
     * null entries. An empty or null list, or no match, gives false.
     */
    @Override
    public boolean getIsCamera_on(List<RDeviceInfo> sourceList, int videoId) {
        boolean isCamera_on = false;
        if (sourceList == null || sourceList.size() <= 0) {
            return isCamera_on;
        }
        int size = sourceList.size();
        for (int j = 0; j < size; j++) {
            RDeviceInfo sourceInfo = sourceList.get(j);
            if (sourceInfo != null && sourceInfo.getVideoId() == videoId) {
                isCamera_on = sourceInfo.isCameraOn();
                break;
            }
        }

        return isCamera_on;
    }


    /**
     * 获取当前会议状态
     *
     * @return
     */
    @Override
    public int getMeetingState() {
        return meetingState;
    }

    /**
     * 设置会议状态
     *
     * @param meetingState
     */

    @Override
    public void setMeetingState(int meetingState) {
        // Besides storing the state, copies it and the current confId into SRVideoBaseConfigure
        // statics, so those statics hold whatever confId was set at the time of the call. destroy
        // calls this before clearing confId, so the static keeps the last conference id.
        this.meetingState = meetingState;
        SRVideoBaseConfigure.meetingState = meetingState;
        SRVideoBaseConfigure.confId = confId;
        log.E("MeetVideoModelImpl::setMeetingState...." + "meetingState:" + this.meetingState + "   meetingState:" + SRVideoBaseConfigure.meetingState);
    }

    @Override
    public boolean isHandUp() {
        log.E("MeetVideoModelImpl::isHandUp...." + "isSelfHandUp:" + isSelfHandUp);
        return isSelfHandUp;
    }

    /**
     * 获取当前会议的启动信息
     *
     * @return
     */
    @Override
    public MeetingInfo getCurrentMeetInfo() {
        return currentMeetInfo;
    }

    @Override
    public GroupMeetingRoomInfo getGroupMeetingRoomInfo() {
        return meetingRoomInfo;
    }

    @Override
    public MemberInfo getCurrentSpeakInfo() {
        return currentSpeakInfo;
    }


    private String confId = "";

    @Override
    public void setConfId(String confId) {
        this.confId = confId;
    }

    /**
     * With meeting details present, the id is derived from the subject and third-party conference
     * id through MeetModelUtil and written back as the meeting's subject. Without them it comes
     * from the room id, and with neither it keeps the value from setConfId. Each call also saves
     * the result through MeetSpUtil.
     */
    @Override
    public String getConfId() {
        if (currentMeetInfo == null) {
            if (meetingRoomInfo != null) {
                confId = meetingRoomInfo.getM_roomId();
            }
        } else {
            String subject = MeetModelUtil.getSubject(currentMeetInfo.getSubject(), currentMeetInfo.getThirdConfId());
            confId = MeetModelUtil.getConfId(subject);
            // Writing the id back means getProxyConfId, which reads getSubject, sees the same id
            // afterwards.
            currentMeetInfo.setSubject(confId);
        }
        MeetSpUtil.getInstance().setConfId(confId);
        return confId;
    }

    private String longConfId = "";

    @Override
    public void setLongConfId(String longConfId) {
        this.longConfId = longConfId;
    }

    /**
     * Prefers the meeting details' conf id; the value from setLongConfId is used only while
     * currentMeetInfo is null.
     */
    @Override
    public String getLongConfId() {
        return currentMeetInfo == null ? longConfId : currentMeetInfo.getConfId();
    }

    /**
     * Uses the meeting's subject, or confId when there are no meeting details. It appends '@' plus
     * the company id when the id has no '@' yet and a company id is set. Example: id 8001 with
     * company id c1 gives 8001@c1. An id that already contains '@' is returned unchanged.
     */
    @Override
    public String getProxyConfId() {
        String newconfId = currentMeetInfo == null ? confId : currentMeetInfo.getSubject();
        if (!newconfId.contains("@") && !StringUtil.isEmptyOrNull(getConfCompanyID())) {
            newconfId += "@" + getConfCompanyID();
        }
        return newconfId;
    }

    /**
     * Re-sorts the online list in place with listSort, using the host, the co-host list, the
     * locked user and the local user, then returns deepCopyByJson's result for it. Callers in this
     * class store that result back into allOnLineMemberList, so every such call both reorders and
     * replaces the field.
     */
    @Override
    public List<MemberInfo> getMemberInfoList(String tag) {
        int lockMemberId = 0;
        if (lockMemeber != null) {
            lockMemberId = lockMemeber.getUserId();
        }
        PubLogUtil.writeToFile(TAG, "getMemberInfoList..." + "tag:" + tag + ",size:" + (allOnLineMemberList == null ? 0 : allOnLineMemberList.size()) + "  ;" + (allOnLineMemberList == null));
        listSort(allOnLineMemberList, mCoHostList, master_id, lockMemberId, current_userId);
        return BindDataClone.getInstance().deepCopyByJson(allOnLineMemberList);
    }

    /**
     * Returns current_userId when it is set. Otherwise, for an audience member with no local
     * member yet, it parses the login suid; in any other case it takes the local member's user id.
     * Both paths fall back to 0. Example: current_userId 0, audience, login suid 1234 gives 1234.
     * The fallback is not stored, and the isAudience call also rewrites the static audience flag.
     */
    @Override
    public int getCurrentUserId() {
        int userId = current_userId;
        if (current_userId == 0) {
            if (currentMemberInfo == null && isAudience()) {
                String sUserId = LoginSpUtil.getInstance().getLoginSuid();
                int parseInt = 0;
                if (!StringUtil.isEmptyOrNull(sUserId)) {
                    parseInt = Integer.parseInt(sUserId);
                }
                if (parseInt == 0) {
                    userId = current_userId;
                } else {
                    userId = parseInt;
                }
            } else {
                int uId = 0;
                if (currentMemberInfo != null) {
                    uId = currentMemberInfo.getUserId();
                }
                if (uId == 0) {
                    userId = current_userId;
                } else {
                    userId = uId;
                }
            }
        }
        return userId;
    }

    @Override
    public void setCurrentUserId(int current_userId) {
        this.current_userId = current_userId;
    }

    /**
     * Returns the local member, building a placeholder only when none exists and the term list has
     * not arrived. The placeholder takes its user id from current_userId or the parsed login suid,
     * plus the login nickname, camera and mic closed, mobile terminal type, order 0, and the self
     * and online flags. It stays in the field until termList or another handler replaces it.
     */
    @Override
    public MemberInfo getCurrentMemberInfo() {
        if (currentMemberInfo == null && !isTermListSuccess) {
            currentMemberInfo = new MemberInfo();
            currentMemberInfo.setTermid(current_userId);
            if (current_userId == 0) {
                String sUserId = LoginSpUtil.getInstance().getLoginSuid();
                int parseInt = TextUtils.isEmpty(sUserId) ? 0 : Integer.parseInt(sUserId);
                currentMemberInfo.setUserId(parseInt);
            } else {
                currentMemberInfo.setUserId(current_userId);
            }

            currentMemberInfo.setUserName(LoginSpUtil.getInstance().getLoginNikeName());
            currentMemberInfo.setVideoState(RConstants.eRDevSate.Dev_Close);
            currentMemberInfo.setAudioState(RConstants.eRDevSate.Dev_Close);
            currentMemberInfo.setDeviceType(RConstants.eRDevType.Dev_Term);
            currentMemberInfo.setTermType(RConstants.eRTermType.Term_Mobile);
            currentMemberInfo.setOrder(0);
            currentMemberInfo.setSelf(true);
            currentMemberInfo.setOnLine(true);
            log.E("getCurrentMemberInfo()::" + "参会人列表还没有回来....设置默认的参会人信息...");
        }

        return currentMemberInfo;
    }

    /**
     * A non-null cache makes the next updateMeetType and OnRspTerJoinCASSuccess use its camera and
     * mic state.
     */
    @Override
    public void setCacheMemberInfo(MemberInfo cacheMemberInfo) {
        this.cacheMemberInfo = cacheMemberInfo;
    }

    /***
     * 排队时缓存的本地参会人信息
     */
    private MemberInfo lineUpCacheMemberInfo = null;


    @Override
    public void setLineUpCacheMemberInfo(MemberInfo lineUpCacheMemberInfo) {
        this.lineUpCacheMemberInfo = lineUpCacheMemberInfo;
    }

    @Override
    public MemberInfo getLineUpCacheMemberInfo() {
        return lineUpCacheMemberInfo;
    }

    /**
     * Looks up any participant by user id, including the special-type terminal and offline
     * members, through getAllParticipantList, which also re-sorts. Returns null for suid 0 or when
     * no entry matches. isExit is needed because info still holds the last examined entry after a
     * loop with no match.
     */
    @Override
    public MemberInfo getMemberInfoBySuid(int suid) {
        MemberInfo info = null;
        if (suid == 0) {
            return info;
        }
        allParticipantsList = getAllParticipantList();
        boolean isExit = false;
        if (allParticipantsList != null && allParticipantsList.size() > 0) {
            int size = allParticipantsList.size();
            for (int j = 0; j < size; j++) {
                info = allParticipantsList.get(j);
                if (info == null) {
                    continue;
                }
                int uid = info.getUserId();
                if (uid != suid) {
                    continue;
                }
                isExit = true;
                break;
            }
        }
        if (isExit) {
            return info;
        } else {
            return null;
        }
    }

    @Override
    public int getMasterId() {
        return master_id;
    }

    @Override
    public int getDuoUserId() {
        return duo_user_id;
    }

    @Override
    public void setDuoUserId(int duo_user_id) {
        this.duo_user_id = duo_user_id;
    }

    @Override
    public MemberInfo getShareMemberInfo() {

        return shareMemberInfo;
    }

    /**
     * Stored and returned only.
     */
    private int confMode = 0;

    @Override
    public void setConfMode(int confMode) {
        this.confMode = confMode;
    }

    @Override
    public int getConfMode() {
        return confMode;
    }


    /**
     * Meeting details take precedence: conf type 5 gives RoomMode_Seminar and any other value
     * gives RoomType_General, without consulting the room. Without details the room's own type is
     * used, and with neither the result is RoomType_General.
     */
    @Override
    public SRoomType getConfType() {
        SRoomType roomType = SRoomType.RoomType_General;
        if (currentMeetInfo == null) {
            if (meetingRoomInfo == null) {
                return roomType;
            }
            roomType = meetingRoomInfo.getM_roomType();
        } else {
            // 会议类型5为研讨会
            if (currentMeetInfo.getConfType() == 5) {
                roomType = SRoomType.RoomMode_Seminar;
            }
        }
        return roomType;
    }

    /**
     * While rollCall is true, onActiveSpeakerListUpdatedSuccess ignores speaker updates.
     */
    @Override
    public void setRollCall(boolean rollCall, int rollCallMainUserId) {
        this.rollCall = rollCall;
        this.rollCallMainUserId = rollCallMainUserId;
        log.E("setRollCall..." + "当前是否是点名...." + "rollCall:" + rollCall + "  rollCallMainUserId:" + rollCallMainUserId);
    }

    @Override
    public void setBroadCast(boolean rollCallBroadCast) {
        this.rollCallBroadCast = rollCallBroadCast;
    }

    @Override
    public void setSRRollCallTerInfo(SRRollCallTerInfo srCallTerInfo) {
        this.srRollCallTerInfo = srCallTerInfo;
    }

    @Override
    public boolean getRollCall() {
        return rollCall;
    }

    @Override
    public boolean getRollCallBroadCast() {
        return rollCallBroadCast;
    }

    /***
     * 点名主持人id
     *
     * @return
     */
    @Override
    public int getRollCallMainUserId() {
        return rollCallMainUserId;
    }

    @Override
    public SRRollCallTerInfo getSRRollCallTerInfo() {
        return srRollCallTerInfo;
    }

    /**
     * Resets all four roll-call fields; clearModelData calls this too.
     */
    @Override
    public void clearRollCallData() {
        this.rollCall = false;
        this.rollCallBroadCast = false;
        this.rollCallMainUserId = 0;
        this.srRollCallTerInfo = null;
    }

    /**
     * Ends the model's life: state 0 is set (with the old confId copied into the static),
     * clearModelData runs, then the conference ids, meeting details and lists are dropped. Setting
     * instance to null makes the next getInstance build a new model, while callers that still hold
     * this object keep the emptied one. The queue number and cached camera status return to their
     * defaults.
     */
    @Override
    public void destroy() {
        setMeetingState(0);
        clearModelData();
        confId = "";
        longConfId = "";
        currentMeetInfo = null;
        allParticipantsList = null;
        allNotOnlineMemberList = null;
        allOnLineMemberList = null;
        instance = null;
        PubLogUtil.writeToFile(TAG, "MeetVideoModelImpl.......清除数据....destroy");
        lineupNum = 0;
        isCacheCameraStatus = -1;
    }

    /**
     * Resets per-meeting member state. Lists are emptied in place, the host, share and local user
     * ids go to 0, and the special terminal, share request and speaker are dropped. The term-list
     * flag becomes false, local camera and mic go back to Dev_Close, and roll-call data is
     * cleared. currentMemberInfo, shareMemberInfo, lockMemeber, the conference ids and the meeting
     * details are left as they are.
     */
    @Override
    public void clearModelData() {
        PubLogUtil.writeToFile(TAG, "OnSRRTCLeaveRoomMessage...20201125====MeetVideoModelImpl....." + "clearModelData...");
        clearList();
        master_id = 0;
        duo_user_id = 0;
        current_userId = 0;
        specialTypeTermInfo = null;
        requestShareMemberInfo = null;
        currentSpeakInfo = null;
        isTermListSuccess = false;
        localCameraState = RConstants.eRDevSate.Dev_Close;
        localMicState = RConstants.eRDevSate.Dev_Close;
        clearRollCallData();
    }

    /**
     * Empties the lists in place rather than replacing them, so lists already handed out, such as
     * those from getCoHostList and getAllNotOnlineMemberList, become empty too.
     */
    private void clearList() {
        if (mCoHostList != null) {
            log.E("clearList():清除...mCoHostList:");
            mCoHostList.clear();
        }
        if (allOnLineMemberList != null) {
            allOnLineMemberList.clear();
        }
        if (allNotOnlineMemberList != null) {
            allNotOnlineMemberList.clear();
        }
        if (allParticipantsList != null) {
            allParticipantsList.clear();
        }
    }

    /**
     * Stores the meeting details first because every later step reads them. In order: the audience
     * flag from getIsAudient (1 means audience), the conf id from subject and third-party id, the
     * long conf id, then updateMeetType and MeetModelUtil.updateExclusiveConf. A null meetInfo
     * passes an empty subject, sets the long id to empty and clears the audience flag.
     */
    @Override
    public void setMeetingInfo(MeetingInfo meetInfo) {
        this.currentMeetInfo = meetInfo;
        getCurrentUserId();
        int audientFlag = meetInfo == null ? 0 : meetInfo.getIsAudient();
        setAudience(audientFlag);
        String subject = meetInfo == null ? "" : MeetModelUtil.getSubject(meetInfo.getSubject(), meetInfo.getThirdConfId());

        setConfId(MeetModelUtil.getConfId(subject));
        String longConfId = meetInfo == null ? "" : meetInfo.getConfId();
        setLongConfId(longConfId);

        log.E("【setMeetingInfo】::" + "joinMeeting.....保存会议详情.......confId：" + confId + "   detailInfo:" + GsonUtil.gsonString(meetInfo) + "  meetingState:" + meetingState);
        updateMeetType();
        MeetModelUtil.updateExclusiveConf(meetInfo);
    }


    /**
     * Finds the online member with the given user id and remembers it as the share requester. If
     * none matches, the special-type terminal is used when it has that id. The previous requester
     * is cleared first, so a miss leaves null, and a terminalid of 0 skips the online search.
     * Exceptions are printed and the current requester is returned.
     */
    @Override
    public MemberInfo requestShareData(int terminalid) {
        try {
            allOnLineMemberList = getMemberInfoList("MeetVideoModelImpl.requestShareData()");
            requestShareMemberInfo = null;
            MemberInfo memberInfo = null;
            if (terminalid != 0 && allOnLineMemberList != null && allOnLineMemberList.size() > 0) {
                int size = allOnLineMemberList.size();
                for (int i = 0; i < size; i++) {
                    memberInfo = allOnLineMemberList.get(i);
                    if (memberInfo == null) {
                        continue;
                    }
                    int userId = memberInfo.getUserId();
                    if (userId != terminalid)
                        continue;
                    requestShareMemberInfo = memberInfo;
                    break;
                }
            }
            if (requestShareMemberInfo == null && specialTypeTermInfo != null) {
                int userId = specialTypeTermInfo.getUserId();
                if (userId == terminalid) {
                    log.I("requestShareData.....投屏终端申请共享了......");
                    requestShareMemberInfo = specialTypeTermInfo;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return requestShareMemberInfo;
    }

    @Override
    public MemberInfo getRequestShareMemberInfo() {
        return requestShareMemberInfo;
    }

    /**
     * Writes the audience flag straight into the static; isAudience later overwrites it from the
     * room info.
     */
    private void setAudience(int audience) {
        SRVideoBaseConfigure.isAudience = audience == 1;
    }

    /**
     * Reads the room's audience flag (false without room info) and mirrors it into
     * SRVideoBaseConfigure.isAudience on every call, replacing what setAudience wrote.
     */
    @Override
    public boolean isAudience() {
        boolean isAudience = false;
        if (meetingRoomInfo == null) {
            isAudience = false;
        } else {
            isAudience = meetingRoomInfo.getM_IsAudience();
        }
        SRVideoBaseConfigure.isAudience = isAudience;
        return isAudience;
    }


    /**
     * True only for a seminar meeting when isMaster holds, which includes the case where no host
     * is known.
     */
    @Override
    public boolean isChairmanHost() {
        return getConfType() == SRoomType.RoomMode_Seminar && isMaster();
    }

    /**
     * With master_id 0 any caller is treated as host. Otherwise the local user must be known and
     * equal to the host. Example: master_id 5 with current_userId 5 gives true; current_userId 0
     * gives false.
     */
    @Override
    public boolean isMaster() {
        log.E("isMaster()::audioConnectState...." + "master_id=" + master_id + "  current_userId:" + current_userId);
        boolean host_ret = false;
        int master = master_id;
        if (master == 0) {
            host_ret = true;
        } else {
            if (current_userId != 0) {
                host_ret = (current_userId == master);
            }
        }
        return host_ret;
    }

    /**
     * Same rule as isMaster() but for a given user. OnMuteAudioAllTermNotifySuccess uses it per
     * member, so with master_id 0 every member takes the host branch there.
     */
    private boolean isMaster(int userId) {
        log.E("isMaster()::audioConnectState...." + "master_id=" + master_id + "  current_userId:" + current_userId);
        boolean host_ret = false;
        int master = master_id;
        if (master == 0) {
            host_ret = true;
        } else {
            if (userId != 0) {
                host_ret = (userId == master);
            }
        }
        return host_ret;
    }

    @Override
    public boolean isCoHost() {
        return mCoHostList.contains(current_userId);
    }

    private boolean isCoHost(int UserId) {
        return mCoHostList.contains(UserId);
    }

    @Override
    public boolean isMasterOrCoHost() {
        return isMaster() || isCoHost();
    }

    private boolean isMasterOrCoHost(int UserId) {
        return isMaster(UserId) || isCoHost(UserId);
    }

    /**
     * opt_type 0 or 1 adds the ids; any other value removes them. Adds skip ids already present,
     * so the list keeps each id once in first-added order, which listSort uses for ranking. A null
     * or empty id list is logged and ignored.
     */
    @Override
    public void OnIndSetCoHosts(int opt_type, ArrayList<Integer> cohostsuidList) {
        log.E("OnIndSetCoHosts():opttype:" + opt_type);
        boolean add = (opt_type == 1 || opt_type == 0);
        if (cohostsuidList == null || cohostsuidList.size() <= 0) {
            PubLogUtil.writeToFile(TAG, "OnIndSetCoHosts()::" + "isAdd " + add + "..." + "cohostsuidList is null,so return !!!");
            return;
        }
        log.E("OnIndSetCoHosts():opttype:" + opt_type + " cohostsuidList:" + GsonUtil.gsonString(cohostsuidList));
        if (add) {
            for (int i = 0; i < cohostsuidList.size(); i++) {
                Integer suid = cohostsuidList.get(i);
                if (!mCoHostList.contains(suid)) {
                    mCoHostList.add(suid);
                }
            }
            log.E("OnIndSetCoHosts(add):mCoHostList:" + mCoHostList.size());
        } else {
            for (int i = 0; i < cohostsuidList.size(); i++) {
                Integer suid = cohostsuidList.get(i);
                if (mCoHostList.contains(suid)) {
                    // suid is an Integer, so this is List.remove(Object) and removes the id by
                    // value, not the element at that index.
                    mCoHostList.remove(suid);
                }
            }
            log.E("OnIndSetCoHosts(remove):mCoHostList:" + mCoHostList.size());
        }
    }

    @Override
    public void OnIndSetCoHostsFaild(int opt_type, ArrayList<Integer> cohostsuidList,
                                     SRConferenceAbnormal faildList) {
        boolean add = (opt_type == 1);
        if (cohostsuidList == null || cohostsuidList.size() <= 0) {
            PubLogUtil.writeToFile(TAG, "OnIndSetCoHostsFaild()::" + "isAdd " + add + "..." + "cohostsuidList is null,so return !!!");
            return;
        }
    }

    /**
     * Returns the live list, not a copy, so changes made by the caller change co-host ranking.
     */
    @Override
    public List<Integer> getCoHostList() {
        return mCoHostList;
    }


    /**
     * Builds casid and castoken joined by '_' from the stored join content. Returns an empty
     * string when there is no content or no cas info.
     */
    @Override
    public String deviceInfo() {
        SRCasInfo casInfo = casMember == null ? null : casMember.getCasinfo();
        if (casInfo == null) {
            return "";
        }
        return casInfo.getCasid() + "_" + casInfo.getCastoken();
    }

    @Override
    public RspJoinCasContent getCurrentCASContent() {
        return casMember;
    }

    @Override
    public void setCurrentCASContent(RspJoinCasContent casenter) {
        this.casMember = casenter;
    }

    @Override
    public boolean isChairmanConf() {
        return getConfType() == SRoomType.RoomMode_Seminar;
    }

    /**
     * Rebuilds the online and offline lists from a full term list. Both lists are emptied first,
     * and each TermInfo goes through termToMember, which files offline and special-type terminals
     * elsewhere and returns null for them. Online members are collected in onLineList and appended
     * to the field at the end. The local entry gets the locally known camera and mic state and
     * becomes currentMemberInfo, and the sharing user's entry becomes shareMemberInfo. The result
     * is true for every input, including a null or empty list.
     */
    private boolean termList(ArrayList<TermInfo> termInfoList) {

        if (allOnLineMemberList != null) {
            allOnLineMemberList.clear();
        }
        log.E("onChannelFailover??"+"termList....000000000000");
        if (allNotOnlineMemberList != null) {
            allNotOnlineMemberList.clear();
        }
        if (onLineList == null) {
            onLineList = new ArrayList<MemberInfo>();
        } else {
            onLineList.clear();
        }
        if (onLineCoHostList == null) {
            onLineCoHostList = new ArrayList<MemberInfo>();
        } else {
            onLineCoHostList.clear();
        }
        if (termInfoList != null && termInfoList.size() > 0) {
            log.E("termList::" + "joinMeeting..................master_id:" + master_id + "   duo_term_id:" + duo_user_id + "   current_userId:" + current_userId);
            for (TermInfo termInfo : termInfoList) {
                if (termInfo == null) {
                    continue;
                }
                MemberInfo memberInfo = termToMember(termInfo, null);
                if (memberInfo == null) {
                    continue;
                }
                if (memberInfo.getUserId() == current_userId) {
                    PubLogUtil.writeToFile(TAG, "termList::" + "joinMeeting....." + "localCameraState:" + localCameraState + "    getVideoState:" + memberInfo.getVideoState() + "   getListVideoInfo:" + GsonUtil.gsonString(memberInfo.getListVideoInfo()));
                    RConstants.eRDevSate cameraDeviceState = DeviceSourceUtil.getMainCameraDeviceState(memberInfo.getListVideoInfo());
                    // The local camera state from setCurrentLocalCameraState replaces what the
                    // server reports when they differ, either in the entry's video state or in its
                    // main camera state. Only the first non-null device gets the camera flag.
                    if (localCameraState != memberInfo.getVideoState() || cameraDeviceState != localCameraState) {
                        List<RDeviceInfo> listVideoInfo = memberInfo.getListVideoInfo();
                        if (listVideoInfo != null) {
                            for (int i = 0; i < listVideoInfo.size(); i++) {
                                RDeviceInfo rDeviceInfo = listVideoInfo.get(i);
                                if (rDeviceInfo != null) {
                                    PubLogUtil.writeToFile("本地相机更新", "MeetVideoModelImpl.. 变更相机状态..." + "localCameraState:" + localCameraState);
                                    memberInfo.setVideoState(localCameraState);
                                    rDeviceInfo.setCameraOn(localCameraState == RConstants.eRDevSate.Dev_Open);
                                    break;
                                }
                            }
                        }
                    }
                    PubLogUtil.writeToFile(TAG, "termList::" + "joinMeeting....." + "localMicState:" + localMicState + "    getAudioState:" + memberInfo.getAudioState());
                    // Likewise for the mic: the local state replaces the server's audio state.
                    if (localMicState != memberInfo.getAudioState()) {
                        memberInfo.setAudioState(localMicState);
                    }
                    currentMemberInfo = memberInfo;
                    isSelfHandUp = memberInfo.isHandup();
                    log.E("MeetVideoModelImpl::termList.." + "joinMeeting.." + "currentMemberInfo:" + GsonUtil.gsonString(currentMemberInfo));
                }
                if (memberInfo.getUserId() == duo_user_id) {
                    shareMemberInfo = memberInfo;
                }
                log.E("termList::" + "joinMeeting...." + "retengine【end】.......参会人列表====" + "memberInfo:" + GsonUtil.gsonString(memberInfo));
                onLineList.add(memberInfo);
            }
        }
        if (onLineList == null || onLineList.size() <= 0) {
            PubLogUtil.writeToFile(TAG, "onLineList  参会人列表 null !!!");
            return true;
        }
        if (allOnLineMemberList == null) {
            PubLogUtil.writeToFile(TAG, "termList 00  参会人列表 null !!!");
            allOnLineMemberList = new ArrayList<MemberInfo>();
        }
        if (allOnLineMemberList != null) {
            allOnLineMemberList.addAll(onLineList);
        } else {
            PubLogUtil.writeToFile(TAG, "termList 11  参会人列表 null !!!");
        }

        return true;
    }

    /**
     * Adds a newly joined terminal to the online list and returns its entry. It returns null while
     * the online list is empty or the term list has not arrived. termToMember first removes any
     * earlier online or offline entry for that user, so the add does not repeat it. When
     * termToMember returns null (special-type or offline terminal), the special-type record is
     * returned if one exists, else null.
     */
    @Override
    public MemberInfo OnNewTermJoinConfSuccess(TermInfo termInfo) {
        if (allOnLineMemberList == null)
            allOnLineMemberList = new ArrayList<MemberInfo>();
        synchronized (this) {
            allOnLineMemberList = getMemberInfoList("MeetVideoModelImpl.OnNewTermJoinConfSuccess()");
            if (allOnLineMemberList == null || allOnLineMemberList.size() <= 0) {
                PubLogUtil.writeToFile(TAG, "allOnLineMemberList...newTermJoin..........参会人列表空....有新终端入会了...000.");
                return null;
            }
            if (!isTermListSuccess) {//还没有返回参会列表
                PubLogUtil.writeToFile(TAG, "allOnLineMemberList...newTermJoin..........参会人列表空....有新终端入会了...111.");
                return null;
            }
            MemberInfo memberInfo = termToMember(termInfo, null);
            if (memberInfo == null) {
                if (specialTypeTermInfo != null) {
                    log.E("newTermJoin.......投屏终端入会" + "....getUserId:" + specialTypeTermInfo.getUserId() + " getTername:" + specialTypeTermInfo.getUserName());
                    return specialTypeTermInfo;
                }
            } else {
                if (allOnLineMemberList != null) {
                    allOnLineMemberList.add(memberInfo);
                    log.E("allOnLineMemberList...newTermJoin():" + memberInfo.getUserName() + "  isIsmuted:" + memberInfo.getAudioState());
                    return memberInfo;

                }
            }
        }


        return null;
    }

    /**
     * The special-type terminal, kept apart from the online list. termToMember fills it,
     * getAllParticipantList adds it to the participant view, and leave, share and transfer
     * handlers clear or replace it.
     */
    private MemberInfo specialTypeTermInfo; //当前特殊类型参会人

    /**
     * Moves a leaving member from the online list to the offline list and clears every reference
     * tied to that user: host id, speaker, lock, share request and the special-type record. The
     * callback receives the special-type record when that terminal leaves, otherwise the removed
     * online entry. isExit is set to false in the special case so the second callback does not
     * fire. Nothing happens when the online list is empty.
     */
    @Override
    public void OnTermLeaveIndication(int userId, onMemberCallback leaveCallback) {
        log.E("MeetVideoModelImpl...." + "参会人离开...." + "userId=" + userId);
        if (allOnLineMemberList == null)
            allOnLineMemberList = new ArrayList<MemberInfo>();
        synchronized (this) {
            allOnLineMemberList = getMemberInfoList("MeetVideoModelImpl.OnTermLeaveIndication()");
            if (allOnLineMemberList == null || allOnLineMemberList.size() <= 0) {
                return;
            }
            boolean isExit = false;
            MemberInfo leaveMemberInfo = null;
            if (allOnLineMemberList != null) {
                for (MemberInfo memberInfo : allOnLineMemberList) {
                    if (memberInfo == null) {
                        continue;
                    }
                    if (userId == memberInfo.getUserId()) {
                        memberInfo.setOnLine(false);
                        memberInfo.setSelf(false);
                        memberInfo.setHandup(false);
                        memberInfo.setSpeaking(false);
                        leaveMemberInfo = memberInfo;
                        // The remove inside this for-each is followed at once by break; continuing
                        // the loop after remove would make the iterator throw
                        // ConcurrentModificationException.
                        allOnLineMemberList.remove(memberInfo);
                        isExit = true;
                        break;
                    }
                }
                // Runs before specialTypeTermInfo is cleared below, because it reads that record
                // to decide where the leaving user goes.
                updateToLeaveMemberList(isExit, userId, leaveMemberInfo);
                if (userId == master_id) {
                    master_id = 0;
                }
                if (currentSpeakInfo != null && currentSpeakInfo.getUserId() == userId) {
                    currentSpeakInfo = null;
                }
                //当前在线人数不超过1
                if (allOnLineMemberList.size() <= 1) {
                    if (currentMemberInfo != null) {
                        currentMemberInfo.setSpeaking(false);
                    }
                }
                int lockId = 0;
                if (lockMemeber != null) {
                    lockId = lockMemeber.getUserId();
                }
                if (lockId == userId) {
                    lockMemeber = null;
                }
                if (specialTypeTermInfo != null && specialTypeTermInfo.getUserId() == userId) {
                    // 投屏终端离开已单独回调
                    isExit = false;
                    if (leaveCallback != null) {
                        leaveCallback.onMember(specialTypeTermInfo);
                    }

                    specialTypeTermInfo = null;
                    log.E("MeetVideoModelImpl....." + "termLeave..投屏终端离开...");
                }
                if (requestShareMemberInfo != null && requestShareMemberInfo.getUserId() == userId) {
                    requestShareMemberInfo = null;
                    log.E("MeetVideoModelImpl....." + "termLeave..上一个申请共享者离开..");
                }
                log.E("MeetVideoModelImpl....." + "termLeave..." + "userId:" + userId + " isExist:" + isExit);
                if (isExit && leaveCallback != null) {
                    leaveCallback.onMember(leaveMemberInfo);
                }
            }
        }
    }

    /**
     * Sets the new host and returns its online entry. When the local user is the new host and has
     * no online entry, the local member is returned instead. Before the term list arrives the
     * online list is emptied first, so the result can then only come from that fallback. The
     * lookup runs after master_id changes, so getMemberInfoList's sort already ranks the new host.
     */
    @Override
    public MemberInfo OnMasterTransferIndication(int suid) {
        if (!isTermListSuccess) {
            PubLogUtil.writeToFile(TAG, "MeetVideoModelImpl..." + "设置主持人......参会人列表还没有返回，此时suid为空....");
            if (allOnLineMemberList != null) {
                allOnLineMemberList.clear();
            }
        }
        PubLogUtil.writeToFile(TAG, "OnMasterTransfer..." + "设置新主持人...." + "userId:" + suid + "  isTermListSuccess:" + isTermListSuccess);
        this.master_id = suid;
        allOnLineMemberList = getMemberInfoList("MeetVideoModelImpl.OnMasterTransferIndication()");
        int size = allOnLineMemberList == null ? 0 : allOnLineMemberList.size();
        MemberInfo updateMemberInfo = null;
        for (int i = 0; i < size; i++) {
            MemberInfo memberInfo = allOnLineMemberList.get(i);
            if (memberInfo == null) {
                continue;
            }
            if (suid == memberInfo.getUserId()) {
                updateMemberInfo = memberInfo;
                break;
            }
        }
        if (updateMemberInfo == null && suid == current_userId) {
            updateMemberInfo = currentMemberInfo;
            log.E("MeetVideoModelImpl..." + "自己是主持人...." + "master_id:" + master_id);
        } else {
            log.E("MeetVideoModelImpl..." + "设置主持人...." + "master_id:" + master_id);
        }
        return updateMemberInfo;
    }

    /**
     * Writes the mute state, converted by MeetModelUtil.getAudioDeviceState, to each place that
     * may hold this user: the local member, the current speaker, the sharer and the online entry.
     * Returns the online entry. Returns null when the user is not online, the list is empty, or an
     * exception occurs.
     */
    @Override
    public MemberInfo mute(boolean isMuted, int suid) {
        try {

            MemberInfo updateMemberInfo = null;
            if (currentMemberInfo != null) {
                if (currentMemberInfo.getUserId() == suid) {
                    log.E("MeetVideoModelImpl：：" + "mute..." + "本地麦克风..." + "isMute=" + isMuted);
                    currentMemberInfo.setAudioState(MeetModelUtil.getAudioDeviceState(isMuted));
                }
            }
            if (currentSpeakInfo != null) {
                if (currentSpeakInfo.getUserId() == suid) {
                    log.E("MeetVideoModelImpl：：" + "mute..." + "更新本地说话者..." + "isMute=" + isMuted);
                    currentSpeakInfo.setAudioState(MeetModelUtil.getAudioDeviceState(isMuted));
                }
            }
            if (shareMemberInfo != null) {
                if (shareMemberInfo.getUserId() == suid) {
                    log.E("MeetVideoModelImpl：：" + "mute..." + "更新本地共享者..." + "isMute=" + isMuted);
                    shareMemberInfo.setAudioState(MeetModelUtil.getAudioDeviceState(isMuted));
                }
            }
            allOnLineMemberList = getMemberInfoList("MeetVideoModelImpl.mute()");
            if (allOnLineMemberList != null && allOnLineMemberList.size() > 0) {
                int size = allOnLineMemberList.size();
                for (int i = 0; i < size; i++) {
                    MemberInfo memberInfo = allOnLineMemberList.get(i);
                    if (memberInfo == null) {
                        continue;
                    }
                    if (suid != memberInfo.getUserId()) {
                        continue;
                    }
                    memberInfo.setAudioState(MeetModelUtil.getAudioDeviceState(isMuted));
                    updateMemberInfo = memberInfo;
                    log.E("MeetVideoModelImpl：：" + "mute..." + "麦克风,更新后...info=" + GsonUtil.gsonString(memberInfo));
                    break;
                }
            } else {
                log.E("MeetVideoModelImpl..updateImgMuteStatus..." + "mute()...allOnLineMemberList is null!!!");
            }
            return updateMemberInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Sets the raise-hand flag on the online entry of suid and returns it; for the local user it
     * also updates currentMemberInfo and isSelfHandUp. If the user is not in the online list,
     * nothing changes (including isSelfHandUp) and null is returned.
     */
    @Override
    public MemberInfo updateHandUp(boolean isHandUp, int suid) {

        try {
            MemberInfo updateMemberInfo = null;
            allOnLineMemberList = getMemberInfoList("MeetVideoModelImpl.updateHandUp()");
            if (allOnLineMemberList != null && allOnLineMemberList.size() > 0) {
                int size = allOnLineMemberList.size();
                for (int i = 0; i < size; i++) {
                    MemberInfo memberInfo = allOnLineMemberList.get(i);
                    if (memberInfo == null) {
                        continue;
                    }
                    if (suid != memberInfo.getUserId()) {
                        continue;
                    }
                    if (suid == current_userId) {
                        if (currentMemberInfo != null) {
                            currentMemberInfo.setHandup(isHandUp);
                        }
                        isSelfHandUp = isHandUp;
                        log.E("MeetVideoModelImpl.....updateHandUp....isSelfHandUp:" + isSelfHandUp);
                    }
                    memberInfo.setHandup(isHandUp);
                    updateMemberInfo = memberInfo;
                    break;
                }
                return updateMemberInfo;
            } else {
                log.E("MeetVideoModelImpl.....updateHandUp....allOnLineMemberList is null!!!");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Converts one TermInfo into a MemberInfo or files it elsewhere. A special-type terminal of
     * another user updates the specialTypeTermInfo record, leaves the offline list and returns
     * null. An offline terminal goes to the offline list and returns null. An online terminal
     * first has its earlier online and offline entries removed, then gets a filled entry (the
     * given memberInfo, else a new one), which is returned.
     */
    private MemberInfo termToMember(TermInfo termInfo, MemberInfo memberInfo) {
        if (termInfo == null) {
            return null;
        }
        // The local user is never filed as the special-type terminal, even with that type; it
        // falls through to the normal path.
        if (termInfo.getSpecialtype() == Configure.Special.SPECIALTYPE && termInfo.getSuid() != current_userId) {
            if (specialTypeTermInfo == null) {
                specialTypeTermInfo = new MemberInfo();
            }
            if (termInfo == null) {
                return specialTypeTermInfo;
            }
            specialTypeTermInfo.setTermid(termInfo.getTermid());
            specialTypeTermInfo.setUserName(termInfo.getTername());
            specialTypeTermInfo.setAudioState(MeetModelUtil.getAudioDeviceState(termInfo.getIsmuted()));
            specialTypeTermInfo.setHandup(termInfo.getIshandup());
            specialTypeTermInfo.setUserId(termInfo.getSuid());
            specialTypeTermInfo.setOnLine(termInfo.getIsonline());
            specialTypeTermInfo.setUsertype(MeetModelUtil.getUserType(termInfo.getUsertype().getValue()));
            specialTypeTermInfo.setProScreen(MeetModelUtil.isProScreen(termInfo.getSpecialtype()));
            specialTypeTermInfo.setDeviceType(MeetModelUtil.getDevType(termInfo.getDevicetype()));
            specialTypeTermInfo.setShare(false);
            specialTypeTermInfo.setSelf(false);
            specialTypeTermInfo.setSpeaking(false);
            specialTypeTermInfo.setTermType(MeetModelUtil.getUserTermType(termInfo.getTermtype().getValue(), termInfo.getStd_termtype().getValue()));

            List<RDeviceInfo> cameraList = DeviceSourceUtil.getCameraDeviceList(termInfo.getDevinfos());
            specialTypeTermInfo.setListVideoInfo(cameraList);
            specialTypeTermInfo.setVideoState(RConstants.eRDevSate.Dev_Close);
            specialTypeTermInfo.setDeptName(termInfo.getDepartmentname());
            log.E("termToMember.....获取投屏终端..." + "getUserName:" + specialTypeTermInfo.getUserName() + " getUserId:" + specialTypeTermInfo.getUserId());
            // Removes any offline record for this id so the terminal is not listed in both places.
            deleteNotOnlineMemberList(termInfo.getSuid(), true);
            return null;
        } else {
            if (!termInfo.getIsonline()) {
                updateNotOnlineMemberList(termInfo);
            } else {
                // Removes an earlier online or offline entry for this id before building, so a
                // repeated join or list refresh for the same user does not add a second entry.
                deleteOnlineMemberList(termInfo.getSuid());
                deleteNotOnlineMemberList(termInfo.getSuid(), true);
                if (memberInfo == null) {
                    memberInfo = new MemberInfo();
                }
                memberInfo.setTermid(termInfo.getTermid());
                memberInfo.setUserName(termInfo.getTername());
                memberInfo.setAudioState(MeetModelUtil.getAudioDeviceState(termInfo.getIsmuted()));
                memberInfo.setHandup(termInfo.getIshandup());
                memberInfo.setUserId(termInfo.getSuid());
                memberInfo.setOnLine(termInfo.getIsonline());
                memberInfo.setUsertype(MeetModelUtil.getUserType(termInfo.getUsertype().getValue()));
                memberInfo.setProScreen(MeetModelUtil.isProScreen(termInfo.getSpecialtype()));
                memberInfo.setDeviceType(MeetModelUtil.getDevType(termInfo.getDevicetype()));
                memberInfo.setTermType(MeetModelUtil.getUserTermType(termInfo.getTermtype().getValue(), termInfo.getStd_termtype().getValue()));
                memberInfo.setDeptName(termInfo.getDepartmentname());

                // The video state follows the main camera among the terminal's camera devices.
                List<RDeviceInfo> cameraList = DeviceSourceUtil.getCameraDeviceList(termInfo.getDevinfos());
                memberInfo.setListVideoInfo(cameraList);
                memberInfo.setVideoState(DeviceSourceUtil.getMainCameraDeviceState(cameraList));

                // duo_user_id 0 means no sharer, so the check excludes it.
                if (duo_user_id == termInfo.getSuid() && duo_user_id != 0) {
                    memberInfo.setShare(true);
                }

                // The local entry overrides the share and special-type flags from the server.
                if (termInfo.getSuid() == current_userId) {
                    memberInfo.setSelf(true);
                    memberInfo.setShare(false);
                    memberInfo.setProScreen(false);
                }

                // If this user is the current speaker, the new entry inherits the speaking flag
                // and becomes currentSpeakInfo, so the speaker field follows the rebuilt entry.
                if (currentSpeakInfo != null) {
                    if (currentSpeakInfo.getUserId() == termInfo.getSuid()) {
                        memberInfo.setSpeaking(true);
                        currentSpeakInfo = memberInfo;
                    }
                }

                return memberInfo;
            }
        }
        return null;
    }

    /**
     * Sets camera on or off for one video source of a user. currentMemberInfo and currentSpeakInfo
     * are updated first, even before the term list arrives; the online entry is updated only after
     * it. For the local user the entry's video state changes even if no device has srcid. For
     * others the state and device flag change only when a device with srcid exists, and the lock
     * follows that source.
     */
    @Override
    public void updateCameraTermList(int suid, int srcid, boolean isCameraOn) {
        if (currentMemberInfo != null && currentMemberInfo.getUserId() == suid) {
            PubLogUtil.writeToFile(TAG, "retengine==updateCameraTermList：：" + "onChannelFailover..." + "本人状态....." + suid + "  isOpenCamera:" + isCameraOn);
            currentMemberInfo.setVideoState(MeetModelUtil.getVideoDeviceState(isCameraOn));
            List<RDeviceInfo> sourceList = currentMemberInfo.getListVideoInfo();
            if (sourceList != null) {
                for (int i = 0; i < sourceList.size(); i++) {
                    RDeviceInfo sourceInfo = sourceList.get(i);
                    if (sourceInfo != null && sourceInfo.getVideoId() == srcid) {
                        PubLogUtil.writeToFile(TAG, "retengine==MeetVideoModelImpl::VideoState::" + "onChannelFailover.." + "通知更新 变更相机状态..." + "打开或者关闭(本人)...." + "isOpenCamera:" + isCameraOn + "   getSrcid:" + sourceInfo.getVideoId());
                        sourceInfo.setCameraOn(isCameraOn);
                        break;
                    }
                }
            }
        }

        if (currentSpeakInfo != null && currentSpeakInfo.getUserId() == suid) {
            currentSpeakInfo.setVideoState(MeetModelUtil.getVideoDeviceState(isCameraOn));
            List<RDeviceInfo> sourceList = currentSpeakInfo.getListVideoInfo();
            if (sourceList != null) {
                for (int i = 0; i < sourceList.size(); i++) {
                    RDeviceInfo sourceInfo = sourceList.get(i);
                    if (sourceInfo != null && sourceInfo.getVideoId() == srcid) {
                        PubLogUtil.writeToFile(TAG, "retengine==MeetVideoModelImpl::VideoState::" + "onChannelFailover.." + "通知更新 变更相机状态..." + "打开或者关闭(说话者)...." + "isOpenCamera:" + isCameraOn + "   getSrcid:" + sourceInfo.getVideoId());
                        sourceInfo.setCameraOn(isCameraOn);
                        break;
                    }
                }
            }
        }
        if (!isTermListSuccess) {//还没有返回参会列表
            PubLogUtil.writeToFile(TAG, "retengine==" + "updateCameraTermList：：" + "onChannelFailover..." + "参会人列表还没有返回不更新相机状态");
            return;
        }

        allOnLineMemberList = getMemberInfoList("MeetVideoModelImpl.updateCameraTermList()");
        int size = allOnLineMemberList == null ? 0 : allOnLineMemberList.size();
        PubLogUtil.writeToFile(TAG, "retengine==" + "updateCameraTermList：：" + "onChannelFailover...." + "在线参会人列表数...." + "size：" + size);
        for (int i = 0; i < size; i++) {
            MemberInfo memberInfo = allOnLineMemberList.get(i);
            if (memberInfo == null) {
                continue;
            }
            if (suid != memberInfo.getUserId()) {
                continue;
            }
            if (memberInfo.getUserId() == current_userId) {//自己
                if (suid == memberInfo.getUserId()) {
                    memberInfo.setVideoState(MeetModelUtil.getVideoDeviceState(isCameraOn));
                    List<RDeviceInfo> sourceList = memberInfo.getListVideoInfo();
                    PubLogUtil.writeToFile(TAG, "retengine==" + "MeetVideoModelImpl::VideoState.....getVideoState:" + memberInfo.getVideoState() + "   sourceList:" + GsonUtil.gsonString(sourceList));
                    if (sourceList != null) {
                        for (int j = 0; j < sourceList.size(); j++) {
                            RDeviceInfo sourceInfo = sourceList.get(j);
                            if (sourceInfo != null && sourceInfo.getVideoId() == srcid) {
                                PubLogUtil.writeToFile(TAG, "retengine=" + "MeetVideoModelImpl::VideoState.." + "通知更新 变更相机状态..." + "打开或者关闭(本人)...." + "isOpenCamera:" + isCameraOn + "   getSrcid:" + sourceInfo.getVideoId());
                                sourceInfo.setCameraOn(isCameraOn);
                                break;
                            }
                        }
                    }
                    break;
                }
            } else {//参会人
                if (suid == memberInfo.getUserId()) {
                    List<RDeviceInfo> sourceList = memberInfo.getListVideoInfo();
                    if (sourceList != null) {
                        for (int j = 0; j < sourceList.size(); j++) {
                            RDeviceInfo sourceInfo = sourceList.get(j);
                            if (sourceInfo != null && sourceInfo.getVideoId() == srcid) {
                                PubLogUtil.writeToFile(TAG, "MeetVideoModelImpl.." + "通知更新 变更相机状态..." + "打开或者关闭(参会人)...." + "isOpenCamera:" + isCameraOn + "   getSrcid:" + sourceInfo.getVideoId());
                                sourceInfo.setCameraOn(isCameraOn);
                                memberInfo.setVideoState(MeetModelUtil.getVideoDeviceState(isCameraOn));
                                // If the changed member is the locked one, the lock's srcid is set
                                // to the matched source id.
                                if (lockMemeber != null) {
                                    PubLogUtil.writeToFile(TAG, "lockMemeber====" + "getUserId:" + lockMemeber.getUserId() + " getSrcid: " + lockMemeber.getSrcid());
                                    if (lockMemeber.getUserId() == memberInfo.getUserId()) {
                                        lockMemeber.setSrcid(sourceInfo.getVideoId());

                                    }
                                }
                                break;
                            }
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * Renames the online entry of suid, and currentMemberInfo when it is the local user, and
     * returns SRUtil.deepCopyByJson of the renamed entry. Returns null when the online list is
     * empty.
     */
    @Override
    public MemberInfo updateTermListChangeName(int suid, String name) {
        allOnLineMemberList = getMemberInfoList("MeetVideoModelImpl.updateTermListChangeName()");
        MemberInfo updateMemberInfo = null;
        if (allOnLineMemberList != null && allOnLineMemberList.size() > 0) {
            int size = allOnLineMemberList.size();
            for (int i = 0; i < size; i++) {
                MemberInfo memberInfo = allOnLineMemberList.get(i);
                if (memberInfo == null) {
                    continue;
                }
                if (suid != memberInfo.getUserId()) {
                    continue;
                }
                if (suid == current_userId) {//自己
                    if (currentMemberInfo != null) {
                        currentMemberInfo.setUserName(name);
                    }
                }
                memberInfo.setUserName(name);
                updateMemberInfo = memberInfo;
                log.E("MeetVideoModelImpl....." + "termListRefresh...." + "修改名称...." + updateMemberInfo.getUserName());
                break;

            }
            return SRUtil.deepCopyByJson(updateMemberInfo);
        } else {
            log.E("MeetVideoModelImpl...." + "updateTermListChangeName...." + "allOnLineMemberList is null!!!");
        }
        return null;
    }

    /**
     * Applies a mute-all or unmute-all. Members that are neither host nor co-host get the new
     * state; host and co-hosts are opened on unmute-all and left as they are on mute-all. Entries
     * with Dev_No, meaning no audio device, are skipped. When the local entry changes,
     * currentMemberInfo is pointed at it. An empty online list gives a FAILED result.
     */
    @Override
    public RResult OnMuteAudioAllTermNotifySuccess(boolean isMuteAll) {
        allOnLineMemberList = getMemberInfoList("MeetVideoModelImpl.OnMuteAudioAllTermNotifySuccess()");
        if (allOnLineMemberList != null && allOnLineMemberList.size() > 0) {
            log.E("OnMuteAudioAllTermNotifySuccess...ismute:" + isMuteAll + "  master_id:" + master_id + " current_userId:" + current_userId);
            int size = allOnLineMemberList.size();
            for (int i = 0; i < size; i++) {
                MemberInfo memberInfo = allOnLineMemberList.get(i);
                if (memberInfo == null) {
                    continue;
                }
                // Example: host 1, co-hosts [2], mute-all. Entry 3 becomes muted, while entries 1
                // and 2 keep their state. With master_id 0, isMaster(int) is true for everyone, so
                // mute-all changes nobody.
                if (!isMasterOrCoHost(memberInfo.getUserId())) {
                    if (memberInfo.getAudioState() == RConstants.eRDevSate.Dev_No) {
                        log.E("OnMuteAudioAllTermNotifySuccess..." + "无设备");
                        continue;
                    }
                    memberInfo.setAudioState(MeetModelUtil.getAudioDeviceState(isMuteAll));
                    if (current_userId == memberInfo.getUserId()) {
                        currentMemberInfo = memberInfo;
                    }
                } else {
                    if (!isMuteAll) {
                        if (memberInfo.getAudioState() == RConstants.eRDevSate.Dev_No) {
                            log.E("OnMuteAudioAllTermNotifySuccess..." + "无设备");
                            continue;
                        }
                        memberInfo.setAudioState(RConstants.eRDevSate.Dev_Open);
                        if (current_userId == memberInfo.getUserId()) {
                            currentMemberInfo = memberInfo;
                        }
                    }
                }
            }
            return RResult.OK();
        } else {
            log.E("OnMuteAudioAllTermNotifySuccess..." + "allOnLineMemberList is null!!!");
        }
        return RResult.error(RConstants.eRErrorType.FAILED.getValue(), "");
    }

    /**
     * Tracks the first id in the active-speaker list. Returns FAILED during roll call, for an
     * empty list, or for a first id of 0 or below. Also returns FAILED when at most one member is
     * online (the speaker is cleared too) or when the speaker has not changed. Otherwise it clears
     * the previous speaker's flag and marks the new one speaking unless its mic is Dev_Close; a
     * speaker missing from the online list leaves no current speaker. Works on the field directly
     * without getMemberInfoList.
     */
    @Override
    public RResult onActiveSpeakerListUpdatedSuccess(long[] activeVoiceList) {
        if (rollCall) {
            return RResult.error(RConstants.eRErrorType.FAILED.getValue(), "");
        }
        try {
            if (activeVoiceList == null || activeVoiceList.length <= 0) {
                return RResult.error(RConstants.eRErrorType.FAILED.getValue(), "");
            }
            if (allOnLineMemberList == null || allOnLineMemberList.size() <= 1) {
                currentSpeakInfo = null;
                return RResult.error(RConstants.eRErrorType.FAILED.getValue(), "");
            }
            long userId = activeVoiceList[0];
            if (userId <= 0) {
                return RResult.error(RConstants.eRErrorType.FAILED.getValue(), "");
            }

            if (currentSpeakInfo != null && userId == currentSpeakInfo.getUserId()) {
                log.E("语音激励========" + "updateTermListActiveVoice....说话人没有变更.....currentSpeakInfo:" + GsonUtil.gsonString(currentSpeakInfo));
                return RResult.error(RConstants.eRErrorType.FAILED.getValue(), "");
            }

            int lastUserId = -1;
            if (currentSpeakInfo != null) {
                lastUserId = currentSpeakInfo.getUserId();
            }

            boolean isFlag = false;
            boolean isFlag1 = false;
            // Example: previous speaker 7, list [5, ...], with 7 and 5 both online and 5's mic
            // open. 7 loses the flag, 5 gains it and becomes currentSpeakInfo, and the loop stops
            // once both were seen.
            for (int i = 0; i < allOnLineMemberList.size(); i++) {
                MemberInfo termInfo = allOnLineMemberList.get(i);
                if (termInfo == null) {
                    continue;
                }
                if (lastUserId > 0 && lastUserId == termInfo.getUserId()) {
                    termInfo.setSpeaking(false);
                    isFlag = true;
                }
                if (termInfo.getUserId() == userId) {
                    // The local member shows speaking only when its own mic is Dev_Open,
                    // independent of the list entry's state.
                    if (currentMemberInfo != null && termInfo.getUserId() == currentMemberInfo.getUserId()) {
                        if (currentMemberInfo.getAudioState() == RConstants.eRDevSate.Dev_Open) {
                            currentMemberInfo.setSpeaking(true);
                        } else {
                            currentMemberInfo.setSpeaking(false);
                        }
                    }
                    // A speaker whose entry reports Dev_Close is not shown; any other state,
                    // including Dev_No, marks it speaking.
                    if (termInfo.getAudioState() == RConstants.eRDevSate.Dev_Close) {
                        currentSpeakInfo = null;
                        termInfo.setSpeaking(false);
                    } else {
                        termInfo.setSpeaking(true);
                        currentSpeakInfo = termInfo;
                    }
                    isFlag1 = true;
                }
                if (isFlag && isFlag1) {
                    break;
                }

            }
            if (!isFlag1) {
                currentSpeakInfo = null;
            }
            return RResult.OK();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return RResult.error(RConstants.eRErrorType.FAILED.getValue(), "");
    }

    /**
     * Lowers every raised hand in the online list, and for the local user also on
     * currentMemberInfo and isSelfHandUp. Returns FAILED when the list is null or empty.
     */
    @Override
    public RResult OnIndTerPutAllHandDownSuccess() {
        if (allOnLineMemberList == null || allOnLineMemberList.size() <= 0) {
            return RResult.error(RConstants.eRErrorType.FAILED.getValue(), "");
        }
        int size = allOnLineMemberList.size();
        for (int i = 0; i < size; i++) {
            MemberInfo memberInfo = allOnLineMemberList.get(i);
            if (memberInfo == null) {
                continue;
            }
            if (memberInfo.isHandup()) {
                memberInfo.setHandup(false);
            }
            if (memberInfo.getUserId() == current_userId) {
                if (currentMemberInfo != null) {
                    currentMemberInfo.setHandup(false);
                }
                isSelfHandUp = false;
            }
        }
        return RResult.OK();
    }

    /**
     * staClass selects conference, audio-device or video-device handling. The callback receives
     * the online entry of that user, and the special terminal's own record when it is that user.
     */
    @Override
    public void OnOtherTermRunningStatusSuccess(int userId, int staClass, int staSubCls,
                                                String staStr, onMemberCallback memberStatusCallback) {
        // The online list is refreshed and re-sorted first. Nothing is reported when it is empty,
        // even for the special-type terminal.
        allOnLineMemberList = getMemberInfoList("MeetVideoModelImpl.OnOtherTermRunningStatusSuccess()");
        if (allOnLineMemberList == null || allOnLineMemberList.size() <= 0) {
            PubLogUtil.writeToFile(TAG, "OnOtherTermRunningStatusSuccess....allOnLineMemberList is null!!!");
            return;
        }
        int size = allOnLineMemberList == null ? 0 : allOnLineMemberList.size();
        PubLogUtil.writeToFile(TAG, "OnOtherTermRunningStatusSuccess...." + "allOnLineMemberList size=" + size + "   isTermListSuccess:" + isTermListSuccess +
                "  userId:" + userId + "  staClass:" + staClass + "  staSubCls:" + staSubCls + "  staStr:" + staStr);
        MemberInfo memberInfo = null;
        // Conference state: the matching online entry goes to the callback, and if the user is the
        // special-type terminal the callback fires again with that record.
        if (staClass == SRState.eSRSdkStateType.eSRSdkStateType_ConferenceState.getState()) {//终端入会状态
            for (int i = 0; i < size; i++) {
                memberInfo = allOnLineMemberList.get(i);
                if (memberInfo == null) {
                    continue;
                }
                if (memberInfo.getUserId() != userId) {
                    continue;
                }
                PubLogUtil.writeToFile(TAG, "OnOtherTermRunningStatusSuccess(更新设备信息000)..getStaSubCls:" + staSubCls + "    termInfo:" + GsonUtil.gsonString(memberInfo));
                if (memberStatusCallback != null) {
                    memberStatusCallback.onMember(memberInfo);
                }
                break;
            }
            if (specialTypeTermInfo != null && specialTypeTermInfo.getUserId() == userId) {

                PubLogUtil.writeToFile(TAG, "OnOtherTermRunningStatusSuccess(更新设备信息111)..getStaSubCls:" + staSubCls + "    termInfo:" + GsonUtil.gsonString(memberInfo));
                // The id check guards against memberInfo being only the last entry examined when
                // the user was not found in the loop.
                if (memberInfo != null && specialTypeTermInfo != null && memberInfo.getUserId() == specialTypeTermInfo.getUserId()) {
                    memberInfo.setProScreen(true);
                }
                if (memberStatusCallback != null) {
                    memberStatusCallback.onMember(specialTypeTermInfo);
                }
            }
        } else if (staClass == SRState.eSRSdkStateType.eSRSdkStateType_TerminalHasAudioDevice.getState()) { //音频设备状态
            for (int i = 0; i < size; i++) {
                memberInfo = allOnLineMemberList.get(i);
                if (memberInfo == null) {
                    continue;
                }
                if (memberInfo.getUserId() != userId) {
                    continue;
                }
                // Audio device present: only Dev_No is raised to Dev_Close, so an open or closed
                // mic keeps its state. Device missing: the state becomes Dev_No.
                if (staSubCls == SRState.eSRSdkTerminalAudioDeviceState.eSRSdkTerminalAudioDevice_Exist.getState()) {
                    PubLogUtil.writeToFile(TAG, "OnOtherTermRunningStatusSuccess..有音频设备.." + "getAudioState: " + memberInfo.getAudioState());
                    if (memberInfo.getAudioState() == RConstants.eRDevSate.Dev_No) {
                        memberInfo.setAudioState(RConstants.eRDevSate.Dev_Close);
                    }
                } else if (staSubCls == SRState.eSRSdkTerminalAudioDeviceState.eSRSdkTerminalAudioDevice_UnExist.getState()) {
                    PubLogUtil.writeToFile(TAG, "OnOtherTermRunningStatusSuccess..无音频设备.." + "getAudioState: " + memberInfo.getAudioState());
                    memberInfo.setAudioState(RConstants.eRDevSate.Dev_No);
                }
                PubLogUtil.writeToFile(TAG, "OnOtherTermRunningStatusSuccess(更新音频设备信息222)..getStaSubCls:" + staSubCls + "    termInfo:" + GsonUtil.gsonString(memberInfo));
                // The local member's audio becomes Dev_No for a missing device and Dev_Close for
                // any other sub-state.
                if (currentMemberInfo != null && currentMemberInfo.getUserId() == userId) {
                    currentMemberInfo.setAudioState(staSubCls == SRState.eSRSdkTerminalAudioDeviceState.eSRSdkTerminalAudioDevice_UnExist.getState() ? RConstants.eRDevSate.Dev_No : RConstants.eRDevSate.Dev_Close);
                    PubLogUtil.writeToFile(TAG, "OnOtherTermRunningStatusSuccess..." + "更新自己音频..." + currentMemberInfo.getAudioState());
                }

                if (memberStatusCallback != null) {
                    memberStatusCallback.onMember(memberInfo);
                }
                break;
            }
            if (specialTypeTermInfo != null && specialTypeTermInfo.getUserId() == userId) {
                if (staSubCls == SRState.eSRSdkTerminalAudioDeviceState.eSRSdkTerminalAudioDevice_UnExist.getState()) {//无设备
                    specialTypeTermInfo.setAudioState(RConstants.eRDevSate.Dev_No);
                }
                PubLogUtil.writeToFile(TAG, "OnOtherTermRunningStatusSuccess(更新音频设备信息333)..getStaSubCls:" + staSubCls + "    termInfo:" + GsonUtil.gsonString(memberInfo));
                if (memberInfo != null && specialTypeTermInfo != null && memberInfo.getUserId() == specialTypeTermInfo.getUserId()) {
                    memberInfo.setProScreen(true);
                }
                if (memberStatusCallback != null) {
                    memberStatusCallback.onMember(specialTypeTermInfo);
                }
            }
        } else if (staClass == SRState.eSRSdkStateType.eSRSdkStateType_TerminalHasVideoDevice.getState()) {//视频设备状态
            PubLogUtil.writeToFile(TAG, "OnOtherTermRunningStatusSuccess...更新视频设备的...." + "staSubCls=" + staSubCls + "  staStr:" + staStr + "  size:" + size);
            for (int i = 0; i < size; i++) {
                memberInfo = allOnLineMemberList.get(i);
                if (memberInfo == null) {
                    continue;
                }
                if (memberInfo.getUserId() != userId) {
                    continue;
                }
                // Video device present: only Dev_No is raised to Dev_Close. Device missing: the
                // state becomes Dev_No.
                if (staSubCls == SRState.eVideoDevState.eVideoDevExist.getState()) {
                    PubLogUtil.writeToFile(TAG, "OnOtherTermRunningStatusSuccess..有视频设备.." + "getVideoState: " + memberInfo.getVideoState());
                    if (memberInfo.getVideoState() == RConstants.eRDevSate.Dev_No) {
                        memberInfo.setVideoState(RConstants.eRDevSate.Dev_Close);
                    }
                } else if (staSubCls == SRState.eVideoDevState.eVideoDevNoExist.getState()) {
                    PubLogUtil.writeToFile(TAG, "OnOtherTermRunningStatusSuccess..无视频设备.." + "getVideoState: " + memberInfo.getVideoState());
                    memberInfo.setVideoState(RConstants.eRDevSate.Dev_No);
                }
                PubLogUtil.writeToFile(TAG, "OnOtherTermRunningStatusSuccess(更新视频设备信息444)..getStaSubCls:" + staSubCls + "    termInfo:" + GsonUtil.gsonString(memberInfo));
                if (currentMemberInfo != null && currentMemberInfo.getUserId() == userId) {
                    currentMemberInfo.setVideoState(staSubCls == SRState.eSRSdkTerminalAudioDeviceState.eSRSdkTerminalAudioDevice_UnExist.getState() ? RConstants.eRDevSate.Dev_No : RConstants.eRDevSate.Dev_Close);
                    PubLogUtil.writeToFile(TAG, "OnOtherTermRunningStatusSuccess..." + "更新自己视频..." + currentMemberInfo.getVideoState());
                }

                if (memberStatusCallback != null) {
                    memberStatusCallback.onMember(memberInfo);
                }
                break;
            }
            if (specialTypeTermInfo != null && specialTypeTermInfo.getUserId() == userId) {
                if (staSubCls == SRState.eSRSdkTerminalAudioDeviceState.eSRSdkTerminalAudioDevice_UnExist.getState()) {
                    specialTypeTermInfo.setVideoState(RConstants.eRDevSate.Dev_No);
                }
                PubLogUtil.writeToFile(TAG, "OnOtherTermRunningStatusSuccess(更新视频设备信息555)..getStaSubCls:" + staSubCls + "    termInfo:" + GsonUtil.gsonString(memberInfo));
                if (memberInfo != null && specialTypeTermInfo != null && memberInfo.getUserId() == specialTypeTermInfo.getUserId()) {
                    memberInfo.setProScreen(true);
                }
                if (memberStatusCallback != null) {
                    memberStatusCallback.onMember(specialTypeTermInfo);
                }
            }
        }

    }

    /**
     * Sets the share flag on the online entry and on currentMemberInfo for that user.
     * shareMemberInfo is flagged when sharing opens and dropped when it closes, but only if it
     * already belonged to that user; this method never sets a new sharer.
     */
    @Override
    public void updateTermListOpenOrCloseShare(boolean isOpenShare, int UserId) {
        allOnLineMemberList = getMemberInfoList("MeetVideoModelImpl.getOnlineMemberInfo()");
        int size = allOnLineMemberList == null ? 0 : allOnLineMemberList.size();
        for (int i = 0; i < size; i++) {
            MemberInfo memberInfo = allOnLineMemberList.get(i);
            if (memberInfo == null) {
                continue;
            }
            if (memberInfo.getUserId() != UserId) {
                continue;
            }
            memberInfo.setShare(isOpenShare);
            break;
        }
        if (currentMemberInfo != null) {
            if (currentMemberInfo.getUserId() == UserId) {
                currentMemberInfo.setShare(isOpenShare);
            }
        }
        if (shareMemberInfo != null && shareMemberInfo.getUserId() == UserId) {
            if (isOpenShare) {
                shareMemberInfo.setShare(true);
            } else {
                shareMemberInfo = null;
            }
        }
    }


    /**
     * Join-time camera and mic values from updateMeetType, read by isMeetCameraOn and
     * isMeetMicState.
     */
    private boolean isCameraOn;
    private boolean isMicState;
    /***
     * 当前会议类型 0缺省值 1，音频会议 2，音视频会议
     */
    private int meetType = 0;

    /**
     * Works out meetType and the join-time camera and mic values. The four switches come from the
     * meeting details, else from the room info, else all are -1. meetType is 1 only for audio on
     * with video off; everything else, including -1, gives 2. A non-null cacheMemberInfo marks a
     * reconnect and supplies camera and mic state; otherwise the stored local_camera and local_mic
     * preferences decide. Exceptions are printed and leave earlier values.
     */
    private void updateMeetType() {
        try {
            int audioEnable = 0, videoEnable = 0, camaraAutoEnable = 0, micAutoEnable = 0;

            if (currentMeetInfo != null) {
                audioEnable = currentMeetInfo.getAudioEnable();
                videoEnable = currentMeetInfo.getVideoEnable();
                camaraAutoEnable = currentMeetInfo.getCamaraAutoEnable();
                micAutoEnable = currentMeetInfo.getMicAutoEnable();
            } else if (meetingRoomInfo != null) {
                audioEnable = StringUtil.BooleanToInt(meetingRoomInfo.getM_bAudioMeeting());
                videoEnable = StringUtil.BooleanToInt(meetingRoomInfo.getM_bVideoMeeting());
                camaraAutoEnable = StringUtil.BooleanToInt(meetingRoomInfo.getM_bIsOpenVideo());
                micAutoEnable = StringUtil.BooleanToInt(meetingRoomInfo.getM_bIsMute());
            } else {
                audioEnable = -1;
                videoEnable = -1;
                camaraAutoEnable = -1;
                micAutoEnable = -1;
            }
            meetType = (audioEnable == 1 && videoEnable == 0) ? 1 : 2;

            PubLogUtil.writeToFile(TAG, "updateMeetType::" + "joinMeeting成功【start】::" + "onChannelFailover..." +
                    "camaraautoenable:" + camaraAutoEnable + " micautoenable:" + micAutoEnable + "    this.meetType:" + meetType +
                    "  isAudience:" + isAudience() + "  isCacheCameraStatus:" + isCacheCameraStatus + "  isCheckBack:" + BaseConfiguration.isCheckBack);
            // An audio meeting starts with the camera off; otherwise the meeting's camera
            // auto-enable switch is the first guess.
            isCameraOn = meetType == 1 ? false : StringUtil.IntToBoolean(camaraAutoEnable);
            boolean reconnect = cacheMemberInfo != null;
            RConstants.eRDevSate leveState = cacheMemberInfo == null ? RConstants.eRDevSate.Dev_Open : cacheMemberInfo.getVideoState();
            boolean isOpenCamera = leveState == RConstants.eRDevSate.Dev_Open;
            if (reconnect) {
                // When isCheckBack is set and the cached camera status is 1, the camera is forced
                // on once. The cached status is then reset to -1, so the next reconnect uses the
                // cached member's state.
                if (BaseConfiguration.isCheckBack && isCacheCameraStatus == 1) {
                    isCameraOn = true;
                    isCacheCameraStatus = -1;
                } else {
                    isCameraOn = isOpenCamera;
                }
            } else {

                //相机状态
                Object cameraState = SharedPreferencesUtil.getParam(EnContext.get(),
                        "sharedPreferences",
                        "local_camera", false);
                boolean isOpenCa = (boolean) cameraState;
                // Without a reconnect, a stored local_camera of false (also the default when
                // nothing is stored) turns the camera off; true keeps the meeting's value.
                if (!isOpenCa) {
                    isCameraOn = false;
                }
            }
            PubLogUtil.writeToFile(TAG, "updateMeetType::" + "joinMeeting成功【相机状态】::" + "onChannelFailover......isMeetCameraOn=" + isMeetCameraOn() + "  reconnect:" + reconnect);
            leveState = cacheMemberInfo == null ? RConstants.eRDevSate.Dev_Open : cacheMemberInfo.getAudioState();
            boolean isOpenMic = leveState == RConstants.eRDevSate.Dev_Open;
            boolean isMuted = StringUtil.IntToBoolean(micAutoEnable);
            //断线重连进入会议广播前是否存在本地保存的麦克风状态
            if (reconnect) {
                // On reconnect, isMicState is true when the cached audio state is not Dev_Open.
                // Example: cached Dev_Close gives true; cached Dev_Open gives false.
                isMicState = !isOpenMic;
            } else {
                //麦克风状态
                Object micState = SharedPreferencesUtil.getParam(EnContext.get(),
                        "sharedPreferences",
                        "local_mic", false);
                boolean isOpenMi = (boolean) micState;
                // Without a reconnect, a stored local_mic of true sets isMicState to true;
                // otherwise the meeting's mic auto-enable switch decides.
                if (isOpenMi) {
                    isMicState = isOpenMi;
                } else {
                    isMicState = isMuted;
                }
            }

            PubLogUtil.writeToFile(TAG, "updateMeetType::" + "joinMeeting成功【麦克风状态】::" + "onChannelFailover..." + "isMeetMicState:" + isMeetMicState() + "  reconnect:" + reconnect);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies a batch of added or removed terminals to the offline list and returns the suids
     * handled. On add, an existing offline record is removed when the terminal is now online, and
     * a missing one is added through MeetModelUtil.addNotOnlineMember. On delete, the offline
     * record is removed, an offline terminal is also dropped from the online list, and the
     * special-type record is cleared for that id. Null or empty input returns null.
     */
    @Override
    public List<Integer> updateAddOrDelTermInfoList(List<TermInfo> termInfoList, boolean isAdd) {
        if (termInfoList == null || termInfoList.size() <= 0) {
            return null;
        }
        MemberInfo notOnlineMemberInfo = null;
        TermInfo termInfo = null;
        boolean isFound = false;
        int size = termInfoList.size();
        if (updateOffLineMemberList == null) {
            updateOffLineMemberList = new ArrayList<Integer>();
        } else {
            updateOffLineMemberList.clear();
        }
        allNotOnlineMemberList = getAllNotOnlineMemberList();
        for (int i = 0; i < size; i++) {
            termInfo = termInfoList.get(i);
            if (termInfo == null) {
                continue;
            }
            isFound = false;
            if (allNotOnlineMemberList != null) {
                for (MemberInfo memberInfo : allNotOnlineMemberList) {
                    notOnlineMemberInfo = memberInfo;
                    if (memberInfo == null) {
                        continue;
                    }
                    if (memberInfo.getUserId() != termInfo.getSuid()) {
                        continue;
                    }
                    isFound = true;
                    if (isAdd) {
                        if (termInfo.getIsonline()) {
                            allNotOnlineMemberList.remove(memberInfo);
                        }
                    } else {
                        allNotOnlineMemberList.remove(memberInfo);
                    }
                    break;
                }
            }
            if (isAdd && !isFound) {
                MemberInfo addInfo = MeetModelUtil.addNotOnlineMember(notOnlineMemberInfo, termInfo);
                if (addInfo != null) {
                    allNotOnlineMemberList.add(addInfo);
                }
            }

            if (!isAdd && !termInfo.getIsonline()) {
                deleteOnlineMemberList(termInfo.getSuid());
            }

            if (!isAdd && specialTypeTermInfo != null && specialTypeTermInfo.getUserId() == termInfo.getSuid()) {
                specialTypeTermInfo = null;
            }
            int suid = -1;//终端id
            if (termInfo == null) {
                suid = -1;
            } else {
                suid = termInfo.getSuid();
            }
            // One suid per non-null TermInfo, in input order; null entries were skipped at the top
            // of the loop.
            if (updateOffLineMemberList != null) {
                updateOffLineMemberList.add(suid);
            }
        }
        return updateOffLineMemberList;
    }

    /**
     * Records an offline terminal. When the offline list already has an entry for this suid it is
     * kept; otherwise a record built by MeetModelUtil.addNotOnlineMember is added. termToMember
     * calls this for terminals reported offline. A null TermInfo is ignored.
     */
    private void updateNotOnlineMemberList(TermInfo termInfo) {
        if (termInfo == null) {
            return;
        }
        MemberInfo memberInfo = null;
        int size = 0;
        allNotOnlineMemberList = getAllNotOnlineMemberList();
        if (allNotOnlineMemberList != null) {
            size = allNotOnlineMemberList.size();
        }
        boolean isKept = false;
        if (size > 0) {
            for (MemberInfo memberInfo1 : allNotOnlineMemberList) {
                memberInfo = memberInfo1;
                if (memberInfo1 == null) {
                    continue;
                }
                if (termInfo.getSuid() != memberInfo1.getUserId()) {
                    continue;
                }
                //同一个对象又重复在线列表和不在线列表，应该删除不在线的列表
                if (termInfo.getIsonline()) {
                    allNotOnlineMemberList.remove(memberInfo);
                } else {
                    isKept = true;
                }

                break;
            }
            if (!isKept) {
                MemberInfo addInfo = MeetModelUtil.addNotOnlineMember(memberInfo, termInfo);
                if (addInfo != null) {
                    allNotOnlineMemberList.add(addInfo);
                }
            }
        } else {
            MemberInfo addInfo = MeetModelUtil.addNotOnlineMember(null, termInfo);
            if (addInfo != null) {
                allNotOnlineMemberList.add(addInfo);
            }
        }
    }

    /**
     * 离开在会议线列表
     *
     * @param isExist
     * @param userId
     * @param leaveMemberInfo
     */
    private void updateToLeaveMemberList(boolean isExist, int userId, MemberInfo leaveMemberInfo) {
        // Files a member that left into the offline list. Ids of 0 or less are ignored, and
        // nothing happens unless an entry was removed from the online list or the leaving user is
        // the special-type terminal. The special-type record is marked offline, its flags are
        // reset through updateSpecialMemberInfo, and it is added unless an offline record for that
        // id exists. Other members are added when they were found online and are not already
        // listed offline.
        if (userId <= 0) {
            return;
        }
        if (leaveMemberInfo == null && (specialTypeTermInfo == null || specialTypeTermInfo.getUserId() != userId)) {
            return;
        }
        if (leaveMemberInfo != null) {
            if (leaveMemberInfo.getUserId() != userId) {
                leaveMemberInfo = null;
            }
        }
        if (specialTypeTermInfo != null && specialTypeTermInfo.getUserId() == userId) {
            specialTypeTermInfo.setOnLine(false);
            updateSpecialMemberInfo(null, 0, userId);
            log.E(".....更新投屏终端..." + "getTername:" + specialTypeTermInfo.getUserName() + " getUserId:" + specialTypeTermInfo.getUserId() +
                    " getSpecialtype:" + specialTypeTermInfo.isProScreen() + " getUsertype:" + specialTypeTermInfo.getUsertype());
            // deleteNotOnlineMemberList refreshes allNotOnlineMemberList through
            // getAllNotOnlineMemberList, so the field is non-null for the add below. With isUpdate
            // false it only checks for a record.
            boolean isFound = deleteNotOnlineMemberList(userId, false);
            if (!isFound) {
                log.E("..." + "投屏终端加入不在线列表..." + "getUsertype:" + specialTypeTermInfo.getUsertype() + " getSpecialtype:" + specialTypeTermInfo.isProScreen());
                allNotOnlineMemberList.add(specialTypeTermInfo);
            }
        } else {

            if (leaveMemberInfo == null) {
                return;
            }
            log.E("updateToLeaveMemberList......当前离开会议的终端..." + "getUserId:" + leaveMemberInfo.getUserId() + " Tername:" + leaveMemberInfo.getUserName());
            allNotOnlineMemberList = getAllNotOnlineMemberList();
            if (allNotOnlineMemberList.size() <= 0) {
                if (isExist) {
                    allNotOnlineMemberList.add(leaveMemberInfo);
                }
            } else {
                boolean isFound = deleteNotOnlineMemberList(leaveMemberInfo.getUserId(), !isExist);
                if (isExist && !isFound) {
                    allNotOnlineMemberList.add(leaveMemberInfo);
                }
            }
        }
    }

    /**
     * 删除在线列表成员
     *
     * @param userId
     * @return
     */
    private MemberInfo deleteOnlineMemberList(int userId) {
        // Removes the online entry for userId and returns it, or returns null when absent.
        // getOnlineMemberInfo refreshes the field through getMemberInfoList first, so the loop
        // runs over the list that stays stored. The break after remove ends the for-each before
        // its iterator is used again.
        MemberInfo onLineMemberInfo = getOnlineMemberInfo(userId);
        if (onLineMemberInfo == null) {
            return null;
        }

        if (allOnLineMemberList != null) {
            for (MemberInfo info : allOnLineMemberList) {
                if (info == null || onLineMemberInfo == null) {
                    continue;
                }
                if (info.getUserId() != onLineMemberInfo.getUserId()) {
                    continue;
                }
                allOnLineMemberList.remove(info);
                break;
            }
        }
        return onLineMemberInfo;
    }

    /**
     * 删除不在线列表成员
     *
     * @param userId
     * @param isUpdate 是否存在即删除
     * @return true 存在 false 不存在
     */
    private boolean deleteNotOnlineMemberList(int userId, boolean isUpdate) {
        // Returns whether the offline list has a record for userId, removing it when isUpdate is
        // true. Only the first matching record is considered.
        boolean isFound = false;
        allNotOnlineMemberList = getAllNotOnlineMemberList();
        if (allNotOnlineMemberList != null && allNotOnlineMemberList.size() > 0) {
            for (MemberInfo info : allNotOnlineMemberList) {
                if (info == null) {
                    continue;
                }
                if (info.getUserId() != userId) {
                    continue;
                }
                isFound = true;
                if (isUpdate) {
                    allNotOnlineMemberList.remove(info);
                }
                break;
            }
        }
        return isFound;
    }

    /**
     * Handles a terminal changing its special type; without a special-type record, one is created
     * for this user. If the record is this user and the user is not online, a change away from the
     * special type (with the record online) moves it into the online list, reports it and drops
     * the record. If the user is online and becomes special-type, its entry is removed, reported
     * offline and adopted as the record. An offline user drops the record, and a record for
     * another user is rewritten for this one.
     */
    @Override
    public void updateTermInfoSpecialtypeTransfer(int userId, int nspcltype, onMemberCallback memberCallback) {
        log.E("updateTermInfoSpecialtypeTransfer......nspcltype:" + nspcltype + " userId:" + userId);
        if (specialTypeTermInfo == null) {
            specialTypeTermInfo = new MemberInfo();
            updateSpecialMemberInfo(null, nspcltype, userId);
        }
        if (specialTypeTermInfo.getUserId() == userId) {
            MemberInfo memberInfo = getOnlineMemberInfo(userId);
            if (memberInfo == null) {
                if (nspcltype != Configure.Special.SPECIALTYPE && specialTypeTermInfo.isOnLine()) {
                    specialTypeTermInfo.setProScreen(MeetModelUtil.isProScreen(nspcltype));
                    allOnLineMemberList.add(specialTypeTermInfo);
                    if (allOnLineMemberList != null) {
                        log.E("updateTermInfoSpecialtypeTransfer..." + "投屏终端...." + "allOnLineMemberList:" + allOnLineMemberList.size() + "   specialTypeTermInfo:" + GsonUtil.gsonString(specialTypeTermInfo));
                    }
                    if (memberCallback != null) {
                        specialTypeTermInfo.setOnLine(true);
                        memberCallback.onMember(specialTypeTermInfo);
                    }
                    specialTypeTermInfo = null;
                }
            } else {
                if (memberInfo.isOnLine()) {
                    if (nspcltype == Configure.Special.SPECIALTYPE) {
                        MemberInfo onMemberInfo = deleteOnlineMemberList(memberInfo.getUserId());
                        if (onMemberInfo != null && memberCallback != null) {
                            onMemberInfo.setOnLine(false);
                            memberCallback.onMember(onMemberInfo);
                        }
                        updateSpecialMemberInfo(memberInfo, nspcltype, userId);
                    }
                } else {
                    specialTypeTermInfo = null;
                }
            }
        } else {
            updateSpecialMemberInfo(null, nspcltype, userId);
        }
    }

    /**
     * Refreshes the online list through getMemberInfoList and returns the entry for userId.
     * Returns null when it is absent or the list is empty.
     */
    private MemberInfo getOnlineMemberInfo(int userId) {
        MemberInfo memberInfo = null;
        allOnLineMemberList = getMemberInfoList("MeetVideoModelImpl.getOnlineMemberInfo()");
        boolean isExist = false;
        if (allOnLineMemberList != null && allOnLineMemberList.size() > 0) {
            int size = allOnLineMemberList.size();
            for (int j = 0; j < size; j++) {
                memberInfo = allOnLineMemberList.get(j);
                if (memberInfo == null) {
                    continue;
                }
                if (memberInfo.getUserId() != userId) {
                    continue;
                }
                isExist = true;
                break;
            }
            if (isExist) {
                return memberInfo;
            }
            return null;
        } else {
            return null;
        }
    }

    /**
     * With no member given, patches the existing special-type record, which must be non-null;
     * callers create it first. With a member, that member is rewritten the same way and becomes
     * the record. Both paths mark it shared, not self and not speaking.
     */
    private void updateSpecialMemberInfo(MemberInfo memberInfo, int nspcltype, int userId) {
        if (memberInfo == null) {
            specialTypeTermInfo.setProScreen(MeetModelUtil.isProScreen(nspcltype));
            specialTypeTermInfo.setUserId(userId);
            specialTypeTermInfo.setShare(true);
            specialTypeTermInfo.setSelf(false);
            specialTypeTermInfo.setSpeaking(false);
        } else {
            memberInfo.setUserId(userId);
            memberInfo.setProScreen(MeetModelUtil.isProScreen(nspcltype));
            memberInfo.setShare(true);
            memberInfo.setSelf(false);
            memberInfo.setSpeaking(false);
            specialTypeTermInfo = memberInfo;
        }
    }

    private void listSort1(List<MemberInfo> info, int master_id, int lockUserId, int selfId) {
        if (info == null) {
            return;
        }
        boolean selfHangId = (master_id == selfId && master_id != 0 && selfId != 0);
        int size = info.size();//所有数据
        try {
            for (int i = 0; i < size; i++) {
                MemberInfo termInfo = info.get(i);
                if (termInfo == null) {
                    continue;
                }
                if (selfHangId) {
                    if (termInfo.getUserId() == selfId) {
                        termInfo.setOrder(0);//自己
                        if (currentMemberInfo != null) {
                            currentMemberInfo.setOrder(0);
                        }
                    } else {
                        if (lockUserId != selfId && lockUserId != 0) {
                            if (termInfo.getUserId() == selfId) {
                                termInfo.setOrder(0);//自己
                                if (currentMemberInfo != null) {
                                    currentMemberInfo.setOrder(0);
                                }
                            } else if (termInfo.getUserId() == lockUserId) {
                                termInfo.setOrder(1);
                            } else if (termInfo.isProScreen()) {
                                termInfo.setOrder(2);
                                if (specialTypeTermInfo != null) {
                                    specialTypeTermInfo.setOrder(2);
                                }
                            } else {
                                termInfo.setOrder(i + 3);
                            }
                        } else {
                            if (termInfo.getUserId() == selfId) {
                                termInfo.setOrder(0);//自己
                                if (currentMemberInfo != null) {
                                    currentMemberInfo.setOrder(0);
                                }
                            } else if (termInfo.isProScreen()) {
                                termInfo.setOrder(1);
                                if (specialTypeTermInfo != null) {
                                    specialTypeTermInfo.setOrder(1);
                                }
                            } else {
                                termInfo.setOrder(i + 2);
                            }
                        }
                    }
                } else {
                    if (lockUserId != selfId && lockUserId != 0) {
                        if (lockUserId != master_id && lockUserId != 0) {
                            if (termInfo.getUserId() == selfId) {
                                termInfo.setOrder(0);
                                if (currentMemberInfo != null) {
                                    currentMemberInfo.setOrder(0);
                                }
                            } else if (termInfo.getUserId() == master_id) {
                                termInfo.setOrder(1);
                            } else if (termInfo.getUserId() == lockUserId) {
                                termInfo.setOrder(2);
                            } else if (termInfo.isProScreen()) {
                                termInfo.setOrder(3);
                                if (specialTypeTermInfo != null) {
                                    specialTypeTermInfo.setOrder(3);
                                }
                            } else {
                                termInfo.setOrder(i + 4);
                            }
                        } else {
                            if (termInfo.getUserId() == selfId) {
                                termInfo.setOrder(0);
                                if (currentMemberInfo != null) {
                                    currentMemberInfo.setOrder(0);
                                }
                            } else if (termInfo.getUserId() == master_id) {
                                termInfo.setOrder(1);
                            } else if (termInfo.isProScreen()) {
                                termInfo.setOrder(2);
                                if (specialTypeTermInfo != null) {
                                    specialTypeTermInfo.setOrder(2);
                                }
                            } else {
                                termInfo.setOrder(i + 3);
                            }
                        }
                    } else {
                        if (termInfo.getUserId() == selfId) {
                            termInfo.setOrder(0);
                            if (currentMemberInfo != null) {
                                currentMemberInfo.setOrder(0);
                            }
                        } else if (termInfo.getUserId() == master_id) {
                            termInfo.setOrder(1);
                        } else if (termInfo.isProScreen()) {
                            termInfo.setOrder(2);
                            if (specialTypeTermInfo != null) {
                                specialTypeTermInfo.setOrder(2);
                            }
                        } else {
                            termInfo.setOrder(i + 3);
                        }
                    }
                }
            }
            Collections.sort(info);//自定义排序
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void listSort2(List<MemberInfo> info, int master_id, int selfFocusId, int selfId) {
        if (info == null) {
            return;
        }
        boolean selfHangId = (master_id == selfId && master_id != 0 && selfId != 0);

        int size = info.size();//所有数据
        try {
            for (int i = 0; i < size; i++) {
                MemberInfo termInfo = info.get(i);
                if (termInfo == null) {
                    continue;
                }
                int suid = termInfo.getUserId();
                if (selfHangId) {
                    if (suid == selfId) {//自己
                        termInfo.setOrder(0);
                        log.E("listSort(自己)...自己 == 主持人,自己order==0 > " + termInfo.getOrder() + "   getTername:" + termInfo.getUserName());
                        if (currentMemberInfo != null) {
                            currentMemberInfo.setOrder(0);
                        }
                        continue;
                    }
                    if (selfFocusId != 0) {

                        if (selfFocusId == selfId) {
                            if (termInfo.isProScreen()) {
                                termInfo.setOrder(1);
                                log.E("listSort(投屏终端)....自己 == 主持人,焦点 == 自己,投屏终端order==1 > " + termInfo.getOrder() + "   getTername:" + termInfo.getUserName());
                                if (specialTypeTermInfo != null) {
                                    specialTypeTermInfo.setOrder(1);
                                }
                                continue;
                            }
                            log.E("listSort()....自己 == 主持人,焦点 == 自己 || 焦点 == 主持人:" + termInfo.getOrder() + "   getTername:" + termInfo.getUserName());
                        } else {
                            if (suid == selfFocusId) {
                                termInfo.setOrder(1);
                                log.E("listSort(焦点)....自己 == 主持人,焦点 != 自己,焦点order==1 > " + termInfo.getOrder() + "   getTername:" + termInfo.getUserName());
                                continue;
                            }
                            if (termInfo.isProScreen()) {
                                termInfo.setOrder(2);
                                log.E("listSort(投屏终端)....自己 == 主持人,焦点 != 自己,投屏终端order==2 > " + termInfo.getOrder() + "   getTername:" + termInfo.getUserName());
                                if (specialTypeTermInfo != null) {
                                    specialTypeTermInfo.setOrder(2);
                                }
                                continue;
                            }

                        }
                    }
                    if (termInfo.isProScreen()) {
                        termInfo.setOrder(1);
                        log.E("listSort(投屏终端)....自己 == 主持人,无焦点,投屏终端order==1 > " + termInfo.getOrder() + "   getTername:" + termInfo.getUserName());
                        if (specialTypeTermInfo != null) {
                            specialTypeTermInfo.setOrder(1);
                        }
                        continue;
                    }

                    termInfo.setOrder(i + 4);
                } else {
                    if (suid == selfId) {//自己
                        termInfo.setOrder(0);
                        log.E("listSort()...自己 != 主持人,自己:,order==0 > " + termInfo.getOrder() + "   getTername:" + termInfo.getUserName());
                        if (currentMemberInfo != null) {
                            currentMemberInfo.setOrder(0);
                        }
                        continue;
                    }
                    if (suid == master_id) {//主持人
                        termInfo.setOrder(1);
                        log.E("listSort()....自己 != 主持人,主持人:,order==1 > " + termInfo.getOrder() + "   getTername:" + termInfo.getUserName());
                        continue;
                    }
                    if (selfFocusId != 0) {

                        if (selfFocusId == selfId || selfFocusId == master_id) {
                            log.E("listSort()....自己 != 主持人,焦点视频 是自己 || 是 主持人:");
                            if (termInfo.isProScreen()) {
                                termInfo.setOrder(2);
                                log.E("listSort(投屏终端)....自己 != 主持人,焦点 == 自己 || 焦点 == 主持人,投屏终端order==2 > " + termInfo.getOrder() + "   getTername:" + termInfo.getUserName());
                                if (specialTypeTermInfo != null) {
                                    specialTypeTermInfo.setOrder(2);
                                }
                                continue;
                            }
                        } else {
                            if (suid == selfFocusId) {
                                termInfo.setOrder(2);
                                log.E("listSort(焦点)....自己 != 主持人,焦点 != 自己 && 焦点 != 主持人,焦点order==2 > " + termInfo.getOrder() + "   getTername:" + termInfo.getUserName());
                                continue;
                            }
                            if (termInfo.isProScreen()) {
                                termInfo.setOrder(3);
                                log.E("listSort(投屏终端)....自己 != 主持人,焦点 != 自己 && 焦点 != 主持人,投屏终端order==3 > " + termInfo.getOrder() + "   getTername:" + termInfo.getUserName());
                                if (specialTypeTermInfo != null) {
                                    specialTypeTermInfo.setOrder(3);
                                }
                                continue;
                            }

                        }
                    } else {
                        if (termInfo.isProScreen()) {
                            termInfo.setOrder(2);
                            log.E("listSort(投屏终端)....自己 != 主持人,无焦点,投屏终端order==2 > " + termInfo.getOrder() + "   getTername:" + termInfo.getUserName());
                            if (specialTypeTermInfo != null) {
                                specialTypeTermInfo.setOrder(2);
                            }
                            continue;
                        }
                    }

                    termInfo.setOrder(i + 4);
                }
            }
            Collections.sort(info);//自定义排序
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String printListSortLog(MemberInfo memberInfo) {
        if (memberInfo == null) {
            return "";
        }
        return memberInfo.getOrder() + "   getTername:" + memberInfo.getUserName() + "," + memberInfo.getUserId();
    }

    /**
     * Gives each member an order number and then sorts the list with MemberInfo's natural
     * ordering. The local user gets 0. When the local user is host, co-hosts take 1 plus their
     * co-host index; otherwise the host takes 1 and co-hosts take 2 plus their index. The focus
     * (locked) member and the special-type terminal follow in the next slots. Everyone else gets
     * their list position plus 4 plus the co-host count. A null list is ignored and exceptions are
     * printed.
     */
    private void listSort(List<MemberInfo> info, List<Integer> coHostList, int master_id, int selfFocusId, int selfId) {
        if (info == null) {
            return;
        }
        // selfHangId is true only when both ids are non-zero and equal, that is, when the local
        // user is the host.
        boolean selfHangId = (master_id == selfId && master_id != 0 && selfId != 0);
        int size = info.size();//所有数据
        try {
            int coHostSize = coHostList.size();
            for (int i = 0; i < size; i++) {
                MemberInfo termInfo = info.get(i);
                if (termInfo == null) {
                    continue;
                }
                int suid = termInfo.getUserId();
                if (selfHangId) {
                    if (suid == selfId) {//自己
                        termInfo.setOrder(0);
                        if (currentMemberInfo != null) {
                            currentMemberInfo.setOrder(0);
                        }
                        continue;
                    }
                    //联席主持人按列表顺序排在自己之后
                    if (coHostList != null && coHostList.contains(suid)) {
                        // Example: the local user is host 10, with co-hosts [30, 40]. 10 gets 0,
                        // 30 gets 1 and 40 gets 2.
                        int indexCoHost = coHostList.indexOf(suid);
                        termInfo.setOrder(indexCoHost + 1);
                        continue;
                    }
                    // Next free slot after the co-hosts. Continuing the example (coHostSize 2,
                    // indexOrder 3): a focus member other than the local user gets 4 and the
                    // special-type terminal gets 5. An ordinary member at position 4 gets 4 + 4 +
                    // 2 = 10.
                    int indexOrder = 1 + coHostSize;
                    if (selfFocusId != 0) {
                        if (selfFocusId != selfId) {
                            //焦点
                            if (suid == selfFocusId) {
                                termInfo.setOrder(indexOrder + 1);
                                continue;
                            }
                            //投屏终端
                            if (termInfo.isProScreen()) {
                                termInfo.setOrder(indexOrder + 2);
                                if (specialTypeTermInfo != null) {
                                    // The special-type record gets the same number, so it sorts
                                    // alongside when getAllParticipantList adds it.
                                    specialTypeTermInfo.setOrder(indexOrder + 2);
                                }
                                continue;
                            }
                        } else {
                            if (termInfo.isProScreen()) {
                                termInfo.setOrder(indexOrder + 1);
                                if (specialTypeTermInfo != null) {
                                    specialTypeTermInfo.setOrder(indexOrder + 1);
                                }
                                continue;
                            }
                        }
                    } else {
                        if (termInfo.isProScreen()) {
                            termInfo.setOrder(indexOrder + 1);
                            if (specialTypeTermInfo != null) {
                                specialTypeTermInfo.setOrder(indexOrder + 1);
                            }
                            continue;
                        }
                    }
                    //其他按列表位置排在后面
                    termInfo.setOrder(i + 4 + coHostSize);
                } else {
                    // Example: local user 20, host 10, co-hosts [30], lock 50, list [10, 20, 30,
                    // 50, 60]. 20 gets 0, 10 gets 1, 30 gets 2 and indexOrder is 3. Then 50 gets
                    // 4, and 60 at position 4 gets 4 + 4 + 1 = 9.
                    if (suid == selfId) {//自己
                        termInfo.setOrder(0);
                        if (currentMemberInfo != null) {
                            currentMemberInfo.setOrder(0);
                        }
                        continue;
                    }
                    if (suid == master_id) {//主持人
                        termInfo.setOrder(1);
                        continue;
                    }
                    //联席主持人按列表顺序排在主持人之后
                    if (coHostList != null && coHostList.contains(suid)) {
                        int indexCoHost = coHostList.indexOf(suid);
                        termInfo.setOrder(indexCoHost + 2);
                        continue;
                    }
                    int indexOrder = 2 + coHostSize;
                    if (selfFocusId != 0) {
                        // A focus on the local user or the host needs no extra slot, since both
                        // already hold the first orders; only the special-type terminal takes the
                        // next one.
                        if (selfFocusId == selfId || selfFocusId == master_id) {
                            if (termInfo.isProScreen()) {
                                termInfo.setOrder(indexOrder + 1);
                                if (specialTypeTermInfo != null) {
                                    specialTypeTermInfo.setOrder(indexOrder + 1);
                                }
                                continue;
                            }
                        } else {
                            //焦点
                            if (suid == selfFocusId) {
                                termInfo.setOrder(indexOrder + 1);
                                continue;
                            }
                            //投屏终端
                            if (termInfo.isProScreen()) {
                                termInfo.setOrder(indexOrder + 2);
                                if (specialTypeTermInfo != null) {
                                    specialTypeTermInfo.setOrder(indexOrder + 2);
                                }
                                continue;
                            }
                        }
                    } else {
                        if (termInfo.isProScreen()) {
                            termInfo.setOrder(indexOrder + 1);
                            if (specialTypeTermInfo != null) {
                                specialTypeTermInfo.setOrder(indexOrder + 1);
                            }
                            continue;
                        }
                    }
                    //其他按列表位置排在后面
                    termInfo.setOrder(i + 4 + coHostSize);
                }
            }
            // Collections.sort rearranges the given list itself, so the stored online list changes
            // order on every getMemberInfoList call.
            Collections.sort(info);//自定义排序
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Read by getProxyConfId; an empty or null value means no suffix is added.
     */
    @Override
    public void setConfCompanyID(String confCompanyId) {
        this.confCompanyId = confCompanyId;
    }

    @Override
    public String getConfCompanyID() {
        return confCompanyId;
    }

    @Override
    public void setReconnection(boolean isReconnection) {
        this.isReconnection = isReconnection;
    }

    @Override
    public boolean isReconnection() {
        return isReconnection;
    }

    @Override
    public void setReconnectionNum(int reconnectTryNum) {
        this.reconnectTryNum = reconnectTryNum;
    }

    @Override
    public int getReconnectionNum() {
        return reconnectTryNum;
    }

    @Override
    public void setLineupNum(int lineupNum) {
        this.lineupNum = lineupNum;
    }

    @Override
    public int getLineupNum() {
        return lineupNum;
    }

    /**
     * Overrides the flag that OnRspConfTermListSuccess sets; see the field for what it gates.
     */
    @Override
    public void setTermListSuccess(boolean isTermListSuccess) {
        this.isTermListSuccess = isTermListSuccess;
    }

    @Override
    public boolean isTermListSuccess() {
        return isTermListSuccess;
    }


    /**
     * Only stored and returned in this class, as are isRefreshVideoScene, isUpdateChangeConfMode
     * and isUpdateForceMute.
     */
    private boolean isJoinConfSuccess;

    /**
     * Handles a successful join. It drops the cas content, stores the room info, takes userId as
     * the local id, recomputes the meeting type and sets both conference ids before checking the
     * result. Room flag getM_gmrid_ of 1 sets state 7 and succeeds. Any other value clears the
     * online list unless the state is 9, fails without a state change when the state is 8, and
     * otherwise sets state 1. A null room info fails after the ids were set to empty strings.
     */
    @Override
    public RResult OnRspJoinConfSuccess(int userId, GroupMeetingRoomInfo groupMeetingRoomInfo) {
        PubLogUtil.writeToFile(TAG, "OnRspJoinConfSuccess::" + "joinMeeting...." + "加入会议成功" + "...roomInfo:" + GsonUtil.gsonString(groupMeetingRoomInfo)
                + "   userId:" + userId);
        casMember = null;
        meetingRoomInfo = MeetModelUtil.getGroupMeetingRoomInfo(groupMeetingRoomInfo);
        current_userId = userId;
        // updateMeetType reads meetingRoomInfo only when no meeting details were set through
        // setMeetingInfo.
        updateMeetType();
        String roomId = groupMeetingRoomInfo == null ? "" : groupMeetingRoomInfo.getM_roomId();
        setConfId(roomId);
        setLongConfId(groupMeetingRoomInfo == null ? "" : groupMeetingRoomInfo.getM_confId());
        if (groupMeetingRoomInfo != null && groupMeetingRoomInfo.getM_gmrid_() == 1) {
            PubLogUtil.writeToFile(TAG, "OnRspJoinConfSuccess::" + "joinMeeting...." + "加入会议成功(呼叫等待).....");
            setMeetingState(7);
            return RResult.OK();
        } else if (groupMeetingRoomInfo != null && groupMeetingRoomInfo.getM_gmrid_() != 1) {
            PubLogUtil.writeToFile(TAG, "OnRspJoinConfSuccess::" + "joinMeeting...." + "加入会议成功(正常会议).....");
            if (meetingState == 9) {
                PubLogUtil.writeToFile(TAG, "OnRspJoinConfSuccess::" + "joinMeeting...." + "加入会议成功(正常会议)..." + "onChannelFailover,断线重连入会不清空数据..");
            } else {
                if (allOnLineMemberList != null) {
                    allOnLineMemberList.clear();
                }
            }
            if (meetingState == 8) {// 正在离开等候区
                PubLogUtil.writeToFile(TAG, "OnRspJoinConfSuccess::" + "joinMeeting" + "......当前正在离开等候区中.....不做任何的操作！！！");
                return RResult.error(RConstants.eRErrorType.FAILED.getValue(), "");
            }
            setMeetingState(1);
            return RResult.OK();
        } else {
            return RResult.error(RConstants.eRErrorType.FAILED.getValue(), "");
        }
    }

    @Override
    public void setReconnectionJoinConfState(boolean isJoinConfSuccess) {
        this.isJoinConfSuccess = isJoinConfSuccess;
    }

    @Override
    public boolean isReconnectionJoinConfState() {
        return isJoinConfSuccess;
    }

    /**
     * Joins as audience through cas content. The room info is created if missing and marked as
     * audience, seminar mode and video meeting, with names and ids from the content. Camera and
     * mute flags come from cacheMemberInfo after a reconnect, otherwise from the stored
     * local_camera and local_mic preferences. The ids are set, the state becomes 1, and
     * updateMeetType runs last so it sees the new room info. Null content fails.
     */
    @Override
    public RResult OnRspTerJoinCASSuccess(RspJoinCasContent casContent) {
        if (casContent == null) {
            return RResult.error(RConstants.eRErrorType.FAILED.getValue(), "");
        }
        casMember = casContent;
        if (meetingRoomInfo == null) {
            meetingRoomInfo = new GroupMeetingRoomInfo();
        }
        meetingRoomInfo.setM_IsAudience(true);
        meetingRoomInfo.setM_roomType(SRoomType.RoomMode_Seminar);
        meetingRoomInfo.setM_roomName(casContent.getStrConfName());
        // Long.parseLong throws NumberFormatException for a conf id that is not a number, and this
        // method does not catch it.
        meetingRoomInfo.setM_confid_(Long.parseLong(casContent.getStrConfId()));
        meetingRoomInfo.setM_confId(casContent.getStrConfId());
        meetingRoomInfo.setM_roomId(casContent.getStrRoomId());
        meetingRoomInfo.setM_bAudioMeeting(false);
        meetingRoomInfo.setM_bVideoMeeting(true);
        if (cacheMemberInfo != null) {
            RConstants.eRDevSate leveState = cacheMemberInfo == null ? RConstants.eRDevSate.Dev_Open : cacheMemberInfo.getVideoState();
            boolean isOpenCamera = leveState == RConstants.eRDevSate.Dev_Open;
            meetingRoomInfo.setM_bIsOpenVideo(isOpenCamera);
            leveState = cacheMemberInfo == null ? RConstants.eRDevSate.Dev_Open : cacheMemberInfo.getAudioState();
            boolean isMute = leveState != RConstants.eRDevSate.Dev_Open;
            meetingRoomInfo.setM_bIsMute(isMute);

            PubLogUtil.writeToFile(TAG, "OnRspTerJoinCASSuccess::" + "onJoinMeeting" + ".....断线重连入会成功，观众加入主席团的会议...isCameraOn：" + isOpenCamera + "   isMute:" + isMute);
        } else {
            Object cameraOn = SharedPreferencesUtil.getParam(EnContext.get(),
                    "sharedPreferences",
                    "local_camera", false);
            boolean isOpenCamera = (boolean) cameraOn;
            meetingRoomInfo.setM_bIsOpenVideo(isOpenCamera);
            Object mic = SharedPreferencesUtil.getParam(EnContext.get(),
                    "sharedPreferences",
                    "local_mic", false);
            boolean isOpenMic = (boolean) mic;
            meetingRoomInfo.setM_bIsMute(isOpenMic);

            PubLogUtil.writeToFile(TAG, "OnRspTerJoinCASSuccess::" + "onJoinMeeting" + ".....观众加入主席团的会议...isCameraOn：" + isOpenCamera + "   isMute:" + isOpenMic);
        }
        String roomId = casContent.getStrRoomId();
        setConfId(roomId);
        setLongConfId(casContent.getStrConfId());
        PubLogUtil.writeToFile(TAG, "OnRspTerJoinCASSuccess::" + "onJoinMeeting" + ".....观众加入主席团的会议...casContent:" + GsonUtil.gsonString(casContent) +
                "   meetingRoomInfo:" + GsonUtil.gsonString(meetingRoomInfo));
        setMeetingState(1);
        updateMeetType();
        return RResult.OK();
    }

    /**
     * Local mic and camera states set by setCurrentLocalMicState and setCurrentLocalCameraState.
     * termList copies them onto the local entry, and clearModelData resets both to Dev_Close.
     */
    private RConstants.eRDevSate localMicState = RConstants.eRDevSate.Dev_Close;
    private RConstants.eRDevSate localCameraState = RConstants.eRDevSate.Dev_Close;

    /**
     * Receives the full term list. The cache from before a reconnect is dropped, the state becomes
     * 1, the host and sharing ids are stored, and termList rebuilds the lists. The result follows
     * termList, which returns true.
     */
    @Override
    public RResult OnRspConfTermListSuccess(int chairUserId, int duoUserId, ArrayList<TermInfo> termInfoList) {

        PubLogUtil.writeToFile(TAG, "OnRspConfTermListSuccess::" + "onJoinMeeting" + "....参会人列表..." + "chairUserId:" + chairUserId +
                "   duoUserId:" + duoUserId + "   size:" + (termInfoList == null ? 0 : termInfoList.size()));

        if (termInfoList != null) {
            for (int i = 0; i < termInfoList.size(); i++) {
                // Only the first seven entries (indices 0 to 6) are written to the log file.
                if (i > 6) {
                    continue;
                }
                TermInfo info = termInfoList.get(i);
                PubLogUtil.writeToFile(TAG, "retengine===OnRspConfTermListSuccess::" + "onJoinMeeting" + "....参会人列表..." + "info:" + GsonUtil.gsonString(info));
            }
        }
        cacheMemberInfo = null;
        setMeetingState(1);

        // Host and sharing ids are stored before termList because termToMember and termList read
        // duo_user_id for the share flag and shareMemberInfo, and listSort reads master_id.
        master_id = chairUserId;
        duo_user_id = duoUserId;
        isTermListSuccess = termList(termInfoList);
        return isTermListSuccess ? RResult.OK() : RResult.error(RConstants.eRErrorType.FAILED.getValue(), "");
    }

    /**
     * Locks a user's video. When the user is online, the given videoId is replaced with the main
     * source id of their devices, so the lock follows the main camera; otherwise the given id is
     * kept. An existing lock object is reused. Returns the online entry or null, searching the
     * list as stored without getMemberInfoList.
     */
    @Override
    public MemberInfo setLockTerm(int userId, int videoId) {
        MemberInfo info = null;
        if (lockMemeber == null) {
            lockMemeber = new SrcidMemeber();
        }
        if (allOnLineMemberList != null) {
            for (MemberInfo memberInfo : allOnLineMemberList) {
                if (memberInfo == null) {
                    continue;
                }
                int tmpId = memberInfo.getUserId();
                if (tmpId != userId) {
                    continue;
                }
                videoId = DeviceSourceUtil.getMainSrcid(memberInfo.getListVideoInfo());
                info = memberInfo;
                break;
            }
        }
        if (lockMemeber != null) {
            lockMemeber.setSrcidMemeber(userId, videoId);
        }
        return info;
    }

    /**
     * Clears the lock and returns the user's online entry, or null.
     */
    @Override
    public MemberInfo setUnLockTerm(int userId, int videoId) {
        MemberInfo info = null;
        lockMemeber = null;
        if (allOnLineMemberList != null) {
            for (MemberInfo memberInfo : allOnLineMemberList) {
                if (memberInfo == null) {
                    continue;
                }
                int tmpId = memberInfo.getUserId();
                if (tmpId != userId) {
                    continue;
                }
                info = memberInfo;
                break;
            }
        }
        return info;
    }

    @Override
    public SrcidMemeber getLockTerm() {
        return lockMemeber;
    }


    /**
     * Updates a user's video device list after sources were added or removed. A member with no
     * devices gets the new list on add, with its state from the first device's camera flag, or
     * Dev_No on remove. A member with devices gets the new list, with its state from the first
     * source's isOnLive, or Dev_No when there are none. The local and speaker fields are pointed
     * at the entry, and on remove updateLockMember may fire lockCallback. Returns the entry, or
     * null for an empty list.
     */
    @Override
    public MemberInfo updateMemberListToChangeSource(int userId, ArrayList<SRSourceInfo> sourceList, ArrayList<SRSourceInfo> deviceSourceList, boolean isAdd, onMemberCallback lockCallback) {
        MemberInfo updateMemberInfo = null;
        allOnLineMemberList = getMemberInfoList("MeetVideoModelImpl.updateMemberListToChangeSource()");
        if (allOnLineMemberList != null && allOnLineMemberList.size() > 0) {

            int size = allOnLineMemberList.size();
            for (int j = 0; j < size; j++) {
                MemberInfo memberInfo = allOnLineMemberList.get(j);
                if (memberInfo == null) {
                    continue;
                }
                if (memberInfo.getUserId() != userId) {
                    continue;
                }
                if (memberInfo.getListVideoInfo() == null || memberInfo.getListVideoInfo().size() <= 0) {
                    if (isAdd) {
                        List<RDeviceInfo> cameraList = memberInfo.getListVideoInfo();
                        if (cameraList == null) {
                            cameraList = new ArrayList<>();
                            memberInfo.setListVideoInfo(cameraList);
                        }
                        cameraList.clear();
                        List<RDeviceInfo> devInfoList = DeviceSourceUtil.getVideoDeviceList(deviceSourceList);
                        cameraList.addAll(devInfoList);
                        if (devInfoList != null && devInfoList.size() > 0) {
                            memberInfo.setVideoState(MeetModelUtil.getVideoDeviceState(devInfoList.get(0).isCameraOn()));
                        } else {
                            memberInfo.setVideoState(RConstants.eRDevSate.Dev_No);
                        }
                    } else {
                        memberInfo.setVideoState(RConstants.eRDevSate.Dev_No);
                    }
                    PubLogUtil.writeToFile(TAG, "updateMemberListToChangeSource....无相机列表........." + "getTername:" + memberInfo.getUserName() +
                            "    getVideoState:" + memberInfo.getVideoState());
                } else {
                    memberInfo.setListVideoInfo(DeviceSourceUtil.getVideoDeviceList(deviceSourceList));
                    if (deviceSourceList != null && deviceSourceList.size() > 0) {
                        memberInfo.setVideoState(MeetModelUtil.getVideoDeviceState(deviceSourceList.get(0).isOnLive()));
                    } else {
                        memberInfo.setVideoState(RConstants.eRDevSate.Dev_No);
                    }
                    PubLogUtil.writeToFile(TAG, "updateMemberListToChangeSource.....有相机列表.......getUserName:" + memberInfo.getUserName() +
                            "    getVideoState:" + memberInfo.getVideoState());
                }
                if (currentMemberInfo != null && currentMemberInfo.getUserId() == userId) {
                    currentMemberInfo = memberInfo;
                }
                if (currentSpeakInfo != null && currentSpeakInfo.getUserId() == userId) {
                    currentSpeakInfo = memberInfo;
                }
                if (isAdd) {
                    PubLogUtil.writeToFile(TAG, "updateMemberListToChangeSource(增加)........updateAddCameraSrcid");
                } else {
                    PubLogUtil.writeToFile(TAG, "updateMemberListToChangeSource(删除)........updateRemoveCameraSrcid");
                    updateLockMember(memberInfo, sourceList, lockCallback);
                }
                updateMemberInfo = memberInfo;
                break;
            }
        } else {
            log.E("MeetVideoModelImpl.....updateMemberListToChangeSource....allOnLineMemberList is null!!!");
            return null;
        }
        return updateMemberInfo;
    }

    /**
     * Applies renamed or toggled sources to a user's main video only. The first device takes the
     * name, id and on-air flag of the source with the same srcid, the video state follows, and
     * other devices are not touched. The local and speaker fields are pointed at the entry, which
     * is returned. Returns null when the online list is empty or the user is absent.
     */
    @Override
    public MemberInfo changeMemberListToChangeSource(int userId, ArrayList<SRSourceInfo> sourceList) {
        MemberInfo updateMemberInfo = null;
        allOnLineMemberList = getMemberInfoList("MeetVideoModelImpl.changeMemberListToChangeSource()");
        if (allOnLineMemberList != null && allOnLineMemberList.size() > 0) {

            int changeSize = 0; // 变更项总数
            if (sourceList != null && sourceList.size() > 0) {
                changeSize = sourceList.size();
            }
            int size = allOnLineMemberList.size();
            for (int j = 0; j < size; j++) {
                MemberInfo memberInfo = allOnLineMemberList.get(j);
                if (memberInfo == null) {
                    continue;
                }
                if (memberInfo.getUserId() != userId) {
                    continue;
                }
                List<RDeviceInfo> deviceInfoList = memberInfo.getListVideoInfo();
                if (deviceInfoList != null && deviceInfoList.size() > 0) {
                    RDeviceInfo deviceInfo = deviceInfoList.get(0); // 主视频
                    if (deviceInfo != null) {
                        for (int i = 0; i < changeSize; i++) {
                            SRSourceInfo sourceInfo = sourceList.get(i);
                            if (sourceInfo == null) {
                                continue;
                            }
                            if (deviceInfo.getVideoId() == sourceInfo.getSrcid()) {
                                deviceInfo.setVideoName(sourceInfo.getName());
                                deviceInfo.setVideoId(sourceInfo.getSrcid());
                                deviceInfo.setCameraOn(sourceInfo.isOnLive());
                                memberInfo.setVideoState(sourceInfo.isOnLive() ? RConstants.eRDevSate.Dev_Open : RConstants.eRDevSate.Dev_Close);
                                break;
                            }
                        }
                    }
                }
                if (currentMemberInfo != null && currentMemberInfo.getUserId() == userId) {
                    currentMemberInfo = memberInfo;
                }
                if (currentSpeakInfo != null && currentSpeakInfo.getUserId() == userId) {
                    currentSpeakInfo = memberInfo;
                }
                if (memberInfo != null) {
                    memberInfo.setListVideoInfo(deviceInfoList);
                    updateMemberInfo = memberInfo;
                }
                break;
            }
        } else {
            log.E("MeetVideoModelImpl....changeMemberListToChangeSource...allOnLineMemberList is null!!!");
            return null;
        }
        return updateMemberInfo;
    }

    /**
     * Calls lockCallback with the member when its user is locked, one of the removed sources has
     * the locked srcid, and the member still has a first video device. A null member or source
     * list, no lock, or a lock on another user does nothing.
     */
    private void updateLockMember(MemberInfo memberInfo, List<SRSourceInfo> sourceList, onMemberCallback lockCallback) {
        if (memberInfo == null || sourceList == null) {
            return;
        }
        if (lockMemeber == null || lockMemeber.getUserId() != memberInfo.getUserId()) {
            return;
        }
        for (int i = 0; i < sourceList.size(); i++) {
            SRSourceInfo sourceInfo = sourceList.get(i);
            if (sourceInfo == null) {
                continue;
            }
            if (lockMemeber.getSrcid() != sourceInfo.getSrcid()) {
                continue;
            }
            if (memberInfo.getListVideoInfo() != null && memberInfo.getListVideoInfo().size() > 0) {
                RDeviceInfo deviceInfo = memberInfo.getListVideoInfo().get(0);// 主视频信息
                if (deviceInfo != null) {
                    if (lockCallback != null) {
                        lockCallback.onMember(memberInfo);
                    }
                }
            }
            break;
        }
    }

    /**
     * Replaces a user's video device list with the new sources from changeInfo. The video state
     * comes from the first device's camera flag, or is closed when there are none; the entry is
     * then reported. Exceptions are logged to file and printed.
     */
    @Override
    public void updateMemberListDeviceInfo(int userId, SameTermChangeVideoDeviceInfo changeInfo, onMemberCallback changeDeviceCallback) {
        if (changeInfo == null) {
            return;
        }

        allOnLineMemberList = getMemberInfoList("MeetVideoModelImpl.updateMemberListDeviceInfo()");
        if (allOnLineMemberList != null && allOnLineMemberList.size() > 0) {
            try {
                List<RDeviceInfo> deviceInfoList = DeviceSourceUtil.getVideoDeviceList(changeInfo.getNewsrcinfos());
                log.E("retengine==" + "updateMemberListDeviceInfo..." + "deviceInfoList=" + GsonUtil.gsonString(deviceInfoList));
                int size = allOnLineMemberList == null ? 0 : allOnLineMemberList.size();
                for (int i = 0; i < size; i++) {
                    MemberInfo memberInfo = allOnLineMemberList.get(i);
                    if (memberInfo == null) {
                        continue;
                    }
                    if (memberInfo.getUserId() != userId) {
                        continue;
                    }
                    memberInfo.setListVideoInfo(deviceInfoList);
                    boolean isOpenCamera = false;
                    if (deviceInfoList != null && deviceInfoList.size() > 0) {
                        isOpenCamera = deviceInfoList.get(0).isCameraOn();
                    }
                    memberInfo.setVideoState(MeetModelUtil.getVideoDeviceState(isOpenCamera));
                    if (changeDeviceCallback != null) {
                        changeDeviceCallback.onMember(memberInfo);
                    }
                    break;
                }
            } catch (Exception e) {
                PubLogUtil.writeToFile(TAG, "updateMemberListDeviceInfo...getMessage=" + e.getMessage());
                e.printStackTrace();
            }
        } else {
            log.E("MeetVideoModelImpl....updateMemberListDeviceInfo....allOnLineMemberList is null!!!");
        }
    }

    /**
     * Updates a user's terminal type from changeInfo and reports the entry. A null changeInfo or
     * an empty online list does nothing.
     */
    @Override
    public void updateMemberList(int userId, SameTermChangeInfo changeInfo, onMemberCallback memberCallback) {
        if (changeInfo == null) {
            return;
        }

        allOnLineMemberList = getMemberInfoList("MeetVideoModelImpl.updateMemberList()");
        if (allOnLineMemberList != null && allOnLineMemberList.size() > 0) {

            int size = allOnLineMemberList.size();
            for (int j = 0; j < size; j++) {
                MemberInfo memberInfo = allOnLineMemberList.get(j);
                if (memberInfo == null) {
                    continue;
                }
                if (memberInfo.getUserId() != userId) {
                    continue;
                }
                memberInfo.setTermType(MeetModelUtil.getUserTermType(changeInfo.getTermtype().getValue(), changeInfo.getStd_termtype().getValue()));
                if (memberCallback != null) {
                    memberCallback.onMember(memberInfo);
                }
                break;
            }
        } else {
            log.E("MeetVideoModelImpl....updateMemberList....allOnLineMemberList is null!!!");
        }
    }

    /**
     * Camera status saved before a reconnect: 1 open, 0 closed, -1 none. updateMeetType forces the
     * camera on for 1 when isCheckBack is set and then resets it to -1; destroy resets it too.
     */
    private int isCacheCameraStatus = -1;

    /***
     * 设置本地缓存相机状态
     *
     * @param isCacheCameraStatus 重连前相机状态 1打开 0关闭
     */
    @Override
    public void setCacheCameraState(int isCacheCameraStatus) {
        // Only the value 1 has an effect, in updateMeetType.
        this.isCacheCameraStatus = isCacheCameraStatus;
    }

    private boolean isRefreshVideoScene;

    @Override
    public void setRefreshVideoScene(boolean isRefreshVideoScene) {
        this.isRefreshVideoScene = isRefreshVideoScene;
    }

    @Override
    public boolean isRefreshVideoScene() {
        return isRefreshVideoScene;
    }


    @Override
    public void setUpdateChangeConfMode(boolean isUpdateChangeConfMode) {
        this.isUpdateChangeConfMode = isUpdateChangeConfMode;
    }

    @Override
    public boolean isUpdateChangeConfMode() {
        return isUpdateChangeConfMode;
    }

    /**
     * termList applies this state to the local entry on the next full term list; clearModelData
     * sets it back to Dev_Close.
     */
    @Override
    public void setCurrentLocalMicState(RConstants.eRDevSate devSate) {
        localMicState = devSate;
        log.E("setCurrentLocalMicState::" + "joinMeeting..." + "devSate:" + devSate);
    }

    private boolean isUpdateForceMute;


    @Override
    public void setUpdateForceMute(boolean isUpdateForceMute) {
        this.isUpdateForceMute = isUpdateForceMute;
    }

    @Override
    public boolean isUpdateForceMute() {
        return isUpdateForceMute;
    }

    /**
     * termList applies this state to the local entry's video state and first device on the next
     * full term list; clearModelData sets it back to Dev_Close.
     */
    @Override
    public void setCurrentLocalCameraState(RConstants.eRDevSate devSate) {
        this.localCameraState = devSate;
    }
}
