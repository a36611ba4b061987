package com.sr.galmevel.rtcvideo.util.layout;

import android.content.Context;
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

public class BindLayout2 {
    private Context mContext;
    SRLog log = new SRLog(BindLayout2.class.getName(), BaseAppConfigure.LOG_LEVE);
    private boolean isDebug = false;
    private MemberInfo mSpeakInfo;

    private int mScreenSize = 0;
    private List<RList> mRList = null;//优先列表类型
    private List<RLayoutRectOptions> mRTermList = null;
    private List<MemberInfo> mSpeakHistoryList = null;
    private int mFocusTermID = -1;
    private int mChairmode = 1;
    private MemberInfo mSpecialTypeTerm;
    private String mLogStr = "";
    /**
     * 主席模式下绑定终端
     *
     * @param isChairmainBinding   为 true 时轮询窗口直接按优先级列表绑定
     * @param changeLayout         当前布局信息
     * @param auxiliaryScreenM     辅屏的绑定信息
     * @param curBindLayout        当前绑定布局信息
     * @param panes                当前窗口绑定信息
     * @param memberList           参会人列表
     * @return 绑定后的窗口信息
     */
    private List<SRPaneInfo> bindPollingChairMain(boolean isChairmainBinding, RLayout changeLayout,
                                                  RLayoutRectOptions auxiliaryScreenM , RLayoutOptions curBindLayout,
                                                  List<SRPaneInfo> panes, List<MemberInfo> memberList) {
        // The steps run in order. First, current panes are classified and already-shown flags are
        // set. Next, the auxiliary screen is applied and appointed terminals are collected.
        // Finally, polling panes (optype 3) are filled from the priority list, the speech history
        // and the automatic member list. panes is changed in place and the same list is returned.
        printDebugLog("bindPollingChairMain(): 主席模式 绑定终端");
        // Without a target layout nothing is bound, and the caller gets null instead of the panes.
        if(changeLayout == null){
            log.E("bindPollingChairMain(): 主席模式: changeLayout is null");
            return null;
        }
        int changeType = changeLayout.getLayoutstyle();
        List<RLayoutRectOptions> curBindRects = new ArrayList<>();//布局所有的
        boolean isHasSharing = isHasSharing();//记录是否有共享
        boolean isHasFocus = isHasFocus();//记录是否有焦点
        boolean isHasSpeaking = isHasSpeaking();//记录是否有发言人
        // The message is built and logged only when isDebug is true. Otherwise mLogStr is set to
        // an empty string.
        mLogStr =  !isDebug ? "" :printDebugLog("bindPollingChairMain(): 主席模式:isHasSharing:"+isHasSharing+" isHasFocus:"+isHasFocus+" isHasSpeaking:"+isHasSpeaking);
        boolean isAlreadySetSharing = false;// 记录是否已经绑定共享
        boolean isAlreadySetFocus = false;// 记录是否已经绑定焦点
        boolean isAlreadySetSpeaking = false;// 记录是否已经绑定发言人
        boolean isBindSelf = false;//记录是否已经绑定本地
        boolean isLargestPanelAlreadySet = false;//记录最大的一个窗口是否已经绑定
        int largestPanelIndex = getLargestPanel(changeLayout);//记录最大的窗口id
        int rInRectCount = 0;//可以绑定 R 的窗口数量
        int RRectBindCount = 0;//按优先级已绑定窗口数量
        int autoRectCount = 0;//记录自动轮询或者发言人自动轮询的窗口的数量
        List<Integer> appointTermIdList = new ArrayList<>();//被指定的窗口。

        List<RLayoutRectOptions> RTermList = new ArrayList<>();
        List<RLevel> RList = null;
        List<MemberInfo> speakHistoryList = BindLayoutUtil2.getInstance().deepCopyByJson(mSpeakHistoryList);

        int maxSpeakCount = 0;//计算最大的语音激励历史记录数量
        if(speakHistoryList != null && speakHistoryList.size()>0){
            maxSpeakCount = speakHistoryList.size();
        }

        int isequleFocusAndSpeaker = BindLayoutUtil2.RectType.POLLING.getType();//如果发言人与焦点人相等的状态：自动轮询

        int term_lastID_min = BindLayoutUtil2.TermType.TYPE_unknow.getType();

        if(isDebug) printDebugLog("bindPollingChairMain(): 主席模式:panes:"+(panes==null? " is null ":GsonUtil.gsonString(panes)));
        // panes must not be null here; the null check above only guards the log message.
        for (int i = 0; i < panes.size(); i++) {
            SRPaneInfo mPaneInfo = panes.get(i);
            if (mPaneInfo != null) {
                int optype = mPaneInfo.getOptype();
                int contentType = mPaneInfo.getContenttype();
                int terminalId = mPaneInfo.getTersuid();
                MemberInfo memberInfo = getMemberInfo(terminalId);
                mLogStr =  !isDebug ? "" :printDebugLog("bindPollingChairMain(): 主席模式:memberInfo:"+(memberInfo==null? " is null !!!":memberInfo.toString()));
                // A manual pane with content type 3 is counted as sharing here and skips the
                // manual branch below, so it never marks the largest panel as set.
                if (contentType == 3 && optype == 1) {
                    isAlreadySetSharing = true;
                }else if (optype == 2) {
                    if (terminalId <= 0 || memberInfo == null) {
                        autoRectCount++;//记录自动轮询的窗口的数量
                    }
                    if (memberInfo != null) {
                        if (memberInfo.isSelf()) {//是本机：发言人
                            isBindSelf = true;
                        }
                        if (memberInfo.getUserId() == getFocusTermId()) {//是焦点人
                            isAlreadySetFocus = true;
                        }
                    }
                    // A speaker pane marks the speaker as shown even when its terminal is not in
                    // the meeting.
                    isAlreadySetSpeaking = true;
                } else if (optype == 1) {//手动
                    if (terminalId <= 0 || memberInfo == null) {
                        autoRectCount++;//记录自动轮询的窗口的数量
                    }
                    if(largestPanelIndex == i){
                        //记录最大的窗口ID
                        isLargestPanelAlreadySet = true;
                    }
                    if (memberInfo != null) {
                        if (memberInfo.isSelf()) {//是本机
                            isBindSelf = true;
                        }
                        if(memberInfo.isSpeaking()){//手动绑定的成员正在发言
                            isAlreadySetSpeaking = true;
                        }else {
                            if(mSpeakInfo != null && mSpeakInfo.getUserId() == memberInfo.getUserId()){//手动绑定的成员是当前发言人
                                isAlreadySetSpeaking = true;
                            }
                        }
                        if (memberInfo.getUserId() == getFocusTermId()) {//是焦点人
                            isAlreadySetFocus = true;
                        }
                    }
                }else if(optype == 6 || optype == 3){
                    mLogStr =  !isDebug ? "" :printDebugLog("bindPollingChairMain(): 主席模式:轮询窗口:"+autoRectCount);
                    if(optype == 3){
                        autoRectCount++;//记录轮询窗口的数量
                    }
                    if(terminalId > 0){//如果该窗口绑定了终端，则需要将该终端信息清除
                        mPaneInfo.setTersuid(-1);
                        mPaneInfo.setContenttype(0);
                    }
                }
            }
        }

        mLogStr =  !isDebug ? "" :printDebugLog("bindPollingChairMain(): 主席模式:autoRectCount:"+autoRectCount);

        writeLogToFile("bindPollingChairMain(): 主席模式:isAlreadySetSharing:"+isAlreadySetSharing+" isAlreadySetFocus: "+isAlreadySetFocus+" isAlreadySetSpeaking:"+isAlreadySetSpeaking+" isBindSelf:"+isBindSelf +"  isLargestPanelAlreadySet:"+isLargestPanelAlreadySet);
        // terminalId switches to 10002 only when the auxiliary screen holds the local member or a
        // LOCAL rect. The local priority branch tests this value.
        int terminalId = 10001;
        if(mScreenSize == 2 && auxiliaryScreenM != null && auxiliaryScreenM != null){
            MemberInfo auxiliaryTerm = null;
            if(mSpecialTypeTerm != null && mSpecialTypeTerm.getUserId() == auxiliaryScreenM.getTermid()){
                auxiliaryTerm = mSpecialTypeTerm;
            }else {
                auxiliaryTerm = getMemberInfo(auxiliaryScreenM.getTermid());
            }
            if(auxiliaryTerm != null){//获取辅屏设置的参会人：
                mLogStr =  !isDebug ? "" :printDebugLog("bindPollingChairMain():auxiliaryScreenM:"+auxiliaryTerm.toString());
                int rectType = auxiliaryScreenM.getRecttype();
                if((rectType == BindLayoutUtil2.RectType.SHARING.getType())){
                    isAlreadySetSharing = true;
                    terminalId = 10001;
                }else{
                    if((rectType == BindLayoutUtil2.RectType.LOCAL.getType())){
                        isBindSelf = true;
                        terminalId = 10002;
                    }
                    if(rectType == BindLayoutUtil2.RectType.SPEAKER.getType()){
                        isAlreadySetSpeaking = true;
                    }
                    if(rectType == BindLayoutUtil2.RectType.FOCUS.getType()){
                        isAlreadySetFocus = true;
                    }
                }
                if (auxiliaryTerm.isShare() == false) {//被绑定的不是共享；判断共享标志
                    if (auxiliaryTerm.isSelf()) {//如果是本机：SELF
                        isBindSelf = true;
                        terminalId = 10002;
                    }
                    if(auxiliaryTerm.isSpeaking()){
                        // A speaking member on a SHARING auxiliary rect does not count as the
                        // speaker being shown.
                        isAlreadySetSpeaking = rectType == BindLayoutUtil2.RectType.SHARING.getType() ? false : true;
                    }
                    if(mSpeakInfo != null && auxiliaryTerm.getUserId() == mSpeakInfo.getUserId()){
                        isAlreadySetSpeaking = rectType == BindLayoutUtil2.RectType.SHARING.getType() ? false : true;
                    }
                    if(auxiliaryTerm.getUserId() == BindLayoutUtil2.getInstance().getFocusTermId()){
                        isAlreadySetFocus = true;
                    }
                }
            }else{
                printDebugLog("bindPollingChairMain():auxiliaryScreenM is null!!!");
            }
            // The auxiliary rect is added to RTermList even when its member was not found.
            RTermList.add(auxiliaryScreenM);
        }
        writeLogToFile("bindPollingChairMain(): 主席模式:111:isAlreadySetSharing:"+isAlreadySetSharing+" isAlreadySetFocus: "+isAlreadySetFocus+" isAlreadySetSpeaking:"+isAlreadySetSpeaking+" isBindSelf:"+isBindSelf);

        int appointRRectCount = 0;

        // A missing current layout or a changed layout style discards the automatic-window count
        // from the first pass. The layout's own count is used instead, and rect ids are reset.
        if (curBindLayout == null || curBindLayout.getLayoutstyle() != changeType) {
            mLogStr =  !isDebug ? "" :printDebugLog("bindPollingChairMain():curBindLayout2 is null or 分屏被变更:changelayoutType:" + changeType + "  curlayouttype" + (curBindLayout==null?-1:curBindLayout.getLayoutstyle()));
            autoRectCount = getLayoutModeRect(changeLayout.getLayoutstyle());
            resetRectId();
        }

        writeLogToFile("bindPollingChairMain(): 2222 主席模式:panes:"+GsonUtil.gsonString(panes));
        for (int i = 0; i < panes.size(); i++) {
            SRPaneInfo mPaneInfo = panes.get(i);
            if (mPaneInfo != null) {
                int optype = mPaneInfo.getOptype();
                if (optype == 1 || optype == 2) {
                    if(optype == 1){
                        int terID = mPaneInfo.getTersuid();
                        MemberInfo info = getMemberInfo(terID);
                        // Manual panes whose member has left the meeting are not recorded as
                        // appointed.
                        if(info == null){
                            writeLogToFile("bindPollingChairMain(）：参会人："+mPaneInfo.getTername()+" temrId:"+terID+"  不在会中");
                            continue;
                        }
                        // Manual panes with content type 3 are left out of appointTermIdList.
                        if(mPaneInfo.getContenttype() != 3){
                            appointTermIdList.add(mPaneInfo.getTersuid());//手动绑定的终端窗口
                        }
                    }else if(optype == 2){
                        MemberInfo info = getMemberInfo(mPaneInfo.getTersuid());
                        MemberInfo tempSpeakInfo = mSpeakInfo;
                        if(tempSpeakInfo != null){
                            mPaneInfo.setTersuid(tempSpeakInfo.getUserId());
                            info = tempSpeakInfo;
                        }
                        if(info != null) {
                            appointTermIdList.add(mPaneInfo.getTersuid());//发言人终端窗口
                        }
                    }
                }
            }
        }

        if(isDebug) printDebugLog("bindPollingChairMain(111):被指定窗口appointTermIdList:"+appointTermIdList.toString());

        rInRectCount = getRInRectCount(false, null);//获取可以绑定R 的窗口的数量

        if (mRList == null) {
            mRList = RListUtil.getInstance().getRList(mContext);//获取优先级类型
        }
        mLogStr =  !isDebug ? "" :printDebugLog("bindPollingChairMain():优先级类型：:" + mRList.toString());

        RList rList = null;
        // Only the first entry of the priority-type list is used. If that entry is missing, RList
        // stays null.
        if (mRList != null && mRList.size() > 0) {
            rList = mRList.get(0);
            if (rList != null) {
                RList = rList.getRList();
            }
        }
        List<RLayoutRect> changeLayoutRects = sortLayoutForSizeLevel(changeLayout.getRects());

        if (changeLayoutRects == null) {//没有获取到布局
            printDebugLog("bindTermToLayout(): changeLayoutRects is null");
        }
        RLayoutRect rect = null;
        // Only chair mode 1 runs the priority, history and automatic passes. Any other mode
        // returns panes with only the first-pass clearing applied.
        if (mChairmode == 1) {
            //主席模式
            int bindSelfCount = 0;
            int RTermCount = 0;
            int rStartIndex = 0;//下一个窗口开始查找的优先级位置
            for (int i = 0; i < panes.size(); i++) {
                printDebugLog("bindPollingChairMain():******* 窗口【"+i+"】");
                SRPaneInfo mPaneInfo = panes.get(i);
                if (mPaneInfo == null) {
                    continue;
                }
                mLogStr =  !isDebug ? "" :printDebugLog("bindPollingChairMain(): 主席模式:paneInfo:"+GsonUtil.gsonString(mPaneInfo));
                if (mPaneInfo.getOptype() == 3) {
                    if(changeLayoutRects != null && changeLayoutRects.size()>i){
                        rect = changeLayoutRects.get(i);
                    }
                    RLayoutRectOptions rectOptions = new RLayoutRectOptions();
                    rectOptions.setRectid(mPaneInfo.getPaneindex());
                    mPaneInfo.setTersuid(-1);
                    mPaneInfo.setContenttype(0);
                    if (rect != null) {
                        rectOptions.setSizeLevel(rect.getSizeLevel());
                    }
                    rectOptions.setIsR(0);
                    rectOptions.setRectoption(mPaneInfo.getOptype());
                    // appointRRectCount stays 0 throughout this method, so otherRInRectCount
                    // equals rInRectCount.
                    int otherRInRectCount = rInRectCount + appointRRectCount;
                    log.E("bindPollingChairMain():RInRectCount:" + rInRectCount + " RRectBindCount" + RRectBindCount + " appointRRectCount:" + appointRRectCount + "  otherRInRectCount:" + otherRInRectCount);
                    writeLogToFile("bindPollingChairMain(): 主席模式:222:isAlreadySetSharing:"+isAlreadySetSharing+" isAlreadySetFocus: "+isAlreadySetFocus+" isAlreadySetSpeaking:"+isAlreadySetSpeaking+" isBindSelf:"+isBindSelf);
                    // A pane enters the priority scan when chair binding is forced, or when only
                    // one member is present. It also enters while fewer panes are bound than
                    // R-capable panes and the pane index lies inside the priority list.
                    if (isChairmainBinding || (memberList != null && memberList.size() == 1) || (RRectBindCount < otherRInRectCount && RList != null && RList.size() > 0 &&i < RList.size())) {//RRectBindCount 绑定了窗口的数量   otherRInRectCount 能绑定 R 的窗口的数量
                        //允许全自动
                        int listSize = RList.size();
                        log.E("bindPollingChairMain():RRectBindCount:" + RRectBindCount + " autoRectCount:" + autoRectCount + " otherRInRectCount:" + otherRInRectCount);
                        int lastIndex = rStartIndex;
                        for (int k = rStartIndex; k < listSize; k++) {
                            lastIndex = k;
                            RLevel rLevel = RList.get(k);
                            if(rLevel == null){
                                continue;
                            }else{
                                log.E("bindPollingChairMain():mScreenSize:"+mScreenSize+", 窗口【"+i+"】优先级【"+k+"】");
                                int type = rLevel.getType();
                                if (type == 0 && isHasSharing) {
                                    if(!isAlreadySetSharing){
                                        // When RRectBindCount has reached autoRectCount, this
                                        // level still ends the scan without marking sharing as
                                        // set, so the next pane stops at the same level again.
                                        if (RRectBindCount < autoRectCount) {
                                            log.E("bindPollingChairMain():mScreenSize:"+mScreenSize+", 窗口【"+i+"】优先级【"+k+"】...有共享，显示..共享");
                                            setPanelToSharing(10001, rectOptions);
                                            setPaneInfoToSharing(10001, mPaneInfo);
                                            curBindRects.add(rectOptions);//窗口的布局信息
                                            RRectBindCount++;
                                            isAlreadySetSharing = true;
                                        }
                                        break;
                                    }
                                } else if (type == 1 && isHasFocus) {
                                    if (!isAlreadySetFocus) {//还没有绑定焦点人
                                        if (RRectBindCount < autoRectCount) {
                                            log.E("bindPollingChairMain():mScreenSize:" + mScreenSize + ", 窗口【" + i + "】优先级【" + k + "】...有焦点，显示..焦点");
                                            setPanelToFocus(10001, rectOptions);
                                            boolean isSetSpeaker = setPaneInfoToFocus(10001, mPaneInfo);
                                            // When focus and speaker are the same member, binding
                                            // the focus also marks the speaker as shown, so later
                                            // panes skip the speaker level.
                                            if (isEquleFocusAndSpeaker()) {
                                                isAlreadySetSpeaking = isEquleFocusAndSpeaker();
                                            }
                                            if(!isBindSelf){
                                                isBindSelf = isSetSpeaker;
                                            }
                                            curBindRects.add(rectOptions);//窗口的布局信息
                                            RRectBindCount++;
                                            isAlreadySetFocus = true;
                                        }
                                        // Focus and speaker levels are added to RTermList and
                                        // RTermCount even when the cap stopped the binding.
                                        // RTermList is later passed to getChairmainAutoMemberList.
                                        RTermList.add(rectOptions);
                                        RTermCount++;
                                        break;
                                    }
                                } else if (type == 2 && isHasSpeaking) {
                                    if (!isAlreadySetSpeaking) {//还没有绑定发言人
                                        if (RRectBindCount < autoRectCount) {
                                            log.E("bindPollingChairMain():mScreenSize:" + mScreenSize + ", 窗口【" + i + "】优先级【" + k + "】...有语音激励，显示..语音激励 ");
                                            setPanelToSpeaker(10001, rectOptions);
                                            boolean isSetSpeaker = setPaneInfoToSpeaker(10001, mPaneInfo);
                                            if(!isBindSelf){
                                                isBindSelf = isSetSpeaker;
                                            }
                                            curBindRects.add(rectOptions);//窗口的布局信息
                                            RRectBindCount++;
                                            isAlreadySetSpeaking = true;
                                        }
                                        RTermList.add(rectOptions);
                                        RTermCount++;
                                        break;
                                    }
                                } else if (type == 3 ) {
                                    //本地
                                    if (isBindSelf) {
                                        if (terminalId == 10002 && bindSelfCount == 0) {
                                            log.E("bindPollingChairMain():辅屏已绑定本地 & 参会人只有自己时，主屏同时显示本地：");
                                            if(memberList != null && memberList.size() ==1){
                                                if (RRectBindCount < autoRectCount) {
                                                    setPanelToTerm(10001, rectOptions, BindLayoutUtil2.RectType.LOCAL.getType(), getCurrentMemberInfo());
                                                    setPaneInfoToTerm(terminalId, mPaneInfo, BindLayoutUtil2.RectType.LOCAL.getType(), getCurrentMemberInfo());
                                                    curBindRects.add(rectOptions);
                                                    RRectBindCount++;
                                                    bindSelfCount = 1;
                                                }
                                                RTermList.add(rectOptions);
                                                RTermCount++;
                                                break;
                                            }
                                        }
                                    } else {
                                        if (RRectBindCount < autoRectCount) {
                                            log.E("bindPollingChairMain():mScreenSize:" + mScreenSize + ", 窗口【" + i + "】优先级【" + k + "】...，显示..本地 ");
                                            setPanelToTerm(terminalId, rectOptions, BindLayoutUtil2.RectType.LOCAL.getType(), getCurrentMemberInfo());
                                            setPaneInfoToTerm(terminalId, mPaneInfo, BindLayoutUtil2.RectType.LOCAL.getType(), getCurrentMemberInfo());
                                            curBindRects.add(rectOptions);
                                            RRectBindCount++;
                                            isBindSelf = true;
                                        }
                                        RTermList.add(rectOptions);
                                        RTermCount++;
                                        break;
                                    }
                                }
                            }
                        }
                        log.E("bindPollingChairMain():RTermList:" + RTermList.toString());log.E("bindPollingChairMain():RRectBindCount:" + RRectBindCount + " autoRectCount:" + autoRectCount + " RTermCount:" + RTermCount + "  otherRInRectCount:" + otherRInRectCount);
                        // mRTermList is replaced each time a pane enters the priority scan.
                        mRTermList = RTermList;
                        if (RRectBindCount > otherRInRectCount && RRectBindCount >= autoRectCount){
                            log.E("bindPollingChairMain(): R 已绑定使用窗口 》=可以使用窗口 RList 绑定完成");
                        }
                        // The next polling pane resumes scanning at the level where this one
                        // stopped, not after it. With levels sharing, focus, speaker: pane 0 binds
                        // sharing at k = 0. Pane 1 starts again at k = 0, finds sharing already
                        // set, and binds focus at k = 1.
                        rStartIndex = lastIndex;
                    }
                }
            }

            writeLogToFile("bindPollingChairMain(): 主席模式 绑定优先级高的参会人:：panes:"+GsonUtil.gsonString(panes));

            int rDiNodeTemp = 0;
            boolean isBindSpeakHistory = false;

            //等级历史语音激励语音人：
            for(int i=0 ; i<panes.size() ; i++) {
                log.E("bindPollingChairMain():speakHistoryList....窗口【"+i+"】");
                SRPaneInfo mPaneInfo = panes.get(i);
                if (mPaneInfo == null) {
                    continue;
                }
                // This condition reduces to optype 3 with a terminal id of 0 or less, so only
                // polling panes left empty by the priority pass take a member from the speech
                // history.
                if (mPaneInfo.getOptype() == 3 && (mPaneInfo.getOptype() != 3 || mPaneInfo.getTersuid() <= 0)) {
                    if(changeLayoutRects != null && changeLayoutRects.size()>i){
                        rect = changeLayoutRects.get(i);
                    }
                    RLayoutRectOptions rectOptions = new RLayoutRectOptions();
                    rectOptions.setRectid(mPaneInfo.getPaneindex());
                    mPaneInfo.setTersuid(-1);
                    mPaneInfo.setContenttype(0);
                    if (rect != null) {
                        rectOptions.setSizeLevel(rect.getSizeLevel());
                    }
                    rectOptions.setIsR(0);
                    rectOptions.setRectoption(mPaneInfo.getOptype());

                    // With a single member, no history or automatic binding is done. That member
                    // can only be placed by the local priority level.
                    if(memberList != null && memberList.size() == 1){//普通本地模式
                        log.E("bindPollingChairMain():"+ " 只有本地一个人");
                        continue;
                    }

                    log.E("bindPollingChairMain():isAlreadySetSpeakHistory:"+isBindSpeakHistory+" speakHistoryList:"+(speakHistoryList == null ? "":speakHistoryList.toString()));
                    if (speakHistoryList != null && speakHistoryList.size() > 0 && !isBindSpeakHistory) {
                        boolean isAddFocusTerminal = false;
                        // Every history entry that is neither the focus nor manually bound is
                        // written to the same pane in turn, so the pane keeps the last such entry
                        // in list order.
                        for (int k = 0; k < speakHistoryList.size(); k++) {
                            MemberInfo memberInfo = speakHistoryList.get(k);
                            if(memberInfo != null){
                                if (memberInfo.getUserId() == mFocusTermID) {
                                    log.E("bindPollingChairMain:: 语音激励历史记录时焦点，continue");
                                    if(speakHistoryList.size() ==1 || k == speakHistoryList.size()-1){
                                        isAddFocusTerminal = true;
                                    }
                                } else if (!appointTermIdList.contains(memberInfo.getUserId())) {//没有被手动绑定的终端
                                    setPanelToTerm(terminalId, rectOptions, BindLayoutUtil2.RectType.TERM.getType(), memberInfo);
                                    setPaneInfoToTerm(terminalId, mPaneInfo, BindLayoutUtil2.RectType.TERM.getType(), memberInfo);
                                    curBindRects.add(rectOptions);
                                } else {
                                    log.E("bindPollingChairMain:: 语音激励历史记录 已被 指定，continue");
                                    if(speakHistoryList.size() ==1  || k == speakHistoryList.size()-1){
                                        isAddFocusTerminal = true;
                                    }
                                }
                            }else{
                                setPanelToTerm(terminalId, rectOptions, BindLayoutUtil2.RectType.TERM.getType(), memberInfo);
                                setPaneInfoToTerm(terminalId, mPaneInfo, BindLayoutUtil2.RectType.TERM.getType(), memberInfo);
                                curBindRects.add(rectOptions);
                            }
                            rDiNodeTemp = k;
                        }
                        // After a full pass over a non-empty history, rDiNodeTemp always equals
                        // the last index, so this becomes true after the first empty polling pane.
                        // For a history of 3 entries, rDiNodeTemp ends at 2, which is size - 1, so
                        // later panes skip this block.
                        isBindSpeakHistory = rDiNodeTemp == speakHistoryList.size()-1 ? true : isBindSpeakHistory;
                        if(isAddFocusTerminal){
                            log.E("bindPollingChairMain::语音激励历史记录时焦点，执行绑定 自动终端");
                        }
                    } else {
                        log.E("bindPollingChairMain()::speakHistoryList is null !!!");
                    }
                }
            }

            writeLogToFile("bindPollingChairMain(): 主席模式 绑定语音激励历史记录:：panes:"+GsonUtil.gsonString(panes));
            //等级历史语音激励语音人结束：

            if(memberList != null && memberList.size() ==1){//普通本地模式
                log.E("bindPollingChairMain(): 只有本地一个人");
            }else {

                List<RLayoutRectOptions> autoRectOptionsList = new ArrayList<>();
                // Manually bound and speaker-pane terminals are passed on as options that carry
                // only the term id.
                if (appointTermIdList.size() > 0) {
                    for (int k = 0; k < appointTermIdList.size(); k++) {
                        int temId = appointTermIdList.get(k);
                        RLayoutRectOptions rectOptions = new RLayoutRectOptions();
                        rectOptions.setTermid(temId);
                        autoRectOptionsList.add(rectOptions);
                    }
                }
                // This is the number of automatic panes still free after the priority pass. For
                // example, 4 automatic panes with 1 priority bind request up to 3 members.
                int termCount2 = autoRectCount - RRectBindCount;//轮询窗口中还可以自动绑定的数量
                List<MemberInfo> autoList = null;
                log.E("BindMemberlist..bindPollingChairMain()11111111:autoList:autoRectCount::" + RRectBindCount);
                autoList = getChairmainAutoMemberList(memberList, termCount2, autoRectOptionsList, RTermList, speakHistoryList);
                if (autoList != null && autoList.size() > 0) {
                    if (isDebug && autoList != null) {
                        for (int k = 0; k < autoList.size(); k++) {
                            log.E("BindMemberlist..bindPollingChairMain()11111111:autoList:【" + k + " 】" + autoList.get(k).getUserName() + " " + autoList.get(k).getUserId());
                        }
                    }
                    int autoIndex = 0;
                    for (int i = 0; i < panes.size(); i++) {
                        log.E("bindPollingChairMain():auto....窗口【" + i + "】");
                        // Binding stops once the automatic list is used up, and any remaining
                        // empty polling panes stay unbound.
                        if (autoIndex >= panes.size() || autoIndex >= autoList.size()) {
                            writeLogToFile("bindPollingChairMain():autoIndex > panes.size() || autoIndex > autoList.size();;break;;;  autoIndex:" + autoIndex);
                            break;
                        }
                        SRPaneInfo mPaneInfo = panes.get(i);
                        // This uses the same filter as the history pass: only optype 3 panes with
                        // no terminal are filled, in pane order.
                        if (mPaneInfo != null && mPaneInfo.getOptype() == 3 && (mPaneInfo.getOptype() != 3 || mPaneInfo.getTersuid() <= 0)) {
                            if (changeLayoutRects != null && changeLayoutRects.size() > i) {
                                rect = changeLayoutRects.get(i);
                            }
                            RLayoutRectOptions rectOptions = new RLayoutRectOptions();
                            rectOptions.setRectid(mPaneInfo.getPaneindex());
                            mPaneInfo.setTersuid(-1);
                            mPaneInfo.setContenttype(0);
                            if (rect != null) {
                                rectOptions.setSizeLevel(rect.getSizeLevel());
                            }
                            rectOptions.setIsR(0);
                            rectOptions.setRectoption(mPaneInfo.getOptype());
                            MemberInfo memberInfo = autoList.get(autoIndex);
                            autoIndex++;
                            setPanelToTerm(terminalId, rectOptions, BindLayoutUtil2.RectType.TERM.getType(), memberInfo);
                            setPaneInfoToTerm(terminalId, mPaneInfo, BindLayoutUtil2.RectType.TERM.getType(), memberInfo);
                            curBindRects.add(rectOptions);
                        }
                    }
                }
            }
            writeLogToFile("bindPollingChairMain(): 主席模式 绑定 自动:：panes:"+GsonUtil.gsonString(panes));

            appointTermIdList.clear();

        }
        writeLogToFile("bindPollingChairMain(): 主席模式 优先级高的窗口绑定完成::panes:"+GsonUtil.gsonString(panes));
        return panes;

    }

}
