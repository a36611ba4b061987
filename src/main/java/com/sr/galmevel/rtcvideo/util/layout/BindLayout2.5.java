package com.sr.galmevel.rtcvideo.util.layout;
import android.os.Handler;

import com.sr.hj.rtc.api.model.room.SRLayoutInfo;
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
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayouts;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

/**
 * Keeps the last bound layouts, the per-screen bindings and the polling and auto-mode page state
 * between binding passes.
 */
public class BindLayout2 {
    private MemberInfo mLocalInfo;
    private MemberInfo mSpeakInfo;
    private Handler mWorkHandler;
    SRLog log = new SRLog(BindLayout2.class.getName(), BaseAppConfigure.LOG_LEVE);
    private boolean isDebug = false;
    private boolean isRollCallOneRect = true;
    private boolean isSpeakDelay = false;
    private int mPollingCurPage = 0;
    private int mPrePollingCurPage = 0;
    private int mAutoModeCurPage = -1;
    private RLayouts mPreLayouts = null;
    private List<RLayoutOptions> mCurBindLayouts = null;
    private RLayouts mCurLayouts = null;
    private int mScreenSize = 0;
    private List<SRLayoutInfo> mCurSRLayuotList = null;
    private int mLocalRectId = -1;
    private int mLockRectId = -1;
    private int mShareRectId = -1;
    private int mSpeakingRectId = -1;
    private boolean isChairmanMode = false;
    private int mFocusTermID = -1;
    private boolean isAutoLayout = false;
    private boolean isChangeAutoLayoutPage2 = false;
    private String mLogStr = "";
    int curPage0NeedSize = -1;

    /**
     * @param tag
     * @param isRollCall      是否点名
     * @param isSpeaking      是否为语音激励
     * @param memberInfo      点名或语音激励人员
     * @param layoutMessage 布局数据信息
     */
    private void bindingLayoutData(String tag, boolean isRollCall, boolean isSpeaking, MemberInfo memberInfo, LayoutMessage layoutMessage) {
        // Binds members to the rects of the main (modeid 10001) and auxiliary (modeid 10002)
        // screens. It then notifies only when the bindings differ from the previous ones, except
        // in the delayed speaking path.
        writeLogToFile("bindingLayoutData():通知更新 开始绑定 tag:" + tag);

        if (layoutMessage == null) {
            log.E("bindingLayoutData():*********layoutMessage is null， so return");
            return;
        }
        // mLogStr is filled only when isDebug is set; otherwise it is reset to an empty string.
        mLogStr = isDebug ? printDebugLog("bindingLayoutData():*********memberInfo：" + (memberInfo == null ? "is null !!!" : memberInfo.toString())) : "";
        mLogStr = isDebug ? printDebugLog("bindingLayoutData():*********" + layoutMessage.toString()) : "";

        List<MemberInfo> allMemberList = layoutMessage.getAllMemberList();
        List<RLayoutOptions> layoutBindList = layoutMessage.getLayoutBindList();
        RLayouts curLayouts = layoutMessage.getCurRLayout();
        RLayouts changeLayouts = layoutMessage.getChangeRLayout();
        boolean isChairmanMode = layoutMessage.isChairmanMode(); //是否为主席模式
        boolean isCurChairmanMode = layoutMessage.isCurChairmanMode(); //当前的模式
        // True when the requested mode differs from the current one. It is passed to every binder
        // as isC.
        boolean isC = isChairmanMode != isCurChairmanMode ? true : false; /// 主席模式与自由模式 切换标识
        List<SRLayoutInfo> layoutInfoList = layoutMessage.getSRLayoutInfoList();
        // Snapshot of the server layout info taken before any binding step runs. It, not
        // layoutInfoList, is what reaches changedLayoutMessage_forFinishBind at the end, so pane
        // entries added during binding below are not part of it.
        List<SRLayoutInfo> copylayoutInfoList = BindLayoutUtil2.getInstance().deepCopySRLayoutByJson(layoutInfoList);

        writeLogToFile("bindingLayoutData():通知更新 开始绑定 tag:" + tag + " isRollCall:" + isRollCall + " isSpeaking:" + isSpeaking
                + " isChairmanMode:" + isChairmanMode + " isCurChairmanMode:" + isCurChairmanMode
                + " memberInfo:" + (memberInfo == null ? " is null !!!" : memberInfo.toString()));
        writeLogToFile("bindingLayoutData():通知更新 开始绑定 tag:" + tag + " changeLayouts:" + (changeLayouts == null ? " is null !!! " : changeLayouts));
        writeLogToFile("bindingLayoutData():通知更新 开始绑定 tag:" + tag + " layoutInfoList：" + (layoutInfoList != null ? layoutInfoList.toString() : " is null !!!"));

        //主席模式绑定终端
        if (isChairmanMode) {
            log.E("bindingLayoutData():主席模式: 布局绑定终端");

        } else {
            //自由模式绑定终端
            log.E("bindingLayoutData():自由模式: 布局绑定终端");
            // Free mode drops the cached SR layout list; chairman mode keeps it.
            if (mCurSRLayuotList != null) {
                mCurSRLayuotList.clear();
                mCurSRLayuotList = null;
            }
        }
        // Cached before the changeLayouts checks, so the mode flag is updated even when this pass
        // returns early without binding anything.
        this.isChairmanMode = isChairmanMode;   //缓存主席模式
        if (changeLayouts == null) {
            log.E("bindingLayoutData():changeLayouts is null,so return.");
            return;
        }
        List<RLayout> changeLayoutList = changeLayouts.getLayouts();
        // An empty layout list ends the pass with nothing bound or notified.
        if (changeLayoutList == null || changeLayoutList.size() <= 0) {
            log.E("bindingLayoutData():layoutList is null,so return.");
            return;
        }

        //新的布局数据
        if (changeLayouts == null) {
            log.E("bindingLayoutData():changeLayouts is null,so return.");
            return;
        }
        List<RLayout> changeLayoutList2 = changeLayouts.getLayouts();
        if (changeLayoutList2 == null || changeLayoutList2.size() <= 0) {
            log.E("bindingLayoutData():changeLayoutList is null or size <= 0,so return.");
            return;
        }
        int layoutCount = changeLayoutList2.size();
        // One layout means a single screen and two means main plus auxiliary; this count is kept
        // in mScreenSize.
        mScreenSize = layoutCount;
        List<RLayoutOptions> layoutOptionsList = new ArrayList<>(); //定义绑定后数据
        boolean isChangedLayout = false; //布局是否发生变化
        boolean isLayoutListChangedBindLayout = false; //绑定窗口是否发生变化
        if (curLayouts == null) {
            log.E("bindingLayoutData(): curLayouts， curLayouts is null");
        } else {
            //上次界面数据
            if (curLayouts.getLayouts() != null && curLayouts.getLayouts().size() != mScreenSize) {
                log.E("bindingLayoutData(): mCurLayouts， 屏幕个数发生变化");
                //判断是否选流
                isChangedLayout = true;
                isLayoutListChangedBindLayout = true;
            }
        }

        RLayout auxiliaryScreenChangeLayout = null;
        RLayout mainScreenChangeLayout = null;
        // Layouts with no rects are skipped. If two layouts share a modeid, the later one wins,
        // and a screen with no usable layout stays null.
        for (int i = 0; i < changeLayoutList2.size(); i++) {
            RLayout changeLayoutChild = changeLayoutList2.get(i);
            if (changeLayoutChild == null) {
                continue;
            }
            List<RLayoutRect> layoutRectList = changeLayoutChild.getRects();
            if (layoutRectList == null || layoutRectList.size() <= 0) {
                log.E("bindingLayoutData():layoutRectList is null or size <= 0,so return.");
                continue;
            }
            if (changeLayoutChild.getModeid() == 10002) {
                auxiliaryScreenChangeLayout = changeLayoutChild;
            } else if (changeLayoutChild.getModeid() == 10001) {
                mainScreenChangeLayout = changeLayoutChild;
            }
        }

        //原界面安排数据
        List<RLayoutOptions> curBindLayout2s = BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(layoutBindList);
        RLayoutOptions curBind_MainScreen = null; //主屏
        RLayoutOptions curBind_AuxiliaryScreen = null; //辅屏
        if (curBindLayout2s != null && curBindLayout2s.size() > 0) {
            for (int i = 0; i < curBindLayout2s.size(); i++) {
                RLayoutOptions curBindChild = curBindLayout2s.get(i);
                if (curBindChild == null) {
                    continue;
                }
                if (curBindChild.getModeid() == 10002) {
                    curBind_AuxiliaryScreen = curBindChild;
                } else if (curBindChild.getModeid() == 10001) {
                    curBind_MainScreen = curBindChild;
                }
            }
        }

        RLayoutRectOptions auxiliaryScreenRectOptions = null; //辅屏第一个窗口的绑定数据
        RLayoutOptions changeLayoutOptions_AuxiliaryScreen = null;
        // The auxiliary screen is bound only when there are exactly two layouts and one of them
        // has modeid 10002. The cached rect ids are reset to -1 on each such pass.
        if (layoutCount == 2 && auxiliaryScreenChangeLayout != null && auxiliaryScreenChangeLayout.getModeid() == 10002) //辅屏
        {
            mLocalRectId = -1;
            mLockRectId = -1;
            mShareRectId = -1;
            mSpeakingRectId = -1;
            String layoutMode = auxiliaryScreenChangeLayout.getLayoutMode();
            int layoutFormat = auxiliaryScreenChangeLayout.getLayoutstyle(); //布局格式
            changeLayoutOptions_AuxiliaryScreen = new RLayoutOptions();
            List<Integer> change_AuxiliaryScreen_localrectids = new ArrayList<>();//定义绑定本地
            changeLayoutOptions_AuxiliaryScreen.setModeid(10002);
            changeLayoutOptions_AuxiliaryScreen.setLayoutstyle(auxiliaryScreenChangeLayout.getLayoutstyle());
            changeLayoutOptions_AuxiliaryScreen.setToSet("1");
            changeLayoutOptions_AuxiliaryScreen.setLocal_rectids(change_AuxiliaryScreen_localrectids);
            changeLayoutOptions_AuxiliaryScreen.setLock_rectid(-1);
            changeLayoutOptions_AuxiliaryScreen.setShare_rectid(-1);
            changeLayoutOptions_AuxiliaryScreen.setSpeaker_rectid(-1);
            List<RLayoutRectOptions> change_AuxiliaryScreen_rects = new ArrayList<>(); //定义绑定集合
            //判断是否为本地，判断语言激励，点名，焦点
            if (isRollCall) {
                if (auxiliaryScreenChangeLayout != null && auxiliaryScreenChangeLayout.getModeid() == 10002) {
                    // The new options object reuses change_AuxiliaryScreen_localrectids, so the
                    // rect 0 added below for a self member appears in it.
                    changeLayoutOptions_AuxiliaryScreen = new RLayoutOptions();
                    changeLayoutOptions_AuxiliaryScreen.setModeid(10002);
                    changeLayoutOptions_AuxiliaryScreen.setLayoutstyle(auxiliaryScreenChangeLayout.getLayoutstyle());
                    changeLayoutOptions_AuxiliaryScreen.setToSet("1");
                    changeLayoutOptions_AuxiliaryScreen.setLocal_rectids(change_AuxiliaryScreen_localrectids);
                    changeLayoutOptions_AuxiliaryScreen.setLock_rectid(-1);
                    changeLayoutOptions_AuxiliaryScreen.setShare_rectid(-1);
                    changeLayoutOptions_AuxiliaryScreen.setSpeaker_rectid(-1);
                    RLayoutRectOptions layoutRectOptions = new RLayoutRectOptions();
                    layoutRectOptions.setRectoption(3);
                    layoutRectOptions.setRectid(0);
                    layoutRectOptions.setIsR(0);
                    if (memberInfo != null) {
                        //先处理焦点
                        int type = BindLayoutUtil2.RectType.TERM.getType();
                        if (memberInfo.getUserId() == mFocusTermID) {
                            type = BindLayoutUtil2.RectType.FOCUS.getType();
                            changeLayoutOptions_AuxiliaryScreen.setLock_rectid(0);
                        }
                        //判断语音激励
                        if (memberInfo.isSpeaking() || mSpeakInfo != null && memberInfo.getUserId() == mSpeakInfo.getUserId()) {
                            type = BindLayoutUtil2.RectType.SPEAKER.getType();
                            changeLayoutOptions_AuxiliaryScreen.setSpeaker_rectid(0);
                        }
                        if (memberInfo.isSelf()) {
                            change_AuxiliaryScreen_localrectids.clear();
                            change_AuxiliaryScreen_localrectids.add(0);
                            type = BindLayoutUtil2.RectType.LOCAL.getType();
                        }
                        setPanelToTerm(10002, layoutRectOptions, type, memberInfo);
                    }

                    change_AuxiliaryScreen_rects.add(layoutRectOptions);
                    changeLayoutOptions_AuxiliaryScreen.setRects(change_AuxiliaryScreen_rects);
                    if (curBind_AuxiliaryScreen != null) {
                        mLogStr = isDebug ? printDebugLog("bindingLayoutData(点名):双屏-辅屏：curBind_AuxiliaryScreen:" + curBind_AuxiliaryScreen.toString()) : "";
                    }
                    mLogStr = isDebug ? printDebugLog("bindingLayoutData(点名):双屏-辅屏：changeLayoutOptions:" + changeLayoutOptions_AuxiliaryScreen.toString()) : "";
                    if (isChangedForBindLayout(curBind_AuxiliaryScreen, changeLayoutOptions_AuxiliaryScreen)) {
                        isLayoutListChangedBindLayout = true;
                        printDebugLog("bindingLayoutData(点名):双屏-辅屏：绑定窗口终端，检测选流：窗口数据有变更");
                    }
                }
            } else {
                //判断是否为主席模式
                if (isChairmanMode) {
                    printDebugLog("bindingLayoutData(): 主席模式辅屏 ");
                    // With no server layout info, a meeting with exactly one member shows the
                    // local member. Otherwise terminals are bound the usual way.
                    if (layoutInfoList == null || layoutInfoList.size() <= 0) {
                        printDebugLog("bindingLayoutData():: 主席模式辅屏:layoutInfoList is null or size <= 0");
                        //判断状态
                        if (allMemberList != null && allMemberList.size() == 1) {
                            printDebugLog("bindingLayoutData(): 主席模式辅屏 显示..本地 3");
                            RLayoutRectOptions layoutRectOptions = new RLayoutRectOptions();
                            layoutRectOptions.setRectid(0);
                            layoutRectOptions.setIsR(0);
                            setPanelToTerm(10002, layoutRectOptions, BindLayoutUtil2.RectType.LOCAL.getType(), mLocalInfo);
                            change_AuxiliaryScreen_rects.add(layoutRectOptions);
                        } else {
                            change_AuxiliaryScreen_rects = bindTermToLayout(isC, isChangedLayout, true, false, auxiliaryScreenChangeLayout, layoutMessage, null, null);
                            setRectIdForRLayoutOptions(changeLayoutOptions_AuxiliaryScreen);
                            changeLayoutOptions_AuxiliaryScreen.setRects(change_AuxiliaryScreen_rects);
                        }
                        setRectIdForRLayoutOptions(changeLayoutOptions_AuxiliaryScreen);
                    } else {
                        SRLayoutInfo srLayoutInfo = layoutInfoList.get(0);
                        if (srLayoutInfo == null) {
                            printDebugLog("bindingLayoutData():: 主席模式辅屏:srLayoutInfo is null ");
                        } else {
                            ArrayList<SRPaneInfo> paneInfos = srLayoutInfo.getPanes();
                            if (paneInfos == null || paneInfos.size() <= 0) {
                                printDebugLog("bindingLayoutData():: 主席模式辅屏:panes is null ");
                                // For an empty pane list in layout mode 0, one default pane is
                                // built per main-screen split, so this step needs
                                // mainScreenChangeLayout. For example, layoutstyle 4 gives panes
                                // with index 0 to 3, each with optype 3 and tersuid 0.
                                if (srLayoutInfo.getLayoutmode().getValue() == 0) {
                                    int curLayoutCount = mainScreenChangeLayout.getLayoutstyle();
                                    for (int i = 0; i < curLayoutCount; i++) {
                                        SRPaneInfo srPaneInfo = new SRPaneInfo();
                                        srPaneInfo.setOptype(3);
                                        srPaneInfo.setContenttype(0);
                                        srPaneInfo.setTersuid(0);
                                        srPaneInfo.setPaneindex(i);
                                        srPaneInfo.setTername("");
                                        paneInfos.add(srPaneInfo);
                                    }
                                    mLogStr = isDebug ? printDebugLog("bindingLayoutData():: 主席模式辅屏:panes : " + GsonUtil.gsonString(paneInfos)) : "";
                                }
                            }
                            // The flag picks the single auxiliary rect: 3 is local, 2 is speaker,
                            // 1 is focus and 0 is sharing. Any other value adds no rect.
                            int auxiliaryScreenBindFlag = getAuxiliaryBindFlag(paneInfos);
                            printDebugLog("bindingLayoutData(): 辅屏主席模式辅屏 显示..auxiliaryScreenBindFlag：" + auxiliaryScreenBindFlag);
                            RLayoutRectOptions layoutRectOptions = new RLayoutRectOptions();
                            layoutRectOptions.setRectid(0);
                            layoutRectOptions.setIsR(0);
                            if (auxiliaryScreenBindFlag == 3) {
                                printDebugLog("bindingLayoutData(): 主席模式辅屏 显示..本地 3");
                                setPanelToTerm(10002, layoutRectOptions, BindLayoutUtil2.RectType.LOCAL.getType(), mLocalInfo);
                                change_AuxiliaryScreen_rects.add(layoutRectOptions);
                            } else if (auxiliaryScreenBindFlag == 2) {
                                printDebugLog("bindingLayoutData(): 主席模式辅屏 显示..语音激励 2");
                                setPanelToSpeaker(10002, layoutRectOptions);
                                change_AuxiliaryScreen_rects.add(layoutRectOptions);
                            } else if (auxiliaryScreenBindFlag == 1) {
                                printDebugLog("bindingLayoutData(): 主席模式辅屏 显示..焦点 1");
                                setPanelToFocus(10002, layoutRectOptions);
                                change_AuxiliaryScreen_rects.add(layoutRectOptions);
                            } else if (auxiliaryScreenBindFlag == 0) {
                                printDebugLog("bindingLayoutData(): 主席模式辅屏 显示..共享 0 ");
                                setPanelToSharing(10002, layoutRectOptions);
                                change_AuxiliaryScreen_rects.add(layoutRectOptions);
                            }
                            //更新窗口Id
                            setRectIdForRLayoutOptions(changeLayoutOptions_AuxiliaryScreen);
                        }
                    }
                    changeLayoutOptions_AuxiliaryScreen.setRects(change_AuxiliaryScreen_rects);
                    if (isChangedForBindLayout(curBind_AuxiliaryScreen, changeLayoutOptions_AuxiliaryScreen)) {
                        isLayoutListChangedBindLayout = true;
                        printDebugLog("bindingLayoutData():主席 双屏-辅屏 ，检测选流：窗口数据有变更");
                    }
                } else {

                    // With earlier bindings and an existing auxiliary entry, rebinding and
                    // comparison happen only when the auxiliary split count is unchanged.
                    if (layoutBindList != null && layoutBindList.size() > 0) {
                        printDebugLog("bindingLayoutData():双屏-辅屏 curBindRects is not null");
                        if (curBind_AuxiliaryScreen != null) {
                            if (curBind_AuxiliaryScreen.getLayoutstyle() != auxiliaryScreenChangeLayout.getLayoutstyle()) {
                                printDebugLog("bindingLayoutData():双屏-辅屏 布局分屏数 变更为：" + auxiliaryScreenChangeLayout.getLayoutstyle());
                            } else {
                                printDebugLog("bindingLayoutData():双屏-辅屏 布局分屏数 未 变更");
                                change_AuxiliaryScreen_rects = bindTermToLayout(isC, isChangedLayout, true, false, auxiliaryScreenChangeLayout, layoutMessage, null, null);
                                setRectIdForRLayoutOptions(changeLayoutOptions_AuxiliaryScreen);
                                changeLayoutOptions_AuxiliaryScreen.setRects(change_AuxiliaryScreen_rects);
                                if (isChangedForBindLayout(curBind_AuxiliaryScreen, changeLayoutOptions_AuxiliaryScreen)) {
                                    isLayoutListChangedBindLayout = true;
                                    printDebugLog("bindingLayoutData():双屏-辅屏 绑定窗口终端，会议布局 模式 未 被变更....固定分屏，未切换分屏，检测选流：窗口数据有变更");
                                }
                            }
                        } else { //绑定窗口终端
                            printDebugLog("bindingLayoutData():双屏-辅屏 ,直接绑定 布局");
                            change_AuxiliaryScreen_rects = bindTermToLayout(isC, isChangedLayout, true, false, auxiliaryScreenChangeLayout, layoutMessage, null, null);

                            //更新窗口Id
                            setRectIdForRLayoutOptions(changeLayoutOptions_AuxiliaryScreen);
                            changeLayoutOptions_AuxiliaryScreen.setRects(change_AuxiliaryScreen_rects);
                            // No earlier auxiliary binding exists, so the new one always counts as
                            // a change.
                            isLayoutListChangedBindLayout = true;
                        }
                    } else {
                        printDebugLog("bindingLayoutData():双屏-辅屏 curBindRects is null,直接绑定 布局");
                        change_AuxiliaryScreen_rects = bindTermToLayout(isC, isChangedLayout, true, false, auxiliaryScreenChangeLayout,
                                layoutMessage, null, null);
                        //更新窗口Id
                        setRectIdForRLayoutOptions(changeLayoutOptions_AuxiliaryScreen);
                        changeLayoutOptions_AuxiliaryScreen.setRects(change_AuxiliaryScreen_rects);
                        isLayoutListChangedBindLayout = true;
                    }

                }
            }
            // Applied once more so that every branch above leaves the final rect list on the
            // options object.
            changeLayoutOptions_AuxiliaryScreen.setRects(change_AuxiliaryScreen_rects);
            layoutOptionsList.add(changeLayoutOptions_AuxiliaryScreen);
            printDebugLog("bindingLayoutData():双屏-辅屏 绑定终端数据：" + layoutOptionsList.toString());
            // The main-screen binding gets a copy of the first auxiliary rect, not the object
            // stored in layoutOptionsList. It stays null when there is no auxiliary screen or its
            // rect list is empty.
            if (change_AuxiliaryScreen_rects.size() > 0) {
                RLayoutRectOptions auxiliaryRectOptions = change_AuxiliaryScreen_rects.get(0);
                RLayoutRectOptions srlayoutRectOptionsChild = BindLayoutUtil2.getInstance().deepCopyByJson(auxiliaryRectOptions);
                //更新辅屏窗口\操作\操作对象信息
                auxiliaryScreenRectOptions = srlayoutRectOptionsChild;
            }
        }

        //当前在点名中
        if (isRollCall) {
            // During single-screen roll call the main screen holds only rect 0 with the called
            // member. The same type priority applies as on the auxiliary screen.
            if (layoutCount == 1 && (mainScreenChangeLayout != null && mainScreenChangeLayout.getModeid() == 10001)) {  //单屏-主屏：
                //添加本地
                RLayoutOptions changeLayoutOptions_MainScreen = new RLayoutOptions();
                List<Integer> local_rectids_main = new ArrayList<>();
                changeLayoutOptions_MainScreen.setModeid(10001);
                changeLayoutOptions_MainScreen.setLayoutstyle(mainScreenChangeLayout.getLayoutstyle());
                changeLayoutOptions_MainScreen.setToSet("1");
                changeLayoutOptions_MainScreen.setLocal_rectids(local_rectids_main);
                changeLayoutOptions_MainScreen.setLock_rectid(-1);
                changeLayoutOptions_MainScreen.setShare_rectid(-1);
                changeLayoutOptions_MainScreen.setSpeaker_rectid(-1);
                RLayoutRectOptions layoutRectOptions = new RLayoutRectOptions();
                layoutRectOptions.setRectoption(3);
                layoutRectOptions.setRectid(0);
                layoutRectOptions.setIsR(0);
                if (memberInfo != null) {
                    //先处理焦点
                    int type = BindLayoutUtil2.RectType.TERM.getType();
                    if (memberInfo.getUserId() == mFocusTermID) {
                        type = BindLayoutUtil2.RectType.FOCUS.getType();
                        changeLayoutOptions_MainScreen.setLock_rectid(0);
                    }
                    //判断语音激励
                    if (memberInfo.isSpeaking() || mSpeakInfo != null && memberInfo.getUserId() == mSpeakInfo.getUserId()) {
                        type = BindLayoutUtil2.RectType.SPEAKER.getType();
                        changeLayoutOptions_MainScreen.setSpeaker_rectid(0);
                    }
                    if (memberInfo.isSelf()) {
                        //本地
                        local_rectids_main.clear();
                        local_rectids_main.add(0);
                        type = BindLayoutUtil2.RectType.LOCAL.getType();
                    }
                    setPanelToTerm(10001, layoutRectOptions, type, memberInfo);
                }

                List<RLayoutRectOptions> change_MainScreen_rects = new ArrayList<>(); //定义绑定窗口集合
                change_MainScreen_rects.add(layoutRectOptions);
                changeLayoutOptions_MainScreen.setRects(change_MainScreen_rects);
                if (curBind_MainScreen != null) {
                    mLogStr = isDebug ? printDebugLog("bindingLayoutData():点名 主屏：绑定窗口终端，会议布局 模式 未 被变更....固定分屏，未切换分屏，检测选流mCurBindLayout2s:" + curBind_MainScreen.toString()) : "";
                }
                mLogStr = isDebug ? printDebugLog("bindingLayoutData():点名 主屏：绑定窗口终端，会议布局 模式 未 被变更....固定分屏，未切换分屏，检测选流:changeLayoutOptions:" + changeLayoutOptions_MainScreen.toString()) : "";
                if (isChangedForBindLayout(curBind_MainScreen, changeLayoutOptions_MainScreen)) {
                    isLayoutListChangedBindLayout = true;
                    printDebugLog("bindingLayoutData():点名 主屏：绑定窗口终端，会议布局 模式 未 被变更....固定分屏，未切换分屏，检测选流：窗口数据有变更");
                }
                layoutOptionsList.add(changeLayoutOptions_MainScreen);
                mLogStr = isDebug ? printDebugLog("bindingLayoutData():点名绑定完成 ::tag:" + changeLayoutOptions_MainScreen) : "";
            }

        }

        // Single-screen roll call was fully handled above; this block covers the non-roll-call
        // case and roll call on two or more screens.
        if (!isRollCall || isRollCall && layoutCount > 1) {
            // For roll call on two screens with isRollCallOneRect set, the main screen shows the
            // local member and the called member goes to the auxiliary screen above.
            if (isRollCall && isRollCallOneRect && layoutCount == 2 && (mainScreenChangeLayout != null && mainScreenChangeLayout.getModeid() == 10001)) {
                RLayoutOptions changeLayoutOptions_MainScreen = bindLocalMember(mainScreenChangeLayout);
                if (curBind_MainScreen != null) {
                    mLogStr = isDebug ? printDebugLog("bindingLayoutData():点名 双屏-主屏：绑定窗口终端，会议布局 模式 未 被变更....固定分屏，未切换分屏，检测选流mCurBindLayout2s:" + curBind_MainScreen.toString()) : "";
                }
                if (changeLayoutOptions_MainScreen != null) {
                    mLogStr = isDebug ? printDebugLog("bindingLayoutData():点名 双屏-主屏：绑定窗口终端，会议布局 模式 未 被变更....固定分屏，未切换分屏，检测选流:changeLayoutOptions:" + changeLayoutOptions_MainScreen.toString()) : "";
                }
                if (isChangedForBindLayout(curBind_MainScreen, changeLayoutOptions_MainScreen)) {
                    isLayoutListChangedBindLayout = true;
                    printDebugLog("bindingLayoutData():点名 双屏-主屏：绑定窗口终端，会议布局 模式 未 被变更....固定分屏，未切换分屏，检测选流：窗口数据有变更");
                }
                layoutOptionsList.add(changeLayoutOptions_MainScreen);
                mLogStr = isDebug ? printDebugLog("bindingLayoutData():点名 双屏-主屏 绑定完成 ::tag:" + changeLayoutOptions_MainScreen) : ""; //将主屏终端添加
            } else if (layoutCount == 1 || layoutCount == 2 && (mainScreenChangeLayout != null && mainScreenChangeLayout.getModeid() == 10001)) {

                // Returning here skips the cache update and the notification at the end, so the
                // previous bindings stay in effect.
                if(mainScreenChangeLayout == null){
                    printDebugLog("bindingLayoutData():主屏：:changeLayout is null：");
                    return;
                }
                //主屏
                String layoutMode = mainScreenChangeLayout.getLayoutMode();
                boolean isAutoLayout = BindLayoutUtil2.getInstance().isAutoLayout(mainScreenChangeLayout);//是否为自动模式
                boolean isFixedLayout = BindLayoutUtil2.getInstance().isFixedLayout(mainScreenChangeLayout);//是否为固定模式
                boolean isSpeakerLayout = BindLayoutUtil2.getInstance().isSpeakerLayout(mainScreenChangeLayout); //是否为演讲者模式
                int layoutFormat = mainScreenChangeLayout.getLayoutstyle(); //布局格式
                int changeCurrentPage = mainScreenChangeLayout.getCurrentPage();
                int changePage = mainScreenChangeLayout.getPage();

                this.isAutoLayout = isAutoLayout;
                RLayoutOptions changeLayoutOptions_MainScreen;
                if (curLayouts != null && (curLayouts.getLayouts() != null && curLayouts.getLayouts().size() > 0)) {
                    RLayout curLayout = curLayouts.getLayouts().get(0);
                    //判断当前布局是否发生改变，用户切换新的布局
                    String curLayoutMode = curLayout.getLayoutMode();
                    // With an unchanged layout mode the chairman binding is tried first. A null
                    // result falls through to the fixed, speaker or auto binding.
                    if (StringUtil.isSameString(layoutMode,curLayoutMode)) { //布局模式未变更
                        int curLayoutFormat = curLayout.getLayoutstyle();
                        // A change in screen count (set above) or in the main screen's split count
                        // both count as a changed layout.
                        isChangedLayout = (isChangedLayout || curLayout.getLayoutstyle() != mainScreenChangeLayout.getLayoutstyle()) ? true : false;
                        printDebugLog("bindingLayoutData():主屏：绑定窗口终端，会议布局 模式 未 被变更, 分屏数是否变：" + isChangedLayout + "  isChangedBindLayout:" + isLayoutListChangedBindLayout
                                + "  curLayout.getLayoutstyle():" + curLayout.getLayoutstyle() + "  changeLayout.getLayoutstyle():" + mainScreenChangeLayout.getLayoutstyle());
                        changeLayoutOptions_MainScreen = bindChairModeLayout("111",isChangedLayout, layoutCount, mainScreenChangeLayout, auxiliaryScreenRectOptions,  //主屏绑定数据
                                curBind_MainScreen, layoutInfoList, allMemberList);
                        if (changeLayoutOptions_MainScreen == null) {
                            //新会议模式
                            if (isFixedLayout) { //固定分屏
                                changeLayoutOptions_MainScreen = bindChairModeLayout("222",isChangedLayout, layoutCount, mainScreenChangeLayout, auxiliaryScreenRectOptions,  //主屏绑定数据
                                        curBind_MainScreen, layoutInfoList, allMemberList);
                                if (changeLayoutOptions_MainScreen == null) {
                                    if (!isChangedLayout) {
                                        printDebugLog("bindingLayoutData():主屏：绑定窗口终端，会议布局 模式 未 被变更....固定分屏，未切换分屏");
                                    } else {
                                        mLogStr = isDebug ? printDebugLog("bindingLayoutData():主屏：绑定窗口终端，会议布局 模式 未 被变更....固定分屏，切换分屏为 " + mainScreenChangeLayout.getLayoutstyle()) : "";
                                    }
                                    // Fixed split resets the polling page before binding.
                                    resetPollingData(); //固定分屏重置轮训
                                    changeLayoutOptions_MainScreen = bindFixedModeLayout(isC, isChangedLayout, layoutCount, mainScreenChangeLayout, layoutMessage, curBind_MainScreen, changeLayoutOptions_AuxiliaryScreen);
                                }

                            } else if (isSpeakerLayout) { //演讲者模式
                                printDebugLog("bindingLayoutData():主屏：绑定窗口终端，会议布局 模式 未 被变更....演讲者模式,重新检测 绑定的 共享，焦点，参会人");
                                if (mWorkHandler != null) {
                                    // Pending 22100 messages are dropped before rebinding in
                                    // speaker mode.
                                    mWorkHandler.removeMessages(22100);
                                }
                                changeLayoutOptions_MainScreen = bindFixedModeLayout(isC, isChangedLayout, layoutCount, mainScreenChangeLayout, layoutMessage, curBind_MainScreen, changeLayoutOptions_AuxiliaryScreen);
                            } else if (isAutoLayout) { //自动自动
                                // This holds only when both the split count and the current page
                                // are unchanged. For example, style 4 moving from page 0 to page 1
                                // counts as a changed layout.
                                if (curLayout.getLayoutstyle() == mainScreenChangeLayout.getLayoutstyle()
                                        && (curLayout.getLayoutstyle() != mainScreenChangeLayout.getLayoutstyle() || curLayout.getCurrentPage() == mainScreenChangeLayout.getCurrentPage())) {
                                    isChangedLayout = false;
                                } else {
                                    isChangedLayout = true;
                                }
                                if (isChangedLayout) {
                                    mLogStr = isDebug ? printDebugLog("bindingLayoutData():主屏：绑定窗口终端，会议布局 模式 未 被变更....自动模式，切换分屏为 " + mainScreenChangeLayout.getLayoutstyle()) : "";
                                } else {
                                    if (mAutoModeCurPage != changeCurrentPage) {
                                        printDebugLog("bindingLayoutData():主屏：绑定窗口终端，会议布局 模式 未 被变更....自动模式，未切换分屏,切换页码到：" + changeCurrentPage);
                                    } else {
                                        printDebugLog("bindingLayoutData():主屏：绑定窗口终端，会议布局 模式 未 被变更....自动模式，未切换分屏，未切换页码");
                                    }
                                }
                                // Page 0 resets curPage0NeedSize.
                                if (changeCurrentPage == 0) {
                                    curPage0NeedSize = -1;
                                }
                                resetPollingData(); //自动模式重置轮训
                                changeLayoutOptions_MainScreen = bindAutoModeLayout(isC, isChangedLayout, layoutCount, mainScreenChangeLayout, layoutMessage, curBind_MainScreen, changeLayoutOptions_AuxiliaryScreen);
                            }
                        }
                        printDebugLog("bindingLayoutData():主屏：检测选流：窗口数据有变更isChangedLayout:" + isChangedLayout + "  isChangedBindLayout:" + isLayoutListChangedBindLayout);
                        // Any layout change forces a notification. Only when nothing structural
                        // changed are the old and new main-screen bindings compared.
                        if (isChangedLayout || isLayoutListChangedBindLayout) {
                            isLayoutListChangedBindLayout = true;
                        } else {
                            if (curBind_MainScreen != null) {
                                mLogStr = isDebug ? printDebugLog("bindingLayoutData():主屏：绑定窗口终端，会议布局 模式 未 被变更....固定分屏，未切换分屏，检测选流mCurBindLayout2s:" + curBind_MainScreen.toString()) : "";
                            }
                            if (changeLayoutOptions_MainScreen != null) {
                                mLogStr = isDebug ? printDebugLog("bindingLayoutData():主屏：绑定窗口终端，会议布局 模式 未 被变更....固定分屏，未切换分屏，检测选流:changeLayoutOptions:" + changeLayoutOptions_MainScreen.toString()) : "";
                            }
                            if (isChangedForBindLayout(curBind_MainScreen, changeLayoutOptions_MainScreen)) {
                                isLayoutListChangedBindLayout = true;
                                printDebugLog("bindingLayoutData():主屏：绑定窗口终端，会议布局 模式 未 被变更....固定分屏，未切换分屏，检测选流：窗口数据有变更");
                            }
                        }
                    } else { //布局模式发生变更
                        printDebugLog("bindingLayoutData():主屏：绑定窗口终端，会议布局 模式 已 被变更");
                        // A mode switch resets auto-mode page tracking and passes true as the
                        // changed flag to every binder below.
                        isChangeAutoLayoutPage2 = false;
                        mAutoModeCurPage = -1; //切换布局
                        curPage0NeedSize = -1;
                        changeLayoutOptions_MainScreen = bindChairModeLayout("333",true, layoutCount, mainScreenChangeLayout, auxiliaryScreenRectOptions,  //主屏绑定数据
                                curBind_MainScreen, layoutInfoList, allMemberList);
                        if (changeLayoutOptions_MainScreen == null) {
                            if (isFixedLayout) { //固定分屏
                                mLogStr = isDebug ? printDebugLog("bindingLayoutData():主屏：绑定窗口终端，会议布局 模式 已 被变更为....固定 " + layoutFormat + " 分屏，默认轮训") : "";
                                // A saved previous layout means the polling page is restored from
                                // mPrePollingCurPage rather than reset. This restore must happen
                                // before bindFixedModeLayout reads the page, and the saved layout
                                // is cleared only after binding.
                                if (mPreLayouts != null) {
                                    if (mWorkHandler != null) {
                                        mWorkHandler.removeMessages(22100);
                                    }
                                    mPollingCurPage = mPrePollingCurPage;
                                } else {
                                    resetPollingData(); //模式发生改变重新计算页
                                }
                                changeLayoutOptions_MainScreen = bindFixedModeLayout(isC, true, layoutCount, mainScreenChangeLayout, layoutMessage, curBind_MainScreen, changeLayoutOptions_AuxiliaryScreen);
                                if (mPreLayouts != null) {
                                    cleanPreLayout();
                                }
                            } else if (isSpeakerLayout) { //演讲者模式
                                printDebugLog("bindingLayoutData():主屏：绑定窗口终端，会议布局 模式 已 被变更为....演讲者模式");
                                resetPollingData(); //演讲者模式重置轮训

                                changeLayoutOptions_MainScreen = bindFixedModeLayout(isC, true, layoutCount, mainScreenChangeLayout, layoutMessage, curBind_MainScreen, changeLayoutOptions_AuxiliaryScreen);
                            } else if (isAutoLayout) { //自动自动
                                printDebugLog("bindingLayoutData():主屏：绑定窗口终端，会议布局 模式 已 被变更为....自动模式");
                                if (mPreLayouts != null) {
                                    if (mWorkHandler != null) {
                                        mWorkHandler.removeMessages(22100);
                                    }
                                    mPollingCurPage = mPrePollingCurPage;
                                } else {
                                    resetPollingData(); //模式发生改变重新计算页
                                }

                                changeLayoutOptions_MainScreen = bindAutoModeLayout(isC, true, layoutCount, mainScreenChangeLayout, layoutMessage, curBind_MainScreen, changeLayoutOptions_AuxiliaryScreen);
                                if (mPreLayouts != null) {
                                    cleanPreLayout();
                                }
                            }
                        }
                        isLayoutListChangedBindLayout = true;
                    }
                } else {
                    // With no previous layouts, every binding counts as changed, so a notification
                    // always follows.
                    printDebugLog("bindingLayoutData():主屏：mCurLyout is null or mCurLayouts.getLayouts().size() <=0,绑定窗口终端，会议未设置布局");
                    changeLayoutOptions_MainScreen = bindChairModeLayout("000",true,  layoutCount, mainScreenChangeLayout, auxiliaryScreenRectOptions,  //主屏绑定数据
                            curBind_MainScreen, layoutInfoList, allMemberList);
                    if (changeLayoutOptions_MainScreen == null) {
                        if (isAutoLayout) { //自动自动
                            printDebugLog("bindingLayoutData():主屏：绑定窗口终端，会议布局 模式 ....自动布局,");
                            changeLayoutOptions_MainScreen = bindAutoModeLayout(isC, true, layoutCount, mainScreenChangeLayout, layoutMessage, curBind_MainScreen, changeLayoutOptions_AuxiliaryScreen);

                        } else if (isSpeakerLayout) { //演讲者模式
                            printDebugLog("bindingLayoutData():主屏：绑定窗口终端，会议布局 模式 ....演讲者模式,");
                            changeLayoutOptions_MainScreen = bindFixedModeLayout(isC, true, layoutCount, mainScreenChangeLayout, layoutMessage, curBind_MainScreen, changeLayoutOptions_AuxiliaryScreen);
                        }
                        // Checked on its own rather than as an else-if. When isFixedLayout is also
                        // true, the fixed-mode binding replaces whatever the auto or speaker
                        // branch produced.
                        if (isFixedLayout) { //固定分屏
                            printDebugLog("bindingLayoutData():主屏：绑定窗口终端，会议布局 模式 ....固定分屏,");
                            changeLayoutOptions_MainScreen = bindFixedModeLayout(isC, true, layoutCount, mainScreenChangeLayout, layoutMessage, curBind_MainScreen, changeLayoutOptions_AuxiliaryScreen);
                        }
                    }
                    isLayoutListChangedBindLayout = true;
                }
                layoutOptionsList.add(changeLayoutOptions_MainScreen);
                mLogStr = isDebug ? printDebugLog("bindingLayoutData():绑定完成 8888 ****** isChangedBindLayout2:" + isLayoutListChangedBindLayout) : "";


            }
        }

        //将数据做深度拷贝
        List<RLayoutOptions> curLayoutOptionsCopy = BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(layoutOptionsList);
        List<RLayoutOptions> curLayoutBindCopy = BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(layoutBindList);
        //删除的窗口
        List<RLayoutRectOptions> clearRects = closeRects("bindingLayout00", curLayoutBindCopy, curLayoutOptionsCopy);
        List<RLayoutOptions> clearEditRects = closeRects1("bindingLayout00", curLayoutBindCopy, curLayoutOptionsCopy);

        // In the delayed speaking path mCurLayouts and mCurBindLayouts are not updated, so they
        // keep the previous pass's values. A notification goes out only when isSpeakInLargestPanel
        // returns false. The edit-removal list here is computed against the cached
        // mCurBindLayouts, not against the new layoutOptionsList.
        if(isSpeaking && isSpeakDelay) {
            if (!isSpeakInLargestPanel(memberInfo,layoutOptionsList,clearRects,clearEditRects,mainScreenChangeLayout,auxiliaryScreenChangeLayout)) {
                printDebugLog("changedSpeakingTerm():调用内部 bindingLayout()");
                notifyUpdateBindLayout("bindingLayoutData",0, layoutOptionsList,clearRects,closeRects1("handleMessage", layoutBindList, mCurBindLayouts));
            }

        }else{
            // The caches are updated before the notification, so they hold the new layouts whether
            // or not anything changed.
            mCurLayouts = changeLayouts;
            mCurBindLayouts = layoutOptionsList;
            if (isLayoutListChangedBindLayout) {
                notifyUpdateBindLayout("bindingLayoutData",0, layoutOptionsList,clearRects,closeRects1("handleMessage", layoutBindList, layoutOptionsList));

            } else {
                writeLogToFile("bindingLayoutData():绑定完成 ****** 绑定数据未变更，不通知更新");
            }
            printDebugLog("bindingLayoutData():绑定完成 ****** end 。。end");
        }

        // Runs on every path that gets this far, including the delayed speaking one. In that case
        // it receives the previous cached layouts and bindings together with the snapshot taken
        // before binding began.
        changedLayoutMessage_forFinishBind(mCurLayouts,mCurBindLayouts, copylayoutInfoList);

    }

}
