package com.sr.galmevel.rtcvideo.util.layout;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutRectOptions;

/**
 * Matches a newly received window binding against the current main-screen layout, so windows whose
 * content does not change stay where they are.
 */
public class BindLayout2 {

    SRLog log = new SRLog(BindLayout2.class.getName(), BaseAppConfigure.LOG_LEVE);
    private boolean isDebug = false;
    private int mLocalRectId = -1;
    private int mLockRectId = -1;
    private int mShareRectId = -1;
    private int mSpeakingRectId = -1;
    private String mLogStr = "";

    /**
     * Compares the new bind rects with the current main screen layout and keeps unchanged windows in place.
     * Termid -3 marks a handled change rect, -2 a handled current rect.
     */
    private List<RLayoutRectOptions> compareBindLayout(boolean isLocalSmall, int localMemberId, List<RLayoutRectOptions> changeBind, RLayoutOptions curBind_MainScreen) {
        writeLogToFile("compareBindLayout():新旧比较:\nchangeBind:" + (changeBind == null ? " is null !!!" : changeBind.toString()) + "\ncurBind_MainScreen:" + (curBind_MainScreen != null ? curBind_MainScreen.toString() : " is null !!!"));
        boolean isBindSizeEqule;
        // Comparison needs both lists present with the same count. Any other case returns the new
        // binding as given.
        if (changeBind != null && curBind_MainScreen != null && curBind_MainScreen.getRects() != null && changeBind.size() == curBind_MainScreen.getRects().size()) {
            isBindSizeEqule = true;
        } else {
            isBindSizeEqule = false;
        }
        log.E("compareBindLayout():新旧比较:isBindSizeEqule:" + isBindSizeEqule);
        List<RLayoutRectOptions> copyCurBindLayout2;
        // With the local view small, the new binding is also taken as is.
        if (!isLocalSmall && isBindSizeEqule) {
            if (curBind_MainScreen == null) {
                changedBindLayoutsRectId(changeBind, localMemberId);
                mLogStr = isDebug ? printDebugLog("setPanelToTerm():setRectId :mShareRectId:" + mShareRectId + ",：" + mLockRectId + "，mSpeakingRectId：" + mSpeakingRectId + "，mLocalRectId：" + mLocalRectId) : "";
                mLogStr = isDebug ? printDebugLog("compareBindLayout(）：新旧 绑定 不比较， changeBind：" + (changeBind != null ? changeBind.toString() : " is null !!!!")) : "";
                return changeBind;
            }
            log.E("compareBindLayout()新旧比较::");
            // All -2 marks and member clean-up go to this JSON copy, never to the rects held by
            // curBind_MainScreen.
            List<RLayoutRectOptions> copyCurBindLayout = BindLayoutUtil2.getInstance().deepCopyRLayoutRecListByJson(curBind_MainScreen.getRects());
            // members that left the meeting are cleared from the current layout
            if (copyCurBindLayout != null && copyCurBindLayout.size() > 0) {
                for (int k = 0; k < copyCurBindLayout.size(); k++) {
                    RLayoutRectOptions curBindRect = copyCurBindLayout.get(k);
                    // A positive termid is a member. A null from getMemberInfo means that member
                    // is no longer in the meeting.
                    if (curBindRect != null && curBindRect.getTermid() > 0 && getMemberInfo(curBindRect.getTermid()) == null) {
                        // A window with option 2 is emptied to termid -1 with no nickname; any
                        // other gets -5. Neither value is -2, so later passes can still hand the
                        // window to a new rect.
                        if (curBindRect.getRectoption() == 2) {
                            curBindRect.setTermid(-1);
                            curBindRect.setNickname("");
                        } else {
                            copyCurBindLayout.get(k).setTermid(-5);
                        }
                        writeLogToFile("compareBindLayout(）：参会人：" + curBindRect.getNickname() + " temrId:" + curBindRect.getTermid() + "  不在会中");
                    }
                }
            }
            List<Integer> unNeedChangeBindRectIds = new ArrayList<>();
            // Three separate copies of the new binding. changeBindRects feeds the audio/video
            // pass, copyChangeBindRects collects the -3 marks, and copyChangeBind stays unmarked
            // for the case where every window changes.
            List<RLayoutRectOptions> changeBindRects = BindLayoutUtil2.getInstance().deepCopyRLayoutRecListByJson(changeBind);
            List<RLayoutRectOptions> copyChangeBindRects = BindLayoutUtil2.getInstance().deepCopyRLayoutRecListByJson(changeBind);
            List<RLayoutRectOptions> copyChangeBind = BindLayoutUtil2.getInstance().deepCopyRLayoutRecListByJson(changeBind);
            BindLayoutUtil2.getInstance().deepCopyRLayoutRecListByJson(copyCurBindLayout);
            // copyCurBindLayout collects the -2 marks, while copyCurBindLayout2 is the unmarked
            // result that gets rewritten window by window.
            copyCurBindLayout2 = BindLayoutUtil2.getInstance().deepCopyRLayoutRecListByJson(copyCurBindLayout);
            if (copyCurBindLayout != null && copyCurBindLayout.size() > 0) {
                if (copyChangeBindRects != null && copyChangeBindRects.size() > 0) {
                    List<Integer> optionChangedRectIds = new ArrayList<>();
                    // windows with the same rectid
                    for (int i = 0; i < copyChangeBindRects.size(); i++) {
                        RLayoutRectOptions changeBindRect = copyChangeBindRects.get(i);
                        if (changeBindRect != null && (changeBindRect.getTermid() != -3 && copyCurBindLayout != null && copyCurBindLayout.size() > 0)) {
                            for (int j = 0; j < copyCurBindLayout.size(); j++) {
                                RLayoutRectOptions curBindRect = copyCurBindLayout.get(j);
                                if (curBindRect != null && curBindRect.getTermid() != -2) {
                                    int changeTermId = changeBindRect.getTermid();
                                    int curTermId = curBindRect.getTermid();
                                    int changeRectOption = changeBindRect.getRectoption();
                                    int curRectOption = curBindRect.getRectoption();
                                    int changeRectId = changeBindRect.getRectid();
                                    int curRectId = curBindRect.getRectid();
                                    int changeSizeLevel = changeBindRect.getSizeLevel();
                                    int curSizeLevel = curBindRect.getSizeLevel();
                                    int changeRectType = changeBindRect.getRecttype();
                                    int curRectType = curBindRect.getRecttype();
                                    if (changeSizeLevel == curSizeLevel && changeRectId == curRectId) {
                                        // Two empty windows at the same place count as unchanged,
                                        // unless the new one has option 2.
                                        if (changeTermId == -1 && curTermId == -1 && changeRectOption != 2) {
                                            // The ternary keeps the message, including toString of
                                            // whole lists, from being built when isDebug is false.
                                            mLogStr = isDebug ? printDebugLog("compareBindLayout(窗口rectid 相同的）：1111 不需要变更数据的窗口id：curBindRectId：" + curRectId + " i:" + i + " j:" + j) : "";
                                            copyChangeBindRects.get(i).setTermid(-3);
                                            copyCurBindLayout.get(j).setTermid(-2);
                                            unNeedChangeBindRectIds.add(Integer.valueOf(curRectId));
                                            // Each new rect settles at most one current window.
                                            break;
                                        }
                                        if (curRectOption == changeRectOption) {
                                            if (changeTermId == curTermId && changeRectType == curRectType) {
                                                mLogStr = isDebug ? printDebugLog("compareBindLayout(窗口rectid option相同的）：222 不需要变更数据的窗口id：curBindRectId：" + curRectId + " i:" + i + " j:" + j) : "";
                                                copyChangeBindRects.get(i).setTermid(-3);
                                                copyCurBindLayout.get(j).setTermid(-2);
                                                if (unNeedChangeBindRectIds == null) {
                                                    unNeedChangeBindRectIds = new ArrayList<>();
                                                }
                                                unNeedChangeBindRectIds.add(Integer.valueOf(curRectId));
                                                break;
                                            }
                                        } else if (changeRectOption == 1 || changeRectOption == 2 || changeRectOption == 6
                                                || changeRectOption == 3) {
                                            // A window whose option changes to 1, 2, 3 or 6 is
                                            // recorded by rectid. The next pass then will not keep
                                            // that window's current member in place, even if the
                                            // member shows up in another new rect with the same
                                            // option.
                                            optionChangedRectIds.add(Integer.valueOf(curRectId));
                                        }
                                    }
                                }
                            }
                        }
                    }
                    mLogStr = isDebug ? printDebugLog("compareBindLayout(): copyChangeBindRects **：" + copyChangeBindRects.toString()) : "";
                    mLogStr = isDebug ? printDebugLog("compareBindLayout(): curBindRecs **：" + copyCurBindLayout.toString()) : "";
                    // windows with a different rectid but the same member
                    for (int i = 0; i < copyChangeBindRects.size(); i++) {
                        RLayoutRectOptions changeBindRect = copyChangeBindRects.get(i);
                        if (changeBindRect != null && changeBindRect.getTermid() != -3 && copyCurBindLayout != null && copyCurBindLayout.size() > 0) {
                            for (int j = 0; j < copyCurBindLayout.size(); j++) {
                                RLayoutRectOptions curBindRect = copyCurBindLayout.get(j);
                                if (curBindRect != null && curBindRect.getTermid() != -2
                                        && !optionChangedRectIds.contains(curBindRect.getRectid())) {
                                    int changeTermId = changeBindRect.getTermid();
                                    int curTermId = curBindRect.getTermid();
                                    int changeRectOption = changeBindRect.getRectoption();
                                    int curRectOption = curBindRect.getRectoption();
                                    changeBindRect.getRectid();
                                    int curRectId = curBindRect.getRectid();
                                    int changeSizeLevel = changeBindRect.getSizeLevel();
                                    int curSizeLevel = curBindRect.getSizeLevel();
                                    int changeRectType = changeBindRect.getRecttype();
                                    int curRectType = curBindRect.getRecttype();
                                    if ((curRectOption != 1 || curRectOption != 2) && changeSizeLevel == curSizeLevel
                                            && curRectOption == changeRectOption && changeTermId == curTermId) {
                                        if (changeRectType == curRectType) {
                                            mLogStr = isDebug ? printDebugLog("compareBindLayout(窗口rectid 不 相同的）：444 不需要变更数据的窗口id：curBindRectId：" + curRectId + " i:" + i + " j:" + j) : "";
                                            copyChangeBindRects.get(i).setTermid(-3);
                                            copyCurBindLayout.get(j).setTermid(-2);
                                            unNeedChangeBindRectIds.add(Integer.valueOf(curRectId));
                                            break;
                                        }
                                        if (changeBindRect.getVideoid() == curBindRect.getVideoid()) {
                                            mLogStr = isDebug ? printDebugLog("compareBindLayout(窗口rectid 不 相同的）：555 不需要变更数据的窗口id：curBindRectId：" + curRectId + " i:" + i + " j:" + j) : "";
                                            copyChangeBindRects.get(i).setTermid(-3);
                                            copyCurBindLayout.get(j).setTermid(-2);
                                            mLogStr = isDebug ? printDebugLog("compareBindLayout(）：555变更rectType：" + curRectId) : "";
                                            // The window keeps its rectid and position in the
                                            // result and only takes the new recttype, since the
                                            // same member and video stay in it.
                                            copyCurBindLayout2.get(j).setRecttype(changeBindRect.getRecttype());
                                            unNeedChangeBindRectIds.add(Integer.valueOf(curRectId));
                                        }
                                        // The search for this new rect stops at the first current
                                        // window with the same size level, option and member, even
                                        // when neither recttype nor videoid agrees. The rect is
                                        // then left for the rebinding passes below.
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                if (unNeedChangeBindRectIds != null) {
                    writeLogToFile("compareBindLayout(）：00000不需要变更数据的窗口id：" + unNeedChangeBindRectIds.toString());
                }
                // Reached when some windows, but not all, are unchanged. With none unchanged, the
                // last else replaces the whole layout.
                if (unNeedChangeBindRectIds != null && unNeedChangeBindRectIds.size() > 0 && copyCurBindLayout != null && unNeedChangeBindRectIds.size() != copyCurBindLayout.size()) {
                    mLogStr = isDebug ? printDebugLog("compareBindLayout(）：不需要变更数据的窗口id：" + unNeedChangeBindRectIds.toString()) : "";
                    if (isDebug) {
                        mLogStr = isDebug ? printDebugLog("compareBindLayout(): copyCurBindLayout2：" + copyCurBindLayout2.toString()) : "";
                        mLogStr = isDebug ? printDebugLog("compareBindLayout(): copyChangeBindRects **：" + copyChangeBindRects.toString()) : "";
                        mLogStr = isDebug ? printDebugLog("compareBindLayout(): copyCurBindLayout **：" + copyCurBindLayout.toString()) : "";
                    }
                    if (unNeedChangeBindRectIds != null && unNeedChangeBindRectIds.size() > 0) {
                        unNeedChangeBindRectIds.clear();
                    }
                    if (copyChangeBindRects != null && copyChangeBindRects.size() > 0) {
                        List<Integer> alreadyBindList = new ArrayList<>();
                        // designated windows keep their rectid
                        for (int i = 0; i < copyChangeBindRects.size(); i++) {
                            RLayoutRectOptions changeBindRect = copyChangeBindRects.get(i);
                            if (changeBindRect != null && changeBindRect.getTermid() != -3 && changeBindRect.getRectoption() == 1
                                    && changeBindRect.getRectoption() == 2) {
                                if (copyCurBindLayout != null && copyCurBindLayout.size() > 0) {
                                    for (int j = 0; j < copyCurBindLayout.size(); j++) {
                                        RLayoutRectOptions curBindRect = copyCurBindLayout.get(j);
                                        if (copyCurBindLayout != null && curBindRect.getTermid() != -2
                                                && changeBindRect.getRectid() == curBindRect.getRectid()) {
                                            mLogStr = isDebug ? printDebugLog("compareBindLayout():指定 新的布局绑定：curBindRect:i:" + i + " j:" + j + curBindRect.toString()) : "";
                                            mLogStr = isDebug ? printDebugLog("compareBindLayout():指定 >>>新的布局绑定：changeBindRect:" + changeBindRect.toString()) : "";
                                            RLayoutRectOptions changeBindRectCopy = BindLayoutUtil2.getInstance().deepCopyByJson(changeBindRect);
                                            changeBindRect.setTermid(-3);
                                            curBindRect.setTermid(-2);
                                            RLayoutRectOptions curBindRectCopy = copyCurBindLayout2.get(j);
                                            curBindRectCopy.setRectoption(changeBindRectCopy.getRectoption());
                                            curBindRectCopy.setRecttype(changeBindRectCopy.getRecttype());
                                            curBindRectCopy.setContenttype(changeBindRectCopy.getContenttype());
                                            curBindRectCopy.setNickname(changeBindRectCopy.getNickname());
                                            curBindRectCopy.setAudio_option(changeBindRectCopy.getAudio_option());
                                            curBindRectCopy.setVideo_option(changeBindRectCopy.getVideo_option());
                                            curBindRectCopy.setTermid(changeBindRectCopy.getTermid());
                                            curBindRectCopy.setVideoid(changeBindRectCopy.getVideoid());
                                            setRectId(curBindRectCopy);
                                            break;
                                        }
                                    }
                                    continue;
                                }
                                break;
                            }
                        }
                        mLogStr = isDebug ? printDebugLog("compareBindLayout(): 指定 copyChangeBindRects **：" + copyChangeBindRects.toString()) : "";
                        mLogStr = isDebug ? printDebugLog("compareBindLayout(): 指定 copyCurBindLayout2 **：" + copyCurBindLayout2.toString()) : "";
                        // same size level and same rectid
                        for (int i = 0; i < copyChangeBindRects.size(); i++) {
                            RLayoutRectOptions changeBindRect = copyChangeBindRects.get(i);
                            if (changeBindRect != null && changeBindRect.getTermid() != -3) {
                                if (copyCurBindLayout == null || copyCurBindLayout.size() <= 0) {
                                    break;
                                }
                                for (int j = 0; j < copyCurBindLayout.size(); j++) {
                                    RLayoutRectOptions curBindRect = copyCurBindLayout.get(j);
                                    if (copyCurBindLayout != null && curBindRect.getTermid() != -2) {
                                        curBindRect.getTermid();
                                        int changeSizeLevel = changeBindRect.getSizeLevel();
                                        int curSizeLevel = curBindRect.getSizeLevel();
                                        changeBindRect.getRectoption();
                                        curBindRect.getRectoption();
                                        int changeRectId = changeBindRect.getRectid();
                                        int curRectId = curBindRect.getRectid();
                                        mLogStr = isDebug ? printDebugLog("compareBindLayout():111 ：curBindRect:i:" + i + " j:" + j + curBindRect.toString()) : "";
                                        mLogStr = isDebug ? printDebugLog("compareBindLayout():111 ：changeBindRect::" + changeBindRect.toString()) : "";
                                        mLogStr = isDebug ? printDebugLog("compareBindLayout():111 ：alreadyBindList.contains(j)....:" + alreadyBindList.contains(Integer.valueOf(j))) : "";
                                        // Same size level and same rectid. The window keeps its
                                        // rectid and size level, and the new rect's option, types,
                                        // member, nickname, audio, video and videoid are written
                                        // into it.
                                        if (changeSizeLevel == curSizeLevel && !alreadyBindList.contains(j) && curRectId == changeRectId) {
                                            mLogStr = isDebug ? printDebugLog("compareBindLayout():1111111 新的布局绑定：curBindRect:i:" + i + " j:" + j + curBindRect.toString()) : "";
                                            mLogStr = isDebug ? printDebugLog("compareBindLayout():1111111 新的布局绑定：>>changeBindRect:" + changeBindRect.toString()) : "";
                                            // The copy is taken before the new rect is marked -3,
                                            // so the window receives the member's real termid
                                            // rather than the marker.
                                            RLayoutRectOptions changeBindRectCopy = BindLayoutUtil2.getInstance().deepCopyByJson(changeBindRect);
                                            changeBindRect.setTermid(-3);
                                            curBindRect.setTermid(-2);
                                            RLayoutRectOptions curBindRectCopy = copyCurBindLayout2.get(j);
                                            curBindRectCopy.setRectoption(changeBindRectCopy.getRectoption());
                                            curBindRectCopy.setRecttype(changeBindRectCopy.getRecttype());
                                            curBindRectCopy.setContenttype(changeBindRectCopy.getContenttype());
                                            curBindRectCopy.setNickname(changeBindRectCopy.getNickname());
                                            curBindRectCopy.setAudio_option(changeBindRectCopy.getAudio_option());
                                            curBindRectCopy.setVideo_option(changeBindRectCopy.getVideo_option());
                                            curBindRectCopy.setTermid(changeBindRectCopy.getTermid());
                                            curBindRectCopy.setVideoid(changeBindRectCopy.getVideoid());
                                            setRectId(curBindRectCopy);
                                            alreadyBindList.add(Integer.valueOf(j));
                                            copyCurBindLayout.get(j).setTermid(-2);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        mLogStr = isDebug ? printDebugLog("compareBindLayout(): 新轮询 copyChangeBindRects **：" + copyChangeBindRects.toString()) : "";
                        mLogStr = isDebug ? printDebugLog("compareBindLayout(): 新轮询 copyCurBindLayout2 **：" + copyCurBindLayout2.toString()) : "";
                        // remaining rects go to the first free window of the same size level
                        for (int i = 0; i < copyChangeBindRects.size(); i++) {
                            RLayoutRectOptions changeBindRect = copyChangeBindRects.get(i);
                            if (changeBindRect != null && changeBindRect.getTermid() != -3) {
                                if (copyCurBindLayout == null || copyCurBindLayout.size() <= 0) {
                                    break;
                                }
                                for (int j = 0; j < copyCurBindLayout.size(); j++) {
                                    RLayoutRectOptions curBindRect = copyCurBindLayout.get(j);
                                    if (copyCurBindLayout != null && curBindRect.getTermid() != -2) {
                                        curBindRect.getTermid();
                                        int changeSizeLevel = changeBindRect.getSizeLevel();
                                        int curSizeLevel = curBindRect.getSizeLevel();
                                        changeBindRect.getRectoption();
                                        curBindRect.getRectoption();
                                        // Last resort: any free window of the same size level,
                                        // whatever its rectid. Nothing is marked -2 or -3 here, so
                                        // alreadyBindList alone keeps a window from being filled
                                        // twice. A new rect with no free window of its size level
                                        // is not placed at all. Example: new rects at size levels
                                        // 1, 1, 2 against free windows at levels 1, 2, 2. The
                                        // second level-1 rect finds no window, and one level-2
                                        // window keeps its old content.
                                        if (changeSizeLevel == curSizeLevel && !alreadyBindList.contains(j)) {
                                            mLogStr = isDebug ? printDebugLog("compareBindLayout(): 新的布局绑定：curBindRect:i:" + i + " j:" + j + curBindRect.toString()) : "";
                                            mLogStr = isDebug ? printDebugLog("compareBindLayout(): 新的布局绑定：>>changeBindRect:" + changeBindRect.toString()) : "";
                                            RLayoutRectOptions curBindRectCopy = copyCurBindLayout2.get(j);
                                            curBindRectCopy.setRectoption(changeBindRect.getRectoption());
                                            curBindRectCopy.setRecttype(changeBindRect.getRecttype());
                                            curBindRectCopy.setContenttype(changeBindRect.getContenttype());
                                            curBindRectCopy.setNickname(changeBindRect.getNickname());
                                            curBindRectCopy.setAudio_option(changeBindRect.getAudio_option());
                                            curBindRectCopy.setVideo_option(changeBindRect.getVideo_option());
                                            curBindRectCopy.setTermid(changeBindRect.getTermid());
                                            curBindRectCopy.setVideoid(changeBindRect.getVideoid());
                                            setRectId(curBindRectCopy);
                                            alreadyBindList.add(Integer.valueOf(j));
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        alreadyBindList.clear();
                    } else {
                        printDebugLog("compareBindLayout(）：copyChangeBindRects is null：");
                    }
                    printDebugLog("compareBindLayout()新旧比较.......... end::");
                } else if (copyCurBindLayout != null && unNeedChangeBindRectIds.size() == copyCurBindLayout.size() && changeBind != null && changeBind.size() == copyCurBindLayout.size()) {
                    printDebugLog("compareBindLayout(）：窗口全部 不 变更：：");
                } else {
                    printDebugLog("compareBindLayout(）：窗口全部变更：");
                    // The unmarked copy is used so no -3 marker reaches the result.
                    copyCurBindLayout2 = copyChangeBind;
                }
                // carry the audio and video state of the new binding over
                if (copyCurBindLayout2 != null && copyCurBindLayout2.size() > 0) {
                    mLogStr = isDebug ? printDebugLog("compareBindLayout(): changeBind：" + (copyCurBindLayout2 == null ? "is null !!!" : copyCurBindLayout2.toString())) : "";
                    mLogStr = isDebug ? printDebugLog("compareBindLayout(): changeBindRects **：" + (changeBindRects != null ? changeBindRects.toString() : "is null !!!")) : "";
                    for (int i = 0; i < copyCurBindLayout2.size(); i++) {
                        RLayoutRectOptions curBindRect = copyCurBindLayout2.get(i);
                        // Only windows holding a member (termid above 0) are updated.
                        if (curBindRect != null && curBindRect.getTermid() > 0 && changeBindRects != null && changeBindRects.size() > 0) {
                            for (int j = 0; j < changeBindRects.size(); j++) {
                                RLayoutRectOptions temp = changeBindRects.get(j);
                                if (temp != null && temp.getTermid() > 0
                                        && curBindRect.getTermid() == temp.getTermid()
                                        && curBindRect.getVideoid() == temp.getVideoid()) {
                                    if (curBindRect.getVideo_option() != temp.getVideo_option()) {
                                        mLogStr = isDebug ? printDebugLog("compareBindLayout(）：新旧比较............ video changeBind：" + curBindRect.toString() + " \n" + temp.toString()) : "";
                                        curBindRect.setVideo_option(temp.getVideo_option());
                                    }
                                    if (curBindRect.getAudio_option() != temp.getAudio_option()) {
                                        mLogStr = isDebug ? printDebugLog("compareBindLayout(）：新旧比较............ audio changeBind：" + curBindRect.toString() + " \n" + temp.toString()) : "";
                                        curBindRect.setAudio_option(temp.getAudio_option());
                                    }
                                    // The used new rect is marked -5, so a second window with the
                                    // same member and videoid takes a different rect.
                                    changeBindRects.get(j).setTermid(-5);
                                    break;
                                }
                            }
                        }
                    }
                }
            } else {
                printDebugLog("compareBindLayout():当前布局绑定为空");
                // This path, like the outer else, returns the caller's list itself, not a copy.
                copyCurBindLayout2 = changeBind;
            }
        } else {
            copyCurBindLayout2 = changeBind;
        }
        // Runs on whichever list is returned, on every path, after the final binding is chosen;
        // the four rect id fields are logged right after it.
        changedBindLayoutsRectId(copyCurBindLayout2, localMemberId);
        writeLogToFile("setPanelToTerm():setRectId :mShareRectId:" + mShareRectId + ",：" + mLockRectId + "，mSpeakingRectId：" + mSpeakingRectId + "，mLocalRectId：" + mLocalRectId);
        writeLogToFile("compareBindLayout(）：新旧比较完成绑定 changeBind：" + (copyCurBindLayout2 == null ? " is null !!!!" : copyCurBindLayout2.toString()));
        return copyCurBindLayout2;
    }

}
