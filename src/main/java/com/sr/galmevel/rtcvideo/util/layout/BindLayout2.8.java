package com.sr.galmevel.rtcvideo.util.layout;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.SrcidMemeber;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutRectOptions;

/**
 * Keeps the current bound layouts and member lists. Public methods only post a Message to
 * mWorkHandler, and the matching private "...1" method does the work there. The "what" codes are
 * 22105, 22107 and 22109 to 22112, and the same code is passed on to notifyUpdateBindLayout.
 */
public class BindLayout2 {
    private LayoutMessage mLayoutMessage;

    private MemberInfo mLocalInfo;

    private MemberInfo mSpeakInfo;

    private Handler mWorkHandler;

    private boolean isDebug = false;

    private List<RLayoutOptions> mCurBindLayouts = null;

    private int mSpeakingRectId = -1;

    private List<MemberInfo> mAllMemberList = null;

    private List<MemberInfo> mSpeakHistoryList = null;

    private List<MemberInfo> mMemberInfoList = null;

    private List<MemberInfo> mAutomemberInfoList = null;

    private String mLogStr = "";

    /**
     * Applies mute-all or unmute-all to the member list and to the focus (10001) and lock (10002)
     * layouts. isOpenAllTermMute true sets audio_option to 1 (mic off), false sets it to 2 (mic
     * on).
     */
    private void updateAllTermMute1(boolean isOpenAllTermMute, int exceptUserId, List<Integer> admissibleTermList) {

        writeLogToFile("updateAllTermMute1()::通知更新 全部静音：");

        if (mAllMemberList != null) {
            if (mAllMemberList.size() > 0) {
                for (int i = 0; i < mAllMemberList.size(); i++) {
                    MemberInfo termInfo = mAllMemberList.get(i);
                    if (termInfo != null) {
                        int userId = termInfo.getUserId();
                        // exceptUserId and terms in admissibleTermList are changed only on
                        // unmute-all. On mute-all they keep their current mic state.
                        if (userId == exceptUserId
                                || (admissibleTermList != null && admissibleTermList.contains(userId))) {//检查termid是否在admissibleTermList
                            if (!isOpenAllTermMute) {
                                // Inside !isOpenAllTermMute the value passed is always 2.
                                changedMemList_FromMicStatus(userId, isOpenAllTermMute ? 1 : 2);
                            }
                        } else {
                            changedMemList_FromMicStatus(termInfo.getUserId(), isOpenAllTermMute ? 1 : 2);
                        }
                    }
                }
            }
        }

        // The work is done on the copy returned here. mCurBindLayouts is not edited by this
        // method, and the copy is what gets sent out.
        List<RLayoutOptions> curBindLayout2s = BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(mCurBindLayouts);


        RLayoutOptions focusLayoutOptions = null;
        RLayoutOptions lockLayoutOptions = null;
        if (curBindLayout2s != null && curBindLayout2s.size() > 0) {
            mLogStr = isDebug ? printDebugLog("updateAllTermMute1():curBindRects:" + curBindLayout2s.toString()) : "";
            for (int i = 0; i < curBindLayout2s.size(); i++) {
                RLayoutOptions layoutOptions = curBindLayout2s.get(i);
                if (layoutOptions != null) {
                    // If more than one layout has the same modeid, the last one in the list is
                    // used.
                    if (layoutOptions.getModeid() == 10001) {
                        focusLayoutOptions = layoutOptions;
                    }
                    if (layoutOptions.getModeid() == 10002) {
                        lockLayoutOptions = layoutOptions;
                    }
                }
            }
        }

        if (focusLayoutOptions != null) {
            List<RLayoutRectOptions> rectsList = focusLayoutOptions.getRects();
            if (rectsList != null) {
                if (rectsList.size() > 0) {
                    for (int i2 = 0; i2 < rectsList.size(); i2++) {
                        RLayoutRectOptions rects = rectsList.get(i2);

                        if (rects != null) {
                            // Rects with audio_option 0 (no audio) and rects without a term are
                            // never changed. A negative value passes this check but fails the > 0
                            // check below.
                            if (rects.getTermid() > 0 && rects.getAudio_option() != 0) {//0-无音频 1-麦克风关 2-麦克风开
                                int termId = rects.getTermid();
                                if (termId == exceptUserId
                                        || (admissibleTermList != null && admissibleTermList.contains(termId))) {//检查termid是否在admissibleTermList
                                    if (!isOpenAllTermMute)
                                        if (rects.getAudio_option() > 0) {//0-无音频 1-麦克风关 2-麦克风开
                                            rects.setAudio_option(isOpenAllTermMute ? 1 : 2);//麦克风开
                                        }
                                } else if (rects.getAudio_option() > 0) {//0-无音频 1-麦克风关 2-麦克风开
                                    rects.setAudio_option(isOpenAllTermMute ? 1 : 2);//麦克风关 2-麦克风开
                                }
                            }
                        }
                    }
                }
            }
        }
        if (lockLayoutOptions != null) {
            List<RLayoutRectOptions> rectsList = lockLayoutOptions.getRects();
            if (rectsList != null) {
                if (rectsList.size() > 0) {
                    for (int i = 0; i < rectsList.size(); i++) {
                        RLayoutRectOptions rects = rectsList.get(i);

                        if (rects != null) {
                            if (rects.getTermid() > 0 && rects.getAudio_option() != 0) {// 0-无音频 1-麦克风关 2-麦克风开
                                int termId = rects.getTermid();
                                if (termId == exceptUserId
                                        || (admissibleTermList != null && admissibleTermList.contains(termId))) {//检查termid是否在admissibleTermList
                                    if (!isOpenAllTermMute)
                                        if (rects.getAudio_option() > 0) {//0-无音频 1-麦克风关 2-麦克风开
                                            rects.setAudio_option(isOpenAllTermMute ? 1 : 2);//麦克风开
                                        }
                                } else if (rects.getAudio_option() > 0) {//0-无音频 1-麦克风关 2-麦克风开
                                    rects.setAudio_option(isOpenAllTermMute ? 1 : 2);//麦克风关 2-麦克风开
                                }
                            }
                        }
                    }
                }
            }
        }

        notifyUpdateBindLayout("updateAllTermMute1", 22108, curBindLayout2s, null, null);

    }

    public void updateTermName(MemberInfo termInfo) {
        Message message = new Message();
        message.what = 22109;
        message.obj = BindLayoutUtil2.getInstance().deepCopyByJson(termInfo);
        // With no work handler the update is dropped without any notice.
        if (this.mWorkHandler != null) {
            this.mWorkHandler.sendMessage(message);
        }
    }

    /**
     * A null term or a userId of 0 or less changes nothing. The util and the member list are
     * updated before the layout copy is edited.
     */
    private void updateTermName1(MemberInfo termInfo) {
        if (termInfo == null || termInfo.getUserId() <= 0) {
            return;
        }

        writeLogToFile("updateAllTermMute1()::通知更新 修改昵称：term：" + termInfo.toString());

        BindLayoutUtil2.getInstance().changedTermName(termInfo);

        changedMemList_FromChangedTermName(termInfo);

        List<RLayoutOptions> curBindLayout2s = BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(mCurBindLayouts);
        RLayoutOptions focusLayoutOptions = null;
        RLayoutOptions lockLayoutOptions = null;
        if (curBindLayout2s != null && curBindLayout2s.size() > 0) {
            mLogStr = isDebug ? printDebugLog("updateTermName1():curBindRects:" + curBindLayout2s.toString()) : "";
            for (int i = 0; i < curBindLayout2s.size(); i++) {
                RLayoutOptions layoutOptions = curBindLayout2s.get(i);
                if (layoutOptions != null) {
                    if (layoutOptions.getModeid() == 10001) {
                        focusLayoutOptions = layoutOptions;
                    }
                    if (layoutOptions.getModeid() == 10002) {
                        lockLayoutOptions = layoutOptions;
                    }
                }
            }
        }

        if (focusLayoutOptions != null) {
            List<RLayoutRectOptions> rectsList = focusLayoutOptions.getRects();
            if (rectsList != null) {
                if (rectsList.size() > 0) {
                    for (int i2 = 0; i2 < rectsList.size(); i2++) {
                        RLayoutRectOptions rects = rectsList.get(i2);
                        if (rects != null) {
                            // There is no break, so every rect of this term gets the new nickname,
                            // in both layouts.
                            if (rects.getTermid() > 0 && rects.getTermid() == termInfo.getUserId()) {
                                rects.setNickname(termInfo.getUserName());
                            }
                        }
                    }
                }
            }
        }
        if (lockLayoutOptions != null) {
            List<RLayoutRectOptions> rectsList = lockLayoutOptions.getRects();
            if (rectsList != null) {
                if (rectsList.size() > 0) {
                    for (int i = 0; i < rectsList.size(); i++) {
                        RLayoutRectOptions rects = rectsList.get(i);
                        if (rects != null) {
                            if (rects.getTermid() > 0 && rects.getTermid() == termInfo.getUserId()) {
                                rects.setNickname(termInfo.getUserName());
                            }
                        }
                    }
                }
            }
        }

        notifyUpdateBindLayout("updateTermName1", 22109, curBindLayout2s, null, null);
    }

    public void updateTermAudioDevicesStatus(MemberInfo termInfo) {
        Message message = new Message();
        message.what = 22110;
        message.obj = BindLayoutUtil2.getInstance().deepCopyByJson(termInfo);
        if (this.mWorkHandler != null) {
            this.mWorkHandler.sendMessage(message);
        }
    }

    /**
     * The util and the member list are updated first. Then the new audio status is written into
     * the copy of the bound layouts.
     */
    private void updateTermAudioDevicesStatus1(MemberInfo termInfo) {
        writeLogToFile("updateTermAudioDevicesStatus1()::通知更新 音频设备：term：" + (termInfo == null ? " is null !!!" : termInfo.toString()));

        BindLayoutUtil2.getInstance().updateTermAudioDevicesStatus(termInfo);

        changedMemList_FromChangedTermAudioStatus(termInfo);

        List<RLayoutOptions> curBindLayout2s = BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(mCurBindLayouts);

        writeLogToFile("updateTermAudioDevicesStatus1()::通知更新 音频设备：curBindRects：" + (curBindLayout2s == null ? " is null !!!" : curBindLayout2s.toString()));

        RLayoutOptions focusLayoutOptions = null;
        RLayoutOptions lockLayoutOptions = null;
        if (curBindLayout2s != null && curBindLayout2s.size() > 0) {
            for (int i = 0; i < curBindLayout2s.size(); i++) {
                RLayoutOptions layoutOptions = curBindLayout2s.get(i);
                if (layoutOptions != null) {
                    if (layoutOptions.getModeid() == 10001) {
                        focusLayoutOptions = layoutOptions;
                    }
                    if (layoutOptions.getModeid() == 10002) {
                        lockLayoutOptions = layoutOptions;
                    }
                }
            }
        }

        if (focusLayoutOptions != null) {
            List<RLayoutRectOptions> rectsList = focusLayoutOptions.getRects();
            if (rectsList != null) {
                if (rectsList.size() > 0) {
                    for (int i2 = 0; i2 < rectsList.size(); i2++) {
                        RLayoutRectOptions rects = rectsList.get(i2);
                        if (rects != null) {
                            if (rects.getTermid() > 0 && rects.getTermid() == termInfo.getUserId()) {
                                rects.setAudio_option(getAudioStatus(termInfo));
                                // Only the first rect of the term in each layout is updated,
                                // unlike the nickname update, which updates all of them.
                                break;
                            }
                        }
                    }
                }
            }
        }

        if (lockLayoutOptions != null) {
            List<RLayoutRectOptions> rectsList = lockLayoutOptions.getRects();
            if (rectsList != null) {
                if (rectsList.size() > 0) {
                    for (int i = 0; i < rectsList.size(); i++) {
                        RLayoutRectOptions rects = rectsList.get(i);
                        if (rects != null) {
                            if (rects.getTermid() > 0 && rects.getTermid() == termInfo.getUserId()) {
                                rects.setAudio_option(getAudioStatus(termInfo));
                                break;
                            }
                        }
                    }
                }
            }
        }

        notifyUpdateBindLayout("updateTermAudioDevicesStatus1", 22110, curBindLayout2s, null, null);
    }

    public void updateTermVideoSourcePriority(MemberInfo termInfo) {
        Message message = new Message();
        message.what = 22112;
        message.obj = BindLayoutUtil2.getInstance().deepCopyByJson(termInfo);
        if (this.mWorkHandler != null) {
            this.mWorkHandler.sendMessage(message);
        }
    }

    /**
     * Camera priority change. The util and the member list are always updated, and the layout only
     * when the term is bound.
     */
    private void updateTermVideoSourcePriority1(MemberInfo termInfo) {

       printDebugLog("updateTermVideoSourcePriority1()1:变更相机优先级：");

        if (termInfo == null || termInfo.getUserId() <= 0) {
            printDebugLog("updateTermVideoSourcePriority1()1:变更相机优先级：term is null !!!");
            return;
        }

        writeLogToFile("updateTermVideoSourcePriority1()1:通知更新 变更相机优先级：" + "term：" + (termInfo == null ? " is null !!!" : termInfo.toString()));

        int termId = termInfo.getUserId();

        BindLayoutUtil2.getInstance().changedCameraPriority(termInfo);

        changedMemList_FromCameraPriority(termInfo);

        // The util and the member list are already updated at this point. Only the layout step is
        // skipped for a term that is not bound.
        if (!isTermExistInBindLayout2(termId)) {
            printDebugLog("updateTermVideoSourcePriority1():变更相机优先级:参会人不在当前布局"  );
            return;
        }

        // This edits mCurBindLayouts in place, not a copy, so the new video options stay in the
        // stored layout. Every layout is scanned, whatever its modeid.
        if (mCurBindLayouts != null) {
            List<RLayoutRectOptions> rectsList;
            printDebugLog("updateTermVideoSourcePriority1():mCurBindLayout2s is not null");
            List<RLayoutRectOptions> changedTermList = new ArrayList<>();
            RLayoutRectOptions rects;
            RLayoutOptions layoutOptions = null;
            for (int i = 0; i < mCurBindLayouts.size(); i++) {
                layoutOptions = mCurBindLayouts.get(i);
                if (layoutOptions == null) {
                    continue;
                }
                rectsList = layoutOptions.getRects();
                if (rectsList == null || rectsList.size() <= 0) {
                    continue;
                }
                for (int j = 0; j < rectsList.size(); j++) {
                    rects = rectsList.get(j);
                    if (rects == null) continue;
                    if (rects.getTermid() == termId) {

                        // getCameraStatus returns the camera status in msgInt1 (0 none, 1 on, 2
                        // off) and the video id in msgInt2.
                        HandlerMsg handlerMsg = getCameraStatus("updateTermVideoSourcePriority1", BindLayoutUtil2.getInstance().deepCopyByJson(termInfo));

                        int camerastatus = handlerMsg.getMsgInt1();//0-无摄像头 1-摄像头开 2-摄像头关
                        // Sharing rects keep their video_option and videoid, so a camera change
                        // never alters a shared-screen rect.
                        if (rects.getRecttype() != BindLayoutUtil2.RectType.SHARING.getType()) {
                            rects.setVideo_option(camerastatus);
                            rects.setVideoid(handlerMsg.getMsgInt2());
                        }
                        // Only rects whose camera is on (status 1) and that are not sharing are
                        // reported as changed.
                        if (camerastatus == 1
                                && rects.getRecttype() != BindLayoutUtil2.RectType.SHARING.getType()) {
                            mLogStr = isDebug ? printDebugLog("updateTermVideoSourcePriority1():curLayoutOptions：rect：" + rects) : "";
                            changedTermList.add(rects);
                        }
                    }
                }
            }
            notifyUpdateBindLayout("updateTermVideoSourcePriority1", 22112, mCurBindLayouts, changedTermList, null);
        }
    }

    public void addOrRemoveCameraDevices(boolean isAdd, MemberInfo termInfo) {
        Message message = new Message();
        message.what = 22111;
        message.obj = BindLayoutUtil2.getInstance().deepCopyByJson(termInfo);
        // arg1 is 1 for an added camera and 2 for a removed one.
        message.arg1 = isAdd ? 1 : 2;
        if (this.mWorkHandler != null) {
            this.mWorkHandler.sendMessage(message);
        }
    }

    /**
     * Camera plug or unplug. isAdd is used only for the member list and for logging. The rect
     * update depends on the status returned by getCameraStatus.
     */
    private void addOrRemoveCameraDevices1(boolean isAdd, MemberInfo termInfo) {

        printDebugLog("addOrRemoveCameraDevices1()1:相机插拔："+isAdd );

        if (termInfo == null || termInfo.getUserId() <= 0) {
            printDebugLog("addOrRemoveCameraDevices1()1:相机插拔：term is null !!!"  );
            return;
        }

        writeLogToFile("addOrRemoveCameraDevices1()1:通知更新 相机插拔：" + "isAdd:" + isAdd + " term：" + (termInfo == null ? " is null !!!" : termInfo.toString()));

        int termId = termInfo.getUserId();

        BindLayoutUtil2.getInstance().changedCameraDevices(termInfo);

        changedMemList_FromCameraDevices(isAdd, termInfo);

        if (!isTermExistInBindLayout2(termId)) {
            printDebugLog("addOrRemoveCameraDevices1():相机插拔:参会人不在当前布局"  );
            return;
        }

        List<RLayoutOptions> curBindLayout2s = new ArrayList<>();

        mLogStr = isDebug ? printDebugLog("addOrRemoveCameraDevices1():term：" + (termInfo != null ? termInfo.toString() : " is null !!!")) : "";

        if (mCurBindLayouts != null) {
            List<RLayoutRectOptions> rectsList;
            printDebugLog("addOrRemoveCameraDevices1():mCurBindLayout2s is not null");
            int modeid;
            List<RLayoutRectOptions> changedTermList = new ArrayList<>();
            RLayoutRectOptions rects;
            RLayoutOptions layoutOptions = null;
            RLayoutOptions curLayoutOptions = null;
            for (int i = 0; i < mCurBindLayouts.size(); i++) {
                layoutOptions = mCurBindLayouts.get(i);
                if (layoutOptions == null) {
                    continue;
                }
                modeid = layoutOptions.getModeid();
                rectsList = layoutOptions.getRects();
                // Only a null rect list is skipped here. An empty list still adds an entry with
                // just the modeid to curBindLayout2s.
                if (rectsList == null) {
                    continue;
                }

                curLayoutOptions = new RLayoutOptions();
                curLayoutOptions.setModeid(modeid);
                for (int j = 0; j < rectsList.size(); j++) {
                    rects = rectsList.get(j);
                    if (rects == null) continue;
                    if (rects.getTermid() == termId) {
                        HandlerMsg handlerMsg = getCameraStatus("addOrRemoveCameraDevices1", BindLayoutUtil2.getInstance().deepCopyByJson(termInfo));

                        int camerastatus = handlerMsg.getMsgInt1();//0-无摄像头 1-摄像头开 2-摄像头关
                        if (rects.getRecttype() != BindLayoutUtil2.RectType.SHARING.getType()) {
                            rects.setVideo_option(camerastatus);
                            rects.setVideoid(handlerMsg.getMsgInt2());
                        }

                        //没有摄像头不加入布局移除自己
                        if (camerastatus != 1
                                || mLocalInfo == null) {
                            // This continue only skips collecting the rect. Its video_option and
                            // videoid were already written above.
                            continue;
                        }

                        // The local user's own rect and sharing rects are never put in
                        // changedTermList.
                        if (rects.getTermid() != mLocalInfo.getUserId()
                                && rects.getRecttype() != BindLayoutUtil2.RectType.SHARING.getType()) {
                            mLogStr = isDebug ? printDebugLog("addOrRemoveCameraDevices1():curLayoutOptions：rect：" + rects) : "";
                            changedTermList.add(rects);
                            // Every entry that had a match gets this same changedTermList
                            // instance. So each one holds the rects collected across all layouts
                            // so far, not only its own. setRects is never called on entries
                            // without a match.
                            curLayoutOptions.setRects(changedTermList);
                        }
                    }
                }
                curBindLayout2s.add(curLayoutOptions);
            }
            notifyUpdateBindLayout("addOrRemoveCameraDevices1", 22111, mCurBindLayouts, changedTermList, curBindLayout2s);

        }
    }

    public void changedShare(final int sharingTermId, MemberInfo termInfo) {
        this.mLogStr = isDebug ? printDebugLog("changedShare2():共享: sharingTermId:" + sharingTermId) : "";

        Message message = new Message();
        message.what = 22107;
        message.arg1 = sharingTermId;
        // Here obj is the caller's own object, not a deepCopyByJson result, so changes the caller
        // makes before the message is handled are seen.
        message.obj = termInfo;
        if (this.mWorkHandler != null) {
            this.mWorkHandler.sendMessage(message);
        }
    }

    /**
     * 焦点 终端ID
     *
     * @param newInfo
     */
    public void changedFocus(SrcidMemeber newInfo) {
        this.mLogStr = isDebug ? printDebugLog("changedFocus():焦点变更") : "";
        // Only srcid and userId are carried over to the new object.
        SrcidMemeber term = new SrcidMemeber();
        if (newInfo != null) {
            term.setSrcid(newInfo.getSrcid());
            term.setUserId(newInfo.getUserId());
        } else {
            // A null newInfo posts a message whose obj is null.
            term = null;
        }
        Message message = new Message();
        message.what = 22105;
        message.obj = term;
        if (this.mWorkHandler != null) {
            this.mWorkHandler.sendMessage(message);
        }
    }


    /**
     * Puts the old focus term back into a member list and turns the focus or lock rect back into a
     * speaker or term rect. Then it either notifies with 22114 or rebinds the whole layout.
     */
    private void cancledFocus(final boolean isSpeak, List<RLayoutOptions> curBindLayouts, MemberInfo curFocusInfo) {

        writeLogToFile("cancledFocus()1:通知更新 取消焦点 curFocusInfo： term：" + (curFocusInfo == null ? " is null !!!" : curFocusInfo.toString()));


        if (curFocusInfo != null) {
            int termId = curFocusInfo.getUserId();
            if (termId > 0) {
                boolean isInAppintMemberList = isInAppintMemberList(termId);
                boolean isInSpeakHistoryList = isInSpeakHistoryList(termId);
                // The old focus term is put back into a member list only when it is neither
                // appointed, in the speak history, speaking nor the local user.
                if (((!isInAppintMemberList && !isInSpeakHistoryList)
                        && !curFocusInfo.isSpeaking() && !curFocusInfo.isSelf())) {
                    if (isSpeak) {
                        if (mMemberInfoList == null) {
                            mMemberInfoList = new ArrayList<>();
                        }
                        // It is added only when there is no current speaker, or when it is the
                        // speaker itself. isSpeak picks mMemberInfoList, otherwise
                        // mAutomemberInfoList.
                        if (mSpeakInfo == null || curFocusInfo.getUserId() == mSpeakInfo.getUserId()) {
                            mMemberInfoList.add(curFocusInfo);
                        }
                    } else {
                        if (mAutomemberInfoList == null) {
                            mAutomemberInfoList = new ArrayList<>();
                        }
                        if (mSpeakInfo == null || curFocusInfo.getUserId() == mSpeakInfo.getUserId()) {
                            mAutomemberInfoList.add(curFocusInfo);
                        }
                    }
                }
            }
        }


        // This is the caller's list, not a copy. The rect type and rect id changes below edit it
        // directly.
        List<RLayoutOptions> curBindLayout2s = curBindLayouts;

        RLayoutOptions focusLayoutOptions = null;
        RLayoutOptions lockLayoutOptions = null;
        // true: the whole layout has to be bound again instead of only being updated
        boolean hasCanceled = false;
        if (curBindLayout2s != null && curBindLayout2s.size() > 0) {
            mLogStr = isDebug ? printDebugLog("cancledFocus():curBindLayout2s:" + curBindLayout2s.toString()) : "";
            for (int i = 0; i < curBindLayout2s.size(); i++) {
                RLayoutOptions layoutOptions = curBindLayout2s.get(i);
                if (layoutOptions != null) {
                    if (layoutOptions.getModeid() == 10001) {
                        focusLayoutOptions = layoutOptions;
                    }
                    if (layoutOptions.getModeid() == 10002) {
                        lockLayoutOptions = layoutOptions;
                    }
                }
            }
        }

        if (focusLayoutOptions != null) {
            List<RLayoutRectOptions> rectsList = focusLayoutOptions.getRects();
            if (rectsList != null) {
                if (rectsList.size() > 0) {
                    for (int i = 0; i < rectsList.size(); i++) {
                        RLayoutRectOptions rects = rectsList.get(i);
                        if (rects != null) {
                            // The break at the end stops the loop, so only the first rect that is
                            // FOCUS or the lock rect is changed.
                            if (rects.getRecttype() == BindLayoutUtil2.RectType.FOCUS.getType()
                                    || rects.getRectid() == focusLayoutOptions.getLock_rectid()) {
                                if (isSpeak) {
                                    if (curFocusInfo != null && curFocusInfo.isSpeaking()) {
                                        rects.setRecttype(BindLayoutUtil2.RectType.SPEAKER.getType());
                                        // The speaking rect id is kept both here and as
                                        // speaker_rectid on the focus layout, so the two stay
                                        // equal.
                                        mSpeakingRectId = rects.getRectid();
                                        focusLayoutOptions.setSpeaker_rectid(mSpeakingRectId);
                                    } else {
                                        rects.setRecttype(BindLayoutUtil2.RectType.TERM.getType());
                                    }
                                } else {
                                    // In style 7 an active share or a non-empty speak history
                                    // forces a full rebind. Otherwise the rect goes back to
                                    // SPEAKER or TERM, the same as when isSpeak is true.
                                    if (focusLayoutOptions.getLayoutstyle() == 7) {
                                        if (isHasSharing()
                                                || (mSpeakHistoryList != null
                                                && mSpeakHistoryList.size() != 0)) {
                                            hasCanceled = true;
                                        } else {
                                            if (curFocusInfo != null && curFocusInfo.isSpeaking()) {
                                                rects.setRecttype(BindLayoutUtil2.RectType.SPEAKER.getType());
                                                mSpeakingRectId = rects.getRectid();
                                                focusLayoutOptions.setSpeaker_rectid(mSpeakingRectId);
                                            } else {
                                                rects.setRecttype(BindLayoutUtil2.RectType.TERM.getType());
                                            }
                                        }
                                    } else {
                                        // In other styles a rect with sizeLevel 0 forces a rebind.
                                        // Any other size leaves the rect as it is.
                                        if (rects.getSizeLevel() == 0) {
                                            hasCanceled = true;
                                        }
                                    }
                                }
                                break;
                            }
                        }
                    }
                }
            }
            // The lock rect is cleared only when no full rebind is needed. When hasCanceled is
            // true, lock_rectid is left as it is for bindingLayoutData.
            if (hasCanceled == false) {
                focusLayoutOptions.setLock_rectid(-1);//清除恢复
            }
        }

        if (lockLayoutOptions != null) {
            List<RLayoutRectOptions> rectsList = lockLayoutOptions.getRects();
            if (rectsList != null) {
                if (rectsList.size() > 0) {
                    for (int i = 0; i < rectsList.size(); i++) {
                        RLayoutRectOptions rects = rectsList.get(i);
                        if (rects != null) {
                            if (rects.getRecttype() == BindLayoutUtil2.RectType.FOCUS.getType()
                                    || rects.getRectid() == lockLayoutOptions.getLock_rectid()) {
                                hasCanceled = true;
                                break;
                            }
                        }
                    }
                }
            }
            // hasCanceled may already be true from the focus layout, and then this lock_rectid is
            // also kept. In the lock layout any FOCUS rect or lock rect forces a rebind.
            if (hasCanceled == false) {
                lockLayoutOptions.setLock_rectid(-1);//清除恢复
            }
        }

        if (hasCanceled) {
            // The rebind gets null and mLayoutMessage, not curBindLayout2s. The rect changes made
            // above stay only in the caller's list.
            bindingLayoutData("cancledFocus:isInLargePanel", false, false, null, mLayoutMessage);
        } else {
            notifyUpdateBindLayout("cancledFocus", 22114, curBindLayout2s, null, null);
        }
    }

}
