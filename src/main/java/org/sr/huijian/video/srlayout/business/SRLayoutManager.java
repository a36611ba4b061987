/*
 * Acts as the single entry point the meeting screens use for video layout work. It forwards each
 * request to the module services held by ModuleServiceUtil, to the secondary displays held by
 * ScreenManage, and to the XML and view helpers. Frames, layout updates and share changes go to
 * the main layout service and to whichever auxiliary or split screen currently exists. Each target
 * has its own null check, so an absent target is skipped. The constructor asks ModuleServiceUtil
 * to initialise the module services with the application context, so that step runs once, on the
 * first getInstance call.
 */
package org.sr.huijian.video.srlayout.business;

import android.content.Context;
import android.util.Log;

import com.sr.hj.rtc.api.model.room.SRConfigureDualVideo;
import com.fenratia.galmevel.base.util.EnContext;

import org.sr.huijian.video.srlayout.util.LayoutXmlUtil;
import org.sr.huijian.video.srlayout.util.SRVideoToolUtil;
import org.sr.huijian.video.srlayout.util.SRWatermarkUtil;
import org.sr.huijian.video.srlayout.view.PageControlView;
import org.sr.huijian.video.srlayout.view.ShareOwnVideoScene;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RAnnotationInfo;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayoutScreenData;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayouts;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.SRBindLayoutSelect;
import org.fenratia.huijian.hd.basemodule.modules.srlayout.view.ScrollLayout;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.pub.PubLogUtil;

public class SRLayoutManager {

    /**
     * Declared volatile so that a thread seeing a non-null reference in the unlocked check also
     * sees the fully constructed object. Without it, the double-checked lock in getInstance could
     * publish a half-built manager.
     */
    private static volatile SRLayoutManager mInstance;

    /**
     * Private, so instances come only from getInstance; the module service setup here is a side
     * effect of the first lookup.
     */
    private SRLayoutManager() {
        //需要初始化模块
        ModuleServiceUtil.initModuleService(EnContext.get());
    }

    public static SRLayoutManager getInstance() {
        // The unlocked check is the fast path. The second check under the class lock makes two
        // racing first callers build only one manager.
        if (mInstance == null) {
            synchronized (SRLayoutManager.class) {
                if (mInstance == null) {
                    mInstance = new SRLayoutManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 获取xml
     */
    public RLayouts getXmlRLayouts(String suid, Context context) {
        // Delegates to LayoutXmlUtil's audience lookup keyed by suid and context. The other two
        // getXmlRLayouts overloads call getXmlRlayouts instead.
        return LayoutXmlUtil.getInstance().getAudienceXmlRlayouts(suid, context);
    }
    /**
     * 获取观众页面xml
     */
    public RLayouts getAudienceXmlRLayouts(String suid, int MaxColNum, int MaxRowNum) {
        // Passes the column and row caps straight through; no clamping of zero or negative values
        // happens here.
        return LayoutXmlUtil.getInstance().getAudienceXmlRlayouts(suid, MaxColNum,MaxRowNum);
    }

    /**
     * 获取xml
     */
    public RLayouts getXmlRLayouts(String suid, Context context, RLayouts rlayouts) {
        return LayoutXmlUtil.getInstance().getXmlRlayouts(suid, context, rlayouts);
    }

    /**
     * 获取xml
     */
    public RLayouts getXmlRLayouts(String suid, Context context, RLayouts rlayouts, boolean display, boolean isSelfSharePause) {
        // Same as the three-argument form, but also passes display and isSelfSharePause to
        // LayoutXmlUtil unchanged.
        return LayoutXmlUtil.getInstance().getXmlRlayouts(suid, context, rlayouts, display, isSelfSharePause);
    }


    /**
     * 渲染视频显示
     *
     * @param scrollLayout
     * @param sharePres
     * @param sessionID
     * @param userID
     * @param width
     * @param height
     * @param abyY
     * @param abyU
     * @param abyV
     * @param strideY
     * @param strideU
     * @param strideV
     */
    public void onRender(ScrollLayout scrollLayout, int sharePres, int sessionID,
                         int userID, int width, int height, byte[] abyY, byte[] abyU,
                         byte[] abyV, int strideY, int strideU, int strideV) {

        // One decoded frame goes to up to three consumers in order. The main layout service also
        // gets the scroll layout, the business service and sharePres. The auxiliary display and
        // the split screen then get only session, user, size and planes. The same plane arrays are
        // passed by reference to each consumer. Each target is looked up again at its check, so
        // one missing now is skipped for this frame only.
        if (ModuleServiceUtil.getIsrVideoUILayoutService() != null) {
            ModuleServiceUtil.getIsrVideoUILayoutService().onLayoutRenderCallBack(scrollLayout,
                    ModuleServiceUtil.getIsrLayoutBusinessService(), sharePres,
                    sessionID, userID, width, height, abyY, abyU,
                    abyV, strideY, strideU, strideV);
        }
        if (ScreenManage.getInstance().getAuxiliaryScreenDisplay() != null) {
            ScreenManage.getInstance().getAuxiliaryScreenDisplay().onLayoutAuxillaryRenderCallBack(sessionID,
                    userID, width, height, abyY, abyU,
                    abyV, strideY, strideU, strideV);
        }
        if (ScreenManage.getInstance().getSRVideoSplitScreen() != null) {
            ScreenManage.getInstance().getSRVideoSplitScreen().onLayoutAuxillaryRenderCallBack( sessionID,
                    userID, width, height, abyY, abyU,
                    abyV, strideY, strideU, strideV);
        }
    }


    /**
     * 进入会议 布局 xml demo绑定布局 xml 触发流程
     *
     * @param context
     * @param confId
     * @param userId
     * @param layoutSelect
     * @param screen
     * @param configureDualVideo
     */
    public boolean updateBindSelectLayouts(Context context,
                                           String configId,
                                           String confId,
                                           String userId,
                                           SRBindLayoutSelect layoutSelect,
                                           ScrollLayout mScrollLayout,
                                           SRConfigureDualVideo configureDualVideo,
                                           int screen) {

        // Returns whatever ModuleServiceUtil reports; this manager adds no checks of its own.
        return ModuleServiceUtil.updateBindSelectLayouts(context, configId, confId, userId, layoutSelect,
                mScrollLayout, configureDualVideo, screen);
    }

    /**
     * 布局返回回调  触发流程
     *
     * @param context
     * @param mScrollLayout
     * @param pageControlView
     * @param screen
     * @param screenData
     */
    public void updateScreenLayout(Context context,
                                   ScrollLayout mScrollLayout,
                                   PageControlView pageControlView,
                                   int screen,
                                   RLayoutScreenData screenData) {
        Log.e("screenData:::::::", "" + GsonUtil.gsonString(screenData));
        // The auxiliary layout is pushed to each secondary screen that exists before the main
        // layout is updated. screenData is dereferenced here only when the matching screen exists.
        // A layout with no auxiliary part leaves both secondary screens as they were.
        if (ScreenManage.getInstance().getAuxiliaryScreenDisplay() != null && screenData.getAuxiliaryLayout() != null) {
            ScreenManage.getInstance().getAuxiliaryScreenDisplay().updateAuxillaryScreenLayout(screenData.getAuxiliaryLayout());
        }
        if (ScreenManage.getInstance().getSRVideoSplitScreen() != null && screenData.getAuxiliaryLayout() != null) {
            ScreenManage.getInstance().getSRVideoSplitScreen().updateAuxillaryScreenLayout(screenData.getAuxiliaryLayout());
        }

        Log.e("", "getAuxiliaryScreenDisplay == null: " + (ScreenManage.getInstance().getAuxiliaryScreenDisplay() == null) + "\n   " +
                "" + GsonUtil.gsonString(screenData));
        // Writes the screen id to the file log before the main layout is applied, so the entry is
        // recorded even if that update fails.
        PubLogUtil.writeToFile("SRLayoutManager","updateScreenLayout(): modId: " +screen);
        ModuleServiceUtil.updateScreenLayout(context, mScrollLayout, pageControlView, screen, screenData);
    }


    /**
     * 解绑布局或退出
     *
     * @param isAuxiliaryDisplay
     */
    public void clearBindLayout(boolean isAuxiliaryDisplay,ScrollLayout mScrollLayout) {

        // Teardown order is: the main UI layout data for screen 10001 (the same value as
        // SRLayoutEntry's default screen), then the auxiliary stream data, then the share
        // watermark, and last the business service's layout data.
        if (ModuleServiceUtil.getIsrVideoUILayoutService() != null) {
            ModuleServiceUtil.getIsrVideoUILayoutService().clearUILayoutData(mScrollLayout,
                    ModuleServiceUtil.getIsrLayoutBusinessService(), 10001, true);
        }

        //清除辅流数据
        ScreenManage.getInstance().exitConfClearDataAuxillary(isAuxiliaryDisplay);

        SRWatermarkUtil.getInstance().dismissShareWaterMark(null);
        if (ModuleServiceUtil.getIsrLayoutBusinessService() != null) {
            ModuleServiceUtil.getIsrLayoutBusinessService().exitClearLayoutAllData();
        }
    }


    /**
     * demo 响应标注  触发流程
     *
     * @param annotationInfo
     */
    public void acceptAddWatchLabel(RAnnotationInfo annotationInfo, ScrollLayout mScrollLayout) {

        // A null annotation is dropped before any service is touched.
        if (annotationInfo == null) {
            return;
        }
        // Labels are drawn on screen 10001 only; the auxiliary and split screens are not notified.
        if (ModuleServiceUtil.getIsrVideoUILayoutService() != null) {
            ModuleServiceUtil.getIsrVideoUILayoutService().OnScreenDrawLabelCallBack(mScrollLayout,
                    ModuleServiceUtil.getIsrLayoutBusinessService(), 10001, annotationInfo);
        }
    }


    /**
     * 共享双流改变时候 触发流程
     *
     * @param selectAccount
     */
    public void onShareConfigChange(ScrollLayout mScrollLayout, String selectAccount) {

        // The main layout is told first. On box builds, the split and auxiliary screens then pause
        // or resume by selectAccount; on other platforms only the main layout is updated.
        if (ModuleServiceUtil.getIsrVideoUILayoutService() != null) {
            ModuleServiceUtil.getIsrVideoUILayoutService().onShareConfigChange(mScrollLayout, 10001, selectAccount);
        }

        if (PlatFormTypeUtil.isBox() && ScreenManage.getInstance().getSRVideoSplitScreen() != null) {
            ScreenManage.getInstance().getSRVideoSplitScreen().setPauseOrResumeLayout(selectAccount);
        }

        if (PlatFormTypeUtil.isBox() && ScreenManage.getInstance().getAuxiliaryScreenDisplay() != null) {
            ScreenManage.getInstance().getAuxiliaryScreenDisplay().setPauseOrResumeLayout(selectAccount);
        }
    }


    /**
     * 停止共享  触发流程
     *
     * @param scrollLayout
     */
    public void stopShareClearLabel(ScrollLayout scrollLayout) {

        if (ModuleServiceUtil.getIsrVideoUILayoutService() != null) {
            // Only mobile builds clear the label here, and only when a scroll layout was given;
            // elsewhere this call does nothing.
            if (PlatFormTypeUtil.isMobile() && scrollLayout != null) {
                ModuleServiceUtil.getIsrVideoUILayoutService().stopShareClearLabel(scrollLayout);
            }
        }
    }

    public void clearOwnShareLabel(ScrollLayout scrollLayout) {
        if (scrollLayout != null) {
            // Looks up the own-share scene at position 0 of the scroll layout; if none is found,
            // nothing changes.
            ShareOwnVideoScene shareScene = SRVideoToolUtil.getInstance().getOwnShareView(scrollLayout, 0);
            if (shareScene != null) {
                // The label is hidden before the share state is reset; the string passed to
                // resetShareState names this caller.
                shareScene.hideLabel();
                shareScene.resetShareState("clearOwnShareLabel");
            }
        }
    }
}
