package com.sr.galmevel.rtcvideo.util.layout;

import com.sr.hj.rtc.api.model.room.SRLayoutInfo;
import com.sr.hj.rtc.api.model.room.SRPaneInfo;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutRectOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayoutRect;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayouts;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;

/**
 * Binds conference members to layout rects. It keeps the local, focus, speaker and sharing members
 * and the current binding between calls.
 */
public class BindLayout2 {
    SRLog log = new SRLog(BindLayout2.class.getName(), BaseAppConfigure.LOG_LEVE);
    /**
     * While false, every mLogStr ternary skips printDebugLog. The ungated printDebugLog,
     * writeLogToFile and log.E calls still run.
     */
    private boolean isDebug = false;
    private MemberInfo mLocalInfo; // 本地
    private MemberInfo mFocusInfo; // 焦点用户
    private MemberInfo mSpeakInfo; // 语音激励用户
    private MemberInfo mSharingInfo;//共享用户
    private List<RLayoutOptions> mCurBindLayouts = null; // 当前绑定的画面
    private RLayouts mCurLayouts = null;// 当前自动分屏的布局
    /**
     * A value of -1 means no rect holds that role.
     */
    private int mLocalRectId = -1;// 本地
    private int mLockRectId = -1;// 焦点用户
    private int mShareRectId = -1;// 共享用户
    private int mSpeakingRectId = -1;// 语音激励用户

    /**
     * Most exits return the built layout only when this flag is true.
     */
    private boolean isChairmanMode = false;
    private boolean ismRollCall = false; // true:点名状态；false:非点名状态
    private List<MemberInfo> mSpeakHistoryList = null;
    private String mLogStr = "";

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
                for (SRPaneInfo paneinfo : panes) {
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
                log.E("bindChairModeLayout():: pollingList:  " + pollingList.toString());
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
                        int size = pollingList.size();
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
                        for (int i = 0; i < pollingList.size(); i++) {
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
                for (int i = 0; i < pollingList.size() && i >= 0; i++) {
                    boolean isExit = alreadyBindTermList.containsValue(pollingList.get(i));//当前有去掉
                    if (isExit) {
                        pollingList.remove(i);
                        i--;
                    }
                }
                mLogStr = isDebug ? printDebugLog("bindChairModeLayout():: 主席模式: .. sdk轮询列表去除已绑定的参会人：pollingList:" + pollingList.toString()) : "";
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

}
