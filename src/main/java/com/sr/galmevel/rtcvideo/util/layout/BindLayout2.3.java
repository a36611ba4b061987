package com.sr.galmevel.rtcvideo.util.layout;
import android.os.Handler;
import android.os.Message;

import com.sr.hj.rtc.api.model.room.SRLayoutInfo;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.CasMemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutRectOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayouts;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

public class BindLayout2 {
    SRLog log = new SRLog(BindLayout2.class.getName(), BaseAppConfigure.LOG_LEVE);
    private boolean isDebug = false;
    private RLayouts mCurLayouts = null;
    private MemberInfo mLocalInfo;
    private MemberInfo mSpeakInfo;
    private MemberInfo mSharingInfo;
    private MemberInfo mRollCallInfo;
    private MemberInfo mFocusInfo;
    private LayoutMessage mLayoutMessage;

    private int mScreenSize = 0;
    private boolean isChairmanMode = false;
    private boolean ismRollCall = false;

    private int mFocusTermID = -1;
    private int mSelfTermID = -1;

    private List<MemberInfo> mAllMemberList = null;
    private List<MemberInfo> mMemberInfoList = null;
    private List<MemberInfo> mAutomemberInfoList = null;
    private List<MemberInfo> mPollingMemberList = null;

    // 子线程处理
    private Handler mWorkHandler;
    private String mLogStr = "";

    private List<RLayoutOptions> mCurBindLayouts = null;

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
            layoutOptionsList.add(getCasBindOptions((RLayout) layouts.getLayouts().get(0), casmeminfolist.get(0)));
            if (oldLayoutNum == 2 && layouts.getLayouts().size() > 1) {
                layoutOptionsList.add(getCasBindOptions((RLayout) layouts.getLayouts().get(1), casmeminfolist.get(0)));
            }
        } else if (casmeminfolist.size() == 2) {
            if (layouts.getLayouts().size() == 2) {
                // With two layouts, member 1 goes to layout 0 and member 0 to layout 1.
                layoutOptionsList.add(getCasBindOptions((RLayout) layouts.getLayouts().get(0), casmeminfolist.get(1)));
                layoutOptionsList.add(getCasBindOptions((RLayout) layouts.getLayouts().get(1), casmeminfolist.get(0)));
            } else {
                layoutOptionsList.add(getCasBindOptions((RLayout) layouts.getLayouts().get(0), casmeminfolist.get(0), casmeminfolist.get(1)));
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
        RLayout roLayout = (RLayout) layouts.getLayouts().get(0);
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
                RLayout roLayout = (RLayout) newInLayouts.getLayouts().get(i);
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
                RLayout roLayout = (RLayout) curLayouts.getLayouts().get(i);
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

}
