/*
 * A GLSurfaceView that creates its video renderer on first use and caches it. It builds a
 * CameraRender when the target is the local value and a GLFrameRenderer for any other target. The
 * target and overlay flag must be set before the first getVideoRender call, because that call
 * reads them once, when the renderer is built. removeRender releases the matching renderer and
 * clears its field. Stream id and user id are only stored here so that callers can tag the view.
 */
package com.sr.hj.rtc.api.impl.video;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import com.sr.hj.rtc.api.ISRRtcRender;
import com.sr.hj.rtc.api.contant.SRRender;
import com.sr.hj.rtc.util.LoggerUtil;
import com.galmevel.capture.render.CameraRender;

import org.fenratia.srpass.render.GLFrameRenderer;

public class SRRtcRenderView extends GLSurfaceView implements ISRRtcRender {

    private boolean isOverLay = false;
    private boolean isMirror = false;
    private CameraRender localRender = null;
    private GLFrameRenderer remoteRenderer = null;
    private Context mContext = null;
    private int streamId = 0;
    private long userId = 0;

    /**
     * Defaults to local. Changing it after getVideoRender has built a renderer does not rebuild
     * that renderer; it only changes which field a later call looks at.
     */
    private int mTarget = SRRender.Local.getValue();

    public SRRtcRenderView(Context context) {
        super(context);
        init(context);
    }

    public SRRtcRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @Override
    public void setMediaOverlay(boolean isOverLay) {
        this.isOverLay = isOverLay;
    }

    public boolean getMediaOverlay() {
        return isOverLay;
    }

    /**
     * GLSurfaceView needs the EGL client version set before setRenderer. getVideoRender calls
     * setRenderer later, so this asks for an OpenGL ES 2.0 context ahead of time.
     */
    private void init(Context context) {
        this.mContext = context;
        setEGLContextClientVersion(2);
    }

    @Override
    public void setMirror(boolean isMirror) {
        this.isMirror = isMirror;
    }

    public void setStreamId(int streamId) {
        this.streamId = streamId;
    }

    public int getStreamId() {
        return streamId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getUserId() {
        return userId;
    }

    public void setTarget(int target) {
        this.mTarget = target;
    }

    public int getTarget() {
        return mTarget;
    }

    /**
     * 获取视频渲染器
     *
     * @return Renderer
     */
    @Override
    public Renderer getVideoRender() {
        // Each role keeps a single cached renderer, and later calls return that same object.
        // Z-order and render mode are set only when the renderer is first created.
        if (mTarget == SRRender.Local.getValue()) {
            if (localRender == null) {
                localRender = new CameraRender(this, mContext);
                setRenderer(localRender);
                setZOrderMediaOverlay(isOverLay);
                // In this mode a frame is drawn only when requestRender is called, not in a
                // continuous loop.
                setRenderMode(RENDERMODE_WHEN_DIRTY);
                LoggerUtil.printLog("SRRtcRenderView", "getVideoRender......创建本地render....isOverLay=" + isOverLay);
            }
            return localRender;
        } else {
            if (remoteRenderer == null) {
                remoteRenderer = new GLFrameRenderer(this, mContext);
                setZOrderMediaOverlay(isOverLay);
                setRenderer(remoteRenderer);
                setRenderMode(RENDERMODE_WHEN_DIRTY);
                LoggerUtil.printLog("SRRtcRenderView", "getVideoRender......创建远端render....isOverLay=" + isOverLay);
            }
            return remoteRenderer;
        }
    }

    /**
     * 清除资源
     *
     * @param renderer
     */
    @Override
    public void removeRender(Renderer renderer) {

        // Matching is by reference. A renderer that this view did not create, or that was already
        // removed, is ignored.
        if (renderer == null) {
            return;
        }

        if (renderer == localRender) {
            if (localRender != null) {
                localRender.removeRender();
                localRender = null;
                LoggerUtil.printLog("SRRtcRenderView", "removeRender......清除本地render");
            }
        } else if (renderer == remoteRenderer) {
            if (remoteRenderer != null) {
                remoteRenderer.freeRender();
                remoteRenderer = null;
                LoggerUtil.printLog("SRRtcRenderView", "removeRender......清除远端render");
            }
        }
    }

}
