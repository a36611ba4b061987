package com.sr.galmevel.rtcvideo.util.layout;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutRectOptions;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

/**
 * 画面布局管理类
 */
public class BindLayout2 {

    SRLog log = new SRLog(BindLayout2.class.getName(), BaseAppConfigure.LOG_LEVE);
    /**
     * While isDebug is false, the debug log text is never built, and mLogStr stays empty.
     */
    private boolean isDebug = false;
    private int mScreenSize = 0;
    /**
     * -1 means the rect id is not set. setRectIdForRLayoutOptions skips ids still at -1.
     */
    private int mLocalRectId = -1,mLockRectId = -1,mShareRectId = -1,mSpeakingRectId = -1;

    /**
     * Any of these lists may be null until first filled. Every reader checks for null, and every
     * list skips null entries.
     */
    private List<MemberInfo> mAllMemberList = null;
    private int mFocusTermID = -1;
    //点名列表
    private List<RLayoutRectOptions> mAppointMemberList = null;
    //轮询
    private List<RLayoutRectOptions> mRTermList = null;
    private List<MemberInfo> mSpeakHistoryList = null;
    //麦序
    private List<MemberInfo> mMemberInfoList = null;
    //辅助位列表
    private List<MemberInfo> mAutomemberInfoList = null;
    //轮询列表
    private List<MemberInfo> mPollingMemberList = null;
    private MemberInfo mSharingInfo, mFocusInfo, mSpeakInfo, mLocalInfo, mRollCallInfo ;
    private String mLogStr = "";
    //根据终端音频状态变更终端列表，关联成员信息，数据源为所有成员，同步local、focus、spking等成员音频状态
    private void changedMemList_FromChangedTermAudioStatus(MemberInfo updatedMemberInfo) {
        // Ids <= 0 are ignored, as in every list helper here.
        if (updatedMemberInfo == null || updatedMemberInfo.getUserId() <= 0) {
            return;
        }
        int userid = updatedMemberInfo.getUserId();
        RConstants.eRDevSate audioState = updatedMemberInfo.getAudioState();
        // Each held member is matched by user id and updated on its own.
        if (mSharingInfo != null) {
            if (mSharingInfo.getUserId() == userid) {
                mSharingInfo.setAudioState(audioState);
            }
        }
        if (mFocusInfo != null) {
            if (mFocusInfo.getUserId() == userid) {
                mFocusInfo.setAudioState(audioState);
            }
        }
        if (mSpeakInfo != null) {
            if (mSpeakInfo.getUserId() == userid) {
                mSpeakInfo.setAudioState(audioState);
            }
        }
        if (mLocalInfo != null) {
            if (mLocalInfo.getUserId() == userid) {
                mLocalInfo.setAudioState(audioState);
            }
        }
        if (mRollCallInfo != null) {
            if (mRollCallInfo.getUserId() == userid) {
                mRollCallInfo.setAudioState(audioState);
            }
        }
        if (mAllMemberList != null && mAllMemberList.size() > 0) {
            // There is no break here, so every entry with this id in the full member list is
            // updated. The other lists stop at the first match.
            for (int i = 0; i < mAllMemberList.size(); i++) {
                MemberInfo info = mAllMemberList.get(i);
                if (info == null) {
                    continue;
                }
                if (info.getUserId() == userid) {
                    info.setAudioState(audioState);
                }
            }
        }
        //点名列表
        if (mAppointMemberList != null && mAppointMemberList.size() > 0) {
            for (int i = 0; i < mAppointMemberList.size(); i++) {
                RLayoutRectOptions appointMember = mAppointMemberList.get(i);
                if (appointMember == null) {
                    continue;
                }
                if (appointMember.getTermid() == userid) {
                    // Rect options in the appointment and polling rect lists store the value from
                    // getAudioStatus, not the raw audio state.
                    appointMember.setAudio_option(getAudioStatus(updatedMemberInfo));
                    break;
                }
            }
        }
        //轮询列表
        if (mRTermList != null && mRTermList.size() > 0) {
            for (int j = 0; j < mRTermList.size(); j++) {
                RLayoutRectOptions info = mRTermList.get(j);
                if (info == null) {
                    continue;
                }
                if (info.getTermid() == userid) {
                    info.setAudio_option(getAudioStatus(updatedMemberInfo));
                    break;
                }
            }
        }
        if (mSpeakHistoryList != null && mSpeakHistoryList.size() > 0) {
            for (int i = 0; i < mSpeakHistoryList.size(); i++) {
                MemberInfo info = mSpeakHistoryList.get(i);
                if (info == null) {
                    continue;
                }
                if (info.getUserId() == userid) {
                    info.setAudioState(audioState);
                    break;
                }
            }
        }
        if (mMemberInfoList != null && mMemberInfoList.size() > 0) {
            for (int i = 0; i < mMemberInfoList.size(); i++) {
                MemberInfo info = mMemberInfoList.get(i);
                if (info == null) {
                    continue;
                }
                if (info.getUserId() == userid) {
                    info.setAudioState(audioState);
                    break;
                }
            }
        }
        if (mAutomemberInfoList != null && mAutomemberInfoList.size() > 0) {
            for (int i = 0; i < mAutomemberInfoList.size(); i++) {
                MemberInfo info = mAutomemberInfoList.get(i);
                if (info == null) {
                    continue;
                }
                if (info.getUserId() == userid) {
                    info.setAudioState(audioState);
                    break;
                }
            }
        }
        if (mPollingMemberList != null && mPollingMemberList.size() > 0) {
            for (int i = 0; i < mPollingMemberList.size(); i++) {
                MemberInfo info = mPollingMemberList.get(i);
                if (info == null) {
                    continue;
                }
                if (info.getUserId() == userid) {
                    info.setAudioState(audioState);
                    break;
                }
            }
        }
    }

    private void changedMemList_FromRollCall(boolean isAuxiliaryMember,
                                             MemberInfo aRemoveMember,
                                             List<RLayoutOptions> aCurBindLayouts) {
        // On a single screen, no list changes at all.
        if (mScreenSize == 1) {
            return;
        }

        //删除成员
        if (aRemoveMember == null || isAuxiliaryMember) {
            return;
        }
        RLayoutRectOptions roption = null;
        RLayoutOptions RLayoutOptions_Auto = null;
        if (aCurBindLayouts != null && aCurBindLayouts.size() > 0 ) {
            mLogStr = isDebug? printDebugLog("BindMemberlist..changedMemList_FromRollCall():curBindLayout:" + aCurBindLayouts.toString()): "";
            for (int i = 0; i < aCurBindLayouts.size(); i++) {
                RLayoutOptions temp = aCurBindLayouts.get(i);
                if (temp == null) continue;
                int screenId = temp.getModeid();
                // The loop does not stop at a match, so the last layout with this modeid wins.
                if (temp.getModeid() == 10002) {
                    RLayoutOptions_Auto = temp;
                }
            }
        }
        if (RLayoutOptions_Auto != null) {
            // The lock id is cleared on the caller's own layout object, which is an element of
            // aCurBindLayouts.
            RLayoutOptions_Auto.setLock_rectid(-1);
            List<RLayoutRectOptions> auxiliaryRectList = RLayoutOptions_Auto.getRects();
            if (auxiliaryRectList != null && auxiliaryRectList.size() > 0) {
                // Only the member of the first rect of that layout is considered for the auxiliary
                // list.
                roption = auxiliaryRectList.get(0);
            }
        }
        // The add happens before the removal of aRemoveMember. If both are the same member and it
        // was not listed before, the net result leaves the list unchanged. Removal takes the first
        // matching entry.
        if (roption != null) {
            MemberInfo memberInfo = getMemberInfo(roption.getTermid());
            if (memberInfo != null) {
                // Self, speaking, current speaker and focus members are kept out. There is no
                // check for an existing entry, so repeated calls can add the same member twice.
                if (!memberInfo.isSelf() && !memberInfo.isSpeaking()
                        && !(mSpeakInfo != null && memberInfo.getUserId() == mSpeakInfo.getUserId())
                        && !(memberInfo.getUserId() == getFocusTermId())) {
                    if (mAutomemberInfoList == null) {
                        mAutomemberInfoList = new ArrayList<MemberInfo>();
                    }
                    mAutomemberInfoList.add(memberInfo);
                } else {
                    log.E("changedMemList_FromRollCall():aAuxiliaryMember：isSelf || isSpeaking || focus");
                }
            }
        }
        //删除列表中的终端
        removeTerm_FromAutoMemberList("changedMemList_FromRollCall", aRemoveMember.getUserId());
    }

    private boolean removeTerm_FromAppointMemberList(int aTermId) {
        boolean isRemoved = false;
        if (aTermId <= 0) {
            return isRemoved;
        }
        if (mAppointMemberList != null && mAppointMemberList.size() > 0) {
            for (int i = 0; i < mAppointMemberList.size(); i++) {
                RLayoutRectOptions term = mAppointMemberList.get(i);
                if (term == null) {
                    continue;
                }
                if (term.getTermid() == aTermId) {
                    String termName = term.getNickname();
                    int termId = term.getTermid();
                    log.E("removeTerm_FromAppointMemberList():从列表移除 :termName:" + termName + " termId:" + termId);
                    // Only the first match is removed. The break stops the loop right after the
                    // index shift caused by remove(i).
                    mAppointMemberList.remove(i);
                    isRemoved = true;
                    break;
                }
            }
        }
        return isRemoved;
    }

    private boolean removeTerm_FromRTermList(int aTermId) {
        boolean isRemoved = false;
        if (aTermId <= 0) {
            return isRemoved;
        }
        if (mRTermList != null && mRTermList.size() > 0) {
            for (int i = 0; i < mRTermList.size(); i++) {
                RLayoutRectOptions term = mRTermList.get(i);
                if (term == null) {
                    continue;
                }
                if (term.getTermid() == aTermId) {
                    String termName = term.getNickname();
                    int termId = term.getTermid();
                    log.E("removeTerm_FromRTermList():从列表移除 :termName:" + termName + " termId:" + termId);
                    mRTermList.remove(i);
                    isRemoved = true;
                    break;
                }
            }
        }
        return isRemoved;
    }

    private boolean removeTerm_FromSpeakHistoryList(int aTermId) {
        boolean isRemoved = false;
        if (aTermId <= 0) {
            return isRemoved;
        }
        if (mSpeakHistoryList != null && mSpeakHistoryList.size() > 0) {
            for (int i = 0; i < mSpeakHistoryList.size(); i++) {
                MemberInfo term = mSpeakHistoryList.get(i);
                if (term == null) {
                    continue;
                }
                if (term.getUserId() == aTermId) {
                    String termName = term.getUserName();
                    int termId = term.getUserId();
                    log.E("removeTerm_FromSpeakHistoryList():从列表移除 :termName:" + termName + " getUserId:" + termId);
                    mSpeakHistoryList.remove(i);
                    isRemoved = true;
                    break;
                }
            }
        }
        return isRemoved;
    }

    //移除辅助位列表中的终端
    private boolean removeTerm_FromAutoMemberList(String tag, int aTermId) {
        // The log line is written before the id check, so ignored ids (<= 0) are logged too.
        log.E("removeTerm_FromAutoMemberList():" + "tag:" + tag + " 从列表移除 :" + "termId:" + aTermId);
        boolean isRemoved = false;
        if (aTermId <= 0) {
            return isRemoved;
        }
        if (mAutomemberInfoList != null && mAutomemberInfoList.size() > 0) {
            for (int i = 0; i < mAutomemberInfoList.size(); i++) {
                MemberInfo term = mAutomemberInfoList.get(i);
                if (term == null) {
                    continue;
                }
                if (term.getUserId() == aTermId) {
                    String termName = term.getUserName();
                    int termId = term.getUserId();
                    log.E("removeTerm_FromAutoMemberList():从列表移除 :termName:" + termName + " getUserId:" + termId);
                    mAutomemberInfoList.remove(i);
                    isRemoved = true;
                    break;
                }
            }
        }
        return isRemoved;
    }

    //移除轮询列表中的终端
    private boolean removeTerm_FromPollingMemberList(int aTermId) {
        boolean isRemoved = false;
        if (aTermId <= 0) {
            return isRemoved;
        }
        if (mPollingMemberList != null && mPollingMemberList.size() > 0) {
            for (int i = 0; i < mPollingMemberList.size(); i++) {
                MemberInfo term = mPollingMemberList.get(i);
                if (term == null) {
                    continue;
                }
                if (term.getUserId() == aTermId) {
                    String termName = term.getUserName();
                    int termId = term.getUserId();
                    log.E("removeTerm_FromPollingMemberList():从mPollingMemberList列表移除:termName:" + termName + " getUserId:" + termId);
                    mPollingMemberList.remove(i);
                    isRemoved = true;
                    break;
                }
            }
        }
        return isRemoved;
    }

    //移除排麦列表中的终端
    private boolean removeTerm_FromMemberList(String from, int aTermId) {
        boolean isRemoved = false;
        if (aTermId <= 0) {
            return isRemoved;
        }
        if (mMemberInfoList != null && mMemberInfoList.size() > 0) {
            for (int i = 0; i < mMemberInfoList.size(); i++) {
                MemberInfo term = mMemberInfoList.get(i);
                if (term == null) {
                    continue;
                }
                if (term.getUserId() == aTermId) {
                    String termName = term.getUserName();
                    int termId = term.getUserId();
                    log.E("removeTerm_FromMemberList():从mMemberList移除 :termName:" + termName + " getUserId:" + termId+"    from:  "+from);
                    mMemberInfoList.remove(i);
                    isRemoved = true;
                    break;
                }
            }
        }
        return isRemoved;
    }

    private List<MemberInfo> getSpeakHistoryList() {
        // Returns the live list, not a copy. Changes made through it change this object's state.
        return mSpeakHistoryList;
    }

    private void setRect(RLayoutRectOptions to, RLayoutRectOptions from) {
        if (to != null && from != null) {
            // The rectid is copied as well, so `to` takes over the slot of `from`, not just its
            // content.
            to.setRectid(from.getRectid());
            to.setSizeLevel(from.getSizeLevel());
            to.setRectoption(from.getRectoption());
            to.setRecttype(from.getRecttype());
            to.setContenttype(from.getContenttype());
            to.setNickname(from.getNickname());
            to.setAudio_option(from.getAudio_option());
            to.setVideo_option(from.getVideo_option());
            to.setTermid(from.getTermid());
            to.setVideoid(from.getVideoid());
        }
    }

    private void setRectIdForRLayoutOptions(RLayoutOptions layoutOptions) {
        mLogStr = isDebug? printDebugLog("setRectIdForRLayoutOptions(): mShareRectId:" + mShareRectId + " mLockRectId:" + mLockRectId+
                "  mSpeakingRectId:"+mSpeakingRectId+" mLocalRectId:"+mLocalRectId ):"";
        if (layoutOptions == null) {
            log.E("setRectIdForRLayoutOptions(): layoutOptions is null,so return.");
            return;
        }
        {
            // -1 means not set. An unset id leaves the layout's existing value in place, so this
            // never clears a field back to -1.
            if (mShareRectId != -1) {
                layoutOptions.setShare_rectid(mShareRectId);
            }
            if (mLockRectId != -1) {
                layoutOptions.setLock_rectid(mLockRectId);
            }
            if (mSpeakingRectId != -1) {
                layoutOptions.setSpeaker_rectid(mSpeakingRectId);
            }
            if (mLocalRectId != -1) {
                // Any earlier local rect id list on the layout is replaced by a list holding only
                // mLocalRectId.
                List<Integer> local_rectids = new ArrayList<Integer>();
                local_rectids.add(mLocalRectId);
                layoutOptions.setLocal_rectids(local_rectids);
            }
        }
    }

    private void setRectId(RLayoutRectOptions layoutRectOptions) {
        if (layoutRectOptions == null) {
            return;
        }
        // A rect with no term (termid <= 0) leaves every stored id as it was, and the speaker
        // reset below does not run either.
        if (layoutRectOptions.getTermid() <= 0) {
            return;
        }
        int rectId = layoutRectOptions.getRectid();
        if (layoutRectOptions.getRecttype() == BindLayoutUtil2.RectType.LOCAL.getType()) {
            mLocalRectId = rectId;
            mLogStr = isDebug? printDebugLog("setRectId :mLocalRectId:" + mLocalRectId):"";
            // A local rect that shows the focus term also becomes the lock rect.
            if(mFocusTermID==layoutRectOptions.getTermid()){
                mLockRectId=rectId;
                mLogStr = isDebug? printDebugLog("setRectId :mLockRectId:" + mLockRectId):"";
            }
        }
        if (layoutRectOptions.getRecttype() == BindLayoutUtil2.RectType.SPEAKER.getType()) {
            mSpeakingRectId = rectId;
            mLogStr = isDebug? printDebugLog("setRectId:mSpeakingRectId:" + mSpeakingRectId):"";
        }
        // The videoid check does not depend on rect type. One rect can set the share id as well as
        // a local, speaker or lock id.
        if (layoutRectOptions.getVideoid() == 31) {
            mShareRectId = rectId;
            mLogStr = isDebug? printDebugLog("setRectId:mShareRectId:" + mShareRectId):"";
        }
        // This runs after the LOCAL branch, so a FOCUS rect replaces a lock id taken from a local
        // rect that is also the focus term.
        if (layoutRectOptions.getRecttype() == BindLayoutUtil2.RectType.FOCUS.getType()) {
            mLockRectId = rectId;
            mLogStr = isDebug? printDebugLog("setRectId:mLockRectId:" + mLockRectId):"";
        }
        //语音激励为本地时不设置发言位
        if (mSpeakInfo != null && mLocalInfo != null) {
            // This must stay after the SPEAKER branch. When the speaker is the local member, it
            // clears the speaker id that branch may have just set.
            if (mSpeakInfo.getUserId() == mLocalInfo.getUserId()) {
                mSpeakingRectId = -1;
                mLogStr = isDebug? printDebugLog("setRectId:mSpeakingRectId = -1,语音激励为本地"):"";
            }
        }
    }

    /**
     * 判断bindedLayoutOptions是否变更
     *
     * @param oldRLayoutOptions
     * @param newBindLayout
     * @return 变更返回true，否则返回false
     */
    private boolean isChangedForBindLayout(RLayoutOptions oldRLayoutOptions,
                                           RLayoutOptions newBindLayout) {
        // Returns true only when the old layout is null and the new one is not. A null new layout,
        // or both null, returns false.
        if (oldRLayoutOptions == null && newBindLayout != null) {
            return true;
        } else if (oldRLayoutOptions != null && newBindLayout != null) {
            List<RLayoutRectOptions> oldRects = oldRLayoutOptions.getRects();
            List<RLayoutRectOptions> newRects = newBindLayout.getRects();
            // If either layout has a null rect list, the result is false, and the rect id fields
            // below are not looked at.
            if (oldRects != null && newRects != null) {
                boolean isEqualForRLayoutRectOptions = true;
                boolean isChangedRects = false;
                // Rects are paired only by equal rectid. A rect whose id has no match in the other
                // list never counts as a change, so adding or dropping a rect is not detected
                // here.
                for (int i = 0; i < oldRects.size(); i++) {
                    RLayoutRectOptions oldRLayoutRectOptions = oldRects.get(i);
                    for (int j = 0; j < newRects.size(); j++) {
                        RLayoutRectOptions newRLayoutRectOptions = newRects.get(j);
                        if (oldRLayoutRectOptions != null && newRLayoutRectOptions != null) {
                            if (oldRLayoutRectOptions.getRectid() == newRLayoutRectOptions.getRectid()) {
                                isEqualForRLayoutRectOptions = isEquleForRLayoutRectOptions(oldRLayoutRectOptions, newRLayoutRectOptions);
                                if (isEqualForRLayoutRectOptions == false) {
                                    isChangedRects = true;
                                    break;
                                }
                            }
                        }
                    }
                    // The first differing pair ends both loops. Later rects are not compared, and
                    // isChangedRects stays true.
                    if (isEqualForRLayoutRectOptions == false) {
                        break;
                    }
                }
                //本地位
                boolean isLocal_rectidsChanged = false;
                // The local rect id lists compare only by size and first entry. Null and an empty
                // list count as the same. For example, old [3] and new [3, 5] is a change by size,
                // but old null and new [] is not.
                List<Integer> oldLocal_rectids = oldRLayoutOptions.getLocal_rectids();
                List<Integer> newLocal_rectids = newBindLayout.getLocal_rectids();
                if (((oldLocal_rectids != null && oldLocal_rectids.size() > 0) && (newLocal_rectids == null)) ||
                        ((oldLocal_rectids == null) && (newLocal_rectids != null && newLocal_rectids.size() > 0))) {
                    isLocal_rectidsChanged = true;
                    return isLocal_rectidsChanged;
                } else if (oldLocal_rectids != null && newLocal_rectids != null) {
                    if (oldLocal_rectids.size() != newLocal_rectids.size()) {
                        isLocal_rectidsChanged = true;
                        return isLocal_rectidsChanged;
                    } else if (oldLocal_rectids.size() == 0) {
                        isLocal_rectidsChanged = false;
                    } else if ((oldLocal_rectids.size() == newLocal_rectids.size())
                            && (oldLocal_rectids.get(0).intValue() != newLocal_rectids.get(0).intValue())) {
                        isLocal_rectidsChanged = true;
                        return isLocal_rectidsChanged;
                    }
                }
                //发言位，共享位，焦点位等
                if (oldRLayoutOptions.getSpeaker_rectid() != newBindLayout.getSpeaker_rectid()
                        || oldRLayoutOptions.getLock_rectid() != newBindLayout.getLock_rectid()
                        || oldRLayoutOptions.getShare_rectid() != newBindLayout.getShare_rectid()) {
                    // The local, speaker, lock and share id checks run before the rect result is
                    // returned. A change in any of them returns true even when every rect matched.
                    isLocal_rectidsChanged = true;
                    printDebugLog("isChangedForBindLayout()：local_rectids || Speaker_rectid || Share_rectid 变更 33333");
                    return isLocal_rectidsChanged;
                }
                return isChangedRects;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    private boolean isEquleForRLayoutRectOptions(RLayoutRectOptions oldRLayoutRectOptions,
                                                 RLayoutRectOptions newRLayoutRectOptions) {
        // Rects with different rect ids are treated as equal. The caller only passes pairs that
        // share a rectid. Checks stop at the first differing field, so the log names only that
        // field.
        if (oldRLayoutRectOptions.getRectid() == newRLayoutRectOptions.getRectid()) {
            if (newRLayoutRectOptions.getRecttype() != oldRLayoutRectOptions.getRecttype()) {
                log.E("isEquleForRLayoutRectOptions():getRecttype getRectid: " + newRLayoutRectOptions.getRectid());
                return false;
            }
            if (newRLayoutRectOptions.getContenttype() != oldRLayoutRectOptions.getContenttype()) {
                log.E("isEquleForRLayoutRectOptions():getContenttype getRectid: " + newRLayoutRectOptions.getRectid());
                return false;
            }
            if (newRLayoutRectOptions.getTermid() != oldRLayoutRectOptions.getTermid()) {
                log.E("isEquleForRLayoutRectOptions():getTermid getRectid: " + newRLayoutRectOptions.getRectid());
                return false;
            }
            if (newRLayoutRectOptions.getAudio_option() != oldRLayoutRectOptions.getAudio_option()) {
                log.E("isEquleForRLayoutRectOptions():getAudio_option getRectid: " + newRLayoutRectOptions.getRectid());
                return false;
            }
            if (newRLayoutRectOptions.getVideoid() != oldRLayoutRectOptions.getVideoid()) {
                log.E("isEquleForRLayoutRectOptions():getVideoid getRectid: " + newRLayoutRectOptions.getRectid());
                return false;
            }
            if (newRLayoutRectOptions.getVideo_option() != oldRLayoutRectOptions.getVideo_option()) {
                log.E("isEquleForRLayoutRectOptions():getVideo_option getRectid: " + newRLayoutRectOptions.getRectid());
                return false;
            }
            if (!StringUtil.isSameString(newRLayoutRectOptions.getNickname(), oldRLayoutRectOptions.getNickname())) {
                log.E("isEquleForRLayoutRectOptions():getNickname getRectid: " + newRLayoutRectOptions.getRectid());
                return false;
            }
            if (newRLayoutRectOptions.getRectoption() != oldRLayoutRectOptions.getRectoption()) {
                log.E("isEquleForRLayoutRectOptions():getRectoption getRectoption: " + newRLayoutRectOptions.getRectoption());
                return false;
            }
        }
        return true;
    }

}
