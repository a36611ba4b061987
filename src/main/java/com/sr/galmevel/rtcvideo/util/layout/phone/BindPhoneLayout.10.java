package com.sr.galmevel.rtcvideo.util.layout.phone;

import com.sr.galmevel.rtcvideo.util.layout.BindLayoutUtil2;
import java.util.List;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RDeviceInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayouts;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;

/**
 * Keeps the cached member records in step with changes to sharing, microphone,
 * camera, name and audio state.
 */
public class BindPhoneLayout {
    private List<MemberInfo> mAllMemberList;//全部
    private List<MemberInfo> mMemberInfoList;//分页
    private List<MemberInfo> mBrowserMemberInfoList;//支持浏览器的人员列表
    private MemberInfo mMasterInfo;//主持人  or 联席主持人
    private MemberInfo mRollCallInfo;//点名人


    private MemberInfo mSharingInfo;
    private MemberInfo mFocusInfo;//焦点
    private MemberInfo mSpeakInfo;//发言人
    private MemberInfo mLocalInfo;//本地

    /**
     * Share flags are set on mAllMemberList and mMemberInfoList only. The six single-member fields
     * and mBrowserMemberInfoList keep their share flag as it was.
     */
    private void changedMemList_FromShared(int shardtermid, int termid) {
        boolean isShared;
        // The new share flag comes only from termid: any positive termid means shared, and zero or
        // below means not shared.
        if (termid <= 0) {
            isShared = false;
        } else {
            isShared = true;
        }
        if (mAllMemberList != null && mAllMemberList.size() > 0) {
            for (int i = 0; i < mAllMemberList.size(); i++) {
                MemberInfo info = mAllMemberList.get(i);
                if (info != null) {
                    // The id to update is shardtermid when it is positive, otherwise termid. For
                    // example, (0, 5) marks member 5 shared, (7, 0) marks member 7 not shared, and
                    // (7, 5) marks member 7 shared.
                    if (shardtermid <= 0) {
                        int userId = info.getUserId();
                        if (userId == termid) {
                            info.setShare(isShared);
                            // Only the first entry with the id is changed; later duplicates keep
                            // their old flag.
                            break;
                        }
                    } else {
                        int userId = info.getUserId();
                        if (userId == shardtermid) {
                            info.setShare(isShared);
                            break;
                        }
                    }
                }
            }
        }

        if (mMemberInfoList != null && mMemberInfoList.size() > 0) {
            for (int i = 0; i < mMemberInfoList.size(); i++) {
                MemberInfo info = mMemberInfoList.get(i);
                if (info != null) {
                    if (shardtermid <= 0) {
                        int userId = info.getUserId();
                        if (userId == termid) {
                            info.setShare(isShared);
                            break;
                        }
                    } else {
                        int userId = info.getUserId();
                        if (userId == shardtermid) {
                            info.setShare(isShared);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * 处理 变更麦克状态的情况
     */
    private void changedMemList_FromMicStatus(int audiotermid, int audiostatus) {
        // Ids of zero or below are ignored, so nothing changes for them.
        if (audiotermid <= 0) {
            return;
        }

        // The member must be found in mAllMemberList. If it is not there, no list or field is
        // touched, even when it sits in the page or browser list.
        MemberInfo memberInfo = BindPhoneLayoutUtil.getInstance().getMemberInfo(mAllMemberList, audiotermid);
        if (memberInfo == null) {
            return;
        }

        RConstants.eRDevSate audioDeviceState = memberInfo.getAudioState();
        // A member with no microphone device is only logged; the mute state is still written
        // below.
        if (audioDeviceState == RConstants.eRDevSate.Dev_No) {
            writeLogToFile("changedMemList_FromMicStatus()," +
                    "termId：" + memberInfo.getUserId() +
                    " name: "+ memberInfo.getUserName() +
                    "  AudioDeviceState：" + memberInfo.getAudioState() + "  无麦克风");
        }

        // Only 1 means muted. Both 0 and any other value leave the member unmuted.
        boolean mute = false;
        if (audiostatus == 0) {
            mute = false;
        } else if (audiostatus == 1) {
            mute = true;
        }

        printDebugLog("changedMemList_FromMicStatus:" + "变更麦克风状态：" + "audioDeviceState:" + audioDeviceState + " isAudioMute:" + mute);

        // The shared layout helper is updated before the records cached here.
        BindLayoutUtil2.getInstance().changedMicStatus(audiotermid, mute);
        // The same member can be held in several of these fields at once, so each field is checked
        // against the id on its own.
        if (mSharingInfo != null) {
            if (mSharingInfo.getUserId() == audiotermid) {
                mSharingInfo.setAudioState(BindLayoutUtil2.getInstance().getMicState(mute));
            }
        }
        if (mFocusInfo != null) {
            if (mFocusInfo.getUserId() == audiotermid) {
                mFocusInfo.setAudioState(BindLayoutUtil2.getInstance().getMicState(mute));
            }
        }
        if (mSpeakInfo != null) {
            if (mSpeakInfo.getUserId() == audiotermid) {
                mSpeakInfo.setAudioState(BindLayoutUtil2.getInstance().getMicState(mute));
            }
        }
        if (mLocalInfo != null) {
            if (mLocalInfo.getUserId() == audiotermid) {
                mLocalInfo.setAudioState(BindLayoutUtil2.getInstance().getMicState(mute));
            }
        }
        if (mMasterInfo != null) {
            if (mMasterInfo.getUserId() == audiotermid) {
                mMasterInfo.setAudioState(BindLayoutUtil2.getInstance().getMicState(mute));
            }
        }
        if (mRollCallInfo != null) {
            if (mRollCallInfo.getUserId() == audiotermid) {
                mRollCallInfo.setAudioState(BindLayoutUtil2.getInstance().getMicState(mute));
            }
        }
        // Each list stops at its first matching entry.
        if (mAllMemberList != null && mAllMemberList.size() > 0) {
            for (int j = 0; j < mAllMemberList.size(); j++) {
                MemberInfo info = mAllMemberList.get(j);
                if (info != null) {
                    if (info.getUserId() == audiotermid) {
                        info.setAudioState(BindLayoutUtil2.getInstance().getMicState(mute));
                        break;
                    }
                }
            }
        }
        if (mMemberInfoList != null && mMemberInfoList.size() > 0) {
            for (int j = 0; j < mMemberInfoList.size(); j++) {
                MemberInfo info = mMemberInfoList.get(j);
                if (info != null) {
                    if (info.getUserId() == audiotermid) {
                        info.setAudioState(BindLayoutUtil2.getInstance().getMicState(mute));
                        break;
                    }
                }
            }
        }
        if (mBrowserMemberInfoList != null && mBrowserMemberInfoList.size() > 0) {
            for (int j = 0; j < mBrowserMemberInfoList.size(); j++) {
                MemberInfo info = mBrowserMemberInfoList.get(j);
                if (info != null) {
                    if (info.getUserId() == audiotermid) {
                        info.setAudioState(BindLayoutUtil2.getInstance().getMicState(mute));
                        break;
                    }
                }
            }
        }

    }

    /**
     * 处理变更摄像头状态
     */
    private void changedMemList_FromCameraStatus(RLayouts focusLayoutInfo, RLayouts sharingLayoutInfo, MemberInfo memberInfo,
                                                 int videoDevState) {
        // Members with no id or an id of zero or below are ignored.
        if (memberInfo == null || memberInfo.getUserId() <= 0) {
            return;
        }

        printDebugLog("changedMemList_FromCameraStatus():  " + GsonUtil.gsonString(memberInfo));

        int userId = memberInfo.getUserId();

        // The device list and state are taken from the deepCopyByJson result, not read straight
        // from memberInfo.
        MemberInfo info = BindLayoutUtil2.getInstance().deepCopyByJson(memberInfo);
        List<RDeviceInfo> deviceInfo = null;
        RConstants.eRDevSate videoState;
        // A missing device list stays null and is written as null, which clears any list the
        // cached records held.
        if (info.getListVideoInfo() != null) {
            deviceInfo = info.getListVideoInfo();
        }
        // A missing video state is stored as Dev_Close, so cached records never receive a null
        // video state from here.
        if (info.getVideoState() != null) {
            videoState = info.getVideoState();
        } else {
            videoState = RConstants.eRDevSate.Dev_Close;
        }

        // Every matching record is given the same deviceInfo list reference, so a later change to
        // that list shows in all of them.
        if (mSharingInfo != null) {
            if (mSharingInfo.getUserId() == userId) {
                mSharingInfo.setListVideoInfo(deviceInfo);
                mSharingInfo.setVideoState(videoState);
            }
        }
        if (mFocusInfo != null) {
            if (mFocusInfo.getUserId() == userId) {
                mFocusInfo.setListVideoInfo(deviceInfo);
                mFocusInfo.setVideoState(videoState);

            }
        }
        if (mSpeakInfo != null) {
            if (mSpeakInfo.getUserId() == userId) {
                mSpeakInfo.setListVideoInfo(deviceInfo);
                mSpeakInfo.setVideoState(videoState);
            }
        }
        if (mLocalInfo != null) {
            if (mLocalInfo.getUserId() == userId) {
                mLocalInfo.setListVideoInfo(deviceInfo);
                mLocalInfo.setVideoState(videoState);
            }
        }
        if (mMasterInfo != null) {
            if (mMasterInfo.getUserId() == userId) {
                mMasterInfo.setListVideoInfo(deviceInfo);
                mMasterInfo.setVideoState(videoState);
            }
        }
        if (mRollCallInfo != null) {
            if (mRollCallInfo.getUserId() == userId) {
                mRollCallInfo.setListVideoInfo(deviceInfo);
                mRollCallInfo.setVideoState(videoState);
            }
        }
        // Only the list entry's device list and state change; the entry object itself stays in
        // place.
        if (mAllMemberList != null && mAllMemberList.size() > 0) {
            for (int j = 0; j < mAllMemberList.size(); j++) {
                MemberInfo info2 = mAllMemberList.get(j);
                if (info2 != null) {
                    if (info2.getUserId() == userId) {
                        info2.setListVideoInfo(deviceInfo);
                        info2.setVideoState(videoState);
                        break;
                    }
                }
            }
        }
        if (mMemberInfoList != null && mMemberInfoList.size() > 0) {
            for (int j = 0; j < mMemberInfoList.size(); j++) {
                MemberInfo info2 = mMemberInfoList.get(j);
                if (info2 != null) {
                    if (info2.getUserId() == userId) {
                        info2.setListVideoInfo(deviceInfo);
                        info2.setVideoState(videoState);
                        break;
                    }
                }
            }
        }

        if (mBrowserMemberInfoList != null && mBrowserMemberInfoList.size() > 0) {
            for (int j = 0; j < mBrowserMemberInfoList.size(); j++) {
                MemberInfo info2 = mBrowserMemberInfoList.get(j);
                if (info2 != null) {
                    if (info2.getUserId() == userId) {
                        info2.setListVideoInfo(deviceInfo);
                        info2.setVideoState(videoState);
                        break;
                    }
                }
            }
        }
    }


    /**
     * 变更流优先级
     */
    private void changedMemList_FromCameraPriority(MemberInfo memberInfo) {
        // Members with no id or an id of zero or below are ignored.
        if (memberInfo == null || memberInfo.getUserId() <= 0) {
            return;
        }
        int userId = memberInfo.getUserId();
        // Unlike the camera status handler, matching fields are pointed at memberInfo itself
        // rather than having their values copied. After this, those fields share one object with
        // the caller.
        if (mSharingInfo != null) {
            if (mSharingInfo.getUserId() == userId) {
                mSharingInfo = memberInfo;
            }
        }
        if (mFocusInfo != null) {
            if (mFocusInfo.getUserId() == userId) {
                mFocusInfo = memberInfo;
            }
        }
        if (mSpeakInfo != null) {
            if (mSpeakInfo.getUserId() == userId) {
                // The speaker field is not replaced when the incoming member is the local one, so
                // it keeps its previous object.
                if (!memberInfo.isSelf()) {
                    mSpeakInfo = memberInfo;
                }
            }
        }
        if (mLocalInfo != null) {
            if (mLocalInfo.getUserId() == userId) {
                mLocalInfo = memberInfo;
            }
        }
        if (mMasterInfo != null) {
            if (mMasterInfo.getUserId() == userId) {
                mMasterInfo = memberInfo;
            }
        }
        if (mRollCallInfo != null) {
            if (mRollCallInfo.getUserId() == userId) {
                mRollCallInfo = memberInfo;
            }
        }
        if (mAllMemberList != null && mAllMemberList.size() > 0) {
            for (int j = 0; j < mAllMemberList.size(); j++) {
                MemberInfo info = mAllMemberList.get(j);
                if (info != null) {
                    if (info.getUserId() == userId) {
                        break;
                    }
                }
            }
        }

        if (mMemberInfoList != null && mMemberInfoList.size() > 0) {
            for (int j = 0; j < mMemberInfoList.size(); j++) {
                MemberInfo info = mMemberInfoList.get(j);
                if (info != null) {
                    if (info.getUserId() == userId) {
                        break;
                    }
                }
            }
        }
        if (mBrowserMemberInfoList != null && mBrowserMemberInfoList.size() > 0) {
            for (int j = 0; j < mBrowserMemberInfoList.size(); j++) {
                MemberInfo info = mBrowserMemberInfoList.get(j);
                if (info != null) {
                    if (info.getUserId() == userId) {
                        break;
                    }
                }
            }
        }
    }

    private void changedMemList_FromCameraDevices(boolean isSharing, MemberInfo memberInfo) {
        // Members with no id or an id of zero or below are ignored.
        if (memberInfo == null || memberInfo.getUserId() <= 0) {
            return;
        }
        int userId = memberInfo.getUserId();


        // Matching fields are pointed at memberInfo itself, so all of them share the caller's
        // object from here on.
        if (mSharingInfo != null) {
            if (mSharingInfo.getUserId() == userId) {
                mSharingInfo = memberInfo;
            }
        }
        if (mFocusInfo != null) {
            if (mFocusInfo.getUserId() == userId) {
                mFocusInfo = memberInfo;
            }
        }
        if (mSpeakInfo != null) {
            if (mSpeakInfo.getUserId() == userId) {
                // The speaker field keeps its previous object when the incoming member is the
                // local one.
                if (!memberInfo.isSelf()) {
                    mSpeakInfo = memberInfo;
                }
            }
        }
        if (mLocalInfo != null) {
            if (mLocalInfo.getUserId() == userId) {
                mLocalInfo = memberInfo;
            }
        }
        if (mMasterInfo != null) {
            if (mMasterInfo.getUserId() == userId) {
                mMasterInfo = memberInfo;
            }
        }
        if (mRollCallInfo != null) {
            if (mRollCallInfo.getUserId() == userId) {
                mRollCallInfo = memberInfo;
            }
        }
        if (mAllMemberList != null && mAllMemberList.size() > 0) {
            for (int j = 0; j < mAllMemberList.size(); j++) {
                MemberInfo info = mAllMemberList.get(j);
                if (info != null) {
                    if (info.getUserId() == userId) {
                        break;
                    }
                }
            }
        }

        if (mMemberInfoList != null && mMemberInfoList.size() > 0) {
            for (int j = 0; j < mMemberInfoList.size(); j++) {
                MemberInfo info = mMemberInfoList.get(j);
                if (info != null) {
                    if (info.getUserId() == userId) {
                        break;
                    }
                }
            }
        }
        if (mBrowserMemberInfoList != null && mBrowserMemberInfoList.size() > 0) {
            for (int j = 0; j < mBrowserMemberInfoList.size(); j++) {
                MemberInfo info = mBrowserMemberInfoList.get(j);
                if (info != null) {
                    if (info.getUserId() == userId) {
                        break;
                    }
                }
            }
        }

    }

    /**
     * 变更会议中的成员名称
     */
    private void changedMemList_FromChangedTermName(MemberInfo termInfo) {
        // Members with no id or an id of zero or below are ignored.
        if (termInfo == null || termInfo.getUserId() <= 0) {
            return;
        }
        int userId = termInfo.getUserId();
        // The name is copied as it is, with no check, so a null or empty name is also written to
        // every match.
        String changeName = termInfo.getUserName();
        if (mSharingInfo != null) {
            if (mSharingInfo.getUserId() == userId) {
                mSharingInfo.setUserName(changeName);
            }
        }
        if (mFocusInfo != null) {
            if (mFocusInfo.getUserId() == userId) {
                mFocusInfo.setUserName(changeName);
            }
        }
        if (mSpeakInfo != null) {
            if (mSpeakInfo.getUserId() == userId) {
                mSpeakInfo.setUserName(changeName);
            }
        }
        if (mLocalInfo != null) {
            if (mLocalInfo.getUserId() == userId) {
                mLocalInfo.setUserName(changeName);
            }
        }
        if (mMasterInfo != null) {
            if (mMasterInfo.getUserId() == userId) {
                mMasterInfo.setUserName(changeName);
            }
        }
        if (mRollCallInfo != null) {
            if (mRollCallInfo.getUserId() == userId) {
                mRollCallInfo.setUserName(changeName);
            }
        }
        // Each list renames only its first entry with the id.
        if (mAllMemberList != null && mAllMemberList.size() > 0) {
            for (int j = 0; j < mAllMemberList.size(); j++) {
                MemberInfo info = mAllMemberList.get(j);
                if (info != null) {
                    if (info.getUserId() == userId) {
                        info.setUserName(changeName);
                        break;
                    }
                }
            }
        }

        if (mMemberInfoList != null && mMemberInfoList.size() > 0) {
            for (int j = 0; j < mMemberInfoList.size(); j++) {
                MemberInfo info = mMemberInfoList.get(j);
                if (info != null) {
                    if (info.getUserId() == userId) {
                        info.setUserName(changeName);
                        break;
                    }
                }
            }
        }
        if (mBrowserMemberInfoList != null && mBrowserMemberInfoList.size() > 0) {
            for (int j = 0; j < mBrowserMemberInfoList.size(); j++) {
                MemberInfo info = mBrowserMemberInfoList.get(j);
                if (info != null) {
                    if (info.getUserId() == userId) {
                        info.setUserName(changeName);
                        break;
                    }
                }
            }
        }

    }

    private void changedMemList_FromChangedTermAudioStatus(MemberInfo termInfo) {
        // Members with no id or an id of zero or below are ignored.
        if (termInfo == null || termInfo.getUserId() <= 0) {
            return;
        }
        int userId = termInfo.getUserId();
        // The state is passed through unchanged, with no null check. Compare
        // changedMemList_FromMicStatus, which builds the state from a mute flag.
        RConstants.eRDevSate audioState = termInfo.getAudioState();

        if (mSharingInfo != null) {
            if (mSharingInfo.getUserId() == userId) {
                mSharingInfo.setAudioState(audioState);
            }
        }
        if (mFocusInfo != null) {
            if (mFocusInfo.getUserId() == userId) {
                mFocusInfo.setAudioState(audioState);
            }
        }
        if (mSpeakInfo != null) {
            if (mSpeakInfo.getUserId() == userId) {
                mSpeakInfo.setAudioState(audioState);
            }
        }
        if (mLocalInfo != null) {
            if (mLocalInfo.getUserId() == userId) {
                mLocalInfo.setAudioState(audioState);
            }
        }
        if (mMasterInfo != null) {
            if (mMasterInfo.getUserId() == userId) {
                mMasterInfo.setAudioState(audioState);
            }
        }
        if (mRollCallInfo != null) {
            if (mRollCallInfo.getUserId() == userId) {
                mRollCallInfo.setAudioState(audioState);
            }
        }
        // This loop has no break, so every entry in mAllMemberList with the id is updated. The
        // page and browser lists stop at their first match.
        if (mAllMemberList != null && mAllMemberList.size() > 0) {
            for (int j = 0; j < mAllMemberList.size(); j++) {
                MemberInfo info = mAllMemberList.get(j);
                if (info != null) {
                    if (info.getUserId() == userId) {
                        info.setAudioState(audioState);
                    }
                }
            }
        }
        if (mMemberInfoList != null && mMemberInfoList.size() > 0) {
            for (int j = 0; j < mMemberInfoList.size(); j++) {
                MemberInfo info = mMemberInfoList.get(j);
                if (info != null) {
                    if (info.getUserId() == userId) {
                        info.setAudioState(audioState);
                        break;
                    }
                }
            }
        }

        if (mBrowserMemberInfoList != null && mBrowserMemberInfoList.size() > 0) {
            for (int j = 0; j < mBrowserMemberInfoList.size(); j++) {
                MemberInfo info = mBrowserMemberInfoList.get(j);
                if (info != null) {
                    if (info.getUserId() == userId) {
                        info.setAudioState(audioState);
                        break;
                    }
                }
            }
        }


    }


}
