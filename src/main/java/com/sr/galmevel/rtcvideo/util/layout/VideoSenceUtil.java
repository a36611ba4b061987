/*
 * Builds the screen-layout descriptions for a video conference and hands them to an
 * OnLayoutCallBack. The three public entry points cover a normal init or update, a mode switch and
 * roll call. Each one picks an RLayout for the main screen (module 10001) and, when there is a
 * second display, a fixed one-split layout for the auxiliary screen (10002). They wrap the list in
 * RLayouts and pass it to the callback with the caller's Context. The private helpers turn a
 * member count, a page index, the platform type (box, mobile or other) and the swipe direction
 * into a layout style, a current page and a total page count.
 */
package com.sr.galmevel.rtcvideo.util.layout;

import android.content.Context;

import com.sr.galmevel.rtcvideo.util.MemberInfoUtil;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.callback.OnLayoutCallBack;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayouts;
import org.fenratia.huijian.hd.basemodule.modules.srlayout.event.ScrollEvent;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.pub.PubLogUtil;

public class VideoSenceUtil {

    /**
     * Instance log tag, used by the logger and by file writes that say this.TAG; the
     * initOrUpdateVideoSence parameter named TAG shadows it and is only written into the log text.
     */
    String TAG = VideoSenceUtil.class.getName() + ">>多布局_设定布局_多布局xml:";
    SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);

    public static VideoSenceUtil instance;

    /**
     * Lazily creates the single shared instance with double-checked locking; the class keeps no
     * layout state between calls, only the tag and logger.
     */
    public static VideoSenceUtil getInstance() {
        if (instance == null) {
            synchronized (VideoSenceUtil.class) {
                if (instance == null) {
                    instance = new VideoSenceUtil();
                }
            }
        }
        return instance;
    }

    public void initOrUpdateVideoSence(String TAG, Context rtcEngineContext, int duoTermId, String layoutMode, int layoutstyle,
                                       int currentPage, List<MemberInfo> memberInfoList, int displayCount, OnLayoutCallBack callBack) {
        // Convenience overload that always passes isSelfStart as false.
        initOrUpdateVideoSence(TAG, rtcEngineContext, duoTermId, layoutMode, layoutstyle, currentPage, memberInfoList,
                displayCount, false, callBack);
    }

    public void initOrUpdateVideoSence(String TAG, Context rtcEngineContext, int duoTermId, String layoutMode, int layoutstyle,
                                       int currentPage, List<MemberInfo> memberInfoList, int displayCount, boolean isSelfStart,
                                       OnLayoutCallBack callBack) {
        // With no members, nothing is built and the callback is not invoked, so the video layer
        // keeps its current layout; changeVideoSence and rollCallVideoSence do not have this early
        // return.
        if (null == memberInfoList || memberInfoList.size() < 1) {
            PubLogUtil.writeToFile("tv多分屏业务", "tv多分屏业务......initOrUpdateVideoSence...........memberInfoList is null or size ==0," +
                    "so return，不 callback");
            return;
        }
        int memberlistsize = memberInfoList.size();
        log.E("tv多分屏业务......initOrUpdateVideoSence...........memberInfoList:" + memberlistsize);
        PubLogUtil.writeToFile(this.TAG, "tv多分屏业务initOrUpdateVideoSence......tag:" + TAG + " duoTermId:" + duoTermId + ".......layoutMode:" + layoutMode + "....layoutStyle:" + layoutstyle + "....currentPage:" + currentPage + "  size:" + memberlistsize + ".......displayCount:" + displayCount);
        // A displayCount of zero or less only writes a log line, and the callback is not called.
        if (displayCount > 0) {
            RLayout rlayout = null;
            List<RLayout> layoutList = new ArrayList<>();
            // Only indices 0 and 1 add entries, so the list holds min(displayCount, 2) layouts; a
            // third or later display gets nothing.
            for (int i = 0; i < displayCount; i++) {
                if (i == 0) {
                    log.E("tv多分屏业务.....updateMainScreenLayout...主屏");
                    rlayout = new RLayout();
                    // A nonzero duoTermId is treated as an active share and changes how the main
                    // screen is chosen; layoutMode must be non-null here because equals is called
                    // on it without a try/catch.
                    if (duoTermId != 0) {
                        log.E("tv多分屏业务.....initOrUpdateVideoSence......有共享");
                        // Single display with a share: a box always gets lecture style 104.
                        // Elsewhere only autoMode and lectureMode are handled, so fixedScreen
                        // leaves the empty RLayout created above in the list.
                        if (displayCount == 1) {
                            if (PlatFormTypeUtil.isBox()) {
                                rlayout = getSendRlayout(10001, "lectureMode", 104, 0, 1);
                            } else {
                                if (layoutMode.equals("autoMode")) {
                                    log.E("tv多分屏业务.....双屏主屏......自由分屏模式");
                                    rlayout = getAutoModeLayout(duoTermId, memberlistsize, displayCount, 10001,
                                            currentPage, isSelfStart, memberInfoList);
                                } else if (layoutMode.equals("lectureMode")) {
                                    log.E("tv多分屏业务.....双屏主屏......演讲者模式");
                                    rlayout = getLectureModeLayout(duoTermId, memberlistsize,
                                            displayCount, 10001, currentPage, isSelfStart);
                                }
                            }
                        } else if (displayCount == 2) {
                            if (layoutMode.equals("fixedScreen")) {
                                log.E("tv多分屏业务.....双屏主屏......固定分屏");
                                rlayout = getSendRlayout(10001, "fixedScreen", layoutstyle, 0, 1);
                            } else if (layoutMode.equals("autoMode")) {
                                log.E("tv多分屏业务.....双屏主屏......自由分屏模式");
                                rlayout = getAutoModeLayout(duoTermId, memberlistsize, displayCount, 10001,
                                        currentPage, isSelfStart, memberInfoList);
                            } else if (layoutMode.equals("lectureMode")) {
                                log.E("tv多分屏业务.....双屏主屏......演讲者模式");
                                rlayout = getSendRlayout(10001, "lectureMode", 104, 0, 1);
                            }
                        }
                    } else {
                        // No share: fixedScreen uses the caller's layoutstyle as the split count;
                        // autoMode is paged by member count.
                        if (layoutMode.equals("fixedScreen")) {
                            log.E("tv多分屏业务.....initOrUpdateVideoSence......固定分屏");
                            rlayout = getSendRlayout(10001, "fixedScreen", layoutstyle, 0, 1);
                        } else if (layoutMode.equals("autoMode")) {
                            log.E("tv多分屏业务.....initOrUpdateVideoSence......自由分屏模式");
                            rlayout = getAutoModeLayout(duoTermId, memberlistsize, displayCount, 10001,
                                    currentPage, isSelfStart, memberInfoList);
                        } else if (layoutMode.equals("lectureMode")) {
                            log.E("tv多分屏业务.....initOrUpdateVideoSence......演讲者模式");
                            // On a box, lecture mode is always the fixed style 104; other
                            // platforms go through getLectureModeLayout, which returns null off
                            // mobile.
                            if (PlatFormTypeUtil.isBox()) {
                                rlayout = getSendRlayout(10001, "lectureMode", 104, 0, 1);
                            } else {
                                rlayout = getLectureModeLayout(duoTermId, memberlistsize, displayCount,
                                        10001, currentPage, isSelfStart);
                            }
                        }
                    }
                    // The helpers can return null, in which case a null entry is added for the
                    // main screen.
                    layoutList.add(rlayout);
                }
                // The auxiliary screen is always a fixed one-split page regardless of mode or
                // share.
                if (displayCount > 1 && i == 1) {
                    log.E("tv多分屏业务.....updateMainScreenLayout......AuxiliaryScreen。。。。。。。。。辅屏");
                    RLayout rlayout1 = new RLayout();
                    rlayout1 = getSendRlayout(10002, "fixedScreen", 1, 0, 1);
                    layoutList.add(rlayout1);
                }
            }
            RLayouts rLayouts = new RLayouts();
            rLayouts.setLayouts(layoutList);
            PubLogUtil.writeToFile(this.TAG, "tv多分屏业务initOrUpdateVideoSence......通知video层去读取xml：" + rLayouts.toString());
            // Callback is optional; without it the layouts are built and logged only.
            if (null != callBack) {
                callBack.onLayoutCallBackResult(rtcEngineContext, rLayouts);
            }
        } else {
            PubLogUtil.writeToFile(this.TAG, "tv多分屏业务.....updateMainScreenLayout......display...is...null!");
        }
    }

    /**
     * 切换视频模式=====fixedScreen（固定n分屏）、autoMode（自由分屏）、lectureMode（演讲者模式）
     */
    public void changeVideoSence(Context rtcEngineContext, boolean isChairmanMode, int duoTermId, String layoutMode, int layoutstyle,
                                 int currentPage, List<MemberInfo> memberInfoList, int displayCount, OnLayoutCallBack callBack) {
        log.E("changeVideoSence():isChairmanMode:" + isChairmanMode + " duoTermId:" + duoTermId + " layoutMode："
                + layoutMode + " layoutStyle:" + layoutstyle + " currentPage:" + currentPage);
        // Unlike initOrUpdateVideoSence, a null or empty list continues with a size of 0. Any
        // exception, for example from a null layoutMode, is printed and swallowed, and the
        // callback is then not called.
        try {
            int memberlistsize = 0;
            if (memberInfoList != null) {
                memberlistsize = memberInfoList.size();
            }
            if (memberInfoList != null && memberInfoList.size() >= 1) {
                log.E("tv多分屏业务......主动切or主席模式changeVideoSence........memberInfoList:" + memberInfoList.size());
            }
            if (displayCount > 0) {
                RLayout rlayout = null;
                List<RLayout> layoutList = new ArrayList<>();
                for (int i = 0; i < displayCount; i++) {
                    if (i == 0) {
                        rlayout = new RLayout();
                        // Box and other platforms differ only in lecture mode: a box sends fixed
                        // style 104, others get the paged lecture layout. isChairmanMode is passed
                        // where the helpers expect their single-page flag.
                        if (PlatFormTypeUtil.isBox()) {
                            if (layoutMode.equals("fixedScreen")) {
                                log.E("tv多分屏业务......changeVideoSence....主屏....固定" + layoutstyle + "分屏");
                                rlayout = getSendRlayout(10001, "fixedScreen", layoutstyle, 0, 1);
                            } else if (layoutMode.equals("autoMode")) {
                                log.E("tv多分屏业务......changeVideoSence....主屏....自由分屏模式");
                                rlayout = getAutoModeLayout(duoTermId, memberlistsize, displayCount, 10001, currentPage,
                                        isChairmanMode, memberInfoList);
                            } else if (layoutMode.equals("lectureMode")) {
                                log.E("tv多分屏业务......changeVideoSence....主屏....演讲者模式");
                                rlayout = getSendRlayout(10001, "lectureMode", 104, 0, 1);
                            }
                        } else {
                            if (layoutMode.equals("fixedScreen")) {
                                log.E("phone多分屏业务......changeVideoSence....主屏....固定" + layoutstyle + "分屏");
                                rlayout = getSendRlayout(10001, "fixedScreen", layoutstyle, 0, 1);
                            } else if (layoutMode.equals("autoMode")) {
                                log.E("phone多分屏业务......changeVideoSence....主屏....自由分屏模式");
                                rlayout = getAutoModeLayout(duoTermId, memberlistsize, displayCount, 10001, currentPage,
                                        isChairmanMode, memberInfoList);
                            } else if (layoutMode.equals("lectureMode")) {
                                log.E("phone多分屏业务......changeVideoSence....主屏....演讲者模式");
                                // Off mobile this helper returns null, so a null main-screen entry
                                // is sent.
                                rlayout = getLectureModeLayout(duoTermId, memberlistsize, displayCount,
                                        10001, currentPage, isChairmanMode);
                            }
                        }

                        layoutList.add(rlayout);
                    }
                    if (displayCount > 1 && i == 1) {
                        log.E("tv多分屏业务......changeVideoSence...辅屏...固定一分屏");
                        RLayout rlayout1 = new RLayout();
                        rlayout1 = getSendRlayout(10002, "fixedScreen", 1, 0, 1);
                        layoutList.add(rlayout1);
                    }
                }
                RLayouts rLayouts = new RLayouts();
                rLayouts.setLayouts(layoutList);
                PubLogUtil.writeToFile("tv多分屏业务", "tv多分屏业务changeVideoSence......通知video层去读取xml：" + rLayouts.toString());
                if (null != callBack) {
                    callBack.onLayoutCallBackResult(rtcEngineContext, rLayouts);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //监听签到
    public void rollCallVideoSence(Context rtcEngineContext, String layoutMode, int layoutstyle, int currentPage,
                                   List<MemberInfo> mMemberList, int displayCount, OnLayoutCallBack callBack) {
        // Roll-call layouts ignore any share (duoTermId is passed as 0) and never request the
        // single-page flag. Exceptions are printed and swallowed without a callback.
        try {
            int mMemberListSize = 0;
            if (mMemberList != null) {
                mMemberListSize = mMemberList.size();
            }
            if (mMemberList != null && mMemberList.size() >= 1) {
                log.E("tv多分屏业务......rollCallVideoSence........mMemberList:" + mMemberList.size());
            }
            if (displayCount > 0) {
                RLayout rlayout = null;
                List<RLayout> layoutList = new ArrayList<>();
                for (int i = 0; i < displayCount; i++) {
                    // Only the main screen shows the roll-call view; the auxiliary screen below is
                    // the same fixed one-split as elsewhere.
                    if (i == 0) {//签到屏只放在第一个屏幕
                        // When rollCallFixOne is set, the main screen is a single view whatever
                        // layoutMode says.
                        if (BaseAppConfigure.LayoutMode.rollCallFixOne) {
                            log.E("tv多分屏业务......rollCallVideoSence...主屏幕...固定一分屏");
                            rlayout = new RLayout();
                            if (PlatFormTypeUtil.isBox()) {
                                rlayout = getSendRlayout(10001, "fixedScreen", 1, 0, 1);
                            } else {
                                // currentPage is folded to 0 for anything below 1 and to 1
                                // otherwise, so the lecture helper sees one of two page indices.
                                rlayout = getLectureModeLayout(0, mMemberListSize, displayCount,
                                        10001, (currentPage >= 1) ? 1 : 0, false//手机端，签到，只显示主屏区域
                                );
                            }
                            layoutList.add(rlayout);
                        } else {
                            if (displayCount == 1) {
                                rlayout = new RLayout();
                                log.E("tv多分屏业务......rollCallVideoSence....主屏....固定1分屏");
                                // Single display: box uses fixed one-split, other platforms use
                                // the lecture helper with the caller's page unchanged.
                                rlayout = PlatFormTypeUtil.isBox() ? getSendRlayout(10001, "fixedScreen", 1, 0, 1) :
                                        getLectureModeLayout(0, mMemberListSize, displayCount,
                                                10001, currentPage, false);
                                layoutList.add(rlayout);
                                // Skips the auxiliary check, which could not match anyway with one
                                // display.
                                continue;
                            }
                            rlayout = new RLayout();
                            // Two or more displays: the requested mode is honoured, with autoMode
                            // paged over the roll-call member list.
                            if (layoutMode.equals("fixedScreen")) {
                                log.E("tv多分屏业务......rollCallVideoSence....主屏....固定" + layoutstyle + "分屏");
                                rlayout = getSendRlayout(10001, "fixedScreen", layoutstyle, 0, 1);
                            } else if (layoutMode.equals("autoMode")) {
                                log.E("tv多分屏业务......rollCallVideoSence....主屏....自由模式");
                                rlayout = getAutoModeLayout(0, mMemberListSize, displayCount,
                                        10001, currentPage, false, mMemberList);
                            } else if (layoutMode.equals("lectureMode")) {
                                log.E("tv多分屏业务......rollCallVideoSence....主屏....演讲者模式");
                                rlayout = getSendRlayout(10001, "lectureMode", 104, 0, 1);
                            }
                            layoutList.add(rlayout);
                        }
                    }
                    if (displayCount > 1 && i == 1) {
                        log.E("tv多分屏业务......rollCallVideoSence...辅屏...固定一分屏");
                        RLayout rlayout1 = new RLayout();
                        rlayout1 = getSendRlayout(10002, "fixedScreen", 1, 0, 1);
                        layoutList.add(rlayout1);
                    }
                }
                RLayouts rLayouts = new RLayouts();
                rLayouts.setLayouts(layoutList);
                PubLogUtil.writeToFile("tv多分屏业务", "tv多分屏业务rollCallVideoSence......通知video层去读取xml：" + rLayouts.toString());
                if (null != callBack) {
                    callBack.onLayoutCallBackResult(rtcEngineContext, rLayouts);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * @param moduleid     当前是那个模块，主屏，辅屏
     * @param laoutmode    演讲者模式，自由分屏，固定分屏
     * @param layoutstyle  如果laoutmode 模式是固定分屏，这个参数表示固定n分屏
     * @param currentPage  已经翻到xml 布局的第几页
     * @param pageTotalNum xml 布局总共多少页
     */
    private RLayout getSendRlayout(int moduleid, String laoutmode, int layoutstyle, int currentPage, int pageTotalNum) {
        // Note that setPage receives the total page count while setCurrentPage receives the
        // zero-based index; every call in this class that produces a single page passes 0 and 1.
        RLayout rlayout = new RLayout();
        rlayout.setModeid(moduleid);
        rlayout.setPage(pageTotalNum);//该页布局下总共多少页
        rlayout.setCurrentPage(currentPage);//当前页面从0开始
        rlayout.setLayoutstyle(layoutstyle);//具体分屏层级
        rlayout.setLayoutMode(laoutmode);
        log.E("getSendRlayout()::rLayout::" + rlayout);
        return rlayout;
    }

    private RLayout getAutoModeLayout(int duoTermId, int memberlistsize, int displayCount, int moduleid, int currentPage,
                                      boolean isChairmanMode, List<MemberInfo> memberInfoList) {
        // MaxLayout is the most tiles one auto-mode page holds and is the unit for paging below.
        int layoutMaxSpace = BaseAppConfigure.LayoutMode.MaxLayout;
        int count = 0;
        int last_count = 0;
        int page = 0;
        RLayout rLayout = null;
        log.E("tv多分屏业务.....getAutoModeLayout。。。。currentPage:" + currentPage + "  size:" + (memberInfoList == null ? 0
                : memberInfoList.size()) + "  duoTermId:" + duoTermId);
        // On non-mobile platforms a share takes a tile of its own, so it counts as one extra
        // member.
        if (duoTermId != 0) {
            if (!PlatFormTypeUtil.isMobile()) {//pc
                memberlistsize++;//自由分屏下，pc卡片区域带上共享
            }
        }
        // When there is more than one member, one is subtracted per extra display. For example, 5
        // members on 2 displays leave 4 tiles for the main screen; a lone member is never reduced.
        if (memberlistsize > 1) {
            memberlistsize = memberlistsize - (displayCount - 1);
        }
        if (PlatFormTypeUtil.isMobile()) {
            log.E("手机多分屏业务.....initOrUpdateVideoSence。。。。。。。。。。。。。。自由模式....." +
                    memberlistsize + "个人  size:" + (memberInfoList != null ? memberInfoList.size() : 0));
            return getAutoModeLayoutFromPhone(duoTermId, moduleid, currentPage, isChairmanMode, memberlistsize, memberInfoList);
        } else {
            log.E("tv多分屏业务.....initOrUpdateVideoSence。。。。。。。。。。。。。。自由模式....." +
                    memberlistsize + "个人");
            // Everything fits on one page, so the style is the tile count itself and the layout is
            // page 0 of 1.
            if (memberlistsize <= layoutMaxSpace) {
                rLayout = getSendRlayout(moduleid, "autoMode", memberlistsize, 0, 1);
            } else if (!isChairmanMode) {
                // Paging example with a MaxLayout of 9 and 20 members: count 2 full pages,
                // last_count 2, so page is 3.
                count = memberlistsize / layoutMaxSpace;
                last_count = memberlistsize % layoutMaxSpace;
                if (last_count == 0) {
                    page = count;
                } else {
                    page = count + 1;
                }
                // A requested page past the end is pulled back to the last page, e.g. 5 becomes 2
                // for 3 pages.
                if (currentPage >= page) {
                    currentPage = page - 1;
                }
                log.E("tv多分屏业务.....initOrUpdateVideoSence...count:" + count + "......last_count:" + last_count + "......page" + page + ".....currentPage:" + currentPage);
                // Any currentPage from 0 to count-1 is a full page of MaxLayout tiles; this loop
                // returns on the matching index.
                for (int i = 0; i < count; i++) {
                    if (i == currentPage) {
                        return getSendRlayout(moduleid, "autoMode", layoutMaxSpace,
                                currentPage, page);
                    }
                }
                // The trailing partial page (index count) shows only the leftover members, e.g. 2
                // tiles on page 2 of 3.
                if (page == count + 1 && currentPage == count) {
                    log.E("tv多分屏业务.....initOrUpdateVideoSence。。。最后一页参会人个数：" + last_count);
                    return getSendRlayout(moduleid, "autoMode", last_count, count, page);
                }
            } else {
                log.E("tv多分屏业务.....initOrUpdateVideoSence。。。自由分屏只显示一页");
                rLayout = getSendRlayout(moduleid, "autoMode", layoutMaxSpace, 0, 1);
            }
            // Null here only when the paging branch matched no page, such as a negative
            // currentPage.
            return rLayout;
        }

    }


    private RLayout getAutoModeLayoutFromPhone(int duoTermId, int moduleid, int currentPage, boolean isSelfStart,
                                               int memberlistsize, List<MemberInfo> memberInfoList) {
        int count = 0;
        int last_count = 0;
        int page = 0;
        // Single-page flag: MaxLayout tiles with the caller's page index, but a total of one page.
        if (isSelfStart) {
            log.E("tv多分屏业务.....initOrUpdateVideoSence。。。自由分屏只显示一页");
            return getSendRlayout(moduleid, "autoMode", BaseAppConfigure.LayoutMode.MaxLayout, currentPage, 1);
        } else {
            if (BaseAppConfigure.CurrentGlideDirection == BaseAppConfigure.GlideDirection.Horizontal) {
                int layoutMaxSpace = BaseAppConfigure.LayoutMode.MaxLayout;
                // Horizontal swipe with more than two members: the first two pages are fixed, and
                // the rest are split into pages of MaxLayout - 1 members. For example, with a
                // MaxLayout of 4 and 8 members, the size becomes 7, count = 7/3 + 2 = 4,
                // last_count = 1 and page = 5.
                if (memberlistsize > 2) {
                    // 前两页固定，其余成员按每页 layoutMaxSpace - 1 人分页
                    memberlistsize--;
                    count = memberlistsize / (layoutMaxSpace - 1) + 2;
                    last_count = memberlistsize % (layoutMaxSpace - 1);
                    if (last_count == 0) {
                        page = count;
                    } else {
                        page = count + 1;
                    }
                } else {
                    // Two members or fewer give exactly the two fixed pages.
                    count = 2;
                    page = 2;
                }
            } else if (BaseAppConfigure.CurrentGlideDirection == BaseAppConfigure.GlideDirection.Vertical) {
                // 按开启摄像头的成员数分页
                memberlistsize = MemberInfoUtil.getCameraOnMemberInfoList(memberInfoList).size() + 1;
                // The vertical size is the camera-on members plus one, so it is at least 1.
                log.E("getAutoModeLayoutFromPhone():memberSize----------------->>>>>:  " + memberlistsize + " currentPage:" + currentPage);
                if (memberlistsize > 1) {
                    // Division and remainder by 1 make count equal to the size and last_count
                    // always 0, so page equals count; e.g. 3 cameras on give size 4 and 4 pages.
                    count = (memberlistsize - 1) / 1 + 1;
                    last_count = memberlistsize % 1;
                    if (last_count == 0) {
                        page = count;
                    } else {
                        page = count + 1;
                    }
                } else {
                    // Only the extra slot is counted (no camera-on members): the vertical scroll
                    // layout is reset, and the view is forced to page 1 of 2.
                    ScrollEvent.getInstance().initScrollLayoutVertical();
                    count = 2;
                    currentPage = 1;
                    page = 2;
                }
            }
            // Pages past the end go to the last page, and the result is floored at 0 so a page
            // count of 0 cannot give -1.
            if (currentPage >= page) {
                currentPage = page - 1;
                currentPage = currentPage <= 0 ? 0 : currentPage;
            }
            log.E("tv多分屏业务.....getAutoModeLayoutFromPhone():...count:" + count + " last_count:" + last_count + " page:" + page + " currentPage:" + currentPage);
            // The matching page index decides the style; a direction that is neither horizontal
            // nor vertical leaves count at 0, so nothing matches here.
            for (int i = 0; i < count; i++) {
                if (i == currentPage) {
                    if (BaseAppConfigure.CurrentGlideDirection == BaseAppConfigure.GlideDirection.Horizontal) {
                        // Horizontal: the first fixed page is one tile, the second is one or two
                        // tiles depending on the remaining size, and later pages are full
                        // MaxLayout pages. Both share branches give the same result.
                        if (currentPage == BaseAppConfigure.LayoutMode.Mobile_First_Page) {
                            return getSendRlayout(moduleid, "autoMode", 1, currentPage, page);
                        } else if (currentPage == BaseAppConfigure.LayoutMode.Mobile_Second_Page) {
                            log.E("tv多分屏业务.....initOrUpdateVideoSence=========duoTermId:  " + duoTermId);
                            if (duoTermId != 0) {//有共享
                                return getSendRlayout(moduleid, "autoMode", memberlistsize <= 1 ?
                                        1 : 2, currentPage, page);
                            } else {//没有共享
                                return getSendRlayout(moduleid, "autoMode", memberlistsize <= 1 ?
                                        1 : 2, currentPage, page);
                            }
                        } else {
                            return getSendRlayout(moduleid, "autoMode", BaseAppConfigure.LayoutMode.MaxLayout,
                                    currentPage, page);
                        }
                    }
                    // Vertical: the first page shows one or two tiles by size, and every later
                    // page uses Mobile_Vertical_style.
                    if (BaseAppConfigure.CurrentGlideDirection == BaseAppConfigure.GlideDirection.Vertical) {
                        if (currentPage == BaseAppConfigure.LayoutMode.Mobile_First_Page) {
                            if (duoTermId != 0) {//有共享
                                return getSendRlayout(moduleid, "autoMode", memberlistsize <= 1 ?
                                        1 : 2, currentPage, page);
                            } else {//没有共享
                                return getSendRlayout(moduleid, "autoMode", memberlistsize <= 1 ?
                                        1 : 2, currentPage, page);
                            }
                        } else {
                            return getSendRlayout(moduleid, "autoMode", BaseAppConfigure.LayoutMode.Mobile_Vertical_style, currentPage, page);
                        }
                    }
                }
            }
            // Horizontal trailing partial page: the leftover members plus one tile, e.g.
            // last_count 1 gives style 2 on page 4 of 5. In vertical mode last_count is 0, so page
            // never equals count + 1.
            if (page == count + 1 && currentPage == count) {
                log.E("tv多分屏业务.....initOrUpdateVideoSence。。。最后一页参会人个数：" + last_count);
                return getSendRlayout(moduleid, "autoMode", last_count + 1, count, page);
            }
        }
        // Null when no page matched, for example with an unrecognised swipe direction.
        return null;
    }

    private RLayout getLectureModeLayout(int duoTermId, int memberlistsize, int displayCount, int moduleid, int currentPage, boolean isSelfStart) {
        log.E("tv多分屏业务.....getLectureModeLayout。。。。currentPage:" + currentPage);
        RLayout rLayout = null;
        // A share counts as one more member, then one member is subtracted per extra display, as
        // in auto mode.
        if (duoTermId != 0) {
            memberlistsize++;
        }
        if (memberlistsize > 1) {
            memberlistsize = memberlistsize - (displayCount - 1);
        }
        // Only mobile gets a lecture layout, always with two pages in total: the first is one
        // tile, and the second is one tile for a single member or two otherwise.
        if (PlatFormTypeUtil.isMobile()) {
            log.E("tv多分屏业务.....getLectureModeLayout。。。。。。。。。。。。。。演讲者模式....." +
                    memberlistsize + "个人");
            if (currentPage == BaseAppConfigure.LayoutMode.Mobile_First_Page) {
                return getSendRlayout(moduleid, "lectureMode", 1, currentPage, 2);
            } else if (currentPage == BaseAppConfigure.LayoutMode.Mobile_Second_Page) {
                return getSendRlayout(moduleid, "lectureMode", memberlistsize <= 1 ? 1 :
                        2, currentPage, 2);
            }
        }
        // Non-mobile platforms, or a page other than the two mobile pages, get null.
        return rLayout;
    }
}
