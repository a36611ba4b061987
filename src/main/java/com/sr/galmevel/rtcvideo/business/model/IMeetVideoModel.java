/*
 * Declares the meeting-room model: conference ids and mode, the local user's id and roles, member
 * lists, roll-call, lineup and lock state, and handlers named after server indications and
 * responses. Many handlers take SDK payloads such as TermInfo or SRSourceInfo lists and return the
 * MemberInfo or RResult they produce, which leaves the caller to act on the returned value. Others
 * return nothing and take an onMemberCallback instead. Reconnection counters and flags, cached
 * member info and refresh flags sit next to them, and clearModelData and destroy are both declared
 * for teardown.
 */
package com.sr.galmevel.rtcvideo.business.model;

import com.sr.hj.rtc.api.contant.SRoomType;
import com.sr.hj.rtc.api.model.room.GroupMeetingRoomInfo;
import com.sr.hj.rtc.api.model.room.RspJoinCasContent;
import com.sr.hj.rtc.api.model.room.SRConferenceAbnormal;
import com.sr.hj.rtc.api.model.room.SRRollCallTerInfo;
import com.sr.hj.rtc.api.model.room.SRSourceInfo;
import com.sr.hj.rtc.api.model.room.SameTermChangeInfo;
import com.sr.hj.rtc.api.model.room.SameTermChangeVideoDeviceInfo;
import com.sr.hj.rtc.api.model.room.TermInfo;
import com.sr.galmevel.rtcvideo.business.impl.callback.onMemberCallback;

import java.util.ArrayList;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.SrcidMemeber;
import org.fenratia.huijian.hd.basemodule.entry.galmevel.MeetingInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RDeviceInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RResult;

public interface IMeetVideoModel {

    public String getConfId();

    public void setConfId(String confId);

    public String getConfCompanyID();

    public void setConfCompanyID(String confCompanyID);

    public String getLongConfId();

    public void setLongConfId(String longConfId);

    public String getProxyConfId();

    public void setConfMode(int confMode);

    public int getConfMode();

    /**
     * No matching setter is declared, so the returned type comes from other state the
     * implementation holds.
     */
    public SRoomType getConfType();

    public int getMasterId();

    public int getCurrentUserId();

    public void setCurrentUserId(int userId);

    public int getReconnectionNum();

    public void setReconnectionNum(int recectionNum);

    public int getMeetingState();

    public void setMeetingState(int state);

    public GroupMeetingRoomInfo getGroupMeetingRoomInfo();

    /**
     * Takes a String key; which keys are accepted is not fixed by this interface.
     */
    public List<MemberInfo> getMemberInfoList(String key);

    public MemberInfo getMemberInfoBySuid(int suid);

    public void setUpdateForceMute(boolean isUpdateForceMute);

    public boolean isUpdateForceMute();

    public void setCurrentLocalCameraState(RConstants.eRDevSate eRDevSateCamera);

    public void setCurrentLocalMicState(RConstants.eRDevSate eRDevSateMic);

    public void setDuoUserId(int reconnectDuoUserId);

    public int getDuoUserId();

    public List<MemberInfo> getAllParticipantList();

    public List<Integer> getCoHostList();

    public void setCurrentCASContent(RspJoinCasContent mRspJoinCasContent);

    public MemberInfo getCurrentMemberInfo();

    public RspJoinCasContent getCurrentCASContent();

    public MeetingInfo getCurrentMeetInfo();

    public boolean isChairmanConf();

    public boolean isChairmanHost();

    public boolean isHandUp();

    public MemberInfo getLineUpCacheMemberInfo();

    public List<MemberInfo> getAllNotOnlineMemberList();

    public boolean isCoHost();

    public MemberInfo getSpecialTypeMemberInfo();

    public void setTermListSuccess(boolean termListSuccess);

    public boolean isTermListSuccess();

    public void setSRRollCallTerInfo(SRRollCallTerInfo mRollCallTerInfo);

    public SRRollCallTerInfo getSRRollCallTerInfo();

    /**
     * Speaker ids arrive as a long array, while user ids elsewhere in this contract are ints.
     */
    public RResult onActiveSpeakerListUpdatedSuccess(long speakerIds[]);

    public RResult OnIndTerPutAllHandDownSuccess();

    public MemberInfo OnNewTermJoinConfSuccess(TermInfo termInfo);

    public MemberInfo OnMasterTransferIndication(int new_master_id);

    public void OnIndSetCoHosts(int terID,ArrayList<Integer> termIDlist);

    /**
     * Carries the same terminal id and list as OnIndSetCoHosts, plus an SRConferenceAbnormal
     * value.
     */
    public void OnIndSetCoHostsFaild(int terID,ArrayList<Integer> termIDlist,SRConferenceAbnormal mSRConferenceAbnormal);

    public RResult OnRspTerJoinCASSuccess(RspJoinCasContent rspconfinfo) ;

    /**
     * Returns nothing, so any outcome reaches the caller only through the onMemberCallback passed
     * in.
     */
    public void OnOtherTermRunningStatusSuccess(int userId,int deviceType, int fps, String resolution, onMemberCallback memberCallback);

    public RResult OnMuteAudioAllTermNotifySuccess(boolean mute);

    /**
     * Receives a terminal count next to the list itself; this contract does not require the two to
     * match.
     */
    public RResult OnRspConfTermListSuccess(int termID, int termCount, ArrayList<TermInfo> infoList);

    public RResult OnRspJoinConfSuccess(int confNo, GroupMeetingRoomInfo info);

    public void OnTermLeaveIndication(int userId ,onMemberCallback memberCallback);

    public MemberInfo mute(boolean value, int userId);

    public MemberInfo updateHandUp(boolean value, int userId);

    public MemberInfo getCurrentSpeakInfo();

    public MemberInfo requestShareData(int userId);

    public MemberInfo changeMemberListToChangeSource(int targetUserId, ArrayList<SRSourceInfo> sourceInfo);

    /**
     * Receives both the old and the new source lists with a beAdded flag, and takes a callback as
     * well as returning a MemberInfo.
     */
    public MemberInfo updateMemberListToChangeSource(final int termId, final ArrayList<SRSourceInfo> oldSourceInfoList,
                                                     final ArrayList<SRSourceInfo> sourceInfoList, final boolean beAdded,
                                                     final onMemberCallback item);

    public MemberInfo updateTermListChangeName( final int userId, final String name);

    public void updateMemberList( final int userId, final SameTermChangeInfo item, final onMemberCallback memberCallback);

    /**
     * Overloaded: one form takes a user and device id, the other a list of RDeviceInfo and a
     * camera type.
     */
    public boolean getIsCamera_on(int userId, int deviceId);

    public boolean getIsCamera_on(List<RDeviceInfo> infos, int isCameraType);

    public void updateCameraTermList(final int termId,final int userId,final boolean msg);

    public void updateMemberListDeviceInfo( final int userId, final SameTermChangeVideoDeviceInfo item, final onMemberCallback memberCallback);

    /**
     * Takes a batch of TermInfo with a beAdded flag, so additions and removals share one entry
     * point, and returns a list of Integer values.
     */
    public List<Integer> updateAddOrDelTermInfoList(final List<TermInfo> infoList, final boolean beAdded);

    public void updateTermListOpenOrCloseShare(boolean isOpenShare, int userId);

    /**
     * Lock and unlock both take a lock type and a user id, while getLockTerm returns a
     * SrcidMemeber rather than a MemberInfo.
     */
    public MemberInfo setLockTerm( int locktype, int userId);

    public MemberInfo setUnLockTerm(int locktype, int userId);

    public SrcidMemeber getLockTerm();

    public void updateTermInfoSpecialtypeTransfer(int topCount, int centerCount, onMemberCallback memberCallback);

    public boolean isAudioMeet();

    public boolean isAudience();

    public boolean isMaster();

    public MemberInfo getRequestShareMemberInfo();

    public MemberInfo getShareMemberInfo();

    public String deviceInfo();

    public boolean isReconnection();

    public void setReconnection(boolean isReconnection);

    public boolean isMeetCameraOn();

    public boolean isMeetMicState();

    public int getLineupNum();

    public void setLineupNum(int lineupNum);

    public void clearModelData();

    public void destroy();

    public int getRollCallMainUserId();

    public boolean getRollCall();

    public boolean getRollCallBroadCast();

    /**
     * The roll-call flag and main user id are set in one call but read back through separate
     * getters, and broadcast has its own setter.
     */
    public void setRollCall(boolean rollCall, int rollCall_main_user_id);

    public void setBroadCast(boolean broadCast);

    public void clearRollCallData();

    public boolean isMasterOrCoHost();

    public void clearActiveVoice();

    public boolean isReconnectionJoinConfState();

    public void setReconnectionJoinConfState(boolean isReconnectionJoinConfState);

    public boolean isRefreshVideoScene();

    public void setRefreshVideoScene(boolean isRefreshVideoScene);

    public void setMeetingInfo(MeetingInfo meetingInfo);

    public void setLineUpCacheMemberInfo(MemberInfo item);

    /**
     * Unlike the lineup cache, which has getLineUpCacheMemberInfo, this cached member has no
     * getter declared here.
     */
    public void setCacheMemberInfo(MemberInfo item);

    public void setCacheCameraState(int cacheCameraState);

    /**
     * This flag is a plain setter and getter pair, with no parameters beyond the boolean itself.
     */
    public boolean isUpdateChangeConfMode();

    public void setUpdateChangeConfMode(boolean isUpdateChangeConfMode);

}
