package com.sr.galmevel.rtcvideo.util.layout;

import com.sr.hj.rtc.api.model.room.SRPaneInfo;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutRectOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayoutRect;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;

/**
 * Rect id fields hold -1 when the role (local, lock, share or speaking) has no rect. mScreenSize
 * below 2 means single-screen mode.
 */
public class BindLayout2 {

	SRLog log = new SRLog(BindLayout2.class.getName(), BaseAppConfigure.LOG_LEVE);

	private boolean isDebug = false;

    private int mAutoModeCurPage = -1;
    private int mScreenSize = 0;

    private int mLocalRectId = -1;
    private int mLockRectId = -1;
    private int mShareRectId = -1;
    private int mSpeakingRectId = -1;

    private String mLogStr = "";

    private MemberInfo mSpeakInfo;

    /**
     * Works in place: entries with userId <= 0 or without member info are removed from the given
     * list, and that same list is returned. Null is returned for a null or empty input.
     */
    private List<Integer> getLinePollingList(List<Integer> polling) {
        List<Integer> tempList = null;
        if (polling != null && polling.size() > 0) {
            tempList = polling;
            for (int i = 0; i < polling.size(); i++) {
                if (i < 0) {
                    break;
                }
                int userId = polling.get(i);
                if (userId <= 0) {
                    // After a removal the following element shifts down to index i, and i-- makes
                    // the loop check it next.
                    polling.remove(i);
                    i--;
                    continue;
                }
                MemberInfo memberInfo = null;
                memberInfo = getMemberInfo(userId);
                if (memberInfo == null) {
                    polling.remove(i);
                    i--;
                }
            }
        }
        return tempList;
    }

    /**
     * 计算获取获取那种产品方式的选择
     * 0 共享 1 焦点 2 正在说话人 3 自己
     *
     * panes 未对比的可绑定的列表 包括 共享 焦点 本人 正在说话人 不包括指定自己
     */
    private int getAuxiliaryBindFlag(List<SRPaneInfo> panes) {

        if (panes == null || panes.size() <= 0) {
            return -1;
        }
        // With a single screen there is no auxiliary screen to choose for, so -1 is returned. -1
        // is also returned when panes is null or empty.
        if (mScreenSize < 2) {
            //单频时，不区分
            return -1;
        }
        printDebugLog("getAuxiliaryBindFlag():双屏-辅屏 ");
        int flag = -1;
        boolean bindShare = false;
        boolean bindFocus = false;
        boolean bindSpeaker = false;

        boolean isAlreadySetSharing = false;
        boolean isAlreadySetSpeaking = false;
        boolean isAlreadySetFocus = false;
        boolean isBindSelf = false;

        bindShare = isHasSharing();
        bindFocus = isHasFocus();
        bindSpeaker = isHasSpeaking();

        mLogStr = !isDebug ? "" : printDebugLog("getAuxiliaryBindFlag(): 主席模式:isHasSharing:" + bindShare +
                " isHasFocus:" + bindFocus + " isHasSpeaking:" + bindSpeaker);

        mLogStr = !isDebug ? "" : printDebugLog("getAuxiliaryBindFlag():双屏-辅屏 panes:" + GsonUtil.gsonString(panes));

        if (panes != null && panes.size() > 0) {
            for (int j = 0,psize = panes.size(); j < psize; j++) {
                SRPaneInfo pane = panes.get(j);
                if (pane == null) {
                    continue;
                }
                int optype = pane.getOptype();
                int contenttype = pane.getContenttype();
                int tersuid = pane.getTersuid();
                MemberInfo memberInfo = BindLayoutUtil2.getInstance().getMemberInfo(tersuid);
                if (optype == 1) {
                    if (contenttype == 3) {
                        isAlreadySetSharing = true;
                    }
                    if (memberInfo != null && memberInfo.isSelf()) {
                        isBindSelf = true;
                    }
                    if (memberInfo != null) {
                        if (memberInfo.isSpeaking() || (mSpeakInfo != null && mSpeakInfo.getUserId() == memberInfo.getUserId())) {
                            isAlreadySetSpeaking = true;
                        }
                    }
                    if (memberInfo != null) {
                        if (memberInfo.getUserId() == BindLayoutUtil2.getInstance().getFocusTermId()) {
                            isAlreadySetFocus = true;
                        }
                    }
                } else if (optype == 2) {
                    if (memberInfo != null) {
                        if (memberInfo.isSpeaking() || (mSpeakInfo != null && mSpeakInfo.getUserId() == memberInfo.getUserId())) {
                            isAlreadySetSpeaking = true;
                        }
                    } else {
                        isAlreadySetSpeaking = true;
                    }
                    if (memberInfo != null) {
                        if (memberInfo.isSelf()) {
                            isBindSelf = true;
                        }
                    }
                    if (memberInfo != null) {
                        if (memberInfo.getUserId() == BindLayoutUtil2.getInstance().getFocusTermId()) {
                            isAlreadySetFocus = true;
                        }
                    }
                }
            }

            mLogStr = !isDebug ? "" : printDebugLog("getAuxiliaryBindFlag(): 主席模式 辅屏:isAlreadySetSharing:" + isAlreadySetSharing +
                    " isAlreadySetFocus: " + isAlreadySetFocus + " isAlreadySetSpeaking:" + isAlreadySetSpeaking + " isBindSelf:" + isBindSelf);

            // These checks run from lowest to highest priority and each one overwrites flag. The
            // winner is share (0), then focus (1), then speaker (2), then self (3), among the
            // roles not yet bound to an auxiliary pane.
            if (!isBindSelf) {
                mLogStr = !isDebug ? "" : printDebugLog("getAuxiliaryBindFlag(): 辅屏 显示..本地 3");
                flag = 3;
            }
            if (bindSpeaker && !isAlreadySetSpeaking) {
                printDebugLog("getAuxiliaryBindFlag(): 辅屏 显示..语音激励 2");
                flag = 2;
            }
            if (bindFocus && !isAlreadySetFocus) {
                printDebugLog("getAuxiliaryBindFlag(): 辅屏 显示..焦点 1");
                flag = 1;
            }
            if (bindShare && !isAlreadySetSharing) {
                log.E("getAuxiliaryBindFlag(): 辅屏 显示..共享 0 ");
                flag = 0;
            }

            // Every candidate role is already bound on the auxiliary screen, so the same priority
            // order picks among the bound roles. If none applies, the result stays -1.
            if (flag == -1) {
                printDebugLog("getAuxiliaryBindFlag(): 辅屏 已被指定");
                int defFlage = -1;

                if (isBindSelf) {
                    printDebugLog("getAuxiliaryBindFlag(): 辅屏 已被指定 ，显示..本地 3");
                    defFlage = 3;
                }
                if (bindSpeaker && isAlreadySetSpeaking) {
                    printDebugLog("getAuxiliaryBindFlag(): 辅屏 已被指定 ，显示..语音激励 2");
                    defFlage = 2;
                }
                if (bindFocus && isAlreadySetFocus) {
                    printDebugLog("getAuxiliaryBindFlag(): 辅屏 已被指定 ，显示..焦点 1");
                    defFlage = 1;
                }
                if (bindShare && isAlreadySetSharing) {
                    printDebugLog("getAuxiliaryBindFlag(): 辅屏 已被指定 ，显示..共享 0 ");
                    defFlage = 0;
                }
                flag = defFlage;
            }

        }
        mLogStr = !isDebug ? "" : printDebugLog("getAuxiliaryBindFlag(): 屏 显示..flag :" + flag);
        return flag;
    }

    /**
     * 判断辅屏绑定的终端是否在主屏列表中被指定（optype 不为 6），是 true，否 false；
     * @param mainPanes 主屏列表
     * @param auxiliaryTermId 辅屏绑定的终端id
     */
    private boolean isAuxiliaryBindInMainSpecial(List<SRPaneInfo> mainPanes, int auxiliaryTermId) {

        boolean isSpecial = false;
        if (mainPanes == null || mainPanes.size() <= 0 || auxiliaryTermId <= 0) {
            return isSpecial;
        }
        mLogStr = !isDebug ? "" : printDebugLog("isAuxiliaryBindInMainSpecial():双屏-辅屏terId: " + auxiliaryTermId);
        // These three values only feed the debug log and do not affect the result.
        boolean hasSharing = isHasSharing();
        boolean hasFocus = isHasFocus();
        boolean hasSpeaking = isHasSpeaking();
        mLogStr = !isDebug ? "" : printDebugLog("isAuxiliaryBindInMainSpecial(): 主席模式:isHasSharing:"
                + hasSharing + " isHasFocus:" + hasFocus + " isHasSpeaking:"
                + hasSpeaking);

        mLogStr = !isDebug ? "" : printDebugLog("isAuxiliaryBindInMainSpecial():双屏-主屏 panes:" + GsonUtil.gsonString(mainPanes));

        if (mainPanes != null && mainPanes.size() > 0) {
            for (int i = 0; i < mainPanes.size(); i++) {
                SRPaneInfo pane = mainPanes.get(i);
                if (pane == null) {
                    continue;
                }
                int optype = pane.getOptype();
                pane.getContenttype();
                int tersuid = pane.getTersuid();
                // Only the first main pane holding this terminal decides the result. Optype 6
                // counts as not specified, so that terminal may still be removed from the main
                // screen.
                if (tersuid == auxiliaryTermId) {
                    if (optype != 6) {
                        isSpecial = true;
                    }
                    break;
                }
            }

            mLogStr = !isDebug ? "" : printDebugLog("isAuxiliaryBindInMainSpecial():.isSpecial :" + isSpecial);
            return isSpecial;
        } else {
            return isSpecial;
        }
    }

    /**
     * 删除主屏中与辅屏重复绑定的终端。
     */
    private void removeRepeatInMainScreen(
            RLayoutRectOptions rectInfo, List<SRPaneInfo> panes, List<RLayoutRectOptions> rectList) {

        if (rectInfo != null) {

            int termId = rectInfo.getTermid();
            boolean isSpecial = isAuxiliaryBindInMainSpecial(panes, termId);
            if (rectList != null) {
                mLogStr = !isDebug ? "" : printDebugLog("removeRepeatInMainScreen():: 主席模式: 布局分屏未变更,主屏:"
                			+ rectList.toString());
                for (int i = 0; i < rectList.size(); i++) {
                    RLayoutRectOptions options = rectList.get(i);

                    if (options == null) {
                        continue;
                    }

                    int rTermId = options.getTermid();
                    // Only the first main rect holding the auxiliary terminal is handled. A
                    // sharing-type auxiliary rect never clears anything, because continue skips
                    // the break and every later match is skipped too.
                    if (termId == rTermId) {
                        if (rectInfo.getRecttype() == BindLayoutUtil2.RectType.SHARING.getType()) {
                            continue;
                        }
                        if (!isSpecial) {
                            mLogStr = !isDebug ? "" : printDebugLog("removeRepeatInMainScreen():: 主席模式: 布局分屏未变更..删除主屏中辅屏的term:"+ termId);
                            // Freeing the main rect also resets each cached rect id that pointed
                            // at this member's role, so a stale rect is not reported as local,
                            // speaking, share or lock.
                            rectList.get(i).setTermid(-1);

                            MemberInfo info = BindLayoutUtil2.getInstance().getMemberInfo(termId);
                            if (info != null) {
                                if (info.isSelf()) {
                                    mLocalRectId = -1;
                                    mLogStr = !isDebug ? "" : printDebugLog("removeRepeatInMainScreen():setRectId :mLocalRectId:" + mLocalRectId);
                                }
                                // Self is tracked by mLocalRectId, so the speaking id is only
                                // reset for other members.
                                if (info.isSpeaking() && !info.isSelf()) {
                                    mSpeakingRectId = -1;
                                    mLogStr = !isDebug ? "" : printDebugLog("removeRepeatInMainScreen():setRectId:mSpeakingRectId:" + mSpeakingRectId);
                                }
                                if (info.isShare()) {
                                    mShareRectId = -1;
                                    mLogStr = !isDebug ? "" : printDebugLog("removeRepeatInMainScreen():setRectId:mShareRectId:" + mShareRectId);
                                }
                                if (info.getUserId() == BindLayoutUtil2.getInstance().getFocusTermId()) {
                                	mLockRectId = -1;
                                    if (info.isShare()) {
                                    	mLockRectId = -1;
                                    }
                                    mLogStr = !isDebug ? "" : printDebugLog("removeRepeatInMainScreen():setRectId:mLockRectId:" + mLockRectId);
                                }
                            }
                        }
                        break;
                    }
                }

            }
        }
        log.E("removeRepeatInMainScreen():: 主席模式: 布局分屏未变更.. 删除主屏中辅屏的term：rectList:"
                + (rectList == null ? "null" : rectList.toString()));
    }

    /**
     * 自动模式下绑定布局，仅单屏，或双屏且模式为 10001 时生效
     */
    private RLayoutOptions bindAutoModeLayout(
            boolean isForcedSetting,
            boolean isChangeSendLayout,
            int screenSize,
            RLayout layout, LayoutMessage layoutMessage
            , RLayoutOptions mainOptions, RLayoutOptions auxiliaryOptions) {

        RLayoutOptions autoLayoutOptions = null;
        mLogStr = !isDebug ? "" : printDebugLog("bindAutoModeLayout()::isChangedLayout :" + isChangeSendLayout);
        if (layout == null) {
            printDebugLog("bindAutoModeLayout():layout is null ");
            return autoLayoutOptions;
        }
        int modeid = layout.getModeid();
        int currentPageFromLayout = layout.getCurrentPage();

        // Auto binding applies only on one screen, or on two screens with modeid 10001. Otherwise,
        // or when layout is null, this returns null.
        if (screenSize != 1 && (screenSize != 2 || modeid != 10001)) {
            return autoLayoutOptions;
        }

        autoLayoutOptions = new RLayoutOptions();
        // The role rect ids start at -1 and are filled in by setRectIdForRLayoutOptions only after
        // the rects are set.
        autoLayoutOptions.setSpeaker_rectid(-1);
        autoLayoutOptions.setShare_rectid(-1);
        autoLayoutOptions.setLock_rectid(-1);

        autoLayoutOptions.setModeid(modeid);
        autoLayoutOptions.setLayoutstyle(0);
        autoLayoutOptions.setToSet("1");


        List<RLayoutRectOptions> bindWindowsList = null;
        boolean isFull = false;


        bindWindowsList = new ArrayList<>();

        bindWindowsList = bindTermToLayout(isForcedSetting
                , isChangeSendLayout
                , isFull
                , true
                , layout
                , layoutMessage
                , mainOptions, auxiliaryOptions);
        List<MemberInfo> allMemberList = null;
        boolean isGetAllMember = false;
        if (layoutMessage != null) {
            allMemberList = layoutMessage.getAllMemberList();
            isGetAllMember = layoutMessage.getIsGetAllMember();
            mLogStr = !isDebug ? "" : printDebugLog("bindAutoModeLayout():参会人个数:"
                    + (allMemberList == null ? 0 : allMemberList.size())
                    + " isGetAllMember:" + isGetAllMember);
        } else {
            printDebugLog("bindAutoModeLayout(): layoutMessage is null !!!");
        }

        boolean isNeedreset = true;
        // A reset is forced when the sent layout changed, or when all members fit within the
        // screen count. && binds tighter than ||, so a null member list falls back to
        // isChangeSendLayout alone.
        isNeedreset = isChangeSendLayout || allMemberList != null && allMemberList.size() <= screenSize;
        List<RLayoutRectOptions> changeBind = compareBindLayout(isNeedreset,
                modeid, bindWindowsList, mainOptions);
        mLogStr = !isDebug ? "" : printDebugLog("bindAutoModeLayout(): 新的布局绑定完成 》》》："
                + " mShareRectId:" + mShareRectId
                + " mLockRectId:" + mLockRectId
                + " mSpeakingRectId:" + mSpeakingRectId
                + " mLocalRectId:" + mLocalRectId);
        autoLayoutOptions.setRects(changeBind);

        setRectIdForRLayoutOptions(autoLayoutOptions);
        // The page is recorded only after a binding was produced. Early returns leave the previous
        // page untouched.
        mAutoModeCurPage = currentPageFromLayout;
        return autoLayoutOptions;
    }

    /**
     * 非指定窗口的终端先置为-2，再按顺序填入空闲的非指定窗口，剩余的空窗口置为-1
     */
    private List<RLayoutRectOptions> checkedNullRect(List<RLayoutRectOptions> bindWindowsList, RLayout clayout) {
        // Non-appointed members are packed in rect order into the free non-appointed rects, and
        // any leftover rects end up as -1. For example, rects 0..3 with rectoption 0,1,0,0 and
        // termids -1,7,5,9 become 5,7,9,-1: 5 moves up into rect 0 and 9 into rect 2. Returns null
        // when the sorted list is null or empty.
        List<RLayoutRectOptions> changeBind = sortBindRectsForRectId(bindWindowsList);
        if (changeBind != null && changeBind.size() > 0) {
            if (isDebug) {
                log.E("checkedNullRect():changeBind:" + changeBind.toString());
            }
            int allMemberSize = changeBind.size();
            List<RLayoutRect> oldLayoutRects;//SRLayout 中的list
            List<RLayoutRectOptions> appointList =
                    new ArrayList<RLayoutRectOptions>();
            List<RLayoutRectOptions> special = new ArrayList<RLayoutRectOptions>();
            List<RLayoutRectOptions> noAppointList =
                    new ArrayList<RLayoutRectOptions>();

            List<RLayoutRectOptions> changeBind2 =
                    BindLayoutUtil2.getInstance().deepCopyRLayoutRecListByJson(changeBind);
            // The classification runs on this separate copy, so marking changeBind with -2 below
            // does not change the termids saved in noAppointList.
            List<RLayoutRectOptions> changeBind1 =
                    BindLayoutUtil2.getInstance().deepCopyRLayoutRecListByJson(changeBind);

            if (changeBind1 != null) {
                for (int i = 0;i < changeBind1.size();i++) {
                    if (i < 0) {
                        break;
                    }
                    RLayoutRectOptions opt = changeBind1.get(i);
                    if (opt == null || opt.getTermid() <= 0) {
                        continue;
                    }
                    // Rectoption 1 (fixed) and 2 (polling) rects keep their member, and 6
                    // (special) is also left in place. Every other rect with a positive termid is
                    // queued for repacking, in rect order.
                    if (opt.getRectoption() == 1) {//指定固定窗口
                        appointList.add(opt);
                    } else if (opt.getRectoption() == 2) {//指定轮询窗口
                        appointList.add(opt);
                    } else if (opt.getRectoption() == 6) {//特殊窗口
                        special.add(opt);
                    } else {
                        noAppointList.add(opt);
                    }
                }

                int appSize = appointList.size();
                int noAppSize = noAppointList.size();
                for (int i = 0;i < changeBind.size();i++) {
                    if (i < 0) {
                        break;
                    }
                    RLayoutRectOptions opt = changeBind.get(i);
                    if (opt == null || opt.getTermid() <= 0) {
                        continue;
                    }
                    if (opt.getRectoption() == 1 || opt.getRectoption() == 2) {//指定固定窗口或轮询窗口
                        continue;
                    }
                    if (opt.getRectoption() == 6) {
                        continue;
                    }
                    // -2 marks a non-appointed rect whose member was lifted out for repacking, so
                    // the fill loop below treats it as free.
                    changeBind.get(i).setTermid(-2);
                }
                mLogStr = !isDebug ? "" : printDebugLog("checkedNullRect()：非指定窗口设置为-2，changeBind,:" +
                        (changeBind == null ? "" : changeBind.toString()));
                mLogStr = !isDebug ? "" : printDebugLog("checkedNullRect()：非指定窗口设置为-2，copyChangeBind2,:" +
                        (changeBind2 == null ? "" : changeBind2.toString()));
                mLogStr = !isDebug ? "" : printDebugLog("checkedNullRect()：非指定窗口设置为-2，noAppointList,:" +
                        (noAppointList == null ? "" : noAppointList.toString()));

                if (clayout != null) {
                    oldLayoutRects = clayout.getRects();
                    oldLayoutRects = sortLayoutForRectId(oldLayoutRects);
                } else {
                    oldLayoutRects = null;
                }
                int index = 0;
                for (int i = 0;i < changeBind.size();i++) {
                    RLayoutRectOptions opt = changeBind.get(i);
                    if (opt == null) {
                        continue;
                    }
                    if (opt.getRectoption() == 1 || opt.getRectoption() == 2) {//指定固定窗口或轮询
                        continue;
                    }
                    if (opt.getRectoption() == 6) {
                        continue;
                    }
                    // Any non-appointed rect with termid <= 0 counts as free, whether it was
                    // already empty or just marked -2. Once the queue is used up, the remaining
                    // free rects are skipped.
                    if (opt.getTermid() > 0) {
                        continue;
                    }
                    if (index >= noAppSize) {
                        continue;
                    }
                    RLayoutRectOptions options = noAppointList.get(index);
                    // The rect id is the index in the sorted list, not the queued entry's old rect
                    // id. sizeLevel comes from the old layout at the same index, which only lines
                    // up because both lists are sorted by rect id.
                    options.setRectid(i);

                    if (oldLayoutRects != null) {
                        if ((i < oldLayoutRects.size())
                                && ( oldLayoutRects.get(i) != null)) {
                            options.setSizeLevel(oldLayoutRects.get(i).getSizeLevel());
                        }
                    }
                    index++;
                    setRect(changeBind.get(i), BindLayoutUtil2.getInstance().deepCopyByJson(options));
                }

                // This pass normalises every termid <= 0 that is not already -1 to -1, in any rect
                // type, so leftover -2 markers never leave this method.
                for (int i = 0;i < changeBind.size();i++) {
                    if (i < 0) {
                        break;
                    }
                    RLayoutRectOptions opt = changeBind.get(i);
                    if (opt == null) {
                        continue;
                    }
                    if (opt.getTermid() > 0) {
                        continue;
                    }
                    if (opt.getTermid() == -1) {
                        continue;
                    } else {
                        changeBind.get(i).setTermid(-1);
                    }
                }
            }
            writeLogToFile("checkedNullRect()：完成，changeBind,:" + (changeBind != null ? changeBind.toString() : ""));
            return changeBind;
        } else {
            log.E("checkedNullRect()::changeBind is null !!!");
            return null;
        }

    }
}
