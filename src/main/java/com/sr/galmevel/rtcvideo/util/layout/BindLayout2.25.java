package com.sr.galmevel.rtcvideo.util.layout;

import android.os.Handler;
import android.os.HandlerThread;

import com.sr.hj.rtc.api.model.room.SRLayoutInfo;
import com.fenratia.galmevel.base.util.log.SRLog;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutRectOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayouts;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectStreamOptionVideos;
import org.fenratia.pub.PubLogUtil;

public class BindLayout2 {

    private static String TAG = "BindLayout2";
    SRLog log = new SRLog(BindLayout2.class.getName(), BaseAppConfigure.LOG_LEVE);

    //调式模式
    private boolean isDebug = false;
    //是否记录到文件
    private boolean isLogToFile = true;

    //声明工作线程HandlerThread
    private HandlerThread mWorkThread = new HandlerThread(BindLayout2.class.getName() + " work thread");
    private int mPollingCurPage = 0;
    private int mPrePollingCurPage = 0;
    private int mAutoModeCurPage = -1;


    /**
     * This snapshot of the previous binding is filled by savePreLayout and cleared by
     * cleanPreLayout and cleanBindLayoutData.
     */
    private List<RLayoutOptions> mPreBindLayouts = null;
    private RLayouts mPreLayouts = null;

    private List<RLayoutOptions> mCurBindLayouts = null;
    private RLayouts mCurLayouts = null;
    private RSelectStreamOptionVideos mCurStreams = null;
    private int mScreenSize = 0;


    private List<SRLayoutInfo> mCurSRLayuotList = null;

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
     * A value of -1 means no rect is assigned. resetRectId, resetPollingData and
     * cleanBindLayoutData all set these four back together.
     */
    private int mLocalRectId = -1;
    private int mLockRectId = -1;
    private int mShareRectId = -1;
    private int mSpeakingRectId = -1;

    private boolean isChairmanMode = false;
    private boolean isInMeeting = false;
    private boolean ismRollCall = false;

    private List<MemberInfo> mAllMemberList = null;
    private int mFocusTermID = -1;
    private int mSelfTermID = -1;

    private List<RLayoutRectOptions> mAppointMemberList = null;
    private List<RLayoutRectOptions> mRTermList = null;
    private List<MemberInfo> mMemberInfoList = null;
    private List<MemberInfo> mAutomemberInfoList = null;
    private List<MemberInfo> mPollingMemberList = null;

    private LayoutMessage mLayoutMessage;
    private MemberInfo mSharingInfo;
    private MemberInfo mFocusInfo;
    private MemberInfo mSpeakInfo;
    private MemberInfo mLocalInfo;

    private MemberInfo mRollCallInfo;
    private Handler mWorkHandler;
    private boolean isChangeAutoLayoutPage2 = false;
    private MemberInfo mSpecialTypeTerm;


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


    private String mLogStr = "";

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
