package com.sr.galmevel.rtcvideo.util.layout;

import android.content.Context;
import android.os.Handler;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.VideoSizeType;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutRectOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayoutRect;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayouts;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RSizeF;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectOptionsExtender;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectStreamOptionVideo;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectStreamOptionVideos;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RTermVideoOptionsExtender;
import org.fenratia.huijian.hd.basemodule.event.MessageEvent;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;

/**
 * Binds speaking terminals to layout panels across one or two screens. It keeps the current
 * bindings (mCurBindLayouts) and a pending set (mNewSpeakBindLayouts). A new speaker can be shown
 * at once, or first as an extra "delay" rect that is swapped in when the large stream arrives or
 * after 1500 ms.
 */
public class BindLayout2 {

    private LayoutMessage mLayoutMessage;
    private Handler mWorkHandler;
    SRLog log = new SRLog(BindLayout2.class.getName(), BaseAppConfigure.LOG_LEVE);
    private boolean isDebug = false;
    private List<RLayoutOptions> mCurBindLayouts = null;
    private RLayouts mCurLayouts = null;
    private RSelectStreamOptionVideos mCurStreams = null;
    private int mScreenSize = 0;
    private List<RLayoutOptions> mNewSpeakBindLayouts = null;
    private int mCurSpeakingTermId = -1;
    private boolean isSDKSpeakLargeStream = false;
    private List<MemberInfo> mAllMemberList = null; //所有成员列表
    //是否是自动布局
    private boolean isAutoLayout = false;
    private String mLogStr = "";
    private Context mContext;

    private boolean isSpeakInLargestPanel(MemberInfo memberInfo, List<RLayoutOptions> curBindLayout2s, List<RLayoutRectOptions> floatRectList, List<RLayoutOptions> layoutOptionsList,
                                          RLayout rLayout, RLayout rLayout2) {
        boolean isFlag = false;
        // 设置原有布局参数，
        RLayouts changeLayouts = deepCopyByJson(mCurLayouts);
        if (curBindLayout2s == null) {
            printDebugLog("isSpeakToLargestPanel():\u7ed1\u5b9a\u5b8c\u6210 ****** curBindLayout2s\uff0ccurBindLayout2s is null");
        } else {
            printDebugLog("isSpeakToLargestPanel():\u7ed1\u5b9a\u5b8c\u6210 ****** curBindLayout2s\uff0ccurBindLayout2s:" + curBindLayout2s.toString());
        }
        if (mCurBindLayouts == null) {
            printDebugLog("isSpeakToLargestPanel():\u7ed1\u5b9a\u5b8c\u6210 ****** mCurBindLayouts\uff0cmCurBindLayouts is null");
        } else {
            printDebugLog("isSpeakToLargestPanel():\u7ed1\u5b9a\u5b8c\u6210 ****** mCurBindLayouts\uff0cmCurBindLayouts:" + mCurBindLayouts.toString());
        }
        // The incoming bindings become pending. They are applied right away in the auto-layout
        // branch, or later by updateSpeakingDelay after the delay.
        this.mNewSpeakBindLayouts = curBindLayout2s;
        List<RLayoutOptions> curBindLayouts = curBindLayout2s;

        int newSpeakModeId = -1; //新一轮语音激励，画面打到的哪个屏幕：-1:没有语音激励 10001：在主屏 10002：在辅屏
        int newSpeakUpdateRectId = -1; //新一轮语音激励，画面要打到哪个画面，谁？
        int newSpeakRectSizeLevel = -1; //新一轮语音激励，画面要打到的panl的类型：有0, 1,2......

        // If several entries share a modeid, the last one wins. For modeid 10001, the size level
        // comes from the last non-null rect. For modeid 10002 it is fixed at 0.
        for (int i = 0; i < curBindLayouts.size(); i++) {
            if (curBindLayouts.get(i) == null) {
                continue;
            }
            if (curBindLayouts.get(i).getModeid() == 10001) {
                newSpeakUpdateRectId = curBindLayouts.get(i).getSpeaker_rectid();
                List<RLayoutRectOptions> rectList = curBindLayouts.get(i).getRects();
                if (rectList != null && rectList.size() > 0) {
                    for (int j = 0; j < rectList.size(); j++) {
                        if (rectList.get(j) == null) {
                            continue;
                        }
                        newSpeakRectSizeLevel = rectList.get(j).getSizeLevel();
                    }
                }
                newSpeakModeId = 10001;
            } else if (curBindLayouts.get(i).getModeid() == 10002) {
                newSpeakUpdateRectId = curBindLayouts.get(i).getSpeaker_rectid();
                newSpeakModeId = 10002;
                newSpeakRectSizeLevel = 0;
            }
        }
        RLayoutOptions mainLayout2 = null; //主屏布局
        RLayoutOptions sideLayout2 = null; //辅屏布局
        // mCurBindLayouts may be null. Both layouts then stay null, and the 10002 branch returns
        // false.
        if (mCurBindLayouts != null) {
            for (int i = 0; i < mCurBindLayouts.size(); i++) {
                if (mCurBindLayouts.get(i) == null) {
                    continue;
                }
                if (mCurBindLayouts.get(i).getModeid() == 10001) {
                    mainLayout2 = mCurBindLayouts.get(i);
                } else if (mCurBindLayouts.get(i).getModeid() == 10002) {
                    sideLayout2 = mCurBindLayouts.get(i);
                }
            }
        }
        if (newSpeakModeId == 10002) {
            printDebugLog("isSpeakToLargestPanel(): \u65b0\u8bed\u97f3\u6fc0\u52b1\u5728\u8f85\u5c4f:");
            List<RLayoutRectOptions> rects = sideLayout2 != null ? sideLayout2.getRects() : null;
            if (rects != null && rects.size() > 0) {
                if (rects.get(0) == null) {
                    return isFlag;
                }
                MemberInfo memberInfo1 = getMemberInfo(rects.get(0).getTermid());
                if (memberInfo1 == null) {
                    return isFlag;
                }
                // Self was already in the first rect and is speaking again. It is rebound to rect
                // 0 directly with no delay rect or timer.
                if (memberInfo1.isSelf() && memberInfo.isSelf()) {
                    sideLayout2.setSpeaker_rectid(0);
                    notifyUpdateBindLayout("isSpeakToLargestPanel 11 ", 0, mCurBindLayouts, floatRectList, layoutOptionsList);
                } else {
                    speakDelay(memberInfo, mCurBindLayouts, sideLayout2, rLayout2, floatRectList, layoutOptionsList);
                }
                isFlag = true;
            }
        } else if (newSpeakModeId == 10001) {
            int layoutstyle = rLayout.getLayoutstyle();
            // Auto layout applies the new bindings immediately with no delay step, then clears the
            // pending set.
            if (isAutoLayout(changeLayouts)) {
                if (mScreenSize == 2) {
                    // Two screens, exactly two members and layout style 1. The new bindings are
                    // rebuilt from a copy of the current ones, so the two pictures swap places
                    // instead of rebinding the screens.
                    if (mAllMemberList != null && mAllMemberList.size() == 2 && layoutstyle == 1) {
                        // The ternary only builds the string when isDebug is set, so the
                        // toString() calls (mCurBindLayouts may be null) run only in debug mode.
                        mLogStr = isDebug ? printDebugLog("notifyUpdateBindLayout2()1:\u901a\u77e5\u66f4\u65b0 \u53cc\u5c4f\u8bed\u97f3\u6fc0\u52b1 1111  layoutOptionsList:" + mNewSpeakBindLayouts.toString()) : "";
                        mLogStr = isDebug ? printDebugLog("notifyUpdateBindLayout2()1:\u901a\u77e5\u66f4\u65b0 \u53cc\u5c4f\u8bed\u97f3\u6fc0\u52b1 1111  mCurBindLayouts:" + mCurBindLayouts.toString()) : "";
                        List<RLayoutOptions> curOptionList = BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(mCurBindLayouts); //原来布局
                        mNewSpeakBindLayouts = noChangeBindScreen_DoubleScreenDoubleMem(curOptionList, mNewSpeakBindLayouts); //用原来对调画面位置
                    }
                }
                List<RLayoutOptions> curOptionList = BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(mNewSpeakBindLayouts); //过滤后更新最新的绑定关系
                mCurBindLayouts = curOptionList;
                notifyUpdateBindLayout("isSpeakToLargestPanel 22 ", 0, mCurBindLayouts, floatRectList, layoutOptionsList);
                mNewSpeakBindLayouts = null;
                isFlag = true;
            }else if ((isFixedLayout(mCurLayouts) && (layoutstyle == 1 || layoutstyle
                    == 5 || layoutstyle == 6 || layoutstyle == 8))
                    || isSpeakerLayout(mCurLayouts)) {

                if (newSpeakRectSizeLevel == 0) {
                    mLogStr = isDebug ? printDebugLog("isSpeakToLargestPanel(): \u65b0\u8bed\u97f3\u6fc0\u52b1\u5728\u4e3b\u5c4f \u5927\u7a97\u53e3:" + newSpeakUpdateRectId + " newSpeakRectSizeLevel:" + newSpeakRectSizeLevel) : "";
                    // Entries for the current speaking term are dropped from the float rects and
                    // the main-screen rects before the delay rect is added.
                    if (floatRectList != null && floatRectList.size() > 0) {
                        for (int i = 0; i < floatRectList.size(); i++) {
                            if (floatRectList.get(i).getTermid() == mCurSpeakingTermId) {
                                floatRectList.remove(i);
                            }
                        }
                        if (layoutOptionsList != null && layoutOptionsList.size() > 0) {

                            for (int i = 0; i < layoutOptionsList.size(); i++) {
                                RLayoutOptions mainLayoutOptions = layoutOptionsList.get(i);
                                if (mainLayoutOptions == null) {
                                    continue;
                                }
                                if (mainLayoutOptions.getModeid() == 10001) {
                                    List<RLayoutRectOptions> mainRectList = mainLayoutOptions.getRects();
                                    if (mainRectList == null || mainRectList.size() <= 0) {
                                        // An empty main rect list ends the whole scan of
                                        // layoutOptionsList, not just this entry.
                                        break;
                                    }
                                    for (int j = 0; j < mainRectList.size(); j++) {
                                        if (mainRectList.get(j).getTermid() == mCurSpeakingTermId) {
                                            mainRectList.remove(j);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    mLogStr = isDebug ? printDebugLog("isSpeakToLargestPanel(): \u65b0\u8bed\u97f3\u6fc0\u52b1\u5728\u4e3b\u5c4f \u5927\u7a97\u53e3  mCurBindLayouts::" + mCurBindLayouts.toString()) : "";
                    speakDelay(memberInfo, mCurBindLayouts, mainLayout2, rLayout, floatRectList, layoutOptionsList);
                    isFlag = true;
                }

            }
        }

        // True only when a rebind or a delay was started. False leaves the caller to handle the
        // speaker.
        return isFlag;
    }


    private void speakDelay(MemberInfo info, List<RLayoutOptions> curBindLayout2s, RLayoutOptions rLayoutOptions, RLayout rLayout, List<RLayoutRectOptions> floatRectList, List<RLayoutOptions> layoutOptionsList) {
        // Every guard returns before the options list is touched, so a failed check leaves the
        // bindings unchanged.
        if (info == null) {
            printDebugLog("speakDelay(): memberInfo is null");
            return;
        }
        if (curBindLayout2s == null || curBindLayout2s.size() <= 0) {
            printDebugLog("speakDelay(): curBindLayout2s is null");
            return;
        }
        mLogStr = isDebug ? printDebugLog("changedSpeakingTerm():speakDelay 0000:curBindLayout2s:" + curBindLayout2s.toString()) : "";
        if (rLayoutOptions == null) {
            printDebugLog("speakDelay(): rLayoutOptions is null");
            return;
        }
        if (rLayoutOptions.getRects() == null || rLayoutOptions.getRects().size() <= 0) {
            printDebugLog("speakDelay(): rLayoutOptions is null");
            return;
        }
        if (rLayout == null) {
            printDebugLog("speakDelay(): rLayout is null");
            return;
        }
        if (rLayout.getRects() == null || rLayout.getRects().size() <= 0) {
            printDebugLog("speakDelay(): rLayout is null");
            return;
        }
        List<RLayoutRectOptions> optionRectList = rLayoutOptions.getRects();
        RLayoutRectOptions rectOption = new RLayoutRectOptions();
        // The new rect's id equals the old list size, so after the add it is the last element and
        // rectid == size - 1. For example, rects with ids 0..3 give the new rect id 4 in a list of
        // 5. BindLayoutStream relies on this to recognise the appended delay rect.
        rectOption.setRectid(optionRectList.size());
        optionRectList.add(rectOption);
        if (info.isSelf()) {
            rectOption.setRecttype(BindLayoutUtil2.RectType.LOCAL.getType());
        } else {
            rectOption.setRecttype(BindLayoutUtil2.RectType.SPEAKER.getType());
        }
        // A null term type gives content type 0.
        if (info.getTermType() == null) {
            rectOption.setContenttype(0);
        } else {
            rectOption.setContenttype(info.getTermType().getValue());
        }
        setPanelCommonInfo(rectOption, info);

        mLogStr = isDebug ? printDebugLog("changedSpeakingTerm():updateLayout \u9700\u8981\u6dfb\u52a0 delay:curBindLayout2s:" + curBindLayout2s.toString()) : "";
        mLogStr = isDebug ? printDebugLog("changedSpeakingTerm():updateLayout \u9700\u8981\u6dfb\u52a0 delay:mCurBindLayouts:" + mCurBindLayouts.toString()) : "";

        List<RSizeF> panelSizeList = getPanelSizeList(rLayout);
        // The first panel's size drives the requested video type. For example, 0.5 × a screen
        // height of 1080 passes 540 to getTypeByHeight.
        RSizeF sizeF = panelSizeList.get(0);
        int i1 = VideoSizeType.getTypeByHeight(mScreenSize, sizeF.getW() * DisplayUtil.getScreenMetrics(mContext).y);

        MessageEvent messageEvent = new MessageEvent();
        messageEvent.setObject(info);
        messageEvent.setMessageInt(i1);
        // True unless there is exactly one screen.
        messageEvent.setMessageBoolean(mScreenSize != 1);

        // The event goes out before the delay rect is pushed by notifyUpdateBindLayout.
        EventBusHander.getInstance().handMessageEvent("isSpeakingDelay", messageEvent);

        setRectIdForRLayoutOptions(rLayoutOptions);
        notifyUpdateBindLayout("speakDelay", 0, curBindLayout2s, floatRectList, layoutOptionsList);

        if (mWorkHandler != null) {
            // Timeout fallback. If updateSpeakingDelay(true) ran first, isSDKSpeakLargeStream is
            // true and the runnable does nothing. Otherwise, after 1500 ms, it applies the pending
            // bindings through updateSpeakingDelay(false).
            mWorkHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isSDKSpeakLargeStream) {
                        return;
                    }
                    printDebugLog("changedSpeakingTerm():updateLayout \u8bed\u97f3\u6fc0\u52b1 delay \u8d85\u65f6::");
                    updateSpeakingDelay(false);
                }
            }, 1500);
        }

    }

    /**
     * isSDKSpeakLargeStream :true  大流回调过来的延时， false 延时中超时了
     */
    public void updateSpeakingDelay(boolean isSDKSpeakLargeStream) {

        printDebugLog("updateSpeakingDelay()::" + (isSDKSpeakLargeStream ? " \u8bed\u97f3\u6fc0\u52b1\u5927\u6d41" : " \u8bed\u97f3\u6fc0\u52b1\u8d85\u65f6"));
        if (mCurBindLayouts != null && mCurBindLayouts.size() > 0) {
            mLogStr = isDebug ? printDebugLog("updateSpeakingDelay():mCurBindLayout2s\uff1a" + mCurBindLayouts.toString()) : "";
        } else {
            printDebugLog("updateSpeakingDelay():mCurBindLayout2s\uff1amCurBindLayout2s is null");
        }
        if (mNewSpeakBindLayouts != null && mNewSpeakBindLayouts.size() > 0) {
            mLogStr = isDebug ? printDebugLog("mNewSpeakBindLayouts():mNewSpeakBindLayouts\uff1a" + mNewSpeakBindLayouts.toString()) : "";
        } else {
            printDebugLog("updateSpeakingDelay():mCurBindLayout2s\uff1amNewSpeakBindLayouts is null");
        }
        // Stored so that a still-pending timeout runnable returns without acting once the large
        // stream has been reported (true).
        this.isSDKSpeakLargeStream = isSDKSpeakLargeStream;
        MessageEvent messageEvent = new MessageEvent();
        // Null object and int 0, unlike the one sent in speakDelay, which carries the member and a
        // video type.
        messageEvent.setObject(null);
        messageEvent.setMessageInt(0);
        messageEvent.setMessageBoolean(mScreenSize != 1 ? true : false);
        EventBusHander.getInstance().handMessageEvent("isSpeakingDelay", messageEvent);

        // Order matters. closeRects and closeRects1 compare deep copies of the old and new
        // bindings, so the old set must be copied before mCurBindLayouts is replaced. The copies
        // also keep those helpers from altering the stored lists.
        List<RLayoutOptions> curOptionList = BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(mCurBindLayouts); //原来布局
        List<RLayoutOptions> newOptionList = BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(mNewSpeakBindLayouts); //现在绑定布局
        List<RLayoutRectOptions> floatRectList = closeRects("updateSpeakingDelay", curOptionList, newOptionList);
        mCurBindLayouts = BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(mNewSpeakBindLayouts); //过滤后更新最新的绑定关系

        List<RLayoutOptions> closeRects1 = closeRects1("updateSpeakingDelay", curOptionList, newOptionList);
        notifyUpdateBindLayout("updateSpeakingDelay", 0, mCurBindLayouts, floatRectList, closeRects1);
        // Clearing the pending set makes mCurBindLayouts the only binding state after the swap.
        mNewSpeakBindLayouts = null;

    }

    private RSelectStreamOptionVideos BindLayoutStream(List<RLayoutOptions> curBindLayout2s, List<RLayoutRectOptions> floatRectList, List<RLayoutOptions> layoutOptionsList) {
        // Returns null with no bindings or no current layouts. mCurStreams is then left as it was.
        if (curBindLayout2s == null || curBindLayout2s.size() <= 0) {
            log.E("BindLayout2Stream():layoutList is null,so return.");
            return null;
        }
        RSelectStreamOptionVideos streamOptionVideos = new RSelectStreamOptionVideos();
        List<RSelectStreamOptionVideo> selectStreamOptionVideos = new ArrayList<>();
        int width = DisplayUtil.getScreenMetrics(mContext).x;
        int height = DisplayUtil.getScreenMetrics(mContext).y;
        if (mCurLayouts == null || mCurLayouts.getLayouts() == null || mCurLayouts.getLayouts().size() <= 0) {
            return null;
        }
        RLayout mainLayout2options = null;  //主屏布局
        RLayout sideLayout2options = null;  //辅屏布局
        // Layouts with no rects are ignored. Among the rest, the last one per modeid wins.
        for (int i = 0; i < mCurLayouts.getLayouts().size(); i++) {
            RLayout rLayoutOptions = mCurLayouts.getLayouts().get(i);
            if (rLayoutOptions == null) {
                continue;
            }
            List<RLayoutRect> layoutRectList = rLayoutOptions.getRects();
            if (layoutRectList != null && layoutRectList.size() > 0) {
                if (rLayoutOptions.getModeid() == 10002) { //辅屏
                    sideLayout2options = rLayoutOptions;
                } else if (rLayoutOptions.getModeid() == 10001) { //主屏
                    mainLayout2options = rLayoutOptions;
                }
            } else {
                log.E("isSpeakToLargestPanel():layoutRectList is null or size <= 0,so return.");
            }
        }

        for (int i = 0; i < curBindLayout2s.size(); i++) {
            RLayoutOptions bindLayoutOption = curBindLayout2s.get(i);
            if (bindLayoutOption == null) {
                continue;
            }
            List<RSelectOptionsExtender> selectOptionsExtenderList = new ArrayList<>();
            RSelectStreamOptionVideo selectStreamOptionVideo = new RSelectStreamOptionVideo();
            selectStreamOptionVideo.setModid(bindLayoutOption.getModeid());
            List<RLayoutRectOptions> rectList = bindLayoutOption.getRects();
            if (rectList == null || rectList.size() <= 0) {
                continue;
            }
            closeStream(selectStreamOptionVideos, selectStreamOptionVideo, selectOptionsExtenderList, curBindLayout2s.size(), bindLayoutOption.getModeid(), floatRectList,layoutOptionsList);
            log.E("BindLayout2Stream():\u9009\u62e9\u89c6\u9891\u6d41 closeStream\uff1a  layoutStreams:" + selectStreamOptionVideos.toString());
            List<RSizeF> panelSizeList;
            // Any modeid other than 10001 is sized from the 10002 layout.
            if (bindLayoutOption.getModeid() == 10001) {
                panelSizeList = getPanelSizeList(mainLayout2options);
                log.E("BindLayout2Stream():\u901a\u77e5\u66f4\u65b0 \u5e03\u5c40 \u3002\u3002\u3002\u4e3b\u5c4f\uff1a");
            } else {
                panelSizeList = getPanelSizeList(sideLayout2options);
                log.E("BindLayout2Stream():\u901a\u77e5\u66f4\u65b0 \u5e03\u5c40 \u3002\u3002\u3002\u8f85\u5c4f\uff1a");
            }
            if (panelSizeList == null || panelSizeList.size() <= 0) {
                log.E("BindLayout2Stream():\u901a\u77e5\u66f4\u65b0 \u5e03\u5c40 \u3002\u3002\u3002panelSizeList is null, return.");
                continue;
            }
            RChangePreVideoSizeType(bindLayoutOption, panelSizeList, height);

            // Only set when the layout has more rects than panels, meaning a delay rect was
            // appended. It is the index of the rect the current speaker already occupies, never
            // the appended last rect, so the appended rect can borrow that panel's size.
            int newRectId = -1;//新语音激励的画面id 要打到哪个rect上
            int size = rectList.size();
            if (rectList.size() > panelSizeList.size()) {
                for (int j = 0; j < rectList.size(); j++) {
                    RLayoutRectOptions rectLayoutOption = rectList.get(j);
                    if (rectLayoutOption != null && rectLayoutOption.getRectid() == rectList.size() - 1) {
                        log.E("BindLayout2Stream():\u9009\u62e9\u89c6\u9891\u6d41\uff1a  addRect\uff1a" + rectLayoutOption.toString());
                        break;
                    }
                }
                for (int j = 0; j < rectList.size(); j++) {
                    RLayoutRectOptions rectLayoutOption = rectList.get(j);
                    if (rectLayoutOption != null && rectLayoutOption.getTermid() == mCurSpeakingTermId
                            && rectLayoutOption.getRectid() != rectList.size() - 1) {
                        newRectId = j;
                        break;
                    }
                }
            }

            // size is captured before the loop and bounds the iteration.
            for (int j = 0; j < size; j++) {
                RLayoutRectOptions rectLayoutOption = rectList.get(j);
                // Local rects, and focus or speaker rects showing self, request no remote stream.
                if (rectLayoutOption.getRecttype() == BindLayoutUtil2.RectType.LOCAL.getType() ||
                        (rectLayoutOption.getRecttype() == BindLayoutUtil2.RectType.FOCUS.getType() && isSelf(rectLayoutOption.getTermid()))
                        || (rectLayoutOption.getRecttype() == BindLayoutUtil2.RectType.SPEAKER.getType() && isSelf(rectLayoutOption.getTermid()))) {
                    if (mLayoutMessage != null) {
                        mLayoutMessage.getAllMemberList();
                    }
                } else {
                    // Rects without a terminal (termid <= 0) request nothing.
                    if (rectLayoutOption.getTermid() <= 0) {
                        continue;
                    }
                    // video_option 1 skips the stream except for sharing rects.
                    if (rectLayoutOption.getVideo_option() == 1 && rectLayoutOption.getRecttype() != BindLayoutUtil2.RectType.SHARING.getType()) {
                        continue;
                    }

                    RSelectOptionsExtender optionsExtender = new RSelectOptionsExtender();

                    RTermVideoOptionsExtender videoOptionsExtender = new RTermVideoOptionsExtender();
                    videoOptionsExtender.setTermid(rectLayoutOption.getTermid());
                    videoOptionsExtender.setVideoid(rectLayoutOption.getVideoid());
                    optionsExtender.setTermsrcid(videoOptionsExtender);

                    if (rectList.size() > panelSizeList.size()) {
                        // The appended delay rect requests the size of the panel the speaker
                        // already holds. If the speaker has no existing rect (newRectId == -1), no
                        // video type is set.
                        if (rectLayoutOption.getRectid() == rectList.size() - 1) {//新加的rect
                            if (newRectId != -1 && panelSizeList.size() > newRectId) {
                                RSizeF sizeF = panelSizeList.get(newRectId);
                                int i1 = VideoSizeType.getTypeByHeight(mScreenSize, sizeF.getW() * height);
                                optionsExtender.setVideotype(i1);
                            }
                        } else {

                            // Rects past the panel count have no size to map to and are skipped.
                            if (j >= panelSizeList.size()) {
                                log.E("BindLayout2Stream(): j >= panelSizeList.size(): j:" + j + " panelSizeList.size():" + panelSizeList.size());
                                continue;
                            }

                            int i1 = 0;
                            // The speaker's existing rect is marked delay while the appended rect
                            // carries the new stream.
                            if (rectLayoutOption.getTermid() == mCurSpeakingTermId && newRectId != -1
                                    && rectList.size() > panelSizeList.size()) {
                                optionsExtender.setDelay(true);
                            } else {
                                optionsExtender.setDelay(false);
                            }
                            RSizeF sizeF = panelSizeList.get(j);
                            // Sharing always requests the desktop type, whatever the panel size.
                            if (rectLayoutOption.getRecttype() == BindLayoutUtil2.RectType.SHARING.getType()) {
                                i1 = VideoSizeType.SR_CFG_DESKTOP_OPEN.getType();
                            } else {
                                // The panel height times the screen height picks the type. For
                                // example, 0.25 × 1080 = 270.
                                i1 = VideoSizeType.getTypeByHeight(mScreenSize, sizeF.getH() * height);
                            }

                            optionsExtender.setVideotype(i1);
                        }

                    } else {
                        if (j >= panelSizeList.size()) {
                            log.E("BindLayout2Stream(): j >= panelSizeList.size(): j:" + j + " panelSizeList.size():" + panelSizeList.size());
                            continue;
                        }

                        int i1 = 0;
                        // Rects never outnumber panels in this branch, so this condition is always
                        // false and delay is always false here.
                        if (rectLayoutOption.getTermid() == mCurSpeakingTermId && newRectId != -1
                                && rectList.size() > panelSizeList.size()) {
                            optionsExtender.setDelay(true);
                        } else {
                            optionsExtender.setDelay(false);
                        }
                        RSizeF sizeF = panelSizeList.get(j);
                        if (rectLayoutOption.getRecttype() == BindLayoutUtil2.RectType.SHARING.getType()) {
                            i1 = VideoSizeType.SR_CFG_DESKTOP_OPEN.getType();
                        } else {
                            i1 = VideoSizeType.getTypeByHeight(mScreenSize, sizeF.getH() * height);
                        }

                        optionsExtender.setVideotype(i1);
                    }
                    optionsExtender.setReplaceid(null);
                    selectOptionsExtenderList.add(optionsExtender);
                }
            }

        }
        streamOptionVideos.setSelectStreamOptionVideos(selectStreamOptionVideos);
        // The built selection is kept as mCurStreams as well as returned.
        mCurStreams = streamOptionVideos;
        return streamOptionVideos;
    }

}
