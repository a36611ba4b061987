package com.sr.galmevel.rtcvideo.util.layout;

import android.content.Context;

import com.sr.hj.rtc.api.model.room.SRLayoutInfo;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.VideoSizeType;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptionsList;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutRectOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RSizeF;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectOptionsExtender;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectStreamOptionVideo;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectStreamOptionVideos;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RTermVideoOptionsExtender;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.language.MultiLanguageUtil;

public class BindLayout2 {

    SRLog log = new SRLog(BindLayout2.class.getName(), BaseAppConfigure.LOG_LEVE);
    private boolean isDebug = false;
    private Context mContext;

    /**
     * 是否关闭不需要的视频数据流
     */
    private boolean isCloseRect = true;
    /**
     * 当前绑定
     */
    private List<RLayoutOptions> mCurBindLayouts = null;

    private int mScreenSize = 0;
    /**
     * A value of -1 means no rect is assigned.
     */
    private int mLocalRectId = -1;
    private int mLockRectId = -1;
    private int mShareRectId = -1;
    private int mSpeakingRectId = -1;

    private boolean isInMeeting = false;
    private String mLogStr = "";

    /**
     * Written by RChangePreVideoSizeType and copied into BaseAppConfigure.mCacheVideoSizeType
     * after each binding is sent.
     */
    private int srPreVideoSizeType = 0;

    private LayoutMessage mLayoutMessage;

    /**
     * Adds close requests for rects that are no longer shown to the extender list, then adds the
     * resulting stream or streams to layoutStreamList. With isCloseRect false, only closeRects1 is
     * used, and only for mode 10001. Otherwise closeRectsList is split by mode. Rects with termid
     * -1 never produce a close request. Videoid 31 is closed as a desktop stream and any other
     * videoid as a video stream.
     */
    private void closeStream(List<RSelectStreamOptionVideo> layoutStreamList, RSelectStreamOptionVideo layoutStream, List<RSelectOptionsExtender> srSelectOptionsExtenderList, int needbind, int modeid, List<RLayoutRectOptions> closeRects1, List<RLayoutOptions> closeRectsList) {
        if (!isCloseRect) {
            if (modeid == 10001 && null != closeRects1) {

                log.E("BindLayout2Stream():选择视频流：  需要关闭的数据流：" + "closeRects.size：" + closeRects1.size() + ",需要关闭的数据流:" + closeRects1.toString());

                for (int i = 0; i < closeRects1.size(); i++) {
                    RLayoutRectOptions layoutRectOption = closeRects1.get(i);
                    if (null != layoutRectOption) {
                        if (layoutRectOption.getTermid() == -1) {
                            continue;
                        }
                        RSelectOptionsExtender selectOptionsExtenderObj = new RSelectOptionsExtender();
                        RTermVideoOptionsExtender selectOptionsExtenderObj1 = new RTermVideoOptionsExtender();
                        selectOptionsExtenderObj1.setTermid(layoutRectOption.getTermid());
                        selectOptionsExtenderObj1.setVideoid(layoutRectOption.getVideoid());
                        selectOptionsExtenderObj.setTermsrcid(selectOptionsExtenderObj1);
                        //关闭视频
                        //关闭桌面
                        if (layoutRectOption.getVideoid() == 31) {
                            selectOptionsExtenderObj.setVideotype(VideoSizeType.SR_CFG_DESKTOP_CLOSE.getType());
                        } else {
                            selectOptionsExtenderObj.setVideotype(VideoSizeType.SR_CFG_VIDEO_CLOSE.getType());
                        }
                        srSelectOptionsExtenderList.add(selectOptionsExtenderObj);
                    }
                }

            }
            layoutStream.setExt_params(srSelectOptionsExtenderList);
            layoutStreamList.add(layoutStream);
        } else {
            if (null != closeRectsList) {

                log.E("BindLayout2Stream():通知更新 布局 选择视频流：  需要关闭的数据流：" + "closeRects.size：" + closeRectsList.size() + ",需要关闭的数据流:" + closeRectsList.toString());

                List<RLayoutRectOptions> closeRects = null;
                List<RLayoutRectOptions> closeRects2 = null;
                RLayoutOptions closeRectsOption = null;
                RLayoutOptions closeRects2Option = null;
                if (closeRectsList != null && closeRectsList.size() > 0) {
                    // A null entry stops the scan, so any mode 10001 or 10002 entry after it is
                    // ignored. If a mode appears twice, the later entry wins.
                    for (int i = 0; i < closeRectsList.size(); i++) {
                        RLayoutOptions s = closeRectsList.get(i);
                        if (s == null) {
                            break;
                        }
                        if (s.getModeid() == 10002) {
                            closeRects2Option = s;
                        } else if (s.getModeid() == 10001) {
                            closeRectsOption = s;
                        }
                    }
                }
                if (closeRectsOption == null) {
                    closeRects = null;
                } else {
                    closeRects = closeRectsOption.getRects();
                }

                if (closeRects2Option != null) {
                    closeRects2 = closeRects2Option.getRects();
                }
                // Only modes 10001 and 10002 add layoutStream to the output. For any other modeid
                // it is dropped, and only the separate 10002 stream from needbind can still be
                // added.
                if (modeid == 10001) {
                    if (closeRects != null) {
                        for (int i = 0; i < closeRects.size(); i++) {
                            RLayoutRectOptions layoutRectOption = closeRects.get(i);
                            if (null != layoutRectOption) {
                                if (layoutRectOption.getTermid() == -1) {
                                    continue;
                                }
                                RSelectOptionsExtender selectOptionsExtenderObj = new RSelectOptionsExtender();
                                RTermVideoOptionsExtender selectOptionsExtenderObj1 = new RTermVideoOptionsExtender();
                                selectOptionsExtenderObj1.setTermid(layoutRectOption.getTermid());
                                selectOptionsExtenderObj1.setVideoid(layoutRectOption.getVideoid());
                                selectOptionsExtenderObj.setTermsrcid(selectOptionsExtenderObj1);
                                //关闭视频
                                //关闭桌面
                                if (layoutRectOption.getVideoid() == 31) {
                                    selectOptionsExtenderObj.setVideotype(VideoSizeType.SR_CFG_DESKTOP_CLOSE.getType());
                                } else {
                                    selectOptionsExtenderObj.setVideotype(VideoSizeType.SR_CFG_VIDEO_CLOSE.getType());
                                }
                                srSelectOptionsExtenderList.add(selectOptionsExtenderObj);
                            }
                        }

                    }
                    layoutStream.setExt_params(srSelectOptionsExtenderList);
                    layoutStreamList.add(layoutStream);
                }

                if (modeid == 10002) {
                    if (closeRects2 != null) {
                        for (int i = 0; i < closeRects2.size(); i++) {
                            RLayoutRectOptions layoutRectOption = closeRects2.get(i);
                            if (null != layoutRectOption) {
                                if (layoutRectOption.getTermid() == -1) {
                                    continue;
                                }
                                RSelectOptionsExtender selectOptionsExtenderObj = new RSelectOptionsExtender();
                                RTermVideoOptionsExtender selectOptionsExtenderObj1 = new RTermVideoOptionsExtender();
                                selectOptionsExtenderObj1.setTermid(layoutRectOption.getTermid());
                                selectOptionsExtenderObj1.setVideoid(layoutRectOption.getVideoid());
                                selectOptionsExtenderObj.setTermsrcid(selectOptionsExtenderObj1);
                                //关闭视频
                                //关闭桌面
                                if (layoutRectOption.getVideoid() == 31) {
                                    selectOptionsExtenderObj.setVideotype(VideoSizeType.SR_CFG_DESKTOP_CLOSE.getType());
                                } else {
                                    selectOptionsExtenderObj.setVideotype(VideoSizeType.SR_CFG_VIDEO_CLOSE.getType());
                                }
                                srSelectOptionsExtenderList.add(selectOptionsExtenderObj);
                            }
                        }

                    }
                    layoutStream.setExt_params(srSelectOptionsExtenderList);
                    layoutStreamList.add(layoutStream);
                }
                // With needbind == 1 a second stream for mode 10002 is emitted with its own fresh
                // extender list, so its close entries are never mixed into
                // srSelectOptionsExtenderList.
                if (needbind == 1) {
                    List<RSelectOptionsExtender> srSelectOptionsExtenderList2 = new ArrayList<>();
                    RSelectStreamOptionVideo layoutStream2 = new RSelectStreamOptionVideo();
                    layoutStream2.setModid(10002);
                    if (closeRects2 != null) {
                        for (int i = 0; i < closeRects2.size(); i++) {
                            RLayoutRectOptions layoutRectOption = closeRects2.get(i);
                            if (null != layoutRectOption) {
                                if (layoutRectOption.getTermid() == -1) {
                                    continue;
                                }
                                RSelectOptionsExtender selectOptionsExtenderObj = new RSelectOptionsExtender();
                                RTermVideoOptionsExtender selectOptionsExtenderObj1 = new RTermVideoOptionsExtender();
                                selectOptionsExtenderObj1.setTermid(layoutRectOption.getTermid());
                                selectOptionsExtenderObj1.setVideoid(layoutRectOption.getVideoid());
                                selectOptionsExtenderObj.setTermsrcid(selectOptionsExtenderObj1);
                                //关闭视频
                                //关闭桌面
                                if (layoutRectOption.getVideoid() == 31) {
                                    selectOptionsExtenderObj.setVideotype(VideoSizeType.SR_CFG_DESKTOP_CLOSE.getType());
                                } else {
                                    selectOptionsExtenderObj.setVideotype(VideoSizeType.SR_CFG_VIDEO_CLOSE.getType());
                                }
                                srSelectOptionsExtenderList2.add(selectOptionsExtenderObj);
                            }
                        }
                    }
                    layoutStream2.setExt_params(srSelectOptionsExtenderList2);
                    layoutStreamList.add(layoutStream2);
                }
            } else {
                // A null closeRectsList still adds layoutStream, carrying only the entries the
                // caller already put in the extender list.
                log.E("BindLayout2Stream():closeRects1 is null !!! ");
                layoutStream.setExt_params(srSelectOptionsExtenderList);
                layoutStreamList.add(layoutStream);
            }
        }
    }


    private void notifyUpdateBindLayout(String tag, final int option, List<RLayoutOptions> layoutOptionsList, List<RLayoutRectOptions> closeRects, List<RLayoutOptions> closeRectsList) {
        writeLogToFile("notifyUpdateBindLayout2():POLLING_RECT:***：通知更新布局刷新0000::" + GsonUtil.gsonString(layoutOptionsList));
        // 通知更新
        if (!isInMeeting) {
            writeLogToFile("notifyUpdateBindLayout2():POLLING_RECT:***：通知更新布局刷新, 离开会议了，不用通知绑定了");
            return;
        }

        // Empty close lists are only logged and binding still goes ahead.
        if (null == closeRects || closeRects.size() <= 0) {
            printDebugLog("notifyUpdateBindLayout2():POLLING_RECT:***：通知更新布局刷新,tag:" + tag + ",closeRects is null");
        }

        if (null != layoutOptionsList && layoutOptionsList.size() > 0) {
            // These are two separate deep copies, so mCurBindLayouts and the LayoutMessage share
            // no objects with each other or with the caller's list.
            mCurBindLayouts = BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(layoutOptionsList);
            if (mLayoutMessage == null) {
                mLayoutMessage = new LayoutMessage();
            }
            mLayoutMessage.setLayoutBindList(BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(layoutOptionsList));
            writeLogToFile("notifyUpdateBindLayout2():POLLING_RECT:***：通知更新布局刷新::" + layoutOptionsList.toString());
            // 更新布局选择数据流
            log.E("通知更新布局刷新:    closeRects: " + GsonUtil.gsonString(closeRects) + "   closeRects:  " + GsonUtil.gsonString(closeRectsList));
            RSelectStreamOptionVideos reqSelectStreamOptions = BindLayoutStream(layoutOptionsList, closeRects, closeRectsList);
            RLayoutOptionsList layoutOptionsLists = new RLayoutOptionsList();
            layoutOptionsLists.setLayouts(layoutOptionsList);
            writeLogToFile("notifyUpdateLayout(): write requestSelectRemoteVideo 通知更新 布局绑定 ****** tag:" + tag + " option:" + option + ",layoutListStr:" + layoutOptionsLists);
            writeLogToFile("notifyUpdateLayout(): write requestSelectRemoteVideo 通知更新 布局选流 ****** tag:" + tag + " option:" + option + ",layoutStreamStr:" + reqSelectStreamOptions);

            BindLayoutUtil2.getInstance().sendBindSelectsToExtender(option, reqSelectStreamOptions, layoutOptionsLists);
            // This log must stay before the update so it shows both the old and the new size type.
            log.E("本地预览大小====更新前===:   " + BaseAppConfigure.mCacheVideoSizeType + "===更新后===" + srPreVideoSizeType);

            // Every branch ends with the same assignment, so after a send mCacheVideoSizeType
            // always takes srPreVideoSizeType.
            if (PlatFormTypeUtil.isAM10()) {
                if (BaseAppConfigure.mCacheVideoSizeType != srPreVideoSizeType) {
                    if (BaseAppConfigure.mCacheVideoSizeType > 0) {
                        BaseAppConfigure.mCacheVideoSizeType = srPreVideoSizeType;
                    } else {
                        BaseAppConfigure.mCacheVideoSizeType = srPreVideoSizeType;
                    }
                } else {
                    BaseAppConfigure.mCacheVideoSizeType = srPreVideoSizeType;
                }
            } else {
                BaseAppConfigure.mCacheVideoSizeType = srPreVideoSizeType;
            }
        } else {
            writeLogToFile("notifyUpdateBindLayout2():POLLING_RECT:***：通知更新布局刷新,tag:" + tag + ",layoutOptionsList is null，不用通知绑定了");
        }
    }

    /**
     * Sets the local preview size type from the panel that each local rect id points at.
     * curMainScreen must be non-null. With several local ids the last in-range one wins. Ids past
     * the end of layoutPanelList are only logged and leave srPreVideoSizeType unchanged.
     */
    private void RChangePreVideoSizeType(RLayoutOptions curMainScreen, List<RSizeF> layoutPanelList, int videoSizeType) {
        List<Integer> loacalIds = curMainScreen.getLocal_rectids();
        if (loacalIds != null) {
            for (int i = 0; i < loacalIds.size(); i++) {
                int id = loacalIds.get(i);
                if (id < layoutPanelList.size()) {
                    RSizeF panelInfoObj = layoutPanelList.get(id);
                    // The value passed is panel width times videoSizeType, measured against
                    // mScreenSize. For example, a width of 0.5 with videoSizeType 2 gives 1.0.
                    int videoSizeType1 = VideoSizeType.getTypeByHeight(mScreenSize, panelInfoObj.getW() * videoSizeType);
                    log.E("本地预览大小  videoSizeType:  " + videoSizeType1 + "    panelSize: " + panelInfoObj.toString());
                    srPreVideoSizeType = videoSizeType1;
                    log.E("本地预览变更=====srPreVideoSizeType====" + srPreVideoSizeType);
                } else {
                    log.E("异常了***本地区域布局文件不存在****");
                }
            }
        }
    }


    /**
     * Builds the chair-mode binding for the current display layout. It returns null when
     * bindChairModeLayout1 gives no layout. Otherwise it returns that same RLayoutOptions object
     * with its rects replaced.
     */
    private RLayoutOptions bindChairModeLayout(String tag, boolean isViewobserver, int buildMeeting, RLayout curDispLayout, RLayoutRectOptions sharePanel,
                                               RLayoutOptions curBindMainScreen, List<SRLayoutInfo> layoutInfoLists, List<MemberInfo> infos) {
        writeLogToFile("bindChairModeLayout(): 主席模式布局绑定 tag:" + tag + "  layoutInfoLists:" + ((layoutInfoLists == null) ? " is null !!!" : GsonUtil.gsonString(layoutInfoLists)));

        RLayoutOptions layoutOptions = bindChairModeLayout1(buildMeeting, curDispLayout, sharePanel, layoutInfoLists, infos, curBindMainScreen);
        if (layoutOptions == null) {
            log.E("bindChairModeLayout(): 主席模式布局 》》》layoutOptions is null !!!");
            return null;
        }
        // When isDebug is false, printDebugLog is not called, the message string is never built,
        // and mLogStr is reset to empty.
        mLogStr = !isDebug ? "" : printDebugLog("bindChairModeLayout(): 主席模式布局 》》》curBindMainScreen：" + ((null != curBindMainScreen) ? curBindMainScreen.toString() : ""));
        mLogStr = !isDebug ? "" : printDebugLog("bindChairModeLayout(): 主席模式布局 》》》layoutOptions：" + ((null != layoutOptions) ? layoutOptions.toString() : ""));

        List<RLayoutRectOptions> layoutRectOptions = layoutOptions.getRects();
        int modid = layoutOptions.getModeid();


        boolean isMainScreen = false;
        // An observer always binds as main screen. Otherwise main screen holds only when the
        // member count is at most buildMeeting, and a null member list gives false.
        if (isViewobserver) {
            isMainScreen = true;
        } else {
            if (infos != null) {
                if (infos.size() <= buildMeeting) {
                    isMainScreen = true;
                }
            }
        }
        List<RLayoutRectOptions> reusltRects = compareBindLayout(isMainScreen, modid, layoutRectOptions, curBindMainScreen);
        mLogStr = !isDebug ? "" : printDebugLog("bindChairModeLayout(): 主席模式布局绑定完成 》》》： mShareRectId:" + mShareRectId
                + " mLockRectId:" + mLockRectId + " mSpeakingRectId:" + mSpeakingRectId + " mLocalRectId:" + mLocalRectId);

        // The compared rects pass through checkedNullRect and changedBindLayoutsRectId before they
        // are set. setRectIdForRLayoutOptions runs only after setRects, on options that already
        // hold the final rects.
        reusltRects = checkedNullRect(reusltRects, curDispLayout);
        changedBindLayoutsRectId(reusltRects, modid);

        layoutOptions.setRects(reusltRects);
        setRectIdForRLayoutOptions(layoutOptions);

        mLogStr = !isDebug ? "" : printDebugLog("bindChairModeLayout(): 主席模式布局绑定完成 》》》：" + layoutOptions.toString());


        // 第一个未绑定终端的发言区域显示默认的发言提示
        if (null != layoutOptions && null != layoutOptions.getRects()) {
            for (RLayoutRectOptions rectOptions : layoutOptions.getRects()) {
                // Only the first speaking rect (rectoption 2) with no terminal gets the
                // placeholder. Termid -12 marks it, and the label follows the app language.
                if (rectOptions.getRectoption() == 2) {
                    if (rectOptions.getTermid() == -1) {
                        rectOptions.setTermid(-12);
                        //语言
                        if (MultiLanguageUtil.getInstance().isEnglish(mContext)) {
                            rectOptions.setNickname("Speaking:");
                        } else {
                            rectOptions.setNickname("发言：");
                        }
                        break;
                    }
                }
            }
        }


        mLogStr = !isDebug ? "" : printDebugLog("bindChairModeLayout(): 主席模式布局绑定完成1111 》》》：" + layoutOptions.toString());

        return layoutOptions;
    }

}
