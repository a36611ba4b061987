package com.sr.galmevel.rtcvideo.util.layout;

import java.util.List;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RDeviceInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutRectOptions;

/**
 * Keeps several views of the same conference members in step by userId: single slots (sharing,
 * focus, speaker, local, roll call), MemberInfo lists and layout rect lists. Each handler below
 * pushes one member's change into every view that holds that userId.
 */
public class BindLayout2 {
    private List<MemberInfo> mAllMemberList = null;//所有成员，
    private List<RLayoutRectOptions> mAppointMemberList = null;//指定画面成员
    private List<RLayoutRectOptions> mRTermList = null;  //当前布局的视频信息
    private List<MemberInfo> mSpeakHistoryList = null;//当前正在布局多个发言人
    private List<MemberInfo> mMemberInfoList = null;
    private List<MemberInfo> mAutomemberInfoList = null;
    private List<MemberInfo> mPollingMemberList = null;

    private MemberInfo mSharingInfo;//共享者
    private MemberInfo mFocusInfo;//焦点视频
    private MemberInfo mSpeakInfo;
    private MemberInfo mLocalInfo;

    private MemberInfo mRollCallInfo ;

    /**
     * Copies camera state (device list and video state) onto every held MemberInfo whose userId
     * matches, and refreshes video_option on matching layout rects. It mutates the held objects in
     * place, so the slots keep their own references. Input that is null or has userId <= 0 is
     * ignored.
     */
    private void changedMemList_FromCameraStatus(MemberInfo info) {
        if (info != null && info.getUserId() > 0) {
            int mUserId = info.getUserId();
            // State is read from the object returned by deepCopyByJson, not from info itself, and
            // that object is also what getCameraStatus sees below. The same listDev instance is
            // then set on every matching holder, so they all share one list.
            MemberInfo tBaseLayoutInfo = BindLayoutUtil2.getInstance().deepCopyByJson(info);
            List<RDeviceInfo> listDev = null;
            if (tBaseLayoutInfo.getListVideoInfo
                    () != null) {
                listDev = tBaseLayoutInfo.getListVideoInfo
                        ();
            }
            // A missing video state is treated as Dev_Close, so a member with no reported state
            // shows as closed. A missing device list is passed on as null.
            RConstants.eRDevSate videoState = RConstants.eRDevSate.Dev_Close;
            if (tBaseLayoutInfo.getVideoState() != null) {
                videoState = tBaseLayoutInfo.getVideoState();
            }

            if (mSharingInfo != null) {
                int tShareUserId = mSharingInfo.getUserId();
                if (tShareUserId == mUserId) {
                    mSharingInfo.setListVideoInfo(listDev);
                    mSharingInfo.setVideoState(videoState);
                }
            }
            if (mFocusInfo != null) {
                int mFocusUserId = mFocusInfo.getUserId();
                if (mFocusUserId == mUserId) {
                    mFocusInfo.setListVideoInfo(listDev);
                    mFocusInfo.setVideoState(videoState);
                }
            }
            if (mSpeakInfo != null) {
                int mSpeakUserId = mSpeakInfo.getUserId();
                if (mSpeakUserId == mUserId) {
                    mSpeakInfo.setListVideoInfo(listDev);
                    mSpeakInfo.setVideoState(videoState);
                }
            }
            if (mLocalInfo != null) {
                int curentUserID = mLocalInfo.getUserId();
                if (mUserId == curentUserID) {
                    mLocalInfo.setListVideoInfo(listDev);
                    mLocalInfo.setVideoState(videoState);
                }
            }


            if (mRollCallInfo != null) {
                int tlistening = mRollCallInfo.getUserId();
                if (mUserId == tlistening) {
                    mRollCallInfo.setListVideoInfo(listDev);
                    mRollCallInfo.setVideoState(videoState);
                }
            }

            // In every list only the first entry with a matching userId is updated, because the
            // loop breaks on it. A later duplicate of the same user keeps its old state.
            if (mAllMemberList != null && mAllMemberList.size() > 0) {
                for (int i = 0; i < mAllMemberList.size(); i++) {
                    if (mAllMemberList == null || mAllMemberList.size() <= 0) {
                        break;
                    }
                    MemberInfo memberInfo = mAllMemberList.get(i);
                    if (memberInfo != null) {
                        int memberInfoUserId = memberInfo.getUserId();
                        if (memberInfoUserId == mUserId) {
                            memberInfo.setListVideoInfo(listDev);
                            memberInfo.setVideoState(videoState);
                            break;
                        }
                    }
                }
            }


            if (mAppointMemberList != null && mAppointMemberList.size() > 0) {
                for (int i = 0; i < mAppointMemberList.size(); i++) {
                    if (mAppointMemberList != null && mAppointMemberList.size() > 0) {
                        RLayoutRectOptions rLayoutRectOptions = mAppointMemberList.get(i);
                        if (rLayoutRectOptions != null) {
                            int memberInfoId = rLayoutRectOptions.getTermid();
                            if (memberInfoId == mUserId) {
                                // On layout rects only video_option changes here, taken from
                                // getMsgInt1(). The videoid on the rect is left as it was; the
                                // priority and device handlers below also set it.
                                HandlerMsg ui_cameraStatus = getCameraStatus
                                        ("changedMemList_FromMicStatus" +
                                                " appoint", tBaseLayoutInfo);
                                rLayoutRectOptions.setVideo_option(ui_cameraStatus.
                                        getMsgInt1());
                                break;
                            }
                        }
                    }
                }
            }


            if (mRTermList != null && mRTermList.size() > 0) {

                for (int i = 0; i < mRTermList.size(); i++) {
                    if (mRTermList != null && mRTermList.size() > 0) {
                        RLayoutRectOptions rLayoutRectOptions = mRTermList.get(i);
                        if (rLayoutRectOptions != null) {
                            int memberInfoId = rLayoutRectOptions.getTermid();
                            if (memberInfoId == mUserId) {
                                HandlerMsg ui_cameraStatus = getCameraStatus
                                        ("changedMemList_FromMicStatus  mtermList",
                                                tBaseLayoutInfo
                                        );
                                rLayoutRectOptions.setVideo_option(ui_cameraStatus.getMsgInt1());
                                break;
                            }
                        }
                    }
                }
            }
            if (mSpeakHistoryList != null && mSpeakHistoryList.size() > 0) {
                for (int i = 0; i < mSpeakHistoryList.size(); i++) {
                    if (mSpeakHistoryList != null && mSpeakHistoryList.size() > 0) {
                        MemberInfo memberInfo = mSpeakHistoryList.get(i);
                        if (memberInfo != null) {
                            int mUserId2 = memberInfo.getUserId();
                            if (mUserId2 == mUserId) {
                                memberInfo.setListVideoInfo(listDev);
                                memberInfo.setVideoState(videoState);
                                break;
                            }
                        }
                    }
                }
            }

            if (mMemberInfoList != null && mMemberInfoList.size() > 0) {
                for (int i = 0; i < mMemberInfoList.size(); i++) {
                    if (mMemberInfoList != null && mMemberInfoList.size() > 0) {
                        MemberInfo memberInfo = mMemberInfoList.get(i);
                        if (memberInfo != null) {
                            int mUserId2 = memberInfo.getUserId();
                            if (mUserId2 == mUserId) {
                                memberInfo.setListVideoInfo(listDev);
                                memberInfo.setVideoState(videoState);
                                break;
                            }
                        }
                    }
                }
            }


            if (mAutomemberInfoList != null && mAutomemberInfoList.size() > 0) {
                for (int i = 0; i < mAutomemberInfoList.size(); i++) {
                    MemberInfo autoInfo = mAutomemberInfoList.get(i);
                    if (autoInfo != null) {
                        int autoInfoUserId = autoInfo.getUserId();
                        if (autoInfoUserId == mUserId) {
                            autoInfo.setListVideoInfo(listDev);
                            autoInfo.setVideoState(videoState);
                            break;
                        }
                    }
                }
            }


            if (mPollingMemberList != null && mPollingMemberList.size() > 0) {

                for (int i = 0; i < mPollingMemberList.size(); i++) {
                    if (mPollingMemberList != null && mPollingMemberList.size() > 0) {
                        MemberInfo memberInfo = mPollingMemberList.get(i);
                        if (memberInfo != null) {
                            int mUserId2 = memberInfo.getUserId();
                            if (mUserId2 == mUserId) {
                                memberInfo.setListVideoInfo(listDev);
                                memberInfo.setVideoState(videoState);
                                break;
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * Unlike the status handler, a matching single slot is replaced by the info reference itself
     * rather than updated field by field. Later changes the caller makes to info therefore show
     * through those slots. Input that is null or has userId <= 0 is ignored.
     */
    private void changedMemList_FromCameraPriority(MemberInfo info) {
        if (info != null && info.getUserId() > 0) {
            int mUserId = info.getUserId();

            if (mSharingInfo != null) {
                int mShareCommer = mSharingInfo.getUserId();
                if (mShareCommer == mUserId) {
                    // Slots are compared by userId before replacement, so a slot holding another
                    // user is never touched. Two slots for the same user (for example focus and
                    // speaker) end up sharing the same info object.
                    mSharingInfo = info;
                }
            }
            if (mFocusInfo != null) {
                int mFocusUserId = mFocusInfo.getUserId();
                if (mFocusUserId == mUserId) {
                    mFocusInfo = info;
                }
            }
            if (mSpeakInfo != null) {
                int mSpeakUserId = mSpeakInfo.getUserId();
                if (mSpeakUserId == mUserId) {
                    mSpeakInfo = info;
                }
            }
            if (mLocalInfo != null) {
                int curentUserID = mLocalInfo.getUserId();
                if (mUserId == curentUserID) {
                    mLocalInfo = info;
                }
            }


            if (mRollCallInfo != null) {
                int tlistening = mRollCallInfo.getUserId();
                if (mUserId == tlistening) {
                    mRollCallInfo = info;
                }
            }

            if (mAllMemberList != null && mAllMemberList.size() > 0) {
                for (int i = 0; i < mAllMemberList.size(); i++) {
                    MemberInfo memberInfo = mAllMemberList.get(i);
                    if (memberInfo != null) {
                        int memberInfoUserId = memberInfo.getUserId();
                        if (memberInfoUserId == mUserId) {
                            break;
                        }
                    }
                }
            }


            if (mAppointMemberList != null && mAppointMemberList.size() > 0) {
                for (int i = 0; i < mAppointMemberList.size(); i++) {
                    RLayoutRectOptions rLayoutRectOptions = mAppointMemberList.get(i);
                    if (rLayoutRectOptions != null) {
                        int memberInfoId = rLayoutRectOptions.getTermid();
                        if (memberInfoId == mUserId) {
                            // Matching rects get both values from getCameraStatus: getMsgInt2()
                            // goes to videoid and getMsgInt1() goes to video_option. The status
                            // object is built from the deepCopyByJson result, not from info.
                            HandlerMsg ui_cameraStatus = getCameraStatus
                                    ("changedMemList_FromCameraPriority" +
                                            " appoint", BindLayoutUtil2.getInstance().deepCopyByJson(info));
                            rLayoutRectOptions.setVideoid(ui_cameraStatus
                                    .getMsgInt2());
                            rLayoutRectOptions.setVideo_option(ui_cameraStatus.getMsgInt1());
                            break;
                        }
                    }
                }
            }


            if (mRTermList != null && mRTermList.size() > 0) {

                for (int i = 0; i < mRTermList.size(); i++) {
                    RLayoutRectOptions rLayoutRectOptions = mRTermList.get(i);
                    if (rLayoutRectOptions != null) {
                        int memberInfoId = rLayoutRectOptions.getTermid();
                        if (memberInfoId == mUserId) {
                            // Same rule as the appointed list: only the first rect whose termid
                            // equals the userId gets the new videoid and video_option.
                            HandlerMsg ui_cameraStatus = getCameraStatus
                                    ("changedMemList_FromCameraPriority  mtermlist", BindLayoutUtil2.getInstance().deepCopyByJson(info));
                            rLayoutRectOptions.setVideoid(ui_cameraStatus
                                    .getMsgInt2());
                            rLayoutRectOptions.setVideo_option(ui_cameraStatus.getMsgInt1());
                            break;
                        }
                    }
                }
            }
            if (mSpeakHistoryList != null && mSpeakHistoryList.size() > 0) {
                for (int i = 0; i < mSpeakHistoryList.size(); i++) {
                    MemberInfo memberInfo = mSpeakHistoryList.get(i);
                    if (memberInfo != null) {
                        int mUserId2 = memberInfo.getUserId();
                        if (mUserId2 == mUserId) {
                            break;
                        }
                    }
                }
            }

            if (mMemberInfoList != null && mMemberInfoList.size() > 0) {
                for (int i = 0; i < mMemberInfoList.size(); i++) {
                    MemberInfo memberInfo = mMemberInfoList.get(i);
                    if (memberInfo != null) {
                        int mUserId2 = memberInfo.getUserId();
                        if (mUserId2 == mUserId) {
                            break;
                        }
                    }
                }
            }


            if (mAutomemberInfoList != null && mAutomemberInfoList.size() > 0) {
                for (int i = 0; i < mAutomemberInfoList.size(); i++) {
                    MemberInfo autoInfo = mAutomemberInfoList.get(i);
                    if (autoInfo != null) {
                        int autoInfoUserId = autoInfo.getUserId();
                        if (autoInfoUserId == mUserId) {
                            break;
                        }
                    }
                }
            }


            if (mPollingMemberList != null && mPollingMemberList.size() > 0) {

                for (int i = 0; i < mPollingMemberList.size(); i++) {
                    MemberInfo memberInfo = mPollingMemberList.get(i);
                    if (memberInfo != null) {
                        int mUserId2 = memberInfo.getUserId();
                        if (mUserId2 == mUserId) {
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Same replacement rule as the priority handler for the single slots and the layout rects. In
     * addition, the first matching speaker-history entry is replaced. Input that is null or has
     * userId <= 0 is ignored.
     */
    private void changedMemList_FromCameraDevices(boolean changedLayout,
                                                  MemberInfo info) {
        if (info != null && info.getUserId() > 0) {
            int mUserId = info.getUserId();

            if (mSharingInfo != null) {
                int mShareCommer = mSharingInfo.getUserId();
                if (mShareCommer == mUserId) {
                    mSharingInfo = info;
                }
            }
            if (mFocusInfo != null) {
                int mFocusUserId = mFocusInfo.getUserId();
                if (mFocusUserId == mUserId) {
                    mFocusInfo = info;
                }
            }
            if (mSpeakInfo != null) {
                int mSpeakUserId = mSpeakInfo.getUserId();
                if (mSpeakUserId == mUserId) {
                    mSpeakInfo = info;
                }
            }
            if (mLocalInfo != null) {
                int curentUserID = mLocalInfo.getUserId();
                if (mUserId == curentUserID) {
                    mLocalInfo = info;
                }
            }


            if (mRollCallInfo != null) {
                int tlistening = mRollCallInfo.getUserId();
                if (mUserId == tlistening) {
                    mRollCallInfo = info;
                }
            }

            if (mAllMemberList != null && mAllMemberList.size() > 0) {
                for (int i = 0; i < mAllMemberList.size(); i++) {
                    MemberInfo memberInfo = mAllMemberList.get(i);
                    if (memberInfo != null) {
                        int memberInfoUserId = memberInfo.getUserId();
                        if (memberInfoUserId == mUserId) {
                            break;
                        }
                    }
                }
            }


            if (mAppointMemberList != null && mAppointMemberList.size() > 0) {
                for (int i = 0; i < mAppointMemberList.size(); i++) {
                    RLayoutRectOptions rLayoutRectOptions = mAppointMemberList.get(i);
                    if (rLayoutRectOptions != null) {
                        int memberInfoId = rLayoutRectOptions.getTermid();
                        if (memberInfoId == mUserId) {
                            // The rect's videoid and video_option both come from the status built
                            // for this member, so a device switch can move the rect to another
                            // video.
                            HandlerMsg ui_cameraStatus = getCameraStatus
                                    ("changedMemList_FromCameraDevices0" +
                                            "0", BindLayoutUtil2.getInstance().deepCopyByJson(info));
                            rLayoutRectOptions.setVideoid(ui_cameraStatus
                                    .getMsgInt2());
                            rLayoutRectOptions.setVideo_option(ui_cameraStatus.getMsgInt1());
                            break;
                        }
                    }
                }
            }


            if (mRTermList != null && mRTermList.size() > 0) {

                for (int i = 0; i < mRTermList.size(); i++) {
                    RLayoutRectOptions rLayoutRectOptions = mRTermList.get(i);
                    if (rLayoutRectOptions != null) {
                        int memberInfoId = rLayoutRectOptions.getTermid();
                        if (memberInfoId == mUserId) {
                            HandlerMsg ui_cameraStatus = getCameraStatus
                                    ("changedMemList_FromCameraDevices1" +
                                            "1", BindLayoutUtil2.getInstance().deepCopyByJson(info));
                            rLayoutRectOptions.setVideoid(ui_cameraStatus
                                    .getMsgInt2());
                            rLayoutRectOptions.setVideo_option(ui_cameraStatus.
                                    getMsgInt1());
                            break;
                        }
                    }
                }
            }
            if (mSpeakHistoryList != null && mSpeakHistoryList.size() > 0) {
                for (int i = 0; i < mSpeakHistoryList.size(); i++) {
                    MemberInfo memberInfo = mSpeakHistoryList.get(i);
                    if (memberInfo != null) {
                        int mUserId2 = memberInfo.getUserId();
                        if (mUserId2 == mUserId) {
                            // The history entry is replaced with the deepCopyByJson result of
                            // info, while the single slots above hold info itself. The two
                            // therefore do not share one object.
                            mSpeakHistoryList.set(i, BindLayoutUtil2.getInstance().deepCopyByJson(info));
                            break;
                        }
                    }
                }
            }

            if (mMemberInfoList != null && mMemberInfoList.size() > 0) {
                for (int i = 0; i < mMemberInfoList.size(); i++) {
                    MemberInfo memberInfo = mMemberInfoList.get(i);
                    if (memberInfo != null) {
                        int mUserId2 = memberInfo.getUserId();
                        if (mUserId2 == mUserId) {
                            break;
                        }
                    }
                }
            }


            if (mAutomemberInfoList != null && mAutomemberInfoList.size() > 0) {
                for (int i = 0; i < mAutomemberInfoList.size(); i++) {
                    MemberInfo autoInfo = mAutomemberInfoList.get(i);
                    if (autoInfo != null) {
                        int autoInfoUserId = autoInfo.getUserId();
                        if (autoInfoUserId == mUserId) {
                            break;
                        }
                    }
                }
            }


            if (mPollingMemberList != null && mPollingMemberList.size() > 0) {

                for (int i = 0; i < mPollingMemberList.size(); i++) {

                    MemberInfo memberInfo = mPollingMemberList.get(i);
                    if (memberInfo != null) {
                        int mUserId2 = memberInfo.getUserId();
                        if (mUserId2 == mUserId) {
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Pushes a new user name to every view holding this userId: MemberInfo objects get setUserName
     * and layout rects get setNickname. Input that is null or has userId <= 0 is ignored. The name
     * is passed on as is, so a null name is written into every match.
     */
    private void changedMemList_FromChangedTermName(MemberInfo memberInfo) {
        if (memberInfo != null && memberInfo.getUserId() > 0) {
            int mUserId = memberInfo.getUserId();
            // The name is read once, so every holder gets the same value, even if memberInfo
            // changes while the lists are walked.
            String mNickName = memberInfo.getUserName();

            if (mSharingInfo != null) {
                int mShareCommer = mSharingInfo.getUserId();
                if (mShareCommer == mUserId) {
                    mSharingInfo.setUserName(mNickName);
                }
            }
            if (mFocusInfo != null) {
                int mFocusUserId = mFocusInfo.getUserId();
                if (mFocusUserId == mUserId) {
                    mFocusInfo.setUserName(mNickName);
                }
            }
            if (mSpeakInfo != null) {
                int mSpeakUserId = mSpeakInfo.getUserId();
                if (mSpeakUserId == mUserId) {
                    mSpeakInfo.setUserName(mNickName);
                }
            }
            if (mLocalInfo != null) {
                int curentUserID = mLocalInfo.getUserId();
                if (mUserId == curentUserID) {
                    mLocalInfo.setUserName(mNickName);
                }
            }


            if (mRollCallInfo != null) {
                int tlistening = mRollCallInfo.getUserId();
                if (mUserId == tlistening) {
                    mRollCallInfo.setUserName(mNickName);
                }
            }

            if (mAllMemberList != null && mAllMemberList.size() > 0) {
                for (int i = 0; i < mAllMemberList.size(); i++) {
                    MemberInfo info = mAllMemberList.get(i);
                    if (info != null) {
                        int memberInfoUserId = info.getUserId();
                        if (memberInfoUserId == mUserId) {
                            info.setUserName(mNickName);
                            break;
                        }
                    }
                }
            }


            if (mAppointMemberList != null && mAppointMemberList.size() > 0) {
                for (int i = 0; i < mAppointMemberList.size(); i++) {
                    RLayoutRectOptions rLayoutRectOptions = mAppointMemberList.get(i);
                    if (rLayoutRectOptions != null) {
                        int memberInfoId = rLayoutRectOptions.getTermid();
                        if (memberInfoId == mUserId) {
                            // The rect nickname is set next to the member name, so a rect already
                            // in a layout shows the new name without a rebuild.
                            rLayoutRectOptions.setNickname(mNickName);

                            break;
                        }
                    }
                }
            }


            if (mRTermList != null && mRTermList.size() > 0) {

                for (int i = 0; i < mRTermList.size(); i++) {
                    RLayoutRectOptions rLayoutRectOptions = mRTermList.get(i);
                    if (rLayoutRectOptions != null) {
                        int memberInfoId = rLayoutRectOptions.getTermid();
                        if (memberInfoId == mUserId) {
                            rLayoutRectOptions.setNickname(mNickName);
                            break;
                        }
                    }
                }
            }
            if (mSpeakHistoryList != null && mSpeakHistoryList.size() > 0) {
                for (int i = 0; i < mSpeakHistoryList.size(); i++) {
                    MemberInfo info = mSpeakHistoryList.get(i);
                    if (info != null) {
                        int mUserId2 = info.getUserId();
                        if (mUserId2 == mUserId) {
                            info.setUserName(mNickName);
                            break;
                        }
                    }
                }
            }

            if (mMemberInfoList != null && mMemberInfoList.size() > 0) {
                for (int i = 0; i < mMemberInfoList.size(); i++) {
                    MemberInfo info = mMemberInfoList.get(i);
                    if (info != null) {
                        int mUserId2 = info.getUserId();
                        if (mUserId2 == mUserId) {
                            info.setUserName(mNickName);
                            break;
                        }
                    }
                }
            }


            if (mAutomemberInfoList != null && mAutomemberInfoList.size() > 0) {
                for (int i = 0; i < mAutomemberInfoList.size(); i++) {
                    MemberInfo autoInfo = mAutomemberInfoList.get(i);
                    if (autoInfo != null) {
                        int autoInfoUserId = autoInfo.getUserId();
                        if (autoInfoUserId == mUserId) {
                            autoInfo.setUserName(mNickName);
                            break;
                        }
                    }
                }
            }


            if (mPollingMemberList != null && mPollingMemberList.size() > 0) {

                for (int i = 0; i < mPollingMemberList.size(); i++) {
                    MemberInfo info = mPollingMemberList.get(i);
                    if (info != null) {
                        int mUserId2 = info.getUserId();
                        if (mUserId2 == mUserId) {
                            info.setUserName(mNickName);
                            // Returning here ends the method, but this is the last list handled,
                            // so the effect is the same as the break used in the other loops. Any
                            // list added after this block would be skipped whenever a polling
                            // member matches.
                            return;
                        }
                    }
                }
            }

        }
    }
}
