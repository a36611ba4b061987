/*
 * Keeps one process-wide store of video layouts, rectangle bindings and stream selections, and
 * works out which selections must be sent to the SDK. Layout definitions come in through
 * setRLayoutsList or addOrUpdateRLayout and are looked up by mode id. setRLayoutOptionsList pads
 * each binding so every rectangle of its layout has an entry. Selections are stored by
 * setSelectStreamvideos or setScreenRSelectStreamOptionVideo; selectVideos and
 * selectbyScreenVideos then compare them with the last sent state, return only new or changed
 * entries, update that sent cache, and prune closed streams from it. sendIFrames prunes both
 * caches before posting an i-frame request, and exitClearLayoutUIData empties the lists when
 * leaving a meeting.
 */
package com.sr.galmevel.rtcvideo.dao.impl;

import com.sr.hj.rtc.api.contant.SR_CFG_SELECT_VIDEO_STREAM;
import com.sr.galmevel.rtcvideo.dao.ISRLayoutDao;
import com.sr.galmevel.rtcvideo.util.BusinessUtil;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.Iframe;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.Iframes;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutRectOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayoutRect;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectOptionsExtender;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectStreamOptionVideo;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectStreamOptionsExtender;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.pub.PubLogUtil;

/**
 * Every list field starts as null and is created only on first write, so the getters can return
 * null before any data has arrived.
 */
public class SRLayoutDaoImpl implements ISRLayoutDao {
    private final String TAG = SRLayoutDaoImpl.class.getName();
    private SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);
    /**
     * The field is volatile so that the double-checked lock in getInstance never hands another
     * thread a half-built object.
     */
    private static volatile SRLayoutDaoImpl instance = null;
    /**
     * A flat list of the selections wanted now, without duplicates as judged by
     * BusinessUtil.findAndUpdateSelect; selectVideos reads it as its input.
     */
    private List<RSelectOptionsExtender> selectStreamOptionsList = null;//选流视频
    private List<RLayout> layoutsList = null;//布局返回
    /**
     * Bindings keyed by mode id; at most one entry per mode id is kept by updateRLayoutOptions.
     */
    private List<RLayoutOptions> rLayoutOptionsList = null;//绑定的布局
    private List<RLayoutOptions> cacheRLayoutOptionsList = null;//缓存的绑定布局
    private List<Integer> localRects = null;//本地矩形区域
    private List<Iframe> iframes = null;//i 帧
    /**
     * What has already been sent to the SDK, matched by terminal id plus video id; entries with a
     * close video type are pruned from it.
     */
    private List<RSelectOptionsExtender> sendSdkSelectVideoList = null;//发送给SDK的选流数据
    /**
     * Selections grouped by mode id, each group carrying its own ext_params list; this is the
     * input of selectbyScreenVideos.
     */
    private List<RSelectStreamOptionVideo> rSelectStreamOptionVideoList = null; //主流共享选流
    /**
     * The per-mode-id sent state, rebuilt on every call to selectbyScreenVideos.
     */
    private List<RSelectStreamOptionVideo> sendSdkSelectScreenVideoList = null;//发送给SDK的主流共享选流数据

    public static SRLayoutDaoImpl getInstance() {
        // The first check skips the lock once the instance exists; the second, inside the lock,
        // stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (SRLayoutDaoImpl.class) {
                if (instance == null) {
                    instance = new SRLayoutDaoImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public void setRLayoutsList(List<RLayout> layoutsList) {
        if (this.layoutsList != null)
            this.layoutsList.clear();
        this.layoutsList = layoutsList;
        // In speak mode BusinessUtil recomputes its hidden-layout data from the new list; the
        // max-codec setup below runs in every mode.
        if(BaseAppConfigure.isSpeakMode){
            BusinessUtil.getInstance().setHidLayout(this.layoutsList);
        }
        BusinessUtil.getInstance().setInitMaxCodec(this.layoutsList);

        log.E("this.layoutsList: " + this.layoutsList);

    }

    @Override
    public void addOrUpdateRLayout(RLayout layout) {
        log.E("addOrUpdateRLayout..====切换布局的时候清除上次缓存的绑定");

        if (layout != null) {
            // The entry with the same mode id is replaced in place; otherwise the new layout is
            // appended. Example: mode ids [1, 2] and a layout with mode id 3 gives no match at
            // i=0, none at i=1, which is the last index, so it is appended: [1, 2, 3]. With mode
            // id 2, index 1 is overwritten.
            if (layoutsList != null && layoutsList.size() > 0) {
                int listSize = layoutsList.size();
                for (int i = 0; i < listSize; i++) {
                    RLayout rLayout = layoutsList.get(i);
                    if (rLayout != null && rLayout.getModeid() == layout.getModeid()) {
                        layoutsList.set(i, layout);
                        break;
                    }
                    if (i == listSize - 1) {
                        layoutsList.add(layout);
                        break;
                    }

                }
            } else {
                // Both a null list and an empty one are replaced by a new list holding only this
                // layout.
                layoutsList = new ArrayList<>();
                layoutsList.add(layout);
            }
        }

        // This runs even when the layout was null, so the hidden-layout data is refreshed from the
        // list as it stands.
        if(BaseAppConfigure.isSpeakMode){
            BusinessUtil.getInstance().setHidLayout(this.layoutsList);
        }
    }

    @Override
    public RLayout getRLayout(int modeid) {
        // Linear scan in which the first entry with a matching mode id wins; returns null when the
        // list is null or has no match.
        try {
            if (layoutsList != null) {
                for (int i = 0; i < layoutsList.size(); i++) {
                    RLayout rLayout = layoutsList.get(i);
                    if (rLayout != null && rLayout.getModeid() == modeid) {
                        return rLayout;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void setSelectStreams(RSelectStreamOptionsExtender sreen) {
        log.E("***************setSelectStreams*********************************************************************************************\n");

        // After this step the list is empty. A non-null argument then replaces the reference with
        // that argument's ext_params list itself.
        if (selectStreamOptionsList != null) {
            selectStreamOptionsList.clear();
        } else {
            selectStreamOptionsList = new ArrayList<>();
        }

        if (sreen != null) {
            selectStreamOptionsList = sreen.getExt_params();

        } else {
            // With a null argument the emptied list stays in place, so selectVideos later finds no
            // selections instead of null.
            log.E("setSelectStreams...7a传递的选流...null");
        }
    }

    @Override
    public void setSelectStreamvideos(List<RSelectStreamOptionVideo> selectStreamvideos) {
        try {
            // The list is rebuilt from scratch: the ext_params of every video are flattened into
            // it.
            if (selectStreamOptionsList == null) {
                selectStreamOptionsList = new ArrayList<>();
            } else {
                selectStreamOptionsList.clear();
            }

            if (selectStreamvideos != null) {
                int selectStreamVideoSize = selectStreamvideos.size();

                for (int j = 0; j < selectStreamVideoSize; j++) {
                    RSelectStreamOptionVideo selectStreamOptionVideo = selectStreamvideos.get(j);
                    if (selectStreamOptionVideo != null) {
                        List<RSelectOptionsExtender> selectOptionsExtenders = selectStreamOptionVideo.getExt_params();
                        if (selectOptionsExtenders != null) {
                            int selectOptionsExtendersSize = selectOptionsExtenders.size();
                            for (int i = 0; i < selectOptionsExtendersSize; i++) {
                                RSelectOptionsExtender selectOptionsExtender = selectOptionsExtenders.get(i);
                                if (selectOptionsExtender != null) {
                                    // BusinessUtil decides whether an equivalent entry is already
                                    // present and updates it; only when it returns false is the
                                    // extender appended, so repeats across videos do not add new
                                    // entries.
                                    if (!BusinessUtil.getInstance().findAndUpdateSelect(selectStreamOptionsList, selectOptionsExtender)) {
                                        selectStreamOptionsList.add(selectOptionsExtender);
                                    }
                                }
                            }
                        }
                    }
                }

            }

            // In debug builds each stored selection is logged; an extender with a null terminal
            // source would throw here and land in the catch below.
            if (BaseAppConfigure.isDebug) {
                for (RSelectOptionsExtender extender : selectStreamOptionsList) {
                    log.E("setSelectStreamvideos扩展器 处理后的选流：ca: termId: "
                            + extender.getTermsrcid().getTermid() + " videoType:"
                            + extender.getVideotype());
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void setScreenRSelectStreamOptionVideo(List<RSelectStreamOptionVideo> selectStreamOptionVideoList) {
        try {
            if (rSelectStreamOptionVideoList == null) {
                rSelectStreamOptionVideoList = new ArrayList<>();
            } else {
                rSelectStreamOptionVideoList.clear();
            }

            if (selectStreamOptionVideoList != null) {
                int rSelectStreamOptionVideoSize = selectStreamOptionVideoList.size();
                for (int j = 0; j < rSelectStreamOptionVideoSize; j++) {
                    RSelectStreamOptionVideo selectStreamOptionVideo = selectStreamOptionVideoList.get(j);
                    if (selectStreamOptionVideo != null) {
                        // The mode id of the group is passed along so that BusinessUtil matches
                        // extenders only within the same group.
                        int id = selectStreamOptionVideo.getModid();
                        List<RSelectOptionsExtender> selectOptionsExtenders = selectStreamOptionVideo.getExt_params();
                        if (selectOptionsExtenders != null) {
                            int selectOptionsExtendersSize = selectOptionsExtenders.size();
                            for (int i = 0; i < selectOptionsExtendersSize; i++) {
                                RSelectOptionsExtender selectOptionsExtender = selectOptionsExtenders.get(i);
                                if (selectOptionsExtender != null) {
                                    // When BusinessUtil finds no entry to update, the whole
                                    // enclosing video object, not the single extender, is appended
                                    // to the stored list.
                                    if (!BusinessUtil.getInstance().findByScreenAndUpdateSelect(rSelectStreamOptionVideoList, selectOptionsExtender, id)) {
                                        rSelectStreamOptionVideoList.add(selectStreamOptionVideo);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<RSelectOptionsExtender> getSelectStreams() {
        // Returns the live list, so changes the caller makes to it change this store.
        return selectStreamOptionsList;
    }

    @Override
    public List<RSelectOptionsExtender> getSdkSelectStreams() {
        // Closed streams are pruned before the sent cache is returned; the result is null until
        // selectVideos has run once.
        deleteCacheCloseSelect();
        return sendSdkSelectVideoList;
    }

    @Override
    public List<RSelectStreamOptionVideo> getSdkMainAuxSelectStream() {
        // Closed entries are removed in place from each group's ext_params, so the returned groups
        // hold only open streams.
        if (sendSdkSelectScreenVideoList != null) {
            log.E("20201125====this.sendSdkSelectScreenVideoList: " + sendSdkSelectScreenVideoList.toString());
            for (RSelectStreamOptionVideo selectStreamOptionVideo : sendSdkSelectScreenVideoList) {
                if (selectStreamOptionVideo != null) {
                    List<RSelectOptionsExtender> selectStreamScreenExtenderList = selectStreamOptionVideo.getExt_params();
                    deleteCacheByScreenCloseSelect(selectStreamScreenExtenderList);

                }
            }
        }
        return sendSdkSelectScreenVideoList;
    }

    @Override
    public synchronized void setRLayoutOptionsList(List<RLayoutOptions> rLayoutOptionses) {
        if (rLayoutOptionses != null && rLayoutOptionses.size() > 0) {
            int optionssize = rLayoutOptionses.size();
            for (int j = 0; j < optionssize; j++) {
                RLayoutOptions rLayoutOptions = rLayoutOptionses.get(j);
                if (rLayoutOptions != null) {
                    // Padding needs the layout definition, so layouts must be set before bindings;
                    // a binding whose layout is unknown is stored as it came.
                    RLayout rLayout = getRLayout(rLayoutOptions.getModeid());
                    if (rLayout != null) {

                        List<RLayoutRectOptions> rectOptions = rLayoutOptions.getRects();
                        List<RLayoutRect> rectsList = rLayout.getRects();
                        if (rectsList != null && rectsList.size() > 0) {
                            for (RLayoutRect rect : rectsList) {
                                if (rect != null) {
                                    // Example: the layout has rects 1, 2 and 3 and the binding
                                    // lists only rect 2; the binding's own rect list is then
                                    // extended in place with (1, -1, -1) and (3, -1, -1).
                                    RLayoutRectOptions options = BusinessUtil.getInstance().getRLayoutRectOptions(rectOptions, rect.getRectid());
                                    if (options == null) {//没有这个rectid就添加矩形编号
                                        rectOptions.add(new RLayoutRectOptions(rect.getRectid(), -1, -1));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The caller's list itself is stored, even when it is null or empty.
        rLayoutOptionsList = rLayoutOptionses;
    }


    @Override
    public List<RLayoutOptions> getAllRLayoutOptionsList() {
        // Returns a new list of the non-null bindings, or null rather than an empty list when
        // there are none.
        List<RLayoutOptions> optionses = null;
        if (rLayoutOptionsList != null) {
            for (RLayoutOptions tempOptions : rLayoutOptionsList) {
                if (tempOptions != null) {
                    if (optionses == null) {
                        optionses = new ArrayList<>();
                    }

                    optionses.add(tempOptions);
                }
            }
        }
        return optionses;
    }

    @Override
    public void updateRLayoutOptions(RLayoutOptions rLayoutOptions) {
        if (rLayoutOptions != null) {
            try {
                if (rLayoutOptionsList != null && rLayoutOptionsList.size() > 0) {
                    int size = rLayoutOptionsList.size();
                    // Replace-or-append, as in addOrUpdateRLayout. size is read before the loop,
                    // so an entry appended on the last index is never visited again and the loop
                    // ends there.
                    for (int i = 0; i < size; i++) {
                        RLayoutOptions options = rLayoutOptionsList.get(i);
                        if (options != null && options.getModeid() == rLayoutOptions.getModeid()) {
                            rLayoutOptionsList.set(i, rLayoutOptions);
                            break;
                        }
                        if (i == size - 1) {
                            rLayoutOptionsList.add(rLayoutOptions);
                        }

                    }

                } else {
                    // Unlike addOrUpdateRLayout, an existing empty list is reused here rather than
                    // replaced.
                    if (rLayoutOptionsList == null) {
                        rLayoutOptionsList = new ArrayList<>();
                    }
                    rLayoutOptionsList.add(rLayoutOptions);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public RLayoutOptions getRLayoutOptions(int modeid) {
        // The first non-null binding with the given mode id is returned; null when none matches.
        if (rLayoutOptionsList != null) {

            for (RLayoutOptions tempOptions : rLayoutOptionsList) {
                if (tempOptions != null) {
                    if (tempOptions.getModeid() == modeid) {
                        return tempOptions;
                    }
                }
            }
        }
        return null;
    }

    @Override
    public List<RLayoutOptions> getCacheRLayoutOption() {
        // Null is returned rather than an empty list when the cache holds no bindings.
        List<RLayoutOptions> optionses = null;
        if (cacheRLayoutOptionsList != null) {
            for (RLayoutOptions tempOptions : cacheRLayoutOptionsList) {
                if (tempOptions != null) {
                    if (optionses == null) {
                        optionses = new ArrayList<>();
                    }
                    optionses.add(tempOptions);
                }
            }
        }
        return optionses;
    }

    @Override
    public void setCacheRLayoutOption(List<RLayoutOptions> rLayoutOptionses) {
        // The cache keeps its own list, so later changes to the caller's list do not alter it; the
        // binding objects themselves are shared.
        if (cacheRLayoutOptionsList != null) {
            cacheRLayoutOptionsList.clear();
        } else {
            cacheRLayoutOptionsList = new ArrayList<>();
        }

        if (rLayoutOptionses != null) {
            for (RLayoutOptions tempOptions : rLayoutOptionses) {
                if (tempOptions != null) {
                    cacheRLayoutOptionsList.add(tempOptions);
                }
            }
        }

    }

    @Override
    public List<RSelectOptionsExtender> selectVideos() {
        // Null is returned only before any selection has been stored; an empty store gives an
        // empty list.
        if (selectStreamOptionsList == null) {
            log.E("selectVideos  =====>selectStreamOptionsList===null");
            return null;
        }

        List<RSelectOptionsExtender> sendSdkSelectList = new ArrayList<>();
        try {
            // Each wanted selection with a terminal id above -1 is matched with the sent cache by
            // terminal id and video id. On an extended platform a match is sent again only if the
            // new type is a close type; elsewhere only if the type changed. In both cases the
            // cache entry is overwritten. Example: the cache holds (5, 0, A); (5, 0, A) is not
            // resent, (5, 0, B) is resent and cached, (7, 0, A) finds no match and is sent and
            // appended.
            for (RSelectOptionsExtender tempOptions : selectStreamOptionsList) {
                if (tempOptions != null) {
                    int termId = tempOptions.getTermsrcid().getTermid();
                    int videoId = tempOptions.getTermsrcid().getVideoid();
                    int videoType = tempOptions.getVideotype();

                    if (termId > -1) {

                        if (sendSdkSelectVideoList != null && sendSdkSelectVideoList.size() > 0) {
                            int sendSdkSelectSize = sendSdkSelectVideoList.size();

                            for (int i = 0; i < sendSdkSelectSize; i++) {

                                RSelectOptionsExtender oldTempOptions = sendSdkSelectVideoList.get(i);

                                if (oldTempOptions != null && oldTempOptions.getTermsrcid().getTermid() == termId
                                        && oldTempOptions.getTermsrcid().getVideoid() == videoId) {
                                    if (PlatFormTypeUtil.isExtend()) {
                                        if (videoType == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_DESKTOP_CLOSE.getValue()
                                                || videoType == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_CLOSE.getValue()) {
                                            sendSdkSelectList.add(tempOptions);
                                        }
                                    } else {

                                        if (videoType != oldTempOptions.getVideotype()) {
                                            sendSdkSelectList.add(tempOptions);
                                        }
                                    }

                                    sendSdkSelectVideoList.set(i, tempOptions);
                                    break;
                                }

                                // Reached only when no cached entry matched; the loop bound was
                                // read before the loop, so the appended entry is not compared
                                // again.
                                if (i == sendSdkSelectSize - 1) {
                                    sendSdkSelectList.add(tempOptions);
                                    sendSdkSelectVideoList.add(tempOptions);

                                    break;
                                }


                            }

                        } else {
                            // An empty or null cache means every selection is new and is sent.
                            if (sendSdkSelectVideoList == null) {
                                sendSdkSelectVideoList = new ArrayList<>();
                            }
                            sendSdkSelectList.add(tempOptions);
                            sendSdkSelectVideoList.add(tempOptions);

                        }
                    }
                }

            }

            // Closed streams are pruned from the cache after it is updated, so reopening one later
            // counts as new; the returned list still holds the close entries so the SDK receives
            // them.
            deleteCacheCloseSelect();


        } catch (Exception e) {
            // An exception stops the scan, and the entries gathered so far are still returned.
            e.printStackTrace();
        }

        return sendSdkSelectList;
    }

    @Override
    public List<RSelectStreamOptionVideo> selectbyScreenVideos() {
        // Null is returned only while no grouped selection has been stored.
        if (rSelectStreamOptionVideoList == null) {
            return null;
        }
        List<RSelectStreamOptionVideo> sendSdkSelectList = new ArrayList<>();
        List<RSelectStreamOptionVideo> sendSdkSelectScreenList = null;
        try {
            for (RSelectStreamOptionVideo selectStreamOptionVideo : rSelectStreamOptionVideoList) {
                if (selectStreamOptionVideo != null) {
                    int modid = selectStreamOptionVideo.getModid();
                    List<RSelectOptionsExtender> selectOptionsExtenders = selectStreamOptionVideo.getExt_params();
                    // The extenders last sent for this mode id come from the grouped sent cache;
                    // as noted for sendSdkSelectScreenVideoList, this is rebuilt from them below.
                    List<RSelectOptionsExtender> selectStreamScreenExtenderList = BusinessUtil.getInstance().getByScreenSelect(modid, sendSdkSelectScreenVideoList);
                    if (selectOptionsExtenders != null) {
                        List<RSelectOptionsExtender> sendSdkSelectVideoList = new ArrayList<>();
                        for (RSelectOptionsExtender tempOptions : selectOptionsExtenders) {
                            if (tempOptions != null) {
                                int termId = tempOptions.getTermsrcid().getTermid();
                                int videoId = tempOptions.getTermsrcid().getVideoid();
                                int videoType = tempOptions.getVideotype();

                                // The same terminal id plus video id matching as in selectVideos,
                                // except that there is no extended-platform branch: a match is
                                // sent again only when its type changed.
                                if (termId > -1) {

                                    if (selectStreamScreenExtenderList != null && selectStreamScreenExtenderList.size() > 0) {
                                        int sendSdkSdelectSize = selectStreamScreenExtenderList.size();

                                        for (int i = 0; i < sendSdkSdelectSize; i++) {

                                            RSelectOptionsExtender oldTempOptions = selectStreamScreenExtenderList.get(i);

                                            if (oldTempOptions != null && oldTempOptions.getTermsrcid().getTermid() == termId
                                                    && oldTempOptions.getTermsrcid().getVideoid() == videoId) {
                                                if (videoType != oldTempOptions.getVideotype()) {
                                                    sendSdkSelectVideoList.add(tempOptions);
                                                }
                                                selectStreamScreenExtenderList.set(i, tempOptions);
                                                log.E("20201121===select===缓存==update=modid: " + modid + " termId: " + termId
                                                        + " videoType: " + videoType);
                                                break;
                                            }

                                            if (i == sendSdkSdelectSize - 1) {
                                                selectStreamScreenExtenderList.add(tempOptions);
                                                sendSdkSelectVideoList.add(tempOptions);
                                                break;
                                            }


                                        }

                                    } else {
                                        if (selectStreamScreenExtenderList == null) {
                                            selectStreamScreenExtenderList = new ArrayList<>();
                                        }
                                        selectStreamScreenExtenderList.add(tempOptions);
                                        sendSdkSelectVideoList.add(tempOptions);

                                    }
                                }
                            }

                        }

                        // Closed streams are dropped from this group's cached list before it is
                        // stored, so the delta sent below can still contain close entries.
                        deleteCacheByScreenCloseSelect(selectStreamScreenExtenderList);

                        if (sendSdkSelectScreenList == null) {
                            sendSdkSelectScreenList = new ArrayList<>();
                        }
                        // Two objects are built per group: one holding the pruned full state for
                        // the cache, and one holding only this call's delta for the SDK.
                        RSelectStreamOptionVideo screenCacheOptionVideo = new RSelectStreamOptionVideo();
                        screenCacheOptionVideo.setModid(modid);
                        screenCacheOptionVideo.setExt_params(selectStreamScreenExtenderList);
                        sendSdkSelectScreenList.add(screenCacheOptionVideo);

                        RSelectStreamOptionVideo sdkSelectVideo = new RSelectStreamOptionVideo();
                        sdkSelectVideo.setModid(modid);
                        sdkSelectVideo.setExt_params(sendSdkSelectVideoList);

                        sendSdkSelectList.add(sdkSelectVideo);
                    }
                } else {
                    log.E("20201121===RSelectStreamOptionVideo===数据缓存出错了");
                }
            }

            // The cache is replaced with the rebuilt state. The list is created on first use.
            if (sendSdkSelectScreenVideoList != null) {
                sendSdkSelectScreenVideoList.clear();
            } else {
                sendSdkSelectScreenVideoList = new ArrayList<>();
            }


            // Clearing dropped only the old wrapper objects; the extender lists carried into the
            // new wrappers stay intact and become the new cache.
            if (sendSdkSelectScreenList != null && sendSdkSelectScreenVideoList != null) {
                sendSdkSelectScreenVideoList.addAll(sendSdkSelectScreenList);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        return sendSdkSelectList;
    }


    @Override
    public void sendIFrames(List<Iframe> iframes) {
        List<Iframe> ifra = new ArrayList<>();
        // Both getters are called only to prune closed streams from the two sent caches; their
        // return values are not used.
        getSdkSelectStreams();
        getSdkMainAuxSelectStream();
        // Null frames are dropped, and when none remain, no request is posted.
        if (iframes != null && iframes.size() > 0) {
            for (Iframe iframe : iframes) {
                if (iframe != null) {
                    ifra.add(iframe);

                }
            }
        }

        if (ifra.size() > 0) {
            Iframes iframesOptions = new Iframes();
            iframesOptions.setTerms(ifra);

            // The request is sent as a JSON string on the event bus under the name request_iframe.
            EventBusHander.getInstance().handMessageEvent("request_iframe"
                    , GsonUtil.gsonString(iframesOptions));
        }
    }

    @Override
    public void setLocalRectId(List<Integer> localRectIds) {
        // Clear-then-replace, as in setRLayoutsList: the previous list, unless it is the one passed
        // in, is emptied for all holders.
        if (localRects != null && localRects != localRectIds) {
            localRects.clear();
        }
        // The caller's list itself is stored, and null is accepted.
        localRects = localRectIds;
    }

    @Override
    public List<Integer> getLocalRectId() {
        return localRects;
    }

    //删除缓存关闭的选流
    private void deleteCacheByScreenCloseSelect(List<RSelectOptionsExtender> selectOptionsExtenders) {
        if (selectOptionsExtenders != null) {
            try {
                for (int i = 0; i < selectOptionsExtenders.size(); i++) {
                    RSelectOptionsExtender termsrcselect = selectOptionsExtenders.get(i);
                    // Entries whose type is a video or desktop close value are removed. Example:
                    // [open, close, close] loses index 1, the scan restarts, index 1 is removed
                    // again, and [open] remains.
                    if (termsrcselect != null && (termsrcselect.getVideotype() == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_CLOSE.getValue()
                            || termsrcselect.getVideotype() == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_DESKTOP_CLOSE.getValue())
                    ) {
                        if (selectOptionsExtenders != null) {
                            selectOptionsExtenders.remove(i);
                        }
                        // restart the scan from the beginning after a removal
                        i = -1;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    //删除缓存关闭的选流
    private void deleteCacheCloseSelect() {
        try {
            if (sendSdkSelectVideoList != null) {
                for (int i = 0; i < sendSdkSelectVideoList.size(); i++) {
                    RSelectOptionsExtender termsrcselect = sendSdkSelectVideoList.get(i);
                    // Same pruning as the grouped version, applied to the flat sent cache; every
                    // close entry is removed, and a restart is needed only after each removal.
                    if (termsrcselect != null && (termsrcselect.getVideotype() == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_CLOSE.getValue()
                            || termsrcselect.getVideotype() == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_DESKTOP_CLOSE.getValue())
                    ) {
                        if (sendSdkSelectVideoList != null) {
                            sendSdkSelectVideoList.remove(i);
                        }
                        // restart the scan from the beginning after a removal
                        i = -1;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void exitClearLayoutUIData() {
        // The log line is written to a file so that clearing the data on leaving is recorded.
        PubLogUtil.writeToFile("", "清除布局的数据===退会了");

        try {

            // Each list is cleared before it is nulled, so a caller still holding a list from a
            // getter, or the list passed to setLocalRectId, sees it emptied.
            if (rLayoutOptionsList != null) {
                rLayoutOptionsList.clear();
                rLayoutOptionsList = null;
            }


            if (layoutsList != null) {
                layoutsList.clear();
                layoutsList = null;
            }

            if (sendSdkSelectVideoList != null) {
                sendSdkSelectVideoList.clear();
                sendSdkSelectVideoList = null;
            }

            if (selectStreamOptionsList != null) {
                selectStreamOptionsList.clear();
                selectStreamOptionsList = null;
            }

            // The bindings cached by setCacheRLayoutOption are not touched here, so they are still
            // present after leaving.
            if (sendSdkSelectScreenVideoList != null) {
                sendSdkSelectScreenVideoList.clear();
                sendSdkSelectScreenVideoList = null;
            }


            if (rSelectStreamOptionVideoList != null) {
                rSelectStreamOptionVideoList.clear();
                rSelectStreamOptionVideoList = null;
            }

            if (localRects != null) {
                localRects.clear();
                localRects = null;
            }


        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }


}
