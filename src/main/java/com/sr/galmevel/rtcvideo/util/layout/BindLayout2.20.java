package com.sr.galmevel.rtcvideo.util.layout;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutRectOptions;

/**
 * Keeps the meeting members sorted into layout roles (focus, speaker, local, sharing, roll call,
 * history, automatic, polling) and keeps their speaking, sharing and microphone flags in step
 * across every list and single slot.
 */
public class BindLayout2 {
    SRLog log = new SRLog(BindLayout2.class.getName(), BaseAppConfigure.LOG_LEVE);

    private boolean isDebug = false;

    private List<MemberInfo> mAllMemberList = null; // 所有会议成员

    private int mFocusTermID = -1;// 焦点

    private List<RLayoutRectOptions> mAppointMemberList = null; // 指定布局的成员
    private List<RLayoutRectOptions> mRTermList = null; // 普通的会议成员
    /**
     * Holds at most one entry. The speaking update clears it before adding, and it only ever adds
     * one member at index 0.
     */
    private List<MemberInfo> mSpeakHistoryList = null; // 语音激励历史记录位置
    private List<MemberInfo> mMemberInfoList = null;
    private List<MemberInfo> mAutomemberInfoList = null; // 自动布局的会议成员
    private List<MemberInfo> mPollingMemberList = null; // 轮询画面
    private MemberInfo mFocusInfo;// 焦点
    private MemberInfo mSpeakInfo;// 最后说话
    private MemberInfo mLocalInfo; // 本地画面
    private MemberInfo mSharingInfo;
    private MemberInfo  mRollCallInfo;
    // 打印log相关用法
    private String mLogStr = "";

    /**
     * 新的语音的修改成员列表
     */
    private void changedMemList_FromSpeaking(boolean isAutoLayout, MemberInfo curInfo, MemberInfo newInfo) {
        // mLogStr is only filled when isDebug is true; otherwise each of these assignments just
        // resets it to an empty string.
        mLogStr = isDebug ? printDebugLog("BindMemberlist..changedMemList_FromSpeaking():::isAutoLayout:" + isAutoLayout) : "";
        mLogStr = isDebug ? printDebugLog("BindMemberlist..changedMemList_FromSpeaking():::curInfo:" + (curInfo == null ? "" : curInfo.toString())) : "";
        mLogStr = isDebug ? printDebugLog("BindMemberlist..changedMemList_FromSpeaking():::newInfo:" + (newInfo == null ? "" : newInfo.toString())) : "";

        // With no current speaker given, the local member stands in, but only if it is already
        // flagged as speaking.
        if(curInfo==null){
            if(mLocalInfo!=null){
                if(mLocalInfo.isSpeaking()){
                    curInfo = mLocalInfo;
                }
            }
        }

        // Each single slot that holds the new speaker is flagged as speaking. Roll call is the
        // only slot that is also cleared when it holds someone else.
        if (newInfo != null) {
            int newFocusTermId = newInfo.getUserId();
            if(mSharingInfo!=null){
                if (mSharingInfo.getUserId() == newFocusTermId){
                    mSharingInfo.setSpeaking(true);
                }
            }
            if(mFocusInfo!=null){
                if (mFocusInfo.getUserId() == newFocusTermId) {
                    mFocusInfo.setSpeaking(true);
                }
            }
            if(mSpeakInfo!=null){
                if (mSpeakInfo.getUserId() == newFocusTermId) {
                    mSpeakInfo.setSpeaking(true);
                }
            }
            if(mLocalInfo!=null){
                if (mLocalInfo.getUserId() == newFocusTermId) {
                    mLocalInfo.setSpeaking(true);
                }
            }
            if(mRollCallInfo!=null){
                if(mRollCallInfo.getUserId() == newFocusTermId){
                    mRollCallInfo.setSpeaking(true);
                }else{
                    mRollCallInfo.setSpeaking(false);
                }
            }
        }

        // Lazily create the three lists this method adds to. The polling list is only read or
        // removed from here, so it is left as it is.
        if (null == mSpeakHistoryList)
            mSpeakHistoryList = new ArrayList<MemberInfo>();

        if (null == mAutomemberInfoList)
            mAutomemberInfoList = new ArrayList<MemberInfo>();
        if (null == mMemberInfoList)
            mMemberInfoList = new ArrayList<MemberInfo>();

        // The previous history entry goes back into the automatic and member lists unless it is
        // the new speaker again or it is the mFocusTermID member. isInMemList keeps it from being
        // added twice.
        if (mSpeakHistoryList.size() > 0) {
            MemberInfo oldHistoryInfo = mSpeakHistoryList.get(0);
            boolean isEqual = false;
            if (oldHistoryInfo != null && newInfo != null) {
                if (oldHistoryInfo.getUserId() == newInfo.getUserId()) {
                    isEqual = true;
                    mLogStr = isDebug ? printDebugLog("BindMemberlist..changedMemList_FromSpeaking():111::新的语音激励  是 语音激励历史记录:") : "";
                }
            }
            if (!isEqual) {
                if (oldHistoryInfo != null && oldHistoryInfo.getUserId() != mFocusTermID) {
                    mLogStr = isDebug ? printDebugLog("BindMemberlist..changedMemList_FromSpeaking():111::mAutomemberInfoList.add:" + oldHistoryInfo) : "";
                    if (!isInMemList(oldHistoryInfo.getUserId(), mAutomemberInfoList)) {
                        mLogStr = isDebug ? printDebugLog("BindMemberlist..changedMemList_FromSpeaking():111::mAutomemberInfoList.add:") : "";
                        mAutomemberInfoList.add(oldHistoryInfo);
                    }
                    if (!isInMemList(oldHistoryInfo.getUserId(), mMemberInfoList)) {
                        mLogStr = isDebug ? printDebugLog("BindMemberlist..changedMemList_FromSpeaking():111::mMemberInfoList.add:") : "";
                        mMemberInfoList.add(oldHistoryInfo);
                    }
                }
            }
            // The history is emptied even when the old entry was the new speaker, so the step
            // below decides what it holds next.
            mSpeakHistoryList.clear();
        }
        // The member's own entry (isSelf) never enters the history. Any other current speaker is
        // marked silent, parked in the history and removed from the member list.
        if (curInfo != null) {
            if (!curInfo.isSelf()) {
                curInfo.setSpeaking(false);
                mSpeakHistoryList.add(0, curInfo);
                removeTerm_FromMemberList("changedMemList_FromSpeaking0000", curInfo.getUserId());
            }
        }

        if (newInfo != null) {
            int newFocusTermId = newInfo.getUserId();
            boolean isInAppointList = isInAppintMemberList(newFocusTermId);
            boolean isInRTermList = isInRTermList(newFocusTermId);
            boolean isInSpeakHistoryList = isInSpeakHistoryList(newFocusTermId);

            mLogStr = isDebug ? printDebugLog(
                    "BindMemberlist..changedMemList_FromSpeaking():newFocusTermId isInAppointList：" + isInAppointList + " isInRTermList：" + isInRTermList + " isInSpeakHistoryList:" + isInSpeakHistoryList) : "";
            // This check only logs. Membership in the appoint, term or history lists does not
            // change what follows.
            if (!newInfo.isShare()) {
                if (isInAppointList || isInRTermList || isInSpeakHistoryList) {
                    log.E("BindMemberlist..changedMemList_FromSpeaking():newFocusTermId isInAppointList isInAppointList || isInRTermList || isInSpeakHistoryList:");
                }
            }
            // In automatic layout the new speaker is removed only from the member list. In fixed
            // layout it is also removed from the automatic list, and only if it was not there,
            // from the polling list.
            if (isAutoLayout) {// 自动
                mLogStr = isDebug ? printDebugLog("BindMemberlist..BindMemberlist..changedMemList_FromSpeaking():自动") : "";
                removeTerm_FromMemberList("changedMemList_FromSpeaking1111", newFocusTermId);
            } else {
                mLogStr = isDebug ? printDebugLog("changedMemList_FromSpeaking():new 固定:") : "";
                removeTerm_FromMemberList("changedMemList_FromSpeaking2222222", newFocusTermId);
                if (!removeTerm_FromAutoMemberList("changedMemList_FromSpeaking", newFocusTermId)) {
                    // 删除轮询画面
                    removeTerm_FromPollingMemberList(newFocusTermId);
                }
            }
            // Two passes in this order: first clear every speaking flag, then set it on the first
            // member whose id matches. Swapping them would clear the new flag again.
            if (mAllMemberList != null && mAllMemberList.size() > 0) {
                for (int i = 0; i < mAllMemberList.size(); i++) {
                    MemberInfo speakInfo = mAllMemberList.get(i);
                    if (speakInfo != null && speakInfo.isSpeaking()&& speakInfo.isSpeaking()) {
                        log.E("changedMemList_FromSpeaking():mAllMemberList: 当前语音激励置为 false；getUserId:" + speakInfo.getUserId());
                        speakInfo.setSpeaking(false);
                    }
                }
                for (int i = 0; i < mAllMemberList.size(); i++) {
                    MemberInfo speakInfo = mAllMemberList.get(i);
                    if (speakInfo != null) {
                        if (speakInfo.getUserId() == newFocusTermId) {
                            log.E("changedMemList_FromSpeaking():mAllMemberList: 新的语音激励置为 true；");
                            speakInfo.setSpeaking(true);
                            break;
                        }
                    }
                }
            }
        }

    }

    //共享
    private void changedMemList_FromShared(int oldSharedTerm, int newsharedTermId){
        // Any new id of 0 or below means sharing stopped, so every flag written below becomes
        // false.
        boolean sharing = false;
        if(newsharedTermId>0){
            sharing = true;
        }
        if ((null != mAllMemberList) && (mAllMemberList.size() > 0)) {
            for (int i = 0; i < mAllMemberList.size(); i++) {
                MemberInfo memberInfo = mAllMemberList.get(i);
                if(memberInfo!=null) {
                    // With no previous sharer (old id 0 or below), the new sharer's entry is
                    // flagged. Otherwise only the old sharer's entry is written, with the value
                    // taken from the new id. For example, old 5 and new 0 clears member 5. Each
                    // loop stops at the first match.
                    if(oldSharedTerm<=0){
                        if (memberInfo.getUserId() == newsharedTermId) {
                            memberInfo.setShare(sharing);
                            break;
                        }
                    }else {
                        if (memberInfo.getUserId() == oldSharedTerm) {
                            memberInfo.setShare(sharing);
                            break;
                        }
                    }
                }
            }
        }
        if ((null != mSpeakHistoryList) && (mSpeakHistoryList.size() > 0)) {
            for (int i = 0; i < mSpeakHistoryList.size(); i++) {
                MemberInfo memberInfo = mSpeakHistoryList.get(i);
                if(memberInfo!=null){
                    if(oldSharedTerm<=0){
                        if(memberInfo.getUserId()==newsharedTermId){
                            memberInfo.setShare(sharing);
                            break;
                        }
                    }else {
                        if(memberInfo.getUserId()==oldSharedTerm){
                            memberInfo.setShare(sharing);
                            break;
                        }
                    }
                }
            }
        }
        if ((null != mMemberInfoList) && (mMemberInfoList.size() > 0)) {
            for (int i = 0; i < mMemberInfoList.size(); i++) {
                MemberInfo memberInfo = mMemberInfoList.get(i);
                if(memberInfo!=null) {
                    if(oldSharedTerm<=0){
                        if (memberInfo.getUserId() == newsharedTermId) {
                            memberInfo.setShare(sharing);
                            break;
                        }
                    }else {
                        if (memberInfo.getUserId() == oldSharedTerm) {
                            memberInfo.setShare(sharing);
                            break;
                        }
                    }
                }
            }
        }
        if ((null != mAutomemberInfoList) && (mAutomemberInfoList.size() > 0)) {
            for (int i = 0; i < mAutomemberInfoList.size(); i++) {
                MemberInfo memberInfo = mAutomemberInfoList.get(i);
                if(memberInfo!=null) {
                    if(oldSharedTerm<=0){
                        if (memberInfo.getUserId() == newsharedTermId) {
                            memberInfo.setShare(sharing);
                            break;
                        }
                    }else {
                        if (memberInfo.getUserId() == oldSharedTerm) {
                            memberInfo.setShare(sharing);
                            break;
                        }
                    }
                }
            }
        }
        if ((null != mPollingMemberList) && (mPollingMemberList.size() > 0)) {
            for (int i = 0; i < mPollingMemberList.size(); i++) {
                MemberInfo memberInfo = mPollingMemberList.get(i);
                if(memberInfo!=null) {
                    if(oldSharedTerm<=0){
                        if (memberInfo.getUserId() == newsharedTermId) {
                            memberInfo.setShare(sharing);
                            break;
                        }
                    }else {
                        if (memberInfo.getUserId() == oldSharedTerm) {
                            memberInfo.setShare(sharing);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Ids of 0 or below, and ids with no known member, are ignored before any list is touched.
     */
    private void changedMemList_FromMicStatus(int changedTermid, int audio_option) {
        if (changedTermid <= 0) {
            return;
        }

        MemberInfo changedmMemInfo = getMemberInfo(changedTermid);
        if (changedmMemInfo == null) {
            return;
        }
        RConstants.eRDevSate audioDeviceState = changedmMemInfo.getAudioState();
        // A member with no microphone device is only logged; its state is still updated below.
        if (audioDeviceState == RConstants.eRDevSate.Dev_No) {
            writeLogToFile(
                    "changedMemList_FromMicStatus(),termId：" + changedmMemInfo.getUserId() + " name: " + changedmMemInfo.getUserName() + "  AudioDeviceState：" + changedmMemInfo.getAudioState() + "  无麦克风");
        }

        // Only audio_option 1 counts as muted. 0 and every other value leave the member unmuted.
        boolean isAudioMute = false;
        if (audio_option != 0) {
            if (audio_option == 1) { // 关麦克风
                isAudioMute = true;
            }
        }
        mLogStr = isDebug ? printDebugLog("changedMemList_FromMicStatus:变更麦克风状态：audioDeviceState:" + audioDeviceState + " isAudioMute:" + isAudioMute) : "";

        // The shared utility is updated before the local copies. Every MemberInfo below takes its
        // state from the same getMicState mapping.
        BindLayoutUtil2.getInstance().changedMicStatus(changedTermid, isAudioMute);

        if (mSharingInfo != null) {
            if (mSharingInfo.getUserId() == changedTermid) {
                mSharingInfo.setAudioState(BindLayoutUtil2.getInstance().getMicState(isAudioMute));
            }
        }

        if (mFocusInfo != null) {
            if (mFocusInfo.getUserId() == changedTermid) {
                mFocusInfo.setAudioState(BindLayoutUtil2.getInstance().getMicState(isAudioMute));
            }
        }

        if (mSpeakInfo != null) {
            if (mSpeakInfo.getUserId() == changedTermid) {
                mSpeakInfo.setAudioState(BindLayoutUtil2.getInstance().getMicState(isAudioMute));
            }
        }

        if (mLocalInfo != null) {
            if (mLocalInfo.getUserId() == changedTermid) {
                mLocalInfo.setAudioState(BindLayoutUtil2.getInstance().getMicState(isAudioMute));
            }
        }

        if (mRollCallInfo != null) {
            if (mRollCallInfo.getUserId() == changedTermid) {
                mRollCallInfo.setAudioState(BindLayoutUtil2.getInstance().getMicState(isAudioMute));
            }
        }

        if (mAllMemberList != null && mAllMemberList.size() > 0) {
            for (int i = 0; i < mAllMemberList.size(); i++) {
                MemberInfo speakInfo = mAllMemberList.get(i);
                if (speakInfo != null) {
                    if (speakInfo.getUserId() == changedTermid) {
                        speakInfo.setAudioState(BindLayoutUtil2.getInstance().getMicState(isAudioMute));
                        break;
                    }
                }
            }
        }
        // Layout rect entries keep the raw audio_option value, while MemberInfo entries keep the
        // mapped device state.
        if (mAppointMemberList != null && mAppointMemberList.size() > 0) {
            for (int i = 0; i < mAppointMemberList.size(); i++) {
                RLayoutRectOptions locaitonItem = mAppointMemberList.get(i);
                if (locaitonItem != null) {
                    if (locaitonItem.getTermid() == changedTermid) {
                        locaitonItem.setAudio_option(audio_option);
                        break;
                    }
                }
            }
        }

        if (mRTermList != null && mRTermList.size() > 0) {
            for (int i = 0; i < mRTermList.size(); i++) {
                RLayoutRectOptions locaitionItem = mRTermList.get(i);
                if (locaitionItem != null) {
                    if (locaitionItem.getTermid() == changedTermid) {
                        locaitionItem.setAudio_option(audio_option);
                        break;
                    }
                }
            }
        }

        if (mSpeakHistoryList != null && mSpeakHistoryList.size() > 0) {
            for (int i = 0; i < mSpeakHistoryList.size(); i++) {
                MemberInfo speakInfo = mSpeakHistoryList.get(i);
                if (speakInfo != null) {
                    if (speakInfo.getUserId() == changedTermid) {
                        speakInfo.setAudioState(BindLayoutUtil2.getInstance().getMicState(isAudioMute));
                        break;
                    }
                }
            }
        }
        if (mMemberInfoList != null && mMemberInfoList.size() > 0) {
            for (int i = 0; i < mMemberInfoList.size(); i++) {
                MemberInfo locaitionItem = mMemberInfoList.get(i);
                if (locaitionItem != null) {
                    if (locaitionItem.getUserId() == changedTermid) {
                        locaitionItem.setAudioState(BindLayoutUtil2.getInstance().getMicState(isAudioMute));
                        break;
                    }
                }
            }
        }

        if (mAutomemberInfoList != null && mAutomemberInfoList.size() > 0) {
            for (int i = 0; i < mAutomemberInfoList.size(); i++) {
                MemberInfo locaitionItem = mAutomemberInfoList.get(i);
                if (locaitionItem != null) {
                    if (locaitionItem.getUserId() == changedTermid) {
                        locaitionItem.setAudioState(BindLayoutUtil2.getInstance().getMicState(isAudioMute));
                        break;
                    }
                }
            }
        }

        if (mPollingMemberList != null && mPollingMemberList.size() > 0) {
            for (int i = 0; i < mPollingMemberList.size(); i++) {
                MemberInfo locaitionItem = mPollingMemberList.get(i);
                if (locaitionItem != null) {
                    if (locaitionItem.getUserId() == changedTermid) {
                        locaitionItem.setAudioState(BindLayoutUtil2.getInstance().getMicState(isAudioMute));
                        break;
                    }
                }
            }
        }

    }

}
