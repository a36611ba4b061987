/*
 * Auxiliary-screen video view: a RelativeLayout that inflates a paged ScrollLayout, a
 * PageControlView and a hidden reconnect overlay. It forwards layout, binding and frame-render
 * calls to the layout service from ModuleServiceUtil, each tagged with the same fixed modid. Most
 * forwarding methods do nothing when that service is null. The page indicator is refreshed only
 * after a layout update changes the page count or the current page. Leaving a conference clears
 * the layout data and, unless a reconnect is under way, tears down the auxiliary display through
 * ScreenManage. During a reconnect the overlay shows a retry counter.
 */
package org.sr.huijian.video.srlayout.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sr.hj.rtc.api.model.room.SRConfigureDualVideo;
import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.nio.ByteBuffer;

import org.sr.huijian.video.srlayout.business.ModuleServiceUtil;
import org.sr.huijian.video.srlayout.business.ScreenManage;
import org.sr.huijian.video.srlayout.util.SRVideoPubUntil;
import org.sr.huijian.video.srlayout.view.PageControlView;
import org.sr.present.util.ShareUtils;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.WaterMarkEntry;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayoutScreenData;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.SRBindLayoutSelect;
import org.fenratia.huijian.hd.basemodule.modules.srlayout.view.ScrollLayout;
import org.fenratia.huijian.video.srlayout.R;
import org.fenratia.pub.PubLogUtil;

/**
 * desc   : 分屏视图
 */
public class SRVideoSplitScreen extends RelativeLayout {
    /**
     * getName() yields the fully qualified class name, which becomes the tag for both SRLog and
     * PubLogUtil.
     */
    private final String TAG = SRVideoSplitScreen.class.getName();
    private final SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);
    /**
     * The constructor's context is kept here and used for layout creation and the loading
     * animation, whereas the binding calls use EnContext.get() instead.
     */
    private Context outerContext = null;
    private ScrollLayout mScrollLayout;
    private PageControlView pageControl;
    /**
     * It is passed unchanged to ScrollLayout.setModId and to every layout-service call, so all of
     * them see the same id for this view.
     */
    private final int modid = 10002;
    private RelativeLayout reconnect_layout;
    private TextView load_txt;

    /**
     * Only this one-argument constructor exists. XML inflation needs a (Context, AttributeSet)
     * constructor, so the view has to be created in code. The whole view tree is built before the
     * constructor returns.
     */
    public SRVideoSplitScreen(Context context) {
        super(context);
        outerContext = context;
        initView(context);
    }

    private void initView(Context c) {
        // With attachToRoot true, the inflated views become children of this RelativeLayout, which
        // is why the findViewById calls that follow find them.
        LayoutInflater.from(c).inflate(R.layout.sr_layout_video_second_screen_main, this, true);
        mScrollLayout = (ScrollLayout) findViewById(R.id.sr_second_screen_scroollayout);
        // The mod id is set before anything else so that the scroll layout carries it from the
        // start.
        mScrollLayout.setModId(modid);
        pageControl = (PageControlView) findViewById(R.id.sr_second_pageControl);
        findSecondTvReconnectView();
        mScrollLayout.setOnScroll(true);
        // Links the indicator to the scroll layout so page changes there can be shown; the later
        // setPageControl calls depend on this link.
        pageControl.setScroollLayout(mScrollLayout);
    }

    /**
     * The loading animation is started once here while the overlay is hidden. reconnectLayout
     * later only toggles visibility and does not restart the animation.
     */
    private void findSecondTvReconnectView() {
        reconnect_layout = (RelativeLayout) findViewById(R.id.second_screen_reconnect_meet);
        ImageView loadImg = (ImageView) findViewById(R.id.second_screen_reconnect_load_img);
        load_txt = (TextView) findViewById(R.id.second_screen_load_txt);
        SRVideoPubUntil.getInstance().startLoadingAnimation(outerContext, loadImg);
        reconnect_layout.setVisibility(View.GONE);
    }

    /**
     * 更新副屏播放视频界面的布局
     *
     * @param screenData
     */
    public void updateAuxillaryScreenLayout(RLayoutScreenData screenData) {
        log.E("newlayout....updateAuxillaryScreenLayout....start");
        // Delegates the whole update, including page-indicator handling, to ModuleServiceUtil,
        // with no null checks made here.
        ModuleServiceUtil.updateScreenLayout(outerContext,mScrollLayout,pageControl,modid, screenData);

    }

    /**
     * Nothing happens when mScrollLayout is null. Otherwise the page count and current page are
     * captured before the layout is rebuilt, so a change can be detected afterwards.
     */
    public void updateAuxillaryScreenLayout(RLayout rLayout) {
        log.E("newlayout....updateAuxillaryScreenLayout....start");
        if (mScrollLayout != null) {
            int oldPage = mScrollLayout.getChildCount();
            int currentPage = mScrollLayout.getCurScreen();
            log.E("newlayout.updateAuxillaryScreenLayout.second..开始处理布局.."+
                    ModuleServiceUtil.getIsrVideoUILayoutService()+" modid: "+modid);
        if (ModuleServiceUtil.getIsrVideoUILayoutService() != null && outerContext != null) {
            // The current page is passed in so the rebuilt layout can keep its place. If the
            // service or context is null, no rebuild happens and the counts stay the same.
            ModuleServiceUtil.getIsrVideoUILayoutService().createOrUpdateLayout("updateAuxillaryScreenLayout(1)",outerContext, mScrollLayout, rLayout, modid, mScrollLayout.getCurScreen());
        }

        if (pageControl != null && mScrollLayout != null) {
                log.E("newlayout.second..总页数：" + mScrollLayout.getChildCount() + " 上一次总页数page: " + oldPage +
                        " 当前页码：" + mScrollLayout.getCurScreen() + " 上一次currentPage: " + currentPage);
                // Example: two pages showing page 0, with the update adding a third page, gives
                // setPageControl(3, 0). If neither number changes, the indicator is left
                // untouched.
                if (mScrollLayout.getChildCount() != oldPage || mScrollLayout.getCurScreen() != currentPage) {
                    pageControl.setPageControl(mScrollLayout.getChildCount(), mScrollLayout.getCurScreen());
                }
            }
         }
    }

    /**
     * 根据不同布局信息来修改不同状态（真正改布局的指令）
     */
    public void updateAuxillaryBindLayout(RLayoutOptions rLayoutOptions, WaterMarkEntry mark) {
        if (ModuleServiceUtil.getIsrVideoUILayoutService() != null && rLayoutOptions != null) {
            // The dual-video configuration is read again on every call, so each rebind uses the
            // current share settings.
            SRConfigureDualVideo dualCfg = ShareUtils.shareConfigSwitch();
            ModuleServiceUtil.getIsrVideoUILayoutService().updateScreenLayoutBind(EnContext.get(), mark, modid, mScrollLayout,
                    ModuleServiceUtil.getIsrLayoutBusinessService(), null, dualCfg,rLayoutOptions);
        }
    }

    /**
     * It has the same guards as updateAuxillaryBindLayout but passes neither the watermark nor the
     * business service; it only updates the binding status.
     */
    public void updateAuxillaryBindLayoutStatus(RLayoutOptions rLayoutOptions) {
        if (ModuleServiceUtil.getIsrVideoUILayoutService() != null && rLayoutOptions != null) {
            ModuleServiceUtil.getIsrVideoUILayoutService().updateScreenLayoutBindStatus(EnContext.get(), modid, mScrollLayout,
                    rLayoutOptions);
        }
    }

    public void updateAuxillaryBindLayoutStatus(SRBindLayoutSelect sRBindLayoutSelect) {

    }

    public void setPauseOrResumeLayout(String pauseOrResumeLayout){
        if (ModuleServiceUtil.getIsrVideoUILayoutService() != null) {
            // The string is forwarded as given; no value is checked here.
            ModuleServiceUtil.getIsrVideoUILayoutService().onShareConfigChange(mScrollLayout,modid,pauseOrResumeLayout);
        }
    }

    /**
     * 渲染本地数据流
     *
     * @param y
     * @param u
     * @param v
     * @param width
     * @param height
     */
    public void onLayoutLocalPreviewRendeer(ByteBuffer y, ByteBuffer u, ByteBuffer v, int width, int height) {
        if (ModuleServiceUtil.getIsrVideoUILayoutService() != null) {
            // The Y, U and V buffers are passed on as they are. If the service is missing, the
            // frame is dropped without an error.
            ModuleServiceUtil.getIsrVideoUILayoutService().onLayoutLocalPreviewRendeer(mScrollLayout, ModuleServiceUtil.getIsrLayoutBusinessService(), modid, y, u, v, width, height);
        }
    }

    /**
     * 渲染远程数据流
     *
     * @param id
     * @param rotation
     * @param width
     * @param height
     * @param y
     * @param u
     * @param v
     * @param yw
     * @param uw
     * @param vw
     */
    public void onLayoutAuxillaryRenderCallBack(int id, int rotation, int width, int height, ByteBuffer y, ByteBuffer u, ByteBuffer v, int yw, int uw, int vw) {
        if (ModuleServiceUtil.getIsrVideoUILayoutService() != null) {
            // This ByteBuffer overload carries both width and height. The byte[] overload below
            // carries an index and no height, so callers must pick the matching one.
            ModuleServiceUtil.getIsrVideoUILayoutService().onLayoutRenderCallBack(mScrollLayout, ModuleServiceUtil.getIsrLayoutBusinessService(), modid, id, rotation, width, height, y, u, v, yw, uw, vw);
        }
    }

    /**
     * 渲染远程数据流
     *
     * @param id
     * @param index
     * @param rotation
     * @param width
     * @param y
     * @param u
     * @param v
     * @param yw
     * @param uw
     * @param vw
     */
    public void onLayoutAuxillaryRenderCallBack(int id, int index, int rotation, int width, byte[] y, byte[] u, byte[] v, int yw, int uw, int vw) {
        if (ModuleServiceUtil.getIsrVideoUILayoutService() != null) {
            ModuleServiceUtil.getIsrVideoUILayoutService().onLayoutRenderCallBack(mScrollLayout, ModuleServiceUtil.getIsrLayoutBusinessService(), modid, id, index, rotation, width, y, u, v, yw, uw, vw);
        }
    }

    public void exitConfClearDataAuxillary(boolean isReconnect) {
        log.E("20201119===clearDataAuxillary清除副屏的绑定====isReconnect:" + isReconnect);
        if (ModuleServiceUtil.getIsrVideoUILayoutService() != null) {
            // Layout data for this modid is always cleared first, whether or not the exit is for a
            // reconnect.
            ModuleServiceUtil.getIsrVideoUILayoutService().clearUILayoutData(mScrollLayout, ModuleServiceUtil.getIsrLayoutBusinessService(), modid,true);
        }
        // On a reconnect the auxiliary display is kept so the overlay can be shown on it. Only a
        // real exit destroys the display.
        if(!isReconnect){
            ScreenManage.getInstance().destoryAuxiliaryScreenDisplay(true);
        }
    }


    /**
     * The int goes straight to setVisibility, so it must be View.VISIBLE, INVISIBLE or GONE. The
     * call is logged to file even when the overlay is null.
     */
    public void reconnectLayout(int isVisibility) {
        PubLogUtil.writeToFile(TAG, "reconnectLayout===辅屏重连显示=====" + isVisibility + " reconnect_layout==null:  " + (reconnect_layout == null));
        if (reconnect_layout != null) {
            reconnect_layout.setVisibility(isVisibility);
        }
    }

    public void updateReconnectLayoutNum(int reconnectNum) {
        if (load_txt != null) {
            // BaseConfiguration.reconnectNum is read on every call. For example, a reconnectNum
            // argument of 2 with a configured limit of 5 shows the string resource followed by
            // "(2/5)".
            load_txt.setText(getResources().getString(R.string.sr_srlayout_trying_meet) + "(" + reconnectNum + "/" + BaseConfiguration.reconnectNum + ")");
        }
    }

    /**
     * It returns the live ScrollLayout itself, so changes a caller makes to it affect this view
     * directly.
     */
    public ScrollLayout getmScrollLayout(){
        return mScrollLayout;
    }
}
