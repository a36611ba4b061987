package com.sr.galmevel.rtcvideo.util.layout;
import com.fenratia.galmevel.base.util.log.SRLog;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutRectOptions;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;

public class BindLayout2 {

    SRLog log = new SRLog(BindLayout2.class.getName(), BaseAppConfigure.LOG_LEVE);
    private boolean isDebug = false;

    // Remaining members after removing bound / high priority terminals
    private List<MemberInfo> mMemberInfoList = null;
    // Members shown in the automatic windows
    private List<MemberInfo> mAutomemberInfoList = null;
    // Members waiting for polling
    private List<MemberInfo> mPollingMemberList = null;
    /**
     * Set after the forward branch took the list tail once; cleared when paging back.
     */
    private boolean isChangeAutoLayoutPage2 = false;
    private String mLogStr = "";
    /**
     * -1 means the page 0 size has not been recorded yet.
     */
    int curPage0NeedSize = -1;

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
}
