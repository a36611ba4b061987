package com.sr.galmevel.rtcvideo.util.layout.phone;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import com.sr.galmevel.rtcvideo.util.layout.BindLayoutUtil2;
import com.fenratia.galmevel.base.util.log.SRLog;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.SrcidMemeber;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayouts;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectStreamOptionVideos;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.pub.PubLogUtil;

public class BindPhoneLayout {
    private final static String TAG = "BindPhoneLayout>多布局绑定_@@@@@::";
    SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);
    private final boolean isDebug = false;

    private Context mContext;

    private Handler mWorkHandler;
    /**
     * Each instance owns its own worker thread. All messages below run on it one at a time, in
     * send order, so the fields of this class are changed only from that thread.
     */
    private HandlerThread mWorkThread = new HandlerThread(BindPhoneLayout.class.getName() + " work thread");

    private final boolean isLogToFile = true;

    private LayoutMessage mLayoutMessage;
    private List<RLayoutOptions> mCurBindLayouts = null;

    private MemberInfo mLocalInfo;// 本地终端

    private RLayouts mCurLayouts = null;

    private boolean ismRollCall = false;

    private MemberInfo mRollCallInfo;// 点名

    private MemberInfo mSpeakInfo;// 语音激励


    private MemberInfo mFocusInfo;// 焦点

    private MemberInfo mSharingInfo;// 共享

    private MemberInfo mMasterInfo;// 主持人

    private RSelectStreamOptionVideos mCurStreams = null;// 多流

    private boolean isChairmanMode = false;// 是否主席模式


    /**
     * A value of -1 means no current speaker.
     */
    private int mCurSpeakingTermId = -1;//当前的激励人

    private List<MemberInfo> mAllMemberList = null;//所有成员

    //焦点 termID
    private int mFocusTermID = -1;


    //RectId
    private int mSpeakingRectId = -1;
    /**
     * A rect id of -1 means no rect is assigned. Clearing focus resets mLockRectId to it, and
     * ending a share resets mShareRectId to it.
     */
    private int mShareRectId = -1;
    private int mLockRectId = -1;
    private int mLocalRectId = -1;

    private boolean isInMeeting = false;
    //本端 termID
    private int mSelfTermID = -1;



    private List<MemberInfo> mMemberInfoList = null;

    private List<MemberInfo> mBrowserMemberInfoList = null;

    private MemberInfo mSpecialTypeTerm;

    public BindPhoneLayout(Context context) {
        this.mContext = context;

        // The thread is created with the instance and never started before this point, so this
        // check only guards against a second start, which would throw IllegalThreadStateException.
        if (!mWorkThread.isAlive()) {
            startWorkThread();
        }

    }

    /**
     * The thread must be started before getLooper() is called. getLooper() blocks until the looper
     * is ready, and returns null if the thread was never started.
     */
    private void startWorkThread() {
        mWorkThread.start();

        mWorkHandler = new Handler(mWorkThread.getLooper()) {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                writeLogToFile("handleMessage()::-----------------msg.what:" + msg.what);

                switch (msg.what) {

                    case 22120: {// BIND_ROLL_CALL_RECT

                        HandlerMsg handlerMsg = (HandlerMsg) msg.obj;
                        RLayouts rlayouts = (RLayouts) handlerMsg.getObject1();
                        MemberInfo rollCallInfo = (MemberInfo) handlerMsg.getObject2();
                        // The roll call member is stored before binding because bindingLayoutData
                        // is passed mRollCallInfo, not the local variable.
                        mRollCallInfo = rollCallInfo;


                        if (mRollCallInfo != null) {
                            writeLogToFile("handleMessage(BIND_ROLL_CALL_RECT)::isRollCall:" + ismRollCall + "  memberInfo:" + mRollCallInfo.toString());

                        }

                        // getLayoutMessage runs before bindingLayoutData, which is given
                        // mLayoutMessage; the same order holds in every case below.
                        getLayoutMessage("BIND_ROLL_CALL_RECT", 22120,
                                ismRollCall, rlayouts, false);
                        bindingLayoutData("BIND_ROLL_CALL_RECT", 22120,
                                ismRollCall, false, mRollCallInfo, mLayoutMessage);

                        break;
                    }
                    case 22101: {// BIND_RECT
                        HandlerMsg handlerMsg = (HandlerMsg) msg.obj;

                        String actionType = handlerMsg.getStr1();
                        RLayouts rlayout = (RLayouts) handlerMsg.getObject1();
                        boolean isShowBrower = handlerMsg.getMsgBoolean1();

                        getLayoutMessage(actionType, 22101, ismRollCall, rlayout, isShowBrower);
                        bindingLayoutData(actionType + ":BIND_RECT",
                                22101, ismRollCall, false, mRollCallInfo, mLayoutMessage);

                        break;
                    }
                    case 22106: {// 终端入会或离会
                        HandlerMsg handlerMsg = (HandlerMsg) msg.obj;
                        RLayouts rLayouts = (RLayouts) handlerMsg.getObject1();
                        MemberInfo term = (MemberInfo) handlerMsg.getObject2();
                        boolean isJoin = handlerMsg.getMsgBoolean1();

                        // Member data is updated from the join or leave before the layout message
                        // gets the new layout and a JSON deep copy of the member list. The copy
                        // keeps the message from sharing the list with this class.
                        changedMemData_FromTermJoinOrLeave(rLayouts, mCurLayouts, isJoin,term);

                        if (mLayoutMessage != null){
                            mLayoutMessage.setChangeRLayout(rLayouts);
                            mLayoutMessage.setAllMemberList(BindLayoutUtil2.getInstance().deepCopyByJson(mAllMemberList));
                        }

                        termJoinOrLeave1(rLayouts, isJoin, term, mLayoutMessage);

                        break;

                    }
                    case 22123: {// 级联

                        HandlerMsg handlerMsg = (HandlerMsg) msg.obj;
                        bindCasLayout1(handlerMsg);
                        break;

                    }
                    case 22124: {// 交换绑定数据
                        // Unlike most cases, obj here is the RLayouts itself, not a HandlerMsg.
                        exchangeBindData1((RLayouts) msg.obj);
                        break;
                    }

                    case 22102: {// CHANGE_SPEAK_TERM，发言人更新

                        HandlerMsg handlerMsg = (HandlerMsg) msg.obj;
                        /*
                         * 通知更新：
                         * 语音激励人变更
                         * */
                        MemberInfo oldMemberInfo = (MemberInfo) handlerMsg.getObject2();
                        // When the voice-activated speaker is the local terminal, nothing is
                        // rebound. This return leaves handleMessage entirely, not just the switch.
                        if (mSpeakInfo != null && mLocalInfo != null &&
                                mSpeakInfo.getUserId() == mLocalInfo.getUserId()) {
                            PubLogUtil.writeToFile(TAG, "CHANGE_SPEAK_TERM,语音激励是本地，不处理，so return !!!");
                            return;
                        }
                        MemberInfo newMember = oldMemberInfo;
                        MemberInfo focusInfo = mSpeakInfo;

                        // The layout message is rebuilt only if one already exists. Otherwise
                        // changedSpeakingTerm1 receives null.
                        if (mLayoutMessage != null) {
                            getLayoutMessage("CHANGE_SPEAK_TERM::内部调用", 22102,
                                    ismRollCall, mCurLayouts, isChairmanMode);
                        }

                        changedSpeakingTerm1(focusInfo, newMember, mLayoutMessage);

                        break;
                    }
                    case 22103://麦克风状态
                    {
                        // arg1 carries the user id and arg2 the close count.
                        int userId = msg.arg1;
                        int closeNum = msg.arg2;
                        changedMicStatus1(userId, closeNum);

                        break;
                    }
                    case 22104://摄像头状态
                    {
                        HandlerMsg camMsg = (HandlerMsg) msg.obj;

                        // Without a HandlerMsg, the camera change is dropped.
                        if (camMsg == null) {
                            writeLogToFile("CHANGE_CAMERA_STATUS:camMsg is null!!!,so return.");
                            return;
                        }

                        changedCameraStatus1(camMsg);
                        break;
                    }
                    case 22105: {
                        //焦点变更
                        SrcidMemeber srcMember = (SrcidMemeber) msg.obj;

                        // The previous focus is deep-copied so the comparison below still sees the
                        // old data after mFocusInfo is replaced.
                        MemberInfo lastFocusInfo = BindLayoutUtil2.getInstance().deepCopyByJson(mFocusInfo);
                        boolean isLastFocus = true;
                        // A user id of 0 or less counts as no previous focus.
                        if (lastFocusInfo == null || lastFocusInfo.getUserId() <= 0) {
                            isLastFocus = false;
                        }

                        MemberInfo newFocusInfo = BindPhoneLayoutUtil.getInstance().getMemberInfo(mAllMemberList, -1);
                        int srcTermID = -1;
                        // A null member, or a user id of 0 or less, means focus was cleared.
                        // srcTermID then stays -1 and the lock rect is released.
                        if (srcMember == null || (srcMember != null && srcMember.getUserId() <= 0)) {
                            printDebugLog("changedFocus():焦点变更，srcidmemeber is null ，or termid 《=0");
                            mLockRectId = -1;
                        } else {
                            printDebugLog("changedFocus()焦点变更:temID:" + srcMember.getUserId());
                            srcTermID = srcMember == null ? -1 : srcMember.getUserId();

                            if (isLastFocus && lastFocusInfo.getUserId() == srcTermID) {
                                if (lastFocusInfo == null || srcTermID == -1) {
                                    writeLogToFile("changedFocus():.变更的焦点 为当前 焦点，不处理");
                                    return;
                                }

                                // The same term is still in focus. Its current record is looked up
                                // and compared with the old one by their JSON forms, and only a
                                // changed record is processed.
                                newFocusInfo = BindPhoneLayoutUtil.getInstance().getMemberInfo(mAllMemberList, srcTermID);

                                if (newFocusInfo == null || lastFocusInfo == null) {
                                    writeLogToFile("changedFocus():.变更的焦点 为当前 焦点，不处理");
                                    return;
                                }
                                // 焦点数据未变化，不处理
                                if (GsonUtil.gsonString(newFocusInfo).equals(GsonUtil.gsonString(lastFocusInfo))) {
                                    writeLogToFile("changedFocus():.变更的焦点 为当前 焦点，不处理");
                                    return;
                                }

                                writeLogToFile("changedFocus():.变更的焦点 为当前 焦点,但是数据发生变化了，需要处理");

                            }
                        }

                        if (newFocusInfo == null) {
                            newFocusInfo = BindPhoneLayoutUtil.getInstance().getMemberInfo(mAllMemberList, srcTermID);
                        }

                        List<RLayoutOptions> rbOptions = mLayoutMessage == null ? null : mLayoutMessage.getLayoutBindList();

                        // No member matches the new focus, so the focus state is reset and the old
                        // focus is cancelled.
                        if (newFocusInfo == null) {
                            mFocusInfo = null;
                            mFocusTermID = -1;
                            cancledFocus(rbOptions, lastFocusInfo);
                            return;
                        }

                        writeLogToFile("通知更新：焦点变更 newFocusInfo：" + newFocusInfo.toString());

                        // The cached focus and its term id are updated before changedFocus so both
                        // stay in step.
                        mFocusInfo = newFocusInfo;
                        mFocusTermID = srcTermID;
                        changedFocus(rbOptions, lastFocusInfo, newFocusInfo);

                        break;
                    }
                    case 22107: {// 共享人变更
                        int sharerID = msg.arg1;
                        // arg1 is the new sharer id; 0 or less means sharing ended.
                        MemberInfo sharerInfo = (MemberInfo) msg.obj;
                        mSpecialTypeTerm = sharerInfo;

                        // This runs before mSharingInfo is replaced, so it receives the previous
                        // sharer id (0 if none) together with the new one.
                        changedMemList_FromShared(mSharingInfo == null ? 0 : mSharingInfo.getUserId(), sharerID);

                        // The member passed with the message is preferred when its id matches the
                        // sharer. Otherwise the sharer is looked up in the member list.
                        if (mSpecialTypeTerm != null && mSpecialTypeTerm.getUserId() == sharerID) {
                            mSharingInfo = mSpecialTypeTerm;
                        } else {
                            mSharingInfo = BindPhoneLayoutUtil.getInstance().getMemberInfo(mAllMemberList, sharerID);
                        }
                        writeLogToFile("通知更新:CHANGE_SHARE：共享 mSharingInfo:" +
                                (mSharingInfo == null ? " is null !!!" : mSharingInfo.toString()));


                        printDebugLog("CHANGE_SHARE：共享:" +
                                (mSharingInfo == null ? " is null !!!" : mSharingInfo.toString()));

                        // When sharing ends, the share flag is cleared on the old sharer and on
                        // focus or speaker records that still carry it. When sharing starts, it is
                        // set only on records whose id equals sharerID.
                        if (sharerID <= 0) {

                            mShareRectId = -1;
                            if (mSharingInfo != null) {
                                mSharingInfo.setShare(false);
                            }
                            if (mFocusInfo != null && mFocusInfo.isShare()) {
                                mFocusInfo.setShare(false);
                            }
                            if (mSpeakInfo != null && mSpeakInfo.isShare()) {
                                mSpeakInfo.setShare(false);
                            }

                        } else {
                            if (mSharingInfo != null) {
                                mSharingInfo.setShare(true);
                            }
                            if (mFocusInfo != null && mFocusInfo.getUserId() == sharerID) {
                                mFocusInfo.setShare(true);
                            }
                            if (mSpeakInfo != null && mSpeakInfo.getUserId() == sharerID) {
                                mSpeakInfo.setShare(true);
                            }

                        }

                        getLayoutMessage("changedShare", 22107,
                                ismRollCall, mCurLayouts, isChairmanMode);
                        // Binding after a share change always passes no roll call and a null roll
                        // call member, whatever ismRollCall holds.
                        bindingLayoutData("changedShare", 22107,
                                false, false, null, mLayoutMessage);

                        break;
                    }
                    case 22108: {
                        //全体静音
                        boolean isMute = msg.arg2 == 1;
                        // arg2 == 1 mutes and any other value unmutes. arg1 selects the devices,
                        // and obj lists the term ids left unchanged.
                        int muteDevices = msg.arg1;
                        List<Integer> exclusionTermIds = (List<Integer>) msg.obj;

                        updateAllTermMute1(isMute, muteDevices, exclusionTermIds);

                        break;
                    }
                    case 22109: {

                        //变更人名
                        MemberInfo member = (MemberInfo) msg.obj;
                        updateTermName1(member);

                        break;
                    }
                    case 22110: {
                        //音频设备状态
                        MemberInfo member = (MemberInfo) msg.obj;
                        updateTermAudioDevicesStatus1(member);
                        break;
                    }
                    case 22112: {
                        // 视频源优先级
                        MemberInfo member = (MemberInfo) msg.obj;
                        updateTermVideoSourcePriority1(member);

                        break;
                    }
                    case 22111: {
                        // arg1 == 1 removes the camera device; any other value adds it.
                        boolean isRemove = msg.arg1 == 1;
                        MemberInfo member = (MemberInfo) msg.obj;

                        addOrRemoveCameraDevices1(isRemove, member);

                        break;
                    }
                    case 22113: {// FINISH_ROllCALL_FOR_FOCUS_NOTIFY
                        writeLogToFile("BindMemberlist..通知更新：点名结束");

                        if (mLayoutMessage != null) {
                            mLayoutMessage.setIsRollCall(false);
                            mLayoutMessage.setRollCallInfo(null);
                        }

                        if (mRollCallInfo != null) {
                            // The roll call member is re-added to the member list unless it is the
                            // focus and there is either no speaker or it is also the speaker. For
                            // example, with roll call 5, focus 5 and speaker 7 it is re-added;
                            // with speaker 5 it is not.
                            boolean isRollCallInfo = mRollCallInfo.getUserId() != mFocusTermID;
                            if (!isRollCallInfo && mSpeakInfo != null) {
                                isRollCallInfo = mRollCallInfo.getUserId() != mSpeakInfo.getUserId();
                            }

                            if (isRollCallInfo) {// 点名人不是焦点或不是语音激励人
                                RLayouts curLayouts = BindLayoutUtil2.getInstance().deepCopyByJson(mCurLayouts);
                                changedMemList_FromAdd(curLayouts, mCurLayouts, mRollCallInfo);
                            }
                        }

                        // Roll call is cleared before rebinding, so bindingLayoutData gets a null
                        // roll call member.
                        mRollCallInfo = null;
                        getLayoutMessage(":点名 FINISH_ROllCALL_FOR_FOCUS_NOTIFY", 22113,
                                ismRollCall, mCurLayouts, isChairmanMode);
                        bindingLayoutData("点名 FINISH_ROllCALL_FOR_FOCUS_NOTIFY", 22113,
                                ismRollCall, false, mRollCallInfo, mLayoutMessage);
                        break;
                    }
                    case 22126: {// 级联终端名称
                        String memberId = (String) msg.obj;
                        // arg1 carries the term id, and obj carries the member id as a String.
                        int termId = msg.arg1;
                        updateCasTermName1(termId, memberId);
                        break;
                    }
                    /*
                     * 级联
                     * */
                    case 22125: {
                        HandlerMsg handlerMsg = (HandlerMsg) msg.obj;
                        bindCasLayoutMember(handlerMsg);
                        break;
                    }

                    case 22127: {// 与会列表的信息
                        HandlerMsg handlerMsg = (HandlerMsg) msg.obj;

                        String actionType = handlerMsg.getStr1();
                        RLayouts rlayout = (RLayouts) handlerMsg.getObject1();

                        boolean isShowBrower = handlerMsg.getMsgBoolean1();

                        getLayoutMessage(actionType, 22127, ismRollCall, rlayout, isShowBrower);
                        // This follows the BIND_RECT flow but uses its own suffix so the two show
                        // apart in the log.
                        bindingLayoutData(actionType + ":BIND_RECT_TERM_LIST",
                                22127, ismRollCall, false, mRollCallInfo, mLayoutMessage);

                        break;


                    }
                    case 22128: {// 主持人变更通知
                        MemberInfo memberInfo = (MemberInfo) msg.obj;
                        updateMaster1(memberInfo);

                        break;
                    }

                    case 22129: {// 清理layoutMessage数据

                        cleanBindLayoutData1();

                        break;
                    }

                    case 22121: {// BIND_SCREEN_CHANGED

                        writeLogToFile("handleMessage():BIND_SCREEN_CHANGED:屏幕旋转");

                        RLayouts rLayouts = (RLayouts) msg.obj;
                        onScreenRotation1(rLayouts);

                        break;
                    }

                }
            }
        };
    }

}
