package com.sr.galmevel.rtcvideo.util.layout;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.sr.hj.rtc.api.model.room.SRLayoutInfo;
import com.fenratia.galmevel.base.util.log.SRLog;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutRectOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayouts;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectStreamOptionVideos;
import android.os.Bundle;
import android.os.Message;
import java.util.ArrayList;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.SrcidMemeber;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.CasMemberInfo;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import com.sr.hj.rtc.api.model.room.SRPaneInfo;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayoutRect;
import org.fenratia.huijian.hd.basemodule.configure.VideoSizeType;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RSizeF;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectOptionsExtender;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectStreamOptionVideo;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RTermVideoOptionsExtender;
import org.fenratia.huijian.hd.basemodule.event.MessageEvent;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptionsList;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.language.MultiLanguageUtil;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import org.fenratia.pub.PubLogUtil;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RDeviceInfo;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RectF;

/**
 * Keeps the previous and current layout bindings, stream selection and member lists, and owns one
 * worker thread per instance.
 * <p>
 * Keeps the last bound layouts, the per-screen bindings and the polling and auto-mode page state
 * between binding passes.
 * <p>
 * Tracks the current speaker, focus and sharing members, and decides on member join or leave
 * whether the screen bindings must be rebuilt. Mode id 10001 is the main screen and 10002 the aux
 * screen.
 * <p>
 * Keeps the current bound layouts and member lists. Public methods only post a Message to
 * mWorkHandler, and the matching private "...1" method does the work there. The "what" codes are
 * 22105, 22107 and 22109 to 22112, and the same code is passed on to notifyUpdateBindLayout.
 * <p>
 * Binds speaking terminals to layout panels across one or two screens. It keeps the current
 * bindings (mCurBindLayouts) and a pending set (mNewSpeakBindLayouts). A new speaker can be shown
 * at once, or first as an extra "delay" rect that is swapped in when the large stream arrives or
 * after 1500 ms.
 * <p>
 * Binds conference members to layout rects. It keeps the local, focus, speaker and sharing members
 * and the current binding between calls.
 * <p>
 * Rect id fields hold -1 when the role (local, lock, share or speaking) has no rect. mScreenSize
 * below 2 means single-screen mode.
 * <p>
 * Binds meeting members to the rects of a fixed layout and tracks which rect holds the local,
 * lock, share and speaking views.
 * <p>
 * Matches a newly received window binding against the current main-screen layout, so windows whose
 * content does not change stay where they are.
 * <p>
 * Chooses what each window of a layout shows, using priority levels, appointed windows, speaker
 * history and the member lists held in its fields.
 * <p>
 * Keeps the member lists that feed the layout binding (all members, paged member list, auto list,
 * polling list, appointed, R-term and speaker history) in step as members join, leave or take
 * focus. Main layouts use mode id 10001 and content layouts use 10002.
 * <p>
 * Keeps the meeting members sorted into layout roles (focus, speaker, local, sharing, roll call,
 * history, automatic, polling) and keeps their speaking, sharing and microphone flags in step
 * across every list and single slot.
 * <p>
 * Keeps several views of the same conference members in step by userId: single slots (sharing,
 * focus, speaker, local, roll call), MemberInfo lists and layout rect lists. Each handler below
 * pushes one member's change into every view that holds that userId.
 * <p>
 * 画面布局管理类
 * <p>
 * Works out how many layout slots are held by fixed streams (shared content, local self, focus
 * member, active speaker) and how many remain for polling. A member holding two roles takes one
 * slot, so each overlap lowers the reserved count by one.
 */
public class BindLayout2 {
    /**
     * Field initialisers run at construction, so log exists before startWorkThread can use it.
     */
    SRLog log = new SRLog(BindLayout2.class.getName(), BaseAppConfigure.LOG_LEVE);
    private static String TAG = "BindLayout2";
    private Context mContext;
    /**
     * Each instance creates its own HandlerThread. It is named after this class so it can be
     * picked out in thread dumps and logs.
     * <p>
     * The worker thread is created with the object but only started in startWorkThread; until then
     * mWorkHandler is null and nothing can be posted. A Thread can be started only once, so
     * calling startWorkThread a second time throws IllegalThreadStateException.
     */
    //声明工作线程HandlerThread
    private HandlerThread mWorkThread = new HandlerThread(
            BindLayout2.class.getName() + " work thread");
    // 子线程处理
    //work线程
    private Handler mWorkHandler;//工作线程
    private LayoutMessage mLayoutMessage;
    private static final int mSpeakHistoryCount = 1;

    private boolean isTest = false;
    /**
     * While false, every mLogStr ternary skips printDebugLog. The ungated printDebugLog,
     * writeLogToFile and log.E calls still run.
     * <p>
     * While isDebug is false, the debug log text is never built, and mLogStr stays empty.
     */
    //调式模式
    private boolean isDebug = false;
    //是否记录到文件
    private boolean isLogToFile = true;
    private boolean isRollCallOneRect = true;
    private boolean isSpeakDelay = false;
    /**
     * 是否关闭不需要的视频数据流
     */
    private boolean isCloseRect = true;
    private int mPollingCurPage = 0;
    private int mPrePollingCurPage = 0;
    /**
     * Starts at -1, unlike the polling pages, which start at 0.
     */
    private int mAutoModeCurPage = -1;

    /**
     * This snapshot of the previous binding is filled by savePreLayout and cleared by
     * cleanPreLayout and cleanBindLayoutData.
     */
    private List<RLayoutOptions> mPreBindLayouts = null;
    private RLayouts mPreLayouts = null;
    /**
     * 当前绑定
     */
    // 当前绑定的画面
    private List<RLayoutOptions> mCurBindLayouts = null; // 当前的布局信息
    //当前分屏布局列表信息
    private RLayouts mCurLayouts = null;// 当前自动分屏的布局
    private RSelectStreamOptionVideos mCurStreams = null;
    /**
     * 屏幕数量
     * <p>
     * Only the value 2 changes the arithmetic below; every other value is handled the same way.
     */
    private int mScreenSize = 0; // 屏幕尺寸

    private List<SRLayoutInfo> mCurSRLayuotList = null;
    private List<RLayoutOptions> mNewSpeakBindLayouts= null;
    //优先列表类型
    private List<RList> mRList = null; // 优先级
    /**
     * These rect and term ids all start at -1 until they are assigned.
     * <p>
     * A value of -1 means no rect is assigned.
     * <p>
     * A value of -1 means no rect holds that role.
     * <p>
     * A value of -1 means no rect is bound. The same holds for mFocusTermID, where -1 means no
     * focus terminal.
     * <p>
     * -1 means the rect id is not set. setRectIdForRLayoutOptions skips ids still at -1.
     * <p>
     * A value of -1 means no rect is assigned. resetRectId, resetPollingData and
     * cleanBindLayoutData all set these four back together.
     */
    private int mLocalRectId = -1;// 本地
    /**
     * -1 means no locked rect; it is reset when a focus notice carries no usable source.
     */
    private int mLockRectId = -1;// 焦点用户
    /**
     * -1 means no share rect; it is reset when sharing ends.
     */
    private int mShareRectId = -1;// 共享用户
    private int mSpeakingRectId = -1;// 语音激励用户
    private int mCurSpeakingTermId = -1;
    /**
     * When true, polling stops, and focus, share and roll-call-end messages rebuild the whole
     * layout.
     * <p>
     * Most exits return the built layout only when this flag is true.
     */
    //是否是主席模式
    private boolean isChairmanMode = false;//是否是：主席模式
    private boolean isSDKSpeakLargeStream = false;
    private boolean isInMeeting = false;
    // true:点名状态；false:非点名状态
    private boolean ismRollCall = false; //true:点名
    private boolean isRollCallBroadcast = false;
    /**
     * Any of these lists may be null until first filled. Every reader checks for null, and every
     * list skips null entries.
     */
    // 会中所有参会用户
    // 所有会议成员
    //所有成员，
    private List<MemberInfo> mAllMemberList = null; //所有成员列表
    /**
     * -1 means no focus; the focus-change case sets it and resets it.
     * <p>
     * -1 means there is no focus member.
     * <p>
     * Only ever compared with user ids above zero, so the initial -1 matches no member.
     */
    private int mFocusTermID = -1; // 焦点
    private int mSelfTermID = -1; // 自己
    // 指定布局的成员
    //指定画面成员
    private List<RLayoutRectOptions> mAppointMemberList = null; // 指定
    // 普通的会议成员
    //当前布局的视频信息
    //轮询
    private List<RLayoutRectOptions> mRTermList = null; // 被R占用的终端列表
    /**
     * Holds at most one entry. The speaking update clears it before adding, and it only ever adds
     * one member at index 0.
     */
    // 语音激励历史记录位置
    //当前正在布局多个发言人
    private List<MemberInfo> mSpeakHistoryList = null; // 语音激励历史
    // Remaining members after removing bound / high priority terminals
    //麦序
    private List<MemberInfo> mMemberInfoList = null; // 界面排列的参会人列表
    // Members shown in the automatic windows
    // 自动布局的会议成员
    //辅助位列表
    private List<MemberInfo> mAutomemberInfoList = null; // 不算优先级， 排序参会列表
    // Members waiting for polling
    private List<MemberInfo> mPollingMemberList = null; // 轮询画面
    //当前是否是自动布局
    //是否是自动布局
    private boolean isAutoLayout = false; //是否自由布局
    private int mChairmode = 1;
    private boolean isChangeAutoLayoutPage1 = false;
    /**
     * Set after the forward branch took the list tail once; cleared when paging back.
     */
    private boolean isChangeAutoLayoutPage2 = false;
    /**
     * Holds only the most recent debug line, and is reset to empty whenever isDebug is off.
     */
    // 打印log相关用法
    private String mLogStr = "";//日志打印

    /**
     * Written by RChangePreVideoSizeType and copied into BaseAppConfigure.mCacheVideoSizeType
     * after each binding is sent.
     */
    private int srPreVideoSizeType = 0;

    /**
     * -1 means the page 0 size has not been recorded yet.
     */
    int curPage0NeedSize = -1;

    //当前发言人
    // 语音激励用户
    // 最后说话
    private MemberInfo mSpeakInfo; // 语音激励
    // 本地用户
    // 本地画面
    private MemberInfo mLocalInfo; // 本地
    // 点名用户
    private MemberInfo mRollCallInfo;
    //焦点人
    // 焦点
    //焦点视频
    private MemberInfo mFocusInfo; // 焦点用户
    //桌面共享人
    //共享者
    private MemberInfo mSharingInfo;//共享用户
    // 特殊类型终端 用户
    private MemberInfo mSpecialTypeTerm;//编辑布局中的专家讲座、全景成员和摄像头成员

    public BindLayout2(Context context) {
        mContext = context;
        log.E("deadTest=====BindLayout2==new=="+mWorkThread.isAlive());
        // The field initializer has just created this thread and no one has started it, so
        // isAlive() is false here and startWorkThread() always runs from the constructor.
        if (!mWorkThread.isAlive()) {
            log.E("deadTest=====BindLayout2==startWorkThread" );
            startWorkThread();
        }
        // The RList comes from the shared RListUtil instance, using the context stored above.
        mRList = RListUtil.getInstance().getRList(mContext);
    }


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
                        List<Integer> mOpenCameral = (List<Integer>) msg.obj;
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
     * Runs on the work handler. Layouts come from object1, cascade members from object2, the
     * roll-call flag from boolean1 and the old layout count from int1. One member binds to layout
     * 0, and also to layout 1 when the old count was 2 and a second layout exists. Two members
     * across two layouts are bound crosswise. Two members on one layout share layout 0. Any other
     * member count leaves the option list empty.
     */
    private void bindCasLayoutMember(HandlerMsg handlerMsg_cas) {
        if (handlerMsg_cas == null) {
            log.E("bindCasLayout1():handlerMsg_cas is null,return.");
            return;
        }
        List<CasMemberInfo> tempinfo = (List<CasMemberInfo>) handlerMsg_cas.getObject2();
        boolean isRollCall = handlerMsg_cas.getMsgBoolean1();
        List<CasMemberInfo> casmeminfolist = BindLayoutUtil2.getInstance().deepCopyCasMemberInfosByJson(tempinfo);

        RLayouts layouts = (RLayouts) handlerMsg_cas.getObject1();
        int oldLayoutNum = handlerMsg_cas.getMsgInt1();

        // Missing or empty layouts end here before any field changes, so the previous binding
        // stays current.
        if (layouts == null || layouts.getLayouts() == null || layouts.getLayouts().size() <= 0) {
            log.E("bindCasLayout1():layouts is null,return.");
            return;
        }
        log.E("bindCasLayout1():layouts:" + layouts.toString());

        // 设置布局绑定的成员位置
        List<RLayoutOptions> layoutOptionsList = new ArrayList<>();
        if (casmeminfolist.size() == 1) {
            layoutOptionsList.add(getCasBindOptions(layouts.getLayouts().get(0), casmeminfolist.get(0)));
            if (oldLayoutNum == 2 && layouts.getLayouts().size() > 1) {
                layoutOptionsList.add(getCasBindOptions(layouts.getLayouts().get(1), casmeminfolist.get(0)));
            }
        } else if (casmeminfolist.size() == 2) {
            if (layouts.getLayouts().size() == 2) {
                // With two layouts, member 1 goes to layout 0 and member 0 to layout 1.
                layoutOptionsList.add(getCasBindOptions(layouts.getLayouts().get(0), casmeminfolist.get(1)));
                layoutOptionsList.add(getCasBindOptions(layouts.getLayouts().get(1), casmeminfolist.get(0)));
            } else {
                layoutOptionsList.add(getCasBindOptions(layouts.getLayouts().get(0), casmeminfolist.get(0), casmeminfolist.get(1)));
            }
        }
        List<RLayoutOptions> newRoLayoutLists = BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(layoutOptionsList);
        // Both snapshots are taken before mCurBindLayouts is replaced below. Reading the old one
        // later would compare the new binding with itself.
        List<RLayoutOptions> oldRoLayoutLists = BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(mCurBindLayouts);

        //添加完成之后需要移除已经关闭的回传视频
        List<RLayoutRectOptions> removeRlistoption = closeRects("bindCasLayout1", oldRoLayoutLists, newRoLayoutLists);

        // State is replaced only after the old snapshot exists. closeRects1 then compares that
        // snapshot with the binding just stored.
        mCurLayouts = layouts;
        mCurBindLayouts = layoutOptionsList;
        int msgType = 0;
        // A non-zero type goes out only for a single cascade member outside roll call. Every other
        // case sends 0.
        if (!isRollCall && casmeminfolist.size() == 1) {
            msgType = 22125;
        }

        List<RLayoutOptions> startRectList = closeRects1("bindCasLayout1", oldRoLayoutLists, mCurBindLayouts);
        notifyUpdateBindLayout("bindCasLayout1", msgType, layoutOptionsList, removeRlistoption, startRectList);
        printDebugLog("bindCasLayout1():绑定完成 ****** end 。。end");

        // Runs after the notification so the layout message is built from the binding just stored.
        changedLayoutMessage_forFinishBind(mCurLayouts, mCurBindLayouts, null);
    }

    /**
     * Builds one option with one rect per member, with rect ids 0..n-1 in argument order. Returns
     * null when the layout is null.
     */
    private RLayoutOptions getCasBindOptions(RLayout roLayout, CasMemberInfo... casmeminfo) {
        if (roLayout == null) {
            log.E("bindCasLayout1():layout is null,return.");
            return null;
        }
        RLayoutOptions roLayoutOption = new RLayoutOptions();
        List<RLayoutRectOptions> rlist = new ArrayList<>();
        for (int i = 0; i < casmeminfo.length; i++) {
            CasMemberInfo casMemberInfo = casmeminfo[i];
            RLayoutRectOptions roU = new RLayoutRectOptions();
            roU.setRectoption(3);
            roU.setRectid(i);
            roU.setSizeLevel(roU.getSizeLevel());
            // 31 为共享数据源
            if (casMemberInfo.getSrcid() == 31) {
                roU.setRecttype(BindLayoutUtil2.RectType.SHARING.getType());
            } else {
                roU.setRecttype(BindLayoutUtil2.RectType.TERM.getType());
            }
            roU.setIsR(0);
            roU.setContenttype(0);
            roU.setNickname(casMemberInfo.getName());
            roU.setAudio_option(2);
            roU.setVideo_option(2);
            roU.setTermid(casMemberInfo.getTermId());
            roU.setVideoid(casMemberInfo.getSrcid());
            rlist.add(roU);
        }

        int layoutStyle = roLayout.getLayoutstyle();
        ArrayList<Integer> localrect = new ArrayList<>();

        roLayoutOption.setModeid(roLayout.getModeid());// 10002-1，10001-1  布局类型
        roLayoutOption.setLayoutstyle(layoutStyle);
        roLayoutOption.setToSet("1");
        roLayoutOption.setLocal_rectids(localrect);
        roLayoutOption.setLock_rectid(-1);  // 焦点
        roLayoutOption.setSpeaker_rectid(-1);
        roLayoutOption.setShare_rectid(-1);  // 设置共享窗口
        roLayoutOption.setRects(rlist);

        // The share rect is the index of the first SHARING rect, or -1 when there is none. Rect
        // ids equal indexes here, so members with srcid 5 and 31 give share_rectid 1.
        int loc_share_rectid = -1;
        for (int j = 0; j < rlist.size(); j++) {
            RLayoutRectOptions rectOptions = rlist.get(j);
            if (rectOptions.getRecttype() == BindLayoutUtil2.RectType.SHARING.getType()) {
                loc_share_rectid = j;
                break;
            }
        }
        roLayoutOption.setShare_rectid(loc_share_rectid);

        return roLayoutOption;
    }

    // 通知更新 昵称名称
    public void updateCasTermName(final int termid, final String name) {
        // 发送异步消息
        Message msg = new Message();
        msg.what = 22126;
        msg.arg1 = termid;
        msg.obj = name;

        if (mWorkHandler != null) {
            mWorkHandler.sendMessage(msg);
        }
    }

    /**
     * Non-positive term ids are ignored, so rects whose term id is 0 or below never match. Names
     * are changed on the list returned by deepCopyRLayoutOptionsByJson. mCurBindLayouts is not
     * reassigned here, and only the notification carries the new name.
     */
    private void updateCasTermName1(int termid, String name) {
        if (termid <= 0) {
            return;
        }
        writeLogToFile("updateCasTermName1()::通知更新 修改昵称：" + "term：" + termid + "   " + name);
        List<RLayoutOptions> curBindRectsCpy = BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(mCurBindLayouts);
        RLayoutOptions localrect10001 = null;
        RLayoutOptions localrect10002 = null;
        if (curBindRectsCpy != null && curBindRectsCpy.size() > 0) {
            mLogStr = isDebug ? printDebugLog("updateTermName1():curBindRects:" + curBindRectsCpy.toString()) : "";
            // If several options share a mode id, the last one found is the one renamed.
            for (int i = 0; i < curBindRectsCpy.size(); i++) {
                RLayoutOptions roLayout = curBindRectsCpy.get(i);
                if (roLayout != null) {
                    if (roLayout.getModeid() == 10001) {
                        localrect10001 = roLayout;
                    }
                    if (roLayout.getModeid() == 10002) {
                        localrect10002 = roLayout;
                    }
                }
            }
        }

        if (localrect10001 != null) {
            List<RLayoutRectOptions> rlist = localrect10001.getRects();
            if (rlist != null && rlist.size() > 0) {
                for (int k = 0; k < rlist.size(); k++) {
                    RLayoutRectOptions rectOptions = rlist.get(k);
                    if (rectOptions != null && rectOptions.getTermid() > 0 && rectOptions.getTermid() == termid) {
                        rectOptions.setNickname(name);
                        // In mode 10001 only the first rect with this term id is renamed.
                        break;
                    }
                }
            }
        }

        if (localrect10002 != null) {
            List<RLayoutRectOptions> rlist = localrect10002.getRects();
            if (rlist != null && rlist.size() > 0) {
                for (int k = 0; k < rlist.size(); k++) {
                    RLayoutRectOptions rectOptions = rlist.get(k);
                    // In mode 10002 every rect with this term id is renamed.
                    if (rectOptions != null && rectOptions.getTermid() > 0 && rectOptions.getTermid() == termid) {
                        rectOptions.setNickname(name);
                    }
                }
            }
        }

        notifyUpdateBindLayout("updateTermName1", 22109, curBindRectsCpy, null, null);
    }

    /**
     * The layout count is recorded on the caller's thread. The binding itself runs later in
     * bindCasLayout1, with mTermId in int1, mDataType in int2 and mName in str1.
     */
    public void bindCasLayout(int mTermId, int mDataType, String mName, RLayouts layouts) {
        if (layouts == null) {
            log.E("bindCasLayout():layouts is null,return.");
            return;
        }
        mScreenSize = layouts.getLayouts().size();

        HandlerMsg handlerMsg = new HandlerMsg();
        handlerMsg.setObject1(BindLayoutUtil2.getInstance().deepCopyByJson(layouts));
        handlerMsg.setMsgInt1(mTermId);
        handlerMsg.setMsgInt2(mDataType);
        handlerMsg.setStr1(mName);

        // 发送异步消息
        Message msg = new Message();
        msg.what = 22123;
        msg.obj = handlerMsg;
        if (mWorkHandler != null) {
            mWorkHandler.sendMessage(msg);
        }
    }

    /**
     * Always binds one term rect into the first layout only, and later layouts get no option. The
     * data type becomes the rect's video id.
     */
    private void bindCasLayout1(HandlerMsg handlerMsg_cas) {
        if (handlerMsg_cas == null) {
            log.E("bindCasLayout1():handlerMsg_cas is null,return.");
            return;
        }
        int termId = handlerMsg_cas.getMsgInt1();
        int datatype = handlerMsg_cas.getMsgInt2();
        String name = handlerMsg_cas.getStr1();

        RLayouts layouts = (RLayouts) handlerMsg_cas.getObject1();
        if (layouts == null || layouts.getLayouts() == null || layouts.getLayouts().size() <= 0) {
            log.E("bindCasLayout1():layouts is null,return.");
            return;
        }
        log.E("bindCasLayout1():layouts:" + layouts.toString());

        // 设置布局绑定的成员位置
        RLayout roLayout = layouts.getLayouts().get(0);
        if (roLayout == null) {
            log.E("bindCasLayout1():layout is null,return.");
            return;
        }
        List<RLayoutOptions> layoutOptionsList = new ArrayList<>();
        RLayoutOptions roLayoutOption = new RLayoutOptions();
        List<RLayoutRectOptions> rlist = new ArrayList<>();
        RLayoutRectOptions roU = new RLayoutRectOptions();
        roU.setRectoption(3);
        roU.setRectid(0);
        roU.setSizeLevel(roU.getSizeLevel());
        roU.setRecttype(BindLayoutUtil2.RectType.TERM.getType());
        roU.setIsR(0);
        roU.setContenttype(0);
        roU.setNickname(name);
        roU.setAudio_option(2);
        roU.setVideo_option(2);
        roU.setTermid(termId);
        roU.setVideoid(datatype);
        setRectId(roU);
        rlist.add(roU);

        int layoutStyle = roLayout.getLayoutstyle();
        ArrayList<Integer> localrect = new ArrayList<>();

        roLayoutOption.setModeid(roLayout.getModeid());
        roLayoutOption.setLayoutstyle(layoutStyle);
        roLayoutOption.setToSet("1");
        roLayoutOption.setLocal_rectids(localrect);
        roLayoutOption.setLock_rectid(-1);
        roLayoutOption.setShare_rectid(-1);
        roLayoutOption.setSpeaker_rectid(-1);
        roLayoutOption.setRects(rlist);
        layoutOptionsList.add(roLayoutOption);

        List<RLayoutOptions> newRoLayoutLists = BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(layoutOptionsList);
        // The old snapshot must be taken before mCurBindLayouts is reassigned two lines below.
        List<RLayoutOptions> oldRoLayoutLists = BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(mCurBindLayouts);

        //添加完成之后需要移除已经关闭的回传视频
        List<RLayoutRectOptions> removeRlistoption = closeRects("bindCasLayout1", oldRoLayoutLists, newRoLayoutLists);

        mCurLayouts = layouts;
        mCurBindLayouts = layoutOptionsList;

        List<RLayoutOptions> startRectList = closeRects1("bindCasLayout1", oldRoLayoutLists, layoutOptionsList);
        notifyUpdateBindLayout("bindCasLayout1", 0, layoutOptionsList, removeRlistoption, startRectList);
        printDebugLog("bindCasLayout1():绑定完成 ****** end 。。end");

        changedLayoutMessage_forFinishBind(mCurLayouts, mCurBindLayouts, null);
    }

    /**
     * Only leaving roll call queues work. Entering it just records the flag.
     */
    public void isRollCallMode(boolean isRollCall) {
        this.ismRollCall = isRollCall;
        mLogStr = isDebug ? " is null !!! " : printDebugLog("isRollCallMode(点名):isRollCall:" + isRollCall);
        if (!isRollCall) {
            Message msg = new Message();
            msg.what = 22113;
            if (mWorkHandler != null) {
                mWorkHandler.sendMessage(msg);
            }
        }
    }

    /**
     * The layouts and member are queued as given, with no deepCopy call, unlike bindingLayout.
     */
    public void bindingRollCallLayout(MemberInfo rollCallInfo, RLayouts changeRLayout) {
        printDebugLog("bindingRollCallLayout(点名)::");
        // 设置模板，并开启点名
        HandlerMsg handlerMsg = new HandlerMsg();
        handlerMsg.setObject1(changeRLayout);
        handlerMsg.setObject2(rollCallInfo);

        // 发送异步消息
        Message msg = new Message();
        msg.what = 22120;
        msg.obj = handlerMsg;
        if (mWorkHandler != null) {
            mWorkHandler.sendMessage(msg);
        }
    }

    /**
     * Layouts and layout info pass through the deepCopy helpers before queueing. The tag rides in
     * str1 and the chairman flag in boolean1.
     */
    public void bindingLayout(String what, RLayouts layouts, boolean isChairmanMode, List<SRLayoutInfo> sRLayoutInfoList) {
        if (sRLayoutInfoList != null && sRLayoutInfoList.size() > 0) {
            mLogStr = isDebug ? printDebugLog("bindingLayout()::*****SRLayoutInfo..from :" + what + "，" + sRLayoutInfoList.toString()) : "";
        } else {
            printDebugLog("bindingLayout()::*****SRLayoutInfo..from :" + what + "， layoutInfoList is null");
        }

        mLogStr = isDebug ? "bindingLayout()::通知更新 布局绑定开始:" + "tag:" + what + " changeLayouts:" + (layouts != null && layouts.getLayouts() != null && layouts.getLayouts().size() > 0 ? layouts.toString() : " is null !!!") : "";

        HandlerMsg handlerMsg = new HandlerMsg();
        handlerMsg.setStr1(what);
        handlerMsg.setObject1(BindLayoutUtil2.getInstance().deepCopyByJson(layouts));
        handlerMsg.setObject2(BindLayoutUtil2.getInstance().deepCopySRLayoutByJson(sRLayoutInfoList));
        handlerMsg.setMsgBoolean1(isChairmanMode);
        // 发送异步消息
        Message msg = new Message();
        msg.what = 22101;
        msg.obj = handlerMsg;
        if (mWorkHandler != null) {
            mWorkHandler.sendMessage(msg);
        }
        log.E("bindingLayout()::*****布局绑定开始:changeLayouts:" + "tag:" + what);
    }

    /**
     * Only the layout with mode id 10001 is compared on each side. If several share that id, the
     * last one in the list wins.
     */
    private void getLayoutMessage(String tag, boolean isRollCall, RLayouts newInLayouts, boolean isChairmanModeNew, List<SRLayoutInfo> sRLayoutInfoList) {
        printDebugLog("getLayoutMessage()::XXXXX 000000:tag:" + tag);
        RLayout newTopLayout = null;
        boolean isChangeLayout = false;
        int newInLayoutCnt = 0;
        if (newInLayouts != null && newInLayouts.getLayouts() != null && newInLayouts.getLayouts().size() > 0) {
            newInLayoutCnt = newInLayouts.getLayouts().size();
            for (int i = 0; i < newInLayoutCnt; i++) {
                RLayout roLayout = newInLayouts.getLayouts().get(i);
                if (roLayout == null) {
                    continue;
                }
                if (roLayout.getModeid() == 10002) {

                } else {
                    if (roLayout.getModeid() == 10001) {
                        newTopLayout = roLayout;
                    }
                }
            }
        }

        RLayout curTopLayout = null;
        int curLayoutCnt = 0;
        RLayouts curLayouts = mCurLayouts;
        if (curLayouts != null && curLayouts.getLayouts() != null && curLayouts.getLayouts().size() > 0) {
            curLayoutCnt = curLayouts.getLayouts().size();
            for (int i = 0; i < curLayoutCnt; i++) {
                RLayout roLayout = curLayouts.getLayouts().get(i);
                if (roLayout == null) {
                    continue;
                }

                if (roLayout.getModeid() == 10002) {

                } else {
                    if (roLayout.getModeid() == 10001) {
                        curTopLayout = roLayout;
                    }
                }
            }
        }

        // 对比一布局个数数否发生变化，如果发生变化肯定直接更new 改变生效
        String curLayoutMode = "";
        int curLayoutStyle = 0;
        int curPage = 0;
        if (curTopLayout != null) {
            curLayoutMode = curTopLayout.getLayoutMode();
            curLayoutStyle = curTopLayout.getLayoutstyle();
            curPage = curTopLayout.getCurrentPage();
        }

        String newnLayoutMode = "";
        int newnLayoutStyle = 0;
        int changePage = 0;
        if (newTopLayout != null) {
            newnLayoutMode = newTopLayout.getLayoutMode();
            newnLayoutStyle = newTopLayout.getLayoutstyle();
            changePage = newTopLayout.getCurrentPage();
        }

        // A different layout count or mode string is always a change. With the same mode, only the
        // style counts. For example, mode equal and style 4 becoming 9 is a change, while style 4
        // staying 4 with page 0 becoming 1 is not.
        if (newInLayoutCnt != curLayoutCnt || !StringUtil.isSameString(curLayoutMode, newnLayoutMode)) {
            isChangeLayout = true;
        } else {
            if (StringUtil.isSameString(curLayoutMode, newnLayoutMode)) {
                if (newnLayoutStyle != curLayoutStyle) {
                    isChangeLayout = true;
                }
            }
        }

        MemberInfo localselfInfo = BindLayoutUtil2.getInstance().getCurrentMemberInfo(false);
        // Stays -1 when no local member is available.
        mSelfTermID = localselfInfo != null ? localselfInfo.getUserId() : -1;

        writeLogToFile("getLayoutMessage():tag:" + tag + " isChangeLayout:" + isChangeLayout + " isChairmanMode:" + isChairmanMode + " ischairmanMode:" + isChairmanModeNew + " isRollCall:" + isRollCall + "  changePage:" + changePage + " mSelfTermID:" + mSelfTermID);

        // A full rebuild happens when the chairman mode flips, when chairman mode is on, during
        // roll call on page 0, when the layout changed, when there are more layouts than known
        // members, or when only one member is known. Otherwise only the cached message is touched.
        if (isChairmanMode != isChairmanModeNew || isChairmanModeNew || (isRollCall && changePage == 0) || (isChangeLayout) || (mAllMemberList != null && (newInLayoutCnt > mAllMemberList.size() || mAllMemberList.size() == 1))) {
            // 当前模式发生变化 或 是 主席模式, 只留信息后面统一解析
            writeLogToFile("getLayoutMessage()::数据重新获取:");
            log.E("getLayoutMessage()::数据重新获取:");
            // The cached member lists are dropped only when leaving chairman mode into a layout
            // that isAutoLayout rejects.
            if (isChairmanMode != isChairmanModeNew) {
                if (!isChairmanModeNew && !BindLayoutUtil2.getInstance().isAutoLayout(newTopLayout)) {
                    log.E("getLayoutMessage()::清除当前使用缓存数据:");
                    if (mMemberInfoList != null) {
                        mMemberInfoList.clear();
                        mMemberInfoList = null;
                    }
                    if (mAutomemberInfoList != null) {
                        mAutomemberInfoList.clear();
                        mAutomemberInfoList = null;
                    }
                    if (mPollingMemberList != null) {
                        mPollingMemberList.clear();
                        mPollingMemberList = null;
                    }
                }
            }

            // Set only when the previous member list held one member and the fresh one holds more,
            // for example 1 growing to 3.
            boolean isGetAllMember = false;
            List<MemberInfo> allMemberList = BindLayoutUtil2.getInstance().getMemberInfoList();
            if (mAllMemberList != null && mAllMemberList.size() == 1) {
                if (allMemberList != null && allMemberList.size() > mAllMemberList.size()) {
                    isGetAllMember = true;
                }
            }
            mAllMemberList = allMemberList;
            mSharingInfo = BindLayoutUtil2.getInstance().getSharingMemberInfo();
            mFocusTermID = BindLayoutUtil2.getInstance().getFocusTermId();
            mFocusInfo = BindLayoutUtil2.getInstance().getFocusMemberInfo();

            MemberInfo speakInfo = BindLayoutUtil2.getInstance().getCurrentSpeakInfo();
            // A speaker who is self never replaces mSpeakInfo, so the last non-self speaker is
            // kept.
            if (speakInfo != null && !speakInfo.isSelf()) {
                mSpeakInfo = speakInfo;
            }
            mLocalInfo = BindLayoutUtil2.getInstance().getCurrentMemberInfo(false);

            writeLogToFile("getLayoutMessage()::mLocalInfo:" + (mLocalInfo != null ? mLocalInfo.toString() : ""));
            writeLogToFile("getLayoutMessage()::mSpeakInfo:" + (mSpeakInfo != null ? mSpeakInfo.toString() : ""));
            writeLogToFile("getLayoutMessage()::mSharingInfo:" + (mSharingInfo != null ? mSharingInfo.toString() : ""));
            writeLogToFile("getLayoutMessage()::mFocusInfo:" + (mFocusInfo));

            // 将旧自动、旧自定义、布局、旧自动人员列表、 发送给异步处理
            List<RLayoutOptions> curBindRects = BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(mCurBindLayouts);

            RLayouts mCurLayoutCpy = deepCopyByJson(mCurLayouts);
            RLayouts mChangeLayoutCpy = deepCopyByJson(newInLayouts);

            List<SRLayoutInfo> layoutInfoList_cpy = BindLayoutUtil2.getInstance().deepCopySRLayoutByJson(sRLayoutInfoList);
            LayoutMessage layoutMessage = new LayoutMessage();
            layoutMessage.setCurRLayout(mCurLayoutCpy);
            layoutMessage.setChangeRLayout(mChangeLayoutCpy);
            layoutMessage.setLayoutBindList(curBindRects);
            layoutMessage.setIsChairmanMode(isChairmanModeNew);  // 后来的
            layoutMessage.setIsCurChairmanMode(isChairmanMode);  // 当前的
            layoutMessage.setSRLayoutInfoList(layoutInfoList_cpy);
            layoutMessage.setAllMemberList(mAllMemberList);
            layoutMessage.setIsGetAllMember(isGetAllMember);

            layoutMessage.setIsRollCall(isRollCall);
            layoutMessage.setRollCallInfo(mRollCallInfo);
            mLayoutMessage = layoutMessage;
        } else {
            // 当前数据缓存到  末尾从缓存 获取对应状态显示布局
            if (mLayoutMessage == null) {
                mLayoutMessage = new LayoutMessage();
            }
            mLayoutMessage.setIsGetAllMember(false);

            // 布局相同仅页码变化时，保存新的布局
            if (StringUtil.isSameString(curLayoutMode, newnLayoutMode) && newnLayoutStyle == curLayoutStyle) {
                // Only a page change stores the new layouts. The same page keeps the earlier
                // change layout.
                if (curPage != changePage) {
                    mLayoutMessage.setChangeRLayout(deepCopyByJson(newInLayouts));
                }
            }
        }

        mLogStr = isDebug ? printDebugLog("getLayoutMessage()::mLayoutMessage:" + mLayoutMessage.toString()) : "";
    }

    /**
     * 绑定完成后更新布局消息
     *
     * @param rLayouts     当前布局
     * @param bindList     绑定的成员信息
     * @param srLayoutList layout 原始数据
     */
    private void changedLayoutMessage_forFinishBind(RLayouts rLayouts, List<RLayoutOptions> bindList, List<SRLayoutInfo> srLayoutList) {
        List<RLayoutOptions> copyBindList = BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(bindList);
        RLayouts copyRLayouts = deepCopyByJson(rLayouts);
        List<SRLayoutInfo> copySRLayoutInfoList = BindLayoutUtil2.getInstance().deepCopySRLayoutByJson(srLayoutList);
        if (mLayoutMessage != null) {
            mLayoutMessage.setCurRLayout(copyRLayouts);
            mLayoutMessage.setLayoutBindList(copyBindList);
            mLayoutMessage.setIsChairmanMode(isChairmanMode);
            mLayoutMessage.setSRLayoutInfoList(copySRLayoutInfoList);
        } else {
            log.E("changedLayoutMessage()::mLayoutMessage is null");
        }
        // Outside debug mode the log string is reset, so an old debug log never stays behind.
        if (isDebug) {
            String debugLog = printDebugLog("changedLayoutMessage2():绑定完成更新布局数据****** mLayoutMessage:"
                    + (mLayoutMessage == null ? " is null !!!" : mLayoutMessage.toString()));
            mLogStr = debugLog;
        } else {
            mLogStr = "";
        }
    }

    /**
     * 绑定本地成员信息
     *
     * @param oldRLayout 当前布局
     * @return RLayoutOptions
     */
    private RLayoutOptions bindLocalMember(RLayout oldRLayout) {
        MemberInfo selfMem = getCurrentMemberInfo();
        RLayoutOptions layoutOptions = new RLayoutOptions();
        List<Integer> localList = new ArrayList<>();
        // The local member always takes rect 0. The clear-and-add below keeps exactly one entry in
        // this list.
        localList.add(0);
        layoutOptions.setModeid(10001);
        layoutOptions.setLayoutstyle((oldRLayout == null) ? 0 : oldRLayout.getLayoutstyle());
        layoutOptions.setToSet("1");
        layoutOptions.setLocal_rectids(localList);
        // A value of -1 means no rect is locked, shared or showing the speaker. Only the focus
        // check below changes the lock value.
        layoutOptions.setLock_rectid(-1);
        layoutOptions.setShare_rectid(-1);
        layoutOptions.setSpeaker_rectid(-1);
        RLayoutRectOptions rect = new RLayoutRectOptions();
        rect.setRectoption(3);
        rect.setRectid(0);
        rect.setIsR(0);
        // When there is no current member, the rect keeps only its defaults and setPanelToTerm is
        // not called.
        if (selfMem != null) {
            // LOCAL is checked last, so it wins over FOCUS when the self member is also the focus
            // term, but lock_rectid stays 0 in that case.
            int state = BindLayoutUtil2.RectType.TERM.getType();
            if (selfMem.getUserId() == mFocusTermID) {
                layoutOptions.setLock_rectid(0);
                state = BindLayoutUtil2.RectType.FOCUS.getType();
            }
            if (!selfMem.isSpeaking() && mSpeakInfo != null) {
                selfMem.getUserId();
                mSpeakInfo.getUserId();
            }
            if (selfMem.isSelf()) {
                localList.clear();
                localList.add(0);
                state = BindLayoutUtil2.RectType.LOCAL.getType();
            }

            setPanelToTerm(10001, rect, state, selfMem);
        }
        List<RLayoutRectOptions> rectList = new ArrayList<>();
        rectList.add(rect);
        layoutOptions.setRects(rectList);

        return layoutOptions;
    }

    public void bindCasLayout(boolean isChairman, List<CasMemberInfo> memberInfos, RLayouts mServerRLayouts, int modeid) {
        // Returning here leaves mScreenSize and all queued work unchanged.
        if (mServerRLayouts == null) {
            log.E("bindCasLayout():layouts is null,return.");
            return;
        }
        log.E("bindCasLayout1111111111: " + GsonUtil.gsonString(mServerRLayouts));
        // The screen count follows the number of server layouts, counted before the copy is handed
        // off.
        mScreenSize = mServerRLayouts.getLayouts().size();
        HandlerMsg msg = new HandlerMsg();
        RLayouts rLayouts = BindLayoutUtil2.getInstance().deepCopyByJson(mServerRLayouts);
        msg.setObject1(rLayouts);
        List<CasMemberInfo> mCacCasMemberInfoList = BindLayoutUtil2.getInstance().deepCopyCasMemberInfosByJson(memberInfos);
        msg.setObject2(mCacCasMemberInfoList);
        msg.setMsgInt1(modeid);
        msg.setMsgBoolean1(isChairman);
        // Hand the copied layouts and members to the work handler for binding
        Message message = new Message();
        message.what = 22125;
        message.obj = msg;
        // Binding only runs when the work handler is set. Otherwise the message is dropped without
        // any log.
        if (mWorkHandler != null) {
            mWorkHandler.sendMessage(message);
        }
    }

    /**
     * @param tag
     * @param isRollCall      是否点名
     * @param isSpeaking      是否为语音激励
     * @param memberInfo      点名或语音激励人员
     * @param layoutMessage 布局数据信息
     */
    private void bindingLayoutData(String tag, boolean isRollCall, boolean isSpeaking, MemberInfo memberInfo, LayoutMessage layoutMessage) {
        // Binds members to the rects of the main (modeid 10001) and auxiliary (modeid 10002)
        // screens. It then notifies only when the bindings differ from the previous ones, except
        // in the delayed speaking path.
        writeLogToFile("bindingLayoutData():通知更新 开始绑定 tag:" + tag);

        if (layoutMessage == null) {
            log.E("bindingLayoutData():*********layoutMessage is null， so return");
            return;
        }
        // mLogStr is filled only when isDebug is set; otherwise it is reset to an empty string.
        mLogStr = isDebug ? printDebugLog("bindingLayoutData():*********memberInfo：" + (memberInfo == null ? "is null !!!" : memberInfo.toString())) : "";
        mLogStr = isDebug ? printDebugLog("bindingLayoutData():*********" + layoutMessage.toString()) : "";

        List<MemberInfo> allMemberList = layoutMessage.getAllMemberList();
        List<RLayoutOptions> layoutBindList = layoutMessage.getLayoutBindList();
        RLayouts curLayouts = layoutMessage.getCurRLayout();
        RLayouts changeLayouts = layoutMessage.getChangeRLayout();
        boolean isChairmanMode = layoutMessage.isChairmanMode(); //是否为主席模式
        boolean isCurChairmanMode = layoutMessage.isCurChairmanMode(); //当前的模式
        // True when the requested mode differs from the current one. It is passed to every binder
        // as isC.
        boolean isC = isChairmanMode != isCurChairmanMode ? true : false; /// 主席模式与自由模式 切换标识
        List<SRLayoutInfo> layoutInfoList = layoutMessage.getSRLayoutInfoList();
        // Snapshot of the server layout info taken before any binding step runs. It, not
        // layoutInfoList, is what reaches changedLayoutMessage_forFinishBind at the end, so pane
        // entries added during binding below are not part of it.
        List<SRLayoutInfo> copylayoutInfoList = BindLayoutUtil2.getInstance().deepCopySRLayoutByJson(layoutInfoList);

        writeLogToFile("bindingLayoutData():通知更新 开始绑定 tag:" + tag + " isRollCall:" + isRollCall + " isSpeaking:" + isSpeaking
                + " isChairmanMode:" + isChairmanMode + " isCurChairmanMode:" + isCurChairmanMode
                + " memberInfo:" + (memberInfo == null ? " is null !!!" : memberInfo.toString()));
        writeLogToFile("bindingLayoutData():通知更新 开始绑定 tag:" + tag + " changeLayouts:" + (changeLayouts == null ? " is null !!! " : changeLayouts));
        writeLogToFile("bindingLayoutData():通知更新 开始绑定 tag:" + tag + " layoutInfoList：" + (layoutInfoList != null ? layoutInfoList.toString() : " is null !!!"));

        //主席模式绑定终端
        if (isChairmanMode) {
            log.E("bindingLayoutData():主席模式: 布局绑定终端");

        } else {
            //自由模式绑定终端
            log.E("bindingLayoutData():自由模式: 布局绑定终端");
            // Free mode drops the cached SR layout list; chairman mode keeps it.
            if (mCurSRLayuotList != null) {
                mCurSRLayuotList.clear();
                mCurSRLayuotList = null;
            }
        }
        // Cached before the changeLayouts checks, so the mode flag is updated even when this pass
        // returns early without binding anything.
        this.isChairmanMode = isChairmanMode;   //缓存主席模式
        if (changeLayouts == null) {
            log.E("bindingLayoutData():changeLayouts is null,so return.");
            return;
        }
        List<RLayout> changeLayoutList = changeLayouts.getLayouts();
        // An empty layout list ends the pass with nothing bound or notified.
        if (changeLayoutList == null || changeLayoutList.size() <= 0) {
            log.E("bindingLayoutData():layoutList is null,so return.");
            return;
        }

        //新的布局数据
        if (changeLayouts == null) {
            log.E("bindingLayoutData():changeLayouts is null,so return.");
            return;
        }
        List<RLayout> changeLayoutList2 = changeLayouts.getLayouts();
        if (changeLayoutList2 == null || changeLayoutList2.size() <= 0) {
            log.E("bindingLayoutData():changeLayoutList is null or size <= 0,so return.");
            return;
        }
        int layoutCount = changeLayoutList2.size();
        // One layout means a single screen and two means main plus auxiliary; this count is kept
        // in mScreenSize.
        mScreenSize = layoutCount;
        List<RLayoutOptions> layoutOptionsList = new ArrayList<>(); //定义绑定后数据
        boolean isChangedLayout = false; //布局是否发生变化
        boolean isLayoutListChangedBindLayout = false; //绑定窗口是否发生变化
        if (curLayouts == null) {
            log.E("bindingLayoutData(): curLayouts， curLayouts is null");
        } else {
            //上次界面数据
            if (curLayouts.getLayouts() != null && curLayouts.getLayouts().size() != mScreenSize) {
                log.E("bindingLayoutData(): mCurLayouts， 屏幕个数发生变化");
                //判断是否选流
                isChangedLayout = true;
                isLayoutListChangedBindLayout = true;
            }
        }

        RLayout auxiliaryScreenChangeLayout = null;
        RLayout mainScreenChangeLayout = null;
        // Layouts with no rects are skipped. If two layouts share a modeid, the later one wins,
        // and a screen with no usable layout stays null.
        for (int i = 0; i < changeLayoutList2.size(); i++) {
            RLayout changeLayoutChild = changeLayoutList2.get(i);
            if (changeLayoutChild == null) {
                continue;
            }
            List<RLayoutRect> layoutRectList = changeLayoutChild.getRects();
            if (layoutRectList == null || layoutRectList.size() <= 0) {
                log.E("bindingLayoutData():layoutRectList is null or size <= 0,so return.");
                continue;
            }
            if (changeLayoutChild.getModeid() == 10002) {
                auxiliaryScreenChangeLayout = changeLayoutChild;
            } else if (changeLayoutChild.getModeid() == 10001) {
                mainScreenChangeLayout = changeLayoutChild;
            }
        }

        //原界面安排数据
        List<RLayoutOptions> curBindLayout2s = BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(layoutBindList);
        RLayoutOptions curBind_MainScreen = null; //主屏
        RLayoutOptions curBind_AuxiliaryScreen = null; //辅屏
        if (curBindLayout2s != null && curBindLayout2s.size() > 0) {
            for (int i = 0; i < curBindLayout2s.size(); i++) {
                RLayoutOptions curBindChild = curBindLayout2s.get(i);
                if (curBindChild == null) {
                    continue;
                }
                if (curBindChild.getModeid() == 10002) {
                    curBind_AuxiliaryScreen = curBindChild;
                } else if (curBindChild.getModeid() == 10001) {
                    curBind_MainScreen = curBindChild;
                }
            }
        }

        RLayoutRectOptions auxiliaryScreenRectOptions = null; //辅屏第一个窗口的绑定数据
        RLayoutOptions changeLayoutOptions_AuxiliaryScreen = null;
        // The auxiliary screen is bound only when there are exactly two layouts and one of them
        // has modeid 10002. The cached rect ids are reset to -1 on each such pass.
        if (layoutCount == 2 && auxiliaryScreenChangeLayout != null && auxiliaryScreenChangeLayout.getModeid() == 10002) //辅屏
        {
            mLocalRectId = -1;
            mLockRectId = -1;
            mShareRectId = -1;
            mSpeakingRectId = -1;
            String layoutMode = auxiliaryScreenChangeLayout.getLayoutMode();
            int layoutFormat = auxiliaryScreenChangeLayout.getLayoutstyle(); //布局格式
            changeLayoutOptions_AuxiliaryScreen = new RLayoutOptions();
            List<Integer> change_AuxiliaryScreen_localrectids = new ArrayList<>();//定义绑定本地
            changeLayoutOptions_AuxiliaryScreen.setModeid(10002);
            changeLayoutOptions_AuxiliaryScreen.setLayoutstyle(auxiliaryScreenChangeLayout.getLayoutstyle());
            changeLayoutOptions_AuxiliaryScreen.setToSet("1");
            changeLayoutOptions_AuxiliaryScreen.setLocal_rectids(change_AuxiliaryScreen_localrectids);
            changeLayoutOptions_AuxiliaryScreen.setLock_rectid(-1);
            changeLayoutOptions_AuxiliaryScreen.setShare_rectid(-1);
            changeLayoutOptions_AuxiliaryScreen.setSpeaker_rectid(-1);
            List<RLayoutRectOptions> change_AuxiliaryScreen_rects = new ArrayList<>(); //定义绑定集合
            //判断是否为本地，判断语言激励，点名，焦点
            if (isRollCall) {
                if (auxiliaryScreenChangeLayout != null && auxiliaryScreenChangeLayout.getModeid() == 10002) {
                    // The new options object reuses change_AuxiliaryScreen_localrectids, so the
                    // rect 0 added below for a self member appears in it.
                    changeLayoutOptions_AuxiliaryScreen = new RLayoutOptions();
                    changeLayoutOptions_AuxiliaryScreen.setModeid(10002);
                    changeLayoutOptions_AuxiliaryScreen.setLayoutstyle(auxiliaryScreenChangeLayout.getLayoutstyle());
                    changeLayoutOptions_AuxiliaryScreen.setToSet("1");
                    changeLayoutOptions_AuxiliaryScreen.setLocal_rectids(change_AuxiliaryScreen_localrectids);
                    changeLayoutOptions_AuxiliaryScreen.setLock_rectid(-1);
                    changeLayoutOptions_AuxiliaryScreen.setShare_rectid(-1);
                    changeLayoutOptions_AuxiliaryScreen.setSpeaker_rectid(-1);
                    RLayoutRectOptions layoutRectOptions = new RLayoutRectOptions();
                    layoutRectOptions.setRectoption(3);
                    layoutRectOptions.setRectid(0);
                    layoutRectOptions.setIsR(0);
                    if (memberInfo != null) {
                        //先处理焦点
                        int type = BindLayoutUtil2.RectType.TERM.getType();
                        if (memberInfo.getUserId() == mFocusTermID) {
                            type = BindLayoutUtil2.RectType.FOCUS.getType();
                            changeLayoutOptions_AuxiliaryScreen.setLock_rectid(0);
                        }
                        //判断语音激励
                        if (memberInfo.isSpeaking() || mSpeakInfo != null && memberInfo.getUserId() == mSpeakInfo.getUserId()) {
                            type = BindLayoutUtil2.RectType.SPEAKER.getType();
                            changeLayoutOptions_AuxiliaryScreen.setSpeaker_rectid(0);
                        }
                        if (memberInfo.isSelf()) {
                            change_AuxiliaryScreen_localrectids.clear();
                            change_AuxiliaryScreen_localrectids.add(0);
                            type = BindLayoutUtil2.RectType.LOCAL.getType();
                        }
                        setPanelToTerm(10002, layoutRectOptions, type, memberInfo);
                    }

                    change_AuxiliaryScreen_rects.add(layoutRectOptions);
                    changeLayoutOptions_AuxiliaryScreen.setRects(change_AuxiliaryScreen_rects);
                    if (curBind_AuxiliaryScreen != null) {
                        mLogStr = isDebug ? printDebugLog("bindingLayoutData(点名):双屏-辅屏：curBind_AuxiliaryScreen:" + curBind_AuxiliaryScreen.toString()) : "";
                    }
                    mLogStr = isDebug ? printDebugLog("bindingLayoutData(点名):双屏-辅屏：changeLayoutOptions:" + changeLayoutOptions_AuxiliaryScreen.toString()) : "";
                    if (isChangedForBindLayout(curBind_AuxiliaryScreen, changeLayoutOptions_AuxiliaryScreen)) {
                        isLayoutListChangedBindLayout = true;
                        printDebugLog("bindingLayoutData(点名):双屏-辅屏：绑定窗口终端，检测选流：窗口数据有变更");
                    }
                }
            } else {
                //判断是否为主席模式
                if (isChairmanMode) {
                    printDebugLog("bindingLayoutData(): 主席模式辅屏 ");
                    // With no server layout info, a meeting with exactly one member shows the
                    // local member. Otherwise terminals are bound the usual way.
                    if (layoutInfoList == null || layoutInfoList.size() <= 0) {
                        printDebugLog("bindingLayoutData():: 主席模式辅屏:layoutInfoList is null or size <= 0");
                        //判断状态
                        if (allMemberList != null && allMemberList.size() == 1) {
                            printDebugLog("bindingLayoutData(): 主席模式辅屏 显示..本地 3");
                            RLayoutRectOptions layoutRectOptions = new RLayoutRectOptions();
                            layoutRectOptions.setRectid(0);
                            layoutRectOptions.setIsR(0);
                            setPanelToTerm(10002, layoutRectOptions, BindLayoutUtil2.RectType.LOCAL.getType(), mLocalInfo);
                            change_AuxiliaryScreen_rects.add(layoutRectOptions);
                        } else {
                            change_AuxiliaryScreen_rects = bindTermToLayout(isC, isChangedLayout, true, false, auxiliaryScreenChangeLayout, layoutMessage, null, null);
                            setRectIdForRLayoutOptions(changeLayoutOptions_AuxiliaryScreen);
                            changeLayoutOptions_AuxiliaryScreen.setRects(change_AuxiliaryScreen_rects);
                        }
                        setRectIdForRLayoutOptions(changeLayoutOptions_AuxiliaryScreen);
                    } else {
                        SRLayoutInfo srLayoutInfo = layoutInfoList.get(0);
                        if (srLayoutInfo == null) {
                            printDebugLog("bindingLayoutData():: 主席模式辅屏:srLayoutInfo is null ");
                        } else {
                            ArrayList<SRPaneInfo> paneInfos = srLayoutInfo.getPanes();
                            if (paneInfos == null || paneInfos.size() <= 0) {
                                printDebugLog("bindingLayoutData():: 主席模式辅屏:panes is null ");
                                // For an empty pane list in layout mode 0, one default pane is
                                // built per main-screen split, so this step needs
                                // mainScreenChangeLayout. For example, layoutstyle 4 gives panes
                                // with index 0 to 3, each with optype 3 and tersuid 0.
                                if (srLayoutInfo.getLayoutmode().getValue() == 0) {
                                    if (paneInfos == null) paneInfos = new ArrayList<>();
                                    int curLayoutCount = mainScreenChangeLayout.getLayoutstyle();
                                    for (int i = 0; i < curLayoutCount; i++) {
                                        SRPaneInfo srPaneInfo = new SRPaneInfo();
                                        srPaneInfo.setOptype(3);
                                        srPaneInfo.setContenttype(0);
                                        srPaneInfo.setTersuid(0);
                                        srPaneInfo.setPaneindex(i);
                                        srPaneInfo.setTername("");
                                        paneInfos.add(srPaneInfo);
                                    }
                                    mLogStr = isDebug ? printDebugLog("bindingLayoutData():: 主席模式辅屏:panes : " + GsonUtil.gsonString(paneInfos)) : "";
                                }
                            }
                            // The flag picks the single auxiliary rect: 3 is local, 2 is speaker,
                            // 1 is focus and 0 is sharing. Any other value adds no rect.
                            int auxiliaryScreenBindFlag = getAuxiliaryBindFlag(paneInfos);
                            printDebugLog("bindingLayoutData(): 辅屏主席模式辅屏 显示..auxiliaryScreenBindFlag：" + auxiliaryScreenBindFlag);
                            RLayoutRectOptions layoutRectOptions = new RLayoutRectOptions();
                            layoutRectOptions.setRectid(0);
                            layoutRectOptions.setIsR(0);
                            if (auxiliaryScreenBindFlag == 3) {
                                printDebugLog("bindingLayoutData(): 主席模式辅屏 显示..本地 3");
                                setPanelToTerm(10002, layoutRectOptions, BindLayoutUtil2.RectType.LOCAL.getType(), mLocalInfo);
                                change_AuxiliaryScreen_rects.add(layoutRectOptions);
                            } else if (auxiliaryScreenBindFlag == 2) {
                                printDebugLog("bindingLayoutData(): 主席模式辅屏 显示..语音激励 2");
                                setPanelToSpeaker(10002, layoutRectOptions);
                                change_AuxiliaryScreen_rects.add(layoutRectOptions);
                            } else if (auxiliaryScreenBindFlag == 1) {
                                printDebugLog("bindingLayoutData(): 主席模式辅屏 显示..焦点 1");
                                setPanelToFocus(10002, layoutRectOptions);
                                change_AuxiliaryScreen_rects.add(layoutRectOptions);
                            } else if (auxiliaryScreenBindFlag == 0) {
                                printDebugLog("bindingLayoutData(): 主席模式辅屏 显示..共享 0 ");
                                setPanelToSharing(10002, layoutRectOptions);
                                change_AuxiliaryScreen_rects.add(layoutRectOptions);
                            }
                            //更新窗口Id
                            setRectIdForRLayoutOptions(changeLayoutOptions_AuxiliaryScreen);
                        }
                    }
                    changeLayoutOptions_AuxiliaryScreen.setRects(change_AuxiliaryScreen_rects);
                    if (isChangedForBindLayout(curBind_AuxiliaryScreen, changeLayoutOptions_AuxiliaryScreen)) {
                        isLayoutListChangedBindLayout = true;
                        printDebugLog("bindingLayoutData():主席 双屏-辅屏 ，检测选流：窗口数据有变更");
                    }
                } else {

                    // With earlier bindings and an existing auxiliary entry, rebinding and
                    // comparison happen only when the auxiliary split count is unchanged.
                    if (layoutBindList != null && layoutBindList.size() > 0) {
                        printDebugLog("bindingLayoutData():双屏-辅屏 curBindRects is not null");
                        if (curBind_AuxiliaryScreen != null) {
                            if (curBind_AuxiliaryScreen.getLayoutstyle() != auxiliaryScreenChangeLayout.getLayoutstyle()) {
                                printDebugLog("bindingLayoutData():双屏-辅屏 布局分屏数 变更为：" + auxiliaryScreenChangeLayout.getLayoutstyle());
                            } else {
                                printDebugLog("bindingLayoutData():双屏-辅屏 布局分屏数 未 变更");
                                change_AuxiliaryScreen_rects = bindTermToLayout(isC, isChangedLayout, true, false, auxiliaryScreenChangeLayout, layoutMessage, null, null);
                                setRectIdForRLayoutOptions(changeLayoutOptions_AuxiliaryScreen);
                                changeLayoutOptions_AuxiliaryScreen.setRects(change_AuxiliaryScreen_rects);
                                if (isChangedForBindLayout(curBind_AuxiliaryScreen, changeLayoutOptions_AuxiliaryScreen)) {
                                    isLayoutListChangedBindLayout = true;
                                    printDebugLog("bindingLayoutData():双屏-辅屏 绑定窗口终端，会议布局 模式 未 被变更....固定分屏，未切换分屏，检测选流：窗口数据有变更");
                                }
                            }
                        } else { //绑定窗口终端
                            printDebugLog("bindingLayoutData():双屏-辅屏 ,直接绑定 布局");
                            change_AuxiliaryScreen_rects = bindTermToLayout(isC, isChangedLayout, true, false, auxiliaryScreenChangeLayout, layoutMessage, null, null);

                            //更新窗口Id
                            setRectIdForRLayoutOptions(changeLayoutOptions_AuxiliaryScreen);
                            changeLayoutOptions_AuxiliaryScreen.setRects(change_AuxiliaryScreen_rects);
                            // No earlier auxiliary binding exists, so the new one always counts as
                            // a change.
                            isLayoutListChangedBindLayout = true;
                        }
                    } else {
                        printDebugLog("bindingLayoutData():双屏-辅屏 curBindRects is null,直接绑定 布局");
                        change_AuxiliaryScreen_rects = bindTermToLayout(isC, isChangedLayout, true, false, auxiliaryScreenChangeLayout,
                                layoutMessage, null, null);
                        //更新窗口Id
                        setRectIdForRLayoutOptions(changeLayoutOptions_AuxiliaryScreen);
                        changeLayoutOptions_AuxiliaryScreen.setRects(change_AuxiliaryScreen_rects);
                        isLayoutListChangedBindLayout = true;
                    }

                }
            }
            // Applied once more so that every branch above leaves the final rect list on the
            // options object.
            changeLayoutOptions_AuxiliaryScreen.setRects(change_AuxiliaryScreen_rects);
            layoutOptionsList.add(changeLayoutOptions_AuxiliaryScreen);
            printDebugLog("bindingLayoutData():双屏-辅屏 绑定终端数据：" + layoutOptionsList.toString());
            // The main-screen binding gets a copy of the first auxiliary rect, not the object
            // stored in layoutOptionsList. It stays null when there is no auxiliary screen or its
            // rect list is empty.
            if (change_AuxiliaryScreen_rects.size() > 0) {
                RLayoutRectOptions auxiliaryRectOptions = change_AuxiliaryScreen_rects.get(0);
                RLayoutRectOptions srlayoutRectOptionsChild = BindLayoutUtil2.getInstance().deepCopyByJson(auxiliaryRectOptions);
                //更新辅屏窗口\操作\操作对象信息
                auxiliaryScreenRectOptions = srlayoutRectOptionsChild;
            }
        }

        //当前在点名中
        if (isRollCall) {
            // During single-screen roll call the main screen holds only rect 0 with the called
            // member. The same type priority applies as on the auxiliary screen.
            if (layoutCount == 1 && (mainScreenChangeLayout != null && mainScreenChangeLayout.getModeid() == 10001)) {  //单屏-主屏：
                //添加本地
                RLayoutOptions changeLayoutOptions_MainScreen = new RLayoutOptions();
                List<Integer> local_rectids_main = new ArrayList<>();
                changeLayoutOptions_MainScreen.setModeid(10001);
                changeLayoutOptions_MainScreen.setLayoutstyle(mainScreenChangeLayout.getLayoutstyle());
                changeLayoutOptions_MainScreen.setToSet("1");
                changeLayoutOptions_MainScreen.setLocal_rectids(local_rectids_main);
                changeLayoutOptions_MainScreen.setLock_rectid(-1);
                changeLayoutOptions_MainScreen.setShare_rectid(-1);
                changeLayoutOptions_MainScreen.setSpeaker_rectid(-1);
                RLayoutRectOptions layoutRectOptions = new RLayoutRectOptions();
                layoutRectOptions.setRectoption(3);
                layoutRectOptions.setRectid(0);
                layoutRectOptions.setIsR(0);
                if (memberInfo != null) {
                    //先处理焦点
                    int type = BindLayoutUtil2.RectType.TERM.getType();
                    if (memberInfo.getUserId() == mFocusTermID) {
                        type = BindLayoutUtil2.RectType.FOCUS.getType();
                        changeLayoutOptions_MainScreen.setLock_rectid(0);
                    }
                    //判断语音激励
                    if (memberInfo.isSpeaking() || mSpeakInfo != null && memberInfo.getUserId() == mSpeakInfo.getUserId()) {
                        type = BindLayoutUtil2.RectType.SPEAKER.getType();
                        changeLayoutOptions_MainScreen.setSpeaker_rectid(0);
                    }
                    if (memberInfo.isSelf()) {
                        //本地
                        local_rectids_main.clear();
                        local_rectids_main.add(0);
                        type = BindLayoutUtil2.RectType.LOCAL.getType();
                    }
                    setPanelToTerm(10001, layoutRectOptions, type, memberInfo);
                }

                List<RLayoutRectOptions> change_MainScreen_rects = new ArrayList<>(); //定义绑定窗口集合
                change_MainScreen_rects.add(layoutRectOptions);
                changeLayoutOptions_MainScreen.setRects(change_MainScreen_rects);
                if (curBind_MainScreen != null) {
                    mLogStr = isDebug ? printDebugLog("bindingLayoutData():点名 主屏：绑定窗口终端，会议布局 模式 未 被变更....固定分屏，未切换分屏，检测选流mCurBindLayout2s:" + curBind_MainScreen.toString()) : "";
                }
                mLogStr = isDebug ? printDebugLog("bindingLayoutData():点名 主屏：绑定窗口终端，会议布局 模式 未 被变更....固定分屏，未切换分屏，检测选流:changeLayoutOptions:" + changeLayoutOptions_MainScreen.toString()) : "";
                if (isChangedForBindLayout(curBind_MainScreen, changeLayoutOptions_MainScreen)) {
                    isLayoutListChangedBindLayout = true;
                    printDebugLog("bindingLayoutData():点名 主屏：绑定窗口终端，会议布局 模式 未 被变更....固定分屏，未切换分屏，检测选流：窗口数据有变更");
                }
                layoutOptionsList.add(changeLayoutOptions_MainScreen);
                mLogStr = isDebug ? printDebugLog("bindingLayoutData():点名绑定完成 ::tag:" + changeLayoutOptions_MainScreen) : "";
            }

        }

        // Single-screen roll call was fully handled above; this block covers the non-roll-call
        // case and roll call on two or more screens.
        if (!isRollCall || isRollCall && layoutCount > 1) {
            // For roll call on two screens with isRollCallOneRect set, the main screen shows the
            // local member and the called member goes to the auxiliary screen above.
            if (isRollCall && isRollCallOneRect && layoutCount == 2 && (mainScreenChangeLayout != null && mainScreenChangeLayout.getModeid() == 10001)) {
                RLayoutOptions changeLayoutOptions_MainScreen = bindLocalMember(mainScreenChangeLayout);
                if (curBind_MainScreen != null) {
                    mLogStr = isDebug ? printDebugLog("bindingLayoutData():点名 双屏-主屏：绑定窗口终端，会议布局 模式 未 被变更....固定分屏，未切换分屏，检测选流mCurBindLayout2s:" + curBind_MainScreen.toString()) : "";
                }
                if (changeLayoutOptions_MainScreen != null) {
                    mLogStr = isDebug ? printDebugLog("bindingLayoutData():点名 双屏-主屏：绑定窗口终端，会议布局 模式 未 被变更....固定分屏，未切换分屏，检测选流:changeLayoutOptions:" + changeLayoutOptions_MainScreen.toString()) : "";
                }
                if (isChangedForBindLayout(curBind_MainScreen, changeLayoutOptions_MainScreen)) {
                    isLayoutListChangedBindLayout = true;
                    printDebugLog("bindingLayoutData():点名 双屏-主屏：绑定窗口终端，会议布局 模式 未 被变更....固定分屏，未切换分屏，检测选流：窗口数据有变更");
                }
                layoutOptionsList.add(changeLayoutOptions_MainScreen);
                mLogStr = isDebug ? printDebugLog("bindingLayoutData():点名 双屏-主屏 绑定完成 ::tag:" + changeLayoutOptions_MainScreen) : ""; //将主屏终端添加
            } else if (layoutCount == 1 || layoutCount == 2 && (mainScreenChangeLayout != null && mainScreenChangeLayout.getModeid() == 10001)) {

                // Returning here skips the cache update and the notification at the end, so the
                // previous bindings stay in effect.
                if(mainScreenChangeLayout == null){
                    printDebugLog("bindingLayoutData():主屏：:changeLayout is null：");
                    return;
                }
                //主屏
                String layoutMode = mainScreenChangeLayout.getLayoutMode();
                boolean isAutoLayout = BindLayoutUtil2.getInstance().isAutoLayout(mainScreenChangeLayout);//是否为自动模式
                boolean isFixedLayout = BindLayoutUtil2.getInstance().isFixedLayout(mainScreenChangeLayout);//是否为固定模式
                boolean isSpeakerLayout = BindLayoutUtil2.getInstance().isSpeakerLayout(mainScreenChangeLayout); //是否为演讲者模式
                int layoutFormat = mainScreenChangeLayout.getLayoutstyle(); //布局格式
                int changeCurrentPage = mainScreenChangeLayout.getCurrentPage();
                int changePage = mainScreenChangeLayout.getPage();

                this.isAutoLayout = isAutoLayout;
                RLayoutOptions changeLayoutOptions_MainScreen;
                if (curLayouts != null && (curLayouts.getLayouts() != null && curLayouts.getLayouts().size() > 0)) {
                    RLayout curLayout = curLayouts.getLayouts().get(0);
                    //判断当前布局是否发生改变，用户切换新的布局
                    String curLayoutMode = curLayout.getLayoutMode();
                    // With an unchanged layout mode the chairman binding is tried first. A null
                    // result falls through to the fixed, speaker or auto binding.
                    if (StringUtil.isSameString(layoutMode,curLayoutMode)) { //布局模式未变更
                        int curLayoutFormat = curLayout.getLayoutstyle();
                        // A change in screen count (set above) or in the main screen's split count
                        // both count as a changed layout.
                        isChangedLayout = (isChangedLayout || curLayout.getLayoutstyle() != mainScreenChangeLayout.getLayoutstyle()) ? true : false;
                        printDebugLog("bindingLayoutData():主屏：绑定窗口终端，会议布局 模式 未 被变更, 分屏数是否变：" + isChangedLayout + "  isChangedBindLayout:" + isLayoutListChangedBindLayout
                                + "  curLayout.getLayoutstyle():" + curLayout.getLayoutstyle() + "  changeLayout.getLayoutstyle():" + mainScreenChangeLayout.getLayoutstyle());
                        changeLayoutOptions_MainScreen = bindChairModeLayout("111",isChangedLayout, layoutCount, mainScreenChangeLayout, auxiliaryScreenRectOptions,  //主屏绑定数据
                                curBind_MainScreen, layoutInfoList, allMemberList);
                        if (changeLayoutOptions_MainScreen == null) {
                            //新会议模式
                            if (isFixedLayout) { //固定分屏
                                changeLayoutOptions_MainScreen = bindChairModeLayout("222",isChangedLayout, layoutCount, mainScreenChangeLayout, auxiliaryScreenRectOptions,  //主屏绑定数据
                                        curBind_MainScreen, layoutInfoList, allMemberList);
                                if (changeLayoutOptions_MainScreen == null) {
                                    if (!isChangedLayout) {
                                        printDebugLog("bindingLayoutData():主屏：绑定窗口终端，会议布局 模式 未 被变更....固定分屏，未切换分屏");
                                    } else {
                                        mLogStr = isDebug ? printDebugLog("bindingLayoutData():主屏：绑定窗口终端，会议布局 模式 未 被变更....固定分屏，切换分屏为 " + mainScreenChangeLayout.getLayoutstyle()) : "";
                                    }
                                    // Fixed split resets the polling page before binding.
                                    resetPollingData(); //固定分屏重置轮训
                                    changeLayoutOptions_MainScreen = bindFixedModeLayout(isC, isChangedLayout, layoutCount, mainScreenChangeLayout, layoutMessage, curBind_MainScreen, changeLayoutOptions_AuxiliaryScreen);
                                }

                            } else if (isSpeakerLayout) { //演讲者模式
                                printDebugLog("bindingLayoutData():主屏：绑定窗口终端，会议布局 模式 未 被变更....演讲者模式,重新检测 绑定的 共享，焦点，参会人");
                                if (mWorkHandler != null) {
                                    // Pending 22100 messages are dropped before rebinding in
                                    // speaker mode.
                                    mWorkHandler.removeMessages(22100);
                                }
                                changeLayoutOptions_MainScreen = bindFixedModeLayout(isC, isChangedLayout, layoutCount, mainScreenChangeLayout, layoutMessage, curBind_MainScreen, changeLayoutOptions_AuxiliaryScreen);
                            } else if (isAutoLayout) { //自动自动
                                // This holds only when both the split count and the current page
                                // are unchanged. For example, style 4 moving from page 0 to page 1
                                // counts as a changed layout.
                                if (curLayout.getLayoutstyle() == mainScreenChangeLayout.getLayoutstyle()
                                        && (curLayout.getLayoutstyle() != mainScreenChangeLayout.getLayoutstyle() || curLayout.getCurrentPage() == mainScreenChangeLayout.getCurrentPage())) {
                                    isChangedLayout = false;
                                } else {
                                    isChangedLayout = true;
                                }
                                if (isChangedLayout) {
                                    mLogStr = isDebug ? printDebugLog("bindingLayoutData():主屏：绑定窗口终端，会议布局 模式 未 被变更....自动模式，切换分屏为 " + mainScreenChangeLayout.getLayoutstyle()) : "";
                                } else {
                                    if (mAutoModeCurPage != changeCurrentPage) {
                                        printDebugLog("bindingLayoutData():主屏：绑定窗口终端，会议布局 模式 未 被变更....自动模式，未切换分屏,切换页码到：" + changeCurrentPage);
                                    } else {
                                        printDebugLog("bindingLayoutData():主屏：绑定窗口终端，会议布局 模式 未 被变更....自动模式，未切换分屏，未切换页码");
                                    }
                                }
                                // Page 0 resets curPage0NeedSize.
                                if (changeCurrentPage == 0) {
                                    curPage0NeedSize = -1;
                                }
                                resetPollingData(); //自动模式重置轮训
                                changeLayoutOptions_MainScreen = bindAutoModeLayout(isC, isChangedLayout, layoutCount, mainScreenChangeLayout, layoutMessage, curBind_MainScreen, changeLayoutOptions_AuxiliaryScreen);
                            }
                        }
                        printDebugLog("bindingLayoutData():主屏：检测选流：窗口数据有变更isChangedLayout:" + isChangedLayout + "  isChangedBindLayout:" + isLayoutListChangedBindLayout);
                        // Any layout change forces a notification. Only when nothing structural
                        // changed are the old and new main-screen bindings compared.
                        if (isChangedLayout || isLayoutListChangedBindLayout) {
                            isLayoutListChangedBindLayout = true;
                        } else {
                            if (curBind_MainScreen != null) {
                                mLogStr = isDebug ? printDebugLog("bindingLayoutData():主屏：绑定窗口终端，会议布局 模式 未 被变更....固定分屏，未切换分屏，检测选流mCurBindLayout2s:" + curBind_MainScreen.toString()) : "";
                            }
                            if (changeLayoutOptions_MainScreen != null) {
                                mLogStr = isDebug ? printDebugLog("bindingLayoutData():主屏：绑定窗口终端，会议布局 模式 未 被变更....固定分屏，未切换分屏，检测选流:changeLayoutOptions:" + changeLayoutOptions_MainScreen.toString()) : "";
                            }
                            if (isChangedForBindLayout(curBind_MainScreen, changeLayoutOptions_MainScreen)) {
                                isLayoutListChangedBindLayout = true;
                                printDebugLog("bindingLayoutData():主屏：绑定窗口终端，会议布局 模式 未 被变更....固定分屏，未切换分屏，检测选流：窗口数据有变更");
                            }
                        }
                    } else { //布局模式发生变更
                        printDebugLog("bindingLayoutData():主屏：绑定窗口终端，会议布局 模式 已 被变更");
                        // A mode switch resets auto-mode page tracking and passes true as the
                        // changed flag to every binder below.
                        isChangeAutoLayoutPage2 = false;
                        mAutoModeCurPage = -1; //切换布局
                        curPage0NeedSize = -1;
                        changeLayoutOptions_MainScreen = bindChairModeLayout("333",true, layoutCount, mainScreenChangeLayout, auxiliaryScreenRectOptions,  //主屏绑定数据
                                curBind_MainScreen, layoutInfoList, allMemberList);
                        if (changeLayoutOptions_MainScreen == null) {
                            if (isFixedLayout) { //固定分屏
                                mLogStr = isDebug ? printDebugLog("bindingLayoutData():主屏：绑定窗口终端，会议布局 模式 已 被变更为....固定 " + layoutFormat + " 分屏，默认轮训") : "";
                                // A saved previous layout means the polling page is restored from
                                // mPrePollingCurPage rather than reset. This restore must happen
                                // before bindFixedModeLayout reads the page, and the saved layout
                                // is cleared only after binding.
                                if (mPreLayouts != null) {
                                    if (mWorkHandler != null) {
                                        mWorkHandler.removeMessages(22100);
                                    }
                                    mPollingCurPage = mPrePollingCurPage;
                                } else {
                                    resetPollingData(); //模式发生改变重新计算页
                                }
                                changeLayoutOptions_MainScreen = bindFixedModeLayout(isC, true, layoutCount, mainScreenChangeLayout, layoutMessage, curBind_MainScreen, changeLayoutOptions_AuxiliaryScreen);
                                if (mPreLayouts != null) {
                                    cleanPreLayout();
                                }
                            } else if (isSpeakerLayout) { //演讲者模式
                                printDebugLog("bindingLayoutData():主屏：绑定窗口终端，会议布局 模式 已 被变更为....演讲者模式");
                                resetPollingData(); //演讲者模式重置轮训

                                changeLayoutOptions_MainScreen = bindFixedModeLayout(isC, true, layoutCount, mainScreenChangeLayout, layoutMessage, curBind_MainScreen, changeLayoutOptions_AuxiliaryScreen);
                            } else if (isAutoLayout) { //自动自动
                                printDebugLog("bindingLayoutData():主屏：绑定窗口终端，会议布局 模式 已 被变更为....自动模式");
                                if (mPreLayouts != null) {
                                    if (mWorkHandler != null) {
                                        mWorkHandler.removeMessages(22100);
                                    }
                                    mPollingCurPage = mPrePollingCurPage;
                                } else {
                                    resetPollingData(); //模式发生改变重新计算页
                                }

                                changeLayoutOptions_MainScreen = bindAutoModeLayout(isC, true, layoutCount, mainScreenChangeLayout, layoutMessage, curBind_MainScreen, changeLayoutOptions_AuxiliaryScreen);
                                if (mPreLayouts != null) {
                                    cleanPreLayout();
                                }
                            }
                        }
                        isLayoutListChangedBindLayout = true;
                    }
                } else {
                    // With no previous layouts, every binding counts as changed, so a notification
                    // always follows.
                    printDebugLog("bindingLayoutData():主屏：mCurLyout is null or mCurLayouts.getLayouts().size() <=0,绑定窗口终端，会议未设置布局");
                    changeLayoutOptions_MainScreen = bindChairModeLayout("000",true,  layoutCount, mainScreenChangeLayout, auxiliaryScreenRectOptions,  //主屏绑定数据
                            curBind_MainScreen, layoutInfoList, allMemberList);
                    if (changeLayoutOptions_MainScreen == null) {
                        if (isAutoLayout) { //自动自动
                            printDebugLog("bindingLayoutData():主屏：绑定窗口终端，会议布局 模式 ....自动布局,");
                            changeLayoutOptions_MainScreen = bindAutoModeLayout(isC, true, layoutCount, mainScreenChangeLayout, layoutMessage, curBind_MainScreen, changeLayoutOptions_AuxiliaryScreen);

                        } else if (isSpeakerLayout) { //演讲者模式
                            printDebugLog("bindingLayoutData():主屏：绑定窗口终端，会议布局 模式 ....演讲者模式,");
                            changeLayoutOptions_MainScreen = bindFixedModeLayout(isC, true, layoutCount, mainScreenChangeLayout, layoutMessage, curBind_MainScreen, changeLayoutOptions_AuxiliaryScreen);
                        }
                        // Checked on its own rather than as an else-if. When isFixedLayout is also
                        // true, the fixed-mode binding replaces whatever the auto or speaker
                        // branch produced.
                        if (isFixedLayout) { //固定分屏
                            printDebugLog("bindingLayoutData():主屏：绑定窗口终端，会议布局 模式 ....固定分屏,");
                            changeLayoutOptions_MainScreen = bindFixedModeLayout(isC, true, layoutCount, mainScreenChangeLayout, layoutMessage, curBind_MainScreen, changeLayoutOptions_AuxiliaryScreen);
                        }
                    }
                    isLayoutListChangedBindLayout = true;
                }
                layoutOptionsList.add(changeLayoutOptions_MainScreen);
                mLogStr = isDebug ? printDebugLog("bindingLayoutData():绑定完成 8888 ****** isChangedBindLayout2:" + isLayoutListChangedBindLayout) : "";


            }
        }

        //将数据做深度拷贝
        List<RLayoutOptions> curLayoutOptionsCopy = BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(layoutOptionsList);
        List<RLayoutOptions> curLayoutBindCopy = BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(layoutBindList);
        //删除的窗口
        List<RLayoutRectOptions> clearRects = closeRects("bindingLayout00", curLayoutBindCopy, curLayoutOptionsCopy);
        List<RLayoutOptions> clearEditRects = closeRects1("bindingLayout00", curLayoutBindCopy, curLayoutOptionsCopy);

        // In the delayed speaking path mCurLayouts and mCurBindLayouts are not updated, so they
        // keep the previous pass's values. A notification goes out only when isSpeakInLargestPanel
        // returns false. The edit-removal list here is computed against the cached
        // mCurBindLayouts, not against the new layoutOptionsList.
        if(isSpeaking && isSpeakDelay) {
            if (!isSpeakInLargestPanel(memberInfo,layoutOptionsList,clearRects,clearEditRects,mainScreenChangeLayout,auxiliaryScreenChangeLayout)) {
                printDebugLog("changedSpeakingTerm():调用内部 bindingLayout()");
                notifyUpdateBindLayout("bindingLayoutData",0, layoutOptionsList,clearRects,closeRects1("handleMessage", layoutBindList, mCurBindLayouts));
            }

        }else{
            // The caches are updated before the notification, so they hold the new layouts whether
            // or not anything changed.
            mCurLayouts = changeLayouts;
            mCurBindLayouts = layoutOptionsList;
            if (isLayoutListChangedBindLayout) {
                notifyUpdateBindLayout("bindingLayoutData",0, layoutOptionsList,clearRects,closeRects1("handleMessage", layoutBindList, layoutOptionsList));

            } else {
                writeLogToFile("bindingLayoutData():绑定完成 ****** 绑定数据未变更，不通知更新");
            }
            printDebugLog("bindingLayoutData():绑定完成 ****** end 。。end");
        }

        // Runs on every path that gets this far, including the delayed speaking one. In that case
        // it receives the previous cached layouts and bindings together with the snapshot taken
        // before binding began.
        changedLayoutMessage_forFinishBind(mCurLayouts,mCurBindLayouts, copylayoutInfoList);

    }

    private List<RLayoutOptions> noChangeBindScreen_DoubleScreenDoubleMem(List<RLayoutOptions> curBindRects,
                                                                          List<RLayoutOptions> changeBindRects){
        //两个mem
        List<RLayoutOptions> copyCurBindRects = BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(curBindRects);
        // change10001Layout and change10002Layout are taken from this copy, not from curBindRects,
        // and the copy is what gets returned.
        if(copyCurBindRects != null && copyCurBindRects.size() > 0){
            mLogStr = isDebug ? printDebugLog("noChangeBindScreen_DoubleScreenDoubleMem():copyCurBindRects:"+ copyCurBindRects.toString()) : "";
        }
        RLayoutOptions change10001Layout = null;
        RLayoutOptions change10002Layout = null;
        if(copyCurBindRects != null && copyCurBindRects.size() > 0){
            for(int i = 0; i < copyCurBindRects.size(); i++){
                RLayoutOptions one = copyCurBindRects.get(i);
                if(one == null ){
                    continue;
                }
                // If several entries share a mode id, the last one found is used.
                if(one.getModeid() == 10001){
                    change10001Layout = one;
                }
                if(one.getModeid() == 10002){
                    change10002Layout = one;
                }
            }
        }
        RLayoutOptions cur10001Layout2 = null;
        if(curBindRects != null && curBindRects.size() > 0){
            mLogStr = isDebug ? printDebugLog("noChangeBindScreen_DoubleScreenDoubleMem():curBindRects:"+ curBindRects.toString()) : "";
            for(int i = 0; i < curBindRects.size(); i++){
                RLayoutOptions one = curBindRects.get(i);
                if(one == null){
                    continue;
                }
                if(one.getModeid() == 10001){
                    cur10001Layout2 = one;
                }
                if(one.getModeid() == 10002){

                }
            }
        }
        RLayoutOptions change10001Layout2 = null;
        RLayoutOptions change10002Layout2 = null;
        if(changeBindRects != null && changeBindRects.size() > 0){
            mLogStr = isDebug ? printDebugLog("noChangeBindScreen_DoubleScreenDoubleMem():curBindRects:"+ curBindRects.toString()) : "";
            for(int i = 0; i < changeBindRects.size(); i++){
                RLayoutOptions one = changeBindRects.get(i);
                if(one == null ){
                    continue;
                }
                if(one.getModeid() == 10001){
                    change10001Layout2 = one;
                }
                if(one.getModeid() == 10002){
                    change10002Layout2 = one;
                }
            }
        }
        if(change10001Layout2 != null){
            List<RLayoutRectOptions> speakAllRect2 = change10001Layout2.getRects();
            // cur10001Layout2 comes from curBindRects. This branch expects it to be present
            // whenever the new layouts hold a 10001 layout.
            List<RLayoutRectOptions> cur10001AllRect1 = cur10001Layout2.getRects();
            if(cur10001AllRect1 != null && cur10001AllRect1.size() > 0){
                RLayoutRectOptions cur10001OneRects = cur10001AllRect1.get(0);
                if(speakAllRect2 != null && speakAllRect2.size() > 0){
                    RLayoutRectOptions change10001OneRects1 = speakAllRect2.get(0);
                    if(cur10001OneRects != null && change10001OneRects1 != null){
                        // The two layouts are crossed over only when the first rect of the new
                        // 10001 layout has a different terminal from the current one. Otherwise
                        // the copy of the current layouts is returned as it was.
                        if(cur10001OneRects.getTermid() != change10001OneRects1.getTermid()){

                            List<RLayoutRectOptions> curPresentationRects = null;
                            if(change10002Layout2 == null){

                            }else {
                                curPresentationRects = change10002Layout2.getRects();
                            }
                            if(change10002Layout2 != null){ //更新辅流
                                // The copy's 10001 layout takes the rect ids of the new 10002
                                // layout, and below its first rect. This needs the copy to hold a
                                // 10001 layout with at least one rect.
                                change10001Layout.setSpeaker_rectid(change10002Layout2.getSpeaker_rectid());
                                change10001Layout.setLock_rectid(change10002Layout2.getLock_rectid());
                                change10001Layout.setLocal_rectids(change10002Layout2.getLocal_rectids());
                                change10001Layout.setShare_rectid(change10002Layout2.getShare_rectid());

                                List<RLayoutRectOptions> oneRects1 = change10001Layout.getRects();
                                RLayoutRectOptions presentationRect = null;
                                if(curPresentationRects != null && curPresentationRects.size() > 0){
                                    presentationRect = curPresentationRects.get(0);
                                }
                                setRect(oneRects1.get(0), presentationRect);
                            }

                            //更新新的演者
                            change10002Layout.setSpeaker_rectid(change10001Layout2.getSpeaker_rectid());
                            // The copy's 10002 layout takes the new 10001 layout's rect ids and
                            // first rect. This runs even when there is no new 10002 layout, so the
                            // copy must hold a 10002 layout with a rect.
                            change10002Layout.setLock_rectid(change10001Layout2.getLock_rectid());
                            change10002Layout.setLocal_rectids(change10001Layout2.getLocal_rectids());
                            change10002Layout.setShare_rectid(change10001Layout2.getShare_rectid());
                            List<RLayoutRectOptions> oneRects1 = change10002Layout.getRects();
                            RLayoutRectOptions curShareingRect = null;
                            if(speakAllRect2 != null && speakAllRect2.size() > 0){
                                curShareingRect = speakAllRect2.get(0);
                            }
                            setRect(oneRects1.get(0), curShareingRect);
                        }
                    }
                }
            }
        }

        writeLogToFile("noChangeBindScreen_DoubleScreenDoubleMem():通知更新 copyCurBindRects:"+ (copyCurBindRects == null ? " is null !!!" : copyCurBindRects.toString()));
        return copyCurBindRects;
    }

    private void bindingLayout_forWithIn(RLayouts layouts, List<SRLayoutInfo> talkmen){
        // In roll-call mode the stored mLayoutMessage is reused without being rebuilt from
        // layouts. Only this branch passes the roll-call member.
        if(ismRollCall){ //点名字段
            bindingLayoutData("bindingLayout_forWithIn(111)::内部调用", ismRollCall, false, ismRollCall ? mRollCallInfo : null, mLayoutMessage);

        }else{
            // The message is rebuilt before binding. The talker list is passed only in chairman
            // mode, and the member argument is always null here.
            getLayoutMessage("bindingLayout_forWithIn(222)::内部调用", ismRollCall, layouts, isChairmanMode, isChairmanMode ? talkmen : null);
            bindingLayoutData("bindingLayout_forWithIn(222)::内部调用", ismRollCall, false, ismRollCall ? mRollCallInfo : null, mLayoutMessage);
        }
    }

    /**
     * 计算需要关闭的数据流
     * @param type 日志中的调用类型
     * @param curBindRects 当前绑定的布局
     * @param changeBindRects 需要更新的布局
     * @return 需要关闭的矩形
     */
    private List<RLayoutRectOptions> closeRects(String type, List<RLayoutOptions> curBindRects, List<RLayoutOptions> changeBindRects){
        printDebugLog("closeRects(): 需要关闭数据流: type:"+ type);
        // Holds the current rects whose terminal is not carried into the new layouts: 10002 rects
        // first, then 10001 rects. Self rects are never included.
        List<RLayoutRectOptions> closeRects = new ArrayList<>(); //需要关闭的数据流
        if(isDebug){
            if(curBindRects == null){
                printDebugLog("closeRects(): 需要关闭数据流: curBindRects is null");
            }else{
                mLogStr = isDebug ? printDebugLog("closeRects(): 需要关闭数据流: curBindRects:"+ curBindRects.toString()) : "";
            }
            if(changeBindRects == null){
                printDebugLog("closeRects(): 需要关闭数据流: changeBindRects is null");
            }else{
                mLogStr = isDebug ? printDebugLog("closeRects(): 需要关闭数据流: changeBindRects:"+ changeBindRects.toString()) : "";
            }
        }
        RLayoutOptions curPresentationLayout = null;
        RLayoutOptions cur10001Layout = null;
        if(curBindRects != null && curBindRects.size() > 0){
            for(int i = 0; i < curBindRects.size(); i++){
                RLayoutOptions one = curBindRects.get(i);
                if(one == null){
                    // A null entry ends the scan, so layouts listed after it are ignored. Among
                    // the entries before it, the last one with a given mode id wins.
                    break;
                }
                if(one.getModeid() == 10002){
                    curPresentationLayout = one;
                    continue;
                }
                if(one.getModeid() == 10001){
                    cur10001Layout = one;
                }
            }
        }
        RLayoutOptions change10002Layout = null;
        RLayoutOptions change10001Layout = null;
        if(changeBindRects != null && changeBindRects.size() > 0){
            for(int i = 0; i < changeBindRects.size(); i++){
                RLayoutOptions one = changeBindRects.get(i);
                // Same rule as above: scanning stops at the first null entry.
                if(one == null ){
                    break;
                }
                if(one.getModeid() == 10002){
                    change10002Layout = one;
                    continue;
                }
                if(one.getModeid() == 10001){
                    change10001Layout = one;
                }
            }
        }
        List<RLayoutRectOptions> cur10001Rects = null;
        if(cur10001Layout == null){

        }else{
            cur10001Rects = cur10001Layout.getRects();
        }
        List<RLayoutRectOptions> curPresenationRects = null;
        if(curPresentationLayout == null){

        }else {
            curPresenationRects = curPresentationLayout.getRects();
        }
        List<RLayoutRectOptions> change10001Rects = null;
        if(change10001Layout == null){

        }else {
            change10001Rects = change10001Layout.getRects();
        }
        List<RLayoutRectOptions> change10002Rects = null;
        if(change10002Layout != null){
            change10002Rects = change10002Layout.getRects();
        }
        if(curPresenationRects != null && curPresenationRects.size() > 0){
            // Whatever is left in the current 10002 rects after both passes gets closed. Removing
            // at i and stepping i back makes the next round read the element that slid into slot
            // i.
            for(int i = 0; i < curPresenationRects.size() && i >= 0; i++){
                RLayoutRectOptions one = curPresenationRects.get(i);
                // The local terminal's own rect is always dropped here, so it never reaches the
                // close list.
                if(isSelf(one.getTermid())){
                    curPresenationRects.remove(i);
                    i--;
                    continue;
                }
                if(change10001Rects != null && change10001Rects.size() > 0){
                    for(int j = 0; j < change10001Rects.size(); j++){
                        RLayoutRectOptions twoRect = change10001Rects.get(j);
                        if(twoRect == null){
                            continue;
                        }
                        // Same terminal in the new 10001 layout. A sharing current rect needs a
                        // sharing match to stay open. A non-sharing match breaks out and leaves it
                        // to be closed.
                        if(twoRect.getTermid() == one.getTermid() && one.getRecttype() == BindLayoutUtil2.RectType.SHARING.getType()){
                            if(twoRect.getRecttype() == BindLayoutUtil2.RectType.SHARING.getType()){
                                mLogStr = isDebug ? printDebugLog("closeRects(): 需要关闭数据流: closeRects:11111111111111:"+ twoRect.getNickname()) : "";
                                curPresenationRects.remove(i);
                            }else {
                                break;
                            }
                            i--;
                            break;
                        }else if(twoRect.getTermid() == one.getTermid()){ //终端ID相同
                            mLogStr = isDebug ? printDebugLog("closeRects(): 需要关闭数据流: closeRects:22222222222:"+ twoRect.getNickname()) : "";
                            curPresenationRects.remove(i);
                            i--;
                            break;
                        }
                    }
                }
            }

            // Second pass, same rules, against the new 10002 layout. A rect kept by either new
            // layout is not closed.
            for(int i = 0; i < curPresenationRects.size() && i >= 0; i++){
                RLayoutRectOptions one = curPresenationRects.get(i);
                if(isSelf(one.getTermid())){
                    curPresenationRects.remove(i);
                    i--;
                    continue;
                }
                if(change10002Rects != null && change10002Rects.size() > 0){
                    for(int j = 0; j < change10002Rects.size(); j++){
                        RLayoutRectOptions twoRect = change10002Rects.get(j);
                        if(twoRect == null){
                            continue;
                        }
                        if(twoRect.getTermid() == one.getTermid() && one.getRecttype() == BindLayoutUtil2.RectType.SHARING.getType()){
                            if(twoRect.getRecttype() == BindLayoutUtil2.RectType.SHARING.getType()){
                                mLogStr = isDebug ? printDebugLog("closeRects(): 需要关闭数据流: closeRects:33333333333:"+ twoRect.getNickname()) : "";
                                curPresenationRects.remove(i);
                            }else {
                                break;
                            }
                            i--;
                            break;
                        }else if(twoRect.getTermid() == one.getTermid()){//终端ID相同
                            mLogStr = isDebug ? printDebugLog("closeRects(): 需要关闭数据流: closeRects:4444444444444:"+ twoRect.getNickname()) : "";
                            curPresenationRects.remove(i);
                            i--;
                            break;
                        }
                    }
                }
            }

            if(curPresenationRects != null && curPresenationRects.size() > 0){
                closeRects.addAll(BindLayoutUtil2.getInstance().deepCopyRLayoutRecListByJson(curPresenationRects)); //10002 辅流部分
            }
        }

        if(cur10001Rects != null && cur10001Rects.size() > 0){
            for(int i = 0; i < cur10001Rects.size() && i >= 0; i++){
                RLayoutRectOptions one = cur10001Rects.get(i);
                if(isSelf(one.getTermid())){
                    mLogStr = isDebug ? printDebugLog("closeRects(): 需要关闭数据流: closeRects:555555555555:"+ one.getNickname()) : "";
                    cur10001Rects.remove(i);
                    i--;
                    continue;
                }
                if(i < 0){
                    break;
                }
                if(change10001Rects != null && change10001Rects.size() > 0){
                    for(int j = 0; j < change10001Rects.size() && i >= 0; j++){
                        RLayoutRectOptions twoRect = change10001Rects.get(j);
                        if(twoRect == null){
                            continue;
                        }
                        // A sharing current rect stays open only if a sharing new rect has the
                        // same terminal. Unlike the presentation pass, a non-sharing match does
                        // not end the scan, so a later sharing rect of that terminal can still
                        // keep it open.
                        if(twoRect.getTermid() == one.getTermid() && one.getRecttype() == BindLayoutUtil2.RectType.SHARING.getType()){
                            if(twoRect.getRecttype() == BindLayoutUtil2.RectType.SHARING.getType()){
                                mLogStr = isDebug ? printDebugLog("closeRects(): 需要关闭数据流: closeRects:6666666666:"+ twoRect.getNickname()) : "";
                                cur10001Rects.remove(i);
                                i--;
                            }
                            continue;
                        }else if(twoRect.getTermid() == one.getTermid()){
                            mLogStr = isDebug ? printDebugLog("closeRects(): 需要关闭数据流: closeRects:777777777777:"+ twoRect.getNickname()) : "";
                            cur10001Rects.remove(i);
                            i--;
                            break;
                        }
                    }
                }
            }

            // Survivors of the 10001 pass are checked against the new 10002 layout. Only what is
            // left after this is closed.
            for(int i = 0; i < cur10001Rects.size() && i >= 0; i++){
                RLayoutRectOptions one = cur10001Rects.get(i);
                if(isSelf(one.getTermid())){
                    mLogStr = isDebug ? printDebugLog("closeRects(): 需要关闭数据流: closeRects:88888888888:"+ one.getNickname()) : "";
                    cur10001Rects.remove(i);
                    i--;
                    continue;
                }
                if(change10002Rects != null && change10002Rects.size() > 0){
                    for(int j = 0; j < change10002Rects.size(); j++){
                        RLayoutRectOptions twoRect = change10002Rects.get(j);
                        if(twoRect == null){
                            continue;
                        }
                        // This branch runs when the terminals differ or the current rect is not
                        // sharing. A non-sharing current rect whose terminal shows up non-sharing
                        // in the new 10002 layout stays open. If that terminal shows up there as
                        // sharing, the scan stops and the rect stays in the close list.
                        if(twoRect.getTermid() != one.getTermid() || one.getRecttype() != BindLayoutUtil2.RectType.SHARING.getType()){
                            if(twoRect.getTermid() == one.getTermid() && twoRect.getRecttype() == BindLayoutUtil2.RectType.SHARING.getType()){
                                if(one.getRecttype() != BindLayoutUtil2.RectType.SHARING.getType()){
                                    break;
                                }
                                printDebugLog("closeRects(): 需要关闭数据流: closeRects:1010101010:"+ twoRect.getNickname());
                                cur10001Rects.remove(i);
                            }else{
                                if(twoRect.getTermid() != one.getTermid()){
                                    continue;
                                }
                                mLogStr = isDebug ? printDebugLog("closeRects(): 需要关闭数据流: closeRects:AAAAAAAAAAAAAA:"+ twoRect.getNickname()) : "";
                                cur10001Rects.remove(i);
                            }
                            i--;
                            break;
                        }
                        // Reached only for a sharing current rect of the same terminal. It stays
                        // open when the new 10002 rect is also sharing, and the scan goes on
                        // without a break.
                        if(twoRect.getRecttype() == BindLayoutUtil2.RectType.SHARING.getType()){
                            mLogStr = isDebug ? printDebugLog("closeRects(): 需要关闭数据流: closeRects:999999999999:"+ twoRect.getNickname()) : "";
                            cur10001Rects.remove(i);
                            i--;
                        }
                    }
                }
            }
            if(cur10001Rects != null && cur10001Rects.size() > 0){
                closeRects.addAll(BindLayoutUtil2.getInstance().deepCopyRLayoutRecListByJson(cur10001Rects)); //10001 主画面部分
            }
        }
        printDebugLog("closeRects(): 需要关闭数据流: closeRects:"+ closeRects.toString());
        return closeRects;
    }


    /**
     * Works out which streams to close when the bindings change from curBindRects to
     * changeBindRects. Entries are split by mode id, 10001 for the main screen and 10002 for the
     * aux screen, and compared per screen only. A term that moves from main to aux is still closed
     * on main. The member's own rects are never closed. The removals act on the lists returned by
     * getRects() of the current entries.
     */
    private List<RLayoutOptions> closeRects1(String type, List<RLayoutOptions> curBindRects, List<RLayoutOptions> changeBindRects) {
        printDebugLog("closeRects(): 需要关闭数据流: type:" + type);
        if (isDebug) {
            if (curBindRects == null) {
                printDebugLog("closeRects(): 需要关闭数据流: curBindRects is null");
            } else {
                mLogStr = isDebug ? printDebugLog("closeRects(): 需要关闭数据流: curBindRects:" + curBindRects.toString()) : "";
            }


            if (changeBindRects == null) {
                printDebugLog("closeRects(): 需要关闭数据流: changeBindRects is null");
            } else {
                mLogStr = isDebug ? printDebugLog("closeRects(): 需要关闭数据流: changeBindRects:" + changeBindRects.toString()) : "";
            }
        }


        List<RLayoutRectOptions> curSingleBindRects = null;//当前主屏
        List<RLayoutRectOptions> curMultiBindRects = null;//当前辅屏
        List<RLayoutRectOptions> changeSingleBindRects = null;
        List<RLayoutRectOptions> changeMultiBindRects = null;
        List<RLayoutRectOptions> closeRects = new ArrayList<>();
        //当前主屏和辅屏数据流

        //当前数据
        RLayoutOptions cur_mainBindLayout2 = null;
        RLayoutOptions cur_auxBindLayout2 = null;
        if (curBindRects != null && curBindRects.size() > 0) {
            for (int i = 0; i < curBindRects.size(); i++) {
                RLayoutOptions layout2 = curBindRects.get(i);
                if (layout2 == null) {
                    // A null entry ends the scan, and entries after it are not classified. If two
                    // entries share a mode id, the later one wins.
                    break;
                }
                if (layout2.getModeid() == 10002) {//10002  辅屏
                    cur_auxBindLayout2 = layout2;
                } else if (layout2.getModeid() == 10001) {//10001 主屏
                    cur_mainBindLayout2 = layout2;
                }
            }
        }

        //变更后数据
        RLayoutOptions change_mainBindLayout2 = null;
        RLayoutOptions change_auxBindLayout2 = null;
        if (changeBindRects != null && changeBindRects.size() > 0) {
            for (int i = 0; i < changeBindRects.size(); i++) {
                RLayoutOptions layout2 = changeBindRects.get(i);
                if (layout2 == null) {
                    break;
                }
                if (layout2.getModeid() == 10002) {//10002  辅屏
                    change_auxBindLayout2 = layout2;
                } else if (layout2.getModeid() == 10001) {//10001 主屏
                    change_mainBindLayout2 = layout2;
                }
            }
        }

        if (cur_mainBindLayout2 != null) {
            curSingleBindRects = cur_mainBindLayout2.getRects();
        }

        if (cur_auxBindLayout2 != null) {
            curMultiBindRects = cur_auxBindLayout2.getRects();
        }

        if (change_mainBindLayout2 != null) {
            changeSingleBindRects = change_mainBindLayout2.getRects();
        }

        if (change_auxBindLayout2 != null) {
            changeMultiBindRects = change_auxBindLayout2.getRects();
        }

        //辅屏：过滤掉自己，以及变更后仍在辅屏中的数据，剩下的需要关闭
        if (curMultiBindRects != null && curMultiBindRects.size() > 0) {
            for (int j = 0; j < curMultiBindRects.size(); j++) {
                if (j < 0) {
                    break;
                }
                RLayoutRectOptions curMultiBindRout2 = curMultiBindRects.get(j);
                if (isSelf(curMultiBindRout2.getTermid())) {//是自己
                    // After remove(j), the next element shifts into index j, so j-- makes the
                    // loop's j++ check that index again. Removing index 2 of [a,b,c,d] moves d to
                    // index 2, which is checked next.
                    curMultiBindRects.remove(j);
                    j--;
                    continue;
                }
                if (changeMultiBindRects != null && changeMultiBindRects.size() > 0) {
                    for (int h = 0; h < changeMultiBindRects.size(); h++) {
                        RLayoutRectOptions changeMultiBindRout2 = changeMultiBindRects.get(h);
                        if (changeMultiBindRout2 != null) {
                            // A current SHARING rect stays open only when the changed aux rects
                            // show the same term as SHARING too. If the term now has a different
                            // rect type, the inner loop stops without removing, and the sharing
                            // stream goes to the close list. For example, term 5 sharing now and
                            // shown as video after the change means the sharing stream is closed.
                            if (changeMultiBindRout2.getTermid() == curMultiBindRout2.getTermid() && curMultiBindRout2.getRecttype() == BindLayoutUtil2.RectType.SHARING.getType()) {
                                if (changeMultiBindRout2.getRecttype() == BindLayoutUtil2.RectType.SHARING.getType()) {
                                    mLogStr = isDebug ? printDebugLog("closeRects(): 辅屏 不需要关闭数据流: closeRects:33333333333:" + changeMultiBindRout2.getNickname()) : "";
                                    curMultiBindRects.remove(j);
                                    j--;
                                }
                                break;
                            } else if (changeMultiBindRout2.getTermid() == curMultiBindRout2.getTermid()) {
                                mLogStr = isDebug ? printDebugLog("closeRects(): 辅屏 不需要关闭数据流: closeRects:4444444444444:" + changeMultiBindRout2.getNickname()) : "";
                                curMultiBindRects.remove(j);
                                j--;
                                break;
                            }
                        }
                    }
                }
            }

            if (curMultiBindRects != null && curMultiBindRects.size() > 0) {
                // Aux leftovers come first in the close list, and main leftovers are appended
                // after the main-screen pass below.
                closeRects = BindLayoutUtil2.getInstance().deepCopyRLayoutRecListByJson(curMultiBindRects);
                mLogStr = isDebug ? printDebugLog("closeRects(): 辅屏 需要关闭数据流: closeRects:4444444444444:" + (closeRects == null ? "" : closeRects.toString())) : "";
            }

        }


        //主屏：过滤掉自己，以及变更后仍在主屏中的数据，剩下的需要关闭
        if (curSingleBindRects != null && curSingleBindRects.size() > 0) {
            for (int i = 0; i < curSingleBindRects.size(); i++) {
                if (i < 0) {
                    break;
                }
                RLayoutRectOptions curSingleBindRout2 = curSingleBindRects.get(i);
                if (isSelf(curSingleBindRout2.getTermid())) {//是自己
                    mLogStr = isDebug ? printDebugLog("closeRects(): 主屏 不需要关闭数据流: closeRects:555555555555:" + curSingleBindRout2.getNickname()) : "";
                    curSingleBindRects.remove(i);
                    i--;
                    continue;
                }

                if (i < 0) {
                    break;
                }

                if (changeSingleBindRects != null && changeSingleBindRects.size() > 0) {
                    for (int h = 0; h < changeSingleBindRects.size(); h++) {
                        // The SHARING branch below removes without a break, so removing index 0
                        // leaves i at -1. This check ends the inner loop, so a later match cannot
                        // call remove(-1).
                        if (i < 0) {
                            break;
                        }
                        RLayoutRectOptions changeMultiBindRect2 = changeSingleBindRects.get(h);
                        if (changeMultiBindRect2 != null) {
                            if (changeMultiBindRect2.getTermid() == curSingleBindRout2.getTermid() && curSingleBindRout2.getRecttype() == BindLayoutUtil2.RectType.SHARING.getType()) {
                                if (changeMultiBindRect2.getRecttype() == BindLayoutUtil2.RectType.SHARING.getType()) {
                                    mLogStr = isDebug ? printDebugLog("closeRects():  主屏 不需要关闭数据流: closeRects:6666666666:" + changeMultiBindRect2.getNickname()) : "";
                                    curSingleBindRects.remove(i);
                                    i--;
                                }
                            } else if (changeMultiBindRect2.getTermid() == curSingleBindRout2.getTermid()) {
                                mLogStr = isDebug ? printDebugLog("closeRects():  主屏 不需要关闭数据流: closeRects:777777777777:" + changeMultiBindRect2.getNickname()) : "";
                                curSingleBindRects.remove(i);
                                i--;
                                break;
                            }
                        }
                    }
                }
            }

            if (curSingleBindRects != null && curSingleBindRects.size() > 0) {
                mLogStr = isDebug ? printDebugLog("closeRects(): 主屏 需要关闭数据流: closeRects:9999999999:" + (curSingleBindRects == null ? "" : curSingleBindRects.toString())) : "";
                closeRects.addAll(BindLayoutUtil2.getInstance().deepCopyRLayoutRecListByJson(curSingleBindRects));
            }
        }

        printDebugLog("closeRects(): 需要关闭数据流: closeRects:" + closeRects.toString());
        printDebugLog("closeRects(): 需要关闭数据流: >>>>>>:" + (curBindRects == null ? "  is null" : curBindRects.toString()));
        return BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(curBindRects);
    }


    /**
     * 入会或退会
     *
     * @param changeLayouts 布局数据，可为null
     * @param isNewJoin     是否新加入状态  true 新加入
     * @param memberInfo    参会人
     */
    public void termJoinOrLeave(RLayouts changeLayouts, boolean isNewJoin, MemberInfo memberInfo) {
        // The work runs on mWorkHandler's thread under what 22106. If no handler is set, the event
        // is dropped.
        HandlerMsg msg = new HandlerMsg();
        msg.setObject1(BindLayoutUtil2.getInstance().deepCopyByJson(changeLayouts));
        msg.setObject2(BindLayoutUtil2.getInstance().deepCopyByJson(memberInfo));
        msg.setMsgBoolean1(isNewJoin);
        Message handlerMsg = new Message();
        handlerMsg.what = 22106;//成员加入或退出
        handlerMsg.obj = msg;
        if (mWorkHandler != null) {
            mWorkHandler.sendMessage(handlerMsg);
        }

    }

    /**
     * 通知更新 参会人入退会
     *
     * @param changeLayouts 布局数据
     * @param isNewJoin     是否新加入状态  true 新加入
     * @param memberInfo    参会人
     */
    private void changedMemData_FromTermJoinOrLeave(RLayouts changeLayouts, boolean isNewJoin, MemberInfo memberInfo) {
        // Updates the speaker, focus and sharing state for this member, then hands off to the
        // leave or add path.
        writeLogToFile("changedMemData_FromTermJoinOrLeave()::通知更新 参会人入退会：isNewJoin：" + isNewJoin + ",changeLayouts:" + (changeLayouts == null ? " is null !!!" : changeLayouts.toString()));

        //参会人入退会
        BindLayoutUtil2.getInstance().termJoinOrLeave(isNewJoin, memberInfo);
        if (memberInfo == null) {      //参会人如果为空，不做处理
            return;
        }

        // This local shadows the field isAutoLayout, and the field is not updated here.
        boolean isAutoLayout = isAutoLayout(changeLayouts);//是否是自动布局


        mLogStr = isDebug ? printDebugLog("changedMemData_FromTermJoinOrLeave():termJoinOrLeave::参会人：" + memberInfo.toString()) : "";
        int termId = memberInfo.getUserId();

        if (!isNewJoin) {//退出
            if ((mSpeakInfo != null) && (mSpeakInfo.getUserId() == memberInfo.getUserId())) {//当前发言人 状态清空
                mSpeakInfo = null;
            }

            //焦点人退出
            if (termId == mFocusTermID) {
                // A leaving focus member resets the id to -1, meaning no focus member.
                mFocusTermID = -1;
                mFocusInfo = null;
            }

            //共享状态清空
            if (mSharingInfo != null && mSharingInfo.getUserId() == memberInfo.getUserId()) {
                mSharingInfo = null;
            }
        } else {//加入
            if (memberInfo.isSpeaking()) {//发言
                mSpeakInfo = memberInfo;
            }
            // Because a leave resets mFocusTermID to -1, this matches only when the focus id was
            // set again after the member left.
            if (termId == mFocusTermID) {//之前是焦点人
                mFocusTermID = termId;
                mFocusInfo = memberInfo;
            }
            if (memberInfo.isShare()) {//共享
                mSharingInfo = memberInfo;
            }
        }

        // A leave passes no layout data on, and a join also passes the layout type taken from
        // changeLayouts.
        if (!isNewJoin) {//退出
            changedMemList_FromLeave(isAutoLayout, memberInfo);
        } else {
            int layoutType = geteLayoutType(changeLayouts);
            changedMemList_FromAdd(isAutoLayout, changeLayouts, layoutType, memberInfo);
        }
    }


    /**
     * A null memberInfo is logged and ignored. A null layoutMessage means there are no current
     * bindings, so no member counts as bound.
     */
    private void termJoinOrLeave1(RLayouts changeLayouts, boolean isNewJoin, MemberInfo memberInfo, LayoutMessage layoutMessage) {
        if (memberInfo == null) {
            printDebugLog("termJoinOrLeave():参会人入退会：memberInfo is null");
            return;
        }
        writeLogToFile("termJoinOrLeave()::通知更新 参会人入退会：isNewJoin：" + isNewJoin + "," + memberInfo.getUserName() + ", " + memberInfo.getUserId());
        List<RLayoutOptions> layoutBindList = null;//当前窗口布局
        RLayouts curRLayout = null; //当前页面布局
        List<SRLayoutInfo> srLayoutInfoList = null;
        if (layoutMessage != null) {
            layoutBindList = layoutMessage.getLayoutBindList();
            curRLayout = layoutMessage.getCurRLayout();
        }


        mLogStr = isDebug ? printDebugLog("termJoinOrLeave():memberInfo:" + memberInfo.toString()) : "";

        RLayoutOptions mainBindLayout2 = null;
        RLayoutOptions auxBindLayout2 = null;
        if (layoutBindList != null && layoutBindList.size() > 0) {
            mLogStr = isDebug ? printDebugLog("termJoinOrLeave():mCurBindLayout2s:" + layoutBindList.toString()) : "";

            //获取当前主屏 辅屏窗口布局
            for (int i = 0; i < layoutBindList.size(); i++) {
                RLayoutOptions layout2 = layoutBindList.get(i);
                if (layout2 != null) {
                    if (layout2.getModeid() == 10001) {
                        mainBindLayout2 = layout2;
                    }
                    if (layout2.getModeid() == 10002) {
                        auxBindLayout2 = layout2;
                    }
                }
            }
        }


        //主席模式
        if (isChairmanMode) {
            // In chairman mode, only the leave of a member bound on the main or aux screen
            // triggers a rebind. Joins, and leaves of unbound members, return without any change.
            printDebugLog("termJoinOrLeave():主席模式:");
            int userId = memberInfo.getUserId();
            boolean isExist = false;
            //判断之前有没有在窗口中

            if (mainBindLayout2 != null) {
                mLogStr = isDebug ? printDebugLog("termJoinOrLeave():主席模式:  mainBindLayout2:" + mainBindLayout2.toString()) : "";
                List<RLayoutRectOptions> layoutRects = mainBindLayout2.getRects();
                if (layoutRects != null && layoutRects.size() > 0) {
                    for (int i = 0; i < layoutRects.size(); i++) {
                        RLayoutRectOptions layoutRect = layoutRects.get(i);
                        if (layoutRect != null && layoutRect.getTermid() == memberInfo.getUserId()) {
                            isExist = true;
                            break;
                        }
                    }
                }
            }


            if (auxBindLayout2 != null) {
                List<RLayoutRectOptions> layoutRects = auxBindLayout2.getRects();
                if (layoutRects != null && layoutRects.size() > 0) {
                    for (int i = 0; i < layoutRects.size(); i++) {
                        RLayoutRectOptions layoutRect = layoutRects.get(i);
                        if (layoutRect != null && layoutRect.getTermid() == memberInfo.getUserId()) {
                            isExist = true;
                            break;
                        }
                    }
                }
            }
            printDebugLog("termJoinOrLeave():主席模式:isNewJoin：" + isNewJoin + " isExist:" + isExist);

            //（退会,之前绑定的,更新当前窗口）
            if (!isNewJoin) {
                if (isExist) {
                    if (layoutMessage != null) {
                        srLayoutInfoList = layoutMessage.getSRLayoutInfoList();
                        if (srLayoutInfoList != null && srLayoutInfoList.size() > 0) {
                            SRLayoutInfo layoutInfo = srLayoutInfoList.get(0);//第一条数据
                            if (layoutInfo != null) {
                                ArrayList<Integer> confpollTeridlist = layoutInfo.getConfpollTeridlist();
                                ArrayList<SRPaneInfo> panes = layoutInfo.getPanes();
                                if (confpollTeridlist != null && confpollTeridlist.size() > 0) {
                                    for (int i = 0; i < confpollTeridlist.size(); i++) {
                                        Integer integer = confpollTeridlist.get(i);
                                        // Comparing Integer to int unboxes, so the entries must be
                                        // non-null. Only the first occurrence of the member is
                                        // removed.
                                        if (integer == userId) {
                                            confpollTeridlist.remove(i);
                                            break;
                                        }
                                    }
                                }
                                if (panes != null && panes.size() > 0) {
                                    for (int i = 0; i < panes.size(); i++) {
                                        SRPaneInfo paneInfo = panes.get(i);
                                        if (paneInfo != null) {
                                            // A pane showing the leaving member is emptied: termid
                                            // -1, optype 3, content type 0. Only the first
                                            // SRLayoutInfo is edited, and the edited list is
                                            // passed to the rebind below.
                                            if (paneInfo.getTersuid() == userId) {
                                                paneInfo.setTersuid(-1);
                                                paneInfo.setOptype(3);
                                                paneInfo.setContenttype(0);
                                            }
                                        }
                                    }
                                }
                            }

                        }
                    }
                    bindingLayout_forWithIn(curRLayout, srLayoutInfoList);
                }
            }
            return;
        }


        //判断主屏分屏类型是否变化
        RLayout newMainRLayout = null;
        if (changeLayouts != null && changeLayouts.getLayouts() != null && changeLayouts.getLayouts().size() > 0) {
            for (int i = 0; i < changeLayouts.getLayouts().size(); i++) {
                RLayout newRLayout = changeLayouts.getLayouts().get(i);
                if (newRLayout != null) {
                    if (newRLayout.getModeid() == 10001) {
                        newMainRLayout = newRLayout;
                        break;
                    }
                }
            }
        } else {
            printDebugLog("termJoinOrLeave():layouts is null");
        }

        RLayout curMainRLayout = null;
        boolean isLastPage = false;//是否是最后一页
        if (curRLayout != null) {
            if (curRLayout.getLayouts() != null && curRLayout.getLayouts().size() > 0) {
                for (int i = 0; i < curRLayout.getLayouts().size(); i++) {
                    RLayout curLayout = curRLayout.getLayouts().get(i);
                    if (curLayout != null) {
                        if (curLayout.getModeid() == 10001) {
                            curMainRLayout = curLayout;
                            int totalPage = curMainRLayout.getPage();
                            int curPage = curMainRLayout.getCurrentPage();
                            // currentPage is treated as zero-based. With 3 pages, currentPage 2 is
                            // the last page. Only the first entry with mode 10001 is used.
                            if (curPage == (totalPage - 1)) {//判断是否是最后一页
                                isLastPage = true;
                            }
                            break;
                        }
                    }
                }
            }
        }

        // A missing main layout counts as style 0, so two missing layouts compare equal and fall
        // through to the per-member checks.
        int newMainLayoutType = 0;
        if (newMainRLayout != null) {
            newMainLayoutType = newMainRLayout.getLayoutstyle();
        }
        int curMainLayoutType = 0;
        if (curMainRLayout != null) {
            curMainLayoutType = curMainRLayout.getLayoutstyle();
        }

        mLogStr = isDebug ? printDebugLog("termJoinOrLeave():layouts:changeLayoutType：" + newMainLayoutType + " curLayoutType:" + curMainLayoutType) : "";

        if (newMainLayoutType != curMainLayoutType) {//分屏变化，整体更新

            printDebugLog("termJoinOrLeave():布局变更");
            // When the style has changed, the rebind uses changeLayouts. Every other rebind in
            // this method uses curRLayout.
            bindingLayout_forWithIn(changeLayouts, null);
        } else {//判断是否应该整体刷新
            boolean isExist = false;//判断是否存在窗口中

            boolean isHasNoBindMainRect = false;//是否存在主屏中未绑定的窗口
            if (mainBindLayout2 != null) {
                List<RLayoutRectOptions> layoutRects = mainBindLayout2.getRects();
                if (layoutRects != null && layoutRects.size() > 0) {

                    //判断加入或退出状态是否在主屏幕中
                    for (int i = 0; i < layoutRects.size(); i++) {
                        RLayoutRectOptions layoutRect = layoutRects.get(i);
                        if (layoutRect != null && layoutRect.getTermid() == memberInfo.getUserId()) {
                            isExist = true;
                            break;
                        }
                    }

                    //判断是否存在主屏中未绑定的窗口
                    for (int i = 0; i < layoutRects.size(); i++) {
                        RLayoutRectOptions layoutRect = layoutRects.get(i);
                        // A termid of 0 or less marks a window with no bound member.
                        if (layoutRect != null && layoutRect.getTermid() <= 0) {
                            isHasNoBindMainRect = true;
                            break;
                        }
                    }

                }
            }

            //判断是否在辅屏窗口中
            if (auxBindLayout2 != null) {
                List<RLayoutRectOptions> layoutRects = auxBindLayout2.getRects();
                if (layoutRects != null && layoutRects.size() > 0) {
                    for (int i = 0; i < layoutRects.size(); i++) {
                        RLayoutRectOptions layoutRect = layoutRects.get(i);
                        if (layoutRect != null && layoutRect.getTermid() == memberInfo.getUserId()) {
                            isExist = true;
                            break;
                        }
                    }
                }
            }

            // This is taken from curRLayout, not changeLayouts, and it shadows the field of the
            // same name.
            boolean isAutoLayout = isAutoLayout(curRLayout);//是否是自动布局


            // The test below is the same as "manual layout, or not on the last page". In that case
            // a join always rebinds, and a leave rebinds only if the member was bound on either
            // screen.
            printDebugLog("termJoinOrLeave():isAutoLayout:::" + isAutoLayout + "  isLastPage:" + isLastPage + "  isNewJoin:" + isNewJoin + "  isExist:" + isExist + "  isHasNoBindRect:" + isHasNoBindMainRect);
            //手动布局，或自动布局不在最后一页
            if (!isAutoLayout || (isAutoLayout && !isLastPage)) {
                //1.新入会，更新数据
                if (isNewJoin) {
                    printDebugLog("termJoinOrLeave():加入，有未绑定窗口");

                    bindingLayout_forWithIn(curRLayout, null);
                }
                //2.退出，退出的在当前窗口中，更新数据
                else if (isExist) {//之前绑定上了
                    printDebugLog("termJoinOrLeave():退出，在当前窗口");

                    bindingLayout_forWithIn(curRLayout, null);
                }
                return;
            }


            //自动布局
            if (isLastPage) {//最后一页，重刷全部数据
                // Reached only in auto layout on the last page, where any join or leave rebinds
                // everything.
                printDebugLog("termJoinOrLeave():自动布局最后一页");

                bindingLayout_forWithIn(curRLayout, null);
                return;
            }
        }

    }


    /**
     * 通知更新 全部终端静音状态
     */
    public void updateAllTermMute(boolean isAllMuteCameras, int chairId, List<Integer> termIds) {
        Message message = new Message();

        message.what = 22108;

        Bundle bundle = new Bundle();
        bundle.putBoolean("isAllMute", isAllMuteCameras);
        bundle.putInt("masterId", chairId);
        // The cast requires termIds to be an ArrayList or null; any other List throws
        // ClassCastException here. These bundle keys must match the ones read for what 22108.
        bundle.putIntegerArrayList("coHostList", (ArrayList<Integer>) termIds);
        message.setData(bundle);
        if (mWorkHandler != null) {
            mWorkHandler.sendMessage(message);
        }

    }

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

    private boolean isSpeakInLargestPanel(MemberInfo memberInfo, List<RLayoutOptions> curBindLayout2s, List<RLayoutRectOptions> floatRectList, List<RLayoutOptions> layoutOptionsList,
                                          RLayout rLayout, RLayout rLayout2) {
        boolean isFlag = false;
        // 设置原有布局参数，
        RLayouts changeLayouts = deepCopyByJson(mCurLayouts);
        if (curBindLayout2s == null) {
            printDebugLog("isSpeakToLargestPanel():\u7ed1\u5b9a\u5b8c\u6210 ****** curBindLayout2s\uff0ccurBindLayout2s is null");
        } else {
            printDebugLog("isSpeakToLargestPanel():\u7ed1\u5b9a\u5b8c\u6210 ****** curBindLayout2s\uff0ccurBindLayout2s:" + curBindLayout2s.toString());
        }
        if (mCurBindLayouts == null) {
            printDebugLog("isSpeakToLargestPanel():\u7ed1\u5b9a\u5b8c\u6210 ****** mCurBindLayouts\uff0cmCurBindLayouts is null");
        } else {
            printDebugLog("isSpeakToLargestPanel():\u7ed1\u5b9a\u5b8c\u6210 ****** mCurBindLayouts\uff0cmCurBindLayouts:" + mCurBindLayouts.toString());
        }
        // The incoming bindings become pending. They are applied right away in the auto-layout
        // branch, or later by updateSpeakingDelay after the delay.
        this.mNewSpeakBindLayouts = curBindLayout2s;
        List<RLayoutOptions> curBindLayouts = curBindLayout2s;

        int newSpeakModeId = -1; //新一轮语音激励，画面打到的哪个屏幕：-1:没有语音激励 10001：在主屏 10002：在辅屏
        int newSpeakUpdateRectId = -1; //新一轮语音激励，画面要打到哪个画面，谁？
        int newSpeakRectSizeLevel = -1; //新一轮语音激励，画面要打到的panl的类型：有0, 1,2......

        // If several entries share a modeid, the last one wins. For modeid 10001, the size level
        // comes from the last non-null rect. For modeid 10002 it is fixed at 0.
        for (int i = 0; i < curBindLayouts.size(); i++) {
            if (curBindLayouts.get(i) == null) {
                continue;
            }
            if (curBindLayouts.get(i).getModeid() == 10001) {
                newSpeakUpdateRectId = curBindLayouts.get(i).getSpeaker_rectid();
                List<RLayoutRectOptions> rectList = curBindLayouts.get(i).getRects();
                if (rectList != null && rectList.size() > 0) {
                    for (int j = 0; j < rectList.size(); j++) {
                        if (rectList.get(j) == null) {
                            continue;
                        }
                        newSpeakRectSizeLevel = rectList.get(j).getSizeLevel();
                    }
                }
                newSpeakModeId = 10001;
            } else if (curBindLayouts.get(i).getModeid() == 10002) {
                newSpeakUpdateRectId = curBindLayouts.get(i).getSpeaker_rectid();
                newSpeakModeId = 10002;
                newSpeakRectSizeLevel = 0;
            }
        }
        RLayoutOptions mainLayout2 = null; //主屏布局
        RLayoutOptions sideLayout2 = null; //辅屏布局
        // mCurBindLayouts may be null. Both layouts then stay null, and the 10002 branch returns
        // false.
        if (mCurBindLayouts != null) {
            for (int i = 0; i < mCurBindLayouts.size(); i++) {
                if (mCurBindLayouts.get(i) == null) {
                    continue;
                }
                if (mCurBindLayouts.get(i).getModeid() == 10001) {
                    mainLayout2 = mCurBindLayouts.get(i);
                } else if (mCurBindLayouts.get(i).getModeid() == 10002) {
                    sideLayout2 = mCurBindLayouts.get(i);
                }
            }
        }
        if (newSpeakModeId == 10002) {
            printDebugLog("isSpeakToLargestPanel(): \u65b0\u8bed\u97f3\u6fc0\u52b1\u5728\u8f85\u5c4f:");
            List<RLayoutRectOptions> rects = sideLayout2 != null ? sideLayout2.getRects() : null;
            if (rects != null && rects.size() > 0) {
                if (rects.get(0) == null) {
                    return isFlag;
                }
                MemberInfo memberInfo1 = getMemberInfo(rects.get(0).getTermid());
                if (memberInfo1 == null) {
                    return isFlag;
                }
                // Self was already in the first rect and is speaking again. It is rebound to rect
                // 0 directly with no delay rect or timer.
                if (memberInfo1.isSelf() && memberInfo.isSelf()) {
                    sideLayout2.setSpeaker_rectid(0);
                    notifyUpdateBindLayout("isSpeakToLargestPanel 11 ", 0, mCurBindLayouts, floatRectList, layoutOptionsList);
                } else {
                    speakDelay(memberInfo, mCurBindLayouts, sideLayout2, rLayout2, floatRectList, layoutOptionsList);
                }
                isFlag = true;
            }
        } else if (newSpeakModeId == 10001) {
            int layoutstyle = rLayout.getLayoutstyle();
            // Auto layout applies the new bindings immediately with no delay step, then clears the
            // pending set.
            if (isAutoLayout(changeLayouts)) {
                if (mScreenSize == 2) {
                    // Two screens, exactly two members and layout style 1. The new bindings are
                    // rebuilt from a copy of the current ones, so the two pictures swap places
                    // instead of rebinding the screens.
                    if (mAllMemberList != null && mAllMemberList.size() == 2 && layoutstyle == 1) {
                        // The ternary only builds the string when isDebug is set, so the
                        // toString() calls (mCurBindLayouts may be null) run only in debug mode.
                        mLogStr = isDebug ? printDebugLog("notifyUpdateBindLayout2()1:\u901a\u77e5\u66f4\u65b0 \u53cc\u5c4f\u8bed\u97f3\u6fc0\u52b1 1111  layoutOptionsList:" + mNewSpeakBindLayouts.toString()) : "";
                        mLogStr = isDebug ? printDebugLog("notifyUpdateBindLayout2()1:\u901a\u77e5\u66f4\u65b0 \u53cc\u5c4f\u8bed\u97f3\u6fc0\u52b1 1111  mCurBindLayouts:" + mCurBindLayouts.toString()) : "";
                        List<RLayoutOptions> curOptionList = BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(mCurBindLayouts); //原来布局
                        mNewSpeakBindLayouts = noChangeBindScreen_DoubleScreenDoubleMem(curOptionList, mNewSpeakBindLayouts); //用原来对调画面位置
                    }
                }
                List<RLayoutOptions> curOptionList = BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(mNewSpeakBindLayouts); //过滤后更新最新的绑定关系
                mCurBindLayouts = curOptionList;
                notifyUpdateBindLayout("isSpeakToLargestPanel 22 ", 0, mCurBindLayouts, floatRectList, layoutOptionsList);
                mNewSpeakBindLayouts = null;
                isFlag = true;
            }else if ((isFixedLayout(mCurLayouts) && (layoutstyle == 1 || layoutstyle
                    == 5 || layoutstyle == 6 || layoutstyle == 8))
                    || isSpeakerLayout(mCurLayouts)) {

                if (newSpeakRectSizeLevel == 0) {
                    mLogStr = isDebug ? printDebugLog("isSpeakToLargestPanel(): \u65b0\u8bed\u97f3\u6fc0\u52b1\u5728\u4e3b\u5c4f \u5927\u7a97\u53e3:" + newSpeakUpdateRectId + " newSpeakRectSizeLevel:" + newSpeakRectSizeLevel) : "";
                    // Entries for the current speaking term are dropped from the float rects and
                    // the main-screen rects before the delay rect is added.
                    if (floatRectList != null && floatRectList.size() > 0) {
                        for (int i = 0; i < floatRectList.size(); i++) {
                            if (floatRectList.get(i).getTermid() == mCurSpeakingTermId) {
                                floatRectList.remove(i);
                            }
                        }
                        if (layoutOptionsList != null && layoutOptionsList.size() > 0) {

                            for (int i = 0; i < layoutOptionsList.size(); i++) {
                                RLayoutOptions mainLayoutOptions = layoutOptionsList.get(i);
                                if (mainLayoutOptions == null) {
                                    continue;
                                }
                                if (mainLayoutOptions.getModeid() == 10001) {
                                    List<RLayoutRectOptions> mainRectList = mainLayoutOptions.getRects();
                                    if (mainRectList == null || mainRectList.size() <= 0) {
                                        // An empty main rect list ends the whole scan of
                                        // layoutOptionsList, not just this entry.
                                        break;
                                    }
                                    for (int j = 0; j < mainRectList.size(); j++) {
                                        if (mainRectList.get(j).getTermid() == mCurSpeakingTermId) {
                                            mainRectList.remove(j);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    mLogStr = isDebug ? printDebugLog("isSpeakToLargestPanel(): \u65b0\u8bed\u97f3\u6fc0\u52b1\u5728\u4e3b\u5c4f \u5927\u7a97\u53e3  mCurBindLayouts::" + mCurBindLayouts.toString()) : "";
                    speakDelay(memberInfo, mCurBindLayouts, mainLayout2, rLayout, floatRectList, layoutOptionsList);
                    isFlag = true;
                }

            }
        }

        // True only when a rebind or a delay was started. False leaves the caller to handle the
        // speaker.
        return isFlag;
    }


    private void speakDelay(MemberInfo info, List<RLayoutOptions> curBindLayout2s, RLayoutOptions rLayoutOptions, RLayout rLayout, List<RLayoutRectOptions> floatRectList, List<RLayoutOptions> layoutOptionsList) {
        // Every guard returns before the options list is touched, so a failed check leaves the
        // bindings unchanged.
        if (info == null) {
            printDebugLog("speakDelay(): memberInfo is null");
            return;
        }
        if (curBindLayout2s == null || curBindLayout2s.size() <= 0) {
            printDebugLog("speakDelay(): curBindLayout2s is null");
            return;
        }
        mLogStr = isDebug ? printDebugLog("changedSpeakingTerm():speakDelay 0000:curBindLayout2s:" + curBindLayout2s.toString()) : "";
        if (rLayoutOptions == null) {
            printDebugLog("speakDelay(): rLayoutOptions is null");
            return;
        }
        if (rLayoutOptions.getRects() == null || rLayoutOptions.getRects().size() <= 0) {
            printDebugLog("speakDelay(): rLayoutOptions is null");
            return;
        }
        if (rLayout == null) {
            printDebugLog("speakDelay(): rLayout is null");
            return;
        }
        if (rLayout.getRects() == null || rLayout.getRects().size() <= 0) {
            printDebugLog("speakDelay(): rLayout is null");
            return;
        }
        List<RLayoutRectOptions> optionRectList = rLayoutOptions.getRects();
        RLayoutRectOptions rectOption = new RLayoutRectOptions();
        // The new rect's id equals the old list size, so after the add it is the last element and
        // rectid == size - 1. For example, rects with ids 0..3 give the new rect id 4 in a list of
        // 5. BindLayoutStream relies on this to recognise the appended delay rect.
        rectOption.setRectid(optionRectList.size());
        optionRectList.add(rectOption);
        if (info.isSelf()) {
            rectOption.setRecttype(BindLayoutUtil2.RectType.LOCAL.getType());
        } else {
            rectOption.setRecttype(BindLayoutUtil2.RectType.SPEAKER.getType());
        }
        // A null term type gives content type 0.
        if (info.getTermType() == null) {
            rectOption.setContenttype(0);
        } else {
            rectOption.setContenttype(info.getTermType().getValue());
        }
        setPanelCommonInfo(rectOption, info);

        mLogStr = isDebug ? printDebugLog("changedSpeakingTerm():updateLayout \u9700\u8981\u6dfb\u52a0 delay:curBindLayout2s:" + curBindLayout2s.toString()) : "";
        mLogStr = isDebug ? printDebugLog("changedSpeakingTerm():updateLayout \u9700\u8981\u6dfb\u52a0 delay:mCurBindLayouts:" + mCurBindLayouts.toString()) : "";

        List<RSizeF> panelSizeList = getPanelSizeList(rLayout);
        // The first panel's size drives the requested video type. For example, 0.5 × a screen
        // height of 1080 passes 540 to getTypeByHeight.
        RSizeF sizeF = panelSizeList.get(0);
        int i1 = VideoSizeType.getTypeByHeight(mScreenSize, sizeF.getW() * DisplayUtil.getScreenMetrics(mContext).y);

        MessageEvent messageEvent = new MessageEvent();
        messageEvent.setObject(info);
        messageEvent.setMessageInt(i1);
        // True unless there is exactly one screen.
        messageEvent.setMessageBoolean(mScreenSize != 1);

        // The event goes out before the delay rect is pushed by notifyUpdateBindLayout.
        EventBusHander.getInstance().handMessageEvent("isSpeakingDelay", messageEvent);

        setRectIdForRLayoutOptions(rLayoutOptions);
        notifyUpdateBindLayout("speakDelay", 0, curBindLayout2s, floatRectList, layoutOptionsList);

        if (mWorkHandler != null) {
            // Timeout fallback. If updateSpeakingDelay(true) ran first, isSDKSpeakLargeStream is
            // true and the runnable does nothing. Otherwise, after 1500 ms, it applies the pending
            // bindings through updateSpeakingDelay(false).
            mWorkHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isSDKSpeakLargeStream) {
                        return;
                    }
                    printDebugLog("changedSpeakingTerm():updateLayout \u8bed\u97f3\u6fc0\u52b1 delay \u8d85\u65f6::");
                    updateSpeakingDelay(false);
                }
            }, 1500);
        }

    }

    /**
     * isSDKSpeakLargeStream :true  大流回调过来的延时， false 延时中超时了
     */
    public void updateSpeakingDelay(boolean isSDKSpeakLargeStream) {

        printDebugLog("updateSpeakingDelay()::" + (isSDKSpeakLargeStream ? " \u8bed\u97f3\u6fc0\u52b1\u5927\u6d41" : " \u8bed\u97f3\u6fc0\u52b1\u8d85\u65f6"));
        if (mCurBindLayouts != null && mCurBindLayouts.size() > 0) {
            mLogStr = isDebug ? printDebugLog("updateSpeakingDelay():mCurBindLayout2s\uff1a" + mCurBindLayouts.toString()) : "";
        } else {
            printDebugLog("updateSpeakingDelay():mCurBindLayout2s\uff1amCurBindLayout2s is null");
        }
        if (mNewSpeakBindLayouts != null && mNewSpeakBindLayouts.size() > 0) {
            mLogStr = isDebug ? printDebugLog("mNewSpeakBindLayouts():mNewSpeakBindLayouts\uff1a" + mNewSpeakBindLayouts.toString()) : "";
        } else {
            printDebugLog("updateSpeakingDelay():mCurBindLayout2s\uff1amNewSpeakBindLayouts is null");
        }
        // Stored so that a still-pending timeout runnable returns without acting once the large
        // stream has been reported (true).
        this.isSDKSpeakLargeStream = isSDKSpeakLargeStream;
        MessageEvent messageEvent = new MessageEvent();
        // Null object and int 0, unlike the one sent in speakDelay, which carries the member and a
        // video type.
        messageEvent.setObject(null);
        messageEvent.setMessageInt(0);
        messageEvent.setMessageBoolean(mScreenSize != 1 ? true : false);
        EventBusHander.getInstance().handMessageEvent("isSpeakingDelay", messageEvent);

        // Order matters. closeRects and closeRects1 compare deep copies of the old and new
        // bindings, so the old set must be copied before mCurBindLayouts is replaced. The copies
        // also keep those helpers from altering the stored lists.
        List<RLayoutOptions> curOptionList = BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(mCurBindLayouts); //原来布局
        List<RLayoutOptions> newOptionList = BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(mNewSpeakBindLayouts); //现在绑定布局
        List<RLayoutRectOptions> floatRectList = closeRects("updateSpeakingDelay", curOptionList, newOptionList);
        mCurBindLayouts = BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(mNewSpeakBindLayouts); //过滤后更新最新的绑定关系

        List<RLayoutOptions> closeRects1 = closeRects1("updateSpeakingDelay", curOptionList, newOptionList);
        notifyUpdateBindLayout("updateSpeakingDelay", 0, mCurBindLayouts, floatRectList, closeRects1);
        // Clearing the pending set makes mCurBindLayouts the only binding state after the swap.
        mNewSpeakBindLayouts = null;

    }

    private RSelectStreamOptionVideos BindLayoutStream(List<RLayoutOptions> curBindLayout2s, List<RLayoutRectOptions> floatRectList, List<RLayoutOptions> layoutOptionsList) {
        // Returns null with no bindings or no current layouts. mCurStreams is then left as it was.
        if (curBindLayout2s == null || curBindLayout2s.size() <= 0) {
            log.E("BindLayout2Stream():layoutList is null,so return.");
            return null;
        }
        RSelectStreamOptionVideos streamOptionVideos = new RSelectStreamOptionVideos();
        List<RSelectStreamOptionVideo> selectStreamOptionVideos = new ArrayList<>();
        int width = DisplayUtil.getScreenMetrics(mContext).x;
        int height = DisplayUtil.getScreenMetrics(mContext).y;
        if (mCurLayouts == null || mCurLayouts.getLayouts() == null || mCurLayouts.getLayouts().size() <= 0) {
            return null;
        }
        RLayout mainLayout2options = null;  //主屏布局
        RLayout sideLayout2options = null;  //辅屏布局
        // Layouts with no rects are ignored. Among the rest, the last one per modeid wins.
        for (int i = 0; i < mCurLayouts.getLayouts().size(); i++) {
            RLayout rLayoutOptions = mCurLayouts.getLayouts().get(i);
            if (rLayoutOptions == null) {
                continue;
            }
            List<RLayoutRect> layoutRectList = rLayoutOptions.getRects();
            if (layoutRectList != null && layoutRectList.size() > 0) {
                if (rLayoutOptions.getModeid() == 10002) { //辅屏
                    sideLayout2options = rLayoutOptions;
                } else if (rLayoutOptions.getModeid() == 10001) { //主屏
                    mainLayout2options = rLayoutOptions;
                }
            } else {
                log.E("isSpeakToLargestPanel():layoutRectList is null or size <= 0,so return.");
            }
        }

        for (int i = 0; i < curBindLayout2s.size(); i++) {
            RLayoutOptions bindLayoutOption = curBindLayout2s.get(i);
            if (bindLayoutOption == null) {
                continue;
            }
            List<RSelectOptionsExtender> selectOptionsExtenderList = new ArrayList<>();
            RSelectStreamOptionVideo selectStreamOptionVideo = new RSelectStreamOptionVideo();
            selectStreamOptionVideo.setModid(bindLayoutOption.getModeid());
            List<RLayoutRectOptions> rectList = bindLayoutOption.getRects();
            if (rectList == null || rectList.size() <= 0) {
                continue;
            }
            closeStream(selectStreamOptionVideos, selectStreamOptionVideo, selectOptionsExtenderList, curBindLayout2s.size(), bindLayoutOption.getModeid(), floatRectList,layoutOptionsList);
            log.E("BindLayout2Stream():\u9009\u62e9\u89c6\u9891\u6d41 closeStream\uff1a  layoutStreams:" + selectStreamOptionVideos.toString());
            List<RSizeF> panelSizeList;
            // Any modeid other than 10001 is sized from the 10002 layout.
            if (bindLayoutOption.getModeid() == 10001) {
                panelSizeList = getPanelSizeList(mainLayout2options);
                log.E("BindLayout2Stream():\u901a\u77e5\u66f4\u65b0 \u5e03\u5c40 \u3002\u3002\u3002\u4e3b\u5c4f\uff1a");
            } else {
                panelSizeList = getPanelSizeList(sideLayout2options);
                log.E("BindLayout2Stream():\u901a\u77e5\u66f4\u65b0 \u5e03\u5c40 \u3002\u3002\u3002\u8f85\u5c4f\uff1a");
            }
            if (panelSizeList == null || panelSizeList.size() <= 0) {
                log.E("BindLayout2Stream():\u901a\u77e5\u66f4\u65b0 \u5e03\u5c40 \u3002\u3002\u3002panelSizeList is null, return.");
                continue;
            }
            RChangePreVideoSizeType(bindLayoutOption, panelSizeList, height);

            // Only set when the layout has more rects than panels, meaning a delay rect was
            // appended. It is the index of the rect the current speaker already occupies, never
            // the appended last rect, so the appended rect can borrow that panel's size.
            int newRectId = -1;//新语音激励的画面id 要打到哪个rect上
            int size = rectList.size();
            if (rectList.size() > panelSizeList.size()) {
                for (int j = 0; j < rectList.size(); j++) {
                    RLayoutRectOptions rectLayoutOption = rectList.get(j);
                    if (rectLayoutOption != null && rectLayoutOption.getRectid() == rectList.size() - 1) {
                        log.E("BindLayout2Stream():\u9009\u62e9\u89c6\u9891\u6d41\uff1a  addRect\uff1a" + rectLayoutOption.toString());
                        break;
                    }
                }
                for (int j = 0; j < rectList.size(); j++) {
                    RLayoutRectOptions rectLayoutOption = rectList.get(j);
                    if (rectLayoutOption != null && rectLayoutOption.getTermid() == mCurSpeakingTermId
                            && rectLayoutOption.getRectid() != rectList.size() - 1) {
                        newRectId = j;
                        break;
                    }
                }
            }

            // size is captured before the loop and bounds the iteration.
            for (int j = 0; j < size; j++) {
                RLayoutRectOptions rectLayoutOption = rectList.get(j);
                // Local rects, and focus or speaker rects showing self, request no remote stream.
                if (rectLayoutOption.getRecttype() == BindLayoutUtil2.RectType.LOCAL.getType() ||
                        (rectLayoutOption.getRecttype() == BindLayoutUtil2.RectType.FOCUS.getType() && isSelf(rectLayoutOption.getTermid()))
                        || (rectLayoutOption.getRecttype() == BindLayoutUtil2.RectType.SPEAKER.getType() && isSelf(rectLayoutOption.getTermid()))) {
                    if (mLayoutMessage != null) {
                        mLayoutMessage.getAllMemberList();
                    }
                } else {
                    // Rects without a terminal (termid <= 0) request nothing.
                    if (rectLayoutOption.getTermid() <= 0) {
                        continue;
                    }
                    // video_option 1 skips the stream except for sharing rects.
                    if (rectLayoutOption.getVideo_option() == 1 && rectLayoutOption.getRecttype() != BindLayoutUtil2.RectType.SHARING.getType()) {
                        continue;
                    }

                    RSelectOptionsExtender optionsExtender = new RSelectOptionsExtender();

                    RTermVideoOptionsExtender videoOptionsExtender = new RTermVideoOptionsExtender();
                    videoOptionsExtender.setTermid(rectLayoutOption.getTermid());
                    videoOptionsExtender.setVideoid(rectLayoutOption.getVideoid());
                    optionsExtender.setTermsrcid(videoOptionsExtender);

                    if (rectList.size() > panelSizeList.size()) {
                        // The appended delay rect requests the size of the panel the speaker
                        // already holds. If the speaker has no existing rect (newRectId == -1), no
                        // video type is set.
                        if (rectLayoutOption.getRectid() == rectList.size() - 1) {//新加的rect
                            if (newRectId != -1 && panelSizeList.size() > newRectId) {
                                RSizeF sizeF = panelSizeList.get(newRectId);
                                int i1 = VideoSizeType.getTypeByHeight(mScreenSize, sizeF.getW() * height);
                                optionsExtender.setVideotype(i1);
                            }
                        } else {

                            // Rects past the panel count have no size to map to and are skipped.
                            if (j >= panelSizeList.size()) {
                                log.E("BindLayout2Stream(): j >= panelSizeList.size(): j:" + j + " panelSizeList.size():" + panelSizeList.size());
                                continue;
                            }

                            int i1 = 0;
                            // The speaker's existing rect is marked delay while the appended rect
                            // carries the new stream.
                            if (rectLayoutOption.getTermid() == mCurSpeakingTermId && newRectId != -1
                                    && rectList.size() > panelSizeList.size()) {
                                optionsExtender.setDelay(true);
                            } else {
                                optionsExtender.setDelay(false);
                            }
                            RSizeF sizeF = panelSizeList.get(j);
                            // Sharing always requests the desktop type, whatever the panel size.
                            if (rectLayoutOption.getRecttype() == BindLayoutUtil2.RectType.SHARING.getType()) {
                                i1 = VideoSizeType.SR_CFG_DESKTOP_OPEN.getType();
                            } else {
                                // The panel height times the screen height picks the type. For
                                // example, 0.25 × 1080 = 270.
                                i1 = VideoSizeType.getTypeByHeight(mScreenSize, sizeF.getH() * height);
                            }

                            optionsExtender.setVideotype(i1);
                        }

                    } else {
                        if (j >= panelSizeList.size()) {
                            log.E("BindLayout2Stream(): j >= panelSizeList.size(): j:" + j + " panelSizeList.size():" + panelSizeList.size());
                            continue;
                        }

                        int i1 = 0;
                        // Rects never outnumber panels in this branch, so this condition is always
                        // false and delay is always false here.
                        if (rectLayoutOption.getTermid() == mCurSpeakingTermId && newRectId != -1
                                && rectList.size() > panelSizeList.size()) {
                            optionsExtender.setDelay(true);
                        } else {
                            optionsExtender.setDelay(false);
                        }
                        RSizeF sizeF = panelSizeList.get(j);
                        if (rectLayoutOption.getRecttype() == BindLayoutUtil2.RectType.SHARING.getType()) {
                            i1 = VideoSizeType.SR_CFG_DESKTOP_OPEN.getType();
                        } else {
                            i1 = VideoSizeType.getTypeByHeight(mScreenSize, sizeF.getH() * height);
                        }

                        optionsExtender.setVideotype(i1);
                    }
                    optionsExtender.setReplaceid(null);
                    selectOptionsExtenderList.add(optionsExtender);
                }
            }

        }
        streamOptionVideos.setSelectStreamOptionVideos(selectStreamOptionVideos);
        // The built selection is kept as mCurStreams as well as returned.
        mCurStreams = streamOptionVideos;
        return streamOptionVideos;
    }

    /**
     * Adds close requests for rects that are no longer shown to the extender list, then adds the
     * resulting stream or streams to layoutStreamList. With isCloseRect false, only closeRects1 is
     * used, and only for mode 10001. Otherwise closeRectsList is split by mode. Rects with termid
     * -1 never produce a close request. Videoid 31 is closed as a desktop stream and any other
     * videoid as a video stream.
     */
    private void closeStream(List<RSelectStreamOptionVideo> layoutStreamList, RSelectStreamOptionVideo layoutStream, List<RSelectOptionsExtender> srSelectOptionsExtenderList, int needbind, int modeid, List<RLayoutRectOptions> closeRects1, List<RLayoutOptions> closeRectsList) {
        if (!isCloseRect) {
            if (modeid == 10001 && null != closeRects1) {

                log.E("BindLayout2Stream():选择视频流：  需要关闭的数据流：" + "closeRects.size：" + closeRects1.size() + ",需要关闭的数据流:" + closeRects1.toString());

                for (int i = 0; i < closeRects1.size(); i++) {
                    RLayoutRectOptions layoutRectOption = closeRects1.get(i);
                    if (null != layoutRectOption) {
                        if (layoutRectOption.getTermid() == -1) {
                            continue;
                        }
                        RSelectOptionsExtender selectOptionsExtenderObj = new RSelectOptionsExtender();
                        RTermVideoOptionsExtender termVideoOptionsExtender = new RTermVideoOptionsExtender();
                        termVideoOptionsExtender.setTermid(layoutRectOption.getTermid());
                        termVideoOptionsExtender.setVideoid(layoutRectOption.getVideoid());
                        selectOptionsExtenderObj.setTermsrcid(termVideoOptionsExtender);
                        //关闭视频
                        //关闭桌面
                        if (layoutRectOption.getVideoid() == 31) {
                            selectOptionsExtenderObj.setVideotype(VideoSizeType.SR_CFG_DESKTOP_CLOSE.getType());
                        } else {
                            selectOptionsExtenderObj.setVideotype(VideoSizeType.SR_CFG_VIDEO_CLOSE.getType());
                        }
                        srSelectOptionsExtenderList.add(selectOptionsExtenderObj);
                    }
                }

            }
            layoutStream.setExt_params(srSelectOptionsExtenderList);
            layoutStreamList.add(layoutStream);
        } else {
            if (null != closeRectsList) {

                log.E("BindLayout2Stream():通知更新 布局 选择视频流：  需要关闭的数据流：" + "closeRects.size：" + closeRectsList.size() + ",需要关闭的数据流:" + closeRectsList.toString());

                List<RLayoutRectOptions> closeRects = null;
                List<RLayoutRectOptions> closeRects2 = null;
                RLayoutOptions closeRectsOption = null;
                RLayoutOptions closeRects2Option = null;
                if (closeRectsList != null && closeRectsList.size() > 0) {
                    // A null entry stops the scan, so any mode 10001 or 10002 entry after it is
                    // ignored. If a mode appears twice, the later entry wins.
                    for (int i = 0; i < closeRectsList.size(); i++) {
                        RLayoutOptions s = closeRectsList.get(i);
                        if (s == null) {
                            break;
                        }
                        if (s.getModeid() == 10002) {
                            closeRects2Option = s;
                        } else if (s.getModeid() == 10001) {
                            closeRectsOption = s;
                        }
                    }
                }
                if (closeRectsOption == null) {
                    closeRects = null;
                } else {
                    closeRects = closeRectsOption.getRects();
                }

                if (closeRects2Option != null) {
                    closeRects2 = closeRects2Option.getRects();
                }
                // Only modes 10001 and 10002 add layoutStream to the output. For any other modeid
                // it is dropped, and only the separate 10002 stream from needbind can still be
                // added.
                if (modeid == 10001) {
                    if (closeRects != null) {
                        for (int i = 0; i < closeRects.size(); i++) {
                            RLayoutRectOptions layoutRectOption = closeRects.get(i);
                            if (null != layoutRectOption) {
                                if (layoutRectOption.getTermid() == -1) {
                                    continue;
                                }
                                RSelectOptionsExtender selectOptionsExtenderObj = new RSelectOptionsExtender();
                                RTermVideoOptionsExtender termVideoOptionsExtender = new RTermVideoOptionsExtender();
                                termVideoOptionsExtender.setTermid(layoutRectOption.getTermid());
                                termVideoOptionsExtender.setVideoid(layoutRectOption.getVideoid());
                                selectOptionsExtenderObj.setTermsrcid(termVideoOptionsExtender);
                                //关闭视频
                                //关闭桌面
                                if (layoutRectOption.getVideoid() == 31) {
                                    selectOptionsExtenderObj.setVideotype(VideoSizeType.SR_CFG_DESKTOP_CLOSE.getType());
                                } else {
                                    selectOptionsExtenderObj.setVideotype(VideoSizeType.SR_CFG_VIDEO_CLOSE.getType());
                                }
                                srSelectOptionsExtenderList.add(selectOptionsExtenderObj);
                            }
                        }

                    }
                    layoutStream.setExt_params(srSelectOptionsExtenderList);
                    layoutStreamList.add(layoutStream);
                }

                if (modeid == 10002) {
                    if (closeRects2 != null) {
                        for (int i = 0; i < closeRects2.size(); i++) {
                            RLayoutRectOptions layoutRectOption = closeRects2.get(i);
                            if (null != layoutRectOption) {
                                if (layoutRectOption.getTermid() == -1) {
                                    continue;
                                }
                                RSelectOptionsExtender selectOptionsExtenderObj = new RSelectOptionsExtender();
                                RTermVideoOptionsExtender termVideoOptionsExtender = new RTermVideoOptionsExtender();
                                termVideoOptionsExtender.setTermid(layoutRectOption.getTermid());
                                termVideoOptionsExtender.setVideoid(layoutRectOption.getVideoid());
                                selectOptionsExtenderObj.setTermsrcid(termVideoOptionsExtender);
                                //关闭视频
                                //关闭桌面
                                if (layoutRectOption.getVideoid() == 31) {
                                    selectOptionsExtenderObj.setVideotype(VideoSizeType.SR_CFG_DESKTOP_CLOSE.getType());
                                } else {
                                    selectOptionsExtenderObj.setVideotype(VideoSizeType.SR_CFG_VIDEO_CLOSE.getType());
                                }
                                srSelectOptionsExtenderList.add(selectOptionsExtenderObj);
                            }
                        }

                    }
                    layoutStream.setExt_params(srSelectOptionsExtenderList);
                    layoutStreamList.add(layoutStream);
                }
                // With needbind == 1 a second stream for mode 10002 is emitted with its own fresh
                // extender list, so its close entries are never mixed into
                // srSelectOptionsExtenderList.
                if (needbind == 1) {
                    List<RSelectOptionsExtender> srSelectOptionsExtenderList2 = new ArrayList<>();
                    RSelectStreamOptionVideo layoutStream2 = new RSelectStreamOptionVideo();
                    layoutStream2.setModid(10002);
                    if (closeRects2 != null) {
                        for (int i = 0; i < closeRects2.size(); i++) {
                            RLayoutRectOptions layoutRectOption = closeRects2.get(i);
                            if (null != layoutRectOption) {
                                if (layoutRectOption.getTermid() == -1) {
                                    continue;
                                }
                                RSelectOptionsExtender selectOptionsExtenderObj = new RSelectOptionsExtender();
                                RTermVideoOptionsExtender termVideoOptionsExtender = new RTermVideoOptionsExtender();
                                termVideoOptionsExtender.setTermid(layoutRectOption.getTermid());
                                termVideoOptionsExtender.setVideoid(layoutRectOption.getVideoid());
                                selectOptionsExtenderObj.setTermsrcid(termVideoOptionsExtender);
                                //关闭视频
                                //关闭桌面
                                if (layoutRectOption.getVideoid() == 31) {
                                    selectOptionsExtenderObj.setVideotype(VideoSizeType.SR_CFG_DESKTOP_CLOSE.getType());
                                } else {
                                    selectOptionsExtenderObj.setVideotype(VideoSizeType.SR_CFG_VIDEO_CLOSE.getType());
                                }
                                srSelectOptionsExtenderList2.add(selectOptionsExtenderObj);
                            }
                        }
                    }
                    layoutStream2.setExt_params(srSelectOptionsExtenderList2);
                    layoutStreamList.add(layoutStream2);
                }
            } else {
                // A null closeRectsList still adds layoutStream, carrying only the entries the
                // caller already put in the extender list.
                log.E("BindLayout2Stream():closeRects1 is null !!! ");
                layoutStream.setExt_params(srSelectOptionsExtenderList);
                layoutStreamList.add(layoutStream);
            }
        }
    }


    private void notifyUpdateBindLayout(String tag, final int option, List<RLayoutOptions> layoutOptionsList, List<RLayoutRectOptions> closeRects, List<RLayoutOptions> closeRectsList) {
        writeLogToFile("notifyUpdateBindLayout2():POLLING_RECT:***：通知更新布局刷新0000::" + GsonUtil.gsonString(layoutOptionsList));
        // 通知更新
        if (!isInMeeting) {
            writeLogToFile("notifyUpdateBindLayout2():POLLING_RECT:***：通知更新布局刷新, 离开会议了，不用通知绑定了");
            return;
        }

        // Empty close lists are only logged and binding still goes ahead.
        if (null == closeRects || closeRects.size() <= 0) {
            printDebugLog("notifyUpdateBindLayout2():POLLING_RECT:***：通知更新布局刷新,tag:" + tag + ",closeRects is null");
        }

        if (null != layoutOptionsList && layoutOptionsList.size() > 0) {
            // These are two separate deep copies, so mCurBindLayouts and the LayoutMessage share
            // no objects with each other or with the caller's list.
            mCurBindLayouts = BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(layoutOptionsList);
            if (mLayoutMessage == null) {
                mLayoutMessage = new LayoutMessage();
            }
            mLayoutMessage.setLayoutBindList(BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(layoutOptionsList));
            writeLogToFile("notifyUpdateBindLayout2():POLLING_RECT:***：通知更新布局刷新::" + layoutOptionsList.toString());
            // 更新布局选择数据流
            log.E("通知更新布局刷新:    closeRects: " + GsonUtil.gsonString(closeRects) + "   closeRects:  " + GsonUtil.gsonString(closeRectsList));
            RSelectStreamOptionVideos reqSelectStreamOptions = BindLayoutStream(layoutOptionsList, closeRects, closeRectsList);
            RLayoutOptionsList layoutOptionsLists = new RLayoutOptionsList();
            layoutOptionsLists.setLayouts(layoutOptionsList);
            writeLogToFile("notifyUpdateLayout(): write requestSelectRemoteVideo 通知更新 布局绑定 ****** tag:" + tag + " option:" + option + ",layoutListStr:" + layoutOptionsLists);
            writeLogToFile("notifyUpdateLayout(): write requestSelectRemoteVideo 通知更新 布局选流 ****** tag:" + tag + " option:" + option + ",layoutStreamStr:" + reqSelectStreamOptions);

            BindLayoutUtil2.getInstance().sendBindSelectsToExtender(option, reqSelectStreamOptions, layoutOptionsLists);
            // This log must stay before the update so it shows both the old and the new size type.
            log.E("本地预览大小====更新前===:   " + BaseAppConfigure.mCacheVideoSizeType + "===更新后===" + srPreVideoSizeType);

            // Every branch ends with the same assignment, so after a send mCacheVideoSizeType
            // always takes srPreVideoSizeType.
            if (PlatFormTypeUtil.isAM10()) {
                if (BaseAppConfigure.mCacheVideoSizeType != srPreVideoSizeType) {
                    if (BaseAppConfigure.mCacheVideoSizeType > 0) {
                        BaseAppConfigure.mCacheVideoSizeType = srPreVideoSizeType;
                    } else {
                        BaseAppConfigure.mCacheVideoSizeType = srPreVideoSizeType;
                    }
                } else {
                    BaseAppConfigure.mCacheVideoSizeType = srPreVideoSizeType;
                }
            } else {
                BaseAppConfigure.mCacheVideoSizeType = srPreVideoSizeType;
            }
        } else {
            writeLogToFile("notifyUpdateBindLayout2():POLLING_RECT:***：通知更新布局刷新,tag:" + tag + ",layoutOptionsList is null，不用通知绑定了");
        }
    }

    /**
     * Sets the local preview size type from the panel that each local rect id points at.
     * curMainScreen must be non-null. With several local ids the last in-range one wins. Ids past
     * the end of layoutPanelList are only logged and leave srPreVideoSizeType unchanged.
     */
    private void RChangePreVideoSizeType(RLayoutOptions curMainScreen, List<RSizeF> layoutPanelList, int videoSizeType) {
        List<Integer> loacalIds = curMainScreen.getLocal_rectids();
        if (loacalIds != null) {
            for (int i = 0; i < loacalIds.size(); i++) {
                int id = loacalIds.get(i);
                if (id < layoutPanelList.size()) {
                    RSizeF panelInfoObj = layoutPanelList.get(id);
                    // The value passed is panel width times videoSizeType, measured against
                    // mScreenSize. For example, a width of 0.5 with videoSizeType 2 gives 1.0.
                    int videoSizeType1 = VideoSizeType.getTypeByHeight(mScreenSize, panelInfoObj.getW() * videoSizeType);
                    log.E("本地预览大小  videoSizeType:  " + videoSizeType1 + "    panelSize: " + panelInfoObj.toString());
                    srPreVideoSizeType = videoSizeType1;
                    log.E("本地预览变更=====srPreVideoSizeType====" + srPreVideoSizeType);
                } else {
                    log.E("异常了***本地区域布局文件不存在****");
                }
            }
        }
    }


    /**
     * Builds the chair-mode binding for the current display layout. It returns null when
     * bindChairModeLayout1 gives no layout. Otherwise it returns that same RLayoutOptions object
     * with its rects replaced.
     */
    private RLayoutOptions bindChairModeLayout(String tag, boolean isViewobserver, int buildMeeting, RLayout curDispLayout, RLayoutRectOptions sharePanel,
                                               RLayoutOptions curBindMainScreen, List<SRLayoutInfo> layoutInfoLists, List<MemberInfo> infos) {
        writeLogToFile("bindChairModeLayout(): 主席模式布局绑定 tag:" + tag + "  layoutInfoLists:" + ((layoutInfoLists == null) ? " is null !!!" : GsonUtil.gsonString(layoutInfoLists)));

        RLayoutOptions layoutOptions = bindChairModeLayout1(buildMeeting, curDispLayout, sharePanel, layoutInfoLists, infos, curBindMainScreen);
        if (layoutOptions == null) {
            log.E("bindChairModeLayout(): 主席模式布局 》》》layoutOptions is null !!!");
            return null;
        }
        // When isDebug is false, printDebugLog is not called, the message string is never built,
        // and mLogStr is reset to empty.
        mLogStr = !isDebug ? "" : printDebugLog("bindChairModeLayout(): 主席模式布局 》》》curBindMainScreen：" + ((null != curBindMainScreen) ? curBindMainScreen.toString() : ""));
        mLogStr = !isDebug ? "" : printDebugLog("bindChairModeLayout(): 主席模式布局 》》》layoutOptions：" + ((null != layoutOptions) ? layoutOptions.toString() : ""));

        List<RLayoutRectOptions> layoutRectOptions = layoutOptions.getRects();
        int modid = layoutOptions.getModeid();


        boolean isMainScreen = false;
        // An observer always binds as main screen. Otherwise main screen holds only when the
        // member count is at most buildMeeting, and a null member list gives false.
        if (isViewobserver) {
            isMainScreen = true;
        } else {
            if (infos != null) {
                if (infos.size() <= buildMeeting) {
                    isMainScreen = true;
                }
            }
        }
        List<RLayoutRectOptions> reusltRects = compareBindLayout(isMainScreen, modid, layoutRectOptions, curBindMainScreen);
        mLogStr = !isDebug ? "" : printDebugLog("bindChairModeLayout(): 主席模式布局绑定完成 》》》： mShareRectId:" + mShareRectId
                + " mLockRectId:" + mLockRectId + " mSpeakingRectId:" + mSpeakingRectId + " mLocalRectId:" + mLocalRectId);

        // The compared rects pass through checkedNullRect and changedBindLayoutsRectId before they
        // are set. setRectIdForRLayoutOptions runs only after setRects, on options that already
        // hold the final rects.
        reusltRects = checkedNullRect(reusltRects, curDispLayout);
        changedBindLayoutsRectId(reusltRects, modid);

        layoutOptions.setRects(reusltRects);
        setRectIdForRLayoutOptions(layoutOptions);

        mLogStr = !isDebug ? "" : printDebugLog("bindChairModeLayout(): 主席模式布局绑定完成 》》》：" + layoutOptions.toString());


        // 第一个未绑定终端的发言区域显示默认的发言提示
        if (null != layoutOptions && null != layoutOptions.getRects()) {
            for (RLayoutRectOptions rectOptions : layoutOptions.getRects()) {
                // Only the first speaking rect (rectoption 2) with no terminal gets the
                // placeholder. Termid -12 marks it, and the label follows the app language.
                if (rectOptions.getRectoption() == 2) {
                    if (rectOptions.getTermid() == -1) {
                        rectOptions.setTermid(-12);
                        //语言
                        if (MultiLanguageUtil.getInstance().isEnglish(mContext)) {
                            rectOptions.setNickname("Speaking:");
                        } else {
                            rectOptions.setNickname("发言：");
                        }
                        break;
                    }
                }
            }
        }


        mLogStr = !isDebug ? "" : printDebugLog("bindChairModeLayout(): 主席模式布局绑定完成1111 》》》：" + layoutOptions.toString());

        return layoutOptions;
    }

    /////////////////////////////////////////////////////主持人模式////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 主持人模式 设置绑定当前布局
     *
     * @param curBindMainScreen //当前的主会场
     * @param layoutInfoList    //轮询最新数据
     * @param memberInfoList    //参会人员
     * @param curBindLayout2s   //当前窗口的绑定集合
     * @return 绑定后的布局，可能为 null
     */
    private RLayoutOptions bindChairModeLayout1(//主持人模式
            int layoutModeid,
            RLayout cur_layout,
            RLayoutRectOptions curBindMainScreen,
            List<SRLayoutInfo> layoutInfoList,
            List<MemberInfo> memberInfoList,
            RLayoutOptions curBindLayout2s
    ) {
        // Binds the chairman-mode layout from polled pane data. Designated panes are kept, users
        // already on screen are removed from polling, and the remaining rects are filled from the
        // polling list. It returns null during roll call, when cur_layout is null, or outside
        // chairman mode on most paths.
        mLogStr = isDebug ? printDebugLog("bindChairModeLayout()::  ") : "";
        // During roll call the result is null whether or not the layout has rects. The two
        // branches differ only in logging.
        if (ismRollCall) {
            mLogStr = isDebug ? printDebugLog("bindChairModeLayout():") : "";
            if (cur_layout != null && cur_layout.getRects() != null && cur_layout.getRects().size() > 0) {
                return null;
            }
            mLogStr = isDebug ? printDebugLog("bindChairModeLayout():layout is null or layout.getRects is null or size of layout.getRects is null") : "";
            return null;
        }
        // From here on, the method reads and edits layoutinfoList, the result of
        // deepCopySRLayoutByJson, and not layoutInfoList.
        List<SRLayoutInfo> layoutinfoList = BindLayoutUtil2.getInstance().deepCopySRLayoutByJson(layoutInfoList);
        // Polling data is reset before the null-layout check, so it is cleared even when this call
        // returns null.
        resetPollingData();
        if (cur_layout == null) {
            mLogStr = isDebug ? printDebugLog("bindChairModeLayout(layoutInfoList):layout is null") : "";
            return null;
        }
        // The rect ids are cleared on every call so that ids from an earlier binding do not carry
        // over. mSpeakingRectId is set again from the panes below.
        mLocalRectId = -1;// 本地
        mLockRectId = -1; // 焦点用户
        mSpeakingRectId = -1; // 语音激励用户
        mShareRectId = -1;//共享用户
        RLayoutOptions main_LayoutOptions = new RLayoutOptions();

        int modeid = cur_layout.getModeid();
        // 绑定布局
        int changeLayoutType = cur_layout.getLayoutstyle();
        mLogStr = isDebug ? printDebugLog("bindChairModeLayout():: layoutType： " + changeLayoutType) : "";
        main_LayoutOptions.setModeid(modeid);
        main_LayoutOptions.setLayoutstyle(changeLayoutType);
        main_LayoutOptions.setToSet("1");
        main_LayoutOptions.setLock_rectid(-1);
        main_LayoutOptions.setShare_rectid(-1);
        main_LayoutOptions.setSpeaker_rectid(-1);
        List<RLayoutRectOptions> rectList = new ArrayList<>();
        if (layoutinfoList != null && layoutinfoList.size() > 0) {
            // Only the first polled layout info is used, and the rest are ignored.
            SRLayoutInfo srLayoutInfo = layoutinfoList.get(0);//取出轮询的第一组数据
            if (srLayoutInfo != null) {
                List<SRPaneInfo> panes = srLayoutInfo.getPanes();
                //1.设置发言人 的panneid
                for (int p = 0; panes != null && p < panes.size(); p++) {
                    SRPaneInfo paneinfo = panes.get(p);
                    if (paneinfo == null) {
                        continue;
                    }
                    if (paneinfo.getOptype() == 2) {
                        mSpeakingRectId = paneinfo.getPaneindex();
                        if (mSpeakInfo != null) {
                            paneinfo.setTersuid(mSpeakInfo.getUserId());
                            break;
                        }
                    }
                }
                //2.使用changeLayoutType 和 当前布局类型 进行布局匹配
                int changeLayoutType2 = srLayoutInfo.getLayoutmode().getValue();
                // Source mode 16 is mapped to 104. Any mode at or above MaxLayout is cut down to
                // the current layout instead: panes are sorted by paneindex, only the first
                // rect-count panes of cur_layout's style are kept, and that style becomes
                // changeLayoutType2. For example, panes with indices 3,0,1,2,4 and a four-rect
                // layout become 0,1,2,3.
                if (changeLayoutType2 == 16) {
                    changeLayoutType2 = 104;
                } else if (changeLayoutType2 >= BaseAppConfigure.LayoutMode.MaxLayout) {
                    // 根据最新的changeLayoutType 排序并裁剪 层级
                    Collections.sort(panes, new Comparator<SRPaneInfo>() {
                        @Override
                        public int compare(SRPaneInfo o1, SRPaneInfo o2) {
                            return Integer.valueOf(o1.getPaneindex()).compareTo(Integer.valueOf(o2.getPaneindex()));
                        }
                    });
                    writeLogToFile("bindChairModeLayout():: 主席模式:changeLayoutType:" + changeLayoutType2 + " layoutType:" + changeLayoutType + " 布局 panes 排序: " + GsonUtil.gsonString(panes));
                    try {
                        // subList throws when the layout has more rects than there are panes. The
                        // exception is swallowed and panes stays as the full sorted list. On
                        // success panes is a view, so later adds to it go into the sorted list
                        // behind it.
                        panes = panes.subList(0, getLayoutModeRect(changeLayoutType));//截取取决于当前的布局
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mLogStr = isDebug ? printDebugLog("bindChairModeLayout():: 主席模式:布局 取出当前布局个数的changeLayoutType：" + changeLayoutType + "  panes: " + GsonUtil.gsonString(panes)) : "";
                    changeLayoutType2 = changeLayoutType;

                }
                // curLayoutType comes from the first current layout with mode 10001, and stays -1
                // when there is none. In that case isChanged is true unless changeLayoutType2 is
                // also -1.
                int curLayoutType = -1;
                if (mCurLayouts != null) {
                    List<RLayout> rects = mCurLayouts.getLayouts();
                    if (rects != null && rects.size() > 0) {
                        for (int i = 0; i < rects.size(); i++) {
                            RLayout rect = rects.get(i);
                            if (rect != null && rect.getModeid() == 10001) {//自动分屏
                                curLayoutType = rect.getLayoutstyle();
                                break;
                            }
                        }
                    }
                }
                mLogStr = isDebug ? printDebugLog("bindChairModeLayout():: 主席模式:布局curLayoutType: " + curLayoutType + "  changeLayoutType:" + changeLayoutType2) : "";
                boolean isChanged = curLayoutType != changeLayoutType2;
                mLogStr = isDebug ? printDebugLog("bindChairModeLayout():: 主席模式:布局是否改变：： " + isChanged) : "";
                mLogStr = isDebug ? printDebugLog("bindChairModeLayout():: 主席模式:srLayoutInfo " + GsonUtil.gsonString(srLayoutInfo)) : "";

                List<Integer> pollingList = srLayoutInfo.getConfpollTeridlist();
                if (pollingList != null && pollingList.size() > 0) {
                    // The speaker is appended when missing, and the list returned by
                    // getLinePollingList is used from here on.
                    if (mSpeakInfo != null && !pollingList.contains(mSpeakInfo.getUserId())) {
                        pollingList.add(mSpeakInfo.getUserId());//语音激励的用户也需要添加到轮询中
                    }
                    pollingList = getLinePollingList(pollingList);
                } else if (isDebug) {
                    printDebugLog("bindChairModeLayout():: 主席模式:布局是否改变：：pollingList is null"
                            + "   memberInfoList.size:"
                            + (memberInfoList == null ? 0 : memberInfoList.size())
                    );
                }
                log.E("bindChairModeLayout():: pollingList:  " + pollingList);
                // Panes are padded up to the layout's rect count with empty optype 3 panes whose
                // indices continue from the pane count. For example, 2 panes and 4 rects add panes
                // 2 and 3.
                if (panes != null && panes.size() > 0) {
                    mLogStr = isDebug ? printDebugLog("bindChairModeLayout():: 主席模式:panes 111: " + GsonUtil.gsonString(panes)) : "";
                    //查看画面是否满足布局
                    if (cur_layout != null && cur_layout.getRects() != null) {
                        List<RLayoutRect> rects = cur_layout.getRects();
                        if (rects != null && rects.size() > 0) {
                            int panesSize = panes.size();
                            int layourectSize = rects.size();
                            if (panesSize < layourectSize) {
                                for (int i = 0; i < layourectSize; i++) {
                                    int index = i;
                                    if (index >= panesSize) {
                                        SRPaneInfo paneInfo = new SRPaneInfo();
                                        paneInfo.setOptype(3);
                                        paneInfo.setContenttype(0);
                                        paneInfo.setTersuid(0);
                                        paneInfo.setPaneindex(index);
                                        paneInfo.setTername("");
                                        panes.add(paneInfo);
                                    }
                                }
                            }

                        }
                    }
                    writeLogToFile("bindChairModeLayout():: 主席模式:panes 补222: " + GsonUtil.gsonString(panes));
                } else {
                    printDebugLog("bindChairModeLayout():: 主席模式:panes is null ");
                    // Panes are built from scratch only for auto layout, mode 0. The count is the
                    // number of polled users, or the layout's rect count when none are polled,
                    // plus one while sharing, capped at MaxLayout. For example, 3 polled users
                    // with sharing give 4 panes.
                    if (changeLayoutType2 == 0) {
                        panes = new ArrayList<>();
                        int size = pollingList == null ? 0 : pollingList.size();
                        if (size == 0)
                            size = getLayoutModeRect(changeLayoutType);
                        if (isHasSharing()) {
                            size += 1;
                        }
                        if (size >= BaseAppConfigure.LayoutMode.MaxLayout) {
                            size = BaseAppConfigure.LayoutMode.MaxLayout;
                        }
                        if (pollingList == null || pollingList.size() <= 0) {
                            printDebugLog("bindChairModeLayout():: 主席模式:：pollingList is null,use memberlist ");
                            if (pollingList == null) {
                                pollingList = new ArrayList<>();
                            }
                            List<MemberInfo> memberinfoList = BindLayoutUtil2.getInstance().deepCopyByJson(memberInfoList);
                            if (memberinfoList != null && memberinfoList.size() > 0) {
                                for (int i = 0; i < memberinfoList.size(); i++) {
                                    // The member fallback stops once the list holds more than size
                                    // + 5 ids. For example, a size of 4 allows at most 10 ids.
                                    if (pollingList.size() > size + 5) {
                                        log.E("bindChairModeLayout():: 主席模式:：pollingList is null,use memberlist,break;;;; ");
                                        break;
                                    }
                                    MemberInfo memberInfo = memberinfoList.get(i);
                                    if (memberInfo != null) {
                                        pollingList.add(memberInfo.getUserId());
                                    }
                                }
                            } else {
                                printDebugLog("bindChairModeLayout():: 主席模式:：pollingList is null,use memberlist,memberlist is null !!!: ");
                            }
                            mLogStr = isDebug ? printDebugLog("bindChairModeLayout():: 主席模式:：pollingList is null,use memberlist,pollingList: " +
                                    (pollingList == null ? " is null !!!" : (pollingList.toString()))) : "";
                        }
                        for (int i = 0; i < size; i++) {
                            SRPaneInfo paneInfo = new SRPaneInfo();
                            paneInfo.setOptype(3);
                            paneInfo.setContenttype(0);
                            paneInfo.setTersuid(0);
                            paneInfo.setPaneindex(i);
                            paneInfo.setTername("");
                            panes.add(paneInfo);
                        }
                        writeLogToFile("bindChairModeLayout():: 主席模式:panes : " + GsonUtil.gsonString(panes));

                    }
                }

                mLogStr = isDebug ? printDebugLog("bindChairModeLayout():: 主席模式:绑定参会人 " + GsonUtil.gsonString(layoutinfoList)) : "";
                if (mCurBindLayouts == null) {
                    printDebugLog("bindChairModeLayout():: 主席模式.....:mCurBindLayout2s is null ");
                } else {
                    mLogStr = isDebug ? printDebugLog("bindChairModeLayout():: 主席模式:  curBindMainScreen：" + curBindLayout2s.toString()) : "";
                }
                // rectList2 is taken from this deepCopyByJson result and is edited in place by the
                // steps below.
                RLayoutOptions curBindMainScreenCopy = BindLayoutUtil2.getInstance().deepCopyByJson(curBindLayout2s);

                boolean isShowShare = isHasSharing();
                List<RLayoutRectOptions> rectList2 = null;
                if (curBindMainScreenCopy == null) {
                    mLogStr = isDebug ? printDebugLog("bindChairModeLayout():: 主席模式.....:curBindLayout2s is null ") : "";
                }
                if (curBindMainScreenCopy != null) {
                    printDebugLog("bindChairModeLayout():: 主席模式:主屏：： ");
                    rectList2 = curBindMainScreenCopy.getRects();
                    {
                        mLogStr = isDebug ? printDebugLog("bindChairModeLayout():: 主席模式:主屏.. 当前布局绑定：rectList:" + rectList2.toString()) : "";
                    }
                }

                // Everything after this point is driven by the pane list returned here, not by
                // panes.
                List<SRPaneInfo> newRectList = bindPollingChairMain(
                        false,
                        cur_layout,
                        curBindMainScreen,
                        BindLayoutUtil2.getInstance().deepCopyByJson(curBindLayout2s),
                        panes,
                        BindLayoutUtil2.getInstance().deepCopyByJson(memberInfoList)
                );
                // With exactly one member the method builds its own result and returns it even
                // when isChairmanMode is false. Every other populated return needs chairman mode.
                if (memberInfoList != null && memberInfoList.size() == 1 && (newRectList.size() > 0)) {
                    printDebugLog("bindChairModeLayout():: 主席模式:  参会人 只有本地一人");
                    List<RLayoutRect> allrects = cur_layout.getRects();
                    mLogStr = isDebug ? printDebugLog("bindChairModeLayout():: 主席模式:  参会人 只有本地一人:panes.size()" + newRectList.size()) : "";
                    boolean isLocal = false;//当前轮询中还有本地的窗口 , 也就说有可能已经有窗口给本地用了
                    boolean isSpeak = false;//当前轮询中还有语音激励的窗口 , 也就说有可能已经有窗口给语音激励用了
                    int localRectIndex = -1; //当前有本地窗口,并且窗口id
                    int speakRectIndex = -1; //当前有语音激励窗口,并且窗口id
                    // This pre-scan finds two panes. One is an optype 1 pane whose user is the
                    // local member. The other is an optype 2 pane holding the speaker or no user.
                    // Only the last match of each kind is kept.
                    for (int i = 0; i < newRectList.size(); i++) {
                        SRPaneInfo paneinfo = newRectList.get(i);
                        if (paneinfo == null) {
                            continue;
                        }
                        // 1.pane里面的参会人ID与本地ID一致,并且渲染的类型是指定的，不是轮询
                        if (paneinfo.getOptype() == 1) {
                            if (mLocalInfo != null && paneinfo.getTersuid() == mLocalInfo.getUserId()) {
                                mLogStr = isDebug ? printDebugLog("bindChairModeLayout():: 主席模式:  参会人 只有本地一人:指定了本地.") : "";
                                localRectIndex = paneinfo.getPaneindex();
                                isLocal = true;
                            }
                        }
                        if (paneinfo.getOptype() == 2) {
                            if ((mSpeakInfo != null && paneinfo.getTersuid() == mSpeakInfo.getUserId()) || paneinfo.getTersuid() == 0) {
                                {
                                    mLogStr = isDebug ? printDebugLog("bindChairModeLayout():: 语音激烈.") : "";
                                }
                                speakRectIndex = paneinfo.getPaneindex();
                                isSpeak = true;
                            }
                        }
                    }
                    boolean hasAlreadyLocal = false;
                    RLayoutRect rLayoutRect = null;
                    for (int i = 0; i < newRectList.size(); i++) {
                        SRPaneInfo paneinfo = newRectList.get(i);
                        // rLayoutRect is not reset per pane, so a pane past the end of allrects
                        // reuses the previous rect's size level. The same holds in the later fill
                        // loops.
                        if (allrects != null && i < allrects.size()) {
                            rLayoutRect = allrects.get(i);
                        }
                        int sizeLevel = rLayoutRect == null ? -1 : rLayoutRect.getSizeLevel();
                        if (paneinfo != null) {
                            RLayoutRectOptions rLayoutRectOptions = new RLayoutRectOptions();
                            if (paneinfo.getOptype() == 6) {
                                rLayoutRectOptions.setRectid(paneinfo.getPaneindex());
                                rLayoutRectOptions.setRectoption(6);
                                rLayoutRectOptions.setSizeLevel(sizeLevel);
                                setPanelToDefault(rLayoutRectOptions);
                                rectList.add(rLayoutRectOptions);
                            } else if (paneinfo.getOptype() == 1) {
                                // The local member is placed at most once, tracked by
                                // hasAlreadyLocal. Every other optype 1 pane falls back to a
                                // default rect.
                                boolean oneUser = isLocal && localRectIndex == paneinfo.getPaneindex() && !hasAlreadyLocal;//本地窗口填充
                                if (oneUser) {
                                    printDebugLog("bindChairModeLayout():: 主席模式:  参会人 只有本地一人，1111111，指定窗口填充 本地");
                                    rLayoutRectOptions.setRectid(paneinfo.getPaneindex());
                                    rLayoutRectOptions.setIsR(0);
                                    rLayoutRectOptions.setRectoption(paneinfo.getOptype());
                                    MemberInfo localInfo = getCurrentMemberInfo();
                                    setPanelToTerm(10002, rLayoutRectOptions, BindLayoutUtil2.RectType.LOCAL.getType(), localInfo);
                                    rectList.add(rLayoutRectOptions);
                                    hasAlreadyLocal = true;
                                } else {
                                    rLayoutRectOptions.setRectid(paneinfo.getPaneindex());
                                    rLayoutRectOptions.setRectoption(1);
                                    rLayoutRectOptions.setSizeLevel(sizeLevel);
                                    setPanelToDefault(rLayoutRectOptions);
                                    rectList.add(rLayoutRectOptions);
                                }
                            } else if (paneinfo.getOptype() == 2) {
                                boolean oneUser = isSpeak && speakRectIndex == paneinfo.getPaneindex();
                                if (oneUser) {
                                    printDebugLog("bindChairModeLayout():: 主席模式:  参会人 只有本地一人，1111111，指定窗口填充 本地");
                                    rLayoutRectOptions.setRectid(paneinfo.getPaneindex());
                                    rLayoutRectOptions.setIsR(0);
                                    rLayoutRectOptions.setRectoption(paneinfo.getOptype());
                                    setPanelToTerm(10002, rLayoutRectOptions, BindLayoutUtil2.RectType.SPEAKER.getType(), mSpeakInfo);
                                    rectList.add(rLayoutRectOptions);
                                } else {
                                    rLayoutRectOptions.setRectid(paneinfo.getPaneindex());
                                    rLayoutRectOptions.setRectoption(2);
                                    rLayoutRectOptions.setSizeLevel(sizeLevel);
                                    setPanelToDefault(rLayoutRectOptions);
                                    rectList.add(rLayoutRectOptions);
                                }
                            } else {

                                // Empty panes take the local member in one of two ways: into the
                                // designated pane if one was found, otherwise into the first empty
                                // pane. Later empty panes get default rects with option 3.
                                if (paneinfo.getTersuid() <= 0) {
                                    if (isLocal && localRectIndex == paneinfo.getPaneindex() && !hasAlreadyLocal) {
                                        printDebugLog("bindChairModeLayout():: 主席模式:  参会人 只有本地一人，22222222，指定窗口填充 本地");
                                        rLayoutRectOptions.setRectid(paneinfo.getPaneindex());
                                        rLayoutRectOptions.setIsR(0);
                                        rLayoutRectOptions.setRectoption(paneinfo.getOptype());
                                        MemberInfo localInfo = getCurrentMemberInfo();
                                        setPanelToTerm(10002, rLayoutRectOptions, BindLayoutUtil2.RectType.LOCAL.getType(), localInfo);
                                        rectList.add(rLayoutRectOptions);
                                        hasAlreadyLocal = true;
                                    } else if (!isLocal && !hasAlreadyLocal) {
                                        printDebugLog("bindChairModeLayout():: 主席模式:  参会人 只有本地一人，2222222200000，指定窗口填充 本地");
                                        rLayoutRectOptions.setRectid(paneinfo.getPaneindex());
                                        rLayoutRectOptions.setIsR(0);
                                        rLayoutRectOptions.setRectoption(paneinfo.getOptype());
                                        MemberInfo localInfo = getCurrentMemberInfo();
                                        setPanelToTerm(10002, rLayoutRectOptions, BindLayoutUtil2.RectType.LOCAL.getType(), localInfo);
                                        rectList.add(rLayoutRectOptions);
                                        hasAlreadyLocal = true;
                                    } else {
                                        printDebugLog("bindChairModeLayout():: 主席模式:  参会人 只有本地一人，3333333");
                                        rLayoutRectOptions.setRectid(paneinfo.getPaneindex());
                                        rLayoutRectOptions.setRectoption(3);
                                        rLayoutRectOptions.setSizeLevel(sizeLevel);
                                        setPanelToDefault(rLayoutRectOptions);
                                        rectList.add(rLayoutRectOptions);
                                    }
                                } else {
                                    // A pane holding another user gets a default rect here. A
                                    // second pane holding the local id after the local is placed
                                    // adds no rect at all.
                                    if (paneinfo.getTersuid() != mLocalInfo.getUserId()) {
                                        printDebugLog("bindChairModeLayout():: 主席模式:  参会人 只有本地一人，555555");
                                        rLayoutRectOptions.setRectid(paneinfo.getPaneindex());
                                        rLayoutRectOptions.setRectoption(3);
                                        rLayoutRectOptions.setSizeLevel(sizeLevel);
                                        setPanelToDefault(rLayoutRectOptions);
                                        rectList.add(rLayoutRectOptions);
                                    } else if (!hasAlreadyLocal) {// pane里面的参会人ID与本地ID一致
                                        printDebugLog("bindChairModeLayout():: 主席模式:  参会人 只有本地一人，44444444");
                                        rLayoutRectOptions.setRectid(paneinfo.getPaneindex());
                                        rLayoutRectOptions.setIsR(0);
                                        rLayoutRectOptions.setRectoption(paneinfo.getOptype());
                                        MemberInfo localInfo = getCurrentMemberInfo();
                                        setPanelToTerm(10002, rLayoutRectOptions, BindLayoutUtil2.RectType.LOCAL.getType(), localInfo);
                                        rectList.add(rLayoutRectOptions);
                                        hasAlreadyLocal = true;
                                    }
                                }
                            }
                        }
                    }
                    main_LayoutOptions.setRects(rectList);
                    setRectIdForRLayoutOptions(main_LayoutOptions);
                    writeLogToFile("bindChairModeLayout():: 主席模式:layoutOptions: " + main_LayoutOptions.toString());
                    return main_LayoutOptions;
                }

                // Both maps are used as sets, with key equal to value. alreadySpecialTermList
                // holds users in assigned panes other than optype 6. alreadyBindTermList holds
                // every assigned user except those in contenttype 3 panes while there is no
                // sharing member or that member is not projecting. countTerm counts panes with no
                // user.
                Map<Integer, Integer> alreadySpecialTermList = new HashMap<>();
                Map<Integer, Integer> alreadyBindTermList = new HashMap<>();
                int countTerm = 0;
                for (int j = 0; j < newRectList.size(); j++) {
                    SRPaneInfo paneinfo = newRectList.get(j);
                    if (paneinfo == null) {
                        continue;
                    }
                    // Panes with no user are not put in either map. They are only counted as open
                    // slots for polling.
                    if (paneinfo.getTersuid() > 0) {
                        // 1.把指定的窗口加入，排除轮询窗口
                        if (paneinfo.getOptype() != 6)
                            alreadySpecialTermList.put(paneinfo.getTersuid(), paneinfo.getTersuid());//被指定的参会人放入

                        //2.将共享的参会人 取出不加入到当前集合
                        if (paneinfo.getContenttype() == 3) {
                            if (paneinfo.getContenttype() != 3) {
                                continue;
                            } else {
                                if (mSharingInfo == null || !mSharingInfo.isProScreen()) {
                                    continue;
                                }
                            }
                        }
                        alreadyBindTermList.put(paneinfo.getTersuid(), paneinfo.getTersuid());//已经绑定的窗口参会人放入
                    } else {
                        countTerm++;//未绑定的窗口个数
                    }
                }

                mLogStr = isDebug ? printDebugLog("bindChairModeLayout():: 主席模式:  被指定的参会人：alreadySpecialTermList：" + alreadySpecialTermList.toString()) : "";
                mLogStr = isDebug ? printDebugLog("bindChairModeLayout():: 主席模式:  已绑定的窗口个数：alreadyBindTermList：" + alreadyBindTermList.toString()) : "";
                mLogStr = isDebug ? printDebugLog("bindChairModeLayout():: 主席模式:  已绑定的窗口个数：未绑定轮询的个数：noBindingCount：" + countTerm) : "";
                mLogStr = isDebug ? printDebugLog("bindChairModeLayout():: 主席模式:changeLayoutType:" + changeLayoutType2 + "  pollingList : " + (pollingList == null ? " is null !!!" : (pollingList.toString()))) : "";
                writeLogToFile("bindChairModeLayout():: 主席模式:  changeLayoutType:" + changeLayoutType2 + "  pollingList : " + (pollingList == null ? " is null !!!" : (pollingList.toString())) + " 被指定的参会人：alreadySpecialTermList：" + alreadySpecialTermList.toString() + " 已绑定的窗口个数：alreadyBindTermList：" + alreadyBindTermList.toString());
                // Every pane already has a user, so nothing is polled. The result is only the
                // assigned panes typed TERM, and empty panes are skipped. It is returned only in
                // chairman mode.
                if (countTerm <= 0) {//当前布局已经无轮询分屏，则使用已绑定的窗口
                    printDebugLog("bindChairModeLayout():: 主席模式:主屏：： 当前布局无轮询窗口");
                    List<RLayoutRectOptions> rectListcopy = new ArrayList<>();
                    List<RLayoutRect> layoutRects = cur_layout.getRects();
                    int layrectSize = -1;
                    RLayoutRect rLayoutRect = null;
                    for (int i = 0; i < newRectList.size(); i++) {
                        SRPaneInfo paneinfo = newRectList.get(i);
                        RLayoutRectOptions rLayoutRectOptions = new RLayoutRectOptions();
                        if (paneinfo == null) {
                            continue;
                        }
                        if (paneinfo.getTersuid() <= 0) {
                            continue;
                        }
                        if (layoutRects != null && layoutRects.size() > i) {
                            rLayoutRect = layoutRects.get(i);
                        }
                        layrectSize = rLayoutRect == null ? -1 : rLayoutRect.getSizeLevel();
                        rectListcopy.add(getRect(cur_layout.getModeid(), paneinfo, BindLayoutUtil2.RectType.TERM.getType(), layrectSize));
                    }
                    main_LayoutOptions.setRects(rectListcopy);
                    setRectIdForRLayoutOptions(main_LayoutOptions);
                    writeLogToFile("bindChairModeLayout():: 主席模式: 当前布局无轮询窗口,绑定完成 layoutOptions: " + main_LayoutOptions.toString());

                    return isChairmanMode ? main_LayoutOptions : null;
                } else {
                    // Auto layout with nothing to poll keeps the previous bound rects as they are.
                    // This result is returned even outside chairman mode, and rectList2 may be
                    // null here.
                    if ((pollingList == null || pollingList.size() <= 0) && changeLayoutType2 == 0) {
                        log.E("自动布局 && pollingList ==0,return 已绑定布局");
                        main_LayoutOptions.setRects(rectList2);
                        setRectIdForRLayoutOptions(main_LayoutOptions);
                        return main_LayoutOptions;//sdk传来的轮询列表为空时，使用之前的画面，不再重新绑定
                    }
                }
                //2.对当前布局的取消指定窗口进行取消
                if (rectList2 != null) {
                    for (int i = 0; i < rectList2.size(); i++) {
                        RLayoutRectOptions rectOptions = rectList2.get(i);
                        if (rectOptions == null) {
                            continue;
                        }
                        if (rectOptions.getTermid() <= 0) {
                            continue;
                        }

                        // Together these conditions reset every TERM rect and every rect whose
                        // user is now designated back to polling with no user. The block below
                        // therefore changes nothing that this one has not already reset.
                        if (alreadySpecialTermList.containsValue(rectOptions.getTermid()) ||
                                (rectOptions.getRecttype() == BindLayoutUtil2.RectType.TERM.getType() && !alreadySpecialTermList.containsValue(rectOptions.getTermid()))) {
                            rectOptions.setTermid(-1);
                            rectOptions.setRecttype(BindLayoutUtil2.RectType.POLLING.getType());//设置为轮询
                        }
                        if (alreadySpecialTermList.size() <= 0) {//上一次轮询中没有指定的窗口 当前不可能在存在指定窗口
                            if (rectOptions.getRecttype() == BindLayoutUtil2.RectType.TERM.getType()) {//当前布局存在指定的,并且上一次剩没有 NA处理直接重置
                                rectOptions.setTermid(-1);
                                rectOptions.setRecttype(BindLayoutUtil2.RectType.POLLING.getType());//设置为轮询
                            }
                        }
                    }

                    // Each surviving rect is retyped by priority: local over focus over speaker
                    // over polling. The checks run lowest first so that later matches override. A
                    // user unknown to getMemberInfo stays POLLING.
                    for (int i = 0; i < rectList2.size(); i++) {
                        RLayoutRectOptions rectOptions = rectList2.get(i);
                        if (rectOptions == null) {
                            continue;
                        }
                        if (rectOptions.getTermid() <= 0) {
                            continue;
                        }
                        int terid = rectOptions.getTermid();
                        if (terid <= 0) {
                            continue;
                        }
                        int recttype = BindLayoutUtil2.RectType.POLLING.getType();
                        MemberInfo memberInfo = getMemberInfo(terid);
                        if (memberInfo != null) {
                            int userId = memberInfo.getUserId();
                            //本地 > 焦点 > 语音激励 > 轮询

                            if (mSpeakInfo != null && userId == mSpeakInfo.getUserId()) {
                                recttype = BindLayoutUtil2.RectType.SPEAKER.getType();
                            }
                            if (mFocusInfo != null && userId == mFocusInfo.getUserId()) {
                                recttype = BindLayoutUtil2.RectType.FOCUS.getType();
                            }
                            if (mLocalInfo != null && userId == mLocalInfo.getUserId()) {
                                recttype = BindLayoutUtil2.RectType.LOCAL.getType();
                            }
                        }
                        rectOptions.setRecttype(recttype);
                    }
                    writeLogToFile("bindChairModeLayout():: 主席模式: .. 移除与指定的参会人重复的参会人后：rectList:" + rectList2.toString());
                    // 把panes 的rectOption 设置到rectList
                    for (int i = 0; i < rectList2.size(); i++) {
                        RLayoutRectOptions rectOptions = rectList2.get(i);
                        if (rectOptions == null) {
                            continue;
                        }
                        for (int j = 0; j < newRectList.size(); j++) {
                            SRPaneInfo paneinfo = newRectList.get(j);
                            if (paneinfo != null && rectOptions.getRectid() == paneinfo.getPaneindex()) {
                                rectOptions.setRectoption(paneinfo.getOptype());
                            }
                        }
                    }
                    mLogStr = isDebug ? printDebugLog("bindChairModeLayout():: 主席模式: .... 设置pans 的rectOption 到rectList：rectList:" + rectList2.toString()) : "";
                }
                if (rectList2 != null) {
                    for (int i = 0; i < rectList2.size(); i++) {
                        RLayoutRectOptions rectOptions = rectList2.get(i);
                        if (rectOptions == null) {
                            continue;
                        }
                        if (rectOptions.getTermid() <= 0) {
                            continue;
                        }
                        // A user who now sits in a new pane is taken out of the old rect so that
                        // the same user is never shown twice.
                        if (alreadyBindTermList.containsValue(rectOptions.getTermid())) {
                            rectOptions.setTermid(-1);//去掉因轮询切出 绑定的移除窗口
                        }
                    }
                    mLogStr = isDebug ? printDebugLog("bindChairModeLayout():: 主席模式: . 移除与高优先级的参会人重复的参会人后：rectList:" + rectList2.toString()) : "";
                }
                mLogStr = isDebug ? printDebugLog("bindChairModeLayout():: 主席模式: .. 轮询列表：pollingList:" + ((pollingList == null ? " is null !!!" : (pollingList.toString())))) : "";
                {
                    // The main screen's user is dropped from polling unless the main screen is
                    // showing sharing. remove(i) with an int removes by position, not by value.
                    if (curBindMainScreen != null) {
                        int exitTerid = curBindMainScreen.getTermid();
                        for (int i = 0; pollingList != null && i < pollingList.size(); i++) {
                            int userId = pollingList.get(i);
                            if (userId == exitTerid) {
                                if (curBindMainScreen.getRecttype() != BindLayoutUtil2.RectType.SHARING.getType()) {
                                    pollingList.remove(i);
                                }
                            }
                        }
                    }
                }
                // i-- keeps the index on the element that moved into the removed slot. Without it
                // the next entry would be skipped.
                for (int i = 0; pollingList != null && i < pollingList.size() && i >= 0; i++) {
                    boolean isExit = alreadyBindTermList.containsValue(pollingList.get(i));//当前有去掉
                    if (isExit) {
                        pollingList.remove(i);
                        i--;
                    }
                }
                mLogStr = isDebug ? printDebugLog("bindChairModeLayout():: 主席模式: .. sdk轮询列表去除已绑定的参会人：pollingList:" + pollingList) : "";
                // After filtering nobody is left to poll, so panes map straight to POLLING rects.
                // The result is returned only in chairman mode.
                if (pollingList == null || pollingList.size() <= 0) {
                    RLayoutRect rLayoutRect = null;
                    for (int i = 0; i < newRectList.size(); i++) {
                        SRPaneInfo paneinfo = newRectList.get(i);
                        if (paneinfo == null) {
                            continue;
                        }
                        List<RLayoutRect> layoutRects = cur_layout.getRects();
                        if (layoutRects != null && i < layoutRects.size()) {
                            rLayoutRect = layoutRects.get(i);
                        }
                        int sizeLevel = rLayoutRect == null ? -1 : rLayoutRect.getSizeLevel();
                        rectList.add(getRect(cur_layout.getModeid(), paneinfo, BindLayoutUtil2.RectType.POLLING.getType(), sizeLevel));
                    }
                    removeRepeatInMainScreen(curBindMainScreen, newRectList, rectList);
                    main_LayoutOptions.setRects(rectList);
                    setRectIdForRLayoutOptions(main_LayoutOptions);
                    mLogStr = isDebug ? printDebugLog("bindChairModeLayout():: 主席模式:移除已绑定参会人，无窗口需要绑定； 绑定完成 layoutOptions: " + main_LayoutOptions.toString()) : "";
                    return isChairmanMode ? main_LayoutOptions : null;
                }
                { // 自动分屏未改变 分屏不足要补充轮询
                    boolean isLayoutChanged = isChanged;
                    mLogStr = isDebug ? printDebugLog("bindChairModeLayout():: 主席模式:布局是否改变：： " + isLayoutChanged + "  isHasSharing:" + isShowShare) : "";
                    // An unchanged layout style with an earlier binding keeps the old rects and
                    // only refills polling rects. Any change rebuilds every rect from the panes.
                    if (!isLayoutChanged && curBindMainScreenCopy != null) {

                        if (rectList2 != null) {
                            printDebugLog("bindChairModeLayout():: 主席模式:主屏：： ");
                            List<RLayoutRectOptions> rectListcopy = BindLayoutUtil2.getInstance().deepCopyRLayoutRecListByJson(rectList2);
                            if (rectListcopy != null && rectListcopy.size() > 0) {
                                if (isDebug) {
                                    printDebugLog("bindChairModeLayout():: 主席模式: 布局分屏未变更.. 新的绑定优先级赋值到当前布局绑定：rectListcopy:" + rectListcopy.toString());
                                    printDebugLog("bindChairModeLayout():: 主席模式: 布局分屏未变更.. 新的绑定优先级赋值到当前布局绑定：panes:" + (newRectList == null ? "is null !!!" : (GsonUtil.gsonString(newRectList))));
                                }
                                // An old rect whose pane now has a user is replaced by a rect
                                // built from that pane, keeping the old size level. An old rect
                                // whose pane is empty stays as it was.
                                for (int i = 0; i < rectListcopy.size(); i++) {
                                    RLayoutRectOptions rectOptions = rectListcopy.get(i);
                                    if (rectOptions != null) {
                                        for (int j = 0; j < newRectList.size(); j++) {
                                            SRPaneInfo paneinfo = newRectList.get(j);
                                            if (paneinfo == null) {
                                                continue;
                                            }
                                            if (rectOptions.getRectid() == paneinfo.getPaneindex()) {
                                                if (paneinfo.getTersuid() <= 0) {
                                                    continue;
                                                }
                                                rectList2.set(i, getRect(10001, paneinfo,
                                                        BindLayoutUtil2.RectType.POLLING.getType(), rectOptions.getSizeLevel()));
                                                break;
                                            }
                                        }
                                    }
                                }
                                { // 1.pane里面对应的rectOptions优先级变为 轮询
                                    mLogStr = isDebug ? printDebugLog("bindChairModeLayout():: 主席模式: 布局分屏未变更.. 新的绑定优先级赋值到当前布局绑定：rectList:" + rectList2.toString()) : "";
                                    removeRepeatInMainScreen(curBindMainScreen, newRectList, rectList2);
                                }
                                Map<Integer, Integer> speakSet = new HashMap<>();
                                if (mSpeakHistoryList != null && mSpeakHistoryList.size() > 0) {
                                    for (int i = 0; i < mSpeakHistoryList.size(); i++) {
                                        MemberInfo memberInfo = mSpeakHistoryList.get(i);
                                        if (memberInfo != null) {
                                            int userId = memberInfo.getUserId();
                                            speakSet.put(userId, userId);
                                        }
                                    }
                                }
                                List<RLayoutRectOptions> pollRect = new ArrayList<>();
                                for (int i = 0; i < rectList2.size(); i++) {
                                    RLayoutRectOptions rectOptions = rectList2.get(i);
                                    if (rectOptions == null) {
                                        continue;
                                    }
                                    rectOptions.getTermid();
                                    // Only rects with rectoption 6 are refilled from the polling
                                    // list. Every other rect keeps what it was given above.
                                    if (rectOptions.getRectoption() == 6) { // 轮询窗口
                                        // 【轮询列表】
                                        pollRect.add(rectOptions);
                                    }
                                }
                                mLogStr = isDebug ? printDebugLog("bindChairModeLayout():: 主席模式: 布局分屏未变更.. 需要轮询的窗口：pollRectList:" + pollRect.toString()) : "";
                                mLogStr = isDebug ? printDebugLog("bindChairModeLayout():: 主席模式: 布局分屏未变更.. 可以轮询的参会人：pollingList:" + pollingList.toString()) : "";
                                int ploskSize = 0;
                                if (pollRect.size() <= 0) {
                                    ploskSize = 0;
                                } else {
                                    ploskSize = pollRect.size();
                                }
                                // pollList is a view of the first min(polling size, polling rects)
                                // entries of pollingList. Removing from it also removes from
                                // pollingList. For example, 3 polling rects and 5 users give the
                                // first 3 users.
                                List<Integer> pollList = pollingList.subList(0, pollingList.size() >= ploskSize ? ploskSize : pollingList.size());
                                mLogStr = isDebug ? printDebugLog("bindChairModeLayout():: 主席模式: 布局分屏未变更.. 取出需要轮询的参会人：pollingList:" + pollList.toString()) : ""; // 【轮询列表】
                                // When there are fewer users than polling rects, every polling
                                // rect is cleared, and the fill below assigns users in order from
                                // the first rect.
                                if (pollList.size() < ploskSize) {//补充的窗口不够来，
                                    printDebugLog("bindChairModeLayout():: 主席模式: 布局分屏未变更.. 需要轮询的窗口：pollRectList > pollingList");
                                    for (int i = 0; i < pollRect.size(); i++) {
                                        RLayoutRectOptions rectOptions = pollRect.get(i);
                                        if (rectOptions != null) {
                                            if (rectOptions.getTermid() > 0) {
                                                rectOptions.setTermid(-1);
                                            }
                                        }
                                    }
                                } else {
                                    // A polling rect that already shows a user from pollList keeps
                                    // that user, and both are dropped from the work lists. For
                                    // example, rects holding 7, 9 and -1 with pollList 9, 12, 7
                                    // leave only the third rect, and it gets 12.
                                    for (int i = 0; i < pollRect.size() && i >= 0; i++) {
                                        RLayoutRectOptions rectOptions = pollRect.get(i);
                                        if (rectOptions == null || rectOptions.getTermid() <= 0) {
                                            continue;
                                        }
                                        if (pollList.size() <= 0) {
                                            break;
                                        }
                                        for (int j = 0; j < pollList.size() && j >= 0; j++) {
                                            int terid = pollList.get(j);
                                            if (rectOptions.getTermid() == terid) {
                                                printDebugLog("bindChairModeLayout():: 主席模式: 布局分屏未变更.." + "pollingList 移除轮询temid :" + terid);
                                                pollRect.remove(i);
                                                i--;
                                                pollList.remove(j);
                                                j--;
                                            }
                                        }
                                    }
                                }
                                mLogStr = isDebug ? printDebugLog("bindChairModeLayout():: 主席模式: 布局分屏未变更.. pollingList 的参会人：pollingList:" + pollList.toString()) : ""; // 【轮询列表】
                                mLogStr = isDebug ? printDebugLog("bindChairModeLayout():: 主席模式: 布局分屏未变更.. ：pollRectList:" + pollRect.toString()) : "";
                                for (int i = 0; i < pollRect.size(); i++) {
                                    RLayoutRectOptions rectOptions = pollRect.get(i);
                                    if (rectOptions == null)
                                        continue;
                                    // The i-th remaining rect gets the i-th remaining user. Rects
                                    // beyond the user count are cleared to -1.
                                    if (pollList.size() > 0 && i < pollList.size()) {// 补充轮询画面
                                        int terid = pollList.get(i);
                                        MemberInfo memberInfo = getMemberInfo(terid);
                                        if (memberInfo != null) {
                                            int recttype = BindLayoutUtil2.RectType.POLLING.getType();
                                            int userId = memberInfo.getUserId();
                                            if (mSpeakInfo != null && userId == mSpeakInfo.getUserId()) {
                                                recttype = BindLayoutUtil2.RectType.SPEAKER.getType();
                                            }
                                            if (mFocusInfo != null && userId == mFocusInfo.getUserId()) {
                                                recttype = BindLayoutUtil2.RectType.FOCUS.getType();
                                            }
                                            if (mLocalInfo != null && userId == mLocalInfo.getUserId()) {
                                                recttype = BindLayoutUtil2.RectType.LOCAL.getType();
                                            }
                                            setPanelToTerm(10001, rectOptions, recttype, memberInfo);
                                        }
                                    } else {//补充当前轮询不足的窗口
                                        rectOptions.setTermid(-1);
                                    }
                                }
                                mLogStr = isDebug ? printDebugLog("bindChairModeLayout():: 主席模式: 布局分屏未变更.. pollingList 的参会人：pollRectList:" + pollRect.toString()) : "";
                                writeLogToFile("bindChairModeLayout():: 主席模式: 布局分屏未变更.. 绑定完成：rectList:" + rectList2.toString());
                            } else {
                                printDebugLog("bindChairModeLayout():: 主席模式:主屏：： rectListcopy is null or size 《=0");
                            }
                        } else {
                            printDebugLog("bindChairModeLayout():: 主席模式:主屏：： main_LayoutOptions is null");
                            // No rects have been added to rectList on this path, so the result has
                            // no rects.
                            rectList2 = rectList;
                        }
                    } else {
                        if (isShowShare) {//共享中
                            // While sharing, if fewer users are polled than there are panes, the
                            // list is replaced by every member id in member-list order. This
                            // discards the already-bound filtering done above.
                            if (pollingList != null && pollingList.size() > 0 && pollingList.size() < newRectList.size()) {//轮询列表小于画面 补充
                                if (memberInfoList == null) {
                                    printDebugLog("bindChairModeLayout():: 主席模式:memberList is null ");
                                } else {
                                    pollingList.clear();
                                    for (int i = 0; i < memberInfoList.size(); i++) {
                                        MemberInfo memberInfo = memberInfoList.get(i);
                                        if (memberInfo != null) {
                                            pollingList.add(memberInfo.getUserId());
                                        }
                                    }
                                }
                            }


                        }
                        List<RLayoutRect> allrects = cur_layout.getRects();

                        mLogStr = isDebug ? printDebugLog("bindChairModeLayout():: 主席模式:：panes: " + GsonUtil.gsonString(newRectList)) : "";
                        mLogStr = isDebug ? printDebugLog("bindChairModeLayout():: 主席模式:：layoutRects: " + allrects.toString()) : "";
                        // 填充分屏画面
                        RLayoutRect rLayoutRect = null;
                        for (int i = 0; i < newRectList.size(); i++) {
                            SRPaneInfo paneinfo = newRectList.get(i);
                            if (paneinfo != null && paneinfo.getContenttype() != 3 && pollingList != null && pollingList.size() > 0) {
                                {
                                    mLogStr = isDebug ? printDebugLog("bindChairModeLayout():: 主席模式:pollingList: " + pollingList + ">>>>>>>") : "";
                                    mLogStr = isDebug ? printDebugLog("bindChairModeLayout():: 主席模式:alreadyBindTermList: " + alreadyBindTermList + ">>>>>>>") : "";
                                }
                                // A pane that already holds a polled user removes that user from
                                // the list. An empty pane takes the first remaining user. Either
                                // way only one entry is consumed per pane. For example, with panes
                                // of user 5, empty and empty and a list of 5, 8, 9, the result is
                                // 5, 8 and 9.
                                for (int j = 0; j < pollingList.size() && j >= 0; j++) {
                                    int terid = pollingList.get(j);
                                    if (paneinfo.getTersuid() > 0 && paneinfo.getTersuid() == terid) {
                                        pollingList.remove(j);
                                        {
                                            mLogStr = isDebug ? printDebugLog("bindChairModeLayout():: 主席模式:11111 remove terId: " + terid) : "";
                                        }
                                        break;
                                    }
                                    if (paneinfo.getTersuid() <= 0) {
                                        paneinfo.setTersuid(terid);
                                        pollingList.remove(j);
                                        {
                                            mLogStr = isDebug ? printDebugLog("bindChairModeLayout():: 主席模式:22222 remove terId: " + terid) : "";
                                        }
                                        break;
                                    }
                                }
                            }
                            mLogStr = isDebug ? printDebugLog("bindChairModeLayout():: 主席模式:窗口【 " + i + "】  " + GsonUtil.gsonString(paneinfo)) : "";
                            if (allrects != null && allrects.size() > i) {
                                rLayoutRect = allrects.get(i);
                            }
                            int sizeLevel = rLayoutRect == null ? -1 : rLayoutRect.getSizeLevel();
                            rectList.add(getRect(cur_layout.getModeid(), paneinfo,
                                    BindLayoutUtil2.RectType.POLLING.getType(), sizeLevel));
                        }
                        removeRepeatInMainScreen(curBindMainScreen, newRectList, rectList);
                        rectList2 = rectList;
                    }
                    main_LayoutOptions.setRects(rectList2);
                    changedBindLayoutsRectId(rectList2, modeid);
                    setRectIdForRLayoutOptions(main_LayoutOptions);
                    writeLogToFile("bindChairModeLayout():: 主席模式: 绑定完成 layoutOptions: " + main_LayoutOptions.toString());
                }

            } else {
                printDebugLog("bindChairModeLayout():: :srLayoutInfo is null ");
            }
        } else {
            printDebugLog("bindChairModeLayout():::layoutInfoList is null or size <=0");
            // With no polled data, only a single-member conference gets a layout. Rect 0 shows the
            // local member with mode 10002, and the other rects only get setPanelToDefault.
            if (memberInfoList == null || memberInfoList.size() != 1) {
                return null;
            }
            int mode = getLayoutModeRect(changeLayoutType);
            for (int i = 0; i < (mode); i++) {
                if (i == 0) {
                    printDebugLog("bindChairModeLayout(): 主屏 显示..本地 3");
                    RLayoutRectOptions rLayoutRectOptions = new RLayoutRectOptions();
                    rLayoutRectOptions.setRectid(0);
                    rLayoutRectOptions.setIsR(0);
                    MemberInfo localInfo = getCurrentMemberInfo();
                    setPanelToTerm(10002, rLayoutRectOptions, BindLayoutUtil2.RectType.LOCAL.getType(), localInfo);
                    rectList.add(rLayoutRectOptions);
                } else {
                    RLayoutRectOptions lLayoutRectOptions = new RLayoutRectOptions();
                    setPanelToDefault(lLayoutRectOptions);
                    rectList.add(lLayoutRectOptions);
                }

            }

            main_LayoutOptions.setRects(rectList);
            setRectIdForRLayoutOptions(main_LayoutOptions);
        }
        // Outside chairman mode the result is discarded. When srLayoutInfo is null, the result has
        // mode and style but no rects.
        return isChairmanMode ? main_LayoutOptions : null;

    }

    /**
     * Works in place: entries with userId <= 0 or without member info are removed from the given
     * list, and that same list is returned. Null is returned for a null or empty input.
     */
    private List<Integer> getLinePollingList(List<Integer> polling) {
        List<Integer> tempList = null;
        if (polling != null && polling.size() > 0) {
            tempList = polling;
            for (int i = 0; i < polling.size(); i++) {
                if (i < 0) {
                    break;
                }
                int userId = polling.get(i);
                if (userId <= 0) {
                    // After a removal the following element shifts down to index i, and i-- makes
                    // the loop check it next.
                    polling.remove(i);
                    i--;
                    continue;
                }
                MemberInfo memberInfo = null;
                memberInfo = getMemberInfo(userId);
                if (memberInfo == null) {
                    polling.remove(i);
                    i--;
                }
            }
        }
        return tempList;
    }

    /**
     * 计算获取获取那种产品方式的选择
     * 0 共享 1 焦点 2 正在说话人 3 自己
     *
     * panes 未对比的可绑定的列表 包括 共享 焦点 本人 正在说话人 不包括指定自己
     */
    private int getAuxiliaryBindFlag(List<SRPaneInfo> panes) {

        if (panes == null || panes.size() <= 0) {
            return -1;
        }
        // With a single screen there is no auxiliary screen to choose for, so -1 is returned. -1
        // is also returned when panes is null or empty.
        if (mScreenSize < 2) {
            //单频时，不区分
            return -1;
        }
        printDebugLog("getAuxiliaryBindFlag():双屏-辅屏 ");
        int flag = -1;
        boolean bindShare = false;
        boolean bindFocus = false;
        boolean bindSpeaker = false;

        boolean isAlreadySetSharing = false;
        boolean isAlreadySetSpeaking = false;
        boolean isAlreadySetFocus = false;
        boolean isBindSelf = false;

        bindShare = isHasSharing();
        bindFocus = isHasFocus();
        bindSpeaker = isHasSpeaking();

        mLogStr = !isDebug ? "" : printDebugLog("getAuxiliaryBindFlag(): 主席模式:isHasSharing:" + bindShare +
                " isHasFocus:" + bindFocus + " isHasSpeaking:" + bindSpeaker);

        mLogStr = !isDebug ? "" : printDebugLog("getAuxiliaryBindFlag():双屏-辅屏 panes:" + GsonUtil.gsonString(panes));

        if (panes != null && panes.size() > 0) {
            for (int j = 0,psize = panes.size(); j < psize; j++) {
                SRPaneInfo pane = panes.get(j);
                if (pane == null) {
                    continue;
                }
                int optype = pane.getOptype();
                int contenttype = pane.getContenttype();
                int tersuid = pane.getTersuid();
                MemberInfo memberInfo = BindLayoutUtil2.getInstance().getMemberInfo(tersuid);
                if (optype == 1) {
                    if (contenttype == 3) {
                        isAlreadySetSharing = true;
                    }
                    if (memberInfo != null && memberInfo.isSelf()) {
                        isBindSelf = true;
                    }
                    if (memberInfo != null) {
                        if (memberInfo.isSpeaking() || (mSpeakInfo != null && mSpeakInfo.getUserId() == memberInfo.getUserId())) {
                            isAlreadySetSpeaking = true;
                        }
                    }
                    if (memberInfo != null) {
                        if (memberInfo.getUserId() == BindLayoutUtil2.getInstance().getFocusTermId()) {
                            isAlreadySetFocus = true;
                        }
                    }
                } else if (optype == 2) {
                    if (memberInfo != null) {
                        if (memberInfo.isSpeaking() || (mSpeakInfo != null && mSpeakInfo.getUserId() == memberInfo.getUserId())) {
                            isAlreadySetSpeaking = true;
                        }
                    } else {
                        isAlreadySetSpeaking = true;
                    }
                    if (memberInfo != null) {
                        if (memberInfo.isSelf()) {
                            isBindSelf = true;
                        }
                    }
                    if (memberInfo != null) {
                        if (memberInfo.getUserId() == BindLayoutUtil2.getInstance().getFocusTermId()) {
                            isAlreadySetFocus = true;
                        }
                    }
                }
            }

            mLogStr = !isDebug ? "" : printDebugLog("getAuxiliaryBindFlag(): 主席模式 辅屏:isAlreadySetSharing:" + isAlreadySetSharing +
                    " isAlreadySetFocus: " + isAlreadySetFocus + " isAlreadySetSpeaking:" + isAlreadySetSpeaking + " isBindSelf:" + isBindSelf);

            // These checks run from lowest to highest priority and each one overwrites flag. The
            // winner is share (0), then focus (1), then speaker (2), then self (3), among the
            // roles not yet bound to an auxiliary pane.
            if (!isBindSelf) {
                mLogStr = !isDebug ? "" : printDebugLog("getAuxiliaryBindFlag(): 辅屏 显示..本地 3");
                flag = 3;
            }
            if (bindSpeaker && !isAlreadySetSpeaking) {
                printDebugLog("getAuxiliaryBindFlag(): 辅屏 显示..语音激励 2");
                flag = 2;
            }
            if (bindFocus && !isAlreadySetFocus) {
                printDebugLog("getAuxiliaryBindFlag(): 辅屏 显示..焦点 1");
                flag = 1;
            }
            if (bindShare && !isAlreadySetSharing) {
                log.E("getAuxiliaryBindFlag(): 辅屏 显示..共享 0 ");
                flag = 0;
            }

            // Every candidate role is already bound on the auxiliary screen, so the same priority
            // order picks among the bound roles. If none applies, the result stays -1.
            if (flag == -1) {
                printDebugLog("getAuxiliaryBindFlag(): 辅屏 已被指定");
                int defFlage = -1;

                if (isBindSelf) {
                    printDebugLog("getAuxiliaryBindFlag(): 辅屏 已被指定 ，显示..本地 3");
                    defFlage = 3;
                }
                if (bindSpeaker && isAlreadySetSpeaking) {
                    printDebugLog("getAuxiliaryBindFlag(): 辅屏 已被指定 ，显示..语音激励 2");
                    defFlage = 2;
                }
                if (bindFocus && isAlreadySetFocus) {
                    printDebugLog("getAuxiliaryBindFlag(): 辅屏 已被指定 ，显示..焦点 1");
                    defFlage = 1;
                }
                if (bindShare && isAlreadySetSharing) {
                    printDebugLog("getAuxiliaryBindFlag(): 辅屏 已被指定 ，显示..共享 0 ");
                    defFlage = 0;
                }
                flag = defFlage;
            }

        }
        mLogStr = !isDebug ? "" : printDebugLog("getAuxiliaryBindFlag(): 屏 显示..flag :" + flag);
        return flag;
    }

    /**
     * 判断辅屏绑定的终端是否在主屏列表中被指定（optype 不为 6），是 true，否 false；
     * @param mainPanes 主屏列表
     * @param auxiliaryTermId 辅屏绑定的终端id
     */
    private boolean isAuxiliaryBindInMainSpecial(List<SRPaneInfo> mainPanes, int auxiliaryTermId) {

        boolean isSpecial = false;
        if (mainPanes == null || mainPanes.size() <= 0 || auxiliaryTermId <= 0) {
            return isSpecial;
        }
        mLogStr = !isDebug ? "" : printDebugLog("isAuxiliaryBindInMainSpecial():双屏-辅屏terId: " + auxiliaryTermId);
        // These three values only feed the debug log and do not affect the result.
        boolean hasSharing = isHasSharing();
        boolean hasFocus = isHasFocus();
        boolean hasSpeaking = isHasSpeaking();
        mLogStr = !isDebug ? "" : printDebugLog("isAuxiliaryBindInMainSpecial(): 主席模式:isHasSharing:"
                + hasSharing + " isHasFocus:" + hasFocus + " isHasSpeaking:"
                + hasSpeaking);

        mLogStr = !isDebug ? "" : printDebugLog("isAuxiliaryBindInMainSpecial():双屏-主屏 panes:" + GsonUtil.gsonString(mainPanes));

        if (mainPanes != null && mainPanes.size() > 0) {
            for (int i = 0; i < mainPanes.size(); i++) {
                SRPaneInfo pane = mainPanes.get(i);
                if (pane == null) {
                    continue;
                }
                int optype = pane.getOptype();
                pane.getContenttype();
                int tersuid = pane.getTersuid();
                // Only the first main pane holding this terminal decides the result. Optype 6
                // counts as not specified, so that terminal may still be removed from the main
                // screen.
                if (tersuid == auxiliaryTermId) {
                    if (optype != 6) {
                        isSpecial = true;
                    }
                    break;
                }
            }

            mLogStr = !isDebug ? "" : printDebugLog("isAuxiliaryBindInMainSpecial():.isSpecial :" + isSpecial);
            return isSpecial;
        } else {
            return isSpecial;
        }
    }

    /**
     * 删除主屏中与辅屏重复绑定的终端。
     */
    private void removeRepeatInMainScreen(
            RLayoutRectOptions rectInfo, List<SRPaneInfo> panes, List<RLayoutRectOptions> rectList) {

        if (rectInfo != null) {

            int termId = rectInfo.getTermid();
            boolean isSpecial = isAuxiliaryBindInMainSpecial(panes, termId);
            if (rectList != null) {
                mLogStr = !isDebug ? "" : printDebugLog("removeRepeatInMainScreen():: 主席模式: 布局分屏未变更,主屏:"
                			+ rectList.toString());
                for (int i = 0; i < rectList.size(); i++) {
                    RLayoutRectOptions options = rectList.get(i);

                    if (options == null) {
                        continue;
                    }

                    int rTermId = options.getTermid();
                    // Only the first main rect holding the auxiliary terminal is handled. A
                    // sharing-type auxiliary rect never clears anything, because continue skips
                    // the break and every later match is skipped too.
                    if (termId == rTermId) {
                        if (rectInfo.getRecttype() == BindLayoutUtil2.RectType.SHARING.getType()) {
                            continue;
                        }
                        if (!isSpecial) {
                            mLogStr = !isDebug ? "" : printDebugLog("removeRepeatInMainScreen():: 主席模式: 布局分屏未变更..删除主屏中辅屏的term:"+ termId);
                            // Freeing the main rect also resets each cached rect id that pointed
                            // at this member's role, so a stale rect is not reported as local,
                            // speaking, share or lock.
                            rectList.get(i).setTermid(-1);

                            MemberInfo info = BindLayoutUtil2.getInstance().getMemberInfo(termId);
                            if (info != null) {
                                if (info.isSelf()) {
                                    mLocalRectId = -1;
                                    mLogStr = !isDebug ? "" : printDebugLog("removeRepeatInMainScreen():setRectId :mLocalRectId:" + mLocalRectId);
                                }
                                // Self is tracked by mLocalRectId, so the speaking id is only
                                // reset for other members.
                                if (info.isSpeaking() && !info.isSelf()) {
                                    mSpeakingRectId = -1;
                                    mLogStr = !isDebug ? "" : printDebugLog("removeRepeatInMainScreen():setRectId:mSpeakingRectId:" + mSpeakingRectId);
                                }
                                if (info.isShare()) {
                                    mShareRectId = -1;
                                    mLogStr = !isDebug ? "" : printDebugLog("removeRepeatInMainScreen():setRectId:mShareRectId:" + mShareRectId);
                                }
                                if (info.getUserId() == BindLayoutUtil2.getInstance().getFocusTermId()) {
                                	mLockRectId = -1;
                                    if (info.isShare()) {
                                    	mLockRectId = -1;
                                    }
                                    mLogStr = !isDebug ? "" : printDebugLog("removeRepeatInMainScreen():setRectId:mLockRectId:" + mLockRectId);
                                }
                            }
                        }
                        break;
                    }
                }

            }
        }
        log.E("removeRepeatInMainScreen():: 主席模式: 布局分屏未变更.. 删除主屏中辅屏的term：rectList:"
                + (rectList == null ? "null" : rectList.toString()));
    }

    /**
     * 自动模式下绑定布局，仅单屏，或双屏且模式为 10001 时生效
     */
    private RLayoutOptions bindAutoModeLayout(
            boolean isForcedSetting,
            boolean isChangeSendLayout,
            int screenSize,
            RLayout layout, LayoutMessage layoutMessage
            , RLayoutOptions mainOptions, RLayoutOptions auxiliaryOptions) {

        RLayoutOptions autoLayoutOptions = null;
        mLogStr = !isDebug ? "" : printDebugLog("bindAutoModeLayout()::isChangedLayout :" + isChangeSendLayout);
        if (layout == null) {
            printDebugLog("bindAutoModeLayout():layout is null ");
            return autoLayoutOptions;
        }
        int modeid = layout.getModeid();
        int currentPageFromLayout = layout.getCurrentPage();

        // Auto binding applies only on one screen, or on two screens with modeid 10001. Otherwise,
        // or when layout is null, this returns null.
        if (screenSize != 1 && (screenSize != 2 || modeid != 10001)) {
            return autoLayoutOptions;
        }

        autoLayoutOptions = new RLayoutOptions();
        // The role rect ids start at -1 and are filled in by setRectIdForRLayoutOptions only after
        // the rects are set.
        autoLayoutOptions.setSpeaker_rectid(-1);
        autoLayoutOptions.setShare_rectid(-1);
        autoLayoutOptions.setLock_rectid(-1);

        autoLayoutOptions.setModeid(modeid);
        autoLayoutOptions.setLayoutstyle(0);
        autoLayoutOptions.setToSet("1");


        List<RLayoutRectOptions> bindWindowsList = null;
        boolean isFull = false;


        bindWindowsList = new ArrayList<>();

        bindWindowsList = bindTermToLayout(isForcedSetting
                , isChangeSendLayout
                , isFull
                , true
                , layout
                , layoutMessage
                , mainOptions, auxiliaryOptions);
        List<MemberInfo> allMemberList = null;
        boolean isGetAllMember = false;
        if (layoutMessage != null) {
            allMemberList = layoutMessage.getAllMemberList();
            isGetAllMember = layoutMessage.getIsGetAllMember();
            mLogStr = !isDebug ? "" : printDebugLog("bindAutoModeLayout():参会人个数:"
                    + (allMemberList == null ? 0 : allMemberList.size())
                    + " isGetAllMember:" + isGetAllMember);
        } else {
            printDebugLog("bindAutoModeLayout(): layoutMessage is null !!!");
        }

        boolean isNeedreset = true;
        // A reset is forced when the sent layout changed, or when all members fit within the
        // screen count. && binds tighter than ||, so a null member list falls back to
        // isChangeSendLayout alone.
        isNeedreset = isChangeSendLayout || allMemberList != null && allMemberList.size() <= screenSize;
        List<RLayoutRectOptions> changeBind = compareBindLayout(isNeedreset,
                modeid, bindWindowsList, mainOptions);
        mLogStr = !isDebug ? "" : printDebugLog("bindAutoModeLayout(): 新的布局绑定完成 》》》："
                + " mShareRectId:" + mShareRectId
                + " mLockRectId:" + mLockRectId
                + " mSpeakingRectId:" + mSpeakingRectId
                + " mLocalRectId:" + mLocalRectId);
        autoLayoutOptions.setRects(changeBind);

        setRectIdForRLayoutOptions(autoLayoutOptions);
        // The page is recorded only after a binding was produced. Early returns leave the previous
        // page untouched.
        mAutoModeCurPage = currentPageFromLayout;
        return autoLayoutOptions;
    }

    /**
     * 非指定窗口的终端先置为-2，再按顺序填入空闲的非指定窗口，剩余的空窗口置为-1
     */
    private List<RLayoutRectOptions> checkedNullRect(List<RLayoutRectOptions> bindWindowsList, RLayout clayout) {
        // Non-appointed members are packed in rect order into the free non-appointed rects, and
        // any leftover rects end up as -1. For example, rects 0..3 with rectoption 0,1,0,0 and
        // termids -1,7,5,9 become 5,7,9,-1: 5 moves up into rect 0 and 9 into rect 2. Returns null
        // when the sorted list is null or empty.
        List<RLayoutRectOptions> changeBind = sortBindRectsForRectId(bindWindowsList);
        if (changeBind != null && changeBind.size() > 0) {
            if (isDebug) {
                log.E("checkedNullRect():changeBind:" + changeBind.toString());
            }
            int allMemberSize = changeBind.size();
            List<RLayoutRect> oldLayoutRects;//SRLayout 中的list
            List<RLayoutRectOptions> appointList =
                    new ArrayList<RLayoutRectOptions>();
            List<RLayoutRectOptions> special = new ArrayList<RLayoutRectOptions>();
            List<RLayoutRectOptions> noAppointList =
                    new ArrayList<RLayoutRectOptions>();

            List<RLayoutRectOptions> changeBind2 =
                    BindLayoutUtil2.getInstance().deepCopyRLayoutRecListByJson(changeBind);
            // The classification runs on this separate copy, so marking changeBind with -2 below
            // does not change the termids saved in noAppointList.
            List<RLayoutRectOptions> changeBind1 =
                    BindLayoutUtil2.getInstance().deepCopyRLayoutRecListByJson(changeBind);

            if (changeBind1 != null) {
                for (int i = 0;i < changeBind1.size();i++) {
                    if (i < 0) {
                        break;
                    }
                    RLayoutRectOptions opt = changeBind1.get(i);
                    if (opt == null || opt.getTermid() <= 0) {
                        continue;
                    }
                    // Rectoption 1 (fixed) and 2 (polling) rects keep their member, and 6
                    // (special) is also left in place. Every other rect with a positive termid is
                    // queued for repacking, in rect order.
                    if (opt.getRectoption() == 1) {//指定固定窗口
                        appointList.add(opt);
                    } else if (opt.getRectoption() == 2) {//指定轮询窗口
                        appointList.add(opt);
                    } else if (opt.getRectoption() == 6) {//特殊窗口
                        special.add(opt);
                    } else {
                        noAppointList.add(opt);
                    }
                }

                int appSize = appointList.size();
                int noAppSize = noAppointList.size();
                for (int i = 0;i < changeBind.size();i++) {
                    if (i < 0) {
                        break;
                    }
                    RLayoutRectOptions opt = changeBind.get(i);
                    if (opt == null || opt.getTermid() <= 0) {
                        continue;
                    }
                    if (opt.getRectoption() == 1 || opt.getRectoption() == 2) {//指定固定窗口或轮询窗口
                        continue;
                    }
                    if (opt.getRectoption() == 6) {
                        continue;
                    }
                    // -2 marks a non-appointed rect whose member was lifted out for repacking, so
                    // the fill loop below treats it as free.
                    changeBind.get(i).setTermid(-2);
                }
                mLogStr = !isDebug ? "" : printDebugLog("checkedNullRect()：非指定窗口设置为-2，changeBind,:" +
                        (changeBind == null ? "" : changeBind.toString()));
                mLogStr = !isDebug ? "" : printDebugLog("checkedNullRect()：非指定窗口设置为-2，copyChangeBind2,:" +
                        (changeBind2 == null ? "" : changeBind2.toString()));
                mLogStr = !isDebug ? "" : printDebugLog("checkedNullRect()：非指定窗口设置为-2，noAppointList,:" +
                        (noAppointList == null ? "" : noAppointList.toString()));

                if (clayout != null) {
                    oldLayoutRects = clayout.getRects();
                    oldLayoutRects = sortLayoutForRectId(oldLayoutRects);
                } else {
                    oldLayoutRects = null;
                }
                int index = 0;
                for (int i = 0;i < changeBind.size();i++) {
                    RLayoutRectOptions opt = changeBind.get(i);
                    if (opt == null) {
                        continue;
                    }
                    if (opt.getRectoption() == 1 || opt.getRectoption() == 2) {//指定固定窗口或轮询
                        continue;
                    }
                    if (opt.getRectoption() == 6) {
                        continue;
                    }
                    // Any non-appointed rect with termid <= 0 counts as free, whether it was
                    // already empty or just marked -2. Once the queue is used up, the remaining
                    // free rects are skipped.
                    if (opt.getTermid() > 0) {
                        continue;
                    }
                    if (index >= noAppSize) {
                        continue;
                    }
                    RLayoutRectOptions options = noAppointList.get(index);
                    // The rect id is the index in the sorted list, not the queued entry's old rect
                    // id. sizeLevel comes from the old layout at the same index, which only lines
                    // up because both lists are sorted by rect id.
                    options.setRectid(i);

                    if (oldLayoutRects != null) {
                        if ((i < oldLayoutRects.size())
                                && ( oldLayoutRects.get(i) != null)) {
                            options.setSizeLevel(oldLayoutRects.get(i).getSizeLevel());
                        }
                    }
                    index++;
                    setRect(changeBind.get(i), BindLayoutUtil2.getInstance().deepCopyByJson(options));
                }

                // This pass normalises every termid <= 0 that is not already -1 to -1, in any rect
                // type, so leftover -2 markers never leave this method.
                for (int i = 0;i < changeBind.size();i++) {
                    if (i < 0) {
                        break;
                    }
                    RLayoutRectOptions opt = changeBind.get(i);
                    if (opt == null) {
                        continue;
                    }
                    if (opt.getTermid() > 0) {
                        continue;
                    }
                    if (opt.getTermid() == -1) {
                        continue;
                    } else {
                        changeBind.get(i).setTermid(-1);
                    }
                }
            }
            writeLogToFile("checkedNullRect()：完成，changeBind,:" + (changeBind != null ? changeBind.toString() : ""));
            return changeBind;
        } else {
            log.E("checkedNullRect()::changeBind is null !!!");
            return null;
        }

    }

    /**
     *固定布局的绑定
     */
    private RLayoutOptions bindFixedModeLayout(boolean isSelfjoin, boolean isChangedLayout, int viewNum, RLayout rLayout,  LayoutMessage laymsg, RLayoutOptions rLayoutOptions, RLayoutOptions laymsg2) {
        if(rLayout == null){
            log.E("bindFixedModeLayout():layout is null");
            return null;
        }
        int layoutstyle = rLayout.getLayoutstyle();
        int modeid = rLayout.getModeid();
        // A rect id of -1 for speaker, share and lock means no rect is bound to that role.
        RLayoutOptions rLayoutOptionst = new RLayoutOptions();
        rLayoutOptionst.setSpeaker_rectid(-1);
        rLayoutOptionst.setShare_rectid(-1);
        rLayoutOptionst.setLock_rectid(-1);
        rLayoutOptionst.setModeid(modeid);
                    rLayoutOptionst.setLayoutstyle(layoutstyle);
        // 绑定rects字段数据 需要已经填充号模式id和布局样式
        rLayoutOptionst.setToSet("1");
        // This first binding is always replaced below, either by the two-person rects or by the
        // compareBindLayout result.
        List<RLayoutRectOptions> rects = bindTermToLayout(isSelfjoin, isChangedLayout, false, false, rLayout, laymsg,rLayoutOptions, laymsg2);
        log.E("bindFixedModeLayout()布局是否变更 isChangedLayout" + isChangedLayout);
        List<MemberInfo> memberList = null;
        boolean isGetAllMember = false;
        if (laymsg != null) {
            memberList = laymsg.getAllMemberList();
           isGetAllMember = laymsg.getIsGetAllMember();
            // mLogStr is only filled when isDebug is true. Otherwise it is reset to an empty
            // string.
            mLogStr = isDebug ? printDebugLog("bindFixedModeLayout():参会人个数:" + (memberList == null ? 0 : memberList.size()) + " isGetAllMember:" + isGetAllMember) : "";
        }else {
            printDebugLog("bindFixedModeLayout(): layoutMessage is null !!!");
        }
        List<RLayoutRectOptions> compareRects = null;
        boolean isEmpty = false;
        boolean isBigLayout = rLayout.getLayoutMode().equals("lectureMode");
        boolean isSharing = isHasSharing();
        // The two-person view replaces the normal binding only when all of these hold: exactly two
        // members, no sharing, a lectureMode layout, no speaker or focus member, and a single
        // view.
        if (memberList != null && memberList.size() == 2 && !isSharing && (isBigLayout) && mSpeakInfo == null && mFocusInfo == null && viewNum == 1){
            log.E("bindFixedModeLayout  双人模式优化   screenNum:" + viewNum );
            rects = bind2TermsToLayout(rLayout);
        } else {
            // isEmpty is true when the layout changed or every member fits in the views. For
            // example, 3 members on 4 views sets it even if the layout is unchanged.
            if ((isChangedLayout || (memberList != null && memberList.size() <= viewNum))) {
                isEmpty = true;
            }
            compareRects = compareBindLayout(isEmpty, modeid, rects, rLayoutOptions);
            rects = compareRects;
        }
        mLogStr = isDebug ? printDebugLog("bindFixedModeLayout(): 新的布局绑定完成 》》》：" +
                " mShareRectId:" + mShareRectId + " mLockRectId:" + mLockRectId + " mSpeakingRectId:" +
                mSpeakingRectId + " mLocalRectId:" + mLocalRectId) : "";
        // These steps run on the final rect list, after it was replaced by either the two-person
        // rects or the compared rects. The rect ids are then copied into the options.
        rects = checkedNullRect(rects, rLayout);
        changedBindLayoutsRectId(rects, modeid);

        rLayoutOptionst.setRects(rects);
        setRectIdForRLayoutOptions(rLayoutOptionst);
        mLogStr = isDebug ? printDebugLog("bindFixedModeLayout(): 新的布局绑定完成 》》》：" + rLayoutOptionst.toString()) : "";

        return rLayoutOptionst;
    }

    /**
     *双人模式的优化
     *
     *@param layout 布局
    */
    private List<RLayoutRectOptions> bind2TermsToLayout(RLayout layout) {
        printDebugLog("bind2TermsToLayout...双人模式优化");
        List<RLayoutRectOptions> rects = new ArrayList<>();
        List<MemberInfo> allList = BindLayoutUtil2.getInstance().getMemberInfoList();
        MemberInfo selfInfo = getCurrentMemberInfo();
        if (layout != null){
            layout.getRects();
            RLayoutOptions rLayoutOptions = new RLayoutOptions();
            List<Integer> localRects = new ArrayList<>();
            localRects.add(0);
            // The two-person view always uses mode id 10001, whatever mode the given layout has.
            rLayoutOptions.setModeid(10001);
            rLayoutOptions.setLayoutstyle(layout.getLayoutstyle());
            rLayoutOptions.setToSet("1");
            rLayoutOptions.setLocal_rectids(localRects);
            rLayoutOptions.setLock_rectid(-1);
            rLayoutOptions.setShare_rectid(-1);
            rLayoutOptions.setSpeaker_rectid(-1);

            // Each member in the list gets one rect. The current member goes to rect 1 with size
            // level 1 and isR 1. Any other member goes to rect 0 with size level 0.
            for (int i = 0 ; i < allList.size();i++){
                MemberInfo memberInfo = allList.get(i);
                // The current member is found by matching user id, not by list position.
                if (memberInfo.getUserId() == selfInfo.getUserId()){
                    RLayoutRectOptions rlayoutRect = new RLayoutRectOptions();
                    rlayoutRect.setRectoption(3);
                    rlayoutRect.setRectid(1);
                    rlayoutRect.setSizeLevel(1);
                    rlayoutRect.setIsR(1);
                    int rectType = BindLayoutUtil2.RectType.TERM.getType();

                    if(selfInfo.getUserId() == mFocusTermID ){
                        rLayoutOptions.setLock_rectid(0);
                        rectType = BindLayoutUtil2.RectType.FOCUS.getType();
                    }
                    if(selfInfo.isSpeaking()
                            || (mSpeakInfo != null && selfInfo.getUserId() == mSpeakInfo.getUserId())){
                        rectType = BindLayoutUtil2.RectType.SPEAKER.getType();
                        rLayoutOptions.setSpeaker_rectid(0);
                    }
                    //自己
                    if(selfInfo.isSelf()){
                        localRects.clear();
                        localRects.add(0);
                        rectType = BindLayoutUtil2.RectType.LOCAL.getType();
                        rLayoutOptions.setLocal_rectids(localRects);
                        rLayoutOptions.setLock_rectid(mLockRectId);
                        rLayoutOptions.setShare_rectid(mShareRectId);
                        rLayoutOptions.setSpeaker_rectid(mSpeakingRectId);
                    }

                    setPanelToTerm(10001,rlayoutRect,rectType,selfInfo);
                    rects.add(rlayoutRect);
                }else {
                    RLayoutRectOptions rlayoutRect = new RLayoutRectOptions();
                    rlayoutRect.setRectoption(3);
                    rlayoutRect.setRectid(0);
                    rlayoutRect.setSizeLevel(0);
                    rlayoutRect.setIsR(0);
                    int rectType = BindLayoutUtil2.RectType.TERM.getType();

                    if(memberInfo.getUserId() == mFocusTermID ){
                        rLayoutOptions.setLock_rectid(mLockRectId);
                        rectType = BindLayoutUtil2.RectType.FOCUS.getType();
                    }
                    if(memberInfo.isSpeaking()
                            || (mSpeakInfo != null && memberInfo.getUserId() == mSpeakInfo.getUserId())){
                        rectType = BindLayoutUtil2.RectType.SPEAKER.getType();
                        rLayoutOptions.setSpeaker_rectid(mSpeakingRectId);
                    }
                    //自己
                    if(memberInfo.isSelf()){
                        localRects.clear();
                        localRects.add(mLocalRectId);
                        rectType = BindLayoutUtil2.RectType.LOCAL.getType();
                    }
                    rLayoutOptions.setLocal_rectids(localRects);

                    rLayoutOptions.setLock_rectid(mLockRectId);
                    rLayoutOptions.setShare_rectid(mShareRectId);
                    rLayoutOptions.setSpeaker_rectid(mSpeakingRectId);

                    setPanelToTerm(10001,rlayoutRect,rectType,memberInfo);

                    rects.add(rlayoutRect);
                }

                rLayoutOptions.setRects(rects);
            }
        }
        return rects;
    }

    /**
     * Compares the new bind rects with the current main screen layout and keeps unchanged windows in place.
     * Termid -3 marks a handled change rect, -2 a handled current rect.
     */
    private List<RLayoutRectOptions> compareBindLayout(boolean isLocalSmall, int localMemberId, List<RLayoutRectOptions> changeBind, RLayoutOptions curBind_MainScreen) {
        writeLogToFile("compareBindLayout():新旧比较:\nchangeBind:" + (changeBind == null ? " is null !!!" : changeBind.toString()) + "\ncurBind_MainScreen:" + (curBind_MainScreen != null ? curBind_MainScreen.toString() : " is null !!!"));
        boolean isBindSizeEqule;
        // Comparison needs both lists present with the same count. Any other case returns the new
        // binding as given.
        if (changeBind != null && curBind_MainScreen != null && curBind_MainScreen.getRects() != null && changeBind.size() == curBind_MainScreen.getRects().size()) {
            isBindSizeEqule = true;
        } else {
            isBindSizeEqule = false;
        }
        log.E("compareBindLayout():新旧比较:isBindSizeEqule:" + isBindSizeEqule);
        List<RLayoutRectOptions> copyCurBindLayout2;
        // With the local view small, the new binding is also taken as is.
        if (!isLocalSmall && isBindSizeEqule) {
            if (curBind_MainScreen == null) {
                changedBindLayoutsRectId(changeBind, localMemberId);
                mLogStr = isDebug ? printDebugLog("setPanelToTerm():setRectId :mShareRectId:" + mShareRectId + ",：" + mLockRectId + "，mSpeakingRectId：" + mSpeakingRectId + "，mLocalRectId：" + mLocalRectId) : "";
                mLogStr = isDebug ? printDebugLog("compareBindLayout(）：新旧 绑定 不比较， changeBind：" + (changeBind != null ? changeBind.toString() : " is null !!!!")) : "";
                return changeBind;
            }
            log.E("compareBindLayout()新旧比较::");
            // All -2 marks and member clean-up go to this JSON copy, never to the rects held by
            // curBind_MainScreen.
            List<RLayoutRectOptions> copyCurBindLayout = BindLayoutUtil2.getInstance().deepCopyRLayoutRecListByJson(curBind_MainScreen.getRects());
            // members that left the meeting are cleared from the current layout
            if (copyCurBindLayout != null && copyCurBindLayout.size() > 0) {
                for (int k = 0; k < copyCurBindLayout.size(); k++) {
                    RLayoutRectOptions curBindRect = copyCurBindLayout.get(k);
                    // A positive termid is a member. A null from getMemberInfo means that member
                    // is no longer in the meeting.
                    if (curBindRect != null && curBindRect.getTermid() > 0 && getMemberInfo(curBindRect.getTermid()) == null) {
                        // A window with option 2 is emptied to termid -1 with no nickname; any
                        // other gets -5. Neither value is -2, so later passes can still hand the
                        // window to a new rect.
                        if (curBindRect.getRectoption() == 2) {
                            curBindRect.setTermid(-1);
                            curBindRect.setNickname("");
                        } else {
                            copyCurBindLayout.get(k).setTermid(-5);
                        }
                        writeLogToFile("compareBindLayout(）：参会人：" + curBindRect.getNickname() + " temrId:" + curBindRect.getTermid() + "  不在会中");
                    }
                }
            }
            List<Integer> unNeedChangeBindRectIds = new ArrayList<>();
            // Three separate copies of the new binding. changeBindRects feeds the audio/video
            // pass, copyChangeBindRects collects the -3 marks, and copyChangeBind stays unmarked
            // for the case where every window changes.
            List<RLayoutRectOptions> changeBindRects = BindLayoutUtil2.getInstance().deepCopyRLayoutRecListByJson(changeBind);
            List<RLayoutRectOptions> copyChangeBindRects = BindLayoutUtil2.getInstance().deepCopyRLayoutRecListByJson(changeBind);
            List<RLayoutRectOptions> copyChangeBind = BindLayoutUtil2.getInstance().deepCopyRLayoutRecListByJson(changeBind);
            BindLayoutUtil2.getInstance().deepCopyRLayoutRecListByJson(copyCurBindLayout);
            // copyCurBindLayout collects the -2 marks, while copyCurBindLayout2 is the unmarked
            // result that gets rewritten window by window.
            copyCurBindLayout2 = BindLayoutUtil2.getInstance().deepCopyRLayoutRecListByJson(copyCurBindLayout);
            if (copyCurBindLayout != null && copyCurBindLayout.size() > 0) {
                if (copyChangeBindRects != null && copyChangeBindRects.size() > 0) {
                    List<Integer> optionChangedRectIds = new ArrayList<>();
                    // windows with the same rectid
                    for (int i = 0; i < copyChangeBindRects.size(); i++) {
                        RLayoutRectOptions changeBindRect = copyChangeBindRects.get(i);
                        if (changeBindRect != null && (changeBindRect.getTermid() != -3 && copyCurBindLayout != null && copyCurBindLayout.size() > 0)) {
                            for (int j = 0; j < copyCurBindLayout.size(); j++) {
                                RLayoutRectOptions curBindRect = copyCurBindLayout.get(j);
                                if (curBindRect != null && curBindRect.getTermid() != -2) {
                                    int changeTermId = changeBindRect.getTermid();
                                    int curTermId = curBindRect.getTermid();
                                    int changeRectOption = changeBindRect.getRectoption();
                                    int curRectOption = curBindRect.getRectoption();
                                    int changeRectId = changeBindRect.getRectid();
                                    int curRectId = curBindRect.getRectid();
                                    int changeSizeLevel = changeBindRect.getSizeLevel();
                                    int curSizeLevel = curBindRect.getSizeLevel();
                                    int changeRectType = changeBindRect.getRecttype();
                                    int curRectType = curBindRect.getRecttype();
                                    if (changeSizeLevel == curSizeLevel && changeRectId == curRectId) {
                                        // Two empty windows at the same place count as unchanged,
                                        // unless the new one has option 2.
                                        if (changeTermId == -1 && curTermId == -1 && changeRectOption != 2) {
                                            // The ternary keeps the message, including toString of
                                            // whole lists, from being built when isDebug is false.
                                            mLogStr = isDebug ? printDebugLog("compareBindLayout(窗口rectid 相同的）：1111 不需要变更数据的窗口id：curBindRectId：" + curRectId + " i:" + i + " j:" + j) : "";
                                            copyChangeBindRects.get(i).setTermid(-3);
                                            copyCurBindLayout.get(j).setTermid(-2);
                                            unNeedChangeBindRectIds.add(Integer.valueOf(curRectId));
                                            // Each new rect settles at most one current window.
                                            break;
                                        }
                                        if (curRectOption == changeRectOption) {
                                            if (changeTermId == curTermId && changeRectType == curRectType) {
                                                mLogStr = isDebug ? printDebugLog("compareBindLayout(窗口rectid option相同的）：222 不需要变更数据的窗口id：curBindRectId：" + curRectId + " i:" + i + " j:" + j) : "";
                                                copyChangeBindRects.get(i).setTermid(-3);
                                                copyCurBindLayout.get(j).setTermid(-2);
                                                if (unNeedChangeBindRectIds == null) {
                                                    unNeedChangeBindRectIds = new ArrayList<>();
                                                }
                                                unNeedChangeBindRectIds.add(Integer.valueOf(curRectId));
                                                break;
                                            }
                                        } else if (changeRectOption == 1 || changeRectOption == 2 || changeRectOption == 6
                                                || changeRectOption == 3) {
                                            // A window whose option changes to 1, 2, 3 or 6 is
                                            // recorded by rectid. The next pass then will not keep
                                            // that window's current member in place, even if the
                                            // member shows up in another new rect with the same
                                            // option.
                                            optionChangedRectIds.add(Integer.valueOf(curRectId));
                                        }
                                    }
                                }
                            }
                        }
                    }
                    mLogStr = isDebug ? printDebugLog("compareBindLayout(): copyChangeBindRects **：" + copyChangeBindRects.toString()) : "";
                    mLogStr = isDebug ? printDebugLog("compareBindLayout(): curBindRecs **：" + copyCurBindLayout.toString()) : "";
                    // windows with a different rectid but the same member
                    for (int i = 0; i < copyChangeBindRects.size(); i++) {
                        RLayoutRectOptions changeBindRect = copyChangeBindRects.get(i);
                        if (changeBindRect != null && changeBindRect.getTermid() != -3 && copyCurBindLayout != null && copyCurBindLayout.size() > 0) {
                            for (int j = 0; j < copyCurBindLayout.size(); j++) {
                                RLayoutRectOptions curBindRect = copyCurBindLayout.get(j);
                                if (curBindRect != null && curBindRect.getTermid() != -2
                                        && !optionChangedRectIds.contains(curBindRect.getRectid())) {
                                    int changeTermId = changeBindRect.getTermid();
                                    int curTermId = curBindRect.getTermid();
                                    int changeRectOption = changeBindRect.getRectoption();
                                    int curRectOption = curBindRect.getRectoption();
                                    changeBindRect.getRectid();
                                    int curRectId = curBindRect.getRectid();
                                    int changeSizeLevel = changeBindRect.getSizeLevel();
                                    int curSizeLevel = curBindRect.getSizeLevel();
                                    int changeRectType = changeBindRect.getRecttype();
                                    int curRectType = curBindRect.getRecttype();
                                    if ((curRectOption != 1 || curRectOption != 2) && changeSizeLevel == curSizeLevel
                                            && curRectOption == changeRectOption && changeTermId == curTermId) {
                                        if (changeRectType == curRectType) {
                                            mLogStr = isDebug ? printDebugLog("compareBindLayout(窗口rectid 不 相同的）：444 不需要变更数据的窗口id：curBindRectId：" + curRectId + " i:" + i + " j:" + j) : "";
                                            copyChangeBindRects.get(i).setTermid(-3);
                                            copyCurBindLayout.get(j).setTermid(-2);
                                            unNeedChangeBindRectIds.add(Integer.valueOf(curRectId));
                                            break;
                                        }
                                        if (changeBindRect.getVideoid() == curBindRect.getVideoid()) {
                                            mLogStr = isDebug ? printDebugLog("compareBindLayout(窗口rectid 不 相同的）：555 不需要变更数据的窗口id：curBindRectId：" + curRectId + " i:" + i + " j:" + j) : "";
                                            copyChangeBindRects.get(i).setTermid(-3);
                                            copyCurBindLayout.get(j).setTermid(-2);
                                            mLogStr = isDebug ? printDebugLog("compareBindLayout(）：555变更rectType：" + curRectId) : "";
                                            // The window keeps its rectid and position in the
                                            // result and only takes the new recttype, since the
                                            // same member and video stay in it.
                                            copyCurBindLayout2.get(j).setRecttype(changeBindRect.getRecttype());
                                            unNeedChangeBindRectIds.add(Integer.valueOf(curRectId));
                                        }
                                        // The search for this new rect stops at the first current
                                        // window with the same size level, option and member, even
                                        // when neither recttype nor videoid agrees. The rect is
                                        // then left for the rebinding passes below.
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                if (unNeedChangeBindRectIds != null) {
                    writeLogToFile("compareBindLayout(）：00000不需要变更数据的窗口id：" + unNeedChangeBindRectIds.toString());
                }
                // Reached when some windows, but not all, are unchanged. With none unchanged, the
                // last else replaces the whole layout.
                if (unNeedChangeBindRectIds != null && unNeedChangeBindRectIds.size() > 0 && copyCurBindLayout != null && unNeedChangeBindRectIds.size() != copyCurBindLayout.size()) {
                    mLogStr = isDebug ? printDebugLog("compareBindLayout(）：不需要变更数据的窗口id：" + unNeedChangeBindRectIds.toString()) : "";
                    if (isDebug) {
                        mLogStr = isDebug ? printDebugLog("compareBindLayout(): copyCurBindLayout2：" + copyCurBindLayout2.toString()) : "";
                        mLogStr = isDebug ? printDebugLog("compareBindLayout(): copyChangeBindRects **：" + copyChangeBindRects.toString()) : "";
                        mLogStr = isDebug ? printDebugLog("compareBindLayout(): copyCurBindLayout **：" + copyCurBindLayout.toString()) : "";
                    }
                    if (unNeedChangeBindRectIds != null && unNeedChangeBindRectIds.size() > 0) {
                        unNeedChangeBindRectIds.clear();
                    }
                    if (copyChangeBindRects != null && copyChangeBindRects.size() > 0) {
                        List<Integer> alreadyBindList = new ArrayList<>();
                        // designated windows keep their rectid
                        for (int i = 0; i < copyChangeBindRects.size(); i++) {
                            RLayoutRectOptions changeBindRect = copyChangeBindRects.get(i);
                            if (changeBindRect != null && changeBindRect.getTermid() != -3 && changeBindRect.getRectoption() == 1
                                    && changeBindRect.getRectoption() == 2) {
                                if (copyCurBindLayout != null && copyCurBindLayout.size() > 0) {
                                    for (int j = 0; j < copyCurBindLayout.size(); j++) {
                                        RLayoutRectOptions curBindRect = copyCurBindLayout.get(j);
                                        if (copyCurBindLayout != null && curBindRect.getTermid() != -2
                                                && changeBindRect.getRectid() == curBindRect.getRectid()) {
                                            mLogStr = isDebug ? printDebugLog("compareBindLayout():指定 新的布局绑定：curBindRect:i:" + i + " j:" + j + curBindRect.toString()) : "";
                                            mLogStr = isDebug ? printDebugLog("compareBindLayout():指定 >>>新的布局绑定：changeBindRect:" + changeBindRect.toString()) : "";
                                            RLayoutRectOptions changeBindRectCopy = BindLayoutUtil2.getInstance().deepCopyByJson(changeBindRect);
                                            changeBindRect.setTermid(-3);
                                            curBindRect.setTermid(-2);
                                            RLayoutRectOptions curBindRectCopy = copyCurBindLayout2.get(j);
                                            curBindRectCopy.setRectoption(changeBindRectCopy.getRectoption());
                                            curBindRectCopy.setRecttype(changeBindRectCopy.getRecttype());
                                            curBindRectCopy.setContenttype(changeBindRectCopy.getContenttype());
                                            curBindRectCopy.setNickname(changeBindRectCopy.getNickname());
                                            curBindRectCopy.setAudio_option(changeBindRectCopy.getAudio_option());
                                            curBindRectCopy.setVideo_option(changeBindRectCopy.getVideo_option());
                                            curBindRectCopy.setTermid(changeBindRectCopy.getTermid());
                                            curBindRectCopy.setVideoid(changeBindRectCopy.getVideoid());
                                            setRectId(curBindRectCopy);
                                            break;
                                        }
                                    }
                                    continue;
                                }
                                break;
                            }
                        }
                        mLogStr = isDebug ? printDebugLog("compareBindLayout(): 指定 copyChangeBindRects **：" + copyChangeBindRects.toString()) : "";
                        mLogStr = isDebug ? printDebugLog("compareBindLayout(): 指定 copyCurBindLayout2 **：" + copyCurBindLayout2.toString()) : "";
                        // same size level and same rectid
                        for (int i = 0; i < copyChangeBindRects.size(); i++) {
                            RLayoutRectOptions changeBindRect = copyChangeBindRects.get(i);
                            if (changeBindRect != null && changeBindRect.getTermid() != -3) {
                                if (copyCurBindLayout == null || copyCurBindLayout.size() <= 0) {
                                    break;
                                }
                                for (int j = 0; j < copyCurBindLayout.size(); j++) {
                                    RLayoutRectOptions curBindRect = copyCurBindLayout.get(j);
                                    if (copyCurBindLayout != null && curBindRect.getTermid() != -2) {
                                        curBindRect.getTermid();
                                        int changeSizeLevel = changeBindRect.getSizeLevel();
                                        int curSizeLevel = curBindRect.getSizeLevel();
                                        changeBindRect.getRectoption();
                                        curBindRect.getRectoption();
                                        int changeRectId = changeBindRect.getRectid();
                                        int curRectId = curBindRect.getRectid();
                                        mLogStr = isDebug ? printDebugLog("compareBindLayout():111 ：curBindRect:i:" + i + " j:" + j + curBindRect.toString()) : "";
                                        mLogStr = isDebug ? printDebugLog("compareBindLayout():111 ：changeBindRect::" + changeBindRect.toString()) : "";
                                        mLogStr = isDebug ? printDebugLog("compareBindLayout():111 ：alreadyBindList.contains(j)....:" + alreadyBindList.contains(Integer.valueOf(j))) : "";
                                        // Same size level and same rectid. The window keeps its
                                        // rectid and size level, and the new rect's option, types,
                                        // member, nickname, audio, video and videoid are written
                                        // into it.
                                        if (changeSizeLevel == curSizeLevel && !alreadyBindList.contains(j) && curRectId == changeRectId) {
                                            mLogStr = isDebug ? printDebugLog("compareBindLayout():1111111 新的布局绑定：curBindRect:i:" + i + " j:" + j + curBindRect.toString()) : "";
                                            mLogStr = isDebug ? printDebugLog("compareBindLayout():1111111 新的布局绑定：>>changeBindRect:" + changeBindRect.toString()) : "";
                                            // The copy is taken before the new rect is marked -3,
                                            // so the window receives the member's real termid
                                            // rather than the marker.
                                            RLayoutRectOptions changeBindRectCopy = BindLayoutUtil2.getInstance().deepCopyByJson(changeBindRect);
                                            changeBindRect.setTermid(-3);
                                            curBindRect.setTermid(-2);
                                            RLayoutRectOptions curBindRectCopy = copyCurBindLayout2.get(j);
                                            curBindRectCopy.setRectoption(changeBindRectCopy.getRectoption());
                                            curBindRectCopy.setRecttype(changeBindRectCopy.getRecttype());
                                            curBindRectCopy.setContenttype(changeBindRectCopy.getContenttype());
                                            curBindRectCopy.setNickname(changeBindRectCopy.getNickname());
                                            curBindRectCopy.setAudio_option(changeBindRectCopy.getAudio_option());
                                            curBindRectCopy.setVideo_option(changeBindRectCopy.getVideo_option());
                                            curBindRectCopy.setTermid(changeBindRectCopy.getTermid());
                                            curBindRectCopy.setVideoid(changeBindRectCopy.getVideoid());
                                            setRectId(curBindRectCopy);
                                            alreadyBindList.add(Integer.valueOf(j));
                                            copyCurBindLayout.get(j).setTermid(-2);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        mLogStr = isDebug ? printDebugLog("compareBindLayout(): 新轮询 copyChangeBindRects **：" + copyChangeBindRects.toString()) : "";
                        mLogStr = isDebug ? printDebugLog("compareBindLayout(): 新轮询 copyCurBindLayout2 **：" + copyCurBindLayout2.toString()) : "";
                        // remaining rects go to the first free window of the same size level
                        for (int i = 0; i < copyChangeBindRects.size(); i++) {
                            RLayoutRectOptions changeBindRect = copyChangeBindRects.get(i);
                            if (changeBindRect != null && changeBindRect.getTermid() != -3) {
                                if (copyCurBindLayout == null || copyCurBindLayout.size() <= 0) {
                                    break;
                                }
                                for (int j = 0; j < copyCurBindLayout.size(); j++) {
                                    RLayoutRectOptions curBindRect = copyCurBindLayout.get(j);
                                    if (copyCurBindLayout != null && curBindRect.getTermid() != -2) {
                                        curBindRect.getTermid();
                                        int changeSizeLevel = changeBindRect.getSizeLevel();
                                        int curSizeLevel = curBindRect.getSizeLevel();
                                        changeBindRect.getRectoption();
                                        curBindRect.getRectoption();
                                        // Last resort: any free window of the same size level,
                                        // whatever its rectid. Nothing is marked -2 or -3 here, so
                                        // alreadyBindList alone keeps a window from being filled
                                        // twice. A new rect with no free window of its size level
                                        // is not placed at all. Example: new rects at size levels
                                        // 1, 1, 2 against free windows at levels 1, 2, 2. The
                                        // second level-1 rect finds no window, and one level-2
                                        // window keeps its old content.
                                        if (changeSizeLevel == curSizeLevel && !alreadyBindList.contains(j)) {
                                            mLogStr = isDebug ? printDebugLog("compareBindLayout(): 新的布局绑定：curBindRect:i:" + i + " j:" + j + curBindRect.toString()) : "";
                                            mLogStr = isDebug ? printDebugLog("compareBindLayout(): 新的布局绑定：>>changeBindRect:" + changeBindRect.toString()) : "";
                                            RLayoutRectOptions curBindRectCopy = copyCurBindLayout2.get(j);
                                            curBindRectCopy.setRectoption(changeBindRect.getRectoption());
                                            curBindRectCopy.setRecttype(changeBindRect.getRecttype());
                                            curBindRectCopy.setContenttype(changeBindRect.getContenttype());
                                            curBindRectCopy.setNickname(changeBindRect.getNickname());
                                            curBindRectCopy.setAudio_option(changeBindRect.getAudio_option());
                                            curBindRectCopy.setVideo_option(changeBindRect.getVideo_option());
                                            curBindRectCopy.setTermid(changeBindRect.getTermid());
                                            curBindRectCopy.setVideoid(changeBindRect.getVideoid());
                                            setRectId(curBindRectCopy);
                                            alreadyBindList.add(Integer.valueOf(j));
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        alreadyBindList.clear();
                    } else {
                        printDebugLog("compareBindLayout(）：copyChangeBindRects is null：");
                    }
                    printDebugLog("compareBindLayout()新旧比较.......... end::");
                } else if (copyCurBindLayout != null && unNeedChangeBindRectIds.size() == copyCurBindLayout.size() && changeBind != null && changeBind.size() == copyCurBindLayout.size()) {
                    printDebugLog("compareBindLayout(）：窗口全部 不 变更：：");
                } else {
                    printDebugLog("compareBindLayout(）：窗口全部变更：");
                    // The unmarked copy is used so no -3 marker reaches the result.
                    copyCurBindLayout2 = copyChangeBind;
                }
                // carry the audio and video state of the new binding over
                if (copyCurBindLayout2 != null && copyCurBindLayout2.size() > 0) {
                    mLogStr = isDebug ? printDebugLog("compareBindLayout(): changeBind：" + (copyCurBindLayout2 == null ? "is null !!!" : copyCurBindLayout2.toString())) : "";
                    mLogStr = isDebug ? printDebugLog("compareBindLayout(): changeBindRects **：" + (changeBindRects != null ? changeBindRects.toString() : "is null !!!")) : "";
                    for (int i = 0; i < copyCurBindLayout2.size(); i++) {
                        RLayoutRectOptions curBindRect = copyCurBindLayout2.get(i);
                        // Only windows holding a member (termid above 0) are updated.
                        if (curBindRect != null && curBindRect.getTermid() > 0 && changeBindRects != null && changeBindRects.size() > 0) {
                            for (int j = 0; j < changeBindRects.size(); j++) {
                                RLayoutRectOptions temp = changeBindRects.get(j);
                                if (temp != null && temp.getTermid() > 0
                                        && curBindRect.getTermid() == temp.getTermid()
                                        && curBindRect.getVideoid() == temp.getVideoid()) {
                                    if (curBindRect.getVideo_option() != temp.getVideo_option()) {
                                        mLogStr = isDebug ? printDebugLog("compareBindLayout(）：新旧比较............ video changeBind：" + curBindRect.toString() + " \n" + temp.toString()) : "";
                                        curBindRect.setVideo_option(temp.getVideo_option());
                                    }
                                    if (curBindRect.getAudio_option() != temp.getAudio_option()) {
                                        mLogStr = isDebug ? printDebugLog("compareBindLayout(）：新旧比较............ audio changeBind：" + curBindRect.toString() + " \n" + temp.toString()) : "";
                                        curBindRect.setAudio_option(temp.getAudio_option());
                                    }
                                    // The used new rect is marked -5, so a second window with the
                                    // same member and videoid takes a different rect.
                                    changeBindRects.get(j).setTermid(-5);
                                    break;
                                }
                            }
                        }
                    }
                }
            } else {
                printDebugLog("compareBindLayout():当前布局绑定为空");
                // This path, like the outer else, returns the caller's list itself, not a copy.
                copyCurBindLayout2 = changeBind;
            }
        } else {
            copyCurBindLayout2 = changeBind;
        }
        // Runs on whichever list is returned, on every path, after the final binding is chosen;
        // the four rect id fields are logged right after it.
        changedBindLayoutsRectId(copyCurBindLayout2, localMemberId);
        writeLogToFile("setPanelToTerm():setRectId :mShareRectId:" + mShareRectId + ",：" + mLockRectId + "，mSpeakingRectId：" + mSpeakingRectId + "，mLocalRectId：" + mLocalRectId);
        writeLogToFile("compareBindLayout(）：新旧比较完成绑定 changeBind：" + (copyCurBindLayout2 == null ? " is null !!!!" : copyCurBindLayout2.toString()));
        return copyCurBindLayout2;
    }

    /**
     * 设置绑定布局的窗口id
     *
     * @param currentBindRects
     */
    private void changedBindLayoutsRectId(List<RLayoutRectOptions> currentBindRects, int modeId) {
        // Only rects with a positive termid and a type of LOCAL, SPEAKER, FOCUS or SHARING get
        // setRectId. Null entries and other types are left as they are, and a null or empty list
        // does nothing.
        log.E("changedBindLayoutsRectId(): ");
        if (currentBindRects != null && currentBindRects.size() > 0) {
            for (int i = 0; i < currentBindRects.size(); i++) {
                RLayoutRectOptions rectOptions = currentBindRects.get(i);
                if (rectOptions == null) {
                    continue;
                }
                if (rectOptions.getTermid() > 0) {
                    if (rectOptions.getRecttype() == BindLayoutUtil2.RectType.LOCAL.getType()
                            || rectOptions.getRecttype() == BindLayoutUtil2.RectType.SPEAKER.getType()
                            || rectOptions.getRecttype() == BindLayoutUtil2.RectType.FOCUS.getType()
                            || rectOptions.getRecttype() == BindLayoutUtil2.RectType.SHARING.getType()) {
                        setRectId(rectOptions);
                    }
                }
            }
        }
    }

    /**
     * 终端绑定窗口
     *
     * @param isSwitchChairMode           是否切换了主席模式
     * @param isLayoutForced              是否强制分屏
     * @param isAuxiliaryScreen           是否副端
     * @param isAutoLayout                是否自动布局
     * @param changeLayout                变更后的布局
     * @param layoutMessage               参会人相关数据
     * @param layoutOptions               原绑定布局
     * @param auxiliaryScreenRectOptions  原绑定副端布局
     * @return 绑定后的窗口列表
     */
    private List<RLayoutRectOptions> bindTermToLayout(boolean isSwitchChairMode, boolean isLayoutForced,
                                                      boolean isAuxiliaryScreen, boolean isAutoLayout,
                                                      RLayout changeLayout, LayoutMessage layoutMessage,
                                                      RLayoutOptions layoutOptions,
                                                      RLayoutOptions auxiliaryScreenRectOptions) {
        // Binds each window of changeLayout in order: priority levels (sharing, focus, speaker,
        // local) first, then speaker history, then the auto member list, and finally pads unbound
        // windows with defaults. Returns null when changeLayout or its sorted rects are null. With
        // isDebug false, the debug ternaries skip printDebugLog and leave mLogStr empty.
        mLogStr = isDebug ? printDebugLog("bindTermToLayout():isChangedChairMode:" + isSwitchChairMode
                + " isAuxiliaryScreen:" + isAuxiliaryScreen + " isAutoLayout:" + isAutoLayout) : "";

        if (changeLayout == null) {
            log.E("bindTermToLayout(): changeLayout is null");
            return null;
        }

        // changePage is -1 outside auto layout. Page 0 is the only auto page that gets priority
        // and history binding.
        int changePage = isAutoLayout ? changeLayout.getCurrentPage() : -1;
        mLogStr = isDebug ? printDebugLog("bindTermToLayout():changePage:" + changePage + " mAutoModeCurPage:"
                + mAutoModeCurPage) : "";

        List<MemberInfo> allMemberList = null;
        boolean isGetAllMember = false;
        boolean isrollCall = false;
        MemberInfo rocallInfo = null;
        if (layoutMessage != null) {
            allMemberList = layoutMessage.getAllMemberList();
            isGetAllMember = layoutMessage.getIsGetAllMember();
            isrollCall = layoutMessage.isIsRollCall();
            rocallInfo = layoutMessage.getRollCallInfo();
            writeLogToFile("bindTermToLayout():参会人个数:" + (allMemberList == null ? 0 : allMemberList.size())
                    + "  isrollCall:" + isrollCall + "  rocallInfo:" + rocallInfo + " isGetAllMember:" + isGetAllMember);

        } else {
            printDebugLog("bindTermToLayout(): layoutMessage is null !!!");
        }

        int curLayoutStyle = changeLayout.getLayoutstyle();// 当前布局 分屏数
        int modeid = changeLayout.getModeid();
        List<RLayoutRect> changeLayoutRects = changeLayout.getRects();
        changeLayoutRects = sortLayoutForSizeLevel(changeLayoutRects);
        if (changeLayoutRects == null) {
            log.E("bindTermToLayout(): changeLayoutRects is null");
            return null;
        }

        // 获取当前优先级数据类型
        if (mRList == null) {
            // The priority list is loaded once and kept; only the first RList's levels are used.
            mRList = RListUtil.getInstance().getRList(mContext);
        }
        mLogStr = isDebug ? printDebugLog("bindTermToLayout():优先级类型：:" + mRList.toString()) : "";
        List<RLevel> rLevelList = null;
        if (mRList != null && mRList.size() > 0) {
            RList rList = mRList.get(0);
            if (rList != null) {
                rLevelList = rList.getRList();
            }
        }

        // 绑定的窗口列表
        List<RLayoutRectOptions> rects = new ArrayList<RLayoutRectOptions>();

        boolean isHasSharing = isHasSharing();//检测是否有共享
        boolean isHasFocus = isHasFocus();//检测是否有焦点
        boolean isHasSpeaking = isHasSpeaking();//检测是否有激励
        writeLogToFile("bindTermToLayout():isHasSharing:" + isHasSharing + " isHasFocus:" + isHasFocus
                + " isHasSpeaking:" + isHasSpeaking);
        // 绑定R的窗口列表
        boolean isAlreadySeSharing = false; // 是否已绑定共享
        boolean isAlreadySetFocus = false; // 是否已绑定焦点
        boolean isAlreadySetSpeaking = false; // 是否已绑定语音激励
        boolean isBindSelf = false; // 是否已绑定本地
        List<RLayoutRectOptions> rTermList = new ArrayList<RLayoutRectOptions>();

        // 语音激励终端记录列表
        List<MemberInfo> speakHistoryList = BindLayoutUtil2.getInstance().deepCopyByJson(mSpeakHistoryList);
        // speakHistoryCount is 0 for a null or empty history.
        int speakHistoryCount = speakHistoryList != null && speakHistoryList.size() > 0 ? speakHistoryList.size() : 0;

        // 记录指定的终端信息
        List<RLayoutRectOptions> rAppointRectList = new ArrayList<RLayoutRectOptions>();

        int screenSize = BindLayout2.this.mScreenSize; // 屏幕尺寸
        int auxiliaryPanelMode = 10001; // 辅屏绑定检测得出的窗口主副类型 10001主端 10002副端
        printDebugLog("bindTermToLayout():优先级类型：检测 辅屏绑定");
        // Only a two-screen setup with auxiliary options looks at the auxiliary screen, and only
        // at its first rect. The flags set here stop the main screen from binding the same
        // sharing, focus, speaker or local view again.
        if (screenSize == 2 && auxiliaryScreenRectOptions != null) {
            List<RLayoutRectOptions> auxiliaryScreenOptionsList = auxiliaryScreenRectOptions.getRects();
            if (auxiliaryScreenOptionsList != null && auxiliaryScreenOptionsList.size() > 0) {
                RLayoutRectOptions auxiliaryScreenRect = auxiliaryScreenOptionsList.get(0);
                mLogStr = isDebug ? printDebugLog("bindTermToLayout():auxiliaryScreenRect:"
                        + auxiliaryScreenRect.toString()) : "";
                if (auxiliaryScreenRect != null) {
                    MemberInfo auxiliaryScreenM = null;
                    if (mSpecialTypeTerm != null && mSpecialTypeTerm.getUserId() == auxiliaryScreenRect.getTermid()) {
                        auxiliaryScreenM = mSpecialTypeTerm;
                    } else {
                        auxiliaryScreenM = getMemberInfo(auxiliaryScreenRect.getTermid());
                    }
                    if (auxiliaryScreenM != null) {
                        mLogStr = isDebug ? printDebugLog("bindTermToLayout():auxiliaryScreenM:"
                                + auxiliaryScreenM.toString()) : "";
                        int auxtermRectType = auxiliaryScreenRect.getRecttype();
                        if (auxtermRectType == BindLayoutUtil2.RectType.SHARING.getType()) { // 共享
                            auxiliaryPanelMode = 10001;
                            isAlreadySeSharing = true;
                        } else {
                            if (auxtermRectType == BindLayoutUtil2.RectType.LOCAL.getType()) { // 本地
                                auxiliaryPanelMode = 10002;
                                isBindSelf = true;
                            } else {
                                auxiliaryPanelMode = 10001;
                            }
                            if (auxtermRectType == BindLayoutUtil2.RectType.SPEAKER.getType()) { // 语音激励
                                isAlreadySetSpeaking = true;
                            }
                            if (auxtermRectType == BindLayoutUtil2.RectType.FOCUS.getType()) { // 焦点
                                isAlreadySetFocus = true;
                            }
                        }

                        // These checks are skipped for a member who is sharing. Otherwise being
                        // self puts local on the auxiliary side even when the rect type is not
                        // LOCAL.
                        if (!auxiliaryScreenM.isShare()) {//检测是否在共享
                            if (auxiliaryScreenM.isSelf()) {
                                auxiliaryPanelMode = 10002;
                                isBindSelf = true;
                            }
                            if (mSpeakInfo != null && auxiliaryScreenM.getUserId() == mSpeakInfo.getUserId()) {
                                if (auxtermRectType != BindLayoutUtil2.RectType.SHARING.getType()) {
                                    isAlreadySetSpeaking = true;
                                }
                            }
                            if (auxiliaryScreenM.getUserId() == BindLayoutUtil2.getInstance().getFocusTermId()) {
                                isAlreadySetFocus = true;
                            }
                        }

                    } else {
                        printDebugLog("bindTermToLayout():auxiliaryScreenM is null!!!");
                    }

                    // The auxiliary rect is recorded as taken by R even when its member was not
                    // found, so it reaches getFirstAutoMemberList with the rest of rTermList.
                    rTermList.add(auxiliaryScreenRect);
                }

            }

        }
        writeLogToFile("bindTermToLayout():isAlreadySeSharing:" + isAlreadySeSharing
                + " isAlreadySetFocus:" + isAlreadySetFocus + " isAlreadySetSpeaking:" + isAlreadySetSpeaking
                + " isBindSelf:" + isBindSelf);
        int bindPanelMode = isAuxiliaryScreen ? 10002 : 10001; // 窗口主副类型 10001主端 10002副端
        int layoutType = 0; // 分屏数
        int RRectBindCount = 0; // 已绑定R的窗口数量
        int polingRectBindCount = 0; // 已绑定轮询的窗口数量
        int autoRectBindCount = 0; // 已绑定自动的窗口数量
        int appointRectBindCount = 0; // 已绑定指定的窗口数量
        // The auxiliary screen binds against its own previous options; the main screen binds
        // against layoutOptions.
        RLayoutOptions curBindLayout = isAuxiliaryScreen ? BindLayoutUtil2.getInstance().deepCopyByJson(auxiliaryScreenRectOptions)
                : BindLayoutUtil2.getInstance().deepCopyByJson(layoutOptions); // 当前绑定窗口数据
        // With the same style, existing rect options are counted and appointed rects collected.
        // Option codes: 6 polling, 3 auto, 1 appointed, 2 appointed speaker.
        if (curBindLayout != null && curBindLayout.getLayoutstyle() == curLayoutStyle) { // 分屏数未变更
            layoutType = getLayoutModeRect(changeLayout.getLayoutstyle());
            writeLogToFile("bindTermToLayout():固定分屏数 未 被变更，检测被指定的窗口数量，isChairmanMode:"
                    + isChairmanMode + " isChangedChairMode:" + isSwitchChairMode);
            List<RLayoutRectOptions> curBindRectList = curBindLayout.getRects(); // 当前分屏的窗口数据
            if (curBindRectList != null && curBindRectList.size() > 0) {
                for (int i = 0; i < curBindRectList.size(); i++) {
                    RLayoutRectOptions curRect = curBindRectList.get(i);
                    if (curRect == null) {
                        log.E("bindTermToLayout():窗口curRect 【" + i + "】 is null");
                        continue;
                    }

                    int curRectOption = curRect.getRectoption();
                    // Leaving chairman mode turns every polling, auto or appointed window into
                    // auto. rAppointRectList then stays empty, and mAppointMemberList is set to an
                    // empty list.
                    if (!isChairmanMode && isSwitchChairMode) {
                        // 判断当前为【轮询、自动、指定】 窗口，被转换为 自动窗口
                        if (curRectOption == 6 || curRectOption == 3
                                || curRectOption == 1 || curRectOption == 2) {
                            curRect.setRectoption(3);
                            autoRectBindCount += 1;
                        }
                    } else {
                        // 当前为轮询窗口
                        if (curRectOption == 6) {
                            polingRectBindCount += 1;
                        }
                        // 当前为自动窗口
                        if (curRectOption == 3) {
                            autoRectBindCount += 1;
                        }
                        // 当前为指定窗口
                        if (curRectOption == 1) {
                            appointRectBindCount += 1;
                            rAppointRectList.add(curRect);
                        }
                        // 当前为指定 语音激励窗口
                        if (curRectOption == 2) {
                            appointRectBindCount += 1;
                            rAppointRectList.add(curRect);
                        }
                    }
                }
            } else {
                printDebugLog("bindTermToLayout():固定分屏数 未 被变更，布局窗口个数为0");
            }
            // mAppointMemberList is only replaced when the style is unchanged; a style change
            // leaves the previous list in place.
            mAppointMemberList = rAppointRectList;
        } else {
            writeLogToFile("bindTermToLayout():curBindLayout2 is null or 分屏被变更");
            // When the style changed or there is no previous binding, every window of the new
            // layout starts as auto.
            autoRectBindCount = getLayoutModeRect(changeLayout.getLayoutstyle());
            resetRectId();
            layoutType = autoRectBindCount;
        }

        mLogStr = isDebug ? printDebugLog("bindTermToLayout():窗口类型数据：" + "layoutType:" + layoutType
                + " autoRectCount:" + autoRectBindCount + " pollingRectCount:" + polingRectBindCount
                + " appointRectCount:" + appointRectBindCount
                + " speakHistoryCount:" + speakHistoryCount) : "";

        List<RLayoutRectOptions> curBindRects = curBindLayout != null
                ? curBindLayout.getRects() : null;
        // 按尺寸等级排序当前绑定的窗口
        curBindRects = sortBindRectsForSizeLevel(curBindRects);
        // Binding starts from scratch when layoutOptions is null, when its style differs from
        // layoutType, or when the split is forced.
        boolean isLayoutChange = layoutOptions != null && layoutOptions.getLayoutstyle() == layoutType
                && !isLayoutForced ? false : true; // 分屏是否被改变了
        // 检测可以R占的终端窗口数
        int RInRectCount = getRInRectCount(isrollCall, rocallInfo);
        writeLogToFile("bindTermToLayout():优先级类型：获取R占窗口个数 RInRectCount："
                + RInRectCount + "  changePage:"
                + changePage + " layoutType:" + layoutType
                + " isLayoutChange:" + isLayoutChange);
        writeLogToFile("bindTermToLayout():当前窗口绑定 curBindRects："
                + (curBindRects == null ? " is null " : curBindRects.toString()));
        List<MemberInfo> firstAutoMemberList = null;
        int rectSize = changeLayoutRects.size();
        int appointRRectBindCount = 0; // 原分屏中已指定的R窗口数量
        boolean isHasSpeakHistory = false; // 是否已绑定语音激励历史
        boolean isLocalRectBound = false; // 按优先级是否已绑定本地窗口
        int RRectBindTotalCount = 0; // R占的终端数量
        int autoBindIndex = 0; // 自动参会人绑定下标
        int rLevelStartIndex = 0;
        for (int rectIndex = 0; rectIndex < layoutType; rectIndex++) {
            RLayoutRectOptions rect = new RLayoutRectOptions();
            printDebugLog("bindTermToLayout():******* 窗口【" + rectIndex + "】");
            // Rebuilt windows take their id and size level from changeLayoutRects in size-level
            // order and start as auto (3). A missing entry skips the window.
            if (isLayoutChange || curBindRects == null
                    || curBindRects.size() <= 0) {// 改分屏 || 原始分屏信息 一个窗口都没有
                printDebugLog("bindTermToLayout():布局变更 || 当前无绑定数据");
                rect = new RLayoutRectOptions();
                RLayoutRect changeRect = rectSize > rectIndex ? changeLayoutRects.get(rectIndex) : null;
                if (changeRect == null) {
                    log.E("bindTermToLayout():窗口 rLayoutRect 【" + rectIndex + "】 is null");
                    continue;
                }

                rect.setRectid(changeRect.getRectid());
                rect.setSizeLevel(changeRect.getSizeLevel());
                rect.setRectoption(3);
            } else { // 在原分屏
                printDebugLog("bindTermToLayout():布局未变更 || 当前有绑定数据");
                // Past the end of curBindRects, the fresh RLayoutRectOptions is used as it is.
                if (rectIndex < curBindRects.size()) {
                    rect = curBindRects.get(rectIndex);
                }
                if (rect == null) {
                    log.E("bindTermToLayout():窗口curRect 【" + rectIndex + "】 is null");
                    continue;
                }
                int rectOption = rect.getRectoption();
                // Appointed windows are not rebound or added to rects here. They only raise
                // appointRRectBindCount and set the matching already-bound flag. Option 2 counts
                // only when its type is SPEAKER.
                if (rectOption == 1) {
                    printDebugLog("bindTermToLayout():窗口 是 指定窗口 【" + rectIndex + "】");
                    if (rect.getRecttype() == BindLayoutUtil2.RectType.SHARING.getType()) {
                        appointRRectBindCount++;
                        isAlreadySeSharing = true;
                    } else if (rect.getRecttype() == BindLayoutUtil2.RectType.FOCUS.getType()) {
                        appointRRectBindCount++;
                        isAlreadySetFocus = true;
                    }
                    if (rect.getRecttype() == BindLayoutUtil2.RectType.SPEAKER.getType()) {
                        appointRRectBindCount++;
                        isAlreadySetSpeaking = true;
                    }
                    if (rect.getRecttype() == BindLayoutUtil2.RectType.LOCAL.getType()) {
                        appointRRectBindCount++;
                        isBindSelf = true;
                    }
                    continue;

                } else if (rectOption == 2) {
                    printDebugLog("bindTermToLayout():窗口 是 指定窗口 【" + rectIndex + "】");
                    if (rect.getRecttype() == BindLayoutUtil2.RectType.SPEAKER.getType()) {
                        appointRRectBindCount++;
                        isAlreadySetSpeaking = true;

                    }

                    continue;

                } else if (rectOption == 6) {
                    printDebugLog("bindTermToLayout():窗口 是 轮询窗口 【" + rectIndex + "】");
                }

            }
            rect.setIsR(0);

            // 如果当前层级，未绑定R占,且进行R 绑定列表 大于剩余R窗口
            int otherRInRectCount = RInRectCount - appointRRectBindCount;
            writeLogToFile("bindTermToLayout():111 RInRectCount:" + RInRectCount + " appointRRectCount:"
                    + appointRRectBindCount + "  otherRInRectCount:"
                    + otherRInRectCount);
            writeLogToFile("bindTermToLayout():111 allMemberList.size:"
                    + (allMemberList == null ? 0 : allMemberList.size()));
            // && binds tighter than ||, so the auxiliary screen and single-participant cases enter
            // priority binding regardless of the R quota, the level count or the page. In all
            // other cases the window must be within the quota, have an index below the number of
            // levels, and not be on an auto page past 0.
            if (isAuxiliaryScreen || (allMemberList != null && allMemberList.size() == 1)
                    || RRectBindCount < otherRInRectCount && rLevelList != null && rLevelList.size() > 0 && rectIndex < rLevelList.size() && (!isAutoLayout || (isAutoLayout && changePage == 0))) {
                int rLevelCount = rLevelList.size();

                mLogStr = isDebug ? printDebugLog("bindTermToLayout():RRectBindCount:" + RRectBindCount + " " +
                        "autoRectCount:" + autoRectBindCount + " otherRInRectCount:" +
                        otherRInRectCount) : "";
                // 按优先级排列，找到第一个需处理的层级
                for (int rLevelIndex = rLevelStartIndex; rLevelIndex < rLevelCount; rLevelIndex++) {
                    RLevel rLevel = rLevelList.get(rLevelIndex);
                    if (rLevel == null) {
                        rLevelStartIndex = rLevelIndex;
                        continue;
                    }
                    mLogStr = isDebug ? printDebugLog("bindTermToLayout():mScreenSize:" + mScreenSize + ", 窗口【" + rectIndex + "】优先级【"
                            + rLevelIndex + "】") : "";
                    int rLevelType = rLevel.getType();
                    if (rLevelType == 0 && isHasSharing) { // 共享
                        if (isAlreadySeSharing) { // 已绑定共享，下一层级
                            rLevelStartIndex = rLevelIndex;
                            continue;
                        }
                        // R terminals only take windows counted as auto. Once autoRectBindCount is
                        // reached, this level still ends the window's search without binding it.
                        if (RRectBindCount < autoRectBindCount) {
                            writeLogToFile("bindTermToLayout():mScreenSize:" + mScreenSize + ", 窗口【"
                                    + rectIndex + "】优先级【" + rLevelIndex + "】...有共享，显示..共享");
                            setPanelToSharing(bindPanelMode, rect);
                            rects.add(rect);
                            ++RRectBindCount;
                            // 本次层级绑定共享，记录一次已绑定共享
                            isAlreadySeSharing = true;
                        }
                        rLevelStartIndex = rLevelIndex;
                        break;
                    } else if (rLevelType == 1 && isHasFocus) { // 焦点
                        if (isAlreadySetFocus) { // 已绑定焦点，下一层级
                            rLevelStartIndex = rLevelIndex;
                            continue;
                        }

                        if (RRectBindCount < autoRectBindCount) {
                            writeLogToFile("bindTermToLayout():mScreenSize:" + mScreenSize + ", 窗口【"
                                    + rectIndex + "】优先级【" + rLevelIndex + "】...有焦点，显示..焦点");
                            boolean isValidation = setPanelToFocus(bindPanelMode, rect);
                            // When focus and speaker are the same user, marking speaker as bound
                            // keeps the speaker level from showing them a second time.
                            if (isEquleFocusAndSpeaker()) {
                                isAlreadySetSpeaking = isEquleFocusAndSpeaker();
                            }
                            // A true result from setPanelToFocus marks local as bound; false keeps
                            // the earlier value.
                            isBindSelf = isValidation ? isValidation : isBindSelf;
                            rects.add(rect);
                            ++RRectBindCount;
                            // 本次层级绑定焦点，记录一次已绑定焦点
                            isAlreadySetFocus = true;
                        }
                        // Recorded in rTermList and RRectBindTotalCount even when no window was
                        // free, so the term still reaches getFirstAutoMemberList with the other R
                        // terms.
                        rTermList.add(rect);
                        ++RRectBindTotalCount;
                        rLevelStartIndex = rLevelIndex;
                        break;

                    } else if (rLevelType == 2 && isHasSpeaking) { // 语音激励
                        if (isAlreadySetSpeaking) { // 已绑定语音激励，下一层级
                            rLevelStartIndex = rLevelIndex;
                            continue;
                        }

                        if (RRectBindCount < autoRectBindCount) {
                            writeLogToFile(
                                    "bindTermToLayout():mScreenSize:"
                                            + mScreenSize + ", 窗口【" + rectIndex + "】优先级【" + rLevelIndex
                                            + "】...有语音激励，显示..语音激励 ");
                            boolean isValidation = setPanelToSpeaker(bindPanelMode, rect);
                            isBindSelf = isValidation ? isValidation : isBindSelf;
                            rects.add(rect);
                            ++RRectBindCount;
                            isAlreadySetSpeaking = true;
                        }
                        rTermList.add(rect);
                        ++RRectBindTotalCount;
                        rLevelStartIndex = rLevelIndex;
                        break;

                    } else if (rLevelType == 3) { // 本地
                        log.E("bindTermToLayout():isBindSelf:" + isBindSelf);
                        if (!isBindSelf) {
                            if (RRectBindCount < autoRectBindCount) {
                                writeLogToFile("bindTermToLayout():mScreenSize:" + mScreenSize
                                        + ", 窗口【" + rectIndex + "】优先级【" + rLevelIndex + "】...，显示..本地 mSelfTermID:"
                                        + mSelfTermID);
                                // The local user falls back from getCurrentMemberInfo(false) to
                                // the member with mSelfTermID. A userId of 0 counts as missing.
                                if (mLocalInfo == null || (mLocalInfo != null && mLocalInfo.getUserId() == 0)) {
                                    mLocalInfo = BindLayoutUtil2.getInstance().getCurrentMemberInfo(false);
                                }
                                if (mLocalInfo == null || (mLocalInfo != null && mLocalInfo.getUserId() == 0)) {
                                    mLocalInfo = getMemberInfo(mSelfTermID);
                                }
                                // Local is bound with auxiliaryPanelMode, which is 10002 when the
                                // auxiliary screen already shows local.
                                setPanelToTerm(auxiliaryPanelMode, rect,
                                        BindLayoutUtil2.RectType.LOCAL.getType(), mLocalInfo);
                                rects.add(rect);
                                ++RRectBindCount;
                                isBindSelf = true;
                                isLocalRectBound = true;
                            }
                            rTermList.add(rect);

                        } else if (auxiliaryPanelMode == 10002 && !isLocalRectBound
                                && allMemberList != null
                                && allMemberList.size() == 1) {// 辅屏已绑定本地，且仅有本地一个人，主屏同时显示本地
                            writeLogToFile(
                                    "bindTermToLayout():辅屏已绑定本地 & 参会人只有自己时，主屏同时显示本地：mSelfTermID:" + mSelfTermID);
                            if (RRectBindCount < autoRectBindCount) {
                                // The lookup order is reversed here: mSelfTermID first, then
                                // getCurrentMemberInfo(false).
                                mLocalInfo = getMemberInfo(mSelfTermID);
                                if (mLocalInfo == null || (mLocalInfo != null && mLocalInfo.getUserId() == 0)) {
                                    mLocalInfo = BindLayoutUtil2.getInstance().getCurrentMemberInfo(false);
                                }
                                setPanelToTerm(10001, rect,
                                        BindLayoutUtil2.RectType.LOCAL.getType(), mLocalInfo);
                                rects.add(rect);
                                ++RRectBindCount;
                                isLocalRectBound = true;
                            }
                        } else {
                            rLevelStartIndex = rLevelIndex;
                            continue;
                        }
                        ++RRectBindTotalCount;
                        rLevelStartIndex = rLevelIndex;
                        break;

                    }
                    // A level whose content is absent (for example type 0 with no sharing), or a
                    // level of any other type, is passed over.
                    rLevelStartIndex = rLevelIndex;

                }

                writeLogToFile("bindTermToLayout():RTermList:" + rTermList.toString());
                writeLogToFile("bindTermToLayout():RRectBindCount:" + RRectBindCount + " " +
                        "autoRectCount:" + autoRectBindCount + " RTermCount:" + RRectBindTotalCount
                        + "  otherRInRectCount:" + otherRInRectCount);
                mRTermList = rTermList;
                // Falling past these checks needs more than one participant (or a window after the
                // first), RRectBindCount above otherRInRectCount, and RRectBindCount still below
                // autoRectBindCount. Otherwise the loop moves to the next window. A window that no
                // level bound is not added to rects, and the padding after the loop fills the
                // count.
                if (allMemberList != null && allMemberList.size() == 1 && rectIndex == 0) {
                    writeLogToFile("bindTermToLayout(): 只有本地一个人!!!");
                    continue;
                } else if (RRectBindCount <= otherRInRectCount) {
                    writeLogToFile("bindTermToLayout(): RRectBindCount <= otherRInRectCount !!!");
                    continue;
                } else if (RRectBindCount >= autoRectBindCount) {
                    writeLogToFile("bindTermToLayout(): R 已绑定使用窗口 》=可以使用窗口 RList 绑定完成");
                    continue;
                }

            }
            // With only one participant, every window that priority binding did not take is set to
            // default.
            if (allMemberList != null && allMemberList.size() == 1) {
                writeLogToFile("bindTermToLayout(): 只有本地一个人");
                setPanelToDefault(rect);
                rects.add(rect);
                continue;
            }

            // 绑定语音激励历史终端
            writeLogToFile("bindTermToLayout(): speakHistoryList:" + (speakHistoryList == null ? "" : speakHistoryList.toString()));
            // The first clause reduces to isAutoLayout && changePage != 0. History is only bound
            // outside auto layout or on auto page 0, and never when the list is empty or was
            // already handled.
            if (isAutoLayout && (!isAutoLayout || !(changePage == 0)) || speakHistoryList == null
                    || speakHistoryList.size() <= 0 || isHasSpeakHistory) {
                log.E("bindTermToLayout()::speakHistoryList is null !!!");
            } else {
                int j = 0;
                boolean isSetFocusAndSppeakTerminal = false;
                for (int i = 0; i < speakHistoryList.size(); i++) {
                    MemberInfo speakHistoryM = speakHistoryList.get(i);
                    if (speakHistoryM != null) {
                        if (speakHistoryM.getUserId() == mFocusTermID
                                || (mRollCallInfo != null && mRollCallInfo.getUserId() == speakHistoryM.getUserId())) { // 是焦点 || 是被点名人
                            log.E("语音激励历史记录 是焦点 || 是被点名人，continue");
                            // Only a skipped focus or roll-call entry in the last position lets
                            // this window fall through to auto binding. Its slot is taken off the
                            // history count, which leaves one more window for auto members.
                            if (speakHistoryList.size() == 1 || i == (speakHistoryList.size() - 1)) {
                                --speakHistoryCount;

                                isSetFocusAndSppeakTerminal = true;
                            }
                        } else {
                            setPanelToTerm(auxiliaryPanelMode, rect,
                                    BindLayoutUtil2.RectType.TERM.getType(), speakHistoryM);
                            rects.add(rect);
                        }
                    } else {
                        setPanelToTerm(auxiliaryPanelMode, rect,
                                BindLayoutUtil2.RectType.TERM.getType(), speakHistoryM);
                        rects.add(rect);
                    }
                    j = i;
                }
                // After this loop j always equals size - 1 for a non-empty list, so speaker
                // history is bound at most once per call and later windows skip this block.
                if (j == speakHistoryList.size() - 1) {
                    isHasSpeakHistory = true;
                }
                if (!isSetFocusAndSppeakTerminal) {
                    continue;
                }
                log.E("语音激励历史记录时焦点，执行绑定 自动终端");
            }
            // Auto pages after 0 bind no history, so none of their windows are held back for it.
            if (isAutoLayout && changePage > 0) {
                speakHistoryCount = 0;
            }
            // For example, 1 appointed, 2 R and 1 history window in a 9-window layout leave an
            // autoRectCount of 5.
            int highLevelRectCount = appointRectBindCount + RRectBindCount + speakHistoryCount;//计算已被绑定的优先级窗口个数
            writeLogToFile("bindTermToLayout():highLevelCount:"
                    + highLevelRectCount + " layoutType:" + layoutType + " appointRectCount:"
                    + appointRectBindCount + " RRectBindCount:" + RRectBindCount
                    + " speakHistoryCount:" + speakHistoryCount
                    + " pollingRectCount:" + polingRectBindCount);
            // 剩余的窗口绑定
            int autoRectCount = layoutType - highLevelRectCount;
            int curPageId = 0;
            // curPageId is the style of the last layout in mCurLayouts that has modeid 10001 and
            // at least one rect. It stays 0 outside auto layout and is compared with layoutType
            // below.
            if (mCurLayouts != null&&isAutoLayout) {
                List<RLayout> layoutList = mCurLayouts.getLayouts();
                RLayout fullscreenChangeLayout = null;
                if (layoutList != null) {
                    for (int i = 0; i < layoutList.size(); i++) {
                        RLayout curLayout = layoutList.get(i);
                        if (curLayout == null) {
                            continue;
                        }
                        List<RLayoutRect> layoutRectList = curLayout.getRects();
                        if(layoutRectList != null && layoutRectList.size() > 0){
                            if (curLayout.getModeid() == 10001) {
                                fullscreenChangeLayout = curLayout;
                            }
                        }else{
                            log.E("bindTermToLayout():layoutRectList is null or size <= 0,so return.");
                        }

                    }
                }
                if (fullscreenChangeLayout != null) {
                    curPageId = fullscreenChangeLayout.getLayoutstyle();
                }
            }
            writeLogToFile("bindTermToLayout(): isrollCall:"
                    + isrollCall
                    + "  isGetAllMember:" + isGetAllMember + "  isAutoLayout:"
                    + isAutoLayout + "  changePage:" + changePage + "  mAutoModeCurPage:" + mAutoModeCurPage
                    + "  curLayoutType:" + curPageId + "  layoutType:" + layoutType
                    + "  curBindRects== null:" + (curBindRects == null || curBindRects.size() <= 0)
                    + "  isLayoutChange:" + isLayoutChange + "  " +
                    "pollingRectCount:" + polingRectBindCount + "  mAutomemberInfoList:" + (mAutomemberInfoList == null ? " is null !!! " : mAutomemberInfoList.size()));
            // 非点名首页 && 非刚获取所有参会人 && 当前有绑定数据：自动布局，或非自动布局下分屏未变更且(有轮询窗口 || 自动窗口数不大于记录个数)
            if ((!isrollCall || changePage != 0) && !isGetAllMember
                    && (!isAutoLayout || changePage != 0 || mAutoModeCurPage != -1 && curPageId == layoutType)
                    && curBindRects != null && curBindRects.size() > 0
                    && (isAutoLayout || !isLayoutChange && (polingRectBindCount != 0
                    || mAutomemberInfoList == null || autoRectCount <= mAutomemberInfoList.size()))) {
                writeLogToFile("bindTermToLayout():分屏 未 被变更，mMemberInfoList:"
                        + (mMemberInfoList == null ? 0 : mMemberInfoList
                        .size()));
                if (isDebug) {
                    if (mMemberInfoList != null) {
                        for (int i2 = 0; i2 < mMemberInfoList.size(); i2++) {
                        }
                    }
                    if(mAutomemberInfoList != null){
                        for (int i2 = 0; i2 < mAutomemberInfoList.size(); i2++) {
                        }
                    }
                }
                // The auto member list is built once per call; later windows take the next entry
                // through autoBindIndex.
                if (firstAutoMemberList == null) {
                    if (!isAutoLayout) { // 非自动布局处理
                        // Polling windows are not filled from the list. For example, 5 auto
                        // windows, 1 polling window and 3 remaining members give an autoRogCount
                        // of 4 and a list of the first 3 members.
                        int autoRogCount = autoRectCount - polingRectBindCount;
                        int remindAutoRectCount = mAutomemberInfoList == null ? 0
                                : mAutomemberInfoList.size();
                        writeLogToFile("bindTermToLayout(): otherAutoRectCount："+autoRogCount +" autoMemberSize:"+remindAutoRectCount);
                        if (mAutomemberInfoList != null) {
                            if (autoRogCount <= remindAutoRectCount) { // 可自动绑定的窗口数不多于剩余人数
                                firstAutoMemberList = BindLayoutUtil2.getInstance().deepCopyByJson(
                                        mAutomemberInfoList.subList(0, autoRogCount));
                            } else { // 可自动绑定的窗口数多于剩余人数
                                firstAutoMemberList = BindLayoutUtil2.getInstance().deepCopyByJson(
                                        mAutomemberInfoList.subList(0, remindAutoRectCount));

                            }

                        } else {
                            writeLogToFile(
                                    "bindTermToLayout():分屏 未 被变更，获取除高优先级外的参会人列表");
                            firstAutoMemberList = getFirstAutoMemberList(isAutoLayout, mAutoModeCurPage, curPageId, changePage,allMemberList,
                                    layoutType, highLevelRectCount, rAppointRectList, rTermList, speakHistoryList);
                            if (isDebug) {
                                if (firstAutoMemberList != null) {
                                    for (int i2 = 0; i2 < firstAutoMemberList.size(); i2++) {
                                        log.E("bindTermToLayout()333333:autoMemberList:【" + i2 + " 】" + firstAutoMemberList.get(i2).getUserName() + " " + firstAutoMemberList.get(i2).getUserId());
                                    }
                                }
                                if(mMemberInfoList!= null){
                                    for (int i2 = 0; i2 < mMemberInfoList.size(); i2++) {
                                        log.E("BindMemberlist..bindTermToLayout()3333333:mMemberInfoList:【" + i2 + " 】" + mMemberInfoList.get(i2).getUserName() + " " + mMemberInfoList.get(i2).getUserId());
                                    }
                                }
                            }
                        }
                    } else {

                        mLogStr = isDebug ? printDebugLog("bindTermToLayout(): 自动布局第【" + changePage + "】 页 mAutoModeCurPage:" + mAutoModeCurPage) : "";
                        firstAutoMemberList = getBindMemberListToAutoLayout(false, mAutoModeCurPage, curPageId, changePage, layoutType, autoRectCount);
                    }

                }

                if (isDebug && firstAutoMemberList != null) {
                    for (int i2 = 0; i2 < firstAutoMemberList.size(); i2++) {
                        printDebugLog("bindTermToLayout()222222:autoMemberList:【" + i2 + " 】" + firstAutoMemberList.get(i2).getUserName() + " " + firstAutoMemberList.get(i2).getUserId());
                    }
                }
                if(isDebug && mMemberInfoList!= null){
                    for (int i2 = 0; i2 < mMemberInfoList.size(); i2++) {
                        printDebugLog("bindTermToLayout()33333:mMemberInfoList:【" + i2 + " 】" + mMemberInfoList.get(i2).getUserName() + " " + mMemberInfoList.get(i2).getUserId());
                    }
                }
                int rectOption = rect.getRectoption();
                log.E("bindTermToLayout():窗口 是 自动窗口 【" + rectIndex + "】,rectOption:" + rectOption + " autoBindIndex:" + autoBindIndex);
                // Only auto windows get members in this branch; polling windows are not added to
                // rects here.
                if (rectOption == 3) {
                    if (firstAutoMemberList != null && firstAutoMemberList.size() > 0) {
                        if (autoBindIndex >= firstAutoMemberList.size()) {
                            setPanelToDefault(rect);
                            rects.add(rect);
                            continue;
                        }
                        MemberInfo memberInfo = firstAutoMemberList.get(autoBindIndex);
                        // The index advances even for a null entry, so that window stays default
                        // and the next window takes the following member.
                        ++autoBindIndex;
                        if (memberInfo == null) {
                            setPanelToDefault(rect);
                            rects.add(rect);
                            continue;
                        }
                        setPanelToTerm(bindPanelMode, rect,
                                BindLayoutUtil2.RectType.TERM.getType(), memberInfo);
                    } else {
                        setPanelToDefault(rect);
                    }

                    mLogStr = isDebug ? printDebugLog("bindTermToLayout():mScreenSize:" + mScreenSize + ", 窗口【"
                            + rectIndex + "】 ,显示..自动： " + rect.getNickname()) : "";
                    rects.add(rect);

                } else if (rectOption == 6) {
                    mLogStr = isDebug ? printDebugLog("bindTermToLayout():窗口 是 轮询窗口 【"
                            + rectIndex + "】") : "";
                }
            } else {
                // The list is built here only while it is null or empty, so an empty result is
                // fetched again for the next window.
                if (firstAutoMemberList == null
                        || firstAutoMemberList.size() <= 0) {
                    writeLogToFile(
                            "bindTermToLayout():获取除高优先级外的参会人列表");
                    firstAutoMemberList = getFirstAutoMemberList(isAutoLayout, mAutoModeCurPage, curPageId, changePage,allMemberList,
                            layoutType, highLevelRectCount, rAppointRectList, rTermList, speakHistoryList);
                    if (isDebug && firstAutoMemberList != null) {
                        for (int i2 = 0; i2 < firstAutoMemberList.size(); i2++) {
                            log.E("BindMemberlist..bindTermToLayout()11111111:autoMemberList:【" + i2 + " 】" + firstAutoMemberList.get(i2).getUserName() + " " + firstAutoMemberList.get(i2).getUserId());
                        }
                    }
                    if (isDebug && mMemberInfoList!= null) {
                        for (int i2 = 0; i2 < mMemberInfoList.size(); i2++) {
                            log.E("BindMemberlist..bindTermToLayout()11111111:mMemberInfoList:【" + i2 + " 】" + mMemberInfoList.get(i2).getUserName() + " " + mMemberInfoList.get(i2).getUserId());
                        }
                    }

                }
                // 绑定自动参会人
                if (autoRectCount != 0) {
                    if (firstAutoMemberList == null
                            || firstAutoMemberList.size() <= 0) { // 终端无自动绑定的，直接无画面
                        setPanelToDefault(rect);
                    } else {
                        if (autoBindIndex >= firstAutoMemberList.size()) {
                            setPanelToDefault(rect);
                            rects.add(rect);
                            continue;
                        }
                        MemberInfo memberInfo = firstAutoMemberList.get(autoBindIndex);
                        // 使用会中参会人列表中的最新数据
                        {
                            // The member is replaced by a deepCopyByJson of its entry in
                            // mAllMemberList when one is found, so the window uses the latest
                            // meeting data.
                            if (mAllMemberList != null && mAllMemberList.size() > 0
                                    && memberInfo != null) {
                                MemberInfo mMemberInfo = getMemberInfo(mAllMemberList, memberInfo.getUserId());
                                if (mMemberInfo != null) {
                                    memberInfo = BindLayoutUtil2.getInstance().deepCopyByJson(mMemberInfo);
                                }
                            }
                        }


                        ++autoBindIndex;
                        if (memberInfo == null) {
                            setPanelToDefault(rect);
                            rects.add(rect);
                            continue;
                        }
                        mLogStr = isDebug ? printDebugLog("bindTermToLayout():mScreenSize:" + mScreenSize + ", 窗口【"
                                + rectIndex + "】 ,显示..自动： " + memberInfo.getUserName()) : "";
                        setPanelToTerm(bindPanelMode, rect,
                                BindLayoutUtil2.RectType.TERM.getType(), memberInfo);
                    }

                    rects.add(rect);
                }
            }


        }
        mLogStr = isDebug ? printDebugLog("bindTermToLayout()::>>> rects:" + rects.toString()) : "";
        // 窗口未使用完，使用默认数据
        if (rects.size() > 0) {
            if (layoutType > rects.size()) {
                int curRectSize = rects.size();
                for (int m = 0; m < layoutType; m++) {
                    if (m >= curRectSize) { // 已绑定的窗口 过滤
                        RLayoutRectOptions rect = new RLayoutRectOptions();
                        rect.setRectid(m);
                        RLayoutRect layoutRect = changeLayoutRects.size() > m ? changeLayoutRects.get(m) : null;
                        if (layoutRect == null) {
                            log.E("bindTermToLayout():>>> 参会人 《 窗口,rLayoutRect is null");
                            continue;
                        }
                        rect.setRectid(layoutRect.getRectid());
                        rect.setSizeLevel(layoutRect.getSizeLevel());

                        setPanelToDefault(rect);
                        rects.add(rect);
                    }
                }
                printDebugLog("bindTermToLayout()::>>> 参会人 《 窗口");
            }

        }
        mLogStr = isDebug ? printDebugLog("bindTermToLayout()::>>>end rects:" + rects.toString()) : "";
        // A final pass applies setRectId to bound LOCAL, SPEAKER, FOCUS and SHARING windows.
        changedBindLayoutsRectId(rects, modeid);
        writeLogToFile("bindTermToLayout():::>>>  rects:" + rects.toString());
        return rects;
    }

    /**
     * Returns a copy of the member list without the appointed terminals, the high priority
     * terminals (except full screen ones, videoid 31) and the speaker history.
     *
     * @param appointedTermList terminals appointed by the chairman
     * @param rTermList         high priority terminals to exclude
     * @param speakHistoryList  history speakers to exclude
     */
    private List<MemberInfo> getAllCommonMemberList(List<MemberInfo> memberInfoList, List<RLayoutRectOptions> appointedTermList, List<RLayoutRectOptions> rTermList,
                                                    List<MemberInfo> speakHistoryList) {
        List<MemberInfo> commonAllList = null;
        List<MemberInfo> tempList = null;

        commonAllList = BindLayoutUtil2.getInstance().deepCopyByJson(memberInfoList);
        // Returns null, not an empty list, when there are no members; callers check for null.
        if (commonAllList == null || commonAllList.size() <= 0)
            return null;

        if (appointedTermList != null && appointedTermList.size() > 0) {
            log.E("getAllCommonMemberList:   appointedTermList:" + GsonUtil.gsonString(appointedTermList));
            for (int i = 0; i < appointedTermList.size(); i++) {
                RLayoutRectOptions termItem = appointedTermList.get(i);
                if (termItem == null)
                    continue;
                for (int j = 0; j < commonAllList.size(); j++) {
                    MemberInfo mInfo = commonAllList.get(j);
                    if (mInfo != null && mInfo.getUserId() == termItem.getTermid()) {
                        // The debug message is only built when isDebug is true; otherwise mLogStr
                        // is set to an empty string.
                        mLogStr = !isDebug ? "" : printDebugLog("getAllCommonMemberList():appointedTermList：remove allMembers中index：【" + j + " 】" + mInfo.getUserName() + "， " + mInfo.getUserId());
                        // Only the first member with this termid is removed, then the next
                        // appointed terminal is checked.
                        commonAllList.remove(j);
                        break;
                    }
                }
            }
        }

        if (rTermList != null && rTermList.size() > 0) {
            log.E("getAllCommonMemberList:  RTermList: " + GsonUtil.gsonString(rTermList));
            for (int i = 0; i < rTermList.size(); i++) {
                RLayoutRectOptions rTermItem = rTermList.get(i);
                if (rTermItem == null)
                    continue;
                for (int j = 0; j < commonAllList.size(); j++) {
                    MemberInfo mInfo = commonAllList.get(j);
                    if (mInfo != null && mInfo.getUserId() == rTermItem.getTermid()) {
                        // full screen terminals (videoid 31) are kept
                        if (rTermItem.getVideoid() != 31) {
                            mLogStr = !isDebug ? "" : printDebugLog("getAllCommonMemberList():RTermList：remove allMembers中index：【" + j + " 】" + mInfo.getUserName() + "， " + mInfo.getUserId());
                            commonAllList.remove(j);
                            break;
                        }

                    }
                }
            }
        }

        if (speakHistoryList != null && speakHistoryList.size() > 0) {
            for (int i = 0; i < speakHistoryList.size(); i++) {
                MemberInfo speakTermItem = speakHistoryList.get(i);
                if (speakTermItem == null)
                    continue;
                for (int j = 0; j < commonAllList.size(); j++) {
                    MemberInfo mInfo = commonAllList.get(j);
                    if (mInfo != null && mInfo.getUserId() == speakTermItem.getUserId()) {
                        mLogStr = !isDebug ? "" : printDebugLog("getAllCommonMemberList():speakHistoryList：remove allMembers中index：【" + j + " 】" + mInfo.getUserName() + "， " + mInfo.getUserId());
                        commonAllList.remove(j);
                    }
                }
            }

        }
        tempList = BindLayoutUtil2.getInstance().deepCopyByJson(commonAllList);

        log.E("getAllCommonMemberList():获取除高优先级外的参会人列表 allList:" + tempList.size());
        return tempList;
    }

    // Members for the chairman layout, limited to mTotalRectCount
    private List<MemberInfo> getChairmainAutoMemberList(List<MemberInfo> memberInfoList, int mTotalRectCount, List<RLayoutRectOptions> appointedTermList, List<RLayoutRectOptions> rTermList,
                                                        List<MemberInfo> speakHistoryList) {

        List<MemberInfo> allList = getAllCommonMemberList(memberInfoList, appointedTermList, rTermList, speakHistoryList);
        if (allList == null || allList.size() <= 0)
            return null;

        List<MemberInfo> autoMemList = BindLayoutUtil2.getInstance().deepCopyByJson(allList);

        log.E("getChairmainAutoMemberList():获取除高优先级外的参会人列表 allList:" + autoMemList.size());
        if (this.isDebug) {
            for (int i = 0; i < autoMemList.size(); i++) {
                printDebugLog("getChairmainAutoMemberList():mMemberInfoList:【" + i + " 】" + autoMemList.get(i).getUserName() + " " + autoMemList.get(i).getUserId());
            }
        }

        List<MemberInfo> mAutoMemberList = null;
        int tSize = autoMemList.size();
        // Takes at most mTotalRectCount members, e.g. 9 windows and 5 members give 5. A negative
        // count makes subList throw.
        if (mTotalRectCount <= tSize) {
            mAutoMemberList = BindLayoutUtil2.getInstance().deepCopyByJson(autoMemList.subList(0, mTotalRectCount));
        } else {
            mAutoMemberList = BindLayoutUtil2.getInstance().deepCopyByJson(autoMemList.subList(0, tSize));
        }
        if (this.isDebug) {
            if (mAutoMemberList != null) {
                for (int i = 0; i < mAutoMemberList.size(); i++) {
                    printDebugLog("getChairmainAutoMemberList():autoMemberList:【" + i + " 】" + mAutoMemberList.get(i).getUserName() + " " + mAutoMemberList.get(i).getUserId());
                }
            }
        }

        return mAutoMemberList;

    }

    /**
     * Members for the automatic windows of the first page.
     *
     * @param autoRectsTypeUpdate whether the automatic layout type changed
     * @param memberInfoList      all members
     * @param mTotalRectCount     total window count
     * @param autoRectCount       windows already used
     */
    private List<MemberInfo> getFirstAutoMemberList(boolean autoRectsTypeUpdate, int autoPage, int bindAutoLayoutType, int bindPage, List<MemberInfo> memberInfoList, int mTotalRectCount,
                                                    int autoRectCount, List<RLayoutRectOptions> appointedTermList, List<RLayoutRectOptions> rTermList, List<MemberInfo> speakHistoryList) {

        // Windows left for automatic members, e.g. 9 total and 2 in use leave 7. If autoRectCount
        // exceeds mTotalRectCount the count is negative and subList below throws.
        int mAutoRectCount = mTotalRectCount - autoRectCount;

        mLogStr = !isDebug ? "" : printDebugLog("getFirstAutoMemberList(): otherAutoRectCount:" + mAutoRectCount);

        List<MemberInfo> allList = getAllCommonMemberList(memberInfoList, appointedTermList, rTermList, speakHistoryList);
        if (allList == null || allList.size() <= 0)
            return null;

        mMemberInfoList = BindLayoutUtil2.getInstance().deepCopyByJson(allList);

        log.E("getFirstAutoMemberList():布局变更 || 当前无绑定数据，获取除高优先级外的参会人列表 mMemberInfoList:" + mMemberInfoList.size());
        if (this.isDebug) {
            for (int i = 0; i < mMemberInfoList.size(); i++) {
                printDebugLog("getFirstAutoMemberList():mMemberInfoList:【" + i + " 】" + mMemberInfoList.get(i).getUserName() + " " + mMemberInfoList.get(i).getUserId());
            }
        }

        // An unchanged layout type fills from the head of the list; a changed one goes through the
        // rotating page logic.
        if (!autoRectsTypeUpdate) {

            int tSize = mMemberInfoList.size();
            if (mAutoRectCount <= tSize) {
                mAutomemberInfoList = BindLayoutUtil2.getInstance().deepCopyByJson(mMemberInfoList.subList(0, mAutoRectCount));
            } else {
                mAutomemberInfoList = BindLayoutUtil2.getInstance().deepCopyByJson(mMemberInfoList.subList(0, tSize));
            }
            mLogStr = !this.isDebug ? "" : printDebugLog("getFirstAutoMemberList():布局变更 || 当前无绑定数据 || 布局未变更，参会人入会,自动窗口 > mAutoMemberList，获取除高优先级外的参会人列表 mAutomemberInfoList:" + (mAutomemberInfoList == null ? 0 : mAutomemberInfoList.size()));
            mLogStr = !this.isDebug ? "" : printDebugLog("getFirstAutoMemberList():布局变更 || 当前无绑定数据 || 布局未变更，参会人入会,自动窗口 > mAutoMemberList，获取除高优先级外的参会人列表 mMemberInfoList:" + (mMemberInfoList == null ? 0 : mMemberInfoList.size()));
            if (this.isDebug) {
                if (mAutomemberInfoList != null) {
                    for (int i = 0; i < mAutomemberInfoList.size(); i++) {
                        printDebugLog("bindTermToLayout():mAutomemberInfoList:【" + i + " 】" + mAutomemberInfoList.get(i).getUserName() + " " + mAutomemberInfoList.get(i).getUserId());
                    }
                }
            }

            mPollingMemberList = BindLayoutUtil2.getInstance().deepCopyByJson(mMemberInfoList);
            mPollingMemberList.subList(0, tSize).clear();
            mLogStr = !this.isDebug ? "" : printDebugLog("getFirstAutoMemberList():布局变更 || 当前无绑定数据，获取除高优先级外的参会人列表 mPollingMemberList:" + (mPollingMemberList != null ? mPollingMemberList.size() : 0));

            return BindLayoutUtil2.getInstance().deepCopyByJson(mAutomemberInfoList);
        } else {
            printDebugLog("getFirstAutoMemberList():自动布局第 0页，非高优先级绑定终端 ");
            return getBindMemberListToAutoLayout(true, autoPage, bindAutoLayoutType, bindPage, mTotalRectCount, mAutoRectCount);
        }

    }

    // Members bound to the automatic layout when the page or layout type changes;
    // mMemberInfoList is rotated so that the next page continues where the last one ended
    private List<MemberInfo> getBindMemberListToAutoLayout(boolean isFirstTermListUpdate, int autoLayoutPage, int autoLayoutType, int bindPage, int bindAutoLayoutType, int autoRectCount) {
        mLogStr = !isDebug ? "" : printDebugLog("getBindMemberListToAutoLayout():自动布局当前页::isFirst" + isFirstTermListUpdate + " curPage:" + autoLayoutPage + " curlayoutType:" + autoLayoutType + "  changePage:" + bindPage + " changelayoutType:" + bindAutoLayoutType + " isChangeAutoLayoutPage2:" + isChangeAutoLayoutPage2);

        List<MemberInfo> autoMemberList = null;
        if (mMemberInfoList != null) {

            int totalCount = mMemberInfoList.size();
            // Clamp so the subList calls below stay in range when there are fewer members than
            // windows. This applies to all three branches.
            if (autoRectCount > totalCount) {
                autoRectCount = totalCount;
            }
            if (bindPage == 0) {
                // Recorded after clamping. It stays -1 until a call with bindPage 0, and the
                // forward branch checks for that -1.
                curPage0NeedSize = autoRectCount;
            }
            int mListSize = mMemberInfoList.size();

            // A negative bindPage leaves autoMemberList null.
            if (bindPage >= 0) {
                if (bindPage == autoLayoutPage) {
                    mLogStr = !isDebug ? "" : printDebugLog("getBindMemberListToAutoLayout():== memberListSize:" + mListSize + "  start:0 needSize: " + autoRectCount);
                    if (isFirstTermListUpdate) {
                        // Copy before clearing, because once the subList view is cleared the taken
                        // members exist only in autoMemberList. Example with [A,B,C,D,E] and 2
                        // windows: returns [A,B] and leaves [C,D,E,A,B].
                        autoMemberList = BindLayoutUtil2.getInstance().deepCopyByJson(mMemberInfoList.subList(0, autoRectCount));

                        // move the taken members to the end
                        mMemberInfoList.subList(0, autoRectCount).clear();
                        mMemberInfoList.addAll(mMemberInfoList.size(), autoMemberList);
                    } else {
                        // The same page is shown again. After the rotation above, the members
                        // taken last sit at the tail, so the tail is returned without rotating
                        // again.
                        int needSize = autoRectCount;
                        int start = mListSize - needSize;
                        mLogStr = !isDebug ? "" : printDebugLog("getBindMemberListToAutoLayout():== memberListSize:" + mListSize + "  start:" + start + " needSize: " + needSize);

                        autoMemberList = BindLayoutUtil2.getInstance().deepCopyByJson(mMemberInfoList.subList(start, mListSize));
                    }

                } else if (bindPage > autoLayoutPage) {
                    printDebugLog("getBindMemberListToAutoLayout():>>> memberListSize:" + mListSize + "  start:0 needSize: " + autoRectCount + " curPage0NeedSize:" + curPage0NeedSize);

                    // The tail is taken only once, and only while page 0 has never been recorded
                    // in this instance. The list is not rotated here, and the flag makes later
                    // forward moves rotate from the head instead.
                    if (bindPage >= 1 && curPage0NeedSize < 0 && !isChangeAutoLayoutPage2) {
                        printDebugLog("getBindMemberListToAutoLayout():>>> 取对尾:");
                        // take the tail of the list
                        autoMemberList = BindLayoutUtil2.getInstance().deepCopyByJson(mMemberInfoList.subList(mListSize - autoRectCount, mListSize));
                        isChangeAutoLayoutPage2 = true;
                    } else {

                        autoMemberList = BindLayoutUtil2.getInstance().deepCopyByJson(mMemberInfoList.subList(0, autoRectCount));
                        mMemberInfoList.subList(0, autoRectCount).clear();
                        mMemberInfoList.addAll(mMemberInfoList.size(), autoMemberList);
                    }

                } else {
                    int start = 0;
                    int needSize = 0;
                    mLogStr = !isDebug ? "" : printDebugLog("getBindMemberListToAutoLayout():<<< memberListSize:" + mListSize + "  start:0 needSize: " + autoRectCount);
                    // Paging back re-arms the one-time tail take in the forward branch.
                    isChangeAutoLayoutPage2 = false;
                    // Going back, the layout type is used as the window count of the page being
                    // left, capped at MaxLayout. It must not exceed the list size, or start turns
                    // negative and subList throws.
                    if (autoLayoutType >= BaseAppConfigure.LayoutMode.MaxLayout) {
                        needSize = BaseAppConfigure.LayoutMode.MaxLayout;
                    } else {
                        needSize = autoLayoutType;
                    }
                    start = mListSize - needSize;
                    List<MemberInfo> resetList = BindLayoutUtil2.getInstance().deepCopyByJson(mMemberInfoList.subList(start, mListSize));
                    // move the tail back to the front
                    mMemberInfoList.subList(start, mListSize).clear();
                    mMemberInfoList.addAll(0, resetList);

                    // mListSize is still valid here because the move above keeps the list size
                    // unchanged.
                    autoMemberList = BindLayoutUtil2.getInstance().deepCopyByJson(mMemberInfoList.subList(mListSize - autoRectCount, mListSize));
                }


            }
        } else {
            printDebugLog("getBindMemberListToAutoLayout():mMemberInfoList is null !!! ");
        }
        if (this.isDebug) {
            if (autoMemberList != null) {
                for (int i = 0; i < autoMemberList.size(); i++) {
                    printDebugLog("getBindMemberListToAutoLayout():自动布局绑定的参会人 ：autoMemberList:【" + i + " 】" + autoMemberList.get(i).getUserName() + " " + autoMemberList.get(i).getUserId());
                }
            }
        }
        return autoMemberList;
    }
    /**
     * 主席模式下绑定终端
     *
     * @param isChairmainBinding   为 true 时轮询窗口直接按优先级列表绑定
     * @param changeLayout         当前布局信息
     * @param auxiliaryScreenM     辅屏的绑定信息
     * @param curBindLayout        当前绑定布局信息
     * @param panes                当前窗口绑定信息
     * @param memberList           参会人列表
     * @return 绑定后的窗口信息
     */
    private List<SRPaneInfo> bindPollingChairMain(boolean isChairmainBinding, RLayout changeLayout,
                                                  RLayoutRectOptions auxiliaryScreenM , RLayoutOptions curBindLayout,
                                                  List<SRPaneInfo> panes, List<MemberInfo> memberList) {
        // The steps run in order. First, current panes are classified and already-shown flags are
        // set. Next, the auxiliary screen is applied and appointed terminals are collected.
        // Finally, polling panes (optype 3) are filled from the priority list, the speech history
        // and the automatic member list. panes is changed in place and the same list is returned.
        printDebugLog("bindPollingChairMain(): 主席模式 绑定终端");
        // Without a target layout nothing is bound, and the caller gets null instead of the panes.
        if(changeLayout == null){
            log.E("bindPollingChairMain(): 主席模式: changeLayout is null");
            return null;
        }
        int changeType = changeLayout.getLayoutstyle();
        List<RLayoutRectOptions> curBindRects = new ArrayList<>();//布局所有的
        boolean isHasSharing = isHasSharing();//记录是否有共享
        boolean isHasFocus = isHasFocus();//记录是否有焦点
        boolean isHasSpeaking = isHasSpeaking();//记录是否有发言人
        // The message is built and logged only when isDebug is true. Otherwise mLogStr is set to
        // an empty string.
        mLogStr =  !isDebug ? "" :printDebugLog("bindPollingChairMain(): 主席模式:isHasSharing:"+isHasSharing+" isHasFocus:"+isHasFocus+" isHasSpeaking:"+isHasSpeaking);
        boolean isAlreadySetSharing = false;// 记录是否已经绑定共享
        boolean isAlreadySetFocus = false;// 记录是否已经绑定焦点
        boolean isAlreadySetSpeaking = false;// 记录是否已经绑定发言人
        boolean isBindSelf = false;//记录是否已经绑定本地
        boolean isLargestPanelAlreadySet = false;//记录最大的一个窗口是否已经绑定
        int largestPanelIndex = getLargestPanel(changeLayout);//记录最大的窗口id
        int rInRectCount = 0;//可以绑定 R 的窗口数量
        int RRectBindCount = 0;//按优先级已绑定窗口数量
        int autoRectCount = 0;//记录自动轮询或者发言人自动轮询的窗口的数量
        List<Integer> appointTermIdList = new ArrayList<>();//被指定的窗口。

        List<RLayoutRectOptions> RTermList = new ArrayList<>();
        List<RLevel> RList = null;
        List<MemberInfo> speakHistoryList = BindLayoutUtil2.getInstance().deepCopyByJson(mSpeakHistoryList);

        int maxSpeakCount = 0;//计算最大的语音激励历史记录数量
        if(speakHistoryList != null && speakHistoryList.size()>0){
            maxSpeakCount = speakHistoryList.size();
        }

        int isequleFocusAndSpeaker = BindLayoutUtil2.RectType.POLLING.getType();//如果发言人与焦点人相等的状态：自动轮询

        int term_lastID_min = BindLayoutUtil2.TermType.TYPE_unknow.getType();

        if(isDebug) printDebugLog("bindPollingChairMain(): 主席模式:panes:"+(panes==null? " is null ":GsonUtil.gsonString(panes)));
        // panes must not be null here; the null check above only guards the log message.
        for (int i = 0; i < panes.size(); i++) {
            SRPaneInfo mPaneInfo = panes.get(i);
            if (mPaneInfo != null) {
                int optype = mPaneInfo.getOptype();
                int contentType = mPaneInfo.getContenttype();
                int terminalId = mPaneInfo.getTersuid();
                MemberInfo memberInfo = getMemberInfo(terminalId);
                mLogStr =  !isDebug ? "" :printDebugLog("bindPollingChairMain(): 主席模式:memberInfo:"+(memberInfo==null? " is null !!!":memberInfo.toString()));
                // A manual pane with content type 3 is counted as sharing here and skips the
                // manual branch below, so it never marks the largest panel as set.
                if (contentType == 3 && optype == 1) {
                    isAlreadySetSharing = true;
                }else if (optype == 2) {
                    if (terminalId <= 0 || memberInfo == null) {
                        autoRectCount++;//记录自动轮询的窗口的数量
                    }
                    if (memberInfo != null) {
                        if (memberInfo.isSelf()) {//是本机：发言人
                            isBindSelf = true;
                        }
                        if (memberInfo.getUserId() == getFocusTermId()) {//是焦点人
                            isAlreadySetFocus = true;
                        }
                    }
                    // A speaker pane marks the speaker as shown even when its terminal is not in
                    // the meeting.
                    isAlreadySetSpeaking = true;
                } else if (optype == 1) {//手动
                    if (terminalId <= 0 || memberInfo == null) {
                        autoRectCount++;//记录自动轮询的窗口的数量
                    }
                    if(largestPanelIndex == i){
                        //记录最大的窗口ID
                        isLargestPanelAlreadySet = true;
                    }
                    if (memberInfo != null) {
                        if (memberInfo.isSelf()) {//是本机
                            isBindSelf = true;
                        }
                        if(memberInfo.isSpeaking()){//手动绑定的成员正在发言
                            isAlreadySetSpeaking = true;
                        }else {
                            if(mSpeakInfo != null && mSpeakInfo.getUserId() == memberInfo.getUserId()){//手动绑定的成员是当前发言人
                                isAlreadySetSpeaking = true;
                            }
                        }
                        if (memberInfo.getUserId() == getFocusTermId()) {//是焦点人
                            isAlreadySetFocus = true;
                        }
                    }
                }else if(optype == 6 || optype == 3){
                    mLogStr =  !isDebug ? "" :printDebugLog("bindPollingChairMain(): 主席模式:轮询窗口:"+autoRectCount);
                    if(optype == 3){
                        autoRectCount++;//记录轮询窗口的数量
                    }
                    if(terminalId > 0){//如果该窗口绑定了终端，则需要将该终端信息清除
                        mPaneInfo.setTersuid(-1);
                        mPaneInfo.setContenttype(0);
                    }
                }
            }
        }

        mLogStr =  !isDebug ? "" :printDebugLog("bindPollingChairMain(): 主席模式:autoRectCount:"+autoRectCount);

        writeLogToFile("bindPollingChairMain(): 主席模式:isAlreadySetSharing:"+isAlreadySetSharing+" isAlreadySetFocus: "+isAlreadySetFocus+" isAlreadySetSpeaking:"+isAlreadySetSpeaking+" isBindSelf:"+isBindSelf +"  isLargestPanelAlreadySet:"+isLargestPanelAlreadySet);
        // terminalId switches to 10002 only when the auxiliary screen holds the local member or a
        // LOCAL rect. The local priority branch tests this value.
        int terminalId = 10001;
        if(mScreenSize == 2 && auxiliaryScreenM != null && auxiliaryScreenM != null){
            MemberInfo auxiliaryTerm = null;
            if(mSpecialTypeTerm != null && mSpecialTypeTerm.getUserId() == auxiliaryScreenM.getTermid()){
                auxiliaryTerm = mSpecialTypeTerm;
            }else {
                auxiliaryTerm = getMemberInfo(auxiliaryScreenM.getTermid());
            }
            if(auxiliaryTerm != null){//获取辅屏设置的参会人：
                mLogStr =  !isDebug ? "" :printDebugLog("bindPollingChairMain():auxiliaryScreenM:"+auxiliaryTerm.toString());
                int rectType = auxiliaryScreenM.getRecttype();
                if((rectType == BindLayoutUtil2.RectType.SHARING.getType())){
                    isAlreadySetSharing = true;
                    terminalId = 10001;
                }else{
                    if((rectType == BindLayoutUtil2.RectType.LOCAL.getType())){
                        isBindSelf = true;
                        terminalId = 10002;
                    }
                    if(rectType == BindLayoutUtil2.RectType.SPEAKER.getType()){
                        isAlreadySetSpeaking = true;
                    }
                    if(rectType == BindLayoutUtil2.RectType.FOCUS.getType()){
                        isAlreadySetFocus = true;
                    }
                }
                if (auxiliaryTerm.isShare() == false) {//被绑定的不是共享；判断共享标志
                    if (auxiliaryTerm.isSelf()) {//如果是本机：SELF
                        isBindSelf = true;
                        terminalId = 10002;
                    }
                    if(auxiliaryTerm.isSpeaking()){
                        // A speaking member on a SHARING auxiliary rect does not count as the
                        // speaker being shown.
                        isAlreadySetSpeaking = rectType == BindLayoutUtil2.RectType.SHARING.getType() ? false : true;
                    }
                    if(mSpeakInfo != null && auxiliaryTerm.getUserId() == mSpeakInfo.getUserId()){
                        isAlreadySetSpeaking = rectType == BindLayoutUtil2.RectType.SHARING.getType() ? false : true;
                    }
                    if(auxiliaryTerm.getUserId() == BindLayoutUtil2.getInstance().getFocusTermId()){
                        isAlreadySetFocus = true;
                    }
                }
            }else{
                printDebugLog("bindPollingChairMain():auxiliaryScreenM is null!!!");
            }
            // The auxiliary rect is added to RTermList even when its member was not found.
            RTermList.add(auxiliaryScreenM);
        }
        writeLogToFile("bindPollingChairMain(): 主席模式:111:isAlreadySetSharing:"+isAlreadySetSharing+" isAlreadySetFocus: "+isAlreadySetFocus+" isAlreadySetSpeaking:"+isAlreadySetSpeaking+" isBindSelf:"+isBindSelf);

        int appointRRectCount = 0;

        // A missing current layout or a changed layout style discards the automatic-window count
        // from the first pass. The layout's own count is used instead, and rect ids are reset.
        if (curBindLayout == null || curBindLayout.getLayoutstyle() != changeType) {
            mLogStr =  !isDebug ? "" :printDebugLog("bindPollingChairMain():curBindLayout2 is null or 分屏被变更:changelayoutType:" + changeType + "  curlayouttype" + (curBindLayout==null?-1:curBindLayout.getLayoutstyle()));
            autoRectCount = getLayoutModeRect(changeLayout.getLayoutstyle());
            resetRectId();
        }

        writeLogToFile("bindPollingChairMain(): 2222 主席模式:panes:"+GsonUtil.gsonString(panes));
        for (int i = 0; i < panes.size(); i++) {
            SRPaneInfo mPaneInfo = panes.get(i);
            if (mPaneInfo != null) {
                int optype = mPaneInfo.getOptype();
                if (optype == 1 || optype == 2) {
                    if(optype == 1){
                        int terID = mPaneInfo.getTersuid();
                        MemberInfo info = getMemberInfo(terID);
                        // Manual panes whose member has left the meeting are not recorded as
                        // appointed.
                        if(info == null){
                            writeLogToFile("bindPollingChairMain(）：参会人："+mPaneInfo.getTername()+" temrId:"+terID+"  不在会中");
                            continue;
                        }
                        // Manual panes with content type 3 are left out of appointTermIdList.
                        if(mPaneInfo.getContenttype() != 3){
                            appointTermIdList.add(mPaneInfo.getTersuid());//手动绑定的终端窗口
                        }
                    }else if(optype == 2){
                        MemberInfo info = getMemberInfo(mPaneInfo.getTersuid());
                        MemberInfo tempSpeakInfo = mSpeakInfo;
                        if(tempSpeakInfo != null){
                            mPaneInfo.setTersuid(tempSpeakInfo.getUserId());
                            info = tempSpeakInfo;
                        }
                        if(info != null) {
                            appointTermIdList.add(mPaneInfo.getTersuid());//发言人终端窗口
                        }
                    }
                }
            }
        }

        if(isDebug) printDebugLog("bindPollingChairMain(111):被指定窗口appointTermIdList:"+appointTermIdList.toString());

        rInRectCount = getRInRectCount(false, null);//获取可以绑定R 的窗口的数量

        if (mRList == null) {
            mRList = RListUtil.getInstance().getRList(mContext);//获取优先级类型
        }
        mLogStr =  !isDebug ? "" :printDebugLog("bindPollingChairMain():优先级类型：:" + mRList.toString());

        RList rList = null;
        // Only the first entry of the priority-type list is used. If that entry is missing, RList
        // stays null.
        if (mRList != null && mRList.size() > 0) {
            rList = mRList.get(0);
            if (rList != null) {
                RList = rList.getRList();
            }
        }
        List<RLayoutRect> changeLayoutRects = sortLayoutForSizeLevel(changeLayout.getRects());

        if (changeLayoutRects == null) {//没有获取到布局
            printDebugLog("bindTermToLayout(): changeLayoutRects is null");
        }
        RLayoutRect rect = null;
        // Only chair mode 1 runs the priority, history and automatic passes. Any other mode
        // returns panes with only the first-pass clearing applied.
        if (mChairmode == 1) {
            //主席模式
            int bindSelfCount = 0;
            int RTermCount = 0;
            int rStartIndex = 0;//下一个窗口开始查找的优先级位置
            for (int i = 0; i < panes.size(); i++) {
                printDebugLog("bindPollingChairMain():******* 窗口【"+i+"】");
                SRPaneInfo mPaneInfo = panes.get(i);
                if (mPaneInfo == null) {
                    continue;
                }
                mLogStr =  !isDebug ? "" :printDebugLog("bindPollingChairMain(): 主席模式:paneInfo:"+GsonUtil.gsonString(mPaneInfo));
                if (mPaneInfo.getOptype() == 3) {
                    if(changeLayoutRects != null && changeLayoutRects.size()>i){
                        rect = changeLayoutRects.get(i);
                    }
                    RLayoutRectOptions rectOptions = new RLayoutRectOptions();
                    rectOptions.setRectid(mPaneInfo.getPaneindex());
                    mPaneInfo.setTersuid(-1);
                    mPaneInfo.setContenttype(0);
                    if (rect != null) {
                        rectOptions.setSizeLevel(rect.getSizeLevel());
                    }
                    rectOptions.setIsR(0);
                    rectOptions.setRectoption(mPaneInfo.getOptype());
                    // appointRRectCount stays 0 throughout this method, so otherRInRectCount
                    // equals rInRectCount.
                    int otherRInRectCount = rInRectCount + appointRRectCount;
                    log.E("bindPollingChairMain():RInRectCount:" + rInRectCount + " RRectBindCount" + RRectBindCount + " appointRRectCount:" + appointRRectCount + "  otherRInRectCount:" + otherRInRectCount);
                    writeLogToFile("bindPollingChairMain(): 主席模式:222:isAlreadySetSharing:"+isAlreadySetSharing+" isAlreadySetFocus: "+isAlreadySetFocus+" isAlreadySetSpeaking:"+isAlreadySetSpeaking+" isBindSelf:"+isBindSelf);
                    // A pane enters the priority scan when chair binding is forced, or when only
                    // one member is present. It also enters while fewer panes are bound than
                    // R-capable panes and the pane index lies inside the priority list.
                    if (isChairmainBinding || (memberList != null && memberList.size() == 1) || (RRectBindCount < otherRInRectCount && RList != null && RList.size() > 0 &&i < RList.size())) {//RRectBindCount 绑定了窗口的数量   otherRInRectCount 能绑定 R 的窗口的数量
                        //允许全自动
                        int listSize = RList.size();
                        log.E("bindPollingChairMain():RRectBindCount:" + RRectBindCount + " autoRectCount:" + autoRectCount + " otherRInRectCount:" + otherRInRectCount);
                        int lastIndex = rStartIndex;
                        for (int k = rStartIndex; k < listSize; k++) {
                            lastIndex = k;
                            RLevel rLevel = RList.get(k);
                            if(rLevel == null){
                                continue;
                            }else{
                                log.E("bindPollingChairMain():mScreenSize:"+mScreenSize+", 窗口【"+i+"】优先级【"+k+"】");
                                int type = rLevel.getType();
                                if (type == 0 && isHasSharing) {
                                    if(!isAlreadySetSharing){
                                        // When RRectBindCount has reached autoRectCount, this
                                        // level still ends the scan without marking sharing as
                                        // set, so the next pane stops at the same level again.
                                        if (RRectBindCount < autoRectCount) {
                                            log.E("bindPollingChairMain():mScreenSize:"+mScreenSize+", 窗口【"+i+"】优先级【"+k+"】...有共享，显示..共享");
                                            setPanelToSharing(10001, rectOptions);
                                            setPaneInfoToSharing(10001, mPaneInfo);
                                            curBindRects.add(rectOptions);//窗口的布局信息
                                            RRectBindCount++;
                                            isAlreadySetSharing = true;
                                        }
                                        break;
                                    }
                                } else if (type == 1 && isHasFocus) {
                                    if (!isAlreadySetFocus) {//还没有绑定焦点人
                                        if (RRectBindCount < autoRectCount) {
                                            log.E("bindPollingChairMain():mScreenSize:" + mScreenSize + ", 窗口【" + i + "】优先级【" + k + "】...有焦点，显示..焦点");
                                            setPanelToFocus(10001, rectOptions);
                                            boolean isSetSpeaker = setPaneInfoToFocus(10001, mPaneInfo);
                                            // When focus and speaker are the same member, binding
                                            // the focus also marks the speaker as shown, so later
                                            // panes skip the speaker level.
                                            if (isEquleFocusAndSpeaker()) {
                                                isAlreadySetSpeaking = isEquleFocusAndSpeaker();
                                            }
                                            if(!isBindSelf){
                                                isBindSelf = isSetSpeaker;
                                            }
                                            curBindRects.add(rectOptions);//窗口的布局信息
                                            RRectBindCount++;
                                            isAlreadySetFocus = true;
                                        }
                                        // Focus and speaker levels are added to RTermList and
                                        // RTermCount even when the cap stopped the binding.
                                        // RTermList is later passed to getChairmainAutoMemberList.
                                        RTermList.add(rectOptions);
                                        RTermCount++;
                                        break;
                                    }
                                } else if (type == 2 && isHasSpeaking) {
                                    if (!isAlreadySetSpeaking) {//还没有绑定发言人
                                        if (RRectBindCount < autoRectCount) {
                                            log.E("bindPollingChairMain():mScreenSize:" + mScreenSize + ", 窗口【" + i + "】优先级【" + k + "】...有语音激励，显示..语音激励 ");
                                            setPanelToSpeaker(10001, rectOptions);
                                            boolean isSetSpeaker = setPaneInfoToSpeaker(10001, mPaneInfo);
                                            if(!isBindSelf){
                                                isBindSelf = isSetSpeaker;
                                            }
                                            curBindRects.add(rectOptions);//窗口的布局信息
                                            RRectBindCount++;
                                            isAlreadySetSpeaking = true;
                                        }
                                        RTermList.add(rectOptions);
                                        RTermCount++;
                                        break;
                                    }
                                } else if (type == 3 ) {
                                    //本地
                                    if (isBindSelf) {
                                        if (terminalId == 10002 && bindSelfCount == 0) {
                                            log.E("bindPollingChairMain():辅屏已绑定本地 & 参会人只有自己时，主屏同时显示本地：");
                                            if(memberList != null && memberList.size() ==1){
                                                if (RRectBindCount < autoRectCount) {
                                                    setPanelToTerm(10001, rectOptions, BindLayoutUtil2.RectType.LOCAL.getType(), getCurrentMemberInfo());
                                                    setPaneInfoToTerm(terminalId, mPaneInfo, BindLayoutUtil2.RectType.LOCAL.getType(), getCurrentMemberInfo());
                                                    curBindRects.add(rectOptions);
                                                    RRectBindCount++;
                                                    bindSelfCount = 1;
                                                }
                                                RTermList.add(rectOptions);
                                                RTermCount++;
                                                break;
                                            }
                                        }
                                    } else {
                                        if (RRectBindCount < autoRectCount) {
                                            log.E("bindPollingChairMain():mScreenSize:" + mScreenSize + ", 窗口【" + i + "】优先级【" + k + "】...，显示..本地 ");
                                            setPanelToTerm(terminalId, rectOptions, BindLayoutUtil2.RectType.LOCAL.getType(), getCurrentMemberInfo());
                                            setPaneInfoToTerm(terminalId, mPaneInfo, BindLayoutUtil2.RectType.LOCAL.getType(), getCurrentMemberInfo());
                                            curBindRects.add(rectOptions);
                                            RRectBindCount++;
                                            isBindSelf = true;
                                        }
                                        RTermList.add(rectOptions);
                                        RTermCount++;
                                        break;
                                    }
                                }
                            }
                        }
                        log.E("bindPollingChairMain():RTermList:" + RTermList.toString());log.E("bindPollingChairMain():RRectBindCount:" + RRectBindCount + " autoRectCount:" + autoRectCount + " RTermCount:" + RTermCount + "  otherRInRectCount:" + otherRInRectCount);
                        // mRTermList is replaced each time a pane enters the priority scan.
                        mRTermList = RTermList;
                        if (RRectBindCount > otherRInRectCount && RRectBindCount >= autoRectCount){
                            log.E("bindPollingChairMain(): R 已绑定使用窗口 》=可以使用窗口 RList 绑定完成");
                        }
                        // The next polling pane resumes scanning at the level where this one
                        // stopped, not after it. With levels sharing, focus, speaker: pane 0 binds
                        // sharing at k = 0. Pane 1 starts again at k = 0, finds sharing already
                        // set, and binds focus at k = 1.
                        rStartIndex = lastIndex;
                    }
                }
            }

            writeLogToFile("bindPollingChairMain(): 主席模式 绑定优先级高的参会人:：panes:"+GsonUtil.gsonString(panes));

            int rDiNodeTemp = 0;
            boolean isBindSpeakHistory = false;

            //等级历史语音激励语音人：
            for(int i=0 ; i<panes.size() ; i++) {
                log.E("bindPollingChairMain():speakHistoryList....窗口【"+i+"】");
                SRPaneInfo mPaneInfo = panes.get(i);
                if (mPaneInfo == null) {
                    continue;
                }
                // This condition reduces to optype 3 with a terminal id of 0 or less, so only
                // polling panes left empty by the priority pass take a member from the speech
                // history.
                if (mPaneInfo.getOptype() == 3 && (mPaneInfo.getOptype() != 3 || mPaneInfo.getTersuid() <= 0)) {
                    if(changeLayoutRects != null && changeLayoutRects.size()>i){
                        rect = changeLayoutRects.get(i);
                    }
                    RLayoutRectOptions rectOptions = new RLayoutRectOptions();
                    rectOptions.setRectid(mPaneInfo.getPaneindex());
                    mPaneInfo.setTersuid(-1);
                    mPaneInfo.setContenttype(0);
                    if (rect != null) {
                        rectOptions.setSizeLevel(rect.getSizeLevel());
                    }
                    rectOptions.setIsR(0);
                    rectOptions.setRectoption(mPaneInfo.getOptype());

                    // With a single member, no history or automatic binding is done. That member
                    // can only be placed by the local priority level.
                    if(memberList != null && memberList.size() == 1){//普通本地模式
                        log.E("bindPollingChairMain():"+ " 只有本地一个人");
                        continue;
                    }

                    log.E("bindPollingChairMain():isAlreadySetSpeakHistory:"+isBindSpeakHistory+" speakHistoryList:"+(speakHistoryList == null ? "":speakHistoryList.toString()));
                    if (speakHistoryList != null && speakHistoryList.size() > 0 && !isBindSpeakHistory) {
                        boolean isAddFocusTerminal = false;
                        // Every history entry that is neither the focus nor manually bound is
                        // written to the same pane in turn, so the pane keeps the last such entry
                        // in list order.
                        for (int k = 0; k < speakHistoryList.size(); k++) {
                            MemberInfo memberInfo = speakHistoryList.get(k);
                            if(memberInfo != null){
                                if (memberInfo.getUserId() == mFocusTermID) {
                                    log.E("bindPollingChairMain:: 语音激励历史记录时焦点，continue");
                                    if(speakHistoryList.size() ==1 || k == speakHistoryList.size()-1){
                                        isAddFocusTerminal = true;
                                    }
                                } else if (!appointTermIdList.contains(memberInfo.getUserId())) {//没有被手动绑定的终端
                                    setPanelToTerm(terminalId, rectOptions, BindLayoutUtil2.RectType.TERM.getType(), memberInfo);
                                    setPaneInfoToTerm(terminalId, mPaneInfo, BindLayoutUtil2.RectType.TERM.getType(), memberInfo);
                                    curBindRects.add(rectOptions);
                                } else {
                                    log.E("bindPollingChairMain:: 语音激励历史记录 已被 指定，continue");
                                    if(speakHistoryList.size() ==1  || k == speakHistoryList.size()-1){
                                        isAddFocusTerminal = true;
                                    }
                                }
                            }else{
                                setPanelToTerm(terminalId, rectOptions, BindLayoutUtil2.RectType.TERM.getType(), memberInfo);
                                setPaneInfoToTerm(terminalId, mPaneInfo, BindLayoutUtil2.RectType.TERM.getType(), memberInfo);
                                curBindRects.add(rectOptions);
                            }
                            rDiNodeTemp = k;
                        }
                        // After a full pass over a non-empty history, rDiNodeTemp always equals
                        // the last index, so this becomes true after the first empty polling pane.
                        // For a history of 3 entries, rDiNodeTemp ends at 2, which is size - 1, so
                        // later panes skip this block.
                        isBindSpeakHistory = rDiNodeTemp == speakHistoryList.size()-1 ? true : isBindSpeakHistory;
                        if(isAddFocusTerminal){
                            log.E("bindPollingChairMain::语音激励历史记录时焦点，执行绑定 自动终端");
                        }
                    } else {
                        log.E("bindPollingChairMain()::speakHistoryList is null !!!");
                    }
                }
            }

            writeLogToFile("bindPollingChairMain(): 主席模式 绑定语音激励历史记录:：panes:"+GsonUtil.gsonString(panes));
            //等级历史语音激励语音人结束：

            if(memberList != null && memberList.size() ==1){//普通本地模式
                log.E("bindPollingChairMain(): 只有本地一个人");
            }else {

                List<RLayoutRectOptions> autoRectOptionsList = new ArrayList<>();
                // Manually bound and speaker-pane terminals are passed on as options that carry
                // only the term id.
                if (appointTermIdList.size() > 0) {
                    for (int k = 0; k < appointTermIdList.size(); k++) {
                        int temId = appointTermIdList.get(k);
                        RLayoutRectOptions rectOptions = new RLayoutRectOptions();
                        rectOptions.setTermid(temId);
                        autoRectOptionsList.add(rectOptions);
                    }
                }
                // This is the number of automatic panes still free after the priority pass. For
                // example, 4 automatic panes with 1 priority bind request up to 3 members.
                int termCount2 = autoRectCount - RRectBindCount;//轮询窗口中还可以自动绑定的数量
                List<MemberInfo> autoList = null;
                log.E("BindMemberlist..bindPollingChairMain()11111111:autoList:autoRectCount::" + RRectBindCount);
                autoList = getChairmainAutoMemberList(memberList, termCount2, autoRectOptionsList, RTermList, speakHistoryList);
                if (autoList != null && autoList.size() > 0) {
                    if (isDebug && autoList != null) {
                        for (int k = 0; k < autoList.size(); k++) {
                            log.E("BindMemberlist..bindPollingChairMain()11111111:autoList:【" + k + " 】" + autoList.get(k).getUserName() + " " + autoList.get(k).getUserId());
                        }
                    }
                    int autoIndex = 0;
                    for (int i = 0; i < panes.size(); i++) {
                        log.E("bindPollingChairMain():auto....窗口【" + i + "】");
                        // Binding stops once the automatic list is used up, and any remaining
                        // empty polling panes stay unbound.
                        if (autoIndex >= panes.size() || autoIndex >= autoList.size()) {
                            writeLogToFile("bindPollingChairMain():autoIndex > panes.size() || autoIndex > autoList.size();;break;;;  autoIndex:" + autoIndex);
                            break;
                        }
                        SRPaneInfo mPaneInfo = panes.get(i);
                        // This uses the same filter as the history pass: only optype 3 panes with
                        // no terminal are filled, in pane order.
                        if (mPaneInfo != null && mPaneInfo.getOptype() == 3 && (mPaneInfo.getOptype() != 3 || mPaneInfo.getTersuid() <= 0)) {
                            if (changeLayoutRects != null && changeLayoutRects.size() > i) {
                                rect = changeLayoutRects.get(i);
                            }
                            RLayoutRectOptions rectOptions = new RLayoutRectOptions();
                            rectOptions.setRectid(mPaneInfo.getPaneindex());
                            mPaneInfo.setTersuid(-1);
                            mPaneInfo.setContenttype(0);
                            if (rect != null) {
                                rectOptions.setSizeLevel(rect.getSizeLevel());
                            }
                            rectOptions.setIsR(0);
                            rectOptions.setRectoption(mPaneInfo.getOptype());
                            MemberInfo memberInfo = autoList.get(autoIndex);
                            autoIndex++;
                            setPanelToTerm(terminalId, rectOptions, BindLayoutUtil2.RectType.TERM.getType(), memberInfo);
                            setPaneInfoToTerm(terminalId, mPaneInfo, BindLayoutUtil2.RectType.TERM.getType(), memberInfo);
                            curBindRects.add(rectOptions);
                        }
                    }
                }
            }
            writeLogToFile("bindPollingChairMain(): 主席模式 绑定 自动:：panes:"+GsonUtil.gsonString(panes));

            appointTermIdList.clear();

        }
        writeLogToFile("bindPollingChairMain(): 主席模式 优先级高的窗口绑定完成::panes:"+GsonUtil.gsonString(panes));
        return panes;

    }

    /**
     * Sorts in place by ascending size level and returns the same list, or null for null.
     * Collections.sort is stable, so rects with equal levels keep their order.
     */
    private List<RLayoutRect> sortLayoutForSizeLevel(List<RLayoutRect> rLayoutRects) {
        if (rLayoutRects == null) return null;
        Collections.sort(rLayoutRects, new Comparator<RLayoutRect>() {
            @Override
            public int compare(RLayoutRect t0, RLayoutRect t1) {
                return Integer.valueOf(t0.getSizeLevel()).compareTo(Integer.valueOf(t1.getSizeLevel()));
            }
        });
        return rLayoutRects;
    }

    /**
     * Sorts in place by ascending rect id and returns the same list, or null for null.
     */
    private List<RLayoutRect> sortLayoutForRectId(List<RLayoutRect> rLayoutRects) {
        if (rLayoutRects == null) return null;
        Collections.sort(rLayoutRects, new Comparator<RLayoutRect>() {
            @Override
            public int compare(RLayoutRect t0, RLayoutRect t1) {
                return Integer.valueOf(t0.getRectid()).compareTo(Integer.valueOf(t1.getRectid()));
            }
        });
        return rLayoutRects;
    }

    /**
     * Same as sortLayoutForSizeLevel, for bound rect options.
     */
    private List<RLayoutRectOptions> sortBindRectsForSizeLevel(List<RLayoutRectOptions> rLayoutRectOptions) {
        if (rLayoutRectOptions == null) return null;
        Collections.sort(rLayoutRectOptions, new Comparator<RLayoutRectOptions>() {
            @Override
            public int compare(RLayoutRectOptions t0, RLayoutRectOptions t1) {
                return Integer.valueOf(t0.getSizeLevel()).compareTo(Integer.valueOf(t1.getSizeLevel()));
            }
        });
        return rLayoutRectOptions;
    }

    /**
     * Same as sortLayoutForRectId, for bound rect options.
     */
    private List<RLayoutRectOptions> sortBindRectsForRectId(List<RLayoutRectOptions> rLayoutRectOptions) {
        if (rLayoutRectOptions == null) return null;
        Collections.sort(rLayoutRectOptions, new Comparator<RLayoutRectOptions>() {
            @Override
            public int compare(RLayoutRectOptions t0, RLayoutRectOptions t1) {
                return Integer.valueOf(t0.getRectid()).compareTo(Integer.valueOf(t1.getRectid()));
            }
        });
        return rLayoutRectOptions;
    }

    /**
     * Returns the layout style of the first main layout, or -1 when the list is null or empty or
     * has no main layout. Content layouts are skipped.
     */
    private int geteLayoutType(RLayouts layouts) {
        int type = -1;
        if (layouts == null || layouts.getLayouts() == null || layouts.getLayouts().size() <= 0)
            return type;

        RLayout main = null;
        for (int k = 0, len = layouts.getLayouts().size(); k < len; k++) {
            RLayout rLayout = layouts.getLayouts().get(k);
            if (rLayout != null) {
                if (rLayout.getModeid() == 10002) {//content
                    continue;
                }
            }
            if (rLayout != null) {
                if (rLayout.getModeid() == 10001) {//main
                    main = rLayout;
                    break;
                }
            }
        }

        if (main != null) {
            type = main.getLayoutstyle();
        }
        return type;
    }

    /**
     * True if termId is bound to a rect in the current main or content layout. Ids of zero or
     * below are never found. If several layouts share a mode id, only the last one of each mode is
     * searched, because the loop does not stop at the first match.
     */
    private boolean isTermExistInBindLayout2(int termId) {
        boolean isIn = false;
        if (termId <= 0) return isIn;
        List<RLayoutOptions> layouts =  mCurBindLayouts;
        if(layouts == null || layouts.size() <= 0 ) return isIn;

        RLayoutOptions mainLayout = null;
        RLayoutOptions contentLayout = null;
        for (int k = 0, len = layouts.size(); k < len; k++) {
            RLayoutOptions bindRectschanged = layouts.get(k);
            if( bindRectschanged == null) continue;
            if (bindRectschanged.getModeid() == 10001) {//main
                mainLayout = bindRectschanged;
            }

            if (bindRectschanged.getModeid() == 10002) {//content
                contentLayout = bindRectschanged;
            }
        }

        if(mainLayout != null ) {
            List<RLayoutRectOptions> rects = mainLayout.getRects();
            if(rects != null && rects.size() > 0) {
                for (int k = 0, len = rects.size(); k < len; k++) {
                    RLayoutRectOptions rectOptions = rects.get(k);
                    if(rectOptions == null) continue;
                    if(rectOptions.getTermid() == termId) {
                        isIn = true;
                        break;
                    }
                }
            }
        }

        if(contentLayout != null ) {
            List<RLayoutRectOptions> rects = contentLayout.getRects();
            if(rects != null && rects.size() > 0) {
                for (int k = 0, len = rects.size(); k < len; k++) {
                    RLayoutRectOptions rectOptions = rects.get(k);
                    if(rectOptions == null) continue;
                    if(rectOptions.getTermid() == termId) {
                        isIn = true;
                        break;
                    }
                }
            }
        }

        return isIn;
    }

    /**
     * Matches on user id and skips null entries. A null or empty list gives false.
     */
    private boolean isInMemList(int termId, List<MemberInfo> memberInfoList) {
        if(memberInfoList == null || memberInfoList.size() <= 0) return false;
        boolean  isInMemList = false;
        for (int k = 0, len = memberInfoList.size(); k < len; k++) {
            MemberInfo memberInfo = memberInfoList.get(k);
            if(memberInfo == null) continue;
            if(memberInfo.getUserId() == termId) return true;
        }
        return isInMemList;
    }

    private boolean isInAppintMemberList(int termId) {
        boolean isIn = false;
        List<RLayoutRectOptions> appointMemberList = mAppointMemberList;
        if(appointMemberList == null || appointMemberList.size() <= 0) return isIn;
        // Has no effect on the result. It only refreshes mLogStr when isDebug is set.
        mLogStr = isDebug ? printDebugLog("isInAppintMemberList():" + mAppointMemberList.toString()) : "";
        for (int k = 0, len = appointMemberList.size(); k < len; k++) {
            RLayoutRectOptions rectOptions = appointMemberList.get(k);
            if(rectOptions == null) continue;
            if(rectOptions.getTermid() == termId) return true;
        }
        return isIn;
    }

    private boolean isInRTermList(int termId) {
        boolean isIn = false;
        List<RLayoutRectOptions> rTermList = mRTermList;
        if(rTermList == null || rTermList.size() <= 0) return isIn;
        mLogStr = isDebug ? printDebugLog("isInRTermList():" + mRTermList.toString()) : "";
        for (int k = 0, len = rTermList.size(); k < len; k++) {
            RLayoutRectOptions rectOptions = rTermList.get(k);
            if(rectOptions == null) continue;
            if(rectOptions.getTermid() == termId) return true;
        }
        return isIn;
    }

    // 发言人历史记录
    private boolean isInSpeakHistoryList(int termId) {
        boolean isIn = false;
        List<MemberInfo> speakHistoryList = mSpeakHistoryList;
        if(speakHistoryList == null || speakHistoryList.size() <= 0) return isIn;
        mLogStr = isDebug ? printDebugLog("mSpeakHistoryList():" + mSpeakHistoryList.toString()) : "";
        for (int k = 0, len = speakHistoryList.size(); k < len; k++) {
            MemberInfo memberInfo = speakHistoryList.get(k);
            if(memberInfo == null) continue;
            if(memberInfo.getUserId() == termId) return true;
        }
        return isIn;
    }
    /**
     * 更改 成员列表，删除成员
     */
    private void changedMemList_FromLeave(boolean isPaged, MemberInfo memberInfo) {
        if(memberInfo == null || memberInfo.getUserId() <= 0) return;
        int termId = memberInfo.getUserId();
        List<MemberInfo> allMemberList = mAllMemberList;
        if(allMemberList != null && allMemberList.size() > 0) {
            for (int k = 0, len = allMemberList.size(); k < len; k++) {
                MemberInfo member = allMemberList.get(k);
                if(member == null) continue;
                if(member.getUserId() == termId) {
                    mAllMemberList.remove(k);
                    break ;
                }
            }
        }

            removeTerm_FromMemberList("changedMemList_FromLeave", termId);
            removeTerm_FromAppointMemberList( termId);
            removeTerm_FromRTermList( termId);
            removeTerm_FromSpeakHistoryList(termId);
            removeTerm_FromAutoMemberList("changedMemList_FromLeave", termId);
            removeTerm_FromPollingMemberList( termId);
    }

    /**
     * Files a joining member into the paged or fixed-split lists, then into mAllMemberList. Any
     * exception is logged and ends the method, so later steps, including the mAllMemberList add,
     * are skipped.
     */
    private void changedMemList_FromAdd(boolean isPaged, RLayouts rLayouts, int mLandscapeColumn, MemberInfo memberInfo) {
        // 更新成员列表
        try {

            if (memberInfo == null || memberInfo.getUserId() <= 0) {
                log.E("changedMemList_FromAdd()::memberInfo is null !!!");
                return;
            }
            if (isDebug) {
                printDebugLog("changedMemList_FromAdd()::memberInfo:" + memberInfo.toString());
                printDebugLog("changedMemList_FromAdd()::mFocusTermID:" + mFocusTermID);
            }
            // Self, speaking and focused members are not placed in any list here, not even
            // mAllMemberList.
            if (memberInfo.isSelf() || memberInfo.isSpeaking() || memberInfo.getUserId() == mFocusTermID) {
                log.E("changedMemList_FromAdd()::memberInfo is isSelf || isSpeaking || focus !!!");
                return;
            }
            if (mMemberInfoList == null) {
                mMemberInfoList = new ArrayList<MemberInfo>();
            }
            if(isPaged) {
                if (getMemberInfo(mMemberInfoList, memberInfo.getUserId()) == null) {
                    // Both stay -1 unless an auto layout supplies page numbers. With -1/-1 neither
                    // page test matches, so the final branch runs with start equal to len.
                    int curPage = -1, countPage = -1;
                    if (rLayouts != null && rLayouts.getLayouts() != null && rLayouts.getLayouts().size() > 0) {
                        log.E("isLastPageFromAutoLayout():layouts is null");
                        List<RLayout> rLayoutList = rLayouts.getLayouts();
                        int count = rLayoutList.size();
                        // With two layouts, the pages come from the main one. With one layout,
                        // that layout is used whatever its mode. Any other count leaves the pages
                        // unknown.
                        if (count == 2) {
                            for (int i = 0; i < rLayoutList.size(); i++) {
                                RLayout rLayout = rLayoutList.get(i);
                                if (rLayout == null) continue;

                                if (rLayout.getModeid() == 10001) { // 主画面
                                    boolean isAutoLayout = BindLayoutUtil2.getInstance().isAutoLayout(rLayout);
                                    if (rLayout != null && isAutoLayout) {
                                        curPage = rLayout.getCurrentPage();
                                        countPage = rLayout.getPage();
                                    }
                                    break;
                                }
                            }
                        } else if (count == 1) {
                            //取第一个
                            RLayout rLayout = rLayoutList != null && rLayoutList.size() >= 0 ? rLayoutList.get(0) : null;
                            boolean isAutoLayout = BindLayoutUtil2.getInstance().isAutoLayout(rLayout);
                            if (rLayout != null && isAutoLayout) {
                                curPage = rLayout.getCurrentPage();
                                countPage = rLayout.getPage();
                            }
                        }
                    }
                    log.E("changedMemList_FromAdd()参会人入退会" + "curPage" + curPage + ", countPage:" +countPage);
                    // Pages are zero-based. With countPage 3, the last page is curPage 2 and the
                    // second-to-last is curPage 1.
                    if (curPage == (countPage - 1)) {//当前是最后一页
                        printDebugLog("BindMemberlist..changedMemList_FromAdd()参会人入退会..........:" + "mMemberInfoList last");
                        if (!isInMemList(memberInfo.getUserId(), mMemberInfoList)) {
                            mMemberInfoList.add(memberInfo);
                        }
                    } else if (curPage == (countPage - 2)) {  // 倒数第二页
                        int len = 0;
                        List<MemberInfo> mAllMemberList = this.mAllMemberList;
                        if (mAllMemberList != null) len = mAllMemberList.size();
                        // On the second-to-last page, the member is inserted only when the column
                        // count equals MaxLayout. Otherwise nothing is added to mMemberInfoList.
                        if (mLandscapeColumn == BaseAppConfigure.LayoutMode.MaxLayout) {
                            // A screen size of 2 takes one member out of the count, never going
                            // below zero.
                            if (mScreenSize == 2) {
                                if (len > 0) {
                                    len = len - 1;
                                } else {
                                    len = 0;
                                }
                            }
                            int start = 0;
                            if (len > 0) {
                                // Example: 9 members after the adjustment and curPage 1 give start
                                // = 9 - 2 * MaxLayout. An index outside mMemberInfoList makes add
                                // throw, and the catch below handles it.
                                start = len - ((curPage + 1) * BaseAppConfigure.LayoutMode.MaxLayout); //最后一页 开始位置
                            }
                            log.E("BindMemberlist..changedMemList_FromAdd()::mMemberInfoList............参会人入退会 000000000:"+ "index:" + start);
                            if (!isInMemList(memberInfo.getUserId(), mMemberInfoList)) {
                                mMemberInfoList.add(start, memberInfo);
                            }
                        }
                    } else {
                        int len = 0;
                        List<MemberInfo> mAllMemberList = this.mAllMemberList;
                        if (mAllMemberList != null) len = mAllMemberList.size();
                        if (mScreenSize == 2) {
                            if (len > 0) {
                                len = len - 1;
                            } else {
                                len = 0;
                            }
                        }
                        int start = 0;
                        if (len > 0) {
                            start = len - ((curPage + 1) * BaseAppConfigure.LayoutMode.MaxLayout); //最后一页 开始位置
                        }
                        log.E("BindMemberlist..changedMemList_FromAdd()::mMemberInfoList............参会人入退会 11111111:" + "index:" + start);
                        if (!isInMemList(memberInfo.getUserId(), mMemberInfoList)) {
                            mMemberInfoList.add(start, memberInfo);
                        }
                    }
                }
            }else {
                // Fixed split: the member is always appended to mMemberInfoList. It then goes to
                // the auto list while the columns outnumber the known members, and to polling
                // otherwise.
                printDebugLog("BindMemberlist..changedMemList_FromAdd() 固定分屏");
                if (!isInMemList(memberInfo.getUserId(), mMemberInfoList)) {
                    mMemberInfoList.add(memberInfo);
                }
                //填补到轮询 或 选定区
                int allSize = mAllMemberList != null ? mAllMemberList.size() : 0;
                if((mLandscapeColumn > allSize) ) {
                    if (mAutomemberInfoList == null) {
                        mAutomemberInfoList = new ArrayList<MemberInfo>();
                    }
                    if (getMemberInfo(mAutomemberInfoList, memberInfo.getUserId()) == null) {
                        if (!isInMemList(memberInfo.getUserId(), mAutomemberInfoList)) {
                            mAutomemberInfoList.add(memberInfo);
                        }
                    }
                }else {
                    if (mPollingMemberList == null) {
                        mPollingMemberList = new ArrayList<MemberInfo>();
                    }
                    if (getMemberInfo(mPollingMemberList, memberInfo.getUserId()) == null) {
                        if (!isInMemList(memberInfo.getUserId(), mPollingMemberList)) {
                            mPollingMemberList.add(memberInfo);
                        }
                    }
                }
            }

            // Done last so the page and column calculations above see the member count from before
            // the join.
            if(mAllMemberList == null) {
                mAllMemberList = new ArrayList<MemberInfo>();
            }
            if (getMemberInfo(mAllMemberList, memberInfo.getUserId()) == null) {
                if (!isInMemList(memberInfo.getUserId(), mAllMemberList)) {
                    mAllMemberList.add(memberInfo);//成员列表
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            PubLogUtil.writeToFile("", "changedMemList_FromAdd==出错了.." + e.getMessage());
        }
    }

    /**
     * Moves the newly focused member out of the rotating lists and returns the previous focus
     * holder (curMemInfo) to them. Returns true only if the new focus was already bound in the
     * main or content layout of oldLayouts_preFocus.
     */
    private boolean changedMemList_FromFocus(boolean isPaged, List<RLayoutOptions> oldLayouts_preFocus, MemberInfo curMemInfo, MemberInfo memberInfo) {
        if(memberInfo == null || memberInfo.getUserId() <= 0) {
            log.E("changedMemList_FromFocus():: memberInfo is null !!!");
            return false;
        }
        int termId = memberInfo.getUserId();
        // The results are discarded. These calls only refresh mLogStr when isDebug is set.
        isInAppintMemberList(termId);
        isInSpeakHistoryList(termId);
        isInRTermList(termId);

        mLogStr = isDebug ? printDebugLog("BindMemberlist..changedMemList_FromFocus():::curMemInfo:" + (curMemInfo == null ? " is null !!!" : curMemInfo.toString())): "";
        mLogStr = isDebug ? printDebugLog("BindMemberlist..changedMemList_FromFocus():::memberInfo:" + (memberInfo == null ? " is null !!!" : memberInfo.toString())): "";
        mLogStr = isDebug ? printDebugLog("BindMemberlist..changedMemList_FromFocus():::mMemberInfoList:" + (mMemberInfoList == null ? " is null !!!" : mMemberInfoList.toString())): "";
        mLogStr = isDebug ? printDebugLog("BindMemberlist..changedMemList_FromFocus():::mAutomemberInfoList:" + (mAutomemberInfoList == null ? " is null !!!" : mAutomemberInfoList.toString())): "";
        mLogStr = isDebug ? printDebugLog("BindMemberlist..changedMemList_FromFocus() :::mSpeakHistoryList:" + (mSpeakHistoryList == null ? "" : mSpeakHistoryList.toString())): "";

        if(isPaged){//分页从所有成员列表删除
            removeTerm_FromMemberList("changedMemList_FromFocus", termId);
        }else {//不分页需要从Auto或轮询列表删除该焦点成员
            // The polling list is tried only when removal from the auto list reports false.
            if(!removeTerm_FromAutoMemberList("changedMemList_FromFocus", termId) ) {
                removeTerm_FromPollingMemberList( termId);
            }
        }

        // The check runs against the layouts from before the focus change, not mCurBindLayouts.
        // For each mode, the last matching layout is used.
        List<RLayoutOptions> oldBindLayoutsFocus = oldLayouts_preFocus;
        RLayoutOptions mainold = null, contentold = null;
        if(oldBindLayoutsFocus != null && oldBindLayoutsFocus.size() > 0) {
            mLogStr = isDebug? printDebugLog("changedMemList_FromFocus():mCurBindLayout2s:" + oldBindLayoutsFocus.toString()) :"";
            for (int k = 0, len = oldBindLayoutsFocus.size(); k < len; k++) {
                RLayoutOptions bindRectschanged = oldBindLayoutsFocus.get(k);
                if( bindRectschanged == null) continue;
                if (bindRectschanged.getModeid() == 10001) {//main
                    mainold = bindRectschanged;
                }

                if (bindRectschanged.getModeid() == 10002) {//content
                    contentold = bindRectschanged;
                }
            }
        }

        // 焦点成员是否已在主画面或共享画面中
        boolean isIn = false;
        if((mainold != null || contentold != null)) {
            boolean isIn1 = false;
            if(mainold != null) {
                List<RLayoutRectOptions> rects1 = mainold.getRects();
                if(rects1 != null && rects1.size() > 0) {
                    for (int k = 0, len = rects1.size(); k < len; k++) {
                        RLayoutRectOptions rectOptions1 = rects1.get(k);
                        if(rectOptions1 == null) continue;
                        if(rectOptions1.getTermid() == memberInfo.getUserId()){
                            isIn1 = true;
                            break;
                        }
                    }
                }
            }

            boolean isIn2 = false;
            if(contentold != null) {
                List<RLayoutRectOptions> rects2 = contentold.getRects();
                if(rects2 != null && rects2.size() > 0) {
                    for (int k = 0, len = rects2.size(); k < len; k++) {
                        RLayoutRectOptions rectOptions2 = rects2.get(k);
                        if(rectOptions2 == null) continue;
                        if(rectOptions2.getTermid() == memberInfo.getUserId()){
                            isIn2 = true;
                            break;
                        }
                    }
                }
            }
            isIn = isIn1 || isIn2;
        }
        if(curMemInfo != null && curMemInfo.getUserId() > 0) {
            int termId1 = curMemInfo.getUserId();
            boolean isInAppTing1 = isInAppintMemberList(termId1);
            boolean isInSpeak1 = isInSpeakHistoryList(termId1);
            boolean isInAllMem = false;
            List<MemberInfo> allMemberList = mAllMemberList;
            if(allMemberList != null && allMemberList.size() > 0) {
                isInAllMem = isInMemList(termId1, mAllMemberList);
            }
            // The previous focus holder goes back only if it is still a member, is not appointed,
            // is not in speaker history, and is neither speaking nor self. It is appended to the
            // paged member list or to the auto list.
            if (isInAllMem && !isInAppTing1 && !isInSpeak1 && !curMemInfo.isSpeaking() && !curMemInfo.isSelf()) {//非焦点人
                if (mMemberInfoList == null) {
                    mMemberInfoList = new ArrayList<MemberInfo>();
                }
                if (isPaged) {
                    mMemberInfoList.add(curMemInfo);
                } else {
                    if (mAutomemberInfoList == null) {
                        mAutomemberInfoList = new ArrayList<MemberInfo>();
                    }
                    mAutomemberInfoList.add(curMemInfo);
                }
            }
        }
        mLogStr = isDebug ? printDebugLog("BindMemberlist..changedMemList_FromFocus()::end:mMemberInfoList:" + (mMemberInfoList == null ? " is null !!!" : mMemberInfoList.toString())): "";
        mLogStr = isDebug ? printDebugLog("BindMemberlist..changedMemList_FromFocus()::end:mAutomemberInfoList:" + (mAutomemberInfoList == null ? " is null !!!" : mAutomemberInfoList.toString())): "";
        mLogStr = isDebug ? printDebugLog("BindMemberlist..changedMemList_FromFocus()::end:mSpeakHistoryList:" + (mSpeakHistoryList == null ? "" : mSpeakHistoryList.toString())): "";

        return isIn;
    }

    /**
     * 新的语音的修改成员列表
     */
    private void changedMemList_FromSpeaking(boolean isAutoLayout, MemberInfo curInfo, MemberInfo newInfo) {
        // mLogStr is only filled when isDebug is true; otherwise each of these assignments just
        // resets it to an empty string.
        mLogStr = isDebug ? printDebugLog("BindMemberlist..changedMemList_FromSpeaking():::isAutoLayout:" + isAutoLayout) : "";
        mLogStr = isDebug ? printDebugLog("BindMemberlist..changedMemList_FromSpeaking():::curInfo:" + (curInfo == null ? "" : curInfo.toString())) : "";
        mLogStr = isDebug ? printDebugLog("BindMemberlist..changedMemList_FromSpeaking():::newInfo:" + (newInfo == null ? "" : newInfo.toString())) : "";

        // With no current speaker given, the local member stands in, but only if it is already
        // flagged as speaking.
        if(curInfo==null){
            if(mLocalInfo!=null){
                if(mLocalInfo.isSpeaking()){
                    curInfo = mLocalInfo;
                }
            }
        }

        // Each single slot that holds the new speaker is flagged as speaking. Roll call is the
        // only slot that is also cleared when it holds someone else.
        if (newInfo != null) {
            int newFocusTermId = newInfo.getUserId();
            if(mSharingInfo!=null){
                if (mSharingInfo.getUserId() == newFocusTermId){
                    mSharingInfo.setSpeaking(true);
                }
            }
            if(mFocusInfo!=null){
                if (mFocusInfo.getUserId() == newFocusTermId) {
                    mFocusInfo.setSpeaking(true);
                }
            }
            if(mSpeakInfo!=null){
                if (mSpeakInfo.getUserId() == newFocusTermId) {
                    mSpeakInfo.setSpeaking(true);
                }
            }
            if(mLocalInfo!=null){
                if (mLocalInfo.getUserId() == newFocusTermId) {
                    mLocalInfo.setSpeaking(true);
                }
            }
            if(mRollCallInfo!=null){
                if(mRollCallInfo.getUserId() == newFocusTermId){
                    mRollCallInfo.setSpeaking(true);
                }else{
                    mRollCallInfo.setSpeaking(false);
                }
            }
        }

        // Lazily create the three lists this method adds to. The polling list is only read or
        // removed from here, so it is left as it is.
        if (null == mSpeakHistoryList)
            mSpeakHistoryList = new ArrayList<MemberInfo>();

        if (null == mAutomemberInfoList)
            mAutomemberInfoList = new ArrayList<MemberInfo>();
        if (null == mMemberInfoList)
            mMemberInfoList = new ArrayList<MemberInfo>();

        // The previous history entry goes back into the automatic and member lists unless it is
        // the new speaker again or it is the mFocusTermID member. isInMemList keeps it from being
        // added twice.
        if (mSpeakHistoryList.size() > 0) {
            MemberInfo oldHistoryInfo = mSpeakHistoryList.get(0);
            boolean isEqual = false;
            if (oldHistoryInfo != null && newInfo != null) {
                if (oldHistoryInfo.getUserId() == newInfo.getUserId()) {
                    isEqual = true;
                    mLogStr = isDebug ? printDebugLog("BindMemberlist..changedMemList_FromSpeaking():111::新的语音激励  是 语音激励历史记录:") : "";
                }
            }
            if (!isEqual) {
                if (oldHistoryInfo != null && oldHistoryInfo.getUserId() != mFocusTermID) {
                    mLogStr = isDebug ? printDebugLog("BindMemberlist..changedMemList_FromSpeaking():111::mAutomemberInfoList.add:" + oldHistoryInfo) : "";
                    if (!isInMemList(oldHistoryInfo.getUserId(), mAutomemberInfoList)) {
                        mLogStr = isDebug ? printDebugLog("BindMemberlist..changedMemList_FromSpeaking():111::mAutomemberInfoList.add:") : "";
                        mAutomemberInfoList.add(oldHistoryInfo);
                    }
                    if (!isInMemList(oldHistoryInfo.getUserId(), mMemberInfoList)) {
                        mLogStr = isDebug ? printDebugLog("BindMemberlist..changedMemList_FromSpeaking():111::mMemberInfoList.add:") : "";
                        mMemberInfoList.add(oldHistoryInfo);
                    }
                }
            }
            // The history is emptied even when the old entry was the new speaker, so the step
            // below decides what it holds next.
            mSpeakHistoryList.clear();
        }
        // The member's own entry (isSelf) never enters the history. Any other current speaker is
        // marked silent, parked in the history and removed from the member list.
        if (curInfo != null) {
            if (!curInfo.isSelf()) {
                curInfo.setSpeaking(false);
                mSpeakHistoryList.add(0, curInfo);
                removeTerm_FromMemberList("changedMemList_FromSpeaking0000", curInfo.getUserId());
            }
        }

        if (newInfo != null) {
            int newFocusTermId = newInfo.getUserId();
            boolean isInAppointList = isInAppintMemberList(newFocusTermId);
            boolean isInRTermList = isInRTermList(newFocusTermId);
            boolean isInSpeakHistoryList = isInSpeakHistoryList(newFocusTermId);

            mLogStr = isDebug ? printDebugLog(
                    "BindMemberlist..changedMemList_FromSpeaking():newFocusTermId isInAppointList：" + isInAppointList + " isInRTermList：" + isInRTermList + " isInSpeakHistoryList:" + isInSpeakHistoryList) : "";
            // This check only logs. Membership in the appoint, term or history lists does not
            // change what follows.
            if (!newInfo.isShare()) {
                if (isInAppointList || isInRTermList || isInSpeakHistoryList) {
                    log.E("BindMemberlist..changedMemList_FromSpeaking():newFocusTermId isInAppointList isInAppointList || isInRTermList || isInSpeakHistoryList:");
                }
            }
            // In automatic layout the new speaker is removed only from the member list. In fixed
            // layout it is also removed from the automatic list, and only if it was not there,
            // from the polling list.
            if (isAutoLayout) {// 自动
                mLogStr = isDebug ? printDebugLog("BindMemberlist..BindMemberlist..changedMemList_FromSpeaking():自动") : "";
                removeTerm_FromMemberList("changedMemList_FromSpeaking1111", newFocusTermId);
            } else {
                mLogStr = isDebug ? printDebugLog("changedMemList_FromSpeaking():new 固定:") : "";
                removeTerm_FromMemberList("changedMemList_FromSpeaking2222222", newFocusTermId);
                if (!removeTerm_FromAutoMemberList("changedMemList_FromSpeaking", newFocusTermId)) {
                    // 删除轮询画面
                    removeTerm_FromPollingMemberList(newFocusTermId);
                }
            }
            // Two passes in this order: first clear every speaking flag, then set it on the first
            // member whose id matches. Swapping them would clear the new flag again.
            if (mAllMemberList != null && mAllMemberList.size() > 0) {
                for (int i = 0; i < mAllMemberList.size(); i++) {
                    MemberInfo speakInfo = mAllMemberList.get(i);
                    if (speakInfo != null && speakInfo.isSpeaking()&& speakInfo.isSpeaking()) {
                        log.E("changedMemList_FromSpeaking():mAllMemberList: 当前语音激励置为 false；getUserId:" + speakInfo.getUserId());
                        speakInfo.setSpeaking(false);
                    }
                }
                for (int i = 0; i < mAllMemberList.size(); i++) {
                    MemberInfo speakInfo = mAllMemberList.get(i);
                    if (speakInfo != null) {
                        if (speakInfo.getUserId() == newFocusTermId) {
                            log.E("changedMemList_FromSpeaking():mAllMemberList: 新的语音激励置为 true；");
                            speakInfo.setSpeaking(true);
                            break;
                        }
                    }
                }
            }
        }

    }

    //共享
    private void changedMemList_FromShared(int oldSharedTerm, int newsharedTermId){
        // Any new id of 0 or below means sharing stopped, so every flag written below becomes
        // false.
        boolean sharing = false;
        if(newsharedTermId>0){
            sharing = true;
        }
        if ((null != mAllMemberList) && (mAllMemberList.size() > 0)) {
            for (int i = 0; i < mAllMemberList.size(); i++) {
                MemberInfo memberInfo = mAllMemberList.get(i);
                if(memberInfo!=null) {
                    // With no previous sharer (old id 0 or below), the new sharer's entry is
                    // flagged. Otherwise only the old sharer's entry is written, with the value
                    // taken from the new id. For example, old 5 and new 0 clears member 5. Each
                    // loop stops at the first match.
                    if(oldSharedTerm<=0){
                        if (memberInfo.getUserId() == newsharedTermId) {
                            memberInfo.setShare(sharing);
                            break;
                        }
                    }else {
                        if (memberInfo.getUserId() == oldSharedTerm) {
                            memberInfo.setShare(sharing);
                            break;
                        }
                    }
                }
            }
        }
        if ((null != mSpeakHistoryList) && (mSpeakHistoryList.size() > 0)) {
            for (int i = 0; i < mSpeakHistoryList.size(); i++) {
                MemberInfo memberInfo = mSpeakHistoryList.get(i);
                if(memberInfo!=null){
                    if(oldSharedTerm<=0){
                        if(memberInfo.getUserId()==newsharedTermId){
                            memberInfo.setShare(sharing);
                            break;
                        }
                    }else {
                        if(memberInfo.getUserId()==oldSharedTerm){
                            memberInfo.setShare(sharing);
                            break;
                        }
                    }
                }
            }
        }
        if ((null != mMemberInfoList) && (mMemberInfoList.size() > 0)) {
            for (int i = 0; i < mMemberInfoList.size(); i++) {
                MemberInfo memberInfo = mMemberInfoList.get(i);
                if(memberInfo!=null) {
                    if(oldSharedTerm<=0){
                        if (memberInfo.getUserId() == newsharedTermId) {
                            memberInfo.setShare(sharing);
                            break;
                        }
                    }else {
                        if (memberInfo.getUserId() == oldSharedTerm) {
                            memberInfo.setShare(sharing);
                            break;
                        }
                    }
                }
            }
        }
        if ((null != mAutomemberInfoList) && (mAutomemberInfoList.size() > 0)) {
            for (int i = 0; i < mAutomemberInfoList.size(); i++) {
                MemberInfo memberInfo = mAutomemberInfoList.get(i);
                if(memberInfo!=null) {
                    if(oldSharedTerm<=0){
                        if (memberInfo.getUserId() == newsharedTermId) {
                            memberInfo.setShare(sharing);
                            break;
                        }
                    }else {
                        if (memberInfo.getUserId() == oldSharedTerm) {
                            memberInfo.setShare(sharing);
                            break;
                        }
                    }
                }
            }
        }
        if ((null != mPollingMemberList) && (mPollingMemberList.size() > 0)) {
            for (int i = 0; i < mPollingMemberList.size(); i++) {
                MemberInfo memberInfo = mPollingMemberList.get(i);
                if(memberInfo!=null) {
                    if(oldSharedTerm<=0){
                        if (memberInfo.getUserId() == newsharedTermId) {
                            memberInfo.setShare(sharing);
                            break;
                        }
                    }else {
                        if (memberInfo.getUserId() == oldSharedTerm) {
                            memberInfo.setShare(sharing);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Ids of 0 or below, and ids with no known member, are ignored before any list is touched.
     */
    private void changedMemList_FromMicStatus(int changedTermid, int audio_option) {
        if (changedTermid <= 0) {
            return;
        }

        MemberInfo changedmMemInfo = getMemberInfo(changedTermid);
        if (changedmMemInfo == null) {
            return;
        }
        RConstants.eRDevSate audioDeviceState = changedmMemInfo.getAudioState();
        // A member with no microphone device is only logged; its state is still updated below.
        if (audioDeviceState == RConstants.eRDevSate.Dev_No) {
            writeLogToFile(
                    "changedMemList_FromMicStatus(),termId：" + changedmMemInfo.getUserId() + " name: " + changedmMemInfo.getUserName() + "  AudioDeviceState：" + changedmMemInfo.getAudioState() + "  无麦克风");
        }

        // Only audio_option 1 counts as muted. 0 and every other value leave the member unmuted.
        boolean isAudioMute = false;
        if (audio_option != 0) {
            if (audio_option == 1) { // 关麦克风
                isAudioMute = true;
            }
        }
        mLogStr = isDebug ? printDebugLog("changedMemList_FromMicStatus:变更麦克风状态：audioDeviceState:" + audioDeviceState + " isAudioMute:" + isAudioMute) : "";

        // The shared utility is updated before the local copies. Every MemberInfo below takes its
        // state from the same getMicState mapping.
        BindLayoutUtil2.getInstance().changedMicStatus(changedTermid, isAudioMute);

        if (mSharingInfo != null) {
            if (mSharingInfo.getUserId() == changedTermid) {
                mSharingInfo.setAudioState(BindLayoutUtil2.getInstance().getMicState(isAudioMute));
            }
        }

        if (mFocusInfo != null) {
            if (mFocusInfo.getUserId() == changedTermid) {
                mFocusInfo.setAudioState(BindLayoutUtil2.getInstance().getMicState(isAudioMute));
            }
        }

        if (mSpeakInfo != null) {
            if (mSpeakInfo.getUserId() == changedTermid) {
                mSpeakInfo.setAudioState(BindLayoutUtil2.getInstance().getMicState(isAudioMute));
            }
        }

        if (mLocalInfo != null) {
            if (mLocalInfo.getUserId() == changedTermid) {
                mLocalInfo.setAudioState(BindLayoutUtil2.getInstance().getMicState(isAudioMute));
            }
        }

        if (mRollCallInfo != null) {
            if (mRollCallInfo.getUserId() == changedTermid) {
                mRollCallInfo.setAudioState(BindLayoutUtil2.getInstance().getMicState(isAudioMute));
            }
        }

        if (mAllMemberList != null && mAllMemberList.size() > 0) {
            for (int i = 0; i < mAllMemberList.size(); i++) {
                MemberInfo speakInfo = mAllMemberList.get(i);
                if (speakInfo != null) {
                    if (speakInfo.getUserId() == changedTermid) {
                        speakInfo.setAudioState(BindLayoutUtil2.getInstance().getMicState(isAudioMute));
                        break;
                    }
                }
            }
        }
        // Layout rect entries keep the raw audio_option value, while MemberInfo entries keep the
        // mapped device state.
        if (mAppointMemberList != null && mAppointMemberList.size() > 0) {
            for (int i = 0; i < mAppointMemberList.size(); i++) {
                RLayoutRectOptions locaitonItem = mAppointMemberList.get(i);
                if (locaitonItem != null) {
                    if (locaitonItem.getTermid() == changedTermid) {
                        locaitonItem.setAudio_option(audio_option);
                        break;
                    }
                }
            }
        }

        if (mRTermList != null && mRTermList.size() > 0) {
            for (int i = 0; i < mRTermList.size(); i++) {
                RLayoutRectOptions locaitionItem = mRTermList.get(i);
                if (locaitionItem != null) {
                    if (locaitionItem.getTermid() == changedTermid) {
                        locaitionItem.setAudio_option(audio_option);
                        break;
                    }
                }
            }
        }

        if (mSpeakHistoryList != null && mSpeakHistoryList.size() > 0) {
            for (int i = 0; i < mSpeakHistoryList.size(); i++) {
                MemberInfo speakInfo = mSpeakHistoryList.get(i);
                if (speakInfo != null) {
                    if (speakInfo.getUserId() == changedTermid) {
                        speakInfo.setAudioState(BindLayoutUtil2.getInstance().getMicState(isAudioMute));
                        break;
                    }
                }
            }
        }
        if (mMemberInfoList != null && mMemberInfoList.size() > 0) {
            for (int i = 0; i < mMemberInfoList.size(); i++) {
                MemberInfo locaitionItem = mMemberInfoList.get(i);
                if (locaitionItem != null) {
                    if (locaitionItem.getUserId() == changedTermid) {
                        locaitionItem.setAudioState(BindLayoutUtil2.getInstance().getMicState(isAudioMute));
                        break;
                    }
                }
            }
        }

        if (mAutomemberInfoList != null && mAutomemberInfoList.size() > 0) {
            for (int i = 0; i < mAutomemberInfoList.size(); i++) {
                MemberInfo locaitionItem = mAutomemberInfoList.get(i);
                if (locaitionItem != null) {
                    if (locaitionItem.getUserId() == changedTermid) {
                        locaitionItem.setAudioState(BindLayoutUtil2.getInstance().getMicState(isAudioMute));
                        break;
                    }
                }
            }
        }

        if (mPollingMemberList != null && mPollingMemberList.size() > 0) {
            for (int i = 0; i < mPollingMemberList.size(); i++) {
                MemberInfo locaitionItem = mPollingMemberList.get(i);
                if (locaitionItem != null) {
                    if (locaitionItem.getUserId() == changedTermid) {
                        locaitionItem.setAudioState(BindLayoutUtil2.getInstance().getMicState(isAudioMute));
                        break;
                    }
                }
            }
        }

    }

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

    /**
     * 获取语音激励的轮询视频数
     */
    private int getSpeakingPollingCount(int pageindex) {
        int count = 0;

        int rectCount = getLayoutModeRect(pageindex);
        boolean hasSharing = isHasSharing();
        boolean hasFocus = isHasFocus();
        boolean hasSpeaking = isHasSpeaking();
        // Cleared so the text belongs to this call; each later assignment keeps only the most
        // recent debug line.
        mLogStr = "";
        if (isDebug) {
            mLogStr = printDebugLog("getSpeakingPollingCount():isHasSharing:" + hasSharing + " isHasFocus:" + hasFocus + " isHasSpeaking:" + hasSpeaking);
        }

        // Focus and speaker are read from BindLayoutUtil2 here, while getRInRectCount uses the
        // mFocusInfo and mSpeakInfo fields, so the two methods can work from different members.
        MemberInfo focusMember = BindLayoutUtil2.getInstance().getFocusMemberInfo();
        MemberInfo speakMember = BindLayoutUtil2.getInstance().getCurrentSpeakInfo();

        if (focusMember == null) {
            if (isDebug) {
                mLogStr = printDebugLog("getSpeakingPollingCount():focusMember is null");
            }
        } else {
            if (isDebug) {
                mLogStr = printDebugLog("getSpeakingPollingCount():focusMember:" + focusMember.toString());
            }
        }
        if (speakMember == null) {
            if (isDebug) {
                mLogStr = printDebugLog("getSpeakingPollingCount():speakMember is null");
            }
        } else {
            if (isDebug) {
                mLogStr = printDebugLog("getSpeakingPollingCount():speakMember:" + speakMember.toString());
            }
        }
        //1+2+3 轮询、自己、焦点、视频激励
        if (hasSharing && hasFocus && hasSpeaking) {
            if (focusMember != null && speakMember != null) {
                if (focusMember.getUserId() == speakMember.getUserId()) {//焦点和视频激励是同一个终端
                    if (isSelf(focusMember.getUserId())) {
                        printDebugLog("getSpeakingPollingCount():共享 + 焦点  + 语音激励 + 自己，焦点-语音激励-自己 是 同一个终端， -2");
                        count = pollingRectCount(rectCount, 2);
                    } else {
                        printDebugLog("getSpeakingPollingCount():共享 + 焦点  + 语音激励 + 自己，焦点-语音激励 是 同一个终端， -3");
                        count = pollingRectCount(rectCount, 3);
                    }
                } else {
                    if (isSelf(focusMember.getUserId())) {
                        printDebugLog("getSpeakingPollingCount():共享 + 焦点  + 语音激励 + 自己，焦点-自己 是 同一个终端， -3");
                        count = pollingRectCount(rectCount, 3);
                    } else if (isSelf(speakMember.getUserId())) {
                        printDebugLog("getSpeakingPollingCount():共享 + 焦点  + 语音激励 + 自己，语音激励-自己 是 同一个终端， -3");
                        count = pollingRectCount(rectCount, 3);
                    } else {
                        printDebugLog("getSpeakingPollingCount():共享 + 焦点  + 语音激励 + 自己， -4");
                        count = pollingRectCount(rectCount, 4);
                    }
                }
            } else {
                // With either member unknown no overlap can be found, so all four slots are
                // reserved.
                printDebugLog("getSpeakingPollingCount():共享 + 焦点  + 语音激励 + 自己， -4");
                count = pollingRectCount(rectCount, 4);
            }
        } else if ((!hasSpeaking && hasSharing && hasFocus)
                || (!hasFocus && hasSharing && hasSpeaking)) {//2
            if (hasFocus && focusMember != null && isSelf(focusMember.getUserId())) {
                printDebugLog("getSpeakingPollingCount():共享 + 焦点，焦点 是自己， -2");
                count = pollingRectCount(rectCount, 2);
            } else if (hasSpeaking && speakMember != null && isSelf(speakMember.getUserId())) {
                printDebugLog("getSpeakingPollingCount():共享 + 语音激励，语音激励 是自己，-2");
                count = pollingRectCount(rectCount, 2);
            } else {
                printDebugLog("getSpeakingPollingCount():共享 + （语音激励或者 焦点） + 自己，-3");
                count = pollingRectCount(rectCount, 3);
            }

        } else if (!hasSharing && hasFocus && hasSpeaking) { //2
            if (focusMember != null && speakMember != null && (focusMember.getUserId() == speakMember.getUserId())) {
                if (isSelf(focusMember.getUserId())) {
                    printDebugLog("getSpeakingPollingCount():焦点  + 语音激励 + 自己，焦点-语音激励-自己 是 同一个终端， -1");
                    count = pollingRectCount(rectCount, 1);
                } else {
                    printDebugLog("getSpeakingPollingCount():焦点  + 语音激励 + 自己，焦点-语音激励 是 同一个终端， -2");
                    count = pollingRectCount(rectCount, 2);
                }
            } else {
                if (focusMember != null && isSelf(focusMember.getUserId())) {
                    printDebugLog("getSpeakingPollingCount():焦点  + 语音激励 + 自己，焦点-自己 是 同一个终端， -2");
                    count = pollingRectCount(rectCount, 2);
                } else if (speakMember != null && isSelf(speakMember.getUserId())) {
                    printDebugLog("getSpeakingPollingCount():焦点  + 语音激励 + 自己，语音激励-自己 是 同一个终端， -2");
                    count = pollingRectCount(rectCount, 2);
                } else {
                    printDebugLog("getSpeakingPollingCount():焦点  + 语音激励 + 自己， -3");
                    count = pollingRectCount(rectCount, 3);
                }
            }
        } else if ((hasSharing && !hasFocus && !hasSpeaking)
                || (hasFocus && !hasSharing && !hasSpeaking) ||
                (hasSpeaking && !hasFocus && !hasSharing)) {
            // Exactly one feature present. Sharing alone always ends in the last case, giving 2
            // for sharing plus self, because the self checks need focus or speaker.
            if (hasFocus && focusMember != null && isSelf(focusMember.getUserId())) {
                printDebugLog("getSpeakingPollingCount():焦点 + 自己， 焦点 是自己，-1");
                count = pollingRectCount(rectCount, 1);
            } else if (hasSpeaking && speakMember != null && isSelf(speakMember.getUserId())) {
                printDebugLog("getSpeakingPollingCount():语音激励 + 自己， 语音激励 是自己，-1");
                count = pollingRectCount(rectCount, 1);
            } else {
                printDebugLog("getSpeakingPollingCount():（语音激励 || 焦点） + 自己， -2");
                count = pollingRectCount(rectCount, 2);
            }
        } else {
            // None of the three present: only the self slot is reserved.
            printDebugLog("getSpeakingPollingCount():自己， -1");
            count = pollingRectCount(rectCount, 1);

        }

        return count;
    }


    /**
     * Returns rectCount minus the reserved slots. On screen size 2 one reserved slot fewer is
     * subtracted: rectCount 9 with res 4 gives 6 there and 5 otherwise. No lower bound is applied,
     * so rectCount 2 with res 4 gives -2.
     */
    private int pollingRectCount(int rectCount, int res) {
        int result;
        if (mScreenSize == 1) {
            result = res;
        } else if (mScreenSize == 2) {
            result = res - 1;
        } else {
            result = res;
        }
        return rectCount - result;
    }


    /**
     * 获取有视频区域的个数
     *
     * @param isrollCall  是否为点名
     * @param rocallInfo  被点名的成员
     */
    private int getRInRectCount(boolean isrollCall, MemberInfo rocallInfo) {
        // Builds the same reserved-slot table as getSpeakingPollingCount, but returns the count
        // itself and applies the screen-size rule only at the end. The result can reach 0, for
        // example self only on screen size 2 without roll call.
        int flag = 0;
        boolean hasSharing = isHasSharing();
        boolean hasFocus = isHasFocus();
        boolean hasSpeaking = isHasSpeaking();
        mLogStr = "";
        if (isDebug) {
            mLogStr = printDebugLog("getRInRectCount():isrollCall：" + isrollCall + " isHasSharing:" + hasSharing + " isHasFocus:" + hasFocus + " isHasSpeaking:" + hasSpeaking);

        }

        // Reads the cached fields, not BindLayoutUtil2.
        MemberInfo focusMember = mFocusInfo;
        MemberInfo speakMember = mSpeakInfo;

        if (focusMember != null) {
            if (isDebug) {
                mLogStr = printDebugLog("getRInRectCount():焦点 focusMember:" + focusMember.toString());
            }
        }
        if (speakMember != null) {
            if (isDebug) {
                mLogStr = printDebugLog("getRInRectCount():speakMember:" + speakMember.toString());
            }
        }

        if (hasSharing && hasFocus && hasSpeaking) {//1+2+3 轮询、自己、焦点、视频激励
            if (focusMember == null || speakMember == null) {
                printDebugLog("getRInRectCount():共享 + 焦点  + 语音激励 + 自己， -4");
                flag = 4;
            } else if (focusMember.getUserId() == speakMember.getUserId()) {//焦点和视频激励是同一个终端
                if (isSelf(focusMember.getUserId())) {
                    printDebugLog("getRInRectCount():共享 + 焦点  + 语音激励 + 自己，焦点-语音激励-自己 是 同一个终端， -2");
                    flag = 2;
                } else {
                    printDebugLog("getRInRectCount():共享 + 焦点  + 语音激励 + 自己，焦点-语音激励 是 同一个终端， -3");
                    flag = 3;
                }
            } else {
                if (isSelf(focusMember.getUserId())) {
                    printDebugLog("getRInRectCount():共享 + 焦点  + 语音激励 + 自己，焦点-自己 是 同一个终端， -3");
                    flag = 3;
                } else if (isSelf(speakMember.getUserId())) {
                    printDebugLog("getRInRectCount():共享 + 焦点  + 语音激励 + 自己，语音激励-自己 是 同一个终端， -3");
                    flag = 3;
                } else {
                    printDebugLog("getRInRectCount():共享 + 焦点  + 语音激励 + 自己， -4");
                    flag = 4;
                }
            }

        } else if ((!hasSpeaking && hasSharing && hasFocus)
                || (!hasFocus && hasSharing && hasSpeaking)) {//2+2
            if (hasFocus && focusMember != null && isSelf(focusMember.getUserId())) {
                printDebugLog("getRInRectCount():共享 + 焦点，焦点 是自己， -2");
                flag = 2;
            } else if (hasSpeaking && speakMember != null && isSelf(speakMember.getUserId())) {
                printDebugLog("getRInRectCount():共享 + 语音激励，语音激励 是自己，-2");
                flag = 2;
            } else {
                printDebugLog("getRInRectCount():共享 + （语音激励或者 焦点） + 自己，-3");
                flag = 3;
            }

        } else if (!hasSharing && hasFocus && hasSpeaking) {//2
            if (focusMember != null && speakMember != null && (focusMember.getUserId() == speakMember.getUserId())) {
                if (isSelf(focusMember.getUserId())) {
                    printDebugLog("getRInRectCount():焦点  + 语音激励 + 自己，焦点-语音激励-自己 是 同一个终端， -1");
                    flag = 1;
                } else {
                    printDebugLog("getRInRectCount():焦点  + 语音激励 + 自己，焦点-语音激励 是 同一个终端， -2");
                    flag = 2;
                }
            } else {
                if (focusMember != null && isSelf(focusMember.getUserId())) {
                    printDebugLog("getRInRectCount():焦点  + 语音激励 + 自己，焦点-自己 是 同一个终端， -2");
                    flag = 2;
                } else if (speakMember != null && isSelf(speakMember.getUserId())) {
                    printDebugLog("getRInRectCount():焦点  + 语音激励 + 自己，语音激励-自己 是 同一个终端， -2");
                    flag = 2;
                } else {
                    printDebugLog("getRInRectCount():焦点  + 语音激励+ 自己， -3");
                    flag = 3;
                }
            }
        } else if ((hasSharing && !hasFocus && !hasSpeaking) ||
                (hasFocus && !hasSharing && !hasSpeaking) ||
                (hasSpeaking && !hasFocus && !hasSharing)) {
            printDebugLog("getRInRectCount():、、、、、、、、、、、、");
            if (hasFocus && focusMember != null && isSelf(focusMember.getUserId())) {
                printDebugLog("getRInRectCount():焦点 + 自己， 焦点 是自己，-1");
                flag = 1;
            } else if (hasSpeaking && speakMember != null && isSelf(speakMember.getUserId())) {
                printDebugLog("getRInRectCount():语音激励 + 自己， 语音激励 是自己，-1");
                flag = 1;
            } else {
                printDebugLog("getRInRectCount():（语音激励 || 焦点） + 自己， -2");
                flag = 2;
            }
        } else {
            printDebugLog("getRInRectCount():自己， -1");
            flag = 1;
        }
        // Only screen size 2 is adjusted; other sizes return the table value unchanged.
        if (mScreenSize == 2) {
            if (isrollCall) {
                printDebugLog("getRInRectCount():点名 flag：" + flag);
                if (rocallInfo != null) {
                    printDebugLog("getRInRectCount():点名 rocallInfo：" + rocallInfo.toString());
                    // Roll call with a named member: one is taken off only when that member
                    // matches a member already counted.
                    if (hasFocus && hasSpeaking) {
                        // Focus and speaker are the same member: decrement only when the roll-call
                        // target is that member too.
                        if (speakMember != null && (mFocusInfo != null && speakMember.getUserId() == mFocusInfo.getUserId())) {
                            if (rocallInfo.getUserId() == speakMember.getUserId()) {
                                flag--;
                                printDebugLog("getRInRectCount():点名 ，语音激励 + 焦点，speaker == focus ==  rocall -1");
                            } else {
                                printDebugLog("getRInRectCount():点名 ，语音激励 + 焦点，speaker == focus  -0");
                            }
                        } else if (speakMember != null && mFocusInfo != null) {
                            if (mFocusInfo.getUserId() == rocallInfo.getUserId()) {
                                flag--;
                                printDebugLog("getRInRectCount():点名 ，语音激励 + 焦点，focus  ==  rocall -0");
                            } else if (speakMember.getUserId() == rocallInfo.getUserId()) {
                                flag--;
                                printDebugLog("getRInRectCount():点名 ，语音激励 + 焦点，speaker  ==  rocall -0");
                            }
                        }
                    } else if (hasFocus && !hasSpeaking) {//2
                        if (mFocusInfo != null && mFocusInfo.getUserId() == rocallInfo.getUserId()) {
                            flag--;
                            printDebugLog("getRInRectCount():点名 ，焦点，focus  ==  rocall -1");
                        } else {
                            printDebugLog("getRInRectCount():点名 ，焦点，focus  !=  rocall -0");
                        }
                    } else if (!hasFocus && hasSpeaking) {//2
                        if (speakMember != null && speakMember.getUserId() == rocallInfo.getUserId()) {
                            flag--;
                            printDebugLog("getRInRectCount():点名 ，语音激励，speaker  ==  rocall -1");
                        } else {
                            printDebugLog("getRInRectCount():点名 ，语音激励，speaker  !=  rocall -0");
                        }
                    } else if (!hasFocus && !hasSpeaking) {//1
                        // With neither focus nor speaker, the target is compared with the local
                        // member.
                        if (mLocalInfo != null && rocallInfo.getUserId() == mLocalInfo.getUserId()) {
                            flag--;
                            printDebugLog("getRInRectCount():点名 ，无焦点,无语音激励，点名人为本地 -1");
                        } else {
                            printDebugLog("getRInRectCount():点名 ，无焦点,无语音激励，点名人不为本地 -0");
                        }
                    }
                } else {
                    // Roll call with no named member always takes one off.
                    flag--;
                    printDebugLog("getRInRectCount():点名 ，-1");
                }
                printDebugLog("getRInRectCount():点名 ，-- flag:" + flag);
            } else {
                flag = flag - 1;//排除自己的一路
            }

        }
        return flag;
    }

    /**
     * 根据服务端窗格信息生成 Rect 详细信息
     * @param mMoid
     * @param paneInfo
     * @param rectOption 未匹配到其他类型时使用的 Rect 类型
     * @param sizeLevel
     * @return
     */

    private RLayoutRectOptions getRect(int mMoid, SRPaneInfo paneInfo, int rectOption, int sizeLevel) {
        if (paneInfo == null) {
            log.E("getRect():paneInfo is null");
            return null;
        }
        // The debug text is built, and mLogStr replaced by it, only when isDebug is set. Otherwise
        // mLogStr is reset to empty.
        mLogStr = isDebug ? printDebugLog("getRect():" +
                "paneInfo 窗口【" + paneInfo.getPaneindex() + " 】，" + GsonUtil.gsonString(paneInfo)) : "";
        int tersuid = paneInfo.getTersuid();
        int paneindex = paneInfo.getPaneindex();

        // The sharing member is used instead of the ordinary lookup only when the pane's user is
        // the sharing user and isProScreen is set.
        MemberInfo memberInfo = mSharingInfo != null && tersuid == mSharingInfo.getUserId() && mSharingInfo.isProScreen() ?
                mSharingInfo : getMemberInfo(tersuid);
        // An unknown member still yields a rect, filled with defaults. Only a null paneInfo makes
        // getRect return null.
        if (memberInfo == null) {
            log.E("getRect():memberInfo is null");

            RLayoutRectOptions rect = new RLayoutRectOptions();
            rect.setRectid(paneindex);
            rect.setSizeLevel(sizeLevel);
            // The rect option derived from optype is kept only in chairman mode, because
            // setPanelToDefault replaces it otherwise.
            rect.setRectoption(getRectOption(paneInfo.getOptype()));
            setPanelToDefault(rect);
            return rect;
        }
        int focusTermId = getFocusTermId();
        mLogStr = isDebug ? printDebugLog("getRect():" +
                "窗口【" + paneindex + " 】，focusTermId:" + focusTermId + ",memberInfo：" + memberInfo.toString()) : "";
        int rectType = rectOption;
        int optype = paneInfo.getOptype();
        int contenttype = paneInfo.getContenttype();
        int videoid = -1;
        // Contenttype 3 is the value setPaneInfoToSharing writes. It skips the optype branches and
        // keeps the unknown content type instead of the member's term type.
        if (contenttype == 3) {
            rectType = BindLayoutUtil2.RectType.SHARING.getType();
            contenttype = BindLayoutUtil2.TermType.TYPE_unknow.getType();
            videoid = 31;
        } else {
            if (optype == 2) {
                rectType = BindLayoutUtil2.RectType.SPEAKER.getType();
                if (memberInfo.getUserId() == getFocusTermId()) {
                    rectType = BindLayoutUtil2.RectType.FOCUS.getType();
                }
                if (memberInfo.isSelf()) {
                    rectType = BindLayoutUtil2.RectType.LOCAL.getType();
                }
            } else if (optype == 1 ) {
                rectType = BindLayoutUtil2.RectType.TERM.getType();
	            if (memberInfo.getUserId() == getFocusTermId()) {
                    rectType = BindLayoutUtil2.RectType.FOCUS.getType();
                }
                if (memberInfo.isSelf()) {
                    rectType = BindLayoutUtil2.RectType.LOCAL.getType();
                }
            } else if (optype == 6) {
                rectType = BindLayoutUtil2.RectType.POLLING.getType();
                if (memberInfo.isSpeaking()) {
                    rectType = BindLayoutUtil2.RectType.SPEAKER.getType();
                }
                if (memberInfo.getUserId() == getFocusTermId()) {
                    rectType = BindLayoutUtil2.RectType.FOCUS.getType();
                }
                if (memberInfo.isSelf()) {
                    rectType = BindLayoutUtil2.RectType.LOCAL.getType();
                }
            }
            // A member with no term type gets content type 0.
            contenttype = memberInfo.getTermType() == null ? 0 : memberInfo.getTermType().getValue();
        }
        // Precedence for the final rect type, lowest to highest: the optype-based type, then
        // SPEAKER (speaking now, or matching mSpeakInfo), then FOCUS, then LOCAL. Each later check
        // overwrites the earlier ones, so reordering these blocks changes which type wins.
        if (memberInfo.isSpeaking()) {
            rectType = BindLayoutUtil2.RectType.SPEAKER.getType();
        } else {
            if (mSpeakInfo != null && mSpeakInfo.getUserId() == memberInfo.getUserId()) {
                rectType = BindLayoutUtil2.RectType.SPEAKER.getType();
            }
        }
        if (memberInfo.getUserId() == getFocusTermId()) {
            rectType = BindLayoutUtil2.RectType.FOCUS.getType();
        }
        if (memberInfo.isSelf()) {
            rectType = BindLayoutUtil2.RectType.LOCAL.getType();
        }
        RLayoutRectOptions rect = new RLayoutRectOptions();
        rect.setRectid(paneindex);
        rect.setSizeLevel(sizeLevel);
        rect.setRectoption(getRectOption(paneInfo.getOptype()));
        rect.setRecttype(rectType);
        rect.setContenttype(contenttype);
        setPanelCommonInfo(rect, memberInfo);
        rect.setPolltime(paneInfo.getPolltime());
        if (videoid == 31) {
            rect.setVideoid(videoid);
            rect.setRecttype(BindLayoutUtil2.RectType.SHARING.getType());
        }
        rect.setIsR(0);
        setRectId(rect);
         mLogStr = isDebug ?  printDebugLog("getRect():窗口【" + paneindex + " 】，" + rect.toString()  ) : "";
        return rect;
    }

    
     /**
      * Rectoption is kept only in chairman mode and is otherwise forced to 3. Termid and videoid
      * of -1 show that the pane has no member.
      */
     private void setPanelToDefault(RLayoutRectOptions rect) {
        rect.setRectoption(isChairmanMode ? rect.getRectoption() : 3);
        rect.setSizeLevel(rect.getSizeLevel());
        rect.setRecttype(5);
        rect.setIsR(0);
        rect.setContenttype(BindLayoutUtil2.TermType.TYPE_unknow.getType());
        rect.setNickname("");
        rect.setAudio_option(0);
        rect.setVideo_option(0);
        rect.setTermid(-1);
        rect.setVideoid(-1);
    }

    private void setPanelToTerm(int mMoid, RLayoutRectOptions rect, int rectType, MemberInfo memberInfo) {
        if (memberInfo == null) {
            log.E("setPanelToTerm():memberInfo is null,return");
            return;
        }
        if (isDebug)
            printDebugLog("setPanelToTerm():screenMoid:" + mMoid + "Rectid:【" + rect.getRectid() + "】，memberInfo：" + memberInfo.toString());
        rect.setSizeLevel(rect.getSizeLevel());
        rect.setRecttype(rectType);
        rect.setIsR(0);
        if (memberInfo.getTermType() == null) {
            rect.setContenttype(0);
        } else {
            rect.setContenttype(memberInfo.getTermType().getValue());
        }
        setPanelCommonInfo(rect, memberInfo);
        setRectId(rect);
        // Only polling panes get the fixed poll time of 15000. Other types keep the rect's
        // existing polltime.
        if (rectType == BindLayoutUtil2.RectType.POLLING.getType()) {
            rect.setPolltime(15000);
        }
    }

    private void setPaneInfoToTerm(int mMoid, SRPaneInfo paneInfo, int rectType,MemberInfo memberInfo) {
        if (memberInfo == null) {
            log.E("setPanelToTerm():memberInfo is null,return");
            return;
        }
        if (isDebug)
            printDebugLog("setPaneInfoToTerm():screenMoid:" + mMoid + "Rectid:【" + paneInfo.getPaneindex() + "】，memberInfo：" + memberInfo.toString());

        paneInfo.setTersuid(memberInfo.getUserId());
        paneInfo.setOptype(getRectOption(paneInfo.getOptype()));

    }

    private void setPanelToSharing(int mMoid, RLayoutRectOptions rect) {
        MemberInfo memberInfo = mSharingInfo;
        if (memberInfo == null) {
            log.E("setPanelToSharing():memberInfo is null,return");
            return;
        }
        if (isDebug)
            printDebugLog("setPanelToSharing():Rectid:【" + rect.getRectid() + "】，memberInfo" + memberInfo.toString());
        rect.setRecttype(BindLayoutUtil2.RectType.SHARING.getType());
        rect.setContenttype(0);
        rect.setNickname(memberInfo.getUserName());
        rect.setAudio_option(getAudioStatus(memberInfo));
        // The sharing pane always reports video option 2 and videoid 31, the same marker getRect
        // uses for contenttype 3.
        rect.setVideo_option(2);
        rect.setTermid(memberInfo.getUserId());
        rect.setVideoid(31);
        setRectId(rect);
        log.E("setPanelToSharing():setRectId :mShareRectId:" + mShareRectId);
    }

    private void setPaneInfoToSharing(int mMoid, SRPaneInfo paneInfo) {
        MemberInfo memberInfo = mSharingInfo;
        if (memberInfo == null) {
            log.E("setPaneInfoToSharing():memberInfo is null,return");
            return;
        }
        if (isDebug)
            printDebugLog("setPaneInfoToSharing():Rectid:【" + paneInfo.getPaneindex() + "】，memberInfo" + memberInfo.toString());
        paneInfo.setTersuid(memberInfo.getUserId());
        // Contenttype 3 is what getRect later reads to build a SHARING rect for this pane.
        paneInfo.setContenttype(3);
    }

    private boolean setPanelToFocus(int mMoid, RLayoutRectOptions rect) {
        MemberInfo memberInfo = mFocusInfo;
        if (memberInfo == null) {
            log.E("setPanelToFocus():memberInfo is null,return");
            return false;
        }
        if (isDebug)
            printDebugLog("setPanelToFocus():Rectid:【" + rect.getRectid() + "】，memberInfo" + memberInfo.toString());
        rect.setRecttype(BindLayoutUtil2.RectType.FOCUS.getType());
        if (memberInfo.getTermType() == null) {
            rect.setContenttype(0);
        } else {
            rect.setContenttype(memberInfo.getTermType().getValue());
        }
        setPanelCommonInfo(rect, memberInfo);
        setRectId(rect);
         mLogStr = isDebug?  printDebugLog("setPanelToFocus():setRectId :mLockRectId:" + mLockRectId) : "";

        // Setting recttype to LOCAL means setRectId has to run again after the first call. A true
        // result tells the caller the focus pane holds the local user.
        if (memberInfo.isSelf()) {
            rect.setRecttype(BindLayoutUtil2.RectType.LOCAL.getType());
            setRectId(rect);
            return true;
        }
        return false;
    }

    private boolean setPaneInfoToFocus(int mMoid, SRPaneInfo paneInfo) {
        MemberInfo memberInfo = mFocusInfo;
        if (memberInfo == null) {
            log.E("setPaneInfoToFocus():memberInfo is null,return");
            return false;
        }
        if (isDebug)
            printDebugLog("setPaneInfoToFocus():Rectid:【" + paneInfo.getPaneindex() + "】，memberInfo" + memberInfo.toString());
        paneInfo.setTersuid(memberInfo.getUserId());
        paneInfo.setOptype(getRectOption(paneInfo.getOptype()));

        // True when the focus member is the local user. Only tersuid and optype on paneInfo are
        // changed.
        if (memberInfo.isSelf()) {
            return true;
        }
        return false;
    }

    private boolean setPanelToSpeaker(int mMoid, RLayoutRectOptions rect) {
        MemberInfo memberInfo = mSpeakInfo;
        if (memberInfo == null) {
            log.E("setPanelToSpeaker():memberInfo is null,return");
            return false;
        }
        mLogStr = isDebug? printDebugLog("setPanelToSpeaker():Rectid:【" + rect.getRectid() + "】，memberInfo" + memberInfo.toString()) : "";
        rect.setRecttype(BindLayoutUtil2.RectType.SPEAKER.getType());
        if (memberInfo.getTermType() == null) {
            rect.setContenttype(0);
        } else {
            rect.setContenttype(memberInfo.getTermType().getValue());
        }
        setPanelCommonInfo(rect, memberInfo);
        setRectId(rect);
         mLogStr = isDebug? printDebugLog("setPanelToSpeaker():setRectId :mSpeakingRectId:" + mSpeakingRectId) : "";
        // As with focus, the type becomes LOCAL and setRectId runs again. True means the speaker
        // is the local user.
        if (memberInfo.isSelf()) {
            rect.setRecttype(BindLayoutUtil2.RectType.LOCAL.getType());
            setRectId(rect);
            return true;
        }
        return false;
    }

    /**
     * The member must not be null, because its fields are read without a check. Nickname, audio,
     * video, termid and videoid all come from the member.
     */
    private void setPanelCommonInfo(RLayoutRectOptions rect, MemberInfo memberInfo) {
        HandlerMsg handlerMsg = getCameraStatus("setPanelCommonInfo",memberInfo);
        rect.setNickname(memberInfo.getUserName());
        rect.setAudio_option(getAudioStatus(memberInfo));
        rect.setVideo_option(handlerMsg.getMsgInt1());
        rect.setTermid(memberInfo.getUserId());
        rect.setVideoid(handlerMsg.getMsgInt2());
    }

    private boolean setPaneInfoToSpeaker(int mMoid, SRPaneInfo paneInfo) {
        MemberInfo memberInfo = mSpeakInfo;
        if (memberInfo == null) {
            log.E("setPaneInfoToSpeaker():memberInfo is null,return");
            return false;
        }
        mLogStr = isDebug? printDebugLog("setPaneInfoToSpeaker():Rectid:【" + paneInfo.getPaneindex() + "】，memberInfo" + memberInfo.toString()) : "";
        paneInfo.setTersuid(memberInfo.getUserId());
        paneInfo.setOptype(getRectOption(paneInfo.getOptype()));
         mLogStr = isDebug? printDebugLog("setPaneInfoToSpeaker():setRectId :mSpeakingRectId:" + mSpeakingRectId) : "";
        // True when the speaker is the local user.
        if (memberInfo.isSelf()) {
            return true;
        }
        return false;
    }

    /**
     * True only when both focus and speaker are set and share a user id. If either is null it
     * returns false.
     */
    private boolean isEquleFocusAndSpeaker() {
        MemberInfo focusMember = mFocusInfo;
        MemberInfo speakMember = mSpeakInfo;
        if (focusMember != null)
            mLogStr = isDebug? printDebugLog("isEquleFocusAndSpeaker():焦点 focusMember:" + focusMember.toString()) : "";
        if (speakMember != null)
            mLogStr = isDebug? printDebugLog("isEquleFocusAndSpeaker():speakMember:" + speakMember.toString()) : "";
        if (focusMember != null && speakMember != null) {
            if (focusMember.getUserId() == speakMember.getUserId()) {
                return true;
            }
        }
        return false;
    }

   
     /**
      * Maps the audio state to 0 for no device, 1 for closed and 2 for open. A null member, or any
      * other state, gives 0.
      */
     private int getAudioStatus(MemberInfo memberInfo) {
        int audio_option = 0;
        if (memberInfo == null) {
            log.E("getAudioStatus():member is null,return 无设备");
            return audio_option;
        }
        RConstants.eRDevSate audioState = memberInfo.getAudioState();
        if (audioState == RConstants.eRDevSate.Dev_No) {//无设备
            audio_option = 0;
        } else if (audioState == RConstants.eRDevSate.Dev_Open) {//打开
            audio_option = 2;
        } else if (audioState == RConstants.eRDevSate.Dev_Close) {//关闭
            audio_option = 1;
        }
        return audio_option;
    }

    /**
     * MsgInt1 carries the video option (0 no device, 1 closed, 2 open) and MsgInt2 carries the
     * video id. A null member gives 0 and 0.
     */
    private HandlerMsg getCameraStatus(String str,MemberInfo memberInfo) {
         log.E("getCameraStatus:  from:  "+str);
        HandlerMsg handlerMsg = new HandlerMsg();
        handlerMsg.setMsgInt1(0);
        handlerMsg.setMsgInt2(0);
        if (memberInfo == null) {
            log.E("getCameraStatus():member is null,return 无设备");
            handlerMsg.setMsgInt1(0);
            return handlerMsg;
        }
        RConstants.eRDevSate videoState = memberInfo.getVideoState();
        if (videoState == RConstants.eRDevSate.Dev_No) {//无设备
            handlerMsg.setMsgInt1(0);
        } else {//有设备
            int video_option = 1;
            int videoid = 0;
            handlerMsg.setMsgInt1(1);
            // Only the first video device counts. When it exists, its cameraOn flag decides the
            // option (2 on, 1 off) regardless of videoState, and its video id is returned.
            List<RDeviceInfo> listVideoInfo = memberInfo.getListVideoInfo();
             if(listVideoInfo != null && listVideoInfo.size()>0) {
                 RDeviceInfo rDeviceInfo = listVideoInfo.get(0);
                 if (rDeviceInfo != null) {
                     boolean cameraOn = rDeviceInfo.isCameraOn();//摄像头开关
                     if (cameraOn) {//打开
                         video_option = 2;
                     } else {//关闭
                         video_option = 1;
                     }
                     videoid = rDeviceInfo.getVideoId();
                 }
             }else {
                 if (videoState == RConstants.eRDevSate.Dev_Close) {//关闭
                     video_option = 1;
                 }else if (videoState == RConstants.eRDevSate.Dev_Open) {//打开
                     video_option = 2;
                 }
             }
             handlerMsg.setMsgInt1(video_option);
             handlerMsg.setMsgInt2(videoid);
        }
         log.E("getCameraStatus111  "+handlerMsg.getMsgInt1());
        return handlerMsg;
    }

    /**
     * An ecameraStatus of 1 turns the camera off, and any other value turns it on. The change is
     * made only when the first device's video id equals videoId. It returns null when the user is
     * not found.
     */
    private MemberInfo setCameraStatus(int userid, int videoId, int ecameraStatus) {
        //ecameraStatus 为 1 时关闭摄像头，否则打开
        MemberInfo memberInfo = getMemberInfo(userid);
        log.E("setCameraStatus11:  "+ GsonUtil.gsonString(memberInfo));
        if (memberInfo == null) {
            log.E("setCameraStatus():member is null,return 无设备");
            return null;
        }
        List<RDeviceInfo> listVideoInfo = memberInfo.getListVideoInfo();
        if(listVideoInfo != null && listVideoInfo.size()>0){
            RDeviceInfo rDeviceInfo = listVideoInfo.get(0);
                 if(rDeviceInfo.getVideoId() == videoId ){
                     rDeviceInfo.setCameraOn(ecameraStatus==1?false:true);
                     memberInfo.setVideoState(ecameraStatus==1? RConstants.eRDevSate.Dev_Close: RConstants.eRDevSate.Dev_Open);
                 }
        }
        log.E("setCameraStatus00:  "+ GsonUtil.gsonString(memberInfo));
        // When the changed member is the local user, mLocalInfo takes its video state and device
        // list from the deepCopyByJson result, not from memberInfo itself.
        if(memberInfo != null && mLocalInfo != null && mLocalInfo.getUserId() == memberInfo.getUserId()){
           MemberInfo memberInfo1 = BindLayoutUtil2.getInstance().deepCopyByJson(memberInfo);
             if(memberInfo1 != null){
                if(mLocalInfo != null){
                    mLocalInfo.setVideoState(memberInfo1.getVideoState());
                }
                 if(mLocalInfo != null){
                     mLocalInfo.setListVideoInfo(memberInfo1.getListVideoInfo());
                 }
             }else {
                printDebugLog("setCameraStatus()::: memberInfo1 ==null :");
             }
        }
        return BindLayoutUtil2.getInstance().deepCopyByJson(memberInfo);
    }

    private int getLargestPanel(RLayout rLayout) {
        int index = -1;
        if (rLayout == null) {
            return index;
        }
        List<RLayoutRect> rects = rLayout.getRects();
        if (rects == null || rects.size() <= 0) {
            return index;
        }
        List<RSizeF> sizeFList = new ArrayList<>();
        RSizeF rSizeF = new RSizeF();
        for (int i = 0; i < rects.size(); i++) {
            RLayoutRect rLayoutRect = rects.get(i);
            // A null rect or RectF repeats the previous entry's size, or an empty RSizeF when no
            // earlier size exists. This keeps the list the same length as rects.
            if (rLayoutRect == null) {
                sizeFList.add(rSizeF);
            } else {
                RectF rectF = rects.get(i).getRectF();
                if (rectF == null) {
                    sizeFList.add(rSizeF);
                } else {
                    rSizeF = rectF.getSize();
                    sizeFList.add(rSizeF);
                }
            }
        }
        // Sorts widths in descending order. The difference is multiplied by 100 and truncated to
        // int, so widths closer than 0.01 compare equal. For example, 0.505 against 0.5 gives 0.5,
        // which becomes 0. Collections.sort is stable, so tied entries keep their rect order.
        Collections.sort(sizeFList, new Comparator<RSizeF>() {
            @Override
            public int compare(RSizeF o1, RSizeF o2) {
                return (int) ((o2.getW() - o1.getW()) * 100);
            }
        });
        if (sizeFList.size() > 0) {
            index = 0;
        }
        // The first rect whose width and height both equal the top entry gives the index. If none
        // matches exactly, the index stays 0. For widths 0.5, 0.25, 0.25 the result is 0.
        RSizeF rSizeF1 = sizeFList.get(0);
        for (int i = 0; i < rects.size(); i++) {
            RLayoutRect rLayoutRect = rects.get(i);
            if (rLayoutRect == null) {
                continue;
            }
            RectF rectF = rLayoutRect.getRectF();
            if (rectF == null)
                continue;
            RSizeF rSizeF2 = rectF.getSize();
            if (rSizeF2.getW() == rSizeF1.getW() && rSizeF2.getH() == rSizeF1.getH()) {
                index = i;
                break;
            }
        }
         mLogStr = isDebug? printDebugLog("getLargestPanel()::: 大窗口 largestIndex :" + index) : "";
        return index;
    }

    private List<RSizeF> getPanelSizeList(RLayout rLayout) {
        List<RSizeF> sizeFList = new ArrayList<>();
        if (rLayout == null) {
            return sizeFList;
        }
        List<RLayoutRect> rects = rLayout.getRects();
        if (rects == null || rects.size() <= 0) {
            return sizeFList;
        }
        RSizeF rSizeF = new RSizeF();
        for (int i = 0; i < rects.size(); i++) {
            RLayoutRect rect = rects.get(i);
            // One entry is added per rect, including null ones, so list indexes line up with rect
            // indexes. A null rect or RectF reuses the last real size seen, or an empty RSizeF
            // before any.
            if (rect == null) {
                sizeFList.add(rSizeF);
            } else {
                RectF rectF = rect.getRectF();
                if (rectF == null) {
                    sizeFList.add(rSizeF);
                } else {
                    rSizeF = rectF.getSize();
                    sizeFList.add(rSizeF);
                }
            }
        }
        return sizeFList;
    }

    /**
     * With one layout, that layout decides. With two layouts, the first non-null one with modeid
     * 10001 decides. Any other count, or no such layout, gives false.
     */
    private boolean isAutoLayout(RLayouts rLayouts) {
        boolean ret = false;
        if (rLayouts == null) {
            log.E("isAutoLayout():layouts is null");
            return ret;
        }
        List<RLayout> layoutList = rLayouts.getLayouts();
        if (layoutList == null || layoutList.size() <= 0) {
            log.E("isAutoLayout():layoutList is null or size <= 0");
            return ret;
        }
        int size = layoutList.size();
        if (size == 1) {
            RLayout left = null;
            if (layoutList != null && layoutList.size() >= 0) {
                left = layoutList.get(0);
            }
            return BindLayoutUtil2.getInstance().isAutoLayout(left);
        } else if (size == 2) {
            for (int i = 0; i < layoutList.size(); i++) {
                RLayout left = layoutList.get(i);
                if (left == null) continue;
                if (left.getModeid() == 10001) {
                    return BindLayoutUtil2.getInstance().isAutoLayout(left);
                }
            }
        }
        return ret;
    }

    /**
     * Rect type codes passed to getRectOption.
     */
    private static class RType {
        private final static int SHARING = 0;
        private final static int FOCUS = 1;
        private final static int SPEAK = 2;
        private final static int LOCAL = 3;
    }


    /**
     * True only when the decisive layout is an auto layout showing its last page. Null, empty, or
     * more than two layouts give false.
     */
    private boolean isLastPageFromAutoLayout(RLayouts layouts) {
        if (layouts == null) {
            log.E("isLastPageFromAutoLayout():layouts is null");
            return false;
        }
        List<RLayout> layoutList = layouts.getLayouts();
        if (layoutList == null || layoutList.size() <= 0) {
            log.E("isLastPageFromAutoLayout():layoutList is null or size <= 0");
            return false;
        }
        int size = layoutList.size();
        boolean result = false;
        switch (size) {
            case 1:
                RLayout layout = null;
                if (layoutList != null && layoutList.size() >= 0) {
                    layout = layoutList.get(0);
                }
                boolean autoLayout = BindLayoutUtil2.getInstance().isAutoLayout(layout);
                if (layout != null && autoLayout) {
                    // The current page is zero-based here. With 3 pages, currentPage 2 is the last
                    // page; with 1 page, only page 0 is the last.
                    if (layout.getCurrentPage() == layout.getPage() - 1) {
                        result = true;
                    }
                }
                break;
            case 2:
                for (int j = 0; j < layoutList.size(); j++) {
                    RLayout layout1 = layoutList.get(j);
                    if (layout1 == null) {
                        continue;
                    }
                    // With two layouts, only the first one with mode id 10001 decides the result.
                    // If none has that id, the result stays false.
                    if (layout1.getModeid() == 10001) {
                        boolean autoLayout2 = BindLayoutUtil2.getInstance().isAutoLayout(layout1);
                        if (layout1 != null && autoLayout2) {
                            if (layout1.getCurrentPage() == layout1.getPage() - 1) {
                                result = true;
                            }
                        }
                        break;
                    }
                }
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Same selection rule as isLastPageFromAutoLayout. One layout is checked directly; with two,
     * the one with mode id 10001 is checked; any other count gives false.
     */
    private boolean isSpeakerLayout(RLayouts layouts) {
        if (layouts == null) {
            log.E("isSpeakLayout():layouts is null");
            return false;
        }
        List<RLayout> layoutList = layouts.getLayouts();
        if (layoutList == null || layoutList.size() <= 0) {
            log.E("isSpeakLayout():layoutList is null or size <= 0");
            return false;
        }
        int size = layoutList.size();
        boolean result = false;
        switch (size) {
            case 1:
                RLayout layout = layoutList.get(0);
                result = BindLayoutUtil2.getInstance().isSpeakerLayout(layout);
                break;
            case 2:
                for (int j = 0; j < layoutList.size(); j++) {
                    RLayout layout1 = layoutList.get(j);
                    if (layout1 == null) {
                        continue;
                    }
                    if (layout1.getModeid() == 10001) {
                        result = BindLayoutUtil2.getInstance().isSpeakerLayout(layout1);
                        break;
                    }
                }
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Same selection rule as isSpeakerLayout, asking BindLayoutUtil2 for a fixed layout instead.
     */
    private boolean isFixedLayout(RLayouts layouts) {
        if (layouts == null) {
            log.E("isSpeakLayout():layouts is null");
            return false;
        }
        List<RLayout> layoutList = layouts.getLayouts();
        if (layoutList == null || layoutList.size() <= 0) {
            log.E("isSpeakLayout():layoutList is null or size <= 0");
            return false;
        }
        int size = layoutList.size();
        boolean result = false;
        switch (size) {
            case 1:
                RLayout layout = layoutList.get(0);
                result = BindLayoutUtil2.getInstance().isFixedLayout(layout);
                break;
            case 2:
                for (int j = 0; j < layoutList.size(); j++) {
                    RLayout layout1 = layoutList.get(j);
                    if (layout1 == null) {
                        continue;
                    }
                    if (layout1.getModeid() == 10001) {
                        result = BindLayoutUtil2.getInstance().isFixedLayout(layout1);
                        break;
                    }
                }
                break;
            default:
                break;
        }
        return result;
    }

    private void savePreLayout() {
        mPrePollingCurPage = mPollingCurPage;
        mPreBindLayouts = mCurBindLayouts;
        // The layouts are deep-copied, so later edits to mCurLayouts do not change the saved
        // snapshot. The bind list is shared by reference, not copied.
        mPreLayouts = deepCopyByJson(mCurLayouts);
        log.E("savePreLayout():mPreLayouts:" + mPreLayouts.toString());
        log.E("savePreLayout():mPreBindLayout2s:" + mPreBindLayouts.toString());
    }

    /**
     * This also drops mCurSRLayuotList, so the current layout info list does not outlive the
     * previous snapshot. mPreLayouts and mPreBindLayouts return to null, and mPrePollingCurPage
     * returns to 0.
     */
    private void cleanPreLayout() {
        mPrePollingCurPage = 0;
        mPreLayouts = null;
        mPreBindLayouts = null;
        mCurSRLayuotList = null;
    }

    private void resetRectId() {
        mLocalRectId = -1;
        mLockRectId = -1;
        mShareRectId = -1;
        mSpeakingRectId = -1;
    }

    private void resetPollingData() {
        if (mWorkHandler != null) {
            // Queued 22100 messages are dropped first, so none can run after the page counter is
            // set back to 0.
            mWorkHandler.removeMessages(22100);
        }
        mPollingCurPage = 0;
        mLocalRectId = -1;
        mLockRectId = -1;
        mShareRectId = -1;
        mSpeakingRectId = -1;
    }

    public void joinMeetingStatus(boolean isInMetting) {
        log.E("joinMeetingStatus()：：加入会议状态：" + isInMetting);
        isInMeeting = isInMetting;
    }

    /**
     * 清除布局绑定数据
     */
    public void cleanBindLayoutData() {
        PubLogUtil.writeToFile("", "cleanBindLayoutData().." + TAG + "...." + "清除 布局绑定 数据");
        isInMeeting = false;
        mLocalRectId = -1;
        mLockRectId = -1;
        mShareRectId = -1;
        mSpeakingRectId = -1;
        mPollingCurPage = 0;
        mPrePollingCurPage = 0;
        // This sets the page to 0, while the field starts at -1.
        mAutoModeCurPage = 0;
        mPreBindLayouts = null;
        mPreLayouts = null;
        mCurBindLayouts = null;
        mCurStreams = null;
        mCurLayouts = null;
        mScreenSize = 0;
        // clear() empties the list object itself, so any other holder of the same list also sees
        // it empty, not just this field.
        if (mAllMemberList != null) {
            mAllMemberList.clear();
            mAllMemberList = null;
        }
        if (mMemberInfoList != null) {
            mMemberInfoList.clear();
            mMemberInfoList = null;
        }
        if (mAppointMemberList != null) {
            mAppointMemberList.clear();
            mAppointMemberList = null;
        }
        if (mRTermList != null) {
            mRTermList.clear();
            mRTermList = null;
        }
        if (mAutomemberInfoList != null) {
            mAutomemberInfoList.clear();
            mAutomemberInfoList = null;
        }
        if (mPollingMemberList != null) {
            mPollingMemberList.clear();
            mPollingMemberList = null;
        }

        mLayoutMessage = null;
        mSharingInfo = null;
        mFocusTermID = -1;
        mFocusInfo = null;
        mSpeakInfo = null;
        mLocalInfo = null;
        mSelfTermID = -1;
        ismRollCall = false;
        mRollCallInfo = null;

        resetPollingData();
        BindLayoutUtil2.getInstance().cleanData();
        // The thread is quit only after resetPollingData has removed the queued 22100 messages and
        // before the handler is dropped. A HandlerThread cannot be started again once quit, so
        // later work needs a new thread.
        mWorkThread.quit();
        // With the handler null, a later resetPollingData skips removeMessages.
        mWorkHandler = null;
        isChangeAutoLayoutPage2 = false;
        mSpecialTypeTerm = null;
        // mLogStr becomes null here, although it starts as an empty string.
        mLogStr = null;
    }

    private RLayouts deepCopyByJson(RLayouts layouts) {
        return BindLayoutUtil2.getInstance().deepCopyByJson(layouts);
    }

    public MemberInfo getMemberInfo(int userID) {
        List<MemberInfo> memberList1 = mAllMemberList;
        log.E("getMemberInfo(): " + (memberList1 == null) + "    " + (memberList1 != null ? memberList1.size() : "list is null"));
        MemberInfo memberInfo = null;
        if (memberList1 == null || memberList1.size() <= 0) {
            log.E("getMemberInfo():list is null");
            return null;
        }
        for (int i = 0; i < memberList1.size(); i++) {
            MemberInfo memberInfo2 = memberList1.get(i);
            if (memberInfo2 == null) {
                continue;
            }
            if (memberInfo2.getUserId() == userID) {
                memberInfo = memberInfo2;
                break;
            }
        }
        // Callers get a JSON deep copy, so changes to the result do not reach the entries in
        // mAllMemberList. The first non-null member with a matching id wins.
        return BindLayoutUtil2.getInstance().deepCopyByJson(memberInfo);
    }

    public MemberInfo getMemberInfo(List<MemberInfo> memberList, int userId) {
        MemberInfo memberInfo = null;
        // A userId of 0 or below returns null without searching.
        if (memberList == null || memberList.size() <= 0 || userId <= 0) {
            log.E("getMemberInfo(,):list is null");
            return null;
        }
        for (int i = 0; i < memberList.size(); i++) {
            MemberInfo memberInfo2 = memberList.get(i);
            if (memberInfo2 == null) {
                continue;
            }
            if (memberInfo2.getUserId() == userId) {
                memberInfo = memberInfo2;
                break;
            }
        }
        return BindLayoutUtil2.getInstance().deepCopyByJson(memberInfo);
    }

    private MemberInfo getCurrentMemberInfo() {
        return BindLayoutUtil2.getInstance().getCurrentMemberInfo(false);
    }

    private boolean isSelf(int userID) {
        // After cleanBindLayoutData, mSelfTermID is -1, so only an id of -1 matches until it is
        // set again.
        if (userID == mSelfTermID) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isHasSharing() {
        // Sharing is reported only when a sharing member is held and that member reports isShare.
        if (mSharingInfo == null) {
            return false;
        } else {
            return mSharingInfo.isShare();
        }
    }

    public boolean isHasFocus() {
        if (mFocusInfo != null) {
            // Focus counts only when the focus member has a positive user id.
            if (mFocusInfo.getUserId() > 0) {
                return true;
            }
        }
        return false;
    }

    public boolean isHasSpeaking() {
        if (mSpeakInfo != null) {
            return mSpeakInfo.isSpeaking();
        }
        return false;
    }

    public int getFocusTermId() {
        // -1 means there is no focus member. A focus member whose id is not positive is still
        // returned as is.
        if (mFocusInfo == null) {
            return -1;
        }
        return mFocusInfo.getUserId();
    }

    /**
     * Logging happens only when isDebug is set. The returned string is always the initial local
     * value and carries nothing from msg.
     */
    private String printDebugLog(String msg) {
        String printLog = "";
        if (isDebug) {
            log.E(msg);
        }
        return printLog;
    }

    /**
     * Writes go through PubLogUtil only while isLogToFile is true. Each line is prefixed with TAG.
     */
    private void writeLogToFile(String msg) {
        if (isLogToFile) {
            PubLogUtil.writeToFile(TAG, TAG + "." + msg);
        }
    }


    /**
     * Mode values above 100 are lowered by 100; others pass through unchanged. For example, 104
     * gives 4, 100 stays 100, and 9 stays 9.
     */
    private int getLayoutModeRect(int layoutModel) {
        if (layoutModel > 100) {
            layoutModel = layoutModel - 100;
        }
        return layoutModel;
    }

    // Maps a rect type to its rect option; unknown types give 0
    private int getRectOption(int type) {
        int rect = 0;
        // RType.SHARING has no branch, so it gives 0 like an unknown type. Type 6 has no RType
        // constant and maps to 6.
        if (type == RType.FOCUS) {
            rect = 1;
        } else if (type == RType.LOCAL) {
            rect = 3;
        } else if (type == 6) {
            rect = 6;
        } else if (type == RType.SPEAK) {
            rect = 2;
        }
        return rect;
    }

    /**
     * This is a plain holder for handler message data with untyped slots. Each sender decides what
     * the two objects, the string, the booleans and the ints mean.
     */
    public static class HandlerMsg {

        private Object object1;
        private Object object2;
        private String str1;
        private boolean msgBoolean1;
        private boolean msgBoolean2;
        private int msgInt1;
        private int msgInt2;

        public Object getObject1() {
            return object1;
        }

        public void setObject1(Object object1) {
            this.object1 = object1;
        }

        public Object getObject2() {
            return object2;
        }

        public void setObject2(Object object2) {
            this.object2 = object2;
        }

        public String getStr1() {
            return str1;
        }

        public void setStr1(String str1) {
            this.str1 = str1;
        }

        public boolean getMsgBoolean1() {
            return msgBoolean1;
        }

        public void setMsgBoolean1(boolean msgBoolean1) {
            this.msgBoolean1 = msgBoolean1;
        }

        public boolean getMsgBoolean2() {
            return msgBoolean2;
        }

        public void setMsgBoolean2(boolean msgBoolean2) {
            this.msgBoolean2 = msgBoolean2;
        }

        public int getMsgInt1() {
            return msgInt1;
        }

        public void setMsgInt1(int msgInt1) {
            this.msgInt1 = msgInt1;
        }

        public int getMsgInt2() {
            return msgInt2;
        }

        public void setMsgInt2(int msgInt2) {
            this.msgInt2 = msgInt2;
        }
    }

    /**
     * 布局消息包
     */
    public static class LayoutMessage {
        List<MemberInfo> allMemberList;
        boolean IsGetAllMember = false;
        private RLayouts curLayouts;
        private RLayouts changeLayouts;
        private List<RLayoutOptions> layoutBindList;
        private boolean isChairmanMode;
        private boolean isCurChairmanMode;
        private List<SRLayoutInfo> layoutInfoList;
        boolean isRollCall = false;
        MemberInfo rocallInfo;

        public void setCurRLayout(RLayouts layouts) {
            curLayouts = layouts;
        }

        public RLayouts getCurRLayout() {
            return curLayouts;
        }

        public void setChangeRLayout(RLayouts layouts) {
            changeLayouts = layouts;
        }

        public RLayouts getChangeRLayout() {
            return changeLayouts;
        }

        public void setLayoutBindList(List<RLayoutOptions> layoutBindList) {
            this.layoutBindList = layoutBindList;
        }

        public List<RLayoutOptions> getLayoutBindList() {
            return layoutBindList;
        }

        public void setIsChairmanMode(boolean isChairmanMode) {
            this.isChairmanMode = isChairmanMode;
        }

        public boolean isChairmanMode() {
            return isChairmanMode;
        }

        public void setIsCurChairmanMode(boolean isCurChairmanMode) {
            this.isCurChairmanMode = isCurChairmanMode;
        }

        public boolean isCurChairmanMode() {
            return isCurChairmanMode;
        }

        public void setSRLayoutInfoList(List<SRLayoutInfo> list) {
            layoutInfoList = list;
        }

        public List<SRLayoutInfo> getSRLayoutInfoList() {
            return layoutInfoList;
        }

        public void setAllMemberList(List<MemberInfo> allMemberList) {
            this.allMemberList = allMemberList;
        }

        public List<MemberInfo> getAllMemberList() {
            return allMemberList;
        }

        public void setIsGetAllMember(boolean isGetAllMember) {
            this.IsGetAllMember = isGetAllMember;
        }

        public boolean getIsGetAllMember() {
            return IsGetAllMember;
        }

        public void setIsRollCall(boolean isRollCall) {
            this.isRollCall = isRollCall;
        }

        public boolean isIsRollCall() {
            return isRollCall;
        }

        public void setRollCallInfo(MemberInfo memberInfo) {
            rocallInfo = memberInfo;
        }

        public MemberInfo getRollCallInfo() {
            return rocallInfo;
        }

        @Override
        public String toString() {
            // Only the size of allMemberList is printed, not its members, to keep the log line
            // short.
            return "LayoutMessage:{"
                    + "  isChairmanMode :" + isChairmanMode
                    + " isCurChairmanMode :" + isCurChairmanMode
                    + " isRollCall :" + isRollCall
                    + " rocallInfo:" + rocallInfo
                    + "】" + "," + "\n"
                    + "allMemberList :【" + (allMemberList == null ? 0 : (allMemberList.size())) + "】" + "," + "\n"
                    + "curLayouts :【" + curLayouts + "】" + "," + "\n"
                    + "changeLayouts :【" + changeLayouts + "】" + "," + "\n"
                    + "layoutBindList v【" + layoutBindList + "】" + "," + "\n"
                    + "layoutInfoList :【" + layoutInfoList + "】"
                    + "}";
        }


    }
}
