package com.sr.galmevel.rtcvideo.util.layout.phone;
import com.sr.galmevel.rtcvideo.util.layout.BindLayoutUtil2;
import com.sr.galmevel.rtcvideo.util.layout.BindSendUtil;

import java.util.ArrayList;
import java.util.List;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptionsList;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutRectOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayoutRect;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayouts;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectStreamOptionVideos;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.pub.PubLogUtil;

/**
 * 多布局绑定
 */

public class BindPhoneLayout {


    private RLayouts mCurLayouts; //用于比较变换
    private List<RLayoutOptions> mCurBindLayouts;  //当前绑定数据，用于比较变化
    private LayoutMessage mLayoutMessage;

    private int mFocusTermID = 0; //焦点视频终端ID
    private int mSelfTermID = 0; //自己终端ID
    private int mShareRectId = 0; //共享框
    private int mLockRectId = 0; //焦点框
    private int mSpeakingRectId = 0; //语音激励框
    private int mLocalRectId = 0; //本地框
    private MemberInfo mLocalInfo = null;  //自己信息，用于绑定视频本地框
    private MemberInfo mMasterInfo = null;  //主持人信息
    private MemberInfo mSpeakInfo = null;  //语音激励人信息
    private MemberInfo mFocusInfo = null; //焦点终端信息
    private boolean isInMeeting = false;
    private boolean isChairmanMode = false; //判断是否在主持人模式

    /**
     * Does nothing once isInMeeting is false, and sends only when layoutOptionsList has entries.
     * The stored current binding, the message's bind list and the sent list each come from their
     * own deepCopyRLayoutOptionsByJson call on the same input, rather than sharing one list.
     */
    private void notifyUpdateBindLayout(String tag, int option, List<RLayoutOptions> layoutOptionsList, List<RLayoutRectOptions> closeSubRects, List<RLayoutOptions> selectStreamList) {
        printDebugLog("notifyUpdateBindLayout():  tag: " + tag);

        if (!isInMeeting) {//已经离开会议了，不用绑定
            PubLogUtil.writeToFile("BindPhoneLayout>多布局绑定_@@@@@::", "notifyUpdateBindLayout()::*****：通知更新布局刷新, 离开会议了，不用通知绑定了!!!!");
            return;
        }

        // An empty closeSubRects is only logged and does not stop the update.
        if (closeSubRects == null || closeSubRects.size() <= 0) {
            printDebugLog("notifyUpdateBindLayout()::***：通知更新布局刷新,tag:" + tag + ",closeRects is null");
        }

        if (layoutOptionsList != null && layoutOptionsList.size() > 0) {
            mCurBindLayouts = BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(layoutOptionsList);
            // The message is created lazily here. changedLayoutMessage_forFinishBind only logs if
            // this has not run yet.
            if (mLayoutMessage == null)
                mLayoutMessage = new LayoutMessage();

            List<RLayoutOptions> originBindLayouts = BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(layoutOptionsList);
            List<RLayoutOptions> changeBindLayouts = BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(layoutOptionsList);
            mLayoutMessage.setLayoutBindList(changeBindLayouts);


            // The select stream is built from the caller's list, not from any of the copies above.
            RSelectStreamOptionVideos originSelectStream = BindLayoutStream(layoutOptionsList, closeSubRects, selectStreamList);
            RLayoutOptionsList layoutOptions = new RLayoutOptionsList();
            layoutOptions.setLayouts(originBindLayouts);
            PubLogUtil.writeToFile("BindPhoneLayout>多布局绑定_@@@@@::", "notifyUpdateLayout(多布局_界面_事件通知):通知更新布局-绑定" + "--tag:【" + tag + "】------------------------------ option:" + option + ",:" + layoutOptions);
            PubLogUtil.writeToFile("BindPhoneLayout>多布局绑定_@@@@@::", "notifyUpdateLayout(多布局_界面_事件通知):通知更新布局-选流" + "--tag:【" + tag + "】------------------------------ option:" + option + ",:" + originSelectStream);
            // The driving check reads the stored mCurLayouts, not the new options. This return
            // comes after mCurBindLayouts and the message bind list were already replaced, so
            // state changes even when nothing is sent. Every option except 22103 is still sent in
            // driving mode.
            if (BindPhoneLayoutMode.getInstance().isDriverLayout(BindPhoneLayoutUtil.getInstance().getRLayout(mCurLayouts))) { //驾驶模式下开关mic，不通知绑定
                if (option == 22103) {//开关mic
                    PubLogUtil.writeToFile("BindPhoneLayout>多布局绑定_@@@@@::","notifyUpdateLayout():驾驶模式，开关mic，不通知更新绑定！！！！！！！！！！！");
                    return;
                }
            }
            // Binding and stream selection go out together in one call, with the same option.
            BindSendUtil.getInstance().sendBindSelectsToExtender(option, originSelectStream, layoutOptions);
        } else {
            PubLogUtil.writeToFile("BindPhoneLayout>多布局绑定_@@@@@::", "notifyUpdateBindLayout()::***：通知更新布局刷新,tag:" + tag + ",layoutOptionsList is null，不用通知绑定了");
        }

    }

    /**
     * Stores copies of the layout, the bind list and the chairman flag. The copies are made even
     * when mLayoutMessage is null, and are then dropped.
     */
    private void changedLayoutMessage_forFinishBind(RLayouts layoutOptionsList, List<RLayoutOptions> bindList) {
        List<RLayoutOptions> changeBindList = BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(bindList);
        RLayouts changeRLayout = BindLayoutUtil2.getInstance().deepCopyByJson(layoutOptionsList);

        if (mLayoutMessage != null) {
            mLayoutMessage.setCurRLayout(changeRLayout);
            mLayoutMessage.setLayoutBindList(changeBindList);
            mLayoutMessage.setIsChairmanMode(isChairmanMode);
        } else
            printDebugLog("changedLayoutMessage_forFinishBind()::mLayoutMessage is null");
        printDebugLog("changedLayoutMessage_forFinishBind():绑定完成更新布局数据-------------------------------------" + "mLayoutMessage:" + (mLayoutMessage == null ? " is null !!!" : mLayoutMessage.toString()));
    }


    private RLayoutOptions bindAutoModeLayout(String tag, boolean isMaster, boolean isChangedLayout, final RLayout rLayout, LayoutMessage layoutMessage, RLayoutOptions localLayoutOptions) {
        PubLogUtil.writeToFile("BindPhoneLayout>多布局绑定_@@@@@::", "bindAutoModeLayout   tag:  " + tag + "   layout: " + GsonUtil.gsonString(rLayout));
        printDebugLog("bindAutoModeLayout()::isChangedLayout :" + isChangedLayout);
        // A null layout returns null before resetRectId runs, so the rect ids from the previous
        // bind stay as they were.
        if (rLayout == null) {
            printDebugLog("bindAutoModeLayout():layout is null ");
            return null;
        }
        boolean isLectureLayout = BindPhoneLayoutMode.getInstance().isLectureLayout(rLayout);
        boolean isGalleryLayout = BindPhoneLayoutMode.getInstance().isGalleryLayout(rLayout);
        boolean isBrowseLayout = BindPhoneLayoutMode.getInstance().isBrowseLayout(rLayout);

        List<MemberInfo> memberInfoList = null;
        if (layoutMessage != null) {
            memberInfoList = layoutMessage.getAllMemberList();
            if (memberInfoList != null) {
                printDebugLog("bindAutoModeLayout():参会人个数:" + memberInfoList.size());
            } else
                printDebugLog("bindAutoModeLayout():参会人个数:0");
        } else
            printDebugLog("bindAutoModeLayout(): layoutMessage is null !!!");


        // Runs before any rect is bound, so the ids the bind helpers record (logged below) start
        // from this reset instead of the last layout's values.
        resetRectId();

        int modeId = rLayout.getModeid();

        RLayoutOptions layoutOptions = new RLayoutOptions();
        // -1 marks "no such rect" until a bind step sets a real id.
        layoutOptions.setSpeaker_rectid(-1);
        layoutOptions.setShare_rectid(-1);
        layoutOptions.setLock_rectid(-1);

        rLayout.getCurrentPage(true);
        layoutOptions.setModeid(modeId);
        layoutOptions.setLayoutstyle(0);
        layoutOptions.setToSet("1");
        List<RLayoutRectOptions> layoutRectOptionsList = new ArrayList<>();
        // A layout that matches none of the three kinds leaves the rect list empty.
        if (isLectureLayout) {
            printDebugLog("bindAutoModeLayout()::..演讲者布局");
            layoutRectOptionsList = bindLectureLayout_forNormal(rLayout, memberInfoList);
        } else if (isGalleryLayout) {
            printDebugLog("bindAutoModeLayout()::..画廊布局");
            RLayout oldRLayout = layoutMessage.getCurRLayout() == null ? null : BindPhoneLayoutUtil.getInstance().getRLayout(layoutMessage.getCurRLayout().getLayouts());
            RLayout compareRLayout = layoutMessage.getChangeRLayout() == null ? null : BindPhoneLayoutUtil.getInstance().getRLayout(layoutMessage.getChangeRLayout().getLayouts());
            layoutRectOptionsList = bindGalleryLayout(oldRLayout, compareRLayout, memberInfoList);
        } else if (isBrowseLayout) {
            printDebugLog("bindAutoModeLayout()::..浏览布局");
            RLayout oldRLayout = layoutMessage.getCurRLayout() == null ? null : BindPhoneLayoutUtil.getInstance().getRLayout(layoutMessage.getCurRLayout().getLayouts());
            RLayout compareRLayout = layoutMessage.getChangeRLayout() == null ? null : BindPhoneLayoutUtil.getInstance().getRLayout(layoutMessage.getChangeRLayout().getLayouts());
            layoutRectOptionsList = bindBrowserLayout(tag, oldRLayout, compareRLayout, memberInfoList);
        }
        printDebugLog("bindAutoModeLayout(): 新的布局绑定完成 》》》： mShareRectId:" + mShareRectId + " mLockRectId:" + mLockRectId + " mSpeakingRectId:" + mSpeakingRectId + " mLocalRectId:" + mLocalRectId);
        layoutOptions.setRects(layoutRectOptionsList);
        // Runs after the bind helpers and after setRects, so it sees the rect ids recorded during
        // binding.
        changedBindLayoutsRectId(layoutRectOptionsList, modeId);
        setRectIdForRLayoutOptions(layoutOptions);
        return layoutOptions;
    }


//----------------------------------------------获得演讲者布局的模板 start----------------------------------------------------


    //点名布局
    private RLayoutOptions bindLectureLayout_forRollCall(MemberInfo memberInfo, RLayout rLayout) {
        // Returns null when memberInfo is null or the layout has no rects. Null rects are skipped.
        // A rect whose size level is neither 0 nor 1 is still added, but with no option or id set.
        printDebugLog("bindLectureLayout_forRollCall(点名)");
        List<RLayoutRect> rLayoutRectList = rLayout.getRects();
        List<RLayoutRect> rollLayoutRects = rLayoutRectList;
        if (memberInfo == null) {
            writeLogToFile("bindLectureLayout_forRollCall(点名)::memberInfo is null,return null !!!");
            return null;
        }
        if (rollLayoutRects == null || rollLayoutRects.size() <= 0) {
            writeLogToFile("bindLectureLayout_forRollCall(点名)::rollLayoutRects is null or size <=0,return null !!!");
            return null;
        }

        RLayoutOptions layoutBean = new RLayoutOptions();
        List<Integer> myRectIds = new ArrayList<>();
        layoutBean.setModeid(10001);
        layoutBean.setLayoutstyle(rLayout.getLayoutstyle());
        layoutBean.setToSet("1");
        layoutBean.setLocal_rectids(myRectIds);
        layoutBean.setLock_rectid(-1);// 焦点框
        layoutBean.setShare_rectid(-1);//共享；
        layoutBean.setSpeaker_rectid(-1);//语音激励框

        List<RLayoutRectOptions> layoutRectBeans = new ArrayList<>();
        for (int i = 0; i < rollLayoutRects.size(); i++) {
            RLayoutRect rLayoutRect = rollLayoutRects.get(i);
            RLayoutRectOptions layoutRect;
            if (rLayoutRect != null) {
                layoutRect = new RLayoutRectOptions();
                int layoutType = -1;
                // Size level 0 holds the given member with isR 0. Lock and speaker ids are set to
                // 0, an index, not this rect's id.
                if (rLayoutRect.getSizeLevel() == 0) { //终端视频
                    layoutRect.setRectoption(3);
                    layoutRect.setRectid(rLayoutRect.getRectid());
                    layoutRect.setIsR(0);
                    if (memberInfo != null) {
                        layoutType = BindLayoutUtil2.RectType.TERM.getType();
                        if (memberInfo.getUserId() == mFocusTermID) { //是焦点
                            layoutBean.setLock_rectid(0);  //设置焦点框ID
                            layoutType = BindLayoutUtil2.RectType.FOCUS.getType();
                        }

                        // Order matters: speaker overwrites focus, and local overwrites both.
                        // lock_rectid stays 0 even when the type is later overwritten.
                        if (memberInfo.isSpeaking() || (mSpeakInfo != null && memberInfo.getUserId() == mSpeakInfo.getUserId())) { //是语音激励
                            layoutType = BindLayoutUtil2.RectType.SPEAKER.getType();
                            layoutBean.setSpeaker_rectid(0);  //设置语音激励框ID
                        }

                        if (memberInfo.isSelf()) { //是本地
                            // Clearing first leaves exactly one local id. When several rects hold
                            // the local member, the last one bound wins.
                            myRectIds.clear();
                            myRectIds.add(0);
                            layoutType = BindLayoutUtil2.RectType.LOCAL.getType();
                        }

                        setPanelToTerm("bindLectureLayout_forRollCall", layoutRect, layoutType, memberInfo);
                    }
                } else if (rLayoutRect.getSizeLevel() == 1) { //本地
                    int myRectId = rLayoutRect.getRectid();
                    // Added before the self check. If localTermInfo is null or not self, this id
                    // stays in the list next to any earlier ones.
                    myRectIds.add(myRectId);
                    MemberInfo localTermInfo = BindLayoutUtil2.getInstance().getLocalMemberInfo();
                    layoutRect.setRectoption(3);
                    layoutRect.setRectid(rLayoutRect.getRectid());
                    layoutRect.setIsR(myRectId);
                    if (localTermInfo != null) {
                        layoutType = BindLayoutUtil2.RectType.TERM.getType();
                        if (localTermInfo.getUserId() == mFocusTermID) { //是焦点
                            layoutBean.setLock_rectid(0);  //设置焦点框ID
                            layoutType = BindLayoutUtil2.RectType.FOCUS.getType();
                        }

                        if (localTermInfo.isSelf()) { //是本地
                            myRectIds.clear();
                            myRectIds.add(myRectId);
                            layoutType = BindLayoutUtil2.RectType.LOCAL.getType();
                        }
                        setPanelToTerm("bindLectureLayout_forRollCall", layoutRect, layoutType, localTermInfo);
                    }
                }
                layoutRectBeans.add(layoutRect);
            }
        }
        layoutBean.setRects(layoutRectBeans);
        return layoutBean;
    }


    //演讲者布局_正常
    private List<RLayoutRectOptions> bindLectureLayout_forNormal(RLayout changeLayout, List<MemberInfo> memberInfoList) {
        // Returns null when there are no rects or no members. Otherwise the list may be shorter
        // than two if a rect bean stays null.
        printDebugLog("bindLectureLayout_forNormal():");
        if (changeLayout == null || changeLayout.getRects() == null || changeLayout.getRects().size() <= 0) {
            PubLogUtil.writeToFile("BindPhoneLayout>多布局绑定_@@@@@::", "bindLectureLayout_forNormal():changeLayout is null or layout.getRects() is null,not bind term,so return !!!");
            return null;
        }
        if (memberInfoList == null || memberInfoList.size() <= 0) {
            PubLogUtil.writeToFile("BindPhoneLayout>多布局绑定_@@@@@::", "bindLectureLayout_forNormal():memberInfoList is null or memberInfoList.size<=0,not bind term,so return !!!");
            return null;
        }


        List<RLayoutRect> rectList = changeLayout.getRects();  //布局模板
        // After sorting, only index 0 (big rect) and index 1 (sub rect) are used; any further
        // rects are ignored. A null entry at either index leaves that bean null.
        List<RLayoutRect> rLayoutRects = BindPhoneLayoutUtil.getInstance().sortLayoutForSizeLevel(rectList);
        List<RLayoutRectOptions> layoutRects = new ArrayList<>();

        boolean isHasSharing = isHasSharing(changeLayout);
        boolean isHasFocus = isHasFocus();
        boolean isHasSpeaking = isHasSpeaking();

        RLayoutRectOptions bigRectBean = null; //大框,外部框
        RLayoutRectOptions subRectBean = null; //小框,内部框
        for (int k = 0; k < rLayoutRects.size(); k++) {
            RLayoutRect rLayoutRect = rLayoutRects.get(k);
            if (rLayoutRect == null) {
                printDebugLog("bindLectureLayout_forNormal():窗口 rLayoutRect 【" + k + "】 is null");
                continue;
            }
            if (k == 0) {
                bigRectBean = new RLayoutRectOptions();
                bigRectBean.setRectid(rLayoutRect.getRectid());
                bigRectBean.setSizeLevel(rLayoutRect.getSizeLevel());
            }
            if (k == 1) {//大框外围的子框
                subRectBean = new RLayoutRectOptions();
                subRectBean.setRectid(rLayoutRect.getRectid());
                subRectBean.setSizeLevel(rLayoutRect.getSizeLevel());
            }

        }


        // With one member and no share, the big rect shows local and the sub rect gets the default
        // panel. Null beans are skipped here, but passed on as they are in the other branches.
        if (memberInfoList.size() == 1 && !isHasSharing) {//会议只有一个人，大框绑定本地
            if (bigRectBean != null) {
                layoutRects.add(bindRectLocal(bigRectBean));
            }
            if (subRectBean != null) {
                layoutRects.add(setPanelToDefault(subRectBean));//默认框
            }

        } else {//大框小框都要绑定
            if (isHasSharing) {//共享
                bindLectureLayout_forNormal_Share(layoutRects, bigRectBean, subRectBean, isHasFocus, isHasSpeaking);
            } else {//没有共享
                bindLectureLayout_forNormal_NoShare(layoutRects, bigRectBean, subRectBean, isHasFocus, isHasSpeaking, memberInfoList);
            }
        }
        return layoutRects;
    }

    //演讲者布局_有共享：大框共享，小框依次为焦点、语音激励、本地
    private void bindLectureLayout_forNormal_Share(List<RLayoutRectOptions> layoutRects, RLayoutRectOptions bigRectBean, RLayoutRectOptions subRectBean, boolean isHasFocus, boolean isHasSpeaking) {
        printDebugLog("bindLectureLayout_forNormal_Share():::");
        if (layoutRects == null) {
            printDebugLog("bindLectureLayout_forNormal_Share():::rects is null,not add item,so return");
            return;
        }
        // Share always takes the big rect. The sub rect goes, in priority, to focus when it is not
        // self, then speaker, then local.
        layoutRects.add(setPanelToSharing(bigRectBean));
        // When isHasFocus is true, mFocusInfo must be non-null, since it is read without a check.
        if (isHasFocus && mFocusInfo.getUserId() != mSelfTermID) {//焦点不是自己
            layoutRects.add(setPanelToFocus(subRectBean));
        } else if (isHasSpeaking) {
            layoutRects.add(setPanelToSpeaker(subRectBean));
        } else {
            layoutRects.add(bindRectLocal(subRectBean));
        }
    }

    //演讲者布局_没有共享：焦点不是自己时大框绑定焦点，否则检测语音激励
    private void bindLectureLayout_forNormal_NoShare(List<RLayoutRectOptions> layoutRects, RLayoutRectOptions bigRectBean, RLayoutRectOptions subRectBean, boolean isHasFocus, boolean isHasSpeaking, List<MemberInfo> memberInfoList) {
        printDebugLog("bindLectureLayout_forNormal_NoShare():::");
        if (layoutRects == null) {
            printDebugLog("bindLectureLayout_forNormal_NoShare():::rects is null,not add item,so return");
            return;
        }
        // Focus held by another member takes the big rect. If the focus is self, it falls through
        // to the speaker check instead.
        if (isHasFocus) {
            if (mFocusInfo.getUserId() != mSelfTermID) {
                layoutRects.add(setPanelToFocus(bigRectBean));
                layoutRects.add(bindRectLocal(subRectBean));
            } else {
                bindRect_forCheckSpeaker(isHasSpeaking, layoutRects, bigRectBean, subRectBean, memberInfoList);
            }
        } else {
            bindRect_forCheckSpeaker(isHasSpeaking, layoutRects, bigRectBean, subRectBean, memberInfoList);
        }
    }

    //主持人不是自己时大框绑定主持人，否则绑定第一个远端，小框绑定本地
    private void bindRect_forCheckMaster(List<RLayoutRectOptions> layoutRects, RLayoutRectOptions bigRectBean, RLayoutRectOptions subRectBean, List<MemberInfo> memberInfoList) {
        printDebugLog("bindLectureLayout_forNormal()::bindRect_forCheckMaster():");
        if (layoutRects == null) {
            printDebugLog("bindLectureLayout_forNormal()::bindRect_forCheckMaster():rects is null,not add item,so return");
            return;
        }
        // The sub rect is always local. The big rect gets the master unless the master is null or
        // self; then it gets the first remote member from memberInfoList.
        if (mMasterInfo != null && mMasterInfo.getUserId() != mSelfTermID) {
            printDebugLog("bindLectureLayout_forNormal()::bindRect_forCheckMaster(): 主持人不是本地:masterName:" + mMasterInfo.getUserName() + " getUserId:" + mMasterInfo.getUserId());
            layoutRects.add(bindRectTerm(bigRectBean, mMasterInfo));
            layoutRects.add(bindRectLocal(subRectBean));
        } else {
            printDebugLog("bindLectureLayout_forNormal()::bindRect_forCheckMaster():远端 ");
            layoutRects.add(bindRectTerm(bigRectBean, BindPhoneLayoutUtil.getInstance().getFirstRemoteMember(memberInfoList)));
            layoutRects.add(bindRectLocal(subRectBean));
        }
    }

    //语音激励不是自己时大框绑定语音激励，否则检测主持人
    private void bindRect_forCheckSpeaker(boolean isHasSpeaking, List<RLayoutRectOptions> layoutRects, RLayoutRectOptions bigRectBean, RLayoutRectOptions subRectBean, List<MemberInfo> memberInfoList) {
        printDebugLog("bindLectureLayout_forNormal()::bindRect_forCheckSpeaker():isHasSpeaking:" + isHasSpeaking + " mSelfTermID:" + mSelfTermID);
        // isHasSpeaking with a null mSpeakInfo, or with self speaking, falls through to the master
        // check.
        if (isHasSpeaking) {
            if (mSpeakInfo != null && mSpeakInfo.getUserId() != mSelfTermID) {
                printDebugLog("bindLectureLayout_forNormal()::bindRect_forCheckSpeaker():语音激励不是本地:");
                layoutRects.add(setPanelToSpeaker(bigRectBean));
                layoutRects.add(bindRectLocal(subRectBean));
            } else {
                printDebugLog("bindLectureLayout_forNormal()::bindRect_forCheckSpeaker():去检测是否绑定主持人:");
                bindRect_forCheckMaster(layoutRects, bigRectBean, subRectBean, memberInfoList);
            }
        } else {
            bindRect_forCheckMaster(layoutRects, bigRectBean, subRectBean, memberInfoList);
        }
    }

//----------------------------------------------获得演讲者布局的模板 end----------------------------------------------------

    //----------------------------------------------绑定窗口-通用 start----------------------------------------------------

    private RLayoutRectOptions bindRectLocal(RLayoutRectOptions layoutRect) {
        // Uses the mLocalInfo field, not the BindLayoutUtil2 local member that the roll-call
        // binding reads.
        setPanelToTerm("bindRectLocal", layoutRect, BindLayoutUtil2.RectType.LOCAL.getType(), mLocalInfo);
        return layoutRect;
    }

    private RLayoutRectOptions bindRectTerm(RLayoutRectOptions layoutRect, MemberInfo memberInfo) {
        setPanelToTerm("bindRectTerm", layoutRect, BindLayoutUtil2.RectType.TERM.getType(), memberInfo);
        return layoutRect;
    }
}
