package com.sr.galmevel.rtcvideo.util.layout;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.sr.hj.rtc.api.model.room.SRLayoutInfo;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.SrcidMemeber;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutRectOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayouts;

public class BindLayout2 {

    /**
     * The worker thread is created with the object but only started in startWorkThread; until then
     * mWorkHandler is null and nothing can be posted. A Thread can be started only once, so
     * calling startWorkThread a second time throws IllegalThreadStateException.
     */
    private HandlerThread mWorkThread = new HandlerThread(BindLayout2.class.getName() + " work thread");


    private Handler mWorkHandler;//工作线程


    private void startWorkThread() {
        mWorkThread.start();
        log.E("deadTest=====BindLayout2==startWorkThreadstartWorkThreadstartWorkThreadstartWorkThread");
        // Every layout event below runs on this one looper, one message at a time and in posting
        // order. Each case can therefore read and replace the shared fields without interleaving
        // with another case.
        mWorkHandler = new Handler(mWorkThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // This snapshot is taken before the switch. Case 22101 replaces mCurSRLayuotList,
                // but the chairman-mode rebinds in 22105, 22107 and 22113 use this copy.
                List<SRLayoutInfo> mSrlayoutList_copy = BindLayoutUtil2.getInstance().deepCopySRLayoutByJson(BindLayout2.this.mCurSRLayuotList);
                log.E("deadTest=====BindLayout2==startWorkThread==" + msg.what);
                writeLogToFile("handleMessage()::......msg.what:" + msg.what);
                switch (msg.what) {
                    case 22100: {//POLLING_RECT：轮询
                        // In chairman mode, polling stops for good: the queued 22100 is dropped
                        // and no next round is scheduled. Polling resumes only when 22100 is
                        // posted again from outside this handler.
                        if (isChairmanMode) {
                            log.E("handleMessage():POLLING_RECT:主席模式不轮训");
                            mWorkHandler.removeMessages(22100);
                            return;
                        }
                        // Snapshot of the bindings before this round. closeRects and closeRects1
                        // compare it with mCurBindLayouts to decide which windows to close.
                        List<RLayoutOptions> mBKCurLayoutBind = BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(mCurBindLayouts);
                        printDebugLog("handleMessage():POLLING_RECT:*************：15000ms 轮询一次");
                        int arg1 = msg.arg1;
                        int arg2 = msg.arg2;
                        RLayout rLayout = (RLayout) msg.obj;
                        printDebugLog("handleMessage():POLLING_RECT:*************：15000ms 轮询一次   pollingRectCount:" + arg1);

                        RLayouts rLayouts_copy = deepCopyByJson(mCurLayouts);
                        if (isSpeakerLayout(rLayouts_copy)) {
                            // For speaker and fixed layouts, the incoming arg1 is ignored and the
                            // window count is recomputed from arg2, the layout style the round was
                            // scheduled with.
                            arg1 = getSpeakingPollingCount(arg2);
                            printDebugLog("handleMessage():POLLING_RECT:*************：演讲者布局，pollingRectCount" + arg1);
                        } else if (isFixedLayout(rLayouts_copy)) {
                            arg1 = getSpeakingPollingCount(arg2);
                            printDebugLog("handleMessage():POLLING_RECT:*************：固定分屏，pollingRectCount" + arg1);
                        }

                        // Starts at the window count and drops by one for every TERM rect, so only
                        // windows not pinned to a terminal are polled. Example: 4 windows with 1
                        // TERM rect leaves 3 to poll.
                        int curPollingCount = arg1;//窗口数量
                        List<RLayoutRectOptions> pollingRects = new ArrayList<>();

                        // With no bindings, no rect is subtracted and the count stays at arg1.
                        if (mCurBindLayouts == null || mCurBindLayouts.size() <= 0) {
                            log.E("bindSpeakerModeLayout():mCurBindLayout2s is null or size <=0");
                        } else {
                            int rectSize = mCurBindLayouts.size();
                            RLayoutOptions rLayoutOptions = null;
                            // With one binding, the first non-null entry is used. With two, the
                            // loop stops at the one with mode 10001, or otherwise ends on the last
                            // entry. With three or more (free layout), it always ends on the last
                            // entry, which may be null.
                            for (int i = 0; i < rectSize; i++) {
                                rLayoutOptions = mCurBindLayouts.get(i);
                                if (rLayoutOptions == null) {
                                    continue;
                                }
                                int tempModeId = rLayoutOptions.getModeid();
                                if (rectSize == 1) {//单屏模式
                                    break;
                                } else if (rectSize == 2) {//多屏模式固定结构
                                    if (tempModeId == 10001) {//也是单屏轮训
                                        rLayoutOptions = mCurBindLayouts.get(i);
                                        break;
                                    }
                                } else {//多屏自由布局
                                    continue;
                                }
                            }
                            // TERM rects are only counted when the chosen binding still has the
                            // style this round was scheduled for. After a layout change, the count
                            // is left at arg1.
                            if (rLayoutOptions != null && rLayoutOptions.getLayoutstyle() == arg2) {
                                // The log string is only built when isDebug is set.
                                mLogStr = isDebug ? printDebugLog("handleMessage():POLLING_RECT:分屏数 未 被变更，检测需要轮训的窗口数量:rLayoutOptions:" + rLayoutOptions.toString()) : "";
                                List<RLayoutRectOptions> rLayoutRects = rLayoutOptions.getRects();
                                if (rLayoutRects != null && rLayoutRects.size() > 0) {
                                    RLayoutRectOptions curRect;
                                    for (int y = 0; y < rLayoutRects.size(); y++) {
                                        curRect = rLayoutRects.get(y);
                                        if (curRect == null) {
                                            log.E("handleMessage():POLLING_RECT:窗口curRect 【" + y + "】 is null");
                                        } else {
                                            if (curRect.getRecttype() == BindLayoutUtil2.RectType.TERM.getType()) {
                                                mLogStr = isDebug ? printDebugLog("handleMessage():POLLING_RECT:窗口curRect:" + curRect.toString()) : "";
                                                //窗口数量 减少
                                                curPollingCount--;
                                                pollingRects.add(curRect);
                                            }
                                        }
                                    }
                                } else {
                                    printDebugLog("handleMessage():POLLING_RECT:分屏数 未 被变更，布局窗口个数为0");
                                }
                            } else {
                                printDebugLog("handleMessage():POLLING_RECT:rLayoutOptions is null or 分屏被变更");
                            }
                        }
                        printDebugLog("handleMessage():POLLING_RECT: 检测需要轮训的参会人::pollingRectCount:" + curPollingCount);

                        List<MemberInfo> listPolling = null;
                        if (curPollingCount > 0) {
                            // The last argument is arg2 minus the polled windows, which is the
                            // number of TERM rects counted. Example: style 4 with 3 polled windows
                            // passes 1.
                            listPolling = BindLayoutUtil2.getInstance().getAllPollingMemberListForLayout(false, pollingRects, arg2 - curPollingCount);
                        }
                        printDebugLog("handleMessage():POLLING_RECT:轮询窗口 pollingRectCount：" + curPollingCount);

                        if (listPolling != null && listPolling.size() > 0 && curPollingCount > 0) {
                            // A new page and a rebind happen only when there are more candidates
                            // than windows. If everyone already fits, the layout is left as it is.
                            if (listPolling.size() > curPollingCount) {
                                mPollingCurPage++;
                                printDebugLog("handleMessage():POLLING_RECT:轮询的参会人数量：" + listPolling.size() + " > 轮询窗口 ：" + curPollingCount + ", layoutType:" + arg2 + " mPollingCurPage:" + mPollingCurPage);

                                if (mScreenSize == 2) {
                                    RLayoutOptions rLayoutOptions;
                                    if (mCurBindLayouts != null && mCurBindLayouts.size() > 0) {
                                        for (int a = 0; a < mCurBindLayouts.size(); a++) {
                                            rLayoutOptions = mCurBindLayouts.get(a);
                                            if (rLayoutOptions != null && rLayoutOptions.getRects() != null && rLayoutOptions.getRects().size() > 0) {
                                                if (rLayoutOptions.getModeid() == 10002) {
                                                    RLayoutRectOptions rLayoutRectOptions = rLayoutOptions.getRects().get(0);
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                                List<RLayoutOptions> list = mCurBindLayouts;
                                //通知重新绑定布局
                                notifyUpdateBindLayout("handleMessage():POLLING_RECT", 0, list, closeRects("handleMessage", mBKCurLayoutBind, mCurBindLayouts), closeRects1("handleMessage", mBKCurLayoutBind, mCurBindLayouts));

                            } else {
                                log.E("handleMessage():POLLING_RECT: 参会人数量：" + listPolling.size() + " < 轮询窗口 ：" + curPollingCount + ", 不轮训");
                            }
                        } else {
                            log.E("handleMessage():POLLING_RECT: 参会人为 0 or pollingRectCount <= 0,不轮训");
                        }

                        // Drops any queued round first, so at most one 22100 is pending. The next
                        // round is scheduled 15000 ms later.
                        mWorkHandler.removeMessages(22100);

                        Message msg1 = new Message();
                        msg1.what = 22100;
                        // The next round starts from the already reduced count, except for speaker
                        // and fixed layouts, which recompute it from arg2.
                        msg1.arg1 = curPollingCount;
                        msg1.arg2 = arg2;
                        msg1.obj = rLayout;
                        mWorkHandler.sendMessageDelayed(msg1, 15000L);
                        break;
                    }
                    case 22101: {//BIND_RECT：绑定布局
                        HandlerMsg handlerMsg = (HandlerMsg) msg.obj;


                        String tag = handlerMsg.getStr1();
                        RLayouts rLayouts = (RLayouts) handlerMsg.getObject1();
                        List<SRLayoutInfo> bindSRItem = (List<SRLayoutInfo>) handlerMsg.getObject2();
                        boolean islayoutChanged = handlerMsg.getMsgBoolean1();

                        // Must be stored before getLayoutMessage and bindingLayoutData run. Later
                        // focus, share and roll-call-end messages rebuild from this list.
                        mCurSRLayuotList = BindLayoutUtil2.getInstance().deepCopySRLayoutByJson(bindSRItem);
                        getLayoutMessage(tag + ":BIND_RECT", ismRollCall, rLayouts, islayoutChanged, bindSRItem);
                        bindingLayoutData(tag + ":BIND_RECT", ismRollCall, false, mRollCallInfo, mLayoutMessage);

                        break;
                    }
                    case 22120: {//BIND_ROLL_CALL_RECT：点名
                        HandlerMsg handlerMsg = (HandlerMsg) msg.obj;
                        RLayouts layouts = (RLayouts) handlerMsg.getObject1();
                        MemberInfo memberInfo = (MemberInfo) handlerMsg.getObject2();
                        // Stored before binding, so the bind and the later 22113 message see this
                        // member. A null member clears the roll call.
                        BindLayout2.this.mRollCallInfo = memberInfo;
                        if (memberInfo != null) {
                            writeLogToFile("BIND_ROLL_CALL_RECT()::isRollCall:" + ismRollCall + "  memberInfo:" + memberInfo.toString());
                        }

                        //改变memList
                        changedMemList_FromRollCall(isAutoLayout, memberInfo, mLayoutMessage == null ? null : mLayoutMessage.getLayoutBindList());
                        //更改界面,点名
                        getLayoutMessage("BIND_ROLL_CALL_RECT", ismRollCall, layouts, false, null);
                        //绑定布局
                        bindingLayoutData("BIND_ROLL_CALL_RECT", ismRollCall, false, memberInfo, mLayoutMessage);
                        break;
                    }
                    case 22102://发言人变更
                        HandlerMsg handlerMsg = (HandlerMsg) msg.obj;
                        List<MemberInfo> memberList = (List<MemberInfo>) handlerMsg.object1;
                        MemberInfo newSpeakerMember = (MemberInfo) handlerMsg.object2;

                        // The old speaker is read from mSpeakInfo before the change; this case
                        // does not assign mSpeakInfo itself.
                        MemberInfo oldSpeakerMember = mSpeakInfo;
                        changedSpeakingTerm1(isAutoLayout, oldSpeakerMember, newSpeakerMember, mLayoutMessage);
                        break;
                    case 22103://麦克风状态变更
                        int tempId = msg.arg1;
                        int status = msg.arg2;
                        changedMicStatus1(tempId, status);
                        break;
                    case 22104://摄像头状态变更
                        int status1 = msg.arg1;
                        List<MemberInfo> mOpenCameral = (List<MemberInfo>) msg.obj;
                        int type = msg.arg2;
                        changedCameraStatus1(status1, mOpenCameral, type);
                        break;
                    case 22105://CHANGE_FOCUS_STATUS：焦点变更
                        SrcidMemeber srcidmemeber = (SrcidMemeber) msg.obj;
                        // A missing current focus, or one with a user id of 0 or below, counts as
                        // no focus.
                        MemberInfo focusMemberInfo = BindLayoutUtil2.getInstance().deepCopyByJson(mFocusInfo);
                        int termID = -1;
                        boolean isValidFocus = true;
                        if (focusMemberInfo == null || focusMemberInfo.getUserId() <= 0) {
                            isValidFocus = false;
                        }
                        if (srcidmemeber != null && srcidmemeber.getUserId() > 0) {
                            printDebugLog("changedFocus()焦点变更:temID:" + srcidmemeber.getUserId());

                            termID = srcidmemeber == null ? -1 : srcidmemeber.getUserId();
                            // A repeated notice for the current focus returns at once, without
                            // rebinding.
                            if (isValidFocus && focusMemberInfo.getUserId() == termID) {
                                log.E("changedFocus():.变更的焦点 为当前 焦点，不处理");
                                return;
                            }

                        } else {
                            // With no usable source, termID stays -1 and is looked up like any
                            // other id. A null result takes the cancel path below.
                            printDebugLog("changedFocus():焦点变更，srcidmemeber is null ，or termid 《=0");
                            mLockRectId = -1;
                        }
                        MemberInfo mFocusInfo_new = getMemberInfo(termID);

                        LayoutMessage curLayoutMessage = mLayoutMessage;
                        List<RLayoutOptions> tempLayoutBind = curLayoutMessage == null ? null : curLayoutMessage.getLayoutBindList();

                        if (mFocusInfo_new == null) {
                            mFocusInfo = null;
                            mFocusTermID = -1;
                            cancledFocus(isAutoLayout, tempLayoutBind, focusMemberInfo);
                        } else {
                            writeLogToFile("通知更新：焦点变更 newFocusInfo：" + mFocusInfo_new.toString());

                            // In chairman mode, the whole layout is rebuilt and the method
                            // returns. mFocusInfo and mFocusTermID keep their old values.
                            if (isChairmanMode) {//主席模式：重新绑定
                                //更改界面,
                                printDebugLog("CHANGE_FOCUS_STATUS():焦点变更:主席模式：调用内部 重新绑定" + (mCurSRLayuotList == null ? "mCurSRLayuotList is null !!!" : mCurSRLayuotList.toString()));
                                getLayoutMessage(":CHANGE_FOCUS_STATUS 主席模式", ismRollCall, mCurLayouts, isChairmanMode, mSrlayoutList_copy);
                                //绑定布局
                                bindingLayoutData(":CHANGE_FOCUS_STATUS 主席模式", ismRollCall, false, mRollCallInfo, mLayoutMessage);
                                return;
                            }
                            //更改焦点
                            mFocusInfo = mFocusInfo_new;
                            mFocusTermID = termID;
                            changedMemList_FromFocus(isAutoLayout, tempLayoutBind, focusMemberInfo, mFocusInfo_new);
                            removeTerm_FromAutoMemberList("CHANGE_FOCUS_STATUS", mFocusInfo_new.getUserId());
                            //绑定布局
                            bindingLayoutData("CHANGE_FOCUS_STATUS", ismRollCall, false, mRollCallInfo, curLayoutMessage);
                        }
                        break;
                    case 22106: {//终端入会或离会
                        HandlerMsg joinHandlerMsg = (HandlerMsg) msg.obj;
                        RLayouts joinLayouts = (RLayouts) joinHandlerMsg.getObject1();
                        MemberInfo joinMemberInfo = (MemberInfo) joinHandlerMsg.getObject2();
                        boolean msgBoolean1 = joinHandlerMsg.getMsgBoolean1();
                        changedMemData_FromTermJoinOrLeave(joinLayouts, msgBoolean1, joinMemberInfo);
                        // The layout message gets the new layouts and a copy of the member list
                        // before termJoinOrLeave1 runs. When it is null, termJoinOrLeave1 still
                        // runs with null.
                        if (mLayoutMessage != null) {
                            mLayoutMessage.setChangeRLayout(joinLayouts);
                            mLayoutMessage.setAllMemberList(BindLayoutUtil2.getInstance().deepCopyByJson(mAllMemberList));
                        }
                        termJoinOrLeave1(joinLayouts, msgBoolean1, joinMemberInfo, mLayoutMessage);
                        break;
                    }
                    case 22121://BIND_SCREEN_CHANGED：屏幕旋转
                        log.E("handleMessage():BIND_SCREEN_CHANGED:屏幕旋转");

                        RLayouts layouts1 = (RLayouts) msg.obj;
                        //更改布局信息
                        onScreenRotation1(layouts1);

                        break;
                    case 22107: {//CHANGE_SHARE：共享变更
                        int newShareId = msg.arg1;
                        MemberInfo specialTypeTerm = (MemberInfo) msg.obj;
                        mSpecialTypeTerm = specialTypeTerm;
                        MemberInfo oldShareInfo = mSharingInfo;
                        // Must run before mSharingInfo is replaced, because it receives the
                        // previous sharer's id, or 0 when there was none.
                        changedMemList_FromShared(oldShareInfo == null ? 0 : oldShareInfo.getUserId(), newShareId);
                        // The special-type member from the message takes precedence when it is the
                        // new sharer. Otherwise the sharer is looked up by id.
                        if (mSpecialTypeTerm != null && mSpecialTypeTerm.getUserId() == newShareId) {
                            mSharingInfo = mSpecialTypeTerm;
                        } else {
                            mSharingInfo = getMemberInfo(newShareId);
                        }
                        writeLogToFile("通知更新:CHANGE_SHARE：共享 mSharingInfo:" + (mSharingInfo == null ? " is null !!!" : mSharingInfo.toString()));
                        mLogStr = isDebug ? printDebugLog("CHANGE_SHARE：共享:" + (mSharingInfo != null ? mSharingInfo.toString() : " is null !!!")) : "";
                        // An id of 0 or below means sharing ended. The share flag is cleared on
                        // the sharer, the focus and the speaker alike.
                        if (newShareId <= 0) {
                            mShareRectId = -1;
                            if (mSharingInfo != null) {
                                mSharingInfo.setShare(false);
                            }
                            if (mFocusInfo != null && mFocusInfo.isShare())
                                mFocusInfo.setShare(false);
                            if (mSpeakInfo != null && mSpeakInfo.isShare())
                                mSpeakInfo.setShare(false);
                        } else {
                            if (mSharingInfo != null) {
                                mSharingInfo.setShare(true);
                            }
                            if (mFocusInfo != null && mFocusInfo.getUserId() == newShareId)
                                mFocusInfo.setShare(true);
                            if (mSpeakInfo != null && mSpeakInfo.getUserId() == newShareId)
                                mSpeakInfo.setShare(true);
                        }
                        // In chairman mode, the layout is rebuilt from the snapshot and the roll
                        // call is not passed on.
                        if (isChairmanMode) {//主席模式：重新绑定
                            //更改界面,
                            getLayoutMessage(":changedShare", ismRollCall, mCurLayouts, isChairmanMode, mSrlayoutList_copy);
                            //绑定布局
                            bindingLayoutData(":changedShare", false, false, null, mLayoutMessage);
                            return;
                        }
                        //多屏下取消共享不重新绑定
                        if (mScreenSize == 2 && newShareId <= 0) {
                            return;
                        }
                        if (newShareId <= 0) {
                            bindingLayoutData("CHANGE_SHARE", false, false, null, mLayoutMessage);
                        }
                        break;
                    }
                    case 22108: {//全体静音
                        // The keys must match what the sender put in. A missing key reads as
                        // false, 0 or null.
                        Bundle bundle_All = msg.getData();
                        if (bundle_All != null) {
                            boolean isAllMute = bundle_All.getBoolean("isAllMute");
                            int masterId = bundle_All.getInt("masterId");
                            ArrayList<Integer> coHostList = null;
                            coHostList = bundle_All.getIntegerArrayList("coHostList");
                            updateAllTermMute1(isAllMute, masterId, coHostList);
                        }
                        break;
                    }
                    case 22109: {//参会人名称变更
                        MemberInfo memberInfo2 = (MemberInfo) msg.obj;
                        updateTermName1(memberInfo2);
                        break;
                    }
                    case 22126: {//级联终端名称变更
                        String casName = (String) msg.obj;
                        int casTermId = msg.arg1;
                        updateCasTermName1(casTermId, casName);
                        break;
                    }
                    case 22110://音频设备状态变更
                        MemberInfo memberInfo3 = (MemberInfo) msg.obj;
                        updateTermAudioDevicesStatus1(memberInfo3);
                        break;
                    case 22111: {//添加或移除摄像头设备
                        MemberInfo memberInfo4 = (MemberInfo) msg.obj;
                        int sdkType = msg.arg1;
                        // Only arg1 == 1 passes true; every other value passes false.
                        if (sdkType == 1) {
                            addOrRemoveCameraDevices1(true, memberInfo4);
                        } else {
                            addOrRemoveCameraDevices1(false, memberInfo4);
                        }
                        break;
                    }
                    case 22112://视频源优先级变更
                        MemberInfo memberInfo5 = (MemberInfo) msg.obj;
                        updateTermVideoSourcePriority1(memberInfo5);
                        break;
                    case 22125: {//级联布局成员
                        HandlerMsg handlerMsg2 = (HandlerMsg) msg.obj;
                        bindCasLayoutMember(handlerMsg2);
                        break;
                    }
                    case 22123: {//级联布局
                        HandlerMsg turnHandlerMsg = (HandlerMsg) msg.obj;
                        bindCasLayout1(turnHandlerMsg);
                        break;
                    }
                    case 22113://FINISH_ROllCALL_FOR_FOCUS_NOTIFY
                        //点名结束
                        writeLogToFile("BindMemberlist..通知更新：点名结束");
                        // The roll-call flags on the layout message are cleared before the rebind
                        // below.
                        if (mLayoutMessage != null) {
                            mLayoutMessage.setIsRollCall(false);
                            mLayoutMessage.setRollCallInfo(null);
                        }

                        //原来点名给焦点布局到其它框框
                        if (mRollCallInfo != null && (mRollCallInfo.getUserId() != mFocusTermID
                                || (mSpeakInfo != null && mRollCallInfo.getUserId() != mSpeakInfo.getUserId()))) {
                            RLayouts layouts1_copy = BindLayoutUtil2.getInstance().deepCopyByJson(mCurLayouts);
                            //改变memList
                            changedMemList_FromAdd(isAutoLayout(layouts1_copy), layouts1_copy, getLayoutModeRect(geteLayoutType(mCurLayouts)), mRollCallInfo);
                        }
                        // Cleared before binding, so bindingLayoutData receives a null roll-call
                        // member.
                        mRollCallInfo = null;
                        //更改界面,点名
                        getLayoutMessage(":点名 FINISH_ROllCALL_FOR_FOCUS_NOTIFY", ismRollCall, mCurLayouts, isChairmanMode, mSrlayoutList_copy);
                        //绑定布局
                        bindingLayoutData("点名 FINISH_ROllCALL_FOR_FOCUS_NOTIFY", ismRollCall, false, mRollCallInfo, mLayoutMessage);
                        break;

                }
            }
        };
    }

    /**
     * Field initialisers run at construction, so log exists before startWorkThread can use it.
     */
    SRLog log = new SRLog(BindLayout2.class.getName(), BaseAppConfigure.LOG_LEVE);
    private boolean isDebug = false;
    private boolean ismRollCall = false;
    private MemberInfo mRollCallInfo;
    /**
     * When true, polling stops, and focus, share and roll-call-end messages rebuild the whole
     * layout.
     */
    private boolean isChairmanMode = false;/*主席模式*/
    private MemberInfo mSpeakInfo;
    private MemberInfo mSpecialTypeTerm;//编辑布局中的专家讲座、全景成员和摄像头成员
    private MemberInfo mSharingInfo;
    private MemberInfo mFocusInfo;

    private List<MemberInfo> mAllMemberList = null;
    /**
     * -1 means no focus; the focus-change case sets it and resets it.
     */
    private int mFocusTermID = -1;
    private int mPollingCurPage = 0;
    private boolean isAutoLayout = false; //是否自由布局
    private List<RLayoutOptions> mCurBindLayouts = null;
    private RLayouts mCurLayouts = null;
    private LayoutMessage mLayoutMessage;
    private String mLogStr = "";
    /**
     * -1 means no share rect; it is reset when sharing ends.
     */
    private int mShareRectId = -1;
    /**
     * -1 means no locked rect; it is reset when a focus notice carries no usable source.
     */
    private int mLockRectId = -1;
    /**
     * 屏幕数量
     */
    private int mScreenSize = 0;
    private List<SRLayoutInfo> mCurSRLayuotList = null;
}
