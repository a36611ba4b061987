/*
 * Binds participant video surfaces into caller-supplied FrameLayouts and feeds decoded frames into
 * the bound renderers. init fetches the engine, layout-selection and share business singletons,
 * registers this object as the engine's render listener, and creates the main-thread handler that
 * every bind callback posts through, so init must run before any bind call.
 * setLectureModeVideoRender and SRRTCSetVideoUser route each request to a local or remote binding
 * in BindUserUtil, whose callbacks attach or detach GLSurfaceViews on the UI thread. Frames arrive
 * in onRenderCallBackCallBack, are relayed to the outer listener, then pushed into the renderer
 * bound to that user and source id.
 */
package com.sr.galmevel.rtcvideo.impl;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.sr.hj.rtc.api.model.room.TermInfo;
import com.sr.galmevel.rtcvideo.business.ILayoutSelectVideoBusiness;
import com.sr.galmevel.rtcvideo.business.IMeetEngineBusiness;
import com.sr.galmevel.rtcvideo.business.IMeetShareBusiness;
import com.sr.galmevel.rtcvideo.business.impl.LayoutSelectVideoBusinessImpl;
import com.sr.galmevel.rtcvideo.business.impl.MeetEngineBusinessImpl;
import com.sr.galmevel.rtcvideo.business.impl.MeetShareBusinessImpl;
import com.sr.galmevel.rtcvideo.util.BindUserUtil;
import com.sr.galmevel.rtcvideo.util.EngineUtil;
import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.rtcvideo.RTCLayoutView;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RResult;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.VideoRenderInfo;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.service.IRtcRenderStreamService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srvideobusiness.listener.ISRVideoRenderListener;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;
import org.fenratia.pub.PubLogUtil;

public class RtcRenderStreamServiceImpl implements IRtcRenderStreamService, ISRVideoRenderListener {

    SRLog log = new SRLog(RtcMeetEngineServiceImpl.class.getName(), BaseAppConfigure.LOG_LEVE);
    private IMeetEngineBusiness meetVideoBusiness = null;
    private ILayoutSelectVideoBusiness layoutSelectVideoBusiness = null;
    private IMeetShareBusiness shareBusiness = null;
    /**
     * Holds at most one selection, because SRRTCSelectVideoStream clears it before adding its
     * single entry.
     */
    private List<TermInfo> termInfoList = new ArrayList<>();
    private ISRVideoRenderListener listener;
    /**
     * Screen size read once in init; used as the render viewport when a bound surface has no
     * parent view.
     */
    private int screenHeight;
    private int screenWidth;
    /**
     * Main-looper handler; view attach and detach from bind callbacks are posted here so they run
     * on the UI thread.
     */
    private Handler mHandler;

    @Override
    public void init(Context context) {
        // Logs the field before it is assigned, so a repeated init shows the previously stored
        // instance.
        PubLogUtil.writeToFile("", "RtcRenderStreamServiceImpl.....init...meetVideoBusiness:"+meetVideoBusiness);
        this.meetVideoBusiness = MeetEngineBusinessImpl.getInstance();
        layoutSelectVideoBusiness = LayoutSelectVideoBusinessImpl.getInstance();
        // The render listener is only registered when the engine singleton exists; without it no
        // frames reach this object.
        if(meetVideoBusiness != null)
            meetVideoBusiness.setVideoRenderListener(this);
        shareBusiness = MeetShareBusinessImpl.getInstance();
        screenHeight = DisplayUtil.getScreenHeightPixels(EnContext.get());
        screenWidth = DisplayUtil.getScreenWidthPixels(EnContext.get());
        // Both branches yield a handler on the main looper: off the main thread the main looper is
        // passed explicitly, and on the main thread the no-argument Handler binds to the current,
        // i.e. main, looper.
        if(Looper.myLooper() != Looper.getMainLooper()){
            mHandler = new Handler(Looper.getMainLooper());
        }else{
            mHandler = new Handler();
        }
    }

    @Override
    public void setVideoRenderListener(ISRVideoRenderListener listener) {
        this.listener = listener;
    }

    @Override
    public RResult setLectureModeVideoRender(List<VideoRenderInfo> renderInfos) {
        // A null or empty list means remove every bound view; destroy relies on this by passing
        // null.
        if (renderInfos == null || renderInfos.size() <= 0) {
            log.E("RRRR::setLectureModeVideoRender....移除所有的视频窗口..00000...mHandler:"+mHandler);
            // The callback fires once per removed binding, possibly off the UI thread, so the
            // child views are cleared and the binding dropped inside a posted Runnable.
            BindUserUtil.getInstance().removeAllBindUserView(new BindUserUtil.onBindCallBack() {
                @Override
                public void onRemoveBindResult(final RTCLayoutView layout) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(layout == null)
                                return;
                            FrameLayout temp = layout.getLayout();
                            if (temp != null) {
                                if (temp.getChildCount() != 0)
                                    temp.removeAllViews();
                            }
                            BindUserUtil.getInstance().removeAllBindUserView(layout);
                            log.E("RRRR::setLectureModeVideoRender....移除所有的视频窗口...");
                        }
                    });
                }
            });
            return RResult.OK();
        }

        // Sorts the caller's list in place by ascending z-order, so lower layers are bound first;
        // for z-orders 2 and 0 the comparator returns 2, placing the 0 entry ahead.
        Collections.sort(renderInfos, new Comparator<VideoRenderInfo>() {
            @Override
            public int compare(VideoRenderInfo o1, VideoRenderInfo o2) {
                return o1.getZOrder() - o2.getZOrder();
            }
        });

        // With no engine business the current user id falls back to 0, so a render entry whose
        // user id is 0 is then treated as local.
        int suid = meetVideoBusiness == null ? 0 : meetVideoBusiness.getCurrentUserId();
        for (VideoRenderInfo render : renderInfos) {
            if (render != null) {
                // The local-user check comes first, so a local entry with device id 31 still takes
                // the local path; other device-31 entries bind as remote with a null profile type,
                // all remaining ones with their own profile type.
                if (suid == render.getUserId()) {
                    log.E("RRRR::setLectureModeVideoRender...加入本地....");
                    SRRTCSetLocalVideoUser(render.getLayout(), render.getUserId(),
                            render.getDeviceId(), render.getZOrder());
                } else if (render.getDeviceId() == 31) {
                    log.E("RRRR::setLectureModeVideoRender...加入共享....");
                    SRRTCSetRemoteVideoUser(render.getLayout(), render.getUserId(),
                            render.getDeviceId(), render.getZOrder(), null);
                } else {
                    log.E("RRRR::setLectureModeVideoRender...加入远端....");
                    SRRTCSetRemoteVideoUser(render.getLayout(), render.getUserId(),
                            render.getDeviceId(), render.getZOrder(), render.getProfileType());
                }

            }
        }
        return RResult.OK();
    }

    @Override
    public RResult SRRTCSetVideoUser(FrameLayout layout, int userId, int deviceId, RConstants.eRVideoProfileType profileType) {
        int suid = meetVideoBusiness == null ? 0 : meetVideoBusiness.getCurrentUserId();
        // Passing 0 as userId means the current user; local bindings get z-order 1 and remote ones
        // 0.
        if (userId == 0)//默认为本地
            userId = suid;
        if (userId == suid) {
            return SRRTCSetLocalVideoUser(layout, userId, deviceId, 1);
        } else {
            return SRRTCSetRemoteVideoUser(layout, userId, deviceId, 0, profileType);
        }
    }

    /**
     * Always returns OK; the actual attach happens later in the callbacks, which also capture the
     * target layout for logging.
     */
    private RResult SRRTCSetLocalVideoUser(final FrameLayout layout, final int userId, final int deviceId, final int zOrder) {
        BindUserUtil.getInstance().setBindLocalLayout(EnContext.get(), layout, userId, deviceId, zOrder, new BindUserUtil.onBindCallBack() {
            @Override
            public void onBindResult(final GLSurfaceView surfaceView) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (surfaceView == null || layout == null)
                            return;
                        // Existing children are removed first so the layout holds exactly the one
                        // surface for this binding.
                        layout.removeAllViews();
                        layout.addView(surfaceView);
                        log.E("RRRR::setLocalVideoRender......本地窗口绑定成功....layout："+layout);
                        BindUserUtil.getInstance().setSurfaceZOrderMediaOverlay(surfaceView);
                        // Orientation is refreshed only for the local view, not in the remote
                        // path.
                        BindUserUtil.getInstance().updateOrientation();
                    }
                });
            }

            @Override
            public void onRemoveBindResult(final RTCLayoutView localView) {
                // Called when the binding leaves a previous layout; that old layout is emptied and
                // the local binding record released.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(localView == null)
                            return;
                        FrameLayout oldLayout = localView.getLayout();
                        if (oldLayout != null) {
                            if (oldLayout.getChildCount() != 0)
                                oldLayout.removeAllViews();
                        }
                        log.E("RRRR::setLocalVideoRender...移除本地视频窗口...layout："+layout+"   oldLayout:"+oldLayout);
                        BindUserUtil.getInstance().removeBindLocalView(localView);
                    }
                });
            }
        });
        return RResult.OK();
    }

    private RResult SRRTCSetRemoteVideoUser(final FrameLayout layout, final int userId, final int deviceId, final int zOrder, final RConstants.eRVideoProfileType profileType) {
        // The stream type is derived from the device id and profile type by EngineUtil; the same
        // derivation is used when selecting streams, so bind and select agree on type.
        final int videoType = EngineUtil.getSelectVideoType(deviceId, profileType);
        BindUserUtil.getInstance().setBindUserViewLayout(EnContext.get(), layout, userId, deviceId, zOrder, videoType, new BindUserUtil.onBindCallBack() {
            @Override
            public void onBindResult(final GLSurfaceView surfaceView) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (surfaceView == null || layout == null)
                            return;

                        // Same attach sequence as the local path: replace children, add the
                        // surface, then set it as a media overlay.
                        layout.removeAllViews();
                        layout.addView(surfaceView);
                        log.E("RRRR::setRemoteVideoRender......远端窗口绑定成功....layout："+layout);
                        BindUserUtil.getInstance().setSurfaceZOrderMediaOverlay(surfaceView);
                    }
                });
            }

            @Override
            public void onRemoveBindResult(final RTCLayoutView remoteView) {
                // Clears the layout the remote view was previously in and removes its binding
                // record from BindUserUtil.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(remoteView == null)
                            return;
                        FrameLayout oldLayout = remoteView.getLayout();
                        if (oldLayout != null) {
                            if (oldLayout.getChildCount() != 0)
                                oldLayout.removeAllViews();
                        }
                        log.E("RRRR::setRemoteVideoRender...移除远端视频窗口...layout："+layout+"   oldLayout:"+oldLayout);
                        BindUserUtil.getInstance().removeBindRemoteView(remoteView);
                    }
                });
            }
        });
        return RResult.OK();
    }

    @Override
    public RResult SRRTCSelectVideoStream(int userId, int srcId, RConstants.eRVideoProfileType profileType) {
        int videoType = EngineUtil.getSelectVideoType(srcId, profileType);
        // Rebuilds the list on every call, so each selection sent to the SDK replaces the previous
        // one rather than accumulating.
        if (termInfoList == null) {
            termInfoList = new ArrayList<>();
        } else {
            termInfoList.clear();
        }

        TermInfo termInfo = new TermInfo();
        termInfo.setSuid(userId);
        termInfo.setCameraVideoId(srcId);
        termInfo.setVideoType(videoType);
        termInfoList.add(termInfo);
        log.E("RRRR::SRRTCSelectVideoStream.....选流....userId:"+userId+"  srcid:"+srcId+"   videoType:"+videoType);
        // When the layout-selection business is null, for example after destroy, the selection is
        // built but not sent, and OK is still returned.
        if (layoutSelectVideoBusiness != null) {
            layoutSelectVideoBusiness.extendSendSelectVideoToSdk(termInfoList);
        }
        return RResult.OK();
    }

    @Override
    public void onRenderCallBackCallBack(int userID, int srcId, int mediaType, int DDLookID, byte[] bytes0, byte[] bytes1, byte[] bytes2, int width, int height, int len) {
        try {
            // The outer listener sees every frame before local rendering, regardless of media type
            // or whether a view is bound.
            if (listener != null) {
                listener.onRenderCallBackCallBack(userID, srcId, mediaType, DDLookID, bytes0, bytes1, bytes2, width, height, len);
            }

            // media type 4 is the share stream
            if (mediaType == 4) {
                //计算共享图片宽高
                if (shareBusiness != null)
                    shareBusiness.setShareVideoWH(width, height);
                // The bound view is looked up by user id and source id; frames with no bound view
                // are dropped.
                final RTCLayoutView shareSurfaceView = BindUserUtil.getInstance().getBindRemoteViewBySuid(userID,srcId );
                if (shareSurfaceView != null && shareSurfaceView.getRemoteRender() != null) {
                    // Frame dimensions are set before the plane data, so the renderer sizes its
                    // buffers for the incoming planes.
                    shareSurfaceView.getRemoteRender().update(width, height, false);
                    shareSurfaceView.getRemoteRender().update(bytes0, bytes1, bytes2);
                }

            } else {
                final RTCLayoutView surfaceViewBind = BindUserUtil.getInstance().getBindRemoteViewBySuid(userID, srcId);
                // Camera frames are drawn only when the view has a renderer and surface, the
                // source's camera is on and the meeting is not audio-only.
                if (surfaceViewBind != null && surfaceViewBind.getRemoteRender() != null
                                && surfaceViewBind.getSurfaceView() != null
                                && meetVideoBusiness.getIsCamera_on(userID, srcId)
                                && !meetVideoBusiness.isAudioMeet()) {
                    // The parent's measured size is the target viewport; before it is attached the
                    // screen size captured in init is used instead.
                    final View parentView = (View) surfaceViewBind.getSurfaceView().getParent();
                    if (parentView != null) {
                        surfaceViewBind.getRemoteRender().updateScreenData(parentView.getMeasuredWidth(), parentView.getMeasuredHeight());
                    } else {
                        surfaceViewBind.getRemoteRender().updateScreenData(screenWidth, screenHeight);
                    }
                    surfaceViewBind.getRemoteRender().update(width, height, false);
                    surfaceViewBind.getRemoteRender().update(bytes0, bytes1, bytes2);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void destroy() {
        // Unbinding runs first while the handler and BindUserUtil are still usable; the removals
        // themselves complete later on the UI thread.
        setLectureModeVideoRender(null);
        if (meetVideoBusiness != null) {
            // The listener is cleared before the engine business is destroyed, and the field
            // nulled so later calls see no engine.
            meetVideoBusiness.setVideoRenderListener(null);
            meetVideoBusiness.destroy();
            meetVideoBusiness = null;
        }

        if (layoutSelectVideoBusiness != null) {
            layoutSelectVideoBusiness.destroy();
            layoutSelectVideoBusiness = null;
        }

        if (shareBusiness != null) {
            shareBusiness.destroy();
            shareBusiness = null;
        }
        PubLogUtil.writeToFile("RtcRenderStreamServiceImpl", "RtcRenderStreamServiceImpl........销毁RtcRenderStreamServiceImpl.......");
    }

    /**
     * Ignores every message it receives.
     */
    @Override
    public void handerMessage(String s, String s1) {

    }


}
