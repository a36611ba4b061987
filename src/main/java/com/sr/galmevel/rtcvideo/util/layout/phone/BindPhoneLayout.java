/*
 * Keeps the phone's layout bindings, meaning which meeting member fills each rect of the current
 * layout, in step with meeting events, and sends each new binding with a matching stream open and
 * close request through BindSendUtil. Public methods only wrap their arguments in a Message for
 * mWorkHandler, so every private handler runs one at a time on the single mWorkThread. A typical
 * event goes to getLayoutMessage, then to bindingLayoutData, which builds a lecture, gallery,
 * browse, driver or roll-call binding and compares it with mCurBindLayouts, then to
 * notifyUpdateBindLayout, where BindLayoutStream derives the stream entries. The changedMemList_
 * helpers patch the member caches and role fields in place, and nothing is sent until
 * joinMeetingStatus(true) has been called.
 */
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
import java.util.ArrayList;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import com.sr.galmevel.rtcvideo.util.layout.BindDataClone;
import org.fenratia.huijian.hd.basemodule.configure.VideoSizeType;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutRectOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RSizeF;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectOptionsExtender;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectStreamOptionVideo;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RTermVideoOptionsExtender;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;
import com.sr.galmevel.rtcvideo.util.layout.BindSendUtil;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptionsList;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayoutRect;
import java.util.Collections;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.CasMemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RDeviceInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;

/**
 * Builds layout messages from the current meeting state and binds them to windows. It keeps the
 * last applied layouts (mCurLayouts) and window bindings (mCurBindLayouts) so that each new layout
 * can be compared against them.
 * <p>
 * Turns phone layout data into stream open and close requests, using the current layouts, the
 * current speaker's terminal id and the member list in mLayoutMessage.
 * <p>
 * 多布局绑定
 * <p>
 *绑定布局工具类
 * <p>
 * 手机版排版绑定类
 * <p>
 * Keeps the phone-side window bindings in step with member events. Public methods only post a
 * Message to mWorkHandler; the state changes happen in the private handlers.
 * <p>
 * Phone-side layout binding. Public methods only post a message to mWorkHandler. The private
 * counterparts change mCurBindLayouts and then call notifyUpdateBindLayout or bindingLayoutData.
 * <p>
 * 手机端参会布局绑定 流程
 * <p>
 * Keeps the cached member records in step with changes to sharing, microphone,
 * camera, name and audio state.
 * <p>
 * 手机绑定布局
 */
public class BindPhoneLayout {
    /**
     * Tag for both the SRLog instance and the file log. The same literal is also written out
     * inline in many PubLogUtil.writeToFile calls further down, so changing it here does not
     * rename those entries.
     */
    private final static String TAG = "BindPhoneLayout>多布局绑定_@@@@@::";
    /**
     * Console logger used by writeLogToFile, which also copies every message to the file log
     * through PubLogUtil. printDebugLog writes to neither.
     */
    SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);
    private final boolean isDebug = false;

    private Context mContext;

    /**
     * Handler on mWorkThread's looper. Every public method posts through it after a null check,
     * and cleanBindLayoutData1 sets it to null after quitting the thread.
     */
    private Handler mWorkHandler;//传递线程
    /**
     * Created with the instance and started once by the constructor. A quit HandlerThread cannot
     * be started again and nothing here creates a new one, so an instance has no worker after
     * cleanBindLayoutData.
     */
    private HandlerThread mWorkThread = new HandlerThread(BindPhoneLayout.class.getName() + " work thread");

    private final boolean isLogToFile = true;

    /**
     * handle:LayoutMessage,变更的排版数据参数
     */
    private LayoutMessage mLayoutMessage;
    //当前绑定数据，用于比较变化
    //当前绑定排版Rects
    //每个子格布局绑定信息
    private List<RLayoutOptions> mCurBindLayouts = null;

    //自己信息，用于绑定视频本地框
    //本地
    //本地信息
    private MemberInfo mLocalInfo;// 本地终端

    //用于比较变换
    //当前排版
    private RLayouts mCurLayouts = null;

    /**
     * Roll-call flag written by isRollCallMode on the caller's thread and read by the
     * worker-thread handlers. While it is true, bindingLayout_forWithIn binds from the existing
     * message and termJoinOrLeave1 returns without binding.
     */
    private boolean ismRollCall = false; //是否点名

    //点名者
    //点名人
    //点名成员
    private MemberInfo mRollCallInfo;// 点名

    //语音激励人信息
    //语音激励者
    //发言人
    private MemberInfo mSpeakInfo;// 语音激励


    //焦点终端信息
    private MemberInfo mFocusInfo;// 焦点

    //共享者
    private MemberInfo mSharingInfo;// 共享

    //主持人信息
    //主持人  or 联席主持人
    private MemberInfo mMasterInfo;// 主持人

    /**
     * Last stream selection built by BindLayoutStream. It is stored here on every build and
     * cleared in cleanBindLayoutData1.
     */
    private RSelectStreamOptionVideos mCurStreams = null;// 多流

    //判断是否在主持人模式
    private boolean isChairmanMode = false;// 是否主席模式


    /**
     * A value of -1 means no current speaker.
     */
    //当前语音激励者id
    private int mCurSpeakingTermId = -1;//当前的激励人

    //所有的与会者
    //全部
    private List<MemberInfo> mAllMemberList = null;//所有成员

    //焦点 termID
    //焦点视频终端ID
    //锁定人 ID
    private int mFocusTermID = -1;


    /**
     * Set when a former focus rect turns into the speaker rect in cancledFocus.
     */
    //RectId
    //语音激励框
    //语音激励会场id
    //语音激励者buffer
    private int mSpeakingRectId = -1;
    /**
     * A rect id of -1 means no rect is assigned. Clearing focus resets mLockRectId to it, and
     * ending a share resets mShareRectId to it.
     */
    //共享框
    //共享buffer
    private int mShareRectId = -1;
    /**
     * Set from the rect that shows the new focus member in browse and gallery layouts.
     */
    //焦点框
    //焦点人会场id
    //锁定buffer
    private int mLockRectId = -1;
    //本地框
    /***各类画面的 rectid*/
    //本地buffer
    private int mLocalRectId = -1;

    /**
     * Gate for notifyUpdateBindLayout: while it is false nothing is sent. bindingLayoutData still
     * updates mCurLayouts and mCurBindLayouts before that check. It starts false, is set by
     * joinMeetingStatus and is cleared by cleanBindLayoutData1.
     */
    private boolean isInMeeting = false;  //加入会议
    //本端 termID
    //自己终端ID
    //本地 ID
    private int mSelfTermID = -1;



    //画廊所有与会者数据列表
    //分页
    //自定义列表
    private List<MemberInfo> mMemberInfoList = null;

    //支持浏览器的人员列表
    //浏览模式
    private List<MemberInfo> mBrowserMemberInfoList = null;

    /**
     * Member object that arrived with the last share-change message. The 22107 handler uses it as
     * mSharingInfo when its user id matches the sharer id, and otherwise looks the sharer up in
     * mAllMemberList.
     */
    private MemberInfo mSpecialTypeTerm;

    /**
     * The context is kept only for reading the screen size in BindLayoutStream.
     */
    public BindPhoneLayout(Context context) {
        this.mContext = context;

        // A new HandlerThread is created for each instance, so this check passes on construction
        // and the worker starts here. mWorkHandler is assigned inside startWorkThread before the
        // constructor returns.
        if (!mWorkThread.isAlive()) {
            startWorkThread();
        }

    }

    private void startWorkThread() {
        // The thread must be started before getLooper is called, because the handler below is
        // bound to that looper and getLooper waits until the started thread has prepared it.
        mWorkThread.start();

        // All state changes run inside this handleMessage, one message at a time in posting order.
        // This lets the fields be used without locks as long as only these handlers touch them.
        mWorkHandler = new Handler(mWorkThread.getLooper()) {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                writeLogToFile("handleMessage()::-----------------msg.what:" + msg.what);

                // Each case unpacks what the matching public method packed: HandlerMsg carries
                // strings, booleans, ints and up to two objects, while some cases use
                // Message.arg1, arg2 and obj directly. A return inside a case ends the whole
                // handleMessage call.
                switch (msg.what) {

                    // Roll-call binding posted by bindingRollCallLayout: object1 holds the layouts
                    // and object2 the member being called.
                    case 22120: {// BIND_ROLL_CALL_RECT

                        HandlerMsg handlerMsg = (HandlerMsg) msg.obj;
                        RLayouts rlayouts = (RLayouts) handlerMsg.getObject1();
                        MemberInfo rollCallInfo = (MemberInfo) handlerMsg.getObject2();
                        // Stored before getLayoutMessage runs, because that method copies
                        // mRollCallInfo into a rebuilt LayoutMessage. bindingLayoutData below then
                        // binds this member into the roll-call rect.
                        mRollCallInfo = rollCallInfo;


                        if (mRollCallInfo != null) {
                            writeLogToFile("handleMessage(BIND_ROLL_CALL_RECT)::isRollCall:" + ismRollCall + "  memberInfo:" + mRollCallInfo.toString());

                        }

                        // The roll-call flag passed on is the ismRollCall field set by
                        // isRollCallMode, not a value derived from the message. false is given as
                        // the chairman-mode argument.
                        getLayoutMessage("BIND_ROLL_CALL_RECT", 22120,
                                ismRollCall, rlayouts, false);
                        bindingLayoutData("BIND_ROLL_CALL_RECT", 22120,
                                ismRollCall, false, mRollCallInfo, mLayoutMessage);

                        break;
                    }
                    // Full rebind posted by bindingLayout: str1 is the caller's tag, object1 the
                    // new layouts, and boolean1 the isAsync argument of bindingLayout.
                    case 22101: {// BIND_RECT
                        HandlerMsg handlerMsg = (HandlerMsg) msg.obj;

                        String actionType = handlerMsg.getStr1();
                        RLayouts rlayout = (RLayouts) handlerMsg.getObject1();
                        boolean isShowBrower = handlerMsg.getMsgBoolean1();

                        // The boolean that bindingLayout stored from isAsync is passed here as
                        // getLayoutMessage's ischairmanMode. It becomes the LayoutMessage chairman
                        // flag that bindingLayoutData compares with the current one.
                        getLayoutMessage(actionType, 22101, ismRollCall, rlayout, isShowBrower);
                        bindingLayoutData(actionType + ":BIND_RECT",
                                22101, ismRollCall, false, mRollCallInfo, mLayoutMessage);

                        break;
                    }
                    // Join or leave posted by termJoinOrLeave, carrying deep copies of the layouts
                    // and the member.
                    case 22106: {// 终端入会或离会
                        HandlerMsg handlerMsg = (HandlerMsg) msg.obj;
                        RLayouts rLayouts = (RLayouts) handlerMsg.getObject1();
                        MemberInfo term = (MemberInfo) handlerMsg.getObject2();
                        boolean isJoin = handlerMsg.getMsgBoolean1();

                        // The caches are updated first so that termJoinOrLeave1 sees the member
                        // already added to or removed from mAllMemberList and the gallery and
                        // browse lists. The new layouts go in as the first argument and
                        // mCurLayouts as the second.
                        changedMemData_FromTermJoinOrLeave(rLayouts, mCurLayouts, isJoin,term);

                        // Patching the existing message keeps its binding list and current layout
                        // while handing the new layouts and member list to any rebind that
                        // termJoinOrLeave1 starts. When mLayoutMessage is null, termJoinOrLeave1
                        // receives null and sees no current binding or layout.
                        if (mLayoutMessage != null){
                            mLayoutMessage.setChangeRLayout(rLayouts);
                            mLayoutMessage.setAllMemberList(BindLayoutUtil2.getInstance().deepCopyByJson(mAllMemberList));
                        }

                        termJoinOrLeave1(rLayouts, isJoin, term, mLayoutMessage);

                        break;

                    }
                    // Single-terminal cascade binding posted by bindCasLayout(int, int, String,
                    // RLayouts).
                    case 22123: {// 级联

                        HandlerMsg handlerMsg = (HandlerMsg) msg.obj;
                        bindCasLayout1(handlerMsg);
                        break;

                    }
                    // Swap of the two rects of a two-rect binding, posted by exchangeBindData with
                    // the layouts as obj.
                    case 22124: {// 交换绑定数据
                        exchangeBindData1((RLayouts) msg.obj);
                        break;
                    }

                    // Speaker change posted by changedSpeakingTerm: object1 is a copy of the
                    // member list and object2 the new speaker.
                    case 22102: {// CHANGE_SPEAK_TERM，发言人更新

                        HandlerMsg handlerMsg = (HandlerMsg) msg.obj;
                        /*
                         * 通知更新：
                         * 语音激励人变更
                         * */
                        MemberInfo oldMemberInfo = (MemberInfo) handlerMsg.getObject2();
                        // When the stored speaker is the local member the whole message is
                        // dropped, so the new speaker in object2 is never looked at in that case.
                        if (mSpeakInfo != null && mLocalInfo != null &&
                                mSpeakInfo.getUserId() == mLocalInfo.getUserId()) {
                            PubLogUtil.writeToFile(TAG, "CHANGE_SPEAK_TERM,语音激励是本地，不处理，so return !!!");
                            return;
                        }
                        // newMember is the posted speaker and focusInfo is the speaker stored
                        // before this message. changedSpeakingTerm1 takes them as the new speaker
                        // and the current speaker.
                        MemberInfo newMember = oldMemberInfo;
                        MemberInfo focusInfo = mSpeakInfo;

                        // The layout message is refreshed against mCurLayouts only when one
                        // already exists. With no message, changedSpeakingTerm1 still records the
                        // speaker and updates the caches, then stops before any rebind.
                        if (mLayoutMessage != null) {
                            getLayoutMessage("CHANGE_SPEAK_TERM::内部调用", 22102,
                                    ismRollCall, mCurLayouts, isChairmanMode);
                        }

                        changedSpeakingTerm1(focusInfo, newMember, mLayoutMessage);

                        break;
                    }
                    // Microphone status posted by changedMicStatus: arg1 is the user id and arg2
                    // the status. changedMemList_FromMicStatus reads 1 as muted and 0 or any other
                    // value as unmuted.
                    case 22103://麦克风状态
                    {
                        int userId = msg.arg1;
                        int closeNum = msg.arg2;
                        changedMicStatus1(userId, closeNum);

                        break;
                    }
                    // Camera on or off, posted by changedCameraStatus. A null payload ends
                    // handling here.
                    case 22104://摄像头状态
                    {
                        HandlerMsg camMsg = (HandlerMsg) msg.obj;

                        if (camMsg == null) {
                            writeLogToFile("CHANGE_CAMERA_STATUS:camMsg is null!!!,so return.");
                            return;
                        }

                        changedCameraStatus1(camMsg);
                        break;
                    }
                    // Focus change posted by changedFocus with a SrcidMemeber as obj. A null
                    // object, or a user id of zero or less, means focus is cleared.
                    case 22105: {
                        //焦点变更
                        SrcidMemeber srcMember = (SrcidMemeber) msg.obj;

                        // A deep copy of the previous focus is kept because mFocusInfo is replaced
                        // or cleared below, and cancledFocus and changedFocus need the earlier
                        // record.
                        MemberInfo lastFocusInfo = BindLayoutUtil2.getInstance().deepCopyByJson(mFocusInfo);
                        boolean isLastFocus = true;
                        if (lastFocusInfo == null || lastFocusInfo.getUserId() <= 0) {
                            isLastFocus = false;
                        }

                        MemberInfo newFocusInfo = BindPhoneLayoutUtil.getInstance().getMemberInfo(mAllMemberList, -1);
                        int srcTermID = -1;
                        // Clearing focus resets mLockRectId and leaves srcTermID at -1. The
                        // lookups below then search for id -1, and when that finds no member the
                        // code goes to cancledFocus.
                        if (srcMember == null || (srcMember != null && srcMember.getUserId() <= 0)) {
                            printDebugLog("changedFocus():焦点变更，srcidmemeber is null ，or termid 《=0");
                            mLockRectId = -1;
                        } else {
                            printDebugLog("changedFocus()焦点变更:temID:" + srcMember.getUserId());
                            srcTermID = srcMember == null ? -1 : srcMember.getUserId();

                            // Same user as the current focus: the message is ignored unless that
                            // member's entry in mAllMemberList differs from the saved copy when
                            // both are turned into JSON. A repeat focus event with, say, a new
                            // name or camera state therefore still rebinds.
                            if (isLastFocus && lastFocusInfo.getUserId() == srcTermID) {
                                if (lastFocusInfo == null || srcTermID == -1) {
                                    writeLogToFile("changedFocus():.变更的焦点 为当前 焦点，不处理");
                                    return;
                                }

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

                        // A member that was not already the focus is looked up here by srcTermID.
                        if (newFocusInfo == null) {
                            newFocusInfo = BindPhoneLayoutUtil.getInstance().getMemberInfo(mAllMemberList, srcTermID);
                        }

                        List<RLayoutOptions> rbOptions = mLayoutMessage == null ? null : mLayoutMessage.getLayoutBindList();

                        // No member was found for the id, so the focus state is cleared and
                        // cancledFocus rebinds or retypes the former focus rect, using the binding
                        // list of mLayoutMessage.
                        if (newFocusInfo == null) {
                            mFocusInfo = null;
                            mFocusTermID = -1;
                            cancledFocus(rbOptions, lastFocusInfo);
                            return;
                        }

                        writeLogToFile("通知更新：焦点变更 newFocusInfo：" + newFocusInfo.toString());

                        // mFocusInfo and mFocusTermID are set before changedFocus runs, since a
                        // lecture rebind inside it reads them when choosing the big rect.
                        mFocusInfo = newFocusInfo;
                        mFocusTermID = srcTermID;
                        changedFocus(rbOptions, lastFocusInfo, newFocusInfo);

                        break;
                    }
                    // Share change posted by changedShare: arg1 is the sharer's id, zero or less
                    // when sharing ends, and obj is the sharer's member record, which may be null.
                    case 22107: {// 共享人变更
                        int sharerID = msg.arg1;
                        MemberInfo sharerInfo = (MemberInfo) msg.obj;
                        mSpecialTypeTerm = sharerInfo;

                        // Updates the share flag in the member lists. With a previous sharer, that
                        // member's flag is set to whether the new id is positive; with no previous
                        // sharer, the new sharer's flag is set. So 7 to 0 clears member 7, and 0
                        // to 9 marks member 9.
                        changedMemList_FromShared(mSharingInfo == null ? 0 : mSharingInfo.getUserId(), sharerID);

                        if (mSpecialTypeTerm != null && mSpecialTypeTerm.getUserId() == sharerID) {
                            mSharingInfo = mSpecialTypeTerm;
                        } else {
                            mSharingInfo = BindPhoneLayoutUtil.getInstance().getMemberInfo(mAllMemberList, sharerID);
                        }
                        writeLogToFile("通知更新:CHANGE_SHARE：共享 mSharingInfo:" +
                                (mSharingInfo == null ? " is null !!!" : mSharingInfo.toString()));


                        printDebugLog("CHANGE_SHARE：共享:" +
                                (mSharingInfo == null ? " is null !!!" : mSharingInfo.toString()));

                        // Share ended: the share rect id is dropped, and the share flag is cleared
                        // on the sharing, focus and speaker records that still have it set.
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
                            // Share started or moved: the flag is set on the sharing record, and
                            // on the focus or speaker record when that is the same member.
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

                        // Bind type 22107 always makes getLayoutMessage rebuild its data. That
                        // reloads mSharingInfo, mFocusInfo, mMasterInfo and the member lists from
                        // BindLayoutUtil2 after the local updates above. bindingLayoutData then
                        // runs with roll call off and no member.
                        getLayoutMessage("changedShare", 22107,
                                ismRollCall, mCurLayouts, isChairmanMode);
                        bindingLayoutData("changedShare", 22107,
                                false, false, null, mLayoutMessage);

                        break;
                    }
                    // Mute-all posted by updateAllTermMute: arg1 is the host id, arg2 is 1 for
                    // mute and 2 for unmute, and obj lists the ids that follow the host.
                    case 22108: {
                        //全体静音
                        boolean isMute = msg.arg2 == 1;
                        int muteDevices = msg.arg1;
                        List<Integer> exclusionTermIds = (List<Integer>) msg.obj;

                        updateAllTermMute1(isMute, muteDevices, exclusionTermIds);

                        break;
                    }
                    // Name change posted by updateTermName with a copy of the member.
                    case 22109: {

                        //变更人名
                        MemberInfo member = (MemberInfo) msg.obj;
                        updateTermName1(member);

                        break;
                    }
                    // Audio device change posted by updateTermAudioDevicesStatus with a copy of
                    // the member.
                    case 22110: {
                        //音频设备状态
                        MemberInfo member = (MemberInfo) msg.obj;
                        updateTermAudioDevicesStatus1(member);
                        break;
                    }
                    // Video source priority change posted by updateTermVideoSourcePriority with a
                    // copy of the member.
                    case 22112: {
                        // 视频源优先级
                        MemberInfo member = (MemberInfo) msg.obj;
                        updateTermVideoSourcePriority1(member);

                        break;
                    }
                    // Camera device added or removed, posted by addOrRemoveCameraDevices, which
                    // sets arg1 to 1 when its isAdd argument is true. That value reaches
                    // addOrRemoveCameraDevices1 as its isAdd parameter, through the local named
                    // isRemove.
                    case 22111: {
                        boolean isRemove = msg.arg1 == 1;
                        MemberInfo member = (MemberInfo) msg.obj;

                        addOrRemoveCameraDevices1(isRemove, member);

                        break;
                    }
                    // End of roll call, posted by isRollCallMode(false) after it has cleared
                    // ismRollCall.
                    case 22113: {// FINISH_ROllCALL_FOR_FOCUS_NOTIFY
                        writeLogToFile("BindMemberlist..通知更新：点名结束");

                        // Roll-call data is cleared on the kept message, because getLayoutMessage
                        // below may keep that message instead of building a new one.
                        if (mLayoutMessage != null) {
                            mLayoutMessage.setIsRollCall(false);
                            mLayoutMessage.setRollCallInfo(null);
                        }

                        if (mRollCallInfo != null) {
                            // The called member is put back into the lists unless it is the focus
                            // and, when a speaker is known, also the speaker. Example: member 5
                            // with focus 5 and speaker 8 gives 5 != 8, so it is re-added; with
                            // focus 5 and speaker 5 it is not.
                            boolean isRollCallInfo = mRollCallInfo.getUserId() != mFocusTermID;
                            if (!isRollCallInfo && mSpeakInfo != null) {
                                isRollCallInfo = mRollCallInfo.getUserId() != mSpeakInfo.getUserId();
                            }

                            if (isRollCallInfo) {// 点名人不是焦点或不是语音激励人
                                RLayouts curLayouts = BindLayoutUtil2.getInstance().deepCopyByJson(mCurLayouts);
                                // A copy of mCurLayouts is passed as the layout and mCurLayouts
                                // itself for the page numbers. changedMemList_FromAdd still skips
                                // a member that is self, speaking or the focus.
                                changedMemList_FromAdd(curLayouts, mCurLayouts, mRollCallInfo);
                            }
                        }

                        // Cleared before the rebind so the layout is bound without a roll-call
                        // member.
                        mRollCallInfo = null;
                        getLayoutMessage(":点名 FINISH_ROllCALL_FOR_FOCUS_NOTIFY", 22113,
                                ismRollCall, mCurLayouts, isChairmanMode);
                        bindingLayoutData("点名 FINISH_ROllCALL_FOR_FOCUS_NOTIFY", 22113,
                                ismRollCall, false, mRollCallInfo, mLayoutMessage);
                        break;
                    }
                    // Cascade name change posted by updateCasTermName: arg1 is the terminal id and
                    // obj the new name, read here into a variable named memberId.
                    case 22126: {// 级联终端名称
                        String memberId = (String) msg.obj;
                        int termId = msg.arg1;
                        updateCasTermName1(termId, memberId);
                        break;
                    }
                    /*
                     * 级联
                     * */
                    case 22125: {
                        // Cascade member binding posted by bindCasLayout(boolean, List, RLayouts,
                        // int).
                        HandlerMsg handlerMsg = (HandlerMsg) msg.obj;
                        bindCasLayoutMember(handlerMsg);
                        break;
                    }

                    // Member-list rebind posted by updateTermList. It runs the same steps as
                    // BIND_RECT, but bind type 22127 always makes getLayoutMessage reload the
                    // member data.
                    case 22127: {// 与会列表的信息
                        HandlerMsg handlerMsg = (HandlerMsg) msg.obj;

                        String actionType = handlerMsg.getStr1();
                        RLayouts rlayout = (RLayouts) handlerMsg.getObject1();

                        boolean isShowBrower = handlerMsg.getMsgBoolean1();

                        getLayoutMessage(actionType, 22127, ismRollCall, rlayout, isShowBrower);
                        bindingLayoutData(actionType + ":BIND_RECT_TERM_LIST",
                                22127, ismRollCall, false, mRollCallInfo, mLayoutMessage);

                        break;


                    }
                    // Host change posted by updateMaster.
                    case 22128: {// 主持人变更通知
                        MemberInfo memberInfo = (MemberInfo) msg.obj;
                        updateMaster1(memberInfo);

                        break;
                    }

                    // Teardown posted by cleanBindLayoutData. Afterwards the handler is null and
                    // the thread has quit.
                    case 22129: {// 清理layoutMessage数据

                        cleanBindLayoutData1();

                        break;
                    }

                    // Rotation posted by onScreenRotation. The current binding is sent again.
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

    /**
     * 获取布局通知消息
     *
     * @param tag
     * @param bindType
     * @param isRollCall
     * @param changeLayouts
     * @param ischairmanMode
     */
    private void getLayoutMessage(String tag, int bindType, boolean isRollCall,
            RLayouts changeLayouts,
            boolean ischairmanMode) {
        // Either rebuilds mLayoutMessage from BindLayoutUtil2, with fresh copies of the member
        // list, the role records and the current binding, or keeps it and only refreshes the
        // member list and, on a page change, the change layout. tag is used for logging and for
        // detecting a reconnect refresh.
        printDebugLog("getLayoutMessage()::--------:tag:" + tag + " bindType:" + bindType);
        //判断是否需要重新获取数据
        RLayout changeLayout = null;
        // The layout considered in changeLayouts and in mCurLayouts is the one
        // BindPhoneLayoutUtil.getRLayout picks from each list. An empty or missing list leaves it
        // null, which reads as an empty mode and page 0.
        if (changeLayouts != null && changeLayouts.getLayouts() != null
                && changeLayouts.getLayouts().size() > 0) {
            printDebugLog("getLayoutMessage()::--------::changelayouts:" + changeLayouts.toString());
            changeLayout = BindPhoneLayoutUtil.getInstance()
                    .getRLayout(changeLayouts.getLayouts());
        }
        RLayout curLayout = null;
        if (mCurLayouts != null && mCurLayouts.getLayouts() != null
                && mCurLayouts.getLayouts().size() > 0) {
            printDebugLog("getLayoutMessage()::--------:mCurLayouts:" + mCurLayouts.toString());
            curLayout = BindPhoneLayoutUtil.getInstance()
                    .getRLayout(mCurLayouts.getLayouts());
        }

        String oldMode = "", changeMode = "";
        int oldCurPage = 0, changePage = 0;
        if (curLayout != null) {
            curLayout.getLayoutstyle();
            oldMode = curLayout.getPageMode();
            oldCurPage = curLayout.getCurrentPage(true);
        }
        if (changeLayout != null) {
            changeLayout.getLayoutstyle();
            changeMode = changeLayout.getPageMode();
            changePage = changeLayout.getCurrentPage(true);
        }

        // A rebuild happens when the page mode differs, for bind types 22127, 22128 and 22107, or
        // when the tag contains the reconnect marker. For example, moving from another page mode
        // into "Mode_Big_Small", or any share change, reloads everything, while a page turn within
        // one mode does not.
        boolean isGetNewData = false;
        if (!StringUtil.isSameString(oldMode, changeMode)
                || bindType == 22127
                || bindType == 22128
                || bindType == 22107) {
            isGetNewData = true;
        } else if (!StringUtil.isEmptyOrNull(tag) && tag.contains(
                "SRVideoActivity_reconnectTermList")) {
            isGetNewData = true;
        }

        // In "Mode_Big_Small" any difference between the two layouts, compared as JSON, also
        // forces a rebuild. A changed window arrangement is therefore rebound even though the mode
        // string is the same.
        if (changeLayout != null && curLayout != null) {//大小窗模式窗口数据变更的时候，也要重新绑定
            if ("Mode_Big_Small".equals(curLayout.getPageMode())) {
                String rLayoutChange = GsonUtil.gsonString(changeLayout);
                String rLayoutCur = GsonUtil.gsonString(curLayout);
                if (!rLayoutChange.equals(rLayoutCur)) {
                    isGetNewData = true;
                }

            }
        }

        // mSelfTermID is refreshed on every call and becomes -1 when no current member is
        // returned. isSelf, and the self filters in closeRects and in the gallery list, depend on
        // it.
        MemberInfo memberInfo = BindLayoutUtil2.getInstance().getCurrentMemberInfo(false);
        mSelfTermID = -1;
        if (memberInfo != null) {
            mSelfTermID = memberInfo.getUserId();
        }

        writeLogToFile(
                "getLayoutMessage():tag:" + tag + " isGetNewData:" + isGetNewData + " isChairmanMode:"
                        + isChairmanMode + " ischairmanMode:" + ischairmanMode + " isRollCall:"
                        + isRollCall + "  changePage:" + changePage + " mSelfTermID:" + mSelfTermID);
        if (isGetNewData) {//数据重新获取
            writeLogToFile("getLayoutMessage()::数据重新获取:");
            printDebugLog("getLayoutMessage()::数据重新获取:");
            // Dropping both page lists makes the gallery list rebuild on its next use in
            // getBindMemberList_GalleryLayout, while the browse list is rebuilt just below.
            if (mMemberInfoList != null) {
                mMemberInfoList.clear();
                mMemberInfoList = null;
            }
            if (mBrowserMemberInfoList != null) {
                mBrowserMemberInfoList.clear();
                mBrowserMemberInfoList = null;
            }

            mAllMemberList = BindLayoutUtil2.getInstance().getMemberInfoList();
            initBrowserLayoutMemberinfos("getLayoutMessage", mAllMemberList);

            // 获取共享者数据
            mSharingInfo = BindLayoutUtil2.getInstance().getSharingMemberInfo();

            // 获取焦点数据
            mFocusTermID = BindLayoutUtil2.getInstance().getFocusTermId();
            //获取焦点的终端
            mFocusInfo = BindLayoutUtil2.getInstance().getFocusMemberInfo();
            // 获取主持人数据
            mMasterInfo = BindLayoutUtil2.getInstance().getMasterInfo();

            // 获取发言人数据
            MemberInfo speaker = BindLayoutUtil2.getInstance().getCurrentSpeakInfo();
            // The speaker is replaced only when BindLayoutUtil2 reports a speaker who is not
            // local. A missing or local speaker leaves the previous mSpeakInfo in place.
            if (speaker != null && !speaker.isSelf()) {
                MemberInfo info = null;
                MemberInfo item = BindLayoutUtil2.getInstance()
                        .getMemberInfo(mAllMemberList, speaker.getUserId());
                // When the reloaded list still marks that member as speaking, a copy of the list
                // entry with changeCameraStatus applied is used, so its camera state is current.
                // Otherwise the record from getCurrentSpeakInfo is used as it is.
                if (item != null && item.isSpeaking()) {//获取最新的摄像头信息
                    info = BindLayoutUtil2.getInstance().deepCopyByJson(item);
                    BindLayoutUtil2.getInstance().changeCameraStatus(info);
                    mSpeakInfo = info;
                } else {
                    mSpeakInfo = speaker;
                }

            }

            // mLocalInfo is refreshed only on a rebuild, so bindRectLocal and the gallery list use
            // the local record from the last rebuild.
            mLocalInfo = BindLayoutUtil2.getInstance().getCurrentMemberInfo(true);

            writeLogToFile("getLayoutMessage()::mLocalInfo:" + (mLocalInfo != null ? mLocalInfo.toString() : ""));
            writeLogToFile("getLayoutMessage()::mSpeakInfo:" + (mSpeakInfo != null ? mSpeakInfo.toString() : ""));
            writeLogToFile("getLayoutMessage()::mSharingInfo:" + (mSharingInfo != null ? mSharingInfo.toString() : ""));
            writeLogToFile("getLayoutMessage()::mFocusInfo:" + GsonUtil.gsonString(mFocusInfo));

            // Deep copies keep the message independent of the fields: later edits to
            // mCurBindLayouts or mCurLayouts do not show in the message, and edits to the message
            // do not show in them.
            List<RLayoutOptions> bindList = BindLayoutUtil2.getInstance()
                    .deepCopyRLayoutOptionsByJson(mCurBindLayouts);
            RLayouts curLayouts = BindLayoutUtil2.getInstance().deepCopyByJson(mCurLayouts);
            RLayouts changeLayoutList = BindLayoutUtil2.getInstance().deepCopyByJson(changeLayouts);

            LayoutMessage layoutMessage = new LayoutMessage();
            layoutMessage.setCurRLayout(curLayouts);
            layoutMessage.setChangeRLayout(changeLayoutList);
            layoutMessage.setLayoutBindList(bindList);
            // Two chairman flags are stored: the caller's ischairmanMode and the isChairmanMode
            // field from the last bind. bindingLayoutData treats a difference between them as a
            // chairman change.
            layoutMessage.setIsChairmanMode(ischairmanMode);
            layoutMessage.setIsCurChairmanMode(isChairmanMode);
            layoutMessage
                    .setAllMemberList(BindLayoutUtil2.getInstance().deepCopyByJson(mAllMemberList));
            layoutMessage.setIsRollCall(isRollCall);
            layoutMessage
                    .setRollCallInfo(BindLayoutUtil2.getInstance().deepCopyByJson(mRollCallInfo));
            mLayoutMessage = layoutMessage;
        } else {
            // Without a rebuild the message is kept, including the binding list and current layout
            // that bindingLayoutData compares against.
            if (mLayoutMessage == null) {
                mLayoutMessage = new LayoutMessage();
            }
            // 更新成员列表
            mLayoutMessage
                    .setAllMemberList(BindLayoutUtil2.getInstance().deepCopyByJson(mAllMemberList));

            // 切换了页面时更新变更的布局
            if (oldCurPage != changePage) {
                // The change layout is replaced only when the current page number differs. For the
                // same page, the message keeps the change layout it already had, for example the
                // one from the last rebuild.
                mLayoutMessage.setChangeRLayout(
                        BindLayoutUtil2.getInstance().deepCopyByJson(changeLayouts));
            }
            writeLogToFile(
                    "getLayoutMessage():tag:" + tag + " isGetNewData:" + isGetNewData + "   mLayoutMessage:"
                            + GsonUtil.gsonString(mLayoutMessage));
        }
        printDebugLog("getLayoutMessage()::mLayoutMessage:" + mLayoutMessage.toString());
    }

    /**
     * 窗口绑定
     *
     * @param tag
     * @param bindType
     * @param isRollCall   是否点名
     * @param isSpeaking   是否正在发言消息
     * @param memberInfo   更新的终端
     * @param layoutMessage
     */
    private void bindingLayoutData(String tag, int bindType, boolean isRollCall,
            boolean isSpeaking, MemberInfo memberInfo, LayoutMessage layoutMessage) {

        writeLogToFile("bindingLayoutData(start):-------------------通知更新 开始绑定 tag:" + tag);
        // A null message, as before the first getLayoutMessage or after cleanup, ends the bind
        // without changing any state.
        if (layoutMessage == null) {
            writeLogToFile("bindingLayoutData(start):*********layoutMessage is null， so return !!!");
            return;
        }
        printDebugLog("bindingLayoutData():" + layoutMessage.toString());

        boolean isChairmanMode = false, isCurChairmanMode = false;
        List<RLayoutOptions> mCurLayoutBinds = null;

        //获取通知更新的数据
        layoutMessage.getAllMemberList();
        // Every input is read from the message, not from the fields: its binding list is the old
        // binding and its change layout is the target layout.
        mCurLayoutBinds = layoutMessage.getLayoutBindList();
        RLayouts curLayouts = layoutMessage.getCurRLayout();
        RLayouts changeLayouts = layoutMessage.getChangeRLayout();
        isChairmanMode = layoutMessage.isChairmanMode();
        isCurChairmanMode = layoutMessage.isCurChairmanMode();

        boolean isChairmanChanged = false;
        // A chairman change is passed to bindAutoModeLayout as its isMaster argument.
        if (isChairmanMode != isCurChairmanMode) {
            isChairmanChanged = true;
        }
        writeLogToFile(
                "bindingLayoutData():通知更新 开始绑定 tag:" + tag + " isRollCall:" + isRollCall + " isSpeaking:"
                        + isSpeaking + " isChairmanMode:" + isChairmanMode
                        + " isCurChairmanMode:" + isCurChairmanMode + " memberInfo:"
                        + (memberInfo == null ? " is null !!!" : memberInfo.toString()));

        writeLogToFile("bindingLayoutData():通知更新 开始绑定 tag:" + tag + " changeLayouts:" + (changeLayouts == null
                ? " is null !!! " : changeLayouts));

        // The field is updated before the null check on changeLayouts, so even a bind that stops
        // early leaves isChairmanMode set. setPanelToDefault reads it to decide whether empty
        // rects keep their rectoption.
        this.isChairmanMode = isChairmanMode;

        if (changeLayouts == null) {
            writeLogToFile("bindingLayoutData():changeLayouts is null,so return !!!");
            return;
        }

        // isChangedBindLayout decides whether mCurBindLayouts is replaced and, together with the
        // browse-page flag, whether anything is sent.
        boolean isChangedBindLayout = false;//绑定是否有变更
        boolean isChangedBindCurPage_BrowserLayout = false;//是否为 浏览布局模式切换了当前页
        boolean isChangedLayout = false;// change layout and cur layout  模式是否变更
        List<RLayoutOptions> changeBindList = new ArrayList<>();
        RLayout changeLayout = null;

        List<RLayout> changeLayoutList = changeLayouts.getLayouts();
        if (changeLayoutList != null && changeLayoutList.size() > 0) {
            //当前布局模式
            changeLayout = BindPhoneLayoutUtil.getInstance().getRLayout(changeLayoutList);
            //获取当前绑定数据
            List<RLayoutOptions> options = BindLayoutUtil2.getInstance()
                    .deepCopyRLayoutOptionsByJson(mCurLayoutBinds);
            // curLayoutBind is the entry that BindPhoneLayoutUtil.getRLayoutOptions picks from a
            // copy of the old bindings. The new binding is compared against it.
            RLayoutOptions curLayoutBind = BindPhoneLayoutUtil.getInstance()
                    .getRLayoutOptions(options);
            // Roll-call path: a single binding for the roll-call layout, counted as changed only
            // when isChangedForBindLayout says so. Without a member or template rects it returns
            // before any state is stored.
            if (isRollCall) {// 有人点名
                if (changeLayout != null) {
                    RLayoutOptions changeOption = bindLectureLayout_forRollCall(memberInfo,
                            changeLayout);

                    if(changeOption==null)
                    {
                        writeLogToFile(
                                "bindingLayoutData(点名):绑定窗口的数据 rLayoutOptions is null，return!!!");
                        return;
                    }
                    //第一次绑定或者其他情况
                    if (isChangedForBindLayout(
                            curLayoutBind, changeOption)) {
                        isChangedBindLayout = true;
                        writeLogToFile(
                                "bindingLayoutData(点名):绑定窗口终端，检测选流：窗口数据有变更");
                    }
                    changeBindList.add(changeOption);
                    printDebugLog("bindingLayoutData(点名):>>>>>>>>>>>>>>>>>>>>>>>>"
                            + "绑定完成 :::" + changeOption);
                }
            } else {// 未点名
                if (changeLayout == null) {
                    writeLogToFile(
                            "bindingLayoutData()::changeLayout is null,not bind video,so return !!!");
                    return;
                } else {
                    BindLayoutUtil2.getInstance().isAutoLayout(changeLayout);
                    // Driver layout: one rect bound to the local member, always treated as a
                    // change.
                    if (BindPhoneLayoutMode.getInstance().isDriverLayout(changeLayout)) {//驾驶模式:
                        printDebugLog("bindingLayoutData(驾驶模式)::驾驶模式");
                        RLayoutOptions changeOption = bindLocalMember(changeLayout);
                        printDebugLog("bindingLayoutData(驾驶模式)::>>>>>>>>>>>>>>>>>>>>>>>>>"
                                + "绑定完成：" + changeOption.toString());
                        changeBindList.add(changeOption);
                        isChangedBindLayout = true;
                        isChangedBindCurPage_BrowserLayout = false;
                    } else {
                        RLayout oldLayout = null;
                        // A current layout counts as present when curLayouts exists and its list
                        // is either missing or non-empty. An empty list goes to the no-layout
                        // branch further down.
                        if (curLayouts != null
                                && (curLayouts.getLayouts() == null
                                || curLayouts.getLayouts().size() > 0)) {
                            List<RLayout> oldLayoutList = curLayouts.getLayouts();
                            if (oldLayoutList != null && oldLayoutList.size() > 0) {
                                oldLayout = oldLayoutList.get(0);
                            }
                            printDebugLog("bindingLayoutData():changeLayout: " +
                                    GsonUtil.gsonString(changeLayout) + "  curLayout: " + GsonUtil
                                    .gsonString(oldLayout));

                            // isChangedLayout compares the first old layout with the picked new
                            // one. The browse-page flag lets a page turn in browse mode be sent
                            // even when the binding compares equal.
                            isChangedLayout = BindPhoneLayoutMode.getInstance()
                                    .isChangedLayout(oldLayout, changeLayout);
                            isChangedBindCurPage_BrowserLayout =BindPhoneLayoutMode.getInstance().isChangedBindCurPage_BrowserLayout(oldLayout, changeLayout);
                            // Same mode: the binding is rebuilt and compared field by field and,
                            // when an old one exists, also as JSON. A difference in either marks a
                            // change.
                            if (!isChangedLayout) {//32.当前会议已布局时，但未变更模式
                                printDebugLog(
                                        "bindingLayoutData(绑定窗口终端)::" + "布局 模式未变更：  isChangedBindLayout:" + isChangedBindLayout);
                                RLayoutOptions changeBind = bindAutoModeLayout(tag + "_111", isChairmanChanged, false,
                                    changeLayout, layoutMessage, curLayoutBind);
                                if (curLayoutBind != null) {
                                    printDebugLog(
                                            "bindingLayoutData(布局模式 未 被变更)::..窗口绑定:curBind:" + curLayoutBind.toString());
                                }
                                if (changeBind != null) {
                                    printDebugLog(
                                            "bindingLayoutData(布局模式 未 被变更)::..窗口绑定:changeBind:" + changeBind
                                                    .toString());
                                }
                                if (isChangedForBindLayout(curLayoutBind, changeBind) || ((curLayoutBind != null && !GsonUtil.gsonString(curLayoutBind).equals(GsonUtil.gsonString(changeBind))))) {
                                    isChangedBindLayout = true;
                                    printDebugLog(
                                            "bindingLayoutData(布局模式 未 被变更)::..窗口绑定数据有变更");
                                }
                                changeBindList.add(changeBind);
                            } else {//33.当前会议已布局时，变更了模式
                                printDebugLog("bindingLayoutData(布局模式 已 被变更)::");
                                RLayoutOptions changeBind = bindAutoModeLayout(tag + "_222", isChairmanChanged, true, changeLayout,
                                    layoutMessage, curLayoutBind);
                                changeBindList.add(changeBind);
                                isChangedBindLayout = true;
                            }
                        } else {
                            // No layout before: the first binding is always a change.
                            printDebugLog(
                                    "bindingLayoutData()::mCurLyout is null or mCurLayouts.getLayouts().size() <=0,会议未设置布局");
                            RLayoutOptions changeBind = bindAutoModeLayout(tag + "_000", isChairmanChanged,
                                    true, changeLayout, layoutMessage, curLayoutBind);
                            changeBindList.add(changeBind);
                            isChangedBindLayout = true;
                            isChangedBindCurPage_BrowserLayout = false;
                        }
                    }
                    printDebugLog(
                            "bindingLayoutData(绑定窗口终端)::--------绑定完成.8888---------------------------isChangedBindLayout2:" + isChangedBindLayout
                                    + " isChangedBindCurPage_BrowserLayout:"
                                    + isChangedBindCurPage_BrowserLayout);
                }
            }

            // Works out which rects to close. closeRects receives the old binding first and the
            // new one second. It returns old rects, other than local ones, whose terminal is not
            // in the new binding, plus old share rects whose terminal has no share rect in the new
            // binding. Example: old terminals 5 (local), 7 and 8 against new 5, 7 and 9 give the
            // rect of 8.
            List<RLayoutOptions> curBindList = BindLayoutUtil2.getInstance()
                    .deepCopyRLayoutOptionsByJson(changeBindList);
            List list = closeRects("bindingLayout00",
                    BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(mCurLayoutBinds),
                    curBindList);
            // mCurLayouts always takes the new layouts, while mCurBindLayouts is replaced only
            // when the binding changed, so an equal binding keeps the older object.
            mCurLayouts = changeLayouts;
            if (isChangedBindLayout) {
                mCurBindLayouts = changeBindList;
            }
            if (mCurBindLayouts == null) {
                PubLogUtil.writeToFile("BindPhoneLayout>多布局绑定_@@@@@::",
                        "bindingLayoutData():绑定完成 tag:" + tag + "--------------------- ，mCurBindLayouts is null");
            } else {
                PubLogUtil.writeToFile("BindPhoneLayout>多布局绑定_@@@@@::",
                        "bindingLayoutData():绑定完成 tag:" + tag
                                + "--------------------- ，mCurBindLayouts:" + mCurBindLayouts.toString());
            }

            PubLogUtil.writeToFile("BindPhoneLayout>多布局绑定_@@@@@::",
                    "bindingLayoutData():绑定完成 tag:" + tag + "--------------------- ，isChangedBindLayout:" + isChangedBindLayout
                            + "  isChangedBindCurPage_BrowserLayout: "+isChangedBindCurPage_BrowserLayout);

            // Nothing is sent when the binding is unchanged and no browse page turned, unless the
            // tag marks a reconnect refresh. The message is still brought up to date below.
            if (!isChangedBindLayout && !isChangedBindCurPage_BrowserLayout && (StringUtil.isEmptyOrNull(tag)
                    || !tag.contains("SRVideoActivity_reconnectTermList"))) {
                PubLogUtil.writeToFile("BindPhoneLayout>多布局绑定_@@@@@::",
                        "bindingLayoutData():tag:" + tag
                                + "----------------------------------绑定完成..绑定数据未变更，不通知更新");
            } else {
                // The last argument is the copy of the old binding list that closeRects1 returns.
                // closeStream uses its main-screen entry to close each old bound rect before the
                // new ones are opened.
                notifyUpdateBindLayout(tag + ":bindingLayoutData11：", bindType, changeBindList, list,
                        closeRects1("handleMessage", mCurLayoutBinds, mCurBindLayouts));
            }

            PubLogUtil.writeToFile("BindPhoneLayout>多布局绑定_@@@@@::",
                    "bindingLayoutData():tag:" + tag
                            + "----------------------------------绑定完成..8888-end....\n...\n...bind_end");
            // The message takes the new layouts and the binding now held in mCurBindLayouts, so
            // the next comparison starts from them.
            changedLayoutMessage_forFinishBind(mCurLayouts, mCurBindLayouts);
        } else {
            writeLogToFile(
                    "bindingLayoutData():changeLayoutList is null or size <= 0,so return !!!");
        }

    }

    /*用于获取需要关闭的数据*/
    private List<RLayoutRectOptions> closeRects(String eventType,List<RLayoutOptions> curList, List<RLayoutOptions> oldList){
        // Every caller passes deep copies, which matters because matching rects are removed in
        // place from the first list's rects while it is scanned. After a removal, i-- steps back
        // so that the rect moved into that slot is checked next.
        printDebugLog("closeRects(): 需要关闭数据流: type:" + eventType);
        List<RLayoutRectOptions> equals = new ArrayList<>();

        RLayoutOptions newRLayoutOptions = BindPhoneLayoutUtil.getInstance().getRLayoutOptions(curList);
        RLayoutOptions oldRLayoutOptions = BindPhoneLayoutUtil.getInstance().getRLayoutOptions(oldList);
        List<RLayoutRectOptions> newRLayoutRectOptions = null == newRLayoutOptions ? null : newRLayoutOptions.getRects();
        List<RLayoutRectOptions> oldRLayoutRectOptions = null == oldRLayoutOptions ? null : oldRLayoutOptions.getRects();

        //区分工作面与同一个端发布的多窗口的问题
        if(newRLayoutRectOptions != null && newRLayoutRectOptions.size() > 0){
            for (int i = 0; i < newRLayoutRectOptions.size(); i++) {
                if(i < 0){
                    break;
                }
                RLayoutRectOptions rectOptions = newRLayoutRectOptions.get(i);
                // Local rects are never closed.
                if(isSelf(rectOptions.getTermid())){
                    printDebugLog("closeRects(): 需要关闭数据流: closeRects:555555555555:"+rectOptions.getNickname());
                    newRLayoutRectOptions.remove(i);
                    i--;
                    continue;
                }
                if(i < 0){
                    break;
                }
                if(oldRLayoutRectOptions != null && oldRLayoutRectOptions.size() > 0){
                    for (int j = 0; j < oldRLayoutRectOptions.size(); j++){
                        if(i < 0){
                            break;
                        }
                        RLayoutRectOptions oldrect = oldRLayoutRectOptions.get(j);
                        if(oldrect != null){
                            //同一个端发布的多窗口
                            if(oldrect.getTermid() == rectOptions.getTermid() && (rectOptions.getRecttype() == BindLayoutUtil2.RectType.SHARING.getType())){
                                if(oldrect.getRecttype() == BindLayoutUtil2.RectType.SHARING.getType()){
                                    printDebugLog("closeRects(): 需要关闭数据流: closeRects:6666666666:"+oldrect.getNickname());
                                    newRLayoutRectOptions.remove(i);
                                    i--;
                                }
                            }else if(oldrect.getTermid() == rectOptions.getTermid()){
                                printDebugLog("closeRects(): 需要关闭数据流: closeRects:777777777777:"+oldrect.getNickname());
                                newRLayoutRectOptions.remove(i);
                                i--;
                                break;
                            }
                        }
                    }
                }
            }

            // A second pass removes any local rects still left before the copy is returned.
            for (int i = 0; i < newRLayoutRectOptions.size(); i++) {
                if(i < 0){
                    break;
                }
                RLayoutRectOptions rectOptions = newRLayoutRectOptions.get(i);
                if(isSelf(rectOptions.getTermid())){
                    printDebugLog("closeRects(): 需要关闭数据流: closeRects:88888888888:"+rectOptions.getNickname());
                    newRLayoutRectOptions.remove(i);
                    i--;
                    continue;
                }
            }
            if(newRLayoutRectOptions != null && newRLayoutRectOptions.size() > 0){
                equals.addAll(BindLayoutUtil2.getInstance().deepCopyRLayoutRecListByJson(newRLayoutRectOptions));
            }
        }
        printDebugLog("closeRects(): 需要关闭数据流: closeRects:" + equals.toString());

        return equals;
    }

    /*用于获取需要关闭的数据(主屏)*/
    private List<RLayoutOptions> closeRects1(String eventType,List<RLayoutOptions> curList, List<RLayoutOptions> oldList){
        // Runs the same filter as closeRects on its two lists, but the filtered rects only go to
        // the debug log. The value returned is a deep copy of curList as given, and callers pass
        // it on as the list closeStream reads.
        printDebugLog("closeRects1(): 需要关闭数据流: type:" + eventType);
        List<RLayoutRectOptions> equals = new ArrayList<>();
        RLayoutOptions newRLayoutOptions = BindPhoneLayoutUtil.getInstance().getRLayoutOptions(curList);
        RLayoutOptions oldRLayoutOptions = BindPhoneLayoutUtil.getInstance().getRLayoutOptions(oldList);
        List<RLayoutRectOptions> newRLayoutRectOptions = null == newRLayoutOptions ? null : newRLayoutOptions.getRects();
        List<RLayoutRectOptions> oldRLayoutRectOptions = null == oldRLayoutOptions ? null : oldRLayoutOptions.getRects();

        //区分工作面与同一个端发布的多窗口的问题
        if(newRLayoutRectOptions != null && newRLayoutRectOptions.size() > 0){
            for (int i = 0; i < newRLayoutRectOptions.size(); i++) {
                if(i < 0){
                    break;
                }
                RLayoutRectOptions rectOptions = newRLayoutRectOptions.get(i);
                if(isSelf(rectOptions.getTermid())){
                    printDebugLog("closeRects1(): 主屏 不需要关闭数据流: closeRects:555555555555:"+rectOptions.getNickname());
                    newRLayoutRectOptions.remove(i);
                    i--;
                    continue;
                }
                if(i < 0){
                    break;
                }
                if(oldRLayoutRectOptions != null && oldRLayoutRectOptions.size() > 0){
                    for (int j = 0; j < oldRLayoutRectOptions.size(); j++){
                        if(i < 0){
                            break;
                        }
                        RLayoutRectOptions oldrect = oldRLayoutRectOptions.get(j);
                        if(oldrect != null){
                            //同一个端发布的多窗口
                            if(oldrect.getTermid() == rectOptions.getTermid() && (rectOptions.getRecttype() == BindLayoutUtil2.RectType.SHARING.getType())){
                                if(oldrect.getRecttype() == BindLayoutUtil2.RectType.SHARING.getType()){
                                    printDebugLog("closeRects1():  主屏 不需要关闭数据流: closeRects:6666666666:"+oldrect.getNickname());
                                    newRLayoutRectOptions.remove(i);
                                    i--;
                                }
                            }else if(oldrect.getTermid() == rectOptions.getTermid()){
                                printDebugLog("closeRects1():  主屏 不需要关闭数据流: closeRects:777777777777:"+oldrect.getNickname());
                                newRLayoutRectOptions.remove(i);
                                i--;
                                break;
                            }
                        }
                    }
                }
            }

            if(newRLayoutRectOptions != null && newRLayoutRectOptions.size() > 0){
                printDebugLog("closeRects1(): 主屏 需要关闭数据流: closeRects:9999999999:"+newRLayoutRectOptions.toString());
                equals.addAll(BindLayoutUtil2.getInstance().deepCopyRLayoutRecListByJson(newRLayoutRectOptions));
            }
        }
        printDebugLog("closeRects1(): 需要关闭数据流: closeRects:" + equals.toString());
        printDebugLog("closeRects1(): 需要关闭数据流: >>>>>>:" + (curList == null? "  is null" : curList.toString()));
        return BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(curList);
    }

    private void closeStream(List<RSelectStreamOptionVideo> layoutStreams,RSelectStreamOptionVideo streamVideo,List<RSelectOptionsExtender> extParams,int typeId,List<RLayoutOptions> closeRects1){
        // With a list, the rects to close come from the last entry of mode 10001 found before the
        // first null entry. The search stops at that null entry.
        if(closeRects1 != null){
            printDebugLog("closeStream():通知更新 布局 选择视频流：  需要关闭的数据流：closeRects.size："+closeRects1.size()+",需要关闭的数据流:"+closeRects1.toString());
            List<RLayoutRectOptions> closeRects = null;
            RLayoutOptions rLayoutOptions = null;
            if(closeRects1 != null) {
                if(closeRects1.size() > 0){
                    for (int i = 0; i < closeRects1.size(); i++) {
                        RLayoutOptions rLayoutOptions1 = closeRects1.get(i);
                        if(rLayoutOptions1 == null){
                            break;
                        }
                        if(10001 == rLayoutOptions1.getModeid()){
                            rLayoutOptions = rLayoutOptions1;
                        }
                    }
                }
            }

            if(rLayoutOptions != null){
                closeRects = rLayoutOptions.getRects();
            }

            //主屏
            if(10001 == typeId){
                // For a main-screen layout (type 10001, labelled 主屏 above), each old rect with a
                // terminal id other than -1 gets a close entry. extParams is then attached to
                // streamVideo and streamVideo is added to layoutStreams. For any other type with a
                // non-null list nothing is added, so that layout gets no stream entry.
                if (null != closeRects) {

                    for (int j = 0; j < closeRects.size(); j++) {
                        RLayoutRectOptions oldrcs = closeRects.get(j);
                        if(oldrcs != null && oldrcs.getTermid() != -1){
                            RSelectOptionsExtender ext = new RSelectOptionsExtender();
                            RTermVideoOptionsExtender termExt = new RTermVideoOptionsExtender();
                            termExt.setTermid(oldrcs.getTermid());
                            termExt.setVideoid(oldrcs.getVideoid());
                            ext.setTermsrcid(termExt);
                            // Video id 31 is the share source that setPanelToSharing binds, so it
                            // gets the desktop close type. Every other video id gets the video
                            // close type.
                            if(oldrcs.getVideoid() == 31){
                                ext.setVideotype(VideoSizeType.SR_CFG_DESKTOP_CLOSE.getType());
                            }else{
                                ext.setVideotype(VideoSizeType.SR_CFG_VIDEO_CLOSE.getType());
                            }

                            extParams.add(ext);
                        }

                    }
                }else{
                    printDebugLog("closeStream():需要关闭的端 is null");
                }
                streamVideo.setExt_params(extParams);
                layoutStreams.add(streamVideo);
            }
        }else{
            // A null list still attaches extParams and adds streamVideo, whatever the type, so the
            // open entries appended later are sent.
            printDebugLog("closeStream():closeRects1 is null !!! ");
            streamVideo.setExt_params(extParams);
            layoutStreams.add(streamVideo);
        }


    }

    /*通知更新布局视频流*/
    private RSelectStreamOptionVideos BindLayoutStream(List<RLayoutOptions> layoutList, List<RLayoutRectOptions> addRectList,List<RLayoutOptions> closeRects){
        // Builds one RSelectStreamOptionVideo per layout entry, in order: close entries from
        // closeStream, then open entries for each bound remote rect, sized from the panel sizes.
        // Returns null when the layout list or mCurLayouts is empty.
        if(layoutList == null || layoutList.size() <= 0){
            writeLogToFile("BindLayoutStream():layoutList is null,so return null.!!!!");
            return null;
        }

        RSelectStreamOptionVideos selectStreamOptionVideos = new RSelectStreamOptionVideos();
        List<RSelectStreamOptionVideo> layoutStreams = new ArrayList<RSelectStreamOptionVideo >();
        // Screen height in pixels. It is multiplied by each panel's height or width value to get
        // the size that picks a video size type.
        int screenHeight = DisplayUtil.getScreenMetrics(mContext).y;


        if(null == mCurLayouts || null == mCurLayouts.getLayouts() || mCurLayouts.getLayouts().size()<=0){
            writeLogToFile("BindLayoutStream():mCurLayouts is null,so return null.!!!!");
            return null;
        }

        // The panel sizes come from the layout picked from mCurLayouts, so this must run after
        // mCurLayouts has been updated for the new binding.
        RLayout rLayout = BindPhoneLayoutUtil.getInstance().getRLayout(mCurLayouts.getLayouts());
        for (int i = 0; i < layoutList.size(); i++) {
            RLayoutOptions layout = layoutList.get(i);
            if(null==layout){
                continue;
            }
            int modeId = layout.getModeid();
            List<RSelectOptionsExtender> extParams = new ArrayList<RSelectOptionsExtender>();
            RSelectStreamOptionVideo streamVideo = new RSelectStreamOptionVideo();
            streamVideo.setModid(modeId);

            List<RLayoutRectOptions> curRects = layout.getRects();
            // A layout entry is handled when the current layouts are a share-picture layout or
            // when the entry has rects. Otherwise it contributes nothing, not even close entries.
            if(BindPhoneLayoutMode.getInstance().isSharePictureLayout(BindDataClone.getInstance().deepCopyByJson(mCurLayouts))
                    || ((curRects!= null && curRects.size() > 0))){

                closeStream(layoutStreams, streamVideo, extParams, layout.getModeid(), closeRects);
                printDebugLog("BindLayoutStream():选择视频流 closeStream：  layoutStreams:"+layoutStreams.toString());

                List<RSizeF> screenSizes = null;
                // Only the main-screen entry, mode 10001, gets panel sizes and therefore open
                // entries. Other modes only get what closeStream added.
                if(layout.getModeid() == 10001){
                    screenSizes = BindPhoneLayoutUtil.getInstance().getPanelSizeList(rLayout);
                    printDebugLog("BindLayoutStream():通知更新 布局 。。。主屏：");
                }

                if(screenSizes != null && screenSizes.size() > 0) {
                    RSizeF screenSize = null;
                    //向工作面添加视频的处理
                    RLayoutRectOptions addRect = null;
                    int updIndex = -1;
                    // More rects than panels means a rect was added past the panels. The added
                    // rect is the one whose rect id equals the last index, and updIndex is the
                    // position of the current speaker's rect elsewhere, whose panel size the added
                    // rect borrows. Example: 4 rects and 3 sizes with the speaker at position 1
                    // give updIndex 1, so rect id 3 is sized from panel 1 and the speaker entry is
                    // marked delayed.
                    if(curRects.size() > screenSizes.size()){
                        //查找待加入的位置
                        for (int j = 0; j < curRects.size(); j++) {
                            RLayoutRectOptions addRct  = curRects.get(j);
                            if(addRct != null && addRct.getRectid() == curRects.size() - 1){
                                addRect = addRct;
                                printDebugLog("BindLayoutStream():选择视频流：  addRect："+addRect.toString());
                                break;
                            }
                        }
                        //查找待替换的位置
                        for (int j = 0; j < curRects.size(); j++) {
                            RLayoutRectOptions addRct  = curRects.get(j);
                            if(addRct != null &&  addRct.getTermid() == mCurSpeakingTermId && addRct.getRectid() != curRects.size() - 1){
                                updIndex = j;
                                break;
                            }
                        }
                    }

                    RLayoutRectOptions layoutRect = null;
                    for (int j = 0; j < curRects.size(); j++) {
                        layoutRect = curRects.get(j);
                        if(null == layoutRect){
                            printDebugLog("BindLayoutStream():forj j:"+j+" rect is null，continue...");
                            continue;
                        }else   if(layoutRect.getRecttype() == BindLayoutUtil2.RectType.LOCAL.getType()
                                ||(layoutRect.getRecttype() == BindLayoutUtil2.RectType.FOCUS.getType() && isSelf(layoutRect.getTermid()))
                                ||(layoutRect.getRecttype() == BindLayoutUtil2.RectType.SPEAKER.getType() && isSelf(layoutRect.getTermid()))
                                )
                        {
                            // Local rects, and focus or speaker rects showing the local terminal,
                            // get no stream entry. When the message's member list holds only the
                            // local member, the rect's video option is refreshed from that
                            // member's camera state.
                            LayoutMessage layoutMessage = mLayoutMessage;
                            List<MemberInfo> memberInfos = layoutMessage == null ? null : layoutMessage.getAllMemberList();
                            if(null != memberInfos && memberInfos.size() == 1){
                                MemberInfo memberInfo_self = memberInfos.get(0);
                                if(null != memberInfo_self && memberInfo_self.isSelf()){
                                    layoutRect.setVideo_option(BindPhoneLayoutUtil.getInstance().getCameraStatus(memberInfo_self).getMsgInt1());
                                }
                            }
                            continue;
                        }
                        // Unbound rects (terminal id zero or less) are skipped. So are rects with
                        // video option 1, the status the camera handlers collect for closing,
                        // unless they are share rects.
                        if(layoutRect.getTermid() <= 0 || (layoutRect.getVideo_option() == 1 && !(layoutRect.getRecttype() == BindLayoutUtil2.RectType.SHARING.getType()))){
                            continue;
                        }
                        RSelectOptionsExtender ext = new RSelectOptionsExtender();
                        RTermVideoOptionsExtender termExt = new RTermVideoOptionsExtender();
                        termExt.setTermid(layoutRect.getTermid());
                        termExt.setVideoid(layoutRect.getVideoid());
                        ext.setTermsrcid(termExt);
                        // The added rect gets a video type only when the speaker's position falls
                        // within the panel sizes. Its type comes from the panel width, and
                        // setDelay is not called for it.
                        if(curRects.size() > screenSizes.size() && layoutRect.getRectid() == curRects.size() - 1){
                            if(updIndex != -1 && screenSizes.size() > updIndex ){
                                screenSize = screenSizes.get(updIndex);
                                int type = VideoSizeType.getTypeByHeight(1, screenSize.getW() * screenHeight);
                                type = limitVideoType(type);
                                ext.setVideotype(type);
                            }
                        }else{
                            // Rects past the number of panel sizes get no open entry, because the
                            // panel size is read at the same index j.
                            if(j >= screenSizes.size()){
                                printDebugLog("BindLayoutStream(): j >= panelSizeList.size(): j:"+j+" panelSizeList.size():"+screenSizes.size());
                                continue;
                            }

                            // The speaker's own entry is marked delayed only while an added rect
                            // is borrowing its panel size.
                            if(layoutRect.getTermid() == mCurSpeakingTermId && updIndex != -1 && curRects.size() > screenSizes.size()){
                                ext.setDelay(true);
                            }else{
                                ext.setDelay(false);
                            }

                            screenSize = screenSizes.get(j);
                            int type = -1;
                            // Share rects always request the desktop open type; other rects get a
                            // type from their panel height in pixels.
                            if(layoutRect.getRecttype() == BindLayoutUtil2.RectType.SHARING.getType()){
                                type = VideoSizeType.SR_CFG_DESKTOP_OPEN.getType();
                            }else{
                                type = VideoSizeType.getTypeByHeight(1, screenSize.getH() * screenHeight);
                            }
                            // limitVideoType caps the type; see its mapping below.
                            type = limitVideoType(type);
                            ext.setVideotype(type);
                        }
                        ext.setReplaceid(null);
                        extParams.add(ext);
                    }
                }else{
                    printDebugLog("BindLayoutStream():通知更新 布局 。。。panelSizeList is null, return.");
                }

            }

        }
        selectStreamOptionVideos.setSelectStreamOptionVideos(layoutStreams);
        // The result is kept in mCurStreams as well as returned.
        mCurStreams = selectStreamOptionVideos;

        return selectStreamOptionVideos;
    }

    private void notifyUpdateBindLayout(String tag, int option, List<RLayoutOptions> layoutOptionsList, List<RLayoutRectOptions> closeSubRects, List<RLayoutOptions> selectStreamList) {
        printDebugLog("notifyUpdateBindLayout():  tag: " + tag);

        // Outside a meeting nothing is stored or sent, so mCurBindLayouts and the message keep
        // their old binding.
        if (!isInMeeting) {//已经离开会议了，不用绑定
            PubLogUtil.writeToFile("BindPhoneLayout>多布局绑定_@@@@@::", "notifyUpdateBindLayout()::*****：通知更新布局刷新, 离开会议了，不用通知绑定了!!!!");
            return;
        }

        if (closeSubRects == null || closeSubRects.size() <= 0) {
            printDebugLog("notifyUpdateBindLayout()::***：通知更新布局刷新,tag:" + tag + ",closeRects is null");
        }

        // An empty list is not sent. Otherwise mCurBindLayouts becomes a deep copy of the list, so
        // a caller that passed mCurBindLayouts itself ends up with a new object holding the same
        // values.
        if (layoutOptionsList != null && layoutOptionsList.size() > 0) {
            mCurBindLayouts = BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(layoutOptionsList);
            if (mLayoutMessage == null)
                mLayoutMessage = new LayoutMessage();

            // Separate copies go to the message and to the sent RLayoutOptionsList, so neither is
            // affected by later edits to the other or to the caller's list.
            List<RLayoutOptions> originBindLayouts = BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(layoutOptionsList);
            List<RLayoutOptions> changeBindLayouts = BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(layoutOptionsList);
            mLayoutMessage.setLayoutBindList(changeBindLayouts);


            // Streams are built from the caller's list. selectStreamList is the list closeStream
            // searches for main-screen rects to close.
            RSelectStreamOptionVideos originSelectStream = BindLayoutStream(layoutOptionsList, closeSubRects, selectStreamList);
            RLayoutOptionsList layoutOptions = new RLayoutOptionsList();
            layoutOptions.setLayouts(originBindLayouts);
            PubLogUtil.writeToFile("BindPhoneLayout>多布局绑定_@@@@@::", "notifyUpdateLayout(多布局_界面_事件通知):通知更新布局-绑定" + "--tag:【" + tag + "】------------------------------ option:" + option + ",:" + layoutOptions);
            PubLogUtil.writeToFile("BindPhoneLayout>多布局绑定_@@@@@::", "notifyUpdateLayout(多布局_界面_事件通知):通知更新布局-选流" + "--tag:【" + tag + "】------------------------------ option:" + option + ",:" + originSelectStream);
            // In driver layout a microphone change (option 22103) stores the binding but sends
            // nothing.
            if (BindPhoneLayoutMode.getInstance().isDriverLayout(BindPhoneLayoutUtil.getInstance().getRLayout(mCurLayouts))) { //驾驶模式下开关mic，不通知绑定
                if (option == 22103) {//开关mic
                    PubLogUtil.writeToFile("BindPhoneLayout>多布局绑定_@@@@@::","notifyUpdateLayout():驾驶模式，开关mic，不通知更新绑定！！！！！！！！！！！");
                    return;
                }
            }
            // option is passed through as the bind type; callers use the event's message code or
            // 0.
            BindSendUtil.getInstance().sendBindSelectsToExtender(option, originSelectStream, layoutOptions);
        } else {
            PubLogUtil.writeToFile("BindPhoneLayout>多布局绑定_@@@@@::", "notifyUpdateBindLayout()::***：通知更新布局刷新,tag:" + tag + ",layoutOptionsList is null，不用通知绑定了");
        }

    }

    /**
     * Syncs the message with the latest layouts and binding, as copies, and with isChairmanMode.
     * The next getLayoutMessage that keeps the message then compares against this bind. Does
     * nothing when there is no message.
     */
    private void changedLayoutMessage_forFinishBind(RLayouts layoutOptionsList, List<RLayoutOptions> bindList) {
        List<RLayoutOptions> changeBindList = BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(bindList);
        RLayouts changeRLayout = BindLayoutUtil2.getInstance().deepCopyByJson(layoutOptionsList);

        if (mLayoutMessage != null) {
            mLayoutMessage.setCurRLayout(changeRLayout);
            mLayoutMessage.setLayoutBindList(changeBindList);
            mLayoutMessage.setIsChairmanMode(isChairmanMode);
        } else
            printDebugLog("changedLayoutMessage_forFinishBind()::mLayoutMessage is null");
        printDebugLog("changedLayoutMessage_forFinishBind():绑定完成更新布局数据-------------------------------------" + "mLayoutMessage:" + (mLayoutMessage == null ? " is null !!!" : mLayoutMessage.toString()));
    }


    private RLayoutOptions bindAutoModeLayout(String tag, boolean isMaster, boolean isChangedLayout, final RLayout rLayout, LayoutMessage layoutMessage, RLayoutOptions localLayoutOptions) {
        PubLogUtil.writeToFile("BindPhoneLayout>多布局绑定_@@@@@::", "bindAutoModeLayout   tag:  " + tag + "   layout: " + GsonUtil.gsonString(rLayout));
        printDebugLog("bindAutoModeLayout()::isChangedLayout :" + isChangedLayout);
        // Builds the binding for lecture, gallery or browse layouts. A layout of none of these
        // types gets an empty rect list. isMaster carries the chairman-change flag from
        // bindingLayoutData.
        if (rLayout == null) {
            printDebugLog("bindAutoModeLayout():layout is null ");
            return null;
        }
        boolean isLectureLayout = BindPhoneLayoutMode.getInstance().isLectureLayout(rLayout);
        boolean isGalleryLayout = BindPhoneLayoutMode.getInstance().isGalleryLayout(rLayout);
        boolean isBrowseLayout = BindPhoneLayoutMode.getInstance().isBrowseLayout(rLayout);

        List<MemberInfo> memberInfoList = null;
        if (layoutMessage != null) {
            memberInfoList = layoutMessage.getAllMemberList();
            if (memberInfoList != null) {
                printDebugLog("bindAutoModeLayout():参会人个数:" + memberInfoList.size());
            } else
                printDebugLog("bindAutoModeLayout():参会人个数:0");
        } else
            printDebugLog("bindAutoModeLayout(): layoutMessage is null !!!");


        // setRectId records the share, focus, speaker and local rect ids as rects are bound, so
        // they are reset first. Otherwise the new binding would carry ids from the previous one.
        resetRectId();

        int modeId = rLayout.getModeid();

        RLayoutOptions layoutOptions = new RLayoutOptions();
        // Role rect ids start at -1 and keep that value unless a rect of that role is bound.
        layoutOptions.setSpeaker_rectid(-1);
        layoutOptions.setShare_rectid(-1);
        layoutOptions.setLock_rectid(-1);

        rLayout.getCurrentPage(true);
        layoutOptions.setModeid(modeId);
        layoutOptions.setLayoutstyle(0);
        layoutOptions.setToSet("1");
        List<RLayoutRectOptions> layoutRectOptionsList = new ArrayList<>();
        if (isLectureLayout) {
            printDebugLog("bindAutoModeLayout()::..演讲者布局");
            layoutRectOptionsList = bindLectureLayout_forNormal(rLayout, memberInfoList);
        } else if (isGalleryLayout) {
            printDebugLog("bindAutoModeLayout()::..画廊布局");
            // Gallery and browse paging take the current and change layouts from the message, not
            // only rLayout, to tell whether the page or the page mode changed.
            RLayout oldRLayout = layoutMessage.getCurRLayout() == null ? null : BindPhoneLayoutUtil.getInstance().getRLayout(layoutMessage.getCurRLayout().getLayouts());
            RLayout compareRLayout = layoutMessage.getChangeRLayout() == null ? null : BindPhoneLayoutUtil.getInstance().getRLayout(layoutMessage.getChangeRLayout().getLayouts());
            layoutRectOptionsList = bindGalleryLayout(oldRLayout, compareRLayout, memberInfoList);
        } else if (isBrowseLayout) {
            printDebugLog("bindAutoModeLayout()::..浏览布局");
            RLayout oldRLayout = layoutMessage.getCurRLayout() == null ? null : BindPhoneLayoutUtil.getInstance().getRLayout(layoutMessage.getCurRLayout().getLayouts());
            RLayout compareRLayout = layoutMessage.getChangeRLayout() == null ? null : BindPhoneLayoutUtil.getInstance().getRLayout(layoutMessage.getChangeRLayout().getLayouts());
            layoutRectOptionsList = bindBrowserLayout(tag, oldRLayout, compareRLayout, memberInfoList);
        }
        printDebugLog("bindAutoModeLayout(): 新的布局绑定完成 》》》： mShareRectId:" + mShareRectId + " mLockRectId:" + mLockRectId + " mSpeakingRectId:" + mSpeakingRectId + " mLocalRectId:" + mLocalRectId);
        layoutOptions.setRects(layoutRectOptionsList);
        // The role rect ids are recorded again from the finished list and then written into the
        // options. The lecture, gallery and browse builders can return null rects, in which case
        // nothing is recorded.
        changedBindLayoutsRectId(layoutRectOptionsList, modeId);
        setRectIdForRLayoutOptions(layoutOptions);
        return layoutOptions;
    }


//----------------------------------------------获得演讲者布局的模板 start----------------------------------------------------


    //点名布局
    private RLayoutOptions bindLectureLayout_forRollCall(MemberInfo memberInfo, RLayout rLayout) {
        // Roll-call binding for mode 10001. Rects of size level 0 show the called member and rects
        // of size level 1 show the local member; rects of any other size level are added with only
        // a fresh object.
        printDebugLog("bindLectureLayout_forRollCall(点名)");
        List<RLayoutRect> rollLayoutRects = rLayout.getRects();
        if (memberInfo == null) {
            writeLogToFile("bindLectureLayout_forRollCall(点名)::memberInfo is null,return null !!!");
            return null;
        }
        if (rollLayoutRects == null || rollLayoutRects.size() <= 0) {
            writeLogToFile("bindLectureLayout_forRollCall(点名)::rollLayoutRects is null or size <=0,return null !!!");
            return null;
        }

        RLayoutOptions layoutBean = new RLayoutOptions();
        List<Integer> myRectIds = new ArrayList<>();
        layoutBean.setModeid(10001);
        layoutBean.setLayoutstyle(rLayout.getLayoutstyle());
        layoutBean.setToSet("1");
        layoutBean.setLocal_rectids(myRectIds);
        layoutBean.setLock_rectid(-1);// 焦点框
        layoutBean.setShare_rectid(-1);//共享；
        layoutBean.setSpeaker_rectid(-1);//语音激励框

        List<RLayoutRectOptions> layoutRectBeans = new ArrayList<>();
        for (int i = 0; i < rollLayoutRects.size(); i++) {
            RLayoutRect rLayoutRect = rollLayoutRects.get(i);
            RLayoutRectOptions layoutRect;
            if (rLayoutRect != null) {
                layoutRect = new RLayoutRectOptions();
                int layoutType = -1;
                if (rLayoutRect.getSizeLevel() == 0) { //终端视频
                    layoutRect.setRectoption(3);
                    layoutRect.setRectid(rLayoutRect.getRectid());
                    layoutRect.setIsR(0);
                    if (memberInfo != null) {
                        layoutType = BindLayoutUtil2.RectType.TERM.getType();
                        // Role order for the called member: focus first, then speaker overrides
                        // it, then local overrides both. The focus and speaker rect ids are
                        // written as 0.
                        if (memberInfo.getUserId() == mFocusTermID) { //是焦点
                            layoutBean.setLock_rectid(0);  //设置焦点框ID
                            layoutType = BindLayoutUtil2.RectType.FOCUS.getType();
                        }

                        if (memberInfo.isSpeaking() || (mSpeakInfo != null && memberInfo.getUserId() == mSpeakInfo.getUserId())) { //是语音激励
                            layoutType = BindLayoutUtil2.RectType.SPEAKER.getType();
                            layoutBean.setSpeaker_rectid(0);  //设置语音激励框ID
                        }

                        if (memberInfo.isSelf()) { //是本地
                            myRectIds.clear();
                            myRectIds.add(0);
                            layoutType = BindLayoutUtil2.RectType.LOCAL.getType();
                        }

                        setPanelToTerm("bindLectureLayout_forRollCall", layoutRect, layoutType, memberInfo);
                    }
                } else if (rLayoutRect.getSizeLevel() == 1) { //本地
                    // The local rect id goes into the local list, is replaced there by the same id
                    // when the local record is self, and is also written as isR.
                    int myRectId = rLayoutRect.getRectid();
                    myRectIds.add(myRectId);
                    MemberInfo localTermInfo = BindLayoutUtil2.getInstance().getLocalMemberInfo();
                    layoutRect.setRectoption(3);
                    layoutRect.setRectid(rLayoutRect.getRectid());
                    layoutRect.setIsR(myRectId);
                    if (localTermInfo != null) {
                        layoutType = BindLayoutUtil2.RectType.TERM.getType();
                        // If the local member is the focus, the lock rect id is still written as
                        // 0, not as this rect's id.
                        if (localTermInfo.getUserId() == mFocusTermID) { //是焦点
                            layoutBean.setLock_rectid(0);  //设置焦点框ID
                            layoutType = BindLayoutUtil2.RectType.FOCUS.getType();
                        }

                        if (localTermInfo.isSelf()) { //是本地
                            myRectIds.clear();
                            myRectIds.add(myRectId);
                            layoutType = BindLayoutUtil2.RectType.LOCAL.getType();
                        }
                        setPanelToTerm("bindLectureLayout_forRollCall", layoutRect, layoutType, localTermInfo);
                    }
                }
                // Every non-null template rect gets an entry, including a local rect left with
                // only its id and option when no local member is found.
                layoutRectBeans.add(layoutRect);
            }
        }
        layoutBean.setRects(layoutRectBeans);
        return layoutBean;
    }


    //演讲者布局_正常
    private List<RLayoutRectOptions> bindLectureLayout_forNormal(RLayout changeLayout, List<MemberInfo> memberInfoList) {
        // Lecture binding with a big rect and a sub rect, taken as the first two entries after
        // sortLayoutForSizeLevel. Returns null when the layout has no rects or there are no
        // members, which leaves the binding without rects.
        printDebugLog("bindLectureLayout_forNormal():");
        if (changeLayout == null || changeLayout.getRects() == null || changeLayout.getRects().size() <= 0) {
            PubLogUtil.writeToFile("BindPhoneLayout>多布局绑定_@@@@@::", "bindLectureLayout_forNormal():changeLayout is null or layout.getRects() is null,not bind term,so return !!!");
            return null;
        }
        if (memberInfoList == null || memberInfoList.size() <= 0) {
            PubLogUtil.writeToFile("BindPhoneLayout>多布局绑定_@@@@@::", "bindLectureLayout_forNormal():memberInfoList is null or memberInfoList.size<=0,not bind term,so return !!!");
            return null;
        }


        List<RLayoutRect> rectList = changeLayout.getRects();  //布局模板
        List<RLayoutRect> rLayoutRects = BindPhoneLayoutUtil.getInstance().sortLayoutForSizeLevel(rectList);
        List<RLayoutRectOptions> layoutRects = new ArrayList<>();

        // Sharing is never reported for gallery or browse layouts; otherwise it needs a sharing
        // member whose share flag is set.
        boolean isHasSharing = isHasSharing(changeLayout);
        boolean isHasFocus = isHasFocus();
        boolean isHasSpeaking = isHasSpeaking();

        RLayoutRectOptions bigRectBean = null; //大框,外部框
        RLayoutRectOptions subRectBean = null; //小框,内部框
        for (int k = 0; k < rLayoutRects.size(); k++) {
            RLayoutRect rLayoutRect = rLayoutRects.get(k);
            if (rLayoutRect == null) {
                printDebugLog("bindLectureLayout_forNormal():窗口 rLayoutRect 【" + k + "】 is null");
                continue;
            }
            if (k == 0) {
                bigRectBean = new RLayoutRectOptions();
                bigRectBean.setRectid(rLayoutRect.getRectid());
                bigRectBean.setSizeLevel(rLayoutRect.getSizeLevel());
            }
            if (k == 1) {//大框外围的子框
                subRectBean = new RLayoutRectOptions();
                subRectBean.setRectid(rLayoutRect.getRectid());
                subRectBean.setSizeLevel(rLayoutRect.getSizeLevel());
            }

        }


        // A lone member with no share: the big rect shows the local member and the sub rect is
        // empty.
        if (memberInfoList.size() == 1 && !isHasSharing) {//会议只有一个人，大框绑定本地
            if (bigRectBean != null) {
                layoutRects.add(bindRectLocal(bigRectBean));
            }
            if (subRectBean != null) {
                layoutRects.add(setPanelToDefault(subRectBean));//默认框
            }

        } else {//大框小框都要绑定
            // With a share, the share takes the big rect. Without one, the big rect goes down the
            // chain of focus, speaker, host, then first remote member.
            if (isHasSharing) {//共享
                bindLectureLayout_forNormal_Share(layoutRects, bigRectBean, subRectBean, isHasFocus, isHasSpeaking);
            } else {//没有共享
                bindLectureLayout_forNormal_NoShare(layoutRects, bigRectBean, subRectBean, isHasFocus, isHasSpeaking, memberInfoList);
            }
        }
        return layoutRects;
    }

    //演讲者布局_有共享：大框共享，小框依次为焦点、语音激励、本地
    private void bindLectureLayout_forNormal_Share(List<RLayoutRectOptions> layoutRects, RLayoutRectOptions bigRectBean, RLayoutRectOptions subRectBean, boolean isHasFocus, boolean isHasSpeaking) {
        // The sub rect goes to the focus when the focus is another member, else to a speaking
        // member, else to the local member.
        printDebugLog("bindLectureLayout_forNormal_Share():::");
        if (layoutRects == null) {
            printDebugLog("bindLectureLayout_forNormal_Share():::rects is null,not add item,so return");
            return;
        }
        layoutRects.add(setPanelToSharing(bigRectBean));
        if (isHasFocus && mFocusInfo.getUserId() != mSelfTermID) {//焦点不是自己
            layoutRects.add(setPanelToFocus(subRectBean));
        } else if (isHasSpeaking) {
            layoutRects.add(setPanelToSpeaker(subRectBean));
        } else {
            layoutRects.add(bindRectLocal(subRectBean));
        }
    }

    //演讲者布局_没有共享：焦点不是自己时大框绑定焦点，否则检测语音激励
    private void bindLectureLayout_forNormal_NoShare(List<RLayoutRectOptions> layoutRects, RLayoutRectOptions bigRectBean, RLayoutRectOptions subRectBean, boolean isHasFocus, boolean isHasSpeaking, List<MemberInfo> memberInfoList) {
        // Focus on another member: the big rect shows the focus and the sub rect the local member.
        // A local focus, or no focus, falls through to the speaker check.
        printDebugLog("bindLectureLayout_forNormal_NoShare():::");
        if (layoutRects == null) {
            printDebugLog("bindLectureLayout_forNormal_NoShare():::rects is null,not add item,so return");
            return;
        }
        if (isHasFocus) {
            if (mFocusInfo.getUserId() != mSelfTermID) {
                layoutRects.add(setPanelToFocus(bigRectBean));
                layoutRects.add(bindRectLocal(subRectBean));
            } else {
                bindRect_forCheckSpeaker(isHasSpeaking, layoutRects, bigRectBean, subRectBean, memberInfoList);
            }
        } else {
            bindRect_forCheckSpeaker(isHasSpeaking, layoutRects, bigRectBean, subRectBean, memberInfoList);
        }
    }

    //主持人不是自己时大框绑定主持人，否则绑定第一个远端，小框绑定本地
    private void bindRect_forCheckMaster(List<RLayoutRectOptions> layoutRects, RLayoutRectOptions bigRectBean, RLayoutRectOptions subRectBean, List<MemberInfo> memberInfoList) {
        // Last step of the lecture chain. The sub rect is always local; the big rect goes to the
        // host or, when the host is local or unknown, to the first remote member from
        // BindPhoneLayoutUtil.
        printDebugLog("bindLectureLayout_forNormal()::bindRect_forCheckMaster():");
        if (layoutRects == null) {
            printDebugLog("bindLectureLayout_forNormal()::bindRect_forCheckMaster():rects is null,not add item,so return");
            return;
        }
        if (mMasterInfo != null && mMasterInfo.getUserId() != mSelfTermID) {
            printDebugLog("bindLectureLayout_forNormal()::bindRect_forCheckMaster(): 主持人不是本地:masterName:" + mMasterInfo.getUserName() + " getUserId:" + mMasterInfo.getUserId());
            layoutRects.add(bindRectTerm(bigRectBean, mMasterInfo));
            layoutRects.add(bindRectLocal(subRectBean));
        } else {
            printDebugLog("bindLectureLayout_forNormal()::bindRect_forCheckMaster():远端 ");
            layoutRects.add(bindRectTerm(bigRectBean, BindPhoneLayoutUtil.getInstance().getFirstRemoteMember(memberInfoList)));
            layoutRects.add(bindRectLocal(subRectBean));
        }
    }

    //语音激励不是自己时大框绑定语音激励，否则检测主持人
    private void bindRect_forCheckSpeaker(boolean isHasSpeaking, List<RLayoutRectOptions> layoutRects, RLayoutRectOptions bigRectBean, RLayoutRectOptions subRectBean, List<MemberInfo> memberInfoList) {
        // A known speaking member who is not local takes the big rect; otherwise the host check
        // decides.
        printDebugLog("bindLectureLayout_forNormal()::bindRect_forCheckSpeaker():isHasSpeaking:" + isHasSpeaking + " mSelfTermID:" + mSelfTermID);
        if (isHasSpeaking) {
            if (mSpeakInfo != null && mSpeakInfo.getUserId() != mSelfTermID) {
                printDebugLog("bindLectureLayout_forNormal()::bindRect_forCheckSpeaker():语音激励不是本地:");
                layoutRects.add(setPanelToSpeaker(bigRectBean));
                layoutRects.add(bindRectLocal(subRectBean));
            } else {
                printDebugLog("bindLectureLayout_forNormal()::bindRect_forCheckSpeaker():去检测是否绑定主持人:");
                bindRect_forCheckMaster(layoutRects, bigRectBean, subRectBean, memberInfoList);
            }
        } else {
            bindRect_forCheckMaster(layoutRects, bigRectBean, subRectBean, memberInfoList);
        }
    }

//----------------------------------------------获得演讲者布局的模板 end----------------------------------------------------

    //----------------------------------------------绑定窗口-通用 start----------------------------------------------------

    private RLayoutRectOptions bindRectLocal(RLayoutRectOptions layoutRect) {
        // Binds mLocalInfo as last refreshed by getLayoutMessage. When it is null, setPanelToTerm
        // leaves the rect unchanged.
        setPanelToTerm("bindRectLocal", layoutRect, BindLayoutUtil2.RectType.LOCAL.getType(), mLocalInfo);
        return layoutRect;
    }

    private RLayoutRectOptions bindRectTerm(RLayoutRectOptions layoutRect, MemberInfo memberInfo) {
        // Binds a given member as an ordinary terminal. A null member leaves the rect unchanged.
        setPanelToTerm("bindRectTerm", layoutRect, BindLayoutUtil2.RectType.TERM.getType(), memberInfo);
        return layoutRect;
    }

    private List<RLayoutRectOptions> bindGalleryLayout(RLayout curLayout, RLayout changeLayout, List<MemberInfo> memberInfoList) {
        // Gallery binding: rect i shows entry i of the member page, and entry 0 is the local
        // member. Rects past the end of the page are set empty. Returns null without a layout,
        // members or a page.
        printDebugLog("bindGalleryLayout():");
        if (changeLayout == null || changeLayout.getRects() == null || changeLayout.getRects().size() <= 0) {
            writeLogToFile("bindGalleryLayout():changeLayout is null or layout.getRects() is null,not bind term,so return !!!");
            return null;
        }

        if (memberInfoList == null || memberInfoList.size() <= 0) {
            writeLogToFile("bindGalleryLayout():memberInfoList is null or memberInfoList.size<=0,not bind term,so return !!!");
            return null;
        }

        // The target page and layout style come from the change layout.
        // getBindMemberList_GalleryLayout uses the style value minus one as the number of remote
        // slots.
        int changedPage = changeLayout.getBindCurPage();//newLayoutPage;
        int changedLayoutType = changeLayout.getLayoutstyle();//newLayoutType;
        int curPage = -1;
        int curLayoutType = -1;
        // The current page and style are used only when the page mode is unchanged. Otherwise both
        // stay -1 and the page is chosen as if starting fresh.
        if (!BindPhoneLayoutMode.getInstance().isChangedPageMode(curLayout, changeLayout)) {
            curLayoutType = curLayout.getLayoutstyle();
            curPage = curLayout.getBindCurPage();//curLayoutPage;
        }
        printDebugLog("getBindMemberList_GalleryLayout():当前页...:: curPage:" + curPage + "  changePage:" + changedPage);
        List<MemberInfo> bindMemberList = getBindMemberList_GalleryLayout("bindGalleryLayout", curPage, curLayoutType, changedPage, changedLayoutType);
        if (bindMemberList == null || bindMemberList.size() <= 0) {
            writeLogToFile("bindGalleryLayout():bindMemberList is null,not bind video,so return null!!!");
            return null;
        }

        //绑定画幅布局数据
        List<RLayoutRect> rects = changeLayout.getRects();
        List<RLayoutRectOptions> rLayoutRectOptionsList = new ArrayList<RLayoutRectOptions>();
        for (int i = 0; i < rects.size(); i++) {
            RLayoutRect rLayoutRect = rects.get(i);
            if (rLayoutRect == null) {
                printDebugLog("bindGalleryLayout():窗口 rLayoutRect 【" + i + "】 is null");
                continue;
            }
            RLayoutRectOptions options = new RLayoutRectOptions();
            options.setRectid(rLayoutRect.getRectid());
            options.setSizeLevel(rLayoutRect.getSizeLevel());
            //获取取与图形 view 对应的终端
            if (i >= bindMemberList.size()) {
                rLayoutRectOptionsList.add(setPanelToDefault(options));
                continue;
            }
            MemberInfo termInfo = bindMemberList.get(i);
            // Role order for each member: local, then focus, then speaking, then ordinary.
            if (termInfo.isSelf()) {
                //本地终端
                setPanelToTerm("bindGalleryLayout(Local)", options, BindLayoutUtil2.RectType.LOCAL.getType(), termInfo);
            } else if (mFocusInfo != null && termInfo.getUserId() == mFocusInfo.getUserId()) {
                //关注者（不是自己，是别人）
                setPanelToTerm("bindGalleryLayout(FOCUS)", options, BindLayoutUtil2.RectType.FOCUS.getType(), termInfo);
            } else if (termInfo.isSpeaking()) {
                //发言人（不是自己，是别人）
                setPanelToTerm("bindGalleryLayout(SPEAKER)", options, BindLayoutUtil2.RectType.SPEAKER.getType(), termInfo);
            } else {
                //普通与会方
                setPanelToTerm("bindGalleryLayout(TERM)", options, BindLayoutUtil2.RectType.TERM.getType(), termInfo);
            }

            rLayoutRectOptionsList.add(options);
        }
        printDebugLog("bindGalleryLayout():绑定结果：rects：" + (rLayoutRectOptionsList.size() <= 0 ? " is null !!!!" : rLayoutRectOptionsList.toString()));

        return rLayoutRectOptionsList;
    }


    //绑定画幅布局数据  找出需要绑定的数据
    private List<MemberInfo> getBindMemberList_GalleryLayout(String tag, int curPage, int curLayoutType, int changePage, int changeLayoutType) {

        // mMemberInfoList works as a rotating queue of remote members: the members just shown move
        // to its end on forward paging and back to the front on backward paging. It is rebuilt
        // from the message, minus the local member, when it is missing or the target page is 0.
        if (mMemberInfoList == null) {
            printDebugLog("getBindMemberList_GalleryLayout(): " + " tag: " + tag + "  mMemberInfoList is null,set value...");
            mMemberInfoList = BindDataClone.getInstance().deepCopyByJson(mLayoutMessage.getAllMemberList());
            removeTerm_FromMemberList("remove_self", mSelfTermID);
        } else if (changePage == 0) {
            //回0页
            printDebugLog("getBindMemberList_GalleryLayout(): " + " tag: " + tag + " 变更到第0页 ，mMemberInfoList重新赋值");
            mMemberInfoList.clear();
            mMemberInfoList = BindDataClone.getInstance().deepCopyByJson(mLayoutMessage.getAllMemberList());
            removeTerm_FromMemberList("remove_self", mSelfTermID);
            // Page 0 resets the queue and counts as the current page, so the branch below takes
            // the first members.
            curPage = 0;
        }
        //pages value
        RLayouts layouts = BindDataClone.getInstance().deepCopyByJson(mLayoutMessage.getChangeRLayout());
        // The page count comes from the change layout in the message.
        RLayout layout = BindPhoneLayoutUtil.getInstance().getRLayout(layouts.getLayouts());
        int changePageCount = layout.getBindPages();
        printDebugLog("getBindMemberList_GalleryLayout():当前页:: curPage:" + curPage + " curlayoutType:" + curLayoutType + "  changePage:" + changePage + " changelayoutType:" + changeLayoutType + " changePageCount:" + changePageCount);
        //查找结果：需要的终端个数
        int needSize = changeLayoutType - 1;
        List<MemberInfo> autoMemberList = null;
        if (mMemberInfoList != null) {
            int size = mMemberInfoList.size();
            if (needSize <= size) {
                size = needSize;
            } else {
                //mMemberInfoList的数量太少 不够
                printDebugLog("getBindMemberList_GalleryLayout():  size: " + size);
            }
            int start = 0;
            int memberListSize = mMemberInfoList.size();
            printDebugLog("getBindMemberList_GalleryLayout():needSize:  " + size + "  memberListSize:" + memberListSize);
            if (changePage >= 0) {
                if (changePage == curPage) {
                    //不变
                    printDebugLog("getBindMemberList_GalleryLayout(changePage == curPage):..  start:" + start);
                    // Same page, page 0: take the first size members and move them to the end.
                    // Example with queue A..G and size 3: the page gets A, B, C and the queue
                    // becomes D, E, F, G, A, B, C.
                    if (changePage == 0) {
                        //第0页
                        autoMemberList = BindLayoutUtil2.getInstance().deepCopyByJson(mMemberInfoList.subList(0, size));
                        mMemberInfoList.subList(0, size).clear();
                        mMemberInfoList.addAll(mMemberInfoList.size(), autoMemberList);
                    } else {
                        //非第0页
                        start = memberListSize - size;
                        printDebugLog("getBindMemberList_GalleryLayout(!isFirst):.. start:" + start);
                        // Same page, other than 0: the members shown last are at the end of the
                        // queue, so the last size members are taken without moving anything.
                        autoMemberList = BindLayoutUtil2.getInstance().deepCopyByJson(mMemberInfoList.subList(start, memberListSize));
                    }
                } else if (changePage > curPage) {
                    //向后翻页  --- 最后页处理时，autoMemberList.size值小）
                    start = 0;
                    printDebugLog("getBindMemberList_GalleryLayout(changePage > curPage):>>>   start:" + start);
                    printDebugLog("getBindMemberList_GalleryLayout():>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>:");
                    // Forward: take the front size members and move them to the end. Continuing
                    // the example, page 1 gets D, E, F and the queue becomes G, A, B, C, D, E, F.
                    autoMemberList = BindLayoutUtil2.getInstance().deepCopyByJson(mMemberInfoList.subList(start, size));
                    mMemberInfoList.subList(start, size).clear();
                    mMemberInfoList.addAll(mMemberInfoList.size(), autoMemberList);
                } else {
                    start = 0;
                    printDebugLog("getBindMemberList_GalleryLayout():<<<<<<<<<<<<<< start:" + start);
                    // Backward to the last page: take the last size members as they are.
                    if (changePage == changePageCount - 1) {
                        printDebugLog("getBindMemberList_GalleryLayout():<<<<<<<<<<<<<< 取尾巴:");
                        autoMemberList = BindLayoutUtil2.getInstance().deepCopyByJson(mMemberInfoList.subList(memberListSize - size, memberListSize));
                    } else {
                        // Backward to another page: first move the members of the page being left
                        // from the end to the front (curLayoutType minus one of them when that
                        // style is below MaxLayout, else needSize), then take the last size
                        // members. Continuing, after page 2 took G, A, B the queue is C, D, E, F,
                        // G, A, B; going back to page 1 with style 4 moves G, A, B to the front
                        // and takes D, E, F.
                        if (curLayoutType < BaseAppConfigure.LayoutMode.MaxLayout) {
                            //向前翻页,最后页处理时，
                            start = memberListSize - (curLayoutType - 1);
                        } else {
                            start = memberListSize - needSize;
                        }
                        //向前翻页，翻页完成后，终端位置 右移
                        printDebugLog("getBindMemberList_GalleryLayout():<<<<<<<<<<<<<<  start:" + start);
                        List<MemberInfo> newMemberList = BindLayoutUtil2.getInstance().deepCopyByJson(mMemberInfoList.subList(start, memberListSize));
                        mMemberInfoList.subList(start, memberListSize).clear();
                        mMemberInfoList.addAll(0, newMemberList);
                        autoMemberList = BindLayoutUtil2.getInstance().deepCopyByJson(mMemberInfoList.subList(memberListSize - size, memberListSize));
                    }
                }
            }
        } else {
            printDebugLog("getBindMemberList_GalleryLayout():mMemberInfoList is null !!! ");
        }
        if (autoMemberList != null) {
            // The local member is put first, so gallery rect 0 shows mLocalInfo.
            autoMemberList.add(0, mLocalInfo);
        } else {
            printDebugLog("getBindMemberList_GalleryLayout():autoMemberList is null !!! ");
        }

        return autoMemberList;
    }

    //绑定浏览器布局数据
    private List<RLayoutRectOptions> bindBrowserLayout(String tag, RLayout curLayout, RLayout changeLayout, List<MemberInfo> memberInfoList) {
        // Browse binding: one member is chosen for the page, and every rect of the layout is bound
        // to that member.
        printDebugLog("bindBrowserLayout():tag:" + tag);
        if (changeLayout == null || changeLayout.getRects() == null || changeLayout.getRects().size() <= 0) {
            writeLogToFile("bindBrowserLayout():changeLayout is null or layout.getRects() is null,not bind term,so return !!!");
            return null;
        }
        if (memberInfoList == null || memberInfoList.size() <= 0) {
            writeLogToFile("bindBrowserLayout():memberInfoList is null or memberInfoList.size <= 0,not bind term,so return !!!");
            return null;
        }
        int changedPage = changeLayout.getBindCurPage();//newLayoutPage;
        int curPage = -1;
        // Entering browse mode, or having no current layout, rebuilds the browse list from the
        // message; curPage then stays -1.
        if (curLayout == null || BindPhoneLayoutMode.getInstance().isChangedPageMode(curLayout, changeLayout)) {
            printDebugLog("getBindMemberList_BrowserLayout():变更为浏览布局了..........................");
            List<MemberInfo> allMemberList = mLayoutMessage.getAllMemberList();
            //第一次进入 没有布局
            initBrowserLayoutMemberinfos("getBindMemberList_BrowserLayout", allMemberList);
        } else {
            curPage = curLayout.getBindCurPage();
        }
        printDebugLog("getBindMemberList_BrowserLayout():当前页..:: curPage:" + curPage + "  changePage:" + changedPage);
        MemberInfo browserMemberInfo = getBindMemberList_BrowserLayout(tag + "_bindBrowserLayout", curPage, changedPage);
        if (browserMemberInfo == null) {
            writeLogToFile("bindBrowserLayout():bindMemberInfo is null,not bind video,so return null!!!");
            return null;
        }
        else

        {
            //绑定终端数据
            List<RLayoutRect> rects = changeLayout.getRects();
            List<RLayoutRectOptions> rLayoutRectOptionsList = new ArrayList<RLayoutRectOptions>();
            for (int i = 0; i < rects.size(); i++) {
                RLayoutRect rLayoutRect = rects.get(i);
                if (rLayoutRect == null) {
                    printDebugLog("bindBrowserLayout():窗口 rLayoutRect 【" + i + "】 is null");
                    continue;
                }
                RLayoutRectOptions options = new RLayoutRectOptions();
                options.setRectid(rLayoutRect.getRectid());
                options.setSizeLevel(rLayoutRect.getSizeLevel());
                //获取取与图形 view 对应的终端
                if (browserMemberInfo.isSelf()) {
                    //本地终端
                    setPanelToTerm("bindBrowserLayout(Local)", options, BindLayoutUtil2.RectType.LOCAL.getType(), browserMemberInfo);
                } else if (mFocusInfo != null && browserMemberInfo.getUserId() == mFocusInfo.getUserId()) {
                    //关注者（不是自己，是别人）
                    setPanelToTerm("bindBrowserLayout(FOCUS)", options, BindLayoutUtil2.RectType.FOCUS.getType(), browserMemberInfo);
                } else if (browserMemberInfo.isSpeaking()) {
                    //发言人（不是自己，是别人）
                    setPanelToTerm("bindBrowserLayout(SPEAKER)", options, BindLayoutUtil2.RectType.SPEAKER.getType(), browserMemberInfo);
                } else {
                    //普通与会方
                    setPanelToTerm("bindBrowserLayout(TERM)", options, BindLayoutUtil2.RectType.TERM.getType(), browserMemberInfo);
                }
                rLayoutRectOptionsList.add(options);
            }
            printDebugLog("bindBrowserLayout():绑定结果：rects：" + (rLayoutRectOptionsList.size() <= 0 ? " is null !!!!" : rLayoutRectOptionsList.toString()));

            return rLayoutRectOptionsList;
        }
    }

    //绑定浏览器布局数据
    private List<MemberInfo> getBrowserCommonMemberList(List<MemberInfo> memberInfoList) {
        // Returns a copy of the list without the first entry matching mSelfTermID, or null for a
        // null or empty list.
        List<MemberInfo> memberList = BindLayoutUtil2.getInstance().deepCopyByJson(memberInfoList);
        //从与会方列表中去除自己
        if (memberList != null && memberList.size() > 0) {
            for (int i = 0; i < memberList.size(); i++) {

                MemberInfo memberInfo = memberList.get(i);
                if (memberInfo != null && memberInfo.getUserId() == mSelfTermID) {
                    //移除自己
                    printDebugLog("getBrowserCommonMemberList():remove 自己");
                    memberList.remove(i);
                    break;
                }
            }
            memberList = BindLayoutUtil2.getInstance().deepCopyByJson(memberList);
            return memberList;
        }
        return null;
    }

    //初始化 浏览器模式中，用来绑定的数据
    private void initBrowserLayoutMemberinfos(String tag, List<MemberInfo> memberInfoList) {
        // The browse list is replaced only when the filtered list has members. A list holding only
        // the local member therefore leaves the old browse entries in place.
        List<MemberInfo> browserCommonMemberList = getBrowserCommonMemberList(memberInfoList);

        if (mBrowserMemberInfoList == null) {
            mBrowserMemberInfoList = Collections.synchronizedList(new ArrayList<MemberInfo>());
        }
        if (browserCommonMemberList != null && browserCommonMemberList.size() > 0) {
            mBrowserMemberInfoList.clear();
            mBrowserMemberInfoList.addAll(BindLayoutUtil2.getInstance().deepCopyByJson(browserCommonMemberList));
        }
    }

    // 浏览器模式中用来绑定的数据中，找出需要绑定的数据
    private MemberInfo getBindMemberList_BrowserLayout(String tag, int curPage, int changePage) {
        // Picks the member for browse page changePage by counting, from 0, only members that
        // BindPhoneLayoutUtil.isCameraOn reports as on; curPage is only logged. Example: A on, B
        // off, C on gives A for page 0 and C for page 1. When no member matches, the last member
        // examined is returned, so a page past the end gives the list's last entry.
        MemberInfo memderInfo = null;
        printDebugLog("getBindMemberList_BrowserLayout():: " + " tag: " + tag);
        if (mBrowserMemberInfoList != null && mBrowserMemberInfoList.size() > 0) {
            printDebugLog("getBindMemberList_BrowserLayout():当前页:: curPage:" + curPage + "  changePage:" + changePage );
            int j = -1;
            for (int i = 0; i < mBrowserMemberInfoList.size(); i++) {
                printDebugLog("getBindMemberList_BrowserLayout(): mBrowserMemberInfoList:【" + i + " 】"+mBrowserMemberInfoList.get(i).getUserName()+" " + mBrowserMemberInfoList.get(i).getUserId() );
            }
            for (int i = 0; i < mBrowserMemberInfoList.size(); i++) {
                memderInfo = mBrowserMemberInfoList.get(i);
                if (memderInfo != null && BindPhoneLayoutUtil.getInstance().isCameraOn(memderInfo)) {
                    j++;
                    printDebugLog("getBindMemberList_BrowserLayout(): index:【" + j);
                    if (j == changePage) {
                        return memderInfo;
                    }
                }
            }
        } else {
            writeLogToFile("getBindMemberList_BrowserLayout():mBrowserMemberInfoList is null,so return null!!!");
            return null;
        }
        return memderInfo;
    }



    /**
     * 推送当前布局 绑定
     */
    public void bindingLayout(String tag, RLayouts changeLayouts, boolean isAsync) {

        // Posts a full rebind. The layouts are deep-copied before posting, so later edits by the
        // caller do not reach the worker thread.
        printDebugLog("bindingLayout()::通知更新 布局绑定开始:tag:" + tag +
                " changeLayouts:" + (changeLayouts == null || changeLayouts.getLayouts() == null || changeLayouts.getLayouts().size() <= 0 ? " is null !!!" : changeLayouts.toString()));
        HandlerMsg handlerMsg = new HandlerMsg();
        handlerMsg.setStr1(tag);
        handlerMsg.setObject1(BindLayoutUtil2.getInstance().deepCopyByJson(changeLayouts));
        handlerMsg.setMsgBoolean1(isAsync);

        Message msg = new Message();
        msg.what = 22101;
        msg.obj = handlerMsg;
        if (mWorkHandler != null) {
            mWorkHandler.sendMessage(msg);
        }
        printDebugLog("bindingLayout()::---------------------------------布局绑定开始::tag:" + tag);
    }

    /**
     * 推送布局 绑定
     */
    public void updateTermList(String tag, RLayouts changeLayouts, boolean isAsync) {
        // Same as bindingLayout but posted as 22127, which always makes getLayoutMessage reload
        // member data.
        HandlerMsg handlerMsg = new HandlerMsg();
        handlerMsg.setStr1(tag);
        handlerMsg.setObject1(BindLayoutUtil2.getInstance().deepCopyByJson(changeLayouts));
        handlerMsg.setMsgBoolean1(isAsync);
        Message msg = new Message();
        msg.what = 22127;
        msg.obj = handlerMsg;
        if (mWorkHandler != null) {
            mWorkHandler.sendMessage(msg);
        }
    }

    //绑定 cas布局
    private void bindCasLayoutMember(HandlerMsg handlerMsg_cas) {

        // Cascade binding for one or two cascade members, each in its own rect. The previous
        // binding is replaced outright, without a comparison.
        if (handlerMsg_cas == null) {
            writeLogToFile("bindCasLayoutMember():handlerMsg_cas is null,return.");
            return;
        }
        List<CasMemberInfo> casMemberInfos = (List<CasMemberInfo>) handlerMsg_cas.getObject2();
        boolean isAsync = handlerMsg_cas.getMsgBoolean1();
        List<CasMemberInfo> casMembers = BindLayoutUtil2.getInstance().deepCopyCasMemberInfosByJson(casMemberInfos);
        RLayouts layouts = (RLayouts) handlerMsg_cas.getObject1();
        // msgInt1 holds the videoId argument of bindCasLayout, read here as casAccess. With one
        // member, a value of 2 also binds that member into the second layout.
        int casAccess = handlerMsg_cas.getMsgInt1();
        if (layouts == null || layouts.getLayouts() == null || layouts.getLayouts().size() <= 0) {
            writeLogToFile("bindCasLayoutMember():layouts is null,return.!!!");
            return;
        }

        printDebugLog("bindCasLayoutMember():layouts:" + layouts.toString() + "     casMembers: " + GsonUtil.gsonString(casMembers));
        List<RLayoutOptions> casBindOptions = new ArrayList<>();

        // One member fills the first layout. Any count other than one or two leaves casBindOptions
        // empty; notifyUpdateBindLayout then sends nothing, while mCurBindLayouts is still set to
        // the empty list.
        if (casMembers.size() == 1) {
            casBindOptions.add(getCasBindOptions(layouts.getLayouts().get(0), casMembers.get(0)));
            if (casAccess == 2) {
                casBindOptions.add(getCasBindOptions(layouts.getLayouts().get(1), casMembers.get(0)));
            }
        } else if (casMembers.size() == 2) {
            // Two members with two layouts are bound crosswise, the second member into the first
            // layout. With one layout, both members share its rects.
            if (layouts.getLayouts().size() == 2) {
                casBindOptions.add(getCasBindOptions(layouts.getLayouts().get(0), casMembers.get(1)));
                casBindOptions.add(getCasBindOptions(layouts.getLayouts().get(1), casMembers.get(0)));
            } else {
                casBindOptions.add(getCasBindOptions(layouts.getLayouts().get(0), casMembers.get(0), casMembers.get(1)));
            }

        }
        printDebugLog("bindCasLayoutMember  casBindOptions:" + GsonUtil.gsonString(casBindOptions) + "  casMembers: " + GsonUtil.gsonString(casMembers));
        List<RLayoutOptions> oldTemp = BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(casBindOptions);
        List<RLayoutOptions> lastTemp = BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(mCurBindLayouts);//获取旧布局绑定
        // Old cascade rects whose terminal is not in the new binding are the ones to close.
        List<RLayoutRectOptions> rLayoutRectOptionsList = closeRects("bindCasLayoutMember", lastTemp, oldTemp);
        mCurLayouts = layouts;
        mCurBindLayouts = casBindOptions;

        // The bind type is 22125 only for a single member when the posted boolean, bindCasLayout's
        // isAdd argument, is false; otherwise it is 0.
        notifyUpdateBindLayout("bindCasLayoutMember", !isAsync && casMembers.size() == 1 ? 22125 : 0, casBindOptions, rLayoutRectOptionsList, closeRects1("bindCasLayout1", lastTemp, mCurBindLayouts));

        printDebugLog("bindCasLayoutMember():绑定完成 ****** end 。。end");
        changedLayoutMessage_forFinishBind(mCurLayouts, mCurBindLayouts);
    }

    /**
     * 级联成员绑定：每个成员占一个窗口，共享源(srcid 31)放在共享窗口
     */
    private RLayoutOptions getCasBindOptions(RLayout layout, CasMemberInfo... casMemberInfos) {
        // Each member gets a rect id equal to its position, audio and video option 2, and its
        // srcid as video id. share_rectid is the position of the first share rect, or -1 when
        // there is none.
        if (layout == null) {
            writeLogToFile("bindCasLayout1():layout is null,return.");
            return null;
        }
        RLayoutOptions bind = new RLayoutOptions();
        List<RLayoutRectOptions> rects = new ArrayList<>();
        for (int i = 0; i < casMemberInfos.length; i++) {
            CasMemberInfo casMemberInfo = casMemberInfos[i];
            RLayoutRectOptions panel = new RLayoutRectOptions();
            panel.setRectoption(3);
            panel.setRectid(i);
            panel.setSizeLevel(panel.getSizeLevel());
            if (casMemberInfo.getSrcid() == 31) {
                panel.setRecttype(BindLayoutUtil2.RectType.SHARING.getType());
            } else {
                panel.setRecttype(BindLayoutUtil2.RectType.TERM.getType());
            }
            panel.setIsR(0);
            panel.setContenttype(0);
            panel.setNickname(casMemberInfo.getName());
            panel.setAudio_option(2);
            panel.setVideo_option(2);
            panel.setTermid(casMemberInfo.getTermId());
            panel.setVideoid(casMemberInfo.getSrcid());
            rects.add(panel);
        }
        int layoutstyle = layout.getLayoutstyle();
        List<Integer> local_rectids = new ArrayList<>();
        bind.setModeid(layout.getModeid());
        bind.setLayoutstyle(layoutstyle);
        bind.setToSet("1");
        bind.setLocal_rectids(local_rectids);
        bind.setLock_rectid(-1);
        bind.setSpeaker_rectid(-1);
        bind.setShare_rectid(-1);
        bind.setRects(rects);
        for (int i = 0; i < rects.size(); i++) {
            if (rects.get(i).getRecttype() == BindLayoutUtil2.RectType.SHARING.getType()) {
                bind.setShare_rectid(i);
                break;
            }
        }
        return bind;
    }

    /****************************************点名******************************************/
    /**
     * 更新用戶信息：是否是点名
     */
    public void isRollCallMode(boolean isRollCall) {
        // Set directly on the caller's thread, so handlers already queued see the new value when
        // they run. Only ending a roll call posts a message.
        this.ismRollCall = isRollCall;
        printDebugLog("isRollCallMode(点名):isRollCall:" + isRollCall);
        if (!isRollCall) {
            Message message = new Message();
            message.what = 22113;
            if (mWorkHandler != null) {
                mWorkHandler.sendMessage(message);
            }
        }
    }

    public void bindingRollCallLayout(MemberInfo rollCallInfo, RLayouts layouts) {
        printDebugLog("bindingRollCallLayout(点名)::");
        // Posts the given objects as they are, without copies.
        HandlerMsg handlerMsg = new HandlerMsg();
        handlerMsg.setObject1(layouts);
        handlerMsg.setObject2(rollCallInfo);
        Message message = new Message();
        message.what = 22120;
        message.obj = handlerMsg;
        if (mWorkHandler != null) {
            mWorkHandler.sendMessage(message);
        }
    }

    /**
     * 绑定本地用戶
     */
    private RLayoutOptions bindLocalMember(RLayout layout) {
        // Driver-mode binding: one rect, id 0, mode 10001, showing the local member from
        // BindLayoutUtil2. The rect is typed local when that member is self, else focus when it is
        // the focus, else ordinary.
        MemberInfo localMemberInfo = BindLayoutUtil2.getInstance().getLocalMemberInfo();
        RLayoutOptions bind = new RLayoutOptions();
        List<Integer> local_rectids = new ArrayList<>();
        local_rectids.add(0);
        bind.setModeid(10001);
        bind.setLayoutstyle(layout == null ? 0 : layout.getLayoutstyle());
        bind.setToSet("1");
        bind.setLocal_rectids(local_rectids);
        bind.setLock_rectid(-1);
        bind.setShare_rectid(-1);
        bind.setSpeaker_rectid(-1);
        RLayoutRectOptions panel = new RLayoutRectOptions();
        panel.setRectoption(3);
        panel.setRectid(0);
        panel.setIsR(0);
        if (localMemberInfo != null) {
            int type = BindLayoutUtil2.RectType.TERM.getType();
            if (localMemberInfo.getUserId() == mFocusTermID) {
                bind.setLock_rectid(0);
                type = BindLayoutUtil2.RectType.FOCUS.getType();
            }
            if (localMemberInfo.isSelf()) {
                local_rectids.clear();
                local_rectids.add(0);
                type = BindLayoutUtil2.RectType.LOCAL.getType();
            }
            setPanelToTerm("bindLocalMember", panel, type, localMemberInfo);
        }
        List<RLayoutRectOptions> rects = new ArrayList<>();
        rects.add(panel);
        bind.setRects(rects);
        return bind;
    }


    private void bindingLayout_forWithIn(String tag, int option, RLayouts layouts) {
        // Internal rebind for events. During roll call it binds from the current message as it
        // stands; otherwise it first refreshes the message with the given layouts.
        printDebugLog("bindingLayout_forWithIn()::内部调用 tag:" + tag + " bindType:" + option);
        if (ismRollCall) {
            bindingLayoutData("bindingLayout_forWithIn(点名):::" + tag, option, ismRollCall, false, ismRollCall ? mRollCallInfo : null, mLayoutMessage);
        } else {
            getLayoutMessage("bindingLayout_forWithIn(内部调用)::tag:" + tag, option, ismRollCall, layouts, isChairmanMode);
            bindingLayoutData("bindingLayout_forWithIn(内部调用)::tag:" + tag, option, ismRollCall, false, ismRollCall ? mRollCallInfo : null, mLayoutMessage);
        }
    }

    /**=========================================================================================================================*/
    public void bindCasLayout(int termId, int videoId, String nickname, RLayouts layouts) {
        // Posts a single-terminal cascade binding. Null layouts are only logged.
        if (layouts == null) {
            writeLogToFile("bindCasLayout():layouts is null,return.");
        } else {
            HandlerMsg handlerMsg = new HandlerMsg();
            handlerMsg.setObject1(BindLayoutUtil2.getInstance().deepCopyByJson(layouts));
            handlerMsg.setMsgInt1(termId);
            handlerMsg.setMsgInt2(videoId);
            handlerMsg.setStr1(nickname);
            Message msg = new Message();
            msg.what = 22123;
            msg.obj = handlerMsg;
            if (mWorkHandler != null) {
                mWorkHandler.sendMessage(msg);
            }
        }
    }

    public void bindCasLayout(boolean isAdd, List<CasMemberInfo> members, RLayouts layouts, int videoId) {
        // Posts a cascade member binding with copies of the layouts and members; isAdd travels as
        // boolean1 and videoId as int1.
        if (layouts == null) {
            writeLogToFile("bindCasLayout():layouts is null,return.");
        } else {
            HandlerMsg handlerMsg = new HandlerMsg();
            handlerMsg.setObject1(BindLayoutUtil2.getInstance().deepCopyByJson(layouts));
            handlerMsg.setObject2(BindLayoutUtil2.getInstance().deepCopyCasMemberInfosByJson(members));
            handlerMsg.setMsgInt1(videoId);
            handlerMsg.setMsgBoolean1(isAdd);
            Message msg = new Message();
            msg.what = 22125;
            msg.obj = handlerMsg;
            if (mWorkHandler != null) {
                mWorkHandler.sendMessage(msg);
            }
        }
    }

    private void bindCasLayout1(HandlerMsg handlerMsg) {
        writeLogToFile("bindCasLayout1():");
        if (handlerMsg == null) {
            writeLogToFile("bindCasLayout1():handlerMsg_cas is null,return.!!!");
            return;
        }
        // Builds a one-rect binding for the first layout: rect 0 shows the given terminal and
        // video id as an ordinary terminal. It replaces the previous binding without a comparison.
        int termId = handlerMsg.getMsgInt1();
        int videoId = handlerMsg.getMsgInt2();
        String name = handlerMsg.getStr1();
        RLayouts layouts = (RLayouts) handlerMsg.getObject1();
        if (layouts != null && layouts.getLayouts() != null && layouts.getLayouts().size() > 0) {
            printDebugLog("bindCasLayout1():layouts:" + layouts.toString());
            RLayout rLayout = layouts.getLayouts().get(0);
            if (rLayout == null) {
                writeLogToFile("bindCasLayout1():layout is null,return.!!!");
                return;
            }
            int layoutstyle = rLayout.getLayoutstyle();
            RLayoutOptions bind = new RLayoutOptions();
            List<Integer> local_rectids = new ArrayList<>();
            bind.setModeid(rLayout.getModeid());
            bind.setLayoutstyle(layoutstyle);
            bind.setToSet("1");
            bind.setLocal_rectids(local_rectids);
            bind.setLock_rectid(-1);
            bind.setShare_rectid(-1);
            bind.setSpeaker_rectid(-1);

            RLayoutRectOptions panel = new RLayoutRectOptions();
            panel.setRectoption(3);
            panel.setRectid(0);
            panel.setSizeLevel(panel.getSizeLevel());
            panel.setRecttype(BindLayoutUtil2.RectType.TERM.getType());
            panel.setIsR(0);
            panel.setContenttype(0);
            panel.setNickname(name);
            panel.setAudio_option(2);
            panel.setVideo_option(2);
            panel.setTermid(termId);
            panel.setVideoid(videoId);
            // setRectId records the rect's role ids in the fields, for example the share id when
            // the video id is 31; they are not written into bind here.
            setRectId("bindCasLayout1", panel);
            List<RLayoutRectOptions> rects = new ArrayList<>();
            rects.add(panel);
            bind.setRects(rects);
            List<RLayoutOptions> bindLayoutOptionsInfos = new ArrayList<>();
            bindLayoutOptionsInfos.add(bind);
            List<RLayoutOptions> bindLayoutOptionsInfos1
                    = BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(bindLayoutOptionsInfos);
            List<RLayoutOptions> curBindRects
                    = BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(mCurBindLayouts);
            // Old rects whose terminal is not the new one are closed. The copy of the old binding
            // returned by closeRects1 lets closeStream close its main-screen rects.
            List<RLayoutRectOptions> closeRect = closeRects("bindCasLayout1", curBindRects, bindLayoutOptionsInfos1);

            mCurLayouts = layouts;
            mCurBindLayouts = bindLayoutOptionsInfos;
            List<RLayoutOptions> curBindRects1 = closeRects1("bindCasLayout1", curBindRects, bindLayoutOptionsInfos);
            notifyUpdateBindLayout("bindCasLayout1", 0, bindLayoutOptionsInfos, closeRect, curBindRects1);
            printDebugLog("bindCasLayout1():绑定完成 ****** end 。。end");
            //重新设置成员列表
            changedLayoutMessage_forFinishBind(mCurLayouts, mCurBindLayouts);
        } else {
            writeLogToFile("bindCasLayout1():layouts is null,return.!!!");
            return;
        }
    }

    private void updateCasTermName1(int termId, String name) {
        writeLogToFile("updateCasTermName1()::通知更新 修改昵称：userId：" + termId + "   " + name);
        // Renames the first bound rect with this terminal in a copy of the binding and sends that
        // copy. The copy is sent even when no rect matched.
        if (termId <= 0) {
            writeLogToFile("updateCasTermName1()::通知更新 修改昵称：termId <= 0,so return!!!!");
            return;
        }
        List<RLayoutOptions> curBindRects
                = BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(mCurBindLayouts);
        RLayoutOptions rLayoutOptions = BindPhoneLayoutUtil.getInstance().getRLayoutOptions(curBindRects);
        if (rLayoutOptions != null) {
            List<RLayoutRectOptions> rects = rLayoutOptions.getRects();
            if (rects != null && rects.size() > 0) {
                for (int i = 0; i < rects.size(); i++) {
                    RLayoutRectOptions rect = rects.get(i);
                    if (rect != null) {
                        if (rect.getTermid() > 0 && rect.getTermid() == termId) {
                            rect.setNickname(name);
                            break;
                        }
                    }
                }
            }
        }
        notifyUpdateBindLayout("updateCasTermName1", 22109, curBindRects, null, null);
    }

    public void updateCasTermName(int termId, String name) {
        // Posts a cascade rename.
        Message message = new Message();
        message.what = 22126;
        message.arg1 = termId;
        message.obj = name;
        if (mWorkHandler != null) {
            mWorkHandler.sendMessage(message);
        }
    }

    //=============================================================================================
    public void exchangeBindData(RLayouts layouts) {
        // Posts a swap of the two rects; the layouts are posted without a copy.
        Message msg = new Message();
        msg.what = 22124;
        msg.obj = layouts;
        if (mWorkHandler != null) {
            mWorkHandler.sendMessage(msg);
        }
    }

    private void exchangeBindData1(RLayouts layouts) {
        writeLogToFile("exchangeBindData1():互换绑定");
        // Only bindings with exactly two rects are swapped. Rect ids 0 and 1 trade places, and so
        // do the share, lock, speaker and local rect ids.
        if (layouts == null || layouts.getLayouts() == null || layouts.getLayouts().size() <= 0) {
            writeLogToFile("exchangeBindData1():layouts is null or getLayouts is null," +
                    "so return.!!!");
            return;
        }
        List<RLayoutOptions> curBindRects
                = BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(mCurBindLayouts);
        printDebugLog("exchangeBindData1():当前绑定curBindRects:"
                + (curBindRects == null ? " is null." : curBindRects.toString()));
        RLayoutOptions rLayoutOptions = BindPhoneLayoutUtil.getInstance().getRLayoutOptions(curBindRects);
        if (rLayoutOptions != null) {
            List<RLayoutRectOptions> rects = rLayoutOptions.getRects();
            // New ids are written into a copy while the originals are read, so a rect changed from
            // 0 to 1 is not swapped back when the loop reaches id 1.
            List<RLayoutRectOptions> curBindRects1 = BindLayoutUtil2.getInstance().deepCopyRLayoutRecListByJson(rects);
            if (rects == null || rects.size() != 2) {
                return;
            }
            for (int i = 0; i < rects.size(); i++) {
                RLayoutRectOptions rect = rects.get(i);
                if (rect != null) {
                    if (rect.getRectid() == 0) {
                        RLayoutRectOptions rectOptions1 = curBindRects1.get(i);
                        rectOptions1.setRectid(1);
                    }
                    if (rect.getRectid() == 1) {
                        RLayoutRectOptions rectOptions2 = curBindRects1.get(i);
                        rectOptions2.setRectid(0);
                    }
                }
            }//ShareOption
            int share_rectid = rLayoutOptions.getShare_rectid();
            int lock_rectid = rLayoutOptions.getLock_rectid();
            int speaker_rectid = rLayoutOptions.getSpeaker_rectid();
            List<Integer> local_rectids = rLayoutOptions.getLocal_rectids();
            // Role ids of 0 or 1 are flipped and -1 is kept. Example: share 0, lock -1, speaker 1
            // become share 1, lock -1, speaker 0.
            if (share_rectid >= 0) {
                share_rectid = share_rectid == 0 ? 1 : 0;
            }
            rLayoutOptions.setShare_rectid(share_rectid);
            if (lock_rectid >= 0) {
                lock_rectid = lock_rectid == 0 ? 1 : 0;
            }
            rLayoutOptions.setLock_rectid(lock_rectid);
            if (speaker_rectid >= 0) {
                speaker_rectid = speaker_rectid == 0 ? 1 : 0;
            }
            rLayoutOptions.setSpeaker_rectid(speaker_rectid);
            if (local_rectids != null && local_rectids.size() > 0) {
                int localRectid = local_rectids.get(0);
                if (localRectid >= 0) {
                    local_rectids.clear();
                    localRectid = localRectid == 0 ? 1 : 0;
                    local_rectids.add(localRectid);
                }
            }
            rLayoutOptions.setLocal_rectids(local_rectids);
            rLayoutOptions.setRects(curBindRects1);
            printDebugLog("exchangeBindData1():互换绑定curBindRects:"
                    + (curBindRects == null ? " is null." : curBindRects.toString()));
            // curBindRects, from which rLayoutOptions was picked, is sent and becomes
            // mCurBindLayouts.
            notifyUpdateBindLayout("exchangeBindData1", 22101, curBindRects, null, null);

        }
    }

    //=============================================================================================
    public void termJoinOrLeave(RLayouts layouts, boolean isNewJoin, MemberInfo memberInfo) {
        // Posts a join or leave with copies of the layouts and the member.
        HandlerMsg handlerMsg = new HandlerMsg();
        handlerMsg.setObject1(BindLayoutUtil2.getInstance().deepCopyByJson(layouts));
        handlerMsg.setObject2(BindLayoutUtil2.getInstance().deepCopyByJson(memberInfo));
        handlerMsg.setMsgBoolean1(isNewJoin);
        Message msg = new Message();
        msg.what = 22106;
        msg.obj = handlerMsg;
        if (mWorkHandler != null) {
            mWorkHandler.sendMessage(msg);
        }
    }

    private void changedMemData_FromTermJoinOrLeave(RLayouts layouts, RLayouts changeLayouts, boolean isNewJoin, MemberInfo tempMember) {
        // layouts holds the new layouts and changeLayouts holds mCurLayouts, as passed by the
        // 22106 handler. Besides BindLayoutUtil2, the role fields and the three member lists are
        // updated for this member.
        writeLogToFile("changedMemData_FromTermJoinOrLeave()::通知更新 参会人入退会：isNewJoin：" + isNewJoin + "," +
                "changeLayouts:" + (layouts == null ? " is null !!!" : layouts.toString()));
        BindLayoutUtil2.getInstance().termJoinOrLeave(isNewJoin, tempMember);
        if (tempMember != null) {
            printDebugLog("changedMemData_FromTermJoinOrLeave():termJoinOrLeave::参会人：" + GsonUtil.gsonString(tempMember));
            int userId = tempMember.getUserId();
            // Leaving clears each role field that this member held.
            if (!isNewJoin) {//退会
                //重置发言人，本地退会
                if (mSpeakInfo != null && mSpeakInfo.getUserId() == tempMember.getUserId()) {
                    mSpeakInfo = null;
                }
                if (userId == mFocusTermID) {
                    mFocusTermID = -1;
                    mFocusInfo = null;
                }
                if (mSharingInfo != null && mSharingInfo.getUserId() == tempMember.getUserId()) {
                    mSharingInfo = null;
                    printDebugLog("共享为空了  changedMemData_FromTermJoinOrLeave   00");
                }
                if (mMasterInfo != null && mMasterInfo.getUserId() == tempMember.getUserId()) {
                    mMasterInfo = null;
                }
            } else {
                // Joining sets the speaker for a speaking remote member and the sharer for a
                // sharing one. The focus is refreshed only when the member already has
                // mFocusTermID.
                if (!tempMember.isSelf() && tempMember.isSpeaking()) {
                    mSpeakInfo = tempMember;
                }
                if (userId == mFocusTermID) {
                    mFocusTermID = userId;
                    mFocusInfo = tempMember;
                }
                if (tempMember.isShare()) {
                    mSharingInfo = tempMember;
                }
            }
            if (mBrowserMemberInfoList == null) {
                mBrowserMemberInfoList = Collections.synchronizedList(new ArrayList<>());
            }
            if (!isNewJoin) {
                //移除缓存中需要播放视图的用戶信息
                changedMemList_FromLeave(tempMember);
            } else {
                changedMemList_FromAdd(layouts, changeLayouts, tempMember);
            }
        }
    }


    private void termJoinOrLeave1(RLayouts rLayouts, boolean isNewJoin, MemberInfo memberInfo, LayoutMessage message) {
        // Decides whether a join or leave needs a rebind, based on the current binding and layout
        // in the message. Returning without calling bindingLayout_forWithIn sends nothing.
        if (memberInfo == null) {
            writeLogToFile("termJoinOrLeave():参会人入退会：memberInfo is null !!!");
            return;
        }
        // During roll call the binding is left alone; ending the roll call rebinds.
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
        RLayoutOptions rLayoutOptions = BindPhoneLayoutUtil.getInstance().getRLayoutOptions(curBindLayouts);
        RLayout rLayout = null;
        if (rLayouts != null && rLayouts.getLayouts() != null && rLayouts.getLayouts().size() > 0) {
            rLayout = BindPhoneLayoutUtil.getInstance().getRLayout(rLayouts.getLayouts());
        } else {
            printDebugLog("termJoinOrLeave():layouts is null");
        }
        boolean isCurLastPage = false;
        // The current layout is the mode-10001 entry of the message's current layouts. Whether it
        // is on its last page is only logged.
        if (curRLayouts != null && curRLayouts.getLayouts() != null && curRLayouts.getLayouts().size() > 0) {
            for (int i = 0; i < curRLayouts.getLayouts().size(); i++) {
                RLayout rLayout2 = curRLayouts.getLayouts().get(i);
                if (rLayout2 != null) {
                    if (rLayout2.getModeid() == 10001) {
                        int page = rLayout2.getPage(true);
                        int currentPage = rLayout2.getCurrentPage(true);
                        currRLayout = rLayout2;
                        if (currentPage == page - 1) {
                            isCurLastPage = true;
                        }
                        break;
                    }
                }
            }
        }
        // A layout change, or a lecture layout, always rebinds with the new layouts.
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
        // Layouts other than gallery and browse are left as they are.
        if (!isGalleryLayout && !isBrowserLayout) {
            //没有在画廊布局和浏览布局里，则跳出
            return;
        }
        writeLogToFile("termJoinOrLeave():布局未变更，当前是 画廊|| 浏览 布局");
        if (isGalleryLayout) {
            if (rLayout != null && currRLayout != null) {
                // A gallery whose style changed rebinds with the new layouts.
                if (rLayout.getLayoutstyle() != currRLayout.getLayoutstyle()) {
                    writeLogToFile("termJoinOrLeave(layoutStyle changed):当前是 画廊布局");
                    bindingLayout_forWithIn("termJoinOrLeave(layoutStyle changed)::", 22106, rLayouts);
                    return;
                }
            }

        }
        if (isBrowserLayout) {
            // A browse page change rebinds with the new layouts.
            if (BindPhoneLayoutMode.getInstance().isChangedBindCurPage_BrowserLayout(currRLayout, rLayout)) {
                writeLogToFile("termJoinOrLeave(ChangedBindCurPage):当前是 浏览布局,页码变更");
                bindingLayout_forWithIn("termJoinOrLeave(ChangedBindCurPage)::", 22106, rLayouts);
                return;
            }
        }
        // For the remaining cases, two checks decide what happens: whether the member is already
        // on screen, and whether any rect is empty (terminal id zero or less).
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
        // A leaving member who was on screen: the first queued gallery member moves to the end,
        // then the current layouts are rebound. Example: queue D, E, F becomes E, F, D.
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
        // A joining member with an empty rect to fill rebinds with the current layouts. Any other
        // case leaves the binding as it is.
        if (isNewJoin && isHasNoBindRect) {
            writeLogToFile("termJoinOrLeave():加入，有未绑定窗口");
            bindingLayout_forWithIn("termJoinOrLeave():加入，有未绑定窗口", 22106, curRLayouts);
        }
    }

    /**
     * 变更主持人
     */
    public void updateMaster(MemberInfo masterInfo) {
        // Posts a host change; the record is posted without a copy.
        Message message = new Message();
        message.what = 22128;
        message.obj = masterInfo;
        if (mWorkHandler != null) {
            mWorkHandler.sendMessage(message);
        }
    }

    public void updateMaster1(MemberInfo masterInfo) {
        // Runs on the worker thread through the 22128 case. The host is stored even when null, and
        // a rebind happens only in a lecture layout, where the host can take the big rect.
        this.mMasterInfo = masterInfo;
        writeLogToFile("updateMaster()1:变更主持人");

        if (masterInfo == null) {
            writeLogToFile("updateMaster()1:变更主持人:memberInfo is null,not bindVideo,so return !!!");
            return;
        }
        RLayouts rLayouts = BindDataClone.getInstance().deepCopyByJson(mCurLayouts);
        if (BindPhoneLayoutMode.getInstance().isLectureLayout(rLayouts)) {
            // Bind type 22128 makes getLayoutMessage rebuild, which reloads mMasterInfo from
            // BindLayoutUtil2 before binding.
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
        // arg2 carries 1 for mute and 2 for unmute, the same audio option values that
        // updateAllTermMute1 writes.
        message.arg2 = isAllMute ? 1 : 2;
        message.obj = changedTermIds;
        if (mWorkHandler != null) {
            mWorkHandler.sendMessage(message);
        }
    }

    private void updateAllTermMute1(boolean isAllMute, int masterId, List<Integer> changedTermIds) {
        writeLogToFile("updateAllTermMute1()::通知更新 全部静音：" + isAllMute + " masterId:" + masterId);
        // Sets every member's and every bound rect's audio to 1 on mute or 2 on unmute. On mute,
        // the host and the listed ids are left as they were.
        MemberInfo masterInfo = null;
        boolean isNeedUpdate = false;
        if (mAllMemberList != null && mAllMemberList.size() > 0) {
            for (int i = 0; i < mAllMemberList.size(); i++) {
                MemberInfo memberInfo = mAllMemberList.get(i);
                if (memberInfo != null) {
                    int userId = memberInfo.getUserId();
                    //把主持人、需要保持之前状态的成员 当做一类
                    if ((userId == masterId || (changedTermIds != null && changedTermIds.contains(userId)))) {
                        if (userId == masterId) {
                            masterInfo = BindDataClone.getInstance().deepCopyByJson(memberInfo);
                        }
                        if (!isAllMute) {
                            changedMemList_FromMicStatus(userId, isAllMute ? 1 : 2);
                        }
                        continue;
                    }
                    changedMemList_FromMicStatus(memberInfo.getUserId(), isAllMute ? 1 : 2);
                }
            }
        }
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
                        // Rects with audio option 0 have no audio and are never changed.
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
        // isNeedUpdate becomes true whenever an audio option is written, even with the value it
        // already had. A mute-all with any bound audio rect therefore always sends.
        if (isNeedUpdate) {
            notifyUpdateBindLayout("updateAllTermMute1", 22108,
                    curBindRects, null, null);
        }

    }

    /**
     * 变更参会人昵称
     */
    public void updateTermName(MemberInfo memberInfo) {
        // Posts a copy of the member.
        Message message = new Message();
        message.what = 22109;
        message.obj = BindLayoutUtil2.getInstance().deepCopyByJson(memberInfo);
        if (mWorkHandler != null) {
            mWorkHandler.sendMessage(message);
        }
    }

    private void updateTermName1(MemberInfo memberInfo) {
        // BindLayoutUtil2, the caches and the first rect bound to the member are renamed. The
        // binding is sent only when such a rect exists.
        if (memberInfo == null || memberInfo.getUserId() <= 0) {
            return;
        }
        int termId = memberInfo.getUserId();
        writeLogToFile("updateTermName1()::通知更新 修改昵称：term：" + memberInfo.toString());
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
        writeLogToFile("updateTermAudioDevicesStatus1()::通知更新 音频设备：term：" + (memberInfo == null ? " is null !!!" : memberInfo.toString()));
        if (memberInfo == null || memberInfo.getUserId() <= 0) {
            return;
        }
        // Same pattern as updateTermName1, except that the audio option of the member's first
        // bound rect is set from BindPhoneLayoutUtil.getAudioStatus.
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
        // After BindLayoutUtil2 and the caches, which take the posted member object itself, every
        // rect bound to the member in the live mCurBindLayouts gets its video option and video id
        // from getCameraStatus. Share rects are the exception.
        int termId = memberInfo.getUserId();
        BindLayoutUtil2.getInstance().changedCameraPriority(memberInfo);
        changedMemList_FromCameraPriority(memberInfo);
        boolean isHasRect = BindPhoneLayoutUtil.getInstance().isTermExistInBindLayout2(mCurBindLayouts, termId);
        // A member with no bound rect needs no rebind.
        if (!isHasRect) {
            //当前人不在绑定的窗口，则不处理
            writeLogToFile("updateTermVideoSourcePriority1():变更相机优先级:参会人不在当前布局");
            return;
        }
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
                                    if (rectOptions.getRecttype() != BindLayoutUtil2.RectType.SHARING.getType()) {
                                        rectOptions.setVideo_option(videoStatus);
                                        rectOptions.setVideoid(handlerMsg.getMsgInt2());
                                    }
                                    // Rects whose status is 1 are passed as the close list. The
                                    // third argument is null, so closeStream attaches no close
                                    // entries and adds each stream entry directly.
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
            // mCurBindLayouts itself is passed, after being edited in place above;
            // notifyUpdateBindLayout replaces it with a copy.
            notifyUpdateBindLayout("updateTermVideoSourcePriority1:userId:" + termId, 22112,
                    mCurBindLayouts, curLayoutOptions, null);
        }
    }

    /**
     * 新增或删除 1个user的摄像设备
     */
    public void addOrRemoveCameraDevices(boolean isAdd, MemberInfo memberInfo) {
        // Posts a copy of the member; arg1 is 1 for isAdd true and 2 otherwise.
        Message message = new Message();
        message.what = 22111;
        message.obj = BindLayoutUtil2.getInstance().deepCopyByJson(memberInfo);
        message.arg1 = isAdd ? 1 : 2;
        if (mWorkHandler != null) {
            mWorkHandler.sendMessage(message);
        }
    }

    //相机设备插拔
    private void addOrRemoveCameraDevices1(boolean isAdd, MemberInfo memberInfo) {
        printDebugLog("addOrRemoveCameraDevices1()1:相机插拔：" + isAdd);
        // Same flow as updateTermVideoSourcePriority1, except that remote non-share rects with
        // camera status 1 are also gathered per layout mode. closeStream can then find the
        // main-screen entry and close those rects.
        if (memberInfo != null && memberInfo.getUserId() > 0) {
            writeLogToFile("addOrRemoveCameraDevices1()1:通知更新 相机插拔：isAdd:" + isAdd + " term：" + memberInfo.toString());
            int userId = memberInfo.getUserId();
            BindLayoutUtil2.getInstance().changedCameraDevices(memberInfo);
            changedMemList_FromCameraDevices(isAdd, memberInfo);
            if (!BindPhoneLayoutUtil.getInstance().isTermExistInBindLayout2(mCurBindLayouts, userId)) {
                writeLogToFile("addOrRemoveCameraDevices1():相机插拔:参会人不在当前布局");
                return;
            }
            printDebugLog("addOrRemoveCameraDevices1():term：" + memberInfo.toString());
            if (mCurBindLayouts != null) {
                printDebugLog("addOrRemoveCameraDevices1():mCurBindLayout2s is not null");
                // curRectOptionsList is shared by all per-mode entries. An entry gets it as its
                // rects only once a qualifying rect is found in its layout.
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
                                    if (rect.getRecttype() != BindLayoutUtil2.RectType.SHARING.getType()) {
                                        rect.setVideo_option(videoOption);
                                        rect.setVideoid(cameraStatus.getMsgInt2());
                                    }
                                    // The local member's own rect is never closed.
                                    if (videoOption == 1 && mLocalInfo != null &&
                                            rect.getTermid() != mLocalInfo.getUserId() &&
                                            rect.getRecttype() != BindLayoutUtil2.RectType.SHARING.getType()) {
                                        printDebugLog("addOrRemoveCameraDevices1():curLayoutOptions：rect：" + rect);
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
        // Posts a share change; sharingInfo is posted without a copy.
        printDebugLog("changedShare():共享: sharingTermId:" + sharingTermId);
        Message message = new Message();
        message.what = 22107;
        message.arg1 = sharingTermId;
        message.obj = sharingInfo;
        if (mWorkHandler != null) {
            mWorkHandler.sendMessage(message);
        }
    }

    //参会人焦点变化
    public void changedFocus(SrcidMemeber memberInfo) {
        // Posts a focus change.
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
        // In a lecture layout, losing focus rebinds from the current message as it stands, without
        // refreshing it. In gallery or browse layouts the focus rect is retyped in place and the
        // list is sent. Other layouts get nothing.
        writeLogToFile("cancledFocus():通知更新 取消焦点 curFocusInfo： term：" +
                ((curFocusInfo == null) ? " is null !!!" : curFocusInfo.toString()));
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
                rLayoutOptions.setLock_rectid(-1);
                List<RLayoutRectOptions> rects = rLayoutOptions.getRects();
                if ((rects != null) && (rects.size() > 0)) {
                    for (int rectIndex = 0; rectIndex < rects.size(); rectIndex++) {
                        RLayoutRectOptions rect = rects.get(rectIndex);
                        if (rect != null && rect.getRecttype() == BindLayoutUtil2.RectType.FOCUS.getType()) {
                            // The first focus rect becomes a speaker rect, with its id recorded as
                            // the speaker rect id, when the former focus was speaking; otherwise
                            // it becomes an ordinary rect.
                            if (curFocusInfo != null && curFocusInfo.isSpeaking()) {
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
            // Sent even when no binding entry was found. notifyUpdateBindLayout then gets the list
            // unchanged, or returns at once for a null or empty list.
            notifyUpdateBindLayout("cancledFocus", 22114, curLayoutOptionsList, null, null);
        }

    }

    //参会人焦点变化
    private void changedFocus(List<RLayoutOptions> curLayoutOptionsList, MemberInfo curFocusInfo, MemberInfo memberInfo) {
        // Applies a new focus. Lecture layouts rebind from the current message; gallery and browse
        // layouts point the lock rect id at the rect showing the new focus member and send the
        // list. No rect is retyped here.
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
                            if (rect != null && rect.getTermid() == memberInfo.getUserId()) {
                                // If the member is not on screen, the lock id is left as it was
                                // and the list is still sent.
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
        // Checked on the caller's thread before posting: with only one cached member, a change for
        // anyone other than the local member is dropped.
        if (mAllMemberList != null && mAllMemberList.size() == 1) {
            if (mLocalInfo != null && userId != mLocalInfo.getUserId()) {
                writeLogToFile("changedCameraStatus():相机开关.mAllMemberList.size() == 1..userId != localUserId,return!!!");
                return;
            }
        }
        writeLogToFile("changedCameraStatus():相机开关userId：" + userId + " camStatus:" + camStatus + "  " +
                "rLayouts:  " + GsonUtil.gsonString(rLayouts));
        // Whether layouts were given is posted as boolean1; it selects the browse-page path in
        // changedCameraStatus1.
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

        // Public, but reached through the 22104 case on the worker thread. Only the first video id
        // is used, and an empty list stops here.
        boolean isExistLayouts = handlerMsg.getMsgBoolean1();
        int userId = handlerMsg.getMsgInt1();
        List<Integer> videoIds = (List<Integer>) handlerMsg.getObject1();
        RLayouts rLayouts = (RLayouts) handlerMsg.getObject2();
        int camStatus = handlerMsg.getMsgInt2();
        printDebugLog("changedCameraStatus()1:相机开关 userId：" + userId);
        if (videoIds != null && videoIds.size() > 0) {
            int videoId = videoIds.get(0);
            writeLogToFile("changedCameraStatus1()1:通知更新 相机开关 userId：" + userId + " videoId:" + videoId + " " +
                    "camStatus:" + camStatus + "  isInMeeting:" + isInMeeting);
            RLayouts curLayouts = BindLayoutUtil2.getInstance().deepCopyByJson(mCurLayouts);
            //检查列表人员是否存在
            MemberInfo memberInfo = BindPhoneLayoutUtil.getInstance().setCameraStatus(mAllMemberList, userId, videoId, camStatus);
            BindLayoutUtil2.getInstance().changedCameraStatus(memberInfo);
            changedMemList_FromCameraStatus(curLayouts, rLayouts, memberInfo, camStatus);
            boolean isExistBind2Layout = BindPhoneLayoutUtil.getInstance().isTermExistInBindLayout2(mCurBindLayouts, userId);
            // Without layouts, only members with a bound rect continue.
            if (!isExistLayouts) {
                if (!isExistBind2Layout) {
                    writeLogToFile("changedCameraStatus():相机开关:非浏览布局，参会人不在当前布局 return.!!!!");
                    return;
                }
            } else {
                // With layouts: a browse page change rebinds with the new layouts and then
                // continues into the rect update below. With no page change, a status other than 2
                // rebinds, and the method returns either way.
                boolean isChanged = BindPhoneLayoutMode.getInstance().isChangedBindCurPage_BrowserLayout(curLayouts, rLayouts);
                if (isChanged) {
                    writeLogToFile("changedCameraStatus():相机开关:浏览布局，页码已变更 ");
                    bindingLayout_forWithIn("changedCameraStatus(isVerticalSlid)", 22104,
                            rLayouts);
                } else {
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
                                    // Share rects that carry video id 31 keep it; every other
                                    // matching rect takes the new video id. All matching rects
                                    // take the new status.
                                    if (rect.getRecttype() != BindLayoutUtil2.RectType.SHARING.getType() || rect.getVideoid() != 31) {
                                        rect.setVideoid(videoId);
                                    }
                                    rect.setVideo_option(camStatus);
                                    // With status 1, the member's remote non-share rects are
                                    // gathered for closing per layout mode, as in
                                    // addOrRemoveCameraDevices1.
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
        // Posts a microphone change.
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
        // Updates the caches, then sets the audio option on each of the member's rects whose
        // option is positive and different. changeState is not reset between layouts, so once a
        // change is made the binding is sent after that layout and after each later layout that
        // has rects.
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
                                if (rect.getAudio_option() != status && rect.getAudio_option() > 0) {
                                    rect.setAudio_option(status);
                                    changeState = true;
                                }
                            }
                        }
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
        // Posts a rotation with the layouts as given.
        Message message = new Message();
        message.what = 22121;
        message.obj = rLayouts;
        if (mWorkHandler != null) {
            mWorkHandler.sendMessage(message);
        }
    }

    //横竖屏切换
    private void onScreenRotation1(RLayouts rLayouts) {
        // Re-sends the current binding, which rebuilds the stream entries from the panel sizes at
        // the current screen height.
        notifyUpdateBindLayout("onScreenChange", 22101, mCurBindLayouts, null, null);
    }

    //语音激励变更
    public void changedSpeakingTerm(List<MemberInfo> memberList, MemberInfo speakingInfo) {
        // Posts copies of the member list and the new speaker.
        printDebugLog("changedSpeakingTerm():通知更新 变更语音激励::" + ((speakingInfo != null) ? speakingInfo.toString() : ""));
        HandlerMsg handlerMsg = new HandlerMsg();
        handlerMsg.setObject1(BindLayoutUtil2.getInstance().deepCopyByJson(memberList));
        handlerMsg.setObject2(BindLayoutUtil2.getInstance().deepCopyByJson(speakingInfo));
        Message message = new Message();
        message.what = 22102;
        message.obj = handlerMsg;
        if (mWorkHandler != null) {
            mWorkHandler.sendMessage(message);
        }

    }

    /**
     * [通知更新] 设置当前语音激励者ID，根据原先语音激励者来推送的
     *
     * @param memberInfo    当前语音激励者
     * @param newSpeaking   最新语音激励者
     * @param layoutMessage 当前布局
     */
    private void changedSpeakingTerm1(MemberInfo memberInfo, MemberInfo newSpeaking,
                                     LayoutMessage layoutMessage) {
        // memberInfo is the speaker stored before this message. mCurSpeakingTermId takes its id,
        // or -1, and BindLayoutStream uses that id to find the speaker's rect.
        int speakingId = -1;
        String speakingName = "";
        if (memberInfo != null) {
            speakingId = memberInfo.getUserId();
            speakingName = memberInfo.getUserName();
        }
        mCurSpeakingTermId = speakingId;
        // The focus record is marked not speaking when the stored speaker is someone else.
        if (memberInfo != null && mFocusInfo != null && memberInfo.getUserId() != mFocusInfo.getUserId()) {
            mFocusInfo.setSpeaking(false);
        }
        writeLogToFile("changedSpeakingTerm1()::通知更新 变更语音激励:当前 mCurSpeakingTermId:" + mCurSpeakingTermId +
                " curSpeakingTermName:" + speakingName);
        if (newSpeaking == null) {
            PubLogUtil.writeToFile("BindPhoneLayout>多布局绑定_@@@@@::","changedSpeakingTerm1()::memberInfo is null");
            return;
        }
        // A repeat of the same remote speaker goes on only when the posted record differs from
        // mSpeakInfo as JSON.
        if (mCurSpeakingTermId == newSpeaking.getUserId() && mLocalInfo != null && mCurSpeakingTermId != mLocalInfo.getUserId()) {
            if (memberInfo != null && mSpeakInfo != null && !GsonUtil.gsonString(newSpeaking).equals(GsonUtil.gsonString(mSpeakInfo))) {
                writeLogToFile("changedSpeakingTerm1()::通知更新 变更语音激励: 新的语音激励与原来相比发生变化");
            } else {
                writeLogToFile("changedSpeakingTerm1()::通知更新 变更语音激励: 新的语音激励为当前语音激励，不更新");
                return;
            }
        }
        writeLogToFile("changedSpeakingTerm1():通知更新 新的语音激励 Termid：" + newSpeaking.getUserId() + ", name:" +
                newSpeaking.getUserName() + ", isSpeaking:" + newSpeaking.isSpeaking());

        // 本地为语音激励者时不更新
        if (newSpeaking.isSelf()) {
            PubLogUtil.writeToFile("BindPhoneLayout>多布局绑定_@@@@@::","changedSpeakingTerm1()::通知更新 变更语音激励: 新的语音激励 为 本地，不更新:");
            return;
        } else {
            mSpeakInfo = newSpeaking;
            writeLogToFile("changedSpeakingTerm1()::通知更新 变更语音激励: 新语音激励Info:" + GsonUtil.gsonString(mSpeakInfo));
        }
        //设置演讲者人员列表和语音激励信息
        changedMemList_FromSpeaking(memberInfo, newSpeaking);
        if (mCurBindLayouts == null || mCurBindLayouts.size() <= 0) {
            writeLogToFile("changedSpeakingTerm1()::mCurBindLayout2s：mCurBindLayout2s is null");
            return;
        }
        printDebugLog("changedSpeakingTerm1()::mCurBindLayout2s：" + mCurBindLayouts.toString());
        List<MemberInfo> allMenberList = layoutMessage == null ? null : layoutMessage.getAllMemberList();
        if (allMenberList == null || allMenberList.size() <= 0) {
            writeLogToFile("changedSpeakingTerm1()::allMenberList is null,so return.!!!");
            return;
        }

        RLayouts curLayouts = layoutMessage == null ? null : layoutMessage.getCurRLayout();
        if (curLayouts == null || curLayouts.getLayouts().size() <= 0) {
            writeLogToFile("changedSpeakingTerm1()::curLayouts is null,so return !!!!");
            return;
        }
        // Lecture layouts rebind, with the roll-call member during roll call and with the new
        // speaker otherwise.
        if (BindPhoneLayoutMode.getInstance().isLectureLayout(curLayouts)) { //演讲者布局
            writeLogToFile("changedSpeakingTerm1()::当前是演讲者布局执行演讲者布局绑定流程");
            bindingLayoutData("changedSpeakingTerm001", 22102, ismRollCall, true,ismRollCall?mRollCallInfo: mSpeakInfo, layoutMessage);
        } else if (BindPhoneLayoutMode.getInstance().isBrowseLayout(curLayouts) || BindPhoneLayoutMode.getInstance().isGalleryLayout(curLayouts)) { // 画廊或则 浏览布局
            writeLogToFile("changedSpeakingTerm1()::当前是 画廊 || 浏览 布局");
            boolean isExist = false;
            List<RLayoutOptions> lOptions = BindLayoutUtil2.getInstance().
                    deepCopyRLayoutOptionsByJson(mCurBindLayouts);
            RLayoutOptions rLayoutOptions = BindPhoneLayoutUtil.getInstance().getRLayoutOptions(lOptions);
            if (rLayoutOptions != null) {
                List<RLayoutRectOptions> lRectOptions = rLayoutOptions.getRects();
                if (lRectOptions == null || lRectOptions.size() <= 0) {
                    return;
                }
                for (int j = 0; j < lRectOptions.size(); j++) {
                    RLayoutRectOptions rectOptions = lRectOptions.get(j);
                    if (lRectOptions != null && rectOptions.getTermid() == mSpeakInfo.getUserId()) {
                        rLayoutOptions.setSpeaker_rectid(rectOptions.getRectid());
                        isExist = true;
                        break;
                    }
                }
            }
            printDebugLog("changedSpeakingTerm1()::isExist：：" + isExist);
            if (isExist) {
                notifyUpdateBindLayout("changedSpeakingTerm333", 22115,
                        lOptions, null, null);
            }
        }
    }

    /**
     * 重新设置 本地、语音激励、焦点、共享 格子的rectId
     *
     * @param rectOptionsList 格子绑定信息列表
     * @param type            类型
     */
    private void changedBindLayoutsRectId(List<RLayoutRectOptions> rectOptionsList, int type) {
        printDebugLog("changedBindLayoutsRectId(): ");
        // Records role rect ids with setRectId for each bound local, speaker, focus or share rect,
        // in list order, so when two rects share a role the later one wins.
        if (rectOptionsList != null && rectOptionsList.size() > 0) {
            for (int i = 0; i < rectOptionsList.size(); i++) {
                RLayoutRectOptions rectOptions = rectOptionsList.get(i);
                if (rectOptions != null && rectOptions.getTermid() > 0
                        && (rectOptions.getRecttype() == BindLayoutUtil2.RectType.LOCAL.getType()
                        || rectOptions.getRecttype() == BindLayoutUtil2.RectType.SPEAKER.getType()
                        || rectOptions.getRecttype() == BindLayoutUtil2.RectType.FOCUS.getType()
                        || rectOptions.getRecttype() == BindLayoutUtil2.RectType.SHARING.getType())) {
                    setRectId("changedBindLayoutsRectId", rectOptions);
                }
            }
        }
    }

    /**
     * 与会者退会，从人员列表中移除
     *
     * @param memberInfo 退会的人员信息
     */
    private void changedMemList_FromLeave(MemberInfo memberInfo) {
        // Removes the first entry with the member's id from the full, gallery and browse lists.
        if (memberInfo != null && memberInfo.getUserId() > 0) {
            int termId = memberInfo.getUserId();
            if (mAllMemberList != null && mAllMemberList.size() > 0) {
                for (int i = 0; i < mAllMemberList.size(); i++) {
                    MemberInfo info = mAllMemberList.get(i);
                    if (info != null && info.getUserId() == termId) {
                        mAllMemberList.remove(i);
                        break;
                    }
                }
            }
            removeTerm_FromMemberList("changedMemList_FromLeave", termId);
            removeTerm_FromBrowserMemberList("changedMemList_FromLeave", termId);
        }
    }

    /**
     * 与会者入会，加入人员列表
     *
     * @param layouts    当前布局
     * @param curLayouts 用于取当前页和总页数的布局
     * @param memberInfo 入会的人员信息
     */
    private void changedMemList_FromAdd(RLayouts layouts, RLayouts curLayouts, MemberInfo memberInfo) {
        // Adds a joining member to the gallery or browse queue and to mAllMemberList. Local,
        // speaking and focus members are skipped entirely, including for mAllMemberList.
        if (memberInfo == null || memberInfo.getUserId() <= 0) {
            writeLogToFile("changedMemList_FromAdd()::memberInfo is null !!!");
            return;
        }
        if (memberInfo.isSelf() || memberInfo.isSpeaking() || memberInfo.getUserId() == mFocusTermID) {
            writeLogToFile("changedMemList_FromAdd()::memberInfo is isSelf || isSpeaking || focus !!!");
            return;
        }
        if (BindPhoneLayoutMode.getInstance().isGalleryLayout(layouts)
                || BindPhoneLayoutMode.getInstance().isBrowseLayout(layouts)) {
            int curPage = -1;
            int countPage = -1;
            // The current page and page count come from curLayouts, which the 22106 handler passes
            // as mCurLayouts. They feed the gallery index and the logs.
            if (curLayouts != null && curLayouts.getLayouts() != null && curLayouts.getLayouts().size() > 0) {
                printDebugLog("changedMemList_FromAdd()::isLastPageFromAutoLayout():curLayouts is null");
                List<RLayout> rLayoutList = curLayouts.getLayouts();
                RLayout rLayout = BindPhoneLayoutUtil.getInstance().getRLayout(rLayoutList);
                if (rLayout != null) {
                    curPage = rLayout.getCurrentPage(true);
                    countPage = rLayout.getPage(true);
                }
            }
            RLayoutOptions rLayoutOptions = BindPhoneLayoutUtil.getInstance()
                    .getRLayoutOptions(mLayoutMessage.getLayoutBindList());
            RLayoutOptions layoutOptions = BindDataClone.getInstance().deepCopyByJson(rLayoutOptions);
            int index = 0;
            //是否有未绑定人员的格子
            boolean isHasNoBindRect = false;
            if (layoutOptions != null) {
                List<RLayoutRectOptions> lRectOptions = layoutOptions.getRects();
                if (lRectOptions != null && lRectOptions.size() > 0) {
                    for (int j = 0; j < lRectOptions.size(); j++) {
                        RLayoutRectOptions rectOptions = lRectOptions.get(j);
                        if (rectOptions != null && rectOptions.getTermid() <= 0) {
                            isHasNoBindRect = true;
                            break;
                        }
                    }
                }
            }
            if (mMemberInfoList == null) {
                mMemberInfoList = Collections.synchronizedList(new ArrayList<MemberInfo>());
            }
            if (mBrowserMemberInfoList == null) {
                mBrowserMemberInfoList = Collections.synchronizedList(new ArrayList<MemberInfo>());
            }
            //画廊
            if (BindPhoneLayoutMode.getInstance().isGalleryLayout(layouts) && BindPhoneLayoutUtil.getInstance()
                    .getMemberInfo(mMemberInfoList, memberInfo.getUserId()) == null) {
                printDebugLog("changedMemList_FromAdd(画廊)::参会人入退会，当前布局的 curPage" + curPage
                        + ", countPage:" + countPage + " isHasNoBindRect:" + isHasNoBindRect);
                int allMemSize = mAllMemberList != null ? mAllMemberList.size() : 0;
                if (allMemSize > 0) {
                    // Insert position in the gallery queue is allMemSize - (curPage + 1) *
                    // (MaxLayout - 1) - 1. Example: with 10 members, page 0 and MaxLayout - 1
                    // equal to 4, the index is 5. A negative result appends to the end instead.
                    index = allMemSize - (curPage + 1) * (BaseAppConfigure.LayoutMode.MaxLayout - 1) - 1;
                }
                printDebugLog("changedMemList_FromAdd(画廊)::mMemberInfoList............参会人入退会 11111111:index:"
                        + index + " allMemSize:" + allMemSize);
                if (!BindPhoneLayoutUtil.getInstance().isInMemList(memberInfo.getUserId(), mMemberInfoList)) {
                    if (index < 0) {
                        mMemberInfoList.add(memberInfo);
                    } else {
                        mMemberInfoList.add(index, memberInfo);
                    }
                }
            }
            //浏览
            if (BindPhoneLayoutMode.getInstance().isBrowseLayout(layouts) && BindPhoneLayoutUtil.getInstance()
                    .getMemberInfo(mBrowserMemberInfoList, memberInfo.getUserId()) == null) {
                printDebugLog("changedMemList_FromAdd(浏览)::参会人入退会，当前布局的 curPage" + curPage
                        + ", countPage:" + countPage + " isHasNoBindRect:" + isHasNoBindRect);
                // Browse members are appended to the end.
                mBrowserMemberInfoList.add(memberInfo);
            }
        }
        if (mAllMemberList == null) {
            mAllMemberList = Collections.synchronizedList(new ArrayList<MemberInfo>());
        }
        // mAllMemberList gets the member only when neither lookup finds its id.
        if (BindPhoneLayoutUtil.getInstance().getMemberInfo(mAllMemberList, memberInfo.getUserId()) == null
                && !BindPhoneLayoutUtil.getInstance().isInMemList(memberInfo.getUserId(), mAllMemberList)) {
            printDebugLog("changedMemList_FromAdd()::mAllMemberList:" + (mAllMemberList != null && mAllMemberList.size() > 0
                    ? String.valueOf(mAllMemberList.size()) : " is null"));
            mAllMemberList.add(memberInfo);
        }
    }

    /**
     * [通知更新] 设置演讲者人员列表和语音激励信息
     *
     * @param curInfo 当前语音激励者
     * @param newInfo 新的语音激励者
     */
    private void changedMemList_FromSpeaking(MemberInfo curInfo, MemberInfo newInfo) {
        // Moves the speaking flag from curInfo to newInfo on the role records and in the full and
        // gallery lists.
        printDebugLog("changedMemList_FromSpeaking():::curInfo:" + (curInfo == null ? "" : curInfo.toString()));
        printDebugLog("changedMemList_FromSpeaking():::newInfo:" + (newInfo == null ? "" : newInfo.toString()));
        // When no previous speaker was given but the local record is speaking, the local record is
        // treated as the previous one. Self records are not cleared below, so its flag stays set.
        if (curInfo == null && mLocalInfo != null && mLocalInfo.isSpeaking()) {
            curInfo = mLocalInfo;  // curInfo为null时，查找当前语音激励的是否为本地
        }
        if (newInfo != null) {
            int newTermId = newInfo.getUserId();
            if (mSharingInfo != null && mSharingInfo.getUserId() == newTermId) {
                mSharingInfo.setSpeaking(true);
            }
            if (mFocusInfo != null && mFocusInfo.getUserId() == newTermId) {
                mFocusInfo.setSpeaking(true);
            }
            if (mSpeakInfo != null && mSpeakInfo.getUserId() == newTermId) {
                mSpeakInfo.setSpeaking(true);
            }
            if (mLocalInfo != null && mLocalInfo.getUserId() == newTermId) {
                mLocalInfo.setSpeaking(true);
            }
            if (mMasterInfo != null && mMasterInfo.getUserId() == newTermId) {
                mMasterInfo.setSpeaking(true);
            }
            if (mRollCallInfo != null ) {
                if( mRollCallInfo.getUserId() == newTermId){
                    mRollCallInfo.setSpeaking(true);
                }else{
                    mRollCallInfo.setSpeaking(false);
                }
            }
        }
        // A previous speaker other than the local member loses the flag.
        if (curInfo != null && !curInfo.isSelf()) {
            curInfo.setSpeaking(false);
        }
        //设置新人员的语音激励信息
        if (newInfo != null) {
            int newTermId = newInfo.getUserId();
            //全部与会者列表
            if (mAllMemberList != null && mAllMemberList.size() > 0) {
                //将当前语音激励置为false
                for (int i = 0; i < mAllMemberList.size(); i++) {
                    MemberInfo info1 = mAllMemberList.get(i);
                    if (info1 != null && info1.isSpeaking() && info1.isSpeaking()) {
                        printDebugLog("changedMemList_FromSpeaking():mAllMemberList: 当前语音激励置为 false；getUserId:" + info1.getUserId());
                        info1.setSpeaking(false);
                        break;
                    }
                }
                //将最新的语音激励置为true
                for (int i = 0; i < mAllMemberList.size(); i++) {
                    MemberInfo info2 = mAllMemberList.get(i);
                    if (info2 != null && info2.getUserId() == newTermId) {
                        printDebugLog("changedMemList_FromSpeaking():mAllMemberList: 新的语音激励置为 true；");
                        info2.setSpeaking(true);
                        break;
                    }
                }
            }
            //画廊与会者列表
            if (mMemberInfoList != null && mMemberInfoList.size() > 0) {
                //将当前语音激励置为false
                for (int i = 0; i < mMemberInfoList.size(); i++) {
                    MemberInfo info1 = mMemberInfoList.get(i);
                    if (info1 != null && info1.isSpeaking() && info1.isSpeaking()) {
                        printDebugLog("changedMemList_FromSpeaking():mMemberInfoList: 当前语音激励置为 false；getUserId:" + info1.getUserId());
                        info1.setSpeaking(false);
                    }
                }
                //将最新的语音激励置为true
                for (int i = 0; i < mMemberInfoList.size(); i++) {
                    MemberInfo info2 = mMemberInfoList.get(i);
                    if (info2 != null && info2.getUserId() == newTermId) {
                        printDebugLog("changedMemList_FromSpeaking():mMemberInfoList: 新的语音激励置为 true；");
                        info2.setSpeaking(true);
                        break;
                    }
                }
            }
        }
        if (mMemberInfoList == null) {
            mMemberInfoList = Collections.synchronizedList(new ArrayList<MemberInfo>());
        }
        printDebugLog("BindMemberlist..changedMemList_FromSpeaking() end ::mAllMemberList:" + (mAllMemberList == null ? "" : (mAllMemberList.size() < 10 ? mAllMemberList.toString() : mAllMemberList.size() + "")));
        printDebugLog("BindMemberlist..changedMemList_FromSpeaking() end ::mMemberInfoList:" + (mMemberInfoList == null ? "" : mMemberInfoList.toString()));

    }

    private void changedMemList_FromShared(int shardtermid, int termid) {
        // Sets the share flag to whether termid is positive on one member per list: the previous
        // sharer shardtermid when that id is positive, else the new sharer termid. Only the full
        // and gallery lists are changed.
        boolean isShared;
        if (termid <= 0) {
            isShared = false;
        } else {
            isShared = true;
        }
        if (mAllMemberList != null && mAllMemberList.size() > 0) {
            for (int i = 0; i < mAllMemberList.size(); i++) {
                MemberInfo info = mAllMemberList.get(i);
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
        // Maps status 1 to muted and 0 or any other value to unmuted. It then writes the matching
        // mic state into BindLayoutUtil2, each role record and the first matching entry of each
        // list. Members not found in mAllMemberList are ignored.
        if (audiotermid <= 0) {
            return;
        }

        MemberInfo memberInfo = BindPhoneLayoutUtil.getInstance().getMemberInfo(mAllMemberList, audiotermid);
        if (memberInfo == null) {
            return;
        }

        RConstants.eRDevSate audioDeviceState = memberInfo.getAudioState();
        // A member with no audio device is still updated; this case is only logged.
        if (audioDeviceState == RConstants.eRDevSate.Dev_No) {
            writeLogToFile("changedMemList_FromMicStatus()," +
                    "termId：" + memberInfo.getUserId() +
                    " name: "+ memberInfo.getUserName() +
                    "  AudioDeviceState：" + memberInfo.getAudioState() + "  无麦克风");
        }

        boolean mute = false;
        if (audiostatus == 0) {
            mute = false;
        } else if (audiostatus == 1) {
            mute = true;
        }

        printDebugLog("changedMemList_FromMicStatus:" + "变更麦克风状态：" + "audioDeviceState:" + audioDeviceState + " isAudioMute:" + mute);

        BindLayoutUtil2.getInstance().changedMicStatus(audiotermid, mute);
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
        // Copies the member's video device list and video state, with a null state taken as
        // Dev_Close, into each role record and into the first matching entry of every list. The
        // single device list object from the copy is assigned to all of them.
        if (memberInfo == null || memberInfo.getUserId() <= 0) {
            return;
        }

        printDebugLog("changedMemList_FromCameraStatus():  " + GsonUtil.gsonString(memberInfo));

        int userId = memberInfo.getUserId();

        MemberInfo info = BindLayoutUtil2.getInstance().deepCopyByJson(memberInfo);
        List<RDeviceInfo> deviceInfo = null;
        RConstants.eRDevSate videoState;
        if (info.getListVideoInfo() != null) {
            deviceInfo = info.getListVideoInfo();
        }
        if (info.getVideoState() != null) {
            videoState = info.getVideoState();
        } else {
            videoState = RConstants.eRDevSate.Dev_Close;
        }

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
        // Unlike the field-by-field updates, this replaces each matching role field and list entry
        // with the given object itself. Afterwards they share one instance, so an in-place edit on
        // one shows in all. The speaker record is not replaced when the member is self.
        if (memberInfo == null || memberInfo.getUserId() <= 0) {
            return;
        }
        int userId = memberInfo.getUserId();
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
                        mAllMemberList.set(j, memberInfo);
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
                        mMemberInfoList.set(j, memberInfo);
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
                        mBrowserMemberInfoList.set(j, memberInfo);
                        break;
                    }
                }
            }
        }
    }

    private void changedMemList_FromCameraDevices(boolean isSharing, MemberInfo memberInfo) {
        // Same replacement as changedMemList_FromCameraPriority, applied for camera device
        // changes.
        if (memberInfo == null || memberInfo.getUserId() <= 0) {
            return;
        }
        int userId = memberInfo.getUserId();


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
                        mAllMemberList.set(j, memberInfo);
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
                        mMemberInfoList.set(j, memberInfo);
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
                        mBrowserMemberInfoList.set(j, memberInfo);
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
        // Copies the new name into each role record and into the first matching entry of each
        // list.
        if (termInfo == null || termInfo.getUserId() <= 0) {
            return;
        }
        int userId = termInfo.getUserId();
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
        // Copies the member's audio state into each role record, into every matching entry of
        // mAllMemberList, and into the first match of the gallery and browse lists.
        if (termInfo == null || termInfo.getUserId() <= 0) {
            return;
        }
        int userId = termInfo.getUserId();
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

    /**
     * 调试日志，当前不输出
     */
    private String printDebugLog(String msg) {
        // Callers still build their message strings, including toString and JSON calls, before
        // this returns.
        return "";
    }

    /**
     * 从自定义列表移除人
     *
     * @param fromMsg  从哪个国方法调的
     * @param termId   移除人的id
     */
    private boolean removeTerm_FromMemberList(String fromMsg, int termId) {
        printDebugLog("removeTerm_FromMemberList():  " + fromMsg);
        // Removes the first gallery queue entry with the id and reports whether one was removed.
        // Ids of zero or less are never removed.
        if (termId <= 0) {
            return false;
        }
        if (mMemberInfoList != null && mMemberInfoList.size() > 0) {
            for (int i = 0; i < mMemberInfoList.size(); i++) {
                MemberInfo memberInfo = mMemberInfoList.get(i);
                if (memberInfo != null && memberInfo.getUserId() == termId) {
                    printDebugLog("removeTerm_FromMemberList():从mMemberList移除 :" + "termName:" + memberInfo.getUserName() + " userId:" + memberInfo.getUserId());
                    if (mMemberInfoList != null) {
                        mMemberInfoList.remove(i);
                    }
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 从浏览模式列表移除人
     *
     * @param fromMsg  从哪个国方法调的
     * @param termId   移除人的id
     */
    private boolean removeTerm_FromBrowserMemberList(String fromMsg, int termId) {
        printDebugLog("removeTerm_FromBrowserMemberList()::  " + fromMsg);
        // Removes the first browse entry with the id and reports whether one was removed. Ids of
        // zero or less, and an empty list, give false.
        if (termId <= 0) {
            return false;
        }
        if (mBrowserMemberInfoList == null || mBrowserMemberInfoList.size() <= 0) {
            return false;
        }
        for (int i = 0; i < mBrowserMemberInfoList.size(); i++) {
            MemberInfo memberInfo = mBrowserMemberInfoList.get(i);
            if (memberInfo != null && memberInfo.getUserId() == termId) {
                printDebugLog("removeTerm_FromBrowserMemberList():从mBrowserMemberInfoList移除 :" + "termName:" + memberInfo.getUserName() + " getUserId:" + memberInfo.getUserId());
                if (mBrowserMemberInfoList != null) {
                    mBrowserMemberInfoList.remove(i);
                }
                return true;
            }
        }
        return false;
    }

    /***
     * 将已记录的共享/锁定/语音激励/本地 rectid 写入布局参数
     *
     * @param layoutOptions
     */
    private void setRectIdForRLayoutOptions(RLayoutOptions layoutOptions) {
        printDebugLog("setRectIdForRLayoutOptions(): mShareRectId:" + mShareRectId + " mLockRectId:" + mLockRectId + "  mSpeakingRectId:" + mSpeakingRectId + " mLocalRectId:" + mLocalRectId);
        // Only ids other than -1 overwrite the options, so a role with no bound rect keeps what
        // the options already had. The local list becomes a one-element list.
        if (layoutOptions == null) {
            writeLogToFile("setRectIdForRLayoutOptions(): layoutOptions is null,so return.");
            return;
        }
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
            List<Integer> local_rectids = new ArrayList<>();
            local_rectids.add(mLocalRectId);
            layoutOptions.setLocal_rectids(local_rectids);
        }
    }

    /***
     * 根据画面类型记录对应的 rectid
     */
    private void setRectId(String fromwhere, RLayoutRectOptions rect) {
        printDebugLog("setRectId():  from:  " + fromwhere);
        // Unbound rects, with a terminal id of zero or less, record nothing.
        if (rect == null) {
            return;
        }
        if (rect.getTermid() <= 0) {
            return;
        }
        int recid = rect.getRectid();
        // A local rect also becomes the lock rect when the local member is the focus.
        if (rect.getRecttype() == BindLayoutUtil2.RectType.LOCAL.getType()) {
            mLocalRectId = recid;
            printDebugLog("setRectId() :mLocalRectId:" + mLocalRectId);
            if (mFocusTermID == rect.getTermid()) {
                //说明本地是锁定人
                mLockRectId = recid;
                printDebugLog("setRectId() :mLockRectId:" + mLockRectId);
            }
        }
        if (rect.getRecttype() == BindLayoutUtil2.RectType.SPEAKER.getType()) {
            mSpeakingRectId = recid;
            printDebugLog("setRectId():mSpeakingRectId:" + mSpeakingRectId);
        }
        // Any rect with video id 31, the share source, becomes the share rect, whatever its type.
        if (rect.getVideoid() == 31) {
            mShareRectId = recid;
            printDebugLog("setRectId():mShareRectId:" + mShareRectId);
        }
        if (rect.getRecttype() == BindLayoutUtil2.RectType.FOCUS.getType()) {
            mLockRectId = recid;
            printDebugLog("setRectId():mLockRectId:" + mLockRectId);
        }
        //如果语音激励者是本地，不记录语音激励rectid
        if (mSpeakInfo != null && mLocalInfo != null && mSpeakInfo.getUserId() == mLocalInfo.getUserId()) {
            mSpeakingRectId = -1;
            printDebugLog("setRectId():mSpeakingRectId = -1,语音激励为本地");
        }
    }


    /***********  绑定布局类逻辑  */

    /**
     * 判断布局是否和上一次缓存的布局相同
     *
     * @param curlayout
     * @param layout
     * @return true：变化，false：没有变化
     */
    private boolean isChangedForBindLayout(RLayoutOptions curlayout, RLayoutOptions layout) {
        // Null rules: no old binding with a new one is a change; a missing new binding, or missing
        // rect lists, is not.
        if (curlayout == null && layout != null) {
            return true;
        }
        if (curlayout == null || layout == null) {
            return false;
        }
        List<RLayoutRectOptions> rectOptionsList = curlayout.getRects();
        List<RLayoutRectOptions> rectOptionsListNew = layout.getRects();
        if (rectOptionsList == null || rectOptionsListNew == null) {
            return false;
        }
        // A different rect count is a change. Otherwise rects are matched by rect id and compared
        // field by field.
        if (rectOptionsList.size() != rectOptionsListNew.size()) {
            return true;
        }
        boolean isChange = false;
        boolean isSameLayout = true;
        for (int i = 0; i < rectOptionsList.size(); i++) {
            RLayoutRectOptions rect = rectOptionsList.get(i);
            for (int j = 0; j < rectOptionsListNew.size(); j++) {
                RLayoutRectOptions rectNew = rectOptionsListNew.get(j);
                if (rect != null && rectNew != null && rect.getRectid() == rectNew.getRectid()) {
                    isSameLayout = isEquleForRLayoutRectOptions(rect, rectNew);
                    if (!isSameLayout) {
                        isChange = true;
                        break;
                    }
                }
            }
            if (!isSameLayout) {
                break;
            }
        }
        // The local id lists are compared next. An empty list against a missing one counts as
        // equal, a missing list against a non-empty one is a change, and otherwise sizes and first
        // ids are compared. Example: [0] against [1] is a change.
        List<Integer> local_rectids = curlayout.getLocal_rectids();
        List<Integer> local_rectids_New = layout.getLocal_rectids();
        if ((local_rectids != null && local_rectids.size() > 0 && local_rectids_New == null) ||
                (local_rectids == null && local_rectids_New != null && local_rectids_New.size() > 0)) {
            return true;
        }
        if (local_rectids != null && local_rectids_New != null) {
            if (local_rectids.size() != local_rectids_New.size()) {
                return true;
            }
            if (local_rectids.size() != 0 && local_rectids.size() == local_rectids_New.size()) {
                if (local_rectids.get(0).intValue() != local_rectids_New.get(0).intValue()) {
                    return true;
                }
            }
        }

        // The role rect ids are checked before the rect comparison result is returned.
        if (curlayout.getSpeaker_rectid() != layout.getSpeaker_rectid()
                || curlayout.getLock_rectid() != layout.getLock_rectid()
                || curlayout.getShare_rectid() != layout.getShare_rectid()) {
            printDebugLog("isChangedForBindLayout()：local_rectids || Speaker_rectid || Share_rectid 变更 33333");
            return true;
        }
        return isChange;
    }

    private boolean isEquleForRLayoutRectOptions(RLayoutRectOptions curlayout, RLayoutRectOptions layout) {
        // Rects with different rect ids, or a null rect, count as equal. Otherwise type, content
        // type, terminal, audio, video id, video option, nickname and rectoption must all match.
        if (curlayout != null && layout != null && curlayout.getRectid() == layout.getRectid()) {
            if (layout.getRecttype() != curlayout.getRecttype()) {
                /**rect 类型变化了***/
                printDebugLog("isEquleForRLayoutRectOptions():getRecttype getRectid: " + layout.getRectid());
                return false;
            }
            if (layout.getContenttype() != curlayout.getContenttype()) {
                /**内容类型变化了***/
                printDebugLog("isEquleForRLayoutRectOptions():getContenttype getRectid: " + layout.getRectid());
                return false;
            }
            if (layout.getTermid() != curlayout.getTermid()) {
                /**termid 信息变化了***/
                printDebugLog("isEquleForRLayoutRectOptions():getTermid getRectid: " + layout.getRectid());
                return false;
            }
            if (layout.getAudio_option() != curlayout.getAudio_option()) {
                /**audio_option***/
                printDebugLog("isEquleForRLayoutRectOptions():getAudio_option getRectid: " + layout.getRectid());
                return false;
            }
            if (layout.getVideoid() != curlayout.getVideoid()) {
                /**video stream***/
                printDebugLog("isEquleForRLayoutRectOptions():getVideoid getRectid: " + layout.getRectid());
                return false;
            }
            if (layout.getVideo_option() != curlayout.getVideo_option()) {
                printDebugLog("isEquleForRLayoutRectOptions():getVideo_option getRectid: " + layout.getRectid());
                return false;
            }
            if (!StringUtil.isSameString(layout.getNickname(), curlayout.getNickname())) {
                printDebugLog("isEquleForRLayoutRectOptions():getNickname getRectid: " + layout.getRectid());
                return false;
            }
            if (layout.getRectoption() != curlayout.getRectoption()) {
                printDebugLog("isEquleForRLayoutRectOptions():getRectoption getRectoption: " + layout.getRectoption());
                return false;
            }
        }
        return true;
    }

    private RLayoutRectOptions setPanelToDefault(RLayoutRectOptions rect) {
        // Clears a rect to empty: type 5, terminal and video id -1, no audio or video, and an
        // empty nickname. In chairman mode the rect keeps its rectoption; otherwise it gets 3.
        if (rect == null) {
            return null;
        }
        int rectoption;
        if (isChairmanMode) {
            rectoption = rect.getRectoption();
        } else {
            rectoption = 3;
        }
        rect.setRectoption(rectoption);
        rect.setSizeLevel(rect.getSizeLevel());
        rect.setRecttype(5);
        rect.setIsR(0);
        rect.setContenttype(BindLayoutUtil2.TermType.TYPE_unknow.getType());
        rect.setNickname("");
        rect.setAudio_option(0);
        rect.setVideo_option(0);
        rect.setTermid(-1);
        rect.setVideoid(-1);
        return rect;
    }

    private void setPanelToTerm(String from, RLayoutRectOptions rect, int type, MemberInfo memberInfo) {
        // A null member or rect leaves the rect unchanged. Otherwise the type is set, the content
        // type is taken from the member's terminal type (0 when there is none), the name, audio,
        // video and ids are filled in, and role ids are recorded.
        printDebugLog("setPanelToTerm  tag: " + from);
        if (memberInfo == null) {
            writeLogToFile("setPanelToTerm():memberInfo is null,return ！！！");
            return;
        }
        if (rect == null) {
            writeLogToFile("setPanelToTerm():rect is null,return ！！！");
            return;
        }
        rect.setSizeLevel(rect.getSizeLevel());
        rect.setRecttype(type);
        rect.setIsR(0);
        if (memberInfo.getTermType() == null) {
            rect.setContenttype(0);
        } else {
            rect.setContenttype(memberInfo.getTermType().getValue());
        }
        setPanelCommonInfo(rect, memberInfo);
        setRectId("setPanelToTerm", rect);
    }

    private RLayoutRectOptions setPanelToSharing(RLayoutRectOptions rect) {
        // Returns null without a sharer. Otherwise it binds the sharer's share source, video id
        // 31, with video option 2 and the sharer's audio status.
        if (mSharingInfo == null) {
            writeLogToFile("setPanelToSharing():memberInfo is null,return");
            return null;
        }
        if (rect == null) {
            writeLogToFile("setPanelToSharing():rect is null,return ！！！");
            return null;
        }
        rect.setRecttype(BindLayoutUtil2.RectType.SHARING.getType());
        rect.setContenttype(0);
        rect.setNickname(mSharingInfo.getUserName());
        rect.setAudio_option(BindPhoneLayoutUtil.getInstance().getAudioStatus(mSharingInfo));
        rect.setVideo_option(2);
        rect.setTermid(mSharingInfo.getUserId());
        rect.setVideoid(31);  ////共享视频

        setRectId("setPanelToSharing", rect);
        printDebugLog("setPanelToSharing():setRectId :mShareRectId:" + mShareRectId);
        return rect;
    }

    private RLayoutRectOptions setPanelToFocus(RLayoutRectOptions rect) {
        // A local focus is first recorded as the focus rect, which sets the lock id, then retyped
        // as local and recorded again, which sets the local id too.
        if (mFocusInfo == null) {
            writeLogToFile("setPanelToFocus():memberInfo is null,return");
            return null;
        }
        if (rect == null) {
            writeLogToFile("setPanelToFocus():rect is null,return ！！！");
            return null;
        }
        rect.setRecttype(BindLayoutUtil2.RectType.FOCUS.getType());
        if (mFocusInfo.getTermType() == null) {
            rect.setContenttype(0);
        } else {
            rect.setContenttype(mFocusInfo.getTermType().getValue());
        }
        setPanelCommonInfo(rect, mFocusInfo);
        setRectId("setPanelToFocus00", rect);
        printDebugLog("setPanelToFocus():setRectId :mLockRectId:" + mLockRectId);
        if (mFocusInfo.isSelf()) {
            rect.setRecttype(BindLayoutUtil2.RectType.LOCAL.getType());
            setRectId("setPanelToFocus11", rect);
        }
        return rect;
    }

    private RLayoutRectOptions setPanelToSpeaker(RLayoutRectOptions rect) {
        // A local speaker is retyped as local. setRectId clears the speaker id to -1 when
        // mSpeakInfo and mLocalInfo have the same user id, because that check runs last.
        if (mSpeakInfo == null) {
            writeLogToFile("setPanelToSpeaker():memberInfo is null,return");
            return null;
        }
        if (rect == null) {
            writeLogToFile("setPanelToSpeaker():rect is null,return ！！！");
            return null;
        }
        printDebugLog("setPanelToSpeaker():Rectid:【" + rect.getRectid() + "】，memberInfo" + mSpeakInfo.toString());
        rect.setRecttype(BindLayoutUtil2.RectType.SPEAKER.getType());
        if (mSpeakInfo.getTermType() == null) {
            rect.setContenttype(0);
        } else {
            rect.setContenttype(mSpeakInfo.getTermType().getValue());
        }
        setPanelCommonInfo(rect, mSpeakInfo);
        setRectId("setPanelToSpeaker00", rect);

        printDebugLog("setPanelToSpeaker():setRectId :mSpeakingRectId:" + mSpeakingRectId);
        if (mSpeakInfo.isSelf()) {
            rect.setRecttype(BindLayoutUtil2.RectType.LOCAL.getType());
            setRectId("setPanelToSpeaker", rect);
        }
        return rect;
    }

    private void setPanelCommonInfo(RLayoutRectOptions rect, MemberInfo memberInfo) {
        // getCameraStatus returns the video option as msgInt1 and the video id as msgInt2.
        HandlerMsg hm = BindPhoneLayoutUtil.getInstance().getCameraStatus(memberInfo);
        rect.setNickname(memberInfo.getUserName());
        rect.setAudio_option(BindPhoneLayoutUtil.getInstance().getAudioStatus(memberInfo));
        rect.setVideo_option(hm.getMsgInt1());
        rect.setTermid(memberInfo.getUserId());
        rect.setVideoid(hm.getMsgInt2());
    }

    /***
     * 重置页面子项布局信息
     */
    private void resetRectId() {
        mLocalRectId = -1;
        mLockRectId = -1;
        mShareRectId = -1;
        mSpeakingRectId = -1;
    }

    private void resetPollingData() {
        // Clears the same four role rect ids as resetRectId.
        mLocalRectId = -1;
        mLockRectId = -1;
        mShareRectId = -1;
        mSpeakingRectId = -1;
    }

    /**
     * 加入会议状态
     */
    public void joinMeetingStatus(boolean status) {
        // Set from the caller's thread; notifyUpdateBindLayout reads it on the worker thread.
        writeLogToFile("joinMeetingStatus()：：加入会议状态：" + status);
        isInMeeting = status;
    }

    /**
     * 通过工作线程清除布局绑定数据
     */
    public void cleanBindLayoutData() {
        // Posts the teardown, so it runs after the messages already queued.
        mWorkHandler.sendEmptyMessage(22129);
    }

    private void cleanBindLayoutData1() {
        PubLogUtil.writeToFile("", "cleanBindLayoutData()..BindLayout2....清除 布局绑定 数据");
        // isInMeeting is cleared first, so nothing more is sent. quit stops the looper without
        // handling messages still queued, and the handler is dropped, so later posts through the
        // null-checking methods do nothing.
        isInMeeting = false;
        mWorkHandler.removeCallbacksAndMessages(this);
        mWorkThread.quit();

        mLocalRectId = -1;
        mLockRectId = -1;
        mShareRectId = -1;
        mSpeakingRectId = -1;
        mCurBindLayouts = null;
        mCurStreams = null;
        mCurLayouts = null;

        if (mAllMemberList != null) {
            mAllMemberList.clear();
            mAllMemberList = null;
        }
        if (mMemberInfoList != null) {
            mMemberInfoList.clear();
            mMemberInfoList = null;
        }
        if (mBrowserMemberInfoList != null) {
            mBrowserMemberInfoList.clear();
            mBrowserMemberInfoList = null;
        }
        mLayoutMessage = null;

        mSharingInfo = null;
        printDebugLog("共享为空了  cleanBindLayoutData   00");
        mFocusTermID = -1;
        mFocusInfo = null;
        mSpeakInfo = null;
        mLocalInfo = null;
        mMasterInfo = null;
        mSelfTermID = -1;
        ismRollCall = false;
        mRollCallInfo = null;
        resetPollingData();
        // BindLayoutUtil2's own data is cleared as well.
        BindLayoutUtil2.getInstance().cleanData();
        mWorkHandler = null;
        mSpecialTypeTerm = null;
    }

    private boolean isSelf(int id) {
        // Compares with mSelfTermID, which is -1 before the first getLayoutMessage and after
        // cleanup, so at those times an id of -1 also counts as self.
        if (id == mSelfTermID) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isHasSharing(RLayout curLayout) {
        // Gallery and browse layouts never report a share; other layouts need a sharing record
        // whose share flag is set.
        if (BindPhoneLayoutMode.getInstance().isGalleryLayout(curLayout)
                || BindPhoneLayoutMode.getInstance().isBrowseLayout(curLayout)) {
            return false;
        }
        return mSharingInfo != null && mSharingInfo.isShare();
    }

    private boolean isHasFocus() {
        // A focus needs a record with a positive user id.
        return mFocusInfo != null && mFocusInfo.getUserId() > 0;
    }

    private boolean isHasSpeaking() {
        // A speaker needs a record whose speaking flag is set.
        return mSpeakInfo != null && mSpeakInfo.isSpeaking();
    }

    private void writeLogToFile(String msg) {
        // Writes every message to both the console logger and the file log.
        log.E(msg);
        PubLogUtil.writeToFile("BindPhoneLayout>多布局绑定_@@@@@::", msg);
    }

    private int limitVideoType(int type) {
        // Passes types below 11, and types 15 and 16, through unchanged, and turns any other type
        // into 10. Example: 12 becomes 10, 15 stays 15, and 7 stays 7.
        return type < 11 || type == 15 || type == 16 ? type : 10;
    }
}
