/*
 * Holds the layout business service and the layout UI service fetched by initModuleService, and
 * its other methods read them through the getters. Screen layouts are built or refreshed on a
 * ScrollLayout and the page indicator is kept in step, with mode 10001 for the main screen and
 * 10002 for the auxiliary one. For bound layouts, updateBindSelectLayouts splits the stream
 * selections and layout options by those two ids and pushes the auxiliary layout to the auxiliary
 * display and the split screen. It then merges both selection lists through getSelectVideo and
 * isSelectOpenVideo, sends the result to SRVideoPresenter and rebinds the main screen.
 */
package org.sr.huijian.video.srlayout.business;

import android.content.Context;

import com.sr.hj.rtc.api.contant.SR_CFG_SELECT_VIDEO_STREAM;
import com.sr.hj.rtc.api.model.room.SRConfigureDualVideo;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.List;

import org.sr.huijian.video.srlayout.view.PageControlView;
import org.sr.present.business.SRVideoPresenter;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.WaterMarkEntry;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayoutScreenData;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.SRBindLayoutSelect;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectOptionsExtender;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectStreamOptionVideo;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.service.IRtcLayoutBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srlayout.service.ISRVideoUILayoutService;
import org.fenratia.huijian.hd.basemodule.modules.srlayout.view.ScrollLayout;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.ModuleUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.pub.PubLogUtil;

public class ModuleServiceUtil {
    private static SRLog log = new SRLog(ModuleServiceUtil.class.getName(), BaseAppConfigure.LOG_LEVE);

    /**
     * Set by initModuleService and shared by all static methods; null until that call.
     */
    private static IRtcLayoutBusinessService isrLayoutBusinessService = null;
    private static ISRVideoUILayoutService isrVideoUILayoutService = null;

    private int modId = 10001;
    /**
     * Shared across calls: updateScreenLayout reassigns it only for modes 10001 and 10002, so any
     * other mode reuses the layout stored by the previous call.
     */
    private static RLayout mLayout = null;
    private static WaterMarkEntry waterMarkEntry = null;

    /**
     * Must run before the other methods. Until then both getters return null, and
     * updateScreenLayout and updateBindSelectLayouts skip their layout work.
     */
    public static void initModuleService(Context context) {
        //布局业务接口实例
        isrLayoutBusinessService = ModuleUtil.getInstance().getSRLayoutBusinessService(context);
        //布局接口实例
        isrVideoUILayoutService = ModuleUtil.getInstance().getISRVideoUILayoutService(context);
    }

    public static IRtcLayoutBusinessService getIsrLayoutBusinessService() {
        return isrLayoutBusinessService;
    }

    public static ISRVideoUILayoutService getIsrVideoUILayoutService() {
        return isrVideoUILayoutService;
    }

    /**
     * 更新布局
     *
     * @param context
     * @param scrollLayout
     * @param pageControlView
     * @param mode            modId 10001 主屏 10002辅屏
     * @param screenData
     */
    public static void updateScreenLayout(Context context, ScrollLayout scrollLayout, PageControlView pageControlView, int mode, RLayoutScreenData screenData) {
        if (scrollLayout == null) {
            return;
        }
        //管理对应的屏布局
        int originCount = scrollLayout.getChildCount();
        int originnScreen = scrollLayout.getCurScreen();

        // screenData is dereferenced only in this branch and only for modes 10001 and 10002.
        if (getIsrVideoUILayoutService() != null) {
            //初始化成员的布局
            if (mode == 10001) {
                mLayout = screenData.getMainLayout();
            } else if (mode == 10002) {
                mLayout = screenData.getAuxiliaryLayout();
            }
            // With no stored layout, the service builds the screen layout itself from the business
            // service, with null passed in place of a layout. Otherwise the stored RLayout is
            // applied directly. Both calls pass the current screen index.
            if (mLayout == null) {
                getIsrVideoUILayoutService().createOrUpdateScreenLayout(context, scrollLayout,
                        getIsrLayoutBusinessService(), null, mode, scrollLayout.getCurScreen());
            } else {
                getIsrVideoUILayoutService().createOrUpdateLayout("ModuleServiceUtil.updateScreenLayout()", context, scrollLayout,
                        mLayout, mode, scrollLayout.getCurScreen());
            }
        }
        if (pageControlView != null && scrollLayout != null) {
            // Example: 3 pages showing page 1 that become 4 pages after the rebuild lead to
            // setPageControl(4, 1). If both values are unchanged the indicator is left alone.
            if (scrollLayout.getChildCount() != originCount ||
                    scrollLayout.getCurScreen() != originnScreen)
                pageControlView.setPageControl(scrollLayout.getChildCount(), scrollLayout.getCurScreen());
        }
    }

    /**
     * Returns the extender list of the first non-null option whose modid matches, or null when
     * options is null or nothing matches. Later options with the same modid are ignored.
     */
    private static List<RSelectOptionsExtender> getSelectsByModid(List<RSelectStreamOptionVideo> options, int modid) {
        if (options != null) {
            for (RSelectStreamOptionVideo o : options) {
                if (o != null) {
                    if (o.getModid() == modid) {
                        return o.getExt_params();
                    }
                }
            }
        }
        return null;
    }

    /**
     * Filters the second list against the first and returns the kept entries of the second, or
     * null if none survive. Entries are matched by the pair termid and videoid, and second-list
     * entries with a null termsrcid are dropped. If the first list is null, the second is returned
     * unfiltered. If only the second is null, the first is returned instead. mergeSelectVideo
     * passes the auxiliary list first, so there it filters the main list.
     */
    private static List<RSelectOptionsExtender> getSelectVideo(List<RSelectOptionsExtender> mainSelects, List<RSelectOptionsExtender> auxSelects) {
        if (mainSelects == null) {
            return auxSelects;
        }
        List<RSelectOptionsExtender> ret = null;
        if (mainSelects != null && auxSelects != null) {
            for (RSelectOptionsExtender vExt : auxSelects) {
                if (vExt != null && vExt.getTermsrcid() != null) {
                    int termId = vExt.getTermsrcid().getTermid();
                    int srcId = vExt.getTermsrcid().getVideoid();
                    //视频关闭或者桌面关闭以外的类型按优先级比较
                    if (vExt.getVideotype() != SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_CLOSE.getValue()
                            && vExt.getVideotype() != SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_DESKTOP_CLOSE.getValue()) {
                        // An entry of an open type survives unless the first list holds an open
                        // entry for the same source with a larger videotype. Example: the first
                        // list has source (5, 1) with videotype 3 and this entry has 2, so 3 > 2
                        // drops it. Had this entry been 3 or higher, it would be kept.
                        boolean isSelect = true;
                        //取同个srcid按优先级算, 当前类型类型优先级是否排在最上面
                        for (RSelectOptionsExtender o : mainSelects) {
                            if (o != null) {
                                int termId1 = o.getTermsrcid().getTermid();
                                int srcId1 = o.getTermsrcid().getVideoid();
                                if (termId1 == termId && srcId1 == srcId) {
                                    //如果大屏选流优先级比较高,那就不发这一路的数据
                                    if (o.getVideotype() != SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_CLOSE.getValue()
                                            && o.getVideotype() != SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_DESKTOP_CLOSE.getValue()) {
                                        if (o.getVideotype() > vExt.getVideotype()) {
                                            isSelect = false;
                                        }
                                    }
                                }
                            }
                        }
                        if (isSelect) {
                            if (ret == null) {
                                ret = new ArrayList<>();
                            }
                            ret.add(vExt);
                        }
                        continue;
                    } else {
                        //视频关闭或者桌面关闭:同一路已有打开的选流就不发
                        boolean isSelect = true;
                        for (RSelectOptionsExtender o : mainSelects) {
                            if (o != null) {
                                int termId1 = o.getTermsrcid().getTermid();
                                int srcId1 = o.getTermsrcid().getVideoid();
                                if (termId1 == termId && srcId1 == srcId && o.getVideotype() != SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_CLOSE.getValue()
                                        && o.getVideotype() != SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_DESKTOP_CLOSE.getValue()) {
                                    isSelect = false;
                                    break;
                                }
                            }
                        }
                        if (isSelect) {
                            if (ret == null) {
                                ret = new ArrayList<>();
                            }
                            ret.add(vExt);
                        }
                    }
                }
            }
        } else if (auxSelects == null) {
            return mainSelects;
        }
        return ret;
    }

    /**
     * Applies a bound layout selection across both screens. Nothing happens when layoutSelect or
     * its layout options are null, and every path returns false.
     */
    public static boolean updateBindSelectLayouts(Context context, String myTermInfoId, String termInfoName, String innerId, SRBindLayoutSelect
            layoutSelect, ScrollLayout mainScrollLayout, SRConfigureDualVideo dualVideo, int termId) {
        if (layoutSelect != null && layoutSelect.getrLayoutOptions() != null) {
            log.E("updateBindSelectLayouts()....共享水印...customWaterMark：  " + myTermInfoId);
            //手机端的观众不显示共享的水印信息
            WaterMarkEntry waterMarkEntry = null;
            if (PlatFormTypeUtil.isMobile()) {
                if (!SRVideoPresenter.getInstance().isAudience()) {
                    waterMarkEntry = new WaterMarkEntry(myTermInfoId, termInfoName);
                }
            } else {
                waterMarkEntry = new WaterMarkEntry(myTermInfoId, termInfoName);
            }
            // The watermark flag is taken from dualVideo only when both objects exist; otherwise
            // the entry keeps its initial flag.
            if (dualVideo != null && waterMarkEntry != null) {
                log.E("waterMarkEntry==dualVideo===isWaterMark：" + dualVideo.isWaterMark());
                waterMarkEntry.setWaterMark(dualVideo.isWaterMark());
            }
            log.E("waterMarkEntry--------->共享水印==" + GsonUtil.gsonString(waterMarkEntry));
            //处理主屏的选流
            List<RSelectOptionsExtender> mainSelects = getSelectsByModid(layoutSelect.getRSelectStreamOptionVideoList(), 10001);
            //处理辅屏的选流
            List<RSelectOptionsExtender> auxSelects = getSelectsByModid(layoutSelect.getRSelectStreamOptionVideoList(), 10002);
            PubLogUtil.writeToFile("", "DelayMessage 20201121====updateBindSlelectLayouts开始处理绑定业务 :" + GsonUtil.gsonString(layoutSelect));
            RLayoutOptions mainrLayoutOption = null;
            RLayoutOptions auxrLayoutOption = null;
            // If several options share a modeid, the last one in the list wins.
            for (RLayoutOptions o : layoutSelect.getrLayoutOptions()) {
                if (o != null) {
                    if (o.getModeid() == 10001) {
                        mainrLayoutOption = o;
                    } else if (o.getModeid() == 10002) {
                        auxrLayoutOption = o;
                    }
                }
            }
            int tag = layoutSelect.getTag();
            PubLogUtil.writeToFile("", "DelayMessage 绑定==  ModuleServiceUtil.getIsrVideoUILayoutService():  " + getIsrVideoUILayoutService() + "    " + (mainrLayoutOption == null) + " tag: " + tag);
            // Without a main-screen layout option, or before initModuleService, the whole update
            // is skipped: no auxiliary layout, no stream selection, only an error line in the log
            // file.
            if (getIsrVideoUILayoutService() != null && mainrLayoutOption != null) {
                if (mainSelects != null) {
                    log.E("DelayMessage==20201121===主屏选流: " + mainSelects.toString());
                }
                if (auxSelects != null) {
                    log.E("DelayMessage==20201121===辅屏选流: " + auxSelects.toString());
                }

                // The auxiliary layout goes to each auxiliary target that ScreenManage currently
                // holds, the auxiliary display and the split screen, with the same watermark
                // entry.
                if (ScreenManage.getInstance().getAuxiliaryScreenDisplay() != null && auxrLayoutOption != null) {
                    ScreenManage.getInstance().getAuxiliaryScreenDisplay().updateAuxillaryBindLayout(auxrLayoutOption, waterMarkEntry);
                }
                if (ScreenManage.getInstance().getSRVideoSplitScreen() != null && auxrLayoutOption != null) {
                    ScreenManage.getInstance().getSRVideoSplitScreen().updateAuxillaryBindLayout(auxrLayoutOption, waterMarkEntry);
                }
                log.E("DelayMessage==mergeSelectVideo=======  主辅助屏同时发送选流");
                log.E("DelayMessage==mergeSelectVideo=======  合并主辅屏选流==auxSelects:" + auxSelects + " mainSelects:" + mainSelects);
                // termId becomes mergeSelectVideo's modId, so selections for this terminal are
                // left out of what is sent. Selections go out before the main screen is rebound.
                mergeSelectVideo(auxSelects, mainSelects, termId);

                //更新主屏的绑定布局
                getIsrVideoUILayoutService().updateScreenLayoutBind(context, waterMarkEntry,
                        10001, mainScrollLayout,
                        getIsrLayoutBusinessService(), null, dualVideo, mainrLayoutOption);
            } else {
                PubLogUtil.writeToFile("", "20201121==update  绑定==出错了==");
            }
        }
        return false;
    }

    /**
     * 合并主辅屏选流
     *
     * @param auxSelects
     * @param mainSelects
     * @param modId       本人的termid,不参与选流
     */
    private static void mergeSelectVideo(List<RSelectOptionsExtender> auxSelects, List<RSelectOptionsExtender> mainSelects, int modId) {
        // Builds one combined list: auxiliary entries first, then the main entries kept by
        // getSelectVideo. Entries whose termid equals modId, and entries with a null termsrcid,
        // are skipped in both passes.
        List<RSelectOptionsExtender> selectLists = new ArrayList<>();
        // The auxiliary list goes first, so this keeps the main entries not outranked by an
        // auxiliary entry for the same source. With no auxiliary list it is the main list; with no
        // main list it is the auxiliary list itself.
        List<RSelectOptionsExtender> uniqueSelects = getSelectVideo(auxSelects, mainSelects);
        if (auxSelects != null) {
            for (RSelectOptionsExtender vExt : auxSelects) {
                if (vExt != null && vExt.getTermsrcid() != null) {
                    if (modId == vExt.getTermsrcid().getTermid()) {
                        continue;
                    }
                    // A close entry from the auxiliary list is dropped when the kept main entries
                    // already open the same source.
                    if (vExt.getVideotype() == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_DESKTOP_CLOSE.getValue()
                            || vExt.getVideotype() == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_CLOSE.getValue()) {//黑屏+桌面关闭不按类型比较
                        if (!isSelectOpenVideo(uniqueSelects, vExt, false))
                            selectLists.add(vExt);
                        continue;
                    }
                    selectLists.add(vExt);
                }
            }
        }
        if (uniqueSelects != null) {
            for (RSelectOptionsExtender vExt : uniqueSelects) {
                if (vExt != null && vExt.getTermsrcid() != null) {
                    if (modId == vExt.getTermsrcid().getTermid()) {
                        continue;
                    }
                    if (vExt.getVideotype() == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_DESKTOP_CLOSE.getValue()
                            || vExt.getVideotype() == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_CLOSE.getValue()) {//黑屏+桌面关闭不按类型比较
                        // A kept close entry from the main list is dropped when the auxiliary list
                        // opens the same source.
                        if (!isSelectOpenVideo(auxSelects, vExt, false))
                            selectLists.add(vExt);
                        continue;
                    }
                    // An open main entry is dropped when the auxiliary list already has the same
                    // source with the same videotype, so an identical selection is not sent twice.
                    // The same source with a different videotype is still added.
                    if (!isSelectOpenVideo(auxSelects, vExt, true))
                        selectLists.add(vExt);
                }
            }
        }
        log.E("extendSendSelectToSdk=====222==" + selectLists);
        // An empty result sends nothing rather than an empty selection.
        if (selectLists.size() > 0) {
            log.E("selectLists: " + selectLists.toString());
            //同时发送主辅屏数据
            SRVideoPresenter.getInstance().extendSendSelectToSdk(selectLists);
        }
    }

    /**
     * 选流 是否是同一个扬声器
     *
     * @param src
     * @param vExt
     * @param isType 按类型(视频+黑屏等分开)
     * @return
     */
    private static boolean isSelectOpenVideo(List<RSelectOptionsExtender> src, RSelectOptionsExtender vExt, boolean isType) {
        // Looks in src for an entry with the same termid and videoid as vExt. With isType false, a
        // match counts only if that entry is of an open type; with isType true, only if its
        // videotype equals vExt's. A null src, a null vExt or no match gives false.
        if (src != null && vExt != null) {
            for (RSelectOptionsExtender o : src) {
                if (o != null && o.getTermsrcid() != null && vExt.getTermsrcid() != null) {
                    int termId1 = o.getTermsrcid().getTermid();
                    int srcId1 = o.getTermsrcid().getVideoid();
                    int vType = o.getVideotype();

                    if (termId1 == vExt.getTermsrcid().getTermid() && srcId1 == vExt.getTermsrcid().getVideoid()) {
                        if (!isType) {
                            //视频关闭或者桌面关闭不按类型(优先级)
                            if (o.getVideotype() != SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_DESKTOP_CLOSE.getValue()
                                    && o.getVideotype() != SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_CLOSE.getValue()) {
                                return true;
                            }
                        } else {
                            if (o.getVideotype() == vExt.getVideotype()) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * 更新选流
     *
     * @param selectList
     * @param mod
     */
    public static void updateSelectStream(List<RSelectOptionsExtender> selectList, int mod) {
        // Any exception in the loop, such as an entry with a null termsrcid, aborts the whole
        // update. Nothing is sent, and only a line is written to the log file.
        try {
            log.E("updateSelectStream:选流....." + GsonUtil.gsonString(selectList));
            // Entries from terminal mod are skipped. All others, close types included, go into the
            // list that is sent.
            List<RSelectOptionsExtender> selectVideoStream = null;//发送
            List<RSelectOptionsExtender> mi = null;//视频关闭+桌面关闭
            if (selectList != null) {
                for (RSelectOptionsExtender vExt : selectList) {
                    if (vExt != null) {
                        if (mod != vExt.getTermsrcid().getTermid()) {
                            //将视频关闭和桌面关闭的单独收集
                            if (vExt.getVideotype() == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_DESKTOP_CLOSE.getValue()
                                    || vExt.getVideotype() == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_CLOSE.getValue()) {
                                if (mi == null) {
                                    mi = new ArrayList<>();
                                }
                                mi.add(vExt);
                            }
                            if (selectVideoStream == null) {
                                selectVideoStream = new ArrayList<>();
                            }
                            selectVideoStream.add(vExt);
                        } else {
                            log.E("是本人不用选流");
                        }
                    }
                }
            }

            if (selectVideoStream != null && selectVideoStream.size() > 0) {
                PubLogUtil.writeToFile("", "updateSelectStream====onFrame开始选流: " + selectVideoStream.toString());
                SRVideoPresenter.getInstance().extendSendSelectToSdk(selectVideoStream);
            }
        } catch (Exception e) {
            PubLogUtil.writeToFile("", "扩展器处理选流的时候异常了====");
        }
    }

    /**
     * 取出视频关闭和桌面关闭的选流
     *
     * @param screenLayout
     * @param isCallRemove
     */
    public static List<RSelectOptionsExtender> removeRender(ScrollLayout screenLayout, SRBindLayoutSelect isrMainBusinessService, boolean isCallRemove) {
        log.E("");
        if (isrMainBusinessService == null) {
            return null;
        }
        List<RSelectOptionsExtender> ret = null;
        // Returns only the entries whose videotype is SR_CFG_DESKTOP_CLOSE or SR_CFG_VIDEO_CLOSE,
        // in their original order. A null list or no such entries gives null.
        List<RSelectOptionsExtender> selectOptionsExtenders = isrMainBusinessService.getSelectOptionsExtenderList();
        if (selectOptionsExtenders != null) {
            for (RSelectOptionsExtender vExt : selectOptionsExtenders) {
                if (vExt != null && (vExt.getVideotype() == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_DESKTOP_CLOSE.getValue()
                        || vExt.getVideotype() == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_CLOSE.getValue())) {
                    if (ret == null) {
                        ret = new ArrayList<>();
                    }
                    ret.add(vExt);
                }
            }
        }
        return ret;
    }

    /**
     * 增加显示和不显示
     *
     * @param isShow
     * @param mainScrollLayout
     * @param modId            10001 主屏 10002辅屏
     */
    public static void showOrHideVideoView(boolean isShow, ScrollLayout mainScrollLayout, int modId) {
        // Delegates straight to the UI layout service with no null check, so initModuleService
        // must have run first.
        getIsrVideoUILayoutService().showOrHideVideoView(isShow, mainScrollLayout, modId);
    }

}
