package com.sr.galmevel.rtcvideo.util.layout;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.sr.hj.rtc.api.model.room.SRLayoutInfo;
import com.sr.hj.rtc.api.model.room.SRPaneInfo;

import java.util.ArrayList;
import java.util.List;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutRectOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayouts;

/**
 * Tracks the current speaker, focus and sharing members, and decides on member join or leave
 * whether the screen bindings must be rebuilt. Mode id 10001 is the main screen and 10002 the aux
 * screen.
 */
public class BindLayout2 {
    private MemberInfo mSpeakInfo = null;//当前发言人
    private MemberInfo mFocusInfo = null;//焦点人
    private MemberInfo mSharingInfo = null;//桌面共享人

    private boolean isDebug = false;

    private Handler mWorkHandler;//work线程
    private boolean isChairmanMode = false;//是否是：主席模式
    /**
     * -1 means there is no focus member.
     */
    private int mFocusTermID = -1;
    private boolean isAutoLayout = false;//当前是否是自动布局
    private String mLogStr = "";//日志打印


    /**
     * Works out which streams to close when the bindings change from curBindRects to
     * changeBindRects. Entries are split by mode id, 10001 for the main screen and 10002 for the
     * aux screen, and compared per screen only. A term that moves from main to aux is still closed
     * on main. The member's own rects are never closed. The removals act on the lists returned by
     * getRects() of the current entries.
     */
    private List<RLayoutOptions> closeRects1(String type, List<RLayoutOptions> curBindRects, List<RLayoutOptions> changeBindRects) {
        printDebugLog("closeRects(): 需要关闭数据流: type:" + type);
        if (isDebug) {
            if (curBindRects == null) {
                printDebugLog("closeRects(): 需要关闭数据流: curBindRects is null");
            } else {
                mLogStr = isDebug ? printDebugLog("closeRects(): 需要关闭数据流: curBindRects:" + curBindRects.toString()) : "";
            }


            if (changeBindRects == null) {
                printDebugLog("closeRects(): 需要关闭数据流: changeBindRects is null");
            } else {
                mLogStr = isDebug ? printDebugLog("closeRects(): 需要关闭数据流: changeBindRects:" + changeBindRects.toString()) : "";
            }
        }


        List<RLayoutRectOptions> curSingleBindRects = null;//当前主屏
        List<RLayoutRectOptions> curMultiBindRects = null;//当前辅屏
        List<RLayoutRectOptions> changeSingleBindRects = null;
        List<RLayoutRectOptions> changeMultiBindRects = null;
        List<RLayoutRectOptions> closeRects = new ArrayList<>();
        //当前主屏和辅屏数据流

        //当前数据
        RLayoutOptions cur_mainBindLayout2 = null;
        RLayoutOptions cur_auxBindLayout2 = null;
        if (curBindRects != null && curBindRects.size() > 0) {
            for (int i = 0; i < curBindRects.size(); i++) {
                RLayoutOptions layout2 = curBindRects.get(i);
                if (layout2 == null) {
                    // A null entry ends the scan, and entries after it are not classified. If two
                    // entries share a mode id, the later one wins.
                    break;
                }
                if (layout2.getModeid() == 10002) {//10002  辅屏
                    cur_auxBindLayout2 = layout2;
                } else if (layout2.getModeid() == 10001) {//10001 主屏
                    cur_mainBindLayout2 = layout2;
                }
            }
        }

        //变更后数据
        RLayoutOptions change_mainBindLayout2 = null;
        RLayoutOptions change_auxBindLayout2 = null;
        if (changeBindRects != null && changeBindRects.size() > 0) {
            for (int i = 0; i < changeBindRects.size(); i++) {
                RLayoutOptions layout2 = changeBindRects.get(i);
                if (layout2 == null) {
                    break;
                }
                if (layout2.getModeid() == 10002) {//10002  辅屏
                    change_auxBindLayout2 = layout2;
                } else if (layout2.getModeid() == 10001) {//10001 主屏
                    change_mainBindLayout2 = layout2;
                }
            }
        }

        if (cur_mainBindLayout2 != null) {
            curSingleBindRects = cur_mainBindLayout2.getRects();
        }

        if (cur_auxBindLayout2 != null) {
            curMultiBindRects = cur_auxBindLayout2.getRects();
        }

        if (change_mainBindLayout2 != null) {
            changeSingleBindRects = change_mainBindLayout2.getRects();
        }

        if (change_auxBindLayout2 != null) {
            changeMultiBindRects = change_auxBindLayout2.getRects();
        }

        //辅屏：过滤掉自己，以及变更后仍在辅屏中的数据，剩下的需要关闭
        if (curMultiBindRects != null && curMultiBindRects.size() > 0) {
            for (int j = 0; j < curMultiBindRects.size(); j++) {
                if (j < 0) {
                    break;
                }
                RLayoutRectOptions curMultiBindRout2 = curMultiBindRects.get(j);
                if (isSelf(curMultiBindRout2.getTermid())) {//是自己
                    // After remove(j), the next element shifts into index j, so j-- makes the
                    // loop's j++ check that index again. Removing index 2 of [a,b,c,d] moves d to
                    // index 2, which is checked next.
                    curMultiBindRects.remove(j);
                    j--;
                    continue;
                }
                if (changeMultiBindRects != null && changeMultiBindRects.size() > 0) {
                    for (int h = 0; h < changeMultiBindRects.size(); h++) {
                        RLayoutRectOptions changeMultiBindRout2 = changeMultiBindRects.get(h);
                        if (changeMultiBindRout2 != null) {
                            // A current SHARING rect stays open only when the changed aux rects
                            // show the same term as SHARING too. If the term now has a different
                            // rect type, the inner loop stops without removing, and the sharing
                            // stream goes to the close list. For example, term 5 sharing now and
                            // shown as video after the change means the sharing stream is closed.
                            if (changeMultiBindRout2.getTermid() == curMultiBindRout2.getTermid() && curMultiBindRout2.getRecttype() == BindLayoutUtil2.RectType.SHARING.getType()) {
                                if (changeMultiBindRout2.getRecttype() == BindLayoutUtil2.RectType.SHARING.getType()) {
                                    mLogStr = isDebug ? printDebugLog("closeRects(): 辅屏 不需要关闭数据流: closeRects:33333333333:" + changeMultiBindRout2.getNickname()) : "";
                                    curMultiBindRects.remove(j);
                                    j--;
                                }
                                break;
                            } else if (changeMultiBindRout2.getTermid() == curMultiBindRout2.getTermid()) {
                                mLogStr = isDebug ? printDebugLog("closeRects(): 辅屏 不需要关闭数据流: closeRects:4444444444444:" + changeMultiBindRout2.getNickname()) : "";
                                curMultiBindRects.remove(j);
                                j--;
                                break;
                            }
                        }
                    }
                }
            }

            if (curMultiBindRects != null && curMultiBindRects.size() > 0) {
                // Aux leftovers come first in the close list, and main leftovers are appended
                // after the main-screen pass below.
                closeRects = BindLayoutUtil2.getInstance().deepCopyRLayoutRecListByJson(curMultiBindRects);
                mLogStr = isDebug ? printDebugLog("closeRects(): 辅屏 需要关闭数据流: closeRects:4444444444444:" + (closeRects == null ? "" : closeRects.toString())) : "";
            }

        }


        //主屏：过滤掉自己，以及变更后仍在主屏中的数据，剩下的需要关闭
        if (curSingleBindRects != null && curSingleBindRects.size() > 0) {
            for (int i = 0; i < curSingleBindRects.size(); i++) {
                if (i < 0) {
                    break;
                }
                RLayoutRectOptions curSingleBindRout2 = curSingleBindRects.get(i);
                if (isSelf(curSingleBindRout2.getTermid())) {//是自己
                    mLogStr = isDebug ? printDebugLog("closeRects(): 主屏 不需要关闭数据流: closeRects:555555555555:" + curSingleBindRout2.getNickname()) : "";
                    curSingleBindRects.remove(i);
                    i--;
                    continue;
                }

                if (i < 0) {
                    break;
                }

                if (changeSingleBindRects != null && changeSingleBindRects.size() > 0) {
                    for (int h = 0; h < changeSingleBindRects.size(); h++) {
                        // The SHARING branch below removes without a break, so removing index 0
                        // leaves i at -1. This check ends the inner loop, so a later match cannot
                        // call remove(-1).
                        if (i < 0) {
                            break;
                        }
                        RLayoutRectOptions changeMultiBindRect2 = changeSingleBindRects.get(h);
                        if (changeMultiBindRect2 != null) {
                            if (changeMultiBindRect2.getTermid() == curSingleBindRout2.getTermid() && curSingleBindRout2.getRecttype() == BindLayoutUtil2.RectType.SHARING.getType()) {
                                if (changeMultiBindRect2.getRecttype() == BindLayoutUtil2.RectType.SHARING.getType()) {
                                    mLogStr = isDebug ? printDebugLog("closeRects():  主屏 不需要关闭数据流: closeRects:6666666666:" + changeMultiBindRect2.getNickname()) : "";
                                    curSingleBindRects.remove(i);
                                    i--;
                                }
                            } else if (changeMultiBindRect2.getTermid() == curSingleBindRout2.getTermid()) {
                                mLogStr = isDebug ? printDebugLog("closeRects():  主屏 不需要关闭数据流: closeRects:777777777777:" + changeMultiBindRect2.getNickname()) : "";
                                curSingleBindRects.remove(i);
                                i--;
                                break;
                            }
                        }
                    }
                }
            }

            if (curSingleBindRects != null && curSingleBindRects.size() > 0) {
                mLogStr = isDebug ? printDebugLog("closeRects(): 主屏 需要关闭数据流: closeRects:9999999999:" + (curSingleBindRects == null ? "" : curSingleBindRects.toString())) : "";
                closeRects.addAll(BindLayoutUtil2.getInstance().deepCopyRLayoutRecListByJson(curSingleBindRects));
            }
        }

        printDebugLog("closeRects(): 需要关闭数据流: closeRects:" + closeRects.toString());
        printDebugLog("closeRects(): 需要关闭数据流: >>>>>>:" + (curBindRects == null ? "  is null" : curBindRects.toString()));
        return BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(curBindRects);
    }


    /**
     * 入会或退会
     *
     * @param changeLayouts 布局数据，可为null
     * @param isNewJoin     是否新加入状态  true 新加入
     * @param memberInfo    参会人
     */
    public void termJoinOrLeave(RLayouts changeLayouts, boolean isNewJoin, MemberInfo memberInfo) {
        // The work runs on mWorkHandler's thread under what 22106. If no handler is set, the event
        // is dropped.
        HandlerMsg msg = new HandlerMsg();
        msg.setObject1(BindLayoutUtil2.getInstance().deepCopyByJson(changeLayouts));
        msg.setObject2(BindLayoutUtil2.getInstance().deepCopyByJson(memberInfo));
        msg.setMsgBoolean1(isNewJoin);
        Message handlerMsg = new Message();
        handlerMsg.what = 22106;//成员加入或退出
        handlerMsg.obj = msg;
        if (mWorkHandler != null) {
            mWorkHandler.sendMessage(handlerMsg);
        }

    }

    /**
     * 通知更新 参会人入退会
     *
     * @param changeLayouts 布局数据
     * @param isNewJoin     是否新加入状态  true 新加入
     * @param memberInfo    参会人
     */
    private void changedMemData_FromTermJoinOrLeave(RLayouts changeLayouts, boolean isNewJoin, MemberInfo memberInfo) {
        // Updates the speaker, focus and sharing state for this member, then hands off to the
        // leave or add path.
        writeLogToFile("changedMemData_FromTermJoinOrLeave()::通知更新 参会人入退会：isNewJoin：" + isNewJoin + ",changeLayouts:" + (changeLayouts == null ? " is null !!!" : changeLayouts.toString()));

        //参会人入退会
        BindLayoutUtil2.getInstance().termJoinOrLeave(isNewJoin, memberInfo);
        if (memberInfo == null) {      //参会人如果为空，不做处理
            return;
        }

        // This local shadows the field isAutoLayout, and the field is not updated here.
        boolean isAutoLayout = isAutoLayout(changeLayouts);//是否是自动布局


        mLogStr = isDebug ? printDebugLog("changedMemData_FromTermJoinOrLeave():termJoinOrLeave::参会人：" + memberInfo.toString()) : "";
        int termId = memberInfo.getUserId();

        if (!isNewJoin) {//退出
            if ((mSpeakInfo != null) && (mSpeakInfo.getUserId() == memberInfo.getUserId())) {//当前发言人 状态清空
                mSpeakInfo = null;
            }

            //焦点人退出
            if (termId == mFocusTermID) {
                // A leaving focus member resets the id to -1, meaning no focus member.
                mFocusTermID = -1;
                mFocusInfo = null;
            }

            //共享状态清空
            if (mSharingInfo != null && mSharingInfo.getUserId() == memberInfo.getUserId()) {
                mSharingInfo = null;
            }
        } else {//加入
            if (memberInfo.isSpeaking()) {//发言
                mSpeakInfo = memberInfo;
            }
            // Because a leave resets mFocusTermID to -1, this matches only when the focus id was
            // set again after the member left.
            if (termId == mFocusTermID) {//之前是焦点人
                mFocusTermID = termId;
                mFocusInfo = memberInfo;
            }
            if (memberInfo.isShare()) {//共享
                mSharingInfo = memberInfo;
            }
        }

        // A leave passes no layout data on, and a join also passes the layout type taken from
        // changeLayouts.
        if (!isNewJoin) {//退出
            changedMemList_FromLeave(isAutoLayout, memberInfo);
        } else {
            int layoutType = geteLayoutType(changeLayouts);
            changedMemList_FromAdd(isAutoLayout, changeLayouts, layoutType, memberInfo);
        }
    }


    /**
     * A null memberInfo is logged and ignored. A null layoutMessage means there are no current
     * bindings, so no member counts as bound.
     */
    private void termJoinOrLeave1(RLayouts changeLayouts, boolean isNewJoin, MemberInfo memberInfo, LayoutMessage layoutMessage) {
        if (memberInfo == null) {
            printDebugLog("termJoinOrLeave():参会人入退会：memberInfo is null");
            return;
        }
        writeLogToFile("termJoinOrLeave()::通知更新 参会人入退会：isNewJoin：" + isNewJoin + "," + memberInfo.getUserName() + ", " + memberInfo.getUserId());
        List<RLayoutOptions> layoutBindList = null;//当前窗口布局
        RLayouts curRLayout = null; //当前页面布局
        List<SRLayoutInfo> srLayoutInfoList = null;
        if (layoutMessage != null) {
            layoutBindList = layoutMessage.getLayoutBindList();
            curRLayout = layoutMessage.getCurRLayout();
        }


        mLogStr = isDebug ? printDebugLog("termJoinOrLeave():memberInfo:" + memberInfo.toString()) : "";

        RLayoutOptions mainBindLayout2 = null;
        RLayoutOptions auxBindLayout2 = null;
        if (layoutBindList != null && layoutBindList.size() > 0) {
            mLogStr = isDebug ? printDebugLog("termJoinOrLeave():mCurBindLayout2s:" + layoutBindList.toString()) : "";

            //获取当前主屏 辅屏窗口布局
            for (int i = 0; i < layoutBindList.size(); i++) {
                RLayoutOptions layout2 = layoutBindList.get(i);
                if (layout2 != null) {
                    if (layout2.getModeid() == 10001) {
                        mainBindLayout2 = layout2;
                    }
                    if (layout2.getModeid() == 10002) {
                        auxBindLayout2 = layout2;
                    }
                }
            }
        }


        //主席模式
        if (isChairmanMode) {
            // In chairman mode, only the leave of a member bound on the main or aux screen
            // triggers a rebind. Joins, and leaves of unbound members, return without any change.
            printDebugLog("termJoinOrLeave():主席模式:");
            int userId = memberInfo.getUserId();
            boolean isExist = false;
            //判断之前有没有在窗口中

            if (mainBindLayout2 != null) {
                mLogStr = isDebug ? printDebugLog("termJoinOrLeave():主席模式:  mainBindLayout2:" + mainBindLayout2.toString()) : "";
                List<RLayoutRectOptions> layoutRects = mainBindLayout2.getRects();
                if (layoutRects != null && layoutRects.size() > 0) {
                    for (int i = 0; i < layoutRects.size(); i++) {
                        RLayoutRectOptions layoutRect = layoutRects.get(i);
                        if (layoutRect != null && layoutRect.getTermid() == memberInfo.getUserId()) {
                            isExist = true;
                            break;
                        }
                    }
                }
            }


            if (auxBindLayout2 != null) {
                List<RLayoutRectOptions> layoutRects = auxBindLayout2.getRects();
                if (layoutRects != null && layoutRects.size() > 0) {
                    for (int i = 0; i < layoutRects.size(); i++) {
                        RLayoutRectOptions layoutRect = layoutRects.get(i);
                        if (layoutRect != null && layoutRect.getTermid() == memberInfo.getUserId()) {
                            isExist = true;
                            break;
                        }
                    }
                }
            }
            printDebugLog("termJoinOrLeave():主席模式:isNewJoin：" + isNewJoin + " isExist:" + isExist);

            //（退会,之前绑定的,更新当前窗口）
            if (!isNewJoin) {
                if (isExist) {
                    if (layoutMessage != null) {
                        srLayoutInfoList = layoutMessage.getSRLayoutInfoList();
                        if (srLayoutInfoList != null && srLayoutInfoList.size() > 0) {
                            SRLayoutInfo layoutInfo = srLayoutInfoList.get(0);//第一条数据
                            if (layoutInfo != null) {
                                ArrayList<Integer> confpollTeridlist = layoutInfo.getConfpollTeridlist();
                                ArrayList<SRPaneInfo> panes = layoutInfo.getPanes();
                                if (confpollTeridlist != null && confpollTeridlist.size() > 0) {
                                    for (int i = 0; i < confpollTeridlist.size(); i++) {
                                        Integer integer = confpollTeridlist.get(i);
                                        // Comparing Integer to int unboxes, so the entries must be
                                        // non-null. Only the first occurrence of the member is
                                        // removed.
                                        if (integer == userId) {
                                            confpollTeridlist.remove(i);
                                            break;
                                        }
                                    }
                                }
                                if (panes != null && panes.size() > 0) {
                                    for (int i = 0; i < panes.size(); i++) {
                                        SRPaneInfo paneInfo = panes.get(i);
                                        if (paneInfo != null) {
                                            // A pane showing the leaving member is emptied: termid
                                            // -1, optype 3, content type 0. Only the first
                                            // SRLayoutInfo is edited, and the edited list is
                                            // passed to the rebind below.
                                            if (paneInfo.getTersuid() == userId) {
                                                paneInfo.setTersuid(-1);
                                                paneInfo.setOptype(3);
                                                paneInfo.setContenttype(0);
                                            }
                                        }
                                    }
                                }
                            }

                        }
                    }
                    bindingLayout_forWithIn(curRLayout, srLayoutInfoList);
                }
            }
            return;
        }


        //判断主屏分屏类型是否变化
        RLayout newMainRLayout = null;
        if (changeLayouts != null && changeLayouts.getLayouts() != null && changeLayouts.getLayouts().size() > 0) {
            for (int i = 0; i < changeLayouts.getLayouts().size(); i++) {
                RLayout newRLayout = changeLayouts.getLayouts().get(i);
                if (newRLayout != null) {
                    if (newRLayout.getModeid() == 10001) {
                        newMainRLayout = newRLayout;
                        break;
                    }
                }
            }
        } else {
            printDebugLog("termJoinOrLeave():layouts is null");
        }

        RLayout curMainRLayout = null;
        boolean isLastPage = false;//是否是最后一页
        if (curRLayout != null) {
            if (curRLayout.getLayouts() != null && curRLayout.getLayouts().size() > 0) {
                for (int i = 0; i < curRLayout.getLayouts().size(); i++) {
                    RLayout curLayout = curRLayout.getLayouts().get(i);
                    if (curLayout != null) {
                        if (curLayout.getModeid() == 10001) {
                            curMainRLayout = curLayout;
                            int totalPage = curMainRLayout.getPage();
                            int curPage = curMainRLayout.getCurrentPage();
                            // currentPage is treated as zero-based. With 3 pages, currentPage 2 is
                            // the last page. Only the first entry with mode 10001 is used.
                            if (curPage == (totalPage - 1)) {//判断是否是最后一页
                                isLastPage = true;
                            }
                            break;
                        }
                    }
                }
            }
        }

        // A missing main layout counts as style 0, so two missing layouts compare equal and fall
        // through to the per-member checks.
        int newMainLayoutType = 0;
        if (newMainRLayout != null) {
            newMainLayoutType = newMainRLayout.getLayoutstyle();
        }
        int curMainLayoutType = 0;
        if (curMainRLayout != null) {
            curMainLayoutType = curMainRLayout.getLayoutstyle();
        }

        mLogStr = isDebug ? printDebugLog("termJoinOrLeave():layouts:changeLayoutType：" + newMainLayoutType + " curLayoutType:" + curMainLayoutType) : "";

        if (newMainLayoutType != curMainLayoutType) {//分屏变化，整体更新

            printDebugLog("termJoinOrLeave():布局变更");
            // When the style has changed, the rebind uses changeLayouts. Every other rebind in
            // this method uses curRLayout.
            bindingLayout_forWithIn(changeLayouts, null);
        } else {//判断是否应该整体刷新
            boolean isExist = false;//判断是否存在窗口中

            boolean isHasNoBindMainRect = false;//是否存在主屏中未绑定的窗口
            if (mainBindLayout2 != null) {
                List<RLayoutRectOptions> layoutRects = mainBindLayout2.getRects();
                if (layoutRects != null && layoutRects.size() > 0) {

                    //判断加入或退出状态是否在主屏幕中
                    for (int i = 0; i < layoutRects.size(); i++) {
                        RLayoutRectOptions layoutRect = layoutRects.get(i);
                        if (layoutRect != null && layoutRect.getTermid() == memberInfo.getUserId()) {
                            isExist = true;
                            break;
                        }
                    }

                    //判断是否存在主屏中未绑定的窗口
                    for (int i = 0; i < layoutRects.size(); i++) {
                        RLayoutRectOptions layoutRect = layoutRects.get(i);
                        // A termid of 0 or less marks a window with no bound member.
                        if (layoutRect != null && layoutRect.getTermid() <= 0) {
                            isHasNoBindMainRect = true;
                            break;
                        }
                    }

                }
            }

            //判断是否在辅屏窗口中
            if (auxBindLayout2 != null) {
                List<RLayoutRectOptions> layoutRects = auxBindLayout2.getRects();
                if (layoutRects != null && layoutRects.size() > 0) {
                    for (int i = 0; i < layoutRects.size(); i++) {
                        RLayoutRectOptions layoutRect = layoutRects.get(i);
                        if (layoutRect != null && layoutRect.getTermid() == memberInfo.getUserId()) {
                            isExist = true;
                            break;
                        }
                    }
                }
            }

            // This is taken from curRLayout, not changeLayouts, and it shadows the field of the
            // same name.
            boolean isAutoLayout = isAutoLayout(curRLayout);//是否是自动布局


            // The test below is the same as "manual layout, or not on the last page". In that case
            // a join always rebinds, and a leave rebinds only if the member was bound on either
            // screen.
            printDebugLog("termJoinOrLeave():isAutoLayout:::" + isAutoLayout + "  isLastPage:" + isLastPage + "  isNewJoin:" + isNewJoin + "  isExist:" + isExist + "  isHasNoBindRect:" + isHasNoBindMainRect);
            //手动布局，或自动布局不在最后一页
            if (!isAutoLayout || (isAutoLayout && !isLastPage)) {
                //1.新入会，更新数据
                if (isNewJoin) {
                    printDebugLog("termJoinOrLeave():加入，有未绑定窗口");

                    bindingLayout_forWithIn(curRLayout, null);
                }
                //2.退出，退出的在当前窗口中，更新数据
                else if (isExist) {//之前绑定上了
                    printDebugLog("termJoinOrLeave():退出，在当前窗口");

                    bindingLayout_forWithIn(curRLayout, null);
                }
                return;
            }


            //自动布局
            if (isLastPage) {//最后一页，重刷全部数据
                // Reached only in auto layout on the last page, where any join or leave rebinds
                // everything.
                printDebugLog("termJoinOrLeave():自动布局最后一页");

                bindingLayout_forWithIn(curRLayout, null);
                return;
            }
        }

    }


    /**
     * 通知更新 全部终端静音状态
     */
    public void updateAllTermMute(boolean isAllMuteCameras, int chairId, List<Integer> termIds) {
        Message message = new Message();

        message.what = 22108;

        Bundle bundle = new Bundle();
        bundle.putBoolean("isAllMute", isAllMuteCameras);
        bundle.putInt("masterId", chairId);
        // The cast requires termIds to be an ArrayList or null; any other List throws
        // ClassCastException here. These bundle keys must match the ones read for what 22108.
        bundle.putIntegerArrayList("coHostList", (ArrayList<Integer>) termIds);
        message.setData(bundle);
        if (mWorkHandler != null) {
            mWorkHandler.sendMessage(message);
        }

    }
}
