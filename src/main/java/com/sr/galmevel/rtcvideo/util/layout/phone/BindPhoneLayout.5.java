package com.sr.galmevel.rtcvideo.util.layout.phone;
import android.os.Handler;
import android.os.Message;

import com.sr.galmevel.rtcvideo.util.layout.BindDataClone;
import com.sr.galmevel.rtcvideo.util.layout.BindLayoutUtil2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.CasMemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutRectOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayoutRect;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayouts;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;

/**
 *绑定布局工具类
 */

public class BindPhoneLayout {

    private Handler mWorkHandler;//传递线程

    private RLayouts mCurLayouts;
    private List<RLayoutOptions> mCurBindLayouts;

    private MemberInfo mLocalInfo;

    private MemberInfo mFocusInfo;

    private int mSelfTermID;

    private List<MemberInfo> mBrowserMemberInfoList;
    private List<MemberInfo> mMemberInfoList;
private LayoutMessage mLayoutMessage;

    private List<RLayoutRectOptions> bindGalleryLayout(RLayout curLayout, RLayout changeLayout, List<MemberInfo> memberInfoList) {
        printDebugLog("bindGalleryLayout():");
        if (changeLayout == null || changeLayout.getRects() == null || changeLayout.getRects().size() <= 0) {
            writeLogToFile("bindGalleryLayout():changeLayout is null or layout.getRects() is null,not bind term,so return !!!");
            return null;
        }

        if (memberInfoList == null || memberInfoList.size() <= 0) {
            writeLogToFile("bindGalleryLayout():memberInfoList is null or memberInfoList.size<=0,not bind term,so return !!!");
            return null;
        }

        int changedPage = changeLayout.getBindCurPage();//newLayoutPage;
        int changedLayoutType = changeLayout.getLayoutstyle();//newLayoutType;
        int curPage = -1;
        int curLayoutType = -1;
        // When the page mode changes, curPage and curLayoutType stay -1. Any page at or above 0 is
        // then treated as forward paging from scratch.
        if (!BindPhoneLayoutMode.getInstance().isChangedPageMode(curLayout, changeLayout)) {
            curLayoutType = curLayout.getLayoutstyle();
            curPage = curLayout.getBindCurPage();//curLayoutPage;
        }
        printDebugLog("getBindMemberList_GalleryLayout():当前页...:: curPage:" + curPage + "  changePage:" + changedPage);
        List<MemberInfo> bindMemberList = getBindMemberList_GalleryLayout("bindGalleryLayout", curPage, curLayoutType, changedPage, changedLayoutType);
        if (bindMemberList == null || bindMemberList.size() <= 0) {
            writeLogToFile("bindGalleryLayout():bindMemberList is null,not bind video,so return null!!!");
            return null;
        }

        //绑定画幅布局数据
        List<RLayoutRect> rects = changeLayout.getRects();
        List<RLayoutRectOptions> rLayoutRectOptionsList = new ArrayList<RLayoutRectOptions>();
        for (int i = 0; i < rects.size(); i++) {
            RLayoutRect rLayoutRect = rects.get(i);
            if (rLayoutRect == null) {
                printDebugLog("bindGalleryLayout():窗口 rLayoutRect 【" + i + "】 is null");
                continue;
            }
            RLayoutRectOptions options = new RLayoutRectOptions();
            options.setRectid(rLayoutRect.getRectid());
            options.setSizeLevel(rLayoutRect.getSizeLevel());
            //获取取与图形 view 对应的终端
            MemberInfo termInfo = bindMemberList.get(i);
            if (termInfo.isSelf()) {
                //本地终端
                setPanelToTerm("bindGalleryLayout(Local)", options, BindLayoutUtil2.RectType.LOCAL.getType(), termInfo);
            } else if (mFocusInfo != null && termInfo.getUserId() == mFocusInfo.getUserId()) {
                //关注者（不是自己，是别人）
                setPanelToTerm("bindGalleryLayout(FOCUS)", options, BindLayoutUtil2.RectType.FOCUS.getType(), termInfo);
            } else if (termInfo.isSpeaking()) {
                //发言人（不是自己，是别人）
                setPanelToTerm("bindGalleryLayout(SPEAKER)", options, BindLayoutUtil2.RectType.SPEAKER.getType(), termInfo);
            } else {
                //普通与会方
                setPanelToTerm("bindGalleryLayout(TERM)", options, BindLayoutUtil2.RectType.TERM.getType(), termInfo);
            }

            rLayoutRectOptionsList.add(options);
        }
        printDebugLog("bindGalleryLayout():绑定结果：rects：" + (rLayoutRectOptionsList.size() <= 0 ? " is null !!!!" : rLayoutRectOptionsList.toString()));

        return rLayoutRectOptionsList;
    }


    //绑定画幅布局数据  找出需要绑定的数据
    private List<MemberInfo> getBindMemberList_GalleryLayout(String tag, int curPage, int curLayoutType, int changePage, int changeLayoutType) {

        if (mMemberInfoList == null) {
            printDebugLog("getBindMemberList_GalleryLayout(): " + " tag: " + tag + "  mMemberInfoList is null,set value...");
            // The list is built once from all members, without self, and then kept as a rotating
            // queue across page changes.
            mMemberInfoList = BindDataClone.getInstance().deepCopyByJson(mLayoutMessage.getAllMemberList());
            removeTerm_FromMemberList("remove_self", mSelfTermID);
        } else if (changePage == 0) {
            //回0页
            printDebugLog("getBindMemberList_GalleryLayout(): " + " tag: " + tag + " 变更到第0页 ，mMemberInfoList重新赋值");
            // Returning to page 0 rebuilds the queue in its original member order.
            mMemberInfoList.clear();
            mMemberInfoList = BindDataClone.getInstance().deepCopyByJson(mLayoutMessage.getAllMemberList());
            removeTerm_FromMemberList("remove_self", mSelfTermID);
            // After a rebuild, curPage is forced to 0 so the "page unchanged, page 0" branch below
            // takes the first members and rotates them.
            curPage = 0;
        }
        //pages value
        RLayouts layouts = BindDataClone.getInstance().deepCopyByJson(mLayoutMessage.getChangeRLayout());
        RLayout layout = BindPhoneLayoutUtil.getInstance().getRLayout(layouts.getLayouts());
        int changePageCount = layout.getBindPages();
        printDebugLog("getBindMemberList_GalleryLayout():当前页:: curPage:" + curPage + " curlayoutType:" + curLayoutType + "  changePage:" + changePage + " changelayoutType:" + changeLayoutType + " changePageCount:" + changePageCount);
        //查找结果：需要的终端个数
        int needSize = changeLayoutType - 1;
        List<MemberInfo> autoMemberList = null;
        if (mMemberInfoList != null) {
            int size = mMemberInfoList.size();
            if (needSize <= size) {
                size = needSize;
            } else {
                //mMemberInfoList的数量太少 不够
                printDebugLog("getBindMemberList_GalleryLayout():  size: " + size);
            }
            int start = 0;
            // memberListSize is taken before any reordering. Every branch removes and re-adds the
            // same number of members, so this size stays valid for the later subList calls.
            int memberListSize = mMemberInfoList.size();
            printDebugLog("getBindMemberList_GalleryLayout():needSize:  " + size + "  memberListSize:" + memberListSize);
            if (changePage >= 0) {
                if (changePage == curPage) {
                    //不变
                    printDebugLog("getBindMemberList_GalleryLayout(changePage == curPage):..  start:" + start);
                    if (changePage == 0) {
                        //第0页
                        autoMemberList = BindLayoutUtil2.getInstance().deepCopyByJson(mMemberInfoList.subList(0, size));
                        mMemberInfoList.subList(0, size).clear();
                        mMemberInfoList.addAll(mMemberInfoList.size(), autoMemberList);
                    } else {
                        //非第0页
                        start = memberListSize - size;
                        printDebugLog("getBindMemberList_GalleryLayout(!isFirst):.. start:" + start);
                        autoMemberList = BindLayoutUtil2.getInstance().deepCopyByJson(mMemberInfoList.subList(start, memberListSize));
                    }
                } else if (changePage > curPage) {
                    //向后翻页  --- 最后页处理时，autoMemberList.size值小）
                    start = 0;
                    printDebugLog("getBindMemberList_GalleryLayout(changePage > curPage):>>>   start:" + start);
                    printDebugLog("getBindMemberList_GalleryLayout():>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>:");
                    // Forward paging takes the head of the queue and rotates it to the tail. On
                    // the last page there may be fewer members than rects, so the result can be
                    // shorter than the layout.
                    autoMemberList = BindLayoutUtil2.getInstance().deepCopyByJson(mMemberInfoList.subList(start, size));
                    mMemberInfoList.subList(start, size).clear();
                    mMemberInfoList.addAll(mMemberInfoList.size(), autoMemberList);
                } else {
                    start = 0;
                    printDebugLog("getBindMemberList_GalleryLayout():<<<<<<<<<<<<<< start:" + start);
                    if (changePage == changePageCount - 1) {
                        printDebugLog("getBindMemberList_GalleryLayout():<<<<<<<<<<<<<< 取尾巴:");
                        // Going back to the last page shows the tail without rotating the queue.
                        autoMemberList = BindLayoutUtil2.getInstance().deepCopyByJson(mMemberInfoList.subList(memberListSize - size, memberListSize));
                    } else {
                        if (curLayoutType < BaseAppConfigure.LayoutMode.MaxLayout) {
                            //向前翻页,最后页处理时，
                            start = memberListSize - (curLayoutType - 1);
                        } else {
                            start = memberListSize - needSize;
                        }
                        //向前翻页，翻页完成后，终端位置 右移
                        printDebugLog("getBindMemberList_GalleryLayout():<<<<<<<<<<<<<<  start:" + start);
                        List<MemberInfo> newMemberList = BindLayoutUtil2.getInstance().deepCopyByJson(mMemberInfoList.subList(start, memberListSize));
                        mMemberInfoList.subList(start, memberListSize).clear();
                        mMemberInfoList.addAll(0, newMemberList);
                        autoMemberList = BindLayoutUtil2.getInstance().deepCopyByJson(mMemberInfoList.subList(memberListSize - size, memberListSize));
                    }
                }
            }
        } else {
            printDebugLog("getBindMemberList_GalleryLayout():mMemberInfoList is null !!! ");
        }
        if (autoMemberList != null) {
            // The local member always fills the first rect. Self was removed from mMemberInfoList
            // beforehand, so it does not appear twice.
            autoMemberList.add(0, mLocalInfo);
        } else {
            printDebugLog("getBindMemberList_GalleryLayout():autoMemberList is null !!! ");
        }

        return autoMemberList;
    }

    //绑定浏览器布局数据
    private List<RLayoutRectOptions> bindBrowserLayout(String tag, RLayout curLayout, RLayout changeLayout, List<MemberInfo> memberInfoList) {
        printDebugLog("bindBrowserLayout():tag:" + tag);
        if (changeLayout == null || changeLayout.getRects() == null || changeLayout.getRects().size() <= 0) {
            writeLogToFile("bindBrowserLayout():changeLayout is null or layout.getRects() is null,not bind term,so return !!!");
            return null;
        }
        if (memberInfoList == null || memberInfoList.size() <= 0) {
            writeLogToFile("bindBrowserLayout():memberInfoList is null or memberInfoList.size <= 0,not bind term,so return !!!");
            return null;
        }
        int changedPage = changeLayout.getBindCurPage();//newLayoutPage;
        int curPage = -1;
        // With no current layout, or after switching page mode, the browser list is rebuilt from
        // all members and curPage stays -1.
        if (curLayout == null || BindPhoneLayoutMode.getInstance().isChangedPageMode(curLayout, changeLayout)) {
            printDebugLog("getBindMemberList_BrowserLayout():变更为浏览布局了..........................");
            List<MemberInfo> allMemberList = mLayoutMessage.getAllMemberList();
            //第一次进入 没有布局
            initBrowserLayoutMemberinfos("getBindMemberList_BrowserLayout", allMemberList);
        } else {
            curPage = curLayout.getBindCurPage();
        }
        printDebugLog("getBindMemberList_BrowserLayout():当前页..:: curPage:" + curPage + "  changePage:" + changedPage);
        MemberInfo browserMemberInfo = getBindMemberList_BrowserLayout(tag + "_bindBrowserLayout", curPage, changedPage);
        if (browserMemberInfo == null) {
            writeLogToFile("bindBrowserLayout():bindMemberInfo is null,not bind video,so return null!!!");
            return null;
        }
        else

        {
            //绑定终端数据
            List<RLayoutRect> rects = changeLayout.getRects();
            List<RLayoutRectOptions> rLayoutRectOptionsList = new ArrayList<RLayoutRectOptions>();
            for (int i = 0; i < rects.size(); i++) {
                RLayoutRect rLayoutRect = rects.get(i);
                if (rLayoutRect == null) {
                    printDebugLog("bindBrowserLayout():窗口 rLayoutRect 【" + i + "】 is null");
                    continue;
                }
                RLayoutRectOptions options = new RLayoutRectOptions();
                options.setRectid(rLayoutRect.getRectid());
                options.setSizeLevel(rLayoutRect.getSizeLevel());
                //获取取与图形 view 对应的终端
                if (browserMemberInfo.isSelf()) {
                    //本地终端
                    setPanelToTerm("bindBrowserLayout(Local)", options, BindLayoutUtil2.RectType.LOCAL.getType(), browserMemberInfo);
                } else if (mFocusInfo != null && browserMemberInfo.getUserId() == mFocusInfo.getUserId()) {
                    //关注者（不是自己，是别人）
                    setPanelToTerm("bindBrowserLayout(FOCUS)", options, BindLayoutUtil2.RectType.FOCUS.getType(), browserMemberInfo);
                } else if (browserMemberInfo.isSpeaking()) {
                    //发言人（不是自己，是别人）
                    setPanelToTerm("bindBrowserLayout(SPEAKER)", options, BindLayoutUtil2.RectType.SPEAKER.getType(), browserMemberInfo);
                } else {
                    //普通与会方
                    setPanelToTerm("bindBrowserLayout(TERM)", options, BindLayoutUtil2.RectType.TERM.getType(), browserMemberInfo);
                }
                rLayoutRectOptionsList.add(options);
            }
            printDebugLog("bindBrowserLayout():绑定结果：rects：" + (rLayoutRectOptionsList.size() <= 0 ? " is null !!!!" : rLayoutRectOptionsList.toString()));

            return rLayoutRectOptionsList;
        }
    }

    //绑定浏览器布局数据
    private List<MemberInfo> getBrowserCommonMemberList(List<MemberInfo> memberInfoList) {
        List<MemberInfo> memberList = BindLayoutUtil2.getInstance().deepCopyByJson(memberInfoList);
        //从与会方列表中去除自己
        if (memberList != null && memberList.size() > 0) {
            for (int i = 0; i < memberList.size(); i++) {

                MemberInfo memberInfo = memberList.get(i);
                // Only the first entry whose user id matches mSelfTermID is removed.
                if (memberInfo != null && memberInfo.getUserId() == mSelfTermID) {
                    //移除自己
                    printDebugLog("getBrowserCommonMemberList():remove 自己");
                    memberList.remove(i);
                    break;
                }
            }
            memberList = BindLayoutUtil2.getInstance().deepCopyByJson(memberList);
            return memberList;
        }
        // Returns null for a null or empty input. The caller then keeps its previous browser list
        // instead of clearing it.
        return null;
    }

    //初始化 浏览器模式中，用来绑定的数据
    private void initBrowserLayoutMemberinfos(String tag, List<MemberInfo> memberInfoList) {
        List<MemberInfo> browserCommonMemberList = getBrowserCommonMemberList(memberInfoList);

        if (mBrowserMemberInfoList == null) {
            // The list is created lazily and synchronized. It is only replaced when the new member
            // list is non-empty, so an empty update keeps the old contents.
            mBrowserMemberInfoList = Collections.synchronizedList(new ArrayList<MemberInfo>());
        }
        if (browserCommonMemberList != null && browserCommonMemberList.size() > 0) {
            mBrowserMemberInfoList.clear();
            mBrowserMemberInfoList.addAll(BindLayoutUtil2.getInstance().deepCopyByJson(browserCommonMemberList));
        }
    }

    // 浏览器模式中用来绑定的数据中，找出需要绑定的数据
    private MemberInfo getBindMemberList_BrowserLayout(String tag, int curPage, int changePage) {
        MemberInfo memderInfo = null;
        printDebugLog("getBindMemberList_BrowserLayout():: " + " tag: " + tag);
        if (mBrowserMemberInfoList != null && mBrowserMemberInfoList.size() > 0) {
            printDebugLog("getBindMemberList_BrowserLayout():当前页:: curPage:" + curPage + "  changePage:" + changePage );
            int j = -1;
            for (int i = 0; i < mBrowserMemberInfoList.size(); i++) {
                printDebugLog("getBindMemberList_BrowserLayout(): mBrowserMemberInfoList:【" + i + " 】"+mBrowserMemberInfoList.get(i).getUserName()+" " + mBrowserMemberInfoList.get(i).getUserId() );
            }
            for (int i = 0; i < mBrowserMemberInfoList.size(); i++) {
                memderInfo = mBrowserMemberInfoList.get(i);
                if (memderInfo != null && BindPhoneLayoutUtil.getInstance().isCameraOn(memderInfo)) {
                    j++;
                    printDebugLog("getBindMemberList_BrowserLayout(): index:【" + j);
                    // changePage counts only members whose camera is on. Members with the camera
                    // off are skipped and do not use up a page index.
                    if (j == changePage) {
                        return memderInfo;
                    }
                }
            }
        } else {
            writeLogToFile("getBindMemberList_BrowserLayout():mBrowserMemberInfoList is null,so return null!!!");
            return null;
        }
        // If no camera-on member reaches index changePage, the last list entry examined is
        // returned, whether or not its camera is on.
        return memderInfo;
    }



    /**
     * 推送当前布局 绑定
     */
    public void bindingLayout(String tag, RLayouts changeLayouts, boolean isAsync) {

        printDebugLog("bindingLayout()::通知更新 布局绑定开始:tag:" + tag +
                " changeLayouts:" + (changeLayouts == null || changeLayouts.getLayouts() == null || changeLayouts.getLayouts().size() <= 0 ? " is null !!!" : changeLayouts.toString()));
        HandlerMsg handlerMsg = new HandlerMsg();
        handlerMsg.setStr1(tag);
        // A deep copy is posted, so the caller can change changeLayouts afterwards without
        // affecting the worker thread.
        handlerMsg.setObject1(BindLayoutUtil2.getInstance().deepCopyByJson(changeLayouts));
        handlerMsg.setMsgBoolean1(isAsync);

        Message msg = new Message();
        msg.what = 22101;
        msg.obj = handlerMsg;
        // Without a work handler the request is dropped and nothing is bound.
        if (mWorkHandler != null) {
            mWorkHandler.sendMessage(msg);
        }
        printDebugLog("bindingLayout()::---------------------------------布局绑定开始::tag:" + tag);
    }

    /**
     * 推送布局 绑定
     */
    public void updateTermList(String tag, RLayouts changeLayouts, boolean isAsync) {
        HandlerMsg handlerMsg = new HandlerMsg();
        handlerMsg.setStr1(tag);
        handlerMsg.setObject1(BindLayoutUtil2.getInstance().deepCopyByJson(changeLayouts));
        handlerMsg.setMsgBoolean1(isAsync);
        Message msg = new Message();
        msg.what = 22127;
        msg.obj = handlerMsg;
        if (mWorkHandler != null) {
            mWorkHandler.sendMessage(msg);
        }
    }

    //绑定 cas布局
    private void bindCasLayoutMember(HandlerMsg handlerMsg_cas) {

        if (handlerMsg_cas == null) {
            writeLogToFile("bindCasLayoutMember():handlerMsg_cas is null,return.");
            return;
        }
        List<CasMemberInfo> casMemberInfos = (List<CasMemberInfo>) handlerMsg_cas.getObject2();
        boolean isAsync = handlerMsg_cas.getMsgBoolean1();
        List<CasMemberInfo> casMembers = BindLayoutUtil2.getInstance().deepCopyCasMemberInfosByJson(casMemberInfos);
        RLayouts layouts = (RLayouts) handlerMsg_cas.getObject1();
        int casAccess = handlerMsg_cas.getMsgInt1();
        if (layouts == null || layouts.getLayouts() == null || layouts.getLayouts().size() <= 0) {
            writeLogToFile("bindCasLayoutMember():layouts is null,return.!!!");
            return;
        }

        printDebugLog("bindCasLayoutMember():layouts:" + layouts.toString() + "     casMembers: " + GsonUtil.gsonString(casMembers));
        List<RLayoutOptions> casBindOptions = new ArrayList<>();

        // Member counts other than 1 or 2 produce an empty option list.
        if (casMembers.size() == 1) {
            casBindOptions.add(getCasBindOptions(layouts.getLayouts().get(0), casMembers.get(0)));
            // With casAccess 2, the single cascade member is also bound to the second layout, so
            // layouts must hold at least two entries here.
            if (casAccess == 2) {
                casBindOptions.add(getCasBindOptions(layouts.getLayouts().get(1), casMembers.get(0)));
            }
        } else if (casMembers.size() == 2) {
            if (layouts.getLayouts().size() == 2) {
                // With two layouts, the members are bound in reverse order: member 1 to layout 0
                // and member 0 to layout 1.
                casBindOptions.add(getCasBindOptions(layouts.getLayouts().get(0), casMembers.get(1)));
                casBindOptions.add(getCasBindOptions(layouts.getLayouts().get(1), casMembers.get(0)));
            } else {
                // Otherwise both members share the first layout.
                casBindOptions.add(getCasBindOptions(layouts.getLayouts().get(0), casMembers.get(0), casMembers.get(1)));
            }

        }
        printDebugLog("bindCasLayoutMember  casBindOptions:" + GsonUtil.gsonString(casBindOptions) + "  casMembers: " + GsonUtil.gsonString(casMembers));
        List<RLayoutOptions> oldTemp = BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(casBindOptions);
        List<RLayoutOptions> lastTemp = BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(mCurBindLayouts);//获取旧布局绑定
        // The closed rects are computed against the old binding, before mCurBindLayouts is
        // replaced below. Reordering these steps would compare the new binding with itself.
        List<RLayoutRectOptions> rLayoutRectOptionsList = closeRects("bindCasLayoutMember", lastTemp, oldTemp);
        mCurLayouts = layouts;
        mCurBindLayouts = casBindOptions;

        // Code 22125 is sent only for a synchronous bind with a single cascade member; every other
        // case sends 0.
        notifyUpdateBindLayout("bindCasLayoutMember", !isAsync && casMembers.size() == 1 ? 22125 : 0, casBindOptions, rLayoutRectOptionsList, closeRects1("bindCasLayout1", lastTemp, mCurBindLayouts));

        printDebugLog("bindCasLayoutMember():绑定完成 ****** end 。。end");
        // This runs after mCurLayouts and mCurBindLayouts hold the new state.
        changedLayoutMessage_forFinishBind(mCurLayouts, mCurBindLayouts);
    }
}
