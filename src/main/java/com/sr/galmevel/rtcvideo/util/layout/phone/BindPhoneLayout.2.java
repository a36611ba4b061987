package com.sr.galmevel.rtcvideo.util.layout.phone;
import com.sr.galmevel.rtcvideo.util.layout.BindLayoutUtil2;

import java.util.ArrayList;
import java.util.List;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayouts;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.pub.PubLogUtil;

/**
 * Builds layout messages from the current meeting state and binds them to windows. It keeps the
 * last applied layouts (mCurLayouts) and window bindings (mCurBindLayouts) so that each new layout
 * can be compared against them.
 */
public class BindPhoneLayout {
    private LayoutMessage mLayoutMessage;
    private int mFocusTermID;
    private MemberInfo mFocusInfo;
    private MemberInfo mLocalInfo;
    private MemberInfo mMasterInfo;
    private MemberInfo mSharingInfo;
    private MemberInfo mRollCallInfo;
    private MemberInfo mSpeakInfo;
    private int mSelfTermID;
    private List<MemberInfo> mAllMemberList;
    private List<RLayoutOptions> mCurBindLayouts;
    private RLayouts mCurLayouts;
    private boolean isChairmanMode;
    private List<MemberInfo> mMemberInfoList;
    private List<MemberInfo> mBrowserMemberInfoList;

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
        // Either rebuilds mLayoutMessage from fresh member data or updates only its member list
        // and change layout. When this method returns, mLayoutMessage is never null.
        printDebugLog("getLayoutMessage()::--------:tag:" + tag + " bindType:" + bindType);
        //判断是否需要重新获取数据
        RLayout changeLayout = null;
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

        // Defaults stand in for a missing layout. When both layouts are missing, both modes are ""
        // and compare equal, so the mode check alone does not force a reload.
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

        // A reload is forced by a page mode change, by bindType 22127, 22128 or 22107, or by a tag
        // containing the reconnect marker. Anything else reuses the cached message.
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

        // In big/small mode the page mode can stay the same while the window data changes. The
        // whole layouts are compared as JSON, so any field difference forces a reload.
        if (changeLayout != null && curLayout != null) {//大小窗模式窗口数据变更的时候，也要重新绑定
            if ("Mode_Big_Small".equals(curLayout.getPageMode())) {
                String rLayoutChange = GsonUtil.gsonString(changeLayout);
                String rLayoutCur = GsonUtil.gsonString(curLayout);
                if (!rLayoutChange.equals(rLayoutCur)) {
                    isGetNewData = true;
                }

            }
        }

        MemberInfo memberInfo = BindLayoutUtil2.getInstance().getCurrentMemberInfo(false);
        // The value is -1 when there is no current member, so an earlier id is not carried over.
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
            // Both lists are dropped so the browser list is rebuilt only from the member list
            // fetched next.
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
            // When the speaker is null or is the local member, mSpeakInfo keeps its earlier value.
            if (speaker != null && !speaker.isSelf()) {
                MemberInfo info = null;
                MemberInfo item = BindLayoutUtil2.getInstance()
                        .getMemberInfo(mAllMemberList, speaker.getUserId());
                // The member list entry is preferred only while it still reports speaking.
                // changeCameraStatus is applied to the result of deepCopyByJson, not to the list
                // entry itself.
                if (item != null && item.isSpeaking()) {//获取最新的摄像头信息
                    info = BindLayoutUtil2.getInstance().deepCopyByJson(item);
                    BindLayoutUtil2.getInstance().changeCameraStatus(info);
                    mSpeakInfo = info;
                } else {
                    mSpeakInfo = speaker;
                }

            }

            mLocalInfo = BindLayoutUtil2.getInstance().getCurrentMemberInfo(true);

            writeLogToFile("getLayoutMessage()::mLocalInfo:" + (mLocalInfo != null ? mLocalInfo.toString() : ""));
            writeLogToFile("getLayoutMessage()::mSpeakInfo:" + (mSpeakInfo != null ? mSpeakInfo.toString() : ""));
            writeLogToFile("getLayoutMessage()::mSharingInfo:" + (mSharingInfo != null ? mSharingInfo.toString() : ""));
            writeLogToFile("getLayoutMessage()::mFocusInfo:" + GsonUtil.gsonString(mFocusInfo));

            // The message holds deepCopyByJson results rather than the fields themselves, because
            // the fields are reassigned after binding.
            List<RLayoutOptions> bindList = BindLayoutUtil2.getInstance()
                    .deepCopyRLayoutOptionsByJson(mCurBindLayouts);
            RLayouts curLayouts = BindLayoutUtil2.getInstance().deepCopyByJson(mCurLayouts);
            RLayouts changeLayoutList = BindLayoutUtil2.getInstance().deepCopyByJson(changeLayouts);

            LayoutMessage layoutMessage = new LayoutMessage();
            layoutMessage.setCurRLayout(curLayouts);
            layoutMessage.setChangeRLayout(changeLayoutList);
            layoutMessage.setLayoutBindList(bindList);
            // ischairmanMode is the incoming mode and isChairmanMode is the mode from the last
            // bind. bindingLayoutData compares the two to detect a chairman mode switch.
            layoutMessage.setIsChairmanMode(ischairmanMode);
            layoutMessage.setIsCurChairmanMode(isChairmanMode);
            layoutMessage
                    .setAllMemberList(BindLayoutUtil2.getInstance().deepCopyByJson(mAllMemberList));
            layoutMessage.setIsRollCall(isRollCall);
            layoutMessage
                    .setRollCallInfo(BindLayoutUtil2.getInstance().deepCopyByJson(mRollCallInfo));
            mLayoutMessage = layoutMessage;
        } else {
            // This is the path without a reload. Only the member list is refreshed, and the change
            // layout is replaced only when the current page differs. On the same page, the
            // previous change layout stays in the message.
            if (mLayoutMessage == null) {
                mLayoutMessage = new LayoutMessage();
            }
            // 更新成员列表
            mLayoutMessage
                    .setAllMemberList(BindLayoutUtil2.getInstance().deepCopyByJson(mAllMemberList));

            // 切换了页面时更新变更的布局
            if (oldCurPage != changePage) {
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

        // Turns the change layout in layoutMessage into window bindings. It stores them as the new
        // current state and notifies only when something relevant changed.
        writeLogToFile("bindingLayoutData(start):-------------------通知更新 开始绑定 tag:" + tag);
        if (layoutMessage == null) {
            writeLogToFile("bindingLayoutData(start):*********layoutMessage is null， so return !!!");
            return;
        }
        printDebugLog("bindingLayoutData():" + layoutMessage.toString());

        // These locals shadow the isChairmanMode field. The field is set from them further down.
        boolean isChairmanMode = false, isCurChairmanMode = false;
        List<RLayoutOptions> mCurLayoutBinds = null;

        //获取通知更新的数据
        layoutMessage.getAllMemberList();
        mCurLayoutBinds = layoutMessage.getLayoutBindList();
        RLayouts curLayouts = layoutMessage.getCurRLayout();
        RLayouts changeLayouts = layoutMessage.getChangeRLayout();
        isChairmanMode = layoutMessage.isChairmanMode();
        isCurChairmanMode = layoutMessage.isCurChairmanMode();

        boolean isChairmanChanged = false;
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

        // The field is updated before the null check on changeLayouts, so the mode is recorded
        // even when no binding happens.
        this.isChairmanMode = isChairmanMode;

        if (changeLayouts == null) {
            writeLogToFile("bindingLayoutData():changeLayouts is null,so return !!!");
            return;
        }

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
            RLayoutOptions curLayoutBind = BindPhoneLayoutUtil.getInstance()
                    .getRLayoutOptions(options);
            // Roll call has its own binding path. A null option returns before mCurLayouts is
            // touched, so the previous layout stays current.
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
                    // Driving mode binds only the local member and always counts as a binding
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
                        if (curLayouts != null
                                && (curLayouts.getLayouts() == null
                                || curLayouts.getLayouts().size() > 0)) {
                            List<RLayout> oldLayoutList = curLayouts.getLayouts();
                            if (oldLayoutList != null && oldLayoutList.size() > 0) {
                                // Only the first old layout entry is compared, while the new one
                                // is picked through getRLayout.
                                oldLayout = oldLayoutList.get(0);
                            }
                            printDebugLog("bindingLayoutData():changeLayout: " +
                                    GsonUtil.gsonString(changeLayout) + "  curLayout: " + GsonUtil
                                    .gsonString(oldLayout));

                            isChangedLayout = BindPhoneLayoutMode.getInstance()
                                    .isChangedLayout(oldLayout, changeLayout);
                            isChangedBindCurPage_BrowserLayout =BindPhoneLayoutMode.getInstance().isChangedBindCurPage_BrowserLayout(oldLayout, changeLayout);
                            // When the mode is unchanged, existing bindings are passed so that
                            // windows can be kept. A change is flagged only when the resulting
                            // binding differs.
                            if (!isChangedLayout) {//32.当前会议已布局时，但未变更模式
                                printDebugLog(
                                        "bindingLayoutData(绑定窗口终端)::" + "布局 模式未变更：  isChangedBindLayout:" + isChangedBindLayout);
                                RLayoutOptions curLayoutBind2 = curLayoutBind;
                                RLayoutOptions changeBind = bindAutoModeLayout(tag + "_111", isChairmanChanged, false,
                                    changeLayout, layoutMessage, curLayoutBind2);
                                if (curLayoutBind2 != null) {
                                    printDebugLog(
                                            "bindingLayoutData(布局模式 未 被变更)::..窗口绑定:curBind:" + curLayoutBind2.toString());
                                }
                                if (changeBind != null) {
                                    printDebugLog(
                                            "bindingLayoutData(布局模式 未 被变更)::..窗口绑定:changeBind:" + changeBind
                                                    .toString());
                                }
                                if (isChangedForBindLayout(curLayoutBind2, changeBind) || ((curLayoutBind2 != null && !GsonUtil.gsonString(curLayoutBind2).equals(GsonUtil.gsonString(changeLayout))))) {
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
                            // With no usable current layout this is treated as the first bind, so
                            // it always counts as changed.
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

            List<RLayoutOptions> curBindList = BindLayoutUtil2.getInstance()
                    .deepCopyRLayoutOptionsByJson(changeBindList);
            // closeRects must run before mCurBindLayouts is overwritten. It receives the binds
            // from before this call and the new binds.
            List list = closeRects("bindingLayout00",
                    BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(mCurLayoutBinds),
                    curBindList);
            // mCurLayouts is always replaced. mCurBindLayouts is replaced only on a binding
            // change, so an unchanged bind keeps the earlier list object.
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

            // The notification is skipped only when neither the bindings nor the browser page
            // changed and the tag is not a reconnect. A reconnect always notifies, even with
            // identical data.
            if (!isChangedBindLayout && !isChangedBindCurPage_BrowserLayout && (StringUtil.isEmptyOrNull(tag)
                    || !tag.contains("SRVideoActivity_reconnectTermList"))) {
                PubLogUtil.writeToFile("BindPhoneLayout>多布局绑定_@@@@@::",
                        "bindingLayoutData():tag:" + tag
                                + "----------------------------------绑定完成..绑定数据未变更，不通知更新");
            } else {
                // closeRects1 compares the binds carried in the message with mCurBindLayouts. When
                // the binding changed, the second argument is the list just assigned.
                notifyUpdateBindLayout(tag + ":bindingLayoutData11：", bindType, changeBindList, list,
                        closeRects1("handleMessage", mCurLayoutBinds, mCurBindLayouts));
            }

            PubLogUtil.writeToFile("BindPhoneLayout>多布局绑定_@@@@@::",
                    "bindingLayoutData():tag:" + tag
                            + "----------------------------------绑定完成..8888-end....\n...\n...bind_end");
            // This runs whether or not a notification was sent, using the state stored above.
            changedLayoutMessage_forFinishBind(mCurLayouts, mCurBindLayouts);
        } else {
            writeLogToFile(
                    "bindingLayoutData():changeLayoutList is null or size <= 0,so return !!!");
        }

    }

}
