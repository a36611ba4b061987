package com.sr.galmevel.rtcvideo.util.layout.phone;
import android.os.Handler;
import android.os.Message;
import com.sr.galmevel.rtcvideo.util.layout.BindLayoutUtil2;

import java.util.ArrayList;
import java.util.List;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.SrcidMemeber;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutRectOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayouts;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;

/**
 * Phone-side layout binding. Public methods only post a message to mWorkHandler. The private
 * counterparts change mCurBindLayouts and then call notifyUpdateBindLayout or bindingLayoutData.
 */
public class BindPhoneLayout {

    private List<RLayoutOptions> mCurBindLayouts;
    private RLayouts mCurLayouts;
    private LayoutMessage mLayoutMessage;
    /**
     * Set when a former focus rect turns into the speaker rect in cancledFocus.
     */
    private int mSpeakingRectId;//语音激励会场id
    /**
     * Set from the rect that shows the new focus member in browse and gallery layouts.
     */
    private int mLockRectId;//焦点人会场id
    private Handler mWorkHandler;
    private List<MemberInfo> mAllMemberList;
    private MemberInfo mLocalInfo;
    private boolean isInMeeting;

    //相机设备插拔
    private void addOrRemoveCameraDevices1(boolean isAdd, MemberInfo memberInfo) {
        printDebugLog("addOrRemoveCameraDevices1()1:相机插拔：" + isAdd);
        if (memberInfo != null && memberInfo.getUserId() > 0) {
            writeLogToFile("addOrRemoveCameraDevices1()1:通知更新 相机插拔：isAdd:" + isAdd + " term：" + memberInfo.toString());
            int userId = memberInfo.getUserId();
            // Member state is updated before the layout check. The lists stay current even when
            // the user is not on screen and the method returns early.
            BindLayoutUtil2.getInstance().changedCameraDevices(memberInfo);
            changedMemList_FromCameraDevices(isAdd, memberInfo);
            if (!BindPhoneLayoutUtil.getInstance().isTermExistInBindLayout2(mCurBindLayouts, userId)) {
                writeLogToFile("addOrRemoveCameraDevices1():相机插拔:参会人不在当前布局");
                return;
            }
            printDebugLog("addOrRemoveCameraDevices1():term：" + memberInfo.toString());
            if (mCurBindLayouts != null) {
                printDebugLog("addOrRemoveCameraDevices1():mCurBindLayout2s is not null");
                List<RLayoutRectOptions> curRectOptionsList = new ArrayList<>();
                List<RLayoutOptions> curLayoutOptionsList = new ArrayList<>();
                for (int layoutIndex = 0; layoutIndex < mCurBindLayouts.size(); layoutIndex++) {
                    RLayoutOptions layoutOptions = mCurBindLayouts.get(layoutIndex);
                    if (layoutOptions != null) {
                        int curModeid = layoutOptions.getModeid();
                        List<RLayoutRectOptions> rects = layoutOptions.getRects();
                        if ((rects != null) && (rects.size() > 0)) {
                            RLayoutOptions curLayoutOptions = new RLayoutOptions();
                            curLayoutOptions.setModeid(curModeid);
                            for (int rectIndex = 0; rectIndex < rects.size(); rectIndex++) {
                                RLayoutRectOptions rect = rects.get(rectIndex);
                                if (rect != null && rect.getTermid() == userId) {
                                    //msgInt1:相机状态, msgInt2:videoId
                                    HandlerMsg cameraStatus = BindPhoneLayoutUtil.getInstance()
                                            .getCameraStatus(BindLayoutUtil2.getInstance().deepCopyByJson(memberInfo));
                                    int videoOption = cameraStatus.getMsgInt1();
                                    // Sharing rects keep their video_option and videoid. Only
                                    // non-sharing rects of this user take the camera state.
                                    if (rect.getRecttype() != BindLayoutUtil2.RectType.SHARING.getType()) {
                                        rect.setVideo_option(videoOption);
                                        rect.setVideoid(cameraStatus.getMsgInt2());
                                    }
                                    // Only rects of remote users with video_option 1 are
                                    // collected. The local user's rects and sharing rects are
                                    // updated in place but not listed.
                                    if (videoOption == 1 && mLocalInfo != null &&
                                            rect.getTermid() != mLocalInfo.getUserId() &&
                                            rect.getRecttype() != BindLayoutUtil2.RectType.SHARING.getType()) {
                                        printDebugLog("addOrRemoveCameraDevices1():curLayoutOptions：rect：" + rect);
                                        curRectOptionsList.add(rect);
                                        // curRectOptionsList is one list shared by every
                                        // curLayoutOptions. Each layout that matched points at all
                                        // matching rects collected so far, across layouts.
                                        curLayoutOptions.setRects(curRectOptionsList);
                                    }
                                }
                            }//rect   end.
                            // Added for every layout with non-empty rects, even when none of its
                            // rects matched. curLayoutOptionsList keeps one entry per such layout,
                            // in order.
                            curLayoutOptionsList.add(curLayoutOptions);
                        }
                    }
                }// for layout end.
                // The rects were changed in place, so mCurBindLayouts already carries the new
                // state passed here.
                notifyUpdateBindLayout(
                        "addOrRemoveCameraDevices1:userId:" + userId,
                        22111,
                        mCurBindLayouts,
                        curRectOptionsList,
                        curLayoutOptionsList
                );
            }
            return;
        }
        writeLogToFile("addOrRemoveCameraDevices1()1:相机插拔：term is null !!!");
    }

    //共享
    public void changedShare(int sharingTermId, MemberInfo sharingInfo) {
        printDebugLog("changedShare():共享: sharingTermId:" + sharingTermId);
        Message message = new Message();
        message.what = 22107;
        message.arg1 = sharingTermId;
        message.obj = sharingInfo;
        // With no work handler the event is dropped without a log. The same holds for every public
        // entry point below.
        if (mWorkHandler != null) {
            mWorkHandler.sendMessage(message);
        }
    }

    //参会人焦点变化
    public void changedFocus(SrcidMemeber memberInfo) {
        printDebugLog("changedFocus():焦点变更");
        Message message = new Message();
        message.what = 22105;
        message.obj = memberInfo;
        if (mWorkHandler != null) {
            mWorkHandler.sendMessage(message);
        }
    }

    //取消焦点
    private void cancledFocus(List<RLayoutOptions> curLayoutOptionsList, MemberInfo curFocusInfo) {
        MemberInfo memberInfo = curFocusInfo;
        writeLogToFile("cancledFocus():通知更新 取消焦点 curFocusInfo： term：" +
                ((memberInfo == null) ? " is null !!!" : memberInfo.toString()));
        // Lecture layout rebuilds the whole binding. Browse and gallery layouts are patched in
        // place. Any other layout is left as is and sends no notify.
        if (BindPhoneLayoutMode.getInstance().isLectureLayout(mCurLayouts)) {
            //演讲者布局
            writeLogToFile("cancledFocus()::当前是演讲者布局,走重新绑定流程");
            bindingLayoutData("cancledFocus", 22114, false, false, null, mLayoutMessage);
        } else if (BindPhoneLayoutMode.getInstance().isBrowseLayout(mCurLayouts)
                || BindPhoneLayoutMode.getInstance().isGalleryLayout(mCurLayouts)) {
            //浏览布局
            printDebugLog("cancledFocus()::当前是画廊||浏览布局,变更焦点rectid");
            //通知跟新
            RLayoutOptions rLayoutOptions = BindPhoneLayoutUtil.getInstance().getRLayoutOptions(curLayoutOptionsList);
            if (rLayoutOptions != null) {
                // The lock is cleared before the rects are scanned. It stays at -1 even when no
                // FOCUS rect is found.
                rLayoutOptions.setLock_rectid(-1);
                List<RLayoutRectOptions> rects = rLayoutOptions.getRects();
                if ((rects != null) && (rects.size() > 0)) {
                    for (int rectIndex = 0; rectIndex < rects.size(); rectIndex++) {
                        RLayoutRectOptions rect = rects.get(rectIndex);
                        // Only the first FOCUS rect is converted. It becomes a SPEAKER rect when
                        // the former focus member is speaking, otherwise a plain TERM rect.
                        if (rect != null && rect.getRecttype() == BindLayoutUtil2.RectType.FOCUS.getType()) {
                            MemberInfo memberInfo1 = curFocusInfo;
                            if (memberInfo1 != null && memberInfo1.isSpeaking()) {
                                rect.setRecttype(BindLayoutUtil2.RectType.SPEAKER.getType());//rect类型转语音激励
                                mSpeakingRectId = rect.getRectid();
                                rLayoutOptions.setSpeaker_rectid(mSpeakingRectId);
                            } else {
                                rect.setRecttype(BindLayoutUtil2.RectType.TERM.getType());
                            }
                            break;
                        }
                    }
                }
            }
            notifyUpdateBindLayout("cancledFocus", 22114, curLayoutOptionsList, null, null);
        }

    }

    //参会人焦点变化
    private void changedFocus(List<RLayoutOptions> curLayoutOptionsList, MemberInfo curFocusInfo, MemberInfo memberInfo) {
        // A userId of 0 or below is treated as no member and ignored.
        if (memberInfo != null && memberInfo.getUserId() > 0) {
            printDebugLog("changedFocus():::curMemInfo:" + ((curFocusInfo == null) ? " is null !!!" : curFocusInfo.toString()));
            printDebugLog("changedFocus():::memberInfo:" + ((memberInfo == null) ? " is null !!!" : memberInfo.toString()));
            if (BindPhoneLayoutMode.getInstance().isLectureLayout(mCurLayouts)) {
                //演讲者布局
                writeLogToFile("changedFocus()::当前是演讲者布局,走重新绑定流程");
                bindingLayoutData("changedFocus", 22105, false,
                        false, null, mLayoutMessage);
            } else if (BindPhoneLayoutMode.getInstance().isBrowseLayout(mCurLayouts)
                    || BindPhoneLayoutMode.getInstance().isGalleryLayout(mCurLayouts)) {
                //浏览布局
                writeLogToFile("changedFocus()::当前是画廊||浏览布局,变更焦点rectid");
                //通知跟新
                RLayoutOptions rLayoutOptions = BindPhoneLayoutUtil.getInstance().getRLayoutOptions(curLayoutOptionsList);
                if (rLayoutOptions != null) {
                    List<RLayoutRectOptions> rects = rLayoutOptions.getRects();
                    if ((rects != null) && (rects.size() > 0)) {
                        for (int rectIndex = 0; rectIndex < rects.size(); rectIndex++) {
                            RLayoutRectOptions rect = rects.get(rectIndex);
                            // The lock moves to the first rect showing this user. If none is
                            // found, the previous lock_rectid stays and the notify below still
                            // goes out.
                            if (rect != null && rect.getTermid() == memberInfo.getUserId()) {
                                mLockRectId = rect.getRectid();
                                rLayoutOptions.setLock_rectid(mLockRectId);
                                break;
                            }
                        }
                    }
                }
                notifyUpdateBindLayout("changedFocus", 22105, curLayoutOptionsList, null, null);
            }
        } else {
            writeLogToFile("changedFocus():: memberInfo is null,so return!!!");
        }
    }

    //相机开关状态
    public void changedCameraStatus(int userId, List<Integer> videoIds, int camStatus, RLayouts rLayouts) {
        // With a single member in the list, only the local user's camera changes are handled.
        if (mAllMemberList != null && mAllMemberList.size() == 1) {
            if (mLocalInfo != null && userId != mLocalInfo.getUserId()) {
                writeLogToFile("changedCameraStatus():相机开关.mAllMemberList.size() == 1..userId != localUserId,return!!!");
                return;
            }
        }
        writeLogToFile("changedCameraStatus():相机开关userId：" + userId + " camStatus:" + camStatus + "  " +
                "rLayouts:  " + GsonUtil.gsonString(rLayouts));
        // Payload for 22104: msgInt1 userId, msgInt2 camStatus, msgBoolean1 whether rLayouts was
        // given, object1 videoIds, object2 rLayouts. changedCameraStatus1 reads them back in this
        // order.
        boolean isExistLayouts = (rLayouts == null) ? false : true;
        Message message = new Message();
        message.what = 22104;
        HandlerMsg handlerMsg = new HandlerMsg();
        handlerMsg.setMsgInt1(userId);
        handlerMsg.setMsgInt2(camStatus);
        handlerMsg.setMsgBoolean1(isExistLayouts);
        handlerMsg.setObject1(BindLayoutUtil2.getInstance().deepCopyListInteger(videoIds));
        handlerMsg.setObject2(BindLayoutUtil2.getInstance().deepCopyByJson(rLayouts));
        message.obj = handlerMsg;
        if (mWorkHandler != null) {
            mWorkHandler.sendMessage(message);
        }
    }

    public void changedCameraStatus1(HandlerMsg handlerMsg) {

        boolean isExistLayouts = handlerMsg.getMsgBoolean1();
        int userId = handlerMsg.getMsgInt1();
        List<Integer> videoIds = (List<Integer>) handlerMsg.getObject1();
        RLayouts rLayouts = (RLayouts) handlerMsg.getObject2();
        int camStatus = handlerMsg.getMsgInt2();
        printDebugLog("changedCameraStatus()1:相机开关 userId：" + userId);
        // Only the first videoId is used. An empty or null list is logged and ignored.
        if (videoIds != null && videoIds.size() > 0) {
            int videoId = videoIds.get(0);
            writeLogToFile("changedCameraStatus1()1:通知更新 相机开关 userId：" + userId + " videoId:" + videoId + " " +
                    "camStatus:" + camStatus + "  isInMeeting:" + isInMeeting);
            // Take this copy first. changedMemList_FromCameraStatus runs next and may change
            // mCurLayouts, and the page comparison needs the earlier state.
            RLayouts curLayouts = BindLayoutUtil2.getInstance().deepCopyByJson(mCurLayouts);
            //检查列表人员是否存在
            MemberInfo memberInfo = BindPhoneLayoutUtil.getInstance().setCameraStatus(mAllMemberList, userId, videoId, camStatus);
            BindLayoutUtil2.getInstance().changedCameraStatus(memberInfo);
            changedMemList_FromCameraStatus(curLayouts, rLayouts, memberInfo, camStatus);
            boolean isExistBind2Layout = BindPhoneLayoutUtil.getInstance().isTermExistInBindLayout2(mCurBindLayouts, userId);
            // Without rLayouts, the rect update only runs when the user is in the current binding.
            if (!isExistLayouts) {
                if (!isExistBind2Layout) {
                    writeLogToFile("changedCameraStatus():相机开关:非浏览布局，参会人不在当前布局 return.!!!!");
                    return;
                }
            } else {
                // curLayouts was copied before the member list was updated, so this compares the
                // old page against the incoming rLayouts. When the page changed, the rebind runs
                // and the code still falls through to the rect update below.
                boolean isChanged = BindPhoneLayoutMode.getInstance().isChangedBindCurPage_BrowserLayout(curLayouts, rLayouts);
                if (isChanged) {
                    writeLogToFile("changedCameraStatus():相机开关:浏览布局，页码已变更 ");
                    bindingLayout_forWithIn("changedCameraStatus(isVerticalSlid)", 22104,
                            rLayouts);
                } else {
                    // Same page: any status other than 2 forces a rebind, and 2 changes nothing.
                    // Both paths return before the rect update.
                    if (camStatus != 2) {
                        writeLogToFile("changedCameraStatus():相机开关:浏览布局，页码未变更，相机是关闭的 ");
                        bindingLayout_forWithIn("changedCameraStatus(isVerticalSlid)", 22104,
                                rLayouts);
                    } else {
                        writeLogToFile("changedCameraStatus():相机开关:浏览布局，页码未变更，so return !!!! ");
                    }
                    return;
                }
            }
            printDebugLog("changedCameraStatus():userId：" + userId + " videoId:" + videoId + " camStatus" + camStatus);
            if (mCurBindLayouts != null) {
                printDebugLog("changedCameraStatus():mCurBindLayout2s is not null");
                List<RLayoutRectOptions> curRectOptionsList = new ArrayList<>();
                List<RLayoutOptions> curLayoutOptionsList = new ArrayList<>();
                int size = 0;
                if (mCurBindLayouts != null) {
                    size = mCurBindLayouts.size();
                }
                for (int layoutIndex = 0; layoutIndex < size; layoutIndex++) {
                    RLayoutOptions layoutOptions = mCurBindLayouts.get(layoutIndex);
                    if (layoutOptions != null) {
                        List<RLayoutRectOptions> rects = layoutOptions.getRects();
                        int curModeid = layoutOptions.getModeid();
                        int laystyle = layoutOptions.getLayoutstyle();
                        if ((rects != null) && (rects.size() > 0)) {
                            RLayoutOptions curLayoutOptions = new RLayoutOptions();
                            curLayoutOptions.setModeid(curModeid);
                            for (int rectIndex = 0; rectIndex < rects.size(); rectIndex++) {
                                RLayoutRectOptions rect = rects.get(rectIndex);
                                if (rect != null && rect.getTermid() == userId) {
                                    // Sharing rects whose videoid is already 31 keep it. Every
                                    // other rect of this user, including other sharing rects, gets
                                    // the first videoId.
                                    if (rect.getRecttype() != BindLayoutUtil2.RectType.SHARING.getType() || rect.getVideoid() != 31) {
                                        rect.setVideoid(videoId);
                                    }
                                    rect.setVideo_option(camStatus);
                                    // The videoid test here sees the value written just above. A
                                    // sharing rect that was just given videoId 31 is therefore
                                    // left out of the changed list as well.
                                    if (camStatus == 1 && mLocalInfo != null &&
                                            rect.getTermid() != mLocalInfo.getUserId() &&
                                            (rect.getRecttype() != BindLayoutUtil2.RectType.SHARING.getType() || rect.getVideoid() != 31)) {
                                        printDebugLog("changedCameraStatus():curLayoutOptions：rect：" + rect);
                                        curRectOptionsList.add(rect);
                                        curLayoutOptions.setRects(curRectOptionsList);
                                    }
                                }
                            }//rect   end.
                            curLayoutOptionsList.add(curLayoutOptions);
                        }
                    }
                }// for layout end.
                notifyUpdateBindLayout(
                        "changedCameraStatus",
                        22104,
                        mCurBindLayouts,
                        curRectOptionsList,
                        curLayoutOptionsList
                );
            }
        } else {
            writeLogToFile("changedCameraStatus():srcids is null or size <= 0,so return !!!");
        }

    }

    //麦克风开关
    public void changedMicStatus(int userId, int status) {
        printDebugLog("changedMicStatus():userId：" + userId + " isMute:" + status);
        Message message = new Message();
        message.what = 22103;
        message.arg1 = userId;
        message.arg2 = status;
        if (mWorkHandler != null) {
            mWorkHandler.sendMessage(message);
        }

    }

    //麦克风状态
    private void changedMicStatus1(int userId, int status) {
        boolean changeState = false;
        writeLogToFile("changedMicStatus()1:通知更新 麦克风开关 userId：" + userId + " isMute:" + status);
        changedMemList_FromMicStatus(userId, status);
        //通知更新麦克风状态(内部判断是否有修改，有修改再通知更新)
        if (mCurBindLayouts != null) {
            int size = mCurBindLayouts.size();
            for (int layoutIndex = 0; layoutIndex < mCurBindLayouts.size(); layoutIndex++) {
                RLayoutOptions layoutOptions = mCurBindLayouts.get(layoutIndex);
                if (layoutOptions != null) {
                    List<RLayoutRectOptions> rects = layoutOptions.getRects();
                    int layoutstyle = layoutOptions.getLayoutstyle();
                    if ((rects != null) && (rects.size() > 0)) {
                        for (int rectIndex = 0; rectIndex < rects.size(); rectIndex++) {
                            RLayoutRectOptions rect = rects.get(rectIndex);
                            if (rect != null && (rect.getTermid() == userId)) {
                                // Only rects whose audio_option is already above 0 are updated.
                                // Rects at 0 or below keep their value even when the status
                                // differs.
                                if (rect.getAudio_option() != status && rect.getAudio_option() > 0) {
                                    rect.setAudio_option(status);
                                    changeState = true;
                                }
                            }
                        }
                        // changeState is never reset inside the loop. Once one layout has changed,
                        // every later layout that has rects sends its own notify with the whole
                        // mCurBindLayouts.
                        if (changeState) {//有修改麦克风状态，通知更新
                            notifyUpdateBindLayout("changedMicStatus:userId:" + userId,
                                    22103,
                                    mCurBindLayouts, null, null);//rect修改有更新mCurBindLayout2s
                        }
                    }
                }
            }
        }

    }

    //横竖屏切换
    public void onScreenRotation(RLayouts rLayouts) {
        Message message = new Message();
        message.what = 22121;
        message.obj = rLayouts;
        if (mWorkHandler != null) {
            mWorkHandler.sendMessage(message);
        }
    }

    //横竖屏切换
    private void onScreenRotation1(RLayouts rLayouts) {
        // rLayouts is not used. The current binding is re-sent under 22101, not the 22121 used to
        // post the rotation.
        notifyUpdateBindLayout("onScreenChange", 22101, mCurBindLayouts, null, null);
    }

    //语音激励变更
    public void changedSpeakingTerm(List<MemberInfo> memberList, MemberInfo speakingInfo) {
        printDebugLog("changedSpeakingTerm():通知更新 变更语音激励::" + ((speakingInfo != null) ? speakingInfo.toString() : ""));
        HandlerMsg handlerMsg = new HandlerMsg();
        // Payload for 22102: object1 member list, object2 speaking member. A null speakingInfo
        // only gives an empty log text.
        handlerMsg.setObject1(BindLayoutUtil2.getInstance().deepCopyByJson(memberList));
        handlerMsg.setObject2(BindLayoutUtil2.getInstance().deepCopyByJson(speakingInfo));
        Message message = new Message();
        message.what = 22102;
        message.obj = handlerMsg;
        if (mWorkHandler != null) {
            mWorkHandler.sendMessage(message);
        }

    }


}
