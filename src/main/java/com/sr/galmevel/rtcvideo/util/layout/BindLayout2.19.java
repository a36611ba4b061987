package com.sr.galmevel.rtcvideo.util.layout;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutRectOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayoutRect;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayouts;
import org.fenratia.pub.PubLogUtil;

/**
 * Keeps the member lists that feed the layout binding (all members, paged member list, auto list,
 * polling list, appointed, R-term and speaker history) in step as members join, leave or take
 * focus. Main layouts use mode id 10001 and content layouts use 10002.
 */
public class BindLayout2 {
    SRLog log = new SRLog(BindLayout2.class.getName(), BaseAppConfigure.LOG_LEVE);
    private boolean isDebug = false;
    private List<RLayoutOptions> mCurBindLayouts = null;
    private int mScreenSize = 0;
    private List<MemberInfo> mAllMemberList = null;
    /**
     * Only ever compared with user ids above zero, so the initial -1 matches no member.
     */
    private int mFocusTermID = -1;
    private List<RLayoutRectOptions> mAppointMemberList = null;
    private List<RLayoutRectOptions> mRTermList = null;
    private List<MemberInfo> mSpeakHistoryList = null;
    private List<MemberInfo> mMemberInfoList = null;
    private List<MemberInfo> mAutomemberInfoList = null;
    private List<MemberInfo> mPollingMemberList = null;
    /**
     * Holds only the most recent debug line, and is reset to empty whenever isDebug is off.
     */
    private String mLogStr = "";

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
}
