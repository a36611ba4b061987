/*
 * Holds one shared copy of the meeting's member list, plus the members now in the sharing, focus,
 * speaker and local roles, and picks which members fill video rects in auto and polling layouts.
 * Callers load the list with setMemberInfoList. They then pass in join, leave, share, speaker,
 * camera, name and audio events, which either update the role objects in place or swap them for
 * new objects. Some reads return the stored objects and others return deep copies made through
 * BindDataClone. The selection methods copy the list, strip the focus, speaking and local members,
 * and then either slice the rest by rect index or rotate it each polling round, caching the
 * polling pool in mPollingMemberList. Layout predicates classify RLayout mode strings and numeric
 * layout styles, and the send methods forward layouts and stream choices to BindSendUtil.
 */
package com.sr.galmevel.rtcvideo.util.layout;

import com.sr.hj.rtc.api.model.room.SRLayoutInfo;
import com.sr.galmevel.rtcvideo.business.model.impl.MeetVideoModelImpl;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.CasMemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptionsList;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutRectOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayouts;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectStreamOptionVideos;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

public class BindLayoutUtil2 {

    /**
     * Logger tagged with the class name plus a fixed suffix, at the level set by
     * BaseAppConfigure.LOG_LEVE; every method here logs through its E call.
     */
    SRLog log = new SRLog(BindLayoutUtil2.class.getName() + ">多布局 ", BaseAppConfigure.LOG_LEVE);

    /**
     * Replaces the speaker reference directly. Unlike changedSpeakingTerm, it does not copy the
     * object into the focus, sharing or local roles, so those can keep an older object for the
     * same member.
     */
    public void setNewSpeakInfo(MemberInfo mNewSpeakInfo) {
        this.mNewSpeakInfo = mNewSpeakInfo;
    }

    /**
     * Lazily created shared instance. Several methods call getInstance() for their deep copies, so
     * when callers also go through getInstance all of this state lives in this one object.
     */
    public static BindLayoutUtil2 instance;

    /**
     * Double-checked creation: the outer null test skips the lock once the instance exists. The
     * inner test, run under the class lock, stops a thread that waited on the lock from replacing
     * the instance another thread has just made.
     */
    public static BindLayoutUtil2 getInstance() {
        if (instance == null) {
            synchronized (BindLayoutUtil2.class) {
                if (instance == null) {
                    instance = new BindLayoutUtil2();
                }
            }
        }
        return instance;
    }

    /**
     * Master member list. It is null until the first setMemberInfoList and again after cleanData;
     * while it is null, termJoinOrLeave drops events and list lookups return null.
     */
    private List<MemberInfo> mMemberInfoList;
    /**
     * Sharing member id as last passed to changedShare. A value of 0 or less means nothing is
     * shared, and only a positive value makes setMemberInfoList resolve mSharingInfo again.
     */
    private int mShareId = -1;
    private MemberInfo mSharingInfo;
    /**
     * Focus member id, with -1 meaning no focus; the selection methods compare user ids against it
     * to keep the focus member out of automatic and polling picks.
     */
    private int mFocusTermID = -1;
    private MemberInfo mFocusInfo;
    /**
     * Current speaker. It is set by changedSpeakingTerm, setNewSpeakInfo and the join of a
     * speaking member, and cleared by cancelSpeakingTerm or when that member leaves.
     */
    private MemberInfo mNewSpeakInfo;
    /**
     * Local member, found by isSelf or user id 0. After changedSpeakingTerm it can be the same
     * object as another role, so a setter applied through one role shows in the others.
     */
    private MemberInfo mLocalInfo;
    /**
     * Cached local user id; any value of 0 or less makes getSelfTermId look it up again.
     */
    private int mSelfTermID = -1;
    /**
     * Optional member passed to changedShare. When it is present it serves as the sharing member
     * instead of a lookup by mShareId.
     */
    private MemberInfo mSpecialTypeTerm;

    /**
     * 主动清除人员信息集合
     */
    public void cleanData() {
        // Returns members and roles to the empty state seen before the first setMemberInfoList;
        // mPollingMemberList and mPollingType keep their values.
        if (mMemberInfoList != null) {
            mMemberInfoList.clear();
            mMemberInfoList = null;
        }
        mShareId = -1;
        mSharingInfo = null;

        mFocusTermID = -1;
        mFocusInfo = null;
        mNewSpeakInfo = null;

        mLocalInfo = null;
        mSelfTermID = -1;

        mSpecialTypeTerm = null;
    }


    /**
     * 所有人员信息集合
     *
     * @return 深拷贝入参的对象数据
     */
    public List<MemberInfo> getMemberInfoList() {
        // Returns a new deep copy, so callers can filter or reorder the result without touching
        // the stored list; it is null while no list has been set.
        if (mMemberInfoList != null) {
            return deepCopyByJson(mMemberInfoList);
        }
        return null;
    }

    /**
     * 设置参会人成员集合
     *
     * @param memberList
     */
    public void setMemberInfoList(String tag, List<MemberInfo> memberList) {
        // Serializes the whole incoming list to JSON for the log on every call.
        log.E("setMemberInfoList():tag:" + tag + "  list:" + GsonUtil.gsonString(memberList));

        // Works on a deep copy, so later changes to the caller's objects do not reach the stored
        // members. A non-empty copy replaces the contents of the existing list and keeps the same
        // list object. An empty or null input clears an existing list but leaves a null list null.
        List<MemberInfo> tempMemberList = getInstance().deepCopyByJson(memberList);
        if (tempMemberList != null && tempMemberList.size() > 0) {
            if (mMemberInfoList != null) {
                mMemberInfoList.clear();
                mMemberInfoList.addAll(tempMemberList);
            } else {
                mMemberInfoList = new ArrayList<>();
                mMemberInfoList.addAll(tempMemberList);
            }
        } else {
            if (mMemberInfoList != null) {
                mMemberInfoList.clear();
            }
        }

        // Refreshes the local member from the new list. If a local member is already known and the
        // list ended up empty, the old one is kept; otherwise a new scan runs, and finding nobody
        // resets mSelfTermID to -1.
        if (mLocalInfo != null) {
            if (mMemberInfoList != null && mMemberInfoList.size() >= 1) {
                mLocalInfo = getCurrentMemberInfo(true);
                if (mLocalInfo == null) {
                    mSelfTermID = -1;
                } else {
                    mSelfTermID = mLocalInfo.getUserId();
                }
            }
        } else {
            mLocalInfo = getCurrentMemberInfo(true);
            if (mLocalInfo == null) {
                mSelfTermID = -1;
            } else {
                mSelfTermID = mLocalInfo.getUserId();
            }
        }

        // While sharing is active, the sharing member is resolved again: the special-type member
        // from changedShare is preferred over a copy looked up in the new list by mShareId.
        if (mShareId > 0) {
            if (mSpecialTypeTerm != null) {
                mSharingInfo = mSpecialTypeTerm;
            } else {
                mSharingInfo = getMemberInfo(mShareId);
            }
        }
        log.E("setMemberInfoList....mSharingInfo......mShareId：" + mShareId + "  mSharingInfo：" + GsonUtil.gsonString(mSharingInfo));
    }

    /**
     * 获取自动画面布局终端人员集合
     *
     * @param layoutStyle 布局的方式
     * @param selectCount 需选择的终端人数
     * @param rectIndex   区域编号
     * @param excelCount  排除的终端人数
     * @return 深拷贝入参的对象数据
     */
    public List<MemberInfo> getBindMemberListForAutoLayout(int layoutStyle, int selectCount, int rectIndex, int excelCount, RLayoutRectOptions appointRect) {
        // Builds the members for one auto-layout page. It removes the member bound to an appointed
        // rect, strips focus, speaking and local members up to a budget, then slices what is left
        // by rect index. It returns null when no members remain and an empty list when the slice
        // starts past the end.
        List<MemberInfo> memberList = getMemberInfoList();
        // getMemberInfoList already returns a copy; this second copy is the one trimmed below.
        List<MemberInfo> tempMemberList = getInstance().deepCopyByJson(memberList);
        if (tempMemberList != null && tempMemberList.size() > 0) {
            log.E("getBindMemberListForAutoLayout():");
            // With layout style 2 and an appointed rect of any type other than SHARING, the member
            // whose user id equals that rect's termid is dropped from the candidates.
            if (layoutStyle == 2 && appointRect != null) {
                int recttype = appointRect.getRecttype();
                if (recttype != RectType.SHARING.getType()) {
                    int appointTermid = appointRect.getTermid();
                    for (int i = 0; i < tempMemberList.size(); i++) {
                        MemberInfo curMemberInfo = tempMemberList.get(i);
                        if (curMemberInfo != null) {
                            if (curMemberInfo.getUserId() == appointTermid) {
                                tempMemberList.remove(i);
                            }
                        }
                    }
                }
            }
            // flg counts members removed as focus, speaking or local, and removal stops once flg
            // reaches selectCount - excelCount. For example, selectCount 9 and excelCount 7 allow
            // at most 2 removals, and a difference of 0 or less removes nobody. Each removal steps
            // i back, so the element that slides into slot i is checked next.
            int flg = 0;
            for (int i = 0; (i < tempMemberList.size()) && (i >= 0) && (flg < selectCount - excelCount); i++) {
                MemberInfo member = tempMemberList.get(i);
                if (member == null) {
                    continue;
                }
                if (member.getUserId() == getFocusTermId()) {
                    tempMemberList.remove(i);
                    i--;
                    flg++;
                    continue;
                }

                boolean isSpeak = member.isSpeaking();
                if (isSpeak) {
                    tempMemberList.remove(i);
                    i--;
                    flg++;
                    continue;
                }

                if (member.isSelf()) {
                    tempMemberList.remove(i);
                    i--;
                    flg++;
                }
            }

            if (tempMemberList != null && tempMemberList.size() > 0) {
                List<MemberInfo> bindMemberList = new ArrayList<>();
                int start = 0;
                int end = 0;
                // Page 0 takes the first excelCount remaining members. With excelCount 5 and 3
                // members left, end is capped to 3 and all 3 are returned.
                if (rectIndex == 0) {
                    start = rectIndex * selectCount; // 九宫格为例：rectIndex = 0 =, 0*9=0, rectIndex = 1 =，1*9=9
                    end = start + excelCount;
                    if (end >= tempMemberList.size()) {
                        end = tempMemberList.size();
                    }
                } else {
                    // Later pages start at rectIndex times (MaxLayout - flg) and take up to
                    // selectCount members; with rectIndex 1 and flg 2 the page starts at MaxLayout
                    // - 2. A start past the end of the list gives an empty list, because the copy
                    // loop never runs.
                    start = rectIndex * (BaseAppConfigure.LayoutMode.MaxLayout - flg);
                    end = start + selectCount;
                    if (end >= tempMemberList.size()) {
                        end = tempMemberList.size();

                    }
                }

                // Adds references from the trimmed copy, so the caller gets those copies and not
                // the stored member objects.
                for (int i = start; i < end; i++) {
                    bindMemberList.add(tempMemberList.get(i));
                }
                for (int i = 0; i < bindMemberList.size(); i++) {
                    log.E("getBindMemberListForAutoLayout():绑定的终端::【" + i + "】..FocusTermId：" + getFocusTermId() + ", " + bindMemberList.get(i).toString());
                }
                return bindMemberList;
            } else {
                log.E("getBindMemberListForAutoLayout():..33 :memberList is null or size <=0");
                return null;
            }

        } else {
            log.E("getBindMemberListForAutoLayout(): ..11 :memberList is null or size <=0");
        }
        return null;
    }

    /**
     * 获取轮询终端人员集合
     *
     * @param excelCount 排除的终端人数
     * @return 深拷贝入参的对象数据
     */
    public List<MemberInfo> getPollingMemberList(List<RLayoutRectOptions> appointRectList, int excelCount) {
        // Builds the polling pool: a deep copy of the members without the focus, speaking and
        // local ones and without the members pinned to appointed rects. An empty stored list still
        // gives an empty pool, since the size check accepts 0; only a null list gives null.
        log.E("getPollingMemberList():noPollingRectCount：" + excelCount);
        List<MemberInfo> memberList = getMemberInfoList();
        List<MemberInfo> tempMemberList = getInstance().deepCopyByJson(memberList);
        if (tempMemberList != null && tempMemberList.size() >= 0) {
            int flg = 0;
            for (Iterator<MemberInfo> iterator = tempMemberList.iterator(); iterator.hasNext(); ) {
                MemberInfo member = iterator.next();
                if (member == null) {
                    continue;
                }
                // A member in any of the three roles is removed and counted in flg.
                if (member.getUserId() == getFocusTermId() || member.isSpeaking() || member.isSelf()) {
                    iterator.remove();
                    flg++;
                    log.E("getPollingMemberList():isFocus || isSpeaking || isSelf,remove it，flg：" + flg);
                    continue;
                }

                // With appointed rects, each remaining member is checked against every rect and
                // removed at the first rect whose termid matches. In this branch the flg budget
                // never ends the scan.
                if ((appointRectList != null) && appointRectList.size() > 0) {
                    log.E("getPollingMemberList():布局窗口 有 被指定的终端");
                    for (int j = 0; j < appointRectList.size(); j++) {
                        RLayoutRectOptions curRect = appointRectList.get(j);
                        if (curRect != null && member.getUserId() == curRect.getTermid()) {
                            if (member.getUserId() == getFocusTermId()) {
                                break;
                            }

                            boolean isSpeak2 = member.isSpeaking();
                            if (isSpeak2) {
                                break;
                            }

                            if (member.isSelf()) {
                                break;
                            }

                            if (member.getUserId() == curRect.getTermid()) {
                                iterator.remove();
                                break;
                            }
                        } else {
                            log.E("getPollingMemberList():curRect 【" + j + "】 is null");
                        }
                    }
                } else {
                    // Without appointed rects, the scan ends at the first kept member reached once
                    // flg equals excelCount, and the members after it are not filtered. Example:
                    // with excelCount 1 and list [self, A, speaker], self is removed (flg 1), A
                    // triggers the break, and the pool is [A, speaker].
                    if (flg == excelCount) {
                        log.E("getPollingMemberList(): 无指定终端 flg == noPollingRectCount，break;");
                        break;
                    }
                }
            }
            // mPollingType is only assigned at its declaration, so this stores the pool as the
            // cached mPollingMemberList that getAllPollingMemberListForLayout reads.
            if (mPollingType == 1) {
                mPollingMemberList = tempMemberList;
            }
            return tempMemberList;
        }
        log.E("getPollingMemberList():memberList is null");
        return null;
    }

    /**
     * Rotating polling pool. getAllPollingMemberListForLayout hands out this list itself rather
     * than a copy, and getBindPollingMemberList replaces it with the rotated list each round.
     */
    private List<MemberInfo> mPollingMemberList = new ArrayList<>();
    /**
     * A value of 1 selects the rotate-the-pool mode of getBindPollingMemberList and any other
     * value selects the index-window mode; the field is not assigned anywhere else in this class.
     */
    private int mPollingType = 1;

    /**
     * 获取满足条件的轮询人员集合
     *
     * @param isInit            为true时重新获取轮询人员集合
     * @param selectedRectCount 当前布局已选择的区域数量
     * @return 深拷贝入参的对象数据
     */
    public List<MemberInfo> getAllPollingMemberListForLayout(boolean isInit, List<RLayoutRectOptions> appointRectList, int selectedRectCount) {
        // The cached pool is reused unless isInit is set or the pool is empty. When the pool is
        // rebuilt, selectedRectCount becomes the excelCount budget of getPollingMemberList.
        if (mPollingType == 1) {
            if (mPollingMemberList != null && mPollingMemberList.size() > 0 && !isInit) {
                log.E("getAllPollingMemberListForLayout()::直接取 mPollingMemberList；");
                return mPollingMemberList;
            }
        }
        return getPollingMemberList(appointRectList, selectedRectCount);//过滤
    }

    /**
     * 轮询终端人员集合
     *
     * @param selectCount 需选择的终端人数
     * @param pollingTime 记时轮询的次数（pagerIndex）
     * @return 深拷贝入参的对象数据
     */
    public List<MemberInfo> getBindPollingMemberList(int screenNum, List<MemberInfo> memberList, int selectCount, int pollingTime) {
        // Picks the members for one polling round without changing memberList, since all work is
        // done on a deep copy. In the rotating mode the picked members move to the back of the
        // pool, so successive calls walk through it; in the window mode pollingTime selects a
        // window that wraps around.
        log.E("getBindPollingMemberList():layoutStyle:" + selectCount);
        List<MemberInfo> memberList2 = getInstance().deepCopyByJson(memberList);
        List<MemberInfo> bindMemberList = new ArrayList<>();
        if (memberList2 != null && memberList2.size() > 0) {
            log.E("getBindPollingMemberList()::memberList.size():" + memberList2.size());
            // For screen number 2, at most one member in the focus, speaking or local role is
            // first taken out of the copy.
            if (screenNum == 2) {
                log.E("getBindPollingMemberList()::screenNum :" + screenNum);
                memberList2 = getInstance().getAuxiliaryAllPollingMemberListForLayout(memberList2);

                for (int k = 0; k < memberList2.size(); k++) {
                    MemberInfo mem = memberList2.get(k);
                    if (mem != null) {
                        String name = "";
                        if (StringUtil.isEmptyOrNull(mem.getUserName())) {
                            name = "";
                        } else {
                            name = mem.getUserName();
                        }
                        log.E("getBindPollingMemberList()::screenNum :【" + k + "】 ，" + name);
                    }
                }
            }

            if (memberList2 != null && memberList2.size() >= 0) {
                if (mPollingType == 1) {

                    for (int k = 0; k < memberList2.size(); k++) {
                        MemberInfo mem = memberList2.get(k);
                        if (mem != null) {
                            String name = "";
                            if (StringUtil.isEmptyOrNull(mem.getUserName())) {
                                name = "";
                            } else {
                                name = mem.getUserName();
                            }
                            log.E("getBindPollingMemberList()0000::screenNum :【" + k + "】 ，" + name);
                        }
                    }

                    // The head of the pool, up to selectCount members, is deep-copied into the
                    // result. With [A, B, C, D, E] and selectCount 2 the result is [A, B]; with
                    // selectCount 7 it is all five.
                    int size = memberList2.size();
                    if (selectCount <= size) {
                        List<MemberInfo> memberList3 = memberList2.subList(0, selectCount);
                        List<MemberInfo> memberList4 = getInstance().deepCopyByJson(memberList3);
                        bindMemberList = memberList4;
                    } else {
                        List<MemberInfo> memberList3 = memberList2.subList(0, size);
                        List<MemberInfo> memberList4 = getInstance().deepCopyByJson(memberList3);
                        bindMemberList = memberList4;
                    }
                    if (bindMemberList != null && bindMemberList.size() > 0) {

                        for (int k = 0; k < bindMemberList.size(); k++) {
                            MemberInfo mem = memberList2.get(k);
                            if (mem != null) {
                                String name = "";
                                if (StringUtil.isEmptyOrNull(mem.getUserName())) {
                                    name = "";
                                } else {
                                    name = mem.getUserName();
                                }
                                log.E("getBindPollingMemberList()11111::bindMemberList :【" + k + "】 ，" + name);
                            }
                        }
                    } else {
                        log.E("getBindPollingMemberList()11111::bindMemberList is null ");
                    }


                    //移除前面指定的个数终端
                    int i = 0;
                    // Removes that same head from the pool one element at a time, stopping after
                    // selectCount removals or when the pool is empty.
                    while (memberList2.size() > 0) {
                        log.E("getBindPollingMemberList() 移除222222::member :【" + 0 + "】 ，  ,flag:" + i);
                        if (i == selectCount) {
                            break;
                        }
                        MemberInfo mem = memberList2.get(0);
                        if (mem != null) {
                            String name = "";
                            if (StringUtil.isEmptyOrNull(mem.getUserName())) {
                                name = "";
                            } else {
                                name = mem.getUserName();
                            }
                            log.E("getBindPollingMemberList() 移除22222::member :【" + 0 + "】 ，" + name + "  ,flag:" + i);
                        }
                        memberList2.remove(0);
                        i++;
                    }

                    if (memberList2 != null && memberList2.size() > 0) {
                        for (int k = 0; k < memberList2.size(); k++) {
                            MemberInfo mem = memberList2.get(k);
                            if (mem != null) {
                                String name = "";
                                if (StringUtil.isEmptyOrNull(mem.getUserName())) {
                                    name = "";
                                } else {
                                    name = mem.getUserName();
                                }
                                log.E("getBindPollingMemberList() 移除后333333::member :【" + k + "】 ，" + name);
                            }
                        }
                    } else {
                        log.E("getBindPollingMemberList()移除后333333::memberList is null ");
                    }

                    //添加后面指定的个数终端 形成新的轮询集合
                    memberList2.addAll(memberList2.size(), bindMemberList);


                    for (int k = 0; k < memberList2.size(); k++) {
                        MemberInfo mem = memberList2.get(k);
                        if (mem != null) {
                            String name = "";
                            if (StringUtil.isEmptyOrNull(mem.getUserName())) {
                                name = "";
                            } else {
                                name = mem.getUserName();
                            }
                            log.E("getBindPollingMemberList()44444:: 添加 后member :【" + k + "】 ，" + name);
                        }
                    }
                    // The pool is now rotated, so [A, B, C, D, E] becomes [C, D, E, A, B], and it
                    // is stored so the next round binds [C, D]. The appended members are the same
                    // objects returned to the caller, so changing them changes the cached pool.
                    // When selectCount covers the whole pool, it is emptied and refilled in the
                    // same order.
                    mPollingMemberList = memberList2;
                } else {
                    int size = memberList2.size();
                    // The window starts at pollingTime * selectCount modulo the pool size; size 5,
                    // selectCount 2 and pollingTime 2 give start 4 and end 6.
                    int start = (pollingTime * selectCount) % size; // 九宫格为例：取9个轮询，rectIndex = 0 =, 0*9=0, rectIndex = 1 =，1*9=9
                    int end = start + selectCount;
                    // A window that runs past the end wraps. In the example above, index 4 is
                    // taken, end becomes 1, and index 0 follows, giving [E, A]. The wrapped part
                    // is taken only when selectCount is smaller than the pool: with size 3,
                    // selectCount 5 and pollingTime 1, start is 2 and only [C] is returned.
                    if (end > size) {
                        log.E("getBindPollingMemberList()::start :" + start + "  end1111 :" + memberList2.size() + "  memberSize:" + size);
                        for (int i = start; i < size; i++) {
                            bindMemberList.add(memberList2.get(i));
                        }

                        end = end - memberList2.size();
                        log.E("getBindPollingMemberList()::start :" + 0 + "  end2222 :" + end + "  memberSize:" + size);
                        if (selectCount < size) {
                            for (int i = 0; i < end; i++) {
                                bindMemberList.add(memberList2.get(i));
                            }
                        }
                    } else {
                        log.E("getBindPollingMemberList()::start:" + start + "  end:" + end);
                        for (int i = start; i < end; i++) {
                            bindMemberList.add(memberList2.get(i));
                        }
                    }
                }
                if (bindMemberList != null) {
                    for (int i = 0; i < bindMemberList.size(); i++) {
                        log.E("getBindPollingMemberList():绑定参会人列表::【" + i + "】..FocusTermId：" + getFocusTermId() + ", " + bindMemberList.get(i).toString());
                    }
                }
                return bindMemberList;
            } else {
                return null;
            }
        } else {
            log.E("getBindPollingMemberList()::memberList is null");
            return null;
        }
    }

    /**
     * 获取辅流一块屏轮询终端人员集合
     *
     * @return 深拷贝入参的对象数据
     */
    public List<MemberInfo> getAuxiliaryAllPollingMemberListForLayout(List<MemberInfo> memberList) {
        // Works in place on the list it is given and returns that same list; the size check passes
        // for any non-null list.
        if (memberList != null && memberList.size() >= 0) {
            isHasSharing();
            // Only the first member found in the focus, speaking or local role is removed and the
            // scan then stops, so at most one member leaves per call.
            for (Iterator<MemberInfo> iterator = memberList.iterator(); iterator.hasNext(); ) {
                MemberInfo member = iterator.next();
                if (member == null) {
                    continue;
                }
                if (member.getUserId() == getFocusTermId()) {
                    iterator.remove();
                    break;

                }

                boolean isSpeak = member.isSpeaking();
                if (isSpeak) {

                    iterator.remove();
                    break;
                }

                if (member.isSelf()) {
                    iterator.remove();
                    break;
                }
            }

            return memberList;
        }
        return null;
    }


    /**
     * 入会、离会消息
     *
     * @param join
     * @param termInfo
     */
    public void termJoinOrLeave(boolean join, MemberInfo termInfo) {
        if (termInfo == null) {
            return;
        }
        // Join and leave events are dropped while no member list has been set.
        if (mMemberInfoList == null) {
            return;
        }
        int termId = termInfo.getUserId();
        if (join) {
            // On join, the passed object becomes the speaker or sharing reference when its flags
            // say so, and becomes the focus object when its id equals the stored focus id.
            if (termInfo.isSpeaking()) {
                mNewSpeakInfo = termInfo;
            }
            if (termId == mFocusTermID) {
                mFocusTermID = termId;
                mFocusInfo = termInfo;
            }
            if (termInfo.isShare()) {
                mSharingInfo = termInfo;
            }
            // The member is appended only when no entry with the same user id exists, so a
            // repeated join adds no duplicate. The same object can then be both in the list and in
            // a role.
            MemberInfo memberInfo = getMemberInfo(termId);
            if (memberInfo == null) {
                mMemberInfoList.add(termInfo);
            }
        } else {
            // On leave, each role held by that user id is cleared, and the focus id falls back to
            // -1.
            if (mNewSpeakInfo != null) {
                if (mNewSpeakInfo.getUserId() == termInfo.getUserId()) {
                    mNewSpeakInfo = null;
                }
            }
            if (termId == mFocusTermID) {
                mFocusTermID = -1;
                mFocusInfo = null;
            }
            if (mSharingInfo != null) {
                if (mSharingInfo.getUserId() == termInfo.getUserId()) {
                    mSharingInfo = null;
                }
            }
            // Only the first list entry with that id is removed.
            for (int i = 0; i < mMemberInfoList.size(); i++) {
                MemberInfo memberInfo = mMemberInfoList.get(i);
                if (memberInfo == null) {
                    continue;
                }
                if (memberInfo.getUserId() == termInfo.getUserId()) {
                    mMemberInfoList.remove(i);
                    break;
                }
            }
        }
    }

    /**
     * 辅流变化
     *
     * @param sharingTermId
     */
    public void changedShare(int sharingTermId, MemberInfo specialTypeTerm) {
        log.E("changedShare..........sharingTermId:" + sharingTermId + "   specialTypeTerm:" + GsonUtil.gsonString(specialTypeTerm));
        // The id and the special-type member are stored first, so a later setMemberInfoList can
        // resolve the sharing member again.
        mShareId = sharingTermId;
        mSpecialTypeTerm = specialTypeTerm;
        // An id of 0 or less ends sharing: the sharing reference is cleared and the share flag is
        // turned off on the speaker, focus and local objects.
        if (sharingTermId <= 0) {
            mSharingInfo = null;
            if (mNewSpeakInfo != null) {
                if (mNewSpeakInfo.isShare()) {
                    mNewSpeakInfo.setShare(false);
                }
            }
            if (mFocusInfo != null) {
                if (mFocusInfo.isShare()) {
                    mFocusInfo.setShare(false);
                }
            }

            if (mLocalInfo != null) {
                if (mLocalInfo.isShare()) {
                    mLocalInfo.setShare(false);
                }
            }
        } else {
            // Otherwise the special-type member is used ahead of a copy looked up in the member
            // list by the sharing id.
            if (specialTypeTerm != null) {
                mSharingInfo = specialTypeTerm;
            } else {
                MemberInfo shareTermInfo = getMemberInfo(sharingTermId);
                mSharingInfo = shareTermInfo;
            }

            // The share flag is raised on each role object whose user id is the sharing id.
            if (mNewSpeakInfo != null) {
                if (mNewSpeakInfo.getUserId() == sharingTermId) {
                    mNewSpeakInfo.setShare(true);
                }
            }
            if (mFocusInfo != null) {
                if (mFocusInfo.getUserId() == sharingTermId) {
                    mFocusInfo.setShare(true);
                }
            }
            if (mLocalInfo != null) {
                if (mLocalInfo.getUserId() == sharingTermId) {
                    mLocalInfo.setShare(true);
                }
            }
        }
    }

    /**
     * 发言人变化
     *
     * @param newSpeakInfo
     */
    public void changedSpeakingTerm(MemberInfo newSpeakInfo) {
        // A null speaker just clears the role. Otherwise the same object is also stored as focus
        // when its id is the focus id, as sharing when it is flagged as sharing, and as local when
        // it is the local member, so one object can back several roles.
        mNewSpeakInfo = newSpeakInfo;
        if (mNewSpeakInfo != null) {
            if (mNewSpeakInfo.getUserId() == mFocusTermID) {
                mFocusInfo = mNewSpeakInfo;
            }
            if (newSpeakInfo.isShare()) {
                mSharingInfo = mNewSpeakInfo;
                log.E("changedSpeakingTerm....mSharingInfo......" + GsonUtil.gsonString(mNewSpeakInfo));
            }
            if (mNewSpeakInfo.isSelf()) {
                mLocalInfo = newSpeakInfo;
            }
        }
    }

    /**
     * 发言人忽略
     *
     * @param speakTermIdList
     */
    public void cancelSpeakingTerm(List<MemberInfo> speakTermIdList) {
        if (mNewSpeakInfo == null) {
            return;
        }
        // The list holds the members still speaking. If the current speaker is not among them, its
        // speaking flag is cleared on the focus, sharing and local objects with the same id; the
        // speaker reference is cleared in both cases.
        boolean existence = false;
        if (speakTermIdList != null && mNewSpeakInfo != null) {
            for (MemberInfo info : speakTermIdList) {
                if (info.getUserId() == mNewSpeakInfo.getUserId()) {
                    existence = true;
                    break;
                }

            }
        }
        if (!existence) {

            if (mNewSpeakInfo != null) {
                if (mNewSpeakInfo.getUserId() == mFocusTermID) {
                    if (mFocusInfo != null) {
                        mFocusInfo.setSpeaking(false);
                    }
                }
                if (mSharingInfo != null) {
                    if (mNewSpeakInfo.getUserId() == mSharingInfo.getUserId()) {
                        mSharingInfo.setSpeaking(false);
                    }
                }
                if (mLocalInfo != null) {
                    if (mNewSpeakInfo.getUserId() == mLocalInfo.getUserId()) {
                        mLocalInfo.setSpeaking(false);
                    }
                }
            }
        }

        mNewSpeakInfo = null;

    }

    /**
     * 相机状态发生变化
     *
     * @param memberInfo
     */
    public void changedCameraStatus(MemberInfo memberInfo) {
        // Null input and user ids of 0 or less are ignored. The video list is taken from the copy
        // made by deepCopyByJson rather than from the caller's object.
        if (memberInfo != null && memberInfo.getUserId() > 0) {
            MemberInfo item = deepCopyByJson(memberInfo);
            int termId = memberInfo.getUserId();
            // Each role whose user id matches gets the new video list; the member list itself is
            // not updated here.
            if (mSharingInfo != null) {
                if (mSharingInfo.getUserId() == termId) {
                    mSharingInfo.setListVideoInfo(item.getListVideoInfo());
                    log.E("changedCameraStatus....mSharingInfo......" + GsonUtil.gsonString(item));
                }
            }

            if (mFocusInfo != null) {
                if (mFocusInfo.getUserId() == termId) {
                    mFocusInfo.setListVideoInfo(item.getListVideoInfo());
                }
            }
            if (mNewSpeakInfo != null) {
                if (mNewSpeakInfo.getUserId() == termId) {
                    mNewSpeakInfo.setListVideoInfo(item.getListVideoInfo());
                }
            }

            if (mLocalInfo != null) {
                if (mLocalInfo.getUserId() == termId) {
                    mLocalInfo.setListVideoInfo(item.getListVideoInfo());
                }
            }


        }
    }

    /**
     * Replaces each matching role reference with the passed object itself, so later changes to
     * that object show through those roles; the member list is left as it is.
     */
    public void changedCameraDevices(MemberInfo memberInfo) {
        if (memberInfo != null && memberInfo.getUserId() > 0) {
            int termId = memberInfo.getUserId();
            if (mSharingInfo != null) {
                if (mSharingInfo.getUserId() == termId) {
                    mSharingInfo = memberInfo;
                    log.E("changedCameraDevices....mSharingInfo......" + GsonUtil.gsonString(memberInfo));
                }
            }

            if (mFocusInfo != null) {
                if (mFocusInfo.getUserId() == termId) {
                    mFocusInfo = memberInfo;
                }
            }
            if (mNewSpeakInfo != null) {
                if (mNewSpeakInfo.getUserId() == termId) {
                    mNewSpeakInfo = memberInfo;
                }
            }

            if (mLocalInfo != null) {
                if (mLocalInfo.getUserId() == termId) {
                    mLocalInfo = memberInfo;
                }
            }

        }
    }

    /**
     * Performs the same reference replacement as changedCameraDevices, here for a camera priority
     * change.
     */
    public void changedCameraPriority(MemberInfo memberInfo) {
        if (memberInfo != null && memberInfo.getUserId() > 0) {
            int termId = memberInfo.getUserId();
            if (mSharingInfo != null) {
                if (mSharingInfo.getUserId() == termId) {
                    mSharingInfo = memberInfo;
                    log.E("changedCameraPriority....mSharingInfo......" + GsonUtil.gsonString(memberInfo));
                }
            }

            if (mFocusInfo != null) {
                if (mFocusInfo.getUserId() == termId) {
                    mFocusInfo = memberInfo;
                }
            }
            if (mNewSpeakInfo != null) {
                if (mNewSpeakInfo.getUserId() == termId) {
                    mNewSpeakInfo = memberInfo;
                }
            }
            if (mLocalInfo != null) {
                if (mLocalInfo.getUserId() == termId) {
                    mLocalInfo = memberInfo;
                }
            }
        }
    }

    /**
     * The speaker is replaced only when the incoming member is speaking, and the sharing member
     * only when it is sharing; the focus is replaced whenever the id matches, and the local member
     * is not touched.
     */
    public void changeCameraStatus(MemberInfo memberInfo) {
        if (memberInfo != null && memberInfo.getUserId() > 0) {
            int termId = memberInfo.getUserId();
            if (mNewSpeakInfo != null) {
                if (mNewSpeakInfo.getUserId() == termId && memberInfo.isSpeaking()) {
                    mNewSpeakInfo = memberInfo;
                }
            }
            if (mSharingInfo != null) {
                if (mSharingInfo.getUserId() == termId && memberInfo.isShare()) {
                    mSharingInfo = memberInfo;
                }
            }
            if (mFocusInfo != null) {
                if (mFocusInfo.getUserId() == termId) {
                    mFocusInfo = memberInfo;
                }
            }
        }
    }

    /**
     * Copies only the user name onto matching role objects; null input and ids of 0 or less are
     * ignored.
     */
    public void changedTermName(MemberInfo memberInfo) {
        if (memberInfo != null && memberInfo.getUserId() > 0) {
            int termId = memberInfo.getUserId();
            if (mSharingInfo != null) {
                if (mSharingInfo.getUserId() == termId) {
                    mSharingInfo.setUserName(memberInfo.getUserName());
                    log.E("changedTermName....mSharingInfo......" + GsonUtil.gsonString(mSharingInfo));
                }
            }

            if (mFocusInfo != null) {
                if (mFocusInfo.getUserId() == termId) {
                    mFocusInfo.setUserName(memberInfo.getUserName());
                }
            }
            if (mNewSpeakInfo != null) {
                if (mNewSpeakInfo.getUserId() == termId) {
                    mNewSpeakInfo.setUserName(memberInfo.getUserName());
                }
            }
            if (mLocalInfo != null) {
                if (mLocalInfo.getUserId() == termId) {
                    mLocalInfo.setUserName(memberInfo.getUserName());
                }
            }
        }
    }

    /**
     * Copies only the audio state onto matching role objects, with the same id guard.
     */
    public void updateTermAudioDevicesStatus(MemberInfo memberInfo) {
        if (memberInfo != null && memberInfo.getUserId() > 0) {
            int termId = memberInfo.getUserId();
            if (mSharingInfo != null) {
                if (mSharingInfo.getUserId() == termId) {
                    mSharingInfo.setAudioState(memberInfo.getAudioState());
                    log.E("updateTermAudioDevicesStatus....mSharingInfo......" + GsonUtil.gsonString(mSharingInfo));
                }
            }

            if (mFocusInfo != null) {
                if (mFocusInfo.getUserId() == termId) {
                    mFocusInfo.setAudioState(memberInfo.getAudioState());
                }
            }
            if (mNewSpeakInfo != null) {
                if (mNewSpeakInfo.getUserId() == termId) {
                    mNewSpeakInfo.setAudioState(memberInfo.getAudioState());
                }
            }
            if (mLocalInfo != null) {
                if (mLocalInfo.getUserId() == termId) {
                    mLocalInfo.setAudioState(memberInfo.getAudioState());
                }
            }
        }
    }

    /**
     * Maps the mute flag through getMicState (muted to Dev_Close, unmuted to Dev_Open) onto every
     * role object with that id; there is no id guard here.
     */
    public void changedMicStatus(int termId, boolean mute) {
        if (mSharingInfo != null) {
            if (mSharingInfo.getUserId() == termId) {
                mSharingInfo.setAudioState(getMicState(mute));
                log.E("changedMicStatus....mSharingInfo......" + GsonUtil.gsonString(mSharingInfo));
            }
        }

        if (mFocusInfo != null) {
            if (mFocusInfo.getUserId() == termId) {
                mFocusInfo.setAudioState(getMicState(mute));
            }
        }
        if (mNewSpeakInfo != null) {
            if (mNewSpeakInfo.getUserId() == termId) {
                mNewSpeakInfo.setAudioState(getMicState(mute));
            }
        }
        if (mLocalInfo != null) {
            if (mLocalInfo.getUserId() == termId) {
                mLocalInfo.setAudioState(getMicState(mute));
            }
        }
    }

    /**
     * Returns a deep copy of the first entry with the id in the given list; a null or empty list
     * is logged and gives null.
     */
    public MemberInfo getMemberInfo(List<MemberInfo> memberList, int termId) {
        MemberInfo tempItem = null;
        if (memberList != null && memberList.size() > 0) {
            for (int i = 0; i < memberList.size(); i++) {
                MemberInfo item = memberList.get(i);
                if (item != null) {
                    if (item.getUserId() == termId) {
                        tempItem = item;
                        break;
                    }
                }
            }
            return getInstance().deepCopyByJson(tempItem);
        } else {
            log.E("getMemberInfo():list is null");
            return null;
        }
    }

    /**
     * True only when a sharing member is stored and its own share flag is set.
     */
    public boolean isHasSharing() {
        boolean sharing = false;
        MemberInfo info = getSharingMemberInfo();
        if (info != null) {
            sharing = info.isShare();
        }
        return sharing;
    }

    /**
     * True only when the object from getFocusMemberInfo carries the current focus id and that id
     * is positive.
     */
    public boolean isHasFocus() {
        boolean has = false;
        MemberInfo info = getFocusMemberInfo();
        if (info != null) {
            has = info.getUserId() == getFocusTermId();
            if (info.getUserId() <= 0) {
                has = false;
            }
        }
        return has;
    }

    /**
     * Reads the speaking flag of the stored speaker, and is false when there is none.
     */
    public boolean isHasSpeaking() {
        boolean has = false;
        MemberInfo info = getCurrentSpeakInfo();
        if (info != null) {
            has = info.isSpeaking();
        }
        return has;
    }

    /**
     * 获取人员信息集合
     *
     * @param termId
     * @return 深拷贝入参的对象数据
     */
    public MemberInfo getMemberInfo(int termId) {
        // Scans the stored list for the first entry with this user id and returns a deep copy; a
        // null or empty list is logged and gives null.
        MemberInfo tempItem = null;
        if (mMemberInfoList != null && mMemberInfoList.size() > 0) {
            for (int i = 0; i < mMemberInfoList.size(); i++) {
                MemberInfo item = mMemberInfoList.get(i);
                if (item != null) {
                    if (item.getUserId() == termId) {
                        tempItem = item;
                        break;
                    }
                }
            }
            return deepCopyByJson(tempItem);
        } else {
            log.E("getMemberInfo():list is null");
            return null;
        }
    }

    /**
     * Returns the stored local object when one is known, otherwise a copy found in the list.
     */
    public MemberInfo getLocalMemberInfo() {
        return getCurrentMemberInfo(false);
    }


    /**
     * 获取本地终端
     *
     * @return 深拷贝入参的对象数据
     */
    public MemberInfo getCurrentMemberInfo(boolean isNew) {
        MemberInfo tempItem = null;
        // Without isNew, a known local member is returned as the stored object rather than a copy,
        // so changes to it reach the stored state. isNew forces a new scan, which is how
        // setMemberInfoList refreshes the local member.
        if (mLocalInfo != null && !isNew) {
            tempItem = mLocalInfo;
            return tempItem;
        } else {
            if (mMemberInfoList != null && mMemberInfoList.size() > 0) {
                for (int i = 0; i < mMemberInfoList.size(); i++) {
                    MemberInfo item = mMemberInfoList.get(i);
                    if (item != null) {

                        // The first entry marked isSelf or carrying user id 0 counts as local; a
                        // match by id 0 alone is logged.
                        if (item.isSelf() || item.getUserId() == 0) {
                            if (!item.isSelf()) {
                                log.E("getCurrentMemberInfo()：当前本地视频 111 :" + item.toString());
                            }
                            tempItem = item;
                            break;
                        }
                    }
                }
                return deepCopyByJson(tempItem);
            } else {
                log.E("getCurrentMemberInfo():list is null");
                return null;
            }
        }
    }

    /**
     * 获取发言人信息
     *
     * @return
     */
    public MemberInfo getCurrentSpeakInfo() {
        // Returns the stored object, not a copy.
        return mNewSpeakInfo;
    }

    /**
     * 获取辅流视频信息
     *
     * @return
     */
    public MemberInfo getSharingMemberInfo() {
        // Returns the stored object, not a copy; getSharingTermId and isHasSharing read through
        // it.
        return mSharingInfo;
    }

    /**
     * 获取焦点信息
     *
     * @return 深拷贝入参的对象数据
     */
    public MemberInfo getFocusMemberInfo() {
        // A stored focus object is returned as it is; otherwise the list is searched for the focus
        // id and a copy of the match is returned.
        MemberInfo tempItem = null;
        if (mFocusInfo != null) {
            tempItem = mFocusInfo;
            return tempItem;
        } else {
            if (mMemberInfoList != null && mMemberInfoList.size() > 0) {
                for (int i = 0; i < mMemberInfoList.size(); i++) {
                    MemberInfo item = mMemberInfoList.get(i);
                    if (item != null) {
                        if (item.getUserId() == getFocusTermId()) {
                            tempItem = item;
                            break;
                        }
                    }
                }
                return deepCopyByJson(tempItem);
            } else {
                log.E("getFocusTerm():list is null");
                return null;
            }
        }
    }

    /**
     * 获取主控信息
     *
     * @return 深拷贝入参的对象数据
     */
    public MemberInfo getMasterInfo() {
        // The master check runs inside the loop, so a master caller gets a copy of mLocalInfo only
        // when the list holds a non-null entry. Otherwise the entry whose id equals the master id
        // from MeetVideoModelImpl is copied.
        MemberInfo tempItem = null;
        if (mMemberInfoList != null && mMemberInfoList.size() > 0) {
            for (int i = 0; i < mMemberInfoList.size(); i++) {
                MemberInfo item = mMemberInfoList.get(i);
                if (item != null) {
                    if (MeetVideoModelImpl.getInstance().isMaster()) {
                        tempItem = mLocalInfo;
                        break;
                    }
                    if (item.getUserId() == MeetVideoModelImpl.getInstance().getMasterId()) {
                        tempItem = item;
                        break;
                    }
                }
            }
            return deepCopyByJson(tempItem);
        } else {
            log.E("getMasterInfo():list is null");
            return null;
        }
    }


    /**
     * Gives -1 when no sharing member is stored, otherwise its user id whatever its share flag
     * says.
     */
    public int getSharingTermId() {
        MemberInfo sharingInfo = getSharingMemberInfo();
        if (sharingInfo == null) {
            return -1;
        } else {
            return sharingInfo.getUserId();
        }
    }


    /**
     * 获取焦点终端人员的编号
     *
     * @return
     */
    public int getFocusTermId() {
        return mFocusTermID;
    }


    /**
     * Setting -1 clears the focus object; any other id fetches a copy of that member from the
     * loaded list.
     */
    public void setFcousTermId(int termId) {
        mFocusTermID = termId;
        if (mFocusTermID == -1) {
            mFocusInfo = null;
        } else {
            mFocusInfo = getMemberInfo(termId);
        }
    }


    /**
     * Gives -1 when no speaker is stored.
     */
    public int geSpeakingTermId() {
        MemberInfo older = getCurrentSpeakInfo();
        if (older == null) {
            return -1;
        } else {
            return older.getUserId();
        }
    }

    public int getSelfTermId() {
        // Values of 0 or less count as unresolved, so the lookup repeats on each call until a
        // local member with a positive id is found.
        if (mSelfTermID <= 0) {
            //只在使用的时候获取
            MemberInfo self = getCurrentMemberInfo(false);
            if (self == null) {
                mSelfTermID = -1;
            } else {
                mSelfTermID = self.getUserId();
            }
        }
        return mSelfTermID;
    }

    /**
     * Resets the cached id to -1, so the next getSelfTermId resolves it again from the local
     * member; the method returns that -1.
     */
    public int setSelfTermId(int selfTermId) {
        mSelfTermID = -1;
        return mSelfTermID;
    }

    public boolean isSelfTermId(int identity) {
        return getSelfTermId() == identity;
    }

    /**
     * Rect roles; getRecttype of RLayoutRectOptions is compared with these numbers, and
     * getBindMemberListForAutoLayout checks for SHARING.
     */
    public enum RectType {
        /**
         * 辅流
         */
        SHARING(0),
        /**
         * 发言人
         */
        SPEAKER(1),
        /**
         * 焦点
         */
        FOCUS(2),
        /**
         * 本地
         */
        LOCAL(3),
        /**
         * 人员
         */
        TERM(4),
        /**
         * 轮询
         */
        POLLING(5);

        private int type;

        RectType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

    }

    /**
     * Integer codes for how a rect gets its member.
     */
    public static class RectOption {
        /**
         * 指定
         */
        public static final int APPOINT = 1;
        /**
         * 发言人
         */
        public static final int SPEAKING = 2;
        /**
         * 自动
         */
        public static final int AUTO = 3;
        /**
         * 轮询
         */
        public static final int POLLING = 6;
    }

    /**
     * Compares only the mode strings; a null layout on either side counts as no change.
     */
    public boolean isChangedLayoutMode(RLayout oldRLayout, RLayout newRLayout) {
        if (oldRLayout == null || newRLayout == null) {
            log.E("isChangedLayoutMode():rLayout is null,return false");
            return false;
        } else {
            if (StringUtil.isSameString(newRLayout.getLayoutMode(), oldRLayout.getLayoutMode())) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * A mode change always counts as a layout change; within the same mode only a different layout
     * style does. A null layout on either side counts as no change.
     */
    public boolean isChangedLayout(RLayout oldRLayout, RLayout newRLayout) {
        if (oldRLayout == null || newRLayout == null) {
            log.E("isChangedLayout():rLayout is null,return false");
            return false;
        } else {
            if (StringUtil.isSameString(newRLayout.getLayoutMode(), oldRLayout.getLayoutMode())) {
                boolean isChig = newRLayout.getLayoutstyle() != oldRLayout.getLayoutstyle();
                return isChig;
            }
        }
        return true;
    }

    /**
     * Auto layouts are recognized by the mode string autoMode; the numeric overload below uses
     * style 0 instead.
     */
    public boolean isAutoLayout(RLayout rLayout) {
        if (rLayout != null) {
            if (StringUtil.isSameString(rLayout.getLayoutMode(), "autoMode")) {
                return true;
            }
        } else {
            log.E("isAutoLayout():rLayout is null,return false");
        }
        return false;
    }

    public boolean isAutoLayout(int layoutStyle) {
        if (layoutStyle == 0) {
            return true;
        }
        return false;
    }

    /**
     * A single layout is checked directly. With exactly two, the first one whose modeid is 10001
     * decides; any other count, or two layouts without that modeid, gives false.
     */
    public boolean isSpeakerLayout(RLayouts rLayout) {
        if (rLayout == null) {
            log.E("isSpeakLayout():layouts is null");
            return false;
        }
        List<RLayout> layoutList = rLayout.getLayouts();
        if (layoutList != null && layoutList.size() > 0) {
            int size = layoutList.size();
            if (size == 1) {
                return isSpeakerLayout(layoutList.get(0));
            } else if (size == 2) {
                for (int i = 0; i < layoutList.size(); i++) {
                    RLayout layout = layoutList.get(i);
                    if (layout != null && layout.getModeid() == 10001) {
                        return isSpeakerLayout(layout);
                    }
                }
            }
        } else {
            log.E("isSpeakLayout():layoutList is null or size <= 0");
        }

        return false;
    }

    /**
     * Chooses the layout to check in the same way as isSpeakerLayout(RLayouts), then tests it for
     * the fixedScreen mode; the log texts reuse the speaker method's name.
     */
    public boolean isFixedLayout(RLayouts rLayout) {
        if (rLayout == null) {
            log.E("isSpeakLayout():layouts is null");
            return false;
        }
        List<RLayout> layoutList = rLayout.getLayouts();
        if (layoutList != null && layoutList.size() > 0) {
            int size = layoutList.size();
            if (size == 1) {
                return isFixedLayout(layoutList.get(0));
            } else if (size == 2) {
                for (int i = 0; i < layoutList.size(); i++) {
                    RLayout layout = layoutList.get(i);
                    if (layout != null && layout.getModeid() == 10001) {
                        return isFixedLayout(layout);
                    }
                }
            }
        } else {
            log.E("isSpeakLayout():layoutList is null or size <= 0");
        }

        return false;
    }


    public boolean isSpeakerLayout(RLayout rLayout) {
        if (rLayout != null) {
            if (StringUtil.isSameString(rLayout.getLayoutMode(), "lectureMode")) {
                return true;
            }
        } else {
            log.E("isSpeakerLayout():rLayout is null,return false");
        }
        return false;
    }

    /**
     * Style 104 is the speaker style in the numeric checks.
     */
    public boolean isSpeakerLayout(int layoutStyle) {
        if (layoutStyle == 104) {
            return true;
        }
        return false;
    }

    public boolean isFixedLayout(RLayout rLayout) {
        if (rLayout != null) {
            if (StringUtil.isSameString(rLayout.getLayoutMode(), "fixedScreen")) {
                return true;
            }
        } else {
            log.E("isFixedLayout():rLayout is null,return false");
        }
        return false;
    }

    /**
     * Any style that is neither 0 (auto) nor 104 (speaker) counts as fixed, so style 2 gives true
     * and style 104 gives false.
     */
    public boolean isFixedLayout(int layoutStyle) {
        if (!isAutoLayout(layoutStyle) && !isSpeakerLayout(layoutStyle)) {
            return true;
        }
        return false;
    }

    /**
     * Fixed at 1.
     */
    public int getScreenSize() {
        return 1;
    }

    /**
     * Terminal types with codes 0 to 7, read back through getType.
     */
    public enum TermType {
        /**
         * 未知类型
         */
        TYPE_unknow(0),
        /**
         * 电脑端
         */
        TYPE_pc(1),
        /**
         * 联动版
         */
        TYPE_ubox(2),
        /**
         * 标准版（联动版）
         */
        TYPE_standard(3),
        /**
         * 3288版
         */
        TYPE_3288(4),
        /**
         * 音视频转发器
         */
        TYPE_monitor_real_time_stream(5),
        /**
         * 微会议
         */
        TYPE_monitor_video(6),
        /**
         * 手机
         */
        TYPE_mobile(7);

        private int type;

        TermType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * Maps a muted microphone to Dev_Close and an unmuted one to Dev_Open.
     */
    public RConstants.eRDevSate getMicState(boolean mute) {
        if (!mute) {
            return RConstants.eRDevSate.Dev_Open;
        }
        return RConstants.eRDevSate.Dev_Close;
    }


    /**
     * 麦克风状态
     */
    public enum eSRSdkTerminalAudioDeviceState {
        //麦克风不存在
        eSRSdkTerminalAudioDevice_UnExist(1),
        //麦克风存在
        eSRSdkTerminalAudioDevice_Exist(2);

        private int State;

        eSRSdkTerminalAudioDeviceState(int state) {
            State = state;
        }

        public int getState() {
            return State;
        }
    }

    // 深拷贝，交给 BindDataClone 处理
    public RLayouts deepCopyByJson(RLayouts resJson) {
        // Each deep-copy helper passes its argument to BindDataClone's shared instance; the list
        // overloads let the selection methods above filter and rotate without touching the stored
        // members.
        return BindDataClone.getInstance().deepCopyByJson(resJson);
    }

    public RLayoutRectOptions deepCopyByJson(RLayoutRectOptions item) {
        return BindDataClone.getInstance().deepCopyByJson(item);
    }

    public RLayoutOptions deepCopyByJson(RLayoutOptions item) {
        return BindDataClone.getInstance().deepCopyByJson(item);
    }

    public MemberInfo deepCopyByJson(MemberInfo item) {
        return BindDataClone.getInstance().deepCopyByJson(item);
    }

    public List<MemberInfo> deepCopyByJson(List<MemberInfo> item) {
        return BindDataClone.getInstance().deepCopyByJson(item);
    }

    public List<SRLayoutInfo> deepCopySRLayoutByJson(List<SRLayoutInfo> item) {
        return BindDataClone.getInstance().deepCopySRLayoutByJson(item);
    }

    public List<RLayoutOptions> deepCopyRLayoutOptionsByJson(List<RLayoutOptions> item) {
        return BindDataClone.getInstance().deepCopyRLayoutOptionsByJson(item);
    }

    public List<CasMemberInfo> deepCopyCasMemberInfosByJson(List<CasMemberInfo> item) {
        return BindDataClone.getInstance().deepCopyCasMemberInfosByJson(item);
    }

    public List<RLayoutRectOptions> deepCopyRLayoutRecListByJson(List<RLayoutRectOptions> item) {
        return BindDataClone.getInstance().deepCopyRLayoutRecListByJson(item);
    }

    public List<Integer> deepCopyListInteger(List<Integer> item) {
        return BindDataClone.getInstance().deepCopyListInteger(item);
    }


    //交互

    /**
     * 发送数据到副屏
     *
     * @param rLayouts
     */
    public void sendSRLayoutsToExtender(RLayouts rLayouts) {
        // The send methods pass their arguments unchanged to BindSendUtil's shared instance.
        BindSendUtil.getInstance().sendSRLayoutsToExtender(rLayouts);
    }

    /**
     * 发送数据到副屏
     *
     * @param rLayoutOptions
     */
    public void sendBindLayoutToExtender(final RLayoutOptionsList rLayoutOptions) {
        BindSendUtil.getInstance().sendBindLayoutToExtender(rLayoutOptions);
    }

    /**
     * The screen number and the current bind list are passed along with the stream selection.
     */
    public void sendBindSelectsToExtender(int screenNum, final RSelectStreamOptionVideos selectStreamOptionVideos, RLayoutOptionsList bindList) {
        BindSendUtil.getInstance().sendBindSelectsToExtender(screenNum, selectStreamOptionVideos, bindList);
    }

    public void sendSelectStreamToExtender(final RSelectStreamOptionVideos selectStreamOptionVideos) {
        BindSendUtil.getInstance().sendSelectStreamToExtender(selectStreamOptionVideos);
    }

}
