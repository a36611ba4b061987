package com.sr.galmevel.rtcvideo.util.layout;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutRectOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayouts;

public class BindLayout2 {

    private boolean isTest = false;
    private boolean isDebug = false;

    private Handler mWorkHandler;
    private MemberInfo mSpeakInfo; // 语音激励
    private MemberInfo mRollCallInfo;
    private MemberInfo mLocalInfo;

    private List<RLayoutOptions> mCurBindLayouts = null; // 当前的布局信息
    private int mScreenSize = 0;
    private LayoutMessage mLayoutMessage;
    private int mCurSpeakingTermId = -1;
    private boolean isSDKSpeakLargeStream = false;
    private boolean isInMeeting = false;
    private boolean ismRollCall = false;
    private String mLogStr = "";

    /**
     * 相机开关通知
     *
     * @param termId
     * @param videoId
     * @param camStatus
     */
    public void changedCameraStatus1(int termId, List<Integer> videoId, int camStatus) {
        printDebugLog("changedCameraStatus()1:相机开关termId：" + termId);
        if (videoId != null && videoId.size() > 0) {
            // Only the first video id in the list is used.
            int tmpVId = videoId.get(0);
            writeLogToFile(
                    "changedCameraStatus1()1:通知更新 相机开关 termId：" + termId + " videoId:"
                            + tmpVId + " camStatus"
                            + camStatus+"  isInMeeting: "+isInMeeting);
            // Outside a meeting the event is dropped before any member state changes.
            if (!isInMeeting) {
                writeLogToFile(
                        "changedCameraStatus1()1:通知更新 相机开关 不在会中不处理");
                return;
            }
            // Member state is updated before the layout check, so the member lists follow the
            // camera even when the term is not on screen.
            MemberInfo memberInfo = setCameraStatus(termId, tmpVId, camStatus);
            // update
            BindLayoutUtil2.getInstance().changedCameraStatus(memberInfo);
            // update
            changedMemList_FromCameraStatus(memberInfo);
            // Camera changes for a term with no rect in the current layouts stop here, after the
            // member updates.
            boolean isExist = isTermExistInBindLayout2(termId);
            if (!isExist) {
                writeLogToFile("changedCameraStatus():相机开关:参会人不在当前布局");
                return;
            }
            mLogStr = "";
            if (isDebug) {
                mLogStr = printDebugLog("changedCameraStatus():termId：" + termId + " videoId:" + tmpVId + " camStatus"
                        + camStatus);
            }

            if (mCurBindLayouts != null) {
                printDebugLog("changedCameraStatus():mCurBindLayout2s is not null");
                List<RLayoutRectOptions> rectsNews = new ArrayList<RLayoutRectOptions>();
                List<RLayoutOptions> curLayoutOptionsNews = new ArrayList<RLayoutOptions>();

                // size is read once, so the loop bound does not follow later changes to
                // mCurBindLayouts.
                int size = mCurBindLayouts != null ? mCurBindLayouts.size() : 0;
                for (int i = 0; i < size; i++) {
                    RLayoutOptions curLayoutOptions = null;
                    if (mCurBindLayouts != null) {
                        curLayoutOptions = mCurBindLayouts.get(i);
                    }
                    if (curLayoutOptions != null) {
                        List<RLayoutRectOptions> rects = curLayoutOptions.getRects();
                        int moduleid = curLayoutOptions.getModeid();
                        int layoutstyle = curLayoutOptions.getLayoutstyle();
                        if (rects != null && rects.size() > 0) {
                            RLayoutOptions curLayoutOptionsNew = new RLayoutOptions();
                            curLayoutOptionsNew.setModeid(moduleid);
                            for (int index = 0; index < rects.size(); index++) {
                                RLayoutRectOptions rect = rects.get(index);
                                if (rect != null && rect.getTermid() == termId) {
                                    // A sharing rect whose video id is 31 keeps that id; every
                                    // other rect of this term takes the first id from the list.
                                    // The camera state is still written to both.
                                    if (rect.getRecttype() == BindLayoutUtil2.RectType.SHARING.getType() && rect.getVideoid() == 31) {

                                    } else {
                                        rect.setVideoid(tmpVId);
                                    }
                                    rect.setVideo_option(camStatus);
                                    // Only a camera turning on (1) collects rects, and never the
                                    // local user's own rect or the sharing rect kept at id 31. No
                                    // rect is collected while mLocalInfo is null.
                                    if (camStatus == 1) {
                                        if (mLocalInfo != null) {
                                            if (rect.getTermid()!=mLocalInfo.getUserId()) {
                                                if (rect.getRecttype() == BindLayoutUtil2.RectType.SHARING.getType() && rect.getVideoid() == 31) {
                                                } else {
                                                    mLogStr = "";
                                                    if (isDebug) {
                                                        mLogStr = printDebugLog(
                                                                "changedCameraStatus():curLayoutOptions：rect：" + rect);
                                                    }
                                                    // rectsNews is one list shared by every layout, so
                                                    // each new layout that got a rect holds the same
                                                    // list. For example, if the term sits in two layouts
                                                    // and the camera turns on, both new layouts point at
                                                    // one list of two rects.
                                                    rectsNews.add(rect);
                                                    curLayoutOptionsNew.setRects(rectsNews);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // A new layout is added for every layout that has rects, even when
                            // none matched. Such a layout keeps its mode id but never gets
                            // setRects called.
                            curLayoutOptionsNews.add(curLayoutOptionsNew);
                        }
                    }
                }

                notifyUpdateBindLayout("changedCameraStatus", 22104,
                        mCurBindLayouts, rectsNews, curLayoutOptionsNews);
            }
        } else {
            printDebugLog("changedCameraStatus():srcids is null or size <= 0");
        }
    }

    /**
     * 相机开关
     *
     * @param termId
     * @param videoId
     * @param camStatus
     */
    public void changedCameraStatus(int termId, List<Integer> videoId, int camStatus) {
        printDebugLog("changedCameraStatus():相机开关termId：" + termId + " camStatus:" + camStatus);
        // Work is posted as message 22104 with termId in arg1 and camStatus in arg2. If
        // mWorkHandler is null, the event is silently lost.
        Message message = new Message();
        message.what = 22104;
        message.arg1 = termId;
        message.arg2 = camStatus;
        // The queued message carries the list returned by deepCopyListInteger, not the caller's
        // list.
        message.obj = BindLayoutUtil2.getInstance().deepCopyListInteger(videoId);
        if (mWorkHandler != null) {
            mWorkHandler.sendMessage(message);
        }
    }

    /**
     * 麦克风开关
     *
     * @param userId
     * @param isMute
     */
    public void changedMicStatus(int userId, int isMute) {
        mLogStr = "";
        if (isDebug) {
            mLogStr = printDebugLog("changedMicStatus():userId：" + userId + " isMute:" + isMute);
        }

        // Posted as 22103 with userId in arg1 and the mute flag in arg2. Nothing is sent while
        // mWorkHandler is null.
        Message message = new Message();
        message.what = 22103;
        message.arg1 = userId;
        message.arg2 = isMute;
        if (mWorkHandler != null) {
            mWorkHandler.sendMessage(message);
        }
    }

    private void changedMicStatus1(int userId, int isMute) {
        writeLogToFile("changedMicStatus()1:通知更新 麦克风开关 userId：" + userId + " isMute:" + isMute);
        changedMemList_FromMicStatus(userId, isMute);
        if (mCurBindLayouts != null) {
            int size = mCurBindLayouts != null ? mCurBindLayouts.size() : 0;
            for (int i = 0; i < mCurBindLayouts.size(); i++) {
                RLayoutOptions curLayoutOptions = mCurBindLayouts.get(i);
                if (curLayoutOptions != null) {
                    List<RLayoutRectOptions> rects = curLayoutOptions.getRects();
                    int layoutstyle = curLayoutOptions.getLayoutstyle();
                    if (rects != null && rects.size() > 0) {
                        for (int rectindex = 0; rectindex < rects.size(); rectindex++) {
                            RLayoutRectOptions rect = rects.get(rectindex);
                            if (rect != null) {
                                if (rect.getTermid() == userId) {
                                    // A mismatch always sends a notify, but the stored value only
                                    // changes when it is above 0. For example, with audio_option 0
                                    // and isMute 1 the rect stays 0 and the notify is still sent.
                                    // One notify goes out per matching rect.
                                    if (rect.getAudio_option() != isMute) {
                                        if (rect.getAudio_option() > 0) {
                                            rect.setAudio_option(isMute);
                                        }
                                        notifyUpdateBindLayout("changedMicStatus",
                                                22103, mCurBindLayouts, null, null);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }



    /**
     * Posted as 22121, with the new layouts in obj.
     */
    public void onScreenRotation(RLayouts rLayouts) {
        Message message = new Message();
        message.what = 22121;
        message.obj = rLayouts;
        if (mWorkHandler != null) {
            mWorkHandler.sendMessage(message);
        }
    }

    private void onScreenRotation1(RLayouts newRLayouts) {
        // The current layouts are re-sent under code 22101.
        notifyUpdateBindLayout("onScreenChange", 22101, mCurBindLayouts,
                null, null);
    }

    /**
     * 变更语音激励
     */
    public void changedSpeakingTerm(List<MemberInfo> mainMenberList, MemberInfo memberInfo) {
        String logStr = "";
        if (isDebug) {
            logStr = printDebugLog("changedSpeakingTerm():通知更新 变更语音激励::"
                    + (memberInfo != null ? memberInfo.toString() : ""));
        }
        // This replaces mLogStr on every call, with an empty string when debug is off.
        mLogStr = logStr;

        // object1 holds the member list and object2 holds the speaker, both passed through
        // deepCopyByJson before queuing as 22102.
        HandlerMsg handlerMsg = new HandlerMsg();
        handlerMsg.object1 = BindLayoutUtil2.getInstance().deepCopyByJson(mainMenberList);
        handlerMsg.object2 = BindLayoutUtil2.getInstance().deepCopyByJson(memberInfo);

        Message message = new Message();
        message.what = 22102;
        message.obj = handlerMsg;
        if (mWorkHandler != null) {
            mWorkHandler.sendMessage(message);
        }
    }

    private void changedSpeakingTerm1(boolean isHasRollcall, MemberInfo memberInfo, MemberInfo mainMemberInfo,
                                      LayoutMessage layoutMessage) {
        // The speaker id is reset on every call, including calls that return early below.
        isSDKSpeakLargeStream = false;
        mCurSpeakingTermId = memberInfo == null ? -1 : memberInfo.getUserId();
        writeLogToFile("changedSpeakingTerm()1:通知更新 变更语音激励:当前 mCurSpeakingTermId:" + mCurSpeakingTermId);
        if (mainMemberInfo == null) {
            printDebugLog("changedSpeakingTerm():memberInfo is null");
            return;
        }
        // mCurSpeakingTermId was just taken from memberInfo, so this returns when memberInfo and
        // mainMemberInfo have the same user id.
        if (mCurSpeakingTermId == mainMemberInfo.getUserId()) {
            writeLogToFile("changedSpeakingTerm():通知更新 变更语音激励: 新的语音激励为当前语音激励，不更新");
            return;
        } else {
            writeLogToFile("changedSpeakingTerm():通知更新 新的语音激励 Termid：" + mainMemberInfo.getUserId() + ", name:"
                    + mainMemberInfo.getUserName() + ", isSpeaking:" + mainMemberInfo.isSpeaking());
            // The local user never becomes the voice-activated speaker.
            if (mainMemberInfo.isSelf()) {
                printDebugLog(
                        "changedSpeakingTerm():通知更新 变更语音激励: 新的语音激励 为 本地，不更新:");
                return;
            }
        }
        // mSpeakInfo changes only after the same-speaker and self checks pass.
        mSpeakInfo = mainMemberInfo;
        writeLogToFile("changedSpeakingTerm():通知更新 变更语音激励: 新语音激励Info:" + mSpeakInfo.toString());

        changedMemList_FromSpeaking(isHasRollcall, memberInfo, mainMemberInfo);
        // In test mode the layout is always rebuilt, and the in-place updates below are skipped.
        if (isTest) {
            bindingLayoutData("changedSpeakingTerm444", ismRollCall, true,
                    ismRollCall ? mRollCallInfo : mainMemberInfo, mLayoutMessage);
            return;
        }

        if (mCurBindLayouts != null && mCurBindLayouts.size() > 0) {
            mLogStr =
                    isDebug ? printDebugLog("changedSpeakingTerm():mCurBindLayout2s：" + mCurBindLayouts.toString()) : "";
            int screenNum = mCurBindLayouts.size();
            List<MemberInfo> lists = null;
            // A null layoutMessage leaves lists null, which ends in the log-only branch below.
            if (layoutMessage == null) {
                lists = null;
            } else {
                lists = layoutMessage.getAllMemberList();
            }
            if (lists != null && lists.size() > 0) {
                // All speaker-rect edits below go to this list from deepCopyRLayoutOptionsByJson,
                // not straight to mCurBindLayouts.
                List<RLayoutOptions> curLayoutOptions = BindLayoutUtil2.getInstance()
                        .deepCopyRLayoutOptionsByJson(mCurBindLayouts);

                RLayoutOptions specialLayoutOptions = null;
                RLayoutOptions gridLayoutOptions = null;
                // If several layouts share a mode id, the last one in the list is kept.
                for (int i = 0; i < curLayoutOptions.size(); i++) {
                    RLayoutOptions layoutOptions = curLayoutOptions.get(i);
                    if (layoutOptions != null) {
                        if (layoutOptions.getModeid() == 10001) { // 特殊布局
                            specialLayoutOptions = layoutOptions;
                        } else if (layoutOptions.getModeid() == 10002) { // 表格布局
                            gridLayoutOptions = layoutOptions;
                        }
                    }
                }

                boolean isHasSharing = isHasSharing();
                // With two members on one screen and no sharing, only the special layout's speaker
                // rect is moved. If the speaker has no rect there, the old speaker_rectid stays
                // and the notify is still sent.
                if (lists.size() == 2 && screenNum == 1 && !isHasSharing) {
                    printDebugLog(
                            "changedSpeakingTerm():新的语音激励在当前布局中: 当前参会人数量==2，screenNum == 1，变更语音激励区域id");
                    if (specialLayoutOptions != null) {
                        List<RLayoutRectOptions> rects = specialLayoutOptions.getRects();
                        if (rects != null && rects.size() > 0) {
                            for (int index = 0; index < rects.size(); index++) {
                                RLayoutRectOptions rectInfo = rects.get(index);
                                if (rects != null && rectInfo.getTermid() == mainMemberInfo.getUserId()) {
                                    specialLayoutOptions.setSpeaker_rectid(rectInfo.getRectid());
                                    break;
                                }
                            }
                        } else {
                            // A special layout with no rects ends the update with no notify at
                            // all.
                            return;
                        }
                    }
                    notifyUpdateBindLayout("changedSpeakingTerm11", 22115,
                            curLayoutOptions, null, null);
                } else if (lists.size() == screenNum && !isHasSharing) {
                    printDebugLog(
                            "changedSpeakingTerm1():新的语音激励在当前布局中: 当前参会人数量 == screenNum，变更语音激励区域id");
                    if (gridLayoutOptions != null) {
                        List<RLayoutRectOptions> rects = gridLayoutOptions.getRects();
                        if (rects != null && rects.size() > 0) {
                            for (int index = 0; index < rects.size(); index++) {
                                RLayoutRectOptions rectInfo = rects.get(index);
                                if (rects != null && rectInfo.getTermid() == mainMemberInfo.getUserId()) {
                                    gridLayoutOptions.setSpeaker_rectid(rectInfo.getRectid());
                                    break;
                                }
                            }
                        } else {
                            return;
                        }
                    }
                    if (specialLayoutOptions != null) {
                        List<RLayoutRectOptions> rects = specialLayoutOptions.getRects();
                        if (rects != null && rects.size() > 0) {
                            for (int index = 0; index < rects.size(); index++) {
                                RLayoutRectOptions rectInfo = rects.get(index);
                                if (rects != null && rectInfo.getTermid() == mainMemberInfo.getUserId()) {
                                    specialLayoutOptions.setSpeaker_rectid(rectInfo.getRectid());
                                    break;
                                }
                            }
                        } else {
                            return;
                        }
                    }
                    notifyUpdateBindLayout("changedSpeakingTerm22", 22115,
                            curLayoutOptions, null, null);
                } else if (isHasRollcall) {
                    // Under roll call the speaker mark goes to whichever layout holds the speaker,
                    // and the other layout's mark is reset to -1. The special layout is checked
                    // second, so it wins. For example, if the speaker is in grid rect 3 and
                    // special rect 0, the grid ends at -1 and the special at 0.
                    boolean isExist = false;
                    if (gridLayoutOptions != null) {
                        List<RLayoutRectOptions> rects = gridLayoutOptions.getRects();
                        if (rects != null && rects.size() > 0) {
                            for (int index = 0; index < rects.size(); index++) {
                                RLayoutRectOptions rectInfo = rects.get(index);
                                if (rects != null && rectInfo.getTermid() == mainMemberInfo.getUserId()) {
                                    if (specialLayoutOptions != null && specialLayoutOptions.getSpeaker_rectid() >= 0) {
                                        specialLayoutOptions.setSpeaker_rectid(-1);
                                    }
                                    gridLayoutOptions.setSpeaker_rectid(rectInfo.getRectid());
                                    isExist = true;
                                    break;
                                }
                            }
                        } else {
                            return;
                        }
                    }
                    if (specialLayoutOptions != null) {
                        List<RLayoutRectOptions> rects = specialLayoutOptions.getRects();
                        if (rects != null && rects.size() > 0) {
                            for (int index = 0; index < rects.size(); index++) {
                                RLayoutRectOptions rectInfo = rects.get(index);
                                if (rects != null && rectInfo.getTermid() == mainMemberInfo.getUserId()) {

                                    if (gridLayoutOptions != null && gridLayoutOptions.getSpeaker_rectid() >= 0) {
                                        gridLayoutOptions.setSpeaker_rectid(-1);
                                    }
                                    specialLayoutOptions.setSpeaker_rectid(rectInfo.getRectid());
                                    isExist = true;
                                    break;
                                }
                            }
                        } else {
                            return;
                        }
                    }
                    mLogStr = isDebug ? printDebugLog("changedSpeakingTerm1():：isExist：：" + isExist) : "";

                    if (isExist) {
                        RLayouts curRLayout = null;
                        if (layoutMessage != null) {
                            curRLayout = layoutMessage.getCurRLayout();
                        }
                        int layoutType = geteLayoutType(curRLayout);
                        // Layout type 7 always forces a full rebind below. Any other type keeps
                        // the in-place speaker update, but only with one screen, or with two
                        // screens while sharing or focus is on.
                        boolean isHasInterzoom = (layoutType != 7);
                        if ((mScreenSize == 1 && isHasInterzoom)
                                || (mScreenSize == 2 && (isHasSharing() || isHasFocus())
                                && isHasInterzoom)) {
                            notifyUpdateBindLayout("changedSpeakingTerm333", 22115,
                                    curLayoutOptions, null, null);
                        } else {
                            // The rebind targets the roll-call member whenever the ismRollCall
                            // field is set, even though this branch was entered on the
                            // isHasRollcall argument.
                            bindingLayoutData("changedSpeakingTerm444", ismRollCall, true,
                                    ismRollCall ? mRollCallInfo : mainMemberInfo, layoutMessage);
                        }
                    } else {
                        bindingLayoutData("changedSpeakingTerm555", ismRollCall, true,
                                ismRollCall ? mRollCallInfo : mainMemberInfo, layoutMessage);
                    }
                } else {
                    bindingLayoutData("changedSpeakingTerm1", ismRollCall, true,
                            ismRollCall ? mRollCallInfo : mainMemberInfo, layoutMessage);
                }
            } else {
                printDebugLog("changedSpeakingTerm():：allMenberList is null");
            }
        } else {
            printDebugLog("changedSpeakingTerm():mCurBindLayout2s：mCurBindLayout2s is null");
        }
    }

}
