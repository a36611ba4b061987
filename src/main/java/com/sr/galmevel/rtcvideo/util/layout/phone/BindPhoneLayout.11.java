package com.sr.galmevel.rtcvideo.util.layout.phone;

import android.os.Handler;
import android.os.HandlerThread;
import com.sr.galmevel.rtcvideo.util.layout.BindLayoutUtil2;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutRectOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayouts;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectStreamOptionVideos;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.pub.PubLogUtil;

/**
 * <p>
 * 手机绑定布局
 */

public class BindPhoneLayout {
    SRLog log = new SRLog("BindPhoneLayout>多布局绑定_@@@@@::", BaseAppConfigure.LOG_LEVE);
    private RLayouts mCurLayouts;
    private RSelectStreamOptionVideos mCurStreams;
    private List<RLayoutOptions> mCurBindLayouts;
    private List<MemberInfo> mAllMemberList;
    private List<MemberInfo> mMemberInfoList;  //自定义列表
    private List<MemberInfo> mBrowserMemberInfoList;  //浏览模式
    private LayoutMessage mLayoutMessage;
    private Handler mWorkHandler;
    private HandlerThread mWorkThread;

    private int mFocusTermID;  //锁定人 ID
    private MemberInfo mFocusInfo;
    private int mSelfTermID;  //本地 ID
    private boolean isInMeeting = false;  //加入会议
    private boolean isChairmanMode;

    private MemberInfo mSharingInfo;  //共享者
    private MemberInfo mSpeakInfo;    //语音激励者
    private MemberInfo mLocalInfo;    //本地信息
    private MemberInfo mMasterInfo;
    private MemberInfo mSpecialTypeTerm;
    private boolean ismRollCall = false; //是否点名
    private MemberInfo mRollCallInfo;  //点名成员

    /***各类画面的 rectid*/
    private int mLocalRectId;        //本地buffer
    private int mLockRectId;            //锁定buffer
    private int mShareRectId;        //共享buffer
    private int mSpeakingRectId;        //语音激励者buffer

    /**
     * 调试日志，当前不输出
     */
    private String printDebugLog(String msg) {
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
        // Ids <= 0 never match a member, so they are rejected before the list is scanned.
        if (termId <= 0) {
            return false;
        }
        if (mMemberInfoList != null && mMemberInfoList.size() > 0) {
            for (int i = 0; i < mMemberInfoList.size(); i++) {
                MemberInfo memberInfo = mMemberInfoList.get(i);
                // Only the first matching member is removed. The method returns right after the
                // removal, so the loop index never runs past the shortened list.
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
        // Same rules as removeTerm_FromMemberList: ids <= 0 are rejected, and only the first match
        // is removed.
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
        if (layoutOptions == null) {
            writeLogToFile("setRectIdForRLayoutOptions(): layoutOptions is null,so return.");
            return;
        }
        // -1 means no rect has been recorded for that role. In that case the value already in
        // layoutOptions is left untouched instead of being reset.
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
            // Only one local rect is tracked, so the list always has exactly one entry.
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
        if (rect == null) {
            return;
        }
        // Empty panels carry termid -1 (see setPanelToDefault), so they never overwrite a recorded
        // rect id.
        if (rect.getTermid() <= 0) {
            return;
        }
        int recid = rect.getRectid();
        // One rect can be recorded under several roles in a single call. For example, a LOCAL rect
        // whose termid equals mFocusTermID also becomes the lock rect.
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
        // A videoid of 31 is the value setPanelToSharing writes, so any rect carrying it is
        // recorded as the share rect, whatever its recttype.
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
        // Returns true when a layout appears where none was cached. It returns false when the new
        // layout or either rect list is null, so no rebind is requested for missing data.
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
        if (rectOptionsList.size() != rectOptionsListNew.size()) {
            return true;
        }
        boolean isChange = false;
        boolean isSameLayout = true;
        // Rects are paired by rectid, not by list position, so reordering alone is not a change.
        // The outer loop stops at the first pair that differs.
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
            // Only the first local rectid is compared, matching setRectIdForRLayoutOptions, which
            // writes a single-entry list.
            if (local_rectids.size() != 0 && local_rectids.size() == local_rectids_New.size()) {
                if (local_rectids.get(0).intValue() != local_rectids_New.get(0).intValue()) {
                    return true;
                }
            }
        }

        // Role assignments count as a change even when every rect is identical, for example when
        // the speaker moves from rect 2 to rect 4.
        if (curlayout.getSpeaker_rectid() != layout.getSpeaker_rectid()
                || curlayout.getLock_rectid() != layout.getLock_rectid()
                || curlayout.getShare_rectid() != layout.getShare_rectid()) {
            printDebugLog("isChangedForBindLayout()：local_rectids || Speaker_rectid || Share_rectid 变更 33333");
            return true;
        }
        return isChange;
    }

    private boolean isEquleForRLayoutRectOptions(RLayoutRectOptions curlayout, RLayoutRectOptions layout) {
        // Returns true when either rect is null or the ids differ. A false result therefore only
        // means that a field of the same rect changed. sizeLevel and isR are not compared.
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
        if (rect == null) {
            return null;
        }
        int rectoption;
        // In chairman mode the panel keeps its rectoption. Otherwise it is forced to 3.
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
        // termid and videoid -1 mark the panel as empty. setRectId skips rects with termid <= 0,
        // so an emptied panel never claims a role.
        rect.setTermid(-1);
        rect.setVideoid(-1);
        return rect;
    }

    private void setPanelToTerm(String from, RLayoutRectOptions rect, int type, MemberInfo memberInfo) {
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
        // A member without a term type is shown with content type 0.
        if (memberInfo.getTermType() == null) {
            rect.setContenttype(0);
        } else {
            rect.setContenttype(memberInfo.getTermType().getValue());
        }
        setPanelCommonInfo(rect, memberInfo);
        // Recording the rect id here keeps the role ids in step with whatever was just bound to
        // the panel.
        setRectId("setPanelToTerm", rect);
    }

    /**
     * Returns null when nobody is sharing or rect is null, so callers must check the result.
     */
    private RLayoutRectOptions setPanelToSharing(RLayoutRectOptions rect) {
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
        // Share panels always get video option 2 and videoid 31. The 31 is what setRectId uses to
        // detect them.
        rect.setVideo_option(2);
        rect.setTermid(mSharingInfo.getUserId());
        rect.setVideoid(31);  ////共享视频

        setRectId("setPanelToSharing", rect);
        printDebugLog("setPanelToSharing():setRectId :mShareRectId:" + mShareRectId);
        return rect;
    }

    private RLayoutRectOptions setPanelToFocus(RLayoutRectOptions rect) {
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
        // When the focus member is the local user, the rect is retyped to LOCAL and recorded
        // again. mLocalRectId then points at the same rect as mLockRectId.
        if (mFocusInfo.isSelf()) {
            rect.setRecttype(BindLayoutUtil2.RectType.LOCAL.getType());
            setRectId("setPanelToFocus11", rect);
        }
        return rect;
    }

    private RLayoutRectOptions setPanelToSpeaker(RLayoutRectOptions rect) {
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
        // Retyped to LOCAL so the rect is also recorded as the local rect. The earlier setRectId
        // call may already have cleared mSpeakingRectId if the speaker matches mLocalInfo.
        if (mSpeakInfo.isSelf()) {
            rect.setRecttype(BindLayoutUtil2.RectType.LOCAL.getType());
            setRectId("setPanelToSpeaker", rect);
        }
        return rect;
    }

    /**
     * Both arguments must be non-null. Every caller checks them first. Camera status supplies the
     * video option in msgInt1 and the videoid in msgInt2.
     */
    private void setPanelCommonInfo(RLayoutRectOptions rect, MemberInfo memberInfo) {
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
        mLocalRectId = -1;
        mLockRectId = -1;
        mShareRectId = -1;
        mSpeakingRectId = -1;
    }

    /**
     * 加入会议状态
     */
    public void joinMeetingStatus(boolean status) {
        writeLogToFile("joinMeetingStatus()：：加入会议状态：" + status);
        isInMeeting = status;
    }

    /**
     * 通过工作线程清除布局绑定数据
     */
    public void cleanBindLayoutData() {
        // The clean-up is posted to the work handler instead of running on the caller's thread.
        mWorkHandler.sendEmptyMessage(22129);
    }

    private void cleanBindLayoutData1() {
        PubLogUtil.writeToFile("", "cleanBindLayoutData()..BindLayout2....清除 布局绑定 数据");
        isInMeeting = false;
        mWorkHandler.removeCallbacksAndMessages(this);
        mWorkThread.quit();

        // Role rect ids go back to -1, the "not recorded" value checked by
        // setRectIdForRLayoutOptions.
        mLocalRectId = -1;
        mLockRectId = -1;
        mShareRectId = -1;
        mSpeakingRectId = -1;
        mCurBindLayouts = null;
        mCurStreams = null;
        mCurLayouts = null;

        // Each list is cleared before it is dropped, so any other holder of the same list object
        // sees it empty.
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
        // -1 can never match a real member, because ids <= 0 are treated as invalid throughout.
        mFocusTermID = -1;
        mFocusInfo = null;
        mSpeakInfo = null;
        mLocalInfo = null;
        mMasterInfo = null;
        mSelfTermID = -1;
        ismRollCall = false;
        mRollCallInfo = null;
        resetPollingData();
        BindLayoutUtil2.getInstance().cleanData();
        // The handler is dropped last, after everything above has run.
        mWorkHandler = null;
        mSpecialTypeTerm = null;
    }

    private boolean isSelf(int id) {
        if (id == mSelfTermID) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isHasSharing(RLayout curLayout) {
        // Gallery and browse layouts never show a share panel, even while someone is sharing.
        if (BindPhoneLayoutMode.getInstance().isGalleryLayout(curLayout)
                || BindPhoneLayoutMode.getInstance().isBrowseLayout(curLayout)) {
            return false;
        }
        return mSharingInfo != null && mSharingInfo.isShare();
    }

    private boolean isHasFocus() {
        // A focus member only counts when its userId is positive, matching the termid > 0 rule in
        // setRectId.
        return mFocusInfo != null && mFocusInfo.getUserId() > 0;
    }

    private boolean isHasSpeaking() {
        return mSpeakInfo != null && mSpeakInfo.isSpeaking();
    }

    private void writeLogToFile(String msg) {
        // Each message goes both to the SRLog logger and to the log file under the same tag.
        log.E(msg);
        PubLogUtil.writeToFile("BindPhoneLayout>多布局绑定_@@@@@::", msg);
    }

    private int limitVideoType(int type) {
        // Types below 11, and 15 or 16, pass through unchanged. Every other type becomes 10. For
        // example, 12 maps to 10 and 16 stays 16.
        return type < 11 || type == 15 || type == 16 ? type : 10;
    }
}
