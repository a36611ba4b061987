/*
 * Ties one video slot's FrameLayout and GLSurfaceView to a renderer, plus the channel id, suid,
 * video type and overlay flag. The constructor that is called decides the renderer: one takes a
 * local CameraRender, the other a remote GLFrameRenderer, and each leaves the other renderer null
 * until its setter is called. Every field has a plain getter and setter, so the slot can be
 * rebound later to another suid, channel or renderer.
 */
package org.fenratia.huijian.hd.basemodule.entry.rtcvideo;

import android.opengl.GLSurfaceView;
import android.widget.FrameLayout;

import com.galmevel.capture.render.CameraRender;

import java.io.Serializable;

import org.fenratia.srpass.render.GLFrameRenderer;

public class RTCLayoutView implements Serializable {


    private CameraRender cameraRender;

    private GLFrameRenderer remoteRender;
    private GLSurfaceView surfaceView;
    private FrameLayout layout;
    private int srcid;//3代表视频通道，7代表共享通道
    private int suid;//用来显示是屏幕共享切换时，当前界面哪个通道未屏幕共享
    private int videoType;//用来显示是手绘切换时，当前界面哪个通道未手绘，0默认，1手绘，2讨论
    /**
     * Only stored and returned here; nothing in this class acts on it.
     */
    private boolean isMediaOverlay;//图层的问题



    /**
     * Takes suid before srcid, the reverse of the remote-renderer constructor. Both are ints, so a
     * swapped call still compiles and stores the values in the wrong fields.
     */
    public RTCLayoutView(FrameLayout layout, GLSurfaceView surfaceView, CameraRender cameraRender, int suid, int srcid, int videoType, boolean isMediaOverlay) {
        this.layout = layout;
        this.surfaceView = surfaceView;
        this.cameraRender = cameraRender;
        this.srcid = srcid;
        this.suid = suid;
        this.videoType = videoType;
        this.isMediaOverlay = isMediaOverlay;
    }

    /**
     * Takes srcid before suid and leaves cameraRender null.
     */
    public RTCLayoutView(FrameLayout layout, GLSurfaceView surfaceView, GLFrameRenderer remoteRender, int srcid, int suid, int videoType, boolean isMediaOverlay) {
        this.layout = layout;
        this.surfaceView = surfaceView;
        this.remoteRender = remoteRender;
        this.srcid = srcid;
        this.suid = suid;
        this.videoType = videoType;
        this.isMediaOverlay = isMediaOverlay;
    }

    public GLSurfaceView getSurfaceView() {
        return surfaceView;
    }

    public void setSurfaceView(GLSurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    public int getSuid() {
        return suid;
    }

    public void setSuid(int suid) {
        this.suid = suid;
    }


    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public CameraRender getCameraRender() {
        return cameraRender;
    }

    public void setCameraRender(CameraRender cameraRender) {
        this.cameraRender = cameraRender;
    }

    public GLFrameRenderer getRemoteRender() {
        return remoteRender;
    }

    public void setRemoteRender(GLFrameRenderer remoteRender) {
        this.remoteRender = remoteRender;
    }

    public FrameLayout getLayout() {
        return layout;
    }

    public void setLayout(FrameLayout layout) {
        this.layout = layout;
    }

    public int getSrcid() {
        return srcid;
    }

    public void setSrcid(int srcid) {
        this.srcid = srcid;
    }

    public boolean isMediaOverlay() {
        return isMediaOverlay;
    }

    public void setMediaOverlay(boolean mediaOverlay) {
        isMediaOverlay = mediaOverlay;
    }
}
