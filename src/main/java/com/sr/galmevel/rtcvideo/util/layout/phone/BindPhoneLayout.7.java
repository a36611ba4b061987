package com.sr.galmevel.rtcvideo.util.layout.phone;
import android.os.Handler;
import android.os.Message;

import com.sr.galmevel.rtcvideo.util.layout.BindDataClone;
import com.sr.galmevel.rtcvideo.util.layout.BindLayoutUtil2;

import java.util.ArrayList;
import java.util.List;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutRectOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayouts;

/**
 * Keeps the phone-side window bindings in step with member events. Public methods only post a
 * Message to mWorkHandler; the state changes happen in the private handlers.
 */
public class BindPhoneLayout {
    private Handler mWorkHandler;

    private MemberInfo mMasterInfo;


    private boolean ismRollCall;

    private List<MemberInfo> mMemberInfoList;
    private List<RLayoutOptions> mCurBindLayouts;
    private RLayouts mCurLayouts;




    private List<MemberInfo> mAllMemberList;


    /**
     * Rebinds on join or leave only when needed. The checks run in a fixed order and each one that
     * rebinds returns, so a layout change always wins over the per-rect checks below. Nothing
     * happens for a null member or during a roll call, which does its own binding.
     */
    private void termJoinOrLeave1(RLayouts rLayouts, boolean isNewJoin, MemberInfo memberInfo, LayoutMessage message) {
        if (memberInfo == null) {
            writeLogToFile("termJoinOrLeave():参会人入退会：memberInfo is null !!!");
            return;
        }
        if (ismRollCall) {
            writeLogToFile("termJoinOrLeave():参会人入退会：当前是点名...执行点名通知的绑定 !!!");
            return;
        }
        writeLogToFile("termJoinOrLeave()::..通知更新 参会人入退会：isNewJoin：" + isNewJoin + "," + memberInfo.getUserName() + ", " + memberInfo.getUserId());
        List<RLayoutOptions> curBindLayouts = null;
        RLayouts curRLayouts = null;
        if (message != null) {
            curBindLayouts = message.getLayoutBindList();
            curRLayouts = message.getCurRLayout();
        }
        printDebugLog("termJoinOrLeave():memberInfo:" + memberInfo.toString());
        RLayout currRLayout = null;
        // Layout and bind list come from the message as it was sent, while rLayouts is the
        // incoming layout. Comparing the two tells whether the layout changed in the meantime.
        RLayoutOptions rLayoutOptions = BindPhoneLayoutUtil.getInstance().getRLayoutOptions(curBindLayouts);
        RLayout rLayout = null;
        if (rLayouts != null && rLayouts.getLayouts() != null && rLayouts.getLayouts().size() > 0) {
            rLayout = BindPhoneLayoutUtil.getInstance().getRLayout(rLayouts.getLayouts());
        } else {
            printDebugLog("termJoinOrLeave():layouts is null");
        }
        boolean isCurLastPage = false;
        if (curRLayouts != null && curRLayouts.getLayouts() != null && curRLayouts.getLayouts().size() > 0) {
            // Only the first layout with mode id 10001 is used as the current one. If none exists,
            // currRLayout stays null for the mode checks below.
            for (int i = 0; i < curRLayouts.getLayouts().size(); i++) {
                RLayout rLayout2 = (RLayout) curRLayouts.getLayouts().get(i);
                if (rLayout2 != null) {
                    if (rLayout2.getModeid() == 10001) {
                        int page = rLayout2.getPage(true);
                        int currentPage = rLayout2.getCurrentPage(true);
                        currRLayout = rLayout2;
                        // Current page is zero based here: with 3 pages, page index 2 is the last.
                        // The flag is only logged.
                        if (currentPage == page - 1) {
                            isCurLastPage = true;
                        }
                        break;
                    }
                }
            }
        }
        if (BindPhoneLayoutMode.getInstance().isChangedLayout(currRLayout, rLayout)) {
            writeLogToFile("termJoinOrLeave():布局变更");
            bindingLayout_forWithIn("termJoinOrLeave():布局变更", 22106, rLayouts);
            return;
        }
        if (BindPhoneLayoutMode.getInstance().isLectureLayout(rLayout)) {
            writeLogToFile("termJoinOrLeave():布局未变更，当前是演讲者布局");
            bindingLayout_forWithIn("termJoinOrLeave():布局未变更，当前是演讲者布局", 22106, rLayouts);
            return;
        }
        boolean isGalleryLayout = BindPhoneLayoutMode.getInstance().isGalleryLayout(rLayout);
        boolean isBrowserLayout = BindPhoneLayoutMode.getInstance().isBrowseLayout(rLayout);
        // Only gallery and browse layouts go on to the per-rect checks; any other mode ends here
        // without rebinding.
        if (!isGalleryLayout && !isBrowserLayout) {
            //没有在画廊布局和浏览布局里，则跳出
            return;
        }
        writeLogToFile("termJoinOrLeave():布局未变更，当前是 画廊|| 浏览 布局");
        if (isGalleryLayout) {
            if (rLayout != null && currRLayout != null) {
                if (rLayout.getLayoutstyle() != currRLayout.getLayoutstyle()) {
                    writeLogToFile("termJoinOrLeave(layoutStyle changed):当前是 画廊布局");
                    bindingLayout_forWithIn("termJoinOrLeave(layoutStyle changed)::", 22106, rLayouts);
                    return;
                }
            }

        }
        if (isBrowserLayout) {
            if (BindPhoneLayoutMode.getInstance().isChangedBindCurPage_BrowserLayout(currRLayout, rLayout)) {
                writeLogToFile("termJoinOrLeave(ChangedBindCurPage):当前是 浏览布局,页码变更");
                bindingLayout_forWithIn("termJoinOrLeave(ChangedBindCurPage)::", 22106, rLayouts);
                return;
            }
        }
        // Two separate facts from the bound rects: whether this member is shown, and whether any
        // rect is free (term id 0 or less).
        boolean isExistInAllRects = false;
        boolean isHasNoBindRect = false;
        if (rLayoutOptions != null) {
            List<RLayoutRectOptions> rects = rLayoutOptions.getRects();
            if (rects != null && rects.size() > 0) {
                for (int i = 0; i < rects.size(); i++) {
                    RLayoutRectOptions rectOptions = rects.get(i);
                    if (rectOptions != null) {
                        int termId = rectOptions.getTermid();
                        if (termId == memberInfo.getUserId()) {
                            isExistInAllRects = true;
                            break;
                        }
                    }
                }
            }
            if (rects != null && rects.size() > 0) {
                for (int i = 0; i < rects.size(); i++) {
                    RLayoutRectOptions rectOptions = rects.get(i);
                    if (rectOptions != null) {
                        int termId = rectOptions.getTermid();
                        if (termId <= 0) {
                            isHasNoBindRect = true;
                            break;
                        }
                    }
                }
            }
        }
        printDebugLog("termJoinOrLeave()::  isCurLastPage:" + isCurLastPage + "  isNewJoin:" + isNewJoin + "  isExist:" + isExistInAllRects + "  isHasNoBindRect:" + isHasNoBindRect);
        // A leaving member who is on screen forces a rebind. The first member is first moved to
        // the end of mMemberInfoList, e.g. [A, B, C] becomes [B, C, A], before rebinding against
        // the message layouts.
        if (!isNewJoin && isExistInAllRects) {
            writeLogToFile("termJoinOrLeave():退出，在当前窗口");
            if (mMemberInfoList != null && mMemberInfoList.size() > 0) {
                printDebugLog("termJoinOrLeave():退出，在当前窗口");
                MemberInfo memberInfo2 = BindDataClone.getInstance().deepCopyByJson(mMemberInfoList.get(0));
                mMemberInfoList.remove(0);
                int position = mMemberInfoList.size();
                mMemberInfoList.add(position, memberInfo2);
            }
            bindingLayout_forWithIn("termJoinOrLeave():退出，在当前窗口", 22106, curRLayouts);
            return;
        }
        // A new member is only bound when a free rect exists. A leave of someone not on screen, or
        // a join with no free rect, changes nothing.
        if (isNewJoin && isHasNoBindRect) {
            writeLogToFile("termJoinOrLeave():加入，有未绑定窗口");
            bindingLayout_forWithIn("termJoinOrLeave():加入，有未绑定窗口", 22106, curRLayouts);
        }
    }

    /**
     * 变更主持人
     */
    public void updateMaster(MemberInfo masterInfo) {
        // Handled on the work handler's thread. If mWorkHandler is null the update is dropped
        // without notice.
        Message message = new Message();
        message.what = 22128;
        message.obj = masterInfo;
        if (mWorkHandler != null) {
            mWorkHandler.sendMessage(message);
        }
    }

    public void updateMaster1(MemberInfo masterInfo) {
        // The master is stored even when null, so a later null check on mMasterInfo sees the
        // clear.
        this.mMasterInfo = masterInfo;
        writeLogToFile("updateMaster()1:变更主持人");

        if (masterInfo == null) {
            writeLogToFile("updateMaster()1:变更主持人:memberInfo is null,not bindVideo,so return !!!");
            return;
        }
        RLayouts rLayouts = BindDataClone.getInstance().deepCopyByJson(mCurLayouts);
        // Only the lecture layout depends on who the master is, so other layouts are left alone.
        if (BindPhoneLayoutMode.getInstance().isLectureLayout(rLayouts)) {
            bindingLayout_forWithIn("updateMaster", 22128, rLayouts);
        }
    }

    /**
     * 变更全体静音
     * @param masterId 主持人id
     * @param changedTermIds 要跟主持人同样状态的人
     */
    public void updateAllTermMute(boolean isAllMute, int masterId, List<Integer> changedTermIds) {
        Message message = new Message();
        message.what = 22108;
        message.arg1 = masterId;
        // Same encoding as the rect audio option: 1 for all muted, 2 for unmuted.
        message.arg2 = isAllMute ? 1 : 2;
        message.obj = changedTermIds;
        if (mWorkHandler != null) {
            mWorkHandler.sendMessage(message);
        }
    }

    /**
     * Muting leaves the master and the listed members as they were; unmuting applies to everyone.
     */
    private void updateAllTermMute1(boolean isAllMute, int masterId, List<Integer> changedTermIds) {
        writeLogToFile("updateAllTermMute1()::通知更新 全部静音：" + isAllMute + " masterId:" + masterId);
        MemberInfo masterInfo = null;
        boolean isNeedUpdate = false;
        if (mAllMemberList != null && mAllMemberList.size() > 0) {
            for (int i = 0; i < mAllMemberList.size(); i++) {
                MemberInfo memberInfo = mAllMemberList.get(i);
                if (memberInfo != null) {
                    int userId = memberInfo.getUserId();
                    //把主持人、需要保持之前状态的成员 当做一类
                    if ((userId == masterId || (changedTermIds != null && changedTermIds.contains(userId)))) {
                        masterInfo = BindDataClone.getInstance().deepCopyByJson(memberInfo);
                        if (!isAllMute) {
                            changedMemList_FromMicStatus(userId, isAllMute ? 1 : 2);
                        }
                        continue;
                    }
                    changedMemList_FromMicStatus(memberInfo.getUserId(), isAllMute ? 1 : 2);
                }
            }
        }
        // Changes go to a copy of the bound layouts; the stored list is only replaced through
        // notifyUpdateBindLayout.
        List<RLayoutOptions> curBindRects = BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(mCurBindLayouts);


        RLayoutOptions rLayoutOptions = BindPhoneLayoutUtil.getInstance().getRLayoutOptions(curBindRects);
        if (curBindRects != null && curBindRects.size() > 0) {
            printDebugLog("updateAllTermMute1():curBindRects:" + curBindRects.toString());
        }
        if (rLayoutOptions != null) {
            List<RLayoutRectOptions> rects = rLayoutOptions.getRects();
            if (rects != null && rects.size() > 0) {
                isNeedUpdate = false;
                for (int i = 0; i < rects.size(); i++) {
                    RLayoutRectOptions rectOptions = rects.get(i);
                    if (rectOptions != null && rectOptions.getTermid() > 0) {
                        // An audio option of 0 means the rect carries no audio and is never
                        // switched to 1 or 2.
                        if (rectOptions.getAudio_option() == 0) {
                            continue;//无音频
                        }
                        if ((masterInfo != null && masterInfo.getUserId() == rectOptions.getTermid()) || (changedTermIds != null && changedTermIds.contains(rectOptions.getTermid()))) {
                            //主持人或需要保持之前状态的人
                            if (!isAllMute) {
                                //全体解除静音
                                if (rectOptions.getAudio_option() > 0) {
                                    rectOptions.setAudio_option(isAllMute ? 1 : 2);
                                    isNeedUpdate = true;
                                }
                            }
                            continue;
                        }
                        if (rectOptions.getAudio_option() > 0) {
                            rectOptions.setAudio_option(isAllMute ? 1 : 2);
                            isNeedUpdate = true;
                        }
                    }
                }
            }
        }
        // No notification when no rect changed, e.g. when every bound rect has no audio.
        if (isNeedUpdate) {
            notifyUpdateBindLayout("updateAllTermMute1", 22108,
                    curBindRects, null, null);
        }

    }

    /**
     * 变更参会人昵称
     */
    public void updateTermName(MemberInfo memberInfo) {
        Message message = new Message();
        message.what = 22109;
        // Every public update posts the result of deepCopyByJson, not the caller's object.
        message.obj = BindLayoutUtil2.getInstance().deepCopyByJson(memberInfo);
        if (mWorkHandler != null) {
            mWorkHandler.sendMessage(message);
        }
    }

    private void updateTermName1(MemberInfo memberInfo) {
        // Ids of 0 or less are not real members and are ignored.
        if (memberInfo == null || memberInfo.getUserId() <= 0) {
            return;
        }
        int termId = memberInfo.getUserId();
        writeLogToFile("updateTermName1()::通知更新 修改昵称：term：" + memberInfo.toString());
        // The shared util and the member list are updated before the rects, so they are current
        // even when the member is not bound.
        BindLayoutUtil2.getInstance().changedTermName(memberInfo);
        changedMemList_FromChangedTermName(memberInfo);
        List<RLayoutOptions> curBindRects = BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(mCurBindLayouts);


        RLayoutOptions rLayoutOptions = BindPhoneLayoutUtil.getInstance().getRLayoutOptions(curBindRects);
        if (rLayoutOptions != null) {
            List<RLayoutRectOptions> rects = rLayoutOptions.getRects();
            if (rects != null && rects.size() > 0) {
                boolean isNeedUpdate = false;
                for (int i = 0; i < rects.size(); i++) {
                    RLayoutRectOptions rectOptions = rects.get(i);
                    if (rectOptions != null && rectOptions.getTermid() > 0) {
                        if (rectOptions.getTermid() == memberInfo.getUserId()) {
                            rectOptions.setNickname(memberInfo.getUserName());
                            isNeedUpdate = true;
                            // Only the first rect with this term id gets the new name.
                            break;
                        }
                    }
                }
                if (isNeedUpdate) {
                    notifyUpdateBindLayout("updateTermName1:userId:" + termId, 22109, curBindRects, null, null);
                }
            }
        }
    }

    /**
     * 变更参会人音频设备状态
     */
    public void updateTermAudioDevicesStatus(MemberInfo memberInfo) {
        Message message = new Message();
        message.what = 22110;
        message.obj = BindLayoutUtil2.getInstance().deepCopyByJson(memberInfo);
        if (mWorkHandler != null) {
            mWorkHandler.sendMessage(message);
        }
    }

    private void updateTermAudioDevicesStatus1(MemberInfo memberInfo) {
        // Logged before the null check so that null events are still recorded.
        writeLogToFile("updateTermAudioDevicesStatus1()::通知更新 音频设备：term：" + (memberInfo == null ? " is null !!!" : memberInfo.toString()));
        if (memberInfo == null || memberInfo.getUserId() <= 0) {
            return;
        }
        int termId = memberInfo.getUserId();
        BindLayoutUtil2.getInstance().updateTermAudioDevicesStatus(memberInfo);
        changedMemList_FromChangedTermAudioStatus(memberInfo);
        List<RLayoutOptions> curBindRects = BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(mCurBindLayouts);
        writeLogToFile("updateTermAudioDevicesStatus1()::通知更新 音频设备：curBindRects：" + (curBindRects != null ? curBindRects.toString() : " is null !!!"));
        RLayoutOptions rLayoutOptions = BindPhoneLayoutUtil.getInstance().getRLayoutOptions(curBindRects);
        if (rLayoutOptions != null) {
            List<RLayoutRectOptions> rects = rLayoutOptions.getRects();
            if (rects != null && rects.size() > 0) {
                boolean isNeedUpdate = false;
                for (int i = 0; i < rects.size(); i++) {
                    RLayoutRectOptions rectOptions = rects.get(i);
                    if (rectOptions != null && rectOptions.getTermid() > 0) {
                        if (rectOptions.getTermid() == termId) {
                            // The new audio option is taken from the member's device state, not
                            // from the all-mute setting.
                            int status = BindPhoneLayoutUtil.getInstance().getAudioStatus(memberInfo);
                            rectOptions.setAudio_option(status);
                            isNeedUpdate = true;
                            break;
                        }
                    }
                }
                if (isNeedUpdate) {
                    notifyUpdateBindLayout("updateTermAudioDevicesStatus1:userId:" + termId, 22110, curBindRects, null, null);
                }
            }
        }
    }

    public void updateTermVideoSourcePriority(MemberInfo memberInfo) {
        Message message = new Message();
        message.what = 22112;
        message.obj = BindLayoutUtil2.getInstance().deepCopyByJson(memberInfo);
        if (mWorkHandler != null) {
            mWorkHandler.sendMessage(message);
        }
    }

    private void updateTermVideoSourcePriority1(MemberInfo memberInfo) {
        printDebugLog("updateTermVideoSourcePriority1():变更相机优先级：");
        if (memberInfo == null || memberInfo.getUserId() <= 0) {
            writeLogToFile("updateTermVideoSourcePriority1():变更相机优先级：term is null !!!");
            return;
        }
        writeLogToFile("updateTermVideoSourcePriority1():通知更新 变更相机优先级：term：" + (memberInfo == null ? " is null !!!" : memberInfo.toString()));
        int termId = memberInfo.getUserId();
        BindLayoutUtil2.getInstance().changedCameraPriority(memberInfo);
        changedMemList_FromCameraPriority(memberInfo);
        // A member outside the bound layouts is updated in the lists above, but no rebind is sent.
        boolean isHasRect = BindPhoneLayoutUtil.getInstance().isTermExistInBindLayout2(mCurBindLayouts, termId);
        if (!isHasRect) {
            //当前人不在绑定的窗口，则不处理
            writeLogToFile("updateTermVideoSourcePriority1():变更相机优先级:参会人不在当前布局");
            return;
        }
        // Unlike the other handlers, this edits the rects of mCurBindLayouts in place rather than
        // a copy.
        if (mCurBindLayouts != null) {
            printDebugLog("updateTermVideoSourcePriority1():mCurBindLayout2s is not null");
            List<RLayoutRectOptions> curLayoutOptions = new ArrayList<>();
            int size = mCurBindLayouts.size();
            for (int i = 0; i < mCurBindLayouts.size(); i++) {
                RLayoutOptions layoutOptions = mCurBindLayouts.get(i);
                if (layoutOptions != null) {
                    List<RLayoutRectOptions> rects = layoutOptions.getRects();
                    int mCurLayoutStyle = layoutOptions.getLayoutstyle();
                    if (rects != null && rects.size() > 0) {
                        for (int j = 0; j < rects.size(); j++) {
                            RLayoutRectOptions rectOptions = rects.get(j);
                            if (rectOptions != null) {
                                if (rectOptions.getTermid() == termId) {
                                    HandlerMsg handlerMsg = BindPhoneLayoutUtil.getInstance().getCameraStatus(BindLayoutUtil2.getInstance().deepCopyByJson(memberInfo));
                                    int videoStatus = handlerMsg.getMsgInt1();
                                    // Sharing rects keep their video option and video id; only
                                    // camera rects follow the new priority.
                                    if (rectOptions.getRecttype() != BindLayoutUtil2.RectType.SHARING.getType()) {
                                        rectOptions.setVideo_option(videoStatus);
                                        rectOptions.setVideoid(handlerMsg.getMsgInt2());
                                    }
                                    // Only non-sharing rects whose new video status is 1 are
                                    // passed on as rects to refresh.
                                    if (videoStatus == 1 && rectOptions.getRecttype() != BindLayoutUtil2.RectType.SHARING.getType()) {
                                        printDebugLog("updateTermVideoSourcePriority1():curLayoutOptions：rect：" + rectOptions);
                                        curLayoutOptions.add(rectOptions);
                                    }

                                }
                            }

                        }
                    }
                }
            }
            // Sent even when no rect ends up with video status 1, in which case the list is empty.
            notifyUpdateBindLayout("updateTermVideoSourcePriority1:userId:" + termId, 22112,
                    mCurBindLayouts, curLayoutOptions, null);
        }
    }

    /**
     * 新增或删除 1个user的摄像设备
     */
    public void addOrRemoveCameraDevices(boolean isAdd, MemberInfo memberInfo) {
        Message message = new Message();
        message.what = 22111;
        message.obj = BindLayoutUtil2.getInstance().deepCopyByJson(memberInfo);
        // 1 marks an added camera, 2 a removed one.
        message.arg1 = isAdd ? 1 : 2;
        if (mWorkHandler != null) {
            mWorkHandler.sendMessage(message);
        }
    }
}
