/*
 * Binds the members described by a layout option set to the child tiles of a layout view and keeps
 * each tile's overlays in step. The entry points are showLayout, which goes through showNewLayout,
 * and showBindLayoutYuv. Each walks the view's option entries, pairs every entry with the rect
 * option that has the same rect id, and either binds it through setBindChildView or clears it
 * through removeNewBindLayout or removeBind. setBindChildView sets the ids, makes the views
 * visible and hands off to updateChilderStatus, which calls updateMicStatus, then updateName, then
 * sets the placeholder and calls setBackBg for the frame, watermark and share overlay. The render
 * overloads and renderData push decoded frames into whichever renderer a tile holds, and the
 * remaining lookups find tiles and helper views inside a ScrollLayout page by child index.
 */
package org.sr.huijian.video.srlayout.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.sr.huijian.video.srlayout.SRLayoutBindChildView;
import org.sr.huijian.video.srlayout.entry.BindLayout;
import org.sr.huijian.video.srlayout.entry.SRLayoutEntry;
import org.sr.huijian.video.srlayout.entry.SRLayoutOptionEntry;
import org.sr.huijian.video.srlayout.view.DriveModelSence;
import org.sr.huijian.video.srlayout.view.SRLayoutBindView;
import org.sr.huijian.video.srlayout.view.ShareOwnVideoScene;
import org.sr.huijian.video.srlayout.view.floatview.FloatingView;
import org.sr.present.business.SRVideoPresenter;
import org.sr.present.util.PageModeUtil;
import org.sr.present.util.ShareUtils;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.Iframe;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.WaterMarkEntry;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutRectOptions;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.initializebusiness.service.ISRInitializebusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srlayout.view.PageLayout;
import org.fenratia.huijian.hd.basemodule.modules.srlayout.view.ScrollLayout;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.MeetingSpUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.huijian.video.srlayout.R;
import org.fenratia.pub.PubLogUtil;

/**
 * A lazily created singleton. Its instance methods share one object, so the iframes field and the
 * lock taken by the synchronized bind methods are shared by every caller of getInstance.
 */
public class SRVideoToolUtil {

    /**
     * Kept static because the static removeBind uses it as well as the instance methods.
     */
    private static SRLog log = new SRLog(SRVideoToolUtil.class.getName(), BaseAppConfigure.LOG_LEVE);
    /**
     * Filled once by getInstance and handed to every caller from then on.
     */
    private static SRVideoToolUtil instance = null;
    private static int lastLayoutstyle = -1;
    private long cameraIframeTime = 1200;
    private long frameTime = System.currentTimeMillis();
    /**
     * Cleared and set to null at the start of every showNewLayout call. Both showNewLayout and the
     * exception path of showLayout return this field.
     */
    private List<Iframe> iframes = null;
    private int shareModId = 0;
    private int shareRectId = 0;

    /**
     * Double-checked creation. The outer test skips the lock once the object exists. The inner
     * test, made while holding the class lock, stops two threads that both saw null from each
     * creating their own object.
     */
    public static SRVideoToolUtil getInstance() {
        if (instance == null) {
            synchronized (SRVideoToolUtil.class) {
                if (instance == null) {
                    instance = new SRVideoToolUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Returns 0 when no service is supplied, so callers get a usable int instead of a null check.
     */
    public int getModid(ISRInitializebusinessService initializebusinessService) {
        if (initializebusinessService != null) {
            return initializebusinessService.getModId();
        }
        return 0;
    }

    private RLayoutRectOptions getByBindViewTermId(List<RLayoutRectOptions> optionList, int termId, int videoId) {
        if (optionList != null) {
            for (RLayoutRectOptions rayoutRectOptions : optionList) {
                if (rayoutRectOptions != null) {
                    if (rayoutRectOptions.getTermid() == termId && rayoutRectOptions.getVideoid() == videoId) {
                        return rayoutRectOptions;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 布局上封装类信息
     *
     * @param srLayoutOptionEntryList
     * @param rectId
     * @return
     */
    private SRLayoutOptionEntry getSRLayoutOptionEntry(List<SRLayoutOptionEntry> srLayoutOptionEntryList, int rectId) {
        if (srLayoutOptionEntryList == null || srLayoutOptionEntryList.size() == 0) {
            return null;
        }
        for (SRLayoutOptionEntry srLayoutOptionEntry : srLayoutOptionEntryList) {
            if (srLayoutOptionEntry == null) {
                continue;
            }
            SRLayoutBindChildView childView = srLayoutOptionEntry.getChildView();
            if (childView != null && childView.getTermId() == rectId) {
                return srLayoutOptionEntry;
            }
        }
        return null;
    }

    /**
     * 绑定视频基本信息
     *
     * @param srLayoutOptionEntryList
     * @param termid
     * @param videoId
     * @return
     */
    private SRLayoutBindChildView getSRLayoutOptionChildView(List<SRLayoutOptionEntry> srLayoutOptionEntryList, int termid, int videoId) {
        if (srLayoutOptionEntryList == null) {
            return null;
        }
        if (termid == -1 && videoId == -1) {
            return null;
        }
        for (SRLayoutOptionEntry srLayoutOptionEntry : srLayoutOptionEntryList) {
            if (srLayoutOptionEntry == null) {
                continue;
            }
            SRLayoutBindChildView childView = srLayoutOptionEntry.getChildView();
            if (childView != null && childView.getTermId() == termid && childView.getVideoId() == videoId) {
                return childView;
            }
        }
        return null;

    }

    /**
     * yuv绑定
     *
     * @param mContext
     * @param waterMarkEntry
     * @param bindLayoutList
     * @param layoutstyle
     * @param modid
     */
    private synchronized void setBindChildViewList(Context mContext, WaterMarkEntry waterMarkEntry, List<BindLayout> bindLayoutList, int layoutstyle, int modid) {
        if (bindLayoutList == null || bindLayoutList.size() <= 0) {
            return;
        }
        Collections.sort(bindLayoutList);
        for (BindLayout bindLayout : bindLayoutList) {
            if (bindLayout != null && bindLayout.getSrLayoutBindChildView() != null) {
                log.E("开始绑定: setBindChildView====0000000000000000" + layoutstyle +
                        " bindLayout: " + bindLayout.getSrLayoutBindChildView().getTermId() +
                        " getTermid: " + bindLayout.getOptions().getTermid() + " modid:" + modid);
                setBindChildView("setBindChildViewList", mContext, waterMarkEntry, bindLayout.getLockId(), bindLayout.getShareId(),
                        bindLayout.getSpeakerId(), bindLayout.isPauseSendDualVideo(), modid,
                        bindLayout.getLocalRects(), bindLayout.getSrLayoutBindChildView(), bindLayout.getOptions(), layoutstyle);
            }
        }
    }

    /**
     * 绑定视频
     */
    private synchronized void setBindChildView(String tag, Context mContext, WaterMarkEntry waterMarkEntry, int lockId, int shareId, int speakerId, boolean isPauseSendDualVideo, final int modid, List<Integer> localRects, SRLayoutBindChildView srLayoutBindChildView, final RLayoutRectOptions rectOptions, int layoutstyle) {
        try {
            log.E("setBindChildView " + " from: " + tag + "  lockId:" + lockId + "  shareId:" + shareId);
            if (srLayoutBindChildView != null && rectOptions != null) {
                // Read before setTermVideoRectId runs, so the bind rect id that was in place
                // before this rebind is the one passed as that call's fourth argument.
                int BindRecId = srLayoutBindChildView.getBindRecId();
                srLayoutBindChildView.getRecId();
                srLayoutBindChildView.getModid();
                //当前区域绑定了共享数据流，切换到其他布局时设置状态
                if (srLayoutBindChildView.getVideoId() != 31 && rectOptions.getVideoid() == 31) {
                    srLayoutBindChildView.setReceiverShare(false);
                }

                log.E("FloatingView...setBindChildView options:  " + GsonUtil.gsonString(rectOptions));
                //绑定区域ID
                srLayoutBindChildView.setTermVideoRectId(rectOptions.getTermid(), rectOptions.getVideoid(), rectOptions.getRectid(), BindRecId, modid, localRects);
                //启用控件属性
                if (srLayoutBindChildView != null) {
                    log.E("20201202===srLayoutBindChildView==View.VISIBLE:" + rectOptions.getTermid() + " getRectid: " + rectOptions.getRectid());
                    srLayoutBindChildView.setVisibility(View.VISIBLE);
                    // Both the first child of the video layout and the layout itself are turned
                    // VISIBLE again. removeNewBindLayout leaves them INVISIBLE, so a tile cleared
                    // there and bound again needs this step.
                    if (srLayoutBindChildView.getVideoLayout() != null && srLayoutBindChildView.getVideoLayout().getChildAt(0) != null) {
                        srLayoutBindChildView.getVideoLayout().getChildAt(0).setVisibility(View.VISIBLE);
                        srLayoutBindChildView.getVideoLayout().setVisibility(View.VISIBLE);
                    }
                }

                //加载YUV数据流界面TextureView控件
                srLayoutBindChildView.addVideoLayout(mContext);
                if (srLayoutBindChildView.getView() != null) {
                    srLayoutBindChildView.getView().setVisibility(View.VISIBLE);
                }

                log.E("20210118===updateChilderStatus。。。shareId:" + shareId);
                //绑定Item状态UI界面设置
                updateChilderStatus(tag, mContext, waterMarkEntry, modid, layoutstyle, lockId, shareId,
                        speakerId, isPauseSendDualVideo, srLayoutBindChildView, rectOptions, localRects);
                // On a mobile device in large mode, a tile holding a real member (term id above 0)
                // whose video id is not 31 hides its small video while the floating view reports
                // that its layout is showing.
                if (PlatFormTypeUtil.isMobile() && PageModeUtil.isLargeMode() && srLayoutBindChildView.getTermId() > 0 && srLayoutBindChildView.getVideoId() != 31) {
                    if (FloatingView.get().isShowLayout()) {
                        srLayoutBindChildView.HideSmallVideo(true);
                    }
                }
            }
        } catch (Exception e) {
            PubLogUtil.writeToFile("setBindChildView exception:", e.getMessage());
            e.printStackTrace();

        }
    }

    /**
     * 显示或隐藏当前页的视频View
     *
     * @param isOrigialLayout
     * @param viewPage
     */
    public void showOrHideVideoView(boolean isOrigialLayout, final ScrollLayout viewPage, int currentPosition) {
        SRLayoutBindView view = getSRLayoutBindView(viewPage, currentPosition);
        if (view != null) {
            view.showOrHideVideoView(isOrigialLayout);
        }
    }

    /**
     * Item绑定状态UI
     *
     * @param tag
     * @param mContext
     * @param modid
     * @param layoutstyle
     * @param lockId
     * @param shareId
     * @param speakerId
     * @param isPauseSendDualVideo
     * @param srLayoutBindChildView
     * @param rectOptions
     */
    public void updateChilderStatus(String tag, final Context mContext, WaterMarkEntry waterMarkEntry,
                                    int modid, int layoutstyle, int lockId, int shareId, int speakerId,
                                    boolean isPauseSendDualVideo, final SRLayoutBindChildView srLayoutBindChildView, final RLayoutRectOptions rectOptions,
                                    List<Integer> localRects) {
        if (srLayoutBindChildView == null) {
            return;
        }
        if (rectOptions.getTermid() == SRVideoPresenter.getInstance().getCurrentUserId()) {
            log.E(rectOptions.getVideo_option() + "    摄像头状态    " + SRVideoPresenter.getInstance().getVideoState().isCameraOn());
        }
        //标识 本地绑定区域
        srLayoutBindChildView.registerLocal(isLocalRect(localRects, rectOptions.getRectid()) &&
                (PageModeUtil.isLargeMode() || PageModeUtil.isAudienceMode() || PageModeUtil.isGalleryMode()));

        //更新麦克风状态
        updateMicStatus(mContext, modid, srLayoutBindChildView, rectOptions);
        //昵称是否需要显示
        updateName(mContext, srLayoutBindChildView, rectOptions);

        //视频Item是否显示无视频
        if (rectOptions.getVideo_option() != 2 && srLayoutBindChildView.getBindRecId() != shareId) {
            if (rectOptions.getVideo_option() == 1) {
                srLayoutBindChildView.getSrLayoutItemViewEntry().getVideo_no_layout().setVisibility(View.VISIBLE);
                if (srLayoutBindChildView.getSrLayoutItemViewEntry() != null && srLayoutBindChildView.getSrLayoutItemViewEntry().getGlFrameH264Render() != null) {
                    // Clears the H264 renderer's buffer so the last decoded frame is not left
                    // behind the placeholder.
                    srLayoutBindChildView.getSrLayoutItemViewEntry().getGlFrameH264Render().clearBuffer();
                }

                if (srLayoutBindChildView.getSrLayoutItemViewEntry() != null && srLayoutBindChildView.getSrLayoutItemViewEntry().getGlDecodeDataFrameRender() != null) {
                    // Both renderer kinds lead to removing the video layout. The differing tag
                    // strings only tell the two call sites apart.
                    srLayoutBindChildView.removeVideoLayout("updateChilderStatus_1");
                    log.E("开关摄像头后清除上一帧＝＝＝＝＝＝");
                }

                if (srLayoutBindChildView.getSrLayoutItemViewEntry() != null
                        && srLayoutBindChildView.getSrLayoutItemViewEntry().getYuvFrameRenderer() != null) {
                    srLayoutBindChildView.removeVideoLayout("updateChilderStatus_2");
                }

                if (PlatFormTypeUtil.isMobile()) {
                    // Picks the placeholder's background and text size from page mode and rect id.
                    // In large or audience mode, rect 0 gets the large head image at 40, rect 1
                    // gets the small one at 10, and every other case gets the gallery image at 24,
                    // with sizes in pixels read from dimensions.
                    if ((PageModeUtil.isLargeMode() || PageModeUtil.isAudienceMode()) && rectOptions.getRectid() == 0) {
                        srLayoutBindChildView.getSrLayoutItemViewEntry().getVideo_no_text().setBackgroundResource(R.drawable.srlayout_large_big_no_head_img);
                        srLayoutBindChildView.getSrLayoutItemViewEntry().getVideo_no_text().setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.sr_srlayout_sp_40));
                    } else if ((PageModeUtil.isLargeMode() || PageModeUtil.isAudienceMode()) && rectOptions.getRectid() == 1) {
                        srLayoutBindChildView.getSrLayoutItemViewEntry().getVideo_no_text().setBackgroundResource(R.drawable.srlayout_small_no_head_img);
                        srLayoutBindChildView.getSrLayoutItemViewEntry().getVideo_no_text().setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.sr_srlayout_sp_10));
                    } else {
                        srLayoutBindChildView.getSrLayoutItemViewEntry().getVideo_no_text().setBackgroundResource(R.drawable.srlayout_gallery_no_head_img);
                        srLayoutBindChildView.getSrLayoutItemViewEntry().getVideo_no_text().setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.sr_srlayout_sp_24));
                    }
                    srLayoutBindChildView.getSrLayoutItemViewEntry().getVideo_no_img().setVisibility(View.GONE);
                    srLayoutBindChildView.getSrLayoutItemViewEntry().getVideo_no_text().setVisibility(View.VISIBLE);
                    // Shows the first letter of the nickname in upper case, so "alice" gives "A".
                    // An empty or null nickname shows an empty text.
                    srLayoutBindChildView.getSrLayoutItemViewEntry().getVideo_no_text().setText(StringUtil.isEmptyOrNull(rectOptions.getNickname()) ? "" : rectOptions.getNickname().substring(0, 1).toUpperCase());
                    // For the local tile, the placeholder follows the camera state instead of the
                    // VISIBLE set above: camera on hides it, camera off shows it. This override
                    // exists only in the option 1 branch.
                    if (isLocalRect(localRects, rectOptions.getRectid())) {
                        if (SRVideoPresenter.getInstance().getVideoState().isCameraOn()) {
                            srLayoutBindChildView.getSrLayoutItemViewEntry().getVideo_no_layout().setVisibility(View.GONE);
                        } else {
                            srLayoutBindChildView.getSrLayoutItemViewEntry().getVideo_no_layout().setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // Non-mobile platforms show a vector icon loaded through the app context and
                    // hide the letter text.
                    srLayoutBindChildView.getSrLayoutItemViewEntry().getVideo_no_img().setVisibility(View.VISIBLE);
                    VectorDrawableCompat placehodler_drawablesource = VectorDrawableCompat.create(EnContext.get().getResources(), R.drawable.srlayout_inmeeting_nopartiericon, null);
                    srLayoutBindChildView.getSrLayoutItemViewEntry().getVideo_no_img().setImageDrawable(placehodler_drawablesource);
                    srLayoutBindChildView.getSrLayoutItemViewEntry().getVideo_no_text().setVisibility(View.GONE);
                }
            } else {
                // Same appearance as the option 1 branch, but the renderers are left alone and the
                // local camera state does not override the placeholder.
                srLayoutBindChildView.getSrLayoutItemViewEntry().getVideo_no_layout().setVisibility(View.VISIBLE);
                if (PlatFormTypeUtil.isMobile()) {
                    if ((PageModeUtil.isLargeMode() || PageModeUtil.isAudienceMode()) && rectOptions.getRectid() == 0) {
                        srLayoutBindChildView.getSrLayoutItemViewEntry().getVideo_no_text().setBackgroundResource(R.drawable.srlayout_large_big_no_head_img);
                        srLayoutBindChildView.getSrLayoutItemViewEntry().getVideo_no_text().setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.sr_srlayout_sp_40));
                    } else if ((PageModeUtil.isLargeMode() || PageModeUtil.isAudienceMode()) && rectOptions.getRectid() == 1) {
                        srLayoutBindChildView.getSrLayoutItemViewEntry().getVideo_no_text().setBackgroundResource(R.drawable.srlayout_small_no_head_img);
                        srLayoutBindChildView.getSrLayoutItemViewEntry().getVideo_no_text().setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.sr_srlayout_sp_10));
                    } else {
                        srLayoutBindChildView.getSrLayoutItemViewEntry().getVideo_no_text().setBackgroundResource(R.drawable.srlayout_gallery_no_head_img);
                        srLayoutBindChildView.getSrLayoutItemViewEntry().getVideo_no_text().setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.sr_srlayout_sp_24));
                    }
                    srLayoutBindChildView.getSrLayoutItemViewEntry().getVideo_no_img().setVisibility(View.GONE);
                    srLayoutBindChildView.getSrLayoutItemViewEntry().getVideo_no_text().setVisibility(View.VISIBLE);
                    srLayoutBindChildView.getSrLayoutItemViewEntry().getVideo_no_text().setText(StringUtil.isEmptyOrNull(rectOptions.getNickname()) ? "" : rectOptions.getNickname().substring(0, 1).toUpperCase());
                } else {
                    srLayoutBindChildView.getSrLayoutItemViewEntry().getVideo_no_img().setVisibility(View.VISIBLE);
                    VectorDrawableCompat placehodler_drawablesource = VectorDrawableCompat.create(EnContext.get().getResources(), R.drawable.srlayout_inmeeting_nopartiericon, null);
                    srLayoutBindChildView.getSrLayoutItemViewEntry().getVideo_no_img().setImageDrawable(placehodler_drawablesource);
                    srLayoutBindChildView.getSrLayoutItemViewEntry().getVideo_no_text().setVisibility(View.GONE);
                }
            }
        } else {
            srLayoutBindChildView.getSrLayoutItemViewEntry().getVideo_no_layout().setVisibility(View.GONE);
        }
        log.E("FloatingView：newlayout=====布局绑定== getNickname: " + rectOptions.getNickname() + " isPauseSendDualVideo: " + isPauseSendDualVideo +
                " speakerId: " + speakerId + " lockId: " + lockId + " shareId:" + shareId + " getRecId:" + srLayoutBindChildView.getRecId()
                + " getBindRecId: " + srLayoutBindChildView.getBindRecId() + " termId: " + srLayoutBindChildView.getTermId());
        //窗口背景：共享、锁定、主讲、普通
        log.E("setBackBg():...设置窗口......tag:" + tag);
        // Chooses one frame style, with share first, then lock, then speaker, then a normal tile.
        // Each id must be 0 or more, so -1 turns that role off. For example, with shareId 2,
        // lockId 2 and a tile whose bind rect id is 2, the share branch wins. A tile with no view
        // drops to the last branch, where setBackBg does nothing.
        if (shareId >= 0 && srLayoutBindChildView.getBindRecId() == shareId && srLayoutBindChildView.getView() != null) {
            if (PlatFormTypeUtil.isMobile()) {
                log.E("setBackBg():...设置窗口..000...." + "tag:" + tag + "  shareId:" + shareId + "  getBindRecId:" + srLayoutBindChildView.getBindRecId());
                // The share branch is the only one that passes true for the share flag, which
                // makes setBackBg add the watermark and share overlay. Mobile passes no drawable,
                // so the view background is cleared.
                setBackBg(mContext, modid, srLayoutBindChildView, true, isPauseSendDualVideo, null, waterMarkEntry, layoutstyle);
            } else {
                log.E("setBackBg():...设置窗口....111.." + "tag:" + tag + "  shareId:" + shareId + "   getBindRecId:" + srLayoutBindChildView.getBindRecId());
                Drawable sharebg = mContext.getResources().getDrawable(R.drawable.sharebg);
                setBackBg(mContext, modid, srLayoutBindChildView, true, isPauseSendDualVideo, sharebg, waterMarkEntry, layoutstyle);
            }
        } else if (lockId >= 0 && srLayoutBindChildView.getBindRecId() == lockId && srLayoutBindChildView.getView() != null) {
            if (PlatFormTypeUtil.isMobile()) {
                // On mobile, a locked tile gets the m_vedio_bk frame only in gallery mode, and no
                // background in other modes.
                if (PageModeUtil.isGalleryMode()) {
                    setBackBg(mContext, modid, srLayoutBindChildView, false, false, mContext.getResources().getDrawable(R.drawable.m_vedio_bk), waterMarkEntry, layoutstyle);
                } else {
                    setBackBg(mContext, modid, srLayoutBindChildView, false, false, null, waterMarkEntry, layoutstyle);
                }
            } else {
                Drawable yellow = mContext.getResources().getDrawable(R.drawable.yellow);
                setBackBg(mContext, modid, srLayoutBindChildView, false, false, yellow, waterMarkEntry, layoutstyle);
            }
        } else if (speakerId >= 0 && srLayoutBindChildView.getBindRecId() == speakerId && srLayoutBindChildView.getView() != null) {
            if (PlatFormTypeUtil.isMobile()) {
                if (PageModeUtil.isGalleryMode()) {
                    // A speaker tile in mobile gallery mode gets the frame only while lockId is
                    // negative. Any lock, even one on another tile, leaves the speaker without a
                    // frame, so only one tile carries it.
                    if (lockId >= 0) {
                        setBackBg(mContext, modid, srLayoutBindChildView, false, false, null, waterMarkEntry, layoutstyle);
                    } else {
                        setBackBg(mContext, modid, srLayoutBindChildView, false, false, mContext.getResources().getDrawable(R.drawable.m_vedio_bk), waterMarkEntry, layoutstyle);
                    }
                } else {
                    setBackBg(mContext, modid, srLayoutBindChildView, false, false, null, waterMarkEntry, layoutstyle);
                }
            } else {
                Drawable green = mContext.getResources().getDrawable(R.drawable.green);
                setBackBg(mContext, modid, srLayoutBindChildView, false, false, green, waterMarkEntry, layoutstyle);
            }

        } else {
            if (PlatFormTypeUtil.isMobile()) {
                setBackBg(mContext, modid, srLayoutBindChildView, false, false, null, waterMarkEntry, layoutstyle);
            } else {
                Drawable blue = mContext.getResources().getDrawable(R.drawable.blue);
                setBackBg(mContext, modid, srLayoutBindChildView, false, false, blue, waterMarkEntry, layoutstyle);
            }
        }
        //视频数据无数时，显示头像
        if (PlatFormTypeUtil.isBox()) {
            VectorDrawableCompat placehodler_drawablesource =
                    VectorDrawableCompat.create(EnContext.get().getResources(), R.drawable.srlayout_inmeeting_speak_pic, null);
            if (rectOptions != null && rectOptions.getTermid() == -12) {
                if (srLayoutBindChildView.getSrLayoutItemViewEntry() != null && srLayoutBindChildView.getSrLayoutItemViewEntry().getGlFrameH264Render() != null) {
                    srLayoutBindChildView.getSrLayoutItemViewEntry().getGlFrameH264Render().clearBuffer();
                }
                if (srLayoutBindChildView.getSrLayoutItemViewEntry() != null && srLayoutBindChildView.getSrLayoutItemViewEntry().getGlDecodeDataFrameRender() != null) {
                    srLayoutBindChildView.removeVideoLayout("updateChilderStatus_1");
                    log.E("开关摄像头后清除上一帧＝＝＝＝＝＝");
                }
                if (srLayoutBindChildView.getSrLayoutItemViewEntry() != null && srLayoutBindChildView.getSrLayoutItemViewEntry().getYuvFrameRenderer() != null) {
                    srLayoutBindChildView.removeVideoLayout("updateChilderStatus_2");
                }
                srLayoutBindChildView.getSrLayoutItemViewEntry().getVideo_no_layout().setVisibility(View.VISIBLE);
                srLayoutBindChildView.getSrLayoutItemViewEntry().getVideo_no_img().setVisibility(View.VISIBLE);
                srLayoutBindChildView.getSrLayoutItemViewEntry().getVideo_no_img().setImageDrawable(placehodler_drawablesource);
                srLayoutBindChildView.getSrLayoutItemViewEntry().getVideo_no_text().setVisibility(View.GONE);
                if (srLayoutBindChildView.getSrLayoutItemViewEntry().getMic_audio_item_btn() != null) {
                    srLayoutBindChildView.getSrLayoutItemViewEntry().getMic_audio_item_btn().setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * nameLayout上麦克风状态
     * @param mContext
     * @param modid
     * @param srLayoutBindChildView
     * @param rectOptions
     */
    public void updateMicStatus(Context mContext,int modid, SRLayoutBindChildView srLayoutBindChildView, RLayoutRectOptions rectOptions){
        log.E("updateMicStatus: modeid: " + modid + "  options:  " + GsonUtil.gsonString(rectOptions));
        if(rectOptions.getAudio_option() == 0){
            if (srLayoutBindChildView.getSrLayoutItemViewEntry().getMic_audio_item_btn() != null) {
                srLayoutBindChildView.getSrLayoutItemViewEntry().getMic_audio_item_btn().setVisibility(View.VISIBLE);
                if (PlatFormTypeUtil.isMobile()) {
                    srLayoutBindChildView.getSrLayoutItemViewEntry().getMic_audio_item_btn().setImageDrawable(mContext.getResources().getDrawable(R.drawable.m_name_unmike_icon));
                } else {
                    srLayoutBindChildView.getSrLayoutItemViewEntry().getMic_audio_item_btn().setImageDrawable(mContext.getResources().getDrawable(R.drawable.sr_video_audio_no_device));
                }
            }
        }else if(rectOptions.getAudio_option() == 2){
            if (srLayoutBindChildView.getSrLayoutItemViewEntry().getMic_audio_item_btn() != null) {
                srLayoutBindChildView.getSrLayoutItemViewEntry().getMic_audio_item_btn().setVisibility(View.GONE);
            }
        } else{
            if (srLayoutBindChildView.getSrLayoutItemViewEntry().getMic_audio_item_btn() != null) {
                srLayoutBindChildView.getSrLayoutItemViewEntry().getMic_audio_item_btn().setVisibility(View.VISIBLE);
                if (PlatFormTypeUtil.is3c()) {
                    // On 3c devices with modid 10002, the icon is shrunk by the screen density
                    // through scaleImage. For example, at density 2 a 48x48 bitmap is drawn at
                    // 24x24.
                    if (modid == 10002) {
                        float density = mContext.getResources().getDisplayMetrics().density;
                        Drawable micdrawable = mContext.getResources().getDrawable(R.drawable.sr_video_audio_off);
                        Drawable drawable = scaleImage(mContext, micdrawable, density);
                        srLayoutBindChildView.getSrLayoutItemViewEntry().getMic_audio_item_btn().setImageDrawable(drawable);
                    } else {
                        srLayoutBindChildView.getSrLayoutItemViewEntry().getMic_audio_item_btn().setImageDrawable(mContext.getResources().getDrawable(R.drawable.sr_video_audio_off));
                    }
                } else {
                    if (PlatFormTypeUtil.isMobile()) {
                        srLayoutBindChildView.getSrLayoutItemViewEntry().getMic_audio_item_btn().setImageDrawable(mContext.getResources().getDrawable(R.drawable.m_name_mike_icon));
                    } else {
                        srLayoutBindChildView.getSrLayoutItemViewEntry().getMic_audio_item_btn().setImageDrawable(mContext.getResources().getDrawable(R.drawable.sr_video_audio_off));
                    }
                }
            }
        }
    }

    /**
     * Divides the intrinsic size by multiple and rounds: at 36x36 with multiple 1.5 the result is
     * 24x24. Only a BitmapDrawable is rescaled, without filtering. Any other drawable, or null, is
     * returned unchanged.
     */
    private Drawable scaleImage(Context context, Drawable mDrawable,
                                float multiple) {
        if (mDrawable != null && mDrawable instanceof BitmapDrawable) {
            Bitmap mBitmap = ((BitmapDrawable) mDrawable).getBitmap();

            int mWidth = Math.round(mDrawable.getIntrinsicWidth() / multiple);
            int mHeight = Math.round(mDrawable.getIntrinsicHeight() / multiple);
            // 此处得到新的Bitmap
            Bitmap newBd = Bitmap.createScaledBitmap(mBitmap, mWidth, mHeight,
                    false);
            return new BitmapDrawable(context.getResources(), newBd);
        }

        return mDrawable;
    }

    /**
     * nameLayout 显示内容
     *
     * @param mContext
     * @param srLayoutBindChildView
     * @param rectOptions
     */
    public void updateName(final Context mContext, SRLayoutBindChildView srLayoutBindChildView, RLayoutRectOptions rectOptions) {
        log.E("updateName:  " + GsonUtil.gsonString(rectOptions));
        // Despite the variable's name, a true value shows the name layout and a false value hides
        // it in the else branch.
        boolean isHide = MeetingSpUtil.getInstance().getViewMeetingNickName(mContext);

        //显示或者隐藏，小窗口层次属性切换
        if (PlatFormTypeUtil.isMobile() && (PageModeUtil.isLargeMode() || PageModeUtil.isAudienceMode()) && rectOptions.getRectid() == 1) {
            srLayoutBindChildView.registerHideObserver();
        } else {
            srLayoutBindChildView.deleteHideObserver();
        }
        // On box devices the tile item is enabled only for rect 1 when the device is 4E15 and the
        // user is in the audience. Every other box case disables it.
        if (PlatFormTypeUtil.isBox()) {
            if (PlatFormTypeUtil.is4E15() && SRVideoPresenter.getInstance().isAudience()) {
                if (rectOptions.getRectid() == 1) {
                    srLayoutBindChildView.getSrLayoutItemViewEntry().getSrLayoutItem().setEnabled(true);
                } else {
                    srLayoutBindChildView.getSrLayoutItemViewEntry().getSrLayoutItem().setEnabled(false);
                }
            } else {
                srLayoutBindChildView.getSrLayoutItemViewEntry().getSrLayoutItem().setEnabled(false);
            }
        }
        // The name text is made visible first. The small-tile branch below hides it again.
        srLayoutBindChildView.getSrLayoutItemViewEntry().getTermName().setVisibility(View.VISIBLE);
        if (isHide) {
            if (srLayoutBindChildView.getSrLayoutItemViewEntry().getNameLayout() != null) {
                srLayoutBindChildView.getSrLayoutItemViewEntry().getNameLayout().setVisibility(View.VISIBLE);
                if (PlatFormTypeUtil.isBox()) {
                    LayoutViewUtil.setNickNameBg(mContext, srLayoutBindChildView.getSrLayoutItemViewEntry().getTermName(), srLayoutBindChildView.getSrLayoutItemViewEntry().getNameLayout());
                }
                if (PlatFormTypeUtil.isMobile()) {
                    log.E("PlatFormTypeUtil.isMobile() && Configure.VideoSenceMode000...isLargeMode:" + PageModeUtil.isLargeMode()
                            + "   isGalleryMode:" + PageModeUtil.isGalleryMode()
                            + "   isAudienceMode:" + PageModeUtil.isAudienceMode()
                            + "   isDriverMode:" + PageModeUtil.isDriverMode()
                            + "   isShareMode:" + PageModeUtil.isShareMode()
                            + "   isBrowseMode:" + PageModeUtil.isBrowseMode());
                    // Mobile styling uses a background image with 10dp side padding and 2px
                    // vertical padding on the strip, no padding on the text, and 5dp right padding
                    // on the microphone icon.
                    srLayoutBindChildView.getSrLayoutItemViewEntry().getNameLayout().setBackgroundResource(R.drawable.m_name_bg);
                    srLayoutBindChildView.getSrLayoutItemViewEntry().getTermName().setPadding(0, 0, 0, 0);
                    srLayoutBindChildView.getSrLayoutItemViewEntry().getMic_audio_item_btn().setPadding(0, 0, mContext.getResources().getDimensionPixelSize(R.dimen.sr_srlayout_dp_5), 0);
                    int dp10 = mContext.getResources().getDimensionPixelSize(R.dimen.sr_srlayout_dp_10);
                    srLayoutBindChildView.getSrLayoutItemViewEntry().getNameLayout().setPadding(dp10, 2, dp10, 2);
                }
                // Raised above sibling views so the strip is not covered by the video surface
                // added earlier.
                srLayoutBindChildView.getSrLayoutItemViewEntry().getNameLayout().bringToFront();

                if (BaseAppConfigure.isDebug) {
                    // Debug builds label every tile, even the small one, as nickname, term id and
                    // video id joined by underscores, for example "Ann_1005_0".
                    String termName = rectOptions.getNickname() + "_" + rectOptions.getTermid() + "_" + rectOptions.getVideoid();
                    srLayoutBindChildView.getSrLayoutItemViewEntry().getTermName().setText(termName);
                    updateNameLayout(srLayoutBindChildView.getSrLayoutItemViewEntry().getNameLayout(),
                        srLayoutBindChildView.getSrLayoutItemViewEntry().getTermName(), termName);
                } else {
                    //小画面隐藏昵称
                    if (PlatFormTypeUtil.isMobile() && (PageModeUtil.isLargeMode() || PageModeUtil.isAudienceMode()) && rectOptions.getRectid() == 1) {
                        log.E("PlatFormTypeUtil.isMobile() && Configure.VideoSenceMode222");
                        srLayoutBindChildView.getSrLayoutItemViewEntry().getTermName().setVisibility(View.GONE);
                        //当麦克风不显示时
                        if (srLayoutBindChildView.getSrLayoutItemViewEntry().getMic_audio_item_btn().getVisibility() != View.VISIBLE) {
                            if (PlatFormTypeUtil.isMobile()) {
                                //防止文字不显示时，设置背景仍存在，而遮挡视频控件和预览控件
                                srLayoutBindChildView.getSrLayoutItemViewEntry().getNameLayout().setBackground(null);
                            }
                        }
                        log.E("PlatFormTypeUtil.isMobile() && Configure.VideoSenceMode11111" + "isLargeMode:" + PageModeUtil.isLargeMode()
                                + "   isGalleryMode:" + PageModeUtil.isGalleryMode()
                                + "   isAudienceMode:" + PageModeUtil.isAudienceMode()
                                + "   isDriverMode:" + PageModeUtil.isDriverMode()
                                + "   isShareMode:" + PageModeUtil.isShareMode()
                                + "   isBrowseMode:" + PageModeUtil.isBrowseMode());
                        srLayoutBindChildView.getSrLayoutItemViewEntry().getNameLayout().setPadding(mContext.getResources().getDimensionPixelSize(R.dimen.sr_srlayout_dp_5), 1,
                                mContext.getResources().getDimensionPixelSize(R.dimen.sr_srlayout_dp_5), 1);
                        // The small tile keeps its strip only to carry the microphone icon. The
                        // strip copies the button's visibility, so a hidden microphone hides the
                        // whole strip.
                        srLayoutBindChildView.getSrLayoutItemViewEntry().getNameLayout().setVisibility(srLayoutBindChildView.getSrLayoutItemViewEntry().getMic_audio_item_btn().getVisibility());
                    } else {
                        // The text is set before updateNameLayout runs, because that method
                        // measures the layout as it currently holds this text.
                        srLayoutBindChildView.getSrLayoutItemViewEntry().getTermName().setText(rectOptions.getNickname());
                        updateNameLayout(srLayoutBindChildView.getSrLayoutItemViewEntry().getNameLayout(),
                                srLayoutBindChildView.getSrLayoutItemViewEntry().getTermName(), rectOptions.getNickname());
                    }
                }
                //昵称为空且麦克风不显示时
                if (StringUtil.isEmptyOrNull(rectOptions.getNickname())) {
                    if (srLayoutBindChildView.getSrLayoutItemViewEntry().getMic_audio_item_btn().getVisibility() != View.VISIBLE) {
                        //防止文字不显示时，设置背景仍存在，而遮挡视频控件和预览控件
                        srLayoutBindChildView.getSrLayoutItemViewEntry().getNameLayout().setBackground(null);
                    }
                }
            }
        } else {
            // With names turned off the strip is hidden. Mobile also drops its background, since
            // the mobile branch above sets one.
            if (srLayoutBindChildView.getSrLayoutItemViewEntry().getNameLayout() != null) {
                srLayoutBindChildView.getSrLayoutItemViewEntry().getNameLayout().setVisibility(View.GONE);
                if (PlatFormTypeUtil.isMobile()) {
                    srLayoutBindChildView.getSrLayoutItemViewEntry().getNameLayout().setBackground(null);
                }
            }
        }
    }

    /**
     * Does nothing when the child has no view. It stores the share flag on the child, then on box
     * and mobile sets the watermark and share overlay, and last sets the touch listener and
     * background. The drawable may be null: mobile then clears the background resource, while
     * other platforms pass null straight to setBackground.
     */
    private void setBackBg(Context mContext, int modid, final SRLayoutBindChildView srLayoutBindChildView, boolean isShardScreen, boolean isPauseSendDualVideo, Drawable drawable, WaterMarkEntry waterMarkEntry, int layoutstyle) {
        log.E("setBackBg():FloatingView:setBackBg......isShare：" + isShardScreen + "  isPauseShare:" + isPauseSendDualVideo);
        if (srLayoutBindChildView.getView() != null) {
            srLayoutBindChildView.setShardScreen(isShardScreen);
            log.E("setBackBg():===" + isShardScreen + "===isPauseShare:" + isPauseSendDualVideo);
            //水印
            if (PlatFormTypeUtil.isBox() || PlatFormTypeUtil.isMobile()) {
                if (srLayoutBindChildView.getSrLayoutItemViewEntry() != null) {
                    log.E("setBackBg():WaterMarkBackground==waterMarkEntry===显示水印===" + isShardScreen);
                    //开启水印和共享， 在视图上添加水印布局
                    if (isShardScreen) {
                        // Font size starts at the default dimension. With modid 10002 on 3c it is
                        // divided by density squared, so 24px at density 2 becomes 6px. Otherwise
                        // layout styles 104 and 5 use the small dimension, and mark the watermark
                        // small, for every tile whose bind rect id is not 0. Mobile then replaces
                        // the size with 18 but keeps the small flag.
                        float fontSize = mContext.getResources().getDimension(R.dimen.sr_tv_default_warter_size);
                        log.E("setBackBg():showShareWaterMark==waterMarkEntry===fontsize===" + fontSize);
                        //开启水印共享
                        boolean isSmall = false;
                        if (modid == 10002) {
                            if (PlatFormTypeUtil.is3c()) {
                                float density = mContext.getResources().getDisplayMetrics().density;
                                fontSize = fontSize / (density * density);
                            }
                        } else if (layoutstyle == 104 || layoutstyle == 5) {
                            if (srLayoutBindChildView.getBindRecId() != 0) {
                                //宫格模式
                                fontSize = mContext.getResources().getDimension(R.dimen.sr_tv_small_warter_size);
                                log.E("setBackBg():showShareWaterMark===fontsize===isSmall===" + fontSize);
                                isSmall = true;
                            }
                        }
                        if (PlatFormTypeUtil.isMobile()) {
                            fontSize = 18.0F;
                        }
                        log.E("setBackBg():showShareWaterMark===modeid:" + modid + "   fontsize===" + fontSize
                            + " getBindRecId:" + srLayoutBindChildView.getBindRecId() + " layoutstyle: " + layoutstyle + " isSmall:" + isSmall);
                        // The share watermark is drawn only while the video watermark reports it
                        // is not enabled. The observer is added in either case, and is removed
                        // together with the watermark in the else branch.
                        if (!SRWatermarkUtil.getInstance().getVideoWaterMarkIsEnable()) {
                            SRWatermarkUtil.getInstance().showShareWaterMark(mContext, srLayoutBindChildView.getSrLayoutItemViewEntry().getWatermarkLayout(), waterMarkEntry, fontSize, isSmall);
                        }
                        srLayoutBindChildView.addObserver();
                    } else {
                        //清除水印
                        SRWatermarkUtil.getInstance().dismissShareWaterMark(srLayoutBindChildView.getSrLayoutItemViewEntry().getWatermarkLayout());
                        srLayoutBindChildView.deleteObserver();
                    }
                    if (isShardScreen && isPauseSendDualVideo) {
                        // When sending is paused, a renderer that is still drawing frames keeps
                        // the overlay hidden. Otherwise the pause text is shown, and on mobile a
                        // non-audience user who is allowed to mark also gets label drawing.
                        if (srLayoutBindChildView.getSrLayoutItemViewEntry().getGlFrameH264Render() != null && srLayoutBindChildView.getSrLayoutItemViewEntry().getGlFrameH264Render().isRendering()) {
                            srLayoutBindChildView.getSrLayoutItemViewEntry().getShareLayout().setVisibility(View.GONE);
                        } else {
                            srLayoutBindChildView.getSrLayoutItemViewEntry().getShareLayout().setVisibility(View.VISIBLE);
                            srLayoutBindChildView.getSrLayoutItemViewEntry().getShareStopShareingTv().setText(mContext.getString(R.string.sr_srlayout_layout_pause_share));
                            if (PlatFormTypeUtil.isMobile() && !SRVideoPresenter.getInstance().isAudience() && SRVideoPresenter.getInstance().getShareConfig().isAllowMark()) {
                                srLayoutBindChildView.addDrawLabelLabel(SRVideoPresenter.getInstance().getCurrentUserId(), srLayoutBindChildView.getTermId(), ShareUtils.shareConfigSwitch());
                            }
                        }
                    } else if (isShardScreen && !isPauseSendDualVideo) {
                        if (PlatFormTypeUtil.isMobile()) {
                            log.E("setBackBg()::setShowOrDisPauseShare......:" + srLayoutBindChildView.getSrLayoutItemViewEntry().getShareLayout().getVisibility() + "   isReceiverShare:" + srLayoutBindChildView.isReceiverShare());
                            // The overlay hides once the child's receiver flag is set and shows
                            // the accepting text until then. setBindChildView clears the flag when
                            // a tile moves to video id 31, and removeBind clears it for shared
                            // tiles in driver mode.
                            if (srLayoutBindChildView.isReceiverShare()) {
                                log.E("setBackBg()::setShowOrDisPauseShare.....已经接收到共享数据了....");
                                srLayoutBindChildView.getSrLayoutItemViewEntry().getShareLayout().setVisibility(View.GONE);
                            } else {
                                log.E("setBackBg()::setShowOrDisPauseShare.....共享数据接收中....");
                                srLayoutBindChildView.getSrLayoutItemViewEntry().getShareLayout().setVisibility(View.VISIBLE);
                                srLayoutBindChildView.getSrLayoutItemViewEntry().getShareStopShareingTv().setText(mContext.getString(R.string.sr_srlayout_projection_accepting));
                            }
                            if (!SRVideoPresenter.getInstance().isAudience() && SRVideoPresenter.getInstance().getShareConfig().isAllowMark()) {
                                srLayoutBindChildView.addDrawLabelLabel(SRVideoPresenter.getInstance().getCurrentUserId(), srLayoutBindChildView.getTermId(), ShareUtils.shareConfigSwitch());
                            }
                        } else {
                            if (srLayoutBindChildView.isReceiverShare()) {
                                log.E("setBackBg()::setShowOrDisPauseShare.....已经接收到共享数据了....");
                                srLayoutBindChildView.getSrLayoutItemViewEntry().getShareLayout().setVisibility(View.GONE);
                            } else {
                                log.E("setBackBg()::setShowOrDisPauseShare.....共享数据接收中....");
                                srLayoutBindChildView.getSrLayoutItemViewEntry().getShareLayout().setVisibility(View.VISIBLE);
                                srLayoutBindChildView.getSrLayoutItemViewEntry().getShareStopShareingTv().setText(mContext.getString(R.string.sr_srlayout_projection_accepting));
                            }
                        }
                    } else {
                        log.E("setBackBg()::.....没有共享....");
                        // A tile that is not shared loses its label data and share overlay, so
                        // nothing from an earlier share stays on a reused tile.
                        srLayoutBindChildView.clearLabelData("noShare");
                        srLayoutBindChildView.getSrLayoutItemViewEntry().getShareLayout().setVisibility(View.GONE);
                        int visibility = srLayoutBindChildView.getSrLayoutItemViewEntry().getShareLayout().getVisibility();
                        log.E("setBackBg()::.....没有共享....visibility:" + visibility);
                    }
                }
            }
            //移动端设置手势
            if (PlatFormTypeUtil.isMobile()) {
                // The listener gets the share flag, so touch handling on mobile differs between
                // shared and ordinary tiles.
                srLayoutBindChildView.setTouchListener(isShardScreen);
                if (drawable == null) {
                    srLayoutBindChildView.getView().setBackgroundResource(0);
                } else {
                    srLayoutBindChildView.getView().setBackground(drawable);
                }
            } else {
                srLayoutBindChildView.getView().setBackground(drawable);
            }
        }
    }

    /**
     * 根据RectId获取布局信息
     *
     * @param srLayout
     * @param rectId
     * @return
     */
    private RLayoutRectOptions getRectIdBindMember(List<RLayoutRectOptions> srLayout, int rectId) {
        if (srLayout != null && srLayout.size() > 0) {
            for (RLayoutRectOptions rectOptions : srLayout) {
                if (rectOptions != null) {
                    if (rectOptions.getRectid() == rectId) {
                        return rectOptions;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Binds or clears every option entry of the bind view from the layout options. Any null input
     * or missing list returns early and leaves all tiles as they were. Unlike showNewLayout, only
     * term ids above 0 count as bound here, so a rect with term id 0 or -12 is cleared by this
     * method but bound by that one.
     */
    public void showBindLayoutYuv(Context mContext, WaterMarkEntry waterMarkEntry, SRLayoutBindView srLayoutBindView, RLayoutOptions rayoutOptions, boolean isPauseSendDualVideo, int modid) {
        if (mContext == null) {
            log.E("20201105==setBindChildView布局=====  showBindLayoutYuv():mContext==null ");
            return;
        }
        if (rayoutOptions == null) {
            log.E("20201105==setBindChildView布局=====  showBindLayoutYuv():rayoutOptions==null ");
            return;
        }
        if (srLayoutBindView == null) {
            log.E("20201105==setBindChildView布局=======   showBindLayoutYuv():srLayoutBindView==null");
            return;
        }
        SRLayoutEntry srLayoutEntry = srLayoutBindView.getSRLayoutEntry();
        if (srLayoutEntry == null) {
            log.E("20201105==setBindChildView布局= showBindLayoutYuv():srLayoutEntry==null");
            return;
        }
        List<RLayoutRectOptions> optionList = rayoutOptions.getRects();
        if (optionList == null) {
            log.E("20201105==setBindChildView布局=====  showBindLayoutYuv()::optionList==null ");
            return;
        }
        int layoutstyle = rayoutOptions.getLayoutstyle();
        int lockId = rayoutOptions.getLock_rectid();
        int shareId = rayoutOptions.getShare_rectid();
        int speakerId = rayoutOptions.getSpeaker_rectid();
        List<Integer> localRects = rayoutOptions.getLocal_rectids();
        List<SRLayoutOptionEntry> srLayoutEntryList = srLayoutEntry.getSrLayoutOptionEntries();
        if (srLayoutEntryList == null) {
            log.E("20201105==setBindChildView布局==  showBindLayoutYuv():srLayoutEntryList==null");
            return;
        }
        for (SRLayoutOptionEntry srLayoutOptionEntry : srLayoutEntryList) {
            if (srLayoutOptionEntry != null) {
                int rectId = srLayoutOptionEntry.getRecId();
                RLayoutRectOptions rectOptions = getRectIdBindMember(optionList, rectId);
                if (rectOptions != null && rectOptions.getTermid() > 0) {
                    //如果属于桌面分享布局，移除桌面数据流
                    if (PageModeUtil.isDriverMode() || PageModeUtil.isShareMode()) {
                        removeBind(mContext, srLayoutOptionEntry.getChildView(), srLayoutOptionEntry, modid);
                    } else {
                        //现在展示当前的布局==不是共享数据流
                        SRLayoutBindChildView bindChildView1 = srLayoutOptionEntry.getChildView();
                        //判断是否是同一个连接，如果不是，需要清除I帧,render
                        if (bindChildView1 != null && (bindChildView1.getTermId() != rectOptions.getTermid() ||
                                bindChildView1.getVideoId() != rectOptions.getVideoid()) && bindChildView1.getTermId() != -1) {
                            log.E(" showBindLayoutYuv():render问题跟踪 === 清除上一帧");
                            bindChildView1.clearYuvData();
                        }
                        log.E("开始绑定: setBindChildView====showBindLayoutYuv():" + isPauseSendDualVideo);
                        log.E("20201105==  showBindLayoutYuv(): 有绑定=layoutEntry: rectId:" + rectId + " getTermid：" + rectOptions.getTermid() +
                                "    rayoutOptions:  " + GsonUtil.gsonString(rayoutOptions));
                        setBindChildView("showBindLayoutYuv", mContext, waterMarkEntry, lockId, shareId, speakerId,
                                isPauseSendDualVideo, modid, localRects, srLayoutOptionEntry.getChildView(), rectOptions, layoutstyle);
                    }
                } else {
                    log.E("20201105===  showBindLayoutYuv(): removeBind===当前区域没有绑定人getTermid:"
                            + (rectOptions == null ? -1 : rectOptions.getTermid())
                            + "  getRectid: " + (rectOptions == null ? -1 : rectOptions.getRectid()) +
                            "  rectId:" + rectId + "===h264:" + BaseConfiguration.isH264);
                    removeBind(mContext, srLayoutOptionEntry.getChildView(), srLayoutOptionEntry, modid);
                }
            }
        }
    }

    /**
     * 展示布局
     */
    private List<Iframe> showNewLayout(Context mContext, WaterMarkEntry waterMarkEntry, SRLayoutBindView srLayoutBindView, RLayoutOptions rayoutOptions, boolean isPauseSendDualVideo, int modid) {
        log.E("showNewLayout(盒子)");
        if (iframes != null) {
            iframes.clear();
            iframes = null;
        }
        if (mContext == null) {
            PubLogUtil.writeToFile("", "setBindChildView布局=====  showNewLayout:mContext==null ");
            return iframes;
        }

        if (rayoutOptions == null) {
            PubLogUtil.writeToFile("", "setBindChildView布局=====  showNewLayout:rayoutOptions==null ");
            return iframes;
        }
        List<RLayoutRectOptions> optionList = rayoutOptions.getRects();
        if (optionList == null) {
            PubLogUtil.writeToFile("", "setBindChildView布局=====  showNewLayout:optionList==null ");
            return iframes;
        }
        int layoutstyle = rayoutOptions.getLayoutstyle();
        int lockId = rayoutOptions.getLock_rectid();
        int shareId = rayoutOptions.getShare_rectid();
        int speakerId = rayoutOptions.getSpeaker_rectid();
        List<Integer> localRects = rayoutOptions.getLocal_rectids();
        if (srLayoutBindView == null) {
            PubLogUtil.writeToFile("", "setBindChildView布局=======  showNewLayout:srLayoutBindView==null");
            return iframes;
        }
        SRLayoutEntry srLayoutEntry = srLayoutBindView.getSRLayoutEntry();
        if (srLayoutEntry == null) {
            PubLogUtil.writeToFile("", "setBindChildView布局=  showNewLayout:srLayoutEntry==null");
            return iframes;
        }

        List<SRLayoutOptionEntry> srLayoutOptionEntryList = srLayoutEntry.getSrLayoutOptionEntries();
        if (srLayoutOptionEntryList == null) {
            PubLogUtil.writeToFile("", "setBindChildView布局==  showNewLayout:srLayoutEntryList==null");
            return iframes;
        }
        for (SRLayoutOptionEntry srLayoutOptionEntry : srLayoutOptionEntryList) {
            //当前视频对象
            SRLayoutBindChildView srLayoutBindChildView = srLayoutOptionEntry.getChildView();
            int rectId = srLayoutOptionEntry.getRecId();
            srLayoutOptionEntry.getHeight();
            RLayoutRectOptions rectOptions = getRLayoutRectOptions(rayoutOptions, rectId);
            if (rectOptions != null && rectOptions.getTermid() != -1) {
                log.E("20201202===rectOptions.getTermid()===" + rectOptions.getTermid()
                        + " childView.getTermId(): " + srLayoutBindChildView.getTermId() +
                        " rectId:" + rectId + " childView: " + srLayoutBindChildView.toString());
                // Only a change of member or video on the tile starts the extra work below.
                // Rebinding the same member skips it and only refreshes the views and overlays.
                if (srLayoutBindChildView != null && (srLayoutBindChildView.getTermId() != rectOptions.getTermid() ||
                        srLayoutBindChildView.getVideoId() != rectOptions.getVideoid())) {
                    log.E("20201202====绑定的人发生了变化-=本地预览大小==" + srLayoutBindChildView.getTermId() +
                            "  :" + rectOptions.getTermid() + " rectId: " + rectId
                            + " isCamerCaptureSVC: " + BaseAppConfigure.isCamerCaptureSVC
                            + " mCacheVideoSizeType: " + BaseAppConfigure.mCacheVideoSizeType);

                    //本地区域绑定变化时切换本地预览大小
                    if (BaseAppConfigure.isCamerCaptureSVC && isLocalRect(localRects, rectId)) {
                        if (BaseAppConfigure.mCacheVideoSizeType > 0) {
                            log.E("本地I帧率测试：本地预览大小  ==是否是本地==切换本地选流");
                            EventBusHander.getInstance().handMessageEvent("sr_camera_change_pre_videosize", BaseAppConfigure.mCacheVideoSizeType);
                        }
                    }
                    // Releases the old member's media only when the tile was bound. An empty tile
                    // at -1 has nothing to release.
                    if (srLayoutBindChildView.getTermId() != -1) {
                        log.E("render问题跟踪 === showNewLayout");
                        srLayoutBindChildView.clearReleaseMedic();
                    }
                }
                setBindChildView("showNewLayout", mContext, waterMarkEntry, lockId, shareId,
                        speakerId, isPauseSendDualVideo, modid, localRects, srLayoutBindChildView, rectOptions, layoutstyle);
            } else {
                removeNewBindLayout(srLayoutBindChildView, modid);
            }
        }
        return iframes;
    }

    /**
     * Clears a tile in the showNewLayout path. The media release and id reset happen only when the
     * tile's modid equals the current modid, while the views are hidden in every case. The reset
     * keeps the tile's own bind rect id and rect id and sets term and video to -1.
     */
    private void removeNewBindLayout(SRLayoutBindChildView srLayoutBindChildView, int modid) {
        if (srLayoutBindChildView.getModid() == modid) {
            log.E("render问题跟踪 ====清除=" + modid + " termid==" + srLayoutBindChildView.getTermId());
            srLayoutBindChildView.clearReleaseMedic();
            log.E("FloatingView....setTermVideoRectId...000");
            srLayoutBindChildView.setTermVideoRectId(-1, -1, srLayoutBindChildView.getBindRecId(), srLayoutBindChildView.getRecId(), modid, BaseAppConfigure.defaultLocalRects);
        }
        //隐藏数据流
        try {
            if (srLayoutBindChildView.getView() != null) {
                // Debug builds keep empty tiles visible so their frames can still be seen.
                if (BaseAppConfigure.isDebug) {
                    srLayoutBindChildView.getView().setVisibility(View.VISIBLE);
                } else {
                    srLayoutBindChildView.getView().setVisibility(View.GONE);
                    if (srLayoutBindChildView.getVideoLayout() != null && srLayoutBindChildView.getVideoLayout().getChildAt(0) != null) {
                        // INVISIBLE keeps the layout's size. setBindChildView turns these two
                        // views VISIBLE again on the next bind.
                        srLayoutBindChildView.getVideoLayout().getChildAt(0).setVisibility(View.INVISIBLE);
                        srLayoutBindChildView.getVideoLayout().setVisibility(View.INVISIBLE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //隐藏未接收信息
        if (srLayoutBindChildView.getSrLayoutItemViewEntry().getVideo_no_layout() != null) {
            srLayoutBindChildView.getSrLayoutItemViewEntry().getVideo_no_layout().setVisibility(View.GONE);
        }
        //隐藏昵称
        if (srLayoutBindChildView.getSrLayoutItemViewEntry().getNameLayout() != null) {
            srLayoutBindChildView.getSrLayoutItemViewEntry().getNameLayout().setVisibility(View.GONE);
            if (PlatFormTypeUtil.isMobile()) {
                srLayoutBindChildView.getSrLayoutItemViewEntry().getNameLayout().setBackground(null);
            }

        }
        //非共享数据流
        srLayoutBindChildView.setShardScreen(false);
    }

    /**
     * 根据RectId获取布局信息
     *
     * @param rayoutOptions
     * @param rectId
     * @return
     */
    private RLayoutRectOptions getRLayoutRectOptions(RLayoutOptions rayoutOptions, int rectId) {
        if (rayoutOptions == null) {
            return null;
        }
        List<RLayoutRectOptions> optionList = rayoutOptions.getRects();
        if (optionList != null) {
            for (RLayoutRectOptions rectOptions : optionList) {
                if (rectOptions.getRectid() == rectId) {
                    return rectOptions;
                }
            }
        }
        return null;
    }

    /**
     * Public entry for a full layout bind. An exception from showNewLayout is caught and the
     * iframes field is returned in place of a result.
     */
    public List<Iframe> showLayout(Context mContext, WaterMarkEntry waterMarkEntry, SRLayoutBindView srLayoutBindView, RLayoutOptions rayoutOptions, boolean isPauseSendDualVideo, int modid) {
        List<Iframe> iframeList = null;

        try {
            iframeList = showNewLayout(mContext, waterMarkEntry, srLayoutBindView, rayoutOptions, isPauseSendDualVideo, modid);
        } catch (Exception e) {
            e.printStackTrace();
            iframeList = iframes;
        }
        return iframeList;
    }


    /**
     * Static, so it can clear a tile without the singleton. A null child or context makes it a
     * no-op. It releases media, resets ids, hides the view, placeholder and name strip, and clears
     * the share flag.
     */
    public static void removeBind(Context context, SRLayoutBindChildView bindChildView, SRLayoutOptionEntry srLayoutOptionEntry, int modid) {
        if (bindChildView == null || context == null) {
            return;
        }
        log.E("removeBind：删除绑定...setBindChildView布局.... getTermId: " + bindChildView.getTermId() + "   getRecId: " + bindChildView.getRecId() + "   getVideoId:" + bindChildView.getVideoId() +
                "   isShardScreen:" + bindChildView.isShardScreen() + "   isDriverMode:" + PageModeUtil.isDriverMode() + "   isLargeMode:" + PageModeUtil.isLargeMode());
        log.E("removeBind：删除绑定...==removeBind====删除没有绑定的=" + bindChildView.getTermId() + " getRecId: " + bindChildView.getRecId() + " : " + bindChildView.getModid() + " modId:" + modid + "====" + BaseConfiguration.isH264);
        int videoId = -1;
        int rectId = 100;
        // In the H264 render path the release and reset happen only for a matching modid, and both
        // rect arguments are set to the fixed value 100. The other path always releases and
        // resets, and keeps the tile's own bind rect id and rect id.
        if (BaseAppConfigure.isH264Render()) {
            if (bindChildView.getModid() == modid) {
                log.E("render问题跟踪 removeBind：删除绑定...====清除=" + modid + " termid==" + bindChildView.getTermId());
                //清除buffer
                //清除上一帧
                bindChildView.clearReleaseMedic();
                log.E("FloatingView...setTermVideoRectId....111111");
                bindChildView.setTermVideoRectId(-1, videoId, 100, rectId, modid, BaseAppConfigure.defaultLocalRects);
            }
        } else {
            int recId = bindChildView.getRecId();
            int bindId = bindChildView.getBindRecId();
            log.E("render问题跟踪 render问题跟踪 removeBind：删除绑定...====删除没有绑定的==rectId: " +
                    recId + " bindId: " + bindId + " getTermId:" + bindChildView.getTermId());
            //清除buffer
            //清除上一帧
            bindChildView.clearReleaseMedic();
            // A shared tile cleared in driver mode loses its receiver flag, so a later share on it
            // shows the accepting text again.
            if (PageModeUtil.isDriverMode() && bindChildView.isShardScreen()) {
                bindChildView.setReceiverShare(false);
            }
            log.E("FloatingView.....setTermVideoRectId....22222");
            bindChildView.setTermVideoRectId(-1, videoId, bindId, recId, modid, BaseAppConfigure.defaultLocalRects);
        }
        //隐藏数据流
        try {
            if (bindChildView.getView() != null) {
                if (BaseAppConfigure.isDebug) {
                    bindChildView.getView().setVisibility(View.VISIBLE);
                } else {
                    log.E("删除框===getRecId:" + bindChildView.getRecId() + " getBindRecId: " + bindChildView.getBindRecId() + " getTermId: " + bindChildView.getTermId());
                    bindChildView.getView().setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //隐藏未接收信息
        if (bindChildView.getSrLayoutItemViewEntry().getVideo_no_layout() != null) {
            bindChildView.getSrLayoutItemViewEntry().getVideo_no_layout().setVisibility(View.GONE);
        }
        //隐藏昵称
        if (bindChildView.getSrLayoutItemViewEntry().getNameLayout() != null) {
            bindChildView.getSrLayoutItemViewEntry().getNameLayout().setVisibility(View.GONE);
            if (PlatFormTypeUtil.isMobile()) {
                bindChildView.getSrLayoutItemViewEntry().getNameLayout().setBackground(null);
            }
        }
        bindChildView.setShardScreen(false);
        // Only in the H264 render path is the entry's position and size zeroed as well.
        if (BaseAppConfigure.isH264Render()) {
            if (srLayoutOptionEntry != null) {
                srLayoutOptionEntry.setX(0);
                srLayoutOptionEntry.setY(0);
                srLayoutOptionEntry.setWidth(0);
                srLayoutOptionEntry.setHeight(0);
            }
        }
    }

    /**
     * 切换摄像头，设置镜面
     *
     * @param srLayoutBindView
     * @param isMirror
     */
    public void setLocalCameraMirror(SRLayoutBindView srLayoutBindView, boolean isMirror, List<Integer> localRects) {
        log.E("setMirror....setLocalCameraMirror:" + isMirror);
        if (srLayoutBindView == null) {
            return;
        }
        try {
            List<SRLayoutOptionEntry> srLayoutOptionEntryList = srLayoutBindView.getSRLayoutOptionEntryList();
            if (srLayoutOptionEntryList == null) {
                return;
            }
            for (int index = 0; index < srLayoutOptionEntryList.size(); index++) {
                SRLayoutOptionEntry srLayoutOptionEntry = srLayoutOptionEntryList.get(index);
                if (srLayoutOptionEntry != null) {
                    SRLayoutBindChildView bindChildView = srLayoutOptionEntry.getChildView();
                    if (localRects == null || bindChildView == null) {
                        continue;
                    }
                    for (Integer recId : localRects) {
                        if (recId == bindChildView.getBindRecId()) {
                            if (bindChildView.getSrLayoutItemViewEntry() != null &&
                                    bindChildView.getSrLayoutItemViewEntry().getGlFrameH264Render() != null) {
                                bindChildView.getSrLayoutItemViewEntry().getGlFrameH264Render().setMirror(isMirror);
                            }
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 本地摄像头数据展示
     *
     * @param bindChildView
     * @param termid
     * @param videoId
     * @param y
     * @param u
     * @param v
     * @param width
     * @param height
     * @return
     */
    public boolean getChildLocalRender(SRLayoutBindChildView bindChildView, int termid, int videoId, ByteBuffer y, ByteBuffer u, ByteBuffer v, int width, int height) {
        if (bindChildView == null) {
            return false;
        }
        try {
            if (bindChildView.isVideoLayout()) {
                if (bindChildView != null && bindChildView.getSrLayoutItemViewEntry() != null
                        && bindChildView.getTermId() == termid && bindChildView.getVideoId() == videoId) {
                    log.E("setBingChildView===getChildLocalRender===setBingChildView==="
                            + PlatFormTypeUtil.isUsbCamera() + " ==  width: " + width + " height: " + height);
                    if (PlatFormTypeUtil.isUsbCamera()) {
                        if (bindChildView.getSrLayoutItemViewEntry().getYuvFrameRenderer() != null) {
                            bindChildView.getSrLayoutItemViewEntry().getYuvFrameRenderer().update(width, height, false);
                            bindChildView.getSrLayoutItemViewEntry().getYuvFrameRenderer().updateBuf(y, u, v);
                        }
                    }
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 客户端接收数据
     *
     * @param bindChildView
     * @param requestid
     * @param responseid
     * @param iframeType
     * @param data
     * @param y
     * @param u
     * @param srcId
     * @param width
     * @param height
     * @param nTime
     * @return
     */
    public boolean render(SRLayoutBindChildView bindChildView, int requestid, int responseid, int iframeType, final byte[] data, final byte[] y, final byte[] u, final int srcId, final int width, final int height, final int nTime) {
        if (bindChildView != null) {
            if (bindChildView.getSrLayoutItemViewEntry() != null && bindChildView.getSrLayoutItemViewEntry().getGlFrameH264Render() != null) {
                return bindChildView.getSrLayoutItemViewEntry().getGlFrameH264Render().onFrame(requestid, responseid, data, 0, srcId, width, height, nTime);
            } else {
                if (bindChildView.getSrLayoutItemViewEntry() != null) {
                    getInstance().renderData(bindChildView, width, height, data, y, u, false, null, null, null);
                }
            }
        }
        return false;

    }

    /**
     * 数据流展示
     *
     * @param bindChildView
     * @param width
     * @param height
     * @param data
     * @param y
     * @param u
     * @param isMirror
     * @param y1
     * @param u1
     * @param v1
     */
    public void renderData(SRLayoutBindChildView bindChildView, int width, int height
            , final byte[] data, final byte[] y, final byte[] u, boolean isMirror
            , ByteBuffer y1, ByteBuffer u1, ByteBuffer v1) {
        if (bindChildView == null) {
            return;
        }
        if (bindChildView.getSrLayoutItemViewEntry() != null) {
            if (bindChildView.getSrLayoutItemViewEntry().getGlDecodeDataFrameRender() != null) {
                if ((data == null || y == null || u == null || y.length <= 0) && (y1 == null || u1 == null || v1 == null)) {
                    bindChildView.getSrLayoutItemViewEntry().getGlDecodeDataFrameRender().bindSurfaceText();
                } else {
                    bindChildView.getSrLayoutItemViewEntry().getGlDecodeDataFrameRender().update(width, height, isMirror);
                    if (y1 != null) {
                        bindChildView.getSrLayoutItemViewEntry().getGlDecodeDataFrameRender().updateBuf(y1, u1, v1);
                    } else {
                        bindChildView.getSrLayoutItemViewEntry().getGlDecodeDataFrameRender().update(data, y, u);
                    }
                }
            }
            if (bindChildView.getSrLayoutItemViewEntry().getYuvFrameRenderer() != null) {
                bindChildView.getSrLayoutItemViewEntry().getYuvFrameRenderer().update(width, height, isMirror);
                if (data == null && y1 != null) {
                    bindChildView.getSrLayoutItemViewEntry().getYuvFrameRenderer().updateBuf(y1, u1, v1);
                } else {
                    bindChildView.getSrLayoutItemViewEntry().getYuvFrameRenderer().update(data, y, u);
                }
            }
        }
    }

    /**
     * 本地摄像头的Bytebuffer方式显示本地图像
     *
     * @param bindChildView
     * @param requestid
     * @param responseid
     * @param iframeType
     * @param bufY
     * @param bufU
     * @param bufV
     * @param srcId
     * @param width
     * @param height
     * @param nTime
     * @return
     */
    public boolean render(SRLayoutBindChildView bindChildView, int requestid, int responseid, int iframeType, ByteBuffer bufY, ByteBuffer bufU, ByteBuffer bufV, final int srcId, final int width, final int height, final int nTime) {
        if (bindChildView != null) {

            if (bindChildView.getSrLayoutItemViewEntry() != null) {
                getInstance().renderData(bindChildView, width, height, null, null, null, false, bufY, bufU, bufV);
            }
            if (bindChildView.getSrLayoutItemViewEntry() != null && bindChildView.getSrLayoutItemViewEntry().getYuvFrameRenderer() != null) {
                bindChildView.getSrLayoutItemViewEntry().getYuvFrameRenderer().update(width, height, false);
                bindChildView.getSrLayoutItemViewEntry().getYuvFrameRenderer().updateBuf(bufY, bufU, bufV);
            }
        }
        return false;
    }

    /**
     * 退会触发
     *
     * @param srLayoutBindView
     */
    public void releaseMediaRender(SRLayoutBindView srLayoutBindView) {
        PubLogUtil.writeToFile("", "20201128====。。退会了。开始清除解码器...");

        if (srLayoutBindView == null) {
            PubLogUtil.writeToFile("", "====releaseMediaRender。。。开始清除解码器...绑定是null");
            return;
        }
        List<SRLayoutOptionEntry> srLayoutOptionEntryList = srLayoutBindView.getSRLayoutOptionEntryList();
        if (srLayoutOptionEntryList == null) {
            return;
        }

        for (SRLayoutOptionEntry srLayoutOptionEntry : srLayoutOptionEntryList) {
            SRLayoutBindChildView bindChildView = srLayoutOptionEntry.getChildView();
            if (bindChildView == null) {
                continue;
            }
            bindChildView.releaseMediaCode(true);
        }
    }

    /**
     * 布局绑定信息是否需要更新
     *
     * @param srLayoutBindView
     */
    public boolean isUpdateBindLayout(SRLayoutBindView srLayoutBindView) {
        log.E("布局切换，更新绑定布局....");
        if(srLayoutBindView != null){
            List<SRLayoutOptionEntry> optionEntrys = srLayoutBindView.getSRLayoutOptionEntryList();
            if(optionEntrys != null && optionEntrys.size() > 0){
                for(SRLayoutOptionEntry optionEntry : optionEntrys){
                    if(optionEntry != null){
                        SRLayoutBindChildView bindChildView = optionEntry.getChildView();
                        if(bindChildView != null && bindChildView.getTermId() != -1){
                            if(isHideLayout(bindChildView.getBindRecId(),srLayoutBindView)){
                                log.E("更新绑定布局====当前的人绑在了隐藏布局上了=="
                                        + bindChildView.getBindRecId() + " getTermId： " + bindChildView.getTermId());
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
     * The bind view must be non-null. isUpdateBindLayout checks it before calling. A missing or
     * empty entry list gives false.
     */
    private boolean isHideLayout(int bindId, SRLayoutBindView srLayoutBindView) {
        SRLayoutEntry srLayoutEntry = srLayoutBindView.getSRLayoutEntry();
        if (srLayoutEntry == null) {
            return false;
        }
        List<SRLayoutOptionEntry> entryList = srLayoutEntry.getSrLayoutOptionEntries();
        if (entryList == null || entryList.size() <= 0) {
            return false;
        }
        for (SRLayoutOptionEntry entry : entryList) {
            if (entry != null) {
                SRLayoutBindChildView bindChildView = entry.getChildView();
                if (bindChildView != null && bindChildView.getBindRecId() == bindId && bindChildView.getTermId() == -1) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 获取当前绑定Child ViewPage Item 布局
     *
     * @param viewPage
     * @param currentItem
     * @return
     */
    public FrameLayout getRootChildView(ScrollLayout viewPage, int currentItem) {
        if (viewPage == null) {
            return null;
        }
        FrameLayout frameLayout = null;
        try {
            if (viewPage.getChildCount() > currentItem) {
                View rootView = viewPage.getChildAt(currentItem);
                if (rootView != null) {
                    frameLayout = rootView.findViewById(R.id.sr_screen_splite_screen_mode_child_view);
                } else {
                    log.E("newlayout====getRootChildView===rootView==null");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return frameLayout;
    }

    /**
     * 获取当前页大窗口模式下小窗布局
     *
     * @param viewPage
     * @param currentItem
     * @return
     */
    public FrameLayout getRootLectureSmallChildView(ScrollLayout viewPage, int currentItem) {
        // Same page lookup as getRootChildView, but it finds the small-tile container of the
        // lecture page.
        if (viewPage == null) {
            return null;
        }
        FrameLayout frameLayout = null;
        try {
            if (viewPage.getChildCount() > currentItem) {
                View rootView = viewPage.getChildAt(currentItem);
                if (rootView != null) {
                    frameLayout = rootView.findViewById(R.id.sr_screen_splite_screen_mode_child_view_lecture_small);
                } else {
                    log.E("newlayout====getRootChildView===rootView==null");
                }
            }
        } catch (Exception e) {
            log.E("exception  currentRootViewDrag1111111:" + e.getMessage());
            e.printStackTrace();
        }
        return frameLayout;
    }

    /***
     * 获取自由窗模式页面
     */
    public DriveModelSence getDriverView(ScrollLayout viewPage, int currentItem) {
        if (viewPage == null) {
            return null;
        }
        DriveModelSence frameLayout = null;
        try {
            if (viewPage.getChildCount() > currentItem) {
                View rootView = viewPage.getChildAt(currentItem);
                if (rootView != null) {
                    frameLayout = rootView.findViewById(R.id.sr_layout_driver_layout);
                } else {
                    log.E("newlayout====getRootChildView===rootView==null");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return frameLayout;
    }

    /***
     * 获取桌面分享当前页面
     */
    public ShareOwnVideoScene getOwnShareView(ScrollLayout viewPage, int currentItem) {
        if (viewPage == null) {
            return null;
        }
        ShareOwnVideoScene frameLayout = null;
        try {
            if (viewPage.getChildCount() > currentItem) {
                View rootView = viewPage.getChildAt(currentItem);
                if (rootView != null) {
                    frameLayout = rootView.findViewById(R.id.sr_layout_share_view);
                } else {
                    log.E("newlayout====getRootChildView===rootView==null");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return frameLayout;
    }

    /**
     * 获取当前绑定View
     *
     * @param viewPage
     * @param currentItem
     * @return
     */
    public SRLayoutBindView getSRLayoutBindView(ScrollLayout viewPage, int currentItem) {
        SRLayoutBindView srLayoutBindView = null;
        try {
            FrameLayout frameLayout = getRootChildView(viewPage, currentItem);
            if (frameLayout != null && frameLayout.getChildCount() > 0) {
                View view = frameLayout.getChildAt(0);
                if (view != null) {
                    srLayoutBindView = (SRLayoutBindView) view;
                } else {
                    PubLogUtil.writeToFile("", "newlayout===getSRLayoutBindView srLayoutBindView==null");
                }
            } else {
                PubLogUtil.writeToFile("", "newlayout===getSRLayoutBindView frameLayout==null==childCount:" + currentItem);
            }
        } catch (Exception e) {
            PubLogUtil.writeToFile("Exception", "getSRLayoutBindView:  " + e.getMessage());
            e.printStackTrace();
        }

        return srLayoutBindView;
    }

    /**
     * 获取大窗口的小窗项绑定View
     */
    public SRLayoutBindView getSRLayoutBindViewLectureSmall(String from, ScrollLayout viewPage, int currentItem) {
        SRLayoutBindView srLayoutBindView = null;
        try {
            FrameLayout frameLayout = getRootLectureSmallChildView(viewPage, currentItem);
            if (frameLayout != null && frameLayout.getChildCount() > 0) {
                View view = frameLayout.getChildAt(0);
                if (view != null) {
                    srLayoutBindView = (SRLayoutBindView) view;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return srLayoutBindView;
    }

    /***
     * 获取共享隐藏提示bar
     */
    public ImageView getShowCasTipImage(ScrollLayout viewPage, int currentItem) {
        if (viewPage == null) {
            return null;
        }
        ImageView frameLayout = null;
        try {
            if (viewPage.getChildCount() > currentItem) {
                View rootView = viewPage.getChildAt(currentItem);
                if (rootView != null) {
                    frameLayout = rootView.findViewById(R.id.srlayout_cas_show_hide);
                } else {
                    log.E("newlayout====getRootChildView===rootView==null");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return frameLayout;
    }

    /***
     * 获取共享隐藏提示 child bar
     */
    public TextView getShowCasViewTip(ScrollLayout viewPage, int currentItem) {
        if (viewPage == null) {
            return null;
        }
        TextView frameLayout = null;
        try {
            if (viewPage.getChildCount() > currentItem) {
                View rootView = viewPage.getChildAt(currentItem);
                if (rootView != null) {
                    frameLayout = rootView.findViewById(R.id.srlayout_cas_show_hide_tip);
                } else {
                    log.E("newlayout====getRootChildView===rootView==null");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return frameLayout;
    }

    /**
     * A null list gives false. Each element is unboxed for the compare, so the list must not hold
     * null elements.
     */
    public boolean isLocalRect(List<Integer> localRects, int rectId) {
        if (localRects != null) {
            for (Integer local : localRects) {
                if (rectId == local) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 手动滚屏翻页时翻页信息配置
     *
     * @param size
     * @return
     */
    public List<PageLayout> pageLayoutList(int size) {
        // Builds one 1x1 page per index, and a size of 0 or less gives an empty list. With size 3,
        // direction Horizontal or a non-mobile device gives x 0,1,2 at y 0. Otherwise x is fixed at 1
        // and y runs 0,1,2.
        List<PageLayout> pageLayouts = new ArrayList<PageLayout>();
        for (int index = 0; index < size; index++) {
            PageLayout pageLayout = new PageLayout();
            pageLayout.setRecId(index);
            if (PlatFormTypeUtil.isMobile()) {
                if (BaseAppConfigure.CurrentGlideDirection == BaseAppConfigure.GlideDirection.Horizontal) {
                    pageLayout.setX(index);
                    pageLayout.setY(0);
                } else {
                    pageLayout.setX(1);
                    pageLayout.setY(index);
                }
            } else {
                pageLayout.setX(index);
                pageLayout.setY(0);
            }

            pageLayout.setWidth(1);
            pageLayout.setHeight(1);
            pageLayouts.add(pageLayout);
        }
        return pageLayouts;
    }

    /**
     * 根据rect_id获取布局页面配置信息
     *
     * @param pageLayouts
     * @param rect_id
     * @return
     */
    public PageLayout getScreenPage(List<PageLayout> pageLayouts, int rect_id) {
        if (pageLayouts != null) {
            for (PageLayout pageLayout : pageLayouts) {
                if (pageLayout != null && pageLayout.getRecId() == rect_id) {
                    return pageLayout;
                }
            }
        }
        return null;
    }

    /**
     * 清除第一个正在共享的窗口上的共享标注数据
     *
     * @param srLayoutBindView
     */
    public void clearShareDataLayout(SRLayoutBindView srLayoutBindView) {
        if (srLayoutBindView == null) {
            return;
        }
        List<SRLayoutOptionEntry> optionEntryList = srLayoutBindView.getSRLayoutOptionEntryList();

        if (optionEntryList == null) {
            return;
        }
        for (SRLayoutOptionEntry optionEntry : optionEntryList) {
            SRLayoutBindChildView bindChildView = optionEntry.getChildView();
            if (bindChildView != null) {
                if (bindChildView.getVideoId() == 31 && bindChildView.isShardScreen()) {
                    PubLogUtil.writeToFile("", "clearUILayoutData==退会了==删除共享数据...");
                    bindChildView.clearLabelData("clearShareDataLayout");
                    return;
                }
            }
        }
    }

    /**
     * @param nameLayout
     * @param termNameStr
     * @param nickName
     */
    private void updateNameLayout(LinearLayout nameLayout, TextView termNameStr, String nickName) {

        nameLayout.measure(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        ViewGroup.LayoutParams params = nameLayout.getLayoutParams();

        int measuredWidth = nameLayout.getMeasuredWidth();
        int sw = DisplayUtil.getScreenWidthPixels(EnContext.get());
        int sh = DisplayUtil.getScreenHeightPixels(EnContext.get());
        if (termNameStr == null) {
            PubLogUtil.writeToFile("SRVideoToolUtil", "updateNameLayout():" + "textview-" + "termName" + "  is null");
        }
        PubLogUtil.writeToFile("SRVideoToolUtil", "updateNameLayout():" + "PlatFormTypeUtil.isMobile() && Configure.VideoSenceMode4444444..."
                + " measuredWidth:" + measuredWidth + "  sw:" + sw + "  sh:" + sh + " termNameStr:" + (termNameStr == null ? "" : termNameStr.getText().toString().trim()) + " nickName:" + nickName);

        if (!StringUtil.isEmptyOrNull(nickName)) {
            termNameStr.setText(nickName);
            PubLogUtil.writeToFile("SRVideoToolUtil", "updateNameLayout(): termName.getText():" + termNameStr.getText());

            // In landscape gallery mode the cap is 0.3 of the screen width: 1920 gives 576. Every
            // other case caps at 0.6: a portrait width of 1080 gives 648. A narrower strip gets
            // its measured width, and a measured width of 0 leaves the params untouched.
            if (sw > sh) {
                log.E("updateNameLayout():" + "..横屏..." + "isGalleryMode:" + PageModeUtil.isGalleryMode());
                if (PageModeUtil.isGalleryMode()) {
                    int third = (int) (sw * 0.5 * 0.6);
                    if (measuredWidth >= third) {
                        if (params != null) {
                            params.width = third;
                            nameLayout.setLayoutParams(params);
                        }
                    } else {
                        if (params != null && measuredWidth != 0) {
                            params.width = measuredWidth;
                            nameLayout.setLayoutParams(params);
                        }
                    }
                } else {
                    int third = (int) (sw * 0.6);
                    if (measuredWidth >= third) {
                        if (params != null) {
                            params.width = third;
                            nameLayout.setLayoutParams(params);
                        }
                    } else {
                        if (params != null && measuredWidth != 0) {
                            params.width = measuredWidth;
                            nameLayout.setLayoutParams(params);
                        }
                    }
                }
            } else {
                log.E("updateNameLayout():" + "...竖屏..." + "isGalleryMode:" + PageModeUtil.isGalleryMode());
                int third = (int) (sw * 0.6);
                if (measuredWidth >= third) {
                    if (params != null) {
                        params.width = third;
                        nameLayout.setLayoutParams(params);
                    }
                } else {
                    if (params != null && measuredWidth != 0) {
                        params.width = measuredWidth;
                        nameLayout.setLayoutParams(params);
                    }
                }
            }
        } else {
            PubLogUtil.writeToFile("SRVideoToolUtil", "updateNameLayout():nickName is null, so videoView not show nickName !!!!!!!!!!!!!");

        }
    }

    private boolean isRemoveSurface(boolean isOpen, int oldLayoutStyle, int layoutStyle) {
        if (layoutStyle != oldLayoutStyle) {
            if (oldLayoutStyle == 0 || layoutStyle == 0) {
                return true;
            }
        }
        if (oldLayoutStyle == 0) {
            if (isOpen) {
                return true;
            }
        } else {
            if (!isOpen) {
                return true;
            }
        }
        return false;
    }

    private boolean isSetOverLayout(int layoutStyle) {
        if (layoutStyle == 104 || layoutStyle == 5) {
            return true;
        }
        return false;
    }


}
