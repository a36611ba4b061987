/*
 * Keeps a process-wide registry that binds a (suid, srcid) pair to a FrameLayout, in separate
 * lists for local camera surfaces and remote frame surfaces. The two setBind methods look up the
 * pair and create a transparent GLSurfaceView with its renderer when none is bound. They then
 * record it and give the surface to the callback to attach. With a null layout they only report
 * the binding for removal, and with a different layout they drop the old binding and create a new
 * one. Removal takes the entry from its list, hides the surface and releases its renderer. The
 * full reset also empties both lists and drops the singleton.
 */
package com.sr.galmevel.rtcvideo.util;

import android.content.Context;
import android.graphics.Color;
import android.opengl.GLSurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.galmevel.capture.render.CameraGLSurfaceView;
import com.galmevel.capture.render.CameraRender;
import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.rtcvideo.RTCLayoutView;
import org.fenratia.huijian.hd.basemodule.util.ScreenUtil;
import org.fenratia.srpass.render.GLFrameRenderer;
import org.fenratia.srpass.render.GLFrameSurface;

/**
 * 绑定suid 和 FrameLayout
 */
public class BindUserUtil {
    /**
     * Logger used for the trace messages in every method.
     */
    SRLog log = new SRLog(BindUserUtil.class.getName(), BaseAppConfigure.LOG_LEVE);
    /**
     * Set back to null by clear(), so the next getInstance() builds a fresh registry.
     */
    private static BindUserUtil instance;
    /**
     * Bindings are matched by object identity, kept in the order they were added; set to null by
     * clear().
     */
    private List<RTCLayoutView> rtcLocalLayoutViewList = new ArrayList<RTCLayoutView>();
    private List<RTCLayoutView> rtcRemoteLayoutViewList = new ArrayList<RTCLayoutView>();


    private BindUserUtil() {
    }

    /**
     * Lazily creates the single instance; the second null check inside the lock stops two threads
     * that both saw null from each creating one.
     */
    public static BindUserUtil getInstance() {
        if (instance == null) {
            synchronized (BindUserUtil.class) {
                if (instance == null)
                    instance = new BindUserUtil();
            }
        }
        return instance;
    }

    /**
     * Binds the local camera view for (suid, srcid) to the layout. callBack must not be null on
     * any path that creates or reports a binding. If the same layout is already bound, nothing
     * happens and the callback is not called.
     */
    public void setBindLocalLayout(Context context,FrameLayout layout, int suid, int srcid,int mediaOverlay, onBindCallBack callBack) {
        if (context == null)
            return;
        //1、判断本地是否存在绑定关系
        RTCLayoutView layoutView = getBindLocalViewBySuid(suid, srcid);
        if(layoutView == null) {
            //2、绑定一个没有的本地窗口
            CameraGLSurfaceView cameraGlsurface = addLocalView(context, layout, suid, srcid, mediaOverlay);
            callBack.onBindResult(cameraGlsurface);
        }else{
            //3、当layout为null时，移除绑定关系
            if(layout == null) {
                log.E("RRRR::setBindLocalLayout........本地窗口移除0...layoutView:"+layoutView);
                // Only reports the binding; the entry stays in the local list here.
                callBack.onRemoveBindResult(layoutView);
            } else if(layout != layoutView.getLayout()) {
                log.E("RRRR::setBindLocalLayout.......本地窗口移除1...layoutView:"+layoutView);
                // The old entry must go first: lookups return the first match, so leaving it in
                // the list would hide the new binding for the same pair.
                removeBindLocalView(layoutView);
                log.E("RRRR::setBindLocalLayout.......重新加入本地窗口....layout:"+layout);
                CameraGLSurfaceView cameraGlsurface = addLocalView(context, layout, suid, srcid, mediaOverlay);
                callBack.onBindResult(cameraGlsurface);
            }
        }
    }

    /**
     * Builds a camera surface whose renderer draws into it, then records it with zorder 0 in the
     * local list. The caller attaches the returned surface to the layout.
     */
    private CameraGLSurfaceView addLocalView(Context context,FrameLayout layout, int suid, int srcid,int mediaOverlay) {
        CameraGLSurfaceView localCamera = new CameraGLSurfaceView(context);
        localCamera.setBackgroundColor(Color.parseColor("#00000000"));
        CameraRender cameraRender = new CameraRender(localCamera, context);
        localCamera.setRenderer(cameraRender);
        // Any nonzero value turns the overlay on, e.g. 2 gives true.
        boolean isMediaOverlay = mediaOverlay == 0 ? false : true;
        localCamera.setZOrderMediaOverlay(isMediaOverlay);
        RTCLayoutView layoutView = new RTCLayoutView(layout, localCamera, cameraRender, suid, srcid, 0,isMediaOverlay);
        updateBindLocalView(layoutView);
        return localCamera;
    }


    /**
     * Appends the binding unless that same object is already listed; the list is recreated if
     * clear() has set it to null.
     */
    private void updateBindLocalView(RTCLayoutView localView){
        if(localView == null)
            return;
        if(rtcLocalLayoutViewList == null)
            rtcLocalLayoutViewList = new ArrayList<RTCLayoutView>();
        int size= rtcLocalLayoutViewList.size();
        if (size > 0) {
            boolean isUpdate = true;
            for (int i = 0; i < size; i++) {
                RTCLayoutView layoutView = rtcLocalLayoutViewList.get(i);
                if (layoutView != null) {
                    if(layoutView == localView){
                        isUpdate = false;
                        break;
                    }
                }
            }
            if(isUpdate) {
                rtcLocalLayoutViewList.add(localView);
                log.E("RRRR::setBindLocalLayout::updateBindLocalView.....本地...1111...view:"+localView);
            }
        }else{
            rtcLocalLayoutViewList.add(localView);
            log.E("RRRR::setBindLocalLayout::updateBindLocalView.....本地...0000...view:"+localView);
        }
    }

    /**
     * Remote counterpart of setBindLocalLayout; zorder is stored with the new binding, and a
     * layout equal to the bound one again leaves everything unchanged.
     */
    public void setBindUserViewLayout(final Context context, final FrameLayout layout, final int suid, final int srcid,final int mediaOverlay, int zorder,onBindCallBack callBack) {
        if (context == null)
            return;
        final RTCLayoutView layoutView = getBindRemoteViewBySuid(suid, srcid);
        if (layoutView == null) {
            // Arguments follow addRemoteView's own parameter order, which puts srcid before suid.
            GLSurfaceView frameSurface = addRemoteView(context,layout, srcid, suid, zorder,mediaOverlay);
            callBack.onBindResult(frameSurface);
        }else{
            if(layout == null) {
                log.E("RRRR::setBindUserViewLayout....移除远端窗口0...remoteView:"+layoutView);
                callBack.onRemoveBindResult(layoutView);
            }else if(layout != layoutView.getLayout()) {
                log.E("RRRR::setBindUserViewLayout........移除远端窗口1....remoteView:"+layoutView);
                // Removed before re-adding for the same first-match reason as the local case.
                removeBindRemoteView(layoutView);
                log.E("RRRR::setBindLocalLayout.......重新加入远端窗口....layout:"+layout);
                GLSurfaceView frameSurface = addRemoteView(context,layout, srcid, suid, zorder,mediaOverlay);
                callBack.onBindResult(frameSurface);
            }
        }
    }

    /**
     * Builds a frame surface with a GLFrameRenderer drawing into it, records it in the remote list
     * and returns the surface for the caller to attach.
     */
    private GLSurfaceView addRemoteView(Context context,FrameLayout layout,int srcid, int suid, int zorder,int mediaOverlay) {
        GLFrameSurface frameSurface = new GLFrameSurface(context);
        frameSurface.setBackgroundColor(Color.parseColor("#00000000"));
        GLFrameRenderer renderer = new GLFrameRenderer(frameSurface,context);
        frameSurface.setRenderer(renderer);
        boolean isMediaOverlay = mediaOverlay == 0 ? false : true;
        frameSurface.setZOrderMediaOverlay(isMediaOverlay);
        renderer.setFullScreen(false);
        RTCLayoutView layoutView = new RTCLayoutView(layout, frameSurface, renderer, srcid, suid, zorder,isMediaOverlay);
        updateBindRemoteView(layoutView);
        return frameSurface;
    }

    /**
     * Same identity check and lazy list creation as updateBindLocalView, applied to the remote
     * list.
     */
    private void updateBindRemoteView(RTCLayoutView remoteView){
        if(remoteView == null)
            return;
        if(rtcRemoteLayoutViewList == null)
            rtcRemoteLayoutViewList = new ArrayList<RTCLayoutView>();
        int size= rtcRemoteLayoutViewList.size();
        if (size > 0) {
            boolean isUpdate = true;
            for (int i = 0; i < size; i++) {
                RTCLayoutView layoutView = rtcRemoteLayoutViewList.get(i);
                if (layoutView != null) {
                    if(layoutView == remoteView){
                        isUpdate = false;
                        break;
                    }
                }
            }
            if(isUpdate) {
                rtcRemoteLayoutViewList.add(remoteView);
                log.E("RRRR::setBindUserViewLayout::updateBindRemoteView.....远端...1111...view:"+remoteView);
            }
        }else{
            rtcRemoteLayoutViewList.add(remoteView);
            log.E("RRRR::setBindUserViewLayout::updateBindRemoteView.....远端...0000...view:"+remoteView);
        }
    }

    /**
     *  将绑定关系中保存的 mediaOverlay 状态重新设置到对应的 surfaceView 上
     */
    public void setSurfaceZOrderMediaOverlay(GLSurfaceView surfaceView){
        if(surfaceView == null)
            return;
        // Scans the remote list and then the local list, and re-applies the stored flag to each
        // binding whose surface is this exact object.
        for(RTCLayoutView rTCLayoutView : rtcRemoteLayoutViewList){
            if(rTCLayoutView == null)
                continue;
            if(rTCLayoutView.getSurfaceView() == surfaceView){
                boolean isMediaOverlay =rTCLayoutView.isMediaOverlay();
                log.E("RRRR::setSurfaceZOrderMediaOverlay..远端..isMediaOverlay="+isMediaOverlay);
                rTCLayoutView.getSurfaceView().setZOrderMediaOverlay(isMediaOverlay);
            }
        }
        for(RTCLayoutView rTCLayoutView : rtcLocalLayoutViewList){
            if(rTCLayoutView == null)
                continue;
            if(rTCLayoutView.getSurfaceView() == surfaceView){
                boolean isMediaOverlay =rTCLayoutView.isMediaOverlay();
                log.E("RRRR::setSurfaceZOrderMediaOverlay..本地..isMediaOverlay="+isMediaOverlay);
                rTCLayoutView.getSurfaceView().setZOrderMediaOverlay(isMediaOverlay);
            }
        }
    }

    /**
     * Logs each local binding and returns the registry's own list object, so changes made through
     * it change the registry.
     */
    public List<RTCLayoutView> getBindLocalView() {
        for(RTCLayoutView rTCLayoutView : rtcLocalLayoutViewList){
            log.E("RRRR::绑定...本地....."+rTCLayoutView.getLayout() +"  getSrcid:"+rTCLayoutView.getSrcid()+ "   getSuid:"+rTCLayoutView.getSuid());
        }
        return rtcLocalLayoutViewList;
    }

    /**
     * Same as getBindLocalView for the remote list.
     */
    public List<RTCLayoutView> getBindRemoteView() {
        for(RTCLayoutView rTCLayoutView : rtcRemoteLayoutViewList){
            log.E("RRRR::绑定...远端....."+rTCLayoutView.getLayout() +"  getSrcid:"+rTCLayoutView.getSrcid()+ "   getSuid:"+rTCLayoutView.getSuid());
        }
        return rtcRemoteLayoutViewList;
    }

    /**
     * Returns the first remote binding whose suid and srcid both match, or null when the list is
     * null or empty or no entry matches; e.g. (5, 1) does not match an entry holding (5, 2).
     */
    public RTCLayoutView getBindRemoteViewBySuid(int suid, int srcid) {
        RTCLayoutView view = null;
        if (rtcRemoteLayoutViewList == null  || rtcRemoteLayoutViewList.size() <= 0)
            return view;
        for(RTCLayoutView rTCLayoutView : rtcRemoteLayoutViewList){
            if(rTCLayoutView == null)
                continue;
            if (rTCLayoutView.getSuid() == suid) {
                if (rTCLayoutView.getSrcid() == srcid) {
                    view = rTCLayoutView;
                    break;
                }
            }
        }
        return view;
    }

    /**
     * Local-list version of the lookup, with the same first-match and null rules.
     */
    public RTCLayoutView getBindLocalViewBySuid(int suid, int srcid) {
        RTCLayoutView view = null;
        if (rtcLocalLayoutViewList == null || rtcLocalLayoutViewList.size() <= 0)
            return view;
        for(RTCLayoutView rTCLayoutView : rtcLocalLayoutViewList){
            if(rTCLayoutView == null)
                continue;
            if (rTCLayoutView.getSuid() == suid) {
                if (rTCLayoutView.getSrcid() == srcid) {
                    view = rTCLayoutView;
                    break;
                }
            }
        }
        return view;
    }

    /**
     * Only local bindings are reoriented. isOrientation true maps to 0, and false maps to 1.
     * Orientation 1 (portrait) and 0 (landscape) both reshape the layouts and renders here.
     */
    public void updateOrientation() {
        if (rtcLocalLayoutViewList == null || rtcLocalLayoutViewList.size() <= 0)
            return;
        boolean isOrientation = ScreenUtil.getScreenOrientation(EnContext.get());
        int orientation = isOrientation ? 0 : 1;
        log.E("RRRR::BindUserUtil.....更新本地视频方向....isOrientation:"+isOrientation  + "    orientation:"+orientation);
        for (RTCLayoutView userView : rtcLocalLayoutViewList) {
            // orientation is only ever 0 or 1, so exactly one branch runs for each entry.
            if (orientation == 1) {
                //竖屏
                BindSurfaceViewUtil.updatePortraitView(userView.getLayout());
                BindSurfaceViewUtil.updatePortraitRender(userView.getSurfaceView(), userView.getCameraRender());
            } else if (orientation == 0) {
                BindSurfaceViewUtil.updateLandscapeView(userView.getLayout());
                BindSurfaceViewUtil.updateLandscapeRender(userView.getSurfaceView(), userView.getCameraRender());
            }
        }
    }

    /**
     * Removes the first entry identical to layoutView; breaking right after remove(i) avoids
     * stepping over the shifted elements.
     */
    public void removeBindLocalView(RTCLayoutView layoutView) {
        if (layoutView == null)
            return;
        if(rtcLocalLayoutViewList != null) {
            for (int i = 0; i < rtcLocalLayoutViewList.size(); i++) {
                RTCLayoutView layoutView1 = rtcLocalLayoutViewList.get(i);
                if (layoutView1 != null) {
                    if (layoutView1 == layoutView) {
                        rtcLocalLayoutViewList.remove(i);
                        log.E("RRRR::removeBindLocalView....移除本地list.....");
                        break;
                    }
                }
            }
        }
        // Runs even when the binding was not in the list, so the surface is hidden and its render
        // released regardless.
        removeGLSurfaceView(layoutView, true);

    }

    /**
     * Remote counterpart of removeBindLocalView, releasing the GLFrameRenderer instead of the
     * camera render.
     */
    public void removeBindRemoteView(RTCLayoutView layoutView) {
        if (layoutView == null)
            return;
        if(rtcRemoteLayoutViewList != null) {
            for (int i = 0; i < rtcRemoteLayoutViewList.size(); i++) {
                RTCLayoutView layoutView1 = rtcRemoteLayoutViewList.get(i);
                if (layoutView1 != null) {
                    if (layoutView1 == layoutView) {
                        rtcRemoteLayoutViewList.remove(i);
                        log.E("RRRR::removeBindRemoteView....移除远端list.....");
                        break;
                    }
                }
            }
        }
        removeGLSurfaceView(layoutView, false);
    }

    /**
     * Only reports every local and then every remote binding to the callback and leaves the lists
     * unchanged. The callback must not remove entries from these lists during the call, since
     * changing an ArrayList while it is iterated throws ConcurrentModificationException.
     */
    public void removeAllBindUserView(onBindCallBack callBack){
        if(rtcLocalLayoutViewList != null){
            for(RTCLayoutView view : rtcLocalLayoutViewList){
                callBack.onRemoveBindResult(view);
            }
        }
        if(rtcRemoteLayoutViewList != null){
            for(RTCLayoutView view : rtcRemoteLayoutViewList){
                callBack.onRemoveBindResult(view);
            }
        }
    }

    /**
     * 移除绑定并清空所有绑定关系
     */
    public void removeAllBindUserView(RTCLayoutView layoutView){
        // Removes the view from whichever list holds it, then resets the whole registry.
        removeBindLocalView(layoutView);
        removeBindRemoteView(layoutView);
        clear();
    }


    /**
     * Hides the surface with GONE instead of detaching it from its parent, then releases the
     * renderer type that matches isLocal.
     */
    private void removeGLSurfaceView(RTCLayoutView layoutView, boolean isLocal) {
        if (layoutView == null)
            return;
        GLSurfaceView layoutSurfaceView = layoutView.getSurfaceView();
        if (layoutSurfaceView != null) {
            layoutSurfaceView.setVisibility(View.GONE);
        }
        if (isLocal) {
            //本地
            CameraRender mCameraRender = layoutView.getCameraRender();
            if (mCameraRender != null) {
                mCameraRender.removeRender();
                log.E("RRRR::removeGLSurfaceView....移除本地的Render ");
            }
        } else {
            //远端
            GLFrameRenderer remoteRender = layoutView.getRemoteRender();
            if (remoteRender != null) {
                remoteRender.freeRender();
                log.E("RRRR::removeGLSurfaceView....移除远端的Render ");
            }

        }
    }


    /**
     * Both methods are no-op defaults, so an implementer overrides only the events it needs.
     */
    public interface onBindCallBack {
        default void onBindResult(GLSurfaceView surfaceView) {
        }

        default void onRemoveBindResult(RTCLayoutView layoutView) {
        }

    }

    /**
     * After this the lists are null and the singleton is dropped, so getInstance() returns a new,
     * empty registry.
     */
    private void clear() {
        if (rtcLocalLayoutViewList != null) {
            rtcLocalLayoutViewList.clear();
            rtcLocalLayoutViewList = null;
        }
        if (rtcRemoteLayoutViewList != null) {
            rtcRemoteLayoutViewList.clear();
            rtcRemoteLayoutViewList = null;
        }
        instance = null;
        log.E("RRRR::BindUserUtil.........clear..........解除绑定");
    }

}
