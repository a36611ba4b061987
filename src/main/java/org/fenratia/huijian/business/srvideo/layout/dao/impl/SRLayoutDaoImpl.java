/*
 * Keeps one process-wide store of conference layout state: the layouts keyed by mode id, the
 * per-rect binding options for each layout, the requested stream selections (as one flat list and
 * as per-screen groups keyed by modid), and caches of the selections already handed out. Callers
 * store the layouts first, then the binding options, which are padded against those layouts, then
 * the requested selections. selectVideos and selectbyScreenVideos compare the requests with the
 * caches, return only new or changed entries, update the caches and then drop close entries from
 * them. Most setters keep the caller's list by reference, and exitClearLayoutUIData empties and
 * nulls most of the state on exit.
 */
package org.fenratia.huijian.business.srvideo.layout.dao.impl;

import com.sr.hj.rtc.api.contant.SR_CFG_SELECT_VIDEO_STREAM;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.List;

import org.fenratia.huijian.business.srvideo.layout.dao.ISRLayoutDao;
import org.fenratia.huijian.business.util.BusinessUtil;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.Iframe;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutRectOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayoutRect;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectOptionsExtender;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectStreamOptionVideo;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectStreamOptionsExtender;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.pub.PubLogUtil;

/**
 * 视频相关的数据
 */

public class SRLayoutDaoImpl implements ISRLayoutDao {
    private final String TAG = SRLayoutDaoImpl.class.getName();
    private SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * object to other threads.
     */
    private volatile static SRLayoutDaoImpl instance;

    /**
     * Latest requested selections as one flat list; refilled by setSelectStreamvideos or
     * re-pointed by setSelectStreams, and read by selectVideos.
     */
    private List<RSelectOptionsExtender> selectStreamOptionsList = null;
    /**
     * Layouts matched by getModeid(); getRLayout searches this list, so setRLayoutOptionsList can
     * only pad options for layouts already stored here.
     */
    private List<RLayout> layoutsList = null;
    /**
     * Per-layout rect binding options, kept at one entry per mode id by updateRLayoutOptions.
     */
    private List<RLayoutOptions> rLayoutOptionsList = null;
    /**
     * Separate copy of binding options filled by setCacheRLayoutOption; exitClearLayoutUIData
     * leaves it untouched.
     */
    private List<RLayoutOptions> cacheRLayoutOptionsList = null;
    private List<Integer> localRects = null;
    private List<Iframe> iframes = null;
    /**
     * Selections already returned by selectVideos, matched by term id and video id, with close
     * entries purged; the baseline for the next diff.
     */
    private List<RSelectOptionsExtender> sendSdkSelectVideoList = null;
    /**
     * Requested per-screen selection groups, each carrying a modid and its ext_params; read by
     * selectbyScreenVideos.
     */
    private List<RSelectStreamOptionVideo> rSelectStreamOptionVideoList = null;
    /**
     * Per-screen cache that selectbyScreenVideos rebuilds on every call, one group per processed
     * modid, with close entries removed.
     */
    private List<RSelectStreamOptionVideo> sendSdkSelectScreenVideoList = null;

    /**
     * The first check skips the lock on the common path; the second, inside the lock, makes sure
     * that two threads racing on first use create only one instance.
     */
    public static SRLayoutDaoImpl getInstance() {
        if (instance == null) {
            synchronized (SRLayoutDaoImpl.class) {
                if (instance == null) {
                    instance = new SRLayoutDaoImpl();
                }
            }
        }
        return instance;
    }

    /**
     * Empties the previous list before storing the caller's list, so anyone still holding the old
     * reference sees it empty. The new list is kept by reference, not copied.
     */
    @Override
    public void setRLayoutsList(List<RLayout> layoutsList) {
        if (this.layoutsList != null)
            this.layoutsList.clear();
        this.layoutsList = layoutsList;
        // In speak mode the hidden-layout helper runs against the newly stored list;
        // addOrUpdateRLayout repeats this step after each change.
        if (BaseAppConfigure.isSpeakMode)
            BusinessUtil.getInstance().setHidLayout(this.layoutsList);

        // Codec initialisation is driven only by a full replacement here, not by
        // addOrUpdateRLayout.
        BusinessUtil.getInstance().setInitMaxCodec(this.layoutsList);

        log.E("this.layoutsList: " + this.layoutsList.toString());
    }

    /**
     * Replaces the first layout with the same mode id in place, otherwise appends. With a null or
     * empty list it starts a fresh list holding only this layout. A null argument changes nothing
     * but still reruns the speak-mode step.
     */
    @Override
    public void addOrUpdateRLayout(RLayout rLayout) {
        log.E("addOrUpdateRLayout..====切换布局的时候清除上次缓存的绑定");
        if (rLayout != null) {
            if (this.layoutsList != null && this.layoutsList.size() > 0) {
                RLayout mRLayout = null;
                int size = this.layoutsList.size();
                // The size is read before the loop, so an append made on the last index is not
                // visited itself. For example, with mode ids [1, 2] and a new id 3, index 1 misses
                // and 3 is appended, giving [1, 2, 3].
                for (int i = 0; i < size; i++) {
                    mRLayout = this.layoutsList.get(i);
                    if (mRLayout != null && mRLayout.getModeid() == rLayout.getModeid()) {
                        this.layoutsList.set(i, rLayout);
                        break;
                    }
                    if (i == size - 1) {
                        this.layoutsList.add(rLayout);
                        break;
                    }
                }
            } else {
                this.layoutsList = new ArrayList<>();
                this.layoutsList.add(rLayout);
            }

        }

        if (BaseAppConfigure.isSpeakMode)
            BusinessUtil.getInstance().setHidLayout(this.layoutsList);
    }

    /**
     * Linear search that returns the first non-null layout whose mode id equals modeId. It returns
     * null when none matches, when the list is null, or when an exception is raised while
     * scanning.
     */
    @Override
    public RLayout getRLayout(int modeId) {
        try {
            if (this.layoutsList != null) {
                for (int k = 0; k < this.layoutsList.size(); k++) {
                    RLayout rLayout = this.layoutsList.get(k);
                    if (rLayout != null && rLayout.getModeid() == modeId) {
                        return rLayout;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The old flat list is cleared, and then the field is pointed at the extender's own ext_params
     * list, so a non-null argument replaces the reference rather than filling the cleared list.
     * With a null argument the field stays as the emptied (or new empty) list. With null
     * ext_params the field becomes null, and selectVideos then returns null.
     */
    @Override
    public void setSelectStreams(RSelectStreamOptionsExtender rSelectStreamOptionsExtender) {
        log.E("***************setSelectStreams*********************************************************************************************\n");
        if (this.selectStreamOptionsList != null)
            this.selectStreamOptionsList.clear();
        else
            this.selectStreamOptionsList = new ArrayList<>();
        if (rSelectStreamOptionsExtender != null) {
            this.selectStreamOptionsList = rSelectStreamOptionsExtender.getExt_params();
        } else {
            log.E("setSelectStreams...7a传递的选流...null");
        }
    }

    /**
     * Flattens every group's ext_params into the flat list, reusing the same list object. Each
     * non-null entry is first offered to BusinessUtil.findAndUpdateSelect along with the entries
     * gathered so far, and it is appended only when that call returns false. Null groups, null
     * ext_params and null entries are skipped, so a null argument leaves the list empty.
     */
    @Override
    public void setSelectStreamvideos(List<RSelectStreamOptionVideo> selectStreamOptionVideos) {
        try {
            if (this.selectStreamOptionsList == null) {
                this.selectStreamOptionsList = new ArrayList<>();
            } else {
                this.selectStreamOptionsList.clear();
            }
            if (selectStreamOptionVideos != null) {
                int size = selectStreamOptionVideos.size();
                RSelectStreamOptionVideo rSelectStreamOptionVideo = null;
                for (int i = 0; i < size; i++) {
                    rSelectStreamOptionVideo = selectStreamOptionVideos.get(i);
                    if (rSelectStreamOptionVideo != null) {
                        List<RSelectOptionsExtender> ext_params = rSelectStreamOptionVideo.getExt_params();
                        if (ext_params != null) {

                            int ext_size = ext_params.size();
                            RSelectOptionsExtender rSelectOptionsExtender = null;
                            for (int j = 0; j < ext_size; j++) {
                                rSelectOptionsExtender = ext_params.get(j);
                                if (rSelectOptionsExtender != null) {
                                    boolean flag = BusinessUtil.getInstance().findAndUpdateSelect(this.selectStreamOptionsList, rSelectOptionsExtender);
                                    if (!flag) {
                                        this.selectStreamOptionsList.add(rSelectOptionsExtender);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Debug-only trace listing the term id and video type of each merged entry.
            if (BaseAppConfigure.isDebug) {
                for (RSelectOptionsExtender rSelectOptions : this.selectStreamOptionsList) {
                    log.E("setSelectStreamvideos扩展器 处理后的选流：ca: termId: " + rSelectOptions.getTermsrcid().getTermid() + " videoType:" + rSelectOptions.getVideotype());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the per-screen request list from scratch. For each non-null extender in a group,
     * BusinessUtil.findByScreenAndUpdateSelect is called with the group's modid. When it returns
     * false, the whole group object, not the single extender, is appended to the list.
     */
    @Override
    public void setScreenRSelectStreamOptionVideo(List<RSelectStreamOptionVideo> selectStreamOptionVideos) {
        try {
            if (this.rSelectStreamOptionVideoList == null) {
                this.rSelectStreamOptionVideoList = new ArrayList<>();
            } else {
                this.rSelectStreamOptionVideoList.clear();
            }

            if (selectStreamOptionVideos != null) {
                int size = selectStreamOptionVideos.size();
                RSelectStreamOptionVideo rSelectStreamOptionVideo = null;
                for (int i = 0; i < size; i++) {
                    rSelectStreamOptionVideo = selectStreamOptionVideos.get(i);

                    if (rSelectStreamOptionVideo != null) {
                        int modId = rSelectStreamOptionVideo.getModid();
                        List<RSelectOptionsExtender> ext_params = rSelectStreamOptionVideo.getExt_params();
                        if (ext_params != null) {
                            int ext_size = ext_params.size();
                            RSelectOptionsExtender rSelectOptionsExtender = null;
                            for (int j = 0; j < ext_size; j++) {
                                rSelectOptionsExtender = ext_params.get(j);
                                if (rSelectOptionsExtender != null) {
                                    boolean flag = BusinessUtil.getInstance().findByScreenAndUpdateSelect(this.rSelectStreamOptionVideoList, rSelectOptionsExtender, modId);
                                    if (!flag) {
                                        this.rSelectStreamOptionVideoList.add(rSelectStreamOptionVideo);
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

    /**
     * Returns the live field, not a copy; it can be null.
     */
    @Override
    public List<RSelectOptionsExtender> getSelectStreams() {
        return selectStreamOptionsList;
    }

    /**
     * Close entries are purged from the cache first, so the live list returned holds only open
     * selections; it can be null.
     */
    @Override
    public List<RSelectOptionsExtender> getSdkSelectStreams() {
        deleteCacheCloseSelect();
        return sendSdkSelectVideoList;
    }

    /**
     * Purges close entries from each group's ext_params in place before returning the live
     * per-screen cache, which may be null.
     */
    @Override
    public List<RSelectStreamOptionVideo> getSdkMainAuxSelectStream() {
        if (this.sendSdkSelectScreenVideoList != null) {
            log.E("20201125====this.sendSdkSelectScreenVideoList: " + this.sendSdkSelectScreenVideoList.toString());
            for (RSelectStreamOptionVideo rSelectStreamOptionVideo : this.sendSdkSelectScreenVideoList) {
                if (rSelectStreamOptionVideo != null) {
                    deleteCacheByScreenCloseSelect(rSelectStreamOptionVideo.getExt_params());
                }
            }
        }
        return this.sendSdkSelectScreenVideoList;
    }

    /**
     * For each options entry whose layout is already stored, every layout rect missing from the
     * entry's rect options gets a new RLayoutRectOptions with that rect id and -1 for the other
     * two arguments, so the options cover every rect of the layout. The caller's options are
     * changed in place and then stored by reference. Options for layouts not yet stored are kept
     * unpadded, so setRLayoutsList must come first for padding to happen.
     */
    @Override
    public synchronized void setRLayoutOptionsList(List<RLayoutOptions> rLayoutOptionsList) {
        if (rLayoutOptionsList != null && rLayoutOptionsList.size() > 0) {
            RLayoutOptions rLayoutOptions = null;
            int size = rLayoutOptionsList.size();
            for (int k = 0; k < size; k++) {
                rLayoutOptions = rLayoutOptionsList.get(k);
                if (rLayoutOptions != null) {
                    RLayout rLayout = getRLayout(rLayoutOptions.getModeid());

                    List<RLayoutRectOptions> rLayoutRectOptions = rLayoutOptions.getRects();
                    if (rLayout != null) {
                        List<RLayoutRect> rLayoutRects = rLayout.getRects();
                        if (rLayoutRects != null && rLayoutRects.size() > 0) {
                            RLayoutRectOptions rLayoutOption = null;
                            for (RLayoutRect rLayoutRect : rLayoutRects) {
                                if (rLayoutRect != null) {
                                    // A null result from the helper is treated as the rect having
                                    // no options. For example, layout rects {1, 2, 3} with options
                                    // only for {2} gain entries for 1 and 3.
                                    rLayoutOption = BusinessUtil.getInstance().getRLayoutRectOptions(rLayoutRectOptions, rLayoutRect.getRectid());
                                    if (rLayoutOption == null) {
                                        RLayoutRectOptions rectOptions = new RLayoutRectOptions(rLayoutRect.getRectid(), -1, -1);
                                        rLayoutRectOptions.add(rectOptions);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        this.rLayoutOptionsList = rLayoutOptionsList;
    }

    /**
     * Copies the non-null entries into a new list, so callers can add or remove entries without
     * touching the stored list, though the entries themselves are shared. Returns null, not an
     * empty list, when there is nothing to copy.
     */
    @Override
    public List<RLayoutOptions> getAllRLayoutOptionsList() {
        List<RLayoutOptions> tmprLayoutOptionsList = null;
        if (rLayoutOptionsList != null) {
            for (RLayoutOptions rLayoutOptions : rLayoutOptionsList) {
                if (rLayoutOptions != null) {
                    if (tmprLayoutOptionsList == null)
                        tmprLayoutOptionsList = new ArrayList<>();

                    tmprLayoutOptionsList.add(rLayoutOptions);
                }
            }
        }
        return tmprLayoutOptionsList;
    }

    /**
     * Upserts by mode id: replaces the first entry with a matching id in place, otherwise appends.
     * Exceptions raised during the update are printed and ignored.
     */
    @Override
    public void updateRLayoutOptions(RLayoutOptions rLayoutOption) {
        if (rLayoutOption != null) {
            try {
                if (rLayoutOptionsList != null && rLayoutOptionsList.size() > 0) {
                    int size = rLayoutOptionsList.size();
                    RLayoutOptions mRLayoutOptions = null;
                    for (int i = 0; i < size; i++) {
                        mRLayoutOptions = rLayoutOptionsList.get(i);
                        if (mRLayoutOptions != null && mRLayoutOptions.getModeid() == rLayoutOption.getModeid()) {
                            rLayoutOptionsList.set(i, rLayoutOption);
                            break;
                        }
                        // The loop bound uses the cached size, so the appended element is not
                        // revisited. A non-null but empty list is handled by the else branch.
                        if (i == size - 1) {
                            rLayoutOptionsList.add(rLayoutOption);
                        }
                    }
                } else {
                    // Covers both a null list and an empty one; an existing empty list is reused.
                    if (rLayoutOptionsList == null)
                        rLayoutOptionsList = new ArrayList<>();
                    rLayoutOptionsList.add(rLayoutOption);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the first stored options with this mode id, or null.
     */
    @Override
    public RLayoutOptions getRLayoutOptions(int modeId) {
        if (rLayoutOptionsList != null) {
            for (RLayoutOptions rLayoutOptions : rLayoutOptionsList) {
                if (rLayoutOptions != null && rLayoutOptions.getModeid() == modeId) {
                    return rLayoutOptions;
                }
            }
        }
        return null;
    }

    /**
     * Same copying rule as getAllRLayoutOptionsList: a new list of the non-null entries, or null
     * when there are none.
     */
    @Override
    public List<RLayoutOptions> getCacheRLayoutOption() {
        List<RLayoutOptions> tmprLayoutOptionsList = null;
        if (cacheRLayoutOptionsList != null) {
            for (RLayoutOptions rLayoutOptions : cacheRLayoutOptionsList) {
                if (rLayoutOptions != null) {
                    if (tmprLayoutOptionsList == null)
                        tmprLayoutOptionsList = new ArrayList<>();

                    tmprLayoutOptionsList.add(rLayoutOptions);
                }
            }
        }
        return tmprLayoutOptionsList;
    }

    /**
     * This setter copies: the stored list is cleared (or created) and refilled with the caller's
     * non-null entries, so later changes to the caller's list do not reach it. A null argument
     * leaves an empty list, not null.
     */
    @Override
    public void setCacheRLayoutOption(List<RLayoutOptions> rLayoutOption) {
        if (cacheRLayoutOptionsList != null)
            cacheRLayoutOptionsList.clear();
        else
            cacheRLayoutOptionsList = new ArrayList<>();

        if (rLayoutOption != null) {
            for (RLayoutOptions rLayoutOptions : rLayoutOption) {
                if (rLayoutOptions != null) {
                    cacheRLayoutOptionsList.add(rLayoutOptions);
                }
            }
        }
    }

    /**
     * Computes the delta between the requested flat selections and the cache of selections already
     * returned. A request is matched to the cache by term id and video id, and every match
     * overwrites its cached entry with the request. After the loop, close entries are purged from
     * the cache. Returns null only when no request list exists; an exception in mid-loop yields
     * the entries gathered up to that point.
     */
    @Override
    public List<RSelectOptionsExtender> selectVideos() {
        if (this.selectStreamOptionsList == null) {
            log.E("selectVideos  =====>selectStreamOptionsList===null");
            return null;
        }
        List<RSelectOptionsExtender> tmpRSelectOptionsList = new ArrayList<>();
        try {
            for (RSelectOptionsExtender rSelectOptionsExtender : selectStreamOptionsList) {
                if (rSelectOptionsExtender != null) {
                    int term_id = rSelectOptionsExtender.getTermsrcid().getTermid();
                    int videoid = rSelectOptionsExtender.getTermsrcid().getVideoid();
                    int videotype = rSelectOptionsExtender.getVideotype();

                    // Requests with a term id below 0 never reach either the result or the cache.
                    if (term_id > -1) {
                        if (this.sendSdkSelectVideoList != null && this.sendSdkSelectVideoList.size() > 0) {
                            //为了区分不同设备的第一二路视频时，所以要根据设备标识和视频id
                            RSelectOptionsExtender cacheRSelectOptions = null;
                            int size = this.sendSdkSelectVideoList.size();
                            for (int k = 0; k < size; k++) {
                                cacheRSelectOptions = this.sendSdkSelectVideoList.get(k);
                                if (cacheRSelectOptions != null
                                        && cacheRSelectOptions.getTermsrcid().getTermid() == term_id
                                        && cacheRSelectOptions.getTermsrcid().getVideoid() == videoid) {
                                    // On extend platforms a matched request is returned only when
                                    // it is a video close or desktop close. Otherwise it is
                                    // returned only when its video type differs from the cached
                                    // one. For example, with cache (term 5, video 0, type A), a
                                    // request (5, 0, A) is not returned, while (5, 0, B) is
                                    // returned and replaces the cached entry.
                                    if (PlatFormTypeUtil.isExtend()) {
                                        //如果是桌面共享关的话,就直接发送该关闭的桌面共享选流
                                        if (videotype == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_DESKTOP_CLOSE.getValue()
                                                || videotype == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_CLOSE.getValue()) {
                                            tmpRSelectOptionsList.add(rSelectOptionsExtender);
                                        }
                                    } else {
                                        if (videotype == cacheRSelectOptions.getVideotype()) {
                                            //videotye没有变化就不选
                                        } else {
                                            tmpRSelectOptionsList.add(rSelectOptionsExtender);
                                        }
                                    }
                                    this.sendSdkSelectVideoList.set(k, rSelectOptionsExtender);
                                    break;
                                }
                                // Reached only when no cached entry matched; the new stream is
                                // both returned and cached. The size was read before the loop, so
                                // the appended entry is not rescanned.
                                if (k == size - 1) {
                                    tmpRSelectOptionsList.add(rSelectOptionsExtender);
                                    this.sendSdkSelectVideoList.add(rSelectOptionsExtender);
                                    break;
                                }
                            }
                        } else {
                            // With no cache yet, every request with a valid term id is returned
                            // and cached.
                            if (this.sendSdkSelectVideoList == null) {
                                this.sendSdkSelectVideoList = new ArrayList<>();
                            }
                            tmpRSelectOptionsList.add(rSelectOptionsExtender);
                            this.sendSdkSelectVideoList.add(rSelectOptionsExtender);
                        }
                    }
                }

            }

            // Close entries are dropped from the cache after being returned. A later close for the
            // same term and video therefore finds no match and is returned again as new.
            deleteCacheCloseSelect();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return tmpRSelectOptionsList;
    }

    /**
     * Per-screen version of selectVideos. For each requested group, the cached entries for the
     * same modid are fetched through BusinessUtil.getByScreenSelect and compared by term id and
     * video id. A match is returned only when its video type changed, an unmatched request is
     * returned and appended, and every match overwrites its cached entry. Returns one group per
     * processed modid holding just that call's changes (possibly an empty list), and rebuilds the
     * stored cache with the full updated lists.
     */
    @Override
    public List<RSelectStreamOptionVideo> selectbyScreenVideos() {
        if (this.rSelectStreamOptionVideoList == null) {
            return null;
        }
        List<RSelectStreamOptionVideo> tmpRSelectStreamOptionVideoList = new ArrayList<>();

        List<RSelectStreamOptionVideo> tmpSendSdkSelectScreenVideoList = null;
        try {
            RSelectStreamOptionVideo rSelectStreamOptionVideo = null;
            for (int k = 0; k < rSelectStreamOptionVideoList.size(); k++) {
                rSelectStreamOptionVideo = rSelectStreamOptionVideoList.get(k);
                if (rSelectStreamOptionVideo != null) {
                    int modId = rSelectStreamOptionVideo.getModid();

                    List<RSelectOptionsExtender> ext_params = rSelectStreamOptionVideo.getExt_params();

                    List<RSelectOptionsExtender> screendRSelectOptionsList = BusinessUtil.getInstance().getByScreenSelect(modId, sendSdkSelectScreenVideoList);
                    // The lookup above runs first, but a group without ext_params is then skipped,
                    // so it appears in neither the result nor the rebuilt cache.
                    if (ext_params == null)
                        continue;

                    List<RSelectOptionsExtender> tmpRSelectOptionsList = new ArrayList<>();

                    for (RSelectOptionsExtender rSelectOptionsExtender : ext_params) {
                        if (rSelectOptionsExtender != null) {
                            int term_id = rSelectOptionsExtender.getTermsrcid().getTermid();
                            int videoid = rSelectOptionsExtender.getTermsrcid().getVideoid();
                            int videotype = rSelectOptionsExtender.getVideotype();

                            if (term_id > -1) {
                                if (screendRSelectOptionsList != null && screendRSelectOptionsList.size() > 0) {
                                    //为了区分不同设备的第一二路视频时，所以要根据设备标识和视频id
                                    RSelectOptionsExtender cacheRSelectOptions = null;
                                    int size = screendRSelectOptionsList.size();
                                    for (int j = 0; j < size; j++) {
                                        cacheRSelectOptions = screendRSelectOptionsList.get(j);
                                        if (cacheRSelectOptions != null
                                                && cacheRSelectOptions.getTermsrcid().getTermid() == term_id
                                                && cacheRSelectOptions.getTermsrcid().getVideoid() == videoid) {

                                            // Unlike selectVideos, there is no extend-platform
                                            // branch here: any change of type, including a change
                                            // to a close, is returned.
                                            if (videotype != cacheRSelectOptions.getVideotype()) {
                                                tmpRSelectOptionsList.add(rSelectOptionsExtender);
                                            }
                                            screendRSelectOptionsList.set(j, rSelectOptionsExtender);
                                            log.E("20201121===select===缓存==update=modid: " + modId + " termId: " + term_id + " videoType: " + videotype);
                                            break;
                                        }
                                        if (j == size - 1) {
                                            screendRSelectOptionsList.add(rSelectOptionsExtender);
                                            tmpRSelectOptionsList.add(rSelectOptionsExtender);
                                            break;
                                        }

                                    }

                                } else {
                                    // No cached entries exist for this modid, so each valid
                                    // request starts a new cached list and is returned.
                                    if (screendRSelectOptionsList == null) {
                                        screendRSelectOptionsList = new ArrayList<>();
                                    }
                                    screendRSelectOptionsList.add(rSelectOptionsExtender);
                                    tmpRSelectOptionsList.add(rSelectOptionsExtender);
                                }
                            }

                        }

                    }

                    // Close entries are still returned to the caller but are removed from the
                    // cached list before it is stored, matching what deleteCacheCloseSelect does
                    // for the flat cache.
                    deleteCacheByScreenCloseSelect(screendRSelectOptionsList);
                    if (tmpSendSdkSelectScreenVideoList == null)
                        tmpSendSdkSelectScreenVideoList = new ArrayList<>();
                    // The cache group and the returned group are separate objects with the same
                    // modid: one holds the full cached list, the other only this call's changes.
                    RSelectStreamOptionVideo selectStreamOption = new RSelectStreamOptionVideo();
                    selectStreamOption.setModid(modId);
                    selectStreamOption.setExt_params(screendRSelectOptionsList);
                    tmpSendSdkSelectScreenVideoList.add(selectStreamOption);

                    RSelectStreamOptionVideo tmpSelectStream = new RSelectStreamOptionVideo();
                    tmpSelectStream.setModid(modId);
                    tmpSelectStream.setExt_params(tmpRSelectOptionsList);
                    tmpRSelectStreamOptionVideoList.add(tmpSelectStream);
                } else {
                    log.E("20201121===RSelectStreamOptionVideo===数据缓存出错了");
                }
            }
            // The stored per-screen cache is replaced, not merged. Its contents are cleared (or the
            // list is created), then refilled.
            if (this.sendSdkSelectScreenVideoList != null) {
                this.sendSdkSelectScreenVideoList.clear();
            } else {
                this.sendSdkSelectScreenVideoList = new ArrayList<>();
            }
            // Stays null when no non-null group was processed, leaving the stored cache empty. If
            // an exception leaves the loop, this whole replacement is skipped and the stored list
            // is neither cleared nor refilled.
            if (tmpSendSdkSelectScreenVideoList != null)
                if (this.sendSdkSelectScreenVideoList != null)
                    this.sendSdkSelectScreenVideoList.addAll(tmpSendSdkSelectScreenVideoList);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return tmpRSelectStreamOptionVideoList;
    }

    @Override
    public void setLocalRectId(List<Integer> localRectId) {
        // The old list, unless it is the one passed in, is emptied and the caller's list is
        // stored by reference.
        if (this.localRects != null && this.localRects != localRectId)
            this.localRects.clear();

        this.localRects = localRectId;
    }

    @Override
    public List<Integer> getLocalRectId() {
        // Returns the stored reference, which may be null.
        return this.localRects;
    }

    /**
     * Removes, in place, every entry whose video type is a video close or desktop close; a null
     * list is ignored. After each removal the index is reset so the scan restarts at the front.
     * For example, [A, CLOSE, B, CLOSE] loses index 1, restarts, then loses index 2, leaving [A,
     * B].
     */
    private void deleteCacheByScreenCloseSelect(List<RSelectOptionsExtender> rSelectOptionsList) {
        if (rSelectOptionsList == null)
            return;

        try {
            RSelectOptionsExtender rSelectOptions = null;
            // restart from the beginning after each removal
            for (int k = 0; k < rSelectOptionsList.size(); k++) {
                rSelectOptions = rSelectOptionsList.get(k);

                if (rSelectOptions != null) {
                    if (rSelectOptions.getVideotype() == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_CLOSE.getValue()
                            || rSelectOptions.getVideotype() == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_DESKTOP_CLOSE.getValue()) {
                        if (rSelectOptionsList != null) {
                            rSelectOptionsList.remove(k);
                        }
                        k = -1;
                        continue;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 删除已经选的流去除掉关闭的选流
     */
    private void deleteCacheCloseSelect() {
        try{
            if (this.sendSdkSelectVideoList != null) {
                RSelectOptionsExtender rSelectOptions = null;
                for (int k = 0; k < this.sendSdkSelectVideoList.size(); k++) {
                    rSelectOptions = this.sendSdkSelectVideoList.get(k);
                    if (rSelectOptions != null) {
                        if (rSelectOptions.getVideotype() == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_CLOSE.getValue()
                                || rSelectOptions.getVideotype() == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_DESKTOP_CLOSE.getValue()) {
                            if (this.sendSdkSelectVideoList != null)
                                this.sendSdkSelectVideoList.remove(k);
                            // Setting k to -1 lets the loop's k++ restart the scan at index 0, so
                            // entries shifted left by remove(k) are not skipped.
                            k = -1;
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Each list is cleared before its field is nulled, so the same list objects held elsewhere are
     * emptied too, including lists passed in to the setters and those returned by the getters.
     * cacheRLayoutOptionsList is not touched. Afterwards the getters for the cleared fields return
     * null, and selectVideos and selectbyScreenVideos return null until new data is set.
     */
    @Override
    public void exitClearLayoutUIData() {
        PubLogUtil.writeToFile("", "清除布局的数据===退会了");
        try {
            if (this.rLayoutOptionsList != null) {
                this.rLayoutOptionsList.clear();
                this.rLayoutOptionsList = null;
            }
            if (this.layoutsList != null) {
                this.layoutsList.clear();
                this.layoutsList = null;
            }

            if (this.sendSdkSelectVideoList != null) {
                this.sendSdkSelectVideoList.clear();
                this.sendSdkSelectVideoList = null;
            }

            if (this.selectStreamOptionsList != null) {
                this.selectStreamOptionsList.clear();
                this.selectStreamOptionsList = null;
            }

            if (this.sendSdkSelectScreenVideoList != null) {
                this.sendSdkSelectScreenVideoList.clear();
                this.sendSdkSelectScreenVideoList = null;
            }

            if (this.rSelectStreamOptionVideoList != null) {
                this.rSelectStreamOptionVideoList.clear();
                this.rSelectStreamOptionVideoList = null;
            }

            if (this.localRects != null) {
                this.localRects.clear();
                this.localRects = null;
            }

        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }
}
