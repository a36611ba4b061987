package com.sr.galmevel.rtcvideo.util.layout;

import android.content.Context;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutRectOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayoutRect;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayouts;

/**
 * Chooses what each window of a layout shows, using priority levels, appointed windows, speaker
 * history and the member lists held in its fields.
 */
public class BindLayout2 {

    SRLog log = new SRLog(BindLayout2.class.getName(), BaseAppConfigure.LOG_LEVE);
    private boolean isDebug = false;

    private Context mContext;

    private int mAutoModeCurPage = -1;
    private RLayouts mCurLayouts = null;//当前分屏布局列表信息

    private int mScreenSize = 0; // 屏幕尺寸

    private List<RList> mRList = null; // 优先级

    private boolean isChairmanMode = false;//是否是主席模式
    private List<MemberInfo> mAllMemberList = null; // 会中所有参会用户
    private int mFocusTermID = -1; // 焦点
    private int mSelfTermID = -1; // 自己
    private List<RLayoutRectOptions> mAppointMemberList = null; // 指定
    private List<RLayoutRectOptions> mRTermList = null; // 被R占用的终端列表
    private MemberInfo mSpecialTypeTerm; // 特殊类型终端 用户
    private List<MemberInfo> mSpeakHistoryList = null; // 语音激励历史

    private List<MemberInfo> mMemberInfoList = null; // 界面排列的参会人列表
    private List<MemberInfo> mAutomemberInfoList = null; // 不算优先级， 排序参会列表

    private MemberInfo mLocalInfo = null; // 本地用户
    private MemberInfo mSpeakInfo = null; // 语音激励用户
    private MemberInfo mRollCallInfo = null; // 点名用户

    private String mLogStr = "";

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

}
